/*
 * Shows the cloud-storage tab of the home screen for one chosen device. It loads the user's plan
 * list and renders that device's plan, renewal, AI-service and recent-recording thumbnails, or
 * falls back to an embedded purchase page when no bound plan exists. Network callbacks and
 * background threads hand their results to the main thread, either as Handler messages handled in
 * handleMessage or as Runnables posted to mBaseFragmentHandler. The same message loop drives a
 * per-device service-binding chain: status check, first token, pre-bind, second token with the
 * disk id, activation and a delayed recheck. batchOperation collects the outcomes of that chain
 * into a result dialog. Recent recordings come either from an older host-list API or from an S3
 * path (token, device timezone, recent list, thumbnail downloads), which snapshots its inputs in
 * S3RequestContext so that results arriving after a generation bump, device switch, user change or
 * hidden page are dropped.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceAlarmMessageActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.NewCloudStorageSmartServicePageActivity;
import com.ralnoto.v380pro.activities.OrderManagementActivity;
import com.ralnoto.v380pro.adapters.NewCloudStorageDeviceThumbnailAdapter;
import com.ralnoto.v380pro.databinding.FragmentNewCloudStorageBinding;
import com.ralnoto.v380pro.entities.BindUCloudDeviceInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.NewCloudStorageDeviceMenuInfo;
import com.ralnoto.v380pro.entities.NewCloudStorageRecThumbnailInfo;
import com.ralnoto.v380pro.json.NewCloudStoragePlanInfoJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.ui.CloudRestartServiceDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.UCloudRecCatalogActivity;
import com.ralnoto.v380pro.activities.UCloudRecNormalPlayerActivity;
import com.ralnoto.v380pro.activities.UCloudRecPanoPlayerActivity;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.ui.BindUCloudServiceResultDialog;
import com.ralnoto.v380pro.utils.SPUtil;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.v380pro.utils.DimenUtil;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.recyclerview.widget.GridLayoutManager;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.CloudVideoImageListAdapter;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.widgets.LollipopFixedWebView;
import org.libpag.PAGFile;
import org.libpag.PAGImageView;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import com.ralnoto.v380pro.ui.CloudAlarmTipDialog;
import android.content.DialogInterface;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.cloudStorage.DownloadConfigCache;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.json.BuckListJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.ui.NewCloudStorageDeviceMenuDialog;
import java.util.Collections;
import java.util.Iterator;
import org.json.JSONArray;
import android.webkit.JavascriptInterface;
import com.ralnoto.sdk.cloudStorage.BucketConfigManager;
import com.ralnoto.sdk.cloudStorage.CloudCredential;
import com.ralnoto.sdk.cloudStorage.CloudStorageClient;
import com.ralnoto.sdk.cloudStorage.CloudStorageFactory;
import com.ralnoto.sdk.cloudStorage.CredentialsCallback;
import com.ralnoto.sdk.cloudStorage.DownloadCallback;
import com.ralnoto.sdk.cloudStorage.DownloadParams;
import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.v380pro.entities.network.S3RecentRecListReqParams;
import com.ralnoto.v380pro.json.S3RecentRecListJsonParse;
import com.ralnoto.v380pro.utils.CloudStorageCacheManager;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import okhttp3.ResponseBody;
import pub.devrel.easypermissions.AfterPermissionGranted;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.activities.NewCloudStorageDeviceSettingActivity;
import com.ralnoto.v380pro.activities.UCloudExchangeActivity2;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.ui.NewCloudStoreFeedbackButton;
import com.ralnoto.v380pro.ui.SkipBrowserTipsDialog;
import java.lang.ref.WeakReference;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.Functions;

/**
 * Must be attached to a HomePageActivity: onAttach casts the context to it. The rest of the class
 * reaches its loading dialogs, toasts, token handling and tab index through mActivity. Integer
 * counters serve as thread ids, so starting newer token, activation, thumbnail or settings-login
 * work makes older background runs give up at their next check.
 */
public class NewCloudStorageFragment extends BaseFragment<FragmentNewCloudStorageBinding> {
    private static final String TAG = "NewCloudStorageFragment";

    //是否显示标题栏
    private boolean mIsShowTitleBar = false;

    //Activity
    private HomePageActivity mActivity;

    //Skeleton
    private SkeletonScreen skeletonScreen;

    //云存储套餐信息
    private NewCloudStoragePlanInfoJsonParse mNewCloudStoragePlanInfoData = null;

    //当前查看的设备的套餐信息
    private NewCloudStoragePlanInfoJsonParse.Data mCurrentBoundDeviceData = null;

    //设备菜单列表数据
    private List<NewCloudStorageDeviceMenuInfo> mDeviceMenuInfoList = null;

    //设备缩略图数据
    private final ArrayList<NewCloudStorageRecThumbnailInfo> deviceInfoList = new ArrayList<>();

    //获取到的链接
    private String mPayLink = "";

    //云服务地址
    private String host = "";

    //设备ID
    private int mCurrentDeviceID = 0;

    //当前设备位置
    private int recPosition = 0;

    //密钥
    private String mKey = "";

    //获取录像的类型
    private enum OperationType {
        /**
         * ALL_VIDEO opens the recording catalog once the host list or S3 token arrives.
         * GET_THUMBNAIL loads the thumbnail grid without a loading dialog. handleMessage switches
         * on ordinal(), so reordering these constants changes which branch runs for message 10309.
         */
        ALL_VIDEO,
GET_THUMBNAIL;
    }

    /**
     * Written by startGetUCloudRecHostList just before its request and read when message 10309
     * comes back. If two host-list requests overlap, both responses are handled under the type of
     * the later call.
     */
    private OperationType mOperationType = OperationType.ALL_VIDEO;

    //Api使用，区分当前页面
    private enum GetPayLinkActionType {
        /**
         * CURRENT_PAGE loads the pay link into this fragment's WebView and asks the server for
         * jump level 1. NEW_PAGE opens H5PayActivity with the link and asks for jump level 2.
         */
        CURRENT_PAGE,
NEW_PAGE;
    }

    /**
     * Saved by startGetNewCloudStoragePayLink when a request starts and read by refreshWebView
     * once message 11001 reports success. That read decides between embedding the link and opening
     * a new page.
     */
    private GetPayLinkActionType mGetPayLinkActionType;

    // 设备缩略图Adapter
    private NewCloudStorageDeviceThumbnailAdapter mDeviceThumbnailAdapter = null;

    // 缩略图信息
    private NewCloudStorageRecThumbnailInfo mCurrentDeviceThumbnailInfo = null;

    // 显示隐藏套餐信息
    private boolean isShowPlanInfoLayout = true;

    // 是否有录像缩略图
    private boolean isExistMiniatureRecord;

    /**
     * Copied from the current bound device in refreshCurrentBoundDeviceData. When it is 20, the AI
     * alarm promotion click opens the alarm message page; for other values it starts the AI
     * purchase flow. The smart-service page receives it unchanged.
     */
    private int mAiStatus;
    /**
     * Read from the plan list response in refreshCurrentBoundDeviceData together with the brain
     * type. The two values pick which AI service layout is shown and are passed on to the
     * smart-service page.
     */
    private int mBrainLastDays;
    private int mBrainType;
    /**
     * The device the binding chain works on. batchOperation sets it from bindOperationList before
     * each device starts. The status check, pre-bind, token thread and activation thread all read
     * it, so it has to be set before any of them runs. The AI alarm click also fills it lazily
     * from the database.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Disk id returned by pre-binding in message 10310. The chain keeps it positive and passes its
     * negation to the second token request and to activation; for example, 1234 is sent as -1234.
     */
    private int mDiskServiceID;
    private int mFileID;
    private int mFileTime;
    /**
     * Last started settings-login thread. stopLoginAndGetDeviceRecordConfigThread bumps the thread
     * id only while this is non-null, and then drops the reference.
     */
    private LoginAndGetDeviceRecordConfigThread mLoginAndGetDeviceRecordConfigThread;
    /**
     * Set while the switch-device dialog is open, so a second tap on the switch icon does not
     * stack another dialog. The dialog's dismiss listener clears it.
     */
    private boolean isShow = false;
    /**
     * Set to true only when the pay link was requested for the disk-vip type. refreshWebView then
     * passes 1 instead of 10 to H5PayActivity when it opens a new page.
     */
    private boolean isGoToAIService = false;
    /**
     * Payload received from the page's ExchangeCode call. It is kept until the camera permission
     * check can open the scanner with it.
     */
    private String mExchangeData = "";
    /**
     * Bumped by startGetToken before it starts a GetTokenThread. A thread compares its own id with
     * this value at the start of run, and exits without logging in if a newer token request has
     * been started meanwhile.
     */
    private int mGetTokenThreadID = 0;
    /**
     * Set by startReBindDevice. While it is true, each stage of the binding chain skips its own
     * loading dialog. Failures are routed to the *Batch handlers, which finish the device by
     * calling batchOperation with a result code instead of showing a toast.
     */
    private boolean isBatchOperation = false;
    /**
     * When true, the next GetTokenThread or BindDeviceThread takes a fresh handle from
     * getNewLoginHandle instead of loginForSetting, and then clears the flag. The login-failure
     * and token-retry handlers set it before they retry.
     */
    private boolean mIsLoginHandleError = false;
    private final int mDefaultDiskServiceID = 99999;
    /**
     * Matches the what value 4 that sendCheckActivateStatusMsg schedules. handleMessage answers
     * that message by calling checkActivateStatus.
     */
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 4;
    /**
     * Retry counter shared by the login-failure and token-error handlers, each of which retries
     * only while it is below 3. batchOperation resets it for every device, and a successful token
     * resets it when it is above zero.
     */
    private int mReGetCount = 0;
    /**
     * Index in bindOperationList of the device currently being bound. It starts at -1 because
     * batchOperation increments it before use, so the first call works on index 0.
     */
    private int bindingIndex = -1;
    /**
     * Devices queued for the batch binding flow; startReBindDevice fills it with only the current
     * device.
     */
    private List<DeviceInfoWithAlarmMessage> bindOperationList = null;
    /**
     * Gets one entry per finished device, added by batchOperation with the result code and device
     * type. The list is shown in BindUCloudServiceResultDialog once the queue is done.
     */
    private List<BindUCloudDeviceInfo> bindResultList = null;
    /**
     * Device type recorded with each binding result. It is reset to 10 when a device starts and
     * overwritten by the device_type field of a successful pre-bind response. A device that fails
     * before pre-binding is therefore recorded with 10.
     */
    private int mCurrentDeviceType = 10;
    /**
     * Bumped before each BindDeviceThread starts. A thread whose id no longer matches stops after
     * logging in, without activating.
     */
    private int mBindDeviceThreadID = 0;
    /**
     * True from the moment pre-binding returns a disk id until the second token succeeds. It tells
     * handleGetTokenSuccessful to activate rather than pre-bind. It also selects step 4 instead of
     * step 2 for collected info and logs, and makes token retries reuse the negated disk id
     * instead of 99999.
     */
    private boolean mIsGetDiskID = false;
    /**
     * True while the status check is the recheck that follows activation. In that mode a status of
     * 1000 is read as activation failure and 1002 as success. The mode also skips the loading
     * dialog and the new collection record, and the info collector is given step 6 instead of 1.
     */
    private boolean mIsUnKnowStatus = false;
    /**
     * Log prefixes for the status-check and token steps. startCheckDeviceBindingStatus and
     * startGetToken replace them before their requests, and handleMessage uses them when logging
     * the results.
     */
    String checkStatusStep = "\u6b65\u9aa41 ";
    String getTokenStep = "\u6b65\u9aa42 ";
    /**
     * Generation of the thumbnail download thread. It is volatile because the download thread
     * polls it while the main thread bumps it in stopGetS3RecThumbnail and startGetS3RecThumbnail.
     * A thread whose id no longer matches stops at its next check.
     */
    private volatile int mGetS3RecThumbnailThreadID = 0;
    /**
     * Generation of LoginAndGetDeviceRecordConfigThread. The thread checks it between attempts and
     * before publishing, so bumping it makes a running thread discard its results.
     */
    private int mLoginAndGetDeviceRecordConfigThreadID = 0;

    /**
     * This is the constructor the framework uses when it recreates the fragment. The title bar
     * flag then keeps its default of false, so the bar stays hidden.
     */
    public NewCloudStorageFragment() {
    }

    /**
     * Lets the host decide whether this fragment shows its own title bar. initViews and the
     * WebView scroll listener act on that choice.
     */
    public NewCloudStorageFragment(boolean showTitleBar) {
        this.mIsShowTitleBar = showTitleBar;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        mActivity = (HomePageActivity) context;
    }

    /**
     * The order of setup matters. The skeleton, WebView and thumbnail adapter must exist before
     * the plan list request, because its result handler hides skeletonScreen, may load the
     * WebView, and refreshes the adapter's shared thumbnail object.
     */
    @Override
    public void initViews(View view) {
        // With its own title bar, the bar is padded below the status bar and kept INVISIBLE, so
        // its space stays reserved. initCurrentDeviceCloudStorageDataView makes it visible once
        // bound plan data arrive, and hides it when there are none.
        if (mIsShowTitleBar) {
            binding.llTitleBar.setPadding(0, mActivity.getStatusBarHeight(), 0, 0);
            binding.llTitleBar.setVisibility(View.INVISIBLE);
        } else {
            binding.llTitleBar.setVisibility(View.GONE);
        }
        initSkeleton();
        initWebView();
        initThumbnailLayout();
        startGetNewCloudStoragePlanList();
    }

    /**
     * The skeleton shimmer covers llBoundLayout while the plan list loads. Message 11000 and
     * networkFailLayout hide it again.
     */
    private void initSkeleton() {
        binding.llBoundLayout.setVisibility(View.VISIBLE);
        skeletonScreen = Skeleton.bind(binding.llBoundLayout)
                .load(R.layout.layout_new_cloud_storage_skeleton)
                .color(R.color.color_search_layout_bg)
                .shimmer(true)
                .angle(0)
                .duration(1000)
                .show();
        skeletonScreen.show();
    }

    /**
     * These ids are the views whose clicks onClicked compares against. A new clickable view needs
     * both an entry here and a branch there.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.iv_order_entry,
                R.id.iv_switch_device,
                R.id.iv_show_plan_info,
                R.id.iv_setting,
                R.id.ll_more_rec_layout,
                R.id.ll_smart_service_layout,
                R.id.ll_expiration_tips_layout_top,
                R.id.ll_service_stop_tips_layout_top,
                R.id.ll_recording_stop_tips_layout,
                R.id.tv_show_plan_info,
                R.id.tv_renew,
                R.id.tv_rebind,
                R.id.tv_go_subscribe_ai_service,
                R.id.tv_ai_service_go_to_check,
                R.id.ll_ai_service_approaching_expiration,
                R.id.tv_go_to_see_ai_alarm
        };
    }

    @Override
    protected void onClicked(View view) {
        // Clicks within 500 ms of the previous accepted click are dropped. This also applies to
        // the programmatic renew click made from onResume.
        if (!CanClickUtil.isCanClick(500)) {
            LogUtil.d(TAG, "onClicked return!!!");
            return;
        }
        int id = view.getId();
        // Renewal resets the global entry marker to 0 and requests a new-disk renewal link for the
        // current device and its disk id. It reads mCurrentBoundDeviceData, which is set once
        // bound plan data have been rendered.
        if (id == R.id.ll_expiration_tips_layout_top) {
            //点击续费
            GlobalDefines.sFromEnter = 0;
            LogUtil.d("CloudClicked", "新云存储首页切换设备 sFromEnter = " + GlobalDefines.sFromEnter);
            startGetNewCloudStoragePayLink(GetPayLinkActionType.NEW_PAGE,
                    "new-disk",
                    mCurrentDeviceID, true, mCurrentBoundDeviceData.getDiskID());
        } else if (id == R.id.ll_recording_stop_tips_layout) {
            gotoDeviceSettingPage();
        } else if (id == R.id.tv_show_plan_info
                || id == R.id.iv_show_plan_info) {
            // 显示隐藏套餐信息
            showOrHidePlanInfoLayout(true);
        } else if (id == R.id.iv_order_entry) {
            // 跳转订单管理页面
            OrderManagementActivity.actionStart(mActivity);
        } else if (id == R.id.iv_switch_device) {
            // 切换设备
            if (!isShow) {
                showDeviceMenuDialog();
            }
        } else if (id == R.id.iv_setting) {
            // 设置
            gotoDeviceSettingPage();
        } else if (id == R.id.ll_more_rec_layout) {
            // When the device's plan carries a bucket list, the S3 path runs: a token is fetched,
            // and the catalog opens with that S3 info. Without buckets, the older host-list
            // request runs instead, and message 10309 opens the catalog.
            if (mCurrentBoundDeviceData != null && mCurrentBoundDeviceData.getBuck_list() != null && !mCurrentBoundDeviceData.getBuck_list().isEmpty()) {
                startGetUCloudS3Token(OperationType.ALL_VIDEO, mCurrentBoundDeviceData.getDeviceID(), GlobalDefines.sS3Url, mCurrentBoundDeviceData.getBuck_list());
            } else {
                startGetUCloudRecHostList(OperationType.ALL_VIDEO);
            }
        } else if (id == R.id.ll_smart_service_layout) {
            // The smart-service page gets S3 info only when the device has buckets, and null
            // otherwise. The free status falls back to 10 when no plan data have loaded.
            DeviceS3Info deviceS3Info = null;
            if (mCurrentBoundDeviceData != null && mCurrentBoundDeviceData.getBuck_list() != null && !mCurrentBoundDeviceData.getBuck_list().isEmpty()) {
                deviceS3Info = new DeviceS3Info();
                deviceS3Info.setDid(mCurrentBoundDeviceData.getDeviceID());
                deviceS3Info.setS3Url(GlobalDefines.sS3Url);
                deviceS3Info.setBuckList(mCurrentBoundDeviceData.getBuck_list());
            }
            // 跳转智能服务页面
            NewCloudStorageSmartServicePageActivity.actionStart(mActivity, mCurrentDeviceID,
                    mBrainType, mBrainLastDays, mNewCloudStoragePlanInfoData != null ? mNewCloudStoragePlanInfoData.getFreeStatus() : 10, mAiStatus, deviceS3Info);
        } else if (id == R.id.ll_service_stop_tips_layout_top) {
            showRestartTipDialog();
        } else if (id == R.id.tv_renew) {
            //续费
            GlobalDefines.sFromEnter = 0;
            LogUtil.d("CloudClicked", "新云存储首页切换设备 sFromEnter = " + GlobalDefines.sFromEnter);
            startGetNewCloudStoragePayLink(GetPayLinkActionType.NEW_PAGE,
                    "new-disk",
                    mCurrentDeviceID, true, mCurrentBoundDeviceData.getDiskID());
        } else if (id == R.id.tv_rebind) {
            startReBindDevice();
        } else if (id == R.id.tv_go_subscribe_ai_service
                || id == R.id.tv_ai_service_go_to_check
                || id == R.id.ll_ai_service_approaching_expiration) {
            //跳转AI告警服务购买H5页面
            startGetNewCloudStoragePayLink(GetPayLinkActionType.NEW_PAGE,
                    "disk-vip",
                    0, false, 0);
        } else if (id == R.id.tv_go_to_see_ai_alarm) {
            LogUtil.d(TAG, "点击底部Ai告警事件推广的去看看");
            LogUtil.d(TAG, "mDeviceInfo= " + mDeviceInfo);
            if (mDeviceInfo == null) {
                mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mCurrentBoundDeviceData.getDeviceID());
            }
            if (mAiStatus == 20) {
                LogUtil.d(TAG, "已开通ai告警,跳转告警事件页面");
                DeviceAlarmMessageActivity.actionStart(mActivity, -1, mDeviceInfo);
            } else {
                LogUtil.d(TAG, "未开通ai告警，跳转购买");
                startGetH5PayLinkAi(mDeviceInfo, 31);
            }
        }
    }

    /**
     * Only shows the restart-service dialog; nothing here waits for its result.
     */
    private void showRestartTipDialog() {
        new CloudRestartServiceDialog(getContext()).show();
    }

