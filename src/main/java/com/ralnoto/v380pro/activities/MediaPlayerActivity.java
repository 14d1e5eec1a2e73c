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

/**
 * Screen for one device, with a live tab and replay tabs (cloud and SD card). The maps below are
 * keyed by an integer device id, so one instance can hold data for several devices.
 */
public class MediaPlayerActivity extends BaseActivity<ActivityMediaPlayerBinding> {
    private static final String TAG = "MediaPlayerActivity";
    private static final String TAG_AI = "MediaPlayerActivity_AiTag";
    private static final String KEY_IS_DESTROY = "KEY_IS_DESTROY";
    public static final int REQUEST_CODE_HOMEPAGE = 100;
    /**
     * Static, so a value set by one instance is seen by every later instance. The default 45_000
     * ms is 45 seconds.
     */
    public static long sConnectTimeOutValue = 45_000L;
    public DeviceInfo mDeviceInfo;
    public int mDevicePosition;
    public LoginHandle mLoginHandle;
    public HSMultiPlayer mMultiPlayer;
    public String mStrQRContent = null;

    public int mEctx = 0;

    public ArrayList<DeviceInfo> mRepeaterSets = null;

    /**
     * Marks per device whether a cloud service query is in progress. A missing key means no query
     * has been recorded.
     */
    public final Map<Integer, Boolean> mDevCloudServiceInfoGettingMap = new HashMap<>();
    public final Map<Integer, DeviceCloudServiceInfo> mDevCloudServiceInfoMap = new HashMap<>();// 服务器云存套餐信息
    public final Map<Integer, DeviceAiAlarmServiceInfo> mDeviceAiAlarmServiceInfoMap = new HashMap<>();
    public final Map<Integer, DeviceS3Info> mDeviceS3InfoMap = new HashMap<>();// 存储所有设备对应的 S3Info
    /**
     * For each device id, bucket configs grouped by a string key.
     */
    public final Map<Integer, Map<String, List<S3TokenJsonParse.BucketConfig>>> mDeviceS3DateBucketConfigMap = new HashMap<>();
    public final Map<Integer, ServerUnlockEndTimeInfo> mUnlockEndTimestampMap = new HashMap<>();
    /**
     * 0 means no device is chosen for cloud payment.
     */
    public int mGoPayCloudServiceDid = 0;
    private int mCurrentFunctionIndex = 0;

    public static final int FUNCTION_LIVE = 0;
    public static final int FUNCTION_REPLAY_CLOUD = 1;
    public static final int FUNCTION_REPLAY_CARD = 2;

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
    private int mDeviceID = 0;

    private int mLastReplayType = 1;//最后一次进入回放 1:云回放 2:卡回放
    private LivePlayerFragment mLivePlayerFragment = null;
    private ReplayCloudFragment mReplayCloudFragment = null;
    private ReplaySDCardFragment mReplaySDCardFragment = null;
    private PreviewCloudH5Dialog mPreviewCloudH5Dialog = null;
    private boolean mIsOverseaFirstPreview = true;
    /**
     * 是否是云服务套餐的整体用户（含基础公益账户）
     */
    public boolean mIsCloudServiceWelfare = false;
    public boolean mIsOnlyShowCloudReplayFunction = false;
    public boolean mIsNeedRefreshRecHost = false;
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

    private DeviceInfo mBindDeviceInfo;
    private int mCloudRepayAction;
    private PreviewRecentRecordingsAdapter.ItemInfo mCloudReplayActionItemInfo;
    private int mDiskServiceID;
    private String mLanguageCode;
    private ScreenSwitchUtils mScreenSwitchUtils;
    public int originalOption;
    /**
     * 60 min × 60 s × 1000 ms = 3_600_000 ms.
     */
    private final long TIME_ONE_HOUR = 3600000L;
    private int option = 0;
    private View decorView = null;
    private boolean isDarkMode = false;
    private final int mDefaultDiskServiceID = 99999;
    private int mGetTokenThreadID = 0;
    private int mBindDeviceThreadID = 0;
    /**
     * Copied once, when the activity is created. A later change to sLoginUserId does not update
     * this field.
     */
    private int mUserID = GlobalDefines.sLoginUserId;
    private boolean mIsGetDiskID = false;
    private boolean mIsLoginHandleError = false;
    private boolean mIsUnKnowStatus = false;
    private int mReGetCount = 0;
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 4;
    private boolean isBatchOperation = false;
    private int bindingIndex = -1;
    private int mCurrentDeviceType = 10;
    private List<DeviceInfoWithAlarmMessage> bindOperationList = null;
    private List<BindUCloudDeviceInfo> bindResultList = null;
    private Map<Integer, Boolean> bindDeviceMiniMap = null;
    public Set<Integer> hasAutoBindDeviceSet = new HashSet<>();

