package com.ralnoto.v380pro.fragments;

import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.core.Controller;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.FocusZoomAdapter;
import com.ralnoto.v380pro.adapters.PresetAdapter;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewLensCtrlBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYzwBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.MultiDeviceStatusViewInfo;
import com.ralnoto.v380pro.entities.PresetAdapterInfo;
import com.ralnoto.v380pro.entities.View4gLockCardViewInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.ui.ActivateDeviceDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonBottomNewDialog;
import com.ralnoto.v380pro.ui.CountDownDialog;
import com.ralnoto.v380pro.ui.DeviceUpdatePromptDialog;
import com.ralnoto.v380pro.ui.FirstSetFourEyesDisplayModeDialog;
import com.ralnoto.v380pro.ui.FirstSetThreeEyesDisplayModeDialog;
import com.ralnoto.v380pro.ui.FlowNotEnoughDialog;
import com.ralnoto.v380pro.ui.LanDeviceInputPasswordDialog;
import com.ralnoto.v380pro.ui.PTZCalibrateCtrlDialog;
import com.ralnoto.v380pro.ui.PreviewDisplayModeDialog;
import com.ralnoto.v380pro.ui.PreviewDisplayModeFullDialog;
import com.ralnoto.v380pro.ui.PreviewImageSettingDialog;
import com.ralnoto.v380pro.ui.PreviewInstallModeDialog;
import com.ralnoto.v380pro.ui.PreviewLightCtrlDialog;
import com.ralnoto.v380pro.ui.PreviewLightCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewMobileTrackingDialog;
import com.ralnoto.v380pro.ui.PreviewMoreFuncFullDialog;
import com.ralnoto.v380pro.ui.PreviewPtzCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewZoomCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewZoomRouletteFullDialog;
import com.ralnoto.v380pro.ui.Recharge4GDataPlanTipsDialog;
import com.ralnoto.v380pro.ui.ZoomRouletteView;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.NetSpeed;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.previewReport.PreviewReportSession;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;
import com.ralnoto.v380pro.widgets.StreamSelectPopupWindow;
import com.ralnoto.v380pro.widgets.ViewPagerAdapter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.libpag.PAGImageView;

