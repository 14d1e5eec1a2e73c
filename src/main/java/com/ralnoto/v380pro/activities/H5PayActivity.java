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

/**
 * Hosts one H5 page in a WebView. The link type from the intent decides which title bar is shown,
 * how the root is padded, which host is used and whether a close button appears.
 */
public class H5PayActivity extends BaseActivity<ActivityH5payBinding> {
    public static boolean sIsBreakCloudService = false;

    private static final String LINK = "LINK";
    private static final String LINK_TYPE = "LINK_TYPE";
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

    private static String HOST_4G = "https://payiot.payservice.example";
    private static String HOST_AI_UCLOUD = "https://pay.payservice.example";
    private static final String OVERSEA_OPEN_HEAD = "https://foreignpay.payservice.example/ai/index?param";
    private static final String OVERSEA_MANAGE_HEAD = "https://foreignpay.payservice.example/ai/manage?param";
    private String HOST = HOST_AI_UCLOUD;
    // 海外开通标
    private boolean isOverseOpen = false;
    private static final int REQUEST_CODE_FOR_QRCODE = 2;
    public static final int REQUEST_CODE_FILE_PICKER = 3;
    private int mLinkType = LINK_TYPE_AI_UCLOUD;
    private int mDeviceId = 0;
    private IWXAPI api;
    private View mCustomView;
    public ValueCallback<Uri> mFilePathCallback;
    public ValueCallback<Uri[]> mFilePathCallbacks;
    private String mHomepageUrl = "";
    private String mCurrentUrl = "";
    private String mCurrentReqUrl = "";
    private static final String KEY_LAST_URL = "KEY_LAST_URL";
    private static final String KEY_LAST_LINK_TYPE = "KEY_LAST_LINK_TYPE";
    private static final int TYPE_ADD = 1;
    private static final int TYPE_DELETE = 2;
    private static final int TYPE_CLEAR = 0;
    private static final String TAG = "H5PayActivity";
    private boolean isAlipay = false;
    private String mMiddlePageUrl = ""; // 支付中间页面
    private int backCount = 0;
    private boolean isError = false;
    private boolean isBreak = false;
    private boolean isReturn = false;
    private boolean isFirstLoad = true;
    private boolean isOnTop = true;

    private int mReCommitCount = 0;
    private int mReCheckCount = 0;
    private List<OrderInfo> mNotAcknowledgedOrderData = null;
    private String mNotAcknowledgedOrderSucceedUrl = "";
    private boolean isRequestCheckOrder = false;
    private boolean isNeedQueryNotAcknowledgedOrder = false;

    private final Uri CALENDAR_URI = CalendarContract.Calendars.CONTENT_URI;
    private final Uri CALENDAR_EVENT_URI = CalendarContract.Events.CONTENT_URI;
    private final Uri CALENDAR_REMINDER_URI = CalendarContract.Reminders.CONTENT_URI;

    private static final String INSTRUCTION_PREVIEW_PATH = "/manual/preview";
    private static final String NEW_CLOUD_OUT_TRADE_NO = "out_trade_no";
    private static final String NEW_CLOUD_SELECT_PLAN_PATH = "/new-cloud-buy/index";
    public static boolean isAIServiceIncludingPage = false;

    private final String CALENDAR_NAME = "V380 Pro Calendar";
    private final String CALENDAR_ACCOUNT_NAME = "calendar@mail.example";
    private final String CALENDAR_DISPLAY_NAME = "V380 Pro";
    private final int CALENDAR_START_TIME = 10;
    private final long CALENDAR_EVENT_ID = 999999L;
    private String CALENDAR_EVENT_TITLE = "";
    private String CALENDAR_EVENT_DESCRIPTION = "";

    private boolean isClickChecked = false;
    private String mQRCodeUrl = "";
    private boolean isPaymentResultPage = false;

    private String mExchangeData = "";
    private String mSaveImageData = null;

    private int mLoginAndGetConfigThreadId = 0;
    private LoginAndGetConfigThread mLoginAndGetConfigThread = null;
    private CommonBottomDialog mPrivateModeTipsDialog = null;
    private int mExitPrivateModeAndGetConfigThreadId = 0;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        /* 修复部分手机输入框被键盘遮挡的问题 */
        AndroidBug5497Workaround.assistActivity(this);
        // Reloads the login user id from preferences and falls back to the value in memory. This
        // keeps the id if the process was restarted and the static lost its value.
        GlobalDefines.sLoginUserId = SPUtil.getAppSharePreferences(this)
                .getInt("login_user_id", GlobalDefines.sLoginUserId);
        LogUtil.i(TAG, "doInOnCreateMethod userId = " + GlobalDefines.sLoginUserId);
        // These flags are reset on every creation, so a recreated activity starts with no billing
        // or order check pending.
        isGooglePlayBillingPaying = false;
        isRequestCheckOrder = false;
        isNeedQueryNotAcknowledgedOrder = false;

