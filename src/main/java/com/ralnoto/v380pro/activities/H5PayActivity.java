/*
 * Shows server-built web pages for buying and managing cloud, AI alarm and 4G services, and for
 * feedback, manual and points pages, in one WebView whose top bars and back rules depend on a
 * launch link type. doInOnCreateMethod reads the URL, link type and device id, styles the bars and
 * calls initWebview. shouldOverrideUrlLoading hands payment schemes and deep links to other apps,
 * while backCount, isBreak, isError and the current-URL fields decide how far a back press rewinds
 * history. Page script calls the @JavascriptInterface methods under the name android, and answers
 * go back as evaluated JavaScript. Background results return through mBaseActivityHandler and are
 * dropped once a thread-id counter has moved on.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.Toast;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityH5payBinding;
import com.ralnoto.v380pro.entities.OrderInfo;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.AndroidBug5497Workaround;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.util.List;
import android.content.Context;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import androidx.fragment.app.Fragment;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.widgets.LollipopFixedWebView;
import java.util.Arrays;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import pub.devrel.easypermissions.AfterPermissionGranted;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Base64;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.AlarmMsgMoreRequest;
import com.ralnoto.sdk.objects.AlarmMsgRequestParamV2;
import com.ralnoto.sdk.objects.AlarmMsgResponse;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.IAlarmMessageCallback;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.tools.NVCryptor;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.json.JSONArray;
import org.json.JSONException;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.ui.JumpCountdownDialog;
import com.ralnoto.v380pro.utils.KeyBoardListener;
import com.ralnoto.v380pro.utils.LocalFileUtils;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import okhttp3.Call;
import okhttp3.Response;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.URLUtil;
import androidx.annotation.NonNull;
import com.ralnoto.v380pro.fragments.CloudStorageFragment;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.TimeZone;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.json.BaseJsonParse;
import java.util.ArrayList;
import okhttp3.Callback;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.sdk.tools.LockObj;

public class H5PayActivity extends BaseActivity<ActivityH5payBinding> {
    /**
     * Static across launches. H5ResultFunction clears it, and while it is set a successful disk or
     * service result goes to the cloud service tab through goToCloudServiceHomepage instead of
     * only closing the page.
     */
    public static boolean sIsBreakCloudService = false;
    /**
     * Extra key for the start URL. actionStart writes the same text as a literal, so the two must
     * stay equal; LINK_TYPE below works the same way.
     */
    private static final String LINK = "LINK";
    private static final String LINK_TYPE = "LINK_TYPE";
    /**
     * Link types chosen by the launcher. onBackPressed compares mLinkType against the bare numbers
     * 0, 2, 3, 4, 7, 9, 10, 11, 13, 14 and 15 instead of these names, so renumbering a type also
     * means editing those literals.
     */
    public static final int LINK_TYPE_DEFAULT = 0;
    public static final int LINK_TYPE_AI_UCLOUD = 1;
    public static final int LINK_TYPE_4G = 2;
    public static final int LINK_TYPE_ACCOUNT_CENCAN = 3;
    public static final int LINK_TYPE_FEEDBACK_OLD = 4;
    public static final int LINK_TYPE_4G_CHANGE_CARD = 5;
    public static final int LINK_TYPE_FEEDBACK_NEW = 6;
    public static final int LINK_TYPE_TIME = 7;
    public static final int LINK_TYPE_INTEGRAL = 8;
    public static final int LINK_TYPE_WIRELESS_NETWORK = 9;
    public static final int LINK_TYPE_NEW_CLOUD_STORAGE = 10;
    public static final int LINK_TYPE_SHARE_GUIDANCE = 11;
    public static final int LINK_TYPE_4G_UNLOCK_CARD = 12;
    public static final int LINK_TYPE_4G_QUERY = 13;
    public static final int LINK_TYPE_AI_ALARM = 14;
    public static final int LINK_TYPE_INSTRUCTION_INDEX = 15;
    public static final int LINK_TYPE_AI_REPORT = 16;
    public static final int LINK_TYPE_BATTERY_HEALTH_MANAGEMENT = 17;
    /**
     * HOST is read only in handleWeChatPay, as the Referer fallback when no recharge domain can be
     * derived from the current page. doInOnCreateMethod picks this 4G value for the 4G and 4G
     * query types.
     */
    private static String HOST_4G = "https://payiot.payservice.example";
    private static String HOST_AI_UCLOUD = "https://pay.payservice.example";
    /**
     * A launch URL that contains this prefix sets isOverseOpen, which lets isHomepage also accept
     * the overseas manage page as a home page.
     */
    private static final String OVERSEA_OPEN_HEAD = "https://foreignpay.payservice.example/ai/index?param";
    private static final String OVERSEA_MANAGE_HEAD = "https://foreignpay.payservice.example/ai/manage?param";
    /**
     * Starts as the AI cloud host and is reassigned by link type in doInOnCreateMethod before
     * initWebview runs.
     */
    private String HOST = HOST_AI_UCLOUD;

    // 海外开通标
    private boolean isOverseOpen = false;

    /**
     * Request codes for the scanner and the file chooser; onActivityResult tests the literal
     * values 2 and 3.
     */
    private static final int REQUEST_CODE_FOR_QRCODE = 2;
    public static final int REQUEST_CODE_FILE_PICKER = 3;
    /**
     * Set from the launch bundle (0, the default type, when the extra is missing), then from saved
     * state, and at run time by initOldFeedback, so later checks always see the latest value.
     */
    private int mLinkType = LINK_TYPE_AI_UCLOUD;
    /**
     * Device the page is about, from the KEY_DEVICE_ID extra and 0 when absent. JumpDefense,
     * UpdateContactListToDevice and goToSettings stop early for 0 or less; OpenIM and the AI alarm
     * status path send it on.
     */
    private int mDeviceId = 0;
    /**
     * WeChat API handle, created on first use by wechatSubscribe and released by unsignWeChat in
     * onDestroy.
     */
    private IWXAPI api;
    /**
     * Fullscreen video view that onShowCustomView puts in the WebView's place; null while no video
     * is fullscreen.
     */
    private View mCustomView;
    /**
     * Pending file chooser callbacks: the single-Uri one comes from openFileChooser and the array
     * one from onShowFileChooser. onActivityResult completes whichever is set for request 3 and
     * then clears both.
     */
    public ValueCallback<Uri> mFilePathCallback;
    public ValueCallback<Uri[]> mFilePathCallbacks;
    /**
     * Page treated as home by isHomepage and reloaded by some back paths. Starts as the launch URL
     * and is replaced by the saved-state URL, the rebuilt manual index URL and the link returned
     * by getH5PayLinkAi.
     */
    private String mHomepageUrl = "";
    /**
     * Last fully loaded URL: onProgressChanged sets it only at 100 percent, so during a load it
     * still names the previous page. mCurrentReqUrl is refreshed on every progress tick and
     * follows the page being loaded.
     */
    private String mCurrentUrl = "";
    private String mCurrentReqUrl = "";
    /**
     * Keys for the URL and link type saved in onSaveInstanceState and read back in
     * doInOnCreateMethod.
     */
    private static final String KEY_LAST_URL = "KEY_LAST_URL";
    private static final String KEY_LAST_LINK_TYPE = "KEY_LAST_LINK_TYPE";
    private static final int TYPE_ADD = 1;
    private static final int TYPE_DELETE = 2;
    private static final int TYPE_CLEAR = 0;
    private static final String TAG = "H5PayActivity";
    /**
     * Set when the Alipay scheme has been launched; only while it is set is a later Alipay
     * mobile-client URL read as the user closing that page. onWebViewGoBack and onBackPressed
     * reset it.
     */
    private boolean isAlipay = false;
    /**
     * Contract middle page seen in handleSubscribePay; replayed when a pay host root is requested,
     * and cleared by handleNormalHttpLink on the home page and by H5ResultFunction.
     */
    private String mMiddlePageUrl = "";
    /**
     * How many history entries onWebViewGoBack pops in one back press. The payment handlers add 2
     * or 3 when they launch or replay a payment step; 0 means a single goBack. Reset on the home
     * page, after popping, and by H5ResultFunction.
     */
    private int backCount = 0;
    /**
     * True after a load error or an empty start URL. While set, onProgressChanged keeps the
     * WebView hidden and back leaves the activity instead of walking history; the reload button
     * and the generic back path clear it.
     */
    private boolean isError = false;
    /**
     * Set by handleOrderStatus when an order status or return page loads; back then leaves the
     * activity instead of stepping back into the payment pages. H5ResultFunction, the AI alarm
     * status path and the generic back path clear it.
     */
    private boolean isBreak = false;
    /**
     * Set by the backtrack bridge call so that, for the old feedback type, the following
     * onBackPressed finishes instead of going back in history.
     */
    private boolean isReturn = false;
    /**
     * Only the first time the AI service bar is hidden after a load does it get the slide-out
     * animation.
     */
    private boolean isFirstLoad = true;
    /**
     * Whether the page is scrolled to the top, kept by the scroll listeners of the AI service and
     * points types. onProgressChanged uses it to pick a hidden or transparent bar over a visible
     * or white one.
     */
    private boolean isOnTop = true;
    private int mReCommitCount = 0;
    private int mReCheckCount = 0;
    private List<OrderInfo> mNotAcknowledgedOrderData = null;
    private String mNotAcknowledgedOrderSucceedUrl = "";
    private boolean isRequestCheckOrder = false;
    private boolean isNeedQueryNotAcknowledgedOrder = false;
    /**
     * Calendar provider tables used by the reminder helpers.
     */
    private final Uri CALENDAR_URI = CalendarContract.Calendars.CONTENT_URI;
    private final Uri CALENDAR_EVENT_URI = CalendarContract.Events.CONTENT_URI;
    private final Uri CALENDAR_REMINDER_URI = CalendarContract.Reminders.CONTENT_URI;
    /**
     * onBackPressed and isNewCloudStorageSelectPlan test these paths as literal strings of the
     * same text.
     */
    private static final String INSTRUCTION_PREVIEW_PATH = "/manual/preview";
    private static final String NEW_CLOUD_OUT_TRADE_NO = "out_trade_no";
    private static final String NEW_CLOUD_SELECT_PLAN_PATH = "/new-cloud-buy/index";
    /**
     * Static switch read in doInOnCreateMethod and initWebview for the AI service page layout.
     * onDestroy sets it back to false, so it has to be true again before each launch that wants
     * that layout.
     */
    public static boolean isAIServiceIncludingPage = false;
    /**
     * The calendar helpers repeat these values as literals. CALENDAR_EVENT_ID is the fixed id
     * 999999 that lets the reminder be found and deleted later, and CALENDAR_START_TIME matches
     * the hour 10 passed to getSecondsNextEarlyMorning.
     */
    private final String CALENDAR_NAME = "V380 Pro Calendar";
    private final String CALENDAR_ACCOUNT_NAME = "calendar@mail.example";
    private final String CALENDAR_DISPLAY_NAME = "V380 Pro";
    private final int CALENDAR_START_TIME = 10;
    private final long CALENDAR_EVENT_ID = 999999L;
    /**
     * Filled only for the points type in doInOnCreateMethod; addCalendarEvent writes them as the
     * event title and description.
     */
    private String CALENDAR_EVENT_TITLE = "";
    private String CALENDAR_EVENT_DESCRIPTION = "";
    /**
     * Switch state asked for by notificationSwitch: true adds the daily reminder, false deletes
     * it.
     */
    private boolean isClickChecked = false;
    /**
     * Extra of the last long-pressed image hit test: either an image URL or inline image data,
     * which checkPermissionStorage tells apart.
     */
    private String mQRCodeUrl = "";
    /**
     * Recomputed by isAllPaymentResultPage for the four types handled in showWebViewBackButton;
     * when true, back clears cookies and leaves at once.
     */
    private boolean isPaymentResultPage = false;
    /**
     * JSON from ExchangeCode, held until the camera permission is granted and the scanner opens.
     */
    private String mExchangeData = "";
    /**
     * Base64 image from savaImageFunction, kept across the storage permission request so
     * doSaveImageFunction can run after it.
     */
    private String mSaveImageData = null;
    /**
     * Generation counter for LoginAndGetConfigThread: each start or stop bumps it, and a thread
     * whose id no longer matches drops its results.
     */
    private int mLoginAndGetConfigThreadId = 0;
    private LoginAndGetConfigThread mLoginAndGetConfigThread = null;
    private CommonBottomDialog mPrivateModeTipsDialog = null;
    /**
     * Same generation scheme for exitPrivateModeAndGetConfig; cancelling its loading dialog bumps
     * it.
     */
    private int mExitPrivateModeAndGetConfigThreadId = 0;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        /* 修复部分手机输入框被键盘遮挡的问题 */
        AndroidBug5497Workaround.assistActivity(this);
        // The stored user id wins; the static value is only the fallback when nothing was saved.
        GlobalDefines.sLoginUserId = SPUtil.getAppSharePreferences(this)
                .getInt("login_user_id", GlobalDefines.sLoginUserId);
        LogUtil.i(TAG, "doInOnCreateMethod userId = " + GlobalDefines.sLoginUserId);
        // Clears the billing and order-check flags so nothing from an earlier instance carries
        // into this one.
        isGooglePlayBillingPaying = false;
        isRequestCheckOrder = false;
        isNeedQueryNotAcknowledgedOrder = false;

        Intent intentReceive = intent;
        Bundle bundle = null;
        if (intentReceive != null) {
            bundle = intentReceive.getExtras();
            if (bundle != null) {
                mHomepageUrl = bundle.getString(LINK, "");
                if (mHomepageUrl.contains(OVERSEA_OPEN_HEAD)) {
                    isOverseOpen = true;
                }
                // getInt gives 0, the default type, when the extra is missing; the device id below
                // likewise defaults to 0.
                mLinkType = bundle.getInt(LINK_TYPE);
                mDeviceId = bundle.getInt("KEY_DEVICE_ID");
                LogUtil.i(TAG, "mDeviceId = "+mDeviceId);
                LogUtil.e(TAG, "mHomepageUrl = " + mHomepageUrl + "\nmLinkType = " + mLinkType + "\nisOverseOpen = " + isOverseOpen);
            }
        }

        if (savedInstanceState != null) {
            LogUtil.d(TAG, "savedInstanceState != null");
            // After recreation the saved URL is the page that was actually showing, so it replaces
            // the launch URL. An empty or missing value keeps the launch data.
            String lastUrl = savedInstanceState.getString(KEY_LAST_URL, "");
            int lastLinkType = savedInstanceState.getInt(KEY_LAST_LINK_TYPE);
            if (!TextUtils.isEmpty(lastUrl)) {
                LogUtil.d(TAG, "savedInstanceState lastUrl: " + lastUrl + "\nlastLinkType = " + lastLinkType);
                mHomepageUrl = lastUrl;
                mLinkType = lastLinkType;
            }
        } else {
            LogUtil.d(TAG, "savedInstanceState is null");
        }

        // AI service and time album pages draw under a transparent status bar: viewAiService is
        // sized to the status bar height as a spacer, the custom AI bar is padded by the same
        // height, and the common bar is hidden. onProgressChanged later swaps bars per page.
        if (isAIServiceIncludingPage || mLinkType == LINK_TYPE_TIME) {
            setRootViewPaddingVerticalForAndroid15(binding.getRoot(), false, true);
            int statusBarHeight = getStatusBarHeight();
            if (statusBarHeight > 0) {
                ViewGroup.LayoutParams layoutParams = binding.viewAiService.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = statusBarHeight;
                    binding.viewAiService.setLayoutParams(layoutParams);
                }
                binding.llAiServiceTopbar.setPadding(0, statusBarHeight, 0, 0);
            }
            binding.viewAiService.setVisibility(View.GONE);
            binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.llAiServiceTopbar.setVisibility(View.VISIBLE);

            LogUtil.e(TAG, "title visible");
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // Dark mode keeps light status bar icons; light mode switches them dark so they stay
            // readable on the transparent bar.
            if (getDarkModeStatus(this)) {
                //夜间模式
                initDarkStatusBar();
            } else {
                //日间模式
                initLightStatusBar();
            }
        } else if (mLinkType == LINK_TYPE_INTEGRAL) {
            // Points pages get two custom bars, both padded below the status bar. The transparent
            // one shows first; onProgressChanged shows the one with a background on other pages.
            setRootViewPaddingVerticalForAndroid15(binding.getRoot(), false, true);
            int statusBarHeight = getStatusBarHeight();
            binding.llIntegralTopBar.setPadding(0, statusBarHeight, 0, 0);
            binding.llIntegralTopBarWithBg.setPadding(0, statusBarHeight, 0, 0);
            binding.viewAiService.setVisibility(View.GONE);
            binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.llAiServiceTopbar.setVisibility(View.GONE);
            binding.llIntegralTopBar.setVisibility(View.VISIBLE);
            binding.llIntegralTopBarWithBg.setVisibility(View.GONE);

            LogUtil.e(TAG, "title visible");
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (getDarkModeStatus(this)) {
                //夜间模式
                initDarkStatusBar();
            } else {
                //日间模式
                initLightStatusBar();
            }

            // The reminder texts are loaded only here, so only the points type writes a titled
            // calendar event.
            CALENDAR_EVENT_TITLE = getResources().getString(R.string.calendar_notice_title);
            CALENDAR_EVENT_DESCRIPTION = getResources().getString(R.string.calendar_notice_content);
        } else if (mLinkType == LINK_TYPE_NEW_CLOUD_STORAGE) {
            // New cloud storage: the plan-selection page hides the common bar and pushes its own
            // title bar 55 dp down; any other start page keeps the common bar and the spacer.
            setRootViewPaddingVerticalForAndroid15(binding.getRoot(), false, true);
            int statusBarHeight = getStatusBarHeight();
            if (statusBarHeight > 0) {
                ViewGroup.LayoutParams layoutParams = binding.viewAiService.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = statusBarHeight;
                    binding.viewAiService.setLayoutParams(layoutParams);
                }
            }
            if (mHomepageUrl.contains(NEW_CLOUD_SELECT_PLAN_PATH)) {
                binding.viewAiService.setVisibility(View.GONE);
                binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
                binding.llNewCloudStorageTitleBar.setPadding(0, DimenUtil.dp2pxInt(this, 55), 0, 0);
            } else {
                binding.viewAiService.setVisibility(View.VISIBLE);
                binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            }
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (getDarkModeStatus(this)) {
                //夜间模式
                initDarkStatusBar();
            } else {
                //日间模式
                initLightStatusBar();
            }
        } else if (mLinkType == LINK_TYPE_AI_ALARM) {
            // AI alarm: the order list button stays hidden until a page finishes loading, and the
            // error layout gets a load-failed text and a reload button.
            setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
            binding.commonTopBar.btnRightCommonTopBar2.setVisibility(View.GONE);
            binding.commonTopBar.btnRightCommonTopBar2.setBackgroundResource(R.drawable.icon_order_nor_20);

            binding.ivNetworkError.setImageResource(R.drawable.img_loadfailure_nor_250);
            binding.tvNetworkError.setText(R.string.load_fail);
            binding.tvReload.setVisibility(View.VISIBLE);
        } else if (mLinkType == LINK_TYPE_DEFAULT || mLinkType == LINK_TYPE_ACCOUNT_CENCAN || mLinkType == LINK_TYPE_FEEDBACK_NEW
                || mLinkType == LINK_TYPE_4G || mLinkType == LINK_TYPE_4G_QUERY || mLinkType == LINK_TYPE_AI_UCLOUD
                || mLinkType == LINK_TYPE_INSTRUCTION_INDEX || mLinkType == LINK_TYPE_4G_CHANGE_CARD || mLinkType == LINK_TYPE_4G_UNLOCK_CARD
                || mLinkType == LINK_TYPE_AI_REPORT || mLinkType == LINK_TYPE_BATTERY_HEALTH_MANAGEMENT) {
            // The remaining ordinary types keep the common bar and pad the root at both top and
            // bottom.
            setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        }

        binding.commonTopBar.getRoot().setBackgroundColor(getResources().getColor(R.color.ColorBackgroundNew));

        // These types also get a close button, which onClicked handles through closeWebview.
        if (mLinkType == LINK_TYPE_NEW_CLOUD_STORAGE
                || mLinkType == LINK_TYPE_4G
                || mLinkType == LINK_TYPE_AI_ALARM
                || mLinkType == LINK_TYPE_4G_QUERY
                || mLinkType == LINK_TYPE_4G_UNLOCK_CARD) {
            binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.VISIBLE);
            binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.icon_close_nor_20);
        }

        if (bundle != null) {
            // HOST only matters as the WeChat Referer fallback. LINK_TYPE_TIME falls through into
            // default, which does nothing more, and the share guidance type only adjusts padding
            // here.
            switch (mLinkType) {
                case LINK_TYPE_NEW_CLOUD_STORAGE:
                    HOST = HOST_AI_UCLOUD;
                    break;
                case LINK_TYPE_SHARE_GUIDANCE:
                    setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
                    break;
                case LINK_TYPE_4G:
                    HOST = HOST_4G;
                    get4GRechargeDomain();
                    break;
                case LINK_TYPE_AI_UCLOUD:
                    HOST = HOST_AI_UCLOUD;
                    break;
                case LINK_TYPE_4G_QUERY:
                    HOST = HOST_4G;
                    get4GRechargeDomain();
                    break;
                case LINK_TYPE_TIME:
                    HOST = HOST_AI_UCLOUD;
                default:
                    break;
            }

            // An empty start URL shows the error layout; isError then makes back leave the
            // activity.
            if (!mHomepageUrl.equals("")) {
                LogUtil.i(TAG, "doInOnCreateMethod url: " + mHomepageUrl);
                initWebview();
            } else {
                isError = true;
                binding.wvH5Pay.setVisibility(View.GONE);
                binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
            }
        }

        checkGoogleLink();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.d(TAG, "onSaveInstanceState");
        // getUrl can be null before anything loaded; on restore a null reads as empty and the
        // launch URL is kept.
        outState.putString(KEY_LAST_URL, binding.wvH5Pay.getUrl());
        outState.putInt(KEY_LAST_LINK_TYPE, mLinkType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("GooglePlayPayActivityTEST", "H5PayActivity onResume isGooglePlayBillingPaying = "+isGooglePlayBillingPaying);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.i("GooglePlayPayActivityTEST", "msg what = "+msg.what+", msg,arg1 = "+msg.arg1+", msg.arg2 = "+msg.arg2);
        switch (msg.what) {
            case 13000:
                // 领取免费AI套餐的结果
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                    LogUtil.d(TAG, "Ai套餐领取成功，deviceId = " + deviceInfo.getnDevID());
                    showToastNew(R.string.str_revice_free_ai_event_success, new int[]{R.drawable.icon_success_nor_20});
                    GlobalDefines.isChangeFragment = true;
                    GlobalDefines.sFromEnter = 32;
                    // After the free AI package is claimed, the page is replaced by a freshly
                    // requested AI summary link for the same device.
                    startGetH5PayLinkAi(deviceInfo);
                } else {
                    showToastNew(R.string.str_revice_free_ai_event_failure, new int[]{R.drawable.icon_delete_lose_nor_20});
                }
                break;
            case 10150: {
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    GlobalDefines.isChangeFragment = true;
                    Intent intent = new Intent(H5PayActivity.this, HomePageActivity.class);
                    intent.putExtra("show_index", 1);
                    startActivity(intent);
                    finish();
                } else if (msg.arg2 == 401) {
                    handleToken401();
                } else {
                    showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[] {
                R.id.btn_left_common_top_bar,
                R.id.iv_back,
                R.id.iv_integral_back,
                R.id.iv_integral_back_with_bg,
                R.id.iv_new_cloud_storage_back,
                R.id.btn_right_common_top_bar,
                R.id.btn_right_common_top_bar2,
                R.id.tv_reload,
                R.id.iv_new_cloud_storage_close
        };
    }

    @Override
    protected void onClicked(View v) {
        if (v.getId() == R.id.btn_right_common_top_bar || v.getId() == R.id.iv_new_cloud_storage_close) {
            closeWebview();
        } else if (v.getId() == R.id.btn_right_common_top_bar2) {
            OrderManagementActivity.actionStart(this, 1);
        } else if (v.getId() == R.id.tv_reload) {
            // Clearing isError first lets onProgressChanged show the WebView again once the reload
            // reaches 100 percent.
            isError = false;
            binding.wvH5Pay.reload();
        } else {
            // Every remaining bound id is a back button.
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "H5PayActivity onDestroy");
        isAIServiceIncludingPage = false;
        unsignWeChat();
        /* 当webview销毁的时候,做清理工作*/
        binding.wvH5Pay.setWebChromeClient(null);
        binding.wvH5Pay.setWebViewClient(null);
        binding.wvH5Pay.getSettings().setJavaScriptEnabled(false);
        binding.wvH5Pay.clearCache(true);
        binding.wvH5Pay.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LogUtil.e("H5PayActivity", "onBackPressed: mLinkType=" + mLinkType + ", mCurrentUrl=" + mCurrentUrl + "\nisBreak = " +
            isBreak + "\nisError = " + isError + "\nisReturn = " + isReturn + "\nisPaymentResultPage = " +
            isPaymentResultPage);
        if (isPaymentResultPage) {
            cleanCookies();
            super.onBackPressed();
            return;
        }
        // Type 4, the old feedback page: step back in history unless backtrack set isReturn or a
        // load error occurred, in which case finish.
        if (mLinkType == 4) {
            LogUtil.i("xdt_test_20210310", "isReturn = " + isReturn + ",isError = " + isError);
            if (!isReturn && !isError) {
                if (binding.wvH5Pay.canGoBack()) {
                    binding.wvH5Pay.goBack();
                } else {
                    finish();
                }
            } else {
                isReturn = false;
                finish();
            }
            return;
        } else if (mLinkType == 3) {
            if (mCurrentUrl.contains("remarks=1")) {
                logout();
                finish();
                return;
            } else if (mCurrentUrl.contains("remarks=0")) {
                cleanCookies();
                super.onBackPressed();
                return;
            }
        } else if (mLinkType == 7) {
            GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
        } else if (mLinkType == 2 || mLinkType == 13) {
            if (!CanClickUtil.isCanClick(500)) {
                return;
            }
            if (mCurrentUrl.contains("wx.linksfield.net")) {
                finish();
                return;
            }
            // 4G页面返回直接退出
            if (isHomepage(mCurrentUrl)) {
                LogUtil.i("H5PayActivity", "onBackPressed isHomePage 4G");
                finish();
                return;
            } else if (isPayResultPage(mCurrentReqUrl)) {
                LogUtil.i("H5PayActivity", "onBackPressed isPayResultPage 4G");
                binding.wvH5Pay.loadUrl(mHomepageUrl);
                return;
            }
        } else if (mLinkType == 11) {
            if (binding.wvH5Pay.canGoBack()) {
                binding.wvH5Pay.goBack();
            } else {
                finish();
            }
            return;
        } else if (mLinkType == 14) {
            GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus = true;
            if (!isError && isPayStatusPage(mCurrentUrl)) {
                // backCount is cleared first so each onWebViewGoBack call below steps exactly one
                // entry.
                backCount = 0;
                isBreak = false;
                if (!isPaySuccessStatusPage(mCurrentUrl)) {
                    int index = 0;
                    WebBackForwardList backForwardList = binding.wvH5Pay.copyBackForwardList();
                    LogUtil.d("H5PayActivity", "onBackPressed: size=" + backForwardList.getSize() + ", backCount=" + backCount);
                    for (int i = 0; i < backForwardList.getSize(); i++) {
                        WebHistoryItem historyItem = backForwardList.getItemAtIndex(i);
                        if (isAiAlarmOrderPage(historyItem.getUrl())) {
                            index = i;
                            break;
                        } else {
                            LogUtil.d("H5PayActivity", "onBackPressed: " + historyItem.getTitle() + "\n" + historyItem.getUrl() + "\n" + historyItem.getOriginalUrl());
                        }
                    }
                    // go back to the AI alarm order page (or the first history entry)
                    for (int i = 0; i < backForwardList.getSize() - 1 - index; i++) {
                        onWebViewGoBack();
                    }
                    return;
                } else {
                    GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus = true;
                    goAiAlarmHomePage(mDeviceId);
                    return;
                }
            }
        } else if (mLinkType == 15 && mCurrentUrl.contains("/manual/preview")) {
            binding.wvH5Pay.clearHistory();
            mHomepageUrl = OkHttpUtil.getInstructionIndexH5Url(this, 0);
            binding.wvH5Pay.loadUrl(mHomepageUrl);
            return;
        } else if (mLinkType != 0 && mLinkType != 9) {
            if (mLinkType != 2) {
                GlobalDefines.refreshCloudServiceType = true;
            }
            LogUtil.e("H5PayActivity", "ture 00");
            GlobalDefines.sIsNeedRefreshUCloudData = true;
        }
        isAlipay = false;
        LogUtil.i("H5PayActivity", "isHomePage 00");
        // Type 10 on the plan page carrying an order number leaves directly, clearing any error or
        // break flag first.
        if (mLinkType == 10 && mCurrentUrl.contains("/new-cloud-buy/index") && mCurrentUrl.contains("out_trade_no")) {
            if (isError) {
                isError = false;
            }
            if (isBreak) {
                isBreak = false;
            }
            cleanCookies();
            super.onBackPressed();
            return;
        }
        // Generic case. isHomepage reads the last completed URL, so a press during a load judges
        // the previous page.
        if (binding != null && binding.wvH5Pay != null && !isHomepage(mCurrentUrl) && binding.wvH5Pay.canGoBack() && !isError && !isBreak) {
            LogUtil.e("H5PayActivity", "onBackPressed: onWebViewGoBack");
            onWebViewGoBack();
        } else {
            LogUtil.i("H5PayActivity", "onBackPressed");
            if (isError) {
                isError = false;
            }
            if (isBreak) {
                isBreak = false;
            }
            cleanCookies();
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        cleanCookies();
        super.finish();
    }

    /**
     * Starts the page with a URL and link type; the device id then reads as 0.
     */
    public static void actionStart(Context context, String data, int linkType) {
        Intent intent = new Intent(context, H5PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LINK", data);
        bundle.putInt("LINK_TYPE", linkType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same, with the device id that JumpDefense, UpdateContactListToDevice, goToSettings and the
     * AI alarm paths rely on.
     */
    public static void actionStart(Context context, String data, int linkType, int deviceId) {
        Intent intent = new Intent(context, H5PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LINK", data);
        bundle.putInt("LINK_TYPE", linkType);
        bundle.putInt("KEY_DEVICE_ID", deviceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts the page for a result delivered to the fragment. getCallingActivity is then non-null,
     * so goToSettings answers with a result instead of opening settings itself. Returns quietly
     * when the fragment is not attached.
     */
    public static void actionStartForResult(Fragment fragment, String data, int linkType, int deviceId, int requestCode) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), H5PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LINK", data);
        bundle.putInt("LINK_TYPE", linkType);
        bundle.putInt("KEY_DEVICE_ID", deviceId);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 修改状态栏为全屏，文字及图标为黑色
     */
    private void initLightStatusBar() {
        // LAYOUT_FULLSCREEN lets the page draw under the status bar, which is why the custom bars
        // are padded by its height; the light flags turn the status and navigation bar icons dark.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    /**
     * 修改状态栏为全屏，文字及图标为白色
     */
    private void initDarkStatusBar() {
        // Same layout flags without the light flags, so the system icons stay light.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 恢复状态栏样式，文字及图标为黑色
     */
    private void clearLightStatusBar() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 恢复状态栏样式文字及图标为白色
     */
    private void clearDarkStatusBar() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Sets up the settings, the scroll listener for the current type, the WebViewClient and
     * WebChromeClient, exposes this activity to script as android, and only then loads
     * mHomepageUrl, so every hook is in place before the first request.
     */
    private void initWebview() {
        binding.wvH5Pay.setVisibility(View.VISIBLE);
        binding.clNetworkErrorLayout.setVisibility(View.GONE);


        LogUtil.i("H5PayActivity", "ua: " + binding.wvH5Pay.getSettings().getUserAgentString());

        WebSettings mWebSettings = binding.wvH5Pay.getSettings();
        // JavaScript and DOM storage are needed by the pages and the bridge; LOAD_NO_CACHE makes
        // every visit fetch fresh pages, such as a changed order status.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Wide viewport with overview mode fits the page to the screen width while still allowing
        // zoom.
        mWebSettings.setSupportZoom(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        if (isAIServiceIncludingPage) {
            // AI service home page: scrolling away from the top slides the custom bar in and
            // returning to the top slides it out; isOnTop records which state onProgressChanged
            // should restore after the next load.
            binding.wvH5Pay.setCustomOnScrollChangeListener(new LollipopFixedWebView.OnScrollChangeListener() {
                @Override
                public void onPageEnd(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onPageEnd");
                    if (isHomepage(mCurrentUrl)) {
                        isOnTop = false;
                    }
                }

                @Override
                public void onPageTop(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onPageTop");
                    if (isHomepage(mCurrentUrl)) {
                        isOnTop = true;
                    }
                    if (binding.llAiServiceTopbar.getVisibility() == View.VISIBLE) {
                        binding.llAiServiceTopbar.setAnimation(AnimationUtils.loadAnimation(H5PayActivity.this, R.anim.slide_top_out));
                        binding.llAiServiceTopbar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onScrollChanged");
                    isOnTop = false;
                    if (isHomepage(mCurrentUrl) && binding.llAiServiceTopbar.getVisibility() == View.GONE) {
                        binding.llAiServiceTopbar.setAnimation(AnimationUtils.loadAnimation(H5PayActivity.this, R.anim.slide_top_enter));
                        binding.llAiServiceTopbar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Time album plan page works the other way: the bar shows at the top and hides once the
        // page scrolls down past 30 px.
        if (mLinkType == LINK_TYPE_TIME) {
            binding.wvH5Pay.setCustomOnScrollChangeListener(new LollipopFixedWebView.OnScrollChangeListener() {
                @Override
                public void onPageEnd(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onPageEnd() called with: l = [" + l + "], t = [" + t + "], oldl = [" + oldl + "], oldt = [" + oldt + "]");
                }

                @Override
                public void onPageTop(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onPageTop() called with: l = [" + l + "], t = [" + t + "], oldl = [" + oldl + "], oldt = [" + oldt + "]");
                    if (isTimeSelectPackagePage(mCurrentReqUrl) && binding.llAiServiceTopbar.getVisibility() != View.VISIBLE) {
                        binding.llAiServiceTopbar.setAnimation(AnimationUtils.loadAnimation(H5PayActivity.this, R.anim.slide_top_enter));
                        binding.llAiServiceTopbar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onScrollChanged() called with: l = [" + l + "], t = [" + t + "], oldl = [" + oldl + "], oldt = [" + oldt + "]");
                    // t > oldt means the content moved downward. Example: oldt 20 and t 45 hides
                    // the bar; oldt 45 and t 25 leaves it as it is.
                    if (isTimeSelectPackagePage(mCurrentReqUrl) && t > oldt && t > 30 && binding.llAiServiceTopbar.getVisibility() == View.VISIBLE) {
                        binding.llAiServiceTopbar.setAnimation(AnimationUtils.loadAnimation(H5PayActivity.this, R.anim.slide_top_out));
                        binding.llAiServiceTopbar.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Points home and rule pages: the bar is transparent at the top and turns white once
        // scrolled.
        if (mLinkType == LINK_TYPE_INTEGRAL) {
            binding.wvH5Pay.setCustomOnScrollChangeListener(new LollipopFixedWebView.OnScrollChangeListener() {
                @Override
                public void onPageEnd(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onPageEnd");
                    if (isHomepage(mCurrentUrl) || isIntegralRulePage(mCurrentUrl)) {
                        isOnTop = false;
                    }
                }

                @Override
                public void onPageTop(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onPageTop");
                    if (isHomepage(mCurrentUrl) || isIntegralRulePage(mCurrentUrl)) {
                        isOnTop = true;
                    }
                    if (binding.llIntegralTopBar != null && (isHomepage(mCurrentUrl) || isIntegralRulePage(mCurrentUrl))) {
                        binding.llIntegralTopBar.setVisibility(View.VISIBLE);
                        binding.llIntegralTopBar.setBackgroundColor(getResources().getColor(R.color.color_invariant_00000000));
                    }
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    LogUtil.d("H5PayActivity", "onScrollChanged");
                    isOnTop = false;
                    if (binding.llIntegralTopBar != null && (isHomepage(mCurrentUrl) || isIntegralRulePage(mCurrentUrl))) {
                        binding.llIntegralTopBar.setVisibility(View.VISIBLE);
                        binding.llIntegralTopBar.setBackgroundColor(getResources().getColor(R.color.ColorWhite));
                    }
                }
            });
        }

        binding.wvH5Pay.setWebViewClient(new WebViewClient() {
            /**
             * 页面重转向
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.d("H5PayActivity", "shouldOverrideUrlLoading   request= " + request);
                String url = request.getUrl().toString();
                LogUtil.d("H5PayActivity", "shouldOverrideUrlLoading request重载 \nurl= " + url);

                // Updates the back arrow before the load starts, so it is already hidden when a
                // payment result page appears.
                showWebViewBackButton(url);

                if (handleAliPay(url)) return true;

                if (handleWeChatPay(view, url)) return true;

                if (handleApkDownload(url)) return true;

                if (handleSubscribePay(view, url)) return true;

                if (handleOrderStatus(url)) return false;

                // Ordinary web, mail and phone links come back false here and reach the next
                // handlers; other schemes are claimed.
                if (handleOverSeaDeepLinkPay(view, request)) return true;

                if (handleRedirectAndRequireSystemProcessing(url)) return false;

                handleNormalHttpLink(url);
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.e("H5PayActivity", "onReceivedError");
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mLinkType == LINK_TYPE_AI_ALARM && binding != null) {
                    // The AI alarm title is set by hand because onReceivedTitle ignores titles for
                    // that type while isError is set.
                    binding.commonTopBar.tvTextCommonTopBar.setText(R.string.ai_alarm_event_analysis);
                }
                isError = true;
                if (binding != null && binding.wvH5Pay != null) {
                    binding.wvH5Pay.setVisibility(View.GONE);
                }
                if (binding != null && binding.clNetworkErrorLayout != null) {
                    binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.wvH5Pay.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtil.i("H5PayActivityAI", "onProgressChanged newProgress = " + newProgress + ", isOnTop = " + isOnTop);
                // Follows the loading page on every tick; mCurrentUrl is updated only at 100
                // below.
                mCurrentReqUrl = view.getUrl();
                if (binding == null || binding.pbH5Pay == null) {
                    return;
                }
                if (newProgress != 100) {
                    if (binding.pbH5Pay.getVisibility() != View.VISIBLE) {
                        binding.pbH5Pay.setVisibility(View.VISIBLE);
                    }
                    binding.pbH5Pay.setProgress(newProgress);
                } else {
                    mCurrentUrl = view.getUrl();
                    LogUtil.d("H5PayActivity", "onProgressChanged progress 100 mCurrentUrl: " + mCurrentUrl);
                    if (mLinkType == LINK_TYPE_AI_REPORT) {
                        injectAlarmImageCallbackBridge(view);
                    }
                    showWebViewBackButton(view.getUrl());
                    // AI service: on the home page the common bar is hidden and the custom bar
                    // follows isOnTop, hidden at the top and visible after a scroll; other pages
                    // use the common bar.
                    if (isAIServiceIncludingPage) {
                        if (isHomepage(mCurrentUrl)) {
                            binding.viewAiService.setVisibility(View.GONE);
                            binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
                            if (isOnTop) {
                                if (binding.llAiServiceTopbar.getVisibility() == View.VISIBLE) {
                                    LogUtil.e("H5PayActivityAI", "title gone");
                                    if (isFirstLoad) {
                                        isFirstLoad = false;
                                        binding.llAiServiceTopbar.setAnimation(AnimationUtils.loadAnimation(H5PayActivity.this, R.anim.slide_top_out));
                                    }
                                    binding.llAiServiceTopbar.setVisibility(View.GONE);
                                }
                            } else {
                                LogUtil.e("H5PayActivityAI", "title visible");
                                binding.llAiServiceTopbar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            binding.viewAiService.setVisibility(View.VISIBLE);
                            binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                            binding.llAiServiceTopbar.setVisibility(View.GONE);
                        }
                    }
                    // Time album: the plan page uses the custom bar with a transparent background,
                    // white title and its own back icon; other pages go back to the common bar
                    // with the grey icon and dark title.
                    if (mLinkType == LINK_TYPE_TIME) {
                        if (isTimeSelectPackagePage(mCurrentUrl)) {
                            binding.viewAiService.setVisibility(View.GONE);
                            binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
                            binding.llAiServiceTopbar.setVisibility(View.VISIBLE);
                            binding.ivBack.setImageResource(R.drawable.common_btn_back_gary_30);
                            binding.tvAiTitle.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
                            binding.llAiServiceTopbar.setBackgroundColor(getResources().getColor(R.color.color_invariant_00000000));
                        } else {
                            binding.viewAiService.setVisibility(View.VISIBLE);
                            binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                            binding.llAiServiceTopbar.setVisibility(View.GONE);
                            binding.ivBack.setImageResource(R.drawable.common_btn_back_gray);
                            binding.tvAiTitle.setTextColor(getResources().getColor(R.color.ColorGrayBlack));
                        }
                    } else if (mLinkType == LINK_TYPE_INTEGRAL) {
                        if (isHomepage(mCurrentUrl) || isIntegralRulePage(mCurrentUrl)) {
                            binding.llIntegralTopBarWithBg.setVisibility(View.GONE);
                            binding.llIntegralTopBar.setVisibility(View.VISIBLE);
                            binding.llIntegralTopBar.setBackgroundColor(isOnTop ? getResources().getColor(R.color.color_invariant_00000000) : getResources().getColor(R.color.ColorWhite));
                        } else {
                            binding.llIntegralTopBar.setVisibility(View.GONE);
                            binding.llIntegralTopBarWithBg.setVisibility(View.VISIBLE);
                        }
                    } else if (mLinkType == LINK_TYPE_NEW_CLOUD_STORAGE) {
                        if (isNewCloudStorageSelectPlan(mCurrentUrl)) {
                            binding.viewAiService.setVisibility(View.GONE);
                            binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
                            binding.llNewCloudStorageTitleBar.setPadding(0, DimenUtil.dp2pxInt(H5PayActivity.this, 55f), 0, 0);
                            binding.llNewCloudStorageTitleBar.setVisibility(View.VISIBLE);
                        } else {
                            binding.viewAiService.setVisibility(View.VISIBLE);
                            binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                            binding.llNewCloudStorageTitleBar.setVisibility(View.GONE);
                        }
                    } else if (mLinkType == LINK_TYPE_AI_ALARM) {
                        binding.commonTopBar.btnRightCommonTopBar2.setVisibility(View.VISIBLE);
                    } else if (mLinkType == LINK_TYPE_INSTRUCTION_INDEX) {
                        binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
                        SharedPreferences pref = SPUtil.getAppSharePreferences(H5PayActivity.this);
                        if (pref.getInt("KEY_INSTRUCTION_INDEX_FIRST_ENTRY", 1) == 1) {
                            pref.edit().putInt("KEY_INSTRUCTION_INDEX_FIRST_ENTRY", 0).apply();
                        }
                    }
                    if (binding.pbH5Pay.getVisibility() != View.GONE) {
                        binding.pbH5Pay.setVisibility(View.GONE);
                    }
                    if (!isError) {
                        if (binding.wvH5Pay.getVisibility() != View.VISIBLE) {
                            binding.wvH5Pay.setVisibility(View.VISIBLE);
                        }
                        if (binding.clNetworkErrorLayout.getVisibility() != View.GONE) {
                            binding.clNetworkErrorLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.i("H5PayActivity", "title: " + title);
                if (mLinkType == LINK_TYPE_AI_ALARM && isError) {
                    return;
                }

                if (mLinkType == LINK_TYPE_INSTRUCTION_INDEX) {
                    return;
                }

                if (title != null && !title.startsWith("http")) {
                    if (binding.commonTopBar.tvTextCommonTopBar != null) {
                        binding.commonTopBar.tvTextCommonTopBar.setText(title);
                    }
                    if (binding.tvAiTitle != null) {
                        binding.tvAiTitle.setText(title);
                    }
                    if (binding.tvIntegralTitle != null) {
                        binding.tvIntegralTitle.setText(title);
                    }
                    if (binding.tvIntegralTitleWithBg != null) {
                        binding.tvIntegralTitleWithBg.setText(title);
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                ViewGroup parent = (ViewGroup) binding.wvH5Pay.getParent();

                //在Parent里面移除WebView
                parent.removeView(binding.wvH5Pay);

                //在Parent里面添加Video的布局
                parent.addView(view);

                //自定义VideoView赋值
                mCustomView = view;

                //隐藏标题栏
                binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

                //隐藏播放的VideoView,并清空内容等操作
                if (mCustomView != null) {
                    //获取Parent布局
                    ViewGroup parent = (ViewGroup) mCustomView.getParent();

                    //移除Parent布局中的VideoView
                    parent.removeView(mCustomView);

                    //恢复Parent原来的布局
                    parent.addView(binding.wvH5Pay);

                    //置空VideoView
                    mCustomView = null;
                }

                //显示标题栏
                binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // Clearing FLAG_FULLSCREEN through the attributes undoes setFlags from
                // onShowCustomView.
                params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(params);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            /**
             * 支持文件选择
             */
            @Deprecated
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                LogUtil.d("H5PayActivity", "openFileChooser() called with: filePathCallback = [" + filePathCallback + "], acceptType = [" + acceptType + "], capture = [" + capture + "]");
                // 初始化变量
                mFilePathCallback = filePathCallback;

                // 文件选择器
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_CODE_FILE_PICKER);
            }

            // Returning true takes ownership of the callback, which must then be completed once;
            // onActivityResult does so for request 3, passing null on cancel so later chooser
            // requests still work. Only images are offered whatever the accept types are.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                LogUtil.d("H5PayActivity", "onShowFileChooser() called with: webView = [" + webView + "], filePathCallback = [" + filePathCallback + "], fileChooserParams = [" + (fileChooserParams != null ? Arrays.toString(fileChooserParams.getAcceptTypes()) : "null") + "]");
                mFilePathCallbacks = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_CODE_FILE_PICKER);
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                LogUtil.d("H5PayActivity", "onPermissionRequest mLinkType = " + mLinkType);
                if (mLinkType == LINK_TYPE_FEEDBACK_NEW) {//intercom 对讲服务
                    boolean isGetPermission = checkPermissionForIntercomOnlineServer();
                    LogUtil.d("H5PayActivity", "onPermissionRequest isGetPermission = " + isGetPermission);
                    if (isGetPermission) {
                        request.grant(request.getResources());//允许WebView使用所请求的权限
                        request.getOrigin();
                    } else {
                        request.deny();
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.d("H5PayActivity", "onJsAlert url: " + url + ", message: " + message);
                return super.onJsAlert(view, url, message, result);
            }
        });

        // Exposes every @JavascriptInterface method of this activity to page script as
        // window.android. Those methods run on a WebView background thread, which is why the ones
        // that touch views post to the main thread.
        binding.wvH5Pay.addJavascriptInterface(this, "android");

        //设置开发者模式后进行调试，不设置不用调试
        if (GlobalConfiguration.sIsBetaMode) {
            // Remote debugging of page content is enabled only in beta mode.
            LollipopFixedWebView.setWebContentsDebuggingEnabled(true);
        }

        if (mLinkType == LINK_TYPE_FEEDBACK_OLD || mLinkType == LINK_TYPE_FEEDBACK_NEW) {
            // Feedback pages: long-pressing an image, linked or not, saves it; any other target
            // falls back to the WebView's default long-press handling.
            binding.wvH5Pay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();

                    int type = hitTestResult.getType();

                    mQRCodeUrl = hitTestResult.getExtra();
                    LogUtil.d("H5PayActivity", "setOnLongClickListener type = " + type + "\nmQRCodeUrl: " + mQRCodeUrl);

                    //如果是图片类型或者是带有图片链接的类型
                    if (type == WebView.HitTestResult.IMAGE_TYPE
                            || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE  // 带有链接的图片类型
                    ) {
                        // Consumes the long press; the save runs now, or after the storage
                        // permission is granted.
                        checkPermissionStorage();
                        return true;
                    } else {
                        //如果是其他类型的链接，那么不要做对应的处理
                        return false;
                    }
                }
            });
        }

        binding.wvH5Pay.setBackgroundColor(getResources().getColor(R.color.ColorForeground));
        // First load; every hook above must already be installed.
        binding.wvH5Pay.loadUrl(mHomepageUrl);
    }

    /**
     * Alipay scheme links go to the Alipay app, with a dialog offering the Alipay site when no app
     * can open them. Either way backCount grows by 2, so one back press later skips those payment
     * steps, and isAlipay is set. An Alipay mobile-client URL seen while isAlipay is set is read
     * as the user closing Alipay's page: the WebView steps back once and both values reset.
     */
    private boolean handleAliPay(String url) {
        LogUtil.d("H5PayActivity", "handleAliPay  url=" + url);
        if (url.contains("alipays://platformapi/startApp") || url.startsWith("alipays:") || url.startsWith("alipay")) { //存在支付宝支付链接
            //跳转支付环节
            LogUtil.i("H5PayActivity", "支付宝支付 url: " + url);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                LogUtil.i("H5PayActivity", "支付宝支付 exception: " + e.toString());
                showConfirmAndCancelDialog(false, true, true, "",
                        getResources().getString(R.string.alipay_order_content),
                        false, getResources().getString(R.string.order_confirm),
                        getResources().getString(R.string.str_cancel),
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Uri uri = Uri.parse("https://d.alipay.com");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                e.printStackTrace();
            }
            isAlipay = true;
            backCount += 2;
            return true;
        } else if (url.contains("mclient.alipay") && isAlipay) {
            LogUtil.i("H5PayActivity", "点击支付宝左上角叉");
            binding.wvH5Pay.goBack();
            isAlipay = false;
            backCount = 0;
            return true;
        }
        return false;
    }

    /**
     * WeChat pay and business scheme links go to the WeChat app, with a dialog offering the WeChat
     * site when no app can open them, and add 2 to backCount. Payment gateway pages are loaded
     * again by the WebView with a Referer header set to the recharge domain.
     */
    private boolean handleWeChatPay(WebView view, String url) {
        LogUtil.d("H5PayActivity", "handleWeChatPay  url=" + url);
        if (url.startsWith("weixin://wap/pay?") || url.startsWith("weixin://dl/business/?")) {
            backCount += 2;
            LogUtil.i("H5PayActivity", "普通微信支付 url: " + url);
            //跳转支付环节
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                LogUtil.i("H5PayActivity", "微信普通支付 exception: " + e.toString());
                showConfirmAndCancelDialog(false, true, true, "",
                        getResources().getString(R.string.wechatpay_order_content),
                        false, getResources().getString(R.string.order_confirm),
                        getResources().getString(R.string.str_cancel),
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Uri uri = Uri.parse("https://weixin.qq.com");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                e.printStackTrace();
            }
            return true;
        } else if (url.startsWith("weixin://dl/business/?ticket=")) {
            LogUtil.i("H5PayActivity", "微信签约 url: " + url);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                LogUtil.i("H5PayActivity", "微信签约 exception: " + e.toString());
                showConfirmAndCancelDialog(false, true, true, "",
                        getResources().getString(R.string.wechatpay_order_content),
                        false, getResources().getString(R.string.order_confirm),
                        getResources().getString(R.string.str_cancel),
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Uri uri = Uri.parse("https://weixin.qq.com");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                e.printStackTrace();
            }
            LogUtil.i("H5PayActivity", "微信签约调起 backCount = " + backCount);
            return true;
        } else if (url.contains("wx.tenpay") || url.contains("payapp.weixin.qq.com/papay")) {
            //需要获取授权URL
            LogUtil.i("H5PayActivity", "授权域名 url: " + url);
            // 在header中设置Referer为充值域名
            Map<String, String> extraHeaders = new HashMap<String, String>();
            // The Referer comes from the current page through GlobalDefines.getRechargeDomain;
            // when that yields nothing, HOST as chosen in doInOnCreateMethod is used.
            String domain = GlobalDefines.getRechargeDomain(mCurrentUrl);
            if (TextUtils.isEmpty(domain)) {
                domain = HOST;
            }
            LogUtil.i("H5PayActivity", "domain: " + domain);
            extraHeaders.put("Referer", domain);
            // Loading it here and returning true replaces the plain load, which would go out
            // without the header.
            view.loadUrl(url, extraHeaders);
            return true;
        }

        return false;
    }

    /**
     * APK links leave the WebView for whatever app handles the URL, so the download happens
     * outside this page.
     */
    private boolean handleApkDownload(String url) {
        LogUtil.d("H5PayActivity", "handleApkDownload  url=" + url);
        if (url.endsWith(".apk")) {
            LogUtil.i("H5PayActivity", ".apk url: " + url);
            //启动默认浏览器打开，进行apk下载
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Contract flow: the middle page URL is remembered and allowed to load. Later, when the bare
     * root of either pay host is requested while a middle page is known, the middle page is loaded
     * instead and backCount grows by 3 when below 3 and by 2 once it is 3 or more. Example: 0
     * becomes 3, and a second replay makes 5.
     */
    private boolean handleSubscribePay(WebView view, String url) {
        LogUtil.d("H5PayActivity", "handleSubscribePay  url=" + url);
        if (url.contains("contract/middle-page?")) {
            LogUtil.i("H5PayActivity", "微信签约中间页 url: " + url);
            mMiddlePageUrl = url;
            return false;
        } else if (url.equals("https://pay.av380.net/") && !mMiddlePageUrl.equals("")) {
            LogUtil.i("H5PayActivity", "调起签约自动跑授权域名 url: " + url);
            view.loadUrl(mMiddlePageUrl);
            if (backCount >= 3) {
                backCount += 2;
            } else {
                backCount += 3;
            }
            LogUtil.i("H5PayActivity", "调起签约自动跑授权域名 backcout: " + backCount);
            return true;
        } else if (url.equals("https://payiot.av380.net/") && !mMiddlePageUrl.equals("")) {
            LogUtil.i("H5PayActivity", "调起签约自动跑授权域名2 url: " + url);
            view.loadUrl(mMiddlePageUrl);
            if (backCount >= 3) {
                backCount += 2;
            } else {
                backCount += 3;
            }
            LogUtil.i("H5PayActivity", "调起签约自动跑授权域名2 -> backcout: " + backCount);
            return true;
        }
        return false;
    }

    /**
     * Status and return pages after a payment set isBreak so back leaves rather than re-entering
     * the payment; the caller still lets them load.
     */
    private boolean handleOrderStatus(String url) {
        LogUtil.d("H5PayActivity", "handleOrderStatus  url=" + url);
        if (url.startsWith("https://pay.av380.net/order/query?")
            || url.startsWith("https://pay.av380.net/return/alipay-return-url?")
            || url.startsWith("https://pay.av380.net/return/status-page?")) {
            LogUtil.i("H5PayActivity", "支付后订单支付状态 url: " + url);
            isBreak = true;
            return true;
        }
        return false;
    }

    /**
     * Web, mail, phone, sms, ftp, file and data links return false so the later handlers and the
     * WebView deal with them, except URLs containing the one excluded host, which always go to
     * apps. Anything else tries, in order: an app for the URL itself, an app for an intent: URI,
     * that URI's browser fallback URL, and the store page of its package. When all fail the URL is
     * still claimed.
     */
    private boolean handleOverSeaDeepLinkPay(WebView view, WebResourceRequest request) {
        LogUtil.d("H5PayActivity", "handleOverSeaDeepLinkPay  request=" + request);
        String url = request.getUrl().toString();
        String scheme = request.getUrl().getScheme();
        PackageManager packageManager = getPackageManager();
        LogUtil.d("H5PayActivity", "handleOverSeaDeepLinkPay url= " + url + "\n"
                       + "scheme= " + scheme);
        if (!url.contains("gcash.com") && scheme != null && (scheme.equals("http") || scheme.equals("https") || scheme.equals("mailto") || scheme.equals("tel") || scheme.equals("sms") || scheme.equals("ftp") || scheme.equals("file") || scheme.equals("data"))) {
            // 可以继续加载
            return false;
        }
        // Any app that handles the URL as it is wins first.
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(request.getUrl());
        // Check whether there is an app to handle this task.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent);
            return true;
        }
        if (url.startsWith("intent:")) {
                // Extract the intent from the url scheme and launch it
            try {
                // intent: URIs are narrowed to a browsable implicit intent, with no explicit
                // component or selector and none of the URI grant flags, so only activities that
                // accept browsable links can open it.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent);
                    return true;
                }
                // Get the url to fallback to if the schemed link failed
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                // The browser_fallback_url extra is loaded in this WebView instead.
                if (fallbackUrl != null) {
                    view.loadUrl(fallbackUrl);
                    return true;
                }
                // If you can't resolve anything, send the user to the correct market url
                String packageName = intent.getPackage();
                if (packageName != null) {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=" + packageName));
                    if (marketIntent.resolveActivity(packageManager) != null) {
                        startActivity(marketIntent);
                        return true;
                    }
                }
            } catch (URISyntaxException uri) {
                LogUtil.e("H5PayActivity", "URI Syntax Exception: " + uri.getMessage());
            }
        }
        // 没有可用手段处理deeplink，拦截不继续处理
        LogUtil.d("H5PayActivity", "没有可用手段处理deeplink，拦截不继续处理");
        return true;
    }

    /**
     * URLs on the sandbox payment host and one fixed partner host are claimed only so the caller
     * returns false at once: the WebView loads them itself and handleNormalHttpLink is skipped.
     */
    private boolean handleRedirectAndRequireSystemProcessing(String url) {
        LogUtil.d("H5PayActivity", "handleRedirectAndRequireSystemProcessing  url=" + url);
        if (url.contains("www.sandbox.paypal.com")) {
            LogUtil.i("H5PayActivity", "PayPal url: " + url);
            return true;
        }else if(url.startsWith("https://www.wxkjwlw.com")){
            LogUtil.i("H5PayActivity", "宝技安防 url: " + url);
            return true;
        }
        return false;
    }

    /**
     * Reaching the home page by ordinary navigation ends any payment flow, so the multi-step back
     * count and the remembered middle page are dropped.
     */
    private boolean handleNormalHttpLink(String url) {
        LogUtil.d("H5PayActivity", "handleNormalHttpLink  url=" + url);
        if (url.startsWith("http") || url.startsWith("https")) {
            LogUtil.i("H5PayActivity", "非特殊链接 url: " + url);
            LogUtil.i("H5PayActivity", "isHomePage 01");
            if (isHomepage(url)) {
                backCount = 0;
                mMiddlePageUrl = "";
            }
            return true;
        }
        return false;
    }

    /**
     * Home page test used by back handling and bar layout. Some types have extra home pages: the
     * change-card success page, the unlock apply and status pages, and the overseas 4G recharge or
     * query page. Domestic 4G matches when the URL contains the recharge index, or the assigned 4G
     * server, followed by channel=return. The wireless type needs an exact match; all others
     * accept any URL containing mHomepageUrl, so added query or fragment parts still count.
     */
    private boolean isHomepage(String currentUrl) {

        LogUtil.e("H5PayActivity", "isHomePage currentUrl: " + currentUrl + "\n"
                   + "mHomepageUrl: " + mHomepageUrl);

        if (mLinkType == LINK_TYPE_4G_CHANGE_CARD && currentUrl.contains("/card/change-card/success")) {
            // 门牌号更换
            return true;
        }

        if (mLinkType == LINK_TYPE_4G_UNLOCK_CARD && (currentUrl.contains("/card/apply-unlock/index") || currentUrl.contains("/card/apply-unlock/status"))) {
            // 申请解锁
            return true;
        }
        if (mLinkType == LINK_TYPE_4G) {
            if (currentUrl.contains("/card/overseas-recharge/index")) {
                // 国外4G充值
                LogUtil.i("H5PayActivity", "isHomePage 海外4G充值");
                return true;
            } else {
                // 国内4G充值
                String host= GlobalConfiguration.sIsAssign4GServer ? GlobalConfiguration.sAssign4GServer : "https://payiot.av380.net/card/recharge/index?";
                if (currentUrl.equals( host+"channel=return") || currentUrl.contains(host+"channel=return")) {
                    LogUtil.i("H5PayActivity", "isHomePage 国内4G");
                    return true;
                }
            }
        } else if (mLinkType == LINK_TYPE_4G_QUERY) {
            if (currentUrl.contains("/card/overseas-recharge/query")) {
                // 海外4G查询
                LogUtil.i("H5PayActivity", "isHomePage 海外4G查询");
                return true;
            } else {
                // 国内4G充值
                String host= GlobalConfiguration.sIsAssign4GServer ? GlobalConfiguration.sAssign4GServer : "https://payiot.av380.net/card/recharge/index?";
                if (currentUrl.equals( host+"channel=return") || currentUrl.contains(host+"channel=return")) {
                    LogUtil.i("H5PayActivity", "isHomePage 国内4G");
                    return true;
                }
            }
        }
        // Exact matches only. Example for a home URL H: H, H/mobile.html, H/index.html,
        // H/index.html#entry and H/index.html#main count; H/index.html#other does not.
        if (mLinkType == LINK_TYPE_WIRELESS_NETWORK) {
            // UCloud跳url，仅判断主页
            return (currentUrl.equals(mHomepageUrl)
                    || currentUrl.equals(mHomepageUrl + "/mobile.html")
                    || currentUrl.equals(mHomepageUrl + "/index.html")
                    || currentUrl.equals(mHomepageUrl + "/index.html#entry")
                    || currentUrl.equals(mHomepageUrl + "/index.html#main"));
        }
        if (currentUrl.equals(mHomepageUrl) || currentUrl.contains(mHomepageUrl)) {
            // 跳url方式
            LogUtil.e("H5PayActivity", "isHomePage");
            return true;
        } else if (isOverseOpen && currentUrl.startsWith("https://foreignpay.av380.net/ai/manage?param")) {
            LogUtil.e("H5PayActivity", "海外开通 isHomePage");
            return true;
        } else {
            LogUtil.e("H5PayActivity", "!isHomePage");
            return false;
        }

    }

    // 是否是支付结果页
    private boolean isPayResultPage(String currentUrl) {

        LogUtil.e("H5PayActivity", "isPayResultPage currentUrl: " + currentUrl + "\n"
                   + "mHomepageUrl: " + mHomepageUrl);

        if (mLinkType == 2 || mLinkType == 13) {
            //判断不同支付方式的支付结果页
            if (currentUrl.contains("/paypal/paypal-return-url") || currentUrl.contains("/paypal/paypal-subscribe-return-url")
                || currentUrl.contains("/pingpong/pay-result-url") || currentUrl.contains("/pingpong/subscribe-result-url")
                || currentUrl.contains("/v5pay/pay-result-url") || currentUrl.contains("/v5pay/subscribe-result-url")) {
                LogUtil.e("H5PayActivity", "isPayResultPage 4G");
                return true;
            } else {
                LogUtil.e("H5PayActivity", "!isPayResultPage");
                return false;
            }
        } else {
            LogUtil.e("H5PayActivity", "!isPayResultPage");
            return false;
        }

    }

    /**
     * Besides answering, stores the answer in isPaymentResultPage, which onBackPressed reads, so
     * calling it changes how back behaves. A null or empty URL counts as not a result page.
     */
    private boolean isAllPaymentResultPage(String url) {
        if (!TextUtils.isEmpty(url) && (url.contains("/return/status-page")
                || url.contains("/order/query")
                || url.contains("/return/wx-querycontract-return")
                || url.contains("/return/alipay-return-url")
                || url.contains("/return/paypal-return-url")
                || url.contains("/return/paypal-subscribe-return-url")
                || url.contains("/google-iap/success")
                || url.contains("/pingpong/pay-result-url")
                || url.contains("/pingpong/subscribe-result-url")
                || url.contains("/v5pay/pay-result-url")
                || url.contains("/v5pay/subscribe-result-url")
                || url.contains("/dlocal/pay-result-url")
                || url.contains("pay-result-url")
                || url.contains("/subscribe-result-url"))) {
            isPaymentResultPage = true;
        } else {
            isPaymentResultPage = false;
        }
        return isPaymentResultPage;
    }

    private boolean isIntegralRulePage(String url) {
        return url.contains("/rule");
    }

    /**
     * Opens the exchange code scanner with the data from ExchangeCode when the camera check
     * passes; the annotation makes EasyPermissions call this again once request 105 is granted.
     */
    @AfterPermissionGranted(105)
    private void checkPermissionCamera() {
        if (checkPermissionForScanRedemptionCode()) {
            goToScanExchangeCode(this, getExchangeData(), 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("xdt_test_20211230", "requestCode = " + requestCode);
        if (requestCode == 2 && data != null) {
            String code = data.getStringExtra("KEY_QR_CODE");
            LogUtil.i("xdt_test_20210601", "onActivityResult: code = " + code);
            if (resultCode == 1003) {
                startGetH5PayLink("new-disk", H5PayActivity.this);
                this.finish();
            } else if (resultCode == 1004) {
                String qr_code_type = data.getStringExtra("KEY_QR_CODE_TYPE");
                int deviceId = data.getIntExtra("KEY_EXCHANGE_DEVICE_ID", 0);
                int scannerType = data.getIntExtra("KEY_SCANNER_TYPE", 0);
                LogUtil.i("exchange_code_tag", "H5PayActivity deviceId = " + deviceId + ", deviceId = " + deviceId + ", scannerType = " + scannerType);
                UCloudExchangeActivity2.actionStart(this, code, qr_code_type, deviceId, scannerType);
            } else if (resultCode == 1002) {

            } else if (resultCode == 1009) { //操作扫码跳转
                String instructionResult = data.getStringExtra("KEY_INSTRUCTION_RESULT");
                LogUtil.d("H5PayActivity", "onInstructionResult: " + instructionResult);
                if (instructionResult == null) return;
                // A result containing manual is opened as a link by another app; anything else
                // goes to the page's callManualScan function.
                if (instructionResult.contains("manual")) {
                    Uri uri = Uri.parse(instructionResult);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    // 扫码结果作为JS字符串字面量传入，避免注入
                    binding.wvH5Pay.loadUrl("javascript:callManualScan(" + JSONObject.quote(instructionResult) + ")");
                }
            }
        } else if (requestCode == 3) {
            // Each callback gets a value even on cancel, null then, and both are cleared
            // afterwards so the next chooser starts clean.
            if (mFilePathCallback != null) {
                Uri result = null;
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }
                if (result != null) {
                    LogUtil.i("xdt_test_20211230", "result1 =" + result.toString());
                    mFilePathCallback.onReceiveValue(result);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
            }
            if (mFilePathCallbacks != null) {
                Uri result = null;
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }
                if (result != null) {
                    LogUtil.i("xdt_test_20211230", "result2 =" + result.toString());
                    mFilePathCallbacks.onReceiveValue(new Uri[]{result});
                } else {
                    mFilePathCallbacks.onReceiveValue(null);
                }
            }
            mFilePathCallback = null;
            mFilePathCallbacks = null;
        }
    }

    @JavascriptInterface
    public void ExchangeCode(String data) {
        LogUtil.i("exchange_code_tag", "H5PayActivity ExchangeCode data: " + data);
        setExchangeData(data);
        checkPermissionCamera();
    }

    @JavascriptInterface
    public void CheckFreePlan(String status) {
        LogUtil.i("H5PayActivity", "CheckFreePlan = " + status);
        if (status.equals("success")) {
            GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
            this.finish();
        }
    }

    @JavascriptInterface
    public void GetAlarmImg(final String data, final String callback) {
        LogUtil.d("H5PayActivity", "GetAlarmImg data=" + data + ", callback=" + callback);
        if (TextUtils.isEmpty(data)) {
            invokeGetAlarmImgCallback(callback, "");
            return;
        }

        int deviceId = 0;
        long timestamp = 0L;
        int ptype = 0;
        try {
            JSONObject jsonObject = new JSONObject(data);
            deviceId = jsonObject.optInt("device_id", 0);
            timestamp = jsonObject.optLong("ts", 0L);
            ptype = jsonObject.optInt("ptype", 0);
        } catch (JSONException e) {
            LogUtil.e("H5PayActivity", "GetAlarmImg invalid json: " + e.getMessage());
            invokeGetAlarmImgCallback(callback, "");
            return;
        }

        // Missing keys default to 0 and are rejected here; ptype 0 is valid and picks the still
        // picture.
        if (deviceId <= 0 || timestamp <= 0L) {
            LogUtil.e("H5PayActivity", "GetAlarmImg invalid params, deviceId=" + deviceId + ", ts=" + timestamp);
            invokeGetAlarmImgCallback(callback, "");
            return;
        }

        final int finalDeviceId = deviceId;
        final long finalTimestamp = timestamp;
        final int finalPtype = ptype;
        // Database and network work runs on a named worker thread, off the WebView's bridge
        // thread.
        new Thread(() -> {
            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(finalDeviceId);
            if (deviceInfo == null) {
                LogUtil.e("H5PayActivity", "GetAlarmImg device not found, deviceId=" + finalDeviceId);
                invokeGetAlarmImgCallback(callback, "");
                return;
            }

            // A message already in the local database skips the server query.
            ObjectAlarmMessage localMessage = getLocalAlarmMessage(finalDeviceId, finalTimestamp);
            if (localMessage != null) {
                invokeGetAlarmImgCallback(callback, getAlarmImageBase64(deviceInfo, localMessage, finalTimestamp, finalPtype));
                return;
            }

            LogUtil.d("H5PayActivity", "GetAlarmImg local message not found, query alarm server");
            queryAlarmMessageFromServer(deviceInfo, finalTimestamp, new IAlarmMessageCallback() {
                @Override
                public void onSuccess(int nMsgCount, List<ObjectAlarmMessage> list) {
                    ObjectAlarmMessage targetMessage = findAlarmMessage(list, finalDeviceId, finalTimestamp);
                    if (targetMessage == null) {
                        LogUtil.e("H5PayActivity", "GetAlarmImg alarm server returned no matching message");
                        invokeGetAlarmImgCallback(callback, "");
                        return;
                    }

                    // The matched message is stored locally so the next request for it takes the
                    // local path; the download then runs on its own thread rather than inside the
                    // query callback.
                    DatabaseManager.AddAlarmMessage(targetMessage);
                    new Thread(() -> {
                        String img = getAlarmImageBase64(deviceInfo, targetMessage, finalTimestamp, finalPtype);
                        invokeGetAlarmImgCallback(callback, img);
                    }, "GetAlarmImgDownload-" + finalDeviceId).start();
                }

                @Override
                public void onFailure(int errorCode, String error) {
                    LogUtil.e("H5PayActivity", "GetAlarmImg query alarm server failed, errorCode=" + errorCode + ", error=" + error);
                    invokeGetAlarmImgCallback(callback, "");
                }
            });
        }, "GetAlarmImg-" + finalDeviceId).start();
    }

    @JavascriptInterface
    public void GetAlarmImgNative(final String data, final String callback) {
        GetAlarmImg(data, callback);
    }

    // Wraps window.android in a Proxy so that H5 can pass a JS function as the GetAlarmImg callback
    private void injectAlarmImageCallbackBridge(WebView webView) {
        // The script returns at once if the bridge is already installed in this document, or if
        // window.android or Proxy is missing. The proxy stores each JS function under an id of the
        // form __alarm_img_callback_<ms>_<seq> and passes that id to GetAlarmImgNative;
        // __dispatchAlarmImgCallback later calls the stored function once and deletes it. Every
        // other property is forwarded, with functions bound to the real object.
        String js = "(function(){"
                + "if(window.__alarmImgBridgeInstalled||!window.android||!window.Proxy){return;}"
                + "var nativeAndroid=window.android;"
                + "if(typeof nativeAndroid.GetAlarmImgNative!=='function'){return;}"
                + "var callbacks=window.__alarmImgCallbacks||(window.__alarmImgCallbacks={});"
                + "window.__dispatchAlarmImgCallback=function(id,result){"
                + "var cb=callbacks[id];delete callbacks[id];if(typeof cb==='function'){cb(result);}"
                + "};"
                + "var seq=0;"
                + "var proxy=new Proxy(nativeAndroid,{get:function(target,prop){"
                + "if(prop==='GetAlarmImg'){return function(data,callback){"
                + "var id='__alarm_img_callback_'+Date.now()+'_'+(++seq);callbacks[id]=callback;"
                + "target.GetAlarmImgNative(String(data),id);};}"
                + "var value=target[prop];return typeof value==='function'?value.bind(target):value;"
                + "}});"
                + "window.android=proxy;window.__alarmImgBridgeInstalled=true;"
                + "})();";
        // Runs after each completed AI report page; a new document starts without the install
        // flag, so each one gets its own proxy.
        webView.evaluateJavascript(js, null);
    }

    /**
     * First by save id equal to the timestamp, then the first message of this device between ts-1
     * and ts+1. Example: ts 5000 searches 4999 to 5001. Null when neither finds one.
     */
    private ObjectAlarmMessage getLocalAlarmMessage(int deviceId, long timestamp) {
        ObjectAlarmMessage message = DatabaseManager.getAlarmMessageBySaveId(timestamp, deviceId);
        if (message != null) {
            return message;
        }

        ObjectAlarmMessage[] messages = DatabaseManager.GetAlarmMessage(deviceId, 1, timestamp - 1L, timestamp + 1L);
        if (messages != null && messages.length > 0) {
            return messages[0];
        }
        return null;
    }

    private void queryAlarmMessageFromServer(DeviceInfo deviceInfo, long timestamp, IAlarmMessageCallback callback) {
        // New-platform devices are queried with the account token and user id, older ones with the
        // device's own user name and password; both ask for one message of type 0 in the same ts-1
        // to ts+1 window with no tag filter.
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            AlarmMsgRequestParamV2 requestParamV2 = new AlarmMsgRequestParamV2();
            requestParamV2.setToken(GlobalDefines.sAccessToken);
            requestParamV2.setUid(GlobalDefines.sLoginUserId);
            requestParamV2.setDid(deviceInfo.getnDevID());
            requestParamV2.setType(0);
            requestParamV2.setCount(1);
            requestParamV2.setsTime(timestamp - 1L);
            requestParamV2.seteTime(timestamp + 1L);
            requestParamV2.setAsc(0);
            requestParamV2.setFilter_tag(new String[0]);
            PushMessageUtils.getMoreAlarmMessageV2(requestParamV2, callback);
        } else {
            AlarmMsgMoreRequest moreRequest = new AlarmMsgMoreRequest();
            moreRequest.setStime(timestamp - 1L);
            moreRequest.setEtime(timestamp + 1L);
            moreRequest.setDid(deviceInfo.getnDevID());
            moreRequest.setCount(1);
            moreRequest.setType(0);
            moreRequest.setKey("");
            moreRequest.setUsr(deviceInfo.getStrUsername());
            moreRequest.setPwd(deviceInfo.getStrPassword());
            moreRequest.setAsc(0);
            moreRequest.setFilter_tag(new String[0]);
            PushMessageUtils.getMoreAlarmMessage(moreRequest, true, false, callback);
        }
    }

    /**
     * Prefers a message of this device whose save id or save time equals the timestamp; otherwise
     * returns the first entry even if it does not match, and null only for a null or empty list.
     */
    private ObjectAlarmMessage findAlarmMessage(List<ObjectAlarmMessage> list, int deviceId, long timestamp) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (ObjectAlarmMessage message : list) {
            if (message != null
                    && message.getnDevID() == deviceId
                    && (message.getnSaveID() == timestamp || message.getLSaveTime() == timestamp)) {
                return message;
            }
        }
        return list.get(0);
    }

    /**
     * The fetch depends on platform and ptype: ptype 0 asks for the alarm picture and any other
     * value for the short video picture, with the token on the new platform and device credentials
     * on the old. Only result 256 with an image counts as success; anything else returns an empty
     * string.
     */
    private String getAlarmImageBase64(DeviceInfo deviceInfo, ObjectAlarmMessage message, long timestamp, int ptype) {
        int deviceId = deviceInfo.getnDevID();
        AlarmImageResult imageResult;
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (ptype == 0) {
                imageResult = PushMessageUtils.getAlarmImageV2(deviceInfo, message, GlobalDefines.sAccessToken, false);
            } else {
                imageResult = PushMessageUtils.getAlarmImageForShortVideo(message, GlobalDefines.sAccessToken, null, null, false);
            }
        } else {
            if (ptype == 0) {
                imageResult = PushMessageUtils.getAlarmImage(deviceInfo, message, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), false);
            } else {
                imageResult = PushMessageUtils.getAlarmImageForShortVideo(message, null, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), false);
            }
        }

        if (imageResult == null || imageResult.getnResult() != 256 || imageResult.getaImage() == null) {
            LogUtil.e("H5PayActivity", "GetAlarmImg get large image failed, deviceId=" + deviceId + ", ts=" + timestamp);
            return "";
        }

        Bitmap displayBitmap = renderAlarmImageForH5(imageResult, message);
        try {
            try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                // JPEG at quality 90; NO_WRAP keeps the base64 on one line so it can sit inside a
                // JS string.
                boolean compressed = displayBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                if (!compressed) {
                    return "";
                }
                return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                LogUtil.e("H5PayActivity", "GetAlarmImg encode image failed: " + e.getMessage());
                return "";
            }
        } finally {
            // Only a drawn copy is recycled; when nothing was drawn the render returns the SDK's
            // own bitmap, which is left alone.
            if (displayBitmap != imageResult.getaImage() && !displayBitmap.isRecycled()) {
                displayBitmap.recycle();
            }
        }
    }

    /**
     * AI boxes take priority; the legacy position set is drawn only when the AI step returned the
     * source unchanged, that is, drew nothing.
     */
    private Bitmap renderAlarmImageForH5(AlarmImageResult imageResult, ObjectAlarmMessage message) {
        Bitmap sourceBitmap = imageResult.getaImage();
        Bitmap aiBitmap = drawAiSummaryRectangles(sourceBitmap, message);
        if (aiBitmap != sourceBitmap) {
            return aiBitmap;
        }
        return drawLegacyAlarmRectangles(sourceBitmap, imageResult.getStrPositionSet());
    }

    /**
     * ai_objects is base64 JSON parsed into tag points; each point may carry person, vehicle, pet,
     * package, license, fire and smoke boxes, each stroked in its own colour on an ARGB_8888 copy.
     * When no box could be drawn, or anything throws, the copy is recycled and the source
     * returned.
     */
    private Bitmap drawAiSummaryRectangles(Bitmap sourceBitmap, ObjectAlarmMessage message) {
        if (sourceBitmap == null || message == null || message.getAiDetect() == null || TextUtils.isEmpty(message.getAiDetect().getAi_objects())) {
            return sourceBitmap;
        }

        Bitmap outputBitmap = null;
        try {
            String json = new String(Base64.decode(message.getAiDetect().getAi_objects(), Base64.NO_WRAP));
            List<AlarmMsgResponse.AIObjectTagPoint> points = AlarmMsgResponse.parseAIObjectTagPoints(json);
            if (points == null || points.isEmpty()) {
                return sourceBitmap;
            }

            // A Canvas needs a mutable bitmap, so the source is copied rather than drawn on.
            outputBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (outputBitmap == null) {
                return sourceBitmap;
            }

            Canvas canvas = new Canvas(outputBitmap);
            Paint paint = createAlarmRectPaint();
            int drawCount = 0;
            int width = outputBitmap.getWidth();
            int height = outputBitmap.getHeight();
            for (AlarmMsgResponse.AIObjectTagPoint point : points) {
                // Each drawn box adds 1; drawCount stays 0 only when no point held a usable box.
                drawCount += drawNormalizedRect(canvas, paint, point.getPerson(), width, height, R.color.color_invariant_FFFF6914) ? 1 : 0;
                drawCount += drawNormalizedRect(canvas, paint, point.getVehicle(), width, height, R.color.color_invariant_FFD900FF) ? 1 : 0;
                drawCount += drawNormalizedRect(canvas, paint, point.getPet(), width, height, R.color.color_invariant_FF3EE88B) ? 1 : 0;
                drawCount += drawNormalizedRect(canvas, paint, point.getPackage(), width, height, R.color.color_invariant_FF0096FF) ? 1 : 0;
                drawCount += drawNormalizedRect(canvas, paint, point.getLicense(), width, height, R.color.color_invariant_FF00FFFF) ? 1 : 0;
                drawCount += drawNormalizedRect(canvas, paint, point.getFire(), width, height, R.color.color_invariant_FFFF1900) ? 1 : 0;
                drawCount += drawNormalizedRect(canvas, paint, point.getSmoke(), width, height, R.color.color_invariant_FF002AFF) ? 1 : 0;
            }

            if (drawCount == 0) {
                outputBitmap.recycle();
                return sourceBitmap;
            }

            LogUtil.d("H5PayActivity", "GetAlarmImg rendered AI summary rectangles, count=" + drawCount);
            return outputBitmap;
        } catch (Exception e) {
            LogUtil.e("H5PayActivity", "GetAlarmImg render AI summary rectangles failed: " + e);
            if (outputBitmap != null && !outputBitmap.isRecycled()) {
                outputBitmap.recycle();
            }
            return sourceBitmap;
        }
    }

    // Coordinates are normalized to 0..1000
    private boolean drawNormalizedRect(Canvas canvas, Paint paint, List<Integer> points, int width, int height, int colorResId) {
        // Expects exactly four values, left, top, right and bottom. Other counts and empty or
        // inverted boxes draw nothing and return false, so they are not counted. Example: width
        // 1920, height 1080 and [250, 100, 500, 400] give 480, 108, 960 and 432. The int product
        // is formed before the division by 1000f.
        if (points == null || points.size() != 4) {
            return false;
        }

        float left = points.get(0) * width / 1000f;
        float top = points.get(1) * height / 1000f;
        float right = points.get(2) * width / 1000f;
        float bottom = points.get(3) * height / 1000f;
        if (right <= left || bottom <= top) {
            return false;
        }

        paint.setColor(getResources().getColor(colorResId));
        canvas.drawRect(left, top, right, bottom, paint);
        return true;
    }

    /**
     * Legacy boxes are JSON objects with tx, ty, bx and by used as pixel coordinates without
     * scaling, all drawn red. A malformed entry throws and discards the whole copy, returning the
     * source; the logged count includes boxes skipped for having no area.
     */
    private Bitmap drawLegacyAlarmRectangles(Bitmap sourceBitmap, String positionJson) {
        if (sourceBitmap == null || TextUtils.isEmpty(positionJson)) {
            return sourceBitmap;
        }

        Bitmap outputBitmap = null;
        try {
            JSONArray positionArray = new JSONArray(positionJson);
            if (positionArray.length() == 0) {
                return sourceBitmap;
            }

            outputBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (outputBitmap == null) {
                return sourceBitmap;
            }

            Canvas canvas = new Canvas(outputBitmap);
            Paint paint = createAlarmRectPaint();
            paint.setColor(Color.RED);
            for (int i = 0; i < positionArray.length(); i++) {
                JSONObject rectObject = positionArray.getJSONObject(i);
                float left = rectObject.getInt("tx");
                float top = rectObject.getInt("ty");
                float right = rectObject.getInt("bx");
                float bottom = rectObject.getInt("by");
                if (right > left && bottom > top) {
                    canvas.drawRect(left, top, right, bottom, paint);
                }
            }

            LogUtil.d("H5PayActivity", "GetAlarmImg rendered legacy alarm rectangles, count=" + positionArray.length());
            return outputBitmap;
        } catch (Exception e) {
            LogUtil.e("H5PayActivity", "GetAlarmImg render legacy alarm rectangles failed: " + e);
            if (outputBitmap != null && !outputBitmap.isRecycled()) {
                outputBitmap.recycle();
            }
            return sourceBitmap;
        }
    }

    /**
     * Outline-only paint, 2 dp wide, shared by both box styles; callers set the colour.
     */
    private Paint createAlarmRectPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(DimenUtil.dp2pxInt(this, 2f));
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    /**
     * Sends {"code":0,"img":<base64>} to the page, or {"code":-1000,"img":""} when img is empty.
     * An empty callback, or the strings undefined and null, leaves nowhere to send it, so the
     * result is dropped with a log.
     */
    private void invokeGetAlarmImgCallback(String callback, String img) {
        if (TextUtils.isEmpty(callback) || "undefined".equals(callback) || "null".equals(callback)) {
            LogUtil.e("H5PayActivity", "GetAlarmImg callback is unavailable; H5 must pass the callback name as a string");
            return;
        }

        JSONObject result = new JSONObject();
        try {
            boolean failed = TextUtils.isEmpty(img);
            result.put("code", failed ? -1000 : 0);
            result.put("img", failed ? "" : img);
        } catch (JSONException e) {
            LogUtil.e("H5PayActivity", "GetAlarmImg build callback result failed: " + e.getMessage());
            return;
        }

        // evaluateJavascript has to run on the main thread, and the callers are worker threads.
        runOnUiThread(() -> {
            if (binding == null || binding.wvH5Pay == null) {
                return;
            }
            String js;
            // Proxy ids go to the dispatcher. Any other name is resolved from window as a dotted
            // path at run time and called with its parent as this; for example app.onImg calls
            // window.app.onImg. A name that does not resolve to a function is skipped. Quoting
            // keeps the name a string value in the script rather than code.
            if (callback.startsWith("__alarm_img_callback_")) {
                js = "window.__dispatchAlarmImgCallback(" + JSONObject.quote(callback) + "," + result + ")";
            } else {
                js = "(function(n,r){var o=window,f=window,p=n.split('.');"
                        + "for(var i=0;i<p.length&&f!=null;i++){o=f;f=f[p[i]];}"
                        + "if(typeof f==='function'){f.call(o,r);}})("
                        + JSONObject.quote(callback) + "," + result + ")";
            }
            binding.wvH5Pay.evaluateJavascript(js, null);
        });
    }

    @JavascriptInterface
    public void H5ResultFunction(String data) {
        mMiddlePageUrl = "";// 置空
        backCount = 0;
        isBreak = false;
        LogUtil.i("H5PayActivity", "H5PayFunction data: " + data);

        if (data.equals("0")) {

            if (sIsBreakCloudService) {
                sIsBreakCloudService = false;
            }

            if (mLinkType == 14) {
                // History must be read and changed on the main thread, so the AI alarm rewind is
                // posted; it is the same order page search onBackPressed uses.
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || binding == null) {
                            return;
                        }

                        int wvBackIndex = 0;
                        WebBackForwardList webViewHistoryList = binding.wvH5Pay.copyBackForwardList();
                        LogUtil.d("H5PayActivity", "H5ResultFunction: size=" + webViewHistoryList.getSize() + ", backCount=" + backCount);
                        for (int i = 0; i < webViewHistoryList.getSize(); i++) {// 遍历当前webview的历史列表
                            WebHistoryItem item = webViewHistoryList.getItemAtIndex(i);
                            if (isAiAlarmOrderPage(item.getUrl())) {
                                wvBackIndex = i;
                                break;
                            } else {
                                LogUtil.d("H5PayActivity", "H5ResultFunction: " + item.getTitle() + "\n" + item.getUrl() + "\n" + item.getOriginalUrl());
                            }
                        }

                        // Example: a history of 5 with the order page at 2 steps back 5 - 1 - 2 =
                        // 2 times. backCount was cleared above, so each step is one entry.
                        for (int i = 0; i < webViewHistoryList.getSize() - 1 - wvBackIndex; i++) {
                            onWebViewGoBack();// 返回
                        }
                    }
                });
            } else {
                finish();
            }
        } else {
            // Any value other than 0 goes through NVCryptor.Decode, whose output must be JSON with
            // type and order_type.
            String resultJsonString = NVCryptor.Decode(data);
            LogUtil.i("H5PayActivity", "H5PayFunction data: " + resultJsonString);
            try {
                JSONObject jsonObject = new JSONObject(resultJsonString);
                String typeString = jsonObject.getString("type");
                int type = -1;
                // Unknown type strings stay -1 and reach default; refreshCloudServiceType below is
                // still set.
                switch (typeString) {
                    case "service":
                        type = 0;
                        break;
                    case "disk":
                        type = 1;
                        break;
                    case "disk-vip":
                        type = 2;
                        break;
                    case "disk-life":
                        type = 3;
                        break;
                    case "summary":
                        type = 4;
                        break;
                }
                int typeOfOrder = jsonObject.getInt("order_type");
                switch (type) {
                    // summary: reload the AI summary page for the device_id in the result.
                    case 4:
                        GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus = true;
                        goAiAlarmHomePage(jsonObject.optInt("device_id"));
                        break;
                    // disk-life: refresh the smart miniature page, close its manager screen unless
                    // order_type is 10, then show the cloud tab.
                    case 3:
                        GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
                        if (typeOfOrder != 10) {
                            ActivityManager.getActivityManager().finishActivity(SmartMiniatureManagerActivity.class.getName());
                        }
                        goToCloudServiceHomepage(false);
                        break;
                    // disk-vip: clear the notice type and refresh cloud data before showing the
                    // cloud tab.
                    case 2:
                        GlobalDefines.getsNoticeBean().setType("");
                        GlobalDefines.sIsNeedRefreshUCloudData = true;
                        GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                        goToCloudServiceHomepage(false);
                        break;
                    // disk: refresh all cloud data and send the finish broadcast; then the cloud
                    // tab when sIsBreakCloudService was set, else the new cloud storage section
                    // when supported, else just close.
                    case 1:
                        GlobalDefines.sIsNeedRefreshUCloudData = true;
                        GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                        GlobalDefines.sIsNeedRefreshUCloudManagerData = true;
                        sendBroadcast(new Intent("RECEIVER_FINISH_ACTIVITY"));

                        if (sIsBreakCloudService) {
                            sIsBreakCloudService = false;
                            goToCloudServiceHomepage(false);
                        } else {
                            if (GlobalDefines.isSupportNewCloudStorage()) {
                                goToNewCloudStorageHomePage();
                            } else {
                                finish();
                            }
                        }
                        break;
                    // service: order_type 10 asks for the bind tip with the returned order id, any
                    // other value refreshes plan info; the device list is reloaded from the server
                    // either way.
                    case 0:
                        if (typeOfOrder == 10) {
                            GlobalDefines.sShowBindCloudStorageServiceTips = true;
                            GlobalDefines.sCloudStorageOrderID = jsonObject.getString("id");
                        } else {
                            GlobalDefines.sShowBindCloudStorageServiceTips = false;
                            GlobalDefines.sRefreshPlanInfo = true;
                        }
                        GlobalDefines.sIsGetDeviceListFromService = true;

                        if (sIsBreakCloudService) {
                            sIsBreakCloudService = false;
                            goToCloudServiceHomepage(true);
                        } else {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
                // Set for every parsed result, unknown types included.
                GlobalDefines.refreshCloudServiceType = true;
                LogUtil.i("xdt_test_20210331", "refreshCloudServiceType = true;");

            } catch (JSONException e) {
                // A decode or parse failure still closes the page.
                e.printStackTrace();
                if (sIsBreakCloudService) {
                    sIsBreakCloudService = false;
                }
                finish();
            }
        }

        LogUtil.i("xdt_test_20210331", "GlobalDefines.refreshCloudServiceType = " + GlobalDefines.refreshCloudServiceType);

    }

    /**
     * H5 跳转到云存储服务界面
     */
    @JavascriptInterface
    public void goToCloudService() {
        LogUtil.i("xdt_test_20201209", "goToCloudService");
        Intent intent = new Intent(H5PayActivity.this, HomePageActivity.class);
        GlobalDefines.isChangeFragment = true;
        intent.putExtra("show_index", 1);
        startActivity(intent);
        finish();
    }

    /**
     * H5 跳转到指定的页面
     */
    @JavascriptInterface
    public void goToUseCloudService(String data) {
        // data is JSON with type and, for type 3, device_id. Type 1 shows a countdown and then the
        // cloud tab; type 3 with a positive id shows a countdown and then the AI alarm service
        // home for that device, 0 or less only toasts, and a missing id throws and closes. Any
        // other type, empty data or bad JSON closes the page. Dialogs go through runOnUiThread
        // because this runs on the bridge thread.
        LogUtil.d("H5PayActivity", "goToUseCloudService");

        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }

        LogUtil.d("H5PayActivity", "goToUseCloudService data: " + data);

        try {
            JSONObject jsonObject = new JSONObject(data);
            int type = jsonObject.getInt("type");

            switch (type) {
                case 1:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new JumpCountdownDialog(H5PayActivity.this, 1, new JumpCountdownDialog.OnCountdownFinishListener() {
                                @Override
                                public void onCountdownFinish() {
                                    Intent intent = new Intent(H5PayActivity.this, HomePageActivity.class);
                                    GlobalDefines.isChangeFragment = true;
                                    intent.putExtra("show_index", 1);
                                    startActivity(intent);
                                    finish();
                                }
                            }).show();
                        }
                    });
                    break;

                case 3:
                    int deviceId = jsonObject.getInt("device_id");
                    if (deviceId > 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new JumpCountdownDialog(H5PayActivity.this, 0, new JumpCountdownDialog.OnCountdownFinishListener() {
                                    @Override
                                    public void onCountdownFinish() {
                                        GlobalDefines.sFromEnter = 40;
                                        goAiAlarmServiceHomePage(deviceId, 1);
                                    }
                                }).show();
                            }
                        });
                    } else {
                        runOnUiThread(() -> showToastNew(R.string.str_jump_failed, new int[]{R.drawable.icon_delete_lose_nor_20, 0}));
                    }
                    break;

                default:
                    finish();
                    break;
            }

        } catch (JSONException exception) {
            exception.printStackTrace();
            LogUtil.e("H5PayActivity", "goToUseCloudService exception: " + exception.toString());
            finish();
        }
    }

    /**
     * H5 关注微信公众号
     */
    @JavascriptInterface
    public void FollowPublicAccount() {
        LogUtil.e("H5PayActivity", "FollowPublicAccount");
        wechatSubscribe();
    }

    @JavascriptInterface
    public void backtrack() {
        // Marks the press as coming from the page, which only the old feedback type reads, then
        // runs the normal back logic.
        LogUtil.i("xdt_test_20210310", "backtrack");
        isReturn = true;
        onBackPressed();
    }

    /**
     * H5 初始化二代反馈页面
     */
    @JavascriptInterface
    public void initOldFeedback() {
        // Switches the link type to old feedback at run time, so onBackPressed applies its rules
        // from now on, and starts the keyboard listener.
        LogUtil.i("xdt_test_20210310", "initOldFeedback");
        mLinkType = LINK_TYPE_FEEDBACK_OLD;
        KeyBoardListener.getInstance(this).init();
    }

    /**
     * 使用外部浏览器打开指定的网页
     *
     * @param link 要打开的链接
     */
    @JavascriptInterface
    public void JumpExternalLink(String link) {
        // Acts only when neither sIsV380Pro nor sIsCustomized is set. The page closes only after
        // the link was handed to another app; with no app a toast appears and the page stays.
        LogUtil.e("H5PayActivity", "JumpExternalLink link: " + link);

        if (!GlobalConfiguration.sIsV380Pro && !GlobalConfiguration.sIsCustomized) {
            GlobalDefines.sIgnoreSwitchBackground = true;
            GlobalDefines.refreshCloudServiceType = true;
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(link));
            if (viewIntent.resolveActivity(getPackageManager()) != null) {
                // 有浏览器，可以打开网页后，才关闭当前 Activity
                startActivity(viewIntent);
                finish();
            } else {
                LogUtil.e("H5PayActivity", "JumpExternalLink no browser!!!");
                showToast(R.string.str_browser_disable_tips, new int[]{0});
            }
        }
    }

    @JavascriptInterface
    public void ReceiveFunction(int code, String s) {
        // 1001 opens the home page; 1002 opens the cloud tab with the bind service dialog,
        // preselecting the device id in s when it parses as a number and keeping the earlier
        // selection when it does not; 1003 toasts s. Other codes do nothing.
        LogUtil.i("xdt_test_20220518", "ReceiveFunction.code = " + code + ",s = " + s);
        Intent intent;
        switch (code) {
            case 1001:
                intent = new Intent(H5PayActivity.this, HomePageActivity.class);
                startActivity(intent);
                finish();
                break;
            case 1002:
                intent = new Intent(H5PayActivity.this, HomePageActivity.class);
                LogUtil.e("xdt_test_20220613_1", "sShowBindServiceDialog = true3");
                GlobalDefines.sShowBindServiceDialog = true;
                GlobalDefines.isChangeFragment = true;
                int deviceId;
                try {
                    deviceId = Integer.parseInt(s);
                    GlobalDefines.sBindServiceDialogDefaultSelectDeviceId = deviceId;
                } catch (NumberFormatException e) {
                    LogUtil.i("xdt_test_20220518", "NumberFormatException = " + e);
                    e.printStackTrace();
                }

                intent.putExtra("show_index", 1);   //跳转到云服务
                startActivity(intent);
                finish();
                break;
            case 1003:
                showToast(s, 0);
                break;
        }
    }

    @JavascriptInterface
    public void savaImageFunction(String s) {
        // The image is kept first, because after a permission request the save runs later from
        // doSaveImageFunction with no argument.
        LogUtil.i("H5PayActivity", "savaImageFunction = " + s);
        mSaveImageData = s;
        if (checkPermissionForSaveShareQRCode()) {
            doSaveImageFunction();
        }
    }

    /**
     * 申请了写入本地目录的权限，才可以保存二维码
     */
    @AfterPermissionGranted(128)
    private void doSaveImageFunction() {
        // The data is decoded as it is, with no data: prefix stripped, and written under the app's
        // image folder as a file named by a 17-digit year-to-millisecond stamp plus .jpg; the
        // media store is told about it on success. Bad base64 throws and ends in the failure
        // toast.
        boolean ret;
        String savePath = "";
        try {
            byte[] decodedByte = Base64.decode(mSaveImageData, Base64.NO_WRAP);
            String picPath = GlobalDefines.getImageFilePath();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
            String fileName = simpleDateFormat.format(System.currentTimeMillis()) + ".jpg";
            savePath = picPath + File.separator + fileName;
            ret = LocalFileUtils.SaveBitmapToDisk(decodedByte, savePath);
        } catch (Exception e) {
            ret = false;
            LogUtil.e("H5PayActivity", "doSaveImageFunction: e=" + e);
        }
        LogUtil.i("H5PayActivity", "savaImageFunction.ret = " + ret);
        if (ret) {
            GlobalDefines.updateMediaStore(this, new String[]{savePath});
            showToast(R.string.save_success);
        } else {
            showToast(R.string.save_fail);
        }
    }

    /**
     * 跳转到磁盘购买页面
     *
     * @param msg 备用参数   预留
     */
    @JavascriptInterface
    public void OpenDiskPurchasePage(String msg) {
        // With new cloud storage the smart service page is closed and a renew flag set; otherwise
        // the cloud manager opens. This page closes in both cases.
        LogUtil.i("H5PayActivity", "OpenDiskPurchasePage msg: " + msg);
        if (GlobalDefines.isSupportNewCloudStorage()) {
            ActivityManager.getActivityManager().finishActivity(NewCloudStorageSmartServicePageActivity.class.getName());
            GlobalDefines.sIsGoToRenewNewCloudStoragePlan = true;
        } else {
            UCloudManagerActivity.actionStart(H5PayActivity.this);
        }
        finish();
    }

    @JavascriptInterface
    public void GetFreeEventFunction(int val) {
        LogUtil.i("H5PayActivity", "GetFreeEventFunction val = " + val);
        getFreeService();
    }

    /**
     * 点击了【离家提醒】控件
     *
     * @param switchStatus 1：打开
     */
    @JavascriptInterface
    public void notificationSwitch(int switchStatus) {
        // 1 adds the reminder and any other value removes it; the calendar work runs once the
        // calendar permission is held.
        LogUtil.i("H5PayActivity", "notificationSwitch switchStatus = " + switchStatus);
        isClickChecked = switchStatus == 1;
        checkPermissionAddReminder();
    }

    /**
     * 分享指南页面返回  返回 App端
     */
    @JavascriptInterface
    public void goBack() {
        LogUtil.i("H5PayActivity", "分享指南页面退出，返回app");
        finish();
    }

    /**
     * 使用外部浏览器打开指定的网页
     *
     * @param data 包含要打开的链接 url 的 JSON
     */
    @JavascriptInterface
    public void OpenExternalBrowser(String data) {
        // data is JSON with url. Unlike JumpExternalLink this page stays open and no build flag is
        // checked. A missing url key throws and is logged.
        LogUtil.i("H5PayActivity", "OpenExternalBrowser data: " + data);

        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String url = jsonObject.getString("url");

            if (!TextUtils.isEmpty(url)) {
                LogUtil.i("H5PayActivity", "OpenExternalBrowser url: " + url);

                GlobalDefines.sIgnoreSwitchBackground = true;
                Uri uri = Uri.parse(url);
                Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                // Opens only when some app can show the link; otherwise a toast appears.
                if (viewIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(viewIntent);
                } else {
                    LogUtil.e("H5PayActivity", "OpenExternalBrowser no browser!!!");
                    showToast(R.string.str_browser_disable_tips, new int[]{0});
                }
            } else {
                LogUtil.e("H5PayActivity", "OpenExternalBrowser url is empty");
            }

        } catch (JSONException jsonException) {
            LogUtil.e("H5PayActivity", "OpenExternalBrowser exception: " + jsonException.toString());
        }
    }

    private void closeWebview() {
        // Sets the refresh flag matching the type: smart miniature data for the time album, AI
        // alarm status, or cloud data for the AI cloud and new cloud types; finish then clears
        // cookies too.
        LogUtil.d("H5PayActivity", "closeWebview");
        if (mLinkType == LINK_TYPE_TIME) {
            GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
        } else if (mLinkType == LINK_TYPE_AI_ALARM) {
            GlobalDefines.sIsNeedRefreshAiAlarmServiceStatus = true;
        } else if (mLinkType == LINK_TYPE_AI_UCLOUD
                || mLinkType == LINK_TYPE_NEW_CLOUD_STORAGE) {
            GlobalDefines.refreshCloudServiceType = true;
            GlobalDefines.sIsNeedRefreshUCloudData = true;
        }
        finish();
    }

    /**
     * H5 关闭当前 Activity
     */
    @JavascriptInterface
    public void CloseWebview(String data) {
        LogUtil.d("H5PayActivity", "CloseWebview data: " + data);
        closeWebview();
    }

    /**
     * H5 退出 WebView（返回设备列表）
     */
    @JavascriptInterface
    public void ReturnDeviceList(String data) {
        // Home page on tab index 0, the device list.
        LogUtil.d("H5PayActivity", "ReturnDeviceList data: " + data);
        GlobalDefines.isChangeFragment = true;
        Intent intent = new Intent(H5PayActivity.this, HomePageActivity.class);
        intent.putExtra("show_index", 0);
        startActivity(intent);
        finish();
    }

    /**
     * H5 返回 App
     */
    @JavascriptInterface
    public void ReturnAppFromApplyUnlock(String data) {
        LogUtil.i("H5PayActivity", "ReturnAppFromApplyUnlock data: " + data);
        showToast(R.string.str_change_to_official_sim_card_tip);
        // finish runs 300 ms later on the main handler, after the toast has started.
        mBaseActivityHandler.postDelayed(this::finish, 300);
    }

    /**
     * 打开 IM 聊天窗口
     *
     * @param data 包含入口地址 entry_addr 的 JSON
     */
    @JavascriptInterface
    public void OpenIM(String data) {
        // Asks ImManager for a chat link for this device with entry type 7 and entry_addr from
        // data, then opens it in H5ImActivity. The network check and request run on a worker
        // thread, and each UI step is posted to the main handler. Cancelling the loading dialog
        // cancels the link request.
        LogUtil.i("H5PayActivity", "OpenIM data: " + data);
        showLoadingDialog(false, "", () -> {
            ImManager.getInstance(this).cancelGetImChatLink();
        });

        new Thread(() -> {
            boolean isNetworkAvailable = PingNetworkAvailable.getInstance().checkNetAvailable();
            if (!isNetworkAvailable) {
                LogUtil.e("H5PayActivity", "OpenIM network unavailable");
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(() -> {
                        dismissLoadingDialog();
                        showToast(R.string.str_no_network, new int[]{0});
                    });
                }
                return;
            }

            String entryAddress = null;

            try {
                JSONObject jsonObject = new JSONObject(data);
                // optString gives an empty string when entry_addr is missing; bad JSON leaves
                // null.
                entryAddress = jsonObject.optString("entry_addr");
            } catch (Exception ignored) {
            }

            ImManager.getInstance(this).getImChatLink(this, 7,
                    String.valueOf(mDeviceId), entryAddress, new ImManager.ImChatLinkCallback() {
                @Override
                public void onSuccess(String chatLink) {
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            Intent intent = new Intent(H5PayActivity.this,
                                    H5ImActivity.class);
                            intent.putExtra("LINK", chatLink);
                            startActivity(intent);
                        });
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    LogUtil.e("H5PayActivity", "OpenIM error: errorCode=" + errorCode
                            + ", msg=" + msg);
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(() -> {
                            // 错误码 3 时不提示
                            if (errorCode != 3) {
                                dismissLoadingDialog();
                                mBaseActivityHandler.post(() -> showToast(R.string.common_network_error_tips));
                            }
                        });
                    }
                }
            });
        }).start();
    }

    private void cleanCookies() {
        // createInstance is needed before CookieManager on old platform versions. Session and
        // persistent cookies are removed and flush writes the change to storage, so the next
        // launch starts without the last payment session.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookie();
        cookieManager.flush();
    }

    private void onWebViewGoBack() {
        // Pops backCount entries when it is positive, as far as canGoBack allows, then resets it
        // to 0; otherwise steps back once. Example: backCount 3 with five entries steps back
        // three; with two entries it stops when canGoBack turns false. Any step back also ends
        // isAlipay.
        LogUtil.i("H5PayActivity", "onWebViewGoBack backCount: " + backCount);

        if (isAlipay) {
            isAlipay = false;
        }

        if (backCount > 0) {
            for (int index = 0; index < backCount; index++) {
                LogUtil.i("H5PayActivity", "onWebViewGoBack index: " + index);
                if (binding.wvH5Pay.canGoBack()) {
                    LogUtil.i("H5PayActivity", "onWebViewGoBack can");
                    binding.wvH5Pay.goBack();
                } else {
                    LogUtil.i("H5PayActivity", "onWebViewGoBack can not");
                }
            }

            backCount = 0;
        } else {
            binding.wvH5Pay.goBack();
        }
    }

    /**
     * 打开获取云服务链接
     *
     * @param type     链接类型
     * @param activity 上下文环境
     */
    public static void startGetH5PayLink(String type, final BaseActivity activity) {
        // Static so any BaseActivity can use it. Requests a service link of the given type, then
        // opens it in this activity as the AI cloud type when sIsV380Pro is set, or in an outside
        // app otherwise. Error code 401 goes to the token handling; other failures show the
        // network error toast.
        if (activity == null) {
            return;
        }

        LogUtil.d("WIFI_TAG", "38");
        if (GlobalDefines.canRequestDataFromNetwork(activity)) {
            activity.showLoadingDialog(false, activity.getResources().getString(R.string.str_loading),
                    new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            OkHttpUtil.cancelGetH5PayLink();
                        }
                    });
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(activity));
            h5PayInfo.setType(type);
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(activity));
            OkHttpUtil.getH5PayLink(h5PayInfo, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (activity != null && activity.mBaseActivityHandler != null) {
                        activity.mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.dismissLoadingDialog();
                                activity.showToast(activity.getResources().getString(R.string.str_network_error), 0);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the OkHttp thread; all UI work is posted to the
                    // activity's handler.
                    final String responseData = response.body() != null ? response.body().string() : null;

                    activity.mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (activity != null && activity.mBaseActivityHandler != null) {
                                activity.dismissLoadingDialog();

                                if (response.isSuccessful()) {
                                    LogUtil.i("H5PayActivity", "startGetH5PayLink responseData: " + responseData);
                                    if (!call.isCanceled() && responseData != null) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseData);
                                            int result = jsonObject.getInt("result");
                                            int errorCode = jsonObject.getInt("error_code");

                                            if (result == 0 && errorCode == 0) {
                                                String link = jsonObject.getString("link");
                                                // getString throws when link or google_link is
                                                // missing; the catch then falls through to the error
                                                // toast, so both keys are required.
                                                String googleLink  = jsonObject.getString("google_link");
                                                SPUtil.setGooglePlayPaymentLink(activity, googleLink);
                                                if (!link.equals("")) {
                                                    if (!link.equals("")) {
                                                        if (GlobalConfiguration.sIsV380Pro) {
                                                            H5PayActivity.actionStart(activity, link, 1);
                                                        } else {
                                                            GlobalDefines.sIgnoreSwitchBackground = true;
                                                            GlobalDefines.refreshCloudServiceType = true;
                                                            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                                                            if (viewIntent.resolveActivity(activity.getPackageManager()) != null) {
                                                                activity.startActivity(viewIntent);
                                                            } else {
                                                                LogUtil.e("H5PayActivity", "startGetH5PayLink no browser!!!");
                                                                activity.showToast(R.string.str_browser_disable_tips, new int[]{0});
                                                            }
                                                        }
                                                    }
                                                    return;
                                                }

                                            } else if (errorCode == 401) {
                                                activity.handleToken401();
                                                return;
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Reached for an unsuccessful HTTP status, unreadable JSON, a
                                // non-zero result without 401, or an empty link; a cancelled call
                                // stays silent.
                                if (!call.isCanceled()) {
                                    activity.showToast(activity.getResources().getString(R.string.str_network_error), 0);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            activity.showToast(activity.getResources().getString(R.string.str_network_error), 0);
        }
    }

    private void wechatSubscribe() {
        // Sends a one-time subscribe message request to the WeChat app. The API is created and
        // registered with the app id on first use, a missing WeChat app ends with a toast, and
        // isBindWeChat is cleared before sending; only whether the send started is logged.
        LogUtil.d("H5PayActivity", "wechatSubscribe");
        LogUtil.d("WIFI_TAG", "39");
        String appId = GlobalDefines.WECHAT_APP_ID;
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            SubscribeMessage.Req req = new SubscribeMessage.Req();
            req.scene = 1;
            req.templateID = "YOUR_WECHAT_TEMPLATE_ID";
            if (api == null) {
                LogUtil.d("H5PayActivity", "wechatSubscribe api == null");
                api = WXAPIFactory.createWXAPI(this, appId, true);
                // 将应用的appId注册到微信
                api.registerApp(appId);
            }
            if (api != null && !api.isWXAppInstalled()) {
                LogUtil.d("H5PayActivity", "wechatSubscribe 未安装微信");
                showToast(getResources().getString(R.string.str_please_intall_wx), 0);
                return;
            }
            GlobalDefines.isBindWeChat = false;
            LogUtil.d("H5PayActivity", "sendReq");
            boolean result = api.sendReq(req);
            LogUtil.e("H5PayActivity", "result = " + result);
        } else {
            LogUtil.e("H5PayActivity", "FollowPublicAccount 网络不通");
            showToast(getResources().getString(R.string.str_network_error), 0);
        }
    }

    private void unsignWeChat() {
        // Unregisters and detaches the API when wechatSubscribe created it.
        if (api != null) {
            api.unregisterApp();//将该app注册到微信的操作取消注册
            api.detach();
        }
    }

    private void goToCloudServiceHomepage(boolean isCloud) {
        // isCloud goes into GlobalDefines.sIsCloud for the cloud tab, then the home page opens on
        // tab index 1 and this page closes.
        Intent intent = new Intent(H5PayActivity.this, HomePageActivity.class);
        GlobalDefines.isChangeFragment = true;
        GlobalDefines.sIsCloud = isCloud;
        intent.putExtra("show_index", 1);
        startActivity(intent);
        finish();
    }

    private void goToNewCloudStorageHomePage() {
        // Same as the cloud tab jump, plus a flag asking it to scroll to the new cloud storage
        // section.
        LogUtil.d("H5PayActivity", "goToNewCloudStorageHomePage sNewCloudStorageTargetDeviceID = " + GlobalDefines.sNewCloudStorageTargetDeviceID);
        Intent intent = new Intent(H5PayActivity.this, HomePageActivity.class);
        GlobalDefines.isChangeFragment = true;
        GlobalDefines.sIsScrollToNewCloudStorage = true;
        intent.putExtra("show_index", 1);
        startActivity(intent);
        finish();
    }

    /**
     * 是否是设备云相册套餐购买界面链接
     */
    private boolean isTimeSelectPackagePage(String url) {
        // Needs both the time album path and a device_id parameter; null is false.
        return (url != null && url.contains("time-album/index") && url.contains("device_id"));
    }

    /**
     * 是否是 “新” 云存储购买界面链接
     */
    private boolean isNewCloudStorageSelectPlan(String url) {
        return (url != null && url.contains("/new-cloud-buy/index"));
    }

    @JavascriptInterface
    public void OpenNewTlvPage(final String link) {
        LogUtil.i("H5PayActivity", "OpenNewTlvPage " + link);
        if (link == null || link.length() == 0) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.wvH5Pay.loadUrl(link);
            }
        });
    }

    private void getFreeService() {
        // Claims the free package and reports through sendMsg with what 10150, handled in
        // handleMessage. On success the type decides the flags: disk opens the memory card trial,
        // anything else marks a cloud package with its order id ("0" when missing) and asks for
        // the bind tip. A cancelled call sends nothing; other failures send arg1 10001 with the
        // error code or -1.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetFreeEvent();
            }
        });
        OkHttpUtil.getFreeEvent(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e("H5PayActivity", "getFreeEvent onFailure exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i("H5PayActivity", "getFreeEvent onResponse responseData: " + responseData);
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            final int result = jsonObject.getInt("result");
                            final int errorCode = jsonObject.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                if (jsonObject.getString("type").equals("disk")) {
                                    // 体验内存卡
                                    GlobalDefines.sIsCloud = false;
                                    GlobalDefines.sIsOpenUCloudImmediately = true;
                                } else {
                                    // 领取云服务
                                    GlobalDefines.sIsCloud = true;
                                    GlobalDefines.sCloudStorageOrderID = String.valueOf(jsonObject.optInt("order_id"));
                                    CloudStorageFragment.sIsGetThePackage = true;//领取套餐
                                    GlobalDefines.sShowBindCloudStorageServiceTips = true;
                                }
                                sendMsg(10150, 10000, errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e("H5PayActivity", "getFreeEvent onResponse exception: " + e.toString());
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
                sendMsg(10150, 10001, errorCode);
            }
        });
    }

    @AfterPermissionGranted(115)
    private void checkPermissionAddReminder() {
        if (checkPermissionForAddReminder()) {
            LogUtil.d("H5PayActivity", "has Permissions");
            calendarEventOperation();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        LogUtil.i("H5PayActivity", "onPermissionsDenied requestCode = " + requestCode);
        if (requestCode == 115) {
            if (mBaseActivityHandler != null) {
                mBaseActivityHandler.post(() -> binding.wvH5Pay.loadUrl("javascript:updateRemindStatus(0)"));
            }
        }
    }

    private void calendarEventOperation() {
        // Turning on: if the fixed-id event or an event with the reminder title exists, the page
        // is told 1 without adding; otherwise the event is added and the page is told 1 or 0 by
        // the result. Turning off deletes both kinds and reports 0 only when both deletes report
        // success, 1 otherwise. Each page update is posted to the main thread.
        LogUtil.i("H5PayActivity", "calendarEventOperation isClickChecked = " + isClickChecked);
        boolean result;
        if (isClickChecked) {
            boolean isCalendarEventExist = checkCalendarEvent();
            isCalendarEventExist = isCalendarEventExist || checkOldCalendarEvent();
            LogUtil.i("H5PayActivity", "calendarEventOperation add isExist = " + isCalendarEventExist);
            if (isCalendarEventExist) {
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(() -> binding.wvH5Pay.loadUrl("javascript:updateRemindStatus(1)"));
                }
            } else {
                boolean addResult = addCalendarEvent();
                LogUtil.i("H5PayActivity", "calendarEventOperation add result = " + addResult);
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(() -> binding.wvH5Pay.loadUrl(addResult ? "javascript:updateRemindStatus(1)" : "javascript:updateRemindStatus(0)"));
                }
            }
        } else {
            result = deleteCalendarEvent();
            // With &&, the title-based delete runs only when the fixed-id delete reported success.
            result = result && deleteOldCalendarEvent();
            LogUtil.i("H5PayActivity", "calendarEventOperation delete result = " + result);
            boolean finalResult = result;
            if (mBaseActivityHandler != null) {
                mBaseActivityHandler.post(() -> binding.wvH5Pay.loadUrl(finalResult ? "javascript:updateRemindStatus(0)" : "javascript:updateRemindStatus(1)"));
            }
        }
    }

    private long getCalendarAccount() {
        // Uses the first calendar the user owns, primary ones sorted first, and creates a local
        // calendar only when none exists; -1 when that creation fails. A null cursor is allowed by
        // try-with-resources and means no calendar was found.
        String selection = "((" + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " = ?))";
        String[] selectionArgs = new String[]{CalendarContract.Calendars.CAL_ACCESS_OWNER + ""};
        try (Cursor cursor = getContentResolver().query(CALENDAR_URI, null, selection, selectionArgs, CalendarContract.Calendars.IS_PRIMARY + " desc")) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        }
        return addCalendarAccount();
    }

    private long addCalendarAccount() {
        String accountName = "calendar@app-vendor.example";
        // Inserting a calendar requires the sync adapter flag with the account name and local
        // account type on the URI.
        Uri calendarUri = CALENDAR_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, "V380 Pro Calendar");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "V380 Pro");
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        //设置时区
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        Uri result = getContentResolver().insert(calendarUri, values);
        // The new calendar's id, or -1 when the insert returned nothing.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    private boolean checkOldCalendarEvent() {
        // Finds events by the localized reminder title, whatever their id.
        String selection = "(" + CalendarContract.Events.TITLE + " = ?)";
        String[] selectionArgs = new String[]{getResources().getString(R.string.calendar_notice_title)};
        try (Cursor cursor = getContentResolver().query(CALENDAR_EVENT_URI, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        }
        LogUtil.i("H5PayActivity", "calendarEventOperation checkOldCalendarEvent = false");
        return false;
    }

    private boolean checkCalendarEvent() {
        // Finds the event by the fixed id 999999 that addCalendarEvent writes.
        String selection = "(" + CalendarContract.Events._ID + " = ?)";
        String[] selectionArgs = new String[]{String.valueOf(999999L)};
        try (Cursor cursor = getContentResolver().query(CALENDAR_EVENT_URI, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                LogUtil.i("H5PayActivity", "calendarEventOperation checkCalendarEvent = true");
                return true;
            }
        }
        LogUtil.i("H5PayActivity", "calendarEventOperation checkCalendarEvent = false");
        return false;
    }

    private boolean addCalendarEvent() {
        // Adds a daily one-hour event to the found or created calendar, starting at the next
        // 10:00, with an alert reminder at the start time. The fixed id 999999 lets
        // checkCalendarEvent and deleteCalendarEvent find it. Returns false when there is no
        // calendar or the event insert fails, otherwise whether the reminder insert worked.
        long initCalendarAccount = getCalendarAccount();
        if (initCalendarAccount == -1) return false;
        ContentValues values = new ContentValues();
        // 固定的事件ID，便于之后查询和删除
        values.put(CalendarContract.Events._ID, 999999L);
        values.put(CalendarContract.Events.TITLE, CALENDAR_EVENT_TITLE);
        values.put(CalendarContract.Events.DESCRIPTION, CALENDAR_EVENT_DESCRIPTION);
        values.put(CalendarContract.Events.DTSTART, getSecondsNextEarlyMorning(10));//获取的是毫秒数
        // A repeating event is given a duration instead of an end time; PT1H is one hour.
        values.put(CalendarContract.Events.DURATION, "PT1H"); //表示持续1小时
        values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;INTERVAL=1");//设置为每天提醒一次

        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Events.CALENDAR_ID, initCalendarAccount);

        Uri uri = getContentResolver().insert(CALENDAR_EVENT_URI, values);
        if (uri == null) {
            return false;
        }

        //通知
        ContentValues reminderValues = new ContentValues();
        reminderValues.put(CalendarContract.Reminders.EVENT_ID, 999999L);
        reminderValues.put(CalendarContract.Reminders.MINUTES, 0);//设置提醒时间。0表示准点提醒，越大越提前。
        reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        uri = getContentResolver().insert(CALENDAR_REMINDER_URI, reminderValues);
        boolean isAddReminderSuccess = uri != null;
        LogUtil.i("H5PayActivity", "calendarEventOperation addCalendarEvent = " + isAddReminderSuccess);
        checkCalendarEvent();
        return isAddReminderSuccess;
    }

    private boolean deleteOldCalendarEvent() {
        // Deletes every event with the reminder title one by one by id; stops and reports failure
        // when a delete reports -1, and reports true when nothing matched.
        boolean isDeleteOldEventSuccess = true;
        String selection = "(" + CalendarContract.Events.TITLE + " = ?)";
        String[] selectionArgs = new String[]{getResources().getString(R.string.calendar_notice_title)};
        try (Cursor cursor = getContentResolver().query(CALENDAR_EVENT_URI, null, selection, selectionArgs, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                //遍历所有事件，删除字段
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID));
                    Uri deleteUri = ContentUris.withAppendedId(CALENDAR_EVENT_URI, id);
                    int rows = getContentResolver().delete(deleteUri, null, null);
                    if (rows == -1) {
                        //事件删除失败
                        isDeleteOldEventSuccess = false;
                        break;
                    }
                }
            }
        }
        checkOldCalendarEvent();
        LogUtil.i("H5PayActivity", "calendarEventOperation deleteOldCalendarEvent = " + isDeleteOldEventSuccess);
        return isDeleteOldEventSuccess;
    }

    private boolean deleteCalendarEvent() {
        // A missing event deletes 0 rows and still reports success.
        Uri deleteUri = ContentUris.withAppendedId(CALENDAR_EVENT_URI, 999999L);
        int rows = getContentResolver().delete(deleteUri, null, null);
        LogUtil.i("H5PayActivity", "calendarEventOperation deleteCalendarEvent = " + (rows != -1));
        checkCalendarEvent();
        return rows != -1;
    }

    /**
     * 获取下X点的毫秒数
     */
    public Long getSecondsNextEarlyMorning(int time) {
        // Returns epoch milliseconds of the next whole hour time. Example with 10: at 09:30 it
        // gives today 10:00; at 10:00 or 14:00 that hour is already reached, so tomorrow 10:00.
        // Adding to DAY_OF_YEAR rolls over month and year ends.
        Calendar cal = Calendar.getInstance();//使用日历类
        if ((cal.get(Calendar.HOUR_OF_DAY) - time) >= 0) { //已过time点，从明天开始
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        cal.set(Calendar.HOUR_OF_DAY, time);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0); //分钟清0
        cal.set(Calendar.MILLISECOND, 0);//毫秒数置为0
        return cal.getTime().getTime();
    }

    @AfterPermissionGranted(114)
    private void checkPermissionStorage() {
        // Saves the long-pressed image on a worker thread once the storage permission is held;
        // EasyPermissions calls this again after request 114 is granted. Anything
        // URLUtil.isValidUrl rejects, such as inline data, is treated as base64.
        if (checkPermissionForSaveQRCode()) {
            new Thread(() -> savePicture(!URLUtil.isValidUrl(mQRCodeUrl), mQRCodeUrl)).start();
        }
    }

    public void savePicture(boolean isBase64Data, String uri) {
        // Creates a JPEG entry under DCIM in the media store, named by the current milliseconds,
        // then writes either the decoded inline data or the bytes downloaded from the URL. Any
        // failure, including a null insert result, ends in the failure toast on the main thread.
        try {
            String fileName = "qrCode_" + System.currentTimeMillis() + ".jpg";
            ContentValues values = new ContentValues();
            // From S on, the entry is placed by display name and relative path; before that, by an
            // absolute path in the DATA column.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            } else {
                values.put(MediaStore.Images.Media.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/" + fileName);
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri insertUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream outputStream = getContentResolver().openOutputStream(insertUri);
            if (isBase64Data) {
                // Everything up to the first comma is dropped, so data:image/png;base64,AAAA
                // becomes AAAA; with no comma indexOf is -1 and the whole string is decoded.
                String encodedString = uri.substring(uri.indexOf(",") + 1);
                byte[] imageBytes = Base64.decode(encodedString, Base64.DEFAULT);
                for (int i = 0; i < imageBytes.length; ++i) {
                    if (imageBytes[i] < 0) {//调整异常数据
                        imageBytes[i] += 256;
                    }
                }
                outputStream.write(imageBytes);
            } else {
                URL url = new URL(uri);
                InputStream inputStream = url.openConnection().getInputStream();
                // Copied in 1 KB chunks until read returns -1.
                byte[] bytes = new byte[1024];
                int len = inputStream.read(bytes);
                while (len != -1) {
                    outputStream.write(bytes, 0, len);
                    len = inputStream.read(bytes);
                }
                inputStream.close();
            }
            outputStream.flush();
            outputStream.close();
            runOnUiThread(() -> showToast(getResources().getString(R.string.save_success), Toast.LENGTH_SHORT));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("H5PayActivity", "savePicture exception: " + e.toString());
            runOnUiThread(() -> showToast(getResources().getString(R.string.save_fail), Toast.LENGTH_SHORT));
        }
    }

    private boolean isAiAlarmPackagePage(String url) {
        return !TextUtils.isEmpty(url) && url.contains("/smart-service/index");
    }

    private boolean isAiAlarmOrderPage(String url) {
        // Order page of the AI alarm service, the target of the history rewinds in onBackPressed
        // and H5ResultFunction.
        return !TextUtils.isEmpty(url) && url.contains("/smart-service/order-page");
    }

    private boolean isPayStatusPage(String url) {
        // Payment status page; the success and fail checks below add the status parameter. Null or
        // empty URLs are false.
        return !TextUtils.isEmpty(url) && url.contains("/return/status-page?");
    }

    private boolean isPaySuccessStatusPage(String url) {
        return isPayStatusPage(url) && url.contains("status=success");
    }

    private boolean isPayFailStatusPage(String url) {
        return isPayStatusPage(url) && url.contains("status=fail");
    }

    private void goAiAlarmHomePage(int did) {
        // Opens the AI summary page for a device found in the local database; an unknown id only
        // logs.
        LogUtil.d("H5PayActivity", "goAiAlarmHomePage() called with: did = [" + did + "], sFromEnter=" + GlobalDefines.sFromEnter);
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(did);
        if (deviceInfo == null) {
            LogUtil.e("H5PayActivity", "goAiAlarmHomePage: device is null.");
            return;
        }
        startGetH5PayLinkAi(deviceInfo);
    }

    private void startGetH5PayLinkAi(DeviceInfo deviceInfo) {
        // Two requests in a row: an AI report token for the device, sent with the platform flag
        // and the device credentials, then getH5PayLinkAi with that token. Server code 2000 is
        // success; 2003 and 2004 show the user name or password error and other codes the network
        // error. Overseas builds run the billing availability check to set iapVer to 1 or 0 first;
        // elsewhere iapVer is 0.
        if (deviceInfo == null) {
            LogUtil.e("H5PayActivity", "startGetH5PayLinkAi: device is null.");
            return;
        }

        H5PayInfo info =new H5PayInfo();
        info.setDid(deviceInfo.getnDevID());
        info.setNickName(deviceInfo.getStrName());
        info.setFromApp(GlobalDefines.APP_TYPE);
        info.setType("summary");
        info.setLanguage(OkHttpUtil.getLanguage(this));
        info.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
        // 1 for devices saved as shared, else 0.
        info.setIsShareDevice(deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 1 : 0);
        OkHttpUtil.getAiReportToken(deviceInfo.getnDevID(),
                deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW ? 1 : 0,
                deviceInfo.getStrUsername(),
                deviceInfo.getStrPassword(),
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogUtil.e("H5PayActivity", "getAiReportToken onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        doOnFail(call, -1);
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            response.close();
                            LogUtil.e("H5PayActivity", "getAiReportToken onResponse: not successful.");
                            doOnFail(call, -1);
                            return;
                        }
                        String strBody = response.body() != null ? response.body().string() : null;
                        LogUtil.d("H5PayActivity", "getAiReportToken onResponse: strBody length=" + (strBody == null ? 0 : strBody.length()));
                        if (TextUtils.isEmpty(strBody)) {
                            LogUtil.e("H5PayActivity", "getAiReportToken onResponse: body is empty.");
                            doOnFail(call, -2);
                            return;
                        }

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(strBody);
                        } catch (JSONException e) {
                            LogUtil.e("H5PayActivity", "getAiReportToken  转json异常");
                        }
                        if (jsonObject == null) {
                            doOnFail(call, -3);
                            return;
                        }

                        int code = jsonObject.optInt("code", -1);
                        if (code == 2000) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                // Token for the summary link request; empty when the data has
                                // none.
                                info.setReportToken(data.optString("token", ""));
                                if (GlobalConfiguration.sIsOversea) {
                                    // Every UI step after the token is posted to the main handler
                                    // and skipped once the activity is finishing.
                                    if (mBaseActivityHandler == null) return;
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing()) {
                                                showLoadingDialog(false, "", null);
                                            }
                                        }
                                    });
                                    checkGooglePlayBillingAvailable(new BaseActivity.GooglePlayBillingAvailableCallback() {
                                        @Override
                                        public void onAvailableCallback(boolean available, int responseCode) {
                                            LogUtil.i("H5PayActivity-GooglePlayPayActivityTEST", "startGetH5PayLinkAi onResultCallBack available = " + available +
                                                    ", responseCode = " + responseCode);
                                            if (mBaseActivityHandler == null) return;
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    dismissLoadingDialog();
                                                    info.setIapVer(available ? 1 : 0);
                                                    getH5PayLinkAi(info);
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    info.setIapVer(0);
                                    if (mBaseActivityHandler == null) return;
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing()) {
                                                return;
                                            }
                                            getH5PayLinkAi(info);
                                        }
                                    });
                                }
                            }
                        } else if (code == 2004 || code == 2003) {
                            // 连接设备失败，用户名或密码错误，请确认设备用户名和密码
                            doOnFail(call, -5);
                        } else {
                            // 未知错误
                            doOnFail(call, -4);
                        }
                    }

                    private void doOnFail(Call call, int errCode) {
                        // Cancelled calls stay silent; -5 means a credentials problem, every other
                        // code the network error.
                        if (call != null && call.isCanceled()) {
                            return;
                        }
                        if (mBaseActivityHandler == null) return;
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                dismissLoadingDialog();
                                if (errCode == -5) {
                                    // 连接设备失败，用户名或密码错误，请确认设备用户名和密码
                                    showToast(R.string.str_alarm_message_user_pwd_error, new int[]{Toast.LENGTH_SHORT});
                                } else {
                                    // 网络链接失败，请检查网络设置
                                    showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                }
                            }
                        });
                    }
                });
    }

    private void getH5PayLinkAi(H5PayInfo h5PayInfo) {
        // Requests the AI summary link. result and error_code must both be 0 and link non-empty;
        // failures toast unless the call was cancelled. On success history is cleared and the link
        // becomes the new mHomepageUrl, so isHomepage and the back logic stop at it.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLinkAi();
            }
        });

        OkHttpUtil.getH5PayLinkAi(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("H5PayActivity", "getH5PayLinkAi onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnFail(call, -1);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                LogUtil.d("H5PayActivity", "getH5PayLinkAi onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (!response.isSuccessful()) {
                    response.close();
                    LogUtil.e("H5PayActivity", "getH5PayLinkAi onResponse: not successful.");
                    doOnFail(call, -1);
                    return;
                }

                String strBody = null;
                if (null != response.body()) {
                    strBody = response.body().string();
                }

                LogUtil.d("H5PayActivity", "getH5PayLinkAi onResponse: strBody=" + strBody);
                if (TextUtils.isEmpty(strBody)) {
                    LogUtil.e("H5PayActivity", "getH5PayLinkAi onResponse: body is empty.");
                    doOnFail(call, -2);
                    return;
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(strBody);
                } catch (JSONException e) {
                }

                if (null == jsonObject) {
                    doOnFail(call, -3);
                    return;
                }

                int result = jsonObject.optInt("result", -1);
                int error_code = jsonObject.optInt("error_code", -1);
                final String link = jsonObject.optString("link", null);
                if (0 != result || 0 != error_code) {
                    doOnFail(call, error_code);
                    return;
                }

                if (TextUtils.isEmpty(link)) {
                    doOnFail(call, -4);
                    return;
                }

                if (call.isCanceled()) {
                    return;
                }

                if (null == mBaseActivityHandler) {
                    return;
                }

                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || null == binding) {
                            return;
                        }

                        dismissLoadingDialog();
                        binding.wvH5Pay.clearHistory();
                        mHomepageUrl = link;
                        binding.wvH5Pay.loadUrl(mHomepageUrl);
                    }
                });
            }

            /**
             * 操作失败
             */
            private void doOnFail(Call call, final int nErrorCode) {
                if (null != call && call.isCanceled()) {
                    return;
                }

                if (null == mBaseActivityHandler) {
                    return;
                }

                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                });

            }
        });
    }

    /**
     * JS调用：登录设备并跳转到设置页
     *
     * @param jsonData
     */
    @JavascriptInterface
    public void JumpDefense(String jsonData) {
        // Finds mDeviceId in a copy of the device list, loading the list from the database when
        // empty, and logs in with action 1 and usage 0, which leads to the alarm settings.
        LogUtil.d("H5PayActivity", "JumpDefense() called with: data = [" + jsonData + "]");

        int did = mDeviceId;
        if (did <= 0) {
            LogUtil.e("H5PayActivity", "JumpDefense: did is error. did = " + did);
            return;
        }

        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            DeviceManager.getInstance().loadAllDevicesFromDB();
        }

        // A copy, so the search runs over a fixed snapshot of the shared list.
        List<DeviceInfo> deviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
        DeviceInfo device = null;
        int devPos = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getnDevID() == did) {
                device = deviceList.get(i);
                devPos = i;
                break;
            }
        }

        if (null == device) {
            LogUtil.e("H5PayActivity", "JumpDefense: device is null.");
            return;
        }

        startLoginAndGetConfig(1, device, devPos, 0);
    }

    private void startLoginAndGetConfig(int linkType, DeviceInfo deviceInfo, int devPos, int usage) {
        // Example of the counter: at 4, stopLoginAndGetConfig makes it 5 and this method 6, so the
        // new thread holds 6 and an older thread holding 4 fails every check; cancelling the
        // dialog makes it 7, which retires thread 6 as well.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopLoginAndGetConfig();
            }
        });

        // Any earlier login is retired before the new one starts, so only one result can reach the
        // screen.
        stopLoginAndGetConfig();
        mLoginAndGetConfigThreadId++;
        mLoginAndGetConfigThread = new LoginAndGetConfigThread(mLoginAndGetConfigThreadId, linkType, deviceInfo, devPos, usage);
        mLoginAndGetConfigThread.start();
    }

    private void stopLoginAndGetConfig() {
        // Bumping the counter retires the running thread at its next id check; the thread is also
        // interrupted and any device key request cancelled.
        mLoginAndGetConfigThreadId++;

        if (null != mLoginAndGetConfigThread) {
            mLoginAndGetConfigThread.interrupt();
            mLoginAndGetConfigThread = null;
        }

        OkHttpUtils.cancelGetDevicePKey();
    }

    public void gotoDeviceSettingActivity(DeviceInfo deviceInfo, int devPos, LoginHandle loginHandle) {
        // Closes an open settings screen first so only one exists, then picks the section: the V3
        // alarm settings when that config is present, the PIR animal detection settings for one
        // model id, otherwise the plain alarm settings.
        ActivityManager.getActivityManager().finishActivity(DeviceConfigSettingActivity.class.getName());
        if (null != GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo()) {
            DeviceConfigSettingActivity.actionStart(this, deviceInfo, devPos, DeviceConfigSettingActivity.SHOW_TYPE_ALARM_SETTING_V3_FRAGMENT, loginHandle);
        } else if ("HsRKHTDW".equals(deviceInfo.getModel())) {
            DeviceConfigSettingActivity.actionStart(this, deviceInfo, devPos, DeviceConfigSettingActivity.SHOW_TYPE_PIR_ANIMAL_DETECT_SETTING, loginHandle);
        } else {
            DeviceConfigSettingActivity.actionStart(this, deviceInfo, devPos, DeviceConfigSettingActivity.SHOW_TYPE_ALARM_SETTING, loginHandle);
        }
    }

    public void gotoDeviceSettingActivity(DeviceInfo deviceInfo, int devPos, LoginHandle loginHandle, int settingMode) {
        // Same with an explicit settings mode: 17 from the contact path and 9 from goToSettings.
        ActivityManager.getActivityManager().finishActivity(DeviceConfigSettingActivity.class.getName());
        DeviceConfigSettingActivity.actionStart(this, deviceInfo, devPos, settingMode, loginHandle);
    }

    private void exitPrivateModeAndGetConfig(final DeviceInfo deviceInfo, final LoginHandle loginHandle, final int devPos, final DeviceConfigInfo deviceConfigInfo, final int usage) {
        // After the user agrees, switches private mode off on a worker thread and then opens
        // settings. Devices with a login version below 3 go straight to settings; others need the
        // device config first, taken from deviceConfigInfo when given or fetched, and stored in
        // GlobalDefines.sDeviceConfigure. usage 0 opens the alarm settings and 1 the contact mode
        // 17. Each step checks tid, so cancelling the dialog stops the flow.
        LogUtil.d("H5PayActivity", "exitPrivateModeAndGetConfig() called");
        final int tid = ++mExitPrivateModeAndGetConfigThreadId;

        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mExitPrivateModeAndGetConfigThreadId++;
            }
        });

        // A one-element array so the anonymous thread can swap in a fresh login handle when a
        // config attempt needs a new login.
        final LoginHandle[] loginHandles = {loginHandle};
        Thread exitPrivateModeAndGetConfigThread = new Thread(new Runnable() {
            @Override
            public void run() {
                PrivateModeInfo privateModeInfo = new PrivateModeInfo();
                privateModeInfo.setAction(0);
                int nResult = DevicePrivateControlSetting.setPrivateControlConfig(deviceInfo, loginHandles[0], privateModeInfo);
                LogUtil.d("H5PayActivity", "exitPrivateModeAndGetConfig-run: result=" + nResult);

                // Checked right after the blocking private mode call, so a cancel during it stops
                // the flow.
                if (tid != mExitPrivateModeAndGetConfigThreadId) {
                    return;
                }

                if (256 != nResult) {
                    if (null == mBaseActivityHandler) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tid != mExitPrivateModeAndGetConfigThreadId) {
                                return;
                            }
                            dismissLoadingDialog();
                            showToast(R.string.str_operation_failed);
                        }
                    });
                    return;
                }

                // Login version below 3: settings open without a config.
                if (loginHandles[0].getVersion() < 3) {
                    if (null == mBaseActivityHandler) {
                        return;
                    }

                    final LoginHandle finalLoginHandle = loginHandles[0];
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tid != mExitPrivateModeAndGetConfigThreadId) {
                                return;
                            }
                            dismissLoadingDialog();
                            if (usage == 0) {

                                gotoDeviceSettingActivity(deviceInfo, devPos, finalLoginHandle);
                            } else if (usage == 1) {

                                gotoDeviceSettingActivity(deviceInfo, devPos, finalLoginHandle, 17);
                            }
                        }
                    });
                    return;
                }

                DeviceConfigInfo configInfo = deviceConfigInfo;
                int nGetConfigureAttempts = 3;

                // The cached human detection config is cleared before a new config is loaded.
                if (null != GlobalDefines.sDeviceConfigure) {
                    GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
                }

                if (null == configInfo) {
                    if (loginHandles[0].getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        configInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(deviceInfo, loginHandles[0], H5PayActivity.this);
                    } else {
                        // Old platform: up to three attempts. A -276 result logs in again, except
                        // on the last attempt. Example: -276 on attempts 0 and 1 gives two fresh
                        // logins; a third -276 ends the loop and the flow reports failure.
                        for (int i = 0; i < nGetConfigureAttempts; i++) {
                            if (tid != mExitPrivateModeAndGetConfigThreadId) {
                                break;
                            }

                            configInfo = DeviceConfigSetting.getDeviceConfigure(deviceInfo, loginHandles[0]);
                            if (null != configInfo) {
                                if (256 == configInfo.getnResult()) {
                                    break;
                                }

                                if (-276 == configInfo.getnResult() && (i < nGetConfigureAttempts - 1)) {
                                    if (tid != mExitPrivateModeAndGetConfigThreadId) {
                                        break;
                                    }

                                    loginHandles[0] = Functions.settingLogin(H5PayActivity.this, deviceInfo);
                                }
                            }
                        }
                    }
                }

                LogUtil.d("H5PayActivity", "exitPrivateModeAndGetConfig run: configInfo=" + configInfo);

                if (tid != mExitPrivateModeAndGetConfigThreadId) {
                    return;
                }

                if (null == configInfo || 256 != configInfo.getnResult()) {
                    if (null == mBaseActivityHandler) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tid != mExitPrivateModeAndGetConfigThreadId) {
                                return;
                            }
                            dismissLoadingDialog();
                            showToast(R.string.str_operation_failed);
                        }
                    });
                    return;
                }

                // Publishes the config globally for the settings screen before opening it.
                GlobalDefines.sIsGetDeviceConfigureManager = false;
                GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                GlobalDefines.sDeviceConfigure = configInfo;

                if (null == mBaseActivityHandler) {
                    return;
                }

                final LoginHandle finalLoginHandle = loginHandles[0];
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tid != mExitPrivateModeAndGetConfigThreadId) {
                            return;
                        }

                        dismissLoadingDialog();
                        if (usage == 0) {
                            gotoDeviceSettingActivity(deviceInfo, devPos, finalLoginHandle);
                        } else if (usage == 1) {
                            gotoDeviceSettingActivity(deviceInfo, devPos, finalLoginHandle, 17);
                        }
                    }
                });
            }
        });
        exitPrivateModeAndGetConfigThread.start();
    }

    private void showWebViewBackButton(String url) {
        // For the new cloud, 4G, AI alarm and 4G query types, hides the back arrow on payment
        // result pages, keeping its space with INVISIBLE, and refreshes isPaymentResultPage as a
        // side effect.
        LogUtil.d("H5PayActivity", "showWebViewBackButton url: " + url + "\nlinkType = " + mLinkType);
        if (mLinkType == LINK_TYPE_NEW_CLOUD_STORAGE ||
                mLinkType == LINK_TYPE_4G ||
                mLinkType == LINK_TYPE_AI_ALARM ||
                mLinkType == LINK_TYPE_4G_QUERY) {
            binding.commonTopBar.btnLeftCommonTopBar.setVisibility(isAllPaymentResultPage(url) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 唤起扫一扫
     */
    @JavascriptInterface
    public void manualScanOpen() {
        LogUtil.i("H5PayActivity", "manualScanOpen");
        // The scanner in instruction mode answers through onActivityResult with request 2 and
        // result 1009.
        Intent intent = new Intent(this , CaptureActivity.class);
        intent.putExtra("KEY_SCANNER_TYPE",CaptureActivity.TYPE_INSTRUCTION);
        startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
    }

    /**
     * H5 调起 某一个地址的页面
     */
    @JavascriptInterface
    public void manualPreview(String url) {
        LogUtil.i("H5PayActivity", "manualPreview url=" + url);
        // Handed to another app as a browsable link with no explicit component or selector.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        startActivity(intent);
    }

    @JavascriptInterface
    public void manualGoBack() {
        // onBackPressed has to run on the main thread, so it is posted from the bridge thread.
        LogUtil.i("H5PayActivity", "manualGoBack");
        mBaseActivityHandler.post(this::onBackPressed);
    }

    /**
     * 刷新联系人
     */
    @JavascriptInterface
    public void UpdateContactListToDevice() {
        // Same device lookup as JumpDefense, but usage 1 opens settings in the contact mode 17.
        LogUtil.i("H5PayActivity", "UpdateContactListToDevice");

        int did = mDeviceId;
        if (did <= 0) {
            LogUtil.e("H5PayActivity", "UpdateContactListToDevice: did is error. did = " + did);
            return;
        }

        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            DeviceManager.getInstance().loadAllDevicesFromDB();
        }

        List<DeviceInfo> deviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
        DeviceInfo device = null;
        int devPos = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getnDevID() == did) {
                device = deviceList.get(i);
                devPos = i;
                break;
            }
        }

        if (null == device) {
            LogUtil.e("H5PayActivity", "UpdateContactListToDevice: device is null.");
            return;
        }

        startLoginAndGetConfig(1, device, devPos, 1);
    }

    /**
     * JS调用：根据 device_id 获取免费AI事件
     */
    @JavascriptInterface
    public void SummaryFreePlan(String data) {
        // data is JSON with device_id; only a positive id continues, and any exception is logged.
        LogUtil.i("H5PayActivity", "SummaryFreePlan data=" + data);
        if (data == null) {
            return;
        }
        try {

            JSONObject jsonObject = new JSONObject(data);
            int deviceId = jsonObject.optInt("device_id", -1);
            if (deviceId > 0) {
                startGetFreeAiEvent(DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId));
            } else {
                LogUtil.e("H5PayActivity", "SummaryFreePlan deviceId invalid");
            }
        } catch (Exception e) {
            LogUtil.e("H5PayActivity", "SummaryFreePlan Exception:" + e);
        }
    }

    /**
     * 请求免费AI事件
     */
    private void startGetFreeAiEvent(final DeviceInfo deviceInfo) {
        // Claims a free AI event for the device and reports through what 13000: arg1 10000 with
        // the device as obj on success, 10001 with the error code or -1 otherwise; a cancelled
        // call sends nothing.
        LogUtil.d("H5PayActivity", "startGetFreeAiEvent  call with deviceInfo= " + deviceInfo);
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetFreeAiEvent();
            }
        });

        OkHttpUtil.getFreeAiEvent(deviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                LogUtil.e("H5PayActivity", "getFreeAiEvent onFailure exception: " + exception.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (null != response.body()) {
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData) && !call.isCanceled()) {
                        LogUtil.i("H5PayActivity", "getFreeAiEvent onResponse responseData: " + responseData);
                        Gson gson = new Gson();
                        try {
                            BaseJsonParse baseJsonParse = gson.fromJson(responseData, BaseJsonParse.class);
                            if (baseJsonParse != null) {
                                int result = baseJsonParse.getResult();
                                int errorCode = baseJsonParse.getError_code();
                                if (result == 0 && errorCode == 0) {
                                    sendMsg(13000, 10000, errorCode, deviceInfo);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            LogUtil.e("H5PayActivity", "getFreeAiEvent onResponse catch exception: " + e.toString());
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

            private void sendFailureMsg(final int errorCode) {
                sendMsg(13000, 10001, errorCode);
            }
        });
    }

    private String getExchangeData() {
        return mExchangeData;
    }

    private void setExchangeData(String s) {
        mExchangeData = s;
    }

    @JavascriptInterface
    public void goToSettings(String message) {
        // When started for a result, returns jump_to_work_mode_setting true to the caller and
        // closes. Otherwise logs into the device with GlobalDefines.loginForSetting and opens
        // settings mode 9 on success; a device id of 0 or less just closes.
        LogUtil.i("H5PayActivity", "goToSettings data: " + message);
        if (GlobalConfiguration.sIsBetaMode) {
            showToast(getResources().getString(R.string.record_setting_power_mode_go_to_setting), Toast.LENGTH_SHORT);
        }
        if (null != getCallingActivity()) {
            Intent intent = new Intent();
            intent.putExtra("jump_to_work_mode_setting", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            int did = mDeviceId;
            if(did <= 0){
                finish();
                return;
            }

            if (DeviceManager.getInstance().isDeviceListEmpty()) {
                DeviceManager.getInstance().loadAllDevicesFromDB();
            }

            List<DeviceInfo> deviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
            DeviceInfo device = null;
            int devPos = 0;
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getnDevID() == did) {
                    device = deviceList.get(i);
                    devPos = i;
                    break;
                }
            }

            if (null == device) {
                LogUtil.e("H5PayActivity", "goToSettings: Device info is null for id " + mDeviceId);
                return;
            }

            showLoadingDialog(false, getString(R.string.str_login_loading), null);
            LoginHandle loginHandle = GlobalDefines.loginForSetting(this, device);
            if (null != loginHandle && 256 == loginHandle.getnResult()) {
                dismissLoadingDialog();
                gotoDeviceSettingActivity(device, devPos, loginHandle, 9);
                finish();
            }
        }
    }

    /**
     * Logs into one device and loads its configuration, then opens the chosen settings screen or
     * shows why it cannot. It compares mThreadId with mLoginAndGetConfigThreadId before each step
     * and in every posted callback, so any later start or stop discards its work.
     */
    private class LoginAndGetConfigThread extends Thread {
        /**
         * Values of the usage argument: 0 from JumpDefense for alarm settings, 1 from
         * UpdateContactListToDevice for contacts.
         */
        public static final int USAGE_ALAEM = 0;
        public static final int USAGE_CONTACT = 1;
        private final int mThreadId;
        /**
         * Callers pass 1; only action 1 opens settings, shows failure toasts or asks about private
         * mode.
         */
        private final int mAction;
        private final DeviceInfo mDeviceInfo;
        private final int mDevPos;
        private final int mUsage;

        public LoginAndGetConfigThread(int threadId, int action, DeviceInfo deviceInfo, int devPos, int usage) {
            this.mThreadId = threadId;
            this.mAction = action;
            this.mDeviceInfo = deviceInfo;
            this.mDevPos = devPos;
            this.mUsage = usage;
        }

        @Override
        public void run() {
            DeviceConfigInfo deviceConfigInfo = null;
            LoginHandle loginHandle = null;
            InfoCollectManager.clearLoginConditionsInfo();

            int nConfigTimeout = 3;
            int nTryMQ = 0;
            int nTryPKey = 0;

            for (int nLoopCount = 0; nLoopCount < nConfigTimeout
                    && mThreadId == mLoginAndGetConfigThreadId; nLoopCount++) {
                boolean isP2PConnect = MqttHelper.getInstance()
                        .isStartActiveP2P(mDeviceInfo.getnDevID()) || (nTryMQ != 0);
                isP2PConnect = isP2PConnect
                        && MqttHelper.getInstance()
                        .isMQOffLine(mDeviceInfo.getDeviceMQStatus(),
                                mDeviceInfo.getnDevID(),
                                mDeviceInfo.getDeviceModel());
                ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     " + (isP2PConnect ? "当前为P2P" : "当前为MQ"));
                if (mDeviceInfo.getPver() >= 5 && !isP2PConnect) {
                    LoginHelper.DeviceConfigInfoAndLoginHandle bean = Functions.settingLoginFromMq(H5PayActivity.this, mDeviceInfo);
                    deviceConfigInfo = bean.getDeviceConfigInfo();
                    loginHandle = bean.getLoginHandle();
                } else {
                    loginHandle = isP2PConnect ? Functions.settingByP2PLogin(H5PayActivity.this, mDeviceInfo) : Functions.settingLogin(H5PayActivity.this, mDeviceInfo);
                }

                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    // Success on a P2P retry records the device's P2P status as 1.
                    if (nTryMQ != 0) {
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                    }
                    break;
                } else {
                    // On result 1103 the device key is fetched: up to two requests, each waiting
                    // up to 30 s. A key found is saved to the device and the database; with no key
                    // the login loop stops.
                    if (loginHandle != null && loginHandle.getnResult() == 1103
                            && mDeviceInfo != null && mThreadId == mLoginAndGetConfigThreadId) {
                        final String[] strPKEY = new String[1];
                        final LockObj lockObj = new LockObj();
                        int nGetPKeyTimeout = 2;
                        for (int nLoopCount2 = 0; nLoopCount2 < nGetPKeyTimeout
                                && mThreadId == mLoginAndGetConfigThreadId; nLoopCount2++) {
                            OkHttpUtils.getDevicePKey(mDeviceInfo.getnDevID(), new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.d("H5PayActivity", "LoginAndGetConfigThread-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    lockObj.notifyUnlock();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogUtil.d("H5PayActivity", "LoginAndGetConfigThread-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                    if (call != null && !call.isCanceled()) {
                                        strPKEY[0] = OkHttpUtils.parseDevicePKeyResp(call, response);
                                    } else {
                                        response.close();
                                    }
                                    lockObj.notifyUnlock();
                                }
                            });
                            // Blocks until the callback calls notifyUnlock or 30 s pass.
                            lockObj.waitLock(30 * 1000L);
                            if (strPKEY[0] != null) {
                                mDeviceInfo.setpKey(strPKEY[0]);
                                DatabaseManager.updateDevicePKey(mDeviceInfo.getnDevID(), strPKEY[0]);
                                break;
                            }
                        }
                        if (strPKEY[0] == null) {
                            break;
                        }
                        // Grants one extra attempt: a first key refresh on the third try sets the
                        // counter back to 1, which the loop increments to 2 for one more try.
                        if (nLoopCount == 2 && nTryPKey == 0) {
                            nLoopCount = 1;
                            nTryPKey++;
                        } else {
                            nTryPKey++;
                        }
                    }
                    // The next attempt uses P2P only when the device has pver 5 or more, is
                    // offline on MQ, and this attempt was not already P2P.
                    nTryMQ = (mDeviceInfo.getPver() < 5
                            || !MqttHelper.getInstance()
                            .isMQOffLine(mDeviceInfo.getDeviceMQStatus(), mDeviceInfo.getnDevID(), mDeviceInfo.getDeviceModel()) || isP2PConnect ? 0 : 1);
                }
            }

            LogUtil.d("H5PayActivity", "LoginAndGetConfigThread run: loginHandle=" + loginHandle);

            // Checked after the blocking login: a newer start or stop discards the result, and
            // interrupted() also clears this thread's interrupt flag.
            if (mThreadId != mLoginAndGetConfigThreadId) {
                return;
            }

            if (interrupted()) {
                return;
            }

            // -260 and -261 both lead to the user name or password error toast.
            if (loginHandle != null && (loginHandle.getnResult() == -260 || loginHandle.getnResult() == -261)) {
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R.string.str_alarm_message_user_pwd_error);
                            dismissLoadingDialog();
                        }
                    });
                }
                return;
            }

            if (loginHandle != null && loginHandle.getnResult() == 256) {
                // Domestic old-platform PanoBulb devices are marked in memory and in the device
                // manager, then refused with the failure toast.
                if (!GlobalConfiguration.sIsOversea && mDeviceInfo != null && mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW
                        && (mDeviceInfo.isPanoBulb() || com.ralnoto.sdk.tools.GlobalDefines.isPanoLightDevice(loginHandle))) {
                    mDeviceInfo.setPanoBulb(true);
                    DeviceManager.getInstance().setPanoBulb(mDeviceInfo.getnDevID(), true);
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(() -> {
                            LogUtil.d("H5PayActivity", "LoginAndGetConfigThread run: It is a Pano Bulb Device");
                            dismissLoadingDialog();
                            showToast(R.string.str_operation_failed);
                        });
                    }

                    return;
                }

                // Old-platform devices still on the admin account with an empty password are
                // refused.
                if (loginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW &&
                        "admin".equals(loginHandle.getStrUsername()) && "".equals(loginHandle.getStrPassword())) {
                    LogUtil.e("H5PayActivity", "LoginAndGetConfigThread run: pwd empty");

                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            showToast(R.string.str_operation_failed);
                        });
                    }

                    return;
                }

                // With private mode on, the user is asked first; confirming runs
                // exitPrivateModeAndGetConfig with this login and any config the MQ login
                // returned.
                if (mAction == 1 && GlobalDefines.isSupportPrivateMode(loginHandle)
                        && GlobalDefines.isOpenPrivateMode(loginHandle.getPrivateMode())) {
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    final LoginHandle finalLoginHandle1 = loginHandle;
                    final DeviceConfigInfo finalDeviceConfigInfo = deviceConfigInfo;
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mThreadId != mLoginAndGetConfigThreadId) {
                                return;
                            }

                            if (interrupted()) {
                                return;
                            }

                            dismissLoadingDialog();

                            mPrivateModeTipsDialog = new CommonBottomDialog(H5PayActivity.this)
                                    .setContentText(R.string.private_mode_opening_tips)
                                    .setCancelText(R.string.str_cancel)
                                    .setConfirmText(R.string.str_confirm)
                                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    mPrivateModeTipsDialog.dismiss();
                                    exitPrivateModeAndGetConfig(mDeviceInfo, finalLoginHandle1,
                                            mDevPos, finalDeviceConfigInfo, mUsage);
                                }

                                @Override
                                public void onClickCancel() {
                                    // do nothing
                                }
                            });
                            mPrivateModeTipsDialog.show();
                        }
                    });
                    return;
                } else {
                    // Login version 3 or more needs the config before settings; older versions
                    // open settings right away.
                    if (loginHandle.getVersion() >= 3) {
                        if (GlobalDefines.sDeviceConfigure != null) {
                            GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
                        }

                        if (deviceConfigInfo != null) {
                            // already get config info
                        } else if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            deviceConfigInfo = DeviceConfigSetting
                                    .getDeviceConfigureNewPlatform(mDeviceInfo, loginHandle, H5PayActivity.this);
                        } else {
                            // Same three-attempt rule as exitPrivateModeAndGetConfig: -276 logs in
                            // again unless this is the last attempt.
                            for (int i = 0; i < 3 && mThreadId == mLoginAndGetConfigThreadId; i++) {
                                deviceConfigInfo = DeviceConfigSetting
                                        .getDeviceConfigure(mDeviceInfo, loginHandle);
                                if (deviceConfigInfo != null) {
                                    if (deviceConfigInfo.getnResult() == 256) {
                                        break;
                                    }
                                    if (deviceConfigInfo.getnResult() == -276 && i < 2
                                            && mThreadId == mLoginAndGetConfigThreadId) {
                                        loginHandle = Functions.settingLogin(H5PayActivity.this, mDeviceInfo);
                                    }
                                }
                            }
                        }

                        LogUtil.d("H5PayActivity", "LoginAndGetConfigThread run: configInfo=" + deviceConfigInfo);

                        if (mThreadId != mLoginAndGetConfigThreadId) {
                            return;
                        }

                        if (interrupted()) {
                            return;
                        }

                        if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == 256) {
                            // When the config reports that model id and the stored model is
                            // missing, empty or the text null, the model is saved to the device
                            // and the device manager.
                            if ("HsRKHTDW".equals(deviceConfigInfo.getDeviceXParam().getModelId())
                                    && (mDeviceInfo.getModel() == null || mDeviceInfo.getModel().isEmpty() || mDeviceInfo.getModel().equals("null"))) {
                                LogUtil.d("H5PayActivity", "LoginAndGetConfigThread run: 更新model");
                                mDeviceInfo.setModel("HsRKHTDW");
                                DeviceManager.getInstance().updateDeviceStrModel(mDeviceInfo.getnDevID(), "HsRKHTDW");
                            }

                            // Publishes the config globally before posting the jump, so the
                            // settings screen finds it.
                            GlobalDefines.sIsGetDeviceConfigureManager = false;
                            GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                            GlobalDefines.sDeviceConfigure = deviceConfigInfo;
                            if (mBaseActivityHandler == null) {
                                return;
                            }
                            final LoginHandle finalLoginHandle = loginHandle;
                            mBaseActivityHandler.post(new Runnable() {
                                public void run() {
                                    if (mThreadId != mLoginAndGetConfigThreadId) {
                                        return;
                                    }

                                    if (interrupted()) {
                                        return;
                                    }

                                    dismissLoadingDialog();

                                    if (mAction == 1) {
                                        if (mUsage == USAGE_ALAEM) {
                                            gotoDeviceSettingActivity(mDeviceInfo, mDevPos, finalLoginHandle);
                                        } else if (mUsage == USAGE_CONTACT) {
                                            gotoDeviceSettingActivity(mDeviceInfo, mDevPos, finalLoginHandle, 17);
                                        }
                                    }
                                }
                            });
                        } else {
                            // The config could not be read: failure toast for action 1.
                            if (mBaseActivityHandler == null) {
                                return;
                            }
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mThreadId != mLoginAndGetConfigThreadId) {
                                        return;
                                    }
                                    if (interrupted()) {
                                        return;
                                    }

                                    dismissLoadingDialog();
                                    if (mAction == 1) {
                                        showToast(R.string.str_operation_failed);
                                    }
                                }
                            });
                        }
                    } else {
                        // Login version below 3: settings open without a config.
                        if (mBaseActivityHandler == null) {
                            return;
                        }
                        final LoginHandle finalLoginHandle = loginHandle;
                        mBaseActivityHandler.post(new Runnable() {
                            public void run() {
                                if (mThreadId != mLoginAndGetConfigThreadId) {
                                    return;
                                }
                                if (interrupted()) {
                                    return;
                                }

                                dismissLoadingDialog();
                                if (mAction == 1) {
                                    if (mUsage == USAGE_ALAEM) {
                                        gotoDeviceSettingActivity(mDeviceInfo, mDevPos, finalLoginHandle);
                                    } else if (mUsage == USAGE_CONTACT) {
                                        gotoDeviceSettingActivity(mDeviceInfo, mDevPos, finalLoginHandle, 17);
                                    }
                                }
                            }
                        });
                    }
                }
            } else {
                // Login failed after all attempts, or stopped for lack of a device key: failure
                // toast for action 1.
                if (mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(new Runnable() {
                    public void run() {
                        if (mThreadId != mLoginAndGetConfigThreadId) {
                            return;
                        }
                        if (interrupted()) {
                            return;
                        }

                        dismissLoadingDialog();
                        if (mAction == 1) {
                            showToast(R.string.str_operation_failed);
                        }
                    }
                });
            }
        }
    }
}
