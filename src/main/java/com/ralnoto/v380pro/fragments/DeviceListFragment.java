package com.ralnoto.v380pro.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.V380ProApplication;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.BatchDeleteDeviceActivity;
import com.ralnoto.v380pro.activities.DeviceListSearchActivity;
import com.ralnoto.v380pro.activities.GroupManagementActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MessageCenterActivity;
import com.ralnoto.v380pro.activities.MyMessageActivity;
import com.ralnoto.v380pro.activities.NotificationWebViewActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.ad.NativeAdManager;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.ui.ImageAdDialog;
import com.ralnoto.v380pro.ui.IntegralDialog;
import com.ralnoto.v380pro.ui.LanAddDeviceDialog;
import com.ralnoto.v380pro.ui.UnableToConnectLanDeviceDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.aiAlarmNoticeFloatViewManager;
import com.ralnoto.v380pro.widgets.DeviceListMoreDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import okhttp3.Call;
import android.view.LayoutInflater;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.activities.DeviceAlarmMessageActivity;
import android.graphics.Color;
import android.text.TextUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.widgets.RefreshLayout;
import java.util.ConcurrentModificationException;
import org.libpag.PAGFile;
import org.libpag.PAGImageView;
import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import java.io.IOException;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;
import android.Manifest;
import android.widget.Toast;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import pub.devrel.easypermissions.EasyPermissions;
import android.os.Message;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import android.net.Uri;
import android.view.animation.AnimationUtils;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttDeviceStatus;
import android.util.Base64;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttUrlInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.v380pro.activities.UserAccountSettingActivity;
import com.ralnoto.v380pro.entities.ServiceDeviceInfo;
import com.ralnoto.v380pro.json.UserDeivceListJsonParse;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.utils.Aes;
import okhttp3.Callback;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.ScaleTransformer;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;
import java.io.File;
import java.util.TimerTask;
import android.view.inputmethod.InputMethodManager;
import com.google.gson.reflect.TypeToken;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.UCloudExchangeActivity2;
import com.ralnoto.v380pro.entities.network.NewAdResponse;
import com.ralnoto.v380pro.fragments.dialogfragments.PCLoginQRCodeDialog;
import org.json.JSONException;
import pub.devrel.easypermissions.AfterPermissionGranted;
import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.sdk.objects.AlarmMsgLatestRequest;
import com.ralnoto.sdk.objects.AlarmMsgRequestParamV2;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.IAlarmMessageCallback;
import com.ralnoto.sdk.push.PushMessageUtils;
import java.text.ParseException;
import java.util.Date;
import java.util.Set;
import android.location.Criteria;
import android.location.Location;
import android.provider.Settings;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.entities.GetUserIntegralRequestParam;
import com.ralnoto.v380pro.entities.IntegralUploadInfo;
import com.ralnoto.v380pro.json.SignInInfoJsonParse;
import com.ralnoto.v380pro.json.UserIntegralInfoJsonParse;
import com.ralnoto.v380pro.json.WeatherJsonParse;
import android.util.SparseArray;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import java.lang.ref.WeakReference;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.json.BaseJsonParse;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {
    private static final String TAG = "DeviceListFragment";
    private static final String KEY_IP_UPDATE_LIST = "KEY_IP_UPDATE_LIST";
    private static final String ADTAG = "NATIVE_AD_TEST";
    private Timer mCheckGetUserDeviceListTimer;
    private Runnable mExposureRunnable;

    @SuppressLint("StaticFieldLeak")
    private HomePageActivity mHomePageActivity = null;

    /**
     * Volatile because this list is replaced from background threads and read on the UI thread.
     */
    private volatile List<DeviceInfoWithAlarmMessage> mCurrentGroupDeviceListData = null;

    private List<DeviceGroupInfo> mDeviceGroupList = null;
    private List<DeviceListItemFragment> mGroupItemFragmentList = null;
    private GroupViewPagerAdapter mGroupViewPagerAdapter = null;
    private boolean isInit = false;
    private boolean isError = false;
    private int mGetUserDeviceListThreadID = 0;
    private int mCheckNetWorkAvailableThreadID = 0;
    private Comparable<Boolean> mCheckNetWorkAvailableCallback;
    private DeviceListMoreDialog mDeviceListMoreDialog = null;
    private LanAddDeviceDialog lanAddDeviceDialog = null;
    private int reGetUserDeviceListCount = 3;
    private Call mGetUseListCall = null;
    private int mCurrentScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private boolean isCurrentOnTop = true;
    private boolean isVisible = true;
    public boolean isScrollToTop = false;
    private CountDownTimer mAdTimer;

    public static DeviceListFragment newInstance() {
        return new DeviceListFragment();
    }

    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    private static final int REQUEST_CODE_FOR_QRCODE = 2;

    /**
     * Static, so the selected group survives fragment re-creation and is shared by every instance.
     */
    public static int mSelectedGroupID = DeviceGroupInfo.GROUP_ID_DEFAULT;

    public int mIpUpdateId;
    public int mOnlineStateCheckId;
    private IPUpdateThread mIPUpdateThread;
    private LowPowerDeviceStateCheckHelper mLowPowerDeviceStateCheckHelper;
    public OnLineStateCheckHelper mOnLineStateCheckHelper;
    private NativeAdManager mNativeAdManager;
    private int mLanSearchID;
    public boolean mIsLanSearching = false;
    private boolean isNeedShowFreeTag = true;
    private boolean isFirstInitFragment = true;
    private float percentage;
    private LinearLayout llFreeAdTag;
    private boolean isLeaveDeviceList;
    private boolean isUploadData;
    private String mUploadDataUrl = "";
    private String mAuthorization = "";
    private LocationListener mLocationListener;
    private LocationManager mLocationManager;
    private boolean isGetUserDeviceListFinish = false;
    private boolean isClosePushTipClicked = false;
    private boolean mIsGetUserDeviceListShowLoading = false;
    private boolean needToReShowAfterAD = false;
    private UnableToConnectLanDeviceDialog mUnableToConnectLanDeviceDialog = null;

    /**
     * 悬浮窗
     */
    private aiAlarmNoticeFloatViewManager aiAlarmNoticeFloatViewManager = null;

    private ArrayList<Integer> mListShowDuration = new ArrayList<>();
    private boolean isUserScroll = false;
    private final List<DeviceInfoWithAlarmMessage> mSaveUpdateList = new ArrayList<>();
    private ImageAdDialog imageAdDialog = null;
    private int mBindDeviceListToServiceThreadID = 0;
    private int mUpdateDeviceThreadID = 0;
    private int adItemAmount = 0;
    private RequestOptions options = null;

    /**
     * 生成设备列表的日志摘要（设备ID@IP:端口），最多列出前20个设备
     */
    private static String summarizeDeviceEndpoints(List<? extends DeviceInfo> list) {
        if (list == null || list.isEmpty()) {
            return "[]";
        }
        StringBuilder builder = new StringBuilder("[");
        int limit = Math.min(list.size(), 20);
        for (int i = 0; i < limit; i++) {
            DeviceInfo info = list.get(i);
            if (i > 0) {
                builder.append(',');
            }
            if (info == null) {
                builder.append("null");
            } else {
                builder.append(info.getnDevID());
                builder.append('@');
                builder.append(info.getStrIP());
                builder.append(':');
                builder.append(info.getnPort());
            }
        }
        if (list.size() > limit) {
            builder.append(",...+");
            builder.append(list.size() - limit);
        }
        return builder.append(']').toString();
    }

    /**
     * The host must be a HomePageActivity. Any other host throws ClassCastException here, and the
     * rest of the fragment relies on mHomePageActivity being set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHomePageActivity = (HomePageActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.isShowFullScreenCall = true;
    }

    /**
     * Hiding stops every background job (LAN discovery polling, IP updates, online-state checks,
     * the ad timer, the exposure callback). Showing restarts them, so the two branches must stay
     * symmetric.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "onHiddenChanged hidden = " + hidden);
        isVisible = !hidden;
        if (aiAlarmNoticeFloatViewManager != null) {
            aiAlarmNoticeFloatViewManager.isDeviceListVisible = isVisible;
        }
        if (hidden) {
            mHomePageActivity.stopPollingDiscoverDevice();
            stopIpUpdate();
            stopOnlineStateCheck();
            showBottonUclocdAd(false, 0);
            BaseActivity.isShowFullScreenCall = false;
            isLeaveDeviceList = true;
            // The timer is nulled after cancel so startAdTimer can create a fresh one when the
            // page is shown again.
            if (mAdTimer != null) {
                mAdTimer.cancel();
                mAdTimer = null;
            }
            if (mBaseFragmentHandler != null) {
                mBaseFragmentHandler.removeCallbacks(mExposureRunnable);
            }
        } else {
            // IP update and online-state checks only restart when the device list has devices.
            // With an empty list they stay stopped until something else starts them.
            isUserScroll = false;
            startAdTimer(binding.viewpagerLayout.getCurrentItem());
            if (!DeviceManager.getInstance().isDeviceListEmpty()) {
                startIpUpdate();
                startOnlineStateCheck();
            } else {
                LogUtil.e(TAG, "onHiddenChanged 设备列表没设备");
            }
            // The flag is cleared before refreshing, so a batch delete triggers exactly one
            // refresh. Mode 0 rebuilds from local data, and other modes reload from the server.
            if (BatchDeleteDeviceActivity.isHaveDeleteDevice) {
                BatchDeleteDeviceActivity.isHaveDeleteDevice = false;
                if (GlobalDefines.sAPPMode == 0) {
                    updateListDataAndUI(false);
                } else {
                    startRefreshDeviceListData(false);
                }
                // Once the last device is deleted, the tab bar and app bar are reset to their
                // expanded, top position. Otherwise the empty-list view could stay scrolled out of
                // sight.
                if (DeviceManager.getInstance().isDeviceListEmpty()) {
                    LogUtil.d(TAG, "onHiddenChanged: isCurrentOnTop=" + isCurrentOnTop);
                    if (!isCurrentOnTop) {
                        refreshTab(true);
                    }
                    if (binding != null) {
                        binding.appBarLayout.setExpanded(true, false);
                    }
                }
            }

            // Only the first flag that is set is consumed on each show, so one show gives at most
            // one refresh. A second flag set at the same time stays set and triggers a refresh the
            // next time the page is shown.
            if (GlobalDefines.sIsDealWithShareDeviceFormMyMessage) {
                GlobalDefines.sIsDealWithShareDeviceFormMyMessage = false;
                startRefreshDeviceListData(isVisible());
            } else if (GlobalDefines.sIsChangeInternationalConnectFormMeSetting) {
                GlobalDefines.sIsChangeInternationalConnectFormMeSetting = false;
                startRefreshDeviceListData(isVisible());
            } else if (GlobalDefines.sIsNeedRefreshDeviceList) {
                GlobalDefines.sIsNeedRefreshDeviceList = false;
                startRefreshDeviceListData(isVisible());
            }
            HomePageActivity.isShowFullScreenCall = true;

            updateMqDeviceOnlineStatus(new ArrayList<>());
            updateMqDeviceAlarmStatus(null);

            // The pending float-view action is run once and then dropped. Nulling it stops the
            // same notice from being shown again on the next show.
            if (aiAlarmNoticeFloatViewManager != null && aiAlarmNoticeFloatViewManager.runnableShowNoticeFloatView != null) {
                aiAlarmNoticeFloatViewManager.runnableShowNoticeFloatView.run();
                aiAlarmNoticeFloatViewManager.runnableShowNoticeFloatView = null;
            }
        }
        // This runs in both branches, so native ads stop while hidden and refresh when shown.
        startRefreshNativeAd(!hidden, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.i(TAG, "onViewCreated");
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.cl_bottom_ucloud_ad, R.id.iv_right_more, R.id.iv_group_management, R.id.iv_search,
                R.id.iv_message, R.id.ll_no_device_add, R.id.ll_more_play, R.id.iv_close,
                R.id.cl_play_video, R.id.iv_search_device, R.id.iv_add_device,R.id.piv_integral_entrance,R.id.piv_integral_entrance_oversea,
                R.id.ll_get_weather_failure_layout, R.id.ll_show_weather_info_layout,R.id.cv_search_layout,R.id.tv_add_device_permission_tips,
                R.id.tv_fix_immediately,R.id.close_push_tips,R.id.iv_search_entrance};
    }

    @Override
    protected void onClicked(View view) {
        // Clicks within 800 ms of the previous accepted click are ignored. This prevents
        // double-opening activities or dialogs.
        if (!CanClickUtil.isCanClick(800)) {
            LogUtil.e(TAG, "onClicked return");
            return;
        }
        int id = view.getId();
        if (id == R.id.cl_bottom_ucloud_ad) {
            // Records the entry source for the purchase page: 3 when sBannerType is 1, otherwise
            // 2.
            GlobalDefines.sFromEnter = GlobalDefines.sBannerType == 1 ? 3 : 2;
            LogUtil.i("CloudClicked","点击云服务底部云服务广告 sFromEnter = "+GlobalDefines.sFromEnter);
            if (GlobalDefines.isSupportNewCloudStorage()) {
                mHomePageActivity.goToNewCloudStoragePurchasePage(mHomePageActivity, 0);
            } else {
                // 切换至云服务
                mHomePageActivity.getBottomTabBar().getTabAt(1).select();
            }
        } else if (id == R.id.iv_close) {
            showBottonUclocdAd(false, 0);
        }else if (id == R.id.iv_right_more) {
            // 更多弹窗
            showMoreMenuLayout();
        } else if (id == R.id.iv_add_device || id == R.id.ll_no_device_add) {
            checkAccountLoginStatus();
        } else if (id == R.id.iv_group_management) {
            // 分组管理
            GroupManagementActivity.actionStart(mHomePageActivity, false);
        } else if (id == R.id.iv_message) {
            // 消息中心
            GlobalDefines.setIgnoreShareTips(true);
            MessageCenterActivity.actionStart(mHomePageActivity);
        } else if (id == R.id.ll_more_play) {
            // Switches to bottom tab index 2. The cloud-service branch above uses index 1, so
            // these indices must follow the tab order.
            mHomePageActivity.getBottomTabBar().getTabAt(2).select();
        } else if (id == R.id.cl_play_video) {
            H5PayActivity.actionStart(mHomePageActivity, OkHttpUtil.getHomepageVideoUrl(mHomePageActivity), 0);
        } else if (id == R.id.iv_search || id == R.id.iv_search_device || id == R.id.iv_search_entrance) {
            // 跳转至设备搜索界面
            DeviceListSearchActivity.actionStart(mHomePageActivity);
        } else if (id==R.id.piv_integral_entrance||id==R.id.piv_integral_entrance_oversea){
            mHomePageActivity.goToIntegral(1);
        }else if (id ==R.id.ll_get_weather_failure_layout){
            loadWeatherInfo();
        }else if (id == R.id.ll_show_weather_info_layout){
            Intent intent = new Intent(mHomePageActivity, NotificationWebViewActivity.class);
            intent.putExtra("url", GlobalDefines.sWeatherUrl);
            intent.putExtra("identification", "weather");
            mHomePageActivity.startActivity(intent);
        }else if(id == R.id.cv_search_layout){
            // 点击搜索栏不做处理
        }else if (id == R.id.tv_add_device_permission_tips){
            mHomePageActivity.checkPermissionsDiscoverNearbyDevices(1);
        }else if (id == R.id.tv_fix_immediately){
            Intent intent = new Intent(mHomePageActivity, MyMessageActivity.class);
            startActivity(intent);
            // Both flags are set so the push-tip UI is re-evaluated when returning from the
            // message page.
            mHomePageActivity.mNeedToUpdatePushTipUI = true;
            PushManager.sIsShowPushMsgTips = true;
        }else if (id == R.id.close_push_tips){
            binding.llPushTips.setVisibility(View.GONE);
            binding.clPushTips.setVisibility(View.GONE);
            // Remembers that the user dismissed the push tips, so they can be kept hidden
            // afterwards.
            isClosePushTipClicked = true;
        }
    }

    @Override
    public void initViews(View view) {
        binding.appBarLayout.setPadding(0,mHomePageActivity.getStatusBarHeight(),0,0);
        mHomePageActivity.isSystemSwitch = false;

        LogUtil.d(ADTAG,"initViews GlobalConfiguration.sIsOversea = " + GlobalConfiguration.sIsOversea + "\nAdControlUtils.sThirdBannerAd = "+AdControl.sThirdBannerAd);
        // 初始化AD管理器
        initNativeAdManager();
        // The preferences are set up before the float view and list loading, which may read or
        // write them.
        initSP();
        initAiNoticeFloatView();

        initRefreshLayout();
        setRightTopRedDot();

        // List loading runs on the single-thread executor, so it stays off the main thread and in
        // order. The empty-list check must come after loadListData, otherwise IP updates and
        // low-power syncing would be skipped on first launch.
        V380ProApplication.singleThreadExecutor.execute(() -> {
            loadListData(); // 加载设备列表
            // In mode 1, local devices are synchronised only once, guarded by the global flag.
            if (GlobalDefines.sAPPMode == 1 && !GlobalDefines.sIsSynchronizeDeviceFormLocalData) {
                SynchronizeDeviceFormLocalData();
            }

            if (!DeviceManager.getInstance().isDeviceListEmpty()) {
                startIpUpdate();
                startOnlineStateCheck();
                checkLowPowerDeviceEqTable();
                syncLowPowerDeviceEqBySP();
            }
        });
        initIntegralEntrance();
        binding.clWeatherLayout.setVisibility(View.INVISIBLE);
        binding.tvMyHomeTips.setVisibility(View.VISIBLE);
    }

    /**
     * Both objects are created lazily and only once. The editor is derived from mSP, so mSP must
     * be set first.
     */
    private void initSP(){
        if (mSP == null) {
            mSP = SPUtil.getAppSharePreferences(mHomePageActivity);
        }
        if (mEditor == null) {
            mEditor = mSP.edit();
        }
    }

    private final long DELAY_MILLIS = 2000L;
    private long mOnPauseTimestamp = 0L;
    private boolean isSystemSwitch = false;
    private boolean mIsOnPause = false;
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;
    private IntegralDialog mIntegralDialog = null;
    private boolean mIsResetOnlineStateQueryPos = false;
    private int mOnlineStateQueryPos = 0;

    /**
     * 初始化 ai 日报通知和重要消息通知浮窗，支持时添加点击监听
     */
    private void initAiNoticeFloatView() {
        LogUtil.d("DeviceListFragment", "initAiNoticeFloatView " + "初始化Ai日报和重要消息通知浮窗" + "  是否支持= " + GlobalConfiguration.sIsSupportAiDailyReport);

        // 判断是否支持Ai日报和重要消息通知浮窗，支持的话添加点击监听
        if (GlobalConfiguration.sIsSupportAiDailyReport) {
            binding.clTopNoticeFloatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("DeviceListFragment", "initAiNoticeFloatView " + " binding.clTopNoticeFloatView click ");
                    // The click listener is registered before the manager is assigned, so a click
                    // that arrives earlier is ignored.
                    if (aiAlarmNoticeFloatViewManager == null) {
                        return;
                    }
                    // 判断当前显示的是ai日报通知浮窗还是重要消息通知浮窗， 然后做跳转逻辑。
                    if (aiAlarmNoticeFloatViewManager.isShowTypeDailyReport) {
                        LogUtil.d("DeviceListFragment", "当前显示的是ai日报通知浮窗，点击后跳转ai日报的h5");
                        DeviceInfo deviceInfo = aiAlarmNoticeFloatViewManager.getCurrentShowDailyReportDeviceInfo();
                        mHomePageActivity.gotoAiReport(deviceInfo, 33);
                    } else {
                        LogUtil.d("DeviceListFragment", "当前显示的是重要消息通知浮窗，点击跳转告警事件对应消息");
                        aiAlarmNoticeFloatViewManager.ImportantMessage importantMessage = aiAlarmNoticeFloatViewManager.getCurrentShowImportantMessage();
                        DeviceAlarmMessageActivity.actionStart(mHomePageActivity, -1, DeviceManager.getInstance().getDeviceFromDBByDevID(importantMessage.deviceId), importantMessage.messageId);
                    }

                    // The floating view is dismissed after navigating, whichever notice type was
                    // shown.
                    aiAlarmNoticeFloatViewManager.dismissSwipeTopNoticeFloatView();
                }
            });
        }

        // 初始化ai日报和重要消息通知浮窗的管理
        aiAlarmNoticeFloatViewManager = new aiAlarmNoticeFloatViewManager(binding.swipeTopNoticeFloatView, binding.vpDeviceList, mHomePageActivity.isSupportIntegral() && SPUtil.isNeedShowIntegralGuide(mHomePageActivity));
    }

    /**
     * 从数据库加载设备数据，并加载最新消息
     */
    private void initDeviceData() {
        DeviceManager.getInstance().loadAllDevicesFromDB();
        loadLatestMessage();

        // The list starts empty here and is filled when the device list data is refreshed.
        mCurrentGroupDeviceListData = new ArrayList<>();
    }

    /**
     * 初始化页面数据
     * 包括有 TabLayout 分组 和 ViewPager 设备列表页面
     */
    public void initGroupList() {
        LogUtil.d("DeviceListFragment", "initGroupList");
        // This binding is captured so that the posted task can tell whether the view was recreated
        // in the meantime.
        FragmentDeviceListBinding currentBinding = binding;
        if (currentBinding == null) {
            return;
        }

        // Re-initialising always reselects the default group. The field is static, so every
        // instance sees the change.
        mSelectedGroupID = DeviceGroupInfo.GROUP_ID_DEFAULT;// 当前选中的页面/分组（默认分组）
        mHomePageActivity.getGroupListFromDB();

        setListeners();
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.post(() -> {
                // 视图已重建或碎片已移除时不再处理
                if (currentBinding != this.binding || !isAdded()) {
                    return;
                }

                // 设置分组 tab
                initGroupData(HomePageActivity.getmDeviceGroupList());

                // 设置分组 ViewPager
                mGroupViewPagerAdapter = new GroupViewPagerAdapter(getChildFragmentManager(), mGroupItemFragmentList);
                binding.vpDeviceList.setAdapter(mGroupViewPagerAdapter);
                // 4 * 13 = 52 pages stay alive on each side, so group pages are kept rather than
                // destroyed while swiping.
                binding.vpDeviceList.setOffscreenPageLimit(4 * 13);

                // 构建当前分组设备数据
                LogUtil.i("LOADTEST", "run 00");
                refreshDeviceListData(false);
                // 刷新分组列表
                if (GlobalDefines.sAPPMode == 1) {
                    // The database list is shown first; the server refresh runs only in app mode
                    // 1.
                    mHomePageActivity.getGroupListFromServer();
                }
            });
        }
    }

    /**
     * 设置 TabLayout 和 ViewPager 滑动、切换事件
     */
    private void setListeners() {
        if (binding == null) {
            return;
        }
        // 页面滚动事件
        // 在 ViewPager 滚动状态变化时回调
        binding.vpDeviceList.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tlGroup) {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Calling super keeps the TabLayout indicator in step with ViewPager scrolling;
                // the state is recorded for later reads.
                super.onPageScrollStateChanged(state);
                mCurrentScrollState = state;
                LogUtil.i("DeviceListFragment", "onPageScrollStateChanged mCurrentScrollState = " + mCurrentScrollState);
            }
        });

        // 页面切换事件（设备组页面切换事件）
        // 选中时文字加深加粗，取消选中时恢复
        binding.tlGroup.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.vpDeviceList) {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Calling super switches the ViewPager to the selected tab's page.
                super.onTabSelected(tab);

                changeViewStyle(tab.getCustomView(), true);

                int position = tab.getPosition();
                LogUtil.i("DeviceListFragment", "onTabSelected position = " + position);
                // A tab position can exceed the group list while tabs are being rebuilt; such
                // positions are ignored.
                if (mDeviceGroupList != null && position < mDeviceGroupList.size()) {
                    setSelectedGroupID(mDeviceGroupList.get(position).getGroupId());

                    // The online-state check is stopped before the current group's device list
                    // changes. The 100 ms sleep gives it time to stop, but it does not wait for
                    // the thread to end.
                    if (mOnLineStateCheckHelper != null && mOnLineStateCheckHelper.isAlive()) {
                        stopOnlineStateCheck();
                        LogUtil.d("DeviceListFragment", "查询在线状态线程运行时切换了分组，  在修改当前分组设备列表前关闭在线状态查询");
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // The group data is switched only between stopping and restarting the
                    // online-state check.
                    notifyDeviceListData(1, position, null);
                    startOnlineStateCheck();

                    // -1 means no valid item fragment. The query position is reset only when the
                    // first visible index falls within the current data.
                    int tempIsOnTop = -1;
                    if (mGroupItemFragmentList != null) {
                        if (position >= 0 && position < mGroupItemFragmentList.size()) {
                            boolean onTop = mGroupItemFragmentList.get(position).isOnTop();
                            LogUtil.i("DeviceListFragment", "onTabSelected isOnTop = " + onTop);
                            refreshTab(onTop);
                            tempIsOnTop = mGroupItemFragmentList.get(position).getFirstVisibleItemPosition();
                        }

                        // 切换分组时重置设备在线状态查询起始位置
                        if (tempIsOnTop >= 0 && mCurrentGroupDeviceListData != null && tempIsOnTop < mCurrentGroupDeviceListData.size()) {
                            resetOnlineStateQueryPos(tempIsOnTop);
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                changeViewStyle(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }
        });
    }

    /**
     * 刷新分组列表
     *
     * @param groupListData 新的分组列表
     */
    public void refreshGroupList(List<DeviceGroupInfo> groupListData) {
        if (binding == null || groupListData == null) {
            return;
        }
        LogUtil.i("DeviceListFragment", "refreshGroupList");
        initGroupData(groupListData);
        if (mGroupViewPagerAdapter != null) {
            // The adapter is notified before setCurrentItem, so its page count already includes
            // the new groups.
            mGroupViewPagerAdapter.notifyDataSetChanged();

            // 跳动到新建的分组对应的页面
            if (HomePageActivity.isAddGroup) {
                // The newly added group is the last entry in the group list; with no list the
                // pager goes to page 0.
                int selectedPosition = mDeviceGroupList == null ? 0 : mDeviceGroupList.size() - 1;
                if (binding != null && binding.vpDeviceList != null) {
                    binding.vpDeviceList.setCurrentItem(selectedPosition);
                }
                // This is a one-shot flag. It is read by initGroupData above and must be cleared
                // afterwards, so that later refreshes return to page 0.
                HomePageActivity.isAddGroup = false;// 恢复初始值
            } else {
                if (binding != null && binding.vpDeviceList != null) {
                    binding.vpDeviceList.setCurrentItem(0);
                }
            }
        }
    }

    /**
     * 刷新分组Tab和分组Fragment
     *
     * @param groupListData 新的分组列表
     */
    private synchronized void initGroupData(List<DeviceGroupInfo> groupListData) {
        // 分组列表会与当前数据进行比较
        if (binding == null || groupListData == null) {
            return;
        }

        LogUtil.i("sortGroupTEST", "groupListData size = " + groupListData.size());

        if (mDeviceGroupList == null) {
            mDeviceGroupList = new ArrayList<>();
        }

        if (mGroupItemFragmentList == null) {
            mGroupItemFragmentList = new ArrayList<>();
        }

        // 暂停滑动切换ViewPager
        if (binding != null) {
            // Sliding stays disabled while tabs and fragments are rebuilt, so the user cannot
            // swipe to a page whose lists are half updated.
            binding.vpDeviceList.setCanSlide(false);
        }

        // 默认高亮显示的分组位置
        int hoverOverGroupIndex = HomePageActivity.isAddGroup ? groupListData.size() - 1 : 0;

        // 还没有分组碎片，全部添加
        if (mDeviceGroupList.size() == 0 && mGroupItemFragmentList.size() == 0) {
            LogUtil.e("sortGroupTEST", "没有任何分组碎片");
            binding.tlGroup.removeAllTabs();

            mDeviceGroupList.addAll(groupListData);

            for (int i = 0; i < mDeviceGroupList.size(); i++) {
                int groupID = mDeviceGroupList.get(i).getGroupId();
                String groupName = mDeviceGroupList.get(i).getGroupName();

                LogUtil.d("sortGroupTEST", "添加分组 groupName：" + groupName + ", groupID = " + groupID);

                mGroupItemFragmentList.add(DeviceListItemFragment.newInstance(this, groupID));
                binding.tlGroup.addTab(binding.tlGroup.newTab().setCustomView(getCustomizedView(groupName, i == hoverOverGroupIndex)));
            }
        } else {

            addLoop:
            for (int i = 0; i < groupListData.size(); i++) {
                if (groupListData.get(i) == null) {
                    continue;
                }

                int groupIDInServer = groupListData.get(i).getGroupId();
                String groupNameInServer = groupListData.get(i).getGroupName();
                LogUtil.i("sortGroupTEST", "(ADD) groupID = " + groupIDInServer + ", groupName: " + groupNameInServer);

                boolean isExistInFragment = false;
                for (int j = 0; j < mGroupItemFragmentList.size(); j++) {// 会有新增的分组
                    int fragmentGroupID = mGroupItemFragmentList.get(j).getFragmentGroupID();
                    LogUtil.i("sortGroupTEST", "(ADD) fragmentGroupID = " + fragmentGroupID + ", groupID = " + groupIDInServer);
                    if (groupIDInServer == fragmentGroupID) {
                        isExistInFragment = true;
                        LogUtil.i("sortGroupTEST", "(ADD) 已存在分组 groupID = " + groupIDInServer + ", groupName = " + groupNameInServer);

                        if (groupListData.get(i).isModify()) { // 更新 Tab 的名字
                            // The flag on the incoming object is cleared so that a later pass with
                            // the same object does not rename the tab again.
                            groupListData.get(i).setModify(false);

                            // The renamed group replaces entry j in place, which keeps the group
                            // list, fragment list and tab at the same index.
                            mDeviceGroupList.remove(j);
                            mDeviceGroupList.add(j, groupListData.get(i));

                            binding.tlGroup.removeTabAt(j);
                            binding.tlGroup.addTab(binding.tlGroup.newTab().setCustomView(getCustomizedView(groupNameInServer, i == hoverOverGroupIndex)), j);
                        }
                        break;
                    }
                }

                // 不存在，添加新分组
                if (!isExistInFragment) {
                    if (HomePageActivity.isAddGroup) { // 新增的分组ID
                        mSelectedGroupID = groupIDInServer;
                    }

                    LogUtil.e("sortGroupTEST", "(ADD) 不存在，需添加 groupID = " + groupIDInServer + ", groupName: " + groupNameInServer);

                    if (groupListData.get(i).getGroupId() == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                        // ArrayList.add(2, x) requires at least two existing entries; with fewer
                        // it throws IndexOutOfBoundsException. The repeater group is always placed
                        // third.
                        mGroupItemFragmentList.add(2, DeviceListItemFragment.newInstance(this, groupIDInServer));
                        mDeviceGroupList.add(2, groupListData.get(i));
                        binding.tlGroup.addTab(binding.tlGroup.newTab().setCustomView(getCustomizedView(groupNameInServer, i == hoverOverGroupIndex)), 2);
                        // 添加中继分组后结束添加
                        break addLoop;
                    } else {
                        mGroupItemFragmentList.add(DeviceListItemFragment.newInstance(this, groupIDInServer));
                        mDeviceGroupList.add(groupListData.get(i));
                        binding.tlGroup.addTab(binding.tlGroup.newTab().setCustomView(getCustomizedView(groupNameInServer, i == hoverOverGroupIndex)));
                    }
                }
            }

            // 删除不存在的分组
            for (int k = mGroupItemFragmentList.size() - 1; k >= 0; k--) {// 会有失效的分组
                int groupID = mGroupItemFragmentList.get(k).getFragmentGroupID();
                LogUtil.i("sortGroupTEST", "(DEL) fragmentGroupID = " + groupID);
                boolean isExisInGroupListData = false;
                for (int l = 0; l < groupListData.size(); l++) {
                    int groupIDFromServer = groupListData.get(l).getGroupId();
                    String groupNameFromServer = groupListData.get(l).getGroupName();


                    LogUtil.i("sortGroupTEST", "(DEL) groupID = " + groupIDFromServer + ", groupName: " + groupNameFromServer);
                    if (groupID == groupIDFromServer) {
                        isExisInGroupListData = true;
                        LogUtil.i("sortGroupTEST", "(DEL) 已存在分组 groupID = " + groupID);
                        break;
                    }
                }

                // 不存在，删除失效的项
                if (!isExisInGroupListData) {
                    LogUtil.e("sortGroupTEST", "(DEL) 不存在，需删除的分组 groupID = " + groupID);
                    if (mGroupViewPagerAdapter != null) {
                        mGroupViewPagerAdapter.notifyDataSetChanged();
                    }

                    // This is also a one-shot flag. The pager moves to page 0 before the group is
                    // removed.
                    if (HomePageActivity.isDeleteGroup) {
                        binding.vpDeviceList.setCurrentItem(0);
                        HomePageActivity.isDeleteGroup = false;
                    }

                    // Fragment list, group list and tabs are removed at the same index k, because
                    // the three lists must stay index-aligned.
                    mGroupItemFragmentList.remove(k);

                    if (mGroupViewPagerAdapter != null) {
                        mGroupViewPagerAdapter.notifyDataSetChanged();
                    }

                    mDeviceGroupList.remove(k);
                    binding.tlGroup.removeTabAt(k);
                }
            }
        }

        // 恢复可以滑动切换
        if (binding != null) {
            binding.vpDeviceList.setCanSlide(true);
        }
    }

    /**
     * 获得分组项目的自定义视图.
     *
     * @param groupName 分组名称
     * @param isNewGroup 是否以选中样式显示
     * @return 分组Tab视图
     */
    private View getCustomizedView(String groupName, boolean isNewGroup) {
        View customView = LayoutInflater.from(mHomePageActivity).inflate(R.layout.item_tablayout_view, null);

        TextView tv_tab_text = (TextView) customView.findViewById(R.id.tv_tab_text);

        tv_tab_text.setText(groupName);
        if (isNewGroup) {
            tv_tab_text.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorGrayHeavier));
            tv_tab_text.getPaint().setFakeBoldText(true);
        } else {
            tv_tab_text.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorGrayHeavy));
            tv_tab_text.getPaint().setFakeBoldText(false);
        }

        return customView;
    }

    /**
     * Tabs without a custom view are left unchanged. The styles here must match getCustomizedView
     * so that selected and unselected tabs look the same either way.
     */
    private void changeViewStyle(View customView, boolean isActive) {
        if (customView != null) {
            TextView textView = customView.findViewById(R.id.tv_tab_text);
            if (isActive) {
                textView.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorGrayHeavier));
                textView.getPaint().setFakeBoldText(true);
            } else {
                textView.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorGrayHeavy));
                textView.getPaint().setFakeBoldText(false);
            }
        }
    }

    private void initRefreshLayout() {
        binding.flDeviceListAdContainer.setVisibility(View.GONE);
        binding.refreshLayout.setMoveDownOffset(25);
        // 设置下拉刷新显示的控件
        binding.refreshLayout.setRefreshHeader(
                LayoutInflater.from(mHomePageActivity).inflate(R.layout.headerview, null));
        if (binding.refreshLayout != null) {
            binding.refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh(View headView) {
                    ((TextView) headView.findViewById(R.id.tv_state)).setText(R.string.str_list_loadmoring_2);
                    headView.findViewById(R.id.iv_top).setVisibility(View.GONE);
                    headView.findViewById(R.id.lv_top).setVisibility(View.VISIBLE);

                    startDiscoverDevice();
                    // Only when sAPPMode is 1 is the user device list also requested again.
                    if (GlobalDefines.sAPPMode == 1)//重新获取用户设备列表
                    {
                        startGetUserDeviceListThread(false);
                    }
                }

                @Override
                public void onPull(View headView) {
                    LogUtil.i("DeviceListFragment", "onPull");
                    ((TextView) headView.findViewById(R.id.tv_state)).setText(R.string.str_list_refresh_release_2);
                    headView.findViewById(R.id.iv_top).setVisibility(View.GONE);
                    headView.findViewById(R.id.lv_top).setVisibility(View.GONE);
                    PAGFile pagFile = PAGFile.Load(mHomePageActivity.getAssets(), "vid_loading_nor_24.pag");
                    PAGImageView pagTop = headView.findViewById(R.id.pag_top);
                    pagTop.setComposition(pagFile);
                    // A repeat count of -1 loops the animation until onComplete pauses it.
                    pagTop.setRepeatCount(-1);
                    pagTop.play();
                }

                @Override
                public void onComplete(View headView) {
                    LogUtil.i("DeviceListFragment", "onComplete");
                    mHomePageActivity.dismissLoadingDialog();

                    PAGImageView pagTop = headView.findViewById(R.id.pag_top);
                    pagTop.pause();
                }
            });
        }
        // The same params object is fetched once and mutated on each transition.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.llPushTips.getLayoutParams();
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // This tracks the current width mode so layout params are reset only on a transition,
            // not on every offset callback.
            boolean isPushTipHasRadius = true;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // 0 means fully expanded and 1 fully collapsed. For example, a range of 200 and an
                // offset of -50 give 0.25, a background alpha of 63 and a toolbar alpha of 0.75.
                percentage = (float) Math.abs(verticalOffset) / totalScrollRange;
                LogUtil.i("DeviceListFragment", "percentage = " + percentage + ", isCurrentOnTop = " + isCurrentOnTop);
                //如果不是最顶部，就不允许下拉刷新
                if (percentage == 0 && isCurrentOnTop) {
                    binding.refreshLayout.setEnabled(true);
                    if (!isPushTipHasRadius) {//产生圆角
                        LogUtil.d("DeviceListFragment", "产生圆角 lp.height= " + lp.height);
                        lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        binding.llPushTips.setLayoutParams(lp);
                        isPushTipHasRadius = true;
                    }
                } else {
                    binding.refreshLayout.setEnabled(false);
                }
                // The base gray is 34 in dark mode and 255 otherwise; only the alpha changes with
                // the scroll.
                int bgBaseColor = BaseActivity.getDarkModeStatus(mHomePageActivity) ? 34 : 255;
                int bgAlpha = (int) (percentage * 255);
                binding.collapsingToolbarLayout.setAlpha(1 - percentage);
                binding.appBarLayout.setBackgroundColor(Color.argb(bgAlpha, bgBaseColor, bgBaseColor, bgBaseColor));
                // Exact equality holds only at full collapse, which is the only state that shows
                // the search entrance.
                if (percentage == 1) {//去除圆角
                    if (isPushTipHasRadius) {
                        isPushTipHasRadius = false;
                        LogUtil.d("DeviceListFragment", "去除圆角 lp.height= " + lp.height);
                        lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        binding.llPushTips.setLayoutParams(lp);
                    }

                    binding.clGroupManagement.setSelected(true);
                    binding.ivSearchEntrance.setVisibility(View.VISIBLE);
                } else {

                    binding.clGroupManagement.setSelected(false);
                    binding.ivSearchEntrance.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadListData() {
        initDeviceData();
        initGroupList();
        // The nickname lookup works on a snapshot copy of DeviceManager's list.
        ArrayList<DeviceInfoWithAlarmMessage> temp = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
        if (GlobalDefines.sAPPMode == 1) {
            ScreenNicknameUtils.getAllDeviceScreenNickname(mAttachActivity, temp);
        }
    }

    /**
     * 刷新设备列表数据，只从DeviceManager中拿设备不去获取服务器上的
     * @param z true为重置默认分组。
     */
    public void refreshDeviceListData(boolean isReset) {
        LogUtil.d("DeviceListFragment", "refreshDeviceListData isReset = " + isReset + ", mSelectedGroupID = " + mSelectedGroupID);
        // The tab index is taken from mSelectedGroupID, so after the reset that value has to be a
        // valid tab position.
        if (isReset) {
            setSelectedGroupID(DeviceGroupInfo.GROUP_ID_DEFAULT);
            binding.tlGroup.getTabAt(mSelectedGroupID).select();
        }
        boolean isHaveThisGroup = false;
        if (mSelectedGroupID != DeviceGroupInfo.GROUP_ID_DEFAULT) {
            // The scan works on a copy so that changes to HomePageActivity's group list cannot
            // disturb the loop.
            List<DeviceGroupInfo> groupList = new ArrayList<>();
            groupList.addAll(HomePageActivity.getmDeviceGroupList());
            for (int i = 0; i < groupList.size(); i++) {
                if (mSelectedGroupID == groupList.get(i).getGroupId()) {
                    isHaveThisGroup = true;
                    break;
                }
            }
            LogUtil.i("DeviceListFragment", "refreshDeviceListData isHaveThisGroup = " + isHaveThisGroup);

            // If the selected group id no longer exists, the view falls back to the default group
            // before data is rebuilt.
            if (!isHaveThisGroup) {//当前被选中的组已经被移除
                setSelectedGroupID(DeviceGroupInfo.GROUP_ID_DEFAULT);
            }
        }
        refreshCurrentGroupData();
        showAppropriateView();
    }

    //在DeviceManager 里面 重新过滤分配 当前组的数据
    private void refreshCurrentGroupData() {
        // The existing list is reused and cleared in place, so any reference handed out by
        // getCurrentGroupDeviceListData sees the new contents. That includes a list passed in
        // through setCurrentGroupDeviceListData.
        if (mCurrentGroupDeviceListData == null) {
            mCurrentGroupDeviceListData = new ArrayList<>();
        }else  {
            mCurrentGroupDeviceListData.clear();
        }
        if(!DeviceManager.getInstance().isDeviceListEmpty()){
            List<DeviceInfoWithAlarmMessage> infoList = DeviceManager.getInstance().getDeviceList();
            if(infoList==null){
                // This returns with the list already cleared and without calling
                // setGroupDeviceInfo, so DeviceManager keeps whatever group data it had before.
                return;
            }
            try {
                for (DeviceInfoWithAlarmMessage cameraInfo : infoList) {
                    LogUtil.i("DeviceListFragment", "refreshDeviceListData deviceId = " + cameraInfo.getnDevID() + ", groupId = " + cameraInfo.getnGroupId()+", deviceModel = "
                            + cameraInfo.getDeviceModel()+", " + cameraInfo.getListLowPowerDeviceState()+"\nfactoryId = "+ cameraInfo.getFactoryId());
                    //保存厂商id到本地(如果是)
                    String factoryId = cameraInfo.getFactoryId();
                    if(!TextUtils.isEmpty(factoryId)&&mHomePageActivity!=null) {
                        SPUtil.setFactoryId(mHomePageActivity,factoryId);
                    }

                    // Repeater-station devices appear only in the repeater-station group. They are
                    // skipped even when the selected group is -1 or 0.
                    if (GlobalDefines.isRepeaterStationDevice(cameraInfo.getModel()) && mSelectedGroupID != DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                        continue;
                    }

                    // Group ids -1 and 0 take every remaining device; any other id keeps only
                    // devices whose getnGroupId matches it.
                    if (mSelectedGroupID == -1 || mSelectedGroupID == 0
                            || cameraInfo.getnGroupId() == mSelectedGroupID) {
                        //遍历infoList时其他地方可能修改DeviceManager的设备列表，会抛出ConcurrentModificationException
                        mCurrentGroupDeviceListData.add(cameraInfo);
                    }
                }
            }catch (ConcurrentModificationException e){
                LogUtil.e("DeviceListFragment","refreshCurrentGroupData 使用infoList过程中，全局设备列表被修改，延迟500ms重新执行  \ne=" + e);
                // The list was already cleared above, so after this return it stays partly filled
                // and DeviceManager is not updated until the retry runs 500 ms later. The retry
                // repeats for as long as the global list keeps changing mid-loop.
                mBaseFragmentHandler.postDelayed(this::refreshCurrentGroupData,500);
                return;
            }
        }
        DeviceManager.getInstance().setGroupDeviceInfo(mCurrentGroupDeviceListData);
    }

    public List<DeviceInfoWithAlarmMessage> getCurrentGroupDeviceListData() {
        return mCurrentGroupDeviceListData;
    }

    /**
     *  获取完数据之后更新 data ，如果 分组改变 则不更新
     * @param deviceOperateList 新的设备列表数据
     * @param requestGroupId 当前要设置数据的分组
     */
    public void setCurrentGroupDeviceListData(List<DeviceInfoWithAlarmMessage> deviceOperateList,int requestGroupId) {
        LogUtil.d("DeviceListFragment", "setCurrentGroupDeviceListData size: " + deviceOperateList.size());
        // This discards a result that was requested for a group that is no longer selected, so a
        // late response cannot overwrite the current group's data.
        if (mSelectedGroupID == requestGroupId) {//获取到数据时分组没变，才会改变data，否则不变
            // The caller's list itself becomes the field; no copy is made. A later
            // refreshCurrentGroupData will clear and refill that same list.
            mCurrentGroupDeviceListData = deviceOperateList;
            DeviceManager.getInstance().setGroupDeviceInfo(mCurrentGroupDeviceListData);
        }
    }

    public List<DeviceListItemFragment> getGroupItemFragmentList() {
        return mGroupItemFragmentList;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i("DeviceListFragment", "deviceListFragment onStart");
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtil.i("DeviceListFragment", "deviceListFragment onResume isVisible = " + isVisible);
        mIsOnPause = false;

        LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: onResume -> isXiaoMi = " + mHomePageActivity.isXiaoMi);
        if (mHomePageActivity.isXiaoMi) {
            // mOnPauseTimestamp starts at 0, so a resume with no earlier pause gives a huge
            // interval and takes the normal path.
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("DeviceListFragment-SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long intervalTime = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("DeviceListFragment-SytemSwitchTest", "间隔时间：" + intervalTime);
            // A resume within 2000 ms of the pause sets isSystemSwitch. The delayed pause runnable
            // then skips doOnPause, and this resume skips doInOnResume, so the pair is dropped
            // entirely.
            if (intervalTime < 2000) {//如果间隔时间< 2000ms， 则忽略本次操作
                LogUtil.e("DeviceListFragment-SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
            } else {
                LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: onResume -> 正常执行");
                if (isVisible) {
                    HomePageActivity.isShowFullScreenCall = true;
                    doInOnResume();
                }
            }
        } else {
            LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: onResume -> 正常执行");
            if (isVisible) {
                BaseActivity.isShowFullScreenCall = true;
                doInOnResume();
            }
        }
    }

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest","deviceListFragment doInOnResume isXiaoMi = "+mHomePageActivity.isXiaoMi+"\nisSystemSwitch = "+mHomePageActivity.isSystemSwitch);
        // This checks the activity's isSystemSwitch, not this fragment's field of the same name.
        if (mHomePageActivity.isXiaoMi && mHomePageActivity.isSystemSwitch) {
            LogUtil.i("SytemSwitchTest", "deviceListFragment 忽略处理");
        }
        else{
            LogUtil.d("SytemSwitchTest","deviceListFragment onResume 正常执行");
            if (mNativeAdManager != null) {
                mNativeAdManager.nativeAdResume();
            }

            if (mHomePageActivity != null) {
                //预加载界面原生广告

                if (isFirstInitFragment) {
                    isFirstInitFragment = false;
                    startPreloadNativeAd();
                } else {
                    //根据fragment可见性来请求对应的原生广告
                    if (isVisible) {
                        startRefreshNativeAd(true, false);
                    } else {
                        LogUtil.e("TAG_NATIVE_AD", "doOnResume current fragment is hidden!!!");
                    }

                }

            } else {
                LogUtil.e("TAG_NATIVE_AD", "mBaseActivity is null!!");
            }
            LogUtil.i("DeviceListFragment", "GlobalDefines.sIsFirstLoadUserDeviceList = " + GlobalDefines.sIsFirstLoadUserDeviceList +
                    "\n GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode + "\nGlobalDefines.sIsGetDeviceListFromService = "
                    + GlobalDefines.sIsGetDeviceListFromService + "\nGlobalDefines.sIsDealWithShareDeviceFormMyMessage = "
                    + GlobalDefines.sIsDealWithShareDeviceFormMyMessage + "\nGlobalDefines.sIsDeleteRepeaterDeviceList = "+ GlobalDefines.sIsDeleteRepeaterDeviceList);
            // The flag is cleared before refreshing so the repeater-deletion refresh runs once.
            if (GlobalDefines.sIsDeleteRepeaterDeviceList) {//删除中继后刷新列表
                GlobalDefines.sIsDeleteRepeaterDeviceList = false;
                if (GlobalDefines.sAPPMode == 0) {
                    updateListDataAndUI(false);
                } else {
                    startRefreshDeviceListData(isVisible());
                }

                // With no devices left, the tab is refreshed and the AppBar is expanded without
                // animation.
                if (DeviceManager.getInstance().isDeviceListEmpty()) {//列表为空时刷新tab并展开AppBar
                    LogUtil.d("DeviceListFragment","doInOnResume: isCurrentOnTop="+isCurrentOnTop);
                    if (!isCurrentOnTop){
                        refreshTab(true);
                    }
                    if (binding != null) {
                        binding.appBarLayout.setExpanded(true, false);
                    }
                }
            }


            //首次加载用户设备列表时不从数据库加载
            if (GlobalDefines.sIsFirstLoadUserDeviceList && GlobalDefines.sAPPMode != 0) {
                LogUtil.e("DeviceListFragment", "onResume sIsFirstLoadUserDeviceList = " + GlobalDefines.sIsFirstLoadUserDeviceList
                        + ", GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
            } else {
                DeviceManager.getInstance().loadAllDevicesFromDB();

                if (!DeviceManager.getInstance().isDeviceListEmpty()) {
                    startIpUpdate();
                    startOnlineStateCheck();
                    refreshCurrentGroupData();
                    if (binding != null) {
                        int pos = binding.tlGroup.getSelectedTabPosition();
                        LogUtil.i("DeviceListFragment", "onResume pos = " + pos);
                        // Notifies with the selected tab position; without a binding it falls back
                        // to 0, 0.
                        notifyDeviceListData(1, pos, null);
                    }else{
                        notifyDeviceListData(0,0,null);
                    }

                } else {
                    LogUtil.e("DeviceListFragment", "onResume 设备列表没设备 ");
                }
            }

            if (!GlobalDefines.sIsFirstLoadUserDeviceList) {
                // The runnable runs once and is then cleared, so a later resume does not show the
                // float view again.
                if (aiAlarmNoticeFloatViewManager != null && aiAlarmNoticeFloatViewManager.runnableShowNoticeFloatView != null) {
                    aiAlarmNoticeFloatViewManager.runnableShowNoticeFloatView.run();
                    aiAlarmNoticeFloatViewManager.runnableShowNoticeFloatView = null;
                }

            }

            if (GlobalDefines.sAPPMode == 1 && GlobalDefines.sIsGetDeviceListFromService) {//从服务器获取用户设备列表
                LogUtil.e("DeviceListFragment", "onResume startGetUserDeviceListThread 00");
                startGetUserDeviceListThread(!mHomePageActivity.isShowUserPositionDialog);
            } else {
                // Only the first set flag is consumed on this resume; any other set flag waits for
                // a later resume. All three are skipped when the server fetch above runs.
                if (GlobalDefines.sIsDealWithShareDeviceFormMyMessage) {
                    GlobalDefines.sIsDealWithShareDeviceFormMyMessage = false;
                    startRefreshDeviceListData(isVisible());
                } else if (GlobalDefines.sIsChangeInternationalConnectFormMeSetting) {
                    GlobalDefines.sIsChangeInternationalConnectFormMeSetting = false;
                    startRefreshDeviceListData(isVisible());
                } else if (GlobalDefines.sIsNeedRefreshDeviceList) {
                    GlobalDefines.sIsNeedRefreshDeviceList = false;
                    startRefreshDeviceListData(isVisible());
                }
            }
            showMessageAd();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        mIsOnPause = true;
        LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: onPause -> isXiaoMi = " + mHomePageActivity.isXiaoMi);
        if (mHomePageActivity.isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);

            // doOnPause is deferred by 2000 ms so a quick resume can cancel it through
            // isSystemSwitch. The flag is reset here, so it cancels only one pause.
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSystemSwitch) {
                        LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                        return;
                    }
                    LogUtil.i("DeviceListFragment-SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                    doOnPause();
                }
            }, 2000);
        } else {
            doOnPause();
        }
    }

    public void gotoActivity(Class<? extends Activity> cls) {
        // Matched by simple class name; AddDeviceActivity is started through its own actionStart
        // instead of a plain Intent.
        if (cls.getSimpleName().equals("AddDeviceActivity")) {
            AddDeviceActivity.actionStart(getContext());
        } else {
            Intent intent = new Intent(mHomePageActivity, cls);
            startActivity(intent);
        }
    }

    private void startIpUpdate() {
        // Each start takes a fresh id and each stop bumps it again, so an IP update thread created
        // earlier holds an id that no longer equals mIpUpdateId.
        mIpUpdateId = mIpUpdateId + 1;
        mHomePageActivity.closeMulticast();
        mHomePageActivity.openMulticast();
        mIPUpdateThread = new IPUpdateThread(mIpUpdateId, this);
        mIPUpdateThread.start();
    }

    /**
     * 停止刷新设备IP线程。
     */
    private void stopIpUpdate() {
        // Bumping the id makes the running thread's id stale even when interrupt() alone would not
        // stop it.
        mIpUpdateId += 1;
        if (null != mIPUpdateThread) {
            mIPUpdateThread.interrupt();
        }
    }

    public void startOnlineStateCheck() {
        mOnlineStateCheckId = mOnlineStateCheckId + 1;
        LogUtils.dCheckStatusVerbose("DeviceListFragment", "event=list_check_start checkId=", mOnlineStateCheckId
                , " deviceCount=", DeviceManager.getInstance().getDeviceListSize()
                , " appMode=", GlobalDefines.sAPPMode
                , " thread=", Thread.currentThread().getName());
        mOnLineStateCheckHelper = new OnLineStateCheckHelper(mOnlineStateCheckId, this);
        mOnLineStateCheckHelper.start();
        if (mLowPowerDeviceStateCheckHelper == null) {
            mLowPowerDeviceStateCheckHelper = new LowPowerDeviceStateCheckHelper();
        }
        mLowPowerDeviceStateCheckHelper.startTimer();
    }

    public void stopOnlineStateCheck() {
        // Only the id changes here; the online check helper is not interrupted, so its id no
        // longer matching mOnlineStateCheckId is the only signal it gets.
        mOnlineStateCheckId = mOnlineStateCheckId + 1;
        LogUtils.dCheckStatusVerbose("DeviceListFragment", "event=list_check_stop nextCheckId=", mOnlineStateCheckId
                , " thread=", Thread.currentThread().getName());
        if (mLowPowerDeviceStateCheckHelper != null) {
            mLowPowerDeviceStateCheckHelper.stopTimer();
        }
    }

    public void reStartOnlineStateCheck() {
        // With no devices this returns without stopping anything, so checks already running are
        // left as they are.
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            return;
        }

        // Both loops are stopped before they are started again, so the new runs get ids newer than
        // any still running.
        stopIpUpdate();
        stopOnlineStateCheck();
        startIpUpdate();
        startOnlineStateCheck();
    }

    private void checkLowPowerDeviceEqTable() {
        LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable: quest");
        OkHttpUtil.checkLowPowerDeviceEqTable(DeviceManager.getInstance().getDeviceList(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Stays null when there is no body, which the isEmpty check below treats the
                    // same as an empty body.
                    String result = null;
                    if (response.body() != null) {
                        result = response.body().string();
                    }
                    if (!TextUtils.isEmpty(result)) {
                        LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable onResponse: data " + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");
                            // Only code 2400 is handled as success; any other code is logged and
                            // ignored.
                            if (code == 2400) {
                                JSONObject jsonObjectData = jsonObject.optJSONObject("data");
                                if (jsonObjectData == null) {
                                    return;
                                }
                                JSONArray didList = jsonObjectData.optJSONArray("dids");
                                if (didList != null) {
                                    for (int i = 0; i < didList.length(); i++) {
                                        JSONObject devJson = didList.optJSONObject(i);
                                        int did = devJson.optInt("did");
                                        String eq = devJson.optString("res");
                                        // Iterates a copy so changes to the manager's list do not
                                        // disturb the loop; the copy is taken again for every
                                        // returned did.
                                        List<DeviceInfoWithAlarmMessage> list = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
                                        for (DeviceInfoWithAlarmMessage d : list) {
                                            if (d == null) {
                                                continue;
                                            }
                                            LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable update " + d.toString());
                                            // Only the first device with a matching id is updated
                                            // and cached by id in SharedPreferences.
                                            if (did == d.getnDevID()) {
                                                LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable onResponse: did " + did + " " + eq);
                                                d.setLowPowerDeviceEq(eq);
                                                SPUtil.putLowPowerDeviceElectricQuantityEQ(mHomePageActivity, d.getnDevID(), eq);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                LogUtil.e("DeviceListFragment", "checkLowPowerDeviceEqTable onResponse: code " + code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("DeviceListFragment", "checkLowPowerDeviceEqTable onResponse: exception " + e.toString());
                        }
                    } else {
                        LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable onResponse: body empty");
                    }
                } else {
                    LogUtil.i("DeviceListFragment", "checkLowPowerDeviceEqTable onResponse: failed");
                    response.close();
                }
            }
        });
    }

    private void syncLowPowerDeviceEqBySP() {
        // Copies the list before iterating; every device gets the cached value, whatever SPUtil
        // returns when none was stored.
        List<DeviceInfoWithAlarmMessage> list = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
        for (DeviceInfoWithAlarmMessage d : list) {
            if (d == null) {
                continue;
            }
            String key = SPUtil.getLowPowerDeviceElectricQuantityEQ(mHomePageActivity, d.getnDevID());
            LogUtil.i("DeviceListFragment", "syncLowPowerDeviceEqBySP " + key + " " + d.getnDevID());
            d.setLowPowerDeviceEq(key);
        }
    }

    public void showAppropriateView() {
        // binding is set to null in onDestroy, so late calls return here.
        if (binding == null) {
            return;
        }
        if (mCurrentGroupDeviceListData != null) {
            LogUtil.d("DeviceListFragment",
                    "showAppropriateView mCurrentGroupDeviceListData.size = " + mCurrentGroupDeviceListData.size());
        }
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            showWithoutDeviceLayout();
        } else {
            binding.llGroupListLayout.setVisibility(View.VISIBLE);
            binding.vpDeviceList.setVisibility(View.VISIBLE);
            // Leaving the empty layout: restart IP and online state refresh
            if (binding.llDeviceListNoDeviceLayout.getVisibility() == View.VISIBLE) {
                LogUtil.d("DeviceListFragment", "showAppropriateView \u5237\u65b0IP\u548c\u5728\u7ebf\u72b6\u6001");
                binding.llDeviceListNoDeviceLayout.setVisibility(View.GONE);
                startIpUpdate();
                startOnlineStateCheck();
            }
            // The push tip shows only in app mode 1 with notifications enabled, no push message
            // received yet and the tip not closed.
            if (GlobalDefines.sAPPMode == 1 && GlobalDefines.isNotificationEnable(mAttachActivity)
                    && !PushManager.isRecvMsg && !isClosePushTipClicked) {
                binding.llPushTips.setVisibility(View.VISIBLE);
                binding.clPushTips.setVisibility(View.VISIBLE);
                PushManager.sIsShowPushMsgTips = true;
            } else {
                binding.llPushTips.setVisibility(View.GONE);
                binding.clPushTips.setVisibility(View.GONE);
                // The shown flag is cleared only when notifications are off; hiding the tip for
                // other reasons leaves it set.
                if (!GlobalDefines.isNotificationEnable(mAttachActivity) && PushManager.sIsShowPushMsgTips) {
                    PushManager.sIsShowPushMsgTips = false;
                }
            }
            showBottomBannerAd(true);
            LogUtil.d("LOADTEST", "notifyDeviceListDataSetChanged 02");
            notifyDeviceListData(0, 0, null);
            LogUtil.i("DeviceListFragment", "showAppropriateView \u8bbe\u5907\u5217\u8868\u4e0d\u4e3a\u7a7a");
            // Update push registration at most every 2 minutes unless forced
            if (PushManager.isRecvMsg && (System.currentTimeMillis() - GlobalDefines.sLatestUpdateTime > 120000L
                    || GlobalDefines.sUpdateImmediately)) {
                PushManager.getInstance().updatePush(mHomePageActivity);
            }
        }
    }

    public void showWithoutDeviceLayout() {
        LogUtil.d("DeviceListFragment", "showWithoutDeviceLayout");
        binding.llGroupListLayout.setVisibility(View.GONE);
        binding.vpDeviceList.setVisibility(View.GONE);
        binding.llPushTips.setVisibility(View.GONE);
        binding.clPushTips.setVisibility(View.GONE);
        binding.tvAddDevicePermissionTips
                .setVisibility(!mHomePageActivity.hasPermissionsDiscoverNearbyDevices() ? View.VISIBLE : View.GONE);
        binding.llDeviceListNoDeviceLayout.setVisibility(View.VISIBLE);
        // With no devices left, IP updates and online checks are stopped and the banner ad is
        // hidden.
        stopIpUpdate();
        stopOnlineStateCheck();
        showBottomBannerAd(false);
    }

    public void setAddDevicePermissionTipsVisibility(int visibility) {
        binding.tvAddDevicePermissionTips.setVisibility(visibility);
    }

    public void updateListDataAndUI(boolean forceRefresh) {
        // Database loading runs on the shared single-thread executor; UI work is posted back
        // through the handler.
        V380ProApplication.singleThreadExecutor.execute(() -> {
            DeviceManager.getInstance().loadAllDevicesFromDB();
            loadLatestMessage();
            if (mBaseFragmentHandler != null) {
                mBaseFragmentHandler.post(() -> {
                    // Skips the UI step if the activity went away while the database was loading.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        boolean groupChanged = refreshRepeaterStationGroup();
                        // A change in the group list forces a full refresh and a fresh low power
                        // query, just like forceRefresh.
                        refreshDeviceListData(forceRefresh || groupChanged);
                        if (forceRefresh || groupChanged) {
                            checkLowPowerDeviceEqTable();
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds or removes the repeater station group at position 2 depending on whether
     * any repeater station device exists. Returns true if the group list changed.
     */
    private boolean refreshRepeaterStationGroup() {
        // Works on a copy of mDeviceGroupList, which must be non-null; the copy is handed to
        // refreshGroupList only when something changes.
        List<DeviceGroupInfo> list = new ArrayList<>(mDeviceGroupList);
        List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
        int i = 0;
        // The first repeater station device decides the result: the group is inserted if missing,
        // otherwise false is returned at once.
        while (i < deviceList.size()) {
            if (!GlobalDefines.isRepeaterStationDevice(deviceList.get(i).getModel())) {
                i++;
                continue;
            }
            // The repeater group lives only at index 2; add(2, ...) needs at least two groups
            // already in the list or it throws.
            if (list.size() < 3
                    || list.get(2).getGroupId() != DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                DeviceGroupInfo info = new DeviceGroupInfo();
                info.setGroupName(getResources().getString(com.ralnoto.v380pro.R.string.repeater_station));
                info.setGroupId(DeviceGroupInfo.GROUP_ID_REPEATER_STATION);
                info.setUserId(GlobalDefines.sLoginUserId);
                info.setSelect(false);
                list.add(2, info);
                // The same DeviceGroupInfo object is inserted into the activity's shared group
                // list, guarded separately so it is never added twice.
                if (HomePageActivity.getmDeviceGroupList().size() < 3
                        || HomePageActivity.getmDeviceGroupList().get(2).getGroupId()
                        != DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                    HomePageActivity.getmDeviceGroupList().add(2, info);
                }
                LogUtil.i("DeviceListFragment", "refreshRepeaterStationGroup: add");
                refreshGroupList(list);
                return true;
            }
            return false;
        }
        // Reached only when no device is a repeater station; the group is then removed from both
        // lists and the activity is flagged to reset its groups.
        if (list.size() >= 3
                && list.get(2).getGroupId() == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
            list.remove(2);
            if (HomePageActivity.getmDeviceGroupList().size() >= 3
                    && HomePageActivity.getmDeviceGroupList().get(2).getGroupId()
                    == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                HomePageActivity.getmDeviceGroupList().remove(2);
            }
            LogUtil.i("DeviceListFragment", "refreshRepeaterStationGroup: remove");
            HomePageActivity.isDeleteGroup = true;
            HomePageActivity.isResetGroup = true;
            refreshGroupList(list);
            return true;
        }
        return false;
    }

    public void updateListDataAndUIAtPosition(int position) {
        // Positions outside the current group's list are ignored.
        if (mCurrentGroupDeviceListData != null && mCurrentGroupDeviceListData.size() > 0 && position >= 0
                && position < mCurrentGroupDeviceListData.size()) {
            DeviceInfo info = mCurrentGroupDeviceListData.get(position);
            if (info == null) {
                return;
            }
            DeviceInfo dbDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(info.getnDevID());
            // Only the face image is copied from the database before the whole view is refreshed.
            if (dbDeviceInfo != null && dbDeviceInfo.getFaceImage() != null) {
                info.setFaceImage(dbDeviceInfo.getFaceImage());
            }
            LogUtil.i("LYQ_TEST", "updateListDataAndUIAtPosition notify");
            showAppropriateView();
        }
    }

    public void updateDevicePosition(int devicePosition) {
        LogUtil.i("DeviceListFragment,xdt_test_20220402",
                "updateDevicePosition devicePosition = " + devicePosition + ", getSelectedTabPosition = "
                + binding.tlGroup.getSelectedTabPosition());
        LogUtil.i("LOADTEST", "run 02");
        refreshDeviceListData(false);
        // Reads the volatile field once so the size check uses a single list even if it is
        // replaced meanwhile.
        List<DeviceInfoWithAlarmMessage> mCurrentGroupDeviceListData = this.mCurrentGroupDeviceListData;
        if (devicePosition >= 0 && devicePosition < mCurrentGroupDeviceListData.size()) {
            // Position 0 leaves the app bar as it is; any later row collapses it before scrolling.
            if (devicePosition > 0) {
                binding.appBarLayout.setExpanded(false);
            }
            mGroupItemFragmentList.get(binding.tlGroup.getSelectedTabPosition())
                    .scrollToPosition(devicePosition);
        }
    }

    @Override
    public void onStop() {
        LogUtil.d("SytemSwitchTest", "DeviceListFragment onStop");
        // Discovery polling is stopped only when a LAN search is in progress.
        if (mIsLanSearching) {
            mHomePageActivity.stopPollingDiscoverDevice();
        }
        stopIpUpdate();
        stopOnlineStateCheck();
        stopRefreshDeviceListData();
        stopGetUserServiceListThread();
        stopCheckNetWorkAvailableThread();
        GlobalDefines.sIsSynchronizeDeviceFormLocalData = false;
        isLeaveDeviceList = true;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mGroupItemFragmentList != null) {
            for (DeviceListItemFragment deviceListItemFragment : mGroupItemFragmentList) {
                if (deviceListItemFragment != null && deviceListItemFragment.isAdded()) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    if (fragmentManager != null) {
                        // Child fragments are removed synchronously before super.onDestroyView();
                        // state loss is allowed because this can run after state was saved.
                        fragmentManager.beginTransaction()
                                .remove(deviceListItemFragment)
                                .commitNowAllowingStateLoss();
                    }
                }
            }
            mGroupItemFragmentList.clear();
            mGroupItemFragmentList = null;
        }
        // The ad timer and exposure callback are dropped so neither fires after the view is gone.
        if (mAdTimer != null) {
            mAdTimer.cancel();
            mAdTimer = null;
        }
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.removeCallbacks(mExposureRunnable);
        }
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        // The adapter is detached before its fragments are cleared, so the pager no longer holds
        // them.
        if (binding != null && binding.vpDeviceList != null) {
            binding.vpDeviceList.setAdapter(null);
        }
        if (mGroupViewPagerAdapter != null) {
            mGroupViewPagerAdapter.clearFragments();
            mGroupViewPagerAdapter = null;
        }
        binding = null;
        if (mNativeAdManager != null) {
            mNativeAdManager.destroyNativeAd();
            mNativeAdManager.resetNativeAdContainer();
            mNativeAdManager = null;
        }
        super.onDestroy();
    }

    private void doOnPause() {
        BaseActivity.isShowFullScreenCall = false;
        LogUtil.i("SytemSwitchTest", "DeviceListFragment onPause isXiaoMi = " + mHomePageActivity.isXiaoMi);
        mHomePageActivity.dismissAiServiceSelectDeviceDialog();
        if (aiAlarmNoticeFloatViewManager != null) {
            aiAlarmNoticeFloatViewManager.isDeviceListVisible = false;
        }

        LogUtil.i("TAG_NATIVE_AD", "DeviceListItemFragment onPause");
        if (mNativeAdManager != null){
            //暂停Native video广告
            mNativeAdManager.nativeAdPause();
        }
        // Native ads are refreshed on pause only while this fragment is visible.
        if (mHomePageActivity != null && isVisible){
            startRefreshNativeAd(false, false);
        }else{
            LogUtil.e("TAG_NATIVE_AD", "doOnPause mBaseActivity is null or fragment is hidden!!!");
        }
        if (mBaseFragmentHandler != null){
            mBaseFragmentHandler.removeCallbacks(mExposureRunnable);
        }
        // The timer is cancelled but kept, unlike onDestroyView, which also drops the reference.
        if (mAdTimer != null){
            mAdTimer.cancel();
        }
    }

    /**
     * Refreshes the list, scrolls group page 0 to the given row, and can go on to the player. The
     * range check covers only the scroll.
     */
    public void addRepetitionDeviceUpdatePosition(int devicePosition, boolean sIsViewDeviceAfterAdd, String strQRContent) {
        LogUtil.d("DeviceListFragment", "addRepetitionDeviceUpdatePosition devicePosition = " + devicePosition + ", isOpenPlayer = " + sIsViewDeviceAfterAdd);
        LogUtil.i("LOADTEST", "run 03");
        // Must run before the list is read, so devicePosition indexes the refreshed data.
        refreshDeviceListData(true);
        List<DeviceInfoWithAlarmMessage> list = mCurrentGroupDeviceListData;
        if (devicePosition >= 0 && devicePosition < list.size()) {
            // Row 0 is already visible under the expanded app bar, so the bar is collapsed only
            // for later rows.
            if (devicePosition > 0) {
                binding.appBarLayout.setExpanded(false);
            }
            if (mBaseFragmentHandler != null) {
                // The delays order the queued work on the handler: scroll after 50 ms, OTA check
                // after 100 ms, and play after 200 ms in openPlayer(). When there is no handler,
                // each call runs at once instead.
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGroupItemFragmentList.get(0).scrollToPosition(devicePosition);
                    }
                }, 50);
            } else {
                mGroupItemFragmentList.get(0).scrollToPosition(devicePosition);
            }
        }
        // Set whether or not the player is opened, so the flag always matches this call.
        GlobalDefines.sIsViewDeviceAfterAdd = sIsViewDeviceAfterAdd;
        if (sIsViewDeviceAfterAdd) {
            DeviceInfoWithAlarmMessage device = mCurrentGroupDeviceListData.get(devicePosition);
            // Only new-platform devices not in LAN pass mode, and not saved by IoT LAN add or
            // search, go through the OTA check before playing. All other devices open the player
            // directly.
            if (device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && !device.isLanPassMode()
                    && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGroupItemFragmentList.get(0).checkOtaInfo(device, "KEY_IS_OPEN_PLAYER", devicePosition, strQRContent);
                        }
                    }, 100);
                } else {
                    mGroupItemFragmentList.get(0).checkOtaInfo(device, "KEY_IS_OPEN_PLAYER", devicePosition, strQRContent);
                }
            } else {
                openPlayer(devicePosition, strQRContent);
            }
        }

        checkLowPowerDeviceEqTable();
    }

    /**
     * Same as addRepetitionDeviceUpdatePosition(), but finds the row by device ID. It does nothing
     * past the refresh if the ID is not in the current list.
     */
    public void addRepetitionDeviceUpdatePosition2(int did, boolean sIsViewDeviceAfterAdd, String strQRContent) {
        LogUtil.d("DeviceListFragment", "addRepetitionDeviceUpdatePosition2 did = " + did + ", isOpenPlayer = " + sIsViewDeviceAfterAdd);
        LogUtil.i("LOADTEST", "run 03");
        refreshDeviceListData(true);
        // Stays 0 only until a match is found. With no match the method returns before using it.
        int devicePosition = 0;
        DeviceInfoWithAlarmMessage device = null;
        for (int i = 0; i < mCurrentGroupDeviceListData.size(); i++) {
            DeviceInfoWithAlarmMessage mDeviceInfo = mCurrentGroupDeviceListData.get(i);
            if (mDeviceInfo.getnDevID() == did) {
                device = mCurrentGroupDeviceListData.get(i);
                devicePosition = i;
                break;
            }
        }

        if (device == null) {
            LogUtil.e("DeviceListFragment", "addRepetitionDeviceUpdatePosition2 return");
            return;
        }

        if (devicePosition > 0) {
            binding.appBarLayout.setExpanded(false);
        }
        if (mBaseFragmentHandler != null) {
            // A final copy is needed because devicePosition is reassigned in the loop, so the
            // anonymous Runnable cannot capture it directly.
            final int scrollPosition = devicePosition;
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGroupItemFragmentList.get(0).scrollToPosition(scrollPosition);
                }
            }, 50);
        } else {
            mGroupItemFragmentList.get(0).scrollToPosition(devicePosition);
        }
        GlobalDefines.sIsViewDeviceAfterAdd = sIsViewDeviceAfterAdd;
        if (sIsViewDeviceAfterAdd) {
            if (device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && !device.isLanPassMode()
                    && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                if (mBaseFragmentHandler != null) {
                    final DeviceInfoWithAlarmMessage foundDevice = device;
                    final int foundPosition = devicePosition;
                    mBaseFragmentHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGroupItemFragmentList.get(0).checkOtaInfo(foundDevice, "KEY_IS_OPEN_PLAYER", foundPosition, strQRContent);
                        }
                    }, 100);
                } else {
                    mGroupItemFragmentList.get(0).checkOtaInfo(device, "KEY_IS_OPEN_PLAYER", devicePosition, strQRContent);
                }
            } else {
                openPlayer(devicePosition, strQRContent);
            }
        }

        checkLowPowerDeviceEqTable();
    }

    /**
     * Leaves the ID lookup and the player decision to group page 0, after a delayed scroll by ID.
     */
    public void addRepetitionDeviceUpdatePosition22(int did, boolean sIsViewDeviceAfterAdd, String strQRContent) {
        LogUtil.d("DeviceListFragment", "addRepetitionDeviceUpdatePosition22 did = " + did + ", isOpenPlayer = " + sIsViewDeviceAfterAdd);
        LogUtil.i("LOADTEST", "run 03");
        refreshDeviceListData(true);
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGroupItemFragmentList.get(0).scrollToPosition2(did);
                }
            }, 50);
        } else {
            mGroupItemFragmentList.get(0).scrollToPosition2(did);
        }
        GlobalDefines.sIsViewDeviceAfterAdd = sIsViewDeviceAfterAdd;
        if (sIsViewDeviceAfterAdd) {
            mGroupItemFragmentList.get(0).addRepetitionDeviceUpdatePosition22(did, sIsViewDeviceAfterAdd, strQRContent);
        }
        checkLowPowerDeviceEqTable();
    }

    public void setAppBarLayoutExpanded(boolean expanded) {
        if (binding != null) {
            binding.appBarLayout.setExpanded(expanded);
        }
    }

    /**
     * Like the by-ID variant, but it always opens the player through clickPlay3() with the given
     * list and skips the OTA check.
     */
    public void addRepetitionDeviceUpdatePosition3(int did, boolean sIsViewDeviceAfterAdd, ArrayList<DeviceInfo> deviceInfoArrayList) {
        LogUtil.d("DeviceListFragment", "addRepetitionDeviceUpdatePosition3 did = " + did + ", isOpenPlayer = " + sIsViewDeviceAfterAdd);
        LogUtil.i("LOADTEST", "run 03");
        refreshDeviceListData(true);
        int devicePosition = 0;

        DeviceInfoWithAlarmMessage device = null;
        for (int i = 0; i < mCurrentGroupDeviceListData.size(); i++) {
            DeviceInfoWithAlarmMessage mDeviceInfo = mCurrentGroupDeviceListData.get(i);
            if (mDeviceInfo.getnDevID() == did) {
                device = mCurrentGroupDeviceListData.get(i);
                devicePosition = i;
                break;
            }
        }

        if (device == null) {
            LogUtil.e("DeviceListFragment", "addRepetitionDeviceUpdatePosition3 return");
            return;
        }

        if (devicePosition > 0) {
            binding.appBarLayout.setExpanded(false);
        }
        if (mBaseFragmentHandler != null) {
            final int scrollPosition = devicePosition;
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGroupItemFragmentList.get(0).scrollToPosition(scrollPosition);
                }
            }, 50);
        } else {
            mGroupItemFragmentList.get(0).scrollToPosition(devicePosition);
        }

        GlobalDefines.sIsViewDeviceAfterAdd = sIsViewDeviceAfterAdd;
        if (sIsViewDeviceAfterAdd) {
            openPlayer3(device, deviceInfoArrayList);
        }
        checkLowPowerDeviceEqTable();
    }

    public void goRepeaterGroup(boolean goRepeaterDetail, int did) {
        // The repeater group tab is index 1, or index 2 when sAPPMode is 1. Nothing happens if
        // that tab does not exist.
        int index = 1;
        refreshDeviceListData(true);
        if (GlobalDefines.sAPPMode == 1) {
            index = 2;
        }
        if (binding.tlGroup.getTabCount() > index) {
            TabLayout.Tab tab = binding.tlGroup.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
            // A separate size check is needed, because the page list can be shorter than the tab
            // count.
            if (goRepeaterDetail && mGroupItemFragmentList.size() > index) {
                mGroupItemFragmentList.get(index).goRepeaterManage(did);
            }
        }
    }

    /***
     *
     * @param strQRContent  扫二维码时的二维码文本内容
     */
    public void openPlayer(int devicePosition, String strQRContent) {
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.postDelayed(() -> mGroupItemFragmentList.get(0).clickPlay(devicePosition, strQRContent), 200);
        } else {
            mGroupItemFragmentList.get(0).clickPlay(devicePosition, strQRContent);
        }
    }

    public void openPlayer3(final DeviceInfo device, final ArrayList<DeviceInfo> deviceInfoArrayList) {
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.postDelayed(() -> mGroupItemFragmentList.get(0).clickPlay3(device, deviceInfoArrayList), 200);
        } else {
            mGroupItemFragmentList.get(0).clickPlay3(device, deviceInfoArrayList);
        }
    }

    /**
     * Starts login on the page of the selected tab. It passes the device's row in the current
     * group list, skips null entries, and stops at the first ID match.
     */
    public void autoLoginDeviceAfterModifyPwd(int nDeviceID, int autoFilePlayer) {
        for (int i = 0; i < mCurrentGroupDeviceListData.size(); i++) {
            DeviceInfo deviceInfo = mCurrentGroupDeviceListData.get(i);
            if (deviceInfo == null) {
                continue;
            }
            if (nDeviceID == deviceInfo.getnDevID() && binding != null) {
                mGroupItemFragmentList
                        .get(binding.tlGroup.getSelectedTabPosition()).startLogin(deviceInfo, i, autoFilePlayer);
                break;
            }
        }
    }

    private void startDiscoverDevice() {
        String[] bluetoothPermissions = BluetoothUtils.getBlueToothPermissions();

        String[] locationPermissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        // Polling discovery starts only when Bluetooth and location permissions are granted,
        // Bluetooth is on, GPS is on, and Wi-Fi is on. Otherwise the pull-to-refresh is ended.
        if (EasyPermissions.hasPermissions(mHomePageActivity, bluetoothPermissions)
                && BluetoothUtils.isBlueToothOpen()
                && EasyPermissions.hasPermissions(mHomePageActivity, locationPermissions)
                && mHomePageActivity.getGpsStatus(mHomePageActivity) && mHomePageActivity.checkWifiSwitchStatus(mHomePageActivity)
        ) {
            mHomePageActivity
                    .showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mIsLanSearching = false;
                            binding.refreshLayout.refreshComplete();
                        }
                    });
            mIsLanSearching = true;
            mHomePageActivity.startPollingDiscoverDevice(false);
            return;
        }

        // The permission prompt is shown unless the user has chosen to ignore it. It is called
        // with mode 2.
        if (!SPUtil.getPermissionDialogIgnore(mHomePageActivity)) {
            mHomePageActivity.checkPermissionsDiscoverNearbyDevices(2);
        }
        binding.refreshLayout.refreshComplete();
    }

    private void startLanSearch() {
        LogUtil.d("DeviceListFragment", "startLanSearch");
        // With no network the search is not started, and the refresh spinner is closed so it does
        // not hang.
        if (!Functions.isNetworkAvailable(mHomePageActivity)) {
            mHomePageActivity.showToast(mHomePageActivity.getString(com.ralnoto.v380pro.R.string.str_no_network), Toast.LENGTH_SHORT);
            if (binding != null && binding.refreshLayout != null) {
                binding.refreshLayout.refreshComplete();
            }
            return;
        }
        mHomePageActivity
                .showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Bumping the ID on cancel means a search thread started with an earlier
                        // ID no longer matches mLanSearchID.
                        mLanSearchID++;
                        mIsLanSearching = false;
                        binding.refreshLayout.refreshComplete();
                    }
                });
        // The scanner is reset before the new ID is issued, so each thread starts with a cleared
        // scanner and its own ID.
        DeviceScanner.reset();
        mLanSearchID++;
        mIsLanSearching = true;
        new LanSearchThread(mLanSearchID, this).start();
    }

    /**
     * Bumps the ID for the same reason as cancel, and ends the refresh.
     */
    public void stopLanSearch() {
        LogUtil.d("DeviceListFragment", "stopLanSearch");
        DeviceScanner.reset();
        mLanSearchID++;
        mIsLanSearching = false;
        binding.refreshLayout.refreshComplete();
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        LogUtil.i("DeviceListFragment", "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        if (msg.what == 10138) {
            showBottonUclocdAd(false, 0);
        } else if (msg.what == 10402) {
            // Discovery polling is stopped on every 10402 result, whatever arg1 says, before the
            // result is examined.
            mHomePageActivity.stopPollingDiscoverDevice();
            // Only an explicit Boolean.TRUE counts as polling; a null or non-Boolean obj leaves
            // isPolling false, so the pull-to-refresh indicator is completed.
            boolean isPolling = Boolean.TRUE.equals(msg.obj);

            if (!isPolling) {
                binding.refreshLayout.refreshComplete();
            }

            // For any arg1 other than 10000, and for an empty scan or empty filtered result, only
            // the "refreshed" toast is shown.
            if (msg.arg1 == 10000) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    List<DeviceInfo> deviceInfoList = bundle.getParcelableArrayList("KEY_LAN_SEARCH_LIST");
                    if (deviceInfoList != null && deviceInfoList.size() > 0) {
                        ArrayList<DeviceInfo> resultList = deviceFilter(deviceInfoList);
                        if (resultList != null && resultList.size() > 0) {
                            lanAddDeviceDialog = new LanAddDeviceDialog(mHomePageActivity, resultList, new LanAddDeviceDialog.OnClickListing() {
                                @Override
                                public void onClickAddDevice(ArrayList<DeviceInfo> addDeviceList) {
                                    // A single device on the new platform goes through
                                    // AddDeviceActivity marked as an IoT LAN add. Several devices,
                                    // or an older platform, are added in place, and exceptions
                                    // there are only logged.
                                    if (addDeviceList != null && addDeviceList.size() == 1 && addDeviceList.get(0) != null
                                            && addDeviceList.get(0).getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                        addDeviceList.get(0).setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                                        AddDeviceActivity.actionStart(mHomePageActivity, 22, null, addDeviceList.get(0));
                                    } else {
                                        try{
                                            addLanDevice(addDeviceList);
                                        } catch (Exception e) {
                                            LogUtil.i("xdt_test_20201218", "e = " + e.toString());
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            });
                            lanAddDeviceDialog.show();
                        } else {
                            mHomePageActivity.showToast(mHomePageActivity.getResources().getString(R.string.str_device_list_refreshed), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mHomePageActivity.showToast(mHomePageActivity.getResources().getString(R.string.str_device_list_refreshed), Toast.LENGTH_SHORT);
                    }
                }
            } else {
                mHomePageActivity.showToast(mHomePageActivity.getResources().getString(R.string.str_device_list_refreshed), Toast.LENGTH_SHORT);
            }
            // This runs after every 10402 result, whether the scan succeeded or not.
            if (GlobalDefines.sAPPMode == 1 && !GlobalDefines.sIsSynchronizeDeviceFormLocalData) {
                SynchronizeDeviceFormLocalData();
            }
        } else if (msg.what == 10403) {
            if (msg.arg1 == 10000) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String msgData = bundle.getString("msgData");
                    int deviceID = bundle.getInt("KEY_REFRESH_LIST_SINGLE_DEVICEID");

                    if (msgData != null) {
                        LogUtil.i("GooglePlayPayActivityTEST", "设备绑定 data: " + msgData);
                        try {
                            JSONObject jsonObject = new JSONObject(msgData);
                            if (GlobalConfiguration.sIsOversea) {
                                // getString throws if "google_link" is absent on oversea builds.
                                // That jumps to the catch and skips the error-code handling and
                                // the ad below.
                                String googleLink = jsonObject.getString("google_link");
                                LogUtil.i("GooglePlayPayActivityTEST", "设备绑定 googleLink: " + googleLink);
                                SPUtil.setGooglePlayPaymentLink(mHomePageActivity, googleLink);
                            }

                            int errorCode = jsonObject.getInt("error_code");
                            List<Integer> resultIntList = new ArrayList<>();
                            resultIntList.add(deviceID);
                            // The log entry is submitted with the raw error code before branching,
                            // so failures are recorded too.
                            LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(1, resultIntList, errorCode));
                            // 10004 is handled like a successful bind
                            if (errorCode == 0 || errorCode == 10004) {
                                // A successful bind stores synchronized code 0. A network failure
                                // in the else branch stores 1.
                                boolean updateResult = DeviceManager.getInstance().updateSynchronizedCode(deviceID, 0);
                                LogUtil.i("DeviceListFragment", "handleMessage MSG_WHAT_BIND_DEVICE_TO_SERVICE updateResult = " + updateResult);
                                // getInt throws if "device_model" is missing. The synchronized
                                // code above has already been written by then.
                                int deviceModel = jsonObject.getInt("device_model");
                                boolean updateDeviceModelResult = false;
                                // A model of 0 is not written, so the stored model is kept.
                                if (deviceModel != 0) {
                                    updateDeviceModelResult = DeviceManager.getInstance().updateDeviceModel(deviceID, deviceModel);
                                }

                                // Bundle.getBoolean returns false when the key is absent, so the
                                // list UI is not refreshed by default.
                                boolean updateUi = bundle.getBoolean("KEY_UPDATE_DEVICE_LIST_UI");
                                boolean updateTlvType = false;
                                // optInt yields 0 when "tlv_type" is missing, and 0 is still
                                // written through updateTlvType.
                                int tlvType = jsonObject.optInt("tlv_type");
                                updateTlvType = DeviceManager.getInstance().updateTlvType(deviceID,tlvType);
                                LogUtil.i("DeviceListFragment", "handleMessage MSG_WHAT_BIND_DEVICE_TO_SERVICE 设备ID: " + deviceID + "\ndeviceModel = " + deviceModel +
                                        "\nupdateDeviceModelResult = " + updateDeviceModelResult + "\nupdateUI = " + updateUi + "\ntlvType = " + tlvType + ", upRet=" + updateTlvType);
                                if (updateUi) {
                                    updateListDataAndUI(false);
                                    reStartOnlineStateCheck();
                                    startGetUserDeviceListThread(true);
                                }
                                // The sort is updated on every successful bind, even when the UI
                                // refresh was skipped.
                                DeviceManager.updateDeviceSort();
                            } else if (errorCode == 401) {
                                mHomePageActivity.handleToken401();
                            } else {
                                mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                            }
                            // The ad check runs for every error code, including 401, but not when
                            // parsing threw.
                            showUcloudAd(jsonObject);
                        } catch (Exception e) {
                            LogUtil.e("DeviceListFragment", "handleMessage MSG_WHAT_BIND_DEVICE_TO_SERVICE exception：" + e.toString());
                        }
                    }
                } else {
                    LogUtil.e("DeviceListFragment", "handleMessage MSG_WHAT_BIND_DEVICE_TO_SERVICE bundle == null");
                }
            } else {
                // obj must be an Integer here. Unboxing a null or other type throws, because this
                // branch has no try.
                int deviceID = (int) msg.obj;
                LogUtil.i("DeviceListFragment", "handleMessage MSG_WHAT_BIND_DEVICE_TO_SERVICE deviceID: " + deviceID);
                mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                List<Integer> resultIntList = new ArrayList<>();
                resultIntList.add(deviceID);

                LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(1, resultIntList, -1));
                boolean updateResult = DeviceManager.getInstance().updateSynchronizedCode(deviceID, 1);
                LogUtil.i("DeviceListFragment", "handleMessage MSG_WHAT_BIND_DEVICE_TO_SERVICE updateResult = " + updateResult);
            }
        } else if (msg.what == 10404) {
            if (msg.arg1 == 10000) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    int deviceID = bundle.getInt("KEY_LOGIN_DEVICE_ID");
                    int platformType = bundle.getInt("KEY_PLATFORM_TYPE");
                    String userName = bundle.getString("username");
                    String password = bundle.getString("password");
                    String nickName = bundle.getString("nickname");
                    int saveType = bundle.getInt("KEY_SAVE_TYPE", 0);

                    // A stored code of 1 is preserved, and any other value becomes 0.
                    if (DeviceManager.getInstance().getSynchronizedCode(deviceID) != 1) {
                        DeviceManager.getInstance().updateSynchronizedCode(deviceID, 0);
                    }

                    // Shared devices skip the share-info update. The list refresh below runs in
                    // both cases.
                    if (saveType != Defines.SERVER_SAVE_TYPE_SHARE) {
                        authorizedShareUpdateInfo(deviceID, platformType, userName, password, nickName);
                    }
                    startRefreshDeviceListData(false);
                }
            } else {
                if (msg.arg2 == 401) {
                    mHomePageActivity.handleToken401();
                } else {
                    try {
                        // The try covers a null or non-Integer obj, which then only prints a stack
                        // trace.
                        int deviceID = (int) msg.obj;
                        LogUtil.i("DeviceListFragment", "handleMessage MSG_WHAT_UPDATE_DEVICE_INFO failure deviceID: " + deviceID);
                        List<Integer> resultIntList = new ArrayList<>();
                        resultIntList.add(deviceID);

                        LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(3, resultIntList, -1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (msg.what == 10137) {
            Bundle bundle = msg.getData();
            // The scanner is reset before the bundle check, so a null bundle still resets it.
            DeviceScanner.reset();
            if (bundle != null) {
                List<DeviceInfo> searchInfoList = bundle.getParcelableArrayList("KEY_IP_UPDATE_LIST");
                if (searchInfoList != null && searchInfoList.size() > 0) {
                    LogUtils.dCheckStatusVerbose(
                            "DeviceListFragment",
                            "event=lan_scan_handler count=", searchInfoList.size()
                    );
                    // One timestamp is taken for the whole scan when the message is handled. Every
                    // matched device gets the same change time, even though the background tasks
                    // run later.
                    final long scanSeenAt = System.currentTimeMillis();
                    for (int i = 0; i < searchInfoList.size(); i++) {
                        final DeviceInfo searchInfo = searchInfoList.get(i);
                        if (searchInfo != null) {
                            LogUtils.dCheckStatusVerbose(
                                    "DeviceListFragment",
                                    "event=lan_device_found did=", searchInfo.getnDevID(),
                                    " ip=", searchInfo.getStrIP(),
                                    " port=", searchInfo.getnPort(),
                                    " alarm=", searchInfo.getIsAlarmOn()
                            );
                            if (TextUtils.isEmpty(searchInfo.getStrIP()) || searchInfo.getStrIP().equals("0.0.0.0")) {
                                LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                        "event=lan_device_apply did=", searchInfo.getnDevID(),
                                        " result=skip reason=empty_ip");
                                continue;
                            }

                            // Each found device gets its own task on singleThreadExecutor, so the
                            // list walk and database writes run outside this handler.
                            V380ProApplication.singleThreadExecutor.execute(() ->{
                                // The device list size is read again on each pass, and every entry
                                // with a matching ID is updated, not just the first.
                                for (int j = 0; j < DeviceManager.getInstance().getDeviceListSize(); j++) {
                                    DeviceInfo deviceInfoFromServer = DeviceManager.getInstance().getDeviceList().get(j);
                                    if (deviceInfoFromServer != null) {
                                        if (deviceInfoFromServer.getnDevID() == searchInfo.getnDevID()) {
                                            if (!TextUtils.isEmpty(searchInfo.getStrIP())) {
                                                deviceInfoFromServer.setStrIP(searchInfo.getStrIP());
                                            }
                                            deviceInfoFromServer.setlOnLineStatChaneTime(scanSeenAt);
                                            deviceInfoFromServer.setnOnLineStat(101);
                                            LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                                    "event=lan_device_apply did=", deviceInfoFromServer.getnDevID(),
                                                    " ip=", deviceInfoFromServer.getStrIP(),
                                                    " mappedState=", deviceInfoFromServer.getnOnLineStat(),
                                                    " result=matched_device_list");
                                            // The save type is rewritten to SEARCH only for
                                            // devices that are not shared, not in LAN-pass mode
                                            // and not an IoT LAN type, so those keep their origin.
                                            if (deviceInfoFromServer.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE
                                                    && !deviceInfoFromServer.isLanPassMode()
                                                    && deviceInfoFromServer.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                                                    && deviceInfoFromServer.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                                                deviceInfoFromServer.setnSaveType(Defines.SERVER_SAVE_TYPE_SEARCH);
                                            }
                                            // An alarm value of 0 leaves the stored alarm state
                                            // untouched. Any other value is copied, and only 2 is
                                            // persisted as alarm-on for LAN-type devices.
                                            if (searchInfo.getIsAlarmOn() != 0) {
                                                LogUtil.i("DeviceListFragment", "handleMessage 局域网搜索 searchInfo.getIsAlarmOn() = " + searchInfo.getIsAlarmOn());
                                                deviceInfoFromServer.setIsAlarmOn(searchInfo.getIsAlarmOn());
                                                // LAN-pass and IoT LAN devices are written by ID
                                                // with separate status fields. Other devices are
                                                // written as a whole record.
                                                if (deviceInfoFromServer.isLanPassMode()
                                                        || deviceInfoFromServer.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                                                        || deviceInfoFromServer.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                                                    DatabaseManager.updateLanDeviceOnlineAndAlarmStatus(deviceInfoFromServer.getnDevID(),
                                                            deviceInfoFromServer.getnOnLineStat(), deviceInfoFromServer.getIsAlarmOn() == 2);
                                                } else {
                                                    DatabaseManager.UpdateServerInfoStateWithAlarmState(deviceInfoFromServer);
                                                }
                                            } else {
                                                if (deviceInfoFromServer.isLanPassMode()
                                                        || deviceInfoFromServer.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                                                        || deviceInfoFromServer.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                                                    DatabaseManager.updateLanDeviceOnlineStatus(deviceInfoFromServer.getnDevID(),
                                                            deviceInfoFromServer.getnOnLineStat());
                                                } else {
                                                    DatabaseManager.UpdateServerInfoState(deviceInfoFromServer);
                                                }
                                            }
                                            if (binding != null) {
                                                if (mBaseFragmentHandler != null) {
                                                    // The list notification is posted back to the
                                                    // handler because this code runs on the executor
                                                    // thread.
                                                    mBaseFragmentHandler.post(() -> {
                                                        notifyDeviceListData(2,
                                                                binding.tlGroup.getSelectedTabPosition(), deviceInfoFromServer);
                                                    });
                                                }
                                            } else {
                                                LogUtil.e("DeviceListFragment", "handleMessage 局域网搜索 binding == null!!");
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                LogUtil.e("DeviceListFragment", "局域网搜索  bundle == null!!");
            }
        } else if (msg.what == 10405) {
            DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
            if (deviceInfo != null) {
                LogUtils.dCheckStatusVerbose(
                        "DeviceListFragment",
                        "event=list_state_handler did=", deviceInfo.getnDevID(),
                        " platformType=", deviceInfo.getPlatformType(),
                        " state=", deviceInfo.getnOnLineStat(),
                        " alarm=", deviceInfo.getIsAlarmOn(),
                        " lanPass=", deviceInfo.isLanPassMode(),
                        " saveType=", deviceInfo.getnSaveType()
                );
                // The persistence path is chosen in this order: LAN-pass or IoT LAN type first,
                // then new-platform devices. Older platforms fall back to the CanUpdateInfo
                // variants.
                V380ProApplication.singleThreadExecutor.execute(() -> {
                    if (deviceInfo.getIsAlarmOn() == 0) {
                        if (deviceInfo.isLanPassMode()
                                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                            DatabaseManager.updateLanDeviceOnlineStatus(deviceInfo.getnDevID(), deviceInfo.getnOnLineStat());
                        } else if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            DatabaseManager.UpdateServerInfoState(deviceInfo);
                        } else {
                            DatabaseManager.UpdateServerInfoStateAndCanUpdateInfo(deviceInfo);
                        }
                    } else {
                        if (deviceInfo.isLanPassMode()
                                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                            DatabaseManager.updateLanDeviceOnlineAndAlarmStatus(deviceInfo.getnDevID(), deviceInfo.getnOnLineStat(), deviceInfo.getIsAlarmOn() == 2);
                        } else if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            DatabaseManager.UpdateServerInfoStateWithAlarmState(deviceInfo);
                        } else {
                            DatabaseManager.UpdateServerInfoStateWithAlarmStateAndCanUpdateInfo(deviceInfo);
                        }
                    }
                    LogUtils.dCheckStatusVerbose(
                            "DeviceListFragment",
                            "event=list_state_persist did=", deviceInfo.getnDevID(),
                            " state=", deviceInfo.getnOnLineStat(),
                            " alarm=", deviceInfo.getIsAlarmOn(),
                            " result=database_write_dispatched"
                    );
                    if (mBaseFragmentHandler != null) {
                        // binding is checked when the posted task runs, since the view may be gone
                        // by the time the executor finishes.
                        mBaseFragmentHandler.post(() -> {
                            if (binding != null) {
                                notifyDeviceListData(2, binding.tlGroup.getSelectedTabPosition(), deviceInfo);
                            } else {
                                LogUtil.e("DeviceListFragment", "handleMessage 设备在线状态更新 binding = null!!");
                            }
                        });
                    }
                });
            } else {
                LogUtil.e("DeviceListFragment", "handleMessage 设备在线状态更新 deviceInfo = null!!");
            }
        } else if (msg.what == 10406) {
            if (mCheckNetWorkAvailableCallback != null) {
                // The Comparable is used as a callback. It gets true when arg1 is 0, and its
                // return value is ignored.
                mCheckNetWorkAvailableCallback.compareTo(msg.arg1 == 0);
            }
        } else if (msg.what == 10413) {
            LogUtil.i("DeviceListFragment", "handleMessage 报警消息红点更新");
            DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
            if (deviceInfo != null) {
                for (int i = 0; i < DeviceManager.getInstance().getDeviceListSize(); i++) {
                    // Every list entry must be a DeviceInfoWithAlarmMessage, or the cast throws.
                    // The loop stops at the first matching ID.
                    if (deviceInfo.getnDevID() == DeviceManager.getInstance().getDeviceList().get(i).getnDevID()) {
                        DeviceManager.getInstance().getDeviceList().get(i).setHaveAlarmMessage(deviceInfo.isHaveAlarmMessage());
                        break;
                    }
                }
                // The list is notified with type 3 and tab 0 even when no entry matched.
                notifyDeviceListData(3, 0, deviceInfo);
            } else {
                LogUtil.e("DeviceListFragment", "handleMessage 报警消息红点更新 deviceInfo == null!!");
            }
        }else if(msg.what == 10415){
            // Location updates are removed before falling back, so the listener stops firing once
            // weather is fetched without location.
            if(mLocationManager != null && mLocationListener != null){
                mLocationManager.removeUpdates(mLocationListener);
            }
            startGetWeatherInfoWithoutLocationInfo();
        } else if (msg.what == 10417) {
            // The helper is created once and reused, and every 10417 message restarts its timer.
            if (mLowPowerDeviceStateCheckHelper == null) {
                mLowPowerDeviceStateCheckHelper = new LowPowerDeviceStateCheckHelper();
            }
            mLowPowerDeviceStateCheckHelper.startTimer();
        } else if (msg.what == 10418) {
            updateMqDeviceOnlineStatus(msg.obj);
        } else if (msg.what == 10420) {
            updateMqDeviceAlarmStatus(msg.obj);
        } else if (msg.what == 10419) {
            updateMqPowerStatus(msg.arg1, msg.arg2);
        }
    }

    /***
     * 更新MQTT设备状态
     *
     * @param deviceStatusList mqtt设备状态列表，为空时从数据库读取设备状态
     */
    public void updateMqDeviceOnlineStatus(Object deviceStatusList) {
        List<DeviceInfo> list = new ArrayList<>();
        // The argument must be a non-null List of DeviceStatus. An empty list means the statuses
        // are re-read from the database instead of being taken from the push.
        List<DeviceStatus> statusList = (List<DeviceStatus>) deviceStatusList;
        //如果状态为空
        if (statusList.isEmpty()) {
            //从数据库读取设备状态
            list = DatabaseManager.getMqDeviceOnlineStatus();
        } else {
            if (mCurrentGroupDeviceListData != null) {
                for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : mCurrentGroupDeviceListData) {
                    // The inner loop has no break, so a device matching several status entries is
                    // added and notified once per match.
                    for (DeviceStatus deviceStatus : statusList) {
                        if (deviceStatus.getDeviceId() == deviceInfoWithAlarmMessage.getnDevID()) {
                            // A raw online value of 1 maps to 102 and 0 maps to 100. Any other raw
                            // value leaves the stored state unchanged, yet the entry is still
                            // added and notified.
                            if (deviceStatus.getnOnlineStat() == 1) {
                                deviceInfoWithAlarmMessage.setnOnLineStat(102);
                            } else if (deviceStatus.getnOnlineStat() == 0) {
                                deviceInfoWithAlarmMessage.setnOnLineStat(100);
                            }
                            LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                    "event=mq_list_state_apply did=", deviceInfoWithAlarmMessage.getnDevID(),
                                    " rawOnline=", deviceStatus.getnOnlineStat(),
                                    " mappedState=", deviceInfoWithAlarmMessage.getnOnLineStat());
                            list.add(deviceInfoWithAlarmMessage);
                        }
                    }
                }
            } else {
                LogUtil.e("DeviceListFragment", "updateMqDeviceOnlineStatus: mCurrentGroupDeviceListData is null");
            }
        }
        //通知更新 UI
        for (DeviceInfo deviceInfo : list) {
            if (deviceInfo != null) {
                if (binding != null) {
                    notifyDeviceListData(2,
                            binding.tlGroup.getSelectedTabPosition(), deviceInfo);
                } else {
                    LogUtil.e("DeviceListFragment", "handleMessage mq设备在线状态更新 binding = null!!");
                }
            } else {
                LogUtil.e("DeviceListFragment", "handleMessage mq设备在线状态更新 deviceInfo = null!!");
            }
        }
    }

    /***
     * 更新MQTT设备的布撤防状态
     *
     * @param deviceAlarmMessages MQTT推送的设备状态，为空时从数据库读取
     */
    public void updateMqDeviceAlarmStatus(Object deviceAlarmMessages) {
        // Without a loaded group list, neither the database path nor the push path does anything,
        // and nothing is logged.
        if (mCurrentGroupDeviceListData == null) {
            return;
        }
        List<DeviceInfoWithAlarmMessage> list = new ArrayList<>();
        if (deviceAlarmMessages == null) {
            for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : mCurrentGroupDeviceListData) {
                // Only devices with pver of 5 or more take their alarm status from the database.
                // All others are left untouched.
                if (deviceInfoWithAlarmMessage.getPver() >= 5) {
                    int deviceAlarmStatus = DatabaseManager.getDeviceAlarmStatus(deviceInfoWithAlarmMessage.getnDevID());
                    if (deviceInfoWithAlarmMessage.getIsAlarmOn() != deviceAlarmStatus) {
                        deviceInfoWithAlarmMessage.setIsAlarmOn(deviceAlarmStatus);
                        list.add(deviceInfoWithAlarmMessage);
                    }
                }
            }
        } else {
            MqttDeviceStatus changeMqttPush = (MqttDeviceStatus) deviceAlarmMessages;
            for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : mCurrentGroupDeviceListData) {
                // There is no break here, so every entry carrying this id is updated. Only entries
                // whose alarm value actually changed are collected for notification.
                if (deviceInfoWithAlarmMessage.getnDevID() == changeMqttPush.getScid()) {
                    if (deviceInfoWithAlarmMessage.getIsAlarmOn() != changeMqttPush.getAlarm()) {
                        deviceInfoWithAlarmMessage.setIsAlarmOn(changeMqttPush.getAlarm());
                        list.add(deviceInfoWithAlarmMessage);
                    }

                }
            }
        }
        for (DeviceInfo deviceInfo : list) {
            if (deviceInfo != null) {
                if (binding != null) {
                    notifyDeviceListData(2,
                            binding.tlGroup.getSelectedTabPosition(), deviceInfo);
                } else {
                    LogUtil.e("DeviceListFragment", "handleMessage mq设备布撤防状态更新 binding = null!!");
                }
            } else {
                LogUtil.e("DeviceListFragment", "handleMessage mq设备在线状态更新 deviceInfo = null!!");
            }
        }

    }

    /***
     * 更新MQTT低功耗设备状态
     *
     * @param deviceId 设备Id，如果为 0 则表示从数据库更新
     * @param state    设备状态
     */
    public void updateMqPowerStatus(int deviceId, int state) {
        if (mCurrentGroupDeviceListData == null) {
            LogUtil.e("DeviceListFragment", "updateMqPowerStatus: mCurrentGroupDeviceListData is null");
            return;
        }
        LogUtil.d("DeviceListFragment", "updateMqPowerStatus: deviceId = " + deviceId + " state =" + state);
        // A deviceId of 0 means reload every low-power state from the database rather than apply a
        // single pushed state.
        if (deviceId != 0) {
            for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : mCurrentGroupDeviceListData) {
                if (deviceInfoWithAlarmMessage.getnDevID() == deviceId) {
                    deviceInfoWithAlarmMessage.setListLowPowerDeviceState(state);
                    notifyDeviceListData(2,
                            binding.tlGroup.getSelectedTabPosition(), deviceInfoWithAlarmMessage);
                    // Stops at the first matching entry, so a later duplicate id in the list is
                    // not updated.
                    break;
                }
            }
        } else {
            List<DeviceInfo> deviceInfoList = DatabaseManager.getMqDeviceOnlineStatus();
            for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : mCurrentGroupDeviceListData) {
                for (DeviceInfo deviceInfo : deviceInfoList) {
                    if (deviceInfoWithAlarmMessage.getnDevID() == deviceInfo.getnDevID()) {
                        deviceInfoWithAlarmMessage.setListLowPowerDeviceState(deviceInfo.getListLowPowerDeviceState());
                        // Only the first database row per device is used. Devices with no row keep
                        // their previous low-power state.
                        break;
                    }
                }
            }
            // A single notification with no device is sent after all entries have been updated,
            // unlike the per-device calls above.
            notifyDeviceListData(1,
                    binding.tlGroup.getSelectedTabPosition(), null);
        }
    }

    public void showUcloudAd(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONObject event = jsonObject.optJSONObject("event");
        if (event == null) {
            return;
        }
        LogUtil.i("xdt_test_20201001", "event = " + event.toString());
        String png = event.optString("png");
        String link = event.optString("link");
        LogUtil.i("xdt_test_20201001", "png = " + png + ",link = " + link);
        int device_model = jsonObject.optInt("device_model");
        boolean is4gDevice = GlobalDefines.is4GDevice(device_model);
        LogUtil.i("xdt_test_20220329_2", "is4gDevice = " + is4gDevice + ",sIsOversea = " + GlobalConfiguration.sIsOversea + ",s4GDeviceIsSupportCloud = " + GlobalDefines.s4GDeviceIsSupportCloud);
        // This early return skips both the image dialog and the bottom banner.
        if (!GlobalConfiguration.sIsOversea
                && is4gDevice
                && GlobalDefines.s4GDeviceIsSupportCloud == 0) {//非海外版本且4G设备不支持云服务
            return;
        }

        // The dialog needs both png and link. The banner step below runs regardless of this check.
        if (!png.isEmpty() && !link.isEmpty()) {
            if (imageAdDialog != null) {
                imageAdDialog = null;
            }
            imageAdDialog = new ImageAdDialog(mHomePageActivity, png, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GlobalConfiguration.sIsV380Pro && !GlobalConfiguration.sIsCustomized) {
                        H5PayActivity.sIsBreakCloudService = true;
                        H5PayActivity.actionStart(mHomePageActivity, link, 0);
                    } else {
                        // Both flags are set before the link is handed to an external VIEW intent.
                        // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                        GlobalDefines.sIgnoreSwitchBackground = true;
                        GlobalDefines.refreshCloudServiceType = true;
                        Intent intent = new Intent("android.intent.action.VIEW");
                        Uri uri = Uri.parse(link);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    imageAdDialog.dismiss();
                }
            });
            // Closes the nearby-device dialog before the ad is shown.
            mHomePageActivity.dismissSearchNearbyDeviceDialog();
            imageAdDialog.show();
        }
        // Only lower_frame equal to 20 shows the type-2 banner. A missing key reads as 0, which
        // hides the banner if it is visible.
        boolean isLowerFrame = jsonObject.optInt("lower_frame") == 20;
        showBottonUclocdAd(isLowerFrame, 2);
    }

    public void showBottonUclocdAd(boolean isLowerFrame, int type) {
        if (binding == null) {
            return;
        }
        if (binding.clBottomUcloudAd == null) {
            return;
        }

        if (isLowerFrame) {
            GlobalDefines.sBannerType = type;
            // Text, animation and the delayed message are set only when the banner is not already
            // visible. Repeat calls therefore neither restart the slide-in nor queue another
            // message, though sBannerType is still overwritten.
            if (binding.clBottomUcloudAd.getVisibility() != View.VISIBLE) {
                if (type == 1) {
                    binding.tvTitle.setText(R.string.device_list_botton_ucloud_ad_title_1);
                    binding.tvContent.setText(R.string.device_list_botton_ucloud_ad_content_1);
                    binding.ivLeftIcon.setImageResource(R.drawable.snackbars_icon_exitpreview);
                } else if (type == 2) {
                    binding.tvTitle.setText(R.string.str_ucloud_service);
                    binding.tvContent.setText(R.string.device_list_botton_ucloud_ad_content_2);
                    binding.ivLeftIcon.setImageResource(R.drawable.snackbars_icon_addsuccess);
                }
                binding.clBottomUcloudAd.setAnimation(AnimationUtils.loadAnimation(mHomePageActivity, R.anim.slide_bottom_in));
                binding.clBottomUcloudAd.setVisibility(View.VISIBLE);
                // Message 10138 is posted 5000 ms after the banner appears.
                mBaseFragmentHandler.sendEmptyMessageDelayed(10138, 5000L);
            }
        } else {
            if (binding.clBottomUcloudAd.getVisibility() == View.VISIBLE) {
                binding.clBottomUcloudAd.setAnimation(AnimationUtils.loadAnimation(mHomePageActivity, R.anim.slide_bottom_out));
                binding.clBottomUcloudAd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 启动获取用户设备列表的线程
     */
    public void startGetUserDeviceListThread(boolean canRequestAd) {
        LogUtil.d("DeviceListFragment", "startGetUserDeviceListThread");
        LogUtil.d("WIFI_TAG", "109");
        // The flag is cleared before the network check, so the offline path also counts as the
        // first load done. The log below therefore always prints false.
        if (GlobalDefines.sIsFirstLoadUserDeviceList) {
            GlobalDefines.sIsFirstLoadUserDeviceList = false;
        }
        // 可以从网络请求数据
        if (GlobalDefines.canRequestDataFromNetwork2(mHomePageActivity)) {

            LogUtil.i("DeviceListFragment", "startGetUserDeviceListThread canRequestDataFromNetwork, " + GlobalDefines.sIsFirstLoadUserDeviceList);
            // The id grows only when a thread is actually started. Each thread receives the value
            // current at its start.
            mGetUserDeviceListThreadID++;
            // The loading dialog is shown only when canRequestAd is set. Cancelling it only
            // dismisses the dialog, and nothing here stops the thread.
            if (canRequestAd) {
                LogUtil.i("LoadingTAG", "showLoading 06");
                mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

                    @Override
                    public void onCancel() {
                        LogUtil.d("LoadingTAG", "showLoading 06 cancel dismiss");
                        mHomePageActivity.dismissLoadingDialog();
                    }
                });
            }
            LogUtil.i("DeviceListFragment", "GetUserDeviceListThread 00");
            new GetUserDeviceListThread(mGetUserDeviceListThreadID, this, canRequestAd).start();
        } else {
            // When offline, no thread starts and only checkIsNeedMQ runs.
            mHomePageActivity.checkIsNeedMQ();
            LogUtil.i("DeviceListFragment", "startGetUserDeviceListThread !canRequestDataFromNetwork");
        }
    }

    /**
     * Fetches the user's device list over HTTP. Callbacks run on the OkHttp thread, and all
     * dialog, toast and list UI work is posted to mBaseFragmentHandler. isShowDialog decides
     * whether the loading dialog is dismissed when the request ends.
     */
    public void startGetUserDeviceList(final String accessToken, final boolean isShowDialog) {
        LogUtil.i(TAG, "startGetUserDeviceList, " + isShowDialog);
        mIsGetUserDeviceListShowLoading = isShowDialog;
        OkHttpUtil.updateUserDeviceList(mHomePageActivity, accessToken, GlobalConfiguration.sIsOpenInternationalConnect, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The MQ need is re-checked on transport failure as well as after a parsed
                // response.
                mHomePageActivity.checkIsNeedMQ();
                LogUtil.e(TAG, "startGetUserDeviceList onFailure exception: " + e.toString());
                mIsGetUserDeviceListShowLoading = false;
                // A cancelled call is an expected outcome, so no network-error toast is shown for
                // it.
                if (!call.isCanceled()) {
                    handleGetDataFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i(TAG, "startGetUserDeviceList onResponse");
                mIsGetUserDeviceListShowLoading = false;
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.i(TAG, "startGetUserDeviceList responseData received: " + (responseData != null));
                    // A cancelled call is dropped silently, even when a body was read. Only a live
                    // call with no body counts as a failure that sets the finish flag and stops
                    // the check timer.
                    if (responseData == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            isGetUserDeviceListFinish = true;
                            stopCheckGetUserDeviceListTimer();
                            handleGetDataFailure();
                        }
                    } else {
                        isGetUserDeviceListFinish = true;
                        stopCheckGetUserDeviceListTimer();
                        handleGetDataSuccessful(accessToken, responseData);
                    }
                } else {
                    // A non-2xx status shows the failure toast but leaves
                    // isGetUserDeviceListFinish false and the check timer running.
                    response.close();
                    if (!call.isCanceled()) {
                        handleGetDataFailure();
                    }
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // This runnable is posted after any runnable queued by the handlers above, so it
                // runs after them. The 2 s sleep means the refresh indicator completes at least 2
                // s after the response arrived.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view binding is gone once the view is destroyed. The indicator is
                        // completed only while the layout is not already in RESET.
                        if (binding != null
                                && binding.refreshLayout != null
                                && binding.refreshLayout.getState() != RefreshLayout.State.RESET) {
                            binding.refreshLayout.refreshComplete();
                        }
                        // The activity may finish during the 2 s wait. The dialog is not dismissed
                        // on a finishing activity.
                        if (isShowDialog && mHomePageActivity != null && !mHomePageActivity.isFinishing()) {
                            mHomePageActivity.dismissLoadingDialog();
                        }
                    }
                });
            }

            // Any errCode closes the loading dialog when one was shown. Only -1 adds a toast.
            private void doOnDealWithDataFail(final int errCode) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("LoadingTAG", "doOnDealWithDataFail dismiss");
                        if (isShowDialog) {
                            mHomePageActivity.dismissLoadingDialog();
                        }
                        // Only -1 (malformed JSON) shows the network-error toast. -2 (nothing
                        // parsed) just closes the loading dialog.
                        if (errCode == -1) {
                            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }


            private void handleGetDataFailure() {
                LogUtil.e(TAG, "handleGetDataFailure");
                // Without a handler nothing is posted, so no toast is shown and the first-load
                // float view is not tried.
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "handleGetDataFailure dismiss " + isShowDialog);
                            // The failure path also uses up the first-load flag, so the float view
                            // is tried at most once here.
                            if (GlobalDefines.sIsFirstLoad) {
                                aiAlarmNoticeFloatViewManager.tryToShowAiDailyReportNoticeFloatView();
                                GlobalDefines.sIsFirstLoad = false;
                            }
                            if (mHomePageActivity != null) {
                                if (isShowDialog) {
                                    mHomePageActivity.dismissLoadingDialog();
                                }
                                mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }
            }

            // Parses the device/list JSON, stores server flags and rebuilds the owned and shared
            // device entries. The UI steps are posted to the handler according to the result code.
            private void handleGetDataSuccessful(final String requestToken, String mResult) {
                LogUtil.d(TAG, "handleGetDataSuccessful");
                // The service-list thread is stopped before the null checks, so it stops even when
                // this method returns early.
                stopGetUserServiceListThread();
                if (mBaseFragmentHandler == null || mHomePageActivity == null) {
                    return;
                }
                // The flag is read before it is cleared so every exit path below, including the
                // parse failures, can still show the daily-report float view once. Clearing it
                // here also keeps a later callback from showing it a second time.
                final boolean isFirstLoad = GlobalDefines.sIsFirstLoad;
                if (GlobalDefines.sIsFirstLoad) {
                    GlobalDefines.sIsFirstLoad = false;
                }
                UserDeivceListJsonParse userDeivceListJsonParse = null;
                try {
                    userDeivceListJsonParse = new Gson().fromJson(mResult, UserDeivceListJsonParse.class);
                } catch (JsonSyntaxException jsonSyntaxException) {
                    doOnDealWithDataFail(-1);
                    // A parse failure is logged with type 4, an empty id list and result -1.
                    LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(
                            4
                            , new ArrayList<Integer>()
                            , -1));
                    if (isFirstLoad) {
                        aiAlarmNoticeFloatViewManager.tryToShowAiDailyReportNoticeFloatView();
                    }
                    // Both early returns skip checkIsNeedMQ, the OTA batch check and refreshIm at
                    // the end of this method. They are run only once the body has parsed.
                    return;
                }
                // Gson returns null for empty or whitespace-only input without throwing. That case
                // lands here, closes the dialog and shows no toast.
                if (userDeivceListJsonParse == null) {
                    doOnDealWithDataFail(-2);
                    if (isFirstLoad) {
                        aiAlarmNoticeFloatViewManager.tryToShowAiDailyReportNoticeFloatView();
                    }
                    return;
                }

                final UserDeivceListJsonParse deviceListInfo = userDeivceListJsonParse;
                boolean renewToken = userDeivceListJsonParse.isRenew_token();
                boolean isSetUsername = userDeivceListJsonParse.isSet_username();
                int wxMark = userDeivceListJsonParse.getWx_mark();
                // These globals are updated before the result code is checked, so even an error
                // result overwrites them.
                GlobalDefines.sOpinionSwitch = userDeivceListJsonParse.getOpinion_switch();
                GlobalDefines.s4GDeviceIsSupportCloud = userDeivceListJsonParse.getServe();
                GlobalDefines.sUserCloudVersion = userDeivceListJsonParse.getCloud();

                // The editor is created lazily and reused across responses. Each put is committed
                // at once with apply().
                if (mEditor == null){
                    mEditor = SPUtil.getAppSharePreferences(mHomePageActivity).edit();
                }
                mEditor.putInt("KEY_4G_IS_SUPPORT_CLOUD", GlobalDefines.s4GDeviceIsSupportCloud).apply();
                mEditor.putInt("KEY_CLOUD_SERVICE_VERSION", GlobalDefines.sUserCloudVersion).apply();

                int mqtt = userDeivceListJsonParse.getMqtt();

                SPUtil.saveDeviceListCascade(mHomePageActivity, userDeivceListJsonParse.getCascade());

                // Only values 1 and 2 are stored. Any other value leaves the KEY_MQTT value saved
                // earlier.
                if (mqtt == 2 || mqtt == 1) {
                    mEditor.putInt("KEY_MQTT", mqtt).apply();
                }

                LogUtil.i(TAG, "handleGetDataSuccessful device/list result = " + deviceListInfo.getResult() + " setUsername = " + isSetUsername + ", renewToken = " + renewToken + ", wx_mark = " + wxMark + ", GlobalDefines.sOpinionSwitch = " + GlobalDefines.sOpinionSwitch + ", GlobalDefines.s4GDeviceIsSupportCloud = " + GlobalDefines.s4GDeviceIsSupportCloud + ", mqtt = " + mqtt);
                // This runs independently of the result code. A 401 further down may start a
                // second renewal.
                if (renewToken) {
                    mHomePageActivity.startRenewUserToken(GlobalDefines.sAccessToken);
                }
                // The loading dialog can also be dismissed again later on this path. Calls to
                // dismissLoadingDialog may therefore repeat.
                if (isSetUsername) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "handleGetDataSuccessful dismiss-1");
                            if (isShowDialog) {
                                mHomePageActivity.dismissLoadingDialog();
                            }
                            UserAccountSettingActivity.actionStart(mHomePageActivity, false);
                        }
                    });
                }
                GlobalDefines.sWeChatMark = wxMark;
                List<ServiceDeviceInfo> mServiceDeviceInfoArrayList = new ArrayList<>();
                final List<DeviceInfo> mResultServerDeviceList = new ArrayList<>();
                ServiceDeviceInfo mServiceDeviceInfo;
                // Results 0 and 10005 both rebuild the list from data and data_share. Only 0
                // updates the stored user id and marks the international dispatch servers as
                // fetched.
                if (deviceListInfo.getResult() == 0 || deviceListInfo.getResult() == 10005) {
                    List<UserDeivceListJsonParse.DataBean> mResultServerSignalDeviceList;

                    if (deviceListInfo.getResult() == 0) {
                        if (GlobalConfiguration.sIsOpenInternationalConnect) {
                            GlobalDefines.sIsAlreadyGetAllDevSubDispatchServer = true;
                        }
                        int userId = deviceListInfo.getUser_id();
                        LogUtil.i(TAG, "device/list result successful\nuserId = " + userId + "\nsLoginUserId = " + GlobalDefines.sLoginUserId);
                        // A user_id of 0 is treated as absent. The stored id and the MQTT account
                        // change only when the server reports a different non-zero id.
                        if (userId != 0 && GlobalDefines.sLoginUserId != userId) {
                            SharedPreferences sp = SPUtil.getAppSharePreferences(mHomePageActivity);
                            sp.edit().putInt("login_user_id", userId).apply();
                            GlobalDefines.sLoginUserId = userId;
                            MqttHelper.getInstance().updateAccount(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken);
                        }
                        SharedPreferences sp = SPUtil.getAppSharePreferences(mHomePageActivity);
                        // The registration-id commit flag is reset on every successful list fetch.
                        sp.edit().putBoolean("KEY_COMMIT_REGID", false).apply();
                    }
                    GlobalDefines.sIsGetDeviceListFromService = false;
                    mResultServerSignalDeviceList = deviceListInfo.getData();
                    if (mResultServerSignalDeviceList != null) {
                        List<Integer> selfIdList = new ArrayList<>();
                        // The owned device ids are gathered only for the log submitted after the
                        // loop.
                        for (int j = 0; j < mResultServerSignalDeviceList.size(); j++) {
                            LogUtil.d(TAG, "handleGetDataSuccessful 自己的设备：" + mResultServerSignalDeviceList.get(j).getDevice_id());
                            selfIdList.add(mResultServerSignalDeviceList.get(j).getDevice_id());
                            mServiceDeviceInfo = new ServiceDeviceInfo();
                            mServiceDeviceInfo.setSaveType(Defines.SERVER_SAVE_TYPE_ADD);
                            mServiceDeviceInfo.setDid(mResultServerSignalDeviceList.get(j).getDevice_id());
                            mServiceDeviceInfo.setAccount(mResultServerSignalDeviceList.get(j).getDevice_account());
                            mServiceDeviceInfo.setServiceId(mResultServerSignalDeviceList.get(j).getService_id());
                            mServiceDeviceInfo.setGroupId(mResultServerSignalDeviceList.get(j).getGroup_id());
                            mServiceDeviceInfo.setModelId(mResultServerSignalDeviceList.get(j).getDevice_model());
                            mServiceDeviceInfo.setTlv(mResultServerSignalDeviceList.get(j).getTlv_type());
                            mServiceDeviceInfo.setPlatformType(mResultServerSignalDeviceList.get(j).getType());
                            mServiceDeviceInfo.setModel(mResultServerSignalDeviceList.get(j).getModel());
                            mServiceDeviceInfo.setpKey(mResultServerSignalDeviceList.get(j).getPublic_key());
                            mServiceDeviceInfo.setPermission(mResultServerSignalDeviceList.get(j).getPermission());
                            mServiceDeviceInfo.setNickname(mResultServerSignalDeviceList.get(j).getNickname());
                            mServiceDeviceInfo.setAllSort(mResultServerSignalDeviceList.get(j).getSort());
                            mServiceDeviceInfo.setIp(mResultServerSignalDeviceList.get(j).getIp());

                            // Owned devices with pver 5 or above take their MQ fields and are
                            // marked as the master account.
                            if (mResultServerSignalDeviceList.get(j).getPver() >= 5) {
                                mServiceDeviceInfo.setMqsl(mResultServerSignalDeviceList.get(j).getMqsl());
                                mServiceDeviceInfo.setPver(mResultServerSignalDeviceList.get(j).getPver());
                                mServiceDeviceInfo.setFrom_user_id(MqttUrlInfo.ACCOUNT_IS_MASTER);
                                mServiceDeviceInfo.setRk(mResultServerSignalDeviceList.get(j).getRk());
                            }
                            // An mqsl equal to this fixed endpoint also takes the MQ fields,
                            // whatever its pver.
                            if (mResultServerSignalDeviceList.get(j).getMqsl() != null && !mResultServerSignalDeviceList.get(j).getMqsl().isEmpty()) {
                                final String IS_MQTT_SERVICE = "device-mq.example:8443";
                                if (IS_MQTT_SERVICE.equals(mResultServerSignalDeviceList.get(j).getMqsl())) {
                                    mServiceDeviceInfo.setMqsl(mResultServerSignalDeviceList.get(j).getMqsl());
                                    mServiceDeviceInfo.setPver(mResultServerSignalDeviceList.get(j).getPver());
                                    mServiceDeviceInfo.setFrom_user_id(MqttUrlInfo.ACCOUNT_IS_MASTER);
                                    mServiceDeviceInfo.setRk(mResultServerSignalDeviceList.get(j).getRk());
                                }
                            }

                            String pwd = "";
                            // Only devices below DEVICE_PLATFORM_TYPE_NEW carry a password. ver 2
                            // is AES-decoded with rand_key plus a fixed suffix. Any other ver is
                            // plain Base64, and a null password leaves pwd empty.
                            if (mResultServerSignalDeviceList.get(j).getType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {//老平台设备才需要账号的概念
                                if (mResultServerSignalDeviceList.get(j).getVer() == 2) {
                                    pwd = Aes.decode2(mResultServerSignalDeviceList.get(j).getDevice_password(), mResultServerSignalDeviceList.get(j).getRand_key() + "KEY_SUFFIX_PLACEHOLDER");
                                } else {
                                    if (mResultServerSignalDeviceList.get(j).getDevice_password() != null) {
                                        byte[] mBytes = Base64.decode(mResultServerSignalDeviceList.get(j).getDevice_password().getBytes(), Base64.NO_WRAP);
                                        // The bytes are turned into text with the platform default
                                        // charset, which is UTF-8 on Android.
                                        pwd = new String(mBytes);
                                    }
                                }
                            } else {//新设备无账号的概念
                                // New-platform devices keep an empty account and an empty pwd.
                                mServiceDeviceInfo.setAccount("");
                            }

                            mServiceDeviceInfo.setPwd(pwd);
                            mServiceDeviceInfo.setSubDispatch(mResultServerSignalDeviceList.get(j).getSub_server());
                            mServiceDeviceInfo.setP2pIdx(mResultServerSignalDeviceList.get(j).getP_id());
                            mServiceDeviceInfo.setFactoryId(mResultServerSignalDeviceList.get(j).getF_id());
                            mServiceDeviceInfo.setImSwitch(mResultServerSignalDeviceList.get(j).getIm_off());
                            boolean isExistBindDevice = false;
                            // A device gets the cloud replay entrance (1) only if its id appears
                            // in the bind list, otherwise 0. The list is scanned once per device,
                            // so the cost grows with devices times bound ids.
                            if (deviceListInfo.getDataBind() != null && !deviceListInfo.getDataBind().isEmpty()) {
                                for (int bindDeviceID : deviceListInfo.getDataBind()) {
                                    LogUtil.d(TAG, "handleGetDataSuccessful bindDeviceID = " + bindDeviceID);
                                    if (bindDeviceID == mServiceDeviceInfo.getDid()) {
                                        isExistBindDevice = true;
                                        break;
                                    }
                                }
                            }
                            LogUtil.d(TAG, "handleGetDataSuccessful isExistBindDevice = " + isExistBindDevice);
                            mServiceDeviceInfo.setCloudReplayEntrance(isExistBindDevice ? 1 : 0);
                            mServiceDeviceInfoArrayList.add(mServiceDeviceInfo);
                        }
                        // Submitted only when data is present. A null data list logs nothing here.
                        LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(
                                4
                                , selfIdList
                                , deviceListInfo.getResult()));
                    }

                    DeviceInfo deviceInfo;
                    if (deviceListInfo.getData_share() != null) {
                        for (int i = 0; i < deviceListInfo.getData_share().size(); i++) {
                            // A share entry that fails to parse gives null and is skipped, so the
                            // list holds only the shares that parsed.
                            deviceInfo = DeviceManager.getInstance().parseShareDevice(deviceListInfo.getData_share().get(i));
                            if (deviceInfo != null) {
                                LogUtil.d(TAG, "handleGetDataSuccessful 分享的设备：" + deviceInfo.getnDevID());
                                mServiceDeviceInfo = new ServiceDeviceInfo();
                                mServiceDeviceInfo.setSaveType(Defines.SERVER_SAVE_TYPE_SHARE);
                                mServiceDeviceInfo.setDid(deviceInfo.getnDevID());
                                mServiceDeviceInfo.setPlatformType(deviceInfo.getPlatformType());
                                mServiceDeviceInfo.setAccount(deviceInfo.getStrUsername());
                                mServiceDeviceInfo.setPwd(deviceInfo.getStrPassword());
                                mServiceDeviceInfo.setNickname(deviceInfo.getStrName());
                                mServiceDeviceInfo.setGroupId(deviceInfo.getnGroupId());
                                mServiceDeviceInfo.setModelId(deviceInfo.getDeviceModel());
                                mServiceDeviceInfo.setpKey(deviceInfo.getpKey());
                                mServiceDeviceInfo.setPermission(deviceInfo.getPermission());
                                mServiceDeviceInfo.setModel(deviceInfo.getModel());
                                mServiceDeviceInfo.setShareId(deviceInfo.getShareId());
                                mServiceDeviceInfo.setFormUser(deviceInfo.getFromUsername());
                                mServiceDeviceInfo.setSubDispatch(deviceInfo.getSubDispatch());
                                mServiceDeviceInfo.setP2pIdx(deviceInfo.getP2pIdx());
                                mServiceDeviceInfo.setAllSort(deviceInfo.getAllSort());
                                mServiceDeviceInfo.setIp(deviceInfo.getIp());
                                // Shared devices keep the from_user_id carried by the share, not
                                // the master marker used for owned devices.
                                if (deviceInfo.getMqsl() != null && !deviceInfo.getMqsl().isEmpty()) {
                                    mServiceDeviceInfo.setMqsl(deviceInfo.getMqsl());
                                    mServiceDeviceInfo.setPver(deviceInfo.getPver());
                                    mServiceDeviceInfo.setFrom_user_id(deviceInfo.getFrom_user_id());
                                    mServiceDeviceInfo.setRk(deviceInfo.getRK());
                                }
                                mServiceDeviceInfoArrayList.add(mServiceDeviceInfo);
                            }
                        }
                    }
                    // Passes false here, while the 10007 branch passes true with a list built only
                    // from shared devices.
                    mHomePageActivity.refreshUserDeviceFormService(false, mServiceDeviceInfoArrayList);
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "handleGetDataSuccessful dismiss-2");
                            if (isShowDialog) {
                                mHomePageActivity.dismissLoadingDialog();
                            }
                            LogUtil.i("PushTest", "handleMessage 服务器拉数据后handle updateListDataAndUI");
                            // Set before updateListDataAndUI so that the refresh is applied at
                            // once.
                            GlobalDefines.sUpdateImmediately = true;
                            if (isFirstLoad) {
                                aiAlarmNoticeFloatViewManager.tryToShowAiDailyReportNoticeFloatView();
                            }
                            updateListDataAndUI(false);
                            LogUtil.i("LYQ_TEST", "updateListDataAndUI_3");
                        }
                    });
                    // The IM switches are updated only for results 0 and 10005.
                    int imNoDevSwitch = deviceListInfo.getN_off();
                    int imOldPlatformDevSwitch = deviceListInfo.getO_off();
                    LogUtil.i(TAG, "handleGetDataSuccessful imNoDevSwitch=" + imNoDevSwitch + ",imOldPlatformDevSwitch=" + imOldPlatformDevSwitch);
                    ImManager.getInstance(mAttachActivity).setImSwitch(imNoDevSwitch, imOldPlatformDevSwitch);
                } else if (deviceListInfo.getResult() == 10007) {
                    DeviceInfo deviceInfo;
                    if (deviceListInfo.getData_share() != null) {
                        for (int i = 0; i < deviceListInfo.getData_share().size(); i++) {
                            deviceInfo = DeviceManager.getInstance().parseShareDevice(deviceListInfo.getData_share().get(i));
                            LogUtil.d(TAG, "handleGetDataSuccessful: share deviceInfo=" + deviceInfo);
                            if (deviceInfo != null) {
                                mServiceDeviceInfo = new ServiceDeviceInfo();
                                mServiceDeviceInfo.setSaveType(Defines.SERVER_SAVE_TYPE_SHARE);
                                mServiceDeviceInfo.setDid(deviceInfo.getnDevID());
                                mServiceDeviceInfo.setPlatformType(deviceInfo.getPlatformType());
                                mServiceDeviceInfo.setAccount(deviceInfo.getStrUsername());
                                mServiceDeviceInfo.setPwd(deviceInfo.getStrPassword());
                                mServiceDeviceInfo.setNickname(deviceInfo.getStrName());
                                mServiceDeviceInfo.setGroupId(deviceInfo.getnGroupId());
                                mServiceDeviceInfo.setModelId(deviceInfo.getDeviceModel());
                                mServiceDeviceInfo.setpKey(deviceInfo.getpKey());
                                mServiceDeviceInfo.setPermission(deviceInfo.getPermission());
                                mServiceDeviceInfo.setModel(deviceInfo.getModel());
                                mServiceDeviceInfo.setShareId(deviceInfo.getShareId());
                                mServiceDeviceInfo.setFormUser(deviceInfo.getFromUsername());
                                mServiceDeviceInfo.setSubDispatch(deviceInfo.getSubDispatch());
                                mServiceDeviceInfo.setP2pIdx(deviceInfo.getP2pIdx());
                                mServiceDeviceInfo.setAllSort(deviceInfo.getAllSort());
                                mServiceDeviceInfo.setIp(deviceInfo.getIp());
                                if (deviceInfo.getMqsl() != null && !deviceInfo.getMqsl().isEmpty()) {
                                    mServiceDeviceInfo.setMqsl(deviceInfo.getMqsl());
                                    mServiceDeviceInfo.setPver(deviceInfo.getPver());
                                    mServiceDeviceInfo.setFrom_user_id(deviceInfo.getFrom_user_id());
                                    mServiceDeviceInfo.setRk(deviceInfo.getRK());
                                }
                                mServiceDeviceInfoArrayList.add(mServiceDeviceInfo);
                            }
                        }
                    }
                    // With no bind list, devices already marked with entrance 1 keep it. No
                    // entrance is ever cleared to 0 on this path.
                    if (deviceListInfo.getDataBind() != null) {
                        for (int deviceID : deviceListInfo.getDataBind()) {
                            DeviceManager.getInstance().updateDeviceCloudReplayEntrance(deviceID, 1);
                        }
                    } else {
                        List<DeviceInfoWithAlarmMessage> bindDeviceList;
                        if (!DeviceManager.getInstance().isDeviceListEmpty()) {
                            bindDeviceList = DeviceManager.getInstance().getDeviceList();
                            for (DeviceInfoWithAlarmMessage device : bindDeviceList) {
                                if (device != null) {
                                    if (device.getCloudReplayEntrance() == 1) {
                                        int deviceID = device.getnID();
                                        LogUtil.i(TAG, "update cloud replay entrance deviceID = " + deviceID);
                                        DeviceManager.getInstance().updateDeviceCloudReplayEntrance(deviceID, 1);
                                    }
                                }
                            }
                        }
                    }
                    mHomePageActivity.refreshUserDeviceFormService(true, mServiceDeviceInfoArrayList);
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "handleGetDataSuccessful dismiss-4");
                            if (isShowDialog) {
                                mHomePageActivity.dismissLoadingDialog();
                            }
                            if (isFirstLoad) {
                                aiAlarmNoticeFloatViewManager.tryToShowAiDailyReportNoticeFloatView();
                            }
                            updateListDataAndUI(false);
                            // Cleared on the UI thread here, while the 0/10005 path clears it at
                            // once on the callback thread.
                            GlobalDefines.sIsGetDeviceListFromService = false;
                            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_lastest_list), Toast.LENGTH_SHORT);
                        }
                    });
                } else {
                    // Any result code other than 0, 10005 and 10007 is reported to the user
                    // according to its value.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "handleGetDataSuccessful dismiss-3");
                            if (isShowDialog) {
                                mHomePageActivity.dismissLoadingDialog();
                            }
                            if (isFirstLoad) {
                                aiAlarmNoticeFloatViewManager.tryToShowAiDailyReportNoticeFloatView();
                            }
                            switch (deviceListInfo.getResult()) {
                                case 401:
                                    LogUtil.i("REFRESH_TOKEN", TAG + " device/list 401 isOnRenewToken = " + mHomePageActivity.isOnRenewToken);
                                    // A 401 renews the token that was sent with this request. The
                                    // renew_token flag above uses the current global token
                                    // instead.
                                    mHomePageActivity.startRenewUserToken(requestToken);
                                    break;
                                case 500:
                                    // A 500 shows the server-error toast. Codes not listed below
                                    // show the generic list error.
                                    mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                                    break;
                                case 10005:
                                    GlobalDefines.sIsGetDeviceListFromService = false;
                                    break;
                                case 10007:
                                    GlobalDefines.sIsGetDeviceListFromService = false;
                                    mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_lastest_list), Toast.LENGTH_SHORT);
                                    // The online-state check restarts after the toast.
                                    reStartOnlineStateCheck();
                                    break;
                                default:
                                    mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_get_device_list_error), Toast.LENGTH_SHORT);
                                    break;
                            }
                        }
                    });
                }

                mHomePageActivity.checkIsNeedMQ();
                // The OTA batch check is skipped while an earlier one is still running.
                if (!mHomePageActivity.isRequestingOta) {
                    mHomePageActivity.batchCheckDeviceOTA();
                }
                // IM state is refreshed after the device list has been handed over.
                mHomePageActivity.refreshIm();
            }

        });
    }

    public void startRefreshDeviceListData(boolean showSwipeRefresh) {
        LogUtil.d("DeviceListFragment", "startRefreshDeviceListData");
        if (showSwipeRefresh) {
            mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    LogUtil.d("DeviceListFragment", "startRefreshDeviceListData cancel");
                }
            });
        }
        startGetUserDeviceList(GlobalDefines.sAccessToken, showSwipeRefresh);
    }

    public void stopRefreshDeviceListData() {
        OkHttpUtil.cancelUpdateUserDeviceList();
        // 结束获取我的设备列表动画
        if (mIsGetUserDeviceListShowLoading) {
            mIsGetUserDeviceListShowLoading = false;
            if (mHomePageActivity != null)
                mHomePageActivity.dismissLoadingDialog();
        }
    }

    /**
     * Stopping only bumps the ID. Unlike stopRefreshDeviceListData, no request is cancelled here.
     */
    public void stopGetUserServiceListThread() {
        // 停止网络请求
        mGetUserDeviceListThreadID++;
        // 结束获取我的设备列表动画
        if (mIsGetUserDeviceListShowLoading) {
            mIsGetUserDeviceListShowLoading = false;
            if (mHomePageActivity != null)
                mHomePageActivity.dismissLoadingDialog();
        }
    }

    //首次拉取用户设备清单服务的定时器
    public void stopCheckGetUserDeviceListTimer() {
        // The catch absorbs the call when no timer has been created yet or it was already cleared.
        try {
            LogUtil.i("DeviceListFragment","stopCheckGetUserDeviceListTimer: ");
            mCheckGetUserDeviceListTimer.cancel();
            mCheckGetUserDeviceListTimer = null;
        } catch (Exception e) {

        }
    }

    /**
     * Arms one 4000 ms watchdog for the device list fetch. reGetUserDeviceListCount starts at 3,
     * so timeouts that leave it at 2, 1 and 0 each retry, and the fourth timeout, which leaves it
     * at -1, gives up instead.
     */
    public void startCheckGetUserDeviceListTimer(final boolean isShowDialog) {
        LogUtil.i("DeviceListFragment","startCheckGetUserDeviceListTimer: isShowDialog=" + isShowDialog );
        // Any earlier watchdog is cancelled first, so at most one check is pending.
        stopCheckGetUserDeviceListTimer();
        mCheckGetUserDeviceListTimer = new Timer();
        // 四秒后仍未获取完成，则重新获取，次数用完后提示网络错误
        mCheckGetUserDeviceListTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mHomePageActivity != null && !isGetUserDeviceListFinish) {
                    // The TimerTask runs on the Timer's own thread. The counter change, the call
                    // cancel and the retry are moved to the UI thread so they run on the same
                    // thread as the UI work.
                    mHomePageActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            reGetUserDeviceListCount--;
                            LogUtil.i("DeviceListFragment",
                                    "startCheckGetUserDeviceListTimer: reGetUserDeviceListCount = " + reGetUserDeviceListCount);
                            // The pending request is cancelled before either retrying or giving
                            // up, so the timed-out attempt is abandoned before anything new
                            // starts.
                            if (mGetUseListCall != null) {
                                mGetUseListCall.cancel();
                            }
                            if (reGetUserDeviceListCount < 0) {
                                LogUtil.e("DeviceListFragment", "startCheckGetUserDeviceListTimer reGetUserDeviceListCount < 0");
                                // Clearing sIsFirstLoad here means the network error toast shows
                                // only on the first load that runs out of retries.
                                if (mBaseFragmentHandler != null && GlobalDefines.sIsFirstLoad) { // 仅首次加载显示
                                    GlobalDefines.sIsFirstLoad = false;
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mHomePageActivity != null)
                                                mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            } else {
                                GlobalDefines.sIsFirstLoadUserDeviceList = true;
                                LogUtil.e("DeviceListFragment", "startGetUserDeviceListThread 01");
                                startGetUserDeviceListThread(isShowDialog);
                            }
                        }
                    });
                }
            }
        }, 4000);
    }

    /**
     * 提交到服务器
     */
    public void startCommitUserDeviceList(final int deviceID, String userName, String password, String aliasesName, int groupID) {
        LogUtil.d("WIFI_TAG", "110");
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            return;
        }
        // Region flag sent to the server. It is 0 by default, and 1 only in overseas builds when
        // Google Play billing is available.
        int mIsRegionAllow = 0;
        LogUtil.i("DeviceListFragment", "startCommitUserDeviceList deviceID: " + deviceID + "\nuserName: " + userName + "\nnickName: " + aliasesName + "\ngroupID: " + groupID);
        if (GlobalConfiguration.sIsOversea) {
            //海外版本，确定google play 服务是否可用
            mIsRegionAllow = mHomePageActivity.isGooglePlayBillingAvailable() ? 1 : 0;
        }
        OkHttpUtil.commitUserDeviceList(mHomePageActivity, deviceID, userName, password, aliasesName,
                groupID, mIsRegionAllow, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("DeviceListFragment", "startCommitUserDeviceList onFailure exception: " + e.toString());
                        // Failures of cancelled calls are silent, so cancelCommitUserDeviceList
                        // produces no failure message.
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseData = null;
                            if (response.body() != null) {
                                // OkHttp lets a body be read only once, so its text is kept in
                                // responseData.
                                responseData = response.body().string();
                            }
                            if (responseData != null && !call.isCanceled()) {
                                LogUtil.i("DeviceListFragment", "startCommitUserDeviceList onResponse responseData: " + responseData);
                                Bundle mBundle = new Bundle();
                                mBundle.putString("msgData", responseData);
                                mBundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceID);
                                mBundle.putBoolean("KEY_UPDATE_DEVICE_LIST_UI", true);
                                // Success and every failure path share message 10403 and differ in
                                // 10000 versus 10001. The success bundle carries the raw response
                                // and the device ID, so a single list entry can be refreshed.
                                sendMsgWithBundle(10403, 10000, 0, mBundle);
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
                        sendMsg(10403, 10001, errorCode, deviceID);
                    }
                });
    }

    private void stopCommitUserDeviceList() {
        OkHttpUtil.cancelCommitUserDeviceList();
    }

    /**
     * Filters the caller's list in place: entries whose platform type is at or above
     * DEVICE_PLATFORM_TYPE_NEW are removed, so the caller also sees the shorter list. The index
     * advances only when nothing is removed. For types [new, new, old], index 0 is removed twice
     * and the old entry is kept. A null list is passed to the thread unchanged.
     */
    public void startBindDeviceListToServiceThread(ArrayList<DeviceInfo> deviceInfoArrayList) {
        LogUtil.i("DeviceListFragment", "startBindDeviceListToServiceThread");
        // The ID is bumped before the thread starts, so the new thread carries the newest ID and
        // any earlier thread holds an older one.
        mBindDeviceListToServiceThreadID++;
        if (deviceInfoArrayList != null) {
            for (int i = 0; i < deviceInfoArrayList.size(); ) {
                if (deviceInfoArrayList.get(i).getPlatformType()
                        >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    deviceInfoArrayList.remove(i);
                } else {
                    i++;
                }
            }
        }
        new BindDeviceListToServiceThread(deviceInfoArrayList,
                mBindDeviceListToServiceThreadID, this).start();
    }

    private void stopBindDeviceListToServiceThread() {
        mBindDeviceListToServiceThreadID++;
    }

    /**
     * 将本地设备信息同步到服务器清单
     */
    public void SynchronizeDeviceFormLocalData() {
        LogUtil.i("DeviceListFragment", "deviceListFragment SynchronizeDeviceFormLocalData begin");
        GlobalDefines.sIsSynchronizeDeviceFormLocalData = true;
        LogUtil.d("WIFI_TAG", "111");
        if (GlobalDefines
                .canRequestDataFromNetwork(mHomePageActivity) && !DeviceManager.getInstance().isDeviceListEmpty()) {
            // Works on a copy of the DeviceManager list, so commits and updates started inside the
            // loop cannot change what is being iterated.
            final List<DeviceInfo> synList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
            for (int i = synList.size() - 1; i >= 0; i--) {
                DeviceInfo deviceInfo = synList.get(i);
                int code = DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID());
                LogUtil.i("DeviceListFragment", "SynchronizeDeviceFormLocalData deviceID = "
                        + deviceInfo.getnDevID()
                        + "synchronizedCode = " + code);
                // Only codes 1 and 2 cause network work, and any other code is skipped. Shared
                // devices and devices at or above DEVICE_PLATFORM_TYPE_NEW are never inserted.
                if (code == 1) {
                    //插入
                    if (deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE &&
                            deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        //不是分享过来的设备，同步
                        startCommitUserDeviceList(deviceInfo.getnDevID(), deviceInfo.getStrUsername(),
                                deviceInfo.getStrPassword(), deviceInfo.getStrName(), deviceInfo.getnGroupId());
                    }
                } else if (code == 2) {
                    //修改
                    startUpdateDeviceThread(deviceInfo.getStrUsername(), deviceInfo.getnDevID(),
                            deviceInfo.getPlatformType(), deviceInfo.getStrPassword(),
                            deviceInfo.getStrName(), deviceInfo.getDeviceModel(), deviceInfo.getnGroupId(),
                            deviceInfo.getnSaveType(), deviceInfo.getShareId());
                }
            }
        }
        LogUtil.i("DeviceListFragment", "deviceListFragment SynchronizeDeviceFormLocalData finish");
        // The flag is cleared even when the network check fails or the list is empty. The commits
        // and update threads finish on their own, so the flag can drop before they complete.
        GlobalDefines.sIsSynchronizeDeviceFormLocalData = false;
    }

    public void startUpdateDeviceThread(final String userName, final int deviceID, final int saveType,
                                        final String password, final String aliasesName, final int mDeviceModel, final int groupID, final int isShareDevice, final int shareId) {
        mUpdateDeviceThreadID++;
        new UpdateDeviceThread(userName, deviceID, saveType, password, aliasesName, mDeviceModel, mUpdateDeviceThreadID, groupID, isShareDevice, shareId, this).start();
    }

    private void stopUpdateDeviceThread() {
        mUpdateDeviceThreadID++;
    }

    /**
     * 显示消息对话框
     */
    private void showMessageAd() {
        // The message ad shows while AD_MESSAGE_SHOW is true. Only confirm clears it, so a
        // cancelled dialog appears again on the next call.
        SharedPreferences sp = SPUtil.getAppSharePreferences(mHomePageActivity);
        if (sp.getBoolean("AD_MESSAGE_SHOW", false)) {
            String messageTitle = sp.getString("AD_MESSAGE_TITLE", "");
            String messageContent = sp.getString("AD_MESSAGE_CONTENT", "");
            mHomePageActivity.showConfirmAndCancelDialog(true, true, false, messageTitle,
                    messageContent, false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            //设置广告消息已查看
                            SPUtil.getAppSharePreferences(mHomePageActivity).edit().putBoolean("AD_MESSAGE_SHOW", false).apply();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
    }

    /**
     * Hiding changes only the container's visibility. isInit is left as it was, so showing again
     * reuses what was built before. Any exception is logged, and the visibility stays as it was at
     * that point.
     */
    private void showBottomBannerAd(boolean isVisible) {
        try {
            LogUtil.i("AdsInfoService", "showBottomBannerAd show = " + isVisible);
            if (isVisible) {
                SharedPreferences sp = SPUtil.getAppSharePreferences(mHomePageActivity);
                boolean showListAd = sp.getBoolean("AD_LIST_SHOW", false);
                LogUtil.i("AdsInfoService", "showBottomBannerAd showListAd = " + showListAd);
                if (showListAd) {
                    LogUtil.i("AdsInfoService", "showBottomBannerAd file.exists()");
                    binding.flDeviceListAdContainer.setVisibility(View.VISIBLE);
                    initViewPage(sp);
                }
            } else {
                binding.flDeviceListAdContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("AdsInfoService", "showBottomBannerAd catch exception: " + e.toString());
        }

    }

    // 初始化 viewPager
    private void initViewPage(SharedPreferences sp) {
        LogUtil.i("AdsInfoService", "initViewPage isInit = " + isInit + "\nisError = " + isError);
        // Builds the ads only once. Later calls do nothing except hide the container again if an
        // earlier load or setup failed.
        if (isInit) {
            if (isError) {
                binding.flDeviceListAdContainer.setVisibility(View.GONE);
            }
            return;
        }
        isInit = true;
        isError = false;
        // The path list is a JSON array of strings. With the empty default, new JSONArray throws,
        // so the catch below hides the container and marks the error.
        String filePath = sp.getString("AD_LIST_FILE_PATH_LIST", "");
        try {
            ArrayList<String> filePaths = new ArrayList<>();
            JSONArray jsonFilePaths = new JSONArray(filePath);
            for (int i = 0; i < jsonFilePaths.length(); i++) {
                filePaths.add(jsonFilePaths.opt(i).toString());
            }
            LogUtil.i("AdsInfoService", "initViewPage filePaths.toString() = " + filePaths.toString());
            adItemAmount = filePaths.size();
            // Zero or one path uses the single image view. With zero, that view is shown with
            // nothing loaded, and no exposure timer starts.
            if (adItemAmount <= 1) {
                binding.viewpagerLayout.setVisibility(View.GONE);
                binding.ivSingleAd.setVisibility(View.VISIBLE);
                if (filePaths.size() > 0) {
                    RequestOptions options = new RequestOptions();
                    options.disallowHardwareConfig();
                    options.format(DecodeFormat.PREFER_ARGB_8888);
                    options.dontAnimate();
                    options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(mHomePageActivity).load(new File(filePaths.get(0))).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            binding.flDeviceListAdContainer.setVisibility(View.GONE);
                            isError = true;
                            //广告没加载出来，版本号清0
                            SPUtil.getAppSharePreferences(mHomePageActivity).edit().putInt("KEY_AD_VER_ID", 0).apply();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            return false;
                        }
                    }).into(binding.ivSingleAd);

                    binding.ivSingleAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAdContent(0);
                        }
                    });
                    startExposureTimer(0);
                }
            } else {
                binding.viewpagerLayout.setVisibility(View.VISIBLE);
                binding.ivSingleAd.setVisibility(View.GONE);
                binding.viewpagerLayout.setPageTransformer(false, new ScaleTransformer(1.0f, 0.6f));
                binding.viewpagerLayout.setLoop(false);
                int pageMargin = GlobalDefines.dp2px(getContext(), 12);
                binding.viewpagerLayout.setPageMargin(pageMargin);
                String listShowDuration = sp.getString("AD_LIST_SHOW_DURATION", "");
                JSONArray jsonListShowDuration = new JSONArray(listShowDuration);
                for (int i = 0; i < jsonListShowDuration.length(); i++) {
                    // Each duration must parse as an integer. Anything else throws
                    // NumberFormatException, and the catch hides the whole ad area.
                    mListShowDuration.add(Integer.valueOf(jsonListShowDuration.opt(i).toString()));
                }
                // Keeping as many offscreen pages as there are ads leaves every page instantiated,
                // so each image is loaded once rather than on each swipe.
                binding.viewpagerLayout.setOffscreenPageLimit(adItemAmount);
                PagerAdapter adapter = new PagerAdapter() {
                    @Override
                    public int getCount() {
                        if (filePaths == null) return 0;
                        return filePaths.size();
                    }

                    @Override
                    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                        return view == object;
                    }

                    @NonNull
                    @Override
                    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

                        if (filePaths == null || binding.viewpagerLayout == null)
                            return 0;
                        View inflate = LayoutInflater.from(mHomePageActivity).inflate(R.layout.item_device_list_ad, null);
                        CustomRoundAngleImageView ivAd = inflate.findViewById(R.id.iv_viewpage_background);
                        RequestOptions options = new RequestOptions();
                        options.disallowHardwareConfig();
                        options.format(DecodeFormat.PREFER_ARGB_8888);
                        options.dontAnimate();
                        options.diskCacheStrategy(DiskCacheStrategy.NONE);
                        Glide.with(mHomePageActivity).load(new File(filePaths.get(position))).apply(options).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                LogUtil.e("AdsInfoService", "initViewPage onLoadFailed exception: " + e.toString());
                                binding.flDeviceListAdContainer.setVisibility(View.GONE);
                                isError = true;
                                //广告没加载出来，版本号清0
                                SPUtil.getAppSharePreferences(mHomePageActivity).edit().putInt("KEY_AD_VER_ID", 0).apply();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                LogUtil.i("AdsInfoService", "initViewPage onResourceReady");
                                return false;
                            }
                        }).into(ivAd);
                        ivAd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAdContent(position);
                            }
                        });

                        container.addView(inflate);
                        return inflate;
                    }

                    @Override
                    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                        if (filePaths != null && binding.viewpagerLayout != null)
                            container.removeView((View) object);
                    }
                };
                binding.viewpagerLayout.setAdapter(adapter);
                binding.viewpagerLayout.setCurrentItem(0);
                binding.viewpagerLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (position == adItemAmount - 1) {
                            binding.viewpagerLayout.setCurrentItem(29999999);
                        }
                        startExposureTimer(position);
                        // Auto-advance restarts from a page only when the change did not come from
                        // the user and there is more than one ad.
                        if (!isUserScroll && adItemAmount > 1) {
                            startAdTimer(position);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // 1 is ViewPager's dragging state and 0 is idle. Dragging cancels the
                        // auto-advance timer and marks the scroll as the user's. On idle, the same
                        // timer starts again from its full length, and exposure is timed for the
                        // page that settled.
                        if (state == 1) {
                            if (mAdTimer != null) {
                                mAdTimer.cancel();
                            }
                            isUserScroll = true;
                        } else if (state == 0) {
                            if (mAdTimer != null) {
                                mAdTimer.start();
                            }
                            isUserScroll = false;
                            startExposureTimer(binding.viewpagerLayout.getCurrentItem());
                        }
                    }
                });

                // The first auto-advance is started here from page 0. Later ones come from page
                // selection.
                if (adItemAmount > 1) {
                    startAdTimer(0);
                }
            }
        } catch (Exception e) {
            // isInit stays true after a failure, so the ads are not rebuilt while this fragment
            // lives. Only isError makes later calls keep the container hidden.
            isError = true;
            binding.flDeviceListAdContainer.setVisibility(View.GONE);
            LogUtil.i("AdsInfoService", "initViewPage \u5f02\u5e38\u4e86 = " + e.toString());
            e.printStackTrace();
        }
    }

    private void startAdTimer(int position) {
        // This guard must stay before the modulo below, because an ad count of 0 would divide by
        // zero.
        if (adItemAmount <= 0) {
            LogUtil.e("AdsInfoService", "startAdTimer: adItemAmount <= 0, return");
            return;
        }

        if (mListShowDuration == null || mListShowDuration.isEmpty()) return;

        // The previous timer is cancelled so that only one timer is pending. Two live timers would
        // each advance the pager and skip pages.
        if (mAdTimer != null) {
            mAdTimer.cancel();
        }

        // The pager index keeps growing past the ad count, so it is wrapped to an ad slot before
        // the duration lookup. For example, position 7 with 3 ads reads the duration of slot 1.
        position = position % adItemAmount;

        int showDuration;
        // A stored duration of 0 falls back to 5 seconds, giving a 5000 ms timer. Durations are in
        // seconds and are scaled by 1000L, so the multiplication is done in long.
        if (mListShowDuration.get(position) == 0) {
            showDuration = 5; // 默认值
        } else {
            showDuration = mListShowDuration.get(position);
        }
        long millisInFuture = showDuration * 1000L;

        // The tick interval equals the whole span, so only onFinish does any work. Each timer
        // advances the pager exactly once, and the next page's start call sets up the next timer.
        mAdTimer = new CountDownTimer(millisInFuture, millisInFuture) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // binding 可用时切换到下一页
                if (binding != null && binding.viewpagerLayout != null) {
                    // The adapter count equals the number of ads, so the index wraps to the first
                    // ad after the last one.
                    int nextItem = binding.viewpagerLayout.getCurrentItem() + 1;
                    binding.viewpagerLayout.setCurrentItem(nextItem < adItemAmount ? nextItem : 0);
                }
            }
        };
        mAdTimer.start();
    }

    private void startExposureTimer(int position) {
        // A pending exposure check for an earlier page is dropped, so a page is only reported if
        // it is still the latest one selected.
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.removeCallbacks(mExposureRunnable);
        }
        // When the fragment is hidden or unbound, nothing new is scheduled, and the earlier check
        // has already been removed above.
        if (!isVisible || binding == null) return;

        // After 1 second this checks that the pager still shows the same ad slot, so a page swiped
        // past sooner is not reported. Both sides are wrapped, so with 3 ads, items 2 and 5 match.
        mExposureRunnable = () -> {
            int currentItem = binding.viewpagerLayout.getCurrentItem();
            int actualIndex = currentItem % adItemAmount;
            if (actualIndex == position % adItemAmount) {
                reportBannerStatus(actualIndex);
            }
        };
        mBaseFragmentHandler.postDelayed(mExposureRunnable, 1000);
    }

    private void reportBannerStatus(int position) {
        // Type 1 is used for exposure and type 2 for clicks. Both share the same per-user
        // reporting key scheme.
        int bannerType = 1;
        try {
            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mHomePageActivity);

            String strMainIdList = sharedPreferences.getString("AD_LIST_ID_LIST", "");
            ArrayList<String> arrayListMain = new ArrayList<>();
            // An empty stored list makes the JSONArray constructor throw. An out-of-range position
            // or a non-numeric id also throws. All of these land in the outer catch and are only
            // logged.
            JSONArray jsonArray = new JSONArray(strMainIdList);
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayListMain.add(jsonArray.get(i).toString());
            }
            String idStr = arrayListMain.get(position);
            if (TextUtils.isEmpty(idStr)) {
                return;
            }
            // The key covers the user, the ad id and the type, so each ad is reported at most once
            // per user and type. This holds once the server has accepted it.
            String key = "AD_BANNER_" + GlobalDefines.sLoginUserId + "_" + idStr + "_" + bannerType;
            boolean hasReportedBanner = sharedPreferences.getBoolean(key, false);
            if (!hasReportedBanner) {
                OkHttpUtil.uploadBannerAdStatus(Integer.valueOf(idStr), bannerType, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("DeviceListFragment", "uploadBannerAdStatus fail" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (!response.isSuccessful()) {
                            response.close();
                            LogUtil.e("DeviceListFragment", "uploadBannerAdStatus onResponse: not successful.");
                            return;
                        }

                        String strBody = response.body() != null ? response.body().string() : null;
                        LogUtil.d("DeviceListFragment", "uploadBannerAdStatus onResponse: strBody=" + strBody);
                        if (TextUtils.isEmpty(strBody)) {
                            LogUtil.e("DeviceListFragment", "uploadBannerAdStatus onResponse: body is empty.");
                            return;
                        }

                        JSONObject objJson = null;
                        try {
                            objJson = new JSONObject(strBody);
                        } catch (JSONException jsonException) {
                        }
                        // A body that is not a JSON object is dropped without logging.
                        if (objJson == null) return;

                        int result = objJson.optInt("code", -1);
                        if (result == 1000) {
                            // Only code 1000 sets the flag. Failures, other codes and unparsable
                            // bodies leave it unset, so a later exposure tries again. This runs on
                            // an OkHttp callback thread.
                            sharedPreferences.edit().putBoolean(key, true).apply();
                            LogUtil.i("DeviceListFragment", "uploadBannerAdStatus 上报Banner状态成功 result success  result=" + result);
                        } else {
                            LogUtil.i("DeviceListFragment", "uploadBannerAdStatus 上报Banner状态失败 result fail  result=" + result);
                        }
                    }
                });
            } else {
                LogUtil.i("DeviceListFragment", "uploadBannerAdStatus 已上报Banner");
            }
        } catch (Exception e) {
            LogUtil.e("DeviceListFragment", "banner曝光上报失败: " + e.toString());
        }
    }

    /**
     * The position must be a valid index into both the mold list and the id list. Otherwise the
     * exception skips both the click report and the navigation. A missing jump-link list only
     * leaves the link empty.
     */
    public void showAdContent(int position) {
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mHomePageActivity);
        String linkUrl = "";
        int bannerType = 2;//点击
        String strJumpLinkList = sharedPreferences.getString("AD_LIST_JUMP_LINK_LIST", "");
        String strMoldList = sharedPreferences.getString("AD_LIST_MOLD_LIST", "");
        String strMainIdList = sharedPreferences.getString("AD_LIST_ID_LIST", "");
        ArrayList<String> arrayListMold = new ArrayList<>();
        ArrayList<String> arrayListMain = new ArrayList<>();
        ArrayList<NewAdResponse.Link> linkList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(strJumpLinkList)) {
                Gson gson = new Gson();
                ArrayList<ArrayList<NewAdResponse.Link>> arrayListJumpLink = gson.fromJson(strJumpLinkList, new TypeToken<ArrayList<ArrayList<NewAdResponse.Link>>>() {
                }.getType());
                // When there is no link entry for this position, linkList stays empty and linkUrl
                // stays "".
                if (arrayListJumpLink != null && position < arrayListJumpLink.size()) {
                    linkList = arrayListJumpLink.get(position);
                }
            }

            JSONArray jsonArray = new JSONArray(strMoldList);
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayListMold.add(jsonArray.get(i).toString());
            }
            String moldType = arrayListMold.get(position);

            JSONArray jsonArrayMain = new JSONArray(strMainIdList);
            for (int i = 0; i < jsonArrayMain.length(); i++) {
                arrayListMain.add(jsonArrayMain.get(i).toString());
            }
            String idStr = arrayListMain.get(position);
            String key = "AD_BANNER_" + GlobalDefines.sLoginUserId + "_" + idStr + "_" + bannerType;
            boolean hasReportedBanner = sharedPreferences.getBoolean(key, false);
            // The click is reported before navigating, and navigation does not wait for the upload
            // or depend on its result.
            if (!hasReportedBanner) {
                OkHttpUtil.uploadBannerAdStatus(Integer.valueOf(idStr), bannerType, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("DeviceListFragment", "uploadBannerAdStatus fail" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (!response.isSuccessful()) {
                            response.close();
                            LogUtil.e("DeviceListFragment", "uploadBannerAdStatus onResponse: not successful.");
                            return;
                        }

                        String strBody = response.body() != null ? response.body().string() : null;
                        LogUtil.d("DeviceListFragment", "uploadBannerAdStatus onResponse: strBody=" + strBody);
                        if (TextUtils.isEmpty(strBody)) {
                            LogUtil.e("DeviceListFragment", "uploadBannerAdStatus onResponse: body is empty.");
                            return;
                        }

                        JSONObject objJson = null;
                        try {
                            objJson = new JSONObject(strBody);
                        } catch (JSONException jsonException) {
                        }
                        if (objJson == null) return;

                        int result = objJson.optInt("code", -1);
                        if (result == 1000) {
                            sharedPreferences.edit().putBoolean(key, true).apply();
                            LogUtil.i("DeviceListFragment", "uploadBannerAdStatus 上报Banner状态成功 result success  result=" + result);
                        } else {
                            LogUtil.i("DeviceListFragment", "uploadBannerAdStatus 上报Banner状态失败 result fail  result=" + result);
                        }
                    }
                });
            }

            int openType = 0;
            if (linkList != null && !linkList.isEmpty()) {
                // Only the first link of the ad's list is used.
                NewAdResponse.Link link = linkList.get(0);
                if (link != null) {
                    linkUrl = link.getLink();
                    openType = link.getOpen_type();
                }
            }

            // A mold value that does not parse as an integer throws here and is caught below, so
            // the click does nothing.
            switch (Integer.valueOf(moldType)) {
                //套餐页
                case 1:
                case 2:
                case 3: {
                    //两种页面
                    if (GlobalDefines.isSupportNewCloudStorage()) {
                        mHomePageActivity.goToNewCloudStoragePurchasePage(mHomePageActivity, 0);
                    } else {
                        Intent intent = new Intent(mHomePageActivity, HomePageActivity.class);
                        // The flag is set before starting HomePageActivity with show_index 1.
                        GlobalDefines.isChangeFragment = true;
                        intent.putExtra("show_index", 1);
                        startActivity(intent);
                    }
                }
                break;

                case 4:
                    // Mold 4 needs a link to act. Mold 5 passes the link even when it is empty.
                    if (!linkUrl.isEmpty()) {
                        mHomePageActivity.clickAIBanner(mHomePageActivity, linkUrl, 4);
                    }
                    break;

                case 5:
                    mHomePageActivity.clickAIBanner(mHomePageActivity, linkUrl, 5);
                    break;

                case 6:
                    //积分商城
                    mHomePageActivity.goToIntegral(1);
                    break;

                default:
                    if (!linkUrl.isEmpty()) {
                        // An open type other than 1 or 2 does nothing.
                        switch (openType) {
                            case 1://内部跳转
                                H5PayActivity.actionStart(mHomePageActivity, linkUrl, 0);
                                LogUtil.d("AdsInfoService", "newAdResponse.AdItem.OPEN_TYPE_INTERNAL");
                                break;
                            case 2://外部浏览器跳转
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                                LogUtil.d("AdsInfoService", "newAdResponse.AdItem.OPEN_TYPE_EXTERNAL");
                                // The intent is only started when some activity can handle it,
                                // which avoids an ActivityNotFoundException when no browser is
                                // installed.
                                if (intent.resolveActivity(mHomePageActivity.getPackageManager()) != null) {
                                    mHomePageActivity.startActivity(intent);
                                } else {
                                    LogUtil.e("AdsInfoService", "No activity found to handle browser intent");
                                }
                                break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void authorizedShareUpdateInfo(int deviceID, int devicePlatformType, String accessId, String deviceUserName, String devicePassword) {
        // The update is sent only for platform types below DEVICE_PLATFORM_TYPE_NEW, in app mode
        // 1, and with network access. The response is only logged.
        if (devicePlatformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) return;
        LogUtil.d("WIFI_TAG", "112");
        if (GlobalDefines.sAPPMode != 1) return;
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) return;
        OkHttpUtil.updateShareInfo(deviceID, accessId, deviceUserName, devicePassword, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("DeviceListFragment", "updateShareInfo onFailure exception: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                String strResponseData = response.body() != null ? response.body().string() : null;
                if (strResponseData != null) {
                    LogUtil.i("DeviceListFragment", "updateShareInfo onResponse responseData: " + strResponseData);
                }
            }
        });
    }

    private void allowPCLogin(String loginKey) {
        LogUtil.d("WIFI_TAG", "113");
        // Without network the user gets a toast and no request is made. Any response body is only
        // logged.
        if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            OkHttpUtil.PCLogin(loginKey, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("DeviceListFragment", "PCLogin onFailure exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                        return;
                    }
                    String strResponseData;
                    if (response.body() != null) {
                        strResponseData = response.body().string();
                    } else {
                        strResponseData = null;
                    }
                    if (strResponseData != null) {
                        LogUtil.i("DeviceListFragment", "PCLogin onResponse responseData: " + strResponseData);
                    }
                }
            });
        } else {
            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_no_network), Toast.LENGTH_SHORT);
        }
    }

    public void checkAccountLoginStatus() {
        // On the new platform in app mode 0, adding a device closes every activity and opens login
        // instead of the scanner.
        if (GlobalConfiguration.sIsSupportNewPlatform && GlobalDefines.sAPPMode == 0) {
            mHomePageActivity.showToast(R.string.pls_login_account_first_before_add_device);
            ActivityManager.getActivityManager().finishAllActivity();
            LoginActivity.actionStart(mHomePageActivity);
        } else {
            checkPermissionCamera();
        }
    }

    /**
     * EasyPermissions calls this method again after permission 108 is granted, so it must keep
     * taking no arguments.
     */
    @AfterPermissionGranted(108)
    private void checkPermissionCamera() {
        if (checkPermissionForScanDeviceQRCode(mHomePageActivity)) {
            if (mHomePageActivity != null) {
                mHomePageActivity.stopBLEDeviceSearch();
            }
            Intent intent = new Intent(mHomePageActivity, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", 0);
            // REQUEST_CODE_FOR_QRCODE is the code that onActivityResult matches for scanner results.
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("DeviceListFragment", "onActivityResult requestCode:" + requestCode + ",resultCode : " + resultCode + ",data : " + data);
        // Result 1008 from the scanner ends handling before the data check. A null intent for
        // request 2 also does nothing.
        if (requestCode == REQUEST_CODE_FOR_QRCODE && resultCode == 1008) {
            return;
        }
        if ((requestCode == REQUEST_CODE_FOR_QRCODE) && (data != null)) {
            // The key is final so the dialog listener can capture it. It may be null when the
            // extra is absent.
            final String key = data.getStringExtra("KEY_QR_CODE");
            LogUtil.i("DeviceListFragment", "onActivityResult: key = " + key);
            DeviceQR deviceQR;

            switch (resultCode) {
                case Activity.RESULT_OK:
                    GlobalDefines.sIsFromAddWayLayout = true;
                    AddDeviceActivity.actionStart(mHomePageActivity);
                    break;
                case 1001:
                    LogUtil.d("WIFI_TAG", "114");
                    if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
                        if (GlobalDefines.sAPPMode == 1) {
                            // The dialog is shown before its listener is set. allowPCLogin runs
                            // only when the user confirms.
                            PCLoginQRCodeDialog pcLoginQRCodeDialog = new PCLoginQRCodeDialog();
                            pcLoginQRCodeDialog.show(mHomePageActivity.getSupportFragmentManager(), "PCLoginQRCodeDialog");
                            pcLoginQRCodeDialog.setLoginClickListener(new PCLoginQRCodeDialog.OnPCLoginClickListener() {
                                @Override
                                public void onConfirm() {
                                    allowPCLogin(key);
                                }
                            });
                        } else {
                            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                    }
                    break;
                case 1005:
                    mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                    break;
                case 1004:
                    String qrCodeType = data.getStringExtra("KEY_QR_CODE_TYPE");
                    int deviceId = data.getIntExtra("KEY_EXCHANGE_DEVICE_ID", 0);
                    int scannerType = data.getIntExtra("KEY_SCANNER_TYPE", 0);

                    LogUtil.i("exchange_code_tag", "DeviceListFragment codeType = " + qrCodeType + ", deviceId = " + deviceId + ", scannerType = " + scannerType);

                    UCloudExchangeActivity2.actionStart(mHomePageActivity, key, qrCodeType, deviceId, scannerType, true);
                    break;
                case 1002:
                case 1003:
                    H5PayActivity.startGetH5PayLink("new-disk", mHomePageActivity);
                    break;
                case 1006:
                    AddDeviceActivity.actionStart(mHomePageActivity, AddDeviceActivity.ConfigType.REPEATER, key);
                    break;
                case 1007:
                    deviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                    // Only QR codes flagged as WiFi low-power lead to the add flow. A null or
                    // other QR shows the unknown-code toast.
                    if (deviceQR != null && deviceQR.isWiFiLowPower()) {
                        AddDeviceActivity.actionStart(mHomePageActivity, AddDeviceActivity.ConfigType.OTHER, deviceQR);
                    } else {
                        mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    private void showMoreMenu() {
        // The dialog and its listener are created once and then reused on later calls.
        if (mDeviceListMoreDialog == null) {
            mDeviceListMoreDialog = new DeviceListMoreDialog(getContext());
            mDeviceListMoreDialog.setListener(new DeviceListMoreDialog.IMorePopupWindow() {
                @Override
                public void onClickScan() {
                    checkPermissionCamera();
                }

                @Override
                public void onClickAdd() {
                    gotoActivity(AddDeviceActivity.class);
                }
            });
        }
        mDeviceListMoreDialog.show();
    }

    private void showMoreMenuLayout() {
        mHomePageActivity.showMoreMenu(new HomePageActivity.MoreMenuClickListener() {
            @Override
            public void onClickAddDevice() {
                checkAccountLoginStatus();
            }

            @Override
            public void onClickSearchDevice() {
                DeviceListSearchActivity.actionStart(mHomePageActivity);
            }

            @Override
            public void onClickMsgCenter() {
                // Share tips are set to be ignored before the message center opens.
                GlobalDefines.setIgnoreShareTips(true);
                MessageCenterActivity.actionStart(mHomePageActivity);
            }
        });
    }

    private void hintKbTwo(View v) {
        Activity activity = getActivity();
        if (activity != null) {
            // No soft input is hidden when the fragment has no activity.
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
        }
    }

    private void checkNetWorkAvailable(Comparable<Boolean> callback) {
        // Each thread is given the current id. Bumping the counter makes the id held by any
        // earlier thread differ from this field. Only the latest callback is kept.
        mCheckNetWorkAvailableThreadID++;
        mCheckNetWorkAvailableCallback = callback;
        CheckNetWorkAvailableThread checkNetWorkAvailableThread = new CheckNetWorkAvailableThread(mCheckNetWorkAvailableThreadID);
        checkNetWorkAvailableThread.start();
    }

    private void stopCheckNetWorkAvailableThread() {
        // The counter is bumped without starting a thread, so every running check holds an id that
        // no longer matches.
        mCheckNetWorkAvailableThreadID++;
    }

	public static void setSelectedGroupID(int groupID) {
		LogUtil.i("DeviceListFragment", "setSelectedGroupID groupID = " + groupID);
		mSelectedGroupID = groupID;
	}

	public static int getSelectedGroupID() {
		return mSelectedGroupID;
	}

	/**
	 * Registers devices found by LAN search. New-platform devices are stored one by one with the
	 * LAN-search save type; the others go to the manager in one batch. A null or empty list does
	 * nothing, and null entries are not stored.
	 */
	public void addLanDevice(ArrayList<DeviceInfo> deviceList) {
		if (deviceList != null && deviceList.size() > 0) {
			ArrayList<DeviceInfo> oldPlatformDeviceList = new ArrayList<>();
			for (DeviceInfo info : deviceList) {
				if (info == null) {
					continue;
				}
				// 新平台设备单独按局域网搜索方式保存
				if (info.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
					info.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH);
					DeviceManager.getInstance().addLanDevice(info);
					continue;
				}
				oldPlatformDeviceList.add(info);
			}
			if (oldPlatformDeviceList.size() > 0) {
				DeviceManager.getInstance().addDeviceListFromLanSearchAndReturnNewDevice(oldPlatformDeviceList);
			}
			LogUtil.i("xdt_test_20210916", "refreshDeviceListData(true)3");
			GlobalDefines.sUpdateImmediately = true;
			updateListDataAndUI(true);
			// Binding to the service runs only when sAPPMode is 1.
			if (GlobalDefines.sAPPMode == 1 && deviceList.size() > 0) {
				LogUtil.d("DeviceListFragment", "startBindDeviceListToServiceThread");
				startBindDeviceListToServiceThread(new ArrayList<>(deviceList));
			}
			if (deviceList != null && deviceList.size() > 0) {
				// IDs are joined with a full-width comma for the toast, e.g. 101 and 202 give
				// "101，202". The toast and the device-type query cover every device passed in,
				// including new-platform ones.
				StringBuffer deviceIds = new StringBuffer();
				List<Integer> deviceIdList = new ArrayList<>();
				for (int i = 0; i < deviceList.size(); i++) {
					if (i == 0) {
						deviceIds.append(deviceList.get(i).getnDevID());
					} else {
						deviceIds.append("，" + deviceList.get(i).getnDevID());
					}
					deviceIdList.add(Integer.valueOf(deviceList.get(i).getnDevID()));
				}
				mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_new_add_device) + deviceIds.toString(), 0);
				mHomePageActivity.queryDeviceType(deviceIdList, false);
			}
		}
	}

	/**
	 * 过滤掉无效设备、当前不支持的新平台设备以及已在设备列表中的设备
	 */
	private ArrayList<DeviceInfo> deviceFilter(List<DeviceInfo> deviceList) {
		ArrayList<DeviceInfo> filteredList = new ArrayList<>();
		// Computed once from the current Wi-Fi name and applied to every device in the list.
		boolean isNewPlatformDeviceAP = com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(mHomePageActivity.getCurrentWiFiName());
		nextDevice:
		for (DeviceInfo info : deviceList) {
			int devId = info.getnDevID();
			// && binds tighter than ||, so this reads: skip ID 0, or skip a new-platform device
			// unless new-platform support is on and the phone is joined to a new-platform device's
			// access point. Old-platform devices pass whenever their ID is nonzero.
			if (devId == 0 || (!GlobalConfiguration.sIsSupportNewPlatform || !isNewPlatformDeviceAP)
					&& info.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
				continue;
			}
			for (DeviceInfoWithAlarmMessage existingDevice : DeviceManager.getInstance().getDeviceList()) {
				if (existingDevice != null && devId == existingDevice.getnDevID()) {
					// Continues the labeled outer loop, so a device whose ID is already in the
					// device list is dropped instead of added.
					continue nextDevice;
				}
			}
			filteredList.add(info);
		}
		return filteredList;
	}

	/**
	 * Does nothing when the tab already shows the top state or a view is missing. Otherwise it
	 * plays the back-to-list icon, marks the tab as at top, then scrolls every page to its first
	 * item.
	 */
	public void scrollToTop(View customView) {
		if (isCurrentOnTop) {
			return;
		}
		if (binding == null || customView == null) {
			return;
		}
		LottieAnimationView lavDeviceListIcon = customView.findViewById(R.id.lav_device_list_icon);
		LottieAnimationView lavDeviceListIcon2 = customView.findViewById(R.id.lav_device_list_icon_2);
		LottieAnimationView lavDeviceListIcon3 = customView.findViewById(R.id.lav_device_list_icon_3);
		LottieAnimationView lav_DeviceListIconDevice = customView.findViewById(R.id.lav_device_list_icon_device);
		LottieAnimationView lav_DeviceListIconTop = customView.findViewById(R.id.lav_device_list_icon_top);

		lavDeviceListIcon.setVisibility(View.INVISIBLE);
		lavDeviceListIcon2.setVisibility(View.INVISIBLE);
		lav_DeviceListIconDevice.setVisibility(View.INVISIBLE);
		lav_DeviceListIconTop.setVisibility(View.INVISIBLE);
		lavDeviceListIcon3.setVisibility(View.VISIBLE);
		lavDeviceListIcon3.playAnimation();

		((TextView) customView.findViewById(R.id.tv_tab_text)).setText(mHomePageActivity.getText(R.string.str_device_list));
		setCurrentOnTop(true);
		scrollItemToTop();
	}

	public boolean isCurrentOnTop() {
		return isCurrentOnTop;
	}

	public void setCurrentOnTop(boolean currentOnTop) {
		isCurrentOnTop = currentOnTop;
	}

	public int getmCurrentScrollState() {
		return mCurrentScrollState;
	}

	/**
	 * The top flag is set even when the tab view is missing; only the icons and title depend on
	 * it. Pull-to-refresh is re-enabled on returning to top only while the search layout is
	 * hidden.
	 */
	public void refreshTab(boolean isTop) {
		LogUtil.d("DeviceListFragment", "refreshTab isTop = " + isTop);
		setCurrentOnTop(isTop);
		View customView = mHomePageActivity.getBottomTabBar().getTabAt(0).getCustomView();
		if (customView != null) {
			TextView tab1Title = customView.findViewById(R.id.tv_tab_text);
			LottieAnimationView lavDeviceListIcon = customView.findViewById(R.id.lav_device_list_icon);
			LottieAnimationView lavDeviceListIcon2 = customView.findViewById(R.id.lav_device_list_icon_2);
			LottieAnimationView lavDeviceListIcon3 = customView.findViewById(R.id.lav_device_list_icon_3);
			LottieAnimationView lav_DeviceListIconDevice = customView.findViewById(R.id.lav_device_list_icon_device);
			LottieAnimationView lav_DeviceListIconTop = customView.findViewById(R.id.lav_device_list_icon_top);

			lavDeviceListIcon.setVisibility(View.INVISIBLE);
			lavDeviceListIcon2.setVisibility(View.INVISIBLE);
			lavDeviceListIcon3.setVisibility(View.INVISIBLE);

			if (isTop) {
				tab1Title.setText(mHomePageActivity.getText(R.string.str_device_list));
				lav_DeviceListIconTop.setVisibility(View.INVISIBLE);
				lav_DeviceListIconDevice.setVisibility(View.VISIBLE);
				if (binding.cvSearchLayout.getVisibility() != View.VISIBLE && !binding.refreshLayout.isEnabled()) {
					binding.refreshLayout.setEnabled(true);
				}
			} else {
				tab1Title.setText(mHomePageActivity.getText(R.string.goto_top));
				lav_DeviceListIconDevice.setVisibility(View.INVISIBLE);
				lav_DeviceListIconTop.setVisibility(View.VISIBLE);
			}
		}
	}

	public void moveToTop(boolean isMoveToTop) {
		LogUtil.d("DeviceListFragment", "moveToTop isTop = " + isMoveToTop + ", isMoveToTop = " + isCurrentOnTop);
		// No-op when the state already matches, so the animations play only on a real change.
		if (isCurrentOnTop == isMoveToTop) {
			return;
		}
		setCurrentOnTop(isMoveToTop);
		View customView = mHomePageActivity.getBottomTabBar().getTabAt(0).getCustomView();
		TextView tab1Title = customView.findViewById(R.id.tv_tab_text);
		LottieAnimationView lavDeviceListIcon = customView.findViewById(R.id.lav_device_list_icon);
		LottieAnimationView lavDeviceListIcon2 = customView.findViewById(R.id.lav_device_list_icon_2);
		LottieAnimationView lavDeviceListIcon3 = customView.findViewById(R.id.lav_device_list_icon_3);
		LottieAnimationView lav_DeviceListIconDevice = customView.findViewById(R.id.lav_device_list_icon_device);
		LottieAnimationView lav_DeviceListIconTop = customView.findViewById(R.id.lav_device_list_icon_top);

		// Transition animations play only while this tab is selected; otherwise the tab shows its
		// plain icon and title whatever isMoveToTop is.
		if (mHomePageActivity.getBottomTabBar().getSelectedTabPosition() == 0) {
			lavDeviceListIcon.setVisibility(View.INVISIBLE);
			lav_DeviceListIconDevice.setVisibility(View.INVISIBLE);
			lav_DeviceListIconTop.setVisibility(View.INVISIBLE);
			if (isMoveToTop) {
				tab1Title.setText(mHomePageActivity.getText(R.string.str_device_list));
				lavDeviceListIcon2.setVisibility(View.INVISIBLE);
				lavDeviceListIcon3.setVisibility(View.VISIBLE);
				lavDeviceListIcon3.playAnimation();
			} else {
				tab1Title.setText(mHomePageActivity.getText(R.string.goto_top));
				lavDeviceListIcon3.setVisibility(View.INVISIBLE);
				lavDeviceListIcon2.setVisibility(View.VISIBLE);
				lavDeviceListIcon2.playAnimation();
			}
		} else {
			lavDeviceListIcon.setVisibility(View.VISIBLE);
			lavDeviceListIcon2.setVisibility(View.INVISIBLE);
			lavDeviceListIcon3.setVisibility(View.INVISIBLE);
			lav_DeviceListIconDevice.setVisibility(View.INVISIBLE);
			lav_DeviceListIconTop.setVisibility(View.INVISIBLE);
			tab1Title.setText(R.string.str_device_list);
		}
	}

	public void expandTop() {
		if (binding != null) {
			binding.appBarLayout.setExpanded(true, true);
		}
	}

	public boolean isScrollToTop() {
		return isScrollToTop;
	}

	public void setScrollToTop(boolean scrollToTop) {
		isScrollToTop = scrollToTop;
	}

    public void scrollItemToTop(){
		if (mGroupItemFragmentList == null) {
			return;
		}
		// The flag is raised before the pages start scrolling.
		isScrollToTop = true;
		for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
			mGroupItemFragmentList.get(i).scrollToPosition(0);
		}
	}

	public void setRightTopRedDot() {
		if (binding == null) {
			return;
		}
		binding.ivRightTopRedDot.setVisibility(GlobalDefines.isShowTips() ? View.VISIBLE : View.GONE);
	}

    /**
     * Updates are dropped, not queued, while mCurrentScrollState is 1, before the group pages
     * exist, or while the device list is empty.
     */
    public synchronized void updateAlarmMessageRedDot(int deviceId, boolean haveNewAlarmMessage) {
		if (mGroupItemFragmentList == null || (mCurrentScrollState == 1) || DeviceManager.getInstance().isDeviceListEmpty()) {
			return;
		}
		for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
			mGroupItemFragmentList.get(i).updateAlarmMessageRedDot(deviceId, haveNewAlarmMessage);
		}
	}

	/**
	 * Same early-return rules as updateAlarmMessageRedDot; dropped notifications are not replayed.
	 */
	public synchronized void notifyAdapterImMsg(Set<String> notifyDids) {
		LogUtil.d("DeviceListFragment", "notifyAdapterImMsg: notifyDids = " + new Gson().toJson(notifyDids));
		if (mGroupItemFragmentList == null || (mCurrentScrollState == 1) || DeviceManager.getInstance().isDeviceListEmpty()) {
			return;
		}
		for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
			mGroupItemFragmentList.get(i).notifyAdapterImMsg(notifyDids);
		}
	}

	/**
	 * Same early-return rules as the other dispatchers; synchronized so the three dispatch paths
	 * do not interleave.
	 */
	public synchronized void notifyDeviceListData(int updateType, int groupPosition, DeviceInfo deviceInfo) {

		LogUtil.i("DeviceListFragment", "notifyDeviceListData mCurrentScrollState = " + mCurrentScrollState);
		if (mGroupItemFragmentList == null || (mCurrentScrollState == 1) || DeviceManager.getInstance().isDeviceListEmpty()) {
			return;
		}
		LogUtil.i("DeviceListFragment", "notifyDeviceListData refreshType = " + updateType + ", groupIndex = " + groupPosition);

		// 0 refreshes every page, 1 one page, 2 one device in one page, 3 (alarm) and 4 (OTA) one
		// device across all pages. Any other value does nothing.
		switch (updateType) {
			case 0: {
				for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
					LogUtil.i("DeviceListFragment", "notifyDeviceListData(all) -> i = " + i + ", mSelectedGroupID = " + mSelectedGroupID);
					mGroupItemFragmentList.get(i).notifyDeviceListAdapterData(0, null);
				}
				break;
			}
			case 1: {
				LogUtil.i("DeviceListFragment", "notifyDeviceListData(group) groupIndex = " + groupPosition);
				// An out-of-range group index is ignored without a log.
				if (groupPosition >= 0 && groupPosition < mGroupItemFragmentList.size()) {
					mGroupItemFragmentList.get(groupPosition).notifyDeviceListAdapterData(1, null);
				}
				break;
			}
			case 2: {
				LogUtil.i("DeviceListFragment", "notifyDeviceListData(device) groupIndex = " + groupPosition);
				if (groupPosition >= 0 && groupPosition < mGroupItemFragmentList.size()) {
					if (deviceInfo != null) {
						mGroupItemFragmentList.get(groupPosition).notifyDeviceListAdapterData(2, deviceInfo);
					}
				}
				break;
			}
			case 3: {
				if (deviceInfo != null) {
					for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
						mGroupItemFragmentList.get(i).notifyDeviceListAdapterData(3, deviceInfo);
					}
				} else {
					LogUtil.e("DeviceListFragment", "notifyDeviceListData(alarm) deviceInfo = null!!");
				}
				break;
			}
			case 4: {
				if (deviceInfo != null) {
					for (int i = 0; i < mGroupItemFragmentList.size(); i++) {
						mGroupItemFragmentList.get(i).notifyDeviceListAdapterData(4, deviceInfo);
					}
				} else {
					LogUtil.e("DeviceListFragment", "notifyDeviceListData(ota) deviceInfo = null!!");
				}
				break;
			}
		}
	}

    private void loadLatestMessage() {
        List<DeviceInfoWithAlarmMessage> dataList = new ArrayList<>();
        // Iterates over a copy, so the loop is unaffected if the manager's list changes while
        // requests are issued.
        dataList.addAll(DeviceManager.getInstance().getDeviceList());
        LogUtil.i("xdt_test_2021113", "dataList = " + dataList.size());
        for (int i = 0; i < dataList.size(); i++) {
            loadLatestMessage(dataList.get(i), false);
        }
    }

    /**
     * Fetches up to 10 type-0 alarm messages for one device since local midnight, and marks the
     * device when any of them is not yet stored. New-platform devices use the V2 request with
     * token and user ID; the others send the device's own credentials.
     */
    private void loadLatestMessage(DeviceInfoWithAlarmMessage deviceInfo, boolean fromAlarmMessage) {
		LogUtil.d("WIFI_TAG", "loadLatestMessage");
        Date now = new Date();
        String strNowTime = GlobalDefines.getOSDSimpleDateFormat().format(now);
        int spaceIndex = strNowTime.indexOf(" ");
        // Keeps the date part and replaces the clock with midnight, e.g. "<date> 14:05:30" becomes
        // "<date> 00:00:00", so the query starts at the beginning of today. Depends on the OSD
        // format having a space between date and time; without one indexOf returns -1 and
        // substring throws.
        String strInitTime = strNowTime.substring(0, spaceIndex) + " 00:00:00";
        long fTime = 0; // 时间戳
        try {
            // If parsing fails, fTime stays 0 and the query starts at the epoch.
            fTime = GlobalDefines.getOSDSimpleDateFormat().parse(strInitTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        IAlarmMessageCallback iNetResultCallback = new IAlarmMessageCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                LogUtil.i("xdt_test_2021113", "onFailure.error = " + error + ",errorCode = " + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, List<ObjectAlarmMessage> dataList) {
                boolean bAddToAlarmList = false;
                boolean aAlarmMessageShowFloat = false;
                if (dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        ObjectAlarmMessage alarmMessage = dataList.get(i);
                        // Only the first message missing from the database matters; once one is
                        // found, the lookup is skipped for the rest of the batch.
                        if (!bAddToAlarmList) {
                            if (DatabaseManager.isAlarmMessageExistQueryBySaveId(alarmMessage.getnSaveID(), alarmMessage.getnDevID())) {
                                LogUtil.i("xdt_test_2021113", "数据库已存在");
                            } else {
                                LogUtil.i("xdt_test_2021113", "添加到没有");
                                bAddToAlarmList = true;
                            }
                        }
                        // At most one float notice per response, for the first message that
                        // carries AI tags.
                        if (!aAlarmMessageShowFloat) {
                            if (alarmMessage.getAiDetect().getAi_tag() != null && alarmMessage.getAiDetect().getAi_tag().length > 0) {
                                aAlarmMessageShowFloat = true;
                                LogUtil.d("DeviceListFragment", "有带ai标签的消息，alarmMessage= " + alarmMessage);
                                aiAlarmNoticeFloatViewManager.tryToShowImportantMessageNoticeFloatView(deviceInfo.getStrName(), deviceInfo.getnDevID(), alarmMessage.getLSaveTime(), alarmMessage.getAiDetect().getAi_summary());
                            }
                        }
                    }
                }
                // The device is flagged and the message sent only when at least one message is new
                // to the database; a batch that is already stored changes nothing.
                if (bAddToAlarmList) {
                    deviceInfo.setHaveAlarmMessage(true);
                    DeviceManager.getInstance().updateNewAlarmMsg(deviceInfo.getnDevID(), true);
                    sendMsg(10413, 10000, 0, deviceInfo);
                }
            }
        };
        if (deviceInfo != null && deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            AlarmMsgRequestParamV2 requestParam = new AlarmMsgRequestParamV2();
            requestParam.setToken(GlobalDefines.sAccessToken);
            requestParam.setUid(GlobalDefines.sLoginUserId);
            requestParam.setDid(deviceInfo.getnDevID());
            requestParam.setType(0);
            requestParam.setCount(10);
            requestParam.setsTime(fTime);
            requestParam.seteTime(-1L);
            requestParam.setFilter_tag(new String[]{});
            requestParam.setFilter_summary("");
            PushMessageUtils.getLatestAlarmMessageV2(requestParam, false, iNetResultCallback);
        } else {
            AlarmMsgLatestRequest request = new AlarmMsgLatestRequest();
            request.setFtime(fTime);
            request.setDid(deviceInfo.getnDevID());
            request.setCount(10);
            request.setType(0);
            request.setKey("");
            request.setFilter_tag(new String[]{});
            request.setFilter_summary("");
            // Empty or null credentials are sent as "", so the request never carries null.
            if (!TextUtils.isEmpty(deviceInfo.getStrUsername())) {
                request.setUsr(deviceInfo.getStrUsername());
            } else {
                request.setUsr("");
            }
            if (!TextUtils.isEmpty(deviceInfo.getStrPassword())) {
                request.setPwd(deviceInfo.getStrPassword());
            } else {
                request.setPwd("");
            }
            PushMessageUtils.getLatestAlarmMessage(request, fromAlarmMessage, false, iNetResultCallback);
        }
    }

	public void initIntegralEntrance() {
		if (!mHomePageActivity.isSupportIntegral()) {
			binding.pivIntegralEntrance.setVisibility(View.GONE);
			binding.pivIntegralEntranceOversea.setVisibility(View.GONE);
			return;
		}
		if (GlobalDefines.isDomesticAccount()) {
			binding.pivIntegralEntrance.setVisibility(View.VISIBLE);
			PAGFile pagFile = PAGFile.Load(mHomePageActivity.getAssets(), "integral_pag.pag");
			binding.pivIntegralEntrance.setComposition(pagFile);
			// -1 keeps the animation repeating. Only one entrance is shown, chosen by account
			// region.
			binding.pivIntegralEntrance.setRepeatCount(-1);
			binding.pivIntegralEntrance.play();
		} else {
			binding.pivIntegralEntranceOversea.setVisibility(View.VISIBLE);
			PAGFile pagFile = PAGFile.Load(mHomePageActivity.getAssets(), "integral_pag_oversea.pag");
			binding.pivIntegralEntranceOversea.setComposition(pagFile);
			binding.pivIntegralEntranceOversea.setRepeatCount(-1);
			binding.pivIntegralEntranceOversea.play();
		}
	}

	private void loadWeatherInfo() {
		LogUtil.i("DeviceListFragment", "getWeatherInfo loadWeatherInfo");
		// Starts in the loading state, with the failure and result layouts hidden.
		binding.clWeatherLayout.setVisibility(View.VISIBLE);
		binding.tvMyHomeTips.setVisibility(View.INVISIBLE);
		binding.llWeatherLoadingLayout.setVisibility(View.VISIBLE);
		binding.llGetWeatherFailureLayout.setVisibility(View.INVISIBLE);
		binding.llShowWeatherInfoLayout.setVisibility(View.INVISIBLE);
		if (null == mLocationManager) {
			mLocationManager = (LocationManager) mHomePageActivity.getSystemService(Context.LOCATION_SERVICE);
		}
		boolean isGpsProviderEnable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// Location is used only when the GPS provider is enabled and both location permissions are
		// granted; otherwise weather is fetched without coordinates.
		if (isGpsProviderEnable && EasyPermissions.hasPermissions(mHomePageActivity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
			getLocationInfo();
		} else {
			startGetWeatherInfoWithoutLocationInfo();
		}
	}

    private void startGetWeatherInfoWithoutLocationInfo() {
        LogUtil.i("DeviceListFragment", "getWeatherInfo startGetWeatherInfoWithoutLocationInfo");
        // Clears the shared coordinates so a previous location is not sent.
        GlobalDefines.sLongitude = "";
        GlobalDefines.sLatitude = "";
        startGetWeatherInfo();
    }

    private boolean isNativeAdViewLayoutVisible;

    /**
     * 开始获取天气信息
     */
    private void startGetWeatherInfo() {
        LogUtil.i("DeviceListFragment", "getWeatherInfo startGetWeatherInfo");
        LogUtil.d("WIFI_TAG", "115");
        if (GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            OkHttpUtil.getWeatherInfo(mHomePageActivity, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("DeviceListFragment", "getWeatherInfo onFailure exception: " + e.toString());
                    // A cancelled call shows no failure layout, so a cancelled request never
                    // overrides the current weather views.
                    if (!call.isCanceled()) {
                        getWeatherInfoFailure();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response != null) {
                            // The body can be read only once, so the text is kept in responseData
                            // and parsed from there.
                            responseData = response.body().string();
                        }
                        if (!TextUtils.isEmpty(responseData) && !call.isCanceled()) {
                            LogUtil.d("DeviceListFragment", "getWeatherInfo onResponse responseData : " + responseData);
                            WeatherJsonParse weatherJsonParse = null;
                            try {
                                Gson gson = new Gson();
                                weatherJsonParse = gson.fromJson(responseData, WeatherJsonParse.class);
                                // Only code 200 counts as success. Any other code, a parse error,
                                // an empty body or an HTTP error shows the failure layout. The
                                // global weather fields are only overwritten on success.
                                if (weatherJsonParse.getCode() == 200) {
                                    GlobalDefines.sWeatherIconLink = weatherJsonParse.getWeatherIcon();
                                    GlobalDefines.sWeatherInfo = weatherJsonParse.getWeatherInfo();
                                    GlobalDefines.sWeatherUrl = weatherJsonParse.getWeatherUrl();
                                    getWeatherInfoSuccessful();
                                } else {
                                    getWeatherInfoFailure();
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                LogUtil.e("DeviceListFragment", "getWeatherInfo onResponse exception: " + e.toString());
                                getWeatherInfoFailure();
                            }
                        } else if (!call.isCanceled()) {
                            getWeatherInfoFailure();
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            getWeatherInfoFailure();
                        }
                    }
                }

                private void getWeatherInfoSuccessful() {
                    // Views are touched only inside runnables posted to mBaseFragmentHandler,
                    // never directly on the OkHttp callback thread.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.llWeatherLoadingLayout.setVisibility(View.INVISIBLE);
                            binding.llGetWeatherFailureLayout.setVisibility(View.INVISIBLE);
                            binding.ivWeatherIcon.setVisibility(View.VISIBLE);
                            binding.llShowWeatherInfoLayout.setVisibility(View.VISIBLE);
                            binding.tvWeatherInfo.setText(GlobalDefines.sWeatherInfo);
                            // The options are built once and reused. Memory and disk caching are
                            // both off, so the icon is fetched again on every successful weather
                            // load.
                            if (options == null) {
                                options = new RequestOptions();
                                options.skipMemoryCache(true);
                                options.diskCacheStrategy(DiskCacheStrategy.NONE);
                                options.format(DecodeFormat.PREFER_ARGB_8888);
                            }
                            Glide.with(mHomePageActivity).load(GlobalDefines.sWeatherIconLink)
                                    .apply(options)
                                    .placeholder(R.drawable.rotate_weather_loading)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            LogUtil.e("DeviceListFragment", "getWeatherInfo onLoadFailed exception: " + e.toString());
                                            binding.ivWeatherIcon.setVisibility(View.GONE);
                                            // Returning false lets Glide carry on with its default
                                            // failure handling. Only the icon is hidden, and the
                                            // weather text stays visible.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            LogUtil.i("DeviceListFragment", "getWeatherInfo onResourceReady");
                                            return false;
                                        }
                                    }).into(binding.ivWeatherIcon);
                        }
                    });
                }

                private void getWeatherInfoFailure() {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.llWeatherLoadingLayout.setVisibility(View.INVISIBLE);
                            binding.llGetWeatherFailureLayout.setVisibility(View.VISIBLE);
                            binding.llShowWeatherInfoLayout.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            });
        } else {
            // When network requests are not allowed, the failure layout is shown at once on the
            // calling thread, without any request.
            binding.llWeatherLoadingLayout.setVisibility(View.INVISIBLE);
            binding.llGetWeatherFailureLayout.setVisibility(View.VISIBLE);
            binding.llShowWeatherInfoLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates the location manager and listener once and reuses them. The listener is one-shot: on
     * the first fix it cancels the timeout message, stops further updates and starts the weather
     * request.
     */
    private void getLocationInfo() {
        if (null == mLocationManager) {
            mLocationManager = (LocationManager) mHomePageActivity.getSystemService(Context.LOCATION_SERVICE);
        }
        if (null == mLocationListener) {
            mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    LogUtil.e("DeviceListFragment", "getWeatherInfo getLocationInfo onLocationChanged");
                    // Cancels the pending timeout message from getLocationInfo, so the timeout
                    // handling does not run after a fix has arrived.
                    mBaseFragmentHandler.removeMessages(10415);
                    GlobalDefines.sLatitude = String.valueOf(location.getLatitude());
                    GlobalDefines.sLongitude = String.valueOf(location.getLongitude());
                    if (mLocationManager != null && mLocationListener != null) {
                        mLocationManager.removeUpdates(mLocationListener);
                    }
                    startGetWeatherInfo();
                }
            };
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE); //设置精确度
        criteria.setAltitudeRequired(false); //设置是否需要海拔信息
        criteria.setBearingRequired(false); //设置是否需要方位信息
        criteria.setCostAllowed(true); //设置是否允许产生费用
        criteria.setPowerRequirement(Criteria.POWER_LOW); //设置电量需求
        // The second argument true limits the choice to providers that are currently enabled.
        String provider = mLocationManager.getBestProvider(criteria, true);
        LogUtil.i("DeviceListFragment", "getWeatherInfo request location info");
        // A minimum time and distance of 0 ask for updates as often as the provider can give them.
        // This is acceptable only because the listener unregisters itself after the first fix.
        mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener);
        // The 3000 ms timeout is only scheduled when the handler exists. Without it, the only way
        // out of waiting is the first location fix.
        if (mBaseFragmentHandler != null) {
            // 定位超时处理
            mBaseFragmentHandler.sendEmptyMessageDelayed(10415, 3000);
        }
    }

    /**
     * An ad counts as showing if either the activity's ad dialog or this fragment's image ad
     * dialog is visible.
     */
    private boolean isShowingADDialog() {
        boolean result = mHomePageActivity.isShowingADDialog();
        if (!result) {
            if (imageAdDialog != null && imageAdDialog.isShowing()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 开始获取用户积分信息
     */
    private void startGetUserIntegralInfo() {
        if (mHomePageActivity.isSupportIntegral()) {
            // isLeaveDeviceList is a one-shot gate. It is cleared before the request, so later
            // calls do nothing until it is set again. While an ad dialog is showing the flag stays
            // set, so a later call can still try.
            if (isLeaveDeviceList && !isShowingADDialog()) {
                isLeaveDeviceList = false;
                String lastDate = SPUtil.getLastShowSignInDialogDate(mHomePageActivity, GlobalDefines.sLoginUserId);
                LogUtil.i("DeviceListFragment", "startGetUserIntegralInfo lastDate: " + lastDate);
                // The per-user date stored locally skips the network request once the dialog has
                // already been shown today.
                if (!isToday(lastDate)) {
                    GetUserIntegralRequestParam getUserIntegralRequestParam = new GetUserIntegralRequestParam();
                    getUserIntegralRequestParam.setAccessToken(GlobalDefines.sAccessToken);
                    getUserIntegralRequestParam.setAppVersion("2.2.92");
                    // The cloud user flag is 1 only when sPreviewPM equals 10, and 0 for every
                    // other value.
                    getUserIntegralRequestParam.setCloudUser(GlobalDefines.sPreviewPM == 10 ? 1 : 0);
                    getUserIntegralRequestParam.setEntrance(1);
                    getUserIntegralRequestParam.setFromApp(GlobalDefines.APP_TYPE);
                    getUserIntegralRequestParam.setLanguage(mHomePageActivity.getResources().getString(R.string.common_language_code));
                    String prefers = "light";
                    if (HomePageActivity.getDarkModeStatus(mHomePageActivity)) {
                        prefers = "dark";
                    }
                    getUserIntegralRequestParam.setPrefers(prefers);
                    getUserIntegralRequestParam.setSignRemind(mHomePageActivity.getNotificationSwitch());
                    getUserIntegralRequestParam.setUserId(GlobalDefines.sLoginUserId);
                    getUserIntegralRequestParam.setUserPosition(GlobalDefines.sArea);
                    getUserIntegralRequestParam.setUsername(GlobalDefines.sUsername);
                    OkHttpUtil.getUserIntegralInfo(getUserIntegralRequestParam, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.e("DeviceListFragment", "startGetUserIntegralInfo getUserIntegralInfo onFailure exception: " + e.toString());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtil.i("DeviceListFragment", "startGetUserIntegralInfo getUserIntegralInfo onResponse");
                            if (response.isSuccessful()) {
                                String responseData = null;
                                if (response.body() != null) {
                                    responseData = response.body().string();
                                }
                                if (!TextUtils.isEmpty(responseData)) {
                                    // 响应中含有访问令牌，不输出原文
                                    LogUtil.i("DeviceListFragment", "startGetUserIntegralInfo getUserIntegralInfo onResponse responseData length: " + responseData.length());
                                    Gson gson = new Gson();
                                    final UserIntegralInfoJsonParse integralInfo = gson.fromJson(responseData, UserIntegralInfoJsonParse.class);
                                    if (integralInfo != null) {
                                        if (integralInfo.getCode() == 0) {
                                            // The token, the upload URL and the upload switch are
                                            // kept in fields, because
                                            // startUploadIntegralSignInData later reads these
                                            // values.
                                            mAuthorization = integralInfo.getData().getAccess_token();
                                            mUploadDataUrl = integralInfo.getData().getBurial_config().getBase_url();
                                            isUploadData = integralInfo.getData().getBurial_config().isIs_upload();
                                            String lastSignInDate = integralInfo.getData().getUser_latest_point().getLast_sign_date();
                                            LogUtil.i("DeviceListFragment", "startGetUserIntegralInfo getUserIntegralInfo onResponse mAuthorization: " + (TextUtils.isEmpty(mAuthorization) ? "empty" : "***") + "\n" + "isUploadData = " + isUploadData + "\n"
                                                    + "mUploadDataUrl: " + mUploadDataUrl + "\n" + "lastSignInDate: " + lastSignInDate);
                                            // The server's last sign-in date is checked again, so
                                            // no dialog appears when the user has already signed
                                            // in today on any device.
                                            if (!isToday(lastSignInDate)) {
                                                // Ads are checked again because the response arrives
                                                // later. If an ad is showing now, the dialog is
                                                // dropped for this round rather than queued.
                                                if (!isShowingADDialog() && mBaseFragmentHandler != null) {
                                                    mBaseFragmentHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showIntegralSignInDialog(integralInfo);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    } else {
                                        LogUtil.e("DeviceListFragment", "startGetUserIntegralInfo getUserIntegralInfo onResponse integralInfo == null!!");
                                    }
                                }
                            } else {
                                response.close();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 开始上传签到数据
     */
    private void startUploadIntegralSignInData(SignInInfoJsonParse.DataData.UserLatestPointData userLatestPointData) {
        LogUtil.i("DeviceListFragment", "startUploadIntegralSignInData isUploadData = " + isUploadData);
        // The upload runs only when the server enabled it, sent a non-empty URL, and the dialog
        // passed sign-in data. Otherwise it only logs.
        if (isUploadData && !TextUtils.isEmpty(mUploadDataUrl) && userLatestPointData != null) {
            IntegralUploadInfo integralUploadInfo = new IntegralUploadInfo();
            integralUploadInfo.setUser_id(GlobalDefines.sLoginUserId);
            integralUploadInfo.setUser_position(GlobalDefines.sArea);
            integralUploadInfo.setFrom_app(GlobalDefines.APP_TYPE);
            integralUploadInfo.setApp_version("2.2.92");
            integralUploadInfo.setPhone_type(1);
            integralUploadInfo.setCloud_user(GlobalDefines.sPreviewPM == 10 ? 1 : 0);
            integralUploadInfo.setSign_remind(userLatestPointData.getSign_remind());
            integralUploadInfo.setSign_type(2);
            integralUploadInfo.setUser_latest_point(userLatestPointData);
            integralUploadInfo.setAccess_token(mAuthorization);
            // The timestamp is in milliseconds since the epoch.
            integralUploadInfo.setTimestamp(System.currentTimeMillis());
            OkHttpUtil.upLoadIntegralSignInData(mUploadDataUrl, integralUploadInfo, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("DeviceListFragment", "startUploadIntegralSignInData upLoadIntegralSignInData onFailure exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.i("DeviceListFragment", "startUploadIntegralSignInData onResponse response code = " + response.code());
                    if (response.isSuccessful()) {
                        LogUtil.i("DeviceListFragment", "startUploadIntegralSignInData onResponse isSuccessful");
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        if (!TextUtils.isEmpty(responseData)) {
                            LogUtil.i("DeviceListFragment", "startUploadIntegralSignInData onResponse responseData: " + responseData);
                        }
                    } else {
                        response.close();
                    }
                }
            });
        } else {
            LogUtil.e("DeviceListFragment", "startUploadIntegralSignInData else");
        }
    }

    /**
     * 展示签到弹框
     */
    private void showIntegralSignInDialog(UserIntegralInfoJsonParse integralInfo) {
        // Only one sign-in dialog exists at a time. A visible one is left alone. A hidden one is
        // discarded and rebuilt with the new integral info.
        if (mIntegralDialog != null) {
            if (mIntegralDialog.isShowing()) {
                return;
            } else {
                mIntegralDialog = null;
            }
        }
        // The second argument is true for accounts that are not domestic.
        mIntegralDialog = new IntegralDialog(mHomePageActivity, !GlobalDefines.isDomesticAccount(), integralInfo, new IntegralDialog.OnOperationClickListener() {
            @Override
            public void onSignInSucceed(SignInInfoJsonParse.DataData.UserLatestPointData dataData) {
                startUploadIntegralSignInData(dataData);
            }

            @Override
            public void onExchangeClicked() {
                mHomePageActivity.goToIntegral(1);
            }
        });
        mIntegralDialog.show();
    }

    /**
     * Returns true only when the date equals today's date string from DatetimeUtils, so both
     * strings must use the same format. A null or empty date returns false.
     */
    private boolean isToday(String date) {
        boolean isToday = false;
        if (!TextUtils.isEmpty(date)) {
            String currentDate = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
            LogUtil.i("DeviceListFragment", "isToday currentDate: " + currentDate + ", lastDate: " + date);
            if (currentDate.equals(date)) {
                isToday = true;
                LogUtil.i("DeviceListFragment", "isToday");
            }
        }
        return isToday;
    }

    /**
     * 请求展示插屏广告
     */
    public void startLoadInterstitialAd(String targetDeviceId) {
        if (mHomePageActivity != null) {
            mHomePageActivity.startLoadInterstitialAd(targetDeviceId);
        }
    }

    /**
     * Records the position where online state queries should start, and marks that it was set from
     * outside.
     */
    public void resetOnlineStateQueryPos(int pos) {
        LogUtil.d("DeviceListFragment", "resetOnlineStateQueryPos() called with: pos = [" + pos + "]");
        mOnlineStateQueryPos = pos;
        mIsResetOnlineStateQueryPos = true;
    }

    public void tryToShowUnableToConnectLanDeviceDialog() {
        // Shows the dialog again at most once after an ad, and only if it was hidden earlier with
        // the re-show flag set to true.
        if (needToReShowAfterAD && mUnableToConnectLanDeviceDialog != null) {
            needToReShowAfterAD = false;
            mUnableToConnectLanDeviceDialog.show();
        }
    }

    /**
     * The flag is recorded only when the dialog is actually visible. Otherwise the previous value
     * is kept.
     */
    public void hideUnableToConnectLanDeviceDialog(boolean needToReShowAfterAD) {
        if (mUnableToConnectLanDeviceDialog != null && mUnableToConnectLanDeviceDialog.isShowing()) {
            this.needToReShowAfterAD = needToReShowAfterAD;
            // hide() keeps the dialog instance, so tryToShowUnableToConnectLanDeviceDialog can
            // show the same dialog again.
            mUnableToConnectLanDeviceDialog.hide();
        }
    }

    /**
     * Each call builds a new dialog and replaces the stored reference, so hide and re-show always
     * act on the latest one.
     */
    public void showUnableToConnectLanDeviceDialog(String onlyForLanFixTip) {
        mUnableToConnectLanDeviceDialog = new UnableToConnectLanDeviceDialog(mHomePageActivity, onlyForLanFixTip, new UnableToConnectLanDeviceDialog.listener() {
            @Override
            public void onClickConnectDeviceAp(UnableToConnectLanDeviceDialog dialog) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                // The dialog is dismissed after the system Wi-Fi settings screen is started, so it
                // is gone when the user comes back.
                dialog.dismiss();
            }

            @Override
            public void onClickClose(UnableToConnectLanDeviceDialog dialog) {
                dialog.dismiss();
            }
        });
        mUnableToConnectLanDeviceDialog.show();
    }

    public void setNativeAdViewLayoutVisible(boolean nativeAdViewLayoutVisible) {
        isNativeAdViewLayoutVisible = nativeAdViewLayoutVisible;
    }

    public void setNeedShowFreeTag(boolean needShowFreeTag) {
        isNeedShowFreeTag = needShowFreeTag;
    }

    /**
     * 执行刷新信息流广告操作
     *
     * @param isShowAdImmediately 是否立即展示广告
     */
    private void startRefreshNativeAd(boolean isShowAdImmediately, boolean isShowAdAndPreload) {
        LogUtil.i("TAG_NATIVE_AD", "startRefreshNativeAd isShowAdImmediately = " + isShowAdImmediately + "\n"
                + "isNativeAdViewLayoutVisible = " + isNativeAdViewLayoutVisible + "\n" + "isShowAdAndPreload = " + isShowAdAndPreload);
        // Refreshes only while the activity is not finishing and AdControl allows native ads for
        // this show/preload mode. Otherwise it only logs.
        if (mHomePageActivity != null && !mHomePageActivity.isFinishing()
                && AdControl.isAllowShowNativeAd(mHomePageActivity.getApplicationContext(), isShowAdAndPreload)) {
            LogUtil.d("TAG_NATIVE_AD", "startRefreshNativeAd 符合条件执行刷新处理");
            // With no ad manager, nothing happens even when all the conditions are met.
            if (mNativeAdManager != null) {
                if (isShowAdImmediately) {
                    // An immediate show passes true only when the ad layout is visible or the
                    // default group holds exactly one device. In every other case false is passed.
                    if (isNativeAdViewLayoutVisible || getDefaultGroupDeviceCount() == 1) {
                        mNativeAdManager.showOrRefreshNativeAd(true);
                    } else {
                        LogUtil.e("TAG_NATIVE_AD", "startRefreshNativeAd 需要刷新信息流但广告布局不可见！！！");
                        mNativeAdManager.showOrRefreshNativeAd(false);
                    }
                } else {
                    LogUtil.i("TAG_NATIVE_AD", "startRefreshNativeAd call readyToShowNativeAd");
                    mNativeAdManager.showOrRefreshNativeAd(false);
                }
            }
        } else {
            LogUtil.e("TAG_NATIVE_AD", "startRefreshNativeAd 不符合条件执行刷新处理");
        }
    }

    private void startPreloadNativeAd() {
        // Nothing is loaded for a missing or finishing activity or when ads are not allowed.
        // Preload passes false where showNativeAd() passes true.
        if (null == mHomePageActivity || mHomePageActivity.isFinishing()) {
            return;
        }
        if (!AdControl.isAllowShowNativeAd(mHomePageActivity.getApplicationContext(), false)) {
            return;
        }
        LogUtil.i("TAG_NATIVE_AD", "startPreloadNativeAd called");
        initNativeAdManager();
        if (null != mNativeAdManager) {
            mNativeAdManager.showOrRefreshNativeAd(false);
        }
    }

    private void initNativeAdManager() {
        if (null == mNativeAdManager) {
            LogUtil.i("TAG_NATIVE_AD", "initNativeAdManager called init");
            mNativeAdManager = new NativeAdManager(
                    mHomePageActivity.getApplicationContext(),
                    mHomePageActivity,
                    new NativeAdManager.NativeAdListener() {
                        @Override
                        public void onNativeAdLoadStart() {
                            LogUtil.d("TAG_NATIVE_AD", "onStartNativeAdLoad");
                            // Domestic builds hide the free tag while a new load runs. Render
                            // success or a show sets it again from isNeedShowFreeTag.
                            if (!GlobalConfiguration.sIsOversea && null != llFreeAdTag) {
                                llFreeAdTag.setVisibility(View.GONE);
                            }
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("发起信息流广告请求", Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdLoadSuccess() {
                            LogUtil.d("TAG_NATIVE_AD", "onNativeAdLoadSuccess");
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("信息流广告请求成功", Toast.LENGTH_SHORT);
                                }
                            }

                        }

                        @Override
                        public void onNativeAdLoadFailed() {
                            LogUtil.e("TAG_NATIVE_AD", "onNativeAdLoadFailed");
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("信息流广告请求失败", Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdLoadCallbackTimeOut() {
                            LogUtil.e("TAG_NATIVE_AD", "onNativeAdLoadCallBackTimeOut");
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("接收信息流广告请求回调超时", Toast.LENGTH_LONG);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdRenderSuccess() {
                            LogUtil.d("TAG_NATIVE_AD", "onNativeAdRenderSuccess isNeedShowFreeTag = " + isNeedShowFreeTag);
                            if (null != llFreeAdTag) {
                                llFreeAdTag.setVisibility(isNeedShowFreeTag ? View.VISIBLE : View.GONE);
                            }
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("信息流广告渲染成功", Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdRenderFail() {
                            LogUtil.e("TAG_NATIVE_AD", "onNativeAdRenderFail");
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("信息流广告渲染失败", Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdShowCallbackTimeOut() {
                            LogUtil.e("TAG_NATIVE_AD", "onNativeAdShowCallBackTimeOut");
                            if (GlobalConfiguration.sIsBetaMode) {
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    showToast("接收信息流广告渲染/展示回调超时", Toast.LENGTH_LONG);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdShow(int channelId, String channelName) {
                            LogUtil.i("TAG_NATIVE_AD", "onNativeAdShow channelId = " + channelId + ", channelName: " + channelName + ", isNeedShowFreeTag = " + isNeedShowFreeTag);
                            if (null != llFreeAdTag) {
                                llFreeAdTag.setVisibility(isNeedShowFreeTag ? View.VISIBLE : View.GONE);
                            }
                            // Oversea builds start a refresh after every show. A click also starts
                            // one, with the arguments reversed.
                            if (GlobalConfiguration.sIsOversea) {
                                startRefreshNativeAd(false, true);
                            }

                            // The text is built in parts, with the newline added only when both
                            // parts are on. For example, with both flags on, a count of 3 and
                            // channel 5 give two lines. The channel name is added only for oversea
                            // builds.
                            if (GlobalConfiguration.sIsBetaMode) {
                                String toastMsg = "";
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast) {
                                    int bottomNativeAdShowCount = SPUtil.getBottomNativeAdShowCount(mHomePageActivity.getApplicationContext());
                                    toastMsg += "【信息流广告】展示次数：" + bottomNativeAdShowCount;
                                    if (GlobalConfiguration.sIsShowAdChannelToast) {
                                        toastMsg += "\n";
                                    }
                                }
                                if (GlobalConfiguration.sIsShowAdChannelToast) {
                                    toastMsg += "【信息流广告】渠道ID: " + channelId;
                                    if (GlobalConfiguration.sIsOversea) {
                                        toastMsg += ", 渠道名: " + channelName;
                                    }
                                }
                                // Shown only when at least one part was added, so an empty toast
                                // never appears.
                                if (GlobalConfiguration.sIsShowBottomNativeAdToast || GlobalConfiguration.sIsShowAdChannelToast) {
                                    showToast(toastMsg, Toast.LENGTH_SHORT);
                                }
                            }
                        }

                        @Override
                        public void onNativeAdClicked() {
                            LogUtil.i("TAG_NATIVE_AD", "onNativeAdClicked");
                            startRefreshNativeAd(true, false);
                        }

                        @Override
                        public void onNativeAdClosed() {
                            LogUtil.d("TAG_NATIVE_AD", "onNativeAdClosed");
                            // Closing the ad hides the tag and may scroll the list back to the
                            // top.
                            if (null != llFreeAdTag) {
                                llFreeAdTag.setVisibility(View.GONE);
                            }
                            resetMoveToTopStatus();
                        }
                    }
            );
        }
    }

    public void showNativeAd(LinearLayout llFreeTag, FrameLayout container, View bottomLineVersion2) {
        LogUtil.d("TAG_NATIVE_AD", "showNativeAd called");
        // Only the first non-null tag view is kept. A later one is adopted only after
        // resetNativeAdContainer() clears it.
        if (null == llFreeAdTag && null != llFreeTag) {
            llFreeAdTag = llFreeTag;
        }
        initNativeAdManager();
        if (null != mNativeAdManager) {
            // The container is handed over only in domestic builds.
            if (!GlobalConfiguration.sIsOversea) {
                mNativeAdManager.setBeiZiNativeAdContainer(container);
            }
            // The manager is created even when ads are not allowed. Only the request itself is
            // gated.
            if (AdControl.isAllowShowNativeAd(mHomePageActivity.getApplicationContext(), false)) {
                mNativeAdManager.showOrRefreshNativeAd(true);
            }
        } else {
            LogUtil.e("TAG_NATIVE_AD", "showNativeAd mNativeAdManager is null");
        }
    }

    public void resetNativeAdContainer() {
        LogUtil.d("TAG_NATIVE_AD", "resetNativeAdContainer");
        if (null != mNativeAdManager) {
            mNativeAdManager.resetNativeAdContainer();
        }
        // Clearing the reference lets the next showNativeAd() take the new tag view.
        if (null != llFreeAdTag) {
            llFreeAdTag = null;
        }
    }

    private void resetMoveToTopStatus() {
        int firstVisibleItemPosition = getmCurrentScrollState();
        // Scroll to the top only when getmCurrentScrollState() is 0 and the first group holds
        // exactly one device.
        if (firstVisibleItemPosition == 0 && getDefaultGroupDeviceCount() == 1) {
            LogUtil.i("TAG_NATIVE_AD", "resetMoveToTopStatus");
            moveToTop(true);
        }
    }

    /**
     * Counts the devices of the first group page. Returns 0 when there are no pages or when
     * reading the count throws.
     */
    private int getDefaultGroupDeviceCount() {
        int deviceCount = 0;
        try {
            if (null != mGroupItemFragmentList && !mGroupItemFragmentList.isEmpty()) {
                DeviceListItemFragment groupDeviceListFragment = mGroupItemFragmentList.get(0);
                deviceCount = groupDeviceListFragment.getDeviceListSize();
            }
        } catch (Exception e) {
            LogUtil.e("TAG_NATIVE_AD", "get deviceCount catch exception: " + e.toString());
        }
        LogUtil.i("TAG_NATIVE_AD", "getDefaultGroupDeviceCount deviceCount = " + deviceCount);
        return deviceCount;
    }

    /**
     * 在子线程中进行IP更新操作
     */
    private class IPUpdateThread extends Thread {
        private int mIpUpdateThreadId;
        private WeakReference<DeviceListFragment> mWeakReference;

        public IPUpdateThread(int ipUpdateThreadId, DeviceListFragment deviceListFragment) {
            mIpUpdateThreadId = ipUpdateThreadId;
            mWeakReference = new WeakReference<>(deviceListFragment);
        }

        @Override
        public void run() {
            DeviceListFragment deviceListFragment = mWeakReference.get();
            if (deviceListFragment == null) {
                return;
            }

            // Every sleep in this loop ends the thread on interrupt instead of retrying.
            while (true) {
                if (mIpUpdateId != mIpUpdateThreadId || mHomePageActivity == null) {
                    break;
                }
                try {
                    // Without Wi-Fi, no scan runs. Re-check every 2 s, and treat a failure of the
                    // check the same way.
                    if (!Functions.isNetworkWifi(mHomePageActivity.getApplicationContext())) {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                            LogUtil.e("DeviceListFragment", "IPUpdateThread InterruptedException: " + e1.toString());
                            break;
                        }
                        continue;
                    }
                } catch (Exception e) {
                    LogUtil.e("DeviceListFragment", "IPUpdateThread Exception: " + e.toString());
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        break;
                    }
                    continue;
                }
                // A LAN search is running, so this round's scan is deferred by 2 s.
                if (mIsLanSearching) {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e3) {
                        e3.printStackTrace();
                        LogUtil.e("DeviceListFragment", "IPUpdateThread InterruptedException2: " + e3.toString());
                        break;
                    }


                } else {
                    ArrayList<DeviceAsSearch> deviceList = DeviceScanner.getDeviceListFromLanByType3(2, 24);
                    if (deviceList != null && deviceList.size() > 0) {
                        LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                "event=lan_scan count=",
                                deviceList.size(), " devices=",
                                summarizeDeviceEndpoints(deviceList));
                        // The scan takes time, so both conditions are checked again. Results from
                        // a superseded thread, or found while a LAN search started, are dropped.
                        if (!mIsLanSearching && mIpUpdateId == mIpUpdateThreadId) {
                            Bundle bundle = new Bundle();
                            // The LAN results go to the fragment's message handler under this key,
                            // and also into the discover dialog.
                            bundle.putParcelableArrayList("KEY_IP_UPDATE_LIST", deviceList);
                            deviceListFragment.sendMsgWithBundle(10137, 10000, 10000, bundle);
                            if (null != mHomePageActivity) {
                                /**
                                 * 1、首页发起LAN搜索；
                                 * 2、在搜索结果弹窗页放入Lan设备列表数据
                                 */
                                mHomePageActivity.putLanDeviceToDiscoverDialog(deviceList);
                            }
                        }
                    }
                    // Leave before the 10 s sleep if the thread was superseded during the scan.
                    if (mIpUpdateId != mIpUpdateThreadId) {
                        break;
                    }
                    try {
                        // Steady state is one LAN scan every 10 s. An interrupt ends the thread.
                        Thread.sleep(10000);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                        LogUtil.e("DeviceListFragment", "IPUpdateThread InterruptedException3: " + e2.toString());
                        break;
                    }
                }
            }
        }
    }

    public class OnLineStateCheckHelper extends Thread {
        private final int mOnlineStateCheckThreadId;
        private final WeakReference<DeviceListFragment> mWeakReference;
        private DeviceStatus deviceStatus = null;
        private int onlineState;
        private List<Integer> deviceIdList = new ArrayList<>();
        private List<String> modelList = new ArrayList<>();
        private List<DeviceStatus> deviceStatusList = null;

        public OnLineStateCheckHelper(int onlineStateCheckThreadId, DeviceListFragment deviceListFragment) {
            mOnlineStateCheckThreadId = onlineStateCheckThreadId;
            mWeakReference = new WeakReference<>(deviceListFragment);
        }

        @Override
        public void run() {
            DeviceListFragment deviceListFragment = mWeakReference.get();
            if (deviceListFragment == null) {
                return;
            }

            while (mOnlineStateCheckId == mOnlineStateCheckThreadId) {
                if (mIsLanSearching) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    continue;
                }

                // The loop works on a copy, so changes to DeviceManager's list during the pass
                // don't affect the iteration. The emptiness test reads the manager's live size.
                List<DeviceInfoWithAlarmMessage> deviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());

                // With no devices, poll every 10 ms until some appear.
                if (DeviceManager.getInstance().getDeviceListSize() == 0) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    continue;
                }
                deviceLoop:
                for (int i = 0; i < deviceList.size() && mOnlineStateCheckId == mOnlineStateCheckThreadId; i++) {
                    // A reset request makes the thread check the current group's list first, from
                    // mOnlineStateQueryPos to its end, before going on with the full snapshot. The
                    // flag is cleared before that pass, so a new reset that arrives during the
                    // pass is seen on the next device.
                    if (mIsResetOnlineStateQueryPos) {
                        LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: reset query position1. pos=" + mOnlineStateQueryPos);
                        mIsResetOnlineStateQueryPos = false;
                        // The j >= 0 test keeps a negative start position from reading the list.
                        // The pass ends at the end of the group list or when the thread is
                        // superseded.
                        for (int j = mOnlineStateQueryPos; j >= 0 && (mCurrentGroupDeviceListData != null && j < mCurrentGroupDeviceListData.size()) && mOnlineStateCheckId == mOnlineStateCheckThreadId; j++) {
                            // A newer reset stops this pass. The next outer iteration then
                            // restarts from the new position.
                            if (mIsResetOnlineStateQueryPos) {
                                LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: reset query position2. pos=" + mOnlineStateQueryPos);
                                break;
                            }

                            if (mCurrentGroupDeviceListData != null && j < mCurrentGroupDeviceListData.size()) {
                                if (mOnlineStateCheckId != mOnlineStateCheckThreadId) {
                                    return;
                                }

                                int result = 0;
                                // the list may be replaced when the group changes, so check again before reading
                                if (mCurrentGroupDeviceListData != null && j >= 0 && j < mCurrentGroupDeviceListData.size()) {
                                    try {

                                        result = onLineStateCheck(mCurrentGroupDeviceListData.get(j));
                                    } catch (IndexOutOfBoundsException e) {
                                        LogUtil.e("DeviceListFragment", "mCurrentGroupDeviceListData.get(i) 越界，应该是执行get时因为分组切换导致list变动");
                                        result = -1;
                                    }
                                }

                                LogUtil.d("DeviceListFragment", "OnLineStateCheckHelper result = " + result);
                                // -1 ends the whole pass, including the outer loop, and falls
                                // through to the 5 s wait. Any other non-zero result adds a 10 ms
                                // gap before the next query, and 0 adds none.
                                if (result == -1) {
                                    break deviceLoop;
                                }
                                if (result != 0) {
                                    try {
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        break deviceLoop;
                                    }
                                }
                            } else {
                                LogUtil.e("DeviceListFragment", "OnLineStateCheckHelper continue");
                                continue;
                            }
                        }
                    }

                    if (mOnlineStateCheckId != mOnlineStateCheckThreadId) {
                        LogUtil.e("DeviceListFragment", "OnLineStateCheckHelper: threadId changed. " + mOnlineStateCheckId + " " + mOnlineStateCheckThreadId);
                        break;
                    }
                    int result = 0;
                    // After a priority pass, entry i of the snapshot is still checked, so some
                    // devices can be queried twice in one pass.
                    result = onLineStateCheck(deviceList.get(i));

                    if (result == -1) {
                        break;
                    }
                    if (result != 0) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
                try {
                    // One full pass, then 5 s before the next. An interrupt at any sleep ends the
                    // thread.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }

        public OnLineStateCheckHelper(int mOnlineStateCheckId) {
            this(mOnlineStateCheckId, DeviceListFragment.this);
        }

        // and 1 otherwise.
        private int onLineStateCheck(DeviceInfoWithAlarmMessage message) {
            if (message == null) {
                LogUtils.feedback().d(
                        LogUtils.getCheckStatusTag("DeviceListFragment"),
                        "event=route result=skip reason=device_null"
                );
                return 0;
            }
            String routePlatform = message.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW ? "new" : "old";
            // For example, pver 3 is logged as "old", 0 or below as "none", and 5 or above as
            // "new".
            String mqProtocolFlag = message.getPver() >= 5 ? "new" : (message.getPver() <= 0 ? "none" : "old");
            LogUtils.dCheckStatusVerbose(
                    "DeviceListFragment",
                    "event=route did=", message.getnDevID(),
                    " platform=", routePlatform,
                    " platformType=", message.getPlatformType(),
                    " mqProtocol=", mqProtocolFlag,
                    " pver=", message.getPver(),
                    " mqServer=", message.getMqsl(),
                    " model=", message.getModel(),
                    " deviceModel=", message.getDeviceModel(),
                    " currentState=", message.getnOnLineStat(),
                    " lastChangeTime=", message.getlOnLineStatChaneTime()
            );
            // Devices with pver 5 or more return 0 before the check id and LAN tests, so a stale
            // worker only stops at the first device it would actually poll.
            if (message.getPver() >= 5) {
                LogUtils.dCheckStatusVerbose(
                        "DeviceListFragment",
                        "event=route did=", message.getnDevID(),
                        " result=skip_legacy_poll reason=new_mq pver=", message.getPver()
                );
                return 0;
            }
            if (mOnlineStateCheckId != mOnlineStateCheckThreadId) {
                LogUtils.dCheckStatusVerbose(
                        "DeviceListFragment",
                        "event=route did=", message.getnDevID(),
                        " result=abort reason=check_id_changed currentCheckId=", mOnlineStateCheckId,
                        " workerCheckId=", mOnlineStateCheckThreadId
                );
                return -1;
            }
            if (mIsLanSearching) {
                LogUtils.dCheckStatusVerbose(
                        "DeviceListFragment",
                        "event=route did=", message.getnDevID(),
                        " result=abort reason=lan_searching"
                );
                return -1;
            }
            int updateIndex = -1;
            long curTime = System.currentTimeMillis();

            // A state saved while an earlier check was interrupted is applied before querying again.
            synchronized (mSaveUpdateList) {
            if (!mSaveUpdateList.isEmpty()) {
                for (int i = 0; i < mSaveUpdateList.size(); i++) {
                    DeviceInfoWithAlarmMessage msg = mSaveUpdateList.get(i);
                    if (msg == null) {
                        continue;
                    }
                    if (message.getnDevID() == msg.getnDevID()) {
                        updateIndex = i;

                        LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: find save device " + msg.getnDevID()
                                + "\nonLineStatus = " + msg.getnOnLineStat()
                                + "\nisAlarmOn = " + msg.getIsAlarmOn()
                                + "\nAlarm status interval = "
                                + (curTime - message.getlAlarmStatusChangeTime()));

                        message.setnOnLineStat(msg.getnOnLineStat());
                        // The saved alarm value is taken only when the alarm last changed at least
                        // 30 s ago. For example, with a change 12 s ago the current alarm value is
                        // kept and only the online state comes from the saved entry.
                        if (curTime - message.getlAlarmStatusChangeTime() >= 30 * 1000) {
                            message.setIsAlarmOn(msg.getIsAlarmOn());
                        }
                        break;
                    }
                }
            }

            if (updateIndex >= 0) {
                LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: find index " + updateIndex);
                // The saved entry is used and removed only while this check is still current and
                // no LAN search runs. Otherwise it stays in the list for a later check, and no
                // query is made for this device either way.
                if (mOnlineStateCheckId == mOnlineStateCheckThreadId && !mIsLanSearching) {
                    LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: send update ui msg by save " + message.getnDevID() + " " + message.getnOnLineStat() + " " + message.getIsAlarmOn());

                    mSaveUpdateList.remove(updateIndex);
                    message.setlOnLineStatChaneTime(curTime);
                    // This uses the same curTime as the test above and runs before any other
                    // change to the alarm time, so it gives the same result.
                    if (curTime - message.getlAlarmStatusChangeTime() >= 30 * 1000) {
                        message.setlAlarmStatusChangeTime(curTime);
                    }
                    sendMsg(10405, 10 * 1000, 0, message);
                }
                return 0;
            }
            }

            // Query again when the last state is older than 30 s or not yet known.
            boolean forceUpdateOnlineState = curTime - message.getlOnLineStatChaneTime() >= 30000L
                    || message.getnOnLineStat() == -1
                    || message.getnOnLineStat() == 0;
            boolean forceUpdateAlarmState = curTime - message.getlAlarmStatusChangeTime() >= 30000L;
            if (forceUpdateOnlineState || forceUpdateAlarmState) {
                long requestStartTime = System.currentTimeMillis();
                // These fields are reused for every device, so they are reset here to keep one
                // device's result from being read for the next.
                deviceStatus = null;
                if (message.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    deviceIdList.clear();
                    deviceIdList.add(message.getnDevID());
                    modelList.clear();
                    modelList.add(message.getModel());

                    LogUtils.feedback().d(
                            LogUtils.getCheckStatusTag("DeviceListFragment"),
                            "event=check_start did=", message.getnDevID(),
                            " platform=new mqProtocol=", mqProtocolFlag,
                            " api=https_device_status timeoutMs=10000 model=", message.getModel()
                    );

                    deviceStatusList = LoginHelper.getDeviceStatusFromHttpsSync(deviceIdList, modelList, 10000L);
                    // A reply whose first entry is for a different device id is handled like no
                    // reply.
                    if (deviceStatusList != null && deviceStatusList.size() > 0 && deviceStatusList.get(0).getDeviceId() == message.getnDevID()) {
                        deviceStatus = deviceStatusList.get(0);
                    }
                } else {
                    LogUtils.feedback().d(
                            LogUtils.getCheckStatusTag("DeviceListFragment"),
                            "event=check_start did=", message.getnDevID(),
                            " platform=old mqProtocol=", mqProtocolFlag,
                            " api=mr_online_status port=", Defines._OnLinePort,
                            " timeoutMs=8000"
                    );
                    deviceStatus = LoginHelper.getDeviceStatus(message);
                }

                if (deviceStatus == null) {
                    LogUtils.feedback().d(
                            LogUtils.getCheckStatusTag("DeviceListFragment"),
                            "event=check_end did=", message.getnDevID(),
                            " platform=", routePlatform,
                            " mqProtocol=", mqProtocolFlag,
                            " result=null costMs=", System.currentTimeMillis() - requestStartTime,
                            " returnedCount=", deviceStatusList == null ? -1 : deviceStatusList.size()
                    );
                    return 0;
                }
                LogUtils.dCheckStatusVerbose(
                        "DeviceListFragment",
                        "event=query_result_raw did=", message.getnDevID(),
                        " platform=", routePlatform,
                        " mqProtocol=", mqProtocolFlag,
                        " resultCode=", deviceStatus.getnResult(),
                        " online=", deviceStatus.getnOnlineStat(),
                        " alarm=", deviceStatus.getnAlarmStat(),
                        " canUpdate=", deviceStatus.isCanUpdate(),
                        " costMs=", System.currentTimeMillis() - requestStartTime
                );

                // Any result code other than 1001 is handled as a failure and leaves the device's
                // state and times untouched.
                if (deviceStatus.getnResult() != 1001) {
                    // The query failed; a log is submitted only when the network itself is reachable.
                    boolean netAvailable = PingNetworkAvailable.getInstance().checkNetAvailable();
                    if (netAvailable) {
                        LogCollectManager.submitOnlineStateLogInfo();
                    }
                    LogUtils.feedback().d(
                            LogUtils.getCheckStatusTag("DeviceListFragment"),
                            "event=check_end did=", message.getnDevID(),
                            " platform=", routePlatform,
                            " mqProtocol=", mqProtocolFlag,
                            " result=failure",
                            " resultCode=", deviceStatus.getnResult(),
                            " networkAvailable=", netAvailable
                    );
                    // An interrupt during this pause ends the whole check with -1 instead of
                    // moving to the next device.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return -1;
                    }
                    return 0;
                }

                // canUpdate is taken from the query only for old-platform devices.
                if (message.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    message.setCanUpdateDevice(deviceStatus.isCanUpdate());
                }

                onlineState = deviceStatus.getnOnlineStat();
                // 10 means the server does not know the device's state.
                if (onlineState == 10) {
                    // Mapping 10 to 0 leaves the change time alone and writes nothing to the
                    // database, so the next pass queries this device again because state 0 always
                    // forces a query.
                    message.setnOnLineStat(0);
                    LogUtils.feedback().d(
                            LogUtils.getCheckStatusTag("DeviceListFragment"),
                            "event=check_end did=", message.getnDevID(),
                            " platform=", routePlatform,
                            " mqProtocol=", mqProtocolFlag,
                            " result=unknown rawOnline=", onlineState,
                            " mappedState=", 0,
                            " costMs=", System.currentTimeMillis() - requestStartTime
                    );
                    LogCollectManager.submitOnlineStateLogInfo();
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return -1;
                    }
                    return 0;
                }
                boolean onLineStateUpdated = false;
                if (forceUpdateOnlineState) {
                    // A state set recently by another source (e.g. LAN search) is kept.
                    if (System.currentTimeMillis() - message.getlOnLineStatChaneTime() >= 30000L) {
                        onLineStateUpdated = true;
                        // Only raw 1 (to 102) and raw 0 (to 100) change the state. Any other raw
                        // value leaves it as it was, but the change time is still advanced below.
                        if (onlineState == 1) {
                            message.setnOnLineStat(102);
                        } else if (onlineState == 0) {
                            message.setnOnLineStat(100);
                        }
                        LogUtils.dCheckStatusVerbose(
                                "DeviceListFragment",
                                "event=state_apply did=", message.getnDevID(),
                                " source=", routePlatform.equals("new") ? "https_device_status" : "mr_online_status",
                                " rawOnline=", onlineState,
                                " mappedState=", message.getnOnLineStat(),
                                " previousChangeTime=", message.getlOnLineStatChaneTime()
                        );
                    } else {
                        LogUtils.dCheckStatusVerbose(
                                "DeviceListFragment",
                                "event=state_apply did=", message.getnDevID(),
                                " result=ignored reason=recent_lan_or_other_update ageMs=",
                                System.currentTimeMillis() - message.getlOnLineStatChaneTime()
                        );
                    }
                }
                // An alarm value of 0 from the server never overwrites the stored alarm state.
                if (forceUpdateAlarmState && deviceStatus.getnAlarmStat() != 0) {
                    LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: update alarm state");
                    message.setIsAlarmOn(deviceStatus.getnAlarmStat());
                }
                LogUtils.feedback().d(
                        LogUtils.getCheckStatusTag("DeviceListFragment"),
                        "event=check_end did=", message.getnDevID(),
                        " platform=", routePlatform,
                        " mqProtocol=", mqProtocolFlag,
                        " result=success resultCode=", deviceStatus.getnResult(),
                        " rawOnline=", onlineState,
                        " mappedState=", message.getnOnLineStat(),
                        " alarm=", message.getIsAlarmOn(),
                        " canUpdate=", deviceStatus.isCanUpdate(),
                        " costMs=", System.currentTimeMillis() - requestStartTime
                );

                // The check id and LAN flag are read again here because either can change while
                // the request runs, which can take up to its 10 s or 8 s timeout. A copy is saved,
                // not the live object, and no database write or dispatch happens on this path.
                if (mOnlineStateCheckId != mOnlineStateCheckThreadId || mIsLanSearching) {
                    // The check was interrupted; keep the result so the next check can apply it.
                    LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: save device info " + message.getnDevID() + " " + message.getnOnLineStat() + " " + message.getIsAlarmOn());
                    DeviceInfoWithAlarmMessage newMsg = new DeviceInfoWithAlarmMessage(message, message.getAlarmMessageList());
                    synchronized (mSaveUpdateList) {
                        mSaveUpdateList.add(newMsg);
                    }
                } else {
                    if (onLineStateUpdated) {
                        message.setlOnLineStatChaneTime(curTime);
                    }
                    // The alarm time advances on every successful query, even when only the online
                    // state was due.
                    message.setlAlarmStatusChangeTime(curTime);
                    // The alarm is written only when it is nonzero. For LAN devices it is stored
                    // as true only when its value is 2.
                    if (message.getIsAlarmOn() == 0) {
                        // Devices in LAN pass mode, or saved through either IoT LAN type, are
                        // written with the LAN update methods.
                        if (message.isLanPassMode() || message.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD ||
                                message.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                            DatabaseManager.updateLanDeviceOnlineStatus(message.getnDevID(), message.getnOnLineStat());
                        } else {
                            DatabaseManager.UpdateServerInfoStateAndCanUpdateInfo(message);
                        }
                    } else {
                        if (message.isLanPassMode() || message.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD ||
                                message.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                            DatabaseManager.updateLanDeviceOnlineAndAlarmStatus(message.getnDevID(), message.getnOnLineStat(), message.getIsAlarmOn() == 2);
                        } else {
                            DatabaseManager.UpdateServerInfoStateWithAlarmStateAndCanUpdateInfo(message);
                        }
                    }
                    sendMsg(10405, 10 * 1000, 0, message);
                    LogUtils.dCheckStatusVerbose(
                            "DeviceListFragment",
                            "event=state_dispatch did=", message.getnDevID(),
                            " state=", message.getnOnLineStat(),
                            " alarm=", message.getIsAlarmOn(),
                            " target=device_list_handler"
                    );
                }
            }
            // A device whose online and alarm states are both under 30 s old also returns 1,
            // without any query.
            return 1;
        }
    }

    private class GroupViewPagerAdapter extends FragmentStatePagerAdapter {
        private SparseArray<Fragment> registeredFragments = new SparseArray<>();

        public GroupViewPagerAdapter(FragmentManager fragmentManager, List<DeviceListItemFragment> fragments) {
            // With this behavior only the visible page reaches RESUMED. The other pages stop at
            // STARTED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // registeredFragments holds only the pages instantiated now. destroyItem removes them
            // again.
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // getCount() is non-zero only when the list is non-null, so the pager calls this only
            // with a valid position.
            return mGroupItemFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mGroupItemFragmentList != null ? mGroupItemFragmentList.size() : 0;
        }

        // 添加这个方法来清理资源
        public void clearFragments() {
            for (int i = 0; i < registeredFragments.size(); i++) {
                Fragment fragment = registeredFragments.valueAt(i);
                if (null != fragment && fragment.isAdded()) {
                    FragmentManager fm = fragment.getFragmentManager();
                    if (fm != null) {
                        fm.beginTransaction()
                                .remove(fragment)
                                .commitNowAllowingStateLoss();
                    }
                }
            }
            registeredFragments.clear();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged(), so a
            // changed group list is never shown with stale pages.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Holds the fragment weakly so a running scan does not keep it alive.
     */
    private static class LanSearchThread extends Thread {
        private WeakReference<DeviceListFragment> mWeakReference;
        private int mLanSearchThreadID;

        public LanSearchThread(int lanSearchThreadID, DeviceListFragment deviceListFragment) {
            mLanSearchThreadID = lanSearchThreadID;
            mWeakReference = new WeakReference<>(deviceListFragment);
        }

        @Override
        public void run() {
            DeviceListFragment deviceListFragment = mWeakReference.get();
            if (deviceListFragment != null) {
                ArrayList<DeviceInfo> deviceList;
                // Up to two scans; the first non-null list is posted and ends the thread.
                for (int i = 0; i < 2; i++) {
                    deviceList = DeviceScanner.getDeviceListFromLanByType(2);
                    // A result from an older search is discarded when mLanSearchID has changed
                    // since.
                    if (deviceList != null && mLanSearchThreadID == deviceListFragment.mLanSearchID) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("KEY_LAN_SEARCH_LIST", deviceList);
                        deviceListFragment.sendMsgWithBundle(10402, 10000, 0, bundle);
                        return;
                    }
                }
                // Failure is reported only if both scans gave null and this search is still the
                // current one.
                if (mLanSearchThreadID == deviceListFragment.mLanSearchID)
                    deviceListFragment.sendMsg(10402, 10001, -1);
            }
        }
    }

    // 低功耗设备休眠唤醒状态检测定时器
    private class LowPowerDeviceStateCheckHelper {
        /**
         * In seconds; multiplied by 1000 for Timer.
         */
        private static final int Default_Interval_Time = 10;

        private int checkInterval = Default_Interval_Time;
        private Timer checkTimer;
        private int timerId;
        private long lastTimestamp;

        public void startTimer() {
            stopTimer();
            LogUtil.i("DeviceListFragment", "LowPowerDeviceStateCheckThread startTimer: ");
            // The first run waits as long as has passed since the last run, e.g. last run 4 s ago
            // gives a 4000 ms delay. Gaps over the interval, e.g. 15 s with 10 s, and the first
            // start, where lastTimestamp is 0, run at once. abs covers a clock set backwards.
            long delay = Math.abs(System.currentTimeMillis() - lastTimestamp);
            if (delay > checkInterval * 1000) {
                delay = 0;
            }
            checkTimer = new Timer();
            // The task keeps the id it started with; stopTimer bumps timerId, so a stop makes the
            // loop below quit before the next device, even though Timer.cancel does not halt a run
            // already in progress.
            int curId = timerId;
            checkTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    lastTimestamp = System.currentTimeMillis();
                    // A copy, so the loop works on a fixed snapshot while the manager's list may
                    // change.
                    List<DeviceInfoWithAlarmMessage> handlerDeviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
                    LogUtil.i("DeviceListFragment", "checkLowPowerDeviceState: quest list size " + handlerDeviceList.size());
                    List<DeviceInfoWithAlarmMessage> lowPowerDevices = new ArrayList<>();
                    int batch = 0;
                    for (int i = 0; curId == timerId && i < handlerDeviceList.size(); i++) {
                        DeviceInfoWithAlarmMessage deviceInfo = handlerDeviceList.get(i);
                        if (deviceInfo == null) {
                            continue;
                        }
                        // Model 0 with pver below 5 is also handled as a low-power device.
                        if (GlobalDefines.is4GLowPowerDevice(deviceInfo.getDeviceModel())
                                || GlobalDefines.isWiFiLowPowerDevice(deviceInfo.getDeviceModel())
                                || (deviceInfo.getDeviceModel() == 0 && deviceInfo.getPver() < 5)) {
                            lowPowerDevices.add(deviceInfo);
                            LogUtils.dCheckStatusVerbose("DeviceListFragment", "event=low_power_route did=", deviceInfo.getnDevID(),
                                    " pver=", deviceInfo.getPver(),
                                    " deviceModel=", deviceInfo.getDeviceModel(),
                                    " currentPowerState=", deviceInfo.getListLowPowerDeviceState());
                        }
                        // Requests hold at most 3 devices. The last index always flushes what has
                        // been collected, even when fewer than 3.
                        if (lowPowerDevices.size() >= 3 || i == handlerDeviceList.size() - 1) {
                            LogUtils.dCheckStatusVerbose("DeviceListFragment",
                                    "event=low_power_query_start batch=", ++batch,
                                    " deviceCount=", lowPowerDevices.size(),
                                    " devices=", summarizeDeviceEndpoints(lowPowerDevices));
                            // The callback runs on an OkHttp thread, not the Timer thread, so
                            // results can arrive after the timer was stopped.
                            OkHttpUtil.checkLowPowerDeviceState(lowPowerDevices, new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                            "event=low_power_end result=failure server=",
                                            call == null ? null : call.request().url().host()
                                                    + ":" + call.request().url().port()
                                                    + call.request().url().encodedPath(),
                                            " error=", e);
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogUtils.dCheckStatusVerbose("DeviceListFragment",
                                            "event=low_power_http_response server=",
                                            call == null ? null : call.request().url().host()
                                                    + ":" + call.request().url().port()
                                                    + call.request().url().encodedPath(),
                                            " httpCode=", response == null ? -1 : response.code(),
                                            " successful=", response != null && response.isSuccessful());
                                    if (response.isSuccessful()) {
                                        String checkLowPowerDeviceStateResponse = response.body() != null ? response.body().string() : null;
                                        if (!TextUtils.isEmpty(checkLowPowerDeviceStateResponse)) {
                                            LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                                    "event=low_power_end result=success server=",
                                                    call == null ? null : call.request().url().host()
                                                            + ":" + call.request().url().port()
                                                            + call.request().url().encodedPath(),
                                                    " httpCode=", response.code(),
                                                    " body=", checkLowPowerDeviceStateResponse.length() > 512
                                                            ? checkLowPowerDeviceStateResponse.substring(0, 512) + "..."
                                                            : checkLowPowerDeviceStateResponse);
                                            try {
                                                JSONObject jsonObject = new JSONObject(checkLowPowerDeviceStateResponse);
                                                int code = jsonObject.optInt("code");
                                                int interval = jsonObject.optInt("interval");
                                                // Only code 2400 is applied; any other code is just
                                                // logged.
                                                if (code == 2400) {
                                                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                                                    for (int index = 0; jsonArray != null && index < jsonArray.length(); index++) {
                                                        JSONObject deviceStateJson = jsonArray.optJSONObject(index);
                                                        int did = deviceStateJson.optInt("did");
                                                        int wm = deviceStateJson.optInt("wm");
                                                        // A missing "wt" counts as 0 charging time.
                                                        int wt = deviceStateJson.has("wt") ? deviceStateJson.optInt("wt") : 0;
                                                        int ele = deviceStateJson.optInt("ele");
                                                        // A fresh copy per entry, so changes to the
                                                        // manager's list during the loop do not affect this
                                                        // iteration.
                                                        List<DeviceInfoWithAlarmMessage> sdkDeviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
                                                        for (DeviceInfoWithAlarmMessage sdkDeviceInfo : sdkDeviceList) {
                                                            if (sdkDeviceInfo != null && did == sdkDeviceInfo.getnDevID()) {
                                                                // Any wm other than 4 or 5 maps to 0, which replaces
                                                                // a state set earlier.
                                                                int state = 0;

                                                                if (wm == 4) {
                                                                    state = 502;//低功耗设备处于待唤醒状态
                                                                } else if (wm == 5) {
                                                                    state = 501;//低功耗设备处于在线状态
                                                                }
                                                                // 10405 is posted only when state, charging time or
                                                                // electricity actually changed, so unchanged polls
                                                                // cause no UI refresh.
                                                                boolean isNeedRefreshUI = false;
                                                                if (state != sdkDeviceInfo.getListLowPowerDeviceState()) {
                                                                    isNeedRefreshUI = true;
                                                                    sdkDeviceInfo.setListLowPowerDeviceState(state);
                                                                }
                                                                if (wt != sdkDeviceInfo.getLowPowerDeviceChargingTime()) {
                                                                    isNeedRefreshUI = true;
                                                                    sdkDeviceInfo.setLowPowerDeviceChargingTime(wt);
                                                                }
                                                                if (ele != sdkDeviceInfo.getLowPowerElectricity()) {
                                                                    isNeedRefreshUI = true;
                                                                    sdkDeviceInfo.setLowPowerElectricity(ele);
                                                                }
                                                                if (isNeedRefreshUI) {
                                                                    LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                                                            "event=low_power_state_apply did=", did,
                                                                            " wm=", wm,
                                                                            " mappedPowerState=", state,
                                                                            " chargingTime=", wt,
                                                                            " electricity=", ele);
                                                                    sendMsg(10405, 10000, 0, sdkDeviceInfo);
                                                                }
                                                                // Only the first device with this id is updated.
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // The period was fixed when the timer was scheduled,
                                                    // so a new server interval only takes effect on the
                                                    // next startTimer. optInt gives 0 when "interval" is
                                                    // absent, which keeps the current interval.
                                                    if (interval > 0 && interval != checkInterval) {
                                                        checkInterval = interval;
                                                        sendMsg(10417, 0, 0);
                                                    }
                                                } else {
                                                    LogUtil.e("DeviceListFragment", "checkLowPowerDeviceState onResponse: code " + code);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                LogUtil.e("DeviceListFragment", "checkLowPowerDeviceState onResponse: exception " + e.toString());
                                            }
                                        } else {
                                            LogUtil.i("DeviceListFragment", "checkLowPowerDeviceState onResponse: body empty");
                                        }
                                    } else {
                                        LogUtil.i("DeviceListFragment", "checkLowPowerDeviceState onResponse: failed");
                                        response.close();
                                    }
                                }
                            });
                            // Reset so the next batch starts empty.
                            lowPowerDevices.clear();
                            try {
                                // The one-second pause per batch runs on the Timer thread, so 30
                                // low-power devices (10 batches) spend about 10 s here. With
                                // fixed-rate scheduling, runs that fall behind are started back to
                                // back.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, delay, checkInterval * 1000);
        }

        /**
         * Safe to call when no timer runs: only an active timer is cancelled and only then does
         * timerId change.
         */
        public void stopTimer() {
            if (checkTimer != null) {
                LogUtil.i("DeviceListFragment", "LowPowerDeviceStateCheckThread stopTimer: ");
                checkTimer.cancel();
                checkTimer = null;
                ++timerId;
            }
        }
    }

    /**
     * Submits each device of the list separately to the server; callbacks re-check
     * mBindDeviceListToServiceThreadID so a newer bind round silences older ones.
     */
    private static class BindDeviceListToServiceThread extends Thread {
        private int mThreadID;
        private WeakReference<DeviceListFragment> mWeakReference;
        private ArrayList<DeviceInfo> mDeviceList;
        private int mDeviceID;
        private String mDeviceUsername;
        private String mDevicePwd;
        private String mNickName;
        private int mGroupID;

        public BindDeviceListToServiceThread(ArrayList<DeviceInfo> deviceInfoArrayList, int threadID, DeviceListFragment deviceListFragment) {
            mDeviceList = deviceInfoArrayList;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(deviceListFragment);
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment deviceListFragment = mWeakReference.get();
            // Nothing is sent when a newer bind round started before this thread ran.
            if (deviceListFragment != null && mThreadID == deviceListFragment.mBindDeviceListToServiceThreadID) {
                if (mDeviceList != null && mDeviceList.size() > 0) {
                    for (int i = 0; i < mDeviceList.size(); i++) {
                        DeviceInfo deviceInfo = mDeviceList.get(i);
                        // Only the response for the last list index carries true in
                        // KEY_UPDATE_DEVICE_LIST_UI.
                        boolean isLastOne = i == mDeviceList.size() - 1;
                        LogUtil.i("DeviceListFragment", "startBindDeviceListToServiceThread isLastOne = " + isLastOne);
                        // Shared devices are not submitted.
                        if (deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                            mDeviceID = deviceInfo.getnDevID();
                            mDeviceUsername = deviceInfo.getStrUsername();
                            mDevicePwd = deviceInfo.getStrPassword();
                            mNickName = deviceInfo.getStrName();
                            mGroupID = deviceInfo.getnGroupId();
                            int isGooglePlayAvailable = 0;
                            // The billing check is made only overseas; elsewhere the server
                            // receives 0.
                            if (GlobalConfiguration.sIsOversea) {
                                isGooglePlayAvailable = deviceListFragment.mHomePageActivity.isGooglePlayBillingAvailable() ? 1 : 0;
                            }
                            OkHttpUtil.commitUserDeviceList(deviceListFragment.mHomePageActivity, mDeviceID, mDeviceUsername, mDevicePwd, mNickName, mGroupID, isGooglePlayAvailable, new okhttp3.Callback() {

                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.i("DeviceListFragment", "startBindDeviceListToServiceThread onFailure exception: " + e.toString());
                                    // A failure is posted only if the call was not cancelled and
                                    // this thread is still the current bind request.
                                    if (!call.isCanceled() && mThreadID == deviceListFragment.mBindDeviceListToServiceThreadID) {
                                        sendFailureMsg(-1);
                                    }
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String responseData = response.body() != null ? response.body().string() : null;
                                        // Success is posted only with a non-null body, an
                                        // uncancelled call and a current thread id. Otherwise an
                                        // uncancelled call reports failure.
                                        if (responseData != null && !call.isCanceled() && mThreadID == deviceListFragment.mBindDeviceListToServiceThreadID) {
                                            LogUtil.i("DeviceListFragment", "startBindDeviceListToServiceThread onResponse responseData: " + responseData);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("msgData", responseData);
                                            bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
                                            bundle.putBoolean("KEY_UPDATE_DEVICE_LIST_UI", isLastOne);
                                            deviceListFragment.sendMsgWithBundle(10403, 10000, 0, bundle);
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

                                // The failure message carries the error code and mDeviceID as read
                                // when the callback runs.
                                private void sendFailureMsg(int nErrorCode) {
                                    deviceListFragment.sendMsg(10403, 10001, nErrorCode, mDeviceID);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Not static, so the id check reads the enclosing fragment directly.
     */
    private class GetUserDeviceListThread extends Thread {
        private WeakReference<DeviceListFragment> mWeakReference;
        private int mThreadID;
        private boolean isShowDialog;

        public GetUserDeviceListThread(int threadID, DeviceListFragment deviceListFragment, boolean showDialog) {
            LogUtil.d("DeviceListFragment", "GetUserDeviceListThread() called with: threadID = [" + threadID + "], deviceListFragment = [" + deviceListFragment + "]");
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(deviceListFragment);
            isShowDialog = showDialog;
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment deviceListFragment = mWeakReference.get();
            if (deviceListFragment != null) {
                // Only the most recent request proceeds; older threads end without fetching.
                if (mThreadID == DeviceListFragment.this.mGetUserDeviceListThreadID) {
                    LogUtil.i("DeviceListFragment", "GetUserDeviceListThread 00");
                    // The access token is read when the thread runs, not when it was created.
                    DeviceListFragment.this.startGetUserDeviceList(GlobalDefines.sAccessToken, isShowDialog);
                }
            }
        }
    }

    /**
     * Static so the thread holds no implicit link to the fragment. It reaches the fragment only
     * through the weak reference.
     */
    private static class UpdateDeviceThread extends Thread {
        private int mDeviceModel;
        private int mGroupId;
        private String mDeviceNickname;
        private String mDeviceAccount;
        private String mDevicePwd;
        private int mDeviceID;
        private int mPlatformType;
        private int mThreadID;
        private int mSaveType;
        private int mShareId;
        private WeakReference<DeviceListFragment> mWeakReference;

        public UpdateDeviceThread(String deviceAccount, int deviceID, int platformType, String devicePwd,
                                  String deviceNickname, int deviceModel, int threadID, int groupId,int saveType,int shareId, DeviceListFragment fragment) {
            mDeviceAccount = deviceAccount;
            mDeviceID = deviceID;
            mPlatformType = platformType;
            mDevicePwd = devicePwd;
            mDeviceNickname = deviceNickname;
            mThreadID = threadID;
            mDeviceModel = deviceModel;
            mGroupId = groupId;
            mSaveType = saveType;
            mShareId = shareId;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            super.run();
            DeviceListFragment fragment = mWeakReference.get();
            // The fragment is held only weakly, so a pending update does not keep it alive. Once
            // fetched, though, the callbacks capture this strong local until they finish.
            if (fragment != null && mThreadID == fragment.mUpdateDeviceThreadID) {

                // Shared devices only have their nickname changed through the share id. Every
                // other save type sends the full device record.
                if (mSaveType == Defines.SERVER_SAVE_TYPE_SHARE){ // 分享设备
                    OkHttpUtil.changeShareDeviceNickname(mDeviceID, mShareId, mDeviceNickname, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.d("DeviceListFragment", "UpdateDeviceThread share onFailure() called with: call = [" + call + "], e = [" + e + "]");
                            // A cancelled call reports nothing, neither success nor failure.
                            if (call.isCanceled()) {
                                return;
                            }
                            // Checked again inside every callback because a newer update may have
                            // replaced this id while the HTTP call was in flight.
                            if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                fragment.sendMsg(10404, 10001,
                                        -1, mDeviceID);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtil.d("DeviceListFragment", "UpdateDeviceThread share onResponse() called with: call = [" + call + "], response = [" + response + "]");
                            if (call.isCanceled()) {
                                response.close();
                                return;
                            }
                            if (response.isSuccessful()) {
                                String responseData;
                                if (response.body() != null) {
                                    // Reading the body consumes it, so it is read once and kept in
                                    // this local.
                                    responseData = response.body().string();
                                } else {
                                    responseData = null;
                                }
                                // An empty body counts as a failure here as well as a missing one.
                                // The non-share branch below only rejects a missing body.
                                if (responseData != null && !responseData.isEmpty()) {
                                    LogUtil.i("DeviceListFragment", "UpdateDeviceThread share onResponse responseData: " + responseData);
                                    BaseJsonParse jsonParse;
                                    try {
                                        jsonParse = new Gson().fromJson(responseData, BaseJsonParse.class);
                                    } catch (Exception e) {
                                        LogUtil.e("DeviceListFragment", "UpdateDeviceThread share jsonParse exception: " + e.toString());
                                        sendFailureMsg(-1);
                                        return;
                                    }
                                    // Success needs both result and error_code to be 0. Otherwise
                                    // the server's error_code is passed on with the failure.
                                    if (jsonParse.getResult() == 0 && jsonParse.getError_code() == 0) {
                                        if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                            Bundle data = new Bundle();
                                            data.putInt("KEY_LOGIN_DEVICE_ID", mDeviceID);
                                            data.putInt("KEY_PLATFORM_TYPE", mPlatformType);
                                            data.putString("username", mDeviceAccount);
                                            data.putString("password", mDevicePwd);
                                            data.putString("nickname", mDeviceNickname);
                                            // Only the share path adds the save type to the
                                            // bundle. The fragment receives the same other keys
                                            // from both paths.
                                            data.putInt("KEY_SAVE_TYPE", mSaveType);
                                            fragment.sendMsgWithBundle(10404, 10000, jsonParse.getError_code(), data);
                                        } else {
                                            LogUtil.e("DeviceListFragment", "UpdateDeviceThread share thread ID not equal");
                                        }
                                    } else {
                                        sendFailureMsg(jsonParse.getError_code());
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                response.close();
                                sendFailureMsg(-1);
                            }
                        }

                        // Every failure reports the device id, with either the server error code
                        // or -1 for transport, empty-body and parse errors.
                        private void sendFailureMsg(int errorCode) {
                            if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                fragment.sendMsg(10404, 10001, errorCode, mDeviceID);
                            } else {
                                LogUtil.e("DeviceListFragment", "UpdateDeviceThread share thread ID not equal");
                            }
                        }
                    });
                }else{
                    OkHttpUtil.updateDevice(mPlatformType, mDeviceID, mDeviceAccount, mDevicePwd,
                            mDeviceNickname, mDeviceModel, mGroupId, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.i("DeviceListFragment", "UpdateDeviceThread onFailure exception: " + e.toString());
                                    if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                        fragment.sendMsg(10404, 10001, -1, mDeviceID);
                                    }
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    if (response.isSuccessful()) {
                                        String responseData;
                                        if (response.body() != null) {
                                            responseData = response.body().string();
                                        } else {
                                            responseData = null;
                                        }
                                        // A cancelled call skips both the success and the failure
                                        // report.
                                        if (responseData != null && !call.isCanceled()) {
                                            LogUtil.i("DeviceListFragment", "UpdateDeviceThread onResponse responseData: " + responseData);
                                            int result;
                                            int errorCode;
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseData);
                                                // getInt throws JSONException when a key is missing
                                                // or not numeric, and that ends in a failure with
                                                // -1.
                                                result = jsonObject.getInt("result");
                                                errorCode = jsonObject.getInt("error_code");
                                                if (result == 0 && errorCode == 0) {
                                                    if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                                        Bundle data = new Bundle();
                                                        data.putInt("KEY_LOGIN_DEVICE_ID", mDeviceID);
                                                        data.putInt("KEY_PLATFORM_TYPE", mPlatformType);
                                                        data.putString("username", mDeviceAccount);
                                                        data.putString("password", mDevicePwd);
                                                        data.putString("nickname", mDeviceNickname);
                                                        fragment.sendMsgWithBundle(10404, 10000, errorCode, data);
                                                    } else {
                                                        LogUtil.e("DeviceListFragment", "UpdateDeviceThread thread ID not equal");
                                                    }
                                                } else {
                                                    sendFailureMsg(errorCode);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                LogUtil.e("DeviceListFragment", "UpdateDeviceThread onResponse exception: " + e.toString());
                                                sendFailureMsg(-1);
                                            }
                                        } else if (!call.isCanceled()) {
                                            sendFailureMsg(-1);
                                        }
                                    } else {
                                        response.close();
                                    }
                                }

                                private void sendFailureMsg(int errorCode) {
                                    if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                        fragment.sendMsg(10404, 10001, errorCode, mDeviceID);
                                    } else {
                                        LogUtil.e("DeviceListFragment", "UpdateDeviceThread thread ID not equal");
                                    }
                                }
                            });
                }

            }
        }
    }

    // Pings a public host once and reports the exit status (0 on I/O or interrupt errors) to the fragment.
    private class CheckNetWorkAvailableThread extends Thread {
        /**
         * Compared with mCheckNetWorkAvailableThreadID when the ping ends, to tell whether this
         * check is still the newest.
         */
        private int mThreadID;

        CheckNetWorkAvailableThread(int threadID) {
            super();
            mThreadID = threadID;
        }

        @Override
        public void run() {
            LogUtil.d("DeviceListFragment", "CheckNetWorkAvailableThread start");
            Process process = null;
            int status = -1;
            Runtime runtime = Runtime.getRuntime();
            try {
                // Sends one packet with a 5-second deadline. The process exit status, not its
                // output, is what gets reported.
                process = Runtime.getRuntime().exec("ping -c 1 -w 5 www.baidu.com");
                status = process.waitFor();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("DeviceListFragment", "CheckNetWorkAvailableThread IOException: " + e.toString());
                // An I/O or interrupt failure sets status to 0, which is the same value a
                // successful ping exits with.
                status = 0;
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtil.e("DeviceListFragment", "CheckNetWorkAvailableThread InterruptedException: " + e.toString());
                status = 0;
            } finally {
                runtime.gc();
                LogUtil.d("DeviceListFragment", "CheckNetWorkAvailableThread tid=" + mThreadID + ", " + mCheckNetWorkAvailableThreadID);
                // Both conditions must hold to report. A newer check makes this result stale, and
                // Thread.interrupted() also clears this thread's interrupt flag as it tests it.
                if ((mThreadID == mCheckNetWorkAvailableThreadID)
                        && (!interrupted())) {
                    // The same status goes out as both message arguments.
                    sendMsg(10406,
                            status,
                            status);
                }
            }
            LogUtil.d("DeviceListFragment", "CheckNetWorkAvailableThread");
        }
    }
}
