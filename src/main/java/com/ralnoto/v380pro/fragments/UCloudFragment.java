/*
 * Drives the cloud-video tab of HomePageActivity: it loads the user's cloud-disk plan list and
 * shows either a plan view with bound devices, tips and thumbnails, or a no-plan area with a
 * purchase page in a WebView. Item taps request a recording host, and the 10309 result then opens
 * the catalog, loads thumbnails or fetches one day's recordings for playback. A binding flow
 * (status check, token, pre-bind, token with disk ID, activation, delayed recheck) walks
 * bindOperationList one device at a time. Network callbacks and worker threads report through
 * sendMsg, and handleMessage switches on the what code to pick the next step.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.CloudStorageActivity;
import com.ralnoto.v380pro.activities.CloudVideoMessageCenterActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.activities.OrderManagementActivity;
import com.ralnoto.v380pro.activities.UCloudDeviceManagerActivity;
import com.ralnoto.v380pro.activities.UCloudExchangeActivity2;
import com.ralnoto.v380pro.activities.UCloudManagerActivity;
import com.ralnoto.v380pro.activities.UCloudRecCatalogActivity;
import com.ralnoto.v380pro.adapters.CloudVideoDeviceListAdapter;
import com.ralnoto.v380pro.adapters.CloudVideoImageListAdapter;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.FragmentUcloudBinding;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.entities.BindUCloudDeviceInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.entities.UCloudRecGroupInfo;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.UCloudPlanInfoJsonParse;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.ui.BindUCloudServiceDialog;
import com.ralnoto.v380pro.ui.BindUCloudServiceResultDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.FeedbackButton;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import com.ralnoto.v380pro.widgets.LollipopFixedWebView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment keeps its binding progress in plain fields, not in a state object. mDeviceInfo,
 * mIsGetDiskID, mDiskServiceID, mReGetCount and mIsUnKnowStatus together describe where the
 * current device is in the flow. Change them only in the order the handlers below expect, because
 * each handler reads values that an earlier step wrote.
 */
public class UCloudFragment extends BaseFragment<FragmentUcloudBinding> {
    private static final String TAG = "UCloudFragment";
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    /**
     * Only results that carry this request code and a non-null Intent are handled in
     * onActivityResult; anything else is ignored.
     */
    private static final int REQUEST_CODE_FOR_QRCODE = 2;
    private HomePageActivity mHomePageActivity;
    private CloudVideoDeviceListAdapter mCloudVideoDeviceListAdapter = null;
    /**
     * This list is static, so it is shared by every instance and is visible to the message center
     * screen. initViews and initAllView clear it, and showTipsMessage appends to it. The tips bar
     * shows only entry 0, and the counter appears only when the list holds more than one entry.
     */
    public static ArrayList<CloudVideoMessageCenterActivity.MessageInfo> messageList = new ArrayList<>();

    /**
     * Holds one row per plan entry whose bind_status is 20, in the same order as mData2BeanList.
     * The adapter shares both lists. getImageInfo fills each row's thumbnail list in place, so
     * edits to this list must stay on the handler thread, next to the notify calls.
     */
    private final ArrayList<CloudVideoDeviceListAdapter.ItemInfo> deviceInfoList = new ArrayList<>();
    /**
     * Recording host taken from the last successful host-list response (getData().getList()).
     * getImageInfo and getDayRecByDeviceID both send it, so those two run only after a 10309
     * success has set it. Until then it stays empty.
     */
    private String host = "";

    /**
     * 初始化目录的类型，4：播放回放
     */
    private int mInitCatalogType = 1;
    /**
     * mDeviceID, mTime and mId remember the item last tapped in the device list. mTime is in
     * seconds and is multiplied by 1000 to build the request date. mId is compared with each file
     * id to find recPosition.
     */
    private int mDeviceID = 0;
    private int mTime = 0;
    private int mId = 0;
    private boolean isExistMiniatureRecord;
    /**
     * Runs parallel to deviceInfoList: index k of each list describes the same bound device. Both
     * are rebuilt together in initBoundDevice.
     */
    List<UCloudPlanInfoListJsonParse.Data2Bean> mData2BeanList = new ArrayList<>();
    /**
     * The last plan list parsed with result 0. The 10300 success branch reads it back on the
     * handler to redraw the views.
     */
    private UCloudPlanInfoListJsonParse mUCloudPlanListDatas = null;
    private boolean isShowTitleBar = false;
    private BindUCloudServiceDialog mBindUCloudServiceDialog = null;
    /**
     * Mirrors !hidden from onHiddenChanged. doInOnResume, the public showBindServiceDialog and the
     * plan-refresh failure toast all check it, so a hidden tab does none of these.
     */
    private boolean isVisible = true;
    /**
     * Only the most recent getUCloudRecHostList call's type is kept. When the 10309 result
     * arrives, the step chosen depends on whichever request set this value last.
     */
    private OperationType mOperationType = OperationType.ALL_VIDEO;
    /**
     * mDiskTotalCount, mSupportCount and mSupportDeviceList are written by checkBindService as a
     * side effect. The bind dialog then reads them, so checkBindService must run first.
     * mSupportDeviceList changes only when the check returns true.
     */
    private int mDiskTotalCount;
    private int mSupportCount;
    private List<DeviceInfoWithAlarmMessage> mSupportDeviceList;
    private CommonBottomDialog mBottomBindUCloudDialog = null;
    /**
     * Index into GlobalDefines.sUCloudAllRecFileList of the file whose id matched mId. It is -1
     * when no file matched, and the 10305 handler stops on any index outside the list.
     */
    private int recPosition = 0;
    /**
     * Set in onPause and cleared in onResume. Device item taps that arrive while it is true are
     * dropped.
     */
    private boolean mIsOnPause = false;
    private String mHomepageUrl = "";
    /**
     * The fixed service ID sent by the first token request (step 2). GetTokenThread compares its
     * own ID with this value to report opty 2 rather than 4 on a login failure, and the retry
     * paths resend it when mIsGetDiskID is false.
     */
    private final int mDefaultDiskServiceID = 99999;
    /**
     * The device currently being bound. batchOperation sets it, and step 1, step 3 and both worker
     * threads read it for ID, credentials and platform type.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * 步骤2/4：startGetToken -> getDeviceToken_V60
     */
    private int mGetTokenThreadID = 0;
    /**
     * 步骤5：startBindDeviceActive -> activateService
     */
    private int mBindDeviceThreadID = 0;
    /**
     * Copied from GlobalDefines.sLoginUserId when the fragment is constructed and later passed to
     * activation. A change of login user after construction is not picked up.
     */
    private int mUserID = GlobalDefines.sLoginUserId;
    /**
     * True from the moment step 3 returns a disk ID until the next token result. It makes
     * handleGetTokenSuccessful go to activation instead of pre-binding. It also makes retries
     * resend -mDiskServiceID and tags logs with step 4 instead of 2.
     */
    private boolean mIsGetDiskID = false;
    /**
     * Asks the next worker thread to call getNewLoginHandle instead of loginForSetting. The thread
     * clears it once it has used it, so a fresh handle is made only once per retry.
     */
    private boolean mIsLoginHandleError = false;
    /**
     * True while the delayed recheck after activation runs step 1 again. handleDeviceBindingStatus
     * then treats the reply as the final verdict instead of a starting point. The verdict branches
     * and the 10100 failure branch clear it.
     */
    private boolean mIsUnKnowStatus = false;
    /**
     * Retry counter shared by the login and token error paths. Each allows three retries: on the
     * first three failures the counter goes 1, 2, 3, and the fourth failure gives up.
     * batchOperation resets it for every device.
     */
    private int mReGetCount = 0;
    /**
     * Disk ID from step 3's 10310 reply. It is always sent negated, both to the step-4 token
     * request and to activation.
     */
    private int mDiskServiceID;
    /**
     * A what code that sendCheckActivateStatusMsg sends to the handler with a 10-second delay. It
     * starts the status recheck.
     */
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 4;
    /**
     * Set when the bind dialog confirms. While it is true, result handlers call batchOperation
     * with a result code instead of showing toasts, and the per-step loading dialogs are left to
     * batchOperation.
     */
    private boolean isBatchOperation = false;
    /**
     * Position in bindOperationList of the device being bound. It starts at -1 so that the first
     * batchOperation call moves it to 0 without recording a result.
     */
    private int bindingIndex = -1;
    /**
     * The device_type read from step 3's reply. batchOperation resets it to 10 for each device and
     * stores it in that device's result entry, so a device that fails before step 3 is recorded
     * with 10.
     */
    private int mCurrentDeviceType = 10;
    private List<DeviceInfoWithAlarmMessage> bindOperationList = null;
    /**
     * One BindUCloudDeviceInfo per finished device, in bindOperationList order. The result dialog
     * shows this list once every device has been handled.
     */
    private List<BindUCloudDeviceInfo> bindResultList = null;
    /**
     * The key field from the last day-recording response.
     */
    private String mKey = "";

    /**
     * The flag decides in initViews whether the title bar shows and whether the layout is padded
     * below the status bar.
     */
    public UCloudFragment(boolean isShowTitleBar) {
        this.isShowTitleBar = isShowTitleBar;
    }

    /**
     * Leaves isShowTitleBar false, so the title bar stays hidden.
     */
    public UCloudFragment() {

    }

