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
    private int mCheckNetWorkAvailableThreadID = 0;//查询网络状态
    private Comparable<Boolean> mCheckNetWorkAvailableCallback;
    private DeviceListMoreDialog mDeviceListMoreDialog = null;
    private LanAddDeviceDialog lanAddDeviceDialog = null;
    /**
     * Upper bound for retries when fetching the user's device list fails.
     */
    private int reGetUserDeviceListCount = 3; // 重新获取用户设备列表的次数
    private Call mGetUseListCall = null;
    private int mCurrentScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private boolean isCurrentOnTop = true;// 当前页面是否在顶部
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
    private boolean isGetUserDeviceListFinish = false;//获取设备列表是否结束
    private boolean isClosePushTipClicked = false;
    private boolean mIsGetUserDeviceListShowLoading = false;
    private boolean needToReShowAfterAD = false;//需要在广告结束后重新展示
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
            startAdTimer(((FragmentDeviceListBinding) binding).viewpagerLayout.getCurrentItem());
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
}
