package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.ILoginDeviceCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.adapters.FocusZoomAdapter;
import com.ralnoto.v380pro.adapters.FocusZoomSmallAdapter;
import com.ralnoto.v380pro.adapters.PresetAdapter;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.MultiDeviceStatusViewInfo;
import com.ralnoto.v380pro.entities.PresetAdapterInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.v380pro.ui.CameraPreviewPopupWindow;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CountDownDialog;
import com.ralnoto.v380pro.ui.DeviceUpdatePromptDialog;
import com.ralnoto.v380pro.ui.FlowNotEnoughDialog;
import com.ralnoto.v380pro.ui.LanDeviceInputPasswordDialog;
import com.ralnoto.v380pro.ui.MoreFunctionDialog;
import com.ralnoto.v380pro.ui.ResetPasswordDialog;
import com.ralnoto.v380pro.ui.StarlightTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.NetSpeed;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.widgets.StreamSelectPopupWindow;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.EventEnterPreview;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import android.view.animation.AnimationUtils;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import android.content.IntentFilter;
import android.view.WindowManager;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import android.graphics.Bitmap;
import android.os.Message;
import android.widget.Toast;
import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.EventPreviewRender;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.InfoCollection.DrawingTimeInfoCollectManager;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import android.net.Uri;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.example.hyfisheyepano.HSDisplayViewContext;
import android.content.DialogInterface;
import com.ralnoto.sdk.media.PTZXController;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import android.widget.CheckBox;
import androidx.appcompat.content.res.AppCompatResources;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.v380pro.sdk.manager.Camera2Manager;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import java.util.TimerTask;
import android.graphics.drawable.AnimationDrawable;
import com.ralnoto.v380pro.utils.ScreenshotUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import android.text.TextUtils;
import android.view.Gravity;
import java.io.IOException;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Rect;
import com.ralnoto.v380pro.entities.Flow4GInfo;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.ui.NoviceGuideView;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import androidx.recyclerview.widget.GridLayoutManager;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.v380pro.ui.SeekBarThumbViewVertical;
import java.util.Collections;
import java.util.Locale;
import android.view.GestureDetector;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnGLFisheyeChangeLister;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.example.hyfisheyepano.OnScaleChangeListener;
import com.example.hyfisheyepano.OnSelectedChangeListener;
import com.example.hyfisheyepano.OnSurfaceChangedListener;
import com.ralnoto.v380pro.ui.LinkageTouchView;
import com.ralnoto.v380pro.utils.MathUtil;
import com.ralnoto.sdk.objects.LoginParam;
import com.ralnoto.sdk.tools.OkHttpUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.v380pro.ui.ZoomRouletteView;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import java.util.Arrays;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.v380pro.utils.LowPowerDeviceElectricQuantityUtils;
import android.content.res.Configuration;
import android.widget.RelativeLayout;
import com.ralnoto.sdk.objects.IoTDevAbility;
import android.graphics.Matrix;
import com.google.gson.Gson;
import com.ralnoto.sdk.json.CheckDevOTAJsonParse;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.entities.DeviceUpdatePromptAdapterInfo;
import com.ralnoto.v380pro.ui.DeviceUpdateResultDialog;
import java.math.BigDecimal;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.ralnoto.sdk.tools.DatetimeUtils;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.os.CountDownTimer;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import java.lang.ref.WeakReference;
import com.ralnoto.sdk.setting.DeviceSDCardSetting;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.IOManager;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding>{
    /**
     * Re-enables the page controls only on a change from unavailable to available. Every
     * unavailable broadcast disables them again, even when they are already disabled.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * This is the receiver's own flag, not the activity field of the same name. It starts
         * true, so the first "available" broadcast after registration does not call
         * changeViewEnable.
         */
        boolean mIsViewEnable = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
            LogUtil.d("WIFI_TAG", "55");
            // Controls are enabled or disabled only by this check, not by the broadcast's action
            // or extras.
            if (GlobalDefines.canRequestDataFromNetwork(MultiPlayActivity.this)) {
                LogUtil.d(TAG, "onReceive: network is available!");
                //网络可用，使页面控件可点击
                if (!mIsViewEnable) {
                    changeViewEnable(true, false);
                }
                mIsViewEnable = true;
            } else {
                LogUtil.d(TAG, "onReceive: network is not available!");
                //网络不可用，使页面控件不可点击
                mIsViewEnable = false;
                changeViewEnable(false, false);
            }
        }
    }

    private static final String TAG = "MultiPlayActivity";
    private static final String TAG_CALL = "video_call_tag";

    /**
     * 倒计时间隔
     */
    private static final long mCountDownInterval = 1000;

    /**
     * 当前设备变焦倍数
     */
    private static float mDeviceCurrentZoom = 1;

    /**
     * 设备变焦放大时是否到最大值
     */
    private static boolean mIsDeviceZoomMax = false;

    /**
     * 设备变焦最大值
     */
    private static float mDeviceZoomMax = 1;

    /**
     * These are timer command codes. They are distinct from the HANDLE_MSG_* message codes above.
     */
    private static final int START_TIMER = 0, STOP_TIMER = 1, STOP_ALL_TIMER = 2, STOP_OTHER_TIMER = 3;

    /**
     * 横屏时底部功能栏显示时长
     */
    private static final int LANDSCAPE_BOTTOM_CONTROL_SHOW_TIME = 5000;

    /**
     * 视频放大时，缩放按钮的显示时间
     */
    private static final int PORTRAIT_VIDEO_ZOOM_BUTTON_SHOW_TIME = 2000;

    /**
     * 点击视频放大时，底部控件的显示时间
     */
    private static final int CLICK_VIDEO_ZOOM_BOTTOM_CONTROL_SHOW_TIME = 3000;

    /**
     * msgwhat 显示视频点击放大按钮
     */
    private static final int HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_SHOW = 3000001;

    /**
     * msgwhat 隐藏视频点击放大按钮
     */
    private static final int HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_HIDE = 3000002;

    /**
     * msgwhat 视频放大或缩小
     */
    private static final int HANDLE_MSG_VIDEO_ZOOM_SCALE = 3000003;

    /**
     * 扩展控制栏当前为亮度与色彩
     */
    private final int EXPANSION_CONTROL_LIGHT_CONTROL = 1;

    /**
     * 扩展控制栏当前为夜视模式
     */
    private final int EXPANSION_CONTROL_NIGHT_VISION = 2;

    /**
     * 扩展控制栏当前为云台
     */
    private final int EXPANSION_CONTROL_YT = 3;

    /**
     * 扩展控制栏当前为预置点
     */
    private final int EXPANSION_CONTROL_PRESET = 4;

    /**
     * 扩展控制栏当前为显示模式
     */
    private final int EXPANSION_CONTROL_DISPLAY_MODE =5;

    /**
     * 扩展控制栏当前为移动跟踪
     */
    private final int EXPANSION_CONTROL_MOBILE_TRACKING = 6;

    /**
     * 扩展控制栏当前为距离测量
     */
    private final int EXPANSION_CONTROL_DISTANCE = 7;

    /**
     * 扩展控制栏当前为更多功能
     */
    private final int EXPANSION_CONTROL_MORE_FUNCTION = 8;

    /**
     * 首页请求码
     */
    public static final int REQUSET_CODE_HOMEPAGE = 100;

    /**
     * 播放状态视图：正在连接中
     */
    private final int VIEW_TYPE_CONNECTING = 1;

    /**
     * 播放状态视图：连接失败
     */
    private final int VIEW_TYPE_CONNECT_FAIL = 2;

    /**
     * 播放状态视图：设备不在线
     */
    private final int VIEW_TYPE_DEVICE_OFFLINE = 3;

    /**
     * 播放状态视图：设备密码错误
     */
    private final int VIEW_TYPE_PASSWORD_ERROR = 4;

    /**
     * 播放状态视图：设备未设置密码
     */
    private final int VIEW_TYPE_NOT_SET_PASSWORD = 5;

    /**
     * 播放状态视图：没有设备
     */
    private final int VIEW_TYPE_NO_DEVICE = 6;

    /**
     * 播放状态视图：低电量
     */
    private final int VIEW_TYPE_LOW_POWER_DEVICE = 7;

    /**
     * 播放状态视图：4G流量不足
     */
    private final int VIEW_TYPE_4G_FLOW_NOT_ENOUGH = 8;

    private final int TOUCH_ALARM_TIMES = 30;
    private String mCallInfo;
    private boolean mIsVideoCall;
    private long mCallId;
    private LanDeviceInputPasswordDialog mInputLanDevicePasswordDialog = null;
    private boolean mIsLanPassMode = false;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private boolean mIsViewEnable;
    private Runnable mHideLowBatteryRunnable;
    private boolean mIsNeedReShowLowBattery;

    /**
     * volatile only makes a newly assigned list visible to other threads. Adding to or removing
     * from the list is not synchronized by it.
     */
    private volatile List<Integer> mCheckDeviceVersionThreadIDList;

    private volatile List<Integer> mLoginThreadIDList;
    private volatile List<Integer> mQuery4GFlowThreadIDList;
    private volatile List<Integer> mUpdateSessionThreadIDList;
    private DeviceUpdatePromptDialog mDeviceUpdatePromptDialog;
    private NetSpeed mNetSpeed;
    private int mEnterDid = 0;
    private boolean mIsPortrait = true;
    private boolean mIsMultiMode = false;
    private boolean mIsOpenVoice = false;
    private boolean mIsRecording = false;
    private boolean mIsHD = false;
    private boolean mIsIntercom = false;
    private boolean mZoomEnlarge = false;
    private boolean mZoomNarrow = false;
    private boolean mIsUseMarkStream = false;
    private boolean mIsMarkHD = false;
    private String mRecordingFilePath;
    private boolean mIsYtOperating = false;
    private boolean mIsNeedClearData = false;
    private boolean mIsScaleON = true;
    private boolean mIsScaleONForGunBall = true;
    private boolean mIsShowThemalData = false;
    private boolean mIsOnPause = false;
    private boolean mIsTouchAlarming = false;
    private boolean mIsOnStop = false;
    private CountDownDialog countDownDialog;
    private boolean isShowFace = false;
    private String applyForTakeCardUrl = "";
    private StarlightTipsDialog starlightTipsDialog;
    private boolean isFirstShowCountDownDialog = true;
    private boolean isPlayerInitCompleted;

    /**
     * 10 * 60 * 1000 is computed in int and gives 600000, which fits without overflow. Read as
     * milliseconds, that is ten minutes.
     */
    private long mPreview4GInterval = 10 * 60 * 1000;

    private TouchAlarmCountDownTimer mTouchAlarmCountDownTimer;
    private FlowNotEnoughDialog mFlowNotEnoughDialog;
    private boolean isLowPowerDeviceFuncImposeTips;
    private boolean mIsGoToReplay;
    private boolean mIsGoTo4GRecharge;
    private HideViewCountDownTimer mHideViewCountDownTimer2Second;
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer2Second;
    private HideViewCountDownTimer mHideViewCountDownTimer;
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;
    private List<MultiPlayActivity.PlayTimer> playTimerList;
    private Device4GCardInfo mDevice4GCardInfo;
    private List<ImageButton> mIbtPlayList;

    /**
     * This field is public so code outside the activity can reach the player directly.
     */
    public HSMultiPlayer mMultiPlayer;

    StreamSelectPopupWindow mStreamSelectPopupWindow;
    private int mCurrentPage;

    // 长按云台上下左右控制
    private boolean mIsYtLeftPressed = false;

    private boolean mIsYtRightPressed = false;
    private boolean mIsYtUpPressed = false;
    private boolean mIsYtDownPressed = false;
    private boolean mSettingZoom = false;

    // 透传性云台变倍大、小
    private boolean mEnlarge = false;

    private boolean mNarrow = false;
    private CameraPreviewPopupWindow mCameraPreviewPopupWindow;

    // 放大变倍大、小
    private boolean mSettingZoomMultiple = false;

    private boolean mMultipleEnlarge = false;
    private boolean mMultipleNarrow = false;
    LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private MoreFunctionDialog mMoreFunctionDialog;

    /**
     * As with the thread ID lists, volatile covers reassignment of the list, not changes to its
     * elements.
     */
    private volatile List<MultiDeviceStatusViewInfo> mDeviceStatusViewList;

    /**
     * 视频通话超时计时器
     */
    private Timer mRequestCallTimeoutTimer;

    /**
     * 是否是来自视频通话的快速跳转
     */
    private boolean isImmediatelyCall = false;

    /**
     * Index into mDeviceInfoList of the shown device; in split view it is the first device of the
     * page.
     */
    private int mDevicePosition = 0;

    /**
     * 设备信息列表
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList;

    private ScreenSwitchUtils mScreenSwitchUtils;
    private int mCurrentExpansionControlMode;
    private List<View> mTempViewList;
    private List<TextView> mTvNoPreviewPermissionList;
    private List<ImageView> mIvPrivateMode;
    private List<TextView> mTvPrivateTips;
    private List<TextView> mTvExitPrivateMode;
    private List<ConstraintLayout> mClPrivateModeList;
    private List<TextView> mTvTimeOsdList;
    private List<TextView> mTv4GFlowList;
    private List<TextView> mTvCruisingList;

    /**
     * Index, 0 to 3, of the selected window on the current page.
     */
    int mSelectedWindowIndex = 0;

    private List<PresetAdapterInfo> mPresetAdapterInfoList;
    private PresetAdapter mPresetAdapter;
    private RecordCountDownTimer mRecordCountDownTimer;
    private long mRecordDuration;
    private int mFormatSDCardThreadID;
    private ConfirmAndCancelDialog mShareDevicePasswordErrorDialog;
    private ResetPasswordDialog mResetPasswordDialog;
    private SettingFailToLoginDialog mInputPasswordDialog;
    private int mYzwSetThreadID;

    private int mPTZCalibrateThreadID = 0;

    private int mPTZControlThreadID;

    /**
     * Generation counters: a worker compares its own ID with these to know whether it is still the
     * current one.
     */
    private int mSetUserConfigThreadID = 0;

    private UserConfigThread mUserConfigThread;
    private FocusZoomAdapter mFocusZoomAdapter = null;
    private Runnable mHideZoomRouletteViewRunnable = null;
    private final List<Float> mFocusZoomList = new ArrayList<>();
    private final List<Float> mFocusZoomSmallList = new ArrayList<>();
    private final List<Float> mSpecialFocusZoomList = new ArrayList<>();
    private boolean mIsSmallScreen = false;
    private boolean mIsSmallScreenForGunBall = false;
    private FocusZoomSmallAdapter mFocusZoomSmallAdapter = null;
    private boolean mIsEnableRvFocusZoomScroll = true;

    /**
     * The pattern uses only '-' and '_' as separators, so the formatted time holds no spaces or
     * colons. SimpleDateFormat is not thread-safe, so use this instance from one thread only. No
     * Locale is passed, so the device default applies.
     */
    private SimpleDateFormat mCodeStreamSdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

    private String mCodeStreamFileName = null;
    private int mCameraMode = 0;
    private boolean mIsDevSpliceDoubleChannel = true;
    private boolean mIsOpenPicInPic = false;
    private int mDoubleChannelMainWindowChn = 0;
    private int mDoubleChannelPicInPicPos = 2;
    private int mDoubleChannelDisplayMode = 1;
    private int mDoubleChannelModeType = 0;
    private boolean isShowIntegralEntrance = true;
    private int mZoomScaleThreadID = 0;
    private WifiManager mWifiManager = null;
    private boolean mIsConnectedAP = false;
    private boolean mIsFirstEnter = true;
    private boolean mIsOpenLinkageMode = true;
    private MediaPlayer mMediaPlayer = null;
    private int mSelectedPTZChannel = 0;
    private ILoginDeviceCallback mLoginDeviceCallback = null;
    private boolean isFirst = true;
    private CommonBottomDialog certificationDialog = null;

    /**
     * The activity comes back with requestCodeHomepage. requestCode and repeatDeviceName are not
     * read. A null caller launches nothing.
     */
    public static void actionStart(Activity activity, int requestCode, String repeatDeviceName, LoginHandle loginHandle, int position, DeviceInfo deviceInfo, int requestCodeHomepage) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MultiPlayActivity.class);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", position);
        // The cast selects the Parcelable overload of putExtra. If the handle did not implement
        // Parcelable, it would throw ClassCastException here instead of being sent.
        intent.putExtra("KEY_LOGIN_HANDLE", (Parcelable) loginHandle);
        intent.putExtra("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        activity.startActivityForResult(intent, requestCodeHomepage);
    }

    /**
     * Starts without expecting a result and sets KEY_IS_LAN_PASS_MODE, which the other entry
     * points never put.
     */
    public static void actionStartLan(Activity activity, DeviceInfo deviceInfo, LoginHandle loginHandle, int position) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MultiPlayActivity.class);
        intent.putExtra("KEY_IS_LAN_PASS_MODE", true);
        intent.putExtra("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        intent.putExtra("KEY_LOGIN_HANDLE", (Parcelable) loginHandle);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", position);
        activity.startActivity(intent);
    }

    /**
     * A call for a page that is already on top is handed to that instance through startVideoCall,
     * and no new page is started. Otherwise any older MultiPlayActivity found in the stack is
     * finished first, so it does not stay under the new one, and the call info travels in
     * KEY_VIDEO_CALL_INFO. requestCode and repeatDeviceName are not read; the result code is
     * requestCodeHomepage.
     */
    public static void actionStartByCall(Activity activity, int requestCode, String repeatDeviceName, LoginHandle loginHandle, int position, DeviceInfo deviceInfo, int requestCodeHomepage, String callInfo) {
        if (activity == null) {
            return;
        }
        AppCompatActivity currentActivity = ActivityManager.getActivityManager().currentActivity();
        if (currentActivity instanceof MultiPlayActivity) {
            ((MultiPlayActivity) currentActivity).startVideoCall(callInfo);
        } else {
            // This branch runs only when the top activity is not a MultiPlayActivity, so an
            // instance found here sits lower in the stack.
            AppCompatActivity activity1 = ActivityManager.getActivityManager().findActivity(MultiPlayActivity.class.getName());
            if(activity1 instanceof MultiPlayActivity){
                ((MultiPlayActivity) activity1).finishPage();
            }
            Intent intent = new Intent(activity, MultiPlayActivity.class);
            intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", position);
            intent.putExtra("KEY_LOGIN_HANDLE", (Parcelable) loginHandle);
            intent.putExtra("KEY_LOGIN_DEVICE_INFO", deviceInfo);
            intent.putExtra("KEY_VIDEO_CALL_INFO", callInfo);
            activity.startActivityForResult(intent, requestCodeHomepage);
        }
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intentOld) {
        // If the activity just below this one is also a MultiPlayActivity, that instance runs its
        // doorbell float-window answer handling before this screen sets itself up.
        AppCompatActivity activity = ActivityManager.getActivityManager().previousActivity();
        LogUtil.d("MultiPlayActivity", "doInOnCreateMethod: previousActivity=" + activity);
        if (activity instanceof MultiPlayActivity) {
            ((MultiPlayActivity) activity).doSomeOnDoorbellFloatWindowAnswer();
        }

        // Interval in seconds: -1 means the default, 0 disables it
        int previewService4GInterval = SPUtil.getAppSharePreferences(this).getInt("KEY_PREVIEW_4G_INTERVAL", 600);
        // The stored value is converted to milliseconds. -1 becomes 600000 ms, the same as the 600
        // s fallback; 0 stays 0; 30 becomes 30000 ms. Any other negative value leaves
        // mPreview4GInterval unchanged.
        if (previewService4GInterval == -1) {
            mPreview4GInterval = 600000L;
        } else if (previewService4GInterval == 0) {
            mPreview4GInterval = 0;
        } else if (previewService4GInterval > 0) {
            // The long literal makes the multiplication run in long, so large second counts do not
            // overflow int.
            mPreview4GInterval = previewService4GInterval * 1000L;
        }
        LogUtil.i("PlayTimer", "doInOnCreateMethod service4GInterval = " + previewService4GInterval + ", mPreview4GInterval = " + mPreview4GInterval);



        getExtraData(intentOld);
        final SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
        // When no preferences are returned, these three fields keep Java defaults (0, 0, false)
        // instead of the preference defaults (2, 1, true).
        if (sharedPreferences != null) {
            mDoubleChannelPicInPicPos = sharedPreferences.getInt("key_double_channel_pic_in_pic_pos_", 2);
            mDoubleChannelDisplayMode = sharedPreferences.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
            mIsOpenLinkageMode = sharedPreferences.getBoolean("KEY_IS_OPEN_LINKAGE_MODE", true);
        }
        if (mIsLanPassMode) {
            // The service is looked up from the application context so it is not tied to this
            // activity's lifetime. The field is only set in LAN pass mode and stays null
            // otherwise.
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        // These init calls run after getExtraData and the preference reads above, and before the
        // preview event is built from mDeviceInfo below.
        initMultiDeviceInfo();
        initMultiVideoAreaView();
        initView();
        initScreenSwitch();
        initLoginThreadID();
        initQuery4GFlowThreadID();
        initUpdateSessionThreadID();
        initCheckDeviceUpdateThreadID();
        // The code-stream overlay and its logging are created only when all three developer flags
        // are on; otherwise mNetSpeed stays null.
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsEnablePreviewCodeSteamDisplay) {
            mNetSpeed = new NetSpeed(this);
            mNetSpeed.setDisplayView(binding.tvCodeStream).setCallback(new NetSpeed.Callback() {
                @Override
                public void codeStream(long totalRxBytes, String codeStreamStr) {
                    // With no file name set, the speed still shows on tvCodeStream but nothing is
                    // written to disk.
                    if (mCodeStreamFileName != null){
                        SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                        logInfo.type = 1;
                        logInfo.fileName = mCodeStreamFileName;
                        logInfo.msg = "totalRxBytes=" + totalRxBytes + ", codeStream=" + codeStreamStr;
                        SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                    }
                }
            });
            binding.tvCodeStream.setVisibility(View.VISIBLE);
        }
        EventEnterPreview eventEnterPreview = new EventEnterPreview();
        eventEnterPreview.ectx = 0;
        // A null mDeviceInfo reports id 0, model 0, p2p index 0, not IoT and not LAN.
        eventEnterPreview.did = mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0;
        eventEnterPreview.is4g = GlobalDefines.is4GDevice(mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : 0);
        if (mDeviceInfo != null) {
            // A device whose model string equals this literal also counts as 4G, even if its model
            // code does not.
            eventEnterPreview.is4g |= "HsXMPlCD".equals(mDeviceInfo.getModel());
        }

        // IoT means the platform type is at or above DEVICE_PLATFORM_TYPE_NEW.
        boolean is_iot = mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
        eventEnterPreview.isIoT = is_iot;

        // LAN is reported only when the online status is exactly 101.
        eventEnterPreview.isLan = mDeviceInfo == null || mDeviceInfo.getnOnLineStat() != 101 ? false : true;
        eventEnterPreview.p2pId = mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0;
        // This event is sent once per creation, after all setup above has run.
        EventReportManager.getInstance().enterDevPreview(eventEnterPreview);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.btn_right_common_top_bar,
                R.id.tv_full_title,
                R.id.tv_fit_screen,
                R.id.btn_replay,
                R.id.btn_display_mode_full,
                R.id.btn_install_mode_full,
                R.id.ibt_play,
                R.id.ibt_play_full,
                R.id.ibt_change_multi,
                R.id.tv_change_multi_full,
                R.id.tv_stream,
                R.id.tv_stream_full,
                R.id.ibt_voice,
                R.id.ibt_voice_full,
                R.id.btn_screenshot,
                R.id.ibt_screenshot_full,
                R.id.btn_recording,
                R.id.ibt_recording_full,
                R.id.btn_more,
                R.id.ibt_more_full,

                R.id.ibt_expansion_control_unfold,
                R.id.iv_close_more_full,

                R.id.tv_preset_delete,
                R.id.ibt_edit_preset,
                R.id.tv_preset_cancel,

                R.id.btn_control_open,
                R.id.btn_control_close,
                R.id.btn_control_auto,
                R.id.ibt_light_control_full,
                R.id.tv_control_open_full,
                R.id.tv_control_close_full,
                R.id.tv_control_auto_full,
                R.id.tv_focus_switch,
                R.id.ibt_focus_switch_full,

                R.id.ibt_pre_page,
                R.id.ibt_pre_page_full,
                R.id.ibt_next_page,
                R.id.ibt_next_page_full,

                R.id.ibt_full_screen,
                R.id.btn_invert_full,
                R.id.ibt_yt_full,
                R.id.ibt_yt_full_close,
                R.id.iv_mobile_tracking,
                R.id.cl_expansion_control,
                R.id.iv_close_bottom_more_menu_full,

                R.id.tv_themal_data_switch,
                R.id.ibt_thermal_data_switch,

                R.id.tv_touch_alarm,
                R.id.ibt_touch_alarm_full,

                R.id.tv_zoom,
                R.id.ibt_zoom_full,
                R.id.ll_portrait_video_zoom_scale,
                R.id.ll_landscape_video_zoom_scale,
                R.id.iv_unfold_zoom_roulette_view,

                R.id.ll_double_zoom,
                R.id.cl_mask,

                R.id.btn_open_private_mode_full,
                R.id.btn_exit_private_mode,

                R.id.ll_full_double_zoom,
                R.id.ibt_unfold_full_zoom_roulette,
                R.id.cl_full_zoom_roulette,
                R.id.ibt_picture_ctrl_full,
                R.id.ibt_switch_full,

                R.id.tv_touch_alarm_small,
                R.id.tv_yt_small,
                R.id.ibt_expansion_control_unfold_right,

                R.id.iv_integral,
                R.id.iv_integral_close,
                R.id.iv_integral_hide,
                R.id.btn_gun_ball_display_mode_full,
                R.id.iv_integral_hide_oversea,
                R.id.tv_video_call,
        };
    }

    // Routes each clicked view id to its action.
    @Override
    protected void onClicked(View view) {
        // Returns early when CanClickUtil rejects the click for the 500 window, so a quick second
        // tap on any control below does nothing.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        final int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            doOnBackPressed(false);
        } else if (id == R.id.btn_right_common_top_bar) {
            // Old doorbell devices open the guide page. Everything else goes to the 4G recharge
            // path, even when mDevice4GCardInfo is null.
            if (mLoginHandle != null && GlobalDefines.isOldDoorBellDevice(mLoginHandle.getNewDeviceType())) {
                UserAgreementActivity.actionStart(this, OkHttpUtil.getTeachUrl("DgYw93M8", this), getResources().getString(R.string.add_device_guide_page_title), true, false, null);
            } else {
                goTo4GRecharge(mDevice4GCardInfo);
            }
        } else if (id == R.id.ibt_full_screen || id == R.id.tv_full_title) {
            toggleScreen();
        } else if (id == R.id.tv_fit_screen) {
            clickScaleON();
        } else if (id == R.id.ibt_change_multi || id == R.id.tv_change_multi_full) {
            clickChangeMulti();
        } else if (id == R.id.ibt_light_control_full) {
            clickLightControlFull();
        } else if (id == R.id.ibt_pre_page || id == R.id.ibt_pre_page_full) {
            clickSwitchPage(true, mIsMultiMode);
        } else if (id == R.id.ibt_next_page || id == R.id.ibt_next_page_full) {
            clickSwitchPage(false, mIsMultiMode);
        } else if (id == R.id.btn_screenshot || id == R.id.ibt_screenshot_full) {
            clickScreenshot();
        } else if (id == R.id.btn_recording || id == R.id.ibt_recording_full) {
            clickRecording();
        } else if (id == R.id.tv_stream || id == R.id.tv_stream_full) {
            clickChangeStream(view);
        } else if (id == R.id.ibt_play || id == R.id.ibt_play_full) {
            clickPlay(mSelectedWindowIndex);
        } else if (id == R.id.ibt_voice || id == R.id.ibt_voice_full) {
            clickVoice();
        } else if (id == R.id.tv_focus_switch || id == R.id.ibt_focus_switch_full) {
            clickFocusSwitch();
        } else if (id == R.id.btn_replay) {
            clickReplay(mDeviceInfo, mLoginHandle);
        } else if (id == R.id.btn_display_mode_full) {
            clickDisplayModeFull();
        } else if (id == R.id.btn_install_mode_full) {
            clickInstallModeFull();
        } else if (id == R.id.btn_invert_full) {
            clickInvert();
        } else if (id == R.id.btn_more) {
            clickMore();
        } else if (id == R.id.ibt_more_full) {
            clickMoreFull();
        } else if (id == R.id.ibt_expansion_control_unfold) {
            showExpansionLayout(false, true);
        } else if (id == R.id.iv_close_more_full) {
            showExpansionLayoutFull(false, true, true);
        } else if (id == R.id.tv_preset_delete) {
            clickDeletePreset(false);
        } else if (id == R.id.ibt_edit_preset) {
            clickEditPreset(false);
        } else if (id == R.id.tv_preset_cancel) {
            clickCancelEditPreset(false);
        } else if (id == R.id.btn_control_open) {
            // Control mode 1 sends the code to light control and mode 2 to night vision. With any
            // other mode these buttons do nothing. The codes 1001, 1002 and 1003 belong to the
            // open, close and auto buttons.
            if (mCurrentExpansionControlMode == 1) {
                clickLightControl(false, 1001);
            } else if (mCurrentExpansionControlMode == 2) {
                clickNightVisionControl(1001, 0);
            }
        } else if (id == R.id.tv_control_open_full) {
            // The full-screen open, close and auto buttons always go to light control, whatever
            // the mode is.
            clickLightControl(true, 1001);
        } else if (id == R.id.btn_control_close) {
            if (mCurrentExpansionControlMode == 1) {
                clickLightControl(false, 1002);
            } else if (mCurrentExpansionControlMode == 2) {
                clickNightVisionControl(1002, 0);
            }
        } else if (id == R.id.tv_control_close_full) {
            clickLightControl(true, 1002);
        } else if (id == R.id.btn_control_auto) {
            if (mCurrentExpansionControlMode == 1) {
                clickLightControl(false, 1003);
            } else if (mCurrentExpansionControlMode == 2) {
                clickNightVisionControl(1003, 0);
            }
        } else if (id == R.id.tv_control_auto_full) {
            clickLightControl(true, 1003);
        } else if (id == R.id.ibt_yt_full) {
            clickYtFull();
        } else if (id == R.id.ibt_yt_full_close) {
            clickYtCloseFull(true);
        } else if (id == R.id.iv_mobile_tracking) {//移动追踪设置
            clickMobileTrackingSet();
        } else if (id == R.id.iv_close_bottom_more_menu_full) {
            // Closing the full-screen bottom menu brings back the title, the right menu and the
            // bottom bar that it covered.
            binding.llBottomMoreMenuFull.setVisibility(View.GONE);
            changeTvZoomView(45);
            binding.llTitleFull.setVisibility(View.VISIBLE);
            changeMoreMenuFull();
            binding.llRightMenuFull.setVisibility(View.VISIBLE);
            binding.clVideoBottomMenuFull.setVisibility(View.VISIBLE);
            prepareShowVideoZoomScale(5000L, true, false);
            showTemalDataSwicthFull(true);
            // The double-ball PTZ marker returns only in double mode with splicing 5.
            if (isDoubleMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
            }
            // Cancel and then start restarts the auto-hide countdown from the beginning. This
            // happens only when a timer exists.
            if (mHideViewCountDownTimer != null) {
                mHideViewCountDownTimer.cancel();
                mHideViewCountDownTimer.start();
            }
        } else if (id == R.id.tv_themal_data_switch || id == R.id.ibt_thermal_data_switch) {//热数据开关
            clickThemalDataSwitch();
        } else if (id == R.id.tv_touch_alarm || id == R.id.ibt_touch_alarm_full) {//触摸报警开关
            clickTouchAlarm(true, mSelectedWindowIndex);
        } else if (id == R.id.tv_zoom) {//点击变焦
            clickZoom();
        } else if (id == R.id.ibt_zoom_full) {//点击变焦
            clickZoomControlFull();
        } else if (id == R.id.ll_double_zoom) {
            // The roulette animates in only when it is not already visible, so repeated taps do
            // not replay the animation.
            if (binding.clZoomRouletteView.getVisibility() != View.VISIBLE) {
                binding.zoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, false);
                binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_zoom_roulette_in));
                binding.clZoomRouletteView.setVisibility(View.VISIBLE);
            }
            if (mFocusZoomSmallAdapter != null) {
                mFocusZoomSmallAdapter.setCurrentZoom(mDeviceCurrentZoom);
            }
            binding.llFocusZoomSmall.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_unfold_zoom_roulette_view) {//收起
            // The pending auto-hide is removed so it cannot act on the roulette after it is
            // collapsed by hand.
            if (mHideZoomRouletteViewRunnable != null) {
                mBaseActivityHandler.removeCallbacks(mHideZoomRouletteViewRunnable);
            }
            binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_zoom_roulette_out));
            binding.clZoomRouletteView.setVisibility(View.GONE);
            binding.tvVideoZoom.setVisibility(View.GONE);
            binding.llFocusZoomSmall.setVisibility(View.GONE);
        } else if (id == R.id.btn_open_private_mode_full) {//开启私密模式
            // After private mode opens, the full-screen expansion layout is closed.
            openPrivateMode();
            showExpansionLayoutFull(false, false, true);
        } else if (id == R.id.btn_exit_private_mode) {//退出私密模式
            exitPrivateMode();
        } else if (id == R.id.ll_full_double_zoom) {
            enterFullZoomRoulette();
        } else if (id == R.id.ibt_unfold_full_zoom_roulette || id == R.id.cl_full_zoom_roulette) {
            exitFullZoomRoulette();
        } else if (id == R.id.ibt_picture_ctrl_full) {//画中画、双目模式切换
            // This guard runs before mIsOpenPicInPic is flipped. Without it the flag would change
            // while no sub view type reaches the player.
            if (!isDoubleMode() || mMultiPlayer == null || mMultiPlayer.getGLFisheyeView() == null) {
                return;
            }
            mIsOpenPicInPic = !mIsOpenPicInPic;
            // A null login handle counts as splicing 0 for the three-camera test.
            boolean threeCam = isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0);
            // Camera mode 3 keeps two pairs of types, 12 with 16 and 13 with 18. Turning
            // picture-in-picture on maps 16 to 12 and anything else to 13. Turning it off maps 12
            // to 16 and anything else to 18. For example, 18 goes to 13 and back to 18.
            if (mCameraMode == 3) {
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
            } else {
                // Outside camera mode 3 only two types are used: 2 with picture-in-picture on, 3
                // with it off.
                mDoubleChannelModeType = !mIsOpenPicInPic ? 3 : 2;
            }
            mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            // With picture-in-picture on, the PTZ button is only ever shown here, never hidden,
            // and it needs isSupportYT. The zoom scale labels are always hidden.
            if (mIsOpenPicInPic) {
                //云台
                if (GlobalDefines.isSupportYT(mLoginHandle)) {
                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                }
                binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
                binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
                binding.tvVideoZoomScale.setVisibility(View.GONE);
            } else {
                // With picture-in-picture off, the PTZ button follows the view the user is
                // steering. For three cameras it shows only for type 16. For splicing 3 it hides
                // when the main channel is 1. For splicing 5 it shows when supported. For other
                // splicing values it hides when the main channel is 0. With no login handle it is
                // hidden.
                if (threeCam) {
                    if (mDoubleChannelModeType == 16) {
                        //展示云台
                        if (GlobalDefines.isSupportYT(mLoginHandle)) {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //关闭云台
                        binding.ibtYtFull.setVisibility(View.GONE);
                    }
                } else if (mLoginHandle != null) {
                    if (mLoginHandle.getVideoSplicing() == 3) {
                        if (mDoubleChannelMainWindowChn == 1) {//隐藏云台
                            binding.ibtYtFull.setVisibility(View.GONE);
                        } else {//显示云台
                            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (mLoginHandle.getVideoSplicing() == 5) {
                        if (GlobalDefines.isSupportYT(mLoginHandle)) {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mDoubleChannelMainWindowChn == 0) {//隐藏云台
                            binding.ibtYtFull.setVisibility(View.GONE);
                        } else {//显示云台
                            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    binding.ibtYtFull.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.ibt_switch_full) {//双目、画中画切换双目主摄像头
            if (!isDoubleMode() || mMultiPlayer == null || mMultiPlayer.getGLFisheyeView() == null) {
                return;
            }
            boolean threeCam = isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0);
            // For three cameras, the switch flips between the two types of the current pair: 12
            // and 13 with picture-in-picture on, 16 and 18 with it off. Otherwise it flips the
            // main window channel between 0 and 1.
            if (threeCam) {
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
                mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            } else {
                if (mDoubleChannelMainWindowChn == 0) {
                    mDoubleChannelMainWindowChn = 1;
                } else {
                    mDoubleChannelMainWindowChn = 0;
                }
                mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                // The chosen main channel is stored under key_double_channel_main_window_chn, and
                // only when preferences are available.
                SharedPreferences preferences = SPUtil.getAppSharePreferences(this);
                if (preferences != null) {
                    preferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                }
            }
            // These visibility rules match the picture-in-picture toggle above. Change both
            // together or the PTZ button will disagree between the two actions.
            if (mIsOpenPicInPic) {
                //云台
                if (GlobalDefines.isSupportYT(mLoginHandle)) {
                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                }
            } else {
                if (threeCam) {
                    if (mDoubleChannelModeType == 16) {
                        if (GlobalDefines.isSupportYT(mLoginHandle)) {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.ibtYtFull.setVisibility(View.GONE);
                    }
                } else if (mLoginHandle != null) {
                    if (mLoginHandle.getVideoSplicing() == 3) {
                        if (mDoubleChannelMainWindowChn == 1) {//隐藏云台
                            binding.ibtYtFull.setVisibility(View.GONE);
                        } else {//显示云台
                            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (mLoginHandle.getVideoSplicing() == 5) {
                        if (GlobalDefines.isSupportYT(mLoginHandle)) {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mDoubleChannelMainWindowChn == 0) {//隐藏云台
                            binding.ibtYtFull.setVisibility(View.GONE);
                        } else {//显示云台
                            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    //云台
                    binding.ibtYtFull.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.tv_touch_alarm_small) {//开启关闭触摸报警
            clickTouchAlarm(true, mSelectedWindowIndex);
        } else if (id == R.id.tv_yt_small) {
            clickYtSmall();
        } else if (id == R.id.ibt_expansion_control_unfold_right) {
            showExpansionLayout(false, true);
        } else if (id == R.id.iv_integral) {
            goToIntegral(3);
        } else if (id == R.id.iv_integral_close) {
            closeIntegralEntrance();
        } else if (id == R.id.iv_integral_hide || id == R.id.iv_integral_hide_oversea) {
            showOrHideIntegralEntrance(true);
        } else if (id == R.id.btn_gun_ball_display_mode_full) {
            // Display mode 2 goes to 1, and any other value, including an unset 0, goes to 2. Both
            // paths reset the main channel to 1 for splicing 3 and to 0 otherwise.
            if (mDoubleChannelDisplayMode == 2) {
                mDoubleChannelDisplayMode = 1;
                // Mode 1 uses type 1 and hides the picture-in-picture and switch buttons.
                mDoubleChannelModeType = 1;
                mDoubleChannelMainWindowChn = mLoginHandle != null ? (mLoginHandle.getVideoSplicing() == 3 ? 1 : 0) : 0;
                binding.btnGunBallDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        R.drawable.selector_preview_btn_picture_ctrl_full, 0, 0);
                binding.btnGunBallDisplayModeFull.setText(R.string.pic_in_pic);
                binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                binding.ibtSwitchFull.setVisibility(View.GONE);
            } else {
                mDoubleChannelDisplayMode = 2;
                // Mode 2 always starts with picture-in-picture on, using type 2.
                mIsOpenPicInPic = true;
                mDoubleChannelModeType = 2;
                mDoubleChannelMainWindowChn = mLoginHandle != null ? (mLoginHandle.getVideoSplicing() == 3 ? 1 : 0) : 0;
                binding.btnGunBallDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        R.drawable.selector_btn_double_picture_full, 0, 0);
                binding.btnGunBallDisplayModeFull.setText(R.string.left_right_double_pic);
                binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                binding.ibtSwitchFull.setVisibility(View.VISIBLE);
            }
            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                binding.ibtYtFull.setVisibility(View.VISIBLE);
            }
            // The type and main channel are pushed to the view before resetZoomView, so the zoom
            // reset applies to the new layout.
            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                mMultiPlayer.getGLFisheyeView().resetZoomView();
            }
            changeSpeakingTipsFullLocation();
            // The display mode is stored under its own key, separate from the main channel key.
            SPUtil.getAppSharePreferences(this).edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
        } else if (id == R.id.tv_video_call) {
            // A video call starts only if the permission check passes, no intercom is running and
            // the selected window is playing.
            if (!checkPermissionForVideoCall()) return;
            if (mIsIntercom || !mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
                return;
            }
            // Multi-window mode is left before playback stops. Zoom is reset and all streams are
            // stopped before VideoCallActivity opens.
            if (isMultiMode()) {
                clickChangeMulti();
            }
            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                mMultiPlayer.getGLFisheyeView().resetZoomView();
            }
            stopPlayAll();
            VideoCallActivity.actionStart(this, mDeviceInfo, false, null, mLoginHandle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // A new receiver instance is created on every onStart.
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkChangeReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    /**
     * Restarts playback after a stop or on first entry; a pause without a stop keeps the running
     * streams.
     */
    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long intervalOffset = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + intervalOffset);
            // Must match the 250 ms delay in doInOnPause: a resume within that window marks the
            // pause/resume pair as a system switch, and both sides skip their work.
            if (intervalOffset < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
                // Returns before the flags at the end are reset, so mIsOnPause and mIsFirstEnter
                // keep their values.
                return;
            }
        }
        LogUtil.e("SytemSwitchTest", "run: onResume -> 正常执行");
        startScreenSwitch();
        resumeScreenSwitch();
        // True on first entry (no pause recorded yet) or after onStop; the same test gates the
        // restart below.
        if (!mIsOnPause || mIsOnStop) {
            changeViewEnable(false, false);
        }
        // 记住是否从回放返回，下面的多画面流程仍需用到
        boolean isBackFromReplay = mIsGoToReplay;
        // Re-reads the picture-in-picture position, defaulting to 2 when the key is absent, and
        // rebuilds the player before playback restarts.
        if (isBackFromReplay) {
            mIsGoToReplay = false;
            SharedPreferences doubleChannelSP = SPUtil.getAppSharePreferences(this);
            if (doubleChannelSP != null) {
                mDoubleChannelPicInPicPos = doubleChannelSP.getInt("key_double_channel_pic_in_pic_pos_", 2);
            }
            initMultiPlayer();
            initScreenSwitch();
        }
        if (mIsGoTo4GRecharge) {
            mIsGoTo4GRecharge = false;
        }
        LogUtil.d("MultiPlayActivity", "onResume: mSelectedWindowIndex = " + mSelectedWindowIndex);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        resumeGLFisheyeView(!mIsOnPause || mIsOnStop);
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            mMultiPlayer.getGLFisheyeView().clearData(false);
        }
        if (!mIsOnPause || mIsOnStop) {
            if (mMultiPlayer != null) {
                if (mIsMultiMode) {
                    if (isBackFromReplay) {
                        loginOrPlayWhenGLChange(mSelectedWindowIndex, true, true);
                        initSomeBeforePlay(mSelectedWindowIndex, mLoginHandle, true, true);
                        boolean isNeedMarkHD;
                        // The mark-stream choice is one-shot: it is used once, then cleared so
                        // later resumes fall back to the device-based choice.
                        if (mIsUseMarkStream) {
                            mIsUseMarkStream = false;
                            isNeedMarkHD = mIsMarkHD;
                        } else {
                            isNeedMarkHD = GlobalDefines.isPanoramicDevice(mLoginHandle);
                        }
                        // With no mDeviceInfo, save type and P2P index both default to 0.
                        startPlay(mSelectedWindowIndex, mLoginHandle, isNeedMarkHD, mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
                        mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                    } else {
                        initSomeBeforePlay(mSelectedWindowIndex, mLoginHandle, true, false);
                        restartPlayAll();
                    }
                } else {
                    // Auto-play is skipped only when the user is "admin" with an empty password on
                    // a known device whose save type is not share; the login result must also be
                    // 256.
                    if (mLoginHandle != null && mLoginHandle.getnResult() == 256 && (!"admin".equals(mLoginHandle.getStrUsername()) || !"".equals(mLoginHandle.getStrPassword()) || mDeviceInfo == null || mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE)) {
                        mSelectedWindowIndex = getWindowIndex(mDevicePosition);
                        LogUtil.d("MultiPlayActivity", "onResume: windowIndex = " + mSelectedWindowIndex);
                        initSomeBeforePlay(mSelectedWindowIndex, mLoginHandle, true, true);
                        mMultiPlayer.setFisheyeON(mSelectedWindowIndex);
                        // Playback is skipped only when the first 4G card record exists and the
                        // card is locked or its tips time is -1. Any null link or an out-of-range
                        // position lets it play.
                        if (mDeviceInfoList == null || mDevicePosition < 0 || mDevicePosition >= mDeviceInfoList.size() || mDeviceInfoList.get(mDevicePosition) == null || mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo() == null || mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo().getFirstData() == null || (!mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo().getFirstData().isLockCard() && mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo().getFirstData().getTipsTime() != -1)) {
                            boolean isNeedMarkHD;
                            if (mIsUseMarkStream) {
                                mIsUseMarkStream = false;
                                isNeedMarkHD = mIsMarkHD;
                            } else {
                                // In single mode, a high stream on the selected window also
                                // requests HD.
                                isNeedMarkHD = GlobalDefines.isPanoramicDevice(mLoginHandle) || mMultiPlayer.isHeightStream(mSelectedWindowIndex);
                            }
                            startPlay(mSelectedWindowIndex, mLoginHandle, isNeedMarkHD, mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
                        }
                        mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                        if (mLoginHandle != null) {
                            changeStreamView(false, mMultiPlayer.getStream(mSelectedWindowIndex));
                        }
                    }
                }
                // Applies the remembered voice state to the selected window after playback has
                // been set up.
                mMultiPlayer.enableAudio(mSelectedWindowIndex, mIsOpenVoice);
                if (mIsOpenVoice) {
                    mMultiPlayer.playAudio(mSelectedWindowIndex);
                }
            }
        }

        startPTZControlThread();

        if (mLoginHandle != null && (GlobalDefines.is4GDevice(mLoginHandle.getNewDeviceType()) || mLoginHandle.getModel().equals("HsXMPlCD"))) {
            query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
        }

        // mIsOnPause is set by every real pause and cleared only at the end of resume, so the
        // update check and the SD card prompt run only on a resume with no recorded pause, in
        // practice the first entry.
        if (!mIsOnPause && !mIsOnStop) {
            if (mDeviceInfo != null && isNeedCheckDeviceUpdate(mDeviceInfo.getnDevID(), mDeviceInfo.getnSaveType())) {
                checkDeviceUpdate(mSelectedWindowIndex, mLoginHandle, mDeviceInfo);
            }
        }

        if (!mIsOnPause && !mIsOnStop) {
            if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (mLoginHandle.getSDCardState() == 8 && !mIsMultiMode) {
                    // Captured now so the format runs on the device shown in the prompt, even if
                    // the fields change before confirm.
                    DeviceInfo deviceInfo = mDeviceInfo;
                    LoginHandle loginHandle = mLoginHandle;
                    new CommonBottomDialog(this).setTitleText(R.string.tf_card_unavailable).setContentText(R.string.tf_card_unavailable_format_tip).setCancelText(R.string.str_cancel).setConfirmText(R.string.str_format_sd_card_comfirm).setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                        @Override
                        public void onClickConfirm(CommonBottomDialog commonBottomDialog) {
                            commonBottomDialog.dismiss();
                            //开启线程格式化
                            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                @Override
                                public void onCancel() {
                                    stopSDCardFormatThread();
                                }
                            });
                            // Cancelling the loading dialog stops this format thread.
                            startSDCardFormatThread(deviceInfo, loginHandle);
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    }).show();
                }
            }
        }
        // Cleared only after every check above has read them; moving this earlier would make every
        // resume look like a first entry.
        mIsOnPause = false;
        mIsOnStop = false;
        if (!mIsPortrait) {
            setFullScreen(true);
            if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                // 标题在显示
                if (null != mHideViewCountDownTimer) {
                    mHideViewCountDownTimer.cancel();
                    // Restarts the hide countdown so the visible title gets a full period again.
                    mHideViewCountDownTimer.start();
                }
            }
            if (binding.llLandscapeVideoZoomScale.getVisibility() == View.VISIBLE) {
                if (null != mBaseActivityHandler) {
                    mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_HIDE, 5000);
                }
            }
        } else {// 竖屏模式只第一次进入才显示
            if (mIsFirstEnter) {
                binding.clVideoMultiControlMenu.setVisibility(View.VISIBLE);
                if (null == mHidePortraitViewCountDownTimer) {
                    // Portrait menu hides after 5000 ms, ticking every 1000 ms.
                    mHidePortraitViewCountDownTimer = new HidePortraitViewCountDownTimer(this, 5000L, 1000L);
                } else {
                    mHidePortraitViewCountDownTimer.cancel();
                }
                mHidePortraitViewCountDownTimer.start();
                prepareShowVideoZoomScale(5000L, true, false);
                if (isDoubleMode()) {
                    if (null != mLoginHandle && mLoginHandle.getVideoSplicing() == 5) {
                        binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE) {
                    if (null != mHidePortraitViewCountDownTimer) {
                        mHidePortraitViewCountDownTimer.cancel();
                        mHidePortraitViewCountDownTimer.start();
                    }
                }
                if (binding.llPortraitVideoZoomScale.getVisibility() == View.VISIBLE) {
                    if (null != mBaseActivityHandler) {
                        mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_HIDE, 5000);
                    }
                }

            }
        }
        initWeatherBallView(mSelectedWindowIndex);
        if (mIsFirstEnter) {
            // Delayed 200 ms so clMiddleLayout has a measured height; if it is still 0, the screen
            // height is used instead.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("MultiPlayActivity", "doInOnResume: zoom clMiddleLayout h=" + binding.clMiddleLayout.getHeight() + " " + ScreenUtils.getScreenHeight(MultiPlayActivity.this) + " " + ScreenUtils.getScreenWidth(MultiPlayActivity.this));
                    // A screen wider than tall means forced landscape, so the small-screen flags
                    // stay unset.
                    if (ScreenUtils.getScreenWidth(MultiPlayActivity.this) > ScreenUtils.getScreenHeight(MultiPlayActivity.this)) {
                        // 说明是强制横屏的
                        return;
                    }
                    int clMiddleLayoutHeight = binding.clMiddleLayout.getHeight();
                    if (clMiddleLayoutHeight != 0) {
                        // For example, a height of 550 sets only mIsSmallScreen, while 450 sets
                        // both flags.
                        if (clMiddleLayoutHeight < 600) {
                            mIsSmallScreen = true;
                        }
                        if (clMiddleLayoutHeight < 500) {
                            mIsSmallScreenForGunBall = true;
                        }
                    } else {
                        // 通过屏幕高度判断
                        if (ScreenUtils.getScreenHeight(MultiPlayActivity.this) < 1280) {
                            mIsSmallScreen = true;
                            mIsSmallScreenForGunBall = true;
                        }
                    }
                    if (mIsSmallScreenForGunBall) {
                        if (isDoubleMode()) {
                            changeViewByDeviceType();
                        }
                    }
                }
            }, 200);
        }
        // The posted runnable does not read this flag, so clearing it right away is fine.
        mIsFirstEnter = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        doInOnPause();
    }

    /**
     * On Xiaomi the pause work is deferred 250 ms; if doInOnResume runs within that time it sets
     * isSystemSwitch, and the runnable then skips the pause and resets the flag.
     */
    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            // Recorded before posting so doInOnResume can measure the interval.
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 延时0.25s的方式处理 知道这当前的onResume流程和当前的流程进行判断
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                        mIsOnPause = true;
                        // The screen switch keeps running while in replay; on return, resume
                        // rebuilds it through initScreenSwitch.
                        if (!mIsGoToReplay) {
                            stopScreenSwitch();
                        }
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        pauseGLFisheyeView();
                        stopPTZControlThread();
                    }
                }
            }, 250);
        } else {
            mIsOnPause = true;
            // Same steps as the deferred Xiaomi branch, run immediately.
            if (!mIsGoToReplay) {
                stopScreenSwitch();
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pauseGLFisheyeView();
            stopPTZControlThread();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("SytemSwitchTest", "run: onStop");
        mIsOnStop = true;
        if (mRecordCountDownTimer != null) {
            mRecordCountDownTimer.cancel();
        }
        if (mHideViewCountDownTimer != null) {
            mHideViewCountDownTimer.cancel();
        }
        if (mHideViewCountDownTimer2Second != null) {
            mHideViewCountDownTimer2Second.cancel();
        }
        if (mHidePortraitViewCountDownTimer != null) {
            mHidePortraitViewCountDownTimer.cancel();
        }
        if (mHidePortraitViewCountDownTimer2Second != null) {
            mHidePortraitViewCountDownTimer2Second.cancel();
        }
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.removeMessages(HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_HIDE);
        }
        if (mTouchAlarmCountDownTimer != null) {
            mTouchAlarmCountDownTimer.cancel();
        }
        // mIsIntercom is cleared before stopSpeak, so it ends false even when stopping fails. The
        // intercom view is only switched back when stopSpeak reports success.
        if (mIsIntercom) {
            if (null != mMultiPlayer) {
                mIsIntercom = false;
                boolean stopSpeak = mMultiPlayer.stopSpeak(mSelectedWindowIndex);
                LogUtil.d("MultiPlayActivity", "onStop: stopSpeak = " + stopSpeak);
                if (stopSpeak) {
                    changeIntercomView(false);
                }
                // In landscape, cancel then start runs the hide countdown again from its full
                // length.
                if (!mIsPortrait && mHideViewCountDownTimer != null) {
                    mHideViewCountDownTimer.cancel();
                    mHideViewCountDownTimer.start();
                }
            }
        }

        // Going to replay leaves playback, logins, 4G flow queries and update checks running.
        // Every other stop ends them here.
        if (!mIsGoToReplay) {
            clickTouchAlarm(false, mSelectedWindowIndex);
            if (mIsMultiMode) {
                boolean result = false;
                // Window i maps to a list index through getNewDevicePosition. Windows with no
                // device, a null list, an index out of range or a missing DeviceInfo or
                // LoginHandle are skipped, so fewer than four devices is fine.
                for (int i = 0; i < 4; i++) {
                    int position = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, i);
                    if (position < 0 || mDeviceInfoList == null || position >= mDeviceInfoList.size()) {
                        continue;
                    }
                    MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(position);
                    if (null == multiDeviceInfo) {
                        continue;
                    }
                    DeviceInfo tmpDevInfo = multiDeviceInfo.getDeviceInfo();
                    LoginHandle tmpLoginHandle = multiDeviceInfo.getLoginHandle();
                    if (null == tmpDevInfo || null == tmpLoginHandle) {
                        continue;
                    }
                    // result is true if at least one window's update succeeded. It is only logged.
                    if (updateDeviceFace(i, tmpDevInfo.getnDevID(), tmpDevInfo.isLanPassMode(), tmpLoginHandle.getVideoSplicing())) {
                        result = true;
                        LogUtil.d("MultiPlayActivity", "onBackPressed -> onConfirmClick: " + i);
                    }
                }
                LogUtil.d("MultiPlayActivity", "onStop -> updateResult: " + result);
            } else {
                boolean result = false;
                if (null != mDeviceInfo && null != mLoginHandle) {
                    result = updateDeviceFace(mSelectedWindowIndex, mDeviceInfo.getnDevID(), mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing());
                }
                LogUtil.d("MultiPlayActivity", "onStop -> updateResult: " + result);
            }

            // Playback keeps running during a video call, but logins are stopped either way.
            if (!isVideoCalling) {
                stopPlayAll();
            }
            stopLoginAll();
            stopQuery4GFlowAll();
            stopCheckDeviceUpdateAll();
        }

        // This runs on every stop, including on the way to replay. The receiver has to be
        // registered again before the next onStop, because unregisterReceiver throws for a
        // receiver that is not registered.
        unregisterReceiver(mNetworkChangeReceiver);
        mNetworkChangeReceiver = null;
    }

    @Override
    protected void onDestroy() {
        LogUtil.e("MultiPlayActivity", "onDestroy");
        OkHttpUtil.cancelQuery4GType();
        // Fisheye view and players stay alive when going to replay. The cleanup below always runs.
        if (!mIsGoToReplay) {
            removeGLFisheyeView();
            releaseMultiPlayer();
            releaseMediaPlayer();
        }
        stopZoomScale();
        stopVideoCall();
        removeIntegralEntranceMsg();
        super.onDestroy();
        if (null != mNetSpeed) {
            mNetSpeed.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed(true);
    }

    /**
     * closeView false skips both zoom roulette checks and goes straight to rotating or exiting.
     */
    private void doOnBackPressed(boolean closeView) {
        // In landscape, back never leaves the page. It closes the full zoom roulette if shown,
        // otherwise it rotates the screen.
        if (!mIsPortrait) {
            if (closeView && binding.clFullZoomRoulette.getVisibility() == View.VISIBLE) {
                binding.tvVideoZoom.setVisibility(View.GONE);
                exitFullZoomRoulette();
                return;
            }
            toggleScreen();
            return;
        }

        // An active recording blocks exit until the user answers the dialog.
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        // mIsIntercom is only cleared when stopSpeak succeeds. This check comes before the
        // mIsYtOperating early return, so talking stops even when exit is then refused.
        if (mIsIntercom) {
            if (null != mMultiPlayer) {
                if (mMultiPlayer.stopSpeak(mSelectedWindowIndex)) {
                    mIsIntercom = false;
                }
            }
        }
        if (mIsYtOperating) {
            return;
        }

        if (closeView && binding.clZoomRouletteView.getVisibility() == View.VISIBLE) {
            binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_zoom_roulette_out));
            binding.clZoomRouletteView.setVisibility(View.GONE);
            binding.tvVideoZoom.setVisibility(View.GONE);
            binding.llFocusZoomSmall.setVisibility(View.GONE);
            return;
        }
        exitPreview();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The video call permission check waits until the window has focus.
        if (hasFocus && this.isImmediatelyCall) {
            checkPermissionForVideoCall();
        }
    }

    private void restartPlayAll() {
        LogUtil.d("MultiPlayActivity", "restartPlayAll() called");
        if (null == mMultiPlayer) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            // The fisheye position is switched on only for windows whose restart succeeded.
            if (mMultiPlayer.restartPlay(i)) {
                if (null != mMultiPlayer.getGLFisheyeView()) {
                    mMultiPlayer.getGLFisheyeView().setPositionON(i, true);
                }
            }
        }
    }

    private void resumeGLFisheyeView(boolean isForward) {
        LogUtil.d("MultiPlayActivity", "resumeGLFisheyeView: ");
        if (null == mMultiPlayer) {
            return;
        }

        mMultiPlayer.getGLFisheyeView();
    }

    private void pauseGLFisheyeView() {
        LogUtil.d("MultiPlayActivity", "pauseGLFisheyeView: ");
        if (null == mMultiPlayer) {
            return;
        }

        mMultiPlayer.getGLFisheyeView();
    }

    private void addGLFisheyeView() {
        if (null == mMultiPlayer || null == mMultiPlayer.getGLFisheyeView() || null == binding.flDisplayMulti) {
            return;
        }
        // Remove first so the view is never added to the container twice
        binding.flDisplayMulti.removeView(mMultiPlayer.getGLFisheyeView());
        binding.flDisplayMulti.addView(mMultiPlayer.getGLFisheyeView());
    }

    private void removeGLFisheyeView() {
        if (null == mMultiPlayer || null == mMultiPlayer.getGLFisheyeView() || null == binding.flDisplayMulti) {
            return;
        }
        binding.flDisplayMulti.removeView(mMultiPlayer.getGLFisheyeView());
    }

    /**
     * Preview log info for all four windows is submitted before the player is released below.
     */
    private void exitPreview() {
        if (mMultiPlayer != null) {
            for (int i = 0; i < 4; i++) {
                LogCollectManager.submitPreviewLogInfo(mMultiPlayer.getPreviewConditionsInfo(i));
            }
        }
        LogUtil.i("FACE_TEST", "run: gone 03");
        binding.ivThermalFace.setVisibility(View.GONE);
        boolean result = false;
        if (mIsMultiMode) {
            for (int i = 0; i < 4; i++) {
                int position = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, i);
                if (position < 0 || mDeviceInfoList == null || position >= mDeviceInfoList.size()) {
                    continue;
                }
                MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(position);
                if (null == multiDeviceInfo) {
                    continue;
                }
                DeviceInfo tmpDevInfo = multiDeviceInfo.getDeviceInfo();
                LoginHandle tmpLoginHandle = multiDeviceInfo.getLoginHandle();
                if (null == tmpDevInfo || null == tmpLoginHandle) {
                    continue;
                }
                if (updateDeviceFace(i, tmpDevInfo.getnDevID(), tmpDevInfo.isLanPassMode(), tmpLoginHandle.getVideoSplicing())) {
                    result = true;
                    LogUtil.d("MultiPlayActivity", "onBackPressed -> onConfirmClick: " + i);
                }
            }
        } else {
            if (null != mDeviceInfo && null != mLoginHandle) {
                result = updateDeviceFace(mSelectedWindowIndex, mDeviceInfo.getnDevID(), mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing());
            }
        }
        LogUtil.d("MultiPlayActivity", "onBackPressed -> onConfirmClick: " + result);
        // Order matters: playback and logins are stopped before the fisheye view is removed and
        // the multi player released.
        if (!mIsGoToReplay) {
            clickTouchAlarm(false, mSelectedWindowIndex);
            stopPlayAll();
            stopLoginAll();
            stopQuery4GFlowAll();
            stopCheckDeviceUpdateAll();
            stopScreenSwitch();
            pauseGLFisheyeView();
            removeGLFisheyeView();
            releaseMultiPlayer();
        }

        Intent intent = new Intent();
        // Without a DeviceInfo the flag is false.
        intent.putExtra("IS_4G_DEVICE", null != mDeviceInfo &&
                (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) ||
                        "HsXMPlCD".equals(mDeviceInfo.getModel())));
        // Result code 100 carries the IS_4G_DEVICE flag back to the caller. finishPage sends the
        // same result.
        setResult(100, intent);
        // This finishes the activity.
        super.onBackPressed();
    }

    public void finishPage() {
        Intent intent = new Intent();
        intent.putExtra("IS_4G_DEVICE", null != mDeviceInfo &&
                (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) ||
                        "HsXMPlCD".equals(mDeviceInfo.getModel())));
        setResult(100, intent);
        finish();
    }

    @Override
    protected void handleMessage(Message msg) {
        // Every what/arg1/arg2 value below is a code defined by the SDK or by other senders. Cases
        // only match these numbers, so a renumbered code falls through to default silently.
        super.handleMessage(msg);
        LogUtil.d("MultiPlayActivity", "handleMessage: " + msg.what + " " + msg.arg1 + " " + msg.arg2);
        switch (msg.what) {
            // 登录结果
            case 256: {
                // The loading dialog is dismissed before any arg1 check, so it closes on every
                // login outcome, including the early returns.
                dismissLoadingDialog();
                switch (msg.arg1) {
                    case 256: {
                        Bundle bundle = msg.getData();
                        if (bundle == null) {
                            return;
                        }
                        // A missing username falls back to "admin", while a missing password stays
                        // null.
                        String newUsername = bundle.getString("new_username", "admin");
                        String newPassword = bundle.getString("new_password", null);
                        int windowIndex = msg.arg2;
                        // The result can fall outside the list, for example when the window has no
                        // device, so it is range-checked before use.
                        int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                        if (newDevicePosition < 0 || newDevicePosition >= mDeviceInfoList.size()) {
                            return;
                        }
                        MultiDeviceInfo info = mDeviceInfoList.get(newDevicePosition);
                        if (info == null) {
                            return;
                        }
                        DeviceInfoWithAlarmMessage deviceInfo = info.getDeviceInfo();
                        if (deviceInfo == null) {
                            return;
                        }

                        // The list entry is updated in place before the manager call. It keeps the
                        // new credentials even when modifyDeviceFromManually returns non-zero.
                        deviceInfo.setStrUsername(newUsername);
                        deviceInfo.setStrPassword(newPassword);
                        DeviceInfo newDeviceInfo = deviceInfo.copyDeviceInfoWithoutImage();
                        int modifyResult = DeviceManager.getInstance().modifyDeviceFromManually(newDeviceInfo);
                        if (modifyResult == 0) {
                            int synchronized1 = DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID());
                            // The sync code becomes 2 unless it is already 1, which is left
                            // untouched.
                            if (synchronized1 != 1) {
                                DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
                            }
                            if (GlobalDefines.sAPPMode == 1) {
                                updateDeviceInfo(deviceInfo);
                            }

                            // Login is retried with the new credentials only after the stored
                            // device was modified successfully.
                            loginDevice(windowIndex, newDevicePosition, deviceInfo);
                        }
                    }
                    break;

                    case -260: {
                        showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    }

                    case -261: {
                        showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    }

                    case -259: {
                        showToast(getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    }

                    case -262: {
                        showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    }

                    default:
                        showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            }

            // 播放状态回调
            case 1010: {
                // Codes 1 and 6 both show the connecting view. A window other than the selected
                // one is only updated in multi mode, because in single mode its status view is not
                // on screen.
                if (msg.arg1 == 1 || msg.arg1 == 6) {
                    if (msg.arg2 == mSelectedWindowIndex) {
                        changePlayView(true);
                        changeDeviceStatusView(msg.arg2, 1, true);
                    } else if (mIsMultiMode) {
                        changeDeviceStatusView(msg.arg2, 1, true);
                    }
                    if (msg.arg1 == 6) {
                        // Code 6 also drops the audio buffered for that window.
                        if (mMultiPlayer != null) {
                            mMultiPlayer.clearAudioCache(msg.arg2);
                        }
                    }
                } else if (msg.arg1 == 0) {
                    if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTesting()) {
                        AutoTestManager.getInstance().setPreviewSuccess();
                    }
                    if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption
                            && GlobalConfiguration.sIsOpenPreviewTime && GlobalDefines.sIsShowPreviewTimeConsuming) {
                        // The flag is cleared first, so the elapsed time is shown and logged once
                        // per login click.
                        GlobalDefines.sIsShowPreviewTimeConsuming = false;
                        // Elapsed time since the login click, in milliseconds. For example, a
                        // click at 1000 and a picture at 3500 give 2500.
                        long previewTime = System.currentTimeMillis() - GlobalDefines.sLoginClickTimestamp;
                        ((ActivityMultiPlayBinding) binding).tvPreviewTime.setText("出图时间：" + previewTime);
                        ((ActivityMultiPlayBinding) binding).tvPreviewTime.setVisibility(View.VISIBLE);
                        SaveLogToDisk.LogInfo logInfo2 = new SaveLogToDisk.LogInfo();
                        logInfo2.type = 2;
                        // Each device's timing goes to its own file, named after the device ID,
                        // with a fixed name used when there is no login handle.
                        logInfo2.fileName = mLoginHandle != null ? mLoginHandle.getnDeviceID() + ".txt" : "unknownDid.txt";
                        logInfo2.msg = "time=" + previewTime;
                        SaveLogToDisk.getInstance().addLogInfo2(logInfo2);
                    } else {
                        ((ActivityMultiPlayBinding) binding).tvPreviewTime.setVisibility(View.GONE);
                    }
                    changeDeviceStatusView(msg.arg2, 1, false);
                    if (msg.arg2 == mSelectedWindowIndex) {
                        changeViewEnable(true, false);
                        if (mIsShowThemalData) {
                            changViewEnableWhileShowThermalData(false);
                        }
                    }
                    int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, msg.arg2);
                    if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                        MultiDeviceInfo info = mDeviceInfoList.get(newDevicePosition);
                        if (info != null) {
                            DeviceInfoWithAlarmMessage deviceInfo = info.getDeviceInfo();
                            if (deviceInfo != null) {
                                // The drawing time is only saved for the device this screen was
                                // opened with. The render event is reported for any device.
                                if (deviceInfo.getnDevID() == mEnterDid) {
                                    DrawingTimeInfoCollectManager.getInstance().saveDrawingTime();
                                }
                                    EventPreviewRender event = new EventPreviewRender(
                                            0,
                                            deviceInfo.getnDevID(),
                                            GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel()),
                                            deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW,
                                            deviceInfo.getnOnLineStat() == 101,
                                            deviceInfo.getP2pIdx(),
                                            10000);
                                    EventReportManager.getInstance().previewRender(event);
                            }
                        }
                    }
                    LogUtil.i("MultiPlayActivity", "run: 比例 ->");
                    LogUtil.e("PlayTimer", "handleMessage call");
                    // The preview timer starts for the window that produced the picture, not
                    // necessarily the selected one.
                    previewTimerOperation(0, msg.arg2);
                } else if (msg.arg1 == 272) {
                    // Code 272 means the player finished initialising. A video call requested
                    // earlier is started now, once, and the request flag is cleared.
                    isPlayerInitCompleted = true;
                    if (isImmediatelyCall) {
                        isImmediatelyCall = false;
                        startVideoCall(true);
                    }
                }
                break;
            }

            // 预置位校准
            case 10119: {
                if (msg.arg1 == 256) {
                    stopPTZCalibrateThread();
                } else {
                    stopPTZCalibrateThread();
                }
                break;
            }

            // 设置预置位
            case 10112: {
                if (msg.arg1 == 256) {
                    int selectedXyzPosition = msg.arg2;
                    Bitmap currentYzwBmp = getPTZXImage();
                    LogUtil.d("MultiPlayActivity", "handleMessage: " + selectedXyzPosition + " " + currentYzwBmp);
                    boolean isYzwChanged = false;
                    if (currentYzwBmp != null) {
                        int channelId;
                        // The selected PTZ channel is only used when video splicing is 5.
                        // Otherwise the preset is stored under channel 0.
                        channelId = (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) ? mSelectedPTZChannel : 0;
                        isYzwChanged = DeviceManager.getInstance().updateYzwInfo(mDeviceInfo.getnDevID(), channelId, selectedXyzPosition, currentYzwBmp, mPresetAdapterInfoList);
                    }
                    // Preset-setting mode ends whatever the outcome, before the result toast.
                    stopSetYzwLocation();
                    if (isYzwChanged) {
                        showToast(getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                        ((ActivityMultiPlayBinding) binding).ibtEditPreset.setEnabled(true);
                        if (mPresetAdapter != null) {
                            // Only the edited preset row is refreshed. The position is arg2 as
                            // sent with the message.
                            mPresetAdapter.notifyItemChanged(selectedXyzPosition);
                        }
                    } else {
                        showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    }
                } else {
                    stopSetYzwLocation();
                    showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                }
                break;
            }

            // 更新设备状态视图
            case MESSAGE_CHANGE_WINDOW_RELOGIN: {

                // msg.obj must be a non-null Boolean; any other value fails the unboxing cast.
                changeDeviceStatusView(msg.arg1, msg.arg2, (boolean) msg.obj);
                break;
            }

            // 时间OSD
            case MESSAGE_UPDATE_TIME_OSD: {
                // Out-of-range or missing labels are dropped instead of throwing.
                if (msg.arg1 < 0 || mTvTimeOsdList == null || msg.arg1 >= mTvTimeOsdList.size() || mTvTimeOsdList.get(msg.arg1) == null) {
                    return;
                }
                if (msg.obj instanceof String) {
                    if (mIsNeedClearData) {
                        return;
                    }
                    mTvTimeOsdList.get(msg.arg1).setText((String) msg.obj);
                }
                break;
            }

            // 登录句柄过期，重新登录
            case 10602: {
                int selectedWindowIndex = msg.arg1;
                int deviceId = msg.arg2;
                // The thread id is taken now, on the handler thread. The new handle is applied
                // only if the id for this window still matches after login, so a newer login on
                // the same window is not overwritten.
                int tid = getLoginThreadID(selectedWindowIndex, true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The position is recomputed on the worker from the current state, so the
                        // window may by now show another device.
                        int newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, selectedWindowIndex);
                        if (newPosition < 0 || newPosition >= mDeviceInfoList.size()) {
                            return;
                        }
                        MultiDeviceInfo info = mDeviceInfoList.get(newPosition);
                        if (info == null) {
                            return;
                        }
                        DeviceInfoWithAlarmMessage deviceInfo = info.getDeviceInfo();
                        if (deviceInfo == null) {
                            return;
                        }
                        // If the window now holds a different device, the expired-handle message
                        // is stale and is ignored.
                        if (deviceInfo.getnDevID() != deviceId) {
                            return;
                        }
                        // Up to 3 logins, or 1 when preview retry is disabled. The loop stops at
                        // the first success, even if the handle is then discarded by the thread-id
                        // check.
                        int modifyTimes = GlobalConfiguration.sIsDisablePreviewRetry ? 1 : 3;
                        for (int i = 0; i < modifyTimes; i++) {
                            LogUtil.i("MultiPlayActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle start");
                            LoginHandle loginResult = LoginHelper.login(MultiPlayActivity.this, deviceInfo, 0);
                            LogUtil.i("MultiPlayActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle end " + selectedWindowIndex + " " + mSelectedWindowIndex);
                            if (loginResult != null && loginResult.getnResult() == 256) {
                                if (tid == getLoginThreadID(selectedWindowIndex, false)) {
                                    mDeviceInfoList.get(newPosition).setLoginHandle(loginResult);
                                    // mLoginHandle follows only when this window is still the
                                    // selected one at the moment login succeeds.
                                    if (selectedWindowIndex == mSelectedWindowIndex) {
                                        mLoginHandle = loginResult;
                                    }
                                    if (mMultiPlayer != null) {
                                        mMultiPlayer.updateLoginHandle(selectedWindowIndex, loginResult);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }).start();
                break;
            }

            // 缩放比例变化
            case 10165: {
                // Both the portrait and the landscape bars get the same value, so the scale stays
                // current after an orientation change.
                int scale = msg.arg2;

                ((ActivityMultiPlayBinding) binding).sbPortraitVideoZoomScale.changeProgress(scale);
                ((ActivityMultiPlayBinding) binding).sbLandscapeVideoZoomScale.changeProgress(scale);
                ((ActivityMultiPlayBinding) binding).tvVideoZoomScale.setVisibility(View.VISIBLE);
                break;
            }

            // 检查设备新版本
            case 10505: {
                LogUtil.e("MultiPlayActivity", "msg.arg1 = " + msg.arg1 + "msg.arg2 = " + msg.arg2);
                dismissLoadingDialog();
                // Only an outer result of 10000 is examined. Any other value shows the network
                // error.
                if (msg.arg1 == 10000) {
                    switch (msg.arg2) {
                        case -257:
                            showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                        case 256:
                            LogUtil.e("MultiPlayActivity", "run: 弹出更新提示");
                            // Results 256 and 1021 both open the update dialog.
                            showDeviceUpdateResultDialog();
                            break;
                        case 1019:   //已是最新版本
                        case 1020:
                            showToast(getResources().getString(R.string.str_not_new_version), Toast.LENGTH_SHORT);
                            break;
                        case 1021:
                            LogUtil.e("MultiPlayActivity", "run: 弹出更新提示2");
                            showDeviceUpdateResultDialog();
                            break;

                        case 1022: //设备不支持远程更新
                            showToast(getResources().getString(R.string.update_not_support_tips), Toast.LENGTH_SHORT);
                            break;

                        case 1030: //需要打开电源
                            showToast(getResources().getString(R.string.current_state_not_support_pls_turn_on_power), Toast.LENGTH_SHORT);
                            break;

                        default:
                            showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                    }
                } else {
                    showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            }

            case 10167: {
                showOrHideIntegralEntrance(false);
                break;
            }

            case 10166: {
                loadIntegralEntrance(true);
                break;
            }

            // 显示缩放比例
            case HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_SHOW: {
                if (mIsPortrait) {
                    ((ActivityMultiPlayBinding) binding).llPortraitVideoZoomScale.setVisibility(View.VISIBLE);
                } else {
                    ((ActivityMultiPlayBinding) binding).llLandscapeVideoZoomScale.setVisibility(View.VISIBLE);
                }
                // msg.obj must be a non-null Boolean and decides whether the numeric scale text is
                // shown alongside the bar.
                if ((Boolean) msg.obj) {
                    ((ActivityMultiPlayBinding) binding).tvVideoZoomScale.setVisibility(View.VISIBLE);
                } else {
                    ((ActivityMultiPlayBinding) binding).tvVideoZoomScale.setVisibility(View.GONE);
                }
                break;
            }

            // 隐藏缩放比例
            case HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_HIDE: {
                ((ActivityMultiPlayBinding) binding).llPortraitVideoZoomScale.setVisibility(View.GONE);
                ((ActivityMultiPlayBinding) binding).llLandscapeVideoZoomScale.setVisibility(View.GONE);
                ((ActivityMultiPlayBinding) binding).tvVideoZoomScale.setVisibility(View.GONE);
                break;
            }

            default:
                break;
        }
    }

    private void changeDeviceStatusView(int windowIndex, int status, boolean isConnected) {
        LogUtil.d("MultiPlayActivity", "changeDeviceStatusView: " + windowIndex + " " + status + " " + isConnected);
        // Only the index is checked, against the status list. The getters below must not return
        // null for a valid window.
        if (windowIndex < 0 || windowIndex >= mDeviceStatusViewList.size()) {
            return;
        }

        ConstraintLayout deviceStatusViewRoot = mDeviceStatusViewList.get(windowIndex).getClRoot();
        ImageView deviceStatusViewIvRefresh = mDeviceStatusViewList.get(windowIndex).getIvRefresh();
        LottieAnimationView deviceStatusViewLavLoading = mDeviceStatusViewList.get(windowIndex).getLavLoading();
        TextView deviceStatusViewTvTip = mDeviceStatusViewList.get(windowIndex).getTvTip();
        TextView deviceStatusViewTvOperate = mDeviceStatusViewList.get(windowIndex).getTvOperate();
        ImageView ibtPlay = mIbtPlayList.get(windowIndex);
        if (isConnected) {
            boolean hideAll = false;
            // When the selected window starts or fails to connect, the thermal face icon is
            // hidden.
            if (windowIndex == mSelectedWindowIndex && GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
                LogUtil.i("FACE_TEST", "run: gone 05");
                ((ActivityMultiPlayBinding)binding).ivThermalFace.setVisibility(View.GONE);
            }
            switch (status) {
                case 1: {
                    //正在连接，显示连接视图
                    mDeviceStatusViewList.get(windowIndex).setViewType(1);
                    deviceStatusViewLavLoading.setVisibility(View.VISIBLE);
                    deviceStatusViewIvRefresh.setVisibility(View.GONE);
                    deviceStatusViewTvTip.setVisibility(View.GONE);
                    deviceStatusViewTvOperate.setText(R.string.str_connecting);
                    deviceStatusViewTvOperate.setEnabled(false);
                    ibtPlay.setVisibility(View.GONE);
                    break;
                }

                //连接失败
                case 2: {
                    mDeviceStatusViewList.get(windowIndex).setViewType(2);
                    deviceStatusViewLavLoading.setVisibility(View.GONE);
                    deviceStatusViewIvRefresh.setVisibility(View.GONE);
                    deviceStatusViewTvTip.setVisibility(View.GONE);
                    deviceStatusViewTvOperate.setText(R.string.str_connect_fail);
                    deviceStatusViewTvOperate.setEnabled(true);
                    break;
                }

                //设备离线
                case 7:
                case 3: {
                    mDeviceStatusViewList.get(windowIndex).setViewType(3);
                    deviceStatusViewLavLoading.setVisibility(View.GONE);
                    deviceStatusViewIvRefresh.setVisibility(View.GONE);
                    deviceStatusViewTvTip.setVisibility(View.GONE);
                    deviceStatusViewTvOperate.setText(R.string.str_device_offline);
                    deviceStatusViewTvOperate.setEnabled(false);
                    ibtPlay.setVisibility(View.GONE);
                    break;
                }

                //用户名或密码错误
                case 4: {
                    mDeviceStatusViewList.get(windowIndex).setViewType(4);
                    deviceStatusViewLavLoading.setVisibility(View.GONE);
                    deviceStatusViewIvRefresh.setVisibility(View.GONE);
                    deviceStatusViewTvTip.setVisibility(View.GONE);
                    deviceStatusViewTvOperate.setText(R.string.str_username_or_pwd_error);
                    deviceStatusViewTvOperate.setEnabled(true);
                    ibtPlay.setVisibility(View.GONE);
                    break;
                }

                //未设置密码
                case 5:{
                    mDeviceStatusViewList.get(windowIndex).setViewType(5);
                    deviceStatusViewLavLoading.setVisibility(View.GONE);
                    deviceStatusViewIvRefresh.setVisibility(View.GONE);
                    deviceStatusViewTvTip.setVisibility(View.GONE);
                    deviceStatusViewTvOperate.setText(R.string.str_not_set_password);
                    deviceStatusViewTvOperate.setEnabled(true);
                    ibtPlay.setVisibility(View.GONE);
                    break;
                }

                //流量不足
                case 8:{
                    mDeviceStatusViewList.get(windowIndex).setViewType(8);
                    deviceStatusViewLavLoading.setVisibility(View.GONE);
                    deviceStatusViewIvRefresh.setVisibility(View.GONE);
                    deviceStatusViewTvTip.setText(R.string.flow_not_enough);
                    deviceStatusViewTvTip.setVisibility(View.VISIBLE);
                    // A label shorter than 3 characters gets three spaces on each side, so a
                    // 2-character label becomes 8 characters and the button text area widens.
                    if (getString(R.string.str_top_up).length() < 3) {
                        deviceStatusViewTvOperate.setText("   " + getString(R.string.str_top_up) + "   ");
                    } else {
                        deviceStatusViewTvOperate.setText(R.string.str_top_up);
                    }
                    deviceStatusViewTvOperate.setEnabled(true);
                    ibtPlay.setVisibility(View.GONE);
                    // If the window is still rendering video, the status root is not made visible,
                    // though it is not hidden either.
                    if (mMultiPlayer != null && mMultiPlayer.isRender(windowIndex)) {
                        hideAll = true;
                    }
                    break;
                }

                default:
                    break;
            }

            // The status view only appears for windows that are on screen: every window in multi
            // mode, otherwise only the selected one.
            if (mIsMultiMode || windowIndex == mSelectedWindowIndex) {

                if (!hideAll) {
                    deviceStatusViewRoot.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The thermal face icon is restored only in single mode, with the selected window
            // playing and no thermal data overlay shown.
            if (GlobalDefines.isSupportThemalDataControl(mLoginHandle) && !mIsMultiMode) {
                if (mIsPortrait) {
                    ((ActivityMultiPlayBinding)binding).ivThermalFace.setImageResource(R.drawable.preview_img_identify);
                } else {
                    ((ActivityMultiPlayBinding)binding).ivThermalFace.setImageResource(R.drawable.preview_fullscreen_img_identify);
                }
                if (mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
                    if (!mIsShowThemalData) {
                        LogUtil.i("FACE_TEST", "run: show 02");
                        ((ActivityMultiPlayBinding)binding).ivThermalFace.setVisibility(isShowFace? View.VISIBLE: View.GONE);
                    }
                }
            }
            // A disconnected=false update always hides the status view, whatever the mode or
            // window.
            deviceStatusViewRoot.setVisibility(View.GONE);
        }
    }

    private void changeTvZoomView(int deviationHeight) {
        LogUtil.d("MultiPlayActivity", "changeTvZoomView() called with: bottom = [" + deviationHeight + "]");
        if (((ActivityMultiPlayBinding) binding).tvZoomScale != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((ActivityMultiPlayBinding) binding).tvZoomScale.getLayoutParams();
            if (layoutParams != null) {
                // The margin is three times the offset. For example, an offset of 20 px gives a 60
                // px bottom margin.
                layoutParams.bottomMargin = deviationHeight * 3;
                ((ActivityMultiPlayBinding) binding).tvZoomScale.setLayoutParams(layoutParams);
            }
        }
    }

    private void show4gCardShade(int position, boolean isShow) {
        LogUtil.i("xdt_test_20211123", "show4gCardShade." + "index = " + position + "," + "isShow = " + isShow);
        // The shade only exists in multi mode, and out-of-range positions are ignored.
        if (mTempViewList == null || position < 0 || position > mTempViewList.size() - 1 || !mIsMultiMode) {
            return;
        }
        // Posted to the UI thread so callers can report the card state from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTempViewList.get(position).setVisibility(isShow? View.VISIBLE: View.GONE);
            }
        });

    }

    /**
     * 显示4Gcard遮罩
     */
    private void showAll4gCardShade(boolean isShow) {
        LogUtil.i("xdt_test_20211123", "show4gCardShade.isShow = " + isShow);
        // Nothing happens outside multi mode or before the shade views exist. The change is posted
        // to the UI thread, so callers on any thread can use it.
        if (mTempViewList != null && mIsMultiMode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mTempViewList.size(); i++) {
                        mTempViewList.get(i).setVisibility(isShow ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    private void goTo4GRecharge(Device4GCardInfo device4GCardInfo) {
        LogUtil.d("MultiPlayActivity", "goTo4GRecharge: ");
        if (device4GCardInfo == null) return;
        // A recording in progress blocks leaving for recharge and shows the recording dialog
        // instead. A null card, a missing first entry or a binding other than 1 returns with no
        // feedback.
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        Device4GCardInfo.DataBean firstData = device4GCardInfo.getFirstData();
        if (firstData == null || firstData.getBinding() != 1) return;
        LogUtil.d("MultiPlayActivity", "goTo4GRecharge: " + firstData.getDev_id() + " " + firstData.getIccid());
        mIsGoTo4GRecharge = true;
        for (int i = 0; i < mTvCruisingList.size(); i++) {
            mTvCruisingList.get(i).setVisibility(View.GONE);
        }
        ((ActivityMultiPlayBinding) binding).lavCruising.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).lavCruisingSmall.setVisibility(View.GONE);
        mMultiPlayer.getGLFisheyeView().clearData(true);
        //国外卡请求接口
        String url = !Query4gFlowUtils.is4GOverseas(firstData) ? OkHttpUtil.get4gRechargeUrl(MultiPlayActivity.this, firstData.getDev_id(), firstData.getIccid()) : OkHttpUtil.getOverseas4gRechargeUrl(MultiPlayActivity.this, firstData.getDev_id(), firstData.getIccid());
        LogUtil.i("MultiPlayActivity", "run: goTo4GRecharge -> link: " + url);
        // CPE devices always open the URL in an external browser. Other devices use the in-app H5
        // page, except on customized builds that support auto renewal, which also go to the
        // browser.
        if (GlobalDefines.isCPEDevice(firstData.getDev_id())) {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            if (GlobalConfiguration.sIsSupport4GAutoRenew) {
                LogUtil.i("MultiPlayActivity", "run: goTo4GRecharge -> 支持签约续费");
                if (!GlobalConfiguration.sIsCustomized) {
                    H5PayActivity.actionStart(MultiPlayActivity.this, url, 2);
                } else {
                    Uri uri = Uri.parse(url);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            } else {
                LogUtil.i("MultiPlayActivity", "run: goTo4GRecharge -> 不支持签约续费");
                H5PayActivity.actionStart(MultiPlayActivity.this, url, 2);
            }
        }
    }

    private void clickTouchAlarm(boolean alarm, int nCurrentMultiPlayIndex) {
        LogUtil.d("MultiPlayActivity", "clickAlarm: " + nCurrentMultiPlayIndex + " " + alarm + " " + mIsTouchAlarming);
        if (mMultiPlayer == null) return;
        boolean res = false;
        if (alarm) {
            // The same press toggles the alarm: if it is already sounding, this turns it off
            // instead of sending another start.
            if (mIsTouchAlarming) {
                closeTouchAlarm(nCurrentMultiPlayIndex);
            } else {
                res = mMultiPlayer.sendTouchAlarmAction(nCurrentMultiPlayIndex, true, 60, mLoginHandle.getActiveAlarmState() == 0);
                if (res) {
                    mIsTouchAlarming = true;
                    changeAlarmView(true);
                    if (((ActivityMultiPlayBinding) binding).tvTouchAlarmSmall.getVisibility() == View.VISIBLE) {
                        if (((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownSmall != null) {
                            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownSmall.setText("30s");
                            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownSmall.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdown != null) {
                            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdown.setText("30s");
                            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdown.setVisibility(View.VISIBLE);
                        }
                    }
                    if (((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownFull != null) {
                        ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownFull.setText("30s");
                        ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownFull.setVisibility(View.VISIBLE);
                    }
                    if (mTouchAlarmCountDownTimer == null) {
                        // The timer runs 30100 ms in 1000 ms steps to match the "30s" label just
                        // set. A running timer is cancelled and restarted, so only one countdown
                        // is ever active.
                        mTouchAlarmCountDownTimer = new TouchAlarmCountDownTimer(this, 30100L, 1000L);
                        mTouchAlarmCountDownTimer.start();
                    } else {
                        mTouchAlarmCountDownTimer.cancel();
                        mTouchAlarmCountDownTimer.start();
                    }
                }
            }
        } else {
            // With alarm false, it only closes an alarm that is running, so callers such as
            // clickReplay can call it without checking first.
            if (mIsTouchAlarming) closeTouchAlarm(nCurrentMultiPlayIndex);
        }
        LogUtil.d("MultiPlayActivity", "clickAlarm: res = " + res);
    }

    private void closeTouchAlarm(int nCurrentMultiPlayIndex) {
        LogUtil.d("MultiPlayActivity", "closeTouchAlarm: " + nCurrentMultiPlayIndex);
        mMultiPlayer.sendTouchAlarmAction(nCurrentMultiPlayIndex, false, 30, mLoginHandle.getActiveAlarmState() == 0);
        mIsTouchAlarming = false;
        changeAlarmView(false);
        if (((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdown != null)
            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdown.setVisibility(View.GONE);
        if (((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownSmall != null)
            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownSmall.setVisibility(View.GONE);
        if (((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownFull != null)
            ((ActivityMultiPlayBinding) binding).tvTouchAlarmCountdownFull.setVisibility(View.GONE);
        if (mTouchAlarmCountDownTimer != null) mTouchAlarmCountDownTimer.cancel();
        // In landscape, the hide-controls countdown restarts from its full length once the alarm
        // is closed, but only if that timer already exists.
        if (!mIsPortrait) {
            if(mHideViewCountDownTimer != null) {
                mHideViewCountDownTimer.cancel();
                mHideViewCountDownTimer.start();
            }
        }
    }

    private void changeAlarmView(boolean alarmState) {
        LogUtil.d("MultiPlayActivity", "changeAlarmView: " + alarmState);
        ((ActivityMultiPlayBinding) binding).tvTouchAlarm.setSelected(alarmState);
        ((ActivityMultiPlayBinding) binding).tvTouchAlarmSmall.setSelected(alarmState);
        ((ActivityMultiPlayBinding) binding).ibtTouchAlarmFull.setSelected(alarmState);
    }

    private void clickLightControlFull() {
        if (mIsIntercom) return;
        // The light panel does not open when showFuncImpose() returns true.
        if (showFuncImpose()) return;
        ((ActivityMultiPlayBinding) binding).llTitleFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).llRightMenuFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).clVideoBottomMenuFull.setVisibility(View.GONE);
        prepareShowVideoZoomScale(5000, false, false);
        showTemalDataSwicthFull(false);
        ((ActivityMultiPlayBinding) binding).llDoubleBallPtzFlag.setVisibility(View.GONE);
        // Mode 1 marks the light panel as the open expansion panel; clickZoomControlFull sets 7
        // for the zoom panel.
        mCurrentExpansionControlMode = 1;
        // Without a login handle, the panel shows light status 0.
        changeControlStatusViewFull(mLoginHandle != null ? mLoginHandle.getLightStatus() : 0);
        ((ActivityMultiPlayBinding) binding).rgDisplayModeFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).llLightControlFull.setVisibility(View.VISIBLE);
        ((ActivityMultiPlayBinding) binding).llZoomControlFull.setVisibility(View.GONE);
        changeTvZoomView(80);
        ((ActivityMultiPlayBinding) binding).llBottomMoreMenuFull.setVisibility(View.VISIBLE);
    }

    private void clickZoomControlFull() {
        if (mIsIntercom) return;
        ((ActivityMultiPlayBinding) binding).llTitleFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).llRightMenuFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).clVideoBottomMenuFull.setVisibility(View.GONE);
        prepareShowVideoZoomScale(5000, false, false);
        showTemalDataSwicthFull(false);
        ((ActivityMultiPlayBinding) binding).llDoubleBallPtzFlag.setVisibility(View.GONE);
        mCurrentExpansionControlMode = 7;
        ((ActivityMultiPlayBinding) binding).llZoomFull.setVisibility(GlobalDefines.isSupportZoomMultiple(mLoginHandle) ? View.VISIBLE : View.GONE);
        ((ActivityMultiPlayBinding) binding).llZoomMultipleFull.setVisibility(View.VISIBLE);
        ((ActivityMultiPlayBinding) binding).rgDisplayModeFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).llLightControlFull.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).llZoomControlFull.setVisibility(View.VISIBLE);
        changeTvZoomView(80);
        ((ActivityMultiPlayBinding) binding).llBottomMoreMenuFull.setVisibility(View.VISIBLE);
    }

    private void clickScaleON() {
        LogUtil.d("MultiPlayActivity", "clickScaleON: " + mIsScaleON + ", " + mIsScaleONForGunBall + ", " + isDoubleMode());
        // Double mode keeps its own fit flag, separate from mIsScaleON, so each mode remembers its
        // own fit or tile choice.
        if (isDoubleMode()) {
            mIsScaleONForGunBall = !mIsScaleONForGunBall;
            setScaleON(mIsScaleONForGunBall, true);
        } else {
            mIsScaleON = !mIsScaleON;
            setScaleON(mIsScaleON, true);
        }
    }

    private void setScaleON(boolean scaleOn, boolean isCanSwitch) {
        LogUtil.d("MultiPlayActivity", "setScaleON -> 适应：" + scaleOn + ", 是否可切换适应/平铺：" + isCanSwitch);
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            LogUtil.i("MultiPlayActivity", "run: setScaleON -> setSale before: " + mMultiPlayer.getGLFisheyeView().GetDisplayScale());
            // Fit and stretch are opposites: scaleOn true means fit, so stretching is turned off.
            // False means tile, so stretching is turned on.
            mMultiPlayer.getGLFisheyeView().setStretch(!scaleOn);
        }
        if (scaleOn) {
            ((ActivityMultiPlayBinding) binding).tvFitScreen.setText(R.string.adapt);
            ((ActivityMultiPlayBinding) binding).tvFitScreen.setSelected(true);
        } else {
            ((ActivityMultiPlayBinding) binding).tvFitScreen.setText(R.string.tile);
            ((ActivityMultiPlayBinding) binding).tvFitScreen.setSelected(false);
        }

        ((ActivityMultiPlayBinding) binding).tvFitScreen.setEnabled(isCanSwitch);
        if (!mIsPortrait) {
            if (mMultiPlayer == null || mMultiPlayer.getGLFisheyeView() == null) return;
            float displayScale = mMultiPlayer.getGLFisheyeView().GetDisplayScale();
            // Re-apply the face frame ratio once the display scale has settled
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        if (displayScale != mMultiPlayer.getGLFisheyeView().GetDisplayScale()) {
                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((ActivityMultiPlayBinding) binding).ivThermalFace.getLayoutParams();
                            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                            params.width = 0;
                            params.dimensionRatio = String.valueOf(mMultiPlayer.getGLFisheyeView().GetDisplayScale());
                            LogUtil.i("MultiPlayActivity", "run: setScaleON -> 设置人脸框比列：" + params.dimensionRatio);
                            ((ActivityMultiPlayBinding) binding).ivThermalFace.setLayoutParams(params);
                            // The face frame is shown only in single view, with the thermal data
                            // panel hidden, on devices that support thermal control. It then
                            // follows isShowFace.
                            if (!mIsMultiMode && !mIsShowThemalData && GlobalDefines.isSupportThemalDataControl(mLoginHandle))
                                ((ActivityMultiPlayBinding) binding).ivThermalFace.setVisibility(!isShowFace ? View.GONE : View.VISIBLE);
                        }
                    }
                }
            }, 300);
            // Width 0 with a dimensionRatio lets the height drive the width. A display scale of
            // 1.7777778 gives the ratio "1.7777778", so the face frame is about 1.78 times as wide
            // as it is tall.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ((ActivityMultiPlayBinding) binding).ivThermalFace.getLayoutParams();
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.width = 0;
            params.dimensionRatio = String.valueOf(displayScale);
            LogUtil.i("MultiPlayActivity", "run: setScaleON -> 设置人脸框比列：" + params.dimensionRatio);
            ((ActivityMultiPlayBinding) binding).ivThermalFace.setLayoutParams(params);
            if (!mIsMultiMode && !mIsShowThemalData && GlobalDefines.isSupportThemalDataControl(mLoginHandle))
                ((ActivityMultiPlayBinding) binding).ivThermalFace.setVisibility(!isShowFace ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The parameters shadow the fields of the same name, so bare mDeviceInfo and mLoginHandle here
     * mean the arguments, while the single-view branch below reads the fields through this.
     */
    private void clickReplay(DeviceInfo mDeviceInfo, LoginHandle mLoginHandle) {
        if (mDeviceInfo == null || mLoginHandle == null) return;
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (mIsIntercom) return;
        mIsGoToReplay = true;
        mIsUseMarkStream = true;
        LogUtil.i("FACE_TEST", "run: gone 06");
        ((ActivityMultiPlayBinding) binding).ivThermalFace.setVisibility(View.GONE);
        // Any touch alarm still sounding is closed before playback is torn down.
        clickTouchAlarm(false, mSelectedWindowIndex);
        for (int i = 0; i < mTvCruisingList.size(); i++) {
            mTvCruisingList.get(i).setVisibility(View.GONE);
        }
        ((ActivityMultiPlayBinding) binding).lavCruising.setVisibility(View.GONE);
        ((ActivityMultiPlayBinding) binding).lavCruisingSmall.setVisibility(View.GONE);
        boolean updateResult = false;
        if (mIsMultiMode) {
            // Each of the four windows is mapped to a list position. Positions out of range and
            // entries without device or login info are skipped. updateResult becomes true if any
            // window's face was updated.
            for (int i = 0; i < 4; i++) {
                int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, i);
                if (newDevicePosition >= 0 && mDeviceInfoList != null && newDevicePosition < mDeviceInfoList.size()) {
                    MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
                    if (multiDeviceInfo != null) {
                        DeviceInfo deviceInfo = multiDeviceInfo.getDeviceInfo();
                        LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
                        if (deviceInfo != null && loginHandle != null) {
                            if (updateDeviceFace(i, deviceInfo.getnDevID(), deviceInfo.isLanPassMode(), loginHandle.getVideoSplicing())) {
                                LogUtil.d("MultiPlayActivity", "onBackPressed -> onConfirmClick: " + i);
                                updateResult = true;
                            }
                        }
                    }
                }
            }
        } else {
            if (this.mDeviceInfo != null && this.mLoginHandle != null)
                updateResult = updateDeviceFace(mSelectedWindowIndex, this.mDeviceInfo.getnDevID(), this.mDeviceInfo.isLanPassMode(), this.mLoginHandle.getVideoSplicing());
        }
        LogUtil.d("MultiPlayActivity", "clickReplay -> updateResult: " + updateResult);

        // Everything tied to the live view is stopped first. The GL view is then paused and
        // removed, and the player is released last.
        stopPlayAll();
        stopLoginAll();
        stopQuery4GFlowAll();
        stopCheckDeviceUpdateAll();
        stopScreenSwitch();
        pauseGLFisheyeView();
        removeGLFisheyeView();
        releaseMultiPlayer();
        int isMjpeg = 0;
        // isMjpeg stays 0 when the list is missing or the selected window index is out of range.
        if (mDeviceInfoList != null && mSelectedWindowIndex >= 0 && mSelectedWindowIndex < mDeviceInfoList.size()) {
            isMjpeg = mDeviceInfoList.get(mSelectedWindowIndex).getIsMjpeg();
        }
        // Camera type 0 opens the normal player; any other type opens the panoramic player.
        if (mLoginHandle.getCamType() == 0) {
            NormalPlayerActivity.actionStart(MultiPlayActivity.this, mDeviceInfo.getnDevID(), mDeviceInfo.getStrName(), mLoginHandle, 0, mDeviceInfo, isMjpeg);
        } else {
            PanoPlayerActivity.actionStart(MultiPlayActivity.this, mDeviceInfo.getnDevID(), mDeviceInfo.getStrName(), mLoginHandle, 0, mDeviceInfo, isMjpeg);
        }
    }

    private static final int MESSAGE_UPDATE_TIME_OSD = 10114;
    private static final int MESSAGE_CHANGE_WINDOW_RELOGIN = 10113;

    /**
     * Window states passed with MESSAGE_CHANGE_WINDOW_RELOGIN, after the window index.
     */
    private static final int MESSAGE_OPEN_DEVICE_PRIVATE = 5;

    private static final int MESSAGE_WINDOW_LOST_CONNECT = 2;
    private static final int MESSAGE_WINDOW_OPENNING = 4;
    private static final int MESSAGE_WINDOW_PRIVATE_MODE_ON = 3;
    private static final int MESSAGE_WINDOW_NEED_RELOGIN = 6;

    /**
     * Moves to the previous or next page (split view) or device (single view)
     * and restarts playback for the windows that are shown afterwards.
     */
    private void clickSwitchPage(boolean isPrevious, boolean ifSplit) {
        LogUtil.d(TAG, "clickSwitchPage: " + isPrevious + " " + ifSplit + " " + mCurrentPage);
        // Without a player nothing changes, including mCurrentPage.
        if (mMultiPlayer == null) return;
        if (isPrevious) {
            // Pages start at 1, so page 1 has no previous page. The edge checks run first, so
            // recording or intercom state is only reported when a move is possible.
            if (mCurrentPage <= 1) return;
            // While recording, the page stays and a dialog is shown. During intercom the switch is
            // ignored without a message.
            if (mIsRecording) {
                showAlterRecordingDialog();
                return;
            }
            if (mIsIntercom) {
                return;
            }
            mCurrentPage--;
        } else {
            if (mCurrentPage >= getTotalPage(ifSplit)) return;
            if (mIsRecording) {
                showAlterRecordingDialog();
                return;
            }
            if (mIsIntercom) {
                return;
            }
            mCurrentPage++;
        }
        showAll4gCardShade(false);
        binding.weatherBallView.setVisibility(View.GONE);
        showExpansionLayout(false, false);
        clickTouchAlarm(false, mSelectedWindowIndex);
        //关闭流量不足弹框
        if (mFlowNotEnoughDialog != null) {
            mFlowNotEnoughDialog.clearData();
        }
        if (mDeviceUpdatePromptDialog != null) {
            mDeviceUpdatePromptDialog.clearData();
        }
        binding.tvZoomScale.setText("");
        // The pending low-battery hide is dropped so it does not run after the switch.
        if (mHideLowBatteryRunnable != null) {
            mBaseActivityHandler.removeCallbacks(mHideLowBatteryRunnable);
        }
        if (binding.llLowBattery != null) {
            binding.llLowBattery.setVisibility(View.GONE);
        }
        binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
        binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
        binding.tvVideoZoomScale.setVisibility(View.GONE);
        binding.tvVideoZoom.setVisibility(View.GONE);
        binding.llDoubleZoom.setVisibility(View.GONE);
        binding.llFullDoubleZoom.setVisibility(View.GONE);
        binding.rvFocusZoom.setVisibility(View.GONE);
        binding.clZoomRouletteView.setVisibility(View.GONE);
        binding.llFocusZoomSmall.setVisibility(View.GONE);
        DrawingTimeInfoCollectManager.getInstance().clearLoginDrawingInfo();
        // Preview-permission notices belong to the old devices, so they are hidden for every
        // window.
        for (int i = 0; i < mTvNoPreviewPermissionList.size(); i++) {
            mTvNoPreviewPermissionList.get(i).setVisibility(View.GONE);
        }
        if (ifSplit) {
            // This is done for each of the four windows before their players are stopped and
            // reset.
            for (int i = 0; i < 4; i++) {
                getLoginThreadID(i, true);
                getQuery4GFlowThreadID(i, true);
                getCheckDeviceUpdateThreadID(i, true);
                getUpdateSessionThreadID(i, true);
            }
            stopPlayAll();
            // The view's clear-data state and mIsNeedClearData are set together here, and both are
            // reset after the windows are rebuilt.
            mMultiPlayer.getGLFisheyeView().clearData(true);
            mIsNeedClearData = true;
            mBaseActivityHandler.removeMessages(MESSAGE_UPDATE_TIME_OSD);
            for (int i = 0; i < 4; i++) {
                mMultiPlayer.getGLFisheyeView().setPositionON(i, false);
                mMultiPlayer.getGLFisheyeView().clean(i);
                mMultiPlayer.resetPlayer(i);
            }
            for (int i = 0; i < mTvTimeOsdList.size(); i++) {
                mTvTimeOsdList.get(i).setText("");
            }
            for (int i = 0; i < mTv4GFlowList.size(); i++) {
                mTv4GFlowList.get(i).setText("");
            }
            for (int i = 0; i < mTvCruisingList.size(); i++) {
                mTvCruisingList.get(i).setVisibility(View.GONE);
            }
            binding.lavCruising.setVisibility(View.GONE);
            binding.lavCruisingSmall.setVisibility(View.GONE);
            mMultiPlayer.getGLFisheyeView().clearSurface();
            mMultiPlayer.getGLFisheyeView().reStartRender();
            changeViewEnable(false, false);
            // Pages are 1-based and hold four windows each, so page 3 starts at device 8 and shows
            // devices 8 to 11.
            int currentWindow = (mCurrentPage - 1) * 4;
            mSelectedWindowIndex = 0;
            mDevicePosition = currentWindow;
            for (int i = 0; i < 4; i++) {
                int windowNo = currentWindow + i;
                // The last page may be only partly filled. With 6 devices, page 2 maps windows 0
                // and 1 to devices 4 and 5, while windows 2 and 3 fall outside the list.
                if (windowNo >= 0 && windowNo < mDeviceInfoList.size()) {
                    LoginHandle loginHandle = mDeviceInfoList.get(windowNo).getLoginHandle();
                    DeviceInfo deviceInfo = mDeviceInfoList.get(windowNo).getDeviceInfo();
                    Device4GCardInfo device4GCardInfo = mDeviceInfoList.get(windowNo).getDevice4GCardInfo();
                    LogUtil.d(TAG, "clickSwitchPage: loginHandle = " + loginHandle);
                    // mSelectedWindowIndex was just reset to 0, so the first window of the new
                    // page becomes the selected one. The member login handle, device info and card
                    // info follow that window.
                    if (i == mSelectedWindowIndex) {
                        mLoginHandle = loginHandle;
                        mDeviceInfo = deviceInfo;
                        mDevice4GCardInfo = device4GCardInfo;
                        mMultiPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, true);
                        mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                        changeTitleByDevice();
                        mIsOpenPicInPic = false;
                        // A null login handle counts as splicing 0. Three-camera devices use
                        // channel 0 as the main window; otherwise a splicing value of 3 selects
                        // channel 1.
                        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                        if (isThreeCam(videoSplicing)) {
                            mDoubleChannelMainWindowChn = 0;
                        } else {
                            mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                        }
                        changeViewByDeviceType();
                        changeStreamView(false, mMultiPlayer.getStream(mSelectedWindowIndex));
                    }
                    if (loginHandle != null) {
                        LogUtil.d(TAG, "clickSwitchPage: loginHandle.getnResult() = " + loginHandle.getnResult());
                        // A result of 256 is handled as a completed login: the window plays at
                        // once or prompts, and the continue skips the failure handling after this
                        // block.
                        if (loginHandle.getnResult() == 256) {
                            // An admin login with an empty password, on a device that is not
                            // shared, is sent to MESSAGE_OPEN_DEVICE_PRIVATE instead of starting
                            // playback. 4G flow is still handled below.
                            if ("admin".equals(loginHandle.getStrUsername()) && "".equals(loginHandle.getStrPassword()) && deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, i, MESSAGE_OPEN_DEVICE_PRIVATE, true);
                            } else {
                                initSomeBeforePlay(i, loginHandle, i == mSelectedWindowIndex, true);
                                LogUtil.d(TAG, "clickSwitchPage: playResult = " + startPlay(i, loginHandle, GlobalDefines.isPanoramicDevice(loginHandle), deviceInfo.getnSaveType(), deviceInfo.getP2pIdx()));
                            }
                            if (GlobalDefines.is4GDevice(loginHandle.getNewDeviceType()) || "HsXMPlCD".equals(loginHandle.getModel())) {
                                if (device4GCardInfo != null) {
                                    show4GFlowView(i, deviceInfo, device4GCardInfo);
                                } else {
                                    if (i == mSelectedWindowIndex) {
                                        show4GPay(false);
                                    }
                                    query4GFlow(i, windowNo, deviceInfo);
                                }
                            } else {
                                if (i == mSelectedWindowIndex) {
                                    show4GPay(false);
                                }
                            }

                            continue;
                        }
                        int loginResult = loginHandle.getnResult();
                        // Any other result maps to a window status: -277 to private mode, -261 and
                        // -260 to opening, and everything else to lost connection.
                        switch (loginResult) {
                            case -277:
                                sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, i, MESSAGE_WINDOW_PRIVATE_MODE_ON, true);
                                break;
                            case -261:
                            case -260:
                                sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, i, MESSAGE_WINDOW_OPENNING, true);
                                break;
                            default:
                                sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, i, MESSAGE_WINDOW_LOST_CONNECT, true);
                                break;
                        }
                        if (device4GCardInfo != null) {
                            show4GFlowView(i, deviceInfo, device4GCardInfo);
                        } else {
                            // On this path the 4G check reads the model from deviceInfo, while the
                            // success path reads the device type from the login handle.
                            if (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                                if (i == mSelectedWindowIndex) {
                                    show4GPay(false);
                                }
                                query4GFlow(i, windowNo, deviceInfo);
                            } else {
                                if (i == mSelectedWindowIndex) {
                                    show4GPay(false);
                                }
                            }
                        }
                        changePrivateModeVisible(i, false);
                    } else {
                        if (i == mSelectedWindowIndex) {
                            show4GPay(false);
                        }
                        changePrivateModeVisible(i, false);
                        loginDevice(i, windowNo, mDeviceInfoList.get(windowNo).getDeviceInfo());
                    }
                } else {
                    // A window past the end of the list gets MESSAGE_WINDOW_NEED_RELOGIN with the
                    // last argument false, unlike the windows that have a device.
                    sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, i, MESSAGE_WINDOW_NEED_RELOGIN, false);
                }
            }
            // This ends the clear-data phase opened before the windows were rebuilt; the flag must
            // keep following the view.
            mMultiPlayer.getGLFisheyeView().clearData(false);
            mIsNeedClearData = false;
            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                mMultiPlayer.getGLFisheyeView().resetZoomView();
            }
            // After playback has started, windows whose 4G card is locked or whose tips time is -1
            // are stopped again. Only a locked card also gets the shade.
            for (int i = 0; i < mTempViewList.size(); i++) {
                LogUtil.i("xdt_test_20211122", "position = " + (((mCurrentPage - 1) * 4 + i)));
                if (mDeviceInfoList != null && (mCurrentPage - 1) * 4 + i >= 0 && (mCurrentPage - 1) * 4 + i < mDeviceInfoList.size() && mDeviceInfoList.get((mCurrentPage - 1) * 4 + i) != null
                        && mDeviceInfoList.get((mCurrentPage - 1) * 4 + i).getDevice4GCardInfo() != null && mDeviceInfoList.get((mCurrentPage - 1) * 4 + i).getDevice4GCardInfo().getFirstData() != null
                        && (mDeviceInfoList.get((mCurrentPage - 1) * 4 + i).getDevice4GCardInfo().getFirstData().isLockCard()
                        || mDeviceInfoList.get((mCurrentPage - 1) * 4 + i).getDevice4GCardInfo().getFirstData().getTipsTime() == -1)) {
                    LogUtil.i("xdt_test_20211122", "stopPlay(index) = " + true);
                    stopPlay(i);
                    if (mDeviceInfoList.get((mCurrentPage - 1) * 4 + i).getDevice4GCardInfo().getFirstData().isLockCard()) {
                        show4gCardShade(i, true);
                    }
                }
            }
        } else {
            // Single view moves one device at a time, and playback stops first.
            stopPlayAll();
            // Portrait full screen and stretch are reset so the next device starts unstretched.
            // They are set again below for three-camera devices.
            if (mIsPortrait) {
                HSDisplayViewContext.setFullScreen(false, 0);
                HSDisplayViewContext.setDisplayImageStretch(false);
            }
            // When this goes out of range, before the first or past the last device, only the
            // clear-data reset and the page text below run.
            mDevicePosition = isPrevious ? mDevicePosition - 1 : mDevicePosition + 1;
            if (mDevicePosition >= 0 && mDevicePosition < mDeviceInfoList.size()) {
                mDeviceInfo = mDeviceInfoList.get(mDevicePosition).getDeviceInfo();
                mLoginHandle = mDeviceInfoList.get(mDevicePosition).getLoginHandle();
                mDevice4GCardInfo = mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo();
                changeTitleByDevice();
                int oldWindowIndex = mSelectedWindowIndex;
                int newWindowIndex = getWindowIndex(mDevicePosition);
                // Stepping back from window 0 or forward from window 3 leaves the current group of
                // four, so all four windows are torn down. Any other step stays inside the group,
                // and only the selected window's work is stopped.
                if ((isPrevious && mSelectedWindowIndex == 0) || (!isPrevious && mSelectedWindowIndex == 3)) {
                    // Thermal data is switched off before the windows are cleared.
                    if (mIsShowThemalData) {
                        clickThemalDataSwitch();
                    }
                    mMultiPlayer.getGLFisheyeView().clearData(true);
                    mIsNeedClearData = true;
                    mBaseActivityHandler.removeMessages(MESSAGE_UPDATE_TIME_OSD);
                    for (int i = 0; i < 4; i++) {
                        getLoginThreadID(i, true);
                        getQuery4GFlowThreadID(i, true);
                        getCheckDeviceUpdateThreadID(i, true);
                        getUpdateSessionThreadID(i, true);
                    }
                    stopPlayAll();
                    for (int i = 0; i < 4; i++) {
                        mMultiPlayer.getGLFisheyeView().setPositionON(i, false);
                        mMultiPlayer.getGLFisheyeView().clean(i);
                        mMultiPlayer.resetPlayer(i);
                    }
                    for (int i = 0; i < mTvTimeOsdList.size(); i++) {
                        mTvTimeOsdList.get(i).setText("");
                    }
                    for (int i = 0; i < mTv4GFlowList.size(); i++) {
                        mTv4GFlowList.get(i).setText("");
                    }
                    for (int i = 0; i < mTvCruisingList.size(); i++) {
                        mTvCruisingList.get(i).setVisibility(View.GONE);
                    }
                    binding.lavCruising.setVisibility(View.GONE);
                    binding.lavCruisingSmall.setVisibility(View.GONE);
                    mMultiPlayer.getGLFisheyeView().clearSurface();
                    mMultiPlayer.getGLFisheyeView().reStartRender();
                } else {
                    getLoginThreadID(mSelectedWindowIndex, true);
                    getQuery4GFlowThreadID(mSelectedWindowIndex, true);
                    getCheckDeviceUpdateThreadID(mSelectedWindowIndex, true);
                    getUpdateSessionThreadID(mSelectedWindowIndex, true);
                    stopPlayAll();
                    // With thermal data shown, the selected window is fully reset as on a group
                    // change, but only that window.
                    if (mIsShowThemalData) {
                        clickThemalDataSwitch();
                        mMultiPlayer.getGLFisheyeView().clearData(true);
                        mIsNeedClearData = true;
                        mBaseActivityHandler.removeMessages(MESSAGE_UPDATE_TIME_OSD);
                        mMultiPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, false);
                        mMultiPlayer.getGLFisheyeView().clean(mSelectedWindowIndex);
                        mMultiPlayer.resetPlayer(mSelectedWindowIndex);
                        if (mSelectedWindowIndex >= 0 && mSelectedWindowIndex < mTvTimeOsdList.size()) {
                            mTvTimeOsdList.get(mSelectedWindowIndex).setText("");
                        }
                        mMultiPlayer.getGLFisheyeView().clearSurface();
                        mMultiPlayer.getGLFisheyeView().reStartRender();
                    } else {
                        // In double mode, or for a double-channel device, windows 0 and 1 are
                        // cleaned together.
                        if (isDoubleMode()) {
                            mMultiPlayer.getGLFisheyeView().clearData(true);
                            mMultiPlayer.getGLFisheyeView().clean(0);
                            mMultiPlayer.getGLFisheyeView().clean(1);
                        }
                        if (mLoginHandle != null && GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                            mMultiPlayer.getGLFisheyeView().clearData(true);
                            mMultiPlayer.getGLFisheyeView().clean(0);
                            mMultiPlayer.getGLFisheyeView().clean(1);
                        }
                    }
                    binding.lavCruising.setVisibility(View.GONE);
                    binding.lavCruisingSmall.setVisibility(View.GONE);
                }
                // The selection changes before the overlay views move. Each relocation call gets
                // the old index so it can move its view away from the previous window.
                mSelectedWindowIndex = newWindowIndex;
                mMultiPlayer.getGLFisheyeView().setPositionON(newWindowIndex, true);
                mMultiPlayer.getGLFisheyeView().setSelect(newWindowIndex);
                changeTimeOsdViewLocation(oldWindowIndex, true);
                change4GFlowViewLocation(oldWindowIndex, true);
                changeDeviceStatusViewLocation(oldWindowIndex, true);
                changeIbtPlayViewLocation(oldWindowIndex, true);
                changeCruisingViewLocation(oldWindowIndex, true);
                changePrivateModeViewLocation(oldWindowIndex, true);
                changeNoPreviewPermissionViewLocation(oldWindowIndex, true);
                mMultiPlayer.getGLFisheyeView().setFisheyeON(newWindowIndex);
                if (mLoginHandle != null) {
                    if (mIsPortrait) {
                        if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                            HSDisplayViewContext.setDisplayImageStretch(true);
                        }
                    } else {
                        // Landscape scale uses a separate saved flag for double-channel devices.
                        if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                            setScaleON(mIsScaleONForGunBall, true);
                        } else {
                            setScaleON(mIsScaleON, true);
                        }
                    }
                    // Inside the same group the new window may still be playing from before, so
                    // playback starts only when it is not.
                    if (!mMultiPlayer.isPlaying(newWindowIndex)) {
                        if (mLoginHandle.getnResult() == 256) {
                            if ("admin".equals(mLoginHandle.getStrUsername()) && "".equals(mLoginHandle.getStrPassword()) && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, newWindowIndex, MESSAGE_OPEN_DEVICE_PRIVATE, true);
                            } else {
                                LogUtil.d(TAG, "clickSwitchPage: playResult = " + startPlay(newWindowIndex, mLoginHandle, GlobalDefines.isPanoramicDevice(mLoginHandle), mDeviceInfo.getnSaveType(), mDeviceInfo.getP2pIdx()));
                            }
                            if (GlobalDefines.is4GDevice(mLoginHandle.getNewDeviceType()) || "HsXMPlCD".equals(mLoginHandle.getModel())) {
                                if (mDevice4GCardInfo != null) {
                                    show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                                } else {
                                    show4GPay(false);
                                    query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
                                }
                            } else {
                                show4GPay(false);
                            }
                        } else {
                            int loginResult = mLoginHandle.getnResult();
                            switch (loginResult) {
                                case -277:
                                    sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, newWindowIndex, MESSAGE_WINDOW_PRIVATE_MODE_ON, true);
                                    break;
                                case -261:
                                case -260:
                                    sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, newWindowIndex, MESSAGE_WINDOW_OPENNING, true);
                                    break;
                                default:
                                    sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, newWindowIndex, MESSAGE_WINDOW_LOST_CONNECT, true);
                                    break;
                            }
                            if (mDevice4GCardInfo != null) {
                                show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                            } else {
                                if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())) {
                                    show4GPay(false);
                                    query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
                                } else {
                                    show4GPay(false);
                                }
                            }
                            changePrivateModeVisible(newWindowIndex, false);
                        }
                    }
                    initWeatherBallView(mSelectedWindowIndex);
                    show4CountDownDialog(mSelectedWindowIndex);
                } else {
                    show4GPay(false);
                    changePrivateModeVisible(newWindowIndex, false);
                    loginDevice(newWindowIndex, mDevicePosition, mDeviceInfoList.get(mDevicePosition).getDeviceInfo());
                }
            }
            // This runs even when the position was out of range, so the view never stays in the
            // clear-data state.
            mMultiPlayer.getGLFisheyeView().clearData(false);
            mIsNeedClearData = false;
            LogUtil.i("FACE_TEST", "run: gone 07");
            binding.ivThermalFace.setVisibility(View.GONE);
        }
        // The page label is refreshed on every completed switch, in single view as well.
        changePageText(mCurrentPage, getTotalPage(ifSplit));
    }

    /**
     * 获取到登陆的线程ID
     *
     * @param index    索引号
     * @param addLogin 是否执行停止操作
     * @return 线程ID，索引无效时返回-1
     */
    private int getLoginThreadID(int index, boolean addLogin) {
        // Returns -1 when the list is null or the index is outside 0..size-1. Nothing is
        // incremented in that case.
        if (null == mLoginThreadIDList) {
            return -1;
        }
        if (index < 0 || index >= mLoginThreadIDList.size()) {
            return -1;
        }
        // With addLogin the value is incremented first, so the caller gets the new ID, not the old
        // one.
        if (addLogin) {
            int loginThreadID = mLoginThreadIDList.get(index);
            mLoginThreadIDList.set(index, ++loginThreadID);
        }
        return mLoginThreadIDList.get(index);
    }

    /**
     * 停止所有窗口登陆操作
     */
    private void stopLoginAll() {
        // Bumps every window's ID, which by the field's rule stops each running login.
        for (int i = 0; i < mLoginThreadIDList.size(); i++) {
            getLoginThreadID(i, true);
        }
    }

    /**
     * 保存移动追踪设置
     */
    private void clickMobileTrackingSet() {
        LogUtil.d("MultiPlayActivity", "clickMobileTrackingSet: ");
        if (null == mMultiPlayer) {
            return;
        }
        if (!mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            return;
        }

        if (null == mDeviceInfo) {
            return;
        }
        // Stops unless the device accepts the motion-track parameters for the selected window and
        // PTZ channel.
        if (!mMultiPlayer.setMotionTrackParam(mSelectedWindowIndex, mSelectedPTZChannel, 1001, 0)) {
            return;
        }
        Bitmap imageFromLocal = getPTZXImage();
        if (null == imageFromLocal) {
            return;
        }
        // Channel stays 0 unless video splicing is 5. Then the selected PTZ channel is used, the
        // same rule changeMobileTrackingView uses to read the image back.
        int channel = 0;
        if (null != mLoginHandle) {
            if (mLoginHandle.getVideoSplicing() == 5) {
                channel = mSelectedPTZChannel;
            }
        }
        // The preview and its label change only after the manager stores the captured image.
        if (DeviceManager.getInstance().updateMotionTrackInfo(mDeviceInfo.getnDevID(), channel, imageFromLocal)) {
            binding.ivMobileTracking.setImageBitmap(imageFromLocal);
            binding.tvPleaseSetWatchPosition.setText(R.string.str_reset_watch_position);
        }
    }

    private void clickMobileTracking() {
        LogUtil.d("MultiPlayActivity", "clickMobileTracking: ");
        // While the panel is open, any of these buttons just closes it, whichever mode opened it.
        if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            // Each button records its own mode before opening the shared panel. Distance and zoom
            // both use 7.
            mCurrentExpansionControlMode = 6;
            binding.tvExpansionControlTitle.setText(R.string.str_ydgz);
            if (GlobalDefines.isOpenPTZX(mLoginHandle)) {
                // The state is set while the box is disabled, and the box ends enabled in both
                // branches.
                binding.cbMobileTracking.setEnabled(false);
                binding.cbMobileTracking.setChecked(true);
                binding.cbMobileTracking.setEnabled(true);
                changeMobileTrackingView(true);
            } else {
                binding.cbMobileTracking.setEnabled(false);
                binding.cbMobileTracking.setChecked(false);
                binding.cbMobileTracking.setEnabled(true);
                changeMobileTrackingView(false);
            }
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.GONE);

            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.clLightImageCommon.setVisibility(View.GONE);
            binding.llPreset.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.GONE);
            binding.llZoomRootView.setVisibility(View.GONE);

            binding.cbMobileTracking.setVisibility(View.VISIBLE);
            binding.clMobileTracking.setVisibility(View.VISIBLE);
            showExpansionLayout(true, true);
        }
    }

    private void changeMobileTrackingView(boolean open) {
        if (open) {
            binding.ivMobileTracking.setVisibility(View.VISIBLE);
            binding.tvPleaseSetWatchPosition.setVisibility(View.VISIBLE);
            binding.tvOpenMobileTrackingSetWatchPosition.setVisibility(View.GONE);
            if (null != mDeviceInfo) {
                int channel = 0;
                if (null != mLoginHandle) {
                    if (mLoginHandle.getVideoSplicing() == 5) {
                        channel = mSelectedPTZChannel;
                    }
                }
                // A stored image for this device and channel replaces the placeholder and switches
                // the prompt to "reset".
                Bitmap motionTrackImage = DeviceManager.getInstance().getMotionTrackImage(mDeviceInfo.getnDevID(), channel);
                if (null != motionTrackImage) {
                    binding.ivMobileTracking.setImageBitmap(motionTrackImage);
                    binding.tvPleaseSetWatchPosition.setText(R.string.str_reset_watch_position);
                } else {
                    binding.ivMobileTracking.setImageResource(R.drawable.preview_track_btn_setposition_multi);
                    binding.tvPleaseSetWatchPosition.setText(R.string.str_please_set_watch_position);
                }
            } else {
                binding.ivMobileTracking.setImageResource(R.drawable.preview_track_btn_setposition_multi);
                binding.tvPleaseSetWatchPosition.setText(R.string.str_please_set_watch_position);
            }
        } else {
            binding.ivMobileTracking.setVisibility(View.GONE);
            binding.tvPleaseSetWatchPosition.setVisibility(View.GONE);
            binding.tvOpenMobileTrackingSetWatchPosition.setVisibility(View.VISIBLE);
        }
    }

    private void clickDistanceFunction(boolean distance) {
        LogUtil.d("MultiPlayActivity", "clickDistanceFunction: ");
        if (null == mMultiPlayer) {
            return;
        }
        if (!(mMultiPlayer.isPlaying(mSelectedWindowIndex))) {
            return;
        }
        // true sends the first zoom flag and false sends the second. Both are ignored unless the
        // selected window is playing.
        if (distance) {
            mMultiPlayer.sendZoomAction(mSelectedWindowIndex, true, false, 1);
        } else {
            mMultiPlayer.sendZoomAction(mSelectedWindowIndex, false, true, 1);
        }

    }

    private void clickFocusSwitch() {
        LogUtil.d("MultiPlayActivity", "clickFocusSwitch: ");
        if (null == mMultiPlayer) {
            return;
        }
        if (!(mMultiPlayer.isPlaying(mSelectedWindowIndex))) {
            return;
        }
        // Flips the flag and sends it with its inverse, so successive taps alternate between the
        // two directions.
        mZoomEnlarge = !mZoomEnlarge;
        mMultiPlayer.sendZoomAction(mSelectedWindowIndex, mZoomEnlarge, !mZoomEnlarge, 1);
    }

    /**
     * 删除预置点
     *
     * @param fullScreen 是否是全屏
     */
    private void clickDeletePreset(boolean fullScreen) {

        if (null == mPresetAdapterInfoList) {
            return;
        }
        // One confirmation is shown if any entry is selected. break keeps it to a single dialog,
        // and nothing happens when none is selected.
        for (PresetAdapterInfo entity : mPresetAdapterInfoList) {
            if (entity.isSelect()) {
                showConfirmAndCancelDialog(false, true, true, "", getString(R.string.str_sure_delete_ptzx),
                        false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                deletePreset(fullScreen);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Dismissing in landscape puts the screen back into full screen.
                                if (!mIsPortrait) {
                                    setFullScreen(true);
                                }
                            }
                        });
                break;
            }
        }
    }

    /**
     * 删除预置点
     *
     * @param fullScreen 是否是全屏
     */
    private void deletePreset(boolean fullScreen) {
        LogUtil.d("MultiPlayActivity", "deletePreset: ");
        if (null == mPresetAdapterInfoList) {
            return;
        }
        if (null == mDeviceInfo) {
            return;
        }
        boolean isOpenPtzxSuc = false;//是否成功删除预置点
        int channel = 0;//要删除的预置点所在通道
        List<Integer> ptzxIdList = new ArrayList<>();
        for (int i = 0; i < mPresetAdapterInfoList.size(); i++) {
            if (mPresetAdapterInfoList.get(i).isSelect()) {
                PTZXPoint ptzxPoint = mPresetAdapterInfoList.get(i).getPtzxPoint();
                if (null != ptzxPoint) {
                    // channel keeps the last selected entry's channel. An entry with no point
                    // reuses the previous value, or 0 if none came before.
                    channel = ptzxPoint.getnChannel();
                }
                // The adapter position i is passed as the preset index and collected as its ID.
                // Entries must stay in position order for these to line up.
                isOpenPtzxSuc = DeviceManager.getInstance().deleteYzwInfo(mDeviceInfo.getnDevID(), channel, i);
                LogUtil.d("MultiPlayActivity", "deletePreset: " + isOpenPtzxSuc);
                // Only entries the manager deleted are cleared and sent to the device. Failed ones
                // stay selected.
                if (isOpenPtzxSuc) {
                    ptzxIdList.add(i);
                    mPresetAdapterInfoList.get(i).setSelect(false);
                    mPresetAdapterInfoList.get(i).setPtzxPoint(null);
                }
            }
        }
        // Newer platforms also remove the points on the device, on a worker thread, behind a
        // loading dialog.
        if (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // The anonymous classes need an effectively final copy of the loop-carried channel.
            final int finalChannel = channel;
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the dialog runs the finish step at once, without waiting for the
                    // worker thread.
                    doSomeOnDeletePresetFinish(fullScreen, finalChannel);
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PTZXController.delPTZXPoint(mDeviceInfo, mLoginHandle, -1, ptzxIdList);
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Views are only touched in the posted runnable, and it is skipped
                            // once the activity is finishing.
                            if (isFinishing()) {
                                return;
                            }
                            dismissLoadingDialog();
                            doSomeOnDeletePresetFinish(fullScreen, finalChannel);
                        }
                    });
                }
            }).start();
        } else {
            doSomeOnDeletePresetFinish(fullScreen, channel);
        }

    }

    private void doSomeOnDeletePresetFinish(boolean fullScreen, int channel) {
        // The edit button is disabled once no preset is left on that channel. Edit mode is left
        // either way.
        if (!DeviceManager.getInstance().isPTZXExist(mDeviceInfo.getnDevID(), channel)) {
            binding.ibtEditPreset.setEnabled(false);
        }
        clickCancelEditPreset(fullScreen);
    }

    /**
     * 取消编辑预置点
     *
     * @param fullScreen 是否是全屏
     */
    private void clickCancelEditPreset(boolean fullScreen) {
        // In full screen only the adapter leaves edit mode. The portrait header buttons are
        // restored only outside it.
        if (!fullScreen) {
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.ibtEditPreset.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
        }
        if (null != mPresetAdapter) {
            mPresetAdapter.setEditMode(false);
        }
    }

    private void clickEditPreset(boolean fullScreen) {
        if (!fullScreen) {
            binding.ibtExpansionControlUnfold.setVisibility(View.GONE);
            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.VISIBLE);
            binding.tvPresetCancel.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.INVISIBLE);
        }
        // Unlike cancel, this reaches the adapter without a null check.
        mPresetAdapter.setEditMode(true);
    }

    private void clickDistance() {
        LogUtil.d("MultiPlayActivity", "clickDistance: ");
        if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            mCurrentExpansionControlMode = 7;
            binding.tvExpansionControlTitle.setText(R.string.str_distance);
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.GONE);
            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.cbMobileTracking.setVisibility(View.GONE);
            binding.clLightImageCommon.setVisibility(View.GONE);
            binding.llPreset.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.GONE);
            binding.clMobileTracking.setVisibility(View.GONE);
            showExpansionLayout(true, true);
        }
    }

    private void clickZoom() {
        LogUtil.d("MultiPlayActivity", "clickZoom: ");
        if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            mCurrentExpansionControlMode = 7;
            binding.tvExpansionControlTitle.setText(R.string.cam_control);
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.GONE);
            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.cbMobileTracking.setVisibility(View.GONE);
            binding.clLightImageCommon.setVisibility(View.GONE);
            binding.llPreset.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.GONE);
            binding.clMobileTracking.setVisibility(View.GONE);
            // Zoom shows the whole zoom area, but the multiple-zoom row only when the handle
            // supports it.
            binding.llZoomRootView.setVisibility(View.VISIBLE);
            if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                binding.llZoom.setVisibility(View.VISIBLE);
            } else {
                binding.llZoom.setVisibility(View.GONE);
            }
            binding.llZoomMultiple.setVisibility(View.VISIBLE);
            showExpansionLayout(true, true);
        }
    }

    private void clickDistanceFull() {
        LogUtil.d("MultiPlayActivity", "clickDistanceFull: ");
        mCurrentExpansionControlMode = 7;
        binding.llMoreMenuFull.setVisibility(View.GONE);
    }

    private void clickYtSmall() {
        if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            mCurrentExpansionControlMode = 3;
            binding.tvExpansionControlTitle.setText(R.string.str_yt);
            binding.ibtExpansionControlUnfold.setVisibility(View.GONE);
            binding.tvExpansionControlTitle.setVisibility(View.GONE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.VISIBLE);
            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.cbMobileTracking.setVisibility(View.GONE);
            binding.clLightImageCommon.setVisibility(View.GONE);
            binding.llPreset.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.GONE);
            binding.clMobileTracking.setVisibility(View.GONE);
            binding.llZoomRootView.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.VISIBLE);
            showExpansionLayout(true, true);
        }
    }

    private void clickYtFull() {
        LogUtil.d("MultiPlayActivity", "clickYtFull: ");
        // The PTZ panel is not opened while intercom is on, or when showFuncImpose reports a
        // restriction.
        if (mIsIntercom) {
            return;
        }
        if (showFuncImpose()) {
            return;
        }
        // Full-screen chrome is hidden so the PTZ panel is the only overlay.
        binding.llTitleFull.setVisibility(View.GONE);
        binding.clVideoBottomMenuFull.setVisibility(View.GONE);
        prepareShowVideoZoomScale(5000, false, false);
        showTemalDataSwicthFull(false);
        binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
        changeMoreMenuFull();
        binding.llRightMenuFull.setVisibility(View.GONE);
        binding.clYtFull.setVisibility(View.VISIBLE);
    }

    private void clickYtCloseFull(boolean isFullScreen) {
        binding.clYtFull.setVisibility(View.GONE);
        // Chrome is restored only when still in full screen. Otherwise only the PTZ panel is
        // hidden.
        if (isFullScreen) {
            binding.llTitleFull.setVisibility(View.VISIBLE);
            binding.clVideoBottomMenuFull.setVisibility(View.VISIBLE);
            prepareShowVideoZoomScale(5000, true, false);
            showTemalDataSwicthFull(true);
            changeMoreMenuFull();
            binding.llRightMenuFull.setVisibility(View.VISIBLE);
            // The double-ball PTZ marker returns only in double mode with video splicing 5.
            if (isDoubleMode() && null != mLoginHandle && mLoginHandle.getVideoSplicing() == 5) {
                binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
            }
            // cancel before start so the auto-hide countdown restarts from the beginning instead
            // of continuing.
            if (null != mHideViewCountDownTimer) {
                mHideViewCountDownTimer.cancel();
                mHideViewCountDownTimer.start();
            }
        }
    }

    private void changeMoreMenuFull() {
        LogUtil.d("MultiPlayActivity", "changeMoreMenuFull() called");
        if (null == binding.ibtMoreFull) {
            return;
        }
        // The full-screen "more" menu is refreshed only while its button is enabled. The speaking
        // tips are repositioned in every case.
        if (binding.ibtMoreFull.isEnabled()) {
            supportMoreFull();
        }
        changeSpeakingTipsFullLocation();
    }

    private void clickThemalDataSwitch() {
        LogUtil.i("MultiPlayActivity", "run: clickThemalDataSwitch");
        // Thermal view works only in single-screen mode. While intercom is active the click is
        // ignored without a toast.
        if (mIsMultiMode) {
            showToast(getResources().getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        if (mIsIntercom) {
            return;
        }

        // In landscape, the scale state is set before the switch. If thermal data is currently
        // shown, mIsScaleON is kept and true is passed. Otherwise scale is forced on and false is
        // passed.
        if (!mIsPortrait) {
            if (mIsShowThemalData) {
                setScaleON(mIsScaleON, true);
            } else {
                setScaleON(true, false);
            }
        }

        if (mMultiPlayer != null) {
            if (mMultiPlayer.getGLFisheyeView() != null) {
                // The fisheye GL surface is cleared before the thermal render is switched for the
                // selected window.
                mMultiPlayer.getGLFisheyeView().clearSurface();
            }
            mMultiPlayer.setThermalRenderSwitch(mSelectedWindowIndex);
        }
    }

    private void changeSpeakingTipsFullLocation(){
        if (binding.tvSpeakingFull != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.tvSpeakingFull.getLayoutParams();
            if (layoutParams != null) {
                // The speaking tip sits lower (0.7) in double mode with display mode 2. Otherwise
                // it uses 0.625.
                layoutParams.verticalBias = isDoubleMode() && mDoubleChannelDisplayMode == 2 ? 0.7f : 0.625f;
                binding.tvSpeakingFull.setLayoutParams(layoutParams);
            }
        }
    }

    private void supportMoreFull() {
        LogUtil.i("MultiPlayActivity", "supportMoreFull");
        // The button is disabled only when a login handle exists and the device supports none of
        // reverse, panoramic or private mode. A null handle leaves it enabled.
        if (mLoginHandle != null && !GlobalDefines.isSupportReverse(mLoginHandle) && !GlobalDefines.isPanoramicDevice(mLoginHandle)&& !GlobalDefines.isSupportPrivateMode(mLoginHandle)){
            binding.ibtMoreFull.setEnabled(false);
        }else {
            binding.ibtMoreFull.setEnabled(true);
        }
    }

    private void clickInvert() {//画面倒转
        LogUtil.d("MultiPlayActivity", "clickInvert: ");
        // The selected window must be playing before reverse support is checked. Each failure
        // shows its own toast.
        if (mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex)){
            if (GlobalDefines.isSupportReverse(mLoginHandle)){
                mMultiPlayer.setCamImageOrientation(mSelectedWindowIndex, 1000);
            }else {
                showToast(getString(R.string.str_upside_down_not_support), Toast.LENGTH_SHORT);
            }

        }else {
            showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
        }


    }

    private void clickFaceControl() {
        LogUtil.i("MultiPlayActivity", "run: clickThemalDataSwitch");
        if (mIsMultiMode) {
            showToast(getResources().getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        // Only the local overlay flag flips. The icon is picked from the current orientation on
        // every toggle.
        isShowFace = !isShowFace;
        if (mIsPortrait) {
            binding.ivThermalFace.setImageResource(R.drawable.preview_img_identify);
        } else {
            binding.ivThermalFace.setImageResource(R.drawable.preview_fullscreen_img_identify);
        }
        binding.ivThermalFace.setVisibility(isShowFace ? View.VISIBLE : View.GONE);

    }

    private void clickInstallMode() {
        LogUtil.d("MultiPlayActivity", "clickInstallMode: ");
        if (mIsMultiMode) {
            showToast(getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        // Fix type toggles: 0 becomes 1, and any other value becomes 0. The player window and
        // mLoginHandle are always given the same value.
        if (mMultiPlayer.getFixType(mSelectedWindowIndex) == 0) {
            mMultiPlayer.setFixType(mSelectedWindowIndex, 1);
            mLoginHandle.setFixType(1);
        } else {
            mMultiPlayer.setFixType(mSelectedWindowIndex, 0);
            mLoginHandle.setFixType(0);
        }

        // Changing the fix type always resets the display mode to 0. Mode 0 (rbtDisplayMode01) is
        // the only option shown for both fix types, so the current mode stays selectable.
        mMultiPlayer.setMode(mSelectedWindowIndex, 0);
        mLoginHandle.setDisplayMode(0);
    }

    private void clickInstallModeFull() {
        LogUtil.d("MultiPlayActivity", "clickInstallModeFull: ");
        if (mIsMultiMode) {
            showToast(getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        // Same toggle as clickInstallMode. This version also syncs the button's selected state and
        // resets the display-mode icon to mode 1, matching the reset to mode 0 below.
        if (mMultiPlayer.getFixType(mSelectedWindowIndex) == 0) {
            mMultiPlayer.setFixType(mSelectedWindowIndex, 1);
            binding.btnInstallModeFull.setSelected(true);
            mLoginHandle.setFixType(1);
        } else {
            mMultiPlayer.setFixType(mSelectedWindowIndex, 0);
            binding.btnInstallModeFull.setSelected(false);
            mLoginHandle.setFixType(0);
        }

        mMultiPlayer.setMode(mSelectedWindowIndex, 0);
        binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode1_nor_28, 0, 0);
        mLoginHandle.setDisplayMode(0);
    }

    private void clickDisplayMode() {
        LogUtil.d("MultiPlayActivity", "clickDisplayMode: ");
        if (mIsMultiMode) {
            showToast(getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        // Acts as a toggle: if the expansion panel is open, this only closes it.
        if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            // 显示模式菜单
            mCurrentExpansionControlMode = 5;
            binding.tvExpansionControlTitle.setText(R.string.str_more_menu_display_mode);
            if (mMultiPlayer != null) {
                // Fix type 0 offers options 01 to 05. Any other fix type offers only 01 and 06.
                if (mMultiPlayer.getFixType(mSelectedWindowIndex) == 0) {
                    binding.rbtDisplayMode01.setVisibility(View.VISIBLE);
                    binding.rbtDisplayMode02.setVisibility(View.VISIBLE);
                    binding.rbtDisplayMode03.setVisibility(View.VISIBLE);
                    binding.rbtDisplayMode04.setVisibility(View.VISIBLE);
                    binding.rbtDisplayMode05.setVisibility(View.VISIBLE);
                    binding.rbtDisplayMode06.setVisibility(View.GONE);
                } else {
                    binding.rbtDisplayMode01.setVisibility(View.VISIBLE);
                    binding.rbtDisplayMode02.setVisibility(View.GONE);
                    binding.rbtDisplayMode03.setVisibility(View.GONE);
                    binding.rbtDisplayMode04.setVisibility(View.GONE);
                    binding.rbtDisplayMode05.setVisibility(View.GONE);
                    binding.rbtDisplayMode06.setVisibility(View.VISIBLE);

                }

                // Mode values map to buttons as 0→01, 3→02, 7→03, 11→04, 6→05 and 4→06. Any other
                // value leaves the previous check unchanged.
                switch (mMultiPlayer.getMode(mSelectedWindowIndex)) {
                    case 0:
                        binding.rbtDisplayMode01.setChecked(true);
                        break;
                    case 3:
                        binding.rbtDisplayMode02.setChecked(true);
                        break;
                    case 7:
                        binding.rbtDisplayMode03.setChecked(true);
                        break;
                    case 11:
                        binding.rbtDisplayMode04.setChecked(true);
                        break;
                    case 6:
                        binding.rbtDisplayMode05.setChecked(true);
                        break;
                    case 4:
                        binding.rbtDisplayMode06.setChecked(true);
                        break;
                }
            }
            // Every other section of the shared panel is hidden, so only rgDisplayMode shows.
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.GONE);
            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.cbMobileTracking.setVisibility(View.GONE);
            binding.clLightImageCommon.setVisibility(View.GONE);
            binding.llPreset.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.GONE);
            binding.clMobileTracking.setVisibility(View.GONE);
            binding.llZoomRootView.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.VISIBLE);
            showExpansionLayout(true, true);
        }
    }

    private void clickDisplayModeFull() {
        LogUtil.d("MultiPlayActivity", "clickDisplayModeFull: ");
        if (mIsMultiMode) {
            showToast(getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        if (mMultiPlayer != null) {
            if (mMultiPlayer.getFixType(mSelectedWindowIndex) == 0) {
                binding.rbtDisplayMode01Full.setVisibility(View.VISIBLE);
                binding.rbtDisplayMode02Full.setVisibility(View.VISIBLE);
                binding.rbtDisplayMode03Full.setVisibility(View.VISIBLE);
                binding.rbtDisplayMode04Full.setVisibility(View.VISIBLE);
                binding.rbtDisplayMode05Full.setVisibility(View.VISIBLE);
                binding.rbtDisplayMode06Full.setVisibility(View.GONE);

            } else {
                binding.rbtDisplayMode01Full.setVisibility(View.VISIBLE);
                binding.rbtDisplayMode02Full.setVisibility(View.GONE);
                binding.rbtDisplayMode03Full.setVisibility(View.GONE);
                binding.rbtDisplayMode04Full.setVisibility(View.GONE);
                binding.rbtDisplayMode05Full.setVisibility(View.GONE);
                binding.rbtDisplayMode06Full.setVisibility(View.VISIBLE);
            }

            switch (mMultiPlayer.getMode(mSelectedWindowIndex)) {
                case 0:
                    binding.rbtDisplayMode01Full.setChecked(true);
                    break;
                case 3:
                    binding.rbtDisplayMode02Full.setChecked(true);
                    break;
                case 7:
                    binding.rbtDisplayMode03Full.setChecked(true);
                    break;
                case 11:
                    binding.rbtDisplayMode04Full.setChecked(true);
                    break;
                case 6:
                    binding.rbtDisplayMode05Full.setChecked(true);
                    break;
                case 4:
                    binding.rbtDisplayMode06Full.setChecked(true);
                    break;
            }
        }
        // Unlike the portrait version, this always opens the menu and never toggles it closed.
        showExpansionLayoutFull(false, false, true);
        binding.rgDisplayModeFull.setVisibility(View.VISIBLE);
        binding.llLightControlFull.setVisibility(View.GONE);
        binding.llZoomControlFull.setVisibility(View.GONE);
        changeTvZoomView(80);
        binding.llBottomMoreMenuFull.setVisibility(View.VISIBLE);
    }

    private void clickPreset(boolean isRemoveZoomView) {
        LogUtil.d("MultiPlayActivity", "clickPreset: ");
        // Passing isRemoveZoomView as true forces the preset panel to be rebuilt and shown even
        // when it is already visible. It also skips the showFuncImpose() check.
        if (!isRemoveZoomView && binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            if (!isRemoveZoomView && showFuncImpose()){
                return;
            }
            mCurrentExpansionControlMode = 4;
            binding.tvExpansionControlTitle.setText(R.string.str_yzw);
            // 使用次数为0的预置位标记为已删除
            if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                    && mLoginHandle.getPtzPresetInfoList() != null) {
                for (int i = 0; i < mLoginHandle.getPtzPresetInfoList().size(); i++) {
                    if (mLoginHandle.getPtzPresetInfoList().get(i).getPtzPresetUsedNum() == 0) {
                        mLoginHandle.getPtzPresetInfoList().get(i).setPtzPresetUsedNum(-2);
                        // 从数据库删除这个速度
                        DatabaseManager.ClearPTZXInfo(mLoginHandle.getnDeviceID()
                                ,mLoginHandle.getPtzPresetInfoList().get(i).getVs());
                    }
                }
            }
            // The edit button is enabled only when getPresetInfo(false) returns true.
            if (getPresetInfo(false)) {
                binding.ibtEditPreset.setEnabled(true);
            } else {
                binding.ibtEditPreset.setEnabled(false);
            }
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtEditPreset.setVisibility(View.VISIBLE);
            // Editing is switched off on every open, so the panel starts in normal mode with
            // delete and cancel hidden.
            if (mPresetAdapter != null)
                mPresetAdapter.setEditMode(false);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.cbMobileTracking.setVisibility(View.GONE);
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.GONE);
            binding.clLightImageCommon.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.GONE);
            binding.clMobileTracking.setVisibility(View.GONE);
            binding.llZoomRootView.setVisibility(View.GONE);
            binding.llPreset.setVisibility(View.VISIBLE);
            showExpansionLayout(true, true);
        }
    }

    private void clickMore() {
        // The more menu is not opened while intercom is active.
        if (mIsIntercom) {
            return;
        }
        if (mMultiPlayer == null || mLoginHandle == null) {
            return;
        }

        // The selected window's fix type and display mode are copied into the handle before
        // setInfo, so the dialog reads the current window state.
        mLoginHandle.setFixType(mMultiPlayer.getFixType(mSelectedWindowIndex));
        mLoginHandle.setDisplayMode(mMultiPlayer.getMode(mSelectedWindowIndex));
        mMoreFunctionDialog = new MoreFunctionDialog(this);
        mMoreFunctionDialog.setInfo(mLoginHandle).setLinkageStatus(mIsOpenLinkageMode);
        mMoreFunctionDialog.setListener(new MoreFunctionDialog.OnViewClickListener() {
            @Override
            public void onViewClick(int functionId, LoginHandle loginHandle) {
                LogUtil.d("MultiPlayActivity", "onViewClick: " + functionId);
                switch (functionId) {
                    case 1:
                        clickInvert();
                        break;
                    case 2:
                        clickLightOrImage(1);
                        break;
                    case 3:
                        clickPreset(false);
                        break;
                    case 4:
                        clickDistance();
                        break;
                    case 5:
                        clickMobileTracking();
                        break;
                    case 6:
                        clickLightOrImage(2);
                        break;
                    case 7:
                        clickInstallMode();
                        break;
                    case 8:
                        clickDisplayMode();
                        break;
                    case 9:
                        clickPTZCalibrate();
                        break;
                    case 10:
                        clickFaceControl();
                        break;
                    case 11:
                        Intent intentHome = new Intent(MultiPlayActivity.this, HomePageActivity.class);
                        // The global jump flags are set before HomePageActivity starts, so the
                        // home page can read them. A null handle stores device ID 0.
                        GlobalDefines.isChangeFragment = true;
                        GlobalDefines.sIsJumpSmartMiniature = true;
                        GlobalDefines.sJumpSmartMiniatureDid = mLoginHandle != null ? mLoginHandle.getnDeviceID() : 0;
                        intentHome.putExtra("show_index", 1);
                        startActivity(intentHome);
                        finish();
                        // The device search activity is closed as well, so back navigation does
                        // not return to it.
                        ActivityManager.getActivityManager().finishActivity(DeviceListSearchActivity.class.getName());
                        break;
                    case 12:
                        openPrivateMode();
                        break;
                    case 13:
                        // This return leaves onViewClick only; the dialog has already been shown.
                        if (mLoginHandle == null) {
                            return;
                        }
                        // The flag is toggled and saved even when the layout below is not touched.
                        // The touch view is adjusted only when mCameraMode is 1 and
                        // mDoubleChannelModeType is 0.
                        mIsOpenLinkageMode = !mIsOpenLinkageMode;
                        if (mCameraMode == 1 && mDoubleChannelModeType == 0) {
                            if (mIsOpenLinkageMode) {
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.linkageTouchView.getLayoutParams();
                                // With splicing 3, the touch view spans from the guideline to the
                                // bottom of the display. Otherwise it spans from the top of the
                                // display to the guideline.
                                if (mLoginHandle.getVideoSplicing() == 3) {
                                    layoutParams.topToTop = R.id.gl_video_horizontal_multi;
                                    layoutParams.bottomToBottom = R.id.fl_display_multi;
                                } else {
                                    layoutParams.topToTop = R.id.fl_display_multi;
                                    layoutParams.bottomToBottom = R.id.gl_video_horizontal_multi;
                                }
                                binding.linkageTouchView.setLayoutParams(layoutParams);
                                binding.linkageTouchView.setVisibility(View.VISIBLE);
                                // The fisheye zoom is reset only when the touch view is shown.
                                if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                                    mMultiPlayer.getGLFisheyeView().resetZoomView();
                                }
                            } else {
                                binding.linkageTouchView.setVisibility(View.GONE);
                            }
                        }
                        SPUtil.getAppSharePreferences(MultiPlayActivity.this).edit().putBoolean("KEY_IS_OPEN_LINKAGE_MODE", mIsOpenLinkageMode).apply();
                        break;
                }
            }
        });

        mMoreFunctionDialog.show();
    }

    private void clickPTZCalibrate() {
        LogUtil.d("MultiPlayActivity", "clickPTZCalibrate: ");
        if (showFuncImpose()) {
            return;
        }
        if (mMultiPlayer != null) {
            // The selected PTZ channel is sent with 0 as the last argument. The toast appears only
            // when the call returns true.
            boolean result = mMultiPlayer.callPTZCalibrate(mSelectedWindowIndex, mSelectedPTZChannel, 0);
            LogUtil.d("MultiPlayActivity", "clickPTZCalibrate: result = " + result);
            if (result) {
                showToast(getString(R.string.ptz_calibrating), Toast.LENGTH_SHORT);
            }
        }
    }

    private void startPTZCalibrateThread() {
        // Each start gets a fresh ID, so a thread started earlier is left holding an older value.
        mPTZCalibrateThreadID++;
        PTZCalibrateThread thread = new PTZCalibrateThread(mPTZCalibrateThreadID, this, mSelectedPTZChannel, 0, mLoginHandle);
        thread.start();
    }

    private void stopPTZCalibrateThread() {
        // Stopping only changes the counter and interrupts nothing here. A running thread keeps
        // the ID it was constructed with, so any halt depends on that thread seeing the new value.
        mPTZCalibrateThreadID++;
    }

    // more menu
    private void clickMoreFull() {
        if (mIsIntercom) {
            return;
        }
        // Hide the title
        binding.llTitleFull.setVisibility(View.GONE);
        // hide bottom menu
        binding.clVideoBottomMenuFull.setVisibility(View.GONE);
        prepareShowVideoZoomScale(5000L, false, false);
        showTemalDataSwicthFull(false);
        binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
        binding.llRightMenuFull.setVisibility(View.GONE);

        // display mode and install mode buttons
        if (GlobalDefines.isPanoramicDevice(mLoginHandle)) {
            // Modes 6 and 4 share the same icon. Any mode not listed keeps whatever icon was set
            // before.
            switch (mMultiPlayer.getMode(mSelectedWindowIndex)) {
                case 0:
                    binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode1_nor_28, 0, 0);
                    break;
                case 3:
                    binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode2_nor_28, 0, 0);
                    break;
                case 6:
                    binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode6_nor_28, 0, 0);
                    break;
                case 4:
                    binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode6_nor_28, 0, 0);
                    break;
                case 11:
                    binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode4_nor_28, 0, 0);
                    break;
                case 7:
                    binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode3_nor_28, 0, 0);
                    break;
            }
            // Fix type 0 leaves the install mode button unselected; every other value selects it.
            if (mMultiPlayer.getFixType(mSelectedWindowIndex) == 0) {
                binding.btnInstallModeFull.setSelected(false);
            } else {
                binding.btnInstallModeFull.setSelected(true);
            }
        }
        showExpansionLayoutFull(true, false, true);
    }

    // lamp control
    private void clickLightControl(boolean isFullControl, int type) {
        LogUtil.d("MultiPlayActivity", "clickLightControl: " + isFullControl + " " + type);
        if (mMultiPlayer == null) {
            return;
        }

        boolean result = mMultiPlayer.setLightParam(mSelectedWindowIndex, type, 0, true);
        if (result) {
            // The handle's light status is updated only after the device call succeeds.
            mLoginHandle.setLightStatus(type);
            // 1001, 1002 and 1003 map to the open, close and auto icons. Any other type leaves the
            // icon unchanged but still updates the status view.
            if (type == 1001) {
                binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_open_full);
            } else if (type == 1002) {
                binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_close_full);
            } else if (type == 1003) {
                binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_auto_full);
            }
            // The flag chooses whether the full-screen or the normal status view is updated.
            if (isFullControl) {
                changeControlStatusViewFull(type);
            } else {
                changeControlStatusView(type);
            }
        }
    }

    // starlight control
    private void clickNightVisionControl(int type1, int type2) {
        LogUtil.d("MultiPlayActivity", "clickNightVisionControl: nightVisionAction = ", type1, ", starlightAction = ", type2);
        if (mMultiPlayer == null) {
            return;
        }
        boolean result = mMultiPlayer.setStarLightParam(mSelectedWindowIndex, type1, type2, true);
        if (result) {
            // the tens digit holds the starlight state, the units digit the night vision state
            int nStarLightStatus = mLoginHandle.getnStarLightStatus();
            if (type2 == 0) {
                // Only the units digit changes and the tens digit is kept; type1 is reduced modulo
                // 1000. For example, status 12 with type1 1003 gives (12 / 10) * 10 + 1003 % 1000
                // = 13.
                nStarLightStatus = (nStarLightStatus / 10) * 10 + type1 % 1000;
            } else {
                // A nonzero type2 replaces the tens digit with type2 % 1000 and keeps the units
                // digit. For example, status 13 with type2 1002 gives 2 * 10 + 13 % 10 = 23.
                nStarLightStatus = type2 % 1000 * 10 + nStarLightStatus % 10;
            }
            mLoginHandle.setnStarLightStatus(nStarLightStatus);
            changeNightVisionControlStatusView(nStarLightStatus);
        }
    }

    // light, image
    private void showExpansionLayout(boolean isShow, boolean hasAnimation) {
        LogUtil.d("MultiPlayActivity", "showExpansionLayout: " + isShow + " " + hasAnimation);
        if (isShow) {
            // Checking visibility first stops a repeated show from running the slide-in animation
            // again.
            if (binding.clExpansionControl.getVisibility() == View.GONE) {
                binding.clExpansionControl.setVisibility(View.VISIBLE);
                if (hasAnimation) {
                    binding.clExpansionControl.startAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.translate_bottom_in));
                }
            }
        } else {
            if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
                if (hasAnimation) {
                    // The slide-out animation is started before the view is set to GONE.
                    binding.clExpansionControl.startAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.translate_bottom_out));
                }
                binding.clExpansionControl.setVisibility(View.GONE);
            }
        }
    }

    // light, image
    private void showExpansionLayoutFull(boolean isShow, boolean showOther, boolean hasAnimation) {
        LogUtil.d("MultiPlayActivity", "showExpansionLayoutFull: " + isShow + " " + showOther + " " + hasAnimation);
        if (isShow) {
            // more menu
            if (binding.llMoreMenuFull.getVisibility() != View.VISIBLE) {
                binding.llMoreMenuFull.setVisibility(View.VISIBLE);
                if (hasAnimation) {
                    binding.llMoreMenuFull.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
                }
            }
        } else {
            // more menu
            if (binding.llMoreMenuFull.getVisibility() == View.VISIBLE) {
                if (hasAnimation) {
                    binding.llMoreMenuFull.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
                }
                binding.llMoreMenuFull.setVisibility(View.GONE);
            }
            // showOther applies only when hiding. It brings back the title, bottom menu, zoom
            // scale, thermal switch and right menu that clickMoreFull hid.
            if (showOther) {
                binding.llTitleFull.setVisibility(View.VISIBLE);
                binding.clVideoBottomMenuFull.setVisibility(View.VISIBLE);
                prepareShowVideoZoomScale(5000L, true, false);
                showTemalDataSwicthFull(true);
                changeMoreMenuFull();
                binding.llRightMenuFull.setVisibility(View.VISIBLE);
                // The double-ball PTZ flag reappears only in double mode with video splicing 5.
                if (isDoubleMode() && mLoginHandle != null) {
                    if (mLoginHandle.getVideoSplicing() == 5) {
                        binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                    }
                }
                // restart the auto-hide countdown
                if (mHideViewCountDownTimer != null) {
                    mHideViewCountDownTimer.cancel();
                    mHideViewCountDownTimer.start();
                }
            }
        }
    }

    private void clickLightOrImage(int index) {
        LogUtil.d("MultiPlayActivity", "clickLightOrImage: " + index);
        binding.tvLightSettingTips.setVisibility(View.GONE);
        // This acts as a toggle: if the panel is already open, any call closes it, whatever the
        // index.
        if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            // Only the light panel is gated by showFuncImpose; the image panel opens without that
            // check.
            if (index == 1 && showFuncImpose()) {
                return;
            }
            // A nonzero tens digit selects the starlight button styles. This applies only to the
            // image panel, because the light panel always uses the light styles.
            if (index != 1 && (mLoginHandle.getnStarLightStatus() / 10) != 0) {
                // starlight is on: use the starlight button styles
                binding.btnControlOpen.setBackgroundResource(R.drawable.selector_preview_btn_bg_starlight_ctrl);
                binding.btnControlClose.setBackgroundResource(R.drawable.selector_preview_btn_bg_starlight_ctrl_close);
                binding.btnControlAuto.setBackgroundResource(R.drawable.selector_preview_btn_bg_starlight_ctrl);
                binding.btnControlClose.setTextColor(AppCompatResources.getColorStateList(this, R.color.selector_preview_btn_starlight_close_text));
            } else {
                binding.btnControlOpen.setBackgroundResource(R.drawable.selector_preview_btn_bg_light_ctrl);
                binding.btnControlClose.setBackgroundResource(R.drawable.selector_preview_btn_bg_light_ctrl);
                binding.btnControlAuto.setBackgroundResource(R.drawable.selector_preview_btn_bg_light_ctrl);
                binding.btnControlClose.setTextColor(AppCompatResources.getColorStateList(this, R.color.selector_preview_btn_light_ctrl_text));
            }

            // light setting
            if (index == 1) {
                mCurrentExpansionControlMode = 1;
                binding.clStarlightLayout.clStarlightControl.setVisibility(View.GONE);
                binding.tvLightSettingTips.setText(R.string.light_setting_tips);
                binding.tvExpansionControlTitle.setText(R.string.str_light_control_mode);
                binding.btnControlOpen.setText(R.string.str_light_open);
                binding.btnControlClose.setText(R.string.str_light_close);
                binding.btnControlAuto.setText(R.string.str_auto);
                if (GlobalDefines.isSupportLightTimer(mLoginHandle)) {
                    binding.tvLightSettingTips.setVisibility(View.VISIBLE);
                }
                changeControlStatusView(mLoginHandle != null ? mLoginHandle.getLightStatus() : 0);
                // image setting
            } else if (index == 2) {
                mCurrentExpansionControlMode = 2;
                binding.tvExpansionControlTitle.setText(R.string.str_image_set);
                binding.btnControlOpen.setText(R.string.str_image_open);
                binding.btnControlClose.setText(R.string.str_image_close);
                binding.btnControlAuto.setText(R.string.str_auto);
                binding.tvLightSettingTips.setVisibility(View.VISIBLE);
                // These listeners are set again each time the image panel opens, replacing the
                // previous ones. The tips dialog is created once and then reused.
                binding.clStarlightLayout.ivStarlightTip.setOnClickListener(view -> {
                    if (starlightTipsDialog == null) {
                        starlightTipsDialog = new StarlightTipsDialog(this);
                    }
                    starlightTipsDialog.show();
                });

                binding.clStarlightLayout.cbStarlight.setOnClickListener(view -> {
                    // type1 is built from the current units digit plus 1000, so the night vision
                    // state is sent back unchanged and only the starlight state changes. For
                    // example, status 21 gives type1 1001.
                    int mStarlightStatus = mLoginHandle.getnStarLightStatus() % 10;
                    int cbStarLightValue = mStarlightStatus + 1000;
                    // A checked box sends 1001 and an unchecked one sends 1002; the tens digit
                    // then becomes 1 or 2.
                    int cb = ((CheckBox) view).isChecked() ? 1001 : 1002;
                    clickNightVisionControl(cbStarLightValue, cb);
                });

                changeNightVisionControlStatusView(mLoginHandle != null ? mLoginHandle.getnStarLightStatus() : 0);
            }

            // The expansion panel is shared with preset, PTZ, tracking, zoom and display mode
            // controls, so their views are hidden before the light/image views are shown.
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.GONE);

            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);

            binding.cbMobileTracking.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.GONE);

            binding.llPreset.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.GONE);
            binding.clMobileTracking.setVisibility(View.GONE);
            binding.llZoomRootView.setVisibility(View.GONE);

            binding.clLightImageCommon.setVisibility(View.VISIBLE);
            showExpansionLayout(true, true);
        }
    }

    // 根据夜视状态改变下方控制栏：十位为星光状态，个位为夜视模式
    private void changeNightVisionControlStatusView(int starlightStatus) {
        LogUtil.d(TAG, "changeControlStatusView:starlightStatus=" + starlightStatus);
        // Everything is cleared first, so a units digit other than 1, 2 or 3 leaves no mode button
        // selected.
        binding.btnControlOpen.setSelected(false);
        binding.btnControlClose.setSelected(false);
        binding.btnControlAuto.setSelected(false);
        binding.clStarlightLayout.cbStarlight.setChecked(false);
        // Tens digit is the starlight state and units digit the night vision mode, e.g. 13 shows
        // starlight checked with "auto" selected. Tens values other than 0, 1 and 2 leave the
        // starlight panel visibility unchanged.
        switch (starlightStatus / 10) {
            case 0:
                binding.clStarlightLayout.clStarlightControl.setVisibility(View.GONE);
                break;
            case 1:
                binding.clStarlightLayout.clStarlightControl.setVisibility(View.VISIBLE);
                binding.clStarlightLayout.cbStarlight.setChecked(true);
                binding.clStarlightLayout.ivStarlightTip.setSelected(true);
                binding.clStarlightLayout.tvStarlightTitle.setSelected(true);
                binding.clStarlightLayout.tvStarlightContent.setSelected(true);
                binding.clStarlightLayout.clStarlightControl.setBackgroundResource(R.drawable.preview_bg_starlight);
                break;
            case 2:
                binding.clStarlightLayout.clStarlightControl.setVisibility(View.VISIBLE);
                binding.clStarlightLayout.cbStarlight.setChecked(false);
                binding.clStarlightLayout.ivStarlightTip.setSelected(false);
                binding.clStarlightLayout.tvStarlightTitle.setSelected(false);
                binding.clStarlightLayout.tvStarlightContent.setSelected(false);
                binding.clStarlightLayout.clStarlightControl.setBackgroundResource(R.drawable.preview_bg_starlight_disable);
                break;
        }
        switch (starlightStatus % 10) {
            case 1:
                binding.btnControlOpen.setSelected(true);
                binding.tvLightSettingTips.setText(R.string.str_night_vision_open_tip);
                break;
            case 2:
                binding.btnControlClose.setSelected(true);
                binding.tvLightSettingTips.setText(R.string.str_night_vision_close_tip);
                // This runs after the tens-digit switch, so "close" hides the starlight panel even
                // when the tens digit showed it, e.g. 22 or 12.
                binding.clStarlightLayout.clStarlightControl.setVisibility(View.GONE);
                break;
            case 3:
                binding.btnControlAuto.setSelected(true);
                binding.tvLightSettingTips.setText(R.string.str_night_vision_auto_tip);
                break;
        }
    }

    // 根据多画面定义状态改变下方控制栏
    private void changeControlStatusView(int status) {
        LogUtil.d(TAG, "changeControlStatusView: " + status);
        binding.btnControlOpen.setSelected(false);
        binding.btnControlClose.setSelected(false);
        binding.btnControlAuto.setSelected(false);
        // Only 1001 and 1002 map to open and close; any other status, including 0, selects auto.
        switch (status) {
            case 1001:
                binding.btnControlOpen.setSelected(true);
                break;
            case 1002:
                binding.btnControlClose.setSelected(true);
                break;
            default:
                binding.btnControlAuto.setSelected(true);
                break;
        }
    }

    // 根据多画面定义状态改变全屏控制栏
    private void changeControlStatusViewFull(int status) {
        LogUtil.d(TAG, "changeControlStatusViewFull: " + status);
        binding.tvControlOpenFull.setSelected(false);
        binding.tvControlCloseFull.setSelected(false);
        binding.tvControlAutoFull.setSelected(false);
        switch (status) {
            case 1001:
                binding.tvControlOpenFull.setSelected(true);
                break;
            case 1002:
                binding.tvControlCloseFull.setSelected(true);
                break;
            default:
                binding.tvControlAutoFull.setSelected(true);
                break;
        }
    }

    private void startCallTimeoutTimer() {
        // Any earlier timer is cancelled first, so only one timeout can be pending at a time.
        stopCallTimeoutTimer();
        mRequestCallTimeoutTimer = new Timer();
        mRequestCallTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer thread, so the toast and the stopVideoCall view
                // updates are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getResources().getString(R.string.video_call_timeout), Toast.LENGTH_LONG);
                        stopVideoCall();
                    }
                });
            }
        }, 1000 * 10);
    }

    /**
     * Safe to call repeatedly; it does nothing when no timer is pending.
     */
    private void stopCallTimeoutTimer() {
        if (mRequestCallTimeoutTimer != null) {
            mRequestCallTimeoutTimer.cancel();
            mRequestCallTimeoutTimer = null;
        }
    }

    /**
     * Incoming call: call info is parsed before answering, so mCallId is set when requestVideoCall
     * runs.
     */
    public void startVideoCall(String callInfo) {
        mCallInfo = callInfo;
        parseCallInfo();
        LogUtil.i("video_call_tag", "call 02");
        startVideoCall(true);
    }

    /**
     * isAnswerCall false means an outgoing call, which also shows the calling tips.
     */
    private void startVideoCall(boolean isAnswerCall) {
        LogUtil.i("video_call_tag", "startVideoCall: mIsVideoCall " + mIsVideoCall + ", isAnswerCall = " + isAnswerCall);
        // A video call needs the selected window to be playing and excludes recording and
        // intercom.
        if (null == mMultiPlayer
                || !mMultiPlayer.isPlaying(mSelectedWindowIndex)
                || mIsRecording
                || mIsIntercom) {
            return;
        }

        // The popup is built once, and only for video-call devices; for other devices it stays
        // null and the method returns below.
        if (null == mCameraPreviewPopupWindow && isVideoCallDevice()) {
            CameraPreviewPopupWindow.OnHangUpListener hangUpListener = new CameraPreviewPopupWindow.OnHangUpListener() {
                @Override
                public void onHangUpClicked() {
                    LogUtil.d("video_call_tag", "onHangUpClicked");
                    stopVideoCall();
                }
            };
            mCameraPreviewPopupWindow = new CameraPreviewPopupWindow(
                    MultiPlayActivity.this,
                    0,
                    getDeviceScreenWidth(),
                    getDeviceScreenHeight(),
                    getDeviceScreenMaxFps(),
                    getDeviceScreenMaxBps(),
                    false,
                    hangUpListener);
            int statusBarHeight = CustomViewUtil.getStatusBarHeight(MultiPlayActivity.this);
            int screenWidth = CustomViewUtil.getScreenW(MultiPlayActivity.this);
            int screenHeight = CustomViewUtil.getScreenH(MultiPlayActivity.this);
            // The drag area excludes the status bar at the top.
            mCameraPreviewPopupWindow.setMoveScope(0, statusBarHeight, screenWidth, screenHeight - statusBarHeight);
            int popupWindowWidth = DimenUtil.dp2pxInt(MultiPlayActivity.this, 100);
            int popupWindowHeight = DimenUtil.dp2pxInt(MultiPlayActivity.this, 170);
            int popupWindowMarginEnd = DimenUtil.dp2pxInt(MultiPlayActivity.this, 10);
            int popupWindowMarginBottom = DimenUtil.dp2pxInt(MultiPlayActivity.this, 10);
            // Places the popup at the bottom-right corner, e.g. a 1080 px wide screen at density 3
            // gives x = 1080 - 300 - 30 = 750.
            mCameraPreviewPopupWindow.setLocation(screenWidth - popupWindowWidth - popupWindowMarginEnd, screenHeight - popupWindowHeight - popupWindowMarginBottom);
        }

        if (mCameraPreviewPopupWindow == null) {
            return;
        }
        if (!checkPermissionForVideoCall()) {
            return;
        }

        // Checked after the permission check and set before the camera starts, so a second tap
        // cannot start a second call and frames are accepted once they arrive.
        if (mIsVideoCall) {
            return;
        }

        mIsVideoCall = true;

        Camera2Manager.FrameCallBack frameCallBack = new Camera2Manager.FrameCallBack() {
            @Override
            public void onCamera(byte[] bytes, int off, int datalength, int width, int height, int nSampleRate, int nChannels, int nSampleBit, long packetTimeMs) {
                try {
                    // Frames can still arrive after stopVideoCall clears the flag; they are
                    // dropped here.
                    if(!mIsVideoCall){
                        return;
                    }
                    if(mMultiPlayer!=null){
                        mMultiPlayer.sendSpeakVideoData(mSelectedWindowIndex, bytes, off, datalength, width, height, nSampleRate, nChannels, nSampleBit, packetTimeMs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        HSMediaPlayer.ResponseCallback responseCallback = new HSMediaPlayer.ResponseCallback() {
            @Override
            public void onResult(int code) {
                LogUtil.i("video_call_tag", "start video call->onResult: code " + code + " " + Thread.currentThread().getName() );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result can arrive after the activity is finishing or the player is
                        // released; it is ignored then.
                        if (isFinishing() || mMultiPlayer == null) {
                            return;
                        }
                        switch (code) {
                            // 1000 is the only success code: the timeout is cancelled and speaking
                            // starts. Every other code ends the call, and unknown codes do so
                            // without a toast.
                            case 1000: {
                                stopCallTimeoutTimer();
                                mMultiPlayer.startSpeak(mSelectedWindowIndex);
                                if (mCameraPreviewPopupWindow != null) {
                                    mCameraPreviewPopupWindow.hideCallingTips();
                                }
                                stopCallBell();
                                break;
                            }
                            case 1106: {
                                showToast(getResources().getString(R.string.video_call_error), Toast.LENGTH_LONG);
                                stopVideoCall();
                                break;
                            }
                            case 1107: {
                                showToast(getResources().getString(R.string.video_call_busy), Toast.LENGTH_LONG);
                                stopVideoCall();
                                break;
                            }
                            case 1108: {
                                showToast(getResources().getString(R.string.video_call_connection_deficiency), Toast.LENGTH_LONG);
                                stopVideoCall();
                                break;
                            }
                            case 1118: {
                                showToast(getResources().getString(R.string.other_side_hangup_call), Toast.LENGTH_LONG);
                                stopVideoCall();
                                break;
                            }
                            default: {
                                stopVideoCall();
                                break;
                            }
                        }
                    }
                });
            }
        };
        // Stays disabled for the whole call; stopVideoCall re-enables it only when mIsViewEnable
        // is set.
        binding.tvVideoCall.setEnabled(false);
        mCameraPreviewPopupWindow.setFrameCallBack(frameCallBack);
        mCameraPreviewPopupWindow.startCamera();
        if (!isAnswerCall) {
            mCameraPreviewPopupWindow.showCallingTips();
        }
        if (!mCameraPreviewPopupWindow.isShowing()) {
            mCameraPreviewPopupWindow.show();
        }
        // The timer starts before the request, so a missing response also ends the call after ten
        // seconds.
        startCallTimeoutTimer();
        mMultiPlayer.requestVideoCall(mSelectedWindowIndex, mCallId, getDeviceDecodeType(), getDeviceScreenWidth(), getDeviceScreenHeight(), responseCallback);
    }

    private void stopVideoCall() {
        LogUtil.i("video_call_tag", "stopVideoCall: mIsVideoCall " + mIsVideoCall + ", mIsViewEnable = " + mIsViewEnable);
        // The popup and bell are torn down even when no call is active. The early return below
        // means hangup and stopSpeak are sent only once per call.
        if (null != mCameraPreviewPopupWindow && mCameraPreviewPopupWindow.isShowing()) {
            mCameraPreviewPopupWindow.dismiss();
            mCameraPreviewPopupWindow.stopCamera();
            mCameraPreviewPopupWindow.setFrameCallBack(null);
        }
        stopCallBell();
        if (!mIsVideoCall) {
            return;
        }
        stopCallTimeoutTimer();
        mIsVideoCall = false;
        if (mMultiPlayer != null) {
            mMultiPlayer.hangupVideoCall(mSelectedWindowIndex);
            mMultiPlayer.stopSpeak(mSelectedWindowIndex);
        }
        if (mIsViewEnable) {
            binding.tvVideoCall.setEnabled(true);
        }
    }

    private void clickIntercom() {
        LogUtil.d(TAG, "clickIntercom: " + mIsIntercom);
        if (null != mMultiPlayer && mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            if (!GlobalDefines.isSupportSpeak(mLoginHandle)) {
                showToast(getResources().getString(R.string.str_speak_not_support), Toast.LENGTH_SHORT);
                return;
            }
            if (mIsRecording || mIsVideoCall) {
                return;
            }
            if (!checkPermissionForVideoCall()) {
                return;
            }
            // The flag is flipped before the player call and flipped back if that call returns
            // false.
            mIsIntercom = !mIsIntercom;
            boolean ret;
            if (mIsIntercom) {
                ret = mMultiPlayer.startSpeak(mSelectedWindowIndex);
            } else {
                ret = mMultiPlayer.stopSpeak(mSelectedWindowIndex);
                // On video-call devices, ending intercom also hangs up the call on the selected
                // window.
                if (isVideoCallDevice()) {
                    mMultiPlayer.hangupVideoCall(mSelectedWindowIndex);
                }
            }
            if (ret) {
                changeIntercomView(mIsIntercom);
                stopScreenSwitch();
            } else {
                mIsIntercom = !mIsIntercom;
            }
        }
    }

    private void clickChangeStream(View view) {
        LogUtil.d(TAG, "clickChangeStream: ");
        if (mIsIntercom) {
            return;
        }
        // In multi mode only double mode allows switching the stream.
        if (mIsMultiMode && !isDoubleMode()) {
            showToast(getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (null != mMultiPlayer) {
            // In double mode the switch goes ahead even if the selected window is not playing.
            if (!mMultiPlayer.isPlaying(mSelectedWindowIndex) && !isDoubleMode()) {
                showToast(getString(R.string.str_definition_limit), Toast.LENGTH_SHORT);
                return;
            }
        } else {
            return;
        }
        clickTouchAlarm(false, mSelectedWindowIndex);
        // Playback is stopped, then restarted 100 ms later on the other stream.
        stopPlay(mSelectedWindowIndex);
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMultiPlayer == null) {
                    return;
                }

                // 当前是否为主码流显示
                boolean isHSMain = mMultiPlayer.isHeightStream(mSelectedWindowIndex);
                // isHeightStream is read before restarting, and playback restarts with the
                // opposite value.
                if (isHSMain) {
                    changeStreamView(false, 0);
                } else {
                    changeStreamView(false, 1);
                }

                // Without device info, save type and P2P index fall back to 0.
                startPlay(mSelectedWindowIndex, mLoginHandle, !isHSMain, mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
            }
        }, 100);
    }

    private void changeVideoViewSize(boolean isFullScreen) {
        LogUtil.d(TAG, "changeVideoViewSize: " + isFullScreen);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flDisplayMulti.getLayoutParams();
        if (isFullScreen) {
            // "h," makes the height follow the width, e.g. a width of 1080 px gives 608 px at 16:9
            // and 810 px at 4:3.
            layoutParams.dimensionRatio = "h,16:9";
        } else {
            layoutParams.dimensionRatio = "h,4:3";
        }
        binding.flDisplayMulti.setLayoutParams(layoutParams);
    }

    /**
     * 点击截图
     */
    private void clickScreenshot() {
        LogUtil.d("MultiPlayActivity", "clickScreenshot: ");
        // Screenshots need the selected window both playing and rendering, so an empty frame is
        // never saved.
        if (mMultiPlayer == null || !mMultiPlayer.isPlaying(mSelectedWindowIndex) || !mMultiPlayer.isRender(mSelectedWindowIndex)) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }

        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }

        String filePath = null;
        FileOutputStream fos = null;
        try {
            String imageFilePath = GlobalDefines.getImageFilePath();
            if (imageFilePath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }
            Bitmap bitmap = null;
            Bitmap bitmap2 = null;
            Bitmap bitmap3 = null;
            if (mIsShowThemalData) {
                LogUtil.i("MultiPlayActivity", "run: clickScreenshot -> 热成像 ");
                // 热成像数据截图
                bitmap = mMultiPlayer.screenShotThermalData(mSelectedWindowIndex);
            } else {
                if (mCameraMode == 1) {
                    // 双通道截图
                    bitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
                    bitmap2 = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 1);
                } else if (mCameraMode == 3) {
                    bitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
                    bitmap2 = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 1);
                    bitmap3 = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 2);
                } else {
                    bitmap = mMultiPlayer.screenShot(mSelectedWindowIndex);
                }

                // Frames are optimized only when the window's stream is 1. A nonzero resolution
                // setting takes precedence over the low-power and camera-type paths.
                if (mMultiPlayer.getStream(mSelectedWindowIndex) == 1) {

                    LogUtil.d("MultiPlayActivity", "resolutionSp:" + mLoginHandle.getResolutionSp());
                    if (mLoginHandle.getResolutionSp() != 0) {
                        // The aspect ratio is taken from the main frame before it is optimized. In
                        // mode 3 the second and third frames are then scaled to that original
                        // ratio, not to the resized main frame.
                        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
                        bitmap = ScreenshotUtils.screenShotOptimizeCustom(bitmap, mLoginHandle.getResolutionSp());

                        if (mCameraMode == 1) {
                            bitmap2 = ScreenshotUtils.screenShotOptimizeCustom(bitmap2, mLoginHandle.getResolutionSp());
                        } else if (mCameraMode == 3) {
                            bitmap2 = ScreenshotUtils.screenShotOptimizeCustom2(bitmap2, mLoginHandle.getResolutionSp(), ratio);
                            bitmap3 = ScreenshotUtils.screenShotOptimizeCustom2(bitmap3, mLoginHandle.getResolutionSp(), ratio);
                        }
                    } else {
                        if (!GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                            if (mLoginHandle != null
                                    && GlobalDefines.isLowPowerDevice(mLoginHandle.getNewDeviceType(), mLoginHandle.getDeviceModelType())) {
                                bitmap = ScreenshotUtils.screenShotOptimizeLowPower(bitmap);
                            } else if (mMultiPlayer.getCamType(mSelectedWindowIndex) == 0) {
                                bitmap = ScreenshotUtils.screenShotOptimizeNew(bitmap);
                            }
                        }
                    }
                }
            }

            // Merging runs after any optimization, so the split line joins the already resized
            // frames. Mode 1 joins two frames and mode 3 joins three. Otherwise, a double-channel
            // device in multi mode splits the single frame by its splicing value.
            if (mCameraMode == 1) {
                bitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmap, bitmap2);
            } else if (mCameraMode == 3) {
                bitmap = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmap, bitmap2, bitmap3, 0);
            } else if (mIsMultiMode && mLoginHandle != null && GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                // 双摄合并截图
                if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                    bitmap = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmap, mLoginHandle.getVideoSplicing());
                } else {
                    bitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmap);
                }
            }

            // A null result from capture or merging ends in the failure toast, and no file is
            // created.
            if (bitmap != null) {
                File file = new File(imageFilePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String currentTime = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                String filename = GlobalDefines.getScreenshotFileName(currentTime, mDeviceInfo.getnDevID());
                File f = new File(file.getAbsolutePath() + File.separator + filename);
                filePath = f.getAbsolutePath();
                String[] strings = {filePath};
                // The JPEG is written and closed before the media store is told about it, so the
                // scan sees the full file.
                fos = new FileOutputStream(f);
                // 把位图输出到指定的文件中
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                GlobalDefines.updateMediaStore(this, strings);

                // The bitmap is not used after saving, so its memory is freed here. A failure to
                // free it does not change the success result.
                try {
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
            // filePath is still null if the failure happens before the file name is built, and it
            // is passed on as is.
            handleSaveFileFailed(filePath);
        } finally {
            IOManager.closeOutStream(fos);
        }
    }

    private void clickRecording() {
        LogUtil.d("MultiPlayActivity", "clickRecording: " + mIsRecording);
        // Recording works only in single-screen mode. clickChangeMulti in turn refuses to switch
        // while recording, so a recording always belongs to one window.
        if (mIsMultiMode) {
            showToast(getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        if (mMultiPlayer == null || !mMultiPlayer.isPlaying(mSelectedWindowIndex) || !mMultiPlayer.isRender(mSelectedWindowIndex)) {
            showToast(getString(R.string.str_record_limit), Toast.LENGTH_SHORT);
            return;
        }
        // 正在对讲,录像按钮设置不可用
        if (mIsIntercom) {
            return;
        }

        if (mIsRecording) {
            stopRecord(true);
        } else {
            startRecord();
        }
    }

    private void startRecord() {
        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }

        String filePath = null;
        try {
            String videoFilePath = GlobalDefines.getVideoFilePath();
            if (videoFilePath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }
            File fileRecordRoot = new File(videoFilePath);
            if (!fileRecordRoot.exists()) {
                fileRecordRoot.mkdirs();
            }
            String currentTime = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
            String filename = GlobalDefines.getRecordFileName(currentTime, mDeviceInfo.getnDevID());
            filePath = videoFilePath + File.separator + filename;
            // The path is kept so stopRecord can register the finished file with the media store.
            mRecordingFilePath = filePath;
            mMultiPlayer.startRecord(mSelectedWindowIndex, filePath);
            // The recording state is set only after startRecord on the player returns without
            // throwing. The catch block resets it if anything later fails.
            mIsRecording = true;
            changeRecordingView(true);
            binding.tvRecording.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.tvRecording.getCompoundDrawablesRelative()[0];
            LogUtil.d("MultiPlayActivity", "startRecord: " + animationDrawable);
            if (animationDrawable != null) {
                animationDrawable.stop();
                animationDrawable.start();
            }

            // Cancel then start restarts the timer from the beginning, and the duration restarts
            // at 0. The new timer is cancelled and started the same way, so both paths behave
            // alike.
            if (mRecordCountDownTimer != null) {
                mRecordCountDownTimer.cancel();
                mRecordCountDownTimer.start();
                mRecordDuration = 0;
            } else {
                mRecordCountDownTimer = new RecordCountDownTimer(this, 300000L, 1000L);
                mRecordCountDownTimer.cancel();
                mRecordCountDownTimer.start();
                mRecordDuration = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            handleSaveFileFailed(filePath);
            mIsRecording = false;
            changeRecordingView(false);
        }
    }

    private void stopRecord(boolean toCheckRecordingDuration) {
        // Without a player the state is only reset, with no stop call and no media store update.
        if (mMultiPlayer == null) {
            showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            mIsRecording = false;
            changeRecordingView(false);
            return;
        }
        // A checked stop under 4000 in mRecordDuration only shows a toast and returns. Recording
        // keeps running and the state is unchanged, so the user must stop again later.
        if (toCheckRecordingDuration && mRecordDuration < 4000) {
            showToast(getString(R.string.str_record_least_duration), Toast.LENGTH_SHORT);
            return;
        }

        try {
            mMultiPlayer.stopRecord(mSelectedWindowIndex);
            if (mRecordingFilePath != null) {
                GlobalDefines.updateMediaStore(this, new String[]{mRecordingFilePath});
            }
            showToast(getString(R.string.str_record_success), Toast.LENGTH_SHORT);
            mIsRecording = false;
            changeRecordingView(false);
            binding.tvRecording.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.tvRecording.getCompoundDrawablesRelative()[0];
            LogUtil.d("MultiPlayActivity", "stopRecord: " + animationDrawable);
            if (animationDrawable != null) {
                animationDrawable.stop();
            }

            // In landscape, the auto-hide countdown for the controls starts again once recording
            // stops.
            if (!mIsPortrait) {
                // 设置一段时间无操作隐藏
                if (mHideViewCountDownTimer != null) {
                    mHideViewCountDownTimer.cancel();
                    mHideViewCountDownTimer.start();
                }
            }

            if (mRecordCountDownTimer != null) {
                mRecordCountDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
            mIsRecording = false;
            changeRecordingView(false);
        }
    }

    private void showAlterRecordingDialog() {
        // Confirming stops with the minimum-duration check. Dismissing restores full screen in
        // landscape, whichever button was pressed.
        showConfirmAndCancelDialog(false,
                true, true, null,
                getString(R.string.str_stop_record_content), true,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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
                        if (!mIsPortrait) {
                            setFullScreen(true);
                        }
                    }
                });
    }

    private void clickChangeMulti() {
        LogUtil.d("MultiPlayActivity", "clickChangeMulti: " + mIsMultiMode + " " + mSelectedWindowIndex);
        // While recording, the confirm-stop dialog is shown and the mode does not change.
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        showAll4gCardShade(false);

        // The thermal display is switched off before the layout changes. The call is made only
        // when it is on.
        if (mIsShowThemalData) {
            clickThemalDataSwitch();
        }

        showExpansionLayout(false, false);
        showExpansionLayoutFull(false, false, false);
        binding.llBottomMoreMenuFull.setVisibility(View.GONE);
        changeTvZoomView(45);
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            // Multi mode here means the selected window is opened alone. The else branch goes back
            // to the grid with that window selected and the thermal face icon hidden.
            if (mIsMultiMode) {
                LogUtil.e("PlayTimer", "clickChangeMulti call");
                previewTimerOperation(3, mSelectedWindowIndex);

                mMultiPlayer.getGLFisheyeView().setFisheyeON(mSelectedWindowIndex);

                if (GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                    mMultiPlayer.getGLFisheyeView().setDisplayMode(5);
                    mMultiPlayer.getGLFisheyeView().setMode(mLoginHandle.getDisplayMode());
                } else if (mLoginHandle != null && !isDoubleMode() && GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {

                    // 关闭报警推送
                    clickTouchAlarm(false, mSelectedWindowIndex);
                    // 停止摄像头播放
                    stopPlay(mSelectedWindowIndex);
                    // 清空上面3D数据
                    mMultiPlayer.getGLFisheyeView().clearData(true);
                    // 判断 是否3目
                    boolean threeCam = isThreeCam(mLoginHandle.getVideoSplicing());
                    // Channels 0 and 1 are always cleaned. Channel 2 is cleaned only for
                    // three-camera splicing, which matches the three frames captured in mode 3.
                    mMultiPlayer.getGLFisheyeView().clean(0);
                    mMultiPlayer.getGLFisheyeView().clean(1);
                    if (threeCam) {
                        mMultiPlayer.getGLFisheyeView().clean(2);
                    }
                    mMultiPlayer.getGLFisheyeView().clearSurface();

                    mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());
                    if (threeCam) {
                        mCameraMode = 3;
                        mDoubleChannelMainWindowChn = 0;
                        mMultiPlayer.getGLFisheyeView().setDisplayMode(3);
                        mMultiPlayer.getGLFisheyeView().setMode(17);
                    } else {
                        mCameraMode = 1;
                        // The main channel is 1 only in landscape with video splicing 3. For
                        // example, splicing 3 in portrait gives 0, and splicing 5 in landscape
                        // gives 0.
                        mDoubleChannelMainWindowChn = mIsPortrait || mLoginHandle == null || mLoginHandle.getVideoSplicing() != 3 ? 0 : 1;
                        mMultiPlayer.getGLFisheyeView().setDisplayMode(2);
                        mMultiPlayer.getGLFisheyeView().setMode(14);
                    }

                    changeViewByDeviceType();
                    if (mIsPortrait) {
                        HSDisplayViewContext.setDisplayImageStretch(true);
                    } else {
                        setScaleON(mIsScaleONForGunBall, true);
                    }
                    // This releases the clearData(true) above, once display mode, camera mode and
                    // scaling are set up again.
                    mMultiPlayer.getGLFisheyeView().clearData(false);

                    // 尝试恢复播放
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mMultiPlayer == null) {
                                return;
                            }
                            // The window resumes on the stream type it used before the
                            // reconfiguration.
                            boolean isHeightStream = mMultiPlayer.isHeightStream(mSelectedWindowIndex);
                            startPlay(mSelectedWindowIndex,
                                    mLoginHandle,
                                    isHeightStream,
                                    mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0,
                                    mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
                        }
                    }, 100);

                } else {
                    mMultiPlayer.getGLFisheyeView().setDisplayMode(1);
                    mMultiPlayer.getGLFisheyeView().setMode(13);
                }

                if (GlobalDefines.isSupportThemalDataControl(mLoginHandle)){
                    LogUtil.i("FACE_TEST", "run: show 03");
                    if (mIsPortrait) {
                        binding.ivThermalFace.setImageResource(R.drawable.preview_img_identify);
                    } else {
                        binding.ivThermalFace.setImageResource(R.drawable.preview_fullscreen_img_identify);
                    }
                    binding.ivThermalFace.setVisibility(isShowFace ? View.VISIBLE : View.GONE);
                }
            } else {
                mMultiPlayer.getGLFisheyeView().setDisplayMode(4);
                mMultiPlayer.getGLFisheyeView().setMode(16);
                mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                mMultiPlayer.getGLFisheyeView().setFisheyeOFF();

                LogUtil.i("FACE_TEST", "run: show 07");
                binding.ivThermalFace.setVisibility(View.GONE);
            }
        }

        if (!mIsPortrait) {
            clickYtCloseFull(true);
        } else {
            // 显示工具栏
            binding.clVideoMultiControlMenu.setVisibility(View.VISIBLE);

            prepareShowVideoZoomScale(5000L, true, false);
            if (mIsMultiMode) {

                if (isDoubleMode()) {
                    if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                        binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                    }
                }
            } else {

                binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
            }

            if (mHidePortraitViewCountDownTimer != null) {
                mHidePortraitViewCountDownTimer.cancel();
                mHidePortraitViewCountDownTimer.start();
            }
        }

        initWeatherBallView(mSelectedWindowIndex);
        show4CountDownDialog(mSelectedWindowIndex);
    }

    private void clickPlay(int position) {
        LogUtil.d("MultiPlayActivity", "clickPlay: ");
        // 正在对讲,播放按钮设置不可用
        if (mIsIntercom) {
            return;
        }
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (mMultiPlayer == null) {
            return;
        }

        // Whether the window is playing is read before acting. A playing window is stopped and its
        // play button shown. A stopped window is started and its button hidden.
        boolean isPlaying = mMultiPlayer.isPlaying(position);
        changePlayView(!isPlaying);

        // The position is checked against the button list so an index with no button does not
        // throw.
        if (position >= 0 && position < mIbtPlayList.size()) {
            mIbtPlayList.get(position).setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        }

        if (isPlaying) {
            clickTouchAlarm(false, position);
            changeDeviceStatusView(position, 1, false);
            stopPlay(position);
            LogUtil.i("FACE_TEST", "run: show 06");
            binding.ivThermalFace.setVisibility(View.GONE);
        } else {
            startPlay(position, mLoginHandle, mMultiPlayer.isHeightStream(position), mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
        }
        // The thermal switches are enabled only when this click starts playback.
        binding.tvThemalDataSwitch.setEnabled(!isPlaying);
        binding.ibtThermalDataSwitch.setEnabled(!isPlaying);
    }

    private void clickVoice() {
        LogUtil.d("MultiPlayActivity", "clickVoice: " + mIsOpenVoice);
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (mMultiPlayer == null) {
            return;
        }
        if (!mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            return;
        }
        // The flag and its view flip only when pausing or playing the audio reports success.
        mMultiPlayer.enableAudio(mSelectedWindowIndex, !mIsOpenVoice);
        boolean isOperatorSuc = mIsOpenVoice ? mMultiPlayer.pauseAudio(mSelectedWindowIndex) : mMultiPlayer.playAudio(mSelectedWindowIndex);
        if (isOperatorSuc) {
            mIsOpenVoice = !mIsOpenVoice;
            changeVoiceView(mIsOpenVoice);
        }
    }

    /**
     * 从 Intent 中读取页面参数
     */
    private void getExtraData(Intent intent) {
        LogUtil.d("MultiPlayActivity", "getExtraData: " + intent);
        // finish() does not stop this method, so the return is what keeps a null intent from being
        // read.
        if (intent == null) {
            finish();
            return;
        }
        mIsLanPassMode = intent.getBooleanExtra("KEY_IS_LAN_PASS_MODE", false);
        mDevicePosition = intent.getIntExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", 0);
        mLoginHandle = intent.getParcelableExtra("KEY_LOGIN_HANDLE");
        mDeviceInfo = intent.getParcelableExtra("KEY_LOGIN_DEVICE_INFO");
        mCallInfo = intent.getStringExtra("KEY_VIDEO_CALL_INFO");
        LogUtil.i("MultiPlayActivity", "mDevicePosition:" + mDevicePosition
                + "\nmLoginHandle:" + mLoginHandle
                + "\nmDeviceInfo:" + mDeviceInfo
                + "\nmCallInfo:" + mCallInfo);
        // Without device info, mEnterDid keeps its default of 0.
        if (mDeviceInfo != null) {
            mEnterDid = mDeviceInfo.getnDevID();//从外面进入此页面的设备
        }
        // The login handle's LAN-pass flag overrides the intent extra. Without a handle, the
        // camera mode stays 0 and the splice flag stays false.
        if (mLoginHandle != null) {
            mIsLanPassMode = mLoginHandle.isLanPassMode();
            if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                // Only double-channel devices can be three-camera. Mode 2 is never assigned here.
                if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                    mCameraMode = 3;
                } else {
                    mCameraMode = 1;
                }
            } else {
                mCameraMode = 0;
            }

            mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());
        }


        // The flag is set before parseCallInfo runs, so parsing already sees an immediate call.
        if (mCallInfo != null) {//收到的邀请，等于立即呼叫
            isImmediatelyCall = true;
            parseCallInfo();
        }
    }

    /**
     * 将设备信息装入一个 List<MultiDeviceInfo> 的集合中，方便后续获取
     */
    private void initMultiDeviceInfo() {
        // Rebuilt from scratch on each call, so entries attached earlier are dropped.
        mDeviceInfoList = new ArrayList<>();

        // mDevicePosition 为 -1 时使用全部设备列表
        if (mDevicePosition == -1) {
            LogUtil.i("MultiPlayActivity", "mDevicePosition == -1");
            // An empty in-memory list is reloaded from the database before it is read, so the page
            // does not open with no windows.
            if (DeviceManager.getInstance().isDeviceListEmpty()) {
                LogUtil.e("MultiPlayActivity", "Device List is Empty!!");
                DeviceManager.getInstance().loadAllDevicesFromDB();
            }

            DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage;
            // Rewrites mDevicePosition from -1 to the index of the entering device in the full
            // list. For example, if that device is the sixth in the list, the position becomes 5.
            // If no ID matches, it stays -1 and the check below attaches nothing.
            for (int i = 0; i < DeviceManager.getInstance().getDeviceListSize(); i++) {
                deviceInfoWithAlarmMessage = DeviceManager.getInstance().getDeviceList().get(i);
                if (deviceInfoWithAlarmMessage != null && mDeviceInfo != null) {
                    if (deviceInfoWithAlarmMessage.getnDevID() == mDeviceInfo.getnDevID()) {
                        mDevicePosition = i;
                    }
                }
                // A null list item is still added, so list indexes keep matching the device
                // manager's indexes.
                mDeviceInfoList.add(new MultiDeviceInfo(deviceInfoWithAlarmMessage, null, null,null));
            }
        } else {
            LogUtil.d("MultiPlayActivity", "initMultiDeviceInfo: size1=" + DeviceManager.getInstance().getGroupDeviceList().size());
            for (int i = 0; i < DeviceManager.getInstance().getGroupDeviceList().size(); i++) {
                mDeviceInfoList.add(new MultiDeviceInfo(DeviceManager.getInstance().getGroupDeviceList().get(i), null, null,null));
            }
        }

        LogUtil.d("MultiPlayActivity", "initMultiDeviceInfo: size2=" + mDeviceInfoList.size());
        if (mDeviceInfo != null && mDevicePosition >= 0 && mDevicePosition < mDeviceInfoList.size()) {
            // Checks whether the given position still holds the entering device. If it does not,
            // the loop below searches by device ID. If no entry matches, mDevicePosition is left
            // unchanged and no login handle is attached anywhere.
            if (mDeviceInfoList.get(mDevicePosition).getDeviceInfo().getnDevID() == mDeviceInfo.getnDevID()) {
                // Only the entering device's entry gets a login handle and 4G card info. Every
                // other entry keeps null for both until it logs in on its own.
                mDeviceInfoList.get(mDevicePosition).setLoginHandle(mLoginHandle);
                mDeviceInfoList.get(mDevicePosition).setDevice4GCardInfo(mDevice4GCardInfo);

            } else {
                // When several entries share the device ID, the last match wins for both the
                // position and the attached handle.
                for (int i = 0; i < mDeviceInfoList.size(); i++) {
                    if (mDeviceInfoList.get(i).getDeviceInfo().getnDevID() == mDeviceInfo.getnDevID()) {
                        mDevicePosition = i;
                        mDeviceInfoList.get(i).setLoginHandle(mLoginHandle);
                        mDeviceInfoList.get(i).setDevice4GCardInfo(mDevice4GCardInfo);
                    }
                }

            }
        }
    }

    /**
     * 初始化多画面视频区域的控件
     * <p>
     * （其中包括了   播放按钮、4g流量、巡航信息、时间OSD、设备状态、隐私模式）
     * <p>
     * Ps. 每种控件对应单独一个List集合，按窗口顺序存放
     */
    private void initMultiVideoAreaView() {
        // 四个窗口的时间OSD
        mTvTimeOsdList = new ArrayList<>();
        // Window 01 to 04 go in at index 0 to 3.
        mTvTimeOsdList.add(findViewById(R.id.tv_time_osd_01));
        mTvTimeOsdList.add(findViewById(R.id.tv_time_osd_02));
        mTvTimeOsdList.add(findViewById(R.id.tv_time_osd_03));
        mTvTimeOsdList.add(findViewById(R.id.tv_time_osd_04));



        mDeviceStatusViewList = new ArrayList<>();
        // Order here must match the window numbers, because the click handler reads this list by
        // window index.
        mDeviceStatusViewList.add(new MultiDeviceStatusViewInfo(
                findViewById(R.id.cl_device_status_01),
                findViewById(R.id.lav_connecting_01),
                findViewById(R.id.iv_refresh_01),
                findViewById(R.id.tv_tip_01),
                findViewById(R.id.tv_operate_01),
                findViewById(R.id.iv_tip_01)));



        mDeviceStatusViewList.add(new MultiDeviceStatusViewInfo(
                findViewById(R.id.cl_device_status_02),
                findViewById(R.id.lav_connecting_02),
                findViewById(R.id.iv_refresh_02),
                findViewById(R.id.tv_tip_02),
                findViewById(R.id.tv_operate_02),
                findViewById(R.id.iv_tip_02)));



        mDeviceStatusViewList.add(new MultiDeviceStatusViewInfo(
                findViewById(R.id.cl_device_status_03),
                findViewById(R.id.lav_connecting_03),
                findViewById(R.id.iv_refresh_03),
                findViewById(R.id.tv_tip_03),
                findViewById(R.id.tv_operate_03),
                findViewById(R.id.iv_tip_03)));


        mDeviceStatusViewList.add(new MultiDeviceStatusViewInfo(
                findViewById(R.id.cl_device_status_04),
                findViewById(R.id.lav_connecting_04),
                findViewById(R.id.iv_refresh_04),
                findViewById(R.id.tv_tip_04),
                findViewById(R.id.tv_operate_04),
                findViewById(R.id.iv_tip_04)));

        // 各窗口状态View的点击事件：按状态类型重新登录、输入密码、设置密码或4G充值
        View.OnClickListener statusViewOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("MultiPlayActivity", "initMultiVideoAreaView -> onClick: ");
                // Taps within 1000 ms of the previous one are ignored.
                if (!CanClickUtil.isCanClick(1000)) {
                    //防重复点击
                    return;
                }

                // An unrecognised view ID falls back to window 0.
                int position = 0;
                if (v.getId() == R.id.tv_operate_01) {
                    position = 0;
                } else if (v.getId() == R.id.tv_operate_02) {
                    position = 1;
                } else if (v.getId() == R.id.tv_operate_03) {
                    position = 2;
                } else if (v.getId() == R.id.tv_operate_04) {
                    position = 3;
                }

                LogUtil.d("MultiPlayActivity", "initMultiVideoAreaView -> onClick: " + position + " " + mDeviceStatusViewList.get(position).getViewType());
                // The view type decides the action: 2 retries login, 4 asks for a password, 5 sets
                // one for an empty password, 8 opens 4G recharge. Any other type ignores the tap.
                switch (mDeviceStatusViewList.get(position).getViewType()) {

                    //重试
                    case 2:
                        reStartLoginDevice(position);
                        break;


                    case 4: {
                        // The tapped window index is turned into an index in mDeviceInfoList from
                        // the current device position and selected window. The result is
                        // range-checked before use.
                        int newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, position);
                        int deviceId = 0;
                        if (newPosition >= 0 && newPosition < mDeviceInfoList.size()
                                && mDeviceInfoList.get(newPosition) != null) {
                            MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newPosition);
                            if (multiDeviceInfo.getDeviceInfo() != null) {
                                deviceId = multiDeviceInfo.getDeviceInfo().getnDevID();
                                // A shared device gets an error dialog instead of a password
                                // prompt.
                                if (multiDeviceInfo.getDeviceInfo().getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                                    //分享设备提示用户名或密码错误
                                    showShareDevicePasswordErrorDialog();
                                    return;
                                }
                                // The LAN password dialog opens only when both this page and the
                                // device are in LAN-pass mode.
                                if (mIsLanPassMode && multiDeviceInfo.getDeviceInfo().isLanPassMode()) {
                                    showInputLanPassDialog(position, deviceId);
                                    return;
                                }
                            }
                        }
                        //输入密码
                        showInputPasswordDialog(position, deviceId);
                        break;
                    }
                    case 5:
                        setPasswordWhenEmptyPassword(position);
                        break;


                    // With no 4G card info on the entry, the tap does nothing.
                    case 8: {
                        int newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, position);
                        if (newPosition >= 0 && newPosition < mDeviceInfoList.size()) {
                            MultiDeviceInfo multiDeviceInfo4G = mDeviceInfoList.get(newPosition);
                            if (multiDeviceInfo4G != null) {
                                Device4GCardInfo device4GCardInfo = multiDeviceInfo4G.getDevice4GCardInfo();
                                if (device4GCardInfo != null) {
                                    goTo4GRecharge(device4GCardInfo);
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        findViewById(R.id.tv_operate_01).setOnClickListener(statusViewOnClickListener);
        findViewById(R.id.tv_operate_02).setOnClickListener(statusViewOnClickListener);
        findViewById(R.id.tv_operate_03).setOnClickListener(statusViewOnClickListener);
        findViewById(R.id.tv_operate_04).setOnClickListener(statusViewOnClickListener);



        /**
         * 各窗口的中心播放按钮
         * */
        mIbtPlayList = new ArrayList<>();
        mIbtPlayList.add(findViewById(R.id.ibt_play_01));
        mIbtPlayList.add(findViewById(R.id.ibt_play_02));
        mIbtPlayList.add(findViewById(R.id.ibt_play_03));
        mIbtPlayList.add(findViewById(R.id.ibt_play_04));
        View.OnClickListener playOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("MultiPlayActivity", "initMultiVideoAreaView -> playOnClickListener onClick: ");
                // The play button uses a shorter 500 ms debounce.
                if (!CanClickUtil.isCanClick(500)) {   //防重复点击
                    return;
                }

                int position = 0;
                // Starts at -1 so an unknown view ID fails the range check below and nothing
                // plays.
                int newPosition = -1;
                if (v.getId() == R.id.ibt_play_01) {
                    position = 0;
                    newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, 0);
                } else if (v.getId() == R.id.ibt_play_02) {
                    position = 1;
                    newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, 1);
                } else if (v.getId() == R.id.ibt_play_03) {
                    position = 2;
                    newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, 2);
                } else if (v.getId() == R.id.ibt_play_04) {
                    position = 3;
                    newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, 3);
                }

                LogUtil.d("MultiPlayActivity", "initMultiVideoAreaView -> playOnClickListener onClick: " + position + " " + newPosition);

                if (newPosition >= 0 && newPosition < mDeviceInfoList.size() && mDeviceInfoList.get(newPosition) != null) {
                    MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newPosition);
                    if (multiDeviceInfo != null) {
                        LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
                        DeviceInfo deviceInfo = multiDeviceInfo.getDeviceInfo();

                        // The login handle can be null for entries not yet logged in. Save type
                        // and P2P index fall back to 0 when device info is missing.
                        boolean isOk = startPlay(
                                position,
                                loginHandle,
                                GlobalDefines.isPanoramicDevice(loginHandle),
                                deviceInfo != null ? deviceInfo.getnSaveType() : 0,
                                deviceInfo != null ? deviceInfo.getP2pIdx() : 0);
                        LogUtil.d("MultiPlayActivity", "initMultiVideoAreaView -> playOnClickListener onClick: " + isOk);

                        //隐藏播放按钮
                        if (isOk && position < mIbtPlayList.size()) {
                            mIbtPlayList.get(position).setVisibility(View.GONE);
                        }

                        // The thermal controls follow the result of this window's start, so they
                        // are disabled after a failed start.
                        if (GlobalDefines.isSupportThemalDataControl(loginHandle)) {

                            /*
                             * 当前流播放成功，才能点击热成像控件
                             * */
                            binding.tvThemalDataSwitch.setEnabled(isOk);
                            binding.ibtThermalDataSwitch.setEnabled(isOk);
                        }

                    }

                }
            }
        };

        findViewById(R.id.ibt_play_01).setOnClickListener(playOnClickListener);
        findViewById(R.id.ibt_play_02).setOnClickListener(playOnClickListener);
        findViewById(R.id.ibt_play_03).setOnClickListener(playOnClickListener);
        findViewById(R.id.ibt_play_04).setOnClickListener(playOnClickListener);

        /**
         * 4G 流量
         * */
        mTv4GFlowList = new ArrayList<>();
        mTv4GFlowList.add(findViewById(R.id.tv_4G_flow_01));
        mTv4GFlowList.add(findViewById(R.id.tv_4G_flow_02));
        mTv4GFlowList.add(findViewById(R.id.tv_4G_flow_03));
        mTv4GFlowList.add(findViewById(R.id.tv_4G_flow_04));

        /**
         * 巡航 提示
         * */
        mTvCruisingList = new ArrayList<>();
        mTvCruisingList.add(findViewById(R.id.tv_cruising_01));
        mTvCruisingList.add(findViewById(R.id.tv_cruising_02));
        mTvCruisingList.add(findViewById(R.id.tv_cruising_03));
        mTvCruisingList.add(findViewById(R.id.tv_cruising_04));

        mTempViewList = new ArrayList<>();
        mTempViewList.add(binding.viewTemp1);
        mTempViewList.add(binding.viewTemp2);
        mTempViewList.add(binding.viewTemp3);
        mTempViewList.add(binding.viewTemp4);

        /**
         * 隐私模式布局
         * */
        mClPrivateModeList = new ArrayList<>();
        mClPrivateModeList.add(binding.clPrivateMode01);
        mClPrivateModeList.add(binding.clPrivateMode02);
        mClPrivateModeList.add(binding.clPrivateMode03);
        mClPrivateModeList.add(binding.clPrivateMode04);

        //隐私模式图标
        mIvPrivateMode = new ArrayList<>();
        mIvPrivateMode.add(binding.ivPrivateMode01);
        mIvPrivateMode.add(binding.ivPrivateMode02);
        mIvPrivateMode.add(binding.ivPrivateMode03);
        mIvPrivateMode.add(binding.ivPrivateMode04);

        /**
         * 隐私模式已开启的提示
         * */
        mTvPrivateTips = new ArrayList<>();
        mTvPrivateTips.add(binding.tvPrivateModeHasOpened01);
        mTvPrivateTips.add(binding.tvPrivateModeHasOpened02);
        mTvPrivateTips.add(binding.tvPrivateModeHasOpened03);
        mTvPrivateTips.add(binding.tvPrivateModeHasOpened04);

        mTvExitPrivateMode = new ArrayList<>();
        mTvExitPrivateMode.add(binding.tvExitPrivateMode01);
        mTvExitPrivateMode.add(binding.tvExitPrivateMode02);
        mTvExitPrivateMode.add(binding.tvExitPrivateMode03);
        mTvExitPrivateMode.add(binding.tvExitPrivateMode04);

        //退出隐私模式的点击事件
        for (int i = 0; i < mTvExitPrivateMode.size(); i++) {
            // Copies the loop index for the lambda. The device position is worked out at click
            // time, so it follows later changes to the current device and the selected window.
            int finalI = i;
            mTvExitPrivateMode.get(i).setOnClickListener(view -> exitPrivateMode(finalI, getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, finalI)));
        }

        /**
         * 各窗口 无预览权限提示
         * */
        mTvNoPreviewPermissionList = new ArrayList<>();
        mTvNoPreviewPermissionList.add(binding.tvNoPreviewPermission1);
        mTvNoPreviewPermissionList.add(binding.tvNoPreviewPermission2);
        mTvNoPreviewPermissionList.add(binding.tvNoPreviewPermission3);
        mTvNoPreviewPermissionList.add(binding.tvNoPreviewPermission4);

    }

    /**
     * 分享设备用户名或密码错误时的提示框
     * */
    private void showShareDevicePasswordErrorDialog() {
        LogUtil.d("MultiPlayActivity", "showShareDevicePasswordDialog: ");
        // Does not stack a second dialog while one is already showing.
        if (null != mShareDevicePasswordErrorDialog && mShareDevicePasswordErrorDialog.isVisible()) {
            return;
        }
        mShareDevicePasswordErrorDialog = ConfirmAndCancelDialog.newInstance(true, true, false,
                getString(R.string.str_result_login_failed_title),
                getString(R.string.str_username_or_pwd_error), false);
        // Showing is skipped while the activity is finishing, but the dismiss listener is still
        // set on the new instance.
        if (!isFinishing()) {
            mShareDevicePasswordErrorDialog.show(getSupportFragmentManager(), "ConfirmAndCancelDialog");
        }
        mShareDevicePasswordErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Restores full screen after the dialog closes, but only in landscape.
                if (!mIsPortrait) {
                    setFullScreen(true);
                }
            }
        });
    }

    /**
     * 重新登录窗口对应的设备
     *
     * @param windowIndex 当前窗口
     */
    private void reStartLoginDevice(int windowIndex) {
        LogUtil.d("MultiPlayActivity", "reStartLoginDevice: " + windowIndex);
        int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
        // An out-of-range position or an empty entry makes this a silent no-op.
        if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
            MultiDeviceInfo info = mDeviceInfoList.get(newDevicePosition);
            if (info == null) {
                return;
            }
            loginDevice(windowIndex, newDevicePosition, info.getDeviceInfo());
        }
    }

    /**
     * 显示输入密码的弹窗
     *
     * @param windowIndex 当前输入弹窗输入密码的窗口
     * @param deviceId    用于标识点击是那个设备
     */
    private void showInputPasswordDialog(int windowIndex, final int deviceId) {
        LogUtil.d("MultiPlayActivity", "showInputPasswordDialog: " + windowIndex + ", " + deviceId);
        // An already visible dialog is left as is, so repeated failures do not stack dialogs.
        if (mInputPasswordDialog != null && mInputPasswordDialog.isVisible()) {
            return;
        }
        int pwdFailAmount = 0;
        Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
        if (devicePwdFailAmountMap.containsKey(deviceId)) {
            pwdFailAmount = devicePwdFailAmountMap.get(deviceId);
        }
        mInputPasswordDialog = SettingFailToLoginDialog.newInstance();
        // The count passed to the dialog is bumped by one once it reaches 5. For example, 4 stored
        // failures pass 4, 5 pass 6 and 7 pass 8.
        mInputPasswordDialog.setPwdFailAmount(deviceId, pwdFailAmount + (pwdFailAmount >= 5 ? 1 : 0));
        mInputPasswordDialog.show(getSupportFragmentManager(), "SettingFailToLoginDialog");
        mInputPasswordDialog.setOnDialogButtonClickListener(new SettingFailToLoginDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick(String username, String psd) {
                Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                int pwdFailAmount = 0;
                if (devicePwdFailAmountMap.containsKey(deviceId)) {
                    pwdFailAmount = devicePwdFailAmountMap.get(deviceId);
                }
                // Every confirm counts as one more failed attempt before the login is even tried.
                // The stored count grows whether or not the new password turns out to be right.
                devicePwdFailAmountMap.put(deviceId, pwdFailAmount + 1);
                // The position is recomputed when the button is pressed, from the selection at
                // that moment. The range check guards against the list changing while the dialog
                // was open.
                int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                    MultiDeviceInfo info = mDeviceInfoList.get(newDevicePosition);
                    if (info == null) {
                        return;
                    }
                    DeviceInfoWithAlarmMessage deviceInfo = info.getDeviceInfo();
                    // Username and password go onto the object held in the list first, so the copy
                    // handed to the manager and the login below both carry the new values.
                    deviceInfo.setStrUsername(username);
                    deviceInfo.setStrPassword(psd);
                    DeviceInfo info1 = deviceInfo.copyDeviceInfoWithoutImage();
                    int ret = DeviceManager.getInstance().modifyDeviceFromManually(info1);
                    if (ret == 0) {
                        // A synchronized code of 1 is never overwritten here. Any other code
                        // becomes 2, and a successful server update in updateDeviceInfo puts it
                        // back to 0.
                        if (DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID()) != 1) {
                            DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
                        }
                        if (GlobalDefines.sAPPMode == 1) {
                            updateDeviceInfo(deviceInfo);
                        }
                    }
                    // The login is attempted even when saving the device locally failed (non-zero
                    // return).
                    loginDevice(windowIndex, newDevicePosition, deviceInfo);
                }
            }

            @Override
            public void onForgotClick() {
                //跳到重置密码界面
                mInputPasswordDialog.dismiss();
                // Request code 2 carries the device ID to the reset flow.
                AuthorizeActivity.actionStartForResult(MultiPlayActivity.this, 2, deviceId);
            }

            @Override
            public void onCancelClick() {
                // do nothing.
            }
        });

        mInputPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                // In landscape, full screen is applied again once the dialog closes.
                if (!mIsPortrait) {
                    setFullScreen(true);
                }
            }
        });
    }

    /**
     * 显示输入局域网密码的弹窗
     *
     * @param windowIndex 当前输入弹窗输入密码的窗口
     * @param deviceId    用于标识点击是那个设备
     */
    private void showInputLanPassDialog(int windowIndex, final int deviceId) {
        LogUtil.d("MultiPlayActivity", "showInputLanPassDialog() called with: windowIndex = [" + windowIndex + "], deviceId = [" + deviceId + "]");
        if (mInputLanDevicePasswordDialog != null && mInputLanDevicePasswordDialog.isShowing()) {
            return;
        }
        mInputLanDevicePasswordDialog = new LanDeviceInputPasswordDialog(this)
                .setTitle(getString(R.string.lan_pass_error))
                .setContent(getString(R.string.input_again))
                .setContentGravity(Gravity.CENTER)
                .setInputHint(getString(R.string.pls_input_password_title))
                .setListener(new LanDeviceInputPasswordDialog.OnClickLister() {
                    @Override
                    public void onClickConfirm(String pwd) {
                        LogUtil.d("MultiPlayActivity", "showInputLanPassDialog-onClickConfirm() called");
                        mInputLanDevicePasswordDialog.dismiss();
                        int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                        if (newDevicePosition < 0 || newDevicePosition >= mDeviceInfoList.size()) {
                            return;
                        }
                        MultiDeviceInfo info = mDeviceInfoList.get(newDevicePosition);
                        if (info == null) {
                            return;
                        }
                        DeviceInfoWithAlarmMessage deviceInfo = info.getDeviceInfo();
                        deviceInfo.setStrPassword(pwd);
                        // The new LAN password is stored locally. Its result is only logged, and
                        // the login proceeds either way.
                        long updateLanDevicePasswordRet = DeviceManager.getInstance().updateLanDevicePassword(deviceId, pwd);
                        LogUtil.d("MultiPlayActivity", "showInputLanPassDialog-onClickConfirm: updateLanDevicePasswordRet=" + updateLanDevicePasswordRet);
                        loginDevice(windowIndex, newDevicePosition, deviceInfo);
                    }
                });
        mInputLanDevicePasswordDialog.show();

        mInputLanDevicePasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!mIsPortrait) {
                    setFullScreen(true);
                }
            }
        });
    }

    private void updateDeviceInfo(DeviceInfo deviceInfo) {
        OkHttpUtil.updateDevice(deviceInfo.getPlatformType(), deviceInfo.getnDevID(), deviceInfo.getStrUsername(), deviceInfo.getStrPassword(),
                deviceInfo.getStrName(), deviceInfo.getDeviceModel(), deviceInfo.getnGroupId(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.d("MultiPlayActivity", "showInputPasswordDialog -> updateDevice onFailure: " + e.toString());
                        // A network failure is reported to the log collector with error code -1.
                        List<Integer> deviceIdList = new ArrayList<Integer>();
                        deviceIdList.add(deviceInfo.getnDevID());
                        LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(3,
                                deviceIdList, -1));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.d("MultiPlayActivity", "showInputPasswordDialog -> updateDevice onResponse: " + response);
                        // A non-successful HTTP status is neither handled further nor reported to
                        // the collector.
                        if (response.isSuccessful()) {
                            String strResponse = null;
                            if (response.body() != null) {
                                strResponse = response.body().string();
                            }
                            LogUtil.d("MultiPlayActivity", "updateDevice onResponse: " + strResponse);
                            if (strResponse != null) {
                                // A cancelled call is dropped only after its body has been read.
                                if (call.isCanceled()) {
                                    return;
                                }
                                try {
                                    JSONObject jsonResponse = new JSONObject(strResponse);
                                    // error_code is read as a string and then parsed as an int.
                                    int nErrorCode = Integer.parseInt(jsonResponse.getString("error_code"));
                                    List<Integer> deviceIdList = new ArrayList<Integer>();
                                    deviceIdList.add(deviceInfo.getnDevID());
                                    LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(3,
                                            deviceIdList, nErrorCode));
                                    if (nErrorCode == 0) {
                                        if (DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID()) != 1) {
                                            DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 0);
                                        }
                                        // Only devices below the new platform type also get their
                                        // share info updated. That call's outcome is only logged.
                                        if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                            OkHttpUtil.updateShareInfo(deviceInfo.getnDevID(), deviceInfo.getStrUsername(), deviceInfo.getStrPassword(),
                                                    deviceInfo.getStrName(), new Callback() {
                                                        @Override
                                                        public void onFailure(Call call, IOException e) {
                                                            LogUtil.d("MultiPlayActivity", "showInputPasswordDialog -> updateShareInfo onFailure: " + e.toString());
                                                        }

                                                        @Override
                                                        public void onResponse(Call call, Response response) throws IOException {
                                                            LogUtil.d("MultiPlayActivity", "showInputPasswordDialog -> updateShareInfo onResponse: " + response);
                                                            response.close();
                                                        }
                                                    });
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            response.close();
                        }
                    }
                });
    }

    /**
     * 当本地设置的密码为空时显示设置密码弹窗
     *
     * @param windowIndex 当前的窗口
     */
    private void setPasswordWhenEmptyPassword(int windowIndex) {
        LogUtil.d("MultiPlayActivity", "setPasswordWhenEmptyPassword: " + windowIndex);
        int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
        if (newDevicePosition < 0 || newDevicePosition >= mDeviceInfoList.size()) {
            return;
        }
        MultiDeviceInfo info = mDeviceInfoList.get(newDevicePosition);
        if (info == null) {
            return;
        }
        // The device and login handle are captured when the dialog opens and used as they are at
        // confirm time.
        DeviceInfoWithAlarmMessage deviceInfo = info.getDeviceInfo();
        LoginHandle loginHandle = info.getLoginHandle();
        if (mResetPasswordDialog != null && mResetPasswordDialog.isShowing()) {
            return;
        }
        mResetPasswordDialog = new ResetPasswordDialog(this);
        mResetPasswordDialog.setInfo(deviceInfo.getStrUsername());
        mResetPasswordDialog.setListener(new ResetPasswordDialog.OnConfirmListener() {

            @Override
            public void onConfirm(String username, String psd, String rePsd) {
                // Checks run in order: non-empty username, matching passwords, then the password
                // rule. The first failure shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(username)) {
                    showToast(getString(R.string.str_username_unable_empty), Toast.LENGTH_SHORT);
                    return;
                }
                if (!psd.equals(rePsd)) {
                    showToast(getString(R.string.str_password_do_not_match), Toast.LENGTH_SHORT);
                    return;
                }
                if (GlobalDefines.isNeedModifyPwd(psd)) {
                    showToast(getString(R.string.str_set_pwd_tips), Toast.LENGTH_SHORT);
                    return;
                }
                mResetPasswordDialog.dismiss();
                // The loading dialog is shown before the thread starts, so cancelling it can stop
                // the thread through stopSetUserConfigThread.
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetUserConfigThread();
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        if (!mIsPortrait) {
                            setFullScreen(true);
                        }
                    }
                });
                startSetUserConfigThread(username, psd, deviceInfo, loginHandle, windowIndex);
            }

            @Override
            public void onCancel() {
                // do nothing.
            }
        });
        mResetPasswordDialog.show();
        mResetPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                if (!mIsPortrait) {
                    setFullScreen(true);
                }
            }
        });

    }

    /**
     * 启动设置用户名和密码的线程
     *
     * @param username    新用户名
     * @param password    新密码
     * @param deviceInfo  当前设备
     * @param loginHandle 当前设备的登录信息
     * @param windowIndex 当前窗口
     */
    public void startSetUserConfigThread(String username, String password, DeviceInfo deviceInfo, LoginHandle loginHandle, int windowIndex) {
        // Each start takes a fresh ID, so an earlier thread's ID no longer matches the field.
        mSetUserConfigThreadID++;
        mUserConfigThread = new UserConfigThread(username, password, deviceInfo, loginHandle, windowIndex, mSetUserConfigThreadID);
        mUserConfigThread.start();
    }

    /**
     * 停止设置用户名密码的线程
     */
    public void stopSetUserConfigThread() {
        // Bumping the ID here makes the ID held by the running thread stale, in addition to
        // interrupting it.
        mSetUserConfigThreadID++;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
    }

    /**
     * One slot per window, four in all, each starting at 0.
     */
    private void initLoginThreadID() {
        mLoginThreadIDList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            mLoginThreadIDList.add(0);
        }
    }

    private void initQuery4GFlowThreadID() {
        mQuery4GFlowThreadIDList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            mQuery4GFlowThreadIDList.add(0);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        changeMultiView(mIsMultiMode);
        changeVoiceView(mIsOpenVoice);
        changeTitleByDevice();
        initMultiPlayer();
        initSpeakControl();
        changeViewByDeviceType();
        initDisplayMode();
        initPresetRecyclerView();
        initYt();
        initZoomMultiple();
        initMobileTracking();
        showDoorbellLink();
        // When connected directly to the device's AP in LAN mode, the window-count and paging
        // controls are disabled, keeping the view on the current device.
        if (mIsLanPassMode && com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(getCurrentWiFiName())) {
            mIsConnectedAP = true;
            binding.ibtChangeMulti.setEnabled(false);
            binding.tvChangeMultiFull.setEnabled(false);
            binding.ibtPrePage.setEnabled(false);
            binding.ibtPrePageFull.setEnabled(false);
            binding.ibtNextPage.setEnabled(false);
            binding.ibtNextPageFull.setEnabled(false);
        }
    }

    /**
     * 初始化天气球
     *
     * @param windowIndex 当前窗口
     */
    private void initWeatherBallView(final int windowIndex) {
        if (mLoginHandle == null || binding == null || binding.weatherBallView == null) {
            return;
        }
        boolean is4GLowPowerDevice = GlobalDefines.is4GLowPowerDevice(mLoginHandle.getNewDeviceType());
        LogUtil.i("xdt_test_20210705", "is4GLowPowerDevice = " + is4GLowPowerDevice);
        LogUtil.i("xdt_test_20210705", "mIsPortrait = " + mIsPortrait);
        LogUtil.i("xdt_test_20210705", "mIsMultiMode = " + mIsMultiMode);
        // The weather ball is only shown in portrait, single-window mode, for 4G low-power
        // devices. In every other case it is hidden and no request is made.
        if (!mIsPortrait || mIsMultiMode || !is4GLowPowerDevice) {
            binding.weatherBallView.setVisibility(View.GONE);
            return;
        }

        // The query uses mDeviceInfo's ID, while the device type above comes from mLoginHandle.
        OkHttpUtil.queryWeatherInfo(mDeviceInfo.getnDevID(), this, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("xdt_test_20210705", "onFailure.e = " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strResponse = response.body().string();
                LogUtil.i("xdt_test_20210705", "strResponse = " + strResponse);
                try {
                    JSONObject jsonResponse = new JSONObject(strResponse);
                    int code = jsonResponse.optInt("code");

                    LogUtil.i("xdt_test_20210705", "windowIndex = " + windowIndex + ",mSelectedWindowIndex = " + mSelectedWindowIndex);

                    // The selected window is compared when the reply arrives. A reply for a window
                    // that is no longer selected is dropped, but the check is not repeated inside
                    // the posted runnable.
                    if (code == 200 && mBaseActivityHandler != null && binding != null && binding.weatherBallView != null && windowIndex == mSelectedWindowIndex) {
                        // View changes are posted to the handler rather than made in the callback.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                String weatherInfo = jsonResponse.optString("weather_info");
                                String weatherUrl = jsonResponse.optString("weather_url");
                                String weatherIcon = jsonResponse.optString("weather_icon");
                                binding.weatherBallView.setContent(weatherInfo, weatherUrl, weatherIcon);
                                binding.weatherBallView.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns -1 when the list is not initialised or the window index is outside 0..size-1. With
     * isAddOne the slot is bumped first. For example, slot 2 holding 3 becomes 4 and 4 is
     * returned.
     */
    private int getQuery4GFlowThreadID(int windowIndex, boolean isAddOne) {
        if (mQuery4GFlowThreadIDList == null) {
            return -1;
        }
        if (windowIndex < 0 || windowIndex >= mQuery4GFlowThreadIDList.size()) {
            return -1;
        }
        if (isAddOne) {
            int threadID = mQuery4GFlowThreadIDList.get(windowIndex);
            mQuery4GFlowThreadIDList.set(windowIndex, ++threadID);
        }
        return mQuery4GFlowThreadIDList.get(windowIndex);
    }

    private void initUpdateSessionThreadID() {
        mUpdateSessionThreadIDList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            mUpdateSessionThreadIDList.add(0);
        }
    }

    /**
     * Same contract as getQuery4GFlowThreadID: -1 when uninitialised or out of range, and optional
     * pre-increment of the window's slot.
     */
    private int getUpdateSessionThreadID(int windowIndex, boolean isAddOne) {
        if (mUpdateSessionThreadIDList == null) {
            return -1;
        }
        if (windowIndex < 0 || windowIndex >= mUpdateSessionThreadIDList.size()) {
            return -1;
        }
        if (isAddOne) {
            int threadID = mUpdateSessionThreadIDList.get(windowIndex);
            mUpdateSessionThreadIDList.set(windowIndex, ++threadID);
        }
        return mUpdateSessionThreadIDList.get(windowIndex);
    }

    /**
     * 停止所有的查询流量的线程
     */
    private void stopQuery4GFlowAll() {
        // Bumping every window's slot makes all previously issued query IDs stale. Unlike the
        // getter, this loop reads the list directly, so initQuery4GFlowThreadID must already have
        // run.
        for (int i = 0; i < mQuery4GFlowThreadIDList.size(); i++) {
            getQuery4GFlowThreadID(i, true);
        }
    }

    private void show4GFlowView(final int windowIndex, final DeviceInfo windowDeviceInfo, final Device4GCardInfo device4GCardInfo) {
        LogUtil.d("MultiPlayActivity", "show4GFlowView: " + windowIndex + " " + mSelectedWindowIndex + (device4GCardInfo != null ? device4GCardInfo.toString() : null));
        if (device4GCardInfo != null) {
            Device4GCardInfo.DataBean firstData = device4GCardInfo.getFirstData();
            if (firstData != null) {
                if (firstData.getBinding() == 1) {
                    Device4GCardInfo.DataBean.FlowInfo flow = firstData.getFlow();
                    if (flow != null) {
                        float remainingFlow = flow.getRemainingFlow();
                        float expireTime = flow.getExpireTime();
                        int totalFlow = 0;
                        try {
                            // If this cast throws, totalFlow stays 0 and the card is handled as a
                            // limited plan below.
                            totalFlow = (int) flow.getTotalFlow();
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("MultiPlayActivity", "show4GFlowView exception: " + e.toString());
                        }
                        LogUtil.i("MultiPlayActivity", "show4GFlowView: totalFlow = " + totalFlow);
                        // Maps a window to its list index. Multi mode has 4 windows per page and
                        // pages count from 1, so page 2, window 3 gives (2-1)*4+3 = 7. Single mode
                        // shows one device per page, so page 3 gives index 2.
                        int position = mIsMultiMode ? (mCurrentPage - 1) * 4 + windowIndex : mCurrentPage - 1;
                        if (position >= 0 && position < mDeviceInfoList.size()) {
                            DeviceInfoWithAlarmMessage deviceInfo = mDeviceInfoList.get(position).getDeviceInfo();
                            // The device at this index must still be the one the card data belongs
                            // to. The page or mode can change while the query runs, and a mismatch
                            // skips both the label and the dialog.
                            if (deviceInfo != null && firstData.getDev_id() == deviceInfo.getnDevID()) {
                                if (windowIndex >= 0 && windowIndex < mTv4GFlowList.size()) {
                                    // A total of exactly 999999 is shown as the unlimited plan
                                    // instead of a remaining-MB figure.
                                    if (totalFlow == 999999) {
                                        mTv4GFlowList.get(windowIndex).setText("  " + getString(R.string.str_unlimited_flow) + "  ");
                                    } else {
                                        mTv4GFlowList.get(windowIndex).setText("  " + getString(R.string.remaining_4G_flow) + (int) remainingFlow + "MB  ");
                                    }
                                }
                                if (totalFlow == 999999) {
                                    LogUtil.i("MultiPlayActivity", "无限流量套餐");
                                    if (expireTime <= 0) {
                                        LogUtil.i("MultiPlayActivity", "无限流量套餐 show 01");
                                        // An unlimited plan with expireTime at or below 0 goes to
                                        // handler message 10113 for this window and never opens
                                        // the flow dialog.
                                        sendMsg(10113, windowIndex, 8, true);
                                    } else if (expireTime < 5) {
                                        LogUtil.i("MultiPlayActivity", "无限流量套餐 show 02");
                                        // The dialog is offered once per list entry and only in
                                        // portrait. The entry is marked as handled right after, so
                                        // rotating or re-querying will not offer it again.
                                        if (!mDeviceInfoList.get(position).isAlreadyShowFlow() && mIsPortrait) {
                                            show4GFlowNotEnoughDialog(new Flow4GInfo(totalFlow, firstData.getDev_id(), deviceInfo.getStrName(), remainingFlow, expireTime, firstData.getIccid()), true);
                                            mDeviceInfoList.get(position).setAlreadyShowFlow(true);
                                        }
                                    } else {
                                        LogUtil.i("MultiPlayActivity", "无限流量套餐 show 03");
                                        if (!mDeviceInfoList.get(position).isAlreadyShowFlow() && mIsPortrait) {
                                            // Passing false only loads the data into the dialog
                                            // without showing it. The entry is still marked as
                                            // handled, so a later low-flow result for it will not
                                            // pop the dialog.
                                            show4GFlowNotEnoughDialog(new Flow4GInfo(totalFlow, firstData.getDev_id(), deviceInfo.getStrName(), remainingFlow, expireTime, firstData.getIccid()), false);
                                            mDeviceInfoList.get(position).setAlreadyShowFlow(true);
                                        }
                                    }
                                } else {
                                    LogUtil.i("MultiPlayActivity", "非无限流量套餐");
                                    // A limited plan with no flow left, or with expireTime at or
                                    // below 0, goes to the same handler message as an expired
                                    // unlimited plan.
                                    if (remainingFlow <= 0 || expireTime <= 0) {
                                        sendMsg(10113, windowIndex, 8, true);
                                    } else if (remainingFlow < 500 || expireTime < 5) { //余量不足或即将到期
                                        if (!mDeviceInfoList.get(position).isAlreadyShowFlow() && mIsPortrait){
                                            show4GFlowNotEnoughDialog(new Flow4GInfo(totalFlow, firstData.getDev_id(), deviceInfo.getStrName(), remainingFlow, expireTime, firstData.getIccid()), true);
                                            mDeviceInfoList.get(position).setAlreadyShowFlow(true);
                                        }
                                    } else {
                                        if (!mDeviceInfoList.get(position).isAlreadyShowFlow() && mIsPortrait) {
                                            show4GFlowNotEnoughDialog(new Flow4GInfo(totalFlow, firstData.getDev_id(), deviceInfo.getStrName(), remainingFlow, expireTime, firstData.getIccid()), false);
                                            mDeviceInfoList.get(position).setAlreadyShowFlow(true);
                                        }
                                    }
                                }
                            }
                        }
                        // The top-bar pay button follows only the selected window, and only when
                        // the card belongs to that window's device. The card info is kept for the
                        // pay action.
                        if (windowIndex == mSelectedWindowIndex && windowDeviceInfo != null && firstData.getDev_id() == windowDeviceInfo.getnDevID()) {
                            show4GPay(true);
                            mDevice4GCardInfo = device4GCardInfo;
                        }
                    } else {//流量信息等于null
                        if (windowIndex == mSelectedWindowIndex && windowDeviceInfo != null && firstData.getDev_id() == windowDeviceInfo.getnDevID()) {
                            // With no flow info, the pay button is shown only when the card has an
                            // ICCID.
                            show4GPay(!TextUtils.isEmpty(firstData.getIccid()));
                            mDevice4GCardInfo = device4GCardInfo;
                        }
                    }
                } else {//不在绑定状态
                    if (windowIndex == mSelectedWindowIndex && windowDeviceInfo != null && firstData.getDev_id() == windowDeviceInfo.getnDevID()) {
                        show4GPay(false);
                        mDevice4GCardInfo = device4GCardInfo;
                    }
                }
            } else {
                // With no first data the button is hidden. A null card info changes nothing at
                // all.
                if (windowIndex == mSelectedWindowIndex) {
                    show4GPay(false);
                }
            }
        }
    }

    /**
     * One dialog instance is reused. Its data is always replaced, even when isShow is false, so a
     * later show uses the newest card.
     */
    private void show4GFlowNotEnoughDialog(Flow4GInfo flow4GInfo, boolean isShow) {
        LogUtil.d("MultiPlayActivity", "show4GFlowNotEnoughDialog: ");
        if (mFlowNotEnoughDialog == null) {
            mFlowNotEnoughDialog = new FlowNotEnoughDialog(MultiPlayActivity.this);
        }
        mFlowNotEnoughDialog.setData(flow4GInfo);
        if (isShow) {
            if (!mFlowNotEnoughDialog.isShowing()) {
                // The update prompt is dismissed so the two dialogs do not stack.
                if (mDeviceUpdatePromptDialog != null && mDeviceUpdatePromptDialog.isShowing()) {
                    mDeviceUpdatePromptDialog.dismiss();
                }

                // The low-battery bar being visible is remembered, so it can be shown again once
                // this dialog is gone.
                if (binding.llLowBattery.getVisibility() == View.VISIBLE) {
                    mIsNeedReShowLowBattery = true;
                }
                mFlowNotEnoughDialog.show();
            }
        }
    }

    /**
     * Shows the 4G pay guide overlay until the user taps it once. After that the preference flag
     * is false and the guide is skipped for good.
     */
    public void showGuideView() {
        final SharedPreferences sp = SPUtil.getAppSharePreferences(MultiPlayActivity.this);
        boolean isShow = sp.getBoolean("IS_SHOW_GUIDE_VIEW_4G", true);
        if (isShow) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible frame is used as the status bar height to place the overlay's
            // highlight under the status bar.
            int statusBarHeight = frame.top;
            binding.noviceGuideView.setAlpha(0.7f);
            binding.noviceGuideView.init4GPay(this, binding.btnRightCommonTopBar, statusBarHeight, new NoviceGuideView.OnClickListion() {
                @Override
                public void onClick() {
                    binding.noviceGuideView.setVisibility(View.GONE);
                    setStatusBarColor(R.color.color_title_ffffff);
                    sp.edit().putBoolean("IS_SHOW_GUIDE_VIEW_4G", false).apply();
                }
            });

            // The status bar is darkened while the overlay is up and restored on tap.
            setStatusBarColor(R.color.color_B3000000);
            binding.noviceGuideView.setVisibility(View.VISIBLE);
        }
    }

    private void show4GPay(boolean isShow) {
        LogUtil.d("MultiPlayActivity", "show4GPay() called with: show = [" + isShow + "]");
        if (isShow) {
            // Chinese language codes get their own top-up icon.
            String lang = getResources().getString(R.string.common_language_code);
            if (lang.equals("cn") || lang.equals("cht")) {
                binding.btnRightCommonTopBar.setBackgroundResource(R.drawable.preview_btn_4gtopup);
            } else {
                binding.btnRightCommonTopBar.setBackgroundResource(R.drawable.preview_btn_topup);
            }
            binding.btnRightCommonTopBar.setVisibility(View.VISIBLE);

            // The guide is only shown in portrait.
            if (mIsPortrait) {
                showGuideView();
            }
        } else {
            // INVISIBLE keeps the button's layout space, so the top bar does not shift.
            binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
            showDoorbellLink();
        }
    }

    /**
     * Queries the card for one window. The id taken here is compared with the window's current id
     * in both callbacks. If they differ, a later query for the same window has taken over and this
     * result is dropped.
     */
    private void query4GFlow(final int windowIndex, final int position, final DeviceInfo deviceInfo) {
        LogUtil.d("MultiPlayActivity", "query4GFlow: " + windowIndex + " " + position);
        if (deviceInfo == null) {
            return;
        }

        final int threadID = getQuery4GFlowThreadID(windowIndex, true);
        Query4gFlowUtils.query4GFlow(deviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("MultiPlayActivity", "query4GFlow: onFailure() called with: call = [" + call + "], e = [" + e + "]");

                // On failure the id is checked on the network thread. On success it is checked on
                // the main thread, just before the views change.
                if (threadID == getQuery4GFlowThreadID(windowIndex, false)) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (windowIndex == mSelectedWindowIndex) {
                                show4GPay(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(final Device4GCardInfo device4GCardInfo) {
                LogUtil.d("MultiPlayActivity", "query4GFlow: onResponse() called with: device4GCardInfo = [" + device4GCardInfo + "]");

                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("MultiPlayActivity", "query4GFlow: onResponse() run: " + "threadID=" + threadID + ", " + getQuery4GFlowThreadID(windowIndex, false));
                        // ignore responses of queries that were superseded by a newer one
                        if (threadID == getQuery4GFlowThreadID(windowIndex, false)) {
                            // The card info is stored on the entry before query4GType runs.
                            // query4GType relies on it being there.
                            if (position >= 0 && position < mDeviceInfoList.size()) {
                                mDeviceInfoList.get(position).setDevice4GCardInfo(device4GCardInfo);
                                show4GFlowView(windowIndex, deviceInfo, device4GCardInfo);
                            }

                            // query4GType reads the first data without a null check, so it is only
                            // started when first data exists.
                            if (device4GCardInfo != null && device4GCardInfo.getFirstData() != null) {
                                query4GType(windowIndex, position, device4GCardInfo, deviceInfo);
                            }

                            // The certification dialog appears only for the first accepted
                            // response, even when that response is null.
                            if (isFirst) {
                                isFirst = false;
                                showCertificationDialog(MultiPlayActivity.this, device4GCardInfo);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The okhttp callbacks run off the main thread. Dialog and playback calls are wrapped in
     * runOnUiThread.
     */
    private void query4GType(final int windowIndex, final int position, Device4GCardInfo deviceInfo, DeviceInfo info) {
        LogUtil.i("MultiPlayActivity", "query4GType sIsOversea = " + GlobalConfiguration.sIsOversea + ", area: " + GlobalDefines.sArea);
        Device4GCardInfo.DataBean dataBean = deviceInfo.getFirstData();
        final int deviceId = info.getnDevID();
        final String iccid = dataBean.getIccid();
        boolean isUseOverseaUrl = Query4gFlowUtils.isUseOverseaUrl(dataBean);
        OkHttpUtil.query4GType(iccid, deviceId, isUseOverseaUrl, this, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("xdt_test_20210930", "onFailure = " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for logging and
                // parsing.
                String res = response.body().string();
                LogUtil.i("xdt_test_20210930", "onResponse = " + res);
                LogUtil.i("xdt_test_20210930", "deviceId = " + deviceId + ",windowIndex = " + windowIndex + ",mSelectedWindowIndex = " + mSelectedWindowIndex);
                try {
                    JSONObject object = new JSONObject(res);
                    String tipsText = object.optString("tips_char");
                    int tipsTime = object.optInt("tips_second");
                    boolean isLockCard;
                    // Only the value 20 marks the card as locked.
                    final int illegalSim = object.optInt("illegal_sim_tips");
                    if (illegalSim == 20) {
                        isLockCard = true;
                    } else {
                        isLockCard = false;
                    }
                    applyForTakeCardUrl = object.optString("apply_card_h5");
                    // The cache is updated before the code check, so it is stored even when code
                    // is not 1000.
                    Device4GCacheManager.getInstance().mergeTypeInfo(dataBean.getDev_id(), isLockCard, tipsText, tipsTime, applyForTakeCardUrl);
                    MultiDeviceInfo info = null;
                    if (mDeviceInfoList != null) {
                        if (position >= 0 && position < mDeviceInfoList.size()) {
                            // This expects the entry to already hold card info with first data, as
                            // set before this query was started.
                            mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().setLockCard(isLockCard);
                            mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().setTipsText(tipsText);
                            mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().setTipsTime(tipsTime);
                            info = mDeviceInfoList.get(position);
                        }
                    }

                    // Only code 1000 triggers the lock handling. In multi mode any other code
                    // clears the shade.
                    if (object.optInt("code") == 1000) {
                        if (isLockCard && isFirstShowCountDownDialog) {
                            // The countdown dialog is shown only in single mode, only for the
                            // selected window, and only once per isFirstShowCountDownDialog. Every
                            // other locked case stops playback and shades the window.
                            if ((!mIsMultiMode) && mSelectedWindowIndex == windowIndex) {
                                MultiDeviceInfo finalInfo = info;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is cleared on the UI thread, but it is read on
                                        // the network thread above.
                                        isFirstShowCountDownDialog = false;
                                        show4CountDownDialog(tipsTime, tipsText, deviceId, iccid, windowIndex, finalInfo);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopPlay(windowIndex);
                                    }
                                });
                                show4gCardShade(windowIndex, true);
                            }
                        } else {
                            if (mIsMultiMode) {
                                show4gCardShade(windowIndex, false);
                            }
                        }
                    } else if (mIsMultiMode) {
                        show4gCardShade(windowIndex, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e("MultiPlayActivity", "query4GType onResponse exception: " + e.toString());
                }
            }
        });
    }

    /**
     * Shows the lock prompt from the lock data cached on the list entry. The index is computed the
     * same way as in show4GFlowView. Nothing happens when the index is out of range, the entry has
     * no card info or no first data, or the card is not locked.
     */
    private void show4CountDownDialog(int selectedWindowIndex) {
        int position = mIsMultiMode ? (mCurrentPage - 1) * 4 + selectedWindowIndex : mCurrentPage - 1;
        LogUtil.i("xdt_test_20211014", "show4CountDownDialog.selectedWindowIndex = " + selectedWindowIndex + ",mIsMultiMode = " + mIsMultiMode + ",mCurrentPage = " + mCurrentPage + ",position = " + position);
        if (mDeviceInfoList == null || position < 0 || position >= mDeviceInfoList.size() || mDeviceInfoList.get(position).getDevice4GCardInfo() == null || mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData() == null || !mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().isLockCard()) {
            LogUtil.i("xdt_test_20211014", "show4CountDownDialog.isShowTipsDialog = false");
        } else {
            LogUtil.i("xdt_test_20211014", "show4CountDownDialog.isShowTipsDialog = true");
            if (!mIsMultiMode) { //多屏模式下不显示倒计时，直接停止播放
                show4CountDownDialog(mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getTipsTime(), mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getTipsText(), mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getDev_id(), mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getIccid(), selectedWindowIndex, mDeviceInfoList.get(position));
            } else {
                stopPlay(selectedWindowIndex);
            }
        }
    }

    /**
     * Blocks the selected window behind a countdown dialog. Any dialog still showing is replaced,
     * that window's playback stops and the black background covers it. In multi mode nothing
     * happens.
     */
    private void show4CountDownDialog(int time, String content, int deviceId, String iccId, int selectedWindowIndex, MultiDeviceInfo multiDeviceInfo) {

        LogUtil.i("xdt_test_20211014", "show4CountDownDialog.time = " + time + ",content = " + content + ",deviceId = " + deviceId + ",iccId = " + iccId);

        if (mIsMultiMode) {
            return;
        }

        // Only one countdown dialog is kept, so an older one still showing is closed before the
        // field is overwritten.
        if (countDownDialog != null && countDownDialog.isShowing()) {
            countDownDialog.dismiss();
        }
        (countDownDialog = new CountDownDialog(this, new CountDownDialog.OnClickListener() {
            @Override
            public void onClickClose(int time) {
                LogUtil.i("xdt_test_20210925", "onClickClose.time = " + time);
                // Either button clears the lock flag on the first card entry before doing anything
                // else.
                if (multiDeviceInfo != null) {
                    multiDeviceInfo.getDevice4GCardInfo().getFirstData().setLockCard(false);
                }

                // Here time is the dialog's own value, not the method argument. -1 closes the
                // activity and 0 uncovers the window. Any other value leaves both the dialog and
                // the window as they are.
                if (time == -1) {
                    finish();
                } else if (time == 0) {
                    binding.viewBlackBackground.setVisibility(View.GONE);
                    // Playback restarts only when an info object exists and its online state is
                    // not 100. A missing mDeviceInfo falls back to 0 for both save type and p2p
                    // index.
                    if (multiDeviceInfo != null && multiDeviceInfo.getDeviceInfo().getnOnLineStat() != 100) {
                        startPlay(selectedWindowIndex, mLoginHandle, mMultiPlayer.isHeightStream(selectedWindowIndex), mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
                    }

                    countDownDialog.dismiss();
                }

            }

            @Override
            public void onClickApplyForTakeCard() {
                if (multiDeviceInfo != null) {
                    multiDeviceInfo.getDevice4GCardInfo().getFirstData().setLockCard(false);
                }

                H5PayActivity.actionStart(MultiPlayActivity.this, OkHttpUtil.getApplyForTakeCardUrl(MultiPlayActivity.this, deviceId, iccId, applyForTakeCardUrl), 5);
                binding.viewBlackBackground.setVisibility(View.GONE);
                countDownDialog.dismiss();

                // This time is the method argument captured when the dialog was built. A -1
                // countdown therefore also closes the activity after the take-card page opens.
                if (time == -1) {
                    finish();
                }
            }
        })).show(time, content, deviceId, iccId);

        // This runs after show(), and the window stays stopped until onClickClose reports 0.
        stopPlay(selectedWindowIndex);
        binding.viewBlackBackground.setVisibility(View.VISIBLE);

    }

    /**
     * The real-name prompt appears only when the first card entry has realname 0. Null info, or a
     * null or empty data list, shows nothing.
     */
    private void showCertificationDialog(Context context, Device4GCardInfo device4GCardInfo) {
        if (device4GCardInfo != null && device4GCardInfo.getData() != null && device4GCardInfo.getData().size() > 0 && device4GCardInfo.getData().get(0).getRealname() == 0) {
            // The dialog is built on the first qualifying call and reused afterwards, listener
            // included.
            if (certificationDialog == null) {
                certificationDialog = new CommonBottomDialog(context)
                        .setConfirmText(R.string.how_to_certification)
                        .setCancelText(R.string.str_recharge_close)
                        .setContentText(R.string.certification_content)
                        .setTitleText(R.string.certification_title)
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                H5PayActivity.actionStart(MultiPlayActivity.this, device4GCardInfo.getData().get(0).getRealname_url(), 0);
                                certificationDialog.dismiss();
                            }

                            @Override
                            public void onClickCancel() {
                                certificationDialog.dismiss();
                            }
                        });
            }
            // Records that the low-battery panel was visible when this dialog opened.
            if (binding.llLowBattery.getVisibility() == View.VISIBLE) {
                mIsNeedReShowLowBattery = true;
            }
            certificationDialog.show();
        }

    }

    private void initMobileTracking() {
        // Sends the tracking switch for the selected window and PTZ channel. The checkbox is kept
        // in step with what the player accepted.
        binding.cbMobileTracking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.d("MultiPlayActivity", "initMobileTracking -> onCheckedChanged: " + isChecked);
                // Changes made while the panel is hidden or while the box is disabled only touch
                // the UI and send nothing. The revert below depends on the disabled check.
                if (binding.clMobileTracking.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (!buttonView.isEnabled()) {
                    return;
                }
                boolean result = false;
                // With no player, or a window that is not playing, result stays false and the box
                // flips back.
                if (mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
                    result = mMultiPlayer.setMotionTrackParam(mSelectedWindowIndex, mSelectedPTZChannel, 1002, isChecked ? 1100 : 1101);
                }
                LogUtil.d("MultiPlayActivity", "onCheckedChanged: result = " + result);
                if (result) {
                    if (mLoginHandle != null) {
                        // Local tracking state is 1 for on and 2 for off.
                        mLoginHandle.setMotionTrackStats(isChecked ? 1 : 2);
                    }
                    changeMobileTrackingView(isChecked);
                } else {
                    // Revert the check state without re-triggering the command
                    binding.cbMobileTracking.setEnabled(false);
                    binding.cbMobileTracking.setChecked(!isChecked);
                    binding.cbMobileTracking.setEnabled(true);
                }
            }
        });
    }

    /**
     * One touch listener serves all 24 direction views, and the view that was pressed decides the
     * direction.
     */
    private void initYt() {
        View.OnTouchListener onYTTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("MultiPlayActivity", "initYt onTouch: " + event.getAction());
                // Only ACTION_DOWN starts a move. UP and CANCEL both end it, so a gesture
                // cancelled partway still releases.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (GlobalDefines.isSupportYT(mLoginHandle)) {
                        // When the window is not playing, the press is consumed with no command
                        // sent and no flags set.
                        if (mMultiPlayer == null || !mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
                            return true;
                        }

                        // This is set before setYtAction, so it is true even when showFuncImpose
                        // blocks the direction flags.
                        mIsYtOperating = true;
                        // Button views also swap the matching background image. When that
                        // background is null the branch does not match and no direction is set.
                        if (v == binding.btnYtUpFull && binding.ivYtBackgroundFull != null) {
                            binding.ivYtBackgroundFull.setImageResource(R.drawable.preview_fullscreen_btn_yt_up_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.UP.getValue());
                        } else if (v == binding.btnYtDownFull && binding.ivYtBackgroundFull != null) {
                            binding.ivYtBackgroundFull.setImageResource(R.drawable.preview_fullscreen_btn_yt_down_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.DOWN.getValue());
                        } else if (v == binding.btnYtLeftFull && binding.ivYtBackgroundFull != null) {
                            binding.ivYtBackgroundFull.setImageResource(R.drawable.preview_fullscreen_btn_yt_left_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.LEFT.getValue());
                        } else if (v == binding.btnYtRightFull && binding.ivYtBackgroundFull != null) {
                            binding.ivYtBackgroundFull.setImageResource(R.drawable.preview_fullscreen_btn_yt_right_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.RIGHT.getValue());
                        } else if (v == binding.btnYtUp && binding.ivYtBackground != null) {
                            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_up_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.UP.getValue());

                        } else if (v == binding.btnYtDown && binding.ivYtBackground != null) {
                            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_down_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.DOWN.getValue());
                        } else if (v == binding.btnYtLeft && binding.ivYtBackground != null) {
                            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_left_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.LEFT.getValue());
                        } else if (v == binding.btnYtRight && binding.ivYtBackground != null) {
                            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_right_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.RIGHT.getValue());
                        } else if (v == binding.ivYtLeft || v == binding.ivYtLeftSmall || v == binding.ivYtLeftFull) {
                            setYtAction(GlobalDefines.PTZ_TYPE.LEFT.getValue());
                        } else if (v == binding.ivYtRight || v == binding.ivYtRightSmall || v == binding.ivYtRightFull) {
                            setYtAction(GlobalDefines.PTZ_TYPE.RIGHT.getValue());
                        } else if (v == binding.ivYtUp || v == binding.ivYtUpSmall || v == binding.ivYtUpFull) {
                            setYtAction(GlobalDefines.PTZ_TYPE.UP.getValue());
                        } else if (v == binding.ivYtDown || v == binding.ivYtDownSmall || v == binding.ivYtDownFull) {
                            setYtAction(GlobalDefines.PTZ_TYPE.DOWN.getValue());
                        } else if (v == binding.btnYtUpSmall && binding.ivYtBackgroundSmall != null) {
                            binding.ivYtBackgroundSmall.setImageResource(R.drawable.preview_btn_yt_up_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.UP.getValue());
                        } else if (v == binding.btnYtDownSmall && binding.ivYtBackgroundSmall != null) {
                            binding.ivYtBackgroundSmall.setImageResource(R.drawable.preview_btn_yt_down_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.DOWN.getValue());
                        } else if (v == binding.btnYtLeftSmall && binding.ivYtBackgroundSmall != null) {
                            binding.ivYtBackgroundSmall.setImageResource(R.drawable.preview_btn_yt_left_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.LEFT.getValue());
                        } else if (v == binding.btnYtRightSmall && binding.ivYtBackgroundSmall != null) {
                            binding.ivYtBackgroundSmall.setImageResource(R.drawable.preview_btn_yt_right_multi);
                            setYtAction(GlobalDefines.PTZ_TYPE.RIGHT.getValue());
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    doWhenYtTouchUp();
                }
                // Returning false lets the view's own touch handling run as well.
                return false;
            }

            private void setYtAction(int ytType) {
                // When showFuncImpose() returns true, no direction flag changes.
                if (showFuncImpose()) {
                    return;
                }
                // At most one flag is true afterwards, because a new direction clears the other
                // three.
                mIsYtUpPressed = ytType == GlobalDefines.PTZ_TYPE.UP.getValue();
                mIsYtDownPressed = ytType == GlobalDefines.PTZ_TYPE.DOWN.getValue();
                mIsYtLeftPressed = ytType == GlobalDefines.PTZ_TYPE.LEFT.getValue();
                mIsYtRightPressed = ytType == GlobalDefines.PTZ_TYPE.RIGHT.getValue();
            }
        };
        binding.btnYtUpFull.setOnTouchListener(onYTTouchListener);
        binding.btnYtDownFull.setOnTouchListener(onYTTouchListener);
        binding.btnYtLeftFull.setOnTouchListener(onYTTouchListener);
        binding.btnYtRightFull.setOnTouchListener(onYTTouchListener);
        binding.btnYtUp.setOnTouchListener(onYTTouchListener);
        binding.btnYtDown.setOnTouchListener(onYTTouchListener);
        binding.btnYtLeft.setOnTouchListener(onYTTouchListener);
        binding.btnYtRight.setOnTouchListener(onYTTouchListener);
        binding.ivYtUpFull.setOnTouchListener(onYTTouchListener);
        binding.ivYtDownFull.setOnTouchListener(onYTTouchListener);
        binding.ivYtLeftFull.setOnTouchListener(onYTTouchListener);
        binding.ivYtRightFull.setOnTouchListener(onYTTouchListener);
        binding.ivYtUp.setOnTouchListener(onYTTouchListener);
        binding.ivYtDown.setOnTouchListener(onYTTouchListener);
        binding.ivYtLeft.setOnTouchListener(onYTTouchListener);
        binding.ivYtRight.setOnTouchListener(onYTTouchListener);
        binding.btnYtUpSmall.setOnTouchListener(onYTTouchListener);
        binding.btnYtDownSmall.setOnTouchListener(onYTTouchListener);
        binding.btnYtLeftSmall.setOnTouchListener(onYTTouchListener);
        binding.btnYtRightSmall.setOnTouchListener(onYTTouchListener);
        binding.ivYtUpSmall.setOnTouchListener(onYTTouchListener);
        binding.ivYtDownSmall.setOnTouchListener(onYTTouchListener);
        binding.ivYtLeftSmall.setOnTouchListener(onYTTouchListener);
        binding.ivYtRightSmall.setOnTouchListener(onYTTouchListener);
    }

    /**
     * 初始化变焦控件
     */
    private void initZoomMultiple() {
        ((ActivityMultiPlayBinding) this.binding).sbPortraitVideoZoomScale.setMaxProgress(90);
        ((ActivityMultiPlayBinding) this.binding).sbLandscapeVideoZoomScale.setMaxProgress(90);
        View.OnTouchListener zoomTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.d("MultiPlayActivity", "initZoomMultiple onTouch: " + motionEvent.getAction());
                // 0 is ACTION_DOWN. 1 and 3 below are ACTION_UP and ACTION_CANCEL.
                if (motionEvent.getAction() == 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("initZoomMultiple onTouch: down");
                    sb.append(" loginHandle=");
                    sb.append(MultiPlayActivity.this.mLoginHandle != null ? MultiPlayActivity.this.mLoginHandle.toString() : null);
                    sb.append(", index=");
                    sb.append(MultiPlayActivity.this.mSelectedWindowIndex);
                    sb.append(", player=");
                    sb.append(MultiPlayActivity.this.mMultiPlayer != null ? Boolean.valueOf(MultiPlayActivity.this.mMultiPlayer.isPlaying(MultiPlayActivity.this.mSelectedWindowIndex)) : null);
                    LogUtil.d("MultiPlayActivity", sb.toString());
                    // Returning true here leaves every zoom flag unset. A press on a device with
                    // no zoom support, or on a window that is not playing, does nothing.
                    if (!GlobalDefines.isSupportZoom(MultiPlayActivity.this.mLoginHandle) && !GlobalDefines.isSupportZoomMultiple(MultiPlayActivity.this.mLoginHandle)) {
                        return true;
                    }
                    if (MultiPlayActivity.this.mMultiPlayer == null || !MultiPlayActivity.this.mMultiPlayer.isPlaying(MultiPlayActivity.this.mSelectedWindowIndex)) {
                        return true;
                    }
                    // A single listener serves the portrait and full-screen copies of each button.
                    // The view identity decides which direction flag is raised.
                    if (view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomAdd || view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomAddFull) {
                        MultiPlayActivity.this.mSettingZoom = true;
                        MultiPlayActivity.this.mEnlarge = true;
                    } else if (view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomReduce || view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomReduceFull) {
                        MultiPlayActivity.this.mSettingZoom = true;
                        MultiPlayActivity.this.mNarrow = true;
                    } else if (view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomMultipleAdd || view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomMultipleAddFull) {
                        MultiPlayActivity.this.mSettingZoomMultiple = true;
                        MultiPlayActivity.this.mMultipleEnlarge = true;
                    } else if (view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomMultipleReduce || view == ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).ibtZoomMultipleReduceFull) {
                        MultiPlayActivity.this.mSettingZoomMultiple = true;
                        MultiPlayActivity.this.mMultipleNarrow = true;
                    }
                    view.setSelected(true);
                } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    LogUtil.d("MultiPlayActivity", "initZoomMultiple onTouch: up");
                    // Release clears all six flags whichever button was pressed, so lifting any
                    // button stops both kinds of zoom.
                    MultiPlayActivity.this.mSettingZoomMultiple = false;
                    MultiPlayActivity.this.mMultipleEnlarge = false;
                    MultiPlayActivity.this.mMultipleNarrow = false;
                    MultiPlayActivity.this.mSettingZoom = false;
                    MultiPlayActivity.this.mEnlarge = false;
                    MultiPlayActivity.this.mNarrow = false;
                    view.setSelected(false);
                    // Cancel followed by start restarts the landscape hide countdown from its full
                    // length after each release.
                    if (!MultiPlayActivity.this.mIsPortrait && MultiPlayActivity.this.mHideViewCountDownTimer != null) {
                        MultiPlayActivity.this.mHideViewCountDownTimer.cancel();
                        MultiPlayActivity.this.mHideViewCountDownTimer.start();
                    }
                }
                // Returning false lets the button's own touch handling run, which keeps its
                // pressed state and further events flowing.
                return false;
            }
        };
        ((ActivityMultiPlayBinding) this.binding).ibtZoomAdd.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomAddFull.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomReduce.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomReduceFull.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomMultipleAdd.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomMultipleAddFull.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomMultipleReduce.setOnTouchListener(zoomTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtZoomMultipleReduceFull.setOnTouchListener(zoomTouchListener);
        SeekBarThumbViewVertical.OnSeekBarChangeListener zoomSeekBarChangeListener = new SeekBarThumbViewVertical.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarThumbViewVertical seekBarThumbViewVertical, int progress, boolean fromUser) {
                LogUtil.i("MultiPlayActivity", "video zoom scale seek bar change progress " + progress + " " + fromUser);
                // Only user drags change the zoom. The setProgress calls made from the listeners
                // themselves pass through here without re-applying it.
                if (fromUser) {
                    // Maps progress 0..max onto a display zoom of 1.0 down to 0.1, and the label
                    // onto 1.0X up to 10.0X. With max 90: progress=0 gives 1.0 and "1.0", progress=45 gives 0.55
                    // and "5.5", progress=90 gives 0.1 and "10.0".
                    float displayZoom = 1.0f - ((((float) progress) * 0.9f) / ((float) seekBarThumbViewVertical.getMaxProgress()));
                    HSOpenGLESDisplayLibrary.SetZoom(displayZoom);
                    seekBarThumbViewVertical.setProgress(seekBarThumbViewVertical.getProgress(), String.format(Locale.getDefault(), "%.1f", Float.valueOf((1.1f - displayZoom) * 10.0f)));
                    ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).tvVideoZoomScale.setText(seekBarThumbViewVertical.getThumbText() + " X");
                    LogUtil.i("MultiPlayActivity", "video zoom scale seek bar change scale " + displayZoom + " " + HSOpenGLESDisplayLibrary.GetZoom() + " " + (1.0f - (displayZoom - 0.1f)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBarThumbViewVertical seekBarThumbViewVertical) {
                seekBarThumbViewVertical.setHideText(true);
                ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).tvVideoZoomScale.setVisibility(View.VISIBLE);
                // The pending hide message and every hide timer are stopped, so controls stay
                // on screen while the thumb is dragged.
                MultiPlayActivity.this.mBaseActivityHandler.removeMessages(HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_HIDE);
                if (!MultiPlayActivity.this.mIsPortrait) {
                    if (MultiPlayActivity.this.mHideViewCountDownTimer != null) {
                        MultiPlayActivity.this.mHideViewCountDownTimer.cancel();
                    }
                    if (MultiPlayActivity.this.mHideViewCountDownTimer2Second != null) {
                        MultiPlayActivity.this.mHideViewCountDownTimer2Second.cancel();
                        return;
                    }
                    return;
                }
                if (MultiPlayActivity.this.mHidePortraitViewCountDownTimer != null) {
                    MultiPlayActivity.this.mHidePortraitViewCountDownTimer.cancel();
                }
                if (MultiPlayActivity.this.mHidePortraitViewCountDownTimer2Second != null) {
                    MultiPlayActivity.this.mHidePortraitViewCountDownTimer2Second.cancel();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBarThumbViewVertical seekBarThumbViewVertical) {
                seekBarThumbViewVertical.setHideText(false);
                seekBarThumbViewVertical.setProgress(seekBarThumbViewVertical.getProgress());
                // The hide message is re-posted 2000 ms after the drag ends, and the matching
                // 2-second timer for the current orientation is restarted.
                MultiPlayActivity.this.mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_HIDE, 2000);
                if (!MultiPlayActivity.this.mIsPortrait) {
                    // The 2-second timers are created on first use and reused after that. An
                    // existing one is cancelled before it restarts.
                    if (MultiPlayActivity.this.mHideViewCountDownTimer2Second == null) {
                        MultiPlayActivity activity = MultiPlayActivity.this;
                        activity.mHideViewCountDownTimer2Second = new HideViewCountDownTimer(activity, 2000, 1000);
                    } else {
                        MultiPlayActivity.this.mHideViewCountDownTimer2Second.cancel();
                    }
                    MultiPlayActivity.this.mHideViewCountDownTimer2Second.start();
                } else {
                    if (MultiPlayActivity.this.mHidePortraitViewCountDownTimer2Second == null) {
                        MultiPlayActivity activity = MultiPlayActivity.this;
                        activity.mHidePortraitViewCountDownTimer2Second = new HidePortraitViewCountDownTimer(activity, 2000, 1000);
                    } else {
                        MultiPlayActivity.this.mHidePortraitViewCountDownTimer2Second.cancel();
                    }
                    MultiPlayActivity.this.mHidePortraitViewCountDownTimer2Second.start();
                }
            }
        };
        ((ActivityMultiPlayBinding) this.binding).sbPortraitVideoZoomScale.setOnSeekBarChangeListener(zoomSeekBarChangeListener);
        ((ActivityMultiPlayBinding) this.binding).sbLandscapeVideoZoomScale.setOnSeekBarChangeListener(zoomSeekBarChangeListener);
        View.OnTouchListener zoomInTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.e("MultiPlayActivity", "video zoom scale seek bar change progress in onTouch action = " + motionEvent.getAction());
                // Only press and release are handled. Returning true keeps the whole gesture with
                // this view.
                switch (motionEvent.getAction()) {
                    case 0:
                        MultiPlayActivity.this.mBaseActivityHandler.removeMessages(HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_HIDE);
                        MultiPlayActivity.this.startZoomScale(true);
                        break;
                    case 1:
                        // The buttons post the hide message after 3000 ms, unlike the 2000 ms used after a
                        // seek bar drag.
                        MultiPlayActivity.this.mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_HIDE, 3000);
                        MultiPlayActivity.this.stopZoomScale();
                        break;
                }
                return true;
            }
        };
        View.OnTouchListener zoomOutTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.e("MultiPlayActivity", "video zoom scale seek bar change progress out onTouch action = " + motionEvent.getAction());
                switch (motionEvent.getAction()) {
                    case 0:
                        MultiPlayActivity.this.mBaseActivityHandler.removeMessages(HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_HIDE);
                        MultiPlayActivity.this.startZoomScale(false);
                        break;
                    case 1:
                        MultiPlayActivity.this.mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_HIDE, 3000);
                        MultiPlayActivity.this.stopZoomScale();
                        break;
                }
                return true;
            }
        };
        ((ActivityMultiPlayBinding) this.binding).ivPortraitVideoZoomIn.setOnTouchListener(zoomInTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ivPortraitVideoZoomOut.setOnTouchListener(zoomOutTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ivLandscapeVideoZoomIn.setOnTouchListener(zoomInTouchListener);
        ((ActivityMultiPlayBinding) this.binding).ivLandscapeVideoZoomOut.setOnTouchListener(zoomOutTouchListener);
    }

    /**
     * 开启 PTZ 控制线程
     */
    private void startPTZControlThread() {
        // Each start hands the new thread a fresh ID taken from the counter. Stopping only
        // advances the counter, so after either call no earlier thread's ID equals
        // mPTZControlThreadID.
        int i = mPTZControlThreadID + 1;
        mPTZControlThreadID = i;
        new PTZControlThread(i, this).start();
    }

    /**
     * 停止 PTZ 控制线程
     */
    private void stopPTZControlThread() {
        // Nothing else is signalled here. Bumping the counter is the whole stop.
        mPTZControlThreadID++;
    }

    /**
     * 初始化视频对讲
     */
    private void initSpeakControl() {
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtil.d("MultiPlayActivity", "initSpeakControl -> onTouch: " + motionEvent.getAction());
                //检测到用户触摸屏幕,并把它当做对讲事件
                switch (motionEvent.getAction()) {
                    case 0:
                        // A press during a video call is swallowed, so push-to-talk cannot start
                        // then.
                        if (MultiPlayActivity.this.mIsVideoCall) {
                            return true;
                        }
                        if (MultiPlayActivity.this.mMultiPlayer != null && MultiPlayActivity.this.mMultiPlayer.isPlaying(MultiPlayActivity.this.mSelectedWindowIndex)) {
                            // The account permission check applies only to new-platform devices
                            // with known DeviceInfo. Older platforms skip straight to the
                            // capability check.
                            if (MultiPlayActivity.this.mLoginHandle != null && MultiPlayActivity.this.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && MultiPlayActivity.this.mDeviceInfo != null && !new IoTDevPermission(MultiPlayActivity.this.mDeviceInfo.getPermission()).isHasIntercomMonitoring()) {
                                MultiPlayActivity multiPlayActivity = MultiPlayActivity.this;
                                multiPlayActivity.showToast(multiPlayActivity.getResources().getString(R.string.the_account_no_permissions), Toast.LENGTH_SHORT);
                                return true;
                            } else if (!GlobalDefines.isSupportSpeak(MultiPlayActivity.this.mLoginHandle)) {
                                MultiPlayActivity multiPlayActivity = MultiPlayActivity.this;
                                multiPlayActivity.showToast(multiPlayActivity.getResources().getString(R.string.str_speak_not_support), Toast.LENGTH_SHORT);
                                return true;
                            } else if (MultiPlayActivity.this.mIsRecording) {
                                return true;
                            } else {
                                if (!MultiPlayActivity.this.checkPermissionForIntercom()) {
                                    return true;
                                }
                                // The flag is raised before startSpeak is tried. The view changes
                                // and the screen switch stops only when startSpeak reports
                                // success.
                                MultiPlayActivity.this.mIsIntercom = true;
                                boolean startSpeak = MultiPlayActivity.this.mMultiPlayer.startSpeak(MultiPlayActivity.this.mSelectedWindowIndex);
                                LogUtil.d("MultiPlayActivity", "onTouch: startSpeak = " + startSpeak);
                                if (!startSpeak) {
                                    return true;
                                }
                                MultiPlayActivity.this.changeIntercomView(true);
                                MultiPlayActivity.this.stopScreenSwitch();
                                return true;
                            }
                        } else {
                            return true;
                        }
                    // Both release and cancel end the intercom, so a gesture that slides off the
                    // button still stops talking.
                    case 1:
                    case 3:
                        MultiPlayActivity.this.doWhenSpeakTouchUp();
                        break;
                }
                return true;
            }
        };
        ((ActivityMultiPlayBinding) this.binding).ibtIntercom.setOnTouchListener(touchListener);
        ((ActivityMultiPlayBinding) this.binding).btnIntercomSmall.setOnTouchListener(touchListener);
        ((ActivityMultiPlayBinding) this.binding).ibtIntercomFull.setOnTouchListener(touchListener);
    }

    /**
     * 设置对讲按键的触摸事件
     * @param isClickMode 是想要设置的对讲点击事件
     */
    private void changeSpeakClickListener(boolean isClickMode) {
        ((ActivityMultiPlayBinding) this.binding).ibtIntercom.setOnClickListener(null);
        ((ActivityMultiPlayBinding) this.binding).btnIntercomSmall.setOnClickListener(null);
        ((ActivityMultiPlayBinding) this.binding).ibtIntercomFull.setOnClickListener(null);
        ((ActivityMultiPlayBinding) this.binding).ibtIntercom.setOnTouchListener(null);
        ((ActivityMultiPlayBinding) this.binding).btnIntercomSmall.setOnTouchListener(null);
        ((ActivityMultiPlayBinding) this.binding).ibtIntercomFull.setOnTouchListener(null);
        // All click and touch listeners are cleared first, so the three intercom buttons work in
        // exactly one mode. True means tap-to-toggle through clickIntercom. False means
        // hold-to-talk through initSpeakControl.
        if (isClickMode) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MultiPlayActivity.this.clickIntercom();
                }
            };
            ((ActivityMultiPlayBinding) this.binding).ibtIntercom.setOnClickListener(onClickListener);
            ((ActivityMultiPlayBinding) this.binding).btnIntercomSmall.setOnClickListener(onClickListener);
            ((ActivityMultiPlayBinding) this.binding).ibtIntercomFull.setOnClickListener(onClickListener);
            return;
        }
        initSpeakControl();
    }

    /**
     * 初始化预置点 RecyclerView
     */
    private void initPresetRecyclerView() {
        mPresetAdapterInfoList = new ArrayList<>();
        mPresetAdapter = new PresetAdapter(mPresetAdapterInfoList);
        mPresetAdapter.setListener(new PresetAdapter.OnViewClickListener() {
            @Override
            public void onSelectChange(int i, boolean z) {
            }

            @Override
            public void onClick(int viewType, int position, PTZXPoint ptzxPoint) {
                LogUtil.d("MultiPlayActivity", "initPresetRecyclerView -> onClick: " + viewType + " " + position + " " + ptzxPoint);
                // VIEW_TYPE_ADD_PTZ saves the current camera position as preset `position`. VIEW_TYPE_TRANSFER_PTZ moves to it.
                // Any other action is ignored.
                if (viewType == VIEW_TYPE_ADD_PTZ) {
                    MultiPlayActivity.this.setYzwLocation(position);
                } else if (viewType == VIEW_TYPE_TRANSFER_PTZ) {
                    MultiPlayActivity.this.invokeYzwLocation(position);
                }
            }
        });
        ((ActivityMultiPlayBinding) this.binding).rvPreset.setLayoutManager(new GridLayoutManager(this, 3));
        ((ActivityMultiPlayBinding) this.binding).rvPreset.setAdapter(this.mPresetAdapter);
    }

    /**
     * 获取预置点信息
     * @param isFullScreen 是不是在全屏
     * @return 是否信息获取成功了
     */
    private boolean getPresetInfo(boolean isFullScreen) {
        LogUtil.d("MultiPlayActivity", "getPresetInfo: " + isFullScreen);
        // The list is refilled with one empty placeholder per preset slot, so each returned point
        // can be stored by its own ID. A point ID must lie in 0..getnPTZXCount()-1.
        this.mPresetAdapterInfoList.clear();
        for (int i = 0; i < this.mLoginHandle.getnPTZXCount(); i++) {
            this.mPresetAdapterInfoList.add(new PresetAdapterInfo(i, null));
        }
        int channel = 0;
        // Only a video splicing value of 5 queries the selected PTZ channel. Every other device
        // queries channel 0.
        if (this.mLoginHandle != null && this.mLoginHandle.getVideoSplicing() == 5) {
            channel = this.mSelectedPTZChannel;
        }
        PTZXPoint[] yzwInfo = null;
        // A failed query is treated like an empty result. The method returns false and leaves only
        // the placeholders.
        try {
            yzwInfo = DeviceManager.getInstance().getYzwInfo(this.mDeviceInfo.getnDevID(), channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (yzwInfo != null) {
            for (PTZXPoint pTZXPoint : yzwInfo) {
                this.mPresetAdapterInfoList.set(pTZXPoint.getnPTZXID(), new PresetAdapterInfo(pTZXPoint.getnPTZXID(), pTZXPoint));
            }
            Collections.sort(this.mPresetAdapterInfoList);
            this.mPresetAdapter.setScreenMode(isFullScreen);
            return true;
        }
        // The screen mode is applied even when no preset info came back, so the adapter still
        // matches the current layout.
        this.mPresetAdapter.setScreenMode(isFullScreen);
        return false;
    }

    /**
     * 显示模式切换状态的监听
     */
    private void initDisplayMode() {
        ((ActivityMultiPlayBinding) this.binding).rgDisplayMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                LogUtil.d("MultiPlayActivity", "onCheckedChanged: " + checkedId + " " + ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).rgDisplayMode.getVisibility());
                // Changes are ignored while this group is GONE, so a checked state set while it is
                // hidden never reaches the player.
                if (((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).rgDisplayMode.getVisibility() != View.GONE) {
                    int displayMode = 0;
                    // mode_01 and any unmatched ID both give display mode 0. This table must stay
                    // identical to the full-screen one below.
                    if (checkedId != R.id.rbt_display_mode_01) {
                        if (checkedId == R.id.rbt_display_mode_02) {
                            displayMode = 3;
                        } else if (checkedId == R.id.rbt_display_mode_03) {
                            displayMode = 7;
                        } else if (checkedId == R.id.rbt_display_mode_04) {
                            displayMode = 11;
                        } else if (checkedId == R.id.rbt_display_mode_05) {
                            displayMode = 6;
                        } else if (checkedId == R.id.rbt_display_mode_06) {
                            displayMode = 4;
                        }
                    }
                    // The mode goes to the selected window's player first and is then recorded on
                    // the login handle for that connection.
                    MultiPlayActivity.this.mMultiPlayer.setMode(MultiPlayActivity.this.mSelectedWindowIndex, displayMode);
                    MultiPlayActivity.this.mLoginHandle.setDisplayMode(displayMode);
                }
            }
        });
        ((ActivityMultiPlayBinding) this.binding).rgDisplayModeFull.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                LogUtil.d("MultiPlayActivity", "onCheckedChanged: " + checkedId + " " + ((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).rgDisplayModeFull.getVisibility());
                // The full-screen group follows the same GONE rule and the same mode table as the
                // portrait group.
                if (((ActivityMultiPlayBinding) MultiPlayActivity.this.binding).rgDisplayModeFull.getVisibility() != View.GONE) {
                    int displayMode = 0;
                    if (checkedId != R.id.rbt_display_mode_01_full) {
                        if (checkedId == R.id.rbt_display_mode_02_full) {
                            displayMode = 3;
                        } else if (checkedId == R.id.rbt_display_mode_03_full) {
                            displayMode = 7;
                        } else if (checkedId == R.id.rbt_display_mode_04_full) {
                            displayMode = 11;
                        } else if (checkedId == R.id.rbt_display_mode_05_full) {
                            displayMode = 6;
                        } else if (checkedId == R.id.rbt_display_mode_06_full) {
                            displayMode = 4;
                        }
                    }
                    MultiPlayActivity.this.mMultiPlayer.setMode(MultiPlayActivity.this.mSelectedWindowIndex, displayMode);
                    MultiPlayActivity.this.mLoginHandle.setDisplayMode(displayMode);
                }
            }
        });
    }

    /**
     * Builds the multi-window player, puts its GL view into flDisplayMulti and wires every touch
     * and layout callback. A null mLoginHandle is read as splicing 0, which gives the two-channel
     * default layout.
     */
    private void initMultiPlayer() {
        LogUtil.d("MultiPlayActivity", "initMultiPlayer: ");
        mMultiPlayer = new HSMultiPlayer(this.getApplicationContext(), false);
        mMultiPlayer.setHandler(mBaseActivityHandler);
        mMultiPlayer.setHWDecodeStatusAll(false, false);
        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;

        // Three-camera splicing starts in subview type 10 with stretch on. Every other splicing
        // starts in type 0.
        if (isThreeCam(videoSplicing)) {
            mDoubleChannelModeType = 10;
            mMultiPlayer.getGLFisheyeView().setStretch(true);
        } else {
            mDoubleChannelModeType = 0;
        }
        // Subview type and main-window channel are set before the view is added, so its first
        // layout already uses them.
        mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
        mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        binding.flDisplayMulti.addView(mMultiPlayer.getGLFisheyeView());
        mMultiPlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
            @Override
            public void onClick(int index, int x) {
                LogUtil.d("MultiPlayActivity", "initMultiPlayer -> onClick: " + index);
                // Taps only select a window in multi mode and never during intercom. Only indexes
                // 0 to 3 are accepted. A window whose mapped device position is at or beyond the
                // list size is marked off, so it shows as an empty slot.
                if (mIsMultiMode && !mIsIntercom) {
                    if (index >= 0 && index < 4 && mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        if (getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, index) < getDeviceListSize()) {
                            mMultiPlayer.getGLFisheyeView().setPositionON(index, true);
                        } else {
                            mMultiPlayer.getGLFisheyeView().setPositionON(index, false);
                        }
                        mMultiPlayer.getGLFisheyeView().setSelect(index);

                    }
                }

                // Captured before the channel can change. In portrait a tap only hides the control
                // menu when it lands on the same PTZ channel. Tapping the other channel keeps the
                // menu open.
                int lastSelectedPTZChannel = mSelectedPTZChannel;
                // Splicing 5 in double mode is the only case where a tap picks the PTZ channel.
                // Index 0 or 1 maps straight to a channel. Index -1 changes the channel only in
                // mode type 2, where it takes the main window. Any other index keeps the current
                // channel.
                if (isDoubleMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                    if (index == 0) {
                        mSelectedPTZChannel = 0;
                    } else if (index == 1) {
                        mSelectedPTZChannel = 1;
                    } else if (index == -1 && mDoubleChannelModeType == 2) {
                        mSelectedPTZChannel = mDoubleChannelMainWindowChn;
                    }
                    changeDoubleBallPtzFlagView();
                    // 变换通道的时候，需要把扩展控制界面的对应的功能栏切换到对应的界面
                    if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
                        // Re-opening the panels that are already showing makes them reload for the
                        // newly chosen channel.
                        if (binding.llPreset.getVisibility() == View.VISIBLE) {
                            clickPreset(true);
                        }
                        if (binding.clMobileTracking.getVisibility() == View.VISIBLE) {
                            changeMobileTrackingView(GlobalDefines.isOpenPTZX(mLoginHandle));
                        }
                    }
                }

                // In landscape a tap only brings the bars back when every full-screen overlay is
                // hidden. A tap while any overlay is open changes nothing here.
                if (!mIsPortrait && binding.llTitleFull.getVisibility() == View.GONE &&
                        binding.clYtFull.getVisibility() == View.GONE &&
                        binding.llMoreMenuFull.getVisibility() == View.GONE &&
                        binding.llBottomMoreMenuFull.getVisibility() == View.GONE) {

                    binding.llTitleFull.setVisibility(View.VISIBLE);
                    binding.clVideoBottomMenuFull.setVisibility(View.VISIBLE);
                    showTemalDataSwicthFull(true);
                    changeMoreMenuFull();

                    binding.llRightMenuFull.setVisibility(View.VISIBLE);
                    if (isDoubleMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                        binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                    }
                    // Cancel followed by start restarts the auto-hide countdown from zero instead
                    // of leaving the older deadline.
                    if (null != mHideViewCountDownTimer) {
                        mHideViewCountDownTimer.cancel();
                        mHideViewCountDownTimer.start();
                    }
                    // The scale label stays for 5000 ms in landscape and 2000 ms in portrait.
                    prepareShowVideoZoomScale(5000, true, false);
                } else if (mIsPortrait) {
                    if (binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE &&
                            lastSelectedPTZChannel == mSelectedPTZChannel) {
                        binding.clVideoMultiControlMenu.setVisibility(View.INVISIBLE);
                        binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
                        if (null != mHidePortraitViewCountDownTimer) {
                            mHidePortraitViewCountDownTimer.cancel();
                        }
                        binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
                        binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
                        binding.tvVideoZoomScale.setVisibility(View.GONE);
                    } else {
                        binding.clVideoMultiControlMenu.setVisibility(View.VISIBLE);
                        if (isDoubleMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                            binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                        }
                        if (null != mHidePortraitViewCountDownTimer) {
                            mHidePortraitViewCountDownTimer.cancel();
                            mHidePortraitViewCountDownTimer.start();
                        }
                        prepareShowVideoZoomScale(2000, true, false);
                    }
                }
            }

            @Override
            public void onDoubleClick(int index, int x) {
                LogUtil.d("MultiPlayActivity", "initMultiPlayer -> onDoubleClick: " + index);
                // In multi mode only an occupied window (getIndexON) switches to single view, so
                // double-tapping an empty slot does nothing.
                if (mIsMultiMode) {
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null
                            && mMultiPlayer.getGLFisheyeView().getIndexON(index)) {
                        clickChangeMulti();
                    }
                } else if (!GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                    if (isDoubleMode()) {
                        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                        // A double tap on three-camera splicing only toggles stretch, and only in
                        // portrait. It returns before the layout toggle and the PTZ flag refresh.
                        if (isThreeCam(videoSplicing)) {
                            if (mIsPortrait) {
                                HSOpenGLESDisplayLibrary.GLYUVSetStretch(!HSOpenGLESDisplayLibrary.isFullScreen());
                            }
                            return;
                        }

                        if (mIsPortrait) {
                            // Portrait toggles between type 0 (side by side) and type 3, with the
                            // tapped window becoming the main channel. Any other type is left
                            // unchanged but is still re-applied below.
                            if (mDoubleChannelModeType == 0) {
                                mDoubleChannelModeType = 3;
                                if (index == 0) {
                                    mDoubleChannelMainWindowChn = 0;
                                } else {
                                    mDoubleChannelMainWindowChn = 1;
                                }
                                // The linkage overlay is hidden while one channel is enlarged. It
                                // comes back only if linkage is supported, camera mode is 1 and
                                // linkage is switched on. The zoom is reset so the overlay lines
                                // up with an unzoomed picture.
                                binding.linkageTouchView.setVisibility(View.GONE);
                            } else if (mDoubleChannelModeType == 3) {
                                mDoubleChannelModeType = 0;
                                mDoubleChannelMainWindowChn = 0;
                                binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
                                binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
                                binding.tvVideoZoomScale.setVisibility(View.GONE);
                                if (mLoginHandle != null && GlobalDefines.isSupportLinkage(mLoginHandle.getLinkageCalibrate())
                                        && mCameraMode == 1 && mIsOpenLinkageMode) {
                                    binding.linkageTouchView.setVisibility(View.VISIBLE);
                                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                                        mMultiPlayer.getGLFisheyeView().resetZoomView();
                                    }
                                }
                            }
                            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                                mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                            }
                        } else {

                            // Landscape only toggles when display mode is 1. It switches between
                            // types 1 and 3.
                            if (mDoubleChannelDisplayMode == 1) {
                                if (mDoubleChannelModeType == 1) {
                                    mDoubleChannelModeType = 3;
                                    if (index == 0) {
                                        // Splicing 3 swaps the mapping, so window 0 shows channel
                                        // 1. The same inversion is used for the default main
                                        // channel below and in onSelectedChange.
                                        mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                                        binding.ibtYtFull.setVisibility(View.GONE);
                                    } else {
                                        mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 0 : 1;
                                    }
                                    // The full-screen PTZ button shows only when the main channel
                                    // can move. With splicing 3 it is hidden for channel 1. With
                                    // splicing 5 it shows for either channel. Otherwise it is
                                    // hidden for channel 0. It always requires isSupportYT.
                                    if(mLoginHandle!=null&&mLoginHandle.getVideoSplicing()==3){
                                        if(mDoubleChannelMainWindowChn==1){
                                            binding.ibtYtFull.setVisibility(View.GONE);
                                        }else if(GlobalDefines.isSupportYT(mLoginHandle)){
                                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                                        }
                                    }else if(mLoginHandle!=null&&mLoginHandle.getVideoSplicing()==5){
                                        if(GlobalDefines.isSupportYT(mLoginHandle)){
                                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                                        }
                                    }else{
                                        if(mDoubleChannelMainWindowChn==0){
                                            binding.ibtYtFull.setVisibility(View.GONE);
                                        }else if(GlobalDefines.isSupportYT(mLoginHandle)){
                                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if (mDoubleChannelModeType == 3) {
                                    mDoubleChannelModeType = 1;
                                    // Leaving type 3 restores the same per-splicing default main
                                    // channel that onSelectedChange sets.
                                    mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                                    if(GlobalDefines.isSupportYT(mLoginHandle)){
                                        binding.ibtYtFull.setVisibility(View.VISIBLE);
                                    }
                                    binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
                                    binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
                                    binding.tvVideoZoomScale.setVisibility(View.GONE);
                                }


                                if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                                    mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                    mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                                }
                            }
                        }

                        // Double mode returns here, so the single-view zoom toggle below never
                        // runs for it.
                        changeDoubleBallPtzFlagView();
                        return;
                    }

                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        // A zoom of exactly 1 means not zoomed, so a double tap zooms in. Any
                        // other value resets.
                        if (mMultiPlayer.getGLFisheyeView().getZoom() == 1) {
                            mMultiPlayer.getGLFisheyeView().zoomView();
                            if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                                float zoom = HSOpenGLESDisplayLibrary.GetZoom();
                                // The shown scale is deviceZoom × (1.1 − zoom) × 10. With
                                // deviceZoom 2 and zoom 0.6 that is 2 × 0.5 × 10 = 10X. At zoom 1
                                // it gives exactly deviceZoom.
                                zoom = MathUtil.multiplyFloat(mDeviceCurrentZoom, MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1f, zoom), 10));
                                binding.tvZoomScale.setText(" " + getScale(zoom) + "X ");
                                if (binding.tvZoomScale.getVisibility() == View.GONE) {
                                    binding.tvZoomScale.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            mMultiPlayer.getGLFisheyeView().resetZoomView();
                            if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                                // After a reset only the device zoom is shown, prefixed with "AF".
                                binding.tvZoomScale.setText(" AF " + getScale(mDeviceCurrentZoom) + "X ");
                                if (binding.tvZoomScale.getVisibility() == View.GONE) {
                                    binding.tvZoomScale.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        prepareShowVideoZoomScale(2000, true, true);
                    }
                }
            }
        });

        mMultiPlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
            @Override
            public void onPicInPicClick(int index) {
                // Three-camera splicing cycles subview types. With picture-in-picture open it
                // alternates 12 and 13; otherwise it alternates 16 and 18. Any other current type
                // jumps to 12 or 16. Other splicings swap the main channel instead.
                if (isDoubleMode() && mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                    int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                    if (isThreeCam(videoSplicing)) {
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
                        mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    } else {
                        if (mDoubleChannelMainWindowChn == 0) {
                            mDoubleChannelMainWindowChn = 1;
                        } else {
                            mDoubleChannelMainWindowChn = 0;
                        }
                        mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        SharedPreferences sp = SPUtil.getAppSharePreferences(MultiPlayActivity.this);
                        if (sp != null) {
                            // Only the two-channel swap is saved, under
                            // key_double_channel_main_window_chn. The apply call writes
                            // asynchronously.
                            sp.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                        }
                    }

                    // With splicing 5 the PTZ channel is set to the channel opposite the main one.
                    // With three-camera splicing the main channel is not swapped above, so this
                    // uses its current value.
                    if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                        if (mDoubleChannelMainWindowChn == 0) {
                            mSelectedPTZChannel = 1;
                        } else {
                            mSelectedPTZChannel = 0;
                        }
                        changeDoubleBallPtzFlagView();
                    }
                }
            }
        });

        mMultiPlayer.getGLFisheyeView().setGLFisheyeChangeLister(new OnGLFisheyeChangeLister() {
            @Override
            public void onGLFisheyeChange(int fisheyeViewMode, boolean isDoubleMode) {
                LogUtil.d("MultiPlayActivity", "onGLFisheyeChange: " + isDoubleMode + ",index = " + fisheyeViewMode);
                // Must be set first: the hidden-view checks and the zoom visibility below read
                // mIsMultiMode.
                mIsMultiMode = isDoubleMode;
                changeMultiView(isDoubleMode);
                if (mIsMultiMode && mDeviceUpdatePromptDialog != null) {
                    mDeviceUpdatePromptDialog.clearData();
                }
                // The page is derived from the device position, so it stays right when switching
                // between single and multi layouts.
                mCurrentPage = getCurrentPage(isDoubleMode, mDevicePosition);
                changePageText(mCurrentPage, getTotalPage(isDoubleMode));
                changeTimeOsdViewLocation(fisheyeViewMode, isDoubleMode);
                change4GFlowViewLocation(fisheyeViewMode, isDoubleMode);
                changeDeviceStatusViewLocation(fisheyeViewMode, isDoubleMode);
                changeIbtPlayViewLocation(fisheyeViewMode, isDoubleMode);
                changeCruisingViewLocation(fisheyeViewMode, isDoubleMode);
                changePrivateModeViewLocation(fisheyeViewMode, isDoubleMode);
                changeNoPreviewPermissionViewLocation(fisheyeViewMode, isDoubleMode);

                // Called after every overlay has been moved, so a login or play started here
                // reports into views already placed for the new layout.
                loginOrPlayWhenGLChange(fisheyeViewMode, isDoubleMode, false);

                boolean isSupportZoom = GlobalDefines.isSupportZoom(mLoginHandle) || GlobalDefines.isSupportZoomMultiple(mLoginHandle);
                // Signal, battery and zoom labels belong to one device, so multi view hides them.
                // Single view shows the zoom label only when the device supports a zoom kind.
                if (isDoubleMode) {
                    binding.tvWifiSignal.setVisibility(View.GONE);
                    binding.tvBatterySignal.setVisibility(View.GONE);
                    binding.tvZoomScale.setVisibility(View.GONE);
                } else if(isSupportZoom){
                    binding.tvZoomScale.setVisibility(View.VISIBLE);
                }
                if (isDoubleMode) {
                    binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
                    binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
                    binding.tvVideoZoomScale.setVisibility(View.GONE);
                } else if (!mIsPortrait) {
                    prepareShowVideoZoomScale(5000, true, false);
                }
                binding.tvZoom.setVisibility(isSupportZoom && !mIsMultiMode ? View.VISIBLE : View.GONE);
                binding.ibtZoomFull.setVisibility(isSupportZoom && !mIsMultiMode ? View.VISIBLE : View.GONE);
                showAppropriatePrivateMode(isDoubleMode, mIsPortrait);
                if (mIsMultiMode) {
                    binding.tvVideoZoom.setVisibility(View.GONE);
                    binding.llDoubleZoom.setVisibility(View.GONE);
                    binding.llFullDoubleZoom.setVisibility(View.GONE);
                    binding.rvFocusZoom.setVisibility(View.GONE);
                    binding.clZoomRouletteView.setVisibility(View.GONE);
                    binding.llFocusZoomSmall.setVisibility(View.GONE);
                }
                changeDoubleBallPtzFlagView();
            }
        });

        mMultiPlayer.getGLFisheyeView().setSelectedChangeListener(new OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(int index) {
                LogUtil.d("MultiPlayActivity", "onSelectedChange: " + index + " " + mSelectedWindowIndex);
                // Must run before mSelectedWindowIndex is overwritten, because the mapping uses
                // the previous window index. Out-of-range positions keep the previous device's
                // info, handle and card.
                int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, index);
                if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                    mDevicePosition = newDevicePosition;
                    mDeviceInfo = mDeviceInfoList.get(mDevicePosition).getDeviceInfo();
                    mLoginHandle = mDeviceInfoList.get(mDevicePosition).getLoginHandle();
                    mDevice4GCardInfo = mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo();
                }

                // Turns off touch alarm on the window being left, which is why it runs before the
                // index update.
                clickTouchAlarm(false, mSelectedWindowIndex);
                mSelectedWindowIndex = index;
                showExpansionLayout(false, false);
                showExpansionLayoutFull(false, false, false);
                binding.llBottomMoreMenuFull.setVisibility(View.GONE);
                changeTvZoomView(45);
                if (!mIsPortrait) {
                    clickYtCloseFull(true);
                } else {
                    binding.clVideoMultiControlMenu.setVisibility(View.VISIBLE);
                    prepareShowVideoZoomScale(5000, true, false);
                    if (isDoubleMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                        binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                    }
                    if (null != mHidePortraitViewCountDownTimer) {
                        mHidePortraitViewCountDownTimer.cancel();
                        mHidePortraitViewCountDownTimer.start();
                    }
                }
                changeTitleByDevice();
                binding.lavCruising.setVisibility(View.GONE);
                binding.lavCruisingSmall.setVisibility(View.GONE);

                // Picture-in-picture is closed on every selection. The main channel goes back to
                // its per-device default: 0 for three-camera, 1 for splicing 3, 0 otherwise.
                mIsOpenPicInPic = false;

                int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                if (isThreeCam(videoSplicing)) {
                    mDoubleChannelMainWindowChn = 0;
                } else {
                    mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                }

                changeViewByDeviceType();

                // Runs after changeViewByDeviceType so the controls it prepares match the new
                // device type.
                initSomeBeforePlay(index, mLoginHandle, true, true);

                // Audio is enabled or disabled on the new window to match the voice flag. When
                // voice is on, other windows are muted so only one plays.
                mMultiPlayer.enableAudio(index, mIsOpenVoice);
                LogUtil.d("MultiPlayActivity", "onSelectedChange: voice = " + mIsOpenVoice + " " + index);
                if (mIsOpenVoice) {
                    mMultiPlayer.playAudioWithCloseOther(index);
                }
                changeStreamView(false, mMultiPlayer.getStream(index));
                changePlayView(mMultiPlayer.isPlaying(index));
                if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                    mMultiPlayer.getGLFisheyeView().resetZoomView();
                }
                binding.tvWifiSignal.setVisibility(View.GONE);
                binding.tvBatterySignal.setVisibility(View.GONE);
                LogUtil.d("MultiPlayActivity", "onSelectedChange: " + mMultiPlayer.isRender(index));
                // Controls stay disabled until the window is rendering.
                if (!mMultiPlayer.isRender(index)) {
                    changeViewEnable(false, false);
                } else {
                    changeViewEnable(true, false);
                }
                // With nResult 256 the 4G check uses the login handle. With any other result it
                // falls back to the stored DeviceInfo model. Cached card info is shown directly;
                // otherwise a flow query is started.
                if (mLoginHandle != null) {
                    if (mLoginHandle.getnResult() == 256) {
                        if (GlobalDefines.is4GDevice(mLoginHandle.getNewDeviceType()) || "HsXMPlCD".equals(mLoginHandle.getModel())) {
                            if (mDevice4GCardInfo != null) {
                                show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                            } else {
                                if (index != mSelectedWindowIndex) {
                                    query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
                                }
                            }
                        } else {
                            show4GPay(false);
                        }
                    } else {
                        if (mDevice4GCardInfo != null) {
                           show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                        } else {
                            if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())) {
                                show4GPay(false);
                                query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
                            } else {
                                show4GPay(false);
                            }
                        }
                    }
                } else {
                    show4GPay(false);
                }
                // The zoom label is cleared because the previous device's scale does not apply.
                binding.tvZoomScale.setText("");
                binding.tvZoomScale.setVisibility(View.GONE);

                // Private mode is shown only when the device supports it and it is currently on.
                if (GlobalDefines.isSupportPrivateMode(mLoginHandle) && mLoginHandle != null
                        && GlobalDefines.isOpenPrivateMode(mLoginHandle.getPrivateMode())) {
                    changePrivateModeVisible(index, true);
                } else {
                    changePrivateModeVisible(index, false);
                }
            }
        });

        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            private int FLING_MIN_DISTANCE = 10;
            private int FLING_MIN_VELOCITY = 80;
            private int FLING_MAX_DISTANCE = 10;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Fling-to-PTZ needs single view and PTZ support. In double mode it also needs
                // type 3, with the movable channel as main. For splicing 3 that is any channel but
                // 1, otherwise any channel but 0.
                boolean canFling = !mIsMultiMode && GlobalDefines.isSupportYT(mLoginHandle) &&
                        (!isDoubleMode() || (mDoubleChannelModeType == 3 && mLoginHandle != null &&
                                (mLoginHandle.getVideoSplicing() == 3 ? mDoubleChannelMainWindowChn != 1 : mDoubleChannelMainWindowChn != 0)));
                LogUtil.d("MultiPlayActivity", "GLFisheyeViewOnTouch onFling: " + e1 + " " + e2 + " " + velocityX + " " + velocityY + ", canFling=" + canFling);
                if (canFling) {
                    boolean isUpFling = false;
                    boolean isDownFling = false;
                    boolean isLeftFling = false;
                    boolean isRightFling = false;
                    float abs_velocityX = Math.abs(velocityX);
                    float abs_velocityY = Math.abs(velocityY);
                    float distanceX = Math.abs(e1.getX() - e2.getX());
                    float distanceY = Math.abs(e1.getY() - e2.getY());
                    // The slower axis is zeroed so a fling moves on one axis only. Equal speeds
                    // count as vertical.
                    if (abs_velocityY >= abs_velocityX) {
                        abs_velocityX = 0;
                    } else {
                        abs_velocityY = 0;
                    }
                    // A fling needs more than 80 px/s and more than 10 px on its axis. Anything
                    // less sends an all-false PTZ action.
                    if (abs_velocityY < abs_velocityX
                            && abs_velocityX > FLING_MIN_VELOCITY
                            && distanceX > FLING_MIN_DISTANCE) {
                        if (e1.getX() > e2.getX()) { // left
                            isLeftFling = true;
                        } else { // right
                            isRightFling = true;
                        }
                    } else if (abs_velocityY > abs_velocityX
                            && abs_velocityY > FLING_MIN_VELOCITY
                            && distanceY > FLING_MIN_DISTANCE) {
                        if (e1.getY() > e2.getY()) { // up
                            isUpFling = true;
                        } else { // down
                            isDownFling = true;
                        }
                    }

                    LogUtil.d("MultiPlayActivity","ExpandRectImage:initMultiPlayer onFling: " + mSelectedWindowIndex + " "+ isLeftFling + " " + isRightFling + " " + isUpFling + " " + isDownFling + " " + 1);
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        LogUtil.d("MultiPlayActivity", "initMultiPlayer onFling: zoom=" + mMultiPlayer.getGLFisheyeView().getZoom());
                        // PTZ moves only when the picture is unzoomed. A zoomed fling is left to
                        // the view for panning.
                        if (mMultiPlayer.getGLFisheyeView().getZoom() == 1) {
                            mMultiPlayer.setPTZAction(mSelectedWindowIndex, mSelectedPTZChannel, isLeftFling, isRightFling, isUpFling, isDownFling, 1);
                        }
                    }
                }
                // Returning false leaves the fling unconsumed.
                return false;
            }
        });
        mMultiPlayer.getGLFisheyeView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // If the detector returns false, Android still passes the event to the GL view's
                // own onTouchEvent, so its taps and pinch keep working.
                return gestureDetector.onTouchEvent(event);
            }
        });


        mMultiPlayer.getGLFisheyeView().setScaleChangeListener(new OnScaleChangeListener() {
            @Override
            public void onScaleChange(float value) {
                float zoom = HSOpenGLESDisplayLibrary.GetZoom();
                LogUtil.d("MultiPlayActivity", "onScaleChange: getZoom=" + zoom + " " + mSelectedWindowIndex + " " + mMultiPlayer.isRender(mSelectedWindowIndex) + " " +
                mDeviceStatusViewList.get(mSelectedWindowIndex).getLavLoading().getVisibility());
                // Zoom is clamped to 0.1–1, so the scale shown stays between 1× and 10× the device
                // zoom. For example, 0.1 gives (1.1 − 0.1) × 10 = 10.
                if (zoom < 0.1) {
                    zoom = 0.1f;
                }
                if (zoom > 1) {
                    zoom = 1f;
                }
                if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                    // At zoom 1 the label reads "AF" plus the device zoom. Below 1 it uses the
                    // same formula as the double-tap zoom.
                    float zoomScale = zoom == 1 ? mDeviceCurrentZoom : MathUtil.multiplyFloat(mDeviceCurrentZoom, MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1f, zoom), 10));
                    String zoomString = zoom == 1 ? " AF " : " ";
                    binding.tvZoomScale.setText(zoomString + getScale(zoomScale) + "X ");
                    // In multi mode only the text is updated; the label itself is not shown.
                    if (!mIsMultiMode && binding.tvZoomScale.getVisibility() == View.GONE) {
                        binding.tvZoomScale.setVisibility(View.VISIBLE);
                    }
                }
                prepareShowVideoZoomScale(2000, true, true);
            }
        });

        binding.linkageTouchView.setEventListener(new LinkageTouchView.EventListener() {
            @Override
            public void onTouchUp(float centerX, float centerY) {
                if (mMultiPlayer == null) {
                    return;
                }
                // The touch-up point from the linkage overlay is sent for the currently selected
                // window.
                mMultiPlayer.setLinkage(mSelectedWindowIndex, centerX, centerY);
            }
        });

        mMultiPlayer.getGLFisheyeView().setSurfaceChangedListener(new OnSurfaceChangedListener() {
            @Override
            public void onSurfaceChangedListener(int arg, int bottomViewHeight, int focusLinearViewBottomMargin, int zoomViewBottomMargin, int zoomRouletteViewBottomMargin, int llReturnViewRightMargin, int llReturnViewBottomMargin) {
                // Only landscape moves the PTZ flag after a surface change.
                if (mIsPortrait) {
                    return;
                }
                if (mBaseActivityHandler == null) {
                    return;
                }
                // Posted to the handler so the flag is repositioned later, after the current
                // layout pass.
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        changeDoubleBallPtzFlagView();
                    }
                });
            }
        });
    }

    /**
     * Shows the zoom factor only in single-window mode, and only while the selected window is
     * rendering. The device must also lack every zoom capability checked here and must not be
     * panoramic. In double mode, only mode type 3 qualifies.
     */
    private void prepareShowVideoZoomScale(long delay, boolean needShow, boolean isTouchMove) {
        if (!isFinishing()) {
            if (mLoginHandle != null && !mIsMultiMode && mMultiPlayer != null
                    && mMultiPlayer.isRender(mSelectedWindowIndex)
                    && !GlobalDefines.isSupportZoom(mLoginHandle) && !GlobalDefines.isSupportZoomMultiple(mLoginHandle)
                    && !GlobalDefines.isPanoramicDevice(mLoginHandle) && !GlobalDefines.isSupportFocusZoom(mLoginHandle)
                    && (!isDoubleMode() || mDoubleChannelModeType == 3)) {
                float progress = HSOpenGLESDisplayLibrary.GetZoom();
                LogUtil.i("MultiPlayActivity", "prepareShowVideoZoomScale: zoom " + progress);
                // GetZoom is clamped to [0.1, 1], where 1 is unzoomed and 0.1 is fully zoomed in.
                // This keeps the slider mapping below inside 0..total.
                if (progress < 0.1) {
                    progress = 0.1f;
                }
                if (progress > 1) {
                    progress = 1;
                }
                int total = mIsPortrait ? binding.sbPortraitVideoZoomScale.getMaxProgress() : binding.sbLandscapeVideoZoomScale.getMaxProgress();
                // Maps zoom 1..0.1 onto slider 0..total, rounded to the nearest step. For example,
                // with total 100 and zoom 0.55: (0.45 / 0.9) * 100 + 0.5 = 50.5, which truncates
                // to 50.
                int pro = (int) (((1 - progress) / 0.9f) * total + 0.5f);
                if (pro < 0) {
                    pro = 0;
                } else if (pro > total) {
                    pro = total;
                }
                // Snaps zoom back to the chosen step so the label matches the thumb position. With
                // pro 50 and total 100, this gives 1 - 0.45 = 0.55.
                progress = 1 - (0.9f * pro) / total;
                if (mIsPortrait) {
                    // The label runs from 1.0 to 10.0. Zoom 1 gives (1.1 - 1) * 10 = 1.0, zoom
                    // 0.55 gives 5.5, and zoom 0.1 gives 10.0.
                    binding.sbPortraitVideoZoomScale.setProgress(pro,
                            String.format(Locale.getDefault(), "%.1f", (1.1f - progress) * 10));
                    binding.tvVideoZoomScale.setText(binding.sbPortraitVideoZoomScale.getThumbText() + " X");
                    // Both hide timers are cancelled first, so at most one countdown runs for this
                    // orientation.
                    if (mHidePortraitViewCountDownTimer != null) {
                        mHidePortraitViewCountDownTimer.cancel();
                    }
                    if (mHidePortraitViewCountDownTimer2Second != null) {
                        mHidePortraitViewCountDownTimer2Second.cancel();
                    }
                    // Only delays of exactly 5000 or 2000 start a timer. Each timer is created
                    // once and restarted on later calls.
                    if (delay == 5000) {
                        if (mHidePortraitViewCountDownTimer == null) {
                            mHidePortraitViewCountDownTimer = new HidePortraitViewCountDownTimer(this, 5000, 1000);
                        }
                        mHidePortraitViewCountDownTimer.start();
                    } else if (delay == 2000) {
                        if (mHidePortraitViewCountDownTimer2Second == null) {
                            mHidePortraitViewCountDownTimer2Second = new HidePortraitViewCountDownTimer(this, 2000, 1000);
                        }
                        mHidePortraitViewCountDownTimer2Second.start();
                    }
                } else {
                    binding.sbLandscapeVideoZoomScale.setProgress(pro,
                            String.format(Locale.getDefault(), "%.1f", (1.1f - progress) * 10));
                    binding.tvVideoZoomScale.setText(binding.sbLandscapeVideoZoomScale.getThumbText() + " X");
                    if (mHideViewCountDownTimer != null) {
                        mHideViewCountDownTimer.cancel();
                    }
                    if (mHideViewCountDownTimer2Second != null) {
                        mHideViewCountDownTimer2Second.cancel();
                    }
                    if (delay == 5000) {
                        if (mHideViewCountDownTimer == null) {
                            mHideViewCountDownTimer = new HideViewCountDownTimer(this, 5000, 1000);
                        }
                        mHideViewCountDownTimer.start();
                    } else if (delay == 2000) {
                        if (mHideViewCountDownTimer2Second == null) {
                            mHideViewCountDownTimer2Second = new HideViewCountDownTimer(this, 2000, 1000);
                        }
                        mHideViewCountDownTimer2Second.start();
                    }
                }
                // The HIDE message hides the zoom scale, the SHOW message shows it
                mBaseActivityHandler.removeMessages(HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_HIDE);

                if (needShow) {
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.what = HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_SHOW;
                    // The show handler receives isTouchMove as a boxed Boolean.
                    msg.obj = isTouchMove;
                    mBaseActivityHandler.sendMessage(msg);
                }
                // When needShow is false, the hide is sent with no delay.
                mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_MSG_PORTRAIT_VIDEO_ZOOM_BUTTON_HIDE, needShow ? delay : 0);
            }
        }
    }

    /**
     * When GL is ready, this resumes or starts every window except index, and applies only the 4G
     * lock check to index itself. When GL is not ready, it stops every other playing window and
     * leaves index untouched.
     */
    private void loginOrPlayWhenGLChange(int index, boolean isGlReady, boolean needChangePicQuality) {
        LogUtil.d("MultiPlayActivity", "loginOrPlayWhenGLChange: " + index + " " + isGlReady + " " + needChangePicQuality);
        if (isGlReady) {
            for (int i = 0; i < 4; i++) {
                if (i != index) {
                    if (!mMultiPlayer.isPlaying(i)) {
                        int devicePosition = getNewDevicePosition(mDevicePosition, index, i);
                        // getNewDevicePosition can give a position outside the list. Such windows
                        // are skipped without any status change.
                        if (devicePosition >= 0 && devicePosition < mDeviceInfoList.size()) {
                            LoginHandle loginHandle = mDeviceInfoList.get(devicePosition).getLoginHandle();
                            DeviceInfoWithAlarmMessage deviceInfo = mDeviceInfoList.get(devicePosition).getDeviceInfo();
                            Device4GCardInfo mDevice4GCardInfo = mDeviceInfoList.get(devicePosition).getDevice4GCardInfo();
                            if (loginHandle != null) {
                                int result = loginHandle.getnResult();
                                // Only result 256 leads to playback. The codes -277, -261/-260 and
                                // any other value map to status views 3, 4 and 2.
                                if (result == -277) {
                                    changeDeviceStatusView(i, 3, true);
                                } else if (result == 256) {
                                    // The admin account with an empty password shows status 5
                                    // instead of playing, unless the device was saved as a share.
                                    if ("admin".equals(loginHandle.getStrUsername()) && "".equals(loginHandle.getStrPassword())
                                            && mDeviceInfoList.get(devicePosition).getDeviceInfo().getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                        changeDeviceStatusView(i, 5, true);
                                    } else if (GlobalDefines.isSupportPrivateMode(loginHandle) && GlobalDefines.isOpenPrivateMode(loginHandle.getPrivateMode())) {
                                        final int finalI = i;
                                        // This is posted rather than called directly, so the
                                        // private-mode view changes on the handler's thread after
                                        // this loop.
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                changePrivateModeVisible(finalI, true);
                                            }
                                        });
                                    } else {
                                        if (needChangePicQuality) {
                                            setTimeOsd(i, loginHandle);
                                        }
                                        // This position is page-based and is computed separately
                                        // from devicePosition. For example, page 2, window 1 gives
                                        // position 5.
                                        int position = (mCurrentPage - 1) * 4 + i;
                                        LogUtil.i("xdt_test_20211122", "position = " + position);
                                        // A locked 4G card (or tips time -1) stops playback; a locked card also gets a shade
                                        if (mDeviceInfoList != null && position >= 0 && position < mDeviceInfoList.size()
                                                && mDeviceInfoList.get(position) != null
                                                && mDeviceInfoList.get(position).getDevice4GCardInfo() != null
                                                && mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData() != null
                                                && (mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().isLockCard() || mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getTipsTime() == -1)) {
                                            LogUtil.i("xdt_test_20211122", "stopPlay(index) = true");
                                            stopPlay(i);
                                            if (mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().isLockCard()) {
                                                show4gCardShade(i, true);
                                            }
                                        } else {
                                            LogUtil.i("xdt_test_20211122", "stopPlay(index) = false");
                                            startPlay(i, loginHandle, GlobalDefines.isPanoramicDevice(loginHandle),
                                                    mDeviceInfoList.get(devicePosition).getDeviceInfo().getnSaveType(), mDeviceInfoList.get(devicePosition).getDeviceInfo().getP2pIdx());
                                            show4gCardShade(i, false);
                                        }
                                    }
                                    // The 4G flow view is shown for every result-256 window,
                                    // including the admin and private-mode branches.
                                    if (mDevice4GCardInfo != null) {
                                        show4GFlowView(i, deviceInfo, mDevice4GCardInfo);
                                    }
                                } else if (result == -261 || result == -260) {
                                    changeDeviceStatusView(i, 4, true);
                                } else {
                                    changeDeviceStatusView(i, 2, true);
                                }
                            } else {
                                // A null login handle means the device has not logged in yet.
                                // Private mode is hidden, and login is started for this window.
                                changePrivateModeVisible(i, false);
                                loginDevice(i, devicePosition, mDeviceInfoList.get(devicePosition).getDeviceInfo());
                            }
                        }

                    }
                } else {
                    // The window at index is never started here. It is only stopped and shaded
                    // when its 4G card blocks it.
                    LogUtil.i("xdt_test_20211122", "position = " + ((mCurrentPage - 1) * 4 + index));
                    // A locked 4G card (or tips time -1) stops playback; a locked card also gets a shade
                    if (mDeviceInfoList != null && (mCurrentPage - 1) * 4 + index >= 0 && (mCurrentPage - 1) * 4 + index < mDeviceInfoList.size()
                            && mDeviceInfoList.get((mCurrentPage - 1) * 4 + index) != null
                            && mDeviceInfoList.get((mCurrentPage - 1) * 4 + index).getDevice4GCardInfo() != null
                            && mDeviceInfoList.get((mCurrentPage - 1) * 4 + index).getDevice4GCardInfo().getFirstData() != null
                            && (mDeviceInfoList.get((mCurrentPage - 1) * 4 + index).getDevice4GCardInfo().getFirstData().isLockCard() || mDeviceInfoList.get((mCurrentPage - 1) * 4 + index).getDevice4GCardInfo().getFirstData().getTipsTime() == -1)) {
                        LogUtil.i("xdt_test_20211122", "stopPlay(index) = true");
                        stopPlay(index);
                        if (mDeviceInfoList.get((mCurrentPage - 1) * 4 + index).getDevice4GCardInfo().getFirstData().isLockCard()) {
                            show4gCardShade(index, true);
                        }
                    }
                }
            }

        } else {
            // Without GL, windows other than index cannot render, so any that are still playing
            // are stopped.
            for (int i = 0; i < 4; i++) {
                if (i != index && mMultiPlayer.isPlaying(i)) {
                    mMultiPlayer.stopPlay(i);
                }
            }
        }
    }

    /**
     * Starts an asynchronous login for one window. finalDevicePosition indexes mDeviceInfoList,
     * and retries call this method again with a new or updated DeviceInfo.
     */
    private void loginDevice(final int finalWindowIndex, final int finalDevicePosition, DeviceInfo deviceInfo) {
        LogUtil.d("MultiPlayActivity", "loginDevice: " + finalWindowIndex + " " + finalDevicePosition + " " + deviceInfo);
        final LoginParam loginParam = new LoginParam();
        loginParam.setConnectType(0);
        loginParam.setDeviceInfo(deviceInfo);
        // Marks the window with state 1 before logging in. Failure paths report 2, 3, 4 or 5
        // through the same message.
        sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, finalWindowIndex, 1, true);
        final int threadID = getLoginThreadID(finalWindowIndex, true);
        // 0 when deviceInfo is null. This id keys the password-failure map and the pKey fetch.
        int nDeviceID = deviceInfo != null ? deviceInfo.getnDevID() : 0;

        LoginHelper.loginMultiDevice(MultiPlayActivity.this, loginParam, new ILoginDeviceCallback() {
            @Override
            public void onLogin(LoginHandle loginHandle) {
                LogUtil.d("MultiPlayActivity", "loginDevice -> onLogin: " + threadID + " " + getLoginThreadID(finalWindowIndex, false) + " " + finalWindowIndex + " " + loginHandle);
                // Drops callbacks from superseded attempts. Every call and retry takes a fresh id
                // with true, so only the newest login for a window is read back with false.
                if (threadID != getLoginThreadID(finalWindowIndex, false)) {
                    return;
                }
                if (loginHandle == null) {
                    sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, finalWindowIndex, 2, true);
                    return;
                }
                LogUtil.d("MultiPlayActivity", "loginDevice -> onLogin: " + finalWindowIndex + " " + loginHandle.getnResult());
                // Stored for every window before the selected-window check, so each window keeps
                // its own handle in multi mode.
                mDeviceInfoList.get(finalDevicePosition).setLoginHandle(loginHandle);
                // Only the selected window sets mLoginHandle, the camera mode and the layout.
                if (finalWindowIndex == mSelectedWindowIndex) {
                    mLoginHandle = loginHandle;
                    if (!mIsMultiMode) {
                        if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) { /* 双镜头 */
                            if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                                mCameraMode = 3; /* 三镜头 */
                            } else {
                                mCameraMode = 1; /* 双镜头 */
                            }
                        } else {
                            mCameraMode = 0; /* 单镜头 */
                        }
                        mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());
                        // Channel 2 is cleaned only on three-camera devices. The clean calls sit
                        // between clearData(true) and clearData(false).
                        if (isDoubleMode() && mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                            mMultiPlayer.getGLFisheyeView().clearData(true);
                            mMultiPlayer.getGLFisheyeView().clean(0);
                            mMultiPlayer.getGLFisheyeView().clean(1);
                            if (isThreeCam(mLoginHandle.getVideoSplicing())) { /*三镜头设备*/
                                mMultiPlayer.getGLFisheyeView().clean(2);
                            }
                            mMultiPlayer.getGLFisheyeView().clearData(false);
                        }
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mIsOpenPicInPic = false;
                            // mLoginHandle is re-read and null-checked here because it can change
                            // before this runnable runs. Three-camera devices always use channel
                            // 0; otherwise splicing 3 selects channel 1.
                            if (isThreeCam((mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0))) {
                                mDoubleChannelMainWindowChn = 0;
                            } else {
                                mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                            }
                            changeViewByDeviceType();
                            if (!mIsMultiMode) {
                                if (mIsPortrait) {
                                    // Portrait stretches the image only for three-camera devices.
                                    // Landscape reapplies the saved scale flag, with a separate
                                    // flag for double mode.
                                    HSDisplayViewContext.setDisplayImageStretch(isThreeCam((mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0)));
                                } else {
                                    if (isDoubleMode()) {
                                        setScaleON(mIsScaleONForGunBall, true);
                                    } else {
                                        setScaleON(mIsScaleON, true);
                                    }
                                }
                            }
                        }
                    });
                }
                int loginResult = loginHandle.getnResult();
                if (loginResult == -261 || loginResult == -260) {
                    DeviceInfo deviceInfo1;
                    // Credential fallback: a non-empty password other than the default retries as
                    // admin with an empty password, and an empty one on V380Pro retries as admin
                    // with "123456". Any other case reports state 4. The chain always ends, e.g.
                    // on V380Pro a stored "abc" retries with "", then "123456", then reports state
                    // 4.
                    if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getStrPassword()) || (GlobalConfiguration.sIsV380Pro && "123456".equals(deviceInfo.getStrPassword()))) {
                        if (deviceInfo != null && GlobalConfiguration.sIsV380Pro && TextUtils.isEmpty(deviceInfo.getStrPassword())) {
                            deviceInfo1 = deviceInfo.copyDeviceInfoWithoutImage();
                            deviceInfo1.setStrUsername("admin");
                            deviceInfo1.setStrPassword("123456");
                            loginDevice(finalWindowIndex, finalDevicePosition, deviceInfo1);
                        } else {
                            sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, finalWindowIndex, 4, true);
                            Map<Integer, Integer> integerIntegerMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                            if (integerIntegerMap.containsKey(nDeviceID)) {
                                int failAmount = integerIntegerMap.get(nDeviceID);
                                // At exactly 5 failures, the last-error time is refreshed only
                                // when it is over 180 s old. Integer division truncates: 180999 ms
                                // gives 180 and no refresh, 181000 ms gives 181 and a refresh.
                                if (failAmount == 5) {
                                    long now = System.currentTimeMillis();
                                    long lastErrTs = DeviceManager.getInstance().getLastPwdErrTimeByDeviceId(nDeviceID);
                                    long deltaInSec = (now - lastErrTs) / 1000;
                                    if (deltaInSec > (3 * 60)) {
                                        DeviceManager.getInstance().setLastPwdErrTimeByDeviceId(nDeviceID, System.currentTimeMillis());
                                    }
                                }
                            }
                        }
                    } else {
                        deviceInfo1 = deviceInfo.copyDeviceInfoWithoutImage();
                        deviceInfo1.setStrUsername("admin");
                        deviceInfo1.setStrPassword("");
                        loginDevice(finalWindowIndex, finalDevicePosition, deviceInfo1);
                    }
                } else if (loginResult == -277) {
                    sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, finalWindowIndex, 3, true);
                } else if (loginResult == 1103) {
                    // getDevicePKeySync blocks this callback for up to the 30000 it is given, so
                    // the key is fetched only while this attempt is still current.
                    if (threadID == getLoginThreadID(finalWindowIndex, false)) {
                        String devicePKeySync = OkHttpUtils.getDevicePKeySync(nDeviceID, 30000);
                        if (devicePKeySync != null) {
                            LogUtil.d("MultiPlayActivity", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(nDeviceID, devicePKeySync));
                            // The new pKey goes into both the list entry and the DeviceInfo being
                            // retried, which may be a copy rather than the list's own object.
                            if (mDeviceInfoList != null && mDeviceInfoList.get(finalDevicePosition) != null && mDeviceInfoList.get(finalDevicePosition).getDeviceInfo() != null) {
                                mDeviceInfoList.get(finalDevicePosition).getDeviceInfo().setpKey(devicePKeySync);
                            }
                            if (deviceInfo != null) {
                                deviceInfo.setpKey(devicePKeySync);
                            }
                            // Re-checked after the blocking key fetch, because a newer login for
                            // this window may have started during the wait.
                            if (threadID == getLoginThreadID(finalWindowIndex, false)) {
                                loginDevice(finalWindowIndex, finalDevicePosition, deviceInfo);
                            }
                        } else {
                            sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, finalWindowIndex, 2, true);
                        }
                    }
                } else if (loginResult != 256) {
                    sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, finalWindowIndex, 2, true);
                }

                if (loginHandle.getnResult() == 256) {
                    int loginDeviceId = loginHandle.getnDeviceID();
                    Map<Integer, Integer> integerIntegerMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                    // Success clears the failure count. It is keyed by the id in the handle, not
                    // by nDeviceID.
                    if (integerIntegerMap.containsKey(loginDeviceId)) {
                        integerIntegerMap.remove(loginDeviceId);
                    }
                    // Admin with an empty password on a non-shared device reports state 5 and does
                    // not play.
                    if ("admin".equals(loginHandle.getStrUsername()) && "".equals(loginHandle.getStrPassword()) && deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                        sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, finalWindowIndex, 5, true);
                    } else {
                        LogUtil.d("MultiPlayActivity", "loginDevice -> onLogin: success " + mIsMultiMode + " " + finalWindowIndex + " " + mSelectedWindowIndex);
                        // In single mode only the selected window starts play; other windows
                        // report state 1 with false.
                        if (mIsMultiMode || finalWindowIndex == mSelectedWindowIndex) {
                            // Private mode shows the overlay instead of starting play.
                            if (GlobalDefines.isSupportPrivateMode(loginHandle) && GlobalDefines.isOpenPrivateMode(loginHandle.getPrivateMode())) {
                                mBaseActivityHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        changePrivateModeVisible(finalWindowIndex, true);
                                    }
                                });
                            } else {
                                initSomeBeforePlay(finalWindowIndex, loginHandle, finalWindowIndex == mSelectedWindowIndex, true);
                                startPlay(finalWindowIndex, loginHandle,
                                        GlobalDefines.isPanoramicDevice(loginHandle), deviceInfo != null ? deviceInfo.getnSaveType() : 0,
                                        deviceInfo != null ? deviceInfo.getP2pIdx() : 0);
                            }
                        } else {
                            sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, finalWindowIndex, 1, false);
                        }

                        /* 检查设备固件升级 */
                        if (isNeedCheckDeviceUpdate(loginHandle.getnDeviceID(), deviceInfo != null ? deviceInfo.getnSaveType() : 0)) {
                            checkDeviceUpdate(finalWindowIndex, loginHandle, deviceInfo);
                        }
                    }
                    LogUtil.d("MultiPlayActivity", "onLogin: deviceType = " + deviceInfo.getRealDeviceModel() + " " + loginHandle.getNewDeviceType());
                    // If the device reports a different type, the list entry, the database and the
                    // stored DeviceInfo are all updated.
                    if (deviceInfo.getRealDeviceModel() != loginHandle.getNewDeviceType()) {
                        mDeviceInfoList.get(finalDevicePosition).getDeviceInfo().setDeviceModel(loginHandle.getNewDeviceType());
                        LogUtil.d("MultiPlayActivity", "onLogin: updateDeviceType res = " + DatabaseManager.updateDeviceType(loginHandle.getnDeviceID(), loginHandle.getNewDeviceType()));
                        updateDeviceInfo(deviceInfo);
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Flow is queried for 4G device types and for the "HsXMPlCD" model.
                            if (GlobalDefines.is4GDevice(loginHandle.getNewDeviceType()) || "HsXMPlCD".equals(loginHandle.getModel())) {
                                query4GFlow(finalWindowIndex, finalDevicePosition, deviceInfo);
                            }
                            initWeatherBallView(finalWindowIndex);
                        }
                    });
                } else {
                    if (loginHandle.getnResult() != -260 || loginHandle.getnResult() != -261) {
                        // On failure there is no usable handle data, so the 4G check reads the
                        // model from deviceInfo.
                        if (deviceInfo != null && (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel()))) {
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    query4GFlow(finalWindowIndex, finalDevicePosition, deviceInfo);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Constraints are computed on the calling thread and applied on the UI thread. In multi mode,
     * indexes 0 to 3 put the selected time OSD at the top-end of its quadrant, and larger indexes
     * keep their old constraints. Text is 8 in multi mode and 12 otherwise.
     */
    private void changeTimeOsdViewLocation(int currentSelectedWindowIndex, boolean isMultiMode) {
        LogUtil.d("MultiPlayActivity", "changeTimeOsdViewLocation: " + currentSelectedWindowIndex + " " + isMultiMode);
        for (int i = 0; i < mTvTimeOsdList.size(); ++i) {
            if (i == currentSelectedWindowIndex) {
                final ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) mTvTimeOsdList.get(i).getLayoutParams();
                if(isMultiMode)
                {
                    switch (i) {
                        case 0:
                            clLp.topToTop = R.id.cl_preview_window_right_top_area_root;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            break;
                        case 1:
                            clLp.topToTop = R.id.cl_preview_window_right_top_area_root;
                            clLp.endToEnd = R.id.cl_preview_window_right_top_area_root;
                            break;
                        case 2:
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            break;
                        case 3:
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.cl_preview_window_right_top_area_root;
                            break;
                        default:
                            break;
                    }
                }else
                {
                    clLp.topToTop = R.id.cl_preview_window_right_top_area_root;
                    clLp.endToEnd = R.id.cl_preview_window_right_top_area_root;
                }
                final int finalI = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvTimeOsdList.get(finalI).setLayoutParams(clLp);
                        mTvTimeOsdList.get(finalI).setTextSize(isMultiMode ? 8f : 12f);
                        mTvTimeOsdList.get(finalI).setVisibility(View.VISIBLE);
                    }
                });
            }  else {
                final int finalI1 = i;
                MultiPlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Non-selected time labels stay visible only in multi mode.
                        mTvTimeOsdList.get(finalI1).setVisibility(isMultiMode ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Places the selected cruising label at the bottom-end of its quadrant with margin 30, or of
     * the whole root with margin 135 in single mode. This method never changes its visibility.
     */
    private void changeCruisingViewLocation(int currentSelectedWindowIndex, boolean isMultiMode) {
        LogUtil.d("MultiPlayActivity", "changeCruisingViewLocation: " + currentSelectedWindowIndex + " " + isMultiMode);
        for (int i = 0; i < mTvCruisingList.size(); ++i) {
            if (i == currentSelectedWindowIndex) {
                final ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) mTvCruisingList.get(i).getLayoutParams();
                if(isMultiMode)
                {
                    switch (i) {
                        case 0:
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            break;
                        case 1:
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.cl_preview_window_cruising_root;
                            break;
                        case 2:
                            clLp.bottomToBottom = R.id.cl_preview_window_cruising_root;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            break;
                        case 3:
                            clLp.bottomToBottom = R.id.cl_preview_window_cruising_root;
                            clLp.endToEnd = R.id.cl_preview_window_cruising_root;
                            break;
                        default:
                            break;
                    }
                    clLp.bottomMargin = 30;
                }else
                {
                    clLp.bottomToBottom = R.id.cl_preview_window_cruising_root;
                    clLp.endToEnd = R.id.cl_preview_window_cruising_root;
                    clLp.bottomMargin = 135;
                }
                final int finalI = i;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("MultiPlayActivity", "changeCruisingViewLocation: runOnUiThread() " + finalI);
                        mTvCruisingList.get(finalI).setLayoutParams(clLp);
                        mTvCruisingList.get(finalI).setTextSize(isMultiMode ? 9f : 12f);
                    }
                });
            } else {
                final int finalI = i;
                MultiPlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("MultiPlayActivity", "changeCruisingViewLocation: runOnUiThread() " + finalI);
                        // Non-selected cruising labels are hidden in both modes, unlike the time
                        // and 4G labels.
                        mTvCruisingList.get(finalI).setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * The 4G labels are never moved, only resized and shown or hidden. Non-selected ones stay
     * visible only in multi mode.
     */
    private void change4GFlowViewLocation(int currentSelectedWindowIndex, boolean isMultiMode) {
        LogUtil.d("MultiPlayActivity", "change4GFlowViewLocation: " + currentSelectedWindowIndex + " " + isMultiMode);
        for (int i = 0; i < mTv4GFlowList.size(); ++i) {
            if (i == currentSelectedWindowIndex) {
                final int finalI = i;
                MultiPlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTv4GFlowList.get(finalI).setTextSize(isMultiMode ? 8f : 12f);
                        mTv4GFlowList.get(finalI).setVisibility(View.VISIBLE);
                    }
                });
            } else {
                final int finalI = i;
                MultiPlayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTv4GFlowList.get(finalI).setVisibility(isMultiMode ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Modify positions of status views
     *
     * @param inputIndex index of the status view to reposition
     * @param multiVideo whether is multi video or not
     */
    private void changeDeviceStatusViewLocation(int inputIndex, boolean multiVideo) {
        // If inputIndex is outside the list, no view is repositioned, and in single mode every
        // view is hidden.
        LogUtil.d("MultiPlayActivity", "changeDeviceStatusViewLocation: " + inputIndex + " " + multiVideo);
        for (int index = 0; index < mDeviceStatusViewList.size(); ++index) {
            ConstraintLayout clRoot = mDeviceStatusViewList.get(index).getClRoot();
            if (index == inputIndex) {
                // Only the view at inputIndex gets a new layout
                ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) clRoot.getLayoutParams();
                if (multiVideo) {
                    // Only indexes 0 to 3 have a cell; any other index leaves the params as they
                    // were, yet they are still applied below.
                    switch (index) {
                        case 0:
                            // Top-left cell: from the root's start and top edges to both
                            // guidelines.
                            clLp.startToStart = R.id.cl_preview_device_status_root;
                            clLp.topToTop = R.id.cl_preview_device_status_root;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 1:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.cl_preview_device_status_root;
                            clLp.endToEnd = R.id.cl_preview_device_status_root;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 2:
                            clLp.startToStart = R.id.cl_preview_device_status_root;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.cl_preview_device_status_root;
                            break;
                        case 3:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.cl_preview_device_status_root;
                            clLp.bottomToBottom = R.id.cl_preview_device_status_root;
                            break;
                    }
                } else {
                    // Single view: all four edges pinned to the root, so the view fills it.
                    clLp.startToStart = R.id.cl_preview_device_status_root;
                    clLp.topToTop = R.id.cl_preview_device_status_root;
                    clLp.endToEnd = R.id.cl_preview_device_status_root;
                    clLp.bottomToBottom = R.id.cl_preview_device_status_root;
                }

                // The params object is edited in place on the calling thread, but the view only
                // lays out again on setLayoutParams. runOnUiThread runs this at once on the UI
                // thread, otherwise it posts it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clRoot.setLayoutParams(clLp);
                    }
                });
            } else {
                // In multi mode the other views keep their current visibility; nothing in this
                // method makes a view visible again.
                if (!multiVideo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clRoot.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Modify positions of play buttons
     *
     * @param inputIndex index of the play button to reposition
     * @param multiVideo whether is multi video or not
     */
    private void changeIbtPlayViewLocation(int inputIndex, boolean multiVideo) {
        // Same rules as the status views: an out-of-range inputIndex repositions nothing and, in
        // single mode, hides every button.
        LogUtil.d("MultiPlayActivity", "changeIbtPlayViewLocation: " + inputIndex + " " + multiVideo);
        for (int index = 0; index < mIbtPlayList.size(); ++index) {
            ImageButton ibtPlay = mIbtPlayList.get(index);
            if (index == inputIndex) {
                // Only the view at inputIndex gets a new layout
                ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) ibtPlay.getLayoutParams();
                // Same cells as the status views, but anchored to the play button root.
                if (multiVideo) {
                    switch (index) {
                        case 0:
                            clLp.startToStart = R.id.cl_preview_play_btn_root;
                            clLp.topToTop = R.id.cl_preview_play_btn_root;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 1:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.cl_preview_play_btn_root;
                            clLp.endToEnd = R.id.cl_preview_play_btn_root;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 2:
                            clLp.startToStart = R.id.cl_preview_play_btn_root;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.cl_preview_play_btn_root;
                            break;
                        case 3:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.cl_preview_play_btn_root;
                            clLp.bottomToBottom = R.id.cl_preview_play_btn_root;
                            break;
                    }
                } else {
                    // Single view fills the play button root.
                    clLp.startToStart = R.id.cl_preview_play_btn_root;
                    clLp.topToTop = R.id.cl_preview_play_btn_root;
                    clLp.endToEnd = R.id.cl_preview_play_btn_root;
                    clLp.bottomToBottom = R.id.cl_preview_play_btn_root;
                }

                // Applied on the UI thread for the same reason as the status view params.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ibtPlay.setLayoutParams(clLp);
                    }
                });
            } else {
                // As with the status views, other buttons are hidden only in single mode.
                if (!multiVideo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ibtPlay.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Adjust position of the no-preview-permission labels
     *
     * @param inputIndex index of the label to reposition
     * @param multiVideo Multi view or not
     */
    private void changeNoPreviewPermissionViewLocation(int inputIndex, boolean multiVideo) {
        // An out-of-range inputIndex hides every label, in both modes.
        LogUtil.d("MultiPlayActivity", "changeNoPreviewPermissionViewLocation: " + inputIndex + " " + multiVideo);
        for (int index = 0; index < mTvNoPreviewPermissionList.size(); ++index) {
            TextView tvNoPreviewPermission = mTvNoPreviewPermissionList.get(index);
            if (index == inputIndex) {
                ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) tvNoPreviewPermission.getLayoutParams();
                // Anchored to fl_display_multi instead of a dedicated root; the cell layout
                // matches the other two methods.
                if (multiVideo) {
                    switch (index) {
                        case 0:
                            clLp.startToStart = R.id.fl_display_multi;
                            clLp.topToTop = R.id.fl_display_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 1:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.fl_display_multi;
                            clLp.endToEnd = R.id.fl_display_multi;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 2:
                            clLp.startToStart = R.id.fl_display_multi;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.fl_display_multi;
                            break;
                        case 3:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.fl_display_multi;
                            clLp.bottomToBottom = R.id.fl_display_multi;
                            break;
                    }
                } else {
                    // Single view fills fl_display_multi.
                    clLp.startToStart = R.id.fl_display_multi;
                    clLp.topToTop = R.id.fl_display_multi;
                    clLp.endToEnd = R.id.fl_display_multi;
                    clLp.bottomToBottom = R.id.fl_display_multi;
                }
                // Applied on the UI thread for the same reason as the status view params.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvNoPreviewPermission.setLayoutParams(clLp);
                    }
                });
            } else {
                // Unlike the other two methods, every label except the one at inputIndex is hidden
                // in both single and multi mode.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvNoPreviewPermission.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    // 播放前设置显示模式，并注册该窗口的播放器回调
    private void initSomeBeforePlay(int playIndex, LoginHandle loginHandle, boolean bRecalculate, boolean bResumePlay) {
        LogUtil.d("MultiPlayActivity", "initSomeBeforePlay: " + playIndex + " " + (loginHandle != null ? loginHandle.getnDeviceID() : null) + " " + bRecalculate + " " + bResumePlay);

        if (mMultiPlayer == null) {
            return;
        }

        // Defaults are used when there is no login handle in multi mode. A camType other than 0
        // then takes its display mode from the handle, and camType 0 takes it from mCameraMode in
        // single mode.
        int displayMode = 16;
        int gLFisheyeViewMode = 4;
        int fixType = 0;
        if (loginHandle != null) {
            if (loginHandle.getCamType() != 0) {
                gLFisheyeViewMode = mIsMultiMode ? 4 : 5;
                // Only camType 1 gets fix type 1. Every other non-zero type gets 0.
                fixType = loginHandle.getCamType() == 1 ? 1 : 0;

                // The fix type and display mode are pushed to the player and stored on the handle
                // only when recalculating. Otherwise the handle's stored display mode is reused as
                // it is.
                if (bRecalculate) {
                    mMultiPlayer.setFixType(playIndex, fixType);
                    loginHandle.setFixType(fixType);
                }
                displayMode = loginHandle.getDisplayMode();

                if (bResumePlay) {
                    LogUtil.d("MultiPlayActivity", "timeOSD initSomeBeforePlay: " + playIndex + " " + loginHandle.getnDeviceID());
                    setTimeOsd(playIndex, loginHandle);
                }
            } else {
                if (!mIsMultiMode) {
                    if (mCameraMode == 3) {
                        gLFisheyeViewMode = 3;
                        displayMode = 17;
                        mDoubleChannelMainWindowChn = 0;
                    } else if (mCameraMode == 1) {
                        gLFisheyeViewMode = 2;
                        displayMode = 14;
                        // In landscape, video splicing 3 on the activity's handle makes channel 1
                        // the main window. Portrait always uses channel 0.
                        if (!mIsPortrait) {
                            mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                        } else {
                            mDoubleChannelMainWindowChn = 0;
                        }
                    } else {
                        gLFisheyeViewMode = 1;
                        displayMode = 13;
                    }

                }
            }
        } else {
            if (!mIsMultiMode) {
                gLFisheyeViewMode = 1;
                displayMode = 13;
            }
        }

        // The GL fisheye view mode and the double-channel settings are set on the shared GL view
        // rather than per window. setMode applies only to playIndex.
        if (bRecalculate) {
            mMultiPlayer.getGLFisheyeView().setDisplayMode(gLFisheyeViewMode);
            mMultiPlayer.setMode(playIndex, displayMode);
            if (loginHandle != null) {
                loginHandle.setDisplayMode(displayMode);
            }

            mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
        }


        // 设置信号强度回调
        mMultiPlayer.setUpdateWifiSignalInfoListener(playIndex, new HSMediaPlayer.UpdateWifiSignalInfoListener() {
            @Override
            public void onUpdateWifiSignalInfo(int nPlayWnd, int nWifiLevel, int nWifiDB, int nType) {
                LogUtil.i("MultiPlayActivity", "onUpdateWifiSignalInfo: " + nPlayWnd + " " + nWifiLevel + " " + nWifiDB + " " + mSelectedWindowIndex);
                // Signal info is shown only for the selected window. It is hidden in multi mode
                // and for devices that support thermal data control.
                if (nPlayWnd != mSelectedWindowIndex) {
                    return;
                }
                if (mIsMultiMode || GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateWifiSignalInfoUI(nPlayWnd, nWifiLevel, nWifiDB, nType);
                    }
                });
            }
        });

        // 设置热成像相关回调
        mMultiPlayer.setUpdateTemperatureListener(playIndex, new HSMediaPlayer.IThermalPlayCallback() {
            @Override
            public void onThermalDataTemperatureValue(String maxTemperature, String osd) {
                LogUtil.i("MultiPlayActivity", "run: onThermalDataTemperatureValue -> maxTemperature : " + maxTemperature + " ,osd: " + osd);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvThermalDataTemperature.setText(maxTemperature);
                        binding.tvThermalDataOsd.setText(osd);
                    }
                });
            }

            @Override
            public void onThrearlDateTemperatureShow(boolean show) {
                LogUtil.i("MultiPlayActivity", "run: onThrearlDateTemperatureShow -> show = " + show);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the temperature overlay is shown, the face icon is hidden. When it
                        // is hidden, the face icon returns only if isShowFace is set, and the old
                        // temperature texts are cleared.
                        mIsShowThemalData = show;
                        if (show) {
                            LogUtil.i("FACE_TEST", "run: gone 04");
                            binding.ivThermalFace.setVisibility(View.GONE);
                            binding.tvThermalDataTemperature.setVisibility(View.VISIBLE);
                            binding.tvThermalDataOsd.setVisibility(View.VISIBLE);
                        } else {
                            if(mIsPortrait){
                                binding.ivThermalFace.setImageResource(R.drawable.preview_img_identify);
                            }else{
                                binding.ivThermalFace.setImageResource(R.drawable.preview_fullscreen_img_identify);
                            }

                            LogUtil.i("FACE_TEST", "run: show 04");
                            binding.ivThermalFace.setVisibility(isShowFace ? View.VISIBLE : View.GONE);
                            binding.tvThermalDataTemperature.setVisibility(View.GONE);
                            binding.tvThermalDataOsd.setVisibility(View.GONE);
                            binding.tvThermalDataTemperature.setText("");
                            binding.tvThermalDataOsd.setText("");
                        }
                        changeThemalDataBtnView(show);
                    }
                });
            }
        });

        // 设置巡航监听回调
        mMultiPlayer.setPTZCruiseListener(playIndex, new HSMediaPlayer.IPTZCruiseListener() {
            @Override
            public void onStateChange(int nPlayWnd, int type, int state, int ptzxID) {
                LogUtil.d("MultiPlayActivity", "onStateChange: " + nPlayWnd + " " + type + " " + state + " " + ptzxID);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCruisingUI(nPlayWnd, type, state, ptzxID);
                    }
                });
            }
        }); // E of setPTZCruiseListener

        // 判断该设备当前视频流帧格式是否为 Jpeg
        mMultiPlayer.setUpdateIsJpegListener(playIndex, new HSMediaPlayer.UpdateIsJpegListener() {
            @Override
            public void onUpdateIsJpeg(int nPlayWnd, int isJpeg) {
                LogUtil.i("xdt_test_20200929", "nPlayWnd = " + nPlayWnd + ",isJpeg = " + isJpeg);
                // nPlayWnd is used directly as the list index, so out-of-range windows and a
                // missing list are ignored.
                if (nPlayWnd < 0 || mDeviceInfoList == null || nPlayWnd >= mDeviceInfoList.size()) {
                    return;
                }
                mDeviceInfoList.get(nPlayWnd).setIsMjpeg(isJpeg);
            }
        });

        // 设置焦段调整回调
        mMultiPlayer.setCamZoomListener(playIndex, new HSMediaPlayer.ICamZoomListener() {
            @Override
            public void onCamZoomChange(int playWnd, int zoomVersion, int focusStepCount, int focusStepValue,
                                        int focusStepCurrent, int scaleStepCount, int scaleStepValue, int scaleStepCurrent,
                                        int zoomTypeCtrl, int numPrecision, int scaleExternNum, int[] scaleExternVal, int zoomSelfCheck) {
                LogUtil.d("MultiPlayActivity", "onCamZoomChange() called with: playWnd = [" + playWnd + "], zoomVersion = [" + zoomVersion +
                        "], focusStepCount = [" + focusStepCount + "], focusStepValue = [" + focusStepValue + "], focusStepCurrent = [" + focusStepCurrent +
                        "], scaleStepCount = [" + scaleStepCount + "], scaleStepValue = [" + scaleStepValue + "], scaleStepCurrent = [" + scaleStepCurrent +
                        "], zoomTypeCtrl = [" + zoomTypeCtrl + "], numPrecision = [" + numPrecision + "], scaleExternNum = [" + scaleExternNum +
                        "], scaleExternVal = [" + Arrays.toString(scaleExternVal) + "]");
                if (playWnd != mSelectedWindowIndex) {
                    return;
                }
                if (zoomVersion > 1 && GlobalDefines.isSupportFocusZoom(mLoginHandle)) {
                    // numPrecision gives the number of decimal places in the device's raw values.
                    // For example, 1 gives a factor of 0.1, so a raw 25 means 2.5x. A value of 0
                    // or less leaves the raw values unscaled.
                    float precision = numPrecision > 0 ? 1.0f / (float) Math.pow(10, numPrecision) : 1.0f;
                    // The strip and roulette are built only while the zoom UI for this screen size
                    // is still hidden, which means the first time zoom info arrives. Later reports
                    // only refresh the current value below.
                    boolean isPortraitInit = mIsSmallScreen ? binding.llDoubleZoom.getVisibility() != View.VISIBLE : binding.rvFocusZoom.getVisibility() != View.VISIBLE;
                    if (isPortraitInit && !mIsMultiMode) { // 多画面不显示倍率
                        // externCount is clamped to the real array length and to zero or more. A
                        // negative or oversized scaleExternNum therefore cannot index past
                        // scaleExternVal.
                        int externCount = scaleExternVal == null ? 0 : Math.max(0, Math.min(scaleExternNum, scaleExternVal.length));
                        float[] specialFocusZoom = new float[externCount];
                        // The special list is always [1, extern values..., max], where max =
                        // scaleStepCount * scaleStepValue * precision. For example, extern {20,
                        // 50}, count 20, value 5, precision 0.1 gives [1.0, 2.0, 5.0, 10.0].
                        mSpecialFocusZoomList.clear();
                        mSpecialFocusZoomList.add((float) 1);
                        for (int i = 0; i < externCount; i++) {
                            specialFocusZoom[i] = scaleExternVal[i] * precision;
                            mSpecialFocusZoomList.add(scaleExternVal[i] * precision);
                        }
                        mSpecialFocusZoomList.add(scaleStepCount * (scaleStepValue * precision));

                        mFocusZoomList.clear();
                        mFocusZoomList.addAll(mSpecialFocusZoomList);

                        mFocusZoomSmallList.clear();
                        mFocusZoomSmallList.addAll(mSpecialFocusZoomList);

                        // Example: scaleStepValue 5, precision 0.1, scaleStepCurrent 4 gives 2.0x.
                        mDeviceCurrentZoom = scaleStepValue * precision * scaleStepCurrent;
                        boolean isSpecialZoom = false;
                        for (int i = 0; i < mSpecialFocusZoomList.size(); i++) {
                            // Floats are compared with a 0.000001 tolerance instead of ==, because
                            // the zoom values come from float multiplication.
                            if (Math.abs(mDeviceCurrentZoom - mSpecialFocusZoomList.get(i)) <= 0.000001) {
                                isSpecialZoom = true;
                                break;
                            }
                        }
                        // 当前倍率不在特殊倍率中时，替换列表中的第二项
                        if (!isSpecialZoom) {
                            mFocusZoomList.set(1, mDeviceCurrentZoom);
                            Collections.sort(mFocusZoomList);

                            mFocusZoomSmallList.set(1, mDeviceCurrentZoom);
                            Collections.sort(mFocusZoomSmallList);
                        }

                        mFocusZoomAdapter = new FocusZoomAdapter(mFocusZoomList, new FocusZoomAdapter.EventListener() {
                            @Override
                            public void onClick(int pos, float focusZoom) {
                                LogUtil.d("MultiPlayActivity", "onClick() called with: pos = [" + pos + "], focusZoom = [" + focusZoom + "]");
                                if (Math.abs(focusZoom - mDeviceCurrentZoom) > 0.000001) {
                                    if (mMultiPlayer != null) {
                                        // The device command carries the multiple times ten,
                                        // truncated to an int. For example, 2.5x is sent as 25. It
                                        // is sent only when the value really changes.
                                        mMultiPlayer.sendZoomAction(mSelectedWindowIndex, 1101, (int) (focusZoom * 10));
                                    }

                                    // Choosing a special value puts the strip back to the plain
                                    // special list. Any current value that was inserted earlier is
                                    // dropped.
                                    for (int i = 0; i < mSpecialFocusZoomList.size(); i++) {
                                        if (Math.abs(focusZoom - mSpecialFocusZoomList.get(i)) <= 0.000001) {
                                            mFocusZoomList.clear();
                                            mFocusZoomList.addAll(mSpecialFocusZoomList);
                                            break;
                                        }
                                    }

                                    mFocusZoomAdapter.setCurrentZoom(focusZoom);
                                    binding.zoomRouletteView.setCurrentMultiple(focusZoom, false);
                                    mDeviceCurrentZoom = focusZoom;
                                }
                                // Tapping a zoom entry also opens the roulette, starting at the
                                // current zoom, if it is not already showing.
                                if (binding.clZoomRouletteView.getVisibility() != View.VISIBLE) {
                                    binding.zoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, false);
                                    binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.anim_zoom_roulette_in));
                                    binding.clZoomRouletteView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onLongClick(int pos, float focusZoom) {
                                LogUtil.d("MultiPlayActivity", "onLongClick() called with: pos = [" + pos + "], focusZoom = [" + focusZoom + "]");
                                if (binding.clZoomRouletteView.getVisibility() != View.VISIBLE) {
                                    binding.zoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, false);
                                    binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.anim_zoom_roulette_in));
                                    binding.clZoomRouletteView.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        mFocusZoomAdapter.setCurrentZoom(mDeviceCurrentZoom);

                        binding.zoomRouletteView.setInitInfo(1, scaleStepCount * (scaleStepValue * precision), precision, specialFocusZoom);
                        binding.fullZoomRouletteView.setInitInfo(1, scaleStepCount * (scaleStepValue * precision), precision, specialFocusZoom);
                        ZoomRouletteView.EventListener zoomRouletteEventListener = new ZoomRouletteView.EventListener() {
                            @Override
                            public void onTouchDown() {
                                if (mHideZoomRouletteViewRunnable != null) {
                                    mBaseActivityHandler.removeCallbacks(mHideZoomRouletteViewRunnable);
                                }
                            }

                            @Override
                            public void onMultipleChange(int state, float multiple) {
                                LogUtil.d("MultiPlayActivity", "onMultipleChange() called with: state = [" + state + "], multiple = [" + multiple + "]");
                                // State 0 commits a new multiple: it sends it to the device and
                                // rebuilds both lists the same way as on first setup. State 1 only
                                // updates the floating zoom label.
                                if (state == 0) {
                                    if (Math.abs(multiple - mDeviceCurrentZoom) > 0.000001) {
                                        if (mMultiPlayer != null) {
                                            mMultiPlayer.sendZoomAction(mSelectedWindowIndex, 1101, (int) (multiple * 10));
                                        }

                                        boolean isSpecialMultiple = false;
                                        for (int i = 0; i < mSpecialFocusZoomList.size(); i++) {
                                            if (Math.abs(multiple - mSpecialFocusZoomList.get(i)) <= 0.000001) {
                                                isSpecialMultiple = true;
                                                break;
                                            }
                                        }
                                        mFocusZoomList.clear();
                                        mFocusZoomList.addAll(mSpecialFocusZoomList);
                                        if (!isSpecialMultiple) {
                                            mFocusZoomList.set(1, multiple);
                                            Collections.sort(mFocusZoomList);
                                        }

                                        mFocusZoomSmallList.clear();
                                        mFocusZoomSmallList.addAll(mSpecialFocusZoomList);
                                        if (!isSpecialMultiple) {
                                            mFocusZoomSmallList.set(1, multiple);
                                            Collections.sort(mFocusZoomSmallList);
                                        }

                                        mDeviceCurrentZoom = multiple;
                                        mFocusZoomAdapter.setCurrentZoom(multiple);
                                        binding.tvDoubleZoom.setText(multiple + "x");
                                        binding.tvFullDoubleZoom.setText(multiple + "x");
                                        if (mFocusZoomSmallAdapter != null) {
                                            mFocusZoomSmallAdapter.setCurrentZoom(mDeviceCurrentZoom);
                                        }
                                    }
                                } else if (state == 1) {
                                    binding.tvVideoZoom.setText(multiple + " X");
                                    if (binding.tvVideoZoom.getVisibility() != View.VISIBLE) {
                                        binding.tvVideoZoom.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_number_of_multiple_90, 0, 0, 0);
                                        binding.tvVideoZoom.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onClickOutside() {
                                binding.tvVideoZoom.setVisibility(View.GONE);
                                if (binding.clZoomRouletteView.getVisibility() == View.VISIBLE) {
                                    binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.anim_zoom_roulette_out));
                                    binding.clZoomRouletteView.setVisibility(View.GONE);
                                    binding.llFocusZoomSmall.setVisibility(View.GONE);
                                }
                                exitFullZoomRoulette();
                            }

                            @Override
                            public void onTouchUp() {
                                // One runnable is created and then reused, so onTouchDown can
                                // cancel the pending hide before it fires. The label stays up 5 s
                                // in portrait and 2 s in landscape.
                                if (mHideZoomRouletteViewRunnable == null) {
                                    mHideZoomRouletteViewRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // Skipped when the activity is finishing, since the
                                            // delayed post can arrive after that.
                                            if (isFinishing()) {
                                                return;
                                            }
                                            binding.tvVideoZoom.setVisibility(View.GONE);
                                        }
                                    };
                                }
                                mBaseActivityHandler.postDelayed(mHideZoomRouletteViewRunnable, mIsPortrait ? 5000L : 2000L);
                            }
                        };
                        binding.zoomRouletteView.setListener(zoomRouletteEventListener);
                        binding.fullZoomRouletteView.setListener(zoomRouletteEventListener);

                        binding.rvFocusZoom.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // Dragging the strip opens the roulette only while scrolling of
                                // the focus strip is enabled.
                                if (!mIsEnableRvFocusZoomScroll) {
                                    return;
                                }
                                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && binding.clZoomRouletteView.getVisibility() != View.VISIBLE) {
                                    binding.zoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, false);
                                    binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.anim_zoom_roulette_in));
                                    binding.clZoomRouletteView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        mFocusZoomSmallAdapter = new FocusZoomSmallAdapter(mFocusZoomSmallList, new FocusZoomSmallAdapter.EventListener() {
                            @Override
                            public void onClick(int pos, float focusZoom) {
                                LogUtil.d("MultiPlayActivity", "small onClick() called with: pos = [" + pos + "], focusZoom = [" + focusZoom + "]");
                                if (Math.abs(focusZoom - mDeviceCurrentZoom) > 0.000001) {
                                    mDeviceCurrentZoom = focusZoom;

                                    if (mMultiPlayer != null) {
                                        mMultiPlayer.sendZoomAction(mSelectedWindowIndex, 1101, (int) (focusZoom * 10));
                                    }

                                    for (int i = 0; i < mSpecialFocusZoomList.size(); i++) {
                                        if (Math.abs(focusZoom - mSpecialFocusZoomList.get(i)) <= 0.000001) {
                                            mFocusZoomSmallList.clear();
                                            mFocusZoomSmallList.addAll(mSpecialFocusZoomList);
                                            break;
                                        }
                                    }

                                    binding.tvVideoZoom.setText(focusZoom + " X");
                                    binding.zoomRouletteView.setCurrentMultiple(focusZoom, true);
                                    binding.tvDoubleZoom.setText(focusZoom + "x");
                                    binding.tvFullDoubleZoom.setText(focusZoom + "x");

                                    mFocusZoomSmallAdapter.setCurrentZoom(focusZoom);
                                }
                            }
                        });
                        mFocusZoomSmallAdapter.setCurrentZoom(mDeviceCurrentZoom);

                        // The adapters and visibility changes are applied on the main thread,
                        // because this callback is not assumed to arrive there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.rvFocusZoom.setLayoutManager(new CustomLinearLayoutManager(MultiPlayActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                binding.rvFocusZoom.setAdapter(mFocusZoomAdapter);
                                binding.rvFocusZoomSmall.setLayoutManager(new CustomLinearLayoutManager(MultiPlayActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                binding.rvFocusZoomSmall.setAdapter(mFocusZoomSmallAdapter);

                                binding.tvFullDoubleZoom.setText(mDeviceCurrentZoom + "x");
                                binding.llFullDoubleZoom.setVisibility(View.VISIBLE);

                                // Small screens show the compact "Nx" button. Other screens show
                                // the full focus strip.
                                if (mIsSmallScreen) {
                                    binding.tvDoubleZoom.setText(mDeviceCurrentZoom + "x");
                                    binding.llDoubleZoom.setVisibility(View.VISIBLE);
                                } else {
                                    binding.rvFocusZoom.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    // Device reports are ignored while the roulette is open, so an incoming report
                    // does not overwrite the value the user is adjusting.
                    if (binding.clZoomRouletteView.getVisibility() != View.VISIBLE) {
                        // Here the raw value is divided by a fixed 10 instead of using precision.
                        // For example, value 5 and current 4 give 2.0x.
                        mDeviceCurrentZoom = getScale(1f * scaleStepValue / 10 * scaleStepCurrent);
                        mDeviceZoomMax = 1f * scaleStepValue / 10 * scaleStepCount;
                        // The device counts as at maximum zoom once the current step reaches or
                        // passes the step count.
                        mIsDeviceZoomMax = scaleStepCurrent >= scaleStepCount;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                binding.tvDoubleZoom.setText(mDeviceCurrentZoom + "x");
                                binding.tvFullDoubleZoom.setText(mDeviceCurrentZoom + "x");
                                if (binding.clZoomRouletteView.getVisibility() != View.VISIBLE) {
                                    boolean isSpecialZoom = false;
                                    for (int i = 0; i < mSpecialFocusZoomList.size(); i++) {
                                        if (Math.abs(mDeviceCurrentZoom - mSpecialFocusZoomList.get(i)) <= 0.000001) {
                                            mFocusZoomList.clear();
                                            mFocusZoomList.addAll(mSpecialFocusZoomList);

                                            mFocusZoomSmallList.clear();
                                            mFocusZoomSmallList.addAll(mSpecialFocusZoomList);
                                            isSpecialZoom = true;
                                            break;
                                        }
                                    }
                                    if (!isSpecialZoom) {
                                        mFocusZoomList.clear();
                                        mFocusZoomList.addAll(mSpecialFocusZoomList);
                                        // The replacement is guarded so that, with no extern
                                        // values, index 1 is not the max entry. This keeps the max
                                        // in the list.
                                        if (mFocusZoomList.size() > 2) {
                                            mFocusZoomList.set(1, mDeviceCurrentZoom);
                                        }
                                        Collections.sort(mFocusZoomList);

                                        mFocusZoomSmallList.clear();
                                        mFocusZoomSmallList.addAll(mSpecialFocusZoomList);
                                        if (mFocusZoomSmallList.size() > 2) {
                                            mFocusZoomSmallList.set(1, mDeviceCurrentZoom);
                                        }
                                        Collections.sort(mFocusZoomSmallList);
                                    }

                                    if (mFocusZoomAdapter != null) {
                                        mFocusZoomAdapter.setCurrentZoom(mDeviceCurrentZoom);
                                    }

                                    if (mFocusZoomSmallAdapter != null) {
                                        mFocusZoomSmallAdapter.setCurrentZoom(mDeviceCurrentZoom);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // This branch covers zoom version 1 or below, or devices without focus-zoom
                    // support. It uses the fixed divide-by-10 scale: value 5 and current 4 give
                    // 2.0x, and count 20 gives a 10.0x max.
                    mDeviceCurrentZoom = scaleStepValue * 1f / 10 * scaleStepCurrent;
                    mDeviceZoomMax = scaleStepValue * 1f / 10 * scaleStepCount;
                    mIsDeviceZoomMax = scaleStepCurrent >= scaleStepCount;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.tvZoomScale != null) {
                                float getZoom = HSOpenGLESDisplayLibrary.GetZoom();
                                LogUtil.d("MultiPlayActivity", "onCamZoomChange() run: getZoom=" + getZoom);
                                // When the display zoom is 1 or more, the device zoom is shown
                                // with an AF prefix. Otherwise it is scaled by (1.1 - displayZoom)
                                // * 10. For example, display 0.6 with device 2.0x shows 10.0X.
                                binding.tvZoomScale.setText(getZoom >= 1 ?
                                        (" AF " + getScale(mDeviceCurrentZoom) + "X ") :
                                        (" " + getScale(MathUtil.multiplyFloat(mDeviceCurrentZoom, MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1f, getZoom), 10.0f))) + "X "));
                                if (!mIsMultiMode && binding.tvZoomScale.getVisibility() == View.GONE) {
                                    binding.tvZoomScale.setVisibility(View.VISIBLE);
                                }
                            }
                            // The mask covers the view only while the device reports zoomSelfCheck
                            // == 1.
                            binding.clMask.setVisibility(zoomSelfCheck == 1 ? View.VISIBLE : View.GONE);
                        }
                    });
                }
            }
        });

        // 设置电量变化回调
        mMultiPlayer.setBatteryListener(playIndex, new HSMediaPlayer.IBatteryListener() {
            @Override
            public void onBatteryCapacityChange(int playWnd, int batteryCapacity, int status) {
                LogUtil.d("MultiPlayActivity", "onBatteryCapacityChange() called with: playWnd = [" + playWnd + "], batteryCapacity = [" + batteryCapacity + "]");
                if (playWnd != mSelectedWindowIndex) {
                    return;
                }
                // In multi mode each page holds 4 windows. For example, page 2, window 3 gives
                // index (2 - 1) * 4 + 3 = 7. In single mode the page number alone picks the
                // device, as page - 1.
                int index = mIsMultiMode ? ((mCurrentPage - 1) * 4 + playWnd) : (mCurrentPage - 1);
                if (index >= 0 && index < mDeviceInfoList.size()) {
                    mDeviceInfoList.get(index).getDeviceInfo().setLiveLowPowerDeviceState(status);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when the activity is finishing, because the dialog needs a live
                        // activity.
                        if (isFinishing()) {
                            return;
                        }
                        changeBatteryUI(playWnd, batteryCapacity, status);
                        // The low-battery dialog for status 3 is shown only while
                        // isLowPowerDeviceFuncImposeTips is false. Once set, it is not shown again
                        // by this callback.
                        if (status == 3 && !isLowPowerDeviceFuncImposeTips) {
                            isLowPowerDeviceFuncImposeTips = true;
                            new CommonBottomDialog(activity())
                                    .setConfirmText(getResources().getString(R.string.str_ucloud_i_known))
                                    .setContentText(getResources().getString(R.string.cur_battery_capacity_low_impose_high_consumption_func_tips))
                                    .show();
                        }
                    }
                });
            }
        });
        mMultiPlayer.setPlayStatusCallback(playIndex, new IPlayStatusCallback() {
            @Override
            public void onSessionExpired(int playWnd, int did, int playType) {
                LogUtil.d("MultiPlayActivity", "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                // The device is located from the captured playIndex, not from the playWnd passed
                // in. Without a device there is nothing to exchange keys for, so the callback
                // returns.
                final int devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playIndex);
                LogUtil.d("MultiPlayActivity", "onSessionExpired: devicePosition = " + devicePosition);

                DeviceInfo deviceInfo = null;
                MultiDeviceInfo multiDeviceInfo = null;
                if (devicePosition >= 0 && devicePosition < mDeviceInfoList.size()) {
                    multiDeviceInfo = mDeviceInfoList.get(devicePosition);
                    if (multiDeviceInfo != null) {
                        deviceInfo = multiDeviceInfo.getDeviceInfo();
                    }
                }
                if (deviceInfo == null) {
                    return;
                }

                // Taken once here and compared again on every round and before every refresh. A
                // newer session refresh for the same window changes the ID, and this older
                // callback then stops without touching the player.
                final int currentThreadID = getUpdateSessionThreadID(playWnd, true);
                int retryCount = 0;

                // 只要mMultiPlayer不为空，且正在播放，且线程ID没有改变，且重试次数小于20，就一直重试获取连接码
                while (mMultiPlayer != null && mMultiPlayer.isPlaying(playWnd)
                        && currentThreadID == getUpdateSessionThreadID(playWnd, false) && retryCount < 20) {
                    retryCount++;
                    // The LAN exchange is used only when the activity is in LAN pass mode and the
                    // device itself is a LAN pass device. Otherwise the cloud exchange path runs.
                    if (mIsLanPassMode && deviceInfo.isLanPassMode()) {
                        // 局域网直连登录
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrPassword());
                        if (keyExchangeLanResult != null) {
                            final int result = keyExchangeLanResult.getResult();
                            // 256 is the only result that stores the new sid and key and ends the
                            // loop. Other LAN results, including a null result, retry until the
                            // round limit.
                            if (result == 256) {
                                if (multiDeviceInfo.getLoginHandle() != null) {
                                    // 赋值sID和sKey
                                    multiDeviceInfo.getLoginHandle().setSid(keyExchangeLanResult.getSid());
                                    multiDeviceInfo.getLoginHandle().setsKey(keyExchangeLanResult.getsKey());
                                }
                                // 刷新直连设备连接码
                                if (mMultiPlayer != null && mMultiPlayer.isPlaying(playWnd)
                                        && currentThreadID == getUpdateSessionThreadID(playWnd, false)) {
                                    mMultiPlayer.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                                }
                                break;
                            }
                        }
                    } else {
                        KeyExchangeHttpsResult keyExchangeHttpsResult;
                        // Devices with pver 5 or above exchange keys through the MQ path. Older
                        // ones use the HTTPS exchange with the stored pKey and a 30 s timeout.
                        if (deviceInfo.getPver() >= 5) {
                            keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(deviceInfo);
                        } else {
                            keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, deviceInfo.getpKey(), 30 * 1000);
                        }
                        LogUtil.d("MultiPlayActivity", "onSessionExpired: keyExchangeHttpsResult=" + keyExchangeHttpsResult);
                        final int result = keyExchangeHttpsResult.getResult();
                        if (result == 256) {
                            if (multiDeviceInfo.getLoginHandle() != null) {
                                multiDeviceInfo.getLoginHandle().setSid(keyExchangeHttpsResult.getSid());
                                multiDeviceInfo.getLoginHandle().setsKey(keyExchangeHttpsResult.getsKey());
                            }
                            // 刷新云视通设备连接码
                            if (mMultiPlayer != null && mMultiPlayer.isPlaying(playWnd)
                                    && currentThreadID == getUpdateSessionThreadID(playWnd, false)) {
                                mMultiPlayer.refreshSessionHandle(playWnd, playType, did, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                            }
                            break;
                        } else if (result == 1103) {
                            // 重新拉取设备PKey
                            while (mMultiPlayer != null && mMultiPlayer.isPlaying(playWnd)
                                    && currentThreadID == getUpdateSessionThreadID(playWnd, false)) {
                                String devicePKeyResult = OkHttpUtils.getDevicePKeySync(did, 10 * 1000);
                                LogUtil.d("MultiPlayActivity", "onSessionExpired: devicePKeyResult=" + devicePKeyResult);
                                if (devicePKeyResult != null) {
                                    LogUtil.d("MultiPlayActivity", "onSessionExpired: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, devicePKeyResult));
                                    deviceInfo.setpKey(devicePKeyResult);
                                    if (multiDeviceInfo.getDeviceInfo() != null) {
                                        multiDeviceInfo.getDeviceInfo().setpKey(devicePKeyResult);
                                    }
                                    break;
                                }
                            }
                        } else if (result == -277) {
                            break;
                        }
                    }
                }
            }
        });

        // 设置隐私模式监听回调
        mMultiPlayer.setPrivateModeListener(playIndex, new HSMediaPlayer.IPrivateModeListener() {
            @Override
            public void onPrivateModeChange(final int playWnd, int status) {
                LogUtil.d("MultiPlayActivity", "onPrivateModeChange() called with: playWnd = [" + playWnd + "], status = [" + status + "]");
                // Only status 1 counts as private mode on. The new private mode is derived from
                // the handle's last value, so the stored state follows each change.
                final boolean isOpenPrivate = status == 1;
                int devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
                if (devicePosition >= 0 && mDeviceInfoList != null && devicePosition < mDeviceInfoList.size()) {
                    int lastPrivateMode = mDeviceInfoList.get(devicePosition).getLoginHandle().getPrivateMode();
                    int newPrivateMode = getNewPrivateMode(lastPrivateMode, isOpenPrivate);
                    mDeviceInfoList.get(devicePosition).getLoginHandle().setPrivateMode(newPrivateMode);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Entering private mode ends any running intercom first. It then refreshes
                        // the device cover for the window and stops that window's playback.
                        if (isOpenPrivate) {
                            if (mIsIntercom) {
                                doWhenSpeakTouchUp();
                            }
                            int devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
                            if (devicePosition >= 0 && devicePosition < mDeviceInfoList.size()) {
                                MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(devicePosition);
                                if (multiDeviceInfo != null) {
                                    DeviceInfo deviceInfo = multiDeviceInfo.getDeviceInfo();
                                    LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
                                    if (deviceInfo != null && loginHandle != null) {
                                        updateDeviceFace(playWnd, deviceInfo.getnDevID(), deviceInfo.isLanPassMode(), loginHandle.getVideoSplicing());
                                    }
                                }
                            }
                            stopPlay(playWnd);
                        }
                        // Controls are enabled or disabled only when the change concerns the
                        // selected window. The private-mode overlay is updated for any window.
                        if (playWnd == mSelectedWindowIndex) {
                            changeViewEnable(!isOpenPrivate, true);
                        }
                        changePrivateModeVisible(playWnd, isOpenPrivate);
                        // An ongoing PTZ touch is released so the camera does not keep moving
                        // after controls change.
                        if (mIsYtOperating) {
                            doWhenYtTouchUp();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the signal icon and dBm text for a window. Any nonzero isGPRS selects the mobile icon
     * set instead of the wifi one.
     */
    public void updateWifiSignalInfoUI(int nPlayWnd, int type, int dbm, int isGPRS) {
        LogUtil.d("MultiPlayActivity", "updateWifiSignalInfoUI: " + nPlayWnd + " " + type + " " + dbm);
        if (binding.tvWifiSignal == null) {
            return;
        }
        if (binding.tvWifiSignal.getVisibility() != View.VISIBLE) {
            binding.tvWifiSignal.setVisibility(View.VISIBLE);
        }
        int imgId;
        // Type 1 maps to icon 4 and type 4 maps to icon 1. Any other type gets the default icon
        // for its set.
        switch (type) {
            case 1:
                imgId = isGPRS == 0 ? R.drawable.previw_icon_wifi4_multi : R.drawable.previw_icon_mobile4_multi;
                break;

            case 2:
                imgId = isGPRS == 0 ? R.drawable.previw_icon_wifi3_multi : R.drawable.previw_icon_mobile3_multi;
                break;

            case 3:
                imgId = isGPRS == 0 ? R.drawable.previw_icon_wifi2_multi : R.drawable.previw_icon_mobile2_multi;
                break;

            case 4:
                imgId = isGPRS == 0 ? R.drawable.previw_icon_wifi1_multi : R.drawable.previw_icon_mobile1_multi;
                break;

            default:
                imgId = isGPRS == 0 ? R.drawable.previw_icon_wifi5_multi : R.drawable.previw_icon_mobile4_multi;
                break;
        }
        binding.tvWifiSignal.setCompoundDrawablesRelativeWithIntrinsicBounds(imgId, 0, 0, 0);
        binding.tvWifiSignal.setText(dbm + " " + getString(R.string.str_wifi_signal_db_unit));
    }

    /**
     * Battery callback for a window. In multi mode the battery view is not forced visible here.
     */
    public void changeBatteryUI(int nPlayWnd, int battery, int isCharge) {
        LogUtil.d("MultiPlayActivity", "changeBatteryUI() called with: " + "index = [" + nPlayWnd + "], batteryCapacity = [" + battery + "], powerState = [" + isCharge + "]");
        if (binding.tvBatterySignal == null) {
            return;
        }
        if (!mIsMultiMode) {
            if (binding.tvBatterySignal.getVisibility() != View.VISIBLE) {
                binding.tvBatterySignal.setVisibility(View.VISIBLE);
            }
        }
        String lowPowerDeviceEq = null;
        // If the position is outside the list, lowPowerDeviceEq stays null and the default
        // thresholds and prompt level are used.
        final int realIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
        if (realIndex >= 0 && realIndex < mDeviceInfoList.size()) {
            lowPowerDeviceEq = mDeviceInfoList.get(realIndex).getDeviceInfo().getLowPowerDeviceEq();
        }
        int electricQuantityType = LowPowerDeviceElectricQuantityUtils.getElectricQuantityType(battery, lowPowerDeviceEq, isCharge);
        // Type 0 hides the view. A type outside 0..11 leaves the previous icon in place.
        switch (electricQuantityType) {
            case 0:
                binding.tvBatterySignal.setVisibility(View.GONE);
                break;

            case 1:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_longpower, 0, 0, 0);
                break;

            case 2:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging1, 0, 0, 0);
                break;

            case 3:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging2, 0, 0, 0);
                break;

            case 4:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging3, 0, 0, 0);
                break;

            case 5:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging4, 0, 0, 0);
                break;

            case 6:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_charging5, 0, 0, 0);
                break;

            case 7:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy1, 0, 0, 0);
                break;

            case 8:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy2, 0, 0, 0);
                break;

            case 9:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy3, 0, 0, 0);
                break;

            case 10:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy4, 0, 0, 0);
                break;

            case 11:
                binding.tvBatterySignal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_electriy5, 0, 0, 0);
                break;
        }

        // The low-battery prompt applies only when the device is not charging and reports 1..99.
        // It is skipped while an update, flow or certification dialog is showing.
        if (isCharge == 0 && battery > 0 && battery < 100) {
            if (mFlowNotEnoughDialog != null && mFlowNotEnoughDialog.isShowing()) {
                return;
            }
            if (mDeviceUpdatePromptDialog != null && mDeviceUpdatePromptDialog.isShowing()) {
                return;
            }
            if (certificationDialog != null && certificationDialog.isShowing()) {
                return;
            }
            // Default prompt level, used when there is no eq string or it fails to parse.
            int promptSign = 20;
            if (lowPowerDeviceEq != null) {
                try {
                    // A missing "discharge_mode" makes dischargeModeObj null. The resulting
                    // exception is caught and the default of 20 stays.
                    JSONObject jsonObject = new JSONObject(lowPowerDeviceEq);
                    JSONObject dischargeModeObj = jsonObject.optJSONObject("discharge_mode");
                    // A missing "ps" key yields 0, so no battery value will fall below it and the
                    // prompt never shows.
                    promptSign = dischargeModeObj.optInt("ps");
                } catch (Exception e) {
                    LogUtil.e("MultiPlayActivity", "changeBatteryUI: parse power eq exception " + e.toString());
                }
            }
            // Example in multi mode: page 2, window 1 gives (2-1)*4+1 = 5. In single mode page 3
            // gives 2.
            int index;
            if (mIsMultiMode) {
                index = (mCurrentPage - 1) * 4 + nPlayWnd;
            } else {
                index = mCurrentPage - 1;
            }
            if (index < 0 || index >= mDeviceInfoList.size()) {
                return;
            }
            if (battery < promptSign) {
                // Shown once per device, unless mIsNeedReShowLowBattery asks for it again. That
                // flag is cleared after one showing.
                if (!mDeviceInfoList.get(index).isAlreadyShowBattery()
                        || mIsNeedReShowLowBattery) {
                    if (binding.llLowBattery != null) {
                        binding.llLowBattery.setAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.slide_bottom_in));
                        binding.llLowBattery.setVisibility(View.VISIBLE);
                        mDeviceInfoList.get(index).setAlreadyShowBattery(true);
                        mIsNeedReShowLowBattery = false;
                        // Created once and reused, so every prompt schedules the same hide action.
                        if (mHideLowBatteryRunnable == null) {
                            mHideLowBatteryRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (binding.llLowBattery != null) {
                                        binding.llLowBattery.setAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.slide_bottom_out));
                                        binding.llLowBattery.setVisibility(View.GONE);
                                    }
                                }
                            };
                        }
                        // Hides the banner 3 s later. The finishing check in run() skips view work
                        // on a closing activity.
                        mBaseActivityHandler.postDelayed(mHideLowBatteryRunnable, 3000L);
                    }
                }
            }
        }
    }

    /**
     * Cruise state callback. State 1 and state 2 show the indicators, and state 3 hides them.
     * Out-of-range windows are ignored.
     */
    private void updateCruisingUI(int nPlayWnd, int type, int state, int ptzxID) {
        LogUtil.d("MultiPlayActivity", "updateCruisingUI() called with: nPlayWnd = [" + nPlayWnd + "], type = [" + type + "], state = [" + state + "], ptzxID = [" + ptzxID + "]");
        if (mTvCruisingList == null || nPlayWnd < 0 || nPlayWnd >= mTvCruisingList.size()
                || mTvCruisingList.get(nPlayWnd) == null || binding.lavCruising == null) {
            return;
        }
        switch (state) {
            case 1: {
                final int realIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
                if (realIndex >= 0 && mDeviceInfoList != null && realIndex < mDeviceInfoList.size()) {
                    mDeviceInfoList.get(realIndex).setCruiseState(1);
                }
                showToast(R.string.ptzx_cruising);
                // The per-window label shows for every window in multi mode, but only for the
                // selected window in single mode.
                if (mIsMultiMode || nPlayWnd == mSelectedWindowIndex) {
                    mTvCruisingList.get(nPlayWnd).setVisibility(View.VISIBLE);
                }
                // The large and small animations track only the selected window.
                if (nPlayWnd == mSelectedWindowIndex) {
                    if (binding.lavCruising.getVisibility() == View.GONE) {
                        binding.lavCruising.setVisibility(View.VISIBLE);
                    }

                    if (binding.lavCruisingSmall.getVisibility() == View.GONE) {
                        binding.lavCruisingSmall.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;

            case 2: {
                if (mTvCruisingList.get(nPlayWnd).getVisibility() == View.GONE) {
                    if (mIsMultiMode || nPlayWnd == mSelectedWindowIndex) {
                        mTvCruisingList.get(nPlayWnd).setVisibility(View.VISIBLE);
                    }
                }
                if (nPlayWnd == mSelectedWindowIndex) {
                    // The toast fires only on the first state-2 report for the device. Recording 2
                    // afterwards stops it from repeating.
                    final int realIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
                    // -1: no cruise state recorded for this device yet
                    if (realIndex >= 0 && mDeviceInfoList != null && realIndex < mDeviceInfoList.size() && mDeviceInfoList.get(realIndex).getCruiseState() == -1) {
                        showToast(R.string.ptzx_cruising);
                        mDeviceInfoList.get(realIndex).setCruiseState(2);
                    }
                    if (binding.lavCruising.getVisibility() == View.GONE) {
                        binding.lavCruising.setVisibility(View.VISIBLE);
                    }

                    if (binding.lavCruisingSmall.getVisibility() == View.GONE) {
                        binding.lavCruisingSmall.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;

            // State 3 records the stop and hides all three indicators, whichever window is
            // selected.
            case 3: {
                final int realIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
                if (realIndex >= 0 && mDeviceInfoList != null && realIndex < mDeviceInfoList.size()) {
                    mDeviceInfoList.get(realIndex).setCruiseState(3);
                }
                mTvCruisingList.get(nPlayWnd).setVisibility(View.GONE);
                binding.lavCruising.setVisibility(View.GONE);
                binding.lavCruisingSmall.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Registers the time overlay callback for a window. Devices with camType 0 get no overlay.
     */
    private void setTimeOsd(final int index, final LoginHandle loginHandle) {
        LogUtil.d("MultiPlayActivity", "timeOSD setTimeOsd: " + index + " "
                + (loginHandle != null ? Integer.valueOf(loginHandle.getnDeviceID()) : null));
        if (mMultiPlayer != null && loginHandle != null && loginHandle.getCamType() != 0) {
            mMultiPlayer.setTvTimeOSD(index, new ITimeTextCallback() {
                @Override
                public void setTimeText(String timeText) {
                    LogUtil.d("MultiPlayActivity", "setTimeText: " + index + " " + loginHandle.getnDeviceID() + " " + timeText + " " + mIsNeedClearData);
                    // Drops time updates while data is being cleared, so stale text is not posted.
                    if (mIsNeedClearData) {
                        return;
                    }
                    // The text is padded with two spaces on each side. The window index travels as
                    // the first message argument.
                    sendMsg(MESSAGE_UPDATE_TIME_OSD, index, 0, "  " + timeText + "  ");
                }
            });
        }
    }

    /**
     * Slot within a page. Example: device 6 goes to window 2.
     */
    private int getWindowIndex(int index) {
        LogUtil.d("MultiPlayActivity", "getWindowIndex: " + index);
        return index % 4;
    }

    /**
     * In multi mode this is ceil((index+1)/4). Example: index 3 is page 1, and index 4 is page 2.
     * In single mode the page is index+1.
     */
    private int getCurrentPage(boolean isMultiMode, int index) {
        LogUtil.d("MultiPlayActivity", "getCurrentPage: " + isMultiMode + " " + index);
        if (isMultiMode) {
            return (index + 1) % 4 > 0 ? (index + 1) / 4 + 1 : (index + 1) / 4;
        } else {
            return index + 1;
        }
    }

    /**
     * In multi mode this is ceil(size/4). Example: 5 devices give 2 pages. A null list gives 0.
     */
    private int getTotalPage(boolean isMultiMode) {
        if (mDeviceInfoList == null) {
            return 0;
        } else {
            if (isMultiMode) {
                return mDeviceInfoList.size() % 4 > 0 ? mDeviceInfoList.size() / 4 + 1 : mDeviceInfoList.size() / 4;
            } else {
                return mDeviceInfoList.size();
            }
        }
    }

    /**
     * Nulling the field makes every later call guarded by mMultiPlayer != null skip player work.
     */
    private void releaseMultiPlayer() {
        if (mMultiPlayer != null) {
            mMultiPlayer.releaseAll();
            mMultiPlayer = null;
        }
    }

    /**
     * Starts a window's stream. Returns false when there is no player or handle, and also when
     * private mode or a missing live permission means nothing is started.
     */
    private boolean startPlay(int nPlayWnd, LoginHandle loginHandle, boolean isSubStream, int shareType, int decodeType) {
        LogUtil.d("MultiPlayActivity", "startPlay: " + nPlayWnd + " " + isSubStream + " " + shareType);
        if (mMultiPlayer == null || loginHandle == null) {
            return false;
        }
        boolean isNoPreviewPermission = false;
        boolean isOpenPrivateMode = false;
        mMultiPlayer.enableRender(nPlayWnd);
        boolean result = false;
        // Private mode takes priority over the permission check. Shared devices on the new
        // platform need live permission. All other devices play directly.
        if (GlobalDefines.isSupportPrivateMode(loginHandle) &&
                GlobalDefines.isOpenPrivateMode(loginHandle.getPrivateMode())) {
            isOpenPrivateMode = true;
        } else if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                && shareType == Defines.SERVER_SAVE_TYPE_SHARE) {
            IoTDevPermission ioTDevPermission = new IoTDevPermission(loginHandle.getPermission());
            if (!ioTDevPermission.isHasLive()) {
                isNoPreviewPermission = true;
            } else {
                HSMediaPlayer player = mMultiPlayer.getPlayer(nPlayWnd);
                if (player != null) {
                    int realIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
                    MultiDeviceInfo multiDeviceInfo = null;
                    if (realIndex >= 0 && realIndex < mDeviceInfoList.size()) {
                        multiDeviceInfo = mDeviceInfoList.get(realIndex);
                    }
                    // The cached ability version is passed only when the listed device has the
                    // same ID as the handle and its ability result is 256. Otherwise -1 is passed.
                    player.setCachedDevAbilityVersion((multiDeviceInfo != null
                            && multiDeviceInfo.getDeviceInfo() != null
                            && multiDeviceInfo.getDeviceInfo().getnDevID() == loginHandle.getnDeviceID()
                            && multiDeviceInfo.getDeviceInfo().getDevAbility() != null
                            && multiDeviceInfo.getDeviceInfo().getDevAbility().getResult() == 256)
                            ? multiDeviceInfo.getDeviceInfo().getDevAbility().getVer() : -1);
                }
                result = mMultiPlayer.startPlayEX(nPlayWnd, 0, isSubStream ? 1 : 0,
                        mIsOpenVoice, mCameraMode, mIsDevSpliceDoubleChannel, loginHandle, decodeType);
            }
        } else {
            HSMediaPlayer player = mMultiPlayer.getPlayer(nPlayWnd);
            if (player != null) {
                int realIndex = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
                MultiDeviceInfo multiDeviceInfo = null;
                if (realIndex >= 0 && realIndex < mDeviceInfoList.size()) {
                    multiDeviceInfo = mDeviceInfoList.get(realIndex);
                }
                player.setCachedDevAbilityVersion((multiDeviceInfo != null
                        && multiDeviceInfo.getDeviceInfo() != null
                        && multiDeviceInfo.getDeviceInfo().getnDevID() == loginHandle.getnDeviceID()
                        && multiDeviceInfo.getDeviceInfo().getDevAbility() != null
                        && multiDeviceInfo.getDeviceInfo().getDevAbility().getResult() == 256)
                        ? multiDeviceInfo.getDeviceInfo().getDevAbility().getVer() : -1);
            }
            result = mMultiPlayer.startPlayEX(nPlayWnd, 0, isSubStream ? 1 : 0,
                    mIsOpenVoice, mCameraMode, mIsDevSpliceDoubleChannel, loginHandle, decodeType);
        }
        LogUtil.d("MultiPlayActivity", "startPlay: result = " + result + " isOpenPrivateMode=" + isOpenPrivateMode + ", isNoPreviewPermission=" + isNoPreviewPermission);
        // Enables the fisheye position for the window. stopPlay turns it off again.
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            mMultiPlayer.getGLFisheyeView().setPositionON(nPlayWnd, true);
        }
        // The private-mode and stream views belong to the selected window only. They are posted so
        // the change runs on the handler.
        if (nPlayWnd == mSelectedWindowIndex) {
            final int index = nPlayWnd;
            final boolean finalIsOpenPrivateMode = isOpenPrivateMode;
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    changePrivateModeVisible(index, finalIsOpenPrivateMode);
                    if (mMultiPlayer != null) {
                        changeStreamView(false, mMultiPlayer.getStream(mSelectedWindowIndex));
                    }
                }
            });
        }
        final int index = nPlayWnd;
        final boolean finalIsNoPreviewPermission = isNoPreviewPermission;
        // Every window's no-permission label is updated, so a label set by an earlier device is
        // cleared when the new one has permission.
        mBaseActivityHandler.post(new Runnable() {
            @Override
            public void run() {
                mTvNoPreviewPermissionList.get(index).setVisibility(finalIsNoPreviewPermission ? View.VISIBLE : View.GONE);
                if (finalIsNoPreviewPermission) {
                    sendMsg(MESSAGE_CHANGE_WINDOW_RELOGIN, index, 1, false);
                }
            }
        });

        // The stats file name is the device ID plus a timestamp, and it is renewed on every start.
        if (mNetSpeed != null) {
            mCodeStreamFileName = loginHandle.getnDeviceID() + "_" + mCodeStreamSdf.format(new Date(System.currentTimeMillis())) + ".txt";
            mNetSpeed.start();
        }
        return result;
    }

    /**
     * Stops a window and resets its cruise indicators. Selected-window controls are disabled only
     * when the stopped window is the selected one.
     */
    private void stopPlay(int nPlayWnd) {
        LogUtil.d("MultiPlayActivity", "stopPlay() called with: index = [" + nPlayWnd + "]");
        // Any recording or video call is ended first, whichever window is being stopped.
        if (mIsRecording) {
            stopRecord(false);
        }
        if (mIsVideoCall) {
            stopVideoCall();
        }
        // Only the stopped window's cruise label is hidden.
        for (int i = 0; i < mTvCruisingList.size(); i++) {
            if (i == nPlayWnd) {
                mTvCruisingList.get(i).setVisibility(View.GONE);
            }
        }
        binding.lavCruising.setVisibility(View.GONE);
        binding.lavCruisingSmall.setVisibility(View.GONE);
        LogUtil.e("PlayTimer", "stopPlay call");
        previewTimerOperation(1, nPlayWnd);
        getUpdateSessionThreadID(nPlayWnd, true);
        if (mMultiPlayer != null) {
            mMultiPlayer.stopPlay(nPlayWnd);
            mMultiPlayer.getGLFisheyeView().setPositionON(nPlayWnd, false);
        }
        // Disables controls and closes panels and dialogs that act on the selected stream.
        if (nPlayWnd == mSelectedWindowIndex) {
            changeViewEnable(false, true);
            showExpansionLayout(false, true);
            showExpansionLayoutFull(false, false, true);
            if (mMoreFunctionDialog != null && mMoreFunctionDialog.isShowing()) {
                mMoreFunctionDialog.dismiss();
            }
            if (binding.ibtMoreFull != null) {
                binding.ibtMoreFull.setEnabled(false);
            }
            if (binding.clZoomRouletteView.getVisibility() == View.VISIBLE) {
                binding.clZoomRouletteView.setVisibility(View.GONE);
                binding.tvVideoZoom.setVisibility(View.GONE);
                binding.llFocusZoomSmall.setVisibility(View.GONE);
            }
        }

        // Clearing the file name stops stats from being written against a stopped stream.
        if (mNetSpeed != null) {
            mCodeStreamFileName = null;
            mNetSpeed.stop();
        }
    }

    /**
     * Stops recording, cruising animations, the preview timer, the four sessions and the player,
     * in that order.
     */
    private void stopPlayAll() {
        LogUtil.d("MultiPlayActivity", "stopPlayAll() called");

        // 停止录像
        if (mIsRecording) {
            // Recording is stopped first, while the players are still running.
            stopRecord(false);
        }

        // 停止所有轮巡动画
        for (int i = 0; i < mTvCruisingList.size(); i++) {
            mTvCruisingList.get(i).setVisibility(View.GONE);
        }
        binding.lavCruising.setVisibility(View.GONE);
        binding.lavCruisingSmall.setVisibility(View.GONE);

        // 停止播放
        LogUtil.e("PlayTimer", "stopPlayAll call");
        previewTimerOperation(2, 0);
        // All four windows get a session update, whether or not they are playing.
        for (int i = 0; i < 4; i++) {
            // 更新Session
            getUpdateSessionThreadID(i, true);
        }
        if (mMultiPlayer != null) {
            mMultiPlayer.stopPlayAll();
        }
    }

    private void initScreenSwitch() {
        LogUtil.d("MultiPlayActivity", "initScreenSwitch: ");
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        LogUtil.d("MultiPlayActivity", "startScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    private void resumeScreenSwitch() {
        LogUtil.d("MultiPlayActivity", "resumeScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.resume();
        }
    }

    private void stopScreenSwitch() {
        LogUtil.d("MultiPlayActivity", "stopScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    private void toggleScreen() {
        LogUtil.d("MultiPlayActivity", "toggleScreen: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d("MultiPlayActivity", "onConfigurationChanged: " + newConfig.orientation);
        // Any orientation other than landscape, including undefined, is treated as portrait.
        boolean isLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.setFullScreen(isLand);
        }
        portrait(!isLand);
    }

    private void setFullScreen(boolean isFullScreen) {
        View decorView = getWindow().getDecorView();
        if (isFullScreen) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            // Sticky immersive mode lets a swipe show the bars briefly, and they hide again on
            // their own.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Only FLAG_FULLSCREEN is cleared. The window's other flags are kept.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            // setSystemUiVisibility replaces the whole flag set, so this single flag also clears
            // every immersive flag set for landscape.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            setWhiteStatusBat();
        }
    }

    /**
     * Lays out the screen for the given orientation and sets the scale, fullscreen and overlay
     * state to match it.
     */
    private void portrait(boolean isPortrait) {
        LogUtil.d("MultiPlayActivity", "portrait: " + isPortrait + " " + mIsScaleON);
        mIsPortrait = isPortrait;
        if (isPortrait) {
            // 计算竖屏播放界面布局
            showPortraitView();
            if (isDoubleMode()) {
                // A null login handle counts as splice mode 0.
                int videoSpliceMode = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                // A three-camera splice stretches the image instead of turning scaling on.
                if (isThreeCam(videoSpliceMode)) {
                    HSDisplayViewContext.setDisplayImageStretch(true);
                } else {
                    setScaleON(true, true);
                }
            } else {
                setScaleON(true, true);
            }
        } else {
            // The starlight tips dialog is dismissed only when entering landscape.
            if (starlightTipsDialog != null && starlightTipsDialog.isShowing()) {
                starlightTipsDialog.dismiss();
            }
            //计算横屏播放界面布局
            showLandscapeView(true);
            // 进入横屏状态，恢复 缩放状态
            if (mIsShowThemalData) {
                setScaleON(true, false);
            } else if (isDoubleMode()) {
                setScaleON(mIsScaleONForGunBall, true);
            } else {
                setScaleON(mIsScaleON, true);
            }
        }
        if (certificationDialog != null) {
            certificationDialog.setLocation(this);
        }
        // The zoom labels are hidden on every orientation change and shown again later by
        // prepareShowVideoZoomScale.
        binding.tvVideoZoomScale.setVisibility(View.GONE);
        binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
        binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
        binding.tvVideoZoom.setVisibility(View.GONE);
        // Window fullscreen follows the orientation and is applied after the layout for that
        // orientation is set.
        setFullScreen(!isPortrait);
        initWeatherBallView(mSelectedWindowIndex);
        showAppropriatePrivateMode(mIsMultiMode, mIsPortrait);
        changeDoubleBallPtzFlagView();
    }

    private void showPortraitView() {
        LogUtil.d("MultiPlayActivity", "showPortraitView: ");
        binding.llTitleFull.setVisibility(View.GONE);
        binding.clVideoBottomMenuFull.setVisibility(View.GONE); // 低于视频控件
        binding.ibtThermalDataSwitch.setVisibility(View.GONE);
        binding.llRightMenuFull.setVisibility(View.GONE);
        binding.clFullZoomRoulette.setVisibility(View.GONE);
        binding.clYtFull.setVisibility(View.GONE); // 横屏模式左边控件
        showExpansionLayoutFull(false, false, true);
        binding.llBottomMoreMenuFull.setVisibility(View.GONE); // 横屏下方展开布局
        changeTvZoomView(45);

        binding.rlCommonTopBar.setVisibility(View.VISIBLE); // 通用Toolbar
        binding.clVideoMultiControlMenu.setVisibility(View.VISIBLE); // 低于视频控件
        binding.clBottomLayout.setVisibility(View.VISIBLE);

        //热成像 人脸识别
        if (GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
            LogUtil.i("FACE_TEST", "run: show 01");
            binding.ivThermalFace.setImageResource(R.drawable.preview_img_identify);
        }
        if (binding.tvRecording != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvRecording.getLayoutParams();
            // setMarginEnd takes pixels, so this is 20 px, not 20 dp.
            layoutParams.setMarginEnd(20);
            binding.tvRecording.setLayoutParams(layoutParams);
        }

        // The fisheye display mode is applied only when the camera type is not 0.
        if (mLoginHandle != null && mLoginHandle.getCamType() != 0) {
            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                mMultiPlayer.getGLFisheyeView().setMode(mLoginHandle.getDisplayMode());
            }
        }

        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            int videoSpliceMode = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
            // Every return to portrait resets the sub-view type (10 for a three-camera splice,
            // else 0) and the main window channel to 0, then pushes both to the fisheye view.
            mDoubleChannelModeType = isThreeCam(videoSpliceMode) ? 10 : 0;
            mDoubleChannelMainWindowChn = 0;
            mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        }

        // Shown only when linkage is supported, camera mode is 1 and linkage mode is open.
        // Otherwise it is hidden, so no state from landscape remains.
        if (mLoginHandle != null && GlobalDefines.isSupportLinkage(mLoginHandle.getLinkageCalibrate())
                && mCameraMode == 1 && mIsOpenLinkageMode) {
            binding.linkageTouchView.setVisibility(View.VISIBLE);
        } else {
            binding.linkageTouchView.setVisibility(View.GONE);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clVideo.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = 0;
        // Width fills the parent and height is 0, so the "h," ratio derives the height from the
        // width. At 1080 px wide, double mode gives 1080 × 18 / 16 = 1215 px tall and single mode
        // gives 1080 px.
        layoutParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,1:1";
        binding.clVideo.setLayoutParams(layoutParams);
        // 方框比列
        if (GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
            LogUtil.i("MultiPlayActivity", "run: showPortraitView -> 设置人脸框比列 ");
            ConstraintLayout.LayoutParams faceLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.ivThermalFace.getLayoutParams();
            faceLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            faceLayoutParams.height = 0;
            // The face frame stays square whatever ratio the video area has.
            faceLayoutParams.dimensionRatio = "1:1";
            binding.ivThermalFace.setLayoutParams(faceLayoutParams);
        }

        //如果是从横屏切竖屏，需要取消原先的自动隐藏，并重新开始计时
        if (mHideViewCountDownTimer != null) {
            mHideViewCountDownTimer.cancel();
        }

        if (mInputPasswordDialog != null && mInputPasswordDialog.isVisible()) {
            mInputPasswordDialog.resetWidth();
        }

        if (mShareDevicePasswordErrorDialog != null && mShareDevicePasswordErrorDialog.isVisible()) {
            mShareDevicePasswordErrorDialog.resetWidth();
        }

        if (mStreamSelectPopupWindow != null) {
            mStreamSelectPopupWindow.dismiss();
        }

        // The timer is created once and reused. Cancelling before start restarts the full 5 s
        // countdown with 1 s ticks instead of running two countdowns.
        if (mHidePortraitViewCountDownTimer == null) {
            mHidePortraitViewCountDownTimer = new HidePortraitViewCountDownTimer(this,
                    5000L, 1000L);
        } else {
            mHidePortraitViewCountDownTimer.cancel();
        }
        mHidePortraitViewCountDownTimer.start();
        // Uses the same 5000 ms as the hide countdown.
        prepareShowVideoZoomScale(5000L, true, false);
    }

    /**
     * Switches the screen to the landscape layout. It closes dialogs and the guide, hides the
     * portrait controls, shows the full-screen controls, recomputes the split-view mode for the GL
     * view and restarts the auto-hide timer.
     */
    private void showLandscapeView(boolean isFormConfigurationChanged) {
        LogUtil.d("MultiPlayActivity", "showLandscapeView() called with: isFormConfigurationChanged = [" + isFormConfigurationChanged + "]");
        if (mFlowNotEnoughDialog != null && mFlowNotEnoughDialog.isShowing()) {
            mFlowNotEnoughDialog.dismiss();
        }
        // Closing the guide on rotation also saves its flag as false.
        if (binding.noviceGuideView != null && binding.noviceGuideView.getVisibility() == View.VISIBLE) {
            binding.noviceGuideView.setVisibility(View.GONE);
            setStatusBarColor(R.color.color_title_ffffff);
            SPUtil.getAppSharePreferences(this).edit().putBoolean("IS_SHOW_GUIDE_VIEW_4G", false).apply();
        }

//		隐藏竖屏时的各种控件
        binding.rlCommonTopBar.setVisibility(View.GONE);
        binding.clVideoMultiControlMenu.setVisibility(View.INVISIBLE);
        binding.clBottomLayout.setVisibility(View.GONE);
        LogUtil.i("FACE_TEST", "run: gone 01");
        binding.ivThermalFace.setVisibility(View.GONE);
        if (GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
            binding.ivThermalFace.setImageResource(R.drawable.preview_fullscreen_img_identify);
        }
        showExpansionLayout(false, false);
        if (mMoreFunctionDialog != null && mMoreFunctionDialog.isShowing()) {
            mMoreFunctionDialog.dismiss();
        }

//		显示横屏时的控件
        binding.llTitleFull.setVisibility(View.VISIBLE);
        binding.clVideoBottomMenuFull.setVisibility(View.VISIBLE);
        showTemalDataSwicthFull(true);
        changeMoreMenuFull();
        binding.llRightMenuFull.setVisibility(View.VISIBLE);
        // The double-ball PTZ flag appears only in double mode with splicing type 5. It is never
        // hidden here.
        if (isDoubleMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
            binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
        }
        // If the width is already measured, set the margin now. A width of 0 means layout has not
        // run yet, so the same work is posted until after the view is measured. Example: a width
        // of 120 gives tvRecording an end margin of 190.
        if (binding.tvFitScreen.getWidth() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvRecording.getLayoutParams();
            layoutParams.setMarginEnd(binding.tvFitScreen.getWidth() + 70);
            binding.tvRecording.setLayoutParams(layoutParams);
        } else {
            binding.tvFitScreen.post(new Runnable() {
                @Override
                public void run() {
                    if (binding.tvRecording != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvRecording.getLayoutParams();
                        layoutParams.setMarginEnd(binding.tvFitScreen.getWidth() + 70);
                        binding.tvRecording.setLayoutParams(layoutParams);
                    }

                }
            });
        }

//		图像分割模式改变
        boolean isThreeCam = isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0);
        // Entering landscape through a configuration change always turns picture-in-picture back
        // on. A direct call keeps the current mIsOpenPicInPic.
        if (isFormConfigurationChanged) {
            mIsOpenPicInPic = true;
        }
        // A three-camera layout uses sub-view type 12 with picture-in-picture and 16 without. It
        // always takes channel 0 as the main window and leaves the fisheye view's fullscreen off.
        if (isThreeCam) {
            mDoubleChannelModeType = mIsOpenPicInPic ? 12 : 16;
            mDoubleChannelMainWindowChn = 0;
            HSDisplayViewContext.setFullScreen(false, 0);
        } else {
            // For display mode 2, type 2 means picture-in-picture and type 3 means no
            // picture-in-picture. Every other mode uses type 1.
            if (mDoubleChannelDisplayMode == 2) {
                mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
            } else {
                mDoubleChannelModeType = 1;
            }
            // Splicing type 3 puts channel 1 in the main window. Every other type, and a null
            // handle, uses channel 0.
            mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
        }
        // The mode fields are stored even when there is no player or GL view yet. They reach the
        // view only when both exist.
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            mMultiPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
        }

//		多画面时根据分屏模式更改 ibtYtFull 按钮的显示状态
        if (isDoubleMode()) {
            if (isThreeCam) {
                if (GlobalDefines.isSupportYT(mLoginHandle)) {
                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                } else {
                    binding.ibtYtFull.setVisibility(View.GONE);
                }
            } else if (mDoubleChannelDisplayMode == 2) {
                if (mIsOpenPicInPic) {
                    if (GlobalDefines.isSupportYT(mLoginHandle)) {
                        binding.ibtYtFull.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mLoginHandle != null) {
                        if (mLoginHandle.getVideoSplicing() == 3) {
                            if (mDoubleChannelMainWindowChn == 1) {
                                binding.ibtYtFull.setVisibility(View.GONE);
                            }
                        } else if (mLoginHandle.getVideoSplicing() == 5) {
                            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mDoubleChannelMainWindowChn == 0) {
                                binding.ibtYtFull.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        binding.ibtYtFull.setVisibility(View.GONE);
                    }
                }
            } else {
                if (GlobalDefines.isSupportYT(mLoginHandle)) {
                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                }
            }
        }


//		更改界面布局
        binding.linkageTouchView.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clVideo.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        // The dimension ratio must be cleared. Otherwise it would still constrain the view that is
        // now MATCH_PARENT in both directions.
        layoutParams.dimensionRatio = "";
        binding.clVideo.setLayoutParams(layoutParams);

        // The timer object is reused. Cancelling before start means only one 5000 ms countdown,
        // ticking every 1000 ms, runs at a time.
        if (mHideViewCountDownTimer == null) {
            mHideViewCountDownTimer = new HideViewCountDownTimer(this, 5000L, 1000L);
        } else {
            mHideViewCountDownTimer.cancel();
        }
        mHideViewCountDownTimer.start();

        prepareShowVideoZoomScale(5000L, true, false);

        if (mStreamSelectPopupWindow != null) {
            mStreamSelectPopupWindow.dismiss();
        }
        binding.clZoomRouletteView.setVisibility(View.GONE);
        binding.llFocusZoomSmall.setVisibility(View.GONE);

        // The portrait hide timer is stopped so it cannot act on the views after the switch to
        // landscape.
        if (mHidePortraitViewCountDownTimer != null) {
            mHidePortraitViewCountDownTimer.cancel();
        }
    }

    private void changeMultiView(boolean mIsMultiMode) {
        LogUtil.d("MultiPlayActivity", "changeMultiView: " + mIsMultiMode);
        // The selected state is the inverse of multi mode. In multi mode the label shows the
        // single-screen text.
        binding.ibtChangeMulti.setSelected(!mIsMultiMode);
        binding.tvChangeMultiFull.setSelected(!mIsMultiMode);
        binding.tvChangeMultiFull.setText(getString(mIsMultiMode ? R.string.str_single_screen : R.string.str_multi_screen));
    }

    private void changeRecordingView(boolean isRecording) {
        LogUtil.d("MultiPlayActivity", "changeRecordingView: " + isRecording);
        binding.ibtRecordingFull.setSelected(isRecording);
        binding.btnRecording.setSelected(isRecording);
        // The button goes GONE and then VISIBLE, so it always ends visible whatever its state was
        // before.
        binding.ibtRecordingFull.setVisibility(View.GONE);
        binding.ibtRecordingFull.setVisibility(View.VISIBLE);
        changeBtnViewWhileRecording(!isRecording);
    }

    /**
     * Enables or disables the playback controls as a group. Intercom permission, audio support and
     * replay permission can still force their buttons off.
     */
    private void changeBtnViewWhileRecording(boolean isViewEnable) {
        LogUtil.d("MultiPlayActivity", "changeBtnViewWhileRecording: " + isViewEnable + " " + mIsViewEnable);
        mIsViewEnable = isViewEnable;
        IoTDevPermission ioTDevPermission = null;
        IoTDevAbility ioTDevAbility = null;
        // Permission and ability are read only for new-platform devices that have device info.
        // Otherwise both stay null and the later checks add no restriction.
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mDeviceInfo != null) {
            ioTDevPermission = new IoTDevPermission(mDeviceInfo.getPermission());
            ioTDevAbility = mDeviceInfo.getDevAbility();
        }
        // The multi-view toggle is left untouched when LAN pass mode and an AP connection are both
        // active. In double mode ibtChangeMulti always stays disabled.
        if (!mIsLanPassMode || !mIsConnectedAP) {
            if (isDoubleMode()) {
                binding.ibtChangeMulti.setEnabled(false);
            } else {
                binding.ibtChangeMulti.setEnabled(mIsViewEnable);
            }
            binding.tvChangeMultiFull.setEnabled(mIsViewEnable);
        }
        // Enabling goes through changePageText so the page buttons match the current page.
        // Disabling turns all four off.
        if (mIsViewEnable) {
            changePageText(mCurrentPage, getTotalPage(mIsMultiMode));
        } else {
            binding.ibtPrePage.setEnabled(mIsViewEnable);
            binding.ibtPrePageFull.setEnabled(mIsViewEnable);
            binding.ibtNextPage.setEnabled(mIsViewEnable);
            binding.ibtNextPageFull.setEnabled(mIsViewEnable);
        }
        binding.tvPageFull.setEnabled(mIsViewEnable);
        binding.tvThemalDataSwitch.setEnabled(mIsViewEnable);
        binding.ibtThermalDataSwitch.setEnabled(mIsViewEnable);
        // On enable, panoramic devices keep their stream buttons in their earlier state. Disabling
        // always turns them off.
        if (mIsViewEnable) {
            if (!GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                binding.tvStream.setEnabled(true);
                binding.tvStreamFull.setEnabled(true);
            }
        } else {
            binding.tvStream.setEnabled(false);
            binding.tvStreamFull.setEnabled(false);
        }
        binding.ibtPlay.setEnabled(mIsViewEnable);
        binding.ibtPlayFull.setEnabled(mIsViewEnable);
        // Voice stays disabled when intercom-monitoring permission or audio support is missing,
        // even while the view is enabled.
        if ((ioTDevPermission != null && !ioTDevPermission.isHasIntercomMonitoring()) || (ioTDevAbility != null && !ioTDevAbility.isSupportAudio())) {
            binding.ibtVoice.setEnabled(false);
            binding.ibtVoiceFull.setEnabled(false);
        } else {
            binding.ibtVoice.setEnabled(mIsViewEnable);
            binding.ibtVoiceFull.setEnabled(mIsViewEnable);
        }
        binding.ibtIntercom.setEnabled(mIsViewEnable);
        binding.btnIntercomSmall.setEnabled(mIsViewEnable);
        binding.ibtIntercomFull.setEnabled(mIsViewEnable);
        binding.tvFocusSwitch.setEnabled(mIsViewEnable);
        binding.ibtFocusSwitchFull.setEnabled(mIsViewEnable);
        if (ioTDevPermission != null && !ioTDevPermission.isHasReplay()) {
            binding.btnReplay.setEnabled(false);
        } else {
            binding.btnReplay.setEnabled(mIsViewEnable);
        }
    }

    private void changeStreamView(boolean isHD) {
        LogUtil.d("MultiPlayActivity", "changeStreamView: " + isHD);
        String str_stream = getString(isHD ? R.string.str_HD : R.string.str_SD);
        binding.tvStream.setText(str_stream);
        binding.tvStreamFull.setText(str_stream);
    }

    /**
     * Stream 1 shows HD and is the only value that sets mIsMarkHD. Stream 2 shows auto, and any
     * other value shows SD.
     */
    final void changeStreamView(boolean isAgora, int stream) {
        LogUtil.d("MultiPlayActivity", "changeStreamView() called with: isAgora = [" + isAgora + "], stream = [" + stream + "]");
        String str_stream = getString(R.string.str_SD);
        mIsMarkHD = false;
        if (stream == 1) {
            str_stream = getString(R.string.str_HD);
            mIsMarkHD = true;
        } else if (stream == 2) {
            str_stream = getString(R.string.str_auto);
        }

        binding.tvStream.setText(str_stream);
        binding.tvStreamFull.setText(str_stream);
        binding.tvStream.setBackgroundResource(isAgora ? R.drawable.selector_btn_stream_agora_bg : R.drawable.selector_preview_btn_stream_bg);
        binding.tvStreamFull.setBackgroundResource(isAgora ? R.drawable.selector_btn_stream_agora_bg : R.drawable.selector_preview_btn_stream_bg);
    }

    private void changePlayView(boolean isPlay) {
        LogUtil.d("MultiPlayActivity", "changePlayView: " + isPlay);
        if (binding.ibtPlay != null) {
            binding.ibtPlay.setSelected(isPlay);
        }
        if (binding.ibtPlayFull != null) {
            binding.ibtPlayFull.setSelected(isPlay);
        }
    }

    private void changeVoiceView(boolean isVoice) {
        LogUtil.d("MultiPlayActivity", "changeVoiceView: " + isVoice);
        binding.ibtVoice.setSelected(isVoice);
        binding.ibtVoiceFull.setSelected(isVoice);
    }

    /**
     * Opening thermal data disables the other controls, and closing it enables them again.
     */
    private void changeThemalDataBtnView(boolean isThemalDataOpen) {
        binding.tvThemalDataSwitch.setSelected(isThemalDataOpen);
        binding.ibtThermalDataSwitch.setSelected(isThemalDataOpen);
        changViewEnableWhileShowThermalData(!isThemalDataOpen);
    }

    private void showTemalDataSwicthFull(boolean isVisibility) {
        if (GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
            if (isVisibility) {
                binding.ibtThermalDataSwitch.setVisibility(View.VISIBLE);
            } else {
                binding.ibtThermalDataSwitch.setVisibility(View.GONE);
            }
        }
    }

    private void changeIntercomView(boolean isIntercom) {
        LogUtil.d("MultiPlayActivity", "changeIntercomView: " + isIntercom);
        binding.ibtIntercom.setSelected(isIntercom);
        binding.btnIntercomSmall.setSelected(isIntercom);
        binding.ibtIntercomFull.setSelected(isIntercom);
        if (isIntercom) {
            LogUtil.d("MultiPlayActivity", "changeIntercomView: " + binding.ibtIntercom.getVisibility()
                    + " " + binding.btnIntercomSmall.getVisibility()
                    + " " + binding.ibtIntercomFull.getVisibility());
            // Only one portrait "speaking" label is shown. ibtIntercom takes precedence over
            // btnIntercomSmall.
            if (binding.ibtIntercom.getVisibility() == View.VISIBLE) {
                binding.tvSpeaking.setVisibility(View.VISIBLE);
            } else if (binding.btnIntercomSmall.getVisibility() == View.VISIBLE) {
                binding.tvSpeakingSmall.setVisibility(View.VISIBLE);
            }
            // The full-screen label appears only in landscape.
            if (!mIsPortrait && binding.ibtIntercomFull.getVisibility() == View.VISIBLE) {
                binding.tvSpeakingFull.setVisibility(View.VISIBLE);
            }
        } else {
            binding.tvSpeaking.setVisibility(View.GONE);
            binding.tvSpeakingSmall.setVisibility(View.GONE);
            binding.tvSpeakingFull.setVisibility(View.GONE);
        }
        // ibtIntercomFull always ends visible after this call.
        binding.ibtIntercomFull.setVisibility(View.GONE);
        binding.ibtIntercomFull.setVisibility(View.VISIBLE);
    }

    private void changeTitleByDevice() {
        LogUtil.d("MultiPlayActivity", "changeTitleByDevice: ");
        // Null device info leaves both titles unchanged.
        if (mDeviceInfo == null) {
            return;
        }
        String devName;
        // An empty or null name falls back to the numeric device ID.
        if (!TextUtils.isEmpty(mDeviceInfo.getStrName())) {
            devName = mDeviceInfo.getStrName();
        } else {
            devName = String.valueOf(mDeviceInfo.getnDevID());
        }
        binding.tvTextCommonTopBar.setText(devName);
        binding.tvFullTitle.setText(devName);
    }

    /**
     * Rebuilds which preview controls are shown or enabled for the current device in portrait,
     * small-screen and full-screen layouts. It does nothing until mLoginHandle is set, and the
     * gun-ball adjustments run last.
     */
    private void changeViewByDeviceType() {
        if (mLoginHandle == null) {
            return;
        }
        LogUtil.d("MultiPlayActivity", "changeViewByDeviceType mLoginHandle info: " + mLoginHandle.toString());
        initIntegralEntrance();
        // In multi mode, mCameraMode and mIsDevSpliceDoubleChannel keep whatever values they
        // already had.
        if (!mIsMultiMode){
            if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                int supportMulti = mLoginHandle.getVideoSplicing();
                // A double-channel device is mode 3 when the splicing value is three-camera and
                // mode 1 otherwise. Any other device type is mode 0.
                if (isThreeCam(supportMulti)) {
                    mCameraMode = 3;
                } else {
                    mCameraMode = 1;
                }
            } else {
                mCameraMode = 0;
            }
            mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());
        }
        // devPermission stays null on older platforms or when mDeviceInfo is unset. Every intercom
        // check below treats null as permission granted.
        IoTDevPermission devPermission = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                && mDeviceInfo != null) {
            devPermission = new IoTDevPermission(mDeviceInfo.getPermission());
            mDeviceInfo.getDevAbility();
        }
        // Panoramic devices drop rotation, stream choice and focus switching. They show install
        // and display mode buttons in place of the full-screen stream row.
        if (GlobalDefines.isPanoramicDevice(mLoginHandle)) {
            binding.tvStream.setEnabled(false);//禁用channel窗口
            binding.clYt.setVisibility(View.GONE);//禁用旋转
            binding.tvYtSmall.setVisibility(View.GONE);//禁用旋转
            binding.ibtYtFull.setVisibility(View.GONE); //禁用旋转
            if (devPermission == null || devPermission.isHasIntercomMonitoring()) {
                binding.btnIntercomSmall.setVisibility(View.GONE);
                binding.ibtIntercom.setVisibility(View.VISIBLE);
            } else {
                binding.btnIntercomSmall.setVisibility(View.GONE);
                binding.ibtIntercom.setVisibility(View.GONE); //禁用对讲双向功能
            }
            binding.tvFocusSwitch.setVisibility(View.GONE); //禁用焦距切换
            binding.ibtFocusSwitchFull.setVisibility(View.GONE); //禁用焦距切换

            // When mIsViewEnable is false, both more buttons keep their previous enabled state.
            if (mIsViewEnable) {
                binding.btnMore.setEnabled(true);
                supportMoreFull();
            }
            binding.llStreamFull.setVisibility(View.GONE);
            binding.btnInstallModeFull.setVisibility(View.VISIBLE);
            binding.btnDisplayModeFull.setVisibility(View.VISIBLE);
        } else {
            if (mIsViewEnable) {
                binding.tvStream.setEnabled(true);
                binding.tvStreamFull.setEnabled(true);
            }
            // 360旋转
            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                // In double mode with the gun-ball small screen, the rotate entry moves to its
                // small-screen variant.
                if (isDoubleMode() && mIsSmallScreenForGunBall) {
                    binding.clYt.setVisibility(View.GONE);//禁用旋转
                    binding.tvYtSmall.setVisibility(View.VISIBLE);//显示旋转
                } else {
                    binding.clYt.setVisibility(View.VISIBLE);//显示旋转
                    binding.tvYtSmall.setVisibility(View.GONE);//禁用旋转
                }
                if (isDoubleMode()) {
                    // In display mode 2, picture-in-picture always shows the full-screen rotate
                    // button. Otherwise splicing 3 hides it when the main window is channel 1,
                    // splicing 5 always shows it, and any other splicing hides it when the main
                    // window is channel 0.
                    if (mDoubleChannelDisplayMode == 2) {
                        if (mIsOpenPicInPic) {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        } else if (mLoginHandle.getVideoSplicing() == 3) {
                            if (mDoubleChannelMainWindowChn == 1) {
                                binding.ibtYtFull.setVisibility(View.GONE);
                            } else {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        } else if (mLoginHandle.getVideoSplicing() == 5) {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        } else {
                            if (mDoubleChannelMainWindowChn == 0) {
                                binding.ibtYtFull.setVisibility(View.GONE);
                            } else {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        // Mode type 3 uses the same splicing and main-channel rules as display
                        // mode 2, without the picture-in-picture case. All other mode types show
                        // the button.
                        if (mDoubleChannelModeType == 3) {
                            if (mLoginHandle.getVideoSplicing() == 3) {
                                if (mDoubleChannelMainWindowChn == 1) {
                                    binding.ibtYtFull.setVisibility(View.GONE);
                                } else {
                                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                                }
                            } else if (mLoginHandle.getVideoSplicing() == 5) {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            } else {
                                if (mDoubleChannelMainWindowChn == 0) {
                                    binding.ibtYtFull.setVisibility(View.GONE);
                                } else {
                                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                }
                int ytStat = mLoginHandle.getPtzType();
                LogUtil.d("MultiPlayActivity", "changeViewByDeviceType: ytStat = " + ytStat);
                // The lowest two PTZ bits pick the direction pad. A value of 3 shows only up/down,
                // 2 shows only left/right, and 0 or 1 shows the full pad. The both-bits test must
                // come first, because 3 also passes the (ytStat & 2) check.
                if ((ytStat & 3) == 3) {
                    binding.clYtAll.setVisibility(View.GONE);//禁用上下左右
                    binding.llYtLeftRight.setVisibility(View.GONE);//禁用左右
                    binding.llYtUpDown.setVisibility(View.VISIBLE);//启用上下
                    binding.clYtAllSmall.setVisibility(View.GONE);//禁用上下左右
                    binding.llYtLeftRightSmall.setVisibility(View.GONE);//禁用左右
                    binding.llYtUpDownSmall.setVisibility(View.VISIBLE);//启用上下

                    binding.clYtFullAll.setVisibility(View.GONE);//禁用上下左右
                    binding.llYtFullLeftRight.setVisibility(View.GONE);//禁用左右
                    binding.llYtFullUpDown.setVisibility(View.VISIBLE);//启用上下
                } else if ((ytStat & 2) == 2) {
                    binding.clYtAll.setVisibility(View.GONE);//禁用上下左右
                    binding.llYtLeftRight.setVisibility(View.VISIBLE);//启用左右
                    binding.llYtUpDown.setVisibility(View.GONE);//禁用上下
                    binding.clYtAllSmall.setVisibility(View.GONE);//禁用上下左右
                    binding.llYtLeftRightSmall.setVisibility(View.VISIBLE);//启用左右
                    binding.llYtUpDownSmall.setVisibility(View.GONE);//禁用上下

                    binding.clYtFullAll.setVisibility(View.GONE);//禁用上下左右
                    binding.llYtFullLeftRight.setVisibility(View.VISIBLE);//启用左右
                    binding.llYtFullUpDown.setVisibility(View.GONE);//禁用上下
                } else {
                    binding.clYtAll.setVisibility(View.VISIBLE);//启用上下左右
                    binding.llYtLeftRight.setVisibility(View.GONE);//禁用左右
                    binding.llYtUpDown.setVisibility(View.GONE);//禁用上下
                    binding.clYtAllSmall.setVisibility(View.VISIBLE);//启用上下左右
                    binding.llYtLeftRightSmall.setVisibility(View.GONE);//禁用左右
                    binding.llYtUpDownSmall.setVisibility(View.GONE);//禁用上下

                    binding.clYtFullAll.setVisibility(View.VISIBLE);//启用上下左右
                    binding.llYtFullLeftRight.setVisibility(View.GONE);//禁用左右
                    binding.llYtFullUpDown.setVisibility(View.GONE);//禁用上下
                }
                // PTZ devices offer the small intercom button and keep the full-duplex intercom
                // hidden, the reverse of the other branches.
                if (devPermission == null || devPermission.isHasIntercomMonitoring()) {
                    binding.btnIntercomSmall.setVisibility(View.VISIBLE);
                    binding.ibtIntercom.setVisibility(View.GONE); //禁用对讲双向功能
                } else {
                    binding.btnIntercomSmall.setVisibility(View.GONE);
                    binding.ibtIntercom.setVisibility(View.GONE); //禁用对讲双向功能
                }
            } else {
                binding.clYt.setVisibility(View.GONE);//禁用旋转
                binding.tvYtSmall.setVisibility(View.GONE);//禁用旋转
                binding.ibtYtFull.setVisibility(View.GONE); //禁用旋转
                if (devPermission == null || devPermission.isHasIntercomMonitoring()) {
                    binding.btnIntercomSmall.setVisibility(View.GONE);
                    binding.ibtIntercom.setVisibility(View.VISIBLE);
                } else {
                    binding.btnIntercomSmall.setVisibility(View.GONE);
                    binding.ibtIntercom.setVisibility(View.GONE); //禁用对讲双向功能
                }
            }

            // 焦距切换
            if (GlobalDefines.isSupportFocusSwitch(mLoginHandle)) {
                binding.tvFocusSwitch.setVisibility(View.VISIBLE);
                binding.ibtFocusSwitchFull.setVisibility(View.VISIBLE);
            } else {
                binding.tvFocusSwitch.setVisibility(View.GONE);
                binding.ibtFocusSwitchFull.setVisibility(View.GONE);
            }

            // More is enabled only when at least one of these features is supported. Otherwise
            // both the portrait and full-screen more buttons are disabled.
            if (mIsViewEnable) {
                if (GlobalDefines.isSupportReverse(mLoginHandle)
                        || GlobalDefines.isSupportLightControl(mLoginHandle)
                        || GlobalDefines.isSupportNightVisionControl(mLoginHandle)
                        || GlobalDefines.isSupportPTZ(mLoginHandle)
                        || GlobalDefines.isSupportPTZX(mLoginHandle)
                        || GlobalDefines.isSupportZoom(mLoginHandle)
                ) {
                    binding.btnMore.setEnabled(true);
                    supportMoreFull();
                } else {
                    binding.btnMore.setEnabled(false);
                    binding.ibtMoreFull.setEnabled(false);
                }
            }

            binding.llStreamFull.setVisibility(View.VISIBLE);
            binding.btnInstallModeFull.setVisibility(View.GONE);
            binding.btnDisplayModeFull.setVisibility(View.GONE);
        }
        // Zoom stays hidden in multi mode even when the device supports it.
        boolean isSupportZoom = GlobalDefines.isSupportZoom(mLoginHandle) || GlobalDefines.isSupportZoomMultiple(mLoginHandle);
        binding.tvZoom.setVisibility(isSupportZoom && !mIsMultiMode ? View.VISIBLE : View.GONE);
        binding.ibtZoomFull.setVisibility(isSupportZoom && !mIsMultiMode ? View.VISIBLE : View.GONE);
        // Light status 1001, 1002 and 1003 select the open, close and auto icons. Any other value
        // hides the light button.
        if (mLoginHandle.getLightStatus() == 1001) {
            binding.ibtLightControlFull.setVisibility(View.VISIBLE);
            binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_open_full);
        } else if (mLoginHandle.getLightStatus() == 1002) {
            binding.ibtLightControlFull.setVisibility(View.VISIBLE);
            binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_close_full);
        } else if (mLoginHandle.getLightStatus() == 1003){
            binding.ibtLightControlFull.setVisibility(View.VISIBLE);
            binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_auto_full);
        } else {
            binding.ibtLightControlFull.setVisibility(View.GONE);
        }
        //热成像
        if (GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
            binding.tvThemalDataSwitch.setVisibility(View.VISIBLE);
            // The full-screen thermal button is shown only in landscape. In portrait its
            // visibility is left as it was.
            if (!mIsPortrait) {
                binding.ibtThermalDataSwitch.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtil.i("FACE_TEST", "run: gone 02");
            binding.ivThermalFace.setVisibility(View.GONE);
            binding.tvThemalDataSwitch.setVisibility(View.GONE);
            binding.ibtThermalDataSwitch.setVisibility(View.GONE);
        }
        //触发报警
        if (GlobalDefines.isSupportTouchAlarm(mLoginHandle)) {
            if (isDoubleMode() && mIsSmallScreenForGunBall) {
                binding.tvTouchAlarm.setVisibility(View.GONE);
                binding.tvTouchAlarmSmall.setVisibility(View.VISIBLE);
            } else {
                binding.tvTouchAlarm.setVisibility(View.VISIBLE);
                binding.tvTouchAlarmSmall.setVisibility(View.GONE);
            }
            binding.ibtTouchAlarmFull.setVisibility(View.VISIBLE);
        } else {
            binding.tvTouchAlarmSmall.setVisibility(View.GONE);
            binding.tvTouchAlarm.setVisibility(View.GONE);
            binding.ibtTouchAlarmFull.setVisibility(View.GONE);
        }
        // Video call is hidden for LAN pass mode, LAN-added, LAN-searched and shared devices, and
        // for devices without video-call support.
        if (mDeviceInfo.isLanPassMode() || mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD ||
                mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH ||
                mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE || !isVideoCallDevice()) {
            binding.tvVideoCall.setVisibility(View.GONE);
        } else {
            binding.tvVideoCall.setVisibility(View.VISIBLE);
        }

        // Echo cancellation on the selected window follows the two-way call state, and the speak
        // listener is switched to match.
        boolean isTwoWayCallEnable = isTwoWayCallEnable();
        if (mMultiPlayer != null){
            mMultiPlayer.setAecEnable(mSelectedWindowIndex,isTwoWayCallEnable);
        }
        changeSpeakClickListener(isTwoWayCallEnable);

        changeMoreMenuFull();

        showDoorbellLink();

        if (GlobalDefines.isSupportPrivateMode(mLoginHandle)) {
            binding.btnOpenPrivateModeFull.setVisibility(View.VISIBLE);
        } else {
            binding.btnOpenPrivateModeFull.setVisibility(View.GONE);
        }
        // Focus-zoom views are only ever hidden here. When the feature is supported, they keep
        // their current visibility.
        if (!GlobalDefines.isSupportFocusZoom(mLoginHandle)){
            binding.llDoubleZoom.setVisibility(View.GONE);
            binding.llFullDoubleZoom.setVisibility(View.GONE);
            binding.rvFocusZoom.setVisibility(View.GONE);
            binding.clZoomRouletteView.setVisibility(View.GONE);
            binding.clFullZoomRoulette.setVisibility(View.GONE);
            binding.llFocusZoomSmall.setVisibility(View.GONE);
        }
        changeViewForGunBall();
    }

    /**
     * Shows the 1-based page as "page/total" and enables the previous and next buttons. For 1/3,
     * previous is disabled and next is enabled. For 3/3, next is disabled. A negative page or
     * total leaves everything unchanged. For 0/0, both buttons are disabled.
     */
    private void changePageText(int newPageActivited, int pageTotal) {
        LogUtil.d("MultiPlayActivity", "changePageText: " + newPageActivited + " " + pageTotal);
        if (newPageActivited < 0 || pageTotal < 0) {
            return;
        }
        String pageNumber = newPageActivited + "/" + pageTotal;
        binding.tvPage.setText("(" + pageNumber + ")");
        binding.tvPageFull.setText(pageNumber);
        boolean hasPrePage = newPageActivited > 1;
        // in LAN pass mode while connected to the device AP, the page buttons keep their state
        if (!mIsLanPassMode || !mIsConnectedAP) {
            binding.ibtPrePage.setEnabled(hasPrePage);
            binding.ibtPrePageFull.setEnabled(hasPrePage);
        }
        boolean hasNextPage = newPageActivited < pageTotal;
        if (!mIsLanPassMode || !mIsConnectedAP) {
            binding.ibtNextPage.setEnabled(hasNextPage);
            binding.ibtNextPageFull.setEnabled(hasNextPage);
        }
    }

    /**
     * Returns 0 while the device list has not been set.
     */
    private int getDeviceListSize() {
        int size = 0;
        if (mDeviceInfoList != null) {
            size = mDeviceInfoList.size();
        }
        return size;
    }

    /**
     * Builds the PTZX preset thumbnail from the selected window. Returns null when no player
     * exists or that window is not playing. The frame is cut to the half that matches the video
     * splicing mode, then scaled to Defines._PTZXWidth x Defines._PTZXHeight.
     */
    private Bitmap getPTZXImage() {
        if (mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            Bitmap tempBitmap;
            // Camera mode 3 always captures channel 0. Mode 1 picks the channel from the splicing
            // mode, and for splicing 5 it uses the selected PTZ channel.
            if (mCameraMode == 3) {
                tempBitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
            } else if (mCameraMode == 1) {
                if (mLoginHandle != null && (mLoginHandle.getVideoSplicing() == 1 || mLoginHandle.getVideoSplicing() == 0)) {
                    tempBitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 1);
                } else if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                    tempBitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, mSelectedPTZChannel);
                } else {
                    tempBitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
                }
            } else {
                // Other modes capture the whole stitched frame and crop one half of it. Splicing
                // 0, 1 and 7 keep the bottom half and 3 keeps the top. For 5, channel 0 keeps the
                // top and any other channel keeps the bottom. For example, a 1920x2160 frame
                // becomes 1920x1080 starting at y = 1080 when the bottom half is kept. Any other
                // splicing value keeps the full frame.
                tempBitmap = mMultiPlayer.screenShot(mSelectedWindowIndex);
                if (mLoginHandle != null && (mLoginHandle.getVideoSplicing() == 1 || mLoginHandle.getVideoSplicing() == 0)) {
                    tempBitmap = Bitmap.createBitmap(tempBitmap, 0, tempBitmap.getHeight() / 2, tempBitmap.getWidth(), tempBitmap.getHeight() / 2);
                } else if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3) {
                    tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight() / 2);
                } else if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 7) {
                    tempBitmap = Bitmap.createBitmap(tempBitmap, 0, tempBitmap.getHeight() / 2, tempBitmap.getWidth(), tempBitmap.getHeight() / 2);
                } else if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                    if (mSelectedPTZChannel == 0) {
                        tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight() / 2);
                    } else {
                        tempBitmap = Bitmap.createBitmap(tempBitmap, 0, tempBitmap.getHeight() / 2, tempBitmap.getWidth(), tempBitmap.getHeight() / 2);
                    }
                }
            }
            // Either capture call can yield null, and then no thumbnail is produced.
            if (tempBitmap == null) {
                return null;
            } else { // 调整图片大小
                // 获取这个图片的宽和高
                int width = tempBitmap.getWidth();
                int height = tempBitmap.getHeight();
                // 计算缩放比
                float scaleWidth = Defines._PTZXWidth / width;
                float scaleHeight = Defines._PTZXHeight / height;
                // 创建操作图片用的matrix对象
                Matrix matrix = new Matrix();
                // 缩放图片动作
                matrix.postScale(scaleWidth, scaleHeight);
                // The source is recycled after this call, so only scaledBitmap may be used
                // afterwards.
                Bitmap scaledBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, width, height, matrix, true);
                tempBitmap.recycle();
                return scaledBitmap;
            }
        }
        return null;
    }

    /**
     * Starts an asynchronous move to a stored preset position. The counter is bumped first, so
     * each YzwSetThread carries its own ID. A later call or a cancel bumps it again, and the ID
     * held by the running thread then no longer equals mYzwSetThreadID.
     */
    public void setYzwLocation(int itemPosition) {
        LogUtil.d("MultiPlayActivity", "setYzwLocation itemPosition = " + itemPosition);
        mYzwSetThreadID++;
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetYzwLocation();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Once the loading dialog goes away in landscape, full-screen mode is applied
                // again.
                if (!mIsPortrait) {
                    setFullScreen(true);
                }
            }
        });

        // mDeviceInfo is dereferenced here without a null check, so it must already be set when
        // this is called.
        YzwSetThread yzwSetThread = new YzwSetThread(mYzwSetThreadID, this, mSelectedPTZChannel, itemPosition, mDeviceInfo.getnDevID(), mLoginHandle);
        yzwSetThread.start();
    }

    /**
     * Cancelling only advances the ID and closes the dialog. No call is made here to stop the
     * thread itself.
     */
    private void stopSetYzwLocation() {
        LogUtil.d("MultiPlayActivity", "stopSetYzwLocation");
        mYzwSetThreadID++;
        dismissLoadingDialog();
    }

    /**
     * Calls the preset location on the selected window and PTZ channel. On a successful call,
     * devices that support multiple zoom levels reset the fisheye zoom view and show the AF label
     * with the shared current zoom.
     */
    public void invokeYzwLocation(int action) {
        LogUtil.d("MultiPlayActivity", "invokeYzwLocation itemPosition = " + action);
        if (mMultiPlayer != null && mLoginHandle != null) {
            boolean isCallSuccess = mMultiPlayer.callPTZXLocation(mSelectedWindowIndex, mSelectedPTZChannel, action);
            LogUtil.d("MultiPlayActivity", "invokeYzwLocation: " + isCallSuccess);
            if (isCallSuccess) {
                if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                    if (mMultiPlayer.getGLFisheyeView() != null) {
                        mMultiPlayer.getGLFisheyeView().resetZoomView();
                    }
                    String msg = " AF " + getScale(mDeviceCurrentZoom) + "X ";
                    binding.tvZoomScale.setText(msg);

                    if (binding.tvZoomScale.getVisibility() == View.GONE) {
                        binding.tvZoomScale.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * A null path is ignored, the result of delete() is not checked, and any exception is only
     * printed.
     */
    private void handleSaveFileFailed(String path) {
        // 保存文件失败时，删除可能存在的不完整文件
        try {
            if (path != null) {
                File f = new File(path);
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the live-view controls on or off together. Voice and replay stay off whenever the
     * permission or ability denies them, whatever the value of enable.
     */
    private void changeViewEnable(boolean enable, boolean isSupportDoubleStream) {
        LogUtil.d("MultiPlayActivity", "changeViewEnable: " + enable + " " + mIsViewEnable);
        // When this global flag is set, the controls keep their current state and mIsViewEnable is
        // not updated.
        if (GlobalConfiguration.sIsCanClickOtherFunctionWhenLiveNotRender) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        mIsViewEnable = enable;
        LogUtil.d("MultiPlayActivity", "changeViewEnable: loginHandle=" + mLoginHandle + "\ndeviceInfo=" + mDeviceInfo);
        IoTDevPermission permission = null;
        IoTDevAbility devAbility = null;
        // Permission and ability are only read on new-platform devices. On older platforms both
        // stay null, so they place no restriction below.
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mDeviceInfo != null) {
            permission = new IoTDevPermission(mDeviceInfo.getPermission());
            devAbility = mDeviceInfo.getDevAbility();
        }

        // Leaves only when this binding field is null. By then mIsViewEnable has already been
        // updated.
        if (binding.tvThemalDataSwitch == null) {
            return;
        }
        binding.tvThemalDataSwitch.setEnabled(enable);
        binding.ibtThermalDataSwitch.setEnabled(enable);

        if (enable) {
            // Panoramic devices do not get their stream buttons turned back on. Their earlier
            // state is left as it was.
            if (!GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                binding.tvStream.setEnabled(true);
                binding.tvStreamFull.setEnabled(true);
            }
        } else {
            binding.tvStream.setEnabled(false);
            binding.tvStreamFull.setEnabled(false);
        }

        // Play buttons are only changed when the stream is not double-stream.
        if (!isSupportDoubleStream) {
            binding.ibtPlay.setEnabled(enable);
            binding.ibtPlayFull.setEnabled(enable);
        }
        if ((permission != null && !permission.isHasIntercomMonitoring()) || (devAbility != null && !devAbility.isSupportAudio())) {
            binding.ibtVoice.setEnabled(false);
            binding.ibtVoiceFull.setEnabled(false);
        } else {
            binding.ibtVoice.setEnabled(enable);
            binding.ibtVoiceFull.setEnabled(enable);
        }
        binding.ibtLightControlFull.setEnabled(enable);
        binding.tvYtSmall.setEnabled(enable);

        if (enable) {
            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_nor_multi);
        } else {
            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_dis_multi);
        }

        binding.btnYtUp.setEnabled(enable);
        binding.btnYtDown.setEnabled(enable);
        binding.btnYtLeft.setEnabled(enable);
        binding.btnYtRight.setEnabled(enable);
        binding.ivYtUp.setEnabled(enable);
        binding.ivYtDown.setEnabled(enable);
        binding.ivYtLeft.setEnabled(enable);
        binding.ivYtRight.setEnabled(enable);
        binding.ibtYtFull.setEnabled(enable);
        binding.tvTouchAlarm.setEnabled(enable);
        binding.ibtTouchAlarmFull.setEnabled(enable);

        // The video call button stays disabled while a call is active.
        if (mIsVideoCall) {
            binding.tvVideoCall.setEnabled(false);
        } else {
            binding.tvVideoCall.setEnabled(enable);
        }

        binding.ibtIntercom.setEnabled(enable);
        binding.btnIntercomSmall.setEnabled(enable);
        binding.ibtIntercomFull.setEnabled(enable);
        binding.tvFocusSwitch.setEnabled(enable);
        binding.ibtFocusSwitchFull.setEnabled(enable);
        binding.tvZoom.setEnabled(enable);
        binding.ibtZoomFull.setEnabled(enable);
        binding.llDoubleZoom.setEnabled(enable);
        mIsEnableRvFocusZoomScroll = enable;
        if (mFocusZoomAdapter != null) {
            mFocusZoomAdapter.setClickEnable(enable);
        }

        binding.btnScreenshot.setEnabled(enable);
        binding.ibtScreenshotFull.setEnabled(enable);
        binding.btnRecording.setEnabled(enable);
        binding.ibtRecordingFull.setEnabled(enable);
        binding.llFullDoubleZoom.setEnabled(enable);
        if (enable) {
            binding.llFullDoubleZoom.setAlpha(1.0f);
        } else {
            binding.llFullDoubleZoom.setAlpha(0.5f);
            // Disabling also hides the full-screen zoom roulette if it is showing.
            if (binding.clFullZoomRoulette.getVisibility() == View.VISIBLE) {
                binding.clFullZoomRoulette.setVisibility(View.GONE);
            }
        }
        if ((permission != null && !permission.isHasReplay())) {
            binding.btnReplay.setEnabled(false);
        } else {
            binding.btnReplay.setEnabled(enable);
        }
        binding.ibtPictureCtrlFull.setEnabled(enable);
        binding.ibtSwitchFull.setEnabled(enable);

        // The More buttons are only enabled when the device supports at least one of the listed
        // functions.
        if (enable) {
            if (GlobalDefines.isSupportReverse(mLoginHandle) || GlobalDefines.isSupportLightControl(mLoginHandle) ||
                    GlobalDefines.isSupportNightVisionControl(mLoginHandle) || GlobalDefines.isSupportPTZ(mLoginHandle)
                    || GlobalDefines.isSupportPTZX(mLoginHandle) || GlobalDefines.isSupportZoom(mLoginHandle)) {
                binding.btnMore.setEnabled(true);
                supportMoreFull();
            } else {
                binding.btnMore.setEnabled(false);
                binding.ibtMoreFull.setEnabled(false);
            }
        } else {
            binding.btnMore.setEnabled(false);
            binding.ibtMoreFull.setEnabled(false);
        }
        binding.btnOpenPrivateModeFull.setEnabled(enable);
    }

    /**
     * 显示热成像数据时候布局调整
     *
     * @param enable 控件是否可用
     */
    private void changViewEnableWhileShowThermalData(boolean enable) {
        // Unlike changeViewEnable, this method never returns early. It leaves the thermal switch,
        // touch alarm, video call, focus zoom list, roulette and private-mode button as they are.
        // Play and screenshot are always enabled here.
        LogUtil.d("MultiPlayActivity", "changeViewEnable: " + enable + " " + mIsViewEnable);
        mIsViewEnable = enable;
        IoTDevPermission permission = null;
        IoTDevAbility devAbility = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mDeviceInfo != null) {
            permission = new IoTDevPermission(mDeviceInfo.getPermission());
            devAbility = mDeviceInfo.getDevAbility();
        }
        if (enable) {
            if (!GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                binding.tvStream.setEnabled(true);
                binding.tvStreamFull.setEnabled(true);
            }
        } else {
            binding.tvStream.setEnabled(false);
            binding.tvStreamFull.setEnabled(false);
        }
        binding.ibtPlay.setEnabled(true);
        binding.ibtPlayFull.setEnabled(true);
        if ((permission != null && !permission.isHasIntercomMonitoring()) || (devAbility != null && !devAbility.isSupportAudio())) {
            binding.ibtVoice.setEnabled(false);
            binding.ibtVoiceFull.setEnabled(false);
        } else {
            binding.ibtVoice.setEnabled(enable);
            binding.ibtVoiceFull.setEnabled(enable);
        }
        binding.ibtLightControlFull.setEnabled(enable);
        binding.tvYtSmall.setEnabled(enable);

        if (enable) {
            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_nor_multi);
        } else {
            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_dis_multi);
        }

        binding.btnYtUp.setEnabled(enable);
        binding.btnYtDown.setEnabled(enable);
        binding.btnYtLeft.setEnabled(enable);
        binding.btnYtRight.setEnabled(enable);
        binding.ivYtUp.setEnabled(enable);
        binding.ivYtDown.setEnabled(enable);
        binding.ivYtLeft.setEnabled(enable);
        binding.ivYtRight.setEnabled(enable);
        binding.ibtYtFull.setEnabled(enable);

        binding.ibtIntercom.setEnabled(enable);
        binding.btnIntercomSmall.setEnabled(enable);
        binding.ibtIntercomFull.setEnabled(enable);
        binding.tvFocusSwitch.setEnabled(enable);
        binding.ibtFocusSwitchFull.setEnabled(enable);
        binding.tvZoom.setEnabled(enable);
        binding.ibtZoomFull.setEnabled(enable);
        // 显示热成像数据时截图始终可用
        binding.btnScreenshot.setEnabled(true);
        binding.ibtScreenshotFull.setEnabled(true);
        binding.btnRecording.setEnabled(enable);
        binding.ibtRecordingFull.setEnabled(enable);
        binding.llFullDoubleZoom.setEnabled(enable);
        if (enable) {
            binding.llFullDoubleZoom.setAlpha(1.0f);
        } else {
            binding.llFullDoubleZoom.setAlpha(0.5f);
        }
        if ((permission != null && !permission.isHasReplay())) {
            binding.btnReplay.setEnabled(false);
        } else {
            binding.btnReplay.setEnabled(enable);
        }
        if (enable) {
            if (GlobalDefines.isSupportReverse(mLoginHandle) || GlobalDefines.isSupportLightControl(mLoginHandle) ||
                    GlobalDefines.isSupportNightVisionControl(mLoginHandle) || GlobalDefines.isSupportPTZ(mLoginHandle)
                    || GlobalDefines.isSupportPTZX(mLoginHandle) || GlobalDefines.isSupportZoom(mLoginHandle)) {
                binding.btnMore.setEnabled(true);
                supportMoreFull();
            } else {
                binding.btnMore.setEnabled(false);
                binding.ibtMoreFull.setEnabled(false);
            }
        } else {
            binding.btnMore.setEnabled(false);
            binding.ibtMoreFull.setEnabled(false);
        }
    }

    /**
     * Returns false when no player exists, the window is not playing, or no screenshot came back.
     * Otherwise the stored device face is replaced.
     */
    private boolean updateDeviceFace(int windowIndex, int mOnlyCurrentPlayDeviceID, boolean isFishMode,int tag) {
        HSMultiPlayer hsMultiPlayer = mMultiPlayer;
        Bitmap adjustBitmap = null;
        if (hsMultiPlayer == null || !hsMultiPlayer.isPlaying(windowIndex)) {
            return false;
        }
        // Mode 3 takes three channel shots: the first at 320x240, the other two at 213x240. They
        // are joined by the split-line helper.
        if(mCameraMode==3){
            Bitmap bitmap = mMultiPlayer.screenShotDoubleChannel(windowIndex, 0);
            if(bitmap != null){
                bitmap = Functions.zoomBitmap(bitmap, 320, 240);
            }
            Bitmap bitmap2 = mMultiPlayer.screenShotDoubleChannel(windowIndex, 1);
            if(bitmap2 != null){
                bitmap2 = Functions.zoomBitmap(bitmap2, 213, 240);
            }
            Bitmap bitmap3 = mMultiPlayer.screenShotDoubleChannel(windowIndex, 2);
            if(bitmap3 != null){
                bitmap3 = Functions.zoomBitmap(bitmap3, 213, 240);
            }
            adjustBitmap = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmap, bitmap2, bitmap3, 0);
        }else {
            // Mode 1 takes two channel shots at 320x240 each and joins them with a split line.
            if(mCameraMode==1) {
                Bitmap bitmap = mMultiPlayer.screenShotDoubleChannel(windowIndex, 0);
                if (bitmap != null) {
                    bitmap = Functions.zoomBitmap(bitmap, 320, 240);
                }
                Bitmap bitmap2 = mMultiPlayer.screenShotDoubleChannel(windowIndex, 1);
                if (bitmap2 != null) {
                    bitmap2 = Functions.zoomBitmap(bitmap2, 320, 240);
                }
                adjustBitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmap, bitmap2);
            }else {
                Bitmap oldBitmap = mMultiPlayer.screenShot(windowIndex);
                if (oldBitmap != null) {
                    // A portrait frame in multi mode with a non-zero tag is scaled to 320x480 and
                    // then split. Any other frame is scaled to 320x240.
                    if (mIsMultiMode && oldBitmap.getWidth() < oldBitmap.getHeight() && tag != 0) {
                        oldBitmap = Functions.zoomBitmap(oldBitmap, 320, 480);
                        if (isThreeCam(tag)) {
                            adjustBitmap = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(oldBitmap, tag);
                        } else {
                            adjustBitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(oldBitmap);
                        }
                    } else {
                        adjustBitmap = Functions.zoomBitmap(oldBitmap, 320, 240);
                    }
                }
            }
        }
        if (adjustBitmap != null) {
            // In LAN pass mode with fisheye, the face goes to the LAN device store instead of the
            // regular one.
            if (mIsLanPassMode && isFishMode) {
                return DeviceManager.getInstance().updateLanDeviceFace(mOnlyCurrentPlayDeviceID, adjustBitmap);
            }
            return DeviceManager.getInstance().updateDeviceFace(mOnlyCurrentPlayDeviceID, adjustBitmap);
        }
        return false;
    }

    private void enterFullZoomRoulette() {
        // Already visible: return so the scale-in animation does not replay.
        if (((ActivityMultiPlayBinding) binding).clFullZoomRoulette.getVisibility() == View.VISIBLE) {
            return;
        }
        // Stop the pending countdown before the landscape controls are hidden.
        if (mHideViewCountDownTimer != null) {
            mHideViewCountDownTimer.cancel();
        }
        hideLandscapeAllLayout();
        ((ActivityMultiPlayBinding) binding).fullZoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, false);
        ((ActivityMultiPlayBinding) binding).clFullZoomRoulette.startAnimation(AnimationUtils.loadAnimation(activity(), R.anim.anim_right_scale_in));
        ((ActivityMultiPlayBinding) binding).clFullZoomRoulette.setVisibility(View.VISIBLE);
    }

    private void exitFullZoomRoulette() {
        if (((ActivityMultiPlayBinding) binding).clFullZoomRoulette.getVisibility() != View.VISIBLE) {
            return;
        }
        ((ActivityMultiPlayBinding) binding).clFullZoomRoulette.startAnimation(AnimationUtils.loadAnimation(activity(), R.anim.anim_right_scale_out));
        ((ActivityMultiPlayBinding) binding).clFullZoomRoulette.setVisibility(View.GONE);
        // Restores the landscape controls that enterFullZoomRoulette hid.
        showLandscapeView(false);
    }

    void hideLandscapeAllLayout() {
        if (((ActivityMultiPlayBinding) binding).llTitleFull != null) {
            ((ActivityMultiPlayBinding) binding).llTitleFull.setVisibility(View.GONE);
        }
        if (((ActivityMultiPlayBinding) binding).clVideoBottomMenuFull != null) {
            ((ActivityMultiPlayBinding) binding).clVideoBottomMenuFull.setVisibility(View.GONE);
        }
        // The thermal switch is touched only for devices that support thermal control.
        if (((ActivityMultiPlayBinding) binding).ibtThermalDataSwitch != null && mLoginHandle != null && GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
            ((ActivityMultiPlayBinding) binding).ibtThermalDataSwitch.setVisibility(View.GONE);
        }
        if (((ActivityMultiPlayBinding) binding).llRightMenuFull != null) {
            ((ActivityMultiPlayBinding) binding).llRightMenuFull.setVisibility(View.GONE);
        }
        ((ActivityMultiPlayBinding) binding).llDoubleBallPtzFlag.setVisibility(View.GONE);
    }

    private void showDeviceUpdatePromptDialog(int index, LoginHandle loginHandle, DeviceInfo deviceInfo) {
        LogUtil.d("MultiPlayActivity", "showDeviceUpdatePromptDialog() called with: index = [" + index + "], loginHandle = [" + (loginHandle != null ? loginHandle.toString() : null) + "], deviceInfo = [" + (deviceInfo != null ? deviceInfo.toString() : null) + "]");
        // Prompts only appear in portrait. In landscape the call returns before the entry is
        // added.
        if (!mIsPortrait) {
            return;
        }
        if (deviceInfo == null) {
            return;
        }
        // The dialog and its listener are created once and reused for every later device.
        if (mDeviceUpdatePromptDialog == null) {
            mDeviceUpdatePromptDialog = new DeviceUpdatePromptDialog(this).setListener(new DeviceUpdatePromptDialog.ViewClickListener() {
                public boolean onViewClick(int viewID, List<DeviceUpdatePromptAdapterInfo> list) {
                    // Only view ID 2 starts upgrades. An empty selection shows a toast and returns
                    // true.
                    if (viewID != 2) {
                        return false;
                    }
                    if (list == null || list.size() <= 0) {
                        MultiPlayActivity.this.showToast(R.string.device_update_select_device_before);
                        return true;
                    }
                    if (list.size() > 1) {
                        for (DeviceUpdatePromptAdapterInfo item : list) {
                            // Each started upgrade bumps its window's generation, which makes any
                            // check thread still running there stale.
                            new DeviceUpdateThread(MultiPlayActivity.this.getCheckDeviceUpdateThreadID(item.getWindowIndex(), true), item.getWindowIndex(), item.getLoginHandle(), item.getDeviceInfo()).start();
                        }
                        MultiPlayActivity.this.showDeviceUpdateResultDialog();
                    } else {
                        DeviceUpdatePromptAdapterInfo item = list.get(0);
                        if (item != null) {
                            new DeviceUpdateThread(MultiPlayActivity.this.getCheckDeviceUpdateThreadID(item.getWindowIndex(), true), item.getWindowIndex(), item.getLoginHandle(), item.getDeviceInfo()).start();
                            // For a single low-power device, a loading dialog is shown instead of
                            // the result dialog.
                            if (!GlobalDefines.is4GLowPowerDevice(item.getLoginHandle().getNewDeviceType()) && !GlobalDefines.isWiFiLowPowerDevice(item.getLoginHandle().getNewDeviceType())) {
                                LogUtil.e("MultiPlayActivity", "run: 升级设备为非4G低功耗");
                                MultiPlayActivity.this.showDeviceUpdateResultDialog();
                            } else {
                                LogUtil.e("MultiPlayActivity", "run: 升级设备为4G低功耗");
                                MultiPlayActivity.this.showLoadDialogWithCancelControl(false, false, "", null);
                            }
                        }
                    }
                    return false;
                }
            });
        }
        LogUtil.e("MultiPlayActivity", "run: showDeviceUpdatePromptDialog -> mIsMultiMode = " + mIsMultiMode + ", loginHandle.getNewDeviceType() = " + loginHandle.getNewDeviceType());
        // A non-null handle is needed to read the device type. Matching devices are added to the
        // shared dialog even while it is already showing, so several windows can pile entries into
        // one prompt.
        if (loginHandle == null || !mIsMultiMode || (!GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()) && !GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType()))) {
            mDeviceUpdatePromptDialog.addData(new DeviceUpdatePromptAdapterInfo(index, deviceInfo.getnDevID(), deviceInfo.getStrName(), true, loginHandle, deviceInfo));
            // The prompt is not shown again while it or the flow dialog is open. The entry added
            // above stays queued.
            if (mDeviceUpdatePromptDialog.isShowing() || (mFlowNotEnoughDialog != null && mFlowNotEnoughDialog.isShowing())) {
                return;
            }
            // A visible low-battery bar will be covered, so it is flagged to be shown again later.
            if (((ActivityMultiPlayBinding) binding).llLowBattery.getVisibility() == 0) {
                mIsNeedReShowLowBattery = true;
            }
            if (isFinishing()) {
                return;
            }
            mDeviceUpdatePromptDialog.show();
            return;
        }
        LogUtil.e("MultiPlayActivity", "run: showDeviceUpdatePromptDialog -> 四画面 4G低功耗 return");
    }

    private void showDeviceUpdateResultDialog() {
        new DeviceUpdateResultDialog(this).show();
    }

    private boolean isNeedCheckDeviceUpdate(int deviceID, int saveType) {
        LogUtil.d("MultiPlayActivity", "isNeedCheckDeviceUpdate() called with: deviceID = [" + deviceID + "], saveType = [" + saveType + "]");
        // Shared devices are never checked. The user setting defaults to enabled when it was never
        // saved.
        if (saveType == Defines.SERVER_SAVE_TYPE_SHARE) {
            return false;
        }
        SharedPreferences preferences = SPUtil.getAppSharePreferences(getApplicationContext());
        if (!preferences.getBoolean("KEY_IS_CHECK_DEVICE_UPGRADE", true)) {
            return false;
        }
        long lastCheckDeviceUpgradeTime = preferences.getLong("KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_" + deviceID, 0);
        LogUtil.d("MultiPlayActivity", "isNeedCheckDeviceUpdate: " + System.currentTimeMillis() + " " + lastCheckDeviceUpgradeTime + " " + (System.currentTimeMillis() - lastCheckDeviceUpgradeTime));
        // 43200000 ms is 12 hours. A device never checked reads a stored time of 0, so its first
        // check always passes.
        if (System.currentTimeMillis() - lastCheckDeviceUpgradeTime > 43200000) {
            return true;
        }
        return false;
    }

    /**
     * Four slots, one per window index 0..3. getCheckDeviceUpdateThreadID returns -1 for any other
     * index.
     */
    private void initCheckDeviceUpdateThreadID() {
        mCheckDeviceVersionThreadIDList = new ArrayList();
        for (int i = 0; i < 4; i++) {
            mCheckDeviceVersionThreadIDList.add(0);
        }
    }

    /**
     * Each window keeps a generation counter, and each update thread gets the value current at its
     * start. Increasing the counter leaves every older thread holding a stale ID. Returns -1 when
     * the list has not been set up or the index is outside it.
     */
    private int getCheckDeviceUpdateThreadID(int index, boolean isIncrease) {
        if (mCheckDeviceVersionThreadIDList == null) {
            return -1;
        }
        if (index < 0 || index >= mCheckDeviceVersionThreadIDList.size()) {
            return -1;
        }
        if (isIncrease) {
            mCheckDeviceVersionThreadIDList.set(index, Integer.valueOf(mCheckDeviceVersionThreadIDList.get(index).intValue() + 1));
        }
        return mCheckDeviceVersionThreadIDList.get(index).intValue();
    }

    /**
     * This only bumps every window's generation; it interrupts no thread. The HTTP OTA path in
     * checkDeviceUpdate takes no ID, so it is not affected.
     */
    private void stopCheckDeviceUpdateAll() {
        for (int i = 0; i < mCheckDeviceVersionThreadIDList.size(); i++) {
            getCheckDeviceUpdateThreadID(i, true);
        }
    }

    private void checkDeviceUpdate(int windowIndex, LoginHandle loginHandle, DeviceInfo deviceInfo) {
        LogUtil.d("MultiPlayActivity", "checkDeviceUpdate() called with: windowIndex = [" + windowIndex + "], loginHandle = [" + (loginHandle != null ? loginHandle.toString() : null) + "], deviceInfo = [" + (deviceInfo != null ? deviceInfo.toString() : null) + "]");
        if (loginHandle != null) {
            LogUtil.e("MultiPlayActivity", "run: checkDeviceUpdate() -> mIsMultiMode = " + mIsMultiMode + ", devieType = " + loginHandle.getNewDeviceType() + ", is4GLow = " + GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()));
            // In multi-window mode, 4G and WiFi low-power devices are skipped.
            // showDeviceUpdatePromptDialog applies the same rule.
            if (!mIsMultiMode || (!GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()) && !GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType()))) {
                // There are three check paths: new-platform devices ask the OTA server over HTTP,
                // protocol version 3 or later uses GetDeviceVersionUpdateThread, and older devices
                // use GetDeviceVersionInfoThread.
                if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    OkHttpUtils.checkDeviceOTA(loginHandle.getnDeviceID(), loginHandle.getModel(), OkHttpUtil.getLanguage(this), new Callback() {
                        public void onFailure(Call call, IOException e) {
                            LogUtil.e("MultiPlayActivity", "checkDeviceUpdate-checkDeviceOTA-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        }

                        // OkHttp calls back off the main thread, so the dialog is posted through
                        // runOnUiThread. A parse failure is swallowed and leaves the result null.
                        // Only code 200 leads to a prompt.
                        public void onResponse(Call call, final Response response) throws IOException {
                            LogUtil.d("MultiPlayActivity", "checkDeviceUpdate-checkDeviceOTA-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                            if (response.isSuccessful()) {
                                String result = null;
                                if (response.body() != null) {
                                    result = response.body().string();
                                }
                                LogUtil.d("MultiPlayActivity", "checkDeviceUpdate-checkDeviceOTA-onResponse: strBody=[" + result + "]");
                                CheckDevOTAJsonParse checkDevOTAJsonParse = null;
                                try {
                                    checkDevOTAJsonParse = new Gson().fromJson(result, CheckDevOTAJsonParse.class);
                                } catch (Exception e) {
                                }
                                if (checkDevOTAJsonParse != null && checkDevOTAJsonParse.getCode() == 200) {
                                    MultiPlayActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            MultiPlayActivity.this.showDeviceUpdatePromptDialog(windowIndex, loginHandle, deviceInfo);
                                        }
                                    });
                                }
                            } else {
                                response.close();
                            }
                        }
                    });
                } else if (loginHandle.getVersion() >= 3) {
                    new GetDeviceVersionUpdateThread(getCheckDeviceUpdateThreadID(windowIndex, true), windowIndex, loginHandle, deviceInfo).start();
                } else {
                    new GetDeviceVersionInfoThread(getCheckDeviceUpdateThreadID(windowIndex, true), windowIndex, loginHandle, deviceInfo).start();
                }
            } else {
                LogUtil.e("MultiPlayActivity", "run: checkDeviceUpdate() -> 4G低功耗设备");
            }
        }
    }

    private boolean showFuncImpose() {
        // Returns true and shows the low-battery toast only when the selected device's live
        // low-power state is 3. An out-of-range position returns false.
        if (mDevicePosition < 0 || mDevicePosition >= mDeviceInfoList.size() || mDeviceInfoList.get(mDevicePosition).getDeviceInfo().getLiveLowPowerDeviceState() != 3) {
            return false;
        }
        showToast(getResources().getString(R.string.battery_deficiency_func_impose), Toast.LENGTH_SHORT);
        return true;
    }

    public static float getScale(float floatNum) {
        LogUtil.d("MultiPlayActivity", "getScale() called with: scale = [" + floatNum + "]");
        BigDecimal b = new BigDecimal(String.valueOf(floatNum));
        LogUtil.d("MultiPlayActivity", "getScale: b: " + b);
        // Rounding mode 1 is ROUND_DOWN, so this truncates toward zero to one decimal: 2.37 gives
        // 2.3 and -1.25 gives -1.2. Going through String.valueOf keeps the float's short decimal
        // form; new BigDecimal(2.3f) would expand to 2.2999999523… and truncate to 2.2.
        float scale = b.setScale(1, 1).floatValue();
        LogUtil.d("MultiPlayActivity", "getScale() returned: " + scale);
        return scale;
    }

    private void showDoorbellLink() {
        if (mLoginHandle != null) {
            // Checks the login handle's device type first, then falls back to the device model.
            if (GlobalDefines.isOldDoorBellDevice(mLoginHandle.getNewDeviceType())) {
                ((ActivityMultiPlayBinding) binding).btnRightCommonTopBar.setBackgroundResource(R.drawable.preview_btn_problem);
                ((ActivityMultiPlayBinding) binding).btnRightCommonTopBar.setVisibility(View.VISIBLE);
            } else if (mDeviceInfo != null && GlobalDefines.isOldDoorBellDevice(mDeviceInfo.getDeviceModel())) {
                ((ActivityMultiPlayBinding) binding).btnRightCommonTopBar.setBackgroundResource(R.drawable.preview_btn_problem);
                ((ActivityMultiPlayBinding) binding).btnRightCommonTopBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public int getCurrentPlayDeviceID() {
        if (mDeviceInfo != null) {
            return mDeviceInfo.getnDevID();
        }
        // 0 means no device is selected.
        return 0;
    }

    public boolean isMultiMode() {
        return mIsMultiMode;
    }

    public void doSomeOnDoorbellFloatWindowAnswer() {
        LogUtil.d("MultiPlayActivity", "doSomeOnDoorbellFloatWindowAnswer() called");
        // Teardown order: stop playback, logins, flow queries and update checks first, then pause
        // and remove the fisheye view, and release the player last.
        if (!isFinishing()) {
            ((ActivityMultiPlayBinding) binding).ivThermalFace.setVisibility(View.GONE);
            clickTouchAlarm(false, mSelectedWindowIndex);
            for (int i = 0; i < mTvCruisingList.size(); i++) {
                mTvCruisingList.get(i).setVisibility(View.GONE);
            }
            ((ActivityMultiPlayBinding) binding).lavCruising.setVisibility(View.GONE);
            ((ActivityMultiPlayBinding) binding).lavCruisingSmall.setVisibility(View.GONE);
            stopPlayAll();
            stopLoginAll();
            stopQuery4GFlowAll();
            stopCheckDeviceUpdateAll();
            stopScreenSwitch();
            pauseGLFisheyeView();
            removeGLFisheyeView();
            releaseMultiPlayer();
        }
    }

	public static final int MAX_MULTI_WND_COUNT = 4;

	/**
	 * 预览定时操作
	 *
	 * @param iType       0：添加该设备计时，1：取消该设备计时，2：取消所有设备计时，3：取消除该设备外的所有设备计时
	 * @param windowIndex 窗口序号
	 */
	private synchronized void previewTimerOperation(int iType, int windowIndex) {
		LogUtil.i("PlayTimer", "operationType" + iType + ", windowIndex = " + windowIndex + ", mIsMultiMode = " + mIsMultiMode + ", mPreview4GInterval = " + mPreview4GInterval + ", GlobalConfiguration.sIsLimitContinuousPreview = " + GlobalConfiguration.sIsLimitContinuousPreview);
		if (!GlobalConfiguration.sIsLimitContinuousPreview) {
			return;
		}
		if (mPreview4GInterval == 0) {
			return;
		}
		if (iType == 0) {
			MultiDeviceInfo multiDeviceInfo = getMultiDeviceInfo(windowIndex);
			if (multiDeviceInfo == null || multiDeviceInfo.getLoginHandle() == null) {
				return;
			}
			// Only 4G devices and the "HsXMPlCD" model are timed. Other devices never get a timer.
			if (!GlobalDefines.is4GDevice(multiDeviceInfo.getLoginHandle().getNewDeviceType())
				&& !"HsXMPlCD".equals(multiDeviceInfo.getDeviceInfo().getModel())) {
				LogUtil.e("PlayTimer", "非4G设备");
				return;
			}
			int currentDeviceID = multiDeviceInfo.getDeviceInfo().getnDevID();
			LogUtil.i("PlayTimer", "4G设备 ID: " + currentDeviceID);
			if (playTimerList == null) {
				playTimerList = new ArrayList<>();
			}
			boolean isExisted = false;
			if (playTimerList.size() > 0) {
				// The list holds at most one timer per device ID. A repeated add cancels the old
				// timer and puts a fresh full-length one in the same slot, so the countdown
				// restarts.
				for (int i = playTimerList.size() - 1; i >= 0; i--) {
					PlayTimer playTimer = playTimerList.get(i);
					if (playTimer != null) {
						if (currentDeviceID == playTimer.getDeviceID()) {
							isExisted = true;

							// 已经存在就重新计时
							playTimer.cancel();
							PlayTimer playTimerRestart = new PlayTimer(currentDeviceID, windowIndex, mPreview4GInterval, 1000L);
							playTimerRestart.start();

							LogUtil.e("PlayTimer", "重新计时 i = " + i + ", size = " + playTimerList.size());
							if (i >= 0 && i < playTimerList.size()) {
								playTimerList.remove(i);
								playTimerList.add(i, playTimerRestart);
							} else {
								playTimerList.add(playTimerRestart);
							}
							break;
						}
					}
				}
			}
			LogUtil.i("PlayTimer", "isExisted = " + isExisted);
			if (!isExisted) {
				PlayTimer playTimer = new PlayTimer(currentDeviceID, windowIndex, mPreview4GInterval, 1000L);
				playTimer.start();
				playTimerList.add(playTimer);
				LogUtil.e("PlayTimer", "添加设备计时 ID：" + currentDeviceID);
			}
		} else {
			if (playTimerList == null) {
				LogUtil.e("PlayTimer", "playTimerList = null!!");
				return;
			}
			// With an empty list there is nothing to cancel, so every cancel type returns here.
			if (playTimerList.size() > 0) {
				if (iType == 2) {
					//取消所有设备计时
					for (int i = 0; i < playTimerList.size(); i++) {
						PlayTimer playTimer = playTimerList.get(i);
						if (playTimer != null) {
							playTimer.cancel();
						}
					}
					playTimerList.clear();
					LogUtil.e("PlayTimer", "取消所有计时");
				} else {
					MultiDeviceInfo multiDeviceInfo = getMultiDeviceInfo(windowIndex);
					if (multiDeviceInfo == null) {
						return;
					}
					int currentDeviceID = multiDeviceInfo.getDeviceInfo().getnDevID();
					LogUtil.i("PlayTimer", "currentDeviceID = " + currentDeviceID);
					// Walking backwards lets type 3 remove several entries in one pass without
					// skipping any. Type 1 stops at the first match, which is the only one.
					for (int i = playTimerList.size() - 1; i >= 0; i--) {
						PlayTimer playTimer = playTimerList.get(i);
						if (playTimer != null) {
							if (currentDeviceID == playTimer.getDeviceID()) {
								if (iType == 1) {
									//取消指定设备计时
									playTimer.cancel();

									LogUtil.e("PlayTimer", "取消指定设备计时 ID：" + currentDeviceID + ", i = " + i + ", size = " + playTimerList.size());
									if (i >= 0 && i < playTimerList.size()) {
										playTimerList.remove(i);
									}
									break;
								}
							} else {
								if (iType == 3) {
									//取消除该设备外的所有设备计时
									playTimer.cancel();
									LogUtil.e("PlayTimer", "取消其他设备计时 ID：" + playTimer.getDeviceID() + ", i = " + i + ", size = " + playTimerList.size());
									if (i >= 0 && i < playTimerList.size()) {
										playTimerList.remove(i);
									}
								}
							}
						}
					}
				}
			} else {
				LogUtil.e("PlayTimer", "playTimerList size = 0!!");
				return;
			}
		}
	}

	private MultiDeviceInfo getMultiDeviceInfo(int windowIndex) {
		int position;
		if (mIsMultiMode) {
			// mCurrentPage is 1-based. In multi mode each page holds MAX_MULTI_WND_COUNT devices,
			// so page 2, window 3 gives (2-1)*4+3 = 7. In single mode each page holds one device,
			// so page 1 gives 0.
			position = (mCurrentPage - 1) * MAX_MULTI_WND_COUNT + windowIndex;
		} else {
			position = mCurrentPage - 1;
		}
		LogUtil.i("PlayTimer", "position = " + position + ", deviceInfoList size = " + mDeviceInfoList.size());
		// An index outside the list, including a page of 0 or an empty list, gives null instead of
		// throwing.
		if (position < 0 || position >= mDeviceInfoList.size()) {
			return null;
		}
		return mDeviceInfoList.get(position);
	}

	private void openPrivateMode() {
		LogUtil.d("MultiPlayActivity", "openPrivateMode() called");
		showLoadingDialog(false, "", null);

		// The window is captured before the worker starts. The result is then applied to the
		// window that was selected when the request was made, even if the selection changes
		// meanwhile.
		int playWnd = mSelectedWindowIndex;
		new Thread(new Runnable() {
			@Override
			public void run() {
				PrivateModeInfo privateModeInfo = new PrivateModeInfo();
				privateModeInfo.setAction(1);
				int result = DevicePrivateControlSetting.setPrivateControlConfig(mDeviceInfo, mLoginHandle, privateModeInfo);
				LogUtil.d("MultiPlayActivity", "openPrivateMode-run: result=" + result);
				mBaseActivityHandler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
						// The UI thread may run this after the activity has begun finishing. Views
						// are not touched in that case.
						if (isFinishing()) {
							return;
						}
						// 256 is treated as success. Any other value only shows a failure toast
						// and leaves playback and state unchanged.
						if (result == 256) {
							int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
							if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
								MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
								if (multiDeviceInfo != null) {
									DeviceInfo deviceInfo = multiDeviceInfo.getDeviceInfo();
									LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
									if (deviceInfo != null && loginHandle != null) {
										updateDeviceFace(playWnd, deviceInfo.getnDevID(), deviceInfo.isLanPassMode(), loginHandle.getVideoSplicing());
									}
								}
							}

							// 关闭UI和播放
							stopPlay(playWnd);
							changeViewEnable(false, false);

							changePrivateModeVisible(playWnd, true);

							if (newDevicePosition >= 0 && mDeviceInfoList != null && newDevicePosition < mDeviceInfoList.size()) {
								int privateMode = mDeviceInfoList.get(newDevicePosition).getLoginHandle().getPrivateMode();
								int newPrivateMode = getNewPrivateMode(privateMode, true);
								mDeviceInfoList.get(newDevicePosition).getLoginHandle().setPrivateMode(newPrivateMode);
							}
						} else {
							showToast(R.string.str_operation_failed);
						}
					}
				});
			}
		}).start();
	}

	private void changePrivateModeVisible(int playWnd, boolean isPrivate) {
		LogUtil.d("MultiPlayActivity", "changePrivateModeVisible() called with: playWnd = [" + playWnd + "], isVisible = [" + isPrivate + "]");
		ConstraintLayout clPrivateMode = mClPrivateModeList.get(playWnd);
		clPrivateMode.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
		showAppropriatePrivateMode(mIsMultiMode, mIsPortrait);
		// The shared exit bar follows only the selected window, so changing another window leaves
		// it alone.
		if (playWnd == mSelectedWindowIndex) {
			binding.llExitPrivateMode.setVisibility(isPrivate ? View.VISIBLE : View.GONE);
		}
	}

	private void showAppropriatePrivateMode(boolean isMulti, boolean isPortrait) {
		LogUtil.d("MultiPlayActivity", "isMulti:" + isMulti + "  isPortrait:" + isPortrait);
		// All three overlay lists must hold exactly MAX_MULTI_WND_COUNT views. If not, nothing
		// changes, so indexing 0 to 3 below cannot fail.
		if (mIvPrivateMode == null || mIvPrivateMode.size() != MAX_MULTI_WND_COUNT) {
			LogUtil.e("MultiPlayActivity", "showAppropriatePrivateMode -> mIvPrivateMode" + mIvPrivateMode + " size=" + (mIvPrivateMode == null ? 0 : mIvPrivateMode.size()));
			return;
		}
		if (mTvExitPrivateMode == null || mTvExitPrivateMode.size() != MAX_MULTI_WND_COUNT) {
			LogUtil.e("MultiPlayActivity", "showAppropriatePrivateMode -> mTvExitPrivateMode" + mTvExitPrivateMode + " size=" + (mTvExitPrivateMode == null ? 0 : mTvExitPrivateMode.size()));
			return;
		}
		if (mTvPrivateTips == null || mTvPrivateTips.size() != MAX_MULTI_WND_COUNT) {
			LogUtil.e("MultiPlayActivity", "showAppropriatePrivateMode -> mTvPrivateTips" + mTvPrivateTips + " size=" + (mTvPrivateTips == null ? 0 : mTvPrivateTips.size()));
			return;
		}

		// Portrait shows the tip and icon in each overlay. The exit button there is the shared bar
		// below.
		if (isPortrait) {
			for (int i = 0; i < MAX_MULTI_WND_COUNT; i++) {
				mTvPrivateTips.get(i).setVisibility(View.VISIBLE);
				mTvExitPrivateMode.get(i).setVisibility(View.GONE);
				mIvPrivateMode.get(i).setVisibility(View.VISIBLE);
			}
			return;
		}
		for (int i = 0; i < MAX_MULTI_WND_COUNT; i++) {
			mTvPrivateTips.get(i).setVisibility(View.GONE);
			TextView tvExitPrivate = mTvExitPrivateMode.get(i);
			tvExitPrivate.setVisibility(View.VISIBLE);
			ImageView ivPrivateMode = mIvPrivateMode.get(i);
			// In landscape multi mode the quarter-size cell drops the icon and uses a smaller,
			// centered exit button. A single window keeps the icon and places a larger button
			// lower.
			if (isMulti) {
				ivPrivateMode.setVisibility(View.GONE);
				ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvExitPrivate.getLayoutParams();
				layoutParams.verticalBias = 0.5f;
				layoutParams.height = DimenUtil.dp2pxInt(this, 30);
				tvExitPrivate.setLayoutParams(layoutParams);
				tvExitPrivate.setTextSize(15);
				tvExitPrivate.setPadding(DimenUtil.dp2pxInt(this, 11), 0, DimenUtil.dp2pxInt(this, 11), 0);
			} else {
				ivPrivateMode.setVisibility(View.VISIBLE);
				ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvExitPrivate.getLayoutParams();
				layoutParams.height = DimenUtil.dp2pxInt(this, 40);
				layoutParams.verticalBias = 0.7f;
				tvExitPrivate.setLayoutParams(layoutParams);
				tvExitPrivate.setTextSize(16);
				tvExitPrivate.setPadding(DimenUtil.dp2pxInt(this, 31), 0, DimenUtil.dp2pxInt(this, 31), 0);
			}
		}
	}

	/**
	 * Bit 0 and bit 1 are set as a pair, and the other bits are kept. Opening sets bit 0 and
	 * clears bit 1; closing does the reverse. For example, open(6) = 5 and close(5) = 6.
	 */
	private int getNewPrivateMode(int oldPrivateMode, boolean open) {
		LogUtil.d("MultiPlayActivity", "getNewPrivateMode() called with: oldPrivateMode = [" + oldPrivateMode + "], isOpen = [" + open + "]");
		if (open) {
			return (oldPrivateMode & ~2) | 1;
		} else {
			return (oldPrivateMode & ~1) | 2;
		}
	}

	private void exitPrivateMode() {
		exitPrivateMode(mSelectedWindowIndex, mDevicePosition);
	}

	private void exitPrivateMode(int playWnd, int devicePosition) {
		LogUtil.d("MultiPlayActivity", "exitPrivateMode() called" + "  playWnd=" + playWnd + "  devicePosition = " + devicePosition);
		showLoadingDialog(false, "", null);

		// devicePosition must be a valid index here, because this lookup runs on the calling
		// thread without a bounds check. The handle and info are read before the worker starts.
		MultiDeviceInfo deviceInfo = mDeviceInfoList.get(devicePosition);
		LoginHandle loginHandle = deviceInfo.getLoginHandle();
		DeviceInfo info = deviceInfo.getDeviceInfo();
		new Thread(new Runnable() {
			@Override
			public void run() {
				PrivateModeInfo privateModeInfo = new PrivateModeInfo();
				privateModeInfo.setAction(0);
				int result = DevicePrivateControlSetting.setPrivateControlConfig(deviceInfo.getDeviceInfo(), loginHandle, privateModeInfo);
				LogUtil.d("MultiPlayActivity", "exitPrivateMode-run: result=" + result);
				mBaseActivityHandler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
						if (isFinishing()) {
							return;
						}
						if (result == 256) {
							changePrivateModeVisible(playWnd, false);

							if (devicePosition >= 0 && mDeviceInfoList != null && devicePosition < mDeviceInfoList.size()) {
								int privateMode = mDeviceInfoList.get(devicePosition).getLoginHandle().getPrivateMode();
								int newPrivateMode = getNewPrivateMode(privateMode, false);
								mDeviceInfoList.get(devicePosition).getLoginHandle().setPrivateMode(newPrivateMode);
							}

							// Playback resumes on the high stream if the device is panoramic or
							// the window was already on it. Missing device info falls back to 0
							// for save type and P2P index.
							startPlay(playWnd, loginHandle, GlobalDefines.isPanoramicDevice(loginHandle) || mMultiPlayer.isHeightStream(playWnd), info != null ? info.getnSaveType() : 0, info != null ? info.getP2pIdx() : 0);
						} else {
							showToast(R.string.str_operation_failed);
						}
					}
				});
			}
		}).start();
	}

	private void doWhenSpeakTouchUp() {
		LogUtil.d("MultiPlayActivity", "doWhenSpeakTouchUp() called");
		if (mMultiPlayer == null) {
			return;
		}

		mIsIntercom = false;

		// mIsIntercom is cleared even if stopping fails, but the intercom view and screen
		// switching are restored only on success.
		boolean stopSpeak = mMultiPlayer.stopSpeak(mSelectedWindowIndex);
		LogUtil.d("MultiPlayActivity", "onTouch: stopSpeak = " + stopSpeak);
		if (stopSpeak) {
			changeIntercomView(false);
			startScreenSwitch();
		}

		// Cancel then start restarts the landscape auto-hide countdown from full length.
		if (!mIsPortrait && mHideViewCountDownTimer != null) {
			mHideViewCountDownTimer.cancel();
			mHideViewCountDownTimer.start();
		}
	}

	private void doWhenYtTouchUp() {
		LogUtil.d("MultiPlayActivity", "doWhenYtTouchUp() called");
		mIsYtOperating = false;
		// Releasing the pad clears every direction at once, so no press state carries into the
		// next touch.
		mIsYtLeftPressed = mIsYtRightPressed = mIsYtUpPressed = mIsYtDownPressed = false;

		// Each pad background is null-checked because the binding may not hold every variant.
		if (binding.ivYtBackgroundFull != null) {
			binding.ivYtBackgroundFull.setImageResource(R.drawable.preview_fullscreen_btn_yt_nor_multi);
		}
		if (binding.ivYtBackground != null) {
			binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_nor_multi);
		}
		if (binding.ivYtBackgroundSmall != null) {
			binding.ivYtBackgroundSmall.setImageResource(R.drawable.preview_btn_yt_nor_multi);
		}
	}

	private void changePrivateModeViewLocation(int windowInex, boolean isMulti) {
		LogUtil.d("MultiPlayActivity", "changePrivateModeViewLocation: " + windowInex + " " + isMulti);

		for (int i = 0; i < mClPrivateModeList.size(); i++) {
			ConstraintLayout clPrivateMode = mClPrivateModeList.get(i);
			if (i == windowInex) {
				ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) clPrivateMode.getLayoutParams();
				if (isMulti) {
					// Each overlay is bounded by the display frame and the two guidelines: 0
					// top-left, 1 top-right, 2 bottom-left, 3 bottom-right. The 2 px margins keep
					// neighbouring cells apart.
					switch (i) {
						case 0:
							clLp.startToStart = R.id.fl_display_multi;
							clLp.topToTop = R.id.fl_display_multi;
							clLp.endToEnd = R.id.gl_video_vertical_multi;
							clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
							break;
						case 1:
							clLp.startToStart = R.id.gl_video_vertical_multi;
							clLp.topToTop = R.id.fl_display_multi;
							clLp.endToEnd = R.id.fl_display_multi;
							clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
							break;
						case 2:
							clLp.startToStart = R.id.fl_display_multi;
							clLp.topToTop = R.id.gl_video_horizontal_multi;
							clLp.endToEnd = R.id.gl_video_vertical_multi;
							clLp.bottomToBottom = R.id.fl_display_multi;
							break;
						case 3:
							clLp.startToStart = R.id.gl_video_vertical_multi;
							clLp.topToTop = R.id.gl_video_horizontal_multi;
							clLp.endToEnd = R.id.fl_display_multi;
							clLp.bottomToBottom = R.id.fl_display_multi;
							break;
					}
					clLp.setMargins(2, 2, 2, 2);
				} else {
					// 还原padding和layout参数
					clPrivateMode.setPadding(0, 0, 0, 0);
					clLp.setMargins(0, 0, 0, 0);
					clLp.startToStart = R.id.fl_display_multi;
					clLp.topToTop = R.id.fl_display_multi;
					clLp.endToEnd = R.id.fl_display_multi;
					clLp.bottomToBottom = R.id.fl_display_multi;
				}
				// View changes are posted to the UI thread, so this method may be called from a
				// worker.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						clPrivateMode.setLayoutParams(clLp);
					}
				});
			} else {
				if (!isMulti) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clPrivateMode.setVisibility(View.GONE);
						}
					});
				}
			}
		}
	}

	private void startSDCardFormatThread(DeviceInfo deviceInfo, LoginHandle loginHandle) {
		// Every start gets a new ID. Stopping only bumps the counter and does not interrupt a
		// running thread.
		mFormatSDCardThreadID++;
		new ThreadSDCard(mFormatSDCardThreadID, deviceInfo, loginHandle).start();
	}

	public void stopSDCardFormatThread() {
		mFormatSDCardThreadID++;
	}

    // 根据枪球/多目模式调整视频布局、显示模式和按钮
    private void changeViewForGunBall() {
        LogUtil.d("MultiPlayActivity", "changeViewForGunBall() called");
        if (mIsPortrait) {
            ConstraintLayout.LayoutParams clParams = (ConstraintLayout.LayoutParams) binding.clVideo.getLayoutParams();
            clParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Height 0 with an "h," ratio lets ConstraintLayout derive the height from the full
            // width. In double mode 16:18 makes the view taller than it is wide; otherwise 1:1
            // makes it square. In landscape the existing params are kept.
            clParams.height = 0;
            clParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,1:1";
            binding.clVideo.setLayoutParams(clParams);
        }

        // A null login handle counts as splicing 0 here.
        boolean isThreeCam = isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0);

        // Without a player or GL view, the mode type is left unchanged and nothing is sent to the
        // renderer. The button layout below still updates.
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            if (mIsPortrait) {
                mDoubleChannelModeType = isThreeCam ? 10 : 0;
            } else {
                if (isThreeCam) {
                    mDoubleChannelModeType = mIsOpenPicInPic ? 12 : 16;
                } else {
                    if (mDoubleChannelDisplayMode == 2) {
                        mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                    } else {
                        mDoubleChannelModeType = 1;
                    }
                }
            }

            // The display mode is changed only for camera modes 3 and 1; any other mode keeps
            // whatever the view already has.
            if (mCameraMode == 3) {
                mMultiPlayer.getGLFisheyeView().setDisplayMode(3);
            } else if (mCameraMode == 1) {
                mMultiPlayer.getGLFisheyeView().setDisplayMode(2);
            }

            mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            mMultiPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
            mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        }

        if (isDoubleMode()) {
            binding.ibtChangeMulti.setEnabled(false);
            binding.tvChangeMultiFull.setVisibility(View.GONE);
            if (binding.tvVideoZoomScale.getVisibility() == View.VISIBLE) {
                binding.tvVideoZoomScale.setVisibility(View.GONE);
            }
            if (binding.llPortraitVideoZoomScale.getVisibility() == View.VISIBLE) {
                binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
            }
            if (binding.llLandscapeVideoZoomScale.getVisibility() == View.VISIBLE) {
                binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
            }
            // 用于双画面和画中画的切换
            if (isThreeCam) {
                binding.btnGunBallDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_btn_double_picture_full, 0, 0);
                binding.btnGunBallDisplayModeFull.setText(R.string.left_right_double_pic);
                binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                binding.ibtSwitchFull.setVisibility(View.VISIBLE);
            } else {
                if (mDoubleChannelDisplayMode == 2) {
                    binding.btnGunBallDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_btn_double_picture_full, 0, 0);
                    binding.btnGunBallDisplayModeFull.setText(R.string.left_right_double_pic);
                    binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                } else {
                    binding.btnGunBallDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_btn_picture_ctrl_full, 0, 0);
                    binding.btnGunBallDisplayModeFull.setText(R.string.pic_in_pic);
                    binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                    binding.ibtSwitchFull.setVisibility(View.GONE);
                }
            }

            binding.btnGunBallDisplayModeFull.setVisibility(isThreeCam ? View.GONE : View.VISIBLE);
            // The touch overlay shows only in portrait, with linkage supported and switched on.
            // Splicing 3 spans it from the horizontal guideline down to the display bottom; other
            // values span it from the display top to the guideline.
            if (null != mLoginHandle && GlobalDefines.isSupportLinkage(mLoginHandle.getLinkageCalibrate()) && mIsPortrait && mIsOpenLinkageMode) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.linkageTouchView.getLayoutParams();
                if (mLoginHandle.getVideoSplicing() == 3) {
                    params.topToTop = R.id.gl_video_horizontal_multi;
                    params.bottomToBottom = R.id.fl_display_multi;
                } else {
                    params.topToTop = R.id.fl_display_multi;
                    params.bottomToBottom = R.id.gl_video_horizontal_multi;
                }
                binding.linkageTouchView.setLayoutParams(params);
                binding.linkageTouchView.setVisibility(View.VISIBLE);
            } else {
                binding.linkageTouchView.setVisibility(View.GONE);
            }
        } else {
            // The multi-switch button stays disabled when LAN pass mode and the AP connection both
            // hold.
            if (!mIsLanPassMode || !mIsConnectedAP) {
                binding.ibtChangeMulti.setEnabled(true);
            }
            binding.tvChangeMultiFull.setVisibility(View.VISIBLE);
            binding.ibtPictureCtrlFull.setVisibility(View.GONE);
            binding.ibtSwitchFull.setVisibility(View.GONE);
            binding.btnGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.linkageTouchView.setVisibility(View.GONE);
        }

        // This must run last because it reads mDoubleChannelModeType. That value is only
        // recomputed above when the player and its GL view exist; otherwise the previous value is
        // used.
        changeDoubleBallPtzFlagView();
    }

    // 双球机云台模式时，通道标识左上角显示
    private void changeDoubleBallPtzFlagView() {
        if (binding == null) {
            return;
        }
        // The flag appears only in double mode with splicing 5; every other case hides it.
        if (isDoubleMode() && null != mLoginHandle && mLoginHandle.getVideoSplicing() == 5) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.llDoubleBallPtzFlag.getLayoutParams();
            // Margins are reset first so an offset from an earlier PiP placement does not carry
            // over into the other branches.
            params.leftMargin = 0;
            params.topMargin = 0;
            if (mIsPortrait) {
                if (mDoubleChannelModeType == 3) {
                    params.topToTop = R.id.fl_display_multi;
                    params.startToStart = R.id.fl_display_multi;
                } else {
                    if (mSelectedPTZChannel == 0) {
                        params.topToTop = R.id.fl_display_multi;
                        params.startToStart = R.id.fl_display_multi;
                    } else {
                        params.topToTop = R.id.gl_video_horizontal_multi;
                        params.startToStart = R.id.fl_display_multi;
                    }
                }
                params.topMargin = DimenUtil.dp2pxInt(this, 10.0F);
                binding.llDoubleBallPtzFlag.setLayoutParams(params);
                // In portrait the flag is only ever made visible here, never hidden, and follows
                // the control menu. In landscape it follows llTitleFull instead.
                if (binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE) {
                    binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                }
            } else {
                params.topMargin = DimenUtil.dp2pxInt(this, 40.0F);
                if (mDoubleChannelDisplayMode == 2) {
                    if (mIsOpenPicInPic) {
                        if (mSelectedPTZChannel == mDoubleChannelMainWindowChn) {
                            params.topToTop = R.id.fl_display_multi;
                            params.startToStart = R.id.fl_display_multi;
                        } else {
                            // For the channel not in the main window, the flag is anchored at the
                            // small window's corner, 5 dp below its top.
                            float[] picInPicXY = getPicInPicXY();
                            params.topToTop = R.id.fl_display_multi;
                            params.startToStart = R.id.fl_display_multi;
                            params.leftMargin = (int) picInPicXY[0];
                            params.topMargin = (int) picInPicXY[1] + DimenUtil.dp2pxInt(this, 5.0F);
                        }
                        binding.llDoubleBallPtzFlag.setLayoutParams(params);
                        if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                            binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // In display mode 2 without PiP, only the main-window channel gets a flag;
                        // the other channel hides it.
                        if (mSelectedPTZChannel == mDoubleChannelMainWindowChn) {
                            params.topToTop = R.id.fl_display_multi;
                            params.startToStart = R.id.fl_display_multi;
                            binding.llDoubleBallPtzFlag.setLayoutParams(params);
                            if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                                binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                            }
                        } else {
                            binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mDoubleChannelModeType == 3) {
                        params.topToTop = R.id.fl_display_multi;
                        params.startToStart = R.id.fl_display_multi;
                    } else {
                        if (mSelectedPTZChannel == 0) {
                            params.topToTop = R.id.fl_display_multi;
                            params.startToStart = R.id.fl_display_multi;
                        } else {
                            params.topToTop = R.id.fl_display_multi;
                            params.startToStart = R.id.gl_video_vertical_multi;
                        }
                    }
                }
                binding.llDoubleBallPtzFlag.setLayoutParams(params);
                if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                    binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                }
            }
        } else {
            binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
        }
    }

    // 画中画时计算双球机视频通道标识位置
    private float[] getPicInPicXY() {
        int clVideoWidth = binding.clVideo.getWidth();
        int clVideoHeight = binding.clVideo.getHeight();

        // The PiP window is 30% of the current clVideo width, with a 16:9 aspect. The size is read
        // at call time, so before layout width and height are 0 and every coordinate comes out as
        // 0 or ±20 px.
        float picWidth = (float) clVideoWidth * 0.3f;
        float picHeight = picWidth * 9 / 16f;
        // The margin is 20 raw pixels, not dp, and it is used on both axes.
        double marginHorizontal = 20;
        float localX2;
        float localY2;

        if (mDoubleChannelPicInPicPos == 3) {
            localX2 = (float) marginHorizontal;
            localY2 = (float) marginHorizontal;
        } else if (mDoubleChannelPicInPicPos == 2) {
            localX2 = (float) marginHorizontal;
            localY2 = ((float) clVideoHeight - picHeight) / 2;
        } else if (mDoubleChannelPicInPicPos == 1) {
            localX2 = (float) marginHorizontal;
            localY2 = clVideoHeight - picHeight - (float) marginHorizontal;
        } else if (mDoubleChannelPicInPicPos == 6) {
            localX2 = ((float) clVideoWidth - picWidth) / 2;
            localY2 = (float) marginHorizontal;
        } else if (mDoubleChannelPicInPicPos == 5) {
            localX2 = ((float) clVideoWidth - picWidth) / 2;
            localY2 = ((float) clVideoHeight - picHeight) / 2;
        } else if (mDoubleChannelPicInPicPos == 4) {
            localX2 = ((float) clVideoWidth - picWidth) / 2;
            localY2 = clVideoHeight - picHeight - (float) marginHorizontal;
        } else if (mDoubleChannelPicInPicPos == 9) {
            localX2 = clVideoWidth - picWidth - (float) marginHorizontal;
            localY2 = (float) marginHorizontal;
        } else if (mDoubleChannelPicInPicPos == 8) {
            localX2 = clVideoWidth - picWidth - (float) marginHorizontal;
            localY2 = ((float) clVideoHeight - picHeight) / 2;
        } else {
            localX2 = clVideoWidth - picWidth - (float) marginHorizontal;
            localY2 = clVideoHeight - picHeight - (float) marginHorizontal;
        }

        // The offsets above are measured from the bottom edge, and this line flips Y to the view's
        // top-left origin. Example: clVideo 1000x600 at position 3 gives picWidth 300 and
        // picHeight 168.75. The pre-flip y is 20, so the returned y is 600 - 20 - 168.75 = 411.25.
        localY2 = (float) clVideoHeight - localY2 - picHeight;
        LogUtil.d("MultiPlayActivity", "getPicInPicXY() returned: " + localX2 + ", " + localY2);

        return new float[]{localX2, localY2};
    }

    private void initIntegralEntrance() {
        if (isCanShowIntegralEntrance()) {
            if (mBaseActivityHandler != null) {
                // If neither view is shown yet, wait 3 s via message 10166. Otherwise reload the
                // state already on screen, expanded if only the entrance is visible. Nothing
                // happens when the handler is null.
                if (binding.clIntegralEntrance.getVisibility() != View.VISIBLE && binding.ivIntegralHide.getVisibility() != View.VISIBLE) {
                    mBaseActivityHandler.sendEmptyMessageDelayed(10166, 3000L);
                } else if (binding.clIntegralEntrance.getVisibility() == View.VISIBLE && binding.ivIntegralHide.getVisibility() != View.VISIBLE) {
                    loadIntegralEntrance(true);
                } else {
                    loadIntegralEntrance(false);
                }
            }
        } else {
            binding.clIntegralEntrance.setVisibility(View.GONE);
            binding.ivIntegralHide.setVisibility(View.GONE);
            binding.ivIntegralHideOversea.setVisibility(View.GONE);
        }
    }

    // 加载积分入口
    private void loadIntegralEntrance(boolean isShowIntegralEntrance) {
        LogUtil.d("MultiPlayActivity", "loadIntegralEntrance isShowIntegralEntrance = " + isShowIntegralEntrance);
        // This needs device info and a device that is not a video-call device; otherwise all three
        // entrance views are hidden.
        if (isCanShowIntegralEntrance() && mDeviceInfo != null && !isVideoCallDevice()) {
            AssetStreamLoader resourceLoader;
            if (GlobalDefines.isDomesticAccount()) {
                LogUtil.d("MultiPlayActivity", "loadIntegralEntrance device type = " + mDeviceInfo.getDeviceModel());
                // Domestic accounts pick the 4G or Wi-Fi asset by model. Overseas accounts use one
                // asset for both states.
                if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())) {
                    // 加载4G设备积分入口apng
                    LogUtil.d("MultiPlayActivity", "loadIntegralEntrance 4G设备");
                    resourceLoader = new AssetStreamLoader(this, isShowIntegralEntrance ? "signin_icon_entrance_4g.png" : "signin_icon_entrance_4g2.png");
                } else {
                    // 加载非4G设备积分入口apng
                    LogUtil.d("MultiPlayActivity", "loadIntegralEntrance 非4G设备");
                    resourceLoader = new AssetStreamLoader(this, isShowIntegralEntrance ? "signin_icon_entrance_wifi.png" : "signin_icon_entrance_wifi2.png");
                }
            } else {
                // 加载海外积分入口apng
                resourceLoader = new AssetStreamLoader(this, "integral_entrance_preview_oversea.png");
            }
            APNGDrawable drawable = new APNGDrawable(resourceLoader);
            if (isShowIntegralEntrance) {
                binding.ivIntegral.setImageDrawable(drawable);
                // The hide timer starts only on the transition to visible, so repeated loads do
                // not queue extra 10167 messages.
                if (binding.clIntegralEntrance.getVisibility() != View.VISIBLE) {
                    binding.clIntegralEntrance.setVisibility(View.VISIBLE);
                    hideIntegralEntranceDelayed();
                }
            } else {
                if (GlobalDefines.isDomesticAccount()) {
                    binding.ivIntegralHide.setImageDrawable(drawable);
                    binding.ivIntegralHide.setVisibility(View.VISIBLE);
                } else {
                    binding.ivIntegralHideOversea.setVisibility(View.VISIBLE);
                }
            }
        } else {
            binding.clIntegralEntrance.setVisibility(View.GONE);
            binding.ivIntegralHide.setVisibility(View.GONE);
            binding.ivIntegralHideOversea.setVisibility(View.GONE);
        }
    }

    // 显示或隐藏积分入口
    private void showOrHideIntegralEntrance(boolean isShow) {
        LogUtil.i("MultiPlayActivity", "showOrHideIntegralEntrance isShowIntegralEntrance = " + isShowIntegralEntrance + ", isShow = " + isShow);
        if (isShowIntegralEntrance == isShow) {
            return;
        }
        // Showing slides the entrance back to 0; hiding pushes it 46 dp along +X, off to the
        // right.
        final float translationXVal = isShow ? 0 : DimenUtil.dp2pxInt(this, 46.0F);
        LogUtil.i("MultiPlayActivity", "showOrHideIntegralEntrance translationXVal = " + translationXVal);
        if (isShow) {
            // INVISIBLE rather than GONE keeps the collapsed icons' layout space. The expanded
            // drawable is loaded before the slide begins.
            binding.ivIntegralHide.setVisibility(View.INVISIBLE);
            binding.ivIntegralHideOversea.setVisibility(View.INVISIBLE);
            loadIntegralEntrance(true);
        }
        // setListener replaces any listener set by an earlier call on this view's animator.
        binding.clIntegralEntrance.animate()
                .translationX(translationXVal)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        LogUtil.i("MultiPlayActivity", "showOrHideIntegralEntrance onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogUtil.i("MultiPlayActivity", "showOrHideIntegralEntrance onAnimationEnd isShowOperation = " + isShow);
                        // The state flag changes only when the animation ends, not on cancel. A
                        // repeated call during the slide is therefore not filtered by the early
                        // return.
                        isShowIntegralEntrance = isShow;
                        if (isShowIntegralEntrance) {
                            hideIntegralEntranceDelayed();
                        } else {
                            binding.clIntegralEntrance.setVisibility(View.INVISIBLE);
                            loadIntegralEntrance(false);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        LogUtil.i("MultiPlayActivity", "showOrHideIntegralEntrance onAnimationCancel");
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        LogUtil.i("MultiPlayActivity", "showOrHideIntegralEntrance onAnimationRepeat");
                    }
                });
    }

    // 延迟隐藏积分入口
    private void hideIntegralEntranceDelayed() {
        if (mBaseActivityHandler != null) {
            // Message 10167 is posted 10 s later; nothing is posted if the handler is null.
            mBaseActivityHandler.sendEmptyMessageDelayed(10167, 10000L);
        }
    }

    /**
     * Clears both pending messages, the one posted by initIntegralEntrance and the one posted by
     * hideIntegralEntranceDelayed.
     */
    private void removeIntegralEntranceMsg() {
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.removeMessages(10166);
            mBaseActivityHandler.removeMessages(10167);
        }
    }

    // 关闭积分入口
    private void closeIntegralEntrance() {
        binding.clIntegralEntrance.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        binding.clIntegralEntrance.setVisibility(View.GONE);
        // Stores the end of the current day, and isCanShowIntegralEntrance stays false until the
        // clock passes it.
        SPUtil.putCloseIntegralEntranceTimestamp(this, DatetimeUtils.getCurrentDayEndTime());
    }

    // 是否可以显示积分入口
    private boolean isCanShowIntegralEntrance() {
        // Integral support is checked first; the stored close time only matters when it holds.
        boolean show = isSupportIntegral();
        if (show) {
            long currentTimestamp = System.currentTimeMillis();
            long closeIntegralEntranceEndTimestamp = SPUtil.getCloseIntegralEntranceEndTimestamp(this);
            LogUtil.i("MultiPlayActivity", "isCanShowIntegralEntrance currentTimestamp = " + currentTimestamp + "\ncloseIntegralEntranceEndTimestamp = " + closeIntegralEntranceEndTimestamp);
            // The comparison is strict, so the entrance stays hidden up to and including the
            // stored instant. Setting the clock back extends the hidden period.
            show = currentTimestamp > closeIntegralEntranceEndTimestamp;
        }
        LogUtil.i("MultiPlayActivity", "isCanShowIntegralEntrance show = " + show);
        return show;
    }

    private static class ZoomScaleThread extends Thread {
        private int mThreadID;
        private WeakReference<MultiPlayActivity> mWeakReference;
        private boolean isZoomScaleIn;

        public ZoomScaleThread(int threadID, boolean isZoomScaleIn, MultiPlayActivity activity) {
            mThreadID = threadID;
            this.isZoomScaleIn = isZoomScaleIn;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            MultiPlayActivity activity = mWeakReference.get();
            if (activity != null) {
                // The loop runs until startZoomScale or stopZoomScale changes the shared ID. At
                // one step per 100 ms sleep, holding zoom moves the seek bar about 10 steps a
                // second.
                while (mThreadID == activity.mZoomScaleThreadID) {
                    activity.zoomScale(isZoomScaleIn);
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e("MultiPlayActivity", "ZoomScaleThread exception: " + e.toString());
                    }
                }
            }
        }
    }

    private void zoomScale(boolean isZoomIn) {
        int maxProgress;
        int progress;
        if (mIsPortrait) {
            maxProgress = binding.sbPortraitVideoZoomScale.getMaxProgress();
            progress = binding.sbPortraitVideoZoomScale.getProgress();
            LogUtil.i("MultiPlayActivity", "video zoom scale seek bar change progress, current progress = " + progress);
        } else {
            maxProgress = binding.sbLandscapeVideoZoomScale.getMaxProgress();
            progress = binding.sbLandscapeVideoZoomScale.getProgress();
            LogUtil.i("MultiPlayActivity", "video zoom scale seek bar change progress, current progress = " + progress);
        }

        // Moves the seek bar by exactly one step and never beyond 0 or maxProgress. At a limit no
        // message is sent. Message 10165 carries the new progress in both arguments.
        if (isZoomIn) {
            if (progress < maxProgress) {
                LogUtil.i("MultiPlayActivity", "video zoom scale seek bar change progress in, set progress = " + (progress + 1));
                sendMsg(10165, progress + 1, progress + 1);
            }
        } else {
            if (progress > 0) {
                LogUtil.i("MultiPlayActivity", "video zoom scale seek bar change progress out, set progress = " + (progress - 1));
                sendMsg(10165, progress - 1, progress - 1);
            }
        }
    }

    /**
     * Bumping the ID before starting makes any earlier zoom thread see a stale ID and leave its
     * loop, so only the newest press keeps zooming.
     */
    private void startZoomScale(boolean isZoomScaleIn) {
        mZoomScaleThreadID++;
        ZoomScaleThread  zoomScaleThread = new ZoomScaleThread(mZoomScaleThreadID, isZoomScaleIn, this);
        zoomScaleThread.start();
    }

    private void stopZoomScale() {
        // Stops the running zoom loop by making its ID stale. No thread handle is kept or
        // interrupted.
        mZoomScaleThreadID++;
    }

    public String getCurrentWiFiName() {
        if (mWifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        LogUtil.d("MultiPlayActivity", "getCurrentWiFiName: wifiInfo=" + wifiInfo);
        if (wifiInfo != null) {
            // On Android the SSID comes back in double quotes, and this strips every quote
            // character. With no WifiManager, an empty string is returned.
            return wifiInfo.getSSID().replace("\"", "");
        }
        return "";
    }

    /**
     * Modes 1 and 3 are treated as double mode.
     */
    private boolean isDoubleMode() {
        return mCameraMode == 1 || mCameraMode == 3;
    }

    /**
     * Modes 7 and 8 are treated as three-camera layouts.
     */
    private boolean isThreeCam(int mode) {
        return mode == 7 || mode == 8;
    }

    private boolean isTwoWayCallEnable() {
        IoTDevAbility ability = null;
        // Device abilities are read only for platforms at or above DEVICE_PLATFORM_TYPE_NEW. Older
        // platforms, or a missing handle or device info, report false here and 0 in the getters
        // below.
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW&& mDeviceInfo != null) {
            ability = mDeviceInfo.getDevAbility();
        }
        if (ability != null) {
            return ability.isSupportTwoWayCall();
        }
        return false;
    }

    private boolean isVideoCallDevice() {
        // A device counts for video calls only when the decode type and both screen dimensions are
        // positive.
        return (getDeviceDecodeType() > 0)
                && (getDeviceScreenWidth() > 0) && (getDeviceScreenHeight() > 0);
    }

    private int getDeviceScreenWidth() {
        IoTDevAbility ability = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW&& mDeviceInfo != null) {
            ability = mDeviceInfo.getDevAbility();
        }
        if (ability != null) {
            return ability.getDeviceScreenWidth();
        }
        return 0;
    }

    private int getDeviceScreenHeight() {
        IoTDevAbility ability = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW&& mDeviceInfo != null) {
            ability = mDeviceInfo.getDevAbility();
        }
        if (ability != null) {
            return ability.getDeviceScreenHeight();
        }
        return 0;
    }

    private int getDeviceDecodeType() {
        IoTDevAbility ability = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW&& mDeviceInfo != null) {
            ability = mDeviceInfo.getDevAbility();
        }

        if (ability != null) {
            return ability.getDeviceDecodeType();
        }
        return 0;
    }

    private int getDeviceScreenMaxFps() {
        IoTDevAbility ability = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW&& mDeviceInfo != null) {
            ability = mDeviceInfo.getDevAbility();
        }
        if (ability != null) {
            return ability.getDeviceScreenMaxFps();
        }
        return 0;
    }

    private int getDeviceScreenMaxBps() {
        IoTDevAbility ability = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW&& mDeviceInfo != null) {
            ability = mDeviceInfo.getDevAbility();
        }
        if (ability != null) {
            return ability.getDeviceScreenMaxBps();
        }
        return 0;
    }

    private void parseCallInfo() {
        if (TextUtils.isEmpty(mCallInfo)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(mCallInfo);
            // optLong leaves 0 when "callid" is absent. Malformed JSON leaves the previous mCallId
            // unchanged.
            mCallId = jsonObject.optLong("callid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
        super.onPermissionsGranted(requestCode, permissions);
        // The call starts only once: the flag is cleared first. If the player is not yet
        // initialised, the flag stays set.
        if (requestCode == Constants.REQUEST_CODE_PERMISSION_VIDEO_CALL && isImmediatelyCall && isPlayerInitCompleted) {
            isImmediatelyCall = false;
            startVideoCall(true);
        }
    }

    private void initMediaPlayer() {
        LogUtil.i("video_call_tag", "initMediaPlayer");
        // Loops on STREAM_MUSIC until stopCallBell is called.
        mMediaPlayer = MediaPlayer.create(this, R.raw.mixkit_marimba_waiting_ringtone_1360);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(true);
    }

    public void startCallBell() {
        LogUtil.i("video_call_tag", "startCallBell");

        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        // The player is created lazily because stopCallBell releases it. Each new ring therefore
        // builds a fresh looping player.
        mMediaPlayer.start();
    }

    public void stopCallBell() {
        LogUtil.i("video_call_tag", "stopCallBell");
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            releaseMediaPlayer();
        }
    }

    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 按新旧模式的差值调整位置
     *
     * @param nowIndex 当前位置
     * @param nowMode  当前模式
     * @param newMode  新的模式
     * @return 调整后的位置
     */
    private int getNewDevicePosition(int nowIndex, int nowMode, int newMode) {
        if (newMode == nowMode) {
            return nowIndex;
        }
        // Both branches come to nowIndex + (newMode - nowMode). For example, index 5 moving from
        // mode 4 to mode 2 gives 3. The result is not clamped, so index 1 from mode 4 to mode 1
        // gives -2.
        if (newMode < nowMode) {
            nowIndex -= (nowMode - newMode);
        } else {
            nowIndex += (newMode - nowMode);
        }
        return nowIndex;
    }

    private static class HideViewCountDownTimer extends CountDownTimer {
        WeakReference<MultiPlayActivity> mWeakReference;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public HideViewCountDownTimer(MultiPlayActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            MultiPlayActivity activity = mWeakReference.get();
            LogUtil.i("MultiPlayActivity", "HideViewCountDownTimer -> onFinish()");
            // The landscape controls stay visible while intercom, either zoom setting, touch alarm
            // or the stream popup is active. Hiding is skipped rather than rescheduled.
            boolean b = activity != null && !activity.mIsIntercom && !activity.mSettingZoom
                    && !activity.mSettingZoomMultiple && !activity.mIsTouchAlarming
                    && (activity.mStreamSelectPopupWindow == null
                    || !activity.mStreamSelectPopupWindow.isShowing());
            if (b) {
                activity.hideLandscapeAllLayout();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("MultiPlayActivity", "HideViewCountDownTimer -> onTick: time = " + millisUntilFinished);
        }
    }

    private static class HidePortraitViewCountDownTimer extends CountDownTimer {
        WeakReference<MultiPlayActivity> mWeakReference;

        public HidePortraitViewCountDownTimer(MultiPlayActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            MultiPlayActivity activity = mWeakReference.get();
            LogUtil.i("MultiPlayActivity", "HidePortraitViewCountDownTimer -> onFinish()");
            // Only zoom setting and the stream popup block portrait hiding. A menu that is GONE
            // stays GONE and is not turned INVISIBLE, so its layout space is not restored.
            if (activity != null && !activity.mSettingZoom) {
                if (activity.mStreamSelectPopupWindow == null || !activity.mStreamSelectPopupWindow.isShowing()) {
                    if (activity.binding != null) {
                        if (activity.binding.clVideoMultiControlMenu.getVisibility() != View.GONE) {
                            activity.binding.clVideoMultiControlMenu.setVisibility(View.INVISIBLE);
                        }
                    }
                     if (activity.binding != null) {
                         activity.binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            LogUtil.d("MultiPlayActivity", "HidePortraitViewCountDownTimer -> onTick: time = " + millisUntilFinished);

        }
    }

    private static class RecordCountDownTimer extends CountDownTimer {
        WeakReference<MultiPlayActivity> mWeakReference;
        private SimpleDateFormat sdfRecordDuration = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public RecordCountDownTimer(MultiPlayActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            MultiPlayActivity activity = mWeakReference.get();
            LogUtil.i("MultiPlayActivity", "countDownTimer auto stopRecord");
            // The recording stops automatically only if it is still running when the countdown
            // ends. Any open confirm dialog is dismissed with it.
            if (activity != null && activity.mIsRecording) {
                activity.stopRecord(true);
                activity.dismissConfirmAndCancelDialog();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("MultiPlayActivity", "onTick: time = " + millisUntilFinished);
            MultiPlayActivity activity = mWeakReference.get();
            if (activity != null)  {
                // Elapsed time is derived from the countdown, so it is only correct when this
                // timer is created with millisInFuture 300500. For example, 290500 ms left gives
                // 10000 ms, shown as "00:10" by the mm:ss format.
                activity.mRecordDuration = 300500L - millisUntilFinished;
                LogUtil.d("MultiPlayActivity", "onTick: duration = " + activity.mRecordDuration);
                if (activity.binding.tvRecording != null) {
                    activity.binding.tvRecording.setText(sdfRecordDuration.format(activity.mRecordDuration));
                }
            }
        }
    }

    private static class TouchAlarmCountDownTimer extends CountDownTimer {
        WeakReference<MultiPlayActivity> mWeakReference;

        public TouchAlarmCountDownTimer(MultiPlayActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            MultiPlayActivity activity = mWeakReference.get();
            LogUtil.i("MultiPlayActivity", "TouchAlarmCountDownTimer -> onFinish()");
            // When the countdown ends, touch alarm is switched off for the window selected at that
            // moment.
            if (activity != null) {
                activity.clickTouchAlarm(false, activity.mSelectedWindowIndex);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("MultiPlayActivity", "TouchAlarmCountDownTimer -> onTick: time = " + millisUntilFinished);
            MultiPlayActivity activity = mWeakReference.get();
            if (activity != null) {
                if (activity.binding.tvTouchAlarmCountdown != null) {
                    // Integer division truncates, so 2999 ms left shows "2s" and the last second
                    // shows "0s".
                    activity.binding.tvTouchAlarmCountdown.setText((int) (millisUntilFinished / 1000) + "s");
                }
                if (activity.binding.tvTouchAlarmCountdownSmall != null) {
                    activity.binding.tvTouchAlarmCountdownSmall.setText((int) (millisUntilFinished / 1000) + "s");
                }
                if (activity.binding.tvTouchAlarmCountdownFull != null) {
                    activity.binding.tvTouchAlarmCountdownFull.setText((int) (millisUntilFinished / 1000) + "s");
                }
            }
        }
    }

    private static class PTZCalibrateThread extends Thread {
        private int mThreadID;
        private WeakReference<MultiPlayActivity> mWeakReference;
        private int mChannel;
        private int mYzwPTZXID;
        private final String TAG = "PTZCalibrateThread";
        private LoginHandle mLoginHandle;

        public PTZCalibrateThread(int threadID, MultiPlayActivity activity, int channel, int yzwPTZXID, LoginHandle mLoginHandle) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(activity);
            mChannel = channel;
            mYzwPTZXID = yzwPTZXID;
            this.mLoginHandle = mLoginHandle;
        }

        @Override
        public void run() {
            MultiPlayActivity activity = mWeakReference.get();
            if (activity != null) {
                int nRet = -1;
                if (activity.mMultiPlayer != null) {
                    nRet = activity.mMultiPlayer.callPTZCalibrate(activity.mSelectedWindowIndex, mLoginHandle, mChannel, mYzwPTZXID);
                }
                LogUtil.d(TAG, "run: " + nRet);

                // Only the thread whose ID is still current reports back, so results from a
                // superseded calibration are dropped. Result 256 also carries the calibrated ID in
                // arg2. Any other result, including -1 when there is no player, is sent without
                // it.
                if (activity.mPTZCalibrateThreadID == mThreadID && nRet == 256) {
                    Message message = activity.mBaseActivityHandler.obtainMessage();
                    message.what = 10119;
                    message.arg1 = nRet;
                    message.arg2 = mYzwPTZXID;
                    activity.mBaseActivityHandler.sendMessage(message);
                } else if (activity.mPTZCalibrateThreadID == mThreadID) {
                    Message message = activity.mBaseActivityHandler.obtainMessage();
                    message.what = 10119;
                    message.arg1 = nRet;
                    activity.mBaseActivityHandler.sendMessage(message);
                }
            }
        }
    }

    private class UserConfigThread extends Thread {
        private int runCount = 2;
        private String m_newUsername;
        private String m_newPassword;
        private LoginHandle loginHandle;
        private DeviceInfo deviceInfo;
        private int windowIndex;
        private int mSetThread;

        public UserConfigThread(String newUsername, String newPassword, DeviceInfo deviceInfo, LoginHandle loginHandle, int windowIndex, int m_SetThread) {
            this.m_newUsername = newUsername;
            this.m_newPassword = newPassword;
            this.deviceInfo = deviceInfo;
            this.loginHandle = loginHandle;
            this.windowIndex = windowIndex;
            this.mSetThread = m_SetThread;
        }

        @Override
        public void run() {
            deviceInfo.setStrUsername("admin");
            deviceInfo.setStrPassword("");
            if (loginHandle == null) {
                try {
                    loginHandle = Functions.SettingLogin(deviceInfo, MultiPlayActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Each exit point checks the thread ID again, so a newer request started meanwhile
            // suppresses this thread's reply. Thread.interrupted() clears the flag it reads.
            if (mSetThread != mSetUserConfigThreadID) {
                return;
            }
            if (interrupted()) {
                return;
            }
            AccountConfigInfo config = null;
            if (loginHandle != null) {
                if (loginHandle.getnResult() == 256) {
                    // Tries at most runCount (2) times. A -276 result triggers a fresh login and
                    // one more attempt. If the second attempt also returns -276, that config is
                    // still posted below with -276. Any other result ends the loop at once.
                    for (int i = 0; i < runCount; i++) {
                        config = DeviceAccountSetting.setAccountConfig(deviceInfo, m_newUsername, m_newPassword, 0, loginHandle);
                        if (config != null && config.getnResult() == -276) {//返回 -276 时重新登录后再试
                            try {
                                loginHandle = Functions.SettingLogin(deviceInfo, MultiPlayActivity.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    if (mSetThread != mSetUserConfigThreadID) {
                        return;
                    }
                    if (interrupted()) {
                        return;
                    }
                    // Login failure is reported with the same message code 256 as the account
                    // result, but without arg2 or the bundle. The handler tells the two apart only
                    // by arg1 and data.
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = 256;
                    message.arg1 = loginHandle != null ? loginHandle.getnResult() : -257;
                    mBaseActivityHandler.sendMessage(message);
                    return;
                }
            }
            if (config != null) {
                if (mSetThread != mSetUserConfigThreadID) {
                    return;
                }
                if (interrupted()) {
                    return;
                }
                // The success path is the only one that carries the window index and the new
                // credentials back to the handler.
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = 256;
                message.arg1 = config.getnResult();
                message.arg2 = windowIndex;
                Bundle bundle = new Bundle();
                bundle.putString("new_username", m_newUsername);
                bundle.putString("new_password", m_newPassword);
                message.setData(bundle);
                mBaseActivityHandler.sendMessage(message);
            } else {
                if (mSetThread != mSetUserConfigThreadID) {
                    return;
                }
                if (interrupted()) {
                    return;
                }
                // -257 is posted when no config was obtained, e.g. when the login handle could not
                // be created at all.
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = 256;
                message.arg1 = -257;
                mBaseActivityHandler.sendMessage(message);
            }
        }
    }

    private static class PTZControlThread extends Thread {
        private int mThreadID;
        private WeakReference<MultiPlayActivity> mWeakReference;

        public PTZControlThread(int mThreadID, MultiPlayActivity multiPlayActivity) {
            super();
            this.mThreadID = mThreadID;
            this.mWeakReference = new WeakReference<>(multiPlayActivity);
        }

        @Override
        public void run() {
            MultiPlayActivity multiPlayActivity = this.mWeakReference.get();
            if (multiPlayActivity == null) {
                return;
            }
            int ptzActionCount = 0;
            // non-zero while a zoom action is in progress and still has to be stopped
            int actionID = 0;
            // last zoom action code sent to the device
            int zoomAction = 0;
            int OgaPictureID = 0;
            long ptzActionStartTime = 0;
            long touchAlarmStartTime = 0;
            boolean MoveLeft, MoveRight, MoveUp, MoveDown;
            boolean MoveFlag, ZoomFlag, MultipleZoomFlag;
            boolean Zoom, ZoomIn, ZoomOut;
            boolean ZoomMultiple, ZoomMultipleIn, ZoomMultipleOut;
            boolean TouchAlarm;
            // Runs until mPTZControlThreadID is changed, so assigning a new ID ends this thread
            // without interrupting it. The pressed, zoom and alarm flags are read fresh from the
            // activity on every pass.
            while (this.mThreadID == multiPlayActivity.mPTZControlThreadID) {
                MoveLeft = multiPlayActivity.mIsYtLeftPressed;
                MoveRight = multiPlayActivity.mIsYtRightPressed;
                MoveUp = multiPlayActivity.mIsYtUpPressed;
                MoveDown = multiPlayActivity.mIsYtDownPressed;
                // Opposite directions pressed together cancel out instead of sending a
                // contradictory command.
                if ((MoveLeft) && (MoveRight)) {
                    MoveLeft = false;
                    MoveRight = false;
                }
                if ((MoveUp) && (MoveDown)) {
                    MoveUp = false;
                    MoveDown = false;
                }
                Zoom = multiPlayActivity.mSettingZoom;
                ZoomIn = multiPlayActivity.mEnlarge;
                ZoomOut = multiPlayActivity.mNarrow;
                ZoomMultiple = multiPlayActivity.mSettingZoomMultiple;
                ZoomMultipleIn = multiPlayActivity.mMultipleEnlarge;
                ZoomMultipleOut = multiPlayActivity.mMultipleNarrow;
                TouchAlarm = multiPlayActivity.mIsTouchAlarming;
                MoveFlag = (MoveLeft) || (MoveRight) || (MoveUp) || (MoveDown);
                ZoomFlag = (Zoom);
                MultipleZoomFlag = (ZoomMultiple);
                // Nothing to do, so idle for 50 ms and reset both throttle counters. The next
                // press or alarm is then sent immediately.
                if ((!MoveFlag) && (!ZoomFlag) && (!MultipleZoomFlag) && (actionID == 0) && (!TouchAlarm)) {
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ptzActionCount = 0;
                    OgaPictureID = 0;
                }
                if ((MoveLeft) || (MoveRight) || (MoveUp) || (MoveDown)) {
                    // Movement is resent only on even iterations. With the 50 ms sleep at the
                    // bottom of the loop, that is about one command per 100 ms while a direction
                    // is held. The first command goes out at once because the count is reset while
                    // idle.
                    if (ptzActionCount % 2 == 0
                            && multiPlayActivity.mMultiPlayer != null) {
                        LogUtil.d("MultiPlayActivity", "PTZControlThread-run: ptz " + (System.currentTimeMillis() - ptzActionStartTime));
                        multiPlayActivity.mMultiPlayer.setPTZAction(multiPlayActivity.mSelectedWindowIndex, multiPlayActivity.mSelectedPTZChannel, MoveLeft, MoveRight, MoveUp, MoveDown, 0);
                        ptzActionStartTime = System.currentTimeMillis();
                    }
                    ptzActionCount++;
                }
                if (Zoom) {//控制变倍
                    if (multiPlayActivity.mMultiPlayer != null) {
                        // With neither direction flag set, zoomAction keeps the value the previous
                        // iteration left, and that value is sent again.
                        if (ZoomIn) {
                            zoomAction = 1002;
                        } else if (ZoomOut) {
                            zoomAction = 1003;
                        }
                        multiPlayActivity.mMultiPlayer.sendZoomAction(multiPlayActivity.mSelectedWindowIndex, zoomAction, 1);
                    }

                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    actionID = 1;
                } else if (ZoomMultiple) {//控制数字变倍
                    if (GlobalDefines.isSupportZoomMultiple(multiPlayActivity.mLoginHandle)) {
                        if (ZoomMultipleIn) {
                            // Zoom in drives the device's own zoom (action 1000) until
                            // mIsDeviceZoomMax is set. Only then does it continue with on-screen
                            // zoom in the display library.
                            if (mIsDeviceZoomMax) {
                                // A smaller display zoom value means more magnification, so
                                // zooming in subtracts 0.01 per step. At 75 ms per step, going
                                // from 1.0 to the 0.1 floor takes 90 steps, about 6.75 s plus call
                                // time.
                                float zoom = HSOpenGLESDisplayLibrary.GetZoom();
                                float zoomChange = 0.01f;
                                LogUtil.d("MultiPlayActivity", "PTZControlThread run: zoomChange=" + zoomChange);
                                zoom = MathUtil.subtractFloat(zoom, zoomChange);
                                if (zoom < 0.1) {
                                    zoom = 0.1f;
                                }
                                // Values above 1 are handed to SetZoom as 1.001 but treated as
                                // exactly 1 for the label. The "AF" form therefore appears once
                                // on-screen zoom is fully undone.
                                if (zoom > 1) {
                                    zoom = 1.001f;
                                }
                                HSOpenGLESDisplayLibrary.SetZoom(zoom);
                                if (zoom > 1) {
                                    zoom = 1f;
                                }
                                float fDeviceScreenZoonValue = mDeviceCurrentZoom;
                                // Displayed scale is mDeviceCurrentZoom * (1.1 - zoom) * 10. A
                                // zoom of 1.0 gives factor 1, so only the device zoom shows. A
                                // zoom of 0.5 gives 6 and the 0.1 floor gives 10, so
                                // mDeviceCurrentZoom 2 with zoom 0.5 builds the label from 12.
                                fDeviceScreenZoonValue = MathUtil.multiplyFloat(fDeviceScreenZoonValue, MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1f, zoom), 10f));
                                float f = getScale(fDeviceScreenZoonValue);
                                String strScale = " " + f + "X ";
                                if (zoom == 1) {
                                    strScale = " AF " + f + "X ";
                                }
                                final String finalStrScale = strScale;
                                // The label is updated on the UI thread. It is forced visible only
                                // in single-window mode and only when it is GONE.
                                multiPlayActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (multiPlayActivity.binding.tvZoomScale != null) {
                                            multiPlayActivity.binding.tvZoomScale.setText(finalStrScale);
                                            if (!multiPlayActivity.mIsMultiMode && multiPlayActivity.binding.tvZoomScale.getVisibility() == View.GONE) {
                                                multiPlayActivity.binding.tvZoomScale.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                });
                                try {
                                    sleep(75);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (multiPlayActivity.mMultiPlayer != null) {
                                    multiPlayActivity.mMultiPlayer.sendZoomAction(multiPlayActivity.mSelectedWindowIndex, 1000, 1);

                                    zoomAction = 1000;
                                }
                                try {
                                    sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (ZoomMultipleOut) {
                            float zoom = HSOpenGLESDisplayLibrary.GetZoom();
                            // Zoom out first walks the on-screen zoom back up to 1. Only then does
                            // it ask the device to zoom out (action 1001), the reverse of the
                            // zoom-in order.
                            if (zoom < 1) {//软件变倍
                                float zoomChange = 0.01f;
                                LogUtil.d("MultiPlayActivity", "PTZControlThread run: zoomChange=" + zoomChange);
                                zoom = MathUtil.addFloat(zoom, zoomChange);
                                if (zoom < 0.1) {
                                    zoom = 0.1f;
                                }
                                if (zoom > 1) {
                                    zoom = 1.001f;
                                }
                                HSOpenGLESDisplayLibrary.SetZoom(zoom);
                                if (zoom > 1) {
                                    zoom = 1f;
                                }
                                float fDeviceScreenZoonValue = mDeviceCurrentZoom;
                                fDeviceScreenZoonValue = MathUtil.multiplyFloat(fDeviceScreenZoonValue, MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1f, zoom), 10f));
                                float f = getScale(fDeviceScreenZoonValue);
                                String strScale = " " + f + "X ";
                                if (zoom == 1) {
                                    strScale = " AF " + f + "X ";
                                }
                                final String finalStrScale = strScale;
                                multiPlayActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (multiPlayActivity.binding.tvZoomScale != null) {
                                            multiPlayActivity.binding.tvZoomScale.setText(finalStrScale);
                                            if (!multiPlayActivity.mIsMultiMode && multiPlayActivity.binding.tvZoomScale.getVisibility() == View.GONE) {
                                                multiPlayActivity.binding.tvZoomScale.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                });
                                try {
                                    sleep(75);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (multiPlayActivity.mMultiPlayer != null) {
                                    multiPlayActivity.mMultiPlayer.sendZoomAction(multiPlayActivity.mSelectedWindowIndex, 1001, 1);
                                    zoomAction = 1001;
                                }
                                try {
                                    sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Without digital zoom support, codes 1000 and 1001 go straight to the
                        // device with no on-screen zoom.
                        if (multiPlayActivity.mMultiPlayer != null) {
                            if (ZoomMultipleIn) {
                                zoomAction = 1000;
                            } else if (ZoomMultipleOut) {
                                zoomAction = 1001;
                            }
                            multiPlayActivity.mMultiPlayer.sendZoomAction(multiPlayActivity.mSelectedWindowIndex, zoomAction, 1);
                        }

                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    actionID = 1;
                } else if (actionID != 0) {
                    if (multiPlayActivity.mMultiPlayer != null) {
                        multiPlayActivity.mMultiPlayer.sendZoomAction(multiPlayActivity.mSelectedWindowIndex, 1100, 1);
                    }
                    actionID = 0;
                }

                if (TouchAlarm) {
                    // The touch alarm uses the same throttling: one request every tenth 50 ms
                    // iteration, roughly every 500 ms while the alarm flag stays set.
                    if (OgaPictureID % 10 == 0
                            && multiPlayActivity.mMultiPlayer != null) {
                        LogUtil.d("MultiPlayActivity", "PTZControlThread-run: touchAlarm " + (System.currentTimeMillis() - touchAlarmStartTime));
                        multiPlayActivity.mMultiPlayer.sendTouchAlarmAction(multiPlayActivity.mSelectedWindowIndex, true, 2, false);
                        touchAlarmStartTime = System.currentTimeMillis();
                    }
                    OgaPictureID++;
                }
                if ((MoveLeft) || (MoveRight) || (MoveUp) || (MoveDown) || (TouchAlarm)) {
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static class YzwSetThread extends Thread {
        private final String TAG = "YzwSetThread";
        private int mYzwSetThreadID;
        private WeakReference<MultiPlayActivity> mWeakReference;
        private int mChannel;
        private int mYzwPTZXID;
        private int mDeviceID;
        private LoginHandle mLoginHandle;

        public YzwSetThread(int mYzwSetThreadID, MultiPlayActivity multiPlayActivity, int channel, int ptz_id, int deviceID, LoginHandle loginHandle) {
            super();
            this.mYzwSetThreadID = mYzwSetThreadID;
            this.mWeakReference = new WeakReference<>(multiPlayActivity);
            this.mChannel = channel;
            this.mYzwPTZXID = ptz_id;
            this.mDeviceID = deviceID;
            this.mLoginHandle = loginHandle;
        }

        @Override
        public void run() {
            MultiPlayActivity multiPlayActivity = this.mWeakReference.get();
            if (multiPlayActivity == null) {
                return;
            }

            // Stays -1, and is reported as such, when no player exists.
            int yzwResult = -1;
            if (multiPlayActivity.mMultiPlayer != null) {
                yzwResult = multiPlayActivity.mMultiPlayer.setPTZXLocation(multiPlayActivity.mSelectedWindowIndex, this.mChannel, this.mYzwPTZXID, this.mLoginHandle, this.mDeviceID);
            }
            LogUtil.d(TAG, "run: " + yzwResult);
            // A result from a superseded thread is discarded. Both outcomes post message 10112
            // with the result in arg1. The PTZX ID goes in arg2 only when the result is 256.
            if (multiPlayActivity.mYzwSetThreadID == mYzwSetThreadID && yzwResult == 256) {
                Message message = multiPlayActivity.mBaseActivityHandler.obtainMessage();
                message.what = 10112;
                message.arg1 = yzwResult;
                message.arg2 = this.mYzwPTZXID;
                multiPlayActivity.mBaseActivityHandler.sendMessage(message);
            } else if (multiPlayActivity.mYzwSetThreadID == mYzwSetThreadID) {
                Message message = multiPlayActivity.mBaseActivityHandler.obtainMessage();
                message.what = 10112;
                message.arg1 = yzwResult;
                multiPlayActivity.mBaseActivityHandler.sendMessage(message);
            }
        }
    }

    /**
     * Logs in, with retries, then reads version info and offers an update prompt for one window.
     */
    private class GetDeviceVersionInfoThread extends Thread {
        private int runCount = 2;
        private int threadID;
        private int windowIndex;
        private LoginHandle loginHandle;
        private DeviceInfo deviceInfo;

        public GetDeviceVersionInfoThread(int threadID, int windowIndex, LoginHandle loginHandle, DeviceInfo deviceInfo) {
            this.threadID = threadID;
            this.windowIndex = windowIndex;
            this.loginHandle = loginHandle;
            this.deviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            if (loginHandle == null) {
                loginHandle = GlobalDefines.getNewLoginHandle(MultiPlayActivity.this, deviceInfo);
            }
            // A handle reporting -257 is replaced at most runCount (2) more times. Any other
            // result, failures included, ends the loop.
            for (int i = 0; i < runCount; i++) {
                if (loginHandle != null && loginHandle.getnResult() != -257) {
                    break;
                }
                loginHandle = GlobalDefines.getNewLoginHandle(MultiPlayActivity.this, deviceInfo);
            }
            // If the result is still not 256 after the retries, fall back to loginForSetting.
            if (loginHandle == null || loginHandle.getnResult() != 256) {
                loginHandle = GlobalDefines.loginForSetting(MultiPlayActivity.this, deviceInfo);
            }

            // Skip all work if a newer check for this window has replaced this thread, or if it
            // was interrupted.
            if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                VersionConfigInfo versionConfigInfo = null;
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        versionConfigInfo = DeviceVersionSetting.getVersionInfo(deviceInfo, this.loginHandle);
                        // A -276 result triggers a fresh SettingLogin, itself retried on -257, and
                        // another fetch. If the new login is not 256 the loop ends. A -276 on the
                        // last pass leaves no dialog.
                        if (versionConfigInfo != null && versionConfigInfo.getnResult() == -276) {
                            try {
                                loginHandle = Functions.SettingLogin(mDeviceInfo, MultiPlayActivity.this);
                                for (int j = 0; j < runCount; j++) {
                                    if (loginHandle != null && loginHandle.getnResult() != -257) {
                                        break;
                                    }
                                    loginHandle = Functions.SettingLogin(mDeviceInfo, MultiPlayActivity.this);
                                }

                                if (loginHandle == null || loginHandle.getnResult() != 256) {
                                    break;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (versionConfigInfo != null && versionConfigInfo.getnResult() == 256) {
                            break;
                        }
                    }
                }

                if (versionConfigInfo != null) {
                    if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                        int nConfigResult = versionConfigInfo.getnResult();
                        LogUtil.i("MultiPlayActivity", "run: version > 3  -> nConfigResult = " + nConfigResult + " versionUpdate = " + versionConfigInfo.getnDeviceVersionUpdate());
                        // The prompt is shown only for result 256 together with update flag 1000.
                        if (nConfigResult == 256 && versionConfigInfo.getnDeviceVersionUpdate() == 1000) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDeviceUpdatePromptDialog(windowIndex, loginHandle, deviceInfo);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as GetDeviceVersionInfoThread but queries getVersionUpdate, and any 256 result shows
     * the prompt.
     */
    private class GetDeviceVersionUpdateThread extends Thread {
        private int runCount = 2;
        private int threadID;
        private int windowIndex;
        private LoginHandle loginHandle;
        private DeviceInfo deviceInfo;

        public GetDeviceVersionUpdateThread(int threadID, int windowIndex, LoginHandle loginHandle, DeviceInfo deviceInfo) {
            this.threadID = threadID;
            this.windowIndex = windowIndex;
            this.loginHandle = loginHandle;
            this.deviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            super.run();
            if (loginHandle == null) {
                loginHandle = GlobalDefines.loginForSetting(MultiPlayActivity.this, deviceInfo);
            }
            if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                VersionConfigInfo versionConfigInfo = null;
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        versionConfigInfo = DeviceVersionSetting.getVersionUpdate(deviceInfo, this.loginHandle);
                        // Here only -276 leads to a re-login and retry. Any other result, null
                        // included, ends the loop.
                        if (versionConfigInfo != null && versionConfigInfo.getnResult() == -276) {
                            try {
                                loginHandle = Functions.SettingLogin(deviceInfo, MultiPlayActivity.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    // Login failed, so give up without sending a request.
                    if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                        LogUtil.i("MultiPlayActivity", "run: normal -> checkDeviceVersionUpdate -> 失败");
                        return;
                    }
                }
                // Every result path checks the thread ID again, so a check replaced during the
                // network calls never shows a dialog.
                if (versionConfigInfo != null) {
                    if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                        int getnResult = versionConfigInfo.getnResult();
                        LogUtil.i("MultiPlayActivity", "HANDLE_UPDATE_CHECK_RESPONSE1 -> getnResult = " + getnResult);
                        if (getnResult == 256) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDeviceUpdatePromptDialog(windowIndex, loginHandle, deviceInfo);
                                }
                            });
                        }
                    }
                } else {
                    if (threadID == getCheckDeviceUpdateThreadID(windowIndex, false) && !interrupted()) {
                        LogUtil.i("MultiPlayActivity", "HANDLE_UPDATE_CHECK_RESPONSE2");
                    }
                }
            }
        }
    }

    /**
     * Countdown for one window's preview. The device ID is only logged and exposed through the
     * getter and setter.
     */
    private class PlayTimer extends CountDownTimer {
        private static final String TAG = "PlayTimer";
        private WeakReference<MultiPlayActivity> mWeakReference;
        private int mWindowIndex;
        private int mDeviceID;

        public PlayTimer(MultiPlayActivity multiPlayActivity, int deviceID, int windowIndex, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mWeakReference = new WeakReference<>(multiPlayActivity);
            this.mWindowIndex = windowIndex;
            mDeviceID = deviceID;
        }

        public PlayTimer(int deviceID, int windowIndex, long millisInFuture, long countDownInterval) {
            this(MultiPlayActivity.this, deviceID, windowIndex, millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.i(TAG, "onTick deviceID: " + mDeviceID + ", millisUntilFinished = " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "onFinish" + mDeviceID);
            MultiPlayActivity multiPlayActivity = this.mWeakReference.get();
            if (multiPlayActivity != null) {
                LogUtil.i(TAG, "onFinish 停止预览 ID： " + mDeviceID + ", mIsIntercom = " + multiPlayActivity.mIsIntercom + ", mIsRecording = " + multiPlayActivity.mIsRecording);
                // Preview is stopped at the end of the countdown only when neither talk nor
                // recording is active. Otherwise previewTimerOperation is called instead, so an
                // active recording or talk is never cut off by this timer.
                if (!multiPlayActivity.mIsIntercom && !multiPlayActivity.mIsRecording) {
                    LogUtil.e(TAG, "onFinish 停止预览 ID： " + mDeviceID);
                    multiPlayActivity.clickPlay(this.mWindowIndex);
                } else {
                    LogUtil.e(TAG, "正在录像或对讲，播放时长续期");
                    previewTimerOperation(0, this.mWindowIndex);
                }
            }
        }

        public int getDeviceID() {
            return mDeviceID;
        }

        public void setDeviceID(int deviceID) {
            this.mDeviceID = deviceID;
        }
    }

    private class ThreadSDCard extends Thread {
        private int nSDCareID;
        private DeviceInfo mDeviceInfo;
        private LoginHandle mLoginHandle;

        public ThreadSDCard(int nSDCareID, DeviceInfo gDeviceInfo, LoginHandle loginHandle) {
            this.nSDCareID = nSDCareID;
            mDeviceInfo = gDeviceInfo;
            mLoginHandle = loginHandle;
        }

        @Override
        public void run() {

            int result = 0;
            // Without a handle logged in with 256, no format is attempted and result 0 is reported
            // as failure.
            if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                result = DeviceSDCardSetting.setSDCardFormat(mDeviceInfo, mLoginHandle);
            }
            // Only the latest format request dismisses the loading dialog and shows a toast. A
            // result of 1001 counts as success.
            if (nSDCareID == mFormatSDCardThreadID) {
                int finalResult = result;
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (finalResult == 1001) {
                            showToast(getString(R.string.str_format_sdcard_succeefully), Toast.LENGTH_LONG);
                        } else {
                            showToast(getString(R.string.str_format_sdcard_failed), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }
    }

    private class DeviceUpdateThread extends Thread {
        /**
         * Two attempts means at most one fresh login after a -276 result.
         */
        private int runCount = 2;

        private int threadID = 0;
        private int windowIndex = -1;
        private DeviceInfo deviceInfo = null;
        private LoginHandle loginHandle = null;

        public DeviceUpdateThread(int threadID, int windowIndex, LoginHandle loginHandle, DeviceInfo deviceInfo) {
            this.threadID = threadID;
            this.windowIndex = windowIndex;
            this.loginHandle = loginHandle;
            this.deviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            super.run();
            if (loginHandle == null) {
                loginHandle = GlobalDefines.loginForSetting(MultiPlayActivity.this, deviceInfo);
            }

            // A newer thread ID registered for this window, or an interrupt, abandons this check.
            if (threadID != getCheckDeviceUpdateThreadID(windowIndex, false) || interrupted()) {
                // Low-power devices still get the failure message so the caller is not left
                // waiting.
                if (GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()) || GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType())) {
                    sendMsg(10505, 10001, -1);
                }
                return;
            }
            // Only a login result of 256 lets the version request go ahead.
            if (loginHandle == null || loginHandle.getnResult() != 256) {
                if (GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()) || GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType())) {
                    sendMsg(10505, 10001, -1);
                }
                return;
            }

            VersionConfigInfo versionConfigInfo = null;
            // retry with a fresh login while the session ID is rejected
            for (int i = 0; i < runCount; i++) {
                // The timestamp is in seconds, e.g. 1700000000123 ms becomes 1700000000.
                versionConfigInfo = DeviceVersionSetting.setVersionUpdate(deviceInfo, loginHandle, System.currentTimeMillis() / 1000L);
                LogUtil.i("MultiPlayActivity", "run: DeviceUpdateThread -> result = " + (versionConfigInfo != null ? versionConfigInfo.getnResult() : null));
                if (versionConfigInfo == null || versionConfigInfo.getnResult() != -276) {
                    break;
                }
                try {
                    // If this throws, the old handle is reused on the next attempt.
                    loginHandle = Functions.SettingLogin(deviceInfo, MultiPlayActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Low-power devices always get a message: the result code, or -1 when no result came
            // back.
            if (GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()) || GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType())) {
                if (versionConfigInfo != null) {
                    sendMsg(10505, 10000, versionConfigInfo.getnResult());
                } else {
                    sendMsg(10505, 10001, -1);
                }
            }

            // After a result of 256 the cached abilities for this device are cleared.
            if (versionConfigInfo != null && versionConfigInfo.getnResult() == 256) {
                DeviceManager.getInstance().clearDevAbilityCache(deviceInfo.getnDevID());
            }

        }
    }
}
