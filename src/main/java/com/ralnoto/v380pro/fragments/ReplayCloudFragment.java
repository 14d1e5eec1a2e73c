package com.ralnoto.v380pro.fragments;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.app.hubert.guide.core.Controller;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.AITagPointInfo;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.ad.RewardVideoAdManager;
import com.ralnoto.v380pro.adapters.AIDetectionTagAdapter;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.adapters.ReplayAiTagAdapter;
import com.ralnoto.v380pro.adapters.ReplayCloudAdapter;
import com.ralnoto.v380pro.adapters.ReplayRecDownloadListAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.AIDetectionTagInfo;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.CloudRecFileBucketInfo;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.ui.CloudServicePromotionDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.ui.GuideBuyUcloudDialog;
import com.ralnoto.v380pro.ui.RewardVideoAdLoadingDialog;
import com.ralnoto.v380pro.ui.ScreenshotPopWindow;
import com.ralnoto.v380pro.ui.UnlockCountdownTipsDialog;
import com.ralnoto.v380pro.ui.UnlockSucceededTipsDialog;
import com.ralnoto.v380pro.ui.calendar.CalendarView;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CanClickUtil;
import android.os.Bundle;
import android.os.Message;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import java.io.Serializable;
import android.util.Pair;
import android.view.MotionEvent;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.example.hyfisheyepano.RenderInfo;
import com.example.hyfisheyepano.onRenderInfoChangeListener;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import android.widget.AbsListView;
import android.widget.SeekBar;
import com.ralnoto.v380pro.utils.SPUtil;
import java.util.ArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.widgets.ScreenNameView;
import java.text.ParseException;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.v380pro.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;
import android.view.WindowManager;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.v380pro.entities.DeviceTimezone;
import java.util.TimeZone;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.graphics.Bitmap;
import com.ralnoto.v380pro.utils.ScreenshotUtils;
import java.io.File;
import java.io.FileOutputStream;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import com.ralnoto.v380pro.activities.AlbumPlayVideoActivity;
import com.ralnoto.v380pro.activities.AlbumViewImageActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.entities.AlbumImageInfo;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import java.util.Objects;
import org.libpag.PAGFile;
import org.libpag.PAGImageView;
import android.text.TextUtils;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.SelectDownloadScreenDialog;
import com.ralnoto.v380pro.ui.UCloudRecFileShareDialog;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.httpDownload.IHttpDownloadCallback;
import java.io.IOException;
import java.util.Collections;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.v380pro.entities.network.S3RecDeleteReqParams;
import com.ralnoto.v380pro.entities.network.UCloudRecDelete;
import com.ralnoto.v380pro.json.DeleteS3RecJsonParse;
import okhttp3.Callback;
import org.json.JSONArray;
import android.util.Base64;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.v380pro.utils.CloudStorageCacheManager;
import com.ralnoto.v380pro.json.DeviceUCloudInfoParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.sdk.cloudStorage.DownloadConfigCache;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.json.BuckListJsonParse;
import com.ralnoto.v380pro.utils.CloudReplayRecordParser;
import com.ralnoto.sdk.json.S3DateListJsonParse;
import com.ralnoto.v380pro.json.UCloudRecCatalogJsonParse;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.HashMap;
import android.graphics.drawable.BitmapDrawable;
import com.ralnoto.sdk.cloudStorage.BucketConfigManager;
import com.ralnoto.sdk.cloudStorage.CloudCredential;
import com.ralnoto.sdk.cloudStorage.CloudStorageClient;
import com.ralnoto.sdk.cloudStorage.CloudStorageFactory;
import com.ralnoto.sdk.cloudStorage.CredentialsCallback;
import com.ralnoto.sdk.cloudStorage.DownloadParams;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageJsonParse;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageListJsonParse;
import com.ralnoto.v380pro.utils.Aes;
import java.util.TimerTask;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.example.hyfisheyepano.OnSwipeListener;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyeContextInfo;
import com.ralnoto.v380pro.utils.CloudReplayTimeUtils;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyeContextInfo;
import com.ralnoto.v380pro.entities.DeviceAiAlarmServiceInfo;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import com.ralnoto.v380pro.json.DeviceBindingStatus2Parse;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.V380ProApplication;
import com.ralnoto.v380pro.ad.AdAppearScene;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import com.ralnoto.v380pro.widgets.AdFreeTimeClaimView;
import com.ralnoto.sdk.tools.IOManager;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private static final String TAG = "ReplayCloudFragment";
    private static final String ACTION = "ACTION";
    private static final String ITEM_INFO = "ITEM_INFO";
    private static final String BIND_STATUS = "BIND_STATUS";
    private static final String CLOUD_QUERY_GENERATION = "cloud_query_generation";

    private final String TAG_AI = "ReplayCloudFragment_AiTag";
    private final String TYPE = "TYPE";
    private final String REC_DATA = "REC_DATA";
    private final String SEEK_TIME = "SEEK_TIME";
    private final String DOWNLOAD_POSITION = "DOWNLOAD_POSITION";
    private final String DATE_FORMAT = "yyyy-MM-dd";
    private final String DATE_FORMAT_MONTH_DAY = "MM-dd";
    private final int VIEW_TYPE_4G_FLOW_NOT_ENOUGH = 7;
    private final int PLAY = 0;
    private final int DOWNLOAD = 1;
    private final int THUMBNAIL = 2;
    private final int TYPE_UPDATE = 0;
    private final int TYPE_ADD = 1;
    private final int TYPE_CANCEL = 2;
    private final int SKIP_SEGMENT_TIME = 3;
    private final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT2 = 60;
    private final int POPUP_WINDOW_PLAY_MODE_WALL_WIDTH2 = 58;
    private final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT2 = 60;
    private final int EXPAND_LAYOUT_MINIMUM_HEIGHT = 850;
    private final int EXPAND_LAYOUT_OVERLAP_TIME_RULER_BOTTOM_HEIGHT = 270;
    private final int EXPAND_LAYOUT_OVERLAY_TIME_RULER_TOP_HEIGHT = 210;
    private final int EXPAND_LAYOUT_OVERLAY_EVENT_GROUP_FIRST_ROW = 255;
    private final int EXPAND_LAYOUT_SHADOW_HEIGHT = 15;
    private final int REC_DATA_REFRESH_TYPE_DEFAULT = 0;
    private final int REC_DATA_REFRESH_TYPE_IMMEDIATELY = 1;
    private final int REC_DATA_REFRESH_TYPE_TIMER = 2;
    private final int REC_DATA_REFRESH_TYPE_DELETE = 3;
    private final int REC_DATA_REFRESH_TYPE_LOCK_FILE = 4;
    private final long TIME_OF_SHOW_PROGRESS_CONTROL = 3000L;
    private final long TIME_OF_HIDE_PLAY_SPEED_TIPS = 3000L;

    /**
     * 24 × 60 × 60 × 1000 = 86400000 ms.
     */
    private final long TIME_ONE_DAY = 86400000L;

    private final long DOWNLOAD_PROGRESS_UPDATE_DURATION = 1200L;
    private final long EXPAND_LAYOUT_REFRESH_ANIMATOR_DURATION = 150L;
    private final long EXPAND_LAYOUT_ANIMATOR_DURATION = 250L;

    /**
     * 300000 ms is five minutes, counted in 1000 ms steps.
     */
    private final long MILLIS_IN_FUTURE = 300000L;

    private final long COUNT_DOWN_INTERVAL = 1000L;

    private int mMode;

    private int mCamType = 0;

    private int mDeviceID;
    private int mAiStatus;

    private String mKey = "";

    private int mTimezoneDeviceId;
    private boolean mTimezoneReady;
    private boolean mReuseTimezoneForNextSearch;

    /**
     * Field defaults apply to this group too. The generation starts at 0, the user id and app mode
     * at 0, and mTimezoneRequest is null until a request is made.
     */
    private long mCloudQueryGeneration;

    private int mCloudQueryUserId;
    private int mCloudQueryAppMode;
    private DeviceTimezoneRepository.Request mTimezoneRequest;
    private MediaPlayerActivity mActivity;
    private int mAction;

    /**
     * -1 means no view type has been chosen yet.
     */
    private int mViewType = -1;

    private HSMediaPlayer mHSMediaPlayer;
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSP;
    private List<TextView> mTvMultiCamLabelList;
    private FrameLayout mLayoutMultiCamLabelRoot;
    private boolean mIsMultiCamLabelVisible;

    /**
     * These lists have no initializers and stay null until something assigns them. Code reading
     * them before that point must allow for null.
     */
    private List<UCloudRecFileInfo> mAllRecInfoList, mPeriodRecInfoList, mRecDownloadList;

    private List<Integer> mCloudRecFileBucketIndexList, mRecDownloadUpdateList;
    private List<CloudRecFileBucketInfo> mCloudRecFileBucketInfoList;
    private List<String> mRecordingFilePathList;
    private List<UCloudRecFileInfo> mSelectedRecFileList;
    private Controller mGuideController;
    private GuideBuyUcloudDialog mGuideBuyUcloudDialog;
    private boolean isNewCloudStorage;

    private boolean mIsFirstEnter = true;
    private boolean mIsEnterOperation = true;

    private boolean mIsReplaying;

    private boolean mIsViewEnable = true;
    private boolean mIsTimeRulerMode = true;
    private boolean mIsExpandBottomLayout = false;
    private boolean mIsEditMode = false;
    private boolean mIsPlayCompleted = false;
    private boolean mIsDelayPlay = false;
    private boolean mIsPlaySound = true;
    private boolean mIsPlayVoice = true;
    private boolean mIsOpenPicInPic = false;
    private boolean mIsDevSpliceDoubleChannel = true;
    private boolean mIsPanoDevice = false;
    private boolean mIsSeekTime = false;
    private boolean mIsSearchTodayRec = true;
    private boolean mIsSearchingRecData = false;
    private boolean mIsClickStop = false;
    private boolean mIsFirstReplay = true;
    private boolean mIsTouchSeekbar = false;
    private boolean mIsTimeBarMoving = false;
    private boolean mIsUpdateDownloadProgress = false;
    private boolean mIsShowRecDownloadList = false;
    private boolean mIsPortrait = true;
    private boolean mIsNeedRefreshEventList = false;
    private boolean mIsNeedChangeToEventGroup = true;
    private boolean mIsNeedRefreshRecDataAfterDownload = false;
    private boolean mIsSupportShareUCloudRec = true;
    private boolean mIsLockFileSelected = false;
    private boolean mIsShowReplayGuide = false;
    private boolean mIsShowAppRatingByDeveloper = false;

    private boolean mIsOnPause;
    private boolean mIsCheckWhetherS3;
    private boolean mIsInitPlayMode;
    private boolean mSuppressCloudReplayPromotions;
    private boolean mAwaitingCloudService;
    private boolean mApplyingCloudEntry;

    /**
     * Starts at 0, like every long field here, until the first value is assigned.
     */
    private long mCloudEntryGeneration;

    private Timer disTimestampTimer = null;

    private int mNormalPlanStatus;
    private int mMiniPlanStatus;
    private int mBindStatus;
    private int mVsPos;
    private int mVideoSplicing;
    private int mCurPlayType;
    private int mFirstVisibleItem;
    private int mCurrentReplayPositionTime;
    private int mDownloadTotalCount;
    private int mDownloadFinishCount;
    private int mMaxProgress;
    private int mCurrentProgress;
    private int mCurrentScrollState;
    private int mCurrentBottomExpandLayoutHeight;
    private int mOverlayTimeRulerTopLayoutHeight;
    private int mOverlayTimeRulerBottomLayoutHeight;
    private int mOverlayEventGroupFirstRowLayoutHeight;
    private int mGoPayCloudServiceDid;
    private int mRecDataRefreshType;
    private int mRecListPosition;
    private long lLastSaveAxisTime;
    private long lLastRefreshRecDataTime;
    private int mStartPeriod;
    private int mEndPeriod;
    private int mCurrentFistPosition;
    private int mCurrentLastPosition;
    private int mPlayerContainerWidth;
    private int mPlayerContainerHeight;
    private int mAiDiscountType;
    private int mAiStatusRetryCount;

    //云服务状态轮询次数
    private int mCloudServiceStatusRetryCount;

    /**
     * 1 is normal speed, and recording is allowed only at this speed.
     */
    private float mPlaySpeed = 1;

    private int mAiFilterTag;
    private int mUpdateDownloadProgressThreadID;

    private UpdateDownloadProgressThread mUpdateDownloadProgressThread = null;

    private int mGetS3RecThumbnailThreadID;
    private String mGetRecFileHost;
    private int mEcsPort;
    private String mEcsIP;

    private GestureDetector mGestureDetector = null;
    private ScreenshotPopWindow mScreenshotPopWindow = null;
    private PopupWindow mPlayModeSettingPopupWindow = null;

    //双目显示模式
    private int mDoubleChannelDisplayMode;

    private long mRecordDuration;
    private RecordCountDownTimer mRecordCountDownTimer;

    //双目模式下的主窗口通道
    private int mDoubleChannelMainWindowChn;

    private boolean mIsRecording = false;
    private ReplayTimeContext mReplayTimeContext = ReplayTimeContext.phoneFallback();
    private ReplayCloudAdapter mReplayCloudAdapter = null;
    private ReplayRecDownloadListAdapter mRecDownloadListAdapter = null;
    private CommonBottomDialog mStopPlayBottomDialog = null;
    private CommonBottomDialog mStopDownloadBottomDialog = null;
    private CommonBottomDialog mDeleteRecFileBottomDialog = null;
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog = null;

    private Device4GCardInfo.DataBean mDevice4GDataBean;
    private List<CalendarView.DateInfo> mDateList;
    private Date mDate;
    private String mCurrentSelectedDate;
    private String mCurrentFirstDownloadRecName;

    private ReplayAiTagAdapter mReplayAiTagAdapter = null;

    private PreviewRecentRecordingsAdapter.ItemInfo mActionInfo;
    private List<AiTagInfo> mAiDetectionRecInfoList;
    private List<AIDetectionTagInfo> mAiTagInfoList;

    private AIDetectionTagAdapter mAIDetectionTagAdapter = null;

    private List<AITagPointInfo.AITagPointData> mAiTagData;
    private int mAiTagRecListPosition;
    private UCloudRecFileInfo mUCloudRecFileInfo;
    private AiObject mAiObject;
    private int mPlayMode;

    /**
     * Formats playback positions as minutes:seconds.
     */
    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");

    private DeviceInfo mDeviceInfo;
    private int mCameraMode;
    private int mDoubleChannelPicInPicPos;

    //双目画中画小窗口对应的通道类型
    private int mDoubleChannelModeType;

    private boolean mHasSelectedReplayDate;
    private LoginHandle mLoginHandle;

    private boolean mIsOpenCloudService = false;

    private long lSelectedAiTagTimestamp;

    private RefreshCountDownTimer mRefreshCountDownTimer = null;

    private DeviceS3Info mDeviceS3Info;
    private Map<String, List<S3TokenJsonParse.BucketConfig>> mDateBucketConfigMap;

    /**
     * These six play contexts and visibility states are final and owned by this fragment instance.
     * They are never replaced, only mutated, for the fragment's whole lifetime.
     */
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;

    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private final FourCamTvVisibleState mFourCamTvVisibleState;
    private long mTempS3RecListGetStartTimestamp;
    private long mFreeEndTime;

    private boolean isNeedResumeReplay = false;

    private UnlockSucceededTipsDialog mUnlockSucceededTipsDialog;
    private int mRewardAdPlayCount;
    private int mGetRewardCount;

    // 弹窗相关变量
    private CloudServicePromotionDialog mCloudServicePromotionDialog;

    private RewardVideoAdLoadingDialog mRewardVideoAdLoadingDialog;
    private RewardVideoAdManager mRewardVideoAdManager;

    /**
     * Static nested class, so it holds no implicit reference to the enclosing fragment. The weak
     * reference lets the fragment be garbage-collected while a countdown is still pending.
     */
    private static class RefreshCountDownTimer extends CountDownTimer {
        WeakReference<ReplayCloudFragment> mWeakReference;

        /**
         * Both arguments are in milliseconds, as CountDownTimer expects. For example, 60000 and
         * 1000 would finish after one minute, with onTick calls about every second in between.
         */
        public RefreshCountDownTimer(ReplayCloudFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onFinish() {
            LogUtil.d(TAG, "onFinish");
            // get() returns null once the fragment has been collected, and the refresh is then
            // skipped rather than touching a dead instance.
            ReplayCloudFragment fragment = mWeakReference.get();
            if (fragment != null) {
                fragment.autoRefreshRecData();
            }
        }

        /**
         * Left empty on purpose. Intermediate ticks do nothing, and the record data is refreshed
         * only once, when the countdown finishes.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    // ==================== 解锁倒计时悬浮窗 ====================
    private UnlockCountdownTipsDialog mUnlockCountdownTipsDialog;

    /**
     * Final instance field, so it is assigned exactly once while the fragment is being
     * constructed. Every fragment instance posts and removes its own runnable object.
     */
    private final Runnable mUnlockCountdownRunnable;

    private Timer delayPlayTimer = null;

    public ReplayCloudFragment() {
        mAiObject = null;
        mCurrentFistPosition = 0;
        mCurrentLastPosition = 0;
        mDoubleChannelMainWindowChn = DOUBLE_CHANNEL_MAIN_WINDOW_CHN_DEFAULT;
        mVideoSplicing = -1;
        mVsPos = -1;
        mFirstVisibleItem = 0;
        mCurrentReplayPositionTime = 0;
        mDownloadTotalCount = 0;
        mDownloadFinishCount = 0;
        mMaxProgress = 100;
        mCurrentProgress = 0;
        mCurrentScrollState = 0;
        mUpdateDownloadProgressThreadID = 0;
        mBindStatus = 10;
        mMiniPlanStatus = -100;
        mNormalPlanStatus = -100;
        mPlayMode = 13;
        mDoubleChannelPicInPicPos = 6;
        mDoubleChannelDisplayMode = 1;
        mDoubleChannelModeType = 0;
        // The player container starts at 4 by 3 proportions.
        mPlayerContainerWidth = 4;
        mPlayerContainerHeight = 3;
        mGoPayCloudServiceDid = 0;
        mRecDataRefreshType = 0;
        mCameraMode = 0;
        mAiStatus = -1;
        mAiDiscountType = 0;
        mAiStatusRetryCount = 2;
        mAiFilterTag = 0;
        mCloudServiceStatusRetryCount = 2;
        lLastSaveAxisTime = 0L;
        lLastRefreshRecDataTime = 0L;
        lSelectedAiTagTimestamp = 0L;
        mPlaySpeed = 1.0f;
        isNewCloudStorage = false;
        mRealDoubleEyePlayContext = new RealDoubleEyePlayContext();
        mDoubleCamTvVisibleState = new DoubleCamTvVisibleState(new DoubleCamTvVisibleState.OnVisibleChangeListener() {
            @Override
            public void onVisibleChange(boolean isVisible) {
                // Camera labels appear only for devices that report no-splicing multi-channel or
                // that do not splice double channel. For every other device both the name view and
                // the label root stay hidden. mLayoutMultiCamLabelRoot is used without a null
                // check, so it must be set before any state change is reported.
                if ((ReplayCloudFragment.this.mDeviceInfo != null && ReplayCloudFragment.this.mDeviceInfo.getDevAbility() != null && ReplayCloudFragment.this.mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) || !ReplayCloudFragment.this.mIsDevSpliceDoubleChannel) {
                    ReplayCloudFragment.this.mIsMultiCamLabelVisible = isVisible;
                    // In a single-view state the screen name replaces the label strip, whatever
                    // isVisible says.
                    if (RealDoubleEyePlayContext.isSingleTag(ReplayCloudFragment.this.mRealDoubleEyePlayContext.getCurStateTag())) {
                        ReplayCloudFragment.this.mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
                        ((FragmentReplayCloudBinding) ReplayCloudFragment.this.binding).screenNameView.setVisibility(View.VISIBLE);
                        return;
                    }
                    ((FragmentReplayCloudBinding) ReplayCloudFragment.this.binding).screenNameView.setVisibility(View.GONE);
                    ReplayCloudFragment.this.mLayoutMultiCamLabelRoot.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    return;
                }
                ((FragmentReplayCloudBinding) ReplayCloudFragment.this.binding).screenNameView.setVisibility(View.GONE);
                ReplayCloudFragment.this.mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
            }
        });
        mRealThreeEyePlayContext = new RealThreeEyePlayContext(false);
        mIsMultiCamLabelVisible = false;
        mIsCheckWhetherS3 = false;
        mDeviceS3Info = null;
        mDateBucketConfigMap = null;
        mThreeCamTvVisibleState = new ThreeCamTvVisibleState(new ThreeCamTvVisibleState.OnVisibleChangeListener() {
            @Override
            public void onVisibleChange(boolean isVisible) {
                // The requested visibility is recorded before branching, even when the single-view
                // branch then ignores it.
                ReplayCloudFragment.this.mIsMultiCamLabelVisible = isVisible;
                // Unlike the double-eye case, the single view shows the name only when the device
                // does not splice double channel. Otherwise the labels follow isVisible.
                if (RealThreeEyePlayContext.isSingleTag2(ReplayCloudFragment.this.mRealThreeEyePlayContext.getCurStateTag()) && !ReplayCloudFragment.this.mIsDevSpliceDoubleChannel) {
                    ReplayCloudFragment.this.mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
                    ((FragmentReplayCloudBinding) ReplayCloudFragment.this.binding).screenNameView.setVisibility(View.VISIBLE);
                    return;
                }
                ((FragmentReplayCloudBinding) ReplayCloudFragment.this.binding).screenNameView.setVisibility(View.GONE);
                ReplayCloudFragment.this.mLayoutMultiCamLabelRoot.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });
        mRealFourEyePlayContext = new RealFourEyePlayContext(false, false);
        mFourCamTvVisibleState = new FourCamTvVisibleState(new FourCamTvVisibleState.OnVisibleChangeListener() {
            @Override
            public void onVisibleChange(boolean isVisible) {
                // The four-eye state always records the flag. The single-view branch shows the
                // name and hides the labels.
                ReplayCloudFragment.this.mIsMultiCamLabelVisible = isVisible;
                if (RealFourEyePlayContext.isSingleTag(ReplayCloudFragment.this.mRealFourEyePlayContext.getCurStateTag())) {
                    ReplayCloudFragment.this.mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
                    ((FragmentReplayCloudBinding) ReplayCloudFragment.this.binding).screenNameView.setVisibility(View.VISIBLE);
                    return;
                }
                ((FragmentReplayCloudBinding) ReplayCloudFragment.this.binding).screenNameView.setVisibility(View.GONE);
                ReplayCloudFragment.this.mLayoutMultiCamLabelRoot.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });
        mIsInitPlayMode = false;
        mTempS3RecListGetStartTimestamp = 0L;
        mGetS3RecThumbnailThreadID = 0;
        mCloudServicePromotionDialog = null;
        mRewardVideoAdLoadingDialog = null;
        mRewardVideoAdManager = null;
        mRewardAdPlayCount = 1;
        mGetRewardCount = 0;
        mFreeEndTime = 0L;
        isNeedResumeReplay = false;
        // Runs once a second on the fragment handler while the free replay window from the reward
        // ad is open. The null checks let a late post exit quietly once the binding or handler is
        // gone. For example, with mFreeEndTime ten minutes ahead, the text updates each tick, and
        // from five minutes (300000 ms) onward the tips dialog is also requested with false on
        // every tick.
        mUnlockCountdownRunnable = new Runnable() {
            @Override
            public void run() {
                if (ReplayCloudFragment.this.binding != null && ReplayCloudFragment.this.mBaseFragmentHandler != null) {
                    long remainingMs = ReplayCloudFragment.this.mFreeEndTime - System.currentTimeMillis();
                    LogUtil.d("TAG_REWARD_VIDEO_AD", "倒计时 remainMs = " + remainingMs);
                    if (remainingMs > 0) {
                        ReplayCloudFragment.this.updateUnlockCountdownText(remainingMs);
                        ReplayCloudFragment.this.mBaseFragmentHandler.postDelayed(this, 1000);
                        if (remainingMs < 300000) {
                            ReplayCloudFragment.this.showUnlockCountdownTipsDialog(false);
                            return;
                        }
                        return;
                    }
                    // At zero or below the loop ends here and is not reposted. The ad switch
                    // decides between the expired view and hiding the claim view, and the tips
                    // dialog then gets true.
                    ReplayCloudFragment.this.mBaseFragmentHandler.removeCallbacks(this);
                    if (AdControl.sIsRewardVideoAdCloudReplaySwitchON) {
                        ReplayCloudFragment.this.showUnlockExpiredView();
                    } else {
                        ((FragmentReplayCloudBinding) ReplayCloudFragment.this.binding).adFreeTimeClaimView.setVisibility(View.GONE);
                    }
                    ReplayCloudFragment.this.showUnlockCountdownTipsDialog(true);
                }
            }
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MediaPlayerActivity. Any other context fails this cast.
        this.mActivity = (MediaPlayerActivity) context;
    }

    public void setIsClickStop(boolean isClickStop) {
        this.mIsClickStop = isClickStop;
    }

    @Override
    public void initViews(View rootView) {
        LogUtil.d("ReplayCloudFragment", "initViews isNewCloudStorage = " + this.isNewCloudStorage);
        initNewCloudStorageView();
        initOverlayHeight();
        initList();
        initSharePreferences();
        initEventGroup();
        initAiTagTimeRulerList();
        initRecDownloadList();
        initPlayerBackSeekBar();
        initCalendarWithPeriodDialog(new Date());
        initShareRecFunction();
        initMultiCamLabel();
        initRecordingView();
        initAdFreeTimeClaimViewListener();
        // Controls start disabled. getArgumentsData runs last, after every view, list and dialog
        // above exists.
        changeViewEnable(false);
        updatePlaySpeedUI();
        getArgumentsData();
        ((FragmentReplayCloudBinding) this.binding).llFunctionSwitchLayout.setVisibility(this.mActivity.mIsOnlyShowCloudReplayFunction ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d("ReplayCloudFragment", "onHiddenChanged hidden = " + hidden + ", mAiDiscountType = " + this.mAiDiscountType + ", mAiStatus = " + this.mAiStatus);
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding invalidates pending cloud queries in the same way as onDestroyView, so a
            // reply that arrives while hidden is not applied when the tab shows again.
            this.mCloudEntryGeneration++;
            this.mAwaitingCloudService = false;
            invalidateCloudQuery();
            ((FragmentReplayCloudBinding) this.binding).screenNameView.collapse(false);
        }
        // A refresh is needed only when the fragment is shown on the cloud tab with AI alerts
        // supported, a known AI status (not -1), a visible tag list (visibility 0 is VISIBLE) and
        // a nonzero discount type.
        if (!hidden && this.mActivity.isReplayCloudTabSelected() && GlobalConfiguration.sIsSupportAiAlertService && this.mAiStatus != -1 && ((FragmentReplayCloudBinding) this.binding).rvAiTag != null && ((FragmentReplayCloudBinding) this.binding).rvAiTag.getVisibility() == 0 && this.mAIDetectionTagAdapter != null && this.mAiDiscountType != 0) {
            LogUtil.d("ReplayCloudFragment", "onHiddenChanged need notifyDataSetChanged");
            ((FragmentReplayCloudBinding) this.binding).rvAiTag.post(new Runnable() {
                @Override
                public void run() {
                    if (ReplayCloudFragment.this.mAIDetectionTagAdapter != null) {
                        LogUtil.d("ReplayCloudFragment_AiTag", "onHiddenChanged notifyDataSetChanged called");
                        ReplayCloudFragment.this.mAIDetectionTagAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.mActivity.isReplayCloudTabSelected()) {
            LogUtil.i("ReplayCloudFragment", "onConfigurationChanged orientation = " + newConfig.orientation);
            boolean isLandscape = true;
            // Landscape means full screen, and showOrientationView receives the portrait flag.
            // Rotation is ignored while another tab is selected.
            if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = false;
            }
            MediaPlayerActivity mediaPlayerActivity = this.mActivity;
            ScreenSwitchUtils.setFullScreen(mediaPlayerActivity, mediaPlayerActivity.originalOption, isLandscape);
            showOrientationView(!isLandscape);
            updateCloudTimezoneNotice();
        }
    }

    @Override
    public void onResume() {
        LogUtil.d("ReplayCloudFragment", "onResume");
        super.onResume();
        doInOnResume();
    }

    @Override
    public void onPause() {
        LogUtil.d("ReplayCloudFragment", "onPause");
        super.onPause();
        doInOnPause();
    }

    @Override
    public void onStop() {
        LogUtil.d("ReplayCloudFragment", "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LogUtil.d("ReplayCloudFragment", "onDestroyView");
        // Bumping the generation and clearing the awaiting flag mark any cloud query started
        // before this point as belonging to an old entry. Timers and worker threads stop before
        // the base class tears the view down, so none of them reaches the binding after that.
        this.mCloudEntryGeneration++;
        this.mAwaitingCloudService = false;
        invalidateCloudQuery();
        cancelRefreshCountDownTimer();
        stopUpdateDownloadProgress();
        stopGetS3RecThumbnail();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtil.d("ReplayCloudFragment", "onDestroy");
        // Fragment-specific cleanup runs before the base class finishes destruction.
        doInOnDestroy();
        super.onDestroy();
    }

    @Override
    protected int[] bindClickId() {
        // Every id here needs a matching branch in onClicked. A bound id with no branch is
        // consumed by the click listener and does nothing. The container layouts at the end are
        // bound only so that their taps are swallowed by the empty branch and do not reach views
        // underneath.
        return new int[]{
                R.id.iv_play_center, R.id.iv_play, R.id.iv_play_speed, R.id.iv_pano_device_mode,
                R.id.iv_pano_device_play_mode, R.id.iv_share_rec_horizontal, R.id.iv_screenshot_horizontal,
                R.id.iv_download_horizontal, R.id.iv_cancel_download_horizontal, R.id.iv_gun_ball_display_mode_full,
                R.id.iv_switch_full, R.id.iv_picture_ctrl_full, R.id.iv_play_mode_0, R.id.iv_play_mode_4,
                R.id.iv_fall_back, R.id.iv_voice_setting, R.id.iv_change_orientation, R.id.ll_sd_card_tab,
                R.id.iv_expand, R.id.cl_previous_day_rec, R.id.cl_next_day_rec, R.id.ll_date_selection,
                R.id.tv_time_ruler_view_mode, R.id.tv_event_group_mode, R.id.tv_screenshot, R.id.tv_download,
                R.id.tv_cancel_download, R.id.tv_share, R.id.tv_delete_edit, R.id.tv_cancel, R.id.tv_delete,
                R.id.tv_refresh_rec_file, R.id.tv_activate_now, R.id.tv_one_click_enable, R.id.tv_bind_now,
                R.id.tv_refresh, R.id.tv_go_to_download_list, R.id.iv_download_list_close,
                R.id.cl_bottom_expand_layout, R.id.cl_no_rec_file_player_layout, R.id.cl_no_rec_file_bottom_layout,
                R.id.cl_not_yet_opened_player_layout, R.id.cl_cloud_record_bottom_layout,
                R.id.cl_check_status_failure_bottom_layout, R.id.cv_rec_operation_bar_layout,
                R.id.cv_rec_operation_bar_layout_edit, R.id.ll_player_operation_bar_right,
                R.id.cl_player_operation_bar, R.id.cl_leisure_player_layout,
                R.id.cl_check_status_failure_player_layout, R.id.ll_recording, R.id.pag_recording_full,
                R.id.cl_device_status, R.id.tv_operate, R.id.cl_bind_mini_plan_player_layout,
                R.id.ll_time_ruler_view_mode_layout_mini, R.id.tv_unlock, R.id.ll_unlock_official_plan_tips_layout,
                R.id.iv_close_cloud_replay_promotion, R.id.ll_play_speed_tips, R.id.tv_speed_05, R.id.tv_speed_1,
                R.id.tv_speed_2, R.id.tv_speed_4
        };
    }

    @Override
    protected void onClicked(View view) {
        // Every click first passes the shared throttle with an interval of 300; a rejected click
        // returns here, before any id is checked, so no branch below runs for it.
        if (!CanClickUtil.isCanClick(300)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_play_center || id == R.id.iv_play) {
            // While the bottom layout is expanded, both play buttons collapse it instead of
            // toggling playback. Play or pause then needs a second tap.
            if (mIsExpandBottomLayout) {
                expandBottomLayout();
            } else {
                playOrPauseVideo();
            }
        } else if (id == R.id.iv_play_speed) {
            // The operation bar is forced visible before message 10315 is removed and the speed
            // choice is shown.
            showOrHidePlayerOperationBar(true);
            mBaseFragmentHandler.removeMessages(10315);
            changePlaySpeed();
        } else if (id == R.id.tv_speed_05) {
            realChangePlaySpeed(0.5f);
        } else if (id == R.id.tv_speed_1) {
            realChangePlaySpeed(1f);
        } else if (id == R.id.tv_speed_2) {
            realChangePlaySpeed(2f);
        } else if (id == R.id.tv_speed_4) {
            realChangePlaySpeed(4f);
        } else if (id == R.id.iv_pano_device_mode) {
            extendedShowPlayerOperationBar();
            showModeSetting();
        } else if (id == R.id.iv_pano_device_play_mode) {
            extendedShowPlayerOperationBar();
            showPlayModeSetting();
        } else if (id == R.id.iv_play_mode_0) {
            extendedShowPlayerOperationBar();
            setDisplayMode0();
        } else if (id == R.id.iv_play_mode_4) {
            extendedShowPlayerOperationBar();
            setDisplayMode4();
        } else if (id == R.id.iv_fall_back) {
            extendedShowPlayerOperationBar();
            recFilePlayFallBack();
        } else if (id == R.id.iv_voice_setting) {
            extendedShowPlayerOperationBar();
            voiceSwitch();
        } else if (id == R.id.iv_change_orientation) {
            mActivity.toggleScreen();
            extendedShowPlayerOperationBar();
        } else if (id == R.id.ll_sd_card_tab) {
            switchToCardReplay();
        } else if (id == R.id.iv_expand) {
            expandBottomLayout();
        } else if (id == R.id.cl_previous_day_rec) {
            searchPreviousDayRecFile();
        } else if (id == R.id.cl_next_day_rec) {
            searchNextDayRecFile();
        } else if (id == R.id.ll_date_selection) {
            showCalendarDialog();
        } else if (id == R.id.tv_time_ruler_view_mode) {
            switchToTimeRulerViewMode();
        } else if (id == R.id.tv_event_group_mode) {
            switchToEventGroupMode();
        } else if (id == R.id.tv_screenshot) {
            screenshot();
        } else if (id == R.id.iv_screenshot_horizontal) {
            extendedShowPlayerOperationBar();
            screenshot();
        } else if (id == R.id.ll_recording || id == R.id.pag_recording_full) {
            clickRecording();
        } else if (id == R.id.tv_download) {
            // The tab and horizontal download and cancel buttons act on the same file field. The
            // horizontal ones also extend the operation bar.
            downloadRecFile(mUCloudRecFileInfo);
        } else if (id == R.id.tv_cancel_download) {
            cancelDownloadRecFile(mUCloudRecFileInfo);
        } else if (id == R.id.iv_cancel_download_horizontal) {
            extendedShowPlayerOperationBar();
            cancelDownloadRecFile(mUCloudRecFileInfo);
        } else if (id == R.id.iv_download_horizontal) {
            extendedShowPlayerOperationBar();
            downloadRecFile(mUCloudRecFileInfo);
        } else if (id == R.id.tv_share) {
            shareRecFile();
        } else if (id == R.id.iv_share_rec_horizontal) {
            extendedShowPlayerOperationBar();
            shareRecFile();
        } else if (id == R.id.tv_delete_edit) {
            deleteEditMode();
        } else if (id == R.id.tv_cancel) {
            editMode();
        } else if (id == R.id.tv_delete) {
            showDeleteRecFileDialog();
        } else if (id == R.id.tv_refresh_rec_file) {
            LogUtil.d("ReplayCloudFragment_AiTag", "onClicked 刷新 mAiStatusRetryCount = " + mAiStatusRetryCount);
            // Refresh refills each retry budget to 2 only when it is used up (zero or below). A
            // count still positive is kept as is, so a refresh never lowers a running budget.
            // Either way the same date and period are queried again.
            if (mAiStatusRetryCount <= 0) {
                mAiStatusRetryCount = 2;
            }
            if (mCloudServiceStatusRetryCount <= 0) {
                mCloudServiceStatusRetryCount = 2;
            }
            startGetCurrentSelectedDayRecFile(mDate, mStartPeriod, mEndPeriod);
        } else if (id == R.id.iv_gun_ball_display_mode_full) {
            extendedShowPlayerOperationBar();
            gunBallDisplayModeSetting();
        } else if (id == R.id.iv_switch_full) {
            extendedShowPlayerOperationBar();
            // The first matching branch wins. The four-eye context also handles three-zoom
            // four-scene devices. The three-eye and double-eye contexts are only reached when the
            // four-eye test fails. Only the four-eye and three-eye contexts receive the main
            // window channel here.
            if (isRealFourCam() || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                mRealFourEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
            } else if (isRealThreeCam()) {
                mRealThreeEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
            } else if (isRealDoubleCam()) {
                mRealDoubleEyePlayContext.landscapeClickImageSwitchBtn();
            } else {
                imageSwitch();
            }
        }
        else if (id == R.id.iv_picture_ctrl_full) {
            extendedShowPlayerOperationBar();
            // Same order as the image switch branch above, but here only the four-eye context
            // receives the main window channel. The three-eye and double-eye contexts are called
            // without it.
            if (isRealFourCam() || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                mRealFourEyePlayContext.landscapePicInPicEnableSwitch(mDoubleChannelMainWindowChn);
            } else if (isRealThreeCam()) {
                mRealThreeEyePlayContext.landscapePicInPicEnableSwitch();
            } else if (isRealDoubleCam()) {
                mRealDoubleEyePlayContext.landscapePicInPicEnableSwitch();
            } else {
                picInPicSetting();
            }
        } else if (id == R.id.tv_activate_now || id == R.id.tv_one_click_enable) {
            openCloudService();
        } else if (id == R.id.tv_unlock) {
            goToUnlockVideo();
        } else if (id == R.id.tv_bind_now) {
            // Without device info, binding is requested with device id 0.
            mActivity.bindCloudService(mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0);
        } else if (id == R.id.tv_refresh) {
            queryCloudServiceInfo(6);
        } else if (id == R.id.tv_go_to_download_list) {
            goToDownloadList();
        } else if (id == R.id.iv_download_list_close) {
            closeDownloadList();
        } else if (id == R.id.tv_operate) {
            clickOperate();
        } else if (id == R.id.ll_unlock_official_plan_tips_layout || id == R.id.ll_play_speed_tips) {
            goToUnlockOfficialPlan();
        } else if (id == R.id.iv_close_cloud_replay_promotion) {
            closeUnlockOfficialPlanPromotion();
        } else if (id == R.id.cl_bottom_expand_layout
                || id == R.id.cl_no_rec_file_player_layout
                || id == R.id.cl_no_rec_file_bottom_layout
                || id == R.id.cl_not_yet_opened_player_layout
                || id == R.id.cl_cloud_record_bottom_layout
                || id == R.id.cl_check_status_failure_bottom_layout
                || id == R.id.cv_rec_operation_bar_layout
                || id == R.id.cv_rec_operation_bar_layout_edit
                || id == R.id.ll_player_operation_bar_right
                || id == R.id.cl_player_operation_bar
                || id == R.id.cl_leisure_player_layout
                || id == R.id.cl_check_status_failure_player_layout
                || id == R.id.cl_bind_mini_plan_player_layout
                || id == R.id.ll_time_ruler_view_mode_layout_mini) {
            // 吞掉点击事件
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // 丢弃过期的云查询结果
        if (msg.getData().containsKey("cloud_query_generation")) {
            long lQueryGeneration = msg.getData().getLong("cloud_query_generation");
            // A query result is dropped when its generation is no longer current for
            // mTimezoneDeviceId. This happens before super.handleMessage and before any field
            // changes, so a late reply cannot overwrite newer state. Messages without the key
            // always pass.
            if (!isCloudQueryCurrent(lQueryGeneration, mTimezoneDeviceId)) {
                return;
            }
        }
        super.handleMessage(msg);
        LogUtil.d("ReplayCloudFragment", "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        switch (msg.what) {
            case 10306:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    LogUtil.i("ReplayCloudFragment", "handleMessage 获取bucket index对应的Host成功");
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        handleGetTargetBucketIndexSuccessful(bundle);
                    }
                } else if (msg.arg1 == 10001) {
                    LogUtil.i("ReplayCloudFragment", "handleMessage 获取bucket index对应的Host失败");
                    if (msg.arg2 == 401) {
                        mActivity.handleToken401();
                    } else {
                        // type为2时重新获取bucket index对应的Host
                        int type = (Integer) msg.obj;
                        LogUtil.d("ReplayCloudFragment", "handleMessage 获取bucket index对应的Host失败 type = " + type);
                        if (type == 2) {
                            startGetRecFileBucketIndexHost();
                        }
                    }
                }
                break;
            case 10309:
                // The search flag is cleared before the result is checked, so a failed search does
                // not block the next one.
                mIsSearchingRecData = false;
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    startGetCurrentSelectedDayRecFile(mDate, mStartPeriod, mEndPeriod);
                } else if (msg.arg2 == 401) {
                    mActivity.handleToken401();
                } else {
                    showNoRecFileLayout(msg.arg2);
                }
                break;
            case 10180:
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        Device4GCardInfo.DataBean value = (Device4GCardInfo.DataBean) bundle.getSerializable("KEY_4G_FLOW");
                        LogUtil.d("ReplayCloudFragment", "handleMessage: get4GFlow dataBean=" + value);
                        if (value != null) {
                            mDevice4GDataBean = value;
                            if (mDevice4GDataBean.getIsAllowPreview() == 0) {
                                changeDeviceStatusView(7, true);
                            } else {
                                changeDeviceStatusView(-1, false);
                            }
                        }
                    }
                } else {
                    if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption) {
                        showToast("查询4G流量信息失败", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case 1010:
                // States 1 and 6 put playback into loading. Any running recording is stopped
                // first, and the controls stay disabled until state 0.
                if (msg.arg1 == 1 || msg.arg1 == 6) {
                    if (mIsRecording) {
                        stopRecord(false);
                    }
                    startLoadingUI();
                    changeViewEnable(false);
                } else if (msg.arg1 == 0) {
                    stopLoadingUI();
                    if (mHSMediaPlayer != null) {
                        int audioFrequency = mHSMediaPlayer.getAudioFrequency();
                        LogUtil.i("ReplayCloudFragment", "onRecvHideProgressBar: 触发降噪同步。检测到真实采样率=" + audioFrequency);
                        // Denoise is set up with the sample rate the player reports once loading
                        // ends, not with a fixed rate.
                        mHSMediaPlayer.initSpeexDenoise(audioFrequency);
                    }
                    changeViewEnable(true);
                    // The operation bar is toggled only the first time a replay finishes loading.
                    if (mIsFirstReplay) {
                        mIsFirstReplay = false;
                        showOrHidePlayerOperationBar();
                    }
                }
                break;
            case 10315:
                showOrHidePlayerOperationBar();
                break;
            case 10801:
                binding.llPlaySpeedTips.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_out));
                binding.llPlaySpeedTips.setVisibility(View.GONE);
                break;
            case 11004:
                mIsSearchingRecData = false;
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        Serializable serializable = bundle.getSerializable("KEY_DEVICE_S3_INFO");
                        int action = bundle.getInt("KEY_ACTION");
                        int refreshType = bundle.getInt("KEY_REFRESH_TYPE");
                        if (serializable instanceof DeviceS3Info) {
                            DeviceS3Info outDeviceS3Info = (DeviceS3Info) serializable;
                            // Only the bucket config list is copied into mDeviceS3Info, which must
                            // already be set. Other fields keep their values.
                            mDeviceS3Info.setBucketConfigList(outDeviceS3Info.getBucketConfigList());
                            // Action 1 repeats the timezone-aware query with the refresh type
                            // carried in the bundle.
                            if (action == 1) {
                                startGetRecDataWithTimezone(refreshType);
                            } else {
                                // 获取所选日期的录像文件
                                startGetCurrentSelectedDayRecFile(mDate, mStartPeriod, mEndPeriod);
                            }
                        }
                    }
                } else if (msg.arg2 == 401) {
                    mActivity.handleToken401();
                } else {
                    showNoRecFileLayout(msg.arg2);
                }
                break;
            case 10170:
                refreshDownloadBtn();
                break;
            case 10169:
                updateRecFileDownloadProgressView();
                break;
            case 10305:
                mIsSearchingRecData = false;
                mActivity.dismissLoadingDialog();
                LogUtil.d("ReplayCloudFragment", "刷新录像数据 mRecDataRefreshType = " + mRecDataRefreshType + ", mMiniPlanStatus = " + mMiniPlanStatus
                        + ", mIsTimeRulerMode = " + mIsTimeRulerMode + ", mIsLockFileSelected = " + mIsLockFileSelected);
                LogUtil.d("ReplayCloudFragment", "handleMessage: getS3RecFileCatalogByService time-consuming="+(System.currentTimeMillis()-mTempS3RecListGetStartTimestamp));
                if (msg.arg1 == 10000) {
                    refreshFisheyeViewMode();
                    screenRecFileByPeriod();
                    // Refresh types 1, 2 and 3 apply to one reply only. Resetting to 0 makes later
                    // replies, such as those from the timer, take the other branch.
                    if (mRecDataRefreshType == 1
                            || mRecDataRefreshType == 3
                            || mRecDataRefreshType == 2) {
                        refreshRecData(mRecDataRefreshType);
                        modifyTimeBucketList("", 0, true);
                        mRecDataRefreshType = 0;
                    } else {
                        // With a bound mini plan, ruler mode or a selected lock file, and any
                        // action other than 10, the list is refreshed in place (4 for lock files,
                        // otherwise 1). Otherwise playback jumps to the latest file, and not while
                        // editing.
                        if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && (mIsTimeRulerMode || mIsLockFileSelected) && mAction != 10) {
                            refreshRecData(mIsLockFileSelected ? 4 : 1);
                            scrollToCurrentPosition();
                            modifyTimeBucketList("", 0, true);
                        } else {
                            getLatestRecFile(!mIsEditMode);
                        }
                    }
                    // With no S3 info yet, the bucket info and index host are both fetched after
                    // the first successful listing.
                    if (mDeviceS3Info == null) {
                        getAllRecFileBucketInfo();
                        startGetRecFileBucketIndexHost();
                    }
                } else if (msg.arg1 == 10001) {
                    if (msg.arg2 == 401) {
                        mActivity.handleToken401();
                    } else if (msg.arg2 == -4) {//直接隐藏loading窗
                        mActivity.dismissLoadingDialog();
                    } else {
                        showNoRecFileLayout(msg.arg2);
                    }
                }
                // These steps run after success and failure alike, so the timer refresh restarts
                // even when a query fails.
                lLastRefreshRecDataTime = System.currentTimeMillis();
                startRefreshRecDataByTimer(2);
                getRecDateList();
                showServiceDialog();
                if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus)) {
                    setAdapterUnlockEndTimestamp(mDeviceID);
                } else {
                    binding.adFreeTimeClaimView.setVisibility(View.GONE);
                }
                break;
            case 10314:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_device_list_delete_share_device_sussess), Toast.LENGTH_SHORT);
                    // The selection is cleared before the reload, so deleted files do not stay
                    // selected.
                    if (mSelectedRecFileList != null) {
                        mSelectedRecFileList.clear();
                    }
                    startGetRecDataNew(3);
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                }
                break;
            case 10316:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10001) {
                    if (msg.arg2 == 401) {
                        mActivity.handleToken401();
                    } else {
                        mActivity.showToast(R.string.str_no_network);
                    }
                }
                break;
            case 10303:
                if (msg.arg1 == 10000) {
                    // The calendar keeps its old dates when the new list is null or empty.
                    if (mCalendarWithPeriodDialog != null && mDateList != null && !mDateList.isEmpty()) {
                        mCalendarWithPeriodDialog.setDateList(mDateList);
                    }
                    if (mActivity.mDeviceInfo != null) {
                        // The map is looked up by device ID. A device with no entry leaves
                        // mDateBucketConfigMap null.
                        mDateBucketConfigMap = mActivity.mDeviceS3DateBucketConfigMap.get(mActivity.mDeviceInfo.getnDevID());
                    }
                } else if (msg.arg2 == 401) {
                    mActivity.handleToken401();
                }
                break;
            default:
                break;
        }
        // Runs after every message that passes the generation check, including unhandled codes.
        updateCloudTimezoneNotice();
    }

    public static ReplayCloudFragment newInstance() {
        // An empty bundle is still set, so getArguments() is not null for this instance.
        Bundle args = new Bundle();
        ReplayCloudFragment fragment = new ReplayCloudFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The plan status, action and item are stored under "BIND_STATUS", "ACTION" and "ITEM_INFO" in
     * the arguments bundle.
     */
    public static ReplayCloudFragment newInstance(int MiniPlanStatus, int action, PreviewRecentRecordingsAdapter.ItemInfo itemInfo) {
        Bundle args = new Bundle();
        args.putInt("BIND_STATUS", MiniPlanStatus);
        args.putInt("ACTION", action);
        args.putParcelable("ITEM_INFO", itemInfo);
        ReplayCloudFragment fragment = new ReplayCloudFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static, and holds the fragment only weakly, so the GestureDetector does not keep a detached
     * fragment alive. Taps that arrive after the fragment is collected are dropped.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<ReplayCloudFragment> mWeakReference;

        GestureListener(ReplayCloudFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            ReplayCloudFragment fragment = mWeakReference.get();
            if (fragment != null) {
                fragment.handlePlayerSingleTap();
            }
            // Returning false leaves the tap unconsumed.
            return false;
        }
    }

    /**
     * Safe to call again with a new player. The gesture detector is created once and reused, while
     * every listener below is replaced on the new player.
     */
    private void initPlayer(HSMediaPlayer mediaPlayer) {
        LogUtil.d("ReplayCloudFragment", "initPlayer");
        mHSMediaPlayer = mediaPlayer;
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(mActivity, new GestureListener(this));
        }
        mHSMediaPlayer.GetHandler(mBaseFragmentHandler);
        mHSMediaPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mHSMediaPlayer, null, null, null);
        Player.SelectWindow(0);

        mHSMediaPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long time) {
                updateReplayProgress(time);
            }

            @Override
            public void onReceiveFinishMSG(int status) {
                LogUtil.i("ReplayCloudFragment", "onReceiveFinishMSG");
                updateReplayFinish(status);
            }
        });

        mHSMediaPlayer.setVideoSplicingListener(new HSMediaPlayer.VideoSplicingListener() {
            @Override
            public void onRecvVideoSplicingInfo(short videoSplicing, boolean isNoSplice) {
                LogUtil.d("ReplayCloudFragment", "onRecvVideoSplicingInfo() called with: videoSplicing = [" + videoSplicing + "], isNoSplice = [" + isNoSplice + "]");
                // Skips the whole reconfiguration when nothing changed. The first callback always
                // passes because mIsInitPlayMode starts false.
                if (mVsPos == videoSplicing && mIsInitPlayMode) {
                    return;
                }
                mIsInitPlayMode = true;
                mVsPos = videoSplicing;
                // The player reports "no splice", so the flag is inverted here. The contexts below
                // take the un-inverted value again.
                mIsDevSpliceDoubleChannel = !isNoSplice;

                // New-platform devices map the raw value through the device ability. Other devices
                // use the raw value as is.
                if (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    mVideoSplicing = LoginHelper.coverVideoSplicing(mDeviceInfo.getDevAbility(), videoSplicing);
                } else {
                    if (videoSplicing >= IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B) {
                        mVideoSplicing = videoSplicing;
                    } else {
                        mVideoSplicing = videoSplicing;
                    }
                }

                LogUtil.d("ReplayCloudFragment", "onRecvVideoSplicingInfo: videoSplicing=" + mVideoSplicing);
                // 清理多目的播放上下文
                if (mRealDoubleEyePlayContext.isContextNotSame(mDeviceID, mVideoSplicing, mVsPos, !mIsDevSpliceDoubleChannel)) {
                    mBaseFragmentHandler.post(mRealDoubleEyePlayContext::exitContext);
                }

                if (mRealThreeEyePlayContext.isContextNotSame(mVideoSplicing, mDeviceID, !mIsDevSpliceDoubleChannel)) {
                    mBaseFragmentHandler.post(mRealThreeEyePlayContext::exitContext);
                }

                if (mRealFourEyePlayContext.isContextNotSame(mVideoSplicing, mDeviceID)) {
                    mBaseFragmentHandler.post(mRealFourEyePlayContext::exitContext);
                }

                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initPlaySpeedView();
                        }
                    });
                }

                // Only these splicing values get a multi-camera layout. Any other value leaves the
                // display mode, play mode and label layout untouched.
                if (videoSplicing == 1 || videoSplicing == 3 || videoSplicing == 7 || videoSplicing == 8 || videoSplicing == 5
                        || Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)
                        || videoSplicing == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0T_S1B
                        || videoSplicing == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T
                        || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing)
                        || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing)) {
                    // A three-camera device with four-scene output is routed to the four-view
                    // branch even when it reports a triple-eye splicing value.
                    boolean isThreeCamInput4Out = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                    if (videoSplicing == 7 || videoSplicing == 8) {
                        mCameraMode = 3;
                        mHSMediaPlayer.getGLFisheyeView().setDisplayMode(3);
                        mPlayMode = 17;

                        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(1, true);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(2, true);

                    } else if ((Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)
                            || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing))
                            && !isThreeCamInput4Out) {
                        //三路画面
                        mCameraMode = 4;
                        mHSMediaPlayer.getGLFisheyeView().setDisplayMode(3);
                        mPlayMode = 17;

                        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(1, true);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(2, true);

                    } else if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing) || isThreeCamInput4Out) {
                        //四路画面
                        if (isThreeCamInput4Out) {
                            // Camera mode 6 marks three-in/four-out; 5 marks a true four-eye
                            // device. Both use display mode 6, play mode 18 and windows 1 to 3.
                            mCameraMode = 6;
                        } else {
                            mCameraMode = 5;
                        }

                        mHSMediaPlayer.getGLFisheyeView().setDisplayMode(6);
                        mPlayMode = 18;

                        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(1, true);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(2, true);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(3, true);

                    } else {
                        // Fallback for the remaining spliced values: two views, display mode 2,
                        // play mode 14, window 1 only.
                        mCameraMode = 1;
                        mHSMediaPlayer.getGLFisheyeView().setDisplayMode(2);
                        mPlayMode = 14;

                        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                        mHSMediaPlayer.getGLFisheyeView().setPositionON(1, true);
                    }

                    boolean isThreeCam = isThreeCam();
                    boolean isRealThreeCam = isRealThreeCam();

                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        // Checked in priority order: four-view, true three-eye, three-cam
                        // sub-views, then true double-eye. Only one context is applied per
                        // callback.
                        if (isRealFourCam() || isThreeCamInput4Out) {
                            mBaseFragmentHandler.post(() -> mRealFourEyePlayContext.applyOrResume(mActivity, mVideoSplicing,
                                    mVsPos, mDeviceID, new RealFourEyePlayContext.UIState(mIsPortrait), getOnRealFourEyeStateChange()));
                        } else if (isRealThreeCam) {
                            mBaseFragmentHandler.post(() -> {
                                mRealThreeEyePlayContext.applyOrResume(mActivity, mVideoSplicing, mVsPos, mDeviceID,
                                        !mIsDevSpliceDoubleChannel, 0, new RealThreeEyePlayContext.UIState(mIsPortrait),
                                        getOnRealThreeEyeStateChange());
                                // Switches the adapter to device type 6 only when it is not
                                // already a triple-channel type, so the list is refreshed at most
                                // once. Platform type falls back from device info to the login
                                // handle, then to 0.
                                if (mReplayCloudAdapter != null && !GlobalDefines.isTripleChannelDevice(mReplayCloudAdapter.getNewDeviceType())) {
                                    mReplayCloudAdapter.setNewDeviceType(6);
                                    mReplayCloudAdapter.setPlatformType(mDeviceInfo != null ? mDeviceInfo.getPlatformType() : (mLoginHandle != null ? mLoginHandle.getPlatformType() : 0));
                                    mReplayCloudAdapter.setVsPos(mVsPos);
                                    notifyAdapter();
                                }
                            });
                        } else if (isThreeCam) {
                            // Portrait always forces sub-view 19 (converted splicing 7) or 10.
                            // Landscape keeps the current type when it is still valid for the
                            // picture-in-picture setting, and otherwise resets it.
                            if (mIsPortrait) {
                                if (mVideoSplicing == 7) {
                                    mDoubleChannelModeType = 19;
                                } else {
                                    mDoubleChannelModeType = 10;
                                }
                            } else {
                                if (mIsOpenPicInPic) {
                                    if (mDoubleChannelModeType != 12 && mDoubleChannelModeType != 13) {
                                        mDoubleChannelModeType = 12;
                                    }
                                } else {
                                    // Entering type 16 and staying in 16 both force main window
                                    // channel 0. Type 18 keeps its chosen channel.
                                    if (mDoubleChannelModeType != 16 && mDoubleChannelModeType != 18) {
                                        mDoubleChannelModeType = 16;
                                        mDoubleChannelMainWindowChn = 0;
                                    } else {
                                        if (mDoubleChannelModeType == 16 && mDoubleChannelMainWindowChn != 0) {
                                            mDoubleChannelMainWindowChn = 0;
                                        }
                                    }
                                }
                            }
                            mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                            mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            //竖屏且非全屏状态，才能拉伸铺满
                            mHSMediaPlayer.getGLFisheyeView().setStretch(mIsPortrait && !HSOpenGLESDisplayLibrary.isFullScreen());
                        } else {
                            mBaseFragmentHandler.post(() -> mRealDoubleEyePlayContext.applyOrResume(mActivity, mDeviceID,
                                    mVideoSplicing, mVsPos, !mIsDevSpliceDoubleChannel, 0,
                                    new RealDoubleEyePlayContext.UIState(mIsPortrait), getOnRealDoubleEyeStateChange()));
                        }

                        if (mBaseFragmentHandler != null) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    updateMultiCamLabelTxt();

                                    // Aspect ratio is applied only in portrait. Later checks
                                    // override earlier ones: 4:3 by default, 1:1 for panorama,
                                    // 16:18 for double mode, the computed size for treble mode,
                                    // and back to 4:3 for four-view. For example, a panorama
                                    // device in four-view ends at 4:3.
                                    if (mIsPortrait) {
                                        int width = 4;
                                        int height = 3;
                                        if (mIsPanoDevice) {
                                            width = 1;
                                            height = 1;
                                        } else if (isDoubleMode()) {
                                            width = 16;
                                            height = 18;
                                        }

                                        if (isTrebleMode()) {
                                            Pair<Double, Double> portraitPinPlayerSize = RealThreeEyePlayContext.getPortraitPinPlayerSize(mActivity);
                                            width = portraitPinPlayerSize.first.intValue();
                                            height = portraitPinPlayerSize.second.intValue();
                                            LogUtil.i("ReplayCloudFragment", "onRecvVideoSplicingInfo 真三目显示区域高度调整 [" + width + "," + height + "]");
                                        } else if (isFourMode() || isThreeFourMode()) {
                                            width = 4;
                                            height = 3;
                                        }

                                        setPlayerContainerDimensionRatio(true, width, height);
                                    }
                                }
                            });
                        }
                    }
                    LogUtil.d("ReplayCloudFragment", "onRecvVideoSplicingInfo final mDoubleChannelModeType=" + mDoubleChannelModeType);
                }
            }
        });

        mHSMediaPlayer.setMediaInfoListener(new HSMediaPlayer.IMediaInfoListener() {
            @Override
            public void onRecvMediaInfo(int playWnd, final int width, final int height, int frameRate, int bitRate, int resolutionLevel, int encType) {
                LogUtil.d("ReplayCloudFragment", "onRecvMediaInfo playWnd = " + playWnd + ", width = " + width + ", height = " + height + "\n" +
                        "mPlayerContainerWidth = " + mPlayerContainerWidth + ", mPlayerContainerHeight = " + mPlayerContainerHeight);
                // Only windows 0 to 3 with a positive size are accepted. Anything else would give
                // a zero or negative ratio.
                if (playWnd < 0 || playWnd >= 4 || width <= 0 || height <= 0) {
                    return;
                }

                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The stream's own size is the default ratio, e.g. 1920x1080 keeps 16:9.
                        // Multi-camera devices replace it with a fixed or computed ratio.
                        int targetWidth = width;
                        int targetHeight = height;

                        boolean isThreeCamInput4Out = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                        if (isRealDoubleCam()) {
                            targetWidth = 16;
                            targetHeight = 18;
                        } else if (isRealThreeCam() && !isThreeCamInput4Out) {
                            Pair<Double, Double> portraitPinPlayerSize = RealThreeEyePlayContext.getPortraitPinPlayerSize(mActivity);
                            targetWidth = portraitPinPlayerSize.first.intValue();
                            targetHeight = portraitPinPlayerSize.second.intValue();
                            LogUtil.i("ReplayCloudFragment", "真三目显示区域高度调整 [" + width + "," + height + "] -> [" + targetWidth + "," + targetHeight + "]");
                        } else if (isRealFourCam() || isThreeCamInput4Out) {
                            targetWidth = 4;
                            targetHeight = 3;
                        }

                        // Unlike the splicing callback, which always passes true, this passes the
                        // current orientation.
                        setPlayerContainerDimensionRatio(mIsPortrait, targetWidth, targetHeight);

                    }
                });
            }
        });

        mHSMediaPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String strTime) {
                // The OSD text view is updated through runOnUiThread, so the text is always set on
                // the main thread whatever thread delivers the callback.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.tvPlayerOsd != null) {
                            binding.tvPlayerOsd.setText(strTime);
                        }
                    }
                });
            }
        });

        /* 视图发生变化时的监听器 */
        mHSMediaPlayer.getGLFisheyeView().setViewerChangedListener(new onRenderInfoChangeListener() {
            @Override
            public void onRenderInfoChange(RenderInfo renderInfo) {
                LogUtil.d("ReplayCloudFragment", "OnViewerChangedListener " + renderInfo);
                mBaseFragmentHandler.post(() -> {
                    // The type selects which context supplies label positions. Type 0 (no
                    // multi-camera mode) ends in the default branch of updateChannelLabelPos
                    // without moving labels.
                    int type = 0;  // 2 双目 | 3 三目 | 4 四目
                    if (isRealDoubleMode()) {
                        type = 2;

                        // Until the context is applied, labels are not moved. Only a frame without
                        // new data is recorded, which clears the visible-state flag.
                        if (!mRealDoubleEyePlayContext.isApply()) {
                            if (!renderInfo.hasNewData) {
                                mDoubleCamTvVisibleState.setHasNewData(false);
                            }
                            return;
                        }

                    } else if (isTrebleMode()) {
                        type = 3;
                        if (!mRealThreeEyePlayContext.isApply()) {
                            if (!renderInfo.hasNewData) {
                                mThreeCamTvVisibleState.setHasNewData(false);
                            }
                            return;
                        }
                    } else if (isFourMode() || isThreeFourMode()) {
                        type = 4;
                        if (!mRealFourEyePlayContext.isApply()) {
                            if (!renderInfo.hasNewData) {
                                mFourCamTvVisibleState.setHasNewData(false);
                            }
                            return;
                        }
                    }

                    updateChannelLabelPos(renderInfo, type);
                });
            }

            // Places each camera label over its viewer. Must run on the main thread, since it
            // moves views.
            private void updateChannelLabelPos(RenderInfo renderInfo, int type) {
                MediaPlayerActivity activity = mActivity;
                if (activity == null) {
                    return;
                }
                RealDoubleEyePlayContext.RealDoubleStateTag curDoubleStateTag = null;
                RealThreeEyePlayContext.RealThreeStateTag curThreeStateTag = null;
                RealFourEyePlayContext.RealFourStateTag curFourStateTag = null;

                switch (type) {
                    case 2:
                        curDoubleStateTag = mRealDoubleEyePlayContext.getCurStateTag();
                        break;
                    case 3:
                        curThreeStateTag = mRealThreeEyePlayContext.getCurStateTag();
                        break;

                    case 4:
                        curFourStateTag = mRealFourEyePlayContext.getCurStateTag();
                        break;
                    default:
                        return;
                }

                // Labels are positioned only for cameras in use. At the first index past
                // getUsedCamNum() that label is hidden and the loop stops.
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    if (i >= renderInfo.getUsedCamNum()) {
                        mTvMultiCamLabelList.get(i).setVisibility(View.INVISIBLE);
                        mTvMultiCamLabelList.get(i).requestLayout();
                        mTvMultiCamLabelList.get(i).invalidate();

                        break;
                    }

                    int width = 0;
                    int height = 0;
                    TextView textView = mTvMultiCamLabelList.get(i);
                    Pair<Integer, Integer> tvDiff;
                    boolean aVisible = false;

                    if (type == 2) {
                        // 真双目
                        tvDiff = RealDoubleEyePlayContext.getDoubleCamTextViewMargin(activity, curDoubleStateTag, renderInfo, textView);
                        aVisible = RealDoubleEyePlayContext.getDoubleCamTextViewVisible(curDoubleStateTag, i);
                    } else if (type == 3) {
                        tvDiff = RealThreeEyePlayContext.getThreeCamTextViewMargin(activity, curThreeStateTag, renderInfo, textView);
                        aVisible = RealThreeEyePlayContext.getThreeCamTextViewVisible(curThreeStateTag, i);
                    } else if (type == 4) {
                        tvDiff = RealFourEyePlayContext.getFourCamTextViewMargin(activity, curFourStateTag, renderInfo, textView);
                        aVisible = RealFourEyePlayContext.getFourCamTextViewVisible(curFourStateTag, i);
                    } else {
                        tvDiff = null;
                    }

                    // Type is 2, 3 or 4 here, because the switch above returned for any other
                    // value, so tvDiff is always set.
                    width = tvDiff.first;
                    height = tvDiff.second;

                    Pair<Integer, Integer> viewerXY = renderInfo.getViewerXY(i);
                    int x = viewerXY.first;
                    int y = viewerXY.second;

                    // Label sits at the viewer origin plus the context margin, e.g. viewer (100,
                    // 50) with margin (8, 4) gives (108, 54). Visible labels are only moved here;
                    // their visibility is not set.
                    if (aVisible) {
                        textView.setX(x + width);
                        textView.setY(y + height);
                    } else {
                        textView.setVisibility(View.INVISIBLE);
                    }
                    textView.requestLayout();
                    textView.invalidate();
                }

                // All three visible states receive the flag, whichever mode produced this frame.
                mDoubleCamTvVisibleState.setHasNewData(renderInfo.hasNewData);
                mThreeCamTvVisibleState.setHasNewData(renderInfo.hasNewData);
                mFourCamTvVisibleState.setHasNewData(renderInfo.hasNewData);
            }
        });
    }

    /**
     * Both S3 fields are reset to null first. Without device info they stay null and do not keep
     * the previous device's values. Both maps are looked up by the same device ID.
     */
    private void initDeviceInfo() {
        setDeviceInfo(mActivity.mDeviceInfo);
        setLoginHandle(mActivity.mLoginHandle);
        getDeviceInfo();
        mDeviceS3Info = null;
        mDateBucketConfigMap = null;
        if (mActivity.mDeviceInfo != null) {
            mDeviceS3Info = mActivity.mDeviceS3InfoMap.get(mActivity.mDeviceInfo.getnDevID());
            mDateBucketConfigMap = mActivity.mDeviceS3DateBucketConfigMap.get(mActivity.mDeviceInfo.getnDevID());
        }
    }

    private void initPlayerLayout() {
        binding.tvPlayerOsd.setVisibility(mIsPanoDevice ? View.VISIBLE : View.GONE);
        // Default container ratio: 1:1 for panoramic devices, 16:18 in double mode, otherwise 4:3.
        // Treble, four and three-four modes override it below.
        int defPlayerContainerWidth = mIsPanoDevice ? 1 : (isDoubleMode() ? 16 : 4);
        int defPlayerContainerHeight = mIsPanoDevice ? 1 : (isDoubleMode() ? 18 : 3);
        int playerContainerWidth = defPlayerContainerWidth;
        int playerContainerHeight = defPlayerContainerHeight;
        if (isTrebleMode()) {
            Pair<Double, Double> portraitPinPlayerSize = RealThreeEyePlayContext.getPortraitPinPlayerSize(mActivity);
            // intValue() truncates each dimension, so a fractional size such as 1.5 becomes 1 and
            // the ratio can shift.
            playerContainerWidth = portraitPinPlayerSize.first.intValue();
            playerContainerHeight = portraitPinPlayerSize.second.intValue();
        } else if (isFourMode() || isThreeFourMode()) {
            // multi-camera modes always use a 4:3 container
            playerContainerWidth = 4;
            playerContainerHeight = 3;
        }
        setPlayerContainerDimensionRatio(true, playerContainerWidth, playerContainerHeight);
    }

    /**
     * Nothing happens without arguments. Missing keys read as 0 (the ints) or null (the item), and
     * startAction receives them as is. The player is refreshed before the action starts.
     */
    private void getArgumentsData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            int bindStatus = bundle.getInt("BIND_STATUS");
            int action = bundle.getInt("ACTION");
            PreviewRecentRecordingsAdapter.ItemInfo itemInfo = bundle.getParcelable("ITEM_INFO");
            refreshPlayer();
            startAction(bindStatus, action, itemInfo);
        }
    }

    private void initNewCloudStorageView() {
        if (GlobalDefines.isSupportNewCloudStorage()) {
            binding.tvTabTitle.setText(mActivity.getResources().getString(R.string.str_cloud_storage));
            binding.tvCloudServiceTitle.setText(mActivity.getResources().getString(R.string.str_cloud_storage));
            binding.tvCloudServiceTitleNoBind.setText(mActivity.getResources().getString(R.string.str_cloud_storage));
            binding.tvNotYetOpenedTips.setText(getResources().getString(R.string.replay_not_yet_opened_new_cloud_storage_tips));
            binding.tvBindTips.setText(getResources().getString(R.string.replay_bind_new_cloud_storage_tips));
        } else {
            binding.tvTabTitle.setText(mActivity.getResources().getString(R.string.str_fragment_ucloud));
            binding.tvCloudServiceTitle.setText(mActivity.getResources().getString(R.string.str_fragment_ucloud));
            binding.tvCloudServiceTitleNoBind.setText(mActivity.getResources().getString(R.string.str_fragment_ucloud));
            binding.tvNotYetOpenedTips.setText(getResources().getString(R.string.replay_not_yet_opened_tips));
            binding.tvBindTips.setText(getResources().getString(R.string.replay_bind_cloud_record_tips));
        }
    }

    /**
     * Fixed overlay thresholds, converted from dp to pixels for the current screen density.
     * mCurrentBottomExpandLayoutHeight is only logged here, not set.
     */
    private void initOverlayHeight() {
        mOverlayTimeRulerBottomLayoutHeight = GlobalDefines.dp2px(mActivity, 270.0f);
        mOverlayTimeRulerTopLayoutHeight = GlobalDefines.dp2px(mActivity, 210.0f);
        mOverlayEventGroupFirstRowLayoutHeight = GlobalDefines.dp2px(mActivity, 255.0f);
        LogUtil.d("ReplayCloudFragment", "mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayTimeRulerTopLayoutHeight = " + mOverlayTimeRulerTopLayoutHeight
                + "\nmOverlayTimeRulerBottomLayoutHeight = " + mOverlayTimeRulerBottomLayoutHeight
                + "\nmOverlayEventGroupFirstRowLayoutHeight = " + mOverlayEventGroupFirstRowLayoutHeight);
    }

    /**
     * Existing lists are cleared rather than replaced. Anything already holding one of these
     * instances, such as the adapter built from mPeriodRecInfoList, keeps seeing the same list.
     */
    private void initList() {
        if (mAllRecInfoList == null) {
            mAllRecInfoList = new ArrayList<>();
        } else {
            mAllRecInfoList.clear();
        }
        if (mPeriodRecInfoList == null) {
            mPeriodRecInfoList = new ArrayList<>();
        } else {
            mPeriodRecInfoList.clear();
        }
        if (mAiDetectionRecInfoList == null) {
            mAiDetectionRecInfoList = new ArrayList<>();
        } else {
            mAiDetectionRecInfoList.clear();
        }
        if (mAiTagData == null) {
            mAiTagData = new ArrayList<>();
        } else {
            mAiTagData.clear();
        }
        // mAiTagInfoList is only created here, never cleared, so its contents survive a re-init.
        if (mAiTagInfoList == null) {
            mAiTagInfoList = new ArrayList<>();
        }
        if (mSelectedRecFileList == null) {
            mSelectedRecFileList = new ArrayList<>();
        } else {
            mSelectedRecFileList.clear();
        }
        if (mRecDownloadList == null) {
            mRecDownloadList = new ArrayList<>();
        } else {
            mRecDownloadList.clear();
        }
        if (mRecDownloadUpdateList == null) {
            mRecDownloadUpdateList = new ArrayList<>();
        } else {
            mRecDownloadUpdateList.clear();
        }
        if (mDateList == null) {
            mDateList = new ArrayList<>();
        } else {
            mDateList.clear();
        }
        if (mCloudRecFileBucketIndexList == null) {
            mCloudRecFileBucketIndexList = new ArrayList<>();
        } else {
            mCloudRecFileBucketIndexList.clear();
        }
        if (mCloudRecFileBucketInfoList == null) {
            mCloudRecFileBucketInfoList = new ArrayList<>();
        } else {
            mCloudRecFileBucketInfoList.clear();
        }
    }

    private void initSharePreferences() {
        mSP = SPUtil.getAppSharePreferences(mActivity);
        mEditor = mSP.edit();
    }

    private void initEventGroup() {
        LogUtil.d("ReplayCloudFragment", "initEventGroup");
        // The adapter and its click listener are created once. Later calls only re-attach the
        // existing adapter to the grid.
        if (mReplayCloudAdapter == null) {
            mReplayCloudAdapter = new ReplayCloudAdapter(mActivity, mPeriodRecInfoList, new ReplayCloudAdapter.RecFileClickListener() {
                @Override
                public void onRecFileClicked(boolean isEditMode, int position) {
                    LogUtil.d("ReplayCloudFragment", "onRecFileClicked isEditMode = " + isEditMode + ", position = " + position);
                    // A position outside the current list (for example after the list was cleared)
                    // is ignored.
                    if (position < 0 || position >= mPeriodRecInfoList.size()) {
                        return;
                    }
                    if (isEditMode) {
                        // Status 1 toggles to 2 and is reported as deselected. Any other status, 2
                        // included, becomes 1 and is reported as selected.
                        if (mPeriodRecInfoList.get(position).getSelectStatus() == 1) {
                            mPeriodRecInfoList.get(position).setSelectStatus(2);
                            recFileSelection(false, mPeriodRecInfoList.get(position));
                        } else {
                            mPeriodRecInfoList.get(position).setSelectStatus(1);
                            recFileSelection(true, mPeriodRecInfoList.get(position));
                        }
                        LogUtil.d("ReplayCloudFragment", "notifyAdapter 00");
                        notifyAdapter();
                        refreshDeleteBtnStatus();
                    } else {
                        mIsLockFileSelected = false;
                        binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
                        // Tapping the item that is already replaying does nothing. A different
                        // item, or the same one when not replaying, restarts playback.
                        if (mRecListPosition == position && mIsReplaying) {
                            return;
                        }
                        UCloudRecFileInfo info = mPeriodRecInfoList.get(position);
                        if (info != null) {
                            // The AI tag timestamp and seekbar are reset so the new file starts
                            // from offset 0 rather than a previous tag position.
                            lSelectedAiTagTimestamp = 0;
                            resetSeekbarProgress();
                            LogUtil.d("ReplayCloudFragment_AiTag", "startReplay 00, lSelectedAiTagTimestamp = " + lSelectedAiTagTimestamp);
                            startReplay(position, info, 0);
                            // In double mode the operation bar is not shown on file selection.
                            if (!isDoubleMode()) {
                                showOrHidePlayerOperationBar(true);
                            }
                        }
                    }
                }

                @Override
                public void onRecFileLongClicked(int position) { // 长按事件触发
                    LogUtil.d("ReplayCloudFragment", "onRecFileLongClicked position = " + position);
                    editMode();
                }

                @Override
                public void onRecFileUnlockClicked(int position) {
                    LogUtil.d("ReplayCloudFragment_AiTag", "onRecFileUnlockClicked position = " + position);
                    if (position < 0 || position >= mPeriodRecInfoList.size()) {
                        return;
                    }
                    // Playback is stopped and the operation bar hidden before the unlock layout is
                    // shown over the player.
                    stopReplay();
                    binding.cvRecOperationBarLayout.setVisibility(View.GONE);
                    binding.tvUnlockTips.setText(R.string.str_unlock_the_official_plan_tips3);
                    binding.clBindMiniPlanPlayerLayout.setVisibility(View.VISIBLE);
                    setCurrentReplayLockInfo(position, 4, mPeriodRecInfoList.get(position));
                    goToUnlockVideo();
                }
            });
        }
        binding.tgvRec.setAdapter(mReplayCloudAdapter);
        binding.tgvRec.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtil.d("ReplayCloudFragment", "onScrollStateChanged scrollState = " + scrollState);
                mCurrentScrollState = scrollState;
                // Event-list refreshes requested during scrolling are applied only once scrolling
                // has stopped.
                if (mCurrentScrollState == SCROLL_STATE_IDLE) {
                    if (mIsNeedRefreshEventList) {
                        updateRecFileDownloadProgress(TYPE_UPDATE, null);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.d("ReplayCloudFragment", "onScroll firstVisibleItem = " + firstVisibleItem
                        + "\nvisibleItemCount = " + visibleItemCount
                        + "\ntotalItemCount = " + totalItemCount);
                // Runs on every scroll callback, so the bottom bar follows the first visible item
                // continuously.
                showOrHideBottomOperationBar(firstVisibleItem);
            }
        });
    }

    private void initPlayerBackSeekBar() {
        binding.seekbarPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While dragging, the pending message 10315 is removed so it cannot fire mid-drag.
                mIsTouchSeekbar = true;
                mBaseFragmentHandler.removeMessages(10315);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only on release, not in onProgressChanged. The progress passed
                // is on the 0..100 scale set below.
                seekToReplay(mUCloudRecFileInfo, seekBar.getProgress());
                mIsTouchSeekbar = false;
                extendedShowPlayerOperationBar();
            }
        });
        // Progress is a percentage of the file: 0 is the start and 100 the end.
        binding.seekbarPlayer.setMax(100);
        binding.seekbarPlayer.setProgress(0);
    }

    private void initCalendarWithPeriodDialog(Date date) {
        mDate = date;
        // The initial search covers the whole day, periods 0 to 24. The dialog callback later
        // narrows it.
        setSearchRecFileDate(mDate, 0, 24);
        mCalendarWithPeriodDialog = new CommonCalendarWithPeriodDialog(mActivity, mDate, mReplayTimeContext.getTimeZone(), new CommonCalendarWithPeriodDialog.OnDateChangeListener() {
            @Override
            public void onDateChange(Date date, int startPeriod, int endPeriod) {
                changeDate(date, startPeriod, endPeriod);
            }
        });
        mCalendarWithPeriodDialog.setTimezoneLabel(getReplayTimezoneLabel());
    }

    private void initShareRecFunction() {
        // Sharing requires the global flag, a domestic account, and no S3 info for this device.
        // Devices with S3 info never show the share buttons.
        mIsSupportShareUCloudRec = GlobalConfiguration.sIsSupportShareUCloudRec
                && GlobalDefines.isDomesticAccount()
                && mDeviceS3Info == null;
        binding.tvShare.setVisibility(mIsSupportShareUCloudRec ? View.VISIBLE : View.GONE);
        // The horizontal share icon is shown only in landscape.
        binding.ivShareRecHorizontal.setVisibility(mIsSupportShareUCloudRec
                && !mIsPortrait ? View.VISIBLE : View.GONE);
    }

    private void initMultiCamLabel() {
        View rootView = binding.getRoot();
        mTvMultiCamLabelList = new ArrayList<>();
        // The list index matches the channel number 0..3, so labels can be addressed by channel
        // index.
        mTvMultiCamLabelList.add(rootView.findViewById(R.id.tv_cam_channel0));
        mTvMultiCamLabelList.add(rootView.findViewById(R.id.tv_cam_channel1));
        mTvMultiCamLabelList.add(rootView.findViewById(R.id.tv_cam_channel2));
        mTvMultiCamLabelList.add(rootView.findViewById(R.id.tv_cam_channel3));
        mLayoutMultiCamLabelRoot = rootView.findViewById(R.id.cl_multi_eye_cam_label_root);
    }

    /**
     * 更新多通道时的摄像头名称控件显示文案
     */
    private void updateMultiCamLabelTxt() {
        // Camera count: 2 when mCameraMode is 1, 3 for treble mode, 4 for four or three-four mode.
        // Any other mode has no labels to set.
        int iCamCount = -1;
        if (mCameraMode == 1) { // 多目设备
            iCamCount = 2;
        } else if (isTrebleMode()) {
            iCamCount = 3;
        } else if (isFourMode() || isThreeFourMode()) {
            iCamCount = 4;
        }
        if (iCamCount <= 0) {
            return;
        }
        // Each label is fetched by index below, so a list shorter than the camera count would
        // overflow; labels are left untouched instead.
        if (mTvMultiCamLabelList == null || mTvMultiCamLabelList.size() < iCamCount) {
            return;
        }

        // Device ID fallback order is DeviceInfo, then LoginHandle, then the stored mDeviceID.
        int deviceID = mDeviceInfo != null ? mDeviceInfo.getnDevID() : mLoginHandle != null ? mLoginHandle.getnDeviceID() : mDeviceID;
        IoTDevAbility devAbility = mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null;
        int splicingType = devAbility != null ? devAbility.getVsPos() : mVsPos;
        int videoSplicing = mLoginHandle != null ?
                mLoginHandle.getVideoSplicing() : mVideoSplicing;
        // Treated as no-splicing when the ability says so or when the device does not splice a
        // double channel.
        boolean isDoubleNoSplicingMode = (devAbility != null && devAbility.isNoSplicingMultiChannelDevice())
                || !mIsDevSpliceDoubleChannel;
        boolean isThreeZoomFour = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
        int zoomSupportCamChn = 0;
        // Picks the first of channels 0 to 2 that supports zoom control; it stays 0 when none
        // does.
        if (isThreeZoomFour && devAbility != null) {
            for (int i = 0; i < 3; i++) {
                if (devAbility.isSupportZoomCtrl(i)) {
                    zoomSupportCamChn = i;
                    break;
                }
            }
        }
        LogUtil.d("ReplayCloudFragment", "updateMultiCamLabelTxt: vsPos=" + splicingType + ", " + videoSplicing +
                ", " + isDoubleNoSplicingMode + ", " + isThreeZoomFour + ", "
                + zoomSupportCamChn + "\n" + devAbility);
        for (int i = 0; i < iCamCount; i++) {
            int vsChn = HSDisplayUtils.getVsChn(splicingType, videoSplicing,
                    i, isThreeZoomFour, zoomSupportCamChn);
            boolean isThreeZoomCrop = isThreeZoomFour
                    && HSDisplayUtils.isThreeZoomFourScenesZoomCrop(splicingType,
                    zoomSupportCamChn, i);
            LogUtil.d("ReplayCloudFragment", "updateMultiCamLabelTxt: vsChn=" + vsChn +
                    ", isZoomCrop=" + isThreeZoomCrop);
            // For a zoom crop screen the label index 3 is used in place of the computed channel.
            String nickname = ScreenNicknameUtils.getScreenNickname(mActivity,
                    deviceID, devAbility, splicingType, videoSplicing,
                    isDoubleNoSplicingMode, isThreeZoomCrop
                            ? 3 : vsChn, isThreeZoomFour);
            mTvMultiCamLabelList.get(i).setText(nickname);
        }

        binding.screenNameView.initData(deviceID, splicingType, mDoubleChannelMainWindowChn);
        binding.screenNameView.collapse(false);
        // The listener captures splicingType from this call. Any type that is neither double nor
        // triple eye is routed to the four-eye context, and in portrait that context uses
        // portraitSwitchScreen.
        binding.screenNameView.setItemClickListener(new ScreenNameView.ItemClickListener() {
            @Override
            public void onItemClicked(ScreenNameView.ItemInfo info) {
                if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(splicingType)) {
                    if (mIsPortrait) {
                        mRealDoubleEyePlayContext.portraitSwitchSingleScreen(info.viewerWnd);
                    } else {
                        mRealDoubleEyePlayContext.landscapeSwitchSingleScreen(info.viewerWnd);
                    }
                } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(splicingType)) {
                    if (mIsPortrait) {
                        mRealThreeEyePlayContext.portraitSwitchSingleScreen(info.viewerWnd);
                    } else {
                        mRealThreeEyePlayContext.landscapeSwitchSingleScreen(info.viewerWnd);
                    }
                } else {
                    if (mIsPortrait) {
                        mRealFourEyePlayContext.portraitSwitchScreen(info.viewerWnd);
                    } else {
                        mRealFourEyePlayContext.landscapeSwitchSingleScreen(info.viewerWnd);
                    }
                }
            }
        });

    }

    private void initPlayModeLayout() {
        int lastReplayMode = SPUtil.getLastCloudReplayMode(mActivity, mDeviceID);
        LogUtil.d("ReplayCloudFragment", "initPlayModeLayout lastReplayMode = " + lastReplayMode);
        // 按时间轴查询
        if (lastReplayMode == 0) {
            showTimeRulerMode();
        } else {
            showEventGroupMode();
        }

        binding.ivVoiceSetting.setSelected(mIsPlayVoice);
    }

    private void initTimeRulerDownloadLayout() {
        hideTimeRulerRecDownloadProgressLayout();
        // Progress is shown as a percentage; the bars are made non-interactive so they only
        // display progress.
        binding.seekbarDownloadProgress.setMax(100);
        binding.seekbarDownloadProgress.setClickable(false);
        binding.seekbarDownloadProgress.setEnabled(false);
        binding.seekbarDownloadProgress.setFocusable(false);

        binding.seekbarDownloadProgressMulti.setClickable(false);
        binding.seekbarDownloadProgressMulti.setEnabled(false);
        binding.seekbarDownloadProgressMulti.setFocusable(false);
    }

    public void initCloudRecordView() {
        LogUtil.d("ReplayCloudFragment_AiTag", "initCloudRecordView mBindStatus = " + mBindStatus + ", mAction = " + mAction + ", mIsNeedChangeToEventGroup = " + mIsNeedChangeToEventGroup);

        DeviceCloudServiceInfo deviceCloudServiceInfo = mActivity.mDevCloudServiceInfoMap.get(mDeviceID);

        if (deviceCloudServiceInfo == null || deviceCloudServiceInfo.getDeviceUCloudInfo() == null) {
            LogUtil.e("ReplayCloudFragment_AiTag", "initCloudRecordView deviceCloudServiceInfo is null 需查询云服务套餐状态 \n mCloudServiceStatusRetryCount = "
                    + mCloudServiceStatusRetryCount);
            // While the counter is above zero, each missing service info costs one retry and
            // queries again. At zero the no-record layout is shown with -1 and no further query is
            // made.
            if (mCloudServiceStatusRetryCount > 0) {
                mCloudServiceStatusRetryCount--;
                queryCloudServiceInfo(mAction);
            } else {
                showNoRecFileLayout(-1);
            }

            // Returns before the plan fields are read, so they keep their earlier values. The
            // reward video check below is also skipped.
            return;
        }
        mMiniPlanStatus = deviceCloudServiceInfo.getDeviceUCloudInfo().getMini();
        mNormalPlanStatus = deviceCloudServiceInfo.getDeviceUCloudInfo().getNorm();
        mAiObject = deviceCloudServiceInfo.getDeviceUCloudInfo().getAiObj();
        LogUtil.d("ReplayCloudFragment_AiTag", "initCloudRecordView mMiniPlanStatus = " + mMiniPlanStatus + ", mNormalPlanStatus = " + mNormalPlanStatus + ", mAction = " + mAction);

        if (mBindStatus == 20) {
            if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus)) {
                binding.llRecDaySelectLayout.setVisibility(View.INVISIBLE);
                initUnLockBtn(deviceCloudServiceInfo.getDeviceUCloudInfo());

                if (mIsNeedChangeToEventGroup) {
                    // The flag is cleared before switching, so the jump to event group mode
                    // happens only once.
                    mIsNeedChangeToEventGroup = false;
                    switchToEventGroupMode();
                }
            } else {
                // Without the mini plan, any lock file selection is dropped and the day selector
                // is shown again.
                mIsLockFileSelected = false;
                binding.llRecDaySelectLayout.setVisibility(View.VISIBLE);
            }
            if (mReplayCloudAdapter != null) {
                mReplayCloudAdapter.setBindMiniPlan(GlobalDefines.isBindMiniPlan(mMiniPlanStatus));
                notifyAdapter();
            }

            showWithRecFileLayout();

            if (mAction == 2 || mAction == 3
                    || mAction == 4
                    || mAction == 10) {
                if (mActionInfo != null) {
                    // The item time is in seconds and is scaled to milliseconds, so 1700000000
                    // becomes 1700000000000.
                    long recTime = mActionInfo.getTime() * 1000L;
                    String recDate = DatetimeUtils.getRecDateFormat(recTime);
                    LogUtil.d("ReplayCloudFragment", "initCloudRecordView recTime = " + recTime + "\n" +
                            "recDate : " + recDate);
                    Date date = null;
                    try {
                        // Parses the day back in the replay time zone, so the calendar opens on
                        // the recording's day as the device sees it, not the phone's day.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        simpleDateFormat.setTimeZone(mReplayTimeContext.getTimeZone());
                        date = simpleDateFormat.parse(recDate);
                    } catch (ParseException e) {
                        LogUtil.e("ReplayCloudFragment", "initCloudRecordView", "exception: " + e.toString());
                    }
                    if (date == null) {
                        LogUtil.e("ReplayCloudFragment", "initCloudRecordView date is null!!!");
                        // A parse failure or null result falls back to the current date, so the
                        // calendar always gets a day.
                        date = new Date();
                    }
                    mHasSelectedReplayDate = true;
                    initCalendarWithPeriodDialog(date);
                }
            }
            // Runs for every action and reads mDate and the period fields as they stand after the
            // calendar step above.
            startGetCurrentSelectedDayRecFile(mDate, mStartPeriod, mEndPeriod);
        } else {
            // Action 8 gets the leisure layout; every other unbound action gets the not-yet-open
            // layout. The service dialog follows in both cases.
            if (mAction == 8) {
                showWithLeisureCloudServiceLayout();
            } else {
                showNotYetOpenCloudServiceLayout();
            }
            showServiceDialog();
        }

        // 绑定了小套餐且激励视频开关打开时，预加载激励视频
        if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && AdControl.sIsRewardVideoAdCloudReplaySwitchON) {
            preLoadRewardVideoAd();
        } else {
            LogUtil.d("TAG_REWARD_VIDEO_AD",
                    "（云回放）initCloudRecordView 不需要进行预加载激励视频 "
                    + "\nmMiniPlanStatus = " + mMiniPlanStatus
                            + "\nsIsRewardVideoAdCloudReplaySwitchON = "
                            + AdControl.sIsRewardVideoAdCloudReplaySwitchON);
        }
    }

    private void initRecDownloadList() {
        // The adapter is built once and reused. The layout manager and adapter are still set on
        // every call, so a recreated view gets them again.
        if (mRecDownloadListAdapter == null) {
            mRecDownloadListAdapter = new ReplayRecDownloadListAdapter(mActivity, mRecDownloadList, new ReplayRecDownloadListAdapter.ItemClickListener() {
                @Override
                public void onDownloadCancel(UCloudRecFileInfo info) {
                    LogUtil.d("ReplayCloudFragment", "onDownloadCancel");
                    cancelDownloadRecFile(info);
                }

                @Override
                public void onReDownload(UCloudRecFileInfo info) {
                    LogUtil.d("ReplayCloudFragment", "onReDownload");
                    downloadRecFile(info);
                }
            });
        }
        binding.rvDownloadList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvDownloadList.setAdapter(mRecDownloadListAdapter);
    }

    private void initModeStatus() {
        LogUtil.d("ReplayCloudFragment", "initModeStatus  mCamType= " + mCamType);

        // -1 means no global override; without one, camera type 1 gives mode 1 (wall icon) and any
        // other type gives mode 0 (ceiling icon).
        if (GlobalDefines.INSTALL_MODE_FOR_REPLAY != -1) {
            mMode = GlobalDefines.INSTALL_MODE_FOR_REPLAY;
        } else {
            mMode = (mCamType == 1) ? 1 : 0;
        }
        // 传递安装模式给底层
        mHSMediaPlayer.setFixType(mMode);

        if (mMode == 1) {
            binding.ivPanoDeviceMode.setImageResource(R.drawable.selector_replay_btn_install_mode_wall_setting_portrait);
        } else {
            binding.ivPanoDeviceMode.setImageResource(R.drawable.selector_replay_btn_install_mode_ceil_setting_portrait);
        }

        // 设置显示模式
        if (GlobalDefines.DISPLAY_MODE_FOR_REPLAY != -1) {
            mPlayMode = GlobalDefines.DISPLAY_MODE_FOR_REPLAY;
        } else {
            mPlayMode = 0;
        }

        // Modes not listed leave the play mode icon as it was. Only modes 0 and 4 also refresh the
        // horizontal display button.
        switch (mPlayMode) {
            case 0: {
                updateHorizontalDisplayMode0Btn();
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
            }
            break;
            case 3: {
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_3);
            }
            break;
            case 4: {
                updateHorizontalDisplayMode4Btn();
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_4);
            }
            break;
            case 6: {
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_6);
            }
            break;
            case 7: {
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_7);
            }
            break;
            case 11: {
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_11);
            }
            break;
        }
    }

    private void initRecTimeRulersView () {
        List<TimeSlot> videoTimeSlots = new ArrayList<>();
        if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
            for (UCloudRecFileInfo ucloudRecFileInfo : mPeriodRecInfoList) {
                long startTime = ucloudRecFileInfo.getStartTime();
                long endTime = ucloudRecFileInfo.getEndTime();

                // Widens each slot by one second past the file's end time, so a file ending at
                // 10:00:59.000 is drawn up to 10:01:00.000. Values are in milliseconds, the same
                // unit passed to setCurrentTimeMillis.
                endTime += 1000;
                // Each slot is tied to the start of the day that holds its start time.
                long currentDayStartTimeMillis = DateUtils.getTodayStart(startTime);
                int type = ucloudRecFileInfo.getDataBean().getRec_type();

                LogUtil.d("ReplayCloudFragment", "initRecTimeRulersView \n" +
                        "startTime = " + startTime + "\n" +
                        "endTime = " + endTime + "\n" +
                        "currentDayStartTimeMillis = " + currentDayStartTimeMillis + "\n" +
                        "type = " + type);
                // With AI service active and a filter set, any file carrying AI tags is drawn as
                // type 5 whatever its recorded type.
                if (mAiStatus == 20 && mAiFilterTag != 0
                    && ucloudRecFileInfo.getAiTagInfoList() != null && !ucloudRecFileInfo.getAiTagInfoList().isEmpty()) {
                    type = 5;
                }
                videoTimeSlots.add(new TimeSlot(currentDayStartTimeMillis, startTime, endTime, type));
            }

            // The ruler is moved to the selected file only when the position is inside the list.
            if (mRecListPosition >= 0 && mRecListPosition < mPeriodRecInfoList.size()) {
                // 定位到当前选中的录像
                UCloudRecFileInfo ucloudRecFileInfo = mPeriodRecInfoList.get(mRecListPosition);
                if(ucloudRecFileInfo != null) {
                    long startTime = ucloudRecFileInfo.getStartTime();
                    setTimeRulerViewCurrentTime(startTime);
                }
            }
        }
        // With a null or empty list both rulers receive an empty slot list, which clears them.
        binding.timeRulerViewVertical.setVideoTimeSlot(videoTimeSlots);
        binding.timeRulerViewHorizontal.setVedioTimeSlot(videoTimeSlots);
        if (GlobalConfiguration.sIsSupportAiAlertService && mReplayAiTagAdapter != null) {
            mReplayAiTagAdapter.notifyDataSetChanged();
        }

        // The ruler listener is set again on every rebuild.
        setTimeRulerListener();
    }

    private void setTimeRulerViewCurrentTime (long millis) {
        if (null != binding.timeRulerViewVertical) {
            binding.timeRulerViewVertical.setCurrentTimeMillis(millis);
        }
        if (null != binding.timeRulerViewHorizontal) {
            binding.timeRulerViewHorizontal.setCurrentTimeMillis(millis);
        }
    }

    private static final String YYYY_MM_DD = "yyyy-MM-dd";

    private void setTimeRulerListener() {
        OnBarMoveListener onBarMoveListener = new OnBarMoveListener() {
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean isLeftDrag, long currentTime) {
                LogUtil.d(TAG, "onDragBar isLeftDrag = " + isLeftDrag + ", currentTime = " + currentTime);
                isLeftMoving = isLeftDrag;
                stopDelayPlayTimer();
            }

            @Override
            public void onBarMoving(long currentTime) {
                LogUtil.d(TAG, "onBarMoving");
                // Zeroing this makes the next updateReplayProgress call only record its timestamp
                // and return, so the ruler is not moved by a stale frame right after a drag.
                lLastSaveAxisTime = 0L;
                mIsTimeBarMoving = true;
            }

            @Override
            public void onBarMoveFinish(long currentTime) {
                LogUtil.d(TAG, "onBarMoveFinish currentTime = " + currentTime);
                onTimeRulerMoveFinish(isLeftMoving, currentTime);
                // A recording is stopped after the jump, since the playback position changes.
                if (mIsRecording) {
                    stopRecord(false);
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
                LogUtil.d(TAG, "onMoveExceedStartTime");
                playFirstOrLastVideo(true);
            }

            @Override
            public void onMoveExceedEndTime() {
                LogUtil.d(TAG, "onMoveExceedEndTime");
                playFirstOrLastVideo(false);
            }
        };
        // One listener serves both rulers, so the drag direction recorded in onDragBar is shared
        // by whichever ruler finishes the move.
        binding.timeRulerViewVertical.setOnBarMoveListener(onBarMoveListener);
        binding.timeRulerViewHorizontal.setOnBarMoveListener(onBarMoveListener);
    }

    private void onTimeRulerMoveFinish(boolean isLeftMoving, long currentTime) {
        LogUtil.d(TAG, "onTimeRulerMoveFinish isLeftMoving = " + isLeftMoving + ", currentTime = " + currentTime);
        if (mActivity.isFinishing()) {
            return;
        }
        lSelectedAiTagTimestamp = 0L;
        mIsTimeBarMoving = false;
        if (!mIsPortrait) {
            extendedShowPlayerOperationBar();
        }
        //if the position to be dragged are still within the current video,then just seekTo the timestamp
        if (mUCloudRecFileInfo != null && mIsReplaying) {
            long startTime = mUCloudRecFileInfo.getStartTime();
            long endTime = mUCloudRecFileInfo.getEndTime();
            // The end bound is exclusive, so a drop exactly at endTime searches the list instead
            // of seeking the current file.
            if (currentTime >= startTime && currentTime < endTime) {
                // The offset is truncated to whole seconds, so 90500 ms after the start seeks to
                // 90.
                setSeekTimePlay(mUCloudRecFileInfo.getDataBean().getId(), (int) ((currentTime - startTime) / 1000));
                return;
            }
        }

        UCloudRecFileInfo ucloudRecFileInfo = null;
        boolean isRecordArea = false;
        int i = 0;
        int position = 0;
        // The loop assumes nothing about the list order. It keeps going while currentTime is
        // before a file (or exactly at its end) and stops at the first file that ends before
        // currentTime. If nothing matches, i ends equal to the list size.
        for (; i < mPeriodRecInfoList.size(); i++) {
            ucloudRecFileInfo = mPeriodRecInfoList.get(i);
            long recFileStartTime = ucloudRecFileInfo.getStartTime();
            long recFileEndTime = ucloudRecFileInfo.getEndTime();
            LogUtil.d(TAG, "onTimeRulerMoveFinish currentTime = " + currentTime + ", " + DatetimeUtils.timeStampToDate(currentTime) + "\n" +
                    "recFileStartTime = " + recFileStartTime + ", " + DatetimeUtils.timeStampToDate(recFileStartTime) + "\n" +
                    "recFileEndTime = " + recFileEndTime + ", " + DatetimeUtils.timeStampToDate(recFileEndTime));
            if (currentTime >= recFileStartTime && currentTime < recFileEndTime) {
                position = i;
                isRecordArea = true;
                break;
            } else if (currentTime <= recFileEndTime) {
                position = i;
                continue;
            }
            // the current time lies after this file, stop searching here
            position = i;
            break;
        }
        LogUtil.d(TAG, "onTimeRulerMoveFinish " + "\n" +
                "isRecordArea = " + isRecordArea + "\n" +
                "isLeftMoving = " + isLeftMoving + "\n" +
                "i = " + i);
        // Outside any file, i becomes a neighbour of where the search stopped. Dragging left
        // clamps i to the last index. Dragging right wraps to index 0 from the end, otherwise
        // steps back one. For example, with 3 files and no break, i is 3, so a left drag picks
        // index 2 and a right drag picks index 0.
        if (!isRecordArea) {
            if (isLeftMoving) {
                //move left while surpass end time
                if (i >= mPeriodRecInfoList.size() - 1) {
                    i = mPeriodRecInfoList.size() - 1;
                }
            } else {
                //move right while surpass end time
                if (i >= mPeriodRecInfoList.size() - 1) {
                    i = 0;
                } else {
                    i--;
                }
            }
            LogUtil.d(TAG, "i = " + i + ", mPeriodRecInfoList.size() = " + mPeriodRecInfoList.size());
            // With an empty list, i becomes -1 (left) or 0 (right). Both fail this check,
            // ucloudRecFileInfo stays null and the method returns below.
            if (i >= 0 && i < mPeriodRecInfoList.size()) {
                ucloudRecFileInfo = mPeriodRecInfoList.get(i);
                position = i;
            }
        }
        if (ucloudRecFileInfo == null) {
            return;
        }
        int seekTime = 0;
        // A file shorter than 3 seconds is replaced by one neighbour in the drag direction. That
        // neighbour's length is not checked again.
        if (ucloudRecFileInfo.getDataBean().getRec_time_length() < 3) {
            //very short video,discard
            if (isLeftMoving) {
                if (i >= mPeriodRecInfoList.size() - 1) {
                    i--;
                } else {
                    i++;
                }
            } else {
                if (i > 0) {
                    i--;
                } else {
                    i++;
                }
            }
            if (i >= 0 && i < mPeriodRecInfoList.size()) {
                ucloudRecFileInfo = mPeriodRecInfoList.get(i);
                position = i;
            }
        }
        if (ucloudRecFileInfo == null) {
            return;
        }
        // Inside a file, playback seeks to the whole-second offset. Outside, the ruler snaps to
        // the chosen file's start and seekTime stays 0.
        if (isRecordArea) {
            seekTime = (int) ((currentTime - ucloudRecFileInfo.getStartTime()) / 1000);
        } else {
            currentTime = ucloudRecFileInfo.getStartTime();
        }
        setTimeRulerViewCurrentTime(currentTime);
        startDelayPlayTimer(position, ucloudRecFileInfo, seekTime);
    }

    private void updateReplayProgress(long lTimestamp) {
        mActivity.runOnUiThread(() -> {
            if (lLastSaveAxisTime == 0 || mUCloudRecFileInfo == null) {
                lLastSaveAxisTime = lTimestamp;
                return;
            }
            if (mIsDelayPlay) {
                return;
            }
            // The first progress after a seek starts the timestamp timer. While that timer exists,
            // every update below is skipped.
            if (mIsSeekTime) {
                mIsSeekTime = false;
                startDisTimestampTimer();
            }
            if (disTimestampTimer != null) {
                return;
            }
            if (mIsTouchSeekbar) {
                return;
            }

            stopLoadingUI();

            // Updates are throttled to one per second of stream time. A timestamp earlier than the
            // last saved one passes straight through, so a backward seek redraws at once.
            if (lTimestamp - lLastSaveAxisTime < 1000L && lLastSaveAxisTime <= lTimestamp) {
                return;
            }
            lLastSaveAxisTime = lTimestamp;
            String replayDate = DatetimeUtils.timestampToDate(YYYY_MM_DD, lTimestamp);
            // On another day, the ruler moves only when playback runs past the end of the selected
            // day, and then it is clamped to that end.
            if (mCurrentSelectedDate.equals(replayDate)) {
                if (!mIsTimeBarMoving) {
                    setTimeRulerViewCurrentTime(lTimestamp);
                }
            } else {
                long todayEnd = DateUtils.getTodayEnd(DatetimeUtils.dateToTimestamp(YYYY_MM_DD, mCurrentSelectedDate));
                if (lTimestamp > todayEnd) {
                    setTimeRulerViewCurrentTime(todayEnd);
                }
            }
            binding.timeRulerViewVertical.checkScrollBarSwitch();
            binding.timeRulerViewHorizontal.checkScrollBarSwitch();

            //simply update seekBarProgress
            long durationMillis = mUCloudRecFileInfo.getDataBean().getRec_time_length() * 1000;
            if (durationMillis == 0) {
                return;
            }
            long lPlayedTimeMillis = lTimestamp - mUCloudRecFileInfo.getStartTime();
            // Timestamps before the file start or past its length leave the seekbar unchanged.
            if (lPlayedTimeMillis > 0 && lPlayedTimeMillis <= durationMillis) {
                String strPlayedTime = mDateFormatPlayer.format(new Date(lPlayedTimeMillis));
                binding.tvSeekbarStartTime.setText(strPlayedTime);
                long lPlayedTimeSeconds = lPlayedTimeMillis / 1000;
                mCurrentReplayPositionTime = (int) lPlayedTimeSeconds;
                // The percentage uses whole seconds, e.g. 45 s played of a 180 s file gives 25.
                int progress = (int) (lPlayedTimeSeconds * 100 / (durationMillis / 1000));
                binding.seekbarPlayer.setProgress(progress);
            }
        });
    }

    private void updateReplayFinish(int segmentID) {
        LogUtil.d(TAG, "updateReplayFinish segmentID = " + segmentID);
        mActivity.runOnUiThread(() -> {
            //reset current playback duration
            resetSeekbarProgress();
            mIsPlayCompleted = true;
            // In time-ruler mode playback continues with the next file. A running recording is
            // stopped first so it does not span two files. Otherwise replay just stops.
            if (mIsTimeRulerMode) {
                if (mIsRecording) {
                    stopRecord(false);
                }
                playNextRecFile();
            } else {
                if (mIsReplaying) {
                    stopReplay();
                }
            }
        });
    }

    private void setPlayerContainerDimensionRatio(boolean isPortraitVal, int widthVal, int heightVal) {
        LogUtil.d(TAG, "setPlayerContainerDimensionRatio isPortrait = " + isPortraitVal + "\n" +
                "width = " + widthVal + "\n" +
                "height = " + heightVal);
        // A zero size in portrait is ignored, keeping the previous layout and stored size.
        if (isPortraitVal && (widthVal == 0 || heightVal == 0)) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clPlayerLayout.getLayoutParams();
        if (isPortraitVal) {
            mPlayerContainerWidth = widthVal;
            mPlayerContainerHeight = heightVal;
            // Width and height of 0 with an "h,w:h" ratio let ConstraintLayout derive the height
            // from the width, e.g. 1920x1080 gives "h,1920:1080".
            layoutParams.width = 0;
            layoutParams.height = 0;
            layoutParams.dimensionRatio = "h," + widthVal + ":" + heightVal;
            refreshExpandBottomLayout();
        } else {
            // Landscape fills the parent and clears the ratio. The stored portrait size is left
            // untouched.
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.dimensionRatio = "";
        }
        binding.clPlayerLayout.setLayoutParams(layoutParams);
        LogUtil.d(TAG, "setPlayerContainerDimensionRatio after set layout \n" +
                "mPlayerContainerWidth = " + mPlayerContainerWidth + "\n" +
                "mPlayerContainerHeight = " + mPlayerContainerHeight);
    }

    private void changeDate(Date day, int startPoint, int endPoint) {
        mHasSelectedReplayDate = true;
        String newSelectedDate = mReplayTimeContext.formatUtc(YYYY_MM_DD, day.getTime());
        LogUtil.d(TAG, "onDateChange newSelectedDate: " + newSelectedDate + "\n" +
                "startPeriod = " + startPoint + "\n" +
                "endPeriod = " + endPoint);
        int lastCloudReplayMode = SPUtil.getLastCloudReplayMode(mActivity, mDeviceID);
        // A new date refetches from the server and resets the refresh time. The same date with a
        // new period refilters the loaded files. The same date and period refetches only when
        // nothing was loaded.
        if (!newSelectedDate.equals(mCurrentSelectedDate)) {
            lLastRefreshRecDataTime = 0;
            startGetCurrentSelectedDayRecFile(day, startPoint, endPoint);
        } else if (mStartPeriod != startPoint || mEndPeriod != endPoint) {
            // Mode 0 shows the animated loading dialog and any other mode the plain one.
            if (lastCloudReplayMode == 0) {
                mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", null);
            } else {
                mActivity.showLoadingDialog(false, "", null);
            }
            stopReplay();
            resetSeekbarProgress();
            setSearchRecFileDate(day, startPoint, endPoint);
            screenRecFileByPeriod();
            refreshRecData(1);
            mActivity.dismissLoadingDialog();
        } else if (mAllRecInfoList.size() == 0) {
            startGetCurrentSelectedDayRecFile(day, startPoint, endPoint);
        }
    }

    public boolean backMethod(boolean isOnlyShowCloudReplay) {
        LogUtil.d(TAG, "backMethod isOnlyShowCloudReplay = " + isOnlyShowCloudReplay);
        // Back is handled in priority order: leave landscape, leave edit mode, close the download
        // list, collapse the bottom layout, confirm stopping downloads, then playback. Only one
        // branch returns false to let the caller handle back itself.
        boolean dealWithBack = true;
        if (!mIsPortrait) {
            mActivity.toggleScreen();
        } else if (mIsEditMode) {
            editMode();
        } else if (mIsShowRecDownloadList) {
            closeDownloadList();
        } else if (mIsExpandBottomLayout) {
            expandBottomLayout();
        } else if (HttpDownloader.getInstance().isDownloading()) {
            mStopDownloadBottomDialog = new CommonBottomDialog(mActivity).setCanCancelOutsize(true)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            // Downloads are cancelled and the list is cleared before the back
                            // press is dispatched again, so the next backMethod call moves on to
                            // the later branches.
                            mIsNeedRefreshRecDataAfterDownload = false;
                            HttpDownloader.getInstance().cancelAll();
                            mRecDownloadList.clear();
                            updateRecFileDownloadProgress(TYPE_UPDATE, null);
                            mStopDownloadBottomDialog.dismiss();
                            mActivity.onBackPressed();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            mStopDownloadBottomDialog.show();
        } else if (mIsReplaying) {
            // While recording, back is held and the recording dialog is shown instead.
            if (mIsRecording) {
                showAlterRecordingDialog();
                return true;
            }
            if (isOnlyShowCloudReplay) {
                stopReplay();
                mActivity.onBackPressed();
            } else {
                mStopPlayBottomDialog = new CommonBottomDialog(mActivity).setCanCancelOutsize(true)
                        .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                        .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                        .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_playing_tips))
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                stopReplay();
                                mStopPlayBottomDialog.dismiss();
                                if (isOnlyShowCloudReplay) {
                                    mActivity.onBackPressed();
                                } else {
                                    switchToLiveFragment();
                                }
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                mStopPlayBottomDialog.show();
            }
        } else {
            if (mIsRecording) {
                showAlterRecordingDialog();
                return true;
            }
            boolean showAppRatingDialog = false;
            // The rating dialog needs bind status 20, both rating switches on, and a non-zero
            // device ID equal to the stored welfare device ID.
            if (GlobalConfiguration.sIsSupportAppRating && mBindStatus == 20) {
                boolean isMainSwitchOn = SPUtil.getRatingMainSwitch(mActivity);
                boolean isCloudReplaySwitchOn = SPUtil.getRatingCloudReplaySwitch(mActivity);
                LogUtil.d(TAG, "backMethod isMainSwitchON = " + isMainSwitchOn + "\n" +
                        "isCloudReplaySwitchON = " + isCloudReplaySwitchOn);
                if (isMainSwitchOn && isCloudReplaySwitchOn) {
                    int cloudServiceWelfareDeviceID = SPUtil.getCloudServiceWelfareDeviceID(mActivity);
                    LogUtil.d(TAG, "backMethod mDeviceID = " + mDeviceID + ", cloudServiceWelfareDeviceID = " + cloudServiceWelfareDeviceID);
                    showAppRatingDialog = mDeviceID != 0 && cloudServiceWelfareDeviceID != 0
                            && mDeviceID == cloudServiceWelfareDeviceID;
                }
            }
            LogUtil.d(TAG, "backMethod showAppRatingDialog = " + showAppRatingDialog);
            boolean isAppRatingForcedByDeveloper = GlobalConfiguration.sIsBetaMode
                    && GlobalConfiguration.sIsShowDeveloperOption
                    && GlobalConfiguration.sIsAppRatingAlwaysOn
                    && mIsShowAppRatingByDeveloper;
            // Storing 0 as the welfare bind device makes the ID check fail on later back presses.
            // Clearing the developer flag does the same for the forced path.
            if (showAppRatingDialog || isAppRatingForcedByDeveloper) {
                mIsShowAppRatingByDeveloper = false;
                SPUtil.recordGetCloudServiceWelfareBindDevice(mActivity, 0);
                mActivity.showAppRatingDialog(mActivity, 0, mDeviceID);
            } else if (isOnlyShowCloudReplay) {
                stopUpdateDownloadProgress();
                cancelRefreshCountDownTimer();
                removeGLFisheyeView();
                dealWithBack = false;
            } else {
                switchToLiveFragment();
            }
        }
        LogUtil.d(TAG, "backMethod dealWhitBack = " + dealWithBack);
        return dealWithBack;
    }

    private void switchToLiveFragment() {
        // The operation bar is toggled off only when visible, so leaving never shows it.
        if (binding != null && binding.clPlayerOperationBar != null
                && binding.clPlayerOperationBar.getVisibility() == View.VISIBLE) {
            showOrHidePlayerOperationBar();
        }
        stopUpdateDownloadProgress();
        cancelRefreshCountDownTimer();
        removeGLFisheyeView();
        mActivity.goLiveFragment();
    }

    public void stopPlayAndReleasePlayer() {
        // Edit mode is left and downloads are cancelled before replay stops, so neither outlives
        // the player.
        if (mIsEditMode) {
            editMode();
        }
        if (HttpDownloader.getInstance().isDownloading()) {
            HttpDownloader.getInstance().cancelAll();
            mRecDownloadList.clear();
            updateRecFileDownloadProgress(TYPE_UPDATE, null);
        }
        stopReplay();
        removeGLFisheyeView();
    }

    private void doInOnResume() {
        // This is cleared before the tab check so that the next doInOnPause is not skipped by its
        // own guard, even when this tab is not selected.
        mIsOnPause = false;

        if(!mActivity.isReplayCloudTabSelected()){
            return;
        }

        updateCloudTimezoneUi();
        // Recordings are reloaded on resume only when no other step is already working on them:
        // the timezone is ready, no cloud service query is pending, no timezone lookup is running,
        // and no search is active.
        if (mTimezoneReady && !mAwaitingCloudService && mTimezoneRequest == null && !mIsSearchingRecData) {
            DeviceTimezone latestTimezone = DeviceTimezoneRepository.getInstance(mActivity).peek(mTimezoneDeviceId);
            ReplayTimeContext latestContext = ReplayTimeContext.resolve(latestTimezone, TimeZone.getDefault());
            boolean latestReady = latestTimezone != null && latestTimezone.isValid();
            // A missing or invalid cached timezone never replaces a context that already uses the
            // device timezone. A context that is not the device's own is checked again either way.
            if (latestReady || !mReplayTimeContext.isDeviceTimezone()) {
                // hasSameRules compares offsets and daylight rules rather than IDs, so two zone
                // IDs with the same rules do not trigger a reload.
                boolean timezoneChanged = !mReplayTimeContext.getTimeZone().hasSameRules(latestContext.getTimeZone());
                // The label is compared even when the rules match, because it depends on the
                // phone's default zone and the current time. A change on either side reloads with
                // the new label.
                if (timezoneChanged || !getReplayTimezoneLabel()
                        .equals(latestContext.getTimezoneLabelIfDifferent(TimeZone.getDefault(), System.currentTimeMillis()))) {
                    startGetRecDataNew(1);
                }
            }
        }

        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        LogUtil.d("ReplayCloudFragment", "doInOnResume");

        if(mRealDoubleEyePlayContext.isApply()){
            mRealDoubleEyePlayContext.resumeCurState();
        }
        if(mRealThreeEyePlayContext.isApply()){
            mRealThreeEyePlayContext.resumeCurState();
        }
        if(mRealFourEyePlayContext.isApply()){
            mRealFourEyePlayContext.resumeCurState();
        }


        // Only one branch runs, in this priority. Returning from the album rebuilds the player and
        // reloads the saved picture-in-picture position. Returning from settings removes the view,
        // then releases and recreates the player. Otherwise the existing view is only resumed.
        if(mActivity.mIsGoToAlbumPlayVideo) {
            mActivity.mIsGoToAlbumPlayVideo = false;
            if (mSP == null) {
                mSP = SPUtil.getAppSharePreferences(mActivity);
            }
            // Position 6 is used when nothing has been saved under this key.
            mDoubleChannelPicInPicPos = mSP.getInt("key_double_channel_pic_in_pic_pos_", 6);
            mActivity.initMultiPlayer();
            refreshGLFisheyeView(true);
        }else if(GlobalDefines.sIsGoToSetting){
            GlobalDefines.sIsGoToSetting = false;
            removeGLFisheyeView();
            mActivity.releaseMultiPlayer();
            mActivity.initMultiPlayer();
            refreshGLFisheyeView(true);
        }else{
            if (mHSMediaPlayer != null) {
                mHSMediaPlayer.getGLFisheyeView().onResume();
            }
        }

        if (mDeviceInfo != null && GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel())) {
            if (!"HsXMPlCD".equals(mDeviceInfo.getModel())) {
                LogUtil.d("ReplayCloudFragment", "doInOnResume query4GFlow");
                mActivity.query4GFlow(mBaseFragmentHandler, String.valueOf(mDeviceInfo.getnDevID()));
            }
        }

        // Playback restarts at the current seek bar time, not at the start of the file.
        if (shouldAutoStartReplay()) {
            LogUtil.d("ReplayCloudFragment","startReplay 01");
            startReplay(mRecListPosition, mUCloudRecFileInfo, getCurSeekBarPositionTime());
        }

        // The activity's did is taken over and then reset to 0, so each value is used by only one
        // resume.
        mGoPayCloudServiceDid = mActivity.mGoPayCloudServiceDid;
        mActivity.mGoPayCloudServiceDid = 0;

        // The flag is cleared before the query, so one set of the flag leads to one query. The
        // query never runs on the first entry.
        if(!mIsFirstEnter && mIsOpenCloudService){
            mIsOpenCloudService = false;
            queryCloudServiceInfo(6);
        }
    }

    /**
     * Auto play on resume is refused after completion or a manual stop, while a locked file is
     * selected, and in time ruler mode when a mini plan is bound.
     */
    private boolean shouldAutoStartReplay() {
        LogUtil.d("ReplayCloudFragment", "shouldAutoStartReplay " +
                "\nmIsPlayCompleted = " + mIsPlayCompleted +
                "\nmIsClickStop = " + mIsClickStop +
                "\nmIsLockFileSelected = " + mIsLockFileSelected +
                "\nmMiniPlanStatus = " + mMiniPlanStatus +
                "\nmIsTimeRulerMode = " + mIsTimeRulerMode);
        if (mIsPlayCompleted || mIsClickStop) {
            return false;
        }
        if (mIsLockFileSelected) {
            return false;
        }
        // 该设备绑定了miniPlan，并且在时间尺模式下，那么在OnResume期间不会自播放
        if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && mIsTimeRulerMode) {
            return false;
        }
        return true;
    }

    private void doInOnPause() {
        if(!mActivity.isReplayCloudTabSelected()){
            return;
        }
        // A second pause without a resume in between does nothing, so stopReplay and the view's
        // onPause run once per pause.
        if (mIsOnPause) {
            return;
        }
        mIsOnPause = true;

        // This pairs with the keep screen on flag added in doInOnResume.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogUtil.d("ReplayCloudFragment_AiTag", "doInOnPause mRecListPosition = " + mRecListPosition);
        stopReplay();
        if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
            mHSMediaPlayer.getGLFisheyeView().onPause();
        }
        updateThreeEyePlayerBorderVisible(-1);
        ((FragmentReplayCloudBinding) binding).screenNameView.collapse(false);
    }

    private void doInOnDestroy() {
        // Speed is reset to 1.0 and the time callback is detached before release. The field is
        // then nulled so later null checks skip the released player.
        if (mHSMediaPlayer != null) {
            mHSMediaPlayer.setPlayBackSpeed(1.0F);
            mHSMediaPlayer.setTimeCallback(null);
            mHSMediaPlayer.release();
            mHSMediaPlayer = null;
        }

        if(mRewardVideoAdManager != null){
            mRewardVideoAdManager.destroyRewardVideoAd();
            mRewardVideoAdManager = null;
        }

        releaseDialog();
    }

    /**
     * Each dialog is dismissed and nulled. Dialogs that were never created are skipped, so calling
     * this twice is harmless.
     */
    private void releaseDialog() {
        //释放底部弹窗
        if (mStopPlayBottomDialog != null) {
            dismissDialogSafely(mStopPlayBottomDialog);
            mStopPlayBottomDialog = null;
        }
        if(mStopDownloadBottomDialog != null){
            dismissDialogSafely(mStopDownloadBottomDialog);
            mStopDownloadBottomDialog = null;
        }

        if(mDeleteRecFileBottomDialog != null){
            dismissDialogSafely(mDeleteRecFileBottomDialog);
            mDeleteRecFileBottomDialog = null;
        }

        if(mCalendarWithPeriodDialog != null){
            dismissDialogSafely(mCalendarWithPeriodDialog);
            mCalendarWithPeriodDialog = null;
        }

        if(mGuideBuyUcloudDialog != null){
            dismissDialogSafely(mGuideBuyUcloudDialog);
            mGuideBuyUcloudDialog = null;
        }

        if(mCloudServicePromotionDialog != null) {
            dismissDialogSafely(mCloudServicePromotionDialog);
            mCloudServicePromotionDialog = null;
        }

        if(mUnlockCountdownTipsDialog != null){
            dismissDialogSafely(mUnlockCountdownTipsDialog);
            mUnlockCountdownTipsDialog = null;
        }

        if(mUnlockSucceededTipsDialog != null){
            dismissDialogSafely(mUnlockSucceededTipsDialog);
            mUnlockSucceededTipsDialog = null;
        }

        if(mRewardVideoAdLoadingDialog != null){
            dismissDialogSafely(mRewardVideoAdLoadingDialog);
            mRewardVideoAdLoadingDialog = null;
        }
    }

    //隐藏或显示竖屏时的界面
    private void showOrientationView(boolean isShowPortrait) {
        LogUtil.d("ReplayCloudFragment", "showOrientationView isShowPortrait = " + isShowPortrait);
        mIsPortrait = isShowPortrait;
        mDoubleCamTvVisibleState.setPortrait(mIsPortrait);
        mThreeCamTvVisibleState.setPortrait(mIsPortrait);
        mFourCamTvVisibleState.setPortrait(mIsPortrait);
        if (mIsPortrait) {
            mActivity.showTopBar(true);
            ((FragmentReplayCloudBinding) binding).ivChangeOrientation.setSelected(false);
            ((FragmentReplayCloudBinding) binding).llFunctionSwitchLayout.setVisibility(mActivity.mIsOnlyShowCloudReplayFunction ? View.GONE : View.VISIBLE);
            ((FragmentReplayCloudBinding) binding).clBottomExpandLayout.setVisibility(View.VISIBLE);
            ((FragmentReplayCloudBinding) binding).seekbarPlayer.setVisibility(View.VISIBLE);
            ((FragmentReplayCloudBinding) binding).timeRulerViewHorizontal.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).ivShareRecHorizontal.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).ivScreenshotHorizontal.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).llDownloadHorizontal.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).ivGunBallDisplayModeFull.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).ivSwitchFull.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).ivPictureCtrlFull.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayoutHorizontal.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).pagRecordingFull.setVisibility(View.GONE);

            // INVISIBLE keeps the layout's space in portrait time ruler mode. A download that is
            // still running gets its progress layout back.
            if (mIsTimeRulerMode) {
                ((FragmentReplayCloudBinding) binding).llPlayerProgressLayout.setVisibility(View.INVISIBLE);
                //竖屏显示时间尺正在下载视频布局
                if (HttpDownloader.getInstance().isDownloading()) {
                    showTimeRulerDownloadProgressLayout();
                }
            } else {
                ((FragmentReplayCloudBinding) binding).llPlayerProgressLayout.setVisibility(View.VISIBLE);
            }
            // The record operation bar returns only if the player operation bar is showing.
            if (((FragmentReplayCloudBinding) binding).clPlayerOperationBar.getVisibility() == View.VISIBLE) {
                ((FragmentReplayCloudBinding) binding).cvRecOperationBarLayout.setVisibility(View.VISIBLE);
            }
            boolean isThreeCam = isThreeCam();
            boolean isRealThreeCam = isRealThreeCam();
            if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                // The checks run in order: four eye, three eye, then double. A device matching
                // several takes the first branch.
                if (isRealFourCam() || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                    // The post runs after this method returns. The lambda reads
                    // mDoubleChannelMainWindowChn at that time, not when it is posted.
                    mBaseFragmentHandler.post(() -> mRealFourEyePlayContext.setPortrait(true, false, mDoubleChannelMainWindowChn));
                } else if (isRealThreeCam) {
                    mBaseFragmentHandler.post(() -> mRealThreeEyePlayContext.setPortrait(true));
                } else if (isRealDoubleMode()) {
                    mBaseFragmentHandler.post(() -> mRealDoubleEyePlayContext.setPortrait(true));
                } else {
                    if (isThreeCam) {
                        // For three cam in portrait, splicing 7 selects sub view type 19 and
                        // anything else selects 10.
                        if(mVideoSplicing == 7) {
                            mDoubleChannelModeType = 19;
                        }else{
                            mDoubleChannelModeType = 10;
                        }
                    }
                    // Cameras that are not real multi eye always go back to main channel 0 in
                    // portrait.
                    mDoubleChannelMainWindowChn = 0;
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    if (isThreeCam) {
                        mHSMediaPlayer.getGLFisheyeView().setStretch(true);
                    }
                }
            }
            ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) ((FragmentReplayCloudBinding) binding).clPlayerLayout.getLayoutParams());
            if (mIsPanoDevice) {
                ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayout.setVisibility(View.VISIBLE);
                if (mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                }
            } else {
                if (((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayout.getVisibility() == View.VISIBLE) {
                    ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayout.setVisibility(View.GONE);
                }
            }

            // The saved container size is used only when both sides are non-zero. Otherwise the
            // default layout is built.
            if(mPlayerContainerWidth != 0 && mPlayerContainerHeight != 0){
                setPlayerContainerDimensionRatio(true,mPlayerContainerWidth,mPlayerContainerHeight);
            }else{
                initPlayerLayout();
            }

        } else {
            mActivity.showTopBar(false);
            ((FragmentReplayCloudBinding) binding).ivChangeOrientation.setSelected(true);
            ((FragmentReplayCloudBinding) binding).llFunctionSwitchLayout.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).clBottomExpandLayout.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).cvRecOperationBarLayout.setVisibility(View.GONE);

            ((FragmentReplayCloudBinding) binding).llPlayerProgressLayout.setVisibility(View.VISIBLE);
            //横屏隐藏视频暂停下载视频布局
            hideTimeRulerRecDownloadProgressLayout();
            if (mIsTimeRulerMode) {
                ((FragmentReplayCloudBinding) binding).seekbarPlayer.setVisibility(View.GONE);
                ((FragmentReplayCloudBinding) binding).timeRulerViewHorizontal.setVisibility(View.VISIBLE);
            } else {
                ((FragmentReplayCloudBinding) binding).seekbarPlayer.setVisibility(View.VISIBLE);
                ((FragmentReplayCloudBinding) binding).timeRulerViewHorizontal.setVisibility(View.GONE);
            }

            ((FragmentReplayCloudBinding) binding).ivShareRecHorizontal.setVisibility(mIsSupportShareUCloudRec ? View.VISIBLE : View.GONE);
            ((FragmentReplayCloudBinding) binding).ivScreenshotHorizontal.setVisibility(View.VISIBLE);
            ((FragmentReplayCloudBinding) binding).llDownloadHorizontal.setVisibility(View.VISIBLE);
            // The full screen recording marker follows the visibility of the portrait recording
            // marker.
            if(((FragmentReplayCloudBinding) binding).llRecording.getVisibility() == View.VISIBLE){
                ((FragmentReplayCloudBinding) binding).pagRecordingFull.setVisibility(View.VISIBLE);
            }else{
                ((FragmentReplayCloudBinding) binding).pagRecordingFull.setVisibility(View.GONE);
            }

            // This is set before the choice below, so a three cam in landscape always gets sub
            // view type 12.
            mIsOpenPicInPic = true;

            boolean isThreeCam = isThreeCam();
            boolean isRealThreeCam = isRealThreeCam();
            if (isRealFourCam() || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                mBaseFragmentHandler.post(() -> mRealFourEyePlayContext.setPortrait(false, false, mDoubleChannelMainWindowChn));
            } else if (isRealThreeCam) {
                mBaseFragmentHandler.post(() -> mRealThreeEyePlayContext.setPortrait(false));
            } else if (isRealDoubleCam()) {
                mBaseFragmentHandler.post(() -> mRealDoubleEyePlayContext.setPortrait(false));
            } else {
                if (isThreeCam) {
                    mDoubleChannelModeType = mIsOpenPicInPic ? 12 : 16;
                    mDoubleChannelMainWindowChn = 0;
                }
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
                    if (isThreeCam) {
                        // In landscape, three cam turns full screen off and stretching off.
                        // Portrait turns stretching back on.
                        HSDisplayViewContext.setFullScreen(false, 0);
                        mHSMediaPlayer.getGLFisheyeView().setStretch(false);
                    }
                }
            }
            // Gun ball buttons are checked only in camera mode 3.
            if (mCameraMode == 3) {
                checkShouldShowGunBallButtons();
            }
            if (((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayout.getVisibility() == View.VISIBLE) {
                ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayout.setVisibility(View.GONE);
            }
            dismissPlayModeSetting();
            if (mIsPanoDevice) {
                // In landscape, pano mode 0 forces view mode 12. Mode 1 shows the horizontal pano
                // setting layout instead.
                if (mMode == 0) {
                    if (mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setMode(12);
                    }
                } else if (mMode == 1) {
                    ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayoutHorizontal.setVisibility(View.VISIBLE);
                }
            }
            // Landscape passes 0 and 0, so the ratio does not use the saved container size.
            setPlayerContainerDimensionRatio(false, 0, 0);
        }
    }

    // 再判断是否在回放，是则弹出底部弹窗，提示“正在播放xxx视频内容，确认要停止么？”；
    private void switchToCardReplay() {
        // Edit mode blocks the switch outright, before any download, recording or replay check.
        if (this.mIsEditMode) {
            this.mActivity.showToast(this.mActivity.getResources().getString(R.string.replay_edit_mode_tips), 0);
            return;
        }

        // 本地下载文件：是“是否有录像、下载的状态 → 终止下载 → 终止录像  → 终止回放”
        if (HttpDownloader.getInstance().isDownloading()) {
            // The dialog cannot be dismissed by tapping outside, so the user must pick one button.
            // Cancel keeps the download running and stays on this page.
            this.mStopDownloadBottomDialog = (new CommonBottomDialog(this.mActivity)).setCanCancelOutsize(false).setCancelText(this.mActivity.getResources().getString(R.string.str_cancel)).setConfirmText(this.mActivity.getResources().getString(R.string.str_confirm)).setContentText(this.mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips)).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                public void onClickConfirm() {
                    HttpDownloader.getInstance().cancelAll();
                    ReplayCloudFragment.this.mStopDownloadBottomDialog.dismiss();
                    // Re-enter after cancelling downloads so the recording and replay checks run
                    // next, in that order.
                    ReplayCloudFragment.this.switchToCardReplay();
                }

                public void onClickCancel() {
                }
            });
            this.mStopDownloadBottomDialog.show();
            return;
        }

        // 录像文件回放的话：终止回放
        if (this.mIsReplaying) {
            // 是否有录像
            if (this.mIsRecording) {
                this.mActivity.showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_stop_record_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        ReplayCloudFragment.this.stopRecord(false);
                        // Re-enter after stopping the recording. Replay is still active then, so
                        // the next pass asks whether to stop playback before switching.
                        ReplayCloudFragment.this.switchToCardReplay();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            } else {
                this.mStopPlayBottomDialog = (new CommonBottomDialog(this.mActivity)).setCanCancelOutsize(false).setCancelText(this.mActivity.getResources().getString(R.string.str_cancel)).setConfirmText(this.mActivity.getResources().getString(R.string.str_confirm)).setContentText(this.mActivity.getResources().getString(R.string.replay_rec_file_playing_tips)).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    public void onClickConfirm() {
                        ReplayCloudFragment.this.stopReplay();
                        ReplayCloudFragment.this.mStopPlayBottomDialog.dismiss();
                        // Re-enter once replay has stopped. The switch happens only on a pass
                        // where nothing is downloading or replaying.
                        ReplayCloudFragment.this.switchToCardReplay();
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
                this.mStopPlayBottomDialog.show();
            }
        } else {
            // 取消刷新倒计时
            cancelRefreshCountDownTimer();
            // 停止下载进度更新
            stopUpdateDownloadProgress();
            // 隐藏倍速提示
            if (binding.llPlaySpeedTips != null && binding.llPlaySpeedTips.getVisibility() != View.GONE) {
                binding.llPlaySpeedTips.setVisibility(View.GONE);
            }

            this.mActivity.switchReplayFunction(2,this.mBindStatus,this.mAction);
        }
    }

    /**
     * Same guard chain as switchToCardReplay: edit mode, then download, then recording, then
     * replay. Each confirm re-enters until openCloudService can run.
     */
    private void goToUnlockOfficialPlan() {
        if (this.mIsEditMode) {
            this.mActivity.showToast(this.mActivity.getResources().getString(R.string.replay_edit_mode_tips), 0);
            return;
        }

        // 本地下载文件：是“是否有录像、下载的状态 → 终止下载 → 终止录像  → 终止回放”
        if (HttpDownloader.getInstance().isDownloading()) {
            this.mStopDownloadBottomDialog = (new CommonBottomDialog(this.mActivity)).setCanCancelOutsize(false).setCancelText(this.mActivity.getResources().getString(R.string.str_cancel)).setConfirmText(this.mActivity.getResources().getString(R.string.str_confirm)).setContentText(this.mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips)).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                public void onClickConfirm() {
                    HttpDownloader.getInstance().cancelAll();
                    ReplayCloudFragment.this.mStopDownloadBottomDialog.dismiss();
                    ReplayCloudFragment.this.goToUnlockOfficialPlan();
                }

                public void onClickCancel() {
                }
            });
            this.mStopDownloadBottomDialog.show();
            return;
        }

        // 录像文件回放的话：终止回放
        if (this.mIsReplaying) {
            // 是否有录像
            if (this.mIsRecording) {
                this.mActivity.showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_stop_record_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        ReplayCloudFragment.this.stopRecord(false);
                        ReplayCloudFragment.this.goToUnlockOfficialPlan();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            } else {
                this.mStopPlayBottomDialog = (new CommonBottomDialog(this.mActivity)).setCanCancelOutsize(false).setCancelText(this.mActivity.getResources().getString(R.string.str_cancel)).setConfirmText(this.mActivity.getResources().getString(R.string.str_confirm)).setContentText(this.mActivity.getResources().getString(R.string.replay_rec_file_playing_tips)).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    public void onClickConfirm() {
                        ReplayCloudFragment.this.stopReplay();
                        ReplayCloudFragment.this.mStopPlayBottomDialog.dismiss();
                        ReplayCloudFragment.this.goToUnlockOfficialPlan();
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
                this.mStopPlayBottomDialog.show();
            }
        } else {
            // 取消刷新倒计时
            cancelRefreshCountDownTimer();
            // 停止下载进度更新
            stopUpdateDownloadProgress();

            openCloudService();
        }
    }

    private void closeUnlockOfficialPlanPromotion() {
        this.binding.llUnlockOfficialPlanTipsLayout.setVisibility(View.GONE);
        // Stores the close time per device ID, so closing the promotion on one device does not
        // hide it on another.
        SPUtil.setReplayCloseUnlockOfficialPlanPromotionTime(this.mActivity,this.mDeviceID, System.currentTimeMillis());
    }

    /**
     * Time-ruler mode is entered only when it is not already active and edit mode is off;
     * otherwise only a toast is shown.
     */
    private void switchToTimeRulerViewMode() {
        LogUtil.d("ReplayCloudFragment", "switchToTimeRulerViewMode isTimeRulerMode = " + this.mIsTimeRulerMode + ", isEdit = " + this.mIsEditMode);
        if (!this.mIsTimeRulerMode) {
            if (this.mIsEditMode) {
                this.mActivity.showToast(this.mActivity.getResources().getString(R.string.replay_edit_mode_tips), 0);
            } else {
                showTimeRulerMode();
                scrollToAiTagRecListCurrentPosition();
                if (HttpDownloader.getInstance().isDownloading()) {
                    showTimeRulerDownloadProgressLayout();
                }
                //Cloud replay mode cache
                SPUtil.setLastCloudReplayMode(this.mActivity,this.mDeviceID, 0);
            }
        }
    }

    private void showTimeRulerMode() {
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            // The AI tag list is refreshed only when AI alerts are supported, the status value is
            // 20 and the adapter exists.
            if (this.mAiStatus == 20 && this.mReplayAiTagAdapter != null) {
                this.mReplayAiTagAdapter.notifyDataSetChanged();
            }
        }

        this.mIsTimeRulerMode = true;
        this.binding.llPlayerProgressLayout.setVisibility(View.INVISIBLE);
        this.binding.tvTimeRulerViewMode.setSelected(this.mIsTimeRulerMode);
        this.binding.tvEventGroupMode.setSelected(!this.mIsTimeRulerMode);
        if (GlobalDefines.isBindMiniPlan(this.mMiniPlanStatus)) {
            // With a mini plan bound, replay stops and the operation bar hides before the mini
            // time ruler and unlock button are shown.
            stopReplay();
            this.binding.cvRecOperationBarLayout.setVisibility(View.GONE);
            this.binding.tvUnlockTips.setText(R.string.str_unlock_the_official_plan_tips1);
            this.binding.clBindMiniPlanPlayerLayout.setVisibility(View.VISIBLE);
            this.binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
            this.binding.llTimeRulerViewModeLayoutMini.setVisibility(View.VISIBLE);
            DeviceCloudServiceInfo deviceCloudServiceInfo = this.mActivity.mDevCloudServiceInfoMap.get(this.mDeviceID);
            if (deviceCloudServiceInfo != null && deviceCloudServiceInfo.getDeviceUCloudInfo() != null) {
                initUnLockBtn(deviceCloudServiceInfo.getDeviceUCloudInfo());
            }
        } else if (this.binding.clNoRecFileBottomLayout.getVisibility() == View.VISIBLE) {
            this.binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
            this.binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
            this.binding.llTimeRulerViewModeLayoutMini.setVisibility(View.GONE);
            this.binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        } else {
            this.binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
            this.binding.llTimeRulerViewModeLayout.setVisibility(View.VISIBLE);
            this.binding.llTimeRulerViewModeLayoutMini.setVisibility(View.GONE);
        }
        refreshUnlockOfficialPlanTipsLayout();
        this.binding.clEventGroupModeLayout.setVisibility(View.GONE);
    }

    private void switchToEventGroupMode() {
        LogUtil.d("ReplayCloudFragment", "switchToEventGroupMode isTimeRulerMode = " + this.mIsTimeRulerMode);
        if (this.mIsTimeRulerMode) {
            showEventGroupMode();
            scrollToCurrentPosition();
            if (this.binding.llDownloadProgressMainLayout.getVisibility() == View.VISIBLE) {
                this.binding.llDownloadProgressMainLayout.setVisibility(View.GONE);
            }
            //Cloud replay mode cache
            SPUtil.setLastCloudReplayMode(this.mActivity,this.mDeviceID, 1);
        }
    }

    private void scrollToCurrentPosition() {
        // Does nothing without the grid or with an empty record list.
        if (this.binding.tgvRec == null || this.mPeriodRecInfoList == null || this.mPeriodRecInfoList.size() <= 0) {
            return;
        }

        int firstVisiblePosition = this.binding.tgvRec.getFirstVisiblePosition();
        int lastVisiblePosition = this.binding.tgvRec.getLastVisiblePosition();
        int realPosition = this.binding.tgvRec.getRealPosition(this.mRecListPosition);
        int totalCount = this.binding.tgvRec.getTotalCount();
        // Assigned exactly once in each branch, so it stays effectively final and the Runnable
        // below can capture it.
        int scrollPosition;
        // -1 from getRealPosition falls back to the raw list index. A position past the end is
        // clamped to the last item, e.g. realPosition 12 with totalCount 10 scrolls to 9.
        if (realPosition == -1) {
            scrollPosition = this.mRecListPosition;
        } else if (realPosition >= totalCount && totalCount > 0) {
            scrollPosition = totalCount - 1;
        } else {
            scrollPosition = realPosition;
        }

        LogUtil.d("ReplayCloudFragment", "scrollToCurrentPosition \n" +
                "mRecListPosition = " + this.mRecListPosition + "\n" +
                "realPosition = " + realPosition + "\n" +
                "totalCount = " + totalCount + "\n" +
                "scrollPosition = " + scrollPosition + "\n" +
                "firstVisiblePosition = " + firstVisiblePosition + "\n" +
                "lastVisiblePosition = " + lastVisiblePosition);

        // Scrolls only when the target lies outside the visible range, so a visible item does not
        // make the list jump.
        if (scrollPosition < firstVisiblePosition || scrollPosition > lastVisiblePosition) {
            // Posted to the view's queue so the selection is applied after the mode-switch
            // visibility changes are processed.
            this.binding.tgvRec.post(new Runnable() {
                @Override
                public void run() {
                    ReplayCloudFragment.this.binding.tgvRec.setSelection(scrollPosition);
                }
            });
        }
    }

    private void showEventGroupMode() {
        this.mIsTimeRulerMode = false;
        refreshUnlockOfficialPlanTipsLayout();

        LogUtil.d("ReplayCloudFragment", "notifyAdapter 01");
        notifyAdapter();
        this.binding.llPlayerProgressLayout.setVisibility(View.VISIBLE);
        this.binding.tvTimeRulerViewMode.setSelected(this.mIsTimeRulerMode);
        this.binding.tvEventGroupMode.setSelected(!this.mIsTimeRulerMode);
        if (this.binding.clNoRecFileBottomLayout.getVisibility() == View.VISIBLE) {
            this.binding.clEventGroupModeLayout.setVisibility(View.GONE);
            this.binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        } else {
            this.binding.clEventGroupModeLayout.setVisibility(View.VISIBLE);
            LogUtil.d("ReplayCloudFragment", "showEventGroupMode mIsPortrait = " + this.mIsPortrait);
        }
        DeviceCloudServiceInfo deviceCloudServiceInfo = this.mActivity.mDevCloudServiceInfoMap.get(this.mDeviceID);
        if (deviceCloudServiceInfo != null && deviceCloudServiceInfo.getDeviceUCloudInfo() != null) {
            initUnLockBtn(deviceCloudServiceInfo.getDeviceUCloudInfo());
        }
        this.binding.tvUnlockTips.setText(R.string.str_unlock_the_official_plan_tips3);
        // The mini-plan player stays visible only when a mini plan is bound and a locked file is
        // selected; every other case hides it.
        if (!GlobalDefines.isBindMiniPlan(this.mMiniPlanStatus) || !this.mIsLockFileSelected) {
            this.binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
        }
        this.binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
        this.binding.llTimeRulerViewModeLayoutMini.setVisibility(View.GONE);
    }

    private void expandBottomLayout() {
        // The flag flips first, so the target height below is computed for the new state.
        this.mIsExpandBottomLayout = !this.mIsExpandBottomLayout;
        this.binding.ivExpand.setSelected(this.mIsExpandBottomLayout);

        int oldExpandHeight = this.binding.clBottomExpandLayout.getHeight();
        int newExpandHeight = 0;
        int bottomHeight = this.binding.viewBottom.getHeight() + GlobalDefines.dp2px(this.mActivity, 15.0f);
        int topHeight = 0;
        if (this.mIsExpandBottomLayout) {
            // Divides before multiplying, e.g. a player height of 801 gives 801 / 4 * 3 = 600.
            topHeight = this.binding.clPlayerLayout.getHeight() / 4 * 3;
        }
        // Collapsed height is bottom view plus 15dp. Expanded adds three quarters of the player.
        // With player 800, bottom 200 and 15dp = 30px: collapsed 230, expanded 830.
        newExpandHeight = topHeight + bottomHeight;
        // Keeps the target height, not the height at any animated frame.
        mCurrentBottomExpandLayoutHeight = newExpandHeight;

        LogUtil.d("ReplayCloudFragment", "expandBottomLayout oldExpandHeight = " + oldExpandHeight + ", newExpandHeight = " + newExpandHeight);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(oldExpandHeight, newExpandHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentHeight = (int) animation.getAnimatedValue();
                // Writes the layout params height on every frame; requestLayout makes the new
                // height take effect.
                ReplayCloudFragment.this.binding.clBottomExpandLayout.getLayoutParams().height = currentHeight;
                ReplayCloudFragment.this.binding.clBottomExpandLayout.requestLayout();
            }
        });
        valueAnimator.setDuration(250);

        if (!this.mIsTimeRulerMode) {
            if (this.mReplayCloudAdapter != null) {
                // Adapter notifications are paused while the layout animates. The list is
                // refreshed 300 ms later, after the 250 ms animation ends.
                this.mReplayCloudAdapter.setNotifyEnable(false);
                this.mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("ReplayCloudFragment", "notifyAdapter 02");
                        notifyAdapter();
                    }
                }, 300);
            }
        }

        valueAnimator.start();
    }

    /**
     * Like expandBottomLayout but without toggling. The bottom height comes from the height cached
     * for the current player shape, using the measured height when that cache is 0 or below.
     */
    private void refreshExpandBottomLayout() {
        int oldExpandHeight = this.binding.clBottomExpandLayout.getHeight();
        int newExpandHeight = 0;
        int bottomHeight = this.binding.viewBottom.getHeight();

        LogUtil.d("ReplayCloudFragment", "refreshExpandBottomLayout bottomHeight = " + bottomHeight);

        // Panoramic devices and square containers use the 1:1 cache, so the ratio branches below
        // only see width != height.
        if (this.mIsPanoDevice || this.mPlayerContainerWidth == this.mPlayerContainerHeight) {
            if (MediaPlayerActivity.sViewBottomHeight1_1 > 0) {
                bottomHeight = MediaPlayerActivity.sViewBottomHeight1_1;
            }
        } else {
            // The 1.0f forces float division. For 640x480 this gives 1.33 rather than the integer
            // 1.
            float aspectRatio = this.mPlayerContainerWidth * 1.0f / this.mPlayerContainerHeight;
            LogUtil.d("ReplayCloudFragment", "refreshExpandBottomLayout aspectRatio = " + aspectRatio);
            // aspectRatio < 1 时，高 > 宽
            if (isTrebleMode()) {
                if (MediaPlayerActivity.sViewBottomHeight_TrebleEye_Replay > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight_TrebleEye_Replay;
                }
            } else if (isDoubleMode() || aspectRatio < 1) {
                if (MediaPlayerActivity.sViewBottomHeight16_18 > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight16_18;
                }
            } else if (aspectRatio > 1.5) {
                if (MediaPlayerActivity.sViewBottomHeight16_9 > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight16_9;
                }
            } else {
                if (MediaPlayerActivity.sViewBottomHeight4_3 > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight4_3;
                }
            }
        }

        LogUtil.d("ReplayCloudFragment", "refreshExpandBottomLayout after bottomHeight = " + bottomHeight);

        // The 15dp margin is added after the cache choice, matching the bottom height used in
        // expandBottomLayout.
        bottomHeight += GlobalDefines.dp2px(this.mActivity, 15.0f);

        int topHeight = 0;
        if (this.mIsExpandBottomLayout) {
            topHeight = this.binding.clPlayerLayout.getHeight() / 4 * 3;
        }
        newExpandHeight = topHeight + bottomHeight;
        mCurrentBottomExpandLayoutHeight = newExpandHeight;

        LogUtil.d("ReplayCloudFragment", "refreshExpandBottomLayout oldExpandHeight = " + oldExpandHeight + ", newExpandHeight = " + newExpandHeight);

        // Returns early when the height is unchanged, so no animation runs and adapter
        // notifications are not paused.
        if (oldExpandHeight == newExpandHeight) {
            return;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofInt(oldExpandHeight, newExpandHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentHeight = (int) animation.getAnimatedValue();
                ReplayCloudFragment.this.binding.clBottomExpandLayout.getLayoutParams().height = currentHeight;
                ReplayCloudFragment.this.binding.clBottomExpandLayout.requestLayout();
            }
        });
        // Shorter than the toggle animation. The adapter refresh still waits 300 ms.
        valueAnimator.setDuration(150);

        if (!this.mIsTimeRulerMode) {
            if (this.mReplayCloudAdapter != null) {
                this.mReplayCloudAdapter.setNotifyEnable(false);
                this.mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("ReplayCloudFragment", "notifyAdapter 03");
                        notifyAdapter();
                    }
                }, 300);
            }
        }

        valueAnimator.start();
    }

    /**
     * Only acts in portrait. It hides the bar once it would cover the top of the time ruler or the
     * first row of the event group. It shows the bar again only when the day has recordings and
     * nothing would be covered. In ruler mode it also stays hidden while the download list is
     * shown.
     */
    private void refreshOperationBarLayout() {
        LogUtil.d("ReplayCloudFragment", "refreshOperationBarLayout mIsPortrait = " + mIsPortrait);
        if (mIsPortrait) {
            if (binding.cvRecOperationBarLayout.getVisibility() == View.VISIBLE) {
                if (mIsTimeRulerMode) {
                    if (isCoverTimeRulerTop()) {
                        binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (isCoverEventGroupFirstRow()) {
                        binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if (mPeriodRecInfoList.size() > 0) {
                    if (mIsTimeRulerMode) {
                        if (!mIsShowRecDownloadList) {
                            if (!isCoverTimeRulerTop()) {
                                binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                                binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (!isCoverEventGroupFirstRow()) {
                            binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                            binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * The bar is only shown in portrait but hidden in any orientation. Checking the current
     * visibility first keeps the slide animation from replaying on a bar already in that state.
     */
    private void refreshBottomOperationBarLayout(boolean isVisiable) {
        if (isVisiable) {
            if (mIsPortrait) {
                if (binding.cvRecOperationBarLayout.getVisibility() != View.VISIBLE) {
                    binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                    binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (binding.cvRecOperationBarLayout.getVisibility() != View.GONE) {
                binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                binding.cvRecOperationBarLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A disabled arrow means no earlier day can be searched. While a download runs the day must
     * not change, so only a tip is shown. mDate is not changed here; the dialog receives the
     * shifted date.
     */
    private void searchPreviousDayRecFile() {
        if (!binding.ivPreviousDayRec.isEnabled()) {
            return;
        }
        if (HttpDownloader.getInstance().isDownloading()) {
            showDownloadingTips();
        } else if (mCalendarWithPeriodDialog != null) {
            Date preDate = mReplayTimeContext.shiftDays(mDate, -1);
            mCalendarWithPeriodDialog.updateCalendar(preDate);
        }
    }

    private void searchNextDayRecFile() {
        if (!binding.ivNextDayRec.isEnabled()) {
            return;
        }
        if (HttpDownloader.getInstance().isDownloading()) {
            showDownloadingTips();
        } else if (mCalendarWithPeriodDialog != null) {
            Date nextDate = mReplayTimeContext.shiftDays(mDate, 1);
            mCalendarWithPeriodDialog.updateCalendar(nextDate);
        }
    }

    /**
     * The dialog is built lazily, starting on today's date. The timezone UI is refreshed before
     * every show so it matches the current cloud setting.
     */
    private void showCalendarDialog() {
        if (HttpDownloader.getInstance().isDownloading()) {
            showDownloadingTips();
        } else {
            if (mCalendarWithPeriodDialog == null) {
                initCalendarWithPeriodDialog(new Date());
            }
            updateCloudTimezoneUi();
            mCalendarWithPeriodDialog.show();
        }
    }

    /**
     * Only records the first visible row; the bar itself is not shown or hidden here.
     */
    private void showOrHideBottomOperationBar(int firstVisibleItem) {
        LogUtil.d("ReplayCloudFragment", "showOrHideBottomOperationBar mFirstVisibleItem = " + mFirstVisibleItem + "\nfirstVisibleItem = " + firstVisibleItem);
        mFirstVisibleItem = firstVisibleItem;
    }

    /**
     * In ruler mode there is no list to select from, so the file at the current position is
     * selected and the delete dialog opens at once. An out-of-range position does nothing.
     */
    private void deleteEditMode() {
        if (mIsTimeRulerMode) {
            if (mRecListPosition >= 0 && mRecListPosition < mPeriodRecInfoList.size()) {
                // download status 0: the file is still being downloaded
                if (mPeriodRecInfoList.get(mRecListPosition).getDownloadStatus() == 0) {
                    mActivity.showToast(mActivity.getResources().getString(R.string.rec_file_is_downloading_tips), Toast.LENGTH_SHORT);
                } else {
                    recFileSelection(true, mPeriodRecInfoList.get(mRecListPosition));
                    showDeleteRecFileDialog();
                }
            }
        } else {
            editMode();
        }
    }

    /**
     * Toggles edit mode. The selection is emptied both on entering and on leaving, and the delete
     * button is refreshed to match. Leaving also resets every file's select status to 0.
     */
    private void editMode() {
        if (mSelectedRecFileList == null) {
            mSelectedRecFileList = new ArrayList<>();
        }
        mSelectedRecFileList.clear();
        refreshDeleteBtnStatus();

        if (mIsEditMode) {
            binding.cvRecOperationBarLayoutEdit.setVisibility(View.GONE);
            if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
                for (UCloudRecFileInfo ucloudRecFileInfo : mPeriodRecInfoList) {
                    ucloudRecFileInfo.setSelectStatus(0);
                }
            }
        } else {
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
            binding.cvRecOperationBarLayoutEdit.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            binding.cvRecOperationBarLayoutEdit.setVisibility(View.VISIBLE);
        }
        if (mReplayCloudAdapter != null) {
            // The adapter is given the new state before the flag below flips, so it is passed the
            // negation.
            mReplayCloudAdapter.setEditMode(!mIsEditMode);
            LogUtil.d("ReplayCloudFragment", "notifyAdapter 04");
            notifyAdapter();
        }
        mIsEditMode = !mIsEditMode;
    }

    /**
     * mIsClickStop is set before stopReplay runs, so it already tells a user stop apart from other
     * stops. Resuming restarts from the cached position, not from the file start.
     */
    private void playOrPauseVideo() {
        if (mIsReplaying) {
            mIsClickStop = true;
            stopReplay();
        } else {
            mIsClickStop = false;

            LogUtil.d("ReplayCloudFragment", "startReplay 02");
            startReplay(mRecListPosition, mUCloudRecFileInfo, getCurSeekBarPositionTime());
        }
    }

    /**
     * Speed cannot change while recording. With the 3-day pre-record plan the speed panel is never
     * opened; a tip is shown instead.
     */
    private void changePlaySpeed() {
        if (mHSMediaPlayer == null) {
            return;
        }
        LogUtil.i("ReplayCloudFragment", "changePlaySpeed mPlaySpeed = " + mPlaySpeed);
        if (mIsRecording) {
            showAlterRecordingDialog();
        } else {
            if (GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus)) {
                if (binding != null && binding.llPlaySpeedTips.getVisibility() != View.VISIBLE) {
                    binding.llPlaySpeedTips.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_in));
                    binding.llPlaySpeedTips.setVisibility(View.VISIBLE);
                }
                showOrHidePlayerOperationBar(true);
                return;
            }
            binding.ivPlaySpeed.setVisibility(View.INVISIBLE);
            binding.llSpeedCtrl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The speed panel is closed before the player check, so it closes even when there is no
     * player. mPlaySpeed keeps its old value if a recording is running.
     */
    private void realChangePlaySpeed(float speed) {
        LogUtil.d("ReplayCloudFragment", "realChangePlaySpeed() called with: speed = [" + speed + "]");
        binding.llSpeedCtrl.setVisibility(View.GONE);
        binding.ivPlaySpeed.setVisibility(View.VISIBLE);
        extendedShowPlayerOperationBar();

        if (mHSMediaPlayer == null) {
            LogUtil.e("ReplayCloudFragment", "realChangePlaySpeed: player is null.");
            return;
        }
        if (mIsRecording) {
            LogUtil.w("ReplayCloudFragment", "realChangePlaySpeed: recording");
            showAlterRecordingDialog();
        } else {
            mPlaySpeed = speed;
            updatePlaySpeedUI();

            // Recording is only allowed at 1x. At other speeds its controls are disabled and
            // dimmed to half alpha.
            final boolean enableShot = mPlaySpeed == 1.0f;
            binding.llRecording.setEnabled(enableShot);
            binding.tvRecording.setEnabled(enableShot);
            if (enableShot) {
                binding.pagRecordingNor.setAlpha(1.0f);
                binding.pagRecordingFull.setAlpha(1.0f);
            } else {
                binding.pagRecordingNor.setAlpha(0.5f);
                binding.pagRecordingFull.setAlpha(0.5f);
            }
            binding.pagRecordingFull.setEnabled(enableShot);

            // 微缩模式不能直接设置速度，要重新请求播放
            if (isMiniaturePlay(mUCloudRecFileInfo.getDataBean())) {
                LogUtil.d("ReplayCloudFragment", "startReplay 03");
                startReplay(mRecListPosition, mUCloudRecFileInfo, getCurSeekBarPositionTime());
            } else {
                mHSMediaPlayer.setPlayBackSpeed(mPlaySpeed);
            }
        }
    }

    private void initPlaySpeedView() {
        // INVISIBLE keeps the button's space in the layout. Both the splicing position and the
        // splicing type are checked for the four-eye IoT case.
        binding.ivPlaySpeed.setVisibility(Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mVsPos)
                || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mVideoSplicing) ? View.INVISIBLE : View.VISIBLE);
        binding.llSpeedCtrl.setVisibility(View.GONE);
    }

    /**
     * Exact float comparison works because 0.5, 1, 2 and 4 are exactly representable. Any other
     * value leaves the button and selection unchanged.
     */
    private void updatePlaySpeedUI() {
        if (mPlaySpeed == 1.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_1x);
            binding.tvSpeed05.setSelected(false);
            binding.tvSpeed1.setSelected(true);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(false);
        } else if (mPlaySpeed == 2.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_2x);
            binding.tvSpeed05.setSelected(false);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(true);
            binding.tvSpeed4.setSelected(false);
        } else if (mPlaySpeed == 4.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_4x);
            binding.tvSpeed05.setSelected(false);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(true);
        } else if (mPlaySpeed == 0.5f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_05x);
            binding.tvSpeed05.setSelected(true);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(false);
        }
    }

    /**
     * Returns the cached replay position, not a value read from a seek bar.
     */
    private int getCurSeekBarPositionTime() {
        return mCurrentReplayPositionTime;
    }

    private void setDisplayMode0() {
        updateHorizontalDisplayMode0Btn();

        mPlayMode = 0;
        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
        // Stored globally so the chosen display mode outlives this fragment.
        GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
    }

    private void setDisplayMode4() {
        updateHorizontalDisplayMode4Btn();

        mPlayMode = 4;
        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
        GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
    }

    private void updateHorizontalDisplayMode0Btn() {
        LogUtil.d("ReplayCloudFragment", "updateHorizontalDisplayMode0Btn");
        binding.ivPlayMode0.setSelected(true);
        binding.ivPlayMode4.setSelected(false);
    }

    private void updateHorizontalDisplayMode4Btn() {
        LogUtil.d("ReplayCloudFragment", "updateHorizontalDisplayMode4Btn");
        binding.ivPlayMode0.setSelected(false);
        binding.ivPlayMode4.setSelected(true);
    }

    private void showModeSetting() {
        LogUtil.d("ReplayCloudFragment", "showModeSetting mMode= " + mMode);
        // install mode: 1 = wall, 0 = ceiling
        if (mMode == 1) {
            mMode = 0;
            mHSMediaPlayer.setFixType(0);
            setDisplayMode0();

            binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
            binding.ivPanoDeviceMode.setImageResource(R.drawable.selector_replay_btn_install_mode_ceil_setting_portrait);
        } else if (mMode == 0) {
            mMode = 1;
            mHSMediaPlayer.setFixType(1);
            setDisplayMode0();

            binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
            binding.ivPanoDeviceMode.setImageResource(R.drawable.selector_replay_btn_install_mode_wall_setting_portrait);
        }
        LogUtil.d("ReplayCloudFragment", "切换安装模式后mMode=" + mMode);
        GlobalDefines.INSTALL_MODE_FOR_REPLAY = mMode;
    }

    /**
     * Builds and shows the play-mode popup. It does nothing unless a player exists and replay is
     * running, because every button listener calls into mHSMediaPlayer.
     */
    private void showPlayModeSetting() {
        LogUtil.d("ReplayCloudFragment", "showPlayModeSetting mMode= " + mMode);
        if (null == mHSMediaPlayer || !mIsReplaying) {
            return;
        }
        // Dismisses and drops any earlier popup first, so only one play-mode popup is ever open.
        if (null != mPlayModeSettingPopupWindow) {
            if (mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            mPlayModeSettingPopupWindow = null;
        }
        mPlayModeSettingPopupWindow = new PopupWindow();
        mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        mPlayModeSettingPopupWindow.setFocusable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        int contentViewHeight, contentViewWidth;
        contentViewHeight = contentViewWidth = 0;
        // mMode 0 shows five mode buttons and mMode 1 shows two. Each button cell is 58dp wide, so
        // the width used for centering is 58dp times the button count.
        if (mMode == 0) {
            View showModePanelLayout = LayoutInflater.from(mActivity).inflate(R.layout.popup_replay_play_mode_setting_cell_layout, null);
            ImageView ivPlayMode0 = showModePanelLayout.findViewById(R.id.iv_play_mode_0);
            ImageView ivPlayMode6 = showModePanelLayout.findViewById(R.id.iv_play_mode_6);
            ImageView ivPlayMode7 = showModePanelLayout.findViewById(R.id.iv_play_mode_7);
            ImageView ivPlayMode3 = showModePanelLayout.findViewById(R.id.iv_play_mode_3);
            ImageView ivPlayMode11 = showModePanelLayout.findViewById(R.id.iv_play_mode_11);
            contentViewHeight = GlobalDefines.dp2px(mActivity, 60.0f);
            contentViewWidth = GlobalDefines.dp2px(mActivity, 58.0f) * 5;
            LogUtil.d("ReplayCloudFragment", "showPlayModeSetting contentViewHeight = " + contentViewHeight + ", h1 = " + showModePanelLayout.getHeight() + ", w1 = " + showModePanelLayout.getWidth());
            // An mPlayMode without a button here leaves every icon unselected.
            switch (mPlayMode) {
                case 0:
                    ivPlayMode0.setSelected(true);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    break;
                case 6:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(true);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    break;
                case 7:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(true);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    break;
                case 3:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(true);
                    ivPlayMode11.setSelected(false);
                    break;
                case 11:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(true);
                    break;
                default:
                    break;
            }
            ivPlayMode0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDisplayMode0();
                    ivPlayMode0.setSelected(true);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen mode goes to both the fisheye view and the static
                    // DISPLAY_MODE_FOR_REPLAY, so it can be read outside this fragment.
                    mPlayMode = 6;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(true);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_6);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 7;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(true);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_7);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 3;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(true);
                    ivPlayMode11.setSelected(false);
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_3);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPlayMode = 11;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(true);
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_11);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(showModePanelLayout);
        } else if (mMode == 1) {
            View showModePanelLayout = LayoutInflater.from(mActivity).inflate(R.layout.popup_replay_play_mode_setting_wall_layout, null);
            ImageView ivPlayMode0 = showModePanelLayout.findViewById(R.id.iv_play_mode_0);
            ImageView ivPlayMode4 = showModePanelLayout.findViewById(R.id.iv_play_mode_4);
            contentViewHeight = GlobalDefines.dp2px(mActivity, 60.0f);
            contentViewWidth = GlobalDefines.dp2px(mActivity, 58.0f) * 2;
            // Also refreshes the matching horizontal-mode button, so it agrees with the popup when
            // it opens.
            switch (mPlayMode) {
                case 0:
                    ivPlayMode0.setSelected(true);
                    ivPlayMode4.setSelected(false);
                    updateHorizontalDisplayMode0Btn();
                    break;
                case 4:
                    ivPlayMode0.setSelected(false);
                    ivPlayMode4.setSelected(true);
                    updateHorizontalDisplayMode4Btn();
                    break;
                default:
                    break;
            }
            ivPlayMode0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDisplayMode0();
                    ivPlayMode0.setSelected(true);
                    ivPlayMode4.setSelected(false);
                    updateHorizontalDisplayMode0Btn();
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDisplayMode4();
                    ivPlayMode0.setSelected(false);
                    ivPlayMode4.setSelected(true);
                    updateHorizontalDisplayMode4Btn();
                    binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_4);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(showModePanelLayout);
        }
        // Removes any pending 10315 before posting a new one, so reopening the popup restarts the
        // 3000 ms delay instead of queueing a second message.
        mBaseFragmentHandler.removeMessages(10315);
        mBaseFragmentHandler.sendEmptyMessageDelayed(10315, TIME_OF_SHOW_PROGRESS_CONTROL);
        // The x offset centers the popup over the player container. For example, at 3 px per dp
        // with five cells, the popup is 870 px wide. On a 1080 px container the offset is 540 -
        // 435 = 105. The negative y offset lifts the popup by its own height so it sits above the
        // anchor.
        if (binding.clPlayerOperationBar.getVisibility() == View.GONE) {
            mPlayModeSettingPopupWindow.showAsDropDown(binding.flPlayerContainer, binding.flPlayerContainer.getWidth() / 2 - contentViewWidth / 2, -contentViewHeight);
        } else {
            LogUtil.d("ReplayCloudFragment", "showPlayModeSetting contentViewHeight = , h2 = " + contentViewHeight + ", w2 = " + contentViewWidth);
            // With the operation bar showing, the popup is anchored to the bar and lifted by the
            // bar's height plus its own, so it clears the bar.
            mPlayModeSettingPopupWindow.showAsDropDown(binding.clPlayerOperationBar, binding.flPlayerContainer.getWidth() / 2 - contentViewWidth / 2, -(binding.clPlayerOperationBar.getHeight() + contentViewHeight));
        }
    }

    /**
     * Does nothing when the popup was never created or is already closed.
     */
    private void dismissPlayModeSetting() {
        if (null != mPlayModeSettingPopupWindow && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        }
    }

    /**
     * Replays from a point 10 before the current seek bar position. Only works while replay is
     * running.
     */
    private void recFilePlayFallBack() {
        if (!mIsReplaying) {
            return;
        }
        // Any running recording is stopped before the seek restarts playback.
        if (mIsRecording) {
            stopRecord(false);
        }
        int seekBarTime = getCurSeekBarPositionTime();
        // Clamped at 0, so a position of 25 restarts at 15 and a position of 7 restarts at 0.
        int startTime = (seekBarTime <= 10) ? 0 : (seekBarTime - 10);
        LogUtil.i("ReplayCloudFragment", "recFilePlayFallBack seekBarTime = " + seekBarTime);
        setSeekTimePlay(mUCloudRecFileInfo.getDataBean().getId(), startTime);
        mActivity.showToast(mActivity.getResources().getString(R.string.replay_fall_back_tips), Toast.LENGTH_SHORT);
    }

    /**
     * Toggles replay sound. While recording, sound cannot be switched and a dialog is shown
     * instead.
     */
    private void voiceSwitch() {
        if (null != mHSMediaPlayer) {
            if (mIsRecording) {
                showAlterRecordingDialog();
            } else {
                mHSMediaPlayer.enableAudio(!mIsPlayVoice);
                // The flag and the icon change only when pause or play returns true, so the button
                // keeps matching the player after a failed call.
                if ((mIsPlayVoice ? mHSMediaPlayer.pauseAudio() : mHSMediaPlayer.playAudio())) {
                    mIsPlayVoice = !mIsPlayVoice;
                    binding.ivVoiceSetting.setSelected(mIsPlayVoice);
                }
            }
        }
    }

    /**
     * Captures the current replay frame for each visible window and saves each one as a JPEG. It
     * does nothing but show a toast unless a player exists and replay is active.
     */
    private void screenshot() {
        if (mHSMediaPlayer != null && mIsReplaying) {
            if (mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
                List<String> filePathList = new ArrayList<>();
                FileOutputStream fileOutputStream = null;
                try {
                    String path = GlobalDefines.getImageFilePath();
                    if (path != null) {
                        binding.tvScreenshot.setEnabled(false);
                        binding.ivScreenshotHorizontal.setEnabled(false);
                        boolean isSplice;
                        int[] screenOutPos = null;
                        // Slots are indexed by output position, with at most four windows in modes
                        // 5 and 6. Unused slots stay null.
                        Bitmap[] bitmaps = new Bitmap[4];
                        if (mCameraMode == 1) {
                            isSplice = mIsDevSpliceDoubleChannel;
                            if (!isSplice) {
                                screenOutPos = new int[2];
                                for (int i = 0; i < 2; i++) {
                                    // Channels outside 0..1 are ignored, so a window with no
                                    // mapping contributes no bitmap.
                                    int chNo = HSDisplayUtils.getVsChn(mVsPos, i);
                                    if (chNo >= 0 && chNo < 2) {
                                        bitmaps[chNo] = mHSMediaPlayer.screenShotDoubleChannel(i);
                                        screenOutPos[i] = chNo;
                                    }
                                }
                            } else {
                                bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(0);
                                bitmaps[1] = mHSMediaPlayer.screenShotDoubleChannel(1);
                                bitmaps[0] = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmaps[0], bitmaps[1]);
                            }
                        } else if (mCameraMode == 3) {
                            bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(0);
                            bitmaps[1] = mHSMediaPlayer.screenShotDoubleChannel(1);
                            bitmaps[2] = mHSMediaPlayer.screenShotDoubleChannel(2);
                            bitmaps[0] = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmaps[0], bitmaps[1], bitmaps[2], mVideoSplicing);
                        } else if (mCameraMode == 4) {
                            isSplice = mIsDevSpliceDoubleChannel;
                            if (!isSplice) {
                                List<Pair<Integer, Integer>> list = new ArrayList<>();
                                list.add(new Pair<>(Integer.valueOf(0), ScreenNicknameUtils.getScreenPos(mVsPos, 0)));
                                list.add(new Pair<>(Integer.valueOf(1), ScreenNicknameUtils.getScreenPos(mVsPos, 1)));
                                list.add(new Pair<>(Integer.valueOf(2), ScreenNicknameUtils.getScreenPos(mVsPos, 2)));
                                // Sorting by screen position makes files get written in on-screen
                                // order, left to right, rather than channel order.
                                list.sort((left, right) -> left.second - right.second);
                                screenOutPos = new int[3];
                                for (int i = 0; i < list.size(); i++) {
                                    int index = list.get(i).first;
                                    int chNo = HSDisplayUtils.getViewerWnd(mVsPos, index);
                                    if (index >= 0 && index < 3) {
                                        // The capture uses the viewer window from getViewerWnd,
                                        // but the bitmap is stored under the channel index, and
                                        // screenOutPos follows the sorted screen order.
                                        bitmaps[index] = mHSMediaPlayer.screenShotDoubleChannel(chNo);
                                        screenOutPos[i] = index;
                                    }
                                }
                            } else {
                                bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(0);
                                bitmaps[1] = mHSMediaPlayer.screenShotDoubleChannel(1);
                                bitmaps[2] = mHSMediaPlayer.screenShotDoubleChannel(2);
                                // The argument order is 1, 2, 0; the first channel is passed last
                                // to the vertical composer.
                                bitmaps[0] = ScreenshotUtils.addRealThreeCamBitmapVertical(bitmaps[1], bitmaps[2], bitmaps[0], mVideoSplicing, mVsPos);
                            }
                        } else if (mCameraMode == 6) {
                            IoTDevAbility devAbility = mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null;
                            // first channel that supports zoom control, 0 if none
                            int zoomChannel = 0;
                            if (devAbility != null) {
                                for (int index = 0; index < 3; index++) {
                                    if (devAbility.isSupportZoomCtrl(index)) {
                                        zoomChannel = index;
                                        break;
                                    }
                                }
                            }

                            screenOutPos = new int[4];
                            for (int i = 0; i < 4; i++) {
                                int chNo = HSDisplayUtils.getVsChn(mVsPos, mVideoSplicing, i, true, zoomChannel);
                                // The zoom crop window is always stored in slot 3, whatever
                                // getVsChn returned.
                                if (HSDisplayUtils.isThreeZoomFourScenesZoomCrop(mVsPos, zoomChannel, i)) {
                                    chNo = 3;
                                }
                                if (chNo >= 0 && chNo < 4) {
                                    bitmaps[chNo] = mHSMediaPlayer.screenShotDoubleChannel(i);
                                    screenOutPos[i] = chNo;
                                }
                            }
                        } else if (mCameraMode == 5) {
                            screenOutPos = new int[4];
                            for (int i = 0; i < 4; i++) {
                                int chNo = HSDisplayUtils.getVsChn(mVsPos, i);
                                if (chNo >= 0 && chNo < 4) {
                                    bitmaps[chNo] = mHSMediaPlayer.screenShotDoubleChannel(i);
                                    screenOutPos[i] = chNo;
                                }
                            }
                        } else {
                            bitmaps[0] = mHSMediaPlayer.screenShot();
                        }

                        // Spliced double-channel devices keep only the combined first image
                        if (mCameraMode != 5 && mCameraMode != 6 && mIsDevSpliceDoubleChannel) {
                            for (int i = 1; i < 4; i++) {
                                if (bitmaps[i] != null) {
                                    bitmaps[i].recycle();
                                    bitmaps[i] = null;
                                }
                            }
                        }
                        // Saving requires slot 0; if it is null the whole screenshot counts as
                        // failed, even when other slots hold images.
                        if (bitmaps[0] != null) {
                            File targetFile = new File(path);
                            if (!targetFile.exists()) {
                                targetFile.mkdirs();
                            }
                            // 在同一次截图中，不同窗口图片使用相同时间与设备ID
                            String dateStr = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                            // show records the first slot actually written, and that bitmap is
                            // handed to the dialog.
                            int show = -1;
                            // Without screenOutPos only slot 0 is written, so the combined image
                            // of spliced, three-camera and single modes becomes one file.
                            int count = screenOutPos != null ? screenOutPos.length : 1;
                            for (int i = 0; i < count; i++) {
                                int pos = screenOutPos != null ? screenOutPos[i] : i;
                                if (bitmaps[pos] != null) {
                                    if (show == -1) {
                                        show = pos;
                                    }
                                    // The window index is kept in the file name in four-window
                                    // modes, in modes 1 and 4 when not spliced, and when
                                    // isThreeFourMode holds; every other case passes -1 so a
                                    // single combined image gets one name.
                                    int finalPos = isFourMode() ? pos :
                                            ((mCameraMode == 4 && !mIsDevSpliceDoubleChannel) || (mCameraMode == 1 && !mIsDevSpliceDoubleChannel) || isThreeFourMode()) ? pos : -1;
                                    String fileName = GlobalDefines.getScreenshotFileName(dateStr, mDeviceID, finalPos);
                                    File file = new File(targetFile.getAbsolutePath() + File.separator + fileName);
                                    // The path is recorded before writing, so a failed write still
                                    // reaches handleSaveFileFailed and the partial file can be
                                    // cleaned up.
                                    filePathList.add(file.getAbsolutePath());
                                    fileOutputStream = new FileOutputStream(file);
                                    // JPEG at quality 100, one file per window, all sharing
                                    // dateStr and the device ID.
                                    bitmaps[pos].compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    fileOutputStream.flush();
                                    fileOutputStream.close();
                                }
                            }
                            String[] updatePaths = new String[filePathList.size()];
                            // Registering the new files with the media store lets the gallery list
                            // them.
                            GlobalDefines.updateMediaStore(mActivity, filePathList.toArray(updatePaths));
                            // The preview gets bitmaps[show], so the loop below must skip that
                            // slot; recycling it here would leave the dialog drawing a recycled
                            // bitmap.
                            showScreenshotDialog(filePathList, "", false, bitmaps[show]);
                            for (int i = 0; i < 4; i++) {
                                if (i != show) {
                                    //在showScreenshotDialog调用完了才可以刷新Bitmap
                                    try {
                                        if (bitmaps[i] != null) {
                                            bitmaps[i].recycle();
                                            bitmaps[i] = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // After one recycle failure the rest are left as they are
                                        // rather than retried.
                                        break;
                                    }
                                }
                            }
                        } else {
                            mActivity.showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mActivity.showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("ReplayCloudFragment", "screenshot catch exception: " + e.toString());
                    mActivity.showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                    handleSaveFileFailed(filePathList);
                } finally {
                    // Buttons return to mIsViewEnable rather than simply being enabled, so a
                    // screenshot taken while the view is disabled does not re-enable them.
                    binding.tvScreenshot.setEnabled(mIsViewEnable);
                    binding.ivScreenshotHorizontal.setEnabled(mIsViewEnable);
                    IOManager.closeOutStream(fileOutputStream);
                }
            }
        } else {
            mActivity.showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A null or empty list shows nothing. The pop window is created once and reused; its listener
     * routes clicks to clickedScreenshotDialog.
     */
    private void showScreenshotDialog(List<String> filePathList, String dateStr, boolean withVideo, Bitmap bitmap) {
        if (filePathList == null) {
            return;
        }
        if (!filePathList.isEmpty()) {
            if (mScreenshotPopWindow == null) {
                mScreenshotPopWindow = new ScreenshotPopWindow(mActivity, 2000L);
                mScreenshotPopWindow.setListener(this::clickedScreenshotDialog);
            }
            View anchorView = binding.viewAnchor;
            if (withVideo) {
                mScreenshotPopWindow.showVideo(anchorView, filePathList, dateStr, null, false);
                // Video entries are marked as finished straight away because the recording files
                // are already written locally.
                mScreenshotPopWindow.downloadSucceed();
            } else {
                mScreenshotPopWindow.showPic(anchorView, filePathList, false, bitmap);
            }
        }
    }

    /**
     * Before opening the album, any running download and then the running replay must be stopped.
     * Each confirm calls this method again so the next condition is checked; cancel leaves
     * everything as it was.
     */
    private void clickedScreenshotDialog(boolean withVideo, List<String> filePathList, List<String> aboutToDeletePathList) {
        boolean isDownloading = HttpDownloader.getInstance().isDownloading();
        if (isDownloading) {
            mStopDownloadBottomDialog = new CommonBottomDialog(mActivity)
                    .setCanCancelOutsize(false)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            HttpDownloader.getInstance().cancelAll();
                            // The pending list is cleared and progress reset so the UI shows no
                            // active download after cancelAll.
                            mRecDownloadList.clear();
                            updateRecFileDownloadProgress(TYPE_UPDATE, null);
                            mStopDownloadBottomDialog.dismiss();
                            clickedScreenshotDialog(withVideo, filePathList, aboutToDeletePathList);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            mStopDownloadBottomDialog.show();
        } else if (mIsReplaying) {
            mStopPlayBottomDialog = new CommonBottomDialog(mActivity)
                    .setCanCancelOutsize(true)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_playing_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            stopReplay();
                            mStopPlayBottomDialog.dismiss();
                            clickedScreenshotDialog(withVideo, filePathList, aboutToDeletePathList);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            mStopPlayBottomDialog.show();
        } else {
            goToAlbum(withVideo, filePathList, aboutToDeletePathList);
        }
    }

    private void clickRecording() {
        // Recording is allowed only while the player is both playing and rendering frames.
        if (mHSMediaPlayer != null && mHSMediaPlayer.isPlaying() && mHSMediaPlayer.isRender()) {
            if (mIsRecording) {
                stopRecord(true);
            } else {
                startRecord();
            }
        } else {
            mActivity.showToast(getString(R.string.str_record_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds screenOutPos and filePathList in step: the i-th path belongs to the i-th window, and
     * all files share one timestamp. A second call while recording does nothing.
     */
    private void startRecord() {
        if (mHSMediaPlayer == null || mDeviceInfo == null) {
            LogUtil.e("ReplayCloudFragment", "startRecord: params is null, " + mHSMediaPlayer + ", " + mDeviceInfo);
            return;
        }
        if (mIsRecording) {
            return;
        }
        if (mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
            List<String> filePathList = null;
            try {
                String path = GlobalDefines.getVideoFilePath();
                if (path != null) {
                    File targetFile = new File(path);
                    if (!targetFile.exists()) {
                        targetFile.mkdirs();
                    }
                    // 在同一次录像中，不同窗口图片使用相同时间与设备ID
                    String dateStr = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());

                    List<Integer> screenOutPos = null;
                    int vsPos = mVsPos;
                    if (isFourMode()) {
                        for (int i = 0; i < 4; i++) {
                            int chNo = HSDisplayUtils.getVsChn(vsPos, i);
                            if (chNo >= 0 && chNo < 4) {
                                String fileName = GlobalDefines.getRecordFileName(dateStr, mDeviceInfo.getnDevID(), chNo);
                                String filePath = path + File.separator + fileName;
                                if (screenOutPos == null) {
                                    screenOutPos = new ArrayList<>(4);
                                }
                                screenOutPos.add(chNo);
                                if (filePathList == null) {
                                    filePathList = new ArrayList<>(4);
                                }
                                filePathList.add(filePath);
                            }
                        }
                    } else if (isTrebleMode() && !mIsDevSpliceDoubleChannel) {
                        List<Pair<Integer, Integer>> list = new ArrayList<>();
                        list.add(new Pair<>(Integer.valueOf(0), ScreenNicknameUtils.getScreenPos(vsPos, 0)));
                        list.add(new Pair<>(Integer.valueOf(1), ScreenNicknameUtils.getScreenPos(vsPos, 1)));
                        list.add(new Pair<>(Integer.valueOf(2), ScreenNicknameUtils.getScreenPos(vsPos, 2)));
                        // Same screen-order sort as in screenshot, so recording files line up with
                        // the screenshot naming.
                        list.sort((left, right) -> left.second - right.second);
                        for (int i = 0; i < 3; i++) {
                            int index = list.get(i).first;
                            if (index >= 0 && index < 3) {
                                String fileName = GlobalDefines.getRecordFileName(dateStr, mDeviceInfo.getnDevID(), index);
                                String filePath = path + File.separator + fileName;
                                if (screenOutPos == null) {
                                    screenOutPos = new ArrayList<>(3);
                                }
                                screenOutPos.add(index);
                                if (filePathList == null) {
                                    filePathList = new ArrayList<>(3);
                                }
                                filePathList.add(filePath);
                            }
                        }
                    } else if (mCameraMode != 1 || mIsDevSpliceDoubleChannel) {
                        String fileName = GlobalDefines.getRecordFileName(dateStr, mDeviceInfo.getnDevID());
                        String filePath = path + File.separator + fileName;
                        screenOutPos = new ArrayList<>(1);
                        screenOutPos.add(0);
                        filePathList = new ArrayList<>(1);
                        filePathList.add(filePath);
                    } else {
                        // Unspliced mode 1 records each of the two channels to its own file.
                        for (int i = 0; i < 2; i++) {
                            int chNo = HSDisplayUtils.getVsChn(vsPos, i);
                            if (chNo >= 0 && chNo < 2) {
                                String fileName = GlobalDefines.getRecordFileName(dateStr, mDeviceInfo.getnDevID(), chNo);
                                String filePath = path + File.separator + fileName;
                                if (screenOutPos == null) {
                                    screenOutPos = new ArrayList<>(2);
                                }
                                screenOutPos.add(chNo);
                                if (filePathList == null) {
                                    filePathList = new ArrayList<>(2);
                                }
                                filePathList.add(filePath);
                            }
                        }
                    }
                    // Kept so stopRecord can register these files with the media store and list
                    // them in the dialog.
                    mRecordingFilePathList = filePathList;
                    mHSMediaPlayer.startRecord2(screenOutPos, filePathList, true);
                    mIsRecording = true;
                    changeRecordingView(true);
                } else {
                    mActivity.showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mActivity.showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
                // filePathList is still null if the failure happened before any path was built.
                handleSaveFileFailed(filePathList);
                mIsRecording = false;
                changeRecordingView(false);
            }
        }
    }

    /**
     * With withVideo true, a stop while mRecordDuration is under 4000 is refused with a toast and
     * recording continues. With false the minimum is skipped.
     */
    private void stopRecord(boolean withVideo) {
        if (!mIsRecording) {
            return;
        }
        if (mHSMediaPlayer == null) {
            // With no player the stop cannot be flushed, so the state is cleared and the recording
            // is reported as failed.
            mActivity.showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            mIsRecording = false;
            binding.tvRecording.setSelected(false);
            return;
        }
        if (withVideo && mRecordDuration < 4000) {
            mActivity.showToast(getString(R.string.str_record_least_duration), Toast.LENGTH_SHORT);
            return;
        }
        try {
            mHSMediaPlayer.stopRecord(true);
            if (mRecordingFilePathList != null && !mRecordingFilePathList.isEmpty()) {
                String[] updatePaths = new String[mRecordingFilePathList.size()];
                GlobalDefines.updateMediaStore(mActivity, mRecordingFilePathList.toArray(updatePaths));
            }
            mIsRecording = false;
            changeRecordingView(false);
            // The same path list is shown as video entries; a null list shows nothing.
            showScreenshotDialog(mRecordingFilePathList, "", true, null);
        } catch (Exception e) {
            e.printStackTrace();
            mActivity.showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            // Recording state is cleared even on failure so the UI does not stay in recording
            // mode.
            mIsRecording = false;
            changeRecordingView(false);
        }
    }

    private void initRecordingView() {
        updateRecordingPagFile();
        PAGImageView.PAGImageViewListener pagImageViewListener = new PAGImageView.PAGImageViewListener() {
            @Override
            public void onAnimationStart(PAGImageView pagImageView) {
                LogUtil.d("ReplayCloudFragment", "initRecordingView onAnimationStart: ");
            }

            @Override
            public void onAnimationEnd(PAGImageView pagImageView) {
                LogUtil.d("ReplayCloudFragment", "initRecordingView onAnimationEnd: ");
                // Reloads the composition after the single play ends, so the next play() shows the
                // asset that matches the current mIsRecording. The 200 ms delay runs on the
                // fragment handler, and the finishing check stops work on a closing activity.
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        updateRecordingPagFile();
                    }
                }, 200);
            }

            @Override
            public void onAnimationCancel(PAGImageView pagImageView) {
                LogUtil.d("ReplayCloudFragment", "initRecordingView onAnimationCancel: ");
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        updateRecordingPagFile();
                    }
                }, 200);
            }

            @Override
            public void onAnimationRepeat(PAGImageView pagImageView) {

            }

            @Override
            public void onAnimationUpdate(PAGImageView pagImageView) {

            }
        };
        // The same listener serves both the portrait and full-screen recording views.
        binding.pagRecordingNor.addListener(pagImageViewListener);
        binding.pagRecordingFull.addListener(pagImageViewListener);
        // Each view plays once per play() call, which is what makes onAnimationEnd fire and the
        // composition get reloaded.
        binding.pagRecordingNor.setRepeatCount(1);
        binding.pagRecordingFull.setRepeatCount(1);
    }

    /**
     * Picks the composition from mIsRecording and dark mode. The full-screen view uses the same
     * asset in both modes.
     */
    private void updateRecordingPagFile() {
        if (mIsRecording) {
            if (BaseActivity.getDarkModeStatus(mActivity)) {
                binding.pagRecordingNor.setComposition(PAGFile.Load(mActivity.getAssets(), "replay_recording_running_nor_dark.pag"));
            } else {
                binding.pagRecordingNor.setComposition(PAGFile.Load(mActivity.getAssets(), "replay_recording_running_nor_light.pag"));
            }
            binding.pagRecordingFull.setComposition(PAGFile.Load(mActivity.getAssets(), "replay_recording_running_nor_full.pag"));
        } else {
            if (BaseActivity.getDarkModeStatus(mActivity)) {
                binding.pagRecordingNor.setComposition(PAGFile.Load(mActivity.getAssets(), "replay_recording_nor_running_dark.pag"));
            } else {
                binding.pagRecordingNor.setComposition(PAGFile.Load(mActivity.getAssets(), "replay_recording_nor_running_light.pag"));
            }
            binding.pagRecordingFull.setComposition(PAGFile.Load(mActivity.getAssets(), "replay_recording_nor_running_full.pag"));
        }
    }

    /**
     * Switches the recording UI between its recording and idle states. It returns early once the
     * binding is gone.
     */
    private void changeRecordingView(boolean isRecording) {
        LogUtil.d("ReplayCloudFragment", "changeRecordingView: isRecording=" + isRecording);
        if (binding == null) {
            return;
        }
        // Only the view for the current orientation is played.
        if (mIsPortrait) {
            binding.pagRecordingNor.play();
        } else {
            binding.pagRecordingFull.play();
        }
        if (isRecording) {
            binding.tvRecording.setSelected(true);
            binding.tvRecordDuration.setText("00:00");
            binding.tvRecordDuration.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
            binding.tvRecordDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.anim_preview_recording, 0, 0, 0);
            binding.tvRecordDuration.setVisibility(View.VISIBLE);
            // Index 0 is the start drawable set just above. Stopping before starting makes the
            // animation restart from its first frame.
            AnimationDrawable animDrawable = (AnimationDrawable) binding.tvRecordDuration.getCompoundDrawablesRelative()[0];
            if (animDrawable != null) {
                animDrawable.stop();
                animDrawable.start();
            }
            // The timer is reused. Cancelling it first keeps only one countdown running, and the
            // duration is reset before it restarts.
            if (mRecordCountDownTimer == null) {
                // Recording is limited to five minutes, ticking once per second
                mRecordCountDownTimer = new RecordCountDownTimer(this, MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
            } else {
                mRecordCountDownTimer.cancel();
            }
            mRecordDuration = 0;
            mRecordCountDownTimer.start();
            binding.screenNameView.setEnabled(false);
        } else {
            if (mRecordCountDownTimer != null) {
                mRecordCountDownTimer.cancel();
            }
            binding.tvRecording.setSelected(false);
            binding.tvRecordDuration.setText(R.string.preview_record_finish);
            binding.tvRecordDuration.setTextColor(getResources().getColor(R.color.color_invariant_FF27EB8C));
            binding.tvRecordDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            // The finish text is hidden after 1.5 s unless recording has started again in the
            // meantime. The binding check covers a view destroyed during the delay.
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding == null) {
                        return;
                    }
                    if (!mIsRecording) {
                        binding.tvRecordDuration.setVisibility(View.GONE);
                    }
                }
            }, 1500);
            binding.screenNameView.setEnabled(true);
        }
        // Play, speed, fall-back and voice controls are disabled while recording and dimmed to
        // half alpha where alpha is set.
        binding.ivPlayCenter.setEnabled(!isRecording);
        binding.ivPlayCenter.setAlpha(isRecording ? 0.5f : 1f);
        binding.ivPlay.setEnabled(!isRecording);
        binding.ivPlay.setAlpha(isRecording ? 0.5f : 1f);
        binding.ivPlaySpeed.setEnabled(!isRecording);
        binding.tvSpeed05.setEnabled(!isRecording);
        binding.tvSpeed1.setEnabled(!isRecording);
        binding.tvSpeed2.setEnabled(!isRecording);
        binding.tvSpeed4.setEnabled(!isRecording);
        binding.llSpeedCtrl.setAlpha(isRecording ? 0.5f : 1f);
        binding.ivFallBack.setEnabled(!isRecording);
        binding.ivVoiceSetting.setEnabled(!isRecording);
    }

    /**
     * Only confirm acts, by calling stopRecord(true). Cancel and dismiss leave recording running.
     */
    private void showAlterRecordingDialog() {
        mActivity.showConfirmAndCancelDialog(false, true, true,
                null, getString(R.string.str_stop_record_content),
                true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopRecord(true);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }

    private void goToAlbum(boolean isVideo, List<String> thumbPaths, List<String> filePaths) {
        if (isVideo) {
            int devId = 0;
            if (mDeviceInfo != null) {
                devId = mDeviceInfo.getnDevID();
            }
            // Playback is paused and the player released before the query runs, so this happens
            // even when no matching video is found and the album is never opened.
            doInOnPause();
            mActivity.mIsGoToAlbumPlayVideo = true;
            removeGLFisheyeView();
            mActivity.releaseMultiPlayer();
            // Builds one "DATA = ?" term per path, joined by OR, with the paths bound as
            // arguments. For example, two paths give "_data = ? OR _data = ?" with two arguments.
            // If filePaths is empty, the matching loop below finds nothing and no activity is
            // started.
            StringBuilder selection = new StringBuilder();
            for (int i = 0; i < filePaths.size(); i++) {
                if (i > 0) {
                    selection.append(" OR ");
                }
                selection.append(MediaStore.Video.Media.DATA).append(" = ?");
            }
            Cursor cursor = mActivity.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME},
                    selection.toString(), filePaths.toArray(new String[]{}), null);
            List<AlbumVideoInfo> albumVideoInfos = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int dateColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    int nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    MediaMetadataRetriever mmr = null;
                    do {
                        int id = cursor.getInt(idColumn);
                        long date = cursor.getLong(dateColumn);
                        long duration = cursor.getLong(durationColumn);
                        String data = cursor.getString(dataColumn);
                        String displayName = cursor.getString(nameColumn);
                        // A duration of zero or less from MediaStore is read from the file itself.
                        // One retriever is created lazily, shared by all rows and released after
                        // the loop. If reading fails or the metadata is missing, parseInt throws
                        // and the duration stays 0.
                        if (duration <= 0) {
                            if (mmr == null) {
                                mmr = new MediaMetadataRetriever();
                            }
                            try {
                                mmr.setDataSource(data);
                                String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                duration = Integer.parseInt(durationStr);
                            } catch (Exception e) {
                                duration = 0;
                            }
                        }
                        AlbumVideoInfo item = new AlbumVideoInfo();
                        item.setFromAudio(false);
                        item.setId(id);
                        item.setDate(date);
                        item.setFilePath(data);
                        item.setDisplayName(displayName);
                        item.setDeviceID(String.valueOf(devId));
                        item.setDuration(duration);
                        // The video file path also serves as its thumbnail path.
                        item.setThumbPath(data);
                        item.setSelect(false);
                        item.setShowCheckBox(false);
                        albumVideoInfos.add(item);
                    } while (cursor.moveToNext());
                    if (mmr != null) {
                        try {
                            mmr.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                cursor.close();
            }
            // Rows come back in no set order because no sort order is passed, so they are
            // re-sorted here to follow filePaths. A path with no MediaStore row is skipped, and a
            // path listed twice adds its item twice.
            if (!albumVideoInfos.isEmpty()) {
                List<AlbumVideoInfo> albumVideoInfoList = new ArrayList<>();
                for (int j = 0; j < filePaths.size(); j++) {
                    for (int i = 0; i < albumVideoInfos.size(); i++) {
                        if (Objects.equals(albumVideoInfos.get(i).getFilePath(), filePaths.get(j))) {
                            albumVideoInfoList.add(albumVideoInfos.get(i));
                            break;
                        }
                    }
                }
                if (!albumVideoInfoList.isEmpty()) {
                    // Playback opens at index 0 with that item's duration.
                    AlbumPlayVideoActivity.actionStart(mActivity, 0, albumVideoInfoList.get(0).getDuration(), albumVideoInfoList);
                }
            }
        } else {
            StringBuilder selection = new StringBuilder();
            for (int i = 0; i < filePaths.size(); i++) {
                if (i > 0) {
                    selection.append(" OR ");
                }
                selection.append(MediaStore.Images.Media.DATA).append(" = ?");
            }
            Cursor cursor = mActivity.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                    selection.toString(), filePaths.toArray(new String[]{}), null);
            List<AlbumImageInfo> albumImageInfos = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    int dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                    int widthColumn = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                    int heightColumn = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                    int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                    do {
                        int id = cursor.getInt(idColumn);
                        long date = cursor.getLong(dateColumn);
                        int width = cursor.getInt(widthColumn);
                        int height = cursor.getInt(heightColumn);
                        String data = cursor.getString(dataColumn);
                        String displayName = cursor.getString(nameColumn);
                        AlbumImageInfo item = new AlbumImageInfo();
                        item.setId(id);
                        item.setDate(date);
                        item.setWidth(width);
                        item.setHeight(height);
                        item.setDisplayName(displayName);
                        item.setThumbPath(data);
                        item.setFilePath(data);
                        item.setSelect(false);
                        item.setShowCheckBox(false);
                        albumImageInfos.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            if (!albumImageInfos.isEmpty()) {
                List<AlbumImageInfo> albumImageInfoList = new ArrayList<>();
                for (int j = 0; j < filePaths.size(); j++) {
                    for (int i = 0; i < albumImageInfos.size(); i++) {
                        if (Objects.equals(albumImageInfos.get(i).getFilePath(), filePaths.get(j))) {
                            albumImageInfoList.add(albumImageInfos.get(i));
                            break;
                        }
                    }
                }
                if (!albumImageInfoList.isEmpty()) {
                    AlbumViewImageActivity.actionStart(mActivity, 0, albumImageInfoList);
                }
            }
        }
    }

    /**
     * Deletes any files from a failed save. A failure on one file is logged and the loop moves on
     * to the rest.
     */
    private void handleSaveFileFailed(List<String> filePaths) {
        if (filePaths != null) {
            for (int i = 0; i < filePaths.size(); i++) {
                try {
                    File file = new File(filePaths.get(i));
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showDownloadingTips() {
        // The dialog cannot be dismissed by touching outside it. Confirm cancels every download in
        // HttpDownloader, not just one file.
        mStopDownloadBottomDialog = new CommonBottomDialog(mActivity)
                .setCanCancelOutsize(false)
                .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                .setContentText(mActivity.getResources().getString(R.string.str_rec_file_cancel))
                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        HttpDownloader.getInstance().cancelAll();
                        mStopDownloadBottomDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
        mStopDownloadBottomDialog.show();
    }

    private void cancelDownloadRecFile(UCloudRecFileInfo ucloudRecFileInfo) {
        LogUtil.d("ReplayCloudFragment", "cancelDownloadRecFile");
        if (ucloudRecFileInfo == null) {
            return;
        }
        int fileID = ucloudRecFileInfo.getDataBean().getId();
        int status = ucloudRecFileInfo.getDownloadStatus();
        LogUtil.d("ReplayCloudFragment", "cancelDownloadRecFile fileID = " + fileID + ", downloadStatus = " + status);
        HttpDownloader.getInstance().cancel(fileID);
        // The list entry is reset only when the status is -1. Only the first entry with the same
        // id is changed. mPeriodRecInfoList must be non-null on this path. The cancel request
        // above is sent whatever the status is.
        if (status == -1) {
            for (UCloudRecFileInfo recentDisplayPeriodRecInfo : mPeriodRecInfoList) {
                if (fileID == recentDisplayPeriodRecInfo.getDataBean().getId()) {
                    recentDisplayPeriodRecInfo.setDownloadStatus(-4);
                    recentDisplayPeriodRecInfo.setDownloadProgress(0);
                    break;
                }
            }
            updateRecFileDownloadProgress(TYPE_CANCEL, ucloudRecFileInfo);
        }
    }

    /**
     * Nothing is started without save permission or a file. The start result is always passed on
     * to dealWithDownloadRecFileResult.
     */
    private void downloadRecFile(UCloudRecFileInfo ucloudRecFileInfo) {
        if (!mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }
        if (ucloudRecFileInfo == null) {
            return;
        }
        int result = startDownloadUCloudRec(ucloudRecFileInfo);
        dealWithDownloadRecFileResult(ucloudRecFileInfo, result);
    }

    /**
     * 下载录像文件
     *
     * @param uCloudRecFileInfo 需要下载的云录像文件信息
     */
    private int startDownloadUCloudRec(UCloudRecFileInfo uCloudRecFileInfo) {
        // Return codes: -10 no network, -12 mini plan bound or channel dialog pending, -11 no
        // download host, -5 no storage path, -3 all files already present. Any other value is the
        // result of downloadUCloudRec.
        LogUtil.d("WIFI_TAG", "120");
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return -10;
        }
        if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus)) {
            LogUtil.d("ReplayCloudFragment", "绑定了预录套餐， 不允许下载云录像");
            showToast(getString(R.string.free_service_not_support_download), Toast.LENGTH_SHORT);
            return -12;
        }
        String strHost = "";
        List<Integer> refreshUI = new ArrayList<>();
        // The host is only resolved for recordings without slice info. With slices, strHost stays
        // "" and is passed on as is.
        if (null == uCloudRecFileInfo.getSliceInfoList()) {
            if (GlobalConfiguration.sIsAssignUCloudDownloadHost) {
                strHost = GlobalConfiguration.sAssignUCloudDownloadHost + "?param=";
            } else {
                String hostFromIndex = GlobalDefines.getTargetDownLoadHost(uCloudRecFileInfo.getDataBean().getBucket_index());
                if (TextUtils.isEmpty(hostFromIndex)) {
                    refreshDownloadRecStatus(-1, 0, uCloudRecFileInfo);
                    refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
                    refreshRecDownloadUpdateList(false, refreshUI);
                    refreshUI.clear();
                    notifyAdapterInEventGroup();
                    return -11;
                } else {
                    strHost = "http://" + hostFromIndex + "/download.php?param=";
                    if (TextUtils.isEmpty(strHost)) {
                        refreshDownloadRecStatus(-1, 0, uCloudRecFileInfo);
                        refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
                        refreshRecDownloadUpdateList(false, refreshUI);
                        refreshUI.clear();
                        notifyAdapterInEventGroup();
                        return -11;
                    }
                }
            }
        }
        String videoFilePath = GlobalDefines.getVideoFilePath();
        if (videoFilePath == null) {
            mActivity.showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return -5;
        }
        File path = new File(videoFilePath);
        if (!path.exists()) {
            // A failed mkdirs is only logged. The existence checks below then find nothing, and
            // the downloader gets the same path.
            if (!path.mkdirs()) {
                LogUtil.e("ReplayCloudFragment", "startDownloadUCloudRec: mkdirs fail, path=" + path);
            }
        }
        boolean isFourCams = isRealFourCam();
        // Device splicing suppresses the three- and two-camera split, so such a device falls
        // through to the single-file branch. The four-camera branch ignores this flag.
        boolean isThreeCams = isRealThreeCam() && !mIsDevSpliceDoubleChannel;
        boolean isDoubleCams = isRealDoubleCam() && !mIsDevSpliceDoubleChannel;
        List<String> allFileNames = new ArrayList<>();
        List<Integer> allVsChns = new ArrayList<>();
        UCloudRecFileJsonParse.DataBean dataBean = uCloudRecFileInfo.getDataBean();
        if (isFourCams || isDoubleCams) {
            int vsChn;
            int recChnNum = isFourCams ? 4 : 2;
            for (int i = 0; i < recChnNum; i++) {
                // 录像文件按VS通道命名，用HSDisplayUtils.getVsChn把显示位置转换成VS通道
                vsChn = HSDisplayUtils.getVsChn(mVsPos, i);
                // Channels outside 0..recChnNum-1 are skipped, so the lists can hold fewer than
                // recChnNum entries.
                if (vsChn >= 0 && vsChn < recChnNum) {
                    // Example: device id 123 and file name "a.mp4" with vsChn 1 give
                    // "123_a_chn1.mp4".
                    allFileNames.add((dataBean.getDevice_id() + "_" + dataBean.getFile_name()).replace(".mp4", "_chn" + vsChn + ".mp4"));
                    allVsChns.add(vsChn);
                }
            }
        } else if (isThreeCams) {
            Integer vsChn;
            // 按显示位置排序, 生成有序的文件名list
            List<Pair<Integer, Integer>> vsChnDisplayPosPairList = new ArrayList<>();
            vsChnDisplayPosPairList.add(new Pair<>(0, ScreenNicknameUtils.getScreenPos(mVsPos, 0)));
            vsChnDisplayPosPairList.add(new Pair<>(1, ScreenNicknameUtils.getScreenPos(mVsPos, 1)));
            vsChnDisplayPosPairList.add(new Pair<>(2, ScreenNicknameUtils.getScreenPos(mVsPos, 2)));
            // Sorts by ascending screen position, so names appear in display order. allFileNames
            // and allVsChns stay index-aligned throughout.
            vsChnDisplayPosPairList.sort((o1, o2) -> (o1.second - o2.second));
            for (int i = 0; i < 3; i++) {
                vsChn = vsChnDisplayPosPairList.get(i).first;
                if (vsChn >= 0 && vsChn < 3) {
                    allFileNames.add((dataBean.getDevice_id() + "_" + dataBean.getFile_name()).replace(".mp4", "_chn" + vsChn + ".mp4"));
                    allVsChns.add(vsChn);
                }
            }
        } else {
            String name = dataBean.getDevice_id() + "_" + dataBean.getFile_name();
            allFileNames.add(name);
            allVsChns.add(0);
        }
        // videoIsExists is index-aligned with allFileNames and allVsChns so the dialog can mark
        // channels already on disk.
        final List<Boolean> videoIsExists = new ArrayList<>();
        int videoExistNum = 0;
        for (int j = 0; j < allFileNames.size(); j++) {
            String fileName = allFileNames.get(j);
            File fileIsExist = new File(videoFilePath, fileName);
            videoIsExists.add(fileIsExist.exists());
            if (fileIsExist.exists()) {
                videoExistNum++;
            }
        }
        // If every range check above failed, both lists are empty and 0 == 0, so this branch also
        // runs and reports the recording as already downloaded.
        if (videoExistNum == allFileNames.size()) {
            mActivity.showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
            refreshDownloadRecStatus(1, 100, uCloudRecFileInfo);
            refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
            refreshRecDownloadUpdateList(false, refreshUI);
            notifyAdapterInEventGroup();
            return -3;
        } else {
            // Copied into an effectively final local so the anonymous listener can capture it.
            final String finalDownloadHostStr = strHost;
            if (isFourCams || isDoubleCams || isThreeCams) {
                SelectDownloadScreenDialog dialog = new SelectDownloadScreenDialog(mActivity, mDeviceID, mVsPos, videoIsExists, allVsChns, new SelectDownloadScreenDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(List<Integer> selectedVsChnList) {
                        LogUtil.d("ReplayCloudFragment", "onConfirm() called with: selectedVsChnList = [" + selectedVsChnList + "]");
                        List<String> selectFileNames = new ArrayList<>();
                        List<Integer> selectVsChns = new ArrayList<>();
                        for (int i = 0; i < selectedVsChnList.size(); i++) {
                            // A -1 in the selection means "all channels": it copies every name and
                            // stops, so any other entries in the selection are ignored.
                            if (selectedVsChnList.get(i) == -1) {
                                selectFileNames.addAll(allFileNames);
                                selectVsChns.addAll(allVsChns);
                                break;
                            } else {
                                for (int j = 0; j < allVsChns.size(); j++) {
                                    // Objects.equals compares the boxed Integer values. With ==
                                    // the compare would be by reference and could miss channels
                                    // outside the Integer cache.
                                    if (Objects.equals(allVsChns.get(j), selectedVsChnList.get(i))) {
                                        selectFileNames.add(allFileNames.get(j));
                                        selectVsChns.add(allVsChns.get(j));
                                        break;
                                    }
                                }
                            }
                        }
                        int downloadResult = downloadUCloudRec(finalDownloadHostStr, uCloudRecFileInfo, videoFilePath, selectFileNames, selectVsChns);
                        dealWithDownloadRecFileResult(uCloudRecFileInfo, downloadResult);
                    }
                });
                dialog.show();
                // The dialog is only shown here, so -12 means "deferred", not "refused". The real
                // download result comes later from onConfirm and goes to
                // dealWithDownloadRecFileResult rather than back to this caller.
                return -12;
            }
            return downloadUCloudRec(finalDownloadHostStr, uCloudRecFileInfo, videoFilePath, allFileNames, allVsChns);
        }
    }

    private int downloadUCloudRec(String downloadHostStr, UCloudRecFileInfo uCloudRecFileInfo, String videoFilePath, List<String> allFileNames, List<Integer> allVsChns){
        List<Integer> refreshUI = new ArrayList<>();
        // Mode argument: mVideoSplicing wins whenever it is positive; otherwise it is 1 in double
        // mode, 9 in treble mode, else 0. For example, mVideoSplicing 0 in treble mode passes 9.
        int downloadResult = HttpDownloader.getInstance().downloadUCloudRecordFile2(mActivity, downloadHostStr, uCloudRecFileInfo, mVideoSplicing > 0 ? (mVideoSplicing) : (isDoubleMode() ? 1 : (isTrebleMode() ? 9 : 0)), mVsPos, !mIsDevSpliceDoubleChannel, videoFilePath, allFileNames, allVsChns, new IHttpDownloadCallback() {
            @Override
            public void onDownload(int state, int progress, String[] filePaths) {
                LogUtil.i("ReplayCloudFragment", "onDownload state = " + state + " progress = " + progress);
                switch (state) {
                    // Callback states: 1 finished, 0 progress, -4 cancelled, 401 token rejected;
                    // anything else is a failure.
                    case 1: {
                        refreshDownloadRecStatus(1, 100, uCloudRecFileInfo);
                        if (filePaths != null) {
                            // The MP4 metadata is added only for recordings without slice info.
                            // Files from sliced recordings go straight to the media store and the
                            // success dialog.
                            if (null == uCloudRecFileInfo.getSliceInfoList()) {
                                UCloudRecFileJsonParse.DataBean dataBean = uCloudRecFileInfo.getDataBean();
                                boolean isThreeZoom4 = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                                int supportChannel = 0;
                                if (isThreeZoom4 && mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                                    //查看该机器第一个支持zoom功能的通道
                                    for (int i = 0; i < 3; i++) {
                                        if (mDeviceInfo.getDevAbility().isSupportZoomCtrl(i)) {
                                            supportChannel = i;
                                            break;
                                        }
                                    }
                                }
                                for (int i = 0; i < filePaths.length; ++i) {
                                    String filePath = filePaths[i];
                                    int videoSplicing, vsChn;
                                    // Without device splicing, every file gets videoSplicing 0 and
                                    // vsChn 0. With splicing, all files share mVideoSplicing and
                                    // mVsPos.
                                    if (!mIsDevSpliceDoubleChannel) {
                                        videoSplicing = 0;
                                        vsChn = 0;
                                    } else {
                                        videoSplicing = mVideoSplicing;
                                        vsChn = mVsPos;
                                    }
                                    // 写入失败时再写一次
                                    if (HSMediaLibrary.AddUserInfoToMP4File(filePath, dataBean.getCam_type(), dataBean.getPano_center_x(), dataBean.getPano_center_y(), dataBean.getPano_radius(), DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()), dataBean.getRec_type(), videoSplicing, vsChn, isThreeZoom4, supportChannel) != 0) {
                                        HSMediaLibrary.AddUserInfoToMP4File(filePath, dataBean.getCam_type(), dataBean.getPano_center_x(), dataBean.getPano_center_y(), dataBean.getPano_radius(), DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()), dataBean.getRec_type(), videoSplicing, vsChn, isThreeZoom4, supportChannel);
                                    }
                                }
                            }
                            GlobalDefines.updateMediaStore(mActivity, filePaths);
                            List<String> filePathList = new ArrayList<>();
                            Collections.addAll(filePathList, filePaths);
                            showDownloadRecSuccessfulDialog(filePathList, uCloudRecFileInfo.getDownloadTitle());
                        }
                    }
                    break;
                    case 0:
                        refreshDownloadRecStatus(0, progress, uCloudRecFileInfo);
                        break;
                    case -4:
                        LogUtil.d("ReplayCloudFragment", "取消下载回调");
                        refreshDownloadRecStatus(-4, 0, uCloudRecFileInfo);
                        updateRecFileDownloadProgress(TYPE_CANCEL, uCloudRecFileInfo);
                        break;
                    case 401:
                        mActivity.handleToken401();
                        break;
                    default:
                        refreshDownloadRecStatus(-1, 0, uCloudRecFileInfo);
                        refreshDownloadBtn();
                        // The toast is posted to the UI thread, whichever thread delivers the
                        // callback.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(mActivity.getResources().getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
                            }
                        });
                        break;
                }
            }
        });
        LogUtil.i("ReplayCloudFragment", "downloadResult = " + downloadResult);
        // 0 marks the file as downloading at 0%, and 1 marks it with status 3. -5 and -4 only show
        // a toast and leave the list status unchanged.
        if (downloadResult == 0) {
            refreshDownloadRecStatus(0, 0, uCloudRecFileInfo);
            refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
            refreshRecDownloadUpdateList(false, refreshUI);
            notifyAdapterInEventGroup();
        } else if (downloadResult == 1) {
            refreshDownloadRecStatus(3, 0, uCloudRecFileInfo);
            refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
            refreshRecDownloadUpdateList(false, refreshUI);
            notifyAdapterInEventGroup();
        } else if (downloadResult == -3) {
            mActivity.showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
            refreshDownloadRecStatus(1, 100, uCloudRecFileInfo);
            refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
            refreshRecDownloadUpdateList(false, refreshUI);
            notifyAdapterInEventGroup();
        } else if (downloadResult == -5) {
            mActivity.showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
        } else if (downloadResult == -4) {
            mActivity.showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
        } else {
            refreshDownloadRecStatus(-1, 0, uCloudRecFileInfo);
            refreshUI.add(uCloudRecFileInfo.getDataBean().getId());
            refreshRecDownloadUpdateList(false, refreshUI);
            notifyAdapterInEventGroup();
        }
        refreshUI.clear();
        return downloadResult;
    }

    private void dealWithDownloadRecFileResult(UCloudRecFileInfo uCloudRecFileInfo, int result) {
        LogUtil.d("ReplayCloudFragment", "downloadRecFile result = " + result);
        switch (result) {
            // 0 and 1 both mean the request was accepted, so progress polling starts for either.
            case 0:
            case 1:
                // 请求顺利，继续等待下载回调
                cancelUpdateBeforeDownloadRec();
                updateRecFileDownloadProgress(TYPE_ADD, uCloudRecFileInfo);
                startUpdateDownloadProgress();
                if (mIsPortrait && mIsTimeRulerMode) {
                    showTimeRulerDownloadProgressLayout();
                }
                refreshDownloadBtn();
                break;
            // Only -11 triggers a retry path by re-fetching the host list for the bucket. Every
            // other code, including -12 from the dialog path, is ignored here.
            case -11:
                // 下载服务器地址为空，重新获取
                getTargetBucketIndexHostList(DOWNLOAD, uCloudRecFileInfo.getDataBean(), uCloudRecFileInfo.getDataBean().getBucket_index(), 0, uCloudRecFileInfo.getPosition());
                break;
            default:
                break;
        }
    }

    /**
     * 刷新对应录像文件的下载状态
     *
     * @param downloadStatus      下载状态
     * @param downloadStatusValue downloadStatus 对应状态的属性值, 下载中时为下载进度
     * @param uCloudRecFileInfo   对应录像文件的对象
     */
    private void refreshDownloadRecStatus(int downloadStatus, int downloadStatusValue, UCloudRecFileInfo uCloudRecFileInfo) {
        int recID = uCloudRecFileInfo.getDataBean().getId();
        int recPosition = uCloudRecFileInfo.getPosition();
        LogUtil.d("ReplayCloudFragment", "refreshDownloadRecStatus status = " + downloadStatus + "\nprogress = " + downloadStatusValue + "\ndownloadRecID = " + recID + "\ndownloadRecPosition = " + recPosition);

        boolean isFind = false;
        // The stored position is tried first but checked against the id, because the list may have
        // been reloaded since the download started.
        if (recPosition >= 0 && recPosition < mPeriodRecInfoList.size()) {
            UCloudRecFileInfo info = mPeriodRecInfoList.get(recPosition);
            if (info != null && info.getDataBean().getId() == recID) {
                info.setDownloadStatus(downloadStatus);
                info.setDownloadProgress(downloadStatusValue);
                isFind = true;
            }
        }
        // Falls back to a linear search by id. If no entry matches, the status update is dropped.
        if (!isFind) {
            for (UCloudRecFileInfo info : mPeriodRecInfoList) {
                LogUtil.d("ReplayCloudFragment", "原position找不到对应的文件进行刷新 进行遍历查找 recID = " + info.getDataBean().getId());
                if (info.getDataBean().getId() == recID) {
                    info.setDownloadStatus(downloadStatus);
                    info.setDownloadProgress(downloadStatusValue);
                    break;
                }
            }
        }
    }

    /**
     * 分享云录像文件
     */
    private void shareRecFile() {
        // An out-of-range mRecListPosition does nothing, so no loading dialog appears.
        if (mRecListPosition >= 0 && mRecListPosition < mPeriodRecInfoList.size()) {
            UCloudRecFileInfo info = mPeriodRecInfoList.get(mRecListPosition);
            getUCloudRecFileShareLink(info, null);
        }
    }

    private void getUCloudRecFileShareLink(final UCloudRecFileInfo uCloudRecFileInfo, final UCloudRecFileShareDialog.OnOperation onOperation) {
        int cloudEffectColor = SPUtil.getLastCloudReplayMode(mActivity, mDeviceID);
        // Mode 0 uses the animated loading asset; any other mode uses the default loader.
        // Cancelling either one cancels the pending share-link request.
        if(cloudEffectColor == 0){
            mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetUcloudRecShareLink();
                }
            });
        }else{
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetUcloudRecShareLink();
                }
            });
        }
        final String deviceName;
        // A device missing from the local database is shared with an empty name.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(uCloudRecFileInfo.getDataBean().getDevice_id());
        if (deviceInfo != null) {
            deviceName = deviceInfo.getStrName();
        } else {
            deviceName = "";
        }
        LogUtil.i("ReplayCloudFragment", "getUCloudRecFileShareLink deviceName = " + deviceName);
        OkHttpUtil.getUcloudRecShareLink(mActivity, uCloudRecFileInfo.getDataBean().getDate(), uCloudRecFileInfo.getDataBean().getDevice_id(), uCloudRecFileInfo.getDataBean().getTime(), uCloudRecFileInfo.getDataBean().getRec_time_length(), uCloudRecFileInfo.getDataBean().getBucket_index(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ReplayCloudFragment", "getUCloudRecFileShareLink onFailure exception: " + e.toString());
                // A cancelled call reports nothing, because the user already dismissed the loading
                // dialog.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        // The body is read once here and is consumed after this call.
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData)) {
                        if (!call.isCanceled()) {
                            LogUtil.d("ReplayCloudFragment", "getUCloudRecFileShareLink onResponse responseData: " + responseData);
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                // getInt throws when "result" or "error_code" is missing. That
                                // lands in the catch below and is reported as -1.
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    // The dialog is shown through the fragment handler so it runs
                                    // on the handler's thread, not the OkHttp callback thread.
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.dismissLoadingDialog();
                                            mActivity.showUCloudRecFileShareDialog(jsonObject.optString("link"), deviceName, uCloudRecFileInfo.getDataBean().getImage_link(),
                                                    jsonObject.optString("mini_program_link"), jsonObject.optInt("mini_program_switch"), onOperation);
                                        }
                                    });
                                } else {
                                    // The server error code is forwarded unchanged. Local failures
                                    // use -1.
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e("ReplayCloudFragment", "getUCloudRecFileShareLink onResponse exception: " + e.toString());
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

            private void sendFailureMsg(int errCode) {
                sendMsg(10316, 10001, errCode);
            }
        });
    }

    /**
     * Adds or removes one selected file, matching files by data-bean id rather than by object, so
     * a re-created entry for the same file is never added twice. A null entry is ignored.
     * Synchronized so that add and remove calls do not interleave on the shared list.
     */
    private synchronized void recFileSelection(boolean isNeedAdd, UCloudRecFileInfo dataBeanSelected) {
        if (dataBeanSelected != null) {
            LogUtil.i("ReplayCloudFragment", "recFileSelection info: " + dataBeanSelected.toString()
                    + ", fileId: " + dataBeanSelected.getDataBean().getId());
            if (isNeedAdd) {
                if (mSelectedRecFileList.size() != 0) {
                    boolean isExit = false;
                    for (UCloudRecFileInfo info : mSelectedRecFileList) {
                        if (info.getDataBean().getId() == dataBeanSelected.getDataBean().getId()) {
                            isExit = true;
                            break;
                        }
                    }
                    LogUtil.i("ReplayCloudFragment", "recFileSelection isExit = " + isExit);
                    if (!isExit) {
                        mSelectedRecFileList.add(dataBeanSelected);
                    }
                } else {
                    mSelectedRecFileList.add(dataBeanSelected);
                }
            } else {
                if (mSelectedRecFileList.size() > 0) {
                    // Leaving the loop right after remove() is what keeps this for-each from
                    // hitting a ConcurrentModificationException. Only the first entry with a
                    // matching id is removed.
                    for (UCloudRecFileInfo info : mSelectedRecFileList) {
                        if (info.getDataBean().getId() == dataBeanSelected.getDataBean().getId()) {
                            mSelectedRecFileList.remove(info);
                            break;
                        }
                    }
                }
            }
            LogUtil.i("ReplayCloudFragment", "addSelectedItem size = " + mSelectedRecFileList.size());
        }
    }

    /**
     * Does nothing when no file is selected. Confirming deletes every file in
     * mSelectedRecFileList.
     */
    private void showDeleteRecFileDialog() {
        if (mSelectedRecFileList != null && mSelectedRecFileList.size() > 0) {
            mDeleteRecFileBottomDialog = new CommonBottomDialog(mActivity)
                    .setCanCancelOutsize(true)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(mIsTimeRulerMode ? R.string.replay_delete_rec_file_tips_content_time_ruler : R.string.delete_rec_file_tips_content))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickCancel() {

                        }

                        @Override
                        public void onClickConfirm() {
                            mDeleteRecFileBottomDialog.dismiss();
                            // Devices that have S3 info use the S3 delete API. All others use the
                            // UCloud video-id delete.
                            if (mDeviceS3Info != null) {
                                deleteS3RecFile();
                            } else {
                                deleteRecFile();
                            }
                        }
                    });
            mDeleteRecFileBottomDialog.show();
        }
    }

    /**
     * Deletes all selected UCloud files in one request. The outcome is always reported as message
     * 10314, with arg 10000 on success and 10001 on failure, plus the result code.
     */
    private void deleteRecFile() {
        LogUtil.d("WIFI_TAG", "121");
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // Any running replay is stopped before the delete request is sent.
            if (mIsReplaying) {
                stopReplay();
            }
            // Cloud replay mode 0 uses the animated loading view; other modes use the default one.
            // Either way, cancelling the dialog cancels the pending delete call.
            if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
                mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        OkHttpUtil.cancelDeleteUCloudFile();
                    }
                });
            } else {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        OkHttpUtil.cancelDeleteUCloudFile();
                    }
                });
            }
            UCloudRecDelete deleteRecInfo = new UCloudRecDelete();
            deleteRecInfo.setDeviceId(mDeviceID);
            deleteRecInfo.setMode(10);
            deleteRecInfo.setHost(mGetRecFileHost);
            JSONArray deleteRecInfoVideoIdsJsonArray = new JSONArray();
            // One request carries every selected id, so the server deletes them as a batch.
            for (UCloudRecFileInfo info : mSelectedRecFileList) {
                deleteRecInfoVideoIdsJsonArray.put(info.getDataBean().getId());
            }
            deleteRecInfo.setVideoIds(deleteRecInfoVideoIdsJsonArray);
            LogUtil.i("ReplayCloudFragment", "deleteRecFile deleteRecInfo: " + deleteRecInfo.toString());
            OkHttpUtil.deleteUCloudFile(deleteRecInfo, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("ReplayCloudFragment", "deleteUCloudFile onFailure exception: " + e.toString());
                    // A cancelled call reports nothing, because the user dismissed the loading
                    // dialog on purpose.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.i("ReplayCloudFragment", "deleteUCloudFile onResponse " + response.code());
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.i("ReplayCloudFragment", "deleteUCloudFile onResponse responseData: " + responseData);
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.optInt("result");
                            // For this API, result 1000 means success; any other value is passed
                            // on as the failure code.
                            if (result == 1000) {
                                // These flags make the cloud-storage list, the thumbnails and the
                                // recent recordings reload after the delete.
                                if (mActivity.mIsOnlyShowCloudReplayFunction) {
                                    GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                                }
                                GlobalDefines.sIsNeedRefreshUCloudThumbnail = true;
                                mActivity.mIsRefreshRecentRecordingImmediately = true;
                                sendMsg(10314, 10000, result);
                            } else {
                                sendFailureMsg(result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e("ReplayCloudFragment", "deleteUCloudFile onResponse exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else {
                        response.close();
                        LogUtil.i("ReplayCloudFragment", "deleteUCloudFile onResponse !response.isSuccessful()");
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int result) {
                    sendMsg(10314, 10001, result);
                }
            });
        } else {
            mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * S3 variant of deleteRecFile. It reports through the same message 10314, but the server's
     * success code here is 200.
     */
    private void deleteS3RecFile() {
        LogUtil.d("WIFI_TAG", "121-2");
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        if (mIsReplaying) {
            stopReplay();
        }
        if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelDeleteUCloudFile();
                }
            });
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelDeleteUCloudFile();
                }
            });
        }


        // 请求结构数据
        List<S3RecDeleteReqParams.RecInfo> recInfoList = new ArrayList<>();

        // Each file's time range runs from the start of its first slice to the end of its last.
        // For example, slices 100–160 and 160–220 give the range 100–220. Every selected file must
        // have at least one slice, or get(0) throws.
        for (UCloudRecFileInfo fileInfo : mSelectedRecFileList) {
            S3RecDeleteReqParams.RecInfo recInfo = new S3RecDeleteReqParams.RecInfo();
            recInfo.setBucketId(fileInfo.getBucketConfig().getBucketId());
            recInfo.setFilePath(fileInfo.getM3u8Key());
            recInfo.setStartTimestamp(((S3RecListJsonParse.SliceInf) fileInfo.getSliceInfoList().get(0)).getStart_time());
            recInfo.setEndTimestamp(((S3RecListJsonParse.SliceInf) fileInfo.getSliceInfoList().get(fileInfo.getSliceInfoList().size() - 1)).getEnd_time());

            recInfoList.add(recInfo);
        }

        S3RecDeleteReqParams params = new S3RecDeleteReqParams();
        params.setUserId(GlobalDefines.sLoginUserId);
        params.setUserToken(GlobalDefines.sAccessToken);
        params.setDid(mDeviceID);
        params.setRecInfoList(recInfoList);


        OkHttpUtil.deleteS3Rec(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("ReplayCloudFragment", "deleteS3RecFile-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnFail(call, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("ReplayCloudFragment", "deleteS3RecFile-onResponse() called with: call = [" + call + "], response = [" + response + "]");

                // A cancelled call is dropped before the body is read, so no message is sent.
                if (call.isCanceled()) {
                    response.close();
                    return;
                }

                if (!response.isSuccessful()) {
                    response.close();
                    doOnFail(call, -1);
                    return;
                }

                String strBody = null;
                if (response.body() != null) {
                    strBody = response.body().string();
                }
                LogUtil.d("ReplayCloudFragment", "deleteS3RecFile-onResponse: strBody=" + strBody);

                // A missing or empty body counts as failure code -1.
                if (TextUtils.isEmpty(strBody)) {
                    doOnFail(call, -1);

                    return;
                }
                DeleteS3RecJsonParse jsonParse = null;
                // Malformed JSON is swallowed here and leaves jsonParse null, which is then
                // reported as -1.
                try {
                    jsonParse = new Gson().fromJson(strBody, DeleteS3RecJsonParse.class);
                } catch (JsonSyntaxException ignore) {
                }

                if (jsonParse == null) {
                    doOnFail(call, -1);
                    return;
                }
                LogUtil.d("ReplayCloudFragment", "deleteS3RecFile-onResponse: jsonParse=" + jsonParse);

                if (jsonParse.getResult() == 200) {
                    if (mActivity.mIsOnlyShowCloudReplayFunction) {
                        GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                    }
                    GlobalDefines.sIsNeedRefreshUCloudThumbnail = true;
                    mActivity.mIsRefreshRecentRecordingImmediately = true;
                    sendMsg(10314, 10000, 200);
                } else {
                    doOnFail(call, jsonParse.getResult());
                }

            }

            // Every failure path comes through here, so a cancelled call never posts a failure
            // message.
            private void doOnFail(Call call, int result) {
                if (call != null && call.isCanceled()) return;

                sendMsg(10314, 10001, result);

            }
        });
    }

    /**
     * Fills in the camera mode, splicing and vsPos fields. It prefers the live login (result 256).
     * Without one, it falls back to the device record stored in the database. If neither is
     * available, nothing changes.
     */
    private void getDeviceInfo() {
        if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
            mCamType = mLoginHandle.getCamType();
            // Any nonzero cam type counts as panoramic. This flag is set only on the live-login
            // path.
            mIsPanoDevice = mCamType != 0;
            mVideoSplicing = mLoginHandle.getVideoSplicing();
            mVsPos = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0;
            if (mReplayCloudAdapter != null) {
                mReplayCloudAdapter.setNewDeviceType(mLoginHandle.getNewDeviceType());
                mReplayCloudAdapter.setPlatformType(mLoginHandle.getPlatformType());
                mReplayCloudAdapter.setVsPos(mVsPos);
            }
            if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                if (isThreeCam()) {
                    mCameraMode = 3;
                } else {
                    mCameraMode = 1;
                }
            } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
                if (GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                    mCameraMode = 6;
                } else {
                    mCameraMode = 4;
                }
            } else if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                if (mDeviceInfo.getDevAbility().isVerticalDoubleChnDevice()) {
                    mCameraMode = 1;
                } else if (mDeviceInfo.getDevAbility().isTripleChannelDevice()) {
                    mCameraMode = 4;
                } else if (mDeviceInfo.getDevAbility().isFourChannelDevice() && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                    mCameraMode = 5;
                }
            } else {
                // Mode 0 is used only when the device has no ability info at all.
                mCameraMode = 0;
            }
            mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType(), mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null);
            LogUtil.d("ReplayCloudFragment", "getDeviceInfo deviceID = " + mLoginHandle.getnDeviceID()
                    + "\nisPanoDevice = " + mIsPanoDevice
                    + "\nmCameraMode = " + mCameraMode
                    + "\nisDevSpliceDoubleChannel = " + mIsDevSpliceDoubleChannel
                    + "\nmDeviceID = " + mDeviceID
                    + "\nmVideoSplicing = " + mVideoSplicing);
        } else if (mDeviceInfo != null && mDeviceInfo.getnDevID() != 0) {
            // Fallback path: the stored device model stands in for the login handle's device type.
            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceInfo.getnDevID());
            if (deviceInfo != null) {
                // The adapter is updated only when the stored model is known, meaning greater than
                // 0.
                if (mReplayCloudAdapter != null && deviceInfo.getDeviceModel() > 0) {
                    mReplayCloudAdapter.setNewDeviceType(deviceInfo.getDeviceModel());
                    mReplayCloudAdapter.setPlatformType(deviceInfo.getPlatformType());
                    mReplayCloudAdapter.setVsPos(deviceInfo.getDevAbility() != null ? deviceInfo.getDevAbility().getVsPos() : 0);
                }
                // Unlike the live-login path, a double-channel device always gets mode 1 here; the
                // three-cam check is not applied.
                if (GlobalDefines.isDoubleChannelDevice(deviceInfo.getDeviceModel())) {
                    mCameraMode = 1;
                } else if (GlobalDefines.isTripleChannelDevice(deviceInfo.getDeviceModel())) {
                    if (GlobalDefines.isThreeZoomFourScenesDevice(deviceInfo)) {
                        mCameraMode = 6;
                    } else {
                        mCameraMode = 4;
                    }
                } else if (deviceInfo.getDevAbility() != null) {
                    if (deviceInfo.getDevAbility().isVerticalDoubleChnDevice()) {
                        mCameraMode = 1;
                    } else if (deviceInfo.getDevAbility().isTripleChannelDevice()) {
                        mCameraMode = 4;
                    } else if (deviceInfo.getDevAbility().isFourChannelDevice() && deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                        mCameraMode = 5;
                    }
                } else {
                    mCameraMode = 0;
                }
                // A device type of 0 makes the splice check rely on the ability data alone.
                mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(0, deviceInfo.getDevAbility());
                // Without ability data, mVsPos and mVideoSplicing keep their earlier values.
                if (deviceInfo.getDevAbility() != null) {
                    mVsPos = deviceInfo.getDevAbility().getVsPos();
                    mVideoSplicing = LoginHelper.coverVideoSplicing(deviceInfo.getDevAbility());
                }
            }
        }
    }

    /**
     * Returns the per-device state to its initial values, for example when another device is
     * shown.
     */
    private void resetData() {
        updatePlaySpeedUI();

        // The recording button stays enabled only while the player progress bar is visible.
        binding.tvRecording.setEnabled(binding.lavRecPlayerProgressbar.getVisibility() == View.VISIBLE);
        mIsNeedChangeToEventGroup = true;
        mIsLockFileSelected = false;
        // -1 and -100 mark the AI and plan statuses as not yet fetched. Each status query gets 2
        // retries.
        mAiStatus = -1;
        mMiniPlanStatus = -100;
        mNormalPlanStatus = -100;
        mAiObject = null;
        mAiStatusRetryCount = 2;
        mCloudServiceStatusRetryCount = 2;
        mAiTagRecListPosition = 0;
        lSelectedAiTagTimestamp = 0;
        mAiFilterTag = 0;
        // Dropping the old dialog makes the next line build a fresh one, anchored on today's date.
        if (mCalendarWithPeriodDialog != null) {
            mCalendarWithPeriodDialog = null;
        }
        initCalendarWithPeriodDialog(new Date());
        lLastRefreshRecDataTime = 0;
        // The replay info is cleared before the cloud view is rebuilt for the current device.
        setCurrentRePlayInfo(0, null);
        showCloudReplayView();
        mDevice4GDataBean = null;
        changeDeviceStatusView(-1, false);
        mIsInitPlayMode = false;
    }

    private void resetActionData() {
        mAction = 0;
        mActionInfo = null;
    }

    /**
     * The list and the time ruler are rebuilt first, and only then is the adapter notified, so it
     * redraws from the emptied data.
     */
    private void resetRecList() {
        initList();
        initRecTimeRulersView();
        LogUtil.d("ReplayCloudFragment", "notifyAdapter 05");
        notifyAdapter();
    }

    /**
     * mDeviceInfo must not be null here. The device ID is set before the layouts are initialised,
     * because they are built for that device.
     */
    private void showCloudReplayView() {
        setDeviceID(mDeviceInfo.getnDevID());
        initPlayerLayout();
        initPlayModeLayout();
        initTimeRulerDownloadLayout();
        initCloudRecordView();
        initPlaySpeedView();
    }

    /**
     * Ignores a null date. Otherwise it records the date and period range, then refreshes the date
     * label and next-day button. Both "today" and the selected day are formatted through the same
     * UTC formatter, so they compare on the same calendar.
     */
    private void setSearchRecFileDate(Date date, int startPeriod, int endPeriod) {
        if (date == null) {
            return;
        }
        mDate = date;
        mCurrentSelectedDate = mReplayTimeContext.formatUtc("yyyy-MM-dd", date.getTime());
        mStartPeriod = startPeriod;
        mEndPeriod = endPeriod;
        long currentTimeMillis = System.currentTimeMillis();
        String todayDate = mReplayTimeContext.formatUtc("yyyy-MM-dd", currentTimeMillis);
        LogUtil.d("ReplayCloudFragment", "setSearchRecFileDate "
                + "mCurrentSelectedDate: "
                + mCurrentSelectedDate
                + "\ntodayDate: "
                + todayDate
                + "\nmStartPeriod = " + mStartPeriod + "\nmEndPeriod = " + mEndPeriod);

        // Compares the "yyyy-MM-dd" strings, so any time on the current day counts as today.
        if (mCurrentSelectedDate.equals(todayDate)) {
            mIsSearchTodayRec = true;

            ((FragmentReplayCloudBinding) binding).ivNextDayRec.setEnabled(false);
            ((FragmentReplayCloudBinding) binding).tvCurrentSelectedDate.setText(mActivity.getResources().getString(R.string.replay_today_rec));
        } else {
            mIsSearchTodayRec = false;
            ((FragmentReplayCloudBinding) binding).ivNextDayRec.setEnabled(!mReplayTimeContext.isFutureDay(mDate, currentTimeMillis));
            String dateStr = mReplayTimeContext.formatUtc("MM-dd", mDate.getTime());
            ((FragmentReplayCloudBinding) binding).tvCurrentSelectedDate.setText(dateStr);
            // The refresh countdown only applies to today's list, so it is cancelled whenever
            // another day is selected.
            cancelRefreshCountDownTimer();
        }
    }

    /**
     * 根据当前录像刷新录像列表
     *
     * @param isPlayNow 是否立即播放
     */
    private void getLatestRecFile(boolean isPlayNow) {
        // Expects mPeriodRecInfoList to be non-null, because isEmpty is called on it directly. The
        // pending jump action is consumed once and then cleared.
        LogUtil.d("ReplayCloudFragment_AiTag", "getLatestRecFile isPlayNow = " + isPlayNow + ", mMiniPlanStatus = " + mMiniPlanStatus);
        if (!mPeriodRecInfoList.isEmpty()) {
            showWithRecFileLayout();
            // 根据跳转操作确定从哪个position录像开始播放
            int position = 0;
            boolean needBindMiniPlan = false;
            switch (mAction) {
                case 4:
                case 10:
                    if (mActionInfo != null) {
                        mPlaySpeed = 1.0f;
                        updatePlaySpeedUI();
                        int recID = mActionInfo.getId();
                        // getRecFilePositionByID returns 0 when the ID is missing, so an unknown
                        // ID falls back to the first entry.
                        position = getRecFilePositionByID(recID);
                        // With a mini plan bound, only list positions 0 to 2 are playable. A jump
                        // target past index 2 is shown locked instead of played.
                        if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && position > 2) {
                            needBindMiniPlan = true;
                        }
                    }
                    resetActionData();
                    break;
                // Action 2 plays at 4x speed from the last entry. For example, with 7 entries it
                // starts at index 6.
                case 2:
                    // 播放速度为 4.0 从最后一个位置开始播
                    mPlaySpeed = 4.0f;
                    updatePlaySpeedUI();
                    position = mPeriodRecInfoList.size() - 1;
                    resetActionData();
                    break;
                default:
                    break;
            }
            // Keeps the index inside the list before get() is called.
            if (position < 0 || position >= mPeriodRecInfoList.size()) {
                position = 0;
            }
            // Clears every entry's status so that only the chosen entry ends up marked.
            for (UCloudRecFileInfo info : mPeriodRecInfoList) {
                info.setPlayStatus(0);
            }
            UCloudRecFileInfo recFileInfo = mPeriodRecInfoList.get(position);
            if (recFileInfo != null) {
                // Locks the entry if either the jump flagged it or the entry's own getPosition()
                // is past 2. The own-position check also covers the no-action case.
                if (needBindMiniPlan || (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && recFileInfo.getPosition() > 2)) {
                    setCurrentReplayLockInfo(position, 4, recFileInfo);
                    switchToEventGroupMode();
                    ((FragmentReplayCloudBinding) binding).tvUnlockTips.setText(
                            mIsTimeRulerMode ? R.string.str_unlock_the_official_plan_tips1 : R.string.str_unlock_the_official_plan_tips3);
                    ((FragmentReplayCloudBinding) binding).clBindMiniPlanPlayerLayout.setVisibility(View.VISIBLE);
                } else {
                    // When playback is not immediate, or is restricted on 4G, the entry is only
                    // selected (status 2) and the player is not started.
                    if (isPlayNow && !isReplayRestrict4G()) {
                        ((FragmentReplayCloudBinding) binding).clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
                        LogUtil.d("ReplayCloudFragment", "startReplay 04");
                        startReplay(position, recFileInfo, 0);
                    } else {
                        ((FragmentReplayCloudBinding) binding).clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
                        recFileInfo.setPlayStatus(2);
                        setCurrentRePlayInfo(position, recFileInfo);
                    }
                }
            }
            if (mIsEditMode) {
                editMode();
            }
        } else {
            LogUtil.e("ReplayCloudFragment", "getLatestRecFile no rec file");
            showNoRecFileLayout(-2);
        }
        // The time ruler and adapters are rebuilt on both the empty and non-empty paths.
        refreshTimerRulerAndEventGroupView();
    }

    /**
     * 刷新录像列表后恢复当前选中的录像
     *
     * @param action 触发刷新的操作类型
     */
    private void refreshRecData(int action) {
        LogUtil.d("ReplayCloudFragment", "refreshRecData");
        if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
            showWithRecFileLayout();
            if (mUCloudRecFileInfo == null) {
                for (UCloudRecFileInfo recFileInfo : mPeriodRecInfoList) {
                    recFileInfo.setPlayStatus(0);
                }
                // 如果没有选择的录像，则默认选择第一条录像选中
                UCloudRecFileInfo item = mPeriodRecInfoList.get(0);
                item.setPlayStatus(2);
                setCurrentRePlayInfo(0, item);
            } else {
                int recFileID = mUCloudRecFileInfo.getDataBean().getId();
                int playStatus = mUCloudRecFileInfo.getPlayStatus();
                int newPosition = mRecListPosition;
                boolean sameFile = false;
                for (int i = 0; i < mPeriodRecInfoList.size(); i++) {
                    UCloudRecFileInfo info = mPeriodRecInfoList.get(i);
                    if (info != null) {
                        if (recFileID == info.getDataBean().getId()) {
                            info.setPlayStatus(playStatus);
                            newPosition = i;
                            sameFile = true;
                        } else {
                            info.setPlayStatus(0);
                        }
                    }
                }
                // In AI status 20, the AI tag list mirrors the same play status, matched on record
                // ID.
                if (mAiStatus == 20 && !mAiDetectionRecInfoList.isEmpty()) {
                    for (AiTagInfo info : mAiDetectionRecInfoList) {
                        if (recFileID == info.getRecID()) {
                            info.setPlayStatus(playStatus);
                        } else {
                            info.setPlayStatus(0);
                        }
                    }
                }
                // Action 4 keeps the re-found entry in the locked state (type 4) instead of the
                // normal selection.
                if (sameFile) {
                    if (action == 4) {
                        setCurrentReplayLockInfo(newPosition, 4, mPeriodRecInfoList.get(newPosition));
                    } else {
                        setCurrentRePlayInfo(newPosition, mPeriodRecInfoList.get(newPosition));
                    }
                } else {
                    // If the old record is gone on action 3 and the first entry starts later than
                    // it, the list is scanned from the end. The entry chosen is the
                    // highest-indexed one that starts after the old record. If no such entry
                    // exists, index 0 is chosen.
                    if (action == 3) {
                        long currentRecTime = mUCloudRecFileInfo.getStartTime();
                        UCloudRecFileInfo firstItem = mPeriodRecInfoList.get(0);
                        boolean findSameFile = false;
                        if (firstItem.getStartTime() > currentRecTime) {
                            int size = mPeriodRecInfoList.size();
                            for (int i = size - 1; i >= 0; i--) {
                                UCloudRecFileInfo info = mPeriodRecInfoList.get(i);
                                if (info != null && info.getStartTime() > currentRecTime) {
                                    info.setPlayStatus(2);
                                    setCurrentRePlayInfo(i, info);
                                    findSameFile = true;
                                    break;
                                }
                            }
                        }
                        if (!findSameFile) {
                            firstItem.setPlayStatus(2);
                            setCurrentRePlayInfo(0, firstItem);
                        }
                    } else {
                        // 找不到原来的录像，则默认选择第一条录像选中
                        UCloudRecFileInfo item = mPeriodRecInfoList.get(0);
                        item.setPlayStatus(2);
                        setCurrentRePlayInfo(0, item);
                    }
                }
            }
            // Edit mode is re-applied only after an action-3 refresh.
            if (action == 3 && mIsEditMode) {
                editMode();
            }
        } else {
            showNoRecFileLayout(-2);
        }
        refreshTimerRulerAndEventGroupView();
    }

    private void refreshTimerRulerAndEventGroupView() {
        LogUtil.i("ReplayCloudFragment", "refreshTimerRulerAndEventGroupView notify");
        initRecTimeRulersView();
        LogUtil.d("ReplayCloudFragment", "notifyAdapter 06");
        notifyAdapter();
    }

    /**
     * Returns 0 both when the list is null and when no ID matches. Callers cannot tell either case
     * apart from a real match at index 0.
     */
    private int getRecFilePositionByID(int id) {
        int position = 0;
        if (mPeriodRecInfoList != null) {
            for (int i = 0; i < mPeriodRecInfoList.size(); i++) {
                UCloudRecFileInfo info = mPeriodRecInfoList.get(i);
                if (info != null && info.getDataBean().getId() == id) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    private void notifyAdapter() {
        if (mReplayCloudAdapter != null) {
            LogUtil.d("ReplayCloudFragment", "notifyAdapter");
            mReplayCloudAdapter.setNotifyEnable(true);
            mReplayCloudAdapter.notifyDataSetChanged();
        }
        if (GlobalConfiguration.sIsSupportAiAlertService && mReplayAiTagAdapter != null) {
            mReplayAiTagAdapter.notifyDataSetChanged();
        }
    }

    private void notifyAdapterInEventGroup() {
        if (!mIsTimeRulerMode && mReplayCloudAdapter != null) {
            LogUtil.d("ReplayCloudFragment", "notifyAdapterInEventGroup");
            mReplayCloudAdapter.setNotifyEnable(true);
            // Limits this notify pass to download-status changes. The flag is reset right after,
            // so later full refreshes rebind normally.
            mReplayCloudAdapter.setOnlyRefreshDownloadStatus(true);
            mReplayCloudAdapter.notifyDataSetChanged();
            mReplayCloudAdapter.setOnlyRefreshDownloadStatus(false);
        }
    }

    /**
     * 重置回放进度条
     */
    private void resetSeekbarProgress() {
        mCurrentReplayPositionTime = 0;
        ((FragmentReplayCloudBinding) binding).seekbarPlayer.setProgress(0);
        ((FragmentReplayCloudBinding) binding).tvSeekbarStartTime.setText("00:00");
    }

    /**
     * 设置当前播放的录像信息
     */
    private void setCurrentRePlayInfo(int position,
                                      UCloudRecFileInfo recFileInfo) {
        // Clearing the saved axis time lets the new file start its own axis tracking. An active
        // local recording belongs to the previous file, so it is stopped.
        lLastSaveAxisTime = 0;
        mRecListPosition = position;
        mUCloudRecFileInfo = recFileInfo;
        refreshDownloadBtn();

        //更改播放数据后更新时间刻度模式当前播放数据
        if (mIsTimeRulerMode) {
            // On the time ruler, the entry is marked 1 while replaying and 2 when it is only
            // selected.
            int selectedPlayStatus = mIsReplaying ? 1 : 2;
            refreshRecPlayStatus(selectedPlayStatus);
        }
        //切换录像重置录像状态
        if (mIsRecording) {
            stopRecord(false);
        }
    }

    /**
     * 设置当前播放的加锁录像信息
     */
    private void setCurrentReplayLockInfo(int position,
                                          int recType,
                                          UCloudRecFileInfo recFileInfo) {
        // Unlike setCurrentRePlayInfo, this always applies the given recType and sets the
        // lock-selected flag.
        mIsLockFileSelected = true;
        lLastSaveAxisTime = 0;
        mRecListPosition = position;
        mUCloudRecFileInfo = recFileInfo;
        refreshDownloadBtn();
        refreshRecPlayStatus(recType);
        //切换录像重置录像状态
        if (mIsRecording) {
            stopRecord(false);
        }
    }

    /**
     * 开始播放指定的云录像，seekTime 为相对录像起点的偏移
     */
    private void startReplay(int position,
                             UCloudRecFileInfo recFileInfo,
                             int seekTime) {
        // seekTime is an offset from the record's start. With 0, the seekbar is reset to 00:00.
        // With any other value, the seekbar keeps its position.
        LogUtil.d("ReplayCloudFragment_AiTag", "startReplay position = " + position);
        // Selection is updated before stopReplay runs. stopReplay then resets the status to 2
        // until the new stream is started.
        setCurrentRePlayInfo(position, recFileInfo);
        if (mHSMediaPlayer != null
                && mUCloudRecFileInfo != null) {
            LogUtil.d("ReplayCloudFragment", "startReplay seekTime = " + seekTime + "\nrecInfo: " + mUCloudRecFileInfo.toString());
            // 恢复播放控制器初始状态
            stopReplay();
            // 显示loading UI在播放界面
            startLoadingUI();

            UCloudRecFileJsonParse.DataBean dataBean = mUCloudRecFileInfo.getDataBean();
            if (dataBean != null) {
                LogUtil.i("ReplayCloudFragment", "startReplay rec file date: " + DatetimeUtils.timestampToDate(mUCloudRecFileInfo.getStartTime()));
                long duration = dataBean.getRec_time_length();
                // Duration is in seconds and is shown as an elapsed time. For example, 125 s
                // becomes 125000 ms, which is 2 min 5 s.
                Date date = new Date(duration * 1000L);
                String time = mDateFormatPlayer.format(date);
                ((FragmentReplayCloudBinding) binding).tvSeekbarEndTime.setText(time);
                // 如果不是seek 回放，则初始化seekbar，否则不初始化
                if (seekTime == 0) {
                    resetSeekbarProgress();
                }
                // 查找对应的IP和端口，如果找不到则需要重新发起IP查询
                if (recFileInfo.getSliceInfoList() == null) {
                    int bucketIndex = dataBean.getBucket_index();
                    // Host selection uses isPlayMiniature(), while the play and display type below
                    // use isMiniaturePlay(dataBean).
                    if (isPlayMiniature()) {
                        //缩影录像
                        mEcsIP = GlobalDefines.getMiniaturePlayBackIP(bucketIndex);
                        mEcsPort = GlobalDefines.getMiniaturePlayBackPort(bucketIndex);
                        LogUtil.d("ReplayCloudFragment", "startReplay 缩影录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
                    } else {
                        //普通录像
                        mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
                        mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);
                        LogUtil.d("ReplayCloudFragment", "startReplay 普通录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
                    }
                    if (TextUtils.isEmpty(mEcsIP) || mEcsPort == 0) {
                        LogUtil.e("ReplayCloudFragment", "startReplay 获取不到bucket index对应的Host，重新请求获取");
                        getTargetBucketIndexHostList(PLAY, dataBean,
                                dataBean.getBucket_index(), seekTime, 0);
                        return;
                    }
                }

                lLastSaveAxisTime = 0;
                mIsPlayCompleted = false;
                // The shared capture size is zeroed so that the new stream sets its own
                // dimensions.
                Defines._capWidth = 0;
                Defines._capHeight = 0;
                Player.setPlaying(Player.CurrentSelPlayer(), true);
                mHSMediaPlayer.EnableRender();

                // 三目变焦设备取第一个支持变焦控制的通道
                boolean isThreeZoom = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                int channelIndex = 0;
                if (isThreeZoom && mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    // Checks channels 0 to 2 and uses the first one that supports zoom control. If
                    // none does, it stays on channel 0.
                    for (int i = 0; i < 3; i++) {
                        if (mDeviceInfo.getDevAbility().isSupportZoomCtrl(i)) {
                            channelIndex = i;
                            break;
                        }
                    }
                }

                UCloudPlayInfo playInfo = new UCloudPlayInfo();
                // 播放通道
                playInfo.setPlayWnd(0);
                playInfo.setAccountId(dataBean.getUser_id());
                playInfo.setAccessToken(GlobalDefines.sAccessToken);
                playInfo.setDeviceId(dataBean.getDevice_id());
                playInfo.setChannel(dataBean.getChannel());
                playInfo.setIp(mEcsIP);
                playInfo.setPort(mEcsPort);
                playInfo.setFileId(dataBean.getId());
                // The start point is the record's server time plus the offset. For example, 1000 +
                // 30 gives 1030.
                playInfo.setPlayTimestamp(dataBean.getServer_time() + seekTime);
                playInfo.setAudio(mIsPlaySound);
                playInfo.setCamType(dataBean.getCam_type());
                playInfo.setPanoX(dataBean.getPano_center_x());
                playInfo.setPanoY(dataBean.getPano_center_y());
                playInfo.setPanoR(dataBean.getPano_radius());
                playInfo.setSpeed(mPlaySpeed);
                playInfo.setVsSpec(255);
                playInfo.setVideoSplicing(mVideoSplicing);
                // Splicing is disabled unless the device is a double-channel split device.
                playInfo.setNoSplice(!mIsDevSpliceDoubleChannel);
                playInfo.setThreeZoom(isThreeZoom);
                playInfo.setZoomChn(channelIndex);
                if (isMiniaturePlay(dataBean)) {
                    playInfo.setPlayType(3);
                } else {
                    playInfo.setPlayType(1);
                }
                // The share key is Base64 without line wrapping. Base64.decode throws
                // IllegalArgumentException on malformed input.
                if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                    playInfo.setsKey(Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP));
                    LogUtil.d("ReplayCloudFragment", "startReplay sKey is set");
                }
                playInfo.setS3Url(GlobalDefines.sS3Url);
                playInfo.setBucketConfig(recFileInfo.getBucketConfig());
                playInfo.setTimeZoneOffset(recFileInfo.getTimeZoneOffset());
                playInfo.setDst(recFileInfo.getDst());
                playInfo.setKeyPrefix(recFileInfo.getKeyPrefix());
                playInfo.setSliceInfoList(recFileInfo.getSliceInfoList());
                // 有存储桶配置时设置本地缓存目录
                if (recFileInfo.getBucketConfig() != null) {
                    playInfo.setLocalDir(CloudStorageCacheManager.getCacheDir(mActivity,
                            recFileInfo.getBucketConfig().getHost(),
                            recFileInfo.getBucketConfig().getName()));
                }
                // 区分普通云录像和缩影录像的显示类型
                int playType = isMiniaturePlay(dataBean) ? 3 : 1;
                mCurPlayType = playType;
                mHSMediaPlayer.setDisplayType(playType);
                mHSMediaPlayer.startPlayUCloudRecFile(playInfo);
                // Audio output is enabled only after the stream has started, and it follows
                // mIsPlayVoice rather than mIsPlaySound.
                mHSMediaPlayer.enableAudio(mIsPlayVoice);
                if (mIsPlayVoice) {
                    mHSMediaPlayer.playAudio();
                }

                mIsReplaying = true;
                // 隐藏seekbar上播放按钮，显示暂停按钮
                ((FragmentReplayCloudBinding) binding).ivPlayCenter.setSelected(false);
                ((FragmentReplayCloudBinding) binding).ivPlay.setSelected(false);
            }
        }
        // 需要查找实际的 mRecListPosition 与播放的 position 对应
        if (mAiStatus == 20 && !mAiDetectionRecInfoList.isEmpty()) {
            LogUtil.i("ReplayCloudFragment_AiTag", "startReplay find position: " + position);
            if (mAiFilterTag == 0) {
                for (int i = 0; i < mAiDetectionRecInfoList.size(); i++) {
                    if (mAiDetectionRecInfoList.get(i).getPeriodListIndex() == position) {
                        mAiTagRecListPosition = i;
                        LogUtil.i("ReplayCloudFragment_AiTag", "find mAiTagRecListPosition = " + mAiTagRecListPosition);
                        break;
                    }
                }
            } else {
                mAiTagRecListPosition = position;
            }
            scrollToAiTagRecListCurrentPosition();
        }
    }

    /**
     * 停止云录像回放
     */
    private void stopReplay() {
        // Does nothing unless the player is currently replaying. Recording is stopped first, then
        // the timers, so none of them act on a stream that has already stopped.
        if (mHSMediaPlayer != null && mIsReplaying) {
            //停止所有回放文件时重置录像状态
            if (mIsRecording) {
                stopRecord(false);
            }
            stopDelayPlayTimer();
            stopDisTimestampTimer();
            mHSMediaPlayer.stopPlayUCloudRecFile();
            clearAudioCache();
            mIsReplaying = false;

            // 在seekbar上显示播放按钮，并显示中间的播放按钮
            ((FragmentReplayCloudBinding) binding).ivPlay.setSelected(true);
            ((FragmentReplayCloudBinding) binding).ivPlayCenter.setSelected(true);
            ((FragmentReplayCloudBinding) binding).ivPlayCenter.setVisibility(View.VISIBLE);

            stopLoadingUI();
            // 刷新录像播放状态显示
            refreshRecPlayStatus(2);
            changeViewEnable(false);
        }
    }

    private static final String KEY_DOUBLE_CHANNEL_PIC_IN_PIC_POS = "key_double_channel_pic_in_pic_pos_";
    private static final int DOUBLE_CHANNEL_MAIN_WINDOW_CHN_DEFAULT = 0;

    // PAG资源文件名
    private static final String PAG_LOADING_RESOURCE = "vid_loading_1_nor_64.pag";

    public void queryCloudServiceInfo(int actionType) {
        LogUtil.d(TAG + "_AiTag", "queryCloudServiceInfo() called actionType = " + actionType);
        // The pay-return marker is consumed here. It is set again below only if this same device
        // still needs a query, so the loading dialog appears at most once per marker.
        final int goPayCloudServiceDid = mGoPayCloudServiceDid;
        mGoPayCloudServiceDid = 0;
        final int deviceId = mDeviceInfo.getnDevID();
        final int deviceKind = mDeviceInfo.getnSaveType();
        final int deviceModel = mDeviceInfo.getDeviceModel();
        final DeviceCloudServiceInfo deviceCloudServiceInfo = mActivity.mDevCloudServiceInfoMap.get(deviceId);

        // A missing entry or result -2 means no answer is known yet, so a query is needed.
        if (deviceCloudServiceInfo == null || deviceCloudServiceInfo.getResult() == -2) { // 标记为等待云服务信息查询
            mAwaitingCloudService = true;
            // A request for this device is already in flight, so no second one is started.
            // mAwaitingCloudService stays true so the later result is accepted even if its
            // generation is stale.
            if (Boolean.TRUE.equals(mActivity.mDevCloudServiceInfoGettingMap.get(deviceId))) {
                return;
            }
            if (deviceId == goPayCloudServiceDid) {
                mGoPayCloudServiceDid = deviceId;
                // Replay mode 0 uses the PAG loading animation, and other modes use the default
                // dialog.
                if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
                    mActivity.showLoadingDialog(false, "", PAG_LOADING_RESOURCE, new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mGoPayCloudServiceDid = 0;
                        }
                    });
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mGoPayCloudServiceDid = 0;
                        }
                    });
                }
            }
            mActivity.startGetDeviceUCloudInfo(deviceId, deviceKind, deviceModel, 0, actionType);
        } else {
            // A cached result is used directly. Clearing the flag makes a late result from an
            // older generation be ignored.
            mAwaitingCloudService = false;
            // Only result 1 is dispatched. Any other result is logged and nothing else happens.
            if (deviceCloudServiceInfo.getResult() == 1) {
                dealWhitCloudService(deviceId, deviceCloudServiceInfo.getDeviceUCloudInfo(), actionType);
            } else { // 当前设备不支持云服务
                LogUtil.e(TAG, "queryCloudServiceInfo 设备不支持查询");
            }
        }
    }

    /**
     * 执行云服务结果
     * @param did
     * @param result
     * @param deviceUCloudInfoParse
     * @param action
     * @param generation
     */
    public void doOnGetDevCloudServiceInfoFinish(final int did, final int result, final DeviceUCloudInfoParse deviceUCloudInfoParse, final int action, final long generation) {
        // Results are dropped when the entry check fails or before the device timezone is ready.
        if (!isCloudEntryCurrent(mCloudEntryGeneration, did) || !mTimezoneReady) {
            return;
        }
        // A result from an older generation is still applied if nothing has been applied since the
        // query started, because the in-flight request may be the only answer coming. Once a
        // result has been applied, stale ones are dropped.
        if (generation != mCloudEntryGeneration) {
            if (!mAwaitingCloudService) {
                return;
            }
        }
        // A stale result carries the action of its old request, so the fragment's current mAction
        // is used instead.
        int cloudServiceAction = generation == mCloudEntryGeneration ? action : mAction;
        mAwaitingCloudService = false;
        // The previous flag is saved and restored rather than reset to false, so a nested dispatch
        // does not clear the outer one's state. The finally block restores it and refreshes the
        // tips even if applying the result throws.
        boolean previousApplyingState = mApplyingCloudEntry;
        mApplyingCloudEntry = true;
        try {
            applyCloudServiceResult(did, result, deviceUCloudInfoParse, cloudServiceAction);
        } finally {
            mApplyingCloudEntry = previousApplyingState;
            refreshUnlockOfficialPlanTipsLayout();
        }
    }

    /**
     * 刷新回放状态
     *
     * @param statusId
     *            0：无状态 1：正常 2： 未选择录像，或录像暂不可播放，或当前设备暂不支持该功能 3： loading中
     */
    private void refreshRecPlayStatus(int statusId) {
        if (mPeriodRecInfoList == null) {
            return;
        }
        if (mReplayCloudAdapter == null) {
            return;
        }
        // An out-of-range position changes nothing, not even the AI tags.
        if (mRecListPosition < 0 || mRecListPosition >= mPeriodRecInfoList.size()) {
            return;
        }

        // Exactly one period entry gets statusId and all others are reset to 0.
        for (int i = 0; i < mPeriodRecInfoList.size(); i++) {
            if (i == mRecListPosition) {
                LogUtil.d(TAG, "refreshRecPlayStatus playStatus = " + statusId);
                mPeriodRecInfoList.get(i).setPlayStatus(statusId);
            } else {
                mPeriodRecInfoList.get(i).setPlayStatus(0);
            }
        }

        if (mAiDetectionRecInfoList != null && !mAiDetectionRecInfoList.isEmpty() && mReplayAiTagAdapter != null) {
            for (AiTagInfo aiTagInfo : mAiDetectionRecInfoList) {
                // When an AI tag was chosen, the status follows the tag with that timestamp.
                // Otherwise it goes to the first detection (index 0) of the current period.
                if (lSelectedAiTagTimestamp > 0) {
                    if (aiTagInfo.getAiTimestamp() == lSelectedAiTagTimestamp) {
                        aiTagInfo.setPlayStatus(statusId);
                    } else {
                        aiTagInfo.setPlayStatus(0);
                    }
                } else {
                    if (aiTagInfo.getPeriodListIndex() == mRecListPosition) {
                        if (aiTagInfo.getDetectionTimeIndex() == 0) {
                            aiTagInfo.setPlayStatus(statusId);
                        } else {
                            aiTagInfo.setPlayStatus(0);
                        }
                    } else {
                        aiTagInfo.setPlayStatus(0);
                    }
                }
            }
        }
        LogUtil.d(TAG, "notifyAdapter 07");
        notifyAdapter();
    }

    private void refreshDeleteBtnStatus() {
        // A null selection list leaves the button as it is.
        if (mSelectedRecFileList != null) {
            binding.tvDelete.setEnabled(mSelectedRecFileList.size() > 0);
        }
    }

    private void startLoadingUI() {
        // Mode 0 uses the PAG overlay and other modes use the progress animation. Each is started
        // only while hidden, so repeated calls do not restart it.
        if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
            if (binding.connectingDialogLayout == null) {
                return;
            }
            if (binding.connectingDialogLayout.getVisibility() == View.GONE) {
                if (binding.ivPlayCenter.getVisibility() == View.VISIBLE) {
                    binding.ivPlayCenter.setVisibility(View.GONE);
                }
                binding.connectingDialogLayout.setVisibility(View.VISIBLE);
                PAGFile pagFile = PAGFile.Load(mActivity.getAssets(), PAG_LOADING_RESOURCE);
                binding.pagLoadingWithoutCancel.setComposition(pagFile);
                binding.pagLoadingWithoutCancel.setRepeatCount(-1);
                binding.pagLoadingWithoutCancel.play();
                refreshRecPlayStatus(3);
            }
        } else {
            if (binding.lavRecPlayerProgressbar == null) {
                return;
            }
            if (binding.lavRecPlayerProgressbar.getVisibility() == View.GONE) {
                // 加载时隐藏中间的播放按钮
                if (binding.ivPlayCenter.getVisibility() == View.VISIBLE) {
                    binding.ivPlayCenter.setVisibility(View.GONE);
                }
                binding.lavRecPlayerProgressbar.setVisibility(View.VISIBLE);
                binding.lavRecPlayerProgressbar.setAnimation("loading.json");
                binding.lavRecPlayerProgressbar.playAnimation();
                refreshRecPlayStatus(3);
            }
        }
    }

    private void stopLoadingUI() {
        // Both overlays are checked separately because either may still be showing after the
        // replay mode changes.
        if (binding != null && binding.connectingDialogLayout != null) {
            if (binding.connectingDialogLayout.getVisibility() == View.VISIBLE) {
                binding.connectingDialogLayout.setVisibility(View.GONE);
                binding.pagLoadingWithoutCancel.pause();
                refreshRecPlayStatus(mIsReplaying ? 1 : 2);
            }
            if (binding != null && binding.lavRecPlayerProgressbar != null && binding.lavRecPlayerProgressbar.getVisibility() == View.VISIBLE) {
                binding.lavRecPlayerProgressbar.setVisibility(View.GONE);
                binding.lavRecPlayerProgressbar.pauseAnimation();
                refreshRecPlayStatus(mIsReplaying ? 1 : 2);
            }
        }
    }

    private void changeViewEnable(boolean isViewEnable) {
        // The stored value is the requested one, before the speed restriction below is applied.
        mIsViewEnable = isViewEnable;
        binding.ivPanoDeviceMode.setEnabled(isViewEnable);
        binding.ivPanoDevicePlayMode.setEnabled(isViewEnable);
        binding.ivPlaySpeed.setEnabled(isViewEnable);
        binding.tvSpeed05.setEnabled(isViewEnable);
        binding.tvSpeed1.setEnabled(isViewEnable);
        binding.tvSpeed2.setEnabled(isViewEnable);
        binding.tvSpeed4.setEnabled(isViewEnable);
        binding.llSpeedCtrl.setAlpha(isViewEnable ? 1.0f : 0.5f);

        binding.ivPlayMode0.setEnabled(isViewEnable);
        binding.ivPlayMode4.setEnabled(isViewEnable);
        binding.ivGunBallDisplayModeFull.setEnabled(isViewEnable);
        binding.ivPictureCtrlFull.setEnabled(isViewEnable);
        binding.ivSwitchFull.setEnabled(isViewEnable);
        binding.ivScreenshotHorizontal.setEnabled(isViewEnable);
        binding.ivFallBack.setEnabled(isViewEnable);
        binding.ivVoiceSetting.setEnabled(isViewEnable);
        binding.tvScreenshot.setEnabled(isViewEnable);
        binding.screenNameView.setEnabled(isViewEnable);

        // Recording controls stay disabled at any speed other than 1, even when the rest of the
        // view is enabled.
        isViewEnable = isViewEnable && mPlaySpeed == 1; // 视频倍数不为1时，视频录制禁用
        binding.tvRecording.setEnabled(isViewEnable);
        binding.llRecording.setEnabled(isViewEnable);
        if (isViewEnable) {
            binding.pagRecordingNor.setAlpha(1);
            binding.pagRecordingFull.setAlpha(1);
        } else {
            binding.pagRecordingNor.setAlpha(0.5f);
            binding.pagRecordingFull.setAlpha(0.5f);
        }
        binding.pagRecordingFull.setEnabled(isViewEnable);
    }

    private void handleGetTargetBucketIndexSuccessful(Bundle bundle) {
        int type = bundle.getInt("TYPE");
        LogUtil.d(TAG, "handleGetTargetBucketIndexSuccessful type = " + type);
        // Type 0 replays from SEEK_TIME, 1 downloads the entry at DOWNLOAD_POSITION, and 2
        // re-fetches the bucket index host. Other types are ignored.
        switch (type) {
            case PLAY:
                int seekTime = bundle.getInt("SEEK_TIME");
                LogUtil.d(TAG, "startReplay 05");
                startReplay(mRecListPosition, mUCloudRecFileInfo, seekTime);
                break;
            case DOWNLOAD:
                int downloadPosition = bundle.getInt("DOWNLOAD_POSITION");
                // Positions outside the current list are ignored.
                if (downloadPosition >= 0 && downloadPosition < mPeriodRecInfoList.size()) {
                    downloadRecFile(mPeriodRecInfoList.get(downloadPosition));
                }
                break;
            case THUMBNAIL:
                startGetRecFileBucketIndexHost();
                break;
        }
    }

    private void handleSeekbarStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == null || mUCloudRecFileInfo == null) return;

        int progress = seekBar.getProgress();
        // Progress is a percentage of rec_time_length, and the result is in the same units.
        // Multiplying before dividing keeps precision: progress 25 with length 120 gives
        // 25*120/100 = 30, while 25/100*120 would give 0.
        mCurrentReplayPositionTime = progress * mUCloudRecFileInfo.getDataBean().getRec_time_length() / 100;
        if (mIsReplaying) {
            setSeekTimePlay(mUCloudRecFileInfo.getDataBean().getId(), mCurrentReplayPositionTime);
        } else {
            LogUtil.d(TAG, "startReplay 06");
            startReplay(mRecListPosition, mUCloudRecFileInfo, mCurrentReplayPositionTime);
        }
    }

    private void startGetCurrentSelectedDayRecFile(Date mDate, int mStartPeriod, int mEndPeriod) {
        invalidateCloudQuery();
        LogUtil.i(TAG, "startGetCurrentSelectedDayRecFile mIsNeedRefreshRecHost = " + mActivity.mIsNeedRefreshRecHost);
        LogUtil.d("WIFI_TAG", "122");
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            showNoRecFileLayout(-1);
            mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        } else {
            setSearchRecFileDate(mDate, mStartPeriod, mEndPeriod);
            stopReplay();
            resetRecList();
            // On this entry path the cloud service state is queried first, and no record request
            // is made from here.
            if (mActivity.mIsEnterFromViewCloudPlayback && !mIsCheckWhetherS3) {
                queryCloudServiceInfo(0);
                return;
            }
            if (mDeviceS3Info != null) { // S3设备
                // Without a bucket config, the S3 token must be fetched before records can be
                // requested.
                if (mDeviceS3Info.getBucketConfigList() == null) {
                    startGetUCloudS3Token(mDeviceS3Info.getDid(), mDeviceS3Info.getS3Url(), mDeviceS3Info.getBuckList());
                } else {
                    startGetRecDataNew(0);
                }
            } else { // 非S3设备
                if (GlobalDefines.sUCloudRecHostList == null) {
                    // Replaced with an empty list before fetching, so a repeat call takes the
                    // empty-list branch and fetches again.
                    GlobalDefines.sUCloudRecHostList = new ArrayList<>();
                    LogUtil.e(TAG, "startGetCurrentSelectedDayRecFile GlobalDefines.sUCloudRecHostList is null!!");
                    startGetRecHostList();
                } else if (GlobalDefines.sUCloudRecHostList.size() > 0) {
                    for (UCloudRecHostListJsonParse.DataBean recHostInfo : GlobalDefines.sUCloudRecHostList) {
                        if (recHostInfo == null) {
                            continue;
                        }
                        LogUtil.d(TAG, "startGetCurrentSelectedDayRecFile recHostInfo: " + recHostInfo.toString());
                        // The assignment sits inside the test. If no entry has a non-empty list,
                        // mGetRecFileHost ends as the last non-null entry's value, or keeps its
                        // old value if every entry is null.
                        if (!TextUtils.isEmpty(mGetRecFileHost = recHostInfo.getList())) {
                            LogUtil.d(TAG, "startGetCurrentSelectedDayRecFile mGetRecFileHost = " + mGetRecFileHost);
                            break;
                        }
                    }
                    // The refresh flag forces a new host list fetch even when a host is already
                    // known.
                    if (!TextUtils.isEmpty(mGetRecFileHost) && !mActivity.mIsNeedRefreshRecHost) {
                        startGetRecDataNew(0);
                    } else {
                        LogUtil.e(TAG, "startGetCurrentSelectedDayRecFile mGetRecFileHost is null or mIsNeedRefreshRecHost = " + mActivity.mIsNeedRefreshRecHost);
                        startGetRecHostList();
                    }
                } else {
                    LogUtil.e(TAG, "startGetCurrentSelectedDayRecFile GlobalDefines.sUCloudRecHostList is empty!!");
                    startGetRecHostList();
                }
            }
        }
        // Reached on every path except the early return for view-cloud-playback entry, which
        // leaves the refresh flag set.
        mActivity.mIsNeedRefreshRecHost = false;
    }

    private void gunBallDisplayModeSetting(){
        if (mCameraMode == 1) {
            mRealDoubleEyePlayContext.landscapeDisplayModeSwitch();
        }
    }

    private void imageSwitch() {
        if (!isDoubleMode() || mHSMediaPlayer == null || mHSMediaPlayer.getGLFisheyeView() == null) return;
        if (!isThreeCam()) return;
        // 三摄设备在各子画面布局之间切换
        if (mIsOpenPicInPic) {
            if (mDoubleChannelModeType == 12) {
                mDoubleChannelModeType = 13;
            } else {
                mDoubleChannelModeType = 12;
            }
        } else {
            if (mDoubleChannelModeType == 16) {
                if (mDoubleChannelMainWindowChn != DOUBLE_CHANNEL_MAIN_WINDOW_CHN_DEFAULT) {
                    mDoubleChannelMainWindowChn = DOUBLE_CHANNEL_MAIN_WINDOW_CHN_DEFAULT;
                }
                mDoubleChannelModeType = 18;
            } else {
                mDoubleChannelModeType = 16;
            }
        }
        // The main window channel is applied before the sub view type.
        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
    }

    private void picInPicSetting() {
        if (!isDoubleMode() || mHSMediaPlayer == null || mHSMediaPlayer.getGLFisheyeView() == null)
            return;
        mIsOpenPicInPic = !mIsOpenPicInPic;
        // Opening maps 16 to 12 and anything else to 13. Closing maps 12 to 16 and anything else
        // to 18. Other devices only flip the flag, and the current type is reapplied.
        if (isThreeCam()) {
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
        }
        mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
    }

    private void picInPicPositionSetting() {
        if (!isDoubleMode() && !isTrebleMode()) return;
        // The position changes only during replay with picture-in-picture open. The new position
        // is persisted so it carries over.
        if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null && mIsReplaying) {
            if (mIsOpenPicInPic) {
                mDoubleChannelPicInPicPos = GlobalDefines.switchPicInPicLocation(mDoubleChannelPicInPicPos);
                mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
                mEditor.putInt(KEY_DOUBLE_CHANNEL_PIC_IN_PIC_POS, mDoubleChannelPicInPicPos).apply();
            }
        }
    }

    private void openCloudService() {
        mIsOpenCloudService = true;
        DeviceCloudServiceInfo deviceCloudServiceInfo = mActivity.mDevCloudServiceInfoMap.get(mDeviceID);
        if (deviceCloudServiceInfo != null){
            DeviceUCloudInfoParse deviceUCloudInfoParse = deviceCloudServiceInfo.getDeviceUCloudInfo();
            if (deviceUCloudInfoParse != null) {
                // getFree() is compared against the current Unix time in seconds. The low-price
                // trial link is used only while more than 5 seconds remain. The > 1000 test keeps
                // small values such as 20 out of this branch.
                if (deviceUCloudInfoParse.getFree() > 1000 && System.currentTimeMillis() / 1000 + 5 < deviceUCloudInfoParse.getFree()) {
                    //低价试用
                    LogUtil.d(TAG, "openCloudService 0.01");
                    mActivity.startGetH5PayLinkPreview(mDeviceID, "penny");
                    return ;
                } else if (deviceUCloudInfoParse.getFree() == 20) {
                    //免费用户
                    LogUtil.d(TAG, "openCloudService free");
                    mActivity.startGetH5PayLinkPreview(mDeviceID, "free");
                    return ;
                }
            }
        }
        //购买
        LogUtil.d(TAG, "openCloudService buy");
        mActivity.startGetH5PayLink();
    }

    private void applyCloudServiceResult(int did, int queryResult, DeviceUCloudInfoParse deviceUCloudInfo, int actionType) {
        LogUtil.d("ReplayCloudFragment", "doOnGetDevCloudServiceInfoFinish() called with: did = [" + did + "], queryResult = [" + queryResult + "], deviceUCloudInfo = [" + deviceUCloudInfo + "], actionType = [" + actionType + "]");
        // The loading dialog is only dismissed when a pay or bind flow has set
        // mGoPayCloudServiceDid. Ordinary queries leave it alone.
        if (mGoPayCloudServiceDid != 0) {
            mActivity.dismissLoadingDialog();
        }

        if (binding == null) {
            mGoPayCloudServiceDid = 0;
            return;
        }

        // Results for a device other than the one shown are dropped. This covers replies that
        // arrive after the user has switched devices.
        if (mDeviceInfo == null || mDeviceInfo.getnDevID() != did) {
            mGoPayCloudServiceDid = 0;
            return;
        }

        /* 4G受限时不显示录像 */
        if (isReplayRestrict4G()) {
            changeDeviceStatusView(7, true);
            return;
        }

        changeDeviceStatusView(-1, false);
        if (queryResult == 1) {
            dealWhitCloudService(did, deviceUCloudInfo, actionType);
        } else if (queryResult == -1) {
            /* 结果为-1时不显示失败界面 */
        } else {
            showCheckStatusFailureLayout();
        }

        mGoPayCloudServiceDid = 0;
    }

    private void dealWhitCloudService(int did, DeviceUCloudInfoParse deviceUCloudInfo, int actionType) {
        LogUtil.d("ReplayCloudFragment_AiTag", "dealWhitCloudService() called with: did = [" + did + "], deviceUCloudInfo = [" + deviceUCloudInfo + "], actionType = [" + actionType + "]");
        if (did == 0 || deviceUCloudInfo == null) {
            return;
        }

        mDeviceS3Info = mActivity.mDeviceS3InfoMap.get(did);
        mDateBucketConfigMap = mActivity.mDeviceS3DateBucketConfigMap.get(did);
        mIsCheckWhetherS3 = true;
        initShareRecFunction();

        // Status 20, 50 and 60, or action 4, are all shown as bound with status 20. They go
        // straight to the record view and skip the welfare checks below.
        if (deviceUCloudInfo.getBind_status() == 20
                || deviceUCloudInfo.getBind_status() == 50
                || deviceUCloudInfo.getBind_status() == 60
                || actionType == 4) {
            setBindStatus(20);
            // When the page was entered from cloud playback and action 3 is already set, that
            // action is kept instead of being replaced by the query's action.
            if (!(mActivity.mIsEnterFromViewCloudPlayback && mAction == 3)) {
                setAction(actionType);
            }
            initCloudRecordView();
            return;
        }

        if (deviceUCloudInfo.getLeisure() == 20) {
            showWithLeisureCloudServiceLayout();
            if (did == mGoPayCloudServiceDid) {
                GlobalDefines.sIsNeedRefreshUCloudData = true;
                // This must run before applyCloudServiceResult clears mGoPayCloudServiceDid to 0.
                // Otherwise the bind after a pending payment would never start.
                mActivity.bindCloudService(did);
            }
        } else if (deviceUCloudInfo.getBind_status() == 30) {
            // 绑定状态为30时不处理
        } else if (mDeviceInfo.getProductID() < 0) {
            // 产品ID小于0时不处理
        } else if (deviceUCloudInfo.getFree() > 1000 && System.currentTimeMillis() / 1000 + 5 < deviceUCloudInfo.getFree()) {
            LogUtil.d("ReplayCloudFragment", "cloud dealWhitCloudService set true 0.01");
            mActivity.mIsCloudServiceWelfare = true;
        } else if (deviceUCloudInfo.getFree() == 20) {
            LogUtil.d("ReplayCloudFragment", "cloud dealWhitCloudService set true free");
            mActivity.mIsCloudServiceWelfare = true;
        } else if (deviceUCloudInfo.getFree() == 40) {
            LogUtil.d("ReplayCloudFragment", "cloud dealWhitCloudService set true double");
            mActivity.mIsCloudServiceWelfare = true;
        } else {
            deviceUCloudInfo.getPassivity();
        }
    }

    /**
     * 显示下载列表，隐藏录像操作栏和下载进度
     */
    private void goToDownloadList() {
        // Stops a second open from replaying the slide-in animation.
        if (mIsShowRecDownloadList) {
            return;
        }
        mIsShowRecDownloadList = true;
        if (binding.cvRecOperationBarLayout.getVisibility() != View.GONE) {
            binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        }
        if (binding.llDownloadProgressMainLayout.getVisibility() != View.GONE) {
            binding.llDownloadProgressMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.llDownloadProgressMainLayout.setVisibility(View.GONE);
        }
        binding.clTimeRulerDownloadListLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
        binding.clTimeRulerDownloadListLayout.setVisibility(View.VISIBLE);
        updateCloudTimezoneNotice();
    }

    /**
     * 关闭下载列表，竖屏刻度模式下有下载任务时显示下载进度
     */
    private void closeDownloadList() {
        mIsShowRecDownloadList = false;
        if (binding.clTimeRulerDownloadListLayout.getVisibility() != View.GONE) {
            binding.clTimeRulerDownloadListLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.clTimeRulerDownloadListLayout.setVisibility(View.GONE);
        }
        updateCloudTimezoneNotice();

        // The progress bar only comes back in portrait ruler mode, and only while downloads are
        // queued.
        if (mIsPortrait && mIsTimeRulerMode) {
            if (mRecDownloadList.size() > 0) {
                if (binding.llDownloadProgressMainLayout.getVisibility() != View.VISIBLE) {
                    binding.llDownloadProgressMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                    binding.llDownloadProgressMainLayout.setVisibility(View.VISIBLE);
                }
                if (mRecDownloadList.size() == 1) {
                    updateRecFileDownloadProgress(TYPE_UPDATE, null);
                }
            }
        }
    }

    /**
     * 开始获取云录像Host列表
     */
    private void startGetRecHostList() {
        // The generation and device id are captured now, so a cancel from this dialog is ignored
        // once a newer query or another device has taken over. Without this, a stale dialog could
        // abort the current request.
        long generation = mCloudQueryGeneration;
        final int deviceId = mDeviceInfo.getnDevID();
        mIsSearchingRecData = true;
        LogUtil.d("WIFI_TAG", "123");
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            return;
        }
        if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "",
                    "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            if (!isCloudQueryCurrent(generation, deviceId)) {
                                return;
                            }
                            invalidateCloudQuery();
                            OkHttpUtil.cancelGetUCloudRecHostList();
                            changeViewEnable(true);
                        }
                    });
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    if (!isCloudQueryCurrent(generation, deviceId)) {
                        return;
                    }
                    invalidateCloudQuery();
                    OkHttpUtil.cancelGetUCloudRecHostList();
                    changeViewEnable(true);
                }
            });
        }
        OkHttpUtil.getUCloudRecHostList(new CloudQueryCallback() {

            @Override
            protected void onResponseInBackground(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (!TextUtils.isEmpty(responseData) && !call.isCanceled()) {
                        LogUtil.i("ReplayCloudFragment", "getUCloudRecHostList onResponse responseData: " + responseData);
                        try {
                            UCloudRecHostListJsonParse uCloudRecHostListJsonParse = new Gson().fromJson(responseData, UCloudRecHostListJsonParse.class);
                            if (uCloudRecHostListJsonParse != null) {
                                int result = uCloudRecHostListJsonParse.getResult();
                                int error_code = uCloudRecHostListJsonParse.getError_code();
                                // Success needs both result 0 and error_code 0. The record query
                                // below uses result 200 instead.
                                if (result == 0 && error_code == 0) {
                                    if (uCloudRecHostListJsonParse.getData() != null) {
                                        postResult(call, () -> {
                                            // Host data is stored before 10309 is sent, so its
                                            // handler can use the new hosts.
                                            GlobalDefines.addBucketHostData(uCloudRecHostListJsonParse.getData());
                                            sendMsg(10309, 10000, error_code);
                                        });
                                    } else {
                                        sendFailureMsg(call, -1);
                                    }
                                } else {
                                    sendFailureMsg(call, error_code);
                                }
                            } else {
                                sendFailureMsg(call, -1);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e("ReplayCloudFragment", "getUCloudRecHostList onResponse exception: " + e.toString());
                            sendFailureMsg(call, -1);
                        }
                    } else {
                        // A cancelled host-list call reports nothing, unlike the record query,
                        // which reports -4.
                        if (!call.isCanceled()) {
                            sendFailureMsg(call, -1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(call, -1);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ReplayCloudFragment", "getUCloudRecHostList onFailure exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(call, -1);
                }
            }

            private void sendFailureMsg(Call call, int errorCode) {
                sendQueryMessage(call, 10309, 10001, errorCode);
            }
        });
    }

    /**
     * 开始获取S3Token
     */
    private void startGetUCloudS3Token(int did, String s3Url, List<BuckListJsonParse> buckListList){
        startGetUCloudS3Token(did, s3Url, buckListList, 0, 0);
    }

    /**
     * 开始获取S3Token
     */
    private void startGetUCloudS3Token(int did, String s3Url, List<BuckListJsonParse> buckListList,int action, int refreshType){
        // Same capture as in the host-list query. The cancel listener checks the did passed in,
        // not the device field.
        long generation = mCloudQueryGeneration;
        mIsSearchingRecData = true;
        LogUtil.d("ReplayCloudFragment", "startGetUCloudS3Token() called with: did = [" + did + "], s3Url = [" + s3Url + "], buckListList = [" + buckListList + "]");
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            LogUtil.e("ReplayCloudFragment", "startGetUCloudS3Token: network err.");
            sendMsg(11004, 10001, -1);
            return;
        }
        if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "",
                    "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            if (!isCloudQueryCurrent(generation, did)) {
                                return;
                            }
                            invalidateCloudQuery();
                            cancelGetUCloudS3Token();
                            changeViewEnable(true);
                        }
                    });
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    if (!isCloudQueryCurrent(generation, did)) {
                        return;
                    }
                    invalidateCloudQuery();
                    cancelGetUCloudS3Token();
                    changeViewEnable(true);
                }
            });
        }

        List<Integer> buckIdList = new ArrayList<>();
        // Duplicate bucket ids are sent only once, keeping first-seen order: ids [3, 5, 3] become
        // [3, 5].
        for (BuckListJsonParse buckListJsonParse : buckListList) {
            if (!buckIdList.contains(buckListJsonParse.getId())){
                buckIdList.add(buckListJsonParse.getId());
            }
        }

        LogUtil.d("ReplayCloudFragment", "startGetUCloudS3Token: buckIdList=" + buckIdList);

        // The list is copied before the async call, so later changes to the caller's list do not
        // reach the DeviceS3Info built in the callback.
        List<BuckListJsonParse> requestedBuckets = new ArrayList<>(buckListList);
        OkHttpUtils.getS3Token(s3Url, GlobalDefines.sAccessToken, buckIdList, null, new CloudQueryCallback() {
            @Override
            protected void onResponseInBackground(Call call, Response response) throws IOException {
                LogUtil.d("ReplayCloudFragment", "startGetUCloudS3Token-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) return;

                if (!response.isSuccessful()) {
                    sendFailureMsg(call, -1);
                    return;
                }
                String responseData = response.body() != null ? response.body().string() : null;
                LogUtil.d("ReplayCloudFragment", "startGetUCloudS3Token-onResponse: responseData=" + responseData);
                if (responseData == null || responseData.isEmpty()) {
                    sendFailureMsg(call, -1);
                    return;
                }
                S3TokenJsonParse respS3TokenResult;
                try {
                    respS3TokenResult = new Gson().fromJson(responseData, S3TokenJsonParse.class);
                } catch (JsonSyntaxException jsonSyntaxException) {
                    respS3TokenResult = null;
                }
                if (respS3TokenResult == null) {
                    sendFailureMsg(call, -1);
                    return;
                }
                // 7800 is the only success code. Any other code is passed on as the error value of
                // message 11004.
                if (respS3TokenResult.getCode() != 7800) {
                    sendFailureMsg(call, respS3TokenResult.getCode());
                    return;
                }
                if (respS3TokenResult.getData() == null) {
                    sendFailureMsg(call, -1);
                    return;
                }
                if (respS3TokenResult.getData().getBucketList() == null
                        || respS3TokenResult.getData().getBucketList().isEmpty()) {
                    sendFailureMsg(call, -1);
                    return;
                }
                DeviceS3Info deviceS3Info = new DeviceS3Info();
                deviceS3Info.setDid(did);
                deviceS3Info.setS3Url(s3Url);
                deviceS3Info.setBuckList(requestedBuckets);
                deviceS3Info.setBucketConfigList(respS3TokenResult.getData().getBucketList());
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_DEVICE_S3_INFO", deviceS3Info);
                bundle.putInt("KEY_ACTION", action);
                bundle.putInt("KEY_REFRESH_TYPE", refreshType);
                // Checked again because parsing may finish after the user cancelled. A cancelled
                // call posts nothing.
                if (call.isCanceled()) return;
                S3TokenJsonParse s3TokenResult = respS3TokenResult;
                postResult(call, () -> {
                    // The download config is cached before the success message is sent, so the
                    // handler of 11004 already sees it.
                    DownloadConfigCache.getInstance().cacheConfig(s3TokenResult.getData().getDownloadConfig());
                    sendMsgWithBundle(11004, 10000, s3TokenResult.getCode(), bundle);
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("ReplayCloudFragment", "startGetUCloudS3Token-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                sendFailureMsg(call, -1);
            }

            // Every failure of this query, including onFailure, is dropped once the call is
            // cancelled.
            private void sendFailureMsg(Call call, int errorCode){
                if (call.isCanceled()) return;
                sendQueryMessage(call, 11004, 10001, errorCode);
            }
        });
    }

    private void cancelGetUCloudS3Token() {
        OkHttpUtils.cancelGetS3Token();
    }

    /**
     * 开始获取录像数据
     *
     * @param refreshType 标记录像数据刷新类型：2表示刷新录像，此时不显示加载框
     */
    private void startGetRecData(int refreshType) {
        long generation = mCloudQueryGeneration;
        final int deviceId = mDeviceInfo.getnDevID();
        LogUtil.i("ReplayCloudFragment_AiTag", "startGetRecData mGetRecFileHost: " + mGetRecFileHost + ", refreshType = " + refreshType+ ", mCurrentSelectedDate = " + mCurrentSelectedDate);
        cancelRefreshCountDownTimer();
        mRecDataRefreshType = refreshType;

        // Type 2 is a silent refresh. No dialog is shown while the replay guide is up either.
        if (refreshType != 2 && !mIsShowReplayGuide) {
            if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
                mActivity.showLoadingDialog(false, "",
                        "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                if (!isCloudQueryCurrent(generation, deviceId)) {
                                    return;
                                }
                                stopGetRecData();
                            }
                        });
            } else {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        if (!isCloudQueryCurrent(generation, deviceId)) {
                            return;
                        }
                        stopGetRecData();
                    }
                });
            }
        }

        // Bucket config is kept per date and is null when the map or the entry for this date is
        // missing. The request carries it either way.
        List<S3TokenJsonParse.BucketConfig> bucketConfigList = null;
        if (mDateBucketConfigMap != null){
            bucketConfigList = mDateBucketConfigMap.get(mCurrentSelectedDate);
        }
        UCloudRecRequest uCloudRecRequest = new UCloudRecRequest();
        uCloudRecRequest.setChannel(0);
        uCloudRecRequest.setDate(mCurrentSelectedDate);
        uCloudRecRequest.setDeviceID(mDeviceID);
        uCloudRecRequest.setHost(mGetRecFileHost);
        uCloudRecRequest.setPage(1);
        // One page of up to 5000 entries; page 2 is never requested here.
        uCloudRecRequest.setPageSize(5000);
        uCloudRecRequest.setType(4);
        uCloudRecRequest.setDeviceS3Info(mDeviceS3Info);
        uCloudRecRequest.setDateBucketConfigList(bucketConfigList);

        mIsSearchingRecData = true;

        // With S3 info the catalog comes from the S3 path, and the parser below is never built.
        if (mDeviceS3Info != null) {
            getS3RecFileCatalogByService(uCloudRecRequest);
            return;
        }

        // The parser fixes the time zone and the current time when the request starts, so the
        // reply is parsed against that moment. AI tags are parsed only when the service is
        // supported and mAiStatus is 20.
        CloudReplayRecordParser parser = new CloudReplayRecordParser(
                mReplayTimeContext,
                TimeZone.getDefault(),
                System.currentTimeMillis(),
                mAiTagData,
                GlobalConfiguration.sIsSupportAiAlertService && mAiStatus == 20);

        OkHttpUtil.getUCloudRecData(uCloudRecRequest, new CloudQueryCallback() {

            @Override
            protected void onResponseInBackground(Call call, Response response) throws IOException {
                LogUtil.d("ReplayCloudFragment", "getUCloudRecData onResponse");
                if (response.isSuccessful()) {
                    LogUtil.d("ReplayCloudFragment", "getUCloudRecData onResponse isSuccessful");
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (!TextUtils.isEmpty(responseData) && !call.isCanceled()) {
                        try {
                            UCloudRecFileJsonParse uCloudRecFileJsonParse = new Gson().fromJson(responseData, UCloudRecFileJsonParse.class);
                            if (uCloudRecFileJsonParse != null) {
                                int result = uCloudRecFileJsonParse.getResult();
                                // 200 is success for this service. Any other result goes out as
                                // the error code of 10305.
                                if (result == 200) {
                                    String key = uCloudRecFileJsonParse.getKey();
                                    List<UCloudRecFileInfo> replayRecordList =
                                            parser.parseLegacy(uCloudRecFileJsonParse.getData());

                                    postResult(call, () -> {
                                        // mKey is set inside postResult together with the publish,
                                        // so both come from the same reply.
                                        mKey = key;
                                        // An empty day is reported as a failure with code -2
                                        // rather than as an empty success.
                                        if (replayRecordList.isEmpty()) {
                                            sendMsg(10305, 10001, -2);
                                        } else {
                                            publishCloudRecords(replayRecordList, false);
                                        }
                                    });
                                } else {
                                    sendFailureMsg(call, result);
                                }
                            } else {
                                sendFailureMsg(call, -1);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e("ReplayCloudFragment", "getUCloudRecData onResponse catch exception: " + e.toString());
                            sendFailureMsg(call, -1);
                        }
                    } else {
                        LogUtil.e("ReplayCloudFragment", "getUCloudRecData onResponse is empty or cancel");
                        // A cancelled call still reports here, with -4, so the receiver can tell a
                        // cancel apart from a failure (-1).
                        sendFailureMsg(call, call.isCanceled() ? -4 : -1);
                    }
                } else {
                    LogUtil.e("ReplayCloudFragment", "getUCloudRecData onResponse is not successful!!");
                    sendFailureMsg(call, call.isCanceled() ? -4 : -1);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ReplayCloudFragment", "getUCloudRecData onFailure exception: " + e.toString());
                sendFailureMsg(call, call.isCanceled() ? -4 : -1);
            }

            private void sendFailureMsg(Call call, int errorCode) {
                sendQueryMessage(call, 10305, 10001, errorCode);
            }
        });
    }

    /**
     * 停止获取录像数据
     */
    private void stopGetRecData() {
        LogUtil.i("ReplayCloudFragment", "stopGetRecData");
        // The query is invalidated first. Then every request that may belong to it is cancelled:
        // record data, S3 catalog and AI tag points.
        invalidateCloudQuery();
        OkHttpUtil.cancelGetUCloudRecData();
        stopGetS3RecFileCatalogByService();
        PushMessageUtils.cancelQueryAITagPoint();
        changeViewEnable(true);
    }

    private void getS3RecFileCatalogByService(UCloudRecRequest recRequest) {
        LogUtil.d("ReplayCloudFragment", "getS3RecFileCatalogByService() called with: recRequest = [" + recRequest + "]");
        String token = GlobalDefines.sAccessToken;
        int userId = GlobalDefines.sLoginUserId;

        // Expects at least three dash-separated parts, so "yyyy-MM-dd" becomes "yyyyMMdd". Fewer
        // parts throw ArrayIndexOutOfBoundsException.
        String[] dateSegments = recRequest.getDate().split("-");
        String date = dateSegments[0] + dateSegments[1] + dateSegments[2];
        List<S3TokenJsonParse.BucketConfig> bucketConfigList;
        // Per-date configs from the date-list query take precedence. Device buckets are only
        // scanned when the request carries none.
        if (recRequest.getDateBucketConfigList() != null) {
            bucketConfigList = recRequest.getDateBucketConfigList();
        } else {
            bucketConfigList = new ArrayList<>();
            DeviceS3Info deviceS3Info = recRequest.getDeviceS3Info();
            if (deviceS3Info != null && deviceS3Info.getBuckList() != null && deviceS3Info.getBucketConfigList() != null) {
                // The window comes from the fragment's mDate, not from recRequest.getDate(), so
                // both must refer to the same day.
                ReplayTimeContext.UtcRange query = mReplayTimeContext.getDayRangeUtc(mDate);
                // Bucket begin and end times are compared as seconds. For a day starting at S
                // seconds, the query window becomes [S - 7200, S + 86400 + 7200].
                long dayStartSeconds = query.getStartInclusiveMillis() / 1000L;
                long dayEndSeconds = query.getEndExclusiveMillis() / 1000L;
                // Widen the day range by two hours on each side when matching buckets
                long bucketQueryStart = dayStartSeconds - 3600L * 2;
                long bucketQueryEnd = dayEndSeconds + 3600L * 2;
                for (BuckListJsonParse deviceS3Bucket : recRequest.getDeviceS3Info().getBuckList()) {
                    // Skips only buckets wholly outside the window. The test is inclusive, so a
                    // bucket ending exactly at bucketQueryStart is still used.
                    if (deviceS3Bucket.getEnd_time() < bucketQueryStart || bucketQueryEnd < deviceS3Bucket.getBegin_time()) {
                        continue;
                    }
                    // Takes the first config whose id matches. Buckets with no config are dropped,
                    // and the request is still sent if none match.
                    for (S3TokenJsonParse.BucketConfig bucketConfig : recRequest.getDeviceS3Info().getBucketConfigList()) {
                        if (bucketConfig.getBucketId() == deviceS3Bucket.getId()) {
                            bucketConfigList.add(bucketConfig);
                            break;
                        }
                    }
                }
            }
        }
        CloudReplayRecordParser parser;
        // The time zone, the current time and mAiTagData are captured before the call. AI tags are
        // only parsed when mAiStatus is 20.
        parser = new CloudReplayRecordParser(mReplayTimeContext, TimeZone.getDefault(), System.currentTimeMillis(), mAiTagData, mAiStatus == 20);
        // Copies are captured so the background callback uses the values as of the request, not
        // later field changes.
        List<S3TokenJsonParse.BucketConfig> requestBucketConfigs = new ArrayList<>(bucketConfigList);
        Context appContext = mActivity.getApplicationContext();
        int requestUserId = userId;
        int requestDeviceId = recRequest.getDeviceID();
        int requestChannel = recRequest.getChannel();
        mTempS3RecListGetStartTimestamp = System.currentTimeMillis();
        OkHttpUtil.getS3RecList(token, userId, recRequest.getDeviceID(), date, requestBucketConfigs, new CloudQueryCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("ReplayCloudFragment", "getS3RecFileCatalogByService-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // A cancelled call reports -4, any other failure -1.
                sendFailureMsg(call, call.isCanceled() ? -4 : -1);
            }

            @Override
            protected void onResponseInBackground(Call call, Response response) throws IOException {
                LogUtil.d("ReplayCloudFragment", "getS3RecFileCatalogByService-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (!response.isSuccessful()) {
                    sendFailureMsg(call, !call.isCanceled() ? -1 : -4);
                    return;
                }
                String responseData = response.body() != null ? response.body().string() : null;
                if (responseData == null || responseData.isEmpty()) {
                    sendFailureMsg(call, !call.isCanceled() ? -1 : -4);
                    return;
                }
                S3RecListJsonParse s3RecListJsonParse = null;
                try {
                    s3RecListJsonParse = new Gson().fromJson(responseData, S3RecListJsonParse.class);
                } catch (JsonSyntaxException e) {
                    LogUtil.e("ReplayCloudFragment", "getS3RecFileCatalogByService-onResponse: e=" + e);
                }
                if (s3RecListJsonParse == null) {
                    sendFailureMsg(call, -1);
                    return;
                }
                if (s3RecListJsonParse.getResult() != 200) {
                    // -1002 is reported as -2, the same code as an empty list. Other non-200
                    // results are passed through unchanged.
                    if (s3RecListJsonParse.getResult() == -1002) {
                        sendFailureMsg(call, -2);
                    } else {
                        sendFailureMsg(call, s3RecListJsonParse.getResult());
                    }
                    return;
                }
                if (s3RecListJsonParse.getData() == null || s3RecListJsonParse.getData().isEmpty()) {
                    sendFailureMsg(call, -2);
                } else {
                    final List<UCloudRecFileInfo> fileInfoList = parser.parseS3(s3RecListJsonParse.getData(), requestUserId, requestDeviceId, requestChannel, requestBucketConfigs, (bucketName, storeObjectName) -> CloudStorageCacheManager.getCacheDir(appContext, bucketName, storeObjectName));
                    // A non-empty response can still yield no files after parsing; this is
                    // reported as -2 too.
                    if (fileInfoList.isEmpty()) {
                        sendFailureMsg(call, -2);
                        return;
                    }
                    postResult(call, () -> ReplayCloudFragment.this.publishCloudRecords(fileInfoList, true));
                }
            }

            private void sendFailureMsg(Call call, int s3ErrorCode) {
                sendQueryMessage(call, 10305, 10001, s3ErrorCode);
            }
        });
    }

    /**
     * Cancels the pending S3 record-list request; a cancelled call that still reaches the callback
     * above reports -4.
     */
    private void stopGetS3RecFileCatalogByService() {
        OkHttpUtil.cancelGetS3RecList();
    }

    /**
     * Null lists do not count as empty; the message is sent only when a list exists with no
     * entries.
     */
    public void sendRecEmptyMsg() {
        if ((mAllRecInfoList != null && mAllRecInfoList.isEmpty()) || (mPeriodRecInfoList != null && mPeriodRecInfoList.isEmpty())) {
            sendMsg(10305, 10001, -1);
        }
    }

    private void publishCloudRecords(List<UCloudRecFileInfo> fileInfoList, boolean allowAsyncThumbnail) {
        // This index must be built before mAllRecInfoList is cleared further down, or no
        // selection, download or thumbnail state carries over.
        Map<Integer, ArrayDeque<UCloudRecFileInfo>> localSelectionMap = new HashMap<>();
        if (mAllRecInfoList != null) {
            for (UCloudRecFileInfo info : mAllRecInfoList) {
                ArrayDeque<UCloudRecFileInfo> deque = localSelectionMap.computeIfAbsent(info.getDataBean().getId(), integer -> new ArrayDeque<>());
                deque.add(info);
            }
        }
        // Old entries are matched to new ones by data bean id in first-in, first-out order, so
        // duplicates pair up in sequence. For example, two old and three new entries with id 7:
        // the first two new entries take the state of the first and second old ones, and the third
        // keeps its own.
        for (UCloudRecFileInfo newInfo : fileInfoList) {
            ArrayDeque<UCloudRecFileInfo> deque = localSelectionMap.get(newInfo.getDataBean().getId());
            if (deque != null && !deque.isEmpty()) {
                UCloudRecFileInfo oldInfo = deque.removeFirst();
                newInfo.setSelectStatus(oldInfo.getSelectStatus());
                newInfo.setDownloadStatus(oldInfo.getDownloadStatus());
                newInfo.setDownloadProgress(oldInfo.getDownloadProgress());
                // The old image link replaces the new one whatever it holds, so thumbnails already
                // fetched are kept across a refresh.
                newInfo.getDataBean().setImage_link(oldInfo.getDataBean().getImage_link());
            }
        }
        // The lists are created here so screenRecFileByPeriod can use them without null checks.
        // Only mAllRecInfoList is filled.
        if (mAllRecInfoList == null) {
            mAllRecInfoList = new ArrayList<>();
        }
        if (mPeriodRecInfoList == null) {
            mPeriodRecInfoList = new ArrayList<>();
        }
        if (mAiDetectionRecInfoList == null) {
            mAiDetectionRecInfoList = new ArrayList<>();
        }
        mAllRecInfoList.clear();
        mAllRecInfoList.addAll(fileInfoList);
        // Success is reported before thumbnail loading starts.
        sendMsg(10305, 10000, 200);
        if (allowAsyncThumbnail) {
            startGetS3RecThumbnail(fileInfoList);
        }
    }

    private void getRecDateList() {
        UCloudRecRequest request = new UCloudRecRequest();
        request.setUserToken(GlobalDefines.sAccessToken);
        request.setUserId(GlobalDefines.sLoginUserId);
        request.setDeviceID(mDeviceID);
        request.setHost(mGetRecFileHost);
        // Only page 1 with a page size of 365 is requested.
        request.setPageSize(365);
        request.setType(2);
        request.setPage(1);
        request.setDeviceS3Info(mDeviceS3Info);
        // When S3 info exists, only the S3 date query runs; the return below keeps the UCloud
        // query from also firing.
        if (mDeviceS3Info != null) {
            DeviceS3Info deviceS3Info = request.getDeviceS3Info();
            if (deviceS3Info == null || deviceS3Info.getBuckList() == null) {
                sendMsg(10303, 10001, -1);
                return;
            }
            int deviceId = deviceS3Info.getDid();
            final List<S3TokenJsonParse.BucketConfig> bucketConfigList;
            // With no configs, every date maps to an empty list, so the record query later falls
            // back to matching device buckets.
            if (deviceS3Info.getBucketConfigList() == null) {
                bucketConfigList = Collections.emptyList();
            } else {
                bucketConfigList = new ArrayList<>(deviceS3Info.getBucketConfigList());
            }
            OkHttpUtil.getS3DateList(request, new CloudQueryCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendFailureMsg(call, -1);
                }

                @Override
                protected void onResponseInBackground(Call call, Response response) throws IOException {
                    // A cancelled call ends silently here, and sendFailureMsg below is silent for
                    // cancelled calls as well.
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailureMsg(call, -1);
                        return;
                    }
                    String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.d("ReplayCloudFragment", "getS3DateList-onResponse: responseData=" + responseData);
                    if (responseData == null || responseData.isEmpty()) {
                        sendFailureMsg(call, -1);
                        return;
                    }
                    S3DateListJsonParse dateListJsonParse = null;
                    try {
                        dateListJsonParse = new Gson().fromJson(responseData, S3DateListJsonParse.class);
                    } catch (JsonSyntaxException e) {
                        LogUtil.e("ReplayCloudFragment", "getS3DateList-onResponse: e=" + e);
                    }
                    if (dateListJsonParse == null) {
                        sendFailureMsg(call, -1);
                        return;
                    }
                    if (dateListJsonParse.getResult() != 200) {
                        if (dateListJsonParse.getResult() == -1002) {
                            sendFailureMsg(call, -2);
                        } else {
                            sendFailureMsg(call, dateListJsonParse.getResult());
                        }
                        return;
                    }
                    if (dateListJsonParse.getData() == null || dateListJsonParse.getData().getDates() == null || dateListJsonParse.getData().getDates().isEmpty()) {
                        sendFailureMsg(call, -2);
                    } else {
                        // Filenames are compared as strings in descending order, so with a
                        // "yyyyMMdd" prefix the newest date comes first.
                        dateListJsonParse.getData().getDates().sort(new Comparator<S3DateListJsonParse.Dates>() {
                            @Override
                            public int compare(S3DateListJsonParse.Dates o1, S3DateListJsonParse.Dates o2) {
                                return o2.getFilename().compareTo(o1.getFilename());
                            }
                        });
                        List<CalendarView.DateInfo> dateList = new ArrayList<>();
                        Map<String, List<S3TokenJsonParse.BucketConfig>> dateBucketConfigMap = new HashMap<>();
                        for (S3DateListJsonParse.Dates date : dateListJsonParse.getData().getDates()) {
                            List<S3TokenJsonParse.BucketConfig> dateBucketConfig = new ArrayList<>();
                            for (S3DateListJsonParse.FirmList firmList : date.getFirm_list()) {
                                for (S3TokenJsonParse.BucketConfig bucketConfig : bucketConfigList) {
                                    if (bucketConfig.getBucketId() == firmList.getBucket_index()) {
                                        dateBucketConfig.add(bucketConfig);
                                        break;
                                    }
                                }
                            }
                            // The key uses the "yyyy-MM-dd" form that getS3RecFileCatalogByService
                            // later looks up. Each filename needs at least eight leading digits.
                            dateBucketConfigMap.put(date.getFilename().substring(0, 4) + "-" + date.getFilename().substring(4, 6) + "-" + date.getFilename().substring(6, 8), dateBucketConfig);
                            CalendarView.DateInfo dateInfo = new CalendarView.DateInfo();
                            dateInfo.setYear(Integer.parseInt(date.getFilename().substring(0, 4)));
                            dateInfo.setMonth(Integer.parseInt(date.getFilename().substring(4, 6)));
                            dateInfo.setDay(Integer.parseInt(date.getFilename().substring(6, 8)));
                            dateList.add(dateInfo);
                        }
                        postResult(call, () -> {
                            // Merging happens in postResult together with the mDateList update.
                            // putAll keeps dates from earlier queries and overwrites those
                            // returned again.
                            Map<String, List<S3TokenJsonParse.BucketConfig>> srcDateBucketConfigMap = mActivity.mDeviceS3DateBucketConfigMap.get(deviceId);
                            if (srcDateBucketConfigMap == null) {
                                srcDateBucketConfigMap = new HashMap<>();
                                mActivity.mDeviceS3DateBucketConfigMap.put(deviceId, srcDateBucketConfigMap);
                            }
                            srcDateBucketConfigMap.putAll(dateBucketConfigMap);
                            mDateList.clear();
                            mDateList.addAll(dateList);
                            sendMsg(10303, 10000, 200);
                        });
                    }
                }

                private void sendFailureMsg(Call call, int s3ErrorCode) {
                    if (call != null && call.isCanceled()) {
                        return;
                    }
                    sendQueryMessage(call, 10303, 10001, s3ErrorCode);
                }
            });
            return;
        }
        OkHttpUtil.getUCloudRecData(request, new CloudQueryCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ReplayCloudFragment", "run:获取云盘日期目录 -> onFailure -> exception：" + e.toString());
                // A cancelled call sends no failure message on this path.
                if (!call.isCanceled()) {
                    sendFailureMsg(call, -1);
                }
            }

            @Override
            protected void onResponseInBackground(Call call, Response response) throws IOException {
                LogUtil.d("ReplayCloudFragment", "startGetRecDate onResponse");
                if (!response.isSuccessful()) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(call, -1);
                    }
                    return;
                }
                String responseData = response.body() != null ? response.body().string() : null;
                if (TextUtils.isEmpty(responseData)) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(call, -1);
                    }
                    return;
                }
                if (!call.isCanceled()) {
                    LogUtil.i("ReplayCloudFragment", "startGetRecDate onResponse responseData: " + responseData);
                    try {
                        UCloudRecCatalogJsonParse recCatalogJsonParse = new Gson().fromJson(responseData, UCloudRecCatalogJsonParse.class);
                        if (recCatalogJsonParse != null) {
                            int result = recCatalogJsonParse.getResult();
                            if (result == 200) {
                                if (recCatalogJsonParse.getData() != null && !recCatalogJsonParse.getData().isEmpty()) {
                                    List<CalendarView.DateInfo> dateList = new ArrayList<>();
                                    for (UCloudRecCatalogJsonParse.DataBean dataBean : recCatalogJsonParse.getData()) {
                                        if (dataBean.getDate() != null && !dataBean.getDate().equals("")) {
                                            String[] date = dataBean.getDate().trim().split("-");
                                            // Dates with fewer than three parts are skipped rather
                                            // than reported.
                                            if (date.length < 3) {
                                                continue;
                                            }
                                            CalendarView.DateInfo dateInfo = new CalendarView.DateInfo();
                                            dateInfo.setYear(Integer.parseInt(date[0]));
                                            dateInfo.setMonth(Integer.parseInt(date[1]));
                                            dateInfo.setDay(Integer.parseInt(date[2]));
                                            dateList.add(dateInfo);
                                        }
                                    }
                                    postResult(call, () -> {
                                        mDateList.clear();
                                        mDateList.addAll(dateList);
                                        sendMsg(10303, 10000, 200);
                                    });
                                } else {
                                    sendFailureMsg(call, -2);
                                }
                            } else {
                                // Unlike the S3 path, -1002 is not remapped here.
                                sendFailureMsg(call, result);
                            }
                        } else {
                            sendFailureMsg(call, -1);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        LogUtil.e("ReplayCloudFragment", "startGetRecDate onResponse catch exception: " + e.toString());
                        sendFailureMsg(call, -1);
                    }
                }
            }

            private void sendFailureMsg(Call call, int s3ErrorCode) {
                sendQueryMessage(call, 10303, 10001, s3ErrorCode);
            }
        });
    }

    /**
     * Relies on the lists created in publishCloudRecords. With no records, the previous period and
     * AI results are left as they were.
     */
    private void screenRecFileByPeriod() {
        if (mAllRecInfoList.isEmpty()) {
            return;
        }
        if (!mAiDetectionRecInfoList.isEmpty()) {
            mAiDetectionRecInfoList.clear();
        }
        if (!mPeriodRecInfoList.isEmpty()) {
            mPeriodRecInfoList.clear();
        }
        LogUtil.d("ReplayCloudFragment", "screenRecFileByPeriod mStartPeriod = " + mStartPeriod + ", mEndPeriod = " + mEndPeriod);
        // The whole day outside AI mode takes every record. Otherwise hours are matched half-open,
        // [mStartPeriod, mEndPeriod).
        if (mStartPeriod == 0 && mEndPeriod == 24 && mAiStatus != 20) {
            mPeriodRecInfoList.addAll(mAllRecInfoList);
        } else {
            for (UCloudRecFileInfo ucloudRecFileInfo : mAllRecInfoList) {
                int startHour = ucloudRecFileInfo.getPeriod();
                if (startHour >= mStartPeriod && startHour < mEndPeriod) {
                    if (mAiStatus != 20) {
                        mPeriodRecInfoList.add(ucloudRecFileInfo);
                    } else {
                        // Filter tag 0 keeps every record in range. Detection events are attached
                        // only to records of rec_type 3 that have them, at the index just added.
                        if (mAiFilterTag == 0) {
                            mPeriodRecInfoList.add(ucloudRecFileInfo);
                            if (ucloudRecFileInfo.getAiTagInfoList() != null && !ucloudRecFileInfo.getAiTagInfoList().isEmpty() && ucloudRecFileInfo.getDataBean() != null && ucloudRecFileInfo.getDataBean().getRec_type() == 3) {
                                addAiDetectionTagInfo(mPeriodRecInfoList.size() - 1, ucloudRecFileInfo.getAiTagInfoList());
                            }
                        } else {
                            // A record is added at most once, at its first matching tag; the
                            // breaks below stop further tags from adding it again.
                            if (ucloudRecFileInfo.getAiTag() != null && !ucloudRecFileInfo.getAiTag().isEmpty()) {
                                for (String tag : ucloudRecFileInfo.getAiTag()) {
                                    if (mAiFilterTag == mActivity.getFilterTagType(tag)) {
                                        mPeriodRecInfoList.add(ucloudRecFileInfo);
                                        if (ucloudRecFileInfo.getAiTagInfoList() != null && !ucloudRecFileInfo.getAiTagInfoList().isEmpty() && ucloudRecFileInfo.getDataBean() != null && ucloudRecFileInfo.getDataBean().getRec_type() == 3) {
                                            List<AiTagInfo> aiTagInfoList = new ArrayList<>();
                                            // Keeps only detection events with at least one tag of
                                            // the filtered type, each added once.
                                            for (AiTagInfo aiTagInfo : ucloudRecFileInfo.getAiTagInfoList()) {
                                                for (String aiTag : aiTagInfo.getAiTag()) {
                                                    if (mAiFilterTag == mActivity.getFilterTagType(aiTag)) {
                                                        aiTagInfoList.add(aiTagInfo);
                                                        LogUtil.i("ReplayCloudFragment_AiTag", "screenRecFileByPeriod 查找该录像关联的检测事件部符合用户筛选类型 tag: " + aiTag);
                                                        break;
                                                    }
                                                }
                                            }
                                            addAiDetectionTagInfo(mPeriodRecInfoList.size() - 1, aiTagInfoList);
                                            break;
                                        } else {
                                            LogUtil.e("ReplayCloudFragment_AiTag", "screenRecFileByPeriod 筛选到对应AI检测标签的录像文件 没有匹配到检测事件");
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (mAiStatus == 20 && !mAiDetectionRecInfoList.isEmpty()) {
                sortAiTagInfoList(mAiDetectionRecInfoList);
            }
            // This is a beta-only check that logs every point of the filtered tag with no
            // detection at the exact same timestamp. mAiTagData must be non-null here.
            if (GlobalConfiguration.sIsBetaMode && mAiFilterTag != 0) {
                LogUtil.i("ReplayCloudFragment_AiTag", "符合当前筛选条件的AI检测标签事件数 = " + mAiDetectionRecInfoList.size() + "\n符合当前筛选条件的录像数 = " + mPeriodRecInfoList.size());
                for (AITagPointInfo.AITagPointData aiTagPointData : mAiTagData) {
                    String tag = aiTagPointData.getTag();
                    if (mAiFilterTag == mActivity.getFilterTagType(tag)) {
                        for (long pt : aiTagPointData.getPts()) {
                            boolean findPt = false;
                            for (AiTagInfo aiTagInfo : mAiDetectionRecInfoList) {
                                if (aiTagInfo.getAiTimestamp() == pt) {
                                    findPt = true;
                                    break;
                                }
                            }
                            if (!findPt) {
                                LogUtil.e("ReplayCloudFragment_AiTag", "没有匹配到录像的AI检测标签: " + tag + ", AI检测时间点：" + pt + "（" + DatetimeUtils.timeStampToDate(pt) + ")");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a list of unique (time bucket, bucket index) pairs from mAllRecInfoList, in
     * first-seen order, then rebuilds the list of distinct bucket indexes from it. On a null or
     * empty file list it returns at once and leaves both lists as they were.
     */
    private void getAllRecFileBucketInfo() {
        if (mAllRecInfoList == null || mAllRecInfoList.size() <= 0) {
            return;
        }
        for (UCloudRecFileInfo fileInfo : mAllRecInfoList) {
            String recTimeBucket = getRecFileTimeBucket(fileInfo.getDataBean().getTime());
            int recBucketIndex = fileInfo.getDataBean().getBucket_index();
            LogUtil.i(TAG, "getAllRecFileBucketInfo recTimeBucket: " + recTimeBucket
                    + "\nrecBucketIndex = " + recBucketIndex
            );
            // The pair list is created once and only ever appended to, so pairs from earlier calls
            // stay. Example: files at (A,1), (A,1), (B,1), (A,2) add three pairs, and the index
            // list becomes [1, 2].
            if (mCloudRecFileBucketInfoList == null) {
                mCloudRecFileBucketInfoList = new ArrayList<>();
            }
            if (mCloudRecFileBucketInfoList.size() > 0) {
                boolean hasEquals = false;
                // 遍历集合，查找是否存在 recBucketTime 和 recBucketIndex 相同的 info
                for (CloudRecFileBucketInfo info : mCloudRecFileBucketInfoList) {
                    // Both the time bucket and the index must match for a pair to count as a
                    // duplicate. The same bucket with another index is a new entry.
                    if (recTimeBucket.equals(info.getTimeBucket()) && recBucketIndex == info.getBucketIndex()) {
                        hasEquals = true;
                        break;
                    }
                }
                if (!hasEquals) {
                    LogUtil.d(TAG, "getAllRecFileBucketInfo add recTimeBucket: " + recTimeBucket
                            + "\nrecBucketIndex = " + recBucketIndex
                    );
                    mCloudRecFileBucketInfoList.add(new CloudRecFileBucketInfo(recTimeBucket, recBucketIndex, false));
                }
            } else {
                LogUtil.d(TAG, "add recTimeBucket: " + recTimeBucket);
                mCloudRecFileBucketInfoList.add(new CloudRecFileBucketInfo(recTimeBucket, recBucketIndex, false));
            }
        }
        // Unlike the pair list, the index list is cleared every time, so it always matches the
        // full pair list, including pairs kept from earlier calls.
        if (mCloudRecFileBucketIndexList == null) {
            mCloudRecFileBucketIndexList = new ArrayList<>();
        } else {
            mCloudRecFileBucketIndexList.clear();
        }
        LogUtil.d(TAG, "");
        for (CloudRecFileBucketInfo mCloudRecFileBucketInfo : mCloudRecFileBucketInfoList) {
            LogUtil.d(TAG, "存在的time bucket： " + mCloudRecFileBucketInfo.getTimeBucket() + ", bucket index = " + mCloudRecFileBucketInfo.getBucketIndex());
            int recFileBucketIndex = mCloudRecFileBucketInfo.getBucketIndex();
            boolean isExist = false;
            for (Integer recFileBucketIndexInteger : mCloudRecFileBucketIndexList) {
                // The Integer is unboxed here, so indexes are compared by value, not by object
                // identity.
                if (recFileBucketIndexInteger == recFileBucketIndex) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mCloudRecFileBucketIndexList.add(recFileBucketIndex);
            }
        }
    }

    /*
     * 布局相关：显示有录像文件布局
     * */
    private void showWithRecFileLayout() {
        // Status, empty and background layouts are hidden first, so only the record layouts below
        // are left in view.
        hideLayoutBeforeShowWithRecFile();
        if (mIsTimeRulerMode) {
            // With a mini plan bound, time-ruler mode stops replay and shows the unlock overlay
            // and the mini ruler in place of the full ruler.
            if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus)) {
                stopReplay();

                binding.tvUnlockTips.setText(R.string.str_unlock_the_official_plan_tips1);
                binding.clBindMiniPlanPlayerLayout.setVisibility(View.VISIBLE);
                binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
                // The event-group layout is hidden only when the mini ruler was not yet visible,
                // that is, on a switch into this mode.
                if (binding.llTimeRulerViewModeLayoutMini.getVisibility() != View.VISIBLE) {
                    binding.llTimeRulerViewModeLayoutMini.setVisibility(View.VISIBLE);
                    binding.clEventGroupModeLayout.setVisibility(View.GONE);
                }
            } else {
                binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
                binding.llTimeRulerViewModeLayoutMini.setVisibility(View.GONE);
                if (binding.llTimeRulerViewModeLayout.getVisibility() != View.VISIBLE) {
                    binding.llTimeRulerViewModeLayout.setVisibility(View.VISIBLE);
                    binding.clEventGroupModeLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // In event-group mode the unlock overlay is shown only for a selected locked file
            // while a mini plan is bound. It is set after refreshUnlockOfficialPlanTipsLayout, so
            // it has the last word on the overlay.
            refreshUnlockOfficialPlanTipsLayout();
            if (binding.clEventGroupModeLayout.getVisibility() != View.VISIBLE) {
                binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
                binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
                binding.llTimeRulerViewModeLayoutMini.setVisibility(View.GONE);
                binding.clEventGroupModeLayout.setVisibility(View.VISIBLE);
            }
            if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && mIsLockFileSelected) {
                binding.tvUnlockTips.setText(R.string.str_unlock_the_official_plan_tips3);
                binding.clBindMiniPlanPlayerLayout.setVisibility(View.VISIBLE);
            }
        }
        updateCloudTimezoneNotice();
    }

    private void hideLayoutBeforeShowWithRecFile() {
        if (binding.clNoRecFilePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clNoRecFileBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clNoRecFileBottomLayout.setVisibility(View.GONE);
        }


        if (binding.clNotYetOpenedPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNotYetOpenedPlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clCloudRecordBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clCloudRecordBottomLayout.setVisibility(View.GONE);
        }


        if (binding.clLeisurePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clLeisurePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clBitmapBgLayout.getVisibility() == View.VISIBLE) {
            binding.clBitmapBgLayout.setVisibility(View.GONE);
        }


        if (binding.clCheckStatusFailurePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clCheckStatusFailurePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clCheckStatusFailureBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clCheckStatusFailureBottomLayout.setVisibility(View.GONE);
        }

    }

    /*
     * 布局相关： 显示无录像文件布局
     * */
    private void showNoRecFileLayout(int errorCode) {
        LogUtil.d(TAG, "showNoRecFileLayout errorCode: " + errorCode);
        binding.clNoRecFilePlayerLayout.setVisibility(View.VISIBLE);
        binding.clNoRecFileBottomLayout.setVisibility(View.VISIBLE);
        // The AI-type empty layout is used only when mAiStatus is 20 and a filter tag is set.
        // Otherwise the all-type layout is shown.
        if (mAiStatus == 20 && mAiFilterTag != 0) {
            binding.llNoRecFileBottomAllTypeLayout.setVisibility(View.GONE);
            binding.llNoRecFileBottomAiTypeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.llNoRecFileBottomAllTypeLayout.setVisibility(View.VISIBLE);
            binding.llNoRecFileBottomAiTypeLayout.setVisibility(View.GONE);
        }
        hideLayoutBeforeShowNoRecFile();
        binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
        binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
        binding.llTimeRulerViewModeLayoutMini.setVisibility(View.GONE);
        binding.clEventGroupModeLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        // Error -2 hides the refresh action and leaves edit mode if it is on. Every other code
        // keeps refresh visible so the search can be retried.
        if (errorCode == -2) {
            binding.tvNoRecFileTips.setText(getResources().getString(R.string.replay_no_rec_file_tips));
            binding.tvRefreshRecFile.setVisibility(View.GONE);
            binding.tvPlayerNoRecFileTips.setText(getResources().getString(R.string.replay_no_rec_file_tips));
            if (mIsEditMode) {
                editMode();
            }
        } else {
            binding.tvNoRecFileTips.setText(getResources().getString(R.string.replay_no_searched_rec_file_tips));
            binding.tvRefreshRecFile.setVisibility(View.VISIBLE);
            binding.tvPlayerNoRecFileTips.setText(getResources().getString(R.string.replay_no_searched_rec_file_tips));
        }

        // This runs after the mini-plan and time-ruler layouts were hidden above, so in time-ruler
        // mode with a mini plan bound, the unlock overlay and mini ruler are shown again.
        if (GlobalDefines.isBindMiniPlan(mMiniPlanStatus) && mIsTimeRulerMode) {
            binding.tvUnlockTips.setText(R.string.str_unlock_the_official_plan_tips1);
            binding.clBindMiniPlanPlayerLayout.setVisibility(View.VISIBLE);
            binding.llTimeRulerViewModeLayoutMini.setVisibility(View.VISIBLE);
        }

        updateCloudTimezoneNotice();
    }

    private void hideLayoutBeforeShowNoRecFile() {
        if (binding.clNotYetOpenedPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNotYetOpenedPlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clCloudRecordBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clCloudRecordBottomLayout.setVisibility(View.GONE);
        }

        if (binding.clLeisurePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clLeisurePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clBitmapBgLayout.getVisibility() == View.VISIBLE) {
            binding.clBitmapBgLayout.setVisibility(View.GONE);
        }


        if (binding.clCheckStatusFailurePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clCheckStatusFailurePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clCheckStatusFailureBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clCheckStatusFailureBottomLayout.setVisibility(View.GONE);
        }
    }

    /*
     * 布局相关：显示播放窗口背景
     * */
    private void showBitmapBGLayout() {
        LogUtil.d(TAG, "showBitmapBGLayout");
        binding.clBitmapBgLayout.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clBitmapBg.getLayoutParams();
        // The panoramic check comes first, so a pano device gets 1:1 even if double or treble mode
        // is also set.
        if (mIsPanoDevice) {
            layoutParams.dimensionRatio = "h,1:1";
        } else if (isDoubleMode()) {
            layoutParams.dimensionRatio = "h,16:18";
        } else if (isTrebleMode()) {
            layoutParams.dimensionRatio = "h,32:27";
        } else {
            layoutParams.dimensionRatio = "h,16:9";
        }
        // A width and height of 0 let the constraints size the view. The "h," prefix makes the
        // height follow the width at the given ratio, so 16:9 on a 1080 px width gives 607 px.
        layoutParams.width = 0;
        layoutParams.height = 0;
        binding.clBitmapBg.setLayoutParams(layoutParams);

        // 查看是否存在设备头像，有则显示
        if (mDeviceInfo != null) {
            Bitmap deviceAvatarBitmap = mDeviceInfo.getFaceImage();
            if (deviceAvatarBitmap != null) {
                binding.ivBitmap.setImageDrawable(new BitmapDrawable(mActivity.getResources(), deviceAvatarBitmap));
            }
        }
    }

    /*
     * 布局相关：显示闲暇套餐布局
     * */
    private void showWithLeisureCloudServiceLayout() {
        // This shares the bottom layout with the not-yet-opened state and only swaps which bottom
        // background is visible.
        showBitmapBGLayout();

        binding.clLeisurePlayerLayout.setVisibility(View.VISIBLE);
        binding.clCloudRecordBottomLayout.setVisibility(View.VISIBLE);
        binding.llLeisureBottomBg.setVisibility(View.VISIBLE);
        binding.llNotYetOpenBottomBg.setVisibility(View.GONE);

        binding.clNotYetOpenedPlayerLayout.setVisibility(View.GONE);
        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);
        binding.clCheckStatusFailurePlayerLayout.setVisibility(View.GONE);
        binding.clCheckStatusFailureBottomLayout.setVisibility(View.GONE);

        binding.clNoRecFileBottomLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayoutEdit.setVisibility(View.GONE);
        updateCloudTimezoneNotice();
    }

    /*
     * 布局相关：显示未开通云服务布局
     * */
    private void showNotYetOpenCloudServiceLayout() {
        LogUtil.d(TAG, "showNotYetOpenCloudServiceLayout");
        // This uses the same layouts as the leisure state but with the other player layout and
        // bottom background.
        showBitmapBGLayout();

        binding.clNotYetOpenedPlayerLayout.setVisibility(View.VISIBLE);
        binding.clCloudRecordBottomLayout.setVisibility(View.VISIBLE);
        binding.llLeisureBottomBg.setVisibility(View.GONE);
        binding.llNotYetOpenBottomBg.setVisibility(View.VISIBLE);

        binding.clLeisurePlayerLayout.setVisibility(View.GONE);
        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);
        binding.clCheckStatusFailurePlayerLayout.setVisibility(View.GONE);
        binding.clCheckStatusFailureBottomLayout.setVisibility(View.GONE);

        binding.clNoRecFileBottomLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayoutEdit.setVisibility(View.GONE);
        updateCloudTimezoneNotice();
    }

    /*
     * 布局相关：显示检测状态失败布局
     * */
    private void showCheckStatusFailureLayout() {
        // The failure layouts replace the background, status and empty layouts and both operation
        // bars.
        binding.clCheckStatusFailurePlayerLayout.setVisibility(View.VISIBLE);
        binding.clCheckStatusFailureBottomLayout.setVisibility(View.VISIBLE);

        binding.clBitmapBgLayout.setVisibility(View.GONE);
        binding.clNotYetOpenedPlayerLayout.setVisibility(View.GONE);
        binding.clLeisurePlayerLayout.setVisibility(View.GONE);
        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);
        binding.clCloudRecordBottomLayout.setVisibility(View.GONE);
        binding.clNoRecFileBottomLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        binding.cvRecOperationBarLayoutEdit.setVisibility(View.GONE);
        updateCloudTimezoneNotice();
    }

    private void showTimeRulerDownloadProgressLayout() {
        // Nothing is shown while the download list is open. The visibility check keeps the
        // slide-in animation from replaying on a view already shown.
        if (!mIsShowRecDownloadList && binding.llDownloadProgressMainLayout.getVisibility() != View.VISIBLE) {
            binding.llDownloadProgressMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            binding.llDownloadProgressMainLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideTimeRulerRecDownloadProgressLayout() {
        // The slide-out runs only when the layout is actually visible.
        if (binding.llDownloadProgressMainLayout.getVisibility() == View.VISIBLE) {
            binding.llDownloadProgressMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.llDownloadProgressMainLayout.setVisibility(View.GONE);
        }
    }

    private void startUpdateDownloadProgress() {
        mIsUpdateDownloadProgress = true;
        // Each start, stop or cancel bumps the ID, so the ID handed to a running thread stops
        // matching the field once a newer call has been made.
        mUpdateDownloadProgressThreadID++;
        mUpdateDownloadProgressThread = new UpdateDownloadProgressThread(mUpdateDownloadProgressThreadID, this);
        mUpdateDownloadProgressThread.start();
    }

    private void stopUpdateDownloadProgress() {
        mIsUpdateDownloadProgress = false;
        mUpdateDownloadProgressThreadID++;
        if (mUpdateDownloadProgressThread != null) {
            mUpdateDownloadProgressThread.interrupt();
            mUpdateDownloadProgressThread = null;
        }
    }

    /**
     * Unlike stopUpdateDownloadProgress, this leaves mIsUpdateDownloadProgress unchanged. Only the
     * current thread is dropped and the ID bumped.
     */
    private void cancelUpdateBeforeDownloadRec() {
        mUpdateDownloadProgressThreadID++;
        if (mUpdateDownloadProgressThread != null) {
            mUpdateDownloadProgressThread.interrupt();
            mUpdateDownloadProgressThread = null;
        }
    }

    private void refreshDownloadBtn() {
        // mPeriodRecInfoList must be non-null here. An index out of range, including -1, leaves
        // the buttons unchanged.
        if (mRecListPosition >= 0 && mRecListPosition < mPeriodRecInfoList.size()) {
            UCloudRecFileInfo currentRecInfo = mPeriodRecInfoList.get(mRecListPosition);
            if (currentRecInfo != null) {
                int downloadStatus = currentRecInfo.getDownloadStatus();
                LogUtil.d(TAG, "refreshDownloadBtn recID = " + currentRecInfo.getDataBean().getId() + ", downloadStatus = " + downloadStatus);
                // Status 0, -2 or 3 shows the cancel buttons. Any other status shows the download
                // buttons, in both the portrait and horizontal pairs.
                if (downloadStatus == 0 || downloadStatus == -2 || downloadStatus == 3) {
                    binding.tvDownload.setVisibility(View.GONE);
                    binding.tvCancelDownload.setVisibility(View.VISIBLE);
                    binding.ivDownloadHorizontal.setVisibility(View.GONE);
                    binding.ivCancelDownloadHorizontal.setVisibility(View.VISIBLE);

                } else {
                    binding.tvDownload.setVisibility(View.VISIBLE);
                    binding.tvCancelDownload.setVisibility(View.GONE);
                    binding.ivDownloadHorizontal.setVisibility(View.VISIBLE);
                    binding.ivCancelDownloadHorizontal.setVisibility(View.GONE);
                }
            } else {
                LogUtil.e(TAG, "refreshDownloadBtn currentRecInfo is null!!");
            }
        }
    }

    private synchronized void updateRecFileDownloadProgress(int actionType, UCloudRecFileInfo info)
    {
        LogUtil.d("ReplayCloudFragment", "updateRecFileDownloadProgress type = " + actionType);
        // Action type 1 adds info, type 2 removes the entry with the same ID, and any other value
        // only refreshes progress. Each pass rebuilds the set of IDs the adapter should redraw.
        int totalDownloadCount = mRecDownloadList.size();
        int currentDownloadProgress = 0, finishDownloadCount = 0;
        List<Integer> updateList = new ArrayList<>();
        if (totalDownloadCount > 0)
        {
            boolean isRewrite = false;
            int currentIndex = totalDownloadCount - 1;
            int updateID = -1;
            if (info != null)
            {
                updateID = info.getDataBean().getId();

            }
            // The walk runs from the end so that remove(i) only shifts entries that have already
            // been visited.
            for (int i = currentIndex; i >= 0; i--)
            {
                UCloudRecFileInfo listInfo = mRecDownloadList.get(i);
                int listID = listInfo.getDataBean().getId();
                // Every visited ID is recorded for redraw before the remove check, so a removed
                // item's row is redrawn as well.
                updateList.add(listID);
                if (actionType == TYPE_ADD || actionType == TYPE_CANCEL)
                {
                    LogUtil.d("ReplayCloudFragment", "downloadRecID = " + listID + ", updateRecID = " + updateID);
                    if (listID == updateID)
                    {
                        // 下载列表中已存在该项
                        if (actionType == TYPE_ADD)
                        {
                            // If the item is already queued, only that is recorded here. The
                            // append after the loop is then skipped, which avoids a duplicate
                            // entry.
                            isRewrite = true;
                        }

                        // 需要删除下载项
                        if (actionType == TYPE_CANCEL)
                        {
                            LogUtil.d("ReplayCloudFragment", "查找到文件进行移除下载");
                            mRecDownloadList.remove(i);
                            continue;
                        }
                    }
                }
                // Each entry's stored position is tried first as a fast path. The IDs must still
                // match, because the period list may have been reloaded and shifted since.
                int updatePosition = listInfo.getPosition();
                if (updatePosition >= 0 && updatePosition < mPeriodRecInfoList.size())
                {
                    UCloudRecFileInfo periodInfo = mPeriodRecInfoList.get(updatePosition);
                    // 找到正确的文件更新
                    if (periodInfo != null && periodInfo.getDataBean().getId() == listID)
                    {
                        int status = periodInfo.getDownloadStatus();
                        int progress = periodInfo.getDownloadProgress();
                        listInfo.setDownloadStatus(status);
                        listInfo.setDownloadProgress(progress);
                        // Each item contributes 0 to 100. For example, three items at 100, 50 and
                        // 0 give 150 out of a maximum of 300. Status 1 counts as finished.
                        currentDownloadProgress += progress;
                        if (status == 1)
                        {
                            finishDownloadCount++;
                        }
                        continue;
                    }
                }
                // 原position对应不上时遍历查找同一录像
                for (UCloudRecFileInfo periodRecInfo : mPeriodRecInfoList)
                {
                    int id = periodRecInfo.getDataBean().getId();
                    LogUtil.d("ReplayCloudFragment", "updateRecFileDownloadProgress 原position找不到对应的文件进行刷新" + " 进行遍历查找 recID = " + id);
                    if (id == listID)
                    {
                        int status = periodRecInfo.getDownloadStatus();
                        int progress = periodRecInfo.getDownloadProgress();
                        listInfo.setDownloadStatus(status);
                        listInfo.setDownloadProgress(progress);
                        listInfo.setPosition(periodRecInfo.getPosition());
                        currentDownloadProgress += progress;
                        if (status == 1)
                        {
                            finishDownloadCount++;
                        }
                        break;
                    }
                }
            }

            // 下载列表中不存在该项时追加
            if (actionType == TYPE_ADD && !isRewrite)
            {
                // The newly appended item is not part of this pass's progress sum. Its progress is
                // counted on the next update.
                mRecDownloadList.add(info);
                totalDownloadCount = mRecDownloadList.size();
                updateList.add(info.getDataBean().getId());
            }
            if (actionType == TYPE_CANCEL)
            {
                totalDownloadCount = mRecDownloadList.size();
            }

            LogUtil.d("ReplayCloudFragment", "updateRecFileDownloadProgress mIsShowRecDownloadList = " + mIsShowRecDownloadList + ", mRecDownloadList.size() = " + mRecDownloadList.size());
            // While the list panel is hidden, a single remaining item with status -1 is dropped.
            // The total becomes 0, and the view then takes the finished path.
            if (!mIsShowRecDownloadList && mRecDownloadList.size() == 1)
            {
                UCloudRecFileInfo downloadInfo = mRecDownloadList.get(0);
                if (downloadInfo != null)
                {
                    LogUtil.d("ReplayCloudFragment", "updateRecFileDownloadProgress status = " + downloadInfo.getDownloadStatus());
                    if (downloadInfo.getDownloadStatus() == -1)
                    {
                        mRecDownloadList.clear();
                        totalDownloadCount = mRecDownloadList.size();
                    }
                }
            }

            // Passing true replaces the redraw set, so only the IDs touched in this pass are
            // redrawn.
            refreshRecDownloadUpdateList(true, updateList);
        }
        else
        {
            if (actionType == TYPE_ADD)
            {
                // With an empty queue, only an add changes anything. A removal or a plain refresh
                // leaves the total at 0.
                mRecDownloadList.add(info);
                totalDownloadCount = mRecDownloadList.size();
                updateList.add(info.getDataBean().getId());
                refreshRecDownloadUpdateList(true, updateList);
            }
        }
        updateList.clear();
        // Every item counts as 100 progress units, so two items give a maximum of 200.
        int maxProgress = totalDownloadCount * 100;
        this.mDownloadTotalCount = totalDownloadCount;
        this.mDownloadFinishCount = finishDownloadCount;
        this.mMaxProgress = maxProgress;
        this.mCurrentProgress = currentDownloadProgress;
        if (totalDownloadCount > 0)
        {
            // The title is only replaced while items remain. When the queue is empty, the last
            // title stays.
            mCurrentFirstDownloadRecName = mRecDownloadList.get(0).getDownloadTitle();
        }
        if (actionType == TYPE_CANCEL)
        {
            // A removal posts an extra message before the regular progress message, and in that
            // order.
            mBaseFragmentHandler.sendEmptyMessage(10170);
        }
        mBaseFragmentHandler.sendEmptyMessage(10169);
    }

    /**
     * 记录下载过程中需要单独刷新的录像项
     * 新加载的直接追加，清空刷新直接完全重置
     *
     * @param isClear 是否清空更新
     * @param updateList 要刷新的录像ID列表
     */
    private synchronized void refreshRecDownloadUpdateList(boolean isClear, List<Integer> updateList)
    {
        // 列表为空时进行创建
        if (mRecDownloadUpdateList == null)
        {
            mRecDownloadUpdateList = new ArrayList<>();
        }

        // 要求重置的
        if (isClear)
        {
            // 原列表进行清空后重置
            if (mRecDownloadUpdateList.size() > 0)
            {
                mRecDownloadUpdateList.clear();
            }
            mRecDownloadUpdateList.addAll(updateList);
        }
        else
        {
            // 原列表有数据，进行遍历判断有无与更新列表重复，重复不录入，不重复则更新进列表
            if (mRecDownloadUpdateList.size() > 0)
            {
                // Each incoming ID is checked linearly against the current set, so the merge costs
                // size times size. Because of this check, repeated IDs in the existing set are
                // never added twice.
                for (Integer updateID : updateList)
                {
                    int id = updateID;
                    boolean isNotExist = true;
                    for (Integer listID : mRecDownloadUpdateList)
                    {
                        if (id == listID)
                        {
                            isNotExist = false;
                            break;
                        }
                    }
                    if (isNotExist)
                    {
                        mRecDownloadUpdateList.add(updateID);
                    }
                }
            }
            // 原列表没数据全部录入
            else
            {
                mRecDownloadUpdateList.addAll(updateList);
            }
        }
    }

    private void updateRecFileDownloadProgressView()
    {
        LogUtil.d("ReplayCloudFragment", "updateRecFileDownloadProgressView \nmTotalDownloadCount = " + mDownloadTotalCount + "\nmFinishDownloadCount = " + mDownloadFinishCount + "\nmMaxProgress = " + mMaxProgress + "\nmCurrentProgress = " + mCurrentProgress + "\nmIsShowRecDownloadList = " + mIsShowRecDownloadList);
        // 正在滑动事件列表时不刷新，并标记待停止滑动后再刷新
        if (!mIsTimeRulerMode)
        {
            if (mCurrentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
                mIsNeedRefreshEventList = false;
                LogUtil.e("ReplayCloudFragment", "notifyAdapterInEventGroup");
                mReplayCloudAdapter.setNotifyEnable(true);
                mReplayCloudAdapter.setUpdateList(mRecDownloadUpdateList);
                // The status-only flag is raised just for this notification and lowered right
                // after it.
                mReplayCloudAdapter.setOnlyRefreshDownloadStatus(true);
                mReplayCloudAdapter.notifyDataSetChanged();
                mReplayCloudAdapter.setOnlyRefreshDownloadStatus(false);
            }
            else
            {
                mIsNeedRefreshEventList = true;
            }
        }
        // 更新下载有剩余
        if (mDownloadTotalCount != 0 && mDownloadFinishCount < mDownloadTotalCount)
        {
            // More than one item uses the combined layout with counts. A single item uses its own
            // layout with a percentage.
            if (mDownloadTotalCount > 1)
            {
                binding.tvDownloadTotalCount.setText(String.valueOf(mDownloadTotalCount));
                binding.tvFinishDownloadCount.setText(mActivity.getResources().getString(R.string.replay_rec_download_finish, mDownloadFinishCount));
                binding.seekbarDownloadProgressMulti.setMax(mMaxProgress);
                binding.seekbarDownloadProgressMulti.setProgress(mCurrentProgress);

                if (binding.clDownloadProgressLayout.getVisibility() != View.GONE)
                {
                    binding.clDownloadProgressLayout.setVisibility(View.GONE);
                }

                // The progress layouts are only made visible in portrait time-ruler mode. In any
                // other mode they are only hidden.
                if (mIsPortrait && mIsTimeRulerMode && binding.clDownloadProgressLayoutMulti.getVisibility() != View.VISIBLE)
                {
                    binding.clDownloadProgressLayoutMulti.setVisibility(View.VISIBLE);
                }

                if (mIsTimeRulerMode && mIsShowRecDownloadList && mRecDownloadListAdapter != null)
                {
                    mRecDownloadListAdapter.notifyDataSetChanged();
                }
            }
            else
            {
                if (mIsPortrait && mIsTimeRulerMode && binding.clDownloadProgressLayout.getVisibility() != View.VISIBLE)
                {
                    binding.clDownloadProgressLayout.setVisibility(View.VISIBLE);
                }

                if (binding.clDownloadProgressLayoutMulti.getVisibility() != View.GONE)
                {
                    binding.clDownloadProgressLayoutMulti.setVisibility(View.GONE);
                }
                binding.tvDownloadRecTime.setText(mCurrentFirstDownloadRecName);
                // With one item the summed progress is that item's own 0 to 100 value, so it can
                // be shown directly as a percent.
                String progress = mCurrentProgress + "%";
                binding.seekbarDownloadProgress.setProgress(mCurrentProgress);
                binding.tvDownloadPercent.setText(progress);

                if (mIsTimeRulerMode && mIsShowRecDownloadList && mRecDownloadListAdapter != null)
                {
                    mRecDownloadListAdapter.notifyDataSetChanged();
                }
            }
        }
        // 下载完成
        else
        {
            LogUtil.d("ReplayCloudFragment", "结束下载 mDownloadTotalCount = " + mDownloadTotalCount + "\nmDownloadFinishCount = " + mDownloadFinishCount + "\nmDownloadTotalCount = " + mDownloadTotalCount + "\nmIsNeedRefreshRecDataAfterDownload = " + mIsNeedRefreshRecDataAfterDownload);
            // 显示下载结束时的进度
            if (mDownloadTotalCount > 1)
            {
                // At the end, the total field shows the finished count.
                binding.tvDownloadTotalCount.setText(String.valueOf(mDownloadFinishCount));
                binding.tvFinishDownloadCount.setText(mActivity.getResources().getString(R.string.replay_rec_download_finish, mDownloadFinishCount));
                binding.seekbarDownloadProgressMulti.setMax(mMaxProgress);
                binding.seekbarDownloadProgressMulti.setProgress(mMaxProgress);
            }
            else if (mDownloadTotalCount > 0)
            {
                binding.seekbarDownloadProgress.setProgress(100);
                binding.tvDownloadPercent.setText("100%");
            }

            // The panel only slides out if it is visible, so a repeated finish does not animate
            // again.
            if (binding.llDownloadProgressMainLayout.getVisibility() == View.VISIBLE)
            {
                binding.llDownloadProgressMainLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                binding.llDownloadProgressMainLayout.setVisibility(View.GONE);
            }
            if (mRecDownloadListAdapter != null)
            {
                // The adapter is notified before the queue is cleared.
                mRecDownloadListAdapter.notifyDataSetChanged();
            }
            mRecDownloadList.clear();
            closeDownloadList();
            stopUpdateDownloadProgress();
            refreshDownloadBtn();
            if (mIsNeedRefreshRecDataAfterDownload)
            {
                startRefreshRecDataByTimer(2);
            }
        }
    }

    /**
     * 提示下载录像成功，并进行对话框显示缩略图
     *
     * @param originImagePathList 路径集合
     * @param title 标题
     */
    private void showDownloadRecSuccessfulDialog(List<String> originImagePathList, String title)
    {
        // The toast and the thumbnail dialog are shown 500 ms later on the fragment's handler.
        mBaseFragmentHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mActivity.showToast(mActivity.getResources().getString(R.string.replay_rec_download_successful_tips), Toast.LENGTH_SHORT);
                showScreenshotDialog(originImagePathList, title, true, null);
            }
        }, 500);
    }

    private void startGetRecFileBucketIndexHost()
    {
        // Hosts are resolved one bucket index at a time. The loop stops at the first index that
        // has no cached host and requests only that one.
        if (mCloudRecFileBucketIndexList != null)
        {
            int bucketIndex = 0;
            boolean isAllBucketIndexHostGot = true;
            for (int i : mCloudRecFileBucketIndexList)
            {
                bucketIndex = i;
                LogUtil.d("ReplayCloudFragment", "bucketIndex = " + bucketIndex);
                String host = GlobalDefines.getTargetDownLoadHost(bucketIndex);
                if (!TextUtils.isEmpty(host))
                {
                    LogUtil.d("ReplayCloudFragment", "startGetRecFileBucketIndexHost 已存在bucketIndex = " + bucketIndex + "对应的host: " + host);
                    continue;
                }
                isAllBucketIndexHostGot = false;
                break;
            }
            // An empty index list counts as all resolved, so the thumbnails start loading straight
            // away.
            if (isAllBucketIndexHostGot)
            {
                LogUtil.d("ReplayCloudFragment", "录像文件所有bucket index对应的host都有了");
                startLoadRecFileThumbnail();
            }
            else
            {
                // After the break, bucketIndex holds the first index that is missing a host.
                LogUtil.d("ReplayCloudFragment", "需要获取bucket index = " + bucketIndex + "对应的host");
                getTargetBucketIndexHostList(THUMBNAIL, null, bucketIndex, 0, 0);
            }
        }
    }

    /**
     * 加载录像缩略图地址，需要已拿到bucket index对应的host
     */
    private void startLoadRecFileThumbnail()
    {
        if (mCloudRecFileBucketInfoList != null)
        {
            String timeBucket;
            int bucketIndex;
            for (CloudRecFileBucketInfo info : mCloudRecFileBucketInfoList)
            {
                // Buckets whose thumbnail address was already fetched are skipped. A bucket
                // without a host keeps its flag false, so the next call tries it again.
                if (!info.isGetThumbnailUrl())
                {
                    timeBucket = info.getTimeBucket();
                    bucketIndex = info.getBucketIndex();
                    LogUtil.d("ReplayCloudFragment", "startLoadRecFileThumbnail timeBucket: " + timeBucket + ", bucketIndex = " + bucketIndex);
                    String host = GlobalDefines.getTargetDownLoadHost(bucketIndex);
                    if (!TextUtils.isEmpty(host))
                    {
                        getRecThumbnailList(timeBucket, bucketIndex, host);
                    }
                    else
                    {
                        LogUtil.e("ReplayCloudFragment", "not find bucket index host");
                    }
                }
                else
                {
                    LogUtil.e("ReplayCloudFragment", "startLoadRecFileThumbnail got");
                }
            }
        }
    }

    /**
     * 修改时间段记录中对应的数据
     *
     * @param timeBucket 时间段
     * @param bucketIndex bucket index值
     * @param isClear 是否重置下相关记录
     */
    private synchronized void modifyTimeBucketList(String timeBucket, int bucketIndex, boolean isClear)
    {
        LogUtil.i("ReplayCloudFragment", "modifyTimeBucketList timeBucket: " + timeBucket + ", bucketIndex = " + bucketIndex + ", isReset = " + isClear);
        // A reset empties the records, or creates the list if it is null. Without a reset, only
        // the first record matching both the time bucket and the index is marked as fetched.
        // Nothing is ever added here.
        if (isClear)
        {
            if (mCloudRecFileBucketInfoList == null)
            {
                mCloudRecFileBucketInfoList = new ArrayList<>();
            }
            else
            {
                mCloudRecFileBucketInfoList.clear();
            }
        }
        else
        {
            if (mCloudRecFileBucketInfoList != null && mCloudRecFileBucketInfoList.size() > 0)
            {
                for (CloudRecFileBucketInfo info : mCloudRecFileBucketInfoList)
                {
                    if (info.getTimeBucket().equals(timeBucket) && info.getBucketIndex() == bucketIndex)
                    {
                        info.setGetThumbnailUrl(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fetches thumbnail links for one time bucket and copies them onto the matching recordings in
     * mAllRecInfoList. Failures are only logged; nothing is retried and the list stays as it was.
     */
    private void getRecThumbnailList(String timeBucket, int bucketIndex, String host) {
        LogUtil.d("ReplayCloudFragment", "getRecThumbnailList " +
                "\ntimeBucket: " + timeBucket +
                "\nbucketIndex = " + bucketIndex +
                "\nhost: " + host);
        // The key decrypts the response payload, so without it no request is sent at all.
        if (TextUtils.isEmpty(mKey)) {
            LogUtil.e("ReplayCloudFragment", "getRecThumbnailList mKey is null!!");
            return;
        }
        OkHttpUtil.getUCloudRecThumbnailList(mKey, timeBucket, host, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("ReplayCloudFragment", "getUCloudRecThumbnailList onFailure " +
                        "exception：" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on the OkHttp callback thread. Only the final UI refresh is posted to the
                // fragment handler.
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData)) {
                        LogUtil.i("ReplayCloudFragment", "getUCloudRecThumbnailList onResponse responseData: " + responseData);
                        try {
                            UCloudPlaybackFileImageListJsonParse pMessageData = new Gson().fromJson(responseData, UCloudPlaybackFileImageListJsonParse.class);
                            if (pMessageData != null) {
                                int responseResult = pMessageData.getResult();
                                // Outer envelope: result 200 carries an encrypted data string that
                                // must be decoded with mKey before the inner JSON can be parsed.
                                if (responseResult == 200) {
                                    String strData = pMessageData.getData();
                                    if (!TextUtils.isEmpty(strData)) {
                                        strData = Aes.decodeUCloudRecImageList(strData, mKey);
                                        if (!TextUtils.isEmpty(strData)) {
                                            try {
                                                UCloudPlaybackFileImageJsonParse pImageMessageData = new Gson().fromJson(strData, UCloudPlaybackFileImageJsonParse.class);
                                                if (pImageMessageData != null) {
                                                    int result = pImageMessageData.getResult();
                                                    int imgCount = pImageMessageData.getCount();
                                                    // Inner payload: a zero count, or any result other
                                                    // than 200, leaves the recordings untouched.
                                                    if (result == 200 && imgCount > 0) {
                                                        List<UCloudPlaybackFileImageJsonParse.DataBean> pDataBeans = pImageMessageData.getData();
                                                        if (pDataBeans != null) {
                                                            // Called before any link is applied, and only when
                                                            // the inner payload has a data list.
                                                            modifyTimeBucketList(timeBucket, bucketIndex, false);
                                                            for (UCloudPlaybackFileImageJsonParse.DataBean pDataBean : pDataBeans) {
                                                                int imgID = pDataBean.getId();
                                                                String imgUrl = pDataBean.getUrl();
                                                                LogUtil.i("ReplayCloudFragment", "getUCloudRecThumbnailList onResponse " +
                                                                        "imgID = " + imgID +
                                                                        "\nimgUrl: " + imgUrl);
                                                                if (!TextUtils.isEmpty(imgUrl)) {
                                                                    // Thumbnails are matched to recordings by id. Only
                                                                    // the first recording with that id gets the link;
                                                                    // ids with no matching recording are ignored.
                                                                    for (UCloudRecFileInfo pUCloudRecFileInfo : mAllRecInfoList) {
                                                                        if (pUCloudRecFileInfo.getDataBean().getId() == imgID) {
                                                                            pUCloudRecFileInfo.getDataBean().setImage_link(imgUrl);
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            if (mReplayCloudAdapter != null && mBaseFragmentHandler != null) {
                                                                LogUtil.d("ReplayCloudFragment", "getUCloudRecThumbnailList notify");
                                                                // The period list is rebuilt from mAllRecInfoList
                                                                // before the adapter is notified, so the filtered
                                                                // view shows the new links.
                                                                mBaseFragmentHandler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        screenRecFileByPeriod();
                                                                        LogUtil.d("ReplayCloudFragment", "notifyAdapter 08");
                                                                        notifyAdapter();
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (JsonSyntaxException e2) {
                                                e2.printStackTrace();
                                                LogUtil.e("ReplayCloudFragment", "getUCloudRecThumbnailList onResponse " +
                                                        "catch exception2: " + e2.toString());
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e1) {
                            e1.printStackTrace();
                            LogUtil.e("ReplayCloudFragment", "getUCloudRecThumbnailList onResponse " +
                                    "catch exception: " + e1.toString());
                        }
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Downloads missing S3 thumbnails on a background thread. Starting a new pass bumps the
     * counter, which ends any earlier pass at its next item.
     */
    private void startGetS3RecThumbnail(List<UCloudRecFileInfo> uCloudRecFileInfoList) {
        final int tid = ++mGetS3RecThumbnailThreadID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, CloudStorageClient> cloudStorageClientMap = new HashMap<>();
                // The counter is checked on every item so a superseded pass stops early instead of
                // finishing the whole list.
                for (int i = 0; i < uCloudRecFileInfoList.size() && tid == mGetS3RecThumbnailThreadID; i++) {
                    UCloudRecFileInfo info = uCloudRecFileInfoList.get(i);
                    if (info == null) continue;
                    UCloudRecFileJsonParse.DataBean dataBean = info.getDataBean();
                    if (dataBean == null) continue;
                    S3TokenJsonParse.BucketConfig bucketConfig = info.getBucketConfig();
                    if (bucketConfig == null) continue;
                    // image_link is used as the local file path for the thumbnail. Entries without
                    // one, or without a data bean or bucket config, are skipped.
                    if (dataBean.getImage_link() == null) {
                        continue;
                    }

                    CloudStorageClient client;
                    // One client is built per host and reused for the rest of this pass. The map
                    // is local, so clients are not shared between passes.
                    if (cloudStorageClientMap.containsKey(bucketConfig.getHost())) {
                        client = cloudStorageClientMap.get(bucketConfig.getHost());
                    } else {
                        client = CloudStorageFactory.createClient(new CloudCredential(
                                bucketConfig.getType(),
                                bucketConfig.getAk(),
                                bucketConfig.getSk(),
                                bucketConfig.getToken(),
                                bucketConfig.getRegion(),
                                bucketConfig.getHost(),
                                bucketConfig.getScheme(),
                                bucketConfig.getExp()));
                        // Called by the client when its credential needs renewing. It fetches a
                        // fresh token for this recording's bucket id and also stores the new
                        // bucket config in BucketConfigManager.
                        client.setCredentialsCallback(new CredentialsCallback() {

                            @Override
                            public CloudCredential getNewCredential() {
                                Response response = OkHttpUtils.getS3TokenSync(GlobalDefines.sS3Url, GlobalDefines.sAccessToken,
                                        Collections.singletonList(bucketConfig.getBucketId()), null);
                                List<S3TokenJsonParse.BucketConfig> bucketConfigList = OkHttpUtils.parseS3TokenResp(response);
                                // No bucket config in the token response yields a null credential.
                                if (bucketConfigList == null || bucketConfigList.isEmpty()) return null;
                                S3TokenJsonParse.BucketConfig bucketConfig = bucketConfigList.get(0);
                                BucketConfigManager.getInstance().setBucketConfig(bucketConfig);
                                return new CloudCredential(
                                        bucketConfig.getType(),
                                        bucketConfig.getAk(),
                                        bucketConfig.getSk(),
                                        bucketConfig.getToken(),
                                        bucketConfig.getRegion(),
                                        bucketConfig.getHost(),
                                        bucketConfig.getScheme(),
                                        bucketConfig.getExp());
                            }
                        });
                        cloudStorageClientMap.put(bucketConfig.getHost(), client);
                    }
                    File file = new File(dataBean.getImage_link());
                    // Files already on disk are not downloaded again. A failed download is only
                    // logged, and the loop moves on to the next item.
                    if (!file.exists()) {
                        boolean download = client.downloadFile(new DownloadParams(
                                bucketConfig.getName(), info.getThumbKey(), dataBean.getImage_link())) == CloudStorageClient.ResultCode.SUCCESS;
                        LogUtil.d("ReplayCloudFragment", "startGetS3RecThumbnail: download=" + download + ", " + dataBean.getImage_link());
                    }
                }
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A pass that was superseded while running must not refresh the
                            // adapter over the newer pass.
                            if (tid != mGetS3RecThumbnailThreadID) {
                                return;
                            }
                            notifyAdapter();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Invalidates the running pass: its loop exits at the next item and its final adapter refresh
     * is dropped.
     */
    private void stopGetS3RecThumbnail() {
        ++mGetS3RecThumbnailThreadID;
    }

    /**
     * Looks up the host list for a bucket index, then reports through the fragment handler as
     * message 10306. 10000 carries a bundle with type, recording, seek time and download position;
     * 10001 carries the error code and the type. The error code is -1 for transport, HTTP,
     * empty-body or parse failures.
     */
    private void getTargetBucketIndexHostList(final int type, UCloudRecFileJsonParse.DataBean dataBean, int bucket_index, final int seekTime, final int downloadPosition) {
        LogUtil.d("ReplayCloudFragment", "getTargetBucketIndexHostList " +
                "type = " + type +
                "\nseekTime = " + seekTime +
                "\ndownloadPosition = " + downloadPosition);
        // Types 0 and 1 need a recording to work on
        if ((type == PLAY || type == DOWNLOAD) && dataBean == null) {
            // Returns without sending any message, so callers get neither success nor failure
            // here.
            return;
        }
        if (dataBean != null) {
            LogUtil.d("ReplayCloudFragment", "getTargetBucketIndexHostList " +
                    "rec id = " + dataBean.getId());
        }
        OkHttpUtil.accordingBucketIndexGetHostList(bucket_index, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ReplayCloudFragment", "accordingBucketIndexGetHostList " +
                        "onFailure exception: " + e.toString());
                // A cancelled call reports nothing, so an abandoned lookup cannot trigger a
                // failure path.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("ReplayCloudFragment", "accordingBucketIndexGetHostList onResponse");
                if (response.isSuccessful()) {
                    LogUtil.d("ReplayCloudFragment", "accordingBucketIndexGetHostList onResponse isSuccessful");
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData) && !call.isCanceled()) {
                        LogUtil.i("ReplayCloudFragment", "accordingBucketIndexGetHostList onResponse responseData: " + responseData);
                        try {
                            UCloudRecHostListJsonParse pMessageData = new Gson().fromJson(responseData, UCloudRecHostListJsonParse.class);
                            if (pMessageData != null) {
                                int result = pMessageData.getResult();
                                int error_code = pMessageData.getError_code();
                                if (result == 0 && error_code == 0) {
                                    UCloudRecHostListJsonParse.DataBean pDataBean = pMessageData.getData();
                                    if (pDataBean != null) {
                                        // The global host list is created lazily. Each successful
                                        // lookup appends, and nothing here checks for duplicates.
                                        if (GlobalDefines.sUCloudRecHostList == null) {
                                            GlobalDefines.sUCloudRecHostList = new ArrayList<>();
                                        }
                                        GlobalDefines.sUCloudRecHostList.add(pDataBean);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("TYPE", type);
                                        bundle.putParcelable("REC_DATA", dataBean);
                                        bundle.putInt("SEEK_TIME", seekTime);
                                        bundle.putInt("DOWNLOAD_POSITION", downloadPosition);
                                        sendMsgWithBundle(10306, 10000, error_code, bundle);
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    // Server-side rejection forwards the server's error_code
                                    // rather than -1.
                                    sendFailureMsg(error_code);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e("ReplayCloudFragment", "accordingBucketIndexGetHostList onResponse catch exception: " + e.toString());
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

            private void sendFailureMsg(int errorCode) {
                sendMsg(10306, 10001, errorCode, Integer.valueOf(type));
            }
        });
    }

    private void stopDisTimestampTimer() {
        binding.seekbarPlayer.setEnabled(true);
        if (disTimestampTimer != null) {
            disTimestampTimer.cancel();
            disTimestampTimer = null;
        }
    }

    /**
     * Locks the seekbar for one second, e.g. after a seek, so repeated drags don't pile up seek
     * requests. Starting again cancels the previous lock first.
     */
    private void startDisTimestampTimer() {
        stopDisTimestampTimer();
        binding.seekbarPlayer.setEnabled(false);
        disTimestampTimer = new Timer();
        disTimestampTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the UI thread so a later stop call does not cancel an
                        // already-finished timer.
                        disTimestampTimer = null;
                        if (binding.seekbarPlayer != null) {
                            binding.seekbarPlayer.setEnabled(true);
                        }
                    }
                });
            }
        }, 1000L);
    }

    private void stopDelayPlayTimer() {
        mIsDelayPlay = false;
        if (delayPlayTimer != null) {
            delayPlayTimer.cancel();
            delayPlayTimer = null;
        }
    }

    /**
     * Defers playback by 500 ms and shows loading meanwhile. A new call cancels the pending one,
     * so only the last request within the window plays.
     */
    private void startDelayPlayTimer(final int playPosition, final UCloudRecFileInfo uCloudRecFileInfo, final int seekTime) {
        stopDelayPlayTimer();
        mIsDelayPlay = true;
        startLoadingUI();
        delayPlayTimer = new Timer();
        delayPlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIsDelayPlay = false;
                        if (mActivity == null || binding == null) {
                            return;
                        }
                        // If the screen paused or the user left the cloud tab during the delay,
                        // playback is not started. The centre play button is shown so it can be
                        // started by hand.
                        if (mIsOnPause || !mActivity.isReplayCloudTabSelected()) {
                            binding.ivPlayCenter.setVisibility(View.VISIBLE);
                            stopLoadingUI();
                            return;
                        }
                        LogUtil.d("ReplayCloudFragment", "startReplay 07");
                        startReplay(playPosition, uCloudRecFileInfo, seekTime);
                    }
                });
            }
        }, 500L);
    }

    /**
     * Seeks the current recording to seekTime seconds from its start. It does nothing without a
     * player, a current recording, active replay, or with a zero duration.
     */
    private void setSeekTimePlay(final int playPosition, int seekTime) {
        if (mHSMediaPlayer == null) {
            return;
        }
        if (mUCloudRecFileInfo == null || !mIsReplaying) {
            return;
        }
        int duration = mUCloudRecFileInfo.getDataBean().getRec_time_length();
        LogUtil.i("ReplayCloudFragment", "setSeekTimePlay " +
                "seekTime = " + seekTime +
                ", duration = " + duration);
        if (duration == 0) {
            return;
        }
        boolean bStatePlay = true;
        // A seek within 3 s of the end counts as completion. With duration 60, seekTime 57 gives
        // 57 + 3 >= 60, so playback ends instead of seeking.
        if (seekTime + 3 >= duration) {
            bStatePlay = false;
        }
        mIsSeekTime = true;
        mIsPlayCompleted = false;
        startLoadingUI();
        clearAudioCache();
        // Absolute play position: seekTime is added to the recording's server_time. With
        // server_time 1000 and seekTime 30, this gives 1030.
        long playTimestamp = seekTime + mUCloudRecFileInfo.getDataBean().getServer_time();
        if (bStatePlay) {
            // Miniature recordings are restarted through startReplay at mRecListPosition rather
            // than seeked in place, and playPosition is not used on that path.
            if (isMiniaturePlay(mUCloudRecFileInfo.getDataBean())) {
                LogUtil.d("ReplayCloudFragment", "startReplay 08");
                startReplay(mRecListPosition, mUCloudRecFileInfo, seekTime);
            } else {
                UCloudPlayInfo uCloudPlayInfo = new UCloudPlayInfo();
                uCloudPlayInfo.setPlayWnd(0);
                uCloudPlayInfo.setAccountId(mUCloudRecFileInfo.getDataBean().getUser_id());
                uCloudPlayInfo.setAccessToken(GlobalDefines.sAccessToken);
                uCloudPlayInfo.setDeviceId(mUCloudRecFileInfo.getDataBean().getDevice_id());
                uCloudPlayInfo.setChannel(mUCloudRecFileInfo.getDataBean().getChannel());
                uCloudPlayInfo.setIp(mEcsIP);
                uCloudPlayInfo.setPort(mEcsPort);
                uCloudPlayInfo.setFileId(mUCloudRecFileInfo.getDataBean().getId());
                uCloudPlayInfo.setPlayTimestamp(seekTime + mUCloudRecFileInfo.getDataBean().getServer_time());
                uCloudPlayInfo.setAudio(mIsPlaySound);
                uCloudPlayInfo.setCamType(mUCloudRecFileInfo.getDataBean().getCam_type());
                uCloudPlayInfo.setPanoX(mUCloudRecFileInfo.getDataBean().getPano_center_x());
                uCloudPlayInfo.setPanoY(mUCloudRecFileInfo.getDataBean().getPano_center_y());
                uCloudPlayInfo.setPanoR(mUCloudRecFileInfo.getDataBean().getPano_radius());
                uCloudPlayInfo.setSpeed(mPlaySpeed);
                uCloudPlayInfo.setVsSpec(255);
                uCloudPlayInfo.setVideoSplicing(mVideoSplicing);
                if (isMiniaturePlay(mUCloudRecFileInfo.getDataBean())) {
                    uCloudPlayInfo.setPlayType(3);
                } else {
                    uCloudPlayInfo.setPlayType(1);
                }
                if (mUCloudRecFileInfo.getDataBean().getShare_key() != null &&
                        mUCloudRecFileInfo.getDataBean().getShare_key().length() > 0) {
                    // The share key is stored Base64 without line wrapping and is only passed on
                    // when non-empty. Malformed Base64 makes Base64.decode throw
                    // IllegalArgumentException.
                    byte[] bytes = Base64.decode(mUCloudRecFileInfo.getDataBean().getShare_key(), Base64.NO_WRAP);
                    uCloudPlayInfo.setsKey(bytes);
                    LogUtil.d("ReplayCloudFragment", "setSeekTimePlay sKey set, length = " + bytes.length);
                }
                uCloudPlayInfo.setS3Url(GlobalDefines.sS3Url);
                uCloudPlayInfo.setBucketConfig(mUCloudRecFileInfo.getBucketConfig());
                uCloudPlayInfo.setTimeZoneOffset(mUCloudRecFileInfo.getTimeZoneOffset());
                uCloudPlayInfo.setDst(mUCloudRecFileInfo.getDst());
                uCloudPlayInfo.setKeyPrefix(mUCloudRecFileInfo.getKeyPrefix());
                uCloudPlayInfo.setSliceInfoList(mUCloudRecFileInfo.getSliceInfoList());
                // The local cache directory depends on host and bucket name, so it is only set
                // when a bucket config exists.
                if (mUCloudRecFileInfo.getBucketConfig() != null) {
                    uCloudPlayInfo.setLocalDir(CloudStorageCacheManager.getCacheDir(mActivity, mUCloudRecFileInfo.getBucketConfig().getHost(), mUCloudRecFileInfo.getBucketConfig().getName()));
                }

                // The last argument is in milliseconds: start time plus seekTime * 1000, e.g.
                // seekTime 30 adds 30000.
                mHSMediaPlayer.setSeekPlayUCloudRecFile(uCloudPlayInfo, playPosition, playTimestamp, mUCloudRecFileInfo.getStartTime() + (seekTime * 1000L));
            }
        } else {
            // Seeking to the end finishes the file. Time-ruler mode continues with the next
            // recording; otherwise replay stops.
            resetSeekbarProgress();
            mIsPlayCompleted = true;
            stopLoadingUI();
            if (mIsTimeRulerMode) {
                playNextRecFile();
            } else if (mIsReplaying) {
                LogUtil.i("ReplayCloudFragment", "stopPlayUCloudRec: 3");
                stopReplay();
            }
        }
    }

    /**
     * Plays the first or last recording of the current period from its start. A null or empty
     * period list does nothing.
     */
    private void playFirstOrLastVideo(boolean bLast) {
        mIsTimeBarMoving = false;
        if (!mIsPortrait) {
            // In landscape the operation bar is kept visible after the jump.
            extendedShowPlayerOperationBar();
        }
        if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
            int recIndex = 0;
            if (bLast) {
                recIndex = mPeriodRecInfoList.size() - 1;
            }
            LogUtil.d("ReplayCloudFragment", "playFirstOrLastVideo recFileIndex = " + recIndex);
            UCloudRecFileInfo itemRecFileInfo = mPeriodRecInfoList.get(recIndex);
            if (itemRecFileInfo != null) {
                // Clears any selected AI tag and the seekbar so the new file starts at 0 and not
                // at an old tag time.
                lSelectedAiTagTimestamp = 0;
                resetSeekbarProgress();
                LogUtil.d("ReplayCloudFragment", "startReplay 09");
                startReplay(recIndex, itemRecFileInfo, 0);
                // The time ruler is moved to the chosen file's start to match the playback
                // position.
                setTimeRulerViewCurrentTime(itemRecFileInfo.getStartTime());
            }
        }
    }

    /**
     * Continues playback with the next file in mPeriodRecInfoList, which sits at a lower index
     * than the current one. Every path that does not return ends in stopReplay(): no player, no
     * current file, an empty list, position 0 or out of range, no usable next entry, or a null
     * DataBean after switching.
     */
    private void playNextRecFile() {
        if (mRecListPosition > 0
                && mHSMediaPlayer != null
                && mUCloudRecFileInfo != null
                && mPeriodRecInfoList != null
                && mPeriodRecInfoList.size() > 0) {
            lSelectedAiTagTimestamp = 0;
            long currentRecFileStartTime = mUCloudRecFileInfo.getStartTime();
            long currentRecFileEndTime = mUCloudRecFileInfo.getEndTime();
            LogUtil.d("ReplayCloudFragment", "playNextRecFile \ncurrentRecFileStartTime = "
                    + currentRecFileStartTime + "\ncurrentRecFileEndTime = " + currentRecFileEndTime);
            int recListPosition = mRecListPosition;
            if (recListPosition > 0 && recListPosition < mPeriodRecInfoList.size()) {
                UCloudRecFileInfo nextRecFileInfo = null;
                // Walks toward index 0. It stops at the first entry that starts less than 60 s
                // (times are in ms) before the current file ends and is not wholly inside the
                // current file's range. If none matches, the loop exits with recListPosition at -1
                // and nextRecFileInfo still holding the index-0 entry.
                while (--recListPosition >= 0) {
                    nextRecFileInfo = mPeriodRecInfoList.get(recListPosition);
                    long nextRecFileStartTime = nextRecFileInfo.getStartTime();
                    long nextRecFileEndTime = nextRecFileInfo.getEndTime();
                    LogUtil.d("ReplayCloudFragment", "playNextRecFile \ncurrentRecFileEndTime = " + currentRecFileEndTime
                            + "\nnextRecFileStartTime = " + nextRecFileStartTime);
                    // An entry starting after the current end always passes the first test,
                    // because the difference is negative. For example, with the current end at
                    // 100000 and the next start at 50000, the gap is 50000, which is under 60000
                    // and so passes.
                    if (currentRecFileEndTime - nextRecFileStartTime < 60 * 1000
                            && (nextRecFileStartTime < currentRecFileStartTime
                            || nextRecFileEndTime > currentRecFileEndTime)) {
                        break;
                    }
                }
                if (nextRecFileInfo != null && nextRecFileInfo.getDataBean() != null) {
                    UCloudRecFileJsonParse.DataBean nextDataBean = nextRecFileInfo.getDataBean();
                    String iP = GlobalDefines.getTargetPlayBackIP(nextDataBean.getBucket_index());
                    int port = GlobalDefines.getTargetPlayBackPort(nextDataBean.getBucket_index());
                    int playType;
                    if (isMiniaturePlay(nextRecFileInfo.getDataBean())) {
                        playType = 3;//缩略图播放
                    } else {
                        playType = 1;
                    }

                    // The running session is continued only if the play type is unchanged and the
                    // file has either a slice list or a non-empty IP with a non-zero port.
                    // Otherwise a full startReplay() from offset 0 is done instead.
                    if ((nextRecFileInfo.getSliceInfoList() != null
                            || !TextUtils.isEmpty(iP) && port != 0) && playType == mCurPlayType) {

                        // The fields below are read from mUCloudRecFileInfo after this call, not
                        // from nextRecFileInfo.
                        setCurrentRePlayInfo(recListPosition, nextRecFileInfo);
                        UCloudRecFileJsonParse.DataBean dataBean = mUCloudRecFileInfo.getDataBean();
                        if (dataBean != null) {
                            byte[] sKey = null;
                            // A null or empty share key leaves sKey null.
                            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                                sKey = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
                            }
                            LogUtil.d("ReplayCloudFragment", "playNextRecFile continuePlayNextUCloudRec");
                            UCloudPlayInfo ucloudPlayInfo = new UCloudPlayInfo();
                            ucloudPlayInfo.setFileId(dataBean.getId());
                            ucloudPlayInfo.setPlayTimestamp(dataBean.getServer_time());
                            ucloudPlayInfo.setIp(iP);
                            ucloudPlayInfo.setPort(port);
                            ucloudPlayInfo.setPlayType(playType);
                            ucloudPlayInfo.setSpeed(mPlaySpeed);
                            ucloudPlayInfo.setsKey(sKey);
                            ucloudPlayInfo.setS3Url(GlobalDefines.sS3Url);
                            ucloudPlayInfo.setBucketConfig(mUCloudRecFileInfo.getBucketConfig());
                            ucloudPlayInfo.setTimeZoneOffset(mUCloudRecFileInfo.getTimeZoneOffset());
                            ucloudPlayInfo.setDst(mUCloudRecFileInfo.getDst());
                            ucloudPlayInfo.setKeyPrefix(mUCloudRecFileInfo.getKeyPrefix());
                            ucloudPlayInfo.setSliceInfoList(mUCloudRecFileInfo.getSliceInfoList());
                            if (mUCloudRecFileInfo.getBucketConfig() != null) {
                                ucloudPlayInfo.setLocalDir(CloudStorageCacheManager.getCacheDir(mActivity, mUCloudRecFileInfo.getBucketConfig().getHost(), mUCloudRecFileInfo.getBucketConfig().getName()));
                            }
                            mHSMediaPlayer.continuePlayNextUCloudRec(ucloudPlayInfo);
                            long recTimeLength = dataBean.getRec_time_length();
                            // The length is in seconds and Date takes ms. For example, 90 becomes
                            // new Date(90000) before formatting.
                            String endTime = mDateFormatPlayer.format(new Date(recTimeLength * 1000));
                            ((FragmentReplayCloudBinding) binding).tvSeekbarEndTime.setText(endTime);
                            return;
                        }
                    } else {
                        LogUtil.d("ReplayCloudFragment", "playNextRecFile startReplay 10");
                        startReplay(recListPosition, nextRecFileInfo, 0);
                        return;
                    }
                }
            }
        }
        LogUtil.e("ReplayCloudFragment", "playNextRecFile stopReplay");
        stopReplay();
    }

    public int getCurrentFistPosition() {
        return mCurrentFistPosition;
    }

    public void setCurrentFistPosition(int currentPosition) {
        this.mCurrentFistPosition = currentPosition;
    }

    public int getCurrentLastPosition() {
        return mCurrentLastPosition;
    }

    public void setCurrentLastPosition(int currentPosition) {
        this.mCurrentLastPosition = currentPosition;
    }

    /**
     * Takes a time packed as HHmmss in an int, so leading zeros are lost. For example, 194029
     * gives "19" and 94029 gives "09". Four or fewer digits, such as 4029 (00:40:29), give "00",
     * and more than six digits give "23".
     */
    private String getRecFileTimeBucket(int startTime) {
        //开始时间形式如194029，返回小时部分如19
        String strStartTime = String.valueOf(startTime);
        String timeBucket = "00";
        if (strStartTime.length() <= 4) {
            timeBucket = "00";
        } else if (strStartTime.length() == 5) {
            timeBucket = "0" + strStartTime.substring(0, 1);
        } else if (strStartTime.length() == 6) {
            timeBucket = strStartTime.substring(0, 2);
        } else {
            timeBucket = "23";
        }
        LogUtil.d("ReplayCloudFragment", "getRecFileTimeBucket timeBucket: " + timeBucket);
        return timeBucket;
    }

    //清除回播的音频缓存
    private void clearAudioCache() {
        if (mHSMediaPlayer != null) {
            mHSMediaPlayer.clearAudioCache();
        }
    }

    /**
     * An expanded bottom layout takes priority, so that tap does not toggle the operation bar.
     */
    private void handlePlayerSingleTap() {
        if (mIsExpandBottomLayout) {
            expandBottomLayout();
        } else {
            showOrHidePlayerOperationBar();
        }
    }

    private boolean isToolBarVisible() {
        return ((FragmentReplayCloudBinding) binding).clPlayerOperationBar.getVisibility() == View.VISIBLE;
    }

    private void showOrHidePlayerOperationBar() {
        showOrHidePlayerOperationBar(false);
    }

    /**
     * Passing isAutoHide = true never hides. It always takes the show branch, even when the bar is
     * already visible.
     */
    private void showOrHidePlayerOperationBar(boolean isAutoHide) {
        LogUtil.d("ReplayCloudFragment", "showOrHidePlayerOperationBar isPortrait = " + mIsPortrait);
        // Pending 10315 and 10801 messages are dropped first, so a delay posted by an earlier show
        // cannot fire against the new state.
        mBaseFragmentHandler.removeMessages(10315);
        mBaseFragmentHandler.removeMessages(10801);
        boolean isShowToolbar;
        if (((FragmentReplayCloudBinding) binding).clPlayerOperationBar.getVisibility() == View.VISIBLE && !isAutoHide) {
            // In landscape, a tap while the time bar is being dragged leaves the bar up. This
            // return comes after the messages were removed, so no new 10315 is posted and the
            // multi-lens visible states are not updated.
            if (mIsTimeBarMoving && !mIsPortrait) {
                return;
            }
            isShowToolbar = false;
            ((FragmentReplayCloudBinding) binding).clPlayerOperationBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            ((FragmentReplayCloudBinding) binding).clPlayerOperationBar.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).llPlayerOperationBarRight.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            ((FragmentReplayCloudBinding) binding).llPlayerOperationBarRight.setVisibility(View.GONE);
            ((FragmentReplayCloudBinding) binding).llSpeedCtrl.setVisibility(View.GONE);
            if (mIsReplaying) {
                ((FragmentReplayCloudBinding) binding).ivPlayCenter.setVisibility(View.GONE);
            }
            if (((FragmentReplayCloudBinding) binding).llPlaySpeedTips.getVisibility() == View.VISIBLE) {
                ((FragmentReplayCloudBinding) binding).llPlaySpeedTips.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_out));
                ((FragmentReplayCloudBinding) binding).llPlaySpeedTips.setVisibility(View.GONE);
            }
            dismissPlayModeSetting();
            refreshBottomOperationBarLayout(false);
        } else {
            isShowToolbar = true;
            if (mIsPortrait) {
                ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayout.setVisibility(mIsPanoDevice ? View.VISIBLE : View.GONE);
            } else {
                ((FragmentReplayCloudBinding) binding).llPanoDeviceDisplayModeSettingLayoutHorizontal.setVisibility(mIsPanoDevice && mMode == 1 ? View.VISIBLE : View.GONE);

                // The four-lens check comes first, so the three-four mode also uses the four-lens
                // context.
                if (isFourMode() || isThreeFourMode()) {
                    if (mRealFourEyePlayContext.isApply()) {
                        mRealFourEyePlayContext.setAgainCurState();
                    }
                } else if (isTrebleMode()) {
                    if (mRealThreeEyePlayContext.isApply()) {
                        mRealThreeEyePlayContext.setAgainCurState();
                    }
                } else if (isRealDoubleMode()) {
                    if (mRealDoubleEyePlayContext.isApply()) {
                        mRealDoubleEyePlayContext.setAgainCurState();
                    }
                } else {
                    checkShouldShowGunBallButtons();
                }
            }
            initPlaySpeedView();
            // The slide-in animation is set only on a hidden-to-visible change, so it does not
            // replay on a bar that is already showing.
            if (((FragmentReplayCloudBinding) binding).clPlayerOperationBar.getVisibility() != View.VISIBLE) {
                ((FragmentReplayCloudBinding) binding).clPlayerOperationBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            }
            ((FragmentReplayCloudBinding) binding).clPlayerOperationBar.setVisibility(View.VISIBLE);
            if (((FragmentReplayCloudBinding) binding).llPlayerOperationBarRight.getVisibility() != View.VISIBLE) {
                ((FragmentReplayCloudBinding) binding).llPlayerOperationBarRight.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
            }
            ((FragmentReplayCloudBinding) binding).llPlayerOperationBarRight.setVisibility(View.VISIBLE);
            // The centre play icon is not shown over a loading indicator. Mode 0 checks
            // connectingDialogLayout and other modes check lavRecPlayerProgressbar.
            if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
                if (((FragmentReplayCloudBinding) binding).connectingDialogLayout.getVisibility() != View.VISIBLE) {
                    ((FragmentReplayCloudBinding) binding).ivPlayCenter.setVisibility(View.VISIBLE);
                }
            } else {
                if (((FragmentReplayCloudBinding) binding).lavRecPlayerProgressbar.getVisibility() != View.VISIBLE) {
                    ((FragmentReplayCloudBinding) binding).ivPlayCenter.setVisibility(View.VISIBLE);
                }
            }
            refreshBottomOperationBarLayout(true);
        }
        // Synced from the actual view visibility after either branch.
        mDoubleCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
        mDoubleCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());
        mThreeCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
        mThreeCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());
        mFourCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
        mFourCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());

        if (isShowToolbar) {
            // Only a show schedules 10315, 3000 ms later.
            mBaseFragmentHandler.sendEmptyMessageDelayed(10315, TIME_OF_SHOW_PROGRESS_CONTROL);
        }
    }

    /**
     * Restarts the 3000 ms delay of message 10315 without changing visibility.
     */
    private void extendedShowPlayerOperationBar() {
        LogUtil.d("ReplayCloudFragment", "extendedShowPlayerOperationBar");
        mBaseFragmentHandler.removeMessages(10315);
        mBaseFragmentHandler.sendEmptyMessageDelayed(10315, TIME_OF_SHOW_PROGRESS_CONTROL);
    }

    /**
     * All entry flags are reset synchronously. The actual entry work runs only in the callback of
     * requestCloudTimezone, after the timezone request returns.
     */
    public void startAction(int bindStatus, int action, PreviewRecentRecordingsAdapter.ItemInfo info) {
        // Incremented on every entry.
        mCloudEntryGeneration++;
        mAwaitingCloudService = false;
        invalidateCloudQuery();
        mSuppressCloudReplayPromotions = false;
        mTimezoneReady = false;
        mReuseTimezoneForNextSearch = false;
        refreshUnlockOfficialPlanTipsLayout();
        initDeviceInfo();
        requestCloudTimezone(true, () -> {
            mReuseTimezoneForNextSearch = true;
            mApplyingCloudEntry = true;
            // mApplyingCloudEntry is true only while startActionWithTimezone runs, and finally
            // clears it even if that call throws.
            try {
                startActionWithTimezone(bindStatus, action, info);
            } finally {
                mApplyingCloudEntry = false;
            }
            // The tips layout is refreshed both before the timezone request and after the entry
            // has been applied.
            refreshUnlockOfficialPlanTipsLayout();
        });
    }

    private void startActionWithTimezone(int bindStatus, int action, PreviewRecentRecordingsAdapter.ItemInfo info) {
        LogUtil.d("ReplayCloudFragment_AiTag", "startAction  isFirstEnter = " + mIsFirstEnter
                + ", bindStatus = " + bindStatus + ", action = " + action);
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsAppRatingAlwaysOn) {
            mIsShowAppRatingByDeveloper = true;
        }
        AdControl.initRewardVideoAdControlParam(mActivity.getApplicationContext());
        mIsFirstReplay = true;
        mIsEnterOperation = true;
        initDeviceInfo();

        refreshGLFisheyeView(false);

        initAiDetectionLayout();
        // The first entry does the full setup and the guide. Later entries take one of the
        // branches below.
        if (mIsFirstEnter) {
            mIsFirstEnter = false;
            showReplayGuidePage();
            setBindStatus(bindStatus);
            setAction(action);
            setActionInfo(info);
            showCloudReplayView();
            initShareRecFunction();
        } else {
            LogUtil.d("ReplayCloudFragment_AiTag", "startAction \n"
                    + "mDeviceID = " + mDeviceID
                    + "\nmDeviceInfo.getnDevID() = " + mDeviceInfo.getnDevID()
                    + "\naction = " + action + "\nmAction = " + mAction
                    + "\nmIsLockFileSelected = " + mIsLockFileSelected);
            // A device ID of 0 is treated as "not yet set" rather than as a device change, so
            // resetData() is skipped in that case.
            if (mDeviceID != 0 && mDeviceID != mDeviceInfo.getnDevID()) {
                setBindStatus(bindStatus);
                setAction(action);
                setActionInfo(info);
                resetData();
                initShareRecFunction();
            } else if (mBindStatus == bindStatus && mAction == action
                    && action != 2
                    && action != 3
                    && action != 4
                    && action != 10) {
                //重新开始一轮请求
                refreshAiAlertServiceStatus();
                startRefreshRecDataByTimer(1);
            } else if (action == 9) {
                openCloudService();
            } else {
                // Action 10 also marks the view to switch to the event group.
                if (action == 10) {
                    mIsNeedChangeToEventGroup = true;
                }
                setBindStatus(bindStatus);
                setAction(action);
                setActionInfo(info);
                initCloudRecordView();
            }
        }
        // 4G flow is queried for 4G device models, except for the "HsXMPlCD" model.
        if (mDeviceInfo != null && GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !"HsXMPlCD".equals(mDeviceInfo.getModel())) {
            LogUtil.d("ReplayCloudFragment", "doInOnResume query4GFlow");
            mActivity.query4GFlow(mBaseFragmentHandler, String.valueOf(mDeviceInfo.getnDevID()));
        }
    }

    private void showReplayGuidePage() {
        mIsShowReplayGuide = SPUtil.isShowReplayGuide(mActivity);
        LogUtil.d("ReplayCloudFragment", "showReplayGuidePage mIsShowReplayGuide = " + mIsShowReplayGuide);
        // The preference is cleared before the guide is shown, so the guide appears at most once
        // even if it is never dismissed.
        if (mIsShowReplayGuide) {
            SPUtil.setShowReplayGuide(mActivity, false);
            // The navigation bar is hidden under the guide only when the activity has no visible
            // navigation bar.
            if (!mActivity.hasVisibleNavigationBar) {
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            mGuideController = NewbieGuide.with(this)
                    .setLabel("replay_guide_page")
                    .addGuidePage(GuidePage.newInstance()
                            .setBackgroundColor(getResources().getColor(R.color.color_invariant_80000000))
                            .setLayoutRes(R.layout.layout_replay_guide)
                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                @Override
                                public void onLayoutInflated(View view, Controller controller) {
                                    ImageView ivGuidePicture = (ImageView) view.findViewById(R.id.iv_guide_picture);
                                    if (GlobalDefines.getLanguageType(mActivity).equals("cn")) {
                                        ivGuidePicture.setImageResource(R.drawable.preview_img_guide_timeline);
                                    } else {
                                        ivGuidePicture.setImageResource(R.drawable.preview_img_guide_timeline_en);
                                    }
                                    // Tapping anywhere on the guide or on its button closes it.
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            closeReplayGuidePage();
                                        }
                                    });
                                    view.findViewById(R.id.tv_guide_known).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            closeReplayGuidePage();
                                        }
                                    });
                                }
                            }))
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            LogUtil.d("ReplayCloudFragment", "onShowed");
                            if (BaseActivity.getDarkModeStatus(mActivity)) {
                                mActivity.setStatusBarColor(R.color.color_invariant_FF0D0D0D);
                            } else {
                                mActivity.setStatusBarColor(R.color.color_invariant_FF818181);
                            }
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            LogUtil.d("ReplayCloudFragment", "onRemoved");
                            // Restores the normal status bar colour set over in onShowed.
                            mActivity.setStatusBarColor(R.color.ColorForeground);
                        }
                    })
                    .show();
        }
    }

    private void closeReplayGuidePage() {
        mIsShowReplayGuide = false;
        // mGuideController is nulled after removal, so a second call here would fail on the null.
        mGuideController.remove();
        mGuideController = null;
        // Light status and navigation bar flags are restored only outside dark mode.
        if (!BaseActivity.getDarkModeStatus(mActivity)) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        LogUtil.d("ReplayCloudFragment", "closeReplayGuidePage mIsSearchingRecData = " + mIsSearchingRecData);
        // A search that is still running gets its loading dialog back after the guide closes.
        // Cancelling that dialog stops the record data fetch. Mode 0 uses the .pag animation
        // variant.
        if (mIsSearchingRecData) {
            if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
                mActivity.showLoadingDialog(false, "",
                        "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                stopGetRecData();
                            }
                        });
            } else {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopGetRecData();
                    }
                });
            }
        }
    }

    public void doOnInitMultiPlayer() {
        LogUtil.d("ReplayCloudFragment", "doOnInitMultiPlayer");
        // Player 0 is bound only while the fragment is resumed. Otherwise the call only logs.
        if (isResumed()) {
            initPlayer(mActivity.mMultiPlayer.getPlayer(0));
        } else {
            LogUtil.d("ReplayCloudFragment", "doOnInitMultiPlayer else");
        }
    }

    /**
     * Only drops this fragment's reference; the player itself is not released here.
     */
    public void doOnReleaseMultiPlayer() {
        if (mHSMediaPlayer != null) {
            mHSMediaPlayer = null;
        }
    }

    /**
     * Defaults are pic-in-pic position 6 and display mode 1 when nothing is saved. Only player 0
     * of the multi player is reinitialised, and nothing happens when either is missing.
     */
    public void refreshPlayer() {
        mDoubleChannelPicInPicPos = mSP.getInt("key_double_channel_pic_in_pic_pos_", 6);
        mDoubleChannelDisplayMode = mSP.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
        HSMediaPlayer player = null;
        if (mActivity.mMultiPlayer != null) {
            player = mActivity.mMultiPlayer.getPlayer(0);
        }
        if (player != null) {
            // All callbacks are detached before initPlayer, so events from the previous setup do
            // not reach this fragment.
            player.resetPlayer();
            player.setBatteryListener(null);
            player.setCamZoomListener(null);
            player.setmGetPanoListener(null);
            player.setmIThermalCallback(null);
            player.setPlayStatusCallback(null);
            player.setPrivateModeListener(null);
            player.setPTZCruiseListener(null);
            player.setTimeCallback(null);
            player.setTvTimeOSD(null);
            player.setUpdateIsJpegListener(null);
            player.setUpdateWifiSignalInfoListener(null);
            player.setVideoSplicingListener(null);
            player.setMediaInfoListener(null);
            initPlayer(player);
        }
    }

    /**
     * Does nothing without a player. Old surface content, listeners and zoom are cleared before
     * new listeners are installed, so handlers from a previous setup do not fire.
     */
    public void refreshGLFisheyeView(boolean keepState) {
        if (mHSMediaPlayer != null) {
            GLFisheyeView glFisheyeView = mHSMediaPlayer.getGLFisheyeView();
            glFisheyeView.clearSurface();
            glFisheyeView.removeAllListener();
            glFisheyeView.resetZoomView();

            glFisheyeView.setFisheyeON(0);
            glFisheyeView.setPositionON(0, true);

            LogUtil.d("ReplayCloudFragment", "refreshGLFisheyeView mCameraMode = " + mCameraMode + ", mCamType = " + mCamType);
            initFisheyeViewMode(glFisheyeView, keepState);
            glFisheyeView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            glFisheyeView.setKeepScreenOn(true);
            glFisheyeView.setCanDoubleClick(true);
            glFisheyeView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Forwards to the gesture detector only when the touched view is still the
                    // current player's view. Returning false lets the view run its own touch
                    // handling.
                    if (mHSMediaPlayer != null && v == mHSMediaPlayer.getGLFisheyeView()) {
                        mGestureDetector.onTouchEvent(event);
                    }
                    return false;
                }
            });
            glFisheyeView.setSwipeListener(new OnSwipeListener() {
                @Override
                public void onSwipe(Direction direction) {
                    boolean leftSwipe = direction == Direction.Left;
                    boolean rightSwipe = direction == Direction.Right;
                    LogUtil.d("ReplayCloudFragment", "onSwipe " + direction);
                    // Four-eye is checked first, so a device matching several splicing checks is
                    // handled as four-eye. Three-zoom-four-scene devices always use the four-eye
                    // context.
                    if (isRealFourCam() || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                        mRealFourEyePlayContext.swipeEvent(leftSwipe, rightSwipe);
                    } else if (isRealThreeCam()) {
                        mRealThreeEyePlayContext.swipeEvent(leftSwipe, rightSwipe);
                    } else if (isRealDoubleMode()) {
                        mRealDoubleEyePlayContext.swipeEvent(leftSwipe, rightSwipe);
                    }
                }
            });
            // 小窗口切换事件
            glFisheyeView.setPicInPicClickListener(new OnPicInPicClickListener() {
                @Override
                public void onPicInPicClick(int index) {
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        if (isFourMode() || isThreeFourMode()) {
                            mRealFourEyePlayContext.landscapeClickPicInPic(index);
                        } else if (isTrebleMode()) {
                            if (isRealThreeCam()) {
                                mRealThreeEyePlayContext.landscapeClickPicInPic(index);
                            }
                        } else if (isRealDoubleMode()) {
                            mRealDoubleEyePlayContext.landscapeClickPicInPic(index);
                        } else if (isDoubleMode()) {
                            if (isThreeCam()) {
                                // Toggles 12 and 13 when pic-in-pic is open, and 16 and 18
                                // otherwise. Any other current value switches to 12 or 16.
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
                                mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                            }
                        }
                    }
                }
            });
            glFisheyeView.setClickListener(new OnCustomClickListener() {
                @Override
                public void onTouch(int index, int windowIndex) {
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        boolean isThreeZoomFour = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                        if (isRealThreeCam() && !isThreeZoomFour) {
                            // 横屏三镜头
                            mDoubleChannelMainWindowChn = windowIndex;
                            mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            if (windowIndex >= 0) {
                                updateThreeEyePlayerBorderVisible(windowIndex);
                            }
                        } else if (isRealFourCam() || isThreeZoomFour) {
                            // 横屏四镜头
                            mDoubleChannelMainWindowChn = windowIndex;
                            mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            if (windowIndex >= 0) {
                                updateFourEyePlayerBorderVisible(windowIndex);
                            }
                        }
                    }
                }

                @Override
                public void onClick(int index, int windowIndex) {
                    LogUtil.d("ReplayCloudFragment", "initPlayer -> onClick: " + index);
                }

                @Override
                public void onDoubleClick(int index, int windowIndex) {
                    LogUtil.d("ReplayCloudFragment", "initPlayer -> onDoubleClick: " + index);
                    if (isFourMode() || isThreeFourMode()) {
                        if (mIsPortrait) {
                            boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                            int fullScreenIndex = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                            mRealFourEyePlayContext.parsePortraitState(isFullScreen, fullScreenIndex);
                        } else {
                            mRealFourEyePlayContext.landscapeDoubleClick(windowIndex);
                        }
                    } else if (isTrebleMode()) {
                        if (isRealThreeCam()) {
                            if (mIsPortrait) {
                                boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                                int fullScreenIndex = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                                mRealThreeEyePlayContext.parsePortraitState(isFullScreen, fullScreenIndex);
                            } else {
                                mRealThreeEyePlayContext.landscapeDoubleClick(windowIndex);
                            }
                        }
                    } else if (isRealDoubleMode()) {
                        if (mIsPortrait) {
                            mRealDoubleEyePlayContext.portraitDoubleClick(windowIndex);
                        } else {
                            mRealDoubleEyePlayContext.landscapeDoubleClick(windowIndex);
                        }
                    } else if (isDoubleMode()) {
                        if (isThreeCam()) {
                            if (mIsPortrait) {
                                boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                                // In portrait, stretch is switched on when the view is not full
                                // screen and off when it is.
                                HSOpenGLESDisplayLibrary.GLYUVSetStretch(!isFullScreen);
                            }
                        }
                    }
                }
            });
            // ViewGroup.addView throws if the view still has a parent, so removeGLFisheyeView must
            // detach it before this runs again.
            binding.flPlayerContainer.addView(glFisheyeView);
            glFisheyeView.onResume();
        }
    }

    /**
     * Maps mCameraMode to a display mode and play mode: 1 gives 2/14, 3 gives 3/17, 4 gives 3/17,
     * 5 or 6 gives 6/18. Any other mode is panoramic when mCamType is non-zero, and plain (1/13)
     * otherwise.
     */
    private void initFisheyeViewMode(GLFisheyeView glFisheyeView, boolean keepState) {
        if (glFisheyeView != null) {
            if (mCameraMode == 1) {
                glFisheyeView.setDisplayMode(2);
                if (mRealDoubleEyePlayContext.isApply() && !keepState) {
                    mRealDoubleEyePlayContext.resumeCurState();
                }
                mPlayMode = 14;
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setStretch(false);
            } else if (mCameraMode == 3) {
                // With keepState, camera mode 3 keeps the current display mode and sub view type.
                // Otherwise splicing 7 selects sub view type 19 and every other value selects 10.
                if (!keepState) {
                    glFisheyeView.setDisplayMode(3);
                    if (mVideoSplicing == 7) {
                        mDoubleChannelModeType = 19;
                    } else {
                        mDoubleChannelModeType = 10;
                    }
                }
                mPlayMode = 17;
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setPositionON(2, true);
                glFisheyeView.setStretch(true);
            } else if (mCameraMode == 4) {
                glFisheyeView.setDisplayMode(3);
                if (mRealThreeEyePlayContext.isApply() && !keepState) {
                    mRealThreeEyePlayContext.resumeCurState();
                }
                mPlayMode = 17;
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setPositionON(2, true);
                glFisheyeView.setStretch(false);
            } else if (mCameraMode == 5 || mCameraMode == 6) {
                glFisheyeView.setDisplayMode(6);
                // Unlike modes 1 and 4, the four-eye state is resumed even when keepState is true.
                if (mRealFourEyePlayContext.isApply()) {
                    mRealFourEyePlayContext.resumeCurState();
                }
                mPlayMode = 18;
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setPositionON(2, true);
                glFisheyeView.setPositionON(3, true);
                glFisheyeView.setStretch(false);
            } else {
                if (mCamType != 0) {
                    glFisheyeView.setDisplayMode(5);
                    initModeStatus();
                } else {
                    glFisheyeView.setDisplayMode(1);
                    mPlayMode = 13;
                }
                glFisheyeView.setStretch(false);
            }
            // The saved pic-in-pic position is reapplied only when the state is kept.
            if (keepState) {
                glFisheyeView.setPicInPicPosition(mDoubleChannelPicInPicPos);
            }
            // Sub view type and play mode are applied last, after the mode-specific branches have
            // set them.
            glFisheyeView.setSubViewType(mDoubleChannelModeType);
            glFisheyeView.setMode(mPlayMode);
        }
    }

    /**
     * Takes the cam type from the first record only. The layout and fisheye mode are rebuilt only
     * when it differs from the current one. A null or empty list leaves everything unchanged.
     */
    private void refreshFisheyeViewMode() {
        if (mAllRecInfoList != null && mAllRecInfoList.size() > 0) {
            int camType = mAllRecInfoList.get(0).getDataBean().getCam_type();
            LogUtil.d("ReplayCloudFragment", "refreshFisheyeViewMode mCamType = " + mCamType + ", camType = " + camType);
            if (camType != mCamType) {
                mCamType = camType;
                mIsPanoDevice = mCamType != 0;
                initPlayerLayout();
                if (mHSMediaPlayer != null) {
                    initFisheyeViewMode(mHSMediaPlayer.getGLFisheyeView(), false);
                }
            }
        }
    }

    /**
     * Pauses rendering before detaching the view; it is the counterpart of the addView and
     * onResume in refreshGLFisheyeView.
     */
    public void removeGLFisheyeView() {
        LogUtil.d("ReplayCloudFragment", "removeGLFisheyeView");
        if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null && binding.flPlayerContainer != null) {
            mHSMediaPlayer.getGLFisheyeView().onPause();
            binding.flPlayerContainer.removeView(mHSMediaPlayer.getGLFisheyeView());
        }
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    public void setLoginHandle(LoginHandle loginHandle) {
        mLoginHandle = loginHandle;
    }

    public void setHSMediaPlayer(HSMediaPlayer hsMediaPlayer) {
        mHSMediaPlayer = hsMediaPlayer;
    }

    public void setDeviceID(int deviceID) {
        mDeviceID = deviceID;
    }

    public int getBindStatus() {
        return mBindStatus;
    }

    public void setBindStatus(int bindStatus) {
        mBindStatus = bindStatus;
    }

    public void setAction(int action) {
        mAction = action;
    }

    public void setActionInfo(PreviewRecentRecordingsAdapter.ItemInfo actionInfo) {
        mActionInfo = actionInfo;
    }

    private boolean isRealDoubleMode() {
        return mCameraMode == 1;
    }

    private boolean isDoubleMode() {
        return mCameraMode == 1 || mCameraMode == 3;
    }

    private boolean isTrebleMode() {
        return mCameraMode == 4;
    }

    private boolean isThreeFourMode() {
        return mCameraMode == 6;
    }

    private boolean isFourMode() {
        return mCameraMode == 5;
    }

    private boolean isThreeCam() {
        return mVideoSplicing == 7 || mVideoSplicing == 8;
    }

    private boolean isRealDoubleCam() {
        // && binds tighter than ||, so this means splicing 1..6, or mVsPos matching the double-eye
        // IOT check.
        return mVideoSplicing >= 1 && mVideoSplicing <= 6 || Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(mVsPos);
    }

    private boolean isRealThreeCam() {
        return Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(mVideoSplicing) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVsPos);
    }

    private boolean isRealFourCam() {
        // The same four-eye IOT check is applied to both mVsPos and mVideoSplicing.
        return Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mVsPos) || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mVideoSplicing);
    }

    private boolean isThreeBallDevice() {
        return Defines.isThreeBallDevice(mVideoSplicing);
    }

    /**
     * Cancels any pending countdown first, so at most one refresh timer is armed. Refreshes only
     * while the cloud replay tab is selected, mBindStatus is 20 and today's records are being
     * searched.
     */
    private void startRefreshRecDataByTimer(int refreshType) {
        cancelRefreshCountDownTimer();
        LogUtil.d("ReplayCloudFragment", "startRefreshRecDataByTimer refreshType = " + refreshType + ", mBindStatus = " + mBindStatus + ", mIsSearchTodayRec = " + mIsSearchTodayRec);
        if (mActivity.isReplayCloudTabSelected() && mBindStatus == 20 && mIsSearchTodayRec) {
            long currentRefreshInterval = System.currentTimeMillis() - lLastRefreshRecDataTime;
            // The default interval is 300000 ms (5 minutes). The customised interval is used only
            // when beta mode and the customised flag are both on.
            long millisInFuture = (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsCustomizedRefreshRecDataInterval)
                    ? GlobalConfiguration.sCustomizedRefreshRecDataInterval : 300000L;
            LogUtil.d("ReplayCloudFragment", "startRefreshRecDataByTimer currentRefreshInterval = " + currentRefreshInterval + ", refreshType = " + refreshType + ", millisInFuture = " + millisInFuture);
            // If the last refresh was 120000 ms ago, the countdown runs for 300000 - 120000 =
            // 180000 ms. If lLastRefreshRecDataTime is still 0, the elapsed time equals the
            // current epoch millis, so the refresh starts at once.
            if (currentRefreshInterval > millisInFuture) {
                startGetRecDataNew(refreshType);
            } else {
                if (mIsEnterOperation && refreshType == 1) {
                    showServiceDialog();
                }
                long countDownMillisInFuture = millisInFuture - currentRefreshInterval;
                startRefreshCountDownTimer(countDownMillisInFuture);
            }
        } else {
            LogUtil.e("ReplayCloudFragment", "startRefreshRecDataByTimer 不符合条件");
        }
    }

    /**
     * Does not cancel an earlier timer itself; it only replaces the reference. When a mini plan is
     * bound, no timer is armed, so automatic refresh stops here.
     */
    private void startRefreshCountDownTimer(long countDownMillisInFuture) {
        LogUtil.d("ReplayCloudFragment", "startRefreshCountDownTimer countDownMillisInFuture = " + countDownMillisInFuture);
        if (!GlobalDefines.isBindMiniPlan(mMiniPlanStatus)) {
            mRefreshCountDownTimer = new RefreshCountDownTimer(ReplayCloudFragment.this, countDownMillisInFuture, 1000L);
            mRefreshCountDownTimer.start();
        }
    }

    private void cancelRefreshCountDownTimer() {
        LogUtil.d("ReplayCloudFragment", "cancelRefreshCountDownTimer");
        if (mRefreshCountDownTimer != null) {
            mRefreshCountDownTimer.cancel();
            mRefreshCountDownTimer = null;
        }
    }

    /**
     * While download progress is being updated, the refresh is deferred by one full interval and
     * flagged for after the download. Otherwise it fetches at once with refresh type 2 and clears
     * that flag.
     */
    private void autoRefreshRecData() {
        LogUtil.d("ReplayCloudFragment", "autoRefreshRecData mIsUpdateDownloadProgress = " + mIsUpdateDownloadProgress);
        if (mActivity.isReplayCloudTabSelected()) {
            if (mIsUpdateDownloadProgress) {
                mIsNeedRefreshRecDataAfterDownload = true;
                startRefreshCountDownTimer((GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsCustomizedRefreshRecDataInterval)
                        ? GlobalConfiguration.sCustomizedRefreshRecDataInterval : 300000L);
            } else {
                mIsNeedRefreshRecDataAfterDownload = false;
                startGetRecDataNew(2);
            }
        } else {
            LogUtil.e("ReplayCloudFragment", "autoRefreshRecData is not in cloud replay!!");
        }
    }

    /**
     * 隐藏操作栏
     */
    private void hideOperationBar() {
        // 竖屏、底部布局未展开、操作栏可见且遮挡时间轴底部时
        if (mIsPortrait && !mIsExpandBottomLayout && binding.cvRecOperationBarLayout.getVisibility() == View.VISIBLE && isCoverTimeRulerBottom()) {
            // The slide animation is attached before the visibility change so the hide is
            // animated.
            binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示操作栏
     */
    private void showOperationBar() {
        // 竖屏、时间轴模式、非录像下载列表、操作栏不可见且不遮挡时间轴顶部时
        if (mIsPortrait && mIsTimeRulerMode && !mIsShowRecDownloadList && binding.cvRecOperationBarLayout.getVisibility() != View.VISIBLE && !isCoverTimeRulerTop()) {
            binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当前高度是否遮挡时间轴的底部
     */
    private boolean isCoverTimeRulerBottom() {
        LogUtil.d("ReplayCloudFragment", "isCoverTimeRulerBottom mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayTimeRulerBottomLayoutHeight = " + mOverlayTimeRulerBottomLayoutHeight);
        // The comparison is strict, so a layout height exactly equal to the overlay height does
        // not count as covering.
        return mCurrentBottomExpandLayoutHeight < mOverlayTimeRulerBottomLayoutHeight;
    }

    /**
     * 当前高度是否遮挡时间轴的顶部
     */
    private boolean isCoverTimeRulerTop() {
        LogUtil.d("ReplayCloudFragment", "isCoverTimeRulerTop mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayTimeRulerTopLayoutHeight = " + mOverlayTimeRulerTopLayoutHeight);
        return mCurrentBottomExpandLayoutHeight < mOverlayTimeRulerTopLayoutHeight;
    }

    /**
     * 当前高度是否遮挡事件分组的第一行
     */
    private boolean isCoverEventGroupFirstRow() {
        LogUtil.d("ReplayCloudFragment", "isCoverEventGroupFirstRow mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayEventGroupFirstRowLayoutHeight = " + mOverlayEventGroupFirstRowLayoutHeight);
        return mCurrentBottomExpandLayoutHeight < mOverlayEventGroupFirstRowLayoutHeight;
    }

    /**
     * 双通道设备状态回调
     */
    @NonNull
    private RealDoubleEyePlayContext.OnStateChange getOnRealDoubleEyeStateChange() {
        return new RealDoubleEyePlayContext.OnStateChange(){

            @Override
            public void onStateChange(RealDoubleEyePlayContext.RealDoubleStateTag oldStateTag, RealDoubleEyePlayContext.RealDoubleStateTag tag, @Nullable final RealDoubleEyeContextInfo newInfo) {
                LogUtil.d("ReplayCloudFragment", "getOnDoubleChannelStateChange onStateChange [" + oldStateTag + "] -> [" + tag + "]  newInfo:" + newInfo +
                " mIsOnPause:" + mIsOnPause + " callForm=" + LogUtil.getCallStackTraceInfo());
                // State changes that arrive while paused are dropped entirely, including a move to
                // TagUnknown, so the visible-state flag and the player keep whatever they last
                // had.
                if (mIsOnPause) {
                    return;
                }

                // Returning here for TagUnknown keeps the @Nullable newInfo from being read below.
                // Leaving the context clears the applied flag and touches nothing else.
                if (tag == RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {
                    mDoubleCamTvVisibleState.setApplyDoubleEyeContext(false);
                    return;
                } else if (oldStateTag == RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {
                    //设置画中画坐标
                    mDoubleCamTvVisibleState.setApplyDoubleEyeContext(true);
                    // On the first known state after TagUnknown, the stored picture-in-picture
                    // position is reapplied, once per entry into the context.
                    setPicInPicOriginPos();
                }

                updatePlayerMainWinChn(newInfo.getDoubleChannelMainWindowChn());
                updatePlayerSubViewType(newInfo.getDoubleChannelModeType());

                //双通道为横屏时保存
                if (!tag.tagIsPortrait) {
                    //双通道横屏保存最后设置画面展示类型
                   if (oldStateTag != RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {
                       // The landscape display mode is saved only when the previous state was
                       // known. The first state after entering the context therefore never
                       // overwrites the saved preference.
                       updateDoubleChannelLandscapeDisplayMode(tag);
                   }
                }

                //画中画开启状态
                mIsOpenPicInPic = RealDoubleEyePlayContext.isPicInPicState(tag);
                //请求不同的设备状态UI
                updateRelateUI(tag);
            }

            private void setPicInPicOriginPos() {
                SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
                String key = "key_double_channel_pic_in_pic_pos_" + mRealDoubleEyePlayContext.getDeviceId();
                if (sp != null) {
                    // Positions are stored per device id. When none is stored yet, 6 is used. A
                    // null preferences object leaves the position field and the player unchanged.
                    int pos = sp.getInt(key, 6);
                    mDoubleChannelPicInPicPos = pos;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(pos);
                    }
                }
            }

            /**
             * 更新主通道
             * @param mainWinChn 主窗口
             */
            private void updatePlayerMainWinChn(int mainWinChn) {
                // A negative channel is ignored and the current one kept. An unchanged channel
                // skips the zoom reset, so the user's zoom survives repeated states.
                if ((mainWinChn >= 0) && (mainWinChn != mDoubleChannelMainWindowChn)) {
                    mDoubleChannelMainWindowChn = mainWinChn;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        resetZoomView();
                    }
                }
            }

            private void updatePlayerSubViewType(int newSubViewType) {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(newSubViewType);
                    // Zoom is reset only when the split mode actually changes. The new type is
                    // always applied to the view.
                    if (newSubViewType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                // The mode is recorded even without a player, so the next comparison uses the
                // latest value.
                mDoubleChannelModeType = newSubViewType;
            }

            /**
             * 设置画面展示状态
             */
            private void updateDoubleChannelLandscapeDisplayMode(RealDoubleEyePlayContext.RealDoubleStateTag tag) {
                // Picture-in-picture display maps to 2 and every other landscape mode to 1.
                int newDisplayMode = (RealDoubleEyePlayContext.isPicInPicDisplayMode(tag)) ?
                    2 : 1;

                // Preferences are written only when the mode changes, which avoids a write on
                // every state callback.
                if (newDisplayMode != mDoubleChannelDisplayMode) {
                    mDoubleChannelDisplayMode = newDisplayMode;
                    SPUtil.getAppSharePreferences(mActivity).edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
                }
            }

            /**
             * 双通道更新UI
             * @param tag 状态标识
             */
            private void updateRelateUI(RealDoubleEyePlayContext.RealDoubleStateTag tag) {
                //进行UI操作
                if (tag.tagIsPortrait) {
                    // Portrait shows none of the full-screen display controls.
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                    binding.ivSwitchFull.setVisibility(View.GONE);
                    binding.ivPictureCtrlFull.setVisibility(View.GONE);
                } else {
                    if (RealDoubleEyePlayContext.isSeparateDisplayMode(tag)) {
                        //单独画面
                        binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_picture_in_picture);
                    } else {
                        //同时画面
                        binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_double_picture);
                    }
                    binding.ivGunBallDisplayModeFull.setVisibility(View.VISIBLE);

                    //1.2联动按钮可见
                    if (RealDoubleEyePlayContext.isSeparateDisplayMode(tag)) {
                        // In separate display mode these buttons use INVISIBLE rather than GONE,
                        // so the bar keeps its layout width.
                        binding.ivPictureCtrlFull.setVisibility(View.INVISIBLE);
                        binding.ivSwitchFull.setVisibility(View.INVISIBLE);
                    } else {
                        binding.ivPictureCtrlFull.setVisibility(View.VISIBLE);
                        binding.ivSwitchFull.setVisibility(View.VISIBLE);
                    }
                }

                updateDoubleCamLabel(tag);

                //隐藏其他通道真实名称，显示此时画面名称
                binding.screenNameView.setSelectedViewerWnd(mDoubleChannelMainWindowChn);
                // && binds tighter than ||, so a device that is not a splice double channel takes
                // this branch even when mDeviceInfo or its ability is null.
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice() || !mIsDevSpliceDoubleChannel) {
                    // A single view shows the screen name. Multiple views collapse and hide it and
                    // show the multi-camera labels only if the user has them enabled.
                    if (RealDoubleEyePlayContext.isSingleTag(tag)) {
                        mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
                        binding.screenNameView.setVisibility(View.VISIBLE);
                    } else {
                        binding.screenNameView.collapse(false);
                        binding.screenNameView.setVisibility(View.GONE);
                        mLayoutMultiCamLabelRoot.setVisibility(mIsMultiCamLabelVisible ? View.VISIBLE : View.GONE);
                    }
                } else {
                    binding.screenNameView.setVisibility(View.GONE);
                    mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
                }
            }

            /**
             * 重置
             */
            private void resetZoomView() {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().resetZoomView();
                }
            }

            /**
             * 正对不同状态刷新文本控件
             */
            private void updateDoubleCamLabel(RealDoubleEyePlayContext.RealDoubleStateTag tag) {
                // List index i is passed as the label index. Hidden labels use INVISIBLE so the
                // remaining labels keep their positions.
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean visible = RealDoubleEyePlayContext.getDoubleCamTextViewVisible(tag, i);
                    mTvMultiCamLabelList.get(i).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }

            }
        };
    }

    /**
     * 三通道设备状态状态变化回调
     */
    @NonNull
    private RealThreeEyePlayContext.OnStateChange getOnRealThreeEyeStateChange() {
        return new RealThreeEyePlayContext.OnStateChange() {
            @Override
            public void onStateChange(RealThreeEyePlayContext.RealThreeStateTag oldStateTag, RealThreeEyePlayContext.RealThreeStateTag tag, @Nullable RealThreeEyeContextInfo newInfo) {
                int newSubViewType = newInfo.getDoubleChannelModeType();
                int oldMainViewType = newInfo.getDoubleChannelMainWindowChn();

                LogUtil.d("ReplayCloudFragment", "getOnRealThreeEyeStateChange onStateChange [" + oldStateTag + "] -> [" + tag + "]  newInfo:" + newInfo + " mIsOnPause:" + mIsOnPause);
                if (mIsOnPause) {
                    return;
                }
                if (tag == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown) {
                    mThreeCamTvVisibleState.setApplyThreeEyeContext(false);
                    return;
                } else if (oldStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown){
                    mThreeCamTvVisibleState.setApplyThreeEyeContext(true);
                    setPicInPicOriginPos();
                }

                // The main channel must be updated first, because the border update reads
                // mDoubleChannelMainWindowChn.
                updatePlayerMainWinChn(tag, oldMainViewType);
                updateThreeEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                updatePlayerSubViewType(newSubViewType);
                handlePlayerPortraitDoubleClick(tag);

                //画中画状态更新
                mIsOpenPicInPic = RealThreeEyePlayContext.isPicInPicState(tag);
                updateRelateUI(tag);
            }

            /**
             * 更新主视角
             */
            private void updatePlayerMainWinChn(RealThreeEyePlayContext.RealThreeStateTag tag, int oldMainViewType) {
                // A negative channel means the main window was not specified, so it is chosen from
                // the current state. In the merge state only channel 1 or 2 is allowed. For
                // example, with current main 0, input -1 and TagLandscapeTwoMergeState, the result
                // is 1.
                int newMainViewType = oldMainViewType;
                //未指定主窗口时按当前状态决定
                if (oldMainViewType < 0) {
                    if (tag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState && (mDoubleChannelMainWindowChn != 1 && mDoubleChannelMainWindowChn != 2)) {
                        //合并状态主视角只能为1或2
                        newMainViewType = 1;
                    } else {
                        newMainViewType = mDoubleChannelMainWindowChn;
                    }
                }

                if (newMainViewType != mDoubleChannelMainWindowChn) {
                    mDoubleChannelMainWindowChn = newMainViewType;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        //重置
                        resetZoomView();
                        // Unlike the two-channel path, a main-channel change here also rescales
                        // after the zoom reset.
                        mHSMediaPlayer.getGLFisheyeView().updateScale();
                    }
                }
            }

            /**
             * 设置画面呈现分区模式
             * @param newSubViewType 模式
             */
            private void updatePlayerSubViewType(int newSubViewType) {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(newSubViewType);
                    if (newSubViewType != mDoubleChannelModeType){
                        resetZoomView();
                    }
                }
                // The type is recorded even when no player view exists, so the next change check
                // compares against it.
                mDoubleChannelModeType = newSubViewType;
            }

            /**
             * 竖屏单画面状态时设置对应画面全屏
             */
            private void handlePlayerPortraitDoubleClick(RealThreeEyePlayContext.RealThreeStateTag tag) {
                //分区模式
                switch (tag) {
                    // Each portrait single state puts the matching channel 0 to 2 into full screen
                    // and clears zoom. Every other state turns full screen off.
                    case TagPortraitSingle0State:
                        HSDisplayViewContext.setFullScreen(true, 0);
                        resetZoomView();
                        break;
                    case TagPortraitSingle1State:
                        HSDisplayViewContext.setFullScreen(true, 1);
                        resetZoomView();
                        break;
                    case TagPortraitSingle2State:
                        HSDisplayViewContext.setFullScreen(true, 2);
                        resetZoomView();
                        break;
                    default:
                        HSDisplayViewContext.setFullScreen(false, 0);
                        break;
                }
            }

            /**
             * 请求UI变换
             */
            private void updateRelateUI(RealThreeEyePlayContext.RealThreeStateTag tag) {
                boolean isOpenPip = false;
                //进行UI操作
                if (!tag.tagIsPortrait) {
                    // Only landscape touches these buttons, and portrait leaves their last
                    // visibility as it was. The switch button is hidden only when
                    // picture-in-picture is off and the state is neither the merge state nor the
                    // one-view state.
                    binding.ivPictureCtrlFull.setVisibility(View.VISIBLE);
                    //非画中画且非合并、单画面状态时切换按钮不可见
                    isOpenPip = (!mIsOpenPicInPic) && (tag != RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState) && (tag != RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeOneState);
                    binding.ivSwitchFull.setVisibility(isOpenPip ? View.INVISIBLE : View.VISIBLE);
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                }
                updateThreeCamLabel(tag);

                //更新隐藏label
                binding.screenNameView.setSelectedViewerWnd(mDoubleChannelMainWindowChn);

                // A single view on a non-splice device shows the screen name view. Every other
                // case shows the multi-camera labels instead, subject to mIsMultiCamLabelVisible.
                if (RealThreeEyePlayContext.isSingleTag2(tag) && !mIsDevSpliceDoubleChannel) {
                    mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
                    binding.screenNameView.setVisibility(View.VISIBLE);
                } else {
                    binding.screenNameView.collapse(false);
                    binding.screenNameView.setVisibility(View.GONE);
                    mLayoutMultiCamLabelRoot.setVisibility(mIsMultiCamLabelVisible ? View.VISIBLE : View.GONE);
                }
            }

            /**
             * 重置放大后拖动画面
             */
            private void resetZoomView() {
                if (mHSMediaPlayer != null) {
                    if (mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().resetZoomView();
                    }
                }
            }

            private void updateThreeCamLabel(RealThreeEyePlayContext.RealThreeStateTag tag) {
                for (int i=0; i< mTvMultiCamLabelList.size(); i++){
                    boolean visible = RealThreeEyePlayContext.getThreeCamTextViewVisible(tag, i);
                    mTvMultiCamLabelList.get(i).setVisibility(visible? View.VISIBLE: View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }
            }

            private void setPicInPicOriginPos() {
                SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
                // This uses the same key prefix as the two-channel callback, so both share one
                // stored position per device id.
                String key = "key_double_channel_pic_in_pic_pos_" + mRealThreeEyePlayContext.getDeviceId();
                if (sp != null) {
                    int pos = sp.getInt(key, 6);
                    mDoubleChannelPicInPicPos = pos;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(pos);
                    }
                }
            }
        };
    }

    public long getCloudQueryGeneration() {
        return mCloudQueryGeneration;
    }

    public long getCloudEntryGeneration() {
        return mCloudEntryGeneration;
    }

    /**
     * This requires both the entry generation and the full query currency check, so either kind of
     * invalidation rejects the result.
     */
    public boolean isCloudEntryCurrent(long expectedEntryGeneration, int deviceId) {
        return expectedEntryGeneration == mCloudEntryGeneration
                && isCloudQueryCurrent(mCloudQueryGeneration, deviceId);
    }

    /**
     * A query result is current only if it matches the query generation, the device, the
     * logged-in user and app mode, and the cloud replay tab is still selected.
     */
    public boolean isCloudQueryCurrent(long expectedGeneration, int expectedDeviceId) {
        // A null binding means the view is gone, so results arriving after the view is destroyed
        // are rejected here.
        return expectedGeneration == mCloudQueryGeneration
                && binding != null
                && mDeviceInfo != null
                && mDeviceInfo.getnDevID() == expectedDeviceId
                && mActivity.isReplayCloudTabSelected()
                && mCloudQueryUserId == GlobalDefines.sLoginUserId
                && mCloudQueryAppMode == GlobalDefines.sAPPMode;
    }

    private void invalidateCloudQuery() {
        // Bumping the generation makes every pending timezone callback, loading-dialog cancel and
        // stamped message fail isCloudQueryCurrent, so late results are dropped.
        mCloudQueryGeneration++;
        // The user and app mode are saved with the generation, so a later login or mode switch
        // also makes results from this query stale.
        mCloudQueryUserId = GlobalDefines.sLoginUserId;
        mCloudQueryAppMode = GlobalDefines.sAPPMode;
        mIsSearchingRecData = false;
        cancelRefreshCountDownTimer();
        if (mTimezoneRequest != null) {
            mTimezoneRequest.cancel();
            mTimezoneRequest = null;
        }
    }

    private void requestCloudTimezone(boolean showLoading, Runnable runnable) {
        // When this returns early, the runnable is never run and no loading dialog is shown.
        if (binding == null
                || mDeviceInfo == null
                || !mActivity.isReplayCloudTabSelected()) {
            return;
        }
        // These are captured before the async load because the callbacks must compare against the
        // query that started them, not the one current when they fire.
        final long generation = mCloudQueryGeneration;
        final int deviceId = mDeviceInfo.getnDevID();
        mIsSearchingRecData = true;
        if (showLoading && !mIsShowReplayGuide) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // A cancel from an older dialog must not invalidate a newer query, so it is
                    // ignored once stale.
                    if (!isCloudQueryCurrent(generation, deviceId)) {
                        return;
                    }
                    invalidateCloudQuery();
                    changeViewEnable(true);
                }
            });
        }
        // The login handle is passed only when its result is 256; any other handle is replaced by
        // null.
        LoginHandle loginHandle = mLoginHandle != null
                && mLoginHandle.getnResult() == 256
                ? mLoginHandle : null;
        mTimezoneRequest = DeviceTimezoneRepository.getInstance(mActivity)
                .load(mDeviceInfo, loginHandle, result -> mBaseFragmentHandler.post(() -> {
                    if (!isCloudQueryCurrent(generation, deviceId)) {
                        return;
                    }
                    mTimezoneRequest = null;
                    mIsSearchingRecData = false;
                    ReplayTimeContext nextContext = ReplayTimeContext.resolve(
                            result.hasValue() ? result.getValue() : null,
                            TimeZone.getDefault());
                    // A timezone change is only detected for the same device. On a device switch
                    // the old context belongs to another device and is not compared.
                    boolean sameDevice = mTimezoneDeviceId == deviceId;
                    boolean timezoneChanged = sameDevice
                            && !mReplayTimeContext.getTimeZone().hasSameRules(nextContext.getTimeZone());
                    // The previous date is split into fields with the old context before it is
                    // replaced. The same calendar day is then rebuilt in the new zone, rather than
                    // keeping the same instant, which could fall on another day.
                    ReplayTimeContext.DateFields previous = mDate != null
                            ? mReplayTimeContext.getDateFields(mDate) : null;
                    // Playback, seekbar and list were laid out in the old zone, so they are
                    // cleared before the context switches.
                    if (timezoneChanged) {
                        stopReplay();
                        resetSeekbarProgress();
                        resetRecList();
                    }
                    // A new device drops the chosen date, so the search falls back to today in the
                    // device's zone.
                    if (!sameDevice) {
                        mHasSelectedReplayDate = false;
                    }
                    mReplayTimeContext = nextContext;
                    mTimezoneDeviceId = deviceId;
                    mTimezoneReady = true;
                    Date searchDate = mHasSelectedReplayDate && previous != null
                            ? nextContext.date(previous.getYear(), previous.getMonthOneBased(),
                            previous.getDayOfMonth())
                            : nextContext.today(System.currentTimeMillis());
                    setSearchRecFileDate(searchDate, mStartPeriod, mEndPeriod);
                    if (mCalendarWithPeriodDialog != null) {
                        mCalendarWithPeriodDialog.setTimeZone(nextContext.getTimeZone());
                        mCalendarWithPeriodDialog.updateCalendarSilently(searchDate);
                    }
                    // This dismisses whenever showLoading is set, even though the dialog was
                    // skipped while the replay guide showed.
                    if (showLoading) {
                        mActivity.dismissLoadingDialog();
                    }
                    // The runnable runs only after mReplayTimeContext, mDate and the calendar
                    // reflect the new zone.
                    runnable.run();
                    // The list is re-queried only when the zone changed and the runnable did not
                    // start a search itself. It also requires that nothing is waiting on cloud
                    // service and that the bind status is 20.
                    if (timezoneChanged && !mIsSearchingRecData && !mAwaitingCloudService
                            && mBindStatus == 20) {
                        startGetCurrentSelectedDayRecFile(mDate, mStartPeriod, mEndPeriod);
                    }
                    updateCloudTimezoneUi();
                }));
    }

    @Override
    public void sendMsg(int msgWhat, int msgArg1, int msgArg2) {
        // Cloud query messages go through the bundle path so they carry the generation. Other
        // messages keep the base behaviour.
        if (isCloudQueryMessage(msgWhat)) {
            sendMsgWithBundle(msgWhat, msgArg1, msgArg2, new Bundle());
        } else {
            super.sendMsg(msgWhat, msgArg1, msgArg2);
        }
    }

    @Override
    public void sendMsgWithBundle(int msgWhat, int msgArg1, int msgArg2, Bundle bundle) {
        if (isCloudQueryMessage(msgWhat)) {
            // The stamp is the generation at send time, so a handler can compare it with
            // isCloudQueryCurrent when the message is processed.
            bundle.putLong("cloud_query_generation", mCloudQueryGeneration);
        }
        super.sendMsgWithBundle(msgWhat, msgArg1, msgArg2, bundle);
    }

    private String getReplayTimezoneLabel() {
        return mReplayTimeContext.getTimezoneLabelIfDifferent(
                TimeZone.getDefault(), System.currentTimeMillis());
    }

    private String timezonePeriodTitle(String baseTitle, UCloudRecFileInfo recInfo) {
        return CloudReplayTimeUtils.periodTitle(
                baseTitle, recInfo, mReplayTimeContext, TimeZone.getDefault(),
                System.currentTimeMillis());
    }

    private void updateAiTimezoneLabel(AiTagInfo aiTagInfo, UCloudRecFileInfo recInfo) {
        ReplayTimeContext recordContext = CloudReplayTimeUtils.recordContext(recInfo,
                mReplayTimeContext);
        String hour = recordContext.formatUtc("HH", aiTagInfo.getAiTimestamp());
        // "HH" yields 00..23, so the plain index is the hour of the record's local day.
        int index = Integer.parseInt(hour);
        // A record with its own timezone gets a separate index range per offset and DST
        aiTagInfo.setPeriodIndex(recordContext != mReplayTimeContext
                ? index + (((recInfo.getTimeZoneOffset() / 60000 + 720) * 3 + recInfo.getDst()) * 24 + 24)
                : index);
        aiTagInfo.setPeriodTitle(
                timezonePeriodTitle(hour + ":00", recInfo));
        aiTagInfo.setAiTime(recordContext.formatUtc("HH:mm", aiTagInfo.getAiTimestamp()));
    }

    private RealFourEyePlayContext.OnStateChange getOnRealFourEyeStateChange() {
        return new RealFourEyePlayContext.OnStateChange() {
            @Override
            public void onStateChange(RealFourEyePlayContext.RealFourStateTag oldStateTag, RealFourEyePlayContext.RealFourStateTag newStateTag
                    , RealFourEyeContextInfo newInfo) {
                int doubleChannelModeType = newInfo.getDoubleChannelModeType();
                int doubleChannelMainWindowChn = newInfo.getDoubleChannelMainWindowChn();
                LogUtil.d("ReplayCloudFragment", "getOnRealFourEyeStateChange onStateChange [" + oldStateTag + "] -> [" + newStateTag + "]  newInfo:" + newInfo + " mIsOnPause:" + mIsOnPause);
                // State changes while paused are ignored entirely, including a switch to
                // TagUnknown.
                if (mIsOnPause) return;
                // TagUnknown turns the four-eye context off, and no window, layout or label update
                // follows.
                if (newStateTag == RealFourEyePlayContext.RealFourStateTag.TagUnknown) {
                    mFourCamTvVisibleState.setApplyFourEyeContext(false);
                    return;
                }
                // Leaving TagUnknown re-applies the saved picture-in-picture position before the
                // layout is updated.
                if (oldStateTag == RealFourEyePlayContext.RealFourStateTag.TagUnknown) {
                    mFourCamTvVisibleState.setApplyFourEyeContext(true);
                    setPicInPicOriginPos();
                }
                updatePlayerMainWinChn(newStateTag, doubleChannelMainWindowChn);
                // This passes the field rather than the new value, because updatePlayerMainWinChn
                // has already replaced any negative channel.
                updateFourEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                updatePlayerSubViewType(doubleChannelModeType);
                handlePlayerPortraitDoubleClick(newStateTag);
                mIsOpenPicInPic = RealFourEyePlayContext.isPicInPicState(newStateTag);
                updateRelateUI(newStateTag);
            }


            private void updatePlayerMainWinChn(RealFourEyePlayContext.RealFourStateTag newStateTag, int doubleChannelMainWindowChn) {
                int mCurMainWindowChn = mDoubleChannelMainWindowChn;
                // A negative channel from the state means "unchanged", so the current main window
                // is kept.
                if (doubleChannelMainWindowChn < 0) {
                    doubleChannelMainWindowChn = mCurMainWindowChn;
                }
                // The view update and zoom reset happen only on a real change. The field is still
                // updated when no fisheye view exists.
                if (doubleChannelMainWindowChn != mDoubleChannelMainWindowChn) {
                    mDoubleChannelMainWindowChn = doubleChannelMainWindowChn;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        resetZoomView();
                        mHSMediaPlayer.getGLFisheyeView().updateScale();
                    }
                }
            }

            private void updatePlayerSubViewType(int doubleChannelModeType) {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setFourPortraitGridType(0);
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(doubleChannelModeType);
                    // The sub-view type is always re-applied, but zoom is reset only when the mode
                    // type differs. The field is stored even without a view.
                    if (doubleChannelModeType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                mDoubleChannelModeType = doubleChannelModeType;
            }


            private void handlePlayerPortraitDoubleClick(RealFourEyePlayContext.RealFourStateTag newStateTag) {
                // Each portrait single state shows its channel 0..3 full screen. Any other state
                // leaves full screen.
                switch (newStateTag) {
                    case TagPortraitSingle0State:
                        HSDisplayViewContext.setFullScreen(true, 0);
                        resetZoomView();
                        break;
                    case TagPortraitSingle1State:
                        HSDisplayViewContext.setFullScreen(true, 1);
                        resetZoomView();
                        break;
                    case TagPortraitSingle2State:
                        HSDisplayViewContext.setFullScreen(true, 2);
                        resetZoomView();
                        break;
                    case TagPortraitSingle3State:
                        HSDisplayViewContext.setFullScreen(true, 3);
                        resetZoomView();
                        break;
                    default:
                        HSDisplayViewContext.setFullScreen(false, 0);
                        break;

                }
            }

            private void updateRelateUI(RealFourEyePlayContext.RealFourStateTag newStateTag) {
                // Landscape states force this button set, and portrait states leave these buttons
                // untouched here.
                if (!newStateTag.tagIsPortrait) {
                    binding.ivAdjustFull.setVisibility(View.INVISIBLE);
                    binding.ivPictureCtrlFull.setVisibility(View.VISIBLE);
                    binding.ivSwitchFull.setVisibility(View.INVISIBLE);
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                }
                updateFourCamLabel(newStateTag);
                binding.screenNameView.setSelectedViewerWnd(mDoubleChannelMainWindowChn);
                // A single-window state uses the screen name view instead of the per-camera
                // labels. Multi-window states collapse it and follow mIsMultiCamLabelVisible.
                if (RealFourEyePlayContext.isSingleTag(newStateTag)) {
                    mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
                    binding.screenNameView.setVisibility(View.VISIBLE);

                } else {
                    binding.screenNameView.collapse(false);
                    binding.screenNameView.setVisibility(View.GONE);
                    mLayoutMultiCamLabelRoot.setVisibility(mIsMultiCamLabelVisible ? View.VISIBLE : View.GONE);
                }
            }

            private void resetZoomView() {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().resetZoomView();
                }
            }

            private void updateFourCamLabel(RealFourEyePlayContext.RealFourStateTag newStateTag) {
                // Labels beyond the list size get no visibility update.
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean tagVisible = RealFourEyePlayContext.getFourCamTextViewVisible(newStateTag, i);
                    mTvMultiCamLabelList.get(i).setVisibility(tagVisible ? View.VISIBLE : View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }

            }

            private void setPicInPicOriginPos() {
                SharedPreferences appSharePreferences = SPUtil.getAppSharePreferences(mActivity);
                // The position is stored per device. Without a saved value it defaults to 8, and
                // nothing is applied when the preferences are null.
                String KEY_PIC_IN_PIC_POS = "key_double_channel_pic_in_pic_pos_" + mRealFourEyePlayContext.getDeviceId();
                if (appSharePreferences != null) {
                    int originPos = appSharePreferences.getInt(KEY_PIC_IN_PIC_POS, 8);
                    mDoubleChannelPicInPicPos = originPos;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(originPos);
                    }
                }
            }
        };
    }

    /**
     * 根据实际情况隐藏或显示切换通道和切换画面模式按钮
     */
    private void checkShouldShowGunBallButtons() {
        // These buttons only appear in double mode in landscape. Otherwise all three are removed
        // from layout.
        if (isDoubleMode() && !mIsPortrait) {
            if (mDoubleChannelDisplayMode == 1) {//切换画面：画中画
                binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_picture_in_picture);
            } else {//切换画面：双画面
                binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_double_picture);
            }
            // Three-camera devices never show the display mode button.
            binding.ivGunBallDisplayModeFull.setVisibility(isThreeCam() || isRealThreeCam() ? View.GONE : View.VISIBLE);
            // Camera mode 1 shows the buttons only in display mode 2; otherwise only camera modes 3 and 4 show them
            boolean shouldShowGunBallButtons = mCameraMode == 1 ?
                    mDoubleChannelDisplayMode == 2
                    : mCameraMode == 3 || mCameraMode == 4;

            LogUtil.d("ReplayCloudFragment", "checkShouldShowGunBallButtons mDoubleChannelDisplayMode:" + mDoubleChannelDisplayMode + " mIsOpenPicInPic:" + mIsOpenPicInPic + " videoSplicing:" + mVideoSplicing + " mCameraMode:" + mCameraMode + " shouldShowGunBallButtons:" + shouldShowGunBallButtons);
            if (shouldShowGunBallButtons) {
                binding.ivSwitchFull.setVisibility(View.VISIBLE);
                binding.ivPictureCtrlFull.setVisibility(View.VISIBLE);
            } else {
                binding.ivSwitchFull.setVisibility(View.INVISIBLE);
                binding.ivPictureCtrlFull.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ivSwitchFull.setVisibility(View.GONE);
            binding.ivPictureCtrlFull.setVisibility(View.GONE);
        }
    }

    /**
     * 更新三目对应窗口的边框显示
     */
    private void updateThreeEyePlayerBorderVisible(int chn) {
        if (mHSMediaPlayer == null || mHSMediaPlayer.getGLFisheyeView() == null) {
            return;
        }
        // Channel -1 means no border, and it is also forced when the three-eye context is not
        // applied.
        if (!mRealThreeEyePlayContext.isApply() || chn == -1) {
            mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            return;
        }
        // Borders are only drawn for three-ball splicing. Other splicing values clear them.
        if (!Defines.isThreeBallDevice(mRealThreeEyePlayContext.getVideoSplicing())) {
            mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            return;
        }
        RealThreeEyePlayContext.RealThreeStateTag curStateTag = mRealThreeEyePlayContext.getCurStateTag();
        LogUtil.d("ReplayCloudFragment", "updateThreeEyePlayerBorderVisible channel[" + chn + "]");
        // Only these layouts draw a border on the selected channel.
        switch (curStateTag) {
            case TagPortraitVerticalThreeWithThumbState:
            case TagPortraitVerticalThreeState:
            case TagLandscapeTwoMergeState:
            case TagLandscapeTwoMergeWithPicInPicState:
            case TagPortraitPinState:
            case TagPortraitReversePinState:
                mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(chn);
                break;
            default:
                mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
                break;

        }
    }

    /**
     * 更新四目对应窗口的边框显示
     */
    private void updateFourEyePlayerBorderVisible(int chn) {
        if (mHSMediaPlayer == null || mHSMediaPlayer.getGLFisheyeView() == null) {
            return;
        }
        if (!mRealFourEyePlayContext.isApply() || chn == -1) {
            mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            return;
        }

        RealFourEyePlayContext.RealFourStateTag curStateTag = mRealFourEyePlayContext.getCurStateTag();
        LogUtil.d("ReplayCloudFragment", "updateFourEyePlayerBorderVisible channel[" + chn + "], curStateTag=" + curStateTag);
        // Only the grid and vertical-four layouts draw a border on the selected channel.
        switch (curStateTag) {
            case TagPortraitGridState:
            case TagPortraitVerticalFourState:
            case TagLandscapeGridState:
                mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(chn);
                break;
            default:
                mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
                break;

        }
    }

    /**
     * Re-labels period titles and AI tag entries for the current timezone. Tags whose period index
     * is out of range are left as they are.
     */
    private void updateCloudTimezoneUi() {
        if (binding == null) {
            return;
        }
        String timezoneLabel = getReplayTimezoneLabel();
        if (mCalendarWithPeriodDialog != null) {
            mCalendarWithPeriodDialog.setTimezoneLabel(timezoneLabel);
        }
        if (mAllRecInfoList != null) {
            for (UCloudRecFileInfo info : mAllRecInfoList) {
                info.setPeriodTitle(timezonePeriodTitle(info.getPeriodTitle(), info));
            }
        }
        if (mAiDetectionRecInfoList != null && mPeriodRecInfoList != null) {
            for (AiTagInfo info : mAiDetectionRecInfoList) {
                int index = info.getPeriodListIndex();
                if (index >= 0 && index < mPeriodRecInfoList.size()) {
                    updateAiTimezoneLabel(info, mPeriodRecInfoList.get(index));
                }
            }
        }
        notifyAdapter();
        updateCloudTimezoneNotice();
    }

    private void updateCloudTimezoneNotice() {
        if (binding == null) {
            return;
        }
        String timezoneLabel = getReplayTimezoneLabel();
        String closedKey = SPUtil.getReplayTimezoneNoticeClosedKey(mTimezoneDeviceId);
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
        // The notice needs bind status 20, portrait, no download list, and none of the blocking
        // bottom layouts. It also stays hidden while a cloud entry is applied or the cloud service
        // is awaited. With a mini plan it shows only outside time ruler mode.
        boolean canShowNotice = !mApplyingCloudEntry
                && !mAwaitingCloudService
                && mBindStatus == 20
                && mIsPortrait
                && !mIsShowRecDownloadList
                && (!GlobalDefines.isBindMiniPlan(mMiniPlanStatus) || !mIsTimeRulerMode)
                && binding.clBottomExpandLayout.getVisibility() == View.VISIBLE
                && binding.clCloudRecordBottomLayout.getVisibility() != View.VISIBLE
                && binding.clCheckStatusFailureBottomLayout.getVisibility() != View.VISIBLE
                && binding.viewRestrict4g.getVisibility() != View.VISIBLE;
        // It also needs a known timezone, the cloud tab selected, a non-empty label, and no
        // earlier close for this device.
        boolean shouldShowNotice = mTimezoneReady
                && canShowNotice
                && mActivity.isReplayCloudTabSelected()
                && !timezoneLabel.isEmpty()
                && !sharedPreferences.getBoolean(closedKey, false);
        binding.clCloudTimezoneNotice.setVisibility(shouldShowNotice ? View.VISIBLE : View.GONE);
        if (shouldShowNotice) {
            // This method only ever sets the flag to true; hiding the notice later does not clear
            // it.
            mSuppressCloudReplayPromotions = true;
            binding.llUnlockOfficialPlanTipsLayout.setVisibility(View.GONE);
            binding.tvCloudTimezoneNotice.setText(getString(R.string.replay_timezone_notice, timezoneLabel));
        }
        // Closing is stored under the per-device key, so later calls keep the notice hidden for
        // that device.
        binding.ivCloseCloudTimezoneNotice.setOnClickListener(view -> {
            sharedPreferences.edit().putBoolean(closedKey, true).apply();
            binding.clCloudTimezoneNotice.setVisibility(View.GONE);
        });
    }

    /**
     * Invalidating first makes every callback of an earlier query stale before the new one starts.
     * The timezone is fetched again unless reuse was requested and it is already known. The reuse
     * flag is consumed by one search only.
     */
    private void startGetRecDataNew(int mRecDataRefreshType) {
        invalidateCloudQuery();
        if (!mReuseTimezoneForNextSearch || !mTimezoneReady) {
            requestCloudTimezone(mRecDataRefreshType != 2, () ->
                    startGetRecDataWithTimezone(mRecDataRefreshType));
            return;
        }
        mReuseTimezoneForNextSearch = false;
        startGetRecDataWithTimezone(mRecDataRefreshType);
    }

    private void startGetRecDataWithTimezone(int mRecDataRefreshType) {
        mIsSearchingRecData = true;

        LogUtil.i("ReplayCloudFragment_AiTag", "startGetRecDataNew refreshType = " + mRecDataRefreshType + ", mAiStatus = " + mAiStatus + ", mAiStatusRetryCount = " + mAiStatusRetryCount);
        // Without a bucket config the S3 token is fetched first. The refresh type is passed along
        // so the search can continue from there. mIsSearchingRecData is already true on this path.
        if (mDeviceS3Info != null && mDeviceS3Info.getBucketConfigList() == null) {
            startGetUCloudS3Token(mDeviceS3Info.getDid(), mDeviceS3Info.getS3Url(), mDeviceS3Info.getBuckList(), 1, mRecDataRefreshType);
            return;
        }
        if (!GlobalConfiguration.sIsSupportAiAlertService) {
            startGetRecData(mRecDataRefreshType);
            return;
        }
        // -1 means the AI service status is not known. Each retry uses one of mAiStatusRetryCount,
        // so after the count reaches zero the search falls through to startGetRecData.
        if (mAiStatus == -1) {
            DeviceAiAlarmServiceInfo deviceAiAlarmServiceInfo = mActivity.mDeviceAiAlarmServiceInfoMap.get(mDeviceID);
            if (deviceAiAlarmServiceInfo != null) {
                LogUtil.d("ReplayCloudFragment_AiTag", "startGetRecDataNew result = " + deviceAiAlarmServiceInfo.getResult());
            }
            // The AI service status is not known yet: ask for it again while retries are left
            if ((deviceAiAlarmServiceInfo == null || deviceAiAlarmServiceInfo.getResult() == -1 || deviceAiAlarmServiceInfo.getDeviceBindingStatus() == null) && mAiStatusRetryCount > 0) {
                LogUtil.d("ReplayCloudFragment_AiTag", "startCheckAiDetectionStatus called");
                mAiStatusRetryCount--;
                mActivity.startCheckAiDetectionStatus(0, mDeviceID, 1, mRecDataRefreshType);
                return;
            }
            // refreshAiDetectionTagLayout may change mAiStatus; tag points are queried only if it
            // becomes 20.
            if (deviceAiAlarmServiceInfo != null && deviceAiAlarmServiceInfo.getDeviceBindingStatus() != null) {
                refreshAiDetectionTagLayout(0, deviceAiAlarmServiceInfo.getDeviceBindingStatus());
                LogUtil.i("ReplayCloudFragment_AiTag", "startGetRecDataNew mAiStatus = " + mAiStatus);
                if (mAiStatus == 20) {
                    startGetAiTagPointData(mRecDataRefreshType);
                    return;
                }
            }
            startGetRecData(mRecDataRefreshType);
        } else if (mAiStatus == 20) {
            startGetAiTagPointData(mRecDataRefreshType);
        } else {
            startGetRecData(mRecDataRefreshType);
        }
    }

    private void startGetAiTagPointData(int mRecDataRefreshType) {
        // Generation and device id are captured now so that a cancel or a late result from a
        // replaced query, or one for another device, is ignored.
        long generation = mCloudQueryGeneration;
        int deviceId = mDeviceInfo.getnDevID();
        // The animated loading dialog is used only when the last cloud replay mode for this device
        // is 0.
        if (SPUtil.getLastCloudReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    if (isCloudQueryCurrent(generation, deviceId)) {
                        stopGetAiTagPointData();
                    }
                }
            });
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    if (isCloudQueryCurrent(generation, deviceId)) {
                        stopGetAiTagPointData();
                    }
                }
            });
        }
        long dateToTimestamp = mDate.getTime();
        ReplayTimeContext.UtcRange todayRange = mReplayTimeContext.getDayRangeUtc(mDate);
        long todayStartTimestamp = todayRange.getStartInclusiveMillis();
        // The end is the exclusive day end minus one second, so the query covers whole seconds up
        // to and including the last one. For a 24-hour day starting at 1,000,000 ms the exclusive
        // end is 87,400,000 and the query end is 87,399,000.
        long todayEndTimestamp = todayRange.getEndExclusiveMillis() - 1000;
        LogUtil.d("ReplayCloudFragment_AiTag", "startGetAiTagPointData dateToTimestamp = " + dateToTimestamp + "\ntodayStartTimestamp = " + todayStartTimestamp + "\ntodayEndTimestamp = " + todayEndTimestamp);
        PushMessageUtils.QueryAITagPoint(mDeviceInfo, todayStartTimestamp, todayEndTimestamp, new PushMessageUtils.QueryAITagPointCallBack() {
            @Override
            public void onSuccess(AITagPointInfo aiTagPointInfo) {
                // Filtering runs before the post and builds a new list. Null entries are skipped,
                // and each point list loses null items and is sorted ascending.
                List<AITagPointInfo.AITagPointData> validDataList = new ArrayList<>();
                if (aiTagPointInfo != null && aiTagPointInfo.getData() != null) {
                    for (AITagPointInfo.AITagPointData mAITagPointData : aiTagPointInfo.getData()) {
                        if (mAITagPointData == null) {
                            continue;
                        }

                        if (mAITagPointData.getPts() != null) {
                            mAITagPointData.getPts().removeAll(Collections.singleton(null));
                            Collections.sort(mAITagPointData.getPts());
                        }

                        validDataList.add(mAITagPointData);
                    }
                }

                mBaseFragmentHandler.post(() -> {
                    // Ignore results of a query that has since been replaced
                    if (!isCloudQueryCurrent(generation, deviceId)) {
                        return;
                    }
                    mAiTagData.clear();
                    mAiTagData.addAll(validDataList);
                    LogUtil.i("ReplayCloudFragment_AiTag", "QueryAITagPoint onSuccess");
                    handleGetAITagData();
                });
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                LogUtil.i("ReplayCloudFragment_AiTag", "QueryAITagPoint onFailure exception: " + exception);
                // A canceled call returns without dismissing the loading dialog or starting the
                // record search; it only comes from a stop.
                if (call != null && call.isCanceled()) {
                    return;
                }
                mBaseFragmentHandler.post(() -> {
                    if (!isCloudQueryCurrent(generation, deviceId)) {
                        return;
                    }
                    // On failure the tag list is emptied and the record search still runs, so
                    // recordings load without tag points.
                    mAiTagData.clear();
                    handleGetAITagData();
                });
            }

            // Both result paths dismiss the dialog and then load records for the same refresh
            // type.
            private void handleGetAITagData() {
                mActivity.dismissLoadingDialog();
                startGetRecData(mRecDataRefreshType);
            }
        });
    }

    private void stopGetAiTagPointData() {
        stopGetRecData();
    }

    private void initAiDetectionLayout() {
        // Without AI support the status is fixed at 10 and the tag row is hidden.
        if (!GlobalConfiguration.sIsSupportAiAlertService) {
            mAiStatus = 10;
            binding.rvAiTag.setVisibility(View.GONE);
            return;
        }
        binding.rvAiTag.setVisibility(View.VISIBLE);
        mAiTagInfoList.clear();
        mAiTagInfoList.addAll(mActivity.getAiDetectionTagList(mAiFilterTag, mAiStatus, mAiDiscountType, "summary", null, mAiObject));
        LogUtil.d("ReplayCloudFragment_AiTag", "initAiDetectionLayout mAiTagInfoList size = " + mAiTagInfoList.size());
        mAIDetectionTagAdapter = new AIDetectionTagAdapter(mActivity, mAiTagInfoList, true, new AIDetectionTagAdapter.OnTagClickedListener() {
            @Override
            public void onTabClicked(AIDetectionTagInfo aiDetectionTagInfo) {
                // Taps within 500 ms of the previous one are ignored.
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                // While the status is unknown a tap starts a status check instead of a search.
                if (mAiStatus == -1) {
                    mActivity.startCheckAiDetectionStatus(1, mDeviceID, 1, 0);
                } else if (mAiStatus == 20) {
                    dealWithAiTagSearch(aiDetectionTagInfo);
                } else {
                    mActivity.showAiAlarmServiceTipsDialog(
                            mDeviceID,
                            mAiDiscountType,
                            mActivity.mIsEnterFromViewCloudPlayback ? 26 : 25,
                            mAiObject,
                            false
                    );
                }
            }
        });
        // 0: horizontal orientation
        binding.rvAiTag.setLayoutManager(new CustomLinearLayoutManager(mActivity, 0, false));
        binding.rvAiTag.setAdapter(mAIDetectionTagAdapter);

        PAGFile pagFile = PAGFile.Load(mActivity.getAssets(), "loading_nor.pag");
        binding.pagAiSearching.setComposition(pagFile);
        // -1 makes the animation repeat until it is paused.
        binding.pagAiSearching.setRepeatCount(-1);
    }

    private void initAiTagTimeRulerList() {
        if (!GlobalConfiguration.sIsSupportAiAlertService) {
            binding.tgvAiDetection.setVisibility(View.INVISIBLE);
            return;
        }
        binding.tgvAiDetection.setVisibility(View.VISIBLE);
        // The adapter is created once around mAiDetectionRecInfoList and reused on later calls.
        if (mReplayAiTagAdapter == null) {
            mReplayAiTagAdapter = new ReplayAiTagAdapter(mActivity, mAiDetectionRecInfoList, new ReplayAiTagAdapter.RecFileClickListener() {
                @Override
                public void onRecFileClicked(AiTagInfo aiTagInfo) {
                    // Another period stops the player and switches file. The same period with a
                    // different tag plays from that tag in the current file. The same tag resumes
                    // only when paused; the same tag while playing does nothing.
                    if (aiTagInfo != null) {
                        int periodListIndex = aiTagInfo.getPeriodListIndex();
                        LogUtil.d("ReplayCloudFragment_AiTag", "onRecFileClicked periodListIndex = " + periodListIndex + ", mIsReplaying = " + mIsReplaying);
                        // Indexes outside the period list are ignored, which covers tags left from
                        // an earlier filter.
                        if (periodListIndex >= 0 && periodListIndex < mPeriodRecInfoList.size()) {
                            if (mRecListPosition != periodListIndex) {
                                UCloudRecFileInfo periodInfo = mPeriodRecInfoList.get(periodListIndex);
                                if (periodInfo != null) {
                                    stopReplay();
                                    resetSeekbarProgress();
                                    mRecListPosition = periodListIndex;
                                    mUCloudRecFileInfo = periodInfo;
                                    startPlayAiTagVideo(periodInfo, aiTagInfo);
                                    if (!isDoubleMode()) {
                                        showOrHidePlayerOperationBar(true);
                                    }
                                }
                            } else if (aiTagInfo.getAiTimestamp() != lSelectedAiTagTimestamp) {
                                startPlayAiTagVideo(mUCloudRecFileInfo, aiTagInfo);
                                if (!isDoubleMode()) {
                                    showOrHidePlayerOperationBar(true);
                                }
                            } else if (!mIsReplaying) {
                                playOrPauseVideo();
                                if (!isDoubleMode()) {
                                    showOrHidePlayerOperationBar(true);
                                }
                            }
                        }
                    }
                }
            });
        }
        binding.tgvAiDetection.setAdapter(mReplayAiTagAdapter);
        binding.tgvAiDetection.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.d("ReplayCloudFragment", "onScroll firstVisibleItem = " + firstVisibleItem + "\nvisibleItemCount = " + visibleItemCount + "\ntotalItemCount = " + totalItemCount);
                // The bottom operation bar follows the first visible row.
                showOrHideBottomOperationBar(firstVisibleItem);
            }
        });
    }

    private void dealWithAiTagSearch(AIDetectionTagInfo tagInfo) {
        if (tagInfo == null) {
            LogUtil.e("ReplayCloudFragment_AiTag", "dealWithAiTagSearch tagInfo is null!!!");
            return;
        }
        // Selecting the tag that is already selected does nothing. A running download blocks the
        // search because the search stops replay.
        if (tagInfo.isSelected()) {
            LogUtil.i("ReplayCloudFragment_AiTag", "dealWithAiTagSearch tagInfo is isSelected!!!");
            return;
        }
        if (HttpDownloader.getInstance().isDownloading()) {
            LogUtil.i("ReplayCloudFragment_AiTag", "dealWithAiTagSearch isDownloading!!!");
            showDownloadingTips();
            return;
        }
        // Replay stops before the lists are refiltered. The selected tag timestamp is reset so
        // that the next tag click cannot match a tag from the old filter.
        stopReplay();
        resetSeekbarProgress();
        lSelectedAiTagTimestamp = 0;
        binding.pagAiSearching.play();
        binding.clAiSearching.setVisibility(View.VISIBLE);
        refreshAiDetectionTAGStatus(tagInfo);
        screenRecFileByPeriod();
        LogUtil.d("ReplayCloudFragment_AiTag", "mAIDetectionRecInfoList size = " + mAiDetectionRecInfoList.size() + ", mPeriodRecInfoList size = " + mPeriodRecInfoList.size());
        showAiTagToast(mAiFilterTag);
        // The latest file is picked from the refiltered lists, and autoplay is passed only outside
        // edit mode.
        getLatestRecFile(!mIsEditMode);
        binding.pagAiSearching.pause();
        binding.clAiSearching.setVisibility(View.GONE);
    }

    private void showAiTagToast(int aiFilterTag) {
        // 0 means no tag filter, so no toast. Values outside 1 to 7 also show none.
        if (aiFilterTag == 0) {
            return;
        }
        LogUtil.d("ReplayCloudFragment", "showAiTagToast() tagType = " + aiFilterTag);
        switch (aiFilterTag) {
            case 1:
                showToast(R.string.str_ai_tag_tips_person, new int[]{0});
                break;
            case 2:
                showToast(R.string.str_ai_tag_tips_pet, new int[]{0});
                break;
            case 3:
                showToast(R.string.str_ai_tag_tips_vehicle, new int[]{0});
                break;
            case 4:
                showToast(R.string.str_ai_tag_tips_package, new int[]{0});
                break;
            case 5:
                showToast(R.string.str_ai_tag_tips_fire, new int[]{0});
                break;
            case 6:
                showToast(R.string.str_ai_tag_tips_smoke, new int[]{0});
                break;
            case 7:
                showToast(R.string.str_ai_tag_tips_license, new int[]{0});
                break;
        }

    }

    private void refreshAiDetectionTagLayout(int action, DeviceBindingStatus2Parse deviceBindingStatus2Parse) {
        mAiStatus = deviceBindingStatus2Parse.getAi();
        mAiObject = deviceBindingStatus2Parse.getAiObj();
        mAiDiscountType = mActivity.getAiDiscountType(deviceBindingStatus2Parse);
        LogUtil.d("ReplayCloudFragment_AiTag", "refreshAiDetectionTagLayout action = " + action
                + ", mAiStatus = " + mAiStatus + ", mAiDiscountType = " + mAiDiscountType);
        // The list is cleared and refilled in place rather than replaced, and the adapter is then
        // notified of the change.
        mAiTagInfoList.clear();
        mAiTagInfoList.addAll(mActivity.getAiDetectionTagList(
                mAiFilterTag, mAiStatus, mAiDiscountType,
                deviceBindingStatus2Parse.getAiType(),
                deviceBindingStatus2Parse.getAiLabel(), mAiObject));
        LogUtil.d("ReplayCloudFragment_AiTag", "refreshAiDetectionTagLayout mAiTagInfoList size = " + mAiTagInfoList.size());
        if (!mActivity.isFinishing()) {
            LogUtil.d("ReplayCloudFragment_AiTag", "refreshAiDetectionTagLayout is not finishing");
            if (mAIDetectionTagAdapter != null) {
                mAIDetectionTagAdapter.notifyDataSetChanged();
            }
            if (action == 1) {
                mActivity.dismissLoadingDialog();
            }
            // Only action 1 dismisses the loading dialog and may prompt. The prompt appears when
            // the AI service is not active (20), unless the device is a shared one. A null
            // mDeviceInfo still prompts.
            if (action == 1) {
                // 20: AI service is active
                if (mAiStatus != 20) {
                    if (mDeviceInfo == null
                            || mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                        mActivity.showAiAlarmServiceTipsDialog(
                                mDeviceID,
                                mAiDiscountType,
                                mActivity.mIsEnterFromViewCloudPlayback ? 26 : 25,
                                mAiObject, false);
                    }
                }
            }
        }
    }

    private void refreshAiDetectionTAGStatus(AIDetectionTagInfo aiDetectionTagInfoSelected) {
        if (aiDetectionTagInfoSelected == null) {
            return;
        }
        for (AIDetectionTagInfo item : mAiTagInfoList) {
            // Only tags of the same type as the selection stay selected, so exactly one type is
            // marked. A null selection changes nothing.
            item.setSelected(item.getTagType() == aiDetectionTagInfoSelected.getTagType());
        }
        if (mAIDetectionTagAdapter != null) {
            mAIDetectionTagAdapter.notifyDataSetChanged();
        }
        mAiFilterTag = aiDetectionTagInfoSelected.getTagType();
    }

    public void handleCheckAiDetectionStatus(int action, int refreshType) {
        // With no cached entry or binding status, mAiStatus keeps its previous value for the
        // switch below.
        DeviceAiAlarmServiceInfo deviceAiAlarmServiceInfo = mActivity.mDeviceAiAlarmServiceInfoMap.get(mDeviceID);
        if (deviceAiAlarmServiceInfo != null) {
            if (deviceAiAlarmServiceInfo.getDeviceBindingStatus() != null) {
                refreshAiDetectionTagLayout(action, deviceAiAlarmServiceInfo.getDeviceBindingStatus());
            }
        }
        LogUtil.i("ReplayCloudFragment_AiTag", "handleCheckAiDetectionStatus action = " + action
                + ", refreshType = " + refreshType
                + ", mAiStatus = " + mAiStatus);
        switch (action) {
            case 0:
                startGetRecDataWithTimezone(refreshType);
                break;
            case 1:
                // -1 is the status taken as a failed service check.
                if (mAiStatus == -1) {
                    mActivity.showToast(R.string.net_err_check_service_fail_pls_try_again);
                }
                break;
            default:
                break;
        }
    }

    private void sortAiTagInfoList(List<AiTagInfo> aiTagInfoList) {
        if (aiTagInfoList == null || aiTagInfoList.isEmpty()) {
            return;
        }
        aiTagInfoList.sort(new Comparator<AiTagInfo>() {
            @Override
            public int compare(AiTagInfo front, AiTagInfo back) {
                // Newest first: back is compared before front.
                return Long.compare(back.getAiTimestamp(), front.getAiTimestamp());
            }
        });
    }

    private void sortAiTagInfoListAscendingOrder(List<AiTagInfo> aiTagInfoList) {
        if (aiTagInfoList == null || aiTagInfoList.isEmpty()) {
            return;
        }
        aiTagInfoList.sort(new Comparator<AiTagInfo>() {
            @Override
            public int compare(AiTagInfo front, AiTagInfo back) {
                return Long.compare(front.getAiTimestamp(), back.getAiTimestamp());
            }
        });
    }

    private void scrollToAiTagRecListCurrentPosition() {
        // Scrolling happens only when the AI service is active (20), the view is in time-ruler
        // mode, and the saved position is below the list size.
        if (mAiStatus == 20
                && mIsTimeRulerMode
                && binding.tgvAiDetection != null
                && mAiDetectionRecInfoList != null
                && !mAiDetectionRecInfoList.isEmpty()
                && mAiTagRecListPosition < mAiDetectionRecInfoList.size()) {
            int firstVisiblePosition = binding.tgvAiDetection.getFirstVisiblePosition();
            int lastVisiblePosition = binding.tgvAiDetection.getLastVisiblePosition();
            // A real position of -1 falls back to the raw list index.
            int realPosition = binding.tgvAiDetection.getRealPosition(mAiTagRecListPosition);
            int scrollPosition = realPosition == -1 ? mAiTagRecListPosition : realPosition;
            LogUtil.d("ReplayCloudFragment_AiTag", "scrollToAiTagRecListCurrentPosition \n"
                    + "mAiTagRecListPosition = " + mAiTagRecListPosition + "\n"
                    + "firstVisiblePosition = " + firstVisiblePosition + "\n"
                    + "lastVisiblePosition = " + lastVisiblePosition + "\n"
                    + "realPosition = " + realPosition + "\n"
                    + "scrollPosition = " + scrollPosition);
            // The selection is posted so it runs on the view's queue after the current pass. Any
            // exception from setSelection is logged and swallowed.
            binding.tgvAiDetection.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        binding.tgvAiDetection.setSelection(scrollPosition);
                    } catch (Exception e) {
                        LogUtil.e("ReplayCloudFragment_AiTag", "scrollToAiTagRecListCurrentPosition catch exception: " + e.toString());
                    }
                }
            });
        }
    }

    private void addAiDetectionTagInfo(int periodListIndex, List<AiTagInfo> settableAiTagInfoList) {
        if (settableAiTagInfoList == null || settableAiTagInfoList.isEmpty()) {
            return;
        }
        // The list is sorted oldest first before the loop, so detectionTimeIndex follows time
        // order within the period. A single tag needs no sort.
        if (settableAiTagInfoList.size() > 1) {
            sortAiTagInfoListAscendingOrder(settableAiTagInfoList);
        }
        for (int index = 0; index < settableAiTagInfoList.size(); index++) {
            AiTagInfo aiTagInfo = settableAiTagInfoList.get(index);
            aiTagInfo.setDetectionTimeIndex(index);
            aiTagInfo.setPeriodListIndex(periodListIndex);
            // periodListIndex must be a valid index into mPeriodRecInfoList, or this get throws.
            // Tags are appended to mAiDetectionRecInfoList without clearing it, so adding the same
            // period twice duplicates them.
            updateAiTimezoneLabel(aiTagInfo, mPeriodRecInfoList.get(periodListIndex));
            mAiDetectionRecInfoList.add(aiTagInfo);
        }
    }

    private void seekToReplay(UCloudRecFileInfo playingRecordInfo, int seekValue) {
        if (playingRecordInfo != null) {
            // seekValue is a percentage of the clip length, so 50 on a 120-unit clip gives 60. The
            // multiplication comes before the division so the integer truncation happens only
            // once.
            mCurrentReplayPositionTime = seekValue * playingRecordInfo.getDataBean().getRec_time_length() / 100;
            if (mIsReplaying) {
                //seek到当前云录像的指定时间播放
                setSeekTimePlay(playingRecordInfo.getDataBean().getId(), mCurrentReplayPositionTime);
            } else {
                //开始播放云录像
                LogUtil.d("ReplayCloudFragment", "startReplay 06");
                startReplay(mRecListPosition, playingRecordInfo, mCurrentReplayPositionTime);
            }
        }
    }

    private void startPlayAiTagVideo(UCloudRecFileInfo playingRecordInfo, AiTagInfo aiTagInfo) {
        if (playingRecordInfo == null || aiTagInfo == null) {
            return;
        }
        // 选择播放时, 刷新选中的 AI 标签的时间戳
        lSelectedAiTagTimestamp = aiTagInfo.getAiTimestamp();
        // The 1000L makes this multiplication run in long. The seek offset below is the tag's UTC
        // time minus the clip's start UTC. For example, a start of 1,000,000 and a tag at
        // 1,030,000 gives 30,000 ms into the clip.
        long durationMillis = playingRecordInfo.getDataBean().getRec_time_length() * 1000L;
        long startTime = CloudReplayTimeUtils.startUtc(playingRecordInfo, mReplayTimeContext);
        long seekTime = aiTagInfo.getAiTimestamp() - startTime;
        int seekValue = mActivity.getSeekToReplayValues(seekTime, durationMillis);
        LogUtil.i("ReplayCloudFragment_AiTag", "startPlayAiTagVideo seek to replay"
                + " AI tag timestamp = " + aiTagInfo.getAiTimestamp() + "\n"
                + "duration = " + durationMillis + "\n"
                + "startTime = " + startTime + "\n"
                + "seekTime = " + seekTime + "\n"
                + "seekValue = " + seekValue);
        seekToReplay(playingRecordInfo, seekValue);
    }

    private boolean isReplayRestrict4G() {
        // mDeviceInfo must be non-null here.
        boolean need4G = GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel());
        if (!need4G) {
            return false;
        }
        // Replay is restricted only when 4G data is known and preview is disallowed (0). With no
        // data, replay is allowed.
        if (mDevice4GDataBean != null && mDevice4GDataBean.getIsAllowPreview() == 0) {
            LogUtil.d("ReplayCloudFragment", "replayRestrict4G return true");
            return true;
        }
        LogUtil.d("ReplayCloudFragment", "replayRestrict4G return false");
        return false;
    }

    private void changeDeviceStatusView(int viewType, boolean show) {
        LogUtil.d("ReplayCloudFragment", "changeDeviceStatusView viewType:" + viewType + ", isShow:" + show);
        mViewType = viewType;
        // 7: no 4G traffic
        if (viewType != 7) {
            binding.viewRestrict4g.setVisibility(View.GONE);
        }
        if (show) {
            binding.clDeviceStatus.setVisibility(View.VISIBLE);
            if (viewType == 7) {
                // Playback stops before the no-traffic state is shown.
                stopReplay();
                binding.tvTip.setText(R.string.no_traffic);
                if (mDeviceInfo != null) {
                    // The message uses the cached 4G data, not mDevice4GDataBean. With no cached
                    // data, or when preview is allowed (1), the generic no-traffic text stays.
                    Device4GCardInfo.DataBean bean = Device4GCacheManager.getInstance().getDevice4GData(mDeviceInfo.getnDevID());
                    if (bean == null || bean.getIsAllowPreview() == 1) {
                    } else {
                        int onLineStat = mDeviceInfo.getnOnLineStat();
                        // Online states 100, -1 and 0 get the first expired-plan message, and
                        // every other state gets the second.
                        if (onLineStat == 100 || onLineStat == -1 || onLineStat == 0) {
                            binding.tvTip.setText(R.string.str_4g_data_plan_expired);
                        } else {
                            binding.tvTip.setText(R.string.str_4g_data_plan_expired_2);
                        }
                    }
                }

                binding.tvTip.setVisibility(View.VISIBLE);
                binding.tvOperate.setText(R.string.str_to_recharge);
                binding.tvOperate.setVisibility(View.VISIBLE);
                binding.viewRestrict4g.setVisibility(View.VISIBLE);
            }
        } else {
            binding.clDeviceStatus.setVisibility(View.GONE);
        }
        updateCloudTimezoneNotice();
    }

    private void clickOperate() {
        LogUtil.d("ReplayCloudFragment", "clickOperate mViewType: " + mViewType);
        // Only the no-traffic view (7) has an operate action.
        if (mViewType == 7) {
            mActivity.goTo4GRecharge(mDevice4GDataBean);
        }
    }

    private void initUnLockBtn(DeviceUCloudInfoParse deviceUCloudInfoParse) {
        // A free value of 30 picks the penny wording, except when the reward-ad switch is on and
        // the view is not in time-ruler mode.
        if (deviceUCloudInfoParse != null && deviceUCloudInfoParse.getFree() == 30) {
            // 广告开关
            if (AdControl.sIsRewardVideoAdCloudReplaySwitchON) {
                if (mIsTimeRulerMode) {
                    binding.tvUnlock.setText(GlobalDefines.isDomesticAccount() ? R.string.str_unlock_the_official_plan_penny_cn
                            : R.string.str_unlock_the_official_plan_penny);
                } else {
                    binding.tvUnlock.setText(R.string.str_unlock_the_official_plan_now);
                }
            } else {
                binding.tvUnlock.setText(GlobalDefines.isDomesticAccount() ? R.string.str_unlock_the_official_plan_penny_cn
                        : R.string.str_unlock_the_official_plan_penny);
            }
        } else {
            binding.tvUnlock.setText(R.string.str_unlock_the_official_plan_now);
        }
    }

    private boolean isCloudServicePromotionDialogShowing() {
        if (mCloudServicePromotionDialog != null) {
            return mCloudServicePromotionDialog.isShowing();
        }
        return false;
    }

    private void showServiceDialog() {
        if (mIsEnterOperation) {
            // The flag is cleared before any checks, so this runs at most once per entry even if
            // no dialog ends up showing.
            mIsEnterOperation = false;
            if (isNeedShowCloudServicePromotionTips()) {
                long currentTimestamp = System.currentTimeMillis();
                // The active check runs first. If either plan status is 0, the renew branch is
                // skipped even when the active interval has not yet passed.
                if (isNeedShowCloudServiceActiveTips()) {
                    long lastShowTimestamp = SPUtil.getLastShowCloudServiceActiveTipsTimestamp(mActivity, mDeviceID);
                    // The active-tips dialog waits at least this long between showings per device.
                    // The default is 3 days, or 259,200,000 ms. A custom value applies only in
                    // beta mode with the override enabled.
                    long dialogShowInterval = GlobalConfiguration.sIsBetaMode
                            && GlobalConfiguration.sIsCustomizedShowCloudServiceActiveDialogInterval
                            ? GlobalConfiguration.sCustomizedShowCloudServiceActiveDialogIntervalValue
                            : 1000L * 60 * 60 * 24 * 3;
                    LogUtil.d("ReplayCloudFragment_AiTag", "showCloudServicePromotionDialog currentTimestamp = "
                            + currentTimestamp
                            + ", lastShowTimestamp = " + lastShowTimestamp
                            + ", dialogShowInterval = " + dialogShowInterval);
                    if (currentTimestamp - lastShowTimestamp > dialogShowInterval) {
                        // Any dialog still on screen is dismissed before the reference is
                        // replaced, so it is not left showing without a handle.
                        if (mCloudServicePromotionDialog != null && mCloudServicePromotionDialog.isShowing()) {
                            mCloudServicePromotionDialog.dismiss();
                        }
                        mCloudServicePromotionDialog = new CloudServicePromotionDialog(mActivity,
                                0, new CloudServicePromotionDialog.OnPaymentBtnClickListener() {
                            @Override
                            public void onPaymentBtnClick() {
                                openCloudService();
                            }
                        });
                        mCloudServicePromotionDialog.show();
                        // The timestamp is saved only when the dialog is actually shown. Because
                        // of the return, the AI penny dialog is never shown in the same pass.
                        SPUtil.setLastShowCloudServiceActiveTipsTimestamp(mActivity, mDeviceID, currentTimestamp);
                        return;
                    }
                } else if (isNeedShowCloudServiceRenewTips()) {
                    long lastShowTimestamp = SPUtil.getLastShowCloudServiceRenewTipsTimestamp(mActivity, mDeviceID);
                    // The renew-tips interval defaults to 2 days, or 172,800,000 ms, with the same
                    // beta-only override.
                    long dialogShowInterval = GlobalConfiguration.sIsBetaMode
                            && GlobalConfiguration.sIsCustomizedShowCloudServiceRenewDialogInterval
                            ? GlobalConfiguration.sCustomizedShowCloudServiceRenewDialogIntervalValue
                            : 1000L * 60 * 60 * 24 * 2;
                    LogUtil.d("ReplayCloudFragment_AiTag", "showCloudServicePromotionDialog currentTimestamp = "
                            + currentTimestamp
                            + ", lastShowTimestamp = " + lastShowTimestamp
                            + ", dialogShowInterval = " + dialogShowInterval);
                    if (currentTimestamp - lastShowTimestamp > dialogShowInterval) {
                        if (mCloudServicePromotionDialog != null && mCloudServicePromotionDialog.isShowing()) {
                            mCloudServicePromotionDialog.dismiss();
                        }
                        mCloudServicePromotionDialog = new CloudServicePromotionDialog(mActivity,
                                1, new CloudServicePromotionDialog.OnPaymentBtnClickListener() {
                            @Override
                            public void onPaymentBtnClick() {
                                openCloudService();
                            }
                        });
                        mCloudServicePromotionDialog.show();
                        SPUtil.setLastShowCloudServiceRenewTipsTimestamp(mActivity, mDeviceID, currentTimestamp);
                        return;
                    }
                }
            }
            if (GlobalConfiguration.sIsSupportAiAlertService
                    && mAiObject != null) {
                mActivity.showPennyDialog(
                        mDeviceID,
                        mAiObject,
                        28,
                        true);
            }
        }
    }

    private boolean isNeedShowCloudServicePromotionTips() {
        LogUtil.d("ReplayCloudFragment_AiTag", "isNeedShowCloudServiceExpiredTips"
                + " mMiniPlanStatus = " + mMiniPlanStatus
                + ", mNormalPlanStatus = " + mNormalPlanStatus);
        // A negative status on both plans means no promotion at all. A status of 0 leads to the
        // active tips, and a status above 0 leads to the renew tips.
        return mMiniPlanStatus >= 0
                || mNormalPlanStatus >= 0;
    }

    private boolean isNeedShowCloudServiceRenewTips() {
        LogUtil.d("ReplayCloudFragment_AiTag", "isNeedShowCloudServiceRenewTips"
                + " mMiniPlanStatus = " + mMiniPlanStatus
                + ", mNormalPlanStatus = " + mNormalPlanStatus);
        return mMiniPlanStatus > 0
                || mNormalPlanStatus > 0;
    }

    private boolean isNeedShowCloudServiceActiveTips() {
        LogUtil.d("ReplayCloudFragment_AiTag", "isNeedShowCloudServiceActiveTips"
                + " mMiniPlanStatus = " + mMiniPlanStatus
                + ", mNormalPlanStatus = " + mNormalPlanStatus);
        return mMiniPlanStatus == 0
                || mNormalPlanStatus == 0;
    }

    private void refreshAiAlertServiceStatus() {
        LogUtil.d("ReplayCloudFragment_AiTag", "refreshAiAlertServiceStatus");
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            DeviceAiAlarmServiceInfo deviceAiAlarmServiceInfo = mActivity.mDeviceAiAlarmServiceInfoMap.get(mDeviceID);
            if (deviceAiAlarmServiceInfo != null) {
                if (deviceAiAlarmServiceInfo.getDeviceBindingStatus() != null) {
                    // Action 0 refreshes the tags only, without dismissing the loading dialog or
                    // prompting.
                    refreshAiDetectionTagLayout(0, deviceAiAlarmServiceInfo.getDeviceBindingStatus());
                }
            }
        }
    }

    private void refreshUnlockOfficialPlanTipsLayout() {
        // Returns early when called while the view binding is null.
        if (binding == null) {
            return;
        }
        // The timezone notice is refreshed even when the banner is then hidden.
        updateCloudTimezoneNotice();
        // Nothing is shown until the timezone is ready, or while replay promotions are suppressed.
        if (mTimezoneReady && !mSuppressCloudReplayPromotions) {
            long currentTimestamp = System.currentTimeMillis();
            long closedTimestamp = SPUtil.getReplayCloseUnlockOfficialPlanPromotionTime(mActivity, mDeviceID);
            LogUtil.d("ReplayCloudFragment_AiTag", "refreshUnlockOfficialPlanTipsLayout"
                    + " mNormalPlanStatus = " + mNormalPlanStatus + "\n"
                    + "mIsTimeRulerMode = " + mIsTimeRulerMode + "\n"
                    + "currentTimestamp = " + currentTimestamp + "\n"
                    + "closedTimestamp = " + closedTimestamp);
            // The banner needs a 3-day pre-record plan, list mode rather than the time ruler, and
            // more than 7 days (604,800,000 ms) since the user last closed it.
            binding.llUnlockOfficialPlanTipsLayout.setVisibility(
                    (GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus) && !mIsTimeRulerMode && (currentTimestamp - closedTimestamp) > 7 * 24 * 60 * 60 * 1000L)
                            ? View.VISIBLE : View.GONE);
        } else {
            binding.llUnlockOfficialPlanTipsLayout.setVisibility(View.GONE);
        }
    }

    private void showGuideBuyUcloudDialog(boolean isSupportAdUnlock) {
        LogUtil.d("ReplayCloudFragment", "supportAdUnlock= " + isSupportAdUnlock);
        GuideBuyUcloudDialog.Listener listener;
        if (isSupportAdUnlock) {
            listener = new GuideBuyUcloudDialog.Listener() {
                @Override
                public void onCancel(GuideBuyUcloudDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onPurchase(GuideBuyUcloudDialog dialog) {
                    LogUtil.i("ReplayCloudFragment", "点击开通服务 sFromEnter = " + GlobalDefines.sFromEnter);
                    openCloudService();
                    dialog.dismiss();
                }

                // Unlike the other actions, this does not dismiss the dialog. It stays open and is
                // dismissed when the ad closes.
                @Override
                public void onViewAd(GuideBuyUcloudDialog dialog) {
                    LogUtil.d("TAG_REWARD_VIDEO_AD", "点击看广告");
                    clickedWatchAd(1);
                }

            };
        } else {
            listener = new GuideBuyUcloudDialog.Listener() {
                @Override
                public void onCancel(GuideBuyUcloudDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onUnlock(GuideBuyUcloudDialog dialog) {
                    LogUtil.i("ReplayCloudFragment", "点击立即解锁 = " + GlobalDefines.sFromEnter);
                    openCloudService();
                    dialog.dismiss();
                }
            };
        }
        mGuideBuyUcloudDialog = new GuideBuyUcloudDialog(mActivity, 2, isSupportAdUnlock, listener);
        mGuideBuyUcloudDialog.show();
    }

    /**
     * Safe to call when no dialog was ever created or it is already closed.
     */
    private void dismissGuideBuyUcloudDialog() {
        if (mGuideBuyUcloudDialog != null && mGuideBuyUcloudDialog.isShowing()) {
            mGuideBuyUcloudDialog.dismiss();
        }
    }

    /**
     * Checks the on/off switch, then the show-count limit, then the minimum interval since the
     * last show. When isOnlyGet is true, the toasts and the limit report are skipped and only the
     * result is returned.
     */
    private boolean canShowAdNow(boolean isOnlyGet) {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "canShowAdNow called isOnlyGet = " + isOnlyGet);
        if (!AdControl.sIsRewardVideoAdCloudReplaySwitchON) {
            LogUtil.e("TAG_REWARD_VIDEO_AD", "canShowAdNow 激励视频开关关闭");
            return false;
        }
        int showTimes = SPUtil.getRewardVideoAdShowCount(mActivity);
        LogUtil.d("TAG_REWARD_VIDEO_AD", "canShowAdNow showTimes（已展示次数）= " + showTimes + "\nsRewardVideoAdShowMaxTimes（展示次数限制） = " + AdControl.sRewardVideoAdShowMaxTimes);
        if (showTimes >= AdControl.sRewardVideoAdShowMaxTimes) {
            LogUtil.e("TAG_REWARD_VIDEO_AD", "canShowAdNow 今天展示次数达到限制");
            if (!isOnlyGet) {
                showToast(R.string.str_ad_times_exceed_limit);
                EventReportManager.getInstance().uploadRewardAdStatus(mActivity.getApplicationContext(), mDeviceInfo.getnDevID(),
                        EventReportManager.ServiceType.PreRecord,
                        EventReportManager.RewardAdStatus.Count_Limit,
                        EventReportManager.CurrentPage.Cloud_Replay, 1);
            }
            return false;
        }

        long lastShowTimestamp = SPUtil.getRewardVideoAdLastShowTimestamp(mActivity);
        // Elapsed time in whole seconds, compared against sRewardVideoAdShowInterval in seconds.
        int interval = (int) ((System.currentTimeMillis() - lastShowTimestamp) / 1000);
        if (interval < AdControl.sRewardVideoAdShowInterval) {
            LogUtil.e("TAG_REWARD_VIDEO_AD", "canShowAdNow 展示间隔未满足，距离上次展示过了"
                    + interval + "秒，服务器要求间隔是" + AdControl.sRewardVideoAdShowInterval + "秒");
            if (!isOnlyGet) {
                // The remaining wait is rounded up to whole minutes. For example, with an interval
                // of 300 s and 130 s elapsed, 170 s remain, and ceil(170 / 60) = 3 minutes.
                showToast(getString(R.string.str_ad_show_interval_minute, (int) Math.ceil((AdControl.sRewardVideoAdShowInterval - interval) * 1.0d / 60)), Toast.LENGTH_SHORT);
            }
            return false;
        }
        return true;
    }

    /**
     * The manager is created once and reused, so the listener below keeps referring to this
     * fragment instance.
     */
    private void initRewardVideoAdManager() {
        if (mRewardVideoAdManager == null) {
            LogUtil.i("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment initRewardVideoAdManager called init");
            mRewardVideoAdManager = new RewardVideoAdManager(AdAppearScene.REWARD_VIDEO_AD_CLOUD_REPLAY, mActivity.getApplicationContext(), mActivity,
                    new RewardVideoAdManager.RewardVideoAdListener() {
                        @Override
                        public void onRewardVideoAdInitFailed(boolean showAdErrorTips) {
                            LogUtil.e("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdInitFailed called");
                            handleRewardVideoAdError(showAdErrorTips);
                        }

                        @Override
                        public void onRewardVideoAdLoadStart(boolean showLoadingDialog) {
                            LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdLoadStart called isShowLoading = " + showLoadingDialog);
                            if (showLoadingDialog) {
                                showRewardVideoAdLoading();
                            }
                        }

                        @Override
                        public void onRewardVideoAdLoading() {
                            LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdLoading called");
                            showRewardVideoAdLoading();
                        }

                        @Override
                        public void onRewardVideoAdLoadSuccess() {
                            LogUtil.i("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdLoadSuccess called");
                        }

                        @Override
                        public void onRewardVideoAdFailed(boolean showAdErrorTips) {
                            LogUtil.e("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdFailed called");
                            handleRewardVideoAdError(showAdErrorTips);
                        }


                        @Override
                        public void onRewardVideoAdShow(int channelId, String channelName) {
                            LogUtil.i("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdShow called channelId = " + channelId + ", channelName: " + channelName);
                            dismissRewardVideoAdLoading();

                            //展示广告渠道名称，用于测试广告sdk
                            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsShowAdChannelToast) {
                                String toast = "【激励视频广告】渠道ID: " + channelId;
                                if (GlobalConfiguration.sIsOversea) {
                                    toast = toast + ", 渠道名: " + channelName;
                                }
                                showToast(toast, Toast.LENGTH_LONG);
                            }
                            // Overseas builds preload the next ad as soon as one is shown. Other
                            // builds preload only after a single ad completes.
                            if (GlobalConfiguration.sIsOversea) {
                                preLoadRewardVideoAd();
                            }
                        }

                        @Override
                        public void onRewardVideoAdClicked() {
                            LogUtil.i("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdClicked called");
                        }

                        @Override
                        public void onRewardVideoAdClosed(boolean isFinished) {
                            // When an ad finishes, mRewardAdPlayCount has already been decremented
                            // by the reward callback, so a positive value means the chain still
                            // has ads to show. Closing early resets the chain to one ad and clears
                            // the rewards counted so far.
                            LogUtil.i("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdClosed called isAdFinished: " + isFinished + ", mRewardAdPlayCount = " + mRewardAdPlayCount);
                            dismissGuideBuyUcloudDialog();
                            if (isFinished) {
                                if (mRewardAdPlayCount > 0) {
                                    // Passing false lets the limit toast and report appear if the
                                    // chain has to stop here. In that case playback starts at
                                    // offset 0 with whatever unlock time was earned.
                                    if (canShowAdNow(false)) {
                                        LogUtil.d("TAG_REWARD_VIDEO_AD", "继续看下一个广告");
                                        showRewardVideoAd();
                                    } else {
                                        LogUtil.e("TAG_REWARD_VIDEO_AD", "连续看广告，次数或者间隔不满足条件");
                                        mRewardAdPlayCount = 0;
                                        startReplay(mRecListPosition, mUCloudRecFileInfo, 0);
                                    }
                                } else {
                                    // Reached when the last ad of the chain finished and its
                                    // reward arrived.
                                    showUnlockSucceededTipsDialog();
                                    if (!GlobalConfiguration.sIsOversea) {
                                        preLoadRewardVideoAd();
                                    }
                                }
                            } else {
                                LogUtil.e("TAG_REWARD_VIDEO_AD", "用户关闭激励视频广告（中断播放，未完播）");
                                mRewardAdPlayCount = 1;
                                mGetRewardCount = 0;
                            }
                        }

                        @Override
                        public void onRewardVideoAdStarted() {
                            LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdStarted called");
                        }

                        @Override
                        public void onRewardVideoAdCompleted() {
                            LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdCompleted called");
                        }

                        @Override
                        public void onRewardVideoAdError(int channelId, String channelName) {
                            LogUtil.e("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdError called channelId = " + channelId + ", channelName: " + channelName);

                            // Channel errors always dismiss the loading dialog and show the
                            // failure toast.
                            handleRewardVideoAdError(true);
                            //展示广告渠道名称，用于测试广告sdk
                            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsShowAdChannelToast) {
                                String toast = "【激励视频广告】渠道ID: " + channelId;
                                if (GlobalConfiguration.sIsOversea) {
                                    toast = toast + ", 渠道名: " + channelName;
                                }
                                showToast(toast, Toast.LENGTH_LONG);
                            }
                        }

                        @Override
                        public void onRewardVideoAdRewardArrived(boolean isRewardValid) {
                            LogUtil.i("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment onRewardVideoAdRewardArrived called isRewardValid = " + isRewardValid);
                            if (isRewardValid) {
                                handleRewardVideoAdRewardArrived();
                            }
                        }
                    });
        }
    }

    /**
     * This checks only the daily show count, not the interval. It makes the same call as
     * showRewardVideoAd but with the first flag false.
     */
    private void preLoadRewardVideoAd() {
        int showTimes = SPUtil.getRewardVideoAdShowCount(mActivity);
        LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment preLoadRewardVideoAd showTimes（已展示次数） = " + showTimes +
                "\nsRewardVideoAdShowMaxTimes（展示次数限制） = " + AdControl.sRewardVideoAdShowMaxTimes);
        if (showTimes >= AdControl.sRewardVideoAdShowMaxTimes) {
            LogUtil.e("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment preLoadRewardVideoAd（激励视频预加载）次数受限，不执行预加载");
        } else {
            LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment preLoadRewardVideoAd（激励视频预加载）");
            initRewardVideoAdManager();
            mRewardVideoAdManager.showOrRefreshRewardVideoAd(false, true, mDeviceID);
        }
    }

    private void showRewardVideoAdLoading() {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment showRewardVideoAdLoading");
        // Any dialog still open is dismissed before a new one replaces the reference, so a
        // repeated load callback cannot leave an orphaned dialog on screen.
        dismissRewardVideoAdLoading();
        mRewardVideoAdLoadingDialog = new RewardVideoAdLoadingDialog(mActivity, new RewardVideoAdLoadingDialog.OnDialogBtnClickedListener() {
            @Override
            public void onGiveUpWatchAd() {
                LogUtil.d("TAG_REWARD_VIDEO_AD", "ReplayCloudFragment 用户取消加载激励视频");
                // The manager may not have been created yet.
                if (mRewardVideoAdManager != null) {
                    mRewardVideoAdManager.cancelAd();
                }
                // Giving up on the ad still continues to playback instead of leaving the user on
                // the loading dialog.
                showGetUnlockDurationTipsAndPlayVideo();
            }
        });
        mRewardVideoAdLoadingDialog.show();
    }

    private void dismissRewardVideoAdLoading() {
        if (mRewardVideoAdLoadingDialog != null && mRewardVideoAdLoadingDialog.isShowing()) {
            mRewardVideoAdLoadingDialog.dismiss();
        }
    }

    /**
     * When showAdErrorTips is false, nothing happens, and any loading dialog stays open.
     */
    private void handleRewardVideoAdError(boolean showAdErrorTips) {
        if (showAdErrorTips) {
            dismissRewardVideoAdLoading();
            showToastNew(R.string.str_ad_load_fail, new int[]{R.drawable.icon_delete_lose_nor_20});
        }
    }

    private void handleRewardVideoAdRewardArrived() {
        //广告奖励到账后，累加解锁时长，然后更新数据库，更新列表UI
        if (mUCloudRecFileInfo != null) {
            LogUtil.d("TAG_REWARD_VIDEO_AD", "激励视频完播 当前云录像 mUCloudRecFileInfo = " + mUCloudRecFileInfo);
            LogUtil.i("ReplayCloudFragment", "云录像id= " + (long) mUCloudRecFileInfo.getDataBean().getId());
        }
        // The counters change on the calling thread before the database write. They move even if
        // the write below fails.
        mRewardAdPlayCount--;
        mGetRewardCount++;
        // The single-thread executor runs these writes one after another, so rewards from a chain
        // of ads each add their duration in order.
        V380ProApplication.singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long newUnlockEndTime = DatabaseManager.addUnlockTime(mDeviceInfo.getnDevID(),
                        GlobalDefines.UnlockType.Replay_Cloud_Record,
                        AdControl.sRewardVideoAdRewardDuration);
                // A result of zero or less counts as a failed write. The list, the countdown and
                // the server upload are then left as they were.
                if (newUnlockEndTime > 0) {
                    LogUtil.d("TAG_REWARD_VIDEO_AD", "写入解锁截止时间成功  最新的解锁截止时间为 " + newUnlockEndTime);
                    //刷新列表
                    mReplayCloudAdapter.setFreeEndTime(newUnlockEndTime);
                    mFreeEndTime = newUnlockEndTime;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mReplayCloudAdapter.notifyDataSetChanged();
                            showToastNew(getString(R.string.str_close_reward_video_tips), new int[]{R.drawable.icon_success_nor_20});
                            binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                            binding.clBindMiniPlanPlayerLayout.setVisibility(View.GONE);
                            refreshUnlockCountdownView();
                            // The server is given the end time in the unit produced by
                            // convertToSecondsUnlockTimestamp, not the raw value stored in the
                            // database.
                            mActivity.startUploadUnlockEndTimestamp(mDeviceID, GlobalDefines.convertToSecondsUnlockTimestamp(newUnlockEndTime));
                        }
                    });
                } else {
                    LogUtil.e("TAG_REWARD_VIDEO_AD", "写入解锁截止时间失败 result= " + newUnlockEndTime);
                }
            }
        });
        // Both tip counters are set as soon as a reward arrives, whether or not the database write
        // succeeds.
        SPUtil.setCloudReplayUnlockDurationExpiringSoonTipsShowCount(mActivity.getApplicationContext(), mDeviceID, 1);
        SPUtil.setCloudReplayUnlockDurationExpiredTipsShowCount(mActivity.getApplicationContext(), mDeviceID, 1);
    }

    /**
     * mGetRewardCount is cleared before the check, so a refused attempt still resets it. playCount
     * is how many ads are chained before playback.
     */
    private void clickedWatchAd(int playCount) {
        mGetRewardCount = 0;
        if (!canShowAdNow(false)) {
            LogUtil.e("TAG_REWARD_VIDEO_AD", "不满足显示激励视频条件  次数或者间隔不满足");
            return;
        }
        LogUtil.d("TAG_REWARD_VIDEO_AD", "满足显示激励视频条件 playCount = " + playCount);
        mRewardAdPlayCount = playCount;
        showRewardVideoAd();
    }

    private void showRewardVideoAd() {
        initRewardVideoAdManager();
        mRewardVideoAdManager.showOrRefreshRewardVideoAd(true, true, mDeviceID);
    }

    /**
     * The local unlock end time from the database is combined with the server value through
     * getReallyUnlockEndTimestamp. If the server value is not known yet, a query is started and
     * its result comes back through doOnGetDevUnlockEndTimestampFinish.
     */
    private void setAdapterUnlockEndTimestamp(int devId) {
        long unlockTimestamp = DatabaseManager.getUnlockEndTime(devId, GlobalDefines.UnlockType.Replay_Cloud_Record);
        long cloudReplayEndTimestamp = mActivity.getServerUnlockEndTimestamp(devId);
        // -1 means the server end time has not been queried yet
        if (cloudReplayEndTimestamp == -1L) {
            LogUtil.i("TAG_REWARD_VIDEO_AD", "未查询到服务端的解锁结束时间"
                    + "（云回放）");
            mActivity.startQueryUnlockDuration(devId, unlockTimestamp);
        } else {
            LogUtil.i("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 02");
            long reallyUnlockTimestamp = mActivity.getReallyUnlockEndTimestamp(devId, unlockTimestamp, GlobalDefines.convertToSecondsUnlockTimestamp(cloudReplayEndTimestamp));
            mFreeEndTime = reallyUnlockTimestamp;
            // The adapter may not exist yet when this runs. mFreeEndTime is still updated so it
            // can be used later.
            if (mReplayCloudAdapter != null) {
                mReplayCloudAdapter.setFreeEndTime(reallyUnlockTimestamp);
                mReplayCloudAdapter.notifyDataSetChanged();
            }
            showUnlockCountdownTipsDialogAfterQuery();
        }
    }

    /**
     * Results for another device are ignored. Results that arrive after the view is gone, when
     * binding is null, are ignored too.
     */
    public void doOnGetDevUnlockEndTimestampFinish(int deviceId, long unlockEndTimestamp) {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "doOnGetDevUnlockEndTimestampFinish（云回放）"
                + "deviceId = " + deviceId + ", unlockEndTimestamp = " + unlockEndTimestamp);
        if (deviceId == mDeviceID && mReplayCloudAdapter != null && binding != null) {
            mFreeEndTime = unlockEndTimestamp;
            mReplayCloudAdapter.setFreeEndTime(unlockEndTimestamp);
            mReplayCloudAdapter.notifyDataSetChanged();
            showUnlockCountdownTipsDialogAfterQuery();
        }

    }

    private void showUnlockCountdownTipsDialogAfterQuery() {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "showUnlockCountdownTipsDialogAfterQuery mFreeEndTime = " + mFreeEndTime +
                        ", 激励视频开关 = " + AdControl.sIsRewardVideoAdCloudReplaySwitchON
        );
        if (AdControl.sIsRewardVideoAdCloudReplaySwitchON) {
            //开关打开时
            binding.adFreeTimeClaimView.setVisibility(View.VISIBLE);
            // mFreeEndTime > 0 means a duration was claimed before. Zero means it was never
            // claimed.
            if (mFreeEndTime > 0) {
                //领取过解锁时长：未过期则展示倒计时
                long remainTime = mFreeEndTime - System.currentTimeMillis();
                LogUtil.i("TAG_REWARD_VIDEO_AD", "showUnlockCountdownTipsDialogAfterQuery remainTime = " + remainTime);
                if (remainTime > 0) {//未过期
                    //启动倒计时
                    startUnlockCountdown();
                    // 300 * 1000 ms = 5 minutes left.
                    if (remainTime < 300 * 1000) {
                        //剩余时长不足 5 分钟
                        showUnlockCountdownTipsDialog(false);
                    }
                } else {//有效期到了：弹窗提示已过期
                    showUnlockExpiredView();
                    showUnlockCountdownTipsDialog(true);
                }
            } else {
                //未领取过解锁时长
                binding.adFreeTimeClaimView.setState(1);
            }

        } else {
            //开关关闭时
            if (mFreeEndTime > 0) {
                //领取过解锁时长：未过期则展示倒计时
                long remainTime = mFreeEndTime - System.currentTimeMillis();
                LogUtil.i("TAG_REWARD_VIDEO_AD", "showUnlockCountdownTipsDialogAfterQuery（激励视频开关关闭）remainTime = " + remainTime);
                if (remainTime > 0) {//未过期
                    binding.adFreeTimeClaimView.setVisibility(View.VISIBLE);
                    //启动倒计时
                    startUnlockCountdown();
                    if (remainTime < 300 * 1000) {
                        //剩余时长不足 5 分钟
                        showUnlockCountdownTipsDialog(false);
                    }
                } else {//有效期到了：隐藏领取并弹窗提示已过期
                    // With the switch off, an expired unlock hides the claim view instead of
                    // showing the expired state.
                    binding.adFreeTimeClaimView.setVisibility(View.GONE);
                    showUnlockCountdownTipsDialog(true);
                }

            } else {
                //开关关闭时，需要隐藏领取
                binding.adFreeTimeClaimView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 领取倒计时
     */
    private void initUnlockCountdownView() {
        long remainTime = mFreeEndTime - System.currentTimeMillis();
        // Under 1 s left counts as expired, so the countdown never starts for a fraction of a
        // second.
        if (remainTime >= 1000) {
            //剩余时长大于 1s
            startUnlockCountdown();
        } else {
            //过期
            showUnlockExpiredView();
        }
    }

    /**
     * 初始化领取解锁时长视图的点击监听
     */
    private void initAdFreeTimeClaimViewListener() {
        binding.adFreeTimeClaimView.setOnWatchAdClickListener(new AdFreeTimeClaimView.OnWatchAdClickListener() {
            @Override
            public void onWatchAdClick() {
                // In edit mode, tapping the claim view only shows a toast. The purchase guide is
                // never opened.
                if (mIsEditMode) {
                    //编辑模式中
                    mActivity.showToast(mActivity.getResources().getString(R.string.replay_edit_mode_tips), 0);
                } else {
                    //非编辑模式中，可以跳转解锁
                    showGuideBuyUcloudDialog(true);
                }
            }
        });
    }

    /**
     * 开始解锁时长的倒计时
     */
    private void startUnlockCountdown() {
        //先停止（通过移除handler中的消息），再开启，以确保数值正常变化
        if (mBaseFragmentHandler == null || binding == null) {
            return;
        }
        LogUtil.d("TAG_REWARD_VIDEO_AD", "开启解锁时长倒计时");

        //展示领取解锁时长的视图
        if (binding.adFreeTimeClaimView.getVisibility() != View.VISIBLE) {
            binding.adFreeTimeClaimView.setVisibility(View.VISIBLE);
        }

        //启动倒计时
        mBaseFragmentHandler.removeCallbacks(mUnlockCountdownRunnable);
        mBaseFragmentHandler.post(mUnlockCountdownRunnable);
    }

    /**
     * 停止解锁时长的倒计时
     */
    private void stopUnlockCountdown() {
        if (mBaseFragmentHandler != null) {
            LogUtil.d("TAG_REWARD_VIDEO_AD", "停止解锁时长倒计时");
            mBaseFragmentHandler.removeCallbacks(mUnlockCountdownRunnable);
        }
    }

    /**
     * 更新解锁时长的倒计时数值
     *
     * @param remainTime 剩余时长（单位：ms）
     */
    private void updateUnlockCountdownText(long remainTime) {
        if (binding == null) {
            return;
        }
        // Negative remaining time is clamped to 0 so the view never shows a negative countdown.
        if (remainTime < 0) {
            remainTime = 0;
        }
        int viewState = binding.adFreeTimeClaimView.getViewState();
        LogUtil.d("TAG_REWARD_VIDEO_AD", "updateUnlockCountdownText viewState = " + viewState);
        if (AdControl.sIsRewardVideoAdCloudReplaySwitchON) {
            //开关打开时
            if (viewState == 1 || viewState == 5) {
                binding.adFreeTimeClaimView.setState(3);
            } else if (viewState == 2) {
                binding.adFreeTimeClaimView.setState(4);
            }
        } else {
            //开关关闭时
            if (viewState != 5) {
                // With the switch off, every state is forced to 5.
                binding.adFreeTimeClaimView.setState(5);
            }
        }
        binding.adFreeTimeClaimView.setCountdownTime(remainTime);
    }

    /**
     * 有效期到了：展示解锁时长已过期的状态
     */
    private void showUnlockExpiredView() {
        //展示领取解锁时长的视图
        if (binding.adFreeTimeClaimView.getVisibility() != View.VISIBLE) {
            binding.adFreeTimeClaimView.setVisibility(View.VISIBLE);
        }

        //设置为过期状态
        int viewState = binding.adFreeTimeClaimView.getViewState();
        // Reverse of the countdown mapping: 3 goes back to 1 and 4 goes back to 2. Other states
        // stay as they are.
        if (viewState == 3) {
            binding.adFreeTimeClaimView.setState(1);
        } else if (viewState == 4) {
            binding.adFreeTimeClaimView.setState(2);
        }
    }

    /**
     * 刷新解锁时长的倒计时图标
     */
    private void refreshUnlockCountdownView() {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "refreshUnlockCountdownView mFreeEndTime = " + mFreeEndTime);
        // Strictly less than: at exactly mFreeEndTime the unlock is treated as expired, and the
        // text is forced to 0 before the expired state is set.
        if (System.currentTimeMillis() < mFreeEndTime) {
            startUnlockCountdown();
        } else {
            stopUnlockCountdown();
            updateUnlockCountdownText(0);
            //有效期到了：展示过期状态
            showUnlockExpiredView();
        }
    }

    /**
     * 即将/已经过期引导弹窗
     *
     * @param isUnlockExpired 是否已经过期
     */
    private void showUnlockCountdownTipsDialog(boolean isUnlockExpired) {
        LogUtil.i("TAG_REWARD_VIDEO_AD", "showUnlockCountdownTipsDialog isUnlockExpired = "
                + isUnlockExpired + ", mIsEditMode = " + mIsEditMode);
        // Neither tips dialog is shown in edit mode or before the activity is attached.
        if (mActivity == null || mIsEditMode) {
            //非编辑模式才展示
            return;
        }
        //可弹窗次数
        int tipsCount;
        if (isUnlockExpired) {
            //已经过期次数
            tipsCount = SPUtil.getCloudReplayUnlockDurationExpiredTipsShowCount(mActivity.getApplicationContext(), mDeviceID);
        } else {
            //即将过期次数
            tipsCount = SPUtil.getCloudReplayUnlockDurationExpiringSoonTipsShowCount(mActivity.getApplicationContext(), mDeviceID);
        }
        LogUtil.d("TAG_REWARD_VIDEO_AD", "showUnlockCountdownTipsDialog 可弹窗次数：" + tipsCount);

        // Each dialog type is shown only while its stored count for this device is positive.
        if (tipsCount <= 0) {
            return;
        }
        // These other dialogs take priority, so this one is skipped rather than stacked on top of
        // them.
        if (isCloudServicePromotionDialogShowing() || mActivity.isAiAlarmServiceActivateDialogShowing() ||
                mActivity.isReceiveFreeAiAlertDialogShowing()
                || mActivity.isAiAlertServicePennyActiveDialogShowing()
                || mActivity.isAiAlertServicePennyRenewDialogShowing()) {
            //其它高优先级弹框展示中
            LogUtil.e("TAG_REWARD_VIDEO_AD", "showUnlockCountdownTipsDialog 其他高优先级弹框展示中");
            return;
        }

        // The previous instance is dismissed first so only one countdown tips dialog is ever on
        // screen.
        if (mUnlockCountdownTipsDialog != null && mUnlockCountdownTipsDialog.isShowing()) {
            mUnlockCountdownTipsDialog.dismiss();
        }
        mUnlockCountdownTipsDialog = new UnlockCountdownTipsDialog(mActivity, AdAppearScene.REWARD_VIDEO_AD_CLOUD_REPLAY,
                isUnlockExpired, AdControl.sIsRewardVideoAdCloudReplaySwitchON, new UnlockCountdownTipsDialog.OnDialogBtnClickedListener() {
            @Override
            public void onWatchAdsClicked() {
                LogUtil.d("TAG_REWARD_VIDEO_AD", "onWatchAdsClicked");
                //看广告
                clickedWatchAd(1);
            }

            @Override
            public void onActivateServiceClicked() {
                LogUtil.d("TAG_REWARD_VIDEO_AD", "onActivateServiceClicked");
                //直接开通套餐
                openCloudService();
            }

            @Override
            public void onCloseClicked() {
                LogUtil.d("TAG_REWARD_VIDEO_AD", "onCloseClicked");
                if (isNeedResumeReplay) {
                    isNeedResumeReplay = false;
                    playOrPauseVideo();
                }
            }
        });
        mUnlockCountdownTipsDialog.show();

        //弹框展示时暂停播放，关闭弹框后恢复
        if (mIsReplaying) {
            isNeedResumeReplay = true;
            playOrPauseVideo();
        } else {
            isNeedResumeReplay = false;
        }

        // The count is reset to 0 after showing, so this dialog will not appear again until the
        // stored count becomes positive.
        if (isUnlockExpired) {
            //重置已过期弹框次数
            SPUtil.setCloudReplayUnlockDurationExpiredTipsShowCount(mActivity.getApplicationContext(), mDeviceID, 0);
        } else {
            //重置即将过期弹框次数
            SPUtil.setCloudReplayUnlockDurationExpiringSoonTipsShowCount(mActivity.getApplicationContext(), mDeviceID, 0);
        }
    }

    /**
     * 观看广告后，弹框
     */
    private void showUnlockSucceededTipsDialog() {

        // The previous instance is dismissed first so only one succeeded dialog is on screen at a
        // time.
        if (mUnlockSucceededTipsDialog != null && mUnlockSucceededTipsDialog.isShowing()) {
            mUnlockSucceededTipsDialog.dismiss();
        }

        mUnlockSucceededTipsDialog = new UnlockSucceededTipsDialog(mActivity, mGetRewardCount,
                new UnlockSucceededTipsDialog.OnDialogBtnClickedListener() {
                    @Override
                    public void onWatchOneAdClicked() {
                        LogUtil.d("TAG_REWARD_VIDEO_AD", "看1个广告");
                        clickedWatchAd(1);
                    }

                    @Override
                    public void onWatchThreeAdClicked() {
                        LogUtil.d("TAG_REWARD_VIDEO_AD", "看3个广告");
                        clickedWatchAd(3);
                    }

                    @Override
                    public void onGiveUpWatchAd() {
                        LogUtil.d("TAG_REWARD_VIDEO_AD", "放弃观看（连续看广告弹窗）");
                        //获取到解锁时长后弹出解锁时长提示+播放
                        showGetUnlockDurationTipsAndPlayVideo();
                    }
                });
        mUnlockSucceededTipsDialog.show();
    }

    /**
     * 获取到解锁时长后弹出解锁时长提示+播放
     */
    private void showGetUnlockDurationTipsAndPlayVideo() {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "showGetUnlockDurationTipsAndPlayVideo mGetRewardCount = " + mGetRewardCount);
        // With no reward counted, nothing is shown and playback does not start.
        if (mGetRewardCount > 0) {
            //分钟数
            long unlockDuration = mGetRewardCount * AdControl.sRewardVideoAdRewardDuration / 60;
            showToastNew(getString(R.string.str_free_reward_time_unlocked, unlockDuration),
                    new int[]{R.drawable.icon_success_nor_20});
            //开始播放
            startReplay(mRecListPosition, mUCloudRecFileInfo, 0);
        }
    }

    /**
     * 点击去解锁时的行为
     */
    private void goToUnlockVideo() {
        if (AdControl.sIsRewardVideoAdCloudReplaySwitchON) {
            //展示购买云服务套餐的引导页面
            showGuideBuyUcloudDialog(!mIsTimeRulerMode);
        } else {
            openCloudService();
        }
    }

    private boolean isCloudQueryMessage(int what) {
        return what == 10309 || what == 11004
                || what == 10305
                || what == 10303;
    }

    private boolean isMiniaturePlay(UCloudRecFileJsonParse.DataBean bean) {
        return false;
    }

    private boolean isPlayMiniature() {
        return false;
    }

    public class UpdateDownloadProgressThread extends Thread
    {
        private int mThreadID;
        private WeakReference<ReplayCloudFragment> mWeakReference;

        public UpdateDownloadProgressThread(int threadID, ReplayCloudFragment replayFragment)
        {
            super();
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(replayFragment);
        }

        @Override
        public void run()
        {
            super.run();
            // The thread lives only while its ID matches the fragment's current ID. Assigning a
            // new ID to mUpdateDownloadProgressThreadID ends this loop.
            while (mThreadID == mUpdateDownloadProgressThreadID)
            {
                ReplayCloudFragment fragment = mWeakReference.get();
                if (fragment != null)
                {
                    try
                    {
                        sleep(DOWNLOAD_PROGRESS_UPDATE_DURATION);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                        LogUtil.e("ReplayCloudFragment", "InterruptedException: " + e.toString());
                    }
                    // Checked again after the sleep so a thread replaced during the 1200 ms wait
                    // never pushes one extra update.
                    if (mThreadID == mUpdateDownloadProgressThreadID)
                    {
                        fragment.updateRecFileDownloadProgress(TYPE_UPDATE, null);
                    }
                }
            }
        }
    }

    private static class RecordCountDownTimer extends CountDownTimer {
        WeakReference<ReplayCloudFragment> mWeakReference;
        private final SimpleDateFormat sdfRecordDuration = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");

        public RecordCountDownTimer(ReplayCloudFragment replayFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(replayFragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ReplayCloudFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            //录像倒计时总时长：5 分钟 + 500ms
            fragment.mRecordDuration = 300500L - millisUntilFinished;
            if (fragment.binding != null)
                fragment.binding.tvRecordDuration.setText(sdfRecordDuration.format(fragment.mRecordDuration));
        }

        @Override
        public void onFinish() {
            ReplayCloudFragment fragment = mWeakReference.get();
            LogUtil.i("ReplayCloudFragment", "countDownTimer auto stopRecord");
            if (fragment == null) {
                return;
            }
            // The recording is stopped only if it is still running, so a recording already stopped
            // by hand is not stopped twice.
            if (fragment.mIsRecording) {
                fragment.stopRecord(true);
                if (fragment.mActivity != null) {
                    fragment.mActivity.dismissConfirmAndCancelDialog();
                }
            }
        }
    }

    private abstract class CloudQueryCallback implements okhttp3.Callback {
        /**
         * Generation and device ID are captured when the callback is built, so a late response can
         * be matched against the query that started it. mDeviceInfo must be non-null at that
         * moment or construction throws.
         */
        private final long generation = mCloudQueryGeneration;

        private final int deviceId = mDeviceInfo.getnDevID();

        @Override
        public final void onResponse(Call call, Response response) {
            // The response is always closed, even when the call was cancelled and the body is
            // never read.
            try (Response res = response) {
                if (!call.isCanceled()) {
                    onResponseInBackground(call, res);
                }
            } catch (IOException | RuntimeException e) {
                // Parse and runtime errors are wrapped as IOException and sent through onFailure,
                // so subclasses handle every error on one path.
                onFailure(call, new IOException("云录像响应解析失败", e));
            }
        }

        protected abstract void onResponseInBackground(Call call, Response response) throws IOException;

        protected final void postResult(Call call, Runnable runnable) {
            mBaseFragmentHandler.post(() -> {
                // Runs on the handler's thread, so the staleness check and the UI work are never
                // split across threads. A cancelled call, or a newer generation or different
                // device, drops the result silently.
                if (!call.isCanceled() && isCloudQueryCurrent(generation, deviceId)) {
                    runnable.run();
                }
            });
        }

        protected final void sendQueryMessage(Call call, int what, int arg1, int arg2) {
            postResult(call, () -> sendMsg(what, arg1, arg2));
        }
    }
}