    /**
     * Acts only while the home activity shows tab index 1. The two global flags are one-shot: each
     * is cleared before its action runs, so a later resume does not repeat the refresh or the
     * renewal.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume sIsNeedRefreshNewCloudStorageData = " + GlobalDefines.sIsNeedRefreshNewCloudStorageData
                + "\nsIsGoToRenewNewCloudStoragePlan = " + GlobalDefines.sIsGoToRenewNewCloudStoragePlan);
        if (mActivity.getCurrentIndex() == 1) {
            LogUtil.d(TAG, "onResume 在当前页面");

            // 刷新页面
            if (GlobalDefines.sIsNeedRefreshNewCloudStorageData) {
                // 刷新新云存储首页需要再移除全局变量，只刷新一次
                GlobalDefines.sIsNeedRefreshNewCloudStorageData = false;
                startGetNewCloudStoragePlanList();
            }

            // 续费
            if (GlobalDefines.sIsGoToRenewNewCloudStoragePlan) {
                // 只刷新一次
                GlobalDefines.sIsGoToRenewNewCloudStoragePlan = false;
                // Triggers the renew button through onClicked, so it follows the same renewal path
                // as a tap, including the 500 ms click filter.
                binding.tvRenew.callOnClick();
            }

            refreshFeedbackButton();
        } else {
            LogUtil.e(TAG, "onResume 不在当前页面");
        }
    }

    /**
     * Mirrors the hidden state from onHiddenChanged. While it is true, startGetUCloudS3Token
     * refuses to start and isS3RequestCurrent rejects results.
     */
    private boolean mS3RecentPageHidden;
    /**
     * Generation of the S3 recent-recording work. stopS3RecentRecordRequest increments it, and
     * each S3RequestContext copies it at creation. For example, work started at generation 4 is
     * ignored once a device switch or refresh has moved the value to 5.
     */
    private long mS3RecentRequestGeneration;
    /**
     * Pending timezone lookup for the current S3 request. stopS3RecentRecordRequest cancels and
     * clears it, and the lookup's callback clears it when it runs.
     */
    private DeviceTimezoneRepository.Request mS3RecentTimezoneRequest;

    /**
     * Hiding stops S3 work first, so no thumbnails land on a hidden page. Showing again reloads
     * the plan list, which bumps the S3 generation itself, and rebuilds the feedback button. The
     * binding check skips all view work once the view is gone.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "onHiddenChanged hidden = " + hidden);
        mS3RecentPageHidden = hidden;
        if (hidden) {
            stopS3RecentRecordRequest();
        }
        if (binding != null) {
            if (hidden) {
                mActivity.dismissLoadingDialog();
            } else {
                startGetNewCloudStoragePlanList();
                refreshFeedbackButton();
            }
        }
    }

    /**
     * Bumps the S3 generation and cancels the timezone and thumbnail work before the view goes
     * away. Callbacks posted after that fail isS3RequestCurrent instead of touching views.
     */
    @Override
    public void onDestroyView() {
        stopS3RecentRecordRequest();
        super.onDestroyView();
    }

    /**
     * Equivalent to the constructor that takes the title bar flag.
     */
    public static NewCloudStorageFragment newInstance(boolean isShowTitleBar) {
        return new NewCloudStorageFragment(isShowTitleBar);
    }

