package com.ralnoto.v380pro.activities;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.OtaInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.ad.InterstitialAdManager;
import com.ralnoto.v380pro.ad.SplashAdManager;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DownloadInfo;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.entities.network.ShareNewsResponse;
import com.ralnoto.v380pro.fragments.AssistFragment;
import com.ralnoto.v380pro.fragments.CloudServiceFragment;
import com.ralnoto.v380pro.fragments.CloudStorageFragment;
import com.ralnoto.v380pro.fragments.CommonSettingLanguageFragment;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.fragments.MeFragment;
import com.ralnoto.v380pro.fragments.NewCloudStorageFragment;
import com.ralnoto.v380pro.fragments.NonsupportCloudServiceFragment;
import com.ralnoto.v380pro.fragments.SmartMiniatureFragment;
import com.ralnoto.v380pro.fragments.UCloudFragment;
import com.ralnoto.v380pro.fragments.VideoSquareFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.AreaSelectionDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.GetPermissionDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.SearchNearbyDeviceDialog;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.DiscoverDeviceDialog;
import com.ralnoto.v380pro.ui.ImageAdDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.updata.DownloadIntentService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.CopyOnWriteArrayList;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.NVCryptor;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.DeviceListItemFragment;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.SPUtil;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Message;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import android.os.Build;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.gson.Gson;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import java.util.ConcurrentModificationException;
import android.view.LayoutInflater;
import android.widget.ImageView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import android.content.IntentFilter;
import android.view.KeyEvent;
import com.ralnoto.sdk.SDKHelper;
import com.ralnoto.sdk.tools.feedback.FeedbackLogManager;
import com.ralnoto.sdk.tools.phoneCommonInfo.UserInfo;
import com.ralnoto.v380pro.entities.AccountRegionInfo;
import com.ralnoto.v380pro.json.SetUserAreaJsonParse;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.utils.PhoneBaseInfoCollectUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import android.net.wifi.ScanResult;
import android.webkit.JavascriptInterface;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import java.io.File;
import java.io.FilenameFilter;
import org.json.JSONArray;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import java.util.TimerTask;
import pub.devrel.easypermissions.EasyPermissions;
import android.content.DialogInterface;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.util.Log;
import androidx.fragment.app.FragmentManager;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.v380pro.fragments.dialogfragments.NewVersionUpdateDialog;
import com.ralnoto.v380pro.utils.GroupManager.GroupInfoManage;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.StringTokenizer;
import pub.devrel.easypermissions.AfterPermissionGranted;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import androidx.core.content.res.ResourcesCompat;
import com.ralnoto.v380pro.ad.AdAppearScene;
import com.ralnoto.v380pro.ui.FeedbackButton;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import android.annotation.SuppressLint;
import androidx.annotation.NonNull;
import com.ralnoto.v380pro.entities.JsonData;
import com.ralnoto.v380pro.entities.ShareDeviceQrInfo;
import com.ralnoto.v380pro.ui.SaveQRCodeDialog;
import android.Manifest;
import android.graphics.Typeface;
import android.view.Gravity;
import com.ralnoto.sdk.json.BatchCheckOtaResponse;
import com.ralnoto.sdk.media.IoTDevPermission;
import java.net.InetAddress;
import java.util.Iterator;
import org.libpag.PAGFile;
import org.libpag.PAGView;
import android.content.BroadcastReceiver;
import com.ralnoto.sdk.tools.DeviceLanUDPScanner;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.sdk.manager.MessageCenterManager;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.HashSet;
import android.app.Dialog;
import com.ralnoto.v380pro.entities.ImInfo;
import com.ralnoto.v380pro.entities.ServiceDeviceInfo;
import com.ralnoto.v380pro.entities.network.NewAdResponse;
import com.ralnoto.v380pro.ui.CommonSelectDeviceDialog;
import com.ralnoto.v380pro.ui.ImSelectDeviceDialog;

/**
 * Home screen that hosts the bottom-tab fragments. It also runs ad display on resume, a share-news
 * poll every minute, and the handling of push, deep-link and WeChat launch intents.
 */
