/*
 * Hosts one device's live view, cloud replay and SD-card replay as three fragments in a single
 * container, switching between them by mCurrentFunctionIndex and giving them one shared
 * HSMultiPlayer. It also runs the network work those fragments ask for: per-device cloud storage
 * info kept in keyed maps, payment page links, free offers, AI alert status, and the unlock end
 * time kept in step with the server. Results from OkHttp and worker threads are posted to
 * mBaseActivityHandler before they touch views or fragments, and each result goes to whichever
 * fragment is visible at that moment. Binding a device to the cloud service runs as a chain of
 * handler messages: status check, token fetch, pre-bind, a second token fetch with the disk
 * service id, activation, and delayed re-checks. batchOperation records the outcome for each
 * device and shows the summary when the chain ends.
 */
package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.ActivityMediaPlayerBinding;
import com.ralnoto.v380pro.entities.BindUCloudDeviceInfo;
import com.ralnoto.v380pro.entities.DeviceAiAlarmServiceInfo;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.ServerUnlockEndTimeInfo;
import com.ralnoto.v380pro.fragments.LivePlayerFragment;
import com.ralnoto.v380pro.fragments.ReplayCloudFragment;
import com.ralnoto.v380pro.fragments.ReplaySDCardFragment;
import com.ralnoto.v380pro.ui.ActivateAiAlertDialog;
import com.ralnoto.v380pro.ui.AiServiceActiveDialog;
import com.ralnoto.v380pro.ui.AiServiceRenewDialog;
import com.ralnoto.v380pro.ui.PreviewCloudH5Dialog;
import com.ralnoto.v380pro.ui.ReceiveFreeAiAlertDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.utils.SystemStatusBar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import android.text.TextUtils;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.utils.SPUtil;
import android.content.SharedPreferences;
import androidx.fragment.app.FragmentTransaction;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.DeviceUCloudInfoParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Message;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.v380pro.json.AiObject;
import com.ralnoto.v380pro.json.DeviceBindingStatus2Parse;
import android.net.Uri;
import android.os.Handler;
import android.widget.TextView;
import com.ralnoto.v380pro.entities.AIDetectionTagInfo;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.json.BaseJsonParse;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import java.math.BigDecimal;
import java.math.RoundingMode;
import com.ralnoto.v380pro.V380ProApplication;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import java.lang.ref.WeakReference;

/**
 * Builds on BaseActivity with the generated view binding. binding, mBaseActivityHandler,
 * handleMessage, sendMsg and the loading and toast helpers used throughout are inherited, because
 * this class calls them without declaring them.
 */
public class MediaPlayerActivity extends BaseActivity<ActivityMediaPlayerBinding> {
    private static final String TAG = "MediaPlayerActivity";
    private static final String TAG_AI = "MediaPlayerActivity_AiTag";
    /**
     * onSaveInstanceState writes this flag. When the system recreates the activity, the saved
     * Bundle is non-null, so doInOnCreateMethod finishes at once instead of rebuilding fragments
     * and the player.
     */
    private static final String KEY_IS_DESTROY = "KEY_IS_DESTROY";
    public static final int REQUEST_CODE_HOMEPAGE = 100;

    /**
     * Connection timeout in milliseconds, static so other classes can read it without a reference
     * to the activity. initConnectTimeOutValue resets it on every fresh creation, and 45,000 is
     * the fallback.
     */
    public static long sConnectTimeOutValue = 45_000L;

    /**
     * Device being shown, read from the KEY_LOGIN_DEVICE_INFO extra. It can be null when a caller
     * passed none, so most uses check it first.
     */
    public DeviceInfo mDeviceInfo;
    public int mDevicePosition;
    /**
     * Login handle from the launching screen. initLiveFunctionLayout and
     * initCloudReplayFunctionLayout fetch cloud info only when both this and mDeviceInfo are
     * present.
     */
    public LoginHandle mLoginHandle;
    public HSMultiPlayer mMultiPlayer;
    public String mStrQRContent = null;
    /**
     * Integer read from KEY_INT_ECTX; it stays 0 unless the seven-argument actionStart supplied
     * it.
     */
    public int mEctx = 0;
    /**
     * Only actionStartRepeaterSets fills this list. onDestroy recycles each entry's face bitmap.
     */
    public ArrayList<DeviceInfo> mRepeaterSets = null;

    /**
     * Per device id, true while startGetDeviceUCloudInfo has a request outstanding and false once
     * it settles. The payment and bind paths clear it along with mDevCloudServiceInfoMap so the
     * next query starts fresh.
     */
    public final Map<Integer, Boolean> mDevCloudServiceInfoGettingMap = new HashMap<>();

    /**
     * Last cloud-storage query result per device id. An entry with result -1 means the device may
     * not query. Result -2 or 1 comes from a completed HTTP response, and the entry keeps the
     * parsed response for bindCloudService's plan check.
     */
    public final Map<Integer, DeviceCloudServiceInfo> mDevCloudServiceInfoMap = new HashMap<>();
    public final Map<Integer, DeviceAiAlarmServiceInfo> mDeviceAiAlarmServiceInfoMap = new HashMap<>();
    /**
     * S3 details per device id. getExtraData seeds it from the launch intent, and each cloud-info
     * response overwrites the entry, with null when the response had no S3 URL.
     */
    public final Map<Integer, DeviceS3Info> mDeviceS3InfoMap = new HashMap<>();

    /**
     * Per device id, a map from a recording-date string (from DatetimeUtils.getRecDateFormat) to
     * bucket configs. Only getExtraData fills it here.
     */
    public final Map<Integer, Map<String, List<S3TokenJsonParse.BucketConfig>>> mDeviceS3DateBucketConfigMap = new HashMap<>();

    /**
     * Cache of server unlock end times per device id. updateUnlockEndTimestampMap writes it under
     * its monitor, and getServerUnlockEndTimestamp reads only entries whose result is 1.
     */
    public final Map<Integer, ServerUnlockEndTimeInfo> mUnlockEndTimestampMap = new HashMap<>();

    /**
     * Set to the device id when a payment page is opened from the live tab, so the id of the
     * device being paid for survives the trip to the payment screen.
     */
    public int mGoPayCloudServiceDid = 0;

    /**
     * Holds one of the FUNCTION_ constants. Every is...TabSelected check and every result-routing
     * decision reads it.
     */
    private int mCurrentFunctionIndex = 0;
    public static final int FUNCTION_LIVE = 0;
    public static final int FUNCTION_REPLAY_CLOUD = 1;
    public static final int FUNCTION_REPLAY_CARD = 2;
    /**
     * Replay actions passed to goReplayFragment and the replay fragments. goReplayFragment treats
     * 2, 3, 4 and 10 as cloud, 5 as SD card, keeps bind status 20 for 6, and gives every other
     * value bind status 10.
     */
    public static final int GO_REPLAY_ACTION_DEFAULT = 0;
    public static final int GO_REPLAY_ACTION_CONVENIENT = 1;
    public static final int GO_REPLAY_ACTION_FAST = 2;
    public static final int GO_REPLAY_ACTION_ALL = 3;
    public static final int GO_REPLAY_ACTION_SPECIFY = 4;
    public static final int GO_REPLAY_ACTION_ONLY_SD_CARD = 5;
    public static final int GO_REPLAY_ACTION_BIND_CLOUD = 6;
    public static final int GO_REPLAY_ACTION_UNBOUND_CLOUD = 7;
    public static final int GO_REPLAY_ACTION_LEISURE = 8;
    public static final int GO_REPLAY_ACTION_ACTIVATE_CLOUD = 9;
    public static final int GO_REPLAY_ACTION_SPECIFY_BIND_MINI_PLAN = 10;
    /**
     * Id of the device used for the last replay entry, written at the end of goReplayFragment; 0
     * means no replay has been entered yet. It is also the key for AI status lookups in onResume
     * and for the last cloud replay mode.
     */
    private int mDeviceID = 0;
    /**
     * Last replay tab shown: 1 cloud, 2 SD card, written by switchFunction. Starting at 1 sends
     * the first non-SD replay to cloud.
     */
    private int mLastReplayType = 1;
    private LivePlayerFragment mLivePlayerFragment = null;
    private ReplayCloudFragment mReplayCloudFragment = null;
    private ReplaySDCardFragment mReplaySDCardFragment = null;
    private PreviewCloudH5Dialog mPreviewCloudH5Dialog = null;
    /**
     * Loaded from preferences in getExtraData. switchToReplay clears it and persists false the
     * first time a live-tab replay click lands on cloud replay.
     */
    private boolean mIsOverseaFirstPreview = true;

    /**
     * 是否是云服务套餐的整体用户（含基础公益账户）
     */
    public boolean mIsCloudServiceWelfare = false;

    /**
     * Set from KEY_ONLY_SHOW_CLOUD_REPLAY. When true, only the cloud fragment is built, the tab
     * bar is hidden, back calls backMethod(true), bottom heights get an extra 48 dp, and
     * isReplayCloudTabSelected always returns true.
     */
    public boolean mIsOnlyShowCloudReplayFunction = false;
    /**
     * Set to true when the cloud-only layout is built; the field is public and is not read within
     * this class.
     */
    public boolean mIsNeedRefreshRecHost = false;
    /**
     * Public flag for the fragments; this class never changes it from false.
     */
    public boolean mIsRefreshRecentRecordingImmediately = false;

    /**
     * 是否是从查看云播放页面过来的
     */
    public boolean mIsEnterFromViewCloudPlayback = false;

    private ActivateAiAlertDialog mAiAlarmServiceActivateDialog = null;
    private ReceiveFreeAiAlertDialog mReceiveFreeAiAlertDialog = null;
    private AiServiceActiveDialog mAiServiceActiveDialog = null;
    private AiServiceRenewDialog mAiServiceRenewDialog = null;
    public boolean mIsGoToAlbumPlayVideo = false;
    /**
     * Device currently being bound, taken by batchOperation from bindOperationList. The binding
     * requests and both worker threads read its id and credentials.
     */
    private DeviceInfo mBindDeviceInfo;
    /**
     * Replay action for the cloud-only layout. It defaults to 3 when the extra is missing and is
     * read only when mIsOnlyShowCloudReplayFunction is set.
     */
    private int mCloudRepayAction;
    private PreviewRecentRecordingsAdapter.ItemInfo mCloudReplayActionItemInfo;

    /**
     * Disk service id from a successful pre-bind (message 10310). The second token fetch and the
     * activation thread both receive its negation.
     */
    private int mDiskServiceID = 0;

    private String mLanguageCode;
    private ScreenSwitchUtils mScreenSwitchUtils;
    public int originalOption;

    private final long TIME_ONE_HOUR = 3600000L;

    private int option = 0;
    private View decorView = null;
    private boolean isDarkMode = false;
    private final int mDefaultDiskServiceID = 99999;
    /**
     * Generation counters for the two worker threads. Each start increments one and hands the new
     * value to the thread; a thread whose value no longer matches the counter stops before doing
     * work. The stop methods just increment, which makes any pending thread give up.
     */
    private int mGetTokenThreadID = 0;
    private int mBindDeviceThreadID = 0;

    /**
     * Captured once from GlobalDefines.sLoginUserId when the activity is constructed, and passed
     * to BindDeviceThread as the user id for activation.
     */
    private int mUserID = GlobalDefines.sLoginUserId;

    /**
     * True from the moment a disk service id arrives until the following token fetch succeeds. It
     * makes handleGetTokenSuccessful go on to activation instead of pre-binding, and selects step
     * 4 rather than step 2 in the collected logs.
     */
    private boolean mIsGetDiskID = false;
    /**
     * Set before a retry that follows a login-handle failure. The next worker thread then calls
     * getNewLoginHandle instead of loginForSetting and clears the flag.
     */
    private boolean mIsLoginHandleError = false;
    /**
     * True while the binding-status query is used to verify an activation (set by
     * checkActivateStatus). In that mode no loading dialog is shown, logs are recorded as step 6,
     * and handleDeviceBindingStatus reads status 1000 as failure instead of "start binding".
     */
    private boolean mIsUnKnowStatus = false;
    /**
     * Retry counter shared by the token and login-handle error paths, which each allow at most
     * three retries. batchOperation resets it for every device.
     */
    private int mReGetCount = 0;
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 4;
    /**
     * True from bindCloudService until batchOperation runs past the last device. While it is set,
     * failures call batchOperation with a result code instead of showing toasts, step dialogs are
     * not dismissed, and bindCloudService refuses a second start.
     */
    private boolean isBatchOperation = false;
    /**
     * Index into bindOperationList of the device being bound. It starts at -1 because
     * batchOperation increments it before use.
     */
    private int bindingIndex = -1;
    /**
     * Device type reported by the pre-bind response. It is reset to 10 for each device and stored
     * in that device's BindUCloudDeviceInfo.
     */
    private int mCurrentDeviceType = 10;
    private List<DeviceInfoWithAlarmMessage> bindOperationList = null;
    private List<BindUCloudDeviceInfo> bindResultList = null;
    private Map<Integer, Boolean> bindDeviceMiniMap = null;
    public Set<Integer> hasAutoBindDeviceSet = new HashSet<>();

    /**
     * Forwards connectivity broadcasts to the live fragment, and only while the live tab is
     * selected. onStop unregisters it and nulls the field, so a second onStop does nothing.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isLiveTabSelected()) {
                if (mLivePlayerFragment != null) {
                    mLivePlayerFragment.onNetworkChangeReceiver(context, intent);
                }
            }
        }
    }

    private NetworkChangeReceiver mNetworkChangeReceiver;
    /**
     * Bottom-area heights in pixels for each player aspect ratio. initViewBottomHeight fills them
     * from cached preferences and again after layout measurement, adding 48 dp in cloud-only mode;
     * they are static so other classes read them directly.
     */
    public static int sViewBottomHeight16_9 = 0;
    public static int sViewBottomHeight4_3 = 0;
    public static int sViewBottomHeight16_18 = 0;
    public static int sViewBottomHeight1_1 = 0;
    public static int sViewBottomHeight_TrebleEye_Live = 0;
    public static int sViewBottomHeight_TrebleEye_Replay = 0;

    /**
     * Starts the player for a result. The extras set here are read back by getExtraData, and
     * onBackPressed answers with result code 100 plus IS_4G_DEVICE. The cast to Parcelable selects
     * the Parcelable overload of putExtra for the login handle.
     */
    public static void actionStart(Activity context, DeviceInfo deviceInfo, LoginHandle loginHandle, int modifyPosition,
                                   int startActivityForResultCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.putExtra("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        intent.putExtra("KEY_LOGIN_HANDLE", (Parcelable) loginHandle);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", modifyPosition);
        context.startActivityForResult(intent, startActivityForResultCode);
    }

