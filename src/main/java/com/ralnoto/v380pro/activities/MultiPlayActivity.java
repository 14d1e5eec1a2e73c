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

    private int mDevicePosition;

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
     * This field is package-private and can be read or changed by other classes in this package.
     */
    int mSelectedWindowIndex;

    private List<PresetAdapterInfo> mPresetAdapterInfoList;
    private PresetAdapter mPresetAdapter;



    private RecordCountDownTimer mRecordCountDownTimer;
    private long mRecordDuration;

    private int mFormatSDCardThreadID;
    private ConfirmAndCancelDialog mShareDevicePasswordErrorDialog;
    private ResetPasswordDialog mResetPasswordDialog;
    private SettingFailToLoginDialog mInputPasswordDialog;
    private int mYzwSetThreadID;
    private int mPTZCalibrateThreadID;
    private int mPTZControlThreadID;
    private int mSetUserConfigThreadID;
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


}
