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
import android.content.res.Configuration;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import android.os.Bundle;
import android.os.Message;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import android.util.Pair;
import android.view.MotionEvent;
import com.example.hyfisheyepano.RenderInfo;
import com.example.hyfisheyepano.onRenderInfoChangeListener;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import java.io.IOException;
import java.lang.ref.WeakReference;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.P2PBackupSession;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import java.util.ArrayList;
import android.widget.SeekBar;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.widgets.ScreenNameView;
import android.view.WindowManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.animation.ValueAnimator;
import com.example.hyfisheyepano.HSDisplayViewContext;
import android.graphics.Bitmap;
import com.ralnoto.v380pro.utils.ScreenshotUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Comparator;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import org.libpag.PAGFile;
import org.libpag.PAGImageView;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.activities.AlbumPlayVideoActivity;
import com.ralnoto.v380pro.activities.AlbumViewImageActivity;
import com.ralnoto.v380pro.entities.AlbumImageInfo;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import com.ralnoto.v380pro.ui.SelectDownloadScreenDialog;
import java.util.Objects;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.objects.RecSegment;
import org.json.JSONArray;
import android.widget.ImageView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import java.util.Calendar;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.example.hyfisheyepano.OnSwipeListener;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import java.util.Collections;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.v380pro.ui.rulerview.bean.OnBarMoveListener;
import java.util.TimeZone;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.ui.ConcentrateFrameSettingDialog;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext.RealFourStateTag;
import java.util.Arrays;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.v380pro.entities.DeviceAiAlarmServiceInfo;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import com.ralnoto.v380pro.json.DeviceBindingStatus2Parse;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import android.os.CountDownTimer;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import java.text.SimpleDateFormat;
import com.ralnoto.sdk.media.IRecFileCallback;
import com.ralnoto.sdk.objects.RecordFileParam;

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

    private boolean mIsReplaying = false;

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

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d("ReplaySDCardFragment", "onHiddenChanged hidden = " + hidden + ", mAiDiscountType = " + mAiDiscountType + ", mAiStatus = " + mAiStatus);
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Stops the timezone search and collapses the name view as soon as the tab is hidden.
            cancelTimezoneSearch();
            binding.screenNameView.collapse(false);
        }

        // The AI tag list is refreshed only when the fragment becomes visible on the selected tab,
        // the AI alert service is supported, mAiStatus is not -1, the list is shown and
        // mAiDiscountType is non-zero.
        if (!hidden && mActivity.isReplaySDCardTabSelected() && GlobalConfiguration.sIsSupportAiAlertService && mAiStatus != -1 && binding.rvAiTag != null && binding.rvAiTag.getVisibility() == View.VISIBLE && mAIDetectionTagAdapter != null && mAiDiscountType != 0) {
            LogUtil.d("ReplaySDCardFragment", "onHiddenChanged need notifyDataSetChanged");
            // Posted to the list view so the refresh runs after the view's pending layout rather
            // than during this callback.
            binding.rvAiTag.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the adapter may be cleared between posting and
                    // running.
                    if (mAIDetectionTagAdapter != null) {
                        LogUtil.d("ReplaySDCardFragment_AiTag", "onHiddenChanged notifyDataSetChanged called");
                        mAIDetectionTagAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A fragment on an unselected tab ignores rotation so it does not change the activity's
        // full-screen state.
        if (mActivity.isReplaySDCardTabSelected()) {
            LogUtil.i("ReplaySDCardFragment", "onConfigurationChanged orientation = " + newConfig.orientation);
            // Any orientation other than landscape, including undefined, is handled as portrait.
            boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            ScreenSwitchUtils.setFullScreen(mActivity, mActivity.originalOption, isLandscape);
            showOrientationView(!isLandscape);
        }
    }

    @Override
    public void onResume() {
        LogUtil.d("ReplaySDCardFragment", "onResume");
        super.onResume();
        doInOnResume();
    }

    @Override
    public void onPause() {
        LogUtil.d("ReplaySDCardFragment", "onPause");
        super.onPause();
        doInOnPause();
    }

    @Override
    public void onStop() {
        LogUtil.d("ReplaySDCardFragment", "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The timezone search is cancelled before the view is torn down.
        cancelTimezoneSearch();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtil.d("ReplaySDCardFragment", "onDestroy");
        doInOnDestroy();
        super.onDestroy();
    }

    /**
     * 在此设定需要点击的控件
     *
     * @return 控件id数组
     */
    @Override
    protected int[] bindClickId() {
        // An id listed here with no branch in onClicked only passes the click throttle and does
        // nothing.
        return new int[]{
                R.id.tv_go_to_record_no_sd_card, R.id.iv_play_center, R.id.iv_play, R.id.tv_reconnect
                , R.id.iv_play_speed, R.id.iv_pano_device_mode, R.id.iv_pano_device_play_mode, R.id.iv_screenshot_horizontal, R.id.iv_download_horizontal, R.id.iv_cancel_download_horizontal, R.id.iv_gun_ball_display_mode_full, R.id.iv_switch_full, R.id.iv_picture_ctrl_full, R.id.iv_play_mode_0, R.id.iv_play_mode_4, R.id.iv_fall_back, R.id.iv_voice_setting, R.id.iv_change_orientation
                , R.id.ll_cloud_tab, R.id.iv_expand, R.id.cl_previous_day_rec, R.id.cl_next_day_rec, R.id.ll_date_selection, R.id.tv_time_ruler_view_mode, R.id.tv_event_group_mode, R.id.cl_cloud_record_tips_layout, R.id.iv_close_cloud_record_tips, R.id.tv_refresh_rec_file
                , R.id.tv_screenshot, R.id.tv_download, R.id.tv_cancel_download, R.id.tv_download_setting, R.id.tv_recording_setting, R.id.tv_switch_screen, R.id.ll_play_speed_tips, R.id.tv_exit_private_mode, R.id.tv_go_to_record_device_offline, R.id.cl_bottom_expand_layout
                , R.id.cl_no_sd_card_support_cloud_player_layout, R.id.cl_no_sd_card_only_card_replay_player_layout, R.id.cl_no_rec_file_player_layout, R.id.cl_device_offline_player_layout
                , R.id.cl_no_sd_card_bottom_layout, R.id.cl_device_offline_bottom_layout, R.id.cv_rec_operation_bar_layout, R.id.ll_player_operation_bar_right
                , R.id.cl_player_operation_bar, R.id.cl_private_mode_player_layout, R.id.cl_private_mode_bottom_layout, R.id.cl_connect_timeout_player_layout, R.id.ll_recording
                , R.id.pag_recording_full, R.id.cl_device_status, R.id.tv_operate
                , R.id.tv_speed_1, R.id.tv_speed_2, R.id.tv_speed_4, R.id.tv_speed_8, R.id.tv_speed_16};
    }

    /**
     * 所有控件点击回调
     *
     * @param v 被点击的控件
     */
    @Override
    protected void onClicked(View v) {
        // Clicks closer than 300 ms apart are dropped for every bound control, including the speed
        // buttons.
        if (!CanClickUtil.isCanClick(300)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_play_center || id == R.id.iv_play || id == R.id.tv_reconnect) {
            // While the bottom layout is expanded, the play and reconnect buttons call
            // expandBottomLayout instead of playing or pausing.
            if (mIsExpandBottomLayout) {
                expandBottomLayout();
            } else {
                playOrPauseVideo();
            }
        } else if (id == R.id.iv_play_speed) {
            // Pending handler message 10315 is removed before the speed control changes.
            mBaseFragmentHandler.removeMessages(10315);
            changePlaySpeed();
        } else if (id == R.id.tv_speed_1) {
            realChangePlaySpeed(1.0f);
        } else if (id == R.id.tv_speed_2) {
            realChangePlaySpeed(2.0f);
        } else if (id == R.id.tv_speed_4) {
            realChangePlaySpeed(4.0f);
        } else if (id == R.id.tv_speed_8) {
            realChangePlaySpeed(8.0f);
        } else if (id == R.id.tv_speed_16) {
            realChangePlaySpeed(16.0f);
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
            extendedShowPlayerOperationBar();
            mActivity.toggleScreen();
        } else if (id == R.id.ll_cloud_tab) {
            switchToCloudReplay(mAction);
        } else if (id == R.id.tv_go_to_record_no_sd_card || id == R.id.ll_play_speed_tips || id == R.id.cl_cloud_record_tips_layout || id == R.id.tv_go_to_record_device_offline) {
            // Parsed as (mBindStatus == 10 && mAction != 8) || 3-day plan, giving 9; e.g.
            // mBindStatus 10 with mAction 8 and no 3-day plan passes 8 through.
            switchToCloudReplay(mBindStatus == 10 && mAction != 8 || GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus) ? 9 : mAction);
        } else if (id == R.id.tv_exit_private_mode) {
            exitPrivateMode();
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
        } else if (id == R.id.iv_close_cloud_record_tips) {
            closeCloudRecordTips();
        } else if (id == R.id.tv_screenshot) {
            screenshot();
        } else if (id == R.id.iv_screenshot_horizontal) {
            extendedShowPlayerOperationBar();
            screenshot();
        } else if (id == R.id.ll_recording || id == R.id.pag_recording_full) {
            clickRecording();
        } else if (id == R.id.tv_download) {
            downloadRecFile();
        } else if (id == R.id.tv_cancel_download) {
            cancelDownloadRecFile();
        } else if (id == R.id.iv_cancel_download_horizontal) {
            extendedShowPlayerOperationBar();
            cancelDownloadRecFile();
        } else if (id == R.id.iv_download_horizontal) {
            extendedShowPlayerOperationBar();
            downloadRecFile();
        } else if (id == R.id.tv_refresh_rec_file) {
            LogUtil.d("ReplaySDCardFragment_AiTag", "onClicked 刷新 mAiStatusRetryCount = " + mAiStatusRetryCount);
            // A positive remaining count is kept; only zero or negative is reset to 2.
            if (mAiStatusRetryCount <= 0) {
                mAiStatusRetryCount = 2;
            }
            startGetRecDataNew(0);
        } else if (id == R.id.iv_gun_ball_display_mode_full) {
            extendedShowPlayerOperationBar();
            gunBallDisplayModeSetting();
        } else if (id == R.id.iv_switch_full) {
            extendedShowPlayerOperationBar();
            // Parsed as (handle present && four-lens splicing) || three-zoom four-scene device, so
            // the second test applies even with a null handle; the four-lens path is chosen before
            // the three-lens one.
            if (mLoginHandle != null && isRealFourCam(mLoginHandle.getVideoSplicing()) || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                mRealFourEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
            } else if (mLoginHandle != null && isRealThreeCam(mLoginHandle.getVideoSplicing())) {
                mRealThreeEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
            } else {
                imageSwitch();
            }
        } else if (id == R.id.iv_picture_ctrl_full) {
            extendedShowPlayerOperationBar();
            // Same branch order as the image switch, but the three-lens picture-in-picture call
            // takes no channel.
            if (mLoginHandle != null && isRealFourCam(mLoginHandle.getVideoSplicing()) || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                mRealFourEyePlayContext.landscapePicInPicEnableSwitch(mDoubleChannelMainWindowChn);
            } else if (mLoginHandle != null && isRealThreeCam(mLoginHandle.getVideoSplicing())) {
                mRealThreeEyePlayContext.landscapePicInPicEnableSwitch();
            } else {
                picInPicSetting();
            }
        } else if (id == R.id.tv_download_setting) {
            concentrateDownloadParamSetting(false, 0);
        } else if (id == R.id.tv_recording_setting) {
            concentrateRecordSetting();
        } else if (id == R.id.tv_switch_screen) {
            switchFourEyeScreen();
        } else if (id == R.id.tv_operate) {
            // The branch after this one matches container layouts that are bound only so they
            // consume taps, keeping clicks from reaching views beneath them.
            clickOperate();
        } else if (id == R.id.cl_bottom_expand_layout || id == R.id.cl_no_sd_card_support_cloud_player_layout || id == R.id.cl_no_sd_card_only_card_replay_player_layout || id == R.id.cl_no_rec_file_player_layout
                || id == R.id.cl_device_offline_player_layout || id == R.id.cl_no_sd_card_bottom_layout || id == R.id.cl_device_offline_bottom_layout || id == R.id.cv_rec_operation_bar_layout || id == R.id.ll_player_operation_bar_right
                || id == R.id.cl_player_operation_bar || id == R.id.cl_private_mode_player_layout || id == R.id.cl_private_mode_bottom_layout || id == R.id.cl_connect_timeout_player_layout || id == R.id.cl_device_status) {
            // 点击功能条拦截
        }
    }

    public static ReplaySDCardFragment newInstance() {
        Bundle args = new Bundle();
        ReplaySDCardFragment fragment = new ReplaySDCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the bind status and action under the BIND_STATUS and ACTION argument keys.
     */
    public static ReplaySDCardFragment newInstance(int bindStatus, int action) {
        Bundle args = new Bundle();
        args.putInt("BIND_STATUS", bindStatus);
        args.putInt("ACTION", action);
        ReplaySDCardFragment fragment = new ReplaySDCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.d("ReplaySDCardFragment", "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        switch (msg.what) {
            case 1010: // playback status
                LogUtil.d("ReplaySDCardFragment", "handle message play status " + msg.arg1);
                // States 0x01 and 0x06 both mean replay is starting. A running recording is
                // stopped first, and controls stay disabled until the first frame arrives.
                if (msg.arg1 == 0x01 || msg.arg1 == 0x06) { //正在开始重放
                    if (mIsRecording) {
                        stopRecord(false);
                    }
                    startLoadingUI();
                    changeViewEnable(false);
                } else if (msg.arg1 == 0x00) { //重放成功
                    LogUtil.v("AI_REPLAY", "PlayRecordFirstFrameRendered Time:" + System.currentTimeMillis());
                    if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTestingSDCardSearchReplay()) {
                        AutoTestManager.getInstance().onSDCardReplayFinish(256);
                    }
                    if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsOpenSearchPlaybackTime) {
                        // The elapsed time is measured from the timestamp taken when file playback
                        // was requested.
                        long time = System.currentTimeMillis() - GlobalDefines.sStartFilePlaybackTimestamp;
                        binding.tvFilePlaybackTime.setText("回放耗时:" + time + "ms");
                        binding.tvFilePlaybackTime.setVisibility(View.VISIBLE);
                        SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                        logInfo.type = 6;
                        // Beta timing logs go to a file named after the device ID, or to
                        // unknownDid.txt without a login handle.
                        logInfo.fileName = mLoginHandle != null ? mLoginHandle.getnDeviceID() + ".txt" : "unknownDid.txt";
                        logInfo.msg = "time=" + time;
                        SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                    }
                    stopLoadingUI();
                    changeViewEnable(true);
                    // The operation bar is toggled only on the first successful replay, not on
                    // later file switches.
                    if (mIsFirstReplay) {
                        mIsFirstReplay = false;
                        showOrHidePlayerOperationBar();
                    }
                    if (mHSMediaPlayer != null) {
                        if (mHSMediaPlayer != null) {
                            // The denoiser uses the sample rate the player reports once the first
                            // frame has rendered.
                            int sampleRate = mHSMediaPlayer.getAudioFrequency();
                            // 降噪功能:检测到真实采样率
                            LogUtil.i("ReplaySDCardFragment", "onRecvHideProgressBar: 触发降噪同步。检测到真实采样率=" + sampleRate);
                            mHSMediaPlayer.initSpeexDenoise(sampleRate);
                        }
                    }

                    // The P2P status is set to 1 only for a device whose P2P session has already
                    // started.
                    if (MqttHelper.getInstance().isP2PStart(mDeviceInfo.getnDevID())) {
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                    }
                } else if (msg.arg1 == 0x02) { //更新SeekBar
                    int percent = msg.arg2;
                    binding.seekbarPlayer.setProgress(percent);
                    if (mSdCardRecFileInfo != null) {
                        // The position is the file duration scaled by the percent, with integer
                        // division truncating. For example, a duration of 599 at 25 percent gives
                        // 14975 / 100 = 149.
                        mCurrentReplayPositionTime = (mSdCardRecFileInfo.getDuration() * percent) / 100L;
                    }
                    LogUtil.d("ReplaySDCardFragment", "handleMessage mCurrentReplayPositionTime = " + mCurrentReplayPositionTime);
                    if (mIsReplaying && binding.clConnectTimeoutPlayerLayout.getVisibility() == View.VISIBLE) {
                        binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 10800: // record search result
                // Drop stale search results: a result tagged with an Integer id is handled only
                // when it matches the id of the latest search, and nothing runs once the view
                // binding is gone.
                if (binding == null || (msg.obj instanceof Integer && ((int) msg.obj) != mGetRecFileThreadID)) {
                    return;
                }
                // Both search flags are cleared before any early return below, so a new search can
                // start whatever this result was.
                mReplaySearchInProgress = false;
                mIsSearchingRecData = false;
                if (msg.arg1 == 10000) {
                    LogUtil.v("AI_REPLAY", "SearchRecordSuccess Time:" + System.currentTimeMillis());
                } else {
                    LogUtil.v("AI_REPLAY", "SearchRecordFailed Time:" + System.currentTimeMillis());
                }
                if (GlobalConfiguration.sIsBetaMode) {
                    long time = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                    SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                    logInfo.type = 4;
                    logInfo.fileName = mLoginHandle != null ? mLoginHandle.getnDeviceID() + ".txt" : "unknownDid.txt";
                    logInfo.msg = "time=" + time;
                    SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                }
                if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsOpenSearchPlaybackTime) {
                    if (msg.arg1 == 10000) {
                        binding.tvRecFileSearchTime.setText("搜索耗时:" + (System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp) + "ms");
                        binding.tvRecFileSearchTime.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvRecFileSearchTime.setText("搜索未成功");
                        binding.tvRecFileSearchTime.setVisibility(View.VISIBLE);
                    }
                }
                mActivity.dismissLoadingDialog();
                // A 4G preview restriction takes precedence, so the result is neither screened nor
                // played and only the restricted status view is shown.
                if (isReplayRestrict4G()) {
                    changeDeviceStatusView(7, true);
                } else {
                    changeDeviceStatusView(-1, false);
                    if (msg.arg1 == 10000) {
                        screenRecFileByPeriod();
                        // During the auto test, its own flow plays the latest file and returns
                        // early. This skips the refresh-type handling and the AI dialog check, and
                        // mIsEnterOperation stays set.
                        if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTestingSDCardSearchReplay()) {
                            if (mAllRecInfoList != null && mAllRecInfoList.size() > 0) {
                                AutoTestManager.getInstance().onSDCardSearchFinish(256);
                                AutoTestManager.getInstance().onSDCardReplayStart();
                                getLatestRecFile(true);
                            } else {
                                AutoTestManager.getInstance().onSDCardSearchFinish(-1000);
                            }
                            return;
                        }
                        LogUtil.d("ReplaySDCardFragment", "handleMessage mRecDataRefreshType = " + mRecDataRefreshType);
                        // Refresh type 0 starts the latest file. Any other value only refreshes
                        // the record data shown.
                        if (mRecDataRefreshType == 0) {
                            getLatestRecFile(true);
                        } else {
                            refreshRecData();
                        }
                    } else {
                        if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTestingSDCardSearchReplay()) {
                            AutoTestManager.getInstance().onSDCardSearchFinish(msg.arg2);
                        }
                        // An arg2 of -2 means no SD card. Every other failure code goes to the
                        // no-record-file layout.
                        if (msg.arg2 == -2) {
                            showNoSDCardLayout();
                        } else {
                            showNoRecFileLayout(msg.arg2);
                        }
                    }
                    // The AI dialog is offered at most once per entered operation and never for
                    // shared devices. The flag is cleared on both paths.
                    if (GlobalConfiguration.sIsSupportAiAlertService && mIsEnterOperation && mAiObject != null
                            && mDeviceInfo != null && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                        mIsEnterOperation = false;
                        mActivity.showPennyDialog(mDeviceID, mAiObject, 28, true);
                        return;
                    }
                    LogUtil.e("ReplaySDCardFragment_AiTag", "不符合条件showPennyDialog");
                    mIsEnterOperation = false;
                }
                break;
            case 10169:
                updateRecFileDownloadProgressView();
                break;
            case 10315:
                showOrHidePlayerOperationBar();
                break;
            case 10602:
                handleLoginHandleExpired();
                break;
            case 10801: // hide play speed tips
                binding.llPlaySpeedTips.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_out));
                binding.llPlaySpeedTips.setVisibility(View.GONE);
                break;
            case 10603: // time ruler mode: play next file
                // Only platforms below DEVICE_PLATFORM_TYPE_NEW advance to the next file here, and
                // only while replaying in time ruler mode. A running recording is closed before
                // the switch.
                if (mIsReplaying && mIsTimeRulerMode && mLoginHandle != null && mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    if (mIsRecording) {
                        stopRecord(false);
                    }
                    readNextFile();
                }
                break;
            case 10180: //处理查询4G流量返回的消息
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        Device4GCardInfo.DataBean dataBean = (Device4GCardInfo.DataBean) bundle.getSerializable("KEY_4G_FLOW");
                        LogUtil.d("ReplaySDCardFragment", "handleMessage: get4GFlow dataBean=" + dataBean);
                        if (dataBean != null) {
                            mDevice4GDataBean = dataBean;
                            // An isAllowPreview value of 0 blocks preview and shows status 7. Any
                            // other value clears the status view.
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
            default:
                break;
        }
    }

    private void initPlayer(HSMediaPlayer hSMediaPlayer) {
        LogUtil.d("ReplaySDCardFragment", "initPlayer");
        this.mHSMediaPlayer = hSMediaPlayer;
        // The detector is created once and reused on later initPlayer calls.
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(mActivity, new GestureListener(this));
        }
        this.mHSMediaPlayer.GetHandler(mBaseFragmentHandler);
        this.mHSMediaPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(this.mHSMediaPlayer,null,null,null);
        Player.SelectWindow(0);
        this.mHSMediaPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override // com.ralnoto.sdk.media.IPlaybackCallback
            public void setTime(long time) {
                updateReplayProgress(time);
            }

            @Override // com.ralnoto.sdk.media.IPlaybackCallback
            public void onReceiveFinishMSG(int iCtxIndex) {
                LogUtil.d("ReplaySDCardFragment", "onReceiveFinishMSG");
                updateReplayFinish(iCtxIndex);
            }
        });
        this.mHSMediaPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            @Override // com.ralnoto.sdk.media.IPlayStatusCallback
            public void onSessionExpired(int playWnd, int deviceId, int playType) {
                LogUtil.d("ReplaySDCardFragment", "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + deviceId + "], playType = [" + playType + "]");
                final LockObj lockObj = new LockObj();
                int playIDAtStart = getPlayID(2, true);
                int retryCount = 0;
                // The loop ends when replay stops, when the play ID differs from the one captured
                // at entry (a newer replay has started), or after 20 attempts.
                while (mIsReplaying && playIDAtStart == getPlayID(2, false) && retryCount < 20) {
                    retryCount++;
                    if (mDeviceInfo != null) {
                        if (mDeviceInfo.isLanPassMode()) {
                            KeyExchangeLanResult keyExchangeByLanSync = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(),mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                            // A null or non-256 LAN result only uses up one attempt and is retried
                            // immediately.
                            if (keyExchangeByLanSync == null || keyExchangeByLanSync.getResult() != 256) {
                                continue;
                            } else {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(keyExchangeByLanSync.getSid());
                                    mLoginHandle.setsKey(keyExchangeByLanSync.getsKey());
                                }
                                if (mHSMediaPlayer != null) {
                                    mHSMediaPlayer.refreshSession(playWnd, playType, deviceId, keyExchangeByLanSync.getSid(), keyExchangeByLanSync.getsKey());
                                }
                                return;
                            }
                        } else {
                            KeyExchangeHttpsResult keyExchangeHttpsResult;
                            // For protocol version 5 or higher over P2P, the cached backup session
                            // is dropped before a new handle is built. This branch returns after a
                            // single try, even when no handle comes back.
                            if (mDeviceInfo.getPver() >= 5 && mIsP2PReplaying) {
                                KeyExchangeHelper.removeP2PBackupSession(deviceId);
                                LoginHandle createP2PBackupOperationLoginHandle = createP2PBackupOperationLoginHandle(deviceId, mLoginHandle);
                                if (createP2PBackupOperationLoginHandle != null && mHSMediaPlayer != null) {
                                    mHSMediaPlayer.refreshSessionHandle(playWnd, playType, deviceId, createP2PBackupOperationLoginHandle.getSid(), createP2PBackupOperationLoginHandle.getsKey());
                                }
                                return;
                            } else {
                                if (mDeviceInfo.getPver() >= 5) {
                                    keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(mDeviceInfo);
                                } else {
                                    keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceId, 1, mDeviceInfo.getpKey(), 30000);
                                }
                                // Result 256 is the only value handled as success. Any other
                                // result uses up one attempt, and 1103 first refreshes the device
                                // key.
                                if (keyExchangeHttpsResult.getResult() != 256) {
                                    if (keyExchangeHttpsResult.getResult() == 1103) {
                                        // The device key is outdated: fetch a new one, then retry the key exchange
                                        while (mIsReplaying && playIDAtStart == getPlayID(2, false) && mDeviceInfo != null) {
                                            // A one-element array, because the anonymous callback
                                            // can only write through an effectively final
                                            // reference.
                                            final boolean[] isCanBreak = {false};
                                            OkHttpUtils.getDevicePKey(deviceId, new Callback() {
                                                @Override // okhttp3.Callback
                                                public void onFailure(Call call, IOException iOException) {
                                                    LogUtil.d("ReplaySDCardFragment", "onFailure() called with: call = [" + call + "], e = [" + iOException + "]");
                                                    // Unlock on failure as well, so waitLock returns at
                                                    // once instead of running out its full wait before
                                                    // the next request.
                                                    lockObj.notifyUnlock();
                                                }

                                                @Override // okhttp3.Callback
                                                public void onResponse(Call call, Response response) throws IOException {
                                                    LogUtil.d("ReplaySDCardFragment", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                                    String parseDevicePKeyResp = OkHttpUtils.parseDevicePKeyResp(call, response);
                                                    if (parseDevicePKeyResp != null) {
                                                        // The new key is saved to the database and copied
                                                        // into mDeviceInfo, so the next
                                                        // keyExchangeFromHttpsSync call reads it through
                                                        // getpKey.
                                                        LogUtil.d("ReplaySDCardFragment", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(deviceId, parseDevicePKeyResp));
                                                        if (mDeviceInfo != null) {
                                                            mDeviceInfo.setpKey(parseDevicePKeyResp);
                                                        }
                                                        isCanBreak[0] = true;
                                                    }
                                                    lockObj.notifyUnlock();
                                                }
                                            });
                                            lockObj.waitLock(30000);
                                            if (isCanBreak[0]) {
                                                break;
                                            }
                                        }
                                    }
                                    // After a key refresh this goes back to the outer loop, so the
                                    // exchange is retried and uses up one of the 20 attempts.
                                    continue;
                                }
                                // On success the login handle and the player session are updated
                                // with the same sid and key, so later logins through mLoginHandle
                                // match the refreshed stream.
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                    mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                }
                                if (mHSMediaPlayer != null) {
                                    mHSMediaPlayer.refreshSessionHandle(playWnd, playType, deviceId, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                                }
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                }
            }
        });
        this.mHSMediaPlayer.setMediaInfoListener(new HSMediaPlayer.IMediaInfoListener() {
            @Override
            public void onRecvMediaInfo(int playWnd, int width, int height, int reserved, int panoX, int panoY, int panoR) {
                LogUtil.d("ReplaySDCardFragment", "onRecvMediaInfo playWnd = " + playWnd + ", width = " + width + ", height = "
                        + height +
                        "\nmPlayerContainerWidth = " + mPlayerContainerWidth + ", mPlayerContainerHeight = " + mPlayerContainerHeight);
                // Only windows 0 to 3 with a positive size are handled. Anything else leaves the
                // container size as it is.
                if (playWnd >= 0 && playWnd < 4 && width > 0 && height > 0) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int realWidth = width;
                            int realHeight = height;
                            if (mLoginHandle != null) {
                                // Pano values are stored only when all three are positive, so a
                                // partial report keeps the previous values.
                                if (panoX > 0 && panoY > 0 && panoR > 0) {
                                    mLoginHandle.setPanoX(panoX);
                                    mLoginHandle.setPanoY(panoY);
                                    mLoginHandle.setPanoRad(panoR);
                                }
                                boolean isThreeZoomFourScenesDevice = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                                //多通道设备
                                if (mDeviceInfo == null || mDeviceInfo.getDevAbility() == null || !mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                                    if (isRealThreeCam(mLoginHandle.getVideoSplicing()) && !isThreeZoomFourScenesDevice) {
                                        Pair<Double, Double> videoPinPlayIdealSize = RealThreeEyePlayContext.getPortraitPinPlayerSize(mActivity);
                                        realWidth = videoPinPlayIdealSize.first.intValue();
                                        realHeight = videoPinPlayIdealSize.second.intValue();
                                        LogUtil.i("ReplaySDCardFragment", "真三目显示区域高度调整 [" + width + "," + height + "] -> [" + realWidth + "," + realHeight + "]");
                                    } else if (isThreeZoomFourScenesDevice) {
                                        realWidth = 4;
                                        realHeight = 3;
                                    }
                                } else if (mDeviceInfo.getDevAbility().getHDVsNum() != 1) {
                                    realWidth = 16;
                                    realHeight = 18;
                                }

                            }
                            // This is also reached when mLoginHandle is null, and then the size
                            // reported by the player is used unchanged.
                            setPlayerContainerDimensionRatio(mIsPortrait, realWidth, realHeight);
                        }
                    });
                }
            }
        });
        this.mHSMediaPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String timeText) {
                // Capture the play ID now, so OSD text that arrives after the replay has changed
                // is dropped on the UI thread.
                final int replayPlayID = mReplayPlayID;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (replayPlayID == mReplayPlayID && binding != null && binding.tvPlayerOsd != null) {
                            binding.tvPlayerOsd.setText(timeText);
                        }
                    }
                });
            }
        });
        this.mHSMediaPlayer.getGLFisheyeView().setViewerChangedListener(new onRenderInfoChangeListener() {
            @Override
            public void onRenderInfoChange(RenderInfo info) {
                LogUtil.d("ReplaySDCardFragment", "OnViewerChangedListener " + info);
                mBaseFragmentHandler.post(()->{
                    int showNum = 0;
                    // When the matching multi-camera context is not applied, only the stale-data
                    // flag is cleared and labels are not moved. In any other camera mode, showNum
                    // stays 0 and updateChannelLabelPos returns at once.
                    if (mCameraMode == 1) {
                        if (mRealDoubleEyePlayContext.isApply()) {
                            showNum = 2;
                        } else {
                            if (!info.hasNewData) {
                                mDoubleCamTvVisibleState.setHasNewData(false);
                            }

                            return;
                        }
                    } else if (isTrebleMode()) {
                        if (mRealThreeEyePlayContext.isApply()) {
                            showNum = 3;
                        } else {
                            if (!info.hasNewData) {
                                mThreeCamTvVisibleState.setHasNewData(false);
                            }

                            return;
                        }
                    } else if (isFourMode() || isThreeFourMode()) {
                        if (mRealFourEyePlayContext.isApply()) {
                            showNum = 4;
                        } else {
                            if (!info.hasNewData) {
                                mFourCamTvVisibleState.setHasNewData(false);
                            }
                            return;
                        }
                    }
                    updateChannelLabelPos(info,showNum);
                });
            }

            private void updateChannelLabelPos(RenderInfo info,int showNum){
                MediaPlayerActivity activity = mActivity;
                if (activity == null)
                    return;
                RealDoubleEyePlayContext.RealDoubleStateTag tag = null;
                RealThreeEyePlayContext.RealThreeStateTag realThreeStateTag = null;
                RealFourEyePlayContext.RealFourStateTag realFourStateTag = null;
                if (showNum == 2) {//双镜
                    tag = mRealDoubleEyePlayContext.getCurStateTag();
                } else if (showNum == 3) {//三镜
                    realThreeStateTag = mRealThreeEyePlayContext.getCurStateTag();
                } else if (showNum == 4) {//四镜
                    realFourStateTag = mRealFourEyePlayContext.getCurStateTag();
                } else return;

                //invalidate textview pos
                RealDoubleEyePlayContext.RealDoubleStateTag finalTag = tag;
                RealThreeEyePlayContext.RealThreeStateTag finalRealThreeStateTag = realThreeStateTag;
                RealFourEyePlayContext.RealFourStateTag finalRealFourStateTag = realFourStateTag;
                Pair<Integer, Integer> segments;
                // Labels up to getUsedCamNum are positioned. Only the first label past that count
                // is hidden before the loop breaks, so any later labels keep their current state.
                for (int i = 0; i < mTvMultiCamLabelList.size(); ++i) {
                    boolean tvIsHasBeenSet = false;
                    if (i < info.getUsedCamNum()) {
                        TextView showTxt = mTvMultiCamLabelList.get(i);
                        if (showNum == 2) {
                            //双镜
                            segments = RealDoubleEyePlayContext.getDoubleCamTextViewMargin(activity, finalTag, info, showTxt);
                            tvIsHasBeenSet = RealDoubleEyePlayContext.getDoubleCamTextViewVisible(finalTag, i);
                        } else if (showNum == 3) {
                            segments = RealThreeEyePlayContext.getThreeCamTextViewMargin(activity, finalRealThreeStateTag, info, showTxt);
                            tvIsHasBeenSet = RealThreeEyePlayContext.getThreeCamTextViewVisible(finalRealThreeStateTag, i);
                        } else if (showNum == 4) {
                            segments = RealFourEyePlayContext.getFourCamTextViewMargin(activity, finalRealFourStateTag, info, showTxt);
                            tvIsHasBeenSet = RealFourEyePlayContext.getFourCamTextViewVisible(finalRealFourStateTag, i);
                        } else return;
                        int marginLeft = segments.first;
                        int marginTop = segments.second;
                        Pair<Integer, Integer> viewerPoint = info.getViewerXY(i);
                        int left = viewerPoint.first;
                        int top = viewerPoint.second;
                        // This method never makes a label visible. It only moves a label whose
                        // flag is set, or hides it.
                        if (tvIsHasBeenSet) {
                            // The label goes to the viewer origin plus its margin. For example,
                            // viewer (0, 540) with margin (24, 16) gives (24, 556).
                            showTxt.setX(left + marginLeft);
                            showTxt.setY(top + marginTop);
                        } else {
                            showTxt.setVisibility(View.INVISIBLE);
                        }
                        showTxt.requestLayout();
                        showTxt.invalidate();
                    } else {
                        mTvMultiCamLabelList.get(i).setVisibility(View.INVISIBLE);
                        mTvMultiCamLabelList.get(i).requestLayout();
                        mTvMultiCamLabelList.get(i).invalidate();
                        break;
                    }
                }
                // All three states receive the flag, whatever the current camera mode.
                mDoubleCamTvVisibleState.setHasNewData(info.hasNewData);
                mThreeCamTvVisibleState.setHasNewData(info.hasNewData);
                mFourCamTvVisibleState.setHasNewData(info.hasNewData);
            }
        });
        this.mHSMediaPlayer.setKeyExchangeResCallback(new HSMediaPlayer.KeyExchangeResCallback() {
            @Override
            public void onKeyExchangeResRefresh(int playWnd, int deviceID, int sid, byte[] sKey, int exp) {
                // The login handle is updated only when it belongs to the reporting device, but
                // the shared cache below is updated for any device ID.
                if (mLoginHandle != null && mLoginHandle.getnDeviceID() == deviceID) {
                    mLoginHandle.setSid(sid);
                    mLoginHandle.setsKey(sKey);
                }
                KeyExchangeHttpsResult keyExchangeHttpsResult = new KeyExchangeHttpsResult();
                // The result is set to 256 so the cached entry reads as a successful exchange.
                keyExchangeHttpsResult.setResult(256);
                keyExchangeHttpsResult.setsKey(sKey);
                keyExchangeHttpsResult.setSid(sid);
                keyExchangeHttpsResult.setExp(exp);
                // Any backup P2P session is removed before the fresh result is cached for this
                // device.
                KeyExchangeHelper.removeP2PBackupSession(deviceID);
                KeyExchangeHelper.setKeyExchangeHttpsResult(deviceID, keyExchangeHttpsResult);
                MqttHelper.getInstance().onMqExchangeSuccess(deviceID);
            }
        });
        this.mHSMediaPlayer.setMqErrorStartP2pCallback(new HSMediaPlayer.MqErrorStartP2pCallback() {
            @Override
            public void onMqErrorStartP2p(int playWnd, int playType, int deviceID) {
                // P2P replay starts only for the current device with protocol version 5 or higher,
                // and only when the MQTT helper accepts setting its P2P status to 0.
                if (mDeviceInfo != null && mDeviceInfo.getnDevID() == deviceID && mDeviceInfo.getPver() >= 5 && MqttHelper.getInstance().setP2pStatus(deviceID, 0)) {
                    startP2PReplay(playWnd, playType, deviceID);
                }
            }
        });
    }

    /**
     * Static, and holding the fragment only weakly, so the gesture detector does not keep a
     * destroyed fragment alive. A tap after the fragment is collected is ignored.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<ReplaySDCardFragment> mWeakReference;

        GestureListener(ReplaySDCardFragment replaySDCardFragment) {
            mWeakReference = new WeakReference<>(replaySDCardFragment);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            ReplaySDCardFragment replaySDCardFragment = mWeakReference.get();
            if (replaySDCardFragment == null) {
                return false;
            }
            replaySDCardFragment.handlePlayerSingleTap();
            // Returns false whether or not the tap was handled.
            return false;
        }
    }

    /**
     * Does nothing unless the shown device matches deviceId and its getPver() is at least 5. A
     * cached backup session is reused; otherwise an HTTPS key exchange with a 30000 ms timeout is
     * run.
     */
    private void startP2PReplay(int playWnd, int playType, int deviceId) {
        if (mDeviceInfo != null && mDeviceInfo.getnDevID() == deviceId && mDeviceInfo.getPver() >= 5) {
            LogUtil.d("ReplaySDCardFragment", "startP2PReplay() called with: playWnd = [" + playWnd
                    + "], did = [" + deviceId + "], playType = [" + playType + "]");
            cancelConnectTimeOutTimer();
            startP2PConnectTimeOutTimer();
            // Up to two attempts to obtain a P2P backup session and restart the replay over it
            int attempt = 0;
            while (mHSMediaPlayer != null && attempt < 2) {
                attempt++;
                P2PBackupSession session = KeyExchangeHelper.getP2PBackupSession(deviceId);
                KeyExchangeHttpsResult result = null;
                if (session == null) {
                    result = LoginHelper.keyExchangeFromHttpsSyncWithoutSaveResult(GlobalDefines.sAccessToken,
                            deviceId, 1, mDeviceInfo.getpKey(), 30000);
                    session = KeyExchangeHelper.setP2PBackupSession(deviceId, result);
                }
                LogUtil.d("ReplaySDCardFragment", "startP2PReplay: keyExchangeHttpsResult="
                        + (result != null ? result.getResult() : null));
                if (session != null) {
                    if (mLoginHandle != null) {
                        LoginHandle p2pLoginHandle = session.createOperationLoginHandle(mLoginHandle);
                        if (p2pLoginHandle == null) {
                            // A session that cannot build a handle is dropped, so the next pass
                            // runs a fresh key exchange. The continue still uses up one of the two
                            // attempts.
                            KeyExchangeHelper.removeP2PBackupSession(deviceId);
                            continue;
                        }
                        if (mSdCardRecFileInfo != null && mPeriodRecInfoList != null
                                && mPeriodRecInfoList.size() > 0 && mIsNewDevice) {
                            mActivity.runOnUiThread(() -> {
                                long seekBarTime = getCurSeekBarPositionTime();
                                // Replay resumes at the file start plus the seek bar offset, in
                                // the same unit. For example, a file starting at 1000 with the bar
                                // at 30 resumes at 1030.
                                long replayTime = mSdCardRecFileInfo.getStartTime() + seekBarTime;
                                // Handles below DEVICE_PLATFORM_TYPE_NEW start nothing here, yet
                                // the cleanup below has already been skipped.
                                if (p2pLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                    NVTime time = playbackTime(replayTime);
                                    mIsReplaying = false;
                                    startReplay(mRecListPosition, mSdCardRecFileInfo, time, true, p2pLoginHandle);
                                }
                            });
                            // Returning here skips the cleanup below, so the backup session stays
                            // cached and the connect timeout timer keeps running while the replay
                            // restarts on the UI thread.
                            return;
                        }
                    }
                } else if (result != null && result.getResult() == 1103) {
                    // On result 1103 the device key is fetched again and the exchange retried
                    String devicePKey = OkHttpUtils.getDevicePKeySync(deviceId, 10000);
                    LogUtil.d("ReplaySDCardFragment", "startP2PReplay: devicePKeyResult=" + (devicePKey != null));
                    if (devicePKey != null) {
                        LogUtil.d("ReplaySDCardFragment", "startP2PReplay: updateDevicePKey="
                                + DatabaseManager.updateDevicePKey(deviceId, devicePKey));
                        // The refreshed key goes to the database and to mDeviceInfo, so the next
                        // pass's key exchange sends it. A retry happens only if an attempt is
                        // left.
                        mDeviceInfo.setpKey(devicePKey);
                        continue;
                    }
                } else if (result == null || result.getResult() != -277) {
                    ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     \u5f53\u524d\u4e3aP2P");
                }
                break;
            }
            // Every loop exit that does not return ends here. That includes a session that was
            // created but started no replay, and an mHSMediaPlayer that was already null. The
            // cached session is dropped, P2P status 2 is set and the timeout tip is shown.
            KeyExchangeHelper.removeP2PBackupSession(deviceId);
            MqttHelper.getInstance().setP2pStatus(deviceId, 2);
            cancelConnectTimeOutTimer();
            showConnectTimeOutTips();
        }
    }

    /**
     * Returns null on a device mismatch, a null handle, or no session after up to two key
     * exchanges. Unlike startP2PReplay, a session whose handle creation fails stays cached.
     */
    private LoginHandle createP2PBackupOperationLoginHandle(int deviceId, LoginHandle handle) {
        LoginHandle operationHandle = null;
        if (mDeviceInfo != null && mDeviceInfo.getnDevID() == deviceId && handle != null) {
            P2PBackupSession session = KeyExchangeHelper.getP2PBackupSession(deviceId);
            for (int attempt = 0; session == null && attempt < 2; attempt++) {
                KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromHttpsSyncWithoutSaveResult(
                        GlobalDefines.sAccessToken, deviceId, 1, mDeviceInfo.getpKey(), 30000);
                session = KeyExchangeHelper.setP2PBackupSession(deviceId, result);
                // After result 1103 a fresh key is fetched and the loop retries; if no key comes
                // back, the loop stops.
                if (session == null && result != null && result.getResult() == 1103) {
                    String devicePKey = OkHttpUtils.getDevicePKeySync(deviceId, 10000);
                    if (devicePKey == null) {
                        break;
                    }
                    DatabaseManager.updateDevicePKey(deviceId, devicePKey);
                    mDeviceInfo.setpKey(devicePKey);
                }
            }
            if (session != null) {
                operationHandle = session.createOperationLoginHandle(handle);
            }
        }
        return operationHandle;
    }

    private void initDeviceInfo() {
        setDeviceInfo(mActivity.mDeviceInfo);
        setLoginHandle(mActivity.mLoginHandle);
        getDeviceInfo();
    }

    /**
     * Derives device flags from the login handle. mCameraMode is 3 or 1 for double channel, and 6
     * or 4 for triple channel only with real three-cam splicing. Otherwise it is 4 or 5 from the
     * abilities, and 0 only when no ability info exists. The other paths keep its earlier value.
     */
    private void getDeviceInfo() {
        if (mLoginHandle != null) {
            mCamType = mLoginHandle.getCamType();
            // Any non-zero cam type counts as panoramic.
            mIsPanoDevice = mCamType != 0;
            mIsNewDevice = mLoginHandle.getVersion() >= 3;
            if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                    mCameraMode = 3;
                } else {
                    mCameraMode = 1;
                }
            } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
                if (isRealThreeCam(mLoginHandle.getVideoSplicing())) {
                    if (GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                        mCameraMode = 6;
                    } else {
                        mCameraMode = 4;
                    }
                }
            } else {
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    if (mDeviceInfo.getDevAbility().isTripleChannelDevice()) {
                        mCameraMode = 4;
                    } else if (mDeviceInfo.getDevAbility().isFourChannelDevice() && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                        mCameraMode = 5;
                    }
                } else {
                    mCameraMode = 0;
                }
            }
            mIsPrivateModeNew = GlobalDefines.isSupportPrivateMode(mLoginHandle) && GlobalDefines.isOpenPrivateMode(mLoginHandle.getPrivateMode());
            mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType(), mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null);
            LogUtil.d("123456789", "refreshDeviceInfo deviceID = " + mLoginHandle.getnDeviceID()
                    + "\nisPanoDevice = " + mIsPanoDevice
                    + "\nmCameraMode = " + mCameraMode
                    + "\nmIsDevSpliceDoubleChannel = " + mIsDevSpliceDoubleChannel
                    + "\nmDeviceID = " + mDeviceID
                    + "\nprivate Mode = " + mLoginHandle.getPrivateMode()
                    + "\nmIsPrivateModeNew = " + mIsPrivateModeNew
            );
        }
        // The share flag is refreshed even when there is no login handle.
        if (mDeviceInfo != null) {
            mIsShareDevice = mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE;
        }
    }

    /**
     * Picks the player aspect ratio, checking panoramic (1:1) first. Double mode uses 16:18, twice
     * the height of 16:9, unless the device is a non-spliced single-stream device.
     */
    private void initPlayerLayout() {
        int width = 16;
        int height = 9;
        binding.tvPlayerOsd.setVisibility(mIsPanoDevice ? View.VISIBLE : View.GONE);
        if (mIsPanoDevice) {
            width = 1;
            height = 1;
        } else if (isDoubleMode()) {
            if (mCameraMode == 1 && mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                    && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()
                    && mDeviceInfo.getDevAbility().getHDVsNum() == 1) {
                width = 16;
                height = 9;
            } else {
                width = 16;
                height = 18;
            }
        } else if (isTrebleMode()) {
            Pair<Double, Double> paireChannelNumRatio = RealThreeEyePlayContext.getPortraitPinPlayerSize(mActivity);
            // Ratios are truncated to int, so 1.5 becomes 1.
            width = paireChannelNumRatio.first.intValue();
            height = paireChannelNumRatio.second.intValue();
        } else if (isThreeFourMode()) {
            width = 4;
            height = 3;
        } else if (isFourMode()) {
            width = 16;
            height = 9;
        } else {
            width = 4;
            height = 3;
        }
        setPlayerContainerDimensionRatio(true, width, height);
    }

    /**
     * Nothing happens without arguments. Missing keys read as 0 through Bundle.getInt, and only
     * action 5 passes true to refreshPlayer.
     */
    private void getArgumentsData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int bindStatus = bundle.getInt("BIND_STATUS");
            int actionType = bundle.getInt("ACTION");
            refreshPlayer(actionType == 5);
            startAction(bindStatus, actionType);
        }
    }

    private void initNewCloudStorageView() {
        if (GlobalDefines.isSupportNewCloudStorage()) {
            binding.tvTabTitle.setText(getResources().getString(R.string.str_cloud_storage));
            binding.tvServiceType.setText(getResources().getString(R.string.str_cloud_storage));
            binding.tvCloudRecordAdvantage.setText(getResources().getString(R.string.replay_new_cloud_storage_advantage));
            binding.tvActiveCloudServiceTips.setText(getResources().getString(R.string.replay_activate_new_cloud_storage_tips));
        } else {
            binding.tvTabTitle.setText(getResources().getString(R.string.str_fragment_ucloud));
            binding.tvServiceType.setText(getResources().getString(R.string.str_fragment_ucloud));
            binding.tvCloudRecordAdvantage.setText(getResources().getString(R.string.replay_cloud_record_advantage));
            binding.tvActiveCloudServiceTips.setText(getResources().getString(R.string.replay_activate_cloud_record_tips));
        }
    }

    /**
     * Fixed dp heights are converted to pixels for the current display density.
     */
    private void initOverlayHeight() {
        mOverlayTimeRulerBottomLayoutHeight = GlobalDefines.dp2px(mActivity, 270);
        mOverlayTimeRulerTopLayoutHeight = GlobalDefines.dp2px(mActivity, 210);
        mOverlayEventGroupFirstRowLayoutHeight = GlobalDefines.dp2px(mActivity, 255);
        LogUtil.d("ReplaySDCardFragment", "mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayTimeRulerTopLayoutHeight = " + mOverlayTimeRulerTopLayoutHeight
                + "\nmOverlayTimeRulerBottomLayoutHeight = " + mOverlayTimeRulerBottomLayoutHeight
                + "\nmOverlayEventGroupFirstRowLayoutHeight = " + mOverlayEventGroupFirstRowLayoutHeight
        );
    }

    /**
     * Existing lists are cleared rather than replaced, so any holder of a reference sees the
     * reset.
     */
    private void initList() {
        if (mLatestRecInfoList == null) {
            mLatestRecInfoList = new ArrayList<>();
        } else {
            mLatestRecInfoList.clear();
        }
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
        // mAiTagInfoList is only created, never cleared, so its entries survive re-initialisation.
        if (mAiTagInfoList == null) {
            mAiTagInfoList = new ArrayList<>();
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
    }

    private void initSharePreferences() {
        mSP = SPUtil.getAppSharePreferences(mActivity);
        mEditor = mSP.edit();
    }

    /**
     * Hide checks run in order: suppressed promotions, SD-only replay, then four-eye IoT splicing
     * from either the ability vsPos or the handle, with 0 when absent. The tip shows only for bind
     * status 10.
     */
    public void initCloudRecordTipsLayout() {
        LogUtil.d("ReplaySDCardFragment", "initCloudRecordTipsLayout mBindStatus = " + mBindStatus);
        if (mSuppressCardReplayPromotions) {
            binding.clCloudRecordTipsLayout.setVisibility(View.GONE);
            return;
        }
        if (mIsOnlySupportSDCardReplay) {
            binding.clCloudRecordTipsLayout.setVisibility(View.GONE);
            return;
        }
        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
        if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0)
                || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing)) {
            binding.clCloudRecordTipsLayout.setVisibility(View.GONE);
            return;
        }
        long closeCloudStorageTime = SPUtil.getReplayClosePromotionTime(mActivity, mDeviceID);
        long currentSystemTime = System.currentTimeMillis();
        // Shown again seven days after the promotion was closed
        if ((currentSystemTime - closeCloudStorageTime) > 604800000L
                && mBindStatus == 10) {
            binding.clCloudRecordTipsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clCloudRecordTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the ruler slots from mPeriodRecInfoList. It is applied only to new devices, and old
     * devices always clear the type 4 flag.
     */
    private void initRecTimeRulersView() {
        if (mIsNewDevice) {
            List<TimeSlot> slots = new ArrayList<>();
            List<TimeSlot> slotsForThreeRoute = new ArrayList<>();
            // The file count label appears only when beta mode, developer options and playback
            // time search are all switched on.
            if (mPeriodRecInfoList != null && GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsOpenSearchPlaybackTime) {
                binding.tvFileNum.setText("录像数量:" + mPeriodRecInfoList.size());
                binding.tvFileNum.setVisibility(View.VISIBLE);
            } else {
                binding.tvFileNum.setVisibility(View.GONE);
            }
            if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
                for (SDCardRecFileInfo periodRecFileInfo : mPeriodRecInfoList) {
                    long startTime = periodRecFileInfo.getStartTime();
                    long end = periodRecFileInfo.getEndTime();
                    final long currentDayStartTimeMillis = DateUtils.getTodayStart(startTime);
                    int type = periodRecFileInfo.getRecordVideoInfo().getRecSegment().getnType();
                    LogUtil.d("ReplaySDCardFragment", "initRecTimeRulersView \n" +
                            "startTime = " + startTime +
                            "\nendTime = " + end +
                            "\ncurrentDayStartTimeMillis = " + currentDayStartTimeMillis +
                            "\ntype = " + type);
                    // The AI-tag override runs before the type checks below. A tagged record
                    // therefore becomes type 5 even if its segment type was 4 or 3, so it goes
                    // into the main slot list and does not raise mIsContainsMiniatureRec.
                    if (mAiStatus == 20 && mAiFilterTag != 0) {
                        if (periodRecFileInfo.getAiTag() != null && !periodRecFileInfo.getAiTag().isEmpty()) {
                            type = 5;
                        }
                    }
                    // A type 4 segment is the only thing that shows the recording and download
                    // setting buttons below.
                    if (type == 4) {
                        mIsContainsMiniatureRec = true;
                        TimeSlot timeSlot = new TimeSlot(currentDayStartTimeMillis, startTime, end, type);
                        slots.add(timeSlot);
                        continue;
                    }
                    // Type 3 segments are kept out of the main list and passed as the second
                    // argument to both rulers.
                    if (type == 3) {
                        TimeSlot timeSlot = new TimeSlot(currentDayStartTimeMillis, startTime, end, type);
                        slotsForThreeRoute.add(timeSlot);
                        continue;
                    }
                    TimeSlot timeSlot = new TimeSlot(currentDayStartTimeMillis, startTime, end, type);
                    slots.add(timeSlot);
                }
                // A position outside the list, for example -1, leaves the ruler's current time
                // where it was.
                if (mRecListPosition >= 0 && mRecListPosition < mPeriodRecInfoList.size()) {
                    final SDCardRecFileInfo rec = mPeriodRecInfoList.get(mRecListPosition);
                    long nvtStartTime = rec.getStartTime();
                    setTimeRulerViewCurrentTime(nvtStartTime);
                }
            } else {
                mIsContainsMiniatureRec = false;
            }
            LogUtil.d("ReplaySDCardFragment", "initRecTimeRulersView setVideoTimeSlot times size = " + slots.size());
            // Both rulers receive the same lists, so switching orientation shows identical slots.
            binding.timeRulerViewVertical.setVideoTimeSlot(slots, slotsForThreeRoute);
            binding.timeRulerViewHorizontal.setVedioTimeSlot(slots, slotsForThreeRoute);
            if (GlobalConfiguration.sIsSupportAiAlertService && mReplayAiTagAdapter != null) {
                mReplayAiTagAdapter.notifyDataSetChanged();
            }
            // The listener is attached after the slots are set.
            setTimeRulerListener();
        } else {
            mIsContainsMiniatureRec = false;
        }
        LogUtil.d("ReplaySDCardFragment", "initRecTimeRulersView mIsShareDevice = " + mIsShareDevice + "\nmIsContainsMiniatureRec = " + mIsContainsMiniatureRec);
        // For a shared device the recording setting stays hidden even when type 4 segments exist,
        // but the download setting is still shown.
        binding.tvRecordingSetting.setVisibility(mIsContainsMiniatureRec && !mIsShareDevice ? View.VISIBLE : View.GONE);
        binding.tvDownloadSetting.setVisibility(mIsContainsMiniatureRec ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter is created once and keeps the same list reference. Later calls only reattach it
     * and the scroll listener.
     */
    private void initEventGroup() {
        // 事件组ListView
        if (mReplaySDCardAdapter == null) {
            mReplaySDCardAdapter = new ReplaySDCardAdapter(mActivity, mPeriodRecInfoList, new ReplaySDCardAdapter.RecFileClickListener() {
                @Override
                public void onRecFileClicked(boolean isEditMode, int position) {
                    LogUtil.d("ReplaySDCardFragment", "onRecFileClicked isEditMode = " + isEditMode +
                            ", position = " + position);
                    // Clicks are ignored unless the SD card tab is the selected one.
                    if (mActivity != null && !mActivity.isReplaySDCardTabSelected()) {
                        LogUtil.w("ReplaySDCardFragment", "onRecFileClicked: not is SDCard page.");
                        return;
                    }
                    if (position < 0 || position >= mPeriodRecInfoList.size()) {
                        return;
                    }
                    // Clicking the entry that is already replaying does nothing, so playback is
                    // not restarted from its beginning.
                    if (mRecListPosition == position && mIsReplaying) {
                        return;
                    }
                    final SDCardRecFileInfo recFileInfo = mPeriodRecInfoList.get(position);
                    if (recFileInfo != null) {
                        // The AI tag selection and seek bar are cleared before startReplay, so the
                        // new file does not inherit the previous file's position. Old devices pass
                        // null instead of an NVT start time.
                        lSelectedAiTagTimestamp = 0L;
                        resetSeekbarProgress();
                        LogUtil.d("ReplaySDCardFragment_AiTag", "startReplay 00, lSelectedAiTagTimestamp = " + lSelectedAiTagTimestamp);
                        startReplay(position, recFileInfo,
                                mIsNewDevice ? recFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime() : null);
                        // The player operation bar is not forced visible in double mode.
                        if (!isDoubleMode()) {
                            showOrHidePlayerOperationBar(true);
                        }
                    }
                }

                @Override
                public void onRecFileLongClicked(int position) {
                    LogUtil.d("ReplaySDCardFragment", "onRecFileLongClicked position = " + position);
                }
            });
        }
        binding.tgvRec.setAdapter(mReplaySDCardAdapter);
        binding.tgvRec.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                LogUtil.d("ReplaySDCardFragment", "onScrollStateChanged scrollState = " + scrollState);
                mCurrentScrollState = scrollState;
                // Refreshes flagged during scrolling are applied only once the list is idle, so
                // rows are not rebound while in motion.
                if (mCurrentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mIsNeedRefreshEventList) {
                    updateRecFileDownloadProgress(TYPE_UPDATE, null);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.d("ReplaySDCardFragment", "onScroll firstVisibleItem = " + firstVisibleItem + "\n" +
                        "visibleItemCount = " + visibleItemCount + "\n" +
                        "totalItemCount = " + totalItemCount);
                // The bottom operation bar is shown or hidden according to the first visible row
                // on every scroll callback.
                showOrHideBottomOperationBar(firstVisibleItem);
            }
        });
    }

    private void initPlayerBackSeekBar() {
        binding.seekbarPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.d("ReplaySDCardFragment", "onProgressChanged");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtil.d("ReplaySDCardFragment", "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent only when the finger lifts, not on every progress change.
                // Progress is on the 0 to 100 scale set below.
                seekToReplay(mSdCardRecFileInfo, seekBar.getProgress());
            }
        });
        binding.seekbarPlayer.setMax(100);
        binding.seekbarPlayer.setProgress(0);
    }

    private void initSeekBarTimeLayout() {
        // The start and end time labels of the seek bar are shown only for new devices.
        if (mIsNewDevice) {
            binding.tvSeekbarStartTime.setVisibility(View.VISIBLE);
            binding.tvSeekbarEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.tvSeekbarStartTime.setVisibility(View.GONE);
            binding.tvSeekbarEndTime.setVisibility(View.GONE);
        }
    }

    private void initCalendarWithPeriodDialog() {
        mDate = new Date();
        // The first search covers the current date with period 0 to 24, and the dialog opens on
        // that same date.
        setSearchRecFileDate(mDate, 0, 24);
        mCalendarWithPeriodDialog = new CommonCalendarWithPeriodDialog(mActivity, mDate,
                mReplayTimeContext.getTimeZone(),
                new CommonCalendarWithPeriodDialog.OnDateChangeListener() {
                    @Override
                    public void onDateChange(Date date, int startPeriod, int endPeriod) {
                        changeDate(date, startPeriod, endPeriod);
                    }
                });
        mCalendarWithPeriodDialog.setTimezoneLabel(getReplayTimezoneLabel());
    }

    private void initMultiCamLabel() {
        View view = binding.getRoot();
        mTvMultiCamLabelList = new ArrayList<>();
        // The four channel label views are stored in index order 0 to 3, and
        // updateMultiCamLabelTxt writes label i into entry i.
        mTvMultiCamLabelList.add((TextView) view.findViewById(R.id.tv_cam_channel0));
        mTvMultiCamLabelList.add((TextView) view.findViewById(R.id.tv_cam_channel1));
        mTvMultiCamLabelList.add((TextView) view.findViewById(R.id.tv_cam_channel2));
        mTvMultiCamLabelList.add((TextView) view.findViewById(R.id.tv_cam_channel3));
        mLayoutMultiCamLabelRoot = (FrameLayout) view.findViewById(R.id.cl_multi_eye_cam_label_root);
    }

    private void updateMultiCamLabelTxt() {
        // Mode 1 gives 2 labels, treble mode gives 3, and four or three-four mode gives 4. Any
        // other mode keeps -1 and returns without touching the labels.
        int eyeCount = -1;
        if (mCameraMode == 1) {
            eyeCount = 2;
        } else if (isTrebleMode()) {
            eyeCount = 3;
        } else if (isFourMode() || isThreeFourMode()) {
            eyeCount = 4;
        }
        if (eyeCount <= 0) {
            return;
        }
        // Labels are filled by index, so the list must hold at least eyeCount views. With eyeCount
        // 4 all four channel views are used.
        if (mTvMultiCamLabelList != null && mTvMultiCamLabelList.size() >= eyeCount) {
            // The device id comes from DeviceInfo when present, otherwise from the LoginHandle,
            // otherwise it is 0.
            int nDeviceId = 0;
            if (mDeviceInfo != null) {
                nDeviceId = mDeviceInfo.getnDevID();
            } else if (mLoginHandle != null) {
                nDeviceId = mLoginHandle.getnDeviceID();
            }
            IoTDevAbility ioTDevAbility = mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null;
            int vsPos = ioTDevAbility != null ? ioTDevAbility.getVsPos() : 0;
            int videoSlicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
            boolean isNoSplicingMultiChannelDevice = ioTDevAbility != null ? ioTDevAbility.isNoSplicingMultiChannelDevice() : false;
            boolean isThreeZoomFourDevice = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
            // first channel that supports zoom control, 0 if none
            int zoomCrop = 0;
            if (isThreeZoomFourDevice && ioTDevAbility != null) {
                // Only channels 0 to 2 are checked. The first match wins, so 0 is also the result
                // when channel 0 itself supports zoom.
                for (int i = 0; i < 3; i++) {
                    if (ioTDevAbility.isSupportZoomCtrl(i)) {
                        zoomCrop = i;
                        break;
                    }
                }
            }
            LogUtil.d("ReplaySDCardFragment", "updateMultiCamLabelTxt: vsPos=" + vsPos + ", " + videoSlicing + ", " +
                    isNoSplicingMultiChannelDevice + ", " + isThreeZoomFourDevice + ", " + zoomCrop + "\n" + ioTDevAbility);
            for (int i = 0; i < eyeCount; i++) {
                int vsChn = HSDisplayUtils.getVsChn(vsPos, videoSlicing, i, isThreeZoomFourDevice, zoomCrop);
                boolean isZoomCrop = isThreeZoomFourDevice && HSDisplayUtils.isThreeZoomFourScenesZoomCrop(vsPos, zoomCrop, i);
                LogUtil.d("ReplaySDCardFragment", "updateMultiCamLabelTxt: vsChn=" + vsChn + ", isZoomCrop=" + isZoomCrop);
                // A zoom-crop window is named as channel 3 instead of its vsChn.
                String name = ScreenNicknameUtils.getScreenNickname(mActivity, nDeviceId, ioTDevAbility, vsPos, videoSlicing, isNoSplicingMultiChannelDevice, isZoomCrop ? 3 : vsChn, isThreeZoomFourDevice);
                mTvMultiCamLabelList.get(i).setText(name);
            }
            // The default window is the four-eye one. Double-eye devices use their own window.
            // Triple-eye devices first map the screen position to a channel and then to a window.
            int viewerWnd = mFourEyeViewerWnd;
            if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos)) {
                viewerWnd = mDoubleEyeViewerWnd;
            } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)) {
                int vsChn = ScreenNicknameUtils.getVsChn(vsPos, mThreeEyeScreenPos);
                viewerWnd = HSDisplayUtils.getViewerWnd(vsPos, vsChn);
            }
            binding.screenNameView.initData(nDeviceId, vsPos, viewerWnd);
            binding.screenNameView.collapse(false);
            binding.screenNameView.setItemClickListener(new ScreenNameView.ItemClickListener() {
                @Override
                public void onItemClicked(ScreenNameView.ItemInfo itemInfo) {
                    // vsPos is captured when the labels are built, so clicks follow the layout
                    // from that call until the next update.
                    if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos)) {
                        if (mIsPortrait) {
                            mRealDoubleEyePlayContext.portraitSwitchSingleScreen(itemInfo.viewerWnd);
                        } else {
                            mRealDoubleEyePlayContext.landscapeSwitchSingleScreen(itemInfo.viewerWnd);
                        }
                    } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)) {
                        if (mIsPortrait) {
                            mRealThreeEyePlayContext.portraitSwitchSingleScreen(itemInfo.viewerWnd);
                        } else {
                            mRealThreeEyePlayContext.landscapeSwitchSingleScreen(itemInfo.viewerWnd);
                        }
                    } else {
                        if (mIsPortrait) {
                            mRealFourEyePlayContext.portraitSwitchScreen(itemInfo.viewerWnd);
                        } else {
                            mRealFourEyePlayContext.landscapeSwitchSingleScreen(itemInfo.viewerWnd);
                        }
                    }
                }
            });

        }
    }

    private void initPlayModeLayout() {
        // Old devices always use the event group list. New devices restore the mode last saved for
        // this device id: 0 means the time ruler, and any other value means the event group.
        int nRecPlayMode = 1;
        if (mIsNewDevice) {
            nRecPlayMode = SPUtil.getLastCardReplayMode(mActivity, mDeviceID);
            LogUtil.d("ReplaySDCardFragment", "initPlayModeLayout lastReplayMode = " + nRecPlayMode);
            binding.tvTimeRulerViewMode.setVisibility(View.VISIBLE);
            if (nRecPlayMode == 0) {
                showTimeRulerMode();
            } else {
                showEventGroupMode();
            }
        } else {
            binding.tvTimeRulerViewMode.setVisibility(View.GONE);
            showEventGroupMode();
        }
        binding.ivVoiceSetting.setSelected(mIsPlayVoice);
    }

    private void initTimeRulerDownloadLayout() {
        // The download bar only displays progress. It cannot be clicked, focused or dragged, and
        // its value runs from 0 to 100.
        hideTimeRulerRecDownloadProgressLayout();
        binding.seekbarDownloadProgress.setMax(100);
        binding.seekbarDownloadProgress.setClickable(false);
        binding.seekbarDownloadProgress.setEnabled(false);
        binding.seekbarDownloadProgress.setFocusable(false);
    }

    private void initBottomOperationBar() {
        // Both setting buttons start hidden and only appear once initRecTimeRulersView finds a
        // type 4 segment.
        mIsContainsMiniatureRec = false;
        binding.tvRecordingSetting.setVisibility(View.GONE);
        binding.tvDownloadSetting.setVisibility(View.GONE);
    }

    /**
     * 初始化模式。
     */
    private void initModeStatus() {
        LogUtil.d("123456789", "initModeStatus mCamType=" + mCamType + "  mPlayMode=" + mPlayMode + " mMode= " + mMode);
        //默认模式为吸顶模式
        if (GlobalDefines.INSTALL_MODE_FOR_REPLAY != -1) {
            mMode = GlobalDefines.INSTALL_MODE_FOR_REPLAY;
        } else {
            mMode = mCamType == 1 ? 1 : 0;
        }
        mHSMediaPlayer.setFixType(mMode);
        binding.ivPanoDeviceMode.setImageResource(mMode == 1 ? R.drawable.selector_replay_btn_install_mode_wall_setting_portrait : R.drawable.selector_replay_btn_install_mode_ceil_setting_portrait);

        // The display mode follows the same override rule, defaulting to 0. Only modes 0 and 4
        // refresh the horizontal buttons, and a value outside the listed cases leaves the icon
        // unchanged.
        if (GlobalDefines.DISPLAY_MODE_FOR_REPLAY != -1) {
            mPlayMode = GlobalDefines.DISPLAY_MODE_FOR_REPLAY;
        } else {
            mPlayMode = 0;
        }
        switch (mPlayMode) {
            case 0:
                updateHorizontalDisplayMode0Btn();
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
                break;
            case 3:
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_3);
                break;
            case 6:
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_6);
                break;
            case 11:
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_11);
                break;
            case 4:
                updateHorizontalDisplayMode4Btn();
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_4);
                break;
            case 7:
                binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_7);
                break;
        }
        LogUtil.d("123456789", "(GlobalDefines.INSTALL_MODE_FOR_REPLAY = " + GlobalDefines.INSTALL_MODE_FOR_REPLAY + " mMode=" + mMode + " mPlayMode=" + mPlayMode);
    }

    private void setPlayerContainerDimensionRatio(boolean isPortrait, int width, int height) {
        LogUtil.d("ReplaySDCardFragment", "setPlayerContainerDimensionRatio isPortrait = " + isPortrait + "\nwidth = " + width + "\nheight = " + height);
        // A portrait call with a zero side is ignored, keeping the previous layout and stored
        // size. Landscape ignores width and height.
        if (isPortrait && (width == 0 || height == 0)) {
            return;
        }
        ConstraintLayout.LayoutParams clPlayerLayoutParams = (ConstraintLayout.LayoutParams) binding.clPlayerLayout.getLayoutParams();
        if (isPortrait) {
            mPlayerContainerWidth = width;
            mPlayerContainerHeight = height;
            clPlayerLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            clPlayerLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            // Height follows width at the given ratio, so 1920 by 1080 gives "h,1920:1080".
            clPlayerLayoutParams.dimensionRatio = "h," + width + ":" + height;
            refreshExpandBottomLayout();
        } else {
            clPlayerLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            clPlayerLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Clearing the ratio lets the container fill its parent.
            clPlayerLayoutParams.dimensionRatio = "";
        }
        binding.clPlayerLayout.setLayoutParams(clPlayerLayoutParams);
        LogUtil.d("ReplaySDCardFragment", "setPlayerContainerDimensionRatio after set layout \nmPlayerContainerWidth = " + mPlayerContainerWidth + "\nmPlayerContainerHeight = " + mPlayerContainerHeight);
    }

    //Change of date
    private void changeDate(Date newSelectedDate, int startPeriod, int endPeriod) {
        // Set even when nothing is reloaded below.
        mHasSelectedReplayDate = true;
        // Formatted in UTC as yyyy-MM-dd so the comparison is by calendar day, not by instant.
        String newSelectedDateStr = mReplayTimeContext.formatUtc("yyyy-MM-dd", newSelectedDate.getTime());
        LogUtil.d("ReplaySDCardFragment", "onDateChange newSelectedDate: " + newSelectedDateStr + "\n" +
                "startPeriod = " + startPeriod + "\n" +
                "endPeriod = " + endPeriod + "\n" +
                "mCurrentSelectedDate: " + mCurrentSelectedDate + "\n" +
                "mEndPeriod = " + mStartPeriod + "\n" +
                "mEndPeriod = " + mEndPeriod);
        int lastCardReplayMode = SPUtil.getLastCardReplayMode(mActivity, mDeviceID);
        // A new day needs a full fetch. On the same day, a changed period is filtered from the
        // records already held, and an unchanged period is refetched only when nothing was loaded.
        if (!newSelectedDateStr.equals(mCurrentSelectedDate)) {
            //The date is not equal to the last selected date
            startGetCurrentSelectedDayRecFile(newSelectedDate, startPeriod, endPeriod);
        } else {   //The date is equal to the last selected date
            if (mStartPeriod == startPeriod && mEndPeriod == endPeriod) {
                //Period is still equal to the last selected section
                if (mAllRecInfoList.size() == 0) {
                    startGetCurrentSelectedDayRecFile(newSelectedDate, startPeriod, endPeriod);
                }
            } else {
                //Period is not equal to the last selected section
                if (lastCardReplayMode == 0) {
                    // Replay mode 0 shows the animated loading variant and any other mode shows
                    // the plain one.
                    mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", null);
                } else {
                    mActivity.showLoadingDialog(false, "", null);
                }
                // Playback stops and the seek bar resets before the list is narrowed, since the
                // playing file may fall outside the new period.
                stopReplay();
                resetSeekbarProgress();
                setSearchRecFileDate(newSelectedDate, startPeriod, endPeriod);
                screenRecFileByPeriod();
                refreshRecData();
                mActivity.dismissLoadingDialog();
            }
        }
    }

    /**
     * Checks run in priority order and stop at the first match: leave landscape, collapse the
     * bottom layout, confirm a running download, confirm stopping replay or recording, then go
     * live. It always returns true, so the back press is consumed even when only a dialog appears.
     */
    public boolean backMethod() {
        LogUtil.d("ReplaySDCardFragment", "backMethod");
        if (!mIsPortrait) {
            mActivity.toggleScreen();
        } else if (mIsExpandBottomLayout) {
            expandBottomLayout();
        } else {
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                mStopDownloadBottomDialog = new CommonBottomDialog(mActivity).setCanCancelOutsize(true)
                        .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                        .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                        .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips))
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                cancelDownloadRecFile();
                                mStopDownloadBottomDialog.dismiss();
                                // Re-enter backMethod once the download is cancelled, so the
                                // remaining checks for replay, recording and leaving run in order.
                                backMethod();
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                mStopDownloadBottomDialog.show();
            } else if (mIsReplaying) {
                if (mIsRecording) {
                    showAlterRecordingDialog();
                } else {
                    // Automatic SD card replay tests leave without the confirmation dialog.
                    if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTestingSDCardSearchReplay()) {
                        stopReplay();
                        switchToLiveFragment();
                    } else {
                        // Unlike the download dialog, this one cannot be dismissed by tapping
                        // outside.
                        mStopPlayBottomDialog = new CommonBottomDialog(mActivity).setCanCancelOutsize(false)
                                .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                                .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                                .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_playing_tips))
                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        stopReplay();
                                        mStopPlayBottomDialog.dismiss();
                                        switchToLiveFragment();

                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                });
                        mStopPlayBottomDialog.show();
                    }
                }

            } else if (mIsRecording) {
                showAlterRecordingDialog();
            } else {
                switchToLiveFragment();
            }
        }
        return true;
    }

    private void switchToLiveFragment() {
        if (binding.clPlayerOperationBar.getVisibility() == View.VISIBLE) {
            showOrHidePlayerOperationBar();
        }
        // Timers, progress updates and the GL view are torn down before navigating to the live
        // page.
        cancelConnectTimeOutTimer();
        stopUpdateDownloadProgress();
        removeGLFisheyeView();
        mActivity.goLiveFragment();
    }

    public void stopPlayAndReleasePlayer() {
        // A running download is cancelled first, and an idle downloader is left alone.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            cancelDownloadRecFile();
        }
        stopReplay();
        removeGLFisheyeView();
    }

    private void doInOnResume() {

        // Cleared even when another tab is selected, while doInOnPause sets it only for this tab.
        mIsOnPause = false;
        if (mActivity.isReplaySDCardTabSelected()) {
            updateTimezoneLabels();
            LogUtil.d("ReplaySDCardFragment", "doInOnResume mActivity.mIsGoToAlbumPlayVideo = " + mActivity.mIsGoToAlbumPlayVideo +
                    "\n" + "sIsNeedRefreshCardReplayDataAfterFormatCard = " + GlobalDefines.sIsNeedRefreshCardReplayDataAfterFormatCard);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            boolean isFromOtherPage = mActivity.mIsGoToAlbumPlayVideo || GlobalDefines.sIsGoToSetting;
            int vsPos = 0;
            boolean isNoSpliceDoubleEye = false;
            boolean isNoSpliceTripleEye = false;
            if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                vsPos = mDeviceInfo.getDevAbility().getVsPos();
                isNoSpliceDoubleEye = Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos) && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice() && mDeviceInfo.getDevAbility().getHDVsNum() == 1;
                isNoSpliceTripleEye = Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos) && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice() && mDeviceInfo.getDevAbility().getHDVsNum() == 1;
            }
            LogUtil.d("ReplaySDCardFragment", "doInOnResume: mCameraMode=" + mCameraMode + ", isApply=" + mRealDoubleEyePlayContext.isApply()
                    + ", " + mRealThreeEyePlayContext.isApply() + ", " + mRealFourEyePlayContext.isApply());
            // Exit every eye context that does not match the camera mode, so only the matching one
            // can resume below. Mode 1 keeps double-eye, 4 keeps three-eye, and 5 or 6 keep
            // four-eye. Any other mode exits nothing.
            if (mCameraMode == 1) {
                if (mRealThreeEyePlayContext.isApply()) {
                    mRealThreeEyePlayContext.exitContext();
                }
                if (mRealFourEyePlayContext.isApply()) {
                    mRealFourEyePlayContext.exitContext();
                }
            } else if (mCameraMode == 4) {
                if (mRealDoubleEyePlayContext.isApply()) {
                    mRealDoubleEyePlayContext.exitContext();
                }
                if (mRealFourEyePlayContext.isApply()) {
                    mRealFourEyePlayContext.exitContext();
                }
            } else if (mCameraMode == 5 || mCameraMode == 6) {
                if (mRealDoubleEyePlayContext.isApply()) {
                    mRealDoubleEyePlayContext.exitContext();
                }
                if (mRealThreeEyePlayContext.isApply()) {
                    mRealThreeEyePlayContext.exitContext();
                }
            }
            // For a no-splice double-eye device coming back from the album or settings, its state
            // is restored further down, after the multi player is rebuilt; every other case
            // restores it here.
            if (!isFromOtherPage || !isNoSpliceDoubleEye) {
                if (mRealDoubleEyePlayContext.isApply()) {
                    mRealDoubleEyePlayContext.resumeCurState();
                }
            }
            if (!isFromOtherPage || !isNoSpliceTripleEye) {
                if (mRealThreeEyePlayContext.isApply()) {
                    mRealThreeEyePlayContext.resumeCurState();
                }
            }
            if (mRealFourEyePlayContext.isApply()) {
                mRealFourEyePlayContext.resumeCurState();
            }
            if (mActivity.mIsGoToAlbumPlayVideo) {
                // Cleared so the next resume does not rebuild the player again.
                mActivity.mIsGoToAlbumPlayVideo = false;
                // Loaded lazily on the first return from the album.
                if (mSP == null) {
                    mSP = SPUtil.getAppSharePreferences(mActivity);
                }
                // Position 6 is used when none has been saved.
                mDoubleChannelPicInPicPos = mSP.getInt("key_double_channel_pic_in_pic_pos_", 6);
                mActivity.initMultiPlayer();
                refreshGLFisheyeView(true);
            } else if (GlobalDefines.sIsGoToSetting) {
                GlobalDefines.sIsGoToSetting = false;
                removeGLFisheyeView();
                // Returning from settings releases the multi player before rebuilding it, while
                // returning from the album only initialises it.
                mActivity.releaseMultiPlayer();
                mActivity.initMultiPlayer();
                refreshGLFisheyeView(true);
            } else {
                if (mHSMediaPlayer != null) {
                    mHSMediaPlayer.getGLFisheyeView().onResume();
                }
            }
            // This is the deferred half of the split above. Only no-splice double and triple eye
            // devices returning from another page restore their eye context here, after
            // initMultiPlayer and refreshGLFisheyeView have run.
            if (isFromOtherPage) {
                if (isNoSpliceDoubleEye) {
                    if (mRealDoubleEyePlayContext.isApply()) {
                        mRealDoubleEyePlayContext.resumeCurState();
                    }
                }
                if (isNoSpliceTripleEye) {
                    if (mRealThreeEyePlayContext.isApply()) {
                        mRealThreeEyePlayContext.resumeCurState();
                    }
                }
            }
            // 4G devices query their data flow on every resume, except the model string excluded
            // here.
            if (mDeviceInfo != null && GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !"HsXMPlCD".equals(mDeviceInfo.getModel())) {
                LogUtil.d("ReplaySDCardFragment", "doInOnResume query4GFlow");
                mActivity.query4GFlow(mBaseFragmentHandler, String.valueOf(mDeviceInfo.getnDevID()));
            }
            // When 4G replay is restricted, status 7 is shown and replay is not resumed.
            if (isReplayRestrict4G()) {
                changeDeviceStatusView(7, true);
            } else {
                changeDeviceStatusView(-1, false);
                // Replay resumes only if it had not finished, was not stopped by the user, no
                // post-format refresh is pending, a file was chosen and the current period still
                // holds files.
                if (!mIsPlayCompleted && !mIsClickStop && !GlobalDefines.sIsNeedRefreshCardReplayDataAfterFormatCard && mSdCardRecFileInfo != null) {
                    if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
                        if (mIsNewDevice) {
                            // Resume from the seek bar rather than the file start. A file start of
                            // 1000 and a position of 250 restart playback at 1250, in the same
                            // unit as getStartTime.
                            long positionTime = getCurSeekBarPositionTime();
                            long playTime = mSdCardRecFileInfo.getStartTime() + positionTime;
                            // Platforms at or above DEVICE_PLATFORM_TYPE_NEW convert the value
                            // through playbackTime; older ones, or a null mLoginHandle, wrap it
                            // directly.
                            NVTime nvTime = mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW ? playbackTime(playTime) : new NVTime(playTime, false);
                            LogUtil.i("ReplaySDCardFragment", "doInOnResume positionTime = " + positionTime + "\n" + "playTime = " + playTime + "\n" + "nvTime.getlTime = " + nvTime.getlTime());
                            startReplay(mRecListPosition, mSdCardRecFileInfo, nvTime);
                        } else {
                            // Without mIsNewDevice the selected file restarts from its beginning.
                            startReplay(mRecListPosition, mSdCardRecFileInfo, null);
                        }
                    }
                }
                // The flag is cleared before refetching so a later resume does not fetch again.
                // This path runs only when 4G replay is not restricted.
                if (GlobalDefines.sIsNeedRefreshCardReplayDataAfterFormatCard) {
                    GlobalDefines.sIsNeedRefreshCardReplayDataAfterFormatCard = false;
                    LogUtil.d("ReplaySDCardFragment", "doInOnResume refresh rec data after format card");
                    startGetRecDataNew(0);
                }
            }
        }

    }

    private void doInOnPause() {
        if (mActivity.isReplaySDCardTabSelected()) {
            LogUtil.d("ReplaySDCardFragment", "doInOnPause");
            // A second pause without a resume in between would stop replay and pause the GL view
            // twice. doInOnResume clears the flag.
            if (mIsOnPause) {
                return;
            }
            mIsOnPause = true;
            cancelConnectTimeOutTimer();
            // Undoes the keep-screen-on flag added in doInOnResume.
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            stopReplay();
            if (mHSMediaPlayer != null && null != mHSMediaPlayer.getGLFisheyeView()) {
                mHSMediaPlayer.getGLFisheyeView().onPause();
            }
            updateThreeEyePlayerBorderVisible(-1);
            binding.screenNameView.collapse(false);
        }

    }

    private void doInOnDestroy() {
        stopUpdateDownloadProgress();
        if (mHSMediaPlayer != null) {
            // Speed is reset to normal and the time callback detached before release. The field is
            // then nulled so later null checks skip the released player.
            mHSMediaPlayer.setPlayBackSpeed(1.0f);
            mHSMediaPlayer.setTimeCallback(null);
            mHSMediaPlayer.release();
            mHSMediaPlayer = null;
        }
    }

    /**
     * Switches every control between portrait and landscape layouts. It also forwards the
     * orientation to the multi-eye visibility states, and to whichever play context matches the
     * splicing type.
     */
    private void showOrientationView(boolean isShowPortrait) {
        LogUtil.d("ReplaySDCardFragment", "showOrientationView isShowPortrait = " + isShowPortrait);
        mIsPortrait = isShowPortrait;
        mDoubleCamTvVisibleState.setPortrait(isShowPortrait);
        mThreeCamTvVisibleState.setPortrait(isShowPortrait);
        mFourCamTvVisibleState.setPortrait(isShowPortrait);
        if (mIsPortrait) {
            mActivity.showTopBar(true);
            binding.ivChangeOrientation.setSelected(false);
            binding.llFunctionSwitchLayout.setVisibility(View.VISIBLE);
            binding.clBottomExpandLayout.setVisibility(View.VISIBLE);
            binding.seekbarPlayer.setVisibility(View.VISIBLE);
            binding.timeRulerViewHorizontal.setVisibility(View.GONE);
            binding.ivScreenshotHorizontal.setVisibility(View.GONE);
            binding.llDownloadHorizontal.setVisibility(View.GONE);
            binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ivSwitchFull.setVisibility(View.GONE);
            binding.ivPictureCtrlFull.setVisibility(View.GONE);
            binding.llPanoDeviceDisplayModeSettingLayoutHorizontal.setVisibility(View.GONE);
            binding.pagRecordingFull.setVisibility(View.GONE);

            if (mIsTimeRulerMode) {
                binding.llPlayerProgressLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.llPlayerProgressLayout.setVisibility(View.VISIBLE);
            }

            // The recording operation bar comes back only if the player operation bar is currently
            // visible.
            if (binding.clPlayerOperationBar.getVisibility() == View.VISIBLE) {
                binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
            }
            int nVideoSplicingType = 0;
            if (mLoginHandle != null) {
                nVideoSplicingType = mLoginHandle.getVideoSplicing();
            }
            boolean isThree = isThreeCam(nVideoSplicingType);
            boolean isRealThree = isRealThreeCam(nVideoSplicingType);
            boolean isRealFour = isRealFourCam(nVideoSplicingType);
            if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                if (mCameraMode == 1) {
                    // The multi-eye contexts are posted, so they run after this method has applied
                    // the visibility changes. The lambdas read mDoubleChannelMainWindowChn when
                    // they run, not when they are posted.
                    mBaseFragmentHandler.post(()->{mRealDoubleEyePlayContext.setPortrait(true);});
                }else if(isRealFour || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)){
                    mBaseFragmentHandler.post(()->{mRealFourEyePlayContext.setPortrait(true,false,mDoubleChannelMainWindowChn);});
                } else if (isRealThree) {
                    mBaseFragmentHandler.post(()->{mRealThreeEyePlayContext.setPortrait(true,false,mDoubleChannelMainWindowChn);});

                }else{
                    if(isThree){
                        // Splicing type 7 uses sub-view type 19. Other three-cam types use 10.
                        // Stretching is turned on only for three-cam.
                        if(nVideoSplicingType == 7){
                            mDoubleChannelModeType = 19;
                        }else{
                            mDoubleChannelModeType = 10;
                        }
                        mHSMediaPlayer.getGLFisheyeView().setStretch(true);
                    }
                    // In every portrait case not handled by a multi-eye context, the main window
                    // goes back to channel 0, three-cam or not.
                    mDoubleChannelMainWindowChn = 0;
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                }
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.clPlayerLayout.getLayoutParams();
            if (mIsPanoDevice) {
                binding.llPanoDeviceDisplayModeSettingLayout.setVisibility(View.VISIBLE);
                if (mHSMediaPlayer.getGLFisheyeView() != null) {
                    // This restores the pano display mode that landscape may have overridden.
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                }
            } else {
                if (binding.llPanoDeviceDisplayModeSettingLayout.getVisibility() == View.VISIBLE) {
                    binding.llPanoDeviceDisplayModeSettingLayout.setVisibility(View.GONE);
                }
            }
            // A width or height of 0 means the container size is not known yet, so the default
            // layout is built instead.
            if (mPlayerContainerWidth != 0 && mPlayerContainerHeight != 0) {
                setPlayerContainerDimensionRatio(true, mPlayerContainerWidth, mPlayerContainerHeight);
            } else {
                initPlayerLayout();
            }
        } else {
            mActivity.showTopBar(false);
            binding.ivChangeOrientation.setSelected(true);
            binding.llFunctionSwitchLayout.setVisibility(View.GONE);
            binding.clBottomExpandLayout.setVisibility(View.GONE);
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
            binding.llPlayerProgressLayout.setVisibility(View.VISIBLE);
            // Landscape always shows the progress layout. The time ruler moves into it instead of
            // the seekbar.
            hideTimeRulerRecDownloadProgressLayout();

            if (mIsTimeRulerMode) {
                binding.seekbarPlayer.setVisibility(View.GONE);
                binding.timeRulerViewHorizontal.setVisibility(View.VISIBLE);
            } else {
                binding.seekbarPlayer.setVisibility(View.VISIBLE);
                binding.timeRulerViewHorizontal.setVisibility(View.GONE);
            }
            binding.ivScreenshotHorizontal.setVisibility(View.VISIBLE);
            binding.llDownloadHorizontal.setVisibility(View.VISIBLE);

            // The full-screen recording indicator follows the portrait recording indicator, so an
            // ongoing recording stays visible.
            if (binding.llRecording.getVisibility() == View.VISIBLE) {
                binding.pagRecordingFull.setVisibility(View.VISIBLE);
            } else {
                binding.pagRecordingFull.setVisibility(View.GONE);
            }
            // 切换屏幕方向时，默认展示画中画
            mIsOpenPicInPic = true;
            int nVideoSplicingType = 0;
            if (mLoginHandle != null) {
                nVideoSplicingType = mLoginHandle.getVideoSplicing();
            }
            boolean isThree = isThreeCam(nVideoSplicingType);
            boolean isRealThree = isRealThreeCam(nVideoSplicingType);
            boolean isRealFour = isRealFourCam(nVideoSplicingType);
            if (mCameraMode == 1) {
                mBaseFragmentHandler.post(()->{mRealDoubleEyePlayContext.setPortrait(false);});
            }else if(isRealFour || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)){
                mBaseFragmentHandler.post(()->{mRealFourEyePlayContext.setPortrait(false,false,mDoubleChannelMainWindowChn);});
            }else {
                if (isRealThree) {
                    mBaseFragmentHandler.post(()->{mRealThreeEyePlayContext.setPortrait(false,false,mDoubleChannelMainWindowChn);});
                } else {
                    if (isThree) {
                        if(mIsOpenPicInPic){
                            mDoubleChannelModeType = 12;
                        }else{
                            mDoubleChannelModeType = 16;
                        }
                        // In landscape, only three-cam resets the main window channel. Other types
                        // keep the current one.
                        mDoubleChannelMainWindowChn = 0;
                    }
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
                        // The full-screen reset and stretch off apply only to three-cam. Portrait
                        // turns stretch back on.
                        if (isThree) {
                            HSDisplayViewContext.setFullScreen(false, 0);
                        }
                        if(isThree){
                            mHSMediaPlayer.getGLFisheyeView().setStretch(false);
                        }
                    }
                }
            }

            if(isDoubleMode()){
                checkShouldShowGunBallButtons();
            }
            if (binding.llPanoDeviceDisplayModeSettingLayout.getVisibility() == View.VISIBLE) {
                // 切换全屏播放时，隐藏组合切换按钮
                binding.llPanoDeviceDisplayModeSettingLayout.setVisibility(View.GONE);
            }
            dismissPlayModeSetting();
            if (mIsPanoDevice) {
                // In landscape, mode 0 forces GL mode 12 but leaves mPlayMode unchanged, so
                // portrait restores the user's mode. Mode 1 shows the horizontal mode bar instead.
                if (mMode == 0) {
                    if (mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setMode(12);
                    }
                } else if (mMode == 1) {
                    binding.llPanoDeviceDisplayModeSettingLayoutHorizontal.setVisibility(View.VISIBLE);
                }
            }
            // In landscape the container sizes are not used, so 0, 0 is passed.
            setPlayerContainerDimensionRatio(false, 0, 0);
        }

        // The speed button is updated only while the right operation bar is shown.
        if (binding.llPlayerOperationBarRight.getVisibility() == View.VISIBLE) {
            int nVsPos = 0;
            int nVideoSplicing = 0;
            if (mLoginHandle != null) {
                nVideoSplicing = mLoginHandle.getVideoSplicing();
            }
            if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                nVsPos = mDeviceInfo.getDevAbility().getVsPos();
            }
            // The four-eye IoT check uses both the device ability position and the login splicing
            // value. Either one matching is enough.
            if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(nVsPos) || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(nVideoSplicing)) {
                // 4路物联网设备
                binding.ivPlaySpeed.setVisibility(isMiniatureRec() ? (binding.llSpeedCtrl.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE) : View.GONE);
            } else {
                // For recordings that are not miniature, the speed button shows only in portrait,
                // on a device that is not SD-card-only, and when the bind status is 10 or the
                // normal plan is the three-day pre-record plan. Miniature recordings skip all of
                // these checks.
                binding.ivPlaySpeed.setVisibility(((mIsOnlySupportSDCardReplay ||
                                        ((mBindStatus != 10 &&
                                                !GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus)) ||
                                                !mIsPortrait)) &&
                        !isMiniatureRec()) ? View.GONE:(binding.llSpeedCtrl.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE));
            }
        }
    }

    /**
     * Toggles the bottom panel. Its height is viewBottom plus 15dp, plus three quarters of the
     * player height while expanded. The result is cached in mCurrentBottomExpandLayoutHeight.
     */
    private void expandBottomLayout() {
        mIsExpandBottomLayout = !mIsExpandBottomLayout;
        binding.ivExpand.setSelected(mIsExpandBottomLayout);
        int oldExpandHeight = binding.clBottomExpandLayout.getHeight();
        int bottomHeight = binding.viewBottom.getHeight() + GlobalDefines.dp2px(mActivity, 15.0F);
        int extraExpand = 0;
        if (mIsExpandBottomLayout) {
            // The division runs before the multiply, so 600 and 603 both give 450.
            extraExpand = binding.clPlayerLayout.getHeight() / 4 * 3;
        }
        mCurrentBottomExpandLayoutHeight = bottomHeight + extraExpand;
        int newExpandHeight = mCurrentBottomExpandLayoutHeight;
        LogUtil.d("ReplaySDCardFragment", "expandBottomLayout oldExpandHeight = " +
                oldExpandHeight + ", newExpandHeight = " + newExpandHeight);
        // The animation starts from the current measured height, so toggling again mid-animation
        // continues from wherever the panel is.
        ValueAnimator animator = ValueAnimator.ofInt(oldExpandHeight, newExpandHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // The layout params height is set on every frame, and requestLayout makes the new
                // height take effect.
                binding.clBottomExpandLayout.getLayoutParams().height = animatedValue;
                binding.clBottomExpandLayout.requestLayout();
            }
        });
        animator.setDuration(250);
        // Adapter notifications stay off during the 250 ms animation. notifyAdapter runs 300 ms
        // later, after the animation has ended. In time-ruler mode the list is not touched.
        if (!mIsTimeRulerMode && mReplaySDCardAdapter != null) {
            mReplaySDCardAdapter.setNotifyEnable(false);
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyAdapter();
                }
            }, 300);
        }
        animator.start();
    }

    /**
     * Recomputes the bottom panel height for the current container aspect. The expand state is
     * kept, and the panel is animated only if the height changed.
     */
    private void refreshExpandBottomLayout() {
        int oldExpandHeight = binding.clBottomExpandLayout.getHeight();
        int bottomHeight = binding.viewBottom.getHeight();
        LogUtil.d("ReplaySDCardFragment", "refreshExpandBottomLayout bottomHeight = " + bottomHeight + ", oldExpandHeight = " + oldExpandHeight);
        // A square container counts as needing adaptation, so both sizes being 0 lands here. The
        // ratio below is never computed as 0/0.
        boolean needAdapt = mIsPanoDevice ||
                mPlayerContainerWidth == mPlayerContainerHeight;
        if (!needAdapt) {
            // Examples: 1920x1080 gives 1.78, above 1.5, so the 16:9 height is used. 1280x960
            // gives 1.33, so the 4:3 height is used. A ratio below 1 shares the 16:18 branch with
            // double mode.
            float fWidthHeightRatio = mPlayerContainerWidth * 1.0f / mPlayerContainerHeight;
            LogUtil.d("ReplaySDCardFragment", "refreshExpandBottomLayout aspectRatio = " + fWidthHeightRatio);
            // Treble mode is tested before the ratio, so it wins over every aspect bucket.
            if (isTrebleMode()) {
                // The static heights are used only when positive. Otherwise the measured
                // viewBottom height stays.
                if (MediaPlayerActivity.sViewBottomHeight_TrebleEye_Replay > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight_TrebleEye_Replay;
                }
            } else if (isDoubleMode() || fWidthHeightRatio < 1) {
                if (mCameraMode == 1) {
                    // Only a non-splicing multi-channel device with a single HD stream gets the
                    // 16:9 height in double mode.
                    if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                            && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()
                            && mDeviceInfo.getDevAbility().getHDVsNum() == 1) {
                        if (MediaPlayerActivity.sViewBottomHeight16_9 > 0) {
                            bottomHeight = MediaPlayerActivity.sViewBottomHeight16_9;
                        }
                    } else {
                        if (MediaPlayerActivity.sViewBottomHeight16_18 > 0) {
                            bottomHeight = MediaPlayerActivity.sViewBottomHeight16_18;
                        }
                    }
                } else {
                    if (MediaPlayerActivity.sViewBottomHeight16_18 > 0) {
                        bottomHeight = MediaPlayerActivity.sViewBottomHeight16_18;
                    }
                }
            } else if (fWidthHeightRatio > 1.5) {
                if (MediaPlayerActivity.sViewBottomHeight16_9 > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight16_9;
                }
            } else {
                if (MediaPlayerActivity.sViewBottomHeight4_3 > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight4_3;
                }
            }
        } else {
            if (MediaPlayerActivity.sViewBottomHeight1_1 > 0) {
                bottomHeight = MediaPlayerActivity.sViewBottomHeight1_1;
            }
        }
        LogUtil.d("ReplaySDCardFragment", "refreshExpandBottomLayout after bottomHeight = " + bottomHeight);
        // The 15dp margin is added after the bucket height is chosen, the same as in
        // expandBottomLayout.
        bottomHeight += GlobalDefines.dp2px(mActivity, 15.0F);
        int extraExpand = 0;
        if (mIsExpandBottomLayout) {
            extraExpand = binding.clPlayerLayout.getHeight() / 4 * 3;
        }
        mCurrentBottomExpandLayoutHeight = bottomHeight + extraExpand;
        int newExpandHeight = mCurrentBottomExpandLayoutHeight;
        LogUtil.d("ReplaySDCardFragment", "refreshExpandBottomLayout oldExpandHeight = " +
                oldExpandHeight + ", newExpandHeight = " + newExpandHeight);
        // If the height is unchanged, no animation runs and adapter notifications are left as they
        // are.
        if (oldExpandHeight != newExpandHeight) {
            ValueAnimator animator = ValueAnimator.ofInt(oldExpandHeight, newExpandHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    binding.clBottomExpandLayout.getLayoutParams().height = animatedValue;
                    binding.clBottomExpandLayout.requestLayout();
                }
            });
            animator.setDuration(150);
            if (!mIsTimeRulerMode && mReplaySDCardAdapter != null) {
                mReplaySDCardAdapter.setNotifyEnable(false);
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyAdapter();
                    }
                }, 300);
            }
            animator.start();
        }
    }

    // 隐藏或显示底部操作栏
    private void refreshOperationBarLayout() {
        LogUtil.d("ReplaySDCardFragment", "refreshOperationBarLayout mIsPortrait = " + mIsPortrait);
        // The bar is adjusted only in portrait. In landscape this method leaves it untouched.
        if (mIsPortrait) {
            // Hide when the record list covers the first row of the ruler or event groups. Show
            // only when it no longer covers it.
            if (binding.cvRecOperationBarLayout.getVisibility() == View.VISIBLE) {
                if (mIsTimeRulerMode) {//录像列表覆盖时间标尺首行需要隐藏底部操作栏
                    if (isCoverTimeRulerTop()) {
                        binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
                    }
                } else {//录像列表覆盖时间分组提示文字需要隐藏底部操作栏
                    if (isCoverEventGroupFirstRow()) {
                        binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
                    }
                }

            } else {
                // With no records the bar is never shown again.
                if (mPeriodRecInfoList.size() > 0) {
                    if (mIsTimeRulerMode) {//录像列表未覆盖时间标尺首行需要显示底部操作栏
                        if (!isCoverTimeRulerTop()) {
                            binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                            binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                        }
                    } else {//录像列表未覆盖时间分组提示文字需要显示底部操作栏
                        if (!isCoverEventGroupFirstRow()) {
                            binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                            binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    // 隐藏或显示底部操作栏
    private void refreshBottomOperationBarLayout(boolean isShow) {
        if (isShow) {
            // Showing happens only in portrait, but hiding happens in any orientation.
            if (mIsPortrait && binding.cvRecOperationBarLayout.getVisibility() != View.VISIBLE) {
                // The visibility checks keep the slide animation from replaying on a bar already
                // in the target state.
                binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding.cvRecOperationBarLayout.getVisibility() != View.GONE) {
                binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                binding.cvRecOperationBarLayout.setVisibility(View.GONE);
            }
        }
    }

    // 截屏
    private void screenshot() {
        // Capture needs both a player and active replay; otherwise the limit toast is shown and
        // nothing is disabled or written.
        if (mHSMediaPlayer == null || !mIsReplaying) {
            mActivity.showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (!mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }
        List<String> cellList = new ArrayList<>();
        try {
            String strPicturePath = GlobalDefines.getImageFilePath();
            if (strPicturePath != null) {
                // Both screenshot buttons stay disabled until the finally block. There they are
                // restored to mIsViewEnable rather than to true, so a view disabled elsewhere
                // stays disabled.
                binding.tvScreenshot.setEnabled(false); // 截图过程中禁用点击
                binding.ivScreenshotHorizontal.setEnabled(false);
                // There are four slots, one per possible channel. chnLoc, when set, lists which
                // slots to save and in what order. When it stays null, only slot 0 is saved.
                Bitmap[] bitmaps = new Bitmap[4];
                int[] chnLoc = null;
                int vsPos = 0;
                int hdVsNum = 0;
                if (mCameraMode == 1) {     // 双目
                    if (mIsDevSpliceDoubleChannel) {    // 大广角
                        for (int i = 0; i < 2; i++) {
                            bitmaps[i] = mHSMediaPlayer.screenShotDoubleChannel(i);
                        }
                        bitmaps[0] = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmaps[0], bitmaps[1]);
                    } else {// 普通双目
                        // 判断是否是单画面
                        hdVsNum = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getHDVsNum() : 0;
                        // A missing device info or ability gives hdVsNum 0, which takes the
                        // multi-view branch.
                        if (hdVsNum != 1) {    // 双画面
                            // 获取画面合成方式
                            vsPos = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0;
                            chnLoc = new int[2];
                            for (int i = 0; i < 2; i++) {
                                int chn = HSDisplayUtils.getVsChn(vsPos, i);
                                // An out-of-range mapped channel is skipped. Its chnLoc entry then
                                // keeps the default 0, so slot 0 may be visited twice.
                                if (chn >= 0 && chn < 2) {
                                    bitmaps[chn] = mHSMediaPlayer.screenShotDoubleChannel(i);
                                    chnLoc[i] = chn;
                                }
                            }
                        } else {
                            // 单画面
                            bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(mDoubleChannelMainWindowChn);
                        }
                    }
                } else if (mCameraMode == 3) {
                    bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(0);
                    bitmaps[1] = mHSMediaPlayer.screenShotDoubleChannel(1);
                    bitmaps[2] = mHSMediaPlayer.screenShotDoubleChannel(2);
                    // The three channels are merged into slot 0. A null login handle gives
                    // splicing value 0.
                    bitmaps[0] = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmaps[0], bitmaps[1], bitmaps[2], mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0);
                } else if (mCameraMode == 4) {   // 三目
                    if (mIsDevSpliceDoubleChannel) {    // 大广角
                        for (int i = 0; i < 3; i++) {
                            bitmaps[i] = mHSMediaPlayer.screenShotDoubleChannel(i);
                        }
                        // Channels 1 and 2 are passed before channel 0. The merged result replaces
                        // slot 0.
                        bitmaps[0] = ScreenshotUtils.addRealThreeCamBitmapVertical(bitmaps[1], bitmaps[2], bitmaps[0], mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0, mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0);
                    } else { // 普通三目
                        vsPos = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0;
                        // 判断是否是单画面
                        hdVsNum = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getHDVsNum() : 0;
                        if (hdVsNum != 1) {    // 三画面
                            List<Pair<Integer, Integer>> screenList = new ArrayList<>();
                            for (int i = 0; i < 3; i++) {
                                int screenPos = ScreenNicknameUtils.getScreenPos(vsPos, i);
                                Pair<Integer, Integer> screenPair = new Pair<>(i, screenPos);
                                screenList.add(screenPair);
                            }
                            // 按画面位置升序排列
                            Comparator<Pair<Integer, Integer>> comparator = (p1, p2) -> p1.second - p2.second;
                            screenList.sort(comparator);

                            chnLoc = new int[3];
                            for (int j = 0; j < screenList.size(); j++) {
                                // i is the lens index from the sorted pair. The window captured is
                                // the one the layout maps it to, but the bitmap is stored under i.
                                int i = screenList.get(j).first;
                                int mappedChn = HSDisplayUtils.getViewerWnd(vsPos, i);
                                if (i >= 0 && i < 3) {
                                    bitmaps[i] = mHSMediaPlayer.screenShotDoubleChannel(mappedChn);
                                    chnLoc[j] = i;
                                }
                            }
                        } else {    // 单画面
                            bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(mDoubleChannelMainWindowChn);
                        }
                    }
                } else if (mCameraMode == 6) {
                    IoTDevAbility devAbility = mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null;
                    vsPos = devAbility != null ? devAbility.getVsPos() : 0;
                    int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                    // 第一个支持变焦的镜头序号,都不支持时为0
                    boolean isSupportZoom = false;
                    int supportZoomNum = 0;
                    if (devAbility != null) {
                        for (int zoom = 0; zoom < 3; zoom++) {
                            isSupportZoom = devAbility.isSupportZoomCtrl(zoom);
                            if (isSupportZoom) {
                                supportZoomNum = zoom;
                                break;
                            }
                        }
                    }
                    chnLoc = new int[4];
                    for (int i = 0; i < 4; i++) {
                        // The first zoom-capable lens index feeds the mapping. It is 0 both when
                        // lens 0 supports zoom and when none does.
                        int chn = HSDisplayUtils.getVsChn(vsPos, videoSplicing, i, true, supportZoomNum);
                        // In this crop case the capture goes to slot 3 whatever getVsChn returned.
                        if (HSDisplayUtils.isThreeZoomFourScenesZoomCrop(vsPos, supportZoomNum, i)) {
                            chn = 3;
                        }
                        if (chn >= 0 && chn < 4) {
                            // The window index i is captured into slot chn. chnLoc[i] records that
                            // slot so saving follows window order.
                            bitmaps[chn] = mHSMediaPlayer.screenShotDoubleChannel(i);
                            chnLoc[i] = chn;
                        }
                    }

                } else {
                    if (mCameraMode == 5) {
                        bitmaps[0] = mHSMediaPlayer.screenShotDoubleChannel(mDoubleChannelMainWindowChn);
                    } else {
                        bitmaps[0] = mHSMediaPlayer.screenShot();
                    }
                }

                // In spliced modes slot 0 already holds the merged image, so the separate lens
                // bitmaps are released. Modes 5 and 6 keep theirs.
                if (mCameraMode != 5 && mCameraMode != 6 && mIsDevSpliceDoubleChannel) {    // 大广角只保留合成后的图
                    for (int i = 1; i < 4; ++i) {
                        if (bitmaps[i] != null) {
                            bitmaps[i].recycle();
                            bitmaps[i] = null;
                        }
                    }
                }
                if (bitmaps[0] != null) {
                    FileOutputStream fos;
                    File fileFolder = new File(strPicturePath);
                    if (!fileFolder.exists()) {
                        fileFolder.mkdirs();
                    }
                    // One timestamp is shared by every file of this capture. Only the channel
                    // suffix tells the files apart.
                    String strTime = GlobalDefines.getFileNameSimpleDateFormat().format(new Date()); // 截图文件名时间
                    // Example: with chnLoc {1, 0}, slot 1 is written first, then slot 0. With no
                    // chnLoc, only slot 0 is written.
                    int length = chnLoc != null ? chnLoc.length : 1;
                    int chn = -1;
                    for (int j = 0; j < length; j++) {
                        int i = 0;
                        if (chnLoc != null) {
                            i = chnLoc[j];
                        } else {
                            i = j;
                        }
                        if (bitmaps[i] != null) {
                            // chn ends up as the first slot actually saved. That bitmap is the
                            // preview and is the one not recycled below.
                            if (chn == -1) {
                                chn = i;
                            }
                            // A channel suffix is added only in per-lens modes. Spliced and
                            // single-lens modes pass -1 and get one plain name.
                            String strJPEGFileName = GlobalDefines.getScreenshotFileName(strTime, mDeviceID, (mCameraMode == 5 || (mCameraMode == 4 && !mIsDevSpliceDoubleChannel) || (mCameraMode == 1 && !mIsDevSpliceDoubleChannel) || isThreeFourMode()) ? i : -1);
                            File f = new File(fileFolder.getAbsolutePath() + File.separator + strJPEGFileName);
                            // The path is recorded before the file is written. If compress or
                            // close throws, the catch hands this partial list to
                            // handleSaveFileFailed.
                            cellList.add(f.getAbsolutePath());
                            fos = new FileOutputStream(f);
                            bitmaps[i].compress(Bitmap.CompressFormat.JPEG, 100, fos); // 质量0-100,把100赋值的bm写入文件
                            fos.flush();
                            fos.close();
                        }
                    }
                    String[] strAryConcat = new String[cellList.size()];
                    // The media store is updated once, after every file in this capture is
                    // written.
                    GlobalDefines.updateMediaStore(mActivity, cellList.toArray(strAryConcat));

                    showScreenshotDialog(cellList, "", false, bitmaps[chn]);


                    // Every slot except the preview one is released here. The preview bitmap is
                    // left for the pop window to use.
                    for (int i = 0; i < 4; i++) {
                        if (i != chn) {
                            try {
                                if (bitmaps[i] != null) {
                                    bitmaps[i].recycle();
                                    bitmaps[i] = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The first failure stops recycling, so later slots are left as
                                // they are.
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
            LogUtil.e("ReplaySDCardFragment", "screenshot catch exception: " + e.toString());
            mActivity.showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            handleSaveFileFailed(cellList);
        } finally {
            binding.tvScreenshot.setEnabled(mIsViewEnable); // 截图完成后启用点击
            binding.ivScreenshotHorizontal.setEnabled(mIsViewEnable); // 截图完成后启用点击
        }
    }

    // 显示截图相册弹窗
    private void showScreenshotDialog(List<String> pathList, String coverPath, boolean isVideo, Bitmap bitmap) {
        // A null or empty path list shows no pop window.
        if (pathList == null) {
            return;
        }
        if (pathList.isEmpty()) {
            return;
        }
        // The pop window and its listener are created once and reused for later captures.
        if (mScreenshotPopWindow == null) {
            mScreenshotPopWindow = new ScreenshotPopWindow(mActivity, 2000L);
            mScreenshotPopWindow.setListener(new ScreenshotPopWindow.ClickListener() {
                @Override
                public void onClick(boolean isVideo, List<String> nameList, List<String> pathList) {
                    clickedScreenshotDialog(isVideo, nameList, pathList);
                }
            });
        }
        View viewAnchor = binding.viewAnchor;
        if (isVideo) {
            mScreenshotPopWindow.showVideo(viewAnchor, pathList, coverPath, null, false);
            // A video is shown as already finished downloading.
            mScreenshotPopWindow.downloadSucceed();
        } else {
            mScreenshotPopWindow.showPic(viewAnchor, pathList, false, bitmap);
        }
    }

    // 点击截图相册弹窗
    private void clickedScreenshotDialog(boolean isVideo, List<String> nameList, List<String> pathList) {
        // An active download is handled before replay. Confirming cancels it and re-enters this
        // method, so the replay check runs next. The album opens only when neither is active.
        // Cancel leaves everything as is.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            mStopDownloadBottomDialog = new CommonBottomDialog(mActivity)
                    .setCanCancelOutsize(false)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            cancelDownloadRecFile();
                            mStopDownloadBottomDialog.dismiss();
                            clickedScreenshotDialog(isVideo, nameList, pathList);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            mStopDownloadBottomDialog.show();
        } else if (mIsReplaying) {
            mStopPlayBottomDialog = new CommonBottomDialog(mActivity)
                    .setCanCancelOutsize(false)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_playing_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            // Replay must stop before the album opens. Re-entering then reaches
                            // goToAlbum.
                            stopReplay();
                            mStopPlayBottomDialog.dismiss();
                            clickedScreenshotDialog(isVideo, nameList, pathList);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            mStopPlayBottomDialog.show();
        } else {
            goToAlbum(isVideo, nameList, pathList);
        }
    }

    // 点击录制
    private void clickRecording() {
        // Recording needs playback that is both playing and rendering. The same click then toggles
        // between start and stop.
        if (mHSMediaPlayer == null || !mHSMediaPlayer.isPlaying() || !mHSMediaPlayer.isRender()) {
            mActivity.showToast(getString(R.string.str_record_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (mIsRecording) {
            stopRecord(true);
        } else {
            startRecord();
        }
    }

    /**
     * Does nothing while already recording, when the player or device info is missing, or when the
     * save permission check fails. The toast on a missing video folder ends the attempt without
     * changing the recording state.
     */
    private void startRecord() {
        if (mHSMediaPlayer == null || mDeviceInfo == null) {
            LogUtil.e("ReplaySDCardFragment", "startRecord: params is null, " + mHSMediaPlayer + ", " + mDeviceInfo);
            return;
        }
        if (mIsRecording) {
            return;
        }
        if (!mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }

        // channels and outPutPathList are parallel: the file at index i records channel i. They
        // are declared outside the try so the catch can hand any built paths to
        // handleSaveFileFailed. They are still null if the failure comes before a branch fills
        // them.
        List<Integer> channels = null;
        List<String> outPutPathList = null;

        try {
            String videoFilePath = GlobalDefines.getVideoFilePath();
            if (videoFilePath == null) {
                mActivity.showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }
            File folder = new File(videoFilePath);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            int vsPos = 0;
            int hdVsNum = 0;
            if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                vsPos = mDeviceInfo.getDevAbility().getVsPos();
                hdVsNum = mDeviceInfo.getDevAbility().getHDVsNum();
            }

            String recordFileName;
            String timeStamp = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());

            // Camera mode 1 without a spliced stream records two channels. When hdVsNum is 1, only
            // the channel shown in the main window is recorded.
            if (mCameraMode == 1 && !mIsDevSpliceDoubleChannel) {
                if (hdVsNum == 1) {
                    int mapChannel = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                    recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID(), mapChannel);
                    String saveVideoPath = videoFilePath + File.separator + recordFileName;

                    channels = new ArrayList<>(1);
                    channels.add(mapChannel);
                    outPutPathList = new ArrayList<>(1);
                    outPutPathList.add(saveVideoPath);
                } else {
                    // Window indices 0 and 1 are mapped through vsPos. Only mapped channels within
                    // 0..1 get a file, so the lists may end up with fewer than two entries.
                    for (int i = 0; i < 2; i++) {
                        int mapChannel = HSDisplayUtils.getVsChn(vsPos, i);
                        if (mapChannel >= 0 && mapChannel < 2) {
                            recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID(), mapChannel);
                            String saveVideoPath = videoFilePath + File.separator + recordFileName;

                            if (channels == null) {
                                channels = new ArrayList<>(2);
                            }
                            channels.add(mapChannel);
                            if (outPutPathList == null) {
                                outPutPathList = new ArrayList<>(2);
                            }
                            outPutPathList.add(saveVideoPath);
                        }
                    }
                }
            } else if (isTrebleMode()) {
                // A spliced stream is recorded as one channel 0 file, named without a channel
                // number.
                if (mIsDevSpliceDoubleChannel) {
                    recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID());
                    String saveVideoPath = videoFilePath + File.separator + recordFileName;

                    channels = new ArrayList<>(1);
                    channels.add(0);
                    outPutPathList = new ArrayList<>(1);
                    outPutPathList.add(saveVideoPath);
                } else if (hdVsNum == 1) {
                    int mapChannel = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                    recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID(), mapChannel);
                    String saveVideoPath = videoFilePath + File.separator + recordFileName;

                    channels = new ArrayList<>(1);
                    channels.add(mapChannel);
                    outPutPathList = new ArrayList<>(1);
                    outPutPathList.add(saveVideoPath);
                } else {
                    // Each pair holds a channel index (first) and the screen position that channel
                    // has for this vsPos (second).
                    List<Pair<Integer, Integer>> posList = new ArrayList<>();
                    for (int i = 0; i < 3; i++) {
                        posList.add(new Pair<>(i, ScreenNicknameUtils.getScreenPos(vsPos, i)));
                    }
                    // Sorting by screen position makes channels and output paths follow on-screen
                    // order. For example, screen positions 2, 0, 1 for channels 0, 1, 2 give the
                    // channel order 1, 2, 0.
                    posList.sort((left, right) -> (left.second - right.second));

                    for (int i = 0; i < 3; i++) {
                        Integer mapChannel = posList.get(i).first;
                        if (mapChannel >= 0 && mapChannel < 3) {
                            recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID(), mapChannel);
                            String saveVideoPath = videoFilePath + File.separator + recordFileName;

                            if (channels == null) {
                                channels = new ArrayList<>(3);
                            }
                            channels.add(mapChannel);
                            if (outPutPathList == null) {
                                outPutPathList = new ArrayList<>(3);
                            }
                            outPutPathList.add(saveVideoPath);
                        }
                    }
                }
            } else if (isFourMode()) {
                // This mode takes the splicing value from the login handle, not from vsPos, and
                // uses 0 when there is no handle.
                int vsChn = HSDisplayUtils.getVsChn(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0, mDoubleChannelMainWindowChn);
                recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID(), vsChn);
                String saveVideoPath = videoFilePath + File.separator + recordFileName;

                channels = new ArrayList<>(1);
                channels.add(vsChn);
                outPutPathList = new ArrayList<>(1);
                outPutPathList.add(saveVideoPath);
            } else {
                recordFileName = GlobalDefines.getRecordFileName(timeStamp, mDeviceInfo.getnDevID());
                String saveVideoPath = videoFilePath + File.separator + recordFileName;

                channels = new ArrayList<>(1);
                channels.add(0);
                outPutPathList = new ArrayList<>(1);
                outPutPathList.add(saveVideoPath);
            }

            // This list is kept so stopRecord can register the same files with the media store and
            // pass them to the dialog. It is stored before startRecord2, so it is already set when
            // that call fails.
            mRecordingFilePathList = outPutPathList;

            mHSMediaPlayer.startRecord2(channels, outPutPathList, true);
            // The recording flag is set only after startRecord2 returns. A throw leaves it false,
            // so stopRecord ignores the failed attempt.
            mIsRecording = true;
            changeRecordingView(true);
        } catch (Exception e) {
            e.printStackTrace();
            mActivity.showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            handleSaveFileFailed(outPutPathList);
            mIsRecording = false;
            changeRecordingView(false);
        }
    }

    // immediately 为 true 时，录制时长不足最短时长则只提示，不停止录制
    private void stopRecord(boolean immediately) {
        if (!mIsRecording) {
            return;
        }
        if (mHSMediaPlayer == null) {
            mActivity.showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            mIsRecording = false;
            binding.tvRecording.setSelected(false);
            return;
        }
        // mRecordDuration is reset to 0 in changeRecordingView(true), so this 4000 ms floor means
        // 4 s from the latest start. Below it, an immediate stop only shows a toast and recording
        // keeps running.
        if (immediately && mRecordDuration < 4000L) {
            mActivity.showToast(getString(R.string.str_record_least_duration), Toast.LENGTH_SHORT);
            return;
        }

        try {
            // The media store update and the result dialog run only if stopRecord did not throw.
            mHSMediaPlayer.stopRecord(true);
            if (mRecordingFilePathList != null) {
                GlobalDefines.updateMediaStore(mActivity, mRecordingFilePathList.toArray(new String[0]));
            }
            mIsRecording = false;
            changeRecordingView(false);

            showScreenshotDialog(mRecordingFilePathList, "", true, null);
        } catch (Exception e) {
            e.printStackTrace();
            mActivity.showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            mIsRecording = false;
            changeRecordingView(false);
        }
    }

    private void initRecordingView() {
        updateRecordingPagFile();
        PAGImageView.PAGImageViewListener listener = new PAGImageView.PAGImageViewListener() {
            @Override
            public void onAnimationStart(PAGImageView pagImageView) {
                LogUtil.d("ReplaySDCardFragment", "initRecordingView onAnimationStart: ");
            }

            @Override
            public void onAnimationEnd(PAGImageView pagImageView) {
                LogUtil.d("ReplaySDCardFragment", "initRecordingView onAnimationEnd: ");
                // The reload waits 200 ms and is skipped when the activity is finishing, so views
                // of a closing screen are not touched.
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
                LogUtil.d("ReplaySDCardFragment", "initRecordingView onAnimationCancel: ");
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
        binding.pagRecordingNor.addListener(listener);
        binding.pagRecordingFull.addListener(listener);

        // Each composition plays once per play() call. The listener then loads the composition for
        // the next state change.
        binding.pagRecordingNor.setRepeatCount(1);
        binding.pagRecordingFull.setRepeatCount(1);
    }

    // 更新录像 pag 资源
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

    private void changeRecordingView(boolean isRecording) {
        LogUtil.d("ReplaySDCardFragment", "changeRecordingView: isRecording=" + isRecording);
        // The binding is null once the view is gone; the callers can still reach here then.
        if (binding == null) {
            return;
        }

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
            // Index 0 of the relative drawables is the start drawable set just above. Stopping it
            // first makes the frame animation restart from its first frame.
            AnimationDrawable frameAnim = (AnimationDrawable) binding.tvRecordDuration.getCompoundDrawablesRelative()[0];
            if (frameAnim != null) {
                frameAnim.stop();
                frameAnim.start();
            }

            // The timer is created once with a 300000 ms (5 min) span and 1000 ms ticks. Later
            // starts cancel and reuse it, so two countdowns never run at once.
            if (mRecordCountDownTimer == null) {
                mRecordCountDownTimer = new RecordCountDownTimer(this, 300000L, 1000);
            } else {
                mRecordCountDownTimer.cancel();
            }
            mRecordDuration = 0;
            mRecordCountDownTimer.start();

            // Switching screens is disabled while recording and enabled again when it ends.
            setSwitchScreenEnable(false);
        } else {
            if (mRecordCountDownTimer != null) {
                mRecordCountDownTimer.cancel();
            }

            binding.tvRecording.setSelected(false);
            binding.tvRecordDuration.setText(R.string.preview_record_finish);
            binding.tvRecordDuration.setTextColor(getResources().getColor(R.color.color_invariant_FF27EB8C));
            binding.tvRecordDuration.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            // 录制完成一段时间后，隐藏录制时长
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The mIsRecording check keeps a new recording started within 1500 ms from
                    // having its duration label hidden.
                    if (binding != null && !mIsRecording) {
                        binding.tvRecordDuration.setVisibility(View.GONE);
                    }
                }
            }, 1500);

            setSwitchScreenEnable(true);
        }

        // While recording, playback, speed, fall-back and voice controls are disabled, and the
        // play buttons and speed bar are dimmed to half alpha.
        binding.ivPlayCenter.setEnabled(!isRecording);
        binding.ivPlayCenter.setAlpha(isRecording ? 0.5f : 1f);
        binding.ivPlay.setEnabled(!isRecording);
        binding.ivPlay.setAlpha(isRecording ? 0.5f : 1f);
        binding.ivPlaySpeed.setEnabled(!isRecording);
        binding.tvSpeed1.setEnabled(!isRecording);
        binding.tvSpeed2.setEnabled(!isRecording);
        binding.tvSpeed4.setEnabled(!isRecording);
        binding.tvSpeed8.setEnabled(!isRecording);
        binding.tvSpeed16.setEnabled(!isRecording);
        binding.llSpeedCtrl.setAlpha(isRecording ? 0.5f : 1);
        binding.ivFallBack.setEnabled(!isRecording);
        binding.ivVoiceSetting.setEnabled(!isRecording);
    }

    private void showAlterRecordingDialog() {
        mActivity.showConfirmAndCancelDialog(
                false, true, true, null,
                getString(R.string.str_stop_record_content), true,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Stopping from the dialog uses the immediate path. Under the minimum
                        // duration it only shows a toast and recording continues.
                        stopRecord(true);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }
        );
    }

    /**
     * Opens the saved files in the album, playing videos or viewing images in the same order as
     * filePathList. Paths that MediaStore does not know are dropped, and if none match, no
     * activity is started.
     */
    private void goToAlbum(boolean isVideo, List<String> fileNameList, List<String> filePathList) {
        if (isVideo) {
            int mDevId = mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0;
            // Video playback is handed over to the album player, so the live view and players are
            // released before the query. The image branch keeps them running.
            doInOnPause();
            mActivity.mIsGoToAlbumPlayVideo = true;
            removeGLFisheyeView();
            mActivity.releaseMultiPlayer();
            // One "_data = ?" clause per path, joined by OR, so the bind arguments line up
            // one-to-one with filePathList. For example, two paths give "_data = ? OR _data = ?".
            StringBuilder selection = new StringBuilder();
            for (int i = 0; i < filePathList.size(); i++) {
                if (i > 0) {
                    selection.append(" OR ");
                }
                selection.append("_data = ?");
            }
            Cursor cursor = mActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            BaseColumns._ID,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DISPLAY_NAME
                    },
                    selection.toString(),
                    filePathList.toArray(new String[0]),
                    null);
            List<AlbumVideoInfo> videoInfoList = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int colID = cursor.getColumnIndex(BaseColumns._ID);
                    int colAdd = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    int colDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    int colPath = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    int colDisplayName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    int id;
                    long addTime, duration;
                    String path, displayName;
                    MediaMetadataRetriever mmr = null;
                    do {
                        id = cursor.getInt(colID);
                        addTime = cursor.getLong(colAdd);
                        duration = cursor.getLong(colDuration);
                        path = cursor.getString(colPath);
                        displayName = cursor.getString(colDisplayName);
                        // MediaStore may report no duration for a fresh file, so it is read from
                        // the file itself. One retriever is reused for all rows and released after
                        // the loop.
                        if (duration <= 0) {
                            if (mmr == null) {
                                mmr = new MediaMetadataRetriever();
                            }
                            // Reset first so that an unreadable file, or a null duration string
                            // that makes parseInt throw, leaves the duration at 0 rather than a
                            // negative value.
                            duration = 0L;
                            try {
                                mmr.setDataSource(path);
                                duration = Integer.parseInt(
                                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            } catch (Exception ignore) {
                            }
                        }
                        AlbumVideoInfo videoInfo = new AlbumVideoInfo();
                        videoInfo.setFromAudio(false);
                        videoInfo.setId(id);
                        videoInfo.setDate(addTime);
                        videoInfo.setFilePath(path);
                        videoInfo.setDisplayName(displayName);
                        videoInfo.setDeviceID(String.valueOf(mDevId));
                        videoInfo.setDuration(duration);
                        videoInfo.setThumbPath(path);
                        videoInfo.setSelect(false);
                        videoInfo.setShowCheckBox(false);
                        videoInfoList.add(videoInfo);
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
            // The cursor has no sort order, so rows are matched back to filePathList to restore
            // the caller's order. Each path takes the first row with the same path, and a path
            // repeated in the list is added again.
            if (!videoInfoList.isEmpty()) {
                List<AlbumVideoInfo> curVideoInfoList = new ArrayList<>();
                for (int i = 0; i < filePathList.size(); i++) {
                    for (int j = 0; j < videoInfoList.size(); j++) {
                        if (Objects.equals(videoInfoList.get(j).getFilePath(), filePathList.get(i))) {
                            curVideoInfoList.add(videoInfoList.get(j));
                            break;
                        }
                    }
                }
                if (!curVideoInfoList.isEmpty()) {
                    // Playback starts at the first file, using that file's duration.
                    AlbumPlayVideoActivity.actionStart(mActivity, 0, curVideoInfoList.get(0).getDuration(),
                            curVideoInfoList);
                }
            }
        } else {
            StringBuilder selection = new StringBuilder();
            for (int i = 0; i < filePathList.size(); i++) {
                if (i > 0) {
                    selection.append(" OR ");
                }
                selection.append("_data = ?");
            }
            Cursor cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            BaseColumns._ID,
                            MediaStore.Images.Media.DATE_ADDED,
                            MediaStore.Images.Media.WIDTH,
                            MediaStore.Images.Media.HEIGHT,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.DISPLAY_NAME
                    },
                    selection.toString(),
                    filePathList.toArray(new String[0]),
                    null);
            List<AlbumImageInfo> imageInfoList = new ArrayList<>();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int colID = cursor.getColumnIndex(BaseColumns._ID);
                    int colAdd = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                    int colWidth = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                    int colHeight = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                    int colPath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int colDisplayName = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                    int id;
                    long addTime;
                    int width, height;
                    String path, displayName;
                    do {
                        id = cursor.getInt(colID);
                        addTime = cursor.getLong(colAdd);
                        width = cursor.getInt(colWidth);
                        height = cursor.getInt(colHeight);
                        path = cursor.getString(colPath);
                        displayName = cursor.getString(colDisplayName);
                        AlbumImageInfo imageInfo = new AlbumImageInfo();
                        imageInfo.setId(id);
                        imageInfo.setDate(addTime);
                        imageInfo.setWidth(width);
                        imageInfo.setHeight(height);
                        imageInfo.setDisplayName(displayName);
                        imageInfo.setThumbPath(path);
                        imageInfo.setFilePath(path);
                        imageInfo.setSelect(false);
                        imageInfo.setShowCheckBox(false);
                        imageInfoList.add(imageInfo);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            if (!imageInfoList.isEmpty()) {
                List<AlbumImageInfo> curImageInfoList = new ArrayList<>();
                for (int i = 0; i < filePathList.size(); i++) {
                    for (int j = 0; j < imageInfoList.size(); j++) {
                        if (Objects.equals(imageInfoList.get(j).getFilePath(), filePathList.get(i))) {
                            curImageInfoList.add(imageInfoList.get(j));
                            break;
                        }
                    }
                }
                if (!curImageInfoList.isEmpty()) {
                    AlbumViewImageActivity.actionStart(mActivity, 0, curImageInfoList);
                }
            }
        }
    }

    /**
     * Asks whether to stop the running download. Confirming stops the current item. For new
     * devices it also empties the queue and resets the progress display. Cancel leaves everything
     * running.
     */
    private void showDownloadingTips() {
        mStopDownloadBottomDialog = new CommonBottomDialog(mActivity)
                .setCanCancelOutsize(false)
                .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                .setContentText(mActivity.getResources().getString(R.string.str_rec_file_cancel))
                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickConfirm() {
                        stopDownLoadRec(mDLFileListPosition);
                        if (mIsNewDevice) {
                            mRecDownloadList.clear();
                            updateRecFileDownloadProgress(TYPE_UPDATE, null);
                        }
                        mStopDownloadBottomDialog.dismiss();
                    }
                });
        mStopDownloadBottomDialog.show();
    }

    /**
     * Unlike the dialog path, this always clears the queue, whatever the device type.
     */
    private void cancelDownloadRecFile() {
        stopDownLoadRec(mDLFileListPosition);
        mRecDownloadList.clear();
        updateRecFileDownloadProgress(TYPE_UPDATE, null);
    }

    /**
     * Entry point for the download button. It needs at least one recording and the save
     * permission. Only one download runs at a time, so a second request only offers to stop the
     * first.
     */
    private void downloadRecFile() {
        if (mPeriodRecInfoList.size() > 0 && mActivity.checkPermissionForSaveScreenshotsAndVideos()) {
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showDownloadingTips();
            } else {
                int recListPosition = mRecListPosition;
                if (recListPosition >= 0 && recListPosition < mPeriodRecInfoList.size()) {
                    LogUtil.d("ReplaySDCardFragment", "downloadRecFile: recListPosition=" + recListPosition);
                    // A miniature recording (type 4) can overlap a normal recording (type 3). In
                    // time-ruler mode, the download switches to the normal segment that contains
                    // the ruler's current time, if there is one.
                    if (mIsNewDevice && mIsContainsMiniatureRec && mIsTimeRulerMode) {
                        SDCardRecFileInfo recInfo = mPeriodRecInfoList.get(recListPosition);
                        int recType = recInfo.getRecordVideoInfo().getRecSegment().getnType();
                        if (recType == 4) { // 微缩录像
                            long currentTimeMillis;
                            if (mIsPortrait) {
                                currentTimeMillis = binding.timeRulerViewVertical.getCurrentTimeMillis();
                            } else {
                                currentTimeMillis = binding.timeRulerViewHorizontal.getCurrentTimeMillis();
                            }
                            LogUtil.d("ReplaySDCardFragment", "downloadRecFile: currentTimeMillis=" + currentTimeMillis + ", "
                                    + recInfo.getStartTime() + ", "
                                    + recInfo.getEndTime());
                            if (currentTimeMillis >= recInfo.getStartTime() && currentTimeMillis <= recInfo.getEndTime()) {
                                // Walks backwards from the selected entry. It stops at the first
                                // earlier entry that starts at or after the miniature's end, and
                                // takes the first type-3 entry whose span contains the ruler time.
                                // If none is found, the miniature itself is downloaded.
                                for (int i = recListPosition - 1; i >= 0; i--) {
                                    SDCardRecFileInfo recFileInfo = mPeriodRecInfoList.get(i);
                                    if (recFileInfo.getStartTime() >= recInfo.getEndTime()) {
                                        break;
                                    }
                                    if (currentTimeMillis >= recFileInfo.getStartTime() && currentTimeMillis <= recFileInfo.getEndTime()) {
                                        if (recFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 3) { // 普通录像
                                            LogUtil.d("ReplaySDCardFragment", "downloadRecFile: new recListPosition=" + i + ", "
                                                    + recFileInfo.getStartTime() + ", "
                                                    + recFileInfo.getEndTime());
                                            recListPosition = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    int recordingDownloadStatus = mPeriodRecInfoList.get(recListPosition).getDownloadStatus();
                    // Only statuses 2, -1 and 1 start a download; any other status does nothing.
                    // Status 1 is also set when the files already exist, so asking again only
                    // repeats the existence check.
                    if (recordingDownloadStatus == 2 || recordingDownloadStatus == -1 || recordingDownloadStatus == 1) {
                        startDownloadRecFile(recListPosition, true);
                    }
                } else {
                    mActivity.showToast(getString(R.string.str_please_select_the_rec_to_download),
                            Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Builds the local target paths for the recording at position, skips the download when every
     * target already exists, and otherwise downloads. For multi-camera devices, the user first
     * picks which screens to download.
     */
    private void startDownloadRecFile(int position, boolean isNeedCheckConcentrateDownloadFrames) {
        LogUtil.d("ReplaySDCardFragment", "startDownloadRecFile " +
                "\nposition = " + position +
                "\nisNeedCheckConcentrateDownloadFrames = " + isNeedCheckConcentrateDownloadFrames +
                "\nmConcentrateDownloadCurrentFrames = " + mConcentrateDownloadCurrentFrames +
                "\nmConcentrateDownloadDefaultFrames = " + mConcentrateDownloadDefaultFrames); // NOSONAR
        // No SD storage path means nowhere to save, so the request ends with a toast.
        if (TextUtils.isEmpty(Functions.GetSDPath())) {
            mActivity.showToast(getString(R.string.str_notice_sdcard_not_exist),
                    Toast.LENGTH_SHORT);
            return;
        }
        String depFile = GlobalDefines.getVideoFilePath();
        File file = new File(depFile);
        if (!file.exists()) {
            file.mkdirs();
        }
        SDCardRecFileInfo recFileInfo = mPeriodRecInfoList.get(position);
        if (recFileInfo == null) {
            LogUtil.e("ReplaySDCardFragment", "startDownloadRecFile recFileInfo is null");
            return;
        }
        // With no default frame count set, a miniature recording is handed to the concentrate
        // parameter setting and this call returns without downloading. A false flag skips this
        // check.
        if (mIsNewDevice && isNeedCheckConcentrateDownloadFrames) {
            if (mConcentrateDownloadDefaultFrames <= 0) {
                int recType = recFileInfo.getRecordVideoInfo().getRecSegment().getnType();
                if (recType == 4) { // 微缩录像
                    concentrateDownloadParamSetting(true, position);
                    return;
                }
            }
        }

        List<String> strFilePath = new ArrayList<>();
        List<Integer> vsChnList = new ArrayList<>();
        // The login handle's splicing value decides isRealFourCam. When the device reports
        // abilities, its vsPos then replaces videoSplicing for the double-eye and triple-eye
        // checks, the channel mapping and the dialog, so this order matters.
        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
        boolean isRealFourCam = isRealFourCam(videoSplicing);
        boolean isDoubleEyeVideoSplicingNoSplicing = false;
        boolean isTripleEyeVideoSplicingNoSplicing = false;
        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
            videoSplicing = mDeviceInfo.getDevAbility().getVsPos();
            isDoubleEyeVideoSplicingNoSplicing =
                    Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(videoSplicing) &&
                            mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
            isTripleEyeVideoSplicingNoSplicing =
                    Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing) &&
                            mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
        }
        // strFilePath and vsChnList are parallel: entry i is the file for channel vsChnList[i].
        // Everything below, including the selection dialog, relies on that pairing.
        if (mIsNewDevice) {
            if (isRealFourCam || isDoubleEyeVideoSplicingNoSplicing) {
                // Out-of-range channels are skipped, so fewer than channelCount paths can result.
                int channelCount = isRealFourCam ? 4 : 2;
                for (int i = 0; i < channelCount; i++) {
                    int vsChn = HSDisplayUtils.getVsChn(videoSplicing, i);
                    if (vsChn >= 0 && vsChn < channelCount) { // skip out-of-range channel values
                        String utcTimeStr = mReplayTimeContext.formatUtc("yyyyMMddHHmmss",
                                segmentUtcTime(recFileInfo
                                        .getRecordVideoInfo()
                                        .getRecSegment()
                                        .getNvtStartTime()));
                        // File names follow
                        // <devID>_Rec<segmentID>_<utc>_<type>_chn<vsChn>[_<frames>].mp4. For
                        // example, device 123, segment 7, a type-4 recording, channel 1 and 30
                        // frames give "123_Rec7_<utc>_4_chn1_30.mp4".
                        utcTimeStr += "_" + recFileInfo.getRecordVideoInfo().getRecSegment().getnType() + "_chn" + vsChn;
                        if (recFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 4) {
                            if (mConcentrateDownloadCurrentFrames > 0) {
                                utcTimeStr += "_" + mConcentrateDownloadCurrentFrames;
                                LogUtil.d("ReplaySDCardFragment", "startDownloadRecFile 浓缩文件名：" + utcTimeStr);
                            }
                        }
                        String strFileName = mDeviceInfo.getnDevID() + "_Rec" +
                                recFileInfo.getRecordVideoInfo().getRecSegment().getnSegmentID() +
                                "_" + utcTimeStr +
                                ".mp4";
                        strFilePath.add(depFile + File.separator + strFileName);
                        vsChnList.add(vsChn);
                    }
                }
            } else {
                // The three channels are sorted by ascending screen position, so the paths come
                // out in on-screen order rather than channel order.
                if (isTripleEyeVideoSplicingNoSplicing) {
                    List<Pair<Integer, Integer>> screenPosList = new ArrayList<>();
                    screenPosList.add(new Pair<>(0, ScreenNicknameUtils.getScreenPos(videoSplicing, 0)));
                    screenPosList.add(new Pair<>(1, ScreenNicknameUtils.getScreenPos(videoSplicing, 1)));
                    screenPosList.add(new Pair<>(2, ScreenNicknameUtils.getScreenPos(videoSplicing, 2)));
                    screenPosList.sort((o1, o2) -> o1.second - o2.second);
                    for (int j = 0; j < 3; j++) {
                        int vsChn = screenPosList.get(j).first;
                        if (vsChn >= 0 && vsChn < 3) { // skip out-of-range channel values
                            String utcTimeStr = mReplayTimeContext.formatUtc("yyyyMMddHHmmss",
                                    segmentUtcTime(recFileInfo
                                            .getRecordVideoInfo()
                                            .getRecSegment()
                                            .getNvtStartTime()));
                            utcTimeStr += "_" + recFileInfo.getRecordVideoInfo().getRecSegment().getnType() + "_chn" + vsChn;
                            if (recFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 4) {
                                if (mConcentrateDownloadCurrentFrames > 0) {
                                    utcTimeStr += "_" + mConcentrateDownloadCurrentFrames;
                                    LogUtil.d("ReplaySDCardFragment", "startDownloadRecFile 浓缩文件名：" + utcTimeStr);
                                }
                            }
                            String strFileName = mDeviceInfo.getnDevID() + "_Rec" +
                                    recFileInfo.getRecordVideoInfo().getRecSegment().getnSegmentID() +
                                    "_" + utcTimeStr +
                                    ".mp4";
                            strFilePath.add(depFile + File.separator + strFileName);
                            vsChnList.add(vsChn);
                        }
                    }
                } else {
                    String utcTimeStr = mReplayTimeContext.formatUtc("yyyyMMddHHmmss",
                            segmentUtcTime(recFileInfo
                                    .getRecordVideoInfo()
                                    .getRecSegment()
                                    .getNvtStartTime()));
                    // Single-channel name, without the _chn part, and always paired with channel
                    // 0.
                    utcTimeStr += "_" + recFileInfo.getRecordVideoInfo().getRecSegment().getnType();
                    if (recFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 4) {
                        if (mConcentrateDownloadCurrentFrames > 0) {
                            utcTimeStr += "_" + mConcentrateDownloadCurrentFrames;
                            LogUtil.d("ReplaySDCardFragment", "startDownloadRecFile 浓缩文件名：" + utcTimeStr);
                        }
                    }
                    String strFileName = mDeviceInfo.getnDevID() + "_Rec" +
                            recFileInfo.getRecordVideoInfo().getRecSegment().getnSegmentID() +
                            "_" + utcTimeStr +
                            ".mp4";
                    strFilePath.add(depFile + File.separator + strFileName);
                    vsChnList.add(0);
                }
            }
        } else {
            // Older devices keep the device's own file name minus its last four characters,
            // prefixed with the device ID and ending in .mp4. A name shorter than four characters
            // would make substring throw.
            String strFileName = recFileInfo.getRecordVideoInfo().getStrFileName();
            strFileName = mDeviceInfo.getnDevID() + "_" + strFileName.substring(0, strFileName.length() - 4) + ".mp4";
            strFilePath.add(depFile + File.separator + strFileName);
            vsChnList.add(0);
        }
        LogUtil.d("ReplaySDCardFragment", "downloadRecSegment strFilePath: " + strFilePath);
        List<Boolean> isFileExistList = new ArrayList<>();
        int existCount = 0;
        for (int i = 0; i < strFilePath.size(); i++) {
            File segmentFile = new File(strFilePath.get(i));
            boolean isExist = segmentFile.exists();
            if (isExist) {
                // Files of 100 bytes or less count as broken. They are deleted and treated as
                // absent so they get downloaded again.
                if (segmentFile.length() <= 100L) { //文件异常
                    segmentFile.delete();
                    LogUtil.e("ReplaySDCardFragment", "downloadRecSegment file delete. path=" + strFilePath.get(i));
                    isFileExistList.add(false);
                } else {
                    existCount++;
                    isFileExistList.add(true);
                }
            } else {
                isFileExistList.add(false);
            }
        }
        // Only when every target file is already present is the download skipped and the entry
        // marked as downloaded (status 1). Partly present sets still go on.
        if (existCount == strFilePath.size()) {
            LogUtil.i("ReplaySDCardFragment", "startDownloadRecFile file exist");
            mActivity.showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
            if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0 &&
                    position >= 0 && position < mPeriodRecInfoList.size()) {
                mPeriodRecInfoList.get(position).setDownloadStatus(1);
                notifyAdapter();
            }
            return;
        }

        if (isRealFourCam || isTripleEyeVideoSplicingNoSplicing || isDoubleEyeVideoSplicingNoSplicing) {
            List<String> finalStrFilePath = strFilePath;
            List<Integer> finalVsChnList = vsChnList;
            // isFileExistList and vsChnList are passed with the same ordering as the paths, so the
            // dialog can show per-screen state.
            SelectDownloadScreenDialog selectDownloadScreenDialog = new SelectDownloadScreenDialog(
                    mActivity, mDeviceID, videoSplicing, isFileExistList, vsChnList,
                    new SelectDownloadScreenDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(List<Integer> selectedScreenNicknameList) {
                            LogUtil.d("ReplaySDCardFragment", "onConfirm() called with: selectedVsChnList = [" + selectedScreenNicknameList + "]"); // NOSONAR
                            List<String> strFilePathTemp = new ArrayList<>();
                            List<Integer> vsChnListTemp = new ArrayList<>();
                            for (int i = 0; i < selectedScreenNicknameList.size(); i++) {
                                // -1 means all screens: every path is taken and any other
                                // selections are ignored.
                                if (selectedScreenNicknameList.get(i) == -1) {
                                    strFilePathTemp.addAll(finalStrFilePath);
                                    vsChnListTemp.addAll(finalVsChnList);
                                    break;
                                }
                                // A selected value is matched against the channel numbers, not
                                // list positions. Values with no matching channel are skipped.
                                for (int j = 0; j < finalVsChnList.size(); j++) {
                                    if (Objects.equals(finalVsChnList.get(j), selectedScreenNicknameList.get(i))) {
                                        strFilePathTemp.add(finalStrFilePath.get(j));
                                        vsChnListTemp.add(finalVsChnList.get(j));
                                        break;
                                    }
                                }
                            }
                            List<File> fileList = new ArrayList<>();
                            for (String path : strFilePathTemp) {
                                fileList.add(new File(path));
                            }
                            doDownloadRecFile(recFileInfo, position, strFilePathTemp, vsChnListTemp, fileList);
                        }
                    });
            selectDownloadScreenDialog.show();
        } else {
            List<File> fileList = new ArrayList<>();
            for (String path : strFilePath) {
                fileList.add(new File(path));
            }
            doDownloadRecFile(recFileInfo, position, strFilePath, vsChnList, fileList);
        }
    }

    private void doDownloadRecFile(SDCardRecFileInfo sdCardRecFileInfo, int position, List<String> filePathList, List<Integer> videoDecodeTypeList, List<File> fileList) {
        // Cancel the running download before starting a new one. Its row goes to status 2 with
        // progress 0, and its partial files are deleted on background threads.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDownloadFilePathList != null) { //对上一个下载任务取消下载
            stopDownload(mRecFileDownloader);
            mPeriodRecInfoList.get(mDLFileListPosition).setDownloadStatus(2);
            mPeriodRecInfoList.get(mDLFileListPosition).setDownloadProgress(0);
            if (mDownloadFilePathList != null) {
                for (int i = 0; i < mDownloadFilePathList.size(); i++) {
                    final File file = new File(mDownloadFilePathList.get(i));
                    if (file.exists()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                file.delete();
                            }
                        }).start();
                    }
                }
            }
            // Clearing these prevents a later stop from deleting the same paths again. -1 means no
            // row is downloading.
            mDownloadFilePathList = null;
            mDLFileListPosition = -1;
        }
        // 将下载任务的文件路径存入SP，并标记为未完成
        if (!filePathList.isEmpty()) {
            if (mSP == null) {
                mSP = SPUtil.getAppSharePreferences(this.mActivity);
            }
            if (mEditor == null) {
                mEditor = mSP.edit();
            }
            // The first path is stored on its own. The remaining paths go to
            // DOWNLOAD_FILE_PATH_LIST as a JSON array, and that key is written only when there is
            // more than one path.
            mEditor.putString("DOWNLOAD_FILE_PATH", filePathList.get(0));
            JSONArray array = new JSONArray();
            if (filePathList.size() > 1) {
                for (int i = 1; i < filePathList.size(); i++) {
                    array.put(filePathList.get(i));
                }
                mEditor.putString("DOWNLOAD_FILE_PATH_LIST", array.toString());
            }
            // Marked incomplete here. updateDownloadProgress sets this to true when status 1 or
            // progress 100 arrives.
            mEditor.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
            mEditor.apply();
        }
        // Offset in minutes at the current instant, so daylight saving is included. For example,
        // UTC+8 gives 28800000 / 60000 = 480.
        int nTimeZone = mReplayTimeContext.getTimeZone().getOffset(System.currentTimeMillis()) / 60000;
        //开始异步下载
        final HSFileDownloader recFileDownloader = new HSFileDownloader(nTimeZone);
        mActivity.showToast(getString(R.string.str_record_downloading), 0);
        boolean startDownloadResult;
        if (mIsNewDevice) { //新协议
            IDownloadCallback downloadCallback = new IDownloadCallback() {
                @Override
                public void onDownloadProcess(Object o, int state, int progress) {
                    LogUtil.i("ReplaySDCardFragment", "downloadRecSegment onDownloadProcess state = " + state + ", nProcess = " + progress);
                    updateDownloadProgress(position, state, progress, recFileDownloader, fileList, filePathList);
                    // P2P backup status goes from 1 to 2 on the first state 0 or 1 or on any
                    // positive progress, and MqttHelper is told 1. State -1 resets any nonzero
                    // status to 0 and reports 2.
                    if (recFileDownloader.getP2PBackUPStatus() == 1 && (state == 0 || state == 1 || progress > 0)) {
                        recFileDownloader.setP2PBackUPStatus(2);
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                    } else if (recFileDownloader.getP2PBackUPStatus() > 0 && state == -1) {
                        recFileDownloader.setP2PBackUPStatus(0);
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                    }
                }
            };
            recFileDownloader.setPlayStatusCallback(new IPlayStatusCallback() {
                @Override
                public void onSessionExpired(int nPlayWnd, int nDeviceID, int nPlayType) {
                    LogUtil.d("ReplaySDCardFragment", "download-onSessionExpired() called with: playWnd = [" + nPlayWnd + "], did = [" + nDeviceID + "], playType = [" + nPlayType + "]");
                    handleSessionExpired(nPlayWnd, nDeviceID, nPlayType, recFileDownloader);
                }
            });

            recFileDownloader.setKeyExchangeResCallback(new HSFileDownloader.KeyExchangeResCallback() {
                @Override
                public void onKeyExchangeResRefresh(int nPlayWnd, int nDevID, int sid, byte[] sKey, int exp) {
                    if (mLoginHandle != null && mLoginHandle.getnDeviceID() == nDevID) {
                        mLoginHandle.setSid(sid);
                        mLoginHandle.setsKey(sKey);
                    }
                    KeyExchangeHttpsResult result = new KeyExchangeHttpsResult();
                    // 256 is the success code, the same value handleSessionExpired checks for.
                    result.setResult(256);
                    result.setsKey(sKey);
                    result.setSid(sid);
                    result.setExp(exp);
                    // The cached P2P backup session is removed before the refreshed keys are
                    // stored, so the next lookup uses the new sid and sKey.
                    KeyExchangeHelper.removeP2PBackupSession(nDevID);
                    KeyExchangeHelper.setKeyExchangeHttpsResult(nDevID, result);
                    MqttHelper.getInstance().onMqExchangeSuccess(nDevID);
                }
            });

            RecSegment recSegment = sdCardRecFileInfo.getRecordVideoInfo().getRecSegment();
            boolean isThreeZoomFourScenes = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
            //查询第一个支持电子放大的通道号，没有则为0
            int zoomChannel = 0;
            if (isThreeZoomFourScenes && mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                // Only channels 0 to 2 are checked. The first one that supports zoom is used, and
                // 0 stays the default if none do.
                for (int zoom = 0; zoom < 3; zoom++) {
                    if (mDeviceInfo.getDevAbility().isSupportZoomCtrl(zoom)) {
                        zoomChannel = zoom;
                        break;
                    }
                }
            }
            // This callback fires when the MQ path fails. It tries to restart the same segment
            // over P2P on its own thread, because building the login handle is synchronous.
            recFileDownloader.setMqErrorStartP2pCallback((nPlayWnd, nPlayType, nDeviceID) -> {
                if (mDeviceInfo != null && mDeviceInfo.getnDevID() == nDeviceID) {
                    if (mDeviceInfo.getPver() >= 5 && MqttHelper.getInstance().setP2pStatus(nDeviceID, 0)) {
                        Thread thread = new Thread(() -> {
                            LoginHandle p2PPlayLoginHandle = createP2PBackupOperationLoginHandle(nDeviceID, mLoginHandle);
                            // Start over P2P only if no download is recorded yet or this
                            // downloader is still the current one. A download that was superseded
                            // while the handle was being built does not restart.
                            if (p2PPlayLoginHandle != null && (mRecFileDownloader == null || recFileDownloader == mRecFileDownloader)) {
                                recFileDownloader.setP2PBackUPStatus(1);
                                ObserverHelper.getDefault().post(1000, nDeviceID + "     当前为P2P");
                                if (!recFileDownloader.StartDownloadRecSegment(downloadCallback, mCameraMode, mIsDevSpliceDoubleChannel,
                                        videoDecodeTypeList, filePathList, p2PPlayLoginHandle, recSegment, recSegment.getNvtStartTime(), mConcentrateDownloadCurrentFrames,
                                        mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, true)) {
                                    recFileDownloader.setP2PBackUPStatus(0);
                                    MqttHelper.getInstance().setP2pStatus(nDeviceID, 2);
                                }
                            } else {
                                if (p2PPlayLoginHandle == null) {
                                    MqttHelper.getInstance().setP2pStatus(nDeviceID, 2);
                                }
                            }
                        }, "p2p-download-" + nDeviceID);
                        thread.start();
                    }
                }
            });

            LoginHandle loginHandle = mLoginHandle;
            // Active P2P applies only to devices with pver 5 or higher. If no backup login handle
            // can be built, the download falls back to mLoginHandle and reports status 2.
            boolean isStartActiveP2P = mDeviceInfo.getPver() >= 5 && MqttHelper.getInstance().isStartActiveP2P(mDeviceInfo.getnDevID());
            if (isStartActiveP2P) {
                loginHandle = createP2PBackupOperationLoginHandle(mDeviceInfo.getnDevID(), mLoginHandle);
                if (loginHandle == null) {
                    MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                    loginHandle = mLoginHandle;
                    isStartActiveP2P = false;
                } else {
                    recFileDownloader.setP2PBackUPStatus(2);
                }
            }
            // Both P2P flags are reset before every start. The P2P path is selected by the
            // argument passed to StartDownloadRecSegment.
            recFileDownloader.setP2PStatus(false, false);
            ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + (isStartActiveP2P ? "     当前为P2P" : "     当前为MQ"));
            startDownloadResult = recFileDownloader.StartDownloadRecSegment(downloadCallback, mCameraMode, mIsDevSpliceDoubleChannel,
                    videoDecodeTypeList, filePathList, loginHandle, recSegment, recSegment.getNvtStartTime(), mConcentrateDownloadCurrentFrames,
                    mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, isStartActiveP2P, isThreeZoomFourScenes, zoomChannel);
            // If the active-P2P start fails, report P2P status 2 and retry once over the plain
            // login handle with P2P off.
            if (isStartActiveP2P && !startDownloadResult) {
                MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                recFileDownloader.setP2PBackUPStatus(0);
                startDownloadResult = recFileDownloader.StartDownloadRecSegment(downloadCallback, mCameraMode, mIsDevSpliceDoubleChannel,
                        videoDecodeTypeList, filePathList, mLoginHandle, recSegment, recSegment.getNvtStartTime(), mConcentrateDownloadCurrentFrames,
                        mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, false, isThreeZoomFourScenes, zoomChannel);
            }
        } else { //旧协议
            IDownloadCallback oldDownloadCallback = new IDownloadCallback() {
                @Override
                public void onDownloadProcess(Object o, int state, int progress) {
                    LogUtil.d("ReplaySDCardFragment", "旧协议下载 onDownloadProcess state = " + state + ", progress = " + progress);
                    updateDownloadProgress(position, state, progress, recFileDownloader, fileList, filePathList);
                }
            };
            // The old protocol writes to a single file, so only the first path is used.
            startDownloadResult = recFileDownloader.StartDownloadRecFile(oldDownloadCallback,
                    filePathList.get(0), mLoginHandle, sdCardRecFileInfo.getRecordVideoInfo(),
                    mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
        }
        LogUtil.d("ReplaySDCardFragment", "startDownloadRecFile: startDownloadResult=" + startDownloadResult);
        if (startDownloadResult) {
            // The downloader and its paths are recorded only when the start succeeds. After a
            // failed start, the previous fields remain as they were.
            mRecFileDownloader = recFileDownloader;
            mDownloadFilePathList = filePathList;
            mCurrentDownloadPosition = position;
            if (position >= 0 && position < mPeriodRecInfoList.size()) {
                // Status -2 marks a started download that has had no callback yet.
                mPeriodRecInfoList.get(position).setDownloadStatus(-2);
                mPeriodRecInfoList.get(position).setDownloadProgress(0);
                mDLFileListPosition = position;
                mCurrentDownloadFinishTitle = mPeriodRecInfoList.get(position).getDownloadTitle();
            }
            // Progress updates are stopped before the first update for this position and started
            // again after it.
            stopUpdateDownloadProgress();
            updateRecFileDownloadProgress(TYPE_ADD, new SDCardRecDownloadInfo(position, mPeriodRecInfoList.get(position)));
            startUpdateDownloadProgress();
            // The time-ruler progress layout is shown only in portrait, for new-protocol devices,
            // in time-ruler mode.
            if (mIsPortrait && mIsNewDevice && mIsTimeRulerMode) { //竖屏、新设备且为时间轴模式
                showTimeRulerDownloadProgressLayout();
            }
            refreshDownloadBtn(position);
        } else {
            mActivity.showToast(getString(R.string.str_down_fail), 0);
        }
    }

    private void handleSessionExpired(int playWnd, int nDeviceID, int playType, HSFileDownloader fileDownloader) {
        LockObj lockObj = new LockObj();
        int targetPlayID = getPlayID(3, true);
        int retryCount = 0;
        // The retry loop runs only while getPlayID(3, false) still returns the value taken at
        // entry, and for at most 20 passes. stopDownload also calls getPlayID(3, true), so the
        // loop is tied to that ID rather than to this downloader.
        while (targetPlayID == getPlayID(3, false) && retryCount < 20) {
            retryCount += 1;
            if (mDeviceInfo == null) {
                break;
            }
            if (mDeviceInfo.isLanPassMode()) {
                KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                LogUtil.d("ReplaySDCardFragment", "download-onSessionExpired: keyExchangeLanResult=[" + keyExchangeLanResult + "]");
                if (keyExchangeLanResult == null) {
                    // A null LAN result still uses up one of the 20 passes, because retryCount is
                    // raised at the top of the loop.
                    continue;
                }
                if (keyExchangeLanResult.getResult() == 256) {
                    if (mLoginHandle != null) {
                        mLoginHandle.setSid(keyExchangeLanResult.getSid());
                        mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                    }
                    if (fileDownloader != null) {
                        fileDownloader.refreshSession(playWnd, playType, nDeviceID, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                    }
                    break;
                }
            } else if (mDeviceInfo.getPver() >= 5 && fileDownloader != null && fileDownloader.getP2PBackUPStatus() != 0) {
                KeyExchangeHelper.removeP2PBackupSession(nDeviceID);
                LoginHandle p2PBackupOperationLoginHandle = createP2PBackupOperationLoginHandle(nDeviceID, mLoginHandle);
                if (p2PBackupOperationLoginHandle != null) {
                    fileDownloader.refreshSessionHandle(playWnd, playType, nDeviceID, p2PBackupOperationLoginHandle.getSid(), p2PBackupOperationLoginHandle.getsKey());
                }
                break;
            } else {
                KeyExchangeHttpsResult result;
                if (mDeviceInfo.getPver() >= 5) {
                    result = LoginHelper.keyExchangeFromMqSync(mDeviceInfo);
                } else {
                    result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, nDeviceID, 1, mDeviceInfo.getpKey(), 30000);
                }
                LogUtil.d("ReplaySDCardFragment", "download-onSessionExpired: keyExchangeHttpsResult=[" + result + "]");
                // For pver 5 or higher the keys come from MQ. Otherwise they come from HTTPS with
                // a 30 s timeout. Only 256 and 1103 are acted on.
                if (result.getResult() == 256) {
                    if (mLoginHandle != null) {
                        mLoginHandle.setSid(result.getSid());
                        mLoginHandle.setsKey(result.getsKey());
                    }
                    if (fileDownloader != null) {
                        fileDownloader.refreshSessionHandle(playWnd, playType, nDeviceID, result.getSid(), result.getsKey());
                    }
                    break;
                } else if (result.getResult() == 1103) { //重新获取设备的pKey，成功后再次进行密钥交换
                    // This inner loop has no pass limit. It ends only when a pKey is parsed, the
                    // play ID changes, or mDeviceInfo becomes null. Each pass waits up to 30 s for
                    // the HTTP callback.
                    while (targetPlayID == getPlayID(3, false) && mDeviceInfo != null) {
                        // This is a one-element array so the anonymous callback can set the flag.
                        // A captured local must be effectively final.
                        boolean success[] = {false};
                        OkHttpUtils.getDevicePKey(nDeviceID, new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtil.d("ReplaySDCardFragment", "download-onSessionExpired-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtil.d("ReplaySDCardFragment", "download-onSessionExpired-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pKey != null) {
                                    // 将正确的 pKey 值写入数据库
                                    LogUtil.d("ReplaySDCardFragment", "download-getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(nDeviceID, pKey));
                                    // The new pKey is written both to the database and to the
                                    // in-memory device, so the next exchange uses it.
                                    if (mDeviceInfo != null) {
                                        mDeviceInfo.setpKey(pKey);
                                    }
                                    success[0] = true;
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        // This blocks for at most 30000 ms. If neither callback unlocks in time,
                        // success[0] stays false and the loop requests the pKey again.
                        lockObj.waitLock(30000L);
                        if (success[0]) {
                            break;
                        }
                    }
                }
            }
        }
    }

    private void updateDownloadProgress(int position, int status, int progress, HSFileDownloader recFileDownloader, List<File> fileList, List<String> mCurrentDownloadFinishPathList) {
        if (position >= 0 && position < mPeriodRecInfoList.size()) {
            mPeriodRecInfoList.get(position).setDownloadStatus(status);
            mPeriodRecInfoList.get(position).setDownloadProgress(progress);
            // Either status 1 or progress 100 counts as finished. The row is then forced to status
            // 1 and progress 100 whatever values arrived.
            if (status == 1 || progress == 100) { //完成下载
                // 下载完成，在SP中标记下载任务已完成
                mEditor.putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
                stopDownload(recFileDownloader);
                // Finished files are registered with the media store so they appear in the
                // gallery.
                GlobalDefines.updateMediaStore(mActivity, mCurrentDownloadFinishPathList.toArray(new String[0]));
                this.mCurrentDownloadFinishPathList = mCurrentDownloadFinishPathList;
                this.mCurrentDownloadFinishTitle = mPeriodRecInfoList.get(position).getDownloadTitle();
                mPeriodRecInfoList.get(position).setDownloadStatus(1);
                mPeriodRecInfoList.get(position).setDownloadProgress(100);
            } else if (status == -1) { //下载出了点问题
                stopDownload(recFileDownloader);
                mPeriodRecInfoList.get(position).setDownloadStatus(-1);
                mPeriodRecInfoList.get(position).setDownloadProgress(0);
                // The button refresh is posted to the UI thread because this method runs from the
                // download callback.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshDownloadBtn(getRefreshDownloadBtnPosition());
                    }
                });
                if (fileList != null) {
                    // On error, the partial files are deleted off the calling thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < fileList.size(); i++) {
                                final File file = fileList.get(i);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }

    public void stopDownLoadRec(int downloadPosition) {
        LogUtil.d("ReplaySDCardFragment", "stopDownLoadRec");
        if (mRecFileDownloader != null) {
            stopDownload(mRecFileDownloader);
            // The row gets the same reset as a download cancelled in doDownloadRecFile: status 2
            // with progress 0.
            mPeriodRecInfoList.get(downloadPosition).setDownloadStatus(2);
            mPeriodRecInfoList.get(downloadPosition).setDownloadProgress(0);
            notifyAdapter();
            if (mDownloadFilePathList != null) {
                for (int i = 0; i < mDownloadFilePathList.size(); i++) {
                    final File file = new File(mDownloadFilePathList.get(i));
                    LogUtil.i("ReplaySDCardFragment", "mDownloadFilePath = " + mDownloadFilePathList.get(i) + ", file.exists() = " + file.exists());
                    if (file.exists()) {
                        LogUtil.i("ReplaySDCardFragment", "mDownloadFilePath file.exists ");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed delete is tried once more. The second result is not
                                // checked.
                                if (!file.delete()) {
                                    file.delete();
                                }
                            }
                        }).start();
                    }
                }
            }
        }
    }

    private void stopDownload(HSFileDownloader recFileDownloader) {
        LogUtil.d("ReplaySDCardFragment", "stopDownload() called with: downloader = [" + recFileDownloader + "]");
        if (recFileDownloader != null) {
            // A new play ID is taken before stopping. Any handleSessionExpired loop waiting on the
            // old ID then sees a different value.
            getPlayID(3, true);
            recFileDownloader.stopDownloadRecordVideo();
        }
    }

    /**
     * Removes temporary copies left by a failed save. A null list does nothing. Each file is
     * handled on its own, so one failed delete does not stop the rest.
     */
    private void handleSaveFileFailed(List<String> tempFilePathsAfterCopy) {
        if (tempFilePathsAfterCopy != null) {
            for (int i = 0; i < tempFilePathsAfterCopy.size(); i++) {
                try {
                    File file = new File(tempFilePathsAfterCopy.get(i));
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void resetData() {
        mAiStatus = -1;
        mAiObject = null;
        // The AI status query gets two retries again after every reset.
        mAiStatusRetryCount = 2;
        mAiTagRecListPosition = 0;
        lSelectedAiTagTimestamp = 0;
        mAiFilterTag = 0;

        mPlaySpeed = SPUtil.getAOVPlaySpeed(mActivity);
        updatePlaySpeedUI(mPlaySpeed);

        // Recording is enabled only while the player progress animation is showing.
        binding.tvRecording.setEnabled(binding.lavRecPlayerProgressbar.getVisibility() == View.VISIBLE);
        // The old dialog is dropped before the call below so it no longer holds the previous
        // device's state.
        if (mCalendarWithPeriodDialog != null) {
            mCalendarWithPeriodDialog = null;
        }
        initCalendarWithPeriodDialog();
        setCurrentRePlayInfo(0, null);
        showSDCardReplayView();
        mDevice4GDataBean = null;
        changeDeviceStatusView(-1, false);
    }

    /**
     * The list is rebuilt before the time ruler and adapter read it.
     */
    private void resetRecList() {
        initList();
        initRecTimeRulersView();
        notifyAdapter();
    }

    private void showSDCardReplayView() {
        setDeviceID((mDeviceInfo != null) ? mDeviceInfo.getnDevID() : -1);
        // -257 stands in as the login result when there is no login handle. Only -277 leads to the
        // offline layout.
        setLoginResult((mLoginHandle != null) ? mLoginHandle.getnResult() : -257);
        setPrivateMode(mIsPrivateModeNew);
        initPlayerLayout();
        initCloudServiceInfo();
        if (mLoginResult == -277) {
            showDeviceOfflineLayout();
        } else {
            initSeekBarTimeLayout();
            initBottomOperationBar();
            initPlayModeLayout();
            initTimeRulerDownloadLayout();
            initCloudRecordTipsLayout();
            LogUtil.d("ReplaySDCardFragment", "showSDCardReplayView mIsPrivateMode = " + mIsPrivateMode);
            if (mIsPrivateMode) {
                showPrivateModeLayout();
            } else {
                showNormalModeLayoutAndSearchRecData();
            }
        }
        // Runs for both the offline and online layouts.
        initPlaySpeedView();
    }

    /**
     * 设置当前搜索录像的日期
     */
    private void setSearchRecFileDate(Date searchRecFileDate, int startPeriod, int endPeriod) {
        // A null date leaves every search field and the date label unchanged.
        if (searchRecFileDate != null) {
            mDate = searchRecFileDate;
            long millis = searchRecFileDate.getTime();
            long currentTimeMillis = System.currentTimeMillis();
            mCurrentSelectedDate = mReplayTimeContext.formatUtc("yyyy-MM-dd", millis);
            mStartPeriod = startPeriod;
            mEndPeriod = endPeriod;

            // Year, month and day come from the replay time zone, not the phone's default, so they
            // agree with the formatted date string.
            Calendar cal = Calendar.getInstance(mReplayTimeContext.getTimeZone());
            cal.setTime(mDate);
            mSearchRecYear = cal.get(Calendar.YEAR);
            // Calendar months are zero-based, so March comes back as 2 and is stored as 3.
            mSearchRecMonth = cal.get(Calendar.MONTH) + 1;
            mSearchRecDay = cal.get(Calendar.DAY_OF_MONTH);

            String todayDate = mReplayTimeContext.formatUtc("yyyy-MM-dd", currentTimeMillis);
            LogUtil.i("ReplaySDCardFragment", "setSearchRecFileDate mCurrentSelectedDate = " + mCurrentSelectedDate
                    + "\ntodayDate: " + todayDate
                    + "\nmStartPeriod = " + mStartPeriod
                    + "\nmEndPeriod = " + mEndPeriod
                    + "\nmSearchRecYear = " + mSearchRecYear
                    + "\nmSearchRecMonth = " + mSearchRecMonth
                    + "\nmSearchRecDay = " + mSearchRecDay
            );

            // Both sides are formatted the same way, so equal strings mean the same calendar day
            // in the replay zone. Today disables "next day", and later days only disable it when
            // they are in the future.
            if (mCurrentSelectedDate.equals(todayDate)) {
                binding.ivNextDayRec.setEnabled(false);
                binding.tvCurrentSelectedDate.setText(mActivity.getResources().getString(R.string.replay_today_rec));
            } else {
                binding.ivNextDayRec.setEnabled(!mReplayTimeContext.isFutureDay(mDate, currentTimeMillis));
                String date = mReplayTimeContext.formatUtc("MM-dd", mDate.getTime());
                binding.tvCurrentSelectedDate.setText(date);
            }
        }
    }

    public void startAction(int bindStatus, int action) {
        LogUtil.d("ReplaySDCardFragment", "startAction  isFirstEnter = " + mIsFirstEnter + ", bindStatus = " + bindStatus + ", action = " + action);
        // These per-entry flags are reset on every call, before any branch below reads them.
        mSuppressCardReplayPromotions = false;
        mIsFirstReplay = true;
        mIsEnterOperation = true;
        GlobalDefines.sIsNeedRefreshCardReplayDataAfterFormatCard = false;
        initDeviceInfo();
        // A different device invalidates the time zone found for the previous one. Its search is
        // cancelled, the chosen date is dropped, and times fall back to the phone's zone until the
        // new device's zone is known.
        if (mDeviceInfo != null && mTimezoneDeviceId != mDeviceInfo.getnDevID()) {
            cancelTimezoneSearch();
            mTimezoneDeviceId = 0;
            mHasSelectedReplayDate = false;
            mReplayTimeContext = ReplayTimeContext.phoneFallback();
        }
        updateTimezoneNotice();
        initAiDetectionLayout();
        updateMultiCamLabelTxt(); // 每次进入页面时刷新多目标签
        boolean isDoubleEyeSingle = false;
        boolean isTripleEyeSingle = false;
        int vsPos = 0;
        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
            vsPos = mDeviceInfo.getDevAbility().getVsPos();
            isDoubleEyeSingle = Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos)
                    && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()
                    && mDeviceInfo.getDevAbility().getHDVsNum() == 1;
            isTripleEyeSingle = Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)
                    && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()
                    && mDeviceInfo.getDevAbility().getHDVsNum() == 1;
        }
        // 4目/双目/三目单画面时默认显示全景
        // 双目/三目拼接设备没有单画面模式，直接隐藏切换按钮
        binding.tvSwitchScreen.setVisibility(isFourMode() || isTripleEyeSingle || isDoubleEyeSingle ? View.VISIBLE : View.GONE);
        if (isDoubleEyeSingle) {
            mRealDoubleEyePlayContext.portraitSwitchSingleScreen(0);
        } else if (isTripleEyeSingle) {
            // Triple-eye devices start on the viewer window that maps to channel 0 of this
            // splicing position, not on a fixed index.
            int viewerWnd = HSDisplayUtils.getViewerWnd(vsPos, ScreenNicknameUtils.getVsChn(vsPos, 0));
            mRealThreeEyePlayContext.portraitSwitchSingleScreen(viewerWnd);
        }
        if (isFourMode()) {
            mRealFourEyePlayContext.portraitSwitchScreen(0);
        }
        refreshGLFisheyeView(false);

        setAction(action);
        // The first entry also decides whether the guide shows. It builds the whole view with no
        // comparison against earlier state.
        if (mIsFirstEnter) {
            mIsFirstEnter = false;
            setIsNeedShowConnectTimeOutDialog(true);
            showReplayGuidePage();
            setBindStatus(bindStatus);
            showSDCardReplayView();
        } else {
            LogUtil.d("ReplaySDCardFragment", "startAction mDeviceID = " + mDeviceID + ", mDeviceInfo.getnDevID() = " + mDeviceInfo.getnDevID()
                    + "\nmIsPrivateMode = " + mIsPrivateMode + ", mIsPrivateModeNew = " + mIsPrivateModeNew);
            // This is the same device (mDeviceID 0 means none was set yet), with an unchanged
            // login result and private mode. Here only the service state is refreshed and records
            // are searched again. Any change goes through the full resetData path instead.
            if ((mDeviceID == 0 || mDeviceID == mDeviceInfo.getnDevID())
                    && (mLoginHandle == null || (mLoginResult == mLoginHandle.getnResult()))
                    && mIsPrivateMode == mIsPrivateModeNew
            ) {
                initCloudServiceInfo();
                refreshAiAlertServiceStatus();
                if (mBindStatus != bindStatus) {
                    setBindStatus(bindStatus);
                    initCloudRecordTipsLayout();
                }
                // No record search while the login result is -277 or the device is in private
                // mode, matching showSDCardReplayView.
                if (mLoginResult != -277 && !mIsPrivateModeNew) {
                    startGetRecDataNew(1);
                }
            } else {
                // The connection-timeout dialog is re-armed only when an actual device change
                // happened, not for a login or private-mode change.
                if (mDeviceID != 0 && mDeviceID != mDeviceInfo.getnDevID()) {
                    LogUtil.d("ReplaySDCardFragment", "startAction 切换了设备");
                    setIsNeedShowConnectTimeOutDialog(true);
                }
                setBindStatus(bindStatus);
                resetData();
            }
        }
        // This runs on every path, so the tips layout reflects the latest bind status and cloud
        // info.
        initCloudRecordTipsLayout();
        // 4G 设备查询流量信息
        if (mDeviceInfo != null
                && (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel())
                || "HsXMPlCD".equals(mDeviceInfo.getModel()))) {
            LogUtil.d("ReplaySDCardFragment", "startAction query4GFlow");
            mActivity.query4GFlow(mBaseFragmentHandler, String.valueOf(mDeviceInfo.getnDevID()));
        }
    }

    private void showReplayGuidePage() {
        mIsShowReplayGuide = SPUtil.isShowReplayGuide(mActivity);
        LogUtil.d("ReplaySDCardFragment", "showReplayGuidePage mIsShowReplayGuide = " + mIsShowReplayGuide);
        // The stored flag is cleared before the guide is built, so it appears at most once even if
        // it is never closed normally.
        if (mIsShowReplayGuide) {
            SPUtil.setShowReplayGuide(mActivity, false);
            // The navigation bar is hidden while the guide covers the screen on activities that
            // have none visible.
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
                                    // Tapping anywhere on the overlay or the "known" button closes
                                    // the guide the same way.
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
                            LogUtil.d("ReplaySDCardFragment", "onShowed");
                            if (BaseActivity.getDarkModeStatus(mActivity)) {
                                mActivity.setStatusBarColor(R.color.color_invariant_FF0D0D0D);
                            } else {

                                mActivity.setStatusBarColor(R.color.color_invariant_FF818181);
                            }
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                            LogUtil.d("ReplaySDCardFragment", "onRemoved");
                            mActivity.setStatusBarColor(R.color.ColorForeground);
                        }
                    })
                    .show();
        }
    }

    private void closeReplayGuidePage() {
        mIsShowReplayGuide = false;
        // Only reached from the guide's own click handlers, so the controller exists while the
        // guide is shown.
        mGuideController.remove();
        mGuideController = null;
        if (!BaseActivity.getDarkModeStatus(mActivity)) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        LogUtil.d("ReplaySDCardFragment", "closeReplayGuidePage mIsSearchingRecData = " + mIsSearchingRecData);
        // A record search that started while the guide was up had its loading dialog held back. It
        // is shown now, and cancelling it stops the search.
        if (mIsSearchingRecData) {
            // Mode 0 uses the animated loading resource. Other modes use the default loading
            // dialog.
            if (SPUtil.getLastCardReplayMode(mActivity, mDeviceID) == 0) {
                mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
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

    /**
     * Old and new devices seek differently. New devices start a fresh replay at a computed time.
     * Old ones either move the running player's progress or restart the file.
     */
    private void handleSeekbarStopTrackingTouch(SeekBar seekbar) {
        LogUtil.d("ReplaySDCardFragment", "handleSeekbarStopTrackingTouch");
        if (mIsNewDevice) {
            if (mSdCardRecFileInfo != null) {
                int progress = seekbar.getProgress();
                // Releasing at 99 or more is treated as the end of the file, so replay restarts
                // from the segment's own start time instead of seeking.
                if (progress >= 99) {
                    startReplay(mRecListPosition, mSdCardRecFileInfo, mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime());
                } else if (mLoginHandle != null) {
                    long startTime = mSdCardRecFileInfo.getStartTime();
                    long duration = mSdCardRecFileInfo.getDuration();
                    // The offset is proportional to the bar position. For example, startTime 1000,
                    // duration 600 and progress 50 give 1000 + 600*50/100 = 1300. Multiplying
                    // before dividing keeps the fraction that progress/100 would lose in integer
                    // maths.
                    long playTime = startTime + (duration * progress / 100);
                    LogUtil.d("ReplaySDCardFragment", "handleSeekbarStopTrackingTouch playTime = " + playTime);
                    NVTime seekBarChangeTime;
                    // Newer platforms seek without stopping first. Older platforms stop the
                    // current replay before a new one starts at the chosen time.
                    if(mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW){
                        seekBarChangeTime = playbackTime(playTime);
                    }
                    else
                    {
                        stopReplay();
                        seekBarChangeTime = new NVTime(playTime, false);
                    }
                    LogUtil.d("ReplaySDCardFragment", "startReplay 01");
                    startReplay(mRecListPosition, mSdCardRecFileInfo, seekBarChangeTime);
                }
            }
        } else {
            if (mSdCardRecFileInfo != null) {
                int nValue = seekbar.getProgress();
                LogUtil.d("ReplaySDCardFragment", "handleSeekbarStopTrackingTouch nValue = " + nValue);
                // Old devices restart the whole file from its beginning (null start time) when
                // released at the end. The bar is reset first so the UI matches.
                if (nValue >= 99) {
                    resetSeekbarProgress();
                    LogUtil.d("ReplaySDCardFragment", "startReplay 02");
                    startReplay(mRecListPosition, mSdCardRecFileInfo, null);
                } else {
                    // The progress is only moved on a player that is already replaying. Otherwise
                    // the file is started again.
                    if (mIsReplaying) {
                        mHSMediaPlayer.setPlayBackProgress(nValue);
                    } else {
                        LogUtil.d("ReplaySDCardFragment", "startReplay 03");
                        startReplay(mRecListPosition, mSdCardRecFileInfo, null);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the period list and the AI event list from mAllRecInfoList using the current
     * period, AI status and filter tag. When mAllRecInfoList is empty nothing is cleared, so both
     * lists keep their previous contents.
     */
    private void screenRecFileByPeriod() {
        if (!mAllRecInfoList.isEmpty()) {
            if (!mAiDetectionRecInfoList.isEmpty()) {
                mAiDetectionRecInfoList.clear();
            }

            if (!mPeriodRecInfoList.isEmpty()) {
                mPeriodRecInfoList.clear();
            }

            LogUtil.d("ReplaySDCardFragment", "screenRecFileByPeriod mStartPeriod = " + mStartPeriod + ", mEndPeriod = " + mEndPeriod);
            // A full 0 to 24 day outside AI mode 20 copies every file without checking periods.
            if ((mStartPeriod == 0 && mEndPeriod == 24) && mAiStatus != 20) {
                mPeriodRecInfoList.addAll(mAllRecInfoList);
            } else {
                for (SDCardRecFileInfo sdCardRecFileInfo : mAllRecInfoList) {
                    int recPeriod = sdCardRecFileInfo.getPeriod();
                    LogUtil.d("ReplaySDCardFragment", "screenRecFileByPeriod recPeriod = " + recPeriod);
                    // Half-open range: with start 6 and end 12, periods 6 to 11 are kept and 12 is
                    // not.
                    if (recPeriod >= mStartPeriod && recPeriod < mEndPeriod) {
                        if (mAiStatus == 20) {
                            // Filter tag 0 keeps every file in range along with all of its AI
                            // events.
                            if (mAiFilterTag == 0) {
                                mPeriodRecInfoList.add(sdCardRecFileInfo);
                                if (sdCardRecFileInfo.getAiTagInfoList() != null
                                        && !sdCardRecFileInfo.getAiTagInfoList().isEmpty()) {
                                    // New-platform devices attach AI events only for segments of
                                    // nType 3; other devices always attach them.
                                    if (mIsNewDevice) {
                                        if (sdCardRecFileInfo.getRecordVideoInfo().getRecSegment() != null
                                                && sdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 3) {
                                            // size() - 1 is the index of the file just added, so
                                            // this must follow the add directly.
                                            addAiDetectionTagInfo(mPeriodRecInfoList.size() - 1, sdCardRecFileInfo.getAiTagInfoList());
                                        }
                                    } else {
                                        addAiDetectionTagInfo(mPeriodRecInfoList.size() - 1, sdCardRecFileInfo.getAiTagInfoList());
                                    }
                                }
                            }
                            else if (sdCardRecFileInfo.getAiTag() != null && !sdCardRecFileInfo.getAiTag().isEmpty()) {
                                for (String tag : sdCardRecFileInfo.getAiTag()) {
                                    if (mAiFilterTag == mActivity.getFilterTagType(tag)) {
                                        //仅选择符合筛选条件的录像文件
                                        mPeriodRecInfoList.add(sdCardRecFileInfo);
                                        //并且仅添加事件Tag符合筛选条件的事件
                                        if (sdCardRecFileInfo.getAiTagInfoList() != null && !sdCardRecFileInfo.getAiTagInfoList().isEmpty()) {
                                            List<AiTagInfo> addAiTagList = new ArrayList<>();
                                            if (mIsNewDevice) {
                                                if (sdCardRecFileInfo.getRecordVideoInfo().getRecSegment() != null
                                                        && sdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 3) {
                                                    for (AiTagInfo aiTagInfo : sdCardRecFileInfo.getAiTagInfoList()) {
                                                        List<String> aiTagArr = aiTagInfo.getAiTag();
                                                        for (String aiTag : aiTagArr) {
                                                            if (mAiFilterTag == mActivity.getFilterTagType(aiTag)) {
                                                                addAiTagList.add(aiTagInfo);
                                                                LogUtil.i("ReplaySDCardFragment_AiTag", "screenRecFileByPeriod 查找该录像关联的检测事件部符合用户筛选类型 tag: " + aiTag);
                                                                // One matching tag is enough; the break keeps an
                                                                // event from being added twice.
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // Called even when no event matched, in which case
                                                    // the list is empty.
                                                    addAiDetectionTagInfo(mPeriodRecInfoList.size() - 1, addAiTagList);
                                                }
                                            } else {
                                                for (AiTagInfo aiTagInfo : sdCardRecFileInfo.getAiTagInfoList()) {
                                                    List<String> aiTagArr = aiTagInfo.getAiTag();
                                                    for (String aiTag : aiTagArr) {
                                                        if (mAiFilterTag == mActivity.getFilterTagType(aiTag)) {
                                                            addAiTagList.add(aiTagInfo);
                                                            LogUtil.i("ReplaySDCardFragment_AiTag", "screenRecFileByPeriod 查找该录像关联的检测事件部符合用户筛选类型 tag: " + aiTag);
                                                            break;
                                                        }
                                                    }
                                                }

                                                addAiDetectionTagInfo(mPeriodRecInfoList.size() - 1, addAiTagList);
                                            }
                                        } else {
                                            LogUtil.e("ReplaySDCardFragment_AiTag", "screenRecFileByPeriod 筛选到对应AI检测标签的录像文件 没有匹配到检测事件");
                                        }
                                        // Stops after the first matching tag so a file with
                                        // several matching tags is added only once.
                                        break;
                                    }
                                }
                            }
                        } else {
                            mPeriodRecInfoList.add(sdCardRecFileInfo);
                        }
                    }
                }

                // Sorting happens only after every file has added its events, so the order covers
                // the whole filtered set.
                if (mAiStatus == 20) {
                    if (!mAiDetectionRecInfoList.isEmpty()) {
                        sortAiTagInfoList(mAiDetectionRecInfoList);
                    }
                }

                // Beta-only check: logs each filter-matching tag time point that found no event
                // among the collected ones.
                if (GlobalConfiguration.sIsBetaMode) {
                    if (mAiFilterTag != 0) {
                        LogUtil.i("ReplaySDCardFragment_AiTag", "符合当前筛选条件的AI检测标签事件数 = " + mAiDetectionRecInfoList.size() + "\n"
                                + "符合当前筛选条件的录像数 = " + mPeriodRecInfoList.size());

                        // 列出没有匹配到任何录像的 AI 检测时间点
                        for (AITagPointInfo.AITagPointData aiTagPointData : mAiTagData) {
                            String aiTag = aiTagPointData.getTag();
                            if (mAiFilterTag == mActivity.getFilterTagType(aiTag)) {
                                List<Long> ptsList = aiTagPointData.getPts();
                                for (long pts : ptsList) {
                                    boolean isTagPointMatched = false;
                                    for (AiTagInfo aiTagInfo : mAiDetectionRecInfoList) {
                                        long aiTimeStamp = aiTagInfo.getAiTimestamp();
                                        if (aiTimeStamp == pts) {
                                            isTagPointMatched = true;
                                            break;
                                        }
                                    }

                                    if (!isTagPointMatched) {
                                        LogUtil.e("ReplaySDCardFragment_AiTag", "没有匹配到录像的AI检测标签: " + aiTag + ", AI检测时间点：" + pts
                                                        + "（" + DatetimeUtils.timeStampToDate(pts) + ")");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void startLoadingUI() {
        // Replay mode 0 shows the PAG dialog and other modes show the Lottie progress bar. The
        // GONE check keeps a second call from restarting the animation and the timeout timer.
        int lastReplayMode = SPUtil.getLastCardReplayMode(mActivity, mDeviceID);
        if (lastReplayMode == 0) {
            if (binding.connectingDialogLayout == null) {
                return;
            }
            if (binding.connectingDialogLayout.getVisibility() == View.GONE) {
                if (binding.ivPlayCenter.getVisibility() == View.VISIBLE) {
                    binding.ivPlayCenter.setVisibility(View.GONE);
                }
                binding.connectingDialogLayout.setVisibility(View.VISIBLE);
                PAGFile pagFile = PAGFile.Load(mActivity.getAssets(), "vid_loading_1_nor_64.pag");
                binding.pagLoadingWithoutCancel.setComposition(pagFile);
                binding.pagLoadingWithoutCancel.setRepeatCount(-1);
                binding.pagLoadingWithoutCancel.play();
                // Status 3 marks the current row as loading.
                refreshRecPlayStatus(3);
                startConnectTimeOutTimer();
            }
        } else {
            if (binding.lavRecPlayerProgressbar == null) {
                return;
            }
            if (binding.lavRecPlayerProgressbar.getVisibility() == View.GONE) {
                if (binding.ivPlayCenter.getVisibility() == View.VISIBLE) {
                    binding.ivPlayCenter.setVisibility(View.GONE);
                }
                binding.lavRecPlayerProgressbar.setVisibility(View.VISIBLE);
                binding.lavRecPlayerProgressbar.setAnimation("loading.json");
                binding.lavRecPlayerProgressbar.playAnimation();
                refreshRecPlayStatus(3);
                startConnectTimeOutTimer();
            }
        }
    }

    private void stopLoadingUI() {
        // The timeout timer is cancelled first, even when no loading view is showing.
        cancelConnectTimeOutTimer();
        if (binding != null && binding.connectingDialogLayout != null) {
            if (binding.connectingDialogLayout.getVisibility() == View.VISIBLE) {
                binding.connectingDialogLayout.setVisibility(View.GONE);
                binding.pagLoadingWithoutCancel.pause();
                // Restores the row to 1 while replaying, otherwise 2.
                refreshRecPlayStatus(mIsReplaying ? 1 : 2);
            }
            if (binding != null && binding.lavRecPlayerProgressbar != null) {
                if (binding.lavRecPlayerProgressbar.getVisibility() == View.VISIBLE) {
                    binding.lavRecPlayerProgressbar.setVisibility(View.GONE);
                    binding.lavRecPlayerProgressbar.pauseAnimation();
                    refreshRecPlayStatus(!mIsReplaying ? 2 : 1);
                }
            }
        }
    }

    private void changeViewEnable(boolean enable) {
        mIsViewEnable = enable;
        binding.ivPanoDeviceMode.setEnabled(enable);
        binding.ivPanoDevicePlayMode.setEnabled(enable);
        binding.ivPlaySpeed.setEnabled(enable);
        binding.tvSpeed1.setEnabled(enable);
        binding.tvSpeed2.setEnabled(enable);
        binding.tvSpeed4.setEnabled(enable);
        binding.tvSpeed8.setEnabled(enable);
        binding.tvSpeed16.setEnabled(enable);

        // The speed row is dimmed to half opacity when disabled.
        binding.llSpeedCtrl.setAlpha(enable ? 1f : 0.5f);

        binding.ivPlayMode0.setEnabled(enable);
        binding.ivPlayMode4.setEnabled(enable);
        binding.ivGunBallDisplayModeFull.setEnabled(enable);
        binding.ivPictureCtrlFull.setEnabled(enable);
        binding.ivSwitchFull.setEnabled(enable);
        binding.ivScreenshotHorizontal.setEnabled(enable);
        binding.ivFallBack.setEnabled(enable);

        // 旧平台设备仅在 1 倍速时可调节声音
        if (mDeviceInfo == null || mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (mLoginHandle == null || mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                binding.ivVoiceSetting.setEnabled(enable && getReplaySpeed() == 1.0f);
            } else {
                binding.ivVoiceSetting.setEnabled(enable);
            }
        } else {
            binding.ivVoiceSetting.setEnabled(enable);
        }

        binding.tvScreenshot.setEnabled(enable);
        setSwitchScreenEnable(enable);

        // From here enable also requires 1x speed, so the recording controls work only at normal
        // speed.
        if (enable) {
            enable = getReplaySpeed() == 1.0f;
        }
        binding.tvRecording.setEnabled(enable);
        binding.llRecording.setEnabled(enable);
        if (enable) {
            binding.pagRecordingNor.setAlpha(1.0f);
            binding.pagRecordingFull.setAlpha(1.0f);
        } else {
            binding.pagRecordingNor.setAlpha(0.5f);
            binding.pagRecordingFull.setAlpha(0.5f);
        }
        binding.pagRecordingFull.setEnabled(enable);
    }

    private void setSwitchScreenEnable(boolean enable) {
        binding.tvSwitchScreen.setEnabled(enable);
        binding.screenNameView.setEnabled(enable);
    }

    private void updateReplayProgress(final long lTimestamp) {
        // Progress is tracked only for new-platform devices during replay with a positive
        // timestamp.
        if (lTimestamp <= 0 || !mIsReplaying || !mIsNewDevice) {
            return;
        }

        // Captures the play ID now so the posted Runnable can drop itself if a new playback
        // started before it ran.
        final int playId = mReplayPlayID;
        // The first timestamp, or one arriving with no file selected, only seeds the saved time.
        if (lLastSaveAxisTime == 0 || mSdCardRecFileInfo == null) {
            lLastSaveAxisTime = lTimestamp;
            return;
        }

        // After the ruler is moved, progress updates are ignored for 2 seconds so the ruler does
        // not jump back; the lock is only released by the next update that arrives after that
        // window.
        if (mIsRulerLock) {
            if (System.currentTimeMillis() - lRulerChangeTime < 2 * 1000) {
                return;
            } else {
                mIsRulerLock = false;
            }
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Drops updates from an earlier playback by comparing the captured ID, and drops
                // any that arrive after replay stopped.
                if (binding == null || playId != mReplayPlayID || !mIsReplaying) {
                    return;
                }
                if (binding.clConnectTimeoutPlayerLayout.getVisibility() == View.VISIBLE) {
                    binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);
                }

                stopLoadingUI();

                // Checked again because the file or saved time may have changed between posting
                // and running on the UI thread.
                if (lLastSaveAxisTime == 0 || mSdCardRecFileInfo == null) {
                    lLastSaveAxisTime = lTimestamp;
                    return;
                }

                // Throttles UI updates to one per 1000 of timestamp, but a timestamp earlier than
                // the last saved one always passes, so a backward seek shows at once. With a last
                // value of 10000, 10500 is skipped and 9000 is applied.
                if ((lTimestamp - lLastSaveAxisTime) < 1000 && lLastSaveAxisTime <= lTimestamp) {
                    return;
                }

                lLastSaveAxisTime = lTimestamp;
                LogUtil.d("ReplaySDCardFragment", "updateReplayProgress lLastSaveAxisTime = " + lLastSaveAxisTime);
                long lRecDuration = mSdCardRecFileInfo.getDuration();
                long lRecStartTime = mSdCardRecFileInfo.getStartTime();
                if (lRecDuration != 0) {
                    long playedTime = lTimestamp - lRecStartTime;
                    // Percentage of the current file already played. With start 1000000, duration
                    // 60000 and timestamp 1030000, playedTime is 30000 and progress is 50. The
                    // seekbar gets this value even when playedTime falls outside the file.
                    int seekbarProgress = (int) ((playedTime * 100) / lRecDuration);
                    mCurrentReplayPositionTime = playedTime;
                    if (binding.seekbarPlayer != null) {
                        binding.seekbarPlayer.setProgress(seekbarProgress);
                    }

                    // The text label only changes while the position lies inside the file, and
                    // gets playedTime divided by 1000.
                    if (playedTime > 0 && playedTime <= lRecDuration) {
                        String recPositionDuration = getRecPositionDuration(playedTime / 1000);
                        binding.tvSeekbarStartTime.setText(recPositionDuration);
                    }
                }

                // While the user drags the timeline, the ruler is not moved, so the drag wins.
                if (!mIsTimeBarMoving) {//防止时间轴拖动冲突
                    setTimeRulerViewCurrentTime(lTimestamp);
                    binding.timeRulerViewVertical.checkScrollBarSwitch();
                    binding.timeRulerViewHorizontal.checkScrollBarSwitch();
                }

            }
        });
    }

    private void updateReplayFinish(int segmentID) {
        LogUtil.d("ReplaySDCardFragment", "updateReplayFinish segmentID = " + segmentID);

        final LockObj lockObj = new LockObj();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetSeekbarProgress();

                if (mIsTimeRulerMode && mSdCardRecFileInfo != null) {
                    int currentRecFileSegmentID = mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnSegmentID();
                    LogUtil.d("ReplaySDCardFragment", "updateReplayFinish segmentID = " + segmentID + "\n"
                            + "currentRecFileSegmentID = " + currentRecFileSegmentID);

                    // A finish for the segment now playing moves on to the next file in ruler
                    // mode; a finish from any other segment is stale and stops replay instead.
                    if (segmentID == currentRecFileSegmentID) {
                        playNextRecFile(false);
                    } else {
                        stopReplay();
                    }

                } else {
                    stopReplay();
                }
                lockObj.notifyUnlock();
            }
        });
        // Blocks the calling thread until the UI step calls notifyUnlock, bounded by 100 so the
        // caller cannot hang if the Runnable never runs.
        lockObj.waitLock(100);
    }

    /**
     * Marks only the row at mRecListPosition with playStatus and resets every other row to 0. An
     * out-of-range position changes nothing and does not notify the adapter.
     */
    private void refreshRecPlayStatus(final int playStatus) {
        if (mPeriodRecInfoList == null || mReplaySDCardAdapter == null) {
            return;
        }
        if (mRecListPosition >= 0 && mRecListPosition < mPeriodRecInfoList.size()) {

            for (int i = 0; i < mPeriodRecInfoList.size(); i++) {
                if (i == mRecListPosition) {
                    LogUtil.d("ReplaySDCardFragment", "refreshRecPlayStatus playStatus = " + playStatus);
                    mPeriodRecInfoList.get(i).setPlayStatus(playStatus);
                } else {
                    mPeriodRecInfoList.get(i).setPlayStatus(0);
                }
            }

            if (mAiDetectionRecInfoList != null && !mAiDetectionRecInfoList.isEmpty() && mReplayAiTagAdapter != null) {
                for (AiTagInfo aiTagInfo : mAiDetectionRecInfoList) {
                    long lTimestamp = aiTagInfo.getAiTimestamp();
                    // With an AI event selected, the highlight follows its timestamp; otherwise
                    // the first event of the current file gets it.
                    if (lSelectedAiTagTimestamp > 0) {
                        if (lTimestamp == lSelectedAiTagTimestamp) {
                            aiTagInfo.setPlayStatus(playStatus);
                        } else {
                            aiTagInfo.setPlayStatus(0);
                        }
                    } else {
                        if (aiTagInfo.getPeriodListIndex() == mRecListPosition && aiTagInfo.getDetectionTimeIndex() == 0) {
                            aiTagInfo.setPlayStatus(playStatus);
                        } else {
                            aiTagInfo.setPlayStatus(0);
                        }
                    }
                }
            }

            notifyAdapter();
        }
    }

    /**
     * Binds player 1 again, but only while this fragment is resumed.
     */
    public void doOnInitMultiPlayer() {
        // Skipped while the fragment is not resumed, so a hidden fragment does not bind player 1.
        if (isResumed()) {
            initPlayer(mActivity.mMultiPlayer.getPlayer(1));
        }
    }

    /**
     * This only drops the fragment's reference; nothing is stopped or released here.
     */
    public void doOnReleaseMultiPlayer() {
        if (mHSMediaPlayer != null) {
            mHSMediaPlayer = null;
        }
    }

    /**
     * Switches the tabs between SD-only and SD-plus-cloud replay, then resets player 1 and binds
     * it again.
     */
    public void refreshPlayer(boolean isOnlySupportSDCardReplay) {
        // Stored choices are reloaded on every refresh. The defaults 6 and 1 apply when nothing is
        // stored.
        mDoubleChannelPicInPicPos = mSP.getInt("key_double_channel_pic_in_pic_pos_", 6);
        mDoubleChannelDisplayMode = mSP.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
        setOnlySupportSDCardReplay(isOnlySupportSDCardReplay);
        // SD-only devices hide the cloud tab and its divider, and the SD tab shows the recording
        // label instead.
        if (isOnlySupportSDCardReplay) {
            binding.llCloudTab.setVisibility(View.GONE);
            binding.viewSplit.setVisibility(View.GONE);
            binding.tvSdCardTab.setText(mActivity.getResources().getString(R.string.str_rec_text_top));
        } else {
            binding.llCloudTab.setVisibility(View.VISIBLE);
            binding.viewSplit.setVisibility(View.VISIBLE);
            binding.tvSdCardTab.setText(mActivity.getResources().getString(R.string.tab_sd_card));
        }
        // Without the multi-player, the refresh stops after the tab update and no player is reset.
        HSMediaPlayer hsMediaPlayer = null;
        if (mActivity.mMultiPlayer != null) {
            hsMediaPlayer = mActivity.mMultiPlayer.getPlayer(1);
        }
        if (hsMediaPlayer != null) {
            // Every callback is detached before initPlayer, so nothing registered for an earlier
            // mode keeps reporting into this fragment. initPlayer then attaches its own.
            hsMediaPlayer.resetPlayer();
            hsMediaPlayer.setBatteryListener(null);
            hsMediaPlayer.setCamZoomListener(null);
            hsMediaPlayer.setmGetPanoListener(null);
            hsMediaPlayer.setmIThermalCallback(null);
            hsMediaPlayer.setPlayStatusCallback(null);
            hsMediaPlayer.setPrivateModeListener(null);
            hsMediaPlayer.setPTZCruiseListener(null);
            hsMediaPlayer.setTimeCallback(null);
            hsMediaPlayer.setTvTimeOSD(null);
            hsMediaPlayer.setUpdateIsJpegListener(null);
            hsMediaPlayer.setUpdateWifiSignalInfoListener(null);
            hsMediaPlayer.setVideoSplicingListener(null);
            hsMediaPlayer.setMediaInfoListener(null);
            initPlayer(hsMediaPlayer);
        }
    }

    /**
     * Rebuilds the GL view for the current camera mode, and does nothing when no player is bound.
     * Every pass starts from a cleared surface with no listeners, no zoom, fisheye off and main
     * window 0, so no state from an earlier mode carries over.
     */
    public void refreshGLFisheyeView(boolean isOnlySupportSDCardReplay) {
        if (mHSMediaPlayer != null) {
            GLFisheyeView glFisheyeView = mHSMediaPlayer.getGLFisheyeView();
            glFisheyeView.clearSurface();
            glFisheyeView.removeAllListener();
            glFisheyeView.resetZoomView();
            glFisheyeView.setFisheyeON(0);
            glFisheyeView.setPositionON(0, true);
            mDoubleChannelMainWindowChn = 0;
            LogUtil.d("123456789", "refreshGLFisheyeView mCameraMode = " + mCameraMode + ", mCamType = " + mCamType);
            // In mode 3 the sub view type is chosen only when cloud replay is available. In
            // SD-only mode it keeps its last value, and the pic-in-pic position from preferences
            // is applied instead.
            if (mCameraMode == 3) {
                glFisheyeView.setDisplayMode(3);
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setPositionON(2, true);
                // In portrait, stretching is the opposite of the library's full-screen state;
                // landscape always stretches.
                if (mIsPortrait) {
                    glFisheyeView.setStretch(!HSOpenGLESDisplayLibrary.isFullScreen());
                } else {
                    glFisheyeView.setStretch(true);
                }
                if (!isOnlySupportSDCardReplay) {
                    if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 7) {
                        mDoubleChannelModeType = 19;
                    } else {
                        mDoubleChannelModeType = 10;
                    }
                }
                mPlayMode = 17;
                glFisheyeView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                glFisheyeView.setSubViewType(mDoubleChannelModeType);
                if (isOnlySupportSDCardReplay) {
                    glFisheyeView.setPicInPicPosition(mDoubleChannelPicInPicPos);
                }
            } else if (mCameraMode == 4) {
                // Without device ability info, the split position and HD view count fall back to
                // 0, so the single-screen switch below is skipped.
                int vsPos = 0;
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    vsPos = mDeviceInfo.getDevAbility().getVsPos();
                }
                int hdVsnum = 0;
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    hdVsnum = mDeviceInfo.getDevAbility().getHDVsNum();
                }

                glFisheyeView.setDisplayMode(3);
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setPositionON(2, true);
                glFisheyeView.setStretch(false);
                // The three-eye play context is applied only with a login handle and only when
                // cloud replay is available.
                if (mLoginHandle != null && !isOnlySupportSDCardReplay) {
                    mRealThreeEyePlayContext.applyOrResume(
                            mActivity,
                            mLoginHandle.getVideoSplicing(),
                            vsPos,
                            mLoginHandle.getnDeviceID(),
                            !mIsDevSpliceDoubleChannel,
                            hdVsnum,
                            new RealThreeEyePlayContext.UIState(mIsPortrait),
                            getOnRealThreeEyeStateChange()
                    );
                }
                mPlayMode = 17;

                // Non-spliced devices with exactly one HD view start in single screen, on the
                // window mapped from the saved screen position. Double click is turned off so that
                // layout stays fixed.
                if (!mIsDevSpliceDoubleChannel && hdVsnum == 1) {
                    int fullScreenScreenPos = ScreenNicknameUtils.getVsChn(vsPos, mThreeEyeScreenPos);
                    int fullScreenWnd = HSDisplayUtils.getViewerWnd(vsPos, fullScreenScreenPos);
                    if (mIsPortrait) {
                        mRealThreeEyePlayContext.portraitSwitchSingleScreen(fullScreenWnd);
                    } else {
                        mRealThreeEyePlayContext.landscapeSwitchSingleScreen(fullScreenWnd);
                    }
                    glFisheyeView.setCanDoubleClick(false);
                }
            } else if (mCameraMode == 5 || mCameraMode == 6) {
                glFisheyeView.setDisplayMode(6);
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setPositionON(2, true);
                glFisheyeView.setPositionON(3, true);
                glFisheyeView.setStretch(false);
                if (mLoginHandle != null && !isOnlySupportSDCardReplay) {
                    mRealFourEyePlayContext.applyOrResume(
                            mActivity,
                            mLoginHandle.getVideoSplicing(),
                            mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0,
                            mLoginHandle.getnDeviceID(),
                            GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo),
                            new RealFourEyePlayContext.UIState(mIsPortrait),
                            getOnRealFourEyeStateChange()
                    );
                }
                mPlayMode = 18;

                // Mode 5 opens full screen on the saved four-eye window and blocks double click;
                // mode 6 keeps the grid and allows double click.
                if (mCameraMode != 6) {
                    HSDisplayViewContext.setFullScreen(true, mFourEyeViewerWnd);
                }
                glFisheyeView.setCanDoubleClick(mCameraMode == 6);
            } else if (mCameraMode == 1) {
                int vsPos = 0;
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    vsPos = mDeviceInfo.getDevAbility().getVsPos();
                }
                int hdVsnum = 0;
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    hdVsnum = mDeviceInfo.getDevAbility().getHDVsNum();
                }

                glFisheyeView.setDisplayMode(2);
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setStretch(false);
                mPlayMode = 14;


                if (mLoginHandle != null && !isOnlySupportSDCardReplay) {
                    mRealDoubleEyePlayContext.applyOrResume(
                            mActivity,
                            mLoginHandle.getnDeviceID(),
                            mLoginHandle.getVideoSplicing(),
                            vsPos,
                            !mIsDevSpliceDoubleChannel,
                            hdVsnum,
                            new RealDoubleEyePlayContext.UIState(mIsPortrait),
                            getOnDoubleChannelStateChange()
                    );
                }

                // Same single-screen rule as mode 4, but the saved double-eye window is used
                // directly instead of being mapped from a screen position.
                if (!mIsDevSpliceDoubleChannel && hdVsnum == 1) {
                    if (mIsPortrait) {
                        mRealDoubleEyePlayContext.portraitSwitchSingleScreen(mDoubleEyeViewerWnd);
                    } else {
                        mRealDoubleEyePlayContext.landscapeSwitchSingleScreen(mDoubleEyeViewerWnd);
                    }
                    glFisheyeView.setCanDoubleClick(false);
                }
            } else {
                // mPlayMode is not assigned on the panorama path, so setMode below receives
                // whatever value it holds after initModeStatus.
                if (mCamType != 0) {
                    LogUtil.d("123456789", "属于全景");
                    glFisheyeView.setDisplayMode(5);
                    initModeStatus();
                } else {
                    glFisheyeView.setDisplayMode(1);
                    mPlayMode = 13;
                }
                glFisheyeView.setStretch(false);
            }
            // Applied after the mode branches so the mPlayMode chosen by each branch takes effect.
            glFisheyeView.setMode(mPlayMode);
            glFisheyeView.setKeepScreenOn(true);
            glFisheyeView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The gesture detector only gets events when the touched view is the one the
                    // player currently holds, so a view left over from an earlier refresh does not
                    // drive gestures.
                    if (mHSMediaPlayer.getGLFisheyeView() != null) {
                        if (view == mHSMediaPlayer.getGLFisheyeView()) {
                            mGestureDetector.onTouchEvent(motionEvent);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the view's own onTouchEvent
                    // still runs after the detector.
                    return false;
                }
            });

            glFisheyeView.setSwipeListener(new OnSwipeListener() {
                @Override
                public void onSwipe(Direction direction) {
                    boolean loadCameraLeft = direction == Direction.Left;
                    boolean loadCameraRight = direction == Direction.Right;
                    int videoSplicing = 0;
                    if (mLoginHandle != null) {
                        videoSplicing = mLoginHandle.getVideoSplicing();
                    }
                    LogUtil.d("ReplaySDCardFragment", "onSwipe " + direction + " videoSplicing:" + videoSplicing);
                    if (isRealFourCam(videoSplicing)) {
                        // On real four-camera devices, swiping works only during replay and is
                        // refused with a toast while recording. The four-camera test comes first,
                        // so a device that also matches the later checks is handled here.
                        if (!mIsReplaying) {
                            return;
                        }
                        if (mIsRecording) {
                            mActivity.showToast(mActivity.getResources().getString(R.string.not_support_op_when_recording), Toast.LENGTH_SHORT);
                        } else {
                            mRealFourEyePlayContext.swipeEvent(loadCameraLeft, loadCameraRight);
                        }
                    } else if (GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                        // Three-zoom four-scene devices swipe without the replay or recording
                        // checks.
                        mRealFourEyePlayContext.swipeEvent(loadCameraLeft, loadCameraRight);
                    } else if (isRealThreeCam(videoSplicing)) {
                        // On three-camera devices, the replay and recording checks apply only to
                        // non-spliced devices with one HD view. All others, including devices with
                        // no ability info, always pass the swipe on.
                        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                            if (!mIsDevSpliceDoubleChannel && mDeviceInfo.getDevAbility().getHDVsNum() == 1) {
                                if (!mIsReplaying) {
                                    return;
                                }
                                if (mIsRecording) {
                                    mActivity.showToast(mActivity.getResources().getString(R.string.not_support_op_when_recording), Toast.LENGTH_SHORT);
                                    return;
                                }
                            }
                        }
                        mRealThreeEyePlayContext.swipeEvent(loadCameraLeft, loadCameraRight);
                    }
                }
            });

            glFisheyeView.setPicInPicClickListener(new OnPicInPicClickListener() {
                @Override
                public void onPicInPicClick(int index) {
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        int videoSplicing = 0;
                        if (mLoginHandle != null) {
                            videoSplicing = mLoginHandle.getVideoSplicing();
                        }
                        if (isFourMode() || isThreeFourMode()) {
                            if (isRealFourCam(videoSplicing)) {
                                mRealFourEyePlayContext.landscapeClickPicInPic(index);
                            } else if (isThreeFourMode()) {
                                mRealFourEyePlayContext.landscapeClickPicInPic(index);
                            }
                        } else if (isTrebleMode()) {
                            if (isRealThreeCam(videoSplicing)) {
                                mRealThreeEyePlayContext.landscapeClickPicInPic(index);
                            }
                        } else if (isDoubleMode()) {
                            if (mCameraMode == 1) {
                                mRealDoubleEyePlayContext.landscapeClickPicInPic(index);
                            } else if (isThreeCam(videoSplicing)) {
                                if (mIsOpenPicInPic) {
                                    // With pic-in-pic open the sub view type alternates between 12
                                    // and 13, otherwise between 16 and 18. Any other starting
                                    // value goes to 12 or 16 first, so with pic-in-pic open a type
                                    // of 10 becomes 12 on the first click, 13 on the second and 12
                                    // again on the third.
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
                public void onTouch(int index, int screen) {
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        int videoSplicing = 0;
                        if (mLoginHandle != null) {
                            videoSplicing = mLoginHandle.getVideoSplicing();
                        }
                        //设置双通道主画面窗格号
                        if (isRealFourCam(videoSplicing) || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                            mDoubleChannelMainWindowChn = screen;
                            mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            // The main window follows every touch, even a negative screen, but the
                            // border is only updated for a screen index of 0 or above.
                            if (screen >= 0) {
                                updateFourEyePlayerBorderVisible(screen);
                            }
                        } else if (isRealThreeCam(videoSplicing)) {
                            mDoubleChannelMainWindowChn = screen;
                            mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            if (screen >= 0) {
                                updateThreeEyePlayerBorderVisible(screen);
                            }
                        }
                    }
                }

                @Override
                public void onClick(int index, int screen) {
                    LogUtil.d("ReplaySDCardFragment", "initPlayer -> onClick: " + index);
                }

                @Override
                public void onDoubleClick(int index, int screen) {
                    LogUtil.d("ReplaySDCardFragment", "initPlayer -> onDoubleClick: " + index);
                    int videoSplicing = 0;
                    if (mLoginHandle != null) {
                        videoSplicing = mLoginHandle.getVideoSplicing();
                    }
                    if (isFourMode() || isThreeFourMode()) {
                        if (isRealFourCam(videoSplicing) || isThreeFourMode()) {
                            if (mIsPortrait) {
                                // Portrait double clicks pass the library's full-screen flag and
                                // index rather than the tapped screen.
                                boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                                int fullScreenWindow = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                                mRealFourEyePlayContext.parsePortraitState(isFullScreen, fullScreenWindow);
                            } else {
                                mRealFourEyePlayContext.landscapeDoubleClick(screen);
                            }
                        }
                    } else if (isTrebleMode()) {
                        if (isRealThreeCam(videoSplicing)) {
                            if (mIsPortrait) {
                                boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                                int fullScreenWindow = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                                mRealThreeEyePlayContext.parsePortraitState(isFullScreen, fullScreenWindow);
                            } else {
                                mRealThreeEyePlayContext.landscapeDoubleClick(screen);
                            }
                        }
                    } else if (isDoubleMode()) {
                        if (mCameraMode == 1) {
                            if (mIsPortrait) {
                                mRealDoubleEyePlayContext.portraitDoubleClick(screen);
                            } else {
                                mRealDoubleEyePlayContext.landscapeDoubleClick(screen);
                            }
                        } else if (isThreeCam(videoSplicing)) {
                            if (mIsPortrait) {
                                // Only portrait is handled here: stretch is turned off while full
                                // screen and on otherwise.
                                HSOpenGLESDisplayLibrary.GLYUVSetStretch(!HSOpenGLESDisplayLibrary.isFullScreen());
                            }
                        }
                    }
                }
            });
            // The view is added to the container before onResume, so it resumes while attached.
            binding.flPlayerContainer.addView(glFisheyeView);
            glFisheyeView.onResume();
        }
    }

    public void removeGLFisheyeView() {
        LogUtil.d("ReplaySDCardFragment", "removeGLFisheyeView");
        if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
            if (binding.flPlayerContainer != null) {
                // The GL view is paused before it is detached from the container.
                mHSMediaPlayer.getGLFisheyeView().onPause();
                binding.flPlayerContainer.removeView(mHSMediaPlayer.getGLFisheyeView());
            }
        }
    }

    public void setOnlySupportSDCardReplay(boolean isOnlySupportSDCardReplay) {
        mIsOnlySupportSDCardReplay = isOnlySupportSDCardReplay;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    public void setLoginHandle(LoginHandle loginHandle) {
        mLoginHandle = loginHandle;
    }

    public void setHSMediaPlayer(HSMediaPlayer mediaPlayer) {
        mHSMediaPlayer = mediaPlayer;
    }

    public void setDeviceID(int deviceID) {
        mDeviceID = deviceID;
    }

    public void setLoginResult(int loginResult) {
        mLoginResult = loginResult;
    }

    public void setBindStatus(int bindStatus) {
        mBindStatus = bindStatus;
    }

    public void setAction(int action) {
        mAction = action;
    }

    public void setPrivateMode(boolean privateMode) {
        mIsPrivateMode = privateMode;
    }

    /**
     * mode: 1 live, 2 replay, 3 download; isPlusPlay increments the id before returning it
     */
    private int getPlayID(int mode, boolean isPlusPlay) {
        // Any mode other than 1, 2 or 3 returns 0 and leaves every counter unchanged.
        int playID = 0;
        if (mode == 1) {
            if (isPlusPlay) {
                mLivePlayID++;
            }
            playID = mLivePlayID;
        } else if (mode == 2) {
            if (isPlusPlay) {
                mReplayPlayID++;
            }
            playID = mReplayPlayID;
        } else if (mode == 3) {
            if (isPlusPlay) {
                mDownloadPlayID++;
            }
            playID = mDownloadPlayID;
        }
        return playID;
    }

    private void startGetCurrentSelectedDayRecFile(Date date, int startTime, int endTime) {
        LogUtil.i("ReplaySDCardFragment", "startGetCurrentSelectedDayRecFile");
        // The date is set first so the search below uses it. Replay is stopped and the list reset
        // before any new results arrive.
        setSearchRecFileDate(date, startTime, endTime);
        stopReplay();
        resetRecList();
        startGetRecDataNew(0);
    }

    private void gunBallDisplayModeSetting() {
        if (mCameraMode == 1) {
            mRealDoubleEyePlayContext.landscapeDisplayModeSwitch();
        }
    }

    private void imageSwitch() {
        if (mCameraMode == 1) {
            mRealDoubleEyePlayContext.landscapeClickImageSwitchBtn();
        } else if (isDoubleMode() && mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
            int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;

            // Outside the three-cam case this switch does nothing in double mode.
            if (isThreeCam(videoSplicing)) {
                if (mIsOpenPicInPic) {
                    if (mDoubleChannelModeType == 12) {
                        mDoubleChannelModeType = 13;
                    } else {
                        mDoubleChannelModeType = 12;
                    }
                } else {
                    if (mDoubleChannelModeType == 16) {
                        // Moving from 16 to 18 forces the main window back to channel 0.
                        if (mDoubleChannelMainWindowChn != 0) {
                            mDoubleChannelMainWindowChn = 0;
                        }
                        mDoubleChannelModeType = 18;
                    } else {
                        mDoubleChannelModeType = 16;
                    }
                }

                mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            }
        }
    }

    private void picInPicSetting() {
        if (mCameraMode == 1) {
            mRealDoubleEyePlayContext.landscapePicInPicEnableSwitch();
        } else {
            if (isDoubleMode() && mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                // The flag is flipped before the mapping below, so the mapping sees the new state.
                // When pic-in-pic turns on, 16 becomes 12 and anything else becomes 13. When it
                // turns off, 12 becomes 16 and anything else becomes 18.
                mIsOpenPicInPic = !mIsOpenPicInPic;
                int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;

                if (isThreeCam(videoSplicing)) {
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
                // The sub view type is applied even when the device is not three-cam, in which
                // case it is left unchanged.
                mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            }
        }
    }

    private void picInPicPositionSetting() {
        // Acts only while replaying with pic-in-pic on. The new position is saved with apply,
        // which writes asynchronously. mEditor must already be set.
        if ((isDoubleMode() || isTrebleMode()) && mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null && mIsReplaying && mIsOpenPicInPic) {
            mDoubleChannelPicInPicPos = GlobalDefines.switchPicInPicLocation(mDoubleChannelPicInPicPos);
            mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
            mEditor.putInt("key_double_channel_pic_in_pic_pos_", mDoubleChannelPicInPicPos).apply();
        }
    }

    private void startGetRecData(int refreshRecFileType) {
        LogUtil.i("ReplaySDCardFragment", "startGetRecData type = " + refreshRecFileType);
        // Without a login handle there is no dialog and no search.
        if (mLoginHandle != null) {
            // The loading dialog is not shown while the replay guide is displayed. Cancelling the
            // dialog stops the search.
            if (!mIsShowReplayGuide) {
                // The dialog variant depends on the last card replay mode saved for this device.
                if (SPUtil.getLastCardReplayMode(mActivity, mDeviceID) == 0) {
                    mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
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

            mRecDataRefreshType = refreshRecFileType;
            // This static timestamp marks when the TF card search began.
            GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();

            if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTestingSDCardSearchReplay()) {
                AutoTestManager.getInstance().onSDCardSearchStart();
            }

            startGetRecFileThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
        }
    }

    private void startGetRecFileThread(int year, int month, int day) {
        // Bumping the counter means a thread started earlier now holds an ID that no longer equals
        // mGetRecFileThreadID. The field is volatile because other threads read it.
        mGetRecFileThreadID += 1;

        // The latest list is emptied before the thread starts, so each search fills it from
        // scratch. getSearchRecFileData relies on this list already existing.
        if (mLatestRecInfoList == null) {
            mLatestRecInfoList = new ArrayList<>();
        } else {
            mLatestRecInfoList.clear();
        }

        new GetRecFileThread(mGetRecFileThreadID, this, year, month, day).start();
    }

    public void stopGetRecData() {
        cancelTimezoneSearch();
        // The ID is bumped before cancelling, so the empty message below carries the new ID, not
        // the cancelled search's ID.
        mGetRecFileThreadID += 1;
        RecordFileHelper.cancel();
        sendRecEmptyMsg();
    }

    public void sendRecEmptyMsg() {
        // Sent only if a list exists and is empty. If both lists are null, or both hold entries,
        // nothing is sent.
        if ((mAllRecInfoList != null && mAllRecInfoList.isEmpty()) || (mPeriodRecInfoList != null && mPeriodRecInfoList.isEmpty())) {
            sendMsg(10800, 10001, -1, Integer.valueOf(mGetRecFileThreadID));
        }
    }

    private void getSearchRecFileData(List<RecordVideoInfo> recordVideoInfoList) {
        // A null or empty result returns without creating or changing any list.
        if (recordVideoInfoList != null && recordVideoInfoList.size() > 0) {
            SDCardRecFileInfo sdCardRecFileInfo;

            LogUtil.d("ReplaySDCardFragment", "getSearchRecFileData fileList size = " + recordVideoInfoList.size() + ", mIsNewDevice = " + mIsNewDevice);

            if (mAllRecInfoList == null) {
                mAllRecInfoList = new ArrayList<>();
            }

            if (mPeriodRecInfoList == null) {
                mPeriodRecInfoList = new ArrayList<>();
            }

            if (mAiDetectionRecInfoList == null) {
                mAiDetectionRecInfoList = new ArrayList<>();
            }

            for (RecordVideoInfo recordVideoInfo : recordVideoInfoList) {
                sdCardRecFileInfo = new SDCardRecFileInfo();
                sdCardRecFileInfo.setPlayStatus(0);

                if (mIsNewDevice) {
                    RecSegment recSegment = recordVideoInfo.getRecSegment();
                    int recordFileType = recSegment.getnType();
                    long startTime = segmentWallTime(recSegment.getNvtStartTime());
                    long endTime = segmentWallTime(recSegment.getNvtEndTime());
                    // -1 marks a segment that has no real file start time.
                    long realFileStartTime = recSegment.getNvtRealFileStartTime() != null ? segmentWallTime(recSegment.getNvtRealFileStartTime()) : -1;

                    LogUtil.d("ReplaySDCardFragment", "recSegment.getNvtStartTime().formatToString2() : " + recSegment.getNvtStartTime().formatToString2() + "\nstartTime = " + startTime + "\nNVStartTime = " + recSegment.getNvtStartTime().getlTime() + "\nrecSegment.getNvtEndTime().formatToString2(): " + recSegment.getNvtEndTime().formatToString2() + "\nendTime = " + endTime + "\nNVEndTime = " + recSegment.getNvtEndTime().getlTime() + "\nrecType = " + recordFileType);

                    // Segments whose converted start or end time is not positive are skipped
                    // entirely.
                    if (startTime > 0 && endTime > 0) {
                        recSegment.getnSegmentID();
                        // Duration is in milliseconds, but the title takes seconds. For example,
                        // start 36,000,000 and end 36,090,000 give 90,000 ms, so the title is
                        // built from 90 s.
                        long duration = endTime - startTime;
                        String durationTitle = getRecFileDuration(duration / 1000);
                        String hStartTitle = DatetimeUtils.timestampToDate("HH", startTime);
                        // The end hour is the start time plus one hour, formatted as HH, so a
                        // segment starting at 23:40 gets the period "23:00-00:00".
                        String hEndTitle = DatetimeUtils.timestampToDate("HH", startTime + 60 * 60 * 1000);
                        String timeTitle = DatetimeUtils.timestampToDate("HH:mm", startTime);

                        sdCardRecFileInfo.setDuration(duration);
                        sdCardRecFileInfo.setRealFileStartTime(realFileStartTime);
                        sdCardRecFileInfo.setStartTime(startTime);
                        sdCardRecFileInfo.setEndTime(endTime);
                        sdCardRecFileInfo.setDurationTitle(durationTitle);
                        // The period is the start hour only, 0 to 23, even when the segment runs
                        // past the hour.
                        sdCardRecFileInfo.setPeriod(Integer.parseInt(hStartTitle));
                        sdCardRecFileInfo.setPeriodTitle(timezonePeriodTitle(hStartTitle + ":00-" + hEndTitle + ":00"));
                        sdCardRecFileInfo.setTimeTitle(timeTitle);
                        sdCardRecFileInfo.setDownloadTitle(getRecDownloadTitle(startTime, endTime));
                        sdCardRecFileInfo.setRecordVideoInfo(recordVideoInfo);

                        // AI tags are linked only when the service is supported and mAiStatus is
                        // 20.
                        if (GlobalConfiguration.sIsSupportAiAlertService && mAiStatus == 20) {
                            aiTagAssociation(sdCardRecFileInfo, recSegment);
                        }

                        mLatestRecInfoList.add(sdCardRecFileInfo);
                    }
                } else {
                    int uStartHour = recordVideoInfo.getuStartHour();
                    int uStartMin = recordVideoInfo.getuStartMin();
                    int uStartSec = recordVideoInfo.getuStartSec();
                    int uFileTimeLength = recordVideoInfo.getuFileTimeLen();
                    String hStartTitle = uStartHour < 10 ? "0" + uStartHour : ("" + uStartHour);
                    // Here the end hour is not wrapped, so a start hour of 9 gives "09:00-10:00"
                    // and 23 gives "23:00-24:00".
                    int hEnd = uStartHour + 1;
                    String hEndTitle = hEnd < 10 ? "0" + hEnd : ("" + hEnd);
                    String hStartString = uStartHour < 10 ? "0" + uStartHour : ("" + uStartHour);
                    String minStartString = uStartMin < 10 ? "0" + uStartMin : ("" + uStartMin);
                    String timeTitle = hStartString + ":" + minStartString;
                    String durationTitle = getRecFileDuration(uFileTimeLength);
                    recordVideoInfo.getnFileID();
                    // The long literal makes the multiplication 64-bit: 125 s becomes 125,000 ms.
                    long duration = uFileTimeLength * 1000L;

                    sdCardRecFileInfo.setDuration(duration);
                    sdCardRecFileInfo.setDurationTitle(durationTitle);
                    sdCardRecFileInfo.setPeriod(Integer.parseInt(hStartTitle));
                    sdCardRecFileInfo.setPeriodTitle(timezonePeriodTitle(hStartTitle + ":00-" + hEndTitle + ":00"));
                    sdCardRecFileInfo.setTimeTitle(timeTitle);
                    sdCardRecFileInfo.setRecordVideoInfo(recordVideoInfo);

                    if (GlobalConfiguration.sIsSupportAiAlertService && mAiStatus == 20) {
                        // Old records carry only a time of day, so the timestamp is built from the
                        // searched date plus the start hour, minute and second.
                        long timestamp = getOldDeviceRecTimestamp(mSearchRecYear, mSearchRecMonth, mSearchRecDay, uStartHour, uStartMin, uStartSec);
                        aiTagAssociationOldDevice(sdCardRecFileInfo, timestamp, timestamp + duration);
                    }

                    mLatestRecInfoList.add(sdCardRecFileInfo);
                }
            }

            // Sorted newest first, using the same ordering as sortList below.
            sortList(mLatestRecInfoList);
        }
    }

    private void copyOldRecInfo() {
        if (mLatestRecInfoList.size() > 0) {
            if (mAllRecInfoList.size() > 0) {
                // Copies download status and progress from matching old entries onto the fresh
                // results, so a refresh keeps download state. Requires mAllRecInfoList to be
                // non-null.
                for (SDCardRecFileInfo newRecFileinfo : mLatestRecInfoList) {
                    int newFileID = -1;
                    int newLocalRecType = -1;
                    long newRecTypeEndTime = -1;

                    if (mIsNewDevice) {
                        newFileID = newRecFileinfo.getRecordVideoInfo().getRecSegment().getnSegmentID();
                        newLocalRecType = newRecFileinfo.getRecordVideoInfo().getRecSegment().getnType();


                        newRecTypeEndTime = newRecFileinfo.getRecordVideoInfo().getRecSegment().getNvtEndTime() != null ? newRecFileinfo.getRecordVideoInfo().getRecSegment().getNvtEndTime().getlTime() : -1;
                    } else {
                        newFileID = newRecFileinfo.getRecordVideoInfo().getnFileID();
                    }

                    // Entries whose ID is -1 are never matched and keep their default download
                    // state.
                    if (newFileID != -1) {
                        if (mAllRecInfoList.size() > 0) {
                            for (SDCardRecFileInfo oldRecFileinfo : mAllRecInfoList) {
                                int oldFileID = -1;
                                int oldLocalRecType = -1;
                                long oldRecTypeEndTime = -1;

                                if (mIsNewDevice) {
                                    oldFileID = oldRecFileinfo.getRecordVideoInfo().getRecSegment().getnSegmentID();
                                    oldLocalRecType = oldRecFileinfo.getRecordVideoInfo().getRecSegment().getnType();
                                    oldRecTypeEndTime = oldRecFileinfo.getRecordVideoInfo().getRecSegment().getNvtEndTime() != null ? oldRecFileinfo.getRecordVideoInfo().getRecSegment().getNvtEndTime().getlTime() : -1;
                                } else {
                                    oldFileID = oldRecFileinfo.getRecordVideoInfo().getnFileID();
                                }

                                if (oldFileID != -1) {
                                    // For new devices a match needs the same segment ID, type and
                                    // raw end time. For old devices type and end time stay -1 on
                                    // both sides, so the file ID alone decides.
                                    if (oldFileID == newFileID && (oldLocalRecType == newLocalRecType && oldRecTypeEndTime == newRecTypeEndTime)) {
                                        int oldDownloadStatus = oldRecFileinfo.getDownloadStatus();
                                        int oldDownloadProgress = oldRecFileinfo.getDownloadProgress();

                                        LogUtil.d("ReplaySDCardFragment", "fileID = " + newFileID + "copy info: \noldDownloadStatus = " + oldDownloadStatus + "\noldDownloadProgress = " + oldDownloadProgress);

                                        newRecFileinfo.setDownloadStatus(oldDownloadStatus);
                                        newRecFileinfo.setDownloadProgress(oldDownloadProgress);
                                        // Removing from the list being iterated is only possible
                                        // because the loop breaks right after. Continuing would
                                        // throw ConcurrentModificationException. The removal also
                                        // keeps one old entry from feeding two new ones.
                                        mAllRecInfoList.remove(oldRecFileinfo);
                                        LogUtil.i("ReplaySDCardFragment", "remove size = " + mAllRecInfoList.size());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Old entries with no match in the new results are dropped, not kept.
                if (mAllRecInfoList.size() > 0) {
                    mAllRecInfoList.clear();
                }
            } else {
                LogUtil.d("ReplaySDCardFragment", "mAllRecInfoList is empty");
            }


            // After the merge, mAllRecInfoList holds exactly the latest results, newest first, and
            // the latest list is emptied for the next search.
            mAllRecInfoList.addAll(mLatestRecInfoList);
            sortList(mAllRecInfoList);
            mLatestRecInfoList.clear();
        } else {
            // An empty search result leaves the old list untouched and resets through initList
            // instead.
            initList();
        }
    }

    private String getRecDownloadTitle(long startTime, long endTime) {
        String startTimeTitle = DatetimeUtils.timestampToDate("HH:mm", startTime);
        String endTimeTitle = DatetimeUtils.timestampToDate("HH:mm", endTime);
        return startTimeTitle + "-" + endTimeTitle;
    }

    private void sortList(List<SDCardRecFileInfo> fileInfoList) {
        if (fileInfoList != null && fileInfoList.size() > 0) {
            // New devices sort by raw start time, descending. Old devices sort by file timestamp,
            // descending. A null element compares equal to anything.
            Collections.sort(fileInfoList, new Comparator<SDCardRecFileInfo>() {
                @Override
                public int compare(SDCardRecFileInfo o1, SDCardRecFileInfo o2) {
                    if (o1 != null && o2 != null) {
                        if (mIsNewDevice) {
                            // Returning 1 when o1 starts earlier puts later segments first.
                            if (o1.getRecordVideoInfo().getRecSegment().getNvtStartTime().getlTime() < o2.getRecordVideoInfo().getRecSegment().getNvtStartTime().getlTime()) {
                                return 1; // 交换
                            } else if (o1.getRecordVideoInfo().getRecSegment().getNvtStartTime().getlTime() == o2.getRecordVideoInfo().getRecSegment().getNvtStartTime().getlTime()) {
                                // same start time: segments of type 4 or 1 are placed after the others
                                if ((o1.getRecordVideoInfo().getRecSegment().getnType() == 4 && o2.getRecordVideoInfo().getRecSegment().getnType() == 4) || (o1.getRecordVideoInfo().getRecSegment().getnType() == 1 && o2.getRecordVideoInfo().getRecSegment().getnType() == 1)) {
                                    return 0;
                                } else if (o1.getRecordVideoInfo().getRecSegment().getnType() == 4 || o1.getRecordVideoInfo().getRecSegment().getnType() == 1) {
                                    return 1;
                                } else if (o2.getRecordVideoInfo().getRecSegment().getnType() == 4 || o2.getRecordVideoInfo().getRecSegment().getnType() == 1) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            }

                            return -1;
                        } else {
                            if (o1.getRecordVideoInfo().getFileTimestamp() > o2.getRecordVideoInfo().getFileTimestamp()) {
                                return -1;
                            } else if (o1.getRecordVideoInfo().getFileTimestamp() < o2.getRecordVideoInfo().getFileTimestamp()) {
                                return 1;
                            }
                        }
                    }

                    return 0;
                }
            });
        }
    }

    private void showOrHideBottomOperationBar(int firstVisibleItem) {
        LogUtil.d("ReplaySDCardFragment", "showOrHideBottomOperationBar mFirstVisibleItem = " + mFirstVisibleItem + "\nfirstVisibleItem = " + firstVisibleItem);

        // Only stores the index. Nothing else is done with it here.
        mFirstVisibleItem = firstVisibleItem;
    }

    private void getLatestRecFile(boolean isPlayNow) {
        LogUtil.d("ReplaySDCardFragment", "getLatestRecFile isPlayNow = " + isPlayNow);

        // mPeriodRecInfoList must be non-null here. Every entry is reset to status 0 first, so
        // only the chosen one is marked afterwards.
        if (!mPeriodRecInfoList.isEmpty()) {
            showWithRecFileLayout();

            for (SDCardRecFileInfo info : mPeriodRecInfoList) {
                info.setPlayStatus(0);
            }

            SDCardRecFileInfo recentSDCardRecFileInfo = mPeriodRecInfoList.get(0);

            if (recentSDCardRecFileInfo != null) {
                // Plays the first entry immediately unless playback is not requested or the 4G
                // restriction applies. Otherwise the entry is marked with status 2 and made
                // current without playing.
                if (isPlayNow && !isReplayRestrict4G()) {
                    LogUtil.d("ReplaySDCardFragment", "startReplay 04");
                    startReplay(0, recentSDCardRecFileInfo, mIsNewDevice ? recentSDCardRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime() : null);
                } else {
                    recentSDCardRecFileInfo.setPlayStatus(2);
                    setCurrentRePlayInfo(0, recentSDCardRecFileInfo);
                }
            }
        } else {
            LogUtil.e("ReplaySDCardFragment", "getLatestRecFile no rec file");
            showNoRecFileLayout(-2);
        }
        // The ruler and event views refresh whether or not files were found.
        refreshTimerRulerAndEventGroupView();
    }

    /**
     * Re-marks the play status on a freshly loaded record list so the current selection survives a
     * reload. If nothing is selected yet, or the selected record is gone, the first entry gets
     * status 2 and becomes current. An empty or null list shows the "no record" layout instead.
     */
    private void refreshRecData() {
        LogUtil.d("ReplaySDCardFragment", "refreshRecData");
        if (null != mPeriodRecInfoList && mPeriodRecInfoList.size() > 0) {
            // 有录像模式
            showWithRecFileLayout();
            if (null == mSdCardRecFileInfo) {
                // 默认为第一条,播放器中为第一条
                for (int i = 0; i < mPeriodRecInfoList.size(); i++) {
                    mPeriodRecInfoList.get(i).setPlayStatus(0);
                }
                SDCardRecFileInfo firstRecFileInfo = mPeriodRecInfoList.get(0);
                firstRecFileInfo.setPlayStatus(2);
                setCurrentRePlayInfo(0, firstRecFileInfo);
            } else {
                // 生成当前 ID
                int currentRecID;
                int currentRecType;
                long currentRecEndTime;
                if (mIsNewDevice) {
                    currentRecID = mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnSegmentID();
                    currentRecType = mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnType();
                    if (mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtEndTime() != null) {
                        currentRecEndTime = mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtEndTime().getlTime();
                    } else {
                        // A missing end time becomes -1 so that two segments that both lack an end
                        // time still compare equal.
                        currentRecEndTime = -1L;
                    }
                } else {
                    currentRecID = mSdCardRecFileInfo.getRecordVideoInfo().getnFileID();
                    currentRecType = -1;
                    currentRecEndTime = -1L;
                }
                int currentPlayStatus = mSdCardRecFileInfo.getPlayStatus();
                boolean isExist = false;
                // This value is only passed on when a match is found. Otherwise position 0 is
                // used.
                int recListFoundPos = mRecListPosition;
                for (int i = 0; i < mPeriodRecInfoList.size(); i++) {
                    SDCardRecFileInfo baseRecFileInfo = mPeriodRecInfoList.get(i);
                    // Null entries are skipped and keep whatever play status they had.
                    if (null != baseRecFileInfo) {
                        int recID;
                        int recType;
                        long recEndTime;
                        if (mIsNewDevice) {
                            recID = baseRecFileInfo.getRecordVideoInfo().getRecSegment().getnSegmentID();
                            recType = baseRecFileInfo.getRecordVideoInfo().getRecSegment().getnType();
                            if (baseRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtEndTime() != null) {
                                recEndTime = baseRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtEndTime().getlTime();
                            } else {
                                recEndTime = -1L;
                            }
                        } else {
                            recID = baseRecFileInfo.getRecordVideoInfo().getnFileID();
                            recType = -1;
                            recEndTime = -1L;
                        }
                        LogUtil.d("ReplaySDCardFragment", "refreshRecData currentRecID = " + currentRecID + " recID = " + recID + ", currentRecType=" + currentRecType + " recType=" + recType + ", currentRecEndTime=" + currentRecEndTime + " recEndTime=" + recEndTime);
                        // An entry is only treated as a match when its ID is not -1, so entries
                        // without an ID never match, even when the current ID is also -1. On older
                        // devices the type and end time are both -1 on each side, so the file ID
                        // alone decides. If several entries match, each keeps the play status and
                        // the last one becomes current.
                        if (recID != -1 && currentRecID == recID && currentRecType == recType && currentRecEndTime == recEndTime) {
                            isExist = true;
                            // The matched entry keeps the current play status rather than being
                            // forced to 2.
                            baseRecFileInfo.setPlayStatus(currentPlayStatus);
                            recListFoundPos = i;
                        } else {
                            // Every entry that does not match is cleared to 0, so at most the
                            // matching entries carry a non-zero status.
                            baseRecFileInfo.setPlayStatus(0);
                        }
                    }
                }
                // AI tags are matched by record ID only, without type or end time. When mAiStatus
                // is 20, mAiDetectionRecInfoList must be non-null, because isEmpty is called
                // without a null check.
                if (mAiStatus == 20 && !mAiDetectionRecInfoList.isEmpty()) {
                    for (AiTagInfo aiDetectionRecInfo : mAiDetectionRecInfoList) {
                        int recID = aiDetectionRecInfo.getRecID();
                        LogUtil.d("ReplaySDCardFragment", "refreshRecData currentRecID = " + currentRecID + "\nrecID = " + recID);
                        if (recID != -1 && currentRecID == recID) {
                            aiDetectionRecInfo.setPlayStatus(currentPlayStatus);
                        } else {
                            aiDetectionRecInfo.setPlayStatus(0);
                        }
                    }
                }
                LogUtil.d("ReplaySDCardFragment", "refreshRecData isExist = " + isExist);
                if (isExist) {
                    setCurrentRePlayInfo(recListFoundPos, mPeriodRecInfoList.get(recListFoundPos));
                } else {
                    SDCardRecFileInfo firstRecFileInfo = mPeriodRecInfoList.get(0);
                    firstRecFileInfo.setPlayStatus(2);
                    setCurrentRePlayInfo(0, firstRecFileInfo);
                }
            }
        } else {
            // -2 selects the "no record" tips and hides the refresh action.
            showNoRecFileLayout(-2);
        }

        // This runs on every path, including the empty one, so the ruler and lists are redrawn
        // from the current data.
        refreshTimerRulerAndEventGroupView();
    }

    private void refreshTimerRulerAndEventGroupView() {
        LogUtil.i("ReplaySDCardFragment", "refreshTimerRulerAndEventGroupView notify");
        initRecTimeRulersView();
        notifyAdapter();
    }

    private void notifyAdapter() {
        if (null != mReplaySDCardAdapter) {
            mReplaySDCardAdapter.setNotifyEnable(true);
            mReplaySDCardAdapter.notifyDataSetChanged();
        }
        // The AI tag adapter is only refreshed when the global AI alert flag is set.
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            if (null != mReplayAiTagAdapter) {
                mReplayAiTagAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides every other state layout and shows only the private-mode pair. The SD card tab stays
     * usable in this state.
     */
    private void showPrivateModeLayout() {
        binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.GONE);
        binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.GONE);

        binding.clNoSdCardBottomLayout.setVisibility(View.GONE);
        binding.clWithCardBottomLayout.setVisibility(View.GONE);

        binding.cvRecOperationBarLayout.setVisibility(View.GONE);

        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);

        binding.clDeviceOfflinePlayerLayout.setVisibility(View.GONE);
        binding.clDeviceOfflineBottomLayout.setVisibility(View.GONE);

        binding.clPrivateModePlayerLayout.setVisibility(View.VISIBLE);
        binding.clPrivateModeBottomLayout.setVisibility(View.VISIBLE);
        binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);

        //私密模式取消SD卡Tab禁用
        binding.ivSdCardTab.setEnabled(true);
        binding.tvSdCardTab.setEnabled(true);
    }

    private void showNormalModeLayoutAndSearchRecData() {
        showWithSDCardLayout();
        showWithRecFileLayout();

        startGetCurrentSelectedDayRecFile(mDate, mStartPeriod, mEndPeriod);
    }

    /**
     * The offline tips depend on whether the device has cloud replay. The SD card tab stays
     * enabled, as in private mode.
     */
    private void showDeviceOfflineLayout() {
        binding.llDeviceOfflineOnlyCardReplayTipsLayout.setVisibility(mIsOnlySupportSDCardReplay ? View.VISIBLE : View.GONE);
        binding.llDeviceOfflineSupportCloudReplayTipsLayout.setVisibility(mIsOnlySupportSDCardReplay ? View.GONE : View.VISIBLE);

        binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.GONE);
        binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.GONE);

        binding.clNoSdCardBottomLayout.setVisibility(View.GONE);
        binding.clWithCardBottomLayout.setVisibility(View.GONE);

        binding.cvRecOperationBarLayout.setVisibility(View.GONE);

        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);

        binding.clDeviceOfflinePlayerLayout.setVisibility(View.VISIBLE);
        binding.clDeviceOfflineBottomLayout.setVisibility(View.VISIBLE);
        binding.clPrivateModePlayerLayout.setVisibility(View.GONE);
        binding.clPrivateModeBottomLayout.setVisibility(View.GONE);
        binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);

        binding.ivSdCardTab.setEnabled(true);
        binding.tvSdCardTab.setEnabled(true);
    }

    private void showWithSDCardLayout() {
        binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.GONE);
        binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.GONE);

        binding.clNoSdCardBottomLayout.setVisibility(View.GONE);
        binding.clWithCardBottomLayout.setVisibility(View.VISIBLE);

        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);

        binding.clDeviceOfflinePlayerLayout.setVisibility(View.GONE);
        binding.clDeviceOfflineBottomLayout.setVisibility(View.GONE);
        binding.clPrivateModePlayerLayout.setVisibility(View.GONE);
        binding.clPrivateModeBottomLayout.setVisibility(View.GONE);
        binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);

        //有SD卡
        binding.ivSdCardTab.setEnabled(true);
        binding.tvSdCardTab.setEnabled(true);
    }

    /**
     * The SD card tab is disabled only for devices that replay from the card alone, since they
     * have no other source to switch to. The private-mode and connect-timeout layouts are left as
     * they are.
     */
    private void showNoSDCardLayout() {
        if (mIsOnlySupportSDCardReplay) {
            // 设备只支持本地回放
            binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.GONE);
            binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.VISIBLE);

            binding.llNoSdCardSupportCloudBottomLayout.setVisibility(View.GONE);
            binding.llNoCardOnlyCardReplayBottomLayout.setVisibility(View.VISIBLE);

            //无SD卡
            binding.ivSdCardTab.setEnabled(false);
            binding.tvSdCardTab.setEnabled(false);
        } else {
            // 设备支持云回放
            binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.VISIBLE);
            binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.GONE);

            binding.llNoSdCardSupportCloudBottomLayout.setVisibility(View.VISIBLE);
            binding.llNoCardOnlyCardReplayBottomLayout.setVisibility(View.GONE);

            binding.ivSdCardTab.setEnabled(true);
            binding.tvSdCardTab.setEnabled(true);
        }

        binding.clNoSdCardBottomLayout.setVisibility(View.VISIBLE);
        binding.clWithCardBottomLayout.setVisibility(View.GONE);

        binding.cvRecOperationBarLayout.setVisibility(View.GONE);

        binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);

        binding.clDeviceOfflinePlayerLayout.setVisibility(View.GONE);
        binding.clDeviceOfflineBottomLayout.setVisibility(View.GONE);
    }

    /**
     * The time ruler and the event group list are mutually exclusive. mIsTimeRulerMode decides
     * which one is shown.
     */
    private void showWithRecFileLayout() {
        hideLayoutBeforeShowWithRecFile();
        if (mIsTimeRulerMode) {
            binding.llTimeRulerViewModeLayout.setVisibility(View.VISIBLE);
            binding.clEventGroupModeLayout.setVisibility(View.GONE);
        } else {
            binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
            binding.clEventGroupModeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only views that are currently VISIBLE are changed, so INVISIBLE views stay as they are. The
     * with-card bottom layout is not touched here.
     */
    private void hideLayoutBeforeShowWithRecFile() {
        if (binding.clNoSdCardSupportCloudPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.GONE);
        }

        if (binding.clNoSdCardOnlyCardReplayPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.GONE);
        }

        if (binding.clNoRecFilePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNoRecFilePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clNoRecFileBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clNoRecFileBottomLayout.setVisibility(View.GONE);
        }


        if (binding.clDeviceOfflinePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clDeviceOfflinePlayerLayout.setVisibility(View.GONE);
        }

        if (binding.clDeviceOfflineBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clDeviceOfflineBottomLayout.setVisibility(View.GONE);
        }
        if (binding.clPrivateModePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clPrivateModePlayerLayout.setVisibility(View.GONE);
        }
        if (binding.clPrivateModeBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clPrivateModeBottomLayout.setVisibility(View.GONE);
        }
        if (binding.clConnectTimeoutPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Any recState other than -2 shows the "no searched file" text together with a refresh action.
     * The bottom area switches to the AI variant only when mAiStatus is 20 and an AI filter tag is
     * set.
     */
    private void showNoRecFileLayout(int recState) {
        binding.clWithCardBottomLayout.setVisibility(View.VISIBLE);
        binding.clNoRecFilePlayerLayout.setVisibility(View.VISIBLE);
        binding.clNoRecFileBottomLayout.setVisibility(View.VISIBLE);
        if (mAiStatus == 20 && mAiFilterTag != 0) {
            binding.llNoRecFileBottomAllTypeLayout.setVisibility(View.GONE);
            binding.llNoRecFileBottomAiTypeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.llNoRecFileBottomAllTypeLayout.setVisibility(View.VISIBLE);
            binding.llNoRecFileBottomAiTypeLayout.setVisibility(View.GONE);
        }
        // This runs after the no-record views are made visible and hides the two mode layouts and
        // the operation bar, so no record list shows alongside the empty state.
        hideLayoutBeforeShowNoRecFile();
        if (recState == -2) {
            binding.tvNoRecFileTips.setText(getResources().getString(R.string.replay_no_rec_file_tips));
            binding.tvRefreshRecFile.setVisibility(View.GONE);
            binding.tvPlayerNoRecFileTips.setText(getResources().getString(R.string.replay_no_rec_file_tips));
        } else {
            binding.tvNoRecFileTips.setText(getResources().getString(R.string.replay_no_searched_rec_file_tips));
            binding.tvRefreshRecFile.setVisibility(View.VISIBLE);
            binding.tvPlayerNoRecFileTips.setText(getResources().getString(R.string.replay_no_searched_rec_file_tips));
        }
    }

    private void hideLayoutBeforeShowNoRecFile() {
         if (binding.clNoSdCardSupportCloudPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNoSdCardSupportCloudPlayerLayout.setVisibility(View.GONE);
        }

        if (binding.clNoSdCardOnlyCardReplayPlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clNoSdCardOnlyCardReplayPlayerLayout.setVisibility(View.GONE);
        }

        if (binding.clNoSdCardBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clNoSdCardBottomLayout.setVisibility(View.GONE);
        }
        if (binding.clDeviceOfflinePlayerLayout.getVisibility() == View.VISIBLE) {
            binding.clDeviceOfflinePlayerLayout.setVisibility(View.GONE);
        }

        if (binding.clDeviceOfflineBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clDeviceOfflineBottomLayout.setVisibility(View.GONE);
        }

        if (binding.llTimeRulerViewModeLayout.getVisibility() == View.VISIBLE) {
            binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
        }

        if (binding.clEventGroupModeLayout.getVisibility() == View.VISIBLE) {
            binding.clEventGroupModeLayout.setVisibility(View.GONE);
        }
        if (binding.cvRecOperationBarLayout.getVisibility() == View.VISIBLE) {
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        }
    }

    private void showTimeRulerDownloadProgressLayout() {
        // The guard stops the slide-in animation from replaying when the panel is already shown.
        if (binding.clDownloadProgressLayout.getVisibility() != View.VISIBLE) {
            binding.clDownloadProgressLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            binding.clDownloadProgressLayout.setVisibility(View.VISIBLE);

        }
    }

    private void hideTimeRulerRecDownloadProgressLayout() {
        // The slide-out animation only plays when the panel is actually visible.
        if (binding.clDownloadProgressLayout.getVisibility() == View.VISIBLE) {
            binding.clDownloadProgressLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.clDownloadProgressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each new thread gets the next value of the counter, starting at 1, so no two threads share
     * an ID. A thread that is already running is not stopped here.
     */
    private void startUpdateDownloadProgress() {
        LogUtil.d("ReplaySDCardFragment", "startUpdateDownloadProgress");
        mUpdateDownloadProgressThreadID++;
        mUpdateDownloadProgressThread = new UpdateDownloadProgressThread(mUpdateDownloadProgressThreadID, this);
        mUpdateDownloadProgressThread.start();
    }

    private void stopUpdateDownloadProgress() {
        // The counter is bumped even when no thread exists, so the next thread started still gets
        // a fresh ID. The reference is cleared after interrupt, so calling this again does nothing
        // to the old thread.
        mUpdateDownloadProgressThreadID++;
        if(null != mUpdateDownloadProgressThread){
            mUpdateDownloadProgressThread.interrupt();
            mUpdateDownloadProgressThread = null;
        }
    }

    /**
     * Tail window in ms. A ruler drop this close to a record's end plays the next file instead.
     */
    private final int MIN_REC_DURATION = 2000;

    /**
     * Length in ms below which a record picked from the ruler is passed over for a neighbour.
     */
    private final int MIN_REC_DURATION2 = 3000;

    private void refreshDownloadBtn(int targetRecPosition) {
        if (targetRecPosition >= 0 && targetRecPosition < mPeriodRecInfoList.size()) {
            SDCardRecFileInfo currentRecInfo = mPeriodRecInfoList.get(targetRecPosition);
            if (currentRecInfo != null) {
                int downloadStatus = currentRecInfo.getDownloadStatus();
                LogUtil.d(TAG, "refreshDownloadBtn downloadStatus = " + downloadStatus);
                // Statuses 0, -2 and 3 count as a download in progress and show the cancel
                // buttons. Any other status shows the download buttons. An out-of-range position
                // changes nothing.
                switch (downloadStatus) {
                    case 0:
                    case -2:
                    case 3:
                        binding.tvDownload.setVisibility(View.GONE);
                        binding.tvCancelDownload.setVisibility(View.VISIBLE);
                        binding.ivDownloadHorizontal.setVisibility(View.GONE);
                        binding.ivCancelDownloadHorizontal.setVisibility(View.VISIBLE);
                        break;
                    default:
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

    // type 1: add a download, type 2: cancel a download
    private synchronized void updateRecFileDownloadProgress(int type, SDCardRecDownloadInfo currentDownloadInfo) {
        // Totals are rebuilt from mPeriodRecInfoList on every call. Any type other than 1 or 2
        // only copies status and progress back into the queue.
        int downloadTotalCount = mRecDownloadList.size();
        LogUtil.d(TAG, "updateRecFileDownloadProgress type = " + type + ", downloadTotalCount = " + downloadTotalCount);
        List<Integer> updateRecFileDownloadPositionList = new ArrayList<>();
        int downloadFinishCount;
        int currentProgress;
        if (downloadTotalCount > 0) {
            int targetRecID;
            int targetRecType;
            long targetRecEndTime;
            if (currentDownloadInfo != null) {
                if (mIsNewDevice) {
                    targetRecID = currentDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getnSegmentID();
                    targetRecType = currentDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getnType();
                    if (currentDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getNvtEndTime() != null) {
                        targetRecEndTime = currentDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getNvtEndTime().getlTime();
                    } else {
                        targetRecEndTime = -1;
                    }
                } else {
                    targetRecID = currentDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getnFileID();
                    targetRecType = -1;
                    targetRecEndTime = -1;
                }
            } else {
                targetRecID = -1;
                targetRecType = -1;
                targetRecEndTime = -1;
            }
            boolean isContainsDownloadTargetRecFile = false;
            downloadFinishCount = 0;
            currentProgress = 0;
            // Walks backwards so that remove(k) on a cancel does not shift entries not yet
            // visited. Each entry's old position is recorded before the match test, so a cancelled
            // row is still redrawn.
            for (int k = mRecDownloadList.size() - 1; k >= 0; k--) {
                SDCardRecDownloadInfo recDownloadInfo = mRecDownloadList.get(k);
                int oldPosition = recDownloadInfo.getPosition();
                updateRecFileDownloadPositionList.add(oldPosition);
                if (type == TYPE_ADD || type == TYPE_CANCEL) {
                    int nRecID;
                    int nRecType;
                    long recEndTime;
                    if (mIsNewDevice) {
                        nRecID = recDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getnSegmentID();
                        nRecType = recDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getnType();
                        if (recDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getNvtEndTime() != null) {
                            recEndTime = recDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getNvtEndTime().getlTime();
                        } else {
                            recEndTime = -1;
                        }
                    } else {
                        nRecID = recDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getnFileID();
                        nRecType = -1;
                        recEndTime = -1;
                    }
                    LogUtil.d(TAG,
                            "recID = " + nRecID +
                                    ", targetRecID = " + targetRecID +
                                    "recType = " + nRecType +
                                    ", targetRecType = " + targetRecType +
                                    "recEndTime = " + recEndTime +
                                    ", targetRecEndTime = " + targetRecEndTime
                    );
                    // New devices match on segment ID, segment type and end time. Old devices
                    // match on file ID alone, because type and end time are -1 on both sides. The
                    // nRecID != -1 test keeps a null target, whose ID is -1, from matching
                    // anything.
                    if (nRecID != -1 && nRecID == targetRecID && nRecType == targetRecType && recEndTime == targetRecEndTime) {
                        if (type == TYPE_ADD) {
                            isContainsDownloadTargetRecFile = true;
                        }
                        if (type == TYPE_CANCEL) {
                            mRecDownloadList.remove(k);
                            continue;
                        }
                    }
                }
                if (oldPosition >= 0 && oldPosition < mPeriodRecInfoList.size()) {
                    SDCardRecFileInfo currentRecInfo = mPeriodRecInfoList.get(oldPosition);
                    if (currentRecInfo != null) {
                        int updateDownloadStatus = currentRecInfo.getDownloadStatus();
                        int updateDownloadProgress = currentRecInfo.getDownloadProgress();
                        LogUtil.d(TAG, "updateDownloadStatus = " + updateDownloadStatus + ", updateDownloadProgress = " + updateDownloadProgress);
                        recDownloadInfo.getSdCardRecFileInfo().setDownloadStatus(updateDownloadStatus);
                        recDownloadInfo.getSdCardRecFileInfo().setDownloadProgress(updateDownloadProgress);
                        // Progress is the sum of each file's own percentage. With files at 100, 40
                        // and 0 it is 140 out of an mMaxProgress of 300. Progress and finish count
                        // are summed before a new download is appended below, so the new file
                        // joins them only on the next call.
                        currentProgress += updateDownloadProgress;
                        if (updateDownloadStatus == 1) {
                            downloadFinishCount++;
                        }
                    }
                }
            }
            // For type 1, currentDownloadInfo must be non-null here and in the empty-list branch.
            // A file that is already queued is not added a second time.
            if (type == TYPE_ADD && !isContainsDownloadTargetRecFile) {
                mRecDownloadList.add(currentDownloadInfo);
                updateRecFileDownloadPositionList.add(currentDownloadInfo.getPosition());
                downloadTotalCount = mRecDownloadList.size();
            }
            if (type == TYPE_CANCEL) {
                downloadTotalCount = mRecDownloadList.size();
            }
            refreshRecDownloadUpdateList(true, updateRecFileDownloadPositionList);
        } else {
            // With an empty queue only an add does anything. A cancel or any other type leaves all
            // counts at zero, and the view treats zero as finished.
            if (type == TYPE_ADD) {
                LogUtil.d(TAG, "add download progress = " + currentDownloadInfo.getSdCardRecFileInfo().getDownloadProgress());
                mRecDownloadList.add(currentDownloadInfo);
                downloadTotalCount = mRecDownloadList.size();
                updateRecFileDownloadPositionList.add(currentDownloadInfo.getPosition());
                refreshRecDownloadUpdateList(true, updateRecFileDownloadPositionList);
            }
            downloadFinishCount = 0;
            currentProgress = 0;
        }
        updateRecFileDownloadPositionList.clear();

        mDownloadTotalCount = downloadTotalCount;
        mDownloadFinishCount = downloadFinishCount;
        // Each queued file is worth 100 units, so three files give 300.
        mMaxProgress = downloadTotalCount * 100;
        mCurrentProgress = currentProgress;

        if (downloadTotalCount > 0) {
            // Adds append at the end, so index 0 is the earliest-queued file still waiting.
            mCurrentFirstDownloadRecName = mRecDownloadList.get(0).getSdCardRecFileInfo().getDownloadTitle();
        }

        // No view is touched here. Message 10169 passes the new totals on to mBaseFragmentHandler.
        mBaseFragmentHandler.sendEmptyMessage(10169);
    }

    // 刷新更新列表
    private synchronized void refreshRecDownloadUpdateList(boolean isDownloadVideo,
                                                           List<Integer> updatePositionList) {
        if (mRecDownloadUpdateList == null) {
            mRecDownloadUpdateList = new ArrayList<>();
        }

        // A download update replaces the whole redraw list. Otherwise new positions are merged in,
        // skipping ones already present, so each row appears at most once.
        if (isDownloadVideo) {
            if (mRecDownloadUpdateList.size() > 0) {
                mRecDownloadUpdateList.clear();
            }
            mRecDownloadUpdateList.addAll(updatePositionList);
        } else {
            if (mRecDownloadUpdateList.size() > 0) {
                for (Integer pos : updatePositionList) {
                    boolean isExist = false;
                    for (Integer targetPos : mRecDownloadUpdateList) {
                        if (pos.intValue() == targetPos.intValue()) {
                            isExist = true;
                            break;
                        }
                    }

                    if (!isExist) {
                        mRecDownloadUpdateList.add(pos);
                    }
                }
            } else {
                mRecDownloadUpdateList.addAll(updatePositionList);
            }
        }
    }

    private void updateRecFileDownloadProgressView() {
        LogUtil.d(TAG, "updateRecFileDownloadProgressView " +
                "\nmTotalDownloadCount = " + mDownloadTotalCount +
                "\nmFinishDownloadCount = " + mDownloadFinishCount + "\nmMaxProgress = " + mMaxProgress +
                "\nmCurrentProgress = " + mCurrentProgress);
        if (!mIsTimeRulerMode) {
            // The adapter is notified only while the list is idle. During a scroll,
            // mIsNeedRefreshEventList records that a refresh is still owed.
            if (mCurrentScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                mIsNeedRefreshEventList = false;
                LogUtil.e(TAG, "notifyAdapterInEventGroup");
                mReplaySDCardAdapter.setNotifyEnable(true);
                mReplaySDCardAdapter.setUpdateList(mRecDownloadUpdateList);
                mReplaySDCardAdapter.setOnlyRefreshDownloadStatus(true);
                mReplaySDCardAdapter.notifyDataSetChanged();
                mReplaySDCardAdapter.setOnlyRefreshDownloadStatus(false);
            } else {
                mIsNeedRefreshEventList = true;
            }
        }

        // The batch is finished when nothing is queued or when every queued file reports status 1.
        // A zero total, for example after every download was cancelled, hides the bar without the
        // success toast or dialog.
        if (mDownloadTotalCount == 0 || mDownloadFinishCount >= mDownloadTotalCount) {
            if (mIsNewDevice) {
                if (mDownloadTotalCount > 0) {
                    binding.seekbarDownloadProgress.setProgress(100);
                    binding.tvDownloadPercent.setText("100%");
                }

                if (binding.clDownloadProgressLayout.getVisibility() == View.VISIBLE) {
                    binding.clDownloadProgressLayout.setAnimation(AnimationUtils.loadAnimation(mActivity,
                            R.anim.slide_bottom_out));
                    binding.clDownloadProgressLayout.setVisibility(View.GONE);
                }
            }
            // The queue is emptied here, so the next add takes the empty-queue path and starts a
            // new batch.
            mRecDownloadList.clear();
            stopUpdateDownloadProgress();
            int targetBtnPosition = getRefreshDownloadBtnPosition();
            refreshDownloadBtn(targetBtnPosition);
            if (mDownloadTotalCount > 0) {
                mActivity.showToast(mActivity.getResources().getString(R.string.replay_rec_download_successful_tips), Toast.LENGTH_SHORT);
                showScreenshotDialog(mCurrentDownloadFinishPathList, mCurrentDownloadFinishTitle, true, null);
            }
            if (!mIsTimeRulerMode) {
                notifyAdapter();
            }
        } else {
            // Only new devices show the progress bar. It slides in only in the portrait time-ruler
            // layout, but its text and value are updated in every layout.
            if (mIsNewDevice) {
                //如果判断是新设备
                if (mIsPortrait && mIsTimeRulerMode) {
                    if (binding.clDownloadProgressLayout.getVisibility() != View.VISIBLE) {
                        binding.clDownloadProgressLayout.setAnimation(AnimationUtils.loadAnimation(mActivity,
                                R.anim.slide_bottom_in));
                        binding.clDownloadProgressLayout.setVisibility(View.VISIBLE);
                    }
                }
                binding.tvDownloadRecTime.setText(mCurrentFirstDownloadRecName);
                String progress = mCurrentProgress + "%";
                binding.seekbarDownloadProgress.setProgress(mCurrentProgress);
                binding.tvDownloadPercent.setText(progress);
            }
        }
    }

    // 获取定位当前回放的时间轴位置
    private long getCurSeekBarPositionTime() {
        return mCurrentReplayPositionTime;
    }

    private void setTimeRulerViewCurrentTime(long currentTime) {
        // Times outside the selected day are ignored, as is every time while no day is selected,
        // so the rulers never jump to another date.
        if (TextUtils.isEmpty(mCurrentSelectedDate)) {
            return;
        }

        String currentSelDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", currentTime);
        if (!mCurrentSelectedDate.equals(currentSelDate)) {
            return;
        }

        LogUtil.d(TAG, "setTimeRulerViewCurrentTime currentTime = " + currentTime);
        if (binding.timeRulerViewVertical != null) {
            binding.timeRulerViewVertical.setCurrentTimeMillis(currentTime);
        }

        if (binding.timeRulerViewHorizontal != null) {
            binding.timeRulerViewHorizontal.setCurrentTimeMillis(currentTime);
        }

        // The playhead may have moved into another record, and that record's download status
        // decides which button shows.
        if (mIsNewDevice && mIsContainsMiniatureRec && mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            //若录像正在下载则需要刷新下载按钮
            refreshDownloadBtn(getRefreshDownloadBtnPosition());
        }
    }

    private void setTimeRulerListener() {
        // One listener serves both rulers. The drag direction saved in onDragBar is what
        // onBarMoveFinish passes on, whichever ruler was dragged.
        OnBarMoveListener onBarMoveListener = new OnBarMoveListener() {
            boolean isLeftDrag = false;

            @Override
            public void onDragBar(boolean isLeftDrag, long currentTime) {
                LogUtil.d(TAG, "onDragBar isLeftDrag = " + isLeftDrag + ", currentTime = " + currentTime);
                this.isLeftDrag = isLeftDrag;
            }

            @Override
            public void onBarMoving(long currentTime) {
                LogUtil.d(TAG, "onBarMoving");
                lLastSaveAxisTime = 0;
                mIsTimeBarMoving = true;
            }

            @Override
            public void onBarMoveFinish(long currentTime) {
                LogUtil.d(TAG, "onBarMoveFinish currentTime = " + currentTime);
                if (mActivity == null) {
                    return;
                }

                // The moving flag is cleared here because onTimeRulerMoveFinish, which normally
                // clears it, is not reached.
                if (!mActivity.isReplaySDCardTabSelected()) {
                    LogUtil.e(TAG, "onBarMoveFinish: not selected SDCard replay, return.");
                    mIsTimeBarMoving = false;
                    return;
                }
                onTimeRulerMoveFinish(isLeftDrag, currentTime);
            }

            @Override
            public void onMoveExceedStartTime() {
                LogUtil.d(TAG, "onMoveExceedStartTime");
                if (mActivity == null) {
                    return;
                }

                if (!mActivity.isReplaySDCardTabSelected()) {
                    LogUtil.e(TAG, "onMoveExceedStartTime: not selected SDCard replay, return.");
                    mIsTimeBarMoving = false;
                    return;
                }
                playFirstOrLastVideo(true);
            }

            @Override
            public void onMoveExceedEndTime() {
                LogUtil.d(TAG, "onMoveExceedEndTime");
                if (mActivity == null) {
                    return;
                }

                if (!mActivity.isReplaySDCardTabSelected()) {
                    LogUtil.e(TAG, "onMoveExceedEndTime: not selected SDCard replay, return.");
                    mIsTimeBarMoving = false;
                    return;
                }
                playFirstOrLastVideo(false);
            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }
        };
        binding.timeRulerViewVertical.setOnBarMoveListener(onBarMoveListener);
        binding.timeRulerViewHorizontal.setOnBarMoveListener(onBarMoveListener);
    }

    // 拖拽时间轴结束后回放对应录像
    private void onTimeRulerMoveFinish(boolean isLeftMoving, long currentTime) {
        LogUtil.d(TAG, "onTimeRulerMoveFinish isLeftMoving = " + isLeftMoving + ", currentTime = " + currentTime);
        if (mActivity.isFinishing()) {
            return;
        }
        lSelectedAiTagTimestamp = 0;
        if (!mIsPortrait) {
            extendedShowPlayerOperationBar();
        }
        // mIsTimeBarMoving stays true for 1000 ms after the drop, so anything checking it still
        // sees a drag until then.
        mBaseFragmentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsTimeBarMoving = false;
            }
        }, 1000);

        boolean isRecordArea = false;
        int position = 0;
        NVTime startTime = null;
        NVTime playbackTime;
        long currentRecFileStartTime = -1;
        long currentRecFileEndTime = -1;
        SDCardRecFileInfo sdCardRecFileInfo = null;

        if (mSdCardRecFileInfo != null) {
            currentRecFileStartTime = mSdCardRecFileInfo.getStartTime();
            currentRecFileEndTime = mSdCardRecFileInfo.getEndTime();

            LogUtil.d(TAG, "onTimeRulerMoveFinish 1 currentTime = " + currentTime + ", " +
                    DatetimeUtils.timestampToDate(currentTime) +
                    "\ncurrentRecFileStartTime = " + currentRecFileStartTime +
                    ", " + DatetimeUtils.timestampToDate(currentRecFileStartTime) +
                    "\ncurrentRecFileEndTime = " + currentRecFileEndTime +
                    ", " + DatetimeUtils.timestampToDate(currentRecFileEndTime));
            // A drop inside the record now playing reuses that record and its list position
            // without searching the list.
            if (currentTime >= currentRecFileStartTime && currentTime < currentRecFileEndTime) {
                //判断是否是当前录像结束，若是则播放下一个
                if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    playbackTime = playbackTime(currentTime);
                } else {
                    playbackTime = new NVTime(currentTime, false);
                }
                // A drop within the last 2000 ms plays the next file instead. For example, an end
                // of 65000 and a drop at 63500 leave 1500 ms.
                long remainingTime = currentRecFileEndTime - currentTime;
                if (remainingTime > 0 && remainingTime <= MIN_REC_DURATION) {
                    LogUtil.d(TAG, "onTimeRulerMoveFinish playNextRecFile 00");
                    playNextRecFile(true);
                } else {
                    LogUtil.d(TAG, "startReplay 05");
                    startReplay(mRecListPosition, mSdCardRecFileInfo, playbackTime);
                }
                return;
            }
        }


        // The scan runs from the last index toward 0 and stops at the first record that starts
        // after the drop. It therefore relies on later records having lower indexes. A drop after
        // every record ends the scan with i = -1. An empty list leaves sdCardRecFileInfo null, and
        // the method returns below.
        int i = mPeriodRecInfoList.size() - 1;
        for (; i >= 0; i--) {
            sdCardRecFileInfo = mPeriodRecInfoList.get(i);
            long recFileStartTime = sdCardRecFileInfo.getStartTime();
            long recFileEndTime = sdCardRecFileInfo.getEndTime();
            Integer fileType = null;
            if (sdCardRecFileInfo.getRecordVideoInfo() != null && sdCardRecFileInfo.getRecordVideoInfo().getRecSegment() != null) {
                fileType = sdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnType();
            }
            LogUtil.d(TAG, "onTimeRulerMoveFinish 2 currentTime = " + currentTime + ", " + DatetimeUtils.timestampToDate(currentTime) +
                    "\nfileType = " + fileType +
                    "\nrecFileStartTime = " + recFileStartTime +
                    ", " + DatetimeUtils.timestampToDate(recFileStartTime) +
                    "\nrecFileEndTime = " + recFileEndTime +
                    ", " + DatetimeUtils.timestampToDate(recFileEndTime));
            if ((currentTime >= recFileStartTime) && (currentTime < recFileEndTime)) {
                isRecordArea = true;
                position = i;
                break;
            } else if (currentTime >= recFileStartTime) {
                position = i;
            } else {
                position = i;
                break;
            }
        }
        LogUtil.d(TAG, "onTimeRulerMoveFinish \n" +
                "isRecordArea = " + isRecordArea + "\n" +
                "isLeftMoving = " + isLeftMoving + "\ni = " + i);
        // In a gap, a left drag takes i + 1, the record that ends before the drop. Otherwise i
        // stays on the record that starts after the drop. An i of -1 becomes 0 either way.
        if (!isRecordArea) {
            if (isLeftMoving) {
                if (i < mPeriodRecInfoList.size() - 1) {
                    i = i + 1;
                }
            } else if (i <= 0) {
                i = 0;
            }
            LogUtil.d(TAG, "i = " + i + ", mPeriodRecInfoList.size() = " + mPeriodRecInfoList.size());
            if ((i >= 0) && (i < mPeriodRecInfoList.size())) {
                sdCardRecFileInfo = mPeriodRecInfoList.get(i);
                position = i;
            }
        }

        if (sdCardRecFileInfo == null) {
            return;
        }

        // A record shorter than 3000 ms is swapped for its neighbour in the drag direction, or for
        // the opposite neighbour at either end of the list. With a single record the neighbour
        // index is out of range, so the short record is kept.
        if (sdCardRecFileInfo.getEndTime() - sdCardRecFileInfo.getStartTime() < MIN_REC_DURATION2) {
            //时长小于一定范围，播放相邻录像
            if (isLeftMoving) {
                if (i < mPeriodRecInfoList.size() - 1) {
                    i = i + 1;
                } else {
                    i = i - 1;
                }
            } else {
                if (i > 0) {
                    i = i - 1;
                } else {
                    i = i + 1;
                }
            }

            if ((i >= 0) && (i < mPeriodRecInfoList.size())) {
                sdCardRecFileInfo = mPeriodRecInfoList.get(i);
                position = i;
            }
        }

        if (sdCardRecFileInfo == null) {
            return;
        }

        // Inside a record, playback starts at the drop time. In a gap it starts at the chosen
        // record's segment start, which needs getRecordVideoInfo() and its segment to be non-null.
        // currentTime moves there too, so the ruler follows.
        if (isRecordArea) {
            if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                playbackTime = playbackTime(currentTime);
            } else {
                playbackTime = new NVTime(currentTime, false);
            }
        } else {
            startTime = sdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime();
            playbackTime = startTime;
            currentTime = sdCardRecFileInfo.getStartTime();
        }
        LogUtil.d(TAG, "onTimeRulerMoveFinish position = " + position + ", curTimestamp = " + currentTime);

        // The same 2000 ms tail rule applies to the chosen record.
        long remainingTime = sdCardRecFileInfo.getEndTime() - currentTime;
        if (remainingTime > 0 && remainingTime <= MIN_REC_DURATION) {
            LogUtil.d(TAG, "onTimeRulerMoveFinish playNextRecFile 01");
            playNextRecFile(true);
        } else {
            resetSeekbarProgress();
            LogUtil.d(TAG, "startReplay 06");
            startReplay(position, sdCardRecFileInfo, playbackTime);
        }
        // The ruler is set even when the tail check hands playback to playNextRecFile.
        setTimeRulerViewCurrentTime(currentTime);
    }

    private void resetSeekbarProgress() {
        mCurrentReplayPositionTime = 0;
        binding.seekbarPlayer.setProgress(0);
        binding.tvSeekbarStartTime.setText("00:00");
    }

    private void setCurrentRePlayInfo(int position, SDCardRecFileInfo sdCardRecFileInfo) {
        lLastSaveAxisTime = 0;
        mRecListPosition = position;
        mSdCardRecFileInfo = sdCardRecFileInfo;
        refreshDownloadBtn(getRefreshDownloadBtnPosition());
        if (mIsTimeRulerMode) {
            refreshRecPlayStatus(mIsReplaying ? 1 : 2);
        }
        boolean isMiniatureRec = isMiniatureRec();
        // Switching files ends any recording still running.
        if (mIsRecording) {
            stopRecord(false);
        }
        binding.llRecording.setVisibility(isMiniatureRec ? View.GONE : View.VISIBLE);
        if (!mIsPortrait) {
            binding.pagRecordingFull.setVisibility(isMiniatureRec ? View.GONE : View.VISIBLE);
        }
        if (binding.llPlayerOperationBarRight.getVisibility() == View.VISIBLE) {
            int localStaticEffect = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
            int videoSplicing = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                    ? mDeviceInfo.getDevAbility().getVsPos() : 0;
            if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing)
                    || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(localStaticEffect)) {
                if (isMiniatureRec()) {
                    binding.ivPlaySpeed.setVisibility(binding.llSpeedCtrl.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                } else {
                    binding.ivPlaySpeed.setVisibility(View.GONE);
                    binding.llSpeedCtrl.setVisibility(View.GONE);
                }
            } else if ((mIsPortrait && (mBindStatus == 10 || GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus)))
                    && !mIsOnlySupportSDCardReplay || isMiniatureRec()) {
                binding.ivPlaySpeed.setVisibility(binding.llSpeedCtrl.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            } else {
                binding.ivPlaySpeed.setVisibility(View.GONE);
                binding.llSpeedCtrl.setVisibility(View.GONE);
            }
        }
        if (mSdCardRecFileInfo != null) {
            // The duration is divided by 1000 before it is formatted, so any remainder is dropped.
            String durationDate = getRecPositionDuration(mSdCardRecFileInfo.getDuration() / 1000);
            LogUtil.d("ReplaySDCardFragment", "setCurrentRePlayInfo duration = " + mSdCardRecFileInfo.getDuration() + "\n" + "durationDate: " + durationDate);
            binding.tvSeekbarEndTime.setText(durationDate);
        }
    }

    /**
     * A custom speed applies only to miniature recordings. Every other recording plays at 1.0.
     */
    private float getReplaySpeed() {
        float playSpeed;
        if (isMiniatureRec()) {
            playSpeed = mPlaySpeed;
        } else {
            playSpeed = 1.0F;
        }
        LogUtil.d("ReplaySDCardFragment", "getReplaySpeed replaySpeed = " + playSpeed);
        return playSpeed;
    }

    private void startReplay(int position, SDCardRecFileInfo sdCardRecFileInfo, NVTime startTime) {
        startReplay(position, sdCardRecFileInfo, startTime, false, null);
    }

    /**
     * @param isP2P true时用传入的P2P临时会话；false沿用现有MQ会话
     */
    private void startReplay(int position, SDCardRecFileInfo sdCardRecFileInfo, NVTime startTime, boolean isP2P) {
        startReplay(position, sdCardRecFileInfo, startTime, isP2P, null);
    }

    private void startReplay(int position, SDCardRecFileInfo sdCardRecFileInfo, NVTime startTime, boolean isP2P, LoginHandle p2pLoginHandle) {
        LogUtil.d("ReplaySDCardFragment", "startReplay isNewDevice = " + mIsNewDevice + ", position = " + position);
        TimeZone timeZone = mReplayTimeContext.getTimeZone();
        // The offset is taken for the current instant, not for the recording's date. Whole minutes
        // east of UTC, so UTC+8 gives 28,800,000 ms / 60,000 = 480.
        int timeZoneMin = timeZone.getOffset(System.currentTimeMillis()) / (1000 * 60);
        // Only a fresh MQ request on a new device with pver 5 or higher is diverted to active P2P.
        // The P2P callback comes back with isP2P true, and its fallback sets P2P status 2 first.
        if (!isP2P && mIsNewDevice && mDeviceInfo != null && mDeviceInfo.getPver() >= 5
                && MqttHelper.getInstance().isStartActiveP2P(mDeviceInfo.getnDevID())) {
            startActiveP2PReplay(position, sdCardRecFileInfo, startTime);
            return;
        }
        // The timestamp is taken only when beta mode, developer options and the playback-time
        // switch are all on.
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption
                && GlobalConfiguration.sIsOpenSearchPlaybackTime) {
            GlobalDefines.sStartFilePlaybackTimestamp = System.currentTimeMillis();
        }
        setCurrentRePlayInfo(position, sdCardRecFileInfo);
        LoginHandle usedLoginHandle = isP2P ? p2pLoginHandle : mLoginHandle;
        // A P2P session is refused unless it has a nonzero sid and a key of at least 32 bytes.
        // setCurrentRePlayInfo has already run by now, so the UI shows the new position even when
        // the session is refused.
        if (isP2P && (usedLoginHandle == null || usedLoginHandle.getSid() == 0
                || usedLoginHandle.getsKey() == null || usedLoginHandle.getsKey().length < 32)) {
            LogUtil.e("ReplaySDCardFragment", "startReplay: reject invalid P2P session, position=" + position
                    + ", did=" + mDeviceInfo.getnDevID());
            return;
        }
        ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     " + (isP2P ? "当前为P2P" : "当前为MQ"));
        if (mHSMediaPlayer != null && usedLoginHandle != null && mSdCardRecFileInfo != null) {
            binding.clConnectTimeoutPlayerLayout.setVisibility(View.GONE);
            float replaySpeed = getReplaySpeed();
            updatePlaySpeedUI(replaySpeed);
            if (mIsNewDevice) {
                boolean result = false;
                if (startTime != null) {
                    LogUtil.d("ReplaySDCardFragment", "startReplay new");
                    // On the new platform with a handle, stopReplay(false) only refreshes the UI
                    // and leaves mIsReplaying true. The branch below can then seek within the
                    // running session instead of reopening it.
                    stopReplay(mLoginHandle == null || mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW);
                    startLoadingUI();
                    lLastSaveAxisTime = 0;
                    binding.ivPlayCenter.setVisibility(View.GONE);
                    // These are static globals, zeroed before a new stream starts.
                    Defines._capWidth = 0;
                    Defines._capHeight = 0;
                    Player.setPlaying(Player.CurrentSelPlayer(), true);
                    mHSMediaPlayer.EnableRender();
                    LogUtil.v("AI_REPLAY", "StartPlayRecord Time:" + System.currentTimeMillis());
                    // The ruler is locked, and the moment is recorded, when a new-device replay
                    // starts.
                    lRulerChangeTime = System.currentTimeMillis();
                    mIsRulerLock = true;
                    // This keeps the P2P state from before this call, which a successful seek
                    // inherits.
                    boolean isBackUpReplay = mIsP2PReplaying;
                    boolean isIgnoreResetFlag = false;
                    RecSegment recSegment = mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment();
                    if (recSegment != null) {
                        int videoSplicing = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                                ? mDeviceInfo.getDevAbility().getVsPos() : 0;
                        int hdNum = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                                ? mDeviceInfo.getDevAbility().getHDVsNum() : 0;

                        int streamVsChnMask;
                        boolean isFourCam = isRealFourCam(mLoginHandle.getVideoSplicing());
                        if (isFourCam) {
                            int vsChn = HSDisplayUtils.getVsChn(mLoginHandle.getVideoSplicing(), mFourEyeViewerWnd);
                            // This is a bit mask with one bit for the selected channel, e.g.
                            // channel 2 gives 1 << 2 = 4. A value of 0 selects no single channel.
                            streamVsChnMask = 1 << vsChn;
                        } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing) && !mIsDevSpliceDoubleChannel && hdNum == 1) {
                            int vsChn = ScreenNicknameUtils.getVsChn(videoSplicing, mThreeEyeScreenPos);
                            streamVsChnMask = 1 << vsChn;
                        } else if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(videoSplicing) && !mIsDevSpliceDoubleChannel && hdNum == 1) {
                            int vsChn = HSDisplayUtils.getVsChn(videoSplicing, mDoubleEyeViewerWnd);
                            streamVsChnMask = 1 << vsChn;
                        } else {
                            streamVsChnMask = 0;
                        }
                        boolean isSupportThreeZoomFourViewCount = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                        int cameraFlag = 0;
                        if (isSupportThreeZoomFourViewCount && mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                            // This takes the first camera index from 0 to 2 that supports zoom
                            // control. If none does, it stays 0, the same value as index 0.
                            for (int dc = 0; dc < 3; dc++) {
                                if (mDeviceInfo.getDevAbility().isSupportZoomCtrl(dc)) {
                                    cameraFlag = dc;
                                    break;
                                }
                            }
                        }
                        // A full start is made for P2P, when nothing is playing, without a handle,
                        // or on an older platform. A non-P2P start first drops any P2P backup
                        // session for this device.
                        if (isP2P || !mIsReplaying || mLoginHandle == null
                                || mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            if (!isP2P) {
                                KeyExchangeHelper.removeP2PBackupSession(mDeviceInfo.getnDevID());
                            }
                            result = mHSMediaPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), usedLoginHandle, recSegment, startTime, mIsPlayVoice, mCameraMode,
                                    mIsDevSpliceDoubleChannel, replaySpeed, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, streamVsChnMask, isP2P, isSupportThreeZoomFourViewCount, cameraFlag, timeZoneMin);
                            isIgnoreResetFlag = true;
                        } else {
                            boolean seek2Result = mHSMediaPlayer.Seek2TimeSegment(Player.CurrentSelPlayer(), mLoginHandle, recSegment, startTime,
                                    mIsPlayVoice, replaySpeed);
                            result = seek2Result;
                            // A failed seek falls back to a full start with the same session and
                            // parameters.
                            if (!seek2Result) { // seek失败时重新开始回放
                                KeyExchangeHelper.removeP2PBackupSession(mDeviceInfo.getnDevID());
                                result = mHSMediaPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), usedLoginHandle, recSegment, startTime,
                                        mIsPlayVoice, mCameraMode, mIsDevSpliceDoubleChannel, replaySpeed, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, streamVsChnMask,
                                        isP2P, isSupportThreeZoomFourViewCount, cameraFlag, timeZoneMin);
                                isIgnoreResetFlag = true;
                            }
                        }
                    }
                    LogUtil.i("ReplaySDCardFragment", "startReplay result = " + result);
                    mHSMediaPlayer.enableAudio(mIsPlayVoice);
                    if (mIsPlayVoice) {
                        mHSMediaPlayer.playAudio();
                    }
                    mIsReplaying = true;
                    // After a new start, the flag matches isP2P. After a successful seek, it keeps
                    // the earlier state. It is always false when the call failed.
                    mIsP2PReplaying = result && (isIgnoreResetFlag ? isP2P : isBackUpReplay);
                    // A failed P2P start sets status 2, the same value the active-P2P fallback
                    // uses.
                    if (isP2P && isIgnoreResetFlag && !result) {
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                    }
                    String durationDate = getRecPositionDuration(mSdCardRecFileInfo.getDuration() / 1000);
                    LogUtil.d("ReplaySDCardFragment", "duration = " + mSdCardRecFileInfo.getDuration() + "\n" + "durationDate: " + durationDate);
                    binding.tvSeekbarEndTime.setText(durationDate);
                    binding.ivPlayCenter.setSelected(false);
                    binding.ivPlay.setSelected(false);
                } else {
                    LogUtil.e("ReplaySDCardFragment", "startReplay new nvTime is null");
                }
            } else {
                LogUtil.d("ReplaySDCardFragment", "startReplay old");
                stopReplay();
                startLoadingUI();
                binding.ivPlayCenter.setVisibility(View.GONE);
                Defines._capWidth = 0;
                Defines._capHeight = 0;
                Player.setPlaying(Player.CurrentSelPlayer(), true);
                mHSMediaPlayer.EnableRender();
                mHSMediaPlayer.StartPlayBack(Player.CurrentSelPlayer(), mLoginHandle, mSdCardRecFileInfo.getRecordVideoInfo(),
                        mIsPlayVoice, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
                // Old devices have no start time, so the current seekbar progress is applied after
                // playback starts.
                int replayTime = binding.seekbarPlayer.getProgress();
                LogUtil.i("ReplaySDCardFragment", "startReplay old seekbar progress " + replayTime);
                mHSMediaPlayer.setPlayBackProgress(replayTime);
                mHSMediaPlayer.enableAudio(mIsPlayVoice);
                if (mIsPlayVoice) {
                    mHSMediaPlayer.playAudio();
                }
                mIsReplaying = true;
                binding.ivPlayCenter.setSelected(false);
                binding.ivPlay.setSelected(false);
            }
        } else {
            LogUtil.e("ReplaySDCardFragment", "startReplay failure");
        }
        // Runs even when startReplay failed above. Only the early returns skip it.
        // mAiDetectionRecInfoList must be non-null here.
        if (mIsNewDevice && mAiStatus == 20
                && !mAiDetectionRecInfoList.isEmpty()) {
            LogUtil.i("ReplaySDCardFragment_AiTag", "startReplay find position: " + position);
            // Without a filter, the first AI entry whose period index equals position is chosen.
            // If none matches, the previous AI position is kept. With a filter, position is used
            // directly as the AI list index.
            if (mAiFilterTag == 0) {
                for (int i = 0; i < mAiDetectionRecInfoList.size(); i++) {
                    if (mAiDetectionRecInfoList.get(i).getPeriodListIndex() == position) {
                        mAiTagRecListPosition = i;
                        LogUtil.i("ReplaySDCardFragment_AiTag", "find mAiTagRecListPosition = " + mAiTagRecListPosition);
                        break;
                    }
                }
            } else {
                mAiTagRecListPosition = position;
            }
            scrollToAiTagRecListCurrentPosition();
        }
    }

    private void startActiveP2PReplay(int position, SDCardRecFileInfo sdCardRecFileInfo, NVTime startTime) {
        int deviceId = mDeviceInfo.getnDevID();
        // The P2P handle is created off the UI thread. The result goes back to the UI thread
        // because startReplay touches views. A null handle falls back to the MQ session.
        new Thread(() -> {
            LoginHandle p2pLoginHandle = createP2PBackupOperationLoginHandle(deviceId, mLoginHandle);
            mActivity.runOnUiThread(() -> {
                if (p2pLoginHandle != null) {
                    startReplay(position, sdCardRecFileInfo, startTime, true, p2pLoginHandle);
                } else {
                    MqttHelper.getInstance().setP2pStatus(deviceId, 2);
                    startReplay(position, sdCardRecFileInfo, startTime, false, null);
                }
            });
        }, "active-p2p-replay-" + deviceId).start();
    }

    private void stopReplay() {
        stopReplay(true);
    }

    /**
     * This does nothing unless the player exists and is replaying. With isStop false, playback and
     * both replay flags are left as they are, and only the UI shows a stopped state.
     */
    private void stopReplay(boolean isStop) {
        if (mHSMediaPlayer != null && mIsReplaying) {
            LogUtil.d("ReplaySDCardFragment", "stopReplay");
            // Any running recording is ended before the replay state changes.
            if (mIsRecording) {
                stopRecord(false);
            }
            if (isStop) {
                mHSMediaPlayer.stopPlayBack();
                mIsReplaying = false;
                mIsP2PReplaying = false;
            }
            binding.ivPlay.setSelected(true);
            binding.ivPlayCenter.setSelected(true);
            binding.ivPlayCenter.setVisibility(View.VISIBLE);
            stopLoadingUI();
            changeViewEnable(false);
            refreshRecPlayStatus(2);
        }
    }

    private void playOrPauseVideo() {
        if (mIsReplaying) {
            // This marks the stop as a user action.
            mIsClickStop = true;
            stopReplay();
        } else {
            mIsClickStop = false;
            // Nothing starts without a current file and a non-empty period list.
            if (mSdCardRecFileInfo != null && mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
                if (mIsNewDevice) {
                    long positionTime = getCurSeekBarPositionTime();
                    // Absolute play time is the file start plus the seekbar offset, e.g. 1,000,000
                    // + 30,000 = 1,030,000.
                    long playTime = mSdCardRecFileInfo.getStartTime() + positionTime;
                    NVTime nvTime;
                    // The new platform converts through playbackTime(). Others build NVTime
                    // directly.
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        nvTime = playbackTime(playTime);
                    } else {
                        nvTime = new NVTime(playTime, false);
                    }
                    LogUtil.i("ReplaySDCardFragment", "playOrPauseVideo positionTime = " + positionTime + "\n"
                            + "playTime = " + playTime + "\n" + "nvTime.getlTime = " + nvTime.getlTime());
                    LogUtil.d("ReplaySDCardFragment", "startReplay 07");
                    startReplay(mRecListPosition, mSdCardRecFileInfo, nvTime);
                } else {
                    LogUtil.d("ReplaySDCardFragment", "startReplay 08");
                    startReplay(mRecListPosition, mSdCardRecFileInfo, null);
                }
            }
        }
    }

    private void changePlaySpeed() {
        // Only the miniature-record path opens the speed selector; every other device gets the
        // subscription or plan tips instead.
        if (isMiniatureRec()) {
            if (mHSMediaPlayer == null) {
                LogUtil.e("ReplaySDCardFragment", "changePlaySpeed: player is null.");
                return;
            }
            if (mIsRecording) {
                showAlterRecordingDialog();
                return;
            }
            LogUtil.i("ReplaySDCardFragment", "changePlaySpeed mPlaySpeed = " + mPlaySpeed);
            binding.ivPlaySpeed.setVisibility(View.INVISIBLE);
            binding.llSpeedCtrl.setVisibility(View.VISIBLE);
        } else {
            // Returning while the tips are visible keeps a second delayed 10801 message from being
            // queued and the fade-in from restarting.
            if (binding.llPlaySpeedTips.getVisibility() == View.VISIBLE) {
                return;
            } 
            // Exactly one of the three tip layouts ends up visible: the plan tip, or one of the
            // two subscription layouts picked by language code.
            if (GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus)) {
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceLayoutOtherLanguage.setVisibility(View.GONE);
                binding.llActivateOfficialPlanTips.setVisibility(View.VISIBLE);
            } else {
                binding.llActivateOfficialPlanTips.setVisibility(View.GONE);
                String commonLanguageCode = mActivity.getResources().getString(R.string.common_language_code);
                if (commonLanguageCode.equals("cn") || commonLanguageCode.equals("cht")) {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);
                    binding.llSubscribeCloudServiceLayoutOtherLanguage.setVisibility(View.GONE);
                } else {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.llSubscribeCloudServiceLayoutOtherLanguage.setVisibility(View.VISIBLE);
                }
            }
            binding.llPlaySpeedTips.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_in));
            binding.llPlaySpeedTips.setVisibility(View.VISIBLE);
            if (mBaseFragmentHandler != null) {
                // Message 10801 is posted 3000 ms after the tips appear; with no handler the tips
                // are shown but nothing is scheduled.
                mBaseFragmentHandler.sendEmptyMessageDelayed(10801, TIME_OF_HIDE_PLAY_SPEED_TIPS);
            }
        }
    }

    private void realChangePlaySpeed(float speed) {
        LogUtil.d("ReplaySDCardFragment", "realChangePlaySpeed() called with: speed = [" + speed + "]");
        // The selector closes before the null and recording checks, so it closes even when the
        // speed is not applied.
        binding.llSpeedCtrl.setVisibility(View.GONE);
        binding.ivPlaySpeed.setVisibility(View.VISIBLE);
        extendedShowPlayerOperationBar();
        if (mHSMediaPlayer == null) {
            LogUtil.e("ReplaySDCardFragment", "realChangePlaySpeed: player is null.");
            return;
        }
        if (mIsRecording) {
            LogUtil.w("ReplaySDCardFragment", "realChangePlaySpeed: recording");
            showAlterRecordingDialog();
            return;
        }
        // The speed is stored and shown before it reaches the player, so the saved value and the
        // UI agree even though the player call comes last.
        mPlaySpeed = speed;
        SPUtil.setAOVPlaySpeed(mActivity, mPlaySpeed);
        updatePlaySpeedUI(mPlaySpeed);

        // Exact float comparison works because the speeds in use (0.5, 1, 2, 4, 8, 16) are exactly
        // representable.
        boolean speedIsNormal = mPlaySpeed == 1.0f;
        // Voice setting follows the speed only when neither the device info nor the login handle
        // reports the new platform type; a null counts as old.
        if (mDeviceInfo == null || mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (mLoginHandle == null || mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                binding.ivVoiceSetting.setEnabled(speedIsNormal);
            }
        }
        // Recording controls are usable only at 1x and are dimmed to half opacity at any other
        // speed.
        binding.llRecording.setEnabled(speedIsNormal);
        binding.tvRecording.setEnabled(speedIsNormal);

        float aplha = 0.5f;
        if (speedIsNormal) {
            aplha = 1f;
        }
        binding.pagRecordingNor.setAlpha(aplha);
        binding.pagRecordingFull.setAlpha(aplha);
        binding.pagRecordingFull.setEnabled(speedIsNormal);

        mHSMediaPlayer.setPlayBackSpeed(mPlaySpeed);
    }

    private void initPlaySpeedView() {
        // A null login handle or device ability counts as split mode 0. If either source reports
        // four-eye, the speed button is hidden unless this is a miniature record.
        int vspos = mLoginHandle == null ? 0 : mLoginHandle.getVideoSplicing();
        int playSpeedMode = mDeviceInfo == null || mDeviceInfo.getDevAbility() == null ? 0 : mDeviceInfo.getDevAbility().getVsPos();
        if ((Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(playSpeedMode) || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(vspos)) && !isMiniatureRec()) {
            binding.ivPlaySpeed.setVisibility(View.INVISIBLE);
        } else {
            binding.ivPlaySpeed.setVisibility(View.VISIBLE);
        }
        binding.llSpeedCtrl.setVisibility(View.GONE);
    }

    /**
     * A speed outside the listed values leaves the icon and selection unchanged. At 0.5x no label
     * is selected, because there is no 0.5x label.
     */
    private void updatePlaySpeedUI(float speed) {
        if (speed == 1.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_1x);
            binding.tvSpeed1.setSelected(true);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(false);
            binding.tvSpeed8.setSelected(false);
            binding.tvSpeed16.setSelected(false);
        } else if (speed == 2.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_2x);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(true);
            binding.tvSpeed4.setSelected(false);
            binding.tvSpeed8.setSelected(false);
            binding.tvSpeed16.setSelected(false);
        } else if (speed == 4.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_4x);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(true);
            binding.tvSpeed8.setSelected(false);
            binding.tvSpeed16.setSelected(false);
        } else if (speed == 8.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_8x);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(false);
            binding.tvSpeed8.setSelected(true);
            binding.tvSpeed16.setSelected(false);
        } else if (speed == 16.0f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_16x);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(false);
            binding.tvSpeed8.setSelected(false);
            binding.tvSpeed16.setSelected(true);
        } else if (speed == 0.5f) {
            binding.ivPlaySpeed.setImageResource(R.drawable.selector_replay_btn_speed_05x);
            binding.tvSpeed1.setSelected(false);
            binding.tvSpeed2.setSelected(false);
            binding.tvSpeed4.setSelected(false);
            binding.tvSpeed8.setSelected(false);
            binding.tvSpeed16.setSelected(false);
        }
    }

    /**
     * mHSMediaPlayer is dereferenced without a check, so the player must exist before this is
     * called. The chosen mode is also kept in a global for replay.
     */
    private void setDisplayMode0() {
        updateHorizontalDisplayMode0Btn();
        mPlayMode = 0;
        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
        GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
    }

    private void setDisplayMode4() {
        updateHorizontalDisplayMode4Btn();
        mPlayMode = 4;
        mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
        GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
    }

    private void updateHorizontalDisplayMode0Btn() {
        binding.ivPlayMode0.setSelected(true);
        binding.ivPlayMode4.setSelected(false);
    }

    private void updateHorizontalDisplayMode4Btn() {
        binding.ivPlayMode0.setSelected(false);
        binding.ivPlayMode4.setSelected(true);
    }

    /*---------------------------------------------------安装模式------------------------------------------------------*/
    private void showModeSetting() {
        LogUtil.d("123456789", "showModeSetting mMode= " + mMode);
        // Only 0 and 1 are toggled; any other mMode is left as it is but is still written to the
        // global below.
        if (mMode == 1) { // 切换为吸顶安装
            mMode = 0;
            mHSMediaPlayer.setFixType(0);
            // Either switch also resets the display to mode 0, so the play-mode icon is reset with
            // it.
            setDisplayMode0();
            binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
            binding.ivPanoDeviceMode.setImageResource(R.drawable.selector_replay_btn_install_mode_ceil_setting_portrait);
        } else if (mMode == 0) { // 切换为壁挂安装
            mMode = 1;
            mHSMediaPlayer.setFixType(1);
            setDisplayMode0();
            binding.ivPanoDevicePlayMode.setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
            binding.ivPanoDeviceMode.setImageResource(R.drawable.selector_replay_btn_install_mode_wall_setting_portrait);
        }
        LogUtil.d("123456789", "切换安装模式后mMode=" + mMode);
        GlobalDefines.INSTALL_MODE_FOR_REPLAY = mMode;
    }

    /**
     * Rebuilds the play-mode popup on every call. Mode 0 offers five display modes and mode 1 two.
     * Any other mode leaves the popup without content and with zero size for positioning. Nothing
     * is shown unless a replay is running.
     */
    private void showPlayModeSetting() {
        LogUtil.d("123456789", "showPlayModeSetting mMode= " + mMode);
        if (mHSMediaPlayer == null || !mIsReplaying) {
            return;
        }
        // An earlier popup is dismissed and dropped so only one is attached at a time.
        if (mPlayModeSettingPopupWindow != null) {
            if (mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            mPlayModeSettingPopupWindow = null;
        }
        mPlayModeSettingPopupWindow = new PopupWindow();
        // -2 is WRAP_CONTENT for both dimensions.
        mPlayModeSettingPopupWindow.setWidth(-2);
        mPlayModeSettingPopupWindow.setHeight(-2);
        int contentViewHeight = 0;
        // The transparent background works with outside-touch and focus so a tap outside the popup
        // closes it.
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        mPlayModeSettingPopupWindow.setFocusable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        int contentViewWidth;
        if (mMode == 0) {
            View view = LayoutInflater.from(mActivity)
                    .inflate(R.layout.popup_replay_play_mode_setting_cell_layout, null);
            final ImageView ivPlayMode0 = (ImageView) view.findViewById(R.id.iv_play_mode_0);
            final ImageView ivPlayMode6 = (ImageView) view.findViewById(R.id.iv_play_mode_6);
            final ImageView ivPlayMode7 = (ImageView) view.findViewById(R.id.iv_play_mode_7);
            final ImageView ivPlayMode3 = (ImageView) view.findViewById(R.id.iv_play_mode_3);
            final ImageView ivPlayMode11 = (ImageView) view.findViewById(R.id.iv_play_mode_11);
            // Size is computed from dp rather than read from the view. The view is not laid out
            // yet and reports 0, as the log shows.
            contentViewHeight = GlobalDefines.dp2px(mActivity, 60.0F);
            // five mode cells side by side
            contentViewWidth = GlobalDefines.dp2px(mActivity, 58.0F) * 5;
            LogUtil.d("ReplaySDCardFragment", "showPlayModeSetting contentViewHeight = " + contentViewHeight
                    + ", h1 = " + view.getHeight() + ", w1 = " + view.getWidth());
            // A play mode not listed here leaves every cell unselected.
            switch (mPlayMode) {
                case 0:
                    ivPlayMode0.setSelected(true);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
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
            }
            ivPlayMode0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode0();
                    ivPlayMode0.setSelected(true);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each choice updates the field, the fisheye view and the global replay
                    // display mode together so they stay in agreement.
                    mPlayMode = 6;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(true);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_6);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 7;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(true);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(false);
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_7);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 3;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(true);
                    ivPlayMode11.setSelected(false);
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_3);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 11;
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                    GlobalDefines.DISPLAY_MODE_FOR_REPLAY = mPlayMode;
                    ivPlayMode0.setSelected(false);
                    ivPlayMode6.setSelected(false);
                    ivPlayMode7.setSelected(false);
                    ivPlayMode3.setSelected(false);
                    ivPlayMode11.setSelected(true);
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_11);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(view);
        } else if (mMode == 1) {
            View view = LayoutInflater.from(mActivity)
                    .inflate(R.layout.popup_replay_play_mode_setting_wall_layout, null);
            final ImageView ivPlayMode0 = (ImageView) view.findViewById(R.id.iv_play_mode_0);
            final ImageView ivPlayMode4 = (ImageView) view.findViewById(R.id.iv_play_mode_4);
            contentViewHeight = GlobalDefines.dp2px(mActivity, 60.0F);
            // two mode cells side by side
            contentViewWidth = GlobalDefines.dp2px(mActivity, 58.0F) * 2;
            if (mPlayMode == 0) {
                ivPlayMode0.setSelected(true);
                ivPlayMode4.setSelected(false);
                updateHorizontalDisplayMode0Btn();
            } else if (mPlayMode == 4) {
                ivPlayMode0.setSelected(false);
                ivPlayMode4.setSelected(true);
                updateHorizontalDisplayMode4Btn();
            }
            ivPlayMode0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode0();
                    ivPlayMode0.setSelected(true);
                    ivPlayMode4.setSelected(false);
                    updateHorizontalDisplayMode0Btn();
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_0);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            ivPlayMode4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDisplayMode4();
                    ivPlayMode0.setSelected(false);
                    ivPlayMode4.setSelected(true);
                    updateHorizontalDisplayMode4Btn();
                    ((FragmentReplaySdCardBinding)binding).ivPanoDevicePlayMode
                            .setImageResource(R.drawable.selector_replay_btn_pano_play_mode_4);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            mPlayModeSettingPopupWindow.setContentView(view);
        } else {
            contentViewWidth = 0;
        }
        // Removing before re-posting restarts the three-second delay for message 10315 instead of
        // queuing a second one.
        mBaseFragmentHandler.removeMessages(10315);
        mBaseFragmentHandler.sendEmptyMessageDelayed(10315, TIME_OF_SHOW_PROGRESS_CONTROL);
        if (((FragmentReplaySdCardBinding)binding).clPlayerOperationBar.getVisibility() == View.GONE) {
            // The popup is centred horizontally over the player. Example: a container 1080 px
            // wide, with dp2px giving 174 px for 58 dp, gives a popup width of 870 and an x offset
            // of 540 - 435 = 105. With the operation bar hidden, the popup is raised by its own
            // height so it ends at the container's bottom.
            mPlayModeSettingPopupWindow.showAsDropDown(((FragmentReplaySdCardBinding)binding).flPlayerContainer,
                    ((FragmentReplaySdCardBinding)binding).flPlayerContainer.getWidth() / 2 - contentViewWidth / 2,
                    -contentViewHeight);
        } else {
            LogUtil.d("ReplaySDCardFragment",
                    "showPlayModeSetting contentViewHeight = , h2 = " + contentViewHeight + ", w2 = " + contentViewWidth);
            // With the bar visible, the bar is the anchor. The popup is raised by the bar height
            // plus its own height so it sits just above the bar.
            mPlayModeSettingPopupWindow.showAsDropDown(((FragmentReplaySdCardBinding)binding).clPlayerOperationBar,
                    ((FragmentReplaySdCardBinding)binding).flPlayerContainer.getWidth() / 2 - contentViewWidth / 2,
                    -(((FragmentReplaySdCardBinding)binding).clPlayerOperationBar.getHeight() + contentViewHeight));
        }
    }

    private void dismissPlayModeSetting() {
        if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        }
    }

    /**
     * Steps back ten seconds in the current file. Does nothing unless a replay with a known file
     * is running.
     */
    private void recFilePlayFallBack() {
        if (!mIsReplaying || mSdCardRecFileInfo == null) {
            return;
        }
        // An active recording is stopped first so it does not continue across the jump.
        if (mIsRecording) {
            stopRecord(false);
        }
        long recDuration = mSdCardRecFileInfo.getDuration();
        long seekBarTime = getCurSeekBarPositionTime();
        // step back 10 seconds, not before the start of the file
        long fallBackTime = seekBarTime <= 10000L ? 0L : seekBarTime - 10000L;
        // Progress is a percentage of the file. Example: duration 60000 ms and seek bar at 25000
        // ms give fallBackTime 15000 and progress 25.
        int progress = (int) (100L * fallBackTime / recDuration);
        LogUtil.i("ReplaySDCardFragment", "recFilePlayFallBack recDuration = " + recDuration + "\nseekBarTime = "
                + seekBarTime + "\nfallBackTime = " + fallBackTime + "\nprogress = " + progress);
        if (mIsNewDevice) {
            if (mLoginHandle != null) {
                // New devices are repositioned by absolute time, which is the file start plus the
                // offset.
                long playTime = mSdCardRecFileInfo.getStartTime() + fallBackTime;
                LogUtil.d("ReplaySDCardFragment", "recFilePlayFallBack playTime = " + playTime);
                NVTime time;
                // Newer platforms take the time from playbackTime without stopping first. Older
                // ones stop the replay and restart it at a plain NVTime.
                if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    time = playbackTime(playTime);
                } else {
                    stopReplay();
                    time = new NVTime(playTime, false);
                }
                LogUtil.d("ReplaySDCardFragment", "startReplay 09");
                startReplay(mRecListPosition, mSdCardRecFileInfo, time);
                ((FragmentReplaySdCardBinding)binding).tvSeekbarStartTime.setText(getRecPositionDuration(fallBackTime / 1000L));
                // Stored as milliseconds from the file start, while the label gets whole seconds.
                mCurrentReplayPositionTime = fallBackTime;
            }
        } else if (((FragmentReplaySdCardBinding)binding).seekbarPlayer != null) {
            // Older devices seek by percentage. A progress of 0 instead restarts the file from its
            // beginning with a reset seek bar.
            if (progress > 0) {
                mHSMediaPlayer.setPlayBackProgress(progress);
            } else {
                stopReplay();
                resetSeekbarProgress();
                LogUtil.d("ReplaySDCardFragment", "startReplay 10");
                startReplay(mRecListPosition, mSdCardRecFileInfo, null);
            }
        }
        mActivity.showToast(mActivity.getResources().getString(R.string.replay_fall_back_tips), 0);
    }

    /**
     * Toggling audio is refused while recording, and a dialog is shown instead.
     */
    private void voiceSwitch() {
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (mHSMediaPlayer != null) {
            // The target audio state is applied before pausing or playing. The flag and icon flip
            // only when that call reports success, so a failed switch leaves the icon matching the
            // player.
            mHSMediaPlayer.enableAudio(!mIsPlayVoice);
            boolean switched = mIsPlayVoice ? mHSMediaPlayer.pauseAudio() : mHSMediaPlayer.playAudio();
            if (switched) {
                mIsPlayVoice = !mIsPlayVoice;
                ((FragmentReplaySdCardBinding)binding).ivVoiceSetting.setSelected(mIsPlayVoice);
            }
        }
    }

    /**
     * Starts the first (index 0) or last entry of the list. The drag flag is cleared and, in
     * landscape, the operation bar shown even when the list is empty.
     */
    private void playFirstOrLastVideo(boolean playLastVideo) {
        mIsTimeBarMoving = false;
        if (!mIsPortrait) {
            extendedShowPlayerOperationBar();
        }
        if (mPeriodRecInfoList == null || mPeriodRecInfoList.size() <= 0) {
            return;
        }
        int index = playLastVideo ? mPeriodRecInfoList.size() - 1 : 0;
        SDCardRecFileInfo info = mPeriodRecInfoList.get(index);
        if (info != null) {
            lSelectedAiTagTimestamp = 0;
            resetSeekbarProgress();

            LogUtil.d("ReplaySDCardFragment", "startReplay 11");
            startReplay(index, info, info.getRecordVideoInfo().getRecSegment().getNvtStartTime());
            setTimeRulerViewCurrentTime(info.getStartTime());
        }
    }

    /**
     * Returns the index and entry of the file that follows the current one in time, or null when
     * state is missing or no later file exists. Later files sit at lower indices.
     */
    private Pair<Integer, SDCardRecFileInfo> getNextRecFile() {
        if (mSdCardRecFileInfo == null || mPeriodRecInfoList == null || mPeriodRecInfoList.size() <= 0) {
            return null;
        }
        long currentRecFileStartTime = mSdCardRecFileInfo.getStartTime();
        long currentRecFileEndTime = mSdCardRecFileInfo.getEndTime();
        LogUtil.d("ReplaySDCardFragment", "getNextRecFile \ncurrentRecFileStartTime = " + currentRecFileStartTime
                + "\ncurrentRecFileEndTime = " + currentRecFileEndTime);
        int index = mRecListPosition;
        // Index 0 is the newest entry and has no successor. An index at or past the list size
        // means the stored position no longer fits the list.
        if (index <= 0 || index >= mPeriodRecInfoList.size()) {
            return null;
        }
        // A candidate is skipped while it starts too early, lies wholly inside the current file,
        // or has a known real start (not -1) equal to the current file's start. "Too early" means
        // current end minus candidate start is at least 300000 ms for segment type 4, or 60000 ms
        // otherwise. Example: current end 600000 and candidate start 570000 of another type give
        // 30000, which passes that test.
        int nextRecType;
        long nextRecFileStartTime;
        long nextRecFileEndTime;
        long nextRecFileRealFileStartTime;
        SDCardRecFileInfo nextRecFileInfo;
        // the next file is the previous list entry; skip entries overlapping or contained in the current file
        do {
            // Stepping below index 0 without an acceptable candidate means there is no next file.
            if (--index < 0) {
                return null;
            }
            nextRecFileInfo = mPeriodRecInfoList.get(index);
            nextRecType = nextRecFileInfo.getRecordVideoInfo().getRecSegment().getnType();
            nextRecFileStartTime = nextRecFileInfo.getStartTime();
            nextRecFileEndTime = nextRecFileInfo.getEndTime();
            nextRecFileRealFileStartTime = nextRecFileInfo.getRealFileStartTime();
            LogUtil.d("ReplaySDCardFragment", "getNextRecFile \ncurrentRecFileStartTime = " + currentRecFileStartTime
                    + "\ncurrentRecFileEndTime = " + currentRecFileEndTime + "\nnextRecFileStartTime = "
                    + nextRecFileStartTime + "\nnextRecFileEndTime = " + nextRecFileEndTime
                    + "\nnextRecFileRealFileStartTime = " + nextRecFileRealFileStartTime
                    + "\nnextRecType = " + nextRecType);
        } while (currentRecFileEndTime - nextRecFileStartTime >= (nextRecType == 4 ? 300000 : 60000)
                || nextRecFileStartTime >= currentRecFileStartTime && nextRecFileEndTime <= currentRecFileEndTime
                || nextRecFileRealFileStartTime != -1L && nextRecFileRealFileStartTime == currentRecFileStartTime);
        return new Pair<>(index, nextRecFileInfo);
    }

    /**
     * Hands the following segment to the player while the current one is still playing. Nothing
     * happens when there is no next file.
     */
    private void readNextFile() {
        Pair<Integer, SDCardRecFileInfo> nextRecFile = getNextRecFile();
        if (null != nextRecFile && null != nextRecFile.second) {
            final RecSegment recSegment = nextRecFile.second.getRecordVideoInfo().getRecSegment();
            mHSMediaPlayer.continueReadNextFile(Player.CurrentSelPlayer(), mLoginHandle, recSegment);
        }
    }

    /**
     * Moves replay to the next file. With isReStart the file is started afresh; otherwise the
     * player continues into its segment without a full restart. A missing next file or a missing
     * segment ends the replay.
     */
    private void playNextRecFile(boolean isReStart) {
        LogUtil.i("ReplaySDCardFragment", "playNextRecFile isReStart = " + isReStart);
        lSelectedAiTagTimestamp = 0;
        // The tag timestamp and seek bar are cleared before the lookup, so they are reset on the
        // stop path too.
        resetSeekbarProgress();
        Pair<Integer, SDCardRecFileInfo> nextRecFile = getNextRecFile();
        if (nextRecFile == null || nextRecFile.second == null) {
            stopReplay();
            return;
        }

        final int nextRecFileIndex = nextRecFile.first;
        final SDCardRecFileInfo nextSingleRecFileInfo = nextRecFile.second;
        if (isReStart) {
            LogUtil.d("ReplaySDCardFragment", "startReplay 12");
            startReplay(nextRecFileIndex, nextSingleRecFileInfo,
                    nextSingleRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime());
            return;
        }
        setCurrentRePlayInfo(nextRecFileIndex, nextSingleRecFileInfo);
        RecSegment recSegment = nextSingleRecFileInfo.getRecordVideoInfo().getRecSegment();
        if (recSegment != null) {
            float speed = getReplaySpeed();
            updatePlaySpeedUI(speed);
            // Newer platforms also get the segment start time, but only while a replay is running.
            if (mIsReplaying && mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                mHSMediaPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, recSegment, recSegment.getNvtStartTime(), speed);
            } else {
                mHSMediaPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, recSegment, speed);
            }
            return;
        }
        stopReplay();
    }

    private void searchPreviousDayRecFile() {
        // Ignored while the button is disabled. A running download blocks the date change and
        // shows a tip instead. If the calendar dialog does not exist yet, nothing happens.
        if (binding.ivPreviousDayRec.isEnabled()) {
            if ((mRecFileDownloader != null) && mRecFileDownloader.isDownloading()) {
                showDownloadingTips();
            } else if (mCalendarWithPeriodDialog != null) {
                Date date = offsetReplayDate(-1);
                mCalendarWithPeriodDialog.updateCalendar(date);
            }
        }
    }

    private void searchNextDayRecFile() {
        // Same rules as the previous-day search, offsetting one day forward.
        if (binding.ivNextDayRec.isEnabled()) {
            if ((mRecFileDownloader != null) && mRecFileDownloader.isDownloading()) {
                showDownloadingTips();
            } else if (mCalendarWithPeriodDialog != null) {
                Date date = offsetReplayDate(1);
                mCalendarWithPeriodDialog.updateCalendar(date);
            }
        }
    }

    private void showCalendarDialog() {
        if ((mRecFileDownloader != null) && mRecFileDownloader.isDownloading()) {
            showDownloadingTips();
        } else {
            // The dialog is created on first use. Timezone labels are refreshed before every show.
            if (mCalendarWithPeriodDialog == null) {
                initCalendarWithPeriodDialog();
            }
            updateTimezoneLabels();
            mCalendarWithPeriodDialog.show();
        }
    }

    /**
     * 切换到时间轴查看模式
     */
    private void switchToTimeRulerViewMode() {
        LogUtil.d("ReplaySDCardFragment", "switchToTimeRulerViewMode isTimeRulerMode = " + mIsTimeRulerMode);
        // Does nothing if already in time-ruler mode. Otherwise the choice is saved per device as
        // 0; event group mode saves 1.
        if (!mIsTimeRulerMode) {
            showTimeRulerMode(); //显示时间轴样式
            scrollToAiTagRecListCurrentPosition();

            // Download progress is only shown in this mode. Switching to event group mode hides
            // it.
            if ((mRecFileDownloader != null) && mRecFileDownloader.isDownloading()) {
                showTimeRulerDownloadProgressLayout(); //显示下载进度
            }
            SPUtil.setLastCardReplayMode(mActivity, mDeviceID, 0);
            // The download button position is recomputed only for new devices that have miniature
            // recordings.
            if (mIsNewDevice && mIsContainsMiniatureRec) {
                refreshDownloadBtn(getRefreshDownloadBtnPosition());
            }
        }
    }

    /**
     * 显示时间轴样式
     */
    private void showTimeRulerMode() {
        //Ai组件
        if (GlobalConfiguration.sIsSupportAiAlertService && mAiStatus == 20 && mReplayAiTagAdapter != null) {
            //Ai 样式
            mReplayAiTagAdapter.notifyDataSetChanged();
        }
        mIsTimeRulerMode = true;
        if (mIsPortrait) {
            // INVISIBLE rather than GONE keeps the progress layout's space in portrait.
            binding.llPlayerProgressLayout.setVisibility(View.INVISIBLE);
        }
        binding.tvTimeRulerViewMode.setSelected(mIsTimeRulerMode);
        binding.tvEventGroupMode.setSelected(!mIsTimeRulerMode);
        // While the no-recording layout is shown, neither mode's layout nor the operation bar is
        // displayed.
        if (binding.clNoRecFileBottomLayout.getVisibility() == View.VISIBLE) {
            binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        } else {
            binding.llTimeRulerViewModeLayout.setVisibility(View.VISIBLE);
        }
        binding.clEventGroupModeLayout.setVisibility(View.GONE); //隐藏事件组样式
    }

    /**
     * 切换到事件组模式
     */
    private void switchToEventGroupMode() {
        LogUtil.d("ReplaySDCardFragment", "switchToEventGroupMode isTimeRulerMode = " + mIsTimeRulerMode);
        if (mIsTimeRulerMode) {
            showEventGroupMode();
            scrollToCurrentPosition();
            if (binding.clDownloadProgressLayout.getVisibility() == View.VISIBLE) {
                binding.clDownloadProgressLayout.setVisibility(View.GONE);
            }
            SPUtil.setLastCardReplayMode(mActivity, mDeviceID, 1);
            if (mIsNewDevice && mIsContainsMiniatureRec) {
                refreshDownloadBtn(getRefreshDownloadBtnPosition());
            }
        }
    }

    /**
     * 滑动到当前位置
     */
    private void scrollToCurrentPosition() {
        // Does nothing when the list view or the record list is null, or when the list is empty.
        if (binding.tgvRec == null || mPeriodRecInfoList == null) return;
        if (mPeriodRecInfoList.size() > 0) {
            int firstVisiblePosition = binding.tgvRec.getFirstVisiblePosition();
            int lastVisiblePosition = binding.tgvRec.getLastVisiblePosition();
            int realPosition = binding.tgvRec.getRealPosition(mRecListPosition);
            int totalCount = binding.tgvRec.getTotalCount();
            // If realPosition is -1, mRecListPosition is used unchanged. A position past the end
            // is clamped to the last item. For example, realPosition 7 with totalCount 5 gives 4.
            // With totalCount 0 the real position is used as is.
            int scrollPosition = realPosition == -1 ? mRecListPosition : realPosition >= totalCount && totalCount > 0 ?
                    totalCount - 1 : realPosition;
            LogUtil.d("ReplaySDCardFragment", "scrollToCurrentPosition \n" + 
                    "mRecListPosition = " + mRecListPosition + "\n" + 
                    "realPosition = " + realPosition + "\n" + 
                    "totalCount = " + totalCount + "\n" + 
                    "scrollPosition = " + scrollPosition + "\n" + 
                    "firstVisiblePosition = " + firstVisiblePosition + "\n" + 
                    "lastVisiblePosition = " + lastVisiblePosition);
            // The list only scrolls when the target is outside the visible range, so a visible
            // item leaves the list still.
            if (scrollPosition < firstVisiblePosition ||
                    scrollPosition > lastVisiblePosition) {
                // setSelection is posted to the view's queue, so it runs on a later main-loop pass
                // after the layout changes made just before this call.
                binding.tgvRec.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.tgvRec.setSelection(scrollPosition);
                    }
                });
            }
        }
    }

    /**
     * 显示事件组样式
     */
    private void showEventGroupMode() {
        mIsTimeRulerMode = false;
        if (mIsPortrait) {
            binding.llPlayerProgressLayout.setVisibility(View.VISIBLE);
            binding.seekbarPlayer.setVisibility(View.VISIBLE);
            binding.timeRulerViewHorizontal.setVisibility(View.GONE);
        }
        binding.tvTimeRulerViewMode.setSelected(mIsTimeRulerMode);
        binding.tvEventGroupMode.setSelected(!mIsTimeRulerMode);
        if (binding.clNoRecFileBottomLayout.getVisibility() == View.VISIBLE) {
            binding.clEventGroupModeLayout.setVisibility(View.GONE);
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
        } else {
            binding.clEventGroupModeLayout.setVisibility(View.VISIBLE);
            LogUtil.d("ReplaySDCardFragment", "showEventGroupMode mIsPortrait = " + mIsPortrait);
        }
        binding.llTimeRulerViewModeLayout.setVisibility(View.GONE);
    }

    /**
     * 切换到云回放模式
     *
     * @param action 功能选项ID
     */
    private void switchToCloudReplay(final int action) {
        LogUtil.d("ReplaySDCardFragment", "switchToCloudReplay action = " + action);
        if ((mRecFileDownloader != null) && mRecFileDownloader.isDownloading()) {
            mStopDownloadBottomDialog = new CommonBottomDialog(mActivity)
                    .setCanCancelOutsize(false)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    // 停止下载
                    stopDownLoadRec(mDLFileListPosition);
                    mStopDownloadBottomDialog.dismiss();
                    // Re-entering after the download stops lets the recording and replay checks
                    // below run as well.
                    switchToCloudReplay(action);
                }

                @Override
                public void onClickCancel() {
                }
            });
            mStopDownloadBottomDialog.show();
        } else {
            // Order of checks: a running download is handled first, then recording, then replay.
            // Each confirm stops one of them and calls this method again, so the remaining checks
            // still run before the switch.
            if (mIsReplaying) {
                if (mIsRecording) {
                    mActivity.showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_stop_record_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopRecord(false);
                            switchToCloudReplay(action);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    }, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            
                        }
                    });
                } else {
                    // Action 9 stops replay straight away with no prompt, then re-enters.
                    if (action == 9) {
                        //在播放中——切换ai 直接停止 不弹框提示
                        stopReplay();
                        switchToCloudReplay(action);
                    } else {
                        mStopPlayBottomDialog = new CommonBottomDialog(mActivity)
                                .setCanCancelOutsize(true)
                                .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                                .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                                .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_playing_tips))
                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        // 停止回放
                                        stopReplay();
                                        mStopPlayBottomDialog.dismiss();
                                        switchToCloudReplay(action);
                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                });
                        mStopPlayBottomDialog.show();
                    }
                }
            } else {
                // Reached only when nothing is downloading or replaying. Progress updates and the
                // speed tip are cleared before the activity changes function.
                stopUpdateDownloadProgress();
                if (binding.llPlaySpeedTips != null && binding.llPlaySpeedTips.getVisibility() != View.GONE) {
                    binding.llPlaySpeedTips.setVisibility(View.GONE);
                }
                mActivity.switchReplayFunction(1, mBindStatus, action);
            }
        }
    }

    /**
     * 隐藏外部点击云回放提示
     */
    private void closeCloudRecordTips() {
        binding.clCloudRecordTipsLayout.setVisibility(View.GONE);
        // The close time is stored per device id.
        SPUtil.setReplayClosePromotionTime(mActivity, mDeviceID, System.currentTimeMillis());
    }

    /**
     * 处理回放界面单击视图操作逻辑
     */
    private void handlePlayerSingleTap() {
        if (mIsExpandBottomLayout) {//非全屏切换竖向竖向全屏
            expandBottomLayout();
        } else {//全屏切换竖向全屏
            showOrHidePlayerOperationBar();
        }
    }

    /**
     * 处理登录句柄过期操作
     */
    private void handleLoginHandleExpired() {
        // LoginHelper.login blocks, so it runs on its own thread and this method returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mDeviceInfo != null) {
                    // Tries to log in up to three times. A null handle or any result other than
                    // 256 leads to another try. After three misses the old handle stays in place
                    // and nothing else changes.
                    for (int i = 0; i < 3; i++) {
                        LogUtil.i("ReplaySDCardFragment", "handleLoginHandleExpired update handle start");
                        LoginHandle loginHandle = LoginHelper.login(mActivity, mDeviceInfo, 2);
                        LogUtil.i("ReplaySDCardFragment", "handleLoginHandleExpired update handle end");
                        if (loginHandle != null) {
                            LogUtil.i("ReplaySDCardFragment", "handleLoginHandleExpired update login handle result = " + loginHandle.getnResult());
                            if (loginHandle.getnResult() == 256) {
                                // The new handle is given to this fragment, the activity and the
                                // player, so all three use the same one.
                                mLoginHandle = loginHandle;
                                mActivity.mLoginHandle = loginHandle;
                                if (mHSMediaPlayer != null) {
                                    mHSMediaPlayer.updateLoginHandle(loginHandle);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 工具条是否是显示状态
     */
    private boolean isToolBarVisible() {
        return binding.clPlayerOperationBar.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏或显示回放视频画面底部操作栏
     */
    private void showOrHidePlayerOperationBar() {
        showOrHidePlayerOperationBar(false);
    }

    /**
     * 隐藏或显示回放视频画面底部操作栏
     * @param isVisibleForced true 强制显示
     */
    private void showOrHidePlayerOperationBar(boolean isVisibleForced) {
        boolean isToolOpen = false;
        LogUtil.d("ReplaySDCardFragment", "showOrHidePlayerOperationBar isPortrait = " + mIsPortrait);
        // Both pending messages are dropped first, so a message scheduled by an earlier toggle
        // cannot act after this change.
        mBaseFragmentHandler.removeMessages(10315);
        mBaseFragmentHandler.removeMessages(10801);
        // When isVisibleForced is true the show branch is always taken, even if the bar is already
        // visible. This restarts the 10315 delay.
        if ((binding.clPlayerOperationBar.getVisibility() == View.VISIBLE) && !isVisibleForced) {
            // In landscape, while the time bar is moving, the bar stays shown. This return also
            // skips the visible-state sync and the reschedule at the end.
            if (mIsTimeBarMoving && !mIsPortrait) {
                return;
            } else {
                binding.clPlayerOperationBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                binding.clPlayerOperationBar.setVisibility(View.GONE);
                binding.llPlayerOperationBarRight.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
                binding.llPlayerOperationBarRight.setVisibility(View.GONE);
                binding.llSpeedCtrl.setVisibility(View.GONE);
                
                // The centre play icon hides with the bar only during replay. Otherwise it keeps
                // its current visibility.
                if (mIsReplaying) {
                    binding.ivPlayCenter.setVisibility(View.GONE);
                }
                if (binding.llPlaySpeedTips.getVisibility() == View.VISIBLE) {
                    binding.llPlaySpeedTips.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_alpha_out));
                    binding.llPlaySpeedTips.setVisibility(View.GONE);
                }
                dismissPlayModeSetting();
                refreshBottomOperationBarLayout(false);
            }
        } else {
            isToolOpen = true;
            if (mIsPortrait) {
                binding.llPanoDeviceDisplayModeSettingLayout.setVisibility(mIsPanoDevice ? View.VISIBLE : View.GONE);
            } else {
                binding.llPanoDeviceDisplayModeSettingLayoutHorizontal.setVisibility(
                        (mIsPanoDevice && (mMode == 1)) ? View.VISIBLE : View.GONE);
                // In four-eye layouts the gun-ball and switch buttons are hidden, and picture
                // control shows only in three-four mode. Adjust is set INVISIBLE so it keeps its
                // space.
                if (isFourMode() || isThreeFourMode()) {
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                    binding.ivSwitchFull.setVisibility(View.GONE);
                    binding.ivPictureCtrlFull.setVisibility(isThreeFourMode() ? View.VISIBLE : View.GONE);
                    binding.ivAdjustFull.setVisibility(View.INVISIBLE);
                } else if (isTrebleMode()) {
                    if (mRealThreeEyePlayContext.isApply()) {
                        mRealThreeEyePlayContext.setAgainCurState();
                    }
                } else {
                    if (mCameraMode == 1) {
                        if (mRealDoubleEyePlayContext.isApply()) {
                            mRealDoubleEyePlayContext.setAgainCurState();
                        }
                    } else {
                        checkShouldShowGunBallButtons();
                    }
                }
            }
            // A null handle or device ability counts as 0 for both four-eye checks.
            int videoSplicing = (mLoginHandle != null) ? mLoginHandle.getVideoSplicing() : 0;
            int vsPos = (mDeviceInfo == null || mDeviceInfo.getDevAbility() == null) ? 0 : mDeviceInfo.getDevAbility().getVsPos();
            if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(vsPos) || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing)) {
                binding.ivPlaySpeed.setVisibility(isMiniatureRec() ? View.VISIBLE : View.GONE);
            } else {
                // && binds tighter than ||, so a miniature recording alone shows the speed button.
                // Otherwise the button needs portrait, no SD-only limit, and either bind status 10
                // or isBindPreRecordPlan3Day true.
                binding.ivPlaySpeed.setVisibility(
                        !mIsOnlySupportSDCardReplay && (mBindStatus == 10 || GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus)) &&
                                mIsPortrait || isMiniatureRec() ? View.VISIBLE : View.GONE);
            }
            binding.llSpeedCtrl.setVisibility(View.GONE);

            // The slide-in animation is attached only if the view was not already visible, so
            // showing a visible bar again does not replay it.
            if (binding.clPlayerOperationBar.getVisibility() != View.VISIBLE) {
                binding.clPlayerOperationBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            }
            binding.clPlayerOperationBar.setVisibility(View.VISIBLE);
            if (binding.llPlayerOperationBarRight.getVisibility() != View.VISIBLE) {
                binding.llPlayerOperationBarRight.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
            }
            binding.llPlayerOperationBarRight.setVisibility(View.VISIBLE);
            // Saved mode 0 is the time-ruler mode. There the centre icon waits until the
            // connecting dialog is gone; in the other mode it waits until the progress animation
            // is gone.
            if (SPUtil.getLastCardReplayMode(mActivity, mDeviceID) == 0) {
                if (binding.connectingDialogLayout.getVisibility() != View.VISIBLE) {
                    binding.ivPlayCenter.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.lavRecPlayerProgressbar.getVisibility() != View.VISIBLE) {
                    binding.ivPlayCenter.setVisibility(View.VISIBLE);
                }
            }
            refreshBottomOperationBarLayout(true);
        }
        // The visible-state holders are synced after either branch, so they follow the bar's
        // actual visibility.
        mDoubleCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
        mDoubleCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());
        mThreeCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
        mThreeCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());
        mFourCamTvVisibleState.setLandscapeToolsBarVisible(isToolBarVisible());
        mFourCamTvVisibleState.setPortraitToolsBarVisible(isToolBarVisible());
        if (isToolOpen) {
            // 10315 is scheduled 3000 ms after showing. Since it was removed at the top, only the
            // most recent show counts.
            mBaseFragmentHandler.sendEmptyMessageDelayed(10315, TIME_OF_SHOW_PROGRESS_CONTROL);
        }
    }

    private void extendedShowPlayerOperationBar() {
        // Removing the pending message first restarts the 3000 ms delay instead of queueing a
        // second message.
        mBaseFragmentHandler.removeMessages(10315);
        mBaseFragmentHandler.sendEmptyMessageDelayed(10315, TIME_OF_SHOW_PROGRESS_CONTROL);
    }

    /**
     * Formats seconds as minutes and seconds with two-digit padding, e.g. 125 gives "02'05''".
     * Minutes are not capped, so 3725 gives "62'05''". Zero or negative input gives "".
     */
    private String getRecFileDuration(long recDuration) {
        LogUtil.d("ReplaySDCardFragment", "getRecFileDuration recDuration = " + recDuration);
        String duration = "";
        if (recDuration > 0) {
            long min = recDuration / 60;
            if (min >= 1) {
                duration += min >= 10 ? min + "'" : "0" + min + "'";
            } else {
                duration += "00'";
            }
            long sec = recDuration % 60;
            if (sec < 10) {
                duration += "0" + sec + "''";
            } else {
                duration += sec + "''";
            }
        }
        LogUtil.d("ReplaySDCardFragment", "getRecFileDuration duration: " + duration);
        return duration;
    }

    /**
     * Same split as getRecFileDuration with a colon, e.g. 65 gives "01:05". Zero or negative input
     * gives "00:00" rather than "".
     */
    private String getRecPositionDuration(long recPositionTimeSec) {
        LogUtil.d("ReplaySDCardFragment", "getRecPositionDuration recPositionTimeSec = " + recPositionTimeSec);
        String duration = "";
        if (recPositionTimeSec > 0) {
            long min = recPositionTimeSec / 60;
            if (min >= 1) {
                duration += min >= 10 ? min + ":" : "0" + min + ":";
            } else {
                duration += "00:";
            }
            long sec = recPositionTimeSec % 60;
            if (sec < 10) {
                duration += "0" + sec;
            } else {
                duration += sec + "";
            }
        } else {
            duration += "00:00";
        }
        LogUtil.d("ReplaySDCardFragment", "getRecPositionDuration duration: " + duration);
        return duration;
    }

    /**
     * Modes 1 and 3 both count as double mode, following mCameraMode.
     */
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

    private boolean isRealThreeCam(int videoSplicing) {
        return Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing) ||
                Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing);
    }

    /**
     * A null login handle is checked as splicing value 0.
     */
    private boolean isThreeBallDevice() {
        return Defines.isThreeBallDevice(mLoginHandle == null ? 0 : mLoginHandle.getVideoSplicing());
    }

    private boolean isRealFourCam(int videoSplicing) {
        return Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing);
    }

    private void initConcentrateDownloadParam() {
        // Current and default frames both start from the saved value, or 0 if none was saved.
        // Nothing changes when mSP is null.
        if (mSP != null) {
            mConcentrateDownloadCurrentFrames = mConcentrateDownloadDefaultFrames = mSP.getInt("KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES", 0);
        }
    }

    private void concentrateDownloadParamSetting(boolean isFormDownloadRec, final int downloadRecPosition) {
        new ConcentrateFrameSettingDialog(mActivity).setDefaultFrames(isFormDownloadRec ?
                        mConcentrateDownloadCurrentFrames : mConcentrateDownloadDefaultFrames)
                .setDefaultUse(isFormDownloadRec, false)
                .setClickListener(new ConcentrateFrameSettingDialog.OnClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int frames, boolean isDefault) {
                        // Zero or negative frames are ignored and the dialog stays open.
                        if (frames > 0) {
                            // From the download flow the chosen frames apply to this download, are
                            // saved as the default only when isDefault is set, and then the
                            // download starts. From settings both values are updated and saved,
                            // and nothing is downloaded.
                            if (isFormDownloadRec) {
                                mConcentrateDownloadCurrentFrames = frames;
                                if (isDefault) {
                                    mConcentrateDownloadDefaultFrames = frames;
                                    if (mEditor != null) {
                                        mEditor.putInt("KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES", frames).apply();
                                    }
                                }
                                dialog.dismiss();
                                startDownloadRecFile(downloadRecPosition, false);
                            } else {
                                mConcentrateDownloadCurrentFrames = frames;
                                mConcentrateDownloadDefaultFrames = frames;
                                if (mEditor != null) {
                                    mEditor.putInt("KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES", frames).apply();
                                }
                                dialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void concentrateRecordSetting() {
        // While a download is running, the user must confirm stopping it first. Cancel leaves the
        // download running and does not start the configuration thread.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            mStopDownloadBottomDialog = new CommonBottomDialog(mActivity).setCanCancelOutsize(false)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            stopDownLoadRec(mDLFileListPosition);
                            // For new devices the download queue is emptied and the progress view
                            // reset after the stop.
                            if (mIsNewDevice) {
                                mRecDownloadList.clear();
                                updateRecFileDownloadProgress(TYPE_UPDATE, null);
                            }
                            mStopDownloadBottomDialog.dismiss();
                            startDeviceConfigureManagerThread();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            mStopDownloadBottomDialog.show();
        } else {
            startDeviceConfigureManagerThread();
        }
    }

    /**
     * 启动获取设备配置
     */
    public void startDeviceConfigureManagerThread() {
        LogUtil.d("ReplaySDCardFragment", "startDeviceConfigureManagerThread() called");
        // Without device info nothing starts and no loading dialog is shown.
        if (mDeviceInfo == null) {
            return;
        }
        // Replay mode 0 uses the animated loading asset. Cancelling either dialog stops the
        // configuration thread.
        if (SPUtil.getLastCardReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopDeviceConfigureManagerThread();
                }
            });
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopDeviceConfigureManagerThread();
                }
            });
        }
        // Each start takes a new ID, so any thread started earlier holds an ID that no longer
        // matches the current one.
        mGetDeviceConfigureManagerThreadID++;
        mGetDeviceConfigureManager = new DeviceConfigureManagerThread(mDeviceInfo, mGetDeviceConfigureManagerThreadID);
        mGetDeviceConfigureManager.start();
    }

    /**
     * 停止获取设备配置
     */
    public void stopDeviceConfigureManagerThread() {
        LogUtil.d("ReplaySDCardFragment", "stopDeviceConfigureManagerThread() called");
        // Bumping the ID before interrupting means the ID held by the running thread stops
        // matching the current one, even when no thread object exists.
        mGetDeviceConfigureManagerThreadID++;
        if (mGetDeviceConfigureManager != null) {
            mGetDeviceConfigureManager.interrupt();
        }
    }

    private void gotoDeviceSettingActivity(DeviceInfo info, int position, LoginHandle loginHandle) {
        LogUtil.d("ReplaySDCardFragment", "gotoDeviceSettingActivity() called with: info = [" + info + "], position = [" + position + "], loginHandle = [" + loginHandle + "]");
        DeviceConfigSettingActivity.actionStart(mActivity, info, position, 6, loginHandle);
    }

    /**
     * 是否是微缩录像
     */
    private boolean isMiniatureRec() {
        // True only for new devices whose record segment has type 4. Any missing link in the chain
        // gives false.
        boolean isMiniatureRec = mIsNewDevice && mSdCardRecFileInfo != null && mSdCardRecFileInfo.getRecordVideoInfo() != null
                && mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment() != null
                && mSdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnType() == 4;
        LogUtil.d("ReplaySDCardFragment", "isMiniatureRec() returned: " + isMiniatureRec);
        return isMiniatureRec;
    }

    private void exitPrivateMode() {
        LogUtil.d("ReplaySDCardFragment", "exitPrivateMode");
        if (SPUtil.getLastCardReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", null);
        } else {
            mActivity.showLoadingDialog(false, "", null);
        }
        // The private mode request runs on a new thread, and the result is handled back on
        // mBaseFragmentHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result;
                PrivateModeInfo privateModeInfo = new PrivateModeInfo();
                privateModeInfo.setAction(0);
                result = DevicePrivateControlSetting.setPrivateControlConfig(mDeviceInfo, mLoginHandle, privateModeInfo);
                LogUtil.d("ReplaySDCardFragment", "exitPrivateMode result = " + result);
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        // The result is ignored when the user has left the replay tab before the
                        // request finished.
                        if (mActivity.isReplayTabSelected()) {
                            // Only 256 is treated as success: the handle leaves private mode and
                            // the normal layout reloads record data. Any other value shows a
                            // failure toast.
                            if (result == 256) {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setPrivateMode(0);
                                }
                                showNormalModeLayoutAndSearchRecData();
                            } else {
                                mActivity.showToast(R.string.str_operation_failed);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void hideOperationBar() {
        // Hides only in portrait with the bottom layout collapsed, and only while the expand
        // layout is shorter than the time ruler bottom overlay.
        if (mIsPortrait) {
            if (!mIsExpandBottomLayout) {
                if (binding.cvRecOperationBarLayout.getVisibility() == View.VISIBLE) {
                    if (isCoverTimeRulerBottom()) {
                        binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(
                                mActivity, R.anim.slide_bottom_out));
                        binding.cvRecOperationBarLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void showOperationBar() {
        // Shows only in portrait time ruler mode, and only once the expand layout is at least as
        // tall as the time ruler top overlay.
        if (mIsPortrait) {
            if (mIsTimeRulerMode) {
                if (binding.cvRecOperationBarLayout.getVisibility() != View.VISIBLE) {
                    if (!isCoverTimeRulerTop()) {
                        binding.cvRecOperationBarLayout.setAnimation(AnimationUtils.loadAnimation(
                                mActivity, R.anim.slide_bottom_in));
                        binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private boolean isCoverTimeRulerBottom() {
        LogUtil.d("ReplaySDCardFragment", "isCoverTimeRulerBottom mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayTimeRulerBottomLayoutHeight = " + mOverlayTimeRulerBottomLayoutHeight);
        // Heights compare as raw ints. Equal heights count as not covering.
        return mCurrentBottomExpandLayoutHeight < mOverlayTimeRulerBottomLayoutHeight;
    }

    private boolean isCoverTimeRulerTop() {
        LogUtil.d("ReplaySDCardFragment", "isCoverTimeRulerTop mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayTimeRulerTopLayoutHeight = " + mOverlayTimeRulerTopLayoutHeight);
        return mCurrentBottomExpandLayoutHeight < mOverlayTimeRulerTopLayoutHeight;
    }

    private boolean isCoverEventGroupFirstRow() {
        LogUtil.d("ReplaySDCardFragment", "isCoverEventGroupFirstRow mCurrentBottomExpandLayoutHeight = " + mCurrentBottomExpandLayoutHeight
                + "\nmOverlayEventGroupFirstRowLayoutHeight = " + mOverlayEventGroupFirstRowLayoutHeight);
        if (binding.clCloudRecordTipsLayout.getVisibility() == View.VISIBLE) {
            // While the cloud record tips are visible, the expand layout needs 50 dp more height
            // before it stops covering the first event row.
            return !(mCurrentBottomExpandLayoutHeight >= mOverlayEventGroupFirstRowLayoutHeight + GlobalDefines.dp2px(mActivity, 50.0F));
        }
        return !(mCurrentBottomExpandLayoutHeight >= mOverlayEventGroupFirstRowLayoutHeight);
    }

    /**
     * Controls whether the next connection timeout shows LoginFailDialog. It is cleared when that
     * dialog is shown.
     */
    public void setIsNeedShowConnectTimeOutDialog(boolean isNeedShowConnectTimeOutDialog) {
        LogUtil.i("ReplaySDCardFragment", "setIsNeedShowConnectTimeOutDialog " + isNeedShowConnectTimeOutDialog);
        mIsNeedShowConnectTimeOutDialog = isNeedShowConnectTimeOutDialog;
    }

    private void initConnectTimeOutTimer() {
        LogUtil.d("ReplaySDCardFragment", "initConnectTimeOutTimer");
        if (mConnectTimeOutTimer == null) {
            mConnectTimeOutTimer = new Timer();
        }
        if (mConnectTimeOutTimerTask == null) {
            mConnectTimeOutTimerTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.i("ReplaySDCardFragment", "run task");
                    showConnectTimeOutTips();
                }
            };
        }
    }

    private void initP2PConnectTimeOutTimer() {
        LogUtil.d("ReplaySDCardFragment", "initP2PConnectTimeOutTimer");
        if (mConnectTimeOutTimer == null) {
            mConnectTimeOutTimer = new Timer();
        }
        if (mConnectTimeOutTimerTask == null) {
            mConnectTimeOutTimerTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtil.i("ReplaySDCardFragment", "run task");
                    showConnectTimeOutTips();
                }
            };
        }
    }

    private void cancelConnectTimeOutTimer() {
        if (mConnectTimeOutTimerTask != null) {
            LogUtil.i("ReplaySDCardFragment", "cancelConnectTimeOutTimer task cancel");
            mConnectTimeOutTimerTask.cancel();
            mConnectTimeOutTimerTask = null;
        }
        if (mConnectTimeOutTimer != null) {
            LogUtil.i("ReplaySDCardFragment", "cancelConnectTimeOutTimer timer cancel");
            mConnectTimeOutTimer.cancel();
            mConnectTimeOutTimer = null;
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, and a TimerTask cannot be scheduled
     * twice, so both are cancelled and rebuilt before every start.
     */
    private void startConnectTimeOutTimer() {
        cancelConnectTimeOutTimer();
        initConnectTimeOutTimer();
        LogUtil.i("ReplaySDCardFragment", "startConnectTimeOutTimer");
        mConnectTimeOutTimer.schedule(mConnectTimeOutTimerTask, MediaPlayerActivity.sConnectTimeOutValue);
    }

    /**
     * Same restart rule as startConnectTimeOutTimer, but with a fixed 15000 ms delay instead of
     * MediaPlayerActivity.sConnectTimeOutValue.
     */
    private void startP2PConnectTimeOutTimer() {
        cancelConnectTimeOutTimer();
        initP2PConnectTimeOutTimer();
        LogUtil.i("ReplaySDCardFragment", "startConnectTimeOutTimer");
        mConnectTimeOutTimer.schedule(mConnectTimeOutTimerTask, 15000L);
    }

    /**
     * Called from the timer thread, so all view and replay changes are posted to
     * mBaseFragmentHandler instead of being made here.
     */
    private void showConnectTimeOutTips() {
        if (mActivity == null || mActivity.isFinishing() || mBaseFragmentHandler == null) {
            return;
        }
        LogUtil.i("ReplaySDCardFragment", "showConnectTimeOutDialog mIsNeedShowConnectTimeOutDialog = " + mIsNeedShowConnectTimeOutDialog);
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                // The 4G replay restriction takes priority: it shows status 7 and skips stopping
                // replay and the timeout layout.
                if (isReplayRestrict4G()) {
                    changeDeviceStatusView(7, true);
                    return;
                }
                changeDeviceStatusView(-1, false);
                if (mIsP2PReplaying && mDeviceInfo != null) {
                    MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                }
                stopReplay();
                binding.clConnectTimeoutPlayerLayout.setVisibility(View.VISIBLE);
                // During the SD card replay auto test, the test manager gets -2000 and no dialog
                // is shown.
                if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTestingSDCardSearchReplay()) {
                    AutoTestManager.getInstance().onSDCardReplayFinish(-2000);
                    return;
                }
                // The flag is cleared before the dialog is shown, so one timeout shows the dialog
                // at most once until the flag is set again.
                if (mIsNeedShowConnectTimeOutDialog) {
                    setIsNeedShowConnectTimeOutDialog(false);
                    showConnectTimeOutDialog((GlobalDefines.is4GDevice(mLoginHandle.getNewDeviceType()) || "HsXMPlCD".equals(mLoginHandle.getModel()))
                                    ? 13 : 12,
                            mDeviceInfo != null ? mDeviceInfo.getConfigNetWayList() : 0);
                }
            }
        });
    }

    private void showConnectTimeOutDialog(int failType, int configNetWayList) {
        // The dialog is built once and reused, and its type and network list are updated on every
        // show. The blue button retries through playOrPauseVideo().
        if (mLoginFailDialog == null) {
            mLoginFailDialog = new LoginFailDialog(mActivity, new LoginFailDialog.OnBtnClickListener() {
                @Override
                public void onClickBlueButton() {
                    mLoginFailDialog.dismiss();
                    playOrPauseVideo();
                }

                @Override
                public void onClickGrayButton() {
                    mLoginFailDialog.dismiss();
                }
            });
        }
        mLoginFailDialog.setFailType(failType);
        mLoginFailDialog.setConfigNetWayList(configNetWayList);
        mLoginFailDialog.show();
    }

    /**
     * Normally returns mRecListPosition. The exception is time-ruler mode on a new device whose
     * list holds miniature recordings. There, if the selected entry has segment type 4 and the
     * ruler time also lies inside the previously downloaded entry of type 3, the button stays on
     * mCurrentDownloadPosition.
     */
    private int getRefreshDownloadBtnPosition() {
        int refreshDownloadBtnPosition = mRecListPosition;
        if (mIsTimeRulerMode && mIsNewDevice && mIsContainsMiniatureRec) {
            // Equal positions skip the lookup. The range check keeps get() from throwing on a
            // stale or negative position.
            if (mCurrentDownloadPosition != refreshDownloadBtnPosition && refreshDownloadBtnPosition >= 0 && refreshDownloadBtnPosition < mPeriodRecInfoList.size()) {
                SDCardRecFileInfo currentRecInfo = mPeriodRecInfoList.get(mRecListPosition);
                if (currentRecInfo.getRecordVideoInfo().getRecSegment().getnType() == 4) {
                    long currentTime;
                    // Only the ruler matching the current orientation holds the live time.
                    if (mIsPortrait) {
                        currentTime = binding.timeRulerViewVertical.getCurrentTimeMillis();
                    } else {
                        currentTime = binding.timeRulerViewHorizontal.getCurrentTimeMillis();
                    }
                    // Both ends are inclusive, so a time on a boundary counts as inside the entry.
                    if (currentTime >= currentRecInfo.getStartTime() && currentTime <= currentRecInfo.getEndTime()) {
                        // mCurrentDownloadPosition can be negative or past the list end; such
                        // values are left alone and the selected position is returned.
                        if (mCurrentDownloadPosition >= 0 && mCurrentDownloadPosition < mPeriodRecInfoList.size()) {
                            SDCardRecFileInfo preRecInfo = mPeriodRecInfoList.get(mCurrentDownloadPosition);
                            if (currentTime >= preRecInfo.getStartTime() && currentTime <= preRecInfo.getEndTime() && preRecInfo.getRecordVideoInfo().getRecSegment().getnType() == 3) {
                                refreshDownloadBtnPosition = mCurrentDownloadPosition;
                            }
                        }
                    }
                }
            }
        }
        return refreshDownloadBtnPosition;
    }

    /**
     * 检查是否需显示全景枪球按钮及全景切换枪球按钮
     */
    private void checkShouldShowGunBallButtons() {
        boolean shouldShowGunBallButtons = false;
        // Camera mode 1 only reapplies the current double-eye state and returns, leaving button
        // visibility as it was.
        if (mCameraMode == 1) {
            if (mRealDoubleEyePlayContext.isApply()) {//应用双通道状态
                mRealDoubleEyePlayContext.setAgainCurState();
            }
            return;
        }

        // The gun-ball buttons exist only in landscape double mode; every other case hides all
        // three with GONE.
        if (isDoubleMode() && !mIsPortrait) {
            int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
            boolean realThreeCam = isRealThreeCam(videoSplicing);
            boolean threeCam = isThreeCam(videoSplicing);
            if (mDoubleChannelDisplayMode == 1) {
                binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_picture_in_picture);
            } else {
                binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_double_picture);
            }

            // Three-camera splicing never shows the display-mode toggle.
            binding.ivGunBallDisplayModeFull.setVisibility(threeCam || realThreeCam ? View.GONE : View.VISIBLE);
            shouldShowGunBallButtons = mCameraMode == 3 || mCameraMode == 4;
            LogUtil.d("ReplaySDCardFragment", "checkShouldShowGunBallButtons" + " mDoubleChannelDisplayMode:" + mDoubleChannelDisplayMode + " mIsOpenPicInPic:" + mIsOpenPicInPic + " videoSplicing:" + videoSplicing + " mCameraMode:" + mCameraMode + " shouldShowGunBallButtons:" + shouldShowGunBallButtons);

            if (shouldShowGunBallButtons) {
                binding.ivSwitchFull.setVisibility(View.VISIBLE);
                binding.ivPictureCtrlFull.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the bar layout from shifting when the buttons
                // come back.
                binding.ivSwitchFull.setVisibility(View.INVISIBLE);
                binding.ivPictureCtrlFull.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ivSwitchFull.setVisibility(View.GONE);
            binding.ivPictureCtrlFull.setVisibility(View.GONE);
        }
    }

    private RealDoubleEyePlayContext.OnStateChange getOnDoubleChannelStateChange() {
        return new RealDoubleEyePlayContext.OnStateChange() {
            @Override
            public void onStateChange(RealDoubleEyePlayContext.RealDoubleStateTag curState, RealDoubleEyePlayContext.RealDoubleStateTag changeState, RealDoubleEyeContextInfo newContextInfo) {
                LogUtil.d("ReplaySDCardFragment", "getOnDoubleChannelStateChange onStateChange [" + curState + "] -> [" + changeState + "]" + "  newInfo:" + newContextInfo + " mIsOnPause:" + mIsOnPause + " callForm=" + LogUtil.getCallStackTraceInfo());
                // Changes arriving while paused are dropped here, not queued.
                if (mIsOnPause) {
                    return;
                }
                // Closing the double view only clears the apply flag; no player or UI update
                // follows.
                if (changeState == RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {//关闭双图状态
                    mDoubleCamTvVisibleState.setApplyDoubleEyeContext(false);
                    return;
                }

                // When opening from TagUnknown, the saved small-window position is restored before
                // the screen and window updates below.
                if (curState == RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {//打开双图状态
                    mDoubleCamTvVisibleState.setApplyDoubleEyeContext(true);
                    setPicInPicOriginPos();
                }
                changeReqScreen(curState, changeState);
                updatePlayerMainWinChn(newContextInfo.getDoubleChannelMainWindowChn());
                updatePlayerSubViewType(newContextInfo.getDoubleChannelModeType());

                // Skipped on the opening transition, so opening the double view does not overwrite
                // the stored landscape display mode.
                if (!changeState.tagIsPortrait && curState != RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {
                    updateDoubleChannelLandscapeDisplayMode(changeState);
                }
                mIsOpenPicInPic = RealDoubleEyePlayContext.isPicInPicState(changeState);

                updateRelateUI(changeState);
            }

            private void setPicInPicOriginPos() {//恢复上次保存的双图小窗口位置
                SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
                String key = "key_double_channel_pic_in_pic_pos_" + mRealDoubleEyePlayContext.getDeviceId();
                if (sharedPreferences != null) {
                    // The key is per device id; 6 is used when nothing has been stored.
                    int picInPicPos = sharedPreferences.getInt(key, 6);
                    mDoubleChannelPicInPicPos = picInPicPos;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(picInPicPos);
                    }
                }
            }

            private void changeReqScreen(RealDoubleEyePlayContext.RealDoubleStateTag curState, RealDoubleEyePlayContext.RealDoubleStateTag changeState) {
                // Runs when device ability is unknown or HDVsNum is 1. The inner check still
                // requires non-null ability before requesting a new stream.
                if (mDeviceInfo == null || mDeviceInfo.getDevAbility() == null || mDeviceInfo.getDevAbility().getHDVsNum() == 1) {
                    int newDoubleScreenShow = RealDoubleEyePlayContext.getChangeReqScreenViewerWnd(curState, changeState);
                    // A negative result means this transition needs no stream change.
                    if (newDoubleScreenShow >= 0) {
                        if (mHSMediaPlayer != null && mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mIsReplaying) {
                            startLoadingUI();
                            changeViewEnable(false);
                            int vsChn = HSDisplayUtils.getVsChn(mDeviceInfo.getDevAbility().getVsPos(), newDoubleScreenShow);
                            long seekTime = 0;
                            if (mSdCardRecFileInfo != null) {//切换画面刷新
                                long curSeekBarPosition = getCurSeekBarPositionTime();
                                // The seek point is the file start plus the seek-bar offset, e.g.
                                // start 1000 plus offset 30 gives 1030 before conversion.
                                seekTime = playbackTime(mSdCardRecFileInfo.getStartTime() + curSeekBarPosition).getlTime();
                            }
                            // One bit per channel: vsChn 2 gives mask 1 << 2 = 4.
                            mHSMediaPlayer.changePlaybackVsSpec(1 << vsChn, seekTime);
                        }
                    }

                }
            }

            private void updatePlayerMainWinChn(int doubleChannelMainWindowChn) {
                // Negative or unchanged channels are ignored, so zoom is reset only on a real
                // switch.
                if (doubleChannelMainWindowChn >= 0 && doubleChannelMainWindowChn != mDoubleChannelMainWindowChn) {
                    mDoubleChannelMainWindowChn = doubleChannelMainWindowChn;
                    // Keeps the name view selection (set in updateRelateUI) on the main channel.
                    mDoubleEyeViewerWnd = doubleChannelMainWindowChn;//双目选中同步
                    //双图模式主窗口切换
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        resetZoomView();
                    }
                }
            }

            private void updatePlayerSubViewType(int modeType) {
                //双图画面尺寸类型切换
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(modeType);
                    // The type is always pushed to the view, but zoom resets only when it differs.
                    // The field is updated even without a player.
                    if (modeType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                mDoubleChannelModeType = modeType;
            }

            private void updateDoubleChannelLandscapeDisplayMode(RealDoubleEyePlayContext.RealDoubleStateTag changeState) {
                // 1 is separate display and 2 is picture-in-picture, matching the icon choice in
                // checkShouldShowGunBallButtons.
                int landscapeDisplayMode = 1;
                if (RealDoubleEyePlayContext.isPicInPicDisplayMode(changeState)) {
                    landscapeDisplayMode = 2;
                }

                // Only writes preferences when the mode actually changes.
                if (landscapeDisplayMode != mDoubleChannelDisplayMode) {
                    mDoubleChannelDisplayMode = landscapeDisplayMode;
                    SPUtil.getAppSharePreferences(mActivity).edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
                }
            }

            private void updateRelateUI(RealDoubleEyePlayContext.RealDoubleStateTag changeState) {
                // Unlike changeReqScreen, unknown ability counts as not single-channel here.
                boolean isSingleChannelDevice = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getHDVsNum() == 1;

                //底部按键ui
                if (changeState.tagIsPortrait) {
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                    binding.ivSwitchFull.setVisibility(View.GONE);
                    binding.ivPictureCtrlFull.setVisibility(View.GONE);
                } else {
                    if (RealDoubleEyePlayContext.isSeparateDisplayMode(changeState)) {
                        binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_picture_in_picture);
                    } else {
                        binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.selector_replay_btn_switch_double_picture);
                    }
                    binding.ivGunBallDisplayModeFull.setVisibility(isSingleChannelDevice ? View.GONE : View.VISIBLE);

                    // Separate display and single-channel devices keep the switch and picture
                    // buttons' space but hide them.
                    if (RealDoubleEyePlayContext.isSeparateDisplayMode(changeState) || isSingleChannelDevice) {
                        binding.ivPictureCtrlFull.setVisibility(View.INVISIBLE);
                        binding.ivSwitchFull.setVisibility(View.INVISIBLE);
                    } else {
                        binding.ivPictureCtrlFull.setVisibility(View.VISIBLE);
                        binding.ivSwitchFull.setVisibility(View.VISIBLE);
                    }
                }
                updateDoubleCamLabel(changeState);
                binding.screenNameView.setSelectedViewerWnd(mDoubleEyeViewerWnd);
            }

            private void resetZoomView() {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().resetZoomView();
                }
            }

            private void updateDoubleCamLabel(RealDoubleEyePlayContext.RealDoubleStateTag changeState) {
                // Each label's index is passed as the channel index when asking for its
                // visibility.
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean screenVisible = RealDoubleEyePlayContext.getDoubleCamTextViewVisible(changeState, i);
                    mTvMultiCamLabelList.get(i).setVisibility(screenVisible ? View.VISIBLE : View.INVISIBLE);
                    // requestLayout and invalidate force the label change to show at once.
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }
            }
        };
    }

    private RealThreeEyePlayContext.OnStateChange getOnRealThreeEyeStateChange() {
        return new RealThreeEyePlayContext.OnStateChange() {
            private void updateThreeCamLabel(RealThreeEyePlayContext.RealThreeStateTag RealThreeStateTag) {
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean visible = RealThreeEyePlayContext.getThreeCamTextViewVisible(RealThreeStateTag, i);
                    // INVISIBLE rather than GONE keeps each label's slot, so the other labels do
                    // not shift.
                    mTvMultiCamLabelList.get(i).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }
            }

            private void resetZoomView() {
                // The player or its GL view may not exist yet. In that case there is no zoom to
                // reset.
                if (mHSMediaPlayer == null) {
                    return;
                }

                if (mHSMediaPlayer.getGLFisheyeView() == null) {
                    return;
                }

                mHSMediaPlayer.getGLFisheyeView().resetZoomView();
            }

            private void updatePlayerMainWinChn(RealThreeEyePlayContext.RealThreeStateTag realThreeStateTag, int newDoubleChannelMainWindowChn) {
                int tempDoubleChannelMainWindowChn = mDoubleChannelMainWindowChn;

                // A negative channel means "keep the current main window". The exception is the
                // landscape two-merge state, where only 1 or 2 are valid. For example, a current
                // value of 0 with a new value of -1 becomes 1 there.
                if (newDoubleChannelMainWindowChn < 0) {
                    if (realThreeStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState) {
                        // 在一分二合一状态时，如果主窗口不是 1 或 2，那么设置新的主窗口为 1，否则不变
                        if (tempDoubleChannelMainWindowChn == 1 || tempDoubleChannelMainWindowChn == 2) {
                            newDoubleChannelMainWindowChn = tempDoubleChannelMainWindowChn;
                        } else {
                            newDoubleChannelMainWindowChn = 1;
                        }
                    } else {
                        newDoubleChannelMainWindowChn = tempDoubleChannelMainWindowChn;
                    }
                }

                // The screen position and the GL view are only touched when the channel actually
                // changes, so repeated states cost nothing.
                if (newDoubleChannelMainWindowChn != mDoubleChannelMainWindowChn) {
                    mDoubleChannelMainWindowChn = newDoubleChannelMainWindowChn;

                    // With no device ability, vsPos falls back to 0.
                    int vsPos = 0;
                    if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                        vsPos = mDeviceInfo.getDevAbility().getVsPos();
                    }
                    int vsChannel = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                    mThreeEyeScreenPos = ScreenNicknameUtils.getScreenPos(vsPos, vsChannel);
                    // 通知底层主窗口
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        resetZoomView();
                        mHSMediaPlayer.getGLFisheyeView().updateScale();
                    }
                }
            }

            private void updatePlayerSubViewType(int newDoubleChannelModeType) {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(newDoubleChannelModeType);
                    // The sub-view type is pushed to the view every time, but zoom is reset only
                    // when the type changes.
                    if (newDoubleChannelModeType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                // The field is stored even when no player or view exists, so the next call
                // compares against it.
                mDoubleChannelModeType = newDoubleChannelModeType;
            }

            private void handlePlayerPortraitDoubleClick(RealThreeEyePlayContext.RealThreeStateTag newRealThreeStateTag) {
                // Each portrait single state goes full screen on its own index. Every other state
                // leaves full screen using index 0, without resetting zoom.
                switch (newRealThreeStateTag) {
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

            private void updateRelateUI(RealThreeEyePlayContext.RealThreeStateTag newRealThreeStateTag) {
                // The full-screen controls exist only in landscape. Portrait states skip them but
                // still update the labels and the selected window.
                if (!newRealThreeStateTag.tagIsPortrait) {
                    boolean flag = mDeviceInfo != null
                            && mDeviceInfo.getDevAbility() != null
                            && mDeviceInfo.getDevAbility().getHDVsNum() == 1;
                    binding.ivPictureCtrlFull.setVisibility(flag ? View.GONE : View.VISIBLE);
                    boolean showSwitchView = mIsOpenPicInPic || newRealThreeStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState || newRealThreeStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeOneState;
                    // The switch button is hidden on single-stream devices even in
                    // picture-in-picture. INVISIBLE keeps its layout space.
                    binding.ivSwitchFull.setVisibility(showSwitchView && !flag ? View.VISIBLE : View.INVISIBLE);
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                }

                updateThreeCamLabel(newRealThreeStateTag);
                int vsPos = 0;
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    vsPos = mDeviceInfo.getDevAbility().getVsPos();
                }

                final int vsChn = ScreenNicknameUtils.getVsChn(vsPos, mThreeEyeScreenPos);
                final int viewerWindowNum = HSDisplayUtils.getViewerWnd(vsPos, vsChn);

                binding.screenNameView.setSelectedViewerWnd(viewerWindowNum);
            }

            private void setPicInPicOriginPos() {
                SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
                // The position is saved per device id. It defaults to 6 when nothing is stored.
                // With no preferences, the current position is left unchanged.
                String key = "key_double_channel_pic_in_pic_pos_" + mRealThreeEyePlayContext.getDeviceId();
                if (sharedPreferences != null) {
                    int pos = sharedPreferences.getInt(key, 6);
                    mDoubleChannelPicInPicPos = pos;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(pos);
                    }
                }
            }

            private void changeReqScreen(RealThreeEyePlayContext.RealThreeStateTag oldRealThreeStateTag, RealThreeEyePlayContext.RealThreeStateTag newRealThreeStateTag) {
                // Only single-stream devices (HDVsNum == 1) re-request a stream. A null device or
                // ability also passes this check, but the request below still needs both.
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getHDVsNum() != 1) {
                    return;
                }
                if (newRealThreeStateTag == oldRealThreeStateTag) {
                    return;
                }

                RealThreeEyePlayContext.RealThreeStateTag[] portraitSingleTagList = new RealThreeEyePlayContext.RealThreeStateTag[]{
                        RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle0State,
                        RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle1State,
                        RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle2State,
                };

                RealThreeEyePlayContext.RealThreeStateTag[] landscapeSingleTagList = new RealThreeEyePlayContext.RealThreeStateTag[]{
                        RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle0State,
                        RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle1State,
                        RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle2State,
                };

                // A new stream is requested only when switching between single views of the same
                // orientation. Any other transition keeps the current stream.
                RealThreeEyePlayContext.RealThreeStateTag[] realThreeStateTags = null;
                if (RealThreeEyePlayContext.isTargetTagInTags(oldRealThreeStateTag, portraitSingleTagList) && RealThreeEyePlayContext.isTargetTagInTags(newRealThreeStateTag, portraitSingleTagList)) {
                    realThreeStateTags = portraitSingleTagList;
                } else if (RealThreeEyePlayContext.isTargetTagInTags(oldRealThreeStateTag, landscapeSingleTagList) && RealThreeEyePlayContext.isTargetTagInTags(newRealThreeStateTag, landscapeSingleTagList)) {
                    realThreeStateTags = landscapeSingleTagList;
                }

                if (realThreeStateTags == null || mHSMediaPlayer == null) {
                    return;
                }

                // screenPos is the index of the new tag in its list, for example Single2 gives 2.
                // It stays 0 if the tag is not found.
                int screenPos = 0;
                for (int i = 0; i < realThreeStateTags.length; i++) {
                    if (newRealThreeStateTag == realThreeStateTags[i]) {
                        screenPos = i;
                        break;
                    }
                }

                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mIsReplaying) {
                    // Loading is shown and the controls are disabled before the request, so the
                    // user cannot act during the stream switch.
                    startLoadingUI();
                    changeViewEnable(false);
                    int vsChn = HSDisplayUtils.getVsChn(mDeviceInfo.getDevAbility().getVsPos(), screenPos);
                    long startTime = 0;
                    if (mSdCardRecFileInfo != null) {
                        // Playback resumes at the file start plus the seek bar offset. If no file
                        // is known, it starts at 0.
                        startTime = (getCurSeekBarPositionTime() + mSdCardRecFileInfo.getStartTime());
                        startTime = playbackTime(startTime).getlTime();
                    }
                    // The channel is sent as a bit mask, for example vsChn 2 gives 4.
                    mHSMediaPlayer.changePlaybackVsSpec(1 << vsChn, startTime);
                }
            }

            // Order matters: updatePlayerMainWinChn must run before the border update, which reads
            // the new main window. updatePlayerSubViewType compares against the old mode type
            // before storing the new one. mIsOpenPicInPic must be set before updateRelateUI, which
            // reads it.
            @Override
            public void onStateChange(RealThreeEyePlayContext.RealThreeStateTag oldRealThreeStateTag, RealThreeEyePlayContext.RealThreeStateTag newRealThreeStateTag, RealThreeEyeContextInfo newRealThreeEyeContextInfo) {
                final int newDoubleChannelModeType = newRealThreeEyeContextInfo.getDoubleChannelModeType();
                final int newDoubleChannelMainWindowChn = newRealThreeEyeContextInfo.getDoubleChannelMainWindowChn();
                LogUtil.d("ReplaySDCardFragment", "getOnRealThreeEyeStateChange onStateChange [" + oldRealThreeStateTag + "] -> [" + newRealThreeStateTag + "]" + "  newInfo:" + newRealThreeEyeContextInfo + " mIsOnPause:" + mIsOnPause);

                // State changes that arrive while the fragment is paused are dropped here, not
                // queued, so nothing in this listener reapplies them later.
                if (mIsOnPause) {
                    return;
                }

                // Leaving three-eye mode switches off the shared label state and passes -1 so no
                // player border is chosen.
                if (newRealThreeStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown) {
                    mThreeCamTvVisibleState.setApplyThreeEyeContext(false);
                    updateThreeEyePlayerBorderVisible(-1);
                    return;
                }

                // On the first entry from the unknown state, the saved picture-in-picture position
                // is restored once.
                if (oldRealThreeStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown) {
                    mThreeCamTvVisibleState.setApplyThreeEyeContext(true);
                    setPicInPicOriginPos();
                }

                changeReqScreen(oldRealThreeStateTag, newRealThreeStateTag);
                updatePlayerMainWinChn(newRealThreeStateTag, newDoubleChannelMainWindowChn);
                updateThreeEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                updatePlayerSubViewType(newDoubleChannelModeType);
                handlePlayerPortraitDoubleClick(newRealThreeStateTag);
                mIsOpenPicInPic = RealThreeEyePlayContext.isPicInPicState(newRealThreeStateTag);
                updateRelateUI(newRealThreeStateTag);
            }
        };
    }

    /**
     * A new listener is built on each call. It reads and writes this fragment's fields directly.
     */
    private RealFourEyePlayContext.OnStateChange getOnRealFourEyeStateChange() {
        return new RealFourEyePlayContext.OnStateChange() {

            /**
             * 四路界面切换时的回调
             */
            @Override
            public void onStateChange(RealFourStateTag curState, RealFourStateTag newState, RealFourEyeContextInfo newInfo) {
                int channelType = newInfo.getDoubleChannelModeType();
                int mainWindowChn = newInfo.getDoubleChannelMainWindowChn();
                LogUtil.d("ReplaySDCardFragment", "getOnRealFourEyeStateChange onStateChange [" + curState + "] -> [" + newState + "]  newInfo:" + newInfo + " mIsOnPause:" + mIsOnPause);
                // While paused, the callback returns before any field is updated. The main window,
                // mode type and mIsOpenPicInPic keep their old values until the next change.
                if (mIsOnPause) {//不在回放页时不更新 UI
                    return;
                }
                //非有效状态
                if (newState == RealFourStateTag.TagUnknown) {
                    //关闭状态下重置 画中画相关状态
                    mFourCamTvVisibleState.setApplyFourEyeContext(false);
                    updateFourEyePlayerBorderVisible(-1);
                    return;
                }

                //打开状态下初始化 画中画相关状态
                if (curState == RealFourStateTag.TagUnknown) {
                    mFourCamTvVisibleState.setApplyFourEyeContext(true);
                    //四路初始化，恢复画中画原始位置
                    setPicInPicOriginPos();
                }
                int videoSplicing = 0;
                if (mLoginHandle != null) {
                    videoSplicing = mLoginHandle.getVideoSplicing();
                }
                if (isRealFourCam(videoSplicing) || isFourMode() || !isThreeFourMode()) {
                    changeReqScreen(curState, newState);
                }
                updatePlayerMainWinChn(newState, mainWindowChn);
                // This must run after updatePlayerMainWinChn, which may have just changed
                // mDoubleChannelMainWindowChn.
                updateFourEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                updatePlayerSubViewType(channelType);
                handlePlayerPortraitDoubleClick(newState);
                mIsOpenPicInPic = RealFourEyePlayContext.isPicInPicState(newState);
                //更新相关 UI
                updateRelateUI(newState);
            }

            /**
             * 更新主窗口所在位置
             *
             * @param newState 当前的四路状态
             * @param mainWindowChn 主窗口所在位置
             */
            private void updatePlayerMainWinChn(RealFourEyePlayContext.RealFourStateTag newState, int mainWindowChn) {
                // A negative channel means "keep the current main window".
                if (mainWindowChn < 0) {
                    mainWindowChn = mDoubleChannelMainWindowChn;
                }
                // The viewer window, zoom and scale are reset only when the main window actually
                // changes.
                if (mainWindowChn != mDoubleChannelMainWindowChn) {
                    mDoubleChannelMainWindowChn = mainWindowChn;
                    mFourEyeViewerWnd = mDoubleChannelMainWindowChn;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        resetZoomView();
                        mHSMediaPlayer.getGLFisheyeView().updateScale();
                    }
                }
            }

            /**
             * 更新播放器 View 视图模式
             *
             * @param channelType 视图模式
             */
            private void updatePlayerSubViewType(int channelType) {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    // The grid type is reset on every call. Zoom is reset only when the mode type
                    // changes. The mode type is recorded even when no view exists.
                    mHSMediaPlayer.getGLFisheyeView().setFourPortraitGridType(0);
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(channelType);
                    if (channelType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                mDoubleChannelModeType = channelType;
            }

            /**
             * 处理播放器双击全屏事件
             */
            private void handlePlayerPortraitDoubleClick(RealFourEyePlayContext.RealFourStateTag newState) {
                // Each portrait single state maps to full screen on channel 0–3. Any other state
                // leaves full screen.
                switch (newState) {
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

            /**
             * 更新相关 UI
             *
             * @param newState 当前的四路状态
             */
            private void updateRelateUI(RealFourEyePlayContext.RealFourStateTag newState) {

                // Portrait states do not restore these controls here.
                if (!newState.tagIsPortrait) {
                    //横屏时隐藏部分控件
                    binding.ivAdjustFull.setVisibility(View.INVISIBLE);
                    //三路时图片调节可用
                    binding.ivPictureCtrlFull.setVisibility(isThreeFourMode() ? View.VISIBLE : View.INVISIBLE);
                    //不可调节虚拟镜头开关
                    binding.ivSwitchFull.setVisibility(View.INVISIBLE);
                    //不可调节球机俯视
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                }
                //画中画相关状态发布
                updateFourCamLabel(newState);
                binding.screenNameView.setSelectedViewerWnd(mFourEyeViewerWnd);
            }

            /**
             * 重置 View 视图
             */
            private void resetZoomView() {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().resetZoomView();
                }
            }

            /**
             * 更新四路时画中画的 UI 视图
             *
             * @param newState 当前的四路状态
             */
            private void updateFourCamLabel(RealFourStateTag newState) {
                // Index i is the camera index, and mTvMultiCamLabelList must already be set.
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean isVisible = RealFourEyePlayContext.getFourCamTextViewVisible(newState, i);
                    mTvMultiCamLabelList.get(i).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }
            }


            /**
             * 设置画中画的原始位置
             */
            private void setPicInPicOriginPos() {
                SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
                String picPosKey = "key_double_channel_pic_in_pic_pos_" + mRealFourEyePlayContext.getDeviceId();
                // Without preferences, mDoubleChannelPicInPicPos keeps its previous value.
                if (sharedPreferences != null) {
                    // The position is stored per device id. It defaults to 8 when nothing has been
                    // saved.
                    int pos = sharedPreferences.getInt(picPosKey, 8);
                    mDoubleChannelPicInPicPos = pos;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(pos);
                    }
                }
            }

            /**
             * 切屏时请求对应通道的回放
             *
             * @param curState 当前的四路状态
             * @param newState 当前的四路状态改变后的状态
             */
            private void changeReqScreen(RealFourStateTag curState, RealFourStateTag newState) {
                // A replay is re-requested only when the state changes.
                if (newState == curState) {
                    return;
                }
                RealFourStateTag[] arrReqScreen = null;
                RealFourStateTag[] arrReqMain = {
                        RealFourStateTag.TagPortraitSingle0State,
                        RealFourStateTag.TagPortraitSingle1State,
                        RealFourStateTag.TagPortraitSingle2State,
                        RealFourStateTag.TagPortraitSingle3State,
                };


                RealFourStateTag[] arrReqSub = {
                        RealFourStateTag.TagLandscapeChn0WithThreePicInPicState,
                        RealFourStateTag.TagLandscapeChn1WithThreePicInPicState,
                        RealFourStateTag.TagLandscapeChn2WithThreePicInPicState,
                        RealFourStateTag.TagLandscapeChn3WithThreePicInPicState,
                };

                RealFourStateTag[] arrReqLandscape = {
                        RealFourStateTag.TagLandscapeSingle0State,
                        RealFourStateTag.TagLandscapeSingle1State,
                        RealFourStateTag.TagLandscapeSingle2State,
                        RealFourStateTag.TagLandscapeSingle3State,
                };
                // A new request is made only when both states belong to the same group of
                // single-channel views. Moving between groups returns without a request.
                if (RealFourEyePlayContext.isTargetTagInTags(curState, arrReqMain)
                        && RealFourEyePlayContext.isTargetTagInTags(newState, arrReqMain)) {
                    arrReqScreen = arrReqMain;
                } else if (RealFourEyePlayContext.isTargetTagInTags(curState, arrReqSub)
                        && RealFourEyePlayContext.isTargetTagInTags(newState, arrReqSub)) {
                    arrReqScreen = arrReqSub;
                } else if (RealFourEyePlayContext.isTargetTagInTags(curState, arrReqLandscape)
                        && RealFourEyePlayContext.isTargetTagInTags(newState, arrReqLandscape)) {
                    arrReqScreen = arrReqLandscape;
                }
                if (arrReqScreen == null || mHSMediaPlayer == null) {
                    return;
                }
                // The position of newState within its group gives the screen index, with 0 as the
                // fallback.
                int screenIndex = 0;
                for (int i = 0; i < arrReqScreen.length; i++) {
                    if (newState == arrReqScreen[i]) {
                        screenIndex = i;
                        break;
                    }
                }
                if (mLoginHandle != null && mIsReplaying) {
                    startLoadingUI();
                    changeViewEnable(false);
                    int vsChn = HSDisplayUtils.getVsChn(mLoginHandle.getVideoSplicing(), screenIndex);
                    long playTime = 0;
                    if (mSdCardRecFileInfo != null) {
                        long curSeekTime = getCurSeekBarPositionTime();
                        // The resume point is the file start plus the seek bar offset, converted
                        // for the device. Without a current file, 0 is sent.
                        playTime = playbackTime(mSdCardRecFileInfo.getStartTime() + curSeekTime).getlTime();
                    }
                    // This is a one-bit channel mask: vsChn 2 gives 1 << 2 = 4.
                    mHSMediaPlayer.changePlaybackVsSpec(1 << vsChn, playTime);
                }
            }
        };
    }

    private void updateThreeEyePlayerBorderVisible(int channel) {
        if( mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null ){
            // -1 hides the border. A border is drawn only when three-channel mode applies and a
            // channel is given.
            if (mRealThreeEyePlayContext.isApply() && channel != -1) {
                // Non-ball three-channel devices never get a border.
                if (!Defines.isThreeBallDevice(mRealThreeEyePlayContext.getVideoSplicing())) {//仅球机支持
                    mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
                    return;
                }
                RealThreeEyePlayContext.RealThreeStateTag curTag = mRealThreeEyePlayContext.getCurStateTag();
                LogUtil.d("ReplaySDCardFragment", "updateThreeEyePlayerBorderVisible channel[" + channel + "]");
                switch (curTag) {
                    case TagLandscapeTwoMergeState:
                    case TagLandscapeTwoMergeWithPicInPicState:
                    case TagPortraitPinState:
                    case TagPortraitReversePinState:
                    case TagPortraitVerticalThreeState:
                    case TagPortraitVerticalThreeWithThumbState:{
                        mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(channel);
                        break;
                    }
                    default:
                        //其它不展示
                        mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
                        break;
                }

            } else {
                mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            }
        }
    }

    private void updateFourEyePlayerBorderVisible(int channel) {
        if( mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null ){
            // In four-channel mode, a border is drawn only in the grid and vertical-four layouts.
            if (mRealFourEyePlayContext.isApply() && channel != -1) {
                RealFourStateTag curTag = mRealFourEyePlayContext.getCurStateTag();
                LogUtil.d("ReplaySDCardFragment", "updateFourEyePlayerBorderVisible channel[" + channel + "]");
                switch (curTag) {
                    case TagPortraitGridState:
                    case TagPortraitVerticalFourState:
                    case TagLandscapeGridState:{
                        mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(channel);
                        break;
                    }
                    default:
                        //其它不展示
                        mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
                        break;
                }

            } else {
                mHSMediaPlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            }
        }
    }

    /**
     * Shifting the date also marks it as chosen by the user, whatever the offset.
     */
    private Date offsetReplayDate(int offset) {
        mHasSelectedReplayDate = true;
        return mReplayTimeContext.shiftDays(mDate, offset);
    }

    private void cancelTimezoneSearch() {
        // The loading dialog is dismissed only while a search is marked in progress. The flag is
        // cleared next, so a second cancel does not dismiss it again.
        if (mReplaySearchInProgress && mActivity != null) {
            mActivity.dismissLoadingDialog();
        }
        mReplaySearchInProgress = false;
        // Each counter moves to a value no earlier search held, so anything tagged with an older
        // value can be told apart. Incrementing, rather than resetting to zero, keeps that true
        // across repeated cancels.
        mTimezoneSearchGeneration++;
        mAwaitingAiStatusGeneration = -1;
        mGetRecFileThreadID++;
        // The request is nulled after cancel so a later call cannot cancel the same request twice.
        if (mTimezoneRequest != null) {
            mTimezoneRequest.cancel();
            mTimezoneRequest = null;
        }
    }

    private String timezoneNoticeKey() {
        return SPUtil.getReplayTimezoneNoticeClosedKey(mTimezoneDeviceId);
    }

    private void updateTimezoneNotice() {
        if (binding == null) return;
        // Offsets are compared at the current instant only. Zones that differ only at other times
        // of year count as equal here.
        boolean offsetDiffers = mReplayTimeContext.isDeviceTimezone()
                && mReplayTimeContext.getTimeZone().getOffset(System.currentTimeMillis())
                != TimeZone.getDefault().getOffset(System.currentTimeMillis());
        SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
        // The notice shows only when the offsets differ and the user has not closed it for this
        // device id.
        boolean show = offsetDiffers && !sp.getBoolean(timezoneNoticeKey(), false);
        binding.clCardTimezoneNotice.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Once the notice has shown, the promotions flag stays set; nothing here clears it.
            mSuppressCardReplayPromotions = true;
            binding.clCloudRecordTipsLayout.setVisibility(View.GONE);
            binding.tvCardTimezoneNotice.setText(getString(R.string.replay_timezone_notice, getReplayTimezoneLabel()));
        }
        // The close listener is set on every call, even when the notice is hidden. Closing
        // persists the choice per device.
        binding.ivCloseCardTimezoneNotice.setOnClickListener(v -> {
            sp.edit().putBoolean(timezoneNoticeKey(), true).apply();
            binding.clCardTimezoneNotice.setVisibility(View.GONE);
        });
    }

    private String getReplayTimezoneLabel() {
        return mReplayTimeContext.getTimezoneLabelIfDifferent(TimeZone.getDefault(), System.currentTimeMillis());
    }

    private String timezonePeriodTitle(String title) {
        return timezonePeriodTitle(title, getReplayTimezoneLabel());
    }

    /**
     * Any existing " (UTC" suffix is cut off before the label is added, so repeated calls replace
     * the label instead of stacking it. For example, "08:00 (UTC+8)" with label "(UTC+9)" becomes
     * "08:00 (UTC+9)". An empty label leaves just "08:00". timezoneLabel must not be null.
     */
    private String timezonePeriodTitle(String title, String timezoneLabel) {
        if (title == null) return null;
        int offsetStart = title.indexOf(" (UTC");
        if (offsetStart >= 0) title = title.substring(0, offsetStart);
        return timezoneLabel.isEmpty() ? title : title + " " + timezoneLabel;
    }

    private void updateTimezoneLabels() {
        String timezoneLabel = getReplayTimezoneLabel();
        if (mCalendarWithPeriodDialog != null) {
            mCalendarWithPeriodDialog.setTimezoneLabel(timezoneLabel);
        }
        // Any of the three lists may still be null before its search finishes. Arrays.asList
        // accepts the nulls, and they are skipped below.
        for (List<SDCardRecFileInfo> fileInfoList : Arrays.asList(mAllRecInfoList, mLatestRecInfoList, mPeriodRecInfoList)) {
            if (fileInfoList == null) continue;
            for (SDCardRecFileInfo fileInfo : fileInfoList) {
                fileInfo.setPeriodTitle(timezonePeriodTitle(fileInfo.getPeriodTitle(), timezoneLabel));
            }
        }
        if (mAiDetectionRecInfoList != null) {
            for (AiTagInfo tagInfo : mAiDetectionRecInfoList) {
                tagInfo.setPeriodTitle(timezonePeriodTitle(tagInfo.getPeriodTitle(), timezoneLabel));
            }
        }
        notifyAdapter();
    }

    /**
     * Platform types at or above DEVICE_PLATFORM_TYPE_NEW use the UTC-based time handling below.
     */
    private boolean isNewPlatformReplay() {
        return mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
    }

    /**
     * On the new platform, NVTime holds UTC and is shifted into the replay zone's wall time. On
     * older platforms, the value already is wall time and is returned unchanged.
     */
    private long segmentWallTime(NVTime time) {
        if (isNewPlatformReplay()) {
            return mReplayTimeContext.toWallTime(time.getlTime());
        }
        return time.getlTime();
    }

    /**
     * This mirrors segmentWallTime. The new platform returns the raw value. The older platform
     * maps its wall time back to UTC through the replay zone.
     */
    private long segmentUtcTime(NVTime time) {
        return isNewPlatformReplay() ? time.getlTime() : mReplayTimeContext.toUtcTime(segmentWallTime(time));
    }

    /**
     * This is the reverse direction, turning a wall time picked in the UI into the value sent to
     * the device. Only the new platform needs conversion to UTC.
     */
    private NVTime playbackTime(long wallTime) {
        return new NVTime(isNewPlatformReplay()
                ? mReplayTimeContext.toUtcTime(wallTime)
                : wallTime, false);
    }

    private void startGetRecDataNew(final int refreshType) {
        cancelTimezoneSearch();
        if (mDeviceInfo == null || mLoginHandle == null || binding == null
                || !mActivity.isReplaySDCardTabSelected()) {
            return;
        }
        mReplaySearchInProgress = true;
        // Captured after cancelTimezoneSearch() so it matches this search, not the one just
        // cancelled.
        final long generation = mTimezoneSearchGeneration;
        final int deviceId = mDeviceInfo.getnDevID();
        final int year = this.mSearchRecYear, month = this.mSearchRecMonth, day = this.mSearchRecDay;
        // The user's chosen date survives only if the zone was last resolved for this same device,
        // or never resolved (0). Otherwise the date jumps to today in the device's zone.
        final boolean keepSelectedDate = mHasSelectedReplayDate
                && (mTimezoneDeviceId == deviceId || mTimezoneDeviceId == 0);
        if (!mIsShowReplayGuide) {
            mActivity.showLoadingDialog(false, "", () -> {
                cancelTimezoneSearch();
                sendRecEmptyMsg();
            });
        }
        mTimezoneRequest = DeviceTimezoneRepository.getInstance(mActivity)
                .load(mDeviceInfo, mLoginHandle, result -> mBaseFragmentHandler
                        .post(() -> {
                            // Any newer search or cancel moves mTimezoneSearchGeneration, so this
                            // result is dropped. It is also dropped if the device changed or the
                            // SD card tab is no longer selected. In those cases mTimezoneRequest
                            // is left for the newer search to manage.
                            if (generation != mTimezoneSearchGeneration
                                    || binding == null
                                    || mDeviceInfo == null
                                    || mDeviceInfo.getnDevID() != deviceId
                                    || !mActivity.isReplaySDCardTabSelected()) {
                                return; // Ignore stale callbacks.
                            }
                            mTimezoneRequest = null;
                            // With no timezone result, the phone's default zone is used.
                            final ReplayTimeContext nextContext = ReplayTimeContext.resolve(
                                    result.hasValue() ? result.getValue() : null,
                                    TimeZone.getDefault());
                            // hasSameRules compares offsets and daylight-saving rules, not zone
                            // IDs. Two IDs with identical rules keep the current list and
                            // playback. A real rule change stops playback and clears the list and
                            // seekbar, because their times were placed in the old zone.
                            if (!mReplayTimeContext.getTimeZone().hasSameRules(nextContext.getTimeZone())) {
                                if (mIsReplaying) {
                                    stopReplay();
                                }
                                resetSeekbarProgress();
                                resetRecList();
                            }
                            // The context is stored before the date and calendar are updated and
                            // before the record search starts. Those steps and
                            // startGetAiTagPointData read mReplayTimeContext.
                            mReplayTimeContext = nextContext;
                            mTimezoneDeviceId = deviceId;
                            final long now = System.currentTimeMillis();
                            final Date replayDate = keepSelectedDate
                                    ? nextContext.date(year, month, day)
                                    : nextContext.today(now);
                            setSearchRecFileDate(replayDate, mStartPeriod, mEndPeriod);
                            // The zone is set before updateCalendarSilently so replayDate is read
                            // in the device's zone.
                            mCalendarWithPeriodDialog.setTimeZone(
                                    nextContext.getTimeZone());
                            updateTimezoneLabels();
                            mCalendarWithPeriodDialog.updateCalendarSilently(
                                    replayDate);
                            updateTimezoneNotice();
                            startGetRecDataWithTimezone(refreshType);
                        }));
    }

    /** 获取SD卡录像数据前，根据AI检测服务状态决定是否先获取AI标签数据 */
    private void startGetRecDataWithTimezone(int refreshType) {
        LogUtil.i("ReplaySDCardFragment_AiTag", "startGetRecDataNew refreshType = " + refreshType + ", mAiStatus = " + mAiStatus + ", mAiStatusRetryCount = " + mAiStatusRetryCount);
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            // -1 means the AI service status is not yet known for this device.
            if (mAiStatus == -1) {
                final DeviceAiAlarmServiceInfo info = mActivity.mDeviceAiAlarmServiceInfoMap.get(mDeviceID);
                if (info != null) {
                    LogUtil.d("ReplaySDCardFragment_AiTag", "startGetRecDataNew result = " + info.getResult());
                }
                // The status check runs only while retries remain. The generation is recorded so
                // the status reply can be tied to this search. Once retries run out, the code
                // falls through to a plain record search.
                if ((info == null || info.getResult() == -1 || info.getDeviceBindingStatus() == null)
                        && mAiStatusRetryCount > 0) {
                    LogUtil.d("ReplaySDCardFragment_AiTag", "startCheckAiDetectionStatus called");
                    mAiStatusRetryCount--;
                    mAwaitingAiStatusGeneration = mTimezoneSearchGeneration;
                    mActivity.startCheckAiDetectionStatus(0, mDeviceID, 2, refreshType);
                    return;
                }
                if (info != null && info.getDeviceBindingStatus() != null) {
                    refreshAiDetectionTagLayout(0, info.getDeviceBindingStatus());
                    LogUtil.i("ReplaySDCardFragment_AiTag", "startGetRecDataNew mAiStatus = " + mAiStatus);
                    // The status is checked after refreshAiDetectionTagLayout runs, not before it.
                    if (mAiStatus == 20) {
                        // Status 20 fetches AI tag points first, and that path then calls
                        // startGetRecData itself. Any other status goes straight to the record
                        // search.
                        startGetAiTagPointData(refreshType);
                        return;
                    }
                }
            } else if (mAiStatus == 20) {
                startGetAiTagPointData(refreshType);
                return;
            }
        }
        startGetRecData(refreshType);
    }

    private void initAiDetectionLayout() {
        LogUtil.d("ReplaySDCardFragment_AiTag", "initAiDetectionLayout");
        if (!GlobalConfiguration.sIsSupportAiAlertService) {
            // Forcing 10 keeps the service-unsupported case out of both the -1 and 20 branches.
            mAiStatus = 10;
            binding.rvAiTag.setVisibility(View.GONE);
            return;
        }
        binding.rvAiTag.setVisibility(View.VISIBLE);
        mAiTagInfoList.clear();
        mAiTagInfoList.addAll(mActivity.getAiDetectionTagList(mAiFilterTag, mAiStatus, mAiDiscountType,
                "summary", null, mAiObject));
        mAIDetectionTagAdapter = new AIDetectionTagAdapter(mActivity, mAiTagInfoList, true, new AIDetectionTagAdapter.OnTagClickedListener() {
            @Override
            public void onTabClicked(AIDetectionTagInfo tagInfo) {
                // Taps closer together than 500 ms are ignored.
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                // An unknown status re-checks the service on tap. Status 20 searches by tag. Any
                // other value shows the service tips dialog.
                if (mAiStatus == -1) {
                    mActivity.startCheckAiDetectionStatus(1, mDeviceID, 2, 1);
                } else if (mAiStatus == 20) {
                    dealWithAiTagSearch(tagInfo);
                } else {
                    mActivity.showAiAlarmServiceTipsDialog(mDeviceID, mAiDiscountType, 25, mAiObject, false);
                }
            }
        });
        binding.rvAiTag.setLayoutManager(new CustomLinearLayoutManager(mActivity, 0, false));
        binding.rvAiTag.setAdapter(mAIDetectionTagAdapter);

        PAGFile mPagFile = PAGFile.Load(mActivity.getAssets(), "loading_nor.pag");
        binding.pagAiSearching.setComposition(mPagFile);
        binding.pagAiSearching.setRepeatCount(-1);
    }

    private void initAiTagTimeRulerList() {
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            binding.tgvAiDetection.setVisibility(View.VISIBLE);
            // The adapter is built once and reused across calls. Only setAdapter and the scroll
            // listener are applied again.
            if (mReplayAiTagAdapter == null) {
                mReplayAiTagAdapter = new ReplayAiTagAdapter(mActivity, mAiDetectionRecInfoList, new ReplayAiTagAdapter.RecFileClickListener() {
                    @Override
                    public void onRecFileClicked(AiTagInfo aiTagInfo) {
                        if (aiTagInfo != null) {
                            int periodListIndex = aiTagInfo.getPeriodListIndex();
                            LogUtil.d("ReplaySDCardFragment_AiTag", "onRecFileClicked periodListIndex = " + periodListIndex + ", mIsReplaying = " + mIsReplaying);
                            // A stale index from an older list is ignored.
                            if (periodListIndex < 0 || periodListIndex >= mPeriodRecInfoList.size()) {
                                return;
                            }
                            // A tag in another recording switches files and starts playback from
                            // that tag. mRecListPosition is updated first so later taps compare
                            // against the new file.
                            if (mRecListPosition != periodListIndex) {
                                SDCardRecFileInfo recFileInfo = mPeriodRecInfoList.get(periodListIndex);
                                if (recFileInfo != null) {
                                    mRecListPosition = periodListIndex;
                                    resetSeekbarProgress();
                                    startPlayAiTagVideo(recFileInfo, aiTagInfo);
                                    if (!isDoubleMode()) {
                                        showOrHidePlayerOperationBar(true);
                                    }
                                }
                            } else if (aiTagInfo.getAiTimestamp() != lSelectedAiTagTimestamp) {
                                startPlayAiTagVideo(mSdCardRecFileInfo, aiTagInfo);
                                if (!isDoubleMode()) {
                                    showOrHidePlayerOperationBar(true);
                                }
                            } else {
                                // Tapping the tag already selected only resumes playback when it
                                // is paused. It never restarts the tag.
                                if (!mIsReplaying) {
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
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    LogUtil.d("ReplaySDCardFragment", "onScroll firstVisibleItem = " + firstVisibleItem + "\nvisibleItemCount = " + visibleItemCount + "\ntotalItemCount = " + totalItemCount);
                    // The bottom bar follows the first visible row of the tag list.
                    showOrHideBottomOperationBar(firstVisibleItem);
                }
            });

        } else {
            binding.tgvAiDetection.setVisibility(View.INVISIBLE);
        }
    }

    private void startGetAiTagPointData(final int refreshType) {
        final long generation = mTimezoneSearchGeneration;
        final int deviceId = mDeviceID;
        // Old points are cleared before the query. A failed or empty reply then builds the record
        // list with no AI tags rather than stale ones.
        mAiTagData.clear();
        // Replay mode 0 uses its own loading animation. Cancelling either dialog stops the query.
        if (SPUtil.getLastCardReplayMode(mActivity, mDeviceID) == 0) {
            mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetAiTagPointData();
                }
            });
        } else {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetAiTagPointData();
                }
            });
        }
        LogUtil.d("ReplaySDCardFragment_AiTag", "startGetAiTagPointData dateToTimestamp = " + mDate.getTime()
                + "\n" + "todayStartTimestamp = " + mReplayTimeContext.getDayRangeUtc(mSearchRecYear,
                mSearchRecMonth, mSearchRecDay).getStartInclusiveMillis() + "\ntodayEndTimestamp = " + (mReplayTimeContext.getDayRangeUtc(mSearchRecYear,
                mSearchRecMonth, mSearchRecDay).getEndExclusiveMillis() - 1));
        // getDayRangeUtc is end-exclusive, so 1 ms is subtracted to get an inclusive end. For a
        // 24-hour day starting at S, the query runs from S to S + 86,399,999. A daylight-saving
        // day can be 23 or 25 hours.
        PushMessageUtils.QueryAITagPoint(mDeviceInfo, mReplayTimeContext.getDayRangeUtc(mSearchRecYear,
                mSearchRecMonth, mSearchRecDay).getStartInclusiveMillis(),
                mReplayTimeContext.getDayRangeUtc(mSearchRecYear,
                mSearchRecMonth, mSearchRecDay).getEndExclusiveMillis() - 1, new PushMessageUtils.QueryAITagPointCallBack() {
                    @Override
                    public void onSuccess(AITagPointInfo aiTagPointInfo) {
                        mBaseFragmentHandler.post(() -> {
                            if (generation != mTimezoneSearchGeneration
                                    || deviceId != mDeviceID
                                    || binding == null) {
                                return;
                            }
                            LogUtil.i("ReplaySDCardFragment_AiTag", "QueryAITagPoint onSuccess");
                            if (aiTagPointInfo != null) {
                                LogUtil.d("ReplaySDCardFragment_AiTag", "QueryAITagPoint onSuccess data: " + aiTagPointInfo.toString());
                                if (aiTagPointInfo.getData() != null && !aiTagPointInfo.getData().isEmpty()) {
                                    mAiTagData.clear();
                                    mAiTagData.addAll(aiTagPointInfo.getData());
                                    for (AITagPointInfo.AITagPointData data : mAiTagData) {
                                        if (data.getPts() != null) {
                                            // Each tag's pts are sorted ascending here. Both
                                            // association loops rely on this order to stop once a
                                            // point passes the segment end.
                                            Collections.sort(data.getPts());
                                            LogUtil.d("ReplaySDCardFragment_AiTag", "AI检测事件：" + data.getTag() + ", 数量 = " + data.getPts().size() + "\n时间点排序后数据: " + data.toString());
                                        }
                                    }
                                }
                            }
                            handleGetAITagData();
                        });
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        LogUtil.i("ReplaySDCardFragment_AiTag", "QueryAITagPoint onFailure exception: " + e);
                        // A cancelled call goes no further, because stopGetAiTagPointData already
                        // posted the empty-list message. Any other failure still loads the record
                        // list, just without tags.
                        if (!call.isCanceled()) {
                            handleGetAITagData();
                        }
                    }

                    private void handleGetAITagData() {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The generation and device ID captured at query time keep a late
                                // reply from starting a record search for a newer date or another
                                // device.
                                if (generation != mTimezoneSearchGeneration
                                        || deviceId != mDeviceID
                                        || binding == null) {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();
                                startGetRecData(refreshType);
                            }
                        });
                    }
                });
    }

    private void stopGetAiTagPointData() {
        // The search generation is invalidated and the query cancelled before the empty message is
        // sent. A callback already in flight then sees a cancelled call or a stale generation and
        // does nothing.
        cancelTimezoneSearch();
        PushMessageUtils.cancelQueryAITagPoint();
        sendRecEmptyMsg();
    }

    private void aiTagAssociation(SDCardRecFileInfo recFileInfo, RecSegment segment) {
        if (recFileInfo == null || mAiTagData.isEmpty()) {
            return;
        }
        // Segment times are converted to UTC so they compare directly with the tag points.
        long startTime = segmentUtcTime(segment.getNvtStartTime());
        long endTime = segmentUtcTime(segment.getNvtEndTime());
        for (AITagPointInfo.AITagPointData pointData : mAiTagData) {
            if (pointData.getPts() != null && !pointData.getPts().isEmpty()) {
                List<Long> pts = pointData.getPts();
                for (long timeStampToLong : pts) {
                    // Both ends are inclusive, so a point exactly on a boundary attaches to both
                    // adjacent segments.
                    if (timeStampToLong >= startTime && timeStampToLong <= endTime) {
                        String tag = pointData.getTag();
                        boolean isMatch = false;
                        // getAiTag holds each tag name at most once per recording.
                        if (recFileInfo.getAiTag() != null) {
                            for (String s : recFileInfo.getAiTag()) {
                                if (s.equals(tag)) {
                                    LogUtil.i("ReplaySDCardFragment_AiTag", "该录像存在已匹配的tag: " + tag);
                                    isMatch = true;
                                    break;
                                }
                            }
                        }
                        if (!isMatch) {
                            if (recFileInfo.getAiTag() == null) {
                                List<String> aiTags = new ArrayList<>();
                                aiTags.add(tag);
                                recFileInfo.setAiTag(aiTags);
                            } else {
                                recFileInfo.getAiTag().add(tag);
                            }
                        }

                        boolean existTagInfo = false;
                        // Tags at the same timestamp are merged into one AiTagInfo. A new
                        // timestamp gets its own entry carrying the segment ID.
                        if (recFileInfo.getAiTagInfoList() != null && !recFileInfo.getAiTagInfoList().isEmpty()) {
                            for (AiTagInfo aiTagInfo : recFileInfo.getAiTagInfoList()) {
                                if (aiTagInfo.getAiTimestamp() == timeStampToLong) {
                                    aiTagInfo.getAiTag().add(tag);
                                    existTagInfo = true;
                                    break;
                                }
                            }
                        }
                        if (!existTagInfo) {
                            AiTagInfo aiTagInfo = new AiTagInfo();
                            aiTagInfo.setAiTimestamp(timeStampToLong);
                            aiTagInfo.setRecID(segment.getnSegmentID());
                            if (aiTagInfo.getAiTag() == null) {
                                List<String> aiTags = new ArrayList<>();
                                aiTags.add(tag);
                                aiTagInfo.setAiTag(aiTags);
                            } else {
                                aiTagInfo.getAiTag().add(tag);
                            }
                            if (recFileInfo.getAiTagInfoList() == null) {
                                List<AiTagInfo> tagInfoList = new ArrayList<>();
                                tagInfoList.add(aiTagInfo);
                                recFileInfo.setAiTagInfoList(tagInfoList);
                            } else {
                                recFileInfo.getAiTagInfoList().add(aiTagInfo);
                            }
                        }
                    }
                    // Safe to stop early only because pts were sorted ascending.
                    if (timeStampToLong > endTime){
                        break;
                    }
                }
            }
        }
    }

    /**
     * Older devices get only tag names, with no per-timestamp AiTagInfo entries. The break after a
     * match adds each tag type at most once per call, but repeated calls on the same recording are
     * not deduplicated.
     */
    private void aiTagAssociationOldDevice(SDCardRecFileInfo recFileInfo, long startTime, long endTime) {
        if (recFileInfo == null || mAiTagData.isEmpty()) {
            return;
        }
        LogUtil.i("ReplaySDCardFragment_AiTag", "startTime = " + startTime + "(" + DatetimeUtils.timeStampToDate(startTime) + ")" + ", endTime = "
                + "(" + DatetimeUtils.timeStampToDate(endTime) + ")");
        for (AITagPointInfo.AITagPointData pointData : mAiTagData) {
            if (pointData.getPts() != null && !pointData.getPts().isEmpty()) {
                List<Long> pts = pointData.getPts();
                for (long timeStampToLong : pts) {
                    if (timeStampToLong >= startTime && timeStampToLong <= endTime) {
                        LogUtil.i("ReplaySDCardFragment_AiTag", "aiTagAssociation 匹配到tag: " + pointData.getTag() + "， timestamp = " + timeStampToLong + "(" + DatetimeUtils.timeStampToDate(timeStampToLong) + ")");
                        if (recFileInfo.getAiTag() == null) {
                            List<String> aiTags = new ArrayList<>();
                            aiTags.add(pointData.getTag());
                            recFileInfo.setAiTag(aiTags);
                        } else {
                            recFileInfo.getAiTag().add(pointData.getTag());
                        }
                        break;
                    }
                    if (timeStampToLong > endTime){
                        break;
                    }
                }
            }
        }
    }

    // 回放已绑定的4G设备, 4G流量已用尽 或 套餐已到期
    private static final int VIEW_TYPE_TRAFFIC_EXHAUSTED = 7;

    /**
     * Each field below 10 gets a leading zero, so month 4 becomes "04" and second 3 becomes "03";
     * the year is not padded. The resulting wall-clock string is parsed and then converted to UTC
     * through the replay time context.
     */
    private long getOldDeviceRecTimestamp(int year, int month, int day, int hour, int minute, int second) {
        String strYear = String.valueOf(year);
        String strMonth = String.valueOf(month);
        if (month < 10) {
            strMonth = "0" + strMonth;
        }
        String strDay = String.valueOf(day);
        if (day < 10) {
            strDay = "0" + strDay;
        }
        String strHour = String.valueOf(hour);
        if (hour < 10) {
            strHour = "0" + strHour;
        }
        String strMinute = String.valueOf(minute);
        if (minute < 10) {
            strMinute = "0" + strMinute;
        }
        String strSecond = String.valueOf(second);
        if (second < 10) {
            strSecond = "0" + strSecond;
        }
        // 拼装时间格式 -> yyyy-MM-dd HH:mm:ss
        String timeStr = strYear + "-" + strMonth + "-" + strDay + " " + strHour + ":" + strMinute + ":" + strSecond;
        // 获取指定时区的时间戳
        long timestamp = mReplayTimeContext.toUtcTime(DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", timeStr));
        LogUtil.i("ReplaySDCardFragment_AiTag", "getOldDeviceRecTimestamp time: " + timeStr + ", timestamp = " + timestamp);
        return timestamp;
    }

    /**
     * 处理 AI 标签查询逻辑
     * 根据选中的 AI 标签，过滤并展示相应的录像文件，刷新界面状态
     *
     * @param tagInfo 当前选中的 AI 标签
     */
    private void dealWithAiTagSearch(AIDetectionTagInfo tagInfo) {
        if (tagInfo == null) {
            LogUtil.e("ReplaySDCardFragment_AiTag", "dealWithAiTagSearch tagInfo is null!!!");
            return;
        }
        // Clicking the tag that is already active does nothing, so the search and toast are not
        // repeated.
        if (tagInfo.isSelected()) {
            LogUtil.i("ReplaySDCardFragment_AiTag", "dealWithAiTagSearch tagInfo is isSelected!!!");
            return;
        }
        // The filter cannot change while a file is downloading; the user only gets the downloading
        // tip.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            LogUtil.i("ReplaySDCardFragment_AiTag", "dealWithAiTagSearch isDownloading!!!");
            showDownloadingTips();
            return;
        }
        // 停止回放、重置进度条
        stopReplay();
        resetSeekbarProgress();
        // 重置变量
        lSelectedAiTagTimestamp = 0;
        // 显示加载动画
        binding.pagAiSearching.play();
        binding.clAiSearching.setVisibility(View.VISIBLE);

        // 刷新 AI 标签状态
        refreshAiDetectionTAGStatus(tagInfo);
        // 过滤时间段内的录像文件
        screenRecFileByPeriod();
        // Both lists are dereferenced here, so they must be non-null when a tag is searched.
        LogUtil.d("ReplaySDCardFragment_AiTag", "mAIDetectionRecInfoList size = " + mAiDetectionRecInfoList.size() + ", mPeriodRecInfoList size = " + mPeriodRecInfoList.size());

        // 显示 AI 标签提示
        showAiTagToast(mAiFilterTag);

        // 加载最新的录像文件
        getLatestRecFile(true);

        // 停止动画，隐藏加载动画
        binding.pagAiSearching.pause();
        binding.clAiSearching.setVisibility(View.GONE);
    }

    /**
     * 根据 AI 标签类型显示对应的提示信息
     *
     * @param tagType 标签类型（1 = 人物，2 = 宠物，...）
     */
    private void showAiTagToast(int tagType) {
        // 0 means no filter and shows nothing. Values outside 1–7 also show nothing, because the
        // switch has no default.
        if (tagType == 0) {
            return;
        }
        LogUtil.d("ReplaySDCardFragment", "showAiTagToast() tagType = " + tagType);
        switch (tagType) {
            case 1:
                showToast(R.string.str_ai_tag_tips_person, 0);
                break;
            case 2:
                showToast(R.string.str_ai_tag_tips_pet, 0);
                break;
            case 3:
                showToast(R.string.str_ai_tag_tips_vehicle, 0);
                break;
            case 4:
                showToast(R.string.str_ai_tag_tips_package, 0);
                break;
            case 5:
                showToast(R.string.str_ai_tag_tips_fire, 0);
                break;
            case 6:
                showToast(R.string.str_ai_tag_tips_smoke, 0);
                break;
            case 7:
                showToast(R.string.str_ai_tag_tips_license, 0);
                break;
        }
    }

    /**
     * 根据设备绑定状态更新AI检测相关的UI显示
     * <p>
     * 此方法负责处理AI检测功能的UI状态更新，根据设备的绑定状态决定是否显示AI检测标签列表，
     * 并根据检测到的状态提供相应的用户提示。特别处理了共享设备的情况。
     *
     * @param action               操作类型，为 1 时关闭加载框并可能弹出AI服务提示
     * @param deviceBindingStatus2 设备绑定状态详细信息，包含AI相关配置
     */
    private void refreshAiDetectionTagLayout(int action, DeviceBindingStatus2Parse deviceBindingStatus2) {
        // 更新AI状态和配置
        mAiStatus = deviceBindingStatus2.getAi();
        mAiObject = deviceBindingStatus2.getAiObj();
        mAiDiscountType = mActivity.getAiDiscountType(deviceBindingStatus2);
        LogUtil.d("ReplaySDCardFragment_AiTag", "refreshAiDetectionTagLayout action = " + action + ", mAiStatus = " + mAiStatus + ", mAiDiscountType = " + mAiDiscountType);
        // 共享设备只有在AI状态为 20 时才显示AI检测标签
        if (mDeviceInfo != null && mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            if (mAiStatus != 20) {
                binding.rvAiTag.setVisibility(View.GONE);
                return;
            }
        }
        binding.rvAiTag.setVisibility(View.VISIBLE);
        // The list is cleared and refilled in place, so this field keeps the same instance.
        mAiTagInfoList.clear();
        // 根据 AI 配置获取要显示的 AI 标签列表
        mAiTagInfoList.addAll(mActivity.getAiDetectionTagList(mAiFilterTag, mAiStatus, mAiDiscountType, deviceBindingStatus2.getAiType(), deviceBindingStatus2.getAiLabel(), mAiObject));
        LogUtil.d("ReplaySDCardFragment_AiTag", "refreshAiDetectionTagLayout mAiTagInfoList size = " + mAiTagInfoList.size());
        // The fields above are updated even when the activity is finishing; only the UI work below
        // is skipped.
        if (!mActivity.isFinishing()) {
            LogUtil.d("ReplaySDCardFragment_AiTag", "refreshAiDetectionTagLayout is not finishing");
            if (mAIDetectionTagAdapter != null) {
                mAIDetectionTagAdapter.notifyDataSetChanged();
            }
            if (action == 1) {
                mActivity.dismissLoadingDialog();
            }
            // The service tips dialog appears only after an explicit check (action 1) whose status
            // is not 20, and never for shared devices.
            if (action == 1 && mAiStatus != 20 && (mDeviceInfo == null || mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE)) {
                mActivity.showAiAlarmServiceTipsDialog(mDeviceID, mAiDiscountType, 25, mAiObject, false);
            }
        }
    }

    /**
     * 刷新 AI 检测标签的状态
     * <p>
     * 主要作用：
     * 1. 将 `mAiTagInfoList` 中的每个标签的选中状态更新，选中的标签变为 `true`，其余标签为 `false`
     * 2. 通知适配器数据发生变化，以便刷新 UI 界面
     * 3. 更新 `mAiFilterTag` 变量，用于后续录像文件过滤
     *
     * @param tagInfo 被点击的 AI 标签（如果为 null 则不执行任何操作）
     */
    private void refreshAiDetectionTAGStatus(AIDetectionTagInfo tagInfo) {
        if (tagInfo == null) {
            return;
        }

        // 遍历 AI 标签列表，更新选中状态
        for (AIDetectionTagInfo aiDetectionTagItemInfo : mAiTagInfoList) {
            // Single selection by tag type: only entries whose type matches are selected, and
            // every other entry is cleared.
            aiDetectionTagItemInfo.setSelected(aiDetectionTagItemInfo.getTagType() == tagInfo.getTagType());
        }

        // 通知适配器更新 UI
        if (mAIDetectionTagAdapter != null) {
            mAIDetectionTagAdapter.notifyDataSetChanged();
        }

        // 更新当前 AI 标签的过滤条件
        mAiFilterTag = tagInfo.getTagType();
    }

    /**
     * 处理AI检测状态检查结果
     * <p>
     * 主要功能：
     * 1. 验证设备ID和当前选中的页面，确保只在正确的页面处理
     * 2. action == 0 时校验状态生成号，防止过期回调的处理
     * 3. 更新AI检测标签布局和显示状态
     * 4. action == 0 时开始获取录像数据；action == 1 且AI状态为 -1 时提示失败
     *
     * @param deviceId    设备ID，防止处理错误设备的结果
     * @param action      操作类型
     * @param refreshType 刷新类型，传给录像数据获取
     */
    public void handleCheckAiDetectionStatus(int deviceId, int action, int refreshType) {
        // Returns when the view is gone, when the result is for another device, or when the SD
        // card replay tab is not the one showing.
        if (binding == null) return;
        if (deviceId != mDeviceID) {
            return;
        }

        if (!mActivity.isReplaySDCardTabSelected()) {
            return;
        }

        if (action == 0) {
            // 验证状态生成号是否有效
            if (mAwaitingAiStatusGeneration != mTimezoneSearchGeneration) {
                return;
            }
            // 重置状态生成号，标记状态更新已处理
            mAwaitingAiStatusGeneration = -1;
        }

        // If no binding status is cached for this device, the layout is left as it was and the
        // switch below uses the previous mAiStatus.
        DeviceAiAlarmServiceInfo serviceInfo = mActivity.mDeviceAiAlarmServiceInfoMap.get(mDeviceID);
        if (serviceInfo != null && serviceInfo.getDeviceBindingStatus() != null) {
            refreshAiDetectionTagLayout(action, serviceInfo.getDeviceBindingStatus());
        }
        LogUtil.i("ReplaySDCardFragment_AiTag", "handleCheckAiDetectionStatus action = " + action + ", refreshType = " + refreshType + ", mAiStatus = " + mAiStatus);
        switch (action) {
            case 0:
                startGetRecDataWithTimezone(refreshType);
                break;
            case 1:
                // 检查失败时的UI处理
                if (mAiStatus == -1) {
                    mActivity.showToast(R.string.net_err_check_service_fail_pls_try_again);
                }
                break;
        }
    }

    /**
     * Newest first. Long.compare avoids the overflow that subtracting timestamps could cause.
     */
    private void sortAiTagInfoList(List<AiTagInfo> aiTagInfoList) {
        if (aiTagInfoList == null || aiTagInfoList.isEmpty()) {
            return;
        }
        aiTagInfoList.sort(new Comparator<AiTagInfo>() {
            @Override
            public int compare(AiTagInfo o1, AiTagInfo o2) {
                return Long.compare(o2.getAiTimestamp(), o1.getAiTimestamp());
            }
        });
    }

    /**
     * Oldest first, using the same overflow-free comparison.
     */
    private void sortAiTagInfoListAscendingOrder(List<AiTagInfo> aiTagInfoList) {
        if (aiTagInfoList == null || aiTagInfoList.isEmpty()) {
            return;
        }
        aiTagInfoList.sort(new Comparator<AiTagInfo>() {
            @Override
            public int compare(AiTagInfo o1, AiTagInfo o2) {
                return Long.compare(o1.getAiTimestamp(), o2.getAiTimestamp());
            }
        });
    }

    /**
     * Scrolling happens only in time-ruler mode with status 20, and only when the stored position
     * is inside the list.
     */
    private void scrollToAiTagRecListCurrentPosition() {
        if (mAiStatus != 20) {
            return;
        }
        if (!mIsTimeRulerMode) {
            return;
        }
        if (binding.tgvAiDetection == null) {
            return;
        }
        if (mAiDetectionRecInfoList == null || mAiDetectionRecInfoList.isEmpty()) {
            return;
        }
        if (mAiTagRecListPosition >= mAiDetectionRecInfoList.size()) {
            return;
        }
        int firstVisiblePosition = binding.tgvAiDetection.getFirstVisiblePosition();
        int lastVisiblePosition = binding.tgvAiDetection.getLastVisiblePosition();
        int realPosition = binding.tgvAiDetection.getRealPosition(mAiTagRecListPosition);
        int scrollPosition;
        // A real position of -1 falls back to the raw list index.
        if (realPosition == -1) {
            scrollPosition = mAiTagRecListPosition;
        } else {
            scrollPosition = realPosition;
        }
        LogUtil.d("ReplaySDCardFragment_AiTag", "scrollToAiTagRecListCurrentPosition \n" + "mAiTagRecListPosition = " + mAiTagRecListPosition + "\n" + "firstVisiblePosition = " + firstVisiblePosition + "\n" + "lastVisiblePosition = " + lastVisiblePosition + "\n" + "realPosition = " + realPosition + "\nscrollPosition = " + scrollPosition);
        // Selection is posted so it runs after the current layout pass. Any failure is logged
        // instead of thrown.
        binding.tgvAiDetection.post(new Runnable() {
            @Override
            public void run() {
                try {
                    binding.tgvAiDetection.setSelection(scrollPosition);
                } catch (Exception e) {
                    LogUtil.e("ReplaySDCardFragment_AiTag", "scrollToAiTagRecListCurrentPosition catch exception: " + e.toString());
                }
            }
        });
    }

    /**
     * Appends to mAiDetectionRecInfoList without clearing it, and sorts the caller's list in
     * place.
     */
    private void addAiDetectionTagInfo(int recPeriodIndex, List<AiTagInfo> aiTagInfoList) {
        if (aiTagInfoList == null || aiTagInfoList.isEmpty()) {
            return;
        }
        // 对AI标签列表按时间戳升序排序，确保AI检测结果按时间顺序显示
        // 这样可以保证时间轴上的AI标签按时间顺序正确展示
        if (aiTagInfoList.size() > 1) {
            sortAiTagInfoListAscendingOrder(aiTagInfoList);
        }
        for (int i = 0; i < aiTagInfoList.size(); i++) {
            AiTagInfo aiTagInfo = aiTagInfoList.get(i);
            // The detection index follows the sorted order, so index 0 is the earliest tag in this
            // period.
            aiTagInfo.setDetectionTimeIndex(i);
            aiTagInfo.setPeriodListIndex(recPeriodIndex);
            String dateTime = mReplayTimeContext.formatUtc("HH", aiTagInfo.getAiTimestamp());
            // The period index is the hour in the replay time zone, 0–23. For example, "09" gives
            // 9, the title is built from "09:00", and the displayed time is in the form "09:05".
            aiTagInfo.setPeriodIndex(Integer.parseInt(dateTime));
            aiTagInfo.setPeriodTitle(timezonePeriodTitle(dateTime + ":00"));
            aiTagInfo.setAiTime(mReplayTimeContext.formatUtc("HH:mm", aiTagInfo.getAiTimestamp()));
            mAiDetectionRecInfoList.add(aiTagInfo);
        }
    }

    private void seekToReplay(SDCardRecFileInfo recFileInfo, int nValue) {
        LogUtil.d("ReplaySDCardFragment", "seekToReplay");
        if (mIsNewDevice) {
            if (recFileInfo == null) {
                return;
            }
            // A seek value of 99 or more restarts the file from its segment start instead of
            // seeking to a point near the end.
            if (nValue >= 99) {
                startReplay(mRecListPosition, recFileInfo, recFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime());
                return;
            }
            if (mLoginHandle == null) {
                return;
            }
            long duration = recFileInfo.getDuration();
            // Converts the 0–100 seek value into a point inside the file. The multiply happens
            // before the divide, in long arithmetic, and the result truncates. For example, start
            // 1000, duration 600 and nValue 50 give 1000 + 50 * 600 / 100 = 1300, in the units of
            // getStartTime.
            long playTime = recFileInfo.getStartTime() + (nValue * duration / 100);
            LogUtil.d("ReplaySDCardFragment", "seekToReplay playTime = " + playTime);
            NVTime time;
            // Newer platforms build the target time through playbackTime without stopping first.
            // Older platforms stop the current replay before startReplay is given a plain NVTime.
            if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                time = playbackTime(playTime);
            } else {
                stopReplay();
                time = new NVTime(playTime, false);
            }
            LogUtil.d("ReplaySDCardFragment", "startReplay 01");
            startReplay(mRecListPosition, recFileInfo, time);
        } else {
            if (recFileInfo == null) {
                return;
            }
            LogUtil.d("ReplaySDCardFragment", "seekToReplay nValue = " + nValue);
            if (nValue >= 99) {
                resetSeekbarProgress();
                LogUtil.d("ReplaySDCardFragment", "startReplay 02");
                startReplay(mRecListPosition, recFileInfo, null);
            } else {
                // On old devices a progress value is applied only to a running replay. When
                // nothing is playing, the file restarts from the beginning and nValue is ignored.
                if (mIsReplaying) {
                    mHSMediaPlayer.setPlayBackProgress(nValue);
                } else {
                    LogUtil.d("ReplaySDCardFragment", "startReplay 03");
                    startReplay(mRecListPosition, recFileInfo, null);
                }
            }
        }
    }

    private void startPlayAiTagVideo(SDCardRecFileInfo recFileInfo, AiTagInfo aiTagInfo) {
        if (recFileInfo == null || aiTagInfo == null) {
            return;
        }
        // Stores the chosen tag's time before seeking, so it is already set when replay starts.
        lSelectedAiTagTimestamp = aiTagInfo.getAiTimestamp();
        long duration = recFileInfo.getDuration();
        long startTime = segmentUtcTime(recFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime());
        // Offset of the tag from the start of its segment, both in UTC. For example, a tag 330
        // units after the segment start gives seekTime 330. The value derived from it goes through
        // seekToReplay, so a result of 99 or more replays from the segment start.
        long seekTime = aiTagInfo.getAiTimestamp() - startTime;
        int seekValue = mActivity.getSeekToReplayValues(seekTime, duration);
        LogUtil.i("ReplaySDCardFragment_AiTag", "startPlayAiTagVideo seek to replay AI tag timestamp = " + aiTagInfo.getAiTimestamp() + "\n" + "duration = " + duration + "\n" + "startTime = " + startTime + "\n" + "seekTime = " + seekTime + "\n" + "seekValue = " + seekValue);
        seekToReplay(recFileInfo, seekValue);
    }

    private void switchFourEyeScreen() {
        // Screen switching is blocked while recording.
        if (mIsRecording) {
            return;
        }
        int vsPos;
        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
            vsPos = mDeviceInfo.getDevAbility().getVsPos();
        } else {
            // Without ability info, vsPos falls back to 0.
            vsPos = 0;
        }
        // Any open dialog is dismissed first, so only one switch dialog is ever shown.
        if (mSwitchScreenDialog != null && mSwitchScreenDialog.isShowing()) {
            mSwitchScreenDialog.dismiss();
        }
        int viewerWnd;
        if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos)) {
            viewerWnd = mDoubleEyeViewerWnd;
        } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)) {
            // For triple-eye devices, the initial window is derived from the stored screen
            // position rather than being stored directly.
            int threeEyeChnPos = ScreenNicknameUtils.getVsChn(vsPos, mThreeEyeScreenPos);
            viewerWnd = HSDisplayUtils.getViewerWnd(vsPos, threeEyeChnPos);
        } else {
            viewerWnd = mFourEyeViewerWnd;
        }
        mSwitchScreenDialog = new SwitchScreenDialog(mActivity, mDeviceID, vsPos, viewerWnd);
        mSwitchScreenDialog.setListener(new SwitchScreenDialog.SelectListener() {
            @Override
            public void onScreenSelected(int viewerWnd, int vsChn) {
                // Log记录日志
                LogUtil.d("ReplaySDCardFragment", "onScreenSelected() called with: viewerWnd = [" + viewerWnd + "], vsChn = [" + vsChn + "]");
                mSwitchScreenDialog.dismiss();
                if (Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos)) {
                    if (mIsPortrait) {
                        mRealDoubleEyePlayContext.portraitSwitchSingleScreen(viewerWnd);
                    } else {
                        mRealDoubleEyePlayContext.landscapeSwitchSingleScreen(viewerWnd);
                    }
                } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)) {
                    if (mIsPortrait) {
                        mRealThreeEyePlayContext.portraitSwitchSingleScreen(viewerWnd);
                    } else {
                        mRealThreeEyePlayContext.landscapeSwitchSingleScreen(viewerWnd);
                    }
                } else {
                    // Four-eye switching uses the portrait call in both orientations.
                    mRealFourEyePlayContext.portraitSwitchScreen(viewerWnd);
                }
            }
        });
        mSwitchScreenDialog.show();
    }

    /**
     * mDeviceInfo is dereferenced without a check, so it must be non-null here. Replay is
     * restricted only when 4G data is known and its preview flag is 0; missing data means no
     * restriction.
     */
    private boolean isReplayRestrict4G() {
        // 判断该设备是否为4G设备
        if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())) {
            if (mDevice4GDataBean != null && mDevice4GDataBean.getIsAllowPreview() == 0) {
                LogUtil.d("ReplaySDCardFragment", "replayRestrict4G return true");
                return true;
            }
        }
        LogUtil.d("ReplaySDCardFragment", "replayRestrict4G return false");
        return false;
    }

    private void changeDeviceStatusView(int viewType, boolean isShow) {
        LogUtil.d("ReplaySDCardFragment", "changeDeviceStatusView viewType:" + viewType + ", isShow:" + isShow);
        mViewType = viewType;
        // Every view type except traffic-exhausted hides the 4G restriction view, even when isShow
        // is true.
        if (viewType != VIEW_TYPE_TRAFFIC_EXHAUSTED) {
            binding.viewRestrict4g.setVisibility(View.GONE);
        }
        if (isShow) {
            binding.clDeviceStatus.setVisibility(View.VISIBLE);
            // Only the traffic-exhausted type fills in content; any other type just shows the
            // container.
            switch (viewType) {
                case VIEW_TYPE_TRAFFIC_EXHAUSTED:
                    stopReplay();
                    binding.tvTip.setText(R.string.no_traffic);
                    if (mDeviceInfo != null) {
                        Device4GCardInfo.DataBean dataBean = Device4GCacheManager.getInstance().getDevice4GData(mDeviceInfo.getnDevID());
                        // The default no-traffic text is replaced only when cached 4G data has a
                        // preview flag other than 1. Online status 100, -1 or 0 selects one expiry
                        // text, and any other status selects the second one.
                        if (dataBean != null && dataBean.getIsAllowPreview() != 1) {
                            int onlineStatus = mDeviceInfo.getnOnLineStat();
                            if (onlineStatus != 100 && onlineStatus != -1 && onlineStatus != 0) {
                                binding.tvTip.setText(R.string.str_4g_data_plan_expired_2);
                            } else {
                                binding.tvTip.setText(R.string.str_4g_data_plan_expired);
                            }
                        }
                    }
                    binding.tvTip.setVisibility(View.VISIBLE);
                    binding.tvOperate.setText(R.string.str_to_recharge);
                    binding.tvOperate.setVisibility(View.VISIBLE);
                    binding.viewRestrict4g.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            binding.clDeviceStatus.setVisibility(View.GONE);
        }
    }

    private void clickOperate(){
        LogUtil.d("ReplaySDCardFragment","clickOperate mViewType: "+mViewType);
        // Only view type 7 leads to the 4G recharge screen.
        if (mViewType == 7) {
            mActivity.goTo4GRecharge(mDevice4GDataBean);
        }
    }

    private void refreshAiAlertServiceStatus() {
        LogUtil.d("ReplaySDCardFragment_AiTag", "refreshAiAlertServiceStatus");
        // Nothing is refreshed when the service flag is off or the device has no binding status.
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            DeviceAiAlarmServiceInfo deviceAiAlarmServiceInfo = mActivity.mDeviceAiAlarmServiceInfoMap.get(mDeviceID);
            if (deviceAiAlarmServiceInfo == null || deviceAiAlarmServiceInfo.getDeviceBindingStatus() == null) {
                return;
            }
            refreshAiDetectionTagLayout(0, deviceAiAlarmServiceInfo.getDeviceBindingStatus());
        }
    }

    private void initCloudServiceInfo() {
        LogUtil.d("ReplaySDCardFragment_AiTag", "initCloudServiceInfo mDeviceID = " + mDeviceID);
        DeviceCloudServiceInfo deviceCloudServiceInfo = mActivity.mDevCloudServiceInfoMap.get(mDeviceID);
        // mNormalPlanStatus keeps its previous value when no cloud info is available.
        if (deviceCloudServiceInfo == null || deviceCloudServiceInfo.getDeviceUCloudInfo() == null) {
            LogUtil.e("ReplaySDCardFragment_AiTag", "initCloudServiceInfo deviceCloudServiceInfo is null");
            return;
        }
        mNormalPlanStatus = deviceCloudServiceInfo.getDeviceUCloudInfo().getNorm();
        LogUtil.d("ReplaySDCardFragment_AiTag", "initCloudServiceInfo mNormalPlanStatus = " + mNormalPlanStatus);
    }

    private boolean isThreeCam(int deviceType) {
        // Device types 7 and 8 count as three-camera devices.
        return deviceType == 7 || deviceType == 8;
    }

    public class UpdateDownloadProgressThread extends Thread {
        private WeakReference<ReplaySDCardFragment> mWeakReference;
        private int mThreadID;

        public UpdateDownloadProgressThread(int uniqueID, ReplaySDCardFragment fragment) {
            mThreadID = uniqueID;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            super.run();
            // The loop runs only while this thread's ID is the current one, so assigning a new
            // value to mUpdateDownloadProgressThreadID stops it.
            while (mThreadID == mUpdateDownloadProgressThreadID) {
                ReplaySDCardFragment fragment = mWeakReference.get();
                if (fragment != null) {
                    try {
                        sleep(DOWNLOAD_PROGRESS_UPDATE_DURATION);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e("ReplaySDCardFragment", "InterruptedException: " + e.toString());
                    }
                    // The ID is checked again after the 1.2 s sleep so a thread replaced during
                    // the sleep pushes no further progress update.
                    if (mThreadID == mUpdateDownloadProgressThreadID) {
                        fragment.updateRecFileDownloadProgress(TYPE_UPDATE, null);
                    }
                }
            }
        }
    }

    private class DeviceConfigureManagerThread extends Thread {
        private final int runCount = 2;
        private final int mThreadID;
        private DeviceInfo info;
        private final DeviceTimezoneRepository timezoneRepository;
        private final DeviceTimezoneRepository.ConfigUpdateToken timezoneUpdateToken;

        public DeviceConfigureManagerThread(DeviceInfo info, int threadID) {
            mThreadID = threadID;
            this.info = info;
            timezoneRepository = DeviceTimezoneRepository.getInstance(mActivity);
            timezoneUpdateToken = timezoneRepository.beginConfigUpdate(this.info);
        }

        @Override
        public void run() {
            // Each stage re-checks the thread ID and the interrupt flag so a run replaced by a
            // newer request drops out before it touches the UI or globals.
            if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                return;
            }
            // interrupted() clears the flag, so each later check only sees an interrupt that
            // arrived after the previous check.
            if (interrupted()) {
                return;
            }
            // An existing handle is reused only when its result is 256; otherwise a new login is
            // made.
            if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                mLoginHandle = LoginHelper.login(mActivity, info, runCount);
            }
            if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                // -257 is passed when there is no handle at all.
                doOnFail(mLoginHandle == null ? -257 : mLoginHandle.getnResult());
                return;
            }
            // Handles below version 3 skip the config request and open settings with whatever
            // sDeviceConfigure already holds.
            if (mLoginHandle != null && mLoginHandle.getVersion() < 3) {
                if (mThreadID != mGetDeviceConfigureManagerThreadID
                        || interrupted()
                        || mLoginHandle == null) {
                    return;
                }
                if (mBaseFragmentHandler != null)
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.dismissLoadingDialog();
                            if (GlobalDefines.sDeviceConfigure != null) {
                                gotoDeviceSettingActivity(
                                        mDeviceInfo,
                                        mActivity.mDevicePosition,
                                        mLoginHandle);
                            }
                        }
                    });
                return;
            }

            if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                return;
            }
            // The AI human detection config is cleared before the new fetch.
            if (GlobalDefines.sDeviceConfigure != null) {
                GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
            }

            DeviceConfigInfo deviceConfigInfo = null;

            boolean isNewPlatform = mLoginHandle != null
                    && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
            if (isNewPlatform) {
                deviceConfigInfo = DeviceConfigSetting
                        .getDeviceConfigureNewPlatform(this.info,
                                mLoginHandle, mActivity);
            } else {
                if (mLoginHandle == null
                        || mLoginHandle.getnResult() != 256) {
                    doOnFail(mLoginHandle == null ? -257 : mLoginHandle.getnResult());
                    return;
                }
                // retry once after logging in again when the config request returns -276
                for (int j = 0; j < 2 && mThreadID == mGetDeviceConfigureManagerThreadID; j++) {
                    deviceConfigInfo = DeviceConfigSetting.getDeviceConfigure(this.info, mLoginHandle);

                    if (deviceConfigInfo != null && (deviceConfigInfo.getnResult() == -276) && (mThreadID == mGetDeviceConfigureManagerThreadID)) {
                        try {
                            mLoginHandle = Functions.SettingLogin(this.info, mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
            }
            // The timezone token was taken when the thread was built, and the repository is
            // updated only from a config whose result is 256.
            if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == 256) {
                timezoneRepository.updateFromConfig(timezoneUpdateToken, deviceConfigInfo.getmDateTimeInfo(), isNewPlatform);
            }
            // 连接失败
            if (deviceConfigInfo == null || deviceConfigInfo.getnResult() != 256) {
                doOnFail(deviceConfigInfo == null ? -257 : deviceConfigInfo.getnResult());
                return;
            }
            if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                return;
            }
            if (interrupted()) {
                return;
            }
            // Globals are written only after a successful fetch by the thread that is still
            // current.
            GlobalDefines.sIsGetDeviceConfigureManager = false;
            GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
            GlobalDefines.sDeviceConfigure = deviceConfigInfo;

            if (mBaseFragmentHandler != null) {
                mBaseFragmentHandler.post(new Runnable() {
                    public void run() {
                        // A newer request may start before this runnable runs, so the ID is
                        // checked again on the UI thread.
                        if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                            return;
                        }
                        mActivity.dismissLoadingDialog();
                        if (GlobalDefines.sDeviceConfigure != null) {
                            gotoDeviceSettingActivity(
                                    mDeviceInfo,
                                    mActivity.mDevicePosition,
                                    mLoginHandle);
                        }
                    }
                });
            }
        }

        /**
         * Failure is shown only for the current, uninterrupted thread.
         */
        private void doOnFail(final int nErr) {
            if (mThreadID != mGetDeviceConfigureManagerThreadID) {
                return;
            }
            if (interrupted()) {
                return;
            }
            mActivity.dismissLoadingDialog();
            mActivity.showToast(R.string.str_operation_failed);
        }
    }

    private static class RecordCountDownTimer extends CountDownTimer {
        private final SimpleDateFormat sdfRecordDuration = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
        WeakReference<ReplaySDCardFragment> mWeakReference;

        public RecordCountDownTimer(ReplaySDCardFragment fragment,long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ReplaySDCardFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            // Elapsed time is 300500 minus the remaining time, so it is correct only for a timer
            // started with 300500 ms. With 290500 ms left the duration is 10000 ms, shown as
            // "00:10".
            fragment.mRecordDuration = 300500L - millisUntilFinished;
            if (fragment.binding != null) {
                fragment.binding.tvRecordDuration.setText(sdfRecordDuration.format(fragment.mRecordDuration));
            }
        }

        @Override
        public void onFinish() {
            ReplaySDCardFragment fragment = mWeakReference.get();
            LogUtil.i("ReplaySDCardFragment", "countDownTimer auto stopRecord");
            if (fragment == null) {
                return;
            }
            // Recording is stopped automatically only if it is still running when the countdown
            // ends.
            if (fragment.mIsRecording) {
                fragment.stopRecord(true);
                if (fragment.mActivity != null) {
                    fragment.mActivity.dismissConfirmAndCancelDialog();
                }
            }
        }
    }

    /**
     * Searches one day of recordings on the device's TF card. It makes at most SEARCH_MAX_COUNT
     * attempts, changing path or refreshing keys between them, and reports once through sendMsg on
     * the fragment handler.
     */
    private class GetRecFileThread extends Thread {
        private final int SEARCH_MAX_COUNT = 3;
        private final LockObj lockObj = new LockObj();
        private final DeviceInfo mDeviceInfo;
        private final ReplayTimeContext mReplayTimeContext;
        private int mThreadID;

        /**
         * The fragment is held weakly so a running search does not keep a closed fragment alive.
         */
        private WeakReference<ReplaySDCardFragment> mWeakReference;

        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;
        private LoginHandle mLoginHandle;

        public GetRecFileThread(int nThreadID, ReplaySDCardFragment SDCardFragment, int nRecYear, int nRecMonth, int mRecDay) {
            mThreadID = nThreadID;
            mWeakReference = new WeakReference<>(SDCardFragment);
            mRecYear = nRecYear;
            mRecMonth = nRecMonth;
            this.mRecDay = mRecDay;
            mDeviceInfo = SDCardFragment.mDeviceInfo.copyDeviceInfoWithoutImage();
            mLoginHandle = SDCardFragment.mLoginHandle;
            mReplayTimeContext = SDCardFragment.mReplayTimeContext;
        }

        @Override
        public void run() {
            LogUtil.v("AI_REPLAY", "StartSearchRecord Time:" + System.currentTimeMillis());
            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsOpenSearchPlaybackTime) {
                GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
                LogUtil.d("ReplaySDCardFragment", "开始搜索录像");
            }

            final ReplaySDCardFragment fragment = mWeakReference.get();
            // The P2P path is only tried for devices with pver of at least 5. This flag may flip
            // between attempts as the loop falls back or switches.
            boolean isP2PStart = mDeviceInfo != null && mDeviceInfo.getPver() >= 5 && MqttHelper.getInstance().isStartActiveP2P(mDeviceInfo.getnDevID());
            // Thread.interrupted() clears the interrupt flag, so each of these checks consumes a
            // pending interrupt.
            if (mThreadID != mGetRecFileThreadID || interrupted() || fragment == null) {
                return;
            }

            mIsSearchingRecData = true;
            // The code treats 256 as a successful login. Without one, the failure is reported with
            // result -257 and no search is made.
            if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                if (mThreadID != mGetRecFileThreadID || interrupted() || fragment == null) {
                    return;
                }

                fragment.sendMsg(10800, 10001, -257, mThreadID);
                return;
            }
            int result = -257;
            // New-platform devices search with type 5 | 10, which is 15. Older ones use 0.
            int nPlatformType = mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW ? 5 | 10 : 0;
            // The search covers 00:00:00 to 23:59:59 of the day. The month is passed one lower
            // than mRecMonth, so 3 becomes 2.
            RecordFileParam recordFileParam = new RecordFileParam(0, 2,
                    nPlatformType, mRecYear, mRecMonth - 1, mRecDay, 0, 0, 0, 23, 59, 59);
            recordFileParam.setSearchTimeZone(mReplayTimeContext.getTimeZone());
            // Every continue below uses up one of the three attempts, including key refreshes and
            // P2P/MQ switches.
            for (int i = 0; i < SEARCH_MAX_COUNT; i++) {
                LoginHandle handlerVrsSearch;
                handlerVrsSearch = isP2PStart ? createP2PBackupOperationLoginHandle(mDeviceInfo.getnDevID(), mLoginHandle) : mLoginHandle;
                // If no P2P handle can be built, the P2P status is set to 2 and the next attempt
                // uses the plain login handle. Without P2P, the search stops.
                if (handlerVrsSearch == null) {
                    if (isP2PStart) {
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                        isP2PStart = false;
                        continue;
                    }
                    break;
                }
                ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     " + (isP2PStart ? "当前为P2P" : "当前为MQ"));
                LogUtil.d("ReplaySDCardFragment", "GetRecFileThread run " + i + ", mThreadID = " + mThreadID + ", mGetRecFileThreadID = " + mGetRecFileThreadID + ", isP2PStart = " + isP2PStart);
                if (mThreadID != mGetRecFileThreadID || interrupted() || fragment == null) {
                    break;
                }

                int nP2pIdx = 0;
                if (mDeviceInfo != null) {
                    nP2pIdx = mDeviceInfo.getP2pIdx();
                }
                // The callback may run off the UI thread. The list is copied before posting, and
                // the posted task drops it if this search is stale or the view is gone.
                result = RecordFileHelper.getRecordVideoInTFCard(handlerVrsSearch, nP2pIdx, recordFileParam, isP2PStart, new IRecFileCallback() {//发起搜索录像文件
                    @Override
                    public void onReceiveFile(int nRecvTotalCount, int nFileCount, ArrayList<RecordVideoInfo> vData) {
                        LogUtil.d("ReplaySDCardFragment", "GetRecFileThread onReceiveFile nRecvTotalCount = " + nRecvTotalCount + ", nFileCount = " + nFileCount + ", mThreadID = " + mThreadID + ", mGetRecFileThreadID = " + mGetRecFileThreadID);
                        final ArrayList<RecordVideoInfo> vCopyRecVideoInfos = vData == null ? null : new ArrayList<>(vData);
                        mBaseFragmentHandler.post(() -> {
                            if (mThreadID != mGetRecFileThreadID || binding == null) {
                                return;
                            }
                            getSearchRecFileData(vCopyRecVideoInfos);
                        });
                    }
                });
                LogUtil.i("ReplaySDCardFragment", "GetRecFileThread searchResult = " + result);
                // A stale thread goes on to the next attempt, where the check before searching
                // ends the loop.
                if (mThreadID != mGetRecFileThreadID || interrupted() || fragment == null) {
                    continue;
                }

                // 重新设备，再次搜索
                if (result != 256) {
                    if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // On P2P, the cached backup session is dropped so a fresh one is built. On
                        // MQ, a new key exchange is done: over MQ for pver 5 and up, otherwise
                        // over HTTPS with a 30000 ms timeout.
                        if (result == 1104) {
                            if (isP2PStart) {
                                KeyExchangeHelper.removeP2PBackupSession(mDeviceInfo.getnDevID());
                                handlerVrsSearch = createP2PBackupOperationLoginHandle(mDeviceInfo.getnDevID(), mLoginHandle);
                                if (handlerVrsSearch == null) {
                                    MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                                    break;
                                }
                                continue;
                            } else {
                                KeyExchangeHttpsResult keyExchangeHttpsResult;
                                if (mDeviceInfo.getPver() >= 5) {
                                    keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(mDeviceInfo);
                                } else {
                                    keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(/*accessToken*/GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1, mDeviceInfo.getpKey(), 30*1000);
                                }
                                // The new sid and sKey are stored in the shared login handle, so
                                // the retry and later callers use them.
                                if (keyExchangeHttpsResult.getResult() == 256) {
                                    if (mLoginHandle != null) {
                                        mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                        mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                    }
                                    continue;
                                } else if (keyExchangeHttpsResult.getResult() == 1103) {
                                    if (mDeviceInfo == null) {
                                        break;
                                    }
                                    OkHttpUtils.getDevicePKey(mLoginHandle.getnDeviceID(), new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            lockObj.notifyUnlock();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                            if (pKey != null) {
                                                LogUtil.d("ReplaySDCardFragment", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(mLoginHandle.getnDeviceID(), pKey));

                                                if (mDeviceInfo != null) {
                                                    mDeviceInfo.setpKey(pKey);
                                                }

                                                // If the lock has already been released, the key
                                                // exchange is skipped.
                                                if (lockObj.isUnlock()) {
                                                    return;
                                                }
                                                LogUtil.d("ReplaySDCardFragment", "GetRecordFilesSegmentNewPlatformThread run: keyExchange start!");
                                                KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(/*accessToken*/GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1, pKey, 30 * 1000);
                                                if (keyExchangeHttpsResult.getResult() == 256) {
                                                    if (mLoginHandle != null) {
                                                        mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                                        mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                                    }
                                                }
                                                LogUtil.d("ReplaySDCardFragment", "GetRecordFilesSegmentNewPlatformThread run: keyExchange end!");
                                            }
                                            lockObj.notifyUnlock();
                                        }
                                    });
                                    LogUtil.d("ReplaySDCardFragment", "GetRecordFilesSegmentNewPlatformThread run: wait start!");
                                    lockObj.waitLock(30 * 1000);
                                    LogUtil.d("ReplaySDCardFragment", "GetRecordFilesSegmentNewPlatformThread run: wait end!");
                                    continue;
                                } else {
                                    // Any other key exchange result switches to P2P only for pver
                                    // 5 and up, when not already on P2P, and when setting status 0
                                    // succeeds. Otherwise the search stops.
                                    if (mDeviceInfo.getPver() < 5 || isP2PStart || !MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 0)) {
                                        break;
                                    }
                                }
                                isP2PStart = true;
                                continue;
                            }
                        } else if (result == -257) {
                            if (mDeviceInfo.getPver() >= 5 && !isP2PStart) {
                                if (!MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 0)) {
                                    break;
                                }
                                isP2PStart = true;
                                continue;
                            } else if (isP2PStart) {
                                MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                                isP2PStart = false;
                            }
                            continue;
                        } else if (result == 1111) {
                            if (isP2PStart) {
                                MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                            }
                        } else {
                            if (isP2PStart) {
                                MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                            }
                        }
                        break;//搜索失败
                    }
                    // On older platforms only -5 is retried, after a fresh login. The new handle
                    // is shared with the activity and fragment only if this search is still
                    // current and the login returned 256.
                    if (result == -5) {
                        try {
                            mLoginHandle = Functions.SettingLogin(mDeviceInfo, mActivity);
                            if (mThreadID == mGetRecFileThreadID && mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                                mActivity.mLoginHandle = mLoginHandle;
                                ReplaySDCardFragment.this.mLoginHandle = mLoginHandle;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e("ReplaySDCardFragment", "GetRecFileThread exception: " + e.toString());
                        }
                    } else {
                        break;//搜索失败
                    }
                } else {
                    // A successful search over P2P sets the P2P status to 1.
                    if (isP2PStart) {
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                    }
                    break;//搜索成功
                }
            }
            LogUtil.d("ReplaySDCardFragment", "GetRecFileThread final result = " + result);
            // The outcome is delivered on the handler. The old record info is copied before the
            // result message, and only 256 is reported as success.
            if (mThreadID != mGetRecFileThreadID || interrupted() || fragment == null) {
                return;
            }

            final int finalResult = result;
            mBaseFragmentHandler.post(() -> {
                if (mThreadID != mGetRecFileThreadID || binding == null) {
                    return;
                }
                fragment.copyOldRecInfo();

                fragment.sendMsg(10800, finalResult == 256 ? 10000 : 10001, finalResult, mThreadID);
            });
        }
    }
}