        Intent intentReceive = intent;
        Bundle bundle = null;
        if (intentReceive != null) {
            bundle = intentReceive.getExtras();
            if (bundle != null) {
                mHomepageUrl = bundle.getString(LINK, "");
                // Overseas mode is detected only by a substring match on the homepage URL.
                if (mHomepageUrl.contains(OVERSEA_OPEN_HEAD)) {
                    isOverseOpen = true;
                }
                // If the key is missing, getInt returns 0 (LINK_TYPE_DEFAULT). That replaces the
                // field's initial LINK_TYPE_AI_UCLOUD whenever any extras exist.
                mLinkType = bundle.getInt(LINK_TYPE);
                mDeviceId = bundle.getInt("KEY_DEVICE_ID");
                LogUtil.i(TAG, "mDeviceId = "+mDeviceId);
                LogUtil.e(TAG, "mHomepageUrl = " + mHomepageUrl + "\nmLinkType = " + mLinkType + "\nisOverseOpen = " + isOverseOpen);
            }
        }

        // A non-empty URL saved in the instance state replaces both the intent's homepage URL and
        // its link type. After recreation, the page the user was on is reopened with the layout
        // that went with it.
        if (savedInstanceState != null) {
            LogUtil.d(TAG, "savedInstanceState != null");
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

        // The static flag is checked before the link type, so it wins over every other branch. It
        // is cleared in onDestroy.
        if (isAIServiceIncludingPage || mLinkType == LINK_TYPE_TIME) {
            setRootViewPaddingVerticalForAndroid15(binding.getRoot(), false, true);
            int statusBarHeight = getStatusBarHeight();
            // The spacer height and top bar padding are applied only when a positive status bar
            // height is known. The spacer is then hidden, so the top bar padding provides the
            // actual offset.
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
            if (getDarkModeStatus(this)) {
                //夜间模式
                initDarkStatusBar();
            } else {
                //日间模式
                initLightStatusBar();
            }
        } else if (mLinkType == LINK_TYPE_INTEGRAL) {
            setRootViewPaddingVerticalForAndroid15(binding.getRoot(), false, true);
            int statusBarHeight = getStatusBarHeight();
            // There is no positive-height guard here. A height of 0 simply leaves both integral
            // bars unpadded.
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

            // The calendar event texts are loaded only for the integral page. For every other link
            // type they stay empty.
            CALENDAR_EVENT_TITLE = getResources().getString(R.string.calendar_notice_title);
            CALENDAR_EVENT_DESCRIPTION = getResources().getString(R.string.calendar_notice_content);
        } else if (mLinkType == LINK_TYPE_NEW_CLOUD_STORAGE) {
            setRootViewPaddingVerticalForAndroid15(binding.getRoot(), false, true);
            int statusBarHeight = getStatusBarHeight();
            if (statusBarHeight > 0) {
                ViewGroup.LayoutParams layoutParams = binding.viewAiService.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = statusBarHeight;
                    binding.viewAiService.setLayoutParams(layoutParams);
                }
            }
            // The plan selection page draws its own title bar. The shared top bar is hidden and
            // the custom bar is pushed down 55dp instead.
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
            // The order button is hidden here, but it is still given its icon.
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
            setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        }

        binding.commonTopBar.getRoot().setBackgroundColor(getResources().getColor(R.color.ColorBackgroundNew));

        // Only these link types show the close button. onClicked sends it to closeWebview instead
        // of back navigation.
        if (mLinkType == LINK_TYPE_NEW_CLOUD_STORAGE
                || mLinkType == LINK_TYPE_4G
                || mLinkType == LINK_TYPE_AI_ALARM
                || mLinkType == LINK_TYPE_4G_QUERY
                || mLinkType == LINK_TYPE_4G_UNLOCK_CARD) {
            binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.VISIBLE);
            binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.icon_close_nor_20);
        }

        // Host selection and page loading run only when the intent carried extras. Without extras,
        // no page is loaded and the error layout is not shown either.
        if (bundle != null) {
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

            // An empty homepage URL skips WebView setup and shows the error layout, with isError
            // set.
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

    /**
     * Stores the WebView's current URL rather than mHomepageUrl, so a recreated activity resumes
     * the page being viewed. doInOnCreateMethod ignores the stored value if it is empty.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.d(TAG, "onSaveInstanceState");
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
            // arg1 10000 is treated as success. obj must then be the DeviceInfo whose AI link is
            // requested next.
            case 13000:
                // 领取免费AI套餐的结果
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                    LogUtil.d(TAG, "Ai套餐领取成功，deviceId = " + deviceInfo.getnDevID());
                    showToastNew(R.string.str_revice_free_ai_event_success, new int[]{R.drawable.icon_success_nor_20});
                    GlobalDefines.isChangeFragment = true;
                    GlobalDefines.sFromEnter = 32;
                    startGetH5PayLinkAi(deviceInfo);
                } else {
                    showToastNew(R.string.str_revice_free_ai_event_failure, new int[]{R.drawable.icon_delete_lose_nor_20});
                }
                break;
            case 10150: {
                dismissLoadingDialog();
                // On success, opens the home page at index 1 and finishes this activity. arg2 401
                // is passed to the token handler, and any other result shows a network error.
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

    /**
     * Every id listed here that onClicked does not match explicitly falls through to
     * onBackPressed. This covers all the back buttons of the different title bars.
     */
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
            // Cleared before reloading so the retried load does not start with the previous
            // failure flag.
            isError = false;
            binding.wvH5Pay.reload();
        } else {
            onBackPressed();
        }
    }

    /**
     * The static page flag is reset here because it outlives this instance.
     */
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
}