    /**
     * Network changes reach the live fragment only while the live tab is selected and the fragment
     * exists. Otherwise the broadcast is dropped.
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

    public static int sViewBottomHeight16_9 = 0;
    public static int sViewBottomHeight4_3 = 0;
    public static int sViewBottomHeight16_18 = 0;
    public static int sViewBottomHeight1_1 = 0;
    public static int sViewBottomHeight_TrebleEye_Live = 0;
    public static int sViewBottomHeight_TrebleEye_Replay = 0;

    public static void actionStart(Activity context, DeviceInfo deviceInfo, LoginHandle loginHandle, int modifyPosition,
                                   int startActivityForResultCode) {
        // A null caller is ignored silently, and no screen opens.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        intent.putExtra("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        // The cast picks the Parcelable overload of putExtra. A handle that is not Parcelable
        // throws ClassCastException here.
        intent.putExtra("KEY_LOGIN_HANDLE", (Parcelable) loginHandle);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", modifyPosition);
        context.startActivityForResult(intent, startActivityForResultCode);
    }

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
        // Same as the QR variant, plus the ectx value under KEY_INT_ECTX.
        intent.putExtra("KEY_INT_ECTX", ectx);
        LogUtil.d(TAG, "activity actionStart");
        context.startActivityForResult(intent, startActivityForResultCode);
    }

    public static void actionStartByCall(Activity context, DeviceInfo deviceInfo, LoginHandle loginHandle, int modifyPosition,
                                         int startActivityForResultCode, String videoCallInfoStr) {
        actionStartByCall(context, deviceInfo, loginHandle, modifyPosition, startActivityForResultCode, videoCallInfoStr, false);
    }

    /**
     * Call launches always ask for voice on by default.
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

    public static void actionStartByClickedCloudReplay(Activity context, DeviceInfo deviceInfo, boolean isOnlyShowCloudReplay,
                                                       int cloudReplayAction, PreviewRecentRecordingsAdapter.ItemInfo cloudReplayActionItemInfo) {
        actionStartByClickedCloudReplay(context, deviceInfo, isOnlyShowCloudReplay, cloudReplayAction, cloudReplayActionItemInfo, false, null, null);
    }

    /**
     * Started with startActivity, so the caller gets no result, unlike the other starters.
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
        // putParcelableArrayListExtra needs an ArrayList, so the list is copied. A null list
        // leaves the extra out rather than storing an empty one.
        if (dateBucketConfigList != null) {
            intent.putParcelableArrayListExtra("KEY_DATE_BUCKET_CONFIG_LIST", new ArrayList<>(dateBucketConfigList));
        }
        context.startActivity(intent);
    }

    public static void actionStartRepeaterSets(Activity context, int requestCode, DeviceInfo deviceInfo,
                                               ArrayList<DeviceInfo> repeaterSets) {
        // A null or empty repeater list logs and returns without opening the screen.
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

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        LogUtil.d(TAG, "activity doInOnCreateMethod start sIsViewDeviceAfterAdd = " + GlobalDefines.sIsViewDeviceAfterAdd);
        originalOption = getWindow().getDecorView().getSystemUiVisibility();
        isDarkMode = getDarkModeStatus(MediaPlayerActivity.this);
        // Any recreated instance is closed instead of rebuilt, because the player state is not
        // saved. KEY_IS_DESTROY is only read for the log.
        if (savedInstanceState != null) {
            boolean isDestroy = savedInstanceState.getBoolean(KEY_IS_DESTROY, false);
            LogUtil.d(TAG, "doInOnCreateMethod isDestroy = " + isDestroy);
            finish();
        } else {
            // The flag from the add-device flow applies to this one launch only. It is cleared
            // right after use, so later launches report 1.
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
            // The layout is set up from a post 5 ms later, so it runs after onCreate has returned.
            // With no handler it is built at once.
            if (mBaseActivityHandler != null) {
                LogUtil.d(TAG, "activity doInOnCreateMethod postDelayed");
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
        // Always written, so a bundle passed back to onCreate is never empty and leads straight to
        // finish().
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
        // A click that CanClickUtil rejects for the 500 window is dropped, so rapid taps cannot
        // switch tabs or go back twice.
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

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "activity onResume");
        LogUtil.d(TAG, "onResume AIStatusRefresh sIsNeedRefreshAiAlarmServiceStatus = " + GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus);
        if (GlobalConfiguration.sIsSupportAiAlertService) {
            if (GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus) {
                GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus = false;
                // Once read, the refresh flag is cleared. A later resume refreshes again only if
                // someone sets it anew.
                IoTDevPermission iotDevPermission = new IoTDevPermission(mDeviceInfo.getPermission());
                LogUtil.d(TAG, "onResume AIStatusRefresh,iotDevPermission = " + mDeviceInfo.getPermission() + ",mDeviceInfo = " + mDeviceInfo + ",mDeviceID = " + mDeviceID + ",mCurrentFunctionIndex = " + mCurrentFunctionIndex);
                // A shared device without alarm-information permission skips the AI status check.
                if (mDeviceInfo != null && mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE && !iotDevPermission.isHasAlarmInformation()) {
                    LogUtil.d(TAG, "OnResume AIStatusRefresh return");
                } else {
                    if (mDeviceAiAlarmServiceInfoMap.get(mDeviceID) != null) {
                        LogUtil.d(TAG, "OnResume AIStatusRefresh,mDeviceAiAlarmServiceInfo = " + mDeviceAiAlarmServiceInfoMap.get(mDeviceID).toString());
                        int ai = -1;
                        if (mDeviceAiAlarmServiceInfoMap.get(mDeviceID).getDeviceBindingStatus() != null) {
                            ai = mDeviceAiAlarmServiceInfoMap.get(mDeviceID).getDeviceBindingStatus().getAi();
                        }
                        // Only the replay fragment for the selected tab is checked. An ai value of
                        // 20 skips both checks. A missing binding status leaves ai at -1, which
                        // still checks.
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
        // The preview dialog is closed on any configuration change, such as rotation, and is not
        // relaid out.
        if (mPreviewCloudH5Dialog != null && mPreviewCloudH5Dialog.isShowing()) {
            mPreviewCloudH5Dialog.dismiss();
        }
    }

}