    /**
     * Main-thread dispatcher for results that worker threads and OkHttp callbacks post as
     * messages. The what value names the source: 11000 plan list, 11001 pay link, 10309 host list,
     * 10100 binding status, 77 device token, 10310 pre-bind, 78 activation, 10101 device login
     * failure, and 4 the delayed activation recheck. arg1 usually carries the outcome and arg2 an
     * error code or payload.
     */
    @Override
    protected void handleMessage(Message msg) {
        // When the home activity has asked to stop, any of the six binding-chain messages listed
        // ends the chain. The flag is cleared, the dialog dismissed, binding marked finished, and
        // UCloud data marked for refresh. Other message types fall through and are handled
        // normally.
        if (HomePageActivity.isStopOperation) {
            LogUtil.e("NewCloudStorageFragment", "需终止操作 msgWhat = " + msg.what);

            switch (msg.what){
                case 10100:
                case 77:
                case 10101:
                case 10310:
                case 78:
                case 4:
                    HomePageActivity.isStopOperation = false;
                    mActivity.dismissLoadingDialog();
                    mActivity.isBindingService = false;
                    GlobalDefines.sIsNeedRefreshUCloudData = true;
                    return;
            }

        }

        switch (msg.what) {
            // On success, the recording at recPosition in the global list is played. The plan
            // entry whose device id matches supplies the miniature value, which defaults to 30;
            // the loop keeps the last match. Thumbnails count as available when that value is 10
            // or 20, or when isExistMiniatureRecord is set. cam_type 0 opens the normal player;
            // other values open the panoramic player with cam_type passed on.
            case 10305:
                mActivity.dismissLoadingDialog();

                if (msg.arg1 == 10000) {
                    // An index outside the global list, or a null entry, makes this message do
                    // nothing beyond dismissing the dialog.
                    if (GlobalDefines.sUCloudAllRecFileList != null && (recPosition >= 0 && recPosition < GlobalDefines.sUCloudAllRecFileList.size())) {
                        UCloudRecFileInfo action = GlobalDefines.sUCloudAllRecFileList.get(recPosition);
                        if (action == null) {
                            return;
                        }
                        if (action.getDataBean() != null) {
                            LogUtil.i("NewCloudStorageFragment", "handleMessage date: " + action.getDataBean().getDate() + ", id: " + action.getDataBean().getId());
                        }
                        int isPan = action.getDataBean().getCam_type();
                        int miniature = 30;
                        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null && GlobalDefines.sUCloudPlanInfoListJsonParse.getData2() != null) {
                            for (UCloudPlanInfoListJsonParse.Data2Bean data2Bean : GlobalDefines.sUCloudPlanInfoListJsonParse.getData2()) {
                                if (data2Bean != null && data2Bean.getDevice_id() == action.getDataBean().getDevice_id()) {
                                    miniature = data2Bean.getMiniature_off();
                                }
                            }
                        }
                        LogUtil.i("NewCloudStorageFragment", "handleMessage" + "  miniature = " + miniature);
                        boolean status = miniature == 10 || miniature == 20;
                        status = status || isExistMiniatureRecord;

                        GlobalDefines.sIsJumpFormHomePage = true;
                        LogUtil.i("NewCloudStorageFragment", "handleMessage" + " action date: " + action.getDataBean().getDate()
                                + "\ntime: " + action.getDataBean().getRec_time()
                                + "\nfile id: " + action.getDataBean().getId()
                                + "\nrecPosition = " + recPosition);
                        if (isPan == 0) {
                            UCloudRecNormalPlayerActivity.actionStart(mActivity, action.getDataBean().getDevice_id(), recPosition,
                                    mKey, host,
                                    DatetimeUtils.getRecDateFormat(action.getDataBean().getRec_time()), status);
                        } else {
                            UCloudRecPanoPlayerActivity.actionStart(mActivity, action.getDataBean().getDevice_id(), recPosition,
                                    mKey, host,
                                    DatetimeUtils.getRecDateFormat(action.getDataBean().getRec_time()), isPan, status);
                        }
                    }
                } else {
                    networkFailLayout();
                }
                break;
            // Device login failed inside a token or activation thread. arg1 is the login result,
            // or -1 when no handle came back. arg2 is the step (2, 4 or 5) that the retry logic
            // uses to decide what to restart.
            case 10101:
                if(isBatchOperation){
                    handleLoginHandleErrorBatch(msg.arg1, msg.arg2);
                }else {
                    LogUtil.e("NewCloudStorageFragment", "run: dmiss 5");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 04");
                    mActivity.dismissLoadingDialog();
                    handleLoginHandleError(msg.arg1, msg.arg2);
                }
                break;
            // obj holds the request's isShowLoading flag, so the dialog is dismissed only when
            // that request showed one. The switch uses mOperationType's ordinal: 0 is ALL_VIDEO
            // and 1 is GET_THUMBNAIL.
            case 10309:
                if ((Boolean)msg.obj) {
                    mActivity.dismissLoadingDialog();
                }
                if (msg.arg1 == 10000) {
                    switch (mOperationType.ordinal()) {
                        case 0:
                            UCloudRecCatalogActivity.actionStart(mActivity, 2, mCurrentDeviceID);
                            break;
                        case 1:
                            startGetRecordThumbnail();
                            break;
                        default:
                            break;
                    }
                } else {
                    handleHostListFailure(msg.arg2);
                }
                break;
            // Pre-bind result. An arg2 of 0 or -1 means binding is already complete. Any other
            // arg2 is the disk id: for example, 1234 is stored, mIsGetDiskID is set, and a second
            // token is requested with -1234. Failures pass their code to handleErrorCode.
            case 10310:
                LogUtil.i("NewCloudStorageFragment", "步骤3 handleMessage");
                if(!isBatchOperation){
                    mActivity.dismissLoadingDialog();
                }
                mIsGetDiskID = false;
                switch(msg.arg1){
                    case 10000:
                        if(msg.arg2 == 0){
                            //已绑定成功，不需要往下走了，主要是先绑了时光再绑云盘这种情况
                            LogUtil.i("NewCloudStorageFragment", "步骤3通过，已绑定成功，不需要往下走了，主要是先绑了时光再绑云盘这种情况");
                            handleActivatedSuccessful();
                        }else if (msg.arg2 == -1) {
                            //新平台设备绑定成功,不需要再往下跑了
                            LogUtil.i("NewCloudStorageFragment", "步骤3通过，新平台设备绑定成功，不需要再往下跑了");
                            handleActivatedSuccessful();
                        }else {
                            mDiskServiceID = msg.arg2;
                            //进入步骤4再次getToken diskServiceID使用负数
                            LogUtil.i("NewCloudStorageFragment", "步骤3通过，进入步骤4再次getToken (负数的serviceID) diskServiceID = " + (-mDiskServiceID));
                            mIsGetDiskID = true;
                            startGetToken(-mDiskServiceID);
                        }
                        break;
                    case 10001:
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            // Activation result. Every result is saved for info collection as step 5, and logs are
            // submitted unless arg1 is 1001. 1001 completes binding; 2001 and 2002 go to the
            // activation error handlers with arg2; any other value schedules a status recheck ten
            // seconds later.
            case 78:
                if(!isBatchOperation){
                    mActivity.dismissLoadingDialog();
                }
                LogUtil.i("NewCloudStorageFragment", "步骤5 handleMessage arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);

                InfoCollectManager.saveCloudServiceInfo(5, 103, msg.arg1, msg.arg2);
                if(msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }

                switch(msg.arg1){
                    case 1001:
                        handleActivatedSuccessful();
                        break;
                    case 2002:
                    case 2001:
                        if(isBatchOperation){
                            handleActivateErrorCodeBatch(msg.arg2);
                        }else {
                            handleActivateErrorCode(msg.arg2);
                        }
                        break;
                    default:
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
            // Token result, collected as step 4 when a disk id is held and step 2 otherwise.
            // handleOtherException runs before the switch and clears the support flags for every
            // arg1 except 1001.
            case 77:
                if(!isBatchOperation){
                    mActivity.dismissLoadingDialog();
                }
                LogUtil.i("NewCloudStorageFragment", getTokenStep + "handleMessage msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);

                InfoCollectManager.saveCloudServiceInfo(mIsGetDiskID ? 4 : 2, 103, msg.arg1, msg.arg2);
                if(msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }

                handleOtherException(msg.arg1);
                switch(msg.arg1){
                    case 1001:
                        //token获取成功
                        handleGetTokenSuccessful();
                        break;
                    case 2003:
                        // In a batch, 2003 ends the device with result 1, the same result the
                        // other-user status and token error 1100 produce.
                        if(isBatchOperation){
                            batchOperation(1);
                        }else {
                            mActivity.showToast(mActivity.getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 2001:
                        if(isBatchOperation){
                            handleGetTokenErrorCode2001Batch(msg.arg2);
                        }else {
                            handleGetTokenErrorCode2001(msg.arg2);
                        }
                        break;
                    case 2002:
                        if(isBatchOperation){
                            handleGetTokenErrorCode2002Batch(msg.arg2);
                        }else {
                            handleGetTokenErrorCode2002(msg.arg2);
                        }
                        break;
                    default:
                        if(isBatchOperation){
                            handleGetTokenDefaultBatch(msg.arg2);
                        }else {
                            handleGetTokenDefault(msg.arg2);
                        }
                        break;
                }
                break;
            // Binding-status result from startCheckDeviceBindingStatus. arg1 10000 carries a
            // status from 1000 to 1003 in arg2, and arg1 10001 carries an error code. The
            // unknown-status flag is cleared on error, so the next check is treated as a first
            // check.
            case 10100:
                LogUtil.i("NewCloudStorageFragment", checkStatusStep + "handleMessage msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                if(!isBatchOperation){
                    mActivity.dismissLoadingDialog();
                }
                switch (msg.arg1) {
                    case 10000:
                        handleDeviceBindingStatus(msg.arg2);
                        break;

                    case 10001:
                        mIsUnKnowStatus = false;
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            // Plan-list result. The skeleton is hidden whatever the outcome. An arg2 of 21011
            // swaps the device layout for the embedded purchase page and requests its link for the
            // current page. An arg2 of 401 goes to the activity's token handling.
            case 11000:
                mActivity.dismissLoadingDialog();
                ((FragmentNewCloudStorageBinding) binding).llBoundLayout.setVisibility(View.GONE);
                skeletonScreen.hide();
                if (msg.arg1 == 10000) {
                    initCurrentDeviceCloudStorageDataView();
                } else if (msg.arg2 == 401) {
                    mActivity.handleToken401();
                } else if (msg.arg2 == 21011) {
                    ((FragmentNewCloudStorageBinding) binding).svCurrentDeviceLayout.setVisibility(View.GONE);
                    ((FragmentNewCloudStorageBinding) binding).llWebviewLayout.setVisibility(View.VISIBLE);
                    startGetNewCloudStoragePayLink(GetPayLinkActionType.CURRENT_PAGE, "new-disk", 0, true, -1);
                } else {
                    networkFailLayout();
                }
                break;
            // Pay-link result; on success refreshWebView shows the link in the way
            // mGetPayLinkActionType selects.
            case 11001:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    refreshWebView();
                } else if (msg.arg2 == 401) {
                    mActivity.handleToken401();
                } else {
                    networkFailLayout();
                }
                break;
            // Fires ten seconds after sendCheckActivateStatusMsg and starts the binding-status
            // recheck in unknown-status mode.
            case 4:
                if (!isBatchOperation) {
                    LogUtil.e("NewCloudStorageFragment", "run: dmiss 8");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 07");
                    mActivity.dismissLoadingDialog();
                }
                LogUtil.i("NewCloudStorageFragment", "run: 向服务器查询绑定状态");
                checkActivateStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the plan list and posts message 11000: arg1 10000 on success, or 10001 with the
     * error code in arg2 (-1 for transport and parse errors). S3 work is stopped first, since the
     * response may change the current device. Without network, the failure layout is shown
     * immediately.
     */
    private void startGetNewCloudStoragePlanList() {
        stopS3RecentRecordRequest();

        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetNewCloudStoragePlanList();
                }
            });
            OkHttpUtil.getNewCloudStoragePlanList(mActivity, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("NewCloudStorageFragment", "startGetNewCloudStoragePlanList onFailure exception: " + e.toString());
                    // A call cancelled from the loading dialog posts nothing, so a user cancel is
                    // not followed by the failure layout.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.d("NewCloudStorageFragment", "startGetNewCloudStoragePlanList onResponse");
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        if (!TextUtils.isEmpty(responseData)) {
                            LogUtil.d("NewCloudStorageFragment", "startGetNewCloudStoragePlanList onResponse responseData: " + responseData);
                            try {
                                // The parsed plan is stored on the OkHttp thread before the
                                // message is posted, so handleMessage reads the new data when it
                                // runs.
                                mNewCloudStoragePlanInfoData = new Gson().fromJson(responseData, NewCloudStoragePlanInfoJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                sendFailureMsg(-1);
                                return;
                            }
                            if (mNewCloudStoragePlanInfoData != null) {
                                int result = mNewCloudStoragePlanInfoData.getResult();
                                int errorCode = mNewCloudStoragePlanInfoData.getError_code();
                                if (result == 0 && errorCode == 0) {
                                    // The FAQ link and S3 url are stored in globals before
                                    // posting. The rendering done for message 11000 reads sS3Url
                                    // for thumbnails, and the feedback button reads sFQALink.
                                    GlobalDefines.sFQALink = mNewCloudStoragePlanInfoData.getQuestionLink();
                                    GlobalDefines.sS3Url = mNewCloudStoragePlanInfoData.getS3_url();
                                    sendMsg(11000, 10000, errorCode);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } else {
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

                private void sendFailureMsg(int httpCode) {
                    sendMsg(11000, 10001, httpCode);
                }
            });
        } else {
            networkFailLayout();
        }
    }

    /**
     * Shared error state. It hides every content layout, the WebView and the AI layouts, stops the
     * promotion marquee, and shows the error layout and a network toast. The feedback button is
     * refreshed last and hides itself, because the error layout is now visible.
     */
    private void networkFailLayout() {
        LogUtil.d("NewCloudStorageFragment", "networkFail");
        ((FragmentNewCloudStorageBinding) binding).svCurrentDeviceLayout.setVisibility(View.GONE);
        ((FragmentNewCloudStorageBinding) binding).llBoundLayout.setVisibility(View.GONE);
        ((FragmentNewCloudStorageBinding) binding).wvNewCloudStorage.setVisibility(View.GONE);
        ((FragmentNewCloudStorageBinding) binding).llWebviewLayout.setVisibility(View.GONE);
        skeletonScreen.hide();
        ((FragmentNewCloudStorageBinding) binding).clNewUcloudError.setVisibility(View.VISIBLE);
        ((FragmentNewCloudStorageBinding) binding).llAiCloudServiceAlreadySubscribedLayout.setVisibility(View.GONE);
        ((FragmentNewCloudStorageBinding) binding).llAiCloudServiceNotSubscribedLayout.setVisibility(View.GONE);
        ((FragmentNewCloudStorageBinding) binding).llAiAlarmPromotionLayout.setVisibility(View.GONE);
        stopPropertyMarquee(((FragmentNewCloudStorageBinding) binding).tvAiAlarmPromotion);

        mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);

        refreshFeedbackButton();
    }

    /**
     * Builds the pay request and fetches a link through startGetH5PayLink. The jump level is 1 for
     * the embedded page and 2 for a new page. Overseas builds first wait for the billing
     * availability check and send iapVer 1 or 0 from its answer; other builds send 0. Without
     * network nothing is requested and no message appears.
     */
    private void startGetNewCloudStoragePayLink(GetPayLinkActionType getPayLinkActionType, String getPayLinkType, int deviceID, boolean isRenew, int renewID) {
        LogUtil.d("NewCloudStorageFragment", "startGetNewCloudStoragePayLink " + "getPayLinkActionType" + getPayLinkActionType
                + "\nserviceType = " + getPayLinkType
                + "\ndeviceID = " + deviceID
                + "\nisRenew = " + isRenew
                + "\nrenewID = " + renewID
                + "\nsFromEnter = " + GlobalDefines.sFromEnter);
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mGetPayLinkActionType = getPayLinkActionType;

            H5PayInfo h5PayInfo = new H5PayInfo();

            h5PayInfo.setJumpLevel(getPayLinkActionType == GetPayLinkActionType.CURRENT_PAGE ? 1 : 2);
            h5PayInfo.setNewCloudStorage(true);
            h5PayInfo.setRenew(isRenew);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(mActivity));
            h5PayInfo.setType(getPayLinkType);
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(mActivity));
            h5PayInfo.setRenewID(renewID);
            h5PayInfo.setDid(deviceID);

            if (GlobalConfiguration.sIsOversea) {
                mActivity.showLoadingDialog(false, "", null);
                // The billing callback is posted back to the main thread before the dialog is
                // dismissed and the request started.
                mActivity.checkGooglePlayBillingAvailable(new BaseActivity.GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean available, int responseCode) {
                        LogUtil.d("NewCloudStorageFragment", "startGetNewCloudStoragePayLink onAvailableCallback " + "available = " + available + ", responseCode = " + responseCode);
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissLoadingDialog();

                                h5PayInfo.setIapVer(available ? 1 : 0);
                                startGetH5PayLink(h5PayInfo);
                            }
                        });
                    }
                });
            } else {
                h5PayInfo.setIapVer(0);
                startGetH5PayLink(h5PayInfo);
            }
        }
    }

	/**
     * 获取设备的AI报告token，再获取AI服务H5支付链接
     *
     * @param deviceInfo 设备信息
     */
    private void startGetH5PayLinkAi(DeviceInfo deviceInfo, int sFromEnter) {
        if (deviceInfo == null) {
            LogUtil.e("NewCloudStorageFragment", "startGetH5PayLinkAi: device is null.");
            return;
        }
        GlobalDefines.sFromEnter = sFromEnter;

        H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setDid(deviceInfo.getnDevID());
        h5PayInfo.setNickName(deviceInfo.getStrName());
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setType("summary");
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(mActivity));
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(mActivity));
        // Devices saved as shared are flagged with 1 and all others with 0.
        h5PayInfo.setIsShareDevice(deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 1 : 0);

        OkHttpUtil.getAiReportToken(deviceInfo.getnDevID(), deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW ? 1 : 0,
                deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						LogUtil.e("NewCloudStorageFragment", "getAiReportToken onFailure() called with: call = [" + call + "], e = [" + e + "]");
						doOnFail(call, -1);
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						if (!response.isSuccessful()) {
							response.close();
							LogUtil.e("NewCloudStorageFragment", "getAiReportToken onResponse: not successful.");
							doOnFail(call, -1);
							return;
						}

						String strBody = null;
						if (response.body() != null) {
							strBody = response.body().string();
						}
						LogUtil.d("NewCloudStorageFragment", "getAiReportToken onResponse: strBody=" + strBody);

						if (TextUtils.isEmpty(strBody)) {
							LogUtil.e("NewCloudStorageFragment", "getAiReportToken onResponse: body is empty.");
							doOnFail(call, -2);
							return;
						}

						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(strBody);
						} catch (JSONException e) {
							LogUtil.e("NewCloudStorageFragment", "getAiReportToken  转json异常");
						}
						// A body that is not JSON leaves jsonObject null and fails with -3.
						if (jsonObject == null) {
							doOnFail(call, -3);
							return;
						}

						int code = jsonObject.optInt("code", -1);

						if (code == 2000) {
							JSONObject data = jsonObject.optJSONObject("data");
							if (data != null) {
								h5PayInfo.setReportToken(data.optString("token", ""));
								if (GlobalConfiguration.sIsOversea) {// 海外版需要查询是否可以支付才能进入h5页面
									if (mBaseFragmentHandler == null) {
										return;
									}
									// The loading dialog is shown on the main thread, and only
									// while the activity is not finishing.
									mBaseFragmentHandler.post(new Runnable() {
										@Override
										public void run() {
											if (!mAttachActivity.isFinishing()) {
												mActivity.showLoadingDialog(false, "", null);
											}
										}
									});
									mActivity.checkGooglePlayBillingAvailable(new BaseActivity.GooglePlayBillingAvailableCallback() {
										@Override
										public void onAvailableCallback(boolean available, int responseCode) {
											LogUtil.i("NewCloudStorageFragment-GooglePlayPayActivityTEST", "startGetH5PayLinkAi onResultCallBack available = " + available + ", responseCode = " + responseCode);
											if (mBaseFragmentHandler == null) {
												return;
											}
											mBaseFragmentHandler.post(new Runnable() {
												@Override
												public void run() {
													if (mAttachActivity.isFinishing()) {
														return;
													}
													mActivity.dismissLoadingDialog();
													h5PayInfo.setIapVer(available ? 1 : 0);
													getH5PayLinkAi(h5PayInfo);
												}
											});
										}
									});

								} else {
									h5PayInfo.setIapVer(0);
									if (mBaseFragmentHandler == null) {
										return;
									}
									mBaseFragmentHandler.post(new Runnable() {
										@Override
										public void run() {
											if (mAttachActivity.isFinishing()) {
												return;
											}
											getH5PayLinkAi(h5PayInfo);
										}
									});
								}
							}
						} else if (code == 2004 || code == 2003) {
							doOnFail(call, -5);
						} else {
							doOnFail(call, -4);
						}
					}

					// Cancelled calls end silently. Otherwise a toast follows on the main thread:
					// -5 shows the user/password error, and any other code shows the network
					// error.
					private void doOnFail(Call call, int errCode) {
						if (call != null && call.isCanceled()) {
							return;
						}

						if (mBaseFragmentHandler == null) {
							return;
						}

						mBaseFragmentHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mActivity.isFinishing()) {
									return;
								}
								mActivity.dismissLoadingDialog();
								if (errCode == -5) {
									showToast(R.string.str_alarm_message_user_pwd_error, new int[] {0});
								} else {
									showToast(getResources().getString(R.string.str_network_error), 0);
								}
							}
						});
					}
				});
    }

    /**
     * Shows a cancellable loading dialog and requests the AI pay link. When result and error_code
     * are both 0 and a link is present, H5PayActivity opens with mode 14 and the device id. Every
     * other outcome shows the network error toast unless the call was cancelled.
     */
    private void getH5PayLinkAi(H5PayInfo h5PayInfo) {
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLinkAi();
            }
        });
        OkHttpUtil.getH5PayLinkAi(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("NewCloudStorageFragment", "getH5PayLinkAi onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnFail(call, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("NewCloudStorageFragment", "getH5PayLinkAi onResponse() called with: call = [" + call + "], response = [" + response + "]");

                if (!response.isSuccessful()) {
                    response.close();
                    LogUtil.e("NewCloudStorageFragment", "getH5PayLinkAi onResponse: not successful.");
                    doOnFail(call, -1);
                    return;
                }

                String strBody = null;
                if (response.body() != null) {
                    strBody = response.body().string();
                }
                LogUtil.d("NewCloudStorageFragment", "getH5PayLinkAi onResponse: strBody=" + strBody);

                if (TextUtils.isEmpty(strBody)) {
                    LogUtil.e("NewCloudStorageFragment", "getH5PayLinkAi onResponse: body is empty.");
                    doOnFail(call, -2);
                    return;
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(strBody);
                } catch (JSONException e) {
                }
                if (jsonObject == null) {
                    doOnFail(call, -3);
                    return;
                }

                int resultStatus = jsonObject.optInt("result", -1);
                int errorCode = jsonObject.optInt("error_code", -1);
                // optString with a null fallback returns null when link is missing, which
                // TextUtils.isEmpty then catches as failure -4.
                final String link = jsonObject.optString("link", null);
                if (resultStatus == 0 && errorCode == 0) {
                    if (TextUtils.isEmpty(link)) {
                        doOnFail(call, -4);
                        return;
                    }

                    if (call.isCanceled()) {
                        return;
                    }

                    if (mBaseFragmentHandler == null) {
                        return;
                    }

                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The view may be gone by the time this runs, so both the finishing
                            // check and the binding check have to pass before the page opens.
                            if (mAttachActivity.isFinishing() || binding == null) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            H5PayActivity.actionStart(mAttachActivity, link, 14, h5PayInfo.getDid());
                        }
                    });
                } else {
                    doOnFail(call, errorCode);
                }
            }

            private void doOnFail(Call call, int errCode) {
                if (call != null && call.isCanceled()) {
                    return;
                }

                if (mBaseFragmentHandler == null) {
                    return;
                }

                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAttachActivity.isFinishing()) {
                            return;
                        }
                        mActivity.dismissLoadingDialog();
                        showToast(getResources().getString(R.string.str_network_error), 0);
                    }
                });
            }
        });
    }

    /**
     * 跳转至H5支付
     *
     * @param h5PayInfo 支付参数
     */
    private void startGetH5PayLink(final H5PayInfo h5PayInfo) {
        LogUtil.d("NewCloudStorageFragment", "startGetH5PayLink");

        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLink();
            }
        });
        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("NewCloudStorageFragment", "getH5PayLink onFailure exception: " + e.toString());
                if (!call.isCanceled()) {
                	sendFailureMsg(-1);
                }
            }
            
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("NewCloudStorageFragment", "getH5PayLink onResponse");
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (!call.isCanceled() && !TextUtils.isEmpty(responseData)) {
                        LogUtil.d("NewCloudStorageFragment", "getH5PayLink onResponse responseData: " + responseData);
                        try {
                            JSONObject node = new JSONObject(responseData);
                            int result = node.getInt("result");
                            int errorCode = node.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                mPayLink = node.getString("link");
                                String googlePayLink = node.getString("google_link");
                                SPUtil.setGooglePlayPaymentLink(mActivity, googlePayLink);
                                // These flags are reset on each success, so an earlier AI
                                // request's flags do not carry over. A disk-vip request then sets
                                // isGoToAIService, and also the including-page flag when the brain
                                // type is 10 or the brain days are negative.
                                H5PayActivity.isAIServiceIncludingPage = false;
                                GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                                isGoToAIService = false;
                                if (h5PayInfo.getType().equals("disk-vip")) {
                                	isGoToAIService = true;
                                	if (null != mNewCloudStoragePlanInfoData && (mNewCloudStoragePlanInfoData.getBrainType() == 10 || mNewCloudStoragePlanInfoData.getBrainLastDays() < 0)) {
                                		H5PayActivity.isAIServiceIncludingPage = true;
                                	}
                                }
                                sendMsg(11001, 10000, errorCode);
                            } else {
                            	sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            LogUtil.e("NewCloudStorageFragment", "getH5PayLink onResponse catch exception: " + e.toString());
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
            	sendMsg(11001,
        			10001, errorCode);
            }
        });
    }

    /**
     * 重新绑定当前设备的服务
     */
    private void startReBindDevice() {
		LogUtil.i("NewCloudStorageFragment", "startReBindDevice mCurrentDeviceID = " + mCurrentDeviceID);
    	DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mCurrentDeviceID);
        if (null != deviceInfo) {
        	HomePageActivity.isStopOperation = false;
        	if (null == bindOperationList) {
        		bindOperationList = new ArrayList<>();
        	}
        	if (!bindOperationList.isEmpty()) {
        		bindOperationList.clear();
        	}
        	// The alarm-message part of the wrapper is null; only the device matters to the
        	// binding chain.
        	bindOperationList.add(new DeviceInfoWithAlarmMessage(deviceInfo, null));
        	if (null == bindResultList) {
        		bindResultList = new ArrayList<>();
        	}
        	if (!bindResultList.isEmpty()) {
        		bindResultList.clear();
        	}

        	isBatchOperation = true;
        	bindingIndex = -1;

        	mActivity.isBindingService = true;
			mCurrentDeviceType = 10;//默认设备类型
        	batchOperation(0);
        } else {
            LogUtil.e("NewCloudStorageFragment", "startReBindDevice deviceInfo == null!!");
            networkFailLayout();
        }
    }

	/**
	 * 批量操作，包含服务绑定等方法，串联执行
	 *
	 * @param finishResult 每台设备服务绑定的结果
	 */
	private void batchOperation(int finishResult) {
		mReGetCount = 0;

		boolean isShowBindResultIllegal = false;//绑定结果列表是否合法

		bindingIndex++;
		LogUtil.e("NewCloudStorageFragment", "batchOperation \nbindingIndex = " + bindingIndex + "\nresult = " + finishResult);
		// On the first call no device has finished yet, so the result argument is not recorded.
		if (bindingIndex > 0) {
			int finishIndex = bindingIndex - 1;//上一台完成服务绑定的设备索引, 值是从0开始
			LogUtil.e("NewCloudStorageFragment", "batchOperation 完成第" + bindingIndex +"台设备绑定操作 \nresult = " + finishResult + "\ndeviceType(绑定失败时可能不正确) = " + mCurrentDeviceType);
			if (null == bindResultList || null == bindOperationList || finishIndex >= bindOperationList.size()) {
				LogUtil.e("NewCloudStorageFragment", "batchOperation finishIndex illegal!!!");
				isShowBindResultIllegal = true;
			} else {
				// The result is paired with the device at finishIndex and with mCurrentDeviceType
				// as it is now. That is either the value set by this device's pre-bind or the
				// reset value 10.
				bindResultList.add(new BindUCloudDeviceInfo(bindOperationList.get(finishIndex), finishResult, mCurrentDeviceType));
			}
		}
		// bindOperationList must be non-null here; startReBindDevice creates it before the first
		// call.
		if (bindingIndex < bindOperationList.size()) {
			mDeviceInfo = bindOperationList.get(bindingIndex);
			if (null != mDeviceInfo) {
				LogUtil.e("NewCloudStorageFragment", "batchOperation 开始绑定第" + (bindingIndex + 1) + "台设备，设备ID：" + mDeviceInfo.getnDevID());
				mActivity.dismissLoadingDialog();
				// The dialog names the device id being bound and is shown with cancel control off.
				mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_service_tips, mDeviceInfo.getnDevID()), null);
				mCurrentDeviceType = 10;//固定设备类型
				startCheckDeviceBindingStatus();
			} else {
				LogUtil.e("NewCloudStorageFragment", "batchOperation mDeviceInfo == null!!!");
			}
		} else {
			LogUtil.e("NewCloudStorageFragment", "batchOperation 完成所有绑定操作 isShowBindResultIllegal = " + isShowBindResultIllegal);
			// Completion work is posted, so it runs after the current message has been handled. It
			// is skipped when the result list was found inconsistent.
			if (null != mBaseFragmentHandler && !isShowBindResultIllegal) {
				mBaseFragmentHandler.post(new Runnable() {
					@Override
					public void run() {
						mActivity.dismissLoadingDialog();
						mActivity.dismissLoadingDialog();
						LogUtil.i("NewCloudStorageFragment", "batchOperation startGetNewCloudStoragePlanList");
						startGetNewCloudStoragePlanList();

						if (null != bindResultList && null != mActivity) {
							LogUtil.i("NewCloudStorageFragment", "batchOperation 显示绑定结果弹框");
							new BindUCloudServiceResultDialog(mActivity, bindResultList).show();
						} else {
							LogUtil.e("NewCloudStorageFragment", "batchOperation bindResultList == null || mActivity == null");
						}
					}
				});
			} else {
				LogUtil.e("NewCloudStorageFragment", "batchOperation mBaseFragmentHandler == null or show bind result illegal");
			}
			mActivity.isBindingService = false;
		}
	}

    /**
     * 激活错误处理
     */
    private void handleActivateErrorCode(int errorCode) {
    	LogUtil.e("NewCloudStorageFragment", "handleActivateErrorCode errorCode = " + errorCode);
        switch (errorCode) {
            case 1101:
            	mActivity.showToast(mActivity.getResources().getString(R.string.str_notice_result_neterror), 0);
                break;
            case 1104:
            	mActivity.showToast(mActivity.getResources().getString(R.string.str_cloud_packege_info_not_exist), 0);
                break;
            case 1105:
            	mActivity.showToast(mActivity.getResources().getString(R.string.str_ucloud_bind_area_not_support), 0);
                break;
            default:
                //继续发送检查状态
                sendCheckActivateStatusMsg();
                break;
        }
    }

	/**
	 * 激活错误处理--批量绑定会使用
	 */
	private void handleActivateErrorCodeBatch(int errorCode) {
		LogUtil.e("NewCloudStorageFragment", "handleActivateErrorCodeBatch errorCode = " + errorCode);
		switch (errorCode) {
			case 1101:
				sendCheckActivateStatusMsg();
				break;
			case 1104:
				batchOperation(5);
				break;
			default:
				//继续发送检查状态
				sendCheckActivateStatusMsg();
				break;
		}
	}

    /**
     * Marks the device list for reload so binding states refresh. In a batch, the device is
     * finished with result 0; otherwise a success toast shows and the plan list reloads.
     */
    private void handleActivatedSuccessful() {
    	LogUtil.i("NewCloudStorageFragment", "handleActivatedSuccessful");
        GlobalDefines.sIsNeedRefreshDeviceList = true;//重新获取设备列表，设置 服务绑定状态
		if (isBatchOperation) {
			batchOperation(0);
		} else {
			mActivity.showToast(getString(R.string.str_package_activation_success), 0);
			startGetNewCloudStoragePlanList();
		}
    }

    /**
     * Acts on the status produced by startCheckDeviceBindingStatus. On a first check, 1000 starts
     * binding: new-platform devices go straight to pre-binding, and older ones first fetch a
     * token. On the recheck after activation, 1000 means binding did not take and becomes failure
     * result 6, while 1002 means binding succeeded. 1001 and 1003 end the device the same way in
     * both modes, with results 1 and 6 in a batch.
     */
    private void handleDeviceBindingStatus(int statusCode) {
        LogUtil.d("NewCloudStorageFragment", "handleDeviceBindingStatus statusCode = " + statusCode);
        switch (statusCode) {
            case 1000: {
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.e("NewCloudStorageFragment", "步骤6 查询设备绑定状态 handleDeviceBindingStatus 绑定失败");
                    if (isBatchOperation) {
                        batchOperation(6);
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                    }
                    break;
                }

                if (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    LogUtil.i("NewCloudStorageFragment", "步骤1通过 handleDeviceBindingStatus 新平台设备直接预绑定");
                    startBindDevice();
                } else {
                    LogUtil.i("NewCloudStorageFragment", "步骤1通过 handleDeviceBindingStatus 旧平台进行下一步getAbility，传假的ServiceID");
                    // 99999 is a placeholder service ID for old-platform devices
                    startGetToken(99999);
                }
                break;
            }
            case 1001: {
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                if (isBatchOperation) {
                    batchOperation(1);
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                }
                break;
            }
            case 1002: {
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i("NewCloudStorageFragment", "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");

                    if (isBatchOperation) {
                        batchOperation(0);
                    } else {
                        handleActivatedSuccessful();
                    }
                    break;
                }
                // Outside the recheck, 1002 ends the attempt: a batch counts it as success result
                // 0, and a single run only shows a toast.
                if (isBatchOperation) {
                    batchOperation(0);
                } else {
                    mActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                }
                break;
            }
            case 1003: {
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i("NewCloudStorageFragment", "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    mActivity.showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                }
                break;
            }
        }
    }

    /**
     * Handles errors from status checks and pre-binding. 37003 ends with the not-supported result
     * 4 or a toast, and 401 goes to token handling in both modes. Everything else, including the
     * local codes -1000 to -1003 and -1, ends with result 6 or the failure layout.
     */
    private void handleErrorCode(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleErrorCode errorCode = " + errorCode);
        switch (errorCode) {
            case 37003: {
                if (isBatchOperation) {
                    batchOperation(4);
                } else {
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                }
                break;
            }
            case 401: {
                mActivity.handleToken401();
                break;
            }
            default: {
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    binding.svCurrentDeviceLayout.setVisibility(View.GONE);
                    networkFailLayout();
                }
                break;
            }
        }
    }

    /**
     * Any token result other than 1001 clears both static support flags in CloudServiceHelper. A
     * 1001 result leaves them as they are for handleGetTokenSuccessful to check.
     */
    private void handleOtherException(int arg1) {
        LogUtil.d("NewCloudStorageFragment", "handleOtherException arg1 = " + arg1);
        switch (arg1) {
            case 1001:
                break;
            default: {
                if (CloudServiceHelper._nIsSupportInternationPay) {
                    CloudServiceHelper._nIsSupportInternationPay = false;
                }
                if (CloudServiceHelper._nIsSupportUCloud) {
                    CloudServiceHelper._nIsSupportUCloud = false;
                }
                break;
            }
        }
    }

    /**
     * Device login failed in a token or activation thread. While fewer than three retries have
     * run, the step in opty decides what restarts, each time with a fresh login handle: 2 restarts
     * the first token, 4 the second token with the negated disk id, and 5 activation. Once the
     * count reaches 3, errorCode picks the toast. Example: three failures at step 2 cause three
     * retries, and the fourth failure shows the toast for its code.
     */
    private void handleLoginHandleError(int errorCode, int opty) {
        LogUtil.e("NewCloudStorageFragment", "run: handleLoginHandleError -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2:
                    startGetToken(99999);
                    break;
                case 4:
                    startGetToken(-mDiskServiceID);
                    break;
                case 5:
                    startBindDeviceActive();
                    break;
                default:
                    // An unknown step cannot be restarted, so the counter and flag are reset and a
                    // generic error is shown.
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        } else {
            switch (errorCode) {
                case -260: {
                    mActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                }
                case -277: {
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
                }
                case -261:
                case 4102: {
                    mActivity.showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                }
                case 4101: {
                    mActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                }
                case 4103: {
                    mActivity.showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                    break;
                }
                case 4100: {
                    mActivity.showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                    break;
                }
                case 4097:
                case 4098:
                case 4099: {
                    mActivity.showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                }
                default: {
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
                }
            }
        }
    }

    /**
     * Batch form of the login-failure handling. It makes the same three retries by step; after
     * that, password errors become result 2, 4103 becomes result 4, and other codes become result
     * 6.
     */
    private void handleLoginHandleErrorBatch(int errorCode, int opty) {
        LogUtil.e("NewCloudStorageFragment", "run: handleLoginHandleErrorBatch -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2:
                    startGetToken(99999);
                    break;
                case 4:
                    startGetToken(-mDiskServiceID);
                    break;
                case 5:
                    startBindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    batchOperation(6);
                    break;
            }
        } else {
            switch (errorCode) {
                case -261:
                case 4102: {
                    batchOperation(2);
                    break;
                }
                case 4103: {
                    batchOperation(4);
                    break;
                }
                default:
                    batchOperation(6);
                    break;
            }
        }
    }

    /**
     * A token only moves the chain on when the device reports cloud support. With support, a held
     * disk id means step 4 succeeded and activation follows; otherwise step 2 succeeded and
     * pre-binding follows. Both support flags are then cleared. Without support, the device ends
     * with result 4 or a version toast.
     */
    private void handleGetTokenSuccessful() {
        if (CloudServiceHelper._nIsSupportUCloud) {
            if (mReGetCount > 0) {
                mReGetCount = 0;
            }
            if (mIsGetDiskID) {
                LogUtil.i("NewCloudStorageFragment", "步骤4通过 -> 步骤5激活");
                mIsGetDiskID = false;
                startBindDeviceActive();
            } else {
                LogUtil.i("NewCloudStorageFragment", "步骤2通过 -> 步骤3预绑定操作");
                startBindDevice();
            }

            CloudServiceHelper._nIsSupportUCloud = false;
            CloudServiceHelper._nIsSupportInternationPay = false;
        } else {
            LogUtil.e("NewCloudStorageFragment", "handleGetTokenSuccessful 版本不支持!!!");
            if (isBatchOperation) {
                batchOperation(4);
            } else {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Non-batch handling of token result 2001. For 1031, the same token request is retried up to
     * three times, reusing the negated disk id when one is held; after that the counter resets and
     * a network toast shows. The other codes end with a toast.
     */
    private void handleGetTokenErrorCode2001(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleGetTokenErrorCode2001 errorCode = " + errorCode);
        switch (errorCode) {
            case 1011:
            case 1012: {
                mActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            }
            case 1103: {
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            }
            case 1100: {
                mActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            }
            case 1101: {
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            }
            case 1031: {
                LogUtil.e("NewCloudStorageFragment", "handleGetTokenErrorCode2001 1031 mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    mReGetCount = 0;
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            }
            default: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            }
        }
    }

    /**
     * Batch mapping of token result 2001. Credentials errors 1011 and 1012 give result 2, 1103
     * gives 3, and 1100 gives 1. 1031 retries up to three times before giving result 6, and every
     * other code gives 6.
     */
    private void handleGetTokenErrorCode2001Batch(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleGetTokenErrorCode2001Batch errorCode = " + errorCode);
        switch (errorCode) {
            case 1011:
            case 1012: {
                batchOperation(2);
                break;
            }
            case 1103: {
                batchOperation(3);
                break;
            }
            case 1100: {
                batchOperation(1);
                break;
            }
            case 1031: {
                LogUtil.e("NewCloudStorageFragment", "handleGetTokenErrorCode2001Batch 1031 mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    batchOperation(6);
                }
                break;
            }
            default: {
                batchOperation(6);
                break;
            }
        }
    }

    /**
     * Non-batch handling of token result 2002. -11 and -12 are retried up to three times with a
     * fresh login handle; after that the counter and flag reset and a network toast shows. Codes
     * without their own case show the bound-to-other-user toast.
     */
    private void handleGetTokenErrorCode2002(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleGetTokenErrorCode2002 errorCode = " + errorCode);
        switch (errorCode) {
            case -12:
            case -11: {
                LogUtil.i("NewCloudStorageFragment", "handleGetTokenErrorCode2002 errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            }
            case 1103: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            }
            case 1101: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            }
            case 1100: {
                mActivity.showToast(mActivity.getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            }
            default: {
                mActivity.showToast(mActivity.getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            }
        }
    }

    /**
     * Batch mapping of token result 2002. -11 and -12 retry up to three times before giving result
     * 6, 1103 gives 3, 1100 gives 1, and every other code gives 6.
     */
    private void handleGetTokenErrorCode2002Batch(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleGetTokenErrorCode2002Batch errorCode = " + errorCode);
        switch (errorCode) {
            case -12:
            case -11: {
                LogUtil.i("NewCloudStorageFragment", "handleGetTokenErrorCode2002Batch errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    mIsLoginHandleError = false;
                    batchOperation(6);
                }
                break;
            }
            case 1103: {
                batchOperation(3);
                break;
            }
            case 1100: {
                batchOperation(1);
                break;
            }
            default: {
                batchOperation(6);
                break;
            }
        }
    }

    /**
     * Toasts for token results without a dedicated handler, including the -1 that GetTokenThread
     * posts when its token call fails. 0 shows the other-user message, -100 the not-supported
     * message, and 1011 or 1012 the credentials message.
     */
    private void handleGetTokenDefault(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleGetTokenDefault errorCode = " + errorCode);
        switch (errorCode) {
            case 0: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            }
            case -100: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            }
            case 1011:
            case 1012: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            }
            case 2002:
            default: {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
            }
        }
    }

    /**
     * Batch mapping for those results: 0 gives result 3, -100 gives 4, credentials errors give 2,
     * and anything else gives 6.
     */
    private void handleGetTokenDefaultBatch(int errorCode) {
        LogUtil.e("NewCloudStorageFragment", "handleGetTokenDefaultBatch errorCode = " + errorCode);
        switch (errorCode) {
            case 0: {
                batchOperation(3);
                break;
            }
            case -100: {
                batchOperation(4);
                break;
            }
            case 1011:
            case 1012: {
                batchOperation(2);
                break;
            }
            default: {
                batchOperation(6);
                break;
            }
        }
    }

    /**
     * Asks the server whether mDeviceInfo is bound and posts message 10100 with a status. Result
     * 10005 with error 25003 gives 1000. With result 0 the bound user is compared: another user
     * gives 1001, and for the current user the record_type bits are tested in the order 4, 1, 2,
     * giving 1003, 1002 and 1000. So record_type 5 gives 1003, 3 gives 1002, 2 gives 1000, and 0
     * is reported as a failure.
     */
    private void startCheckDeviceBindingStatus() {
        checkStatusStep = mIsUnKnowStatus ? "步骤6 " : "步骤1 ";
        LogUtil.i("NewCloudStorageFragment", checkStatusStep + "startCheckDeviceBindingStatus");

        // Only a first, non-batch check shows its own dialog and opens a new info-collection
        // record; rechecks and batch steps keep the existing ones.
        if (!isBatchOperation && !mIsUnKnowStatus) {
            mActivity.showLoadDialogWithCancelControl(false, false,
                    getResources().getString(R.string.str_loading), null);

            InfoCollectManager.createCloudServiceInfo(2, mDeviceInfo.getnDevID());
        }

        // Captured now because mIsUnKnowStatus may change before the response arrives; failure
        // records use it as the step number.
        final int checkStepNum = mIsUnKnowStatus ? 6 : 1;

        OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("NewCloudStorageFragment", checkStatusStep + "checkDeviceBindingStatusNew onFailure exception: "
                        + e.toString());

                if (!call.isCanceled()) {
                    // The local failure codes tell the cases apart in collected info, and all of
                    // them reach handleErrorCode's default branch. -1000 means a transport
                    // failure, -1001 bad JSON, -1002 an empty body, and -1003 an HTTP error.
                    sendFailureMsg(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("NewCloudStorageFragment", checkStatusStep + "checkDeviceBindingStatusNew onResponse");
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (!TextUtils.isEmpty(responseData)) {
                        if (!call.isCanceled()) {
                            LogUtil.i("NewCloudStorageFragment", checkStatusStep + "checkDeviceBindingStatusNew onResponse responseData: "
                                    + responseData);
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");

                                if (result == 10005 && errorCode == 25003) {
                                    sendSuccessfulMsg(1000);
                                } else if (result == 0 && errorCode == 0) {
                                    int userid = jsonObject.getInt("userid");
                                    String type = jsonObject.getString("type");
                                    int recordType = jsonObject.optInt("record_type");
                                    LogUtil.i("NewCloudStorageFragment", checkStatusStep + "查询结果：已绑定 " +
                                            "\n绑定的userID = " + userid +
                                            "\n当前账号userID = " + GlobalDefines.sLoginUserId +
                                            "\ntype = " + type + "\nrecordType=" + recordType);
                                    if (userid == GlobalDefines.sLoginUserId) {
                                        // 按 record_type 的位判断绑定类型
                                        if ((recordType & 4) == 4) {
                                            sendSuccessfulMsg(1003);
                                        } else if ((recordType & 1) == 1) {
                                            sendSuccessfulMsg(1002);
                                        } else if ((recordType & 2) == 2) {
                                            sendSuccessfulMsg(1000);
                                        } else {
                                            sendFailureMsg(103, result, errorCode);
                                        }
                                    } else {
                                        sendSuccessfulMsg(1001);
                                    }
                                } else {
                                    sendFailureMsg(103, result, errorCode);
                                }
                            } catch (JSONException e) {
                                LogUtil.e("NewCloudStorageFragment", checkStatusStep + "checkDeviceBindingStatusNew onResponse catch exception: "
                                        + e.toString());

                                sendFailureMsg(102, -1, -1001);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(102, -1, -1002);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(102, -1, -1003);
                    }
                }
            }

            private void sendSuccessfulMsg(int errorCode) {
                sendMsg(10100, 10000, errorCode);
            }

            // Saves the failure under step 1 or 6, submits the logs, and posts arg1 10001 with the
            // error code in arg2.
            private void sendFailureMsg(int errorCode, int result, int error_code) {
                InfoCollectManager.saveCloudServiceInfo(checkStepNum,
                        errorCode, result, error_code);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10100, 10001, error_code);
            }
        });
    }

    private void stopCheckDeviceBindingStatus() {
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    /**
     * @param getDiskIdFlag 是否是在已经拿到diskID的情况下进行获取token的操作
     */
    private void startGetToken(int getDiskIdFlag) {
        getTokenStep = mIsGetDiskID ? "步骤4 " : "步骤2 ";
        LogUtil.i("NewCloudStorageFragment", getTokenStep + "startGetToken");
        mGetTokenThreadID++;

        if (!isBatchOperation) {
            mActivity.showLoadDialogWithCancelControl(false, false,
                    getResources().getString(R.string.str_connecting_device), null);
        }

        new GetTokenThread(mGetTokenThreadID, getDiskIdFlag, this).start();
    }

    /**
     * Step 3: pre-binds the device for the new cloud service. Success posts 10310 with the
     * disk_device_id in arg2 and stores device_type. Server errors post the error code and local
     * errors post -1, both with arg1 10001, and both are first saved for info collection as step
     * 3.
     */
    private void startBindDevice() {//3
        LogUtil.i("NewCloudStorageFragment", "步骤3 startBindDevice");

        if (!isBatchOperation) {
            mActivity.showLoadDialogWithCancelControl(false, false,
                    getResources().getString(R.string.str_connecting_service), null);
        }

        OkHttpUtil.newCloudStorageBindDevice(mDeviceInfo.getnDevID(), false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("NewCloudStorageFragment", "步骤3 newCloudStorageBindDevice onFailure exception: " + e.toString());

                if (!call.isCanceled()) {
                    sendFailureMsg2(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i("NewCloudStorageFragment", "步骤3 newCloudStorageBindDevice onResponse");

                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (!TextUtils.isEmpty(responseData)) {
                        if (!call.isCanceled()) {
                            LogUtil.i("NewCloudStorageFragment", "步骤3 newCloudStorageBindDevice onResponse responseData: "
                                    + responseData);
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");

                                if (result == 0 && errorCode == 0) {
                                    int diskDeviceId = jsonObject.getInt("disk_device_id");
                                    mCurrentDeviceType = jsonObject.getInt("device_type");
                                    LogUtil.i("NewCloudStorageFragment", "步骤3 newCloudStorageBindDevice onResponse disk/list device_type = " + mCurrentDeviceType);
                                    sendMsg(10310, 10000, diskDeviceId);
                                } else {
                                    sendFailureMsg(103, result, errorCode);
                                }
                            } catch (JSONException e) {
                                LogUtil.e("NewCloudStorageFragment", "步骤3 newCloudStorageBindDevice onResponse catch exception: " + e.toString());

                                sendFailureMsg2(102, -1, -1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg2(102, -1, -1);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg2(102, -1, -1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode, int result, int error_code) {
                InfoCollectManager.saveCloudServiceInfo(3,
                        errorCode, result, error_code);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, error_code);
            }

            // Unlike sendFailureMsg, this posts the result argument, which is -1 at each call
            // site, so handleErrorCode sees -1.
            private void sendFailureMsg2(int errorCode, int result, int error_code) {
                InfoCollectManager.saveCloudServiceInfo(3,
                        errorCode, result, error_code);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, result);
            }
        });
    }

    /**
     * Step 5: activates the service on the device through BindDeviceThread. It passes the negated
     * disk id from pre-binding together with the user id and access token as they are at this
     * moment.
     */
    private void startBindDeviceActive() {//5
        LogUtil.i("NewCloudStorageFragment", "步骤5 startBindDeviceActive");
        if (!isBatchOperation) {
            mActivity.showLoadDialogWithCancelControl(false, false,
                    getResources().getString(R.string.str_binding_device), null);
        }
        mBindDeviceThreadID++;
        new BindDeviceThread(mBindDeviceThreadID, mDeviceInfo.getnDevID(), -mDiskServiceID, GlobalDefines.sLoginUserId,
                GlobalDefines.sAccessToken, this).start();
    }

    /**
     * Schedules message 4 ten seconds out; handleMessage then rechecks the binding status in
     * unknown-status mode. Several calls schedule several rechecks, since earlier pending ones are
     * not removed.
     */
    private void sendCheckActivateStatusMsg() {
        LogUtil.i("NewCloudStorageFragment", "run: sendCheckActivateStatusMsg");
        if (!isBatchOperation) {
            mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        }
        mBaseFragmentHandler.sendEmptyMessageDelayed(4, 10 * 1000);// 10秒检查设备是否激活
    }

    /**
     * Puts the status check into recheck mode before starting it, so handleDeviceBindingStatus
     * reads the result as the outcome of activation.
     */
    private void checkActivateStatus() {
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus();
    }

    /**
     * Chooses the device to show and renders it. A one-shot target id set elsewhere wins and is
     * then cleared. Otherwise the previously shown device is kept if it is still in the list, and
     * failing that the first bound device is used. The switch icon appears when bound and unbound
     * devices together number more than one. With no bound devices, the embedded purchase page is
     * loaded instead.
     */
    private void initCurrentDeviceCloudStorageDataView() {
        if (mNewCloudStoragePlanInfoData != null && mNewCloudStoragePlanInfoData.getData() != null
                && !mNewCloudStoragePlanInfoData.getData().isEmpty()) {

            binding.llTitleBar.setVisibility(mIsShowTitleBar ? View.VISIBLE : View.GONE);
            binding.svCurrentDeviceLayout.setVisibility(View.VISIBLE);
            binding.llWebviewLayout.setVisibility(View.GONE);
            binding.clNewUcloudError.setVisibility(View.GONE);

            int deviceCount = mNewCloudStoragePlanInfoData.getData().size();
            if (mNewCloudStoragePlanInfoData.getDataUnBind() != null && !mNewCloudStoragePlanInfoData.getDataUnBind().isEmpty()) {
                deviceCount += mNewCloudStoragePlanInfoData.getDataUnBind().size();
            }
            LogUtil.d("NewCloudStorageFragment", "initCurrentDeviceCloudStorageDataView deviceCount = " + deviceCount
                    + "\nsNewCloudStorageTargetDeviceID = " + GlobalDefines.sNewCloudStorageTargetDeviceID);
            binding.ivSwitchDevice.setVisibility(deviceCount > 1 ? View.VISIBLE : View.GONE);

            if (GlobalDefines.sNewCloudStorageTargetDeviceID != 0) {
                boolean isExist = false;
                for (NewCloudStoragePlanInfoJsonParse.Data data : mNewCloudStoragePlanInfoData.getData()) {
                    if (data.getDeviceID() == GlobalDefines.sNewCloudStorageTargetDeviceID) {
                        isExist = true;
                        mCurrentBoundDeviceData = data;
                        break;
                    }
                }
                GlobalDefines.sNewCloudStorageTargetDeviceID = 0;
                LogUtil.d("NewCloudStorageFragment", "initCurrentDeviceCloudStorageDataView after adapter target device ID isExist = " + isExist
                        + "\nsNewCloudStorageTargetDeviceID = " + GlobalDefines.sNewCloudStorageTargetDeviceID);
                if (!isExist) {
                    mCurrentBoundDeviceData = mNewCloudStoragePlanInfoData.getData().get(0);
                }
            } else {
                if (mCurrentBoundDeviceData != null) {
                    int currentDeviceID = mCurrentBoundDeviceData.getDeviceID();

                    boolean isExist = false;
                    for (NewCloudStoragePlanInfoJsonParse.Data data : mNewCloudStoragePlanInfoData.getData()) {
                        if (data.getDeviceID() == currentDeviceID) {
                            isExist = true;
                            mCurrentBoundDeviceData = data;
                            break;
                        }
                    }
                    LogUtil.d("NewCloudStorageFragment", "initCurrentDeviceCloudStorageDataView isExist = " + isExist);
                    if (!isExist) {
                        mCurrentBoundDeviceData = mNewCloudStoragePlanInfoData.getData().get(0);
                    }
                } else {
                    mCurrentBoundDeviceData = mNewCloudStoragePlanInfoData.getData().get(0);
                }
            }

            refreshCurrentBoundDeviceData();

            // Runs after layout, so positions are known. firstY is the first nonzero top among the
            // AI layouts, or 0 when all three are at 0, and secondY adds the title bar height to
            // the plan controls' top. Example: a title bar of 120 and plan controls at 900 give
            // 1020, so an AI layout at 850 plays the slide hint. The global flag is then cleared,
            // so later renders skip the hint.
            binding.llControlPlanInfo.post(new Runnable() {

                @Override
                public void run() {
                    LogUtil.d("NewCloudStorageFragment", "llControlPlanInfo.getY = "
                            + binding.llControlPlanInfo.getY());

                    LogUtil.d("NewCloudStorageFragment", "llAiCloudServiceNotSubscribedLayout.getY() ="
                            + binding.llAiCloudServiceNotSubscribedLayout.getY());

                    LogUtil.d("NewCloudStorageFragment", "llAiCloudServiceAlreadySubscribedLayout.getY() ="
                            + binding.llAiCloudServiceAlreadySubscribedLayout.getY());

                    LogUtil.d("NewCloudStorageFragment", "llAiAlarmPromotionLayout.getY() ="
                            + binding.llAiAlarmPromotionLayout.getY());
                    float titleBarHeight;
                    if (binding.llTitleBar.getHeight() == 0) {

                        // When this fragment's own bar has no height, the activity's top bar
                        // height is used instead, or 40 dp when that view is missing.
                        int heigth = mActivity.findViewById(R.id.rl_top_bar) != null ?
                                mActivity.findViewById(R.id.rl_top_bar).getHeight() :
                                DimenUtil.dp2pxInt(mActivity, 40);

                        LogUtil.d("NewCloudStorageFragment", "rl_top_bar.getHeight() =" + (float) heigth);

                        titleBarHeight = heigth;
                    } else {
                        titleBarHeight = binding.llTitleBar.getHeight();
                        LogUtil.d("NewCloudStorageFragment", "llTitleBar.getHeight() ="
                                + binding.llTitleBar.getHeight());
                    }

                    float firstY = 0;
                    if (binding.llAiCloudServiceAlreadySubscribedLayout.getY() != 0) {
                        firstY = binding.llAiCloudServiceAlreadySubscribedLayout.getY();
                    } else if (binding.llAiCloudServiceNotSubscribedLayout.getY() != 0) {
                        firstY = binding.llAiCloudServiceNotSubscribedLayout.getY();
                    } else if (binding.llAiAlarmPromotionLayout.getY() != 0) {
                        firstY = binding.llAiAlarmPromotionLayout.getY();
                    }

                    float secondY = titleBarHeight + binding.llControlPlanInfo.getY();

                    if (GlobalDefines.First_ENTER_NEW_CLOUD) {
                        startPag(firstY,secondY);
                        GlobalDefines.First_ENTER_NEW_CLOUD = false;
                    }
                }
            });
        } else {
            binding.llTitleBar.setVisibility(View.GONE);
            binding.llAiCloudServiceNotSubscribedLayout.setVisibility(View.GONE);
            binding.llAiCloudServiceAlreadySubscribedLayout.setVisibility(View.GONE);
            binding.llAiAlarmPromotionLayout.setVisibility(View.GONE);
            stopPropertyMarquee(binding.tvAiAlarmPromotion);
            binding.svCurrentDeviceLayout.setVisibility(View.GONE);
            binding.clNewUcloudError.setVisibility(View.GONE);

            binding.llWebviewLayout.setVisibility(View.VISIBLE);
            // No device is named here: the request passes deviceID 0 and renewID -1.
            startGetNewCloudStoragePayLink(GetPayLinkActionType.CURRENT_PAGE, "new-disk", 0, true, -1);
        }

        refreshFeedbackButton();
    }

	/**
	 * Plays the slide hint asset when the AI area starts at or above the plan controls' position.
	 * The animation is set to repeat three times, and the view is hidden when it ends.
	 */
	private void startPag(float aiCloudServiceModule, float newCloudServiceModule) {
		LogUtil.d("NewCloudStorageFragment", "aiY=" + aiCloudServiceModule + "planY=" + newCloudServiceModule);
		if (aiCloudServiceModule <= newCloudServiceModule) {
			binding.pivSlip.setVisibility(View.VISIBLE);
			PAGImageView pivSlip = binding.pivSlip;
			// 创建PAGFile
			PAGFile pagFileSlip = PAGFile.Load(getContext().getAssets(), "cloud_store_slip.pag");
			pivSlip.setComposition(pagFileSlip);
			// 设置重复播放
			pivSlip.setRepeatCount(3);
			pivSlip.addListener(new PAGImageView.PAGImageViewListener() {
				@Override
				public void onAnimationStart(PAGImageView view) {

				}

				@Override
				public void onAnimationEnd(PAGImageView view) {
					binding.pivSlip.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationCancel(PAGImageView view) {

				}

				@Override
				public void onAnimationUpdate(PAGImageView view) {

				}

				@Override
				public void onAnimationRepeat(PAGImageView view) {

				}
			});
			// 开始播放
			pivSlip.play();
		}
	}

	/**
	 * Configures the embedded purchase page: JavaScript and DOM storage on, no cache, and file
	 * access off. Links ending in .apk are handed to another app through ACTION_VIEW, and other
	 * links load in the view. Load errors switch to the failure layout.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings webSettings = binding.wvNewCloudStorage.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAllowFileAccess(false);

		binding.wvNewCloudStorage.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				LogUtil.i("NewCloudStorageFragment", "view.getUrl()：" + webView.getUrl());
				if (url.endsWith(".apk")) {
					LogUtil.i("NewCloudStorageFragment", "run: .apk -> url: " + url);
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					return true;
				} else {
					return false;
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (binding != null && binding.wvNewCloudStorage != null) {
					binding.llWebviewLayout.setVisibility(View.GONE);
                    networkFailLayout();
				}
			}
		});
		binding.wvNewCloudStorage.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView webView, int newProgress) {
				super.onProgressChanged(webView, newProgress);
				// The progress bar shows while the page loads and hides when progress reaches 100.
				if (binding != null && binding.pbH5Pay != null) {
					if (newProgress == 100) {
						if (binding.pbH5Pay.getVisibility() != View.GONE) {
							binding.pbH5Pay.setVisibility(View.GONE);
						}
					} else {
						if (binding.pbH5Pay.getVisibility() != View.VISIBLE) {
							binding.pbH5Pay.setVisibility(View.VISIBLE);
						}
						binding.pbH5Pay.setProgress(newProgress);
					}
				}
			}

			@Override
			public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);
				LogUtil.i("NewCloudStorageFragment", "title: " + title);
			}
		});
		// The four @JavascriptInterface methods here, OpenNewPage, ExchangeCode, CheckFreePlan and
		// OpenExternalBrowser, become callable from pages loaded in this view under the name
		// android.
		binding.wvNewCloudStorage.addJavascriptInterface(this, "android");
		if (GlobalConfiguration.sIsBetaMode) {
			// 测试模式下允许 webView 远程调试
			LollipopFixedWebView.setWebContentsDebuggingEnabled(true);
		}
		// 设置 WebView 背景色
		binding.wvNewCloudStorage.setBackgroundColor(getResources().getColor(R.color.ColorForeground));
		// With its own title bar, the bar slides out when the page returns to the top and slides
		// in once the page is scrolled.
		binding.wvNewCloudStorage.setCustomOnScrollChangeListener(new LollipopFixedWebView.OnScrollChangeListener() {
			@Override
			public void onPageEnd(int l, int t, int oldl, int oldt) {
				LogUtil.d("NewCloudStorageFragment", "onPageEnd, mIsShowTitleBar = " + mIsShowTitleBar);
			}

			@Override
			public void onPageTop(int l, int t, int oldl, int oldt) {
				LogUtil.d("NewCloudStorageFragment", "onPageTop, mIsShowTitleBar = " + mIsShowTitleBar);
				if (mIsShowTitleBar) {
					if (binding.llTitleBar.getVisibility() == View.VISIBLE) {
						binding.llTitleBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_top_out));
						binding.llTitleBar.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				LogUtil.d("NewCloudStorageFragment", "onScrollChanged, mIsShowTitleBar = " + mIsShowTitleBar);
				if (mIsShowTitleBar) {
					if (binding.llTitleBar.getVisibility() != View.VISIBLE) {
						binding.llTitleBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_top_enter));
						binding.llTitleBar.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * The adapter keeps the single mCurrentDeviceThumbnailInfo object. copyRecThumbnailInfo later
	 * overwrites that object's fields in place, so the adapter sees new data without being
	 * replaced. Items are laid out three per row.
	 */
	private void initThumbnailLayout() {
		mCurrentDeviceThumbnailInfo = new NewCloudStorageRecThumbnailInfo();
		mDeviceThumbnailAdapter = new NewCloudStorageDeviceThumbnailAdapter(mActivity, mCurrentDeviceThumbnailInfo,
				new NewCloudStorageDeviceThumbnailAdapter.OnThumbnailItemClickedListener() {
					@Override
					public void onItemClicked(CloudVideoImageListAdapter.ItemInfo itemInfo) {
						LogUtil.d("NewCloudStorageFragment", "onItemClicked " + mCurrentDeviceID);
						clickRecReplay(itemInfo, mCurrentDeviceThumbnailInfo);
					}
				});
		GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
		binding.rvRecThumbnail.setNestedScrollingEnabled(false);
		binding.rvRecThumbnail.setLayoutManager(layoutManager);
		binding.rvRecThumbnail.setAdapter(mDeviceThumbnailAdapter);
	}

	/**
	 * Opens cloud replay for a tapped thumbnail. The device id string is parsed back to an int and
	 * looked up in the database. The ability object is copied from the in-memory device list onto
	 * that record, and the player opens in mode 4 with the item's id, time and model plus the
	 * device's S3 info. Devices missing from the database are ignored after a log line.
	 */
	private void clickRecReplay(CloudVideoImageListAdapter.ItemInfo itemInfo, NewCloudStorageRecThumbnailInfo thumbnailInfo) {
		if (itemInfo != null) {
			int deviceID = Integer.parseInt(itemInfo.getDeviceID());
			LogUtil.i("NewCloudStorageFragment", "clickRecReplay deviceID = " + deviceID);

			DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
			if (deviceInfo != null) {
				List<DeviceInfo> deviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
				for (int i = 0; i < deviceList.size(); i++) {
					if (deviceList.get(i).getnDevID() == deviceID) {
						deviceInfo.setDevAbility(deviceList.get(i).getDevAbility());
						break;
					}
				}
				PreviewRecentRecordingsAdapter.ItemInfo replayInfo = new PreviewRecentRecordingsAdapter.ItemInfo();
				replayInfo.setId(itemInfo.getId());
				replayInfo.setDid(deviceID);
				replayInfo.setTime(itemInfo.getTime());
				replayInfo.setNewDeviceType(deviceInfo.getDeviceModel());
				MediaPlayerActivity.actionStartByClickedCloudReplay(mActivity,
						deviceInfo, true, 4, replayInfo, false, thumbnailInfo.getDeviceS3Info(), null);
				return;
			}
			LogUtil.e("NewCloudStorageFragment", "clickRecReplay thumbnailInfo is null!!!");
		}
	}

	/**
	 * Shows the grid when the current device has thumbnails, and the empty layout otherwise,
	 * including when the list has no entry for the current device. The count label is hidden
	 * either way.
	 */
	private void refreshThumbnailView() {
		if (binding == null) {
			return;
		}
		NewCloudStorageRecThumbnailInfo recThumbnailInfo = copyRecThumbnailInfo();
		if (recThumbnailInfo != null) {
			LogUtil.d("NewCloudStorageFragment", "refreshThumbnailView recThumbnailInfo != null");
			if (mCurrentDeviceThumbnailInfo.getDataList().isEmpty()) {
				LogUtil.e("NewCloudStorageFragment", "refreshThumbnailView data is empty");
				binding.clRecThumbnailLayout.setVisibility(View.GONE);
				binding.clWithoutRecLayout.setVisibility(View.VISIBLE);
			} else {
				LogUtil.d("NewCloudStorageFragment", "refreshThumbnailView get data");
				binding.clRecThumbnailLayout.setVisibility(View.VISIBLE);
				binding.clWithoutRecLayout.setVisibility(View.GONE);
				if (mDeviceThumbnailAdapter != null) {
					mDeviceThumbnailAdapter.notifyDataSetChanged();
				}
			}
			binding.tvRecCount.setVisibility(View.INVISIBLE);
		} else {
			LogUtil.e("NewCloudStorageFragment", "refreshThumbnailView recThumbnailInfo is null");
			binding.clRecThumbnailLayout.setVisibility(View.GONE);
			binding.clWithoutRecLayout.setVisibility(View.VISIBLE);
			binding.tvRecCount.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Overwrites the shared thumbnail object's fields from info instead of replacing the object,
	 * so the adapter keeps its reference. A null input leaves the object unchanged and returns
	 * null.
	 */
	public NewCloudStorageRecThumbnailInfo copy(NewCloudStorageRecThumbnailInfo info) {
		if (info == null) {
			return null;
		}
		mCurrentDeviceThumbnailInfo.setDeviceID(info.getDeviceID());
		mCurrentDeviceThumbnailInfo.setDeviceName(info.getDeviceName());
		mCurrentDeviceThumbnailInfo.setDeviceModel(info.getDeviceModel());
		mCurrentDeviceThumbnailInfo.setPlatformType(info.getPlatformType());
		mCurrentDeviceThumbnailInfo.setVsPos(info.getVsPos());
		mCurrentDeviceThumbnailInfo.setDays(info.getDays());
		mCurrentDeviceThumbnailInfo.setDataList(info.getDataList());
		mCurrentDeviceThumbnailInfo.setDeviceS3Info(info.getDeviceS3Info());
		return mCurrentDeviceThumbnailInfo;
	}

	/**
	 * Looks up the current device in deviceInfoList and copies it into the shared thumbnail
	 * object. Model, platform type and vsPos come from the in-memory device list when the device
	 * is there, with vsPos 0 if its ability is missing; otherwise they come from the list entry.
	 * Returns null when no entry matches.
	 */
	public NewCloudStorageRecThumbnailInfo copyRecThumbnailInfo() {
		LogUtil.d("NewCloudStorageFragment", "copyRecThumbnailInfo deviceInfoList size = " + deviceInfoList.size());
		for (NewCloudStorageRecThumbnailInfo recThumbnailInfo: deviceInfoList) {
			LogUtil.d("NewCloudStorageFragment", "copyRecThumbnailInfo recThumbnailInfo deviceID = " + recThumbnailInfo.getDeviceID());
			if (recThumbnailInfo.getDeviceID() == mCurrentDeviceID) {
				mCurrentDeviceThumbnailInfo.setDeviceID(recThumbnailInfo.getDeviceID());
				mCurrentDeviceThumbnailInfo.setDeviceName(recThumbnailInfo.getDeviceName());

				DeviceInfo deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mCurrentDeviceID);
				if (deviceInfo != null) {
					mCurrentDeviceThumbnailInfo.setDeviceModel(deviceInfo.getDeviceModel());
					mCurrentDeviceThumbnailInfo.setPlatformType(deviceInfo.getPlatformType());
					mCurrentDeviceThumbnailInfo.setVsPos(deviceInfo.getDevAbility() != null ? deviceInfo.getDevAbility().getVsPos() : 0);
				} else {
					mCurrentDeviceThumbnailInfo.setDeviceModel(recThumbnailInfo.getDeviceModel());
					mCurrentDeviceThumbnailInfo.setPlatformType(recThumbnailInfo.getPlatformType());
					mCurrentDeviceThumbnailInfo.setVsPos(recThumbnailInfo.getVsPos());
				}

				mCurrentDeviceThumbnailInfo.setDays(recThumbnailInfo.getDays());
				// The list object itself is shared, not copied, so later changes to the entry's
				// list show up in the adapter.
				mCurrentDeviceThumbnailInfo.setDataList(recThumbnailInfo.getDataList());
				mCurrentDeviceThumbnailInfo.setDeviceS3Info(recThumbnailInfo.getDeviceS3Info());
				return mCurrentDeviceThumbnailInfo;
			}
		}
		return null;
	}

	/**
	 * Acts on the type saved when the link was requested. CURRENT_PAGE loads the link into the
	 * WebView in place of the device layout. NEW_PAGE opens H5PayActivity with mode 1 for AI
	 * service links and 10 otherwise.
	 */
	private void refreshWebView() {
		LogUtil.d("NewCloudStorageFragment", "refreshWebView mGetPayLinkActionType = " + mGetPayLinkActionType);
		switch (mGetPayLinkActionType) {
			case CURRENT_PAGE:
				binding.svCurrentDeviceLayout.setVisibility(View.GONE);
				binding.llWebviewLayout.setVisibility(View.VISIBLE);
				binding.wvNewCloudStorage.setVisibility(View.VISIBLE);
				binding.wvNewCloudStorage.loadUrl(mPayLink);
				binding.clNewUcloudError.setVisibility(View.GONE);
				break;
			case NEW_PAGE:
				H5PayActivity.actionStart(mActivity, mPayLink, isGoToAIService ? 1 : 10);
				break;
		}
	}

	/**
	 * Menu items with service status 1 are bound devices: the matching plan entry becomes current
	 * and the page re-renders. Other items open a purchase page for that device with entry marker
	 * 19.
	 */
	private void refreshViewAfterSwitchDevice(NewCloudStorageDeviceMenuInfo item) {
		if (item.getServiceStatus() == 1) {
			for (NewCloudStoragePlanInfoJsonParse.Data data : mNewCloudStoragePlanInfoData.getData()) {
				if (data.getDeviceID() == item.getDeviceID()) {
					mCurrentBoundDeviceData = data;
					refreshCurrentBoundDeviceData();
				}
			}
		} else {
			GlobalDefines.sFromEnter = 19;
			LogUtil.i("CloudClicked", "新云存切换设备弹框 sFromEnter = " + GlobalDefines.sFromEnter);
			startGetNewCloudStoragePayLink(GetPayLinkActionType.NEW_PAGE, "new-disk", item.getDeviceID(), true, -1);
		}
	}

    /**
     * Renders the current bound device and restarts its recording requests, after stopping the old
     * S3 work. Bind status 15 disables the settings, smart-service and AI entries, swaps renew for
     * rebind, and starts an automatic rebind once per device while the page is visible. Other
     * statuses enable those entries and may show the alarm tip once per device. The renewal
     * colours, plan name and end date, AI layouts and thumbnails follow.
     */
    private void refreshCurrentBoundDeviceData() {
        stopS3RecentRecordRequest();
        LogUtil.i("NewCloudStorageFragment", "refreshCurrentBoundDeviceData isShowPlanInfoLayout = " + isShowPlanInfoLayout + ", oldDid=" + mCurrentDeviceID);
        // The previous id is kept so the thumbnails are redrawn only when the device actually
        // changed.
        int oldDid = mCurrentDeviceID;
        mCurrentDeviceID = mCurrentBoundDeviceData.getDeviceID();
        String deviceNickname = mCurrentBoundDeviceData.getNickname();
        binding.tvCurrentDevice.setText(TextUtils.isEmpty(deviceNickname) ? String.valueOf(mCurrentDeviceID) : deviceNickname);
        int bindStatus = mCurrentBoundDeviceData.getBindStatus();
        int longOffStatus = mCurrentBoundDeviceData.getBindInfo().getLongOff();
        int renewStatus = mCurrentBoundDeviceData.getNeedRenew();
        int eventType = mCurrentBoundDeviceData.getEventType();
        mAiStatus = mCurrentBoundDeviceData.getAi_status();
        LogUtil.i("NewCloudStorageFragment", "refreshCurrentBoundDeviceData: mCurrentDeviceID = " + mCurrentDeviceID + "\nbindStatus = " + bindStatus + "\nlongOffStatus = " + longOffStatus + "\nrenewStatus = " + renewStatus + "\neventType = " + eventType + "\nmAiStatus = " + mAiStatus);
        if (bindStatus == 15) {
            binding.llServiceStopTipsLayoutTop.setVisibility(View.VISIBLE);
            binding.ivSetting.setEnabled(false);
            binding.llSmartServiceLayout.setEnabled(false);
            binding.tvSmartServiceTitle.setEnabled(false);
            binding.ivSmartServiceArrow.setVisibility(View.GONE);
            binding.tvRenew.setVisibility(View.GONE);
            binding.tvRebind.setVisibility(View.VISIBLE);
            if (!isShowPlanInfoLayout) {
                showOrHidePlanInfoLayout(false);
            } else {
                // After the next layout, the plan panel's measured height is stored in its tag,
                // and showOrHidePlanInfoLayout reuses it as the expanded height.
                if (binding.ivShowPlanInfo.getTag() == null) {
                    binding.llPlanInfoLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.llPlanInfoLayout.setTag(binding.llPlanInfoLayout.getHeight());
                        }
                    });
                }
                binding.ivShowPlanInfo.setSelected(true);
            }
            binding.tvGoSubscribeAiService.setEnabled(false);
            binding.tvAiServiceGoToCheck.setEnabled(false);
            binding.llAiServiceApproachingExpiration.setEnabled(false);
            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
            // A per-device preference key records that the automatic rebind has run, so it runs
            // once per device rather than on every refresh. A hidden page neither starts the
            // rebind nor sets the key.
            boolean hasAutoBind = sharedPreferences.getBoolean("KEY_HAVE_AUTO_BIND_" + mCurrentDeviceID, false);
            LogUtil.d("NewCloudStorageFragment", "mCurrentDeviceID= " + mCurrentDeviceID + " ,haveAutoBind= " + hasAutoBind);
            if (!hasAutoBind && !isHidden()) {
                startReBindDevice();
                sharedPreferences.edit().putBoolean("KEY_HAVE_AUTO_BIND_" + mCurrentDeviceID, true).apply();
            }
        } else {
            // For event type 1 the alarm tip may be shown. The early return below skips the rest
            // of this method, including the thumbnail request and the feedback button refresh.
            if (eventType == 1) {
                DeviceInfo dev = DeviceManager.getInstance().getDeviceFromDBByDevID(mCurrentDeviceID);
                // Domestic old-platform panoramic bulbs stop the refresh here
                if (!GlobalConfiguration.sIsOversea && dev != null && dev.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW && dev.isPanoBulb()) {
                    return;
                }
                // The alarm tip is shown once per device: the preference defaults to true and is
                // set to false before the dialog shows.
                SharedPreferences sharedPreferences1 = getContext().getSharedPreferences("SP_KEY_NEW_CLOUD_FIRST_BIND_ALARM_TIP", Context.MODE_PRIVATE);
                boolean firstTip = sharedPreferences1.getBoolean("SP_KEY_NEW_CLOUD_FIRST_BIND_ALARM_TIP" + mCurrentDeviceID, true);
                if (firstTip) {
                    sharedPreferences1.edit().putBoolean("SP_KEY_NEW_CLOUD_FIRST_BIND_ALARM_TIP" + mCurrentDeviceID, false).apply();
                    new CloudAlarmTipDialog(mActivity, dev, 1).show();
                }
            }
            binding.llServiceStopTipsLayoutTop.setVisibility(View.GONE);
            binding.ivSetting.setEnabled(true);
            binding.llSmartServiceLayout.setEnabled(true);
            binding.tvSmartServiceTitle.setEnabled(true);
            binding.ivSmartServiceArrow.setVisibility(View.VISIBLE);
            binding.tvRenew.setVisibility(View.VISIBLE);
            binding.tvRebind.setVisibility(View.GONE);
            if (!isShowPlanInfoLayout) {
                showOrHidePlanInfoLayout(false);
            } else {
                if (binding.ivShowPlanInfo.getTag() == null) {
                    binding.llPlanInfoLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.llPlanInfoLayout.setTag(binding.llPlanInfoLayout.getHeight());
                        }
                    });
                }
                binding.ivShowPlanInfo.setSelected(true);
            }
            binding.tvGoSubscribeAiService.setEnabled(true);
            binding.tvAiServiceGoToCheck.setEnabled(true);
            binding.llAiServiceApproachingExpiration.setEnabled(true);
        }
        // The recording-stopped tip requires a bind status other than 15 and a long-off status of
        // 20.
        binding.llRecordingStopTipsLayout.setVisibility((bindStatus != 15) && (longOffStatus == 20) ? View.VISIBLE : View.GONE);

        // Renew status 20 colours the date and renew button orange. It also shows the expiration
        // tip, unless bind status 15 or long-off status 20 applies.
        if (renewStatus == 20) {
            binding.tvPlanExpirationDate.setTextColor(mActivity.getResources().getColor(R.color.color_FFFFA857));
            binding.tvRenew.setTextColor(mActivity.getResources().getColor(R.color.color_FFFFA857));
            binding.tvRenew.setBackgroundResource(R.drawable.shape_orange_frame_24dp);
            binding.llExpirationTipsLayoutTop.setVisibility((bindStatus != 15) && (longOffStatus != 20) ? View.VISIBLE : View.GONE);
        } else {
            binding.tvPlanExpirationDate.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayNormal));
            binding.tvRenew.setTextColor(mActivity.getResources().getColor(R.color.color_FF4B89FF_FFCCCCCC));
            binding.tvRenew.setBackgroundResource(R.drawable.shape_blue_frame_24dp);
            binding.llExpirationTipsLayoutTop.setVisibility(View.GONE);
        }

        binding.tvPlanName.setText(mCurrentBoundDeviceData.getName());
        binding.tvPlanExpirationDate.setText(mActivity.getResources().getString(R.string.str_plan_expiration_date, DatetimeUtils.getUcloudDate(mCurrentBoundDeviceData.getEndTime())));
        // Chooses the AI layout. Types 10 and 30, or type 20 with negative days, show the
        // promotion when the build supports AI alerts. Type 20 with 0 to 6 days shows the
        // approaching-expiration row, and with 7 or more the go-to-check button; for example, 5
        // days shows the expiring row and 7 shows go-to-check. Other types leave the layouts
        // unchanged.
        if (mNewCloudStoragePlanInfoData != null) {
            mBrainType = mNewCloudStoragePlanInfoData.getBrainType();
            mBrainLastDays = mNewCloudStoragePlanInfoData.getBrainLastDays();
            switch (mBrainType) {
                case 10:
                    binding.llAiCloudServiceNotSubscribedLayout.setVisibility(View.GONE);
                    binding.llAiCloudServiceAlreadySubscribedLayout.setVisibility(View.GONE);
                    if (GlobalConfiguration.sIsSupportAiAlertService) {
                        // The marquee starts only at the moment the promotion layout becomes
                        // visible, so repeated refreshes do not stack animators on the same text.
                        if (binding.llAiAlarmPromotionLayout.getVisibility() != View.VISIBLE) {
                            binding.llAiAlarmPromotionLayout.setVisibility(View.VISIBLE);
                            startPropertyMarquee(binding.tvAiAlarmPromotion, 10000);
                        }
                    }
                    break;
                case 20:
                    if (mBrainLastDays < 0) {
                        binding.llAiCloudServiceNotSubscribedLayout.setVisibility(View.GONE);
                        binding.llAiCloudServiceAlreadySubscribedLayout.setVisibility(View.GONE);
                        if (GlobalConfiguration.sIsSupportAiAlertService) {
                            if (binding.llAiAlarmPromotionLayout.getVisibility() != View.VISIBLE) {
                                binding.llAiAlarmPromotionLayout.setVisibility(View.VISIBLE);
                                startPropertyMarquee(binding.tvAiAlarmPromotion, 10000);
                            }
                        }
                    } else {
                        binding.llAiCloudServiceNotSubscribedLayout.setVisibility(View.GONE);
                        binding.llAiCloudServiceAlreadySubscribedLayout.setVisibility(View.VISIBLE);
                        if (mBrainLastDays < 7) {
                            binding.tvAiServiceGoToCheck.setVisibility(View.GONE);
                            binding.llAiServiceApproachingExpiration.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvAiServiceGoToCheck.setVisibility(View.VISIBLE);
                            binding.llAiServiceApproachingExpiration.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 30:
                    binding.llAiCloudServiceNotSubscribedLayout.setVisibility(View.GONE);
                    binding.llAiCloudServiceAlreadySubscribedLayout.setVisibility(View.GONE);
                    if (GlobalConfiguration.sIsSupportAiAlertService) {
                        if (binding.llAiAlarmPromotionLayout.getVisibility() != View.VISIBLE) {
                            binding.llAiAlarmPromotionLayout.setVisibility(View.VISIBLE);
                            startPropertyMarquee(binding.tvAiAlarmPromotion, 10000);
                        }
                    }
                    break;
            }
        } else {
            binding.llAiCloudServiceNotSubscribedLayout.setVisibility(View.GONE);
            binding.llAiCloudServiceAlreadySubscribedLayout.setVisibility(View.GONE);
            if (GlobalConfiguration.sIsSupportAiAlertService) {
                if (binding.llAiAlarmPromotionLayout.getVisibility() != View.VISIBLE) {
                    binding.llAiAlarmPromotionLayout.setVisibility(View.VISIBLE);
                    startPropertyMarquee(binding.tvAiAlarmPromotion, 10000);
                }
            }
        }
        if (oldDid != mCurrentDeviceID) {
            refreshThumbnailView();
        }
        // Thumbnails reload on every refresh, through S3 when the device has buckets and through
        // the host-list path otherwise.
        if (mCurrentBoundDeviceData.getBuck_list() != null && !mCurrentBoundDeviceData.getBuck_list().isEmpty()) {
            startGetUCloudS3Token(OperationType.GET_THUMBNAIL, mCurrentBoundDeviceData.getDeviceID(), GlobalDefines.sS3Url, mCurrentBoundDeviceData.getBuck_list());
        } else {
            startGetUCloudRecHostList(OperationType.GET_THUMBNAIL);
        }
        refreshFeedbackButton();
    }

    /**
     * Toggles the plan panel; the flag flips first and the rest follows its new value. Expanding
     * uses the height stored in the tag. With no tag, the panel is set to wrap content, measured
     * after layout, and the height stored. Collapsing animates to 0. With animation, the scroll
     * view also scrolls to the bottom after expanding.
     */
    private void showOrHidePlanInfoLayout(boolean isWithAnimation) {
        isShowPlanInfoLayout = !isShowPlanInfoLayout;
        LogUtil.d("NewCloudStorageFragment", "showOrHidePlanInfoLayout isShowPlanInfoLayout = " + isShowPlanInfoLayout + "\nisWithAnimation = " + isWithAnimation);
        LogUtil.d("NewCloudStorageFragment", "showOrHidePlanInfoLayout binding.llPlanInfoLayout.getTag()=" + binding.llPlanInfoLayout.getTag());
        // Captured before the layout params change, so the animation starts from the current
        // on-screen height.
        int originalHeight = binding.llPlanInfoLayout.getHeight();
        if (isShowPlanInfoLayout) {
            if (binding.llPlanInfoLayout.getTag() == null) {
                binding.llPlanInfoLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                binding.llPlanInfoLayout.requestLayout();
                binding.llPlanInfoLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int hHeight = binding.llPlanInfoLayout.getHeight();
                        binding.llPlanInfoLayout.setTag(hHeight);
                        startHeightAnimation(originalHeight, hHeight, isWithAnimation);
                    }
                });
            } else {
                startHeightAnimation(originalHeight, (Integer) binding.llPlanInfoLayout.getTag(), isWithAnimation);
            }
        } else {
            startHeightAnimation(originalHeight, 0, isWithAnimation);
        }
        if (isWithAnimation && isShowPlanInfoLayout) {
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.svCurrentDeviceLayout.fullScroll(View.FOCUS_DOWN);
                }
            }, 320);//比动画多等20毫秒
        }
    }

    /**
     * Animates the panel height from start to end by rewriting its layout height on each frame,
     * over 300 ms or instantly. When the panel ends up open, its height goes back to wrap content
     * so later content changes can resize it. The toggle icon's selected state follows the flag
     * straight away.
     */
    private void startHeightAnimation(int originalHeight, int hHeight, boolean isWithAnimation) {
        LogUtil.i("NewCloudStorageFragment", "startHeightAnimation \nstartHeight = " + originalHeight + "\nendHeight = " + hHeight);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(originalHeight, hHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                binding.llPlanInfoLayout.getLayoutParams().height = animatedValue;
                binding.llPlanInfoLayout.requestLayout();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShowPlanInfoLayout) {
                    binding.llPlanInfoLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    binding.llPlanInfoLayout.requestLayout();
                }
            }
        });
        valueAnimator.setDuration(isWithAnimation ? 300 : 0);
        valueAnimator.start();
        binding.ivShowPlanInfo.setSelected(isShowPlanInfoLayout);
    }

    /**
     * Snapshot taken when an S3 token request starts: the S3 generation, device id, user id, app
     * mode, access token and a copy of the bucket ids. Later stages take the token and bucket ids
     * from here instead of the globals. isS3RequestCurrent compares the other fields with the live
     * values to drop stale results.
     */
    private static final class S3RequestContext {
        final long generation;
        final int deviceId;
        final int userId;
        final int appMode;
        final String userToken;
        final List<Integer> bucketIds;

        S3RequestContext(long generation, int deviceId, List<Integer> bucketIds) {
            this.generation = generation;
            this.deviceId = deviceId;
            this.userId = GlobalDefines.sLoginUserId;
            this.appMode = GlobalDefines.sAPPMode;
            this.userToken = GlobalDefines.sAccessToken;
            // The bucket ids are copied, so later changes to the caller's list do not alter the
            // request.
            this.bucketIds = new ArrayList<>(bucketIds);
        }
    }

    /**
     * Builds the menu from the bound devices first, marked with status 1 and carrying their plan
     * data, then the unbound devices, marked 0 and carrying their expiry. Names fall back to the
     * device id. The list object is reused and cleared each time. Choosing an item calls
     * refreshViewAfterSwitchDevice.
     */
    private void showDeviceMenuDialog() {
        isShow = true;
        LogUtil.d("NewCloudStorageFragment", "showDeviceMenuDialog");

        if (mDeviceMenuInfoList == null) {
            mDeviceMenuInfoList = new ArrayList<>();
        }

        if (!mDeviceMenuInfoList.isEmpty()) {
            mDeviceMenuInfoList.clear();
        }

        int currentDeviceID = 0;

        if (mCurrentBoundDeviceData != null) {
            currentDeviceID = mCurrentBoundDeviceData.getDeviceID();
        }

        LogUtil.d("NewCloudStorageFragment", "showDeviceMenuDialog currentDeviceID = " + currentDeviceID);

        if (mNewCloudStoragePlanInfoData != null) {
            if (mNewCloudStoragePlanInfoData.getData() != null && !mNewCloudStoragePlanInfoData.getData().isEmpty()) {
                for (NewCloudStoragePlanInfoJsonParse.Data data : mNewCloudStoragePlanInfoData.getData()) {
                    NewCloudStorageDeviceMenuInfo item = new NewCloudStorageDeviceMenuInfo();
                    final int deviceID = data.getDeviceID();
                    String nickName = data.getNickname();
                    item.setDeviceID(deviceID);
                    item.setDeviceName(TextUtils.isEmpty(nickName) ? String.valueOf(deviceID) : nickName);
                    item.setServiceInfo(data);
                    item.setServiceStatus(1);
                    mDeviceMenuInfoList.add(item);
                }
            }

            if (mNewCloudStoragePlanInfoData.getDataUnBind() != null && !mNewCloudStoragePlanInfoData.getDataUnBind().isEmpty()) {
                for (NewCloudStoragePlanInfoJsonParse.UnBindData data : mNewCloudStoragePlanInfoData.getDataUnBind()) {
                    NewCloudStorageDeviceMenuInfo item = new NewCloudStorageDeviceMenuInfo();
                    final int deviceID = data.getDeviceID();
                    String nickName = data.getNickname();
                    item.setDeviceID(deviceID);
                    item.setDeviceName(TextUtils.isEmpty(nickName) ? String.valueOf(deviceID) : nickName);
                    item.setExpire(data.getExpire());
                    item.setServiceStatus(0);
                    mDeviceMenuInfoList.add(item);
                }
            }
        }

        LogUtil.d("NewCloudStorageFragment", "showDeviceMenuDialog mDeviceMenuInfoList size = " + mDeviceMenuInfoList.size());

        NewCloudStorageDeviceMenuDialog menuDialog = new NewCloudStorageDeviceMenuDialog(mActivity, currentDeviceID, mDeviceMenuInfoList, new NewCloudStorageDeviceMenuDialog.OnMenuItemClickedListener() {
            @Override
            public void onItemClicked(NewCloudStorageDeviceMenuInfo info) {
                LogUtil.d("NewCloudStorageFragment", "NewCloudStorageDeviceMenuDialog onItemClicked");
                refreshViewAfterSwitchDevice(info);
            }
        });
        menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShow = false;
            }
        });
        menuDialog.show();
    }

    /**
     * Older recording path. It fetches the recording host list, stores the bucket host data
     * globally and the host string for later calls, then posts 10309. Thumbnail loads run without
     * a loading dialog, and the flag travels in the message's obj so the handler knows whether to
     * dismiss one. Without network, only a toast appears.
     */
    private void startGetUCloudRecHostList(OperationType operationType) {
        mOperationType = operationType;
        LogUtil.d("NewCloudStorageFragment", "startGetUCloudRecHostList mOperationType = " + mOperationType);

        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            boolean isShowLoading = mOperationType != OperationType.GET_THUMBNAIL;

            LogUtil.i("NewCloudStorageFragment", "startGetUCloudRecHostList isShowLoading = " + isShowLoading);

            if (isShowLoading) {
                mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        cancelGetUCloudRecHostList();
                    }
                });
            }

            OkHttpUtil.getUCloudRecHostList(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("NewCloudStorageFragment", "getUCloudRecHostList onFailure exception: " + e.toString());
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.d("NewCloudStorageFragment", "getUCloudRecHostList onResponse");

                    if (!response.isSuccessful()) {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }

                    String responseData = response.body() != null ? response.body().string() : null;

                    // A cancelled call posts nothing, and an empty body posts failure -1.
                    if (call.isCanceled() || TextUtils.isEmpty(responseData)) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }

                    LogUtil.i("NewCloudStorageFragment", "getUCloudRecHostList responseData : " + responseData);

                    try {
                        Gson gson = new Gson();
                        UCloudRecHostListJsonParse jsonResult = gson.fromJson(responseData, UCloudRecHostListJsonParse.class);

                        if (jsonResult != null) {
                            int result = jsonResult.getResult();
                            int errorCode = jsonResult.getError_code();

                            if (result != 0 || errorCode != 0) {
                                sendFailureMsg(errorCode);
                                return;
                            }

                            if (jsonResult.getData() != null) {
                                GlobalDefines.addBucketHostData(jsonResult.getData());
                                host = jsonResult.getData().getList();
                            } else {
                                sendFailureMsg(-1);
                                return;
                            }

                            sendMsg(10309, 10000, errorCode, Boolean.valueOf(isShowLoading));
                        } else {
                            sendFailureMsg(-1);
                        }
                    } catch (JsonSyntaxException e) {
                        LogUtil.e("NewCloudStorageFragment", "getUCloudRecHostList catch exception: " + e.toString());
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    NewCloudStorageFragment.this.sendMsg(10309, 10001, errorCode, Boolean.valueOf(isShowLoading));
                }
            });
        } else {
            mActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
        }
    }

    private void cancelGetUCloudRecHostList() {
        OkHttpUtil.cancelGetUCloudRecHostList();
    }

    /**
     * Newer recording path. It returns early when the view is gone, the page is hidden, did is no
     * longer the current device, or there are no buckets. Duplicate bucket ids are dropped in
     * order, so ids 3, 3, 7 become [3, 7]. On code 7800 the download config is cached and S3 info
     * is built from the returned bucket configs. The main thread then loads recent thumbnails or
     * opens the catalog, if the request is still current.
     */
    private void startGetUCloudS3Token(OperationType operationType, int did, String s3Url, List<BuckListJsonParse> buckListList) {
        LogUtil.d("NewCloudStorageFragment", "startGetUCloudS3Token() called with: operationType = [" + operationType + "], s3Url = [" + s3Url + "], buckListList = [" + buckListList + "]");

        if (binding == null) {
            return;
        }
        if (mS3RecentPageHidden || did != mCurrentDeviceID) {
            return;
        }
        if (buckListList == null || buckListList.isEmpty()) {
            return;
        }

        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            LogUtil.e("NewCloudStorageFragment", "startGetUCloudS3Token: network err.");
            mActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }

        // As in the host-list path, thumbnail loads run without a dialog, while opening the
        // catalog shows a cancellable one.
        boolean isShowLoading = operationType != OperationType.GET_THUMBNAIL;

        LogUtil.i("NewCloudStorageFragment", "startGetUCloudS3Token: isShowLoading = " + isShowLoading);

        if (isShowLoading) {
            mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    cancelGetUCloudS3Token();
                }
            });
        }

        List<Integer> buckIdList = new ArrayList<>();
        for (BuckListJsonParse buckListJsonParse : buckListList) {
            if (!buckIdList.contains(buckListJsonParse.getId())) {
                buckIdList.add(buckListJsonParse.getId());
            }
        }
        LogUtil.d("NewCloudStorageFragment", "startGetUCloudS3Token: buckIdList=" + buckIdList);

        final S3RequestContext requestContext =
                new S3RequestContext(mS3RecentRequestGeneration, did, buckIdList);
        // The bucket list is copied, so the S3 info built later is not affected by changes to the
        // plan entry's list.
        final List<BuckListJsonParse> buckList = new ArrayList<>(buckListList);

        OkHttpUtils.getS3Token(s3Url, requestContext.userToken, requestContext.bucketIds, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("NewCloudStorageFragment", "startGetUCloudS3Token-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                sendFailureMsg(call, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("NewCloudStorageFragment", "startGetUCloudS3Token-onResponse() called with: call = [" + call + "], response = [" + response + "]");

                if (call.isCanceled()) {
                    response.close();
                    return;
                }

                if (!response.isSuccessful()) {
                    response.close();
                    sendFailureMsg(call, -1);
                    return;
                }

                String responseData = response.body() != null ? response.body().string() : null;
                LogUtil.d("NewCloudStorageFragment", "startGetUCloudS3Token-onResponse: responseData=" + responseData);

                if (responseData == null || responseData.isEmpty()) {
                    sendFailureMsg(call, -1);
                    return;
                }

                S3TokenJsonParse s3TokenJsonParse;
                try {
                    s3TokenJsonParse = new Gson().fromJson(responseData, S3TokenJsonParse.class);
                } catch (JsonSyntaxException ignore) {
                    s3TokenJsonParse = null;
                }

                if (s3TokenJsonParse == null) {
                    sendFailureMsg(call, -1);
                    return;
                }

                // 7800 is the success code checked for the token response; any other code is
                // passed on as the failure reason.
                if (s3TokenJsonParse.getCode() != 7800) {
                    sendFailureMsg(call, s3TokenJsonParse.getCode());
                    return;
                }

                if (s3TokenJsonParse.getData() == null) {
                    sendFailureMsg(call, -1);
                    return;
                }

                // The download config is cached even when the bucket list then turns out to be
                // empty and the request fails.
                DownloadConfigCache.getInstance().cacheConfig(s3TokenJsonParse.getData().getDownloadConfig());
                if (s3TokenJsonParse.getData().getBucketList() == null || s3TokenJsonParse.getData().getBucketList().isEmpty()) {
                    sendFailureMsg(call, -1);
                    return;
                }

                DeviceS3Info deviceS3Info = new DeviceS3Info();
                deviceS3Info.setDid(did);
                deviceS3Info.setS3Url(s3Url);
                deviceS3Info.setBuckList(buckList);
                deviceS3Info.setBucketConfigList(s3TokenJsonParse.getData().getBucketList());

                if (call.isCanceled()) {
                    return;
                }

                // For thumbnails, the device record is looked up on this OkHttp thread and handed
                // to the main thread together with the result.
                final DeviceInfo streamTimezoneDeviceInfo =
                        operationType == OperationType.GET_THUMBNAIL
                                ? findS3TimezoneDevice(requestContext.deviceId)
                                : null;

                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(() -> {
                        // Checked again on the main thread, because the page may have been hidden,
                        // the device switched or the user changed while the request was running.
                        if (!isS3RequestCurrent(requestContext) || call.isCanceled()) {
                            return;
                        }
                        if (isShowLoading) {
                            mActivity.dismissLoadingDialog();
                        }
                        if (operationType == OperationType.GET_THUMBNAIL) {
                            getS3RecentRecList(deviceS3Info, streamTimezoneDeviceInfo,
                                    requestContext);
                        } else {
                            UCloudRecCatalogActivity.actionStart(mActivity,
                                    2,
                                    requestContext.deviceId,
                                    deviceS3Info);
                        }
                    });
                }
            }

            // A failure is dropped when the call was cancelled, or when the request has gone stale
            // by the time the main thread runs. Otherwise the dialog is dismissed if one was
            // shown, and the code goes to handleGetS3TokenFailure.
            private void sendFailureMsg(Call call, int errorCode) {
                if (call.isCanceled()) {
                    return;
                }

                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(() -> {
                        if (!isS3RequestCurrent(requestContext) || call.isCanceled()) {
                            return;
                        }
                        if (isShowLoading) {
                            mActivity.dismissLoadingDialog();
                        }

                        handleGetS3TokenFailure(errorCode);
                    });
                }
            }
        });
    }

    private void cancelGetUCloudS3Token() {
        OkHttpUtils.cancelGetS3Token();
    }

    /**
     * Older thumbnail API, using the host from the host list. A result of 200 replaces
     * deviceInfoList with one entry per device key in data, each with its items sorted by the item
     * type's natural order, and the grid is then refreshed on the main thread. Other results and
     * failures are only logged, so the grid keeps its previous content.
     */
    private void startGetRecordThumbnail() {
        LogUtil.i("NewCloudStorageFragment", "startGetRecordThumbnail");
        OkHttpUtil.getUserUCloudImageInfo(GlobalDefines.sLoginUserId, host, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("NewCloudStorageFragment", "startGetRecordThumbnail onFailure exception: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("NewCloudStorageFragment", "startGetRecordThumbnail onResponse");

                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }

                String responseData = response.body() != null ? response.body().string() : null;

                if (TextUtils.isEmpty(responseData)) {
                    return;
                }

                LogUtil.i("NewCloudStorageFragment", "startGetRecordThumbnail onResponse responseData: " + responseData);

                try {
                    JSONObject jObj = new JSONObject(responseData);
                    int result = jObj.optInt("result");
                    LogUtil.i("NewCloudStorageFragment", "result = " + result);

                    if (result != 200) {
                        return;
                    }
                    // The shared list is replaced on the OkHttp thread before the refresh is
                    // posted.
                    deviceInfoList.clear();
                    JSONObject data = jObj.optJSONObject("data");

                    for (Iterator<String> iterator = data.keys(); iterator.hasNext(); ) {
                        String deviceID = iterator.next();
                        LogUtil.i("NewCloudStorageFragment", "startGetRecordThumbnail onResponse deviceId = " + deviceID);
                        NewCloudStorageRecThumbnailInfo item = new NewCloudStorageRecThumbnailInfo();
                        JSONObject deviceItemObj = data.getJSONObject(deviceID);

                        LogUtil.e("NewCloudStorageFragment", "startGetRecordThumbnail onResponse device info: " + deviceItemObj.toString());
                        // The keys of data are device ids as text. A non-numeric key throws, is
                        // caught below, and leaves a partly rebuilt list.
                        item.setDeviceID(Integer.parseInt(deviceID));
                        item.setDays(deviceItemObj.optString("days"));
                        JSONArray dataArray = deviceItemObj.optJSONArray("items");

                        if (dataArray != null) {
                            for (int j = 0; j < dataArray.length(); j++) {
                                JSONObject elementObj = dataArray.optJSONObject(j);
                                CloudVideoImageListAdapter.ItemInfo recImageInfo = new CloudVideoImageListAdapter.ItemInfo();
                                recImageInfo.setId(elementObj.optInt("id"));
                                recImageInfo.setDeviceID(deviceID);
                                recImageInfo.setTime(elementObj.optInt("rec_time"));
                                recImageInfo.setImageUrl(elementObj.optString("image_url"));
                                item.getDataList().add(recImageInfo);
                            }
                            Collections.sort(item.getDataList());
                        }

                        deviceInfoList.add(item);
                    }

                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshThumbnailView();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("NewCloudStorageFragment", "startGetRecordThumbnail onResponse catch exception: " + e.toString());
                }
            }
        });
    }

    /**
     * Finds the device for the timezone lookup, first in the in-memory list and then in the
     * database. Any exception gives null, which makes getS3RecentRecList fall back to the cached
     * timezone or the phone's.
     */
    private DeviceInfo findS3TimezoneDevice(int deviceId) {
        try {
            DeviceInfo deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId);
            return deviceInfo != null ? deviceInfo : DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId);
        } catch (Exception e) {
            LogUtil.e("NewCloudStorageFragment", "读取云录像设备信息失败，使用已有时区缓存或手机时区：did=" + deviceId + ", e=" + e);
            return null;
        }
    }

    /**
     * A request counts as current while the view exists, the page is visible, the activity is
     * alive, and the generation, device, user and app mode all still match the snapshot. The S3
     * flow checks this on the main thread before it touches views or state.
     */
    private boolean isS3RequestCurrent(S3RequestContext requestContext) {
        return binding != null
                && !mS3RecentPageHidden
                && mActivity != null
                && !mActivity.isFinishing()
                && !mActivity.isDestroyed()
                && requestContext.generation == mS3RecentRequestGeneration
                && requestContext.deviceId == mCurrentDeviceID
                && requestContext.userId == GlobalDefines.sLoginUserId
                && requestContext.appMode == GlobalDefines.sAPPMode;
    }

    /**
     * Makes all S3 work in flight stale. The generation bump fails later isS3RequestCurrent
     * checks, the pending timezone lookup is cancelled, and the thumbnail thread id is bumped so
     * running downloads stop at their next check. HTTP calls already sent are not cancelled here;
     * their results are dropped when checked.
     */
    private void stopS3RecentRecordRequest() {
        mS3RecentRequestGeneration++;
        if (mS3RecentTimezoneRequest != null) {
            mS3RecentTimezoneRequest.cancel();
            mS3RecentTimezoneRequest = null;
        }
        stopGetS3RecThumbnail();
    }

    /**
     * Resolves the time context for the recent-recording query. With a matching device record, the
     * repository loads its timezone asynchronously, and the query runs when it answers, on the
     * main thread and only if the request is still current. Without one, the cached value from
     * peek or the phone's zone is used at once.
     */
    private void getS3RecentRecList(DeviceS3Info s3Info, DeviceInfo selectedDevice, S3RequestContext requestContext) {
        // s3Info must belong to the snapshot's device; otherwise nothing is requested.
        if (!isS3RequestCurrent(requestContext) || s3Info == null || s3Info.getDid() != requestContext.deviceId) {
            return;
        }
        DeviceTimezoneRepository timezoneRepository = DeviceTimezoneRepository.getInstance(mActivity);
        if (selectedDevice != null && selectedDevice.getnDevID() == requestContext.deviceId) {
            mS3RecentTimezoneRequest = timezoneRepository.load(selectedDevice, timezoneResult -> {
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(() -> {
                        if (!isS3RequestCurrent(requestContext)) {
                            return;
                        }
                        mS3RecentTimezoneRequest = null;
                        ReplayTimeContext replayTimeContext = ReplayTimeContext.resolve(
                                timezoneResult.hasValue() ? timezoneResult.getValue() : null, TimeZone.getDefault());
                        requestS3RecentRecList(s3Info, requestContext, replayTimeContext);
                    });
                }
            });
            return;
        }
        requestS3RecentRecList(s3Info, requestContext, ReplayTimeContext.resolve(
                timezoneRepository.peek(requestContext.deviceId), TimeZone.getDefault()));
    }

    /**
     * Formats the query day as yyyyMMdd in the device's time zone rather than the phone's. A
     * moment at 22:00 UTC therefore gives the next day's date for a zone eight hours ahead, and
     * the same day for UTC.
     */
    static String getS3RecentRecordQueryDate(ReplayTimeContext replayTimeContext, long currentTimeMillis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        dateFormat.setTimeZone(replayTimeContext.getTimeZone());
        return dateFormat.format(new Date(currentTimeMillis));
    }

    /**
     * Checks that path stays inside baseDir after canonical resolution, which removes .. parts and
     * follows links. The separator is appended so that /cache/ab does not count as containing
     * /cache/abc/x. Example: /cache/b/../x resolves to /cache/x and is rejected. Any IOException
     * counts as outside.
     */
    private static boolean isPathInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Requests today's recent recordings for the snapshot's device, using the snapshot's user and
     * token. On result 200, entries for that device are kept, and each recording with a first
     * slice becomes a thumbnail item whose image path lies in the local cache; the items are then
     * sorted and published. An empty data array publishes an empty list, which clears the grid.
     * 401 goes to token handling, and other failures are only logged.
     */
    private void requestS3RecentRecList(DeviceS3Info s3Info, S3RequestContext requestContext,
                                        ReplayTimeContext replayTimeContext) {
        if (!isS3RequestCurrent(requestContext)) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis(); //UTC时间
        String dataStr = getS3RecentRecordQueryDate(replayTimeContext, currentTimeMillis);
        S3RecentRecListReqParams.DeviceParams deviceParams = new S3RecentRecListReqParams.DeviceParams();
        deviceParams.setDid(requestContext.deviceId);
        deviceParams.setBucketIdList(requestContext.bucketIds);
        S3RecentRecListReqParams s3RecentRecListReqParams = new S3RecentRecListReqParams();
        s3RecentRecListReqParams.setUserId(requestContext.userId);
        s3RecentRecListReqParams.setUserToken(requestContext.userToken);
        s3RecentRecListReqParams.setDate(dataStr);
        s3RecentRecListReqParams.setDeviceList(Collections.singletonList(deviceParams));
        OkHttpUtil.getS3RecentRecList(s3RecentRecListReqParams, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("NewCloudStorageFragment", "getS3RecentRecList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("NewCloudStorageFragment", "getS3RecentRecList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                String responseData = null;
                ResponseBody body = response.body();
                if (body != null) {
                    responseData = body.string();
                }
                LogUtil.d("NewCloudStorageFragment", "getS3RecentRecList-onResponse: responseData=" + responseData);
                if (responseData == null || responseData.isEmpty()) {
                    return;
                }
                S3RecentRecListJsonParse jsonParse = null;
                try {
                    Gson gson = new Gson();
                    jsonParse = gson.fromJson(responseData, S3RecentRecListJsonParse.class);
                } catch (JsonSyntaxException ignored) {
                }
                if (jsonParse == null) {
                    return;
                }
                if (jsonParse.getResult() != 200) {
                    if (jsonParse.getResult() == 401 && mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(() -> { if (isS3RequestCurrent(requestContext)) mActivity.handleToken401(); });
                    }
                    return;
                }
                if (jsonParse.getData() == null || jsonParse.getData().length == 0) {
                    publishS3RecentRecordings(requestContext, new ArrayList<>());
                    return;
                }
                LogUtil.d("NewCloudStorageFragment", "getS3RecentRecList-onResponse: jsonParse=" + jsonParse);
                //解析数据
                ArrayList<NewCloudStorageRecThumbnailInfo> deviceInfoList = new ArrayList<>();
                for (S3RecentRecListJsonParse.Data data : jsonParse.getData()) {
                    // Entries for other devices or without recordings are skipped.
                    if (data == null || data.getDev_id() != requestContext.deviceId || data.getM3u8_entities() == null) {
                        continue;
                    }
                    NewCloudStorageRecThumbnailInfo newCloudStorageRecThumbnailInfo = new NewCloudStorageRecThumbnailInfo();
                    newCloudStorageRecThumbnailInfo.setDeviceID(data.getDev_id());
                    newCloudStorageRecThumbnailInfo.setDeviceS3Info(s3Info);
                    newCloudStorageRecThumbnailInfo.setDays("");
                    for (S3RecListJsonParse.Data entity : data.getM3u8_entities()) {
                        // Entities without a first slice have no start time and are skipped.
                        if (entity == null || entity.getSlice_inf() == null || entity.getSlice_inf().length == 0 || entity.getSlice_inf()[0] == null) {
                            continue;
                        }
                        //UTC时间戳
                        long startTime = entity.getSlice_inf()[0].getStart_time();
                        // Times are shifted by the entity's zone offset minus eight hours and
                        // converted to seconds, and the end also adds dst hours. Example: a start
                        // of 1,000,000,000,000 ms with zone 28,800,000 and dst 0 gives
                        // 1,000,000,000 for both; with dst 1 the end is 3,600 seconds later.
                        int startTimeInt = (int) ((startTime + entity.getZone() - 8 * 60 * 60 * 1000L) / 1000L);
                        int endTimeInt = (int) ((startTime + entity.getZone() + entity.getDst() * 60 * 60 * 1000L - 8 * 60 * 60 * 1000L) / 1000L);

                        // The bucket config is the token-response entry whose bucket id equals the
                        // entity's bucket index. Without a match the item is still kept, but the
                        // downloader skips it.
                        S3TokenJsonParse.BucketConfig s3Config = null;
                        if (s3Info != null && s3Info.getBucketConfigList() != null) {
                            for (S3TokenJsonParse.BucketConfig bucketConfig : s3Info.getBucketConfigList()) {
                                if (bucketConfig.getBucketId() == entity.getBucket_index()) {
                                    s3Config = bucketConfig;
                                    break;
                                }
                            }
                        }
                        // Thumbnails are stored in a cache directory chosen by endpoint and bucket
                        // name. An item whose prefix and thumb name would resolve outside that
                        // directory is dropped.
                        String cacheDir = CloudStorageCacheManager.getCacheDir(mActivity, entity.getEndpoint(), entity.getBucket_name());
                        String imageUrl = cacheDir + File.separator + entity.getPrefix_path() + entity.getThumb_url();
                        if (!isPathInsideDir(cacheDir, imageUrl)) {
                            continue;
                        }
                        CloudVideoImageListAdapter.ItemInfo item = new CloudVideoImageListAdapter.ItemInfo();
                        // The item id is the start time in seconds and its time is the end time;
                        // both reach the replay screen when the item is tapped.
                        item.setId(startTimeInt);
                        item.setDeviceID(String.valueOf(data.getDev_id()));
                        item.setTime(endTimeInt);
                        item.setImageUrl(imageUrl);
                        item.setBucketConfig(s3Config);
                        item.setThumbKey(entity.getPrefix_path() + entity.getThumb_url());
                        newCloudStorageRecThumbnailInfo.getDataList().add(item);
                    }
                    Collections.sort(newCloudStorageRecThumbnailInfo.getDataList());
                    deviceInfoList.add(newCloudStorageRecThumbnailInfo);
                }
                publishS3RecentRecordings(requestContext, deviceInfoList);
            }
        });
    }

    /**
     * On the main thread, and only if the request is still current, replaces deviceInfoList,
     * starts thumbnail downloads for the new list, and redraws the grid.
     */
    private void publishS3RecentRecordings(S3RequestContext requestContext,
                                           ArrayList<NewCloudStorageRecThumbnailInfo> deviceInfoList) {
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.post(() -> {
                if (!isS3RequestCurrent(requestContext)) {
                    return;
                }
                this.deviceInfoList.clear();
                this.deviceInfoList.addAll(deviceInfoList);//切换设备重新加载列表数据
                startGetS3RecThumbnail(deviceInfoList, requestContext);
                refreshThumbnailView();
            });
        }
    }

    /// 获取s3录像的缩略图
    private void startGetS3RecThumbnail(ArrayList<NewCloudStorageRecThumbnailInfo> recentRecList,
                                        S3RequestContext requestContext) {
        int threadID = ++mGetS3RecThumbnailThreadID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, CloudStorageClient> clientMap = new HashMap<>();
                for (int i = 0; i < recentRecList.size(); i++) {
                    if (threadID != mGetS3RecThumbnailThreadID) {
                        break;
                    }
                    NewCloudStorageRecThumbnailInfo deviceInfo = recentRecList.get(i);
                    for (int j = 0; j < deviceInfo.getDataList().size(); j++) {
                        if (threadID != mGetS3RecThumbnailThreadID) {
                            break;
                        }
                        CloudVideoImageListAdapter.ItemInfo itemInfo = deviceInfo.getDataList().get(j);
                        S3TokenJsonParse.BucketConfig s3Config = itemInfo.getBucketConfig();
                        if (s3Config == null || itemInfo.getImageUrl() == null) {
                            continue;
                        }
                        CloudStorageClient client = null;
                        if (clientMap.containsKey(s3Config.getHost())) {
                            client = clientMap.get(s3Config.getHost());
                        } else {
                            // A client is built from the bucket's credentials the first time its
                            // host appears. When the credentials expire, the callback fetches a
                            // fresh token for that one bucket synchronously, stores the config and
                            // returns new credentials. It returns null when this run is stale, the
                            // user or app mode has changed, or the fetch failed.
                            CloudCredential credential = new CloudCredential(
                                    s3Config.getType(), s3Config.getAk(), s3Config.getSk(), s3Config.getToken(),
                                    s3Config.getRegion(),
                                    s3Config.getHost(), s3Config.getScheme(), s3Config.getExp());
                            client = CloudStorageFactory.createClient(credential);
                            client.setCredentialsCallback(new CredentialsCallback() {
                                @Override
                                public CloudCredential getNewCredential() {
                                    if (threadID != mGetS3RecThumbnailThreadID) {
                                        return null;
                                    }
                                    if (requestContext.userId != GlobalDefines.sLoginUserId || requestContext.appMode != GlobalDefines.sAPPMode) {
                                        return null;
                                    }
                                    List<Integer> bucketIdList = new ArrayList<>();
                                    bucketIdList.add(s3Config.getBucketId());
                                    List<S3TokenJsonParse.BucketConfig> bucketConfigList = OkHttpUtils.parseS3TokenResp(
                                            OkHttpUtils.getS3TokenSync(deviceInfo.getDeviceS3Info().getS3Url(),
                                                    requestContext.userToken, bucketIdList, null));
                                    if (bucketConfigList != null && !bucketConfigList.isEmpty()) {
                                        S3TokenJsonParse.BucketConfig bucketConfig = bucketConfigList.get(0);
                                        BucketConfigManager.getInstance().setBucketConfig(bucketConfig);
                                        return new CloudCredential(
                                                bucketConfig.getType(), bucketConfig.getAk(), bucketConfig.getSk(), bucketConfig.getToken(),
                                                bucketConfig.getRegion(),
                                                bucketConfig.getHost(), bucketConfig.getScheme(), bucketConfig.getExp());
                                    }
                                    return null;
                                }
                            });
                            clientMap.put(s3Config.getHost(), client);
                        }
                        File imgFile = new File(itemInfo.getImageUrl());
                        // Files already in the cache are not downloaded again.
                        if (!imgFile.exists()) {
                            DownloadParams params = new DownloadParams(s3Config.getName(), itemInfo.getThumbKey(),
                                    itemInfo.getImageUrl());
                            params.setOption(DownloadParams.Option.USE_CALLBACK);
                            int finalI = j;
                            // Success is reported both through this callback and through the
                            // return value below, and each path posts its own item notification.
                            params.setCallback(new DownloadCallback() {
                                @Override
                                public void onDownloadComplete(CloudStorageClient.ResultCode result) {
                                    if (result == CloudStorageClient.ResultCode.SUCCESS && mBaseFragmentHandler != null) {
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (threadID == mGetS3RecThumbnailThreadID && isS3RequestCurrent(requestContext)
                                                        && mDeviceThumbnailAdapter != null) {
                                                    mDeviceThumbnailAdapter.notifyItemChanged(finalI, 0);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            CloudStorageClient.ResultCode result = client.downloadFile(params);
                            LogUtil.d("NewCloudStorageFragment", "startGetS3RecThumbnail: download=" + result);
                            if (result == CloudStorageClient.ResultCode.SUCCESS && mBaseFragmentHandler != null) {
                                int position = j;
                                mBaseFragmentHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (threadID == mGetS3RecThumbnailThreadID && isS3RequestCurrent(requestContext)
                                                && mDeviceThumbnailAdapter != null) {
                                            mDeviceThumbnailAdapter.notifyItemChanged(position, 0);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Only bumps the id. A running thread notices at its next check, and a download already under
     * way runs to its end.
     */
    private void stopGetS3RecThumbnail() {
        mGetS3RecThumbnailThreadID++;
    }

    /**
     * Host-list failures: 401 goes to token handling, 21013 shows a no-bound-device toast, and -1
     * shows the failure layout. Other codes show nothing.
     */
    private void handleHostListFailure(int reason) {
        switch (reason) {
            case 401:
                mActivity.handleToken401();
                break;
            case 21013:
                mActivity.showToast(getString(R.string.str_had_no_band_device), 0);
                break;
            case -1:
                networkFailLayout();
                break;
        }
    }

    /**
     * S3 token failures: 401 goes to token handling and -1 shows the failure layout. Any other
     * code, such as a token code other than 7800, shows a network toast.
     */
    private void handleGetS3TokenFailure(int reason) {
        switch (reason) {
            case 401:
                mActivity.handleToken401();
                break;
            case -1:
                networkFailLayout();
                break;
            default:
                mActivity.showToast(getString(R.string.str_network_error), 0);
                break;
        }
    }

    /**
     * Called by page script through the android bridge. When there are no devices, the user is
     * asked to add one. Otherwise the page opens in H5PayActivity: in mode 10 with a plan-list
     * refresh queued when the new cloud storage is supported, and in mode 1 otherwise.
     */
    @JavascriptInterface
    public void OpenNewPage(String args) {
        LogUtil.i("NewCloudStorageFragment", "OpenNewPage " + args);
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            mActivity.showToast(getResources().getString(R.string.str_add_device_tips), 0);
        } else {
            if (GlobalDefines.isSupportNewCloudStorage()) {
                GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                H5PayActivity.actionStart(mActivity, args, 10);
            } else {
                H5PayActivity.actionStart(mActivity, args, 1);
            }
        }
    }

    /**
     * Page script passes redemption data. The data are saved, and the camera permission check
     * opens the scanner with request code 124, whose result onActivityResult handles.
     */
    @JavascriptInterface
    public void ExchangeCode(String args) {
        LogUtil.i("exchange_code_tag", "NewCloudStorageFragment ExchangeCode data: " + args);
        setExchangeData(args);
        checkPermissionCamera();
    }

    /**
     * Annotated for permission request 105, so EasyPermissions runs it again when that request is
     * granted. The scanner opens only when the permission check passes.
     */
    @AfterPermissionGranted(105)
    private void checkPermissionCamera() {
        if (mActivity.checkPermissionForScanRedemptionCode()) {
            mActivity.goToScanExchangeCode(mActivity, getExchangeData(), 124);
        }
    }

    /**
     * Page script reports a free-plan claim; only the exact text success reloads the plan list.
     */
    @JavascriptInterface
    public void CheckFreePlan(String args) {
        LogUtil.i("NewCloudStorageFragment", "CheckFreePlan = " + args);
        if (args.equals("success")) {
            startGetNewCloudStoragePlanList();
        }
    }

    /**
     * Expects JSON with a url field. The URL opens in an external app when one can handle it;
     * otherwise a toast says no browser is available. sIgnoreSwitchBackground is set before
     * launching, as the FAQ link does too. Empty input and bad JSON are ignored after logging.
     */
    @JavascriptInterface
    public void OpenExternalBrowser(String data) {
        LogUtil.i("NewCloudStorageFragment", "OpenExternalBrowser data: " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            String url = jsonObject.getString("url");
            if (!TextUtils.isEmpty(url)) {
                LogUtil.i("NewCloudStorageFragment", "OpenExternalBrowser url: " + url);
                GlobalDefines.sIgnoreSwitchBackground = true;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    LogUtil.e("NewCloudStorageFragment", "OpenExternalBrowser no browser!!!");
                    mActivity.showToast(R.string.str_browser_disable_tips, new int[]{0});
                }
            } else {
                LogUtil.e("NewCloudStorageFragment", "OpenExternalBrowser url is empty");
            }
        } catch (JSONException e) {
            LogUtil.e("NewCloudStorageFragment", "OpenExternalBrowser exception: " + e.toString());
        }
    }

    /**
     * 扫码兑换结果：跳转兑换页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("NewCloudStorageFragment,xdt_test_20220402,onActivityResult.requestCode = " + requestCode + ",resultCode = " + resultCode);
        if (requestCode == 124) {
            LogUtil.d("NewCloudStorageFragment", "onActivityResult exchange code");
            if (data != null) {
                String scannerResult = data.getStringExtra("KEY_QR_CODE");
                String scannerType = data.getStringExtra("KEY_QR_CODE_TYPE");
                int deviceId = data.getIntExtra("KEY_EXCHANGE_DEVICE_ID", 0);
                int scannerCodeType = data.getIntExtra("KEY_SCANNER_TYPE", 0);
                LogUtil.d("NewCloudStorageFragment", "onActivityResult exchange code: " + scannerResult + ", deviceId = " + deviceId + ", scannerType = " + scannerCodeType);
                UCloudExchangeActivity2.actionStart(mActivity, scannerResult, scannerType, deviceId, scannerCodeType);
            }

        }
    }

    /**
     * Back handling for the embedded page: steps back in the WebView history when possible, and
     * otherwise exits the app through the activity.
     */
    public void webBackToMain() {
        if (binding.wvNewCloudStorage != null) {
            if (binding.wvNewCloudStorage.canGoBack()) {
                binding.wvNewCloudStorage.goBack();
            } else {
                mActivity.exitApp(true);
            }
        } else {
            mActivity.exitApp(true);
        }
    }

    private String getExchangeData() {
        return mExchangeData;
    }

    private void setExchangeData(String exchangeData) {
        mExchangeData = exchangeData;
    }

    /**
     * Sets the feedback button's listener again, turns its chat entry on from the per-device
     * switch, and shows the button only when no error layout is visible and bound plan data exist.
     * Feedback opens the chat with the current device id, or null. The question button asks for
     * confirmation in a dialog and then opens the FAQ link in an external app; it does nothing
     * when no link or context is available.
     */
    private void refreshFeedbackButton() {
        binding.feedbackButton.setOnClickListener(new NewCloudStoreFeedbackButton.OnClickListener() {
            @Override
            public void onClickFeedback() {
                String did = mCurrentBoundDeviceData == null ? null :
                        String.valueOf(mCurrentBoundDeviceData.getDeviceID());
                mActivity.onImClick(2, did, null);
            }

            @Override
            public void onClickQuestion() {
                final Context context = getContext();
                if (context == null || TextUtils.isEmpty(GlobalDefines.sFQALink)) {
                    return;
                }
                new SkipBrowserTipsDialog(context, new SkipBrowserTipsDialog.OnDialogButtonClickedListener() {
                    @Override
                    public void onConfirmClicked() {
                        GlobalDefines.sIgnoreSwitchBackground = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(GlobalDefines.sFQALink));
                        context.startActivity(intent);
                    }

                    @Override
                    public void onCancelClicked() {

                    }
                }).show();
            }
        });
        boolean imSwitch = false;
        String did = mCurrentBoundDeviceData == null ? null :
                String.valueOf(mCurrentBoundDeviceData.getDeviceID());
        if (did != null) {
            imSwitch = ImManager.getInstance(mActivity).getImSwitch(2, did);
        }
        LogUtil.i("NewCloudStorageFragment", "refreshFeedbackButton: did=" + did + ",imSwitch=" + imSwitch);
        binding.feedbackButton.setFeedbackShow(imSwitch);

        final boolean showButton = binding.clNewUcloudError.getVisibility() != View.VISIBLE
                && mNewCloudStoragePlanInfoData != null
                && mNewCloudStoragePlanInfoData.getData() != null
                && !mNewCloudStoragePlanInfoData.getData().isEmpty();
        binding.feedbackButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Scrolls a one-line text sideways by animating its left padding, but only when the measured
     * text is wider than the view. The padding runs from +width to -width over duration and
     * repeats; starting at fraction 0.5 puts it at 0, the text's normal place. Example: text of
     * 500 px in a 300 px view animates the padding from 500 to -500, starting at 0. The animator
     * is kept in the view's tag for stopPropertyMarquee.
     */
    private void startPropertyMarquee(TextView textView, int duration) {
        LogUtil.d("NewCloudStorageFragment", "startPropertyMarquee call with textView = [" + textView + "], duration = [" + duration + "]");
        if (textView == null) {
            return;
        }
        textView.setSingleLine(true);
        textView.setEllipsize(null);
        //获取文本的实际长度宽度
        textView.post(() -> {
            String text1 = textView.getText().toString();
            float textWidth1 = textView.getPaint().measureText(text1);
            if (textWidth1 > textView.getWidth()) {
                //动画移动文本的宽度距离
                ValueAnimator animator = ValueAnimator.ofFloat(textWidth1, -textWidth1);
                animator.setDuration(duration);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentValue = (Float) animation.getAnimatedValue();
                        //修改文本位置
                        textView.setPadding((int) currentValue, 0, 0, 0);
                    }
                });
                animator.setCurrentFraction(0.5f);
                //开始动画
                animator.start();
                //记录动画对象
                textView.setTag(animator);

            }
        });
    }

    /**
     * Cancels the animator kept in the tag. The padding stays at its last value, and the tag keeps
     * the cancelled animator.
     */
    private void stopPropertyMarquee(TextView textView) {
        LogUtil.d("NewCloudStorageFragment", "stopPropertyMarquee call with textView = [" + textView + "]");
        if (textView == null) {
            return;
        }
        ValueAnimator tag = (ValueAnimator) textView.getTag();
        if (tag == null) {
            return;
        }
        tag.cancel();
    }

    /**
     * Opens settings for the current device. New-platform devices whose ability is unknown, or
     * whose ability marks long-power AOV recording, need a login and their record configuration
     * first. That loading runs on a thread behind a cancellable dialog whose cancel stops the
     * thread. Other devices open settings directly with an empty login handle.
     */
    private void gotoDeviceSettingPage() {
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mCurrentDeviceID);
        LogUtil.i("NewCloudStorageFragment", "gotoDeviceSettingPage deviceInfo=" + deviceInfo);
        // A planned device that is not in the local database has no settings to open.
        if (deviceInfo == null) {
            return;
        }
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                && (deviceInfo.getDevAbility() == null || deviceInfo.getDevAbility().isLongPowerAOVRecDevice())) {
            //长续航设备, 需先登入设备获取录像配置
            mActivity.showLoadingDialog(false, "", this::stopLoginAndGetDeviceRecordConfigThread);
            startLoginAndGetDeviceRecordConfigThread(deviceInfo);
        } else {
            NewCloudStorageDeviceSettingActivity.actionStart(mActivity, new LoginHandle(), deviceInfo,
                    mCurrentBoundDeviceData.getDeviceID(), mCurrentBoundDeviceData.getEventType(),
                    mCurrentBoundDeviceData.getBindInfo());
        }
    }

    /**
     * Steps 2 and 4: logs in to the device, using a fresh handle when the retry flag is set, then
     * requests its cloud token with the given service id. A token call that does not return 256
     * posts 77 with -1, which is handled as an unhandled token error. A login failure posts 10101
     * with the login result or -1, and the step: 2 for the 99999 flag and 4 otherwise.
     */
    private class GetTokenThread extends Thread {
        private int mThreadID;
        /**
         * Shadows the outer field: this holds the flag passed in, either 99999 or a negated disk
         * id.
         */
        private int mDiskServiceID;
        private WeakReference<NewCloudStorageFragment> mWeakReference;

        public GetTokenThread(int threadID, int diskServiceID, NewCloudStorageFragment fragment) {
            mThreadID = threadID;
            mDiskServiceID = diskServiceID;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            NewCloudStorageFragment newCloudStorageFragment = mWeakReference.get();
            // The thread id is compared only once, before login; a thread superseded after this
            // check still runs to its end.
            if (newCloudStorageFragment == null || mThreadID != mGetTokenThreadID) {
                LogUtil.e("NewCloudStorageFragment", getTokenStep + "GetTokenThread fragment == null || mThreadID != mGetTokenThreadID");
                return;
            }
            if (mDeviceInfo != null) {
                LogUtil.i("NewCloudStorageFragment", getTokenStep + "GetTokenThread \n" +
                        "deviceID: " + mDeviceInfo.getnDevID() + "\n" +
                        "userName: " + mDeviceInfo.getStrUsername() + "\n" +
                        "password: ******");
            }
            LoginHandle loginHandle;
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mActivity, mDeviceInfo);
            }
            // A login result of 256 is the success value here, as in the other threads.
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                int getTokenResult = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword()
                        , GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle
                        , HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                LogUtil.i("NewCloudStorageFragment", getTokenStep + "GetTokenThread result = " + getTokenResult);
                if (getTokenResult != 256) {
                    //获取token失败
                    sendMsg(77, -1, -1);
                }
            } else {
                LogUtil.e("NewCloudStorageFragment", getTokenStep + "login device failure!!!");
                int errorCode = 4;
                if (mDiskServiceID == 99999) {
                    errorCode = 2;
                }
                //登入设备失败
                if (loginHandle == null) {
                    InfoCollectManager.saveCloudServiceInfo(errorCode, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10101, -1, errorCode);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(errorCode, 104, -1, loginHandle.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10101, loginHandle.getnResult(), errorCode);
                }
            }
        }
    }

    //步骤5：绑定激活服务
    private class BindDeviceThread extends Thread {
        private int mThreadID;
        private int mDeviceID;
        private int mDiskServiceID;
        private int mUserID;
        private String mAccessToken;
        private WeakReference<NewCloudStorageFragment> mWeakReference;

        public BindDeviceThread(int threadID, int deviceID, int diskServiceID, int userID, String accessToken, NewCloudStorageFragment fragment) {
            mThreadID = threadID;
            mDeviceID = deviceID;
            mDiskServiceID = diskServiceID;
            mUserID = userID;
            mAccessToken = accessToken;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            LoginHandle loginHandle;
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mActivity, mDeviceInfo);
            }
            NewCloudStorageFragment newCloudStorageFragment = mWeakReference.get();
            if (newCloudStorageFragment == null || mThreadID != mBindDeviceThreadID) {
                LogUtil.e("NewCloudStorageFragment", "步骤5 BindDeviceThread fragment == null || mThreadID != mBindDeviceThreadID");
                return;
            }
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                //绑定设备 过程中
                int bindResult = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mAccessToken
                        , mUserID, mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle);
                LogUtil.i("NewCloudStorageFragment", "步骤5 BindDeviceThread 绑定激活 result = " + bindResult);
                if (bindResult != 256) {
                    //绑定激活失败
                    sendMsg(78, bindResult, bindResult);
                }
            } else {
                //登入设备失败
                if (loginHandle == null) {
                    InfoCollectManager.saveCloudServiceInfo(5, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10101, -1, 5);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(5, 104, -1, loginHandle.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10101, loginHandle.getnResult(), 5);
                }
            }
        }
    }

    /**
     * Starts a new settings-login thread with a fresh id, so any older thread discards its
     * results.
     */
    private void startLoginAndGetDeviceRecordConfigThread(DeviceInfo deviceInfo) {
        mLoginAndGetDeviceRecordConfigThreadID++;
        mLoginAndGetDeviceRecordConfigThread = new LoginAndGetDeviceRecordConfigThread(mLoginAndGetDeviceRecordConfigThreadID, deviceInfo);
        mLoginAndGetDeviceRecordConfigThread.start();
    }

    /**
     * Marks the running thread stale by bumping the id. The thread is not interrupted, so its
     * current login or config call finishes, but it then publishes nothing.
     */
    private void stopLoginAndGetDeviceRecordConfigThread() {
        if (mLoginAndGetDeviceRecordConfigThread != null) {
            mLoginAndGetDeviceRecordConfigThreadID++;
            mLoginAndGetDeviceRecordConfigThread = null;
        }
    }

    /**
     * Logs in for settings, loads the device configuration, and posts the outcome. It makes up to
     * three login attempts: MQ login for protocol 5+ devices not in active P2P, P2P login when P2P
     * is active, and plain login otherwise. Results -257 and 1006 just retry. Any other failure
     * retries once with P2P forced on an MQ-offline 5+ device, and ends the attempts otherwise.
     */
    private class LoginAndGetDeviceRecordConfigThread extends Thread {
        private int mThreadID;
        private DeviceInfo deviceInfo;

        public LoginAndGetDeviceRecordConfigThread(int mNewThreadID, DeviceInfo deviceInfo) {
            this.mThreadID = mNewThreadID;
            this.deviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            InfoCollectManager.clearLoginConditionsInfo();
            LoginHandle loginHandle = null;
            boolean startActiveP2P = false;
            boolean retry = false;
            DeviceConfigInfo deviceConfigInfo = null;
            for (int i = 0; i < 3; i++) {
                if (mThreadID != mLoginAndGetDeviceRecordConfigThreadID) {
                    break;
                }
                // After a failed attempt sets retry, the next attempt takes the P2P path, provided
                // the device still counts as MQ-offline.
                startActiveP2P = MqttHelper.getInstance().isStartActiveP2P(deviceInfo.getnDevID()) || retry;
                startActiveP2P = startActiveP2P && MqttHelper.getInstance().isMQOffLine(deviceInfo.getDeviceMQStatus(), deviceInfo.getnDevID(), deviceInfo.getDeviceModel());
                ObserverHelper.getDefault().post(1000, deviceInfo.getnDevID() + "     " + (startActiveP2P ? "当前为P2P" : "当前为MQ"));
                LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> Setting Login isP2PStart=" + startActiveP2P);
                if (deviceInfo.getPver() >= 5 && !startActiveP2P) {
                    LoginHelper.DeviceConfigInfoAndLoginHandle deviceConfigInfoAndLoginHandle = Functions.settingLoginFromMq(mActivity, deviceInfo);
                    deviceConfigInfo = deviceConfigInfoAndLoginHandle.getDeviceConfigInfo();
                    loginHandle = deviceConfigInfoAndLoginHandle.getLoginHandle();
                } else {
                    if (startActiveP2P) {
                        loginHandle = Functions.settingByP2PLogin(mActivity, deviceInfo);
                    } else {
                        loginHandle = Functions.settingLogin(mActivity, deviceInfo);
                    }
                }
                if (loginHandle != null) {
                    if (loginHandle.getnResult() == 256) {
                        LogUtil.d("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 登录成功");
                        // A login that succeeded on the forced P2P attempt records P2P status 1
                        // for the device.
                        if (retry) {
                            MqttHelper.getInstance().setP2pStatus(deviceInfo.getnDevID(), 1);
                        }
                        break;
                    } else if (loginHandle.getnResult() == -257) {
                        LogUtil.e("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 登录失败 ResultCode -257");
                    } else if (loginHandle.getnResult() == 1006) {
                        LogUtil.e("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 登录失败 ResultCode 1006");
                    } else {
                        LogUtil.e("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 登录失败 result = " + loginHandle.getnResult());
                        if (deviceInfo.getPver() >= 5 && MqttHelper.getInstance().isMQOffLine(deviceInfo.getDeviceMQStatus(), deviceInfo.getnDevID(), deviceInfo.getDeviceModel()) && !retry) {
                            retry = true;
                        } else {
                            break;
                        }
                    }
                } else {
                    LogUtil.e("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> LoginHandle = null!!");
                }

            }
            if (loginHandle != null) {
                if (loginHandle.getVersion() >= 3) {
                    LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread getDeviceConfigInfo  -> 新协议设备 ");
                    // Handles of version 3 or higher clear the cached human-detection config. If
                    // the login produced no config, it is then fetched up to twice.
                    if (GlobalDefines.sDeviceConfigure != null) {
                        GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
                    }
                    if (deviceConfigInfo == null && loginHandle.getnResult() == 256) {
                        for (int i = 0; i < 2; i++) {
                            if (mThreadID != mLoginAndGetDeviceRecordConfigThreadID) {
                                break;
                            }
                            DeviceConfigInfo fetchedConfigInfo;
                            if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                if (loginHandle.getPver() >= 5) {
                                    fetchedConfigInfo = DeviceConfigSetting.getDeviceConfigureNewPlatformFromMQ(deviceInfo, loginHandle, null, false);
                                } else {
                                    fetchedConfigInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(deviceInfo, loginHandle, null, false, false);
                                }
                            } else {
                                fetchedConfigInfo = DeviceConfigSetting.getDeviceConfigure(deviceInfo, loginHandle);
                            }
                            // A -276 result makes the code log in again and fetch once more. A
                            // second -276 leaves deviceConfigInfo null.
                            if (fetchedConfigInfo != null && fetchedConfigInfo.getnResult() == -276) {
                                LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread getDeviceConfigInfo Login Again ");
                                try {
                                    loginHandle = Functions.SettingLogin(deviceInfo, mAttachActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }
                            deviceConfigInfo = fetchedConfigInfo;
                            break;
                        }

                    }
                }
            }
            // Results are published only while this thread is still current. A config with result
            // 256 becomes the global configuration. The stored model is replaced by the config's
            // model id when it is empty, the text null, or different.
            if (mThreadID == mLoginAndGetDeviceRecordConfigThreadID) {
                if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == 256) {
                    GlobalDefines.sDeviceConfigure = deviceConfigInfo;
                    GlobalDefines.sIsGetDeviceConfigureManager = false;
                    GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                    if (deviceConfigInfo.getDeviceXParam() != null) {
                        String modelId = deviceConfigInfo.getDeviceXParam().getModelId();
                        DeviceInfo storedDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mCurrentDeviceID);
                        if (storedDeviceInfo != null) {
                            if (storedDeviceInfo.getModel() == null || storedDeviceInfo.getModel().isEmpty() || "null".equals(storedDeviceInfo.getModel()) || !storedDeviceInfo.getModel().equals(modelId)) {
                                DeviceManager.getInstance().updateDeviceStrModel(mCurrentDeviceID, modelId);
                            }
                        }
                    }
                }
            }

            // Protocol 5+ devices also read their SD card record info into the global
            // configuration.
            if (mThreadID == mLoginAndGetDeviceRecordConfigThreadID && loginHandle != null && loginHandle.getPver() >= 5) {
                LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread getDeviceSDCardInfo");
                DeviceConfigInfo sdCardConfigInfo = DeviceConfigSetting.getDeviceSDCardInfo(loginHandle, GlobalDefines.sDeviceConfigure, deviceInfo, mActivity);
                if (sdCardConfigInfo != null) {
                    GlobalDefines.sDeviceConfigure.setmRecordInfo(sdCardConfigInfo.getmRecordInfo());
                }
            }
            LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> loginHandle=" + loginHandle + ",\n deviceConfigInfo=" + deviceConfigInfo);
            if (mBaseFragmentHandler != null) {
                if (mThreadID == mLoginAndGetDeviceRecordConfigThreadID) {
                    final LoginHandle finalLoginHandle = loginHandle;
                    final DeviceConfigInfo finalDeviceConfigInfo = deviceConfigInfo;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reports the outcome on the main thread. No handle, -257 or 1006
                            // shows the offline tip; a config with result 256 opens settings with
                            // the handle; anything else shows the same offline tip.
                            mActivity.dismissLoadingDialog();
                            if (finalLoginHandle == null || finalLoginHandle.getnResult() == -257 || finalLoginHandle.getnResult() == 1006) {
                                LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 登录失败 error code = -257");
                                showToast(getString(R.string.str_device_offline_and_retry_tip), Toast.LENGTH_SHORT);
                            } else if (finalDeviceConfigInfo != null && finalDeviceConfigInfo.getnResult() == 256) {
                                LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 登录成功 跳转设备设置页面");
                                NewCloudStorageDeviceSettingActivity.actionStart(mActivity, finalLoginHandle, deviceInfo, mCurrentBoundDeviceData.getDeviceID(), mCurrentBoundDeviceData.getEventType(), mCurrentBoundDeviceData.getBindInfo());
                            } else {
                                LogUtil.i("NewCloudStorageFragment", "run: LoginAndGetDeviceRecordConfigThread -> 获取远程配置信息失败 error code = " + (finalDeviceConfigInfo == null ? "DeviceConfigInfo is null" : finalDeviceConfigInfo.getnResult()));
                                showToast(getString(R.string.str_device_offline_and_retry_tip), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }

            }
        }
    }
}
