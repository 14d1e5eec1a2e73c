package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.adapters.AIDetectionTagAdapter;
import com.ralnoto.v380pro.adapters.ReplayAiTagAdapter;
import com.ralnoto.v380pro.adapters.ReplayCloudAdapter;
import com.ralnoto.v380pro.adapters.ReplayRecDownloadListAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.ui.ScreenshotPopWindow;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

// Fragment that handles cloud replay playback.
public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private DeviceInfo mDeviceInfo;
    private FrameLayout mLayoutMultiCamLabelRoot;
    private final String TAG_AI = "ReplayCloudFragment_AiTag";
    private final String TYPE = "TYPE";
    private final String REC_DATA = "REC_DATA";
    private final String SEEK_TIME = "SEEK_TIME";
    private final String DOWNLOAD_POSITION = "DOWNLOAD_POSITION";
    private final String DATE_FORMAT = "yyyy-MM-dd";
    private final String DATE_FORMAT_MONTH_DAY = "MM-dd";
    /**
     * -1 means no view type has been chosen yet.
     */
    private int mViewType = -1;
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
    private boolean mIsFirstEnter = true;
    private boolean mIsTimeRulerMode = true;
    private boolean mIsExpandBottomLayout = false;
    private boolean mIsEditMode = false;
    private boolean mIsPlayCompleted = false;
    private boolean mIsClickStop = false;
    private boolean mIsDelayPlay = false;
    private boolean mIsPlaySound = true;
    private boolean mIsPlayVoice = true;
    private boolean mIsDevSpliceDoubleChannel = true;
    private boolean mIsOpenPicInPic = false;
    private boolean mIsPanoDevice = false;
    private boolean mIsPortrait = true;
    private boolean mIsSeekTime = false;
    private boolean mIsShowRecDownloadList = false;
    private boolean mIsNeedRefreshEventList = false;
    private boolean mIsSupportShareUCloudRec = true;
    private boolean mIsOpenCloudService = false;
    private boolean mIsSearchTodayRec = true;
    private boolean mIsTimeBarMoving = false;
    private boolean mIsShowReplayGuide = false;
    private boolean mIsSearchingRecData = false;
    private boolean mIsUpdateDownloadProgress = false;
    private boolean mIsNeedRefreshRecDataAfterDownload = false;
    private boolean mIsFirstReplay = true;
    private boolean mIsViewEnable = true;
    private boolean mIsEnterOperation = true;
    private boolean mIsLockFileSelected = false;
    private boolean mIsNeedChangeToEventGroup = true;
    private boolean mIsShowAppRatingByDeveloper = false;
    private boolean mIsTouchSeekbar = false;
    private Timer disTimestampTimer = null;
    private Timer delayPlayTimer = null;
    private ReplayCloudAdapter mReplayCloudAdapter = null;
    private ReplayAiTagAdapter mReplayAiTagAdapter = null;
    private AIDetectionTagAdapter mAIDetectionTagAdapter = null;
    private ReplayRecDownloadListAdapter mRecDownloadListAdapter = null;
    private GestureDetector mGestureDetector = null;
    private ScreenshotPopWindow mScreenshotPopWindow = null;
    private CommonBottomDialog mStopPlayBottomDialog = null;
    private CommonBottomDialog mStopDownloadBottomDialog = null;
    private CommonBottomDialog mDeleteRecFileBottomDialog = null;
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog = null;
    private PopupWindow mPlayModeSettingPopupWindow = null;
    private ReplayTimeContext mReplayTimeContext = ReplayTimeContext.phoneFallback();
    private UpdateDownloadProgressThread mUpdateDownloadProgressThread = null;
    /**
     * Formats playback positions as minutes:seconds.
     */
    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
    private RefreshCountDownTimer mRefreshCountDownTimer = null;
    private String mKey = "";
    private boolean mIsRecording = false;
    private int mCamType = 0;

    public ReplayCloudFragment() {
        mAiObject = null;
        mCurrentFistPosition = 0;
        mCurrentLastPosition = 0;
        mDoubleChannelMainWindowChn = 0;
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
            boolean z = true;
            // Orientation 2 is landscape, so z means full screen, and showOrientationView receives
            // the portrait flag. Rotation is ignored while another tab is selected.
            if (newConfig.orientation != 2) {
                z = false;
            }
            MediaPlayerActivity mediaPlayerActivity = this.mActivity;
            ScreenSwitchUtils.setFullScreen(mediaPlayerActivity, mediaPlayerActivity.originalOption, z);
            showOrientationView(!z);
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
}
