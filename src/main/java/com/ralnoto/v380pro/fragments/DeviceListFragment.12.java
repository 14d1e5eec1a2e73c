package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.ad.NativeAdManager;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.GetUserIntegralRequestParam;
import com.ralnoto.v380pro.entities.IntegralUploadInfo;
import com.ralnoto.v380pro.json.SignInInfoJsonParse;
import com.ralnoto.v380pro.json.UserIntegralInfoJsonParse;
import com.ralnoto.v380pro.json.WeatherJsonParse;
import com.ralnoto.v380pro.ui.ImageAdDialog;
import com.ralnoto.v380pro.ui.IntegralDialog;
import com.ralnoto.v380pro.ui.UnableToConnectLanDeviceDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Device list screen. It shows the weather header and the daily sign-in points dialog, handles the
 * dialog for a LAN device it cannot reach, and refreshes the native ad.
 */
public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding>{
    private HomePageActivity mHomePageActivity;
    private UnableToConnectLanDeviceDialog mUnableToConnectLanDeviceDialog;
    private boolean needToReShowAfterAD;
    private NativeAdManager mNativeAdManager;
    /**
     * 获取信息起始位置
     */
    private int mOnlineStateQueryPos;
    /**
     * pos 值是否被人为重置过
     */
    private boolean mIsResetOnlineStateQueryPos;
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;
    private RequestOptions options;
    private ImageAdDialog imageAdDialog;
    private String mAuthorization;
    private String mUploadDataUrl;
    private boolean isUploadData;
    private IntegralDialog mIntegralDialog;
    private boolean isLeaveDeviceList;
    private boolean isNativeAdViewLayoutVisible;
    private boolean isNeedShowFreeTag;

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

}