    public static UCloudFragment newInstance(boolean isShowTitleBar) {
        return new UCloudFragment(isShowTitleBar);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host is not HomePageActivity. Many methods
        // use mHomePageActivity for dialogs, toasts and shared flags.
        mHomePageActivity = (HomePageActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Clicks on these view IDs are passed to onClicked.
        return new int[]{R.id.btn_go_login, R.id.btn_reload, R.id.iv_ucloud_order, R.id.cl_ai_service,
            R.id.ll_tips_message, R.id.tv_no_bound_device, R.id.tv_history_video, R.id.tv_all_video,
            R.id.tv_manage_cloud_video, R.id.iv_manage_cloud_video};
    }

    @Override
    protected void onClicked(View view) {
        // Taps that CanClickUtil.isCanClick(500) rejects are dropped before any branch runs.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = view.getId();
        // Resets the catalog type to 1 and the device to 0, so the catalog opens across all
        // devices. The catalog screen opens only after the host-list request succeeds in the 10309
        // branch.
        if (id == R.id.tv_history_video || id == R.id.tv_all_video) {
            mInitCatalogType = 1;
            mDeviceID = 0;
            getUCloudRecHostList(OperationType.ALL_VIDEO);
        } else if (id == R.id.ll_tips_message) {
            if (messageList == null || messageList.size() == 0) {
                return;
            }
            // When there is a single tip, the tap acts on it directly. Types 1, 2 and 3 are the
            // disk-expiry, AI-expiry and free-bind-slot tips built in initAllView. With more than
            // one tip, the message center opens instead.
            if (messageList.size() == 1) {
                CloudVideoMessageCenterActivity.MessageInfo messageInfo = messageList.get(0);
                switch (messageInfo.getType()) {
                    case 1:
                        UCloudManagerActivity.actionStart(mHomePageActivity);
                        break;
                    case 2:
                        goToAIService();
                        break;
                    case 3:
                        LogUtil.e(TAG, "showBindServiceDialog1");
                        showBindServiceDialog(false);
                        break;
                    default:
                        break;
                }
            } else {
                CloudVideoMessageCenterActivity.actionStart(mHomePageActivity);
            }
        } else if (id == R.id.tv_no_bound_device) {
            // With no devices there is nothing to bind, so only a toast appears. Otherwise
            // checkBindService recomputes the counts and candidates and the dialog opens in manual
            // mode. This calls the private overload directly, so the isVisible check in the public
            // one is not applied.
            if (DeviceManager.getInstance().isDeviceListEmpty()) {
                if (mHomePageActivity != null) {
                    mHomePageActivity.showToast(mHomePageActivity.getResources().getString(R.string.user_cloud_service_add_device_tips), Toast.LENGTH_SHORT);
                }
            } else {
                boolean canBounds = checkBindService(GlobalDefines.sUCloudPlanInfoListJsonParse);
                if (canBounds) {
                    LogUtil.e(TAG, "showBindServiceDialog2");
                    showBindServiceDialog(false, mDiskTotalCount, mSupportCount, mSupportDeviceList);
                }
            }
        } else if (id == R.id.btn_go_login) {
            // Every activity is finished before the login screen starts, so the user cannot go
            // back into the logged-out home page.
            ActivityManager.getActivityManager().finishAllActivity();
            LoginActivity.actionStart(mHomePageActivity);
        } else if (id == R.id.btn_reload) {
            LogUtil.i(TAG, "run: btn_reload click -> startGetUCloudPlanListData ");
            startGetUCloudPlanListData();
        } else if (id == R.id.iv_ucloud_order) {
            OrderManagementActivity.actionStart(mAttachActivity);
        } else if (id == R.id.cl_ai_service) {
            goToAIService();
        } else if (id == R.id.tv_manage_cloud_video || id == R.id.iv_manage_cloud_video) {
            UCloudManagerActivity.actionStart(mHomePageActivity);
        }
    }

    @Override
    public void initViews(View view) {
        // Cleared so that the doInOnResume check sees no pending system switch on the first
        // resume.
        mHomePageActivity.isSystemSwitch = false;
        LogUtil.i(TAG, "initViews isShowTitleBar = " + isShowTitleBar);
        // messageList is static, so tips left by an earlier instance are removed before this one
        // builds its own.
        messageList.clear();
        if (isShowTitleBar) {
            // Pushes content below the status bar, but only when this fragment draws its own title
            // bar.
            binding.llMainLayout.setPadding(0, mHomePageActivity.getStatusBarHeight(),
                0, 0);
            binding.rlUcloudTitle.setVisibility(View.VISIBLE);
            refreshFeedbackButton();
        }
        // Mode 1 shows the logged-in plan area; any other mode shows the experience layout only.
        // In mode 1 a cached plan list is drawn at once. Without a cache, both plan layouts stay
        // hidden until data arrives: it is fetched now unless the refresh flag is set, in which
        // case doInOnResume fetches it.
        if (GlobalDefines.sAPPMode == 1) {
            binding.clUcloudExperience.setVisibility(View.GONE);
            binding.llUcloudLoginLayout.setVisibility(View.VISIBLE);
            if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                initAllView(GlobalDefines.sUCloudPlanInfoListJsonParse);
            } else {
                binding.svHasUcloudLayout.setVisibility(View.GONE);
                binding.llWithoutUcloudLayout.setVisibility(View.GONE);
                if (!GlobalDefines.sIsNeedRefreshUCloudData) {
                    LogUtil.i(TAG, "run: initViews -> startGetUCloudPlanListData");
                    startGetUCloudPlanListData();
                } else {
                    LogUtil.i(TAG, "run: initViews -> onResume进行刷新");
                }
            }
        } else {
            binding.llUcloudLoginLayout.setVisibility(View.GONE);
            binding.clUcloudExperience.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume does its work only while the tab is not hidden. onHiddenChanged covers tab
        // switches without a resume.
        LogUtil.i(TAG, "run: UCloudFragment -> onResume -> isBindingService = " + mHomePageActivity.isBindingService + "\nisVisible = " + isVisible);
        mIsOnPause = false;
        if (isVisible) {
            doInOnResume();
        }
    }

    /**
     * Returns early while a system switch is pending on an isXiaoMi host, or when tab 1 is not the
     * current tab. After that it refreshes the plan list and service type unless a binding is
     * running, redraws the tips bar, and reloads thumbnails once when asked to.
     */
    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: UCloud -> doInOnResume -> isXiaoMi = " + mHomePageActivity.isXiaoMi + "\nisSystemSwitch = " + mHomePageActivity.isSystemSwitch);
        if (mHomePageActivity.isXiaoMi && mHomePageActivity.isSystemSwitch) {
            LogUtil.i("SytemSwitchTest", "run: UCloud -> 忽略处理");
            return;
        } else if (mHomePageActivity.getCurrentIndex() != 1) {
            LogUtil.e(TAG, "不在当前页面");
            return;
        }
        LogUtil.i("SytemSwitchTest", "run: UCloud -> doInOnResume 正常执行");
        LogUtil.i(TAG, "run: UCloud -> doInOnResume -> isBindingService = "
            + mHomePageActivity.isBindingService + "\nsIsNeedRefreshUCloudData = "
            + GlobalDefines.sIsNeedRefreshUCloudData);

        // While a binding flow is running, no refresh starts here, so the plan list does not
        // reload in the middle of the flow's own loading dialogs.
        if (!mHomePageActivity.isBindingService) {
            if (GlobalDefines.sIsNeedRefreshUCloudData) {
                LogUtil.i(TAG, "run: UCloud -> doInOnResume -> startGetUCloudPlanListData ");
                startGetUCloudPlanListData();
            }

            if (GlobalDefines.refreshCloudServiceType) {
                LogUtil.i("LoadingTAG", "run: getUserCloudServiceType 06");
                mHomePageActivity.getUserCloudServiceType(GlobalDefines.sUserCloudServiceType);
            }
        }
        // The counter appears only when there are two or more tips. Type-3 tips (free bind slots)
        // show their content; the other types show their title.
        binding.tvMessageAmount.setText(String.valueOf(messageList.size()));
        binding.tvMessageAmount.setVisibility(messageList.size() > 1 ? View.VISIBLE : View.GONE);
        if (messageList.size() > 0) {
            binding.tvMessageContent.setText(messageList.get(0).getType() == 3 ?
                messageList.get(0).getContent() : messageList.get(0).getTitle());
            binding.tvMessageContent.setSelected(true);
            binding.llTipsMessage.setVisibility(View.VISIBLE);
        } else {
            binding.llTipsMessage.setVisibility(View.GONE);
        }
        // The flag is cleared before the request, so the reload runs once per request. The
        // thumbnail lists are emptied first so rows do not keep old images while the new ones
        // load.
        if (GlobalDefines.sIsNeedRefreshUCloudThumbnail) {
            GlobalDefines.sIsNeedRefreshUCloudThumbnail = false;
            if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                if (GlobalDefines.sUCloudPlanInfoListJsonParse.getUse() > 0) {
                    LogUtil.i(TAG, "doInOnResume 有绑定设备，刷新获取缩略图");
                    if (null != deviceInfoList) {
                        for (CloudVideoDeviceListAdapter.ItemInfo item : deviceInfoList) {
                            if (null == item) continue;
                            if (null != item.getDataList()) {
                                item.getDataList().clear();
                            }
                        }
                    }
                    getUCloudRecHostList(OperationType.GET_THUMBNAIL);
                }
            }
        }
        refreshFeedbackButton();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "run: onHiddenChanged -> hidden = " + hidden);
        this.isVisible = !hidden;
        if (!hidden && binding != null) {
            if (GlobalDefines.sAPPMode == 1
                && binding.llWithoutUcloudLayout.getVisibility() == View.VISIBLE) {
                mHomePageActivity.startGetH5PayLink("new-disk", -1, false);
            }

            LogUtil.e(TAG, "sShowBindServiceDialog = " + GlobalDefines.sShowBindServiceDialog);
            //能否绑定云盘套餐
            if (!mHomePageActivity.isBindingService) {
                // The dialog is offered only when a plan list exists and sShowBindServiceDialog is
                // set. A pending force flag is used up and shows the manual dialog; without it the
                // automatic variant is used, which skips the single-device case.
                if (GlobalDefines.sUCloudPlanInfoListJsonParse != null && GlobalDefines.sShowBindServiceDialog) {
                    boolean canBounds = checkBindService(GlobalDefines.sUCloudPlanInfoListJsonParse);
                    if (canBounds) {
                        LogUtil.e(TAG, "sForceShowBindServiceDialog = " + GlobalDefines.sForceShowBindServiceDialog);
                        if (GlobalDefines.sForceShowBindServiceDialog) {
                            GlobalDefines.sForceShowBindServiceDialog = false;
                            LogUtil.e(TAG, "showBindServiceDialog3");
                            showBindServiceDialog(false);
                        } else {
                            LogUtil.e(TAG, "showBindServiceDialog4");
                            showBindServiceDialog(true);
                        }
                    }
                }
            }

            // Thumbnails are requested only when at least one device is bound (getUse() > 0),
            // because the host list would otherwise fail.
            if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                if (GlobalDefines.sUCloudPlanInfoListJsonParse.getUse() > 0) {
                    LogUtil.i(TAG, "run: onHiddenChanged 有绑定设备，刷新获取缩略图");
                    getUCloudRecHostList(OperationType.GET_THUMBNAIL);
                }
                refreshAIUCloudStatus(GlobalDefines.sUCloudPlanInfoListJsonParse);
            }
            if (GlobalDefines.sIsNeedRefreshUCloudData) {
                LogUtil.i(TAG, "run: UCloud -> onHiddenChanged -> startGetUCloudPlanListData ");
                startGetUCloudPlanListData();
            }

            refreshFeedbackButton();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(TAG, "run: onPause");
        mIsOnPause = true;
        doInOnPause();
    }

    /**
     * On an isXiaoMi host, a check runs 250 ms after the pause. If isSystemSwitch is still set
     * then, it is cleared, so doInOnResume stops ignoring later resumes.
     */
    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: UCloud -> doInOnPause -> isXiaoMi = " + mHomePageActivity.isXiaoMi);

        if (mHomePageActivity.isXiaoMi) {
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mHomePageActivity.isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: UCloud -> onPause xiaomi -> 忽略处理");
                        mHomePageActivity.isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: UCloud -> onPause xiaomi -> 正常执行");
                    }
                }
            }, 250);
        }
    }

    @Override
    public void onStop() {
        LogUtil.e("SytemSwitchTest", "run: UCloud -> onStop");
        super.onStop();
    }

    /**
     * Rebuilds the whole plan view from one parsed list and starts with an empty tip list. If the
     * data list is null or empty, the no-plan view is shown instead. Tips are added in this order:
     * AI expiry, then one per disk expiring soon, then free bind slots. The order sets which tip
     * the bar shows first.
     */
    private void initAllView(UCloudPlanInfoListJsonParse uCloudPlanInfoListJsonParse) {
        messageList.clear();
        binding.llTipsMessage.setVisibility(View.GONE);
        LogUtil.i(TAG, "run: initAllView");
        binding.clUcloudLoadFail.setVisibility(View.GONE);
        if (uCloudPlanInfoListJsonParse.getData() != null && uCloudPlanInfoListJsonParse.getData().size() > 0) {
            refreshAIUCloudStatus(uCloudPlanInfoListJsonParse);

            binding.llWithoutUcloudLayout.setVisibility(View.GONE);
            binding.svHasUcloudLayout.setVisibility(View.VISIBLE);
            // Shows the share left, not the share used. For example, a percent of 37 shows "63"
            // followed by "%". At 99 or more the status reads as loop recording.
            binding.tvTotalDiskcout.setText(String.valueOf(100 - uCloudPlanInfoListJsonParse.getPercent()));
            binding.tvTotalDiskcoutUnits.setText("%");
            LogUtil.i(TAG, "uCloudPlanInfoListJsonParse.getPercent() = " + uCloudPlanInfoListJsonParse.getPercent());
            if (uCloudPlanInfoListJsonParse.getPercent() >= 99) {
                binding.tvUsageStatus.setText(R.string.loop_video);
            } else {
                binding.tvUsageStatus.setText(R.string.str_in_use);
            }

            // Runs after the status text above, because the expiring branch of initTop overwrites
            // that text.
            initTop(uCloudPlanInfoListJsonParse.getNeed_renew() == 20);
            initBoundDevice(uCloudPlanInfoListJsonParse);

            if (GlobalConfiguration.sIsSupportAICloudService) {
                int brainType = uCloudPlanInfoListJsonParse.getBrain_type();
                int brainLastDays = uCloudPlanInfoListJsonParse.getBrain_last_days();

                // The AI expiry tip appears when the AI type is 20 and 7 or fewer days remain. A
                // negative day count switches to the already-expired title and content.
                if (brainType == 20 && brainLastDays <= 7) {
                    String title = getString(R.string.ai_cloud_video_expire_tips);
                    String content = getString(R.string.cloud_video_expire_content, getString(R.string.ai_cloud_video_expire_content),
                        String.valueOf(brainLastDays));
                    if (brainLastDays < 0) {
                        content = getString(R.string.ai_cloud_video_expire_content_2);
                        title = getString(R.string.str_msg_title_ai_expire);
                    }
                    CloudVideoMessageCenterActivity.MessageInfo messageInfo =
                        new CloudVideoMessageCenterActivity.MessageInfo(title, content,
                            null, 2);
                    showTipsMessage(messageInfo);
                }
            }
            for (UCloudPlanInfoJsonParse.DataBean dataBean : uCloudPlanInfoListJsonParse.getData()) {
                // Each disk with fewer than 7 days left gets its own type-1 tip. The number shown
                // is one more than intervalDay, except that 0 shows as 1. For example, intervalDay
                // 3 shows 4.
                int intervalDay = DatetimeUtils.getIntervalDay(System.currentTimeMillis(), dataBean.getEnd_time());
                if (intervalDay < 7) {
                    String s = getString(R.string.cloud_video_expire_content, dataBean.getDisk_name(),
                        String.valueOf(intervalDay == 0 ? 1 : intervalDay + 1));
                    CloudVideoMessageCenterActivity.MessageInfo messageInfo =
                        new CloudVideoMessageCenterActivity.MessageInfo(getString(R.string.cloud_video_expire_tips), s,
                            null, 1);
                    showTipsMessage(messageInfo);
                }
            }
            boolean canBounds = checkBindService(uCloudPlanInfoListJsonParse);
            if (canBounds) {
                LogUtil.e(TAG, "sIsOpenUCloudImmediately = " + GlobalDefines.sIsOpenUCloudImmediately + "\nsShowBindServiceDialog = " + GlobalDefines.sShowBindServiceDialog);
                // The dialog shows when either global flag is set. If neither the immediate flag
                // nor the force flag is set, the automatic variant is used. Otherwise both flags
                // are cleared and the manual variant opens.
                if (GlobalDefines.sIsOpenUCloudImmediately || GlobalDefines.sShowBindServiceDialog) {
                    LogUtil.e(TAG, "sIsOpenUCloudImmediately = " + GlobalDefines.sIsOpenUCloudImmediately);
                    LogUtil.e(TAG, "sForceShowBindServiceDialog = " + GlobalDefines.sForceShowBindServiceDialog);
                    if (!GlobalDefines.sIsOpenUCloudImmediately && !GlobalDefines.sForceShowBindServiceDialog) {
                        LogUtil.e(TAG, "showBindServiceDialog6");
                        showBindServiceDialog(true);
                    } else {
                        GlobalDefines.sIsOpenUCloudImmediately = false;
                        GlobalDefines.sForceShowBindServiceDialog = false;
                        LogUtil.e(TAG, "showBindServiceDialog5");
                        showBindServiceDialog(false);
                    }
                }
                // The free-slot count is getSum() - getUse(). For example, a sum of 4 and a use of
                // 1 puts 3 in the type-3 tip.
                String string = getString(R.string.ucloud_surplus_bind_device,
                    String.valueOf(uCloudPlanInfoListJsonParse.getSum() - uCloudPlanInfoListJsonParse.getUse()));

                CloudVideoMessageCenterActivity.MessageInfo messageInfo =
                    new CloudVideoMessageCenterActivity.MessageInfo(getString(R.string.str_banged_device), string, null, 3);
                showTipsMessage(messageInfo);
            }
        } else {
            initNoUcloudView();
        }

    }

    /**
     * Type 10 shows the service as closed and disabled. For type 20, a negative day count also
     * shows closed; 0 to 6 days shows the expiring text, enabled but not selected; 7 or more shows
     * open, enabled and selected. Any other type leaves the view unchanged. Without AI support the
     * section is hidden.
     */
    private void refreshAIUCloudStatus(UCloudPlanInfoListJsonParse uCloudPlanInfoListJsonParse) {
        if (GlobalConfiguration.sIsSupportAICloudService) {
            int brainType = uCloudPlanInfoListJsonParse.getBrain_type();
            LogUtil.i(TAG, "refreshAIUCloudStatus brainType = " + brainType);
            switch (brainType) {
                case 10:
                    binding.tvAiServiceStatus.setText(mHomePageActivity.
                        getResources().getString(R.string.ai_service_close));
                    binding.tvAiServiceStatus.setEnabled(false);
                    binding.tvAiServiceStatus.setSelected(false);
                    break;
                case 20:
                    int brainLastDays = uCloudPlanInfoListJsonParse.getBrain_last_days();
                    LogUtil.i(TAG, "refreshAIUCloudStatus brainLastDays = " + brainLastDays);
                    if (brainLastDays < 7) {
                        if (brainLastDays < 0) {
                            binding.tvAiServiceStatus.setText(mHomePageActivity.
                                getResources().getString(R.string.ai_service_close));
                            binding.tvAiServiceStatus.setEnabled(false);
                            binding.tvAiServiceStatus.setSelected(false);
                        } else {
                            binding.tvAiServiceStatus.setText(mHomePageActivity.
                                getResources().getString(R.string.str_the_failure));
                            binding.tvAiServiceStatus.setEnabled(true);
                            binding.tvAiServiceStatus.setSelected(false);
                        }
                    } else {
                        binding.tvAiServiceStatus.setText(mHomePageActivity.
                            getResources().getString(R.string.ai_service_open));
                        binding.tvAiServiceStatus.setEnabled(true);
                        binding.tvAiServiceStatus.setSelected(true);
                    }
                    break;
                default:
                    break;

            }
        } else {
            binding.clAiService.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the tip and redraws the bar from entry 0, so a later tip never replaces the first
     * one shown.
     */
    private void showTipsMessage(CloudVideoMessageCenterActivity.MessageInfo messageInfo) {
        if (messageList != null) {
            messageList.add(messageInfo);
            if (messageList.size() > 0) {
                binding.tvMessageContent.setText(messageList.get(0).getType() == 3 ?
                    messageList.get(0).getContent() : messageList.get(0).getTitle());
                binding.tvMessageContent.setSelected(true);
            }
            binding.tvMessageAmount.setText(String.valueOf(messageList.size()));
            binding.tvMessageAmount.setVisibility(messageList.size() > 1 ? View.VISIBLE : View.GONE);
            binding.llTipsMessage.setVisibility(View.VISIBLE);
        } else {
            binding.llTipsMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when free slots (sum minus use) are above 0 and at least one local device
     * can still be bound. It records the counts and the candidate list for the dialog. For
     * example, sum 3 and use 3 gives 0 and returns false without scanning devices.
     */
    private boolean checkBindService(UCloudPlanInfoListJsonParse uCloudPlanInfoListJsonParse) {
        if (uCloudPlanInfoListJsonParse == null) return false;

        int supportCount = uCloudPlanInfoListJsonParse.getSum() - uCloudPlanInfoListJsonParse.getUse();
        int diskCount = 0;
        if (uCloudPlanInfoListJsonParse.getData() != null) {
            for (UCloudPlanInfoJsonParse.DataBean dataBean : uCloudPlanInfoListJsonParse.getData()) {
                diskCount += dataBean.getDisk();
            }
        }

        LogUtil.i(TAG, "run: showBindServiceDialog -> supportCount = " + supportCount + "\ndiskTotalCount = " + diskCount);
        mSupportCount = supportCount;
        mDiskTotalCount = diskCount;

        if (supportCount > 0) {
            List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
            List<DeviceInfoWithAlarmMessage> bindDeviceList = new ArrayList<>();
            DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage;
            Iterator<DeviceInfoWithAlarmMessage> iterator = deviceList.iterator();
            deviceLoop:
            while (iterator.hasNext()) {
                deviceInfoWithAlarmMessage = iterator.next();
                // Shared devices are never candidates, and neither is any device whose ID already
                // appears in data2, whatever its bind status.
                if (deviceInfoWithAlarmMessage.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    for (UCloudPlanInfoListJsonParse.Data2Bean data2Bean : uCloudPlanInfoListJsonParse.getData2()) {
                        if (deviceInfoWithAlarmMessage.getnDevID() == data2Bean.getDevice_id()) {
                            //自己已绑定服务
                            LogUtil.e(TAG, "run: showBindServiceDialog -> 自己已绑定云盘 ID：" + deviceInfoWithAlarmMessage.getnDevID());
                            continue deviceLoop;
                        }
                    }
                    bindDeviceList.add(deviceInfoWithAlarmMessage);
                } else {
                    //分享设备不得绑定服务
                    LogUtil.e(TAG, "run: showBindServiceDialog -> 分享设备 ID：" + deviceInfoWithAlarmMessage.getnDevID());
                }
            }

            if (bindDeviceList.size() > 0) {
                mSupportDeviceList = bindDeviceList;
                return true;
            }
        }
        return false;
    }

    // 已绑定设备
    private void initBoundDevice(UCloudPlanInfoListJsonParse uCloudPlanInfoListJsonParse) {
        if (uCloudPlanInfoListJsonParse == null) return;
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(mHomePageActivity));
        deviceInfoList.clear();
        mData2BeanList.clear();
        for (UCloudPlanInfoListJsonParse.Data2Bean data2Bean : uCloudPlanInfoListJsonParse.getData2()) {
            if (data2Bean.getBind_status() == 20) { // 20：已绑定设备
                mData2BeanList.add(data2Bean);
                CloudVideoDeviceListAdapter.ItemInfo itemInfo = new CloudVideoDeviceListAdapter.ItemInfo();
                DeviceInfo deviceInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(data2Bean.getDevice_id());
                if (deviceInfo != null) {
                    String deviceName = deviceInfo.getStrName();
                    boolean isDeviceNameEmpty = deviceName == null || deviceName.isEmpty();
                    itemInfo.setDeviceName(isDeviceNameEmpty ? String.valueOf(data2Bean.getDevice_id()) : deviceName);
                    itemInfo.setDeviceModel(deviceInfo.getDeviceModel());
                    itemInfo.setPlatformType(deviceInfo.getPlatformType());
                    itemInfo.setVsPos(deviceInfo.getDevAbility() == null ? 0 : deviceInfo.getDevAbility().getVsPos());
                } else {
                    itemInfo.setDeviceName(String.valueOf(data2Bean.getDevice_id()));
                }
                itemInfo.setDeviceId(data2Bean.getDevice_id());
                deviceInfoList.add(itemInfo);
            }
        }

        mCloudVideoDeviceListAdapter = new CloudVideoDeviceListAdapter(mHomePageActivity, deviceInfoList, mData2BeanList
            , new CloudVideoDeviceListAdapter.OnClickItemListener() {
            @Override
            public void onSettingClick(int position, UCloudPlanInfoListJsonParse.Data2Bean data2Bean) {
                UCloudDeviceManagerActivity.actionStart(mHomePageActivity, 2, position, data2Bean.getDevice_id(),
                    data2Bean.getLong_off(), data2Bean.getRecord_resolution(), data2Bean.getMiniature_off(),
                    data2Bean.getBrain(), data2Bean.getDevice_type());
            }

            @Override
            public void onItemClick(int catalogType, int deviceID, int time, int id) {
                LogUtil.e("UCloudFragmentCLICK", "run: 点击item -> catalogType = " + catalogType + ", deviceID: " + deviceID + ", time: " + time + ", id = " + id + ", onPause=" + mIsOnPause);
                if (mIsOnPause) return;
                mInitCatalogType = catalogType;
                mDeviceID = deviceID;
                mTime = time;
                mId = id;
                getUCloudRecHostList(mInitCatalogType == 4 ? OperationType.PLAY_VIDEO : OperationType.ALL_VIDEO);
            }
        });
        binding.rvDeviceList.setAdapter(mCloudVideoDeviceListAdapter);

        if (uCloudPlanInfoListJsonParse.getUse() > 0) {
            getUCloudRecHostList(OperationType.GET_THUMBNAIL);
            binding.llNoBindDevice.setVisibility(View.GONE);
            binding.tvAllVideo.setVisibility(View.VISIBLE);
            binding.rvDeviceList.setVisibility(View.VISIBLE);
        } else {
            binding.llNoBindDevice.setVisibility(View.VISIBLE);
            binding.tvAllVideo.setVisibility(View.GONE);
            binding.rvDeviceList.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches thumbnail data for every bound device from the current host. The response body is
     * read on the OkHttp thread, while parsing and list edits are posted to the handler. Only a
     * result of 200 is used. Each key is a device ID compared as a string against the rows; a
     * matched row has its days set and its thumbnail list replaced and sorted, and keys that match
     * no row are skipped.
     */
    private void getImageInfo() {
        LogUtil.i(TAG, "getImageInfo");
        OkHttpUtil.getUserUCloudImageInfo(GlobalDefines.sLoginUserId, host, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "getUserUCloudImageInfo onFailure exception: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();

                LogUtil.i(TAG, "onResponse = " + responseData);
                // Without a handler the parsed data has nowhere to go, so the response is dropped.
                if (mBaseFragmentHandler == null) return;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    int result = jsonObject.optInt("result");
                    LogUtil.i(TAG, "result = " + result);
                    if (result != 200) return;
                    JSONObject data = jsonObject.optJSONObject("data");
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String deviceId = keys.next();
                        LogUtil.i(TAG, "deviceId = " + deviceId);
                        for (int i = 0; i < deviceInfoList.size(); i++) {
                            if (String.valueOf(deviceInfoList.get(i).getDeviceId()).equals(deviceId)) {
                                JSONObject infoObject = data.getJSONObject(deviceId);
                                LogUtil.e(TAG, "device info: " + infoObject.toString());
                                deviceInfoList.get(i).setDays(infoObject.optString("days"));
                                deviceInfoList.get(i).getDataList().clear();
                                JSONArray itemArray = infoObject.optJSONArray("items");
                                if (itemArray != null) {
                                    for (int j = 0; j < itemArray.length(); j++) {
                                        JSONObject itemJsonObject = itemArray.optJSONObject(j);
                                        CloudVideoImageListAdapter.ItemInfo itemInfo = new CloudVideoImageListAdapter.ItemInfo();
                                        itemInfo.setId(itemJsonObject.optInt("id"));
                                        itemInfo.setDeviceID(deviceId);
                                        itemInfo.setTime(itemJsonObject.optInt("rec_time"));
                                        itemInfo.setImageUrl(itemJsonObject.optString("image_url"));
                                        deviceInfoList.get(i).getDataList().add(itemInfo);
                                    }
                                    Collections.sort(deviceInfoList.get(i).getDataList());
                                }

                                break;
                            }
                        }

                    }
                    // This is already on the handler, so the second post only defers the redraw
                    // until after this block has finished editing the lists.
                    if (mBaseFragmentHandler != null && mCloudVideoDeviceListAdapter != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCloudVideoDeviceListAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                    }
                });
            }
        });
    }

    /**
     * The flag is true when getNeed_renew() returned 20. That gives the red style, a renewal label
     * and a renew icon; otherwise the blue style with the manage label is used. Bounds must be set
     * before setCompoundDrawables, or the icon would not show.
     */
    private void initTop(boolean isExpiringSoon) {
        if (isExpiringSoon) {
            binding.tvUsageStatus.setBackground(mHomePageActivity.getResources().getDrawable(R.drawable.shape_red_10dp));
            binding.tvUsageStatus.setText(R.string.str_the_failure);
            binding.ivTopBg.setBackground(mHomePageActivity.getResources().getDrawable(R.drawable.cloud_img_cardbg_expiring));
            binding.ivTopBg2.setBackground(mHomePageActivity.getResources().getDrawable(R.drawable.cloud_img_cardbg_expiring_shadow));
            binding.tvManageCloudVideo.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorRedHeavy));
            binding.tvManageCloudVideo.setText(R.string.str_immediately_renewal);
            binding.ivManageCloudVideo.setVisibility(View.GONE);

            Drawable drawable = getResources().getDrawable(R.drawable.cloud_btn_renew);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.tvManageCloudVideo.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            binding.tvUsageStatus.setBackground(mHomePageActivity.getResources().getDrawable(R.drawable.shape_blue_10dp));
            binding.ivTopBg.setBackground(mHomePageActivity.getResources().getDrawable(R.drawable.cloud_img_cardbg_normal));
            binding.ivTopBg2.setBackground(mHomePageActivity.getResources().getDrawable(R.drawable.cloud_img_cardbg_normal_shadow));
            binding.tvManageCloudVideo.setTextColor(mHomePageActivity.getResources().getColor(R.color.ColorBlue));
            binding.tvManageCloudVideo.setText(R.string.manage_cloud_video);
            binding.ivManageCloudVideo.setVisibility(View.GONE);

            Drawable drawable = getResources().getDrawable(R.drawable.cloud_btn_manage);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.tvManageCloudVideo.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * Dispatches every result code of this fragment. While HomePageActivity.isStopOperation is
     * set, any binding-flow message clears the binding state, marks the plan list for refresh and
     * is dropped. Other messages still go through the switch below.
     */
    @Override
    protected void handleMessage(Message msg) {
        //拦截：终止绑定流程时恢复默认状态
        if (HomePageActivity.isStopOperation) {
            int what = msg.what;
            LogUtil.e(TAG, "需终止操作 msgWhat = " + what);
            switch (what) {
                case 10100:
                case 77:
                case 10101:
                case 10310:
                case 78:
                case HANDLE_CHECK_ACTIVATE_STATUS:
                    HomePageActivity.isStopOperation = false;
                    mHomePageActivity.dismissLoadingDialog();
                    mHomePageActivity.isBindingService = false;
                    GlobalDefines.sIsNeedRefreshUCloudData = true;
                    return;
                default:
                    break;
            }
        }

        switch (msg.what) {
            // Each recheck dismisses the dialog opened by sendCheckActivateStatusMsg.
            // checkActivateStatus then sets mIsUnKnowStatus, so the step-1 reply becomes the final
            // verdict.
            case HANDLE_CHECK_ACTIVATE_STATUS:
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 8");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 07");
                    mHomePageActivity.dismissLoadingDialog();
                }
                LogUtil.i(TAG, "run: 向服务器查询绑定状态");
                checkActivateStatus();
                break;
            case 10100: {
                /*
                 步骤1：查询绑定状态的结果
                 */
                LogUtil.i(TAG, "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 3");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 02");
                    mHomePageActivity.dismissLoadingDialog();
                }
                // arg1 10000 carries a binding status in arg2, and 10001 carries an error code. A
                // failure during a recheck clears mIsUnKnowStatus, so the following step-1 answer
                // is not read as a verdict.
                switch (msg.arg1) {
                    case 10000:
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    case 10001:
                        mIsUnKnowStatus = false;
                        handleErrorCode(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 77: {
                // 步骤2/4：getToken 的结果
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 4");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 03");
                    mHomePageActivity.dismissLoadingDialog();
                }
                LogUtil.i(TAG, "GetAbility handleMessage -> msg.arg1 = " + msg.arg1 + "，msg.arg2 = " + msg.arg2);
                // The result is logged under step 4 when a disk ID is pending and under step 2
                // otherwise. Any result other than 1001 also submits the collected log.
                InfoCollectManager.saveCloudServiceInfo(mIsGetDiskID ? 4 : 2, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }

                // This runs before the switch on purpose. For 1001 it leaves the
                // CloudServiceHelper support flags set, and handleGetTokenSuccessful reads them
                // next.
                handleOtherException(msg.arg1);

                switch (msg.arg1) {
                    case 1001:
                        handleGetTokenSuccessful();
                        break;
                    case 2002:
                        if (isBatchOperation) {
                            handleGetTokenErrorCode2002Batch(msg.arg2);
                        } else {
                            handleGetTokenErrorCode2002(msg.arg2);
                        }
                        break;
                    case 2001:
                        if (isBatchOperation) {
                            handleGetTokenErrorCode2001Batch(msg.arg2);
                        } else {
                            handleGetTokenErrorCode2001(msg.arg2);
                        }
                        break;
                    case 2003:
                        if (isBatchOperation) {
                            batchOperation(1);
                        } else {
                            mHomePageActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                        }
                        break;
                    default:
                        if (isBatchOperation) {
                            handleGetTokenDefaultBatch(msg.arg2);
                        } else {
                            handleGetTokenDefault(msg.arg2);
                        }
                }
                break;
            }
            case 78: {
                // 步骤5：绑定激活的结果
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 7");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 06");
                    mHomePageActivity.dismissLoadingDialog();
                }
                LogUtil.i(TAG, "云盘绑定步骤5：arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);
                // Logged as step 5. Every result except 1001 submits the log.
                InfoCollectManager.saveCloudServiceInfo(5, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }
                // 1001 is success; 2001 and 2002 go to the error handlers. Anything else,
                // including the -1-style failures from BindDeviceThread, starts a recheck after 10
                // seconds.
                switch (msg.arg1) {
                    case 1001:
                        handleActivatedSuccessful();
                        break;
                    case 2001:
                    case 2002:
                        if (isBatchOperation) {
                            handleActivateErrorCodeBatch(msg.arg2);
                        } else {
                            handleActivateErrorCode(msg.arg2);
                        }
                        break;
                    default:
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
            }
            case 10310: {
                /*
                 步骤3：预绑定的结果
                 */
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 6");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 05");
                    mHomePageActivity.dismissLoadingDialog();
                }
                // Cleared first, so the flag is true only when this reply starts step 4.
                mIsGetDiskID = false;
                switch (msg.arg1) {
                    case 10000:
                        // arg2 values 0 and -1 mean the device is already fully bound, so the flow
                        // ends as a success. Any other value is a disk ID, sent negated: for
                        // example, 57 leads to startGetToken(-57), and activation later also sends
                        // -57.
                        if (msg.arg2 == 0) {
                            LogUtil.i(TAG, "步骤3通过 -> 已绑定成功，不需要往下走了，主要是先绑了时光再绑云盘这种情况");
                            handleActivatedSuccessful();
                        } else if (msg.arg2 == -1) {
                            LogUtil.i(TAG, "步骤3通过 -> 新平台设备绑定成功，不需要再往下跑了");
                            handleActivatedSuccessful();
                        } else {
                            /*
                            步骤4
                             */
                            mDiskServiceID = msg.arg2;
                            LogUtil.i(TAG, "步骤3通过 -> 再次getToken ->(负数的serviceID) diskServiceID = " + (-mDiskServiceID));
                            mIsGetDiskID = true;
                            startGetToken(-mDiskServiceID);
                        }
                        break;
                    case 10001:
                        handleErrorCode(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            }
            // On success the plan view is rebuilt from mUCloudPlanListDatas and the refresh flag
            // is cleared. A failure goes to handleGetUCloudPlanDataFailure with the code in arg2.
            case 10300:
                LogUtil.e(TAG, "run: dmiss 1");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 0");
                mHomePageActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 10000:
                        GlobalDefines.sIsNeedRefreshUCloudData = false;
                        if (mUCloudPlanListDatas != null) {
                            initAllView(mUCloudPlanListDatas);
                        }
                        break;
                    case 10001:
                        handleGetUCloudPlanDataFailure(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            // recPosition must point into the global file list built by getDayRecByDeviceID; -1 or
            // any other index outside it ends this branch with nothing opened.
            case 10305:
                mHomePageActivity.dismissLoadingDialog();

                if (msg.arg1 == 10000) {//成功
                    if (GlobalDefines.sUCloudAllRecFileList == null || recPosition < 0 || recPosition >= GlobalDefines.sUCloudAllRecFileList.size()){
                        break;
                    }
                    UCloudRecFileInfo recFileInfo = GlobalDefines.sUCloudAllRecFileList.get(recPosition);
                    if (recFileInfo == null) return;
                    if (recFileInfo.getDataBean() != null){
                        LogUtil.i("UCloudFragmentCLICK", "handleMessage date: " + recFileInfo.getDataBean().getDate() + ", id: " + recFileInfo.getDataBean().getId());
                    }
                    int cam_type = recFileInfo.getDataBean().getCam_type();
                    UCloudPlanInfoListJsonParse uCloudPlanInfoListJsonParse = GlobalDefines.sUCloudPlanInfoListJsonParse;
                    List<UCloudPlanInfoListJsonParse.Data2Bean> data2 = null;
                    int recDeviceID = recFileInfo.getDataBean().getDevice_id();
                    // Defaults to 30. Each data2 entry with the file's device ID overwrites it, so
                    // the last match wins. Here it is only logged.
                    int miniatureOff = 30;
                    if (uCloudPlanInfoListJsonParse != null) {
                        data2 = GlobalDefines.sUCloudPlanInfoListJsonParse.getData2();
                        if (data2 != null) {
                            for (UCloudPlanInfoListJsonParse.Data2Bean item : data2) {
                                if (item == null) continue;
                                if (item.getDevice_id() == recFileInfo.getDataBean().getDevice_id()) {
                                    miniatureOff = item.getMiniature_off();
                                }
                            }
                        }
                    }

                    LogUtil.i(TAG, "mRecFileExpandListAdapter->onRecFileClick: miniature = " + miniatureOff);

                    LogUtil.i(TAG, "onRecFileClick recDeviceID = " + recDeviceID);
                    // If the database has no entry for the device, a DeviceInfo holding only the
                    // ID is created. Its ability is then copied from the in-memory device list
                    // when that list has the device.
                    DeviceInfo recDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(recDeviceID);
                    if (recDeviceInfo == null) {
                        LogUtil.d(TAG, "onRecFileClick recDeviceInfo == null");
                        recDeviceInfo = new DeviceInfo();
                        recDeviceInfo.setnDevID(recDeviceID);
                    }
                    List<DeviceInfo> allDeviceInfoList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
                    for (int i = 0; i < allDeviceInfoList.size(); i++) {
                        if (allDeviceInfoList.get(i).getnDevID() == recDeviceID) {
                            recDeviceInfo.setDevAbility(allDeviceInfoList.get(i).getDevAbility());
                            break;
                        }
                    }

                    // rec_time is in milliseconds and the player item needs seconds. For example,
                    // 90500 becomes 90.
                    int recFileStartTime = (int) (recFileInfo.getDataBean().getRec_time() / 1000L);

                    PreviewRecentRecordingsAdapter.ItemInfo itemInfo = new PreviewRecentRecordingsAdapter.ItemInfo();
                    itemInfo.setId(recFileInfo.getDataBean().getId());
                    itemInfo.setDid(recDeviceInfo.getnDevID());
                    itemInfo.setTime(recFileStartTime);
                    itemInfo.setNewDeviceType(recDeviceInfo.getDeviceModel());

                    MediaPlayerActivity.actionStartByClickedCloudReplay(mHomePageActivity, recDeviceInfo,
                        true, 4, itemInfo);

                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                break;
            // The loading dialog is dismissed only when msg.obj is Boolean true, which is the
            // isShowLoading value set by getUCloudRecHostList. Thumbnail requests open no dialog
            // and therefore close none.
            case 10309:
                LogUtil.e(TAG, "run: dmiss 2");
                boolean isShowLoading = msg.obj instanceof Boolean && ((Boolean) msg.obj);
                if (isShowLoading) {
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 01");
                    mHomePageActivity.dismissLoadingDialog();
                }

                if (msg.arg1 == 10000) {
                    switch (mOperationType) {
                        case ALL_VIDEO:
                            UCloudRecCatalogActivity.actionStart(mHomePageActivity, mInitCatalogType, mDeviceID);
                            break;
                        case GET_THUMBNAIL:
                            getImageInfo();
                            break;
                        case PLAY_VIDEO:
                            getDayRecByDeviceID();
                            break;
                    }
                } else {
                    handleHostListFailure(msg.arg2);
                }
                break;
            // In a batch, the loading dialog stays up for the next device. A single binding closes
            // it before the retry or message logic runs.
            case 10101:
                if (isBatchOperation) {
                    handleLoginHandleErrorBatch(msg.arg1, msg.arg2);
                } else {
                    LogUtil.e(TAG, "run: dmiss 5");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 04");
                    mHomePageActivity.dismissLoadingDialog();
                    handleLoginHandleError(msg.arg1, msg.arg2);
                }
                break;
            // Any other what code only closes the loading dialog.
            default:
                LogUtil.e(TAG, "run: dmiss 9");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 08");
                mHomePageActivity.dismissLoadingDialog();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_QRCODE && data != null) {
            String code = data.getStringExtra("KEY_QR_CODE");
            LogUtil.i(TAG, "onActivityResult: code = " + code);
            if (resultCode == 1003) {
                H5PayActivity.startGetH5PayLink("new-disk", mHomePageActivity);
            } else if (resultCode == 1004) {
                String codeType = data.getStringExtra("KEY_QR_CODE_TYPE");
                int deviceId = data.getIntExtra("KEY_EXCHANGE_DEVICE_ID", 0);
                int scannerType = data.getIntExtra("KEY_SCANNER_TYPE", 0);
                LogUtil.i("exchange_code_tag", "UCloudFragment codeType = " + codeType + ", deviceId = " + deviceId + ", scannerType = " + scannerType);
                UCloudExchangeActivity2.actionStart(mHomePageActivity, code, codeType, deviceId, scannerType);
            }
        }
    }

    /**
     * 21011 shows the no-plan view and stops further refreshes; startGetUCloudPlanListData has
     * already cached that response globally. 401 goes to the activity's token handler. Any other
     * error shows the load-failure panel only when there is no cached plan, and shows the toast
     * only while visible.
     */
    private void handleGetUCloudPlanDataFailure(int msgApplicationErrorCode) {
        switch (msgApplicationErrorCode) {
            case 21011:
                GlobalDefines.sIsNeedRefreshUCloudData = false;
                initNoUcloudView();
                break;
            case 401:
                mHomePageActivity.handleToken401();
                break;
            default:
                if (GlobalDefines.sUCloudPlanInfoListJsonParse == null) {
                    //本地无数据时显示加载失败
                    binding.clUcloudLoadFail.setVisibility(View.VISIBLE);
                    LogUtil.e(TAG, "run: GlobalDefines.sUCloudPlanInfoListJsonParse == null");
                } else {
                    //再次刷新 本地已加载数据时
                    LogUtil.e(TAG, "run: GlobalDefines.sUCloudPlanInfoListJsonParse != null");
                    binding.clUcloudLoadFail.setVisibility(View.GONE);
                }
                if (isVisible) {
                    mHomePageActivity.showToast(getString(R.string.str_ucloud_refresh_failure), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * -1 covers network and parse failures. Codes not listed here produce no message.
     */
    private void handleHostListFailure(int msgApplicationErrorCode) {
        switch (msgApplicationErrorCode) {
            case -1:
                mHomePageActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                break;
            case 21013:
                mHomePageActivity.showToast(getString(R.string.str_had_no_band_device), Toast.LENGTH_SHORT);
                break;
            case 401:
                mHomePageActivity.handleToken401();
                break;
        }
    }

    private enum OperationType {
        /**
         * Decides what a successful host-list reply leads to: ALL_VIDEO opens the catalog,
         * GET_THUMBNAIL fetches thumbnails, and PLAY_VIDEO loads one day's recordings.
         */
        ALL_VIDEO, PLAY_VIDEO, GET_THUMBNAIL
    }

    /**
     * Stores the operation before the network check, so the 10309 handler knows the next step.
     * Success requires result 0, error_code 0 and non-null data; the host is then cached through
     * addBucketHostData and in host. Other outcomes report 10309/10001 with the server's error
     * code, or -1 for transport and parse problems, and canceled calls send nothing.
     */
    private void getUCloudRecHostList(OperationType operationType) {
        mOperationType = operationType;

        LogUtil.d("WIFI_TAG", "130");
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            mHomePageActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }

        LogUtil.i(TAG, "run: getUCloudRecHostList -> showLoading ");
        // Background thumbnail loads open no dialog. The flag travels with every reply so the
        // handler dismisses only a dialog this call opened.
        final boolean isShowLoading = mOperationType != OperationType.GET_THUMBNAIL;
        if (isShowLoading) {
            LogUtil.i("LoadingTAG", "run: UCloudFragment -> getUCloudRecHostList -> showLoading");
            mHomePageActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading),
                new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        cancelGetUCloudRecHostList();
                    }
                });
        }
        OkHttpUtil.getUCloudRecHostList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {//请求服务器成功
                    String jsonDatas = null;
                    if (response.body() != null) {
                        jsonDatas = response.body().string();
                    }
                    if (!TextUtils.isEmpty(jsonDatas)) {
                        LogUtil.i(TAG, "getUCloudRecHostList responseData : " + jsonDatas);
                    }
                    if (jsonDatas != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        UCloudRecHostListJsonParse uCloudRecHostListJsonParse = null;
                        try {
                            uCloudRecHostListJsonParse = gson.fromJson(jsonDatas, UCloudRecHostListJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                        if (uCloudRecHostListJsonParse != null) {
                            //请求成功，获取到json解析类对象
                            int result = uCloudRecHostListJsonParse.getResult();
                            int errorCode = uCloudRecHostListJsonParse.getError_code();
                            if (result == 0) {
                                if (errorCode == 0) {
                                    if (uCloudRecHostListJsonParse.getData() != null) {
                                        GlobalDefines.addBucketHostData(uCloudRecHostListJsonParse.getData());
                                        host = uCloudRecHostListJsonParse.getData().getList();
                                        sendMsg(10309, 10000, errorCode, isShowLoading);
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } else {
                                //错误来自平台 errorCode进行返回提示
                                sendFailureMsg(errorCode);
                            }
                        } else {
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
                sendMsg(10309, 10001, errorCode, isShowLoading);
            }
        });
    }

    private void cancelGetUCloudRecHostList() {
        OkHttpUtil.cancelGetUCloudRecHostList();
    }

    /**
     * Hides the plan and failure views and shows the purchase area. It also makes the activity
     * call setNoSwipe, and it requests the purchase link only when no plan refresh is pending.
     */
    private void initNoUcloudView() {
        LogUtil.i(TAG, "run: initNoUcloudView -> GlobalDefines.sIsNeedRefreshUCloudData = " + GlobalDefines.sIsNeedRefreshUCloudData);
        binding.svHasUcloudLayout.setVisibility(View.GONE);
        binding.clUcloudLoadFail.setVisibility(View.GONE);
        GlobalDefines.sIsOpenUCloudImmediately = false;
        binding.llWithoutUcloudLayout.setVisibility(View.VISIBLE);
        mHomePageActivity.setNoSwipe();
        if (!GlobalDefines.sIsNeedRefreshUCloudData) {
            mHomePageActivity.startGetH5PayLink("new-disk", -1, true);
        }
    }

    /**
     * The URL is stored before the binding check, so a call made before the views exist still
     * keeps it. An empty URL shows the network-error layout instead of the page. The page can run
     * JavaScript and use DOM storage, is never loaded from cache, and cannot read local files.
     */
    public void initWebView(String homepageUrl) {
        LogUtil.i("UCloudFragment-H5PayActivity", "initWebView.link = " + homepageUrl);
        mHomepageUrl = homepageUrl;
        if (binding == null) return;
        if (!mHomepageUrl.equals("")) {
            LogUtil.i(TAG, "mHomepageUrl " + mHomepageUrl);
            binding.wvH5Pay.setVisibility(View.VISIBLE);
            binding.clNetworkErrorLayout.setVisibility(View.GONE);
            WebSettings settings = binding.wvH5Pay.getSettings();
            LogUtil.i(TAG, "ua: " + settings.getUserAgentString());
            settings.setJavaScriptEnabled(true);//打开javascript开关
            settings.setDomStorageEnabled(true);//打开dom缓存
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//配置缓存策略
            settings.setSupportZoom(true);//支持缩放
            settings.setUseWideViewPort(true);//使用WebView优化的Viewport
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);  //适配屏幕宽度
            settings.setAllowFileAccess(false);
            binding.wvH5Pay.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtil.i(TAG, "view.getUrl()：" + view.getUrl());
                    // Links ending in ".apk" are passed to the system as ACTION_VIEW and are not
                    // loaded in the page. Every other URL stays in the WebView.
                    if (url.endsWith(".apk")) {
                        LogUtil.i(TAG, "run: .apk -> url: " + url);
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    }
                    return false;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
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
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    LogUtil.i(TAG, "title: " + title);
                }

            });
            // The page can call the activity's JavaScript-exposed methods through the name
            // "android".
            binding.wvH5Pay.addJavascriptInterface(mHomePageActivity, "android");

            // Remote WebView debugging is turned on only in beta mode.
            if (GlobalConfiguration.sIsBetaMode) {
                LollipopFixedWebView.setWebContentsDebuggingEnabled(true);
            }
            binding.wvH5Pay.setBackgroundColor(getResources().getColor(R.color.ColorForeground));
            binding.wvH5Pay.loadUrl(mHomepageUrl);
        } else {
            binding.wvH5Pay.setVisibility(View.GONE);
            binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls the page's pauseVideoPlay function, but only while the no-plan area holding the
     * WebView is visible.
     */
    public void clickWebPauseVideoPlay() {
        LogUtil.i(TAG, "clickWebPauseVideoPlay");
        if (binding != null && binding.wvH5Pay != null) {
            if (binding.llWithoutUcloudLayout.getVisibility() == View.VISIBLE) {
                LogUtil.i(TAG, "clickWebPauseVideoPlay2");
                binding.wvH5Pay.loadUrl("javascript:pauseVideoPlay()");
            }
        }
    }

    /**
     * When offline, both plan layouts are hidden, the failure panel is shown and nothing is
     * requested. Cancelling the loading dialog, or a transport failure, sets the refresh flag so
     * the next resume or show tries again. A result of 0 caches the list globally and locally,
     * then sends 10300/10000.
     */
    private void startGetUCloudPlanListData() {
        LogUtil.d("WIFI_TAG", "131");
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            binding.clUcloudLoadFail.setVisibility(View.VISIBLE);
            if (binding.llWithoutUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llWithoutUcloudLayout.setVisibility(View.GONE);
            }
            if (binding.svHasUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.svHasUcloudLayout.setVisibility(View.GONE);
            }
            mHomePageActivity.showToast(getString(R.string.str_ucloud_refresh_failure), Toast.LENGTH_SHORT);
            return;
        }
        LogUtil.i("LoadingTAG", "run: UCloudFragment -> startGetUCloudPlanListData -> showLoading");
        mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetUCloudPlanInfoList();
                GlobalDefines.sIsNeedRefreshUCloudData = true;
            }
        });
        OkHttpUtil.getUserUCloudPlanList(0,
            GlobalDefines.getLanguageType(mHomePageActivity), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i(TAG, "getUserUCloudPlanList onFailure -> " + e.toString());
                    GlobalDefines.sIsNeedRefreshUCloudData = true;
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String jsonData = null;
                    if (response.isSuccessful()) {//请求服务器成功
                        if (response.body() != null) {
                            jsonData = response.body().string();
                        }
                        LogUtil.i(TAG, "getUserUCloudPlanList -> " + jsonData);
                        if (jsonData != null && !call.isCanceled()) {
                            Gson gson = new Gson();
                            UCloudPlanInfoListJsonParse uCloudPlanInfoListJsonParse = null;
                            try {
                                uCloudPlanInfoListJsonParse = gson.fromJson(jsonData, UCloudPlanInfoListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "run: onResponse -> exception: " + e.toString());
                                sendFailureMsg(-1);
                                return;
                            }

                            if (uCloudPlanInfoListJsonParse != null) {//请求成功，获取到json解析类对象
                                int result = uCloudPlanInfoListJsonParse.getResult();
                                int errorCode = uCloudPlanInfoListJsonParse.getError_code();
                                if (result == 0) {
                                    GlobalDefines.sUCloudPlanInfoListJsonParse = uCloudPlanInfoListJsonParse;
                                    mUCloudPlanListDatas = uCloudPlanInfoListJsonParse;
                                    sendMsg(10300, 10000, errorCode);
                                } else {//错误来自平台 errorCode进行返回提示
                                    // An error result of 21011 is still cached globally, so later
                                    // code sees a plan object even though the no-plan view will
                                    // show.
                                    if (errorCode == 21011) {
                                        GlobalDefines.sUCloudPlanInfoListJsonParse = uCloudPlanInfoListJsonParse;
                                    }
                                    sendFailureMsg(errorCode);
                                }
                            } else {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(-1);
                                }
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
                    sendMsg(10300, 10001, errorCode);
                }
            });
    }

    @Override
    public void onDestroy() {
        if (mBindUCloudServiceDialog != null) {
            mBindUCloudServiceDialog.dismiss();
        }
        mHomePageActivity.isBindingService = false;
        super.onDestroy();
        LogUtil.i(TAG, "run: UCloudFragment -> onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i(TAG, "run: UCloudFragment -> onDestroyView");
    }

    /**
     * Does nothing when there are no devices or the tab is hidden. It recomputes the candidates
     * and clears sShowBindServiceDialog so the dialog is not offered again until another caller
     * sets it.
     */
    public void showBindServiceDialog(boolean isAutoBingDialog) {
        if (DeviceManager.getInstance().isDeviceListEmpty() || !isVisible) {
            LogUtil.i(TAG, "run: UCloudFragment -> showBindServiceDialog 没设备或已切换页面 return, isVisible = " + isVisible);
            return;
        }
        boolean canBounds = checkBindService(GlobalDefines.sUCloudPlanInfoListJsonParse);
        if (canBounds) {
            GlobalDefines.sShowBindServiceDialog = false;
            LogUtil.e(TAG, "showBindServiceDialog7");
            showBindServiceDialog(isAutoBingDialog, mDiskTotalCount, mSupportCount, mSupportDeviceList);
        }
    }

    /**
     * 弹出绑定云盘套餐dialog
     *
     * @param isAutoBingDialog true：自动弹出，仅一台已有套餐的设备时不弹框
     */
    private void showBindServiceDialog(boolean isAutoBingDialog, int diskCount, int supportCount,
                                       List<DeviceInfoWithAlarmMessage> supportDeviceList) {
        // When exactly one device is eligible and it has a non-zero product ID, the automatic mode
        // shows nothing. The manual mode shows a bottom sheet that leads to CloudStorageActivity
        // for that device.
        if (supportDeviceList.size() == 1) {
            DeviceInfo deviceInfo= supportDeviceList.get(0);
            if(deviceInfo != null){
                int productID = deviceInfo.getProductID();
                int deviceID = deviceInfo.getnDevID();
                LogUtil.i(TAG, "run: showBindServiceDialog -> only one productID = "
                    + productID + ", deviceID: " + deviceID);
                if(productID != 0){

                    if(isAutoBingDialog){
                        LogUtil.i(TAG, "run: showBindServiceDialog -> 不自动弹框");
                        return;
                    }

                    mBottomBindUCloudDialog = new CommonBottomDialog(mHomePageActivity)
                        .setCanCancelOutsize(false)
                        .setContentText(mHomePageActivity.getResources()
                            .getString(R.string.bound_cloud_package_tips, deviceID))
                        .setCancelText(mHomePageActivity.getResources().getString(R.string.str_find_nearby_device_ignore))
                        .setConfirmText(mHomePageActivity.getResources().getString(R.string.unbind_cloud_package))
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                mBottomBindUCloudDialog.dismiss();
                                CloudStorageActivity.actionStart(mHomePageActivity, deviceInfo, 0);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                    mBottomBindUCloudDialog.show();
                    return;
                }
            }
        }

        try {
            // Any dialog still showing is closed first, so at most one bind dialog is open.
            if (mBindUCloudServiceDialog != null && mBindUCloudServiceDialog.isShowing()) {
                mBindUCloudServiceDialog.dismiss();
            }
            mBindUCloudServiceDialog = new BindUCloudServiceDialog(mHomePageActivity,
                supportDeviceList, diskCount, supportCount, new BindUCloudServiceDialog.OnBindClickListener() {
                @Override
                public void onBindClick(List<DeviceInfoWithAlarmMessage> bindDeviceList) {
                    LogUtil.e(TAG, "run: onBindClick -> bindDeviceList.size = " + bindDeviceList.size());
                    HomePageActivity.isStopOperation = false;
                    if (bindDeviceList != null && bindDeviceList.size() > 0) {
                        LogUtil.i(TAG, "run: 多台绑定");
                        if (bindOperationList == null) {
                            bindOperationList = new ArrayList<>();
                        }
                        if (bindOperationList.size() > 0) {
                            bindOperationList.clear();
                        }
                        bindOperationList.addAll(bindDeviceList);

                        if (bindResultList == null) {
                            bindResultList = new ArrayList<>();
                        }
                        if (bindResultList.size() > 0) {
                            bindResultList.clear();
                        }
                        isBatchOperation = true;
                        bindingIndex = -1;
                        mHomePageActivity.isBindingService = true;
                        mCurrentDeviceType = 10;
                        batchOperation(0);
                    }
                }

                @Override
                public void onCancelClick() {
                }
            });
            mBindUCloudServiceDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "run: exception: " + e.toString());
        }

    }

    /**
     * resultCode belongs to the device that just finished; on the first call, where the index
     * becomes 0, it is not recorded. For example, with three devices: the call moving to index 1
     * records device 0, and the call reaching index 3 records device 2. That last call then
     * refreshes the plan list and shows the results. The retry counter is reset for every device.
     */
    private void batchOperation(int resultCode) {
        mReGetCount = 0;//全局变量 每次操作进行重置
        bindingIndex++;
        LogUtil.e(TAG, "run: batchOperation -> bindingIndex = " + bindingIndex + ", result = " + resultCode);
        boolean resultFlag = true;
        if (bindingIndex > 0) {
            int finishIndex = bindingIndex - 1;
            LogUtil.e(TAG, "run: batchOperation -> 完成第" + bindingIndex + "台设备绑定操作，" +
                " result = " + resultCode + ", deviceType(绑定失败时可能不正确) = " + mCurrentDeviceType);
            if (bindResultList != null && bindOperationList != null && finishIndex < bindOperationList.size()) {
                bindResultList.add(new BindUCloudDeviceInfo(bindOperationList.get(finishIndex), resultCode, mCurrentDeviceType));
            } else {
                LogUtil.e(TAG, "batchOperation finishIndex illegal!!!");
                resultFlag = false;
            }
        }
        if (bindingIndex < bindOperationList.size()) {
            mDeviceInfo = bindOperationList.get(bindingIndex);
            if (mDeviceInfo != null) {
                //开始绑定第N台
                LogUtil.e(TAG, "run: batchOperation -> 开始绑定第" + (bindingIndex + 1) + "台设备，设备ID：" + mDeviceInfo.getnDevID());
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 11");
                mHomePageActivity.dismissLoadingDialog();
                // Each device gets its own dialog that names its ID. This is why the step methods
                // skip their own dialogs while isBatchOperation is true.
                mHomePageActivity.showLoadDialogWithCancelControl(false, false,
                    getResources().getString(R.string.str_binding_service_tips, mDeviceInfo.getnDevID()), null);
                mCurrentDeviceType = 10;
                //startStep1
                startCheckDeviceBindingStatus();
            } else {
                LogUtil.e(TAG, "run: batchOperation -> mDeviceInfo == null");
            }
        } else {
            LogUtil.e(TAG, "run: 完成所有绑定");
            // The final refresh and the result dialog are posted to the handler. isBindingService
            // is cleared right away, before that post runs.
            if (mBaseFragmentHandler != null && resultFlag) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 12");
                        mHomePageActivity.dismissLoadingDialog();
                        mHomePageActivity.dismissLoadingDialog();
                        LogUtil.i(TAG, "run: batchOperation -> startGetUCloudPlanListData");
                        startGetUCloudPlanListData();
                        //全部绑定结束 显示结果
                        if (bindResultList != null && mHomePageActivity != null) {
                            LogUtil.i(TAG, "run: batchOperation 显示绑定结果");
                            BindUCloudServiceResultDialog bindUCloudServiceResultDialog = new BindUCloudServiceResultDialog(mHomePageActivity,
                                bindResultList);
                            bindUCloudServiceResultDialog.show();
                        } else {
                            LogUtil.i(TAG, "run: batchOperation -> bindResultList == null || mHomePageActivity == null");
                        }
                    }
                });
            } else {
                LogUtil.e(TAG, "batchOperation mBaseFragmentHandler == null or show bind result illegal");
            }
            mHomePageActivity.isBindingService = false;
        }
    }

    /*检查绑定操作 startStep1*/
    //step1
    private void startCheckDeviceBindingStatus() {
        LogUtil.e(TAG, "步骤1 -> startCheckDeviceBindingStatus");
        final int step = 1;
        if (!isBatchOperation && !mIsUnKnowStatus) {
            mHomePageActivity.showLoadDialogWithCancelControl(false, false,
                getResources().getString(R.string.str_loading), null);
            InfoCollectManager.createCloudServiceInfo(2, mDeviceInfo.getnDevID());
        }

        final int finalStep = mIsUnKnowStatus ? 6 : step;
        OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {//请求服务器成功
                    String responseDatas = null;
                    try {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendFailureMsg(102, -1, -1001);
                        return;
                    }
                    LogUtil.i(TAG, "run: 步骤1 -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i(TAG, "步骤1：result = " + result + ", errorCode = " + errorCode);
                            // Result 10005 with error 25003 counts the same as an unbound device
                            // (1000). A device bound by another user gives 1001.
                            if (result == 10005 && errorCode == 25003) {
                                // 设备未绑定 开始绑定设备
                                sendSuccessfulMsg(1000);
                            } else if (result == 0 && errorCode == 0) {
                                // 通过 步骤1 查询结果
                                int userid = jsonObject.getInt("userid");
                                int record_type = jsonObject.optInt("record_type");
                                String typeStr = jsonObject.getString("type");
                                LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = " + ",type = " + typeStr + ", recordType=" + record_type);
                                if (userid == GlobalDefines.sLoginUserId) {
                                    // The bits are tested in this order, so the package bit wins.
                                    // For example, a record_type of 6 (0x04 and 0x02) reports
                                    // 1003, not 1000.
                                    if ((record_type & 0x04) == 0x04) { //第三位：套餐
                                        sendSuccessfulMsg(1003);
                                    } else if ((record_type & 0x01) == 0x01) { //第一位：绑定云盘
                                        sendSuccessfulMsg(1002);
                                    } else if ((record_type & 0x02) == 0x02) { //第二位：绑定时光
                                        sendSuccessfulMsg(1000);
                                    } else {
                                        sendFailureMsg(103, result, errorCode);
                                    }
                                } else {//设备被其他用户绑定
                                    sendSuccessfulMsg(1001);
                                }
                            } else {//其他错误 请求出错
                                sendFailureMsg(103, result, errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(102, -1, -1001);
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

            // Logs the failure, then sends the error code in arg2. For example, a network failure
            // sends -1000, which handleErrorCode handles in its default branch.
            private void sendFailureMsg(int failureStep, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(finalStep, failureStep, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10100, 10001, errorCode);
            }

            private void sendSuccessfulMsg(int deviceBindingStatus) {
                sendMsg(10100, 10000, deviceBindingStatus);
            }
        });
    }

    private void stopCheckDeviceBindingStatus() {
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    /**
     * Steps 2 and 4 share this method; the service ID tells them apart. Raising the counter first
     * stops any older thread. The result reaches the handler as 77, through CloudServiceHelper or
     * the thread itself, or as 10101 on a login failure.
     */
    private void startGetToken(int diskServiceID) {
        LogUtil.e(TAG, "run: 步骤（2/4）startGetToken");
        mGetTokenThreadID++;
        if (!isBatchOperation) {
            mHomePageActivity.showLoadDialogWithCancelControl(false, false,
                getResources().getString(R.string.str_connecting_device), null);
        }
        new GetTokenThread(mGetTokenThreadID, diskServiceID, UCloudFragment.this).start();
    }


    private void stopGetToken() {
        mGetTokenThreadID++;
    }

    /**
     * 步骤3：向服务器预绑定
     */
    private void startBindDevice() {
        LogUtil.e(TAG, "run：步骤3 startBindDevice");
        if (!isBatchOperation) {
            mHomePageActivity.showLoadDialogWithCancelControl(false, false,
                getResources().getString(R.string.str_connecting_service), null);
        }
        OkHttpUtil.bindDeviceUCloud(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg2(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseDatas;
                if (response.isSuccessful()) {//请求服务器成功
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    } else {
                        responseDatas = null;
                    }
                    LogUtil.i(TAG, "run startBindDevice -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            if (result == 0) {//绑定设备成功
                                if (errorCode == 0) {
                                    int diskDeviceID = jsonObject.getInt("disk_device_id");
                                    mCurrentDeviceType = jsonObject.getInt("device_type");
                                    LogUtil.i(TAG, "run: disk/list -> device_type = " + mCurrentDeviceType);
                                    sendMsg(10310, 10000, diskDeviceID);
                                } else {
                                    sendFailureMsg(103, result, errorCode);
                                }
                            } else {
                                sendFailureMsg(103, result, errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg2(102, -1, -1);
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

            private void sendFailureMsg(int failureStep, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(3, failureStep, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, errorCode);
            }

            private void sendFailureMsg2(int failureStep, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(3, failureStep, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, result);
            }
        });
    }

    private void stopBindDevice() {
        OkHttpUtil.cancelBindUCloudDevice();
    }

    /**
     * Step 5 runs on a BindDeviceThread with the negated disk ID from step 3. The counter is
     * raised first so only this thread may report.
     */
    private void startBindDeviceActive() {
        LogUtil.e(TAG, "run: 步骤5 startBindDeviceActive");
        if (!isBatchOperation) {
            mHomePageActivity.showLoadDialogWithCancelControl(false, false,
                getResources().getString(R.string.str_binding_device), null);
        }
        mBindDeviceThreadID++;
        new BindDeviceThread(mBindDeviceThreadID, mDeviceInfo.getnDevID(), -mDiskServiceID, mUserID,
            GlobalDefines.sAccessToken, UCloudFragment.this).start();
    }

    private void stopBindDeviceActive() {
        mBindDeviceThreadID++;
    }

    /**
     * In a batch, success moves to the next device with result 0. A single binding shows a toast
     * and reloads the plan list.
     */
    private void handleActivatedSuccessful() {
        if (isBatchOperation) {
            batchOperation(0);
        } else {
            mHomePageActivity.showToast(getString(R.string.str_package_activation_success), Toast.LENGTH_SHORT);
            startGetUCloudPlanListData();
        }
    }

    /**
     * Handles step 1's answer both as a starting point and, while mIsUnKnowStatus is set, as the
     * verdict after activation. During a recheck, 1000 means the activation did not hold, so it
     * ends as a failure. Outside a recheck, new-platform devices go straight to step 3, and others
     * first take a step-2 token with the default service ID.
     */
    private void handleDeviceBindingStatus(int deviceBindingStatus) {
        switch (deviceBindingStatus) {
            case 1000://1000: 设备无权限，可以绑定 -> step1 通过
                if(mIsUnKnowStatus){
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    if (isBatchOperation) {
                        batchOperation(6);
                    } else {
                        mHomePageActivity.showToast(getResources().getString(R.string.str_package_activation_failure),
                            Toast.LENGTH_SHORT);
                    }
                    return;
                }
                if (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> 新平台设备直接预绑定");
                    startBindDevice();
                } else {
                    LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> getAbility，传假的ServiceID");
                    startGetToken(mDefaultDiskServiceID);
                }
                break;
            case 1002://1002: 设备绑定了云盘 -> step1 通过
                //显示绑定成功
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");
                    if (isBatchOperation) {
                        batchOperation(0);
                    } else {
                        handleActivatedSuccessful();
                    }
                    return;
                }
                // Outside a recheck, a device already bound to a cloud disk counts as success (0)
                // in a batch. A single binding only gets a toast.
                if (isBatchOperation) {
                    batchOperation(0);
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud),
                        Toast.LENGTH_SHORT);
                }
                break;
            case 1003://1003: 设备绑定了云存储套餐 -> step1 通过
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                // A device that already has a cloud-storage package is recorded as 6 in a batch
                // and cannot be bound here.
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_device_binding_type_oss),
                        Toast.LENGTH_SHORT);
                }
                break;
            case 1001://1001: 设备被其他用户绑定 -> step1 通过
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                if (isBatchOperation) {
                    batchOperation(1);
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.device_had_bound_other),
                        Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles error codes from steps 1 and 3. 401 goes to the activity's token handler; 37003
     * becomes result 4 or a "not supported" toast. Everything else becomes result 6 or a network
     * toast.
     */
    private void handleErrorCode(int errorCode) {
        switch (errorCode) {
            case 401:
                mHomePageActivity.handleToken401();
                break;
            case 37003:
                if (isBatchOperation) {
                    batchOperation(4);
                } else {
                    mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support),
                        Toast.LENGTH_SHORT);
                }
                break;
            default:
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 收敛 进行统一处理的错误
     */
    private void handleOtherException(int errorCode) {
        switch (errorCode) {
            case 1001:
                break;
            default:
                if (CloudServiceHelper._nIsSupportInternationPay) {
                    CloudServiceHelper._nIsSupportInternationPay = false;
                }
                if (CloudServiceHelper._nIsSupportUCloud) {
                    CloudServiceHelper._nIsSupportUCloud = false;
                }
                break;
        }
    }

    /**
     * opty names the step that failed to log in: 2, 4 or 5, as sent by the worker threads. Up to
     * three retries repeat that step with a fresh login handle, and any other opty gives up at
     * once. Once retries are used up, arg1 picks the message shown.
     */
    private void handleLoginHandleError(int arg1, int opty) {
        LogUtil.e(TAG, "run: handleLoginHandleError -> errorCode = " + arg1 + ", opty = "
            + opty + ", mReGetCount = " + mReGetCount);

        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2: //startStep2
                    startGetToken(mDefaultDiskServiceID);
                    break;
                case 4: //startStep4
                    startGetToken(-mDiskServiceID);
                    break;
                case 5: // startStep5
                    startBindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        } else {
            switch (arg1) {
                case -277:
                    //显示当前网络质量较差，请重试
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
                case -261:
                    //显示用户名或密码错误
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case 4102:
                    //显示用户名或密码错误
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;

                case 4097:
                case 4098:
                case 4099:
                    mHomePageActivity.showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;


                case 4100:
                    //验证失败，请检查您的用户名和密码
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                    break;
                case 4101:
                case -260:
                    //用户不存在
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case 4103:
                    //模块版本过低，请升级固件至最新版本
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                    break;
                default:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }


    /**
     * Same retry rule as handleLoginHandleError, but giving up moves the batch on. Codes -261 and
     * 4102 become result 2, 4103 becomes result 4, and everything else becomes result 6.
     */
    private void handleLoginHandleErrorBatch(int arg1, int opty) {
        LogUtil.e(TAG, "run: handleLoginHandleErrorBatch -> errorCode = " + arg1 + ", opty = "
            + opty + ", mReGetCount = " + mReGetCount);

        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (opty) {
                case 2: //startStep2
                    startGetToken(mDefaultDiskServiceID);
                    break;
                case 4: //startStep4
                    startGetToken(-mDiskServiceID);
                    break;
                case 5: // startStep5
                    startBindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    batchOperation(6);
                    break;
            }
        } else {
            switch (arg1) {
                case -261:
                case 4102:
                    batchOperation(2);
                    break;
                case 4103:
                    batchOperation(4);
                    break;
                default:
                    batchOperation(6);
                    break;
            }
        }
    }

    /**
     * Continues only if CloudServiceHelper._nIsSupportUCloud is set. With a pending disk ID it
     * goes to activation (step 5); otherwise it goes to pre-binding (step 3). Both support flags
     * are then cleared, so the next token result must set them again.
     */
    private void handleGetTokenSuccessful() {
        if (CloudServiceHelper._nIsSupportUCloud) {//步骤4
            if (mReGetCount > 0) {
                mReGetCount = 0;
            }
            if (mIsGetDiskID) {//步骤3的结果返回了diskID 再次获取token 通过->步骤5
                LogUtil.i(TAG, "步骤4通过 -> 步骤5激活");
                mIsGetDiskID = false;
                startBindDeviceActive();
            } else { //步骤1通过后get token 并不会返回diskID -> 步骤3预绑定
                LogUtil.i(TAG, "步骤2通过 -> 步骤3预绑定操作");
                startBindDevice();
            }
            CloudServiceHelper._nIsSupportUCloud = false;
            CloudServiceHelper._nIsSupportInternationPay = false;
        } else {
            LogUtil.i(TAG, "run: handleGetTokenSuccessful -> 版本不支持");
            if (isBatchOperation) {
                batchOperation(4);
            } else {
                mHomePageActivity.showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * For 1031, the same token request is retried up to three times, with the same service ID as
     * the step that failed. The other codes end the single binding with a toast.
     */
    private void handleGetTokenErrorCode2001(int errorCode) {
        switch (errorCode) {
            case 1031:
                LogUtil.e(TAG, "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {//最多重试次数设为3次
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mReGetCount = 0;
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case 1011:
            case 1012:
                //显示用户名或密码错误
                mHomePageActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 1100:
                //显示已被其他用户绑定
                mHomePageActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1103:
                mHomePageActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1101:
                //显示网络异常请稍后再试。
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            default:
                //显示网络异常请稍后再试。
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * The batch version of handleGetTokenErrorCode2001. 1011 and 1012 become result 2, 1100 result
     * 1, 1103 result 3, and anything else, including used-up 1031 retries, result 6.
     */
    private void handleGetTokenErrorCode2001Batch(int errorCode) {
        switch (errorCode) {
            case 1031:
                LogUtil.e(TAG, "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {//最多重试次数设为3次
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    batchOperation(6);
                }
                break;
            case 1011:
            case 1012:
                batchOperation(2);
                break;
            case 1100:
                batchOperation(1);
                break;
            case 1103:
                batchOperation(3);
                break;
            default:
                batchOperation(6);
                break;
        }
    }

    /**
     * Codes -11 and -12 retry up to three times with a fresh login handle and the same service ID.
     * When the retries run out, the counter and flag are reset and a network toast is shown.
     */
    private void handleGetTokenErrorCode2002(int errorCode) {
        switch (errorCode) {
            case -12:
            case -11:
                LogUtil.i(TAG, "errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {//最多重试次数设为3次
                    mReGetCount++;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case 1100:
                //显示已被其他用户绑定
                mHomePageActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1103:
                mHomePageActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1101:
                //显示网络异常请稍后再试。
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            default:
                mHomePageActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * The batch version of handleGetTokenErrorCode2002. Used-up retries and unlisted codes become
     * result 6, 1100 becomes result 1, and 1103 becomes result 3.
     */
    private void handleGetTokenErrorCode2002Batch(int errorCode) {
        switch (errorCode) {
            case -12:
            case -11:
                LogUtil.i(TAG, "errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {//最多重试次数设为3次
                    mReGetCount++;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mIsLoginHandleError = false;
                    batchOperation(6);
                }
                break;
            case 1100:
                batchOperation(1);
                break;
            case 1103:
                batchOperation(3);
                break;
            default:
                batchOperation(6);
                break;
        }
    }

    /**
     * Handles token results outside 1001, 2001, 2002 and 2003; arg2 picks the toast. The -1/-1
     * message from GetTokenThread lands in the default branch.
     */
    private void handleGetTokenDefault(int errorCode) {
        switch (errorCode) {
            case -100:
                //显示设备不支持云存储
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            case 0:
                mHomePageActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 2002:
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
            case 1011:
            case 1012://请检查用户名和密码
                mHomePageActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            default:
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * The batch version of handleGetTokenDefault: -100 becomes result 4, 0 result 3, 1011 and 1012
     * result 2, and anything else result 6.
     */
    private void handleGetTokenDefaultBatch(int errorCode) {
        switch (errorCode) {
            case -100:
                batchOperation(4);
                break;
            case 0:
                batchOperation(3);
                break;
            case 1011:
            case 1012://请检查用户名和密码
                batchOperation(2);
                break;
            default:
                batchOperation(6);
                break;
        }
    }

    /*检查绑定操作 startStep1*/
    private void checkActivateStatus() {
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus();
    }

    /*检查激活状态*/
    private void handleActivateErrorCode(int errorCode) {
        switch (errorCode) {
            case 1101:
                //网络异常请稍后再试
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1104:
                //套餐信息不存在
                mHomePageActivity.showToast(getString(R.string.str_cloud_packege_info_not_exist), Toast.LENGTH_SHORT);
                break;
            case 1105:
                //套餐不支持此地区绑定
                mHomePageActivity.showToast(getString(R.string.str_ucloud_bind_area_not_support), Toast.LENGTH_SHORT);
                break;
            default:
                //默认轮询检查状态
                sendCheckActivateStatusMsg();
                break;
        }
    }

    /**
     * In a batch, only 1104 ends the device, with result 5. Every other code, 1101 and 1105
     * included, rechecks the status after 10 seconds.
     */
    private void handleActivateErrorCodeBatch(int errorCode) {
        switch (errorCode) {
            case 1101:
                sendCheckActivateStatusMsg();
                break;
            case 1104:
                //套餐信息不存在
                batchOperation(5);
                break;
            default:
                //默认轮询检查状态
                sendCheckActivateStatusMsg();
                break;
        }
    }

    /*检查绑定操作 startStep1*/
    private void sendCheckActivateStatusMsg() {
        LogUtil.i(TAG, "run: sendCheckActivateStatusMsg");
        if (!isBatchOperation) {
            mHomePageActivity.showLoadDialogWithCancelControl(false, false,
                getResources().getString(R.string.str_binding_device), null);
        }
        mBaseFragmentHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10000L);
    }


    /**
     * Runs steps 2 and 4 off the main thread. It first checks that the fragment still exists and
     * that its generation is still current. Only a login result of 256 goes on to
     * getDeviceToken_V60, which is given the handler. A non-256 return from that call sends 77
     * with -1/-1, and a failed login sends 10101.
     */
    private class GetTokenThread extends Thread {
        private int mThreadID;
        private int mDiskServiceID;
        private WeakReference<UCloudFragment> mWeakReference;

        public GetTokenThread(int threadID, int diskServiceID, UCloudFragment fragment) {
            mThreadID = threadID;
            mDiskServiceID = diskServiceID;
            mWeakReference = new WeakReference<UCloudFragment>(fragment);
        }

        @Override
        public void run() {
            UCloudFragment fragment = mWeakReference.get();
            if (fragment == null || mThreadID != mGetTokenThreadID) {
                LogUtil.e(TAG, "run: GetTokenThread -> fragment == null || mThreadID != mGetTokenThreadID");
                return;
            }

            if (mDeviceInfo != null) {
                LogUtil.i(TAG, "run: gettoken -> deviceID: " + mDeviceInfo.getnDevID());
            }

            LoginHandle loginHandle;
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mHomePageActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mHomePageActivity, mDeviceInfo);
            }

            if (loginHandle != null && loginHandle.getnResult() == 256) {
                int result2 = CloudServiceHelper.getDeviceToken_V60(
                    0,
                    mDeviceInfo.getnDevID(),
                    mDeviceInfo.getStrUsername(),
                    mDeviceInfo.getStrPassword(),
                    GlobalDefines.sAccessToken,
                    GlobalDefines.sLoginUserId,
                    mDiskServiceID, mBaseFragmentHandler, mDeviceInfo,
                    loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                LogUtil.i(TAG, "run: getToken -> result = " + result2);
                if (result2 != 256) {//getToken 失败
                    sendMsg(77, -1, -1);
                }
            } else {//登录 设备错误
                // opty is 2 when the default service ID was requested and 4 otherwise. For
                // example, a request with -57 reports 4. The login retry handlers use it to repeat
                // the right step.
                int opty = mDiskServiceID == mDefaultDiskServiceID ? 2 : 4;//getAbility getToken
                if (loginHandle == null) {
                    InfoCollectManager.saveCloudServiceInfo(opty, 104, -1, 0);
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10101, -1, opty);
                } else {
                    InfoCollectManager.saveCloudServiceInfo(opty, 104, -1, loginHandle.getnResult());
                    LogCollectManager.submitCloudServiceLogInfo();
                    sendMsg(10101, loginHandle.getnResult(), opty);
                }
            }
        }
    }

    /**
     * Runs step 5 with values captured when the thread was created. It logs in first, then checks
     * that the fragment is alive and its generation current. A non-256 activation result is sent
     * as 78 with that value in both arguments, so the handler's switch on arg1 sees it.
     */
    private class BindDeviceThread extends Thread {
        private int mThreadID;
        private int mDeviceID;
        private int mDiskServiceID;
        private int mUserID;
        private String mAccessToken;
        private WeakReference<UCloudFragment> mWeakReference;

        public BindDeviceThread(int threadID, int deviceID, int diskServiceID, int userID, String accessToken, UCloudFragment fragment) {
            mThreadID = threadID;
            mDeviceID = deviceID;
            mDiskServiceID = diskServiceID;
            mUserID = userID;
            mAccessToken = accessToken;
            mWeakReference = new WeakReference<UCloudFragment>(fragment);

        }

        @Override
        public void run() {
            LoginHandle loginHandle;
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mHomePageActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mHomePageActivity, mDeviceInfo);
            }
            UCloudFragment fragment = mWeakReference.get();
            if (fragment == null || mThreadID != mBindDeviceThreadID) {
                LogUtil.e(TAG, "run: BindDeviceThread -> fragment == null || mThreadID != mBindDeviceThreadID");
                return;
            }
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                int result = CloudServiceHelper.activateService(0, mDeviceID,
                    mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mAccessToken, mUserID,
                    mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle);
                LogUtil.i(TAG, "run: 绑定激活 -> result = " + result);
                if (result != 256) {
                    sendMsg(78, result, result);
                }
            } else {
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
     * Requests a single page of up to 5000 recordings for the tapped device and day, from the
     * cached host. Success needs result 200 and a non-empty data list. The global file list is
     * then rebuilt in sorted order and grouped by hour, and 10305/10000 goes to the handler.
     */
    private void getDayRecByDeviceID() {

        UCloudRecRequest recRequest = new UCloudRecRequest();
        recRequest.setType(mInitCatalogType);
        recRequest.setDeviceID(mDeviceID);
        recRequest.setDate(DatetimeUtils.getRecDateFormat(mTime * 1000L));
        recRequest.setHost(host);
        recRequest.setPage(1);
        recRequest.setPageSize(5000);

        LogUtil.i(TAG, "getDayRecByDeviceIDd recRequest info: " + recRequest.toString());

        mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetUCloudRecData();
            }
        });

        OkHttpUtil.getUCloudRecData(recRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "run: getDayRecByDeviceID -> onFailure -> exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {//请求服务器成功
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.e(TAG, "run: getDayRecByDeviceID -> responseData: " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        try {
                            UCloudRecFileJsonParse uCloudRecFileJsonParse = gson.fromJson(responseData, UCloudRecFileJsonParse.class);
                            if (uCloudRecFileJsonParse != null) {
                                int result = uCloudRecFileJsonParse.getResult();
                                if (result == 200) { //接口成功，只要result为200即可
                                    if (uCloudRecFileJsonParse.getData() != null) {
                                        if (uCloudRecFileJsonParse.getData().size() > 0) {
                                            if (GlobalDefines.sUCloudAllRecFileList.size() > 0) {
                                                GlobalDefines.sUCloudAllRecFileList.clear();
                                            }
                                            Collections.sort(uCloudRecFileJsonParse.getData());
                                            // Starts at -1, so a list without a file matching mId
                                            // is rejected by the 10305 handler.
                                            recPosition = -1;
                                            for (int i = 0; i < uCloudRecFileJsonParse.getData().size(); i++) {
                                                UCloudRecFileInfo uCloudRecFileInfo = new UCloudRecFileInfo();
                                                uCloudRecFileInfo.setDataBean(uCloudRecFileJsonParse.getData().get(i));
                                                if (uCloudRecFileJsonParse.getData().get(i).getRec_type() == 4) {
                                                    isExistMiniatureRecord = true;
                                                }
                                                uCloudRecFileInfo.setPosition(i);
                                                // The global list was just cleared, so inserting at
                                                // i appends in order and keeps each file's position
                                                // equal to its index.
                                                GlobalDefines.sUCloudAllRecFileList.add(i, uCloudRecFileInfo);
                                                LogUtil.e(TAG, "mId: " + mId + ", id: " + uCloudRecFileInfo.getDataBean().getId());
                                                if (mId == uCloudRecFileInfo.getDataBean().getId()) {
                                                    recPosition = i;
                                                    LogUtil.e("UCloudFragmentCLICK", "run: 当前选中的文件 position = " + i + ", time: " + uCloudRecFileInfo.getDataBean().getRec_time() + ", id = " + uCloudRecFileInfo.getDataBean().getId());
                                                }
                                            }
                                            sortRecFileByTime(GlobalDefines.sUCloudAllRecFileList);
                                            mKey = uCloudRecFileJsonParse.getKey();
                                            sendMsg(10305, 10000, result);
                                        } else {//data 字段长度为0
                                            sendFailureMsg(-1);
                                        }
                                    } else {//data 字段为空
                                        sendFailureMsg(-1);
                                    }
                                } else {//解析的json结果为相应错误码
                                    sendFailureMsg(-1);
                                }
                            } else {//gson解析失败
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "exception: " + e.toString());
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
                sendMsg(10305, 10001, errorCode);

            }
        });
    }

    /**
     * Fills the two global lists in parallel: entry k of sUCloudRecGroupList titles entry k of
     * sUCloudGroupRecItemList. The hour comes from the digit count of getTime(): 93015 gives "09",
     * 143000 gives "14", four or fewer digits give 0, and more than six give 23. Groups are closed
     * only when the hour changes, so the input is expected in descending hour order.
     */
    private void sortRecFileByTime(List<UCloudRecFileInfo> uCloudRecFileInfoList) {
        if (GlobalDefines.sUCloudRecGroupList.size() > 0) {
            GlobalDefines.sUCloudRecGroupList.clear();
        }
        if (GlobalDefines.sUCloudGroupRecItemList.size() > 0) {
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        int startTime, endTime, handleTimeStartTime;
        if (uCloudRecFileInfoList.size() > 0) {

            // 取录像时间的小时部分作为第一个分组的起点
            String recStartTime = String.valueOf(uCloudRecFileInfoList.get(0).getDataBean().getTime());
            String startTimeText;
            if (recStartTime.length() <= 4) {
                startTimeText = "00";
            } else if (recStartTime.length() == 5) {
                startTimeText = "0" + recStartTime.substring(0, 1);
            } else if (recStartTime.length() == 6) {
                startTimeText = recStartTime.substring(0, 2);
            } else {
                startTimeText = "23";
            }
            startTime = Integer.valueOf(startTimeText);
            endTime = startTime + 1;
            String endTimeText = String.valueOf(endTime);
            endTimeText = endTimeText.length() < 2 ? "0" + endTimeText : endTimeText;
            String groupTitle = startTimeText + ":00" + "-" + endTimeText + ":00";
            UCloudRecGroupInfo uCloudRecGroupInfo = new UCloudRecGroupInfo();
            uCloudRecGroupInfo.setGroupTitle(groupTitle);
            uCloudRecGroupInfo.setStartTime(startTime);
            uCloudRecGroupInfo.setEndTime(endTime);
            GlobalDefines.sUCloudRecGroupList.add(uCloudRecGroupInfo);


            List<UCloudRecFileInfo> groupRecFileList = new ArrayList<>();

            for (int i = 0; i < uCloudRecFileInfoList.size(); i++) {
                String recTime = String.valueOf(uCloudRecFileInfoList.get(i).getDataBean().getTime());
                handleTimeStartTime = Integer.valueOf(recTime.length() <= 4 ? "00"
                    : recTime.length() == 5 ? recTime.substring(0, 1)
                    : recTime.length() == 6 ? recTime.substring(0, 2) : "23");

                // When the hour changes, the current group is closed and the search steps down to
                // the new hour. For example, hours 14, 14, 9: the first group is 14:00-15:00 with
                // two files, then a 09:00-10:00 group starts at 9, ends at 10 and holds the last
                // file.
                if (handleTimeStartTime != startTime) {
                    GlobalDefines.sUCloudGroupRecItemList.add(groupRecFileList);
                    groupRecFileList = new ArrayList<>();
                    startTime--;
                    endTime--;
                    while (startTime >= 0) {
                        if (handleTimeStartTime == startTime) {
                            String timeStartText = String.valueOf(handleTimeStartTime);
                            timeStartText = timeStartText.length() <= 1 ? "0" + timeStartText : timeStartText;
                            handleTimeStartTime++;
                            String timeEndText = String.valueOf(handleTimeStartTime);
                            timeEndText = timeEndText.length() <= 1 ? "0" + timeEndText : timeEndText;

                            groupTitle = timeStartText + ":00" + "-" + timeEndText + ":00";
                            uCloudRecGroupInfo = new UCloudRecGroupInfo();
                            uCloudRecGroupInfo.setGroupTitle(groupTitle);
                            uCloudRecGroupInfo.setStartTime(startTime);
                            uCloudRecGroupInfo.setEndTime(endTime);
                            GlobalDefines.sUCloudRecGroupList.add(uCloudRecGroupInfo);

                            groupRecFileList.add(uCloudRecFileInfoList.get(i));

                            // The last file closes its group here, because no later hour change
                            // will do it.
                            if (i == uCloudRecFileInfoList.size() - 1) {
                                GlobalDefines.sUCloudGroupRecItemList.add(groupRecFileList);
                            }
                            break;
                        }

                        startTime--;
                        endTime--;
                    }
                } else {
                    groupRecFileList.add(uCloudRecFileInfoList.get(i));
                    if (i == uCloudRecFileInfoList.size() - 1) {
                        GlobalDefines.sUCloudGroupRecItemList.add(groupRecFileList);
                    }

                }
            }
        }
    }

    /**
     * Opens the AI service page only when the build supports it; otherwise the tap does nothing.
     */
    private void goToAIService() {
        if (GlobalConfiguration.sIsSupportAICloudService) {
            mHomePageActivity.startGetH5PayLink("disk-vip");
        }
    }

    /**
     * The button shows only when the new cloud storage is not supported and either the IM switch
     * or the feedback switch is on. A click goes to IM first and falls back to the feedback page.
     * The label follows the "cn" language check. The listener keeps the switch values read at
     * refresh time, so each resume and show calls this again.
     */
    private void refreshFeedbackButton() {
        boolean isCN = GlobalDefines.getLanguageType(mHomePageActivity).equals("cn");
        boolean imSwitch = ImManager.getInstance(mHomePageActivity).getImSwitch(1);
        boolean feedbackSwitch = FeedbackButton.isShowFormService;
        boolean showFb = !GlobalDefines.isSupportNewCloudStorage() && (imSwitch || feedbackSwitch);
        LogUtil.i(TAG, "refreshFeedbackButton isSupportNewCloudStorage=" + GlobalDefines.isSupportNewCloudStorage() + ",imSwitch=" + imSwitch + ",feedbackSwitch=" + feedbackSwitch);
        binding.fb.setOnClickListener(v -> {
            if (imSwitch) {
                mHomePageActivity.onImEntryClick(1, null);
            } else if (feedbackSwitch) {
                String feedbackUrl = OkHttpUtil.getFeedbackUrl(mHomePageActivity, 1);
                LogUtil.i(TAG, "refreshFeedbackButton getFeedbackUrl= " + feedbackUrl);
                H5PayActivity.actionStart(mHomePageActivity, feedbackUrl, 6);
            }
        });
        binding.fb.setText(isCN ? R.string.online_service : R.string.i_want_to_feedback);
        binding.fb.setVisibility(!showFb ? View.GONE : View.VISIBLE);
    }
}
