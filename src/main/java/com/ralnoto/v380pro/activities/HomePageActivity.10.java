package com.ralnoto.v380pro.activities;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.core.content.res.ResourcesCompat;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ad.AdAppearScene;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.ad.SplashAdManager;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.network.ShareNewsResponse;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.FeedbackButton;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.GroupManager.GroupInfoManage;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {
    private DeviceListFragment mDeviceListFragment;
    private static ArrayList<DeviceGroupInfo> mDeviceGroupList = new ArrayList<>();
    private SharedPreferences mSP;
    private boolean isSwitchCloudService;       // 是否切换中心服务器的标识
    private int mGetUserCloudServiceTypeThreadId;   // 当前查询登录用户云服务的线程ID
    private boolean isShowingAd;
    private SplashAdManager mSplashAdManager;
    private ShareNewsResponse mShareNewsResponse;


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

}
