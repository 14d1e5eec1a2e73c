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

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private static final String TAG = "ReplayCloudFragment";
    private static final String ACTION = "ACTION";
    private static final String ITEM_INFO = "ITEM_INFO";
    private static final String BIND_STATUS = "BIND_STATUS";
    private static final String CLOUD_QUERY_GENERATION = "cloud_query_generation";
    /**
     * The names and numeric limits below are final but not static. They are assigned once per
     * instance during construction, not shared across fragments.
     */
    private final String TAG_AI;
    private final String TYPE;
    private final String REC_DATA;
    private final String SEEK_TIME;
    private final String DOWNLOAD_POSITION;
    private final String DATE_FORMAT;
    private final String DATE_FORMAT_MONTH_DAY;
    private final int VIEW_TYPE_4G_FLOW_NOT_ENOUGH;
    private final int PLAY;
    private final int DOWNLOAD;
    private final int THUMBNAIL;
    private final int TYPE_UPDATE;
    private final int TYPE_ADD;
    private final int TYPE_CANCEL;
    private final int SKIP_SEGMENT_TIME;

    private final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT2;
    private final int POPUP_WINDOW_PLAY_MODE_WALL_WIDTH2;
    private final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT2;
    private final int EXPAND_LAYOUT_MINIMUM_HEIGHT;
    private final int EXPAND_LAYOUT_OVERLAP_TIME_RULER_BOTTOM_HEIGHT;
    private final int EXPAND_LAYOUT_OVERLAY_TIME_RULER_TOP_HEIGHT;
    private final int EXPAND_LAYOUT_OVERLAY_EVENT_GROUP_FIRST_ROW;
    private final int EXPAND_LAYOUT_SHADOW_HEIGHT;
    private final int REC_DATA_REFRESH_TYPE_DEFAULT;
    private final int REC_DATA_REFRESH_TYPE_IMMEDIATELY;
    private final int REC_DATA_REFRESH_TYPE_TIMER;
    private final int REC_DATA_REFRESH_TYPE_DELETE;
    private final int REC_DATA_REFRESH_TYPE_LOCK_FILE;
    private final long TIME_OF_SHOW_PROGRESS_CONTROL;
    private final long TIME_OF_HIDE_PLAY_SPEED_TIPS;
    private final long TIME_ONE_DAY;
    private final long DOWNLOAD_PROGRESS_UPDATE_DURATION;
    private final long EXPAND_LAYOUT_REFRESH_ANIMATOR_DURATION;
    private final long EXPAND_LAYOUT_ANIMATOR_DURATION;

    private final long MILLIS_IN_FUTURE;
    private final long COUNT_DOWN_INTERVAL;


    private int mMode;
    private int mCamType;
    private int mDeviceID;
    private int mAiStatus;
    private String mKey;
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

    private int mViewType;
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

    private boolean mIsFirstEnter;
    private boolean mIsEnterOperation;
    private boolean mIsReplaying;
    private boolean mIsViewEnable;
    private boolean mIsTimeRulerMode;
    private boolean mIsExpandBottomLayout;
    private boolean mIsEditMode;
    private boolean mIsPlayCompleted;
    private boolean mIsDelayPlay;
    private boolean mIsPlaySound;
    private boolean mIsPlayVoice;
    private boolean mIsOpenPicInPic;
    private boolean mIsDevSpliceDoubleChannel;
    private boolean mIsPanoDevice;
    private boolean mIsSeekTime;
    private boolean mIsSearchTodayRec;
    private boolean mIsSearchingRecData;
    private boolean mIsClickStop;
    private boolean mIsFirstReplay;
    private boolean mIsTouchSeekbar;
    private boolean mIsTimeBarMoving;

    private boolean mIsUpdateDownloadProgress;
    private boolean mIsShowRecDownloadList;
    private boolean mIsPortrait;
    private boolean mIsNeedRefreshEventList;
    private boolean mIsNeedChangeToEventGroup;
    private boolean mIsNeedRefreshRecDataAfterDownload;
    private boolean mIsSupportShareUCloudRec;
    private boolean mIsLockFileSelected;
    private boolean mIsShowReplayGuide;
    private boolean mIsShowAppRatingByDeveloper;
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
    /**
     * java.util.Timer runs its tasks on its own background thread. Any view update from these
     * timers has to be handed back to the main thread.
     */
    private Timer disTimestampTimer, delayPlayTimer;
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
     * A float field defaults to 0.0f, so until a speed is assigned the stored play speed reads as
     * 0, not 1.
     */
    private float mPlaySpeed;
    private int mAiFilterTag;
    private int mUpdateDownloadProgressThreadID;
    private UpdateDownloadProgressThread mUpdateDownloadProgressThread;
    private int mGetS3RecThumbnailThreadID;
    private String mGetRecFileHost;
    private int mEcsPort;
    private String mEcsIP;
    private GestureDetector mGestureDetector;
    private ScreenshotPopWindow mScreenshotPopWindow;
    private PopupWindow mPlayModeSettingPopupWindow;
    //双目显示模式
    private int mDoubleChannelDisplayMode;
    private long mRecordDuration;
    private RecordCountDownTimer mRecordCountDownTimer;
    //双目模式下的主窗口通道
    private int mDoubleChannelMainWindowChn;
    private boolean mIsRecording;
    private ReplayTimeContext mReplayTimeContext;
    private ReplayCloudAdapter mReplayCloudAdapter;
    private ReplayRecDownloadListAdapter mRecDownloadListAdapter;
    private CommonBottomDialog mStopPlayBottomDialog;
    private CommonBottomDialog mStopDownloadBottomDialog;
    private CommonBottomDialog mDeleteRecFileBottomDialog;
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;
    private Device4GCardInfo.DataBean mDevice4GDataBean;
    private List<CalendarView.DateInfo> mDateList;
    private Date mDate;
    private String mCurrentSelectedDate;
    private String mCurrentFirstDownloadRecName;
    private ReplayAiTagAdapter mReplayAiTagAdapter;
    private PreviewRecentRecordingsAdapter.ItemInfo mActionInfo;
    private List<AiTagInfo> mAiDetectionRecInfoList;
    private List<AIDetectionTagInfo> mAiTagInfoList;
    private AIDetectionTagAdapter mAIDetectionTagAdapter;
    private List<AITagPointInfo.AITagPointData> mAiTagData;
    private int mAiTagRecListPosition;
    private UCloudRecFileInfo mUCloudRecFileInfo;
    private AiObject mAiObject;
    private int mPlayMode;
    /**
     * SimpleDateFormat keeps mutable parse state and is not thread-safe. This single instance must
     * not be used from the Timer threads and the main thread at the same time.
     */
    private SimpleDateFormat mDateFormatPlayer;
    private DeviceInfo mDeviceInfo;
    private int mCameraMode;
    private int mDoubleChannelPicInPicPos;
    //双目画中画小窗口对应的通道类型
    private int mDoubleChannelModeType;
    private boolean mHasSelectedReplayDate;
    private LoginHandle mLoginHandle;
    /**
     * 是否开通云存储服务
     */
    private boolean mIsOpenCloudService;
    private long lSelectedAiTagTimestamp;
    private RefreshCountDownTimer mRefreshCountDownTimer;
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
    private boolean isNeedResumeReplay;
    private UnlockSucceededTipsDialog mUnlockSucceededTipsDialog;
    // ==================== 激励广告限时免费 ====================

    private int mRewardAdPlayCount; // 激励广告播放计数
    private int mGetRewardCount;     // 已获得的激励总次数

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
        public void onTick(long l) {
        }
    }

    // ==================== 解锁倒计时悬浮窗 ====================
    private UnlockCountdownTipsDialog mUnlockCountdownTipsDialog;

    /**
     * Final instance field, so it is assigned exactly once while the fragment is being
     * constructed. Every fragment instance posts and removes its own runnable object.
     */
    private final Runnable mUnlockCountdownRunnable;
}
