package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.app.hubert.guide.core.Controller;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.AITagPointInfo;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.AIDetectionTagAdapter;
import com.ralnoto.v380pro.adapters.ReplayAiTagAdapter;
import com.ralnoto.v380pro.adapters.ReplaySDCardAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.AIDetectionTagInfo;
import com.ralnoto.v380pro.entities.AiTagInfo;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.SDCardRecDownloadInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.ui.LoginFailDialog;
import com.ralnoto.v380pro.ui.ScreenshotPopWindow;
import com.ralnoto.v380pro.ui.SwitchScreenDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding>{
    private static final String TAG = "ReplaySDCardFragment";
    private final String TAG1 = "123456789";
    private static final String ACTION = "ACTION";
    private final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Millisecond precision (SSS), unlike the other formats here.
     */
    private final String DATE_FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * Hour of day only, 00 to 23.
     */
    private final String DATE_FORMAT_PERIOD = "HH";
    private final String DATE_FORMAT_TIME = "HH:mm";
    private final String DATE_FORMAT_MONTH_DAY = "MM-dd";
    private static final String TAG_AI = TAG + "_AiTag";
    private static final String BIND_STATUS = "BIND_STATUS";
    private LoginHandle mLoginHandle;
    private int mLoginResult;
    private HSMediaPlayer mHSMediaPlayer;
    private Date mDate;
    private int mSearchRecYear;
    private int mSearchRecMonth;
    private int mSearchRecDay;
    private String mCurrentSelectedDate;
    private int mStartPeriod;
    private int mEndPeriod;
    private int mViewType = -1;
    private final int VIEW_TYPE_4G_FLOW_NOT_ENOUGH = 7;
    private boolean mIsClickStop;
    private final int SKIP_SEGMENT_TIME = 3000;
    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;
    private final int TYPE_UPDATE = 0;
    private final int TYPE_ADD = 1;
    private final int TYPE_CANCEL = 2;
    private boolean mIsPlayCompleted;
    private final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT2 = 60;
    private final int POPUP_WINDOW_PLAY_MODE_WALL_WIDTH2 = 58;
    private final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT2 = 60;
    private SharedPreferences mSP;
    private SharedPreferences.Editor mEditor;
    private final int EXPAND_LAYOUT_MINIMUM_HEIGHT = 850;
    private final int EXPAND_LAYOUT_OVERLAP_TIME_RULER_BOTTOM_HEIGHT = 270;
    private final int EXPAND_LAYOUT_OVERLAY_TIME_RULER_TOP_HEIGHT = 210;
    private final int EXPAND_LAYOUT_OVERLAY_EVENT_GROUP_FIRST_ROW = 255;
    private final int EXPAND_LAYOUT_SHADOW_HEIGHT = 15;
    private int mOverlayTimeRulerTopLayoutHeight;
    private int mOverlayTimeRulerBottomLayoutHeight;
    private int mOverlayEventGroupFirstRowLayoutHeight;
    private int mCurrentBottomExpandLayoutHeight;
    private MediaPlayerActivity mActivity;
    private final int REC_DATA_REFRESH_TYPE_GET = 0;
    private final int REC_DATA_REFRESH_TYPE_REFRESH = 1;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. The product is computed in int before widening to long,
     * and it fits well below Integer.MAX_VALUE.
     */
    private final long TIME_ONE_DAY = 24 * 60 * 60 * 1000;
    private final long TIME_OF_SHOW_PROGRESS_CONTROL = 3000;
    private final long TIME_OF_HIDE_PLAY_SPEED_TIPS = 3000;
    /**
     * 60 * 60 * 1000 = 3,600,000 ms.
     */
    private final long TIME_ONE_HOUR = 60 * 60 * 1000;
    private final long DOWNLOAD_PROGRESS_UPDATE_DURATION = 1200;
    /**
     * 200 - 20 = 180 ms.
     */
    private final long EXPAND_LAYOUT_REFRESH_DURATION = 200 - 20;
    /**
     * This is derived from the refresh duration, so it stays 30 ms shorter when that value
     * changes: 180 - 30 = 150 ms.
     */
    private final long EXPAND_LAYOUT_REFRESH_ANIMATOR_DURATION = EXPAND_LAYOUT_REFRESH_DURATION - 30;
    /**
     * 300 - 50 = 250 ms.
     */
    private final long EXPAND_LAYOUT_ANIMATOR_DURATION = 300 - 50;
    private int mDeviceID;
    private DeviceInfo mDeviceInfo;
    private Device4GCardInfo.DataBean mDevice4GDataBean;
    private SwitchScreenDialog mSwitchScreenDialog;
    private ReplaySDCardAdapter mReplaySDCardAdapter;
    private ReplayAiTagAdapter mReplayAiTagAdapter;
    private AIDetectionTagAdapter mAIDetectionTagAdapter;
    private boolean mIsFirstEnter = true;
    private int mAction;
    // SD 卡录像文件 List ，包含所有类型
    private List<SDCardRecFileInfo> mAllRecInfoList;
    private List<SDCardRecFileInfo> mLatestRecInfoList;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private List<String> mRecordingFilePathList;
    private List<String> mDownloadFilePathList;
    private List<AiTagInfo> mAiDetectionRecInfoList;
    private boolean mIsPortrait = true;
    private boolean mIsExpandBottomLayout = false;
    private SDCardRecFileInfo mSdCardRecFileInfo;
    private boolean mIsRulerLock = true;
    private boolean mIsTimeBarMoving = false;
    private boolean mIsPlayVoice = true;
    private boolean mIsDevSpliceDoubleChannel = true;
    private boolean mIsTimeRulerMode = false;
    private boolean mIsOnlySupportSDCardReplay = false;
    private boolean mIsOpenPicInPic = false;

    private List<String> mCurrentDownloadFinishPathList;
    private String mCurrentDownloadFinishTitle;
    private int mCurrentDownloadPosition;
    private String mCurrentFirstDownloadRecName;
    private boolean mIsNewDevice = true;
    private boolean mIsPanoDevice = false;
    private boolean mIsContainsMiniatureRec = false;
    private boolean mIsShareDevice = false;
    private boolean mIsNeedRefreshEventList = false;
    private boolean mIsPrivateMode = false;
    private boolean mIsPrivateModeNew = false;
    private ScreenshotPopWindow mScreenshotPopWindow;
    private CommonBottomDialog mStopPlayBottomDialog;
    private CommonBottomDialog mStopDownloadBottomDialog;
    private PopupWindow mPlayModeSettingPopupWindow;
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog;
    private UpdateDownloadProgressThread mUpdateDownloadProgressThread;
    /**
     * Starts from the phone-based fallback so a time context is always present before any device
     * timezone lookup replaces it.
     */
    private ReplayTimeContext mReplayTimeContext = ReplayTimeContext.phoneFallback();
    private long mTimezoneSearchGeneration;
    private int mTimezoneDeviceId;
    private DeviceConfigureManagerThread mGetDeviceConfigureManager;
    private Timer mConnectTimeOutTimer;
    private TimerTask mConnectTimeOutTimerTask;
    private boolean mIsNeedShowConnectTimeOutDialog = true;
    private LoginFailDialog mLoginFailDialog;
    private AiObject mAiObject;
    private int mCameraMode = 0;
    private int mCamType = 0;
    private List<TextView> mTvMultiCamLabelList;
    private int mRecListPosition = 0;
    // 下载文件 List 中选中的 pos
    private int mDLFileListPosition = -1;
    /**
     * Volatile so a value written on one thread is seen by the others without locking.
     */
    private volatile int mGetRecFileThreadID = 0;
    private boolean mSuppressCardReplayPromotions;
    private int mDoubleChannelMainWindowChn = 0;
    // 下载总数
    private int mDownloadTotalCount = 0;
    // 已完成下载数
    private int mDownloadFinishCount = 0;
    private int mMaxProgress = 100;
    private int mCurrentProgress = 0;
    /**
     * Starts idle, matching a list that has not been scrolled yet.
     */
    private int mCurrentScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private int mUpdateDownloadProgressThreadID = 0;
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private int mDownloadPlayID = 0;
    private int mFirstVisibleItem = 0;
    private int mBindStatus = 10;
    private int mDoubleChannelPicInPicPos = 6;
    private int mDoubleChannelDisplayMode = 1;
    private int mDoubleChannelModeType = 0;
    private int mPlayMode = 13;
    private int mPlayerContainerWidth = 4;
    private int mPlayerContainerHeight = 3;
    private int mConcentrateDownloadDefaultFrames = 0;
    private int mConcentrateDownloadCurrentFrames = 0;
    private boolean mIsFirstReplay = true;
    private boolean mIsViewEnable = true;
    private int mGetDeviceConfigureManagerThreadID = 0;
    private int mRecDataRefreshType = 0;
    private boolean mIsEnterOperation = true;
    private int mAiStatus = -1;
    private int mAiDiscountType = 0;
    private int mAiStatusRetryCount = 2;
    private long mAwaitingAiStatusGeneration = -1;
    private int mAiFilterTag = 0;
    private int mNormalPlanStatus = -100;
    private long lFirstTimestamp = 0;
    private long mCurrentReplayPositionTime = 0;
    private long lRulerChangeTime = 0;
    private int mMode;
    private long lLastSaveAxisTime = 0;
    private boolean mIsReplaying;
    private boolean mIsP2PReplaying;
    private boolean mReplaySearchInProgress;
    private boolean mHasSelectedReplayDate;
    private boolean mIsOnPause;
    private boolean mIsShowReplayGuide = false;
    private boolean mIsSearchingRecData = false;
    private boolean mIsRecording = false;
    private GestureDetector mGestureDetector = null;
    private long mRecordDuration;
    private RecordCountDownTimer mRecordCountDownTimer;
    private Controller mGuideController;
    private List<SDCardRecDownloadInfo> mRecDownloadList;
    private HSFileDownloader mRecFileDownloader;
    private List<Integer> mRecDownloadUpdateList;

    private List<AIDetectionTagInfo> mAiTagInfoList;
    private List<AITagPointInfo.AITagPointData> mAiTagData;
    private DeviceTimezoneRepository.Request mTimezoneRequest;
    private long lSelectedAiTagTimestamp = 0;
    private int mAiTagRecListPosition;
    private FrameLayout mLayoutMultiCamLabelRoot;
    private float mPlaySpeed = 1.0f;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext = new RealDoubleEyePlayContext(true);
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState = new DoubleCamTvVisibleState(new DoubleCamTvVisibleState.OnVisibleChangeListener() {
        @Override
        public void onVisibleChange(boolean show) {
            LogUtil.d(TAG, "doubleEye onVisibleChange() called with: show = [" + show + "]");
            // Labels are hidden unless the device reports no-splicing multi-channel ability. With
            // one HDVs only the screen name shows; otherwise the label root follows the show flag.
            // mLayoutMultiCamLabelRoot is used without a null check, so it must be assigned before
            // any visibility change arrives.
            if (mDeviceInfo == null || mDeviceInfo.getDevAbility() == null || !mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                binding.screenNameView.setVisibility(View.GONE);
                mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
                return;
            }
            if (mDeviceInfo.getDevAbility().getHDVsNum() == 1) {
                binding.screenNameView.setVisibility(View.VISIBLE);
                mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
            } else {
                binding.screenNameView.setVisibility(View.GONE);
                mLayoutMultiCamLabelRoot.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    });
    private final RealThreeEyePlayContext mRealThreeEyePlayContext = new RealThreeEyePlayContext(false, true);
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState = new ThreeCamTvVisibleState(new ThreeCamTvVisibleState.OnVisibleChangeListener() {
        @Override
        public void onVisibleChange(boolean show) {
            LogUtil.d(TAG, "threeEye onVisibleChange() called with: show = [" + show + "]");
            // Unlike the double-eye rule, a missing device or ability here falls into the branch
            // where the labels follow the show flag. The screen name shows only for a no-splicing
            // device with exactly one HDVs.
            if (mDeviceInfo == null || mDeviceInfo.getDevAbility() == null || mDeviceInfo.getDevAbility().getHDVsNum() != 1 || !mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                binding.screenNameView.setVisibility(View.GONE);
                mLayoutMultiCamLabelRoot.setVisibility(show ? View.VISIBLE : View.GONE);
            } else {
                binding.screenNameView.setVisibility(View.VISIBLE);
                mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
            }
        }
    });
    private int mFourEyeViewerWnd = 0;
    private int mThreeEyeScreenPos = 0;
    private int mDoubleEyeViewerWnd = 0;
    private final RealFourEyePlayContext mRealFourEyePlayContext = new RealFourEyePlayContext(false, true);
    private final FourCamTvVisibleState mFourCamTvVisibleState = new FourCamTvVisibleState(new FourCamTvVisibleState.OnVisibleChangeListener() {
        @Override
        public void onVisibleChange(boolean show) {
            LogUtil.d(TAG, "fourEye onVisibleChange() called with: show = [" + show + "]");
            // In three/four mode the label root follows the show flag and the screen name is
            // hidden. In any other mode the screen name shows and the labels never do, whatever
            // the flag says.
            if (isThreeFourMode()) {
                binding.screenNameView.setVisibility(View.GONE);
                mLayoutMultiCamLabelRoot.setVisibility(show ? View.VISIBLE : View.GONE);
            } else {
                binding.screenNameView.setVisibility(View.VISIBLE);
                mLayoutMultiCamLabelRoot.setVisibility(View.GONE);
            }
        }
    });

    public ReplaySDCardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d(TAG, "onAttach");
        // This fragment only works inside MediaPlayerActivity. Attaching it to any other activity
        // throws ClassCastException here.
        mActivity = (MediaPlayerActivity) context;
    }

    public void setIsClickStop(boolean isClickStop) {
        mIsClickStop = isClickStop;
    }

    @Override
    public void initViews(View contentView) {
        LogUtil.d(TAG, "initViews");
        // Play buttons are shown selected only when no replay is running at view creation.
        if (!mIsReplaying) {
            binding.ivPlay.setSelected(true);
            binding.ivPlayCenter.setSelected(true);
        }
        // The saved speed is read before the UI update so the speed label matches the stored value
        // on entry.
        mPlaySpeed = SPUtil.getAOVPlaySpeed(mActivity);
        updatePlaySpeedUI(mPlaySpeed);
        initNewCloudStorageView();
        initOverlayHeight();
        initList();
        initSharePreferences();
        initEventGroup();
        initAiTagTimeRulerList();
        initPlayerBackSeekBar();
        initCalendarWithPeriodDialog();
        initMultiCamLabel();
        initRecordingView();
        // Controls start disabled and stay that way until something enables them again.
        changeViewEnable(false);
        initConcentrateDownloadParam();
        // Arguments are read last, after every view, list, dialog and preference handle above is
        // set up.
        getArgumentsData();
    }
}