public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {
    private static final String TAG = "HomePageActivity";
    private static final int PLAZA_ON = 10;

    /**
     * 10 * 60 * 1000 = 600000 ms, i.e. 10 minutes.
     */
    private static final long UPDATE_INTERVAL = 10 * 60 * 1000L;

    private static final String SOUTH_AMERICA_AREA = "sa";
    private static final String EUROPE_AREA = "eu";
    private static final String ASIA_AREA = "as";
    private static final String NORTH_AMERICA_AREA = "am";
    private static final String CHINA_AREA = "cn";
    private static final String AFRICA_AREA = "af";
    private static final String TAG_LOAD_SHARE_NEWS = "TAG_LOAD_SHARE_NEWS";
    private static final String ALARM_SWITCH_KEY = "alarm_open_or_close";
    private static final String ALARM_VERSION_KEY = "alarm_version_key";
    private static final String SHOULD_FRESH_ALARM_ITEM_KEY = "fresh_alarm_item";
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 0;

    /**
     * 60 * 1000 = 60000 ms. mLoadShareNewsRunnable re-posts itself with this delay.
     */
    private static final int LOAD_SHARE_NEWS_INTERVAL = 60 * 1000;

    private WifiManager.MulticastLock mMulticastLock;
    private int mShareId;
    private int mShareDeviceId;
    private String mArea;
    private ShareNewsResponse mShareNewsResponse;
    private boolean isNetworkChange;
    private DownloadIntentService downloadIntentService;
    private AtomicBoolean isMulticastAcquired = new AtomicBoolean(false);
    private CommonBottomDialog mShareDeviceDialog = null;
    private ImageAdDialog mImageAdDialog = null;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private List<WifiScanInfo> mScanInfoAP = new ArrayList<>();
    private List<BluetoothDevice> mScanInfoBle = new CopyOnWriteArrayList<>();
    private boolean isShowShareDialog = true;
    public boolean isShowUserPositionDialog = false;
    public boolean isBindingService = false;
    private AreaSelectionDialog mAreaSelectionDialog;
    private WifiManager mWifiManager;
    private ConnectivityManager mConnectivityManager;
    private boolean isSwitchCloudService = false;

    /**
     * Static, so the list outlives this activity and is shared by every instance of it.
     */
    private static ArrayList<DeviceGroupInfo> mDeviceGroupList = new ArrayList<>();

    public static boolean sIsLoginActivityAccess = false;
    public static boolean sIsShowBottomAd = true;
    public static boolean sIsFirstLoadShareMsgOrAddShareDevice = true;
    public static DownloadInfo sDownloadInfo = null;
    public static boolean sIsHaveAppUpdate = false;
    public static boolean isResetGroup = false;
    public static boolean isAddGroup = false;
    public static boolean isDeleteGroup = false;
    private int mCurrentIndex = 0;
    private int mFirstRequest = 1;
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;
    private DeviceListFragment mDeviceListFragment = null;
    private CloudServiceFragment mCloudServiceFragment = null;
    private UCloudFragment mUCloudFragment = null;
    private CloudStorageFragment mCloudStorageFragment = null;
    private NewCloudStorageFragment mNewCloudStorageFragment = null;
    private SmartMiniatureFragment mSmartMiniatureFragment = null;
    private NonsupportCloudServiceFragment mNonsupportCloudServiceFragment = null;
    private VideoSquareFragment mVideoSquareFragment = null;
    private AssistFragment mAssistFragment = null;
    private MeFragment mMeFragment = null;
    private View decorView = null;

    /**
     * Entry i is the selected icon of tab i, and mTabIconNormalRes holds the matching normal icon.
     * Both arrays keep the order DEVICE_INDEX 0, CLOUD_SERVICE_INDEX 1, ASSIST_INDEX 2,
     * PROFILE_INDEX 3, so they must change together.
     */
    private int[] mTabIconSelectRes = new int[]{R.drawable.nav_btn_devicelist_sel,
            R.drawable.nav_btn_ucloud_sel, R.drawable.nav_btn_demo_sel, R.drawable.nav_btn_my_sel};

    private int[] mTabIconNormalRes = new int[]{R.drawable.nav_btn_devicelist_nor,
            R.drawable.nav_btn_ucloud_nor, R.drawable.nav_btn_demo_nor, R.drawable.nav_btn_my_nor};

    private SearchNearbyDeviceDialog mSearchNearbyDeviceDialog;
    private DiscoverDeviceDialog mDiscoverDeviceDialog;
    private Timer mPollingDiscoverDeviceTimer;
    private GetPermissionDialog mGetDiscoverNearbyDevicesPermissionDialog;
    private int option = 0;
    private boolean isDarkMode = false;
    private boolean isDarkStatusBar = false;
    private boolean isShowNewsRedPot = false;
    private SplashAdManager mSplashAdManager;
    private InterstitialAdManager mInterstitialAdManager;
    private IWXAPI mWXApi;
    private CommonSelectDeviceDialog mAiServiceSelectDeviceDialog;
    private ImSelectDeviceDialog mImSelectDeviceDialog;
    /** 设备列表第一个完整可见的位置，-1 为没有 */
    public static int sCurrentDevicePosition = -1;
    private boolean mIsLoadingInterstitialAd = false;

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /**
     * Dialogs are hidden, not dismissed, so showOtherDialog can bring back the same instances.
     * Unlike showOtherDialog, this runs on the caller's thread, so call it from the UI thread.
     */
    public void hideOtherDialog() {
        if (mDiscoverDeviceDialog != null && mDiscoverDeviceDialog.isShowing()) {
            mDiscoverDeviceDialog.hide();
        }

        if (mShareDeviceDialog != null) {
            mShareDeviceDialog.hide();
        }

        if (mGetDiscoverNearbyDevicesPermissionDialog != null
                && mGetDiscoverNearbyDevicesPermissionDialog.getDialog() != null
                && mGetDiscoverNearbyDevicesPermissionDialog.getDialog().isShowing()) {
            mGetDiscoverNearbyDevicesPermissionDialog.getDialog().hide();
        }
    }

    /**
     * Posted to the UI thread, so it may be called from any thread. Each dialog is shown only if
     * it exists and is not already showing.
     */
    public void showOtherDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDiscoverDeviceDialog != null) {
                    if (!mDiscoverDeviceDialog.isShowing()) {
                        mDiscoverDeviceDialog.show();
                    }
                }

                if (mShareDeviceDialog != null) {
                    if (!mShareDeviceDialog.isShowing()) {
                        mShareDeviceDialog.show();
                    }
                }

                if (mGetDiscoverNearbyDevicesPermissionDialog != null
                        && mGetDiscoverNearbyDevicesPermissionDialog.getDialog() != null) {
                    if (!mGetDiscoverNearbyDevicesPermissionDialog.getDialog().isShowing()) {
                        mGetDiscoverNearbyDevicesPermissionDialog.getDialog().show();
                    }
                }
            }
        });
    }

    private final int NET_FAILED = -1;
    private boolean isAppOnStart = false;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        LogUtil.i(TAG, "run: onViewCreate");

        // A push launch whose handling returns false ends onCreate here, so none of the setup
        // below runs.
        if (entryByPushIntent(intent)) {
            if (!handlePushIntent(intent)) {
                return;
            }
        }

        checkGoogleLink();

        // 支持暗黑模式
        if (isDarkMode = getDarkModeStatus(this)) {
            initDarkStatusBar();
        } else {
            initLightStatusBar();
        }

        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // 初始化第一次加载分享消息或添加分享设备状态
        sIsFirstLoadShareMsgOrAddShareDevice = true;

        GlobalDefines.sIsSwitchBackground = false;
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        initSharePreferences(); // 初始化共享首选项

        setGooglePlayBillingAvailable(false);

        loadDataForUserEnterApp();

        initUserPosition();
        initIntegralGuide(); // 积分引导

        initBottomTabBar(); // 初始化底部导航栏

        initManagers();

        initWeChat();

        initUserService();

        // 广告
        AdControl.initRewardVideoAdControlParam(getApplicationContext());

        initNetworkChangeReceiver();

        deleteDamagedFile();

        initPushClient();

        mConnectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (intent != null) {
            // One-shot flag, cleared before use. Selection is posted so it runs after onCreate
            // returns and the tab bar built by initBottomTabBar is in place. A missing
            // "show_index" gives 0, the device tab.
            if (GlobalDefines.isChangeFragment) {
                GlobalDefines.isChangeFragment = false;
                final int showIndex = intent.getIntExtra("show_index", 0);
                LogUtil.e("LoadingTAG", "run: gettab select 02-1");
                mBaseActivityHandler.post(() -> {
                    binding.bottomTabBar.getTabAt(showIndex).select();
                });
            }
        }

        LogUtil.i(TAG, "run: doInOnCreateMethod");
        if (intent != null && intent.getData() != null) {
            LogUtil.e(TAG, "run: HomePageActivity -> data: " + intent.getData().toString());
            String data = intent.getData().toString();
            // Only a URI containing all of "n_extras", "type" and "method" is handled as a push
            // click.
            if (data.contains("n_extras") && data.contains("type") && data.contains("method")) {
                clickPushEvent(data);
            }
        }

        if (GlobalDefines.sIsAIDiskPushClick) {
            // Cleared first so the pay link opens once per push click.
            GlobalDefines.sIsAIDiskPushClick = false;
            startGetH5PayLink("disk-vip");
        }

        PushManager.getInstance().setJPushTag(this);

        LogUtil.i("WXEntryActivity",
                "doInOnCreateMethod 微信公众号消息处理");
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The "" default means a missing key opens nothing.
                String wxExtInfo = bundle.getString("wx_extinfo", "");
                if (!TextUtils.isEmpty(wxExtInfo)) {
                    openPublicMsg(wxExtInfo);
                }
            }
        }

        startCheckDoorBellMsg();
        checkAppUpdate();
        initIm();
        initSplashAdManager();
        getUserAccountPosition();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.cl_third_ad_layout,
                R.id.cl_more_menu_layout,
                R.id.cl_guide_layout_1,
                R.id.cl_guide_layout_2,
                R.id.cl_guide_layout_profile,
        };
    }

    @Override
    protected void onClicked(View v) {
        if (v.getId() == R.id.cl_third_ad_layout) { // 热启动广告界面
            LogUtil.i("TAG_SPLASH_AD", "run: 点击了热启动广告背景");
        } else if (v.getId() == R.id.cl_more_menu_layout) { // 更多菜单界面
            hideMoreMenu(); // 隐藏更多菜单界面
        } else if (v.getId() == R.id.cl_guide_layout_1) { // 引导1界面
            binding.pivIntegralEntrance.pause();
            binding.clGuideLayout1.setVisibility(View.GONE);
            binding.clGuideLayout2.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.cl_guide_layout_2) { // 引导2界面
            closeIntegralGuide(); // 关闭积分引导
        } else if (v.getId() == R.id.cl_guide_layout_profile) { // 积分引导我界面
            closeIntegralGuideProfile(); // 关闭积分引导我界面
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (CommonSettingLanguageFragment.sSettingLanguage) {
            // Cleared before recreate(), otherwise every later restart would recreate the activity
            // again.
            CommonSettingLanguageFragment.sSettingLanguage = false;
            recreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: HomePage -> doInOnResume -> isXiaoMi = " + isXiaoMi);

        // A resume within 250 ms of the last pause counts as a system switch. Example: pause at t,
        // resume at t + 180 gives 180 < 250, so the rest of this method is skipped. isSystemSwitch
        // then tells the delayed pause task not to stop the splash ad cache.
        if (isXiaoMi) {
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: HomePage -> onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);

            long time = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + time);

            if (time < 250) {
                LogUtil.e("SytemSwitchTest", "run: HomePage -> onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
                return;
            }
        }

        LogUtil.i("TAG_SPLASH_AD", "HomePageActivity onResume " +
                "\nsIsSwitchBackground = " + GlobalDefines.sIsSwitchBackground +
                "\nsThirdAdHotStartInterval = " + AdControl.sThirdAdHotStartInterval +
                "\nisShowingAd = " + isShowingAd +
                "\nsThirdAdType = " + AdControl.sThirdAdType +
                "\nsIsCustomizedHotStartSplashAdShowInterval = " + GlobalConfiguration.sIsCustomizedHotStartSplashAdShowInterval +
                "\nsCustomizedHotStartSplashAdShowInterval = " + GlobalConfiguration.sCustomizedHotStartSplashAdShowInterval +
                "\nsFreeAd = " + AdControl.sFreeAd +
                "\nsIsInterstitialAdSwitchON = " + AdControl.sIsInterstitialAdSwitchON +
                "\nsInterstitialAdShowCount = " + AdControl.sInterstitialAdShowMaxCount +
                "\nsInterstitialAdShowInterval = " + AdControl.sInterstitialAdShowInterval +
                "\nsBackFromFunction = " + AdControl.getBackFromFunction()
        );

        // 海外 50，国内 10
        final boolean showOverseaAd = AdControl.sThirdAdType == (GlobalConfiguration.sIsOversea ? 50 : 10);

        // Ads run only when sThirdAdType matches the region's value and no ad is already showing.
        // backFromFunction 1, 2 or 3 leads to an interstitial; any other value leads to the splash
        // ad.
        if (showOverseaAd && !isShowingAd) {
            int backFromFunction = AdControl.getBackFromFunction();

            if (backFromFunction == 1
                    || backFromFunction == 2
                    || backFromFunction == 3) {

                // The scene id is read before backFromFunction is reset to 0. The reset makes the
                // next resume take the splash path unless a function sets it again.
                final String interstitialSceneId = AdControl.getInterstitialSceneId();
                AdControl.setBackFromFunction(0);

                showInterstitialAd(interstitialSceneId);
            } else {
                showSplashAd();
            }
        }

        // Cleared only after the ad branch has run, so that branch still sees the value from
        // before this resume.
        GlobalDefines.sIsSwitchBackground = false;

        startUpdateSplashAdCache();

        // The OTA check wins. If both flags are set, only the check runs, and isNeedRefreshOtaList
        // stays set for a later resume.
        if (isNeedRefreshOtaCheck) {
            isNeedRefreshOtaCheck = false;
            batchCheckDeviceOTA();
        } else if (isNeedRefreshOtaList) {
            isNeedRefreshOtaList = false;
            refreshIotOtaResult();
        }

        if (mNeedToUpdatePushTipUI) {
            // The flag is cleared only when the fragment exists, so the update is retried on a
            // later resume.
            if (mDeviceListFragment != null) {
                mNeedToUpdatePushTipUI = false;
                mDeviceListFragment.showAppropriateView(); // 显示适当视图
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogUtil.i("TAG_SPLASH_AD", "HomePageActivity onPause");

        doInOnPause();
    }

    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);

        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            // The 250 ms delay must match the threshold in doInOnResume. A resume inside this
            // window sets isSystemSwitch first, and this task then only clears it.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");

                        stopUpdateSplashAdCache(); // 暂停更新启动页广告缓存
                    }
                }
            }, 250);
        } else {
            stopUpdateSplashAdCache(); // 暂停更新启动页广告缓存
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "run: onConfigurationChanged " + newConfig.toString());
        // Push is set up again on every configuration change, using the current
        // PushManager.isRecvMsg.
        PushManager.getInstance().initPush(this, PushManager.isRecvMsg);
    }

    /**
     * Gives the node id of the current fragment.
     */
    public static final int DEVICE_INDEX = 0;

    /**
     * Tab positions in the bottom bar, declared out of numeric order. The values, not the
     * declaration order, must match the icon arrays.
     */
    public static final int PROFILE_INDEX = 3;

    public static final int CLOUD_SERVICE_INDEX = 1;
    public static final int ASSIST_INDEX = 2;

    private Runnable mLoadShareNewsRunnable = new Runnable() {
        @Override
        public void run() {
            // The only exit from the one-minute loop. Once the activity is finishing, the runnable
            // stops re-posting itself.
            if (isFinishing()) {
                return;
            }
            LogUtil.d(TAG, "run: loadShareNews 02");
            loadShareNews();
            LogUtil.e(TAG, "mLoadShareNewsRunnable loadShareNews");
            // 1 分钟后再执行
            mBaseActivityHandler.postDelayed(this, LOAD_SHARE_NEWS_INTERVAL);
        }
    };

    private boolean mNeedUpdateListDataAndUI = false;
    public boolean mNeedToUpdatePushTipUI = false;
    public static final int MSG_ARG_OPEN_SERVICE = 100;
    public static final int MSG_ARG_ORDER = 200;

    public List<OtaInfo> otaInfoList =
            new ArrayList<OtaInfo>();

    public boolean isNeedRefreshOtaList = false;
    public boolean isNeedRefreshOtaCheck = false;
    private boolean mIsPollingDiscoverDevice = false;
    private int mPollingDiscoverDeviceTimerId = 0;
    private final List<SearchDeviceInfo> mSearchDeviceInfoList = new ArrayList<>();
    private int mScanNearbyDeviceThreadID;
    private int mGetUserCloudServiceTypeThreadId = 0;
    private int mQueryDeviceOnlineId;
    private int mQueryDeviceBindStateId;
    private boolean isShowingAd = false;
    private int mUpdateAdCacheThreadID = 0;
    private UpdateAdCacheThread mUpdateAdCacheThread = null;
    private ScanCallback mScanCallback;
    private long saveQRExpTimestamp = 0;
    private int saveQRType = 0;
    private String saveQRDid = null;
    private String saveQRContent = null;
    public boolean isRequestingOta = false;
    private final String KEY_pushMsgType = "pushMsgType";
    private final String KEY_pushMsgParam_imMsgDid = "pushMsgParam_imMsgDid";
    private final String KEY_pushMsgParam_userId = "pushMsgParam_userId";
    private final int PUSH_MSG_TYPE_IM = 1;

    /**
     * Method reference bound to this instance, so whoever holds the callback keeps this activity
     * reachable.
     */
    private final ImManager.ImCallback imCallback = this::notifyImMsg;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("HomePageActivity", "onNewIntent invoke");
        // A push intent stops here only when handlePushIntent returns false. A push intent it
        // accepts falls through to the normal extra handling below.
        if (this.entryByPushIntent(intent)
                && !handlePushIntent(intent)) {
            return;
        }
        // These four are declared outside the intent block because the auto-login step near the
        // end reads them. With a null intent, isAutoLoginAfterModifyPwd stays false and that step
        // does nothing.
        boolean isAutoLoginAfterModifyPwd = false;
        int deviceID = 0;
        int autoLoginType = 1;
        String qrContent = null;
        if (intent != null) {
            boolean isAcceptShareDevice = intent.getBooleanExtra(
                    "KEY_ACCEPT_SHARE_DEVICE", false);
            boolean isShareDevice = intent.getBooleanExtra("KEY_IS_SHARE_DEVICE",
                    false);
            boolean newAddDevice = intent.getBooleanExtra("KEY_NEW_ADD_DEVICE",
                    false);
            boolean refreshList = intent.getBooleanExtra("KEY_REFRESH_LIST", false);
            boolean refreshItem = intent.getBooleanExtra(
                    "KEY_REFRESH_LIST_SINGLE_ITEM", false);
            boolean isDeleteItem = intent.getBooleanExtra(
                    "KEY_REFRESH_LIST_AFTER_DETELE_DEVICE", false);
            boolean isModifyItem = intent.getBooleanExtra(
                    "KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", false);
            boolean isLANPassMode = intent.getBooleanExtra("KEY_REFRESH_LIST_IS_LAN_PASS_MODE", false);
            int refreshItemPosition = intent.getIntExtra(
                    "KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", -1);
            // platformType defaults to 1 and refreshItemPosition to -1 when the extra is absent.
            int platformType = intent.getIntExtra("KEY_PLATFORM_TYPE", 1);
            deviceID = intent.getIntExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", 0);
            String deviceUsername = intent
                    .getStringExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME");
            String devicePwd = intent
                    .getStringExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD");
            String deviceNickname = intent
                    .getStringExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME");
            int deviceModel = intent.getIntExtra("KEY_REFRESH_LIST_DEVICE_MODEL", 0);
            int groupId = intent.getIntExtra("KEY_REFRESH_LIST_GROUP_ID", 0);
            boolean isOpenPlayer = intent.getBooleanExtra("KEY_IS_OPEN_PLAYER", false);
            isAutoLoginAfterModifyPwd = intent.getBooleanExtra("KEY_AUTO_LOGIN_DEVICE", false);
            autoLoginType = intent.getIntExtra("KEY_AUTO_LOGIN_DEVICE_TYPE", 1);
            qrContent = intent.getStringExtra("KEY_DEVICE_QR_CONTENT");
            LogUtil.i("HomePageActivity", "deviceModel = " + deviceModel + ", isModifyItem" + isModifyItem);

            ArrayList<DeviceInfo> deviceList = intent
                    .getParcelableArrayListExtra("KEY_REFRESH_LIST_SMARTLINK_DEVICE_LIST");
            // The password is masked as "***" in both log lines. Keep that masking when adding
            // fields to these logs.
            LogUtil.i("setNickNames", "deviceID = " + deviceID + " deviceUsername = "
                    + deviceUsername + " devicePwd = " + (devicePwd == null ? null : "***") + " deviceNickname = "
                    + deviceNickname);
            boolean isFreshAlarmItem = intent.getBooleanExtra(
                    "fresh_alarm_item", false);
            boolean bf = intent.getBooleanExtra(
                    "alarm_open_or_close", false);
            boolean newVersion = intent.getBooleanExtra(
                    "alarm_version_key", false);
            int refreshAlarmStatusDeviceID = intent.getIntExtra(
                    "KEY_REFRESH_ALARM_STATUS_DEVICE_ID", 0);
            DeviceInfo otaDevice = intent.getParcelableExtra("KEY_OTA_DEVICE");

            boolean isAddRepeaterSuit = intent.getBooleanExtra("KEY_IS_ADD_REPEATER_SUIT", false);
            ArrayList<DeviceInfo> repeaterSuit = intent.getParcelableArrayListExtra("KEY_REPEATER_SETS");
            boolean goRepeaterGroup = intent.getBooleanExtra("KEY_GO_REPEATER_GROUP", false);
            boolean goRepeaterManage = intent.getBooleanExtra("KEY_GO_REPEATER_MANAGE", false);
            LogUtil.i("HomePageActivity", "onNewIntent" + "\n"
                    + "isAcceptShareDevice = " + isAcceptShareDevice + "\n"
                    + "isShareDevice = " + isShareDevice + "\n"
                    + "newAddDevice = " + newAddDevice + "\n"
                    + "refreshList = " + refreshList + "\n"
                    + "refreshItem = " + refreshItem + "\n"
                    + "isDeleteItem = " + isDeleteItem + "\n"
                    + "isModifyItem = " + isModifyItem + "\n"
                    + "refreshItemPosition = " + refreshItemPosition + "\n"
                    + "platformType = " + platformType + "\n"
                    + "deviceID = " + deviceID + "\n"
                    + "deviceUsername = " + deviceUsername + "\n"
                    + "devicePwd = " + (devicePwd == null ? null : "***") + "\n"
                    + "deviceNickname = " + deviceNickname + "\n"
                    + "deviceModel = " + deviceModel + "\n"
                    + "groupId = " + groupId + "\n"
                    + "isOpenPlayer = " + isOpenPlayer + "\n"
                    + "isAutoLoginAfterModifyPwd = " + isAutoLoginAfterModifyPwd + "\n"
                    + "autoLoginType = " + autoLoginType + "\n"
                    + "qrContent = " + qrContent + "\n"
                    + "isFreshAlarmItem = " + isFreshAlarmItem + "\n"
                    + "bf = " + bf + "\n"
                    + "isNewVersion = " + newVersion + "\n"
                    + "refreshAlarmStatusDeviceID = " + refreshAlarmStatusDeviceID + "\n"
                    + "isAddRepeaterSuit = " + isAddRepeaterSuit + "\n"
                    + "goRepeaterGroup = " + goRepeaterGroup + "\n"
                    + "goRepeaterManage = " + goRepeaterManage + "\n"
                    + "otaDevice = " + otaDevice);
            //----分享设备且不在设备列表页面时，先切换到设备列表再重新处理----
            if (isShareDevice && mDeviceListFragment != null && !mDeviceListFragment.isVisible()) {
                // Selecting tab 0 can throw, for example when getTabAt returns null. The exception
                // is only logged, and the re-delivery below still runs.
                try {
                    binding.bottomTabBar.getTabAt(DEVICE_INDEX).select();
                } catch (Exception e) {
                    LogUtil.e("HomePageActivity", "onNewIntent: change device fragment e=" + e);
                }
                if (mBaseActivityHandler != null) {
                    // Re-delivers the same intent after 100 ms so the whole method runs again with
                    // the device list showing. The return ends this pass so no extra is acted on
                    // twice. If the list is still hidden on the next pass, the tab is selected
                    // again and another 100 ms wait follows. With no handler there is no retry:
                    // this pass carries on with the list hidden, so every list-only block below is
                    // skipped.
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onNewIntent(intent);
                        }
                    }, 100);
                    return;
                }
            }
            LogUtil.d("HomePageActivity", "onNewIntent: deviceList visible=" + (mDeviceListFragment != null ? mDeviceListFragment.isVisible() : "null"));
            // Every refresh, add, modify, delete, QR and OTA extra is acted on only while the
            // device list fragment is visible. On other tabs they are ignored, except that a
            // share-device intent is redirected above.
            if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                LogUtil.i("HomePageActivity", "refreshList = " + refreshList + ",refreshItem = " + refreshItem);
                // Exactly one of refreshList and refreshItem must be true. When both are true or
                // both are false, neither branch runs.
                if (refreshList && !refreshItem) {//刷新列表
                    LogUtil.i("HomePageActivity", "newAddDevice = " + newAddDevice);
                    // A newly added device has its type queried before the list reloads. A
                    // deviceID of 0 means no device was passed.
                    if (newAddDevice && deviceID != 0) {
                        List<Integer> devIdList = new ArrayList<>();
                        devIdList.add(deviceID);
                        queryDeviceType(devIdList, false);
                    }
                    mDeviceListFragment.updateListDataAndUI(false);
                    LogUtil.i("HomePageActivity", "updateListDataAndUI_6");

                    // Server-side unbind, update and bind run only when sAPPMode is 1. The list is
                    // refreshed above in every mode.
                    if (GlobalDefines.sAPPMode == 1) {
                        if (isDeleteItem && deviceID != 0) {//是否有删除数据操作
                            LogUtil.i("del_device_tag", "//是否有删除数据操作");
                            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);

                            // When the database row is already gone, a placeholder DeviceInfo is
                            // built from deviceID alone so the unbind still has an ID, a name and
                            // a host to work with.
                            if (deviceInfo == null) {
                                LogUtil.e("del_device_tag", "isDeleteItem deviceInfo is null !!!");
                                deviceInfo = new DeviceInfo(-1, deviceID, String.valueOf(deviceID), "192.168.1.1", 8800, "admin", "", "", deviceID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                            }
                            LogUtil.i("del_device_tag", "HomePageActivity isDeleteItem");
                            startUnbindDevice(deviceInfo, true, true);
                        }

                        // A modify needs the ID, username, password and nickname all present, and
                        // is skipped in LAN pass mode.
                        if (deviceID != 0 && deviceUsername != null && devicePwd != null && deviceNickname != null && isModifyItem && !isLANPassMode) {//是否有修改数据操作
                            LogUtil.i("HomePageActivity", "//是否有修改数据操作");
                            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
                            mDeviceListFragment.startUpdateDeviceThread(deviceUsername, deviceID, platformType,
                                    devicePwd, deviceNickname, deviceModel, groupId,
                                    deviceInfo != null ? deviceInfo.getnSaveType() : 0, deviceInfo != null ? deviceInfo.getShareId() : 0);
                        }

                        // The add path needs isModifyItem false. The batch branch below runs only
                        // when this add condition fails, so a single add and a batch bind never
                        // happen in one pass.
                        if (deviceID != 0 && deviceUsername != null && devicePwd != null && !isModifyItem) { //是否有添加数据操作
                            GlobalDefines.sIsAlreadyGetAllDevSubDispatchServer = false;
                            LogUtil.i("HomePageActivity", "//是否有添加数据操作");
                            LogUtil.i("HomePageActivity", "run: HomePageActivity -> onNewIntent -> 同步绑定设备到服务器, GlobalDefines.sIsSynchronizeDeviceFormLocalData = "
                                    + GlobalDefines.sIsSynchronizeDeviceFormLocalData);
                            LogUtil.e("HomePageActivity", "run: startBindDeviceToService");
                            if (deviceNickname == null) {
                                deviceNickname = "";
                            }
                            // Older platform types commit the device through
                            // startCommitUserDeviceList. Newer ones start the update thread with
                            // save type 0 and share id 0.
                            if (platformType < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                mDeviceListFragment.startCommitUserDeviceList(deviceID, deviceUsername, devicePwd,
                                        deviceNickname, groupId);
                            } else {
                                // deviceID is assigned more than once above, so the anonymous
                                // callback needs this effectively final copy.
                                int finalDeviceID = deviceID;
                                // The device key is fetched asynchronously. The update thread
                                // below starts at once and does not wait for it.
                                OkHttpUtils.getDevicePKey(deviceID, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d("HomePageActivity", "onNewIntent-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d("HomePageActivity", "onNewIntent-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String devicePKey = OkHttpUtils.parseDevicePKeyResp(
                                                call,
                                                response);
                                        // A null key from a failed parse leaves the database
                                        // untouched. A network failure is only logged and never
                                        // retried.
                                        if (devicePKey != null) {
                                            // 保存devicePKey本地数据库
                                            boolean result = DatabaseManager.updateDevicePKey(
                                                    finalDeviceID, devicePKey);
                                            LogUtil.d(
                                                    "HomePageActivity",
                                                    "onNewIntent-getDevicePKey-onResponse: updateDevicePKey="
                                                            + result);
                                        }
                                    }
                                });
                                mDeviceListFragment.startUpdateDeviceThread(deviceUsername, deviceID, platformType, devicePwd, deviceNickname, deviceModel, groupId, 0, 0);
                            }
                        } else if (GlobalDefines.sAPPMode == 1 && deviceList != null && deviceList.size() > 0) {
                            GlobalDefines.sIsAlreadyGetAllDevSubDispatchServer = false;
                            LogUtil.e("HomePageActivity", "run: startBindDeviceListToService");
                            mDeviceListFragment.startBindDeviceListToServiceThread(deviceList);
                            LogUtil.i("HomePageActivity", "startBindDeviceListToService.isModifyItem = " + isModifyItem);
                            if (isModifyItem) {
                                for (int i = 0; i < deviceList.size(); i++) {
                                    LogUtil.i("HomePageActivity", "deviceList.get(i).toString() = " + deviceList.get(i).getnDevID() + ","
                                            + deviceList.get(i).getStrName() + "," + deviceList.get(i).getnGroupId()
                                            + "," + deviceList.get(i).getDeviceModel());
                                    DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance()
                                            .queryDeviceFromListByDeviceId(deviceList.get(i).getnDevID());
                                    mDeviceListFragment.startUpdateDeviceThread(deviceInfo.getStrUsername(),
                                            deviceInfo.getnDevID(), deviceInfo.getPlatformType(),
                                            deviceInfo.getStrPassword(), deviceInfo.getStrName(),
                                            deviceInfo.getDeviceModel(), deviceInfo.getnGroupId(),
                                            deviceInfo.getnSaveType(), deviceInfo.getShareId());
                                }
                            }
                        }
                    }
                    // refreshIm runs after any full-list refresh, whatever the app mode.
                    refreshIm();
                } else if (!refreshList && refreshItem) {//刷新具体的一项
                    LogUtil.i("HomePageActivity", "refreshItem.isModifyItem = " + isModifyItem + ",isFreshAlarmItem = " + isFreshAlarmItem);
                    // A single-item refresh is skipped for a modify. refreshItemPosition is -1
                    // when the extra is absent, and that value is passed through unchanged.
                    if (!isModifyItem) {
                        mDeviceListFragment.updateListDataAndUIAtPosition(refreshItemPosition);
                    }
                    // newVersion selects which alarm setting is written. The whole list is
                    // reloaded only after the database write, so the UI reads the new value.
                    if (isFreshAlarmItem) {
                        if (refreshAlarmStatusDeviceID != 0) {
                            if (newVersion) {
                                DatabaseManager.updateServerInfoOneKeyAlarmSetting(refreshAlarmStatusDeviceID, bf);
                            } else {
                                DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(refreshAlarmStatusDeviceID, bf);
                            }
                            LogUtil.i("DeviceListTest", "run: HomePagerActivity -> onNewIntent -2 -> updateListDataAndUI");
                            mDeviceListFragment.updateListDataAndUI(false);
                            LogUtil.i("LYQ_TEST", "updateListDataAndUI_7");
                        }
                    }
                }
                if (isAddRepeaterSuit) {
                    if (mDeviceListFragment != null && GlobalDefines.sAPPMode == 1 && !GlobalDefines.sIsSynchronizeDeviceFormLocalData) {
                        mDeviceListFragment.SynchronizeDeviceFormLocalData();
                    }
                }
                // The QR text is saved under deviceID from the extra, which is 0 when that extra
                // is absent. The doorbell and gun-ball lookups instead use the ID parsed from the
                // QR text.
                if (qrContent != null) {
                    SPUtil.saveQrContentToLocal(this, String.valueOf(deviceID), qrContent);
                    DeviceQR qrWithData = new DeviceQR(qrContent);
                    if (qrWithData.isDoorBell()) {
                        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(qrWithData.getDeviceId());
                        if (deviceInfo != null) {
                            if (mDeviceListFragment != null) {
                                // A doorbell QR forces device model 5 in the update thread. The
                                // database type is written 800 ms later, followed by a list
                                // reload. If the activity is finishing by then, neither happens.
                                mDeviceListFragment.startUpdateDeviceThread(deviceInfo.getStrUsername(),
                                        deviceInfo.getnDevID(),
                                        deviceInfo.getPlatformType(),
                                        deviceInfo.getStrPassword(),
                                        deviceInfo.getStrName(),
                                        5,
                                        deviceInfo.getnGroupId(),
                                        deviceInfo.getnSaveType(),
                                        deviceInfo.getShareId());
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing()) {
                                                return;
                                            }
                                            boolean dbResult = DatabaseManager.updateDeviceType(deviceInfo.getnDevID(), 5);
                                            LogUtil.i("HomePageActivity", "update qrcode device dbResult = " + dbResult);
                                            mDeviceListFragment.updateListDataAndUI(false);
                                        }
                                    }, 800);
                                }
                            }
                        }
                    } else if (qrWithData.isGunBallDevice4G() || qrWithData.isGunBallDeviceWiFi() || qrWithData.isGunBallDeviceThreeCam()) {
                        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(qrWithData.getDeviceId());
                        if (deviceInfo != null) {
                            if (mDeviceListFragment != null) {
                                // Same as the doorbell path, with model 80 for all three gun-ball
                                // QR kinds.
                                mDeviceListFragment.startUpdateDeviceThread(deviceInfo.getStrUsername(),
                                        deviceInfo.getnDevID(),
                                        deviceInfo.getPlatformType(),
                                        deviceInfo.getStrPassword(),
                                        deviceInfo.getStrName(),
                                        80,
                                        deviceInfo.getnGroupId(),
                                        deviceInfo.getnSaveType(),
                                        deviceInfo.getShareId());
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing()) {
                                                return;
                                            }
                                            boolean dbResult = DatabaseManager.updateDeviceType(deviceInfo.getnDevID(), 80);
                                            LogUtil.i("HomePageActivity", "update qrcode gun ball device dbResult = " + dbResult);
                                            mDeviceListFragment.updateListDataAndUI(false);
                                        }
                                    }, 800);
                                }
                            }
                        }
                    }
                }

                LogUtil.i("HomePageActivity", "showSaveQRCodeTips newAddDevice=" + newAddDevice + ",isOpenPlayer=" + isOpenPlayer + ",qrContent=" + qrContent);
                // The save-QR tip appears only for a newly added device that is not going straight
                // to the player and that has non-empty QR text.
                if (newAddDevice && !isOpenPlayer && !TextUtils.isEmpty(qrContent)) {
                    DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
                    LogUtil.i("HomePageActivity", "showSaveQRCodeTips deviceInfo=" + deviceInfo);
                    if (deviceInfo != null) {
                        boolean showResetAccount = false;
                        // The reset-account option is offered only for older-platform devices
                        // whose credentials differ from the username "admin" with an empty
                        // password.
                        if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW && (!"admin".equals(deviceInfo.getStrUsername()) || !"".equals(deviceInfo.getStrPassword()))) {
                            showResetAccount = true;
                        }
                        showSaveQRCodeTips(1, deviceInfo, qrContent, showResetAccount, true);
                    }
                }
                // The OTA check always goes through the first group item fragment, so at least one
                // must exist.
                if (otaDevice != null && mDeviceListFragment != null
                        && !mDeviceListFragment.getGroupItemFragmentList().isEmpty()) {
                    DeviceListItemFragment deviceListItemFragment = (DeviceListItemFragment) mDeviceListFragment.getGroupItemFragmentList().get(0);
                    deviceListItemFragment.checkOtaInfo(otaDevice, "KEY_GOTO_OTA", -1, null);
                }
            }

            if (mMeFragment != null && mMeFragment.isVisible()) {
                LogUtil.i("HomePageActivity", "MeFragment");
                // Accepting a share while on the Me tab switches back to tab 0.
                if (isAcceptShareDevice) {
                    LogUtil.i("LoadingTAG", "changerFragment 01");
                    changeFragment(DEVICE_INDEX);
                }
            }

            boolean isBindWeChat = intent.getBooleanExtra("KEY_BIND_WECHAT", false);
            LogUtil.e("WECHAT_TEST", "run: homepage -> bindwechat = " + isBindWeChat);
            // Clearing isChangeFragment here stops the show_index tab switch further down from
            // running for this intent.
            if (isBindWeChat) {
                GlobalDefines.isChangeFragment = false;
                String openid = intent.getStringExtra("wx_openid");
                String unionid = intent.getStringExtra("wx_unionid");
                startBindWeChat(openid, unionid);
            }

            if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                int addDeviceId = intent.getIntExtra("KEY_DEVICE_ID", 0);
                if (addDeviceId != 0) {
                    mDeviceListFragment.addRepetitionDeviceUpdatePosition2(addDeviceId, isOpenPlayer, qrContent);
                }
                if (repeaterSuit != null && !repeaterSuit.isEmpty()) {
                    DeviceInfo repeaterDevice = repeaterSuit.get(0);
                    int repeaterDeviceId = repeaterDevice != null ? repeaterDevice.getnDevID() : 0;
                    mDeviceListFragment.addRepetitionDeviceUpdatePosition3(repeaterDeviceId, isOpenPlayer, repeaterSuit);
                }
                if (goRepeaterGroup || goRepeaterManage) {
                    mDeviceListFragment.goRepeaterGroup(goRepeaterManage, addDeviceId);
                }
            }
        }
        //外部浏览器跳转到APP功能
        if (!GlobalConfiguration.sIsCustomized) {
            // Browser deep links are handled only when the build is not customized. The URI must
            // contain one of the two pay markers.
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    LogUtil.i("HomePageActivity", "get intent data url: " + uri.toString());
                    if (uri.toString().contains("gzhsv380pay") || uri.toString().contains("gzhsv380propay")) {
                        LogUtil.i("HomePageActivity", "get intent data SchemeSpecificPart: " + uri.getEncodedSchemeSpecificPart());
                        GlobalDefines.sIsSwitchBackground = false;
                        // An encoded scheme-specific part of exactly "0" opens tab 1 without
                        // decoding anything.
                        if (uri.getEncodedSchemeSpecificPart().equals("0")) {
                            GlobalDefines.isChangeFragment = false;
                            LogUtil.e("LoadingTAG", "run: gettab select 00");
                            binding.bottomTabBar.getTabAt(CLOUD_SERVICE_INDEX).select();
                        } else {
                            String data = NVCryptor.Decode(uri.getEncodedSchemeSpecificPart());
                            LogUtil.i("HomePageActivity", "get intent data SchemeSpecificPart: " + data);
                            // A null or empty decode result is ignored.
                            if (data != null && !data.equals("")) {
                                try {
                                    JSONObject jsonObject;
                                    jsonObject = new JSONObject(data);
                                    String type = jsonObject.optString("type");
                                    String action = jsonObject.optString("action");

                                    // Precedence is type "4G" first, then any non-empty action,
                                    // then order_type. A missing dev_id, iccid or order_type
                                    // throws JSONException, which is caught below, so nothing else
                                    // in this block happens.
                                    if (type.equals("4G")) {
                                        int devId = jsonObject.getInt("dev_id");
                                        String iccid = jsonObject.getString("iccid");
                                        Device4GCardInfo.DataBean dataBean = new Device4GCardInfo.DataBean(devId, iccid, 1);
                                        goTo4GRecharge(this, dataBean);
                                        binding.bottomTabBar.getTabAt(DEVICE_INDEX).select();
                                        LogUtil.d("HomePageActivity", "onNewIntent run: getTabAt select DEVICE_INDEX");
                                    } else if (!action.isEmpty()) {
                                        LogUtil.d("HomePageActivity", "onNewIntent action:" + action);
                                        // Only the action "ReturnDeviceList" is acted on. Other
                                        // actions are logged and nothing more happens.
                                        if (action.equals("ReturnDeviceList")) {
                                            binding.bottomTabBar.getTabAt(DEVICE_INDEX).select();
                                        }
                                    } else {
                                        int order_type = jsonObject.getInt("order_type");
                                        // Each handled type clears isChangeFragment so the
                                        // show_index switch below cannot override the tab picked
                                        // here. An unknown type changes nothing.
                                        switch (type) {
                                            case "service":
                                                // order_type 10 stores the order id and shows the
                                                // bind-cloud-storage tip. Any other value hides that
                                                // tip and requests a plan refresh instead.
                                                if (order_type == 10) {
                                                    GlobalDefines.sShowBindCloudStorageServiceTips = true;
                                                    GlobalDefines.sCloudStorageOrderID = jsonObject
                                                            .getString("id");
                                                } else {
                                                    GlobalDefines.sShowBindCloudStorageServiceTips = false;
                                                    GlobalDefines.sRefreshPlanInfo = true;
                                                }
                                                GlobalDefines.sShowBindServiceDialog = false;
                                                GlobalDefines.sIsGetDeviceListFromService = true;
                                                GlobalDefines.refreshCloudServiceType = true;      //公众号自定义消息配置信息
                                                GlobalDefines.isChangeFragment = false;
                                                LogUtil.e("LoadingTAG", "run: gettab select 01");
                                                binding.bottomTabBar.getTabAt(CLOUD_SERVICE_INDEX).select();
                                                break;
                                            case "disk":
                                            case "disk-vip":
                                                GlobalDefines.sIsNeedRefreshUCloudData = true;
                                                GlobalDefines.refreshCloudServiceType = true;
                                                GlobalDefines.isChangeFragment = false;
                                                LogUtil.e("LoadingTAG", "run: gettab select 01");
                                                binding.bottomTabBar.getTabAt(CLOUD_SERVICE_INDEX).select();
                                                break;
                                            case "summary":
                                                int device_id = jsonObject.optInt("device_id");
                                                GlobalDefines.refreshCloudServiceType = true;      //公众号自定义消息配置信息
                                                GlobalDefines.isChangeFragment = false;
                                                goAiAlarmServiceHomePage(device_id, 0);
                                                break;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.e("HomePageActivity", "get intent data catch exception: " + e.toString());
                                }
                            }
                        }
                    } else {
                        LogUtil.i("HomePageActivity", "run: 非外部浏览器交互信息");
                    }
                } else {
                    LogUtil.e("HomePageActivity", "run: uri == null");
                }
            } else {
                LogUtil.e("HomePageActivity", "run: intent == null");
            }
        }

        if (intent != null) {
            // One-shot flag, cleared before use. show_index defaults to tab 0 when absent.
            if (GlobalDefines.isChangeFragment) {
                GlobalDefines.isChangeFragment = false;
                int index = intent.getIntExtra("show_index", 0);
                LogUtil.e("LoadingTAG", "run: gettab select 02");
                int currentIndex = binding.bottomTabBar.getSelectedTabPosition();
                LogUtil.e("HomePageActivity", "run: onNewIntent -> changefragment -> index = " + index + ", currentIndex = " + currentIndex);
                //当前选择的就是云服务tab,但是点击推送消息后需要跳到云服务最底部
                boolean isCloudStorage = false;
                // When the requested tab is already selected and sIsCloud is set, the page is
                // scrolled instead of selecting the tab again.
                if (index == currentIndex && GlobalDefines.sIsCloud) {
                    isCloudStorage = true;
                }
                if (isCloudStorage) {
                    scrollToCloud();
                } else {
                    binding.bottomTabBar.getTabAt(index).select();
                }

                // Both scroll flags are cleared even when mCloudServiceFragment is null, so a
                // pending scroll is dropped in that case.
                if (GlobalDefines.sIsScrollToTimeAlbum) {
                    GlobalDefines.sIsScrollToTimeAlbum = false;
                    if (mCloudServiceFragment != null)
                        mCloudServiceFragment.scrollToTimeAlbum();
                }
                if (GlobalDefines.sIsScrollToNewCloudStorage) {
                    GlobalDefines.sIsScrollToNewCloudStorage = false;
                    if (mCloudServiceFragment != null)
                        mCloudServiceFragment.scrollToNewCloudStorage();
                }
                boolean goMineMsg = intent.getBooleanExtra("KEY_OPEN_MSG", false);
                boolean goAddScan = intent.getBooleanExtra("KEY_OPEN_SCAN", false);
                LogUtil.d("HomePageActivity", "changeFragment goMineMsg = " + goMineMsg + ",goAddScan = " + goAddScan);
                // Scan takes precedence over opening messages. Both paths first remove the
                // login-failure dialog by tag.
                if (goAddScan && mDeviceListFragment != null) {
                    // 关闭登录弹窗
                    Fragment dialog = getSupportFragmentManager().findFragmentByTag("SettingFailToLoginDialog");
                    if (dialog != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.remove(dialog);
                        transaction.commit();
                    }
                    mDeviceListFragment.checkAccountLoginStatus();
                } else if (goMineMsg && mMeFragment != null) {
                    // 关闭登录弹窗
                    Fragment dialog = getSupportFragmentManager().findFragmentByTag("SettingFailToLoginDialog");
                    if (dialog != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.remove(dialog);
                        transaction.commit();
                    }
                    // The share dialog is dismissed and the reference dropped before leaving for
                    // the message screen.
                    if (mShareDeviceDialog != null && mShareDeviceDialog.isShowing()) {
                        mShareDeviceDialog.dismiss();
                        mShareDeviceDialog = null;
                    }
                    startActivity(new Intent(this, MyMessageActivity.class));
                    // Set to true here for later use. This method never clears it.
                    mNeedToUpdatePushTipUI = true;
                }
            }
        }

        // One-shot flag, cleared before the pay-link request starts.
        if (GlobalDefines.sIsAIDiskPushClick) {
            GlobalDefines.sIsAIDiskPushClick = false;
            startGetH5PayLink("disk-vip");
        }
        if (intent != null && intent.getData() != null) {
            String uri = intent.getData().toString();
            LogUtil.e("HomePageActivity", "run: HomePageActivity -> onNewIntent -> data: " + uri);
            // A push click needs all three substrings in the data URI. This check is separate from
            // the browser deep-link block above, so one URI can trigger both.
            if (uri.contains("n_extras") && uri.contains("type") && uri.contains("method")) {
                clickPushEvent(uri);
            }
        }
        LogUtil.i("HomePageActivity", "newIntent isAutoLoginAfterModifyPwd = " + isAutoLoginAfterModifyPwd +
                ", autoLoginType = " + autoLoginType + ", deviceID: " + deviceID);
        // Auto-login uses the ID from KEY_REFRESH_LIST_SINGLE_DEVICEID and runs only while the
        // device list is visible.
        if (isAutoLoginAfterModifyPwd) {
            if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                mDeviceListFragment.autoLoginDeviceAfterModifyPwd(deviceID, autoLoginType);
            }
        }
        LogUtil.i("WXEntryActivity", "onNewIntent 微信公众号消息处理");
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing wx_extinfo defaults to "", and an empty value is skipped.
                String wxExtinfo = bundle.getString("wx_extinfo", "");
                if (!TextUtils.isEmpty(wxExtinfo)) {
                    openPublicMsg(wxExtinfo);
                }
            }
        }
    }

    public void goTo4GRecharge(Context context, Device4GCardInfo.DataBean dataBean) {
        int dev_id = dataBean.getDev_id();
        String iccid = dataBean.getIccid();
        String link = null;
        // Domestic and overseas cards use different recharge URLs; both are built from the same
        // dev_id and iccid.
        if (!Query4gFlowUtils.is4GOverseas(dataBean)) { // 国内流量卡
            link = OkHttpUtil.get4gRechargeUrl(context, dev_id, iccid);
        } else { // 国外流量卡
            link = OkHttpUtil.getOverseas4gRechargeUrl(context, dev_id, iccid);
        }
        LogUtil.i("HomePageActivity", "run: goTo4GRecharge -> link: " + link);
        // 针对CPE设备流量充值
        if (GlobalDefines.isCPEDevice(dev_id)) {
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            return;
        }
        //4G流量卡充值
        if (GlobalConfiguration.sIsSupport4GAutoRenew) {
            // 支持自动签约续费
            LogUtil.i("HomePageActivity", "run: goTo4GRecharge -> 支持签约续费");
            // With auto-renew on, only customized builds leave the app for the browser; every
            // other case opens H5PayActivity with mode 2.
            if (!GlobalConfiguration.sIsCustomized) {
                //非定制版直接打开H5充值页面
                H5PayActivity.actionStart(context, link, 2);
            } else {
                //定制版走单独浏览器打开逻辑
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        } else {
            // 不支持自动签约续费
            LogUtil.i("HomePageActivity", "run: goTo4GRecharge -> 不支持签约续费");
            H5PayActivity.actionStart(context, link, 2);
        }
    }

    /**
     * Creates the preferences and editor only once. Message 10139 uses mSP and mEditor without a
     * null check, so this must have run before that message arrives.
     */
    private void initSharePreferences() {
        if (mSP == null) {
            mSP = SPUtil.getAppSharePreferences(this);
        }
        if (mEditor == null) {
            mEditor = mSP.edit();
        }
    }

    private void startBindWeChat(String openId, String unionID) {
        LogUtil.e("WECHAT_TEST", "run: homepage -> openid = " + openId + ", unionID = " + unionID);
        showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        // The callback runs on an OkHttp thread, so every outcome is posted as message 10123 and
        // handled in handleMessage. Success is arg1 10000 with arg2 0. Failure is arg1 10001 with
        // the server error code, or -1 for network, HTTP or parse failures.
        OkHttpUtil.startBindWeChat(openId, unionID, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // An OkHttp body can be read only once, so the string is kept and reused for
                    // logging and parsing.
                    String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.e("WECHAT_TEST", "run: homepage -> startBindWeChat -> responseData = " + responseData);
                    // A cancelled call posts nothing, even when a body arrived.
                    if (responseData != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonResponse = new JSONObject(responseData);
                            int result = jsonResponse.getInt("result");
                            int errorCode = jsonResponse.getInt("error_code");
                            // Binding counts as successful only when both result and error_code
                            // are 0.
                            if (result == 0 && errorCode == 0) {
                                HomePageActivity.this.sendMsg(Constants.MSG_WHAT_BIND_WECHAT, 10000, errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                HomePageActivity.this.sendMsg(Constants.MSG_WHAT_BIND_WECHAT, 10001, errorCode);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        Fragment currentFragment;
        switch (msg.what) {
            case Constants.MSG_WHAT_BIND_WECHAT:
                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 01");
                dismissLoadingDialog();
                if (msg.arg1 == 10000) { /*绑定或者解绑微信成功*/
                    // Records the bound state before the Me page refreshes, so
                    // updateWeChatBindingState sees the new mark.
                    GlobalDefines.sWeChatMark = 20;
                    showToast(getResources().getString(R.string.operate_successfully), 0);
                    currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
                    if (currentFragment instanceof MeFragment) {
                        ((MeFragment) currentFragment).updateWeChatBindingState();
                    }
                } else {
                    // 401 means the token is no longer valid and takes priority over the specific
                    // WeChat error codes.
                    if (msg.arg2 == 401) {
                        handleToken401();
                    } else {
                        switch (msg.arg2) {
                            case 36001:
                                showToast(getResources().getString(R.string.wechat_had_bound), 0);
                                break;
                            case 36002:
                                showToast(getResources().getString(R.string.account_had_bound_wechat), 0);
                                break;
                            default:
                                showToast(getResources().getString(R.string.str_ucloud_bind_failure), 0);
                        }
                    }
                }
                break;
            case 10115: { // 获取云服务信息返回
                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 0");
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    //获取云中心信息成功
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String link = bundle.getString("link");
                        String type = bundle.getString("type");
                        if (!TextUtils.isEmpty(link)) {
                            // arg2 100 loads the link into the cloud fragment already on screen.
                            // If another fragment is showing, the link is silently ignored.
                            if (msg.arg2 == MSG_ARG_OPEN_SERVICE) {
                                LogUtil.i("xdt_test_20210526", "MSG_ARG_OPEN_SERVICE = " + link);
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
                                if (fragment != null && fragment instanceof UCloudFragment) {
                                    ((UCloudFragment) fragment).initWebView(link);
                                } else if (fragment != null && fragment instanceof CloudServiceFragment) {
                                    ((CloudServiceFragment) fragment).initWebView(link);
                                }
                            } else {
                                if (GlobalConfiguration.sIsV380Pro) {
                                    // For "disk-vip" the AI service page is included when
                                    // brain_last_days is negative or brain_type is 10. If the plan
                                    // info is null, the flag keeps its previous value.
                                    if (type.equals("disk-vip")) {
                                        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                                            H5PayActivity.isAIServiceIncludingPage = GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_last_days() < 0 || GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_type() == 10;
                                        }
                                    } else {
                                        H5PayActivity.isAIServiceIncludingPage = false;
                                    }
                                    H5PayActivity.actionStart(HomePageActivity.this, link, 1);
                                } else {
                                    // These flags are set before leaving for the external browser,
                                    // so they are already in place when the app goes to the
                                    // background.
                                    GlobalDefines.sIgnoreSwitchBackground = true;
                                    GlobalDefines.refreshCloudServiceType = true;
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(link));
                                    startActivity(intent);
                                }
                            }
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), 0);
                        }
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), 0);
                    }
                } else if (msg.arg1 == 10001) {
                    if (msg.arg2 == 401) {
                        handleToken401();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), 0);
                    }
                }
            }
            break;
            case Constants.MSG_WHAT_SET_USER_POSITION:
                // 用户地区设置返回
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    isShowUserPositionDialog = false;
                    if (mAreaSelectionDialog != null) {
                        mAreaSelectionDialog.dismiss();
                    }
                    mArea = (String) msg.obj;
                    LogUtil.i("HomePageActivity", "run: handlemessage -> userPosition = " + mArea);
                    if (mArea == null) {
                        // A null area is stored as an empty string. The value is then read back
                        // into GlobalDefines.sArea, so both hold the same value.
                        mEditor.putString("login_user_area", "");
                    } else {
                        mEditor.putString("login_user_area", mArea);
                    }
                    // commit() writes synchronously, so the read on the next line sees the new
                    // value.
                    mEditor.commit();
                    GlobalDefines.sArea = mSP.getString("login_user_area", GlobalDefines.sArea);
                    LogUtil.d("HomePageActivity", "run: loadShareNews 00");
                    loadShareNews();
                    // The integral guide is only set up when its layout is not already visible, so
                    // it is not initialized twice.
                    if (binding.llGuideLayout.getVisibility() != View.VISIBLE) {
                        initIntegralGuide();
                    }
                    if (mDeviceListFragment != null) {
                        mDeviceListFragment.initIntegralEntrance();
                    }
                } else if (msg.arg2 == 401) {
                    handleToken401();
                } else {
                    showToast(getResources().getString(R.string.str_network_error), 0);
                }
                break;
            case 10179:
                dismissLoadingDialog();
                if (msg.arg1 == 10000) { //登录成功
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        int settingStatus = bundle.getInt("KEY_LOGIN_SETTING_TYPE");
                        DeviceInfo deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
                        LoginHandle loginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
                        // Setting type 1 ends handling here and opens no page.
                        if (settingStatus == 1) {
                            return;
                        }
                        // The settings page opens only when a device configuration has been
                        // loaded.
                        if (GlobalDefines.sDeviceConfigure != null) { //进入设备设置页面
                            DeviceConfigSettingActivity.actionStart(HomePageActivity.this, deviceInfo, 0, settingStatus, loginHandle);
                        }
                    }
                } else { //登录失败
                    showToast(R.string.str_no_network, 0);
                }
                break;
            case Constants.MSG_WHAT_HANDLE_SHARE_DEVICE:
                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 02");
                dismissLoadingDialog();
                // The share dialog is closed whatever the result, before success and failure are
                // handled.
                if (mShareDeviceDialog != null) {
                    mShareDeviceDialog.dismiss();
                }
                if (msg.arg1 == 10000) {  //操作成功
                    // Resetting this static flag makes the next share load behave like a first
                    // load.
                    sIsFirstLoadShareMsgOrAddShareDevice = true;
                    String type = "";
                    int deviceId = 0;
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        type = bundle.getString("KEY_SHARE_TYPE", "");
                        bundle.getInt("KEY_SHARE_ID", 0);
                        deviceId = bundle.getInt("KEY_SHARE_DEVICE_ID", 0);
                    }
                    if ("add".equals(type)) {
                        showToast(getString(R.string.device_add_success), 0);
                    } else {
                        showToast(getString(R.string.share_rejected), 0);
                    }
                    if ("add".equals(type)) {
                        // deviceId is reassigned above, so the anonymous callback needs this
                        // effectively-final copy.
                        int finalDeviceId = deviceId;
                        // A new shared device is only opened in AddDeviceActivity (mode 43) after
                        // the user device list has updated. If the update fails, the list is
                        // refreshed instead.
                        startUpdateUserDeviceList(true, new UpdateUserDeviceListCallback() {
                            @Override
                            public void onFinish(boolean isSuccess) {
                                LogUtil.d("HomePageActivity", "startUpdateUserDeviceList onFinish() called with: success = [" + isSuccess + "]");
                                if (isSuccess) {
                                    //添加设备
                                    AddDeviceActivity.actionStart(HomePageActivity.this, 43, finalDeviceId, "", "");
                                } else {
                                    if (mDeviceListFragment != null) {
                                        // Passes whether the list fragment is visible, so the
                                        // refresh matches what the user can see.
                                        mDeviceListFragment.startRefreshDeviceListData(mDeviceListFragment.isVisible());
                                    }
                                }
                            }
                        });
                    } else {
                        if (mDeviceListFragment != null) {
                            mDeviceListFragment.startRefreshDeviceListData(mDeviceListFragment.isVisible());
                        }
                    }
                } else {   //操作失败
                    handleShareOperationFailure(msg.arg2);
                }
                break;
            case 10401:
                if (msg.arg1 == 10000) {
                    if (mDeviceListFragment != null) {
                        // Refreshes with false, then reloads the share messages.
                        mDeviceListFragment.startRefreshDeviceListData(false);
                    }
                    loadShareNews();
                } else if (msg.arg2 == 401) {
                    handleToken401();
                }
                break;
            case Constants.MSG_WHAT_LOAD_SHARE_NEWS:
                LogUtil.e("HomePageActivity", "run: load share/news handlemessage");
                doOnHandleShareNews(msg);
                break;
            case Constants.MSG_WHAT_MQ_DEVICE_ONLINE_STATE:
                // MQTT device state updates go to the device list fragment. They are dropped while
                // that fragment is null.
                sendMqDeviceOnlineStateMessage(msg.obj);
                break;
            case Constants.MSG_WHAT_MQ_DEVICE_POWER_STATE:
                sendMqLowPowerStateMessage(msg.arg1, msg.arg2);
                break;
            case Constants.MSG_WHAT_MQ_DEVICE_AlARM_STATE:
                sendMqDeviceAlarmStateMessage(msg.obj);
                break;
            case 21001:
            case 21002:
                showNewsRedPot(getRedPotShowStatus());
                break;
        }
    }

    /**
     * Forwards the online state object unchanged as message 10418.
     */
    public void sendMqDeviceOnlineStateMessage(Object onlineState) {
        if (mDeviceListFragment != null) {
            LogUtil.d("HomePageActivity", "checkMqttSInfo Homepage Send");
            mDeviceListFragment.sendMsg(Constants.MSG_WHAT_MQ_DEVICE_ONLINE_STATE, 0, 0, onlineState);
        }
    }

    /**
     * Sends the uid as arg1 and the battery percent as arg2, in that order, as message 10419.
     */
    public void sendMqLowPowerStateMessage(int uid, int percent) {
        if (mDeviceListFragment != null) {
            mDeviceListFragment.sendMsg(Constants.MSG_WHAT_MQ_DEVICE_POWER_STATE, uid, percent);
        }
    }

    /**
     * Forwards the alarm state object unchanged as message 10420.
     */
    public void sendMqDeviceAlarmStateMessage(Object alarmState) {
        if (mDeviceListFragment != null) {
            mDeviceListFragment.sendMsg(Constants.MSG_WHAT_MQ_DEVICE_AlARM_STATE, 0, 0, alarmState);
        }
    }

    private void doOnHandleShareNews(Message msg) {
        String strResponse = null;
        int iErrorCode = msg.arg1;
        if (iErrorCode == 10000) {
            Bundle bundle = msg.getData();
            if (bundle != null) {
                strResponse = bundle.getString("msgData");
            }
            if (strResponse == null) {
                return;
            }
            LogUtil.i("HomePageActivity", "run: share/news -> handlemessage -> strResponse: " + strResponse);
            GlobalDefines.getsNoticeBean().setType("");

            ShareNewsResponse shareNewsResponse = null;
            try {
                shareNewsResponse = new Gson().fromJson(strResponse, ShareNewsResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("HomePageActivity", "run: share/new exception1: " + e.toString());
            }
            if (shareNewsResponse == null) {
                return;
            }
            GlobalDefines.sPreviewPM = shareNewsResponse.getPreview_pm();
            int newDiscount = shareNewsResponse.getDiscount();
            final boolean isNeedRefreshDeviceList = GlobalDefines.sCloudStorageDiscount != newDiscount;
            LogUtil.d("HomePageActivity", "handle share news " +
                    "newDiscount = " + newDiscount + "\n" +
                    "oldDiscount = " + GlobalDefines.sCloudStorageDiscount + "\n" +
                    "isNeedRefreshDeviceList = " + isNeedRefreshDeviceList);
            GlobalDefines.sCloudStorageDiscount = newDiscount;

            if (shareNewsResponse.getNotice() != null) {
                GlobalDefines.getsNoticeBean().setType(shareNewsResponse.getNotice().getType());
                GlobalDefines.getsNoticeBean().setExpire_time(shareNewsResponse.getNotice().getExpire_time());
            }

            GlobalDefines.setShareTips(shareNewsResponse.getTips());
            if (mDeviceListFragment != null) {
                mDeviceListFragment.setRightTopRedDot();
            }
            GlobalDefines.mark = shareNewsResponse.getMark();
            TextView tabNum = null;
            if (binding != null
                    && binding.bottomTabBar != null
                    && binding.bottomTabBar.getTabAt(CLOUD_SERVICE_INDEX) != null
                    && binding.bottomTabBar.getTabAt(CLOUD_SERVICE_INDEX).getCustomView() != null)
                tabNum = binding.bottomTabBar.getTabAt(CLOUD_SERVICE_INDEX).getCustomView().findViewById(R.id.tv_mark);
            if (tabNum != null) {
                if (!GlobalDefines.mark.equals("")) {
                    tabNum.setVisibility(View.VISIBLE);
                    tabNum.setText(GlobalDefines.mark);
                } else {
                    tabNum.setVisibility(View.GONE);
                }
            }
            mShareNewsResponse = shareNewsResponse;
            int iStatusCode = shareNewsResponse.getResult();
            switch (iStatusCode) {
                case 0:
                    List<ShareNewsResponse.ShareNewBean> shareNewBeanList = shareNewsResponse.getData();
                    int msg_ver = shareNewsResponse.getMsg_ver();

                    initSharePreferences();

                    if ((mSP.getInt("KEY_MY_MESSAGE_MSG_VER", 0) < msg_ver && GlobalDefines.sAPPMode == 1)
                            || (SPUtil.isPushSwitchNotificationON(this) && PushManager.sIsShowPushMsgTips)) {
                        isShowNewsRedPot = true;
                    } else {
                        isShowNewsRedPot = false;
                    }
                    showNewsRedPot(getRedPotShowStatus());
                    if (shareNewBeanList != null) {
                        LogUtil.i("xdt_test_20211012", "shareNewBeanList.size() = " + shareNewBeanList.size());
                        if (shareNewBeanList.size() > 0) {
                            for (int i = 0; i < shareNewBeanList.size(); i++) {
                                ShareNewsResponse.ShareNewBean shareNewBean = shareNewBeanList.get(i);
                                boolean isValidDeviceId = DeviceManager.getInstance().isValidDeviceID(String.valueOf(shareNewBean.getDevice_id()));
                                boolean isInDeviceList;
                                try {
                                    isInDeviceList = DeviceManager.getInstance().isDeviceExistInList(shareNewBean.getDevice_id());
                                } catch (ConcurrentModificationException e) {
                                    LogUtil.e("HomePageActivity", "doOnHandleShareNews 在判断设备列表是否已有此分享设备时,列表被修改，延迟1s重新调用");
                                    Message message = Message.obtain();
                                    message.copyFrom(msg);
                                    mBaseActivityHandler.postDelayed(() -> doOnHandleShareNews(message), 1000);
                                    return;
                                }
                                LogUtil.i("xdt_test_20211012", "shareNewBean.getStatus() = " + shareNewBean.getStatus()
                                        + ",isLoginActivityAccess = " + sIsLoginActivityAccess
                                        + ",b1 = " + isValidDeviceId + ",b2 = " + (!isInDeviceList));
                                if (!sIsLoginActivityAccess) {
                                    if (isValidDeviceId && !isInDeviceList) {
                                        LogUtil.i("xdt_test_20211012", "shareDeviceDialog == null? = " + (mShareDeviceDialog == null));
                                        if (mShareDeviceDialog == null) {
                                            mShareDeviceDialog = new CommonBottomDialog(this)
                                                    .setTopIconId(R.drawable.share_icon_device)
                                                    .setCancelTextColor(R.color.ColorRed)
                                                    .setConfirmTextColor(R.color.ColorBlue)
                                                    .setConfirmText(R.string.str_accept)
                                                    .setCancelText(R.string.str_refuse)
                                                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                                        @Override
                                                        public void onClickConfirm() {
                                                            LogUtil.i("xdt_test_20201104", "shareId = " + mShareId + ",shareDeviceId = " + mShareDeviceId);
                                                            shareHander("add", mShareId, mShareDeviceId);
                                                            mShareDeviceDialog.dismiss();
                                                        }

                                                        @Override
                                                        public void onClickCancel() {
                                                            shareHander("del", mShareId, mShareDeviceId);
                                                        }
                                                    });
                                        }
                                        LogUtil.i("xdt_test_20201028", "show = " + mShareDeviceDialog.isShowing());
                                        if ((mDeviceListFragment != null
                                                    && mDeviceListFragment.isVisible()
                                                    && !mShareDeviceDialog.isShowing())
                                                || isShowShareDialog) {
                                            isShowShareDialog = false;
                                            mShareDeviceDialog.setContentText(getString(R.string.share_device_content, shareNewBean.getFrom_username()));
                                            mShareDeviceDialog.setTitleText(getString(R.string.str_save_qrcode_device_id, shareNewBean.getDevice_id() + ""));
                                            mShareDeviceId = shareNewBean.getDevice_id();
                                            mShareId = shareNewBean.getShare_id();
                                            LogUtil.i("xdt_test_20201104", "shareId = " + mShareId + ",shareDeviceId = " + mShareDeviceId);
                                            mShareDeviceDialog.show();
                                            if (isUpdate) {
                                                mShareDeviceDialog.hide();
                                            }
                                        }
                                    }
                                }
                            }
                            if (sIsLoginActivityAccess) {
                                sIsLoginActivityAccess = false;
                            }
                        }
                    }
                    if (shareNewBeanList != null || isNeedRefreshDeviceList) {
                        LogUtil.d("HomePageActivity", "handle share news updateListDataAndUI");
                        updateListDataAndUI();
                    }
                    break;
                case 401:
                    String requestToken = "";
                    if (bundle != null) {
                        requestToken = bundle.getString("request_token", "");
                    }
                    LogUtil.i("REFRESH_TOKEN", "run: HomepageActivity -> share/news -> 401" +
                            " -> isOnRenewToken = " + isOnRenewToken + ", requestToken: " + requestToken);
                    startRenewUserToken(requestToken);
                    //token过期
                    break;
                default:
                    LogUtil.e("HomePageActivity", "run: load share/news failure");
                    break;
            }
        }
    }

    private void handleShareOperationFailure(int iErrorCode) {
        switch (iErrorCode) {
            case 401:
                handleToken401();
                break;
            case 28005:
                showToast(this.getResources().getString(R.string.str_my_message_handle_record_not_found), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(this.getResources().getString(R.string.str_my_message_handle_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void updateListDataAndUI() {
        if ((mDeviceListFragment != null && mDeviceListFragment.isVisible()) || sIsFirstLoadShareMsgOrAddShareDevice) {
            LogUtil.i("xdt_test_20211014", "updateListDataAndUI = true");
            LogUtil.i("HomePageActivity", "run: HomePagerActivity -> updateListDataAndUI -> sIsFirstLoadShareMsgOrAddShareDevice = " + sIsFirstLoadShareMsgOrAddShareDevice);
            if (mDeviceListFragment != null) {
                mDeviceListFragment.updateListDataAndUI(false);
            }

            if (sIsFirstLoadShareMsgOrAddShareDevice) {
                sIsFirstLoadShareMsgOrAddShareDevice = false;
                if (mDeviceListFragment != null && !DeviceManager.getInstance().isDeviceListEmpty()) {
                    LogUtil.e("HomePageActivity", "run: HomePagerActivity -> updateListDataAndUI -> 重新开启在线状态查询");
                    mDeviceListFragment.reStartOnlineStateCheck();
                }
            }
            LogUtil.i("LYQ_TEST", "updateListDataAndUI_8");
        } else {
            LogUtil.i("xdt_test_20211014", "updateListDataAndUI = false");
            mNeedUpdateListDataAndUI = true;
        }
    }

    private void shareHander(final String strAct, final int shareId, final int did) {
        if ("del".equals(strAct) || "add".equals(strAct)) {
            if ("add".equals(strAct) && DeviceManager.getInstance().isValidDeviceID(String.valueOf(did)) && DeviceManager.getInstance().isDeviceExistInList(did)) {
                showToast(getString(R.string.str_my_message_handle_failed_exist, String.valueOf(did)), Toast.LENGTH_SHORT);
                return;
            }
            LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 0");
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelHandleShareDevice();
                }
            });
            OkHttpUtil.handleShareDevice(strAct, shareId, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("HomePageActivity", "run: handleShareDevice -> onFailure -> exception: " + e.toString());
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String strResponse = null;
                        if (response.body() != null) {
                            strResponse = response.body().string();
                        }
                        if (strResponse != null && !call.isCanceled()) {
                            LogUtil.i("HomePageActivity", "run: handleShareDevice -> onResponse -> responseData: " + strResponse);
                            int iStatus;
                            int iErrorCode;
                            try {
                                JSONObject jsonObject = new JSONObject(strResponse);
                                iStatus = jsonObject.getInt("result");
                                iErrorCode = jsonObject.getInt("error_code");
                                if (iStatus == 0 && iErrorCode == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("KEY_SHARE_TYPE", strAct);
                                    bundle.putInt("KEY_SHARE_ID", shareId);
                                    bundle.putInt("KEY_SHARE_DEVICE_ID", did);
                                    sendMsgWithBundle(Constants.MSG_WHAT_HANDLE_SHARE_DEVICE, 10000, iErrorCode, bundle);
                                } else {
                                    sendFailureMsg(iErrorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e("HomePageActivity", "run: shareHander -> onResponse -> exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int iErrorCode) {
                    sendMsg(Constants.MSG_WHAT_HANDLE_SHARE_DEVICE, 10001, iErrorCode);
                }
            });
        }
    }

    private void showNewsRedPot(int messageCount) {
        refreshTabRedPot();

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment != null && fragment instanceof MeFragment) {
            ((MeFragment) fragment).showRedPot(messageCount);
        } else if (mMeFragment != null && mMeFragment.isVisible()) {
            mMeFragment.showRedPot(messageCount);
        }
    }

    public int getRedPotShowStatus() {
        int sum = 0;
        for (int i = 10000; i < 16000; i++) {
            if (i != 12000 && mMessageCenterUnreadMessageMap.get(i) != null) {
                sum += mMessageCenterUnreadMessageMap.get(i);
            }
        }
        return sum;
    }

    @Override
    protected void onDestroy() {
        stopUpdateSplashAdCache();
        mMulticastLock = null;
        unregisterReceiver(mNetworkChangeReceiver);
        GlobalDefines.sIsSynchronizeDeviceFormLocalData = false;
        isNeedConnectMQ = false;
        LogUtil.i("TAG_SPLASH_AD", "HomePageActivity onDestroy");
        unsignWeChat();
        if (mSplashAdManager != null) {
            mSplashAdManager.destroySplashAd();
            mSplashAdManager = null;
        }
        if (mInterstitialAdManager != null) {
            mInterstitialAdManager.destroyInterstitialAd();
            mInterstitialAdManager = null;
        }
        stopChcekDoorBellMsg();
        ImManager.getInstance(this).removeListener(imCallback);

        super.onDestroy();
    }

    private void initLightStatusBar() {
        option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (decorView == null) {
            decorView = getWindow().getDecorView();
        }
        decorView.setSystemUiVisibility(option);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new androidx.core.view.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    binding.bottomTabBar.setPadding(0, 0, 0, systemBarsInsets.bottom);
                    return insets;
                }
            });
            setStatusBarTextColor(decorView, true);
        }
        isDarkStatusBar = false;
    }

    private void initDarkStatusBar() {
        option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (decorView == null) {
            decorView = getWindow().getDecorView();
        }
        decorView.setSystemUiVisibility(option);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new androidx.core.view.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    binding.bottomTabBar.setPadding(0, 0, 0, systemBarsInsets.bottom);
                    return insets;
                }
            });
        }
        isDarkStatusBar = true;
    }

    //TabBar
    private void initBottomTabBar() {
        // A plaza setting of 10, which is also the default when none is stored, makes tab 2 open
        // AssistFragment. Any other value opens VideoSquareFragment.
        GlobalDefines.sPlaza = mSP.getInt("KEY_PLAZA_SWITCH", 10);
        GlobalDefines.sUCloudPlanInfoListJsonParse = null;

        // 删除底部导航栏上的横线
        binding.bottomTabBar.setSelectedTabIndicatorHeight(0);

        // The listener is registered before any tab is added. Adding the first tab to an empty
        // TabLayout selects it, so onTabSelected(0) runs and shows the device list without a
        // separate call.
        binding.bottomTabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isSwitchBackground = false;
                LogUtil.i("DoorBellMsgTAG", "HomepageActivity onTabSelected isSwitchBackground = " + isSwitchBackground);
                int position = tab.getPosition();
                // This is true only while the cloud service tab is selected, and it is reset on
                // every selection.
                isSwitchCloudService = position == 1;
                LogUtil.i("HomePageActivity", "run: getUserCloudServiceType -> onTabSelected = " + position + ", isSwitchCloudService = " + isSwitchCloudService);
                View customView = binding.bottomTabBar.getTabAt(position).getCustomView();
                TextView textView = customView.findViewById(R.id.tv_tab_text);
                textView.setTextColor(getResources().getColor(R.color.ColorBlue));
                if (position == 0) {
                    LottieAnimationView lavDeviceListIcon = customView.findViewById(R.id.lav_device_list_icon);
                    LottieAnimationView lavDeviceListIcon2 = customView.findViewById(R.id.lav_device_list_icon_2);
                    LottieAnimationView lavDeviceListIcon3 = customView.findViewById(R.id.lav_device_list_icon_3);
                    LottieAnimationView lavDeviceListIconDevice = customView.findViewById(R.id.lav_device_list_icon_device);
                    LottieAnimationView lavDeviceListIconTop = customView.findViewById(R.id.lav_device_list_icon_top);
                    // On the very first selection the fragment does not exist yet. The icons then
                    // keep the state set when the tab view was built: device icon visible, text
                    // set to the device list title.
                    if (mDeviceListFragment != null) {
                        lavDeviceListIcon.setVisibility(View.INVISIBLE);
                        lavDeviceListIcon2.setVisibility(View.INVISIBLE);
                        lavDeviceListIcon3.setVisibility(View.INVISIBLE);
                        LogUtil.i("xdt_test_20210918_3", "isMoveToTop = " + mDeviceListFragment.isCurrentOnTop());
                        // Tab 0 acts as a "go to top" button once the list has been scrolled. The
                        // label and icon switch to that action here, and reselecting the tab
                        // performs it.
                        if (mDeviceListFragment.isCurrentOnTop()) {
                            lavDeviceListIconTop.setVisibility(View.INVISIBLE);
                            lavDeviceListIconDevice.setVisibility(View.VISIBLE);
                            textView.setText(R.string.str_device_list);
                        } else {
                            lavDeviceListIconTop.setVisibility(View.VISIBLE);
                            lavDeviceListIconDevice.setVisibility(View.INVISIBLE);
                            textView.setText(R.string.goto_top);
                        }
                    }
                } else {
                    ImageView ivTabIcon = customView.findViewById(R.id.iv_tab_icon);
                    // Position 0 has no iv_tab_icon. The icon arrays are indexed by tab position,
                    // so their slot 0 is never read by these handlers.
                    ivTabIcon.setImageResource(mTabIconSelectRes[position]);
                }
                LogUtil.i("LoadingTAG", "changerFragment 00");
                // This runs before changeFragment on every tab selection, and the order must be
                // kept.
                stopChangeFragmentAfterGetUserCloudServiceType();
                changeFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtil.i("xdt_test_20210918_3", "onTabUnselected = " + tab.getPosition());
                int position = tab.getPosition();
                View customView = binding.bottomTabBar.getTabAt(position).getCustomView();
                TextView textView = customView.findViewById(R.id.tv_tab_text);
                textView.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                // This restores the unselected tab 0 look: only the gray device list animation is
                // visible and the label goes back to the device list title.
                if (position == 0) {
                    LottieAnimationView lavDeviceListIcon = customView.findViewById(R.id.lav_device_list_icon);
                    LottieAnimationView lavDeviceListIcon2 = customView.findViewById(R.id.lav_device_list_icon_2);
                    LottieAnimationView lavDeviceListIcon3 = customView.findViewById(R.id.lav_device_list_icon_3);
                    LottieAnimationView lavDeviceListIconDevice = customView.findViewById(R.id.lav_device_list_icon_device);
                    LottieAnimationView lavDeviceListIconTop = customView.findViewById(R.id.lav_device_list_icon_top);
                    lavDeviceListIcon.setVisibility(View.VISIBLE);
                    lavDeviceListIcon2.setVisibility(View.INVISIBLE);
                    lavDeviceListIcon3.setVisibility(View.INVISIBLE);
                    lavDeviceListIconDevice.setVisibility(View.INVISIBLE);
                    lavDeviceListIconTop.setVisibility(View.INVISIBLE);
                    textView.setText(R.string.str_device_list);
                } else {
                    ImageView ivTabIcon = customView.findViewById(R.id.iv_tab_icon);
                    ivTabIcon.setImageResource(mTabIconNormalRes[position]);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.i("xdt_test_20210918_3", "onTabReselected = " + tab.getPosition());
                if (tab.getPosition() == 0 && mDeviceListFragment != null) {
                    mDeviceListFragment.scrollToTop(tab.getCustomView());
                }
            }
        });

        View deviceListTabBarView = LayoutInflater.from(this).inflate(R.layout.tab_bar_view_device_list, null);
        LottieAnimationView lavDeviceListIcon = deviceListTabBarView.findViewById(R.id.lav_device_list_icon);
        LottieAnimationView lavDeviceListIcon2 = deviceListTabBarView.findViewById(R.id.lav_device_list_icon_2);
        LottieAnimationView lavDeviceListIcon3 = deviceListTabBarView.findViewById(R.id.lav_device_list_icon_3);
        LottieAnimationView lavDeviceListIconDevice = deviceListTabBarView.findViewById(R.id.lav_device_list_icon_device);
        LottieAnimationView lavDeviceListIconTop = deviceListTabBarView.findViewById(R.id.lav_device_list_icon_top);
        // In dark mode the night animation assets replace the ones set in the layout. This must
        // happen before the tab is added and shown.
        if (isDarkMode) {
            lavDeviceListIcon.setAnimation("device_list_gray_night.json");
            lavDeviceListIcon2.setAnimation("go_to_top_night.json");
            lavDeviceListIcon3.setAnimation("device_list_night.json");
            lavDeviceListIconDevice.setAnimation("go_to_top_night.json");
            lavDeviceListIconTop.setAnimation("device_list_night.json");
        }
        lavDeviceListIcon.setVisibility(View.INVISIBLE);
        lavDeviceListIcon2.setVisibility(View.INVISIBLE);
        lavDeviceListIcon3.setVisibility(View.INVISIBLE);
        lavDeviceListIconDevice.setVisibility(View.VISIBLE);
        lavDeviceListIconTop.setVisibility(View.INVISIBLE);
        TextView textView = deviceListTabBarView.findViewById(R.id.tv_tab_text);
        textView.setText(R.string.str_device_list);

        View ucloudTabBarView = LayoutInflater.from(this).inflate(R.layout.tab_bottom_bar_view, null);
        ImageView ivTabIcon = ucloudTabBarView.findViewById(R.id.iv_tab_icon);
        ivTabIcon.setImageResource(R.drawable.nav_btn_ucloud_nor);
        TextView tvTabText = ucloudTabBarView.findViewById(R.id.tv_tab_text);
        tvTabText.setText(R.string.str_playback_cloud_service);
        ucloudTabBarView.findViewById(R.id.iv_red_pot).setVisibility(View.GONE);

        // The mark label appears only outside app mode 0 and only when a mark text is set.
        if (GlobalDefines.sAPPMode != 0 && !GlobalDefines.mark.equals("")) {
            TextView markTextView = ucloudTabBarView.findViewById(R.id.tv_mark);
            markTextView.setVisibility(View.VISIBLE);
            markTextView.setText(GlobalDefines.mark);
        }

        View demoTabBarView = LayoutInflater.from(this).inflate(R.layout.tab_bottom_bar_view, null);
        ImageView ivTabIcon1 = demoTabBarView.findViewById(R.id.iv_tab_icon);
        ivTabIcon1.setImageResource(R.drawable.nav_btn_demo_nor);
        TextView tvTabText1 = demoTabBarView.findViewById(R.id.tv_tab_text);
        tvTabText1.setText(R.string.str_video_square);
        demoTabBarView.findViewById(R.id.iv_red_pot).setVisibility(View.GONE);

        View meTabBarView = LayoutInflater.from(this).inflate(R.layout.tab_bottom_bar_view, null);
        ImageView ivTabIcon2 = meTabBarView.findViewById(R.id.iv_tab_icon);
        ivTabIcon2.setImageResource(R.drawable.nav_btn_my_nor);
        TextView tvTabText2 = meTabBarView.findViewById(R.id.tv_tab_text);
        tvTabText2.setText(R.string.str_me);
        meTabBarView.findViewById(R.id.iv_red_pot).setVisibility(View.GONE);

        // The order in which tabs are added fixes their positions. It must match the switch in
        // changeFragment and the indices of mTabIconNormalRes and mTabIconSelectRes.
        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(deviceListTabBarView));
        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(ucloudTabBarView));
        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(demoTabBarView));
        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(meTabBarView));
    }

    //Fragment
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // Every fragment ever created must be hidden here. A new fragment field that is left out
        // would stay visible underneath the selected tab.
        if (mDeviceListFragment != null) {
            fragmentTransaction.hide(mDeviceListFragment);
        }
        if (mCloudServiceFragment != null) {
            fragmentTransaction.hide(mCloudServiceFragment);
        }
        //ucloud
        if (mUCloudFragment != null) {
            fragmentTransaction.hide(mUCloudFragment);
        }
        if (mCloudStorageFragment != null) {
            fragmentTransaction.hide(mCloudStorageFragment);
        }
        //智能缩略图
        if (mSmartMiniatureFragment != null) {
            fragmentTransaction.hide(mSmartMiniatureFragment);
        }
        if (mNewCloudStorageFragment != null) {
            fragmentTransaction.hide(mNewCloudStorageFragment);
        }
        if (mNonsupportCloudServiceFragment != null) {
            fragmentTransaction.hide(mNonsupportCloudServiceFragment);
        }
        if (mVideoSquareFragment != null) {
            fragmentTransaction.hide(mVideoSquareFragment);
        }
        if (mAssistFragment != null) {
            fragmentTransaction.hide(mAssistFragment);
        }
        if (mMeFragment != null) {
            fragmentTransaction.hide(mMeFragment);
        }
    }

    /**
     * Index -1 is never produced by the tab bar. It forces the cloud service page with fixed
     * arguments 10 and 10 and true. Indices outside -1..3 only hide every fragment and never
     * commit the transaction.
     */
    public void changeFragment(int index) {
        mCurrentIndex = index;
        LogUtil.e("HomePageActivity", "changeFragment index = " + index);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragment(fragmentTransaction);

        switch (index) {
            case -1:
                LogUtil.e("HomePageActivity", "showCloudServiceFragment 01");
                showCloudServiceFragment(fragmentTransaction, 10, 10, true);
                break;
            case DEVICE_INDEX:
                //视频列表
                if (mDeviceListFragment == null) {
                    mDeviceListFragment = DeviceListFragment.newInstance();
                    // A fragment is added on first use and only shown afterwards. Adding it a
                    // second time would stack a duplicate in fl_container.
                    fragmentTransaction.add(R.id.fl_container, mDeviceListFragment);
                } else {
                    fragmentTransaction.show(mDeviceListFragment);
                }
                // The commit is allowed after the state has been saved, so it does not throw in
                // the background. The change may then be lost if the activity is recreated.
                fragmentTransaction.commitAllowingStateLoss();
                if (mNeedUpdateListDataAndUI && mBaseActivityHandler != null) {
                    // The flag is cleared before posting, so one request triggers only one delayed
                    // refresh. The refresh waits 1000 ms after the commit and is skipped if the
                    // activity is finishing.
                    mNeedUpdateListDataAndUI = false;
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            updateListDataAndUI();
                        }
                    }, 1000);
                }
                break;
            case CLOUD_SERVICE_INDEX:
                //云服务
                int currentUserCloudServiceType = GlobalDefines.sUserCloudServiceType;
                if (GlobalDefines.sAPPMode == 1) {
                    LogUtil.i("LoadingTAG", "run: getUserCloudServiceType 01");
                    getUserCloudServiceType(currentUserCloudServiceType);
                }
                // In app mode 1 with a type of -1, only the lookup is started and no fragment is
                // shown from here. This case does not commit the transaction in this method;
                // showCloudServiceFragment receives it.
                if (GlobalDefines.sAPPMode == 0 || currentUserCloudServiceType != -1) {
                    LogUtil.e("HomePageActivity", "showCloudServiceFragment 02");
                    showCloudServiceFragment(fragmentTransaction, GlobalDefines.sUserCloudServiceType, GlobalDefines.sUserCloudServiceTimeType, false);
                }
                break;
            case ASSIST_INDEX:
                //影片广场/体验页
                if (GlobalDefines.sPlaza == PLAZA_ON) {
                    if (mAssistFragment == null) {
                        mAssistFragment = AssistFragment.newInstance();
                        fragmentTransaction.add(R.id.fl_container, mAssistFragment);
                    } else {
                        fragmentTransaction.show(mAssistFragment);
                    }
                } else {
                    if (mVideoSquareFragment == null) {
                        mVideoSquareFragment = VideoSquareFragment.newInstance();
                        fragmentTransaction.add(R.id.fl_container, mVideoSquareFragment);
                    } else {
                        fragmentTransaction.show(mVideoSquareFragment);
                    }
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case PROFILE_INDEX:
                //我的
                if (mMeFragment == null) {
                    mMeFragment = MeFragment.newInstance();
                    fragmentTransaction.add(R.id.fl_container, mMeFragment);
                } else {
                    fragmentTransaction.show(mMeFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Shows the fragment in fl_container that matches the service type and timeType, and commits
     * the transaction itself, so the caller must not commit it again. Fragments are cached in
     * fields and reused with show(). CloudServiceFragment is rebuilt instead when its server type
     * differs.
     */
    private void showCloudServiceFragment(FragmentTransaction transaction, int serverType, int timeType, boolean isNetFailed) {
        // When only UCloud is supported, the arguments are ignored and UCloudFragment is always
        // shown. This path returns before updateJPushTag, so no push tag is updated.
        if (GlobalConfiguration.sIsOnlySupportUCloud) {
            if (mUCloudFragment == null) {
                mUCloudFragment = UCloudFragment.newInstance(true);
                transaction.add(R.id.fl_container, mUCloudFragment);
            } else {
                transaction.show(mUCloudFragment);
            }

            // commitAllowingStateLoss does not throw if the state was already saved, but the
            // change may be lost on restore.
            transaction.commitAllowingStateLoss();
            if (isDarkMode) {
                initDarkStatusBar();
            } else {
                initLightStatusBar();
            }
            return;
        }

        LogUtil.d("HomePageActivity", "showCloudServiceFragment() called with: transaction = [" + transaction + "], showType = [" + serverType + "], timeType = [" + timeType + "], isNetFailed = [" + isNetFailed + "]");
        int currentServiceType;
        // An empty device list overrides serverType. App mode 0 resolves to 40, which falls into
        // the default branch. Otherwise the result is 50 when new cloud storage is supported, else
        // 30.
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            LogUtil.e("HomePageActivity", "showCloudServiceFragment -> empty");
            if (GlobalDefines.sAPPMode == 0) {
                currentServiceType = 40;
            } else {
                if (GlobalDefines.isSupportNewCloudStorage()) {
                    currentServiceType = 50;
                } else {
                    currentServiceType = 30;

                }
            }
        } else {
            currentServiceType = serverType;
        }
        LogUtil.d("HomePageActivity", "showCloudServiceFragment() called with: showType = [" + currentServiceType + "], timeType = [" + timeType + "], isNetFailed = [" + isNetFailed + "]");
        // 40 and any value not listed here are handled by the default branch.
        switch (currentServiceType) {
            case 10:
                if (timeType == 20) {
                    if (mSmartMiniatureFragment == null) {
                        mSmartMiniatureFragment = SmartMiniatureFragment.newInstance(true);
                        mSmartMiniatureFragment.onHiddenChanged(false);
                        transaction.add(R.id.fl_container, mSmartMiniatureFragment);
                    } else {
                        transaction.show(mSmartMiniatureFragment);
                    }
                    break;
                }
                if (mNonsupportCloudServiceFragment == null) {
                    LogUtil.i("HomePageActivity", "run: 1-0 -> fragment == null");
                    mNonsupportCloudServiceFragment = NonsupportCloudServiceFragment.newInstance(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击重试的回调
                            LogUtil.i("LoadingTAG", "run: getUserCloudServiceType 03");
                            // The retry reads the global service type when clicked, not the value
                            // in use when the fragment was created.
                            getUserCloudServiceType(GlobalDefines.sUserCloudServiceType);
                        }
                    });
                    // The net-failed flag is set only when the fragment is first created. Later
                    // calls that just show it keep the earlier flag.
                    mNonsupportCloudServiceFragment.setNetFailed(isNetFailed);
                    transaction.add(R.id.fl_container, mNonsupportCloudServiceFragment);
                } else {
                    LogUtil.i("HomePageActivity", "run: 1-0 -> show fragment");
                    transaction.show(mNonsupportCloudServiceFragment);
                }
                break;
            case 30:
                if (timeType == 20) {
                    if (mCloudServiceFragment == null) {
                        LogUtil.i("HomePageActivity", "run: 1-2 -> fragment == null");
                        mCloudServiceFragment = CloudServiceFragment.newInstance(2);
                        transaction.add(R.id.fl_container, mCloudServiceFragment);
                    } else {
                        LogUtil.i("HomePageActivity", "run: 1-2 -> show fragment");
                        // One CloudServiceFragment field is shared by several branches with
                        // different server types (2, 3, 5, 1 or 4). The type is fixed at
                        // newInstance, so a cached instance of another type is removed and
                        // replaced rather than shown.
                        if (mCloudServiceFragment.getCurrentServerType() != 2) {
                            transaction.remove(mCloudServiceFragment);
                            mCloudServiceFragment = CloudServiceFragment.newInstance(2);
                            transaction.add(R.id.fl_container, mCloudServiceFragment);
                        } else {
                            transaction.show(mCloudServiceFragment);
                        }
                    }
                } else {
                    if (mUCloudFragment == null) {
                        LogUtil.i("HomePageActivity", "run: 1-2 -> fragment == null");
                        mUCloudFragment = UCloudFragment.newInstance(true);
                        transaction.add(R.id.fl_container, mUCloudFragment);
                    } else {
                        LogUtil.i("HomePageActivity", "run: 1-2 -> show fragment");
                        transaction.show(mUCloudFragment);
                    }
                }
                break;
            case 50:
                if (timeType == 20) {
                    if (mCloudServiceFragment == null) {
                        mCloudServiceFragment = CloudServiceFragment.newInstance(5);
                        transaction.add(R.id.fl_container, mCloudServiceFragment);
                    } else if (mCloudServiceFragment.getCurrentServerType() != 5) {
                        transaction.remove(mCloudServiceFragment);
                        mCloudServiceFragment = CloudServiceFragment.newInstance(5);
                        transaction.add(R.id.fl_container, mCloudServiceFragment);
                    } else {
                        transaction.show(mCloudServiceFragment);
                    }
                } else {
                    if (mNewCloudStorageFragment == null) {
                        LogUtil.i("HomePageActivity", "run: 1-3 -> fragment == null");
                        mNewCloudStorageFragment = NewCloudStorageFragment.newInstance(true);
                        transaction.add(R.id.fl_container, mNewCloudStorageFragment);
                    } else {
                        LogUtil.i("HomePageActivity", "run: 1-3 -> show fragment");
                        transaction.show(mNewCloudStorageFragment);
                    }
                }
                break;
            case 20:
                if (timeType == 20) {
                    if (mCloudServiceFragment == null) {
                        LogUtil.i("HomePageActivity", "run: 1-2 -> fragment == null");
                        mCloudServiceFragment = CloudServiceFragment.newInstance(3);
                        transaction.add(R.id.fl_container, mCloudServiceFragment);
                    } else {
                        LogUtil.i("HomePageActivity", "run: 1-2 -> show fragment");
                        if (mCloudServiceFragment.getCurrentServerType() != 3) {
                            transaction.remove(mCloudServiceFragment);
                            mCloudServiceFragment = CloudServiceFragment.newInstance(3);
                            transaction.add(R.id.fl_container, mCloudServiceFragment);
                        } else {
                            transaction.show(mCloudServiceFragment);
                        }
                    }
                    // This runs on whichever instance the field now holds, including one only just
                    // added in this uncommitted transaction.
                    mCloudServiceFragment.setHaveCent();
                } else {
                    if (mCloudStorageFragment == null) {
                        LogUtil.i("HomePageActivity", "run: 1-1 -> fragment == null");
                        mCloudStorageFragment = CloudStorageFragment.newInstance(true);
                        transaction.add(R.id.fl_container, mCloudStorageFragment);
                    } else {
                        LogUtil.i("HomePageActivity", "run: 1-1 -> show fragment");
                        transaction.show(mCloudStorageFragment);
                    }
                    mCloudStorageFragment.setHaveCent();
                }
                break;
            default:
                LogUtil.e("HomePageActivity", "run: Homepage -> showCloudServiceFragment \u4e24\u79cd\u4e91\u670d\u52a1");
                // timeType 20 gives server type 4, and any other timeType gives 1.
                int serviceType = 1;
                if (timeType == 20) {
                    serviceType = 4;
                }
                if (mCloudServiceFragment == null) {
                    LogUtil.i("HomePageActivity", "run: 1-3 -> fragment == null");
                    mCloudServiceFragment = CloudServiceFragment.newInstance(serviceType);
                    transaction.add(R.id.fl_container, mCloudServiceFragment);
                } else {
                    LogUtil.i("HomePageActivity", "run: 1-3 -> show fragment");
                    if (mCloudServiceFragment.getCurrentServerType() != serviceType) {
                        transaction.remove(mCloudServiceFragment);
                        mCloudServiceFragment = CloudServiceFragment.newInstance(serviceType);
                        transaction.add(R.id.fl_container, mCloudServiceFragment);
                    } else {
                        transaction.show(mCloudServiceFragment);
                    }
                }
                mCloudServiceFragment.setHaveCent();
                break;
        }
        transaction.commitAllowingStateLoss();
        // The tag uses the resolved type, not serverType. For example, with an empty device list
        // in app mode 0, the tag is set with 40 whatever was passed.
        updateJPushTag(currentServiceType, timeType);
    }

    private void initManagers() {
        // 初始化DB
        DatabaseManager.InitDataBase(getApplicationContext());
        // 初始化设备信息及列表
        DeviceManager.initialize();
    }

    /**
     * 初始化推送
     */
    private void initPushClient() {
        // 检查通知打开状态
        boolean isNotificationEnable = GlobalDefines.isNotificationEnable(HomePageActivity.this);
        LogUtil.i("Push_init_c", "HomePageActivity initPushClient isNotificationEnable = " + isNotificationEnable);
        if (!isNotificationEnable) {
            // The alarm push settings are saved only when the switch actually changes from on to
            // off.
            if (PushManager.isRecvMsg) {
                PushManager.isRecvMsg = false;
                // 保存报警推送设置
                PushManager.getInstance().saveAlarmPushSettings(getApplication());
            }
            SPUtil.setRewardPushON(HomePageActivity.this, false);
        } else {
            if (!PushManager.isRecvMsg) {
                PushManager.sIsShowPushMsgTips = true;
                if (SPUtil.isPushSwitchNotificationON(HomePageActivity.this)) {
                    // Posting to the tab bar defers the red dot until the view has handled its
                    // queued work.
                    binding.bottomTabBar.post(new Runnable() {
                        @Override
                        public void run() {
                            showNewsRedPot(getRedPotShowStatus());
                        }
                    });
                }
            }
        }
        // Receives the isRecvMsg value possibly just changed above.
        PushManager.getInstance().initPush(HomePageActivity.this, PushManager.isRecvMsg);
    }

    /**
     * Restores the session and switches from SharedPreferences into GlobalDefines.
     * initSharePreferences must run first because every read below uses mSP.
     */
    /** 系统通知是否打开（积分签到提醒用） */
    public boolean getNotificationSwitch() {
        return GlobalDefines.isNotificationEnable(this);
    }

    /** 向推送服务注册设备列表 */
    public void registerDeviceToPushService() {
        PushManager.getInstance().updatePush(this);
    }

    private void loadDataForUserEnterApp() {
        initSharePreferences();
        // Defaults to mode 0 when nothing was stored, so the login fields below are skipped.
        GlobalDefines.sAPPMode = (mSP.getInt("app_mode", 0));
        if (GlobalDefines.sAPPMode == 1) {
            // Each login field falls back to its current global value when its key is absent.
            GlobalDefines.sAccessToken = (mSP.getString("login_user_accesstoken", GlobalDefines.sAccessToken));
            GlobalDefines.sLoginUserId = (mSP.getInt("login_user_id", GlobalDefines.sLoginUserId));
            GlobalDefines.sIsOpenService = (mSP.getInt("login_user_is_open_service", GlobalDefines.sIsOpenService));
            GlobalDefines.sEcsIP = (mSP.getString("login_user_ecsip", GlobalDefines.sEcsIP));
            GlobalDefines.sEcsPort = (mSP.getInt("login_user_ecsport", GlobalDefines.sEcsPort));
            GlobalDefines.sEcsIP2 = (mSP.getString("login_user_ecsip2", GlobalDefines.sEcsIP2));
            GlobalDefines.sEcsPort2 = (mSP.getInt("login_user_ecsport2", GlobalDefines.sEcsPort2));
            GlobalDefines.sUsername = (mSP.getString("login_user_name", GlobalDefines.sUsername));
            GlobalDefines.sArea = (mSP.getString("login_user_area", GlobalDefines.sArea));
            UserInfo userInfo = PhoneBaseInfoCollectUtil.getInstance().getUserInfo(HomePageActivity.this);
            userInfo.setUserName(GlobalDefines.sUsername);
            userInfo.setAppMode(1);
            PhoneBaseInfoCollectUtil.getInstance().setUserInfo(userInfo);
            FeedbackLogManager.getInstance().updateUserInfo(userInfo);
            LogUtil.d("userPosition", "sp.getString():User_postion:" + GlobalDefines.sArea);

            LogUtil.i("test_login", "用户登录数据 mEcsPort2 = " + GlobalDefines.sUsername);
        }
        GlobalDefines.s4GDeviceIsSupportCloud = (mSP.getInt("KEY_4G_IS_SUPPORT_CLOUD", 1));
        GlobalDefines.sUserCloudVersion = mSP.getInt("KEY_CLOUD_SERVICE_VERSION", 1);
        GlobalDefines.sIsOpenIntegralSwitch = mSP.getBoolean("KEY_INTEGRAL_SWITCH", false);
        InstructionManager.getInstance().setServeSwitch(mSP.getBoolean("KEY_INSTRUCTION_SWITCH", false));
        // The access token is passed only in mode 1; every other mode gets an empty token.
        SDKHelper.initAppToken(GlobalDefines.sAPPMode, GlobalDefines.sAPPMode == 1 ?
                GlobalDefines.sAccessToken : "");

        GlobalDefines.getServerList();
    }

    private void initWeChat() {
        // mWXApi stays null unless the app is in mode 1 and is a non-customized V380Pro build.
        if (GlobalDefines.sAPPMode == 1
                && GlobalConfiguration.sIsV380Pro && !GlobalConfiguration.sIsCustomized) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            mWXApi = WXAPIFactory.createWXAPI(this, GlobalDefines.WECHAT_APP_ID, true);
            // 将应用的appId注册到微信
            mWXApi.registerApp(GlobalDefines.WECHAT_APP_ID);
        }
    }

    private void initUserService() {
        // Both values are -1 when they were never stored.
        GlobalDefines.sUserCloudServiceType =
                SPUtil.getAppSharePreferences(HomePageActivity.this).getInt("KEY_GET_USER_CLOUD_SERVICE", -1);
        GlobalDefines.sUserCloudServiceTimeType =
                SPUtil.getAppSharePreferences(HomePageActivity.this).getInt("KEY_GET_USER_CLOUD_SERVICE_TIME", -1);
    }

    /**
     * Runs only in mode 1 and only when no area is stored, so an existing area is never replaced
     * here.
     */
    private void initUserPosition() {
        if (GlobalDefines.sAPPMode == 1) {
            LogUtil.i("HomePageActivity", "run: initUserPosition -> userPosition: " + GlobalDefines.sArea);
            //如果本地地址为空则对区域进行设置，不为空则不进行设置
            if (GlobalDefines.sArea == null || GlobalDefines.sArea.equals("")) {
                String currentLanguage = GlobalDefines.getLanguageType(HomePageActivity.this);
                LogUtil.i("HomePageActivity", "run: initUserPosition -> currentLanguage: " + currentLanguage);
                //如果是中文系统则默认设置为国内
                if (!GlobalConfiguration.sIsOversea && currentLanguage.equals("cn")) {
                    LogUtil.i("HomePageActivity", "run: initUserPosition -> 默认设置cn");
                    mArea = "cn";
                    startSetUserPosition("cn");
                } else {
                    isShowUserPositionDialog = true;
                    showAreaSelectionDialog();
                }
            }
        }
    }

    /**
     * Each call registers a new receiver and overwrites the field.
     */
    private void initNetworkChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    /**
     * Sends the area to the server and reports through message 10139: 10000 with the returned area
     * on success, 10001 with an error code otherwise. With no network, only a toast is shown and
     * no message is sent.
     */
    private void startSetUserPosition(String area) {
        LogUtil.d("WIFI_TAG", "40");
        if (GlobalDefines.canRequestDataFromNetwork(HomePageActivity.this)) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the loading dialog cancels the request. Every callback path
                    // checks isCanceled, so a cancelled request sends no message.
                    OkHttpUtil.cancelSetUserPosition();
                }
            });

            OkHttpUtil.setUserPosition(area, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("HomePageActivity", "run: setUserPosition -> onFailure -> exception: " + e.toString());
                    if (!call.isCanceled()) {
                        // -1 stands for a transport failure, an unsuccessful HTTP status, an empty
                        // body or an unparsable reply. Server errors pass their own error_code.
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String strResponse = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is read here a single time.
                            strResponse = response.body().string();
                        }
                        if (strResponse != null && !call.isCanceled()) {
                            LogUtil.i("HomePageActivity", "setUserPosition responseData: " + strResponse);
                            try {
                                Gson gson = new Gson();
                                SetUserAreaJsonParse setUserAreaJsonParse =
                                        gson.fromJson(strResponse, SetUserAreaJsonParse.class);
                                if (setUserAreaJsonParse != null) {
                                    int result = setUserAreaJsonParse.getResult();
                                    int errorCode = setUserAreaJsonParse.getError_code();
                                    // Only when both result and error_code are 0 does the call
                                    // count as success.
                                    if (result == 0 && errorCode == 0) {
                                        String user_position = setUserAreaJsonParse.getData().getUser_position();
                                        sendMsg(Constants.MSG_WHAT_SET_USER_POSITION, 10000, errorCode, user_position);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e("HomePageActivity", "setUserPosition exception: " + e.toString());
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

                private void sendFailureMsg(int errorCode) {
                    sendMsg(Constants.MSG_WHAT_SET_USER_POSITION, 10001, errorCode);

                }
            });
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void showAreaSelectionDialog() {
        mAreaSelectionDialog = new AreaSelectionDialog(HomePageActivity.this);
        mAreaSelectionDialog.setOnConfirmClickListener(new AreaSelectionDialog.OnConfirmClickListener() {
            @Override
            public void onClickConfirm(int position, AccountRegionInfo region) {
                // mArea is set before the request so the chosen area is still held when the result
                // arrives.
                mArea = region.getUserPosition();
                startSetUserPosition(mArea);
            }
        });
        // Not cancelable, so the dialog can be closed only by confirming an area.
        mAreaSelectionDialog.setCancelable(false);
        mAreaSelectionDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The tab bar is checked first. When it is null, the fragment currently in fl_container
        // decides what back does.
        if (binding.bottomTabBar != null) {
            // On tab 2, sPlaza 10 routes back to AssistFragment. Otherwise VideoSquareFragment
            // returns to its main view while that view is hidden, and the app exits if not.
            if (binding.bottomTabBar.getSelectedTabPosition() == ASSIST_INDEX) {
                if (GlobalDefines.sPlaza == PLAZA_ON) {
                    if (mAssistFragment != null) {
                        mAssistFragment.backMethod();
                    } else {
                        exitApp(true);
                    }
                } else {
                    if (mVideoSquareFragment != null) {
                        if (mVideoSquareFragment.getVideoSquareMain() != null
                                && mVideoSquareFragment.getVideoSquareMain().getVisibility() == View.GONE) {
                            mVideoSquareFragment.showMain();
                        } else {
                            exitApp(true);
                        }
                    } else {
                        exitApp(true);
                    }
                }
            } else {
                // Open overlays close first in this order: guide, profile guide, more menu. Only
                // after that does back reach the fragments or exit.
                if (binding.llGuideLayout.getVisibility() == View.VISIBLE) {
                    closeIntegralGuide();
                } else if (binding.clGuideLayoutProfile.getVisibility() == View.VISIBLE) {
                    closeIntegralGuideProfile();
                } else if (binding.clMoreMenuLayout.getVisibility() == View.VISIBLE) {
                    hideMoreMenu();
                } else {
                    // While mNewCloudStorageFragment exists, back goes to its web view and never
                    // exits the app from this branch.
                    if (mNewCloudStorageFragment != null) {
                        mNewCloudStorageFragment.webBackToMain();
                    } else {
                        exitApp(true);
                    }
                }
            }
        } else {
            Fragment assistFragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if (assistFragment != null) {
                if (assistFragment instanceof AssistFragment) {
                    ((AssistFragment) assistFragment).backMethod();
                } else if (assistFragment instanceof VideoSquareFragment) {
                    VideoSquareFragment videoSquareFragment = (VideoSquareFragment) assistFragment;
                    if (videoSquareFragment.getVideoSquareMain() != null
                            && videoSquareFragment.getVideoSquareMain().getVisibility() == View.GONE) {
                        videoSquareFragment.showMain();
                    } else {
                        exitApp(true);
                    }
                } else {
                    exitApp(true);
                }
            } else {
                exitApp(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While an ad is showing, back and home key presses are consumed so the ad cannot be left.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && isShowingAd) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void OpenNewPage(String url) {
        LogUtil.i("HomePageActivity", "OpenNewPage " + url);
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            showToast(getResources().getString(R.string.str_add_device_tips), Toast.LENGTH_SHORT);
            return;
        }

        if (GlobalDefines.isSupportNewCloudStorage()) {
            // The flag makes the new cloud storage data reload, and the page opens as type 10
            // rather than 1.
            GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
            H5PayActivity.actionStart(this, url, H5PayActivity.LINK_TYPE_NEW_CLOUD_STORAGE);
            return;
        }

        if (GlobalDefines.isSupportNewCloudStorage()) {
            GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
            H5PayActivity.actionStart(this, url, H5PayActivity.LINK_TYPE_NEW_CLOUD_STORAGE);
            return;
        }

        H5PayActivity.actionStart(this, url, H5PayActivity.LINK_TYPE_AI_UCLOUD);
    }

    @JavascriptInterface
    public void OpenNewTlvPage(String url) {
        LogUtil.i("HomePageActivity", "OpenNewTlvPage " + url);
        H5PayActivity.actionStart(this, url, H5PayActivity.LINK_TYPE_TIME);
    }

    public void openMulticast() {
        try {
            WifiManager wifiManager = (WifiManager) this.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            mMulticastLock = wifiManager.createMulticastLock("multicast");
            mMulticastLock.acquire();
            isMulticastAcquired.set(true);
        } catch (Exception e) {
            // On failure the reference is dropped and the flag cleared, so closeMulticast will not
            // try to release.
            mMulticastLock = null;
            isMulticastAcquired.set(false);
        }
    }

    public void closeMulticast() {
        try {
            // compareAndSet lets only one caller release per acquire, even if closeMulticast runs
            // twice.
            if (mMulticastLock != null && mMulticastLock.isHeld() && isMulticastAcquired.compareAndSet(true, false)) {
                mMulticastLock.release();
            }
        } catch (Exception e) {
            LogUtil.e("HomePageActivity", "closeMulticast error: " + e.getMessage());
            isMulticastAcquired.set(false);
        }
    }

    public void loadShareNews() {
        LogUtil.d("WIFI_TAG", "run: loadShareNews");
        // Share news loads only in sAPPMode 1.
        if (GlobalDefines.sAPPMode != 1) {
            return;
        }
        if (GlobalConfiguration.sIsOversea) {
            // payState 1 tells the server that Google Play Billing is usable. Non-overseas builds
            // always send 0.
            if (isGooglePlayBillingAvailable()) {
                startLoadShareNews(1);
            } else {
                LogUtil.i("GooglePlayPayActivityTEST", "loadShareNews call checkGooglePlayBillingAvailable");
                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean available, int responseCode) {
                        LogUtil.i("GooglePlayPayActivityTEST", "onAvailableCallback available = " + available + ", " +
                                "responseCode = " + responseCode);
                        // The billing check answers asynchronously, so the request is started back
                        // on the main-thread handler.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                startLoadShareNews(available ? 1 : 0);
                            }
                        });
                    }

                });
            }
        } else {
            startLoadShareNews(0);
        }
    }

    private void startLoadShareNews(int payState) {
        initSharePreferences();
        int mCurrentMessageVersion = mSP.getInt("KEY_MY_MESSAGE_MSG_VER", 0);
        String requestToken = GlobalDefines.sAccessToken;
        // The stored message version and mFirstRequest go with each request. mFirstRequest becomes
        // 0 after the first successful body.
        OkHttpUtil.loadShareNews2(this, requestToken, mCurrentMessageVersion, mFirstRequest, payState,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("HomePageActivity", "run: loadShareNews -> onFailure -> exception: " + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // This runs on an OkHttp worker thread, so the data is handed on through a
                        // message rather than touching UI here.
                        if (response.isSuccessful()) {
                            String responseData = null;
                            if (response.body() != null) {
                                responseData = response.body().string();
                            }
                            // Calls cancelled by onStop are dropped even if a body arrived.
                            if (responseData != null && !call.isCanceled()) {
                                LogUtil.i("GooglePlayPayActivityTEST", "run: loadShareNews -> onResponse -> " +
                                        "responseData: " + responseData);
                                mFirstRequest = 0;
                                Bundle bundle = new Bundle();
                                bundle.putString("msgData", responseData);
                                // This is the token captured when the request started, not
                                // whatever GlobalDefines.sAccessToken holds now.
                                bundle.putString("request_token", requestToken);
                                sendMsgWithBundle(Constants.MSG_WHAT_LOAD_SHARE_NEWS, 10000, 0, bundle);
                            }
                        } else {
                            response.close();
                        }

                    }
                });
    }

    @Override
    protected void onStart() {
        LogUtil.i("HomePageActivity", "run: onStart , sIsCanDiscoverDevice = " + GlobalDefines.sIsCanDiscoverDevice);
        LogUtil.d("HomePageActivity", "run: loadShareNews 04");
        if (GlobalConfiguration.sIsV380Pro && !GlobalConfiguration.sIsCustomized) {
            if (GlobalDefines.sAPPMode == 1) {
                if (GlobalConfiguration.sIsOversea) {
                    // Overseas without billing available only sets isAppOnStart here, and no
                    // request is sent from onStart.
                    if (isGooglePlayBillingAvailable()) {
                        startLoadShareNews(1);
                    } else {
                        isAppOnStart = true;
                    }
                } else {
                    startLoadShareNews(0);
                }
            }
        } else {
            loadShareNews();
        }

        // Removing first keeps at most one pending refresh. It repeats after 60 * 1000 ms = 60 s.
        mBaseActivityHandler.removeCallbacks(mLoadShareNewsRunnable);
        mBaseActivityHandler.postDelayed(mLoadShareNewsRunnable, 60 * 1000);

        final SharedPreferences appSharePreferences = SPUtil.getAppSharePreferences(this);
        // The zone index is restored from the saved area before super.onStart.
        Functions.setZoneIndex(appSharePreferences.getInt("KEY_AREA_SELECT", 0));
        super.onStart();

        bindAPNetwork(this, mConnectivityManager);

        // Discovery polling defaults to on when the preference was never saved. It is skipped
        // while the user position dialog is up.
        boolean isSearchNearbyDevice = appSharePreferences.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true);
        if (isSearchNearbyDevice && GlobalDefines.sIsCanDiscoverDevice && !isShowUserPositionDialog ) {
            startPollingDiscoverDevice(true);
        }
    }

    @Override
    protected void onStop() {
        // This mirrors onStart: polling stops, the in-flight request is cancelled and the pending
        // refresh is removed, so nothing fires while stopped.
        stopPollingDiscoverDevice();
        OkHttpUtil.cancelLoadShareNews2();
        mBaseActivityHandler.removeCallbacks(mLoadShareNewsRunnable);
        if (isFinishing()) {
            LogUtil.e("HomePageActivity", "onStop removeCallbacks mLoadShareNewsRunnable");
        }
        super.onStop();
        // Unbinding happens after super.onStop, matching the bind made after super.onStart.
        unBindNetwork(mConnectivityManager);
    }

    public void showOrHideBottomBar(boolean isShowBottom) {
        if (binding != null && binding.bottomTabBar != null) {
            if (isShowBottom) {
                binding.bottomTabBar.setVisibility(View.VISIBLE);
            } else {
                // GONE also frees the bar's layout space, unlike INVISIBLE.
                binding.bottomTabBar.setVisibility(View.GONE);
            }
        }
    }

    private void deleteDamagedFile() {
        // File deletion and directory listing run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(HomePageActivity.this);
                String filePath = sharedPreferences.getString("DOWNLOAD_FILE_PATH", "");
                String savePath = sharedPreferences.getString("DOWNLOAD_FILE_PATH_LIST", "");
                boolean downloadFileComplete = sharedPreferences.getBoolean("DOWNLOAD_FILE_COMPLETE", false);
                // An unfinished download leaves its file and every path in the saved JSON list
                // deleted. Malformed JSON silently skips the rest of the list.
                if (!downloadFileComplete) {
                    if (!"".equals(filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    if (!"".equals(savePath)) {
                        try {
                            JSONArray jsonArray = new JSONArray(savePath);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String savePathItem = jsonArray.getString(i);
                                if (!"".equals(savePathItem)) {
                                    File file = new File(savePathItem);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                try {
                    String path = GlobalDefines.getVideoFilePath();
                    if (path != null) {
                        File pathFile = new File(path);
                        if (pathFile.exists() && pathFile.isDirectory()) {
                            // Everything that is not a finished mp4 recording
                            File[] listFiles = pathFile.listFiles(new FilenameFilter() {
                                public boolean accept(File dir, String name) {
                                    // For example, "a.mp4" is kept, "a_temp.mp4" and "a.jpg" are
                                    // deleted, and "a_TEMP.MP4" is kept because the "_temp" check
                                    // is case-sensitive.
                                    if ((!name.endsWith(".mp4") && !name.endsWith(".MP4")) || name.endsWith("_temp.mp4")) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            if (listFiles != null) {
                                for (File file : listFiles) {
                                    if (!file.isDirectory()) {
                                        // A failed delete is retried once, and a second failure is
                                        // ignored.
                                        if (!file.delete()) {
                                            file.delete();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }).start();
    }

    private void clearNearByDialog() {
        if (mSearchNearbyDeviceDialog != null) {
            mSearchNearbyDeviceDialog.clearNearbyDevice();
        }
    }

    private void showNearByDialog(List<NearbyDeviceInfo> data) {
        LogUtil.i("HomePageActivity", "showNearByDialog:" + mSearchNearbyDeviceDialog + " \ncur:" +
                (mSearchNearbyDeviceDialog != null ? mSearchNearbyDeviceDialog.nearbyDevice() : "") + "\nnew:" +
                data + "\nmCurrentIndex = " + mCurrentIndex);
        // Devices found while mCurrentIndex is not 0 are discarded, not queued for later.
        if (mCurrentIndex != DEVICE_INDEX) {
            return;
        }
        // The dialog and its listener are built once and reused. Later calls only add devices to
        // it.
        if (mSearchNearbyDeviceDialog == null) {
            mSearchNearbyDeviceDialog = new SearchNearbyDeviceDialog();
            mSearchNearbyDeviceDialog.setNearbyDeviceListner(new SearchNearbyDeviceDialog.NearbyDeviceListner() {
                @Override
                public void onClickToConnect(NearbyDeviceInfo nearbyDeviceInfo) {
                    LogUtil.i("HomePageActivity", "\u70B9\u51FB\u8FDE\u63A5\uFF1A" + nearbyDeviceInfo);
                    // 1 = Wi-Fi AP, 2 = Bluetooth, 3 = LAN AP. Any other type is ignored.
                    if (nearbyDeviceInfo.getConnectType() == NearbyDeviceInfo.CONNECT_TYPE_AP) {
                        clickAP(nearbyDeviceInfo);
                    } else if (nearbyDeviceInfo.getConnectType() == NearbyDeviceInfo.CONNECT_TYPE_BLUETOOTH) {
                        clickBle(nearbyDeviceInfo);
                    } else if (nearbyDeviceInfo.getConnectType() == NearbyDeviceInfo.CONNECT_TYPE_AP_LAN) {
                        clickAPLan();
                    }
                }

                private void clickAP(NearbyDeviceInfo nearbyDeviceInfo) {
                    // With sAPPMode 0 and the recorded scan result being a new-platform AP, every
                    // activity is finished before opening login, so login ends up as the only
                    // screen.
                    if (GlobalDefines.sAPPMode == 0
                            && GlobalDefines.sScanResult != null && GlobalConfiguration.sIsSupportNewPlatform
                            && com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(GlobalDefines.sScanResult.SSID)) {
                        showToast(R.string.pls_login_account_first_before_add_device);
                        ActivityManager.getActivityManager().finishAllActivity();
                        LoginActivity.actionStart(HomePageActivity.this);
                        return;
                    }
                    GlobalDefines.sIsFromHomePage = true;
                    if (GlobalConfiguration.sIsSupportNewPlatform && GlobalDefines.sScanResult != null &&
                            com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(GlobalDefines.sScanResult.SSID) &&
                            GlobalDefines.sScanResult.SSID.equals(getCurrentWiFiName())) {
                        int deviceId = com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(GlobalDefines.sScanResult.SSID);
                        DeviceInfo targetDeviceInfo = new DeviceInfo(
                                -1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8089, "", "",
                                deviceId + ".ddns.example", 0);
                        targetDeviceInfo.setnOnLineStat(101);
                        targetDeviceInfo.setlOnLineStatChaneTime(System.currentTimeMillis());
                        targetDeviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                        targetDeviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                        AddDeviceActivity.actionStart(HomePageActivity.this, 21,
                                GlobalDefines.sScanResult, targetDeviceInfo);
                    } else if (GlobalDefines.sScanResult != null && com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformDeviceAP(GlobalDefines.sScanResult.SSID) && GlobalDefines.sScanResult.SSID.equals(getCurrentWiFiName())) {
                        int deviceId = com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(GlobalDefines.sScanResult.SSID);
                        // The old platform uses the same gateway address on port 8800 with user
                        // "admin" and platform type 1.
                        DeviceInfo targetDeviceInfo = new DeviceInfo(
                                -1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8800, "admin", "",
                                deviceId + ".ddns.example", 0);
                        targetDeviceInfo.setnOnLineStat(101);
                        targetDeviceInfo.setlOnLineStatChaneTime(System.currentTimeMillis());
                        targetDeviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_OLD);
                        AddDeviceActivity.actionStart(HomePageActivity.this, 24,
                                GlobalDefines.sScanResult, targetDeviceInfo);
                    } else {
                        // Otherwise this falls back to plain AP setup. An SSID matching neither
                        // pattern leaves platformType 0, and a null entry also leaves device ID 0.
                        int platformType = 0;

                        int mDeviceIdOfNewAP = 0;

                        if (nearbyDeviceInfo != null) {
                            mDeviceIdOfNewAP = nearbyDeviceInfo.getDeviceId();
                            if (nearbyDeviceInfo.getScanResult() != null) {
                                if (com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(nearbyDeviceInfo.getScanResult().SSID)) {
                                    platformType = Defines.DEVICE_PLATFORM_TYPE_NEW;
                                } else if (com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformDeviceAP(nearbyDeviceInfo.getScanResult().SSID)) {
                                    platformType = 1;
                                }
                            }
                        }
                        AddDeviceActivity.actionStart(HomePageActivity.this, AddDeviceActivity.ConfigType.AP,
                                mDeviceIdOfNewAP, platformType);
                    }
                }

                private void clickBle(NearbyDeviceInfo nearbyDeviceInfo) {
                    // Bluetooth adding requires sAPPMode other than 0. A null BLE device is
                    // ignored without feedback.
                    if (GlobalDefines.sAPPMode == 0) {
                        showToast(R.string.pls_login_account_first_before_add_device);
                        return;
                    }
                    BluetoothDevice device = nearbyDeviceInfo.getmScanBleDevice();
                    if (device != null) {
                        GlobalDefines.sIsFromHomePage = true;
                        AddDeviceActivity.actionStart(HomePageActivity.this, AddDeviceActivity.ConfigType.BLUETOOTH,
                                device);
                    }
                }

                private void clickAPLan() {
                    LogUtil.d("HomePageActivity", "clickAPLan  GlobalDefines.sScanResult= " + GlobalDefines.sScanResult);
                    GlobalDefines.sIsFromHomePage = true;
                    // The LAN AP flow opens only while the phone is joined to that AP. Otherwise
                    // it is just logged, with sIsFromHomePage already set.
                    if (GlobalDefines.sScanResult != null && com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformLanDeviceAP(GlobalDefines.sScanResult.SSID) && GlobalDefines.sScanResult.SSID.equals(getCurrentWiFiName())) {
                        AddDeviceActivity.actionStart(HomePageActivity.this, AddDeviceActivity.ConfigType.LAN_AP,
                                GlobalDefines.sScanResult);
                    } else {
                        LogUtil.d("HomePageActivity", "GlobalDefines.sScanResult= " + GlobalDefines.sScanResult);
                    }

                }

                @Override
                public void onClickIgnore() {
                }
            });
        }

        mSearchNearbyDeviceDialog.addNearbyDevice(data);
        LogUtil.i("HomePageActivity",
                "showNearByDialog "
                        + mSearchNearbyDeviceDialog.getNearbyDeviceSize()
                        + " "
                        + getSupportFragmentManager().findFragmentByTag(
                        mSearchNearbyDeviceDialog.getClass().getCanonicalName())
                        + " "
                        + mSearchNearbyDeviceDialog.isAdded()
                        + " "
                        + mSearchNearbyDeviceDialog.isResumed()
                        + " "
                        + mSearchNearbyDeviceDialog.isShowing());
        // The added/showing checks stop repeated polling from stacking a second dialog. An empty
        // device list never opens it.
        if (mSearchNearbyDeviceDialog.getNearbyDeviceSize() > 0 && !mSearchNearbyDeviceDialog.isAdded() && !mSearchNearbyDeviceDialog.isShowing()) {
            mSearchNearbyDeviceDialog.show(getSupportFragmentManager(),
                    mSearchNearbyDeviceDialog.getClass().getCanonicalName());
            // When isUpdate is set, the dialog is attached but its window is hidden right away.
            if (isUpdate) {
                if (mSearchNearbyDeviceDialog.getDialog() != null) {
                    mSearchNearbyDeviceDialog.getDialog().hide();
                }
            }
        }
    }

    private void searchNearbyDevice() {
        LogUtil.d("WIFI_TAG", "searchNearbyDevice");
        mScanInfoAP.clear();
        int number = 0;
        // Scan up to three times until device APs are found
        for (int i = 0; i < 3; i++) {
            scanWifiList();
            if (mScanInfoAP.size() > 0) {
                number = mScanInfoAP.size();
                break;
            }
        }

        boolean isNewAPMode = false;
        String wifiName = null;
        if (GlobalConfiguration.sIsSupportNewPlatform) {
            wifiName = getCurrentWiFiName();
            LogUtil.d("HomePageActivity", "searchNearbyDevice: currentWiFiName=" + wifiName);
            isNewAPMode = com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(wifiName);
        }


        List<NearbyDeviceInfo> nearbyDeviceInfoList = new ArrayList<>();
        WifiScanInfo wifiScanInfo;
        for (int i = 0; i < number; i++) {
            wifiScanInfo = mScanInfoAP.get(i);
            if (GlobalConfiguration.sIsSupportNewPlatform && wifiScanInfo != null
                    && wifiScanInfo.getScanResult() != null
                    && com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(wifiScanInfo.getScanResult().SSID)) {
                // New-platform APs are kept only while the phone is joined to that exact AP. If
                // the phone is not on any new-platform AP, all of them are dropped.
                if (!isNewAPMode) {
                    LogUtil.d("HomePageActivity", "searchNearbyDevice: filter " + wifiScanInfo.getScanResult().SSID);
                    continue;
                } else {
                    if (!wifiScanInfo.getScanResult().SSID.equals(wifiName)) {
                        LogUtil.d("HomePageActivity", "searchNearbyDevice: filter " + wifiScanInfo.getScanResult().SSID);
                        continue;
                    }
                }
            }
            NearbyDeviceInfo nearbyDeviceInfo = new NearbyDeviceInfo();
            int deviceIdOfNewAP = com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(wifiScanInfo.getScanResult().SSID);
            nearbyDeviceInfo.setDeviceId(deviceIdOfNewAP);
            nearbyDeviceInfo.setName(wifiScanInfo.getScanResult().SSID);
            nearbyDeviceInfo.setScanResult(wifiScanInfo.getScanResult());
            // Only types 1 and 3 come from Wi-Fi scanning. Type 2 (Bluetooth) is never produced
            // here.
            nearbyDeviceInfo.setConnectType(com.ralnoto.sdk.tools.GlobalDefines.isLanDeviceAP(wifiScanInfo.getScanResult().SSID) ? 3 : 1);

            // LAN APs (type 3) are kept only when they are the joined network. Without
            // new-platform support wifiName stays null, equals(null) is false, and every LAN AP is
            // dropped.
            if (nearbyDeviceInfo.getConnectType() == NearbyDeviceInfo.CONNECT_TYPE_AP_LAN &&
                    !wifiScanInfo.getScanResult().SSID.equals(wifiName)) {
                continue;
            }
            nearbyDeviceInfoList.add(nearbyDeviceInfo);
        }
        if (nearbyDeviceInfoList.size() > 0) {
            showNearByDialog(nearbyDeviceInfoList);
        }
    }

    public void scanWifiList() {
        if (mWifiManager != null) {
            LogUtil.d("WIFI_TAG", "scanWifiList");
            mWifiManager.startScan();
            List<ScanResult> scanResults = null;
            try {
                scanResults = mWifiManager.getScanResults();
            } catch (Exception e) {
                e.getStackTrace();
            }
            if (scanResults != null) {
                // The list is cleared only when results were read, so a failed read keeps the
                // previous pass's entries.
                mScanInfoAP.clear();
                for (ScanResult temp : scanResults) {
                    // Only SSIDs matching a device-AP pattern of an enabled platform are kept.
                    // Duplicates by SSID keep the first result seen.
                    if ((GlobalConfiguration.sIsSupportOldPlatform && com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformDeviceAP(temp.SSID))
                            || (GlobalConfiguration.sIsSupportNewPlatform && com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(temp.SSID))) {
                        WifiScanInfo mWifiScanInfo = new WifiScanInfo();
                        mWifiScanInfo.setScanResult(temp);
                        mWifiScanInfo.setWifiType(2);
                        boolean needAdd = true;
                        for (WifiScanInfo tt : mScanInfoAP) {
                            if (tt.getScanResult().SSID.equals(temp.SSID)) {
                                needAdd = false;
                                break;
                            }
                        }
                        if (needAdd) {
                            mScanInfoAP.add(mWifiScanInfo);
                        }
                    }
                }
                // Sorting runs after deduplication, so order comes from sortWifiList, not from
                // scan order.
                sortWifiList(mScanInfoAP);
            }
        }
    }

    public void startBLEDeviceSearch(boolean isNeedIgnore) {
        // The flag only takes effect when a new callback is made. stopBLEDeviceSearch drops the
        // callback, so a start after a stop always uses the current flag.
        if (null == mScanCallback) {
            mScanCallback = new HomePageScanCallback(HomePageActivity.this, isNeedIgnore);
        }
        final boolean bRet = BluetoothUtils.startLeScan(mScanCallback);
        LogUtil.i("HomePageActivity", "扫描蓝牙设备：" + (bRet ? "成功" : "失败"));
        // The previous BLE results are kept when the scan fails to start.
        if (bRet) {
            mScanInfoBle.clear();
        }
    }

    public void stopBLEDeviceSearch() {
        if (null != mScanCallback) {
            BluetoothUtils.stopLeScan(mScanCallback);
            mScanCallback = null;
        }
    }

    public void startPollingDiscoverDevice(boolean isNeedIgnore) {
        LogUtil.d("HomePageActivity", "startPollingDiscoverDevice() called");
        // This cancels any earlier timer and invalidates its pending work, so two polling timers
        // never run at once.
        stopPollingDiscoverDevice();
        mScanInfoAP.clear();
        synchronized (mSearchDeviceInfoList) {
            mSearchDeviceInfoList.clear();
        }
        mScanInfoBle.clear();
        clearDiscoverDialog();
        mIsPollingDiscoverDevice = true;
        // Without Bluetooth permission, or with the adapter off, polling goes on with hotspot and
        // LAN search only.
        if (EasyPermissions.hasPermissions(this, BluetoothUtils.getBlueToothPermissions())
                && BluetoothUtils.isBlueToothOpen()) {
            startBLEDeviceSearch(isNeedIgnore);
        }
        // Each schedule gets a new id. A tick whose id no longer matches belongs to a cancelled
        // timer and does nothing.
        int tid = ++mPollingDiscoverDeviceTimerId;
        mPollingDiscoverDeviceTimer = new Timer();
        // The first tick runs at once, then every 60000 ms on the Timer's own thread. A Timer runs
        // its tasks one at a time, so a slow discovery pass delays the next tick instead of
        // overlapping it.
        mPollingDiscoverDeviceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (tid != mPollingDiscoverDeviceTimerId) {
                    return;
                }
                // Each tick forgets what earlier ticks found, so a device that is still nearby and
                // still unbound is offered again in the next dialog.
                mScanInfoAP.clear();
                synchronized (mSearchDeviceInfoList) {
                    mSearchDeviceInfoList.clear();
                }
                mScanInfoBle.clear();
                String[] perms = {
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                };
                // Hotspot and LAN search need location permission, GPS on and Wi-Fi on. Without
                // them, this tick only clears the lists and messages the fragment.
                if (EasyPermissions.hasPermissions(HomePageActivity.this, perms)) {
                    if (getGpsStatus(HomePageActivity.this) && checkWifiSwitchStatus(HomePageActivity.this)) {
                        discoverDeviceFunc(++mScanNearbyDeviceThreadID, isNeedIgnore);
                    }
                }
                if (null != mDeviceListFragment) {
                    mDeviceListFragment.sendMsg(Constants.MSG_WHAT_HANDLE_LAN_SEARCH_RESULT, 10000, 10000, isNeedIgnore);
                }

            }
        }, 0, 60000L);
    }

    /**
     * Bumping both counters makes any queued timer tick, running discovery pass or posted dialog
     * callback see a stale id and return, so results from a stopped session are never shown.
     */
    public void stopPollingDiscoverDevice() {
        LogUtil.d("HomePageActivity", "stopPollingDiscoverDevice() called");
        mIsPollingDiscoverDevice = false;
        ++mPollingDiscoverDeviceTimerId;
        ++mScanNearbyDeviceThreadID;
        stopBLEDeviceSearch();
        if (null != mPollingDiscoverDeviceTimer) {
            mPollingDiscoverDeviceTimer.cancel();
            mPollingDiscoverDeviceTimer = null;
        }
    }

    private void discoverDeviceFunc(int tid, boolean isNeedIgnore) {
        LogUtil.d("HomePageActivity", "discoverDeviceFunc() called with: tid = [" + tid + "]");
        if (tid != mScanNearbyDeviceThreadID) {
            return;
        }
        List<SearchDeviceInfo> searchApDeviceInfoList;
        final List<SearchDeviceInfo> unFilterSearchApDeviceInfoList = new ArrayList<>();
        final int MAX_TRY = 3;
        // Up to three Wi-Fi scans are made. The loop stops at the first scan that yields any
        // hotspot, or as soon as this pass is superseded.
        for (int tryCount = 0; tryCount < MAX_TRY && tid == mScanNearbyDeviceThreadID; tryCount++) {
            scanWifiList();

            if (!mScanInfoAP.isEmpty()) {
                break;
            }
        }
        LogUtil.d("HomePageActivity", "discoverDeviceFunc: scanAPList=" + (null != mScanInfoAP ? mScanInfoAP.toString() : null));
        for (int i = 0; i < mScanInfoAP.size(); i++) {
            if (tid != mScanNearbyDeviceThreadID) {
                return;
            }
            WifiScanInfo item = mScanInfoAP.get(i);
            NearbyDeviceInfo deviceInfo = new NearbyDeviceInfo();
            deviceInfo.setName(item.getScanResult().SSID);
            deviceInfo.setScanResult(item.getScanResult());
            final SearchDeviceInfo searchDeviceInfo = new SearchDeviceInfo(SearchDeviceInfo.TYPE_NEARBY, deviceInfo, null);
            final int isListExistIndex;
            synchronized (mSearchDeviceInfoList) {
                isListExistIndex = isListExist(mSearchDeviceInfoList, searchDeviceInfo);
            }
            if (isListExistIndex == -1) {
                unFilterSearchApDeviceInfoList.add(searchDeviceInfo);
            } else {
                synchronized (mSearchDeviceInfoList) {
                    // The index was found under an earlier lock, and the list may have been
                    // cleared since then, so it is checked again before use.
                    if (isListExistIndex >= 0 && isListExistIndex < mSearchDeviceInfoList.size()) {
                        mSearchDeviceInfoList.get(isListExistIndex).setNearbyDeviceInfo(deviceInfo);
                    }
                }
            }
        }

        if (tid != mScanNearbyDeviceThreadID) {
            return;
        }
        searchApDeviceInfoList = filterDeviceListExist(unFilterSearchApDeviceInfoList);
        if (tid != mScanNearbyDeviceThreadID) {
            return;
        }
        if (null != mBaseActivityHandler) {
            if (!searchApDeviceInfoList.isEmpty()) {
                // 将过滤后的设备添加到搜索列表中
                synchronized (mSearchDeviceInfoList) {
                    // These are added before the LAN pass, so that pass finds these devices
                    // through isListExist and updates them instead of offering them twice.
                    mSearchDeviceInfoList.addAll(searchApDeviceInfoList);
                }
                // This runs later on the handler's thread. The id is checked again because polling
                // may have stopped or restarted in the meantime.
                mBaseActivityHandler.post(() -> {
                    if (tid != mScanNearbyDeviceThreadID) {
                        return;
                    }
                    showDiscoverDialog(null, searchApDeviceInfoList, isNeedIgnore);
                });
            }

            if (tid != mScanNearbyDeviceThreadID) {
                return;
            }

            ArrayList<DeviceAsSearch> lanDeviceList = null;

            // LAN search only runs while Wi-Fi is connected. Otherwise this pass shows hotspot
            // results only.
            if (Functions.isWifiConnected(this)) {
                // 搜索局域网设备
                lanDeviceList = DeviceScanner.getDeviceListFromLanByType3(2, 10);
                LogUtil.d("HomePageActivity", "discoverDeviceFunc: lanDeviceList=" + (null != lanDeviceList ? lanDeviceList.toString() : null));
            }

            if (tid != mScanNearbyDeviceThreadID) {
                return;
            }
            final List<SearchDeviceInfo> newLanList = new ArrayList<>();
            if (null != lanDeviceList && !lanDeviceList.isEmpty()) {
                // 将局域网中的设备添加到列表，过滤掉已经绑定的设备
                for (DeviceAsSearch deviceAsSearch : lanDeviceList) {
                    if (tid != mScanNearbyDeviceThreadID) {
                        return;
                    }
                    if (null == deviceAsSearch) {
                        continue;
                    }
                    final boolean isRepeater = deviceAsSearch.getSpecDevType() == IoTDevAbilityDefines._abl_spec_devtype.ABL_SPEC_DT_BASE_STATION;
                    // For devices at or above the new platform type, only unbound base stations
                    // get through, and every other device of that type is dropped. Older-platform
                    // devices pass whatever their bind state.
                    if (deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // iot设备
                        if (deviceAsSearch.getBindState() /*已经绑定*/ != 0) {
                            LogUtil.d("HomePageActivity", "discoverDeviceFunc: filter lanDevice iot " + deviceAsSearch.getnDevID());
                            continue;
                        }
                        if (deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            // iot设备
                            if (!isRepeater) {
                                LogUtil.d("HomePageActivity", "discoverDeviceFunc: filter lanDevice iot repeater " + deviceAsSearch.getnDevID());
                                continue;
                            }
                        }
                    }

                    final SearchDeviceInfo temp = new SearchDeviceInfo(SearchDeviceInfo.TYPE_SEARCH, null, deviceAsSearch, isRepeater);
                    final int isListExist;
                    synchronized (mSearchDeviceInfoList) {
                        isListExist = isListExist(mSearchDeviceInfoList, temp);
                    }
                    if (isListExist == -1) {
                        // 如果此设备不在列表中，则添加此设备
                        newLanList.add(temp);
                    } else {
                        // A new-platform device that is already listed, for example one first
                        // found as a hotspot, becomes a LAN entry with the fresh search data. An
                        // older-platform match is left unchanged.
                        if (deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            // iot设备
                            synchronized (mSearchDeviceInfoList) {
                                // The index is rechecked here for the same reason as for hotspot
                                // entries.
                                if (isListExist >= 0 && isListExist < mSearchDeviceInfoList.size()) {
                                    mSearchDeviceInfoList.get(isListExist).setType(SearchDeviceInfo.TYPE_SEARCH);
                                    mSearchDeviceInfoList.get(isListExist).setDeviceInfo(deviceAsSearch);
                                    mSearchDeviceInfoList.get(isListExist).setRepeater(isRepeater);
                                }
                            }
                        } else {
                            LogUtil.d("HomePageActivity", "discoverDeviceFunc: filter lanDevice exist " + deviceAsSearch.getnDevID());
                        }
                    }
                }
            }

            if (tid != mScanNearbyDeviceThreadID) {
                return;
            }
            List<SearchDeviceInfo> newLanListFiltered = filterDeviceListExist(newLanList);
            if (tid != mScanNearbyDeviceThreadID) {
                return;
            }
            if (null != mBaseActivityHandler && !newLanListFiltered.isEmpty()) {
                // 将新设备添加到列表中
                synchronized (mSearchDeviceInfoList) {
                    mSearchDeviceInfoList.addAll(newLanListFiltered);
                }
                // Repeaters and cameras are passed to the dialog as separate lists.
                List<SearchDeviceInfo> repeaterList = new ArrayList<>();
                List<SearchDeviceInfo> cameraList = new ArrayList<>();
                for (SearchDeviceInfo info : newLanListFiltered) {
                    if (info.isRepeater()) {
                        repeaterList.add(info);
                    } else {
                        cameraList.add(info);
                    }
                }
                mBaseActivityHandler.post(() -> {
                    if (tid != mScanNearbyDeviceThreadID) {
                        return;
                    }
                    showDiscoverDialog(repeaterList, cameraList, isNeedIgnore);
                });
            }
        }
    }

    /**
     * Returns the index of the first entry with the same device ID, or -1. Hotspot entries take
     * their ID from the hotspot name and LAN entries from the search result.
     */
    private int isListExist(List<SearchDeviceInfo> list, SearchDeviceInfo searchDeviceInfo) {
        if (null == list || null == searchDeviceInfo) {
            return -1;
        }

        int newDeviceID = 0;
        if (searchDeviceInfo.getType() == SearchDeviceInfo.TYPE_NEARBY) {
            // 热点设备
            if (searchDeviceInfo.getNearbyDeviceInfo() != null) {
                newDeviceID = com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(searchDeviceInfo.getNearbyDeviceInfo().getName());
            }
        } else if (searchDeviceInfo.getType() == SearchDeviceInfo.TYPE_SEARCH) {
            // 局域网设备
            if (searchDeviceInfo.getDeviceInfo() != null) {
                newDeviceID = searchDeviceInfo.getDeviceInfo().getnDevID();
            }
        }
        // An ID of zero or below never counts as a match, so such a device is always treated as
        // new.
        if (newDeviceID <= 0) {
            return -1;
        }

        // keeps the previous entry's ID for entries of other types
        int listExistDeviceID = 0;
        SearchDeviceInfo deviceInfo;
        for (int i = 0; i < list.size(); i++) {
            deviceInfo = list.get(i);
            if (deviceInfo == null) {
                continue;
            }

            if (deviceInfo.getType() == SearchDeviceInfo.TYPE_NEARBY) {
                // 热点设备
                if (deviceInfo.getNearbyDeviceInfo() != null) {
                    listExistDeviceID = com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(deviceInfo.getNearbyDeviceInfo().getName());
                } else {
                    listExistDeviceID = 0;
                }
            } else if (deviceInfo.getType() == SearchDeviceInfo.TYPE_SEARCH) {
                // 局域网设备
                if (deviceInfo.getDeviceInfo() != null) {
                    listExistDeviceID = deviceInfo.getDeviceInfo().getnDevID();
                } else {
                    listExistDeviceID = 0;
                }
            }

            if (newDeviceID == listExistDeviceID) {
                // 此设备已经存在于列表中
                LogUtil.d("HomePageActivity", "DeviceSearchThread isListExist: " + newDeviceID);
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps only entries whose string ID parses to a non-zero int and that are not already in
     * DeviceManager's device list. Input order is kept, and an empty input gives an empty list.
     */
    private List<SearchDeviceInfo> filterDeviceListExist(List<SearchDeviceInfo> deviceInfo) {
        // 新增设备
        List<SearchDeviceInfo> filteredList = new ArrayList<>();
        int nDeviceID;
        for (SearchDeviceInfo newDevice : deviceInfo) {
            nDeviceID = 0;
            try {
                // A null or non-numeric ID throws here, and the entry is dropped.
                nDeviceID = Integer.parseInt(newDevice.getDeviceStrId());
            } catch (Exception se) {
                continue;
            }
            if (nDeviceID == 0) {
                continue;
            }
            boolean bIsExist = false;
            // This loops over a copy of the manager's list, so changes to that list during the
            // loop don't affect this pass.
            for (DeviceInfoWithAlarmMessage item : new ArrayList<>(DeviceManager.getInstance().getDeviceList())) {
                if (item != null && (nDeviceID == item.getnDevID())) {
                    LogUtil.d("HomePageActivity", "filterDeviceListExist: " + newDevice.getDeviceStrId());
                    bIsExist = true;
                    break;
                }
            }
            if (!bIsExist) {
                filteredList.add(newDevice);
            }
        }
        return filteredList;
    }

    /**
     * This is guarded by the polling flag rather than an id, so results that arrive while polling
     * is on are merged into the same list the timer passes use. Bound and duplicate devices are
     * filtered the same way, and the dialog is always shown with true as the ignore flag.
     */
    public void putLanDeviceToDiscoverDialog(ArrayList<DeviceAsSearch> getDeviceBeans) {
        if (!mIsPollingDiscoverDevice) {
            return;
        }
        if (getDeviceBeans == null || getDeviceBeans.isEmpty()) {
            return;
        }
        final List<SearchDeviceInfo> newLanList = new ArrayList<>();
        for (DeviceAsSearch deviceAsSearch : getDeviceBeans) {
            if (!mIsPollingDiscoverDevice) {
                return;
            }
            if (null == deviceAsSearch) {
                continue;
            }
            final boolean isRepeater = deviceAsSearch.getSpecDevType() == IoTDevAbilityDefines._abl_spec_devtype.ABL_SPEC_DT_BASE_STATION;
            if (deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                // iot设备
                if (deviceAsSearch.getBindState() /*已经绑定*/ != 0) {
                    LogUtil.d("HomePageActivity", "putLanDeviceToDiscoverDialog: filter lanDevice iot " + deviceAsSearch.getnDevID());
                    continue;
                }
                if (deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    // iot设备
                    if (!isRepeater) {
                        LogUtil.d("HomePageActivity", "putLanDeviceToDiscoverDialog: filter lanDevice iot repeater " + deviceAsSearch.getnDevID());
                        continue;
                    }
                }
            }

            final SearchDeviceInfo temp = new SearchDeviceInfo(SearchDeviceInfo.TYPE_SEARCH, null, deviceAsSearch, isRepeater);
            final int isListExist;
            synchronized (mSearchDeviceInfoList) {
                isListExist = isListExist(mSearchDeviceInfoList, temp);
            }
            if (isListExist == -1) {
                // 如果此设备不在列表中，则添加此设备
                newLanList.add(temp);
            } else {
                if (deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    // iot设备
                    synchronized (mSearchDeviceInfoList) {
                        if (isListExist >= 0 && isListExist < mSearchDeviceInfoList.size()) {
                            mSearchDeviceInfoList.get(isListExist).setType(SearchDeviceInfo.TYPE_SEARCH);
                            mSearchDeviceInfoList.get(isListExist).setDeviceInfo(deviceAsSearch);
                            mSearchDeviceInfoList.get(isListExist).setRepeater(isRepeater);
                        }
                    }
                } else {
                    LogUtil.d("HomePageActivity", "putLanDeviceToDiscoverDialog: filter lanDevice exist " + deviceAsSearch.getnDevID());
                }
            }
        }

        if (!mIsPollingDiscoverDevice) {
            return;
        }
        List<SearchDeviceInfo> newLanListFiltered = filterDeviceListExist(newLanList);
        if (!mIsPollingDiscoverDevice) {
            return;
        }
        if (null != mBaseActivityHandler && !newLanListFiltered.isEmpty()) {
            // 将新设备添加到列表中
            synchronized (mSearchDeviceInfoList) {
                mSearchDeviceInfoList.addAll(newLanListFiltered);
            }
            List<SearchDeviceInfo> repeaterList = new ArrayList<>();
            List<SearchDeviceInfo> cameraList = new ArrayList<>();
            for (SearchDeviceInfo info : newLanListFiltered) {
                if (info.isRepeater()) {
                    repeaterList.add(info);
                } else {
                    cameraList.add(info);
                }
            }
            mBaseActivityHandler.post(() -> {
                if (!mIsPollingDiscoverDevice) {
                    return;
                }
                LogUtil.d("HomePageActivity", "putLanDeviceToDiscoverDialog: show");
                showDiscoverDialog(repeaterList, cameraList, true);
            });
        }
    }

    private void showDiscoverDialog(List<SearchDeviceInfo> wifiList, List<SearchDeviceInfo> cameraList, final boolean isNeedIgnore) {
        if (isNewVersionUpdateDialogShowing() || isUpdateProgressDialogShowing() || isInstallFailureDialogShowing()) {
            return;
        }
        // The dialog and its listeners are built once, so the isNeedIgnore captured here comes
        // from the first call; later calls only add data to the existing dialog.
        if (mDiscoverDeviceDialog == null) {
            mDiscoverDeviceDialog = new DiscoverDeviceDialog(this).setListener(new DiscoverDeviceDialog.ClickListener() {

                @Override
                public void onItemClick(DialogInterface dialog, int which, SearchDeviceInfo searchDeviceInfo) {
                    dialog.dismiss();
                    // Type 3 goes to Bluetooth, 1 to AP and 2 to LAN. Any other type only
                    // dismisses the dialog.
                    if (searchDeviceInfo.getType() == SearchDeviceInfo.TYPE_BLUETOOTH) {
                        clickBle(searchDeviceInfo);
                    } else if (searchDeviceInfo.getType() == SearchDeviceInfo.TYPE_NEARBY) {
                        clickAP(searchDeviceInfo);
                    } else if (searchDeviceInfo.getType() == SearchDeviceInfo.TYPE_SEARCH) {
                        clickLan(searchDeviceInfo);
                    }
                }

                @Override
                public void onCloseClick() {
                    LogUtil.d("HomePageActivity", "onCloseClick() called");
                    doOnDiscoverDialogCancel(isNeedIgnore);
                }

                private void clickAP(SearchDeviceInfo searchDeviceInfo) {
                    if (GlobalDefines.sAPPMode == 0 &&
                            GlobalDefines.sScanResult != null &&
                            GlobalConfiguration.sIsSupportNewPlatform &&
                            com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(GlobalDefines.sScanResult.SSID)) {//新平台的设备在离线模式无法添加，需要先登录账户
                        showToast(R.string.pls_login_account_first_before_add_device);
                        // The activity stack is cleared before opening login, so back from login
                        // cannot return to this page.
                        ActivityManager.getActivityManager().finishAllActivity();
                        LoginActivity.actionStart(HomePageActivity.this);
                        return;
                    }
                    GlobalDefines.sIsFromHomePage = true;
                    int deviceID = 0;
                    int deviceType = 0;
                    // The direct AP path applies only while the phone is joined to the scanned AP;
                    // its SSID must equal the current Wi-Fi name. Otherwise the generic AP flow
                    // below runs.
                    if (GlobalConfiguration.sIsSupportNewPlatform &&
                            GlobalDefines.sScanResult != null &&
                            com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(GlobalDefines.sScanResult.SSID) &&
                            GlobalDefines.sScanResult.SSID.equals(getCurrentWiFiName())) {
                        // The ID parsed from the SSID serves as device ID, name and domain prefix
                        // of the placeholder DeviceInfo.
                        deviceType = com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(GlobalDefines.sScanResult.SSID);
                        DeviceInfo ipDeviceInfo = new DeviceInfo(-1, deviceType, String.valueOf(deviceType), "192.168.1.1", 8089, "", "", deviceType + ".nvdvr.net", 0);
                        ipDeviceInfo.setnOnLineStat(101);
                        ipDeviceInfo.setlOnLineStatChaneTime(System.currentTimeMillis());
                        ipDeviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                        ipDeviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                        AddDeviceActivity.actionStart(HomePageActivity.this, 21, GlobalDefines.sScanResult, ipDeviceInfo);
                    } else if (GlobalDefines.sScanResult != null &&
                            com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformDeviceAP(GlobalDefines.sScanResult.SSID) &&
                            GlobalDefines.sScanResult.SSID.equals(getCurrentWiFiName())) {
                        deviceType = com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(GlobalDefines.sScanResult.SSID);
                        // This old-platform branch differs from the new-platform one above: port
                        // 8800 instead of 8089, user "admin", platform type 1, no save type and
                        // start code 24 instead of 21.
                        DeviceInfo ipDeviceInfo = new DeviceInfo(-1, deviceType, String.valueOf(deviceType), "192.168.1.1", 8800, "admin", "", deviceType + ".nvdvr.net", 0);
                        ipDeviceInfo.setnOnLineStat(101);
                        ipDeviceInfo.setlOnLineStatChaneTime(System.currentTimeMillis());
                        ipDeviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_OLD);
                        AddDeviceActivity.actionStart(HomePageActivity.this, 24, GlobalDefines.sScanResult, ipDeviceInfo);
                    } else {
                        NearbyDeviceInfo nearbyDeviceInfo = searchDeviceInfo.getNearbyDeviceInfo();
                        if (nearbyDeviceInfo != null) {
                            // Without nearby info, or with an SSID neither check recognises,
                            // deviceID and deviceType stay 0 when passed on.
                            deviceID = nearbyDeviceInfo.getDeviceId();
                            if (nearbyDeviceInfo.getScanResult() != null) {
                                if (com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(nearbyDeviceInfo.getScanResult().SSID)) {
                                    deviceType = Defines.DEVICE_PLATFORM_TYPE_NEW;
                                } else if (com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformDeviceAP(nearbyDeviceInfo.getScanResult().SSID)) {
                                    deviceType = 1;
                                }
                            }
                        }
                        AddDeviceActivity.actionStart(HomePageActivity.this, AddDeviceActivity.ConfigType.AP, deviceID, deviceType);
                    }
                }

                private void clickBle(SearchDeviceInfo searchDeviceInfo) {
                    LogUtil.d("HomePageActivity", "clickBle() called with: searchDeviceInfo = [" + searchDeviceInfo + "]");
                    // Unlike the AP path, Bluetooth adding is refused in mode 0 for every device,
                    // and the user is only shown a toast.
                    if (GlobalDefines.sAPPMode == 0) {
                        showToast(R.string.pls_login_account_first_before_add_device);
                        return;
                    }

                    BluetoothDevice bleDevice = searchDeviceInfo.getBleDevice();
                    // A result without a Bluetooth device is ignored, and sIsFromHomePage is left
                    // unchanged.
                    if (bleDevice != null) {
                        GlobalDefines.sIsFromHomePage = true;
                        AddDeviceActivity.actionStart(HomePageActivity.this, AddDeviceActivity.ConfigType.BLUETOOTH, bleDevice);
                    }
                }

                private void clickLan(SearchDeviceInfo searchDeviceInfo) {
                    LogUtil.d("HomePageActivity", "clickLan() called with: searchDeviceInfo = [" + searchDeviceInfo + "]");
                    DeviceInfo deviceInfo = searchDeviceInfo.getDeviceInfo();
                    if (deviceInfo != null) {
                        // Platform types at or above the new value go through the add flow with
                        // the IoT LAN save type. Older ones are added directly to the list, which
                        // is skipped if the fragment does not exist yet.
                        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {//新平台设备
                            deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                            AddDeviceActivity.actionStart(HomePageActivity.this, 22, null, searchDeviceInfo.getDeviceInfo());
                        } else {//老平台设备
                            try {
                                if (mDeviceListFragment != null) {
                                    ArrayList<DeviceInfo> tmpAddLanDevices = new ArrayList<>();
                                    tmpAddLanDevices.add(searchDeviceInfo.getDeviceInfo());
                                    mDeviceListFragment.addLanDevice(tmpAddLanDevices);
                                }
                            } catch (Exception e) {
                                LogUtil.i("xdt_test_20201218", "e = " + e.toString());
                                e.printStackTrace();
                            }

                        }
                    }
                }
            });
            mDiscoverDeviceDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LogUtil.d("HomePageActivity", "onCancel() called with: dialog = [" + dialog + "]");
                    doOnDiscoverDialogCancel(isNeedIgnore);
                }
            });
            mDiscoverDeviceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtil.d("HomePageActivity", "onDismiss() called with: dialog = [" + dialog + "]");
                    // Every dismissal, including the one in onItemClick, empties the lists, so the
                    // next show starts from only what addRepeater and addCamera add afterwards.
                    mDiscoverDeviceDialog.clearData();
                }
            });
        }
        mDiscoverDeviceDialog.addRepeater(wifiList);
        mDiscoverDeviceDialog.addCamera(cameraList);
        boolean deviceFragmentVisible = isDeviceFragmentVisible();
        if (deviceFragmentVisible) {
            mDiscoverDeviceDialog.show();
            // When isUpdate is set, the dialog is shown and then hidden at once; hide() keeps the
            // window and its data, unlike dismiss(), which would clear them.
            if(isUpdate){
                mDiscoverDeviceDialog.hide();
            }
        }
    }

    /**
     * Close and back-cancel both end here. The ignore flag is cleared only for dialogs opened with
     * isNeedIgnore, but polling always stops.
     */
    private void doOnDiscoverDialogCancel(boolean isNeedIgnore) {
        if (isNeedIgnore) {
            GlobalDefines.sIsCanDiscoverDevice = false;
        }
        stopPollingDiscoverDevice();
    }

    private void clearDiscoverDialog() {
        if (mDiscoverDeviceDialog != null) {
            mDiscoverDeviceDialog.clearData();
            mDiscoverDeviceDialog.dismiss();
        }
    }

    /**
     * 关闭发现设备弹窗
     */
    public void closeDiscoverDialog() {
        if (mDiscoverDeviceDialog != null) {
            mDiscoverDeviceDialog.dismiss();
        }
    }

    /**
     * 判断DeviceListFragment是否显示
     *
     * @return boolean
     */
    private boolean isDeviceFragmentVisible() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fl_container);
        // findFragmentById gives the fragment currently in the container. A DeviceListFragment
        // found there counts as visible without an isVisible() check.
        if (!(fragment instanceof DeviceListFragment)) {
            List<Fragment> fragments = fm.getFragments();
            for (Fragment fragment1 : fragments) {
                LogUtil.d("HomePageActivity", "isDeviceFragmentVisible: fragment=" + fragment);
                // The scan stops at the first DeviceListFragment. If that one is not visible, the
                // result stays false even if another one is.
                if (fragment1 instanceof DeviceListFragment) {
                    if (fragment1.isVisible()) {
                        fragment = fragment1;
                    }
                    break;
                }
            }
        }
        boolean isDeviceFragmentVisible = fragment instanceof DeviceListFragment;
        LogUtil.d("HomePageActivity", "isDeviceFragmentVisible() returned: " + isDeviceFragmentVisible);
        return isDeviceFragmentVisible;
    }

    private void sortWifiList(List<WifiScanInfo> wifiList) {
        if (wifiList == null) {
            return;
        }
        Collections.sort(wifiList, new Comparator<WifiScanInfo>() {
            @Override
            public int compare(WifiScanInfo o1, WifiScanInfo o2) {
                // Sorts by descending RSSI, so -40 dBm comes before -70 dBm. Signal levels are
                // small negatives, so subtracting cannot overflow.
                return o2.getScanResult().level - o1.getScanResult().level;
            }

        });
    }

    private void bindAPNetwork(Context context, ConnectivityManager connectivityManager) {
        LogUtil.d("HomePageActivity", "bindAPNetwork: " + context + " " + connectivityManager);

        if (context != null && connectivityManager != null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            LogUtil.d("HomePageActivity", "bindAPNetwork: enabled = " + (wifiManager == null ? null : wifiManager.isWifiEnabled()));
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                LogUtil.d("HomePageActivity", "bindAPNetwork: ssid = " + (wifiInfo == null ? null : wifiInfo.getSSID()));
                // Only an SSID accepted by checkIsAP2 binds the process to Wi-Fi. Wi-Fi off, no
                // connection info or any other SSID removes an earlier binding.
                if (wifiInfo != null && LoginHelper.checkIsAP2(wifiInfo.getSSID())) {
                    bindNetwork(connectivityManager);
                } else {
                    unBindNetwork(connectivityManager);
                }
            } else {
                unBindNetwork(connectivityManager);
            }
        }
    }

    private void bindNetwork(ConnectivityManager connectivityManager) {
        LogUtil.d("HomePageActivity", "bindNetwork: ");
        try {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    LogUtil.i("HomePageActivity", "bindNetwork onAvailable: " + network.toString());
                    if (connectivityManager != null) {
                        // After this, all sockets of the process use the Wi-Fi network, even when
                        // it has no internet, until unBindNetwork runs.
                        connectivityManager.bindProcessToNetwork(network);
                    }

                    if (connectivityManager != null) {
                        // The callback unregisters after the first onAvailable, so each request
                        // binds at most once, and later Wi-Fi changes are not followed.
                        connectivityManager.unregisterNetworkCallback(this);
                    }
                }
            };
            if (connectivityManager != null) {
                connectivityManager.requestNetwork(request, networkCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unBindNetwork(ConnectivityManager connectivityManager) {
        LogUtil.d("HomePageActivity", "unBindNetwork: ");
        if (connectivityManager != null) {
            try {
                // Passing null returns the process to the system default network.
                connectivityManager.bindProcessToNetwork(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  获取更新
     * */
    public boolean isShowAppUpdateDialog() {
        SharedPreferences sp = getSharedPreferences("v380.updata", MODE_PRIVATE);
        boolean isUpdate=sp.getBoolean("isNew", false);
        LogUtil.i("HomePageActivity", "isShowAppUpdateDialog isUpdate = " + isUpdate);
        return isUpdate;
    }

    public boolean isCanAppUpdate() {
        int count = getSharedPreferences("v380.updata", MODE_PRIVATE).getInt("app_update_count", 0);
        LogUtil.i("HomePageActivity", "isCanAppUpdate count = " + count);
        // Reads 0 when no count has been stored, which means no update.
        return count > 0;
    }

    private void showAppUpdateDialog() {
        // Today's date in this format is what "ignore" holds after "later" with the box ticked.
        // Both sides use the same pattern, so the string comparison works.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//当前日期;
        final String currentDate = formatter.format(curDate);
        SharedPreferences mSharedPreferences = getSharedPreferences("v380.updata", MODE_PRIVATE);
        final String updateIgnore = mSharedPreferences.getString("ignore", "");
        GlobalDefines.isFocus = mSharedPreferences.getInt("update_type", 0) == 20;//强制升级
        // A missing url_type reads as 0 and is treated like 10, so the APK is downloaded directly.
        boolean isApkUpdate = mSharedPreferences.getInt("url_type", 0) == 10 || mSharedPreferences.getInt("url_type", 0) == 0;//是否直接升级
        // The dialog appears when the update is forced or when the stored ignore date is not
        // today. A single space, written when the box is not ticked, never matches a date.
        if (GlobalDefines.isFocus || !updateIgnore.equals(currentDate)) {//强制升级或非当天升级
            String appDownloadInfo = getAppDownloadInfo();//升级内容
            final boolean finalIsApkUpdate = isApkUpdate;
            showNewVersionUpdateDialog(
                    true,
                    true,
                    GlobalDefines.isFocus,
                    getString(R.string.str_new_update),
                    appDownloadInfo,
                    !GlobalDefines.isFocus,
                    getString(R.string.str_common_setting_about_update_now),
                    getString(R.string.str_common_setting_about_update_later), true, new NewVersionUpdateDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            if (GlobalConfiguration.sIsOversea) {//国外
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                SharedPreferences preferences = getSharedPreferences("v380.updata", MODE_PRIVATE);
                                String googlePlayLink = preferences.getString("url", "");
                                if (!TextUtils.isEmpty(googlePlayLink)) {
                                    LogUtil.i("HomePageActivity", "showAppUpdateDialog onConfirmClick googlePlayLink: " + googlePlayLink);
                                    // Prefers the Play Store app. If it cannot handle the link,
                                    // the package is cleared so any handler may open it. An empty
                                    // link does nothing.
                                    if (Functions.isAppPackageInstall(activity(), "com.android.vending")) {
                                        intent.setData(Uri.parse(googlePlayLink));
                                        intent.setPackage("com.android.vending");
                                        if (intent.resolveActivity(HomePageActivity.this.activity().getPackageManager()) == null) {
                                            intent.setPackage(null);
                                        }
                                    } else {
                                        intent.setData(Uri.parse(googlePlayLink));
                                    }
                                    startActivity(intent);
                                }
                            } else {
                                if (finalIsApkUpdate) {//apk的话直接安装
                                    startDownload();
                                } else {//跳转链接
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(mSharedPreferences.getString("url", "")));
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onCancelClick(boolean isSelected) {
                            if (!GlobalDefines.isFocus) {
                                resetAppUpdateInfo(isSelected);
                            } else {//强制升级取消后，要结束应用
                                // A forced update cannot be postponed: cancelling closes every
                                // activity.
                                ActivityManager.getActivityManager().finishAllActivity();
                            }
                        }
                    });
        }
    }

    /**
     * EasyPermissions calls this again once request code 110 is granted, so the download resumes
     * after the permission prompt.
     */
    @AfterPermissionGranted(110)
    private void startDownload() {
        startDownloadAppService(GlobalDefines.isFocus, false);
    }

    private String getAppDownloadInfo() {
        SharedPreferences mSharedPreferences = getSharedPreferences("v380.updata", MODE_PRIVATE);
        String languageType = GlobalDefines.getLanguage(this);
        String updateInfo;
        if (languageType.equals("cn")) {
            updateInfo = mSharedPreferences.getString("key_description_cn", "");
        } else {
            updateInfo = mSharedPreferences.getString("key_description_en", "");
        }
        Log.d("HomePageActivity", updateInfo);

        // The dialog text is "description/f/version/f/date/f/size", with the size in MB. Overseas
        // builds always send 0 as size.
        updateInfo += ("/f/" + mSharedPreferences.getString("ver_Name", ""));
        updateInfo += ("/f/" + mSharedPreferences.getString("date", ""));

        if (GlobalConfiguration.sIsOversea) {
            updateInfo += ("/f/" + 0);
        } else {
            double fileMB = mSharedPreferences.getInt("size", 0);
            // Bytes to MB rounded half up to two places, for example 5 500 000 / 1 048 576 =
            // 5.2452, which becomes 5.25.
            fileMB = fileMB * 1.0 / (1024 * 1024);
            BigDecimal bigDecimal = new BigDecimal(fileMB);
            BigDecimal netDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            updateInfo += ("/f/" + netDecimal.doubleValue());
        }

        StringTokenizer strToken = new StringTokenizer(updateInfo, ";");
        String updateString = strToken.nextToken();
        while (strToken.hasMoreTokens()) {
            updateString += ("\n" + strToken.nextToken());
        }
        return updateString;
    }

    private void resetAppUpdateInfo(boolean isSelected) {
        SharedPreferences mSharedPreferences = getSharedPreferences("v380.updata", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("isNew", false);
        mEditor.putInt("app_update_count", 0);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//当前日期;
        final String currentDate = formatter.format(curDate);
        // Ticking the box stores today's date and hides the prompt until tomorrow. Otherwise a
        // blank is stored, and the prompt returns once isNew is set again.
        mEditor.putString("ignore", isSelected ? currentDate : " ");
        mEditor.apply();
    }

    public void queryDeviceType(final List<Integer> deviceTypeList, boolean isArrangeDevice) {
        LogUtil.d("HomePageActivity", "queryDeviceType: " + isArrangeDevice + " " + (deviceTypeList == null ? null :
                (deviceTypeList.size() + " " + Arrays.toString(deviceTypeList.toArray()))));
    }

    public void getGroupListFromServer() {
        OkHttpUtil.getDeviceGroupList(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HomePageActivity", "run: getGroupListFromServer -> onFailure -> exception: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once, so it is kept in a local string.
                    String responseDatas = response.body() == null ? null : response.body().string();
                    if (responseDatas != null && !call.isCanceled()) {
                        LogUtil.i("HomePageActivity", "run: getGroupListFromServer -> onResponse -> responseDatas: " + responseDatas);
                        try {
                            JSONObject dataJson = new JSONObject(responseDatas);
                            int resultNum = dataJson.optInt("result");
                            int errNum = dataJson.optInt("error_code");
                            if (resultNum == 0 && errNum == 0) {
                                JSONArray dataArray = dataJson.optJSONArray("data");
                                if (dataArray != null) {
                                    // Local groups of this user are deleted before the server list
                                    // is inserted, so the server list replaces them. A response
                                    // without a "data" array leaves them untouched.
                                    GroupInfoManage.getInstance(getApplicationContext()).deleteGroup(String.valueOf(GlobalDefines.sLoginUserId), true);
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject groupObject = dataArray.optJSONObject(i);
                                        DeviceGroupInfo groupInfo = new DeviceGroupInfo();
                                        // A missing group_name becomes an empty string. The three
                                        // ids use getInt, which throws JSONException on a missing
                                        // key and moves to the catch below, with the groups read
                                        // so far already inserted.
                                        groupInfo.setGroupName(groupObject.optString("group_name"));
                                        groupInfo.setGroupId(groupObject.getInt("group_id"));
                                        groupInfo.setUserId(groupObject.getInt("user_id"));
                                        groupInfo.setIconType(groupObject.getInt("group_icon"));
                                        GroupInfoManage.getInstance(getApplicationContext()).insertDate(groupInfo);
                                    }
                                }

                                if (mBaseActivityHandler != null) {
                                    // OkHttp calls back on a worker thread, so the reload from the
                                    // database and the fragment refresh are posted to the UI
                                    // handler.
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The activity can be finished before the post runs;
                                            // touching the fragment then is skipped.
                                            if (isDestroyed() || isFinishing()) {
                                                return;
                                            }
                                            getGroupListFromDB();
                                            DeviceListFragment deviceListFragment = mDeviceListFragment;
                                            // The refresh needs an attached fragment with a
                                            // created view, since it updates the list UI.
                                            if (deviceListFragment != null && deviceListFragment.isAdded() && deviceListFragment.getView() != null) {
                                                LogUtil.i("HomePageActivity", "run: refreshGroupList homepage");
                                                deviceListFragment.refreshGroupList(mDeviceGroupList);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            LogUtil.e("HomePageActivity", "run: getGroupListFromServer -> onResponse -> exception: " + e.toString());
                            e.printStackTrace();
                        }
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    //所有设备的展示数据情况下，查询出设备分组情况
    public void getGroupListFromDB() {
        // The list is static, so every instance shares it, and it is rebuilt from scratch on each
        // call. The order is fixed: "all" with id 0 first, then the shared group only when a user
        // is logged in (id != 0), then at most one repeater group, then the user's own groups from
        // the database.
        if (mDeviceGroupList == null) {
            mDeviceGroupList = new ArrayList<>();
        }
        mDeviceGroupList.clear();
        // 手动给一个“全部分组”
        DeviceGroupInfo allDeviceGroupInfo = new DeviceGroupInfo();
        allDeviceGroupInfo.setGroupName(getResources().getString(R.string.all_device));
        allDeviceGroupInfo.setGroupId(0);
        allDeviceGroupInfo.setUserId(GlobalDefines.sLoginUserId);
        allDeviceGroupInfo.setSelect(false);
        mDeviceGroupList.add(allDeviceGroupInfo);
        if (GlobalDefines.sLoginUserId != 0) {
            // 第二个分组是共享设备
            DeviceGroupInfo shareDeviceGroupInfo = new DeviceGroupInfo();
            shareDeviceGroupInfo.setGroupName(getResources().getString(R.string.group_share_devide));
            //手动给共享分组设置一个id，以供区分
            shareDeviceGroupInfo.setGroupId(DeviceGroupInfo.GROUP_ID_SHARE);
            shareDeviceGroupInfo.setUserId(GlobalDefines.sLoginUserId);
            shareDeviceGroupInfo.setSelect(false);
            mDeviceGroupList.add(shareDeviceGroupInfo);
        }
        /*
            * 添加 -- 手动设置一个中继站
         */
        List<DeviceInfoWithAlarmMessage> mDeviceList = DeviceManager.getInstance().getDeviceList();
        for (int i = 0; i < mDeviceList.size(); i++) {
            if (GlobalDefines.isRepeaterStationDevice(mDeviceList.get(i).getModel())) {
                DeviceGroupInfo repeaterDeviceGroupInfo = new DeviceGroupInfo();
                repeaterDeviceGroupInfo.setGroupName(getResources().getString(R.string.repeater_station));
                //手动给分组设置一个id，以供区分
                repeaterDeviceGroupInfo.setGroupId(DeviceGroupInfo.GROUP_ID_REPEATER_STATION);
                repeaterDeviceGroupInfo.setUserId(GlobalDefines.sLoginUserId);
                repeaterDeviceGroupInfo.setSelect(false);
                mDeviceGroupList.add(repeaterDeviceGroupInfo);
                // One repeater group is enough however many repeater devices exist.
                break;
            }
        }
        // 从数据库查询用户自建的分组
        ArrayList<DeviceGroupInfo> otherDeviceGroupList = GroupInfoManage.getInstance(
                getApplicationContext()).queryDate(String.valueOf(GlobalDefines.sLoginUserId), true);
        // A null or empty database result leaves only the built-in groups.
        if (otherDeviceGroupList != null && otherDeviceGroupList.size() > 0) {
            mDeviceGroupList.addAll(otherDeviceGroupList);
        }
    }

    /**
     * Callers get the same list instance that getGroupListFromDB clears and refills, not a copy.
     */
    /**
     * 服务器上的账号设备列表写入本地数据库：已有的设备更新服务器上的信息（本地维护的状态保留），新的设备加入，
     * 服务器上已没有的设备删除。本地改动还没同步的设备（同步码 2）以本地为准，还没绑定到服务器的（同步码 1）留着。
     *
     * @param isOnlyShareDevice 列表只有分享设备（自己的设备没变）：自己的设备不动
     */
    public synchronized void refreshUserDeviceFormService(boolean isOnlyShareDevice, List<ServiceDeviceInfo> serviceDeviceList) {
        Set<Integer> serverDeviceIds = new HashSet<>();
        for (ServiceDeviceInfo service : serviceDeviceList) {
            serverDeviceIds.add(service.getDid());
            DeviceInfo stored = DatabaseManager.GetServerInfo(service.getDid());
            if (stored != null && stored.getisSynchronized() == 2) {
                continue;
            }
            DeviceInfo info = stored != null ? stored : new DeviceInfo(-1, service.getDid(), "", "192.168.1.1", 8800,
                    "", "", service.getDid() + ".device.example", service.getSaveType());
            info.setStrName(TextUtils.isEmpty(service.getNickname()) ? String.valueOf(service.getDid()) : service.getNickname());
            info.setStrUsername(service.getAccount());
            info.setStrPassword(service.getPwd());
            info.setnSaveType(service.getSaveType());
            info.setnGroupId(service.getGroupId());
            info.setDeviceModel(service.getModelId());
            info.setTlvType(service.getTlv());
            info.setPlatformType(service.getPlatformType());
            info.setModel(service.getModel());
            info.setpKey(service.getpKey());
            info.setPermission(service.getPermission());
            info.setShareId(service.getShareId());
            info.setFromUsername(service.getFormUser());
            info.setSubDispatch(service.getSubDispatch());
            info.setP2pIdx(service.getP2pIdx());
            info.setAllSort(service.getAllSort());
            info.setIp(service.getIp());
            info.setMqsl(service.getMqsl());
            info.setPver(service.getPver());
            info.setFrom_user_id(service.getFrom_user_id());
            info.setRK(service.getRk());
            info.setFactoryId(service.getFactoryId());
            info.setImSwitch(service.getImSwitch());
            info.setCloudReplayEntrance(service.getCloudReplayEntrance());
            info.setisSynchronized(0);
            if (stored != null) {
                DatabaseManager.modifyServerInfo(info);
            } else {
                DatabaseManager.AddServerInfo(info);
            }
        }
        DeviceInfo[] localDevices = DatabaseManager.GetAllServerInfo();
        if (localDevices == null) {
            return;
        }
        for (DeviceInfo local : localDevices) {
            boolean isShare = local.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE;
            if (serverDeviceIds.contains(local.getnDevID()) || (!isShare && (isOnlyShareDevice || local.getisSynchronized() == 1))) {
                continue;
            }
            DatabaseManager.DeleteServerInfo(local.getnDevID());
        }
    }

    public static ArrayList<DeviceGroupInfo> getmDeviceGroupList() {
        if (mDeviceGroupList == null) {
            mDeviceGroupList = new ArrayList<>();
        }
        return mDeviceGroupList;
    }

    public void getUserCloudServiceType(final int oldUserCloudServiceType) {
        LogUtil.i("HomePageActivity", "run: getUserCloudServiceType -> oldUserCloudServiceType = " + oldUserCloudServiceType);
        // Each call takes a new id. A first-query response only calls changeFragment(1) if no
        // later call, and no stopChangeFragmentAfterGetUserCloudServiceType, has bumped the
        // counter since.
        final int tid = ++mGetUserCloudServiceTypeThreadId;
        // -1 marks the first query for the logged-in user. Only then is a loading dialog shown,
        // and only then do the failure paths fall back to changeFragment(-1).
        if (oldUserCloudServiceType == -1) { // 首次查询登录用户云服务
            LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 01");
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    LogUtil.e("HomePageActivity", "run: getUserCloudServiceType -> oldUserCloudServiceType = " + oldUserCloudServiceType);
                    if (oldUserCloudServiceType == -1) {
                        LogUtil.i("LoadingTAG", "changerFragment 02");
                        changeFragment(-1);
                    }
                    // Cancelling the call makes onResponse skip parsing through its isCanceled
                    // check. It still runs the fallback post at the end.
                    OkHttpUtil.cancelGetUserCloudServiceType();
                }
            });
        }
        String language = getResources().getString(R.string.common_language_code);
        LogUtil.i("HomePageActivity", "run: getUserCloudServiceType -> language: " + language);

        OkHttpUtil.getUserCloudServiceType(language, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back off the main thread, so all UI work below is posted to
                // mBaseActivityHandler, and each post checks isFinishing first.
                LogUtil.e("HomePageActivity", "run: getUserCloudServiceType -> onFailure exception: " + e.toString() + "\nisSwitchCloudService = " + isSwitchCloudService);
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            // When isSwitchCloudService is false, a failed first query leaves the
                            // loading dialog and the current fragment as they are.
                            if (oldUserCloudServiceType == -1 && isSwitchCloudService) {
                                FeedbackButton.setIsShowFormService(false);
                                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 04");
                                dismissLoadingDialog();
                                LogUtil.i("LoadingTAG", "changerFragment 03");
                                changeFragment(-1);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {

                    // The body can be read only once, so it is kept in a local string.
                    String responseDatas = response.body() != null ? response.body().string() : null;
                    if (responseDatas != null && !call.isCanceled()) {
                        LogUtil.i("HomePageActivity", "run: getUserCloudServiceType -> onResponse responseDatas: " + responseDatas);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseDatas);
                            // optInt yields 0 for a missing key, so a reply with neither "result"
                            // nor "error_code" is treated as a success.
                            int result = jsonObject.optInt("result"); // 查询结果
                            int error_code = jsonObject.optInt("error_code"); // 错误码
                            if (result == 0 && error_code == 0) { // 查询该用户云服务成功
                                SPUtil.getAppSharePreferences(HomePageActivity.this).edit()
                                        .putInt("KEY_GET_USER_CLOUD_SERVICE", jsonObject.optInt("service_type")).apply();
                                SPUtil.getAppSharePreferences(HomePageActivity.this).edit()
                                        .putInt("KEY_GET_USER_CLOUD_SERVICE_TIME", jsonObject.optInt("life_type")).apply();
                                // optString yields an empty string for a missing key, so these
                                // fields become "" rather than null.
                                GlobalDefines.disk = jsonObject.optString("disk").trim();
                                GlobalDefines.disk_add = jsonObject.optString("disk_add").trim();
                                GlobalDefines.disk_renew = jsonObject.optString("disk_renew").trim();
                                GlobalDefines.service = jsonObject.optString("service").trim();
                                FeedbackButton.setIsShowFormService(jsonObject.optInt("opinion_switch") == 1);

                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing()) {
                                                return;
                                            }
                                            initUserService();
                                            if (oldUserCloudServiceType == -1) {
                                                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 05");
                                                dismissLoadingDialog();
                                            }

                                            // A pending refresh is consumed only while tab 1 is
                                            // selected. On any other tab the flag stays set and
                                            // the method returns early. This branch returns before
                                            // the tid check, so a stale response can still act on
                                            // a refresh.
                                            if (GlobalDefines.refreshCloudServiceType) {
                                                if (binding.bottomTabBar != null) {
                                                    int currentTabPos = binding.bottomTabBar.getSelectedTabPosition();
                                                    LogUtil.i("HomePageActivity", "currentTabPos = " + currentTabPos);
                                                    if (currentTabPos != 1) {
                                                        return;
                                                    }
                                                }
                                                GlobalDefines.refreshCloudServiceType = false;
                                                LogUtil.i("LoadingTAG", "changerFragment 05");
                                                changeFragment(1);
                                                return;
                                            }

                                            if (oldUserCloudServiceType == -1) {
                                                LogUtil.d("HomePageActivity", "getUserCloudServiceType-getUserCloudServiceType-onResponse-run: tid=" + tid + ", " + mGetUserCloudServiceTypeThreadId);
                                                // 只处理最近一次查询的结果
                                                if (tid != mGetUserCloudServiceTypeThreadId) {
                                                    return;
                                                }
                                                LogUtil.i("LoadingTAG", "changerFragment 04");
                                                changeFragment(1);
                                            }
                                        }
                                    });
                                }
                                // Returning here keeps a successful reply from reaching the
                                // fallback post below, which would switch to fragment -1.
                                return;

                            } else {
                                // The token handler is posted to the handler's thread. Execution
                                // then continues to the fallback post as well.
                                if (error_code == 401) {
                                    if (mBaseActivityHandler != null) {
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                handleToken401();
                                            }
                                        });
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 06");
                            dismissLoadingDialog();
                            e.printStackTrace();
                        }
                    }
                } else {
                    response.close();
                }
                // Reached on a non-2xx status, a null body, a cancelled call, a non-zero result or
                // error_code (including 401), or a JSON parse error. Only the first query reacts,
                // by closing the dialog and showing fragment -1.
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (oldUserCloudServiceType == -1) {
                                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 07");
                                dismissLoadingDialog();
                                LogUtil.i("LoadingTAG", "changerFragment 06");
                                changeFragment(-1);
                            }
                        }
                    });
                }
            }
        });
    }

    private void stopChangeFragmentAfterGetUserCloudServiceType() {
        // Bumping the counter makes any pending first-query response fail its tid check, so it
        // will not call changeFragment(1). It does not cancel the request or stop the preference
        // and GlobalDefines updates.
        ++mGetUserCloudServiceTypeThreadId;
    }

    public ShareNewsResponse getShareNewsResponse() {
        return mShareNewsResponse;
    }

    /**
     * Ad callbacks can arrive after the activity is finishing or destroyed, or before binding is
     * set. Every callback checks this before touching views.
     */
    private boolean canHandleSplashAdCallback() {
        return binding != null && !isFinishing() && !isDestroyed();
    }

    private void initSplashAdManager() {
        if (mSplashAdManager == null) {
            mSplashAdManager = new SplashAdManager(getApplicationContext(), this, new SplashAdManager.SplashAdListener() {
                @Override
                public void onFreeAd() {
                    LogUtil.i("TAG_SPLASH_AD", "HomePageActivity onFreeAd");
                }

                @Override
                public void onStartLoadOrShowAd() {
                    LogUtil.i("TAG_SPLASH_AD", "HomePageActivity onStartLoadOrShowAd");
                    if (canHandleSplashAdCallback()) {
                        showHotStartLayout();
                    } else {
                        LogUtil.i("TAG_SPLASH_AD", "HomePageActivity onStartLoadOrShowAd can not handle");
                    }
                }

                @Override
                public void onAdInitFailed() {
                    LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onAdInitFailed");
                    if (canHandleSplashAdCallback()) {
                        closeHotStartLayout();
                    } else {
                        LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onAdInitFailed can not handle");
                    }
                }

                @Override
                public void onAdInitCallbackTimeOut() {
                    LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onAdInitCallbackTimeOut");
                    if (canHandleSplashAdCallback()) {
                        closeHotStartLayout();
                    } else {
                        LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onAdInitCallbackTimeOut can not handle");
                    }
                }

                @Override
                public void onSplashAdLoadCallbackTimeOut() {
                    LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onSplashAdRequestTimeOut");
                    if (canHandleSplashAdCallback()) {
                        closeHotStartLayout();
                    } else {
                        LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onSplashAdRequestTimeOut can not handle");
                    }
                }

                @Override
                public void onSplashAdClosedCallbackTimeOut() {
                    LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onSplashAdClosedTimeOut");
                    if (canHandleSplashAdCallback()) {
                        closeHotStartLayout();
                    } else {
                        LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onSplashAdClosedTimeOut can not handle");
                    }
                }

                @Override
                public void onSplashAdLoadTimeOut() {
                    LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onSplashAdLoadTimeOut");
                    if (canHandleSplashAdCallback()) {
                        closeHotStartLayout();
                    } else {
                        LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onSplashAdLoadTimeOut can not handle");
                    }
                }

                @Override
                public void onSplashAdFailed() {
                    LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onSplashAdFailed");
                    if (canHandleSplashAdCallback()) {
                        closeHotStartLayout();
                    } else {
                        LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onSplashAdFailed can not handle");
                    }
                }

                @Override
                public void onSplashAdShow(int channelId, String channelName) {
                    LogUtil.i("TAG_SPLASH_AD", "HomePageActivity onSplashAdShow channelId = " + channelId
                            + ", channelName: " + channelName
                            + ", sIsOversea = " + GlobalConfiguration.sIsOversea);
                    if (canHandleSplashAdCallback()) {
                        if (GlobalConfiguration.sIsOversea) {
                            showLayoutWhenTopOnSplashAdShow(channelId);
                        } else {
                            showLayoutWhenBeiZiSplashAdShow();
                        }
                        // The channel toast appears only in beta builds with developer options and
                        // the channel toast switch enabled.
                        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsShowAdChannelToast) {
                            String text;
                            text = "【开屏广告】渠道ID: " + channelId;
                            if (GlobalConfiguration.sIsOversea) {
                                text = text + ", 渠道名: " + channelName;
                            }
                            showToast(text, Toast.LENGTH_LONG);
                        }
                    } else {
                        LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onSplashAdShow can not handle");
                    }

                }

                @Override
                public void onSplashAdClosed() {
                    LogUtil.d("TAG_SPLASH_AD", "HomePageActivity onSplashAdClosed");
                    if (canHandleSplashAdCallback()) {
                        closeHotStartLayout();
                    } else {
                        LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onSplashAdClosed can not handle");
                    }

                }

                @Override
                public void onError(String error) {
                    LogUtil.e("TAG_SPLASH_AD", "HomePageActivity onError: " + error);
                }

                @Override
                public ViewGroup getSplashAdContainer() {
                    // A null container is returned when the activity can no longer host the ad.
                    return canHandleSplashAdCallback() ? binding.flAdContainer : null;
                }
            });
        }
    }

    private void showSplashAd() {
        LogUtil.d("TAG_SPLASH_AD", "HomePageActivity showSplashAd called");
        if (!canHandleSplashAdCallback()) {
            LogUtil.e("TAG_SPLASH_AD", "HomePageActivity showSplashAd called return");
            return;
        }
        boolean isHotStartLaunch = AdControl.isHotStartLaunch(System.currentTimeMillis());
        // Outside the oversea build the hot-start ad always qualifies. In the oversea build it
        // qualifies only when AdControl.sIsOverseaHotStartSplashAdOff is false.
        boolean isShowHotStartSplashAd = !GlobalConfiguration.sIsOversea || !AdControl.sIsOverseaHotStartSplashAdOff;
        if (isHotStartLaunch && isShowHotStartSplashAd) {
            // A missing timestamp reads as 0, so the interval check passes at once. Otherwise,
            // with an interval of 1,800,000 ms and a last ad at time T, the next one may show only
            // after T + 1,800,000.
            long lastWarmStartAdTime = mSP.getLong("KEY_WARM_START_AD_TIMESTAMP", 0);
            long currentTime = System.currentTimeMillis();
            long adShowTimeInterval = AdControl.sThirdAdHotStartInterval;
            // In beta builds, with developer options on and a custom interval enabled, the custom
            // interval replaces the configured one.
            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsCustomizedHotStartSplashAdShowInterval) {
                LogUtil.i("TAG_SPLASH_AD", "HomePageActivity onResume showSplashAd（开发者模式）");
                adShowTimeInterval = GlobalConfiguration.sCustomizedHotStartSplashAdShowInterval;
            }
            // The install-failure dialog is hidden whenever a hot start qualifies, even if the
            // interval then blocks the ad.
            hideInstallFailureDialog();
            if (currentTime - lastWarmStartAdTime > adShowTimeInterval) {
                if (mDeviceListFragment != null) {
                    mDeviceListFragment.hideUnableToConnectLanDeviceDialog(true);
                }
                // The manager is created once and reused for later hot starts.
                initSplashAdManager();
                mSplashAdManager.showOrRefreshSPlashAd(AdAppearScene.SPLASH_AD_HOME_PAGE, true);
            } else {
                LogUtil.i("TAG_SPLASH_AD", "HomePageActivity onResume showSplashAd 时间间隔不满足");
            }
        } else {
            LogUtil.i("TAG_SPLASH_AD", "HomePageActivity showSplashAd called 不满足条件");
        }
    }

    private void showLayoutWhenBeiZiSplashAdShow() {
        // 如果支持个性化广告的话,需要显示 AD 标识
        boolean isSupportPersonalized = SPUtil.isSupportPersonalized(this);
        if (binding.tvPersonalizedAdTag != null) {
            binding.tvPersonalizedAdTag.setVisibility(isSupportPersonalized ? View.VISIBLE : View.INVISIBLE);
        }
        if (binding.clAdLogo != null) {
            binding.clAdLogo.setVisibility(View.VISIBLE);
        }
        if (binding.ivLaunchBackground != null) {
            // The launch background is hidden once the ad itself is on screen.
            binding.ivLaunchBackground.setVisibility(View.GONE);
        }
    }

    private void showLayoutWhenTopOnSplashAdShow(int channelId) {
        // 仅这几个渠道显示广告标识
        if (channelId == 6
                || channelId == 66
                || channelId == 59) {
            if (binding.clAdLogo != null) {
                binding.clAdLogo.setVisibility(View.VISIBLE);
            }
        }
        // This path never shows the personalized tag.
        if (binding.tvPersonalizedAdTag != null) {
            binding.tvPersonalizedAdTag.setVisibility(View.INVISIBLE);
        }
        if (binding.ivLaunchBackground != null) {
            binding.ivLaunchBackground.setVisibility(View.GONE);
        }
    }

    /**
     * This marks an ad as showing, stops device discovery polling and hides every dialog that
     * could sit over the ad. It then swaps the home layout for the full-screen ad layout.
     */
    private void showHotStartLayout() {
        isShowingAd = true;
        stopPollingDiscoverDevice();
        hideNewVersionUpdateDialog();
        hideUpdateProgressDialog();
        hideInstallFailureDialog();
        hideGetDiscoverNearbyDevicesPermissionDialog();
        binding.llHomepageLayout.setVisibility(View.GONE);
        setFullScreen(true);
        // The ad logo stays hidden until an onSplashAdShow callback decides whether to reveal it.
        binding.clAdLogo.setVisibility(View.INVISIBLE);
        binding.clThirdAdLayout.setVisibility(View.VISIBLE);
        binding.ivLaunchBackground.setVisibility(View.VISIBLE);

        String language = getResources().getString(R.string.common_language_code);
        Drawable drawable;
        // Both "cn" and "cht" use the Chinese launch image, "en" uses the English one, and any
        // other language code falls back to startpage_other.
        switch (language) {
            case "cn":
            case "cht":
                drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.startpage_ch, null);
                binding.ivLaunchBackground.setImageDrawable(drawable);
                break;
            case "en":
                drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.startpage_en, null);
                binding.ivLaunchBackground.setImageDrawable(drawable);
                break;
            default:
                drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.startpage_other, null);
                binding.ivLaunchBackground.setImageDrawable(drawable);
                break;
        }
    }

    /**
     * 关闭热启动布局
     */
    private void closeHotStartLayout(){
        LogUtil.i("TAG_SPLASH_AD", "HomePageActivity closeHotStartLayout called");
        // Returns without touching views or ad state when the Activity cannot handle splash
        // callbacks.
        if (!canHandleSplashAdCallback()) {
            // Activity 不可用
            LogUtil.i("TAG_SPLASH_AD", "HomePageActivity closeHotStartLayout Activity unavailable");
            return;
        }
        if (mSplashAdManager != null) {
            // Resets the splash ad before the normal status bar and homepage are restored.
            mSplashAdManager.resetSplashAd();
        }
        setFullScreen(false);
        if (binding != null && binding.clThirdAdLayout != null) {
            binding.clThirdAdLayout.setVisibility(View.GONE);
            if(null != mDeviceListFragment){
                mDeviceListFragment.tryToShowUnableToConnectLanDeviceDialog();
            }
        }
        if (binding != null && binding.clAdLogo != null) {
            binding.clAdLogo.setVisibility(View.INVISIBLE);
        }
        if (binding != null && binding.flAdContainer != null) {
            binding.flAdContainer.removeAllViews();
        }
        if (binding != null && binding.llHomepageLayout != null) {
            binding.llHomepageLayout.setVisibility(View.VISIBLE);
        }

        // These dialogs run only after the ad layer is hidden, so they never open underneath the
        // ad.
        showUpdateProgressDialog();
        showNewVersionUpdateDialog();
        showInstallFailureDialog();
        showGetDiscoverNearbyDevicesPermissionDialog();

        // Polling runs only if the nearby-search preference is on (it defaults to true), discovery
        // is allowed, and the position dialog is not showing.
        if (SPUtil.getAppSharePreferences(getApplicationContext()).getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true)) {
            if (GlobalDefines.sIsCanDiscoverDevice && !isShowUserPositionDialog) {
                startPollingDiscoverDevice(true);
            }
        }
        // Cleared before reporting, so AdEventReport sees that no ad is on screen.
        isShowingAd = false;
        AdEventReport();
    }

    private void setFullScreen(boolean isFull){
        LogUtil.i("TAG_SPLASH_AD", "HomePageActivity setFullScreen isFull = " + isFull + ", isDarkMode = " + isDarkMode + ", mCurrentIndex = " + mCurrentIndex);
        // True gives sticky immersive full screen. False restores the themed status bar and does
        // not clear these flags here.
        if (isFull) {
            option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // The decor view is looked up only once and then reused.
            if (decorView == null) {
                decorView = getWindow().getDecorView();
            }
            decorView.setSystemUiVisibility(option);
        } else {
            if (isDarkMode) {
                initDarkStatusBar();
            } else {
                initLightStatusBar();
            }
        }
    }

    private void startUpdateSplashAdCache() {
        if (!canHandleSplashAdCallback()) {
            LogUtil.e("TAG_SPLASH_AD", "HomePageActivity startUpdateSplashAdCache called return");
            return;
        }

        if (GlobalConfiguration.sIsOversea && AdControl.sThirdAdType == 50 && !AdControl.sIsOverseaHotStartSplashAdOff) {
            int overseaHotStartSplashAdShowMaxCount = AdControl.sOverseaHotStartSplashAdShowMaxCount;
            int spAdShowCount = mSP.getInt("KEY_WARM_START_AD_SHOW_COUNT", 0);
            // Once the stored warm-start show count reaches the configured maximum, caching stops
            // for good. For example, with a maximum of 3 and a stored count of 3, no thread is
            // started.
            if (spAdShowCount >= overseaHotStartSplashAdShowMaxCount) {
                stopUpdateSplashAdCache();
                return;
            }
            LogUtil.i("TAG_SPLASH_AD", "HomePageActivity startUpdateSplashAdCache");

            // A live thread is reused, so repeated calls never run two cache threads at once.
            if (mUpdateAdCacheThread != null && mUpdateAdCacheThread.isAlive()) {
                // 线程已存在
                LogUtil.d("TAG_SPLASH_AD", "UpdateAdCacheThread is already running with current ID, skip creation");
                return;
            }
            // 停止旧线程并更新线程ID

            stopUpdateSplashAdCache();

            // 创建新线程并启动
            mUpdateAdCacheThread = new UpdateAdCacheThread(mUpdateAdCacheThreadID);
            mUpdateAdCacheThread.start();
        } else {
            stopUpdateSplashAdCache();
        }
    }

    private void stopUpdateSplashAdCache() {
        // Uses the same oversea and ad-type-50 condition as startUpdateSplashAdCache, so in any
        // other configuration the thread field is never touched here.
        if (GlobalConfiguration.sIsOversea && AdControl.sThirdAdType == 50) {
            if (mUpdateAdCacheThread != null) {
                LogUtil.i("TAG_SPLASH_AD", "HomePageActivity stopUpdateSplashAdCache");
                // Bumping the ID before interrupting leaves the running thread holding an ID that
                // no longer matches the field.
                mUpdateAdCacheThreadID++;
                mUpdateAdCacheThread.interrupt();
                try {
                    // Waits at most 100 ms for the thread to end, then drops the reference whether
                    // or not it has finished.
                    mUpdateAdCacheThread.join(100);
                } catch (InterruptedException e) {
                    LogUtil.e("TAG_SPLASH_AD", "stopUpdateSplashAdCache catch exception: " + e.toString());
                    // Restores the caller's interrupt flag, which catching InterruptedException
                    // clears.
                    Thread.currentThread().interrupt();
                }
                mUpdateAdCacheThread = null;
            }
        }
    }

    public void startLoadInterstitialAd(String adPosID){
        LogUtil.d("TAG_INTERSTITIAL_AD", "HomePageActivity startLoadInterstitialAd called 场景ID：" + adPosID);
        if (AdControl.isNeedShowInterstitialAd(getApplicationContext())) {
            initInterstitialAdManager();
            mInterstitialAdManager.loadInterstitialAd(adPosID);
        } else {
            LogUtil.e("TAG_INTERSTITIAL_AD", "HomePageActivity startLoadInterstitialAd 不符合条件请求插屏广告");
        }
    }

    private void initInterstitialAdManager() {
        // Created only once; later calls keep the first manager and its listener.
        if (mInterstitialAdManager == null) {
            mInterstitialAdManager = new InterstitialAdManager(getApplicationContext(), HomePageActivity.this, new InterstitialAdManager.InterstitialAdListener() {
                @Override
                public void onInterstitialAdLoadSuccess() {
                    LogUtil.d("TAG_INTERSTITIAL_AD", "HomePageActivity onInterstitialAdLoadSuccess called");
                }

                @Override
                public void onInterstitialAdAdFailed() {
                    LogUtil.e("TAG_INTERSTITIAL_AD", "HomePageActivity onInterstitialAdAdFailed called");
                }

                @Override
                public void onInterstitialAdShow(int channelId, String channelName) {
                    LogUtil.i("TAG_INTERSTITIAL_AD", "HomePageActivity onInterstitialAdShow called channelId = " + channelId + ", channelName: " + channelName);
                    isShowingAd = true;
                    // The channel toast appears only when beta mode, developer options and the
                    // channel-toast switch are all on.
                    if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsShowAdChannelToast) {
                        String str = "【插屏广告】渠道ID: " + channelId;
                        if (GlobalConfiguration.sIsOversea) {
                            str += ", 渠道名: " + channelName;
                        }
                        showToast(str, Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onInterstitialAdClosed() {
                    LogUtil.d("TAG_INTERSTITIAL_AD", "HomePageActivity onInterstitialAdClosed called");
                    isShowingAd = false;
                    AdEventReport();
                }
            });
        }
    }

    public void showInterstitialAd(String adPosID){
        LogUtil.d("TAG_INTERSTITIAL_AD", "HomePageActivity showInterstitialAd called 场景ID：" + adPosID);
        if (AdControl.isNeedShowInterstitialAd(getApplicationContext())) {
            // Nothing is shown unless startLoadInterstitialAd has created the manager first.
            if (mInterstitialAdManager != null) {
                mInterstitialAdManager.showInterstitialAd(adPosID);
            }
        } else {
            LogUtil.e("TAG_INTERSTITIAL_AD", "HomePageActivity showInterstitialAd 不符合条件展示插屏广告");
        }
    }

    public void startGetH5PayLink(String type) {
        // Defaults to a plain purchase: renewID 0 and the loading dialog shown.
        startGetH5PayLink(type, 0, true);
    }

    public void startGetH5PayLink(String type, int renewID, boolean isShowLoading) {
        LogUtil.d("WIFI_TAG","42");
        if (GlobalDefines.canRequestDataFromNetwork(HomePageActivity.this)) {
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(HomePageActivity.this));
            h5PayInfo.setType(type);
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(HomePageActivity.this));
            // Renewal is flagged only for renewID -1; any other value leaves renew false and no ID
            // is sent.
            if(renewID == -1)
            {
                h5PayInfo.setRenew(true);
                h5PayInfo.setRenewID(renewID);
            }
            if (GlobalConfiguration.sIsOversea) {
                if (isShowLoading) {
                    showLoadingDialog(false, "", null);
                }
                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean available, int responseCode){
                        LogUtil.i("GooglePlayPayActivityTEST", "HomepageActivity onResultCallBack available = " + available + ", responseCode = " + responseCode);
                        // The billing result is posted to the handler, so the dialog work and the
                        // request start there.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isShowLoading) {
                                    // This loading dialog is closed before getH5PayLink opens its
                                    // own, cancellable one.
                                    dismissLoadingDialog();
                                }
                                // iapVer is 1 only when Play Billing is reported available;
                                // outside the oversea build it is always 0.
                                h5PayInfo.setIapVer(available ? 1 : 0);
                                getH5PayLink(h5PayInfo, isShowLoading);
                            }
                        });
                    }
                });

            }else{
                h5PayInfo.setIapVer(0);
                getH5PayLink(h5PayInfo, isShowLoading);
            }
        } else {
            showToast(getResources().getString(R.string.str_network_error), 0);
        }
    }

    private void getH5PayLink(H5PayInfo h5PayInfo, boolean isShowLoading) {
        if (isShowLoading) {
            LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 02");
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
        }
        OkHttpUtil.getH5PayLink(h5PayInfo, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled through the loading dialog reports nothing, so no failure
                // message follows a user cancel.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        // The body can be read only once, and responseData stays null when there
                        // is no body.
                        responseData = response.body().string();
                    }
                    LogUtil.i("HomePageActivity", "run: startGetH5PayLink -> responseData: " + responseData);
                    if (!call.isCanceled() && null != responseData) {
                        try {
                            JSONObject resultJSON = new JSONObject(responseData);
                            // getInt and getString throw on missing keys, which lands in the
                            // JSONException branch and reports -1.
                            int result = resultJSON.getInt("result");
                            int error_code = resultJSON.getInt("error_code");
                            if (0 == result && 0 == error_code) {
                                String link = resultJSON.getString("link");
                                String google_link = resultJSON.getString("google_link");
                                // The Google link is saved even when "link" is empty and the
                                // request is reported as failed.
                                SPUtil.setGooglePlayPaymentLink(HomePageActivity.this, google_link);
                                if (!TextUtils.isEmpty(link)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("link", link);
                                    bundle.putString("type", h5PayInfo.getType());
                                    // Success is message 10115 with arg 10000. The third value is
                                    // 100 for "new-disk" and 200 for any other type.
                                    sendMsgWithBundle(10115, 10000, h5PayInfo.getType().equals("new-disk") ? 100 :200, bundle);
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                // The server's error_code is passed on as is; local, transport and
                                // parse failures use -1.
                                sendFailureMsg(error_code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
                // All failures share message 10115 with arg 10001; only the error code differs.
                sendMsg(10115, 10001, error_code);
            }
        });
    }

    /**
     * 打开设备的 AI 日报：先用设备账号取报告 token，再取 AI 服务页链接打开
     *
     * @param fromEnter 入口（GlobalDefines.sFromEnter）
     */
    public void gotoAiReport(DeviceInfo deviceInfo, int fromEnter) {
        GlobalDefines.sFromEnter = fromEnter;
        startGetAiReport(deviceInfo);
    }

    private void startGetAiReport(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e("HomePageActivity", "startGetAiReport: device is null.");
            return;
        }
        H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setDid(deviceInfo.getnDevID());
        h5PayInfo.setNickName(deviceInfo.getStrName());
        h5PayInfo.setType("summary");
        h5PayInfo.setIsShareDevice(deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 1 : 0);
        OkHttpUtil.getAiReportToken(deviceInfo.getnDevID(), deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW ? 0 : 1,
                deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("HomePageActivity", "getAiReportToken onFailure: " + e);
                        onResult(-1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        int code = -1;
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                code = jsonObject.optInt("code", -1);
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (code == 2000 && data != null) {
                                    h5PayInfo.setReportToken(data.optString("token", ""));
                                }
                            } catch (JSONException e) {
                                LogUtil.e("HomePageActivity", "getAiReportToken parse error: " + e);
                            }
                        } else {
                            response.close();
                        }
                        onResult(code);
                    }

                    private void onResult(int code) {
                        mBaseActivityHandler.post(() -> {
                            if (isFinishing()) {
                                return;
                            }
                            if (code == 2000) {
                                openH5PayPage(HomePageActivity.this, h5PayInfo, H5PayActivity.LINK_TYPE_AI_ALARM, h5PayInfo.getDid(), true);
                            } else if (code == 2003 || code == 2004) {
                                // 连接设备失败，用户名或密码错误
                                showToast(R.string.str_alarm_message_user_pwd_error);
                            } else {
                                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                });
    }

    /**
     * AI 广告位点击：AI 报警（mold 4）打开广告链接；AI 日报（mold 5）选一台设备后打开它的 AI 日报
     */
    public void clickAIBanner(Context context, String link, int mold) {
        if (mold == NewAdResponse.AdItem.MOLD_AI_ALARM) {
            H5PayActivity.actionStart(context, link, H5PayActivity.LINK_TYPE_AI_ALARM);
            return;
        }
        List<DeviceInfoWithAlarmMessage> deviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
        if (deviceList.isEmpty()) {
            return;
        }
        if (deviceList.size() == 1) {
            startGetAiReport(deviceList.get(0));
            return;
        }
        dismissAiServiceSelectDeviceDialog();
        mAiServiceSelectDeviceDialog = new CommonSelectDeviceDialog(context, deviceList, new CommonSelectDeviceDialog.OnBtnClickListener() {
            @Override
            public void onClickConfirm(Dialog dialog, DeviceInfoWithAlarmMessage deviceInfo, int position) {
                startGetAiReport(deviceInfo);
            }

            @Override
            public void onClickCancel(Dialog dialog) {
            }
        });
        mAiServiceSelectDeviceDialog.show();
        mAiServiceSelectDeviceDialog.setTitleText(getString(R.string.str_select_device));
    }

    public void dismissAiServiceSelectDeviceDialog() {
        if (mAiServiceSelectDeviceDialog != null && mAiServiceSelectDeviceDialog.isShowing()) {
            mAiServiceSelectDeviceDialog.dismiss();
        }
        mAiServiceSelectDeviceDialog = null;
    }

    public void bindWeChat() {
        // 微信第三方平台
        if (mWXApi != null && !mWXApi.isWXAppInstalled()) {
            showToast(getResources().getString(R.string.str_please_intall_wx), Toast.LENGTH_SHORT);
        } else {
            WXLogin();
        }
    }

    private void WXLogin() {
        // These flags are set before the request is handed to WeChat.
        GlobalDefines.sIgnoreSwitchBackground = true;
        GlobalDefines.isBindWeChat = true;
        LogUtil.i("WxXin","Login");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        mWXApi.sendReq(req);
    }

    private void unsignWeChat() {
        // Guarded, so calling this when no API was created does nothing.
        if(mWXApi!=null){
            mWXApi.unregisterApp();
            mWXApi.detach();
        }
    }

    private void getFreeEvent() {
        LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 03");
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetFreeEvent();
            }
        });
        OkHttpUtil.getFreeEvent(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 08");
                            dismissLoadingDialog();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() is read on the callback thread, while the result is handled on the
                // handler.
                final String strResponse = response.body().string();
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 09");
                            dismissLoadingDialog();
                            try {
                                // An empty response only closes the loading dialog, with no toast
                                // and no tab change.
                                if(!strResponse.isEmpty()) {
                                    LogUtil.i("xdt_test_20201204", "strResponse = " + strResponse);
                                    JSONObject jsonObject = new JSONObject(strResponse);
                                    // optInt returns 0 for a missing key, so a reply without
                                    // "result" or "error_code" is treated as success.
                                    if(jsonObject.optInt("result") == 0 && jsonObject.optInt("error_code") == 0)
                                    {
                                        mImageAdDialog.dismiss();
                                        // Only type "disk" clears sIsCloud; any other type,
                                        // including a missing one, takes the cloud path.
                                        if(jsonObject.optString("type").equals("disk"))
                                        {
                                            GlobalDefines.sIsCloud = false;
                                            GlobalDefines.sIsOpenUCloudImmediately = true;
                                        }
                                        else
                                        {
                                            GlobalDefines.sIsCloud = true;
                                            // A missing order_id is stored as "0".
                                            GlobalDefines.sCloudStorageOrderID = String.valueOf(jsonObject.optInt("order_id"));
                                            CloudStorageFragment.sIsGetThePackage = true;
                                            GlobalDefines.sShowBindCloudStorageServiceTips = true;
                                            LogUtil.i("xdt_test_20201204", "GlobalDefines.sCloudStorageOrderID = " + GlobalDefines.sCloudStorageOrderID);
                                        }
                                        LogUtil.e("LoadingTAG", "run: gettab select 03");
                                        // Switches to the tab at index 1 after the free event is
                                        // granted.
                                        binding.bottomTabBar.getTabAt(1).select();
                                    }
                                    else
                                    {
                                        showToast(R.string.str_network_error);
                                    }
                                }
                            } catch (JSONException e) {
                                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 10");
                                // The dialog was already dismissed above; a parse error shows no
                                // toast.
                                dismissLoadingDialog();
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("HomePageActivity,xdt_test_20220402", "sIsShowBottonAd = " + sIsShowBottomAd + ",onActivityResult" +
                ".requestCode = " + requestCode + ",resultCode = " + resultCode);
        if (requestCode == 100 && resultCode == 100) {
            if (sIsShowBottomAd) {
                if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                    sIsShowBottomAd = false;
                    if (data != null) {
                        boolean is4gDevice = data.getBooleanExtra("IS_4G_DEVICE", false);
                        LogUtil.i("xdt_test_20220329_1", "is4gDevice = " + is4gDevice + ",sIsOversea = " + GlobalConfiguration.sIsOversea + ",sArea = " + GlobalDefines.sArea + ",s4GDeviceIsSupportCloud = " + GlobalDefines.s4GDeviceIsSupportCloud);
                        //  中国地区4g设备不支持云存储，不显示底部广告
                        if (!GlobalConfiguration.sIsOversea && is4gDevice && GlobalDefines.s4GDeviceIsSupportCloud == 0) {
                        } else {
                            mDeviceListFragment.showBottonUclocdAd(true, 1);
                        }
                    }
                }
            }
        } else if (resultCode == CloudVideoMessageCenterActivity.RESULT_CODE_BOUND && requestCode == resultCode) {
            if (mUCloudFragment != null && mUCloudFragment.isVisible()) {
                mUCloudFragment.showBindServiceDialog(false);
            } else if (mCloudServiceFragment != null && mCloudServiceFragment.isVisible()) {
                mCloudServiceFragment.showBindServiceDialog();
            }
        } else if (requestCode == 200) {
            if (resultCode == 100) {
                if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                    mDeviceListFragment.updateListDataAndUI(false);
                }
            } else {
                if ((resultCode == 200) && (data != null)) {
                    int nPlayingDeviceID = data.getIntExtra("deviceId", 0);
                    LogUtil.i("HomePageActivity,xdt_test_20220402", "deviceId = " + nPlayingDeviceID);
                    // A missing extra defaults to 0, which is treated as "no device" and skips the
                    // reposition.
                    if (nPlayingDeviceID != 0) {
                        ArrayList<DeviceInfoWithAlarmMessage> devicelist = new ArrayList<>();
                        // Works on a local list. The index passed on is the device's position in
                        // DeviceManager's order, and only the first matching ID is used.
                        devicelist.addAll(DeviceManager.getInstance().getDeviceList());
                        if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                            for (int i = 0; i < devicelist.size(); i++) {
                                int currentDevId = devicelist.get(i).getnDevID();
                                if (currentDevId == nPlayingDeviceID) {
                                    final int finalI = i;
                                    mDeviceListFragment.updateDevicePosition(finalI);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 122) {
            checkPermissionsDiscoverNearbyDevices(1);
        } else if (requestCode == 124) {
            LogUtil.d("HomePageActivity", "onActivityResult exchange code");
            if (data != null) {
                String deviceCode = data.getStringExtra("KEY_QR_CODE");
                String codeType = data.getStringExtra("KEY_QR_CODE_TYPE");
                int exchangeDeviceId = data.getIntExtra("KEY_EXCHANGE_DEVICE_ID", 0);
                int scannerType = data.getIntExtra("KEY_SCANNER_TYPE", 0);
                LogUtil.i("exchange_code_tag", "HomePageActivity onActivityResult exchange code: " + deviceCode + ", codeType = " + codeType + ", deviceId = " + exchangeDeviceId + ", scannerType = " + scannerType);
                UCloudExchangeActivity2.actionStart(HomePageActivity.this, deviceCode, codeType, exchangeDeviceId, scannerType);
            }
        }
        // Runs after every result branch, not only after the ones above.
        if (isResetGroup) {
            if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                isResetGroup = false;
                // Resets the selection to the default group before the list is rebuilt, so a
                // removed group is not left selected.
                DeviceListFragment.mSelectedGroupID = DeviceGroupInfo.GROUP_ID_DEFAULT;
                LogUtil.i("HomePageActivity", "run: refreshGroupList 01");
                mDeviceListFragment.refreshGroupList(getmDeviceGroupList());
            }
        }
    }

    public void showSaveQRCodeTips(int type, DeviceInfo deviceInfo, String qRContent, boolean isShowShareDialog, boolean showDismissToast) {
        LogUtil.d("HomePageActivity", "showSaveQRCodeTips() called with: type = [" + type + "], deviceInfo = [" + deviceInfo + "], qRContent = [" + qRContent + "], isShowShareDialog = [" + isShowShareDialog + "], showDismissToast = [" + showDismissToast + "]");
        // deviceInfo must not be null; it is dereferenced before the dialog is built.
        String devID = String.valueOf(deviceInfo.getnDevID());
        SaveQRCodeDialog qrcodeDialog = new SaveQRCodeDialog(this)
                .setContent(type, devID, qRContent, saveQRExpTimestamp)
                .setCancelText(isShowShareDialog ? R.string.str_skip : R.string.str_common_setting_exit)
                .setOnClickSave(dialog -> {
                    dialog.dismiss();
                    // The arguments are kept in fields because EasyPermissions may call
                    // checkPermissionStorage again later with no arguments.
                    saveQRType = type;
                    saveQRDid = devID;
                    saveQRContent = qRContent;
                    checkPermissionStorage();
                })
                .setOnClickCancel(dialog -> {
                    dialog.dismiss();
                    if (showDismissToast) {
                        mBaseActivityHandler.post(() -> {
                            if (type == 1) {
                                showToast(R.string.exit_qrcode_save_tips);
                            } else if (type == 2) {
                                showToast(R.string.exit_share_qrcode_save_tips);
                            }
                        });
                    }
                });
        // Save and cancel both dismiss the dialog, so the share step runs whichever button was
        // pressed, or on back.
        qrcodeDialog.setOnDismissListener(di -> {
            if (isShowShareDialog) {
                // 获取服务器时间戳（用于二维码过期时间）
                showLoadingDialog(false, "", OkHttpUtil::cancelGetClockSkew);
                OkHttpUtil.getClockSkew(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (call.isCanceled()) {
                            return;
                        }
                        doOnFail();
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (call.isCanceled()) {
                            response.close();
                            return;
                        }
                        long serverTime = OkHttpUtil.parseClockSkew(response);
                        // A non-positive server time is handled the same as a network failure.
                        if (serverTime > 0) {
                            if (mBaseActivityHandler == null) { // 非线程安全
                                return;
                            }
                            mBaseActivityHandler.post(() -> {
                                // The posted runnable can run after finish(). UI work is skipped
                                // then.
                                if (isFinishing()) {
                                    return;
                                }
                                dismissLoadingDialog();
                                // Expiry is server time plus ten minutes, so it does not depend on
                                // the phone clock. For example, 1,000,000 ms gives 1,600,000 ms.
                                saveQRExpTimestamp = serverTime + 10 * 60 * 1000L;
                                ShareDeviceQrInfo shareDeviceQrInfo =
                                        new ShareDeviceQrInfo(String.valueOf(GlobalDefines.sLoginUserId),
                                                deviceInfo.getnDevID(), deviceInfo.getStrUsername(),
                                                deviceInfo.getStrPassword(), saveQRExpTimestamp);
                                String qrStr = shareDeviceQrInfo.generateQrStr();
                                // Shows the dialog again as type 2 with isShowShareDialog false.
                                // Its dismissal starts no further clock fetch, which ends the
                                // chain.
                                showSaveQRCodeTips(2, deviceInfo, qrStr, false, showDismissToast);
                            });
                        } else {
                            doOnFail();
                        }
                    }

                    private void doOnFail() {
                        if (mBaseActivityHandler == null) { // 非线程安全
                            return;
                        }
                        mBaseActivityHandler.post(() -> {
                            if (isFinishing()) {
                                return;
                            }
                            dismissLoadingDialog();
                        });
                    }
                });
            }
        });
        qrcodeDialog.show();

        // Runs after show(), and only for type 1.
        if (type == 1) {
            initDialogInstruction(devID, qrcodeDialog);
        }
    }

    /**
     * EasyPermissions calls this again when request 114 is granted, which is why it takes no
     * arguments. Saving happens only when the check returns true.
     */
    @AfterPermissionGranted(114)
    private void checkPermissionStorage() {
        if (checkPermissionForSaveQRCode()) {
            saveQrCode(saveQRType, saveQRDid, saveQRContent, saveQRExpTimestamp);
        }
    }

    /**
     * Does nothing unless the fragment in fl_container is a CloudServiceFragment.
     */
    public void setNoSwipe() {
        Fragment myfragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if ((myfragment != null) && (myfragment instanceof CloudServiceFragment)) {
            CloudServiceFragment cloudServiceFragment = (CloudServiceFragment) myfragment;
            cloudServiceFragment.setNoSwipe();
        }
    }

    public TabLayout getBottomTabBar() {
        return binding.bottomTabBar;
    }

    /**
     * A null message is ignored. A missing "n_extras", "type" or "method" throws JSONException,
     * which is logged, and nothing navigates.
     */
    private void clickPushEvent(String message) {
        if (message != null) {
            if (GlobalDefines.sAPPMode == 1) {//自己登录时才跳转
                try {
                    JSONObject jsonObject = new JSONObject(message).getJSONObject("n_extras");
                    if (jsonObject != null) {
                        // Set before type and method are read. It stays 14 even when the method or
                        // type matches no case below.
                        GlobalDefines.sFromEnter = 14;
                        LogUtil.i("CloudClicked", "run: 点击推送通知(HomePageActivity) -> sFromEnter = " + GlobalDefines.sFromEnter);
                        String type = jsonObject.getString("type");
                        String method = jsonObject.getString("method");
                        LogUtil.i("HomePageActivity", "run: clickPushEvent -> type: " + type + ", method: " + method);
                        // Only this exact method string is handled. Other methods and unlisted
                        // types do nothing.
                        if (method.equals("renew_servcie")) {
                            switch (type) {
                                case "disk-vip":
                                    LogUtil.i("HomePageActivity", "run: clickPushEvent -> disk-vip");
                                    startGetH5PayLink("disk-vip");
                                    break;
                                case "service":
                                    LogUtil.i("HomePageActivity", "run: clickPushEvent -> service");
                                    int currentIndex = binding.bottomTabBar.getSelectedTabPosition();
                                    LogUtil.e("HomePageActivity", "run: clickPushEvent -> changefragment -> currentIndex = " + currentIndex);
                                    // Tab 1 is treated as the cloud tab here and in the other
                                    // branches.
                                    if (currentIndex == CLOUD_SERVICE_INDEX) {//在cloudFragment页面直接让其滑动
                                        scrollToCloud();
                                    } else {
                                        if (mBaseActivityHandler != null) {
                                            showLoadingDialog(false, "", null);
                                            // The flags are set before tab 1 is selected, so the
                                            // tab switch sees them. sIsCloud is true for "service"
                                            // and false for new-style "disk".
                                            mBaseActivityHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    GlobalDefines.isChangeFragment = true;
                                                    GlobalDefines.sIsCloud = true;
                                                    GlobalDefines.sShowBindServiceDialog = false;
                                                    dismissLoadingDialog();
                                                    LogUtil.e("HomePageActivity", "run: clickPushEvent -> changeFragment");
                                                    LogUtil.e("LoadingTAG", "run: gettab select 02");
                                                    binding.bottomTabBar.getTabAt(CLOUD_SERVICE_INDEX).select();
                                                }
                                            }, 500);
                                        }
                                    }
                                    break;
                                case "disk":
                                    if (GlobalDefines.isSupportNewCloudStorage()) {//disk-new
                                        int currentIndex1 = binding.bottomTabBar.getSelectedTabPosition();
                                        LogUtil.e("HomePageActivity", "clickPushEvent disk changeFragment currentIndex = " + currentIndex1);
                                        // Unlike "service", nothing happens when tab 1 is already
                                        // selected.
                                        if (currentIndex1 != CLOUD_SERVICE_INDEX) {
                                            if (mBaseActivityHandler != null) {
                                                showLoadingDialog(false, "", null);
                                                mBaseActivityHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (isFinishing()) {
                                                            return;
                                                        }
                                                        GlobalDefines.isChangeFragment = true;
                                                        GlobalDefines.sIsCloud = false;
                                                        GlobalDefines.sShowBindServiceDialog = false;
                                                        dismissLoadingDialog();
                                                        LogUtil.e("HomePageActivity", "clickPushEvent disk changeFragment");
                                                        LogUtil.e("LoadingTAG", "clickPushEvent disk  getTab select");
                                                        binding.bottomTabBar.getTabAt(CLOUD_SERVICE_INDEX).select();
                                                    }
                                                }, 500);
                                            }
                                        }
                                    } else {//disk-old
                                        LogUtil.i("HomePageActivity", "run: clickPushEvent -> disk");
                                        // The cached plan list is cleared before
                                        // UCloudManagerActivity opens.
                                        GlobalDefines.sUCloudPlanInfoListJsonParse = null;
                                        startActivity(new Intent(this, UCloudManagerActivity.class));
                                    }
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e("HomePageActivity", "run: clickPushEvent -> exception: " + e.toString());
                }
            } else {
                // Reached only for a non-null message when sAPPMode is not 1. This activity is
                // closed in favour of the login screen.
                LogUtil.e("HomePageActivity", "未登录，跳转到登录页");
                LoginActivity.actionStart(this);
                finish();
            }
        }
    }

    //当前页面为cloudServiceFragment时让其滑动
    private void scrollToCloud() {
        LogUtil.i("HomePageActivity", "run: scrollToCloud");
        Fragment myfragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if ((myfragment != null) && (myfragment instanceof CloudServiceFragment)) {
            CloudServiceFragment cloudServiceFragment = (CloudServiceFragment) myfragment;
            cloudServiceFragment.scrollToCloud();
        }
    }

    public DeviceListFragment getmDeviceListFragment() {
        return mDeviceListFragment;
    }

    /**
     * Needs dev_id, type, alarm_time and request_img_url. Any missing key throws, and nothing
     * opens. Only type 9 is acted on.
     */
    public void openPublicMsg(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            int deviceID = jsonObject.getInt("dev_id");
            int type = jsonObject.getInt("type");
            long alarmTimestamp = jsonObject.getLong("alarm_time");
            String imgUrl = jsonObject.getString("request_img_url");
            LogUtil.i("WXEntryActivity", "openPublicMsg \ndeviceID: " + deviceID + "\ntype: " + type + "\nalarmTimestamp: " + alarmTimestamp + "\nimgUrl: " + imgUrl);
            if (type == 9) {
                long currentTimestamp = System.currentTimeMillis();
                long diff = currentTimestamp - alarmTimestamp;
                LogUtil.i("WXEntryActivity", "openPublicMsg currentTimestamp: " + currentTimestamp + ", isShowDoorbellCall = " + isDoorbellCallShowing() + ", interval = " + diff);
                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
                // The alarm may be up to 5 s in the future or up to 2 min old, with both limits as
                // written. With alarm time t, now t+90 s gives diff 90,000 and opens the call,
                // while now t+3 min gives 180,000 and is ignored. The device must be in the DB and
                // no doorbell call may already be showing.
                if (deviceInfo != null && diff > -5000 && diff <= 2 * 60 * 1000 && !isDoorbellCallShowing()) {
                    LogUtil.e("DoorBellMsgTAG", "HomePageActivity 有人按门铃");
                    DoorbellCallActivity.actionStart(this, deviceInfo, true, false, false, null, imgUrl, 2 * 60 * 1000L);
                }
            }
        } catch (JSONException e) {
            LogUtil.e("WXEntryActivity", "openPublicMsg JSONException: " + e.toString());
            e.printStackTrace();
        }
    }

    // 检查当前应用是否有新的版本
    private void checkAppUpdate() {
        Log.d("HomePageActivity", "checkAppUpdate");
        SharedPreferences sp = getSharedPreferences("v380.updata", MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits")
        final SharedPreferences.Editor editor = sp.edit();
        // "isNew" is reset before the request, so a failed check leaves no stale update flag. The
        // count is only raised from 0 to 1.
        editor.putBoolean("isNew", false);
        int count = sp.getInt("app_update_count", 0);
        if (count == 0) {
            editor.putInt("app_update_count", 1);
        }
        editor.apply();
        // The editor is shared with the callback, which writes to it later on the network thread.
        OkHttpUtil.checkAppUpdate(this, new Callback() {
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.i("xdt_test_20220530", "checkAppUpdate onFailure exception: " + e.toString());
                setNoUpdate();
            }

            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Called on any successful HTTP response, before the body is parsed.
                    DownloadIntentService.uploadError(HomePageActivity.this);
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    // The body is read before the cancel check, so a cancelled call still consumes
                    // it.
                    if ((responseData == null) || call.isCanceled()) {
                        setNoUpdate();
                        return;
                    }
                    LogUtil.i("HomePageActivity", "checkAppUpdate onResponse responseData: " + responseData);
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        int result = jsonObject.optInt("result");
                        LogUtil.i("HomePageActivity", "checkAppUpdate onResponse result = " + result);
                        if (result == 0) {
                            Gson gson = new Gson();
                            JsonData jsonData = gson.fromJson(responseData, JsonData.class);
                            if (jsonData != null) {
                                sDownloadInfo = jsonData.data;
                                String name = sDownloadInfo.getName();
                                String url = sDownloadInfo.getUrl();
                                String ver = sDownloadInfo.getVersion();
                                String oldVer = sp.getString("new_version", "");
                                // A new version clears the ignore flag, so a prompt ignored for an
                                // older version shows again.
                                if (!oldVer.equals(ver)) {//如果缓存的版本跟最新的版本不相同，则重置忽略标记
                                    editor.putBoolean("message_ignore", false);
                                }
                                editor.putString("ver_Name", name);
                                editor.putString("url", url);
                                editor.putString("new_version", ver);
                                editor.putInt("size", sDownloadInfo.getSize());
                                editor.putString("date", sDownloadInfo.getDate());
                                editor.putString("key_description_cn", sDownloadInfo.getDescription_cn());
                                editor.putString("key_description_en", sDownloadInfo.getDescription_en());
                                editor.putInt("update_type", sDownloadInfo.getUpdateType());
                                // In beta mode a developer option forces update_type 20 once, then
                                // clears itself. sDownloadInfo keeps the server value, so the
                                // check below is not affected.
                                if (GlobalConfiguration.sIsBetaMode) {
                                    final SharedPreferences preferences = SPUtil.getDeveloperOptionSP(HomePageActivity.this);
                                    if (preferences.getBoolean("KEY_ASSIGN_UPDATE_TYPE", false)) {
                                        editor.putInt("update_type", 20);
                                        final SharedPreferences.Editor developerEditor = preferences.edit();
                                        developerEditor.putBoolean("KEY_ASSIGN_UPDATE_TYPE", false);
                                        developerEditor.apply();
                                        Log.d("HomePageActivity", "KEY_UPDATE_UPDATE_TYPE=20");
                                    } else {
                                        Log.d("HomePageActivity", "KEY_UPDATE_UPDATE_TYPE=0");
                                    }
                                }
                                editor.putInt("url_type", sDownloadInfo.getUrlType());
                                editor.putInt("tips_type", sDownloadInfo.getTipsType());
                                editor.putBoolean("isNew", true);
                                editor.putString("pack_hash", sDownloadInfo.getPackHash());
                                editor.apply();

                                sIsHaveAppUpdate = true;

                                // A server update type of 20 shows the prompt even when the other
                                // checks fail or the activity is finishing.
                                if ((isShowAppUpdateDialog() && isCanAppUpdate() && !isFinishing())
                                        || sDownloadInfo.getUpdateType() == 20) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 按提示类型决定是否弹升级框、显示小红点
                                            if (sp.getInt("tips_type", 0) != 0) {
                                                if (sp.getInt("tips_type", 0) != 20) {
                                                    showAppUpdateDialog();
                                                }
                                                if (sp.getInt("tips_type", 0) != 10) {
                                                    GlobalDefines.setUpdateTips(!sp.getBoolean("message_ignore", false));
                                                    mDeviceListFragment.setRightTopRedDot();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            setNoUpdate();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.e("HomePageActivity", "checkAppUpdate onResponse exception: " + e.toString());
                        setNoUpdate();
                    }
                } else {
                    response.close();
                    LogUtil.d("HomePageActivity", "checkAppUpdate code =" + response.code());
                    setNoUpdate();
                }
            }

            // Called from the network thread. It clears the static flag and "isNew" through the
            // shared editor.
            private void setNoUpdate() {
                sIsHaveAppUpdate = false;
                editor.putBoolean("isNew", false);
                editor.apply();
            }
        });
    }

    public void showButtomTabBar() {
        if (binding.bottomTabBar != null) binding.bottomTabBar.setVisibility(View.VISIBLE);
        if (binding.viewLineButtomBar != null)
            binding.viewLineButtomBar.setVisibility(View.VISIBLE);
    }

    public void hideButtomTabBar() {
        if (binding.bottomTabBar != null) binding.bottomTabBar.setVisibility(View.GONE);
        if (binding.viewLineButtomBar != null) binding.viewLineButtomBar.setVisibility(View.GONE);
    }

    public interface MoreMenuClickListener {
        void onClickSearchDevice();
        void onClickAddDevice();
        void onClickMsgCenter();
    }

    public void showMoreMenu(MoreMenuClickListener listener) {
        binding.clMoreMenuLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        binding.clMoreMenuLayout.setVisibility(View.VISIBLE);
        // When hasVisibleNavigationBar is false, the overlay also hides the navigation bar.
        // hideMoreMenu restores the normal flags.
        if (!hasVisibleNavigationBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }

        binding.ivMenuMsgRedDot.setVisibility(GlobalDefines.isShowTips() ? View.VISIBLE : View.GONE);
        // With a null listener the menu still opens, and the three items keep whatever click
        // listeners they had before.
        if (listener != null) {
            binding.clMenuAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClickAddDevice();
                    hideMoreMenu();
                }
            });
            binding.clMenuSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClickSearchDevice();
                    hideMoreMenu();
                }
            });
            binding.clMenuMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClickMsgCenter();
                    hideMoreMenu();
                }
            });
        }
    }

    private void hideMoreMenu() {
        binding.clMoreMenuLayout.setVisibility(View.GONE);
        // This replaces the whole flag set, which drops the hide navigation flags. Light status
        // and navigation bar icons are used unless dark mode is on.
        int visibility = isDarkMode ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    private void initIntegralGuide() {
        LogUtil.i("HomePageActivity", "initIntegralGuide");
        if (isSupportIntegral() && SPUtil.isNeedShowIntegralGuide(this)) {
            binding.llGuideLayout.setPadding(0, getStatusBarHeight(), 0, 0);
            binding.clGuideLayout1.setVisibility(View.VISIBLE);
            if (!hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
            // The asset depends on the account type, and the progress points used below belong to
            // the domestic file.
            PAGFile pagFile = PAGFile.Load(getAssets(), GlobalDefines.isDomesticAccount() ? "integral_pag.pag" : "integral_pag_oversea.pag");
            binding.pivIntegralEntrance.setComposition(pagFile);
            binding.pivIntegralEntrance.setRepeatCount(-1);
            binding.pivIntegralEntrance.play();
            binding.pivIntegralEntrance.addListener(new PAGView.PAGViewListener() {
                @Override
                public void onAnimationStart(PAGView pagView) {
                }

                @Override
                public void onAnimationEnd(PAGView pagView) {

                }

                @Override
                public void onAnimationCancel(PAGView pagView) {

                }

                @Override
                public void onAnimationRepeat(PAGView pagView) {

                }

                @Override
                public void onAnimationUpdate(PAGView pagView) {
                    // Only domestic accounts skip part of the animation. Any frame that lands
                    // inside the range jumps to its end, so the range is never shown. The oversea
                    // file plays in full.
                    if (GlobalDefines.isDomesticAccount()) {
                        // skip the section between these two progress points
                        double progress = pagView.getProgress();
                        if (progress > (0.561) && progress < (0.81768)) {
                            pagView.setProgress(0.81768);
                        }
                    }
                }
            });
            // The guide opens on its first page. The second page and the profile guide start
            // hidden.
            binding.clGuideLayout2.setVisibility(View.GONE);
            binding.llGuideLayout.setVisibility(View.VISIBLE);
            binding.clGuideLayoutProfile.setVisibility(View.GONE);
        }
    }

    private void initIntegralGuideProfile() {
        if (isSupportIntegral() && SPUtil.isNeedShowIntegralGuideProfile(this)) {
            binding.tvIntegral.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "AlimamaShuHeiTi-Bold.ttf"));
            binding.tvIntegralTips.setText(getResources().getString(GlobalDefines.isDomesticAccount() ? R.string.desc_integral_center : R.string.guide_page_tips2));
            binding.clGuideLayoutProfile.setVisibility(View.VISIBLE);
            binding.llGuideLayout.setVisibility(View.GONE);
        }
    }

    private void closeIntegralGuide() {
        binding.llGuideLayout.setVisibility(View.GONE);
        int visibility = isDarkMode ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
        binding.pivIntegralEntrance.pause();
        SPUtil.closeIntegralGuide(this);
    }

    private void closeIntegralGuideProfile() {
        binding.clGuideLayoutProfile.setVisibility(View.GONE);
        int visibility = isDarkMode ? View.SYSTEM_UI_FLAG_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
        SPUtil.closeIntegralGuideProfile(this);
    }

    /**
     * 消息红点逻辑
     */
    private void refreshTabRedPot() {
        int unreadFirmwareUpgradeMessageCount = ImManager.getInstance(this).getUnread(4);
        TextView messageRedDot = null;
        // The message tab is taken to be at index 3, with a custom view holding tv_red_dot. If any
        // part is missing, nothing is updated.
        if (binding != null && binding.bottomTabBar != null && binding.bottomTabBar.getTabAt(PROFILE_INDEX) != null && binding.bottomTabBar.getTabAt(PROFILE_INDEX).getCustomView() != null) {
            messageRedDot = binding.bottomTabBar.getTabAt(PROFILE_INDEX).getCustomView().findViewById(R.id.tv_red_dot);
        }
        if (messageRedDot != null) {
            // The firmware upgrade unread count plus getRedPotShowStatus(). For example, 98 + 3 =
            // 101 shows "99+", and a total of 0 hides the dot.
            int totalUnReadMsgCount = unreadFirmwareUpgradeMessageCount + getRedPotShowStatus();
            messageRedDot.setVisibility(totalUnReadMsgCount > 0 ? View.VISIBLE : View.GONE);
            messageRedDot.setText(totalUnReadMsgCount > 99 ? "99+" : String.valueOf(totalUnReadMsgCount));
        }
    }

    /**
     * 刷新告警消息红点（单个设备）
     */
    public void refreshAlarmMsgRedDot(DeviceInfo deviceInfoWithAlarmMessage) {
        // Does nothing until the device list fragment has been set.
        if (mDeviceListFragment != null) {
            mDeviceListFragment.notifyDeviceListData(3, 0, deviceInfoWithAlarmMessage);
        }
    }

    public String getCurrentWiFiName() {
        // Returns null when the Wi-Fi manager, the connection info or the SSID is missing.
        if (mWifiManager == null) return null;
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo == null) return null;
        //得到连接的wifi名称
        String name = wifiInfo.getSSID();
        if (name == null) return null;
        // A UTF-8 SSID comes wrapped in double quotes, so a raw value of "Home" with its quotes
        // becomes Home.
        return name.replace("\"", "");
    }

    public void dismissSearchNearbyDeviceDialog() {
        // Found by the tag it was shown with, its canonical class name. dismissAllowingStateLoss
        // lets this run even after the activity state has been saved.
        SearchNearbyDeviceDialog dialog = (SearchNearbyDeviceDialog) getSupportFragmentManager().findFragmentByTag(SearchNearbyDeviceDialog.class.getCanonicalName());
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    public boolean isShowingADDialog() {
        return mImageAdDialog != null && mImageAdDialog.isShowing();
    }

    public boolean hasPermissionsDiscoverNearbyDevices() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        boolean hasPermission = EasyPermissions.hasPermissions(HomePageActivity.this, concat(BluetoothUtils.getBlueToothPermissions(), permissions));
        boolean isWifiOpen = checkWifiSwitchStatus(HomePageActivity.this);
        boolean isGpsOpen = getGpsStatus(HomePageActivity.this);
        boolean isBluetoothOpen = BluetoothUtils.isBlueToothOpen();
        LogUtil.d("HomePageActivity", "hasPermissionsDiscoverNearbyDevices: hasPermission=" + hasPermission + ", isGpsOpen=" + isGpsOpen + ", isWifiOpen=" + isWifiOpen + ", isBluetoothOpen=" + isBluetoothOpen);
        // Permissions alone are not enough: GPS, Wi-Fi and Bluetooth must all be switched on as
        // well.
        return hasPermission && isGpsOpen && isWifiOpen && isBluetoothOpen;
    }

    public boolean checkPermissionsDiscoverNearbyDevices(int requestCode) {
        LogUtil.d("HomePageActivity", "checkPermissionsDiscoverNearbyDevices: call.");

        // A permission dialog that is still open blocks a second request. The caller gets false
        // and no new dialog is shown.
        if (mGetDiscoverNearbyDevicesPermissionDialog != null && !mGetDiscoverNearbyDevicesPermissionDialog.isDismiss()) {
            LogUtil.i("HomePageActivity", "checkPermissionsDiscoverNearbyDevices 正在处理上一次权限申请2");
            return false;
        }

        // Returns true only when everything is already granted and switched on. When the dialog is
        // shown this returns false, and the result arrives later through the dismiss listener.
        if (!hasPermissionsDiscoverNearbyDevices()) {
            mGetDiscoverNearbyDevicesPermissionDialog = GetPermissionDialog.newInstance(new GetPermissionDialog.PermissionDialogState(
                    true, true, true, R.string.permission_description_content_search_nearby_devices,
                    R.string.device_list_add_device_permission_dialog_title, requestCode));
            mGetDiscoverNearbyDevicesPermissionDialog.setOnDismissListener(new GetPermissionDialog.onDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog, boolean isConfirm) {
                    doOnCheckPermissionsDiscoverNearbyDevicesFinish(isConfirm);
                    // Cleared after the callback so that the next call can show a fresh dialog.
                    mGetDiscoverNearbyDevicesPermissionDialog = null;
                }
            });
            mGetDiscoverNearbyDevicesPermissionDialog.show(getSupportFragmentManager(), mGetDiscoverNearbyDevicesPermissionDialog.getClass().getCanonicalName());
            return false;
        } else {
            doOnCheckPermissionsDiscoverNearbyDevicesFinish(true);
            return true;
        }
    }

    private void doOnCheckPermissionsDiscoverNearbyDevicesFinish(boolean isGrant) {
        LogUtil.d("HomePageActivity", "doOnCheckPermissionsDiscoverNearbyDevicesFinish() called with: isGrant = [" + isGrant + "]");
        // A refused request changes nothing, and the add device permission tips stay as they were.
        if (isGrant) {
            if (mDeviceListFragment != null) {
                mDeviceListFragment.setAddDevicePermissionTipsVisibility(View.GONE);
            }
        }
    }

    /**
     * 查询拥有二代设备的用户,批量检查设备OTA
     */
    public void batchCheckDeviceOTA() {
        new Thread(() -> {
            // Runs off the main thread because the device list is first loaded from the database.
            DeviceManager.getInstance().loadAllDevicesFromDB();
            List<Integer> devIds = new ArrayList<>();
            try {
                for (DeviceInfoWithAlarmMessage device : DeviceManager.getInstance().getDeviceList()) {
                    // This filter must match the one in refreshIotOtaResult. A device queried here
                    // but skipped there would never get its update flags set.
                    if (device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && !device.isLanPassMode() && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                        devIds.add(device.getnDevID());
                    }
                }
            } catch (ConcurrentModificationException e) {
                LogUtil.e("HomePageActivity", "batchCheckDeviceOTA DeviceManager.getInstance().getDeviceList() is modified");
                return;
            }
            // With no eligible devices, no request is made and isRequestingOta keeps its previous
            // value.
            if (devIds.isEmpty()) {
                return;
            }
            // Set before the request and cleared first thing in both callbacks, so it returns to
            // false even if the body later fails to parse.
            isRequestingOta = true;
            OkHttpUtils.batchCheckDeviceOTA(devIds, OkHttpUtil.getLanguage(this), new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    isRequestingOta = false;
                    LogUtil.e("HomePageActivity", "batchCheckDeviceOTA-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    isRequestingOta = false;
                    LogUtil.d("HomePageActivity", "batchCheckDeviceOTA-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                    try {
                        if (response.isSuccessful()) {
                            String strDNS = "";
                            try {
                                // The DNS lookup is only for the log line. If it fails, strDNS
                                // stays empty and parsing goes on.
                                strDNS = InetAddress.getByName(call.request().url().host()).getHostAddress();
                            } catch (Exception e) {
                                LogUtil.e("HomePageActivity", "batchCheckDeviceOTA-onResponse() catch exception: " + e.toString());
                            }
                            LogUtil.d("HomePageActivity", "batchCheckDeviceOTA-onResponse() called DNS resolved IP: " + strDNS + " for host: " + call.request().url().host());
                            String strBody = null;
                            if (response.body() != null) {
                                // A response body can be read only once, so it is kept in strBody
                                // for both the log and the parse.
                                strBody = response.body().string();
                            }
                            LogUtil.d("HomePageActivity", "batchCheckDeviceOTA-onResponse: strBody=[" + strBody + "]");
                            // A null body string gives a null result, which the next check
                            // rejects.
                            BatchCheckOtaResponse batchCheckOtaResponse = new Gson().fromJson(strBody, BatchCheckOtaResponse.class);
                            // Both 200 and -1002 count as a valid answer. Any other code, a null
                            // parse result or a failed HTTP status leaves otaInfoList and the
                            // device flags untouched.
                            if (batchCheckOtaResponse != null && (batchCheckOtaResponse.getCode() == 200 || batchCheckOtaResponse.getCode() == -1002)) {
                                // The list is replaced, not merged. A response with no data or an
                                // empty update_list leaves it empty, which clears the update flags
                                // of every matching device.
                                otaInfoList.clear();
                                if (batchCheckOtaResponse.getData() != null) {
                                    List<OtaInfo> list = batchCheckOtaResponse.getData().getUpdate_list();
                                    if (list != null && !list.isEmpty()) {
                                        otaInfoList.addAll(list);
                                    }
                                }
                                refreshIotOtaResult();
                            }
                        } else {
                            response.close();
                        }
                    } catch (Exception e) {
                        // Any exception while reading or parsing is only logged, and earlier OTA
                        // results stay in place.
                        LogUtil.e("HomePageActivity", "batchCheckDeviceOTA fromJson e=" + e);
                    }
                }
            });
        }).start();
    }

    private void refreshIotOtaResult() {
        new Thread(() -> {
            boolean isHaveIotOta = false;
            // Iterates a snapshot copy, so changes made to the device list on other threads cannot
            // throw here the way they can in batchCheckDeviceOTA.
            Iterator<DeviceInfoWithAlarmMessage> iterator = new ArrayList<>(DeviceManager.getInstance().getDeviceList()).iterator();
            while (iterator.hasNext()) {
                DeviceInfoWithAlarmMessage device = iterator.next();
                // Same filter as batchCheckDeviceOTA. Devices that pass it but have no entry in
                // otaInfoList are reset to no update and not mandatory.
                if (device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && !device.isLanPassMode() && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                    boolean isCanUpdateDevice = false;
                    boolean isMandatoryUpdate = false;
                    for (OtaInfo otaInfo : otaInfoList) {
                        if (device.getnDevID() == otaInfo.getDev_id()) {
                            isCanUpdateDevice = true;
                            // Once one device has turned the global tip on, later devices skip
                            // this check but still get their own flags set below.
                            if (!isHaveIotOta) {
                                // A shared device counts toward the tip only when its permission
                                // includes settings. Its own update flags are set either way.
                                if (device.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE || new IoTDevPermission(device.getPermission()).isHasSetting()) {
                                    //和此固件版本不同,且此固件不在已忽略的固件版本中才显示更新点
                                    if (otaInfo.getVersion() != device.getIgnoreOtaVersion()) {
                                        isHaveIotOta = true;
                                    }
                                }
                            }
                            // Mandatory is decided by the upgrade value alone, even when the
                            // version is ignored or a shared device lacks settings permission.
                            if (otaInfo.getUpgrade() == 20) {
                                isMandatoryUpdate = true;
                            }
                            // Only the first entry for a device ID is used, so later duplicates
                            // are ignored.
                            break;
                        }
                    }
                    device.setCanUpdateDevice(isCanUpdateDevice);
                    device.setMandatoryUpdate(isMandatoryUpdate);
                    DeviceManager.getInstance().updateOtaInfo(device.getnDevID(), isCanUpdateDevice, isMandatoryUpdate);
                    // This runs on a worker thread, so the list view is updated through the
                    // activity handler, once per matching device.
                    mBaseActivityHandler.post(() -> refreshIotOta(device));
                }
            }
            // Written only after every device has been checked, so one device with an update is
            // enough to turn the tip on.
            GlobalDefines.setOtaTips(isHaveIotOta);
            if (mDeviceListFragment != null) {
                mBaseActivityHandler.post(() -> mDeviceListFragment.setRightTopRedDot());
            }
        }).start();
    }

    private void refreshIotOta(DeviceInfo device) {
        if (mDeviceListFragment != null) {
            mDeviceListFragment.notifyDeviceListData(4, 0, device);
        }
    }

    private void showAppVersionUpgradeTips(String updateUrl) {
        // The dialog cannot be dismissed by tapping outside, so the user either upgrades or exits.
        new CommonBottomDialog(activity())
                .setCancelText(getResources().getString(R.string.str_common_setting_exit))
                .setCanCancelOutsize(false)
                .setConfirmText(getResources().getString(R.string.upgrade_version))
                .setTitleText(getResources().getString(R.string.the_version_been_disabled))
                .setContentText(getResources().getString(R.string.system_security_upgrade_cur_version_disabled_please_install_new_version))
                .setContentTextGravity(Gravity.START)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The Play Store page is used only for oversea builds with the Play Store
                        // installed. Otherwise, or if nothing resolves the store intent, updateUrl
                        // is opened instead.
                        if (GlobalConfiguration.sIsOversea && Functions.isAppPackageInstall(HomePageActivity.this.activity(), "com.android.vending")) {
                            intent.setData(Uri.parse(GlobalConfiguration.sIsV380Pro ? "https://play.google.com/store/apps/details?id=com.ralnoto.v380pro" : "https://play.google.com/store/apps/details?id=com.ralnoto.v380"));
                            intent.setPackage("com.android.vending");
                            if (intent.resolveActivity(activity().getPackageManager()) == null) {
                                intent.setData(Uri.parse(updateUrl));
                                // Clears the package so that any app able to handle updateUrl can
                                // open it.
                                intent.setPackage(null);
                            }
                        } else {
                            intent.setData(Uri.parse(updateUrl));
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onClickCancel() {
                        // Declining the upgrade closes every activity.
                        ActivityManager.getActivityManager().finishAllActivity();
                    }
                })
                .show();
    }

    private void updateJPushTag(int newCloudServiceType, int newTimeAlbumType) {
        int currentCloudServiceType = SPUtil.getCurrentCloudServiceType(this);
        int currentTimeAlbumType = SPUtil.getCurrentTimeAlbumType(this);
        LogUtil.i("Push_init_c", "updateJPushTag \ncurrentCloudServiceType: " + currentCloudServiceType + "\nnewCloudServiceType = " + newCloudServiceType + "\ncurrentTimeAlbumType = " + currentTimeAlbumType + "\nnewTimeAlbumType = " + newTimeAlbumType);
        // The saved types and the push tag are updated only when either type has changed.
        if (currentCloudServiceType == newCloudServiceType && currentTimeAlbumType == newTimeAlbumType) {
            LogUtil.d("Push_init_c", "updateJPushTag no change!!");
            return;
        }
        SPUtil.setCurrentCloudServiceType(this, newCloudServiceType);
        SPUtil.setCurrentTimeAlbumType(this, newTimeAlbumType);
        PushManager.getInstance().setJPushTag(this);
    }

    private boolean entryByPushIntent(Intent intent) {
        if (intent == null) return false;
        // A missing extra reads as 0, so only a positive pushMsgType counts as an entry from a
        // push.
        int pushMsgType = intent.getIntExtra("pushMsgType", 0);
        LogUtil.d("HomePageActivity", "entryByPushIntent pushMsgType = " + pushMsgType);
        return pushMsgType > 0;
    }

    /**
     * Returns false only for a type 1 push when no user is logged in, after logout has been
     * started; a null intent or any other type returns true.
     */
    private boolean handlePushIntent(Intent intent) {
        if (intent == null) {
            return true;
        }
        int nType = intent.getIntExtra("pushMsgType", 0);
        LogUtil.d("HomePageActivity", "handlePushIntent pushMsgType = " + nType);
        if (nType == 1) {
            if (!checkLogin()) {
                return false;
            }
            String strDid = intent.getStringExtra("pushMsgParam_imMsgDid");
            String uid = intent.getStringExtra("pushMsgParam_userId");
            LogUtil.d("HomePageActivity", "handlePushIntent type=" + nType +",strDid="+strDid+",uid="+uid);
            // A null or mismatched user ID in the push counts as another account's message and
            // only shows a toast.
            if (!Objects.equals(uid, String.valueOf(GlobalDefines.sLoginUserId))) {
                showToast(R.string.str_no_current_account_customer_service_msg, 0);
                return true;
            }
            onImClick(-1,strDid,null);
        }
        return true;
    }

    private boolean checkLogin() {
        // Re-reads the mode from preferences on every call; the default 0 means logged out.
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
        GlobalDefines.refreshUserData(this);
        if (GlobalDefines.sAPPMode == 0) {//若是未登录，则直接跳转登录界面
            LogUtil.e("HomePageActivity", "checkLogin 当前未登录，跳转登录界面");
            logout();
            return false;
        }
        return true;
    }

    public void initIm(){
        LogUtil.d("HomePageActivity", "initIm: ");
        ImManager.getInstance(this).addListener(imCallback);
        refreshIm();
    }

    public void refreshIm(){
        LogUtil.d("HomePageActivity", "refreshIm:");
        // Runs off the UI thread because it loads devices from the database; IM is initialised
        // from a copy of the device list.
        new Thread(() -> {
            DeviceManager.getInstance().loadAllDevicesFromDB();
            ImManager imManager = ImManager.getInstance(this);
            imManager.initImInfos(new ArrayList<>(DeviceManager.getInstance().getDeviceList()));
            // The IM and MQ check needs both logged-in mode 1 and a non-empty access token.
            if (GlobalDefines.sAPPMode == 1 && !TextUtils.isEmpty(GlobalDefines.sAccessToken)){
                imManager.checkIm(true);
                //顺便刷新一下MQ
                MessageCenterManager.getInstance().checkMq();
            }
        }).start();
    }

    /**
     * 客服入口：开关 imSwitchIndex 打开的会话只有一个时直接打开，多个时先选设备
     *
     * @param entryAddress 入口地址，为空时用该开关的默认入口
     */
    public void onImEntryClick(int imSwitchIndex, String entryAddress) {
        List<ImInfo> imInfoList = ImManager.getInstance(this).getImInfoList(imSwitchIndex);
        if (imInfoList.size() <= 1) {
            onImClick(imSwitchIndex, imInfoList.isEmpty() ? null : imInfoList.get(0).getImDeviceInfo().getDid(), entryAddress);
            return;
        }
        if (mImSelectDeviceDialog != null && mImSelectDeviceDialog.isShowing()) {
            mImSelectDeviceDialog.dismiss();
        }
        mImSelectDeviceDialog = new ImSelectDeviceDialog(this, imSwitchIndex, (dialog, imInfo) -> {
            dialog.dismiss();
            onImClick(imSwitchIndex, imInfo.getImDeviceInfo().getDid(), entryAddress);
        });
        mImSelectDeviceDialog.show();
    }

    /** 未读数变化时刷新显示中的客服选设备框 */
    @Override
    public void notifyImDialog() {
        if (mImSelectDeviceDialog != null && mImSelectDeviceDialog.isShowing()) {
            mImSelectDeviceDialog.refreshData();
        }
    }

    private void notifyImMsg(Set<String> tpnsSet) {
        LogUtil.d("HomePageActivity", "notifyImMsg: dids = " + tpnsSet);
        // With no handler the notification is dropped rather than queued.
        if (mBaseActivityHandler == null){
            return;
        }
        // Fragment fields are read into locals inside the posted task so each null check and call
        // use the same instance.
        mBaseActivityHandler.post(() -> {
            refreshTabRedPot();
            DeviceListFragment deviceListFragment = mDeviceListFragment;
            if (deviceListFragment != null){
                deviceListFragment.notifyAdapterImMsg(tpnsSet);
            }
            AssistFragment assistFragment = mAssistFragment;
            if (assistFragment != null){
                assistFragment.refreshImView();
            }
            //3.MeFragment 重新初始化反馈信息
            MeFragment meFragment = mMeFragment;
            if (meFragment != null){
                meFragment.initFeedback();
            }
            //4.重新 prepare imalert
            notifyImDialog();
        });
    }

    private void initDialogInstruction(String did, SaveQRCodeDialog dialog){
        boolean isSwitch = InstructionManager.getInstance().getSwitch();
        if (!isSwitch){
            return;
        }
        if (TextUtils.isEmpty(did)){
            return;
        }
        if (dialog == null) {
            return;
        }
        // did must be numeric, since Integer.parseInt throws NumberFormatException otherwise.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(Integer.parseInt(did));
        if (deviceInfo == null){
            return;
        }
        if (GlobalConfiguration.sIsBetaMode){
            showToast("model=" + deviceInfo.getModel() + ",spid=" + deviceInfo.getSubProductId(), 0);
        }
        // An empty model or the literal text "null" is sent as no model, and a sub-product ID of 0
        // as no spid.
        String model = TextUtils.isEmpty(deviceInfo.getModel()) || "null".equals(deviceInfo.getModel()) ? null : deviceInfo.getModel();
        String spid = deviceInfo.getSubProductId() == 0 ? null : String.valueOf(deviceInfo.getSubProductId());
        InstructionRequestParams instructionRequestParams = new InstructionRequestParams(did, model, spid);
        // The same callback is handed to the manager and also called directly below, so it must
        // accept null, empty or URL-less arrays; any of these hides the instruction entry.
        InstructionManager.FetchCallback instructionCallback = instructionInfos -> {
            LogUtil.d("HomePageActivity", "instructionCallback instructionInfos=" + Arrays.toString(instructionInfos));
            if (dialog == null) return;
            boolean isShowInstruction = instructionInfos != null && instructionInfos.length != 0 && instructionInfos[0] != null && !TextUtils.isEmpty(instructionInfos[0].getUrl());
            // Posted so the dialog is updated on the handler's thread whatever thread delivers the
            // result.
            mBaseActivityHandler.post(() -> dialog.setIsShowInstruction(isShowInstruction));
        };
        dialog.setOnClickInstruction(dialog1 -> {
            dialog1.dismiss();
            // An empty URL leaves the dialog dismissed with nothing opened.
            String url = InstructionManager.getInstance().getInstructionUrl(this, instructionCallback, instructionRequestParams);
            if (!TextUtils.isEmpty(url)){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        InstructionInfo instructionInfos = InstructionManager.getInstance().checkAndFetchInstruction(this, instructionCallback, instructionRequestParams);
        instructionCallback.onResult(instructionInfos);
    }

    private void showGetDiscoverNearbyDevicesPermissionDialog() {
        // Acts only once the dialog fragment has created its dialog; hide keeps the dialog for
        // reuse instead of dismissing it.
        if (mGetDiscoverNearbyDevicesPermissionDialog != null && mGetDiscoverNearbyDevicesPermissionDialog.getDialog() != null) {
            if (!mGetDiscoverNearbyDevicesPermissionDialog.getDialog().isShowing()) {
                mGetDiscoverNearbyDevicesPermissionDialog.getDialog().show();
            }
        }
    }

    private void hideGetDiscoverNearbyDevicesPermissionDialog() {
        if (mGetDiscoverNearbyDevicesPermissionDialog != null && mGetDiscoverNearbyDevicesPermissionDialog.getDialog() != null) {
            if (mGetDiscoverNearbyDevicesPermissionDialog.getDialog().isShowing()) {
                mGetDiscoverNearbyDevicesPermissionDialog.getDialog().hide();
            }
        }
    }

    private void getUserAccountPosition() {
        // Fetched only while no position is stored; a stored position is never refreshed here.
        if (SPUtil.getUserAccountPosition(this) == null) {
            OkHttpUtil.getUserAccountPosition(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.d("HomePageActivity", "getUserAccountPosition onFail:" + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (call.isCanceled()) {
                        response.close();
                        return;
                    }

                    if (response.isSuccessful()) {
                        String responseDatas = "";
                        if (response.body() != null) {
                            // The body can be read only once, so it is kept in responseDatas.
                            responseDatas = response.body().string();
                        }
                        LogUtil.i("HomePageActivity", "getUserAccountPosition.responseDatas = " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDatas);
                                int nResult = jsonObject.optInt("result");
                                int nErrorCode = jsonObject.optInt("error_code");
                                // optInt yields 0 for a missing key, so a reply lacking result and
                                // error_code also counts as success.
                                if (nResult == 0 && nErrorCode == 0) {
                                    String strPosition = jsonObject.optString("position");
                                    // optString yields an empty string for a missing key; that and
                                    // the text "null" are not stored.
                                    if (strPosition != null && !strPosition.equalsIgnoreCase("null") && !strPosition.isEmpty()) {
                                        SPUtil.setUserAccountPosition(HomePageActivity.this, strPosition);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.i("HomePageActivity", "getUserAccountPosition json error " + e.toString());
                            }
                        }
                    } else {
                        response.close();
                    }
                }
            });
        }
    }

    private class UpdateAdCacheThread extends  Thread {
        private int mThreadID;

        public UpdateAdCacheThread(int threadID) {
            this.mThreadID = threadID;
        }

        @Override
        public void run() {
            super.run();
            // Each thread keeps running only while its ID still matches mUpdateAdCacheThreadID, so
            // storing a new ID retires older threads at their next check, which can be up to one
            // sleep later unless they are interrupted.
            while (mThreadID == mUpdateAdCacheThreadID && !Thread.currentThread().isInterrupted()) {
                if (!isShowingAd && mSplashAdManager != null) {
                    mSplashAdManager.showOrRefreshSPlashAd(AdAppearScene.SPLASH_AD_HOME_PAGE, false);
                } else {
                    LogUtil.e("TAG_SPLASH_AD", "HomePageActivity UpdateAdCacheThread is Showing AD or mSplashAdManager is null, isShowingAd = " + isShowingAd);
                }
                try {
                    LogUtil.d("TAG_SPLASH_AD", "HomePageActivity UpdateAdCacheThread sleep");
                    // 10 * 60 * 1000 = 600000 ms, so the ad cache is refreshed at most once every
                    // ten minutes per live thread.
                    sleep(10 * 60 * 1000);
                } catch (InterruptedException e) {
                    LogUtil.e("TAG_SPLASH_AD", "HomePageActivity UpdateAdCacheThread interrupted, stopping gracefully");
                    // Restores the interrupt flag that sleep cleared before leaving the loop.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            LogUtil.d("TAG_SPLASH_AD", "HomePageActivity UpdateAdCacheThread stopped");
        }
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(DeviceLanUDPScanner.LAN_TAG, "HomePageActivity NetworkChangeReceiver onReceive call setNeedGetIPInfo");
            DeviceLanUDPScanner.setNeedGetIPInfo();
            EventReportManager.getInstance().setNetType(Functions.isNetworkWifi(context));
            // LAN re-scan and net type above run on every broadcast, the first one included; only
            // the reset below waits for a later broadcast.
            if (!isNetworkChange) {// the first broadcast received is ignored
                isNetworkChange = true;
            } else {
                try {
                    // wifi/移动网络切换
                    bindAPNetwork(context, mConnectivityManager);
                    Fragment displayFragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);

                    if (!(displayFragment instanceof DeviceListFragment)) {
                        List<Fragment> fragments = getSupportFragmentManager().getFragments();
                        // only the first DeviceListFragment is considered, and only if it is visible
                        for (Fragment fragment : fragments) {
                            Object[] args = {"onReceive: fragment=" + fragment};
                            LogUtil.d("HomePageActivity", args);
                            if (fragment instanceof DeviceListFragment) {
                                if (fragment.isVisible()) {
                                    displayFragment = fragment;
                                }
                                break;
                            }
                        }
                    }

                    // Every cached device is forced to offline state 0 and written to the database
                    // before the list is redrawn, so stale online states from the old network are
                    // not shown.
                    PingNetworkAvailable.getInstance().resetNetAvailable();
                    List<DeviceInfoWithAlarmMessage> deviceInfoWithAlarmMessageList = DeviceManager.getInstance().getDeviceList();
                    for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : deviceInfoWithAlarmMessageList) {
                        deviceInfoWithAlarmMessage.setnOnLineStat(0);
                        DatabaseManager.UpdateServerInfoState(deviceInfoWithAlarmMessage);
                    }
                    if (displayFragment != null && displayFragment instanceof DeviceListFragment) {
                        LogUtil.e("LOADTEST", "run:notifyDeviceListDataSetChanged 00");
                        ((DeviceListFragment) displayFragment).notifyDeviceListData(0, 0, null);
                        LogUtil.d("WIFI_TAG", "41");
                        if(GlobalDefines.canRequestDataFromNetwork(HomePageActivity.this)
                            && GlobalDefines.sAPPMode == 1) {
                            LogUtil.i("HomePageActivity", "run: HomePageActivity -> NetworkChangeReceiver -> GlobalDefines.sIsSynchronizeDeviceFormLocalData =  " + GlobalDefines.sIsSynchronizeDeviceFormLocalData);
                            // Skipped while a sync is already marked in progress, so repeated
                            // network broadcasts do not start overlapping syncs.
                            if (!GlobalDefines.sIsSynchronizeDeviceFormLocalData) {
                                ((DeviceListFragment) displayFragment).SynchronizeDeviceFormLocalData();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private static class HomePageScanCallback extends ScanCallback {
        private final HashMap<String, String> addressNameMap = new HashMap<>();
        private boolean isNeedIgnore = false;

        /**
         * Held weakly so a running BLE scan does not keep a finished activity alive; results are
         * dropped once it is collected.
         */
        private final WeakReference<HomePageActivity> weakReference;

        public HomePageScanCallback(HomePageActivity activity, boolean isNeedIgnore) {
            this.weakReference = new WeakReference<>(activity);
            this.isNeedIgnore = isNeedIgnore;
        }

        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult scanResult) {
            super.onScanResult(callbackType, scanResult);
            HomePageActivity activity = weakReference.get();
            if (activity == null) return;
            BluetoothDevice bluetoothDevice = scanResult.getDevice();
            String address = bluetoothDevice.getAddress();
            String name;
            // The first name seen for an address is kept, null included, and getName is not asked
            // again for that address.
            if (addressNameMap.containsKey(address)){
                name = addressNameMap.get(address);
            } else {
                name = bluetoothDevice.getName();
                addressNameMap.put(address,name);
            }
            if (name == null) return;
            boolean oldPlatformBleDevice = BluetoothUtils.isOldPlatformBleDevice(name);
            boolean newPlatformBleDevice = BluetoothUtils.isNewPlatformBleDevice(name);
            if (!oldPlatformBleDevice && !newPlatformBleDevice) return;
            // Deduplicates by address; mScanInfoBle must be non-null before scanning starts.
            for (BluetoothDevice bd : activity.mScanInfoBle) {
                if (bd.getAddress().equals(address)) {
                    return;
                }
            }
            LogUtil.i("HomePageActivity", "BLUETOOTH 设备发现：" + name + " " + address + " " + Thread.currentThread() + " rssi=" + scanResult.getRssi());
            activity.mScanInfoBle.add(bluetoothDevice);
            List<SearchDeviceInfo> searchDeviceInfoList = activity.filterDeviceListExist(Collections.singletonList(new SearchDeviceInfo(SearchDeviceInfo.TYPE_BLUETOOTH, bluetoothDevice)));
            // The discover dialog opens only when filtering leaves at least one device.
            if (!searchDeviceInfoList.isEmpty()){
                activity.showDiscoverDialog(null, searchDeviceInfoList, isNeedIgnore);
            }
        }

        @Override
        public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            LogUtil.e("HomePageActivity", "onScanFailed() 蓝牙扫描出错 errorCode = [" + errorCode + "]");
        }
    }
}
