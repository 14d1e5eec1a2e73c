package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import com.bigkoo.pickerview.OptionsPickerView;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.adapters.YzwAdapter;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.widgets.CloudServicePopupWindow;
import com.ralnoto.v380pro.widgets.bean.HourPickers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.ralnoto.v380pro.R;
import android.content.DialogInterface;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.ui.ConcentrateFrameSettingDialog;
import com.ralnoto.v380pro.ui.PlaybackPlayModePopupWindow;
import com.ralnoto.v380pro.utils.CanClickUtil;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.view.WindowManager;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.utils.DateFormatUtils;
import android.widget.Toast;
import com.example.hyfisheyepano.HSDisplayViewContext;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import com.ralnoto.v380pro.utils.ScreenshotUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Date;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import android.content.res.Resources;
import android.os.Message;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import android.net.Uri;
import com.bumptech.glide.request.target.Target;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.v380pro.fragments.dialogfragments.CheckDeviceUpgradeDialog;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Comparator;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.StatFs;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.v380pro.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import java.util.TimeZone;
import com.ralnoto.v380pro.ui.calendar2.listener.OnCalendarChangedUpdateUIListener;
import com.ralnoto.v380pro.ui.calendar2.listener.OnMonthCalendarClickListener;
import org.joda.time.DateTime;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.json.UCloudRecCatalogJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.bigkoo.pickerview.listener.CustomListener;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.IOManager;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding>
        implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static final boolean mIsRecSortNewToOld = true;
    private static final int HANDLE_YZW_SET = 3;
    private static final int HANDLE_DISMISS_LOADING_DIALOG = -4;
    private static final int PLAY_MODE_2 = 0;
    private static final int REC_TIME_AXIS_MODE = 1;
    private static final int REC_EVENT_AGGREGATE_MODE = 2;
    private static final int SKIP_SEGMENT_TIME = 3000;
    private static final int CLOUD_MODE = 1;
    private static final int TFCARD_MODE = 0;
    private static final int PLAYBACK_MODE = 1;
    private static final int RECORD_SHOW_ALL_INDEX = 24;
    private static final String TAG = "NormalPlayerActivity";
    private static boolean isPortrait = true;

    /**
     * Static, so a download started here belongs to the class rather than to one activity
     * instance.
     */
    public static HSFileDownloader mRecFileDownloader = null;

    private final int SUPPORT_FOCUS_SWITCH = 2;

    /**
     * 60 * 1000 = 60000 ms.
     */
    private final long ONE_MINUTE_IN_MS = 60 * 1000;

    private int mDeviceID;
    private int mItemPosition;
    private String mTopTitle;
    private DeviceInfo mDeviceInfo;
    private HSMediaPlayer mPanoPlayer;
    private LoginHandle mLoginHandle;

    /**
     * Starting play mode for the media player.
     */
    private int mPlayMode = 13;

    private int mStreamType = 0;
    private int mIsJpeg = 0;
    private boolean mPTZPRI;
    private boolean mPTZXPRI;
    private int mPTZXCount;
    private boolean mReversePRI;
    private int mLightStatus;
    private int mSensitivityStatus = 0;
    private int mStarLightStatus;
    private int mMotionTrackStatus;
    private Bitmap mMotionTrackImage;
    private boolean mYdgzPRI = true;
    private boolean mSpeakPRI;
    private boolean mWaitForSearchRec = false;

	private String mDLFilePath = null;

    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();
    private RecordFileInfo mRecordFileInfo;
    private int mRecordPlayPostion = -1;
    private boolean mIsSuccessfullySearchRec = false;
    private NormalPlayerActivity.DeviceConfigureManagerThread mGetDeviceConfigureManager;
    private int mCamType = 0;
    private int mSpeechEnable;
    private int mRecordTimelength;
    private int mZoom;
    private int mZoomSeekbarIndex;
    private boolean mIsSupportZoom;
    private GestureDetector mGestureDetector;
    private boolean mIsPlayVoice = true;
    private YzwAdapter mYzwHorizontalAdapter;
    private YzwAdapter mYzwVerticalAdapter;
    private PopupWindow mYzwVerticalSettingPopupWindow;
    private PopupWindow mYzwKswPopupWindow;
    private PopupWindow mLightParamPopupWindow;
    private int mYzwSetID;
    private SparseArray<PTZXPoint> mYzwSparseArray = new SparseArray<>();
    private RecordPlayBackListAdapter mRecordAdapter;
    private RecordPlayBackListAdapter mCloudRecAdapter;
    private boolean mIsRecordMode = false;
    private boolean mIsSupportTimeAxis = true;
    private boolean mIsTimeAxis = true;
    private int mRecPlayMode = REC_TIME_AXIS_MODE;
    ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
    private int mDLFileListPosition = -1;
    private CountDownTimer mRecordCountDownTimer;
    private HidePlayImgTimeCount mCountDownTimer;
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();
    private RecSegment mRecSegment;

    private long mRecStartTime = 0;

    private long mRecEndTime;
    private int mSearchRecYear;
    private int mSearchRecMonth;
    private int mSearchRecDay;
    private int mPlayType = 0;
    private int mRecType = -1;
    private boolean mIsSearchCloudRec = false;
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();
    private boolean mIsTimeBarMoving = false;
    private String mTimeRulerTime = "";
    private boolean mIsUseLastTime = false;
    private long mRecTimeLast = 0;

    /**
     * Records why recording stopped so the next step can follow. BACK is the default.
     */
    private RecordStopState mRecordStopState = RecordStopState.BACK;

    private String mRecordFilePath;
    private long mLastTime;
    private long mTime;
    private float mTimeLen;
    private NVTime mTimeOffset;
    private boolean isSelectFilter = false;

    private boolean mIsPlaying = false;
    private boolean mIsRecording = false;

    private boolean mIsReplaying = false;

    private boolean mIsReverse;
    private boolean mIsSearchTFCardListSucceed;
    private boolean mIsSeekBarTouch;
    private boolean mIsVideoClickable = false;
    private boolean mHourWithoutRec = false;
    boolean mIsDeviceHadBound = false;
    private ScreenSwitchUtils mScreenSwitchUtils;
    public NormalPlayerActivity() {}

    /**
     * Reasons a running recording is stopped.
     */
    private enum RecordStopState {
        BACK,
        CHANGE_DEFINITION,
        SHOW_PLAYBACK,
        CHANGE_VOICE,
        OPEN_SPEAK;
    }

    private VersionInfoThread mVersionInfoThread;
    private VersionUpdateThread mVersionUpdateThread;
    private checkDeviceVersionThread mCheckDeviceVersionThread;
    private int mVersionInfoThreadID = 0;
    private int mVersionUpdateThreadID = 0;
    private int HAS_NEW_VERSION = 100;
    private int DEVICE_UPDATE = 0;
    private int mCheckDeviceVersionThreadID = 0;

    /**
     * With this true, creation goes straight to the playback view and skips the device version
     * check.
     */
    private boolean mIsOnlyShowReplay = true;

    private int mCameraMode = 0;

    /**
     * Overwritten in doInOnCreateMethod from the login handle's device type.
     */
    private boolean mIsDevSpliceDoubleChannel = true;

    private boolean mIsOpenPicInPic = false;
    private int mDoubleChannelMainWindowChn = 0;
    private int mDoubleChannelPicInPicPos = 2;
    private int mDoubleChannelDisplayMode = 1;
    private int mDoubleChannelModeType = 0;
    private boolean mIsSmallScreenForGunBall = false;
    private boolean mIsBottomViewExpand = false;
    private int mConcentrateDownloadDefaultFrames = 0;
    private int mConcentrateDownloadCurrentFrames = 0;

    private enum TIME_RULER_PLAY_MODE {
        PLAY_MODE_MINIATURE,
        PLAY_MODE_ALARM;
    }

    /**
     * Alarm mode is the default. mIsContainsMiniatureRec records whether miniature recordings
     * exist for the miniature mode.
     */
    private TIME_RULER_PLAY_MODE mTimeRulerPlayMode = TIME_RULER_PLAY_MODE.PLAY_MODE_ALARM;

    private boolean mIsContainsMiniatureRec = false;
    long lLastSaveTime = 0;
    long lCurrentTimesMills = 0;
    long lStartTime = 0;
    long lEndTime = 0;
    private long lFirstTimestamp = 0;
    private long lCloudLastSaveFrameTime = 0;
    private long lCloudFirstFrameTime = 0;
    private int mCurPlayBackPosition = 0;

    /**
     * Null until a segment is playing.
     */
    RecSegment mPlayingRecSegment = null;

    long lRulerChangeTime = 0;
    Boolean isRulerLock = true;
    private int mPtzTimerThreadID = 0;
    private boolean mIsLeftPressed = false;
    private boolean mIsRightPressed = false;
    private boolean mIsUpPressed = false;
    private boolean mIsDownPressed = false;
    private boolean mSettingZoom = false;
    private boolean mEnlarge = false;
    private boolean mNarrow = false;
    private int mGetTokenThreadID = 0;
    private int mRecFileSearcherThreadID = 0;
    private int mGetRecordFilesSegmentThreadID = 0;
    private int mSearchCloudRecThreadID = 0;
    CloudServicePopupWindow mCloudServicePopupWindow = null;
    private final String LOGTAG = "UPDATETEST";

    private HSMediaPlayer.UpdateWifiSignalInfoListener mUpdateWifiSignalInfoListener = new HSMediaPlayer.UpdateWifiSignalInfoListener() {
        @Override
        public void onUpdateWifiSignalInfo(int nPlayWnd, int nWifiLevel, int nWifiDB, int nExtra) {
            // The view update is posted to the UI thread because the player may call this listener
            // from another thread.
            NormalPlayerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NormalPlayerActivity.this.updateWifiSignalInfoUI(nPlayWnd, nWifiLevel, nWifiDB);
                }
            });
        }
    };

    /**
     * The bundle keys must match the ones read in doInOnCreateMethod. A null handle there makes
     * the activity finish at once.
     */
    public static void actionStart(Context context, int deviceId, String nickname, LoginHandle handle,
            int listPosition, DeviceInfo info, int isMjpeg) {
        Intent intent = new Intent(context, NormalPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_LOGIN_DEVICE_ID", deviceId);
        bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", listPosition);
        bundle.putString("KEY_LOGIN_DEVICE_NICKNAME", nickname);
        bundle.putParcelable("KEY_LOGIN_HANDLE", handle);
        bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", info);
        bundle.putInt("KEY_LOGIN_IS_MJPEG", isMjpeg);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Stores the time of the last upgrade check under a key that ends with the device string, so
     * each device has its own time.
     */
    private void updateLastCheckTime(String device) {
        SharedPreferences preferences = SPUtil.getAppSharePreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        // 保存当前检测更新的时间
        editor.putLong("KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_" + device, System.currentTimeMillis());
        // commit() writes synchronously, so the time is saved before this method returns.
        editor.commit();
    }

    private int mGetDeviceConfigureManagerThreadID = 0;
    private final int RESULT_CODE_SUCCESS = 200;
    private final int ERROR_CODE_NO_UCLOUD_SERVICE = 2;
    private final int ERROR_CODE_NEVER_BIND_UCLOUD = 21013;
    private boolean mBoud = false;
    private OptionsPickerView mHourPickerView;
    private List<HourPickers> mHourPickers = new ArrayList<HourPickers>();

    @SuppressWarnings("deprecation")
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent receivedIntent) {
        // Reads the stored id with the current value as the default, so a missing key leaves
        // GlobalDefines.sLoginUserId unchanged.
        GlobalDefines.sLoginUserId = (SPUtil.getAppSharePreferences(this)
                .getInt("login_user_id", GlobalDefines.sLoginUserId));
        SharedPreferences preferences = SPUtil.getAppSharePreferences(this);
        // The defaults passed here match the field initializers (2, 1 and 0), so a missing key and
        // a null preferences object give the same starting state.
        if (preferences != null) {
            mDoubleChannelPicInPicPos = preferences
                    .getInt("key_double_channel_pic_in_pic_pos_", 2);
            mDoubleChannelDisplayMode = preferences.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
            mConcentrateDownloadDefaultFrames = preferences
                    .getInt("KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES", 0);
            // The current frame count always starts equal to the stored default.
            mConcentrateDownloadCurrentFrames = mConcentrateDownloadDefaultFrames;
        }
        // Without extras all device fields keep their defaults and mLoginHandle stays null, but
        // initialization below still runs.
        if (receivedIntent != null && receivedIntent.getExtras() != null) {
            Bundle bundle = receivedIntent.getExtras();
            int intExtra = bundle.getInt("KEY_LOGIN_DEVICE_ID");
            mItemPosition = bundle.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION");
            mDeviceID = intExtra;
            String deviceName = bundle.getString("KEY_LOGIN_DEVICE_NICKNAME");
            // An empty or missing nickname falls back to the numeric device ID, so the title is
            // never empty; for example, ID 12345 gives the title "12345".
            if (TextUtils.isEmpty(deviceName)) {
                mTopTitle = intExtra + "";
            } else {
                mTopTitle = deviceName;
            }
            mLoginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
            // Without a login handle nothing below can run, so the activity stops here. The return
            // is still needed because finish() does not end this method, and initialize() would
            // otherwise run with a null handle.
            if (mLoginHandle == null) {
                finish();
                LogUtil.i(TAG, "doInOnCreateMethod: finish !!!");
                return;
            } else {
                int newDeviceType = mLoginHandle.getNewDeviceType();

                // Camera mode is 3 for a three-camera double-channel device, 1 for any other
                // double-channel device, and 0 for a single-channel device.
                if (GlobalDefines.isDoubleChannelDevice(newDeviceType)) {
                    if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                        mCameraMode = 3;
                    } else {
                        mCameraMode = 1;
                    }
                } else {
                    mCameraMode = 0;
                }
                mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());

                mPTZPRI = mLoginHandle.isbPTZ();
                mPTZXPRI = mLoginHandle.isbPTZX();
                mPTZXCount = mLoginHandle.getnPTZXCount();
                mReversePRI = mLoginHandle.isbReversePRI();
                mLightStatus = mLoginHandle.getLightStatus();
                mStarLightStatus = mLoginHandle.getnStarLightStatus();
                LogUtil.d(TAG, "mSensitivityStatus = " + mSensitivityStatus);
                mMotionTrackStatus = mLoginHandle.getMotionTrackStats();
                mZoom = mLoginHandle.getZoom();
                LogUtil.i(TAG, "doInOnCreateMethod: zoom = " + mZoom);
                // Zoom counts as supported only when the device reports exactly 1; any other value
                // turns it off.
                if (mLoginHandle.getZoom() == 1) {
                    mIsSupportZoom = true;
                } else {
                    mIsSupportZoom = false;
                }
                // Motion tracking is enabled only for statuses 1 and 2. Every other status clears
                // the field's initial true value.
                if (mMotionTrackStatus == 1 || mMotionTrackStatus == 2) {
                    mYdgzPRI = true;
                } else {
                    mYdgzPRI = false;
                }
                mSpeakPRI = mLoginHandle.isbSpeak();
                mCamType = mLoginHandle.getCamType();
                mSpeechEnable = mLoginHandle.getVoiceResult();
                // These two extras are read only when a login handle is present.
                mDeviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
                mIsJpeg = bundle.getInt("KEY_LOGIN_IS_MJPEG");
            }
        }
        // The timer has to exist before initialize(), which may start the UI that uses it.
        mCountDownTimer = new HidePlayImgTimeCount(NormalPlayerActivity.this, 3000L, 1000L);
        initialize();
        initSelectHourDialog();
        // 只显示回放时直接进入回放界面，不检测设备版本更新
        if (mIsOnlyShowReplay) {
            binding.llVerticalPlaybackBackToPlayView.setVisibility(View.GONE);
            mPlayType = PLAYBACK_MODE;
            showVerticalPlaybackView();
        } else {
            checkDeviceVersionUpdate();
        }
    }

    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private int mDownloadPlayID = 0;

    // View ids that receive click handling.
    @Override
    protected int[] bindClickId() {
        // The length 68 must equal the number of slots filled below. A slot left unassigned keeps
        // the int default 0, and writing index 68 throws ArrayIndexOutOfBoundsException. To add an
        // id, raise this size and use the next index, 68.
        int[] ids = new int[68];
        // Indices run without gaps from 0 to 67. When inserting or removing an entry, renumber
        // every entry after it and change the array size to match.
        ids[0] = R.id.btn_left_common_top_bar;
        ids[1] = R.id.btn_right_common_top_bar;
        ids[2] = R.id.iv_next_month;
        ids[3] = R.id.iv_vertical_sensitivity_control;
        ids[4] = R.id.iv_vertical_image_control;
        ids[5] = R.id.iv_vertical_light_control;
        ids[6] = R.id.iv_vertical_play_voice;
        ids[7] = R.id.fl_vertical_play_definition;
        ids[8] = R.id.iv_vertical_play_upside_down;
        ids[9] = R.id.iv_vertical_play_view_horizontal;
        ids[10] = R.id.ll_vertical_play_screenshot;
        ids[11] = R.id.ll_vertical_play_record;
        ids[12] = R.id.ll_vertical_play_view_playback;
        ids[13] = R.id.ll_vertical_play_yzw;
        ids[14] = R.id.tv_cam_switch;
        ids[15] = R.id.iv_horizontal_cam_switch;
        ids[16] = R.id.iv_horizontal_play_screenshot;
        ids[17] = R.id.iv_horizontal_play_record;
        ids[18] = R.id.iv_horizontal_play_speak;
        ids[19] = R.id.tv_horizontal_play_definition;
        ids[20] = R.id.iv_horizontal_play_voice;
        ids[21] = R.id.iv_horizontal_play_view_vertical;
        ids[22] = R.id.iv_horizontal_play_yzw;
        ids[23] = R.id.iv_horizontal_sensitivity_control;
        ids[24] = R.id.iv_horizontal_image_control;
        ids[25] = R.id.iv_horizontal_light_control;
        ids[26] = R.id.ll_vertical_playback_back_to_play_view;
        ids[27] = R.id.iv_vertical_playback_screenshot;
        ids[28] = R.id.iv_vertical_playback_voice;
        ids[29] = R.id.iv_vertical_playback_download;
        ids[30] = R.id.ll_record_date;
        ids[31] = R.id.iv_return_from_calendar;
        ids[32] = R.id.iv_last_month;
        ids[33] = R.id.iv_playback_time_axis_horizontal_to_vertical;
        ids[34] = R.id.ll_record_event_aggregate_mode;
        ids[35] = R.id.ll_record_time_axis_mode;
        ids[36] = R.id.ll_vertical_playback_sdcard;
        ids[37] = R.id.ll_vertical_playback_cloud;
        ids[38] = R.id.iv_vertical_playback_view_horizontal;
        ids[39] = R.id.iv_playback_horizontal_to_vertical;
        ids[40] = R.id.iv_horizontal_stop_play_back;
        ids[41] = R.id.iv_horizontal_time_axis_stop_play_back;
        ids[42] = R.id.iv_horizontal_playback_screenshot;
        ids[43] = R.id.iv_horizontal_playback_time_axis_screenshot;
        ids[44] = R.id.iv_horizontal_playback_voice;
        ids[45] = R.id.iv_horizontal_playback_time_axis_voice;
        ids[46] = R.id.iv_vertical_restart_play;
        ids[47] = R.id.ll_normal_select_hour;
        ids[48] = R.id.btn_open_cloud_service;
        ids[49] = R.id.tv_open_ucloud;
        ids[50] = R.id.btn_subscribe_ucloud_service;
        ids[51] = R.id.tv_subscribe_other_cloud_service;
        ids[52] = R.id.iv_subscribe_other_cloud_service;
        ids[53] = R.id.btn_enter_ucloud;
        ids[54] = R.id.tv_refresh_cloud_service;
        ids[55] = R.id.cl_subscribe_cloud_service_layout;
        ids[56] = R.id.ibt_switch_full;
        ids[57] = R.id.ibt_picture_ctrl_full;
        ids[58] = R.id.iv_cloud_rec_player_pause_video_vertical2;
        ids[59] = R.id.iv_ucloud_rec_audio_vertical;
        ids[60] = R.id.iv_ucloud_rec_shcreenshot_vertical;
        ids[61] = R.id.iv_ucloud_rec_download_vertical;
        ids[62] = R.id.iv_cloud_rec_player_vertical_play_view_horizontal;
        ids[63] = R.id.small_screen_expand_collapse;
        ids[64] = R.id.ibt_gun_ball_display_mode_full;
        ids[65] = R.id.tv_play_mode;
        ids[66] = R.id.tv_download_setting;
        ids[67] = R.id.tv_record_setting;
        // A new array is built on every call, so a caller that changes the returned array does not
        // affect later calls.
        return ids;
    }

    // Dispatches clicks of the live, playback, calendar and cloud service controls.
    @Override
    protected void onClicked(View view) {
        LogUtil.i("NormalPlayerActivity", "view.getId() = " + view.getId());
        // While the talk indicator is showing, every click is dropped, including the back button
        // in the top bar.
        if (binding.tvSpeaking.getVisibility() == View.VISIBLE) {
            return;
        }
        // Customized builds go straight to the home page at index 1; all others request the
        // service link.
        if (view.getId() == R.id.tv_open_ucloud) {
            if (GlobalConfiguration.sIsCustomized) {
                Intent subscribeIntent = new Intent(NormalPlayerActivity.this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                subscribeIntent.putExtra("show_index", 1);
                startActivity(subscribeIntent);
            } else {
                getServiceInfoLink();
            }
        } else if (view.getId() == R.id.btn_left_common_top_bar) {
            back();
        } else if (view.getId() == R.id.btn_right_common_top_bar) {
        } else if (view.getId() == R.id.iv_vertical_sensitivity_control) {
            showLightParamSetting(binding.ivVerticalSensitivityControl, PanoPlayerActivity.PopupType.SENSITIVITY_VERTICAL);
        } else if (view.getId() == R.id.iv_vertical_image_control) {
            showLightParamSetting(binding.ivVerticalImageControl, PanoPlayerActivity.PopupType.IMAGE_VERTICAL);
        } else if (view.getId() == R.id.iv_vertical_light_control) {
            showLightParamSetting(binding.ivVerticalLightControl, PanoPlayerActivity.PopupType.LIGHT_VERTICAL);
        } else if (view.getId() == R.id.iv_vertical_play_voice) {
            voiceToggle();
        } else if (view.getId() == R.id.fl_vertical_play_definition) {
            definitionToggle();
        } else if (view.getId() == R.id.iv_vertical_play_upside_down) {
            upsideDownToggle();
        } else if (view.getId() == R.id.iv_vertical_play_view_horizontal) {
            toggleScreen();
        } else if (view.getId() == R.id.ll_vertical_play_screenshot) {
            screenshot();
        } else if (view.getId() == R.id.ll_vertical_play_record) {
            record();
        } else if (view.getId() == R.id.ll_vertical_play_view_playback) {
            showVerticalPlaybackView();
        } else if (view.getId() == R.id.ll_vertical_play_yzw) {
            showYzwKswSetting();
        } else if (view.getId() == R.id.tv_cam_switch || view.getId() == R.id.iv_horizontal_cam_switch) {
            // Toggles the zoom of the picture
            if (mPanoPlayer != null) {
                // mEnlarge flips before the zoom action is sent. An enlarged picture is sent
                // (false, true, 1), and otherwise (true, false, 1). Without a player, neither the
                // flag nor the zoom changes.
                if (mEnlarge) {
                    mEnlarge = false;
                    mPanoPlayer.SendZoomAction(false, true, 1);
                } else {
                    mEnlarge = true;
                    mPanoPlayer.SendZoomAction(true, false, 1);
                }
            }
        } else if (view.getId() == R.id.iv_horizontal_play_screenshot) {
            screenshot();
        } else if (view.getId() == R.id.iv_horizontal_play_record) {
            record();
        } else if (view.getId() == R.id.tv_horizontal_play_definition) {
            definitionToggle();
        } else if (view.getId() == R.id.iv_horizontal_play_voice) {
            voiceToggle();
        } else if (view.getId() == R.id.iv_horizontal_play_view_vertical) {
            toggleScreen();
        } else if (view.getId() == R.id.iv_horizontal_play_yzw) {
            showYzwKswSetting();
        } else if (view.getId() == R.id.iv_horizontal_sensitivity_control) {
            showLightParamSetting(binding.ivHorizontalSensitivityControl, PanoPlayerActivity.PopupType.SENSITIVITY_HORIZONTAL);
        } else if (view.getId() == R.id.iv_horizontal_image_control) {
            showLightParamSetting(binding.ivHorizontalImageControl, PanoPlayerActivity.PopupType.IMAGE_HORIZONTAL);
        } else if (view.getId() == R.id.iv_horizontal_light_control) {
            showLightParamSetting(binding.ivHorizontalLightControl, PanoPlayerActivity.PopupType.LIGHT_HORIZONTAL);
        } else if (view.getId() == R.id.iv_horizontal_stop_play_back || view.getId() == R.id.iv_horizontal_time_axis_stop_play_back) {
            showPlayOrPausePlaybackUI();
        } else if (view.getId() == R.id.ll_vertical_playback_back_to_play_view) {
            // The tap proceeds only when CanClickUtil.isCanClick() allows it; otherwise nothing
            // changes.
            if (!CanClickUtil.isCanClick()) {
                return;
            }
            // A running record download has to be cancelled before going back to live view
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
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
                                mIsRecordMode = false;
                                stopDownLoadRec(mDLFileListPosition);
                                if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                }
                                if (mRecordAdapter != null) {
                                    mRecordAdapter.resetSelectedPosition();
                                }
                                binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                                binding.timerulerviewVertical.setVisibility(View.GONE);
                                showVerticalPlayView();
                                stopPlayBack();
                                startPlay();
                                stopRecFileSearcherThread();
                                startScreenSwitch();
                                binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                                mIsVideoClickable = true;
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }
                );
                return;
            }
            mIsRecordMode = false;
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            if (mRecordAdapter != null) {
                mRecordAdapter.resetSelectedPosition();
            }
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                stopDownLoadRec(mDLFileListPosition);
            }
            showVerticalPlayView();
            LogUtil.w("Test_X", "ll_vertical_playback_back_to_play_view stopPlayBack");
            stopGetCloudServiceInfo();
            // Playback is stopped before live play restarts. The record search thread is then
            // stopped and screen switching resumed, in that order, and the same order is used in
            // the confirm branch above.
            stopPlayBack();
            startPlay();
            stopRecFileSearcherThread();
            startScreenSwitch();
            binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
            mIsVideoClickable = true;
        } else if (view.getId() == R.id.iv_horizontal_playback_time_axis_voice
                || view.getId() == R.id.iv_horizontal_playback_voice
                || view.getId() == R.id.iv_vertical_playback_voice
                || view.getId() == R.id.iv_ucloud_rec_audio_vertical) {
            voiceToggle();
        } else if (view.getId() == R.id.iv_horizontal_playback_screenshot
                || view.getId() == R.id.iv_horizontal_playback_time_axis_screenshot
                || view.getId() == R.id.iv_vertical_playback_screenshot
                || view.getId() == R.id.iv_ucloud_rec_shcreenshot_vertical) {
            screenshot();
        } else if (view.getId() == R.id.iv_vertical_playback_download || view.getId() == R.id.iv_ucloud_rec_download_vertical) {
            downloadPlaybackFile();
        } else if (view.getId() == R.id.ll_record_date) {
            // Opening the calendar also requires stopping a running download first. Cancel keeps
            // the download going and the view unchanged.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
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
                                stopDownLoadRec(mDLFileListPosition);

                                binding.llRecordCalendar.setVisibility(View.VISIBLE);
                                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                                binding.timerulerviewVertical.setVisibility(View.GONE);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }
                );
            } else {
                binding.llRecordCalendar.setVisibility(View.VISIBLE);
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.iv_return_from_calendar) {
            showReturnFormCalendarListener();
        } else if (view.getId() == R.id.iv_last_month) {
            binding.calendarNormalPlayer.toLastPager();
        } else if (view.getId() == R.id.iv_next_month) {
            binding.calendarNormalPlayer.toNextPager();
        } else if (view.getId() == R.id.ll_record_event_aggregate_mode) {
            // Switching to the time axis view asks before stopping a running download, the same as
            // the calendar.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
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
                                stopDownLoadRec(mDLFileListPosition);
                                showTimeAxisModeViewListener();
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }
                );
            } else {
                showTimeAxisModeViewListener();
            }
        } else if (view.getId() == R.id.ll_record_time_axis_mode) {
            // Switching to the event aggregate view asks before stopping a running download as
            // well.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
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
                                stopDownLoadRec(mDLFileListPosition);
                                showEventAggregateModeViewListener();
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }
                );
            } else {
                showEventAggregateModeViewListener();
            }
        } else if (view.getId() == R.id.ll_vertical_playback_sdcard) {
            clickTFCardListener();
        } else if (view.getId() == R.id.ll_vertical_playback_cloud) {
            LogUtil.i("NormalPlayerActivity", "run: click cloud deviceModel = " + mDeviceInfo.getDeviceModel() + ", sIsOversea = " + GlobalConfiguration.sIsOversea);
            // 4G devices of domestic accounts do not support the cloud service
            if (((GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel()))
                    && !GlobalConfiguration.sIsOversea)
                    && GlobalDefines.isDomesticAccount()) {
                showNotSupportCloudServiceLayout();
            } else {
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);
                startCheckCloudBind();
            }
        } else if (view.getId() == R.id.btn_open_cloud_service) {
            startGetH5PayLink();
        } else if (view.getId() == R.id.iv_vertical_playback_view_horizontal
                || view.getId() == R.id.iv_cloud_rec_player_vertical_play_view_horizontal) {
            // Orientation changes from the playback view go through CanClickUtil. The other toggle
            // buttons switch without that check.
            if (CanClickUtil.isCanClick()) {
                toggleScreen();
            }
        } else if (view.getId() == R.id.iv_playback_horizontal_to_vertical) {
            toggleScreen();
        } else if (view.getId() == R.id.iv_playback_time_axis_horizontal_to_vertical) {
            toggleScreen();
        } else if (view.getId() == R.id.iv_vertical_restart_play
                || view.getId() == R.id.iv_cloud_rec_player_pause_video_vertical2) {
            // The restart button and the cloud record pause button share one play and pause
            // control.
            PlayOrPauseVideoCtrl();
        } else if (view.getId() == R.id.ll_normal_select_hour) {
            // The hour picker opens only after any running download is stopped; Cancel keeps both
            // the download and the current view.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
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
                                stopDownLoadRec(mDLFileListPosition);
                                showSelectHourDialog();
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        }
                );
            } else {
                showSelectHourDialog();
            }
        } else if (view.getId() == R.id.btn_subscribe_ucloud_service
                || view.getId() == R.id.cl_subscribe_cloud_service_layout) {
            // sFromEnter is set before HomePageActivity starts, and the player then finishes. Both
            // subscribe paths set isChangeFragment and pass show_index 1.
            GlobalDefines.sFromEnter = 9;
            LogUtil.i("CloudClicked", "run: \u666e\u901a\u8bbe\u5907\u56de\u653e\uff0c\u70b9\u51fb\u5f00\u901a -> sFromEnter = " + GlobalDefines.sFromEnter);
            Intent intent = new Intent(NormalPlayerActivity.this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intent.putExtra("show_index", 1);
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.tv_subscribe_other_cloud_service) {
            Intent intent = new Intent(NormalPlayerActivity.this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intent.putExtra("show_index", 1);
            // Unlike the subscribe button path, this one also sets sIsCloud before starting
            // HomePageActivity.
            GlobalDefines.sIsCloud = true;
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.iv_subscribe_other_cloud_service) {
            showCloudServiceIntroduce();
        } else if (view.getId() == R.id.btn_enter_ucloud) {
            // If mBoud is set, the cloud record catalog opens for this device. Otherwise the home
            // page opens at index 1, and MultiPlayActivity is finished along with this one.
            if (mBoud) {
                UCloudRecCatalogActivity.actionStart(this, 2, mDeviceInfo.getnDevID());
                finish();
            } else {
                Intent subscribeIntent = new Intent(NormalPlayerActivity.this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                subscribeIntent.putExtra("show_index", 1);
                startActivity(subscribeIntent);
                finish();
                ActivityManager.getActivityManager().finishActivity(MultiPlayActivity.class.getName());
            }
        } else if (view.getId() == R.id.tv_refresh_cloud_service) {
            // Any visible subscribe, failure or enter layout is hidden before the status is
            // fetched again, so an earlier result is not left on screen.
            if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE
            ) {
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }
            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            }
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            getUserCloudServcieStatus(mDeviceInfo.getnDevID());
        } else if (view.getId() == R.id.ibt_switch_full) {
            // This acts only in double mode with a player and a fisheye view present; otherwise
            // the click does nothing.
            if (isDoubleMode() && null != mPanoPlayer && null != mPanoPlayer.getGLFisheyeView()) {
                // For three-camera splicing, the mode type alternates within a pair: 12 and 13
                // while picture-in-picture is on, 16 and 18 while it is off. A value outside the
                // current pair resets to 12 or 16.
                if (isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0)) {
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
                } else {
                    // Swaps the main window channel between 0 and 1. Any value other than 0
                    // becomes 0. The result is stored under key_double_channel_main_window_chn,
                    // and only when preferences are available.
                    mDoubleChannelMainWindowChn = mDoubleChannelMainWindowChn == 0 ? 1 : 0;
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    // Remember the main window channel
                    SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                    }
                }
            }
        } else if (view.getId() == R.id.ibt_picture_ctrl_full) {
            if (isDoubleMode() && null != mPanoPlayer && null != mPanoPlayer.getGLFisheyeView()) {
                // The picture-in-picture flag flips first, and the new type is picked from it.
                // With three cameras, turning it on maps 16 to 12 and anything else to 13. Turning
                // it off maps 12 to 16 and anything else to 18. This keeps 12 paired with 16 and
                // 13 paired with 18. Otherwise the type is 2 when on and 3 when off.
                mIsOpenPicInPic = !mIsOpenPicInPic;
                if (isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0)) {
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
        } else if (view.getId() == R.id.small_screen_expand_collapse) {
            // Expanding anchors the top of the bottom panel to the gl_vertical_bottom_top
            // guideline. Collapsing anchors it to the bottom of fl_container. The icon shows fold
            // while expanded and unfold while collapsed.
            mIsBottomViewExpand = !mIsBottomViewExpand;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.llVerticalBottom.getLayoutParams();
            if (mIsBottomViewExpand) {
                layoutParams.topToBottom = R.id.gl_vertical_bottom_top;
            } else {
                layoutParams.topToBottom = R.id.fl_container;
            }
            binding.llVerticalBottom.setLayoutParams(layoutParams);
            if (mIsBottomViewExpand) {
                binding.smallScreenExpandCollapse.setImageResource(R.drawable.playback_btn_fold);
            } else {
                binding.smallScreenExpandCollapse.setImageResource(R.drawable.playback_btn_unfold);
            }
        } else if (view.getId() == R.id.ibt_gun_ball_display_mode_full) {
            // Display mode 2 switches to 1, which sets type 1 and hides the picture and switch
            // buttons. Any other value switches to 2, which turns picture-in-picture on, sets type
            // 2 and shows both buttons.
            if (mDoubleChannelDisplayMode == 2) {
                mDoubleChannelDisplayMode = 1;
                mDoubleChannelModeType = 1;
                // The main window channel is 1 only when video splicing equals 3, and 0 in every
                // other case, including when there is no login handle.
                mDoubleChannelMainWindowChn = (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3) ? 1 : 0;
                ((ActivityNormalPlayerBinding) binding).ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                ((ActivityNormalPlayerBinding) binding).ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                ((ActivityNormalPlayerBinding) binding).ibtSwitchFull.setVisibility(View.INVISIBLE);
            } else {
                mDoubleChannelDisplayMode = 2;
                mIsOpenPicInPic = true;
                mDoubleChannelModeType = 2;
                mDoubleChannelMainWindowChn = (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3) ? 1 : 0;
                ((ActivityNormalPlayerBinding) binding).ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                ((ActivityNormalPlayerBinding) binding).ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).ibtSwitchFull.setVisibility(View.VISIBLE);
            }
            // The new type and channel reach the view only if it exists. The display mode below is
            // stored either way.
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            }
            // Remember the display mode
            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
            // Stored under KEY_DOUBLE_CHANNEL_DISPLAY_MODE.
            sharedPreferences.edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
        } else if (view.getId() == R.id.tv_play_mode) {
            // The arrow shows the fold icon while the popup is open; the dismiss listener below
            // restores unfold.
            binding.tvPlayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.replay_btn_fold, 0);
            PlaybackPlayModePopupWindow playbackPlayModePopupWindow = new PlaybackPlayModePopupWindow(this);
            playbackPlayModePopupWindow.setOnClickListener(new PlaybackPlayModePopupWindow.OnClickListener() {
                @Override
                public void onClick(PopupWindow popupWindow, PlaybackPlayModePopupWindow.PLAY_MODE playMode) {
                    mTimeRulerPlayMode = playMode == PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_MINIATURE ? TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE : TIME_RULER_PLAY_MODE.PLAY_MODE_ALARM;
                    popupWindow.dismiss();
                    if ((playMode == PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_MINIATURE && mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) ||
                            (playMode == PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_ALARM && mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_ALARM)) {
                        return;
                    }
                    if (playMode == PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_MINIATURE) {
                        mTimeRulerPlayMode = TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE;
                        if (mRecSegment != null && mRecSegment.getnType() == 4) {
                            if (!mIsReplaying) {
                                int position = getCurSeekBarPositionTime();
                                long startTime = mRecStartTime + position;
                                NVTime time = new NVTime(startTime, true);
                                startSegmentPlayBack(mRecSegment, time);
                            }
                        } else {
                            stopPlayBack();
                        }
                    } else if (playMode == PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_ALARM) {
                        mTimeRulerPlayMode = TIME_RULER_PLAY_MODE.PLAY_MODE_ALARM;
                        if (mRecSegment != null && mRecSegment.getnType() != 4) {
                            if (!mIsReplaying) {
                                int position = getCurSeekBarPositionTime();
                                long startTime = mRecStartTime + position;
                                NVTime time = new NVTime(startTime, true);
                                startSegmentPlayBack(mRecSegment, time);
                            }
                        } else {
                            stopPlayBack();
                        }
                    }
                }
            });
            playbackPlayModePopupWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    binding.tvPlayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.replay_btn_unfold, 0);
                }
            });
            // The popup opens with the current time ruler mode preselected, anchored to the
            // concentrate bottom bar.
            playbackPlayModePopupWindow.show(mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE ? PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_MINIATURE : PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_ALARM,
                    binding.clPlaybackBottomConcentrate);
        } else if (view.getId() == R.id.tv_download_setting) {
            binding.tvDownloadSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.replay_btn_fold, 0);
            ConcentrateFrameSettingDialog concentrateFrameSettingDialog = new ConcentrateFrameSettingDialog(this);
            // The dialog opens with the last stored default frame count.
            concentrateFrameSettingDialog.setDefaultFrames(mConcentrateDownloadDefaultFrames);
            concentrateFrameSettingDialog.setDefaultUse(false, false);
            concentrateFrameSettingDialog.setClickListener(new ConcentrateFrameSettingDialog.OnClickListener() {
                @Override
                public void onConfirm(DialogInterface dialog, int setFrames, boolean useDefault) {
                    // A frame count of zero or less leaves the dialog open and changes nothing. A
                    // positive count becomes both the default and the current value, and is stored
                    // under KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES.
                    if (setFrames > 0) {
                        mConcentrateDownloadDefaultFrames = setFrames;
                        mConcentrateDownloadCurrentFrames = setFrames;
                        SPUtil.getAppSharePreferences(NormalPlayerActivity.this).edit()
                                .putInt("KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES", setFrames).apply();
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            concentrateFrameSettingDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    binding.tvDownloadSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.replay_btn_unfold, 0);
                }
            });
            concentrateFrameSettingDialog.show();
        } else if (view.getId() == R.id.tv_record_setting) {
            startDeviceConfigureManagerThread();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start comes before resume. Both do nothing if onStart runs before initialize has created
        // mScreenSwitchUtils.
        startScreenSwitch();
        resumeScreenSwitch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            long currentTimeMillis = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + currentTimeMillis);
            long timePassed = currentTimeMillis - mOnPauseTimestamp;//间隔时间
            LogUtil.e("SytemSwitchTest", "间隔时间：" + timePassed);
            // A resume less than 250 ms after the pause counts as a system switch. The flag set
            // here makes the pause runnable posted in doInOnPause skip onPauseMethod, so neither
            // teardown nor restart happens. For example, pause at t and resume at t+100 skips
            // both; resume at t+300 comes after the runnable already ran at t+250, so playback
            // restarts normally.
            if (timePassed < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
                return;
            }
        }
        LogUtil.e("SytemSwitchTest", "run: onResume -> 正常执行");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //恢复全景预览
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        // The delay gives the layout time to measure. A height of 0 means it has not been measured
        // yet, so screen height is used instead. These checks only ever set the flag to true.
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("NormalPlayerActivity", "doInOnResume: zoom " +
                    "llVerticalBottom h=" + binding.llVerticalBottom.getHeight() +
                    " " + binding.llVerticalBottomPlayback.getHeight() + " "
                    + ScreenUtils.getScreenHeight(NormalPlayerActivity.this));

                int heightReal = binding.llVerticalBottom.getHeight();
                if (heightReal == 0) {//取不到高度时按屏幕高度判断
                    if (ScreenUtils.getScreenHeight(NormalPlayerActivity.this) < 1280) {
                        mIsSmallScreenForGunBall = true;
                    }
                } else if (heightReal < 700) {
                    mIsSmallScreenForGunBall = true;
                }

                if (mIsSmallScreenForGunBall && isDoubleMode()) {
                    changeViewForGunBallSmallScreen();
                }
            }
        }, 200);
        // Returning here skips restarting the stream, but the screen-on flag, the fisheye view and
        // the layout check above have already been applied.
        if (isSelectFilter) {
            return;
        }
        LogUtil.i("NormalPlayerActivity", "onResume: " + mIsRecordMode + " " + mRecType);
        if (!mIsRecordMode) {//预览
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            startPlay();
        } else {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            if (mRecType == TFCARD_MODE) {//TF卡回放
                // A null login handle falls through to segment playback, not to file playback.
                if (mLoginHandle != null && mLoginHandle.getVersion() < 3) {
                    if (mRecordFileInfo != null) {
                        startPlayBack(mRecordFileInfo);
                    }
                } else {
                    if (mRecSegment != null && mTimeOffset != null) {
                        int time = getCurSeekBarPositionTime();
                        // Adds the seek bar offset to the segment start so playback resumes where
                        // the bar stands rather than at the segment start.
                        long trueTime = mRecStartTime + time;
                        LogUtil.i("NormalPlayerActivity", "onResume restart segment " + time + " " + mRecStartTime);
                        NVTime startTime = new NVTime(trueTime, true);
                        startSegmentPlayBack(mRecSegment, startTime);
                    }
                }

            } else if (mRecType == CLOUD_MODE) {//云回放
                if (mRecordFileInfo != null) {
                    startPlayCloudBack(mRecordFileInfo);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        doInOnPause();
    }

    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            // The 250 ms delay must match the threshold in doInOnResume. A shorter delay would
            // tear playback down before a quick resume could cancel it.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing the flag here makes it cancel only one pause, so the next pause is
                    // handled normally.
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                        return;
                    }
                    LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                    onPauseMethod();
                }
            }, 250);
        } else {
            onPauseMethod();
        }
    }

    private void onPauseMethod() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Open popups are dismissed so none stays attached to a window that is being paused.
        if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
        }
        if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
            mYzwVerticalSettingPopupWindow.dismiss();
        }
        if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
            mYzwKswPopupWindow.dismiss();
        }
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
        LogUtil.i("NormalPlayerActivity", "onPause: " + mIsRecording + " " + mIsPlaying + " " + mIsRecordMode + " " + mRecType);
        // Recording is stopped first, while the stream it records is still playing.
        if (mIsRecording) {
            stopRecord();
        }
        if (mIsPlaying) {
            stopPlay();
        }
        if (mIsRecordMode) {
            if (mRecType == CLOUD_MODE) {
                stopPlayCloudBack();
            } else if (mRecType == TFCARD_MODE) {
                stopPlayBack();
            }
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // The player and downloader are released before super.onDestroy; the worker threads are
        // stopped after it.
        if (mPanoPlayer != null) {
            mPanoPlayer.release();
        }
        // The downloader is static and shared by all instances, so only a download that is still
        // running is stopped.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            stopDownLoadRec(mDLFileListPosition);
        }
        super.onDestroy();
        stopSearchCloudRecThread();
        stopGetRecordFilesSegmentThread();
        stopRecFileSearcherThread();
        stopVersionInfoThread();
        stopCheckDeviceVersionThread();
        stopVersionUpdateThread();

    }

    private void initialize() {
        // Views are set up before the player; the screen switch is created last.
        initViews();
        initPlayer();
        initScreenSwitch();
    }

    private void initViews() {
        initTitleBar();
        initLightStatus();
        initVoiceStatus();
        initDefinitionStatus();
        initUpsideDownStatus();
        initSpeakStatus();
        initYtStatus();
        initYzwStatus();
        initCalendarListener();
        initOtherViews();
        initPlayBackSeekBar();
        initZoomSeekbar();
        //双目 16:18，其他 4:3
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
        // The "h," prefix sets height from width. With width 1080, 16:18 gives 1215 and 4:3 gives
        // 810.
        layoutParams.dimensionRatio = (isDoubleMode() ? "h,16:18" : "h,4:3");
        // Both sizes must be 0 (match constraint) for dimensionRatio to take effect.
        layoutParams.width = 0;
        layoutParams.height = 0;
        binding.flContainer.setLayoutParams(layoutParams);

    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    private void resumeScreenSwitch() {
        LogUtil.d("NormalPlayerActivity", "resumeScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.resume();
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

    private void portrait(boolean isPortrait) {
        NormalPlayerActivity.isPortrait = isPortrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("NormalPlayerActivity", "onConfigurationChanged: " + newConfig.orientation);
        // Only landscape counts as full screen; any other orientation value is shown as portrait.
        boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.setFullScreen(isFullScreen);
        }
        portrait(!isFullScreen);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        binding.rlTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_viewing, mTopTitle));
        // INVISIBLE rather than GONE keeps the button's space, so the title stays in place.
        binding.rlTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化灯光状态：隐藏/显示
     */
    private void initLightStatus() {
        LogUtil.d("NormalPlayerActivity", "initLightStatus mStarLightStatus = " + mStarLightStatus + " mLightStatus = " + mLightStatus);
        if (mLightStatus == 0) {
            binding.ivVerticalLightControl.setVisibility(View.GONE);
            binding.ivHorizontalLightControl.setVisibility(View.GONE);
        } else {
            // Nonzero values other than 1001–1003 leave the light buttons at their layout
            // visibility.
            if (mLightStatus == 1001 || mLightStatus == 1002 ||
                    mLightStatus == 1003) {
                binding.ivVerticalLightControl.setVisibility(View.VISIBLE);
                binding.ivHorizontalLightControl.setVisibility(View.VISIBLE);
            }
        }
        if (mStarLightStatus == 0) {
            binding.ivVerticalImageControl.setVisibility(View.GONE);
            binding.ivHorizontalImageControl.setVisibility(View.GONE);
        } else {
            binding.ivVerticalImageControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalImageControl.setVisibility(View.VISIBLE);
        }
        if (mSensitivityStatus == 0) {
            binding.ivVerticalSensitivityControl.setVisibility(View.GONE);
            binding.ivHorizontalSensitivityControl.setVisibility(View.GONE);
        } else if (mSensitivityStatus == 1 ||
                mSensitivityStatus == 2 || mSensitivityStatus == 3) {
            binding.ivVerticalSensitivityControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalSensitivityControl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化声音开/关状态
     */
    private void initVoiceStatus() {
        // The voice setting defaults to on when nothing has been saved.
        mIsPlayVoice = SPUtil.getAppSharePreferences(this).getBoolean("KEY_VOICE_STATUS", true);
        if (mIsPlayVoice) {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        } else {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        }
    }

    /**
     * 初始化设置清晰度
     */
    private void initDefinitionStatus() {
        // Only 1 shows HD; every other stream type is labelled SD.
        if (mStreamType == 1) {
            binding.tvVerticalPlayDefinition.setText(R.string.str_HD);
            binding.tvHorizontalPlayDefinition.setText(R.string.str_HD);
        } else {
            binding.tvVerticalPlayDefinition.setText(R.string.str_SD);
            binding.tvHorizontalPlayDefinition.setText(R.string.str_SD);
        }
    }

    /**
     * 初始化设置画面翻转状态
     */
    private void initUpsideDownStatus() {
        if (mIsReverse) {
            binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert);
        } else {
            binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert_gray);
        }
    }

    /**
     * 初始化说话状态
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initSpeakStatus() {
        binding.ivVerticalPlaySpeak.setOnTouchListener(this);
        binding.ivHorizontalPlaySpeak.setOnTouchListener(this);
    }

    /**
     * 初始化云台状态：显示/隐藏
     */
    private void initYtStatus() {
        LogUtil.d("NormalPlayerActivity", "initYtStatus mPTZPRI = " + mPTZPRI);
        if (mPTZPRI) {
            binding.constraintVerticalYt.setVisibility(View.VISIBLE);
            // With PTZ control, the PTZ panel takes the place of the vertical speak button; the
            // horizontal speak button is not changed here.
            binding.ivVerticalPlaySpeak.setVisibility(View.GONE);
            binding.btnVerticalYtLeft.setOnTouchListener(this);
            binding.btnVerticalYtRight.setOnTouchListener(this);
            binding.btnVerticalYtTop.setOnTouchListener(this);
            binding.btnVerticalYtDown.setOnTouchListener(this);
            binding.btnVerticalYtCenter.setOnTouchListener(this);
        } else {
            binding.constraintVerticalYt.setVisibility(View.GONE);
            binding.ivVerticalPlaySpeak.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化预置位状态：显示为预置位、隐藏预置位、开启云台预置位
     */
    private void initYzwStatus() {
        LogUtil.d("NormalPlayerActivity", "initYzwStatus mPTZXCount = " + mPTZXCount + " mYdgzPRI = " + mYdgzPRI);
        // Every preset and tracking entry depends on PTZ permission, so both entry points are
        // hidden without it.
        if (!mPTZPRI) {//没有云台权限
            binding.llVerticalPlayYzw.setVisibility(View.GONE);
            binding.ivHorizontalPlayYzw.setVisibility(View.GONE);
            return;
        }

        // Label priority: presets plus motion tracking, then presets only, then tracking only.
        // With none of these, both entries are hidden.
        if (mPTZXPRI && mPTZXCount > 0 && mYdgzPRI) {//有预置位权限&&预置位数>0&&移动跟踪
            binding.tvVerticalPlayYzw.setText(R.string.str_yzw_ksw);
        } else if (mPTZXPRI && mPTZXCount > 0) {//有预置位权限&&预置位数>0
            binding.tvVerticalPlayYzw.setText(R.string.str_yzw);
        } else if (mYdgzPRI) {//移动跟踪
            binding.tvVerticalPlayYzw.setText(R.string.str_ydgz);
        } else {
            binding.llVerticalPlayYzw.setVisibility(View.GONE);
            binding.ivHorizontalPlayYzw.setVisibility(View.GONE);
            return;
        }
        binding.llVerticalPlayYzw.setVisibility(View.VISIBLE);
        binding.ivHorizontalPlayYzw.setVisibility(View.VISIBLE);

        if (mPTZXPRI && mPTZXCount > 0) {//有预置位权限&&预置位数>0(预置位图片功能)
            // An exception from the lookup is logged and leaves this empty array, so no presets
            // are merged.
            PTZXPoint[] ptzxPoints = new PTZXPoint[0];
            try {
                ptzxPoints = DeviceManager.getInstance().getYzwInfo(mDeviceID);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ptzxPoints != null) {
                for (int i = 0; i < ptzxPoints.length; i++) {
                    PTZXPoint ptzxPoint = ptzxPoints[i];
                    LogUtil.d("NormalPlayerActivity", "initYzwStatus i " + i + " ID = " + ptzxPoint.getnPTZXID());
                    if (ptzxPoint.getFaceImage() != null) {
                        LogUtil.d("NormalPlayerActivity", "initYzwStatus i " + i + "ptzxPoint.getFaceImage() != null ID = " + ptzxPoint.getnPTZXID());
                    }
                    // Keeps one entry per preset ID, replacing it only when the new save time is
                    // strictly later; an equal time keeps the existing entry. mYzwSparseArray must
                    // be created before this runs.
                    if (mYzwSparseArray.get(ptzxPoint.getnPTZXID()) != null) {
                        if (mYzwSparseArray.get(ptzxPoint.getnPTZXID()).getlSaveTime() < ptzxPoint.getlSaveTime()) {
                            mYzwSparseArray.put(ptzxPoint.getnPTZXID(), ptzxPoint);
                        }
                    } else {
                        mYzwSparseArray.put(ptzxPoint.getnPTZXID(), ptzxPoint);
                    }
                }
            }
        }
        if (mYdgzPRI) {//移动跟踪的预设框
            // The motion-tracking image is fetched only when tracking is permitted, so otherwise
            // it keeps its previous value.
            mMotionTrackImage = DeviceManager.getInstance().getMotionTrackImage(mDeviceID);
        }
    }

    /**
     * 其他
     */
    private void initOtherViews() {
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.llRecording.setVisibility(View.GONE);
        showVerticalPlayView();
    }

    private void showVerticalPlayView() {
        binding.llVerticalBottomPlay.setVisibility(View.VISIBLE);
        binding.llVerticalBottomPlayback.setVisibility(View.GONE);
        binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
        binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
        binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
        // When zoom is supported, the horizontal bar is shown and the vertical one hidden. Without
        // zoom support, both keep the state initZoomSeekbar gave them.
        if (mIsSupportZoom) {
            binding.trSeekbarHorizontal.setVisibility(View.VISIBLE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        }
        // This only ever shows the camera switch and never hides it.
        if (mZoom == 2) {
            binding.tvCamSwitch.setVisibility(View.VISIBLE);
        }
    }

    private void initPlayBackSeekBar() {
        binding.seekbarVertiialPlayback.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerVertiial.setOnSeekBarChangeListener(this);
        // All three playback bars share the range 0 to 100 and start at 0.
        binding.seekbarVertiialPlayback.setMax(100);
        binding.seekbarVertiialPlayback.setProgress(0);
        binding.seekbarCloudRecPlayerVertiial.setMax(100);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);

        binding.seekbarHorizontalPlayerPlayback.setOnSeekBarChangeListener(this);
        binding.seekbarHorizontalPlayerPlayback.setMax(100);
        binding.seekbarHorizontalPlayerPlayback.setProgress(0);

        // Start and end time labels appear only for version 3 or above. mLoginHandle must already
        // be set before this method runs.
        if (mLoginHandle.getVersion() >= 3) {
            // 更新新增控件
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        }
    }

    private void initZoomSeekbar() {
        if (mIsSupportZoom) {
            binding.seekbarZoomHorizontal.setOnSeekBarChangeListener(this);
            binding.seekbarZoomHorizontal.setMax(100);
            // Both zoom bars start at the middle of 0 to 100, and mZoomSeekbarIndex is kept equal
            // to that starting value.
            binding.seekbarZoomHorizontal.setProgress(50);

            binding.seekbarZoomVertical.setOnSeekBarChangeListener(this);
            binding.seekbarZoomVertical.setMax(100);
            binding.seekbarZoomVertical.setProgress(50);

            mZoomSeekbarIndex = 50;
        } else {
            binding.trSeekbarHorizontal.setVisibility(View.GONE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        }

        // The camera switch is shown only when mZoom is 2.
        if (mZoom == 2) {
            binding.tvCamSwitch.setVisibility(View.VISIBLE);
        } else {
            binding.tvCamSwitch.setVisibility(View.GONE);
        }
    }

    private void initPlayer() {
        //创建新播放实例
        mPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);
        GLFisheyeView mGLFisheyeView;
        // Camera mode 3 turns on three positions with stretching, sub view type 10 and play mode
        // 17. Mode 1 turns on two positions with sub view type 0 and play mode 14.
        if (mCameraMode == 3) {
            mGLFisheyeView = new GLFisheyeView(this, 2, 2);
            mGLFisheyeView.setDisplayMode(3);
            mGLFisheyeView.setPositionON(0, true);
            mGLFisheyeView.setPositionON(1, true);
            mGLFisheyeView.setPositionON(2, true);
            mGLFisheyeView.setStretch(true);
            mDoubleChannelModeType = 10;
            mPlayMode = 17;
        } else if (mCameraMode == 1) {
            mGLFisheyeView = new GLFisheyeView(this, 1, 2);
            mGLFisheyeView.setDisplayMode(2);
            mGLFisheyeView.setPositionON(0, true);
            mGLFisheyeView.setPositionON(1, true);
            mGLFisheyeView.setStretch(false);
            mDoubleChannelModeType = 0;
            mPlayMode = 14;
        } else {
            // Any other mode keeps whatever mDoubleChannelModeType and mPlayMode already hold,
            // because the calls below apply the current field values.
            mGLFisheyeView = new GLFisheyeView(this);
            mGLFisheyeView.setPositionON(0, true);
            mGLFisheyeView.setStretch(false);
        }
        mGLFisheyeView.setSubViewType(mDoubleChannelModeType);
        mGLFisheyeView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        mGLFisheyeView.setMode(mPlayMode);
        mGLFisheyeView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(mGLFisheyeView);
        // The view is added from the player after setGlFishView, so the container holds the view
        // the player renders into.
        binding.flContainer.addView(mPanoPlayer.getGLFisheyeView());

        mPanoPlayer.GetHandler(mBaseActivityHandler);

        mPanoPlayer.setHWDecodeStatus(false, false);
        /*
         * 设置通讯库和播放库的context。
         */
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);

        Player.SelectWindow(0);

        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(final String strTime) {
                // Posted to the UI thread because the views are touched here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Time text is only used on devices of version 3 or above, during replay,
                        // and while the ruler is not being dragged.
                        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
                            if (binding.timerulerviewVertical != null && binding.timerulerviewHorizontal != null) {
                                if (!mIsTimeBarMoving && mIsReplaying) {
                                    // A changed time string is recorded. The same string arriving
                                    // twice in a row stops the motion of both rulers instead.
                                    if (!strTime.equals(mTimeRulerTime)) {
                                        mTimeRulerTime = strTime;
                                    } else {
                                        binding.timerulerviewVertical.closeMove();
                                        binding.timerulerviewHorizontal.closeMove();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });

        mPanoPlayer.setTimeCallback(this);
        mPanoPlayer.setUpdateWifiSignalInfoListener(mUpdateWifiSignalInfoListener);
        mPanoPlayer.setUpdateIsJpegListener(new HSMediaPlayer.UpdateIsJpegListener() {
            @Override
            public void onUpdateIsJpeg(int isJpegStatus, int isJpegChannel) {

            }
        });
        mPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            @Override
            public void onSessionExpired(int playWnd, int did, int playType) {
                LogUtil.d("NormalPlayerActivity", "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                final LockObj lockObj = new LockObj();
                int nRetry = 0;
                int nRetryTotal = 20;
                // The play id captured here is compared with a fresh one on every pass. Retries
                // stop once replay ends, the id changes, or 20 key exchanges have been tried.
                int currentPlayId = getPlayID(2, true);

                // Retry the key exchange while the same playback session is still running
                while (mIsReplaying && currentPlayId == getPlayID(2, false) && nRetry < nRetryTotal) {
                    nRetry++;
                    // Without device info there is nothing to exchange keys with, so retrying
                    // ends.
                    if (mDeviceInfo == null) {
                        break;
                    }
                    if (mDeviceInfo.isLanPassMode()) {
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                        // In both the LAN and HTTPS paths, only result 256 counts as success. Any
                        // other result on the LAN path simply uses up one of the 20 attempts.
                        if (null != keyExchangeLanResult && keyExchangeLanResult.getResult() == 256) {
                            if (mLoginHandle != null) {
                                // The new sid and key go to both the login handle and the running
                                // player, so the two stay in step.
                                mLoginHandle.setSid(keyExchangeLanResult.getSid());
                                mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                            }
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                            }
                            break;
                        }
                    } else {
                        KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
                        // Result 1103 below does not count as success. It starts an uncapped pKey
                        // fetch loop, and the outer loop then retries the exchange with the
                        // updated pKey.
                        if (keyExchangeHttpsResult.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                            }
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSessionHandle(playWnd, playType, did, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                            }
                            break;
                        } else if (keyExchangeHttpsResult.getResult() == 1103) {
                            // Fetch the device's pKey again until it is updated or the session changes
                            while (mIsReplaying && currentPlayId == getPlayID(2, false)) {
                                if (mDeviceInfo == null) {
                                    break;
                                }
                                // This is a one-element array so the anonymous callback can set
                                // the flag. It is recreated on every pass, so a failed or empty
                                // fetch leaves it false and another fetch is issued.
                                final boolean[] isCanBreak = {false};
                                OkHttpUtils.getDevicePKey(did, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d("NormalPlayerActivity", "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        // On failure the wait is released early without setting
                                        // the flag, so the inner loop tries again right away.
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d("NormalPlayerActivity", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        // A null pKey leaves the device unchanged and the flag
                                        // false, so the fetch repeats.
                                        String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);

                                        if (null != pKey) {
                                            // The pKey is saved both in the database and on
                                            // mDeviceInfo. The next HTTPS exchange reads it from
                                            // mDeviceInfo.getpKey().
                                            LogUtil.d("NormalPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, pKey));
                                            if (mDeviceInfo != null) {
                                                mDeviceInfo.setpKey(pKey);
                                            }
                                            isCanBreak[0] = true;
                                        }
                                        lockObj.notifyUnlock();
                                    }
                                });
                                // Blocks this thread until a callback notifies the lock or 30000
                                // ms pass, whichever is first.
                                lockObj.waitLock(30000L);
                                if (isCanBreak[0]) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });

        mPanoPlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
            @Override
            public void onPicInPicClick(int i) {
                // Taps only act in double mode and when the player has a view.
                if (isDoubleMode() && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    // For three-camera splicing, an open picture-in-picture toggles the type
                    // between 12 and 13, and a closed one toggles it between 16 and 18. Any other
                    // starting value becomes 12 or 16.
                    if (isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0)) {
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
                    } else {
                        // Otherwise the main window channel flips between 0 and 1, with any
                        // nonzero value becoming 0. The choice is saved to app preferences.
                        if (mDoubleChannelMainWindowChn == 0) {
                            mDoubleChannelMainWindowChn = 1;
                        } else {
                            mDoubleChannelMainWindowChn = 0;
                        }
                        mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(NormalPlayerActivity.this);
                        if (sharedPreferences != null) {
                            sharedPreferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                        }
                    }
                }
            }
        });

        mPanoPlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
            @Override
            public void onClick(int position, int indexClicked) {
                LogUtil.d("NormalPlayerActivity", "initPlayer -> onClick: " + position);
            }

            @Override
            public void onDoubleClick(int position, int indexClicked) {
                LogUtil.d("NormalPlayerActivity", "initPlayer -> onDoubleClick: " + position);
                if (isDoubleMode()) {
                    if (isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0)) {
                        // In portrait with three cameras, a double-click flips stretching to the
                        // opposite of the current full-screen state.
                        if (isPortrait) {
                            HSOpenGLESDisplayLibrary.GLYUVSetStretch(!HSOpenGLESDisplayLibrary.isFullScreen());
                        }
                    } else {
                        if (isPortrait) {
                            // Type 0 becomes 3 with the tapped window as the main channel. Type 3
                            // goes back to 0 with channel 0. Any other type is left unchanged but
                            // still applied again.
                            if (mDoubleChannelModeType == 0) {
                                mDoubleChannelModeType = 3;
                                if (position == 0) {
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
                            // Landscape only reacts when display mode is 1, toggling type 1 and 3.
                            // With video splicing 3 the channel mapping is reversed, for example
                            // tapping window 0 makes channel 1 the main one.
                            if (mDoubleChannelDisplayMode == 1) {
                                if (mDoubleChannelModeType == 1) {
                                    mDoubleChannelModeType = 3;
                                    if (position == 0) {
                                        mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                                    } else {
                                        mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 0 : 1;
                                    }
                                } else if (mDoubleChannelModeType == 3) {
                                    mDoubleChannelModeType = 1;
                                    mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                                }
                                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                    mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setTime(final long time) {
        // Non-positive timestamps are dropped before anything is posted to the UI thread.
        if (time <= 0) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread, so updates queued before replay stopped are discarded.
                if (!mIsReplaying) {
                    return;
                }
                if (NormalPlayerActivity.this.isRulerLock) {
                    // For 2000 ms after lRulerChangeTime, player time updates are ignored. The
                    // first update after that window clears the lock and goes through.
                    if (System.currentTimeMillis() - lRulerChangeTime < 2000) {
                        return;
                    }
                    NormalPlayerActivity.this.isRulerLock = false;
                }
                updateTFCardPlayBackProgress(time);
            }
        });
    }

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



                if (mRecPlayMode == REC_TIME_AXIS_MODE && mPlayingRecSegment != null) {
                    LogUtil.d("NormalPlayerActivity", "onReceiveFinishMSG:run: segmenID=" + nSegmenID + " " + mPlayingRecSegment.getnSegmentID());
                    // Another segment is loaded only when the finished ID matches the segment now
                    // playing. A finish message for any other segment only resets the progress UI.
                    if (nSegmenID == (mPlayingRecSegment.getnSegmentID())) {
                        gotoTheNextSegment(getNextRecSegment(), false);
                    }
                } else {
                    if (mRecType == CLOUD_MODE) {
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
                    } else if (mRecType == TFCARD_MODE) {
                        stopPlayBack();
                    }
                }
            }
        });
    }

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
        mRecType = TFCARD_MODE;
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
        mRecType = TFCARD_MODE;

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

    /**
     * Toggles audio. While recording it only defers through the recording dialog. It acts only
     * when the player exists and live play or replay is running, and shows a toast otherwise.
     */
    private void voiceToggle() {
        if (mIsRecording) {
            mRecordStopState = RecordStopState.CHANGE_VOICE;
            alterRecordingDialog();
        } else if (mPanoPlayer != null && (mIsPlaying || mIsReplaying)) {
            // Icons are set to the opposite of the current flag. If the sound is on now, the
            // closed-voice icons go up before the flag flips to false.
            if (mIsPlayVoice) {
                binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
                binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
                binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_closevoice_white_multi);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            } else {
                binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
                binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
                binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_openvoice_white_multi);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            }
            mIsPlayVoice = !mIsPlayVoice;
            // Persisted before the player is changed. apply() writes asynchronously, so this line
            // never blocks the UI thread.
            SPUtil.getAppSharePreferences(NormalPlayerActivity.this).edit().putBoolean("KEY_VOICE_STATUS", mIsPlayVoice).apply();
            mPanoPlayer.enableAudio(mIsPlayVoice);
        } else {
            showToast(getString(R.string.str_voice_toggle_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Switches between SD and HD. Calls within 600 ms of the last accepted click are dropped. It
     * works only during live play, not during replay.
     */
    private void definitionToggle() {
        if (!CanClickUtil.isCanClick(600)) {
            LogUtil.i("NormalPlayerActivity", "definitionToggle: return");
            return;
        }
        LogUtil.i("NormalPlayerActivity", "definitionToggle: ");
        if (mPanoPlayer != null && mIsPlaying) {
            if (mIsRecording) {
                mRecordStopState = RecordStopState.CHANGE_DEFINITION;
                alterRecordingDialog();
            } else {
                mRecordStopState = RecordStopState.BACK;
                stopPlay();
                // Runs 200 ms after stopPlay on mBaseActivityHandler. If mStreamType is neither 0
                // nor 1, no branch matches, and startPlay restarts with the type unchanged.
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // stream type 1 is shown as HD, 0 as SD
                        if (mStreamType == 1) {
                            mStreamType = 0;
                            binding.tvVerticalPlayDefinition.setText(R.string.str_SD);
                            binding.tvHorizontalPlayDefinition.setText(R.string.str_SD);
                        } else if (mStreamType == 0) {
                            mStreamType = 1;
                            binding.tvVerticalPlayDefinition.setText(R.string.str_HD);
                            binding.tvHorizontalPlayDefinition.setText(R.string.str_HD);
                        }
                        startPlay();
                    }
                }, 200);
            }
        } else {
            showToast(getString(R.string.str_definition_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Works only when the player is active and mReversePRI is set. Only the vertical icon tracks
     * mIsReverse.
     */
    private void upsideDownToggle() {
        if (mPanoPlayer != null && (mIsPlaying || mIsReplaying)) {
            if (mReversePRI) {
                mIsReverse = !mIsReverse;
                if (mIsReverse) {
                    binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                } else {
                    binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert_gray);
                }
                // The same argument goes to the player whether mIsReverse has just become true or
                // false.
                mPanoPlayer.setCamImageOrientation(1000);
            } else {
                showToast(getString(R.string.str_upside_down_not_support), Toast.LENGTH_SHORT);
            }
        } else {
            showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The countdown timer is cancelled first so it cannot change the controls while the landscape
     * layout is built. Live preview and record playback each set up their own layout.
     */
    private void showLandscapeView() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        if (!mIsRecordMode) {
            LogUtil.i("Test_dev", "实时预览切横屏");

            binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);

            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.VISIBLE);
            binding.constraintHorizontalLeftMenu.setVisibility(View.VISIBLE);

            // In landscape the video container fills the parent.
            ConstraintLayout.LayoutParams flContainerLayoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
            flContainerLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            flContainerLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.flContainer.setLayoutParams(flContainerLayoutParams);

            // Any open settings popup is dismissed so none stays on screen after the layout
            // changes.
            if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }
            if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                mYzwVerticalSettingPopupWindow.dismiss();
            }
            if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                mYzwKswPopupWindow.dismiss();
            }
            if (mIsSupportZoom) {
                binding.trSeekbarHorizontal.setVisibility(View.GONE);
                binding.rlSeekbarZoomVertical.setVisibility(View.VISIBLE);
            }

            if (mZoom == 2) {
                binding.tvCamSwitch.setVisibility(View.GONE);
                binding.ivHorizontalCamSwitch.setVisibility(View.VISIBLE);
            } else {
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            }
        } else {
            if (mIsSupportZoom) {
                binding.trSeekbarHorizontal.setVisibility(View.GONE);
                binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
            }
            if (mZoom == 2) {
                binding.tvCamSwitch.setVisibility(View.GONE);
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            }
            LogUtil.i("Test_dev", "录像回放切横屏 mRecPlayMode" + mRecPlayMode);
            // This is forced to true on every landscape entry during playback. The ternaries below
            // therefore always choose 12 or 2, and never 16 or 3.
            mIsOpenPicInPic = true;
            // With no login handle, splicing is taken as 0.
            int splicingMode = 0;
            if (mLoginHandle != null) {
                splicingMode = mLoginHandle.getVideoSplicing();
            }
            // A three-camera layout forces display mode 2 and main channel 0, whatever the earlier
            // display mode was.
            boolean isThreeCam = isThreeCam(splicingMode);
            if(isThreeCam){
                mDoubleChannelDisplayMode = 2;
                mDoubleChannelModeType = mIsOpenPicInPic  //画中画
                        ? 12
                        : 16;
                mDoubleChannelMainWindowChn = 0;
            }else{
                if (mDoubleChannelDisplayMode == 2) {
                    mDoubleChannelModeType = mIsOpenPicInPic  //画中画
                            ? 2
                            : 3;
                } else {
                    mDoubleChannelModeType = 1;
                }
                // The main window is channel 1 only when splicing is 3. It is 0 with no login
                // handle. This reads getVideoSplicing again instead of using splicingMode.
                mDoubleChannelMainWindowChn = (mLoginHandle == null || mLoginHandle.getVideoSplicing() != 3) ? 0 : 1;
            }

            // The GL view is set up only if the player and its view exist. Otherwise the fields
            // above still hold the computed values.
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                mPanoPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
                if(isThreeCam){
                    // Three-camera playback also turns off full screen and YUV stretch.
                    HSDisplayViewContext.setFullScreen(false, 0);
                    HSOpenGLESDisplayLibrary.GLYUVSetStretch(false);
                }
            }

            // Mode 2 is the event-set view and mode 1 is the time-axis view. Any other value gets
            // only the steps shared by all playback modes.
            if (mRecPlayMode == REC_EVENT_AGGREGATE_MODE) {
                LogUtil.i("Test_dev", "录像回放事件集模式切横屏");
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();

                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                binding.llVerticalBottom.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);

                binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                binding.ibtSwitchFull.setVisibility(View.GONE);
                binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams flContainerLayoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                flContainerLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                flContainerLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                binding.flContainer.setLayoutParams(flContainerLayoutParams);

                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                    mYzwKswPopupWindow.dismiss();
                }
            } else if (mRecPlayMode == REC_TIME_AXIS_MODE) {
                LogUtil.i("Test_dev", "录像回放时间轴模式切横屏");
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                binding.llVerticalBottom.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);

                changeViewForGunBallSmallScreen();

                if (isDoubleMode()) {
                    if (mDoubleChannelDisplayMode == 2) {
                        binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                    } else {
                        binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                    }
                    // Three-camera playback hides the display-mode button even in double mode.
                    binding.ibtGunBallDisplayModeFull.setVisibility(isThreeCam ? View.GONE : View.VISIBLE);

                    if(mDoubleChannelDisplayMode == 2) {
                        binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                        binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    }else{
                        // INVISIBLE keeps these buttons' space in the layout, while GONE in the
                        // single-channel case frees it.
                        binding.ibtSwitchFull.setVisibility(View.INVISIBLE);
                        binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                    }
                } else {
                    binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                    binding.ibtSwitchFull.setVisibility(View.GONE);
                    binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                }

                ConstraintLayout.LayoutParams flContainerLayoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                flContainerLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                flContainerLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                binding.flContainer.setLayoutParams(flContainerLayoutParams);

                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                    mYzwKswPopupWindow.dismiss();
                }
            }
            // This runs for every playback mode. In modes 1 and 2 it runs a second time, after the
            // call inside the branch.
            changeViewForGunBallSmallScreen();
        }
    }

    /**
     * Rebuilds the portrait layout; record mode depends on mRecPlayMode, live preview on zoom
     * support.
     */
    private void showPortraitView() {
        if (mIsRecordMode) {
            LoginHandle loginHandle = mLoginHandle;
            // Without a login handle, 0 is passed as the splicing value.
            boolean isDoubleChannel = isThreeCam(loginHandle != null ? loginHandle.getVideoSplicing() : 0);
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mDoubleChannelModeType = isDoubleChannel ? 10 : 0;
                // The main window channel is reset to 0 on every portrait switch; stretch is only
                // ever enabled here, never turned off.
                mDoubleChannelMainWindowChn = 0;
                mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                if (isDoubleChannel) {
                    mPanoPlayer.getGLFisheyeView().setStretch(true);
                }
            }
            binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ibtSwitchFull.setVisibility(View.GONE);
            binding.ibtPictureCtrlFull.setVisibility(View.GONE);
            if (mIsSupportZoom) {
                binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
                binding.trSeekbarHorizontal.setVisibility(View.GONE);
            }
            if (mZoom == 2) {
                binding.tvCamSwitch.setVisibility(View.GONE);
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            }
            // cancel() followed by start() restarts the hide countdown from its full duration
            // instead of continuing the old one.
            if (!mIsReplaying && !isSelectFilter) {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.start();
                }
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }

            LogUtil.i("Test_xhm", "录像回放切换为竖屏");
            if (mRecPlayMode == REC_EVENT_AGGREGATE_MODE) {
                LogUtil.i("Test_xhm", "录像回放事件集模式切换为竖屏");
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.llVerticalBottomPlay.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                // With width and height 0 (match constraints), "h,W:H" makes height follow width:
                // a 1080 px wide container is 1080*18/16 = 1215 px high in double mode, 1080*3/4 =
                // 810 px otherwise.
                layoutParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,4:3";
                layoutParams.width = 0;
                layoutParams.height = 0;
                binding.flContainer.setLayoutParams(layoutParams);
            } else if (mRecPlayMode == REC_TIME_AXIS_MODE) {
                LogUtil.i("Test_xhm", "录像回放时间轴模式切竖屏");
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
                // The time ruler and segment reload appear only when the cloud tips are hidden and
                // at least one segment was found.
                if (binding.llNoOpenUcloudTips.getVisibility() != View.VISIBLE && mSegmentFileList.size() != 0) {
                    LogUtil.i("xdt_test_20201215", "0");
                    binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                    searchRecordSucceed();
                }
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                layoutParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,4:3";
                layoutParams.width = 0;
                layoutParams.height = 0;
                binding.flContainer.setLayoutParams(layoutParams);
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                    mYzwKswPopupWindow.dismiss();
                }
            }
            // Must run after the mode branches: an open calendar hides the playback bar and time
            // ruler even if a branch just made them visible.
            if (binding.llRecordCalendar.getVisibility() == View.VISIBLE) {
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
            }
            // Runs for every record play mode, including values other than 1 and 2, which skip
            // both branches.
            changeViewForGunBallSmallScreen();
        } else {
            LogUtil.i("Test_xhm", "实时预览切换为竖屏");
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            binding.llVerticalBottom.setVisibility(View.VISIBLE);
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
            binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
            layoutParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,4:3";
            layoutParams.width = 0;
            layoutParams.height = 0;
            binding.flContainer.setLayoutParams(layoutParams);
            if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }
            if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                mYzwVerticalSettingPopupWindow.dismiss();
            }
            if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                mYzwKswPopupWindow.dismiss();
            }
            if (mIsSupportZoom) {
                binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
                binding.trSeekbarHorizontal.setVisibility(View.VISIBLE);
            }
            if (mZoom == 2) {
                binding.tvCamSwitch.setVisibility(View.VISIBLE);
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            } else {
                binding.tvCamSwitch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Press-and-hold intercom: checks play state, speak permission, recording state and intercom
     * permission in that order before reacting to the gesture.
     */
    private boolean speakControl(View v, MotionEvent event) {
        if (!mIsPlaying) {
            return true;
        }
        if (!mSpeakPRI) {
            showToast(getResources().getString(R.string.str_speak_not_support), Toast.LENGTH_SHORT);
            return true;
        }
        // While recording, the first touch records OPEN_SPEAK as the reason and asks to stop
        // recording instead of talking; once the state is OPEN_SPEAK, later touches fall through
        // to the intercom.
        if (mIsRecording && mRecordStopState != RecordStopState.OPEN_SPEAK) {
            mRecordStopState = RecordStopState.OPEN_SPEAK;
            alterRecordingDialog();
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs; every other path consumes the event.
            return false;
        }
        if (!checkPermissionForIntercom()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The speaking UI and the disabled menus are only applied when startSpeak reports
                // success; it is called again on every ACTION_MOVE.
                if (mPanoPlayer.startSpeak()) {
                    binding.tvSpeaking.setVisibility(View.VISIBLE);
                    binding.ivVerticalPlaySpeak.setImageResource(R.drawable.preview_btn_bigintercom);
                    binding.ivHorizontalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom);
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_intercom);
                    stopScreenSwitch();
                    changeViewEnable(false);   //对讲时禁止点击菜单栏
                }
                return true;
            // Release and cancel always stop speaking and restore the idle UI, whether or not
            // startSpeak succeeded.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPanoPlayer.stopSpeak();
                binding.tvSpeaking.setVisibility(View.GONE);
                binding.ivVerticalPlaySpeak.setImageResource(R.drawable.preview_btn_bigintercom_gray);
                binding.ivHorizontalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom_white);
                binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt);
                startScreenSwitch();
                changeViewEnable(true);
                return true;
        }
        return true;
    }

    private enum YtAction {
LEFT,
RIGHT,
TOP,
DOWN;
    }

    /**
     * DOWN sets one direction flag only with PTZ permission; UP or CANCEL clears all four flags
     * and the background regardless of permission or direction. Always returns false so the view's
     * own touch handling still runs.
     */
    private boolean ytActionControl(YtAction action, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mPTZPRI) {
                if (action == YtAction.LEFT) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_left);
                    mIsLeftPressed = true;
                } else if (action == YtAction.RIGHT) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_right);
                    mIsRightPressed = true;
                } else if (action == YtAction.TOP) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_up);
                    mIsUpPressed = true;
                } else if (action == YtAction.DOWN) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_down);
                    mIsDownPressed = true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt);
            mIsRightPressed = false;
            mIsLeftPressed = false;
            mIsUpPressed = false;
            mIsDownPressed = false;
        }
        return false;
    }

    private void screenshot() {
        // Screenshots are allowed during live play or replay, unlike recording, which needs live
        // play.
        if (mPanoPlayer == null || !(mIsPlaying || mIsReplaying)) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (checkPermissionForSaveScreenshotsAndVideos()) {
            String imageSavePath = null;
            FileOutputStream fileOutputStream = null;
            try {
                String imagePath = GlobalDefines.getImageFilePath();
                if (imagePath == null) {
                    showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    return;
                }
                Bitmap bitmap = mPanoPlayer.screenShot();
                // Camera mode 1 combines channel 1's frame with the main frame; mode 3 adds
                // channels 1 and 2. Other modes save the main frame alone.
                if (mCameraMode == 1) {
                    bitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmap, mPanoPlayer.screenShotDoubleChannel(1));
                } else if (mCameraMode == 3) {
                    bitmap = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmap, mPanoPlayer.screenShotDoubleChannel(1), mPanoPlayer.screenShotDoubleChannel(2), 0);
                }
                // The null check covers both the raw screenshot and the combined result.
                if (bitmap != null) {
                    File screenshotPath = new File(imagePath);
                    if (!screenshotPath.exists()) {
                        screenshotPath.mkdirs();
                    }
                    String screenshotFileName = GlobalDefines.getScreenshotFileName(GlobalDefines.getFileNameSimpleDateFormat().format(new Date()), mDeviceID);
                    File file = new File(screenshotPath.getAbsolutePath() + File.separator + screenshotFileName);
                    // The path is stored before the stream is opened so the failure handler
                    // receives it if writing fails; a failure earlier passes null.
                    imageSavePath = file.getAbsolutePath();
                    fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                    GlobalDefines.updateMediaStore(this, new String[]{imageSavePath});
                    // Recycling has its own try so an error here does not show the failure toast
                    // after a successful save.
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
                handleSaveFileFailed(imageSavePath);
            } finally {
                IOManager.closeOutStream(fileOutputStream);
            }
        }
    }

    private void record() {
        if (mPanoPlayer == null || !mIsPlaying) {
            showToast(getString(R.string.str_record_limit), Toast.LENGTH_SHORT);
            return;
        }
        // The same control toggles recording: stops if active, otherwise starts a new file.
        if (mIsRecording) {
            stopRecord();
        } else {
            if (checkPermissionForSaveScreenshotsAndVideos()) {
                String recordSavePath = null;
                try {
                    String videoPath = GlobalDefines.getVideoFilePath();
                    if (videoPath == null) {
                        showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                        return;
                    }
                    File videoParentFolder = new File(videoPath);
                    if (!videoParentFolder.exists()) {
                        videoParentFolder.mkdirs();
                    }
                    String recordFileName = GlobalDefines.getRecordFileName(GlobalDefines.getFileNameSimpleDateFormat().format(new Date()), mDeviceID);
                    recordSavePath = videoPath + File.separator + recordFileName;
                    mPanoPlayer.startRecord(recordSavePath);
                    // The path is kept only after startRecord returns without throwing.
                    mRecordFilePath = recordSavePath;
                    binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record);
                    binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_0081e2));
                    binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record);
                    binding.llRecording.setVisibility(View.VISIBLE);
                    AnimationDrawable mAnimation = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
                    if (mAnimation != null) {
                        mAnimation.stop();
                        mAnimation.start();
                    }
                    // The flag is set only after the UI switch succeeds; the catch below resets it
                    // and restores the idle icons.
                    mIsRecording = true;
                    if (mRecordCountDownTimer != null) {
                        mRecordCountDownTimer.cancel();
                        mRecordCountDownTimer.start();
                    } else {
                        // 180000 ms = 3 minutes with a 1000 ms interval; onTick does nothing, so
                        // the only effect is the automatic stop in onFinish.
                        mRecordCountDownTimer = new RecordCountDownTimer(this, 180000L, 1000L);
                        // cancel() before start() lets both branches restart the three-minute
                        // limit from its full length.
                        mRecordCountDownTimer.cancel();
                        mRecordCountDownTimer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
                    handleSaveFileFailed(recordSavePath);
                    mIsRecording = false;
                    binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
                    binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
                    binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);
                    AnimationDrawable mAnimation = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
                    if (mAnimation != null) {
                        mAnimation.stop();
                    }
                    binding.llRecording.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Static nested class holding only a WeakReference, so a pending three-minute timer does not
     * keep the activity reachable; onFinish must handle a cleared reference.
     */
    static class RecordCountDownTimer extends CountDownTimer {
        WeakReference<NormalPlayerActivity> mWeakReference;

        public RecordCountDownTimer(NormalPlayerActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {//计时完毕时触发
            NormalPlayerActivity activity = mWeakReference.get();
            LogUtil.i("NormalPlayerActivity", "countDownTimer auto stopRecord");
            // Stops only if the activity is still reachable and still recording, so a timer firing
            // after a manual stop or after the activity is gone does nothing.
            if (activity != null && activity.mIsRecording) {
                activity.stopRecord();
                activity.dismissConfirmAndCancelDialog();
            }
        }
    }

    /**
     * 停止录像
     */
    private void stopRecord() {
        // The success and failure paths both clear mIsRecording and reset the record buttons and
        // indicator, so the UI never stays in the recording state. Only the success path notifies
        // the media store and shows the success toast.
        try {
            mPanoPlayer.stopRecord();

            // Only a known file path is handed to the media store; with a null path the stop still
            // completes and the toast still shows.
            if (mRecordFilePath != null) {
                GlobalDefines.updateMediaStore(this, new String[]{mRecordFilePath});
            }
            mIsRecording = false;
            // 设置录像按钮
            binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
            binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
            binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);

            showToast(getString(R.string.str_record_success), Toast.LENGTH_SHORT);
            // The indicator's background is stopped only if one is set; a view with no background
            // yields null here.
            AnimationDrawable ad = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
            if (null != ad) {
                ad.stop();
            }
            binding.llRecording.setVisibility(View.GONE);

        } catch (Exception ex) {
            // Failure path: same UI reset as above, but no media store update and no toast.
            ex.printStackTrace();
            mIsRecording = false;
            binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
            binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
            binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);

            AnimationDrawable ad = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
            if (null != ad) {
                ad.stop();
            }
            binding.llRecording.setVisibility(View.GONE);
        }
    }

    /**
     * 保存文件失败时删除该文件
     */
    private void handleSaveFileFailed(String filePath) {
        // Deletes a partly written file. A null path or a missing file is a no-op, the delete
        // result is ignored, and any exception is logged and swallowed, so this never throws.
        try {
            if (filePath != null) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示设置popUpWindow
     */
    private void showLightParamSetting(View anchor, PanoPlayerActivity.PopupType popupType) {

        // Settings are only offered while a player exists and is playing; otherwise a hint toast
        // is shown and no popup is created.
        if (null == mPanoPlayer || !mIsPlaying) {
            showToast(getString(R.string.str_light_image_sensibility_limit), Toast.LENGTH_SHORT);
            return;
        }

        // Close any popup still on screen before building a new one, so repeated taps never stack
        // windows.
        if (null != mLightParamPopupWindow) {
            if (mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }
            mLightParamPopupWindow = null;
        }

        mLightParamPopupWindow = new PopupWindow();
        mLightParamPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLightParamPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable must be set for outside touches to dismiss the popup; a
        // transparent one keeps the layout's own look.
        mLightParamPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLightParamPopupWindow.setOutsideTouchable(true);
        mLightParamPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        // The six branches fill the same three-option layout. The vertical and horizontal variants
        // differ only in the inflated layout file; the three kinds differ in icon, labels, stored
        // field and player call.
        if (popupType == PanoPlayerActivity.PopupType.SENSITIVITY_VERTICAL) {

            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_vertical_layout, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_popup_light_setting_icon);
            TextView textView1 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text1);
            TextView textView2 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text2);
            TextView textView3 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text3);
            imageView.setImageResource(R.drawable.ic_sensitivity_control);
            textView1.setText(R.string.str_sensitivity_low);
            textView2.setText(R.string.str_sensitivity_normal);
            textView3.setText(R.string.str_sensitivity_high);

            // Highlights the option matching the stored level. All three colours are set here
            // because the popup may reopen after another option was chosen.
            if (mSensitivityStatus == 0x01) {
                textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mSensitivityStatus == 0x02) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mSensitivityStatus == 0x03) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
            }

            // The field is updated before the call, so the value sent and the value kept always
            // match. The new colours apply to this popup at once; the next popup reads the field.
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSensitivityStatus = 1;
                    mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSensitivityStatus = 2;
                    mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSensitivityStatus = 3;
                    mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
            });
            mLightParamPopupWindow.setContentView(contentView);
        } else if (popupType == PanoPlayerActivity.PopupType.IMAGE_VERTICAL) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_vertical_layout, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_popup_light_setting_icon);
            TextView textView1 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text1);
            TextView textView2 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text2);
            TextView textView3 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text3);
            imageView.setImageResource(R.drawable.preview_btn_imageset);
            textView1.setText(R.string.str_image_open);
            textView2.setText(R.string.str_image_close);
            textView3.setText(R.string.str_auto);

            // All options start unhighlighted, so a units digit other than 1 to 3 leaves none
            // highlighted.
            textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
            textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
            textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            // 个位为当前所选模式
            switch (mStarLightStatus % 10) {
                case 0x01:
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    break;
                case 0x02:
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    break;
                case 0x03:
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    break;
            }

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Star-light options send 1001, 1002 or 1003 with the same extra arguments as
                    // the light popup.
                    mPanoPlayer.setStarLightParam(1001, 0, true);
                    // The tens digit is always taken from the login handle, not from the current
                    // field, and the units digit is replaced with the chosen option. Example: a
                    // handle status of 23 with option 1 gives 23 / 10 * 10 + 1 = 21; with option 3
                    // it gives 23.
                    mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 1;
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setStarLightParam(1002, 0, true);
                    mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 2;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setStarLightParam(1003, 0, true);
                    mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 3;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
            });

            mLightParamPopupWindow.setContentView(contentView);
        } else if (popupType == PanoPlayerActivity.PopupType.LIGHT_VERTICAL) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_vertical_layout, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_popup_light_setting_icon);
            TextView textView1 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text1);
            TextView textView2 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text2);
            TextView textView3 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text3);
            imageView.setImageResource(R.drawable.preview_btn_lightcontrol);
            textView1.setText(R.string.str_light_open);
            textView2.setText(R.string.str_light_close);
            textView3.setText(R.string.str_auto);

            // Highlight follows the stored code rather than the option's position, so the codes
            // here must match those sent in the click handlers below.
            if (mLightStatus == 1001) {
                textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mLightStatus == 1002) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mLightStatus == 1003) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
            }

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player is called first and the field updated after, so mLightStatus
                    // records the code that was sent.
                    mPanoPlayer.setLightParam(1001, 0, true);
                    mLightStatus = 1001;
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setLightParam(1002, 0, true);
                    mLightStatus = 1002;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setLightParam(1003, 0, true);
                    mLightStatus = 1003;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
            });
            mLightParamPopupWindow.setContentView(contentView);
        } else if (popupType == PanoPlayerActivity.PopupType.SENSITIVITY_HORIZONTAL) {
            // Same logic as the vertical sensitivity branch; only the layout differs.
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_popup_light_setting_icon);
            TextView textView1 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text1);
            TextView textView2 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text2);
            TextView textView3 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text3);
            imageView.setImageResource(R.drawable.ic_sensitivity_control);
            textView1.setText(R.string.str_sensitivity_low);
            textView2.setText(R.string.str_sensitivity_normal);
            textView3.setText(R.string.str_sensitivity_high);

            if (mSensitivityStatus == 0x01) {
                textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mSensitivityStatus == 0x02) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mSensitivityStatus == 0x03) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
            }

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSensitivityStatus = 1;
                    mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSensitivityStatus = 2;
                    mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSensitivityStatus = 3;
                    mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
            });
            mLightParamPopupWindow.setContentView(contentView);
        } else if (popupType == PanoPlayerActivity.PopupType.IMAGE_HORIZONTAL) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_popup_light_setting_icon);
            TextView textView1 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text1);
            TextView textView2 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text2);
            TextView textView3 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text3);
            imageView.setImageResource(R.drawable.preview_btn_imageset);
            textView1.setText(R.string.str_image_open);
            textView2.setText(R.string.str_image_close);
            textView3.setText(R.string.str_auto);

            textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
            textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
            textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            // 个位为当前所选模式
            switch (mStarLightStatus % 10) {
                case 0x01:
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    break;
                case 0x02:
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    break;
                case 0x03:
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    break;
            }

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setStarLightParam(1001, 0, true);
                    mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 1;
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setStarLightParam(1002, 0, true);
                    mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 2;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setStarLightParam(1003, 0, true);
                    mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 3;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
            });
            mLightParamPopupWindow.setContentView(contentView);
        } else if (popupType == PanoPlayerActivity.PopupType.LIGHT_HORIZONTAL) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_popup_light_setting_icon);
            TextView textView1 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text1);
            TextView textView2 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text2);
            TextView textView3 = (TextView) contentView.findViewById(R.id.tv_popup_light_setting_text3);
            imageView.setImageResource(R.drawable.preview_btn_lightcontrol);
            textView1.setText(R.string.str_light_open);
            textView2.setText(R.string.str_light_close);
            textView3.setText(R.string.str_auto);

            if (mLightStatus == 1001) {
                textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mLightStatus == 1002) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else if (mLightStatus == 1003) {
                textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
            }

            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setLightParam(1001, 0, true);
                    mLightStatus = 1001;
                    textView1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setLightParam(1002, 0, true);
                    mLightStatus = 1002;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    textView3.setTextColor(getResources().getColor(R.color.color_ffffff));
                }
            });
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPanoPlayer.setLightParam(1003, 0, true);
                    mLightStatus = 1003;
                    textView1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    textView3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
            });
            mLightParamPopupWindow.setContentView(contentView);
        }

        // The y offset of minus the anchor height lifts the popup so its top lines up with the
        // anchor's top edge instead of its bottom. Example: a 120 px anchor gives an offset of
        // -120, so the popup covers the anchor rather than dropping below it.
        mLightParamPopupWindow.showAsDropDown(anchor, 0, -anchor.getHeight());
    }

    // 显示预置位设置弹窗
    private void showYzwSetting() {
        // Presets can only be edited over a live picture.
        if(mPanoPlayer == null || !mIsPlaying) {
            showToast(getString(R.string.str_yzw_limit), Toast.LENGTH_SHORT);
            return;
        }
        // Any earlier popup is dismissed and dropped, so only one is ever on screen.
        if(mYzwVerticalSettingPopupWindow != null) {
            if(mYzwVerticalSettingPopupWindow.isShowing()) {
                mYzwVerticalSettingPopupWindow.dismiss();
            }
            mYzwVerticalSettingPopupWindow = null;
        }
        mYzwVerticalSettingPopupWindow = new PopupWindow();
        mYzwVerticalSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mYzwVerticalSettingPopupWindow.setOutsideTouchable(true);
        mYzwVerticalSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mYzwVerticalSettingPopupWindow.setWidth(binding.llVerticalBottom.getWidth() / 2);
            mYzwVerticalSettingPopupWindow.setHeight(binding.constraintVerticalBottomSubView2.getHeight());

            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_yzw_setting, null);
            RecyclerView recyclerViewVertical = contentView.findViewById(R.id.recycler_normal_player_vertical_yzw);
            LinearLayoutManager layoutManagerVertical = new CustomLinearLayoutManager(NormalPlayerActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerViewVertical.setLayoutManager(layoutManagerVertical);

            // Each adapter is built once and reused. Both share mYzwSparseArray, so later opens
            // only refresh it.
            if(mYzwVerticalAdapter == null) {
                mYzwVerticalAdapter = new YzwAdapter(mPTZXCount, NormalPlayerActivity.this, true, mYzwSparseArray);
            } else {
                mYzwVerticalAdapter.notifyDataSetChanged();
            }
            recyclerViewVertical.setAdapter(mYzwVerticalAdapter);

            mYzwVerticalSettingPopupWindow.setContentView(contentView);
            // With bar width W and anchor width a, x = -(W/2 - a) lines the popup's right edge up
            // with the anchor's right edge. For W = 1080 and a = 200, x is -340. The y shift lifts
            // the popup by its own height plus the anchor's height, so it sits above the anchor.
            mYzwVerticalSettingPopupWindow.showAsDropDown(binding.llVerticalPlayYzw, -(binding.llVerticalBottom.getWidth() / 2 - binding.llVerticalPlayYzw.getWidth()), -(binding.constraintVerticalBottomSubView2.getHeight() + binding.llVerticalPlayYzw.getHeight()));
        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mYzwVerticalSettingPopupWindow.setWidth(binding.flContainer.getWidth() / 2);
            mYzwVerticalSettingPopupWindow.setHeight(binding.flContainer.getHeight() / 2);

            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_yzw_setting, null);
            RecyclerView recyclerViewVertical = contentView.findViewById(R.id.recycler_normal_player_vertical_yzw);
            LinearLayoutManager layoutManagerHorizontal = new CustomLinearLayoutManager(NormalPlayerActivity.this, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewVertical.setLayoutManager(layoutManagerHorizontal);
            if(mYzwHorizontalAdapter == null) {
                mYzwHorizontalAdapter = new YzwAdapter(mPTZXCount, NormalPlayerActivity.this, false, mYzwSparseArray);
            } else {
                mYzwHorizontalAdapter.notifyDataSetChanged();
            }
            recyclerViewVertical.setAdapter(mYzwHorizontalAdapter);

            mYzwVerticalSettingPopupWindow.setContentView(contentView);
            // The popup is half the container wide, so -(C/4 - a/2) centres it on the anchor. It
            // is lifted by its height plus the bottom menu, less 10dp of overlap.
            mYzwVerticalSettingPopupWindow.showAsDropDown(binding.ivHorizontalPlayYzw, -(binding.flContainer.getWidth() / 4 - binding.ivHorizontalPlayYzw.getWidth() / 2), -(binding.flContainer.getHeight() / 2 + binding.constraintHorizontalBottomMenuPlay.getHeight() - GlobalDefines.dp2px(NormalPlayerActivity.this, 10.0F)));
        }
    }

    // 显示预置位/移动跟踪设置弹窗
    private void showYzwKswSetting() {
        if(!mPTZXPRI && !mYdgzPRI) {
            showToast(getString(R.string.str_device_no_preset_position_function), Toast.LENGTH_SHORT);
            return;
        }
        // Unlike showYzwSetting, this returns without a toast when nothing is playing.
        if(mPanoPlayer == null || !mIsPlaying) {
            return;
        }
        // The window is reused, but its content is inflated fresh on every open.
        if(mYzwKswPopupWindow == null) {
            mYzwKswPopupWindow = new PopupWindow();
        }
        mYzwKswPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mYzwKswPopupWindow.setOutsideTouchable(true);
        mYzwKswPopupWindow.setFocusable(true);
        mYzwKswPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        mYzwKswPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mYzwKswPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

        View contentView = LayoutInflater.from(this).inflate(R.layout.view_yzw_ksw, null);
        ConstraintLayout selectLayout = contentView.findViewById(R.id.cl_yzw_ksw_select_layout);
        LinearLayout yzwLayout = contentView.findViewById(R.id.ll_yzw_layout);
        LinearLayout kswLayout = contentView.findViewById(R.id.ll_ksw_layout);
        ImageView yzwArrow = contentView.findViewById(R.id.iv_yzw_arrow);
        ImageView kswArrow = contentView.findViewById(R.id.iv_ksw_arrow);
        // The tab selector appears only when both features can show content. The presets tab is
        // selected first.
        if(mPTZXPRI && mPTZXCount > 0 && mYdgzPRI) {
            selectLayout.setVisibility(View.VISIBLE);
            yzwLayout.setVisibility(View.VISIBLE);
            yzwArrow.setVisibility(View.VISIBLE);
            kswLayout.setVisibility(View.GONE);
            kswArrow.setVisibility(View.INVISIBLE);
            TextView yzw = contentView.findViewById(R.id.tv_yzw);
            TextView ydgz = contentView.findViewById(R.id.tv_ydgz);
            yzw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked label's grandparent is taken to be the view holding both arrows
                    // and both layouts. This depends on the nesting in view_yzw_ksw.
                    View view = (View) v.getParent().getParent();
                    if(view != null) {
                        ImageView yzwArrow = view.findViewById(R.id.iv_yzw_arrow);
                        ImageView kswArrow = view.findViewById(R.id.iv_ksw_arrow);
                        yzwArrow.setVisibility(View.VISIBLE);
                        kswArrow.setVisibility(View.INVISIBLE);
                        LinearLayout yzwLayout = view.findViewById(R.id.ll_yzw_layout);
                        LinearLayout kswLayout = view.findViewById(R.id.ll_ksw_layout);
                        yzwLayout.setVisibility(View.VISIBLE);
                        kswLayout.setVisibility(View.GONE);
                    }
                }
            });
            ydgz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = (View) v.getParent().getParent();
                    if(view != null) {
                        ImageView yzwArrow = view.findViewById(R.id.iv_yzw_arrow);
                        ImageView kswArrow = view.findViewById(R.id.iv_ksw_arrow);
                        yzwArrow.setVisibility(View.INVISIBLE);
                        kswArrow.setVisibility(View.VISIBLE);
                        LinearLayout yzwLayout = view.findViewById(R.id.ll_yzw_layout);
                        LinearLayout kswLayout = view.findViewById(R.id.ll_ksw_layout);
                        yzwLayout.setVisibility(View.GONE);
                        kswLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if(mPTZXPRI && mPTZXCount > 0) {
            selectLayout.setVisibility(View.GONE);
            yzwLayout.setVisibility(View.VISIBLE);
            kswLayout.setVisibility(View.GONE);
        } else if(mYdgzPRI) {
            selectLayout.setVisibility(View.GONE);
            yzwLayout.setVisibility(View.GONE);
            kswLayout.setVisibility(View.VISIBLE);
        }
        // Measured up front because the show offsets below need the popup's own size.
        // Integer.MAX_VALUE >> 1 is 0x3FFFFFFF, the largest size a MeasureSpec can carry beside
        // its two mode bits.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST));

        if(mPTZXPRI && mPTZXCount > 0) {
            RecyclerView recyclerViewVertical = contentView.findViewById(R.id.recycler_normal_player_vertical_yzw);
            LinearLayoutManager layoutManagerVertical = new CustomLinearLayoutManager(NormalPlayerActivity.this, LinearLayoutManager.VERTICAL, false);
            recyclerViewVertical.setLayoutManager(layoutManagerVertical);
            if (mYzwVerticalAdapter == null) {
                mYzwVerticalAdapter = new YzwAdapter(mPTZXCount, NormalPlayerActivity.this, true, mYzwSparseArray);
            } else {
                mYzwVerticalAdapter.notifyDataSetChanged();
            }
            recyclerViewVertical.setAdapter(mYzwVerticalAdapter);
        }

        // 移动跟踪功能
        if(mYdgzPRI) {
            Button ksw = contentView.findViewById(R.id.btn_ksw_show);
            if(mMotionTrackImage == null) {
                ksw.setText(R.string.str_ksw);
                ksw.setBackground(null);
            } else {
                ksw.setText("");
                ksw.setBackground(new BitmapDrawable(mMotionTrackImage));
            }

            Button kssk = contentView.findViewById(R.id.btn_ksw_set);
            kssk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The command goes out before the screenshot. If the screenshot fails, the
                    // command has still been sent, and the stored image and button stay unchanged.
                    mPanoPlayer.setMotionTrackParam(0, 1001, 0);
                    Bitmap bitmap = getPTZXImage();
                    if(bitmap != null) {
                        DeviceManager.getInstance().updateMotionTrackInfo(mDeviceID, bitmap);
                        // The set button shares its parent with btn_ksw_show, so the preview is
                        // found from there.
                        View view = (View) v.getParent();
                        if(view != null) {
                            Button kssk = view.findViewById(R.id.btn_ksw_show);
                            kssk.setText("");
                            kssk.setBackground(new BitmapDrawable(bitmap));
                            mMotionTrackImage = bitmap;
                        }
                    }
                }
            });

            CheckBox kswCheckBox = contentView.findViewById(R.id.cb_ksw);
            // Status 1 means on and 2 means off. Any other value leaves the box unchecked and
            // disabled.
            if(mMotionTrackStatus == 1) {
                kswCheckBox.setChecked(true);
            } else if(mMotionTrackStatus == 2) {
                kswCheckBox.setChecked(false);
            } else {
                kswCheckBox.setChecked(false);
                kswCheckBox.setEnabled(false);
            }
            // The listener is attached only after the box has been given its initial state, so
            // restoring that state sends nothing to the device. Only a user toggle sends a
            // command.
            kswCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        mPanoPlayer.setMotionTrackParam(0, 1002, 1100);
                        mMotionTrackStatus = 1;
                    } else {
                        mPanoPlayer.setMotionTrackParam(0, 1002, 1101);
                        mMotionTrackStatus = 2;
                    }
                }
            });
        }
        mYzwKswPopupWindow.setContentView(contentView);
        mYzwKswPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.ivVerticalPlayYzw.setImageResource(R.drawable.preview_btn_preposition_gray);
                binding.ivHorizontalPlayYzw.setImageResource(R.drawable.preview_btn_preposition_white);
            }
        });
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Left-aligned with the anchor, with the popup's bottom at the anchor's top.
            mYzwKswPopupWindow.showAsDropDown(binding.llVerticalPlayYzw, 0, -(contentView.getMeasuredHeight() + binding.llVerticalPlayYzw.getHeight()));
        } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Centres the measured popup over the anchor and lifts it above the bottom menu, less
            // 10dp.
            mYzwKswPopupWindow.showAsDropDown(binding.ivHorizontalPlayYzw, -(contentView.getMeasuredWidth() - binding.ivHorizontalPlayYzw.getWidth()) / 2, -(contentView.getMeasuredHeight() + binding.constraintHorizontalBottomMenuPlay.getHeight() - GlobalDefines.dp2px(NormalPlayerActivity.this, 10.0F)));
        }
        binding.ivVerticalPlayYzw.setImageResource(R.drawable.preview_btn_preposition);
        binding.ivHorizontalPlayYzw.setImageResource(R.drawable.preview_btn_preposition);
    }

    public void invokeYzwLocation(int itemPosition) {
        LogUtil.d("NormalPlayerActivity", "invokeYzwLocation itemPosition = " + itemPosition);
        // Ignored until both a player and a login handle exist.
        if(mPanoPlayer == null || mLoginHandle == null) {
            return;
        }
        mPanoPlayer.callPTZXLocation(0, itemPosition);
    }

    public void setYzwLocation(int itemPosition) {
        LogUtil.d("NormalPlayerActivity", "setYzwLocation itemPosition = " + itemPosition);
        // Each save gets a new ID, and the thread is started with the current value. Cancelling
        // bumps the ID again, so it no longer matches the one that thread holds.
        mYzwSetID++;
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetYzwLocation();
            }
        });
        new YzwSetThread(mYzwSetID, NormalPlayerActivity.this, itemPosition, mDeviceID, mLoginHandle).start();
    }

    private void stopSetYzwLocation() {
        LogUtil.d("NormalPlayerActivity", "stopSetYzwLocation");
        // Bumping the ID here makes the running save's ID out of date. The loading dialog is
        // closed right away instead of waiting for the thread.
        mYzwSetID++;
        dismissLoadingDialog();
    }

    // 移动跟踪截图
    private Bitmap getPTZXImage() {
        Bitmap bitmap = null;
        // Returns null when nothing is playing or the screenshot fails.
        if(mPanoPlayer != null && mIsPlaying) {
            Bitmap temp = mPanoPlayer.screenShot();
            if(temp == null) {
                return null;
            }

            // The frame is scaled by the ratio of the PTZX size to the capture size.
            float widthScale = Defines._PTZXWidth / Defines._capWidth;
            float heightScale = Defines._PTZXHeight / Defines._capHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(widthScale, heightScale);

            bitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
            // Only the scaled copy is kept and returned.
            temp.recycle();
        }
        return bitmap;
    }

    /**
     * Each back press does one thing: it closes the first open popup, then asks about recording,
     * then leaves landscape, then asks about downloads, and only then leaves. Play types other
     * than 0 and 1 fall through and do nothing.
     */
    private void back() {
        if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
        } else if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
            mYzwVerticalSettingPopupWindow.dismiss();
        } else if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
            mYzwKswPopupWindow.dismiss();
        } else {
            if (mIsRecording) {
                // Set to BACK in both branches, so stopping a recording from here runs no
                // follow-up action afterwards.
                mRecordStopState = RecordStopState.BACK;
                alterRecordingDialog();
            } else {
                mRecordStopState = RecordStopState.BACK;
                if (mPlayType == 0) {
                    if (!isPortrait) {
                        toggleScreen();
                    } else {
                        // While a recording file downloads, confirming stops the download and the
                        // activity stays open.
                        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                            showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    stopDownLoadRec(mDLFileListPosition);
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                        } else {
                            showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    if (null != mPanoPlayer) {
                                        LogCollectManager.submitPreviewLogInfo(mPanoPlayer.getPreviewConditionsInfo());
                                    }
                                    // A new cover is only saved during live playback, and the home
                                    // page is restarted to refresh that single row only when the
                                    // save worked.
                                    final boolean isHaveReturnData = updateDeviceFace();
                                    if (isHaveReturnData) {
                                        Intent intent = new Intent(NormalPlayerActivity.this, HomePageActivity.class);
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM", true);
                                        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                                        startActivity(intent);
                                    }
                                    finish();
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                        }
                    }
                } else if (mPlayType == 1) {
                    if (!isPortrait) {
                        toggleScreen();
                    } else {
                        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                            showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    stopDownLoadRec(mDLFileListPosition);
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                        } else {
                            // In replay-only mode the page leaves without a confirmation and tears
                            // the player down first.
                            if (mIsOnlyShowReplay) {
                                if (mIsPlaying) {
                                    stopPlay();
                                }
                                if (mIsRecordMode) {
                                    // mRecType 1 stops cloud playback and 0 stops the other
                                    // playback; any other value stops neither.
                                    if (mRecType == CLOUD_MODE) {
                                        stopPlayCloudBack();
                                    } else if (mRecType == TFCARD_MODE) {
                                        stopPlayBack();
                                    }
                                }
                                if (mPanoPlayer != null) {
                                    if (mPanoPlayer.getGLFisheyeView() != null) {
                                        // The GL view is cleared and removed from the container
                                        // before release(), and mPanoPlayer is nulled so later
                                        // calls see no player.
                                        mPanoPlayer.getGLFisheyeView().clearData(true);
                                        mPanoPlayer.getGLFisheyeView().clearSurface();
                                        if (binding.flContainer != null) {
                                            binding.flContainer.removeView(mPanoPlayer.getGLFisheyeView());
                                        }
                                    }
                                    mPanoPlayer.release();
                                    mPanoPlayer = null;
                                }
                                finish();
                            } else {
                                showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        finish();
                                    }

                                    @Override
                                    public void onCancelClick() {
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 结束录像确认弹窗
     */
    private void alterRecordingDialog() {
        showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_stop_record_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                try {
                    // The countdown is cancelled before stopRecord() so it cannot fire against a
                    // recording that has already stopped.
                    if (mRecordCountDownTimer != null) {
                        mRecordCountDownTimer.cancel();
                    }
                    mPanoPlayer.stopRecord();
                    if (mRecordFilePath != null) {
                        // Registers the finished file with the media store so it appears in the
                        // gallery.
                        GlobalDefines.updateMediaStore(NormalPlayerActivity.this, new String[]{mRecordFilePath});
                    }
                    mIsRecording = false;
                    binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
                    binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
                    binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);
                    showToast(getString(R.string.str_record_success), Toast.LENGTH_SHORT);
                    AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
                    // The null check covers a view that has no background.
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    binding.llRecording.setVisibility(View.GONE);
                    // Resumes the action that asked for the recording to stop. OPEN_SPEAK only
                    // resets the state and does not open speaking.
                    switch (mRecordStopState) {
                        case BACK:
                            break;
                        case CHANGE_DEFINITION:
                            definitionToggle();
                            break;
                        case CHANGE_VOICE:
                            voiceToggle();
                            break;
                        case OPEN_SPEAK:
                            mRecordStopState = RecordStopState.BACK;
                            break;
                        case SHOW_PLAYBACK:
                            showVerticalPlaybackView();
                            break;
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick() {
                // Cancel keeps the recording running and drops the pending follow-up action.
                mRecordStopState = RecordStopState.BACK;
            }
        });

    }

    /**
     * 更新首页列表设备封面图
     *
     * @return 是否更新成功
     */
    private boolean updateDeviceFace() {
        boolean isSuccess = false;
        // A screenshot is only taken while live video is playing; replay frames are never used as
        // the cover.
        if (mPanoPlayer != null && mIsPlaying && !mIsReplaying) {
            Bitmap bitmap = mPanoPlayer.screenShot();
            if (bitmap != null) {
                // Scaled to 320x240 before it is stored.
                Bitmap zoomBitmap = Functions.zoomBitmap(bitmap, 320, 240);
                isSuccess = DeviceManager.getInstance().updateDeviceFace(mDeviceID, zoomBitmap);
            }
        }
        return isSuccess;
    }

    /**
     * 检测设备云存储绑定状态
     */
    private void startCheckCloudBind() {
        LogUtil.d("WIFI_TAG","57");
        // Without network permission or a device there is no request and no loading dialog, only
        // the toast.
        if (GlobalDefines.canRequestDataFromNetwork(this) && mDeviceInfo != null) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelCheckDeviceBandStatus();
                }
            });
            // Runs on an OkHttp worker thread, so all UI work below goes through
            // mBaseActivityHandler.
            OkHttpUtil.checkDeviceBindingStatus(mDeviceInfo.getnDevID(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("NormalPlayerActivity", "checkDeviceBindingStatus onFailure exception: " + e.toString());
                    // Cancelling the loading dialog cancels this call; a cancelled call ends
                    // silently here instead of showing the network toast.
                    if (!call.isCanceled()) {
                        handleFailure();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (null != response.body()) {
                            // An OkHttp body can be read only once, so it is read into
                            // responseData here and used only through that copy.
                            responseData = response.body().string();
                        }
                        if (null != responseData && !call.isCanceled()) {
                            LogUtil.i("NormalPlayerActivity", "checkDeviceBindingStatus responsedata: " + responseData);
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", responseData);
                            // The body is handed to the UI thread as the "msgData" string, and the
                            // handler picks the message by arg1.
                            Message message = mBaseActivityHandler.obtainMessage();
                            message.setData(bundle);
                            message.arg1 = 629;
                            mBaseActivityHandler.sendMessage(message);
                        } else {
                            if (!call.isCanceled()) {
                                handleFailure();
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            handleFailure();
                        }
                    }
                }

                // Shared failure path for a transport error, an unsuccessful status or an empty
                // body; it closes the loading dialog before showing the toast.
                private void handleFailure() {
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                }
            });
        } else {
            showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
        }
    }

    private void stopGetToken(){
        // Bumping the counter means the id held by any token thread already started no longer
        // equals mGetTokenThreadID.
        mGetTokenThreadID+=1;
    }

    /**
     * 开启线程获取token
     */
    private void startGetToken() {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetToken();
            }
        });
        // Each start takes a fresh id, so a later stopGetToken() call always leaves this thread's
        // id behind.
        mGetTokenThreadID = mGetTokenThreadID+1;
        new GetTokenThread(mGetTokenThreadID, NormalPlayerActivity.this, mDeviceInfo).start();
    }

    //触摸事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false for the video view lets the gesture detector see the event without
        // consuming it.
        if (mPanoPlayer.getGLFisheyeView() != null && v == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(event);
            return false;
        } else if (
                v == binding.ivVerticalPlaySpeak || v == binding.ivHorizontalPlaySpeak) {
           // The speak buttons and the center button return speakControl's result; the direction
           // buttons always return false.
           return speakControl(v,event);
        } else if (v == binding.btnVerticalYtCenter){
            return speakControl(v,event);
        } else if (v == binding.btnVerticalYtLeft){
            ytActionControl(YtAction.LEFT,event);
        }
        else if (v == binding.btnVerticalYtRight){
            ytActionControl(YtAction.RIGHT,event);
        }
        else if (v == binding.btnVerticalYtTop){
            ytActionControl(YtAction.TOP,event);
        }
        else if (v == binding.btnVerticalYtDown){
            ytActionControl(YtAction.DOWN,event);
        }else {
            return false;
        }
        return false;
    }

    private void handleUserCloudServiceErrorCode(int errorCode) {
        switch (errorCode) {
            // Although default is listed first, Java still routes 401 to its own case; every other
            // code shows the failure layout.
            default:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                // The tips row is hidden only together with a visible subscribe layout.
                if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
            case 401:
                LogUtil.e("NormalPlayerActivity", "run 401-00");
                handleToken401();
                break;
        }
    }

    private void handleGetHostListData(int errorCode) {
        // Called for every error code, before the layouts are switched; the 21013 branch then also
        // calls searchRecordFail().
        searchRecordSucceed();

        switch (errorCode) {
            default: {
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 21013: {
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                }
                binding.llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);
                // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the banner is
                // decoded at its own size and the ratio below is exact.
                Glide.with(this).asBitmap().load(R.drawable.banner_img_scro1).into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Scales the height to the screen width while keeping the aspect ratio.
                        // For example, a 1080 px screen and a 750x300 image give 1080 * 300 / 750
                        // = 432. The multiplication comes before the division so integer math does
                        // not lose the ratio.
                        int toHeight = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) * height / width;
                        if (binding.ivBottomAd != null) {
                            ViewGroup.LayoutParams layoutParams = binding.ivBottomAd.getLayoutParams();
                            int paddingHeight = DimenUtil.dp2pxInt(NormalPlayerActivity.this, 36.0F);
                            layoutParams.height = toHeight;
                            // The width is the screen width minus 36dp, while the height above is
                            // based on the full screen width.
                            layoutParams.width = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) - paddingHeight;
                            binding.ivBottomAd.setImageBitmap(resource);
                        }
                    }
                });
                binding.tvTitle.setText(getString(R.string.str_ucloud_subscribe_cloud_disk));
                binding.tvContent.setText(getString(R.string.open_ucloud_tips_2));
                binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_nouloud);
                binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_3));
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordFail();
                break;
            }
            case 401:
                LogUtil.e("NormalPlayerActivity", "run 401-01");
                handleToken401();
                break;
        }
    }

    /**
     * Updates the cloud-service layouts for the result of a cloud recording lookup.
     */
    private void handleGetUCloudRecData(int resultCode) {
        // This runs before the switch for every result code, including 2 (which later also calls
        // searchRecordFail()) and 401.
        searchRecordSucceed();
        switch (resultCode) {
            // Any code other than 2 or 401 lands here, even though this branch is written first,
            // and shows the failure layout.
            default:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                // The no-cloud tips are hidden only when the subscribe layout was showing, since
                // case 2 shows them together.
                if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                }
                binding.llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);
                // SIZE_ORIGINAL makes the callback get the drawable's own pixel size. The callback
                // runs later, after this method has returned.
                Glide.with(this).asBitmap().load(R.drawable.banner_img_scro1).into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int screenWidth = ScreenUtils.getScreenWidth(NormalPlayerActivity.this);
                        // Keeps the image's aspect ratio at full screen width. For example,
                        // 1000x400 on a 1080 px screen gives 1080*400/1000 = 432.
                        int viewHeight = screenWidth * height / width;
                        if (binding.ivBottomAd != null) {
                            ViewGroup.LayoutParams layoutParams = binding.ivBottomAd.getLayoutParams();
                            int padding = DimenUtil.dp2pxInt(NormalPlayerActivity.this, 36.0F);
                            layoutParams.height = viewHeight;
                            layoutParams.width = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) - padding;
                            binding.ivBottomAd.setImageBitmap(resource);
                        }
                    }
                });
                binding.tvTitle.setText(getString(R.string.str_ucloud_subscribe_cloud_disk));
                binding.tvContent.setText(getString(R.string.open_ucloud_tips_2));
                binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_nouloud);
                binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_3));
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordFail();
                break;
            // 401 leaves every layout as it is and only hands off to token handling.
            case 401:
                LogUtil.e("NormalPlayerActivity", "run 401-02");
                handleToken401();
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        dismissLoadingDialog();
        LogUtil.i("xdt_test_20200421", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
        if (msg.what == 10602) {  //登录句柄过期，重新登录
            // Re-login does blocking network I/O, so it runs on a new thread. mLoginHandle is
            // therefore written off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Up to three back-to-back attempts with no delay between them. An exception,
                    // a null handle, a missing player or any result other than 256 uses up one
                    // attempt. If all three fail, the player keeps its old handle.
                    for (int i = 0; i < 3; i++) {
                        try {
                            LogUtil.i("NormalPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle start");
                            mLoginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                            LogUtil.i("NormalPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle end");
                            if (mPanoPlayer != null && mLoginHandle != null) {
                                LogUtil.i("NormalPlayerActivity", "update login handle " + mLoginHandle.getnResult() + " " + mLoginHandle.getlHandle());
                                // Only result 256 is handed to the player, and that ends the
                                // retries.
                                if(mLoginHandle.getnResult() == 256){
                                    mPanoPlayer.updateLoginHandle(mLoginHandle);
                                    return;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } else if (msg.what == 257) {  //检查设备版本回调
            LogUtil.i("UPDATETEST", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
            // Only arg2 1000 prompts for an upgrade; other values are ignored.
            if (msg.arg2 == 1000) {
                LogUtil.i("UPDATETEST", "提示用户有更新");
                DEVICE_UPDATE = HAS_NEW_VERSION;
                showCheckDeviceUpgradeDialog(String.valueOf(mDeviceID), true, new CheckDeviceUpgradeDialog.CheckDeviceUpgradeListner() {
                    @Override
                    public void onClickToConnect() {
                        // The update thread is started before this screen finishes, and then the
                        // tips screen is opened.
                        startVersionUpdateThread();
                        finish();
                        Intent intent = new Intent(NormalPlayerActivity.this, DeviceUpdateTipsActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickIgnore() {
                        // Ignoring the prompt records the check time under this device ID.
                        updateLastCheckTime(String.valueOf(mDeviceID));
                    }
                });
            }
        } else if (msg.what == 10100) {  //查询设备云存储绑定情况
            // Cloud-binding replies are dropped unless cloud mode is active, so a late reply after
            // switching to TF mode changes nothing.
            if (mIsSearchCloudRec) {
                switch (msg.arg1) {
                    case 10001:
                        ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                        handleUserCloudServiceErrorCode(msg.arg2);
                        break;
                    case 10000:
                        // The payload is a JSON string under "msgData". A missing key throws
                        // JSONException, which is only logged, and the views are left as they are.
                        String msgJson = msg.getData().getString("msgData");
                        try {
                            JSONObject msgObject = new JSONObject(msgJson);
                            int getResult = msgObject.getInt("result");
                            int getErrorCode = msgObject.getInt("error_code");
                            LogUtil.i("PBTEST", "步骤1：" + "result = " + getResult + ", errorCode = " + getErrorCode);
                            // Unbound device: mBoud is false, so when the host reply (10309)
                            // arrives the per-device cloud records are fetched instead of showing
                            // the enter-cloud entry.
                            if (getResult == 10005 && getErrorCode == 25003) {  //10005-25003：未绑定该设备
                                LogUtil.i("PBTEST", "步骤1 " + "-> " +"没绑定" + " -> " + "查询云盘是否有该设备的录像记录" + "(先getHost)");
                                mBoud = false;
                                getHost();
                            } else if (getResult == 0 && getErrorCode == 0) { //查询成功
                                int userID = msgObject.getInt("userid");
                                String type = msgObject.getString("type");
                                int recordType = msgObject.optInt("record_type");
                                LogUtil.i("PBTEST", "步骤1查询结果：已绑定，userID = " + userID + "," + "我的userID = " + GlobalDefines.sLoginUserId + "," + "type = " + type + ", recordType=" + recordType);
                                // recordType is read as a bit mask. If bit 4 is set, neither
                                // branch below runs. If bit 1 is set it wins over bit 2, so 3
                                // takes the bit-1 path, while 6 matches nothing.
                                if (userID == GlobalDefines.sLoginUserId) {  //自己绑定
                                    if ((recordType & 4) != 4) {
                                        if ((recordType & 1) == 1) {
                                            LogUtil.i("PBTEST", "run: 自己绑定了云盘");
                                            mBoud = true;
                                            getHost();
                                        } else if ((recordType & 2) == 2) {
                                            // Posted to run later, so isFinishing and
                                            // mIsSearchCloudRec are checked again inside the task,
                                            // since either may have changed by then.
                                            mBaseActivityHandler.post(() -> {
                                                if (isFinishing()) {
                                                    return;
                                                }
                                                if (mIsSearchCloudRec) {
                                                    searchRecordSucceed();
                                                    LogUtil.i("PBTEST", "run: 自己绑定了时光");
                                                    ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                                                    if (((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                                                        ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                                                        ((ActivityNormalPlayerBinding) binding).llNoOpenUcloudTips.setVisibility(View.GONE);
                                                    }
                                                    if (((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                                                        ((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.setVisibility(View.GONE);
                                                    }
                                                    ((ActivityNormalPlayerBinding) binding).llEnterUcloudLayout.setVisibility(View.VISIBLE);
                                                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                                                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                                                    searchRecordFail();
                                                }
                                            });

                                        }
                                    }
                                } else {  //绑定了别人
                                    mBoud = false;
                                    getHost();
                                }
                            } else {
                                ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                                ((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } else if (msg.what == 10309) {  //获取IP、端口
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, msg.arg1 = " + msg.arg1 + ",msg.arg2 = " + msg.arg2);
            if (mIsSearchCloudRec) {
                // Called before the switch, so it also runs for arg1 values other than 10000 and
                // 10001.
                searchRecordSucceed();
                switch (msg.arg1) {
                    case 10000:
                        // mBoud was set by the binding reply (10100), which must arrive first. If
                        // this user bound the device, only the enter-cloud entry is shown.
                        // Otherwise the records are fetched, and the result comes back as 10302.
                        if (mBoud) {
                            LogUtil.i("PBTEST", "run: handleMessage -> " + "获取IP端口成功" + " -> " + "自己绑定");
                            ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                            if (((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                                ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                                ((ActivityNormalPlayerBinding) binding).llNoOpenUcloudTips.setVisibility(View.GONE);
                            }
                            if (((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                                ((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.setVisibility(View.GONE);
                            }
                            ((ActivityNormalPlayerBinding) binding).llEnterUcloudLayout.setVisibility(View.VISIBLE);
                            ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                            ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                            searchRecordFail();
                        } else {
                            LogUtil.i("PBTEST", "run: handleMessage -> " + "获取IP端口成功" + " -> " + "未绑定或被他人绑定");
                            if (((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                                ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                                ((ActivityNormalPlayerBinding) binding).llNoOpenUcloudTips.setVisibility(View.GONE);
                            }
                            if (((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                                ((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.setVisibility(View.GONE);
                            }
                            if (((ActivityNormalPlayerBinding) binding).llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                                ((ActivityNormalPlayerBinding) binding).llEnterUcloudLayout.setVisibility(View.GONE);
                            }
                            // Needs mDeviceInfo to be set; the reply arrives as 10302.
                            getUCloudRecByDeviceID(mDeviceInfo.getnDevID());
                        }
                        break;
                    case 10001:
                        LogUtil.i("PBTEST", "run: handleMessage -> " + "获取IP端口失败" + " -> " + "msg.arg2 = " + msg.arg2);
                        // The host lookup failed; the error code in arg2 is passed on.
                        if (((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar != null) {
                            ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                            handleGetHostListData(msg.arg2);
                        }
                        break;
                }
            }
        } else if (msg.what == 10302) {  //获取设备云盘设备的录像记录列表
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, msg.arg1 = " + msg.arg1);
            if (mIsSearchCloudRec) {
                ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                searchRecordSucceed();
                switch (msg.arg1) {
                    // Records were found, so the enter-cloud entry is shown instead of the failure
                    // and empty layouts.
                    case 10000:
                        if (((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                            ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                            ((ActivityNormalPlayerBinding) binding).llNoOpenUcloudTips.setVisibility(View.GONE);
                        }
                        if (((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                            ((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.setVisibility(View.GONE);
                        }
                        ((ActivityNormalPlayerBinding) binding).llEnterUcloudLayout.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                        searchRecordFail();
                        break;
                    case 10001:
                        // The record lookup failed; the error code in arg2 is passed on.
                        handleGetUCloudRecData(msg.arg2);
                        break;
                }
            }
        } else if (msg.what == 10115) {  //跳转支付页面结果
            switch (msg.arg1) {
                case 10001:
                    // A 401 goes to token handling; every other failure shows the generic network
                    // toast.
                    if (msg.arg2 == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        LogUtil.e("NormalPlayerActivity", "run 401-03");
                        handleToken401();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
                case 10000:
                    // msg.obj must be a non-null String. An empty URL is treated as a network
                    // error.
                    String pageUrl = (String) msg.obj;
                    if (!pageUrl.equals("")) {
                        // The Pro build opens the payment page in-app. Other builds hand the URL
                        // to an external viewer via ACTION_VIEW. In both cases this screen then
                        // finishes.
                        if (GlobalConfiguration.sIsV380Pro) {
                            H5PayActivity.actionStart(this, pageUrl, 1);
                        } else {
                            // Both global flags are set before startActivity, so they are already
                            // in place when this screen goes to the background.
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            GlobalDefines.refreshCloudServiceType = true;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(pageUrl));
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
            }
        } else if ((msg.arg1 == 1 || msg.arg1 == 6) && ((ActivityNormalPlayerBinding) binding).pbProgressbar != null) {

            ((ActivityNormalPlayerBinding) binding).pbProgressbar.setVisibility(View.VISIBLE);
            changeViewEnable(false);
        } else if (msg.arg1 == 0 && ((ActivityNormalPlayerBinding) binding).pbProgressbar != null) {
            ((ActivityNormalPlayerBinding) binding).pbProgressbar.setVisibility(View.GONE);
            changeViewEnable(true);
        } else if (msg.arg1 == HANDLE_YZW_SET) {  //设置预置位结果
            // Preset result: obj carries the preset index as an Integer. A null snapshot from
            // getPTZXImage counts as a failure. stopSetYzwLocation runs on every outcome.
            if (msg.arg2 != 256) {
                stopSetYzwLocation();
                showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
            } else {
                int index = (int) msg.obj;
                Bitmap b = getPTZXImage();
                boolean result = false;
                if (b != null) {
                    result = DeviceManager.getInstance().updateYzwInfo(mDeviceID, index, b,
                            mYzwSparseArray);
                }
                if (result) {
                    showToast(getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                    // Both adapters are refreshed at the same index, since either may be null.
                    if (mYzwVerticalAdapter != null) {
                        mYzwVerticalAdapter.notifyItemChanged(index);
                    }
                    if (mYzwHorizontalAdapter != null) {
                        mYzwHorizontalAdapter.notifyItemChanged(index);
                    }
                } else {
                    showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                }
                stopSetYzwLocation();
            }
        } else if (msg.arg1 == 272) {  //录像片段列表
            if (((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar != null) {
                ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
            }
            // Segments are appended rather than replaced. Each 272 message extends
            // mSegmentFileList and re-sorts the whole list. Only segments that pass
            // filterRecordVideoInfo are kept, and TF segments are ignored while in cloud mode.
            if (msg.arg2 != 0 && !mIsSearchCloudRec) {
                ArrayList<RecordVideoInfo> videoInfoList = msg.getData().getParcelableArrayList("device_param");
                if (mSegmentFileList != null && videoInfoList != null && videoInfoList.size() > 0) {
                    List<RecordVideoInfo> tmpVideoInfoList = GlobalDefines.filterRecordVideoInfo(videoInfoList);
                    mSegmentFileList.addAll(tmpVideoInfoList);
                    try {
                        // 按开始时间倒序，同一时间时类型4和1排在前面
                        Collections.sort(mSegmentFileList, new Comparator<RecordVideoInfo>() {
                            @Override
                            public int compare(RecordVideoInfo ass, RecordVideoInfo as1) {
                                int compareCode = 0;
                                if (ass != null && ass.getRecSegment() != null
                                        && as1 != null && as1.getRecSegment() != null) {
                                    if (ass.getRecSegment().getNvtStartTime().getlTime() < as1.getRecSegment().getNvtStartTime().getlTime()) {
                                        compareCode = 1;
                                    } else if (ass.getRecSegment().getNvtStartTime().getlTime() == as1.getRecSegment().getNvtStartTime().getlTime()) {
                                        if ((ass.getRecSegment().getnType() == 4 || ass.getRecSegment().getnType() == 1) && (as1.getRecSegment().getnType() == 4 || as1.getRecSegment().getnType() == 1)) {
                                            compareCode = 0;
                                        } else if (ass.getRecSegment().getnType() == 4 || ass.getRecSegment().getnType() == 1) {
                                            compareCode = 1;
                                        } else if (as1.getRecSegment().getnType() == 4 || as1.getRecSegment().getnType() == 1) {
                                            compareCode = -1;
                                        }
                                    } else {
                                        compareCode = -1;
                                    }
                                }
                                return compareCode;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (msg.arg1 == 273) {  //搜索TF卡录像结果
            // Beta builds append the milliseconds since the TF search started to a per-device log
            // file. "unknownDid" is used when there is no login handle.
            if (GlobalConfiguration.sIsBetaMode) {
                long diff = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                logInfo.type = 4;
                logInfo.fileName = (mLoginHandle != null ? mLoginHandle.getnDeviceID() : "unknownDid") + ".txt";
                logInfo.msg = "time=" + diff;
                SaveLogToDisk.getInstance().addLogInfo2(logInfo);
            }
            // The search is over whatever the outcome, so the wait flag is cleared before the
            // result is examined.
            mWaitForSearchRec = false;
            ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
            switch (msg.arg2) {
                case 256:
                    // Only 256 counts as success; it builds the time ruler and the event views.
                    mIsSuccessfullySearchRec = true;
                    ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);

                    initRecTimeRulersView();
                    initRecEventAggregateView();

                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordSucceed();
                    break;
                case -10:
                    mIsSuccessfullySearchRec = false;
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -1:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_today_no_record), Toast.LENGTH_SHORT);
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -3:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_record_exception), Toast.LENGTH_SHORT);
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -2:
                    //无TF卡
                    mIsSuccessfullySearchRec = false;
                    // mIsDeviceHadBound comes from the binding check (arg1 629). Until that reply
                    // arrives it is false, so the subscribe banner is shown.
                    if(!mIsDeviceHadBound){
                        //未绑定云存储，显示开通云存储提示
                        ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);
                        Glide.with(this).asBitmap().load(R.drawable.banner_img_scro1).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap bitmapDrawable, Transition<? super Bitmap> transition) {
                                int imgHeight = bitmapDrawable.getHeight();
                                int imgWidth = bitmapDrawable.getWidth();
                                // Height is scaled to the full screen width while keeping the
                                // image's aspect ratio. Multiplying before dividing keeps integer
                                // precision: a 750x300 image on a 1080-pixel screen gives 300 *
                                // 1080 / 750 = 432.
                                int realHeight = imgHeight * ScreenUtils.getScreenWidth(NormalPlayerActivity.this) / imgWidth;
                                if (((ActivityNormalPlayerBinding) binding).ivBottomAd != null) {
                                    ViewGroup.LayoutParams layoutParams = ((ActivityNormalPlayerBinding) binding).ivBottomAd.getLayoutParams();
                                    int px = DimenUtil.dp2pxInt(NormalPlayerActivity.this, 36);
                                    layoutParams.height = realHeight;
                                    // Width is the screen width less 36dp, while the height above
                                    // was computed from the full screen width.
                                    layoutParams.width = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) - px;
                                    ((ActivityNormalPlayerBinding) binding).ivBottomAd.setImageBitmap(bitmapDrawable);
                                }
                            }
                        });
                        ((ActivityNormalPlayerBinding) binding).tvTitle.setText(getString(R.string.open_ucloud_tips_6));
                        ((ActivityNormalPlayerBinding) binding).tvContent.setText(getString(R.string.open_ucloud_tips_7));
                        ((ActivityNormalPlayerBinding) binding).llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_notfcard);
                        ((ActivityNormalPlayerBinding) binding).tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_5));
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    }else {
                        //设备已被绑定，提示未检测到TF卡
                        ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                        showToast(getString(R.string.no_tf_card_was_detected), Toast.LENGTH_SHORT);
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).tvNoSearchCloudRec.setText(getString(R.string.no_tf_card_was_detected));
                    }
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -4:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_device_id_error), Toast.LENGTH_SHORT);
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case 259:
                    mIsSuccessfullySearchRec = false;
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -100:
                    mIsSuccessfullySearchRec = false;
                    // -100 also turns off time-axis support for the rest of this screen's life.
                    mIsSupportTimeAxis = false;
                    showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                default:
                    mIsSuccessfullySearchRec = false;
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
            }
        } else if (msg.what == 10600) {  //TF卡录像文件列表
            if (msg.arg1 == 262) {
                // TF list replies are dropped while in cloud mode; cloud list replies below are
                // dropped outside it.
                if (mIsSearchCloudRec) {
                    return;
                }
                if (GlobalConfiguration.sIsBetaMode) {
                    long diff = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                    SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                    logInfo.type = 4;
                    logInfo.fileName = (mLoginHandle != null ? mLoginHandle.getnDeviceID() : "unknownDid") + ".txt";
                    logInfo.msg = "time=" + diff;
                    SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                }

                //搜索TF卡录像结束，隐藏进度条
                searchRecordSucceed();
                mWaitForSearchRec = false;
                ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);

                LogUtil.i("xhm_test", "!mIsSearchCloudRec");
                // -257 and 0 both show the failure layout and stop here.
                if (msg.arg2 == -257) {
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    return;
                } else if (msg.arg2 == 0) {
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    return;
                } else if (msg.arg2 == -999) {
                    // mIsSearchTFCardListSucceed stays true once any non-empty list has arrived,
                    // so a later -999 does not hide a list already shown.
                    if (!mIsSearchTFCardListSucceed) {
                        ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        searchRecordFail();
                    }
                    return;
                }

                if (msg.arg2 != -999) {
                    LogUtil.i("xhm_test", "msg.arg2 != RecordFileHelper.NO_REC_VALUE");
                    Bundle data = msg.getData();
                    // A missing bundle leaves all views as they were.
                    if (data == null) {
                        LogUtil.i("xhm_test", "data == null");
                        return;
                    }
                    ArrayList<RecordFileInfo> recordFileInfoList = data.getParcelableArrayList("device_param");
                    if (recordFileInfoList != null && recordFileInfoList.size() > 0) {
                        mIsSearchTFCardListSucceed = true;
                        ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llNotBindCloudService.setVisibility(View.GONE);
                    } else {
                        ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        searchRecordFail();
                    }
                    // The old list is replaced only when the new one has entries. The adapter is
                    // detached before mFileList is cleared, so the list is never rebuilt while a
                    // bound adapter still points at it.
                    if (recordFileInfoList != null && mFileList != null && recordFileInfoList.size() > 0) {
                        ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setAdapter(null);
                        mFileList.clear();
                        mFileList.addAll(recordFileInfoList);
                        try {
                            // 按文件时间戳倒序
                            Collections.sort(mFileList, new Comparator<RecordFileInfo>() {
                                @Override
                                public int compare(RecordFileInfo o1, RecordFileInfo o2) {
                                    if (o1 == null || o2 == null) {
                                        return 0;
                                    }
                                    // Newest first, compared as strings. String order matches
                                    // numeric order only while the timestamps have the same number
                                    // of digits.
                                    return String.valueOf(o2.getFileTimestamp()).compareToIgnoreCase(String.valueOf(o1.getFileTimestamp()));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.i("xhm_test", "mFileList size = " + mFileList.size());
                        initRecEventAggregateView();
                    }
                }
            }
        } else if (msg.what == 10601) {  //云存储录像文件列表
            // Cloud list result. arg2 0 empties the list and shows failure. -257 shows the network
            // error only if no list is already visible. Any other value replaces the list.
            if (msg.arg1 == 262) {
                if (!mIsSearchCloudRec) {
                    return;
                }
                searchRecordSucceed();
                mWaitForSearchRec = false;
                ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                LogUtil.i("xhm_test", "mIsSearchCloudRec");
                if (msg.arg2 == 0) {
                    mCloudRecfileList.clear();
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    searchRecordFail();
                } else if (msg.arg2 == -257) {
                    if (((ActivityNormalPlayerBinding) binding).recyclerviewRecord.getVisibility() != View.VISIBLE) {
                        showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                } else {
                    Bundle data = msg.getData();
                    if (data == null) {
                        LogUtil.i("CloudRec", " Bundle = null");
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                        return;
                    }
                    ArrayList<RecordFileInfo> recordFileInfoList = data.getParcelableArrayList("device_param");
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setAdapter(null);
                    mCloudRecfileList.clear();
                    if (recordFileInfoList != null) {
                        mCloudRecfileList.addAll(recordFileInfoList);
                    }
                    if (mCloudRecfileList != null && mCloudRecfileList.size() > 0) {
                        LogUtil.i("CloudRec", "mCloudRecfileList size = " + mCloudRecfileList.size());
                        if (((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.getVisibility() == View.VISIBLE) {
                            ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        }
                        initCloudRecEventAggregateView();
                    }
                }
            }
        } else if (msg.arg1 == 2) {  //更新回放进度
            LogUtil.i("NormalPlayerActivity", "MSG_SET_SEEKBAR_VALUE mIsReplaying = " + mIsReplaying + " msg.arg2 = " + msg.arg2);
            // Progress updates are ignored unless playback is running.
            if (mIsReplaying) {
                int progress = msg.arg2;
                ((ActivityNormalPlayerBinding) binding).seekbarVertiialPlayback.setProgress(progress);
                ((ActivityNormalPlayerBinding) binding).seekbarCloudRecPlayerVertiial.setProgress(progress);
                ((ActivityNormalPlayerBinding) binding).seekbarHorizontalPlayerPlayback.setProgress(progress);
                if (mTimeLen > 0f) {
                    // arg2 is treated as a percentage of mTimeLen. With mTimeLen 600 and arg2 25,
                    // this gives 150 seconds. A length of 0 leaves the time labels unchanged.
                    float fValue = (mTimeLen * msg.arg2 / 100);
                    int currentSeconds = (int) (fValue);
                    String strValue = DateFormatUtils.formatPlayBackVideoTime(currentSeconds);
                    ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackStartTime.setText(strValue);
                    ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialStartTime.setText(DateFormatUtils.formatPlayBackVideoTime2(currentSeconds));
                    ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackStartTime.setText(strValue);
                }
            }
        } else if (msg.arg1 == 629) {  //查询设备绑定情况
            dismissLoadingDialog();
            String resultString = msg.getData().getString("msgData");
            // hadBound is true only when another user owns the binding. mIsDeviceHadBound is true
            // whenever any user has bound the device.
            boolean hadBound = false;
            if (resultString != null) {
                try {
                    JSONObject msgObject = new JSONObject(resultString);
                    String getResult = msgObject.getString("result");
                    String errorCode = msgObject.getString("error_code");
                    int userId = msgObject.getInt("userid");
                    // result and error_code are read as strings and then parsed as integers.
                    int resultValue = Integer.valueOf(getResult);
                    int errorCodeValue = Integer.valueOf(errorCode);
                    LogUtil.i("xdt_test_20200618", "getResult = " + resultValue + ",getErrorCode = " + errorCodeValue + ",userid = " + userId + ",GlobalDefines.sLoginUserId = " + GlobalDefines.sLoginUserId);
                    if (resultValue == 0 && errorCodeValue == 0) {
                        mIsDeviceHadBound = true;
                        if (userId != GlobalDefines.sLoginUserId) {
                            hadBound = true;
                        }
                    } else {
                        mIsDeviceHadBound = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs even when the data is null or the JSON fails. In that case hadBound is false
            // and mIsDeviceHadBound keeps its previous value.
            clickCloudResListener(hadBound);
        } else if (msg.what == 77) {  //请求云存储页面结果
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 1001:
                    // The international-pay flag is only honoured once: every outcome below leaves
                    // it false. The toast branch is reached only when it is already false.
                    if (!CloudServiceHelper._nIsSupportInternationPay && !GlobalDefines.isDomesticAccount()) {
                        showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
                    } else {
                        // The flag is cleared after CloudStorageActivity is started, and then this
                        // screen closes.
                        CloudStorageActivity.actionStart(this, mDeviceInfo);
                        CloudServiceHelper._nIsSupportInternationPay = false;
                        finish();
                    }
                    break;
                case 1012:
                    showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                    CloudServiceHelper._nIsSupportInternationPay = false;
                    break;
                case 2001:
                    if (CloudServiceHelper._nIsSupportInternationPay) {
                        CloudServiceHelper._nIsSupportInternationPay = false;
                    }
                    switch (msg.arg2) {
                        case 1011:
                        case 1012:
                            LogUtil.i("getToken", "用户名和密码错误");
                            showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                            break;
                        case 1100:
                            showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                            break;
                        case 1101:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                        case 1103:
                            showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        default:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
                case 2002:
                    if (CloudServiceHelper._nIsSupportInternationPay) {
                        CloudServiceHelper._nIsSupportInternationPay = false;
                    }
                    switch (msg.arg2) {
                        case 1100:
                            showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                            break;
                        case 1101:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                        case 1103:
                            showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        // These two codes are only logged; no toast is shown.
                        case -11:
                        case -12:
                            LogUtil.i("getToken", "Handle Error getToken again!");
                            break;
                        default:
                            showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
                case 2003:
                    showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                    if (CloudServiceHelper._nIsSupportInternationPay) {
                        CloudServiceHelper._nIsSupportInternationPay = false;
                    }
                    break;
                default:
                    CloudServiceHelper._nIsSupportInternationPay = false;
                    switch (msg.arg2) {
                        case -100:
                            showToast(getString(R.string.str_cloud_service_device_no_support), Toast.LENGTH_SHORT);
                            break;
                        case 0:
                            showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        case 1011:
                        case 1012:
                            showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                            break;
                        default:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
            }
        } else if (msg.arg1 == 263) {
            dismissLoadingDialog();
            switch (msg.arg2) {
                case 4100:
                    showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);

                    break;
                case 4097:
                    showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);

                    break;
                case 4098:
                case 4099:
                    showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);


                    break;
                case -260:
                case 4101:
                    showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case -261:
                case 4102:
                    showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);

                    break;
                case 4103:
                    showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);

                    break;
                default:
                    showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);

                    break;
            }
        } else if (msg.what == HANDLE_DISMISS_LOADING_DIALOG) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Switches to the vertical playback layout, resets the date labels to today and matches the
     * voice icons to mIsPlayVoice.
     */
    private void showVerticalPlaybackView() {
        // Record mode is set before the recording check, so it stays true even when the recording
        // dialog is shown instead of the playback view.
        mIsRecordMode = true;
        stopScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
        // While recording, SHOW_PLAYBACK is remembered and the dialog is shown. The playback view
        // is not built in this call.
        if (mIsRecording) {
            mRecordStopState = RecordStopState.SHOW_PLAYBACK;
            alterRecordingDialog();
        } else {
            mRecordStopState = RecordStopState.BACK;
            String strRecDate = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
            binding.tvRecordDate.setText(strRecDate);
            binding.txtRecordDatetime.setText(DatetimeUtils.getYearDateFormat(System.currentTimeMillis()));

            binding.llVerticalBottomPlay.setVisibility(View.GONE);
            binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);


            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
            binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);

            binding.lyWifiSignalInfo.setVisibility(View.GONE);
            if (mIsPlayVoice) {
                binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
                binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_openvoice_white_multi);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);

            } else {
                binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
                binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_closevoice_white_multi);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            }
            LogUtil.i("NormalPlayerActivity", "run: showVerticalPlaybackView " + "deviceModel = "+ mDeviceInfo.getDeviceModel()
            + ", sIsOversea = "+ GlobalConfiguration.sIsOversea + ", area = " + GlobalDefines.sArea);
            // 4G devices and the "HsXMPlCD" model on a domestic, non-oversea account, or any
            // device with the share save type, open the TF card list directly. Every other case
            // checks cloud binding first.
            if (((GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel())
                    || ("HsXMPlCD".equals(mDeviceInfo.getModel())))
                    && !GlobalConfiguration.sIsOversea && GlobalDefines.isDomesticAccount()) ||
                    mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                clickTFCardListener();
            } else {
                startCheckCloudBind();
            }
        }
    }

    /**
     * Downloads the selected record. It needs a non-empty list, storage permission, record mode
     * outside the time axis and a selected row.
     */
    private void downloadPlaybackFile() {
        if (mIsTimeAxis) {
            showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
        }

        if (mRecDatalist.size() == 0) {
            return;
        }

        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }

        // From login version 3, SD card records go through downloadRecSegment and only cloud
        // records need mRecordFileInfo. Older versions need mRecordFileInfo for both kinds and use
        // downloadNormalRecFile for SD card records.
        if (mLoginHandle.getVersion() >= 3) {
            //判断有没有在下载视频，如果有提示用户确认是否取消
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null,
                        getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                stopDownLoadRec(mDLFileListPosition);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
                return;
            }


            if (mIsRecordMode && !mIsTimeAxis && mRecordPlayPostion != -1) {
                // Only states -1, 1 and 2 allow a download. Any other state, including -2 set when
                // a download starts, returns without a message.
                int state = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                switch (state) {
                    case -1:
                    case 1:
                    case 2:
                        if (!mIsSearchCloudRec) {
                            //如果不是搜搜云录像就是搜索SD卡录像
                            downloadRecSegment(mRecordPlayPostion, true);
                        } else {
                            showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
                            if (mRecordFileInfo != null) {
                                downloadCloudRecFile(mRecordPlayPostion);
                            } else {
                                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                    default:
                        return;
                }
            } else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
            }

        } else {
            //判断有没有在下载视频，如果有提示用户确认是否取消
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null,
                        getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                stopDownLoadRec(mDLFileListPosition);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
                return;
            }


            if (mIsRecordMode && !mIsTimeAxis && mRecordFileInfo != null && mRecordPlayPostion != -1) {
                int state = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                switch (state) {
                    case -1:
                    case 1:
                    case 2:
                        showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
                        if (!mIsSearchCloudRec) {
                            downloadNormalRecFile(mRecordPlayPostion);
                        } else {
                            downloadCloudRecFile(mRecordPlayPostion);
                        }
                        break;
                    default:
                        return;
                }
            } else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 下载普通录像文件
     *
     * @param mRecordPlayPostion 录像列表中的位置
     */
    public void downloadNormalRecFile(final int mRecordPlayPostion) {

        LogUtil.i("NormalPlayerActivity", "downloadNormalRecFile: start");
        // Both lists are required. Rows in mRecDatalist point into mFileList through
        // "FilePosition".
        if (mRecDatalist == null || mFileList == null) {
            LogUtil.i("NormalPlayerActivity", "downloadNormalRecFile: null-> " + mRecDatalist + " " + mFileList);
            return;
        }
        // The position must be a valid row of mRecDatalist, or the method does nothing.
        if (mRecordPlayPostion < 0 || mRecDatalist.size() <= mRecordPlayPostion) {
            return;
        }
        if (mFileList.size() == 0 || !checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }

        String sdPath = Functions.GetSDPath();
        if (sdPath == null) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }
        final StatFs statFs = new StatFs(sdPath);
        // The row index and the file index can differ, so the file is looked up through the row's
        // "FilePosition".
        final int fileObjPosition = (int) mRecDatalist.get(mRecordPlayPostion).get("FilePosition");
        final RecordFileInfo fileObj = mFileList.get(fileObjPosition);
        int nFileSize = fileObj.getnFileSize();
        // Free space must be strictly greater than the file size; 1000 bytes free for a 1000-byte
        // file is refused.
        if (statFs.getAvailableBytes() - nFileSize > 0) {
            String strFileDir = GlobalDefines.getVideoFilePath();
            File fileDir = new File(strFileDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            String strFileName = fileObj.getStrFileName();
            LogUtil.i("DownLoad", "fileName = " + strFileName);
            final String strFilePath = strFileDir + File.separator + mDeviceInfo.getnDevID() + "_" +
                    strFileName.substring(0, strFileName.length() - 4) + ".mp4";
            LogUtil.i("DownLoad", "FilePath = " + strFilePath);
            final File file = new File(strFilePath);
            final boolean bRecFileExisted = file.exists();
            if (bRecFileExisted) {
                // An existing file over 100 bytes counts as already downloaded and stops here; one
                // of 100 bytes or less is deleted and downloaded again.
                if (file.length() > 100) {
                    showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                    return;
                } else {
                    file.delete();
                    LogUtil.i("LOG_DOWNLOAD", "file delete");
                }

            }

            // Only one download runs at a time. Starting a new one stops the current one, resets
            // its row to state 2 with progress 0 and deletes its partial file on a background
            // thread.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() &&
                    mDLFileListPosition != -1 && mDLFilePath != null) {
                LogUtil.i("DownLoad", "停止下载");
                stopDownload(mRecFileDownloader);
                mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
                mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
                final File deleteFile = new File(mDLFilePath);
                if (deleteFile.exists()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //暂停下载以后删除正在下载的录像文件
                            deleteFile.delete();
                        }
                    }).start();

                }
                mDLFilePath = null;
                mDLFileListPosition = -1;
            }
            final SharedPreferences settings = SPUtil.getAppSharePreferences(this);

            final SharedPreferences.Editor editor = settings.edit();
            // The path is stored as incomplete before the download starts. Only the completion
            // branch in the callback sets DOWNLOAD_FILE_COMPLETE to true.
            editor.putString("DOWNLOAD_FILE_PATH", strFilePath);
            editor.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
            editor.apply();


            final HSFileDownloader recFileDownloader = new HSFileDownloader();
            IDownloadCallback downloadCallback = new IDownloadCallback() {
                @Override
                public void onDownloadProcess(Object obj, int dlState, final int dlProgress) {
                    LogUtil.i("DownLoad", "下载状态  " + dlState + " 进度 " + dlProgress);
                    mRecDatalist.get(mRecordPlayPostion).put("FileDownloadState", dlState);
                    mRecDatalist.get(mRecordPlayPostion).put("FileDownloadProgress", dlProgress);
                    // Either state 1 or progress 100 counts as finished. The row is then reset to
                    // state 1 with progress 0, so the list shows it as done rather than in
                    // progress.
                    if (dlState == 1 || dlProgress == 100) {
                        editor.putBoolean("DOWNLOAD_FILE_COMPLETE", true);
                        editor.apply();
                        stopDownload(recFileDownloader);
                        mRecDatalist.get(mRecordPlayPostion).put("FileDownloadState", 1);
                        mRecDatalist.get(mRecordPlayPostion).put("FileDownloadProgress", 0);
                        GlobalDefines.updateMediaStore(NormalPlayerActivity.this, new String[]{strFilePath});
                    } else if (dlState == -1) {
                        stopDownload(recFileDownloader);
                        mRecDatalist.get(mRecordPlayPostion).put("FileDownloadState", -1);
                        mRecDatalist.get(mRecordPlayPostion).put("FileDownloadProgress", 0);
                        if (file.exists()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //下载以失败或者被取消以后删除正在下载的录像文件
                                    file.delete();
                                }
                            }).start();
                        }
                    }
                    // The adapter is notified only through runOnUiThread, because RecyclerView
                    // adapters must be updated on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecordAdapter != null) {
                                mRecordAdapter.notifyItemChanged(mRecordPlayPostion, 0);
                            }
                        }
                    });


                }
            };

            // On success the row is set to -2 and this downloader, its path and its row are kept,
            // so a later call can find and stop it. Without mDeviceInfo, P2P index 0 is passed.
            if (recFileDownloader.StartDownloadRecFile(downloadCallback, strFilePath, mLoginHandle, fileObj, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0)) {
                mRecDatalist.get(mRecordPlayPostion).put("FileDownloadState", -2);
                mRecFileDownloader = recFileDownloader;
                mDLFilePath = strFilePath;
                mDLFileListPosition = mRecordPlayPostion;
                if (mRecordAdapter != null) {
                    mRecordAdapter.notifyItemChanged(mRecordPlayPostion, 0);
                }
            } else {
                showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
            }
        } else {
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
        }


    }

	/**
	 * Downloads the cloud recording at list row position into the video folder, stopping any
	 * download already running. Rows out of range, empty lists or a missing SD path return without
	 * doing anything.
	 */
	public void downloadCloudRecFile(final int position) {
		LogUtil.i("NormalPlayerActivity", "downloadCloudRecFile: start");
		if (mRecDatalist == null || mCloudRecfileList == null) {
			LogUtil.i("NormalPlayerActivity", "downloadCloudRecFile: null-> " + mRecDatalist + " "
					+ mCloudRecfileList);
			return;
		}
		if (position < 0 ||
				mRecDatalist.size() <= position ||
				mCloudRecfileList.size() == 0) {
			return;
		}
		if (!checkPermissionForSaveScreenshotsAndVideos())
			return;
		final String sdPath = Functions.GetSDPath();
		if (sdPath == null) {
			showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
			return;
		}
		final String strSDPath = sdPath;
		final StatFs stat = new StatFs(strSDPath);
		// "FilePosition" maps the list row to its index in mCloudRecfileList, so row order and
		// file-list order may differ.
		final int index = (Integer) mRecDatalist.get(position).get("FilePosition");
		final RecordFileInfo fileInfo = mCloudRecfileList.get(index);
		int nFileSize = fileInfo.getnFileSize();
		//存储空间不足
		if (stat.getAvailableBytes() - nFileSize <= 0) {
			showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
			return;
		}
		String strVideoFilePath = GlobalDefines.getVideoFilePath();
		File folderFile = new File(strVideoFilePath);
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}
		String fileName = fileInfo.getStrFileName();
		LogUtil.i("DownLoad", "fileName = " + fileName);
		final String FilePath = strVideoFilePath + File.separator + mDeviceInfo.getnDevID() + "_" + fileName.substring(0, fileName.length()) + ".mp4";

		LogUtil.i("DownLoad", "FilePath = " + FilePath);

		File videoFile = new File(FilePath);

		// An existing file over 100 bytes counts as already downloaded. A smaller one is treated
		// as a leftover from a failed attempt and is replaced.
		if (videoFile.exists()) {
			if (videoFile.length() > 100) {
				showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
				return;
			} else {
				videoFile.delete();
				LogUtil.i("LOG_DOWNLOAD", "file delete");
			}
		}

		// Only one download runs at a time. A running one is stopped first, its row is reset to
		// state 2 with progress 0, and its partial file is deleted on a background thread so the
		// UI thread does not wait on file I/O.
		if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFileListPosition != -1 && mDLFilePath != null) {
			LogUtil.i("DownLoad", "停止下载");

			stopDownload(mRecFileDownloader);
			mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
			mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
			final File file = new File(mDLFilePath);
			if (file.exists()) {
				new Thread(new Runnable() {
					public void run() {
						file.delete();
					}
				}).start();
			}
			mDLFilePath = null;
			// -1 together with a null path means no download row is being tracked.
			mDLFileListPosition = -1;
		}
		final HSFileDownloader recFileDownloader = new HSFileDownloader();
		IDownloadCallback callback = new IDownloadCallback() {
			@Override
			public void onDownloadProcess(Object o, int dlState, int dlProgress) {
				LogUtil.i("DownLoad", "下载状态  " + dlState + " 进度 " + dlProgress);
				mRecDatalist.get(position).put("FileDownloadState", dlState);
				mRecDatalist.get(position).put("FileDownloadProgress", dlProgress);
				// Either flag 1 or progress 100 ends the download as a success. The row is then
				// left at state 1 with progress 0, and the media store is told about the new file.
				if (dlState == 1 || dlProgress == 100) {//下载成功
					stopDownload(recFileDownloader);
					mRecDatalist.get(position).put("FileDownloadState", 1);
					mRecDatalist.get(position).put("FileDownloadProgress", 0);
					GlobalDefines.updateMediaStore(NormalPlayerActivity.this,
							new String[]{FilePath});
				} else {
					// On failure the incomplete file is removed in the background, and the row
					// keeps state -1 so the list can show the error.
					if (dlState == -1) {//下载失败
						stopDownload(recFileDownloader);
						mRecDatalist.get(position).put("FileDownloadState", -1);
						mRecDatalist.get(position).put("FileDownloadProgress", 0);
						//将空文件删除
						final File file = new File(FilePath);
						if (file.exists()) {
							new Thread(new Runnable() {
								public void run() {
									file.delete();
								}
							}).start();
						}
					}
				}
				// The adapter is refreshed on the UI thread, since this callback comes from the
				// downloader.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mCloudRecAdapter != null) {
							mCloudRecAdapter.notifyItemChanged(position, 0);
						}
					}
				});
			}
		};
		int nUserID = GlobalDefines.sLoginUserId;//用户id

		int nDID = mDeviceInfo.getnDevID();//设备id
		String dKey = GlobalDefines.sAccessToken;//登陆口令
		String ECSIP = GlobalDefines.sEcsIP;
		int nECSPort = GlobalDefines.sEcsPort;
		int nCamType = mLoginHandle.getCamType();
		int nX = mLoginHandle.getPanoX();
		int nY = mLoginHandle.getPanoY();
		int nRad = mLoginHandle.getPanoRad();
		int nFileID = 123;//文件id
		boolean bFlag = recFileDownloader.startDownloadCloudRecFile(callback, FilePath, nUserID, nDID, nFileID + "",
				dKey, ECSIP, nECSPort, fileInfo, nCamType, nX, nY, nRad);
		if (bFlag) {
			// State -2 marks a started download. The downloader, path and row are kept so a later
			// call can stop this one and clean it up.
			mRecDatalist.get(position).put("FileDownloadState", -2);
			mRecFileDownloader = recFileDownloader;
			mDLFilePath = FilePath;
			mDLFileListPosition = position;
			if (mCloudRecAdapter != null) {
				mCloudRecAdapter.notifyItemChanged(position, 0);
			}
		} else {

			showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Downloads the segment currently playing into the video folder. bParseParams true allows the
	 * frame dialog for concentrated segments. false skips it and uses
	 * mConcentrateDownloadCurrentFrames.
	 */
	private void downloadRecSegment(final int position, boolean bParseParams) {
		LogUtil.i("NormalPlayerActivity", "downloadRecSegment: start");
		if (mRecDatalist == null) {
			LogUtil.i("NormalPlayerActivity", "downloadRecSegment: null-> " + mRecDatalist);
			return;
		}
		if (position < 0 ||
				mRecDatalist.size() <= position) {
			return;
		}
		if (!checkPermissionForSaveScreenshotsAndVideos())
			return;
		final String sdPath = Functions.GetSDPath();
		if (sdPath == null) {
			showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
			return;
		}
		if (mPlayingRecSegment == null) {
			return;
		}
		final StatFs stat = new StatFs(sdPath);
		String strVideoFilePath = GlobalDefines.getVideoFilePath();
		File folderFile = new File(strVideoFilePath);
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}
		// 浓缩录像且未设置默认帧数时，先让用户选择帧数
		if (bParseParams && mPlayingRecSegment.getnType() == 4 && mConcentrateDownloadDefaultFrames <= 0) {
			ConcentrateFrameSettingDialog settingDialog = new ConcentrateFrameSettingDialog(NormalPlayerActivity.this);
			settingDialog.setDefaultFrames(mConcentrateDownloadCurrentFrames)
					.setDefaultUse(true, false)
					.setClickListener(new ConcentrateFrameSettingDialog.OnClickListener() {
						@Override
						public void onConfirm(DialogInterface dialog, int frames, boolean useDefault) {
							if (frames > 0) {
								mConcentrateDownloadCurrentFrames = frames;
								if (useDefault) {
									mConcentrateDownloadDefaultFrames = frames;
									SharedPreferences.Editor editor = SPUtil.getAppSharePreferences(NormalPlayerActivity.this).edit();
									editor.putInt("KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES", frames).apply();
								}
								dialog.dismiss();
								// Calls again with false so the dialog is not shown a second time.
								downloadRecSegment(position, false);
							}
						}

						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
						}
					}).show();
			return;
		}

		// The segment start time is turned into local time before it becomes part of the file
		// name.
		String fileName = DatetimeUtils.timeToDateStr(
				DatetimeUtils.timestampOfCuurentZoneFromTimestamp(mPlayingRecSegment.getNvtStartTime().getlTime())) + "_A_1";
		LogUtil.w("DownLoad", "DOWNLOAD:: fileName = " + fileName);

		final String FilePath = strVideoFilePath + File.separator + mDeviceInfo.getnDevID() + "_Rec"
				+ mPlayingRecSegment.getnSegmentID() + "_" + fileName + ".mp4";
		//此处时间为本地时间

		LogUtil.w("DownLoad", "DOWNLOAD:: FilePath = " + FilePath);

		File videoFile = new File(FilePath);

		if (videoFile.exists()) {
			if (videoFile.length() > 100) {
				showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
				return;
			} else {
				videoFile.delete();
				LogUtil.w("LOG_DOWNLOAD", "file delete");
			}
		}

		if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFilePath != null) {
			LogUtil.i("DownLoad", "停止下载");

			stopDownload(mRecFileDownloader);
			mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
			mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
			final File file = new File(mDLFilePath);
			if (file.exists()) {
				new Thread(new Runnable() {
					public void run() {
						file.delete();
					}
				}).start();
			}
			mDLFilePath = null;
			mDLFileListPosition = -1;
		}
		// The target path is saved with complete set to false before starting. Only the success
		// branch of the callback sets it to true.
		SharedPreferences pref = SPUtil.getAppSharePreferences(this);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("DOWNLOAD_FILE_PATH", FilePath);
		editor.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
		editor.apply();
		final HSFileDownloader recFileDownloader = new HSFileDownloader();
		recFileDownloader.setPlayStatusCallback(new IPlayStatusCallback() {
			@Override
			public void onSessionExpired(int playWnd, int did, int playType) {
				LogUtil.d("NormalPlayerActivity", "download-onSessionExpired() called with: playWnd = [" + playWnd + "], did = ["
						+ did + "], playType = [" + playType + "]");
				LockObj lockObj = new LockObj();
				// Retries the key exchange until the play ID changes from the one read here, a
				// device is missing, or 20 attempts have passed. If the ID changes, the session
				// has already been renewed and this loop stops.
				int oldSessionId = getPlayID(3, true);
				int endIndex = 0;
				while (oldSessionId == getPlayID(3, false)) {
					if (endIndex >= 20) {
						break;
					} else {
						endIndex++;
					}
					if (mDeviceInfo == null) {
						break;
					}
					if (mDeviceInfo.isLanPassMode()) {
						KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(
								mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
						LogUtil.d("NormalPlayerActivity", "download-onSessionExpired: keyExchangeLanResult=[" + keyExchangeLanResult + "]");
						// Only a result of 256 is accepted. Any other value, or a null result,
						// uses up one of the 20 attempts.
						if (keyExchangeLanResult == null || keyExchangeLanResult.getResult() != 256) {
							continue;
						}
						if (mLoginHandle != null) {
							mLoginHandle.setSid(keyExchangeLanResult.getSid());
							mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
						}
						if (recFileDownloader != null) {
							recFileDownloader.refreshSession(playWnd, playType, did,
									keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
						}
						break;
					} else {
						final KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(
								GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
						LogUtil.d("NormalPlayerActivity", "download-onSessionExpired: keyExchangeHttpsResult=[" + keyExchangeHttpsResult + "]");
						if (keyExchangeHttpsResult.getResult() != 256) {
							// A 1103 result goes through the inner loop, which fetches a new pKey,
							// stores it in the database and on mDeviceInfo, then continues the
							// outer loop so the exchange is retried with it.
							if (keyExchangeHttpsResult.getResult() == 1103) {
								// 设备pKey失效，重新获取后再交换密钥
								while (oldSessionId == getPlayID(3, false) && mDeviceInfo != null) {
									final int currentDID = did;
									// A one-element array, because the anonymous OkHttp callback
									// can only write to an effectively final local.
									final boolean[] isCanBreak = {false};
									OkHttpUtils.getDevicePKey(currentDID, new okhttp3.Callback() {

										@Override
										public void onFailure(Call call, IOException e) {
											LogUtil.d("NormalPlayerActivity", "download-onSessionExpired-onFailure() called with: call = [" + call + "], e = [" + e + "]");
											lockObj.notifyUnlock();
										}

										@Override
										public void onResponse(Call call, Response response) throws IOException {
											LogUtil.d("NormalPlayerActivity", "download-onSessionExpired-onResponse() called with: call = [" + call + "], response = [" + response + "]");
											String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
											if (pKey != null) {
												boolean update = DatabaseManager.updateDevicePKey(currentDID, pKey);
												LogUtil.d("NormalPlayerActivity", "download-getDevicePKey onResponse: updateDevicePKey=" + update);
												if (mDeviceInfo != null) {
													mDeviceInfo.setpKey(pKey);
												}
												isCanBreak[0] = true;
											}
											lockObj.notifyUnlock();
										}
									});
									// Blocks this callback thread for up to 30 s per request. Both
									// onFailure and onResponse unlock, so the wait ends as soon as
									// the request finishes.
									lockObj.waitLock(30000L);
									if (isCanBreak[0]) {
										break;
									}
								}
							}
							continue;
						}

						// The new sid and sKey are also stored on the login handle, so later calls
						// that use mLoginHandle get the renewed session.
						if (mLoginHandle != null) {
							mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
							mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
						}
						if (recFileDownloader != null) {
							recFileDownloader.refreshSessionHandle(playWnd, playType, did,
									keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
						}
						break;
					}
				}
			}
		});
		IDownloadCallback callback = new IDownloadCallback() {
			@Override
			public void onDownloadProcess(Object o, final int dlState, int dlProgress) {
				LogUtil.i("NormalPlayerActivity", "downloadRecSegment: onDownloadProcess: nFlag = " + dlState
						+ " nProcess = " + dlProgress);
				mRecDatalist.get(position).put("FileDownloadState", dlState);
				mRecDatalist.get(position).put("FileDownloadProgress", dlProgress);
				if (dlState == 1 || dlProgress == 100) {//下载成功
					editor.putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
					stopDownload(recFileDownloader);
					GlobalDefines.updateMediaStore(NormalPlayerActivity.this,
							new String[]{FilePath});
					mRecDatalist.get(position).put("FileDownloadState", 1);
					mRecDatalist.get(position).put("FileDownloadProgress", 0);
				} else {
					if (dlState == -1) {//下载失败
						stopDownload(recFileDownloader);
						mRecDatalist.get(position).put("FileDownloadState", -1);
						mRecDatalist.get(position).put("FileDownloadProgress", 0);
						//将空文件删除
						final File file = new File(FilePath);
						if (file.exists()) {
							new Thread(new Runnable() {
								public void run() {
									file.delete();
								}
							}).start();
						}
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mRecordAdapter != null) {
							LogUtil.i("DownLoad", "下载过程中的界面刷新 ");
							mRecordAdapter.notifyItemChanged(position, 0);
						}
					}
				});
			}
		};
		int nCameraMode = mCameraMode;
		boolean bDevSpliceDoubleChannel = mIsDevSpliceDoubleChannel;
		LoginHandle loginHandle = mLoginHandle;
		RecSegment recSegment = mPlayingRecSegment;
		NVTime downTime = recSegment.getNvtStartTime();
		int downLoadFrame = mConcentrateDownloadCurrentFrames;
		int p2pIdx = 0;
		// Uses p2p index 0 when there is no device info.
		if (mDeviceInfo != null) p2pIdx = mDeviceInfo.getP2pIdx();
		boolean bFlag = recFileDownloader.StartDownloadRecSegment(callback, nCameraMode, bDevSpliceDoubleChannel,
				FilePath, loginHandle, recSegment, downTime, downLoadFrame, p2pIdx);


		if (bFlag) {
			mRecDatalist.get(position).put("FileDownloadState", -2);
			mRecFileDownloader = recFileDownloader;
			mDLFilePath = FilePath;
			mDLFileListPosition = position;
			if (mRecordAdapter != null) {
				mRecordAdapter.notifyItemChanged(position, 0);
			}
			showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
		} else {
			showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
		}
	}

    /*
     * 停止下载录像
     */
    public void stopDownLoadRec(int position) {
        LogUtil.i("LOG_DOWNLOAD", "stopDownLoadRec");
        if (mRecFileDownloader != null) {
            stopDownload(mRecFileDownloader);
            // The row's download state becomes 2 and its progress 0 so the list no longer shows it
            // as downloading.
            mRecDatalist.get(position).put("FileDownloadState", 2);
            mRecDatalist.get(position).put("FileDownloadProgress", 0);
            // Both adapters are notified because the row may be shown in either list.
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyItemChanged(position);
            }

            if (mCloudRecAdapter != null) {
                mCloudRecAdapter.notifyItemChanged(position);
            }
            File file = new File(mDLFilePath);
            LogUtil.i("stopDownLoadRec", "mDLFilePath = " + mDLFilePath);
            LogUtil.i("stopDownLoadRec", "file.exists() = " + file.exists());
            if (file.exists()) {
                LogUtil.i("stopDownLoadRec", "mDLFilePath file.exists ");
                // The partial file is deleted off the UI thread; if the first delete returns false
                // it is tried once more.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!file.delete()) {
                            file.delete();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * 取消指定的下载
     */
    private void stopDownload(HSFileDownloader downloader) {
        LogUtil.d("NormalPlayerActivity", "stopDownload() called with: downloader = [" + downloader + "]");
        if (downloader != null) {
            // getPlayID(3, true) is called before the downloader is told to stop.
            getPlayID(3, true);
            downloader.stopDownloadRecordVideo();
        }
    }

    // 根据选择的小时（24 表示全天），用搜索到的录像生成录像列表
    private void initRecEventAggregateView(int event_nHour, boolean reset_position) {
        if (!mIsTimeAxis) {
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        }
        // A rebuilt list always clears the no-recording flag for the hour.
        if (mHourWithoutRec) {
            mHourWithoutRec = false;
        }
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        // Playback is stopped before the list is rebuilt so no stale row stays tied to a running
        // stream.
        stopPlayBack();
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        changeViewForGunBallSmallScreen();
        isSelectFilter = true;
        if (reset_position) {
            mRecordPlayPostion = -1;
        }

        // Devices below version 3 list whole files from mFileList; version 3 and above list
        // segments from mSegmentFileList.
        if (mLoginHandle.getVersion() < 3) {
            //使用版本2的搜索录像方式
            LogUtil.i("test_rect_search", "版本2 mFileList.size() = " + mFileList.size());
            // The list is cleared in place rather than replaced because the adapter was built on
            // this same list object and must see the new rows.
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            for (int index = 0; index < mFileList.size(); index++) {
                RecordFileInfo record_file_info = mFileList.get(index);
                // Null entries and files with zero length never become rows.
                if (record_file_info == null || record_file_info.getuFileTimeLen() == 0) {
                    continue;
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                if (24 == event_nHour || event_nHour == record_file_info.getuStartHour()) {
                    map.put("FileName", record_file_info.getStrFileName());
                    map.put("FileSize", record_file_info.getnFileSize());
                    map.put("FileTimeLen", record_file_info.getuFileTimeLen());
                    map.put("FileStartMin", record_file_info.getuStartMin());
                    map.put("FileStartHour", record_file_info.getuStartHour());
                    map.put("FileStartSec", record_file_info.getuStartSec());
                    map.put("FileDownloadState", record_file_info.getnFileState());
                    map.put("FileDownloadProgress", record_file_info.getnFileDownloadProgress());
                    map.put("DeviceVersion", mLoginHandle.getVersion());
                    map.put("IsCloudRec", false);
                    map.put("FilePosition", index);
                    mRecDatalist.add(map);
                }
            }
            // An empty result shows the "no record" message, hides the list and reports the search
            // as failed.
            if (mFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }

            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());
            // The adapter and its horizontal layout manager are created only once; later rebuilds
            // just clear the selection and refresh.
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                // 0: 水平方向
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mRecordAdapter);
            // The click listener is set again on every rebuild so it uses this version's lists and
            // lookups.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    LogUtil.i("test_rect_search", "版本2 click position = " + position);
                    // While a file is downloading, selecting another record is refused with a
                    // toast and nothing is played.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        int downLoadState = (Integer) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }
                    // Any running playback is stopped before the new file starts.
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    mRecordAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();
                    // Rows are filtered by hour, so the row position differs from the index in
                    // mFileList; "FilePosition" maps the clicked row back to its source record.
                    int recyclerViewFilePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(recyclerViewFilePosition);
                    // The position and all three seekbars go back to 0 before the new file starts.
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                    binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                    startPlayBack(mRecordFileInfo);
                    mRecordPlayPostion = position;
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });


        } else {
            // 使用版本3的搜索录像方式
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                // Cleared in place so the adapter, which holds this same list, sees the rebuilt
                // rows.
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "版本3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int index = 0; index < mSegmentFileList.size(); index++) {
                    RecordVideoInfo recVideoInfo = mSegmentFileList.get(index);
                    RecSegment recSegment = recVideoInfo.getRecSegment();
                    LogUtil.d("NormalPlayerActivity", "initRecEventAggregateView: recSegment=" + recSegment);
                    NVTime fileNVTStartTime = recSegment.getNvtStartTime();
                    NVTime fileNVTEndTime = recSegment.getNvtEndTime();
                    if (24 == event_nHour || event_nHour == fileNVTStartTime.getuHour()) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("FileName", recVideoInfo.getStrFileName());
                        map.put("FileSize", recVideoInfo.getnFileSize());
                        map.put("FileTimeLen", recVideoInfo.getuFileTimeLen());
                        map.put("FileStartMin", fileNVTStartTime.getuMin());
                        map.put("FileStartHour", fileNVTStartTime.getuHour());
                        map.put("FileStartSec", fileNVTStartTime.getuSec());
                        map.put("FileEndMin", fileNVTEndTime.getuMin());
                        map.put("FileEndHour", fileNVTEndTime.getuHour());
                        map.put("FileEndSec", fileNVTEndTime.getuSec());
                        map.put("FileDownloadState", recVideoInfo.getnFileState());
                        map.put("FileDownloadProgress", recVideoInfo.getnFileDownloadProgress());
                        map.put("DeviceVersion", mLoginHandle.getVersion());
                        map.put("IsCloudRec", false);
                        map.put("FilePosition", index);
                        // Version 3 rows also carry the record type and both timestamps, which
                        // version 2 rows lack.
                        map.put("RecordType", recSegment.getnType());
                        map.put("StartTimestamp", fileNVTStartTime.getlTime());
                        map.put("EndTimestamp", fileNVTEndTime.getlTime());
                        mRecDatalist.add(map);
                    }
                }
            }
            // No matching segment: show the "no record" view and report the search as failed.
            if (mSegmentFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                // 0: 水平方向
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }

            binding.recyclerviewRecord.setAdapter(mRecordAdapter);
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    LogUtil.i("test_rect_search", "版本3 click position = " + position);
                    // Positions outside the row list are ignored.
                    if (position >= 0 && position < mRecDatalist.size()) {
                        mIsUseLastTime = false;
                        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                        binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);

                        changeViewForGunBallSmallScreen();
                        // "FilePosition" maps the filtered row back to its index in
                        // mSegmentFileList, since rows for other hours were skipped.
                        int recyclerViewFilePosition = (int) mRecDatalist.get(position).get("FilePosition");
                        RecordVideoInfo recordVideoInfo = mSegmentFileList.get(recyclerViewFilePosition);
                        RecSegment recSegment = recordVideoInfo.getRecSegment();
                        recSegment.getnSegmentID();
                        NVTime fileNVTStartTime = recSegment.getNvtStartTime();
                        NVTime fileNVTEndTime = recSegment.getNvtEndTime();
                        fileNVTStartTime.getuYear();
                        fileNVTStartTime.getuMonth();
                        fileNVTStartTime.getuDay();
                        fileNVTStartTime.getuHour();
                        fileNVTStartTime.getuMin();
                        fileNVTStartTime.getuSec();
                        fileNVTEndTime.getuYear();
                        fileNVTEndTime.getuMonth();
                        fileNVTEndTime.getuDay();
                        fileNVTEndTime.getuHour();
                        fileNVTEndTime.getuMin();
                        fileNVTEndTime.getuSec();

                        // Both ends are parsed with the same pattern, so their difference is a
                        // duration in milliseconds.
                        long lStartTime = DatetimeUtils.date2Timestamp(fileNVTStartTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                        long lEndTime = DatetimeUtils.date2Timestamp(fileNVTEndTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                        mRecStartTime = lStartTime;
                        mRecEndTime = lEndTime;
                        // Here mTimeLen is in milliseconds (a timestamp difference), while the
                        // version 2 handler stores seconds from getuFileTimeLen().
                        mTimeLen = (mRecEndTime - mRecStartTime);

                        if (mIsReplaying) {
                            stopPlayBack();
                        }
                        long timeLen = lEndTime - lStartTime;
                        LogUtil.i("test_rect_search", "string startTime = " + lStartTime + " string endTime = " + lEndTime +
                                " timeLen = " + timeLen + ", " + fileNVTStartTime.formatToString2() + ", " + fileNVTStartTime.getlTime());

                        // The parsed start time is kept in mTimeOffset as the playback offset for
                        // this segment.
                        NVTime startTime = new NVTime(lStartTime, true);
                        mCurPlayBackPosition = 0;
                        binding.seekbarVertiialPlayback.setProgress(0);
                        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                        binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                        startSegmentPlayBack(recSegment, startTime);
                        mRecSegment = recSegment;
                        mTimeOffset = startTime;
                        mRecordPlayPostion = position;
                        mRecordAdapter.notifyDataSetChanged();
                        binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
                        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
                        binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
                        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
                        binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
                        binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
                        // Example: a segment from 10:00:00.000 to 10:05:30.000 gives timeLen
                        // 330000 ms, so 330 seconds are passed to the formatters.
                        binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000, "00:00:00"));
                        binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(timeLen / 1000, "00:00:00"));
                        binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000, "00:00:00"));
                        // Start labels reset to zero; the cloud label uses the shorter "00:00"
                        // form to match getCheckTimeBySeconds2.
                        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                    }
                }
            });
        }

    }

    private void initRecEventAggregateView() {
        LogUtil.i("test_rect_search", "initRecEventAggregateView mIsTimeAxis = " + mIsTimeAxis);
        // In time-axis mode these visibilities are left as they were. Otherwise the ruler is
        // hidden and the list shown.
        if (!mIsTimeAxis) {
            ((ActivityNormalPlayerBinding) binding).timerulerviewVertical.setVisibility(View.GONE);
            ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.VISIBLE);
        }
        ((ActivityNormalPlayerBinding) binding).rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        // Reset before the scan so a flag from an earlier list does not carry over.
        mIsContainsMiniatureRec = false;

        // Devices below version 3 list whole record files, newer ones list record segments
        if (mLoginHandle.getVersion() < 3) {
            LogUtil.i("test_rect_search", "版本2 mFileList.size() = " + mFileList.size());
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                // Clear the previous results so the rebuilt list does not append to them.
                mRecDatalist.clear();
            }
            for (int i = 0; i < mFileList.size(); i++) {
                RecordFileInfo info = mFileList.get(i);
                // Null entries and files with no length are left out of the list.
                if (info != null && info.getuFileTimeLen() > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("FileName", info.getStrFileName());
                    map.put("FileSize", info.getnFileSize());
                    map.put("FileTimeLen", info.getuFileTimeLen());
                    map.put("FileStartMin", info.getuStartMin());
                    map.put("FileStartHour", info.getuStartHour());
                    map.put("FileStartSec", info.getuStartSec());
                    map.put("FileDownloadState", info.getnFileState());
                    map.put("FileDownloadProgress", info.getnFileDownloadProgress());
                    map.put("DeviceVersion", mLoginHandle.getVersion());
                    map.put("IsCloudRec", false);
                    map.put("FilePosition", i);
                    mRecDatalist.add(map);
                }
            }
            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                // The contents were replaced, so the old selection is dropped before redraw.
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setAdapter(mRecordAdapter);
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {

                    LogUtil.i("test_rect_search", "版本2 click position = " + position);

                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        // This reads the state of the row now playing (mRecordPlayPostion), not
                        // the row that was clicked.
                        int downLoadState = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }

                        // While a download is running, a click shows a toast and changes nothing
                        // else. Playback and selection stay as they were.
                        return;
                    } else {
                        // Stop the current file before starting the newly clicked one.
                        if (mIsReplaying) {
                            stopPlayBack();
                        }
                    }

                    mRecordAdapter.notifyDataSetChanged();
                    ((ActivityNormalPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();
                    // List rows skip files that are null or zero length, so a row index can differ
                    // from the file index. For example, if mFileList[1] has zero length, row 1
                    // holds mFileList[2], and "FilePosition" maps the row back.
                    int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(filePosition);
                    // Position and all three seekbars go back to zero for the new file.
                    mCurPlayBackPosition = 0;

                    ((ActivityNormalPlayerBinding) binding).seekbarVertiialPlayback.setProgress(0);
                    ((ActivityNormalPlayerBinding) binding).seekbarCloudRecPlayerVertiial.setProgress(0);
                    ((ActivityNormalPlayerBinding) binding).seekbarHorizontalPlayerPlayback.setProgress(0);
                    startPlayBack(mRecordFileInfo);
                    // The played row is recorded after startPlayBack, so the check in the click
                    // handler still reads the old row up to that point.
                    mRecordPlayPostion = position;

                    // In the file branch mTimeLen is in seconds, taken straight from the file's
                    // length.
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                    ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));

                    ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackStartTime.setText("00:00:00");
                    ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });
        } else {
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "版本3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecordVideoInfo info = mSegmentFileList.get(i);
                    RecSegment recSegment = info.getRecSegment();
                    NVTime nvtStartTime = recSegment.getNvtStartTime();
                    NVTime nvtEndTime = recSegment.getNvtEndTime();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("FileName", info.getStrFileName());
                    map.put("FileSize", info.getnFileSize());
                    map.put("FileTimeLen", info.getuFileTimeLen());
                    map.put("FileStartMin", nvtStartTime.getuMin());
                    map.put("FileStartHour", nvtStartTime.getuHour());
                    map.put("FileStartSec", nvtStartTime.getuSec());
                    map.put("FileEndMin", nvtEndTime.getuMin());
                    map.put("FileEndHour", nvtEndTime.getuHour());
                    map.put("FileEndSec", nvtEndTime.getuSec());
                    map.put("FileDownloadState", info.getnFileState());
                    map.put("FileDownloadProgress", info.getnFileDownloadProgress());
                    map.put("DeviceVersion", mLoginHandle.getVersion());
                    map.put("IsCloudRec", false);
                    map.put("FilePosition", i);
                    map.put("RecordType", recSegment.getnType());
                    map.put("StartTimestamp", nvtStartTime.getlTime());
                    map.put("EndTimestamp", nvtEndTime.getlTime());
                    mRecDatalist.add(map);
                    // Segment type 4 is a miniature (condensed) recording
                    if (recSegment.getnType() == 4) {
                        // One segment of this type is enough to mark the whole list.
                        mIsContainsMiniatureRec = true;
                    }
                }
            }
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setAdapter(mRecordAdapter);
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    LogUtil.i("test_rect_search", "版本3 click position = " + position);
                    startPlayBackSegmentByPosition(position, false);
                }
            });
            if (mRecPlayMode == REC_TIME_AXIS_MODE) {
                // In play mode 1 the first segment starts by itself. The call does nothing if no
                // segments were listed.
                startPlayBackSegmentByPosition(0, true);
            }
        }
        // The concentrate settings view depends on the scan above, so it must run after the list
        // is rebuilt.
        showConcentrateSettingView(mIsContainsMiniatureRec, mRecPlayMode == REC_TIME_AXIS_MODE);
    }

    private void startPlayBackSegmentByPosition(int position, boolean isAutoPlay) {
        // An empty list or an out-of-range position returns without changing playback or views.
        if (mRecDatalist != null && mRecDatalist.size() != 0 && position >= 0 && position < mRecDatalist.size()) {
            LogUtil.i("NormalPlayerActivity", "startPlayBackSegmentByPosition: position = " + position);
            // A segment picked here always starts from its own beginning, not from an earlier
            // saved time.
            mIsUseLastTime = false;
            ((ActivityNormalPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
            ((ActivityNormalPlayerBinding) binding).llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
            int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
            RecSegment recSegment = mSegmentFileList.get(filePosition).getRecSegment();
            recSegment.getnSegmentID();
            NVTime nvtStartTime = recSegment.getNvtStartTime();
            NVTime nvtEndTime = recSegment.getNvtEndTime();
            nvtStartTime.getuYear();
            nvtStartTime.getuMonth();
            nvtStartTime.getuDay();
            nvtStartTime.getuHour();
            nvtStartTime.getuMin();
            nvtStartTime.getuSec();
            nvtEndTime.getuYear();
            nvtEndTime.getuMonth();
            nvtEndTime.getuDay();
            nvtEndTime.getuHour();
            nvtEndTime.getuMin();
            nvtEndTime.getuSec();
            // Both ends are parsed from the formatted text with a pattern that keeps milliseconds,
            // so the length is exact to the millisecond.
            long startTimestamp = DatetimeUtils.date2Timestamp(nvtStartTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
            long endTimestamp = DatetimeUtils.date2Timestamp(nvtEndTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
            mRecStartTime = startTimestamp;
            mRecEndTime = endTimestamp;
            // For segments mTimeLen is in milliseconds, while the file branch stores seconds. For
            // example, 10:00:00.000 to 10:05:00.000 gives 300000.
            mTimeLen = endTimestamp - startTimestamp;
            // Stop any running playback before a new segment starts.
            if (mIsReplaying) {
                stopPlayBack();
            }
            long timeLen = endTimestamp - startTimestamp;
            LogUtil.i("test_rect_search", "string startTime = " + startTimestamp + " string endTime = " + endTimestamp + " timeLen = " + timeLen + ", " + nvtStartTime.formatToString2());
            // Playback starts at the segment's start time, which is kept as mTimeOffset for later
            // position math.
            NVTime time = new NVTime(startTimestamp, true);
            mCurPlayBackPosition = 0;
            ((ActivityNormalPlayerBinding) binding).seekbarVertiialPlayback.setProgress(0);
            ((ActivityNormalPlayerBinding) binding).seekbarCloudRecPlayerVertiial.setProgress(0);
            ((ActivityNormalPlayerBinding) binding).seekbarHorizontalPlayerPlayback.setProgress(0);
            startSegmentPlayBack(recSegment, time);
            // The current segment, offset and row are recorded only after playback has been asked
            // to start.
            mRecSegment = recSegment;
            mTimeOffset = time;
            mRecordPlayPostion = position;
            mRecordAdapter.notifyDataSetChanged();
            // Autoplay leaves the progress controls and time labels hidden. Only a user click
            // shows them.
            if (!isAutoPlay) {
                ((ActivityNormalPlayerBinding) binding).llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                changeViewForGunBallSmallScreen();
                ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
                TextView txtVertiialPlaybackEndTime = ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackEndTime;
                // The end labels take seconds, so 300000 ms becomes 300 and shows as "00:05:00".
                long timeLenSeconds = timeLen / 1000L;
                txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLenSeconds, "00:00:00"));
                ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(timeLenSeconds, "00:00:00"));
                ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLenSeconds, "00:00:00"));
                ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackStartTime.setText("00:00:00");
                ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialStartTime.setText("00:00");
                ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackStartTime.setText("00:00:00");
            }
        }
    }

    // selectHour == 24 lists the whole day, otherwise only files starting in that hour
    private void initCloudRecEventAggregateView(int selectHour) {
        LogUtil.i("NormalPlayerActivity", "initCloudRecEventAggregateView: hour = " + selectHour);
        // A device with product ID 0 leaves the views, the list and the playback state untouched.
        if (mDeviceInfo != null && mDeviceInfo.getProductID() == 0) {
            return;
        }
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);

        // Playback is stopped before the list is rebuilt, since the rows it may refer to are about
        // to change.
        stopPlayBack();
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);

        changeViewForGunBallSmallScreen();
        isSelectFilter = true;
        // -1 means no row is being played after the list is rebuilt.
        mRecordPlayPostion = -1;
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
        }
        // mCloudRecfileList and mRecDatalist must both be non-null here; the loop reads one and
        // adds to the other before the null check below.
        for (int j = 0; j < mCloudRecfileList.size(); j++) {
            if (mCloudRecfileList.get(j).getuFileTimeLen() != 0) {
                final RecordFileInfo recordFile = mCloudRecfileList.get(j);
                HashMap<String, Object> map = new HashMap<>();
                if (24 == selectHour || selectHour == recordFile.getuStartHour()) {
                    map.put("FileName", recordFile.getStrFileName());
                    map.put("FileSize", recordFile.getnFileSize());
                    map.put("FileTimeLen", recordFile.getuFileTimeLen());
                    map.put("FileStartMin", recordFile.getuStartMin());
                    map.put("FileStartHour", recordFile.getuStartHour());
                    map.put("FileStartSec", recordFile.getuStartSec());
                    map.put("FileDownloadState", recordFile.getnFileState());
                    map.put("FileDownloadProgress", recordFile.getnFileDownloadProgress());
                    map.put("IsCloudRec", true);
                    // Rows skip zero-length files and files outside the hour, so a row index is
                    // not a source index; FilePosition keeps the index into mCloudRecfileList.
                    // Example: if file 1 has length 0, row 1 maps to file 2.
                    map.put("FilePosition", j);
                    mRecDatalist.add(map);
                }

            }
        }

        // An empty filtered list shows the no-record panel, hides the list and reports a failed
        // search. Any non-empty result reports success instead.
        if ((mCloudRecfileList != null) && mRecDatalist != null && mRecDatalist.size() == 0) {
            showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
            binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);

            searchRecordFail();
        } else {
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            searchRecordSucceed();
        }

        // The adapter is created once around mRecDatalist, and later calls refill that same list.
        // The layout manager is set only on creation; later calls just reset the selection and
        // refresh.
        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
            // 0: horizontal orientation
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(NormalPlayerActivity.this, 0, false));
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        // Each call installs a new listener, replacing the one from the previous call.
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int recordFileNumber) {

                //如果在录像回放中重新选择了回放时间段，停止当前回放
                if (mIsReplaying) {
                    LogUtil.w("Test_X", "setOnClickChangeListener stopPlayBack");
                    stopPlayBack();
                }

                // While a download is running, a click only shows a message. Any replay was
                // already stopped above, and no new playback starts.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                    final int downloadState = (int) mRecDatalist.get(recordFileNumber).get("FileDownloadState");
                } else {
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    mCloudRecAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();


                    // An out-of-range row leaves mRecordFileInfo holding whatever was selected
                    // before.
                    if (recordFileNumber >= 0 && recordFileNumber < mRecDatalist.size()) {
                        // Resolve through FilePosition, not the row index, because the rows are a
                        // filtered subset of mCloudRecfileList.
                        int nPos = (int) mRecDatalist.get(recordFileNumber).get("FilePosition");
                        mRecordFileInfo = mCloudRecfileList.get(nPos);
                    }

                    // All three seek bars and the position go back to 0, so the new file starts
                    // from its beginning on every layout.
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                    binding.seekbarHorizontalPlayerPlayback.setProgress(0);

                    startPlayCloudBack(mRecordFileInfo);
                    // The playing row is stored as the row index, not the source index.
                    mRecordPlayPostion = recordFileNumber;
                    if (recordFileNumber >= 0 && recordFileNumber < mRecDatalist.size()) {
                        int nPos = (int) mRecDatalist.get(recordFileNumber).get("FilePosition");
                        mTimeLen = mCloudRecfileList.get(nPos).getuFileTimeLen();
                    }
                    LogUtil.i("NormalPlayerActivity", "CloudRecData->OnClickListener: " + mTimeLen);
                    // End labels come from the file length in seconds. The small vertical cloud
                    // control uses the second formatter and a shorter start label than the other
                    // two.
                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }

            }

        });
    }

    /**
     * This overload lists every file with a positive length and ignores hours. Unlike the filtered
     * version, it does not stop playback, reset the playing row or show the empty-result panel.
     */
    private void initCloudRecEventAggregateView() {
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
        }
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            if (mCloudRecfileList.get(i).getuFileTimeLen() > 0) {
                HashMap<String, Object> map;
                final RecordFileInfo recordFile = mCloudRecfileList.get(i);
                map = new HashMap<>();
                map.put("FileName", recordFile.getStrFileName());
                map.put("FileSize", recordFile.getnFileSize());
                map.put("FileTimeLen", recordFile.getuFileTimeLen());
                map.put("FileStartMin", recordFile.getuStartMin());
                map.put("FileStartHour", recordFile.getuStartHour());
                map.put("FileStartSec", recordFile.getuStartSec());
                map.put("FileDownloadState", recordFile.getnFileState());
                map.put("FileDownloadProgress", recordFile.getnFileDownloadProgress());
                map.put("IsCloudRec", true);
                // Zero-length files are skipped here too, so FilePosition maps the row back to its
                // index in mCloudRecfileList.
                map.put("FilePosition", i);

                mRecDatalist.add(map);
            }
        }

        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
            // 0: horizontal orientation
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(NormalPlayerActivity.this, 0, false));
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int recordFileNumber) {

                //如果在录像回放中重新选择了回放时间段，停止当前回放
                if (mIsReplaying) {
                    LogUtil.w("Test_X", "setOnClickChangeListener stopPlayBack");
                    stopPlayBack();
                }

                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                    final int downloadState = (int) mRecDatalist.get(recordFileNumber).get("FileDownloadState");
                } else {
                    if (mIsReplaying) {
                        LogUtil.w("Test_X", "mCloudRecAdapter.setOnClickChangeListener stopPlayBack");
                        stopPlayBack();
                    }
                    mCloudRecAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();

                    if (recordFileNumber >= 0 && recordFileNumber < mRecDatalist.size()) {
                        int nPos = (int) mRecDatalist.get(recordFileNumber).get("FilePosition");
                        mRecordFileInfo = mCloudRecfileList.get(nPos);
                    }

                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                    binding.seekbarHorizontalPlayerPlayback.setProgress(0);

                    startPlayCloudBack(mRecordFileInfo);
                    mRecordPlayPostion = recordFileNumber;
                    if (recordFileNumber >= 0 && recordFileNumber < mRecDatalist.size()) {
                        int nPos = (int) mRecDatalist.get(recordFileNumber).get("FilePosition");
                        mTimeLen = mCloudRecfileList.get(nPos).getuFileTimeLen();
                    }
                    LogUtil.i("NormalPlayerActivity", "CloudRecData->OnClickListener: " + mTimeLen);

                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }

            }

        });

    }

    public void startRecFileSearcherThread(int nMsg, int uStartTime, int uEndTime) {
        // Earlier results are dropped before the search starts, so nothing selected from the
        // previous list survives.
        mRecordFileInfo = null;
        mIsSearchTFCardListSucceed = false;
        if (mFileList != null && mFileList.size() > 0) {
            mFileList.clear();
        }
        // The adapter is notified only when rows were actually removed.
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }

        // The hour label returns to the whole-day text because a new search lists the whole range
        // again.
        if (binding.tvNormalSelectHour != null) {
            binding.tvNormalSelectHour.setText(R.string.str_cloud_all_day);
        }

        // The thread receives the incremented value, so each search thread gets its own ID; any
        // older thread started earlier now holds a stale one.
        mRecFileSearcherThreadID++;
        RecFileSearcherThread thread = new RecFileSearcherThread(mDeviceInfo, 0, mRecFileSearcherThreadID, this, nMsg, uStartTime, uEndTime);
        thread.start();
    }

    public void stopRecFileSearcherThread() {
        // Incrementing without starting a thread leaves no running searcher holding the current
        // ID, before the SDK search itself is cancelled.
        mRecFileSearcherThreadID++;
        // 取消录像搜索
        RecordFileHelper.cancel();
    }

    public void startGetRecordFilesSegmentThread(int nMsg, int uStartTime, int uEndTime) {
        // The previous segment and its file list are discarded before a new segment search.
        mRecSegment = null;
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            mSegmentFileList.clear();
        }
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }

        if (binding.tvNormalSelectHour != null) {
            binding.tvNormalSelectHour.setText(R.string.str_cloud_all_day);
        }

        // The new segment thread gets the freshly incremented ID, distinct from any thread still
        // running.
        mGetRecordFilesSegmentThreadID++;
        GetRecordFilesSegmentThread thread = new GetRecordFilesSegmentThread(mGetRecordFilesSegmentThreadID, this, nMsg, uStartTime, uEndTime);
        thread.start();
    }

    public void stopGetRecordFilesSegmentThread() {
        // Same pattern as the file search: the ID is bumped first, so no running segment thread
        // matches it, then the search is cancelled.
        mGetRecordFilesSegmentThreadID++;
        // 取消录像搜索
        RecordFileHelper.cancel();
    }

    /**
     * 初始化录像时间轴
     */
    private void initRecTimeRulersView() {

        // The vertical ruler replaces the record list only when the axis flag is on, the list is
        // non-empty and the screen is portrait.
        if (mIsTimeAxis && mSegmentFileList.size() != 0 && isPortrait) {
            LogUtil.i("xdt_test_20201215", "1");
            binding.timerulerviewVertical.setVisibility(View.VISIBLE);
            searchRecordSucceed();
            binding.recyclerviewRecord.setVisibility(View.GONE);
        }

        //todo 选择云录像还是SD卡录像
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);

        //todo 时间轴上的区域刷新
        //1.由录像文件列表生成时间段
        List<TimeSlot> timeSlotList = new ArrayList<>();
        RecSegment recSegment;
        mIsContainsMiniatureRec = false;

        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            for (int i = 0; i < mSegmentFileList.size(); i++) {
                RecordVideoInfo recordVideoInfo = mSegmentFileList.get(i);
                recSegment = recordVideoInfo.getRecSegment();
                long startTimeSap = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtStartTime().formatToString());
                long endTimeSap = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtEndTime().formatToString());
                // Each slot records the day start of its segment's start time, plus start, end and
                // segment type.
                TimeSlot timeSlot = new TimeSlot(DateUtils.getTodayStart(startTimeSap), startTimeSap, endTimeSap, recSegment.getnType());
                timeSlotList.add(timeSlot);
                switch (recSegment.getnType()) {
                    case 4:
                        // Any type 4 segment enables the extra rules in onBarMoveFinish and
                        // playFirstOrLastVideo.
                        mIsContainsMiniatureRec = true;
                        break;
                }
            }

            // Both rulers are first placed at the start of element 0.
            recSegment = mSegmentFileList.get(0).getRecSegment();
            String startDate = recSegment.getNvtStartTime().formatToString();
            long startTimeSap = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", startDate);

            binding.timerulerviewVertical.setCurrentTimeMillis(startTimeSap);
            binding.timerulerviewHorizontal.setCurrentTimeMillis(startTimeSap);
        }

        //todo 时间轴控件赋值

        //1.需要在时间轴上显示截图
        binding.timerulerviewVertical.setCanDrawCoverMiniature(true);
        //2.时间轴上的区域刷新
        binding.timerulerviewVertical.setVideoTimeSlot(timeSlotList);
        binding.timerulerviewHorizontal.setCanDrawCoverMiniature(true);
        binding.timerulerviewHorizontal.setVedioTimeSlot(timeSlotList);

        //todo 设置缩略图、报警时间轴显示与播放开关
        showConcentrateSettingView(mIsContainsMiniatureRec, mRecPlayMode == REC_TIME_AXIS_MODE);

        //todo 设置时间轴移动监听
        setTimeRulerListener();
    }

    /**
     * This installs the same listener on both rulers, so horizontal and vertical drags follow
     * identical rules.
     */
    private void setTimeRulerListener() {
        OnBarMoveListener onBarMoveListener = new OnBarMoveListener() {
            // This holds the last flag passed to onDragBar and steers which neighbouring segment
            // is picked on release.
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean isLeftDrag, long time) {
                isLeftMoving = isLeftDrag;
            }

            @Override
            public void onMaxScale() {
            }

            @Override
            public void onMinScale() {
            }

            /*播放时间改变 */
            @Override
            public void onBarMoving(long time) {
                //正在移动
                mIsTimeBarMoving = true;
                // lLastSaveTime is reset to 0 on every move event.
                lLastSaveTime = 0;
            }

            @Override
            public void onBarMoveFinish(long time) {
                LogUtil.d("NormalPlayerActivity", "onBarMoveFinish() called with: currentTime = [" + time + "]");
                // Returning here skips the delayed reset, so mIsTimeBarMoving stays as onBarMoving
                // set it.
                if (isFinishing()) {
                    return;
                }
                if (!mIsRecordMode) {
                    return;
                }
                // mIsTimeBarMoving stays true for 1000 ms after the bar is released.
                mBaseActivityHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mIsTimeBarMoving = false;
                    }
                }, 1000);

                NVTime nvtStartTime;
                NVTime nvtEndTime;
                long startTime, endTime;
                RecSegment recSegment = null;
                // 判断时间是否在当前播放视频内
                if (mRecSegment != null) {
                    nvtStartTime = mRecSegment.getNvtStartTime();
                    nvtEndTime = mRecSegment.getNvtEndTime();

                    int nYear = nvtStartTime.getuYear();
                    int nMonth = nvtStartTime.getuMonth();
                    int nDay = nvtStartTime.getuDay();
                    int nHour = nvtStartTime.getuHour();
                    int nMin = nvtStartTime.getuMin();
                    int nSec = nvtStartTime.getuSec();

                    nYear = nvtEndTime.getuYear();
                    nMonth = nvtEndTime.getuMonth();
                    nDay = nvtEndTime.getuDay();
                    nHour = nvtEndTime.getuHour();
                    nMin = nvtEndTime.getuMin();
                    nSec = nvtEndTime.getuSec();
                    startTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", nvtStartTime.formatToString2());
                    endTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", nvtEndTime.formatToString2());
                    // The range check is half-open, so a drop exactly on the end time falls
                    // through to the list search.
                    if (time >= startTime && time < endTime) {
                        NVTime nVTime = new NVTime(time, false);
                        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            // On new-platform devices the raw default zone offset is taken off
                            // first. In UTC+8 that subtracts 28,800,000 ms. getRawOffset excludes
                            // daylight saving.
                            nVTime = new NVTime(time - TimeZone.getDefault().getRawOffset(), true);
                        }
                        long offSet = mRecSegment.getNvtEndTime().getlTime() - nVTime.getlTime();
                        // If the drop point is within 2000 ms before the segment end, the next
                        // segment is played instead of seeking. For example, an end at
                        // 10:00:00.000 and a drop at 09:59:58.500 give an offset of 1500, so it
                        // moves on. An offset of 0 or less seeks as usual.
                        if (offSet > 0 && offSet <= 2000) {
                            gotoTheNextSegment(getNextRecSegment(), true);
                        } else {
                            startSegmentPlayBack(mRecSegment, nVTime);
                        }
                        return;
                    }
                }

                int nToDownloadPosition = 0;
                int i, searchStartPosition;
                boolean isScrolledToCurrentPosition = false;
                String startDate;

                //todo 判断当前时间是否在当前区间播放

                for (i = mSegmentFileList.size() - 1; i >= 0; i--) {
                    recSegment = mSegmentFileList.get(i).getRecSegment();
                    startDate = recSegment.getNvtStartTime().formatToString();
                    startTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", startDate);
                    String endDate = recSegment.getNvtEndTime().formatToString();
                    endTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", endDate);
                    if (time >= startTime && time < endTime) {
                        isScrolledToCurrentPosition = true;
                        nToDownloadPosition = i;
                        break;
                    } else if (time >= startTime) {
                        nToDownloadPosition = i;
                    } else {
                        nToDownloadPosition = i;
                        break;
                    }
                }

                //向右侧移动且时间未在时间段内时，取下一段
                if (!isScrolledToCurrentPosition && isLeftMoving) {
                    // When the scan ran past index 0 (i == -1), the increment lands on index 0.
                    if (i < mSegmentFileList.size() - 1) {
                        i++;
                        if (i >= 0) {
                            recSegment = mSegmentFileList.get(i).getRecSegment();
                            nToDownloadPosition = i;
                        }
                    }
                }
                // This null check covers the empty-list case.
                if (null == recSegment) {
                    return;
                }
                //时长小于3s的录像，往上推一段
                long recTime = recSegment.getNvtEndTime().getlTime() - recSegment.getNvtStartTime().getlTime();
                // Segments shorter than 3000 ms are swapped for the one at i - 1. If that index is
                // out of range, the short segment is kept.
                if (recTime < 3 * 1000) {
                    i--;
                    if (i >= 0 && i < mSegmentFileList.size()) {
                        recSegment = mSegmentFileList.get(i).getRecSegment();
                        nToDownloadPosition = i;
                    }
                }
                if (mIsContainsMiniatureRec) {
                    if (null == recSegment) {
                        return;
                    }
                    if (mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) {
                        if (isLeftMoving) {
                            searchStartPosition = nToDownloadPosition + 1;
                            // Only the first type 4 segment after the position is looked at. It is
                            // taken only if it ends no earlier than the current choice, and the
                            // search stops there either way.
                            for (i = searchStartPosition; i < mSegmentFileList.size(); i++) {
                                if (mSegmentFileList.get(i).getRecSegment().getnType() == 4) {
                                    if (mSegmentFileList.get(i).getRecSegment().getNvtEndTime().getlTime()
                                            >= recSegment.getNvtEndTime().getlTime()) {
                                        recSegment = mSegmentFileList.get(i).getRecSegment();
                                        nToDownloadPosition = i;
                                    }
                                    break;
                                }
                            }
                        }
                    } else if (isLeftMoving) {//todo 在非缩略图模式下向右滑动，当前时间点在某段之内时，往下找最近的缩略图
                        if (isScrolledToCurrentPosition) {
                            //1.顺序往下滑动找最近缩略图播放
                            searchStartPosition = nToDownloadPosition + 1;
                            for (i = searchStartPosition; i < mSegmentFileList.size(); i++) {
                                if (mSegmentFileList.get(i).getRecSegment().getnType() == 4) {
                                    if (mSegmentFileList.get(i).getRecSegment().getNvtEndTime().getlTime()
                                            >= recSegment.getNvtEndTime().getlTime()) {
                                        recSegment = mSegmentFileList.get(i).getRecSegment();
                                        nToDownloadPosition = i;
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        //todo 在非缩略图模式下向左滑动，当前段为缩略图时，改播上一段录像
                        if (recSegment.getnType() == 4) {
                            // This step back to the previous index happens only if that segment
                            // ends no later than the type 4 one.
                            if (nToDownloadPosition - 1 >= 0 && nToDownloadPosition - 1 < mSegmentFileList.size()) {
                                if (mSegmentFileList.get(nToDownloadPosition - 1).getRecSegment().getNvtEndTime().getlTime()
                                        <= recSegment.getNvtEndTime().getlTime()) {
                                    recSegment = mSegmentFileList.get(nToDownloadPosition - 1).getRecSegment();
                                    nToDownloadPosition--;
                                }
                            }
                        }
                    }
                }

                if (null == recSegment) {
                    return;
                }

                nvtStartTime = recSegment.getNvtStartTime();
                nvtEndTime = recSegment.getNvtEndTime();

                int nYear = nvtStartTime.getuYear();
                int nMonth = nvtStartTime.getuMonth();
                int nDay = nvtStartTime.getuDay();
                int nHour = nvtStartTime.getuHour();
                int nMin = nvtStartTime.getuMin();
                int nSec = nvtStartTime.getuSec();

                nYear = nvtEndTime.getuYear();
                nMonth = nvtEndTime.getuMonth();
                nDay = nvtEndTime.getuDay();
                nHour = nvtEndTime.getuHour();
                nMin = nvtEndTime.getuMin();
                nSec = nvtEndTime.getuSec();
                startTime = DatetimeUtils.date2Timestamp(nvtStartTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                endTime = DatetimeUtils.date2Timestamp(nvtEndTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");

                // The chosen segment's bounds and index become the current playback state, and
                // progress restarts at 0.
                mRecSegment = recSegment;
                mRecStartTime = startTime;
                mRecEndTime = endTime;
                mRecordPlayPostion = nToDownloadPosition;
                mCurPlayBackPosition = 0;
                binding.seekbarVertiialPlayback.setProgress(0);
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                long nTimeOffset;
                // A drop inside a segment starts playback at the drop time. Otherwise playback
                // starts at the chosen segment's start, and the rulers snap to it.
                if (isScrolledToCurrentPosition) {
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        mTimeOffset = new NVTime(time - TimeZone.getDefault().getRawOffset(), true);
                    } else {
                        mTimeOffset = new NVTime(time, false);
                    }

                    // nTimeOffset is what the rulers show. It holds the raw drop time here, and
                    // the segment start parsed to whole seconds below.
                    nTimeOffset = time;

                } else {
                    // The segment start is passed with the true flag, without the raw-offset
                    // subtraction used above.
                    mTimeOffset = new NVTime(startTime, true);
                    startDate = recSegment.getNvtStartTime().formatToString();
                    nTimeOffset = DatetimeUtils
                            .dateToTimestamp("yyyy-MM-dd HH:mm:ss", startDate);
                }

                LogUtil.i("NormalPlayerActivity", "onBarMoveFinish: timestamp = " +
                        recSegment.getnEndTime() + " " + recSegment.getNvtEndTime().getlTime() +
                        " " + nTimeOffset + " " + time + " " + mTimeOffset.getlTime());
                // This applies the same 2000 ms rule as above, now against the chosen segment.
                long offSet = mRecSegment.getNvtEndTime().getlTime() - mTimeOffset.getlTime();
                if (offSet > 0 && offSet <= 2000) {
                    // This is assigned before getNextRecSegment() is evaluated as the argument.
                    mPlayingRecSegment = mRecSegment;
                    gotoTheNextSegment(getNextRecSegment(), true);
                } else {
                    startSegmentPlayBack(recSegment, mTimeOffset);
                }
                binding.timerulerviewVertical.setCurrentTimeMillis(nTimeOffset);
                binding.timerulerviewHorizontal.setCurrentTimeMillis(nTimeOffset);
            }

            @Override
            public void onMoveExceedStartTime() {
                //表示时间已经移动到了 初始播放时间之左  需要回退到 第一个视频
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(true);
            }

            @Override
            public void onMoveExceedEndTime() {
                //表示时间已经移动到了  最后播放时间之右   需要自动到 最后一个视频
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(false);
            }
        };
        binding.timerulerviewVertical.setOnBarMoveListener(onBarMoveListener);
        binding.timerulerviewHorizontal.setOnBarMoveListener(onBarMoveListener);
    }

    /**
     * 播放第一个或者最后一条视频
     *
     * @param firstVideo 是不是第一个
     */
    private void playFirstOrLastVideo(boolean firstVideo) {

        if (mSegmentFileList == null || mSegmentFileList.size() <= 0) {
            return;
        }
        RecordVideoInfo firstOrLastVideoInfo;
        if (firstVideo) {
            // onMoveExceedStartTime passes true, so the ruler's start maps to the last list index.
            mRecordPlayPostion = mSegmentFileList.size() - 1;
            firstOrLastVideoInfo = mSegmentFileList.get(mRecordPlayPostion);
            // Outside miniature mode, a trailing type 4 segment gives way to index size - 2, but
            // only if that one ends no later.
            if (mIsContainsMiniatureRec && mTimeRulerPlayMode != TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) {
                if (firstOrLastVideoInfo.getRecSegment().getnType() == 4) {
                    int uUpPosition = mRecordPlayPostion - 1;
                    if (uUpPosition >= 0) {
                        if (mSegmentFileList.get(uUpPosition).getRecSegment().getNvtEndTime().getlTime() <= firstOrLastVideoInfo.getRecSegment().getNvtEndTime().getlTime()) {
                            mRecordPlayPostion = uUpPosition;
                            firstOrLastVideoInfo = mSegmentFileList.get(mRecordPlayPostion);
                        }
                    }
                }
            }
        } else {
            mRecordPlayPostion = 0;
            firstOrLastVideoInfo = mSegmentFileList.get(0);
            if (mIsContainsMiniatureRec) {
                if (mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) {
                    if (firstOrLastVideoInfo.getRecSegment().getnType() != 4) {
                        // The search runs from index 1 for the first type 4 segment. It replaces
                        // index 0 only if it ends no earlier, and the search stops at the first
                        // type 4 found.
                        for (int i = 1; i < mSegmentFileList.size(); i++) {

                            if (mSegmentFileList.get(i).getRecSegment().getnType() == 4) {
                                if (mSegmentFileList.get(i).getRecSegment().getNvtEndTime().getlTime()
                                        >= firstOrLastVideoInfo.getRecSegment().getNvtEndTime().getlTime()) {
                                    mRecordPlayPostion = i;
                                    firstOrLastVideoInfo = mSegmentFileList.get(mRecordPlayPostion);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        RecSegment recSegment = firstOrLastVideoInfo.getRecSegment();
        NVTime nvtStartTime = recSegment.getNvtStartTime();
        int nYear = nvtStartTime.getuYear();
        int nMonth = nvtStartTime.getuMonth();
        int nDay = nvtStartTime.getuDay();
        int nHour = nvtStartTime.getuHour();
        int nMin = nvtStartTime.getuMin();
        int nSec = nvtStartTime.getuSec();
        long startTime = DatetimeUtils.date2Timestamp(nvtStartTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        // This local shadows the field. It is copied to the field only after playback has started.
        NVTime mTimeOffset = new NVTime(startTime, true);
        startSegmentPlayBack(recSegment, mTimeOffset);
        mCurPlayBackPosition = 0;
        // The binding views are null-checked before each update.
        if (binding.seekbarVertiialPlayback != null) {
            binding.seekbarVertiialPlayback.setProgress(0);
        }
        if (binding.seekbarCloudRecPlayerVertiial != null) {
            binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        }
        if (binding.seekbarHorizontalPlayerPlayback != null) {
            binding.seekbarHorizontalPlayerPlayback.setProgress(0);
        }
        mRecSegment = recSegment;
        this.mTimeOffset = mTimeOffset;
        String timeString = nvtStartTime.formatToString2();
        startTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", timeString);
        if (binding.timerulerviewVertical != null) {
            binding.timerulerviewVertical.setCurrentTimeMillis(startTime);
        }
        if (binding.timerulerviewHorizontal != null) {
            binding.timerulerviewHorizontal.setCurrentTimeMillis(startTime);
        }
    }

    private void initCalendarListener() {
        //当月日历点击监听
        binding.calendarNormalPlayer.setOnMonthCalendarClickListener(new OnMonthCalendarClickListener() {
            @Override
            public void onMonthCalendarChanged(DateTime time) {
                mWaitForSearchRec = true;
                // toLocalDate().toString() is ISO "yyyy-MM-dd", so the parts are zero padded.
                // Integer.valueOf turns "03" into 3, while the title keeps the padded text.
                String year = time.toLocalDate().toString().split("-")[0];
                String month = time.toLocalDate().toString().split("-")[1];
                String day = time.toLocalDate().toString().split("-")[2];
                int nYear = Integer.valueOf(year);
                int nMonth = Integer.valueOf(month);
                int nDay = Integer.valueOf(day);
                mSearchRecYear = nYear;
                mSearchRecMonth = nMonth;
                mSearchRecDay = nDay;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(year);
                stringBuilder.append("-");
                stringBuilder.append(month);
                binding.txtRecordDatetime.setText(stringBuilder.toString());
                binding.tvRecordDate.setText(time.toLocalDate().toString());

                binding.llRecordCalendar.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
                binding.llFailToSearchRec.setVisibility(View.GONE);

                // A running replay is stopped before searching so that its controls do not stay
                // over the new results.
                if (mIsReplaying) {
                    stopPlayBack();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                    changeViewForGunBallSmallScreen();
                    isSelectFilter = true;
                }

                // -1 means no record in the new result list is selected.
                mRecordPlayPostion = -1;

                if (!mIsSearchCloudRec) {
                    // 搜索TF卡录像
                    GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
                    // The platform type check comes before the version check, so new platform
                    // devices always use the new segment search whatever their version.
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // Cancelling the dialog hides the progress bar and stops only the search
                        // thread that this branch started.
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopGetRecordFilesSegmentNewPlatformThread();
                            }
                        });
                        startGetRecordFilesSegmentNewPlatformThread(nYear, nMonth, nDay);
                    } else if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopGetRecordFilesSegmentThread();
                            }
                        });
                        startGetRecordFilesSegmentThread(nYear, nMonth, nDay);

                    } else {
                        LogUtil.i("test_abc", "旧版本搜索");
                        // The old file search gives no segment data, so the time axis is turned
                        // off for this search.
                        mIsSupportTimeAxis = false;
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopRecFileSearcherThread();
                            }
                        });
                        startRecFileSearcherThread(nYear, nMonth, nDay);
                    }
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                } else {
                    // When the account has no cloud service bound, no cloud search starts. The
                    // calendar is already hidden and the search fields are already set by this
                    // point.
                    if (binding.llNotBindCloudService.getVisibility() == View.VISIBLE){
                        return;
                    }
                    // 搜索云录像
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopSearchCloudRecThread();
                        }
                    });
                    startSearchCloudRecThread(mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, nYear, nMonth, nDay);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                }
            }
        });

        //日历下拉更新回调
        binding.calendarNormalPlayer.setOnCalendarChangedUpdateUIListener(new OnCalendarChangedUpdateUIListener() {
            @Override
            public void onCalendarChangedUpdateUI(String dateTime, int monthPosition) {
                LogUtil.i("NormalPlayerActivity", "setOnCalendarChangedUpdateUIListener: dateTime = "+dateTime+" monthPosition = "+monthPosition);
                // Expects dateTime to hold at least year and month separated by "-"; fewer parts
                // throw.
                String year = dateTime.split("-")[0];
                String month = dateTime.split("-")[1];
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(year);
                stringBuilder.append("-");
                stringBuilder.append(month);
                binding.txtRecordDatetime.setText(stringBuilder.toString());
            }
        });
    }

    /**
     * Clears the result and error views before a segment search.
     */
    private void showBeforeStartGetRecSegmentThreadUI() {
        binding.llFailToSearchRec.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        changeViewForGunBallSmallScreen();
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.llNotBindCloudService.setVisibility(View.GONE);
    }

    /**
     * Clears the result and error views before a file list search; the time ruler is hidden
     * because this search shows files instead.
     */
    private void showBeforeStartRecFileSeachThreadUI() {
        binding.llFailToSearchRec.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.llNotBindCloudService.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mIsRecordMode) {
            if (progress == 100) {
                if (mRecType == CLOUD_MODE) {
                    LogUtil.i("SeekBar", "progress == 100 stopPlayCloudBack");
                } else if (mRecType == TFCARD_MODE) {
                    LogUtil.w("Test_X", "progress == 100 stopPlayBack stopPlayBack");
                }
            }
        } else {
            if (mIsSupportZoom) {
                // A band of 2 either side of mZoomSeekbarIndex is ignored. With an index of 50,
                // progress 53 enlarges and 47 narrows, while 48 to 52 keep the previous direction.
                if (progress > mZoomSeekbarIndex +2){
                    mEnlarge = true;
                    mNarrow = false;
                }else if (progress < mZoomSeekbarIndex - 2){
                    mEnlarge = false;
                    mNarrow = true;
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The touch flag is only raised on version 3 and above; older devices never set it.
        if (mLoginHandle.getVersion() >= 3) {
            mIsSeekBarTouch = true;
        }
        if (mIsSupportZoom && !mIsRecordMode) {
            mSettingZoom = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsSeekBarTouch = false;

        // The touch flag is cleared before this early return, but the zoom flags and bar positions
        // are left as they were.
        if (mPanoPlayer == null){
            return;
        }

        // Releasing the zoom bar stops zooming and returns both the vertical and horizontal bars
        // to 50.
        if (mIsSupportZoom && !mIsRecordMode) {
            mSettingZoom = false;
            mEnlarge = false;
            mNarrow = false;
            binding.seekbarZoomVertical.setProgress(50);
            binding.seekbarZoomHorizontal.setProgress(50);
        }
        // Live view has no playback to seek, whatever recording was played before it.
        if (!mIsRecordMode) {
            return;
        }

        LogUtil.w("ABC_LOG", "onStopTrackingTouch");

        // Only mRecType 0 takes the TF card branches; any other value is handled as cloud playback
        // below.
        if (mRecType == TFCARD_MODE) {
            // 搜索TF卡录像，跳转进度
            if (mLoginHandle.getVersion() < 3) {
                // Tells playback to resume from the chosen point, and clears mTime so the earlier
                // position is not reused.
                mIsUseLastTime = true;
                mTime = 0;
                int progress = seekBar.getProgress();
                // On older devices, dragging to 99 or 100 restarts the whole file instead of
                // seeking.
                if (progress >= 99) {
                    startPlayBack(mRecordFileInfo);
                    return;
                }
                mPanoPlayer.setPlayBackProgress(progress);

                // Offset into the recording, proportional to the bar. Example: mTimeLen 600000 at
                // progress 25 gives 150000.
                long nCurrentTime = (long) (mTimeLen * (progress) / 100.0f);
                LogUtil.w("ABC_LOG", "currentTime = " + mTimeLen * (progress) / 100.0f);
                LogUtil.w("ABC_LOG", "nCurrentTime = " + nCurrentTime);
                LogUtil.w("ABC_LOG", "playInedxTime = " + (mRecStartTime + nCurrentTime));

                if (binding.txtVertiialPlaybackStartTime != null) {
                    binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                }
                if (binding.txtCloudRecPlayerVertiialStartTime != null) {
                    binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(nCurrentTime));
                }

                if (binding.txtHorizontalPlaybackStartTime != null) {
                    binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                }
            } else {
                // 新版本
                mIsUseLastTime = true;
                int progress = seekBar.getProgress();
                // On newer devices, a drag to 99 or 100 wraps to the start of the segment instead
                // of seeking near its end.
                if (progress >= 99) {
                    progress = 0;
                }
                long nCurrentTime = (long) (mTimeLen * (progress) / 100.0f);
                LogUtil.w("ABC_LOG", "currentTime = " + mTimeLen * (progress) / 100.0f);
                LogUtil.w("ABC_LOG", "nCurrentTime = " + nCurrentTime);
                // Absolute position handed to segment playback. Example: mRecStartTime 1000000
                // plus an offset of 150000 gives 1150000.
                long playInedxTime = mRecStartTime + nCurrentTime;
                LogUtil.w("ABC_LOG", "playInedxTime = " + playInedxTime);

                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(nCurrentTime));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));

                // Without a segment, only the time labels move and playback is not repositioned.
                if (mRecSegment != null) {
                    // Older platform types need playback stopped before a segment can restart; the
                    // new platform is restarted without stopping.
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        stopPlayBack();
                    }
                    NVTime time = new NVTime(playInedxTime,true);
                    startSegmentPlayBack(mRecSegment, time);
                }
            }
        } else {
            mIsUseLastTime = true;
            mTime = 0;
            int progress = seekBar.getProgress();
            mPanoPlayer.setPlayBackProgress(progress);

            long nCurrentTime = (long) (mTimeLen * (progress) / 100.0f);
            LogUtil.w("ABC_LOG", "currentTime = " + mTimeLen * (progress) / 100.0f);
            LogUtil.w("ABC_LOG", "nCurrentTime = " + nCurrentTime);
            LogUtil.w("ABC_LOG", "playInedxTime = " + (mRecStartTime + nCurrentTime));

            binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
            binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(nCurrentTime));
            binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
        }
    }

    /**
     * Switches to TF card recordings and searches today's date. Which search runs depends on the
     * device's platform type and login version.
     */
    private void clickTFCardListener() {
        mIsSuccessfullySearchRec = false;
        // A download in progress blocks the switch until the user confirms. Confirming stops that
        // download and calls this method again, so the full reset runs then. Cancelling leaves the
        // current source and the download as they were.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false, true,
                    true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            clickTFCardListener();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
            return;
        } else {
            mIsVideoClickable = false;
            mFileList.clear();
            mCloudRecfileList.clear();
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
            mRecordFileInfo = null;
            mRecSegment = null;
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.txtVertiialPlaybackStartTime.setText("00:00:00");
            binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
            binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
            mIsSearchCloudRec = false;
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            binding.llEnterUcloudLayout.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            stopGetCloudServiceInfo();
            stopPlay();
            stopPlayBack();
            stopPlayCloudBack();
            stopSearchCloudRecThread();
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                stopDownLoadRec(mDLFileListPosition);
            }
            // Set before any search thread starts, so that results from the new search are
            // expected.
            mWaitForSearchRec = true;
            binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo);
            binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo_gray);
            binding.tvVerticalPlaybackSdcard.setTextColor(getResources().getColor(R.color.color_0081e2));
            binding.tvVerticalPlaybackCloud.setTextColor(getResources().getColor(R.color.color_7f000000));
            binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);

            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llNotBindCloudService.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
            mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
            mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
            mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());
            if (binding.calendarNormalPlayer != null) {
                binding.calendarNormalPlayer.resetDateTimeAndPoint();
            }
            // With no login handle, the lists are cleared but no search starts, and no loading
            // dialog is shown.
            if (mLoginHandle != null) {
                GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
                // Checked in this order. A new-platform device uses the new-platform segment
                // search, and version 3 or above uses the segment search. Both support the time
                // axis. Anything older falls back to the file searcher in event aggregate mode.
                // Each loading dialog's cancel stops only the thread started right after it, so
                // the dialog and its thread must change together.
                if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    mIsSupportTimeAxis = true;
                    showTimeAxisModeViewListener();
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopGetRecordFilesSegmentNewPlatformThread();
                        }
                    });
                    startGetRecordFilesSegmentNewPlatformThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
                } else if (mLoginHandle.getVersion() >= 3) {
                    LogUtil.i("test_rect_search", "版本3 跑新协议");
                    mIsSupportTimeAxis = true;
                    showTimeAxisModeViewListener();
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopGetRecordFilesSegmentThread();
                        }
                    });
                    startGetRecordFilesSegmentThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
                } else {
                    LogUtil.i("test_rect_search", "版本2 跑旧协议");
                    mIsSupportTimeAxis = false;
                    showEventAggregateModeViewListener();
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopRecFileSearcherThread();
                        }
                    });
                    startRecFileSearcherThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
                }
            }
            String recordDateCurrent = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
            binding.tvRecordDate.setText(recordDateCurrent);
            // The second argument is true only when mRecPlayMode is 1.
            showConcentrateSettingView(mIsContainsMiniatureRec, mRecPlayMode == REC_TIME_AXIS_MODE ? true : false);
        }
    }

    /**
     * Switches to cloud recordings for today. isDeviceHadBoundOther shows a "bound to another
     * account" message instead of searching.
     */
    private void clickCloudResListener(boolean isDeviceHadBoundOther) {
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false, true,
                    true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            clickCloudResListener(isDeviceHadBoundOther);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
            return;
        }

        // 点击未登录是不允许切换云录像的
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
        if (GlobalDefines.sAPPMode != 1) {
            showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
            return;
        }

        // 分享设备不允许看云录像
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            showToast(getString(R.string.str_share_device_permission_deny), Toast.LENGTH_SHORT);
            return;
        }

        mIsSuccessfullySearchRec = false;
        // Returns before the reset if the view is absent, leaving all lists and playback
        // untouched.
        if (binding.ivVerticalPlaybackSdcard == null) {
            return;
        }
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
        binding.tvVerticalPlaybackSdcard.setTextColor(getResources().getColor(R.color.color_7f000000));
        binding.tvVerticalPlaybackCloud.setTextColor(getResources().getColor(R.color.color_0081e2));
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecDatalist.clear();
        if (mRecordAdapter != null) {
            mRecordAdapter.notifyDataSetChanged();
        }
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        binding.llNormalSelectHour.setVisibility(View.VISIBLE);
        mIsSearchCloudRec = true;
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        stopPlay();
        stopPlayBack();
        stopPlayCloudBack();
        stopRecFileSearcherThread();
        stopGetRecordFilesSegmentThread();

        mWaitForSearchRec = true;
        mIsTimeAxis = false;

        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llFailToSearchRec.setVisibility(View.GONE);
        if (binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        }
        // The small-screen layout for the gun-ball camera is only restored when the cloud progress
        // control was actually showing.
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            changeViewForGunBallSmallScreen();
        }
        if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
        }
        binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
        binding.ibtSwitchFull.setVisibility(View.GONE);
        binding.ibtPictureCtrlFull.setVisibility(View.GONE);
        stopScreenSwitch(); // 这些都是枪球机的UI
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false); // 禁用全屏按钮

        mIsVideoClickable = false; // 不允许对视频进行点击

        // searchRecordFail runs first and the views are set afterwards, so these visibility
        // choices are the ones that remain. No cloud search or service query starts in this case.
        if (isDeviceHadBoundOther) {
            searchRecordFail();
            binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.tvNoSearchCloudRec.setText(getString(R.string.device_had_bound_other));
            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.GONE);
            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
            return;
        } else {
            searchRecordSucceed();
        }
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        // A product ID of 0 skips the search and asks for the user's cloud service status instead.
        // The loading dialog's cancel callback does nothing, so cancelling stops no request.
        if (mDeviceInfo.getProductID() == 0) {
            LogUtil.i("PBTEST", "run: serviceID == 0");
            stopGetCloudServiceInfo();
            binding.llNotBindCloudService.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.GONE);
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
            getUserCloudServcieStatus(mDeviceInfo.getnDevID());
            return;
        } else {
            binding.llNotBindCloudService.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        }
        mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
        mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
        mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());
        // Cloud recordings support only event aggregate mode. For that reason the time axis views
        // are hidden, mIsSupportTimeAxis is cleared, and showConcentrateSettingView gets false for
        // both arguments.
        mRecPlayMode = 2; // 云录像只有事件聚合模式
        binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
        binding.llRecordTimeAxisMode.setVisibility(View.GONE);
        mIsSupportTimeAxis = false;
        // Searches the date taken just above from the current time, using the global access token.
        startSearchCloudRecThread(mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, mSearchRecYear, mSearchRecMonth, mSearchRecDay);
        String recordDateCurrent = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
        binding.tvRecordDate.setText(recordDateCurrent);
        showConcentrateSettingView(false, mRecPlayMode == 1 ? true : false);
    }

    /**
     * 将云服务设置为无效样式
     */
    private void showNotSupportCloudServiceLayout() {
        int appMode;
        LogUtil.i("NormalPlayerActivity", "run: showNotSupportCloudServiceLayout");
        // While a recording download runs, the user must confirm stopping it first. On confirm the
        // download is stopped and this method runs again from the top, so the login and share
        // checks still apply. Cancel leaves everything unchanged.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            // 正在下载录像，需要提示用户中断录像下载
            showConfirmAndCancelDialog(false, true, true,
                    null, this.getString(R.string.str_rec_file_cancel), true,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            showNotSupportCloudServiceLayout();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
            return;
        } else {
            // app_mode defaults to 0 when never stored. The value is copied into
            // GlobalDefines.sAPPMode, and only mode 1 may go on.
            appMode = SPUtil.getAppSharePreferences(NormalPlayerActivity.this).getInt(
                    "app_mode", 0);
            GlobalDefines.sAPPMode = appMode;
            if (appMode != 1) {
                showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                return;
            }
        }
        // Shared devices stop here with a toast, before any view or list is touched.
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            // 共享设备无修改录像服务的权限，不可点击录像模式和录像服务设置
            showToast(getString(R.string.str_share_device_permission_deny), Toast.LENGTH_SHORT);
            return;
        }

        // The search flag is cleared before the null check below, so an early return still leaves
        // it false.
        mIsSuccessfullySearchRec = false;//设置为未搜索到结果
        if (binding.ivVerticalPlaybackSdcard == null){
            return;
        }
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
        binding.tvVerticalPlaybackSdcard.setTextColor(getResources().getColor(R.color.color_7f000000));
        binding.tvVerticalPlaybackCloud.setTextColor(getResources().getColor(R.color.color_0081e2));
        // All three lists are emptied and the adapter is told, so the record list never shows rows
        // from the last search.
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecDatalist.clear();
        if (mRecordAdapter != null) {
            mRecordAdapter.notifyDataSetChanged();
        }
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        binding.llNormalSelectHour.setVisibility(View.VISIBLE);
        mIsSearchCloudRec = true;
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        // Live play, device playback, cloud playback and both search threads are stopped before
        // the waiting flag is set.
        stopPlay();                //停止当前播放
        stopPlayBack();                //停止当前播放
        stopPlayCloudBack();
        stopRecFileSearcherThread();        //中断录像文件搜索
        stopGetRecordFilesSegmentThread();
        mWaitForSearchRec = true;//设置为正在等待
        mIsTimeAxis = false;
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llFailToSearchRec.setVisibility(View.GONE);

        if (binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        }
        // The gun-ball small-screen layout is redone only when the cloud progress bar was showing.
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            changeViewForGunBallSmallScreen();
        }
        if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
        }
        binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
        binding.ibtSwitchFull.setVisibility(View.GONE);
        binding.ibtPictureCtrlFull.setVisibility(View.GONE);
        stopScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
        mIsVideoClickable = false;

        // The four visibility calls after this decide the final state: the choose-source bar and
        // the cloud hints are hidden, and the not-supported layout is shown.
        searchRecordFail();
        binding.llNotBindCloudService.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.GONE);
        binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 时间轴模式切换listener
     */
    private void showTimeAxisModeViewListener() {
        // The file search is stopped even when the device lacks the time axis and only the toast
        // is shown.
        stopRecFileSearcherThread();
        if (!mIsSupportTimeAxis) {
            showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
        } else {
            mIsTimeAxis = true;
            binding.seekbarVertiialPlayback.setVisibility(View.GONE);
            binding.seekbarCloudRecPlayerVertiial.setVisibility(View.INVISIBLE);
            binding.seekbarHorizontalPlayerPlayback.setVisibility(View.GONE);
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
            binding.trSeekbarHorizontal.setVisibility(View.GONE);
            mRecPlayMode = REC_TIME_AXIS_MODE;
            binding.llRecordEventAggregateMode.setVisibility(View.GONE);
            binding.llRecordTimeAxisMode.setVisibility(View.VISIBLE);
            binding.llNormalSelectHour.setVisibility(View.GONE);

            if (mIsSuccessfullySearchRec) {//是否搜索到录像
                // A visible "no cloud recording" hint is hidden here, and mHourWithoutRec records
                // that some hour had no recording.
                if (binding.llNoSearchCloudRec.getVisibility() == View.VISIBLE) {
                    mHourWithoutRec = true;
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                }

                binding.recyclerviewRecord.setVisibility(View.GONE);
                // The time ruler and restart button appear only when segments were found; with an
                // empty list they stay hidden.
                if (mSegmentFileList.size() != 0) {
                    LogUtil.i("xdt_test_20201215", "2");
                    binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                    searchRecordSucceed();
                    binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                }
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
            }
            // Playback from the previous mode is stopped so it does not keep running under the
            // time axis views.
            if (mIsReplaying) {//是否在播放中
                stopPlayBack();
            }
            changeConcentrateView();

        }
    }

    private void showCloudServiceIntroduce() {
        // The popup is built once and reused, anchored below the subscribe view.
        if (mCloudServicePopupWindow == null) {
            mCloudServicePopupWindow = new CloudServicePopupWindow(NormalPlayerActivity.this);
        }
        mCloudServicePopupWindow.show(binding.llSubscribeOtherCloudService);
    }

    private void getUserCloudServcieStatus(int nDeviceID) {
        LogUtil.d("WIFI_TAG", "58");
        if (GlobalDefines.canRequestDataFromNetwork(NormalPlayerActivity.this)) {
            OkHttpUtil.checkDeviceBindingStatusNew(nDeviceID, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // These callbacks run off the main thread and only post messages (what 10100,
                    // 10000 on success, 10001 on failure). A cancelled call posts nothing, so
                    // cancelling through stopGetCloudServiceInfo ends with no message.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseBody = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is kept in a local string and
                            // used from there.
                            responseBody = response.body().string();
                        }
                        if (responseBody == null || call.isCanceled()) {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", responseBody);
                            sendMsgWithBundle(10100, 10000, 0, bundle);
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int error_code) {
                    sendMsg(10100, 10001, error_code);
                }
            });
        } else {
            // Without a network no request is made and no message is sent; the failed layout is
            // shown directly.
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    private void getHost() {
        LogUtil.d("WIFI_TAG", "59");
        if (GlobalDefines.canRequestDataFromNetwork(NormalPlayerActivity.this)) {
            OkHttpUtil.getUCloudRecHostList(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("PBTEST", "run: getHost() -> fail");
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseBody = null;
                        if (response.body() != null) {
                            responseBody = response.body().string();
                        }
                        if (responseBody == null || call.isCanceled()) {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        } else {
                            LogUtil.i("PBTEST", "run: getHost() -> successful -> responseDatas = " + responseBody);
                            Gson gson = new Gson();
                            UCloudRecHostListJsonParse jsonParse = null;
                            try {
                                jsonParse = gson.fromJson(responseBody, UCloudRecHostListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                            if (jsonParse != null) {
                                int result = jsonParse.getResult();
                                int error_code = jsonParse.getError_code();
                                // Success needs result 0, error_code 0 and non-null data. Only
                                // then are the hosts stored and 10309 sent with 10000. Otherwise
                                // the server error code is sent, or -1.
                                if (result != 0) {
                                    sendFailureMsg(error_code);
                                } else {
                                    if (error_code == 0) {
                                        if (jsonParse.getData() != null) {
                                            GlobalDefines.addBucketHostData(jsonParse.getData());
                                            LogUtil.i("PBTEST", "run: getHost() -> successful -> sendMessage");
                                            sendMsg(10309, 10000, error_code);
                                        } else {
                                            sendFailureMsg(-1);
                                        }
                                    } else {
                                        sendFailureMsg(error_code);
                                    }
                                }
                            } else {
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

                private void sendFailureMsg(int error_code) {
                    sendMsg(10309, 10001, error_code);
                }
            });
        } else {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    private void getUCloudRecByDeviceID(final int nDeviceID) {
        LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID()");
        UCloudRecRequest uCloudRecRequest = new UCloudRecRequest();
        // Takes the first host list entry, so sUCloudRecHostList must hold at least one entry
        // before this runs. Only page 1 is asked for, with up to 5000 records and type 1, and
        // there is no network check here.
        uCloudRecRequest.setHost(GlobalDefines.sUCloudRecHostList.get(0).getList());
        uCloudRecRequest.setPageSize(5000);
        uCloudRecRequest.setType(1);
        uCloudRecRequest.setPage(1);
        OkHttpUtil.getUCloudRecData(uCloudRecRequest, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> fail");
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseBody = null;
                    if (response.body() != null) {
                        responseBody = response.body().string();
                    }
                    if (responseBody == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> successful -> responseDatas = " + responseBody);
                        Gson gson = new Gson();
                        UCloudRecCatalogJsonParse jsonParse = null;
                        try {
                            jsonParse = gson.fromJson(responseBody, UCloudRecCatalogJsonParse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonParse != null) {
                            int result = jsonParse.getResult();
                            // This reply counts 200 as success, unlike the host list reply, which
                            // counts 0.
                            if (result != 200) {
                                sendFailureMsg(jsonParse.getResult());
                            } else {
                                if (jsonParse.getData() != null && jsonParse.getData().size() > 0) {
                                    LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ");
                                    // Exactly one message leaves this loop: success on the first
                                    // entry whose device id matches, or failure code 2 only when
                                    // the last entry also fails to match. With three entries and
                                    // no match, the failure is sent at i == 2.
                                    for (int i = 0; i < jsonParse.getData().size(); i++) {
                                        if (jsonParse.getData().get(i).getDevice_id() == nDeviceID) {
                                            LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ,存在ID:" + jsonParse.getData().get(i).getDevice_id());
                                            sendMsg(10302, 10000, 0);
                                            break;
                                        } else {
                                            if (i == jsonParse.getData().size() - 1) {
                                                sendFailureMsg(2);
                                            }
                                        }
                                    }
                                } else {
                                    sendFailureMsg(2);
                                }
                            }
                        } else if (!call.isCanceled()) {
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

            private void sendFailureMsg(int error_code) {
                sendMsg(10302, 10001, error_code);
            }
        });
    }

    /**
     * Cancels all three cloud requests. Because each callback checks isCanceled, a request stopped
     * here posts no message to update the layouts hidden below.
     */
    private void stopGetCloudServiceInfo() {
        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
        OkHttpUtil.cancelGetUCloudRecHostList();
        OkHttpUtil.cancelGetUCloudRecData();
        if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
        }
        if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
        }
        if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
            binding.llEnterUcloudLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击日历监听切换到搜索视图监听
     */
    private void showReturnFormCalendarListener() {
        if (binding.calendarNormalPlayer != null) {
            // The calendar page is set from the shown date text, so it opens on the same date next
            // time.
            binding.calendarNormalPlayer.setPageForData(binding.tvRecordDate.getText().toString());
        }
        binding.llRecordCalendar.setVisibility(View.GONE);
        binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        // The time ruler is restored only in time axis mode 1 after a successful search with at
        // least one segment.
        if (mIsTimeAxis && mRecPlayMode == REC_TIME_AXIS_MODE && mIsSuccessfullySearchRec) {//是否搜索到录像
            if (mSegmentFileList.size() != 0) {
                LogUtil.i("xdt_test_20201215", "3");
                binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                searchRecordSucceed();
            }
        } else if (mIsTimeAxis && mRecPlayMode == REC_EVENT_AGGREGATE_MODE && mIsSuccessfullySearchRec) {//是否搜索到录像
            binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        }
    }

    private void initOptionData() {
        mHourPickers.add(new HourPickers(0, getResources().getString(R.string.str_cloud_all_day)));
        // Adds 25 entries: id 0 is the whole day and ids 1 to 24 stand for hours 0 to 23, so an id
        // is the hour plus one (hour 13 gets id 14 with the label "13 " and the hour text). The
        // list is appended to, not reset, so a second call repeats every entry, and mHourPickers
        // must already exist.
        for (int i = 0; i < 24; i++) {
            mHourPickers.add(new HourPickers(i + 1, i + " " + getResources().getString(R.string.str_cloud_hour)));
        }
    }

    /**
     * Builds the hour picker dialog
     */
    private void initSelectHourDialog() {
        initOptionData();
        mHourPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                LogUtil.i("NormalPlayerActivity", "initSelectHourDialog: options1 = " + options1);
                // options1 is used directly as an index into mHourPickers, so the picker list set
                // below must stay in the same order as mHourPickers.
                binding.tvNormalSelectHour.setText(mHourPickers.get(options1).getHour());
                // the first option stands for the whole day (24), the others for hour (option - 1)
                int lastSelectedHour;
                if (options1 == 0) {
                    lastSelectedHour = 24;
                } else {
                    lastSelectedHour = options1 - 1;
                }

                if (mIsSearchCloudRec) {
                    initCloudRecEventAggregateView(lastSelectedHour);
                } else {
                    initRecEventAggregateView(lastSelectedHour, true);
                }
            }

        }).setLayoutRes(R.layout.dialog_custom_hour_picker_view, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final Button cancelBtn = v.findViewById(R.id.btn_cancel);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSelectHourDialog();
                    }
                });

                final Button confirmBtn = v.findViewById(R.id.btn_confirm);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the wheel's current selection to onOptionsSelect, so it
                        // has to run before the dialog is dismissed or the chosen hour is lost.
                        mHourPickerView.returnData();
                        hideSelectHourDialog();
                    }
                });
            }
        })
                .isDialog(true)
                .setLabels("", "", "")
                .setTextColorCenter(getResources().getColor(R.color.color_0081e2))
                .setLineSpacingMultiplier(2)
                .setContentTextSize(20)
                .build();

        // The options are attached only after build(), because the picker view has to exist before
        // it can receive data.
        mHourPickerView.setPicker(mHourPickers);
    }

    /**
     * Shows the hour picker with the currently displayed hour selected
     */
    private void showSelectHourDialog() {
        // The dialog may not be built yet, and the binding view may be missing, so the method
        // returns without showing anything.
        if (mHourPickerView == null || binding.tvNormalSelectHour == null) {
            return;
        }

        for (int i = 0; i < mHourPickers.size(); i++) {
            // This test does not depend on i, so the all-day label selects option 0 on the first
            // pass. If no label matches, the picker keeps its previous selection. An empty
            // mHourPickers skips the loop entirely.
            if (getResources().getString(R.string.str_cloud_all_day).equals(binding.tvNormalSelectHour.getText().toString())) {
                mHourPickerView.setSelectOptions(0);
                break;
            }
            if (mHourPickers.get(i).getHour().equals(binding.tvNormalSelectHour.getText().toString())) {
                mHourPickerView.setSelectOptions(i);
                break;
            }
        }

        mHourPickerView.show();
    }

    private void hideSelectHourDialog() {
        if (mHourPickerView != null) {
            mHourPickerView.dismiss();
        }
    }

    private void showEventAggregateModeViewListener() {
        // Pending segment and cloud searches are stopped first, so a late result cannot redraw the
        // time axis view after switching to event mode.
        stopGetRecordFilesSegmentThread();
        stopSearchCloudRecThread();
        mIsTimeAxis = false;
        binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);
        binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
        binding.seekbarHorizontalPlayerPlayback.setVisibility(View.VISIBLE);
        binding.trSeekbarHorizontal.setVisibility(View.GONE);
        binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        // Only version 3 and later devices get the start and end time labels; older ones hide
        // them.
        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        }

        // 2 is the event aggregation mode, as described on the field.
        mRecPlayMode = REC_EVENT_AGGREGATE_MODE;
        binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
        binding.llRecordTimeAxisMode.setVisibility(View.GONE);
        binding.llNormalSelectHour.setVisibility(View.VISIBLE);

        if (mIsSuccessfullySearchRec) {
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
            changeViewForGunBallSmallScreen();

            // The label is reset to all day to match the 24 passed on the next line.
            binding.tvNormalSelectHour.setText(getString(R.string.str_cloud_all_day));
            initRecEventAggregateView(24, false);
        }
        if (mIsReplaying) {
            stopPlayBack();
        }
        // The saved position is only restored when it still indexes into the current list, so a
        // shorter list after a new search cannot go out of range.
        if (mRecordPlayPostion >= 0 && mRecDatalist != null && mRecordPlayPostion < mRecDatalist.size()) {
            if (mRecordAdapter != null) {
                mRecordAdapter.setSelectedPosition(mRecordPlayPostion);
                mRecordAdapter.notifyDataSetChanged();
            }
            if (binding.recyclerviewRecord != null) {
                binding.recyclerviewRecord.scrollToPosition(mRecordPlayPostion);
            }
            binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
        }
        changeConcentrateView();
    }

    private void showPlayOrPausePlaybackUI() {
        if (mIsRecordMode) {
            // mIsReplaying means playback is running, so this press pauses it, and the seekbars
            // are locked until playback restarts.
            if (mIsReplaying) {
                LogUtil.i("Test", "mIsReplaying");
                binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
                binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
                binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
                binding.seekbarVertiialPlayback.setEnabled(false);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(false);
                LogUtil.i("SEEKBARTEST", "set false");
                binding.seekbarHorizontalPlayerPlayback.setEnabled(false);
                // mRecType 1 marks cloud playback; anything else is device playback.
                if (mRecType == CLOUD_MODE) {
                    stopPlayCloudBack();
                } else {
                    stopPlayBack();
                }
            } else {
                binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
                binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
                binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
                binding.seekbarVertiialPlayback.setEnabled(true);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
                LogUtil.i("SEEKBARTEST", "set true");
                binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
                if (mRecType == CLOUD_MODE) {
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(mRecordFileInfo);
                    }
                } else if (mLoginHandle != null) {
                    if (mLoginHandle.getVersion() >= 3) {
                        if (mRecSegment != null && mTimeOffset != null) {
                            // The restart point is the recording start plus the seekbar offset, in
                            // the same unit. For example, 1000 plus 250 resumes at 1250.
                            int start = getCurSeekBarPositionTime(); // played start position of the next video
                            long time = mRecStartTime + start;

                            LogUtil.i("NormalPlayerActivity", "restart segment " + start + " " + mRecStartTime);
                            NVTime nvtime = new NVTime(time, true);

                            RecSegment targetSegment = null;
                            // With miniature records in time axis mode (mRecPlayMode 1), pick the segment according to mTimeRulerPlayMode
                            if (mIsContainsMiniatureRec && mRecPlayMode == REC_TIME_AXIS_MODE) {
                                if (mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) {
                                    if (mRecSegment.getnType() != 4) {
                                        // look ahead for the next type 4 segment that does not end before the current one
                                        for (int index = mRecordPlayPostion + 1; index >= 0 && index < mSegmentFileList.size(); index++) {
                                            if (mSegmentFileList.get(index).getRecSegment().getnType() == 4) {
                                                if (mSegmentFileList.get(index).getRecSegment().getNvtEndTime().getlTime() >= mRecSegment.getNvtEndTime().getlTime()) {
                                                    mRecordPlayPostion = index;
                                                    targetSegment = mSegmentFileList.get(index).getRecSegment();
                                                }
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    if (mRecSegment.getnType() == 4) {
                                        // step back to the previous segment if it does not end after the current one
                                        int preIndex = mRecordPlayPostion - 1;
                                        // The bounds check keeps a first-position segment from
                                        // stepping back to -1.
                                        if (preIndex >= 0 && preIndex < mSegmentFileList.size()) {
                                            if (mSegmentFileList.get(preIndex).getRecSegment().getNvtEndTime().getlTime() <= mRecSegment.getNvtEndTime().getlTime()) {
                                                mRecordPlayPostion = preIndex;
                                                targetSegment = mSegmentFileList.get(preIndex).getRecSegment();
                                            }
                                        }
                                    }
                                }
                            }

                            // With no miniature or normal counterpart chosen, the current segment
                            // resumes at the seekbar time.
                            if (targetSegment != null) {
                                gotoTheNextSegment(targetSegment, true);
                            } else {
                                startSegmentPlayBack(mRecSegment, nvtime);
                            }
                        }
                    } else {
                        if (mRecordFileInfo != null) {
                            startPlayBack(mRecordFileInfo);
                        }
                    }
                }
            }
        }
    }

    private void startSearchCloudRecThread(int currentChannel, String searchDate, int eventAggregateStartHour, int eventAggregateDuration, int searchMode) {
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        if (binding.tvNormalSelectHour != null) {
            // Each new search starts from the whole-day view.
            binding.tvNormalSelectHour.setText(R.string.str_cloud_all_day);
        }
        // The new thread gets the new ID, so every earlier thread stops matching and its result is
        // dropped.
        mSearchCloudRecThreadID++;
        new SearchCloudRecThread(mSearchCloudRecThreadID, currentChannel, searchDate, this, eventAggregateStartHour, eventAggregateDuration, searchMode).start();
    }

    // a running search thread whose ID no longer matches drops its result
    private void stopSearchCloudRecThread() {
        mSearchCloudRecThreadID++;
    }

    /**
     *
     * @param recordInfo Relevant video information
     */
    private void startPlayCloudBack(RecordFileInfo recordInfo) {
        // These are set even when there is no player, so the next play or pause press still takes
        // the cloud path.
        mPlayType = 1;
        mRecType = CLOUD_MODE;
        if (mPanoPlayer != null) {
            startScreenSwitch();
            binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
            mIsVideoClickable = true;
            // The capture size and frame timestamps are cleared so that values from the previous
            // stream do not carry into this one.
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            lCloudFirstFrameTime = 0;
            lCloudLastSaveFrameTime = 0;
            mTime = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            mPanoPlayer.StartCloudPlayBack(0, GlobalDefines.sLoginUserId, mDeviceID, "123", GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, recordInfo, mIsPlayVoice, mLoginHandle, mCameraMode, mIsDevSpliceDoubleChannel);
            // isPortrait is static, so every instance of this activity reads the same orientation
            // flag.
            SeekBar curSeekBar = isPortrait ? binding.seekbarVertiialPlayback : binding.seekbarHorizontalPlayerPlayback;
            int seekProgress = curSeekBar.getProgress();
            LogUtil.i("NormalPlayerActivity", "startPlayCloudBack: seek progress " + seekProgress);
            // A progress of 0 means playback starts from the beginning, so no seek is sent.
            if (seekProgress > 0) {
                mPanoPlayer.setPlayBackProgress(seekProgress);
            }
            mPanoPlayer.playAudio();
            // After this, mIsReplaying is true, so the next play or pause press goes down the stop
            // branch of showPlayOrPausePlaybackUI.
            mIsPlaying = false;
            mIsReplaying = true;
            mIsRecordMode = true;
            binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
            binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
            binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);

            binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);
            binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
            binding.seekbarHorizontalPlayerPlayback.setVisibility(View.VISIBLE);
            binding.trSeekbarHorizontal.setVisibility(View.GONE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
            binding.llNormalSelectHour.setVisibility(View.VISIBLE);
            // Starting cloud playback clears any filter selection.
            isSelectFilter = false;
            // The seekbars are enabled again here because pausing disables them.
            binding.seekbarVertiialPlayback.setEnabled(true);
            binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
            binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
        }
    }

    /**
     * 播放或者暂停
     */
    private void PlayOrPauseVideoCtrl() {
        // Outside record mode nothing is started or stopped here; only the search thread stop and
        // the timer restart at the end run.
        if (mIsRecordMode) {
            LogUtil.i("NormalPlayerActivity", "Play or puase mIsRecordMode");
            if (mIsReplaying) {
                // Seek bars are disabled while stopping and enabled again before restarting, so
                // they cannot be dragged while nothing plays.
                binding.seekbarVertiialPlayback.setEnabled(false);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(false);
                binding.seekbarHorizontalPlayerPlayback.setEnabled(false);
                LogUtil.i("NormalPlayerActivity", "Play or puase mIsReplaying");
                if (mRecType == CLOUD_MODE) {
                    LogUtil.i("NormalPlayerActivity", "Play or puase mIsReplaying mRecType == CLOUD_MODE");
                    stopPlayCloudBack();
                } else {
                    stopPlayBack();
                }
            } else {
                binding.seekbarVertiialPlayback.setEnabled(true);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
                binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
                LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying");
                if (mRecType == CLOUD_MODE) {
                    LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying mRecType == CLOUD_MODE");
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(mRecordFileInfo);
                    }
                } else {
                    if (mRecSegment != null && mTimeOffset != null) {
                        LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        // Position inside the segment. With mRecStartTime 1000 and 250 here,
                        // playback resumes at 1250.
                        int timePlayedInSegment = getCurSeekBarPositionTime();

                        //Absolute time of the current seek bar position.
                        long timeInRecord = mRecStartTime + timePlayedInSegment;
                        LogUtil.i("NormalPlayerActivity", "restart segment " + timePlayedInSegment + " " + mRecStartTime);
                        NVTime offset = new NVTime(timeInRecord, true);
                        RecSegment nextSegmentNeedToBePlayed = null;
                        if (mIsContainsMiniatureRec && mRecPlayMode == REC_TIME_AXIS_MODE) {
                            if (mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) {
                                if (mRecSegment.getnType() != 4) {
                                    // Scans forward from the entry after the current one for the
                                    // first type-4 segment. The i >= 0 guard skips the loop when
                                    // the position is -2 or lower; -1 starts at index 0.
                                    for (int i = mRecordPlayPostion + 1; i < mSegmentFileList.size() && i >= 0; i++) {
                                        if (mSegmentFileList.get(i).getRecSegment().getnType() == 4) {
                                            // Switches only if that segment ends at or after the
                                            // current one. Example: current ends at 500 and the
                                            // found one at 480, so no switch and the current
                                            // segment resumes.
                                            if (mSegmentFileList.get(i).getRecSegment().getNvtEndTime().getlTime() >= mRecSegment.getNvtEndTime().getlTime()) {
                                                mRecordPlayPostion = i;
                                                nextSegmentNeedToBePlayed = mSegmentFileList.get(i).getRecSegment();
                                            }
                                            // Stops at the first type-4 entry even when its end
                                            // time is too early, so only the nearest one is ever
                                            // taken.
                                            break;
                                        }
                                    }
                                }
                            } else if (mRecSegment.getnType() == 4) {
                                // In the other ruler mode, on a type-4 segment, only the entry
                                // just before the current position is tried. It is taken only if
                                // it ends no later than the current segment.
                                int right = mRecordPlayPostion - 1;
                                if (right >= 0 && right < mSegmentFileList.size()) {
                                    RecSegment segment = mSegmentFileList.get(right).getRecSegment();
                                    if (segment.getNvtEndTime().getlTime() <= mRecSegment.getNvtEndTime().getlTime()) {
                                        mRecordPlayPostion = right;
                                        nextSegmentNeedToBePlayed = segment;
                                    }
                                }
                            }
                        }
                        // A switched-to segment starts through gotoTheNextSegment, and the offset
                        // computed above is not used.
                        if (nextSegmentNeedToBePlayed != null) {
                            gotoTheNextSegment(nextSegmentNeedToBePlayed, true);
                        } else {
                            startSegmentPlayBack(mRecSegment, offset);
                        }

                    } else if (mRecordFileInfo != null) {
                        LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        startPlayBack(mRecordFileInfo);
                    }
                }


            }
        }
        // Runs whether or not playback changed, so any running file search ends on every tap.
        stopRecFileSearcherThread();
        if (mCountDownTimer != null) {
            // Cancel before start makes the countdown begin again from full length instead of
            // leaving the earlier run going.
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
    }

    /**
     * 设置控件是否可用
     *
     * @param bEnable 控件是否可用
     */
    private void changeViewEnable(boolean bEnable) {
        binding.ivVerticalSensitivityControl.setEnabled(bEnable);
        binding.ivVerticalImageControl.setEnabled(bEnable);
        binding.ivVerticalLightControl.setEnabled(bEnable);
        binding.ivVerticalPlayVoice.setEnabled(bEnable);
        binding.flVerticalPlayDefinition.setEnabled(bEnable);
        binding.ivVerticalPlayUpsideDown.setEnabled(bEnable);
        binding.ivVerticalPlayViewHorizontal.setEnabled(bEnable);
        // While tvSpeaking is shown, the speak buttons and centre button keep their current state.
        if (binding.tvSpeaking.getVisibility() == View.GONE) {
            binding.ivVerticalPlaySpeak.setEnabled(bEnable);
            binding.ivHorizontalPlaySpeak.setEnabled(bEnable);
            binding.btnVerticalYtCenter.setEnabled(bEnable);
        }
        binding.btnVerticalYtLeft.setEnabled(bEnable);
        binding.btnVerticalYtRight.setEnabled(bEnable);
        binding.btnVerticalYtTop.setEnabled(bEnable);
        binding.btnVerticalYtDown.setEnabled(bEnable);
        binding.seekbarZoomHorizontal.setEnabled(bEnable);
        binding.llVerticalPlayScreenshot.setEnabled(bEnable);
        binding.llVerticalPlayRecord.setEnabled(bEnable);
        binding.llVerticalPlayViewPlayback.setEnabled(bEnable);
        binding.llVerticalPlayYzw.setEnabled(bEnable);
    }

    /**
     * 开启查询设备版本信息线程
     */
    public void startVersionInfoThread() {
        if (mDeviceInfo != null) {
            // The ID is bumped before the thread is built, so the new thread holds a value no
            // earlier thread has.
            mVersionInfoThreadID++;
            mVersionInfoThread = new VersionInfoThread(mVersionInfoThreadID);
            mVersionInfoThread.start();
        }
    }

    /**
     * 结束查询设备版本信息线程
     */
    public void stopVersionInfoThread() {
        // Bumped even when no thread exists, so after a stop the field matches no thread that was
        // started.
        mVersionInfoThreadID++;
        if (mVersionInfoThread != null) {
            mVersionInfoThread.interrupt();
        }
    }

    //Devices with login version >= 3 use the version check thread, older ones the version info thread
    private void checkDeviceVersionUpdate() {
        LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate, msg.What = 257");
        // Nothing is checked when there is no login handle yet.
        if (mLoginHandle != null) {
            if (mLoginHandle.getVersion() >= 3) {
                LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate -> version >= 3");
                startCheckDeviceVersionThread();
            } else {
                LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate -> version < 3");
                startVersionInfoThread();
            }
        }
    }

    /**
     * 开启检查设备版本线程
     */
    private void startCheckDeviceVersionThread() {
        if (mDeviceInfo != null) {
            mCheckDeviceVersionThreadID++;
            mCheckDeviceVersionThread = new checkDeviceVersionThread(mCheckDeviceVersionThreadID);
            mCheckDeviceVersionThread.start();
        }
    }

    /**
     * 结束检查设备版本线程
     */
    private void stopCheckDeviceVersionThread() {
        mCheckDeviceVersionThreadID++;
        if (mCheckDeviceVersionThread != null) {
            mCheckDeviceVersionThread.interrupt();
        }
    }

    /**
     * 开启更新线程
     */
    public void startVersionUpdateThread() {
        // Unlike the other start methods, this one does not require mDeviceInfo.
        mVersionUpdateThreadID++;
        mVersionUpdateThread = new VersionUpdateThread(mVersionUpdateThreadID);
        mVersionUpdateThread.start();
    }

    /**
     * 结束更新线程
     */
    public void stopVersionUpdateThread() {
        mVersionUpdateThreadID++;
        if (mVersionUpdateThread != null) {
            mVersionUpdateThread.interrupt();
        }
    }

    //Update the WIFI signal view UI
    public void updateWifiSignalInfoUI(int curState, int signalLeve, int wifiSignalDb) {
        if (binding.lyWifiSignalInfo != null && binding.ivWifiSignalLevel != null && binding.tvWifiSignalDb != null) {
            if (binding.lyWifiSignalInfo.getVisibility() != View.VISIBLE) {
                binding.lyWifiSignalInfo.setVisibility(View.VISIBLE);
            }
            // Icon numbers run opposite to the level: 0 shows wifi5 and 4 shows wifi1. Any other
            // level keeps the previous icon.
            switch (signalLeve) {
                case 0:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi5);
                    break;
                case 1:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi4);
                    break;
                case 2:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi3);
                    break;
                case 3:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi2);
                    break;
                case 4:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi1);
                    break;
                default:
                    break;
            }
            // The dB text is updated even when the level matched no case.
            binding.tvWifiSignalDb.setText(String.valueOf(wifiSignalDb));
        }
    }

    /**
     * 查询支付链接
     */
    private void startGetH5PayLink() {
        LogUtil.d("WIFI_TAG", "60");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the loading dialog cancels the request; the isCanceled checks
                    // below then suppress failure messages for it.
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setType("service");
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            String language = OkHttpUtil.getLanguage(this);
            h5PayInfo.setLanguage(language);
            String prefers = OkHttpUtil.getDarkModeStatusString(this);
            h5PayInfo.setPrefers(prefers);
            OkHttpUtil.getH5PayLink(h5PayInfo, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String strResponse = null;
                        if (response.body() != null) {
                            // The body can be read only once, so the string is kept for both
                            // logging and parsing.
                            strResponse = response.body().string();
                        }
                        LogUtil.i("NormalPlayerActivity", "run: startGetH5PayLink -> responseData: " + strResponse);
                        if (strResponse != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(strResponse);
                                // getInt and getString throw when a key is missing, which lands in
                                // the catch and reports -1.
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    String payLink = jsonObject.getString("link");
                                    String payLinkGP = jsonObject.getString("google_link");
                                    // The Google Play link is stored as soon as result and
                                    // error_code are 0, before the main link is checked, so it is
                                    // saved even when the main link is empty.
                                    SPUtil.setGooglePlayPaymentLink(NormalPlayerActivity.this, payLinkGP);
                                    if (!payLink.equals("")) {
                                        // Success and failure share message 10115. The second
                                        // argument tells them apart: 10000 with the link, 10001
                                        // with an error code.
                                        sendMsg(10115, 10000, errorCode, payLink);
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    // Server errors pass on the server's error_code; local errors
                                    // (bad body, parse failure, empty link, HTTP failure) use -1.
                                    sendFailureMsg(errorCode);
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

                // Every failure path in this callback reports through this helper, so all of them
                // send the same message shape.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10115, 10001, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 搜索不到录像
     */
    private void searchRecordFail() {
        // Record tools are dimmed to 0.4 alpha and disabled; each view is null-checked because
        // both the local and cloud sets are handled.
        if (binding.ivVerticalPlaybackVoice != null) {
            binding.ivVerticalPlaybackVoice.setAlpha(0.4f);
            binding.ivVerticalPlaybackVoice.setEnabled(false);
        }
        if (binding.ivUcloudRecAudioVertical != null) {
            binding.ivUcloudRecAudioVertical.setAlpha(0.4f);
            binding.ivUcloudRecAudioVertical.setEnabled(false);
        }
        if (binding.ivVerticalPlaybackScreenshot != null) {
            binding.ivVerticalPlaybackScreenshot.setAlpha(0.4f);
            binding.ivVerticalPlaybackScreenshot.setEnabled(false);
        }
        if (binding.ivUcloudRecShcreenshotVertical != null) {
            binding.ivUcloudRecShcreenshotVertical.setAlpha(0.4f);
            binding.ivUcloudRecShcreenshotVertical.setEnabled(false);
        }
        if (binding.ivVerticalPlaybackViewHorizontal != null) {
            binding.ivVerticalPlaybackViewHorizontal.setAlpha(0.4f);
            binding.ivVerticalPlaybackViewHorizontal.setEnabled(false);
        }
        if (binding.ivCloudRecPlayerVerticalPlayViewHorizontal != null) {
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setAlpha(0.4f);
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setEnabled(false);
        }
        if (binding.ivVerticalPlaybackDownload != null) {
            binding.ivVerticalPlaybackDownload.setAlpha(0.4f);
            binding.ivVerticalPlaybackDownload.setEnabled(false);
        }
        if (binding.ivUcloudRecDownloadVertical != null) {
            binding.ivUcloudRecDownloadVertical.setAlpha(0.4f);
            binding.ivUcloudRecDownloadVertical.setEnabled(false);
        }
    }

    /**
     * 搜索到录像
     */
    private void searchRecordSucceed() {
        // Restores exactly the views that searchRecordFail dims, at full alpha.
        if (binding.ivVerticalPlaybackVoice != null) {
            binding.ivVerticalPlaybackVoice.setAlpha(1.0f);
            binding.ivVerticalPlaybackVoice.setEnabled(true);
        }
        if (binding.ivUcloudRecAudioVertical != null) {
            binding.ivUcloudRecAudioVertical.setAlpha(1.0f);
            binding.ivUcloudRecAudioVertical.setEnabled(true);
        }
        if (binding.ivVerticalPlaybackScreenshot != null) {
            binding.ivVerticalPlaybackScreenshot.setAlpha(1.0f);
            binding.ivVerticalPlaybackScreenshot.setEnabled(true);
        }
        if (binding.ivUcloudRecShcreenshotVertical != null) {
            binding.ivUcloudRecShcreenshotVertical.setAlpha(1.0f);
            binding.ivUcloudRecShcreenshotVertical.setEnabled(true);
        }
        if (binding.ivVerticalPlaybackViewHorizontal != null) {
            binding.ivVerticalPlaybackViewHorizontal.setAlpha(1.0f);
            binding.ivVerticalPlaybackViewHorizontal.setEnabled(true);
        }
        if (binding.ivCloudRecPlayerVerticalPlayViewHorizontal != null) {
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setAlpha(1.0f);
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setEnabled(true);
        }
        if (binding.ivVerticalPlaybackDownload != null) {
            binding.ivVerticalPlaybackDownload.setAlpha(1.0f);
            binding.ivVerticalPlaybackDownload.setEnabled(true);
        }
        if (binding.ivUcloudRecDownloadVertical != null) {
            binding.ivUcloudRecDownloadVertical.setAlpha(1.0f);
            binding.ivUcloudRecDownloadVertical.setEnabled(true);
        }
    }

    private void getServiceInfoLink() {
        // The cancel listener is empty, so closing the dialog does not stop the request.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        OkHttpUtil.getServiceInfoLink(this, mDeviceID, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String strResponse = response.body().string();
                LogUtil.i("xdt_test_20201209", "strResponse = " + strResponse);

                // Parsing and navigation are posted to the handler so the dialog and the activity
                // start run on the handler's thread.
                if (mBaseActivityHandler != null) {
                    if(strResponse!=null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();

                                try {
                                    JSONObject json = new JSONObject(strResponse);
                                    // Any other result or error code only dismisses the dialog.
                                    if (json.optInt("result") == 0 && json.optInt("error_code") == 0) {
                                        String link = json.optString("link");
                                        H5PayActivity.actionStart(NormalPlayerActivity.this, link, 0);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /*倒计时结束后隐藏回放控制按钮*/
    static class HidePlayImgTimeCount extends CountDownTimer {
        /**
         * Held weakly so a pending countdown does not keep a closed activity alive. onFinish does
         * nothing once the activity has been collected.
         */
        WeakReference<NormalPlayerActivity> mWeakReference;

        public HidePlayImgTimeCount(NormalPlayerActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        /**
         * Only the end of the countdown matters, so ticks are ignored.
         */
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Hides every playback control whether or not it was shown, so one timer serves both
            // orientations and both playback modes.
            final NormalPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                if (activity.binding.ivVerticalRestartPlay != null) {
                    activity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                }
                if (activity.binding.llCloudRecPlayerVerticalProgressControl != null) {
                    activity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                    // Must run after the progress bar is hidden, because it reads that bar's
                    // visibility to decide on the expand/collapse button.
                    activity.changeViewForGunBallSmallScreen();
                }
                if (activity.binding.llHorizontalPlaybackProgressControl != null) {
                    activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                }
                if (activity.binding.llHorizontalPlaybackTimeAxis != null) {
                    activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                }
                if (activity.binding.ibtGunBallDisplayModeFull != null) {
                    activity.binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                }
                if (activity.binding.ibtSwitchFull != null) {
                    activity.binding.ibtSwitchFull.setVisibility(View.GONE);
                }
                if (activity.binding.ibtPictureCtrlFull != null) {
                    activity.binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initSpeechControlStatus() {
    }

    /*手势监听*/
    private static class GestureListener extends
            GestureDetector.SimpleOnGestureListener {
        /**
         * Minimum and step distance are both 10, so any accepted move yields a speed of at least
         * 1.
         */
        private int FLING_MIN_DISTANCE = 10;

        private int FLING_MIN_VELOCITY = 80;

        /*单次超过该值，算为两次速度*/
        private int FLING_MAX_DISTANCE = 10;

        /**
         * The class is static and holds the activity weakly, so the gesture detector does not keep
         * the activity alive.
         */
        private WeakReference<NormalPlayerActivity> mWeakReference;

        GestureListener(NormalPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            final NormalPlayerActivity activity = mWeakReference.get();
            if (activity == null) {
                return false;
            }
            // Taps are ignored while a filter is being set, or before the video is clickable.
            if (activity.isSelectFilter) {
                return false;
            }
            if (!activity.mIsVideoClickable) {
                return false;
            }
            if (!isPortrait) {
                if (!activity.mIsRecordMode) {
                    /*点击隐藏其他弹框*/
                    if (activity.mYzwVerticalSettingPopupWindow != null && activity.mYzwVerticalSettingPopupWindow.isShowing()) {
                        // A tap that closes an open popup does nothing else, so the menus stay as
                        // they were.
                        activity.mYzwVerticalSettingPopupWindow.dismiss();
                        return false;
                    }
                    if (activity.mYzwKswPopupWindow != null && activity.mYzwKswPopupWindow.isShowing()) {
                        activity.mYzwKswPopupWindow.dismiss();
                        return false;
                    }
                    // The bottom and left menus toggle together, keyed on the bottom menu's
                    // visibility.
                    if (activity.binding.constraintHorizontalBottomMenuPlay.getVisibility() == View.VISIBLE) {
                        activity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                        activity.binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                    } else {
                        activity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.VISIBLE);
                        activity.binding.constraintHorizontalLeftMenu.setVisibility(View.VISIBLE);
                    }

                    // 此处可调节电子变倍
                    if (activity.mIsSupportZoom) {
                        // The zoom bar toggles on its own visibility, not on the menus'.
                        if (activity.binding.rlSeekbarZoomVertical.getVisibility() == View.VISIBLE) {
                            activity.binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
                        } else {
                            activity.binding.rlSeekbarZoomVertical.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Mode 2 toggles the progress bar and mode 1 toggles the time axis. Any other
                    // mode leaves the screen unchanged.
                    if (activity.mRecPlayMode == REC_EVENT_AGGREGATE_MODE) {
                        if (activity.binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                            activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                            activity.binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                            activity.binding.ibtSwitchFull.setVisibility(View.GONE);
                            activity.binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                            // Hiding cancels the timer so a later onFinish does not act on
                            // controls the user already closed.
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                            }
                        } else {
                            activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.VISIBLE);
                            if (activity.isDoubleMode()) {
                                // A null login handle counts as splicing 0, which isThreeCam
                                // treats as not three-camera, so the button is shown.
                                boolean isThreeCam = activity.isThreeCam(activity.mLoginHandle != null ? activity.mLoginHandle.getVideoSplicing() : 0);
                                activity.binding.ibtGunBallDisplayModeFull.setVisibility(isThreeCam ? View.GONE : View.VISIBLE); // 枪球双摄才显示该按钮
                                // The switch and picture buttons appear only in display mode 2.
                                if (activity.mDoubleChannelDisplayMode == 2) {
                                    activity.binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                                    activity.binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                                }
                            }
                            // Cancel then start restarts the countdown from full on every tap.
                            // With no timer the controls stay up until tapped again.
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                        }
                    } else if (activity.mRecPlayMode == REC_TIME_AXIS_MODE) {
                        if (activity.binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
                            activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                            activity.binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                            activity.binding.ibtSwitchFull.setVisibility(View.GONE);
                            activity.binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                            }
                        } else {
                            activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                            if (activity.isDoubleMode()) {
                                boolean isThreeCam = activity.isThreeCam(activity.mLoginHandle != null ? activity.mLoginHandle.getVideoSplicing() : 0);
                                activity.binding.ibtGunBallDisplayModeFull.setVisibility(isThreeCam ? View.GONE : View.VISIBLE); // 枪球双摄才显示该按钮
                                if (activity.mDoubleChannelDisplayMode == 2) {
                                    activity.binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                                    activity.binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                                }
                            }
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                        }
                    }
                }
            } else {
                if (isPortrait && activity.mIsRecordMode) {
                    if (activity.mRecPlayMode == REC_EVENT_AGGREGATE_MODE) {
                        // The restart icon's visibility decides the toggle, and the progress bar
                        // follows it.
                        if (activity.binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                            }
                            activity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                            activity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                            // Called after the visibility change, since it reads the progress
                            // bar's new state.
                            activity.changeViewForGunBallSmallScreen();
                        } else {
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                            activity.binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                            activity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                            activity.changeViewForGunBallSmallScreen();
                        }
                    } else if (activity.mRecPlayMode == REC_TIME_AXIS_MODE) {
                        if (activity.binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                            }
                            activity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                            activity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                            activity.changeViewForGunBallSmallScreen();
                        } else {
                            activity.binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                            activity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                            activity.changeViewForGunBallSmallScreen();
                            if (activity.mCountDownTimer != null) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                        }
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            NormalPlayerActivity activity = mWeakReference.get();
            if (activity == null) {
                return false;
            }
            float absVelocityX = Math.abs(velocityX);
            float absMoveX = Math.abs(e1.getX() - e2.getX());
            float absVelocityY = Math.abs(velocityY);
            float absMoveY = Math.abs(e1.getY() - e2.getY());

            // 判断是水平方向还是竖直方向
            if (absVelocityY < absVelocityX) {
                // The weaker axis is zeroed so only one direction is reported. On a tie the
                // vertical axis wins. With both velocities zero neither branch runs and a stop
                // with speed 0 is sent.
                absVelocityY = 0;
            } else {
                absVelocityX = 0;
            }
            boolean isRight = false, isLeft = false, isUp = false, isDown = false;
            int speed = 0;
            if (absVelocityY < absVelocityX) { // PTZ_LEFT,PTZ_RIGHT
                if (absMoveX > FLING_MIN_DISTANCE) {
                    if (absMoveX > FLING_MAX_DISTANCE) {
                        // Integer division: a 37 px move gives speed 3.
                        speed = (int) (absMoveX / FLING_MAX_DISTANCE); // 计算倍速
                    } else {
                        speed = 1;
                    }
                }
                // Only a fast enough fling sets a direction. A slower one leaves all flags false,
                // though speed may still be nonzero.
                if (absVelocityX > FLING_MIN_VELOCITY && absMoveX > FLING_MIN_DISTANCE) {
                    // The start lies right of the end, so the finger moved left.
                    if (e1.getX() > e2.getX()) {
                        isLeft = true;
                    } else {
                        isRight = true;
                    }
                }
            } else if (absVelocityY > absVelocityX) { // PTZ_UP,PTZ_DOWN
                if (absMoveY > FLING_MIN_DISTANCE) {
                    if (absMoveY > FLING_MAX_DISTANCE) {
                        speed = (int) (absMoveY / FLING_MAX_DISTANCE); // 计算倍速
                    } else {
                        speed = 1;
                    }
                }
                if (absVelocityY > FLING_MIN_VELOCITY && absMoveY > FLING_MIN_DISTANCE) {
                    if (e1.getY() > e2.getY()) {
                        // Screen Y grows downward, so a start below the end is an upward move.
                        isUp = true;
                    } else {
                        isDown = true;
                    }
                }
            }
            // 其余情况：停止，速度为0
            if (speed > 5) {
                // Caps speed to the range 0 to 5. For example, an 80 px move gives 8, which is
                // sent as 5.
                speed = 5;
            }
            // Sent on every fling, including the stop case.
            activity.mPanoPlayer.setPTZAction(isLeft, isRight, isUp, isDown, speed);

            // Returning false leaves the event unconsumed.
            return false;
        }
    }

    /*开始获取录像文件列表*/
    public void startGetRecordFilesSegmentNewPlatformThread(int year, int month, int day) {
        // Earlier results are cleared before the new request, so the list never mixes two days.
        mRecSegment = null;
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            mSegmentFileList.clear();
        }
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            // The adapter is notified only when something was actually removed.
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }
        if (binding.tvNormalSelectHour != null) {
            // The hour filter resets to the whole day for each new date.
            binding.tvNormalSelectHour.setText(R.string.str_cloud_all_day);
        }
        // Bumped before the thread is built, so the new thread carries the newest ID and any
        // earlier thread's ID no longer matches.
        mGetRecordFilesSegmentThreadID++;
        new GetRecordFilesSegmentNewPlatformThread(mGetRecordFilesSegmentThreadID, this, year, month, day).start();
    }

    /*停止获取录像文件列表*/
    public void stopGetRecordFilesSegmentNewPlatformThread() {
        // Bumping the ID leaves any running thread with an outdated ID, and cancel stops the
        // helper's pending request.
        mGetRecordFilesSegmentThreadID++;
        RecordFileHelper.cancel();
    }

    /**
     * playType 1 is live, 2 is playback and 3 is download. Any other type returns 0 and changes no
     * counter. isInit increments first: with mReplayPlayID at 4, getPlayID(2, true) returns 5, and
     * a later getPlayID(2, false) also returns 5.
     */
    private int getPlayID(int playType, boolean isInit) {
        int playID = 0;
        if (playType == 1) {
            if (isInit) {
                mLivePlayID++;
            }
            playID = mLivePlayID;
        } else if (playType == 2) {
            if (isInit) {
                mReplayPlayID++;
            }
            playID = mReplayPlayID;
        } else if (playType == 3) {
            if (isInit) {
                mDownloadPlayID++;
            }
            playID = mDownloadPlayID;
        }

        return playID;
    }

    /**
     * The expand/collapse button shows only in portrait, for a gun-ball small screen in double
     * mode, and only while the vertical progress bar is hidden, so the two never show together.
     */
    private void changeViewForGunBallSmallScreen() {
        if (isPortrait) {
            if (mIsSmallScreenForGunBall && isDoubleMode()) {
                if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() != View.VISIBLE) {
                    binding.smallScreenExpandCollapse.setVisibility(View.VISIBLE);
                } else {
                    binding.smallScreenExpandCollapse.setVisibility(View.GONE);
                }
            } else {
                binding.smallScreenExpandCollapse.setVisibility(View.GONE);
            }
        } else {
            binding.smallScreenExpandCollapse.setVisibility(View.GONE);
        }
    }

    private boolean isDoubleMode() {
        // Camera modes 1 and 3 count as dual-channel.
        return mCameraMode == 1 || mCameraMode == 3;
    }

    /*显示专注、时间轴设置布局*/
    private void showConcentrateSettingView(boolean isShow, boolean isTimeMode) {
        LogUtil.d("NormalPlayerActivity", "showConcentrateSettingView() called with: isShow = [" + isShow + "], isTimeMode = [" + isTimeMode + "]");
        if (isShow) {
            // Time-axis mode shows the play-mode entry, and focus mode shows the download setting
            // instead.
            binding.tvPlayMode.setVisibility(isTimeMode ? View.VISIBLE : View.GONE);
            binding.tvDownloadSetting.setVisibility(isTimeMode ? View.GONE : View.VISIBLE);
            binding.viewPlaybackBottomConcentrate.setVisibility(View.VISIBLE);
            binding.clPlaybackBottomConcentrate.setVisibility(View.VISIBLE);
        } else {
            // When hiding, the two text views keep their last visibility.
            binding.viewPlaybackBottomConcentrate.setVisibility(View.GONE);
            binding.clPlaybackBottomConcentrate.setVisibility(View.GONE);
        }
    }

    /*根据专注、时间轴模式修改布局*/
    private void changeConcentrateView() {
        binding.tvPlayMode.setVisibility(mRecPlayMode == REC_TIME_AXIS_MODE ? View.VISIBLE : View.GONE);
        binding.tvDownloadSetting.setVisibility(mRecPlayMode == REC_TIME_AXIS_MODE ? View.GONE : View.VISIBLE);
    }

    public void startDeviceConfigureManagerThread() {
        LogUtil.d("NormalPlayerActivity", "startDeviceConfigureManagerThread() called");

        // Without device info nothing starts and no loading dialog is shown.
        if (this.mDeviceInfo == null) {
            return;
        }

        // Cancelling the dialog stops the thread through the same path as an explicit stop.
        showLoadingDialog(false, "",
                new LoadingDialog.LoadingDialogOnCancelListener() {

                    @Override
                    public void onCancel() {
                        stopDeviceConfigureManagerThread();
                    }
                });

        // Bumped before the thread is built, so only this newest thread holds the current ID.
        mGetDeviceConfigureManagerThreadID++;

        mGetDeviceConfigureManager = new DeviceConfigureManagerThread(mDeviceInfo,
                mGetDeviceConfigureManagerThreadID);
        mGetDeviceConfigureManager.start();
    }

    public void stopDeviceConfigureManagerThread() {
        LogUtil.d("NormalPlayerActivity", "stopDeviceConfigureManagerThread() called");
        // The ID is bumped as well, because interrupt only sets the thread's flag unless it is
        // blocked in an interruptible call.
        mGetDeviceConfigureManagerThreadID++;
        if (mGetDeviceConfigureManager != null) {
            mGetDeviceConfigureManager.interrupt();
        }
    }

    /*进入设备设置界面*/
    public void gotoDeviceSettingActivity(DeviceInfo deviceInfo, int position, LoginHandle loginHandle) {
        LogUtil.d("NormalPlayerActivity", "gotoDeviceSettingActivity() called with: info = [" + deviceInfo + "], position = [" + position + "], loginHandle = [" + loginHandle + "]");
        DeviceConfigSettingActivity.actionStart(this, deviceInfo, position, 6, loginHandle);
    }

    /*是否是三分屏*/
    private boolean isThreeCam(int videoSplicing) {
        // Splicing values 7 and 8 count as three-camera. Callers pass 0 when there is no login
        // handle.
        return videoSplicing == 7 || videoSplicing == 8;
    }

	private static class YzwSetThread extends Thread {
		private int mYzwSetThreadID;
		private WeakReference<NormalPlayerActivity> mWeakReference;
		private int mYzwPTZXID;
		private int mDeviceID;
		private LoginHandle mLoginHandle;

		public YzwSetThread(int nYzwSetThreadID, NormalPlayerActivity activity, int PTZX, int deviceId,
				LoginHandle loginHandle) {
			this.mYzwSetThreadID = nYzwSetThreadID;
			this.mWeakReference = new WeakReference(activity);
			this.mYzwPTZXID = PTZX;
			this.mDeviceID = deviceId;
			this.mLoginHandle = loginHandle;
		}

		@Override
		public void run() {
			NormalPlayerActivity activity = this.mWeakReference.get();
			if (activity != null) {
				int nReturn = activity.mPanoPlayer.setPTZXLocation(0, this.mYzwPTZXID, mLoginHandle, this.mDeviceID);
				// Posts arg1 = HANDLE_YZW_SET only while mYzwSetID still matches this thread. On 256 the preset
				// number is carried in msg.obj; otherwise obj is left unset and arg2 holds the
				// code.
				if ((activity.mYzwSetID == this.mYzwSetThreadID) && (nReturn == 256)) {
					Message msg = activity.mBaseActivityHandler.obtainMessage();
					msg.arg1 = HANDLE_YZW_SET;
					msg.arg2 = nReturn;
					msg.obj = Integer.valueOf(this.mYzwPTZXID);
					activity.mBaseActivityHandler.sendMessage(msg);
				} else if (activity.mYzwSetID == this.mYzwSetThreadID) {
					Message msg = activity.mBaseActivityHandler.obtainMessage();
					msg.arg1 = HANDLE_YZW_SET;
					msg.arg2 = nReturn;
					activity.mBaseActivityHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Checks for a device firmware update. Posts what = 257 with arg2 = 1000 when the check
	 * returns 256, and arg2 = 1001 when login fails or no version info comes back.
	 */
	private class checkDeviceVersionThread extends Thread {
		private int mThreadID;
		private int runCount = 2;

		public checkDeviceVersionThread(int threadID) {
			this.mThreadID = threadID;
		}

		@Override
		public void run() {
			super.run();
			LoginHandle loginHandle = GlobalDefines.loginForSetting(NormalPlayerActivity.this, mDeviceInfo);
			// Login blocks, so the ID and interrupt check afterwards discards the work if a newer
			// check started meanwhile.
			if ((mThreadID != mCheckDeviceVersionThreadID) || interrupted()) return;
			LogUtil.i("UPDATETEST", "run 200");
			VersionConfigInfo versionConfigInfo = null;
			if (loginHandle != null && loginHandle.getnResult() == 256) {
				LogUtil.i("UPDATETEST", "login RESULT_CODE_SUCCESS -> ResultCode.RESULT_CODE_SUCCESS = 256");
				LogUtil.i("UPDATETEST", "version update loginHandle " + loginHandle.getnResult());
				//登录成功  -- 继续执行检测更新
				for (int i = 0; i < runCount; i++) {
					// A -276 result triggers a re-login and another query, up to runCount (2)
					// queries. Two -276 replies in a row end the loop with a non-null result,
					// which posts nothing.
					versionConfigInfo = DeviceVersionSetting.getVersionUpdate(mDeviceInfo, loginHandle);
					if (versionConfigInfo != null && versionConfigInfo.getnResult() == -276) {
						LogUtil.i("UPDATETEST", "getVersionUpdate" + versionConfigInfo.getnResult());
						try {
							loginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						break;
					}
				}
			} else if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
				// 登录失败 -- 不执行版本更新检测
				LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate -> 失败");
				Message msg = mBaseActivityHandler.obtainMessage();
				msg.what = 257;
				msg.arg2 = 1001;
				mBaseActivityHandler.sendMessage(msg);
				return;
			}
			if (versionConfigInfo != null) {
				if (mThreadID != mCheckDeviceVersionThreadID || interrupted()) return;
				int versionCheckResult = versionConfigInfo.getnResult();
				LogUtil.i("UPDATETEST", "HANDLE_UPDATE_CHECK_RESPONSE1 -> getnResult = " + versionCheckResult);
				if (versionCheckResult == 256) {
					sendMsg(257, versionCheckResult, 1000);
				}
			} else {
				if (mThreadID == mCheckDeviceVersionThreadID  && !interrupted()) {
					LogUtil.i("UPDATETEST", "HANDLE_UPDATE_CHECK_RESPONSE2");
					sendMsg(257, 0, 1001);
				}
			}
		}
	}

	/**
	 * Repeats pan/tilt or zoom commands while a direction or zoom control is held. Runs until
	 * mPtzTimerThreadID changes, and the activity is held strongly for the whole loop once
	 * fetched.
	 */
	private static class PTZTimerThread extends Thread {
	 	private int mThreadID;
		private WeakReference<NormalPlayerActivity> mWeakReference;

		public PTZTimerThread(int threadID, NormalPlayerActivity activity) {
			this.mThreadID = threadID;
			this.mWeakReference = new WeakReference(activity);
		}

		@Override
		public void run() {
			NormalPlayerActivity activity =  mWeakReference.get();
			if ( activity == null) return;
			while (mThreadID == activity.mPtzTimerThreadID) {
				boolean isLeft = activity.mIsLeftPressed;
				boolean isRight = activity.mIsRightPressed;
				boolean isTop = activity.mIsUpPressed;
				boolean isDown = activity.mIsDownPressed;

				// Opposite directions pressed together cancel out. For example, left+right+up
				// sends only up.
				if (isLeft && isRight) {
					isLeft = false;
					isRight = false;
				}

				if (isTop && isDown) {
					isTop = false;
					isDown = false;
				}
				boolean isZoom = activity.mSettingZoom;
				boolean enlarge = activity.mEnlarge;
				boolean narrow = activity.mNarrow;

				// Pacing: zoom is resent every 200 ms, pan/tilt every 100 ms, and idle polling
				// runs every 50 ms. An interrupt only cuts one sleep short; the loop still exits
				// only when the ID changes.
				if (!isLeft && !isRight && !isTop && !isDown  ) {
					if (isZoom) {
						LogUtil.i("spsp", "send CMD enlarge = " + enlarge + "narrow = " + narrow);
						activity.mPanoPlayer.SendZoomAction(enlarge, narrow, 1);
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					activity.mPanoPlayer.setPTZAction(isLeft, isRight, isTop, isDown, 0);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private class GetTokenThread extends Thread {
		private int mThreadID;
		private WeakReference<NormalPlayerActivity> mWeakReference;
		private DeviceInfo mDeviceInfo;

		public GetTokenThread(int threadID, NormalPlayerActivity activity, DeviceInfo deviceInfo) {
			this.mThreadID = threadID;
			this.mWeakReference = new WeakReference(activity);
			this.mDeviceInfo = deviceInfo;
		}

		public void run() {
			super.run();
			NormalPlayerActivity activity = this.mWeakReference.get();
			// The stale check comes before the login, so a superseded request skips the network
			// round trip.
			if (this.mThreadID != NormalPlayerActivity.this.mGetTokenThreadID) {
				return;
			}
			if (activity == null) {
				return;
			}
			LoginHandle loginHandle = GlobalDefines.loginForSetting(activity, this.mDeviceInfo);
			// The token result goes through mBaseActivityHandler. A failed login posts arg1 = 263
			// with the login code, and a null handle posts nothing.
			if ((loginHandle != null) && (loginHandle.getnResult() == 256)) {
				CloudServiceHelper.getDeviceToken_V60(0, this.mDeviceInfo.getnDevID(),
						this.mDeviceInfo.getStrUsername(), this.mDeviceInfo.getStrPassword(),
						GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, 99999, mBaseActivityHandler,
						this.mDeviceInfo, loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
			} else if (loginHandle != null) {
				Message msg = NormalPlayerActivity.this.mBaseActivityHandler.obtainMessage();
				msg.arg1 = 263;
				msg.arg2 = loginHandle.getnResult();
				NormalPlayerActivity.this.mBaseActivityHandler.sendMessage(msg);
			}
		}
	}

	public class RecFileSearcherThread extends Thread {
		private DeviceInfo info;
		private int mSearchID;
		private int mThreadID;
		private WeakReference<NormalPlayerActivity> mWeakReference;
		private int mRecMonth;
		private int mRecDay;
		private int mRecYear;

		public RecFileSearcherThread(DeviceInfo deviceInfo, int searchID, int thredID, NormalPlayerActivity activity, int recYear, int recMonth, int recDay) {
			this.mSearchID = searchID;
			this.info = deviceInfo;
			this.mThreadID = thredID;
			this.mRecMonth = recMonth;
			this.mRecDay = recDay;
			this.mRecYear = recYear;
			this.mWeakReference = new WeakReference(activity);
		}

		public void run() {
			super.run();
			NormalPlayerActivity activity = this.mWeakReference.get();
			LogUtil.i("RecSeacher", " Rec search data Year = " + mRecYear + " Month = " + mRecMonth + " Day = " + mRecDay);
			// -257 remains the result when the search is skipped (stale ID, interrupt or no login
			// handle), so a skipped search also posts the failure message.
			int result = -257;
			if ((this.mThreadID == NormalPlayerActivity.this.mRecFileSearcherThreadID) && (!interrupted())
					&& (NormalPlayerActivity.this.mLoginHandle != null)) {
				LogUtil.e("NormalPlayerActivity", "mLoginHandle=" + String.valueOf(NormalPlayerActivity.this.mLoginHandle));
				// The month is passed zero-based, so recMonth 3 is sent as 2. The range 00:00:00
				// to 23:59:59 covers the whole day.
				result = RecordFileHelper.getRecordFiles(NormalPlayerActivity.this.mLoginHandle, activity.mBaseActivityHandler, 0, this.mSearchID, (short) this.mRecYear, (short) (this.mRecMonth - 1), (short) this.mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59, this.info.getnDevID(), this.info.getP2pIdx());
			}
			LogUtil.i("NormalPlayerActivity", "RecFileSearcherThread: result = " + result);
			// Both -257 and 259 are posted as what = 10600, arg1 = 262, arg2 = -257. No message is
			// posted here for other results.
			if (result == -257 || result == 259) {
				Message msg = NormalPlayerActivity.this.mBaseActivityHandler.obtainMessage();
				msg.what = 10600;
				msg.arg1 = 262;
				msg.arg2 = -257;
				NormalPlayerActivity.this.mBaseActivityHandler.sendMessage(msg);
			}
		}
	}

	private class GetRecordFilesSegmentThread extends Thread {
		private int runCount = 2;
		private int mThreadID;
		private WeakReference<NormalPlayerActivity> mWeakReference;
		private int mRecMonth;
		private int mRecDay;
		private int mRecYear;

		public GetRecordFilesSegmentThread(int threadID, NormalPlayerActivity activity, int recYear, int recMonth, int recDay) {
			this.mThreadID = threadID;
			this.mWeakReference = new WeakReference(activity);
			this.mRecMonth = recMonth;
			this.mRecDay = recDay;
			this.mRecYear = recYear;
		}

		public void run() {
			NormalPlayerActivity activity = this.mWeakReference.get();
			LogUtil.w("RecSegment", "start searc rec segments");
			int recordSegmentResult = -257;
			if ((this.mThreadID != NormalPlayerActivity.this.mGetRecordFilesSegmentThreadID) || (interrupted())) {
				return;
			}
			if ((NormalPlayerActivity.this.mLoginHandle != null)
					&& (NormalPlayerActivity.this.mLoginHandle.getnResult() == 256)) {
				// A -5 result triggers a re-login into mLoginHandle and one more attempt. runCount
				// caps this at two queries.
				for (int i = 0; i < this.runCount; i++) {
					recordSegmentResult = RecordFileHelper.getRecordFilesSegment(
							NormalPlayerActivity.this.mLoginHandle, activity.mBaseActivityHandler, 0, 0,
							(short) this.mRecYear, (short) (this.mRecMonth - 1), (short) this.mRecDay, (short) 0,
							(short) 0, (short) 0, (short) 23, (short) 59, (short) 59,
							NormalPlayerActivity.this.mDeviceInfo != null ? NormalPlayerActivity.this.mDeviceInfo.getP2pIdx() : 0);

					LogUtil.w("RecSegment", "recordSegmentResult (" + i + ")= " + recordSegmentResult);
					if (recordSegmentResult == -5) {
						try {
							NormalPlayerActivity.this.mLoginHandle = Functions
									.SettingLogin(NormalPlayerActivity.this.mDeviceInfo, activity);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						break;
					}
				}
				LogUtil.w("RecSegment", "recordSegmentResult  " + recordSegmentResult);

				if ((this.mThreadID != NormalPlayerActivity.this.mGetRecordFilesSegmentThreadID) || (interrupted())) {
					return;
				} else {
					// Only failures are posted here, as arg1 = 273 with the result code.
					if (recordSegmentResult != 256) {
						Message msg = activity.mBaseActivityHandler.obtainMessage();
						msg.arg1 = 273;
						msg.arg2 = recordSegmentResult;
						activity.mBaseActivityHandler.sendMessage(msg);
					}
				}
			} else if ((NormalPlayerActivity.this.mLoginHandle != null)
					&& (this.mThreadID == NormalPlayerActivity.this.mGetRecordFilesSegmentThreadID)
					&& (!interrupted())) {
				// A login handle exists but did not succeed, so arg1 = 263 is posted with its
				// code.
				Message msg = activity.mBaseActivityHandler.obtainMessage();
				msg.arg1 = 263;
				msg.arg2 = NormalPlayerActivity.this.mLoginHandle.getnResult();
				activity.mBaseActivityHandler.sendMessage(msg);
			}
		}
	}

	public class SearchCloudRecThread extends Thread {
		private String mAccessToken;
		private int mDeviceID;
		private int mThreadID;
		private WeakReference<NormalPlayerActivity> mWeakReference;
		private int mRecMonth;
		private int mRecDay;
		private int mRecYear;

		public SearchCloudRecThread(int threadID, int deviceID, String accessToken, NormalPlayerActivity activity, int recYear, int recMonth, int recDay) {
			this.mAccessToken = accessToken;
			this.mDeviceID = deviceID;
			this.mThreadID = threadID;
			this.mWeakReference = new WeakReference(activity);
			this.mRecMonth = recMonth;
			this.mRecDay = recDay;
			this.mRecYear = recYear;
		}

		public void run() {
			super.run();
			LogUtil.i("CloudRec", "run ");
			NormalPlayerActivity activity = this.mWeakReference.get();
			int result = -257;
			if ((activity == null) || (this.mThreadID != NormalPlayerActivity.this.mSearchCloudRecThreadID)) {
				return;
			}
			LogUtil.i("CloudRec", "test 2");
			LogUtil.i("CloudRec", "test 3");
			LogUtil.i("CloudRec", " CloudRec search data Year = " + mRecYear + " Month = " + mRecMonth + " Day = " + mRecDay);

			LogUtil.i("CloudRec", " CloudRec search IP = " + GlobalDefines.sEcsIP + " Port = " + GlobalDefines.sEcsPort);

			// Uses the same zero-based month and whole-day range as the device search, but queries
			// the cloud record server at sEcsIP:sEcsPort.
			result = CloudServiceHelper.Cloud_getRecordFileServer(0, this.mAccessToken, GlobalDefines.sLoginUserId, activity.mBaseActivityHandler, NormalPlayerActivity.this.mDeviceInfo.getnDevID(), GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, 0, 0, (short) this.mRecYear, (short) (this.mRecMonth - 1), (short) this.mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59);

			if (activity != null) {
				if ((this.mThreadID == NormalPlayerActivity.this.mSearchCloudRecThreadID)
						&& ((result == -257) || (result == 259))) {
					Message msg = activity.mBaseActivityHandler.obtainMessage();
					msg.what = 10601;
					msg.arg1 = 262;
					msg.arg2 = -257;
					activity.mBaseActivityHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Reads device version info. While the handle is null or -257, login is retried with
	 * getNewLoginHandle up to two more times. If the result is still not 256, loginForSetting is
	 * tried once.
	 */
	private class VersionInfoThread extends Thread {
		private int mThreadID;
		private int runCount = 2;

		public VersionInfoThread(int threadID) {
			this.mThreadID = threadID;
		}

		public void run() {
			LoginHandle loginHandle = GlobalDefines.getNewLoginHandle(NormalPlayerActivity.this,
					NormalPlayerActivity.this.mDeviceInfo);
			int i = 0;
			while ((i < this.runCount) && ((loginHandle == null) || (loginHandle.getnResult() == -257))) {
				loginHandle = GlobalDefines.getNewLoginHandle(NormalPlayerActivity.this,
						NormalPlayerActivity.this.mDeviceInfo);
					i++;
			}
			if ((loginHandle == null) || (loginHandle.getnResult() != 256)) {
				loginHandle = GlobalDefines.loginForSetting(NormalPlayerActivity.this,
						NormalPlayerActivity.this.mDeviceInfo);
			}
			VersionConfigInfo versionConfigInfo = null;
			if ((this.mThreadID != NormalPlayerActivity.this.mVersionInfoThreadID) || (interrupted()) || (loginHandle == null)
					|| (loginHandle.getnResult() != 256)) {
				return;
			}
			// A -276 result forces a re-login (up to three SettingLogin calls while the result is
			// -257) and another query. A re-login that does not end in 256 stops the loop.
			for (int j = 0; j < this.runCount; j++) {
				versionConfigInfo = DeviceVersionSetting.getVersionInfo(NormalPlayerActivity.this.mDeviceInfo,
						loginHandle);
				if ((versionConfigInfo != null) && (versionConfigInfo.getnResult() == -276)) {
					try {
						loginHandle = Functions.SettingLogin(NormalPlayerActivity.this.mDeviceInfo,
								NormalPlayerActivity.this);
						for (int k = 0; k < this.runCount; k++) {
							if ((loginHandle != null) && (loginHandle.getnResult() != -257)) {
								break;
							}
							loginHandle = Functions.SettingLogin(NormalPlayerActivity.this.mDeviceInfo,
									NormalPlayerActivity.this);
						}
						if ((loginHandle == null) || (loginHandle.getnResult() != 256)) {
							break;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if ((versionConfigInfo != null) && (versionConfigInfo.getnResult() == 256)) {
					break;
				}
			}
			if ((versionConfigInfo == null) || (this.mThreadID != NormalPlayerActivity.this.mVersionInfoThreadID)
					|| (interrupted())) {
				return;
			}
			int nConfigResult = versionConfigInfo.getnResult();
			LogUtil.i("UPDATETEST",
					"run: version > 3  -> nConfigResult = " + nConfigResult + " versionUpdate = " + versionConfigInfo.getnDeviceVersionUpdate());
			// Only a 256 result is posted, with arg2 = getnDeviceVersionUpdate().
			if (nConfigResult == 256) {
				NormalPlayerActivity.this.sendMsg(257, nConfigResult,
						versionConfigInfo.getnDeviceVersionUpdate());
			}
		}
	}

    private class GetRecordFilesSegmentNewPlatformThread extends Thread {
        private int runCount = 3;
        private int mThreadID = 0;
        private WeakReference<NormalPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;
        private final LockObj lockObj = new LockObj();

        public GetRecordFilesSegmentNewPlatformThread(int threadID, NormalPlayerActivity activity, int recYear, int recMonth, int recDay) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(activity);
            mRecYear = recYear;
            mRecMonth = recMonth;
            mRecDay = recDay;
        }

        @Override
        public void run() {
            NormalPlayerActivity normalPlayerActivity = mWeakReference.get();
            // Only the thread whose ID still matches mGetRecordFilesSegmentThreadID may report. A
            // thread replaced by a newer search exits without posting anything.
            if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                    if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                        Message msg = normalPlayerActivity.mBaseActivityHandler.obtainMessage();
                        msg.arg1 = 263;
                        // -257 is the code used when there is no login handle at all.
                        msg.arg2 = mLoginHandle != null ? mLoginHandle.getnResult() : -257;
                        normalPlayerActivity.mBaseActivityHandler.sendMessage(msg);
                    }
                } else {
                    int ncount = 0;
                    int searchResult = -257;
                    // At most runCount (3) searches run. A successful key exchange, a device-key
                    // refresh and a -257 result each use up one attempt before the search is
                    // repeated.
                    for (; ncount < runCount; ++ncount) {
                        // The month is sent zero-based, so a recMonth of 5 goes out as 4. The time
                        // range 00:00:00 to 23:59:59 covers the whole chosen day.
                        searchResult = RecordFileHelper.getRecordFilesSegmentNewPlatform(mLoginHandle, 2, 15,
                                (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay,
                                (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59,
                                normalPlayerActivity.mBaseActivityHandler);
                        LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: searchResult=" + searchResult);
                        if (searchResult == 1104) {
                            // session key rejected: exchange a new one and retry
                            KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1, mDeviceInfo.getpKey(), 30000);
                            if (keyExchangeHttpsResult.getResult() == 256) {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                    mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                }
                                continue;
                            } else if (keyExchangeHttpsResult.getResult() == 1103 && mDeviceInfo != null) {
                                // device key is outdated: fetch it from the server, then exchange again
                                OkHttpUtils.getDevicePKey(mLoginHandle.getnDeviceID(), new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // Releases the waiting search thread at once instead of
                                        // leaving it blocked until the 30 s timeout.
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // This runs on the OkHttp callback thread, not on the
                                        // search thread.
                                        String key = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (key != null) {
                                            LogUtil.d("NormalPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(mLoginHandle.getnDeviceID(), key));
                                            if (mDeviceInfo != null) {
                                                mDeviceInfo.setpKey(key);
                                            }
                                            if(lockObj.isUnlock()) {
                                                return;
                                            }
                                            LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: keyExchange start!");
                                            KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1, key, 30000);
                                            if(keyExchangeHttpsResult.getResult() == 256 && mLoginHandle != null) {
                                                mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                                mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                            }
                                            LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: keyExchange end!");
                                        }
                                        // Reached whether or not a key was parsed. The early
                                        // return above is the only path that skips it.
                                        lockObj.notifyUnlock();
                                    }
                                });
                                LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait start!");
                                // Blocks for at most 30000 ms, then retries either way. The retry
                                // uses whatever sid and sKey the callback managed to set, or the
                                // old ones if it never finished.
                                lockObj.waitLock(30000L);
                                LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait end!");
                                continue;
                            } else {
                                // Any other key-exchange result stops retrying. The search then
                                // reports 1104 as its failure code.
                                break;
                            }
                        } else if (searchResult != -257) {
                            break;
                        }
                    }
                    LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: end searchResult=" + searchResult);
                    // Success (256) posts nothing. A failure posts arg1 273 with the last search
                    // code in arg2, for example -257 after three -257 results.
                    if (mThreadID != mGetRecordFilesSegmentThreadID || interrupted() || searchResult == 256) {
                        return;
                    }
                    Message msg = normalPlayerActivity.mBaseActivityHandler.obtainMessage();
                    msg.arg1 = 273;
                    msg.arg2 = searchResult;
                    normalPlayerActivity.mBaseActivityHandler.sendMessage(msg);
                }
            }
        }
    }

    private class DeviceConfigureManagerThread extends Thread {
        private final int runCount = 2;
        private final int mThreadID;
        private DeviceInfo info;

        public DeviceConfigureManagerThread(DeviceInfo info, int threadID) {
            mThreadID = threadID;
            this.info = info;
        }

        @Override
        public void run() {
            // Stale-thread guard. Only the most recently started configuration thread continues.
            if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                return;
            }
            if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                // An existing successful login is reused. A new login happens only when there is
                // no handle or it did not return 256.
                mLoginHandle = LoginHelper.login(NormalPlayerActivity.this, info, 2);
            }
            if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                doOnFail(mLoginHandle != null ? mLoginHandle.getnResult() : -257);
                return;
            }

            // older devices: open the settings page without fetching the configuration
            if (mLoginHandle != null && mLoginHandle.getVersion() < 3) {
                // Checked again after the login, since a newer thread may have started or the
                // handler may be gone by now.
                if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted() || mLoginHandle == null || mBaseActivityHandler == null) {
                    return;
                }
                NormalPlayerActivity normalPlayerActivity = NormalPlayerActivity.this;
                normalPlayerActivity.mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        normalPlayerActivity.dismissLoadingDialog();
                        // Navigation depends on a configuration left by an earlier fetch. Without
                        // one, only the loading dialog is closed.
                        if (GlobalDefines.sDeviceConfigure != null) {
                            normalPlayerActivity.gotoDeviceSettingActivity(mDeviceInfo, mItemPosition, mLoginHandle);
                        }
                    }
                });
                return;
            }
            if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                return;
            }
            if(GlobalDefines.sDeviceConfigure != null) {
                GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
            }
            DeviceConfigInfo deviceConfigInfo = null;
            // Platform types below DEVICE_PLATFORM_TYPE_NEW use the older call with re-login
            // retries. Newer platforms get one call with no retry.
            if (mLoginHandle == null || mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                    doOnFail(mLoginHandle != null ? mLoginHandle.getnResult() : -257);
                    return;
                }
                // Up to two attempts. A -276 result triggers SettingLogin and another try. If the
                // second attempt also returns -276, doOnFail receives -276.
                for (int i = 0; i < runCount; ++i) {
                    if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                        break;
                    }
                    deviceConfigInfo = DeviceConfigSetting.getDeviceConfigure(info, mLoginHandle);
                    if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == -276) {
                        if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                            break;
                        }
                        try {
                            // Replaces the shared mLoginHandle. If SettingLogin throws, the next
                            // attempt reuses the old handle.
                            mLoginHandle = Functions.SettingLogin(info, NormalPlayerActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    break;
                }
            } else {
                deviceConfigInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(info, mLoginHandle, NormalPlayerActivity.this);
            }
            if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == 256) {
                if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                    return;
                }
                // The flags and the shared configuration are set before posting, so the settings
                // screen reads the new configuration.
                GlobalDefines.sIsGetDeviceConfigureManager = false;
                GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                GlobalDefines.sDeviceConfigure = deviceConfigInfo;
                if (mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread, because a newer thread may have started
                        // between post and run.
                        if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                            return;
                        }
                        NormalPlayerActivity.this.dismissLoadingDialog();
                        if (GlobalDefines.sDeviceConfigure != null) {
                            NormalPlayerActivity.this.gotoDeviceSettingActivity(NormalPlayerActivity.this.mDeviceInfo, NormalPlayerActivity.this.mItemPosition,
                                    NormalPlayerActivity.this.mLoginHandle);
                        }
                    }
                });
            } else {
                doOnFail(deviceConfigInfo != null ? deviceConfigInfo.getnResult() : -257);
            }
        }

        /**
         * Failure feedback is dropped for stale or interrupted threads, so an older request cannot
         * show a toast over a newer one.
         */
        private void doOnFail(int result) {
            if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                return;
            }
            NormalPlayerActivity.this.dismissLoadingDialog();
            showToast(com.ralnoto.v380pro.R.string.str_operation_failed);
        }
    }

    private class VersionUpdateThread extends Thread {
        private int runCount = 2;
        private int mThreadID;

        public VersionUpdateThread(int mThreadID) {
            this.mThreadID = mThreadID;
        }

        @Override
        public void run() {
            super.run();
            // The login runs before the stale-thread check, so a replaced thread still performs
            // it.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(NormalPlayerActivity.this, mDeviceInfo);
            // Continues only while DEVICE_UPDATE equals HAS_NEW_VERSION. Any other state ends the
            // thread without sending anything.
            if (mThreadID != mVersionUpdateThreadID || interrupted() || DEVICE_UPDATE != HAS_NEW_VERSION) {
                return;
            }
            LogUtil.i("NormalPlayerActivity", "run 100");
            if (loginHandle == null || loginHandle.getnResult() != 256) {
                return;
            }
            VersionConfigInfo deviceVersion = null;
            for (int i = 0; i < runCount; ++i) {
                // The time is sent in whole seconds. For example, 1700000000123 ms becomes
                // 1700000000.
                deviceVersion = DeviceVersionSetting.setVersionUpdate(mDeviceInfo, loginHandle, System.currentTimeMillis() / 1000);
                LogUtil.i("versionTest", "run: VersionUpdateThread -> deviceVersion = " + deviceVersion);
                // Only -276 leads to a re-login and a second attempt. A null result or any other
                // code ends the loop.
                if (deviceVersion == null || deviceVersion.getnResult() != -276) {
                    break;
                } else {
                    try {
                        loginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (deviceVersion != null && deviceVersion.getnResult() == 256) {
                // After a successful update the ability cache for this device is cleared, so
                // abilities cached before the update are not reused.
                DeviceManager.getInstance().clearDevAbilityCache(mDeviceInfo.getnDevID());
            }
        }
    }
}
