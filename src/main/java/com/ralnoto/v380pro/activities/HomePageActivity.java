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
    private static final String SOUTH_AMERICA_AREA = "sa";  // 南美
    private static final String EUROPE_AREA = "eu";  // 欧洲
    private static final String ASIA_AREA = "as";  // 亚洲
    private static final String NORTH_AMERICA_AREA = "am";  // 北美
    private static final String CHINA_AREA = "cn";  // 中国
    private static final String AFRICA_AREA = "af"; // 非洲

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
    private List<BluetoothDevice> mScanInfoBle = new ArrayList<>();
    private boolean isShowShareDialog = true;
    public boolean isShowUserPositionDialog = false;
    public boolean isBindingService = false;  // 是否正在绑定服务，true:是，false：否
    private AreaSelectionDialog mAreaSelectionDialog;
    private WifiManager mWifiManager;
    private ConnectivityManager mConnectivityManager;
    private boolean isSwitchCloudService = false;
    /**
     * Static, so the list outlives this activity and is shared by every instance of it.
     */
    private static ArrayList<DeviceGroupInfo> mDeviceGroupList = new ArrayList<>();

    public static boolean sIsLoginActivityAccess = false; // 判断 LoginActivity 是否有被访问
    public static boolean sIsShowBottomAd = true; // 底部广告显示标记
    public static boolean sIsFirstLoadShareMsgOrAddShareDevice = true; // 第一次加载分享消息或添加分享设备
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
            new ArrayList<OtaInfo>(); // 保存在线升级查询结果

    public boolean isNeedRefreshOtaList = false; // 是否需要刷新 OTA 列表
    public boolean isNeedRefreshOtaCheck = false; // 是否需要 OTA 检查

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

    public boolean isRequestingOta = false; // 标记是否正在请求OTA升级接口

    private final String KEY_pushMsgType = "pushMsgType";
    private final String KEY_pushMsgParam_imMsgDid = "pushMsgParam_imMsgDid";
    private final String KEY_pushMsgParam_userId = "pushMsgParam_userId";
    private final int PUSH_MSG_TYPE_IM = 1;

    /**
     * Method reference bound to this instance, so whoever holds the callback keeps this activity
     * reachable.
     */
    private final ImManager.ImCallback imCallback = this::notifyImMsg;
}
