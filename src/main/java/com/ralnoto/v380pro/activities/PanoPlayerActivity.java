package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.widgets.CloudServicePopupWindow;
import com.ralnoto.v380pro.widgets.bean.HourPickers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "PanoPlayerActivity";
    private static final int HANDLE_DISMISS_LOADING_DIALOG = -4;
    /**
     * Static, so the value is shared by all instances of this activity and outlives any single
     * one.
     */
    private static boolean isPortrait = true;
    private OrientationEventListener mOrientationListener;// 屏幕方向改变监听器

    private static final int MODE_HEIGHT = 44;
    /**
     * Milliseconds. Also used as the total length of the countdown created in doInOnCreateMethod.
     */
    private static final int SKIP_SEGMENT_TIME = 3000;
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72;
    private static final int POPUP_WINDOW_MODE_HEIGHT = 40;
    private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10;
    /**
     * 录像模式：1、时间轴
     */
    private static final int REC_TIME_AXIS_MODE = 1;
    private static final int RECORD_SHOW_ALL_INDEX = 24;
    private static final int TFCARD_MODE = 0;
    private static final int CLOUD_MODE = 1;
    /**
     * 录像模式：2、事件聚合
     */
    private static final int REC_EVENT_AGGREGATE_MODE = 2;
    /**
     * Aliases: PLAY_MODE is the TF-card value 0 and PLAYBACK_MODE is the cloud value 1.
     */
    private static final int PLAY_MODE = TFCARD_MODE;
    private static final int PLAYBACK_MODE = CLOUD_MODE;
    private static final boolean mIsRecSortNewToOld = true;

    /**
     * 界面显示播放界面
     */
    private boolean mIsPlaying;
    private GestureDetector mGestureDetector;
    /**
     * 播放的设备ID
     */
    private int mDeviceID;
    /**
     * 标题栏显示的设备名称
     */
    private String mTopTitle;
    /**
     * 登录句柄
     */
    private LoginHandle mLoginHandle;
    /**
     * 设备属性对象
     */
    private DeviceInfo mDeviceInfo;
    //全景
    private int mPanoX;
    private int mPanoY;
    private int mPanoRad;
    /**
     * 灯泡是否处于打开状态
     */
    private int mLightStatus;
    /**
     * 星光状态
     */
    private int mStarLightStatus;
    /**
     * 判断图像翻转是否已开
     */
    private boolean mReversePRI;
    private boolean mPTZPRI;
    private boolean mPTZXPRI;
    private int mPTZXCount;
    private int mScreenSensorFlag;
    /**
     * 是否正处于云回放或者时间流回放的状态
     */
    private boolean mIsReplaying;
    /**
     * 灯泡参数设置弹窗
     */
    private PopupWindow mLightParamPopupWindow;
    /**
     * 播放模式：全景设备为0，其它为1
     */
    private int mMode;
    private OptionsPickerView mHourPickerView;
    private PopupWindow mModeSettingPopupWindow;
    private PopupWindow mPlayModeSettingPopupWindow;
    /**
     * 0：SD卡回放；1：云回放
     */
    private int mPlayType = 0;
    private int mRecType = -1;
    // 是否监听屏幕旋转
    private boolean mCatchSensor;
    /**
     * The default 2 is the value that maps to mMode 0, and mMode also defaults to 0. The two agree
     * even when no login extras arrive.
     */
    private int mCamType = 2;
    private boolean mInitOrientation;
    private boolean mIsLandscape;
    // 设置方向控制变量， 控制用户数据的设置与正常系统是否冲突
    private boolean mSetOrientationWhileSensorClosed;
    private long mLastTime;
    private long mTime;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private HSMediaPlayer mPanoPlayer;
    /**
     * 录像段落信息
     */
    private RecSegment mRecSegment;
    /**
     * 录像列表数据
     */
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
    /**
     * 录像列表适配器
     */
    private RecordPlayBackListAdapter mRecordAdapter;
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();
    private RecordFileInfo mRecordFileInfo;
    /**
     * 开始录像的时间戳
     */
    private long mRecStartTime;
    /**
     * 结束录像的时间戳
     */
    private long mRecEndTime;
    /**
     * 保存云回放视频时长
     */
    private float mTimeLen;
    /**
     * 保存云回放视频时长
     */
    private int mRecordTimelength;
    //是否为jpeg模式
    private int mIsJpeg = 0;
    /**
     * 视频回放时间戳
     */
    private int mRecordPlayTime;
    //灵敏度状态
    private int mSensitivityStatus = 0;
    private int mPlayMode = 0;
    /**
     * 是否播放音频：true-播放；false-关闭
     */
    private boolean mIsPlayVoice = true;
    /**
     * 监听该小时是否存在云录像？有为false，否为true
     */
    private boolean mHourWithoutRec = false;
    /**
     * 0表示主码流; 1表示从码流
     */
    private int mStreamType = 1;

    /**
     * 时间偏移
     */
    private NVTime mTimeOffset;
    //保存回放播放录像列表
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();
    /**
     * 云录像列表适配器
     */
    private RecordPlayBackListAdapter mCloudRecAdapter;
    private HidePlayImgTimeCount mCountDownTimer;
    private boolean mIsSearchCloudRec = false;
    private boolean mIsSearchTFCardListSucceed;
    private boolean mIsSeekBarTouch;
    private boolean mIsTimeBarMoving;
    /**
     * 设备在列表中的位置
     */
    private int mItemPosition;
    // 保存下载录像的地址
    private String mDLFilePath;
    private boolean mIsPortrait;
    private boolean mIsReverse;
    private boolean mOpenSensor;
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();
    //一分钟的毫秒数
    private final long ONE_MINUTE_IN_MS = 60000L;
    /**
     * 成功获取到回放录像
     */
    private boolean mIsSuccessfullySearchRec = false;
    private boolean mIsSearchTimeRecord = false;
    private boolean mIsRecordMode = false;
    //当前item位置
    private int mRecordPlayPostion = -1;
    /**
     * 录像模式：为时间轴或者事件聚合，默认时间轴
     */
    private boolean mIsTimeAxis = true;
    /**
     * 该设备是否支持时间轴回放
     */
    private boolean mIsSupportTimeAxis = true;
    /**
     * 时间段回放的模式：默认1表示时间轴
     */
    private int mRecPlayMode = 1;
    /**
     * 视频是否可点击
     */
    private boolean mIsVideoClickable = false;
    /**
     * 检查设备版本号的线程ID
     */
    private int mCheckDeviceVersionThreadID = 0;
    private checkDeviceVersionThread mCheckDeviceVersionThread;
    /**
     * 是否仅仅只显示回放，不显示实时监控
     */
    private boolean mIsOnlyShowReplay = true;
    /**
     * 设备是否已被绑定
     */
    boolean mIsDeviceHadBound = false;
    /**
     * 只用于关闭时间轴前记录时间，再开启时间轴使用
     */
    private String mTimeRulerTime = "";
    private boolean mIsUseLastTime = false;
    private long mRecTimeLast = 0;
    private boolean isSelectFilter = false;
    /**
     * 获取设备版本信息的线程ID
     */
    private int mVersionInfoThreadID = 0;
    private VersionInfoThread mVersionInfoThread;
    /**
     * 设备版本升级的线程ID
     */
    private int mVersionUpdateThreadID = 0;
    private VersionUpdateThread mVersionUpdateThread;
    /**
     * 有新版本的状态码
     */
    private int HAS_NEW_VERSION = 100;
    /**
     * 设备升级状态
     */
    private int DEVICE_UPDATE = 0;
    //用于记录时间轴播放状态
    private long lFirstTimestamp = 0;
    private long lLastSaveAxisTime = 0;
    private long lCloudLastSaveFrameTime = 0;
    private long lCloudFirstFrameTime = 0;
    //当前回放位置
    private int mCurPlayBackPosition = 0;
    //当前播放录像段落
    RecSegment mPlayingRecSegment = null;
    //当前播放录像段落的起止时间
    long lStartTime = 0;
    long lEndTime = 0;
    /**
     * 获取文件段落信息的线程ID
     */
    private int mGetRecordFilesSegmentThreadID = 0;
    private int mRecFileSearcherThreadID = 0;
    /**
     * 下载文件在列表中的位置
     */
    private int mDLFileListPosition = -1;
    private boolean mWaitForSearchRec = false;
    /**
     * 搜索录像的日期
     */
    private int mSearchRecYear = 0;
    private int mSearchRecMonth = 0;
    private int mSearchRecDay = 0;

    private final int RESULT_CODE_SUCCESS = 200;
    /**
     * 该cloud无服务错误码
     */
    private final int ERROR_CODE_NO_UCLOUD_SERVICE = 2;
    private final int ERROR_CODE_NEVER_BIND_UCLOUD = 21013;
    private boolean mBoud = false;
    /**
     * 云服务弹窗
     */
    CloudServicePopupWindow mCloudServicePopupWindow = null;
    private List<HourPickers> mHourPickers = new ArrayList<>();
    private int mSearchCloudRecThreadID = 0;
    private final String LOGTAG = "UPDATETEST";
    //全局下载管理器
    public static HSFileDownloader mRecFileDownloader;
    private boolean mSpeakRRI;
    /**
     * The player reports Wi-Fi signal changes through this callback. The UI update is posted with
     * runOnUiThread because views may only be touched on the main thread. The parameters are final
     * so the inner Runnable can capture them.
     */
    private HSMediaPlayer.UpdateWifiSignalInfoListener mUpdateWifiSignalInfoListener = new HSMediaPlayer.UpdateWifiSignalInfoListener() {
        @Override
        public void onUpdateWifiSignalInfo(final int nPlayWnd, final int nWifiLevel, final int nWifiDB, int nReserved) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateWifiSignalInfoUI(nPlayWnd, nWifiLevel, nWifiDB);
                }
            });
        }
    };

    // 播放类型 1为实时播放 2为回放 3为下载播放
    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private int mDownloadPlayID = 0;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        {  //获取用户登录ID
            // If the preference has never been written, the current GlobalDefines.sLoginUserId is
            // kept as the fallback. The static value is then overwritten with the stored one.
            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
            GlobalDefines.sLoginUserId = sharedPreferences.getInt("login_user_id", GlobalDefines.sLoginUserId); //获取用户ID
        }
        Bundle bundle;
        // Without extras, every device field keeps its declared default: mCamType 2, mMode 0, no
        // login handle. Setup below still runs.
        if (intent != null && intent.getExtras() != null) {
            bundle = intent.getExtras();
            // Bundle.getInt yields 0 for a missing key. This applies to the device id, the list
            // position and mIsJpeg alike.
            int deviceId = bundle.getInt("KEY_LOGIN_DEVICE_ID");
            mItemPosition = bundle.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION");
            mDeviceID = deviceId;

            String deviceNickname = bundle.getString("KEY_LOGIN_DEVICE_NICKNAME");
            mIsJpeg = bundle.getInt("KEY_LOGIN_IS_MJPEG");
            // An empty or null nickname falls back to the numeric id, e.g. device 12345 is titled
            // "12345".
            if (TextUtils.isEmpty(deviceNickname)) {
                mTopTitle = deviceId + "";
            } else {
                mTopTitle = deviceNickname;
            }
            // getParcelable returns null when the key is absent. A null handle ends the activity,
            // because every step below reads from it.
            mLoginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
            if (mLoginHandle == null) {
                // finish() does not stop this method. The return that follows is what keeps
                // isbReversePRI() from running on a null handle, and keeps initialize() from
                // running for an activity that is closing.
                finish();
                LogUtil.i(TAG, "doInOnCreateMethod: finish !!!");
                return;
            }
            mReversePRI = mLoginHandle.isbReversePRI();
            mLightStatus = mLoginHandle.getLightStatus();
            mStarLightStatus = mLoginHandle.getnStarLightStatus();
            mSpeakRRI = mLoginHandle.isbSpeak();
            mCamType = mLoginHandle.getCamType();
            LogUtil.d(TAG, "mSensitivityStatus = " + mSensitivityStatus);
            // Not null-checked here, unlike the login handle.
            mDeviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
            //全景
            if (mCamType == 2) {
                // Camera type 2 is the panoramic case and uses mode 0. Every other type uses mode
                // 1, matching the mMode field comment.
                mMode = 0;
            } else {
                mMode = 1;
            }
            mPanoX = mLoginHandle.getPanoX();
            mPanoY = mLoginHandle.getPanoY();
            mPanoRad = mLoginHandle.getPanoRad();
            LogUtil.d(TAG, "mCamType = " + mCamType + " mTopTitle = " + mTopTitle);
        }
        // Counts down SKIP_SEGMENT_TIME (3000 ms) in 1000 ms steps, i.e. three ticks before it
        // finishes.
        mCountDownTimer = new HidePlayImgTimeCount(this, SKIP_SEGMENT_TIME, 1000);
        initialize();
        initSelectHourDialog();
        // With replay-only on, the back-to-live button is hidden and playback opens straight away.
        // The device version check runs only in the live branch.
        if (mIsOnlyShowReplay) {
            //仅仅展示回放，无实时监控
            binding.llVerticalPlaybackBackToPlayView.setVisibility(View.GONE);
            // Set to 1 (cloud playback, per the mPlayType field) before showVerticalPlaybackView
            // is called.
            mPlayType = 1;
            showVerticalPlaybackView();
        } else {
            //检查设备是否需要升级
            checkDeviceVersionUpdate();
        }
    }

    /**
     * Each id in this array is handed to the base class through this override. A new clickable
     * view only joins this set when its id is added here.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_right_common_top_bar, R.id.ll_vertical_play_screenshot,
                R.id.ll_vertical_play_voice, R.id.ll_vertical_play_view_playback, R.id.ll_vertical_play_playmode, R.id.ll_vertical_play_mode
                , R.id.iv_vertical_play_speak, R.id.iv_vertical_playback_voice, R.id.iv_vertical_playback_download, R.id.iv_vertical_playback_screenshot,
                R.id.iv_vertical_playback_playmode, R.id.iv_vertical_playback_mode, R.id.iv_vertical_playback_view_horizontal,
                R.id.ll_vertical_playback_sdcard, R.id.ll_vertical_playback_cloud, R.id.ll_vertical_playback_back_to_play_view, R.id.ll_vertical_play_view_horizontal, R.id.iv_horizontal_play_view_vertical
                , R.id.iv_vertical_light_control, R.id.iv_vertical_sensitivity_control, R.id.iv_vertical_image_control, R.id.iv_horizontal_light_control, R.id.iv_horizontal_sensitivity_control
                , R.id.iv_horizontal_image_control, R.id.iv_horizontal_play_voice, R.id.iv_horizontal_play_screenshot, R.id.iv_horizontal_play_speak, R.id.iv_vertical_restart_play
                , R.id.iv_playback_horizontal_to_vertical, R.id.iv_horizontal_playback_screenshot, R.id.iv_horizontal_playback_voice, R.id.iv_horizontal_stop_play_back
                , R.id.ll_record_date, R.id.ll_record_event_aggregate_mode, R.id.ll_record_time_axis_mode, R.id.iv_return_from_calendar, R.id.iv_horizontal_playback_time_axis_screenshot
                , R.id.iv_horizontal_playback_time_axis_voice, R.id.iv_playback_time_axis_horizontal_to_vertical, R.id.iv_horizontal_time_axis_stop_play_back
                , R.id.tv_open_ucloud, R.id.iv_last_month, R.id.iv_next_month, R.id.ll_select_hour, R.id.iv_last_year, R.id.iv_next_year, R.id.btn_open_cloud_service, R.id.btn_subscribe_ucloud, R.id.tv_subscribe_other_cloud_service, R.id.iv_subscribe_other_cloud_service,
                R.id.btn_enter_ucloud, R.id.tv_refresh_cloud_service, R.id.cl_normal_player_subscribe_cloud_service_layout};
    }


}
