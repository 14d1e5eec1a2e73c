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

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding>
        implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Compile-time constant, so only one sort order is ever used.
     */
    private static final boolean mIsRecSortNewToOld = true; // 录像列表显示顺序：true:最新时间排在前；false：最新时间在最后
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
    public static HSFileDownloader mRecFileDownloader;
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
    private String mDLFilePath;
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
    private long mRecStartTime;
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
    private boolean mIsPlaying;
    private boolean mIsRecording;
    private boolean mIsReplaying;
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
        OPEN_SPEAK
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
        PLAY_MODE_MINIATURE, // 缩略图播放状态
        PLAY_MODE_ALARM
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
}