    /**
     * Same launch as the shorter overload, plus the QR content string that getExtraData stores in
     * mStrQRContent.
     */
    public static void actionStart(Activity context, DeviceInfo deviceInfo, LoginHandle loginHandle, int modifyPosition,
                                   int startActivityForResultCode, String strQRContent) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.putExtra("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        intent.putExtra("KEY_LOGIN_HANDLE", (Parcelable) loginHandle);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", modifyPosition);
        intent.putExtra("KEY_STR_QR_CONTENT", strQRContent);
        LogUtil.d(TAG, "activity actionStart");
        context.startActivityForResult(intent, startActivityForResultCode);
    }

    /**
     * Same as the QR overload, plus the ectx value that getExtraData reads into mEctx with 0 as
     * its default.
     */
    public static void actionStart(Activity context, DeviceInfo deviceInfo, LoginHandle loginHandle, int modifyPosition,
                                   int startActivityForResultCode, String strQRContent, int ectx) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.putExtra("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        intent.putExtra("KEY_LOGIN_HANDLE", (Parcelable) loginHandle);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", modifyPosition);
        intent.putExtra("KEY_STR_QR_CONTENT", strQRContent);
        intent.putExtra("KEY_INT_ECTX", ectx);
        LogUtil.d(TAG, "activity actionStart");
        context.startActivityForResult(intent, startActivityForResultCode);
    }

    /**
     * Call entry that is not from a new doorbell call; it delegates with false.
     */
    public static void actionStartByCall(Activity context, DeviceInfo deviceInfo, LoginHandle loginHandle, int modifyPosition,
                                         int startActivityForResultCode, String videoCallInfoStr) {
        actionStartByCall(context, deviceInfo, loginHandle, modifyPosition, startActivityForResultCode, videoCallInfoStr, false);
    }

    /**
     * Launch for an incoming video call. Voice-on-by-default is always true on this path, and the
     * call info and doorbell flag travel as extras.
     */
    public static void actionStartByCall(Activity context, DeviceInfo deviceInfo, LoginHandle loginHandle, int modifyPosition,
                                         int startActivityForResultCode, String videoCallInfoStr, boolean isFromNewDoorbellCall) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.putExtra("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        intent.putExtra("KEY_LOGIN_HANDLE", (Parcelable) loginHandle);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", modifyPosition);
        intent.putExtra("KEY_VIDEO_CALL_INFO", videoCallInfoStr);
        intent.putExtra("KEY_IS_FROM_NEW_DOORBELL_CALL", isFromNewDoorbellCall);
        intent.putExtra("KEY_OPEN_VOICE_BY_DEFAULT", true);
        context.startActivityForResult(intent, startActivityForResultCode);
    }

    /**
     * Cloud-replay entry without the view-cloud-playback flag, S3 info or bucket list; it
     * delegates with false and nulls.
     */
    public static void actionStartByClickedCloudReplay(Activity context, DeviceInfo deviceInfo, boolean isOnlyShowCloudReplay,
                                                       int cloudReplayAction, PreviewRecentRecordingsAdapter.ItemInfo cloudReplayActionItemInfo) {
        actionStartByClickedCloudReplay(context, deviceInfo, isOnlyShowCloudReplay, cloudReplayAction, cloudReplayActionItemInfo, false, null, null);
    }

    /**
     * Opens the cloud-only replay screen with startActivity, so no result comes back. Unlike the
     * other entry points it does not check context for null. getExtraData stores the bucket list
     * under the date of the item's time only when S3 info was also passed.
     */
    public static void actionStartByClickedCloudReplay(Activity context, DeviceInfo deviceInfo, boolean isOnlyShowCloudReplay,
                                                       int cloudReplayAction, PreviewRecentRecordingsAdapter.ItemInfo cloudReplayActionItemInfo,
                                                       boolean isEnterFromViewCloudPlayback, DeviceS3Info deviceS3Info,
                                                       List<S3TokenJsonParse.BucketConfig> dateBucketConfigList) {
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.putExtra("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        intent.putExtra("KEY_ONLY_SHOW_CLOUD_REPLAY", isOnlyShowCloudReplay);
        intent.putExtra("KEY_CLOUD_REPLAY_ACTION", cloudReplayAction);
        intent.putExtra("KEY_CLOUD_REPLAY_ACTION_ITEM_INFO", cloudReplayActionItemInfo);
        intent.putExtra("KEY_ENTER_FROM_VIEW_CLOUD_PLAYBACK", isEnterFromViewCloudPlayback);
        intent.putExtra("KEY_DEVICE_S3_INFO", deviceS3Info);
        if (dateBucketConfigList != null) {
            // putParcelableArrayListExtra needs an ArrayList, so any List the caller passes is
            // copied into a new one.
            intent.putParcelableArrayListExtra("KEY_DATE_BUCKET_CONFIG_LIST", new ArrayList<>(dateBucketConfigList));
        }
        context.startActivity(intent);
    }

    /**
     * Launch for a repeater with its attached devices. A null context or a null or empty set only
     * logs the arguments and does not start anything.
     */
    public static void actionStartRepeaterSets(Activity context, int requestCode, DeviceInfo deviceInfo,
                                               ArrayList<DeviceInfo> repeaterSets) {
        if (context == null || repeaterSets == null || repeaterSets.isEmpty()) {
            LogUtil.e(TAG, "actionStartRepeaterSets: context=" + context + ", requestCode=" + requestCode
                    + ", repeaterSets=" + repeaterSets);
            return;
        }
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.putExtra("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        intent.putParcelableArrayListExtra("KEY_REPEATER_SETS", repeaterSets);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Order on a fresh start: ad flag, timeout, close any earlier player instance, bar colours,
     * extras, tabs, screen rotation helper, then the layout. Extras must be read before the layout
     * step because it branches on mIsOnlyShowCloudReplayFunction.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        LogUtil.d(TAG, "activity doInOnCreateMethod start sIsViewDeviceAfterAdd = " + GlobalDefines.sIsViewDeviceAfterAdd);
        originalOption = getWindow().getDecorView().getSystemUiVisibility();
        isDarkMode = getDarkModeStatus(MediaPlayerActivity.this);
        // Any saved state means a system recreation, because onSaveInstanceState always writes
        // KEY_IS_DESTROY. The activity finishes instead of restoring, whatever the flag's value.
        if (savedInstanceState != null) {
            boolean isDestroy = savedInstanceState.getBoolean(KEY_IS_DESTROY, false);
            LogUtil.d(TAG, "doInOnCreateMethod isDestroy = " + isDestroy);
            finish();
        } else {
            // Passes 1 unless the screen was opened right after adding a device. The global flag
            // is reset right after, so it affects only this one entry.
            AdControl.setBackFromFunction(!GlobalDefines.sIsViewDeviceAfterAdd ? 1 : 0);
            GlobalDefines.sIsViewDeviceAfterAdd = false;
            initConnectTimeOutValue();
            LogUtil.d(TAG, "doInOnCreateMethod savedInstanceState is null");
            //创建相同的activity的时候关闭前一个
            AppCompatActivity activityPrevious = ActivityManager.getActivityManager().previousActivity();
            if (activityPrevious instanceof MediaPlayerActivity) {
                LogUtil.d(TAG, "doInOnCreateMethod: finish previousActivity.");
                ((MediaPlayerActivity) activityPrevious).stopPlayAndReleasePlayer();
                activityPrevious.finish();
            }
            setStatusBarColor(R.color.ColorForeground);
            SystemStatusBar.setNavigationBarColor(this, this.getResources().getColor(R.color.ColorForeground));
            getExtraData(intent);
            initFunctionTab();
            initScreenSwitch();
            if (mBaseActivityHandler != null) {
                LogUtil.d(TAG, "activity doInOnCreateMethod postDelayed");
                // The fragment and player set-up is posted with a 5 ms delay, so it runs after
                // doInOnCreateMethod returns. Without a handler it runs inline instead.
                mBaseActivityHandler.postDelayed(() -> {
                    if (mIsOnlyShowCloudReplayFunction) {
                        initCloudReplayFunctionLayout();
                    } else {
                        initLiveFunctionLayout();
                    }
                }, 5);
            } else {
                if (mIsOnlyShowCloudReplayFunction) {
                    initCloudReplayFunctionLayout();
                } else {
                    initLiveFunctionLayout();
                }
            }
        }
        LogUtil.d(TAG, "activity doInOnCreateMethod end Visibility = " + getWindow().getDecorView().getVisibility());
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.d(TAG, "onSaveInstanceState");
        // Marks the state so a later recreation finishes immediately; see doInOnCreateMethod.
        outState.putBoolean(KEY_IS_DESTROY, true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.iv_back,
                R.id.tv_tab_live,
                R.id.tv_tab_replay
        };
    }

    @Override
    protected void onClicked(View view) {
        LogUtil.d(TAG, "onClicked() called with: view = [" + view + "]");
        // Clicks are dropped whenever CanClickUtil.isCanClick(500) reports false, so quick
        // repeated taps do not trigger two tab switches.
        if (!CanClickUtil.isCanClick(500)) {
            LogUtil.w(TAG, "onClicked: return. view=" + view);
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.tv_tab_live) {
            switchToLive();
        } else if (viewId == R.id.tv_tab_replay) {
            switchToReplay();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d(TAG, "activity onStart");
    }

    /**
     * Re-checks AI alarm status only when the feature is enabled and some other screen set the
     * global refresh flag. The flag is cleared first, so the check runs once per request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "activity onResume");
        LogUtil.d(TAG, "onResume AIStatusRefresh sIsNeedRefreshAiAlarmServiceStatus = " + GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus);
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            if (GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus) {
                GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus = false;
                IoTDevPermission iotDevPermission = new IoTDevPermission(mDeviceInfo.getPermission());
                LogUtil.d(TAG, "onResume AIStatusRefresh,iotDevPermission = " + mDeviceInfo.getPermission() + ",mDeviceInfo = " + mDeviceInfo + ",mDeviceID = " + mDeviceID + ",mCurrentFunctionIndex = " + mCurrentFunctionIndex);
                // Shared devices without the alarm-information permission are skipped.
                if (mDeviceInfo != null && mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE && !iotDevPermission.isHasAlarmInformation()) {
                    LogUtil.d(TAG, "OnResume AIStatusRefresh return");
                } else {
                    // Needs a cached AI status for mDeviceID, the device of the last replay entry.
                    // Without one nothing is re-queried.
                    if (mDeviceAiAlarmServiceInfoMap.get(mDeviceID) != null) {
                        LogUtil.d(TAG, "OnResume AIStatusRefresh,mDeviceAiAlarmServiceInfo = " + mDeviceAiAlarmServiceInfoMap.get(mDeviceID).toString());
                        int ai = -1;
                        if (mDeviceAiAlarmServiceInfoMap.get(mDeviceID).getDeviceBindingStatus() != null) {
                            ai = mDeviceAiAlarmServiceInfoMap.get(mDeviceID).getDeviceBindingStatus().getAi();
                        }
                        // A cached ai value of 20 skips the re-check. Otherwise only the visible
                        // replay fragment is re-queried: the SD card fragment while on the card
                        // tab, the cloud fragment while on the cloud tab.
                        if (mReplaySDCardFragment != null && ai != 20) {
                            if (mCurrentFunctionIndex == FUNCTION_REPLAY_CARD) {
                                startCheckAiDetectionStatus(0, mDeviceID, FUNCTION_REPLAY_CARD, 0);
                            }
                        }
                        if (mReplayCloudFragment != null && ai != 20) {
                            if (mCurrentFunctionIndex == FUNCTION_REPLAY_CLOUD) {
                                startCheckAiDetectionStatus(0, mDeviceID, FUNCTION_REPLAY_CLOUD, 0);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation or other configuration change closes the payment preview dialog.
        if (mPreviewCloudH5Dialog != null && mPreviewCloudH5Dialog.isShowing()) {
            mPreviewCloudH5Dialog.dismiss();
        }
    }

    /**
     * Gives the active fragment the first chance to consume back. Only when it declines is the
     * player released, a result set, and the activity finished.
     */
    @Override
    public void onBackPressed() {
        LogUtil.d("MediaPlayerActivity", "onBackPressed mCurrentFunctionIndex = " + mCurrentFunctionIndex
                + "\nmIsOnlyShowCloudReplayFunction = " + mIsOnlyShowCloudReplayFunction);
        boolean dealWhitBack = false;
        if (mIsOnlyShowCloudReplayFunction) {
            if (mReplayCloudFragment != null) {
                // In cloud-only mode the cloud fragment is asked with true; on the normal cloud
                // tab it gets false.
                dealWhitBack = mReplayCloudFragment.backMethod(true);
            }
        } else {
            switch (mCurrentFunctionIndex) {
                case FUNCTION_LIVE:  // 实时预览
                    if (mLivePlayerFragment != null) {
                        dealWhitBack = mLivePlayerFragment.onBackPressed();
                    }
                    break;
                case FUNCTION_REPLAY_CLOUD: // 云回放
                    if (mReplayCloudFragment != null) {
                        dealWhitBack = mReplayCloudFragment.backMethod(false);
                    }
                    break;
                case FUNCTION_REPLAY_CARD: // SD卡回放
                    if (mReplaySDCardFragment != null) {
                        dealWhitBack = mReplaySDCardFragment.backMethod();
                    }
                    break;
            }
        }

        LogUtil.i("MediaPlayerActivity", "onBackPressed dealWhitBack = " + dealWhitBack);
        // When no fragment consumed back, the player is released before finishing, and the caller
        // gets result code 100.
        if (!dealWhitBack) {
            releaseMultiPlayer();
            Intent intent = new Intent();
            // IS_4G_DEVICE is true when GlobalDefines.is4GDevice accepts the device model or when
            // the model equals the literal shown; it is false when there is no device.
            intent.putExtra("IS_4G_DEVICE", mDeviceInfo != null && (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())));
            setResult(100, intent);
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mNetworkChangeReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered, so the field is
            // nulled after the call and later onStop calls skip it.
            unregisterReceiver(mNetworkChangeReceiver);
            mNetworkChangeReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the dialogs and bitmaps, and super.onDestroy runs last.
        releaseMultiPlayer();
        releaseDialog();
        if (mRepeaterSets != null) {
            // Failures while recycling face bitmaps are only logged, so the rest of teardown still
            // runs.
            try {
                for (DeviceInfo info : mRepeaterSets) {
                    if (info.getFaceImage() != null) {
                        info.getFaceImage().recycle();
                    }
                }
            } catch (Exception e) {
                LogUtil.e("MediaPlayerActivity", "onDestroy recycle mRepeaterSets: e=" + e.getMessage());
            }
        }
        if (mDeviceInfo != null && mDeviceInfo.getFaceImage() != null) {
            try {
                mDeviceInfo.getFaceImage().recycle();
            } catch (Exception e) {
                LogUtil.e("MediaPlayerActivity", "onDestroy recycle mDeviceInfo: e=" + e.getMessage());
            }
        }
        super.onDestroy();
    }

    /**
     * 释放弹窗
     */
    private void releaseDialog() {
        if (mPreviewCloudH5Dialog != null) {
            // The preview dialog's web view is released before the dialog is dismissed.
            mPreviewCloudH5Dialog.releaseWebView();
            dismissDialogSafely(mPreviewCloudH5Dialog);
            mPreviewCloudH5Dialog = null;
        }

        if (mAiAlarmServiceActivateDialog != null) {
            dismissDialogSafely(mAiAlarmServiceActivateDialog);
            mAiAlarmServiceActivateDialog = null;
        }

        if (mReceiveFreeAiAlertDialog != null) {
            dismissDialogSafely(mReceiveFreeAiAlertDialog);
            mReceiveFreeAiAlertDialog = null;
        }

        if (mAiServiceActiveDialog != null) {
            dismissDialogSafely(mAiServiceActiveDialog);
            mAiServiceActiveDialog = null;
        }

        if (mAiServiceRenewDialog != null) {
            dismissDialogSafely(mAiServiceRenewDialog);
            mAiServiceRenewDialog = null;
        }
    }

    /**
     * 获取跳转数据
     *
     * @param intent 跳转intent
     */
    private void getExtraData(Intent intent) {
        mDeviceInfo = intent.getParcelableExtra("KEY_LOGIN_DEVICE_INFO");
        if (mDeviceInfo != null) {
            LogUtil.e("test_iotAbility", "DevAbility null=" + (mDeviceInfo.getDevAbility() == null));
        }
        mLoginHandle = intent.getParcelableExtra("KEY_LOGIN_HANDLE");
        mDevicePosition = intent.getIntExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", 0);
        mStrQRContent = intent.getStringExtra("KEY_STR_QR_CONTENT");
        mEctx = intent.getIntExtra("KEY_INT_ECTX", 0);
        mRepeaterSets = intent.getParcelableArrayListExtra("KEY_REPEATER_SETS");
        mIsOnlyShowCloudReplayFunction = intent.getBooleanExtra("KEY_ONLY_SHOW_CLOUD_REPLAY", false);
        // 只显示云回放界面
        if (mIsOnlyShowCloudReplayFunction) {
            // The replay action and item info are read only in cloud-only mode; otherwise
            // mCloudRepayAction stays 0.
            mCloudRepayAction = intent.getIntExtra("KEY_CLOUD_REPLAY_ACTION", 3);
            mCloudReplayActionItemInfo = intent.getParcelableExtra("KEY_CLOUD_REPLAY_ACTION_ITEM_INFO");
        }
        mIsEnterFromViewCloudPlayback = intent.getBooleanExtra("KEY_ENTER_FROM_VIEW_CLOUD_PLAYBACK", false);

        // S3 info arrives as a Serializable extra and the bucket list as a Parcelable list. When
        // S3 info is present, a date map is always stored for its device, even an empty one.
        DeviceS3Info deviceS3Info = (DeviceS3Info) intent.getSerializableExtra("KEY_DEVICE_S3_INFO");
        ArrayList<S3TokenJsonParse.BucketConfig> lBucketConfigList = intent.getParcelableArrayListExtra("KEY_DATE_BUCKET_CONFIG_LIST");
        if (deviceS3Info != null) {
            mDeviceS3InfoMap.put(deviceS3Info.getDid(), deviceS3Info);
            Map<String, List<S3TokenJsonParse.BucketConfig>> S3DateBucketConfigMap = new HashMap<>();
            // The bucket list is keyed by the item's recording date. Item time is in seconds, so
            // it is multiplied by 1000 before formatting.
            if (mCloudReplayActionItemInfo != null && lBucketConfigList != null) {
                S3DateBucketConfigMap.put(DatetimeUtils.getRecDateFormat(mCloudReplayActionItemInfo.getTime() * 1000L), lBucketConfigList);
            }
            mDeviceS3DateBucketConfigMap.put(deviceS3Info.getDid(), S3DateBucketConfigMap);
        }
        if (mDeviceInfo != null) {
            // The title falls back to the numeric device id when the device name is empty.
            setTopBarTitle(TextUtils.isEmpty(mDeviceInfo.getStrName()) ? String.valueOf(mDeviceInfo.getnDevID()) : mDeviceInfo.getStrName());
        }

        // Defaults to true, so a first-ever preview counts as the first one.
        mIsOverseaFirstPreview = SPUtil.getAppSharePreferences(this).getBoolean("KEY_IS_OVERSEA_FIRST_PREVIEW", true);
    }

    /**
     * 初始化实时预览界面
     */
    private void initLiveFunctionLayout() {
        LogUtil.d("MediaPlayerActivity", "activity initLiveFunctionLayout");
        mLivePlayerFragment = LivePlayerFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mLivePlayerFragment).commitAllowingStateLoss();

        initMultiPlayer();
        if (mDeviceInfo != null && mLoginHandle != null) {
            startGetDeviceUCloudInfo(mLoginHandle.getnDeviceID(), mDeviceInfo.getnSaveType(),
                    mLoginHandle.getNewDeviceType(), mLoginHandle.getVersion(), 0);
        }
    }

    /**
     * 初始化云回放界面
     */
    private void initCloudReplayFunctionLayout() {
        LogUtil.d("MediaPlayerActivity", "activity initCloudReplayFunctionLayout mCloudRepayAction = " + mCloudRepayAction);
        mCurrentFunctionIndex = FUNCTION_REPLAY_CLOUD;
        mIsNeedRefreshRecHost = true;
        // INVISIBLE instead of GONE keeps the tab bar's space in the layout.
        binding.clTabSwitchLayout.setVisibility(View.INVISIBLE);
        initViewBottomHeight();
        mReplayCloudFragment = ReplayCloudFragment.newInstance(
                20, mCloudRepayAction, mCloudReplayActionItemInfo);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mReplayCloudFragment).commitAllowingStateLoss();
        initMultiPlayer();
        if (mDeviceInfo != null && mLoginHandle != null) {
            // The replay action is passed as fromWhichTabPosition, so the cloud fragment can tell
            // which entry asked for the info.
            startGetDeviceUCloudInfo(mLoginHandle.getnDeviceID(), mDeviceInfo.getnSaveType(), mLoginHandle.getNewDeviceType(), mLoginHandle.getVersion(), mCloudRepayAction);
        }
        LogUtil.d("MediaPlayerActivity", "activity initCloudReplayFunctionLayout refreshPlayer");
    }

    /**
     * 初始化实时预览和回放切换标签
     */
    private void initFunctionTab() {
        // Saved because refreshFunctionTab repeats the same language test without reloading
        // resources.
        mLanguageCode = getResources().getString(R.string.common_language_code);
        boolean isChinaLanguage = "cn".equals(mLanguageCode) || "cht".equals(mLanguageCode);
        if (isChinaLanguage) {
            binding.tvTabLive.setText(getResources().getString(R.string.tab_live));
            binding.tvTabLive.setTextColor(getResources().getColor(mCurrentFunctionIndex == FUNCTION_LIVE ? R.color.color_invariant_ffffff : R.color.ColorGrayNormal));
            binding.tvTabLive.setBackground(mCurrentFunctionIndex == FUNCTION_LIVE ? getResources().getDrawable(R.drawable.shape_gradient_line_tab_bg) : null);
            binding.tvTabReplay.setText(getResources().getString(R.string.tab_replay));
            binding.tvTabReplay.setTextColor(getResources().getColor(mCurrentFunctionIndex != FUNCTION_LIVE ? R.color.color_invariant_ffffff : R.color.ColorGrayNormal));
            binding.tvTabReplay.setBackground(mCurrentFunctionIndex != FUNCTION_LIVE ? getResources().getDrawable(R.drawable.shape_gradient_line_tab_bg) : null);
        } else {
            int pl = GlobalDefines.dp2px(this, 5);
            int pr = GlobalDefines.dp2px(this, 10);
            binding.tvTabLive.setBackground(getResources().getDrawable(R.drawable.shape_gradient_line_tab_bg));
            binding.tvTabLive.setPadding(pl, 0, pr, 0);
            binding.tvTabLive.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_switch_24, 0, 0, 0);
            binding.tvTabLive.setText(getResources().getString(R.string.tab_live));
            binding.tvTabLive.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
            binding.tvTabReplay.setBackground(getResources().getDrawable(R.drawable.shape_gradient_line_tab_bg));
            binding.tvTabReplay.setPadding(pl, 0, pr, 0);
            binding.tvTabReplay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.preview_icon_switch_24, 0, 0, 0);
            binding.tvTabReplay.setText(getResources().getString(R.string.tab_replay));
            binding.tvTabReplay.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
            // With the non-Chinese style, the live tab is hidden while on live and the replay tab
            // is hidden while on any replay tab.
            binding.tvTabLive.setVisibility(mCurrentFunctionIndex == FUNCTION_LIVE ? View.GONE : View.VISIBLE);
            binding.tvTabReplay.setVisibility(mCurrentFunctionIndex == FUNCTION_LIVE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新实时预览和回放切换标签的选中状态
     */
    private void refreshFunctionTab() {
        boolean isChinaLanguage = "cn".equals(mLanguageCode) || "cht".equals(mLanguageCode);
        if (isChinaLanguage) {
            binding.tvTabLive.setTextColor(getResources().getColor(mCurrentFunctionIndex == FUNCTION_LIVE ? R.color.color_invariant_ffffff : R.color.ColorGrayNormal));
            binding.tvTabLive.setBackground(mCurrentFunctionIndex == FUNCTION_LIVE ? getResources().getDrawable(R.drawable.shape_gradient_line_tab_bg) : null);
            binding.tvTabReplay.setTextColor(getResources().getColor(mCurrentFunctionIndex != FUNCTION_LIVE ? R.color.color_invariant_ffffff : R.color.ColorGrayNormal));
            binding.tvTabReplay.setBackground(mCurrentFunctionIndex != FUNCTION_LIVE ? getResources().getDrawable(R.drawable.shape_gradient_line_tab_bg) : null);
        } else {
            binding.tvTabLive.setVisibility(mCurrentFunctionIndex == FUNCTION_LIVE ? View.GONE : View.VISIBLE);
            binding.tvTabReplay.setVisibility(mCurrentFunctionIndex == FUNCTION_LIVE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化底部高度边距
     */
    public void initViewBottomHeight() {
        LogUtil.d("MediaPlayerActivity", "initViewBottomHeight start");
        SharedPreferences spHeight = getSharedPreferences("SP_PLAYER_HEIGHT", MODE_PRIVATE);
        SharedPreferences.Editor finalEditor = spHeight.edit();
        int marginHeight = 0;
        if (mIsOnlyShowCloudReplayFunction) {
            marginHeight = GlobalDefines.dp2px(getApplicationContext(), 48);
        }
        // A non-zero 1:1 height is taken as the sign that an earlier measurement was saved;
        // otherwise the static values are left untouched until the post runs.
        if (spHeight.getInt("KEY_PLAYER_11_HEIGHT", 0) != 0) {
            sViewBottomHeight4_3 = spHeight.getInt("KEY_PLAYER_43_HEIGHT", 0) + marginHeight;
            sViewBottomHeight16_9 = spHeight.getInt("KEY_PLAYER_169_HEIGHT", 0) + marginHeight;
            sViewBottomHeight1_1 = spHeight.getInt("KEY_PLAYER_11_HEIGHT", 0) + marginHeight;
            sViewBottomHeight16_18 = spHeight.getInt("KEY_PLAYER_1618_HEIGHT", 0) + marginHeight;
            sViewBottomHeight_TrebleEye_Live = spHeight.getInt("KEY_PLAYER_TREBLE_EYE_LIVE_HEIGHT", 0) + marginHeight;
            sViewBottomHeight_TrebleEye_Replay = spHeight.getInt("KEY_PLAYER_TREBLE_EYE_REPLAY_HEIGHT", 0) + marginHeight;
            LogUtil.d("MediaPlayerActivity", "SP_PLAYER_HEIGHT != null");
        }
        // 布局完成后再读取并保存各底部视图的实际高度
        int finalMarginHeight = marginHeight;
        ActivityMediaPlayerBinding mediaPlayerBinding = binding;
        // Posting to the player layout defers the measurement until after layout, when getHeight
        // returns real sizes instead of 0.
        mediaPlayerBinding.clPlayerLayout.post(new Runnable() {
            public void run() {
                // apply updates the in-memory preferences at once, so the reads just below already
                // see the new values even though the disk write is asynchronous.
                finalEditor.putInt("KEY_PLAYER_43_HEIGHT", binding.viewBottom43.getHeight()).apply();
                finalEditor.putInt("KEY_PLAYER_169_HEIGHT", binding.viewBottom169.getHeight()).apply();
                finalEditor.putInt("KEY_PLAYER_11_HEIGHT", binding.viewBottom11.getHeight()).apply();
                finalEditor.putInt("KEY_PLAYER_1618_HEIGHT", binding.viewBottom1618.getHeight()).apply();
                // Both three-eye keys store the same computed pin height.
                finalEditor.putInt("KEY_PLAYER_TREBLE_EYE_LIVE_HEIGHT", getTreblePinHeight()).apply();
                finalEditor.putInt("KEY_PLAYER_TREBLE_EYE_REPLAY_HEIGHT", getTreblePinHeight()).apply();
                sViewBottomHeight4_3 = spHeight.getInt("KEY_PLAYER_43_HEIGHT", 0) + finalMarginHeight;
                sViewBottomHeight16_9 = spHeight.getInt("KEY_PLAYER_169_HEIGHT", 0) + finalMarginHeight;
                sViewBottomHeight1_1 = spHeight.getInt("KEY_PLAYER_11_HEIGHT", 0) + finalMarginHeight;
                sViewBottomHeight16_18 = spHeight.getInt("KEY_PLAYER_1618_HEIGHT", 0) + finalMarginHeight;
                sViewBottomHeight_TrebleEye_Live = spHeight.getInt("KEY_PLAYER_TREBLE_EYE_LIVE_HEIGHT", 0) + finalMarginHeight;
                sViewBottomHeight_TrebleEye_Replay = spHeight.getInt("KEY_PLAYER_TREBLE_EYE_REPLAY_HEIGHT", 0) + finalMarginHeight;
                LogUtil.d("MediaPlayerActivity",
                        "viewBottom43 =" + binding.viewBottom43.getHeight() + "\n" +
                                "viewBottom43 =" + binding.viewBottom169.getHeight() + "\n" +
                                "viewBottom43 =" + binding.viewBottom11.getHeight() + "\n" +
                                "viewBottom43 =" + binding.viewBottom1618.getHeight() + "\n" +
                                "flContainer =" + binding.flContainer.getHeight() + "\n" +
                                "marginHeight=" + finalMarginHeight);
                LogUtil.d("MediaPlayerActivity", "initViewBottomHeight " +
                        "\nmViewBottomHeight4_3 = " + sViewBottomHeight4_3 +
                        "\nmViewBottomHeight16_9 = " + sViewBottomHeight16_9 +
                        "\nmViewBottomHeight1_1 = " + sViewBottomHeight1_1 +
                        "\nmViewBottomHeight16_18 = " + sViewBottomHeight16_18 +
                        "\nsViewBottomHeight_TrebleEye = " + sViewBottomHeight_TrebleEye_Live +
                        "\nsViewBottomHeight_TrebleEye_Replay = " + sViewBottomHeight_TrebleEye_Replay +
                        "\nmarginHeight = " + finalMarginHeight
                );
            }

            // Container height minus the portrait pin player height and 48 dp. For example, a 2000
            // px container, a 900 px player and 48 dp at density 3 give 2000 - 900 - 144 = 956.
            private int getTreblePinHeight() {
                int playHeight = ((Double) RealThreeEyePlayContext.getPortraitPinPlayerSize(MediaPlayerActivity.this).second).intValue();
                return binding.flContainer.getHeight() - playHeight - GlobalDefines.dp2px(MediaPlayerActivity.this.getApplicationContext(), 48);
            }
        });
    }

    /**
     * Switches the container to one function in a single transaction. mCurrentFunctionIndex is
     * updated first, so the fragment calls below already see the new tab. A fragment is created
     * from its arguments on first visit; on later visits it is shown and told to re-initialise.
     * The tab styling is refreshed last.
     */
    private void switchFunction(int functionIndex, int bindStatus, int action, PreviewRecentRecordingsAdapter.ItemInfo info) {
        LogUtil.d("MediaPlayerActivity_AiTag", "switchFunction functionIndex = " + functionIndex + ", mCurrentFunctionIndex = " + mCurrentFunctionIndex);
        mCurrentFunctionIndex = functionIndex;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only the target fragment stays visible. The others are hidden, not removed, so they keep
        // their state.
        hideAllFragment(ft);
        switch (functionIndex) {
            case FUNCTION_LIVE:
                if (mLivePlayerFragment == null) {
                    mLivePlayerFragment = LivePlayerFragment.newInstance();
                    ft.add(R.id.fl_container, mLivePlayerFragment).commitAllowingStateLoss();
                } else {
                    ft.show(mLivePlayerFragment).commitAllowingStateLoss();
                    // A returning live fragment picks up the current login handle before its
                    // resume logic runs.
                    mLivePlayerFragment.updateLoginHandle();
                    mLivePlayerFragment.doOnResume();
                }
                break;
            case FUNCTION_REPLAY_CLOUD:
                mLastReplayType = 1;
                // Each replay entry re-measures the bottom heights for the replay layout.
                initViewBottomHeight();
                if (mReplayCloudFragment == null) {
                    mReplayCloudFragment = ReplayCloudFragment.newInstance(bindStatus, action, info);
                    ft.add(R.id.fl_container, mReplayCloudFragment).commitAllowingStateLoss();
                } else {
                    ft.show(mReplayCloudFragment).commitAllowingStateLoss();
                    // 进入云回放后进行播放器初始化工作
                    mReplayCloudFragment.refreshPlayer();
                    mReplayCloudFragment.startAction(bindStatus, action, info);
                }
                break;
            case FUNCTION_REPLAY_CARD:
                mLastReplayType = 2;
                initViewBottomHeight();
                if (mReplaySDCardFragment == null) {
                    mReplaySDCardFragment = ReplaySDCardFragment.newInstance(bindStatus, action);
                    ft.add(R.id.fl_container, mReplaySDCardFragment).commitAllowingStateLoss();
                } else {
                    ft.show(mReplaySDCardFragment).commitAllowingStateLoss();
                    // 进入SD卡回看后进行播放器初始化工作
                    mReplaySDCardFragment.refreshPlayer(action == 5);
                    mReplaySDCardFragment.startAction(bindStatus, action);
                }
                break;
        }
        refreshFunctionTab();
    }

    /**
     * Leaves the replay tab by running the current replay fragment's backMethod. Nothing happens
     * while already on live.
     */
    public void switchToLive() {
        if (isReplayTabSelected()) {
            switch (mCurrentFunctionIndex) {
                case FUNCTION_REPLAY_CLOUD:
                    if (mReplayCloudFragment != null) {
                        mReplayCloudFragment.backMethod(mIsOnlyShowCloudReplayFunction);
                    }
                    break;
                case FUNCTION_REPLAY_CARD:
                    if (mReplaySDCardFragment != null) {
                        mReplaySDCardFragment.backMethod();
                    }
                    break;
            }
        }
    }

    /**
     * From the live tab, asks the live fragment to start replay. Its return value says whether
     * cloud replay was chosen; the first such cloud replay clears the first-preview flag and saves
     * it.
     */
    public void switchToReplay() {
        if (isLiveTabSelected()) {
            if (mLivePlayerFragment != null) {
                boolean isReplayTypeCloud = mLivePlayerFragment.clickReplay(0, null);
                if (mIsOverseaFirstPreview && isReplayTypeCloud) {
                    mIsOverseaFirstPreview = false;
                    // 用于标记海外第一次进入预览
                    SPUtil.getAppSharePreferences(this).edit().putBoolean("KEY_IS_OVERSEA_FIRST_PREVIEW", false).apply();
                }
            }
        }
    }

    /**
     * Hides only fragments that already exist; the caller commits the transaction.
     */
    private void hideAllFragment(FragmentTransaction ft) {
        if (mLivePlayerFragment != null)
            ft.hide(mLivePlayerFragment);
        if (mReplayCloudFragment != null)
            ft.hide(mReplayCloudFragment);
        if (mReplaySDCardFragment != null)
            ft.hide(mReplaySDCardFragment);
    }

    public View getTopTabView() {
        return binding.llTabSwitch;
    }

    public void setTopTabViewVisibility(int visibility) {
        binding.llTabSwitch.setVisibility(visibility);
    }

    /**
     * The change is posted to the view's queue, so it runs on the UI thread after pending layout.
     * A null binding is ignored.
     */
    public void setTabSkeletonVisibility(int visibility) {
        if (binding == null) {
            return;
        }
        binding.viewTabSkeleton.post(new Runnable() {
            public void run() {
                binding.viewTabSkeleton.setVisibility(visibility);
            }
        });
    }

    /**
     * Hides the tab skeleton, the connecting animation and the skeleton layout together.
     */
    public void hideSkeletonLayout() {
        if (binding == null) {
            return;
        }
        binding.viewTabSkeleton.setVisibility(View.GONE);
        binding.lavConnecting.setVisibility(View.GONE);
        binding.clSkeletonLayout.setVisibility(View.GONE);
    }

    public void goLiveFragment() {
        // Live takes no bind status, action or item, so all are passed as 0 or null.
        switchFunction(FUNCTION_LIVE, 0, 0, null);
    }

    /**
     * Picks the replay tab and bind status from the action. Action 5 goes to the SD card with
     * status 10; actions 2, 3, 4 and 10 go to cloud with status 20. Action 6 keeps status 20, and
     * any other action gets 10. Those last two go to cloud when the device changed or the last
     * replay was cloud, and to the SD card otherwise.
     */
    public void goReplayFragment(int action, PreviewRecentRecordingsAdapter.ItemInfo itemInfo) {
        LogUtil.d("MediaPlayerActivity", "goReplayFragment: action=" + action + ",loginHandle=" + mLoginHandle + ",itemInfo=" + itemInfo);
        // The Wi-Fi and battery indicators belong to live view, so they are hidden on every replay
        // entry.
        binding.tvWifiSignal.setVisibility(View.GONE);
        binding.tvBatterySignal.setVisibility(View.GONE);
        int bindStatus = 20;
        boolean isReplayCloud = false;
        boolean isReplaySDCard = false;
        boolean isDeviceChanged = false;
        switch (action) {
            case 2:
            case 3:
            case 4:
            case 10:
                isReplayCloud = true;
                break;
            case 5:
                bindStatus = 10;
                isReplaySDCard = true;
                break;
            case 6:
                break;
            default:
                bindStatus = 10;
        }
        // An SD card action, or an automatic test of SD card search, always goes to the SD card
        // tab.
        if (!isReplaySDCard && (!GlobalConfiguration.sIsShowAutoTest || !AutoTestManager.getInstance().isTestingSDCardSearchReplay())) {
            // 并且判定回看设备和之前预览设备不同时
            if (mDeviceID != 0 && mDeviceInfo != null) {
                int currentDeviceID = mDeviceInfo.getnDevID();
                LogUtil.d("MediaPlayerActivity", "replayAction mDeviceID = " + mDeviceID + ", currentDeviceID = " + currentDeviceID);
                if (mDeviceID != currentDeviceID) {
                    isDeviceChanged = true;
                }
            }
            if (isReplayCloud || isDeviceChanged || mLastReplayType == 1) {
                switchFunction(1, bindStatus, action, itemInfo);
            } else {
                switchFunction(2, bindStatus, action, itemInfo);
            }
        } else {
            switchFunction(2, bindStatus, action, itemInfo);
        }
        if (mDeviceInfo != null) {
            // mDeviceID is updated only after the comparison above, so it still held the previous
            // device when the decision was made.
            mDeviceID = mDeviceInfo.getnDevID();
        }
    }

    public boolean isLiveTabSelected() {
        return mCurrentFunctionIndex == FUNCTION_LIVE;
    }

    /**
     * Any function other than live counts as replay, cloud or SD card.
     */
    public boolean isReplayTabSelected() {
        return mCurrentFunctionIndex != FUNCTION_LIVE;
    }

    public boolean isReplayCloudTabSelected() {
        // Cloud-only mode always reports cloud, whatever the index says.
        return mCurrentFunctionIndex == FUNCTION_REPLAY_CLOUD || mIsOnlyShowCloudReplayFunction;
    }

    public boolean isReplaySDCardTabSelected() {
        return mCurrentFunctionIndex == FUNCTION_REPLAY_CARD;
    }

    /**
     * Creates a new HSMultiPlayer and hands it to the fragments that can use it now. In cloud-only
     * mode that is the cloud fragment alone; otherwise it is the live fragment, plus the replay
     * fragments when a replay tab is showing.
     */
    public void initMultiPlayer() {
        // 创建播放器
        mMultiPlayer = new HSMultiPlayer(getApplicationContext(), false);
        if (mIsOnlyShowCloudReplayFunction) {
            if (mReplayCloudFragment != null) {
                mReplayCloudFragment.doOnInitMultiPlayer();//这是初始化 播放器
            }
        } else {
            if (mLivePlayerFragment != null) {
                mLivePlayerFragment.doOnInitMultiPlayer();
            }
            if (isReplayTabSelected()) {
                if (mReplayCloudFragment != null) {
                    mReplayCloudFragment.doOnInitMultiPlayer();
                }
                if (mReplaySDCardFragment != null) {
                    mReplaySDCardFragment.doOnInitMultiPlayer();
                }
            }
        }
    }

    /**
     * Fragments drop their use of the player before releaseAll closes every player. The field is
     * nulled, so repeat calls only notify the fragments again.
     */
    public void releaseMultiPlayer() {
        if (mLivePlayerFragment != null) {
            mLivePlayerFragment.doOnReleaseMultiPlayer();
        }
        if (mReplayCloudFragment != null) {
            mReplayCloudFragment.doOnReleaseMultiPlayer();
        }
        if (mReplaySDCardFragment != null) {
            mReplaySDCardFragment.doOnReleaseMultiPlayer();
        }
        if (mMultiPlayer != null) {
            mMultiPlayer.releaseAll();//关闭所有播放器
            mMultiPlayer = null;
        }
    }

    /**
     * 切换回放功能
     *
     * @param functionTab 回放功能
     * @param bindStatus  绑定状态
     * @param action      回放指令
     */
    public void switchReplayFunction(int functionTab, int bindStatus, int action) {
        LogUtil.i("MediaPlayerActivity", "switchReplayFunction functionTab = " + functionTab
                + ", mCurrentFunctionIndex = " + mCurrentFunctionIndex
                + ", bindStatus = " + bindStatus + ", action = " + action);
        if (functionTab != mCurrentFunctionIndex) {
            switch (functionTab) {
                case FUNCTION_REPLAY_CLOUD:
                    if (mReplaySDCardFragment != null) {
                        mReplaySDCardFragment.removeGLFisheyeView();
                    }
                    switchFunction(FUNCTION_REPLAY_CLOUD, bindStatus, action, null);
                    break;
                case FUNCTION_REPLAY_CARD:
                    if (mReplayCloudFragment != null) {
                        mReplayCloudFragment.removeGLFisheyeView();
                    }
                    switchFunction(FUNCTION_REPLAY_CARD, bindStatus, action, null);
                    break;
            }
        }
    }

    /**
     * The helper is created once here; the other screen methods only forward to it when it exists.
     */
    private void initScreenSwitch() {
        LogUtil.d("MediaPlayerActivity", "initScreenSwitch: ");
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    public void startScreenSwitch() {
        LogUtil.d("MediaPlayerActivity", "startScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    public void resumeScreenSwitch() {
        LogUtil.d("MediaPlayerActivity", "resumeScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.resume();
        }
    }

    public void stopScreenSwitch() {
        LogUtil.d("MediaPlayerActivity", "stopScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    public void toggleScreen() {
        LogUtil.d("MediaPlayerActivity", "toggleScreen: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    public void showTopBar(boolean show) {
        binding.clTopBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTopBarTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void set4gCountDownMaskVisibility(boolean show) {
        binding.view4gCountDownMask.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 检测是否可以获取设备云端信息
     *
     * @param serverSaveType 设备保存类型，分享及IOT局域网设备不可获取
     * @param storageType    取值为1或2时不可获取
     */
    public boolean canGetDeviceUCloudInfo(int deviceId, int serverSaveType, int channel, int storageType) {
        return serverSaveType != Defines.SERVER_SAVE_TYPE_SHARE && serverSaveType != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                && serverSaveType != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH && (storageType <= 0 || storageType >= 3);
    }

	/**
	 * 向服务器请求设备的云存储信息
	 */
	public void startGetDeviceUCloudInfo(final int did, final int nPort, final int devType, final int deviceVersion,
			final int fromWhichTabPosition) {
		LogUtil.d("MediaPlayerActivity", "startGetDeviceUCloudInfo: devID=" + did + ",devSaveType=" + nPort
				+ ",devType=" + devType + ",devVersion=" + deviceVersion);
		if (did == 0) {
			return;
		}
		// Taken only when the cloud tab is showing; otherwise -1. It lets the cloud fragment
		// discard an answer that belongs to an earlier entry.
		final long requestCloudEntryGeneration =
				isReplayCloudTabSelected() && mReplayCloudFragment != null ? mReplayCloudFragment.getCloudEntryGeneration()
						: -1;
		final int requestUserId = GlobalDefines.sLoginUserId;
		final int requestAppMode = GlobalDefines.sAPPMode;
		// Marked as loading before the checks. Each early return below clears it again.
		mDevCloudServiceInfoGettingMap.put(did, true);
		if (!canGetDeviceUCloudInfo(did, nPort, devType, deviceVersion)) {
			// Ineligible devices get a cached result of -1, so later readers see a settled answer
			// without a request.
			mDevCloudServiceInfoMap.put(did, new DeviceCloudServiceInfo(-1));
			mDevCloudServiceInfoGettingMap.put(did, false);
			if (isLiveTabSelected()) {
				if (mLivePlayerFragment != null) {
					mLivePlayerFragment.doOnGetDevCloudServiceInfoFinish(did, -1, null);
				}
			} else {
				if (mReplayCloudFragment != null) {
					mReplayCloudFragment.doOnGetDevCloudServiceInfoFinish(did, -1, null, fromWhichTabPosition,
							requestCloudEntryGeneration);
				}
			}
			return;
		}
		// Offline gives -2, and no info is cached, so a later call will try again.
		if (!GlobalDefines.canRequestDataFromNetwork2(this)) {
			mDevCloudServiceInfoGettingMap.put(did, false);
			if (isLiveTabSelected()) {
				if (mLivePlayerFragment != null) {
					mLivePlayerFragment.doOnGetDevCloudServiceInfoFinish(did, -2, null);
				}
			} else {
				if (mReplayCloudFragment != null) {
					mReplayCloudFragment.doOnGetDevCloudServiceInfoFinish(did, -2, null, fromWhichTabPosition,
							requestCloudEntryGeneration);
				}
			}
			return;
		}
		OkHttpUtil.getDeviceUCloudInfo(did, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtil.e("MediaPlayerActivity", "startGetDeviceUCloudInfo getDeviceUCloudInfo onFailure exception: " + e.toString());
				// A cancelled call, or one for an account that is no longer current, returns
				// without touching the maps.
				if (call.isCanceled() || !isRequestAccountCurrent()) {
					return;
				}
				mDevCloudServiceInfoGettingMap.put(did, false);
				// Delivery is posted to the UI thread and skipped when the activity is finishing.
				// The account check is repeated there, because the user can change while the
				// message waits.
				if (mBaseActivityHandler != null && !isFinishing()) {
					mBaseActivityHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!isRequestAccountCurrent()) {
								return;
							}
							if (isLiveTabSelected()) {
								if (mLivePlayerFragment != null) {
									mLivePlayerFragment.doOnGetDevCloudServiceInfoFinish(did, -2, null);
								}
							} else {
								if (mReplayCloudFragment != null) {
									mReplayCloudFragment.doOnGetDevCloudServiceInfoFinish(did, -2, null,
											fromWhichTabPosition, requestCloudEntryGeneration);
								}
							}
						}
					});
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				LogUtil.d("MediaPlayerActivity", "startGetDeviceUCloudInfo getDeviceUCloudInfo onResponse");
				// The body is closed before returning, so the connection is released.
				if (call.isCanceled() || !isRequestAccountCurrent()) {
					if (response.body() != null) {
						response.close();
					}
					return;
				}
				//设备S3信息
				DeviceS3Info deviceS3Info = null;
				// Stays -2 unless Gson produces an object. Any parsed object, even one whose
				// server result or error code is not zero, is reported as 1.
				int getUCloudInfoResult = -2;
				DeviceUCloudInfoParse deviceUCloudInfo = null;
				if (response.isSuccessful()) {
					String body = null;
					if (response.body() != null) {
						body = response.body().string();
					}
					if (!TextUtils.isEmpty(body)) {
						LogUtil.d("MediaPlayerActivity_AiTag",
								"startGetDeviceUCloudInfo getDeviceUCloudInfo onResponse responseData: " + body);
						try {
							deviceUCloudInfo = new Gson().fromJson(body, DeviceUCloudInfoParse.class);
							LogUtil.d("MediaPlayerActivity",
									"startGetDeviceUCloudInfo onResponse: deviceUCloudInfo=" + deviceUCloudInfo);
							// Rechecked after parsing, before any global bucket or S3 state is
							// written.
							if (!isRequestAccountCurrent()) {
								return;
							}
							if (deviceUCloudInfo != null) {
								getUCloudInfoResult = 1;
								int getUCloudInfoResultJsonParse = deviceUCloudInfo.getResult();
								int errorCodeJsonParse = deviceUCloudInfo.getError_code();
								if (getUCloudInfoResultJsonParse == 0 && errorCodeJsonParse == 0) {
									DeviceUCloudInfoParse.BucketData bucketData = deviceUCloudInfo.getBucket();
									// Host data is registered only when the bucket list is
									// present, not empty and not the literal text null.
									if (bucketData != null && bucketData.getList() != null
											&& !bucketData.getList().isEmpty() && !"null".equals(bucketData.getList())) {
										UCloudRecHostListJsonParse.DataBean dataBean =
												new UCloudRecHostListJsonParse.DataBean();
										dataBean.setList(bucketData.getList());
										dataBean.setBucket_index(bucketData.getBucket_index());
										dataBean.setVideo(bucketData.getVideo());
										dataBean.setVideo_port(bucketData.getVideo_port());
										dataBean.setDownload(bucketData.getDownload());
										dataBean.setMiniature(bucketData.getMiniature());
										dataBean.setMiniature_port(bucketData.getMiniature_port());
										GlobalDefines.addBucketHostData(dataBean);
									}
									// The S3 URL also becomes the global sS3Url, so the latest
									// successful response wins for the whole app.
									if (deviceUCloudInfo.getS3_url() != null && !deviceUCloudInfo.getS3_url().isEmpty()
											&& !"null".equals(deviceUCloudInfo.getS3_url())) {
										GlobalDefines.sS3Url = deviceUCloudInfo.getS3_url();
										deviceS3Info = new DeviceS3Info();
										getUCloudInfoResult = 1;
										deviceS3Info.setDid(did);
										deviceS3Info.setS3Url(deviceUCloudInfo.getS3_url());
										deviceS3Info.setBuckList(deviceUCloudInfo.getBuck_list());
									}
								} else {
									// A 401 error posts handleToken401 on the UI thread. The rest
									// of this method still stores the parsed result.
									if (errorCodeJsonParse == 401) {
										mBaseActivityHandler.post(new Runnable() {
											@Override
											public void run() {
												if (!isRequestAccountCurrent()) {
													return;
												}
												handleToken401();
											}
										});
									}
								}
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							LogUtil.e("MediaPlayerActivity", "startGetDeviceUCloudInfo getDeviceUCloudInfo onResponse: e=" + e);
						}
					}
				} else {
					response.close();
				}
				// A final account check before the caches are written.
				if (!isRequestAccountCurrent()) {
					return;
				}
				// Both entries are always written. deviceS3Info can be null, which replaces S3
				// info seeded from the intent.
				mDevCloudServiceInfoMap.put(did, new DeviceCloudServiceInfo(getUCloudInfoResult, deviceUCloudInfo));
				mDeviceS3InfoMap.put(did, deviceS3Info);
				mDevCloudServiceInfoGettingMap.put(did, false);
				final int finalGetUCloudInfoResult = getUCloudInfoResult;
				final DeviceUCloudInfoParse finalDeviceUCloudInfo = deviceUCloudInfo;
				if (mBaseActivityHandler != null && !isFinishing()) {
					mBaseActivityHandler.post(new Runnable() {
						@Override
						public void run() {
							if (!isRequestAccountCurrent()) {
								return;
							}
							if (isLiveTabSelected()) {
								if (mLivePlayerFragment != null) {
									mLivePlayerFragment.doOnGetDevCloudServiceInfoFinish(did, finalGetUCloudInfoResult,
											finalDeviceUCloudInfo);
								}
							} else {
								if (mReplayCloudFragment != null) {
									mReplayCloudFragment.doOnGetDevCloudServiceInfoFinish(did,
											finalGetUCloudInfoResult, finalDeviceUCloudInfo, fromWhichTabPosition,
											requestCloudEntryGeneration);
								}
							}
						}
					});
				}
			}

			// The user id and app mode were captured when the request started; the answer counts
			// only if both still match.
			private boolean isRequestAccountCurrent() {
				return requestUserId == GlobalDefines.sLoginUserId && requestAppMode == GlobalDefines.sAPPMode;
			}
		});
	}

	/**
	 * Answers only for the live tab; replay tabs and a missing fragment give 0.
	 */
	public int getCurrentPlayDeviceID() {
		if (isLiveTabSelected()) {
			if (mLivePlayerFragment != null) {
				return mLivePlayerFragment.getCurrentPlayDeviceID();
			}
		}
		return 0;
	}

	public boolean isMultiMode() {
		if (isLiveTabSelected()) {
			if (mLivePlayerFragment != null) {
				return mLivePlayerFragment.isMultiMode();
			}
		}
		return false;
	}

	/**
	 * When a doorbell floating window is answered, this screen's playback stops, unless the
	 * activity is already finishing.
	 */
	public void doSomeOnDoorbellFloatWindowAnswer() {
		LogUtil.d("MediaPlayerActivity", "doSomeOnDoorbellFloatWindowAnswer() called");
		if (isFinishing()) {
			return;
		}
		stopPlayAndReleasePlayer();
	}

	/**
	 * On live, only the live fragment stops; on any replay tab both replay fragments stop. The
	 * shared player is then released. A newer MediaPlayerActivity calls this on the previous one.
	 */
	public void stopPlayAndReleasePlayer() {
		LogUtil.d("MediaPlayerActivity", "stopPlayAndReleasePlayer tabPosition = " + mCurrentFunctionIndex);
		if (mCurrentFunctionIndex == FUNCTION_LIVE) {
			if (mLivePlayerFragment != null) {
				mLivePlayerFragment.stopPlayAndReleasePlayer();
			}
		} else {
			if (mReplayCloudFragment != null) {
				mReplayCloudFragment.stopPlayAndReleasePlayer();
			}
			if (mReplaySDCardFragment != null) {
				mReplaySDCardFragment.stopPlayAndReleasePlayer();
			}
		}
		releaseMultiPlayer();
	}

	/**
	 * App mode 0 clears the activity stack and opens login instead of paying. Overseas builds
	 * first ask whether in-app billing is available and set iapVer to 1 or 0 before requesting the
	 * link; other builds use 0 directly.
	 */
	public void startGetH5PayLinkPreview(final int did, final String type) {
		if (GlobalDefines.sAPPMode == 0) {
			ActivityManager.getActivityManager().finishAllActivity();
			LoginActivity.actionStart(this);
			return;
		}
		LogUtil.d("WIFI_TAG", "50");
		if (!GlobalDefines.canRequestDataFromNetwork(this)) {
			showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
			return;
		}
		final H5PayInfo h5PayInfo = new H5PayInfo();
		h5PayInfo.setDid(did);
		h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
		h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
		h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
		h5PayInfo.setType(type);
		if (GlobalConfiguration.sIsOversea) {
			showLoadingDialog(false, "", null);
			checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
				@Override
				public void onAvailableCallback(final boolean available, final int responseCode) {
					LogUtil.i("MediaPlayerActivity-GooglePlayPayActivityTEST", "startGetH5PayLinkPreview onResultCallBack available = "
							+ available + ", responseCode = " + responseCode);
					// The billing callback may arrive off the UI thread, so the dialog work and
					// the link request are posted to the handler.
					mBaseActivityHandler.post(new Runnable() {
						@Override
						public void run() {
							dismissLoadingDialog();
							h5PayInfo.setIapVer(available ? 1 : 0);
							getH5PayLinkPreview(h5PayInfo);
						}
					});
				}
			});
		} else {
			h5PayInfo.setIapVer(0);
			getH5PayLinkPreview(h5PayInfo);
		}
	}

	/**
	 * Fetches the payment preview link and shows it in the preview dialog. Cancelling the loading
	 * dialog cancels the request, and cancelled calls report nothing. Failures carry -1 for
	 * transport, 2 for an HTTP error, -3 for an empty body, -4 for a missing link, -5 for bad
	 * JSON, or the server's error code. Only 401 gets its own handling; every other code shows the
	 * network-error toast.
	 */
	public void getH5PayLinkPreview(final H5PayInfo h5PayInfo) {
		showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
			@Override
			public void onCancel() {
				OkHttpUtil.cancelGetH5PayLinkPreview();
			}
		});
		h5PayInfo.setNewCloudStorage(GlobalDefines.isSupportNewCloudStorage());
		OkHttpUtil.getH5PayLinkPreview(h5PayInfo, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtil.d("MediaPlayerActivity", "getH5PayLinkPreview-onFailure() called with: call = [" + call + "], e = [" + e + "]");
				if (call.isCanceled()) {
					return;
				}
				doOnFail(-1);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				LogUtil.d("MediaPlayerActivity", "getH5PayLinkPreview-onResponse() called with: call = [" + call + "], response = [" + response + "]");
				if (call.isCanceled()) {
					response.close();
					return;
				}
				if (!response.isSuccessful()) {
					response.close();
					doOnFail(2);
					return;
				}
				String body = null;
				if (response.body() != null) {
					body = response.body().string();
				}
				LogUtil.d("MediaPlayerActivity", "getH5PayLinkPreview-onResponse: body=" + body);
				if (body != null && body.length() != 0) {
					try {
						JSONObject jsonObject = new JSONObject(body);
						// getInt throws when result or error_code is missing, and that lands in
						// the -5 branch.
						int result = jsonObject.getInt("result");
						final int errorCode = jsonObject.getInt("error_code");
						if (result != 0 || errorCode != 0) {
							doOnFail(errorCode);
							return;
						}
						String link = jsonObject.optString("link");
						String googlePlayLink = jsonObject.optString("google_link");
						// google_link is saved even when empty, because optString returns an empty
						// string for a missing key.
						SPUtil.setGooglePlayPaymentLink(MediaPlayerActivity.this, googlePlayLink);
						// optString gives an empty string for a missing link, and that falls
						// through to -4.
						if (!"".equals(link)) {
							if (isFinishing() || mBaseActivityHandler == null) {
								return;
							}
							final String finalLink = link;
							mBaseActivityHandler.post(new Runnable() {
								@Override
								public void run() {
									if (isFinishing()) {
										return;
									}
									dismissLoadingDialog();
									showPreviewCloudH5Dialog(h5PayInfo.getDid(), finalLink);
								}
							});
							return;
						}
						doOnFail(-4);
					} catch (JSONException e) {
						LogUtil.e("MediaPlayerActivity", "getH5PayLinkPreview onResponse: e=" + e);
						doOnFail(-5);
					}
					return;
				}
				doOnFail(-3);
			}

			private void doOnFail(final int errCode) {
				if (!isFinishing() && mBaseActivityHandler != null) {
					mBaseActivityHandler.post(new Runnable() {
						@Override
						public void run() {
							if (isFinishing()) {
								return;
							}
							dismissLoadingDialog();
							if (errCode == 401) {
								handleToken401();
							} else {
								showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * The dialog is created once, with its listener, and reused; each call shows it and loads the
	 * given link.
	 */
	private void showPreviewCloudH5Dialog(final int did, final String link) {
		if (mPreviewCloudH5Dialog == null) {
			mPreviewCloudH5Dialog = new PreviewCloudH5Dialog(this);
			mPreviewCloudH5Dialog.setWebInteractListener(new PreviewCloudH5Dialog.WebInteractListener() {
				@Override
				public void onPreviewWebInteract(final String interactJson) {
					LogUtil.d("MediaPlayerActivity", "onPreviewWebInteract() called with: data = [" + interactJson + "]");
					if (interactJson == null || interactJson.length() == 0) {
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(interactJson);
						String type = jsonObject.optString("type");
						// "penny" and "other" messages must carry a url. The preview request is
						// cancelled, the cloud caches are cleared so they refetch after payment,
						// and the payment page opens in mode 10 with new cloud storage support,
						// otherwise 1. A "free" message claims the free service instead.
						if ("penny".equals(type) || "other".equals(type)) {
							String payUrl = jsonObject.optString("url");
							if (payUrl.length() == 0) {
								return;
							}
							OkHttpUtil.cancelGetH5PayLinkPreview();
							mDevCloudServiceInfoMap.clear();
							mDevCloudServiceInfoGettingMap.clear();
							if (isLiveTabSelected()) {
								// The device id is remembered only when the payment starts from
								// the live tab.
								mGoPayCloudServiceDid = did;
							}
							H5PayActivity.actionStart(MediaPlayerActivity.this, payUrl,
									GlobalDefines.isSupportNewCloudStorage() ? 10 : 1);
						} else if ("free".equals(type)) {
							getFreeServicePreview(did);
						}
					} catch (JSONException ignored) {
					}
					// Reached after any handled or unparsable message; an empty message, or a
					// penny or other message without a url, returns above and leaves the dialog
					// open.
					mPreviewCloudH5Dialog.dismiss();
				}
			});
		}
		mPreviewCloudH5Dialog.show();
		mPreviewCloudH5Dialog.loadUrl(link);
	}

    /**
     * 领取免费服务，成功后绑定云服务
     */
    private void getFreeServicePreview(int did) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetFreeEvent2();
            }
        });

        OkHttpUtil.getFreeEvent2(did, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("MediaPlayerActivity",
                        "getFreeServicePreview-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (call.isCanceled()) {
                    //主动被取消，不用通知
                    return;
                }
                // 网络请求失败
                doOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("MediaPlayerActivity",
                        "getFreeServicePreview-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    //主动被取消，不用通知
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    // 网络的通信请求没有得到服务器的正常响应
                    response.close();
                    doOnFail(2);
                    return;
                }

                // 处理返回的json数据
                String body = null;
                if (response.body() != null) {
                    body = response.body().string();
                }
                LogUtil.d("MediaPlayerActivity", "getFreeServicePreview-onResponse: body=" + body);
                if (body == null || body.length() == 0) {
                    doOnFail(-3);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int result = jsonObject.getInt("result");
                    int errorCode = jsonObject.getInt("error_code");
                    if (result != 0 || errorCode != 0) {
                        // 网络处理失败
                        doOnFail(errorCode);
                        return;
                    }
                    // 成功
                    GlobalDefines.sIsNeedRefreshUCloudData = true;
                    jsonObject.optString("type");
                    jsonObject.optInt("order_id");
                    // The global refresh flag above is already set, even if the activity is
                    // finishing and the bind below is skipped.
                    if (isFinishing() || mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            MediaPlayerActivity.this.dismissLoadingDialog();
                            // bindCloudService continues only when did is the device this screen
                            // shows.
                            bindCloudService(did);
                        }
                    });

                } catch (JSONException e) {
                    LogUtil.e("MediaPlayerActivity", "getFreeServicePreview onResponse: e=" + e);
                    doOnFail(-5);
                }
            }

            private void doOnFail(final int errCode) {
                if (isFinishing() || mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (errCode == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts the payment flow for a new cloud plan for this device (type new-disk, not a renewal,
     * jump level 2). The entry source is set to 18 and the device id falls back to 0 without a
     * device. As in the preview flow, app mode 0 goes to login and overseas builds check billing
     * first.
     */
    public void startGetH5PayLink() {
        if (GlobalDefines.sAPPMode == 0) {
            //跳转登录页面
            ActivityManager.getActivityManager().finishAllActivity();
            LoginActivity.actionStart(this);
            return;
        }
        LogUtil.d("WIFI_TAG", "51");
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        GlobalDefines.sFromEnter = 18;
        LogUtil.d("CloudClicked", "预览 sFromEnter = " + GlobalDefines.sFromEnter);
        final H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setJumpLevel(2);
        h5PayInfo.setDid(mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0);
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
        h5PayInfo.setType("new-disk");
        h5PayInfo.setRenew(false);
        if (GlobalConfiguration.sIsOversea) {
            // 检查Google Play结算是否可用
            showLoadingDialog(false, "", null);
            checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                @Override
                public void onAvailableCallback(boolean available, int responseCode) {
                    LogUtil.i("MediaPlayerActivity-GooglePlayPayActivityTEST", "startGetH5PayLink onResultCallBack available = " + available + ", responseCode = " + responseCode);
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            h5PayInfo.setIapVer(available ? 1 : 0);
                            getH5PayLink(h5PayInfo);
                        }
                    });
                }
            });
        } else {
            h5PayInfo.setIapVer(0);
            getH5PayLink(h5PayInfo);
        }
    }

    /**
     * Fetches the payment link and opens the payment page. Failure codes match
     * getH5PayLinkPreview, with 401 sent to handleToken401 and everything else shown as a network
     * error.
     */
    public void getH5PayLink(final H5PayInfo h5PayInfo) {
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLink();
            }
        });

        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("MediaPlayerActivity",
                        "getH5PayLink-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (call.isCanceled()) {
                    //主动被取消，不用通知
                    return;
                }
                // 网络请求失败
                doOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("MediaPlayerActivity",
                        "getH5PayLink-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    //主动被取消，不用通知
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    // 网络的通信请求没有得到服务器的正常响应
                    response.close();
                    doOnFail(2);
                    return;
                }

                // 处理返回的json数据
                String body = null;
                if (response.body() != null) {
                    body = response.body().string();
                }
                LogUtil.d("MediaPlayerActivity", "getH5PayLink-onResponse: body=" + body);
                if (body == null || body.length() == 0) {
                    doOnFail(-3);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int result = jsonObject.getInt("result");
                    int errorCode = jsonObject.getInt("error_code");
                    if (result != 0 || errorCode != 0) {
                        // 网络处理失败
                        doOnFail(errorCode);
                        return;
                    }
                    // 成功
                    String link = jsonObject.optString("link");
                    String googlePlayLink = jsonObject.optString("google_link");
                    SPUtil.setGooglePlayPaymentLink(MediaPlayerActivity.this, googlePlayLink);
                    if (!"".equals(link)) {
                        if (isFinishing() || mBaseActivityHandler == null) {
                            return;
                        }
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                MediaPlayerActivity.this.dismissLoadingDialog();
                                // 取消预览支付链接的请求
                                OkHttpUtil.cancelGetH5PayLinkPreview();
                                // The cached cloud info is cleared before the payment page opens,
                                // so returning to this screen refetches the device's plan.
                                mDevCloudServiceInfoMap.clear();
                                mDevCloudServiceInfoGettingMap.clear();
                                if (isLiveTabSelected()) {
                                    mGoPayCloudServiceDid = h5PayInfo.getDid();
                                }
                                // The payment page opens in mode 10 when new cloud storage is
                                // supported, otherwise 1.
                                H5PayActivity.actionStart(MediaPlayerActivity.this, link,
                                        GlobalDefines.isSupportNewCloudStorage() ? 10 : 1);
                            }
                        });
                    } else {
                        // 数据错误
                        doOnFail(-4);
                    }

                } catch (JSONException e) {
                    LogUtil.e("MediaPlayerActivity", "getH5PayLink onResponse: e=" + e);
                    doOnFail(-5);
                }
            }

            private void doOnFail(final int errCode) {
                if (isFinishing() || mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (errCode == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts binding this screen's device to the cloud service, using the batch machinery with a
     * one-device list. Calls are ignored while a bind is running or when did is not the device
     * shown.
     */
    public void bindCloudService(int did) {
        LogUtil.d("MediaPlayerActivity", "bindCloudService");
        if (isBatchOperation) {
            LogUtil.d("MediaPlayerActivity", " bindCloudService正在绑定了 return");
            return;
        }
        //单个设备绑定云服务
        if (mDeviceInfo != null && mDeviceInfo.getnDevID() == did) {
            //每次点击绑定的时候需要对缓存的数据进行清除
            if (bindDeviceMiniMap == null) {
                bindDeviceMiniMap = new HashMap<>();
            }
            if (!bindDeviceMiniMap.isEmpty()) {
                bindDeviceMiniMap.clear();
            }
            // Free value 50 or 60 in the cached cloud info marks a mini plan. The flag is stored
            // per device for startNewBindDevice, and a missing cache means false.
            boolean isMiniPlan = mDevCloudServiceInfoMap != null && mDevCloudServiceInfoMap.get(did) != null
                    && mDevCloudServiceInfoMap.get(did).getDeviceUCloudInfo() != null
                    && (mDevCloudServiceInfoMap.get(did).getDeviceUCloudInfo().getFree() == 50
                    || mDevCloudServiceInfoMap.get(did).getDeviceUCloudInfo().getFree() == 60);
            bindDeviceMiniMap.put(did, isMiniPlan);
            // 取消之前的请求
            OkHttpUtil.cancelGetH5PayLinkPreview();
            // Cached cloud info is cleared so the plan is re-queried after binding.
            mDevCloudServiceInfoMap.clear();
            mDevCloudServiceInfoGettingMap.clear();
            List<DeviceInfoWithAlarmMessage> devList = new ArrayList<>();
            devList.add(new DeviceInfoWithAlarmMessage(mDeviceInfo, null));
            if (bindOperationList == null) {
                bindOperationList = new ArrayList<>();
            }
            if (bindOperationList.size() > 0) {
                bindOperationList.clear();
            }
            bindOperationList.addAll(devList);
            if (bindResultList == null) {
                bindResultList = new ArrayList<>();
            }
            if (bindResultList.size() > 0) {
                bindResultList.clear();
            }
            // Index -1 with result 0 makes batchOperation advance to the first device and record
            // nothing for the nonexistent previous one.
            isBatchOperation = true;
            bindingIndex = -1;
            LogUtil.d("MediaPlayerActivity", "bindCloudService bindingIndex = " + bindingIndex);
            mCurrentDeviceType = 10;
            batchOperation(0);
        } else {
            LogUtil.d("MediaPlayerActivity", "bindCloudService return");
        }
    }

    /**
     * Dispatcher for the binding chain and the free AI claim. 10100 carries a binding-status
     * result (arg1 10000 status, 10001 error code). 10101 is a worker thread's login-handle
     * failure with the step in arg2. 77 comes from the token step, 78 from activation, 10310 from
     * pre-binding, 4 is the delayed re-check, and 13000 is the free AI claim.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10100:
                LogUtil.i("MediaPlayerActivity", "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                // Outside batch mode each step's dialog is dismissed when its result arrives; in
                // batch mode the dialog stays up and batchOperation replaces it per device.
                if (!isBatchOperation) {
                    LogUtil.e("MediaPlayerActivity", "run: dmiss 3");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 02");
                    dismissLoadingDialog();
                }
                switch (msg.arg1) {
                    case 10000:
                        // arg2 is the status from startCheckDeviceBindingStatus: 1000, 1001, 1002
                        // or 1003.
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    case 10001:
                        // An error ends any verification, so the unknown-status mode is cleared
                        // before handling the code.
                        mIsUnKnowStatus = false;
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            case 10101:
                // arg1 is the login result or -1, arg2 the step to retry: 2 and 4 are token
                // fetches, 5 is activation.
                if (isBatchOperation) {
                    handleLoginHandleErrorBatch(msg.arg1, msg.arg2);
                } else {
                    LogUtil.e("MediaPlayerActivity", "run: dmiss 5");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 04");
                    dismissLoadingDialog();
                    handleLoginHandleError(msg.arg1, msg.arg2);
                }
                break;
            case 77:
                if (!isBatchOperation) {
                    LogUtil.e("MediaPlayerActivity", "run: dmiss 4");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 03");
                    dismissLoadingDialog();
                }
                LogUtil.i("MediaPlayerActivity", "GetAbility handleMessage -> msg.arg1 = " + msg.arg1 + "，msg.arg2 = " + msg.arg2);
                // Recorded as step 4 while fetching with the disk id, otherwise step 2. Logs are
                // submitted for every result except 1001.
                InfoCollectManager.saveCloudServiceInfo(mIsGetDiskID ? 4 : 2, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }
                // Any token result except 1001 clears both CloudServiceHelper support flags before
                // the switch runs.
                handleOtherException(msg.arg1);
                switch (msg.arg1) {
                    case 1001:
                        handleGetTokenSuccessful();
                        break;
                    case 2001:
                        if (isBatchOperation) {
                            handleGetTokenErrorCode2001Batch(msg.arg2);
                        } else {
                            handleGetTokenErrorCode2001(msg.arg2);
                        }
                        break;
                    case 2002:
                        if (isBatchOperation) {
                            handleGetTokenErrorCode2002Batch(msg.arg2);
                        } else {
                            handleGetTokenErrorCode2002(msg.arg2);
                        }
                        break;
                    //设备已被其他账号绑定
                    case 2003:
                        // A device already bound to another account is recorded as result 1 in
                        // batch mode.
                        if (isBatchOperation) {
                            batchOperation(1);
                        } else {
                            showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                        }
                        break;
                    default:
                        if (isBatchOperation) {
                            handleGetTokenDefaultBatch(msg.arg2);
                        } else {
                            handleGetTokenDefault(msg.arg2);
                        }
                        break;
                }
                break;
            // Activation result: 1001 is success; 2001 and 2002 carry a code in arg2; anything
            // else schedules a status re-check in 10 seconds.
            case 78:
                if (!isBatchOperation) {
                    LogUtil.e("MediaPlayerActivity", "run: dmiss 7");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 06");
                    dismissLoadingDialog();
                }
                LogUtil.i("MediaPlayerActivity", "云盘绑定步骤5：arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);
                InfoCollectManager.saveCloudServiceInfo(5, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }
                // BindDeviceThread sends its activation result as both arg1 and arg2, so this
                // switch sees that same value.
                switch (msg.arg1) {
                    case 1001:
                        //已激活
                        handleActivatedSuccessful();
                        break;
                    case 2001:
                    case 2002:
                        if (isBatchOperation) {
                            handleActivateErrorCodeBatch(msg.arg2);
                        } else {
                            handleActivateErrorCode(msg.arg2);
                        }
                        break;
                    default:
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
            // Pre-bind result from startBindDevice or startNewBindDevice: 10000 with the disk
            // service id in arg2, or 10001 with an error code.
            case 10310:
                if (!isBatchOperation) {
                    LogUtil.e("MediaPlayerActivity", "run: dmiss 6");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 05");
                    dismissLoadingDialog();
                }
                mIsGetDiskID = false;
                switch (msg.arg1) {
                    case 10000:
                        // 0 or -1 as the disk id means binding is already complete. Any other id
                        // is stored, and the token is fetched again with its negative; for
                        // example, 1234 leads to startGetToken(-1234) and later activation with
                        // -1234.
                        if (msg.arg2 == 0) {
                            LogUtil.i("MediaPlayerActivity", "步骤3通过 -> 已绑定成功，不需要往下走了，主要是先绑了时光再绑云盘这种情况");
                            handleActivatedSuccessful();
                        } else if (msg.arg2 == -1) {
                            LogUtil.i("MediaPlayerActivity", "步骤3通过 -> 新平台设备绑定成功，不需要再往下跑了");
                            handleActivatedSuccessful();
                        } else {
                            mDiskServiceID = msg.arg2;
                            LogUtil.i("MediaPlayerActivity", "步骤3通过 -> 再次getToken ->(负数的serviceID) diskServiceID = " + (-mDiskServiceID));
                            mIsGetDiskID = true;
                            //用负数的serviceID再次获取token
                            startGetToken(-mDiskServiceID);
                        }
                        break;
                    case 10001:
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            // Posted by sendCheckActivateStatusMsg ten seconds after an activation error. It
            // re-queries the binding status in verification mode.
            case 4:
                if (!isBatchOperation) {
                    LogUtil.e("MediaPlayerActivity", "run: dmiss 8");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 07");
                    dismissLoadingDialog();
                }
                LogUtil.i("MediaPlayerActivity", "run: 向服务器查询绑定状态");
                checkActivateStatus();
                break;
            // Free AI claim result from startGetFreeAiEvent. On success arg2 is the device id. The
            // visible replay fragment's AI status is re-checked with action 1, playback is
            // stopped, and the AI payment link is opened with entry source 26 from the cloud
            // playback view, otherwise 25.
            case 13000:
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    int deviceId = msg.arg2;
                    LogUtil.d("MediaPlayerActivity_AiTag", new Object[]{"Ai套餐领取成功，deviceId = " + deviceId + ", mCurrentFunctionIndex = " + mCurrentFunctionIndex});
                    showToastNew(R.string.str_revice_free_ai_event_success, new int[]{R.drawable.icon_success_nor_20});
                    // Only the fragment of the visible replay tab is re-checked.
                    if (mReplaySDCardFragment != null && mCurrentFunctionIndex == 2) {
                        startCheckAiDetectionStatus(1, deviceId, 2, 0);
                    }
                    if (mReplayCloudFragment != null && mCurrentFunctionIndex == 1) {
                        startCheckAiDetectionStatus(1, deviceId, 1, 0);
                    }
                    // 回放模式下先停止回放
                    if (isReplayTabSelected()) {
                        // The replay fragment is marked as stopped by the user before leaving for
                        // the payment page.
                        if (isReplaySDCardTabSelected()) {
                            mReplaySDCardFragment.setIsClickStop(true);
                        } else {
                            mReplayCloudFragment.setIsClickStop(true);
                        }
                    }
                    GlobalDefines.sFromEnter = mIsEnterFromViewCloudPlayback ? 26 : 25;
                    startGetH5PayLinkAi(mDeviceInfo);
                } else {
                    showToastNew(R.string.str_revice_free_ai_event_failure, new int[]{R.drawable.icon_delete_lose_nor_20});
                }
                break;
        }
    }

    /**
     * 批量处理设备绑定
     */
    private void batchOperation(int currentResult) {
        // Every device starts with a fresh retry budget.
        mReGetCount = 0;
        bindingIndex = bindingIndex + 1;
        LogUtil.e("MediaPlayerActivity", "run: batchOperation -> bindingIndex = " + bindingIndex + ", result = " + currentResult);
        boolean finishError = false;
        // Index 0 means no device has finished yet, so nothing is recorded on the first call.
        if (bindingIndex > 0) {
            int index = bindingIndex - 1;
            LogUtil.e("MediaPlayerActivity", "run: batchOperation -> 完成第" + bindingIndex + "台设备绑定操作，" +
                    " result = " + currentResult + ", deviceType(绑定失败时可能不正确) = " + mCurrentDeviceType);
            if (bindResultList != null && bindOperationList != null && index < bindOperationList.size()) {
                bindResultList.add(new BindUCloudDeviceInfo(bindOperationList.get(index), currentResult, mCurrentDeviceType));
            } else {
                LogUtil.e("MediaPlayerActivity", "batchOperation finishIndex illegal!!!");
                finishError = true;
            }
        }
        // A new device gets its own loading dialog naming its id, device type 10, and a
        // binding-status check as the first step.
        if (bindingIndex < bindOperationList.size()) {
            mBindDeviceInfo = bindOperationList.get(bindingIndex);
            if (mBindDeviceInfo != null) {
                LogUtil.e("MediaPlayerActivity", "run: batchOperation -> 开始绑定第" + (bindingIndex + 1) + "台设备，设备ID：" + mBindDeviceInfo.getnDevID());
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 11");
                dismissLoadingDialog();
                showLoadDialogWithCancelControl(
                        false,
                        false,
                        getResources().getString(R.string.str_binding_service_tips, mBindDeviceInfo.getnDevID()),
                        null);
                mCurrentDeviceType = 10;
                startCheckDeviceBindingStatus();
            } else {
                LogUtil.e("MediaPlayerActivity", "run: batchOperation -> mDeviceInfo == null");
            }
        } else {
            // The batch flag is cleared before the summary is posted, so the handlers for later
            // messages run the single-device paths again.
            LogUtil.e("MediaPlayerActivity", "run: 完成所有绑定");
            isBatchOperation = false;
            // When the result list could not be updated, the summary and refresh are skipped.
            if (mBaseActivityHandler != null && !finishError) {
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 12");
                        dismissLoadingDialog();
                        dismissLoadingDialog();
                        LogUtil.i("MediaPlayerActivity", "run: batchOperation -> startGetUCloudPlanListData");
                        // Cloud info is re-queried on the visible fragment so it shows the new
                        // binding.
                        if (isLiveTabSelected()) {
                            if (mLivePlayerFragment != null) {
                                mLivePlayerFragment.queryCloudServiceInfo();
                            }
                        } else {
                            if (mReplayCloudFragment != null) {
                                mReplayCloudFragment.queryCloudServiceInfo(6);
                            }
                        }
                        if (bindResultList != null && !isFinishing()) {
                            LogUtil.i("MediaPlayerActivity", "run: batchOperation 显示绑定结果");
                            // Only the first device's result is shown, as bind_success for 0 or a
                            // try-again toast otherwise.
                            if (bindResultList.size() > 0) {
                                BindUCloudDeviceInfo info = bindResultList.get(0);
                                if (info.getResult() == 0) {
                                    showToast(R.string.bind_success);
                                } else {
                                    showToast(R.string.preview_bind_fail_try_again_later);
                                }
                            }
                        } else {
                            LogUtil.i("MediaPlayerActivity", "run: batchOperation -> bindResultList == null || mHomePageActivity == null");
                        }
                    }
                });
            } else {
                LogUtil.e("MediaPlayerActivity", "batchOperation mBaseFragmentHandler == null or show bind result illegal");
            }
        }
    }

    /**
     * 检查设备的绑定状态; 状态未知时按步骤6记录
     */
    private void startCheckDeviceBindingStatus() {
        LogUtil.e("MediaPlayerActivity", "步骤1 -> startCheckDeviceBindingStatus");
        // The loading dialog and a new collection record appear only for a normal single-device
        // check, not in batch or verification mode.
        if (!isBatchOperation && !mIsUnKnowStatus) {
            showLoadDialogWithCancelControl(
                    false,
                    false,
                    getResources().getString(R.string.str_loading),
                    null);
            InfoCollectManager.createCloudServiceInfo(2, mBindDeviceInfo.getnDevID());
        }
        final int step = mIsUnKnowStatus ? 6 : 1;
        OkHttpUtil.checkDeviceBindingStatusNew(mBindDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    try {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendFailureMsg(102, -1, -1001);
                        return;
                    }
                    // 服务器反馈信息
                    LogUtil.i("MediaPlayerActivity", "run: 步骤1 -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            // 解析json, 查看是否绑定
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i("MediaPlayerActivity", "步骤1：result = " + result + ", errorCode = " + errorCode);
                            // This result and error pair is answered as status 1000, the same
                            // value the recordType bit 2 produces.
                            if (result == 10005 && errorCode == 25003) {
                                sendSuccessfulMsg(1000);
                            } else if (result == 0 && errorCode == 0) {
                                // getInt and getString throw for missing fields, which ends in the
                                // 102 and -1001 failure.
                                int userID = jsonObject.getInt("userid");
                                String type = jsonObject.getString("type");
                                int recordType = jsonObject.optInt("record_type");
                                LogUtil.i("MediaPlayerActivity", "步骤1查询结果：已绑定，userID = ,type = " + type + ", recordType=" + recordType);
                                // A device bound to another user gets status 1001 and is not
                                // inspected further.
                                if (userID == GlobalDefines.sLoginUserId) {// 判断userId是否为本人
                                    // Bits are tested in priority order: 4, then 1, then 2. A
                                    // recordType of 5 reports 1003, 3 reports 1002 and 2 reports
                                    // 1000. When none of these bits is set, a failure is sent.
                                    // This includes a missing field, which optInt reads as 0.
                                    if ((recordType & 4) == 4) {
                                        sendSuccessfulMsg(1003);
                                        return;
                                    } else if ((recordType & 1) == 1) {
                                        sendSuccessfulMsg(1002);
                                    } else if ((recordType & 2) == 2) {
                                        sendSuccessfulMsg(1000);
                                    } else {
                                        sendFailureMsg(103, result, errorCode);
                                    }
                                } else {
                                    sendSuccessfulMsg(1001);// 他人
                                }
                            } else {
                                sendFailureMsg(103, result, errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(102, -1, -1001);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(102, -1, -1002);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(102, -1, -1003);
                    }
                }
            }
            // Failure is logged with the step captured when the request began. The error code
            // travels in arg2 to handleErrorCode.
            private void sendFailureMsg(int errorType, int result, int errorCode){
                InfoCollectManager.saveCloudServiceInfo(step, errorType, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10100, 10001, errorCode);
            }
            private void sendSuccessfulMsg(int isBand){
                sendMsg(10100, 10000, isBand);
            }
        });
    }

    /**
     * Cancels the request by going through OkHttpUtil's cancel method for the binding-status
     * check.
     */
    private void stopCheckDeviceBindingStatus() {
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    /**
     * 获取token
     */
    private void startGetToken(int position) {
        LogUtil.e("MediaPlayerActivity", "run: 步骤（2/4）startGetToken");
        // Incrementing the generation makes any thread started earlier give up at its own check.
        mGetTokenThreadID = mGetTokenThreadID + 1;
        if (!isBatchOperation) {
            showLoadDialogWithCancelControl(
                    false,
                    false,
                    getResources().getString(R.string.str_connecting_device),
                    null);
        }
        new MediaPlayerActivity.GetTokenThread(mGetTokenThreadID, position, this).start();
    }

    /**
     * Only invalidates a thread that has not yet passed its generation check; work already under
     * way still runs.
     */
    private void stopGetToken() {
        mGetTokenThreadID = mGetTokenThreadID + 1;
    }

    /**
     * 绑定设备
     */
    private void startBindDevice() {
        LogUtil.e("MediaPlayerActivity", "run：步骤3 startBindDevice");
        if (!isBatchOperation) {
            showLoadDialogWithCancelControl(
                    false,
                    false,
                    getResources().getString(R.string.str_connecting_service),
                    null);
        }
        OkHttpUtil.bindDeviceUCloud(mBindDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg2(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    // 服务器反馈信息
                    LogUtil.i("MediaPlayerActivity", "run startBindDevice -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            // 解析json, 获取disk_device_id
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // A non-zero result and a non-zero error code both fail with the
                            // server's error code, which handleErrorCode can act on, for example
                            // 37003.
                            if (result != 0) {
                                sendFailureMsg(103, result, errorCode);
                            } else if (errorCode == 0) {
                                int diskServiceID = jsonObject.getInt("disk_device_id");
                                // The device type is written from the OkHttp callback thread and
                                // read later when batchOperation records this device.
                                mCurrentDeviceType = jsonObject.getInt("device_type");
                                LogUtil.i("MediaPlayerActivity", "run: disk/list -> device_type = " + mCurrentDeviceType);
                                sendMsg(10310, 10000, diskServiceID);
                            } else {
                                sendFailureMsg(103, result, errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg2(102, -1, -1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg2(102, -1, -1);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg2(102, -1, -1);
                    }
                }
            }
            // Carries the server's error code in arg2.
            private void sendFailureMsg(int httpError, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(3, httpError, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, errorCode);
            }
            // Carries the result value (-1 on these paths), so handleErrorCode treats it as a
            // generic failure.
            private void sendFailureMsg2(int errorType, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(3, errorType, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, result);
            }
        });
    }

    /**
     * 绑定设备（新云存储接口）
     */
    private void startNewBindDevice() {
        LogUtil.i("MediaPlayerActivity", "步骤3 startBindDevice");
        if (!isBatchOperation) {
            showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_service), null);
        }
        // The mini flag is looked up by mDeviceInfo's id; a missing entry counts as false.
        boolean isMini = bindDeviceMiniMap != null && bindDeviceMiniMap.get(mDeviceInfo.getnDevID()) != null
                ? bindDeviceMiniMap.get(mDeviceInfo.getnDevID()) : false;
        LogUtil.i("MediaPlayerActivity", "步骤3 startBindDevice 正在绑定的设备是否是领取免费预录套餐 isMini = " + isMini);
        LogUtil.d("MediaPlayerActivity", "mDevCloudServiceInfoMap = " + mDevCloudServiceInfoMap);
        LogUtil.d("MediaPlayerActivity", "bindDeviceMini = " + bindDeviceMiniMap);
        OkHttpUtil.newCloudStorageBindDevice(mDeviceInfo.getnDevID(), isMini, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("MediaPlayerActivity", "步骤3 newCloudStorageBindDevice onFailure exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg2(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i("MediaPlayerActivity", "步骤3 newCloudStorageBindDevice onResponse");
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseDatas) && !call.isCanceled()) {
                        LogUtil.i("MediaPlayerActivity", "步骤3 newCloudStorageBindDevice onResponse responseData: " + responseDatas);
                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // Success needs both result and error code to be 0; every other
                            // combination sends the server's error code.
                            if (result == 0 && errorCode == 0) {// 表示成功
                                int diskServiceID = jsonObject.getInt("disk_device_id");
                                mCurrentDeviceType = jsonObject.getInt("device_type");
                                LogUtil.i("MediaPlayerActivity", "步骤3 newCloudStorageBindDevice onResponse disk/list device_type = " + mCurrentDeviceType);
                                sendMsg(10310, 10000, diskServiceID);
                            } else {
                                sendFailureMsg(103, result, errorCode);
                            }
                        } catch (JSONException e) {
                            LogUtil.e("MediaPlayerActivity", "步骤3 newCloudStorageBindDevice onResponse catch exception: " + e.toString());
                            sendFailureMsg2(102, -1, -1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg2(102, -1, -1);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg2(102, -1, -1);
                    }
                }
            }
            private void sendFailureMsg(int httpError, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(3, httpError, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, errorCode);
            }
            private void sendFailureMsg2(int errorType, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(3, errorType, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, result);
            }
        });
    }

    private void stopBindDevice() {
        OkHttpUtil.cancelBindUCloudDevice();
    }

    /**
     * 获取 disk service id 后 开始进行激活操作
     */
    private void startBindDeviceActive() {
        LogUtil.e("MediaPlayerActivity", "run: 步骤5 startBindDeviceActive");
        if (!isBatchOperation) {
            showLoadDialogWithCancelControl(
                    false,
                    false,
                    getResources().getString(R.string.str_binding_device),
                    null);
        }
        mBindDeviceThreadID = mBindDeviceThreadID + 1;
        new MediaPlayerActivity.BindDeviceThread(mBindDeviceThreadID, mBindDeviceInfo.getnDevID(), -mDiskServiceID, mUserID, GlobalDefines.sAccessToken, this).start();
    }

    /**
     * Only invalidates an activation thread that has not yet passed its generation check.
     */
    private void stopBindDeviceActive() {
        mBindDeviceThreadID = mBindDeviceThreadID + 1;
    }

    /**
     * 提示激活成功
     */
    private void handleActivatedSuccessful() {
        GlobalDefines.sIsNeedRefreshDeviceList = true;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        LogUtil.d("MediaPlayerActivity", "handleActivatedSuccessful mIsCloudServiceWelfare = " + mIsCloudServiceWelfare);
        if (mIsCloudServiceWelfare && mDeviceInfo != null) {
            mIsCloudServiceWelfare = false;
            LogUtil.d("MediaPlayerActivity", "handleActivatedSuccessful, set false, deviceID = " + mDeviceInfo.getnDevID());
            SPUtil.recordGetCloudServiceWelfareBindDevice(this, mDeviceInfo.getnDevID());
        }
        // In batch mode the success becomes result 0 for the current device instead of a toast.
        if (isBatchOperation) {
            batchOperation(0);
        } else {
            showToast(getString(R.string.str_package_activation_success), 0);
            if (isLiveTabSelected()){
                if (mLivePlayerFragment != null) {
                    mLivePlayerFragment.queryCloudServiceInfo();
                }
            } else {
                if(mReplayCloudFragment != null){
                    mReplayCloudFragment.queryCloudServiceInfo(6);
                }
            }
        }
    }

    private void handleDeviceBindingStatus(int deviceBindingStatus) {
        switch (deviceBindingStatus) {
            // Status 1000 is read two ways. During verification it means activation did not take,
            // recorded as result 6. Otherwise it starts binding: new-platform devices pre-bind
            // directly, older ones fetch a token with 99999 first.
            case 1000:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i("MediaPlayerActivity", "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    if (isBatchOperation) {
                        batchOperation(6);
                    } else {
                        showToast(getResources().getString(R.string.str_package_activation_failure), 0);
                    }
                } else {
                    //新平台设备直接预绑定
                    if (mBindDeviceInfo != null && mBindDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        LogUtil.i("MediaPlayerActivity", "run:步骤1通过 -> handleMessage  -> 新平台设备直接预绑定");
                        // The new-platform path picks the bind request by cloud storage version.
                        if (GlobalDefines.isSupportNewCloudStorage()) {
                            startNewBindDevice();
                        } else {
                            startBindDevice();
                        }
                    } else {
                        LogUtil.i("MediaPlayerActivity", "run:步骤1通过 -> handleMessage  -> getAbility，传假的ServiceID");
                        startGetToken(99999);
                    }
                }
                break;
            // Already bound to this service: verification counts it as activated; a normal check
            // reports it, or records success in batch mode.
            case 1002:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i("MediaPlayerActivity", "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");
                    if (isBatchOperation) {
                        batchOperation(0);
                    } else {
                        handleActivatedSuccessful();
                    }
                } else {
                    if (isBatchOperation) {
                        batchOperation(0);
                    } else {
                        showToast(getResources().getString(R.string.str_device_binding_type_ucloud), 0);
                    }
                }
                break;
            // Bound to a different storage type; batch mode records 6.
            case 1003:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i("MediaPlayerActivity", "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    showToast(getResources().getString(R.string.str_device_binding_type_oss), 0);
                }
                break;
            // Bound to another account; batch mode records 1.
            case 1001:
                if (mIsUnKnowStatus) {//未知状态（设备绑定状态不为绑定云存服务或绑定ucloud）
                    mIsUnKnowStatus = false;
                }
                if (isBatchOperation) {
                    batchOperation(1);
                } else {
                    showToast(getResources().getString(R.string.device_had_bound_other), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 401 goes to token handling, 37003 means the service is not supported (result 4 in batch),
     * and anything else is a network error (result 6 in batch).
     */
    private void handleErrorCode(int errorCode) {
        switch (errorCode) {
            case 401://请求token 401
                handleToken401();
                break;
            case 37003:
                if (isBatchOperation) {
                    batchOperation(4);
                } else {
                    showToast(getString(R.string.str_device_bind_service_fail_not_support), 0);
                }
                break;
            default:
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    showToast(getResources().getString(R.string.str_network_error), 0);
                }
                break;
        }
    }

    /**
     * Any result other than 1001 clears both support flags, so a later token success starts from a
     * clean state.
     */
    private void handleOtherException(int errorCode) {
        switch (errorCode) {
            case 1001:
                return;
            default:
                if (CloudServiceHelper._nIsSupportInternationPay) {
                    CloudServiceHelper._nIsSupportInternationPay = false;
                }
                if (CloudServiceHelper._nIsSupportUCloud) {
                    CloudServiceHelper._nIsSupportUCloud = false;
                }
                break;
        }
    }

    /**
     * Retries the failed step up to three times: opty 2 repeats the first token fetch, 4 the
     * disk-id token fetch, 5 activation. mIsLoginHandleError makes the retry use a new login
     * handle. Once retries are used up, the toast is chosen by login error code; for example, a
     * fourth failure with 4102 shows the password error.
     */
    private void handleLoginHandleError(int errorCode, int opty) {
        LogUtil.e("MediaPlayerActivity", "run: handleLoginHandleError -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2://云空间服务 -查询ABILITY
                    startGetToken(99999);
                    break;
                case 4://云空间服务 -查询diskid
                    startGetToken(-mDiskServiceID);
                    break;
                case 5://云空间服务 -查询设备绑定 服务ID
                    startBindDeviceActive();
                    break;
                // A step it cannot retry resets the counter and shows a network error.
                default:
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    showToast(getString(R.string.str_notice_result_neterror), 0);
                    break;
            }
        } else {
            // Reached only after three retries.
            switch (errorCode) {
                case 4100:
                    showToast(getString(R.string.str_notice_result_verifyfailed), 0);
                    break;
                case 4097:
                case 4098:
                case 4099:
                    showToast(getString(R.string.str_alert_connect_tips), 0);
                    break;
                case -260:
                case 4101:
                    showToast(getString(R.string.str_notice_result_user_no_exist), 0);
                    break;
                case 4103:
                    showToast(getString(R.string.str_notice_result_old_version), 0);
                    break;
                case -261:
                case 4102:
                    showToast(getString(R.string.str_notice_result_pwd_error), 0);
                    break;
                case -277:
                default:
                    showToast(getString(R.string.str_notice_result_neterror), 0);
                    break;
            }
        }
    }

    /**
     * Batch form of handleLoginHandleError. Once retries are used up, the device is recorded as 2
     * for -261 or 4102, 4 for 4103, and 6 otherwise.
     */
    private void handleLoginHandleErrorBatch(int errorCode, int opty) {
        LogUtil.e("MediaPlayerActivity", "run: handleLoginHandleErrorBatch -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2://云空间服务 -查询ABILITY
                    startGetToken(99999);
                    break;
                case 4://云空间服务 -查询diskid
                    startGetToken(-mDiskServiceID);
                    break;
                case 5://云空间服务 -查询设备绑定 服务ID
                    startBindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    batchOperation(6);
                    break;
            }
        } else {
            switch (errorCode) {
                case -261:
                case 4102:
                    batchOperation(2);
                    break;
                case 4103:
                    batchOperation(4);
                    break;
                default:
                    batchOperation(6);
                    break;
            }
        }
    }

    /**
     * Continues only when _nIsSupportUCloud is set. With a disk id pending it goes on to
     * activation; otherwise it pre-binds. Both support flags are cleared afterwards, so the next
     * token round starts from false.
     */
    private void handleGetTokenSuccessful() {
        if (CloudServiceHelper._nIsSupportUCloud) {
            if (mReGetCount > 0) {
                mReGetCount = 0;
            }
            if (mIsGetDiskID) {//获取diskid完成后 马上执行绑定
                LogUtil.i("MediaPlayerActivity", "步骤4通过 -> 步骤5激活");
                mIsGetDiskID = false;
                startBindDeviceActive();
            } else {
                LogUtil.i("MediaPlayerActivity", "步骤2通过 -> 步骤3预绑定操作");
                if (GlobalDefines.isSupportNewCloudStorage()) {
                    startNewBindDevice();
                } else {
                    startBindDevice();
                }
            }
            CloudServiceHelper._nIsSupportUCloud = false;
            CloudServiceHelper._nIsSupportInternationPay = false;
        } else {
            // Without support the device is reported as unsupported, result 4 in batch.
            LogUtil.i("MediaPlayerActivity", "run: handleGetTokenSuccessful -> 版本不支持");
            if (isBatchOperation) {
                batchOperation(4);
            } else {
                showToast(getString(R.string.str_cloud_service_version_judgment), 0);
            }
        }
    }

    private void handleGetTokenErrorCode2001(int errorCode) {
        switch (errorCode) {
            case 1011://用户名或密码错误
            case 1012:
                showToast(getString(R.string.str_username_or_pwd_error), 0);
                break;
            case 1100:
                showToast(getString(R.string.device_had_bound_other), 0);
                break;
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
            // 1031 repeats whichever token fetch was running, up to three times, and then gives up
            // with a network error.
            case 1031:
                LogUtil.e("MediaPlayerActivity", "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    mReGetCount = 0;
                    showToast(getString(R.string.str_notice_result_neterror), 0);
                }
                break;
            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), 0);
                break;
            default:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
        }
    }

    private void handleGetTokenErrorCode2001Batch(int errorCode) {
        switch (errorCode) {
            case 1011://用户名或密码错误
            case 1012:
                batchOperation(2);
                break;
            case 1100:
                batchOperation(1);
                break;
            // Same retry as the single-device path; when exhausted, the device is recorded as 6.
            case 1031:
                LogUtil.e("MediaPlayerActivity", "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    batchOperation(6);
                }
                break;
            case 1103:
                batchOperation(3);
                break;
            default:
                batchOperation(6);
                break;
        }
    }

    private void handleGetTokenErrorCode2002(int errorCode) {
        switch (errorCode) {
            // -11 and -12 retry with a new login handle, up to three times.
            case -12:
            case -11:
                LogUtil.i("MediaPlayerActivity", "errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    showToast(getString(R.string.str_notice_result_neterror), 0);
                }
                break;
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
            case 1100:
                showToast(getString(R.string.device_had_bound_other), 0);
                break;
            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), 0);
                break;
            // Unlisted codes show the bound-to-other toast here.
            default:
                showToast(getString(R.string.device_had_bound_other), 0);
                break;
        }
    }

    private void handleGetTokenErrorCode2002Batch(int errorCode) {
        switch (errorCode) {
            case -12:
            case -11:
                LogUtil.i("MediaPlayerActivity", "errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    mIsLoginHandleError = false;
                    batchOperation(6);
                }
                break;
            case 1100:
                batchOperation(1);
                break;
            case 1103:
                batchOperation(3);
                break;
            default:
                batchOperation(6);
                break;
        }
    }

    /**
     * arg2 of an unlisted token result; 2002 and unlisted codes show the generic bind failure.
     */
    private void handleGetTokenDefault(int errorCode) {
        switch (errorCode) {
            case 2002:
                showToast(getString(R.string.str_device_bind_service_fail), 0);
                break;
            case -100://设备端不支持多云服务，绑定可能会失败
                showToast(getString(R.string.str_device_bind_service_fail_not_support), 0);
                break;
            // 0 shows the other-user-binding toast.
            case 0:
                showToast(getString(R.string.str_other_user_binding_device), 0);
                break;
            case 1011://用户名或密码错误
            case 1012:
                showToast(getString(R.string.str_username_or_pwd_error), 0);
                break;
            default:
                showToast(getString(R.string.str_device_bind_service_fail), 0);
                break;
        }
    }

    private void handleGetTokenDefaultBatch(int errorCode) {
        switch (errorCode) {
            // -100 is recorded as 4, 0 as 3, a bad user name or password as 2, everything else as
            // 6.
            case -100://设备端不支持多云服务，绑定可能会失败
                batchOperation(4);
                break;
            case 0:
                batchOperation(3);
                break;
            case 1011://用户名或密码错误
            case 1012:
                batchOperation(2);
                break;
            default:
                batchOperation(6);
                break;
        }
    }

    /**
     * Re-queries the binding status in verification mode.
     */
    private void checkActivateStatus() {
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus();
    }

    /**
     * 1101, 1104 and 1105 each show their own toast. Every other code schedules another status
     * check in 10 seconds.
     */
    private void handleActivateErrorCode(int errorCode) {
        switch (errorCode) {
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
            case 1104://没有保存云服务卡包信息
                showToast(getString(R.string.str_cloud_packege_info_not_exist), 0);
                break;
            case 1105://云服务地区不支持
                showToast(getString(R.string.str_ucloud_bind_area_not_support), 0);
                break;
            default:
                //绑定设备出现网络错误
                sendCheckActivateStatusMsg();
                break;
        }
    }

    /**
     * Only 1104 ends the device, as result 5; 1101 and the rest schedule a status re-check.
     */
    private void handleActivateErrorCodeBatch(int errorCode) {
        switch (errorCode) {
            case 1101:
                sendCheckActivateStatusMsg();
                break;
            case 1104://没有保存云服务卡包信息
                batchOperation(5);
                break;
            default:
                //绑定设备出现网络错误
                sendCheckActivateStatusMsg();
                break;
        }
    }

    private void sendCheckActivateStatusMsg() {
        LogUtil.i("MediaPlayerActivity", "run: sendCheckActivateStatusMsg");
        // The binding dialog stays up during the 10,000 ms wait outside batch mode. Message 4 then
        // runs checkActivateStatus.
        if (!isBatchOperation) {
            showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        }
        // 10秒后再查询激活状态
        mBaseActivityHandler.sendEmptyMessageDelayed(4, 10000L);
    }

    /**
     * Activity results are forwarded to the live fragment only while the live tab is showing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("MediaPlayerActivity", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (isLiveTabSelected()) {
            if (mLivePlayerFragment != null) {
                mLivePlayerFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Beta builds with a custom value use it unchanged. Otherwise the stored value is in seconds,
     * 45 by default, and zero or negative falls back to 45,000 ms; for example, 30 becomes 30,000.
     */
    private void initConnectTimeOutValue() {
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsCustomizedConnectTimeOutValue) {
            sConnectTimeOutValue = GlobalConfiguration.sCustomizedConnectTimeOutValue;
        } else {
            int connectTimeOut = SPUtil.getAppSharePreferences(this).getInt("KEY_CONNECT_TIME_OUT_VALUE", 45);
            sConnectTimeOutValue = (connectTimeOut > 0 ? connectTimeOut * 1000L : 45000L);
        }
        LogUtil.d("MediaPlayerActivity", "initConnectTimeOutValue sConnectTimeOutValue = " + sConnectTimeOutValue);
    }

    /**
     * 显示ai标签Toast提示
     * */
    public void showAiTagToast(int tagType) {
        if (tagType == 0) return;
        LogUtil.d("MediaPlayerActivity", "showAiTagToast() tagType = " + tagType);
        switch (tagType) {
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

    /**
     * 将ai检测类型转成int
     * */
    public int getFilterTagType(String tag) {
        int ret = 0;
        switch (tag) {
            case "person":
                ret = 1;
                break;
            case "pet":
                ret = 2;
                break;
            case "vehicle":
                ret = 3;
                break;
            case "package":
                ret = 4;
                break;
            case "fire":
                ret = 5;
                break;
            case "smoke":
                ret = 6;
                break;
            case "license":
                ret = 7;
                break;
        }
        return ret;
    }

    /**
     * 获取ai标签时间段的标题
     * */
    public String getAITagPeriodTitle(long timestamp) {
        String hh = DatetimeUtils.formatTimestampToDate("HH", timestamp);
        return hh + ":00";
    }

    /**
     * 获取ai标签时间段的索引
     * */
    public int getPeriodIndex(long timestamp) {
        String hh = DatetimeUtils.formatTimestampToDate("HH", timestamp);
        if (TextUtils.isEmpty(hh)) {
            return -1;
        } else {
            return Integer.parseInt(hh);
        }
    }

    /**
     * 显示ai告警服务弹窗
     * */
    public void showAiAlarmServiceTipsDialog(int deviceID, int freeAltEventVD, int fromEnter, AiObject aiObject, boolean isEventRecordSDCard) {
        LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlarmServiceTipsDialog() freeAiEventDevice = " + freeAltEventVD + ", deviceID = " + deviceID);
        if (freeAltEventVD == 1) {
            showReceiveFreeAiAlertDialog(deviceID);
        } else {
            if (aiObject != null && aiObject.getPenny() == 20) {
                if (aiObject.getRenew() == 10) {
                    showAiAlertServicePennyActiveDialog(deviceID, aiObject, 28, isEventRecordSDCard);
                    return;
                }
                if (aiObject.getRenew() == 20) {
                    showAiAlertServicePennyRenewDialog(deviceID, aiObject, 28, isEventRecordSDCard);
                    return;
                }
            }
            showAiAlarmServiceActivateDialog(fromEnter);
        }
    }

    /**
     * 显示ai告警服务激活窗口
     * */
    public void showAiAlarmServiceActivateDialog(int fromEnter) {
        LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlarmServiceActivateDialog() fromEnter = " + fromEnter);
        if (mAiAlarmServiceActivateDialog != null && mAiAlarmServiceActivateDialog.isShowing()) return;
        if(mAiAlarmServiceActivateDialog == null){
            mAiAlarmServiceActivateDialog = new ActivateAiAlertDialog(this, new ActivateAiAlertDialog.OnBtnClickListener() {
                @Override
                public void onClickActivation(ActivateAiAlertDialog dialog) {
                    dialog.dismiss();
                    if (isReplayTabSelected()) {
                        if (isReplaySDCardTabSelected()) {
                            mReplaySDCardFragment.setIsClickStop(true);
                        } else {
                            mReplayCloudFragment.setIsClickStop(true);
                        }
                    }
                    GlobalDefines.sFromEnter = fromEnter;
                    startGetH5PayLinkAi(mDeviceInfo);
                }
            });
        }
        mAiAlarmServiceActivateDialog.show();
    }

    /**
     * ai告警服务激活弹窗是否在显示
     * */
    public boolean isAiAlarmServiceActivateDialogShowing() {
        return mAiAlarmServiceActivateDialog != null && mAiAlarmServiceActivateDialog.isShowing();
    }

    /**
     * 展示激活AI服务的二次确认弹窗
     */
    private void showReceiveFreeAiAlertDialog(final int deviceId) {
        LogUtil.d("MediaPlayerActivity_AiTag", "showReceiveFreeAiAlertDialog deviceId = " + deviceId);
        if (mReceiveFreeAiAlertDialog != null && mReceiveFreeAiAlertDialog.isShowing()) {
            return;
        }

        if (mReceiveFreeAiAlertDialog == null) {
            mReceiveFreeAiAlertDialog = new ReceiveFreeAiAlertDialog(this, new ReceiveFreeAiAlertDialog.OnBtnClickListener() {
                @Override
                public void onClickActivation(ReceiveFreeAiAlertDialog receiveFreeAiAlertDialog) {
                    receiveFreeAiAlertDialog.dismiss();
                    startGetFreeAiEvent(deviceId);
                }

                @Override
                public void onClickBuy(ReceiveFreeAiAlertDialog receiveFreeAiAlertDialog) {
                    receiveFreeAiAlertDialog.dismiss();
                    startGetH5PayLinkAi(mDeviceInfo);
                }
            });
        }

        mReceiveFreeAiAlertDialog.show();
    }

    public boolean isReceiveFreeAiAlertDialogShowing() {
        if (mReceiveFreeAiAlertDialog != null) {
            return mReceiveFreeAiAlertDialog.isShowing();
        }

        return false;
    }

    /**
     * 展示折扣或续费弹窗
     */
    public void showPennyDialog(final int deviceID, final AiObject aiObject,
                                final int fromEnter, final boolean isLimitShow) {
        LogUtil.d("MediaPlayerActivity_AiTag", "showPennyDialog deviceID = " + deviceID
                + ", fromEnter = " + fromEnter + ", isLimitShow = " + isLimitShow);

        if (aiObject == null) {
            return;
        }

        if (aiObject.getPenny() != 20) {
            // 非折扣,不展示弹窗
            return;
        }

        if (aiObject.getRenew() == -1) {
            return;
        }

        switch (aiObject.getRenew()) {
            case 10:
                showAiAlertServicePennyActiveDialog(deviceID, aiObject, fromEnter, isLimitShow);
                break;
            case 20:
                showAiAlertServicePennyRenewDialog(deviceID, aiObject, fromEnter, isLimitShow);
            default:
                break;
        }
    }

    /**
     * 展示激活折扣弹窗
     */
    private void showAiAlertServicePennyActiveDialog(final int deviceID,
                                                     AiObject aiObject,
                                                     final int fromEnter, boolean isLimitShow) {
        LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlertServicePennyActiveDialog deviceID = " + deviceID
                + ", fromEnter = " + fromEnter + ", isLimitShow = " + isLimitShow);
        boolean showDialog = true;
        if (isLimitShow) {
            long currentTimestamp = System.currentTimeMillis();
            long lastShowTimestamp = SPUtil.getLastShowAiAlertServicePennyActiveTipsTimestamp(
                    this, "_REPLAY_", deviceID);
            // 默认间隔3天
            long dialogShowInterval = 259200000L;
            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsCustomizedShowAiAlertActiveDialogInterval) {
                dialogShowInterval = GlobalConfiguration.sCustomizedShowAiAlertActiveDialogIntervalValue;
            }
            LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlertServicePennyActiveDialog  deviceID = " + deviceID
                    + ", showDialog = " + showDialog
                    + ", currentTimestamp = " + currentTimestamp
                    + ", lastShowTimestamp = " + lastShowTimestamp
                    + ", dialogShowInterval = " + dialogShowInterval);
            if (currentTimestamp - lastShowTimestamp <= dialogShowInterval) {
                showDialog = false;
            } else {
                SPUtil.setLastShowAiAlertServicePennyActiveTipsTimestamp(this,
                        "_REPLAY_", deviceID, currentTimestamp);
            }
        }
        LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlertServicePennyActiveDialog  deviceID = " + deviceID + ", showDialog = " + showDialog);
        if (showDialog && aiObject != null) {
            // A showing dialog is dismissed and replaced, so the new one carries the current
            // price.
            if (mAiServiceActiveDialog != null && mAiServiceActiveDialog.isShowing()) {
                mAiServiceActiveDialog.dismiss();
            }
            mAiServiceActiveDialog = new AiServiceActiveDialog(MediaPlayerActivity.this, 1,
                    aiObject.getPrice(), aiObject.getOriginalPrice(), new AiServiceActiveDialog.OnActiveBtnClickListener() {

                @Override
                public void onActiveBtnClick() {
                    if (isReplayTabSelected()) {
                        if (isReplaySDCardTabSelected()) {
                            mReplaySDCardFragment.setIsClickStop(true);
                        } else {
                            mReplayCloudFragment.setIsClickStop(true);
                        }
                    }
                    GlobalDefines.sFromEnter = fromEnter;
                    startGetH5PayLinkAi(mDeviceInfo);
                }
            });

            mAiServiceActiveDialog.show();
        }
    }

    public boolean isAiAlertServicePennyActiveDialogShowing() {
        if (mAiServiceActiveDialog != null) {
            return mAiServiceActiveDialog.isShowing();
        }

        return false;
    }

    /**
     * 展示续费弹窗
     */
    private void showAiAlertServicePennyRenewDialog(final int deviceID, final AiObject aiObject,
                                                    final int fromEnter, boolean isLimitShow) {
        LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlertServicePennyRenewDialog deviceID = " + deviceID
                + ", fromEnter = " + fromEnter + ", isLimitShow = " + isLimitShow);
        boolean showDialog = true;
        if (isLimitShow) {
            long currentTimestamp = System.currentTimeMillis();
            long lastShowTimestamp = SPUtil.getLastShowAiAlertServicePennyRenewTipsTimestamp(
                    this, "_REPLAY_", deviceID);
            // 默认间隔1天
            long dialogShowInterval = 86400000L;
            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsCustomizedShowAiAlertRenewDialogInterval) {
                dialogShowInterval = GlobalConfiguration.sCustomizedShowAiAlertRenewDialogIntervalValue;
            }
            LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlertServicePennyRenewDialog  deviceID = " + deviceID
                    + ", showDialog = " + showDialog
                    + ", currentTimestamp = " + currentTimestamp
                    + ", lastShowTimestamp = " + lastShowTimestamp
                    + ", dialogShowInterval = " + dialogShowInterval);

            if (currentTimestamp - lastShowTimestamp <= dialogShowInterval) {
                showDialog = false;
            } else {
                SPUtil.setLastShowAiAlertServicePennyRenewTipsTimestamp(this,
                        "_REPLAY_", deviceID, currentTimestamp);
            }
        }
        LogUtil.d("MediaPlayerActivity_AiTag", "showAiAlertServicePennyRenewDialog deviceID = " + deviceID + ", showDialog = " + showDialog);
        if (showDialog && aiObject != null) {
            if (mAiServiceRenewDialog != null && mAiServiceRenewDialog.isShowing()) {
                mAiServiceRenewDialog.dismiss();
            }
            mAiServiceRenewDialog = new AiServiceRenewDialog(this, aiObject.getPrice(), aiObject.getOriginalPrice(), new AiServiceRenewDialog.OnPaymentBtnClickListener() {
                @Override
                public void onPaymentBtnClick() {
                    if (isReplayTabSelected()) {
                        if (isReplaySDCardTabSelected()) {
                            mReplaySDCardFragment.setIsClickStop(true);
                        } else {
                            mReplayCloudFragment.setIsClickStop(true);
                        }
                    }
                    GlobalDefines.sFromEnter = fromEnter;
                    startGetH5PayLinkAi(mDeviceInfo);
                }
            });

            mAiServiceRenewDialog.show();
        }
    }

    public boolean isAiAlertServicePennyRenewDialogShowing() {
        if (mAiServiceRenewDialog != null) {
            return mAiServiceRenewDialog.isShowing();
        }

        return false;
    }

    /**
     * 获取AI服务优惠类型
     */
    public int getAiDiscountType(DeviceBindingStatus2Parse deviceBindingStatus2Parse) {
        int discountType = 0;
        if (deviceBindingStatus2Parse != null) {
            if (deviceBindingStatus2Parse.getFreeAiDevice() == 20) {
                // 免费AI服务
                discountType = 1;
            } else {
                if (deviceBindingStatus2Parse.getAiObj() != null) {
                    if (deviceBindingStatus2Parse.getAiObj() != null) {
                        if (deviceBindingStatus2Parse.getAiObj().getPenny() == 20) {
                            // 折扣
                            switch (deviceBindingStatus2Parse.getAiObj().getRenew()) {
                                case 10:
                                    // 激活折扣
                                    discountType = 2;
                                    break;
                                case 20:
                                    // 续费折扣
                                    discountType = 3;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }

        LogUtil.d("MediaPlayerActivity_AiTag", "getAiDiscountType  deviceID = " + mDeviceID + ", discountType = " + discountType);
        return discountType;
    }

    /**
     * Returns the discounted price only for a penny-20 offer with renew not -1; otherwise an empty
     * string.
     */
    private String getAiDiscountPrice(AiObject aiObject) {
        String discountPrice = "";
        if (aiObject != null) {
            if (aiObject.getPenny() == 20) {
                // 折扣
                if (aiObject.getRenew() != -1) {
                    discountPrice = aiObject.getPrice();
                }
            }
        }

        return discountPrice;
    }

    /**
     * 拉取AI服务H5支付链接
     */
    public void startGetH5PayLinkAi(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e("MediaPlayerActivity", "startGetH5PayLinkAi: device is null.");
            return;
        }
        final H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setDid(deviceInfo.getnDevID());
        h5PayInfo.setNickName(deviceInfo.getStrName());
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setType("summary");
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(getApplicationContext()));
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(getApplicationContext()));
        h5PayInfo.setIsShareDevice(deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 1 : 0);
        OkHttpUtil.getAiReportToken(deviceInfo.getnDevID(),
                deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW ? 0 : 1, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("MediaPlayerActivity", "getAiReportToken onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        doOnFail(call, -1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            response.close();
                            LogUtil.e("MediaPlayerActivity", "getAiReportToken onResponse: not successful.");
                            doOnFail(call, -1);
                            return;
                        }
                        String strBody = null;
                        if (response.body() != null) {
                            strBody = response.body().string();
                        }

                        // 响应中含有token,不输出响应内容
                        LogUtil.d("MediaPlayerActivity", "getAiReportToken onResponse: strBody length="
                                + (strBody == null ? 0 : strBody.length()));
                        if (TextUtils.isEmpty(strBody)) {
                            LogUtil.e("MediaPlayerActivity", "getAiReportToken onResponse: body is empty.");
                            doOnFail(call, -2);
                            return;
                        }

                        JSONObject jsonObjectBody = null;
                        try {
                            jsonObjectBody = new JSONObject(strBody);
                        } catch (JSONException e) {
                            LogUtil.e("MediaPlayerActivity", "getAiReportToken  转json异常");
                        }

                        if (jsonObjectBody == null) {
                            doOnFail(call, -3);
                            return;
                        }
                        int result = jsonObjectBody.optInt("code", -1);
                        switch (result) {
                            case 2000:
                                // 请求成功,正常返回
                                JSONObject dataObject = jsonObjectBody.optJSONObject("data");
                                if (dataObject != null) {
                                    h5PayInfo.setReportToken(dataObject.optString("token", ""));

                                    // Overseas builds show a loading dialog, only while a replay
                                    // tab is showing, then check billing availability and set
                                    // iapVer. Other builds request the link with iapVer 0.
                                    if (GlobalConfiguration.sIsOversea) {
                                        if (mBaseActivityHandler == null) {
                                            return;
                                        }
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinishing() || !isReplayTabSelected()) {
                                                    return;
                                                }
                                                // The animated loading asset is used when the
                                                // device's last cloud replay mode is 0; otherwise
                                                // the plain dialog.
                                                if (SPUtil.getLastCloudReplayMode(MediaPlayerActivity.this, mDeviceID) == 0) {
                                                    showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", null);
                                                } else {
                                                    showLoadingDialog(false, "", null);
                                                }
                                            }
                                        });

                                        checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                                            @Override
                                            public void onAvailableCallback(boolean available, int responseCode) {
                                                LogUtil.i("MediaPlayerActivity-GooglePlayPayActivityTEST", "startGetH5PayLinkAi onResultCallBack available = " + available
                                                        + ", responseCode = " + responseCode);

                                                if (mBaseActivityHandler == null) {
                                                    return;
                                                }
                                                mBaseActivityHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (isFinishing()) {
                                                            return;
                                                        }
                                                        dismissLoadingDialog();

                                                        h5PayInfo.setIapVer(available ? 1 : 0);
                                                        getH5PayLinkAi(h5PayInfo);
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        h5PayInfo.setIapVer(0);
                                        if (mBaseActivityHandler == null) {
                                            return;
                                        }
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinishing()) {
                                                    return;
                                                }
                                                getH5PayLinkAi(h5PayInfo);
                                            }
                                        });
                                    }
                                }
                                break;
                            case 2003:
                            case 2004:
                                doOnFail(call, -5);
                                break;
                            default:
                                doOnFail(call, -4);
                                break;
                        }
                    }

                    private void doOnFail(Call call, int errorCode) {
                        if (call != null && call.isCanceled()) {
                            return;
                        }

                        if (mBaseActivityHandler == null) {
                            return;
                        }

                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }

                                dismissLoadingDialog();
                                if (errorCode == -5) {
                                    showToast(R.string.str_alarm_message_user_pwd_error, 0);
                                } else {
                                    String strMsg = getResources().getString(R.string.str_network_error);
                                    showToast(strMsg, 0);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Requests the AI payment link and opens the payment page in mode 14 with the device id. The
     * loading dialog, which can cancel the request, appears only on a replay tab.
     */
    private void getH5PayLinkAi(final H5PayInfo h5PayInfo) {
        if (isReplayTabSelected()) {
            if (SPUtil.getLastCloudReplayMode(MediaPlayerActivity.this, mDeviceID) == 0) {
                showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        OkHttpUtil.cancelGetH5PayLinkAi();
                    }
                });
            } else {
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        OkHttpUtil.cancelGetH5PayLinkAi();
                    }
                });
            }
        }
        OkHttpUtil.getH5PayLinkAi(h5PayInfo, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("MediaPlayerActivity", "getH5PayLinkAi onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnFail(call, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("MediaPlayerActivity", "getH5PayLinkAi onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (!response.isSuccessful()) {
                    response.close();
                    LogUtil.e("MediaPlayerActivity", "getH5PayLinkAi onResponse: not successful.");
                    doOnFail(call, -1);
                    return;
                }

                String strBody = null;
                if (response.body() != null) {
                    strBody = response.body().string();
                }

                LogUtil.d("MediaPlayerActivity", "getH5PayLinkAi onResponse: strBody=" + strBody);
                if (TextUtils.isEmpty(strBody)) {
                    LogUtil.e("MediaPlayerActivity", "getH5PayLinkAi onResponse: body is empty.");
                    doOnFail(call, -2);
                    return;
                }

                JSONObject jsonObjectBody = null;
                try {
                    jsonObjectBody = new JSONObject(strBody);
                } catch (JSONException e) {

                }

                if (jsonObjectBody == null) {
                    doOnFail(call, -3);
                    return;
                }
                int result = jsonObjectBody.optInt("result", -1);
                int errorCode = jsonObjectBody.optInt("error_code", -1);
                // Both result and error_code must be 0; a missing field reads as -1 and fails.
                if (result == 0 && errorCode == 0) {
                    // 请求成功,正常返回
                    final String link = jsonObjectBody.optString("link", null);
                    if (!TextUtils.isEmpty(link)) {
                        if (call.isCanceled()) {
                            return;
                        }

                        if (mBaseActivityHandler == null) {
                            return;
                        }

                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && binding != null) {
                                    dismissLoadingDialog();
                                    H5PayActivity.actionStart(activity(), link, 14, h5PayInfo.getDid());
                                }
                            }
                        });
                    } else {
                        doOnFail(call, -4);
                    }
                } else {
                    doOnFail(call, errorCode);
                }
            }

            private void doOnFail(Call call, int errorCode) {
                if (call != null && call.isCanceled()) {
                    return;
                }

                if (mBaseActivityHandler == null) {
                    return;
                }

                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }

                        dismissLoadingDialog();
                        String strMsg = getResources().getString(R.string.str_network_error);
                        showToast(strMsg, 0);
                    }
                });
            }
        });
    }

    /**
     * Queries the AI detection status for a device, caches it in mDeviceAiAlarmServiceInfoMap with
     * a query result of 0 or -1, and passes action and refreshType to the matching replay
     * fragment. replayType 1 is cloud, 2 is SD card.
     */
    public void startCheckAiDetectionStatus(final int action, final int deviceID, final int replayType, final int
            refreshType) {
        LogUtil.i("MediaPlayerActivity_AiTag", "startCheckAiDetectionStatus action = " + action + ", deviceID = " + deviceID +
                ", replayType = " + replayType + ", refreshType = " + refreshType);
        // replay type 1 is cloud replay, 2 is SD card replay
        final long cloudGeneration = replayType == 1 && mReplayCloudFragment != null
                ? mReplayCloudFragment.getCloudQueryGeneration() : -1;
        // For cloud, the query generation captured above must still be current at start, on
        // cancel, on 401 and on delivery, so answers for a device the fragment has left are
        // dropped.
        if (!isAiStatusRequestCurrent(replayType, cloudGeneration, deviceID)) {
            return;
        }
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            if (isReplayTabSelected()) {
                if (SPUtil.getLastCloudReplayMode(this, mDeviceID) == 0) {
                    showLoadingDialog(false, "", "vid_loading_1_nor_64.pag",new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            if (!isAiStatusRequestCurrent(replayType, cloudGeneration, deviceID)) {
                                return;
                            }
                            stopCheckAiDetectionStatus(replayType);
                        }
                    });
                } else {
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            if (!isAiStatusRequestCurrent(replayType, cloudGeneration, deviceID)) {
                                return;
                            }
                            stopCheckAiDetectionStatus(replayType);
                        }
                    });
                }
            }
            // Runs only when AI alerts are supported; the loading dialog appears only on a replay
            // tab.
            OkHttpUtil.checkDeviceBindingStatus2(deviceID, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("MediaPlayerActivity_AiTag", "checkDeviceBindingStatus2 onFailure = " + e.toString());
                    if (!call.isCanceled()) {
                        handleCheckAiDetectionStatus(action, deviceID, replayType, -1, null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.d("MediaPlayerActivity_AiTag", "checkDeviceBindingStatus2 onResponse");
                    int queryResult = -1;
                    DeviceBindingStatus2Parse deviceBindingStatus2Parse = null;
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        if (responseDatas == null || call.isCanceled()) {
                            queryResult = -1;
                        } else {
                            LogUtil.i("MediaPlayerActivity_AiTag", "checkDeviceBindingStatus2 responseDatas = " + responseDatas);
                            try {
                                deviceBindingStatus2Parse = new Gson().fromJson(responseDatas, DeviceBindingStatus2Parse.class);
                                if (deviceBindingStatus2Parse != null) {
                                    deviceBindingStatus2Parse.getResult();
                                    // A 401 answer posts handleToken401 and skips storing the
                                    // status.
                                    if (deviceBindingStatus2Parse.getErrorCode() == 401) {
                                        if (mBaseActivityHandler != null) {
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!isAiStatusRequestCurrent(replayType, cloudGeneration, deviceID)) {
                                                        return;
                                                    }
                                                    handleToken401();
                                                }
                                            });

                                        }
                                        return;
                                    } else {
                                        LogUtil.i("MediaPlayerActivity_AiTag", "checkDeviceBindingStatus2 RESULT_QUERY_OK");
                                        queryResult = 0;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e("MediaPlayerActivity", "checkDeviceBindingStatus2 catch exception: " + e.toString());
                                queryResult = -1;
                            }
                        }
                    } else {
                        response.close();
                        queryResult = -1;
                    }
                    // Cancelled calls and a finishing activity deliver nothing.
                    if (!call.isCanceled() && !isFinishing()) {
                        handleCheckAiDetectionStatus(action, deviceID, replayType, queryResult, deviceBindingStatus2Parse);
                    }
                }

                private void handleCheckAiDetectionStatus(final int action, final int deviceID,
                                                          final int replayType, final int queryResult,
                                                          final DeviceBindingStatus2Parse deviceBindingStatus2Parse) {
                    LogUtil.d("MediaPlayerActivity_AiTag", "handleCheckAiDetectionStatus");
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAiStatusRequestCurrent(replayType, cloudGeneration, deviceID)) {
                                    return;
                                }
                                dismissLoadingDialog();
                                if (deviceBindingStatus2Parse != null) {
                                    if (deviceBindingStatus2Parse.getErrorCode() == 401) {
                                        handleToken401();
                                        return;
                                    }
                                }
                                LogUtil.d("MediaPlayerActivity_AiTag", "handleCheckAiDetectionStatus deviceID = " + deviceID +
                                        ", queryResult = " + queryResult + ", replayType = " + replayType);
                                // The status is cached even when the query failed, with
                                // queryResult -1.
                                mDeviceAiAlarmServiceInfoMap.put(deviceID, new DeviceAiAlarmServiceInfo(queryResult, deviceBindingStatus2Parse));
                                switch (replayType) {
                                    case 1: {
                                        if (mReplayCloudFragment != null) {
                                            mReplayCloudFragment.handleCheckAiDetectionStatus(action, refreshType);
                                        }
                                    }
                                    break;
                                    case 2:
                                        if (mReplaySDCardFragment != null) {
                                            mReplaySDCardFragment.handleCheckAiDetectionStatus(deviceID, action, refreshType);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * SD card and other types always count as current. Cloud needs the fragment to confirm the
     * generation and device; for example, a check started at generation 5 is dropped once the
     * fragment has moved to another device.
     */
    private boolean isAiStatusRequestCurrent(int replayType, long cloudGeneration, int deviceID) {
        return replayType != 1
                || (mReplayCloudFragment != null && mReplayCloudFragment.isCloudQueryCurrent(cloudGeneration, deviceID));
    }

    /**
     * Cancels the status request, then lets the replay fragment stop waiting: cloud gets an empty
     * record message, SD card stops fetching record data.
     */
    public void stopCheckAiDetectionStatus(int replayType) {
        OkHttpUtil.cancelCheckDeviceBandStatus2();
        switch (replayType) {
            case 1:
                if (mReplayCloudFragment != null) {
                    mReplayCloudFragment.sendRecEmptyMsg();
                }
                break;
            case 2:
                if (mReplaySDCardFragment != null) {
                    mReplaySDCardFragment.stopGetRecData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds tags only for "summary", starting with type 0, the all-events tag. With a filter list
     * there is one tag per name, and unknown names become 0. Without one the fixed order is 1, 2,
     * 3, 5, 6, 7, 4. Each tag is marked selected when its type equals currentAiTagType; the
     * discount price and the aiFetchedDataType == 20 flag are the same for all. A null
     * defaultAiEventType throws.
     */
    public List<AIDetectionTagInfo> getAiDetectionTagList(int currentAiTagType, int aiFetchedDataType, int deviceID,
                                                          String defaultAiEventType,
                                                          List<String> filterAiEventTypeList,
                                                          AiObject aiObject) {
        List<AIDetectionTagInfo> AIDetectionTagInfoList = new ArrayList<>();
        String price = getAiDiscountPrice(aiObject);
        switch (defaultAiEventType) {
            case "summary":
                AIDetectionTagInfoList.add(new AIDetectionTagInfo(0, deviceID, price,
                        aiFetchedDataType == 20, currentAiTagType == 0));
                if (filterAiEventTypeList != null) {
                    for (int i = 0; i < filterAiEventTypeList.size(); i++) {
                        int type = getFilterTagType(filterAiEventTypeList.get(i));
                        AIDetectionTagInfoList.add(new AIDetectionTagInfo(type, deviceID, price,
                                aiFetchedDataType == 20, currentAiTagType == type));
                    }
                } else {
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(1, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 1));
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(2, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 2));
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(3, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 3));
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(5, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 5));
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(6, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 6));
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(7, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 7));
                    AIDetectionTagInfoList.add(new AIDetectionTagInfo(4, deviceID, price,
                            aiFetchedDataType == 20, currentAiTagType == 4));
                }
                break;
            default:
                break;
        }
        LogUtil.d("MediaPlayerActivity_AiTag", "getAiDetectionTagList AiTagInfoList size = " + AIDetectionTagInfoList.size());
        return AIDetectionTagInfoList;
    }

    /**
     * Percentage of progress: the ratio is rounded half-up to two decimals and scaled by 100. For
     * example, 1 of 4 gives 0.25 and then 25. A zero on either side returns 0 and avoids dividing
     * by zero.
     */
    public int getSeekToReplayValues(long totalCurrentTime, long totalTime) {
        LogUtil.i("MediaPlayerActivity_AiTag");
        int total = 0;
        if (totalCurrentTime == 0 || totalTime == 0) {
            return total;
        }
        BigDecimal a = new BigDecimal(totalCurrentTime);
        BigDecimal b = new BigDecimal(totalTime);
        BigDecimal c = a.divide(b, 2, RoundingMode.HALF_UP);
        total = (int) (c.doubleValue() * 100);
        return total;
    }

    /**
     * Result goes out as message 13000: arg 10000 with the device ID on success, or 10001 with the
     * server error code (-1 when the server gave none). Cancelling the dialog cancels the request,
     * and cancelled calls send nothing.
     */
    private void startGetFreeAiEvent(final int deviceID) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetFreeAiEvent();
            }
        });
        OkHttpUtil.getFreeAiEvent(deviceID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("MediaPlayerActivity_AiTag", "getFreeAiEvent onFailure exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData) && !call.isCanceled()) {
                        LogUtil.i("MediaPlayerActivity_AiTag", "getFreeAiEvent onResponse responseData: " + responseData);
                        try {
                            BaseJsonParse baseJsonParse = new Gson().fromJson(responseData, BaseJsonParse.class);
                            if (baseJsonParse != null) {
                                int result = baseJsonParse.getResult();
                                int error_code = baseJsonParse.getError_code();
                                if (result == 0 && error_code == 0) {
                                    sendMsg(13000, 10000, deviceID);
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            LogUtil.e("MediaPlayerActivity_AiTag", "getFreeAiEvent onResponse catch exception: " + e.toString());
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

            private void sendFailureMsg(int error_code) {
                sendMsg(13000, 10001, error_code);
            }
        });
    }

    /**
     * Reports to the caller's handler as message 10180, with arg1 10001 on failure or 10000 on
     * success and the first data bean under KEY_4G_FLOW. did must be numeric, since
     * Integer.parseInt throws otherwise.
     */
    public void query4GFlow(Handler handler, String did) {
        LogUtil.d("MediaPlayerActivity", "query4GFlow: did=" + did);
        Message msg = handler.obtainMessage();
        msg.what = 10180;
        msg.arg1 = 10001;
        Query4gFlowUtils.query4GFlow(Integer.parseInt(did), new Query4gFlowUtils.OnQuery4GFlow() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("MediaPlayerActivity", "run: query4GFlow -> onFailure -> exception: " + e);
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Device4GCardInfo device4gCardInfo) {
                LogUtil.d("MediaPlayerActivity", "run: query4GFlow -> onResponse -> device4GCardInfo: " + device4gCardInfo);
                Device4GCardInfo.DataBean device4GDataBean = device4gCardInfo.getFirstData();
                msg.arg1 = 10000;
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_4G_FLOW", device4GDataBean);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

    public void stopQuery4GFlow() {
        OkHttpUtil.cancelQuery4GFlow();
    }

    /**
     * Acts only for a bound card (binding 1). The fisheye view's data is cleared before leaving.
     * The link is the domestic or overseas recharge URL. CPE devices open it in an external
     * browser; otherwise the in-app payment page opens in mode 2, except customized builds with
     * auto-renew, which also use the browser.
     */
    public void goTo4GRecharge(Device4GCardInfo.DataBean device4GDataBean) {
        LogUtil.d("MediaPlayerActivity", "goTo4GRecharge device4GDataBean: " + device4GDataBean);
        if (device4GDataBean == null) {
            return;
        }
        if (device4GDataBean.getBinding() == 1) {
            LogUtil.d("MediaPlayerActivity", "goTo4GRecharge: " + device4GDataBean.getDev_id() + " " + device4GDataBean.getIccid());
            int did = device4GDataBean.getDev_id();
            String iccid = device4GDataBean.getIccid();

            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                mMultiPlayer.getGLFisheyeView().clearData(true);
            }

            String link;
            if (!Query4gFlowUtils.is4GOverseas(device4GDataBean)) {
                link = OkHttpUtil.get4gRechargeUrl(this, did, iccid);
            } else {
                link = OkHttpUtil.getOverseas4gRechargeUrl(this, did, iccid);
            }

            LogUtil.i("MediaPlayerActivity", "run: goTo4GRecharge -> link: " + link);
            if (GlobalDefines.isCPEDevice(did)) {
                Uri uri = Uri.parse(link);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                if (GlobalConfiguration.sIsSupport4GAutoRenew) {
                    LogUtil.i("MediaPlayerActivity", "run: goTo4GRecharge -> 支持签约续费");
                    if (!GlobalConfiguration.sIsCustomized) {
                        H5PayActivity.actionStart(this, link, 2);
                    } else {
                        Uri uri = Uri.parse(link);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } else {
                    LogUtil.i("MediaPlayerActivity", "run: goTo4GRecharge -> 不支持签约续费");
                    H5PayActivity.actionStart(this, link, 2);
                }
            }
        }
    }

    public TextView getTvWifiSignal() {
        return binding.tvWifiSignal;
    }

    public TextView getTvBatterySignal() {
        return binding.tvBatterySignal;
    }

    /**
     * Gives -1 when there is no cached entry or its result is not 1.
     */
    public long getServerUnlockEndTimestamp(int deviceId) {
        long unlockEndTimestamp = -1;
        ServerUnlockEndTimeInfo serverUnlockEndTimeInfo = mUnlockEndTimestampMap.get(deviceId);
        if (serverUnlockEndTimeInfo != null && serverUnlockEndTimeInfo.getResult() == 1) {
            unlockEndTimestamp = serverUnlockEndTimeInfo.getUnlockEndTimestamp();
        }
        LogUtil.i("TAG_REWARD_VIDEO_AD", "getServerUnlockEndTimestamp deviceId: " + deviceId + ", unlockEndTimestamp: " + unlockEndTimestamp);
        return unlockEndTimestamp;
    }

    /**
     * Holds the map's monitor while reading and writing. An existing entry is updated in place
     * only when its time or result differs; a missing one is created with result 1.
     */
    private void updateUnlockEndTimestampMap(int deviceId, long reallyUnlockEndTimestamp) {
        synchronized (mUnlockEndTimestampMap) {
            ServerUnlockEndTimeInfo serverUnlockEndTimeInfo = mUnlockEndTimestampMap.get(deviceId);
            if (serverUnlockEndTimeInfo != null) {
                if (serverUnlockEndTimeInfo.getResult() == 1 && serverUnlockEndTimeInfo.getUnlockEndTimestamp() == reallyUnlockEndTimestamp) {
                    LogUtil.d("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 缓存已存在 deviceId = " + deviceId + ", reallyUnlockEndTimestamp = " + reallyUnlockEndTimestamp);
                } else {
                    serverUnlockEndTimeInfo.setResult(1);
                    serverUnlockEndTimeInfo.setUnlockEndTimestamp(reallyUnlockEndTimestamp);
                    LogUtil.d("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 更新缓存 deviceId = " + deviceId + ", reallyUnlockEndTimestamp = " + reallyUnlockEndTimestamp);
                }
            } else {
                mUnlockEndTimestampMap.put(deviceId, new ServerUnlockEndTimeInfo(1, reallyUnlockEndTimestamp));
                LogUtil.d("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 新增缓存 deviceId = " + deviceId + ", reallyUnlockEndTimestamp = " + reallyUnlockEndTimestamp);
            }
        }
    }

    /**
     * Asks the server for the unlock end time in seconds (the duration field, 0 when missing). On
     * the UI thread it is reconciled with the local millisecond value, cached, and passed to the
     * visible fragment. Any failure passes the local value through unchanged.
     */
    public void startQueryUnlockDuration(final int deviceID, final long localUnlockEndTimestamp) {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "MediaPlayerActivity startQueryUnlockDuration deviceId = " + deviceID + ", localUnlockEndTimestamp = " + localUnlockEndTimestamp);
        OkHttpUtil.queryUnlockDuration(deviceID, 1, 1, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("TAG_REWARD_VIDEO_AD", "MediaPlayerActivity 查询录像解锁时长失败: " + e.toString());
                if (!call.isCanceled() && !isFinishing()) {
                    handleQueryUnlockEndTimestampFailure(deviceID, localUnlockEndTimestamp);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("TAG_REWARD_VIDEO_AD", "MediaPlayerActivity 查询录像解锁时长onResponse: " + response.code());
                if (response.isSuccessful()) {
                    final String responseData = response.body() != null ? response.body().string() : null;
                    if (!TextUtils.isEmpty(responseData)) {
                        if (!call.isCanceled() && !isFinishing()) {
                            LogUtil.i("TAG_REWARD_VIDEO_AD", "MediaPlayerActivity 查询录像解锁时长成功 responseData= " + responseData);
                            try {
                                long serverUnlockEndTimestamp = new JSONObject(responseData).optInt("duration");
                                mBaseActivityHandler.post(() -> {
                                    LogUtil.i("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 00");
                                    // Reconciling may upload the local time or save the server's,
                                    // so it runs before the cache is updated.
                                    final long reallyUnlockEndTimestamp = getReallyUnlockEndTimestamp(deviceID, localUnlockEndTimestamp, serverUnlockEndTimestamp);
                                    updateUnlockEndTimestampMap(deviceID, reallyUnlockEndTimestamp);
                                    if (isLiveTabSelected()) {
                                        if (mLivePlayerFragment != null) {
                                            mLivePlayerFragment.doOnGetDevUnlockEndTimestampFinish(deviceID, reallyUnlockEndTimestamp);
                                        }
                                    } else {
                                        if (mReplayCloudFragment != null) {
                                            mReplayCloudFragment.doOnGetDevUnlockEndTimestampFinish(deviceID, reallyUnlockEndTimestamp);
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                LogUtil.e("TAG_REWARD_VIDEO_AD", "MediaPlayerActivity 查询录像解锁时长 catch exception: " + e.toString());
                                handleQueryUnlockEndTimestampFailure(deviceID, localUnlockEndTimestamp);
                            }
                        }
                    } else {
                        if (!call.isCanceled() && !isFinishing()) {
                            handleQueryUnlockEndTimestampFailure(deviceID, localUnlockEndTimestamp);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled() && !isFinishing()) {
                        handleQueryUnlockEndTimestampFailure(deviceID, localUnlockEndTimestamp);
                    }
                }
            }
        });
    }

    /**
     * Sends the time and only logs the outcome; nothing is retried or reported back.
     */
    public void startUploadUnlockEndTimestamp(final int deviceID, final long unlockEndTimestamp) {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "startUploadUnlockEndTimestamp unlockEndTimestamp: " + unlockEndTimestamp);
        OkHttpUtil.uploadUnlockEndTimestamp(deviceID, 1, 1, unlockEndTimestamp, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("TAG_REWARD_VIDEO_AD", "上传录像解锁时长失败: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("TAG_REWARD_VIDEO_AD", "上传录像解锁时长onResponse: " + response.code());
                if (response.isSuccessful()) {
                    final String responseData = response.body() != null ? response.body().string() : null;
                    if (!TextUtils.isEmpty(responseData)) {
                        LogUtil.i("TAG_REWARD_VIDEO_AD", "上传录像解锁时长成功 responseData= " + responseData);
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    // a later server time is saved locally and returned in milliseconds.
    public long getReallyUnlockEndTimestamp(int deviceID, long localUnlockEndTimestamp, long serverUnlockEndTimestamp) {
        // The local time is converted by GlobalDefines.convertToSecondsUnlockTimestamp and
        // compared with the server's in seconds. A later local time is uploaded and returned
        // unchanged; equal times return it unchanged. For example, local converting to 1000 with
        // server 1200 returns 1,200,000.
        long localSecondsUnlockTimestamp = GlobalDefines.convertToSecondsUnlockTimestamp(localUnlockEndTimestamp);
        LogUtil.i("TAG_REWARD_VIDEO_AD", new Object[]{"getReallyUnlockEndTimestamp " +
                "localUnlockEndTimestamp（毫秒级） = " + localUnlockEndTimestamp +
                ", localSecondsUnlockTimestamp（秒级） = " + localSecondsUnlockTimestamp +
                ", serverUnlockEndTimestamp（秒级） = " + serverUnlockEndTimestamp});
        if (localSecondsUnlockTimestamp > serverUnlockEndTimestamp) {
            LogUtil.i("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 本地记录的解锁结束时间大于服务器返回的解锁结束时间，需将解锁结束时间上传更新到服务器 localSecondsUnlockTimestamp = " + localSecondsUnlockTimestamp);
            startUploadUnlockEndTimestamp(deviceID, localSecondsUnlockTimestamp);
        } else if (localSecondsUnlockTimestamp < serverUnlockEndTimestamp) {
            localUnlockEndTimestamp = serverUnlockEndTimestamp * 1000;
            LogUtil.i("TAG_REWARD_VIDEO_AD", new Object[]{"getReallyUnlockEndTimestamp 本地记录的解锁结束时间小于服务器返回的解锁结束时间，以服务器为准，并保存到本地数据库 reallyUnlockEndTimestamp（解锁结束时间）= " + localUnlockEndTimestamp});
            final long unlockEndTimestampToSave = localUnlockEndTimestamp;
            // The database write runs on the app's single-thread executor, keeping it off the UI
            // thread and in order with other queued writes.
            V380ProApplication.singleThreadExecutor.execute(() -> DatabaseManager.updateUnlockTime(deviceID, GlobalDefines.UnlockType.Replay_Cloud_Record, unlockEndTimestampToSave));
        } else {
            LogUtil.d("TAG_REWARD_VIDEO_AD", "getReallyUnlockEndTimestamp 本地记录的解锁结束时间等于服务器返回的解锁结束时间，无需处理");
        }
        return localUnlockEndTimestamp;
    }

    /**
     * With no server answer, the fragments get the local time unchanged, posted to the UI thread.
     */
    private void handleQueryUnlockEndTimestampFailure(int deviceID, long unlockEndTimestamp) {
        LogUtil.e("TAG_REWARD_VIDEO_AD", "handleQueryUnlockEndTimestampFailure deviceId = " + deviceID + ", unlockEndTimestamp = " + unlockEndTimestamp);
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.post(() -> {
                if (isLiveTabSelected()) {
                    if (mLivePlayerFragment != null) {
                        mLivePlayerFragment.doOnGetDevUnlockEndTimestampFinish(deviceID, unlockEndTimestamp);
                    }
                } else {
                    if (mReplayCloudFragment != null) {
                        mReplayCloudFragment.doOnGetDevUnlockEndTimestampFinish(deviceID, unlockEndTimestamp);
                    }
                }
            });
        }
    }

    /**
     * Runs one token fetch. It stops unless its generation still matches. A login result of 256
     * lets getDeviceToken_V60 run with the activity handler, and any other return sends message
     * 77. A login failure is logged under step 2 (service id 99999) or 4 and sent as 10101 with
     * the login result, or -1 when the handle is null.
     */
    private class GetTokenThread extends Thread {
        private int mThreadID;
        private int mDiskServiceID;
        private WeakReference<MediaPlayerActivity> mWeakReference;

        public GetTokenThread(int threadID, int diskServiceID, MediaPlayerActivity activity) {
            this.mThreadID = threadID;
            this.mDiskServiceID = diskServiceID;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            MediaPlayerActivity activity = mWeakReference.get();
            if (activity == null || mThreadID != mGetTokenThreadID) {
                LogUtil.e("MediaPlayerActivity", "run: GetTokenThread -> activity == null || mThreadID != mGetTokenThreadID");
                return;
            }
            if (mBindDeviceInfo != null) {
                LogUtil.i("MediaPlayerActivity", "run: gettoken -> deviceID: " + mBindDeviceInfo.getnDevID());
            }
            LoginHandle loginHandle;
            // After a login-handle failure a new handle is created once, and the flag is cleared
            // so later fetches log in normally.
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(MediaPlayerActivity.this, mBindDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(MediaPlayerActivity.this, mBindDeviceInfo);
            }
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                int result = CloudServiceHelper.getDeviceToken_V60(0, mBindDeviceInfo.getnDevID(), mBindDeviceInfo.getStrUsername(), mBindDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, mDiskServiceID, mBaseActivityHandler, mBindDeviceInfo, loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                LogUtil.i("MediaPlayerActivity", new Object[]{"run: getToken -> result = " + result});
                if (result != 256) {
                    MediaPlayerActivity.this.sendMsg(77, -1, -1);
                }
            } else {
                int cloudType;
                if (mDiskServiceID == 99999) {
                    cloudType = 2;
                } else {
                    cloudType = 4;
                }
                if (loginHandle == null) {
                    InfoCollectManager.saveCloudServiceInfo(cloudType, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    MediaPlayerActivity.this.sendMsg(10101, -1, cloudType);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(cloudType, 104, -1, loginHandle.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    MediaPlayerActivity.this.sendMsg(10101, loginHandle.getnResult(), cloudType);
                }
            }
        }
    }

    /**
     * Runs one activation. Unlike GetTokenThread it logs in before checking its generation, so a
     * stale thread still performs the login. A login result of 256 activates with the captured ids
     * and token; a return value other than 256 is sent as message 78 in both arguments. A login
     * failure is sent as 10101 for step 5.
     */
    private class BindDeviceThread extends Thread {
        private int mThreadID;
        private int mDeviceID;
        private int mDiskServiceID;
        private int mUserID;
        private String mAccessToken;
        private WeakReference<MediaPlayerActivity> mWeakReference;

        public BindDeviceThread(int threadID, int deviceID, int diskServiceID, int userID, String accessToken, MediaPlayerActivity activity) {
            this.mThreadID = threadID;
            this.mDeviceID = deviceID;
            this.mDiskServiceID = diskServiceID;
            this.mUserID = userID;
            this.mAccessToken = accessToken;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            LoginHandle loginHandle;
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(MediaPlayerActivity.this, mBindDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(MediaPlayerActivity.this, mBindDeviceInfo);
            }
            MediaPlayerActivity activity = mWeakReference.get();
            if (activity == null || mThreadID != mBindDeviceThreadID) {
                LogUtil.e("MediaPlayerActivity", "run: BindDeviceThread -> activity == null || mThreadID != mBindDeviceThreadID");
                return;
            }
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                int result = CloudServiceHelper.activateService(0, mDeviceID, mBindDeviceInfo.getStrUsername(), mBindDeviceInfo.getStrPassword(), mAccessToken, mUserID, mDiskServiceID, mBaseActivityHandler, mBindDeviceInfo, loginHandle);
                LogUtil.i("MediaPlayerActivity", new Object[]{"run: 绑定激活 -> result = " + result});
                if (result != 256) {
                    MediaPlayerActivity.this.sendMsg(78, result, result);
                }
            } else {
                if (loginHandle == null) {
                    InfoCollectManager.saveCloudServiceInfo(5, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    MediaPlayerActivity.this.sendMsg(10101, -1, 5);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(5, 104, -1, loginHandle.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    MediaPlayerActivity.this.sendMsg(10101, loginHandle.getnResult(), 5);
                }
            }
        }
    }
}
