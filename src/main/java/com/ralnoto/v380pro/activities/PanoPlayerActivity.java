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
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.DateFormatUtils;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.utils.DimenUtil;
import android.net.Uri;
import android.os.Message;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.v380pro.fragments.dialogfragments.CheckDeviceUpgradeDialog;
import java.util.Collections;
import java.util.Comparator;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.v380pro.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import java.util.TimeZone;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import android.os.StatFs;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.calendar2.listener.OnCalendarChangedUpdateUIListener;
import com.ralnoto.v380pro.ui.calendar2.listener.OnMonthCalendarClickListener;
import org.joda.time.DateTime;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.json.UCloudRecCatalogJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import android.widget.Button;
import com.bigkoo.pickerview.listener.CustomListener;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import okhttp3.Callback;
import android.os.CountDownTimer;
import java.lang.ref.WeakReference;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "PanoPlayerActivity";
    private static final int HANDLE_DISMISS_LOADING_DIALOG = -4;

    /**
     * Static, so the value is shared by all instances of this activity and outlives any single
     * one.
     */
    private static boolean isPortrait = true;

    private OrientationEventListener mOrientationListener;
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

    private boolean mIsPlaying = false;

    private GestureDetector mGestureDetector;

    private int mDeviceID = 0;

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

    private boolean mIsReplaying = false;

    /**
     * At most one settings popup exists at a time. Each call to showLightParamSetting replaces the
     * previous popup.
     */
    private PopupWindow mLightParamPopupWindow = null;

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
    private int mRecPlayMode = REC_TIME_AXIS_MODE;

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

    public static HSFileDownloader mRecFileDownloader = null;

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

    /**
     * Each light control has a vertical and a horizontal variant. The popup anchor view is passed
     * together with the matching value.
     */
    enum PopupType {
        SENSITIVITY_VERTICAL,
        IMAGE_VERTICAL,
        LIGHT_VERTICAL,
        SENSITIVITY_HORIZONTAL,
        IMAGE_HORIZONTAL,
        LIGHT_HORIZONTAL;
    }

    /**
     * All click ids go through one chain. A view id not listed here is ignored.
     */
    @Override
    protected void onClicked(View view) {
        // While the speaking indicator is visible, every click on this screen is dropped,
        // including back, so no mode change can start during a talk session.
        if (binding.tvSpeaking.getVisibility() == View.VISIBLE) {
            return;

        }
        int id = view.getId();
        if (id == R.id.tv_open_ucloud) {
            // Customized builds open HomePageActivity at index 1 instead of fetching the service
            // info link.
            if (GlobalConfiguration.sIsCustomized) {
                Intent intent = new Intent(this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                startActivity(intent);
            } else {
                getServiceInfoLink();
            }
        } else if (id == R.id.btn_left_common_top_bar) {
            back();
        } else if (id == R.id.btn_right_common_top_bar) {
            // nothing to do
        } else if (id == R.id.ll_vertical_play_screenshot) {
            screenshot();
        } else if (id == R.id.ll_vertical_play_voice) {
            voiceToggle();
        } else if (id == R.id.ll_vertical_play_view_playback) {
            showVerticalPlaybackView();
        } else if (id == R.id.ll_vertical_play_playmode) {
            showPlayModeSetting(binding.llVerticalPlayPlaymode);
        } else if (id == R.id.ll_vertical_play_mode) {
            showModeSetting(binding.llVerticalPlayMode);
        } else if (id == R.id.iv_horizontal_playback_time_axis_voice || id == R.id.iv_horizontal_playback_voice || id == R.id.iv_vertical_playback_voice) {
            voiceToggle();
        } else if (id == R.id.iv_vertical_playback_download) {
            downloadPlaybackFile();
        } else if (id == R.id.iv_horizontal_playback_time_axis_screenshot || id == R.id.iv_horizontal_playback_screenshot || id == R.id.iv_vertical_playback_screenshot) {
            screenshot();
        } else if (id == R.id.iv_vertical_playback_playmode) {
            showPlayModeSetting(binding.ivVerticalPlaybackPlaymode);
        } else if (id == R.id.iv_vertical_playback_mode) {
            showModeSetting(binding.ivVerticalPlaybackMode);
        } else if (id == R.id.ll_vertical_play_view_horizontal) {
            toggleScreen();
        } else if (id == R.id.iv_vertical_playback_view_horizontal) {
            // Unlike the other screen-toggle buttons, this one toggles only when
            // CanClickUtil.isCanClick() returns true.
            if (CanClickUtil.isCanClick()) {
                toggleScreen();
            }
        } else if (id == R.id.iv_playback_horizontal_to_vertical) {
            toggleScreen();
        } else if (id == R.id.iv_playback_time_axis_horizontal_to_vertical) {
            toggleScreen();
        } else if (id == R.id.ll_vertical_playback_sdcard) {
            // An active recording download must be confirmed away before the view changes. Cancel
            // leaves the download running and changes nothing.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopDownLoadRec(mDLFileListPosition);
                        clickTFCardListener();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            } else {
                clickTFCardListener();
            }
        } else if (id == R.id.ll_vertical_playback_cloud) {
            // mDeviceInfo is dereferenced without a null check, so it must be set before any cloud
            // button can be clicked.
            LogUtil.i("PanoPlayerActivity", "run: click cloud deviceModel = " + mDeviceInfo.getDeviceModel() + ", sIsOversea = " + GlobalConfiguration.sIsOversea);
            // Cloud playback is refused only when three things hold: the device is a 4G model or
            // has this model string, the build is not the overseas one, and the account is
            // domestic. It returns before the layouts below are touched.
            if ((GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel())
                    || "HsXMPlCD".equals(mDeviceInfo.getModel()))
                    && !GlobalConfiguration.sIsOversea
                    && GlobalDefines.isDomesticAccount()) {
                showNotSupportCloudServiceLayout();
                return;
            }
            // The three cloud prompt layouts are hidden first, so a stale prompt is not shown
            // while the bind check runs.
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
            binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);

            startCheckCloudBind();

        } else if (id == R.id.ll_vertical_playback_back_to_play_view) {
            // The whole return-to-live path is gated by CanClickUtil.isCanClick(), confirm dialog
            // included.
            if (CanClickUtil.isCanClick()) {
                // If a download is running, the confirm callback does the whole switch back to
                // live view and this path returns. The code below runs only when no confirmation
                // was needed.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // The record mode flag is cleared first, then the download is stopped
                            // before live play restarts.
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
                            // Playback is stopped before live play starts, and the record-file
                            // search thread is stopped after it.
                            stopPlayBack();
                            startPlay();
                            stopRecFileSearcherThread();
                            startScreenSwitch();
                            binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                            // Video taps are re-enabled only once the screen is back in live view.
                            mIsVideoClickable = true;
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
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
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {//停止下载
                    stopDownLoadRec(mDLFileListPosition);
                }
                showVerticalPlayView();
                stopPlayBack();
                startPlay();
                stopRecFileSearcherThread();
                stopGetCloudServiceInfo();//停止获取云录像相关信息
                startScreenSwitch();

                binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                mIsVideoClickable = true;
            }
        } else if (id == R.id.iv_vertical_sensitivity_control) {
            showLightParamSetting(binding.ivVerticalSensitivityControl, PopupType.SENSITIVITY_VERTICAL);
        } else if (id == R.id.iv_vertical_image_control) {
            showLightParamSetting(binding.ivVerticalImageControl, PopupType.IMAGE_VERTICAL);
        } else if (id == R.id.iv_vertical_light_control) {
            showLightParamSetting(binding.ivVerticalLightControl, PopupType.LIGHT_VERTICAL);
        } else if (id == R.id.iv_horizontal_play_view_vertical) {
            toggleScreen();
        } else if (id == R.id.iv_horizontal_sensitivity_control) {
            showLightParamSetting(binding.ivHorizontalSensitivityControl, PopupType.SENSITIVITY_HORIZONTAL);
        } else if (id == R.id.iv_horizontal_image_control) {
            showLightParamSetting(binding.ivHorizontalImageControl, PopupType.IMAGE_HORIZONTAL);
        } else if (id == R.id.iv_horizontal_light_control) {
            showLightParamSetting(binding.ivHorizontalLightControl, PopupType.LIGHT_HORIZONTAL);
        } else if (id == R.id.iv_horizontal_play_voice) {
            voiceToggle();
        } else if (id == R.id.iv_horizontal_play_screenshot) {
            screenshot();
        } else if (id == R.id.iv_vertical_restart_play) {// 暂停恢复播放
            PlayOrPauseVideoCtrl();
        } else if (id == R.id.iv_horizontal_stop_play_back || id == R.id.iv_horizontal_time_axis_stop_play_back) {
            showPlayOrPausePlaybackUI();
        } else if (id == R.id.ll_record_date) {
            // Opening the calendar shows it and hides both the bottom playback bar and the time
            // ruler. This happens after confirmation if a download is active.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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
                });
            } else {
                binding.llRecordCalendar.setVisibility(View.VISIBLE);
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_last_month) {
            binding.calendarPanoPlayer.toLastPager();
        } else if (id == R.id.iv_next_month) {
            binding.calendarPanoPlayer.toNextPager();
        } else if (id == R.id.iv_last_year) {
            binding.calendarPanoPlayer.toLastYear();
        } else if (id == R.id.iv_next_year) {
            binding.calendarPanoPlayer.toNextYear();
        } else if (id == R.id.iv_return_from_calendar) {
            showReturnFormCalendarListener();
        } else if (id == R.id.ll_record_event_aggregate_mode) {
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopDownLoadRec(mDLFileListPosition);
                        showTimeAxisModeViewListener();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            } else {
                showTimeAxisModeViewListener();
            }
        } else if (id == R.id.ll_record_time_axis_mode) {
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopDownLoadRec(mDLFileListPosition);
                        showEventAggregateModeViewListener();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            } else {
                showEventAggregateModeViewListener();
            }
        } else if (id == R.id.ll_select_hour) {
            // Hour selection also waits for any running download to be confirmed and stopped.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopDownLoadRec(mDLFileListPosition);
                        showSelectHourDialog();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            } else {
                showSelectHourDialog();
            }
        } else if (id == R.id.btn_open_cloud_service) {// 开通云服务
            startGetH5PayLink();
        } else if (id == R.id.btn_subscribe_ucloud || id == R.id.cl_normal_player_subscribe_cloud_service_layout) {// 订阅云服务
            // sFromEnter is set before the intent is built and logged with the same value.
            GlobalDefines.sFromEnter = 9;
            LogUtil.i("CloudClicked", "run: 全景设备回放，点击开通 -> sFromEnter = " + GlobalDefines.sFromEnter);
            Intent intent = new Intent(this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intent.putExtra("show_index", 1);
            startActivity(intent);
            finish();
        } else if (id == R.id.tv_subscribe_other_cloud_service) {// 订阅更多云服务
            Intent intent = new Intent(PanoPlayerActivity.this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intent.putExtra("show_index", 1);
            // This branch alone also sets GlobalDefines.sIsCloud before opening the subscribe tab.
            // The static flags are set before startActivity.
            GlobalDefines.sIsCloud = true;
            startActivity(intent);
            finish();
        } else if (id == R.id.iv_subscribe_other_cloud_service) {
            showCloudServiceIntroduce();
        } else if (id == R.id.btn_enter_ucloud) {// 进入ucloud,订阅云服务
            // When mBoud is set, this opens the cloud catalog for this device. Otherwise it opens
            // the subscribe page and also finishes MultiPlayActivity.
            if (mBoud) {
                UCloudRecCatalogActivity.actionStart(this, 2, mDeviceInfo.getnDevID());
                finish();
            } else {
                // 跳转到订阅云服务页面
                Intent intent = new Intent(this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                startActivity(intent);
                finish();
                ActivityManager.getActivityManager().finishActivity(MultiPlayActivity.class.getName());
            }
        } else if (id == R.id.tv_refresh_cloud_service) {
            // Visible cloud layouts are hidden before the status is requested again, so only the
            // refreshed result shows.
            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }
            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            }
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            getUserCloudServcieStatus(mDeviceInfo.getnDevID());
        }
    }

    /**
     * Screen switching is started and then resumed on every start. It is stopped in onStop, so the
     * two stay paired across visibility changes.
     */
    @Override
    protected void onStart() {
        super.onStart();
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

    private static final String KEY_LOGIN_DEVICE_ID = "KEY_LOGIN_DEVICE_ID";
    private static final String KEY_REFRESH_LIST_SINGLE_ITEM_POSITION = "KEY_REFRESH_LIST_SINGLE_ITEM_POSITION";
    private static final String KEY_LOGIN_DEVICE_NICKNAME = "KEY_LOGIN_DEVICE_NICKNAME";
    private static final String KEY_LOGIN_HANDLE = "KEY_LOGIN_HANDLE";
    private static final String KEY_LOGIN_DEVICE_INFO = "KEY_LOGIN_DEVICE_INFO";
    private static final String KEY_LOGIN_IS_MJPEG = "KEY_LOGIN_IS_MJPEG";

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        // On Xiaomi devices, a resume within 250 ms of the last pause counts as a system switch.
        // In that case isSystemSwitch is set so the delayed pause task in doInOnPause skips its
        // work, and playback is not restarted here.
        if (isXiaoMi) {
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long intervalTime = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + intervalTime);
            if (intervalTime < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
                return;
            }
        }
        LogUtil.e("SytemSwitchTest", "run: onResume -> 正常执行");

        // The keep-screen-on flag and the GL view resume run before the isSelectFilter check, so
        // both happen even when playback is not restarted.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (null != mPanoPlayer) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }

        // While a filter is being selected, playback is left as it is and not restarted.
        if (isSelectFilter) {
            return;
        }

        LogUtil.i(TAG, "onResume: " + mIsRecordMode + " " + mRecType);
        if (!mIsRecordMode) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            startPlay();
        } else {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            // A mRecType of 0 replays a recording from the device and 1 replays from the cloud.
            // Any other value restarts nothing in record mode.
            if (mRecType == TFCARD_MODE) {
                // Devices reporting a version below 3 replay whole files. Version 3 or above
                // replays segments from a start time.
                if (mLoginHandle != null && mLoginHandle.getVersion() < 3) {
                    if (mRecordFileInfo != null) {
                        startPlayBack(mRecordFileInfo);
                    }
                } else {
                    if (mRecSegment != null && mTimeOffset != null) {

                        // Playback resumes at the seek bar position plus the recording start, so
                        // mRecStartTime 1000 and curPos 30 give startTime 1030.
                        int curPos = getCurSeekBarPositionTime();
                        long startTime = mRecStartTime + curPos;
                        LogUtil.i(TAG, "onResume restart segment " + curPos + " " + mRecStartTime);
                        NVTime mStartTime = new NVTime(startTime, true);
                        startSegmentPlayBack(mRecSegment, mStartTime);
                    }
                }
            } else if (mRecType == CLOUD_MODE) {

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
        // Xiaomi devices defer the pause work so that doInOnResume can cancel it on a quick system
        // switch.
        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            // the pause work runs after 250 ms, unless a resume within that time marked it as a system switch
            mBaseActivityHandler.postDelayed(() -> {
                if (isSystemSwitch) {
                    LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                    isSystemSwitch = false;
                } else {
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
        if (null != mLightParamPopupWindow && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
        }
        if (null != mModeSettingPopupWindow && mModeSettingPopupWindow.isShowing()) {
            mModeSettingPopupWindow.dismiss();
        }
        if (null != mPlayModeSettingPopupWindow && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        }
        // The GL view is null-checked here but not in doInOnResume.
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }

        LogUtil.i(TAG, "onPause: " + mIsPlaying + " " + mIsRecordMode + " " + mRecType);
        // Live play is stopped only if it is running. Record playback is stopped according to
        // mRecType, matching the restart branches in doInOnResume.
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

        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released and any running download is stopped before super.onDestroy(). The
        // worker threads are stopped afterwards.
        if (null != mPanoPlayer) {
            mPanoPlayer.release();
        }

        // mRecFileDownloader is static, so it may still exist when this activity is destroyed.
        if (mRecFileDownloader != null) {
            if (mRecFileDownloader.isDownloading()) {
                stopDownLoadRec(mDLFileListPosition);
            }
        }

        super.onDestroy();
        stopSearchCloudRecThread();
        stopGetRecordFilesSegmentThread();
        stopRecFileSearcherThread();
        stopVersionInfoThread();
        stopCheckDeviceVersionThread();
        stopVersionUpdateThread();
    }

    /**
     * These extras use the KEY_ constants declared in this class, so readers of this intent must
     * use the same keys. isMjpeg is passed as an int, not a boolean.
     */
    public static void actionStart(Context context, int deviceId, String nickName, LoginHandle loginHandle, int listSingleItemPosition, DeviceInfo deviceInfo, int isMjpeg) {
        Intent intent = new Intent(context, PanoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_LOGIN_DEVICE_ID, deviceId);
        bundle.putInt(KEY_REFRESH_LIST_SINGLE_ITEM_POSITION, listSingleItemPosition);
        bundle.putString(KEY_LOGIN_DEVICE_NICKNAME, nickName);
        bundle.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
        bundle.putParcelable(KEY_LOGIN_DEVICE_INFO, deviceInfo);
        bundle.putInt(KEY_LOGIN_IS_MJPEG, isMjpeg);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Views are set up first. initPlayBackSeekBar calls mLoginHandle.getVersion() with no null
     * check, so mLoginHandle must be set before this runs.
     */
    private void initialize() {
        initViews();
        initPlayer();
        initScreenSwitch();
    }

    private void initViews() {

        initTitleBar();

        initLightStatus();

        initVoiceStatus();

        initModeStatus();

        initPlayModeStatus();

        initSpeakStatus();

        initPlayBackSeekBar();

        initCalendarListener();

        binding.pbProgressbar.setVisibility(View.GONE);

        showVerticalPlayView();
    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        if (null != mScreenSwitchUtils) {
            mScreenSwitchUtils.start();
        }
    }

    private void resumeScreenSwitch() {
        LogUtil.d(TAG, "resumeScreenSwitch: ");
        if (null != mScreenSwitchUtils) {
            mScreenSwitchUtils.resume();
        }
    }

    private void stopScreenSwitch() {
        if (null != mScreenSwitchUtils) {
            mScreenSwitchUtils.stop();
        }
    }

    private void toggleScreen() {
        if (null != mScreenSwitchUtils) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * isPortrait is static, so the last orientation is shared by every instance of this activity.
     */
    private void portrait(boolean isPortrait) {
        PanoPlayerActivity.isPortrait = isPortrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        boolean isLandseape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // The screen-switch helper gets the full-screen state before the portrait or landscape
        // layout is shown.
        if (mScreenSwitchUtils != null)
            mScreenSwitchUtils.setFullScreen(isLandseape);


        portrait(!isLandseape);
    }

    private void initTitleBar() {

        binding.rlTopBar.tvTextCommonTopBar.setText(getString(R.string.str_viewing, mTopTitle));
        binding.rlTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
    }

    /**
     * ACCELEROMETER_ROTATION is read again on every sensor event, so turning system auto-rotate on
     * or off takes effect without restarting the activity. A value of 0 means auto-rotate is off.
     */
    private void initScreenSensorListener() {
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int screenOrientation) {
                mScreenSensorFlag = Settings.System.getInt(
                        getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                // With auto-rotate off, the current orientation is locked so the screen does not
                // follow the sensor.
                if (mScreenSensorFlag == 0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    mOpenSensor = !mOpenSensor;
                }
                // The flags below are one-shot. Each one restores sensor-following once and then
                // flips itself back.
                if (mScreenSensorFlag == 1 && mInitOrientation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mInitOrientation = !mInitOrientation;
                }
                if (mSetOrientationWhileSensorClosed && mScreenSensorFlag == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                    LogUtil.d("Screen_run", "mSetOrientationWhileSensorClosed:" + mSetOrientationWhileSensorClosed);
                }
                //重新打开了屏幕旋转,而应用处于竖屏只竖屏的情况下,需要重置应用屏幕旋转
                if (mOpenSensor && mScreenSensorFlag == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mOpenSensor = !mOpenSensor;
                    LogUtil.d("Screen_run", "重新跟随Sensor");
                }
                LogUtil.d("Screen_run", "监听里的mCatchSensor:" + mCatchSensor);
                // The user forced portrait, so follow the sensor again only once the device is
                // physically turned sideways. Angles near 270 or 90 degrees count as sideways.
                if (mIsPortrait && mCatchSensor && mScreenSensorFlag == 1) {
                    if (screenOrientation > 260 && screenOrientation < 280) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                        mIsPortrait = !mIsPortrait;
                    } else if (screenOrientation > 80 && screenOrientation < 100) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                    }
                    LogUtil.d("Screen_run", "catchSensor:" + mCatchSensor);
                }
                if (mIsLandscape && mCatchSensor && mScreenSensorFlag == 1) {
                    // After a forced landscape, sensor-following returns only when the device is
                    // near upright, at an angle between -10 and 10 degrees.
                    if (screenOrientation > -10 && screenOrientation < 10) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                        mIsLandscape = !mIsLandscape;
                    }
                }
            }
        };

        // The listener is enabled only when the device can report orientation.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    private void initSpeakStatus() {
        binding.ivVerticalPlaySpeak.setOnTouchListener(this);
        binding.ivHorizontalPlaySpeak.setOnTouchListener(this);
    }

    private void initVoiceStatus() {
        // Voice defaults to on when no preference has been stored.
        boolean isPlayVoice = SPUtil.getAppSharePreferences(this).getBoolean("KEY_VOICE_STATUS", true);
        mIsPlayVoice = isPlayVoice;
        if (isPlayVoice) {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        } else {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        }
    }

    private void initPlayBackSeekBar() {
        binding.seekbarVertiialPlayback.setOnSeekBarChangeListener(this);
        // Both seek bars use a 0 to 100 scale and share this activity as their listener.
        binding.seekbarVertiialPlayback.setMax(100);
        binding.seekbarVertiialPlayback.setProgress(0);

        binding.seekbarHorizontalPlayback.setOnSeekBarChangeListener(this);
        binding.seekbarHorizontalPlayback.setMax(100);
        binding.seekbarHorizontalPlayback.setProgress(0);

        // Start and end time labels are shown only for version 3 or above, where playback is
        // segment based.
        if (mLoginHandle.getVersion() >= 3) {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the play-mode popup cells and syncs their icons to the current mPlayMode, mIsReverse
     * and mReversePRI, so those fields must be set before this runs.
     */
    private void initPlayModeStatus() {
        ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A live-popup cell refreshes only the live popup cells and the vertical icon; the
                // recording popup cells keep their old icons until this method runs again.
                mPlayMode = 0;
                // Requires mPanoPlayer to be non-null by the time a cell is tapped.
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
            }
        });
        ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayMode = 4;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
            }
        });
        ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A recording-popup cell refreshes only the recording popup cells and the vertical
                // icon, not the live popup cells.
                mPlayMode = 0;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
            }
        });
        ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayMode = 4;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
            }
        });
        ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping is allowed only while live play or replay is running; otherwise
                // mIsReverse stays unchanged and a toast explains the limit.
                if (null != mPanoPlayer && (mIsPlaying || mIsReplaying)){
                    // The flag flips before the call, so the icon chosen below reflects the new
                    // state.
                    mIsReverse = !mIsReverse;
                    // The same value is sent whether flipping on or off, so mIsReverse alone
                    // tracks the current orientation.
                    mPanoPlayer.setCamImageOrientation(1000);
                    if (mIsReverse) {
                        ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                    } else {
                        ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                    }
                } else {
                    showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                }
            }
        });
        // Only modes 0 and 4 also sync the popup cells, since the cell listeners above only ever
        // set those two; the other modes update just the vertical icon.
        switch (mPlayMode) {
            case 0:
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                break;
            case 3:
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                break;
            case 4:
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                ((ActivityPanoPlayerBinding)binding).ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                break;
            case 6:
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                break;
            case 11:
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                break;
            case 7:
                ((ActivityPanoPlayerBinding)binding).ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                break;
        }
        // The upside-down cell is shown only when mReversePRI is true, and its icon starts out
        // matching mIsReverse.
        if (mReversePRI) {
            ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setVisibility(View.VISIBLE);
            if (mIsReverse) {
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
            } else {
                ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
            }
        } else {
            ((ActivityPanoPlayerBinding)binding).ivPopupHorizontalPlaymodeSettingCellUpsideDown.setVisibility(View.GONE);
        }
    }

    private void initModeStatus() {
        LogUtil.d("PanoPlayerActivity", "initModeStatus mMode = " + mMode);
        // Only mMode 0 or 1 changes the icons; any other value leaves them as they were.
        if (mMode == 0) {
            ((ActivityPanoPlayerBinding)binding).ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
            ((ActivityPanoPlayerBinding)binding).ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
        } else if (mMode == 1) {
            ((ActivityPanoPlayerBinding)binding).ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
            ((ActivityPanoPlayerBinding)binding).ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
        }
    }

    private void initLightStatus(){
        LogUtil.d("PanoPlayerActivity", "initLightStatus mStarLightStatus = "+mStarLightStatus +" mLightStatus = "+mLightStatus);
        // Values other than 0, 1001, 1002 and 1003 leave the light buttons' visibility as it was.
        if (mLightStatus == 0){
            ((ActivityPanoPlayerBinding)binding).ivVerticalLightControl.setVisibility(View.GONE);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalLightControl.setVisibility(View.GONE);
        }  else if (mLightStatus == 1001 || mLightStatus == 1002
                || mLightStatus == 1003){
            ((ActivityPanoPlayerBinding)binding).ivVerticalLightControl.setVisibility(View.VISIBLE);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalLightControl.setVisibility(View.VISIBLE);
        }
        // Any non-zero value shows the image controls, unlike the light and sensitivity checks,
        // which accept only listed values.
        if (mStarLightStatus == 0){
            ((ActivityPanoPlayerBinding)binding).ivVerticalImageControl.setVisibility(View.GONE);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalImageControl.setVisibility(View.GONE);
        } else {
            ((ActivityPanoPlayerBinding)binding).ivVerticalImageControl.setVisibility(View.VISIBLE);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalImageControl.setVisibility(View.VISIBLE);
        }
        // Values other than 0 to 3 leave the sensitivity buttons' visibility as it was.
        if (mSensitivityStatus == 0){
            ((ActivityPanoPlayerBinding)binding).ivVerticalSensitivityControl.setVisibility(View.GONE);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalSensitivityControl.setVisibility(View.GONE);
        } else if (mSensitivityStatus == 1 || mSensitivityStatus == 2
                || mSensitivityStatus == 3){
            ((ActivityPanoPlayerBinding)binding).ivVerticalSensitivityControl.setVisibility(View.VISIBLE);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalSensitivityControl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves mIsRecordMode unchanged; only showVerticalPlaybackView sets it.
     */
    private void showVerticalPlayView() {
        ((ActivityPanoPlayerBinding)binding).llVerticalBottomPlay.setVisibility(View.VISIBLE);
        ((ActivityPanoPlayerBinding)binding).llVerticalBottomPlayback.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
        ((ActivityPanoPlayerBinding)binding).constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).constraintHorizontalLeftMenu.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).llHorizontalRightMenu.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).llVerticalPlaybackProgressControl.setVisibility(View.GONE);
    }

    /**
     * Switches the vertical layout to record playback, hides the live menus and starts either the
     * cloud-record check or the TF-card flow.
     */
    private void showVerticalPlaybackView() {
        // Set before the rest of the switch so that later code sees record mode.
        mIsRecordMode = true;
        stopScreenSwitch();
        ((ActivityPanoPlayerBinding)binding).ivVerticalPlaybackViewHorizontal.setClickable(false);
        final String strCurrentDate = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
        ((ActivityPanoPlayerBinding)binding).tvRecordDate.setText(strCurrentDate);
        ((ActivityPanoPlayerBinding)binding).txtRecordDatetime.setText(DatetimeUtils.getYearDateFormat(System.currentTimeMillis()));
        ((ActivityPanoPlayerBinding)binding).llVerticalBottomPlay.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        ((ActivityPanoPlayerBinding)binding).llSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);

        ((ActivityPanoPlayerBinding)binding).llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).constraintHorizontalLeftMenu.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).llHorizontalRightMenu.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding)binding).lyWifiSignalInfo.setVisibility(View.GONE);

        // All three playback voice buttons follow mIsPlayVoice, so they show the same on/off state
        // across both orientations.
        if (mIsPlayVoice) {
            ((ActivityPanoPlayerBinding)binding).ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            ((ActivityPanoPlayerBinding)binding).ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        } else {
            ((ActivityPanoPlayerBinding)binding).ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            ((ActivityPanoPlayerBinding)binding).ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            ((ActivityPanoPlayerBinding)binding).ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        }
        LogUtil.i("PanoPlayerActivity", "run: showVerticalPlaybackView deviceModel = " + mDeviceInfo.getDeviceModel() + ", sIsOversea = " + GlobalConfiguration.sIsOversea + ", area = " + GlobalDefines.sArea);
        // A device shared from another account (save type SERVER_SAVE_TYPE_SHARE) always goes to
        // the TF-card flow. Otherwise the cloud check is skipped only when the device is 4G or has
        // model "HsXMPlCD", the build is not overseas and the account is domestic.
        if (!((GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())) && !GlobalConfiguration.sIsOversea && GlobalDefines.isDomesticAccount()) && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
            startCheckCloudBind();
        } else {
            clickTFCardListener();
        }
    }

  private void startPlay() {
    mPlayType = 0;
    LogUtil.d("PanoPlayerActivity", "startPlay");
    if (mPanoPlayer != null) {
      binding.tvTime.setText("");
      Defines._capWidth = 0;
      Defines._capHeight = 0;
      Player.setPlaying(Player.CurrentSelPlayer(), true);
      mPanoPlayer.EnableRender();

      // This passes -1 unless device info exists and its ability result is 256. Only then is the
      // cached ability version used.
      mPanoPlayer.setCachedDevAbilityVersion(
              mDeviceInfo!=null && mDeviceInfo.getDevAbility()!=null && mDeviceInfo.getDevAbility().getResult() == 256
                      ? mDeviceInfo.getDevAbility().getVer()
                      : -1);
      mPanoPlayer.startPlay(Player.CurrentSelPlayer(), 0, mStreamType, mIsPlayVoice, mLoginHandle,
              mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
      mPanoPlayer.setReverse(mIsReverse);
      mPanoPlayer.playAudio();
      mIsPlaying = true;
      mIsReplaying = false;
      mIsRecordMode = false;
      mTime = 0;
      binding.ivVerticalRestartPlay.setVisibility(View.GONE);
      isSelectFilter = false;
      mIsVideoClickable = true;
    }
  }

  private void stopPlay() {
    LogUtil.d("PanoPlayerActivity", "stopPlay");
    // During replay this does nothing. Only live play is stopped here.
    if (mPanoPlayer != null && mIsPlaying && !mIsReplaying) {
      mPanoPlayer.stopPlay();
      mIsPlaying = false;
    }
  }

  /**
   * This converts the position kept in seconds into milliseconds, e.g. 30 becomes 30000.
   */
  private int getCurSeekBarPositionTime() {
    return mCurPlayBackPosition * 1000;
  }

  private void updateCloudSeerBarProgress(long lFrameTimestamp) {
    if(mIsSeekBarTouch) {
      return;
    }
    // The first positive frame timestamp only sets the baseline. No progress is shown for it.
    if(lCloudFirstFrameTime == 0 && lFrameTimestamp > 0) {
      lCloudFirstFrameTime = lFrameTimestamp;
      lCloudLastSaveFrameTime = lFrameTimestamp;
      return;
    }
    // The bar moves at most once per 1000 ms of frame time. The mTimeLen > 0 check keeps the
    // division from using a zero length.
    if(lFrameTimestamp - lCloudLastSaveFrameTime >= 1000 && mTimeLen > 0) {
      if(binding.txtVertiialPlaybackStartTime == null || binding.txtHorizontalPlaybackStartTime == null) {
        return;
      }
      lCloudLastSaveFrameTime = lFrameTimestamp;
      long lPlayTime = lFrameTimestamp - lCloudFirstFrameTime;
      // whole seconds played, as a percentage of the total length
      float fPlayProgress = lPlayTime / 1000 * 100 / mTimeLen;
      // Example: 12500 ms played with mTimeLen 60 gives 12 * 100 / 60 = 20.
      int progress = (int) fPlayProgress;
      LogUtil.i("PanoPlayerActivity", "updateCloudSeerBarProgress: progress = " + progress);
      // A value over 100 leaves both bars and labels unchanged.
      if(progress > 100) {
        return;
      }
      binding.seekbarVertiialPlayback.setProgress(progress);
      binding.seekbarHorizontalPlayback.setProgress(progress);
      binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(lPlayTime));
      binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(lPlayTime));
    }
  }

  private void updateRuleViewUI(long lCurrentTimesMills) {
    if(lLastSaveAxisTime == 0) {
      lLastSaveAxisTime = lCurrentTimesMills;
    } else if(lCurrentTimesMills - lLastSaveAxisTime >= 1000 || lLastSaveAxisTime > lCurrentTimesMills) {
      lLastSaveAxisTime = lCurrentTimesMills;
      // 设置响应视图
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The rulers move only when the shown record date matches the frame's date, and never
          // while the user is dragging them.
          if (binding.tvRecordDate.getText().toString().equals(DatetimeUtils.getDateByCurrentTime(lCurrentTimesMills))) {
            if (!mIsTimeBarMoving) {
              binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(lCurrentTimesMills);
              binding.timerulerviewVertical.setCurrentTimeMillis(lCurrentTimesMills);
            }
          }
        }
      });
    }
  }

  private void updateTFCardPlayBackProgress(long lCurrentTimesMills) {
    // Version 3 and above map absolute frame times onto the lStartTime..lEndTime range. Older
    // versions only show time elapsed since the first frame seen, and that first call just records
    // it.
    if(mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
      // The division only runs for a non-empty start/end range.
      if(lEndTime - lStartTime != 0) {
        // Example: 30000 ms past lStartTime in a 120000 ms range gives progress 25 and
        // mCurPlayBackPosition 30 (seconds).
        long lPlayProgress = (lCurrentTimesMills - lStartTime) * 100 / (lEndTime - lStartTime);
        mCurPlayBackPosition = (int) ((lCurrentTimesMills - lStartTime) / 1000);
        int progress = (int) lPlayProgress;
        binding.seekbarVertiialPlayback.setProgress(progress);
        binding.seekbarHorizontalPlayback.setProgress(progress);
        binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(lCurrentTimesMills - lStartTime));
        binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(lCurrentTimesMills - lStartTime));
      }
      updateRuleViewUI(lCurrentTimesMills);
    } else if(mTimeLen != 0) {
      if(lFirstTimestamp == 0) {
        lFirstTimestamp = lCurrentTimesMills;
        return;
      }
      binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(lCurrentTimesMills - lFirstTimestamp));
      binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(lCurrentTimesMills - lFirstTimestamp));
    }
  }

  private void initPlayer() {
    // The fisheye view has to be attached to the player before getGLFisheyeView can be added to
    // the container.
    mPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);

    GLFisheyeView glFisheyeView = new GLFisheyeView(this);
    glFisheyeView.setDisplayMode(5);
    glFisheyeView.setMode(mPlayMode);
    glFisheyeView.setOnTouchListener(this);
    mGestureDetector = new GestureDetector(this, new SingleTapGesture(this));

    mPanoPlayer.setGlFishView(glFisheyeView);
    binding.flContainer.addView(mPanoPlayer.getGLFisheyeView());

    // Camera type 2 uses mode 0 and fix type 0. Every other type uses mode 1 and fix type 1.
    if (mCamType == 2) {
      mMode = 0;
      mPanoPlayer.setFixType(0);
    } else {
      mMode = 1;
      mPanoPlayer.setFixType(1);
    }

    mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {

      @Override
      public void setTimeText(final String strTime) {
        runOnUiThread(new Runnable() {

          @Override
          public void run() {
            if (null != binding && null != binding.tvTime) {
              binding.tvTime.setText(strTime);
            }

            if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
              if (null != binding && null != binding.timerulerviewVertical && null != binding.timerulerviewHorizontalPlayerPlayback) {
                if (!mIsTimeBarMoving && mIsReplaying) {
                  // When replay delivers the same OSD time text twice in a row, it calls closeMove
                  // on both rulers.
                  if (!strTime.equals(mTimeRulerTime)) {
                    mTimeRulerTime = strTime;
                  } else {
                    binding.timerulerviewVertical.closeMove();
                    binding.timerulerviewHorizontalPlayerPlayback.closeMove();
                  }
                }
              }
            }
          }
        });
      }
    });

    mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
      @Override
      public void onReceiveFinishMSG(int nSegmenID) {
        LogUtil.i("PanoPlayerActivity", "onReceiveFinishMSG: nSegmenID = " + nSegmenID);
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            mCurPlayBackPosition = 0;
            binding.seekbarVertiialPlayback.setProgress(0);
            binding.seekbarHorizontalPlayback.setProgress(0);
            binding.txtVertiialPlaybackStartTime.setText("00:00:00");
            binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
            LogUtil.i("PanoPlayerActivity", "onReceiveFinishMSG: " + mRecPlayMode + " " + mRecType + " " + mPlayingRecSegment);
            // In mode 1 the next segment starts only when the finish message names the segment now
            // playing. Finish messages for any other segment are ignored.
            if (mRecPlayMode == REC_TIME_AXIS_MODE && mPlayingRecSegment != null) {
              if (nSegmenID == mPlayingRecSegment.getnSegmentID()) {
                gotoTheNextSegment(getNextRecSegment(), false);
              }
            } else {
              // Cloud playback (mRecType 1) first shows the full length as elapsed time, then
              // stops. Type 0 stops card playback. Any other type only resets the bars.
              if (mRecType == CLOUD_MODE) {
                if(mTimeLen > 0) {
                  String strElapsedTime = DateFormatUtils.formatPlayBackVideoTime((int) mTimeLen);
                  binding.txtVertiialPlaybackStartTime.setText(strElapsedTime);
                  binding.txtHorizontalPlaybackStartTime.setText(strElapsedTime);
                }
                stopPlayCloudBack();
              } else if (mRecType == TFCARD_MODE) {
                stopPlayBack();
              }
            }
          }
        });

      }

      @Override
      public void setTime(final long time) {
        // Non-positive times are dropped before anything is posted to the UI thread.
        if (time <= 0) {
          return;
        }
        runOnUiThread(new Runnable() {

          @Override
          public void run() {
            if (mIsReplaying) {
              if (mRecType != CLOUD_MODE) {
                // An exception while updating progress is only printed, so one bad timestamp does
                // not end the UI callback.
                try {
                  updateTFCardPlayBackProgress(time);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
          }
        });
      }
    });
    mPanoPlayer.GetHandler(mBaseActivityHandler);
    mPanoPlayer.setHWDecodeStatus(false, false);
    mPanoPlayer.setUpdateWifiSignalInfoListener(mUpdateWifiSignalInfoListener);
    mPanoPlayer.setUpdateIsJpegListener(new HSMediaPlayer.UpdateIsJpegListener() {
      @Override
      public void onUpdateIsJpeg(int nSegmenID, int isJpeg) {
        mIsJpeg = isJpeg;
      }
    });
    HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
    Player.SelectWindow(0);
    mPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
      @Override
      public void onSessionExpired(int playWnd, int did, int playType) {
        LogUtil.d("PanoPlayerActivity", "onSessionExpired() called with: playWnd = [" + playWnd + "], did = ["
                + did + "], playType = [" + playType + "]");
        LockObj lockObj = new LockObj();
        // The loop runs only while replay is active and getPlayID(2, false) still equals the id
        // taken here. A stopped or restarted replay therefore ends the refresh, and there are at
        // most 20 key-exchange attempts.
        int curPlayId = getPlayID(2, true);
        for (int count = 0; mIsReplaying && curPlayId == getPlayID(2, false) && count < 20; count++) {
          if(mDeviceInfo == null) {
            break;
          }
          if(mDeviceInfo.isLanPassMode()) {
            KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(),
                    mDeviceInfo.getnPort(),
                    mDeviceInfo.getStrPassword());
            if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == 256) {
              // 更新SDKLoginHandle中的sid和skey
              if (mLoginHandle != null) {
                mLoginHandle.setSid(keyExchangeLanResult.getSid());
                mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
              }
              if (mPanoPlayer != null) {
                mPanoPlayer.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
              }
            } else {
              // A failed LAN exchange is retried on the next pass, up to the 20-attempt limit.
              continue;
            }
          } else {
            KeyExchangeHttpsResult keyExchangeRet = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
            if (keyExchangeRet.getResult() == 256) {
              // 更新SDKLoginHandle中的sid和skey
              if (mLoginHandle != null) {
                mLoginHandle.setSid(keyExchangeRet.getSid());
                mLoginHandle.setsKey(keyExchangeRet.getsKey());
              }
              if (mPanoPlayer != null) {
                mPanoPlayer.refreshSessionHandle(playWnd, playType, did, keyExchangeRet.getSid(), keyExchangeRet.getsKey());
              }
            } else {
              if(keyExchangeRet.getResult() == 1103) {
                // the device key is out of date: fetch a new one before retrying the exchange
                while (mIsReplaying && curPlayId == getPlayID(2, false)) {
                  if(mDeviceInfo == null) {
                    break;
                  }
                  // This is a one-element array so the anonymous callback can set the flag that
                  // the waiting thread reads.
                  final boolean[] isCanBreak = {false};
                  OkHttpUtils.getDevicePKey(did, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                      LogUtil.d("PanoPlayerActivity", "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                      lockObj.notifyUnlock();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                      LogUtil.d("PanoPlayerActivity", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                      String strPkey = OkHttpUtils.parseDevicePKeyResp(call, response);
                      if (strPkey != null) {
                        // 数据库保存pKey
                        LogUtil.d("PanoPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, strPkey));
                        // 更新DeviceInfo中的pKey
                        if(mDeviceInfo != null) {
                          mDeviceInfo.setpKey(strPkey);
                        }
                        isCanBreak[0] = true;
                      }
                      lockObj.notifyUnlock();
                    }
                  });
                  // Both callback paths call notifyUnlock. The wait is capped at 30 s, so a
                  // response that never arrives still lets the loop re-check its exit conditions.
                  // After onFailure, or a null pKey, isCanBreak stays false and the key is
                  // requested again.
                  lockObj.waitLock(30000L);
                  if(isCanBreak[0]) {
                    break;
                  }
                }
              }
              // Every HTTPS failure comes here, including the one just handled by a pKey refresh.
              // The exchange is retried on the next pass, which counts toward the 20-attempt
              // limit.
              continue;
            }
          }
          // This is reached only after a successful exchange has refreshed the session.
          break;

        }
      }
    });

  }

    private void startPlayBack(RecordFileInfo recordFileInfo) {
        LogUtil.d("PanoPlayerActivity", "startPlayBack");
        // The play and record types are set before the null check, so they change even when
        // nothing starts.
        mPlayType = 1;
        mRecType = TFCARD_MODE;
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
        mRecType = TFCARD_MODE;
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
        mRecType = CLOUD_MODE;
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

    private void screenshot() {
        // 截图
        if ((mPanoPlayer == null) || (!mIsPlaying && !mIsReplaying)) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        String filePath = null;

        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            //若无相关权限，则直接返回
            return;
        }

        try {
            String strImageFilePath = GlobalDefines.getImageFilePath();
            if (strImageFilePath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }

            Bitmap bitmap = mPanoPlayer.screenShot();
            if (bitmap != null) {
                File f = new File(strImageFilePath);
                if (!f.exists()) {
                    f.mkdirs();
                }
                // One Date feeds both formats, so the watermark and the file name show the same
                // instant.
                Date date = new Date();
                SimpleDateFormat osdSimpleDateFormat = GlobalDefines.getOSDSimpleDateFormat();
                String currentDateTimeStr = osdSimpleDateFormat.format(date);
                SimpleDateFormat fileNameSimpleDateFormat = GlobalDefines.getFileNameSimpleDateFormat();
                String fileNameDateTimeStr = fileNameSimpleDateFormat.format(date);
                String strScreenShotFileName = GlobalDefines.getScreenshotFileName(fileNameDateTimeStr, mDeviceID);
                File myCaptureFile = new File(f.getAbsolutePath() + File.separator + strScreenShotFileName);
                // The path is recorded before the stream opens, so the catch block can delete a
                // partly written file if opening, drawing or compressing throws. It stays null
                // when the failure comes earlier, and then nothing is deleted.
                filePath = myCaptureFile.getAbsolutePath();
                FileOutputStream out = null;
                out = new FileOutputStream(myCaptureFile);

                //为截屏添加日期水印
                Paint p = new Paint();
                p.setColor(Color.WHITE);
                p.setStrokeWidth(4);
                p.setTextSize(34);
                p.setStyle(Paint.Style.FILL);
                Canvas canvas = new Canvas(bitmap);
                // The date watermark is drawn into the bitmap before compression, so the saved
                // JPEG carries it. Its position scales with the frame: a 1920x1080 shot puts the
                // text at x≈1238 and y=56 (integer division). The 34px text size does not scale.
                canvas.drawText(currentDateTimeStr, (float) (bitmap.getWidth() / 1.55), bitmap.getHeight() / 19, p);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

                out.flush();
                out.close();
                showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                GlobalDefines.updateMediaStore(this, new String[]{filePath});
                try {
                    // The bitmap is recycled only after compress and close, since its pixels are
                    // needed until the JPEG is written.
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

    /**
     * Deletes the file at filePath if it exists. A null path is ignored. Exceptions are swallowed
     * so that a cleanup failure does not replace the original screenshot error.
     */
    private void handleSaveFileFailed(String filePath) {
        try {
            if (filePath != null) {
                File f = new File(filePath);
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void voiceToggle() {
        // 开关声音
        if ((mPanoPlayer == null) || (!mIsPlaying && !mIsReplaying)) {
            showToast(getString(R.string.str_voice_toggle_limit), Toast.LENGTH_SHORT);
            return;
        }
        // The icons are set for the state after the toggle: while voice is on, the "close voice"
        // icons are shown. All five icons change together so the portrait, landscape and playback
        // layouts agree.
        if (mIsPlayVoice) {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        } else {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        }
        mIsPlayVoice = !mIsPlayVoice;

        // The new state is saved under "KEY_VOICE_STATUS" so it outlasts this screen. The player
        // is told only after the flag has flipped.
        SharedPreferences appSharePreferences = SPUtil.getAppSharePreferences(this);
        SharedPreferences.Editor edit = appSharePreferences.edit();
        edit.putBoolean("KEY_VOICE_STATUS", mIsPlayVoice);
        edit.apply();

        mPanoPlayer.enableAudio(mIsPlayVoice);
    }

    /**
     * Always returns true so the touch is consumed and MOVE, UP and CANCEL keep reaching this
     * view. When not playing, the touch is ignored silently. A false mSpeakRRI shows a toast
     * instead.
     */
    private boolean speakControl(View v, MotionEvent event) {
        if (!mIsPlaying) {
            return true;
        }

        if (!mSpeakRRI) {
            showToast(getResources().getString(R.string.str_speak_not_support), Toast.LENGTH_SHORT);
            return true;
        }
        if (!checkPermissionForIntercom()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                // startSpeak is called on DOWN and on every MOVE. The UI switches to the talking
                // state only when it returns true.
                if (mPanoPlayer.startSpeak()) {
                    binding.tvSpeaking.setVisibility(View.VISIBLE);
                    binding.ivVerticalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom);
                    binding.ivHorizontalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom);
                    stopScreenSwitch();
                    changeViewEnable(false);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {

                // Release and cancel always stop speaking and restore the idle icons, even if
                // startSpeak never succeeded. startScreenSwitch and changeViewEnable(true) undo
                // what the press did.
                mPanoPlayer.stopSpeak();
                binding.tvSpeaking.setVisibility(View.GONE);
                binding.ivVerticalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom_gray);
                binding.ivHorizontalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom_white);
                startScreenSwitch();
                changeViewEnable(true);
                break;
            }


        }
        return true;
    }

    /**
     * Lays out the landscape controls. Live view and the two playback modes (mRecPlayMode 2 and 1)
     * each hide the portrait bars and close any open popup window. With any other mRecPlayMode,
     * only the vertical restart button and the time ruler are hidden.
     */
    private void showLandscapeView() {
        // The timer is cancelled on entry. Only the event-set branch starts it again.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        if (!mIsRecordMode) {
            //实时预览横屏
            LogUtil.i("Test_dev", "实时预览切横屏");
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
            if (mMode == 1) {
                binding.llHorizontalRightMenu.setVisibility(View.VISIBLE);
            } else {
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                // When mMode is not 1, the right menu is hidden and the fisheye view is set to
                // mode 12. The player and its view are each null-checked.
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {//全景播放器
                    mPanoPlayer.getGLFisheyeView().setMode(12);

                }
            }
            if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }
            if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                mModeSettingPopupWindow.dismiss();
            }
            if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
        } else {
            //录像回放横屏
            LogUtil.i("Test_dev", "录像回放切横屏");
            if (mRecPlayMode == REC_EVENT_AGGREGATE_MODE) {
                //事件集模式
                LogUtil.i("Test_dev", "录像回放事件集模式切横屏");
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                binding.llVerticalBottom.setVisibility(View.GONE);
                binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                // The horizontal progress control is shown only while replaying and not playing
                // live. mCountDownTimer is cancelled and then started again, which restarts it.
                if (mIsReplaying && !mIsPlaying) {
                    binding.llHorizontalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        mCountDownTimer.start();
                    }
                }
                if (mMode == 1) {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {//全景播放器
                        mPanoPlayer.getGLFisheyeView().setMode(12);

                    }
                }
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
            } else if (mRecPlayMode == REC_TIME_AXIS_MODE) {
                //时间轴模式
                LogUtil.i("Test_dev", "录像回放时间轴模式切横屏");
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                binding.llVerticalBottom.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                // The time-axis mode shows its bar under the same replay-only condition but leaves
                // the timer cancelled. Unlike the event-set branch, it does not hide the vertical
                // light and image menu.
                if (mIsReplaying && !mIsPlaying) {
                    binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                }
                if (mMode == 1) {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {//全景播放器
                        mPanoPlayer.getGLFisheyeView().setMode(12);

                    }
                }
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
            }
        }
    }

    /**
     * 切换成竖屏显示
     */
    private void showPortraitView() {
        if (!mIsRecordMode) {
            LogUtil.i("Test_xhm", "实时预览切换为竖屏");
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            binding.llVerticalBottom.setVisibility(View.VISIBLE);
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
            binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
            binding.llHorizontalRightMenu.setVisibility(View.GONE);
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
            }
            if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }
            if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                mModeSettingPopupWindow.dismiss();
            }
            if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
        } else {//录像回放
            // The restart button appears only while replay is paused and no file type is being
            // selected. Calling cancel before start restarts the hide countdown from the full
            // time.
            if (!mIsReplaying && !isSelectFilter) {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.start();
                }
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }
            LogUtil.i("Test_xhm", "录像回放切换为竖屏");
            // A value of 2 is the event-set mode and 1 is the time-axis mode. Any other value only
            // gets the restart-button and calendar handling.
            if (mRecPlayMode == REC_EVENT_AGGREGATE_MODE) {
                LogUtil.i("Test_xhm", "录像回放事件集模式切换为竖屏");
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                }
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
            } else if (mRecPlayMode == REC_TIME_AXIS_MODE) {
                LogUtil.i("Test_xhm", "录像回放时间轴模式切换为竖屏");
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                // The vertical time ruler is shown only when the cloud tips are hidden and at
                // least one segment file exists. An empty list leaves the ruler as it was.
                if (binding.llNoOpenUcloudTips.getVisibility() != View.VISIBLE && mSegmentFileList.size() != 0) {
                    binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                    searchRecordSucceed();
                }
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                }
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
            }
            // This runs after the mode branches so that an open record calendar wins. It hides the
            // playback bottom bar and time ruler in every replay mode.
            if (binding.llRecordCalendar.getVisibility() == View.VISIBLE) {
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 横竖屏切换
     */
    private void changePlayerOrientation() {
        // 切换成竖屏模式
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Requests portrait and then lays out the portrait views at once, without waiting for
            // a configuration change callback.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtil.d("Screen_run", "run: changePlayerOrientation-1");
            showPortraitView();
            LogUtil.d("Screen_run", "run: changePlayerOrientation-2");
            // Reads the system auto-rotate setting; 1 means rotation follows the sensor, and a
            // missing setting reads as 0. Values other than 0 or 1 change no flag.
            mScreenSensorFlag = Settings.System.getInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            if (1 == mScreenSensorFlag) {
                // These only ever set flags to true, and a flag already true stays true. With
                // auto-rotate on, mIsLandscape is set when leaving landscape.
                if (!mCatchSensor) {
                    mCatchSensor = (!mCatchSensor);
                }
                if (!mIsLandscape) {
                    mIsLandscape = (!mIsLandscape);
                }
            } else if (0 == mScreenSensorFlag) {
                // With auto-rotate off, this records that the orientation was forced here. Nothing
                // in this method clears it again.
                if (!mSetOrientationWhileSensorClosed) {
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                }
            }
        } else { //切换成横屏模式
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            showLandscapeView();
            mScreenSensorFlag = android.provider.Settings.System.getInt(this.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
            if (1 == mScreenSensorFlag) {
                if (!mCatchSensor) {
                    mCatchSensor = !mCatchSensor;
                }
                // This mirrors the portrait branch: with auto-rotate on, mIsPortrait is set when
                // leaving portrait.
                if (!mIsPortrait) {
                    mIsPortrait = !mIsPortrait;
                }
            } else if (0 == mScreenSensorFlag) {
                if (!mSetOrientationWhileSensorClosed) {
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                }
            }
        }
    }

    /**
     * 返回
     */
    private void back() {
        // Each back press closes at most one open popup, checked in this order, before any exit
        // logic runs.
        if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
        } else if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
            mModeSettingPopupWindow.dismiss();
        } else if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        } else {
            if (mPlayType == 0) {  // 实时播放
                // isPortrait is static, so it is shared by every instance of this activity. In
                // landscape, back switches the screen instead of leaving.
                if (!isPortrait) {
                    toggleScreen();
                } else {
                    //添加一个是否正在下载录像回看文件的弹窗
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        showConfirmAndCancelDialog(false, true, true,
                                null, getString(R.string.str_rec_file_cancel),
                                true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        stopDownLoadRec(mDLFileListPosition);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                    } else {
                        showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title),
                                getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        if (mPanoPlayer != null) {
                                            // The preview statistics are submitted before leaving,
                                            // while mPanoPlayer still exists.
                                            LogCollectManager.submitPreviewLogInfo(mPanoPlayer.getPreviewConditionsInfo());
                                        }
                                        // The home page is started with the item position only
                                        // when the cover changed, so that it refreshes just that
                                        // list row. The activity finishes either way.
                                        if (updateDeviceFace()) {
                                            Intent mIntent = new Intent(PanoPlayerActivity.this, HomePageActivity.class);
                                            mIntent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM", true);
                                            mIntent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                                            startActivity(mIntent);
                                        }
                                        finish();
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                    }

                }
            } else if (mPlayType == 1) {  // 录像回放
                if (!isPortrait) {
                    toggleScreen();
                } else {
                    //添加一个是否正在下载录像回看文件的弹窗
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        showConfirmAndCancelDialog(false, true, true,
                                null, getString(R.string.str_rec_file_cancel),
                                true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        stopDownLoadRec(mDLFileListPosition);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });
                    } else {
                        // Replay-only viewing exits without asking. Teardown runs in order: stop
                        // live play, stop replay by record type, clear the fisheye view, detach
                        // it, release the player.
                        if (mIsOnlyShowReplay) {    // 录像回看仅仅用来回放
                            // 退出录像回看播放
                            if (mIsPlaying) {
                                stopPlay();
                            }
                            if (mIsRecordMode) {
                                // A record type of 1 is cloud and 0 is local. The initial -1 stops
                                // neither.
                                if (mRecType == CLOUD_MODE) {
                                    stopPlayCloudBack();
                                } else if (mRecType == TFCARD_MODE) {
                                    stopPlayBack();
                                }
                            }
                            if (mPanoPlayer != null) {
                                if (mPanoPlayer.getGLFisheyeView() != null) {
                                    mPanoPlayer.getGLFisheyeView().clearData(true);
                                    mPanoPlayer.getGLFisheyeView().clearSurface();
                                    if (binding != null && binding.flContainer != null) {
                                        binding.flContainer.removeView(mPanoPlayer.getGLFisheyeView());
                                    }
                                }
                                mPanoPlayer.release();
                                // The field is cleared after release so later null checks skip the
                                // released player.
                                mPanoPlayer = null;
                            }
                            finish();
                        } else { //录像回放时间轴模式和事件集模式弹窗提示
                            // In time-axis and event-set modes the user must confirm before
                            // finishing. No player teardown happens here.
                            showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title),
                                    getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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

    /**
     * 更新设备列表图标
     *
     * @return 是否更新了设备列表中的封面
     */
    private boolean updateDeviceFace() {
        // A cover is taken only while live preview is playing, never during record replay, so a
        // replay frame never becomes the device cover.
        if (mPanoPlayer != null && mIsPlaying && !mIsReplaying) {
            Bitmap bitmapRaw = mPanoPlayer.screenShot();
            if (bitmapRaw != null) {
                // Scales the screenshot to a 320x240 thumbnail. The result is true only if
                // DeviceManager accepted the new cover for mDeviceID.
                Bitmap bitmapZoomed = Functions.zoomBitmap(bitmapRaw, 320, 240);
                return (DeviceManager.getInstance().updateDeviceFace(mDeviceID, bitmapZoomed));
            }
        }
        return false;
    }

    private static final int MODE_PLAY = 0;
    private static final int MODE_REPLAY = 1;

    /**
     * Passed to setCamImageOrientation for both invert and un-invert; only mIsReverse records
     * which state the icons show.
     */
    private static final int ORIENTATION_INVERTED = 1000;

    /**
     * Display-mode value sent to the GL fisheye view for the first option in both popups, and the
     * starting mode.
     */
    private static final int PANO_PLAY_MODE_PRIORITY_ONE = 0;

    /**
     * Rebuilds the display-mode popup on every call and anchors it above v. v also decides whether
     * the upside-down button appears.
     */
    private void showPlayModeSetting(View v) {
        LogUtil.d(TAG, "showPlayModeSetting mMode= " + mMode);

        // With no player, or with neither live play nor replay running, the popup is not shown.
        if (mPanoPlayer == null || (!mIsPlaying && !mIsReplaying))
            return;

        // Only one popup exists at a time; an open one is closed and dropped before a new one is
        // built.
        if (mPlayModeSettingPopupWindow != null) {
            if (mPlayModeSettingPopupWindow.isShowing())
                mPlayModeSettingPopupWindow.dismiss();
            mPlayModeSettingPopupWindow = null;
        }

        // nYPos is the extra gap above the anchor and is set per layout below. nXPos stays 0, so
        // the popup lines up with the anchor's left edge.
        int nXPos = 0;
        int nYPos = 0;

        mPlayModeSettingPopupWindow = new PopupWindow();
        mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        mPlayModeSettingPopupWindow.setFocusable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

        if (mMode == MODE_PLAY) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_cell_layout, null);
            ImageView ivPlayModeWall1 = view.findViewById(R.id.iv_popup_playmode_setting_wall_1);
            ImageView ivPlayModeWall2 = view.findViewById(R.id.iv_popup_playmode_setting_wall_2);
            ImageView ivPlayModeWall3 = view.findViewById(R.id.iv_popup_playmode_setting_wall_3);
            ImageView ivPlayModeWall4 = view.findViewById(R.id.iv_popup_playmode_setting_wall_4);
            ImageView ivPlayModeWall5 = view.findViewById(R.id.iv_popup_playmode_setting_wall_5);
            ImageView ivPlayModeWallUpSideDown = view.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);

            // The five-option layout is taller, so it is lifted 72dp against 40dp for the replay
            // layout.
            nYPos = GlobalDefines.dp2px(this, 72);
            if (mReversePRI) {
                // The upside-down option is never offered from the vertical playback control. From
                // other anchors its icon reflects mIsReverse.
                if (v == binding.ivVerticalPlaybackPlaymode)
                    ivPlayModeWallUpSideDown.setVisibility(View.GONE);
                else {
                    ivPlayModeWallUpSideDown.setVisibility(View.VISIBLE);
                    if (mIsReverse)
                        ivPlayModeWallUpSideDown.setImageResource(R.drawable.preview_btn_invert);
                    else
                        ivPlayModeWallUpSideDown.setImageResource(R.drawable.preview_btn_invert_white);
                }
            } else {
                ivPlayModeWallUpSideDown.setVisibility(View.GONE);
            }

            // Highlights the current mode with the coloured icon and shows the rest white. Mode
            // values do not follow button order: 0, 3, 7, 11 and 6 map to buttons 1 to 5. Any
            // other value, such as 4 from replay, leaves the layout's own icons.
            switch (mPlayMode) {
                case PANO_PLAY_MODE_PRIORITY_ONE:
                    ivPlayModeWall1.setImageResource(R.drawable.preview_btn_displaymode1);
                    ivPlayModeWall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivPlayModeWall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivPlayModeWall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivPlayModeWall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 3:
                    ivPlayModeWall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivPlayModeWall2.setImageResource(R.drawable.preview_btn_displaymode3);
                    ivPlayModeWall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivPlayModeWall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivPlayModeWall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 11:
                    ivPlayModeWall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivPlayModeWall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivPlayModeWall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivPlayModeWall4.setImageResource(R.drawable.preview_btn_displaymode2);
                    ivPlayModeWall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 6:
                    ivPlayModeWall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivPlayModeWall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivPlayModeWall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    ivPlayModeWall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivPlayModeWall5.setImageResource(R.drawable.preview_btn_displaymode4);
                    break;
                case 7:
                    ivPlayModeWall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivPlayModeWall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    ivPlayModeWall3.setImageResource(R.drawable.preview_btn_displaymode5);
                    ivPlayModeWall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    ivPlayModeWall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
            }

            // Each option stores its mode value, pushes it to the fisheye view, and sets the gray
            // icon on both vertical-bar buttons so play and playback stay in step.
            ivPlayModeWall1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = PANO_PLAY_MODE_PRIORITY_ONE;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            ivPlayModeWall2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 3;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            ivPlayModeWall3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 7;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            ivPlayModeWall4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 11;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            ivPlayModeWall5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 6;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            // Checks again on click because playback can stop while the popup is open. In that
            // case a toast is shown and the popup stays up.
            ivPlayModeWallUpSideDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPanoPlayer == null || (!mIsPlaying && !mIsReplaying)) {
                        showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                    } else {
                        // The flag is toggled before the icon update below, so the icon shows the
                        // new state.
                        mIsReverse = !mIsReverse;
                        mPanoPlayer.setCamImageOrientation(ORIENTATION_INVERTED);
                        mPlayModeSettingPopupWindow.dismiss();
                        if (mIsReverse) {
                            // Only the horizontal bar's invert icon is updated here. The popup is
                            // rebuilt with fresh icons on the next open.
                            binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                        } else {
                            binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                        }
                    }
                }
            });

            mPlayModeSettingPopupWindow.setContentView(view);
        } else if (mMode == MODE_REPLAY) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_wall_layout, null);
            ImageView ivPlayModeCell1 = view.findViewById(R.id.iv_popup_playmode_setting_cell_1);
            ImageView ivPlayModeCell2 = view.findViewById(R.id.iv_popup_playmode_setting_cell_2);
            ImageView ivPlayModeCellUpSideDown = view.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);
            nYPos = GlobalDefines.dp2px(this, 40);
            if (mReversePRI) {
                // Same rule as the live popup: no upside-down option when anchored on the vertical
                // playback control.
                if (v == binding.ivVerticalPlaybackPlaymode)
                    ivPlayModeCellUpSideDown.setVisibility(View.GONE);
                else {
                    ivPlayModeCellUpSideDown.setVisibility(View.VISIBLE);
                    if (mIsReverse)
                        ivPlayModeCellUpSideDown.setImageResource(R.drawable.preview_btn_invert);
                    else
                        ivPlayModeCellUpSideDown.setImageResource(R.drawable.preview_btn_invert_white);
                }
            } else {
                ivPlayModeCellUpSideDown.setVisibility(View.GONE);
            }

            // Replay knows only modes 0 and 4. Any live-only value (3, 6, 7, 11) leaves the
            // layout's own icons.
            switch (mPlayMode) {
                case PANO_PLAY_MODE_PRIORITY_ONE:
                    ivPlayModeCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    ivPlayModeCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    break;
                case 4:
                    ivPlayModeCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    ivPlayModeCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                    break;
            }

            // Replay choices also refresh the horizontal live and recording bars' cell icons,
            // which this popup does not rebuild.
            ivPlayModeCell1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = PANO_PLAY_MODE_PRIORITY_ONE;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            ivPlayModeCell2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 4;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                    binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            ivPlayModeCellUpSideDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player state can change after the popup opens, so it is checked again
                    // here as in the live popup.
                    if (mPanoPlayer == null || (!mIsPlaying && !mIsReplaying)) {
                        showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                    } else {
                        mIsReverse = !mIsReverse;
                        mPanoPlayer.setCamImageOrientation(ORIENTATION_INVERTED);
                        mPlayModeSettingPopupWindow.dismiss();
                        if (mIsReverse) {
                            binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                        } else {
                            binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                        }
                    }
                }
            });

            mPlayModeSettingPopupWindow.setContentView(view);
        }

        // A negative y offset places the popup above the anchor instead of below it: -(anchor
        // height + nYPos + 10px). For example, a 120px anchor with nYPos at 144px gives -274.
        mPlayModeSettingPopupWindow.showAsDropDown(v, nXPos, -(v.getHeight() + nYPos + 10));
    }

    // Shows the install-mode popup (wall / ceiling) above the given view while playing or replaying.
    private void showModeSetting(View v) {
        // The click handlers below call mPanoPlayer without a null check, so the popup is only
        // built while a player exists and is playing or replaying.
        if (mPanoPlayer == null || !(mIsPlaying || mIsReplaying))
            return;
        // Any earlier popup is dismissed and dropped first, so at most one is on screen and the
        // handlers dismiss the current one.
        if (mModeSettingPopupWindow != null) {
            if (mModeSettingPopupWindow.isShowing()) {
                mModeSettingPopupWindow.dismiss();
            }
            mModeSettingPopupWindow = null;
        }
        mModeSettingPopupWindow = new PopupWindow();
        mModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background goes with outside-touchable, so a tap outside the popup
        // closes it.
        mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mModeSettingPopupWindow.setOutsideTouchable(true);
        mModeSettingPopupWindow.setFocusable(true);
        mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_mode_setting_layout, null);
        ImageView ivWall = contentView.findViewById(R.id.iv_popup_mode_setting_wall);
        ImageView ivCell = contentView.findViewById(R.id.iv_popup_mode_setting_cell);
        // mMode 1 is wall and 0 is ceiling, matching the handlers below; any other value keeps the
        // layout's default images.
        if (mMode == 1) {
            ivWall.setImageResource(R.drawable.preview_btn_installmode2);
            ivCell.setImageResource(R.drawable.preview_btn_installmode1_white);
        } else if (mMode == 0) {
            ivWall.setImageResource(R.drawable.preview_btn_installmode2_white);
            ivCell.setImageResource(R.drawable.preview_btn_installmode1);
        }
        ivWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMode = 1;
                mPanoPlayer.setFixType(mMode);
                // Changing the install type always resets the display mode to 0, and the play and
                // playback icons are both updated so they stay in step.
                mPlayMode = 0;
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
                binding.ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                mModeSettingPopupWindow.dismiss();
            }
        });
        ivCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMode = 0;
                mPanoPlayer.setFixType(mMode);
                mPlayMode = 0;
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
                binding.ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                mModeSettingPopupWindow.dismiss();
            }
        });
        int marginBottom = GlobalDefines.dp2px(this, 40.0F);
        mModeSettingPopupWindow.setContentView(contentView);
        // A negative y offset lifts the popup above the anchor: anchor height plus marginBottom
        // plus 10 px, e.g. 100 + 120 + 10 gives -230.
        mModeSettingPopupWindow.showAsDropDown(v, 0, -(v.getHeight() + marginBottom + 10));
    }

    // only available while the player is playing.
    private void showLightParamSetting(View view, PopupType type) {
        // Every click handler below calls mPanoPlayer without a null check, so the popup is only
        // built when a player exists and is playing. Otherwise the user gets the limit toast
        // instead.
        if (mPanoPlayer != null && mIsPlaying) {
            // Any earlier popup is dismissed before the reference is replaced. Without this,
            // opening a second setting would leave the first one on screen with no way to reach
            // it.
            if (mLightParamPopupWindow != null) {
                if (mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                mLightParamPopupWindow = null;
            }

            // A new window is built on every call, so the highlighted option always reflects the
            // current field values rather than stale views.
            mLightParamPopupWindow = new PopupWindow();
            mLightParamPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mLightParamPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup gets a transparent background drawable together with
            // setOutsideTouchable(true). This pairing lets a tap outside close the popup while the
            // window itself stays invisible behind the content.
            mLightParamPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mLightParamPopupWindow.setOutsideTouchable(true);
            mLightParamPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            if (type == PopupType.SENSITIVITY_VERTICAL) {
                View viewPopup = LayoutInflater.from(PanoPlayerActivity.this).inflate(R.layout.popup_light_setting_vertical_layout, null);
                ImageView ivIcon = (ImageView) viewPopup.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvText1 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvText2 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvText3 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.ic_sensitivity_control);
                tvText1.setText(R.string.str_sensitivity_low);
                tvText2.setText(R.string.str_sensitivity_normal);
                tvText3.setText(R.string.str_sensitivity_high);
                // This only recolors when the status is 1 to 3. With the initial 0, all three
                // options keep the layout's colors.
                if (mSensitivityStatus == 1) {
                    tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 2) {
                    tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 3) {
                    tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }

                // The field is updated before the player call, so a popup reopened later
                // highlights the last choice even if the device did not apply it. The listeners
                // capture these local TextViews, which belong only to this popup instance.
                tvText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 1;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 2;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 3;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });

                mLightParamPopupWindow.setContentView(viewPopup);
            } else if (type == PopupType.IMAGE_VERTICAL) {
                View viewPopup = LayoutInflater.from(PanoPlayerActivity.this).inflate(R.layout.popup_light_setting_vertical_layout, null);
                ImageView ivIcon = (ImageView) viewPopup.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvText1 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvText2 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvText3 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_imageset);
                tvText1.setText(R.string.str_image_open);
                tvText2.setText(R.string.str_image_close);
                tvText3.setText(R.string.str_auto);
                // All three options are reset to white first, so the switch below only has to
                // highlight one. Any other ones digit leaves none highlighted.
                tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                // Only the ones digit selects the option. For example, 41 % 10 = 1 highlights the
                // first entry; 40 % 10 = 0 highlights nothing.
                switch (mStarLightStatus % 10) {
                    case 1:
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    case 2:
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    case 3:
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    default:
                        break;
                }

                tvText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Device codes 1001, 1002 and 1003 correspond to the stored ones digits 1,
                        // 2 and 3.
                        mPanoPlayer.setStarLightParam(1001, 0, true);
                        // The tens and higher digits are re-read from the login handle and the
                        // ones digit is replaced with the choice. For example, a handle value of
                        // 42 gives 42 / 10 * 10 + 1 = 41. Integer division drops the old ones
                        // digit.
                        mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 1;
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1002, 0, true);
                        mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 2;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1003, 0, true);
                        mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 3;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });

                mLightParamPopupWindow.setContentView(viewPopup);
            } else if (type == PopupType.LIGHT_VERTICAL) {
                View viewPopup = LayoutInflater.from(PanoPlayerActivity.this).inflate(R.layout.popup_light_setting_vertical_layout, null);
                ImageView ivIcon = (ImageView) viewPopup.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvText1 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvText2 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvText3 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_lightcontrol);
                tvText1.setText(R.string.str_light_open);
                tvText2.setText(R.string.str_light_close);
                tvText3.setText(R.string.str_auto);
                // Values other than 1001 to 1003, such as the field's initial 0, fall to default
                // and leave the layout colors unchanged.
                switch (mLightStatus) {
                    case 1001:
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                        break;
                    case 1002:
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                        break;
                    case 1003:
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    default:
                        break;
                }

                tvText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored value is the same code that is sent, so the switch above
                        // reads it back without any mapping.
                        mPanoPlayer.setLightParam(1001, 0, true);
                        mLightStatus = 1001;
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1002, 0, true);
                        mLightStatus = 1002;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1003, 0, true);
                        mLightStatus = 1003;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });

                mLightParamPopupWindow.setContentView(viewPopup);
            } else if (type == PopupType.SENSITIVITY_HORIZONTAL) {
                // This mirrors the SENSITIVITY_VERTICAL branch. Only the inflated layout differs.
                View viewPopup = LayoutInflater.from(PanoPlayerActivity.this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
                ImageView ivIcon = (ImageView) viewPopup.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvText1 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvText2 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvText3 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.ic_sensitivity_control);
                tvText1.setText(R.string.str_sensitivity_low);
                tvText2.setText(R.string.str_sensitivity_normal);
                tvText3.setText(R.string.str_sensitivity_high);
                if (mSensitivityStatus == 1) {
                    tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 2) {
                    tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 3) {
                    tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }

                tvText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 1;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 2;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 3;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });

                mLightParamPopupWindow.setContentView(viewPopup);
            } else if (type == PopupType.IMAGE_HORIZONTAL) {
                // This mirrors the IMAGE_VERTICAL branch, including the same codes and the same
                // ones-digit rule. Only the inflated layout differs.
                View viewPopup = LayoutInflater.from(PanoPlayerActivity.this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
                ImageView ivIcon = (ImageView) viewPopup.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvText1 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvText2 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvText3 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_imageset);
                tvText1.setText(R.string.str_image_open);
                tvText2.setText(R.string.str_image_close);
                tvText3.setText(R.string.str_auto);
                tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                // The rule is the same as the vertical form: only mStarLightStatus % 10 picks the
                // highlighted option.
                switch (mStarLightStatus % 10) {
                    case 1:
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    case 2:
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    case 3:
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    default:
                        break;
                }

                tvText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1001, 0, true);
                        // Same packing as the vertical form. For example, a handle value of 42
                        // becomes 41 here.
                        mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 1;
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1002, 0, true);
                        mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 2;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1003, 0, true);
                        mStarLightStatus = mLoginHandle.getnStarLightStatus() / 10 * 10 + 3;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });

                mLightParamPopupWindow.setContentView(viewPopup);
            } else if (type == PopupType.LIGHT_HORIZONTAL) {
                // This mirrors the LIGHT_VERTICAL branch. Only the inflated layout differs.
                View viewPopup = LayoutInflater.from(PanoPlayerActivity.this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
                ImageView ivIcon = (ImageView) viewPopup.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvText1 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvText2 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvText3 = (TextView) viewPopup.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_lightcontrol);
                tvText1.setText(R.string.str_light_open);
                tvText2.setText(R.string.str_light_close);
                tvText3.setText(R.string.str_auto);
                switch (mLightStatus) {
                    case 1001:
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                        break;
                    case 1002:
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                        break;
                    case 1003:
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                        break;
                    default:
                        break;
                }

                tvText1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1001, 0, true);
                        mLightStatus = 1001;
                        tvText1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1002, 0, true);
                        mLightStatus = 1002;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvText3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvText3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1003, 0, true);
                        mLightStatus = 1003;
                        tvText1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvText3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });

                mLightParamPopupWindow.setContentView(viewPopup);
            }

            // The y offset of minus the anchor height moves the popup up by exactly that much, so
            // its top lines up with the anchor's top instead of its bottom. For example, a 120 px
            // tall anchor gives an offset of -120. If no branch matched the type, the window has
            // no content view when shown.
            mLightParamPopupWindow.showAsDropDown(view, 0, -view.getHeight());
        } else {
            // This is reached whenever the player is missing or not playing. No popup is built,
            // and any popup that is already showing is left as it is.
            showToast(getString(R.string.str_light_image_sensibility_limit), Toast.LENGTH_SHORT);
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Fisheye view touches feed the gesture detector. Returning false leaves the event to the
        // view's own handling.
        if (mPanoPlayer.getGLFisheyeView() != null && view == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(event);
            return false;
        }
        if(view == binding.ivVerticalPlaySpeak || view == binding.ivHorizontalPlaySpeak){
            return speakControl(view, event);
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!mIsTimeAxis) {
            if (progress == 100) {
                if (mRecType == CLOUD_MODE) {
                    LogUtil.i("SeekBar", "progress == 100 stopPlayCloudBack");

                } else if (mRecType == TFCARD_MODE) {
                    LogUtil.i("SeekBar", "progress == 100 stopPlayBack");

                }

            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Only version 3 or later marks a drag in progress. mLoginHandle must be set before the
        // user can touch the bar.
        if (mLoginHandle.getVersion() >= 3) {
            mIsSeekBarTouch = true;
        }
    }

    /**
     * Maps the released thumb position (0 to 100) to an offset into mTimeLen, then adds
     * mRecStartTime to get the absolute play time. For example, mTimeLen 3600 and progress 25 give
     * offset 900 and play time mRecStartTime + 900. The float result is truncated by the long
     * cast.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long nCurrentTime;
        long playInedxTime;
        LogUtil.w("XHM_LOG", "onStopTrackingTouch");
        // The flag is cleared before the null check, so a drag never leaves it set even when there
        // is no player.
        mIsSeekBarTouch = false;

        if (mPanoPlayer == null) {
            return;
        }
        // Only 0 takes the local path. Every other value, including the initial -1, takes the
        // cloud path.
        if (mRecType == TFCARD_MODE) {
            //本地回放
            if (mLoginHandle.getVersion() < 3) {
                mIsUseLastTime = true;
                mTime = 0;
                int progress = seekBar.getProgress();
                // A progress of 99 or 100 counts as the end of the file and restarts the whole
                // file instead of seeking.
                if (progress < 99) {
                    mPanoPlayer.setPlayBackProgress(progress);
                    float currentTime = (mTimeLen * progress / 100);
                    LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
                    nCurrentTime = (long) currentTime;
                    LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
                    playInedxTime = (mRecStartTime + nCurrentTime);
                    LogUtil.w("XHM_LOG", "playInedxTime = " + playInedxTime);
                    binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                    binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                } else {
                    startPlayBack(mRecordFileInfo);
                }
            } else {
                mIsUseLastTime = true;
                int tempProgress = 0;
                int progress = seekBar.getProgress();
                // On version 3 or later a release at 99 or 100 seeks to offset 0, the segment
                // start, instead of restarting the file.
                if (progress < 99) {
                    tempProgress = progress;
                }
                float currentTime = (mTimeLen * tempProgress / 100);
                LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
                nCurrentTime = (long) currentTime;
                LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
                playInedxTime = (mRecStartTime + nCurrentTime);
                LogUtil.w("XHM_LOG", "playInedxTime = " + playInedxTime);
                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                if (mRecSegment != null) {

                    // Older platform types stop the current playback before starting the segment
                    // at the new time. Newer types start it directly.
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        stopPlayBack();
                    }
                    // The seek is sent as an absolute NVTime, not as a percentage. This is why
                    // mRecStartTime must hold the segment start.
                    NVTime nvTime = new NVTime(playInedxTime, true);
                    startSegmentPlayBack(mRecSegment, nvTime);
                }

            }
        } else {
            //云端回放
            mIsUseLastTime = true;
            mTime = 0;
            int progress = seekBar.getProgress();
            LogUtil.i("PanoPlayerActivity", "onStopTrackingTouch: progress = " + progress);
            // The cloud path passes the raw progress with no 99 cap, so 100 seeks to the very end.
            mPanoPlayer.setPlayBackProgress(progress);
            LogUtil.w("XHM_LOG", "nValue = " + progress);
            float currentTime = (mTimeLen * progress / 100);
            LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
            nCurrentTime = (long) currentTime;
            LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
            playInedxTime = (mRecStartTime + nCurrentTime);
            LogUtil.w("XHM_LOG", "playInedxTime = " + playInedxTime);

            binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
            binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
        }
    }

    /**
     * A 401 goes only to token handling. Any other code hides the entry and subscribe panels and
     * shows the failure layout.
     */
    private void handleUserCloudServiceErrorCode(int errorCode) {
        if (errorCode == 401) {
            LogUtil.e("PanoPlayerActivity", "run 401-00");
            handleToken401();
        } else {
            // 其它错误
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }

            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                // The no-open tips are hidden only when the subscribe guide was showing, because
                // they are shown together.
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);

            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    private void handleGetHostListData(int errorCode) {
        // This runs before the code is checked, so every branch starts from the finished-search
        // state. The 21013 branch then also calls searchRecordFail.
        searchRecordSucceed();
        if (errorCode == 401) {
            LogUtil.e("PanoPlayerActivity", "run 401-01");
            handleToken401();
        } else if (errorCode == 21013) {
            // 未开通云端服务错误码
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }

            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            }
            binding.llSubscribeCloudServiceGuide.setVisibility(View.VISIBLE);
            // The banner loads at its original size so its real width and height can drive the
            // layout.
            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.banner_img_scro1)
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int originalWidth = resource.getWidth();
                            int originalHeight = resource.getHeight();
                            int screenWidth = ScreenUtils.getScreenWidth(PanoPlayerActivity.this);
                            // The view width is the screen width less 18dp on each side. For
                            // example, a 1080 px screen at density 3 gives 1080 - 108 = 972.
                            int width = DimenUtil.dp2pxInt(PanoPlayerActivity.this,18f * 2);
                            int i = screenWidth - width;
                            // The height keeps the image ratio against the full screen width. A
                            // 750x300 image on a 1080 px screen gives 1080 * 300 / 750 = 432.
                            int height = screenWidth * originalHeight / originalWidth;
                            // The load finishes asynchronously, so the binding may already be gone
                            // when it arrives.
                            if(binding == null || binding.ivBottomAd == null){
                                return;
                            }
                            ViewGroup.LayoutParams layoutParams =  binding.ivBottomAd.getLayoutParams();
                            layoutParams.height = height;
                            layoutParams.width = i;
                            binding.ivBottomAd.setImageBitmap(resource);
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
        } else {
            // 其它错误
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }

            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Code 2, not subscribed, is checked before 401. The two lead to different screens.
     */
    private void handleGetUCloudRecData(int errorCode) {
        searchRecordSucceed();
        if (errorCode == 2) {
            // 未开通云端服务
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }

            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            }
            binding.llSubscribeCloudServiceGuide.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.banner_img_scro1)
                    .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int originalWidth = resource.getWidth();
                            int originalHeight = resource.getHeight();
                            int screenWidth = ScreenUtils.getScreenWidth(PanoPlayerActivity.this);
                            int width = DimenUtil.dp2pxInt(PanoPlayerActivity.this,18f * 2);
                            int i = screenWidth - width;
                            int height = screenWidth * originalHeight / originalWidth;
                            if(binding == null || binding.ivBottomAd == null){
                                return;
                            }
                            ViewGroup.LayoutParams layoutParams =  binding.ivBottomAd.getLayoutParams();
                            layoutParams.height = height;
                            layoutParams.width = i;
                            binding.ivBottomAd.setImageBitmap(resource);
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
        } else if (errorCode == 401) {
            LogUtil.e("PanoPlayerActivity", "run 401-02");
            handleToken401();
        } else {
            // 其它错误
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }

            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the current wall-clock millis under a key suffixed with the given string, so each
     * distinct string keeps its own timestamp.
     */
    private void updateLastCheckTime(String time){
        SharedPreferences sp = SPUtil.getAppSharePreferences(PanoPlayerActivity.this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_" + time, System.currentTimeMillis());
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    @Override
    protected void handleMessage(Message msg)
    {
        // Every message closes the loading dialog first, including ones that no branch below
        // handles.
        dismissLoadingDialog();
        LogUtil.i("xdt_test_20200421", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
        // The chain tests msg.what for some branches and msg.arg1 for others, in a fixed order. A
        // message matching an earlier test never reaches a later one. For example, HANDLE_DISMISS_LOADING_DIALOG is
        // handled only when arg1 is not 1, 6, 0, 272, 273, 2 or 629.
        if (msg.what == 10602)
        {
            // Logging in again blocks, so it runs off the UI thread. mLoginHandle is therefore
            // written from that background thread.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Up to three attempts. An IOException or a non-256 result moves on to the
                    // next attempt; after three the old handle stays in the player.
                    for (int i = 0; i < 3; i++)
                    {
                        try
                        {
                            LogUtil.i("PanoPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle start");
                            mLoginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                            LogUtil.i("PanoPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle end");
                            if (mPanoPlayer != null && mLoginHandle != null)
                            {
                                LogUtil.i("PanoPlayerActivity", "update login handle " + mLoginHandle.getnResult() + " " + mLoginHandle.getlHandle());
                                // Only result 256 passes the new handle to the player and stops
                                // the retries.
                                if (mLoginHandle.getnResult() == 256)
                                {
                                    mPanoPlayer.updateLoginHandle(mLoginHandle);
                                    break;
                                }
                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
        else if (msg.what == 257)
        {
            LogUtil.i("UPDATETEST", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
            // arg2 1000 means a newer device version exists; any other value shows nothing.
            if (msg.arg2 == 1000)
            {
                LogUtil.i("UPDATETEST", "提示用户有更新（pano）");
                DEVICE_UPDATE = HAS_NEW_VERSION;
                showCheckDeviceUpgradeDialog(mDeviceID + "", true, new CheckDeviceUpgradeDialog.CheckDeviceUpgradeListner()
                {
                    @Override
                    public void onClickToConnect()
                    {
                        // The update thread is started before this screen finishes and the tips
                        // screen opens.
                        startVersionUpdateThread();
                        finish();
                        Intent intent = new Intent(PanoPlayerActivity.this, DeviceUpdateTipsActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickIgnore()
                    {
                        // Ignoring records the check time for this device id.
                        updateLastCheckTime(mDeviceID + "");
                    }
                });
            }
        }
        else if (msg.what == 10100)
        {
            // Binding-query replies are acted on only in cloud search mode.
            if (mIsSearchCloudRec)
            {
                switch (msg.arg1)
                {
                    case 10000:
                        String msgData = msg.getData().getString("msgData");
                        try
                        {
                            JSONObject jsonObject = new JSONObject(msgData);
                            // A missing result or error_code throws JSONException, which is caught
                            // below. The progress bar is then left as it is.
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i("PBTEST", "步骤1：result = " + result + ", errorCode = " + errorCode);
                            // （没绑定）查询是否有该设备的录像记录
                            if (result == 10005 && errorCode == 25003)
                            {
                                LogUtil.i("PBTEST", "步骤1 -> 没绑定 -> 查询云盘是否有该设备的录像记录(先getHost)");
                                mBoud = false;
                                getHost();
                            }
                            else if (result == 0 && errorCode == 0)
                            {
                                // 已绑定
                                int getUserID = jsonObject.getInt("userid");
                                String type = jsonObject.getString("type");
                                // optInt gives 0 when record_type is absent. 0 matches none of the
                                // bits below, so nothing is shown.
                                int recordType = jsonObject.optInt("record_type");
                                LogUtil.i("PBTEST", "步骤1查询结果：已绑定，userID = " + getUserID + "," + "我的userID = " + GlobalDefines.sLoginUserId + ",type = " + type + ", recordType=" + recordType);
                                if (getUserID == GlobalDefines.sLoginUserId)
                                {
                                    // 自己绑定的
                                    if ((recordType & 4) == 4)
                                    {
                                        // record_type 含 4 时不做处理
                                    }
                                    else if ((recordType & 1) == 1)
                                    {
                                        LogUtil.i("PBTEST", "run: 自己绑定了云盘");
                                        mBoud = true;
                                        getHost();
                                    }
                                    else if ((recordType & 2) == 2)
                                    {
                                        // The UI work is posted rather than run inline. When it
                                        // runs, the screen may be finishing or cloud mode may have
                                        // been left, so both are checked again.
                                        mBaseActivityHandler.post(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                if (isFinishing())
                                                {
                                                    return;
                                                }
                                                if (!mIsSearchCloudRec)
                                                {
                                                    return;
                                                }
                                                searchRecordSucceed();
                                                LogUtil.i("PBTEST", "run: 自己绑定了时光");
                                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                                if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE)
                                                {
                                                    binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                                                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                                                }
                                                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE)
                                                {
                                                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                                                }
                                                binding.llEnterUcloudLayout.setVisibility(View.VISIBLE);
                                                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                                                binding.llFailToSearchRec.setVisibility(View.GONE);
                                                searchRecordFail();

                                            }
                                        });
                                    }
                                }
                                else
                                {
                                    // 被别人绑定的
                                    mBoud = false;
                                    getHost();
                                }
                            }
                            else
                            {
                                // Any other result/error_code pair shows the cloud-service failure
                                // layout.
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 10001:
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        handleUserCloudServiceErrorCode(msg.arg2);
                        break;
                    default:
                        break;
                }
            }
        }
        else if (msg.what == 10309)
        {
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, " + "msg.arg1 = " + msg.arg1 + ",msg.arg2 = " + msg.arg2);
            if (mIsSearchCloudRec)
            {
                // A host-list reply is treated as a finished search whatever its outcome.
                searchRecordSucceed();
                switch (msg.arg1)
                {
                    case 10000:
                        // mBoud comes from step 1. An own binding goes straight to the cloud
                        // entry; otherwise the records are fetched by device id.
                        if (mBoud)
                        {
                            // 绑定该设备
                            LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口成功 -> 自己绑定");
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE)
                            {
                                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                            }
                            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE)
                            {
                                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                            }
                            binding.llEnterUcloudLayout.setVisibility(View.VISIBLE);
                            binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            binding.llFailToSearchRec.setVisibility(View.GONE);
                            searchRecordFail();
                        }
                        else
                        {
                            LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口成功 -> 未绑定或被他人绑定");
                            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE)
                            {
                                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                            }
                            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE)
                            {
                                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                            }
                            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE)
                            {
                                binding.llEnterUcloudLayout.setVisibility(View.GONE);
                            }
                            getUCloudRecByDeviceID(mDeviceInfo.getnDevID());
                        }

                        break;
                    case 10001:
                        LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口失败 -> msg.arg2 = " + msg.arg2);
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        // On failure, arg2 carries the error code for the host-list request.
                        handleGetHostListData(msg.arg2);
                        break;
                    default:
                        break;
                }
            }
        }
        else if (msg.what == 10302)
        {
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, " + "msg.arg1 = " + msg.arg1);
            if (mIsSearchCloudRec)
            {
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                searchRecordSucceed();
                switch (msg.arg1)
                {
                    case 10000:
                        if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE)
                        {
                            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                        }
                        if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE)
                        {
                            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                        }
                        binding.llEnterUcloudLayout.setVisibility(View.VISIBLE);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.GONE);
                        searchRecordFail();
                        break;
                    case 10001:
                        // On failure, arg2 carries the error code for the catalog request.
                        handleGetUCloudRecData(msg.arg2);
                        break;
                    default:
                        break;
                }
            }
        }
        else if (msg.what == 10115)
        {
            switch (msg.arg1)
            {
                case 10000:
                    String strError = (String) msg.obj;
                    // An empty string shows a network error. Any other value is used as the
                    // address of the page to open, and this screen then finishes.
                    if (!strError.equals(""))
                    {
                        if (GlobalConfiguration.sIsV380Pro)
                        {
                            H5PayActivity.actionStart(PanoPlayerActivity.this, strError, 1);
                        }
                        else
                        {
                            // Set before leaving for the external viewer, so the trip out of the
                            // app is marked to be ignored as a background switch.
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            GlobalDefines.refreshCloudServiceType = true;
                            Intent intent = new Intent("android.intent.action.VIEW");
                            Uri uri = Uri.parse(strError);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                        finish();
                    }
                    else
                    {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
                case 10001:
                    // HTTP 401 goes to token handling; every other failure shows the same network
                    // error toast.
                    if (msg.arg2 == 401)
                    {
                        LogUtil.e("PanoPlayerActivity", "run 401-03");
                        handleToken401();
                    }
                    else
                    {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;
            }
        }
        else if (msg.arg1 == 1 || msg.arg1 == 6)
        {
            binding.pbProgressbar.setVisibility(View.VISIBLE);
            changeViewEnable(false);
            LogUtil.d("PanoPlayerActivity", "mPbProgressBar.setVisibility(View.VISIBLE);");
        }
        else if (msg.arg1 == 0)
        {
            // 结束传输
            binding.pbProgressbar.setVisibility(View.GONE);
            changeViewEnable(true);
            LogUtil.d("PanoPlayerActivity", "mPbProgressBar.setVisibility(View.GONE);");
        }
        else if (msg.arg1 == 272)
        {
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            // Segment batches are kept only for TF-card search, and only when arg2 is non-zero.
            if (msg.arg2 != 0 && !mIsSearchCloudRec)
            {
                ArrayList segmentList = msg.getData().getParcelableArrayList("device_param");
                if (mSegmentFileList != null && segmentList != null && segmentList.size() > 0)
                {
                    LogUtil.i("RecSegment", "segmentList.size() FileCount " + segmentList.size() + " " + msg.arg1 + " segmentList = " + segmentList);
                    // Entries are filtered before they are added. The whole list is re-sorted
                    // after each batch, so the order holds across batches.
                    List<RecordVideoInfo> filteredList = GlobalDefines.filterRecordVideoInfo(segmentList);
                    mSegmentFileList.addAll(filteredList);
                    try
                    {
                        // 按开始时间从新到旧排序
                        Collections.sort(mSegmentFileList, new Comparator<RecordVideoInfo>()
                        {
                            @Override
                            public int compare(RecordVideoInfo lhs, RecordVideoInfo rhs)
                            {
                                if (lhs != null && rhs != null)
                                {
                                    // Newest first, comparing start times as decimal strings. For
                                    // example, "1700000000" sorts before "1600000000". A null
                                    // entry compares equal to anything.
                                    return String.valueOf(rhs.getRecSegment().getNvtStartTime().getlTime())
                                            .compareToIgnoreCase(String.valueOf(lhs.getRecSegment().getNvtStartTime().getlTime()));
                                }
                                return 0;
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        else if (msg.arg1 == 273)
        {
            LogUtil.i("test_rect_search", "HANDLE_MSG_CODE_GET_RECORD_SEGMENT_FILES_END msg arg2 = " + msg.arg2);
            // In beta mode the search time in ms, since sStartSearchTFRecTimestamp, is logged to a
            // file named by device id, or "unknownDid.txt" when there is no login handle.
            if (GlobalConfiguration.sIsBetaMode)
            {
                long elapsedTime = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                logInfo.type = 4;
                logInfo.fileName = mLoginHandle != null ? mLoginHandle.getnDeviceID() + ".txt" : "unknownDid.txt";
                logInfo.msg = "time=" + elapsedTime;
                SaveLogToDisk.getInstance().addLogInfo2(logInfo);
            }
            // Cleared on every end-of-search code, success or not.
            mWaitForSearchRec = false;
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            // arg2 is the end-of-search result: 256 is success, and the negative values are
            // distinct failures.
            switch (msg.arg2)
            {
                case -100:
                    // This device cannot use the time axis, so the event-aggregate view listener
                    // is set up instead.
                    mIsSupportTimeAxis = false;
                    showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    showEventAggregateModeViewListener();
                    break;
                case 256:
                    mIsSuccessfullySearchRec = true;
                    mIsSearchTimeRecord = true;
                    initRecTimeRulersView();
                    initRecEventAggregateView();
                    binding.llFailToSearchRec.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordSucceed();
                    break;
                case -4:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_device_id_error), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -3:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_record_exception), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -2:
                    mIsSuccessfullySearchRec = false;
                    // No TF card. If the device has no cloud binding, the subscription guide with
                    // its banner is shown. Otherwise a plain "no TF card" message is shown.
                    if (!mIsDeviceHadBound)
                    {
                        binding.llSubscribeCloudServiceGuide.setVisibility(View.VISIBLE);
                        Glide.with(this).asBitmap()
                                .load(Integer.valueOf(R.drawable.banner_img_scro1))
                                .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition)
                                    {
                                        // 按屏幕宽度等比缩放广告图
                                        int width = bitmap.getWidth();
                                        int height = bitmap.getHeight();
                                        // The height keeps the image's aspect ratio at full screen
                                        // width. For example, a 750x300 image on a 1080 px wide
                                        // screen gives 1080 * 300 / 750 = 432.
                                        int scaledHeight = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) * height / width;
                                        // The callback may arrive after the binding or view is
                                        // gone, so both are checked before use.
                                        if (PanoPlayerActivity.this.binding != null && PanoPlayerActivity.this.binding.ivBottomAd != null)
                                        {
                                            ViewGroup.LayoutParams layoutParams = PanoPlayerActivity.this.binding.ivBottomAd.getLayoutParams();
                                            int horizontalMargin = DimenUtil.dp2pxInt(PanoPlayerActivity.this, 36.0F);
                                            layoutParams.height = scaledHeight;
                                            // The width is the screen width less 36 dp of margin,
                                            // while the height above uses the full screen width.
                                            layoutParams.width = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) - horizontalMargin;
                                            PanoPlayerActivity.this.binding.ivBottomAd.setImageBitmap(bitmap);
                                        }
                                    }
                                });
                        binding.tvTitle.setText(getString(R.string.open_ucloud_tips_6));
                        binding.tvContent.setText(getString(R.string.open_ucloud_tips_7));
                        binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                        binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_notfcard);
                        binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_5));
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    }
                    else
                    {
                        binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                        showToast(getString(R.string.no_tf_card_was_detected), Toast.LENGTH_SHORT);
                        binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                        binding.tvNoSearchCloudRec.setText(getString(R.string.no_tf_card_was_detected));
                    }
                    binding.llFailToSearchRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -1:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_today_no_record), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                // -10, 259 and any code not listed above all show the generic failure.
                case -10:
                case 259:
                default:
                    mIsSuccessfullySearchRec = false;
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
            }
        }
        else if (msg.what == 10600)
        {
            if (msg.arg1 == 262)
            {
                // TF-card list results are dropped in cloud mode, mirroring the cloud branch
                // below.
                if (mIsSearchCloudRec)
                {
                    return;
                }
                if (GlobalConfiguration.sIsBetaMode)
                {
                    long elapsedTime = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                    SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                    logInfo.type = 4;
                    logInfo.fileName = mLoginHandle != null ? mLoginHandle.getnDeviceID() + ".txt" : "unknownDid.txt";
                    logInfo.msg = "time=" + elapsedTime;
                    SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                }
                searchRecordSucceed();
                mWaitForSearchRec = false;
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                LogUtil.e("xhm_test", "!mIsSearchCloudRec" + msg.arg2);
                // -257 is a failed search. The failure layout is shown and the handler returns
                // before any list is read.
                if (msg.arg2 == -257)
                {
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.tvNoSearchCloudRec.setText(getString(R.string.str_cloud_not_search_record_file));
                    searchRecordFail();
                    return;
                }
                if (msg.arg2 == 0)
                {
                    // The failure layout is shown only if the "no cloud record" view is not
                    // already visible; that view is then hidden in both cases.
                    if (binding.llNoSearchCloudRec.getVisibility() != View.VISIBLE)
                    {
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    return;
                }
                if (msg.arg2 == -999)
                {
                    // -999 shows failure only when no earlier TF list in this screen has
                    // succeeded, so a good list already shown stays.
                    if (!mIsSearchTFCardListSucceed)
                    {
                        if (binding.llNoSearchCloudRec.getVisibility() != View.VISIBLE)
                        {
                            binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                            searchRecordFail();
                        }
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    }
                    return;
                }
                Bundle data = msg.getData();
                // Without a bundle nothing changes, and the progress bar has already been hidden.
                if (data == null)
                {
                    return;
                }
                ArrayList recordFileList = data.getParcelableArrayList("device_param");
                if (recordFileList != null && recordFileList.size() > 0)
                {
                    // Once set, this stays true, and later -999 results no longer show the failure
                    // layout.
                    mIsSearchTFCardListSucceed = true;
                    binding.llFailToSearchRec.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                }
                else
                {
                    if (binding.llNoSearchCloudRec.getVisibility() != View.VISIBLE)
                    {
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                }
                if (recordFileList != null && mFileList != null && recordFileList.size() > 0
                        && binding.recyclerviewRecord != null)
                {
                    // The adapter is detached before mFileList is replaced.
                    // initRecEventAggregateView runs after the sort to set the view up again.
                    binding.recyclerviewRecord.setAdapter(null);
                    mFileList.clear();
                    mFileList.addAll(recordFileList);
                    try
                    {
                        // 按文件时间从新到旧排序
                        Collections.sort(mFileList, new Comparator<RecordFileInfo>()
                        {
                            @Override
                            public int compare(RecordFileInfo lhs, RecordFileInfo rhs)
                            {
                                if (lhs != null && rhs != null)
                                {
                                    // Newest first, comparing file timestamps as decimal strings.
                                    // A null entry compares equal to anything.
                                    return String.valueOf(rhs.getFileTimestamp())
                                            .compareToIgnoreCase(String.valueOf(lhs.getFileTimestamp()));
                                }
                                return 0;
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    initRecEventAggregateView();
                }
            }
        }
        else if (msg.what == 10601)
        {
            if (msg.arg1 == 262)
            {
                if (!mIsSearchCloudRec)
                {
                    return;
                }
                searchRecordSucceed();
                mWaitForSearchRec = false;
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                // arg2 0 clears any cloud records held from earlier and shows the failure layout.
                if (msg.arg2 == 0)
                {
                    mCloudRecfileList.clear();
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    searchRecordFail();
                }
                else if (msg.arg2 == -257)
                {
                    // On a network error (-257), the error is shown only if the record list is not
                    // already visible, so records already on screen stay.
                    if (binding.recyclerviewRecord.getVisibility() != View.VISIBLE)
                    {
                        showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                }
                else
                {
                    Bundle data = msg.getData();
                    if (data != null)
                    {
                        ArrayList cloudRecList = data.getParcelableArrayList("device_param");
                        binding.recyclerviewRecord.setAdapter(null);
                        mCloudRecfileList.clear();
                        // A bundle with no list leaves mCloudRecfileList empty, and neither a
                        // failure layout nor a list is shown.
                        if (cloudRecList != null)
                        {
                            mCloudRecfileList.addAll(cloudRecList);
                        }
                        if (mCloudRecfileList != null && mCloudRecfileList.size() > 0)
                        {
                            LogUtil.i("CloudRec", "mCloudRecfileList size = " + mCloudRecfileList.size());
                            if (binding.llNoSearchCloudRec.getVisibility() == View.VISIBLE)
                            {
                                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            }
                            initCloudRecEventAggregateView();
                        }
                    }
                    else
                    {
                        LogUtil.i("CloudRec", " Bundle = null");
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                }
            }
        }
        else if (msg.arg1 == 2)
        {
            // 针对录像文件的值改变情况
            LogUtil.i("PanoPlayerActivity", "MSG_SET_SEEKBAR_VALUE" + " mIsReplaying = " + mIsReplaying + " msg.arg2 = " + msg.arg2);
            // Both seekbars get the same value so the portrait and landscape controls stay in
            // step.
            if (mIsReplaying)
            {
                int value = msg.arg2;
                binding.seekbarVertiialPlayback.setProgress(value);
                binding.seekbarHorizontalPlayback.setProgress(value);
            }
        }
        else if (msg.arg1 == 629)
        {
            dismissLoadingDialog();
            String msgData = msg.getData().getString("msgData");
            // This local hides the view-binding field for the rest of this branch. It is true only
            // when the device is bound to a different user.
            boolean binding = false;
            if (msgData != null)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(msgData);
                    String strResult = jsonObject.getString("result");
                    String strErrorCode = jsonObject.getString("error_code");
                    int strUserId = jsonObject.getInt("userid");
                    final int getResult = Integer.valueOf(strResult);
                    final int getErrorCode = Integer.valueOf(strErrorCode);
                    LogUtil.i("xdt_test_20200618", "getResult = " + getResult + ",getErrorCode = " + getErrorCode + ",userid = " + strUserId + ",GlobalDefines.sLoginUserId = " + GlobalDefines.sLoginUserId);
                    // mIsDeviceHadBound is set only after every key has parsed. A missing key
                    // throws JSONException and leaves it unchanged.
                    if (getResult == 0 && getErrorCode == 0)
                    {
                        mIsDeviceHadBound = true;
                        if (strUserId != GlobalDefines.sLoginUserId)
                        {
                            binding = true;
                        }
                    }
                    else
                    {
                        mIsDeviceHadBound = false;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // Called even when msgData is null or parsing failed, and then with false.
            clickCloudResListener(binding);
        }
        else if (msg.what == HANDLE_DISMISS_LOADING_DIALOG)
        {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void startGetRecordFilesSegmentThread(int iVideoType, int iYear, int iMonth) {
        mRecSegment = null;

        // The adapter is only notified when rows were actually removed. The hour label is reset to
        // the all-day text each time.
        if (null != mSegmentFileList && mSegmentFileList.size() > 0) {
            mSegmentFileList.clear();
        }

        if (null != mRecDatalist && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }

        if (binding != null && binding.tvSelectHour != null) {
            binding.tvSelectHour.setText(com.ralnoto.v380pro.R.string.str_cloud_all_day);
        }

        // Each start bumps the ID before creating the thread, so the new thread carries the only
        // current ID and any thread started earlier holds an older one.
        mGetRecordFilesSegmentThreadID++;
        new GetRecordFilesSegmentThread(mGetRecordFilesSegmentThreadID, this, iVideoType, iYear, iMonth).start();
    }

    public void stopGetRecordFilesSegmentThread() {
        // Bumping the ID without starting a thread leaves no running search holding the current
        // ID, then the helper's search is cancelled.
        mGetRecordFilesSegmentThreadID++;
        RecordFileHelper.cancel();
    }

    private void initRecTimeRulersView() {
        if (mIsTimeAxis && mSegmentFileList.size() != 0) {
            // Only portrait mode swaps the record list for the vertical ruler. In landscape, both
            // keep their visibility.
            if (isPortrait) {
                binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                searchRecordSucceed();
                binding.recyclerviewRecord.setVisibility(View.GONE);
            }
        }
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);

        List<TimeSlot> slot = new ArrayList<>();
        // Slots are only built for login version 3 and above. Otherwise an empty list is passed,
        // which leaves both rulers with no slots.
        if (mLoginHandle.getVersion() >= 3) {
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecSegment recSegment = mSegmentFileList.get(i).getRecSegment();
                    long start = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtStartTime().formatToString());
                    long end = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtEndTime().formatToString());
                    // The slot's first argument is the day start of the segment's start time, so
                    // each slot is keyed by its day.
                    slot.add(new TimeSlot(DateUtils.getTodayStart(start), start, end, recSegment.getnType()));
                }

                RecSegment recSegment = mSegmentFileList.get(0).getRecSegment();
                long Video_Time = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtStartTime().formatToString());
                // Index 0 is the newest segment, so both rulers open at the start of the latest
                // recording.
                binding.timerulerviewVertical.setCurrentTimeMillis(Video_Time);
                binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(Video_Time);
            }
        }
        LogUtil.i("PanoPlayerActivity", "TF - slot.size = " + slot.size() + ", slot = " + slot);
        binding.timerulerviewVertical.setVideoTimeSlot(slot);
        binding.timerulerviewHorizontalPlayerPlayback.setVedioTimeSlot(slot);
        setTimeRulerListener();
    }

    private void setTimeRulerListener() {
        OnBarMoveListener listener = new OnBarMoveListener() {
            // One listener instance is shared by both rulers, so this flag reflects whichever
            // ruler was dragged last.
            boolean isLeftMoving = false;
            @Override
            public void onDragBar(boolean isLeftBar, long currentTimeMillis) {
                isLeftMoving = isLeftBar;
            }

            @Override
            public void onBarMoving(long currentTimeMillis) {
                mIsTimeBarMoving = true;
                // Resetting this on every move event keeps a stale saved axis time from outliving
                // a drag.
                lLastSaveAxisTime = 0;
            }

            @Override
            public void onBarMoveFinish(long currentTimeMillis) {
                if (isFinishing()) {
                    return;
                }

                // Drops are ignored outside record mode, and also while the activity is finishing.
                if(!mIsRecordMode){
                    return;
                }

                // The moving flag stays true for one second after release, so checks on it still
                // treat the bar as moving during that window.
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsTimeBarMoving = false;
                    }
                }, 1000);

                RecSegment newSegment = null;
                int targetRecordPlayPostion = 0;
                if (mRecSegment != null) {
                    NVTime startTime = mRecSegment.getNvtStartTime();
                    NVTime endTime = mRecSegment.getNvtEndTime();

                    int i_startTime_y = startTime.getuYear();
                    int i_startTime_m = startTime.getuMonth();
                    int i_startTime_d = startTime.getuDay();
                    int i_startTime_h = startTime.getuHour();
                    int i_startTime_mi = startTime.getuMin();
                    int i_startTime_s = startTime.getuSec();

                    int i_endTime_y = endTime.getuYear();
                    int i_endTime_m = endTime.getuMonth();
                    int i_endTime_d = endTime.getuDay();
                    int i_endTime_h = endTime.getuHour();
                    int i_endTime_mi = endTime.getuMin();
                    int i_endTime_s = endTime.getuSec();

                    long startTimeLong = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", startTime.formatToString2());
                    long endTimeLong = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", endTime.formatToString2());

                    // Fast path: the drop point lies inside the segment already selected, so the
                    // seek stays in it without rescanning the list.
                    if ((currentTimeMillis >= startTimeLong && currentTimeMillis < endTimeLong)) {
                        NVTime offsetTime = new NVTime(currentTimeMillis, false);
                        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW){
                            // Newer platforms are given the time shifted back by the local raw
                            // offset. For example, at UTC+8 the raw offset is 28,800,000 ms, so 8
                            // hours are subtracted.
                            offsetTime = new NVTime(currentTimeMillis - TimeZone.getDefault().getRawOffset(), true);
                        }
                        // With 2000 ms or less left, the next segment is started instead of
                        // seeking. For example, a segment ending at 10:00:30 with a drop at
                        // 10:00:29 leaves 1000 ms, so playback moves on.
                        long 剩余播放时长 = mRecSegment.getNvtEndTime().getlTime() - offsetTime.getlTime();
                        if ( 剩余播放时长 > 0 && 剩余播放时长 <= 2000){
                            RecSegment nextSegment = getNextRecSegment();
                            gotoTheNextSegment(nextSegment, true);
                        } else {
                            startSegmentPlayBack(mRecSegment, offsetTime);
                        }
                        return;
                    }
                }
                boolean bFoundRecSegment = false;
                boolean bForwardPlay = true;
                // 从最后一个片段往前查找当前位置所在的片段
                int i = mSegmentFileList.size() - 1;
                while (i >= 0) {
                    newSegment = mSegmentFileList.get(i).getRecSegment();
                    long startTimeLong = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", newSegment.getNvtStartTime().formatToString());
                    long endTimeLong = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", newSegment.getNvtEndTime().formatToString());
                    targetRecordPlayPostion = i;
                    if ((currentTimeMillis >= startTimeLong && currentTimeMillis < endTimeLong)) {
                        bFoundRecSegment = true;
                        break;
                    }
                    // The list runs newest first: index 0 is the latest segment. Walking from the
                    // earliest, a drop time before this segment's start lies in the gap after the
                    // older neighbour, so the scan stops here. If it never stops, i ends at -1 and
                    // the newest segment is used.
                    if (currentTimeMillis < startTimeLong) {
                        break;
                    }
                    i--;
                }

                // A drop in a gap while the left bar is dragged takes the older neighbour at i+1
                // instead of the newer one at i. From i = -1 this moves back to index 0.
                if (!bFoundRecSegment && isLeftMoving && i < mSegmentFileList.size() - 1) {
                    i++;
                    if (i >= 0) {
                        newSegment = mSegmentFileList.get(i).getRecSegment();
                        targetRecordPlayPostion = i;
                    }
                }

                if (newSegment == null) {
                    return;
                }

                // 片段时长小于3s时改用前一个下标的片段
                long segTimeLength3 = newSegment.getNvtEndTime().getlTime() - newSegment.getNvtStartTime().getlTime();
                // A segment under 3000 ms is swapped for the next newer one at i-1. When no newer
                // one exists, the short segment stays selected.
                boolean b3 = segTimeLength3 < 3000;
                if (b3) {
                    i--;
                    if (i >= 0 && i < mSegmentFileList.size()) {
                        newSegment = mSegmentFileList.get(i).getRecSegment();
                        targetRecordPlayPostion = i;
                    }
                }
                if (newSegment == null) {
                    return;
                }

                NVTime startTime = newSegment.getNvtStartTime();
                NVTime endTime = newSegment.getNvtEndTime();

                int i_startTime_y = startTime.getuYear();
                int i_startTime_m = startTime.getuMonth();
                int i_startTime_d = startTime.getuDay();
                int i_startTime_h = startTime.getuHour();
                int i_startTime_mi = startTime.getuMin();
                int i_startTime_s = startTime.getuSec();

                int i_endTime_y = endTime.getuYear();
                int i_endTime_m = endTime.getuMonth();
                int i_endTime_d = endTime.getuDay();
                int i_endTime_h = endTime.getuHour();
                int i_endTime_mi = endTime.getuMin();
                int i_endTime_s = endTime.getuSec();

                long startTimeLong = DatetimeUtils.date2Timestamp(startTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                long endTimeLong = DatetimeUtils.date2Timestamp(endTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");

                mRecSegment = newSegment;

                mRecStartTime = startTimeLong;
                mRecEndTime = endTimeLong;

                mRecordPlayPostion = targetRecordPlayPostion;

                mRecStartTime = startTimeLong;
                mRecEndTime = endTimeLong;
                mCurPlayBackPosition = 0;

                binding.seekbarVertiialPlayback.setProgress(0);
                binding.seekbarHorizontalPlayback.setProgress(0);

                NVTime offsetTime;
                if (bFoundRecSegment) {
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW){
                        offsetTime = new NVTime(currentTimeMillis - TimeZone.getDefault().getRawOffset(), true);
                    } else {
                        offsetTime = new NVTime(currentTimeMillis, false);
                    }
                } else {
                    // Outside every segment, playback starts at the chosen segment's start and the
                    // rulers are moved there too, not to the drop point.
                    offsetTime = new NVTime(startTimeLong, true);
                    currentTimeMillis = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", newSegment.getNvtStartTime().formatToString());
                }
                mTimeOffset = offsetTime;

                long 剩余播放时长 = mRecSegment.getNvtEndTime().getlTime() - offsetTime.getlTime();
                if (剩余播放时长 > 0 && 剩余播放时长 <= 2000){
                    mPlayingRecSegment = mRecSegment;
                    RecSegment nextSegment = getNextRecSegment();
                    gotoTheNextSegment(nextSegment, bForwardPlay);
                }else {
                    startSegmentPlayBack(newSegment, offsetTime);
                }
                if (binding != null && binding.timerulerviewVertical != null) {
                    binding.timerulerviewVertical.setCurrentTimeMillis(currentTimeMillis);
                    binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(currentTimeMillis);
                }
            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }

            @Override
            public void onMoveExceedStartTime() {
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(false);
            }

            @Override
            public void onMoveExceedEndTime() {
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(true);
            }
        };
        binding.timerulerviewVertical.setOnBarMoveListener(listener);
        binding.timerulerviewHorizontalPlayerPlayback.setOnBarMoveListener(listener);
    }

    private void playFirstOrLastVideo(boolean isEndTime) {
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            RecordVideoInfo target = null;
            if (isEndTime) {
                // Running past the ruler's end selects index 0, the newest segment. Running past
                // its start selects the last index, the earliest one.
                target = mSegmentFileList.get(0);
                mRecordPlayPostion = 0;
            } else {
                target = mSegmentFileList.get(mSegmentFileList.size() - 1);
                mRecordPlayPostion = mSegmentFileList.size() - 1;
            }
            RecSegment newSegment = target.getRecSegment();
            NVTime startTime = newSegment.getNvtStartTime();

            int i_startTime_y = startTime.getuYear();
            int i_startTime_m = startTime.getuMonth();
            int i_startTime_d = startTime.getuDay();
            int i_startTime_h = startTime.getuHour();
            int i_startTime_mi = startTime.getuMin();
            int i_startTime_s = startTime.getuSec();

            long startTimeLong = DatetimeUtils.date2Timestamp(startTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
            NVTime offsetTime = new NVTime(startTimeLong, true);

            // The segment and offset fields are assigned only after playback has been started.
            startSegmentPlayBack(newSegment, offsetTime);


            // The position and both seek bars go back to zero because playback starts at the
            // segment's beginning.
            mCurPlayBackPosition = 0;
            if (binding != null && binding.seekbarVertiialPlayback != null) {
                binding.seekbarVertiialPlayback.setProgress(0);
            }

            if (binding != null && binding.seekbarHorizontalPlayback != null) {
                binding.seekbarHorizontalPlayback.setProgress(0);
            }

            mRecSegment = newSegment;
            mTimeOffset = offsetTime;
            long startTimeINT = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", startTime.formatToString2());
            binding.timerulerviewVertical.setCurrentTimeMillis(startTimeINT);
            binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(startTimeINT);

        }
    }

    public void startRecFileSearcherThread(int iYear, int iMonth, int iDay) {
        mRecordFileInfo = null;
        mIsSearchTFCardListSucceed = false;
        if (null != mFileList && mFileList.size() > 0) {
            mFileList.clear();
        }

        if (null != mRecDatalist && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }

        if (binding != null && binding.tvSelectHour != null) {
            binding.tvSelectHour.setText(com.ralnoto.v380pro.R.string.str_cloud_all_day);
        }
        // Same ID scheme as the segment search: the new thread gets the current value and earlier
        // threads keep older ones.
        mRecFileSearcherThreadID++;
        new RecFileSearcherThread(mDeviceInfo, 0, mRecFileSearcherThreadID, this, iYear, iMonth, iDay).start();
    }

    public void stopRecFileSearcherThread() {
        mRecFileSearcherThreadID++;
        RecordFileHelper.cancel();
    }

    /**
     * A null downloader does nothing. Otherwise getPlayID runs before the download is stopped.
     */
    private void stopDownload(HSFileDownloader mDownloader) {
        LogUtil.d("PanoPlayerActivity", "stopDownload() called with: downloader = [" + mDownloader + "]");
        if (mDownloader != null) {
            getPlayID(3, true);
            mDownloader.stopDownloadRecordVideo();
        }
    }

    /**
     * Rebuilds the record list for one hour, or for the whole day when hour is 24, and rebinds the
     * adapter. Devices below version 3 list whole files from mFileList; version 3 and later list
     * segments from mSegmentFileList. Playback is stopped first because the rows it referred to
     * are about to be replaced.
     */
    private void initRecEventAggregateView(int hour, boolean isSelect) {
        if (!mIsTimeAxis) {
            ((ActivityPanoPlayerBinding) binding).timerulerviewVertical.setVisibility(View.GONE);
            ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setVisibility(View.VISIBLE);
        }
        if (mHourWithoutRec) {
            mHourWithoutRec = false;
        }
        ((ActivityPanoPlayerBinding) binding).rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        stopPlayBack();

        ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding) binding).llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        // This call always sets the select-filter flag, whichever device branch runs.
        isSelectFilter = true;
        // A fresh selection clears the remembered row. Otherwise the previous play position is
        // kept.
        if (isSelect) {
            mRecordPlayPostion = -1;
        }
        if (mLoginHandle.getVersion() < 3) {
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "mFileList.size() = " + mFileList.size());
            for (int i = 0; i < mFileList.size(); ++i) {
                // Files with a time length of 0 are never listed. Segments in the version 3 branch
                // get no such check.
                if (mFileList.get(i).getuFileTimeLen() != 0) {
                    RecordFileInfo recFileInfo = mFileList.get(i);
                    HashMap<String, Object> tempMap = new HashMap<String, Object>();
                    // 24 表示不按小时筛选
                    if (24 == hour || hour == recFileInfo.getuStartHour()) {
                        tempMap.put("FileName", recFileInfo.getStrFileName());
                        tempMap.put("FileSize", recFileInfo.getnFileSize());
                        tempMap.put("FileTimeLen", recFileInfo.getuFileTimeLen());
                        tempMap.put("FileStartMin", recFileInfo.getuStartMin());
                        tempMap.put("FileStartHour", recFileInfo.getuStartHour());
                        tempMap.put("FileStartSec", recFileInfo.getuStartSec());
                        tempMap.put("FileDownloadState", recFileInfo.getnFileState());
                        tempMap.put("FileDownloadProgress", recFileInfo.getnFileDownloadProgress());
                        tempMap.put("DeviceVersion", mLoginHandle.getVersion());
                        tempMap.put("IsCloudRec", false);
                        // FilePosition is the index in mFileList, not in the filtered list. For
                        // example, if an hour keeps only source files 3 and 7, row 1 carries
                        // FilePosition 7, and the click handler relies on this to find the file.
                        tempMap.put("FilePosition", i);
                        mRecDatalist.add(tempMap);
                    }
                }
            }
            // An empty result shows the no-record panel and hides the list. The adapter is still
            // bound below, so it holds the emptied list.
            if (mFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                ((ActivityPanoPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.VISIBLE);
                ((ActivityPanoPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                ((ActivityPanoPlayerBinding) binding).tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                ((ActivityPanoPlayerBinding) binding).llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                ((ActivityPanoPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }
            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());
            if (mRecordAdapter == null) {
                // mRecDatalist is cleared and refilled in place and never reassigned, so the list
                // given here stays the one refilled on later calls.
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                // 禁用刷新动画
                ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.getItemAnimator().setChangeDuration(0);
            } else {
                // On a rebuild the adapter's selection is reset before refreshing, so no highlight
                // is left on a row that now means a different file.
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setAdapter(mRecordAdapter);
            // The listener is replaced on every call. Both branches share one adapter, so the
            // handler always matches the current device version.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    // While any download is running, a row click is refused with a toast and
                    // returns before playback is touched, whatever state the clicked row holds.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        int downLoadState = (int) mRecDatalist.get(position).get("FileDownloadState");
                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }
                    // Any current playback is stopped before the new file starts, so only one
                    // replay is active.
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    mRecordAdapter.notifyDataSetChanged();
                    ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
                    ((ActivityPanoPlayerBinding) binding).llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    ((ActivityPanoPlayerBinding) binding).llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    int index = (int) mRecDatalist.get(position).get("FilePosition");
                    // mRecordFileInfo is updated before startPlayBack and kept for later use of
                    // the selected file.
                    mRecordFileInfo = mFileList.get(index);
                    ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback.setProgress(0);
                    ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback.setProgress(0);
                    startPlayBack(mRecordFileInfo);
                    mRecordPlayPostion = position;
                    // Here mTimeLen holds the file time length in seconds, the same value shown as
                    // the end time. The segment branch stores milliseconds in the same field, so
                    // readers of mTimeLen must know which branch set it.
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                    ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackStartTime.setText("00:00:00");
                    ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });
        } else {
//            回放片段集合
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "版本3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); ++i) {
                    RecordVideoInfo recordVideoInfo = mSegmentFileList.get(i);
//                    每个回放片段的具体信息
                    RecSegment recSegment = recordVideoInfo.getRecSegment();
//                    当前回放片段的起始时间
                    NVTime nvTimeStart = recSegment.getNvtStartTime();
//                    当前回放片段的结束时间
                    NVTime nvTimeEnd = recSegment.getNvtEndTime();

                    // 24 表示不按小时筛选
                    if (24 == hour || hour == nvTimeStart.getuHour()) {
                        HashMap<String, Object> tempMap = new HashMap<String, Object>();
                        tempMap.put("FileName", recordVideoInfo.getStrFileName());
                        tempMap.put("FileSize", recordVideoInfo.getnFileSize());
//                        回放片段时长
                        tempMap.put("FileTimeLen", recordVideoInfo.getuFileTimeLen());
//                        回放片段的起始的分，秒
                        tempMap.put("FileStartMin", nvTimeStart.getuMin());
                        tempMap.put("FileStartHour", nvTimeStart.getuHour());
                        tempMap.put("FileStartSec", nvTimeStart.getuSec());
//                        回放片段的结束的分，秒
                        tempMap.put("FileEndMin", nvTimeEnd.getuMin());
                        tempMap.put("FileEndHour", nvTimeEnd.getuHour());
                        tempMap.put("FileEndSec", nvTimeEnd.getuSec());


                        tempMap.put("FileDownloadState", recordVideoInfo.getnFileState());
                        tempMap.put("FileDownloadProgress", recordVideoInfo.getnFileDownloadProgress());
                        tempMap.put("DeviceVersion", mLoginHandle.getVersion());

                        tempMap.put("IsCloudRec", false);
                        tempMap.put("FilePosition", i);
                        tempMap.put("RecordType", recSegment.getnType());
                        // These stored timestamps come from getlTime. The click handler recomputes
                        // its own timestamps from the formatted strings and does not read these
                        // values.
                        long startTimestamp = nvTimeStart.getlTime();
                        long endTimestamp = nvTimeEnd.getlTime();
                        tempMap.put("StartTimestamp", startTimestamp);
                        tempMap.put("EndTimestamp", endTimestamp);
                        mRecDatalist.add(tempMap);
                    }

                }
            }
            if (mSegmentFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                ((ActivityPanoPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.VISIBLE);
                ((ActivityPanoPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                ((ActivityPanoPlayerBinding) binding).tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                ((ActivityPanoPlayerBinding) binding).llSubscribeCloudServiceGuide.setVisibility(View.GONE);

                searchRecordFail();
            } else {
                ((ActivityPanoPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setAdapter(mRecordAdapter);
            // Same replacement as in the other branch. This handler drives segment playback rather
            // than file playback.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    // Every pick from the list clears this flag before the new segment starts.
                    mIsUseLastTime = false;
                    ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
                    ((ActivityPanoPlayerBinding) binding).llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    ((ActivityPanoPlayerBinding) binding).llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    // The row position is mapped back through FilePosition. Indexing
                    // mSegmentFileList with the row position directly would pick the wrong segment
                    // whenever an hour filter is active.
                    int index = (int) mRecDatalist.get(position).get("FilePosition");
//                    当前回放片段的基本信息
                    RecordVideoInfo recordVideoInfo = mSegmentFileList.get(index);
//                    每个回放片段的具体信息
                    RecSegment recSegment = recordVideoInfo.getRecSegment();
                    recSegment.getnSegmentID();
                    NVTime nvTimeStart = recSegment.getNvtStartTime();
                    NVTime nvTimeEnd = recSegment.getNvtEndTime();
                    int starty = nvTimeStart.getuYear();
                    int startm = nvTimeStart.getuMonth();
                    int startd = nvTimeStart.getuDay();
                    int startHour = nvTimeStart.getuHour();
                    int startMin = nvTimeStart.getuMin();
                    int startSec = nvTimeStart.getuSec();
                    int endy = nvTimeEnd.getuYear();
                    int endm = nvTimeEnd.getuMonth();
                    int endd = nvTimeEnd.getuDay();
                    int endHour = nvTimeEnd.getuHour();
                    int endMin = nvTimeEnd.getuMin();
                    int endSec = nvTimeEnd.getuSec();
                    String startTime = nvTimeStart.formatToString2();
                    String endTime = nvTimeEnd.formatToString2();
                    // Both ends are parsed from their formatted strings with millisecond
                    // precision. For example, a start of 10:00:00.000 and an end of 10:05:30.000
                    // give 330000 ms, and the end label gets 330 seconds.
                    final long startTimestamp = DatetimeUtils.date2Timestamp(startTime, "yyyy-MM-dd HH:mm:ss.SSS");
                    final long endTimestamp = DatetimeUtils.date2Timestamp(endTime, "yyyy-MM-dd HH:mm:ss.SSS");
                    mRecStartTime = startTimestamp;
                    mRecEndTime = endTimestamp;
//                    当前回放片段时长，单位毫秒
                    mTimeLen = mRecEndTime - mRecStartTime;
                    // The old replay is stopped only after the new segment's times are computed,
                    // and just before the new one starts.
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    LogUtil.i("test_rect_search", "string startTime = " + startTimestamp + " string endTime = " + endTimestamp + " timeLen = " + (endTimestamp - startTimestamp));
                    // Progress and both seek bars are reset before the new segment starts, so no
                    // position left over from the previous segment remains.
                    mCurPlayBackPosition = 0;
                    ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback.setProgress(0);
                    ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback.setProgress(0);
                    // Playback starts at the segment's own start time. The same NVTime is kept in
                    // mTimeOffset so that later progress can be measured from it.
                    NVTime startTimeStamp = new NVTime(startTimestamp, true);
                    startSegmentPlayBack(recSegment, startTimeStamp);
                    mRecSegment = recSegment;
                    mTimeOffset = startTimeStamp;
                    mRecordPlayPostion = position;
                    // The adapter is refreshed after mRecordPlayPostion is set, so the new row is
                    // drawn as selected.
                    mRecordAdapter.notifyDataSetChanged();
                    ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
                    ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
                    ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
                    ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);

                    ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((endTimestamp - startTimestamp) / 1000, "00:00:00"));
                    ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((endTimestamp - startTimestamp) / 1000, "00:00:00"));
                    ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackStartTime.setText("00:00:00");
                    ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });
        }
    }

    /**
     * 初始化多帧录像界面
     */
    private void initRecEventAggregateView() {
        if (!mIsTimeAxis) {
            binding. timerulerviewVertical .setVisibility(View.GONE);
            binding. recyclerviewRecord .setVisibility(View.VISIBLE);
        }
        binding. rlRecDateTypeLayout .setVisibility(View.VISIBLE);
        // Below version 3 the list holds whole files. Version 3 and later hold segments with start
        // and end timestamps and a record type.
        if (mLoginHandle.getVersion() < 3) { // 非版本三

            // The list is cleared and refilled in place, never replaced, so the object given to
            // the adapter at creation is the one that gets refreshed.
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "mFileList.size() = " + mFileList.size());
            for (int i =  0 ; i < mFileList.size(); i++) {
                // Zero-length files are skipped, so adapter positions can differ from indexes in
                // mFileList.
                if (mFileList.get(i).getuFileTimeLen() > 0) {
                    RecordFileInfo recordFileInfo = mFileList.get(i);
                    HashMap<String, Object> listem = new HashMap<>();
                    listem.put("FileName", recordFileInfo.getStrFileName());
                    listem.put("FileSize", recordFileInfo.getnFileSize());
                    listem.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
                    listem.put("FileStartMin", recordFileInfo.getuStartMin());
                    listem.put("FileStartHour", recordFileInfo.getuStartHour());
                    listem.put("FileStartSec", recordFileInfo.getuStartSec());
                    listem.put("FileDownloadState", recordFileInfo.getnFileState());
                    listem.put("FileDownloadProgress", recordFileInfo.getnFileDownloadProgress());
                    listem.put("DeviceVersion", mLoginHandle.getVersion());
                    listem.put("IsCloudRec", false);
                    // This keeps the source index so a click can find the file even after
                    // zero-length entries were skipped.
                    listem.put("FilePosition", i);
                    mRecDatalist.add(listem);
                }
            }
            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());


            if (mRecordAdapter == null) {
                // 首次创建适配器
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding. recyclerviewRecord .setLayoutManager(new CustomLinearLayoutManager(PanoPlayerActivity.this, LinearLayoutManager.HORIZONTAL, false));
                // 解决item刷新闪烁问题
                binding. recyclerviewRecord .getItemAnimator().setChangeDuration(0);
            } else {
                // The list was rebuilt, so the old selection no longer points at the same entry.
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding. recyclerviewRecord .setAdapter(mRecordAdapter);
            // Every rebuild sets a new listener, replacing the one for the other device-version
            // branch.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {

                    // While a download runs, clicks only show a toast and return, leaving current
                    // playback untouched.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        int downLoadState = (Integer) mRecDatalist.get(position).get("FileDownloadState");
                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }
                    // The running playback is stopped before the new one starts.
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    mRecordAdapter.notifyDataSetChanged();
                    binding. ivVerticalRestartPlay .setVisibility(View.GONE);
                    binding. llVerticalLightAndImageSettingMenu .setVisibility(View.GONE);
                    binding. llVerticalPlaybackProgressControl .setVisibility(View.VISIBLE); // 显示进度条部分
                    // 刷新进度条界面
                    int recordFilePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(recordFilePosition);
                    binding. seekbarVertiialPlayback .setProgress(0);
                    binding. seekbarHorizontalPlayback .setProgress(0);
                    startPlayBack(mRecordFileInfo);
                    // This stores the adapter position, not the index in mFileList.
                    mRecordPlayPostion = position; // 记录播放位置
                    // On this path mTimeLen is in seconds, because the end label passes it
                    // straight to getCheckTimeBySeconds.
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                    binding. txtVertiialPlaybackEndTime .setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding. txtHorizontalPlaybackEndTime .setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding. txtVertiialPlaybackStartTime .setText("00:00:00");
                    binding. txtHorizontalPlaybackStartTime .setText("00:00:00");

                }
            });
            // 版本三及以上
        } else {
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "版本3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecordVideoInfo recordFileInfo = mSegmentFileList.get(i);
                    RecSegment recSegment = recordFileInfo.getRecSegment();
                    NVTime nvtStartTime = recSegment.getNvtStartTime();
                    NVTime nvtEndTime = recSegment.getNvtEndTime();
                    HashMap<String, Object> listem = new HashMap<>();
                    listem.put("FileName", recordFileInfo.getStrFileName());
                    listem.put("FileSize", recordFileInfo.getnFileSize());
                    listem.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
                    listem.put("FileStartMin", nvtStartTime.getuMin());
                    listem.put("FileStartHour", nvtStartTime.getuHour());
                    listem.put("FileStartSec", nvtStartTime.getuSec());
                    listem.put("FileEndMin", nvtEndTime.getuMin());
                    listem.put("FileEndHour", nvtEndTime.getuHour());
                    listem.put("FileEndSec", nvtEndTime.getuSec());
                    listem.put("FileDownloadState", recordFileInfo.getnFileState());
                    listem.put("FileDownloadProgress", recordFileInfo.getnFileDownloadProgress());
                    listem.put("DeviceVersion", mLoginHandle.getVersion());
                    listem.put("IsCloudRec", false);
                    listem.put("FilePosition", i);
                    listem.put("RecordType", recSegment.getnType());
                    listem.put("StartTimestamp", nvtStartTime.getlTime());
                    listem.put("EndTimestamp", nvtEndTime.getlTime());
                    mRecDatalist.add(listem);
                }
            }
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding. recyclerviewRecord .setLayoutManager(new CustomLinearLayoutManager(PanoPlayerActivity.this, LinearLayoutManager.HORIZONTAL, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding. recyclerviewRecord .setAdapter(mRecordAdapter);
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {

                    startPlayBackSegmentByPosition(position, false);
                }
            });
            // Continuous mode starts the first segment at once. It is marked auto-chained so the
            // progress labels are left alone.
            if (mRecPlayMode == REC_TIME_AXIS_MODE) { // 多段录像列表连播
                startPlayBackSegmentByPosition(0, true);
            }
        }
    }

    /**
     * 按照mRecDataList中的条目位置播放录像
     *
     * @param position        mRecDataList中的条目位置
     * @param isAutoChain     是否为连播自动触发，为true时不刷新进度条显示
     */
    private void startPlayBackSegmentByPosition(int position, boolean isAutoChain) {
        // An empty list or an out-of-range position returns with no state changed, so the
        // auto-start with position 0 does nothing on an empty list.
        if (mRecDatalist == null || mRecDatalist.size() == 0 || position < 0 || position >= mRecDatalist.size()) {
            return;
        }
        LogUtil.i("PanoPlayerActivity", "startPlayBackSegmentByPosition: position = " + position);
        // Choosing a segment here always plays from its start, not from the last saved time.
        mIsUseLastTime = false;
        binding. ivVerticalRestartPlay .setVisibility(View.GONE);
        binding. llVerticalLightAndImageSettingMenu .setVisibility(View.GONE);
        // FilePosition maps the adapter row to its index in mSegmentFileList.
        int recordFilePosition = (int) mRecDatalist.get(position).get("FilePosition");
        RecordVideoInfo recordVideoInfo = mSegmentFileList.get(recordFilePosition);
        RecSegment recSegment = recordVideoInfo.getRecSegment();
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
        String strStartTime = nvtStartTime.formatToString2();
        String strEndTime = nvtEndTime.formatToString2();
        // Both times go through the same millisecond format, so their difference is in
        // milliseconds.
        String  TIME_FORMAT="yyyy-MM-dd HH:mm:ss.SSS";
        long startTime = DatetimeUtils.date2Timestamp(strStartTime, TIME_FORMAT);
        long endTime = DatetimeUtils.date2Timestamp(strEndTime, TIME_FORMAT);
        mRecStartTime=startTime;
        mRecEndTime=endTime;
        // On this path mTimeLen is in milliseconds, unlike the seconds used for whole files. For
        // example, a start of 10:00:00.000 and an end of 10:05:30.000 give 330000.
        mTimeLen=endTime-startTime;

        if (mIsReplaying) {

            stopPlayBack();
        }
        long timeLen = endTime - startTime;
        LogUtil.i("test_rect_search", ("string startTime = " + startTime + " string endTime = " + endTime + " timeLen = " + timeLen));
        // The stored position and both seek bars are reset before the new segment starts.
        mCurPlayBackPosition = 0;
        binding. seekbarVertiialPlayback .setProgress(0);
        binding. seekbarHorizontalPlayback .setProgress(0);
        NVTime startVTime = new NVTime(startTime, true);
        startSegmentPlayBack(recSegment, startVTime);
        mRecSegment = recSegment;
        // The segment and its start time are kept after playback begins.
        mTimeOffset = startVTime;
        mRecordPlayPostion = position; // 记录播放位置
         // The adapter is refreshed so the new position is shown as selected.
         mRecordAdapter.notifyDataSetChanged();
        if (!isAutoChain) {
            binding. llVerticalPlaybackProgressControl .setVisibility(View.VISIBLE); // 显示进度条部分
            binding. txtVertiialPlaybackStartTime .setVisibility(View.VISIBLE);
            binding. txtVertiialPlaybackEndTime .setVisibility(View.VISIBLE);
            binding. txtHorizontalPlaybackStartTime .setVisibility(View.VISIBLE);
            binding. txtHorizontalPlaybackEndTime .setVisibility(View.VISIBLE);
            // The length is divided by 1000 to get seconds, so 330000 ms passes 330.
            binding. txtVertiialPlaybackEndTime .setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000, "00:00:00"));
            binding. txtHorizontalPlaybackEndTime .setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000, "00:00:00"));
            binding. txtVertiialPlaybackStartTime .setText("00:00:00");
            binding. txtHorizontalPlaybackStartTime .setText("00:00:00");
        }
    }

    /**
     * Rebuilds the horizontal cloud record list for one start hour, where 24 means all hours.
     * Playback is stopped first, so no stale stream outlives the rebuilt list.
     */
    private void initCloudRecEventAggregateView(int nInputTime) {
        // When the device's product ID is 0, the method returns before touching any view or
        // stopping playback. With no device info, it proceeds.
        if ((mDeviceInfo != null) && (mDeviceInfo.getProductID() == 0)) {
            return;
        }
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);

        stopPlayBack();
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);

        isSelectFilter = true;
        mRecordPlayPostion = -1;
        // The list is cleared in place rather than replaced, because this same object was handed
        // to the adapter when it was created.
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
        }
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            // Only entries with a length of exactly zero are skipped here. The unfiltered overload
            // keeps only lengths above zero.
            if (mCloudRecfileList.get(i).getuFileTimeLen() != 0) {
                RecordFileInfo fileData = mCloudRecfileList.get(i);
                HashMap<String, Object> recData = new HashMap<>();
                //按开始小时筛选, 24 表示全部
                if (24 == nInputTime || nInputTime == fileData.getuStartHour()) {
                    recData.put("FileName", fileData.getStrFileName());
                    recData.put("FileSize", fileData.getnFileSize());
                    recData.put("FileTimeLen", fileData.getuFileTimeLen());
                    recData.put("FileStartMin", fileData.getuStartMin());
                    recData.put("FileStartHour", fileData.getuStartHour());
                    recData.put("FileStartSec", fileData.getuStartSec());
                    recData.put("FileDownloadState", fileData.getnFileState());
                    recData.put("FileDownloadProgress", fileData.getnFileDownloadProgress());
                    recData.put("IsCloudRec", true);
                    // FilePosition maps a filtered row back to its index in mCloudRecfileList,
                    // because rows skipped by the length or hour filter shift adapter positions.
                    // For example, if source entry 1 has zero length, rows 0 and 1 carry
                    // FilePosition 0 and 2.
                    recData.put("FilePosition", i);
                    mRecDatalist.add(recData);
                }
            }
        }

        // An empty result shows the "no record" state and reports a failed search. This also
        // happens when the hour filter excludes every file.
        if ((mCloudRecfileList != null) && (mRecDatalist != null) && (mRecDatalist.size() == 0)) {
            showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
            binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
            searchRecordFail();
        } else {
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            searchRecordSucceed();
        }

        // The adapter and layout manager are created once. Later calls reuse them, clearing the
        // old selection and refreshing the rebuilt rows.
        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(PanoPlayerActivity.this, mRecDatalist);
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(PanoPlayerActivity.this, LinearLayoutManager.HORIZONTAL, false));
            // A zero change duration makes refreshed rows redraw at once, without the default
            // cross-fade.
            binding.recyclerviewRecord.getItemAnimator().setChangeDuration(0);
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        // The click listener is set again on every call, so it always reads the current lists.
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int mRecListAdapterPosition) {
                LogUtil.i("test_rect_search", "版本2 click position = " + mRecListAdapterPosition);
                // While any download runs, a tap only shows a toast. Playback and the selection
                // stay as they were, so only one file is busy at a time.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    LogUtil.i("test_rect_search", "文件正在下载");
                    int downLoadState = (Integer) mRecDatalist.get(mRecListAdapterPosition).get("FileDownloadState");
                    showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                    if (downLoadState == 0 || downLoadState == -2) {
                        LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                    }
                } else {
                    // The current replay is closed before the newly selected file starts.
                    if (mIsReplaying) { // close replay
                        stopPlayCloudBack();
                    }
                    mCloudRecAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    // If the row is out of range, mRecordFileInfo keeps the previous selection and
                    // that file is replayed.
                    if ((mRecListAdapterPosition >= 0) && (mRecListAdapterPosition < mRecDatalist.size())) {
                        int filePosition = (Integer) mRecDatalist.get(mRecListAdapterPosition).get("FilePosition");
                        mRecordFileInfo = mCloudRecfileList.get(filePosition);
                    }
                    // Both the vertical and horizontal seek bars are reset, so either layout
                    // starts the new file from zero.
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarHorizontalPlayback.setProgress(0);
                    startPlayCloudBack(mRecordFileInfo);
                    // The stored value is the adapter row, not the source index.
                    // downloadPlaybackFile uses it to index mRecDatalist, so the two must keep
                    // referring to the same filtered list.
                    mRecordPlayPostion = mRecListAdapterPosition;
                    if ((mRecListAdapterPosition >= 0) && (mRecListAdapterPosition < mCloudRecfileList.size())) {
                        mTimeLen = (float) mCloudRecfileList.get(mRecListAdapterPosition).getuFileTimeLen();
                    }

                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            }
        });
    }

    /**
     * Unfiltered variant. It neither stops playback nor checks the product ID, and it shows no
     * empty-state message when nothing qualifies.
     */
    private void initCloudRecEventAggregateView() {
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
        }
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            if (mCloudRecfileList.get(i).getuFileTimeLen() > 0) {
                RecordFileInfo fileData = mCloudRecfileList.get(i);
                HashMap<String, Object> recData = new HashMap<>();
                recData.put("FileName", fileData.getStrFileName());
                recData.put("FileSize", fileData.getnFileSize());
                recData.put("FileTimeLen", fileData.getuFileTimeLen());
                recData.put("FileStartMin", fileData.getuStartMin());
                recData.put("FileStartHour", fileData.getuStartHour());
                recData.put("FileStartSec", fileData.getuStartSec());
                LogUtil.i("LYQ_CLOUD_2", " FileTimeLen = " + fileData.getuFileTimeLen()
                        + " FileStartHour = " + fileData.getuStartHour()
                        + " FileStartMin = " + fileData.getuStartMin()
                        + " FileStartSec = " + fileData.getuStartSec());
                recData.put("FileDownloadState", fileData.getnFileState());
                recData.put("FileDownloadProgress", fileData.getnFileDownloadProgress());
                recData.put("IsCloudRec", true);
                recData.put("FilePosition", i);
                mRecDatalist.add(recData);
            }
        }
        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(PanoPlayerActivity.this, mRecDatalist);
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(PanoPlayerActivity.this, LinearLayoutManager.HORIZONTAL, false));
            binding.recyclerviewRecord.getItemAnimator().setChangeDuration(0);
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int mRecListAdapterPosition) {
                LogUtil.i("test_rect_search", "版本2 click position = " + mRecListAdapterPosition);
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    LogUtil.i("test_rect_search", "文件正在下载");
                    int downLoadState = (Integer) mRecDatalist.get(mRecListAdapterPosition).get("FileDownloadState");
                    showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                    if (downLoadState == 0 || downLoadState == -2) {
                        LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                    }
                } else {
                    if (mIsReplaying) { // close replay
                        stopPlayCloudBack();
                    }
                    mCloudRecAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    if ((mRecListAdapterPosition >= 0) && (mRecListAdapterPosition < mRecDatalist.size())) {
                        int filePosition = (Integer) mRecDatalist.get(mRecListAdapterPosition).get("FilePosition");
                        mRecordFileInfo = mCloudRecfileList.get(filePosition);
                    }
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarHorizontalPlayback.setProgress(0);
                    startPlayCloudBack(mRecordFileInfo);
                    mRecordPlayPostion = mRecListAdapterPosition;
                    if ((mRecListAdapterPosition >= 0) && (mRecListAdapterPosition < mCloudRecfileList.size())) {
                        mTimeLen = (float) mCloudRecfileList.get(mRecListAdapterPosition).getuFileTimeLen();
                    }
                    LogUtil.i("PanoPlayerActivity", "CloudRecData->OnClickListener: " + mTimeLen);

                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            }
        });
    }

    /**
     * Starts a download of the selected record, or offers to cancel the download already running.
     */
    private void downloadPlaybackFile() {
        // In time-axis mode the toast is shown but execution continues. The record-mode checks
        // below then stop the download.
        if (mIsTimeAxis) {
            showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
        }
        // With no listed records there is nothing to select, so nothing happens.
        if (mRecDatalist.size() == 0) {
            return;
        }
        // Login version 3 and above validates the selection before downloading. Older versions
        // check mRecordFileInfo together with the selection and route local files to
        // downloadPanoRecFile.
        if (mLoginHandle.getVersion() >= 3) {
            // A second download is never started. Confirming the dialog cancels the running one at
            // mDLFileListPosition.
            if ((mRecFileDownloader != null) && (mRecFileDownloader.isDownloading())) {
                showConfirmAndCancelDialog(false, true, true,
                        null, getString(R.string.str_rec_file_cancel)
                        , true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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
            // A download needs record mode, the list view rather than the time axis, and a
            // selected row.
            if (!(mIsRecordMode && !mIsTimeAxis && mRecordPlayPostion != -1)) {
                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
                return;
            }
            // mRecordPlayPostion indexes mRecDatalist, which is the filtered row list, not
            // mCloudRecfileList.
            int downLoadState = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
            // Only states 2, -1 and 1 continue to a download. Any other state returns without a
            // message.
            if (!(downLoadState == 2 || downLoadState == -1 || downLoadState == 1)) {
                return;
            }
            showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
            // Device-side records go through downloadRecSegment. Cloud search results additionally
            // require a selected file.
            if (!mIsSearchCloudRec) {
                downloadRecSegment(mRecordPlayPostion);
            } else { // select cloud rec file to download
                if (mRecordFileInfo != null) {
                    downloadCloudRecFile(mRecordPlayPostion);
                } else {
                    showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
                }
            }
        } else {
            if ((mRecFileDownloader != null) && (mRecFileDownloader.isDownloading())) {
                showConfirmAndCancelDialog(false, true, true,
                        null, getString(R.string.str_rec_file_cancel)
                        , true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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
            // mRecordFileInfo must be set before the state check here, unlike the version 3
            // branch.
            if (mIsRecordMode && !mIsTimeAxis && mRecordFileInfo != null && mRecordPlayPostion != -1) {
                int downLoadState = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                if (downLoadState == 2 || downLoadState == -1 || downLoadState == 1) {
                    showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
                } else {
                    return;
                }
                if (!mIsSearchCloudRec) { // Pano rec file download
                    downloadPanoRecFile(mRecordPlayPostion);
                } else {
                    downloadCloudRecFile(mRecordPlayPostion);
                }
            } else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 下载播放器录像
     * @param position 选择项
     */
    public void downloadPanoRecFile(final int position) {
	    LogUtil.i("PanoPlayerActivity", "downloadPanoRecFile: start");
	    if (mRecDatalist == null || mFileList == null) {
            LogUtil.i("PanoPlayerActivity", "downloadPanoRecFile: null-> " + mRecDatalist + " " + mFileList);
            return;
        }
        if (position < 0 || mRecDatalist.size() <= position || mFileList.size() == 0) {
            return;
        }

        String sdPath = Functions.GetSDPath();
        if (sdPath == null) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }
		StatFs stat = new StatFs(sdPath);
        // "FilePosition" maps the list row to an index in mFileList. It is not bounds-checked like
        // position.
        int filePosition = (Integer) mRecDatalist.get(position).get("FilePosition");
        RecordFileInfo recordFileInfo = mFileList.get(filePosition);
        int nFileSize = recordFileInfo.getnFileSize();
		// Free space must strictly exceed the file size; equal or less shows the storage warning
		// and nothing is started.
		if (stat.getAvailableBytes() - nFileSize > 0) {
			String path = GlobalDefines.getVideoFilePath();
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			String filename = recordFileInfo.getStrFileName();
			String filePath = path + File.separator +
                mDeviceInfo.getnDevID() + "_" + filename.substring(0, filename.length() - 4) + ".mp4";
            LogUtil.i("DownLoad", "FilePath = " + filePath);
			File targetFilePath = new File(filePath);
			if (targetFilePath.exists()) {
				// A file over 100 bytes counts as already downloaded and stops here. Anything at
				// or under 100 bytes is treated as a leftover and replaced.
				if (targetFilePath.length() > 100) {
					showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
					return;
				} else {
				    targetFilePath.delete();
                    LogUtil.i("LOG_DOWNLOAD", "file delete");
                }
			}

			// Only one download is tracked at a time. Starting a new one stops the current one,
			// resets its row to state 2 with progress 0, and deletes its partial file.
			if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
				if (mDLFileListPosition != -1 && mDLFilePath != null) {
					stopDownload(mRecFileDownloader);
					mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
					mRecDatalist.get(mDLFileListPosition).put(
							"FileDownloadProgress", 0);
					File oldFile = new File(mDLFilePath);
					if (oldFile.exists()) {
						final File finalOldFile = oldFile;
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								finalOldFile.delete();
							}
						}).start();
					}
					// Null path and index -1 together mean no download is being tracked.
					mDLFilePath = null;
					mDLFileListPosition = -1;
				}
			}

            // Stores the target path with the complete flag false before starting. The callback
            // sets it true on completion, so an unfinished file can be told apart later.
            SharedPreferences.Editor edit = SPUtil.getAppSharePreferences(this).edit();
            edit.putString("DOWNLOAD_FILE_PATH", filePath);
            edit.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
            edit.apply();

			final File finalTargetFilePath = targetFilePath;
			final String finalFilePath = filePath;
			final LoginHandle finalLoginHandle = mLoginHandle;
            HSFileDownloader fileDownloader = new HSFileDownloader();
            final HSFileDownloader finalFileDownloader = fileDownloader;
            boolean bResult = fileDownloader.StartDownloadRecFile(
                    new IDownloadCallback() {
						@Override
						public void onDownloadProcess(Object o, final int nDownloadState, final int nPercent) {
							// Updates the row captured at start, not the tracked index, so a
							// cancelled download still writes to its own row.
							mRecDatalist.get(position).put(
									"FileDownloadState", nDownloadState);
							mRecDatalist.get(position).put(
									"FileDownloadProgress", nPercent);
							// Either state 1 or 100 percent counts as finished. The row then shows
							// state 1 with progress reset to 0.
							if (nDownloadState == 1 || nPercent == 100) {
                                edit.putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
								stopDownload(finalFileDownloader);
                                GlobalDefines.updateMediaStore(PanoPlayerActivity.this, new String[]{finalFilePath});
								mRecDatalist.get(position).put(
										"FileDownloadState", 1);
								mRecDatalist.get(position).put(
										"FileDownloadProgress", 0);
							}else if(nDownloadState == -1){
								stopDownload(finalFileDownloader);
								mRecDatalist.get(position).put("FileDownloadState", -1);
								mRecDatalist.get(position)
										.put("FileDownloadProgress",0);
                                if(finalTargetFilePath.exists()){
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finalTargetFilePath.delete();
                                        }
                                    }).start();
                                }

							}
							// Adapter changes must run on the UI thread, so the refresh is posted
							// there whatever thread reports progress.
							PanoPlayerActivity.this.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									if (mRecordAdapter != null) {
                                        LogUtil.i("DownLoad", "下载过程中的界面刷新 ");
										mRecordAdapter.notifyItemChanged(position, 0);
									}
								}
							});
						}
					},
					filePath, finalLoginHandle, recordFileInfo, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
            LogUtil.i("DownLoad", "下载结果 " + bResult);
			// On failure nothing is tracked, and a download stopped above stays stopped.
			if (!bResult) {
				showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
			} else {
				// State -2 marks the row as started until the first progress callback overwrites
				// it.
				mRecDatalist.get(position).put("FileDownloadState", -2);
				mRecFileDownloader = fileDownloader;
				mDLFilePath = filePath;
				mDLFileListPosition = position;
				if (mRecordAdapter != null) {
					mRecordAdapter.notifyItemChanged(position, 0);
				}
			}
		} else {
			showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
		}
    }

	/**
     * 下载云录像
	 * @param position 选择项
	 */
	public void downloadCloudRecFile(final int position) {
		LogUtil.i("PanoPlayerActivity", "downloadCloudRecFile: start");
		if (mRecDatalist == null || mCloudRecfileList == null) {
			LogUtil.i("PanoPlayerActivity", "downloadCloudRecFile: null-> " + mRecDatalist + " " + mCloudRecfileList);
			return;
		}
		if (position < 0 || mRecDatalist.size() <= position
			|| mCloudRecfileList.size() == 0) {
			return;
		}

		// Returns silently when the save permission check fails; any prompt is left to that
		// method.
		if (!checkPermissionForSaveScreenshotsAndVideos())
			return;

		String sdPath = Functions.GetSDPath();
		if (sdPath == null) {
			showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
			return;
		}
		StatFs stat = new StatFs(sdPath);
		// Row "FilePosition" indexes mCloudRecfileList here, not mFileList.
		int filePosition = (Integer) mRecDatalist.get(position).get("FilePosition");
		RecordFileInfo recordFileInfo = mCloudRecfileList.get(filePosition);
		int nFileSize = recordFileInfo.getnFileSize();
		if (stat.getAvailableBytes() - nFileSize > 0) {
			String path = GlobalDefines.getVideoFilePath();
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			String fileName = recordFileInfo.getStrFileName();
			LogUtil.i("DownLoad", "fileName = " + fileName);
			String filePath = path + File.separator +
				mDeviceInfo.getnDevID() + "_" + fileName.substring(0, fileName.length()) + ".mp4";
			LogUtil.i("DownLoad", "FilePath = " + filePath);
			File targetFilePath = new File(filePath);
			if (targetFilePath.exists()) {
				if (targetFilePath.length() > 100) {
					showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
					return;
				} else {
					targetFilePath.delete();
					LogUtil.i("LOG_DOWNLOAD", "file delete");
				}
			}

			// Same single-download rule as the local path. This also cancels a local download,
			// since both share mRecFileDownloader.
			if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
				if (mDLFileListPosition != -1 && mDLFilePath != null) {
                    LogUtil.i("DownLoad", "停止下载");
					stopDownload(mRecFileDownloader);
					mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
					mRecDatalist.get(mDLFileListPosition).put(
						"FileDownloadProgress", 0);
					File oldFile = new File(mDLFilePath);
					if (oldFile.exists()) {
						final File finalOldFile = oldFile;
						new Thread(new Runnable() {

							@Override
							public void run() {
								finalOldFile.delete();
							}
						}).start();
					}
					mDLFilePath = null;
					mDLFileListPosition = -1;
				}
			}

			final File finalTargetFilePath = targetFilePath;
			final String finalFilePath = filePath;
			HSFileDownloader fileDownloader = new HSFileDownloader();
			final HSFileDownloader finalFileDownloader = fileDownloader;

			boolean bResult = fileDownloader.startDownloadCloudRecFile(
				new IDownloadCallback() {
					@Override
					public void onDownloadProcess(Object o, final int nDownloadState, final int nPercent) {
						mRecDatalist.get(position).put(
							"FileDownloadState", nDownloadState);
						mRecDatalist.get(position).put(
							"FileDownloadProgress", nPercent);
						// The cloud path writes no completion flag to preferences, only the media
						// store update.
						if (nDownloadState == 1 || nPercent == 100) {
							stopDownload(finalFileDownloader);
							mRecDatalist.get(position).put(
								"FileDownloadState", 1);
							mRecDatalist.get(position).put(
								"FileDownloadProgress", 0);
							GlobalDefines.updateMediaStore(PanoPlayerActivity.this, new String[]{finalFilePath});
						} else if (nDownloadState == -1) {
							stopDownload(finalFileDownloader);
							mRecDatalist.get(position).put("FileDownloadState", -1);
							mRecDatalist.get(position)
								.put("FileDownloadProgress", 0);
							if (finalTargetFilePath.exists()) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										finalTargetFilePath.delete();
									}
								}).start();
							}
						}
						PanoPlayerActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Cloud rows refresh mCloudRecAdapter, not mRecordAdapter.
								if (mCloudRecAdapter != null) {
									mCloudRecAdapter.notifyItemChanged(position, 0);
								}
							}
						});
					}
				},
				filePath, GlobalDefines.sLoginUserId, mDeviceInfo.getnDevID(), "123", GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort
				, recordFileInfo, mLoginHandle.getCamType(), mLoginHandle.getPanoX(), mLoginHandle.getPanoY(), mLoginHandle.getPanoRad());

			if (!bResult) {
				showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
			} else {
				mRecDatalist.get(position).put("FileDownloadState", -2);
				mRecFileDownloader = fileDownloader;
				mDLFilePath = filePath;
				mDLFileListPosition = position;
				if (mCloudRecAdapter != null) {
					mCloudRecAdapter.notifyItemChanged(position, 0);
				}
			}
		} else {
			showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
		}
	}

    /**
     * Downloads the segment held in mPlayingRecSegment, not the row at position. Position only
     * picks the mRecDatalist row whose FileDownloadState and FileDownloadProgress get updated.
     * Returns without feedback on a bad position, a missing permission or no playing segment.
     */
    private void downloadRecSegment(int position) {
        LogUtil.i("PanoPlayerActivity", "downloadRecSegment: start");
        ArrayList<HashMap<String, Object>> mRecDatalist = this.mRecDatalist;
        if (mRecDatalist == null) {
            LogUtil.i("PanoPlayerActivity", "downloadRecSegment: null-> " + this.mRecDatalist);
            return;
        }
        if (position >= 0 && mRecDatalist.size() > position && checkPermissionForSaveScreenshotsAndVideos()) {
            String sdPath = Functions.GetSDPath();
            if (sdPath == null) {
                showToast(getString(com.ralnoto.v380pro.R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
                return;
            }
            if (this.mPlayingRecSegment == null) {
                return;
            }
            new StatFs(sdPath);
            String videoFilePath = GlobalDefines.getVideoFilePath();
            File videoDir = new File(videoFilePath);
            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }
            Object[] logArgs = new Object[1];
            Object[] logArgs1 = new Object[1];
            String timeFileName = DatetimeUtils.timeToDateStr(DatetimeUtils.timestampOfCuurentZoneFromTimestamp(this.mPlayingRecSegment.getNvtStartTime()
                    .getlTime())) + "_A_1";
            logArgs1[0] = "DOWNLOAD:: fileName = " + timeFileName;
            LogUtil.w("DownLoad", logArgs1);
            // For device id 12345 and segment id 7 this gives
            // videoFilePath/12345_Rec7_<date>_A_1.mp4. The date part comes from the segment start
            // converted to the current zone.
            String strFilePath = videoFilePath + File.separator + this.mDeviceInfo.getnDevID() + "_Rec"
                    + this.mPlayingRecSegment.getnSegmentID() + "_" + timeFileName + ".mp4";
            logArgs[0] = "DOWNLOAD:: FilePath = " + strFilePath;
            LogUtil.w("DownLoad", logArgs);
            File recFile = new File(strFilePath);
            if (recFile.exists()) {
                // An existing file over 100 bytes counts as already downloaded and stops here. A
                // file of 100 bytes or less is deleted and downloaded again.
                if (recFile.length() > 100L) {
                    showToast(getString(com.ralnoto.v380pro.R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                    return;
                }
                recFile.delete();
                LogUtil.w("LOG_DOWNLOAD", "file delete");
            }
            HSFileDownloader mRecFileDownloader = PanoPlayerActivity.mRecFileDownloader;
            // Only one download is tracked, through the static field. A running one is stopped and
            // its row is set to state 2 with progress 0, the same values stopDownLoadRec writes.
            // Its partial file is then removed before the new download starts.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFilePath != null) {
                LogUtil.i("DownLoad", "停止下载");
                stopDownload(PanoPlayerActivity.mRecFileDownloader);
                this.mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
                this.mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
                File dlFile = new File(mDLFilePath);
                if (dlFile.exists()) {
                    // The delete runs on a separate thread instead of the calling thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            dlFile.delete();
                        }
                    }).start();
                }
                mDLFilePath = null;
                mDLFileListPosition = -1;
            }
            HSFileDownloader recFileDownloader = new HSFileDownloader();
            recFileDownloader.setPlayStatusCallback(new IPlayStatusCallback() {
                @Override
                public void onSessionExpired(int playWnd, int did, int playType) {
                    LogUtil.d("PanoPlayerActivity",
                            "download-onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did
                            + "], playType = [" + playType + "]");
                    LockObj lockObj = new LockObj();
                    int playId = PanoPlayerActivity.this.getPlayID(3, true);
                    int retryCount = 0;
                    // Retry the key exchange (up to 20 times) while the same play session is still active
                    while (playId == PanoPlayerActivity.this.getPlayID(3, false) && retryCount < 20) {
                        retryCount++;
                        if (PanoPlayerActivity.this.mDeviceInfo == null) {
                            break;
                        }
                        if (PanoPlayerActivity.this.mDeviceInfo.isLanPassMode()) {
                            Object[] logArgs2 = new Object[1];
                            KeyExchangeLanResult result = LoginHelper.keyExchangeByLanSync(PanoPlayerActivity.this.mDeviceInfo.getStrIP(),
                                    PanoPlayerActivity.this.mDeviceInfo.getnPort(),
                                    PanoPlayerActivity.this.mDeviceInfo.getStrPassword());
                            logArgs2[0] = "download-onSessionExpired: keyExchangeLanResult=[" + result + "]";
                            LogUtil.d("PanoPlayerActivity", logArgs2);
                            // Any code other than 256, or a null result, spends one retry. The
                            // session is refreshed only on 256.
                            if (result == null || result.getResult() != 256) {
                                continue;
                            }
                            if (PanoPlayerActivity.this.mLoginHandle != null) {
                                PanoPlayerActivity.this.mLoginHandle.setSid(result.getSid());
                                PanoPlayerActivity.this.mLoginHandle.setsKey(result.getsKey());
                            }
                            HSFileDownloader downloader = recFileDownloader;
                            if (downloader != null) {
                                // The LAN path calls refreshSession, while the HTTPS path below
                                // calls refreshSessionHandle, with the same arguments.
                                downloader.refreshSession(playWnd, playType, did, result.getSid(), result.getsKey());
                            }
                        } else {
                            Object[] logArgs2 = new Object[1];
                            KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken,
                                    did, 1, PanoPlayerActivity.this.mDeviceInfo.getpKey(), 30000);
                            logArgs2[0] = "download-onSessionExpired: keyExchangeHttpsResult=[" + result + "]";
                            LogUtil.d("PanoPlayerActivity", logArgs2);
                            // A 1103 code refreshes the stored pKey first. Every non-256 code then
                            // returns to the outer loop for another exchange.
                            if (result.getResult() != 256) {
                                // On 1103, fetch the device's pKey again before the next key exchange attempt
                                if (result.getResult() == 1103) {
                                    // This inner loop is not bounded by retryCount. It repeats,
                                    // waiting up to 30000 ms per request, until a non-null pKey is
                                    // parsed, the play id changes or mDeviceInfo becomes null.
                                    while (playId == PanoPlayerActivity.this.getPlayID(3, false)
                                            && PanoPlayerActivity.this.mDeviceInfo != null) {
                                        // A one-element array so the anonymous callback can set
                                        // the flag, since captured locals must be effectively
                                        // final.
                                        boolean[] isCanBreak = {false};
                                        OkHttpUtils.getDevicePKey(did, new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                LogUtil.d("PanoPlayerActivity",
                                                        "download-onSessionExpired-onFailure() called with: call = ["
                                                        + call + "], e = [" + e + "]");
                                                lockObj.notifyUnlock();
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                LogUtil.d("PanoPlayerActivity",
                                                        "download-onSessionExpired-onResponse() called with: call = ["
                                                        + call + "], response = [" + response + "]");
                                                String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                                if (pKey != null) {
                                                    LogUtil.d("PanoPlayerActivity",
                                                            "download-getDevicePKey onResponse: updateDevicePKey="
                                                            + DatabaseManager.updateDevicePKey(did, pKey));
                                                    if (PanoPlayerActivity.this.mDeviceInfo != null) {
                                                        PanoPlayerActivity.this.mDeviceInfo.setpKey(pKey);
                                                    }
                                                    // Only a parsed non-null pKey ends the inner loop. A
                                                    // network failure or a null pKey still unlocks the
                                                    // wait, and the fetch is repeated.
                                                    isCanBreak[0] = true;
                                                }
                                                lockObj.notifyUnlock();
                                            }
                                        });
                                        // Blocks this callback thread until either OkHttp callback
                                        // calls notifyUnlock, or 30000 ms pass.
                                        lockObj.waitLock(30000L);
                                        if (isCanBreak[0]) {
                                            break;
                                        }
                                    }
                                }
                                continue;
                            }
                            if (PanoPlayerActivity.this.mLoginHandle != null) {
                                PanoPlayerActivity.this.mLoginHandle.setSid(result.getSid());
                                PanoPlayerActivity.this.mLoginHandle.setsKey(result.getsKey());
                            }
                            HSFileDownloader downloader = recFileDownloader;
                            if (downloader != null) {
                                downloader.refreshSessionHandle(playWnd, playType, did, result.getSid(), result.getsKey());
                            }
                        }
                        break;
                    }
                }
            });
            IDownloadCallback downloadCallback = new IDownloadCallback() {
                @Override
                public void onDownloadProcess(Object obj, int nFlag, int nProcess) {
                    LogUtil.i("PanoPlayerActivity",
                            "downloadRecSegment: onDownloadProcess: nFlag = " + nFlag + " nProcess = " + nProcess);
                    Integer resetProgress = 0;
                    // Flag 1 or progress 100 is treated as a finished download
                    if (nFlag != 1 && nProcess != 100) {
                        // Flag 0 stores the reported progress. Flag -1 resets progress to 0 and
                        // removes the partial file. Any other flag leaves the row unchanged, but
                        // the UI refresh below still runs.
                        if (nFlag == 0) {
                            PanoPlayerActivity.this.mRecDatalist.get(position).put("FileDownloadState", nFlag);
                            PanoPlayerActivity.this.mRecDatalist.get(position)
                                    .put("FileDownloadProgress", nProcess);
                        } else if (nFlag == -1) {
                            PanoPlayerActivity.this.mRecDatalist.get(position).put("FileDownloadState", -1);
                            PanoPlayerActivity.this.mRecDatalist.get(position)
                                    .put("FileDownloadProgress", resetProgress);
                            if (recFile.exists()) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        recFile.delete();
                                    }
                                }).start();
                            }
                        }
                    } else {
                        // On completion the preference flag is set, the downloader is stopped, and
                        // the file is passed to updateMediaStore. The row is then marked state 1
                        // with progress 0.
                        SPUtil.getAppSharePreferences(PanoPlayerActivity.this).edit()
                                .putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
                        PanoPlayerActivity.this.stopDownload(recFileDownloader);
                        GlobalDefines.updateMediaStore(PanoPlayerActivity.this, new String[]{strFilePath});
                        PanoPlayerActivity.this.mRecDatalist.get(position).put("FileDownloadState", 1);
                        PanoPlayerActivity.this.mRecDatalist.get(position)
                                .put("FileDownloadProgress", resetProgress);
                    }
                    // The adapter refresh is posted to the UI thread, since RecyclerView adapter
                    // notifications must run there.
                    PanoPlayerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PanoPlayerActivity.this.mRecordAdapter != null) {
                                LogUtil.i("PanoPlayerActivity", "onDownloadProcess: UPDATE UI ");
                                PanoPlayerActivity.this.mRecordAdapter.notifyItemChanged(position, Integer.valueOf(0));
                            }
                        }
                    });
                }
            };
            LoginHandle mLoginHandle = this.mLoginHandle;
            RecSegment mPlayingRecSegment = this.mPlayingRecSegment;
            NVTime nvtStartTime = mPlayingRecSegment.getNvtStartTime();
            DeviceInfo mDeviceInfo = this.mDeviceInfo;
            if (recFileDownloader.StartDownloadRecSegment(downloadCallback, strFilePath, mLoginHandle, mPlayingRecSegment,
                    nvtStartTime, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0)) {
                // State -2 marks a started download until the first progress callback overwrites
                // it.
                this.mRecDatalist.get(position).put("FileDownloadState", -2);
                // The static downloader, mDLFilePath and mDLFileListPosition are recorded only
                // after a successful start. A later call uses them to stop this download and
                // delete its file.
                PanoPlayerActivity.mRecFileDownloader = recFileDownloader;
                mDLFilePath = strFilePath;
                mDLFileListPosition = position;
                RecordPlayBackListAdapter mRecordAdapter = this.mRecordAdapter;
                if (mRecordAdapter != null) {
                    mRecordAdapter.notifyItemChanged(position, Integer.valueOf(0));
                }
            } else {
                showToast(getString(com.ralnoto.v380pro.R.string.str_down_fail), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * i must be a valid index into mRecDatalist. Both adapters are notified at i. mDLFilePath must
     * be set whenever the static downloader is, because new File(null) throws.
     */
    public void stopDownLoadRec(int position) {
        HSFileDownloader mRecFileDownloader = PanoPlayerActivity.mRecFileDownloader;
        if (mRecFileDownloader != null) {
            stopDownload(mRecFileDownloader);
            mRecDatalist.get(position).put("FileDownloadState", 2);
            mRecDatalist.get(position).put("FileDownloadProgress", 0);
            RecordPlayBackListAdapter mRecordAdapter = this.mRecordAdapter;
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyItemChanged(position);
            }
            RecordPlayBackListAdapter mCloudRecAdapter = this.mCloudRecAdapter;
            if (mCloudRecAdapter != null) {
                mCloudRecAdapter.notifyItemChanged(position);
            }
            File file = new File(mDLFilePath);
            LogUtil.i("stopDownLoadRec", "mDLFilePath = " + mDLFilePath);
            if (file.exists()) {
                LogUtil.i("stopDownLoadRec", "mDLFilePath file.exists ");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // One more delete attempt is made if the first returns false.
                        if (!file.delete()) {
                            file.delete();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Toggles playback, and only in record mode. While replaying, it shows play icons, disables
     * both seek bars, clears the time text and stops playback. Otherwise it shows stop and pause
     * icons, enables the seek bars and restarts playback. In both branches mRecType 1 selects the
     * cloud variants.
     */
    private void showPlayOrPausePlaybackUI() {
        LogUtil.i("PanoPlayerActivity", "showPlayOrPausePlaybackUI: ");
        if (mIsRecordMode) {
            if (mIsReplaying) {
                LogUtil.i("Test", "mIsReplaying");
                ((ActivityPanoPlayerBinding) binding).ivHorizontalStopPlayBack
                        .setImageResource(com.ralnoto.v380pro.R.drawable.preview_fullscreen_btn_play_white);
                ((ActivityPanoPlayerBinding) binding).ivHorizontalTimeAxisStopPlayBack
                        .setImageResource(com.ralnoto.v380pro.R.drawable.preview_fullscreen_btn_play_white);
                ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay
                        .setImageResource(com.ralnoto.v380pro.R.drawable.preview_btn_play_white);
                ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback.setEnabled(false);
                ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback.setEnabled(false);
                ((ActivityPanoPlayerBinding) binding).tvTime.setText("");
                if (mRecType == CLOUD_MODE) {
                    stopPlayCloudBack();
                } else {
                    stopPlayBack();
                }
            } else {
                LogUtil.i("Test", "!mIsReplaying");
                ((ActivityPanoPlayerBinding) binding).ivHorizontalStopPlayBack
                        .setImageResource(com.ralnoto.v380pro.R.drawable.preview_fullscreen_btn_stop_white);
                ((ActivityPanoPlayerBinding) binding).ivHorizontalTimeAxisStopPlayBack
                        .setImageResource(com.ralnoto.v380pro.R.drawable.preview_fullscreen_btn_stop_white);
                ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay
                        .setImageResource(com.ralnoto.v380pro.R.drawable.preview_btn_pause_white);
                ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback.setEnabled(true);
                ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback.setEnabled(true);
                if (mRecType == CLOUD_MODE) {
                    RecordFileInfo mRecordFileInfo = this.mRecordFileInfo;
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(mRecordFileInfo);
                    }
                } else {
                    LoginHandle mLoginHandle = this.mLoginHandle;
                    if (mLoginHandle != null) {
                        // Version 3 and above resume the segment from the seek bar position. Older
                        // versions restart the whole recorded file.
                        if (mLoginHandle.getVersion() >= 3) {
                            if (mRecSegment != null && mTimeOffset != null) {
                                Object[] logArgs = new Object[1];
                                int curSeekBarPositionTime = getCurSeekBarPositionTime();
                                // For example, mRecStartTime 1000000 plus a seek offset of 30000
                                // gives 1030000, which is passed to NVTime with true.
                                long startMillis = mRecStartTime + curSeekBarPositionTime;
                                logArgs[0] = "restart segment " + curSeekBarPositionTime + " " + mRecStartTime;
                                LogUtil.i("PanoPlayerActivity", logArgs);
                                NVTime time = new NVTime(startMillis, true);
                                startSegmentPlayBack(mRecSegment, time);
                            }
                        } else {
                            RecordFileInfo mRecordFileInfo = this.mRecordFileInfo;
                            if (mRecordFileInfo != null) {
                                startPlayBack(mRecordFileInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the failure, list, progress control, no-cloud-record and
     * not-bound panels before a segment search starts.
     */
    private void showBeforeStartGetRecSegmentThreadUI() {
        ((ActivityPanoPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding) binding).llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding) binding).llNotBindCloudService.setVisibility(View.GONE);
    }

    /**
     * Unlike the segment variant, this hides the vertical time ruler and keeps the
     * record list and progress control as they are.
     */
    private void showBeforeStartRecFileSeachThreadUI() {
        ((ActivityPanoPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding) binding).timerulerviewVertical.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding) binding).llNotBindCloudService.setVisibility(View.GONE);
    }

    /**
     * Wires the calendar. A day click closes the calendar, stops any replay and searches that day
     * in the current source (card or cloud).
     */
    private void initCalendarListener() {
        binding.calendarPanoPlayer.setOnMonthCalendarClickListener(new OnMonthCalendarClickListener() {
            @Override
            public void onMonthCalendarChanged(DateTime dateTime) {
                // toLocalDate().toString() gives the ISO form yyyy-MM-dd, so the split always
                // yields three parts. A month "03" is parsed to 3 for the search, while the header
                // label keeps the zero-padded "yyyy-MM" text.
                String date = dateTime.toLocalDate().toString();
                String[] strArray = date.split("-");
                String year1 = strArray[0];
                String month1 = strArray[1];
                String day = strArray[2];
                int year = Integer.valueOf(year1);
                int month = Integer.valueOf(month1);
                int day1 = Integer.valueOf(day);
                mSearchRecYear = year;
                mSearchRecMonth = month;
                mSearchRecDay = day1;

                String searchDate = year1 + "-" + month1;
                binding.txtRecordDatetime.setText(searchDate);
                binding.tvRecordDate.setText(dateTime.toLocalDate().toString());
                binding.llRecordCalendar.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);

                binding.recyclerviewRecord.setVisibility(View.GONE);
                mWaitForSearchRec = true;
                binding.llFailToSearchRec.setVisibility(View.GONE);

                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
                binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);

                // A running replay is stopped before the new day is searched, and the play
                // position is reset to -1.
                if (mIsReplaying) {
                    stopPlayBack();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                    isSelectFilter = true;
                    mRecordPlayPostion = -1;
                }
                // 未选择云录像模式
                if (!mIsSearchCloudRec) {
                    // The start time is stamped only for card searches; the cloud branch leaves it
                    // unchanged.
                    GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
                    // Search choice: new-platform devices use the new-platform segment search.
                    // Otherwise, version 3 or higher uses the segment search, and anything older
                    // uses the file searcher with no time axis. clickTFCardListener follows the
                    // same order.
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // Each loading dialog's cancel hides the progress bar and stops only the
                        // thread started right after it, so every dialog must stay paired with its
                        // own start call.
                        showLoadingDialog(false, "",
                                new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                        stopGetRecordFilesSegmentNewPlatformThread();
                                    }
                                });
                        startGetRecordFilesSegmentNewPlatformThread(year, month, day1);
                    } else {
                        if (mLoginHandle.getVersion() >= 3) {
                            showLoadingDialog(false, "",
                                    new LoadingDialog.LoadingDialogOnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                            stopGetRecordFilesSegmentThread();
                                        }
                                    });
                            startGetRecordFilesSegmentThread(year, month, day1);
                        } else { // 旧版本的搜索录像逻辑
                            LogUtil.i("test_xhm", "旧版本搜索");
                            mIsSupportTimeAxis = false;
                            showLoadingDialog(false, "",
                                    new LoadingDialog.LoadingDialogOnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                            stopRecFileSearcherThread();
                                        }
                                    });
                            startRecFileSearcherThread(year, month, day1);
                        }
                    }
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                } else {
                    // A cloud search runs only while the "not bound" panel is hidden. Otherwise
                    // the date labels change but no search starts.
                    if (binding.llNotBindCloudService.getVisibility() != View.VISIBLE) {
                        showLoadingDialog(false, "",
                                new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                        stopSearchCloudRecThread();
                                    }
                                });
                        startSearchCloudRecThread(mDeviceInfo.getnDevID(),
                                GlobalDefines.sAccessToken,
                                year, month, day1);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Fires when the month is paged. Only the header label changes and no search starts. The
        // string must hold at least two dash-separated parts.
        binding.calendarPanoPlayer.setOnCalendarChangedUpdateUIListener(new OnCalendarChangedUpdateUIListener() {
            @Override
            public void onCalendarChangedUpdateUI(String dateTime, int monthPosition) {
                LogUtil.i("PanoPlayerActivity", "setOnCalendarChangedUpdateUIListener: dateTime = " + dateTime + " monthPosition = " + monthPosition);

                String[] dateTimeArray = dateTime.split("-");
                String searchDate = dateTimeArray[0] + "-" + dateTimeArray[1];
                binding.txtRecordDatetime.setText(searchDate);
            }
        });
    }

    /**
     * Switches to card recordings. It clears results and selection, hides the cloud panels, and
     * stops live, card and cloud playback and the cloud search. It then resets the date to today
     * and starts the search that suits the device.
     */
    private void clickTFCardListener() {
        mIsSuccessfullySearchRec = false;
        binding.tvTime.setText("");
        mIsVideoClickable = false;
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);

        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");

        mIsSearchCloudRec = false;
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);

        binding.llEnterUcloudLayout.setVisibility(View.GONE); //关闭进入秒云录像
        binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE); //关闭未开通服务
        binding.llNoOpenUcloudTips.setVisibility(View.GONE);
        binding.llCloudServiceFailedLayout.setVisibility(View.GONE); //关闭服务异常
        stopGetCloudServiceInfo();

        stopPlay();
        stopPlayBack();
        stopPlayCloudBack();
        stopSearchCloudRecThread();
        // Here a running download is stopped without asking; the cloud switch asks first.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            stopDownLoadRec(mDLFileListPosition);
        }
        mWaitForSearchRec = true;
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo_gray);

        binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);
        binding.llFailToSearchRec.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        binding.llNotBindCloudService.setVisibility(View.GONE);

        // The search date is reset to today so the new source starts from the current day rather
        // than the last calendar choice.
        mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
        mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
        mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());

        if (binding != null && binding.calendarPanoPlayer != null) {
            binding.calendarPanoPlayer.resetDateTimeAndPoint();
        }
        // Without a login handle no search is started, yet mWaitForSearchRec stays true and the
        // date label still shows today.
        if (mLoginHandle != null) {
            GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
            if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                // show calendar and search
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
            } else {
                if (mLoginHandle.getVersion() >= 3) {
                    // 版本3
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
                    // 旧版本的搜索录像逻辑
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
        }
        String todayDate = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
        binding.tvRecordDate.setText(todayDate);
    }

    /**
     * Switches to cloud recordings. When isDeviceHadBoundOther is true, the "bound to another
     * account" message is shown and no search or service query runs.
     */
    private void clickCloudResListener(final boolean isDeviceHadBoundOther) {
        // While a download runs, the switch needs confirmation. Confirm stops the download and
        // re-enters with the same argument. Cancel keeps both the download and the current source.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false, true, true, null,
                    getString(R.string.str_rec_file_cancel), true,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
        // Checked before any state is reset, so a refused switch leaves the card view as it was.
        // The mode is re-read from preferences on every click with default 0, and only mode 1 may
        // open cloud recordings.
        if (GlobalDefines.sAPPMode != 1) {
            showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
        } else {
            //分享设备无法进入秒云录像
            if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                showToast(getString(R.string.str_share_device_permission_deny), Toast.LENGTH_SHORT);
                return;
            }

            mIsSuccessfullySearchRec = false;
            if (binding == null || binding.ivVerticalPlaybackSdcard == null) {
                return;
            }
            binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
            binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
            mFileList.clear();
            mCloudRecfileList.clear();
            mRecordFileInfo = null;
            mRecSegment = null;
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.tvTime.setText("");
            binding.txtVertiialPlaybackStartTime.setText("00:00:00");
            binding.txtHorizontalPlaybackStartTime.setText("00:00:00");

            binding.llSelectHour.setVisibility(View.VISIBLE);

            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);

            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);

            // The cloud flag is set before playback and the card searches are stopped, so a date
            // click after this point searches the cloud.
            mIsSearchCloudRec = true;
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
            if (binding.llVerticalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
            }
            if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
            }
            if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
            }
            // Landscape switching and video taps are turned off here; this method does not turn
            // them back on.
            stopScreenSwitch();
            binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
            mIsVideoClickable = false;

            if (isDeviceHadBoundOther) {
                searchRecordFail();
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.device_had_bound_other));

                binding.recyclerviewRecord.setVisibility(View.GONE);

                binding.rlRecDateTypeLayout.setVisibility(View.GONE);

                //关闭订阅云服务引导
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
            } else {
                searchRecordSucceed();
                binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
                // A product ID of 0 is treated as having no cloud service. The date bar is hidden,
                // and the user's service status is fetched instead of recordings. This dialog's
                // cancel stops nothing.
                if (mDeviceInfo.getProductID() == 0) {
                    LogUtil.i("PBTEST", "run: serviceID == 0");
                    stopGetCloudServiceInfo();
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.rlRecDateTypeLayout.setVisibility(View.GONE);
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                    getUserCloudServcieStatus(mDeviceInfo.getnDevID());
                } else {
                    // 已绑定秒云服务
                    binding.llNotBindCloudService.setVisibility(View.GONE);

                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);

                    //搜索录像
                    mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
                    mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
                    mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());

                    // 默认事件聚合模式
                    mRecPlayMode = 2;
                    binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
                    binding.llRecordTimeAxisMode.setVisibility(View.GONE);
                    mIsSupportTimeAxis = false;

                    // Passes the access token held in GlobalDefines at the time of the call.
                    startSearchCloudRecThread(mDeviceInfo.getnDevID(),
                            GlobalDefines.sAccessToken,
                            mSearchRecYear, mSearchRecMonth, mSearchRecDay);

                    String todayDate = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
                    binding.tvRecordDate.setText(todayDate);
                }
            }
        }
    }

    /**
     * Switches the screen to the "cloud service not supported" layout. If a file download is
     * running, the user must first confirm cancelling it. Confirming stops the download and calls
     * this method again, so every check below runs on the new state.
     */
    private void showNotSupportCloudServiceLayout() {
        LogUtil.i("PanoPlayerActivity", "run: " + "showNotSupportCloudServiceLayout");
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true,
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
        }
        // The app mode is read fresh from preferences into the global before the check. Only mode
        // 1 continues; any other mode shows the not-logged-in toast.
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
        if (GlobalDefines.sAPPMode != 1) {
            // 非联网模式的时候
            showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
            return;
        }
        // 如果是分享设备显示权限被拒绝
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            showToast(getString(R.string.str_share_device_permission_deny), Toast.LENGTH_SHORT);
            return;
        }
        // The success flag is reset before the binding check, so it reads false even when the
        // method returns early.
        mIsSuccessfullySearchRec = false;
        if (binding == null || binding.ivVerticalPlaybackSdcard == null) {
            return;
        }

        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.tvTime.setText("");
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");

        binding.llSelectHour.setVisibility(View.VISIBLE);
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);

        // Marks cloud search mode, then stops live play, both kinds of playback and both search
        // threads before the layouts change.
        mIsSearchCloudRec = true;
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

        if (binding.llVerticalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
        }
        stopScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
        mIsVideoClickable = false;
        // The search result views are reset as failed first. The not-supported layout is made
        // visible last, after the other cloud panels are hidden.
        searchRecordFail();
        binding.llNotBindCloudService.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlRecDateTypeLayout.setVisibility(View.GONE);
        binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to time axis mode. The file search thread is stopped even when the device does not
     * support the time axis and the method returns with a toast.
     */
    private void showTimeAxisModeViewListener() {
        stopRecFileSearcherThread();
        if (!mIsSupportTimeAxis) {
            showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
            return;
        }
        binding.seekbarVertiialPlayback.setVisibility(View.GONE);
        binding.seekbarHorizontalPlayback.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        mIsTimeAxis = true;
        // In these methods 1 means time axis mode and 2 means event aggregate mode.
        mRecPlayMode = REC_TIME_AXIS_MODE;
        binding.llRecordEventAggregateMode.setVisibility(View.GONE);
        binding.llRecordTimeAxisMode.setVisibility(View.VISIBLE);
        binding.llSelectHour.setVisibility(View.GONE);

        // Result views change only after a successful search. If the empty-hour notice was
        // showing, mHourWithoutRec records that before the notice is hidden.
        if (mIsSuccessfullySearchRec) {
            if (binding.llNoSearchCloudRec.getVisibility() == View.VISIBLE) {
                mHourWithoutRec = true;
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
            }
            binding.recyclerviewRecord.setVisibility(View.GONE);
            // The ruler and the restart button appear only when at least one segment was found.
            if (mSegmentFileList.size() != 0) {
                binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                searchRecordSucceed();
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        }
        // Any running playback is stopped on a mode switch. The event aggregate switch does the
        // same.
        if (mIsReplaying) {
            stopPlayBack();
        }
    }

    //切换到事件聚合的方法
    private void showEventAggregateModeViewListener() {
        stopGetRecordFilesSegmentThread();
        mIsTimeAxis = false;
        binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);
        binding.seekbarHorizontalPlayback.setVisibility(View.VISIBLE);

        mRecPlayMode = REC_EVENT_AGGREGATE_MODE;
        binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
        binding.llRecordTimeAxisMode.setVisibility(View.GONE);
        binding.llSelectHour.setVisibility(View.VISIBLE);

        // 设备版本 >= 3 时显示起止时间
        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        }

        if (mIsSuccessfullySearchRec) {
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);

            binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
            binding.tvSelectHour.setText(getString(R.string.str_cloud_all_day));

            // Rebuilds the list for all 24 hours, matching the "all day" label set just above.
            initRecEventAggregateView(24, false);
        }
        if (mIsReplaying) {
            stopPlayBack();
        }
        LogUtil.i("PanoPlayerActivity", "position = " + mRecordPlayPostion);
        if (binding == null) {
            return;
        }
        // The previous selection is restored only when the saved position lies inside the current
        // list. A negative or out-of-range value leaves the adapter untouched.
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
    }

    /**
     * The popup is created on first use and reused after that.
     */
    private void showCloudServiceIntroduce() {
        if (mCloudServicePopupWindow == null) {
            mCloudServicePopupWindow = new CloudServicePopupWindow(PanoPlayerActivity.this);
        }
        mCloudServicePopupWindow.show(binding.llSubscribeOtherCloudService);
    }

    /**
     * Asks whether nDeviceId is bound to a cloud service. On success the raw response goes to the
     * handler in the bundle under "msgData" with 10100/10000. Failures post 10100/10001 with -1. A
     * cancelled call posts nothing. With no network, no request is made and the failure layout is
     * shown at once.
     */
    private void getUserCloudServcieStatus(int nDeviceId) {
        LogUtil.d("WIFI_TAG", "63");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            OkHttpUtil.checkDeviceBindingStatusNew(nDeviceId, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (call.isCanceled()) {
                        return;
                    }
                    sendFailureMsg(-1);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            // An OkHttp response body can be read only once, so the string is kept
                            // in a local.
                            responseDatas = response.body().string();
                        }

                        if (responseDatas != null && !call.isCanceled()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", responseDatas);
                            sendMsgWithBundle(10100, 10000, 0, bundle);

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

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10100, 10001, errorCode);
                }
            });
        } else {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the cloud record host list and stores it with GlobalDefines.addBucketHostData before
     * posting 10309/10000. It succeeds only when result is 0, error_code is 0 and data is present.
     * A non-zero result is reported with the server's error_code, and other failures use -1.
     */
    private void getHost() {
        LogUtil.d("WIFI_TAG", "64");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            OkHttpUtil.getUCloudRecHostList(new okhttp3.Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("PBTEST", "run: " + "getHost() -> fail");
                    if (call.isCanceled()) {
                        return;
                    }
                    sendFailureMsg(-1);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;

                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }

                        if (responseDatas != null && !call.isCanceled()) {
                            LogUtil.i("PBTEST", "run: " + "getHost() -> successful -> responseDatas = " + responseDatas);
                            Gson gson = new Gson();
                            UCloudRecHostListJsonParse jsonParse = null;
                            try {
                                jsonParse = gson.fromJson(responseDatas, UCloudRecHostListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                            if (jsonParse != null) {
                                int iResultWhenSucceed = jsonParse.getResult();
                                int iErrorCode = jsonParse.getError_code();

                                if (iResultWhenSucceed != 0) {
                                    sendFailureMsg(iErrorCode);
                                } else {
                                    if (iErrorCode == 0) {
                                        if (jsonParse.getData() != null) {
                                            GlobalDefines.addBucketHostData(jsonParse.getData());
                                            LogUtil.i("PBTEST", "run: " + "getHost() -> successful -> sendMessage");
                                            sendMsg(10309, 10000, iErrorCode);
                                        } else {
                                            sendFailureMsg(-1);
                                        }
                                    } else {
                                        sendFailureMsg(iErrorCode);
                                    }
                                }
                            } else {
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

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10309, 10001, errorCode);
                }
            });
        } else {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks whether the cloud record catalog holds an entry for currentDeviceID. It reads the
     * first entry of GlobalDefines.sUCloudRecHostList, so the host list must already be filled, as
     * getHost does. It requests page 1 with up to 5000 entries. A match posts 10302/10000. An
     * empty catalog or no matching entry posts failure code 2.
     */
    private void getUCloudRecByDeviceID(int currentDeviceID) {
        LogUtil.i("PBTEST", "run: " + "getUCloudRecByDeviceID()");
        final UCloudRecRequest request = new UCloudRecRequest();
        request.setHost(GlobalDefines.sUCloudRecHostList.get(0).getList());
        request.setPageSize(5000);
        request.setType(1);
        request.setPage(1);
        OkHttpUtil.getUCloudRecData(request, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("PBTEST", "run: " + "getUCloudRecByDeviceID() -> fail");
                if (call.isCanceled()) {
                    return;
                }
                sendFailureMsg(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;

                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }

                    if (responseDatas != null && call.isCanceled() == false) {
                        LogUtil.i("PBTEST", "run: " + "getUCloudRecByDeviceID() -> successful -> responseDatas = " + responseDatas);
                        Gson gson = new Gson();
                        UCloudRecCatalogJsonParse jsonParse = null;
                        try {
                            jsonParse = gson.fromJson(responseDatas, UCloudRecCatalogJsonParse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonParse != null) {
                            int iResultWhenSucceed = jsonParse.getResult();
                            // This service reports success as 200, unlike the host list call,
                            // which uses 0.
                            if (iResultWhenSucceed != 200) {
                                sendFailureMsg(jsonParse.getResult());
                            } else {
                                if (jsonParse.getData().size() > 0) {
                                    LogUtil.i("PBTEST", "run: " + "getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ");
                                    for (int i = 0; i < jsonParse.getData().size(); i++) {
                                        if (jsonParse.getData().get(i).getDevice_id() == currentDeviceID) {
                                            LogUtil.i("PBTEST", "run: " + "getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ," + "存在ID:" + jsonParse.getData().get(i).getDevice_id());
                                            sendMsg(10302, 10000, 0);
                                            return;
                                        } else if (i == jsonParse.getData().size() - 1) {
                                            sendFailureMsg(2);
                                        }
                                    }
                                } else {
                                    sendFailureMsg(2);
                                }

                            }
                        } else {
                            if (!call.isCanceled()) {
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

            private void sendFailureMsg(int errorCode) {
                sendMsg(10302, 10001, errorCode);
            }
        });
    }

    /**
     * Cancels all three cloud requests. Their callbacks check isCanceled, so nothing they return
     * after this point reaches the handler.
     */
    private void stopGetCloudServiceInfo() {
        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
        OkHttpUtil.cancelGetUCloudRecHostList();
        OkHttpUtil.cancelGetUCloudRecData();
        if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
        }

        if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
        }

        if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
            binding.llEnterUcloudLayout.setVisibility(View.GONE);
        }
    }

   private void showReturnFormCalendarListener(){
        if (null!=binding.calendarPanoPlayer){
            // The calendar reopens on the page of the date currently shown.
            binding.calendarPanoPlayer.setPageForData(binding.tvRecordDate.getText().toString());
        }
        binding.llRecordCalendar.setVisibility(View.GONE);
        binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        // In mode 1 the ruler is shown again and the buttons re-enabled only when the search
        // succeeded and found segments. In mode 2 only the bottom bar is shown, which was already
        // made visible above.
        if (mIsTimeAxis && mRecPlayMode==1 && mIsSuccessfullySearchRec && mSegmentFileList.size() != 0){
            binding.timerulerviewVertical.setVisibility(View.VISIBLE);
            searchRecordSucceed();
        }else if (mIsTimeAxis && mRecPlayMode==2 && mIsSuccessfullySearchRec){
            binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        }

    }

    private void initOptionData() {
        mHourPickers.add(new HourPickers(0, getResources().getString(R.string.str_cloud_all_day)));
        for (int i = 0; i < 24; i++) {
            // Entry i + 1 is labelled with hour i, so the list holds 25 entries: index 0 is the
            // whole day and index 5 is hour 4. Each call appends, so a second call would give 50
            // entries.
            mHourPickers.add(new HourPickers(i + 1, i +" "+getResources().getString(R.string.str_cloud_hour)));
        }
    }

    private void initSelectHourDialog(){
        initOptionData();
        mHourPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                LogUtil.i("PanoPlayerActivity","initSelectHourDialog: options1 = " + options1);
                binding.tvSelectHour.setText(mHourPickers.get(options1).getHour());
                int curSelectHour;
                // the first option is the whole day, passed on as 24
                if (options1 == 0){
                    curSelectHour = 24;
                }else{
                    // Undo the +1 offset from initOptionData; option 1 is hour 0 and option 24 is
                    // hour 23.
                    curSelectHour = options1 - 1;
                }
                if (mIsSearchCloudRec){

                    initCloudRecEventAggregateView(curSelectHour);
                }else{
                    initRecEventAggregateView(curSelectHour,true);
                }
            }
        }).setLayoutRes(R.layout.dialog_custom_hour_picker_view, new CustomListener() {
            @Override
            public void customLayout(View v) {
                Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSelectHourDialog();
                    }
                });
                Button btnConfirm = (Button) v.findViewById(R.id.btn_confirm);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the wheel's current position to the select listener above, which
                        // updates the label and the event view, before the dialog closes.
                        mHourPickerView.returnData();
                        hideSelectHourDialog();
                    }
                });

            }
        })
                .isDialog(true)
                .setLabels("", "", "")
                .setTextColorCenter(getResources().getColor(R.color.color_0081e2))
                .setLineSpacingMultiplier(2f)
                .setContentTextSize(20)
                .build();
        mHourPickerView.setPicker(mHourPickers);
    }

    private void showSelectHourDialog(){
        if (null != mHourPickerView && null != binding.tvSelectHour){
            for (int i = 0; i < mHourPickers.size(); i++) {
                // This test does not depend on i, so the whole-day text always matches on the
                // first pass. If the label matches no entry, the wheel keeps its previous
                // position.
                if (getResources().getString(R.string.str_cloud_all_day).equals(binding.tvSelectHour.getText().toString())){
                    mHourPickerView.setSelectOptions(0);
                    break;
                }

                // The label holds the text of the chosen entry, so matching the text recovers its
                // index.
                if (mHourPickers.get(i).getHour().equals(binding.tvSelectHour.getText().toString())){
                    mHourPickerView.setSelectOptions(i);
                    break;
                }
            }
            mHourPickerView.show();
        }


    }

    private void hideSelectHourDialog(){
        if (null != mHourPickerView){
            mHourPickerView.dismiss();
        }

    }

    private void startSearchCloudRecThread(int searchModel,String searchDay,int startHour,int endHour,int searchModeInTo){
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        if (null != binding.tvSelectHour){
            // Each new search starts with the label showing the whole day.
            binding.tvSelectHour.setText(R.string.str_cloud_all_day);
        }
        // Bumping the ID means no thread started earlier still holds the current value; each
        // search thread is given the ID it was started with.
        mSearchCloudRecThreadID++;
        SearchCloudRecThread searchCloudRecThread = new SearchCloudRecThread(mSearchCloudRecThreadID,
                searchModel,
                searchDay,
                this,
                startHour,
                endHour,
                searchModeInTo);
        searchCloudRecThread.start();
    }

    private void stopSearchCloudRecThread(){
        // Stopping only moves the ID on; the running search thread is not interrupted.
        mSearchCloudRecThreadID++;
    }

    private void PlayOrPauseVideoCtrl() {
        if (mIsRecordMode) {
            LogUtil.i("PanoPlayerActivity", "Play or puase mIsRecordMode");
            if (mIsReplaying) {

                binding.seekbarVertiialPlayback.setEnabled(false);
                binding.seekbarHorizontalPlayback.setEnabled(false);
                LogUtil.i("PanoPlayerActivity", "Play or puase mIsReplaying");
                // A rec type of 1 is cloud playback; any other value goes through card playback.
                if (mRecType == CLOUD_MODE){
                    LogUtil.i("PanoPlayerActivity", "Play or puase mIsReplaying mRecType == CLOUD_MODE");
                    stopPlayCloudBack();
                }else{
                    LogUtil.i("PanoPlayerActivity", "Play or puase mIsReplaying mRecType == TFCARD_MODE");
                    stopPlayBack();
                }
            } else {
                binding.seekbarVertiialPlayback.setEnabled(true);
                binding.seekbarHorizontalPlayback.setEnabled(true);
                LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying");
                if (mRecType == CLOUD_MODE){
                    LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying mRecType == CLOUD_MODE");
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(mRecordFileInfo);
                    }
                }else {
                    // Segment playback takes priority over whole-file playback when both a segment
                    // and an offset are set.
                    if (mRecSegment != null && mTimeOffset != null) {
                        LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        int curPosition = getCurSeekBarPositionTime();
                        // Playback resumes from the segment start plus the seek bar offset; a
                        // start of 1000 and an offset of 250 give 1250, in whatever unit
                        // getCurSeekBarPositionTime returns.
                        long recTime = mRecStartTime + curPosition;
                        LogUtil.i("PanoPlayerActivity", "restart segment " + curPosition + " " + mRecStartTime);
                        NVTime nvTime = new NVTime(recTime, true);
                        startSegmentPlayBack(mRecSegment, nvTime);
                    } else if (mRecordFileInfo != null) {
                        LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        startPlayBack(mRecordFileInfo);
                    }
                }

            }
        }

        // This runs on every toggle, even outside record mode.
        stopRecFileSearcherThread();
        if (mCountDownTimer != null) {
            // Cancel before start so the countdown restarts from its full length instead of
            // running on.
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
    }

    private void changeViewEnable(boolean isEnable) {
        binding.ivVerticalSensitivityControl.setEnabled(isEnable);
        binding.ivVerticalImageControl.setEnabled(isEnable);
        binding.ivVerticalLightControl.setEnabled(isEnable);
        binding.llVerticalPlayScreenshot.setEnabled(isEnable);
        binding.llVerticalPlayVoice.setEnabled(isEnable);
        binding.llVerticalPlayViewPlayback.setEnabled(isEnable);
        binding.llVerticalPlayPlaymode.setEnabled(isEnable);
        binding.llVerticalPlayMode.setEnabled(isEnable);
        binding.llVerticalPlayViewHorizontal.setEnabled(isEnable);
        // While the speaking label is showing, the speak button keeps its own state and is not
        // changed here.
        if (binding.tvSpeaking.getVisibility() == View.GONE) {
            binding.ivVerticalPlaySpeak.setEnabled(isEnable);
        }
    }

    private void checkDeviceVersionUpdate() {
        LogUtil.i("UPDATETEST","run: Pano -> checkDeviceVersionUpdate");
            if (mLoginHandle != null){
                // Devices reporting version 3 or higher are checked with checkDeviceVersionThread;
                // older ones use VersionInfoThread. With no login handle no check is made.
                if (mLoginHandle.getVersion() >= 3){
                    LogUtil.i("UPDATETEST","run: Pano -> checkDeviceVersionUpdate -> version >= 3");
                    startCheckDeviceVersionThread();
                }else{
                    LogUtil.i("UPDATETEST","run: Pano -> checkDeviceVersionUpdate -> version < 3");
                    startVersionInfoThread();
                }
            }
    }

    private void startCheckDeviceVersionThread() {
        if (mDeviceInfo != null) {
            mCheckDeviceVersionThreadID++;
            mCheckDeviceVersionThread = new checkDeviceVersionThread(mCheckDeviceVersionThreadID);
            mCheckDeviceVersionThread.start();
        }
    }

    private void stopCheckDeviceVersionThread(){
        // Bumping the ID before interrupting means the old thread's ID no longer matches the
        // current one, even if it ignores the interrupt.
        mCheckDeviceVersionThreadID++;
        if (mCheckDeviceVersionThread!=null){
            mCheckDeviceVersionThread.interrupt();
        }
    }

    public void startVersionInfoThread(){
        if (mDeviceInfo != null) {
            mVersionInfoThreadID++;
            mVersionInfoThread = new VersionInfoThread(mVersionInfoThreadID);
            mVersionInfoThread.start();
        }
    }

    public void stopVersionInfoThread(){
        mVersionInfoThreadID++;
        if (mVersionInfoThread != null){
            mVersionInfoThread.interrupt();
        }
    }

    public void startVersionUpdateThread(){
        // Unlike the other start methods, this one does not require mDeviceInfo.
        mVersionUpdateThreadID++;
        mVersionUpdateThread = new VersionUpdateThread(mVersionUpdateThreadID);
        mVersionUpdateThread.start();
    }

    public void stopVersionUpdateThread(){
        mVersionUpdateThreadID++;
        if (mVersionUpdateThread != null){
            mVersionUpdateThread.interrupt();
        }
    }

    public void updateWifiSignalInfoUI(int connectMode,int strength, int dB){
        if (binding.lyWifiSignalInfo != null && binding.ivWifiSignalLevel != null && binding.tvWifiSignalDb != null){
            if (binding.lyWifiSignalInfo.getVisibility() != View.VISIBLE){
                binding.lyWifiSignalInfo.setVisibility(View.VISIBLE);
            }
            // The icons run in reverse: strength 0 shows wifi5 and strength 4 shows wifi1. Values
            // outside 0 to 4 leave the icon as it was, but the dB text is still updated.
            switch (strength){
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
            }
            binding.tvWifiSignalDb.setText(String.valueOf(dB));
        }
    }

    private void startGetH5PayLink(){
        LogUtil.d("WIFI_TAG", "65");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the dialog cancels the request, so the callbacks below send
                    // nothing once the call is cancelled.
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setType("service");
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure caused by the user's cancel is not reported.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is kept in responseData.
                            responseData = response.body().string();
                        }
                        LogUtil.i("PanoPlayerActivity", "run: startGetH5PayLink -> responseData: " + responseData);
                        if (responseData != null) {
                            if (!call.isCanceled()) {
                                try {
                                    JSONObject jSon = new JSONObject(responseData);
                                    // A missing result or error_code field throws JSONException
                                    // and is reported as -1.
                                    int result = jSon.getInt("result");
                                    int errorCode = jSon.getInt("error_code");
                                    if (result == 0 && errorCode == 0) {
                                        String link = jSon.getString("link");
                                        String google_link = jSon.getString("google_link");
                                        // The second link is saved before the main link is
                                        // checked, so it is stored even when the main link is
                                        // empty.
                                        SPUtil.setGooglePlayPaymentLink(PanoPlayerActivity.this, google_link);
                                        if (!link.equals("")){
                                            // Message 10115 with 10000 carries the link; failures
                                            // use 10115 with 10001 and the error code.
                                            sendMsg(10115,10000,errorCode,link);
                                        }else {
                                            // An empty link counts as a local failure, like a
                                            // failed HTTP status, an empty body or bad JSON, all
                                            // reported as -1.
                                            sendFailureMsg(-1);
                                        }
                                    }else {
                                        // A server-side error passes its own error_code on.
                                        sendFailureMsg(errorCode);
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

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10115, 10001, errorCode);
                }
            });
        }else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * The disabled buttons are dimmed to 0.4 alpha. This must cover the same views that
     * searchRecordSucceed restores.
     */
    private void searchRecordFail(){ //搜索不到录像
        binding.ivVerticalPlaybackVoice.setAlpha(0.4f);
        binding.ivVerticalPlaybackVoice.setEnabled(false);
        binding.ivVerticalPlaybackScreenshot.setAlpha(0.4f);
        binding.ivVerticalPlaybackScreenshot.setEnabled(false);
        binding.ivVerticalPlaybackViewHorizontal.setAlpha(0.4f);
        binding.ivVerticalPlaybackViewHorizontal.setEnabled(false);
        binding.ivVerticalPlaybackDownload.setAlpha(0.4f);
        binding.ivVerticalPlaybackDownload.setEnabled(false);
        binding.ivVerticalPlaybackPlaymode.setAlpha(0.4f);
        binding.ivVerticalPlaybackPlaymode.setEnabled(false);
        binding.ivVerticalPlaybackMode.setAlpha(0.4f);
        binding.ivVerticalPlaybackMode.setEnabled(false);
    }

    private void searchRecordSucceed(){ //搜索到录像
        binding.ivVerticalPlaybackVoice.setAlpha(1f);
        binding.ivVerticalPlaybackVoice.setEnabled(true);
        binding.ivVerticalPlaybackScreenshot.setAlpha(1f);
        binding.ivVerticalPlaybackScreenshot.setEnabled(true);
        binding.ivVerticalPlaybackViewHorizontal.setAlpha(1f);
        binding.ivVerticalPlaybackViewHorizontal.setEnabled(true);
        binding.ivVerticalPlaybackDownload.setAlpha(1f);
        binding.ivVerticalPlaybackDownload.setEnabled(true);
        binding.ivVerticalPlaybackPlaymode.setAlpha(1f);
        binding.ivVerticalPlaybackPlaymode.setEnabled(true);
        binding.ivVerticalPlaybackMode.setAlpha(1f);
        binding.ivVerticalPlaybackMode.setEnabled(true);
    }

    /**
     * Holds the activity weakly so a pending tap callback does not keep a finished activity alive.
     * Every path returns false, so the tap is never reported as consumed.
     */
    private static class SingleTapGesture extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<PanoPlayerActivity> mWeakReference;

        public SingleTapGesture(PanoPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PanoPlayerActivity activity = mWeakReference.get();
            if (null == activity) {
                return false;
            }
            LogUtil.i("LYQ_PANO", " isSelectFilter = " + activity.isSelectFilter + " mIsVideoClickable = " + activity.mIsVideoClickable + " mRecPlayMode = " + activity.mRecPlayMode);
            // Taps are ignored while a filter is being selected or while the video is not
            // clickable.
            if (activity.isSelectFilter) {
                return false;
            }
            if (!activity.mIsVideoClickable) {
                return false;
            }

            // In landscape live view, the bottom, left and right menus are shown or hidden
            // together. The right menu is shown only when mMode is 1.
            if (!isPortrait) {
                if (!activity.mIsRecordMode) {
                    /* 实时预览 */
                    LogUtil.i("Test_xhm", " mRecPlayMode = " + activity.mRecPlayMode);
                    if (activity.binding.constraintHorizontalBottomMenuPlay.getVisibility() == View.VISIBLE) {
                        activity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                        activity.binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                        activity.binding.llHorizontalRightMenu.setVisibility(View.GONE);
                    } else {
                        activity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.VISIBLE);
                        activity.binding.constraintHorizontalLeftMenu.setVisibility(View.VISIBLE);
                        if (activity.mMode == 1) {
                            activity.binding.llHorizontalRightMenu.setVisibility(View.VISIBLE);
                        } else {
                            activity.binding.llHorizontalRightMenu.setVisibility(View.GONE);
                        }
                    }
                } else {
                    /* 在录像回放状态下 */
                    if (activity.mRecPlayMode == REC_EVENT_AGGREGATE_MODE) {
                        if (activity.binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                            activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                            activity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                            // Hiding the controls by hand cancels the countdown so onFinish does
                            // not fire later for controls that are already gone.
                            if (null != activity.mCountDownTimer) {
                                activity.mCountDownTimer.cancel();
                            }
                        } else {
                            activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.VISIBLE);
                            if (activity.mMode == 1) {
                                activity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                            }
                            // Cancel before start restarts the countdown from its full length, so
                            // the auto-hide delay is measured from the latest tap.
                            if (null != activity.mCountDownTimer) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                        }
                    } else if (activity.mRecPlayMode == REC_TIME_AXIS_MODE) {
                        if (activity.binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
                            activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                            activity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                            if (null != activity.mCountDownTimer) {
                                activity.mCountDownTimer.cancel();
                            }
                        } else {
                            activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                            if (activity.mMode == 1) {
                                activity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                            }
                            if (null != activity.mCountDownTimer) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                        }
                    }
                }
            } else {
                if (isPortrait) {
                    // In portrait only record mode reacts to taps. Live view ignores them here.
                    if (activity.mIsRecordMode) {
                        if (activity.binding.llVerticalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                            activity.binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                            activity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                            if (null != activity.mCountDownTimer) {
                                activity.mCountDownTimer.cancel();
                            }
                        } else {
                            activity.binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                            activity.binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                            if (null != activity.mCountDownTimer) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                        }

                    }
                }
            }
            return false;
        }
    }

    private void startCheckCloudBind() {
        LogUtil.d("WIFI_TAG", "66");
        // Without network access or device info, this only shows a toast and never opens the
        // loading dialog.
        if (!GlobalDefines.canRequestDataFromNetwork(PanoPlayerActivity.this) || mDeviceInfo == null) {
            showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
            return;
        }
        // Cancelling the dialog cancels the request. Each callback path checks call.isCanceled(),
        // so a cancelled request posts neither a result nor a failure toast.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelCheckDeviceBandStatus();
            }
        });
        OkHttpUtil.checkDeviceBindingStatus(mDeviceInfo.getnDevID(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("PanoPlayerActivity", "checkDeviceBindingStatus onFailure exception: " + e.toString());
                if (!call.isCanceled()) {
                    handleFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        // An OkHttp response body can be read only once, so it is read here into a
                        // string before any other check.
                        responseData = response.body().string();
                    }
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i("PanoPlayerActivity", "checkDeviceBindingStatus responsedata: " + responseData);
                        Bundle data = new Bundle();
                        data.putString("msgData", responseData);
                        // The body goes to mBaseActivityHandler under "msgData" with arg1 629, so
                        // it is handled on the handler's thread rather than on the OkHttp callback
                        // thread.
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.setData(data);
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

            private void handleFailure() {
                if (mBaseActivityHandler != null) {
                    // OkHttp callbacks run on a background thread, so dismissing the dialog and
                    // showing the toast are posted to the handler.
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
    }

    private void getServiceInfoLink() {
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
                if (mBaseActivityHandler != null && strResponse != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed whatever the response holds. The link is
                            // opened only when both result and error_code are 0, and a JSON error
                            // is only printed.
                            dismissLoadingDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(strResponse);
                                if (jsonObject.optInt("result") == 0 && jsonObject.optInt("error_code") == 0) {
                                    H5PayActivity.actionStart(PanoPlayerActivity.this, jsonObject.optString("link"), 0);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 新平台获取录像文件列表
     *
     * @param recYear  年
     * @param recMonth 月
     * @param recDay   日
     */
    public void startGetRecordFilesSegmentNewPlatformThread(int recYear, int recMonth, int recDay) {
        // Clears the previous day's segments and list rows before the new search so they are not
        // shown with the new ones. The adapter is notified only when rows were actually removed.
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
        if (binding.tvSelectHour != null) {
            binding.tvSelectHour.setText(R.string.str_cloud_all_day);
        }

        // Bumping the ID marks every earlier segment thread as stale. Each thread compares its own
        // ID with this field before and after searching and posts nothing when they differ.
        mGetRecordFilesSegmentThreadID++;
        Thread thread = new GetRecordFilesSegmentNewPlatformThread(mGetRecordFilesSegmentThreadID, this, recYear, recMonth, recDay);
        thread.start();
    }

    /**
     * 停止获取新平台录像文件列表
     */
    public void stopGetRecordFilesSegmentNewPlatformThread() {
        // The ID bump makes a running thread discard its result, and RecordFileHelper.cancel()
        // asks the helper to stop the current query.
        mGetRecordFilesSegmentThreadID++;
        RecordFileHelper.cancel();
    }

    /**
     * 获取播放句柄
     *
     * @param iPlayType 1表示实时预览，2表示录像回放，3表示下载回放
     * @param bNew      是否生成新句柄
     * @return 播放句柄
     */
    private int getPlayID(int iPlayType, boolean bNew) {
        // Each play type keeps its own counter, so advancing one leaves the others unchanged. With
        // bNew, the counter is incremented before it is returned: a live ID of 4 becomes 5, and 5
        // is returned. Any type other than 1, 2 or 3 returns 0.
        int iReturnID = 0;
        if (iPlayType == 1) {
            if (bNew) {
                mLivePlayID++;
            }
            iReturnID = mLivePlayID;
        } else if (iPlayType == 2) {
            if (bNew) {
                mReplayPlayID++;
            }
            iReturnID = mReplayPlayID;
        } else if (iPlayType == 3) {
            if (bNew) {
                mDownloadPlayID++;
            }
            iReturnID = mDownloadPlayID;
        }

        return iReturnID;
    }

    /**
     * Auto-hides the playback controls when the countdown ends; onTick only logs. onFinish hides
     * the controls of both orientations, whichever one is currently on screen.
     */
    static class HidePlayImgTimeCount extends CountDownTimer {
        WeakReference<PanoPlayerActivity> mWeakReference;

        public HidePlayImgTimeCount(PanoPlayerActivity activity, long jMillisInFuture, long jCountDownInterval) {
            super(jMillisInFuture, jCountDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long l) {
            LogUtil.i("Hide_img", "onTick");
        }

        @Override
        public void onFinish() {
            LogUtil.i("Hide_img", "onFinish");
            PanoPlayerActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            if (null != activity.binding.ivVerticalRestartPlay) {
                activity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            }
            if (null != activity.binding.llHorizontalPlaybackProgressControl) {
                activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
            }
            if (null != activity.binding.llHorizontalPlaybackTimeAxis) {
                activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
            }
            if (null != activity.binding.llVerticalPlaybackProgressControl) {
                activity.binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
            }
            if (null != activity.binding.llPanoPlaybackHorizontalRightMenu) {
                activity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
            }
        }
    }

    public class RecFileSearcherThread extends Thread {
        private int mSearchID;
        private int mThreadID;
        private DeviceInfo info;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;
        private WeakReference<PanoPlayerActivity> mWeakReference;

        public RecFileSearcherThread(DeviceInfo info, int iSearchID, int iThreadID, PanoPlayerActivity activity, int year, int month, int day) {
            this.mSearchID = iSearchID;
            this.info = info;
            this.mThreadID = iThreadID;
            this.mRecMonth = month;
            this.mRecDay = day;
            this.mRecYear = year;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            int iSearchResult = -257;
            PanoPlayerActivity activity = mWeakReference.get();
            // The search runs only if this thread's ID still equals mRecFileSearcherThreadID.
            // Otherwise iSearchResult keeps -257 and the failure message below is still sent.
            if (mThreadID == mRecFileSearcherThreadID && !interrupted() && mLoginHandle != null) {
                // The helper receives the month minus one (a month of 3 is sent as 2). The search
                // window is the whole day, 00:00:00 to 23:59:59.
                iSearchResult = RecordFileHelper.getRecordFiles(mLoginHandle, activity.mBaseActivityHandler, 0, mSearchID,
                        (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59,
                        info.getnDevID(), info.getP2pIdx());
                LogUtil.i("RecFileSearcher", "Seache result " + iSearchResult);
            } else {
                LogUtil.i("RecFileSearcher", "Seache result fail");
            }

            // -257 is the default when the search did not run. Both it and 259 are reported as
            // what 10600, arg1 262, arg2 -257.
            if (iSearchResult == -257 || iSearchResult == 259) {
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = 10600;
                message.arg1 = 262;
                message.arg2 = -257;
                mBaseActivityHandler.sendMessage(message);
            }
        }
    }

    private class GetRecordFilesSegmentThread extends Thread {
        private WeakReference<PanoPlayerActivity> mWeakReference;

        /**
         * Caps the loop at two calls, which allows one retry after a re-login.
         */
        private int runCount = 2;

        private int mThreadID;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public GetRecordFilesSegmentThread(int iThreadID, PanoPlayerActivity activity, int year, int month, int day) {
            this.mThreadID = iThreadID;
            this.mWeakReference = new WeakReference<>(activity);
            this.mRecYear = year;
            this.mRecMonth = month;
            this.mRecDay = day;
        }

        @Override
        public void run() {
            PanoPlayerActivity activity = mWeakReference.get();
            if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                int iSearchResult;
                // A handle whose getnResult is 256 counts as logged in. Otherwise, if a handle
                // exists, its result is forwarded as arg1 263.
                if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                    LogUtil.i("PanoPlayerActivity", "enter run login success");
                    iSearchResult = -257;
                    // A result of -5 triggers Functions.SettingLogin and one more attempt with the
                    // new handle. Any other result ends the loop. If the second attempt also gives
                    // -5, that code is what gets reported.
                    for (int i = 0; i < runCount; i++) {
                        iSearchResult = RecordFileHelper.getRecordFilesSegment(mLoginHandle, activity.mBaseActivityHandler, 0, 0,
                                (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59,
                                mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);

                        LogUtil.i("PanoPlayerActivity", "getRecordFilesSegment " + "result " + iSearchResult);
                        if (iSearchResult == -5) {
                            // 登录失效时重新登录后再试
                            try {
                                mLoginHandle = Functions.SettingLogin(mDeviceInfo, activity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    LogUtil.i("Test_2", "return");
                    // The ID is checked again after the blocking calls. A newer start or a stop
                    // bumps mGetRecordFilesSegmentThreadID, so a stale result is dropped instead
                    // of being posted.
                    if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                        LogUtil.i("Test_2", "return1");
                        // Any result other than 256 is forwarded as arg1 273 with the raw code in
                        // arg2.
                        if (iSearchResult != 256) {
                            LogUtil.i("Test_2", "return2");
                            Message message = activity.mBaseActivityHandler.obtainMessage();
                            message.arg1 = 273;
                            message.arg2 = iSearchResult;
                            activity.mBaseActivityHandler.sendMessage(message);
                        } else if (iSearchResult == -257 || iSearchResult == 259) {
                            Message message = activity.mBaseActivityHandler.obtainMessage();
                            message.arg1 = 273;
                            message.arg2 = -257;
                            activity.mBaseActivityHandler.sendMessage(message);
                        }
                    }
                } else if (mLoginHandle != null && mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                    Message message = activity.mBaseActivityHandler.obtainMessage();
                    message.arg1 = 263;
                    message.arg2 = mLoginHandle.getnResult();
                    activity.mBaseActivityHandler.sendMessage(message);
                }
            }
        }
    }

    public class SearchCloudRecThread extends Thread
    {
        private int mDeviceID;
        private int mThreadID;
        private String mAccessToken;
        private WeakReference<PanoPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public SearchCloudRecThread(int threadID, int deviceID, String token, PanoPlayerActivity panoPlayerActivity,
                                    int recYear, int recMonth, int recDay)
        {
            this.mDeviceID = deviceID;
            this.mAccessToken = token;
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<PanoPlayerActivity>(panoPlayerActivity);
            this.mRecYear = recYear;
            this.mRecMonth = recMonth;
            this.mRecDay = recDay;
        }

        @Override
        public void run()
        {
            super.run();
            LogUtil.i("CloudRec", "run ");
            PanoPlayerActivity panoPlayerActivity = mWeakReference.get();
            // Starts at -257 so that, if the search is skipped, the value already falls in the
            // branch that reports a failure.
            int nSearchResult = -257;

            // The activity is held weakly so this thread does not keep it alive; once it has been
            // collected, nothing is searched or sent.
            if (panoPlayerActivity != null && mThreadID == mSearchCloudRecThreadID)
            {
                LogUtil.i("CloudRec", "test 2");
                    LogUtil.i("CloudRec", "test 3");
                    LogUtil.i("CloudRec",
                            " CloudRec search data Year = " + this.mRecYear + " Month = " + this.mRecMonth +
                                    " Day = " + this.mRecDay);
                    LogUtil.i("CloudRec", " CloudRec search IP = " + GlobalDefines.sEcsIP + " Port = " + GlobalDefines.sEcsPort);
                    // The month is sent one lower than mRecMonth, so a caller giving 12 sends 11.
                    // The window from 00:00:00 to 23:59:59 covers the whole chosen day.
                    nSearchResult = CloudServiceHelper.Cloud_getRecordFileServer(0, mAccessToken,
                            GlobalDefines.sLoginUserId, panoPlayerActivity.mBaseActivityHandler,
                            mDeviceInfo.getnDevID(), GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, 0, 0,
                            (short) this.mRecYear, (short) (this.mRecMonth - 1), (short) this.mRecDay, (short) 0, (short) 0, (short) 0, (short) 23,
                            (short) 59, (short) 59);
                    LogUtil.i("CloudRec", " CloudRec search result " + nSearchResult);
            }

            if ((panoPlayerActivity != null) && (mThreadID == mSearchCloudRecThreadID))
            {
                // Only -257 and 259 raise message 10601 (arg1 262, arg2 -257); other results send
                // nothing from this thread.
                if (-257 == nSearchResult ||
                        259 == nSearchResult)
                {
                    Message msg = panoPlayerActivity.mBaseActivityHandler.obtainMessage();
                    msg.what = 10601;
                    msg.arg1 = 262;
                    msg.arg2 = -257;
                    panoPlayerActivity.mBaseActivityHandler.sendMessage(msg);
                }
            }

        }
    }

    private class checkDeviceVersionThread extends Thread
    {
        private int runCount = 2;
        private int mThreadID;

        public checkDeviceVersionThread(int id)
        {
            this.mThreadID = id;
        }

        @Override
        public void run()
        {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(PanoPlayerActivity.this,
                    mDeviceInfo);
            // Checked again after loginForSetting because the login blocks, and a newer check may
            // have been started meanwhile.
            if (mThreadID != mCheckDeviceVersionThreadID)
            {
                return;
            }
            if (Thread.interrupted())
            {
                return;
            }
            LogUtil.i("PanoPlayerActivity", "run 200");
            VersionConfigInfo versionUpdate = null;
            if (loginHandle != null && loginHandle.getnResult() == 256)
            {
                LogUtil.i("UPDATETEST", "login RESULT_CODE_SUCCESS");
                LogUtil.i("UPDATETEST", "version update loginHandle " + loginHandle.getnResult());
                // At most runCount (2) version queries. On -276 the thread logs in again; if that
                // login throws, the old handle is reused. A second -276 ends the loop and sends
                // nothing.
                for (int i = 0; i < runCount; i++)
                {
                    versionUpdate = DeviceVersionSetting.getVersionUpdate(mDeviceInfo, loginHandle);
                    // On -276 log in again and retry
                    if (versionUpdate != null && versionUpdate.getnResult() == -276)
                    {
                        LogUtil.i("UPDATETEST", "getVersionUpdate" + versionUpdate.getnResult());
                        try
                        {
                            loginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        break;
                    }
                }
            }
            else
            {
                // Login failed: report 257 with arg2 1001, the same code that a null query result
                // gets below.
                if (mThreadID == mCheckDeviceVersionThreadID && !Thread.interrupted())
                {
                    LogUtil.i("UPDATETEST", "run: Pano -> \u767b\u5f55\u5931\u8d25");
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.what = 257;
                    msg.arg2 = 1001;
                    mBaseActivityHandler.sendMessage(msg);
                    return;
                }
            }

            if (versionUpdate == null)
            {
                if (mThreadID != mCheckDeviceVersionThreadID || Thread.interrupted())
                {
                    return;
                }
                LogUtil.i("UPDATETEST", "HANDLE_UPDATE_CHECK_RESPONSE2");
                sendMsg(257, 0, 1001);
            }
            else if (mThreadID == mCheckDeviceVersionThreadID && !Thread.interrupted())
            {
                final int result = versionUpdate.getnResult();
                LogUtil.i("UPDATETEST", "HANDLE_UPDATE_CHECK_RESPONSE1 -> result = " + result);
                // Only 256 is reported, with arg2 1000; any other non-null result is dropped
                // silently.
                if (result == 256)
                {
                    sendMsg(257, result, 1000);
                }
            }
        }
    }

    private class VersionInfoThread extends Thread
    {
        private int runCount = 2;
        private int mThreadID;

        public VersionInfoThread(int threadID)
        {
            this.mThreadID = threadID;
        }

        @Override
        public void run()
        {
            LoginHandle cloudloginHandle = GlobalDefines.getNewLoginHandle(PanoPlayerActivity.this, mDeviceInfo);
            int runCount1 = 0;
            // Up to runCount more attempts while the handle is null or -257, so getNewLoginHandle
            // runs at most three times. After that, loginForSetting is the fallback for any result
            // other than 256.
            while (runCount1 < this.runCount && (cloudloginHandle == null || cloudloginHandle.getnResult() == -257))
            {
                cloudloginHandle = GlobalDefines.getNewLoginHandle(PanoPlayerActivity.this, mDeviceInfo);
                runCount1++;
            }
            if (cloudloginHandle == null || cloudloginHandle.getnResult() != 256)
            {
                cloudloginHandle = GlobalDefines.loginForSetting(PanoPlayerActivity.this, mDeviceInfo);
            }
            VersionConfigInfo versionInfo = null;
            if (mThreadID == mVersionInfoThreadID && !Thread.interrupted() && cloudloginHandle != null && cloudloginHandle.getnResult() == 256)
            {
                LogUtil.i("UPDATETEST", "run: pano -> \u6210\u529f");
                for (int j = 0; j < this.runCount; j++)
                {
                    versionInfo = DeviceVersionSetting.getVersionInfo(mDeviceInfo, cloudloginHandle);
                    // Results other than -276 and 256, including null, fall through and use up one
                    // of the two query attempts.
                    if (versionInfo == null || versionInfo.getnResult() != -276)
                    {
                        if (versionInfo != null && versionInfo.getnResult() == 256)
                        {
                            break;
                        }
                    }
                    else
                    {// -276: log in again before retrying
                        try
                        {
                            cloudloginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                            int index = 0;
                            // The re-login is retried up to runCount more times while it gives
                            // null or -257. Any final result other than 256 stops the queries,
                            // leaving versionInfo at -276, which is not reported.
                            while (index < this.runCount && (cloudloginHandle == null || cloudloginHandle.getnResult() == -257))
                            {
                                cloudloginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                                index++;
                            }
                            if (cloudloginHandle == null)
                            {
                                break;
                            }
                            if (cloudloginHandle.getnResult() != 256)
                            {
                                break;
                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (versionInfo != null && mThreadID == mVersionInfoThreadID && !Thread.interrupted())
            {
                int result1 = versionInfo.getnResult();
                // Only 256 is reported; arg2 carries the device's getnDeviceVersionUpdate value.
                if (result1 == 256)
                {
                    sendMsg(257,
                            result1, versionInfo.getnDeviceVersionUpdate());
                }
            }
        }
    }

    private class VersionUpdateThread extends Thread
    {
        private int runCount = 2;
        private int mThreadID;

        public VersionUpdateThread(int threadID)
        {
            this.mThreadID = threadID;
        }

        @Override
        public void run()
        {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(PanoPlayerActivity.this,
                    mDeviceInfo);
            if (mThreadID != mVersionUpdateThreadID)
            {
                return;
            }
            if (Thread.interrupted())
            {
                return;
            }
            // The update is requested only when DEVICE_UPDATE equals HAS_NEW_VERSION; otherwise
            // the thread exits before any request.
            if (DEVICE_UPDATE != HAS_NEW_VERSION)
            {
                return;
            }
            LogUtil.i("PanoPlayerActivity", "run 100");
            if (loginHandle != null && loginHandle.getnResult() == 256)
            {
                VersionConfigInfo deviceVersion = null;
                for (int j = 0; j < runCount; j++)
                {
                    // setVersionUpdate is given the time in whole seconds, not milliseconds.
                    long nSystemTime = System.currentTimeMillis() / 1000;
                    deviceVersion = DeviceVersionSetting.setVersionUpdate(mDeviceInfo, loginHandle, nSystemTime);
                    LogUtil.i("versionTest", "run: VersionUpdateThread -> deviceVersion = " + deviceVersion);
                    // On -276 log in again and retry
                    if (deviceVersion == null || deviceVersion.getnResult() != -276) {
                        break;
                    }
                    try
                    {
                        loginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                // After an accepted update request, the cached abilities for this device ID are
                // cleared.
                if (deviceVersion != null && deviceVersion.getnResult() == 256) {
                    DeviceManager.getInstance().clearDevAbilityCache(mDeviceInfo.getnDevID());
                }
            }
        }
    }

    private class GetRecordFilesSegmentNewPlatformThread extends Thread
    {
        private int runCount = 2;
        private int mThreadID = 0;
        private final LockObj lockObj = new LockObj();
        private WeakReference<PanoPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public GetRecordFilesSegmentNewPlatformThread(int threadID, PanoPlayerActivity activity,
                int recYear, int recMonth, int recDay)
        {
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<>(activity);
            this.mRecYear = recYear;
            this.mRecMonth = recMonth;
            this.mRecDay = recDay;
        }

        @Override
        public void run()
        {
            PanoPlayerActivity activity = mWeakReference.get();
            // Each worker keeps the ID it was built with and compares it to the activity's current
            // ID field; once a newer thread of the same kind is started, results from the older
            // one are dropped.
            if (mThreadID != mGetRecordFilesSegmentThreadID || Thread.interrupted())
            {
                return;
            }
            // The thread reuses the activity's mLoginHandle and never logs in itself. The failure
            // message carries 263 with the login result, or -257 when there is no handle.
            if (mLoginHandle == null || mLoginHandle.getnResult() != 256)
            {
                if (mThreadID == mGetRecordFilesSegmentThreadID)
                {
                    if (!Thread.interrupted())
                    {
                        Message msg = activity.mBaseActivityHandler.obtainMessage();
                        msg.arg1 = 263;
                        msg.arg2 = (mLoginHandle != null) ? mLoginHandle.getnResult() : -257;
                        activity.mBaseActivityHandler.sendMessage(msg);
                    }
                }
            }
            else
            {
                int getSegmentResult = -257;
                for (int i = 0; i < runCount; i++)
                {
                    // The same one-lower month and full-day window as the cloud search are used
                    // here.
                    getSegmentResult = RecordFileHelper.getRecordFilesSegmentNewPlatform(
                            mLoginHandle, 2, 15,
                            (short) this.mRecYear, (short) (this.mRecMonth - 1), (short) this.mRecDay,
                            (short) 0, (short) 0, (short) 0,
                            (short) 23, (short) 59, (short) 59, activity.mBaseActivityHandler);
                    LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: searchResult=" + getSegmentResult);
                    // On 1104 renew the session keys, fetching a fresh device key first if needed
                    if (getSegmentResult == 1104)
                    {
                        KeyExchangeHttpsResult exchangeResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken,
                                mLoginHandle.getnDeviceID(), 1, mDeviceInfo.getpKey(), 30000);
                        if (exchangeResult.getResult() == 256)
                        {
                            if (mLoginHandle != null)
                            {
                                mLoginHandle.setSid(exchangeResult.getSid());
                                mLoginHandle.setsKey(exchangeResult.getsKey());
                            }
                        }
                        else if (exchangeResult.getResult() == 1103 && mDeviceInfo != null)
                        {
                            OkHttpUtils.getDevicePKey(mLoginHandle.getnDeviceID(),
                                    new okhttp3.Callback()
                                    {
                                        @Override
                                        public void onFailure(Call call, IOException e)
                                        {
                                            lockObj.notifyUnlock();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException
                                        {
                                            final String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                            if (pKey != null)
                                            {
                                                boolean ret = DatabaseManager.updateDevicePKey(
                                                        mLoginHandle.getnDeviceID(), pKey);
                                                LogUtil.d("PanoPlayerActivity",
                                                        "getDevicePKey onResponse:" + " updateDevicePKey=" + ret);
                                                if (mDeviceInfo != null)
                                                {
                                                    mDeviceInfo.setpKey(pKey);
                                                }

                                                // If the lock already reports unlocked, the new pKey
                                                // is still saved to the database and to mDeviceInfo,
                                                // but no key exchange is run from this callback.
                                                if (lockObj.isUnlock())
                                                {
                                                    return;
                                                }

                                                LogUtil.d("PanoPlayerActivity",
                                                        "GetRecordFilesSegmentNewPlatformThread run: keyExchange start!");
                                                KeyExchangeHttpsResult exchangeResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken,
                                                        mLoginHandle.getnDeviceID(), 1, pKey, 30000);
                                                if (exchangeResult.getResult() == 256)
                                                {
                                                    if (mLoginHandle != null)
                                                    {
                                                        mLoginHandle.setSid(exchangeResult.getSid());
                                                        mLoginHandle.setsKey(exchangeResult.getsKey());
                                                    }
                                                }
                                                LogUtil.d("PanoPlayerActivity",
                                                        "GetRecordFilesSegmentNewPlatformThread run: keyExchange end!");
                                            }

                                            lockObj.notifyUnlock();
                                        }
                                    });
                            LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait start!");
                            // Waits at most 30000 ms for the pKey request; both callbacks call
                            // notifyUnlock, so a failure or a finished response ends the wait
                            // early. Either way the loop then moves on, and if this was the last
                            // of the two attempts, 1104 is what gets reported.
                            lockObj.waitLock(30000L);
                            LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait end!");
                        }
                        else
                        {
                            break;
                        }
                    }
                    else if (getSegmentResult != -257)
                    {
                        break;
                    }
                }

                LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: end searchResult=" + getSegmentResult);
                if (mThreadID == mGetRecordFilesSegmentThreadID)
                {
                    if (!Thread.interrupted())
                    {
                        // Only failures are reported from here; on 256 nothing is sent by this
                        // thread, and the activity handler passed to the SDK call is the only
                        // other route for results.
                        if (getSegmentResult != 256)
                        {
                            Message msg = activity.mBaseActivityHandler.obtainMessage();
                            msg.arg1 = 273;
                            msg.arg2 = getSegmentResult;
                            activity.mBaseActivityHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }
    }
}