/**
 * Live preview screen, built on a FragmentLivePlayerBinding. Many of the final int fields below
 * have no initializer, so every constructor must assign each of them exactly once or the class
 * will not compile.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private static final String PREVIEW_REPORT_JSON_TAG = "PreviewReportJson";
    private static final String TAG = "LivePlayerFragment";
    
    // ==================== Timer and Delay Constants ====================
    private static final int CLICK_VIDEO_ZOOM_BOTTOM_CONTROL_SHOW_TIME = 3000; // 3s
    private static final int VIDEO_BOTTOM_CONTROL_SHOW_TIME_2 = 2000; // 2s
    private static final int VIDEO_BOTTOM_CONTROL_SHOW_TIME_5 = 5000; // 5s

    // ==================== Handler Messages ====================
    private static final int HANDLE_MSG_VIDEO_ZOOM_BUTTON_SHOW = 3000001;
    private static final int HANDLE_MSG_VIDEO_ZOOM_BUTTON_HIDE = 3000002;
    private static final int HANDLE_MSG_PREVIEW_TIMEOUT = 3000003;

    // ==================== Countdown Config ====================
    private static final long mCountDownInterval = 1000;

    // ==================== Device Zoom State ====================
    private static float mDeviceCurrentZoom = 1.0F;
    /**
     * Like mDeviceCurrentZoom above, this is static. Every LivePlayerFragment instance reads and
     * writes the same zoom values, and they outlive any single fragment. Both start at 1.0F until
     * something assigns them.
     */
    private static float mDeviceZoomMax = 1.0F;
    /**
     * Static as well, and false until it is set.
     */
    private static boolean mIsDeviceZoomMax;

    /**
     * Hides the portrait controls once the countdown ends. It is a static nested class holding
     * only a weak reference, so a pending timer never keeps a finished fragment in memory.
     */
    private static class HidePortraitViewCountDownTimer extends CountDownTimer {

        /**
         * Holds the only link back to the fragment. Once the fragment is collected, get() returns
         * null and onFinish does nothing.
         */
        WeakReference<LivePlayerFragment> mWeakReference;

        public HidePortraitViewCountDownTimer(LivePlayerFragment livePlayerFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(livePlayerFragment);
        }

        /**
         * Intentionally empty. Only onFinish acts, so the tick interval passed in has no visible
         * effect.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "HidePortraitViewCountDownTimer -> onFinish()");
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            // The fragment may already be collected by the time the countdown ends.
            if (livePlayerFragment == null) {
                return;
            }
            // The controls stay visible while zoom is being set or the stream picker is open. This
            // timer does not retry, so nothing here hides them later.
            if (livePlayerFragment.mSettingZoom || ((livePlayerFragment.mStreamSelectPopupWindow != null) && livePlayerFragment.mStreamSelectPopupWindow.isShowing())) {
                return;
            }
            // The binding is checked only after the cheaper state checks. The view can be torn
            // down while the timer is still pending.
            if (livePlayerFragment.binding == null) return;
            livePlayerFragment.showOrHidePortraitView(false);
        }
    }

    /**
     * Landscape counterpart of HidePortraitViewCountDownTimer. It blocks hiding in more cases, and
     * its onFinish has no binding check.
     */
    private static class HideLandscapeViewCountDownTimer extends CountDownTimer {

        WeakReference<LivePlayerFragment> mWeakReference;

        public HideLandscapeViewCountDownTimer(LivePlayerFragment livePlayerFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(livePlayerFragment);
        }

        /**
         * Intentionally empty, as in the portrait timer.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "HideLandscapeViewCountDownTimer -> onFinish()");
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            // The fragment may already be collected by the time the countdown ends.
            if (livePlayerFragment == null) {
                return;
            }
            // Any of these states keeps the landscape controls on screen: talking, setting zoom or
            // a zoom multiple, an active touch alarm, or an open stream picker. Once skipped, this
            // timer does not fire again.
            if (livePlayerFragment.mIsIntercom || livePlayerFragment.mSettingZoom || livePlayerFragment.mSettingZoomMultiple ||
                    livePlayerFragment.mIsTouchAlarming ||
                    ((livePlayerFragment.mStreamSelectPopupWindow != null) && livePlayerFragment.mStreamSelectPopupWindow.isShowing())) {
                return;
            }
            livePlayerFragment.showOrHideLandscapeView(false);
        }
    }

    /**
     * Timer commands numbered 0 to 3. Each value must stay distinct so a receiver can tell them
     * apart.
     */
    private static final int START_TIMER = 0;
    private static final int STOP_TIMER = 1;
    private static final int STOP_ALL_TIMER = 2;
    private static final int STOP_OTHER_TIMER = 3;

    // ==================== Thread Configuration ====================
    private int mPTZControlThreadID;
    private int mZoomScaleThreadID;
    /**
     * volatile covers only the list reference. A new list assigned on one thread is seen by
     * others, but adds and removes on the same list get no such guarantee.
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private volatile List<Integer> mLoginThreadIDList;
    private int mFormatSDCardThreadID;
    private volatile List<Integer> mCheckDeviceVersionThreadIDList;
    private GetDevConfigureThread mGetDeviceConfigureThread;
    private volatile List<Integer> mQuery4GFlowThreadIDList;
    private volatile List<Integer> mUpdateSessionThreadIDList;
    /**
     * Unlike the thread ID lists above, this reference is not volatile.
     */
    private List<PlayTimer> playTimerList;
    private int mActivateDeviceThreadID;
    private ActivateDeviceThread mActivateDeviceThread;
    private int mYzwSetThreadID;

    // ==================== Dialogs and Popup Windows ====================
    private SettingFailToLoginDialog mInputPasswordDialog;
    private CommonBottomDialog mEmptyPwdSetTipDialog;
    private RecordCountDownTimer mRecordCountDownTimer;
    private DeviceUpdatePromptDialog mDeviceUpdatePromptDialog;
    private FirstSetThreeEyesDisplayModeDialog mFirstSetThreeEyesDisplayModeDialog;
    private FirstSetFourEyesDisplayModeDialog mFirstSetFourEyesDisplayModeDialog;
    private FirstSetThreeEyesDisplayModeDialog mSetThreeEyesDisplayModeDialog;
    private FirstSetFourEyesDisplayModeDialog mSetFourEyesDisplayModeDialog;
    private StreamSelectPopupWindow mStreamSelectPopupWindow;
    private ConfirmAndCancelDialog mShareDevicePasswordErrorDialog;
    private FlowNotEnoughDialog mFlowNotEnoughDialog;
    private Recharge4GDataPlanTipsDialog mRecharge4GDataPlanTipsDialog;
    private PreviewLightCtrlDialog mPreviewLightCtrlDialog;
    private PreviewLightCtrlFullDialog mPreviewLightCtrlFullDialog;
    private PreviewImageSettingDialog mPreviewImageSettingDialog;
    private PreviewMobileTrackingDialog mPreviewMobileTrackingDialog;
    private PreviewInstallModeDialog mPreviewInstallModeDialog;
    private PreviewDisplayModeDialog mPreviewDisplayModeDialog;
    private PreviewDisplayModeFullDialog mPreviewDisplayModeFullDialog;
    private PreviewZoomCtrlFullDialog mPreviewZoomCtrlFullDialog;
    private PreviewPtzCtrlFullDialog mPreviewPtzCtrlFullDialog;
    private PreviewMoreFuncFullDialog mPreviewMoreFuncFullDialog;
    private PreviewZoomRouletteFullDialog mPreviewZoomRouletteFullDialog;
    private PTZCalibrateCtrlDialog mPTZCalibrateCtrlDialog;
    private CommonBottomNewDialog mPreviewTemperatureHumidityMeasureDialog;
    private LanDeviceInputPasswordDialog mInputLanDevicePasswordDialog;

    // ==================== Timers and Handlers ====================
    private Timer mCloudServiceRecOneDayFastTimer;
    private Toast mLowBatteryToast;
    private Controller mGuideController;
    private Runnable activateTimeoutRunnable;
    private Runnable mHideLowBatteryRunnable;
    private CountDownDialog countDownDialog;

    // ==================== View State Flags ====================
    private boolean mIsViewEnable;
    private boolean mIsAllViewEnable;
    private boolean mIsOpenVoice;
    private boolean mIsRecording;
    private boolean mIsIntercom;
    private boolean mFocusSwitchStatus;
    private boolean mIsGoToReplay;
    private boolean mIsGoToHousekeepingAssistant;
    private boolean mIsGoToAlbumPlayVideo;
    private boolean mIsGoToVideoCall;
    private boolean mIsEmptyPwdSettingSuccessReturn;

    // ==================== Device Mode Flags ====================
    private boolean mIsUseMarkStream;
    private boolean mIsMarkHD;
    private boolean mIsInitZoomMultiple;

    // ==================== Preview Report ====================
    private final Map<Integer, PreviewReportSession> mPreviewReportSessions;
    private int mRecentTimezoneDeviceId;
    private DeviceTimezoneRepository.Request mRecentTimezoneRequest;
    private boolean mIsLanPassMode;
    private int mEnterDid;
    private boolean mNarrow;

    private MediaPlayerActivity mActivity;
    private boolean mIsNetworkChange;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private int mDevicePosition;
    private int mCurrentPage;
    private boolean mIsPortrait;
    private boolean mIsMultiMode;
    private ActivateDeviceDialog activateDeviceDialog;
    /**
     * These 2-second timers are separate objects from mHidePortraitViewCountDownTimer and
     * mHideLandscapeViewCountDownTimer. Cancelling one pair does not cancel the other.
     */
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer2Second;
    private HideLandscapeViewCountDownTimer mHideLandscapeViewCountDownTimer2Second;
    private GestureDetector mGestureDetector;
    private ConstraintLayout mPreviewRightTopLayout;
    private boolean isLowPowerDeviceFuncImposeTips;
    private ViewPagerAdapter mYtLayoutViewPageAdapter;
    private LayoutPreviewYtBinding mLayoutYtBinding;
    private LayoutPreviewYzwBinding mLayoutYzwBinding;
    private LayoutPreviewLensCtrlBinding mLayoutLensCtrlBinding;

    private boolean mIsScaleON;
    private boolean mIsScaleONForGunBall;

    // ==================== Touch Alarm and Preview Duration State ====================
    private boolean mIsTouchAlarming;
    /**
     * Fixed per instance and set in the constructor, not a compile-time constant.
     */
    private final int TOUCH_ALARM_TIMES;
    private long mPreview4GInterval;

    private WifiManager mWifiManager;
    private boolean mIsConnectedAP;
    private boolean mIsFirstEnter;
    private boolean mIsOnStarted;
    private boolean mIsOnPaused;
    private boolean mIsGetOtaInfo;
    private int mCloudServiceRecOneDayFastImagePosition;
    private long mRecentRecordGeneration;
    private boolean isFirst;
    private CommonBottomDialog certificationDialog;
    private String mApplyCardH5Url;
    private boolean isFirstShowCountDownDialog;

    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;
    private HideLandscapeViewCountDownTimer mHideLandscapeViewCountDownTimer;

    private TouchAlarmCountDownTimer mTouchAlarmCountDownTimer;

    private List<View4gLockCardViewInfo> mView4gLockCardList;
    private FrameLayout mLayoutMultiCamLabelRoot;
    private List<LinearLayout> mLlMultiCamLabelList;
    private List<TextView> mTvMultiCamLabelList;
    private List<LottieAnimationView> mLavSpeakingList;
    private List<TextView> mTvRecordingList;
    private List<TextView> mTvMultiZoomLabelList;
    private List<TextView> mTvTimeOsdList;
    private List<TextView> mTvAlarmingList;
    private List<TextView> mTvNoPreviewPermissionList;
    private List<ConstraintLayout> mClPrivateModeList;
    private List<ImageView> mIvPrivateModeList;
    private List<TextView> mTvPrivateModeHasOpenedList;
    private List<TextView> mTvExitPrivateModeList;
    private List<TextView> mTv4GFlowList;
    private List<PresetAdapterInfo> mPresetAdapterInfoList;
    private PresetAdapter mPresetAdapter;
    private List<TextView> mTvCruisingList;
    private NetSpeed mNetSpeed;
    private PreviewRecentRecordingsAdapter mRecentRecordingsAdapter;

    private List<ImageButton> mIbtPlayList;
    /**
     * Per-instance final defaults for the multi-camera layouts, assigned in the constructor.
     */
    private final int MULTI_MODE_FOUR_EYE_DEFAULT_VIEWER_WND;
    private final int MULTI_MODE_THREE_EYE_DEFAULT_SCREEN_POS;
    private final int MULTI_MODE_DOUBLE_EYE_DEFAULT_VIEWER_WND;

    // ==================== Player and Device ====================
    private HSMultiPlayer mMultiPlayer;
    private Device4GCardInfo mDevice4GCardInfo;
    private List<MultiDeviceStatusViewInfo> mDeviceStatusViewList;
    private int mSelectedWindowIndex;
    private long mRecordDuration;
    private List<String> mRecordingFilePathList;
    /**
     * A OneShotPreDrawListener detaches itself after the first pre-draw. Keeping the reference
     * lets it be removed if the view goes away before it runs.
     */
    private OneShotPreDrawListener mPortraitPlayerSizePreDrawListener;
    private boolean mRestoreYtAfterPlayerSizeUpdate;
    private PAGImageView mPivClick;
    private View mViewGuideConvenientFunction;

    // ==================== QR Content ====================
    private String saveQRContent;
    private String saveQRDid;
    private long saveQRExpTimestamp;
    private int saveQRType;

    // ==================== View Types ====================
    private final int VIEW_TYPE_CONNECTING;
    private final int VIEW_TYPE_CONNECT_FAIL;
    private final int VIEW_TYPE_DEVICE_OFFLINE;
    private final int VIEW_TYPE_PASSWORD_ERROR;
    private final int VIEW_TYPE_NOT_SET_PASSWORD;
    private final int VIEW_TYPE_NO_DEVICE;
    private final int VIEW_TYPE_4G_FLOW_NOT_ENOUGH;
    private final int VIEW_TYPE_MANDATORY_UPDATE;
    private final int VIEW_TYPE_SHARE_MANDATORY_UPDATE;
    private final int VIEW_TYPE_FINISH;

    // ==================== Convenient Function Replay Types ====================
    private final int CONVENIENT_FUNC_REPLAY_TYPE_NO_CLOUD;
    private final int CONVENIENT_FUNC_REPLAY_TYPE_CLOUD;
    private final int CONVENIENT_FUNC_REPLAY_TYPE_CLOUD_ONE_CENT;
    private final int CONVENIENT_FUNC_REPLAY_TYPE_CLOUD_FREE;
    private final int CONVENIENT_FUNC_REPLAY_TYPE_CLOUD_DOUBLE_DURATION;

    // ==================== Control Tabs ====================
    private final int TAB_ID_YT;
    private final int TAB_ID_YZW;
    private final int TAB_ID_LENS_CTRL;
    /**
     * The list reference is fixed, but its views can still be added or removed.
     */
    private final ArrayList<View> mYtLayoutViewArrayList;

    // ==================== Multi-Camera Display ====================
    private int mCameraMode;
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private boolean mIsOpenLinkageMode;

    // ==================== PTZ and Zoom ====================
    private boolean mIsYtOperating;
    private boolean mIsYtLeftPressed;
    private boolean mIsYtRightPressed;
    private boolean mIsYtUpPressed;
    private boolean mIsYtDownPressed;
    private boolean mSettingZoom;
    private boolean mEnlarge;
    private boolean mSettingZoomMultiple;
    private boolean mMultipleEnlarge;
    private boolean mMultipleNarrow;
    /**
     * Both zoom lists are final references whose contents can still change.
     */
    private final List<Float> mFocusZoomList;
    private final List<Float> mSpecialFocusZoomList;
    private FocusZoomAdapter mFocusZoomAdapter;
    private boolean mIsEnableRvFocusZoomScroll;
    private Runnable mHideZoomRouletteViewRunnable;
    private ZoomRouletteView.EventListener mZoomRouletteViewListener;
    private float mMinMultiple;
    private float[] mExternMultiple;
    private float mMaxMultiple;
    private float mMultiplePrecision;
    private float mMultipleStep;
    private boolean mIsNeedClearData;
    private boolean isShowIntegralEntrance;

    // ==================== Recent Recordings ====================
    private int mRecentRecordAppMode;
    private int mRecentRecordUserId;
    /**
     * Final reference shared with the recent recordings display. Refill it in place rather than
     * replacing it.
     */
    private final List<PreviewRecentRecordingsAdapter.ItemInfo> mRecentRecordItemInfoList;
    private ReplayTimeContext mRecentRecordTimeContext;

    // ==================== Preview Skeletons ====================
    private ConstraintLayout mLayoutPreviewBottomSkeleton;
    private ConstraintLayout mLayoutPreviewMiddleSkeleton;

    // ==================== Cloud Service Views ====================
    private ConstraintLayout mClCloudServiceBind;
    private ConstraintLayout mClCloudServiceExpired;
    private ConstraintLayout mClCloudServicePromotion;
    private ConstraintLayout mClCloudServicePromotionDistanceDiscountEnds;
    private ConstraintLayout mClCloudServiceRecOneDayFast;
    private CustomRoundAngleImageView mIvCloudServiceExpiredThumbnail;
    private CustomRoundAngleImageView mIvCloudServiceExpiredThumbnailMask;
    private ImageView mIvCloudServicePromotion;
    private ImageView mIvCloudServicePromotionContentIcon;
    private ImageView mIvCloudServiceRecOneDayFast;
    private LinearLayout mLlCloudServiceRec;
    private NestedScrollView mNsvCloudServiceBind;
    private NestedScrollView mNsvCloudServiceExpired;
    private NestedScrollView mNsvCloudServicePromotion;
    private NestedScrollView mNsvCloudServiceRec;
    private RecyclerView mRvCloudServiceRecRecentRecordings;
    private TextView mTvCloudServiceBindTips;
    private TextView mTvCloudServiceBindTitle;
    private ConstraintLayout mTvCloudServiceExpiredGiveDoubleDuration;
    private TextView mTvCloudServiceExpiredPrivilegeTitle;
    private TextView mTvCloudServiceExpiredTitle;
    private TextView mTvCloudServicePromotionContentDesc;
    private TextView mTvCloudServicePromotionContentTitle;
    private TextView mTvCloudServicePromotionDistanceDiscountEndsDay;
    private TextView mTvCloudServicePromotionDistanceDiscountEndsDayUnit;
    private TextView mTvCloudServicePromotionDistanceDiscountEndsHour;
    private TextView mTvCloudServicePromotionDistanceDiscountEndsMin;
    private TextView mTvCloudServicePromotionDistanceDiscountEndsSec;
    private TextView mTvCloudServicePromotionExclusiveForInvitedUsers;
    private TextView mTvCloudServicePromotionLimitedTimeOffer;
    private TextView mTvCloudServicePromotionTitle;
    private TextView mTvCloudServicePromotionTurnOnDoubleTime;
    private TextView mTvCloudServicePromotionTurnOnNew;
    private TextView mTvCloudServiceRecNoVideo;
    private TextView mTvCloudServiceRecRecentRecordings;
    private TextView mTvCloudServiceRecRecentRecordingsSeeAll;
    private TextView mTvCloudServiceRecRecentRecordingsTitle;

    // ==================== Convenient Function Views ====================
    private ImageView mIvConvenientFuncHousekeepingAssistant;
    private LinearLayout mLlConvenientFunc;
    private LinearLayout mLlConvenientFunc4gRecharge;
    private LinearLayout mLlConvenientFuncHousekeepingAssistant;
    private LinearLayout mLlConvenientFuncIntegralCenter;
    private LinearLayout mLlConvenientFuncMoreSettings;
    private LinearLayout mLlConvenientFuncVideoPlayback;
    private NestedScrollView mNsvConvenientFunc;
    private ProgressBar mPbConvenientFunc4gRecharge;
    private TextView mTvConvenientFunc4gRechargeAddOn;
    private TextView mTvConvenientFunc4gRechargeDesc;
    private TextView mTvConvenientFunc4gRechargePlanExpire;
    private TextView mTvConvenientFunc4gRechargeRemainingDays;
    private TextView mTvConvenientFunc4gRechargeTitle;
    private TextView mTvConvenientFuncHousekeepingAssistant;
    private TextView mTvConvenientFuncHousekeepingAssistantDesc;
    private TextView mTvConvenientFuncHousekeepingAssistantLabel;
    private TextView mTvConvenientFuncMoreSettingsDesc;
    private TextView mTvConvenientFuncVideoPlaybackDesc;
    private TextView mTvConvenientFuncVideoPlaybackLabel;
    private TextView mTvConvenientFuncVideoPlaybackTitle;
}
