package com.ralnoto.v380pro.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.ad.InterstitialAdManager;
import com.ralnoto.v380pro.ad.SplashAdManager;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.CloudStorageFragment;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.ImageAdDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    private int mCurrentIndex;
    private boolean isDarkMode;
    private DeviceListFragment mDeviceListFragment;
    private View decorView;
    private int option;

    private SharedPreferences mSP;
    private IWXAPI mWXApi;//微信第三方平台相关接口
    private ImageAdDialog mImageAdDialog;
    public boolean isShowUserPositionDialog;

    private boolean isShowingAd;
    //开屏广告和插屏广告
    private SplashAdManager mSplashAdManager;
    private InterstitialAdManager mInterstitialAdManager;


    private UpdateAdCacheThread mUpdateAdCacheThread;
    private int mUpdateAdCacheThreadID;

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

}
