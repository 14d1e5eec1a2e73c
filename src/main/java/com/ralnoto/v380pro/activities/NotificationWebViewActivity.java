/*
 * Shows a web page in a WebView, opened either from a notification or from inside the app, and
 * rebuilds a weather page from the device location on request. initWhenEntry reads the intent and
 * then does one of three things: it loads the url extra, it shows the error layout, or for the
 * weather identification it fetches weather data and loads the returned URL when handleMessage
 * gets the success message. Page script can call handleRelocation through the "android" bridge.
 * That runs a GPS check, then a permission check, then a single location fix, then a new weather
 * request. The shared fields isError, mCurrentUrl and mHomepageUrl decide whether Back moves
 * through WebView history or leaves, and cookies are cleared on Back and in finish.
 */
package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityNotificationWebViewBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.WeatherJsonParse;
import com.ralnoto.v380pro.ui.CommonCenterDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.LollipopFixedWebView;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class NotificationWebViewActivity extends BaseActivity<ActivityNotificationWebViewBinding> {
    private static final String TAG = "NotificationWebViewActivity";

    /**
     * Identification value that sends a notification entry to the weather request instead of
     * loading the url extra directly.
     */
    private static final String IDENTIFICATION_WEATHER = "weather";

    /**
     * Starts as "" rather than null because initWhenEntry and onBackPressed call equals on it.
     * After a successful weather request, handleMessage replaces it with the weather URL.
     */
    private String mHomepageUrl = "";  // 当前第一个进入的 URL
    /**
     * Stays "" until the first load reaches 100% progress, so before that it cannot match a
     * non-empty home URL in onBackPressed.
     */
    private String mCurrentUrl = "";   // 当前浏览的 URL

    private String url = null;
    private String identification = null;  // 通知的Intent唯一标识
    /**
     * Set when an intent that has an action carries both extras. onBackPressed then opens the home
     * page instead of returning, if this activity is the task root.
     */
    private boolean isEntryFromNotification = false;
    /**
     * Set when an extra is missing, the home URL is empty, or the WebView reports an error. While
     * it is true, Back leaves instead of going back in history, and leaving clears it.
     */
    private boolean isError = false;

    /**
     * Registered in onCreate because activity result launchers must be registered before the
     * activity is started.
     */
    private ActivityResultLauncher<Intent> locationLauncher;
    private CommonCenterDialog mPermissionDialog = null;
    private LocationManager mLocationManager = null;
    /**
     * Created once in getLocationInfo and reused, so every removeUpdates call cancels the same
     * registered instance.
     */
    private LocationListener mLocationListener = null;  // 刷新位置监听类

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Runs on return from the location settings screen and ignores the result code, re-reading
        // the GPS state instead. mLocationManager is set here because goToOpenGps is only reached
        // through refreshLocation, which creates it.
        locationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                checkLocationPermissions();
            } else {
                LogUtil.e(TAG, "goToOpenGps off");
            }
        });
        // The settings, clients and JavaScript bridge must be in place before initWhenEntry issues
        // the first loadUrl.
        initWebView();
        initWhenEntry(intent);
    }

    private void initWhenEntry(Intent intent) {
        // A false result means the user was sent to login and this activity is already finishing,
        // so nothing is loaded.
        if (!getIntentDataFromNotification(intent)) {
            LogUtil.e(TAG, "doInOnCreateMethod 获取信息失败");
            return;
        }

        LogUtil.i(TAG, "doInOnCreateMethod url: " + mHomepageUrl + " , identification: " + identification + " , isEntryFromNotification: " + isEntryFromNotification);
        if (isEntryFromNotification) {
            // Only notification entries take the weather path. Here the url extra is ignored, and
            // the page comes from the weather response in handleMessage.
            if (IDENTIFICATION_WEATHER.equals(identification)) {
                startGetWeatherInfo(true);
            } else {
                if (!TextUtils.isEmpty(mHomepageUrl)) {
                    binding.wvH5Pay.loadUrl(mHomepageUrl);
                } else {
                    isError = true; // url 赋值有问题
                    binding.wvH5Pay.setVisibility(View.GONE);
                    binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Non-notification entries load the stored URL even when the identification is the
            // weather value.
            if (!mHomepageUrl.equals("")) {
                binding.wvH5Pay.loadUrl(mHomepageUrl);
            } else {
                isError = true; // url 赋值有问题
                binding.wvH5Pay.setVisibility(View.GONE);
                binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // History and cache are cleared before the new entry loads, so back navigation cannot
        // return into pages of the previous notification. An earlier error is cleared too, so the
        // new page shows in place of the error layout.
        super.onNewIntent(intent);
        LogUtil.i(TAG, "onNewIntent");

        ((ActivityNotificationWebViewBinding) binding).wvH5Pay.clearHistory();
        ((ActivityNotificationWebViewBinding) binding).wvH5Pay.clearCache(true);
        isError = false;
        binding.wvH5Pay.setVisibility(View.VISIBLE);
        binding.clNetworkErrorLayout.setVisibility(View.GONE);

        // Re-reads the extras from the new intent, overwriting url and identification.
        initWhenEntry(intent);
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // Result of the weather request. The callback in startGetWeatherInfo sends 10000 when
            // the JSON code is 200 and 10001 on any failure, and only 10000 counts as success
            // here.
            case 10414:
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    LogUtil.i(TAG, "handleMessage: 网页：" + GlobalDefines.sWeatherUrl);
                    // Making the weather URL the home URL lets onBackPressed treat this page as
                    // the first page. Clearing history keeps Back from returning to the weather
                    // page loaded before.
                    mHomepageUrl = GlobalDefines.sWeatherUrl;
                    ((ActivityNotificationWebViewBinding) binding).wvH5Pay.clearHistory();
                    ((ActivityNotificationWebViewBinding) binding).wvH5Pay.clearCache(true);
                    binding.wvH5Pay.loadUrl(mHomepageUrl);
                } else {
                    // Reached on network errors, non-200 JSON codes and unparsable bodies alike,
                    // since all of them send 10001.
                    showToast(getResources().getString(R.string.relocation_failed), Toast.LENGTH_SHORT);
                }
                break;
            // Timeout posted three seconds after location updates start. onLocationChanged removes
            // it, so it runs only when no fix arrived. Removing the updates keeps a late fix from
            // starting a weather request after the failure toast.
            case 10415:
                if (mLocationManager != null && mLocationListener != null) {
                    mLocationManager.removeUpdates(mLocationListener);
                }
                dismissLoadingDialog();
                showToast(getResources().getString(R.string.relocation_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    protected int[] bindClickId() {
        // Only the top bar's left button is bound, which is why onClicked ignores the view and
        // always acts as Back.
        return new int[]{
            R.id.btn_left_common_top_bar,
        };
    }

    @Override
    protected void onClicked(View v) {
        onBackPressed();
    }

    /**
     * Returns false only after redirecting to login. A null intent returns true and leaves every
     * field as it was. Missing extras also return true, but the error layout is shown. A non-null
     * action is what marks the entry as coming from a notification.
     */
    private boolean getIntentDataFromNotification(Intent intent) {
        if (intent == null) {
            return true;
        }

        url = intent.getStringExtra("url");
        identification = intent.getStringExtra("identification");
        String action = intent.getAction();
        LogUtil.i(TAG, "getIntentDataFromNotification: url = " + url + ", identification = " + identification + ", action:" + action);

        if (url != null && identification != null) {
            mHomepageUrl = url;

            if (action != null) {
                // 标记本页是点击通知进入的
                isEntryFromNotification = true;

                // App mode is re-read from shared preferences with a default of 0, so a missing
                // value takes the login branch below.
                GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
                GlobalDefines.refreshUserData(NotificationWebViewActivity.this);
                // 未登录则跳转登录界面
                if (GlobalDefines.sAPPMode == 0) {
                    LogUtil.e(TAG, "getIntentDataFromNotification 当前未登录，跳转登录界面");
                    LoginActivity.actionStart(this);
                    finish();
                    return false;
                }
            }
        } else {
            isError = true; // url 赋值有问题
            // Null checks on the binding are repeated in the WebView callbacks, which can arrive
            // at any point in the activity's life.
            if (binding != null && binding.wvH5Pay != null) {
                binding.wvH5Pay.setVisibility(View.GONE);
            }

            if (binding != null && binding.clNetworkErrorLayout != null) {
                binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    private void initWebView() {
        binding.wvH5Pay.setVisibility(View.VISIBLE);
        binding.clNetworkErrorLayout.setVisibility(View.GONE);

        WebSettings webSettings = binding.wvH5Pay.getSettings();
        LogUtil.i(TAG, "ua: " + webSettings.getUserAgentString());
        webSettings.setJavaScriptEnabled(true);  // WebView 是否支持 JavaScript 执行
        webSettings.setDomStorageEnabled(true);  // 是否开启本地DOM存储
        // Pages are always fetched from the network, so a reload shows current content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);   // 不使用缓存
        webSettings.setSupportZoom(true);     // 设置支持缩放变化
        webSettings.setUseWideViewPort(true);  // 设置会自动适应屏幕大小。
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  // 讲 H5 中的排列方式调整为按列排列,尽量保持页面的本身样式
        webSettings.setLoadWithOverviewMode(true);   // 让网页自适应屏幕
        webSettings.setAllowFileAccess(false);  // 禁止访问文件
        // H5网页里的部分下载内容使用Http协议，App使用的Https协议, 当 H5 页面出现这种情况时候，设置为 允许访问http界面和https界面
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // http/https 链接在本页面打开
        binding.wvH5Pay.setWebViewClient(new WebViewClient() {

            // Links starting with "http" load in this same WebView, which keeps them in the back
            // history that onBackPressed walks. Other schemes return false, so the WebView handles
            // them itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i(TAG, "shouldOverrideUrlLoading url：" + view.getUrl());

                if (url.startsWith("http") || url.startsWith("https")) {  // http和https协议开头的执行正常的流程
                    LogUtil.i(TAG, "非特殊链接 url: " + url);
                    view.loadUrl(url);
                    return true;
                }

                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.e(TAG, "onReceivedError");

                // Any reported error hides the WebView and shows the error layout until
                // onNewIntent resets the views. Setting isError also makes the next Back leave the
                // activity.
                super.onReceivedError(view, errorCode, description, failingUrl);
                isError = true; // 当前页面出错
                if (binding != null && binding.wvH5Pay != null) {
                    binding.wvH5Pay.setVisibility(View.GONE);
                }

                if (binding != null && binding.clNetworkErrorLayout != null) {
                    binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // 监听网页加载进度等
        binding.wvH5Pay.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {  // 获取网页加载进度
                super.onProgressChanged(view, newProgress);
                if (binding == null || binding.pbH5Pay == null) {
                    return;
                }

                if (newProgress == 100) {   // 主要是用于每次加载成功后记录执行当前操作的页面的 URL ，方便后面处理后退操作
                    // Recorded only on completion. For example, while page B loads after page A,
                    // mCurrentUrl still holds A until B reaches 100.
                    mCurrentUrl = view.getUrl();
                    binding.pbH5Pay.setVisibility(View.GONE);
                } else {
                    binding.pbH5Pay.setVisibility(View.VISIBLE);
                    binding.pbH5Pay.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {   // 获取网页标题
                super.onReceivedTitle(view, title);
                LogUtil.i(TAG, "title: " + title);

                // Each page that reports a title replaces the top bar text, so the bar follows
                // navigation within the WebView.
                if (title != null && binding.commonTopBar.tvTextCommonTopBar != null) {
                    binding.commonTopBar.tvTextCommonTopBar.setText(title);
                }
            }
        });

        // Exposes this activity to page script as "android". Only methods marked
        // @JavascriptInterface can be called, and handleRelocation is the one here.
        binding.wvH5Pay.addJavascriptInterface(this, "android");  // 添加刷新定位接口

        // 是否开启网页远程调试
        if (GlobalConfiguration.sIsBetaMode) {
            // The debugging switch is static and applies to every WebView in the process, not just
            // this one.
            LollipopFixedWebView.setWebContentsDebuggingEnabled(true);
        }

        ((ActivityNotificationWebViewBinding) binding).wvH5Pay.setBackgroundColor(getResources().getColor(R.color.ColorForeground));
    }

    @Override
    public void onBackPressed() {
        // 如果能后退、页面无错误、当前页面不是首页且不处于无权限界面，则返回 WebView 上一个浏览页面
        LogUtil.d(TAG, "mCurrentUrl = " + mCurrentUrl + "\nmHomepageUrl = " + mHomepageUrl);
        // Example: the home page is A, and the user opens B and B finishes loading. mCurrentUrl is
        // B, so Back calls goBack to A. On A, mCurrentUrl equals mHomepageUrl, so the next Back
        // leaves even though history exists.
        if (binding != null && binding.wvH5Pay != null && binding.wvH5Pay.canGoBack() && !isError
            && !mCurrentUrl.equals(mHomepageUrl) && binding.clNoPermissionLayout.getVisibility() != View.VISIBLE) {
            LogUtil.d(TAG, "onWebViewGoBack");
            // 返回前一个页面
            binding.wvH5Pay.goBack();
        } else {
            if (isError) {
                isError = false;
            }

            cleanCookies();
            // 从通知进入且本页为任务栈根时，返回首页
            if (isEntryFromNotification && this.isTaskRoot()) {
                Intent intent = new Intent(NotificationWebViewActivity.this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                GlobalDefines.sIsCloud = false;
                intent.putExtra("show_index", 0);
                startActivity(intent);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Removes session cookies and then all cookies, and flushes the change to storage, so the next
     * page load starts without this page's cookies.
     */
    private void cleanCookies() {
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cm = CookieManager.getInstance();
        cm.removeSessionCookies(null);
        cm.removeAllCookie();
        cm.flush();
    }

    @Override
    public void finish() {
        // Clearing cookies here covers every exit that calls finish directly, such as the login
        // and home page redirects, as well as Back.
        cleanCookies();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Detaching both clients and turning off JavaScript before destroy keeps page callbacks
        // from touching the binding while the activity is torn down.
        LogUtil.i(TAG, "H5PayActivity onDestroy");
        binding.wvH5Pay.setWebChromeClient(null);
        binding.wvH5Pay.setWebViewClient(null);
        binding.wvH5Pay.getSettings().setJavaScriptEnabled(false);
        binding.wvH5Pay.clearCache(true);
        binding.wvH5Pay.destroy();

        super.onDestroy();
    }

    @JavascriptInterface
    public void handleRelocation() {
        // The page calls this on the WebView's bridge thread; the dialogs and location updates
        // it leads to run on the UI thread.
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshLocation();
                }
            });
        }
    }

    /**
     * Creates the location manager on first use. With GPS on, it goes straight to the permission
     * check. With GPS off, it asks to open the settings, and cancelling leaves the current page as
     * it is.
     */
    private void refreshLocation() {
        LogUtil.i(TAG, "refreshLocation");
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            checkLocationPermissions();
        } else {
            showConfirmAndCancelDialog(false, true, false, null, getResources().getString(R.string.gps_rationale_for_weather), false,new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    goToOpenGps();
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
    }

    /**
     * EasyPermissions calls this method again once every permission for this request code has been
     * granted.
     */
    @AfterPermissionGranted(Constants.REQUEST_CODE_PERMISSION_LOCATION_WEATHER)
    private void checkLocationPermissions() {
        LogUtil.i(TAG, "checkLocationPermissions");
        // hasPermissions is true only when both coarse and fine location are held.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.i(TAG, "checkLocationPermissions hasPermissions");
            getLocationInfo();
        } else {
            // The dialog is built once and reused on later calls. Its confirm button requests both
            // permissions under the weather request code.
            if (mPermissionDialog == null) {
                mPermissionDialog = new CommonCenterDialog(this).setCanCancelOutsize(false).setContentTextGravity(3).setTitleTextGravity(17).setCancelText(getResources().getString(R.string.str_cancel)).setConfirmText(getResources().getString(R.string.str_go_setting)).setTitleText(getResources().getString(R.string.weather_loaction_title)).setContentText(getResources().getString(R.string.weather_loaction_content)).setOnClickListener(new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        mPermissionDialog.dismiss();
                        EasyPermissions.requestPermissions(NotificationWebViewActivity.this, getResources().getString(R.string.str_permission_launch_rationale), Constants.REQUEST_CODE_PERMISSION_LOCATION_WEATHER, perms);
                    }

                    @Override
                    public void onClickCancel() {
                        // Cancelling shows the no-permission layout. Because that layout is
                        // visible, onBackPressed will not navigate WebView history.
                        if (mBaseActivityHandler != null) {
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showNoPermissionLayout();
                                }
                            });
                        }
                    }
                });
            }

            mPermissionDialog.show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        LogUtil.e(TAG, "onPermissionsDenied requestCode = " + requestCode);
        if (requestCode == Constants.REQUEST_CODE_PERMISSION_LOCATION_WEATHER) {
            showNoPermissionLayout();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        LogUtil.i(TAG, "onPermissionsGranted requestCode = " + requestCode);
        if (requestCode == Constants.REQUEST_CODE_PERMISSION_LOCATION_WEATHER) {
            getLocationInfo();
        }
    }

    /**
     * Hides both the WebView and the error layout, so only the permission prompt remains visible.
     */
    private void showNoPermissionLayout() {
        binding.wvH5Pay.setVisibility(View.GONE);
        binding.clNetworkErrorLayout.setVisibility(View.GONE);
        binding.clNoPermissionLayout.setVisibility(View.VISIBLE);
    }

    private void goToOpenGps() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The launcher's callback in doInOnCreateMethod repeats the GPS check when the user
        // returns.
        locationLauncher.launch(intent);
    }

    /**
     * Shows a cancellable loading dialog, then asks the best enabled coarse, low-power provider
     * for updates with no minimum time or distance. The listener removes itself after the first
     * fix and starts the weather request. Cancelling the dialog stops both the request and the
     * updates. The delayed 10415 message bounds the wait to 3000 ms.
     */
    private void getLocationInfo() {
        LogUtil.i(TAG, "getLocationInfo");
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetWeatherInfo();
                if (mLocationManager != null && mLocationListener != null) {
                    mLocationManager.removeUpdates(mLocationListener);
                }
            }
        });
        GlobalDefines.sNeedRefreshWeather = true;

        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        if (mLocationListener == null) {
            mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    LogUtil.i(TAG, "getLocationInfo onLocationChanged");
                    // The timeout is removed first so that a failure toast cannot follow a
                    // successful fix.
                    mBaseActivityHandler.removeMessages(10415);
                    // Coordinates are stored in shared globals as strings before the weather
                    // request is started.
                    GlobalDefines.sLatitude = String.valueOf(location.getLatitude());
                    GlobalDefines.sLongitude = String.valueOf(location.getLongitude());

                    if (mLocationManager != null && mLocationListener != null) {
                        mLocationManager.removeUpdates(mLocationListener);
                    }
                    // No second dialog is needed because the loading dialog from getLocationInfo
                    // is still showing. handleMessage dismisses it when 10414 arrives.
                    startGetWeatherInfo(false);
                }
            };
        }

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗

        // With enabledOnly set to true, only providers that are currently enabled are considered.
        String provider = mLocationManager.getBestProvider(criteria, true);
        mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener);
        // 3 秒内未定位成功则按定位失败处理
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.sendEmptyMessageDelayed(10415, 3000);
        }
    }

    /**
     * withDialog is true only on a notification entry. The relocation path already shows its own
     * loading dialog. When the network check fails, only a toast is shown and no message is sent.
     */
    private void startGetWeatherInfo(boolean withDialog) {
        LogUtil.d("WIFI_TAG", "61");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            if (withDialog) {
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopGetWeatherInfo();
                    }
                });
            }

            // Results go back through sendMsg to handleMessage rather than touching views inside
            // this callback.
            OkHttpUtil.getWeatherInfo(this, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // A call canceled through stopGetWeatherInfo sends no message at all.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);   // 网络异常
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response != null) {
                            // The body is read once into a string, which also consumes and closes
                            // it.
                            responseData = response.body().string();
                        }

                        if (!TextUtils.isEmpty(responseData) && !call.isCanceled()) {
                            LogUtil.d(TAG, "getWeatherInfo onResponse responseData : " + responseData);
                            try {
                                WeatherJsonParse weatherJsonParse = new Gson().fromJson(responseData, WeatherJsonParse.class);
                                int code = weatherJsonParse.getCode();
                                // This is the code inside the JSON body, separate from the HTTP
                                // status already checked above. The weather fields are stored
                                // before the message is sent, so handleMessage can read
                                // sWeatherUrl.
                                if (code == 200) {
                                    GlobalDefines.sWeatherIconLink = weatherJsonParse.getWeatherIcon();
                                    GlobalDefines.sWeatherInfo = weatherJsonParse.getWeatherInfo();
                                    GlobalDefines.sWeatherUrl = weatherJsonParse.getWeatherUrl();
                                    sendMsg(10414, 10000, code);
                                } else {
                                    sendFailureMsg(code);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "getWeatherInfo onResponse exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        // The unread body of an unsuccessful response is closed here.
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Every failure shares 10001, and the real code is passed only as the third
                // argument.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10414, 10001, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void stopGetWeatherInfo() {
        // Cancellation goes through OkHttpUtil, and a canceled call then falls under the
        // isCanceled checks in the callback above.
        OkHttpUtil.cancelGetWeatherInfo();
    }
}
