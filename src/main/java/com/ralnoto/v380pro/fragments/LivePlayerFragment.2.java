package com.ralnoto.v380pro.fragments;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.example.hyfisheyepano.RenderInfo;
import com.ralnoto.sdk.media.ILoginDeviceCallback;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.ui.CommonBottomNewDialog;
import com.ralnoto.v380pro.ui.LoginFailDialog;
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
import com.ralnoto.v380pro.ui.SaveQRCodeDialog;
import com.ralnoto.v380pro.ui.ScreenNicknameSettingDialog;
import com.ralnoto.v380pro.ui.ScreenshotPopWindow;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import com.ralnoto.v380pro.utils.previewReport.PreviewReportSession;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private DeviceInfo mDeviceInfo;
    private FrameLayout mLayoutMultiCamLabelRoot;
    private final int VIEW_TYPE_CONNECTING = 1;
    private final int VIEW_TYPE_CONNECT_FAIL = 2;
    private final int VIEW_TYPE_DEVICE_OFFLINE = 3;
    private final int VIEW_TYPE_PASSWORD_ERROR = 4;
    private final int VIEW_TYPE_NOT_SET_PASSWORD = 5;
    private final int VIEW_TYPE_NO_DEVICE = 6;
    private final int VIEW_TYPE_4G_FLOW_NOT_ENOUGH = 7;
    private final int VIEW_TYPE_MANDATORY_UPDATE = 8;
    private final int VIEW_TYPE_SHARE_MANDATORY_UPDATE = 9;
    private final int VIEW_TYPE_FINISH = 10;
    private final int CONVENIENT_FUNC_REPLAY_TYPE_NO_CLOUD = 1;
    private final int CONVENIENT_FUNC_REPLAY_TYPE_CLOUD = 2;
    private final int CONVENIENT_FUNC_REPLAY_TYPE_CLOUD_ONE_CENT = 3;
    private final int CONVENIENT_FUNC_REPLAY_TYPE_CLOUD_FREE = 4;
    private final int CONVENIENT_FUNC_REPLAY_TYPE_CLOUD_DOUBLE_DURATION = 5;
    private final int MULTI_MODE_FOUR_EYE_DEFAULT_VIEWER_WND = 0;
    private final int MULTI_MODE_THREE_EYE_DEFAULT_SCREEN_POS = 0;
    private final int MULTI_MODE_DOUBLE_EYE_DEFAULT_VIEWER_WND = 0;
    private int mZoomScaleThreadID = 0;
    private final int TAB_ID_YT = 1;
    private final int TAB_ID_YZW = 2;
    private final int TAB_ID_LENS_CTRL = 3;
    private boolean mIsLanPassMode = false;
    private int mEnterDid = 0;
    /**
     * Keyed by an int. A HashMap, so it must only be touched from one thread.
     */
    private final Map<Integer, PreviewReportSession> mPreviewReportSessions = new HashMap<>();

    private int mCameraMode = 0;
    private boolean mIsOpenPicInPic = false;
    private int mDoubleChannelMainWindowChn = 0;
    private int mDoubleChannelPicInPicPos = 6;

    private int mDoubleChannelDisplayMode = 1;
    private int mDoubleChannelModeType = 0;
    private boolean mIsOpenLinkageMode = true;
    private PreviewLightCtrlDialog mPreviewLightCtrlDialog = null;
    private PreviewLightCtrlFullDialog mPreviewLightCtrlFullDialog = null;
    private PreviewImageSettingDialog mPreviewImageSettingDialog = null;
    private PreviewMobileTrackingDialog mPreviewMobileTrackingDialog = null;
    private PreviewInstallModeDialog mPreviewInstallModeDialog = null;
    private PreviewDisplayModeDialog mPreviewDisplayModeDialog = null;
    private PreviewDisplayModeFullDialog mPreviewDisplayModeFullDialog = null;
    private PreviewZoomCtrlFullDialog mPreviewZoomCtrlFullDialog = null;
    private PreviewPtzCtrlFullDialog mPreviewPtzCtrlFullDialog = null;
    private PreviewMoreFuncFullDialog mPreviewMoreFuncFullDialog = null;
    private PreviewZoomRouletteFullDialog mPreviewZoomRouletteFullDialog = null;
    private PTZCalibrateCtrlDialog mPTZCalibrateCtrlDialog = null;
    private CommonBottomNewDialog mPreviewTemperatureHumidityMeasureDialog = null;

    /**
     * Plain holder of three signal values. As a non-static inner class, each instance keeps a
     * reference to its fragment.
     */
    public class SignalClass {
        private int nWifiLevel;
        private int nWifiDB;
        private int nType;

        public void setnType(int nType) {
            this.nType = nType;
        }

        public void setnWifiDB(int nWifiDB) {
            this.nWifiDB = nWifiDB;
        }

        public void setnWifiLevel(int nWifiLevel) {
            this.nWifiLevel = nWifiLevel;
        }

        public int getnType() {
            return nType;
        }

        public int getnWifiDB() {
            return nWifiDB;
        }

        public int getnWifiLevel() {
            return nWifiLevel;
        }

        public SignalClass(int nWifiLevel, int nWifiDB, int nType) {
            this.nWifiLevel = nWifiLevel;
            this.nWifiDB = nWifiDB;
            this.nType = nType;
        }

        @Override
        public String toString() {
            return "Signal{nType=" + nType + ", nWifiDB=" + nWifiDB + ", nWifiLevel=" + nWifiLevel + "}";
        }
    }

    /**
     * Plain holder of a power state and a battery capacity. Like SignalClass, each instance keeps
     * a reference to its fragment.
     */
    public class BatteryClass {
        private int powerState;
        private int batteryCapacity;

        public int getBatteryCapacity() {
            return batteryCapacity;
        }

        public int getPowerState() {
            return powerState;
        }

        public void setBatteryCapacity(int batteryCapacity) {
            this.batteryCapacity = batteryCapacity;
        }

        public void setPowerState(int powerState) {
            this.powerState = powerState;
        }

        public BatteryClass(int powerState, int batteryCapacity) {
            this.powerState = powerState;
            this.batteryCapacity = batteryCapacity;
        }

        @Override
        public String toString() {
            return "BatteryClass{batteryCapacity=" + batteryCapacity + ", powerState=" + powerState + "}";
        }
    }

    private int mGetDeviceConfigureThreadID = 0;
    private ScreenshotPopWindow mScreenshotPopWindow = null;
    private boolean mIsCloudOneCent = false;
    private boolean mIsCloudDoubleTime = false;
    private boolean mIsCloudPreRecord = false;
    private final int[] mPlayerContainerDimension = new int[12];
    private int mMiddleHeight = 0;
    private boolean mIsClickReplayNeedWaitQueryCloudInfo = false;
    private Map<Integer, Boolean> mCloudServiceBindClosedMap = new HashMap<>();
    private int mGoPayCloudServiceDid = 0;
    private int mSelectedPTZChannel = 0;
    private int mPressedChannel = 0;
    private boolean mIsSkipGuide = false;
    private boolean mIsNeedShowNewDoorbellIntercomGuide = false;
    private boolean mIsNeedShowGuide = false;
    private boolean mIsNeedShowGuideTemp = false;
    private boolean mIsNeedShowMoreFuncGuideDialog = false;
    /**
     * Final list shared with the adapter. It is changed in place, never replaced, and the adapter
     * is notified after each change.
     */
    private final List<PreviewMoreFunctionAdapter.ItemInfo> mMoreFuncDataList = new ArrayList<>();
    private PreviewMoreFunctionAdapter mMoreFuncAdapter = null;
    private final Map<Integer, Boolean> mIsNeedShowConnectTimeOutDialogMap = new HashMap<>();
    /**
     * Fixed at 4 slots, so any index into the timer or task array must be 0 to 3. The two arrays
     * share the same index.
     */
    private final Timer[] mConnectTimeOutTimer = new Timer[4];
    private final TimerTask[] mConnectTimeOutTimerTask = new TimerTask[4];
    private LoginFailDialog mLoginFailDialog = null;
    private boolean mIsSwitchedDevice = false;
    /**
     * SimpleDateFormat is not thread-safe, so this instance must not be shared across threads. The
     * pattern has no colons or spaces, so the text can be used in a file name.
     */
    private SimpleDateFormat mCodeStreamSdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    private String mCodeStreamFileName = null;
    private boolean isJumpingToAlbumActivity = false;
    private SaveQRCodeDialog mSaveQRCodeDialog = null;
    private Map<Integer, BatteryClass> mBatteryMap = new HashMap<>();
    private Map<Integer, SignalClass> mSignalMap = new HashMap<>();
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext = new RealDoubleEyePlayContext();
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext = new RealThreeEyePlayContext();
    private boolean isFlowUiChangeFinish = true;
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;
    private final RealFourEyePlayContext mRealFourEyePlayContext = new RealFourEyePlayContext();
    private final FourCamTvVisibleState mFourCamTvVisibleState;
    private ILoginDeviceCallback mLoginDeviceCallback = null;
    private Map<Integer, Integer> mDevLowpowerModeMap = new HashMap<>();
    private int mBindMiniPlanStatus = -1;
    private int mBindThreeDaysPlanStatus = -1;
    private RenderInfo mRenderInfo = null;
    private int mPTZCalibrateThreadID = 0;
    private int mGetS3RecThumbnailThreadID = 0;
    /**
     * Must stay equal to the length of mScreenBitmapArr, which is sized with the literal 4 rather
     * than this constant.
     */
    private final int MAX_SCREEN_BITMAP_SIZE = 4;
    private final Bitmap[] mScreenBitmapArr = new Bitmap[4];
    private ScreenNicknameSettingDialog mScreenNicknameSettingDialog = null;
    /**
     * Assigned once in the constructor. It adds or removes the encyclopedia item in
     * mMoreFuncDataList and then refreshes the menu.
     */
    private final InstructionManager.FetchCallback instructionCallback;

    /**
     * Sets the initial state of the fields this class uses. Each starts out not playing, not
     * recording and not pressed.
     */
    public LivePlayerFragment() {
        mIsPortrait = true;
        mIsMultiMode = false;
        mIsOpenVoice = false;
        mIsRecording = false;
        mIsIntercom = false;
        mFocusSwitchStatus = false;
        mIsGoToReplay = false;
        mIsGoToHousekeepingAssistant = false;
        mIsGoToAlbumPlayVideo = false;
        mIsGoToVideoCall = false;
        mIsEmptyPwdSettingSuccessReturn = false;
        mIsUseMarkStream = false;
        mIsMarkHD = false;
        mIsYtOperating = false;
        mIsYtLeftPressed = false;
        mIsYtRightPressed = false;
        mIsYtUpPressed = false;
        mIsYtDownPressed = false;
        mSettingZoom = false;
        mEnlarge = false;
        mNarrow = false;
        mSettingZoomMultiple = false;
        mMultipleEnlarge = false;
        mMultipleNarrow = false;
        mIsInitZoomMultiple = false;
        mFocusZoomList = new ArrayList<>();
        mSpecialFocusZoomList = new ArrayList<>();
        mFocusZoomAdapter = null;
        mIsEnableRvFocusZoomScroll = true;
        mHideZoomRouletteViewRunnable = null;
        mZoomRouletteViewListener = null;
        // With these limits and steps, zoom runs from 1.0x to 10.0x in 0.1 steps. That is (10.0 -
        // 1.0) / 0.1 = 90 steps.
        mMinMultiple = 1.0f;
        mExternMultiple = null;
        mMaxMultiple = 10.0f;
        mMultiplePrecision = 0.1f;
        mMultipleStep = 0.1f;
        mIsNeedClearData = false;
        mIsScaleON = true;
        mIsScaleONForGunBall = true;
        mIsTouchAlarming = false;
        TOUCH_ALARM_TIMES = 30;
        mPreview4GInterval = 0L;
        isShowIntegralEntrance = true;
        mWifiManager = null;
        mIsConnectedAP = false;
        mIsFirstEnter = true;
        mIsOnStarted = false;
        mIsOnPaused = false;
        mIsGetOtaInfo = false;
        mCloudServiceRecOneDayFastImagePosition = 0;
        mRecentRecordItemInfoList = new ArrayList<>();
        mRecentRecordTimeContext = ReplayTimeContext.phoneFallback();
        isFirst = true;
        certificationDialog = null;
        mApplyCardH5Url = "";
        isFirstShowCountDownDialog = true;
        mInputLanDevicePasswordDialog = null;
        mYtLayoutViewArrayList = new ArrayList<>();
        mYtLayoutViewPageAdapter = null;
        mLayoutYtBinding = null;
        mLayoutYzwBinding = null;
        mLayoutLensCtrlBinding = null;
        mIsNetworkChange = false;

        // These listeners read mLayoutMultiCamLabelRoot without a null check, so it must be
        // assigned before any visibility change is reported.
        mDoubleCamTvVisibleState = new DoubleCamTvVisibleState(new DoubleCamTvVisibleState.OnVisibleChangeListener() {
            @Override
            public void onVisibleChange(boolean show) {
                LogUtil.d("LivePlayerFragment", "doubleEye onVisibleChange() double called with: show = [" + show + "]");
                // The camera label is only shown for multi-channel devices without picture splicing
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                        && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                    // 0 is View.VISIBLE and 8 is View.GONE.
                    mLayoutMultiCamLabelRoot.setVisibility(show ? 0 : 8);
                } else {
                    // Without device info or the no-splicing ability, the label stays hidden even
                    // when show is true.
                    mLayoutMultiCamLabelRoot.setVisibility(8);
                }
                // The PTZ flag follows show regardless of whether the label itself was shown.
                showOrHideDoubleBallPtzFlag(show);
            }
        });
        mThreeCamTvVisibleState = new ThreeCamTvVisibleState(new ThreeCamTvVisibleState.OnVisibleChangeListener() {
            @Override
            public void onVisibleChange(boolean show) {
                LogUtil.d("LivePlayerFragment", "threeEye onVisibleChange() three called with: show = [" + show + "]");
                // Unlike the double-eye case, no device ability is checked before showing the
                // label.
                mLayoutMultiCamLabelRoot.setVisibility(show ? 0 : 8);
            }
        });
        mFourCamTvVisibleState = new FourCamTvVisibleState(true, new FourCamTvVisibleState.OnVisibleChangeListener() {
            @Override
            public void onVisibleChange(boolean show) {
                LogUtil.d("LivePlayerFragment", "fourEye onVisibleChange() four called with: show = [" + show + "]");
                mLayoutMultiCamLabelRoot.setVisibility(show ? 0 : 8);
            }
        });

        // Adds or removes the product encyclopedia entry depending on whether an instruction URL is available
        instructionCallback = infos -> {
            LogUtil.d("LivePlayerFragment", "instructionCallback instructionInfos=" + Arrays.toString(infos));
            InstructionInfo firstInfo;
            // Only the first element counts. A null or empty array, a null first element, or an
            // empty URL all mean no instruction.
            boolean hasInstruction = infos != null && infos.length != 0 && (firstInfo = infos[0]) != null
                    && !TextUtils.isEmpty(firstInfo.getUrl());
            // Null items are skipped. Only the first encyclopedia entry is found, so this
            // add/remove logic keeps at most one.
            PreviewMoreFunctionAdapter.ItemInfo encyclopediaItem = mMoreFuncDataList.stream()
                    .filter(Objects::nonNull)
                    .filter(item -> item.getViewType() == PreviewMoreFunctionAdapter.VIEW_TYPE.PRODUCT_ENCYCLOPEDIA)
                    .findFirst().orElse(null);
            // True exactly when the list is out of step with the result. That means an instruction
            // exists but no entry is present, or an entry is present but no instruction exists.
            // Both agreeing leaves the list untouched.
            boolean isChanged = hasInstruction == (encyclopediaItem == null);
            if (isChanged) {
                if (hasInstruction) {
                    mMoreFuncDataList.add(new PreviewMoreFunctionAdapter.ItemInfo(PreviewMoreFunctionAdapter.VIEW_TYPE.PRODUCT_ENCYCLOPEDIA,
                            0, true, false));
                    // Sorting after the add puts the new entry in its ordered place rather than at
                    // the end. This relies on ItemInfo being Comparable.
                    Collections.sort(mMoreFuncDataList);
                } else {
                    mMoreFuncDataList.remove(encyclopediaItem);
                }
            }
            if (mBaseFragmentHandler != null) {
                // The adapter refresh and the re-enabling of the menu run through the handler, not
                // on the calling thread. With no handler, the menu is never re-enabled here.
                mBaseFragmentHandler.post(() -> {
                    if (isChanged) {
                        // A local copy is read once, so the null check and the call see the same
                        // adapter.
                        PreviewMoreFunctionAdapter adapter = mMoreFuncAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The binding is null once the view is gone, so the menu views are touched
                    // only while it exists.
                    if (binding != null) {
                        // The "more" menu is re-enabled whether or not the list changed, as soon
                        // as the fetch result arrives.
                        binding.clBottomMenuMore.setEnabled(true);
                        binding.ivBottomMenuMore.setEnabled(true);
                        binding.tvBottomMenuMore.setEnabled(true);
                    }
                });
            }
        };
    }

    /**
     * Creates a fragment with no arguments. All initial state comes from the constructor.
     */
    public static LivePlayerFragment newInstance() {
        return new LivePlayerFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must be a MediaPlayerActivity. Any other host throws
        // ClassCastException on attach.
        mActivity = (MediaPlayerActivity) context;
    }

}
