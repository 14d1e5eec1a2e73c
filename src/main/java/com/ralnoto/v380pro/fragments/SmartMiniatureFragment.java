/*
 * Drives the time-package tab of the home page. It loads the user's time packages and shows unused
 * packages and bound devices in two lists; when there are none, it shows an H5 purchase page in an
 * embedded WebView. Tapping an unused package starts a chained activation: a server binding-status
 * check, a token fetch with a placeholder service ID, an HTTP pre-bind, a second token fetch with
 * the returned ID negated, and an activation on a worker thread. OkHttp callbacks and the worker
 * threads hand their results to handleMessage, or to posted runnables, through the fragment
 * handler, and each step starts the next from there. The steps share fields such as mDeviceInfo,
 * mDiskFileId, mDiskServiceID, mIsGetDiskID, mIsUnKnowStatus and mReGetCount, and static flags in
 * GlobalDefines and CloudServiceHelper decide refreshes, automatic jumps and whether a token reply
 * may continue the chain.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.OrderManagementActivity;
import com.ralnoto.v380pro.activities.SmartMiniatureManagerActivity;
import com.ralnoto.v380pro.adapters.BoundDeviceAdapter;
import com.ralnoto.v380pro.adapters.UnusedPackageAdapter;
import com.ralnoto.v380pro.databinding.FragmentSmartMiniatureBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.TimeMiniatureDeviceListJsonParse;
import com.ralnoto.v380pro.json.TimePackageListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.BindUCloudServiceDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import com.ralnoto.v380pro.widgets.LollipopFixedWebView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to a HomePageActivity, which shows every toast, loading dialog and confirm
 * dialog used here. The inherited binding, mBaseFragmentHandler and sendMsg carry views and
 * messages, and bindClickId supplies the ids routed to onClicked.
 */
public class SmartMiniatureFragment extends BaseFragment<FragmentSmartMiniatureBinding> {
    private static final String TAG = "SmartMiniatureFragment";
    // region 参数定义
    private HomePageActivity mHomePageActivity;
    /**
     * Read from the "key_is_show_title" argument in initViews; when true, the status-bar spacer
     * and title row are made visible.
     */
    private boolean mIsShowTitle = false;
    /**
     * Set true in initViews and cleared in the next onResume, so that onResume skips its refresh
     * right after a view is created, because initViews has already loaded or fetched the list.
     */
    private boolean mIsFirstInitView = true;
    /**
     * Mirrors !hidden from onHiddenChanged and starts false, so a fetch started from initViews
     * before the tab is shown runs without a loading dialog. It also gates network toasts, the
     * bind dialog and the automatic jumps.
     */
    private boolean mIsVisible = false;
    /**
     * After a load this is the same list object as GlobalDefines.sTimeMiniaturePackageList, not a
     * copy, so the clear-and-refill in getTimePackageDeviceList updates both at once.
     */
    private List<TimePackageListJsonParse.DataBean> mTimePackageList = null; // 时光套餐列表
    /**
     * True only while a loading dialog opened by getH5Link is up, so the 10115 reply dismisses the
     * dialog only when this fragment opened it.
     */
    private boolean mIsShowLoadingWhenGetH5Link = false;
    //endregion
    // region H5套餐链接
    private String mHomepageUrl;
    /**
     * Guards the one-time WebView setup in initWebView and the WebView onResume, onPause and
     * destroy calls; onDestroyView resets it so a new view is configured again.
     */
    private boolean mIsInitWebView = false;
    // endregion
    // region 已经绑定的设备列表
    private final List<BoundDeviceAdapter.ItemInfo> mBoundDeviceDataList = new ArrayList<>();
    /**
     * Device ids that already hold a package, rebuilt by initTimePackageListView;
     * getSupportDeviceList uses it to drop those devices from the bind dialog.
     */
    private final ArrayList<Integer> mBoundDidList = new ArrayList<>();
    // endregion
    // region 支持时光的设备列表
    private final List<TimeMiniatureDeviceListJsonParse.DataBean> mSupportTimeMiniatureDeviceList = new ArrayList<>();
    // endregion
    private BindUCloudServiceDialog mBindUCloudServiceDialog = null;
    // region 套餐开通相关变量
    @SuppressWarnings("FieldCanBeLocal")
    private DeviceInfo mDeviceInfo;
    /**
     * disk_life_id of the unused package the user tapped; sent with the pre-bind request in
     * startBindDevice.
     */
    private int mDiskFileId;
    /**
     * Generation counter for GetTokenThread. Each start or stop increments it, and a thread runs
     * only if its captured id still equals the current value, so an older queued thread gives up.
     */
    private int mGetTokenThreadID = 0;
    /**
     * disk_life_id returned by the pre-bind step, stored as received; it is negated when passed to
     * startGetToken and to BindDeviceThread.
     */
    private int mDiskServiceID;
    /**
     * True while the binding status is being rechecked after an activation reply gave no clear
     * result. In that mode handleDeviceBindingStatus reads status 1000 as failure and 1009 as
     * success instead of starting a new binding.
     */
    private boolean mIsUnKnowStatus = false;
    /**
     * When true, the next worker thread asks GlobalDefines.getNewLoginHandle for a fresh login
     * instead of loginForSetting, then clears the flag. The retry paths set it before restarting a
     * step.
     */
    private boolean mIsLoginHandleError = false;
    /**
     * Retry counter shared by the token and login retry paths; each path retries while the count
     * is below 3, so a step runs at most four times before an error toast.
     */
    private int mReGetCount = 0;
    /**
     * Marks which token fetch is running: false for the first fetch with the placeholder ID, true
     * for the fetch after pre-bind. handleGetTokenSuccessful uses it to choose step 3 or step 5.
     */
    private boolean mIsGetDiskID = false;
    /**
     * Placeholder service ID for the first token fetch; GetTokenThread also compares against it to
     * tag login failures with phase 2 rather than 4.
     */
    private final int mDefaultDiskServiceID = 99999;
    /**
     * Generation counter for BindDeviceThread, used the same way as mGetTokenThreadID.
     */
    private int mBindDeviceThreadID = 0;
    // endregion
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 666;

    /**
     * Creates the fragment with its title flag stored under "key_is_show_title", which initViews
     * reads back.
     */
    public static SmartMiniatureFragment newInstance(boolean isShowTitle) {

        Bundle args = new Bundle();
        SmartMiniatureFragment fragment = new SmartMiniatureFragment();
        args.putBoolean("key_is_show_title", isShowTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a HomePageActivity; most of this class
        // calls into that activity.
        mHomePageActivity = (HomePageActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_smart_miniature_order, R.id.btn_open_smart_miniature, R.id.btn_reload};
    }

    @Override
    protected void onClicked(View v) {
        // Drops the click when CanClickUtil.isCanClick(500) returns false, so quick repeated taps
        // do not start duplicate requests or activities.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        if (v.getId() == R.id.iv_smart_miniature_order) {
            OrderManagementActivity.actionStart(mAttachActivity);
        } else if (v.getId() == R.id.btn_open_smart_miniature) {
            // Asks for the purchase link with loading shown and isJumpNewPage true, so the 10115
            // reply carries arg2 10 and opens H5PayActivity rather than the inline WebView.
            getH5Link(true, true, true);
        } else if (v.getId() == R.id.btn_reload) {
            getTimePackageDeviceList(true);
        }
    }

    @Override
    public void initViews(View view) {
        mIsFirstInitView = true;
        // Clears the activity's system-switch marker each time the view is built, so an old value
        // cannot make the next onResume skip its work.
        mHomePageActivity.isSystemSwitch = false;
        Bundle arg = getArguments();
        if (arg != null) {
            mIsShowTitle = arg.getBoolean("key_is_show_title");
        }
        if (mIsShowTitle) {
            view.findViewById(R.id.view_status_bar).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_smart_miniature_title).setVisibility(View.VISIBLE);
        }
        // Packages are loaded only when GlobalDefines.sAPPMode is 1; otherwise the lists stay
        // empty until another path fills them.
        if (GlobalDefines.sAPPMode == 1) {
            // A cached global list from an earlier load is reused without a network call; a new
            // fetch is made only when the cache is null.
            if (GlobalDefines.sTimeMiniaturePackageList != null) {
                mTimePackageList = GlobalDefines.sTimeMiniaturePackageList;
                initTimePackageListView();
            } else {
                getTimePackageDeviceList(mIsVisible);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Captures whether this is the first resume after initViews before the flag is cleared,
        // because only later resumes should refresh.
        boolean isFirst = mIsFirstInitView;
        mIsFirstInitView = false;
        // On devices flagged isXiaoMi, a resume while isSystemSwitch is set is ignored entirely,
        // including the WebView onResume call.
        if (mHomePageActivity.isXiaoMi && mHomePageActivity.isSystemSwitch) {
            LogUtil.w(TAG, "onResume: 忽略处理");
            return;
        }
        if (mIsInitWebView) {
            binding.wvH5Pay.onResume();
        }
        // Refreshes only when the fragment is shown and the activity's current tab index is 1.
        if (mIsVisible && mHomePageActivity.getCurrentIndex() == 1) {
            LogUtil.d(TAG, "onResume: isFirst=" + isFirst + ", needRefresh=" + GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData);
            if (!isFirst) {
                if (GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData) {
                    getTimePackageDeviceList(mIsVisible);
                } else {
                    // With no packages the purchase page is shown, so its link is fetched again
                    // silently to reload the WebView.
                    if (binding.llWithoutPackage.getVisibility() == View.VISIBLE) { // 无时光套餐场景
                        getH5Link(false, false, false);
                    }
                    // mIsFirstInitView was cleared at the top of onResume, so this test passes
                    // whenever this branch is reached; the first-resume case is excluded by
                    // isFirst instead.
                    if (!mIsFirstInitView) {
                        dealJumpSmartMiniature();
                    }
                }
            }
        } else {
            LogUtil.w(TAG, "onResume: is not visible.");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d(TAG, "onHiddenChanged() called with: hidden = [" + hidden + "], isResumed=" + isResumed());
        // Visibility is recorded before the resume check, so a hide or show that happens while
        // paused still decides later toasts and dialogs.
        mIsVisible = !hidden;
        if (!isResumed()) {
            return;
        }
        // Reload and jump handling run only when resumed; a fragment shown while paused leaves
        // this to onResume.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData) {
                getTimePackageDeviceList(mIsVisible);
            } else {
                if (binding.llWithoutPackage.getVisibility() == View.VISIBLE) { // 无时光套餐场景
                    getH5Link(false, false, false);
                } else if (!GlobalDefines.sIsJumpSmartMiniature) {
                    dealJmpSmartMiniatureOnlyOnePackAndBound();
                }
                dealJumpSmartMiniature();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On isXiaoMi devices, isSystemSwitch is cleared 250 ms after a pause, so it stays set
        // only across a quick pause and resume pair and onResume skips that resume.
        if (mHomePageActivity.isXiaoMi) {
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mHomePageActivity.isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: SmartMiniature -> onPause xiaomi -> 忽略处理");
                        mHomePageActivity.isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: SmartMiniature -> onPause xiaomi -> 正常执行");
                    }
                }
            }, 250);
        }
        if (mIsInitWebView) {
            binding.wvH5Pay.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super.onDestroyView while binding is still available,
        // and the flag is reset so a recreated view repeats the setup.
        if (mIsInitWebView && binding != null) {
            binding.wvH5Pay.destroy();
        }
        mIsInitWebView = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Closes the bind dialog so it does not stay attached to the activity after the fragment
        // is gone.
        if (mBindUCloudServiceDialog != null) {
            mBindUCloudServiceDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void handleMessage(@NonNull Message msg) {
        LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        // Every asynchronous result lands here. arg1 is the outcome code, 10000 or 1001 for
        // success depending on the message, and arg2 carries a status, error code or id.
        switch (msg.what) {
            case 10100 /* 设备绑定服务器状态返回 */: {
                LogUtil.i(TAG, "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                LogUtil.e(TAG, "run: dmiss 3");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 02");
                mHomePageActivity.dismissLoadingDialog();
                // arg1 10000 carries a binding status from startCheckDeviceBindingStatus; 10001
                // carries an error code and also ends the recheck mode.
                switch (msg.arg1) {
                    case 10000:
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    case 10001:
                        mIsUnKnowStatus = false;
                        handleErrorCode(msg.arg2);
                        break;
                }
            }
            break;
            case 10101 /* 登录设备失败 */: {
                LogUtil.e(TAG, "run: dmiss 5");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 04");
                mHomePageActivity.dismissLoadingDialog();
                handleLoginHandleError(msg.arg1, msg.arg2);
            }
            break;
            case 10310 /* 时光套餐预绑定返回 */: {
                LogUtil.e(TAG, "run: dmiss 6");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 05");
                mHomePageActivity.dismissLoadingDialog();
                // Cleared before the branch, so it stays true only when the reply starts the
                // second token fetch below.
                mIsGetDiskID = false;
                switch (msg.arg1) {
                    case 10000:
                        // A disk_life_id of 0 is treated as already bound, so the second token
                        // fetch and activation are skipped.
                        if (msg.arg2 == 0) {
                            LogUtil.i(TAG, "步骤3通过 -> 返回结果为0，表示时光套餐绑定成功，不需要往下走了。");
                            handleActivatedSuccessful();
                        } else {
                            mDiskServiceID = msg.arg2;
                            LogUtil.i(TAG, "步骤3通过 -> 再次getToken ->(负数的serviceID) diskServiceID = " + (-mDiskServiceID));
                            mIsGetDiskID = true;
                            // The id is stored as received and negated here; for example,
                            // disk_life_id 42 becomes startGetToken(-42), and step 5 later passes
                            // -42 to BindDeviceThread as well.
                            startGetToken(-mDiskServiceID);
                        }
                        break;
                    case 10001:
                        handleErrorCode(msg.arg2);
                        break;
                }
            }
            break;
            case 10115 /* 获取H5套餐链接信息 */: {
                if (mIsShowLoadingWhenGetH5Link) {
                    mIsShowLoadingWhenGetH5Link = false;
                    mHomePageActivity.dismissLoadingDialog();
                }
                switch (msg.arg1) {
                    case 10000:
                        String link = (String) msg.obj;
                        if (!link.equals("")) {
                            // getH5Link sets arg2 to 10 when isJumpNewPage was true, which opens a
                            // separate page; any other value, 11 in practice, loads the link
                            // inline.
                            if (msg.arg2 == 10) { // 直接跳入新页面
                                H5PayActivity.actionStart(mHomePageActivity, link, 7);
                            } else {
                                initWebView(link);
                            }
                        } else {
                            LogUtil.d(TAG, "handleMessage: isVisible1=" + mIsVisible);
                            if (mIsVisible) {
                                mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), 0);
                            }
                            binding.llWithoutPackage.setVisibility(View.GONE);
                            binding.clPackageAndDevice.setVisibility(View.GONE);
                            binding.clSmartMiniatureLoadFail.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 10001:
                        // A 401, whether an HTTP status or a server error_code, is treated as an
                        // expired login: the confirm dialog logs the user out.
                        if (msg.arg2 == 401) {
                            handleToken401();
                        } else {
                            LogUtil.d(TAG, "handleMessage: isVisible2=" + mIsVisible);
                            if (mIsVisible) {
                                mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), 0);
                            }
                            binding.llWithoutPackage.setVisibility(View.GONE);
                            binding.clPackageAndDevice.setVisibility(View.GONE);
                            binding.clSmartMiniatureLoadFail.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
            break;
            case 77 /* getToken返回 */: {
                LogUtil.e(TAG, "run: dmiss 4");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 03");
                mHomePageActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "GetAbility handleMessage -> msg.arg1 = " + msg.arg1 + "，msg.arg2 = " + msg.arg2);
                // Runs before the switch, so on any outcome other than 1001 both
                // CloudServiceHelper support flags are cleared.
                handleOtherException(msg.arg1);
                switch (msg.arg1) {
                    case 1001:
                        handleGetTokenSuccessful();
                        break;
                    case 2001:
                        handleGetTokenErrorCode2001(msg.arg2);
                        break;
                    case 2002:
                        handleGetTokenErrorCode2002(msg.arg2);
                        break;
                    case 2003:
                        // 2003 is shown directly as the device already bound elsewhere; there is
                        // no retry.
                        mHomePageActivity.showToast(getString(R.string.device_had_bound_other), 0);
                        break;
                    default:
                        handleGetTokenDefault(msg.arg2);
                        break;
                }
            }
            break;
            case 78 /* bind_active */: {
                LogUtil.e(TAG, "run: dmiss 7");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 06");
                mHomePageActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "云盘绑定步骤5：arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case 1001:
                        handleActivatedSuccessful();
                        break;
                    case 2001:
                    case 2002:
                        handleActivateErrorCode(msg.arg2);
                        break;
                    default:
                        // An activation reply that is neither success nor a known error gives no
                        // clear answer, so the server is asked again after the delay set in
                        // sendCheckActivateStatusMsg.
                        sendCheckActivateStatusMsg();
                        break;
                }
            }
            break;
            case HANDLE_CHECK_ACTIVATE_STATUS /* 向服务器查询绑定状态 */: {
                LogUtil.e(TAG, "run: dmiss 8");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 07");
                mHomePageActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "run: 向服务器查询绑定状态");
                // Reached 10 seconds after sendCheckActivateStatusMsg; it starts the
                // binding-status check again in recheck mode.
                checkActivateStatus();
            }
            break;
        }
    }

    private void getTimePackageDeviceList(final boolean isShowLoading) {
        LogUtil.d(TAG, "getTimePackageDeviceList() called with: isShowLoading = [" + isShowLoading + "]");
        LogUtil.d("WIFI_TAG", "125");
        // Offline: pending jump flags are cleared, the load-failure layout replaces both content
        // layouts, and no request is made.
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            GlobalDefines.sIsJumpSmartMiniature = false;
            GlobalDefines.sIsNeedDealDirectJumpSmartMiniature = false;
            binding.llWithoutPackage.setVisibility(View.GONE);
            binding.clPackageAndDevice.setVisibility(View.GONE);
            binding.clSmartMiniatureLoadFail.setVisibility(View.VISIBLE);
            mHomePageActivity.showToast(R.string.str_no_network);
            return;
        }
        // Cancelling the loading dialog cancels the HTTP call; the cancelled call is then ignored
        // in both callbacks, so no failure toast follows.
        if (isShowLoading) {
            mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetTimePackageDeviceList();
                }
            });
        }
        OkHttpUtil.getTimePackageDeviceList(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                LogUtil.d(TAG, "getTimePackageDeviceList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (!call.isCanceled()) {
                    doOnFail(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                LogUtil.d(TAG, "getTimePackageDeviceList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                // A cancelled call's response is closed and dropped without touching state.
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    doOnFail(-1);
                    return;
                }
                String body = response.body() != null ? response.body().string() : null;
                LogUtil.d(TAG, "getTimePackageDeviceList-onResponse: body=" + body);
                TimePackageListJsonParse parse;
                try {
                    // Any Gson error, such as malformed JSON, is treated like an empty reply and
                    // goes to doOnFail(-1).
                    parse = new Gson().fromJson(body, TimePackageListJsonParse.class);
                } catch (Exception e) {
                    parse = null;
                }
                if (parse == null) {
                    doOnFail(-1);
                    return;
                }
                // Only result 0 with error_code 0 counts as success; any other pair goes to
                // doOnFail with the server's error_code.
                if (parse.getResult() == 0 && parse.getError_code() == 0) {
                    GlobalDefines.sTlvVideoConfigServer = "http://" + parse.getTlv_config_server();
                    GlobalDefines.sTlvVideoDownloadServer = "http://" + parse.getTlv_video_server();
                    GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = false;
                    // The global list is created once and then cleared and refilled in place, so
                    // references to it, including mTimePackageList, see the new data; an empty
                    // data array leaves it empty but non-null.
                    if (GlobalDefines.sTimeMiniaturePackageList == null) {
                        GlobalDefines.sTimeMiniaturePackageList = new ArrayList<>();
                    }
                    //noinspection ConstantConditions
                    GlobalDefines.sTimeMiniaturePackageList.clear();
                    if ((parse.getData() != null) && (parse.getData().size() > 0)) {
                        GlobalDefines.sTimeMiniaturePackageList.addAll(parse.getData());
                    }
                    mTimePackageList = GlobalDefines.sTimeMiniaturePackageList;
                    // List views are built from the posted runnable on the fragment handler rather
                    // than on the OkHttp callback thread.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowLoading) {
                                mHomePageActivity.dismissLoadingDialog();
                            }
                            initTimePackageListView();
                        }
                    });
                } else {
                    doOnFail(parse.getError_code());
                }
            }

            private void doOnFail(int errorCode) {
                LogUtil.d(TAG, "getTimePackageDeviceList-doOnFail() called with: errorCode = [" + errorCode + "]");
                GlobalDefines.sIsJumpSmartMiniature = false;
                GlobalDefines.sIsNeedDealDirectJumpSmartMiniature = false;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, "getTimePackageDeviceList-doOnFail-run: ");
                        if (isShowLoading) {
                            mHomePageActivity.dismissLoadingDialog();
                        }
                        if (binding.clSmartMiniatureLoadFail != null) {
                            // The failure layout appears only when no list was ever loaded; if an
                            // older cached list exists, it stays on screen and only the toast
                            // reports the failure.
                            binding.clSmartMiniatureLoadFail.setVisibility(GlobalDefines.sTimeMiniaturePackageList == null ? View.VISIBLE : View.GONE);
                        }
                        mHomePageActivity.showToast(R.string.str_ucloud_refresh_failure);
                    }
                });
            }
        });
    }

    /* 初始化套餐列表视图 */
    private void initTimePackageListView() {
        LogUtil.d(TAG, "initTimePackageListView() called");
        // A non-empty list shows the package-and-device layout; an empty or null list falls to the
        // purchase-page branch below.
        if (mTimePackageList != null && mTimePackageList.size() > 0) {
            if (binding != null && binding.llWithoutPackage != null) {
                binding.llWithoutPackage.setVisibility(View.GONE);
                binding.clPackageAndDevice.setVisibility(View.VISIBLE);
                binding.clSmartMiniatureLoadFail.setVisibility(View.GONE);
            }
            List<TimePackageListJsonParse.DataBean> unusedPackageDataList = new ArrayList<>(); // 过滤出 1：未绑定套餐，2：已绑定套餐
            mBoundDeviceDataList.clear();
            mBoundDidList.clear();
            for (int i = 0; i < mTimePackageList.size(); i++) {
                // device_id 0 marks a package not bound to any device. For packages with device
                // ids 0, 1234 and 0, two go to the unused list and one becomes a bound item for
                // device 1234.
                if (mTimePackageList.get(i).getDevice_id() == 0) {
                    unusedPackageDataList.add(mTimePackageList.get(i));
                } else {
                    DeviceInfoWithAlarmMessage localDevice = DeviceManager.getInstance().queryDeviceFromListByDeviceId(mTimePackageList.get(i).getDevice_id());
                    // The nickname comes from the local device list; a bound device not found
                    // there shows an empty name.
                    String nickName = localDevice != null ? localDevice.getStrName() : "";
                    BoundDeviceAdapter.ItemInfo item = new BoundDeviceAdapter.ItemInfo();
                    item.setDid(mTimePackageList.get(i).getDevice_id());
                    item.setNickName(nickName);
                    item.setDataBean(mTimePackageList.get(i));
                    mBoundDeviceDataList.add(item);
                    mBoundDidList.add(mTimePackageList.get(i).getDevice_id());
                }
            }

            if (unusedPackageDataList.size() > 0) {
                UnusedPackageAdapter adapter = new UnusedPackageAdapter(unusedPackageDataList, new UnusedPackageAdapter.ClickListener() {
                    @Override
                    public void onItemClick(int position, @NonNull TimePackageListJsonParse.DataBean dataBean) {
                        // Remembers which package was tapped before fetching devices, because the
                        // pre-bind step in startBindDevice sends this id.
                        mDiskFileId = dataBean.getDisk_life_id();
                        getSupportDeviceList();
                    }
                });
                binding.rvUnusedPackage.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, 1, false));
                binding.rvUnusedPackage.setAdapter(adapter);
                binding.tvUnusedPackageTitle.setVisibility(View.VISIBLE);
                binding.rvUnusedPackage.setVisibility(View.VISIBLE);
            } else {
                binding.tvUnusedPackageTitle.setVisibility(View.GONE);
                binding.rvUnusedPackage.setVisibility(View.GONE);
            }

            if (mBoundDeviceDataList.size() > 0) {
                BoundDeviceAdapter adapter = new BoundDeviceAdapter(mBoundDeviceDataList, new BoundDeviceAdapter.ClickListener() {
                    @Override
                    public void onItemClick(int position, @NonNull BoundDeviceAdapter.ItemInfo info) {
                        SmartMiniatureManagerActivity.EnterParams enterParams = new SmartMiniatureManagerActivity.EnterParams();
                        enterParams.viewType = 2;
                        enterParams.did = info.getDid();
                        enterParams.dataBean = info.getDataBean();
                        SmartMiniatureManagerActivity.actionStart(mHomePageActivity, enterParams);
                    }
                });
                binding.rvBoundDevice.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, 1, false));
                binding.rvBoundDevice.setAdapter(adapter);
                binding.tvBoundDeviceTitle.setVisibility(View.VISIBLE);
                binding.rvBoundDevice.setVisibility(View.VISIBLE);
            } else {
                binding.tvBoundDeviceTitle.setVisibility(View.GONE);
                binding.rvBoundDevice.setVisibility(View.GONE);
            }
        } else { // 无时光套餐
            if (binding != null && binding.llWithoutPackage != null) {
                binding.llWithoutPackage.setVisibility(View.VISIBLE);
                binding.clPackageAndDevice.setVisibility(View.GONE);
                binding.clSmartMiniatureLoadFail.setVisibility(View.GONE);
            }
            // With no packages the activity's swiping is turned off, and the purchase link is
            // fetched for the inline WebView, with loading shown only when visible.
            mHomePageActivity.setNoSwipe();
            getH5Link(false, mIsVisible, false);
        }
        // 处理直接跳转到时光套餐管理页面
        if (!GlobalDefines.sIsJumpSmartMiniature) {
            dealJmpSmartMiniatureOnlyOnePackAndBound();
        }
        dealJumpSmartMiniature();
    }

    /**
     * H5套餐链接
     */
    public void getH5Link(boolean isHasPackage, final boolean isShowLoading, final boolean isJumpNewPage) {
        LogUtil.d(TAG, "getH5Link() called with: isHasPackage = [" + isHasPackage + "], isShowLoading = [" + isShowLoading + "], isJumpNewPage = [" + isJumpNewPage + "]");
        LogUtil.d("WIFI_TAG", "126");
        // Without network only a toast is shown; the loading flag is not set, so no dialog is left
        // open.
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), 0);
            return;
        }
        if (isShowLoading) {
            mIsShowLoadingWhenGetH5Link = true;
            mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
        }
        // Request fields are fixed for time packages: renew true, type "disk-life" and renewID -1,
        // plus app type, language and dark-mode preference.
        H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setRenew(true);
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(mHomePageActivity));
        h5PayInfo.setType("disk-life");
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(mHomePageActivity));
        h5PayInfo.setRenewID(-1);
        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.i(TAG, "run: getH5Link -> onResponse -> responseData: " + responseData);
                    // A null body or a call cancelled meanwhile stops processing; only the
                    // non-cancelled case reports -1.
                    if ((responseData == null) || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }
                    try {
                        JSONObject resultObj = new JSONObject(responseData);
                        int result = resultObj.getInt("result");
                        int errorCode = resultObj.getInt("error_code");
                        // Success needs result and error_code both 0 and a non-empty "link". A
                        // missing key makes getInt or getString throw, which ends in the -1
                        // failure below.
                        if ((result == 0) && (errorCode == 0)) {
                            String link = resultObj.getString("link");
                            if (!link.equals("")) {
                                sendMsg(10115, 10000, isJumpNewPage ? 10 : 11, link);
                            } else {
                                sendFailureMsg(-1);
                            }
                        } else {
                            sendFailureMsg(errorCode);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "run: getH5PayLink -> onResponse exception: " + e.toString());
                        sendFailureMsg(-1);
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        // For a non-2xx reply the HTTP status code is reported, so a 401 status
                        // reaches handleToken401 through the 10115 handler.
                        sendFailureMsg(response.code());
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10115, 10001, errorCode);
            }
        });
    }

    public void handleToken401() {
        // Outside app mode 1 an expired token is ignored here.
        if (GlobalDefines.sAPPMode != 1) {
            return;
        }
        mHomePageActivity.stopChcekDoorBellMsg();
        // Both buttons log out, so the dialog only informs; doorbell message checks are stopped
        // before it is shown.
        mHomePageActivity.showConfirmAndCancelDialog(
                false, true,
                false, null,
                getString(R.string.str_login_token_overdue), false,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        mHomePageActivity.logout();
                    }

                    @Override
                    public void onCancelClick() {
                        mHomePageActivity.logout();
                    }
                });
    }

    /**
     * 初始化Web View
     */
    public void initWebView(String link) {
        LogUtil.d(TAG + "-H5PayActivity", "initWebView() called with: link = [" + link + "]");
        mHomepageUrl = link;
        // The URL is stored even when the view is gone; nothing is shown until a binding exists.
        if (binding == null) {
            return;
        }
        if (!"".equals(mHomepageUrl)) {
            binding.pbH5Pay.setVisibility(View.VISIBLE);
            binding.wvH5Pay.setVisibility(View.VISIBLE);
            binding.clNetworkErrorLayout.setVisibility(View.GONE);
            // Settings and clients are installed only once per view; later calls just load the new
            // URL.
            if (!mIsInitWebView) {
                WebSettings settings = binding.wvH5Pay.getSettings();
                LogUtil.d(TAG, "initWebView: ua=" + settings.getUserAgentString());
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                settings.setSupportZoom(true);//设置可以支持缩放。
                settings.setUseWideViewPort(true);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                settings.setLoadWithOverviewMode(true);
                settings.setAllowFileAccess(false);//设置webview不可以访问文件
                binding.wvH5Pay.setWebViewClient(new WebViewClient() {
                    /**
                     * apk链接交给系统处理并返回true，其余由web view自行加载
                     */
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        LogUtil.d(TAG, "shouldOverrideUrlLoading() called with: view = [" + view + "], url = [" + url + "]");
                        // URLs ending in ".apk" are handed to the system with ACTION_VIEW and
                        // returning true keeps the WebView from loading them; all other URLs load
                        // in place.
                        if (url.endsWith(".apk")) {

                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    uri);
                            startActivity(intent);
                            return true;
                        } else
                            return false;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        LogUtil.d(TAG, "onReceivedError() called with: view = [" + view + "], errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
                        super.onReceivedError(view, errorCode, description, failingUrl);
                        // A load error hides the progress bar and the WebView and shows the
                        // network-error layout; a later successful initWebView call swaps them
                        // back.
                        if (binding != null && binding.pbH5Pay != null) {
                            binding.pbH5Pay.setVisibility(View.GONE);
                        }
                        if (binding != null && binding.wvH5Pay != null) {
                            binding.wvH5Pay.setVisibility(View.GONE);
                        }
                        if (binding != null && binding.clNetworkErrorLayout != null) {
                            binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                binding.wvH5Pay.setWebChromeClient(new WebChromeClient() {
                    // 获取加载进度
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        LogUtil.d(TAG, "onProgressChanged() called with: view = [" + view + "], newProgress = [" + newProgress + "]");
                        super.onProgressChanged(view, newProgress);
                        if (binding != null && binding.pbH5Pay != null) {
                            // At 100 the progress bar is hidden; below that it is shown and
                            // updated, and visibility is changed only when it differs.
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

                    // 接收页面标题
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        LogUtil.d(TAG, "onReceivedTitle() called with: view = [" + view + "], title = [" + title + "]");
                        super.onReceivedTitle(view, title);
                    }
                });
                // Page scripts can call the HomePageActivity's JavaScript-interface methods
                // through the name "android".
                binding.wvH5Pay.addJavascriptInterface(mHomePageActivity, "android");
                if (GlobalConfiguration.sIsBetaMode) {
                    LollipopFixedWebView.setWebContentsDebuggingEnabled(true);
                }
                binding.wvH5Pay.setBackgroundColor(getResources().getColor(R.color.ColorForeground));
                mIsInitWebView = true;
            }
            // Loaded on every call, even when the WebView was already set up, so a repeated link
            // fetch reloads the page.
            binding.wvH5Pay.loadUrl(mHomepageUrl);
        } else {
            binding.pbH5Pay.setVisibility(View.GONE);
            binding.wvH5Pay.setVisibility(View.GONE);
            binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void getSupportDeviceList() {
        LogUtil.d("WIFI_TAG", "127");
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            mHomePageActivity.showToast(R.string.str_no_network);
            return;
        }
        mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetTimeMiniatureDeviceSetting();
            }
        });
        // The loading dialog opened just before is dismissed by the posted runnable or by
        // doOnFail, and cancelling it cancels this request.
        OkHttpUtil.getTimeMiniatureDeviceList("all", true, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                LogUtil.d(TAG, "getTimeMiniatureDeviceList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (!call.isCanceled()) {
                    doOnFail(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                LogUtil.d(TAG, "getTimeMiniatureDeviceList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    doOnFail(-1);
                    return;
                }
                String body = response.body() != null ? response.body().string() : null;
                LogUtil.d(TAG, "getTimeMiniatureDeviceList-onResponse: body=" + body);
                TimeMiniatureDeviceListJsonParse parse;
                try {
                    parse = new Gson().fromJson(body, TimeMiniatureDeviceListJsonParse.class);
                } catch (Exception e) {
                    parse = null;
                }
                if (parse == null) {
                    doOnFail(-1);
                    return;
                }
                if (parse.getResult() == 0 && parse.getError_code() == 0) {
                    mSupportTimeMiniatureDeviceList.clear();
                    if ((parse.getData() != null)) {
                        // Keeps devices whose type is not 0 and that do not already hold a
                        // package, found via mBoundDidList; the kept list is then reversed.
                        for (int i = 0; i < parse.getData().size(); i++) {
                            //noinspection ConstantConditions
                            if (parse.getData().get(i).getType() != 0) {
                                //noinspection ConstantConditions
                                if ((mBoundDidList != null) && mBoundDidList.contains(parse.getData().get(i).getDevice_id())) {
                                    LogUtil.d(TAG, "getTimeMiniatureDeviceList-onResponse: 移除已绑定时光设备" + parse.getData().get(i).getDevice_id());
                                } else {//noinspection ConstantConditions
                                    mSupportTimeMiniatureDeviceList.add(parse.getData().get(i));
                                }
                            }
                        }
                        //noinspection ConstantConditions
                        Collections.reverse(mSupportTimeMiniatureDeviceList);
                    }

                    final List<DeviceInfoWithAlarmMessage> supportDeviceList = new ArrayList<>();
                    if (mSupportTimeMiniatureDeviceList.size() > 0) {
                        List<DeviceInfoWithAlarmMessage> localDeviceList = DeviceManager.getInstance().getDeviceList();
                        // The result follows the local device list's order, not the reversed
                        // server order; a supported device missing from the local list is left
                        // out, and the inner break adds each local device at most once.
                        for (DeviceInfoWithAlarmMessage localDevice : localDeviceList) {
                            for (int i = 0; i < mSupportTimeMiniatureDeviceList.size(); i++) {
                                if (localDevice.getnDevID() == mSupportTimeMiniatureDeviceList.get(i).getDevice_id()) {
                                    supportDeviceList.add(localDevice);
                                    break;
                                }
                            }
                        }
                    }
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mHomePageActivity.dismissLoadingDialog();
                            // Dialog work is posted to the fragment handler; an empty result makes
                            // showBindServiceDialog show a no-supported-device toast.
                            showBindServiceDialog(supportDeviceList);
                        }
                    });
                } else {
                    doOnFail(parse.getError_code());
                }
            }

            // Every failure, including server error codes, ends in the same no-network toast;
            // errorCode is not used.
            private void doOnFail(int errorCode) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHomePageActivity.dismissLoadingDialog();
                        mHomePageActivity.showToast(R.string.str_no_network);
                    }
                });
            }
        });
    }

    private void showBindServiceDialog(final List<DeviceInfoWithAlarmMessage> deviceList) {
        LogUtil.d(TAG, "showBindServiceDialog: isVisible=" + mIsVisible);
        // Results arriving while the tab is hidden are dropped without a dialog or toast.
        if (!mIsVisible) {
            return;
        }
        if (deviceList == null || deviceList.size() == 0) {
            mHomePageActivity.showToast(R.string.no_support_server_device);
            return;
        }
        try {
            // Any dialog still showing is dismissed before the new one replaces the field.
            if (mBindUCloudServiceDialog != null && mBindUCloudServiceDialog.isShowing()) {
                mBindUCloudServiceDialog.dismiss();
            }
            mBindUCloudServiceDialog = new BindUCloudServiceDialog(mHomePageActivity, deviceList,
                    new BindUCloudServiceDialog.OnBindClickListener() {
                        @Override
                        public void onBindClick(final List<DeviceInfoWithAlarmMessage> bindDeviceList) {
                            LogUtil.d(TAG, "showBindServiceDialog-onBindClick() called with: bindDeviceList = [" + bindDeviceList + "]");
                            if (bindDeviceList != null && bindDeviceList.size() > 0) {
                                // Only the first selected device is bound; extra selections are
                                // ignored.
                                mDeviceInfo = bindDeviceList.get(0);
                                if (mDeviceInfo == null) {
                                    return;
                                }
                                // The retry counter starts at 0 for each new binding attempt.
                                mReGetCount = 0;
                                startCheckDeviceBindingStatus();
                            }
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
            mBindUCloudServiceDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "showBindServiceDialog: e=" + e);
        }
    }

    // region 检测设备绑定状态
    private void startCheckDeviceBindingStatus() {
        LogUtil.e(TAG, "步骤1 -> startCheckDeviceBindingStatus");
        // In recheck mode checkActivateStatus has already opened the loading dialog, so none is
        // opened here.
        if (!mIsUnKnowStatus) {
            mHomePageActivity.showLoadDialogWithCancelControl(false, false,
                    getResources().getString(R.string.str_binding_service_tips, mDeviceInfo.getnDevID()), null);
        }
        OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.isSuccessful()) {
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
                    if ((responseDatas == null) || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(102, -1, -1002);
                        }
                        return;
                    }

                    try {
                        JSONObject resultObj = new JSONObject(responseDatas);
                        int result = resultObj.getInt("result");
                        int errorCode = resultObj.getInt("error_code");
                        LogUtil.i(TAG, "步骤1：result = " + result + ", errorCode = " + errorCode);
                        // The pair result 10005 with error_code 25003 is mapped to status 1000,
                        // the same status the 0x1 bit gives below; handleDeviceBindingStatus then
                        // starts the token step, or reports failure in recheck mode.
                        if (result == 10005 && errorCode == 25003) {
                            sendSuccessfulMsg(1000);
                        } else {
                            if ((result == 0) && (errorCode == 0)) {
                                int userID = resultObj.getInt("userid");
                                String type = resultObj.getString("type");
                                int recordType = resultObj.optInt("record_type");
                                LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = " + ",type = " + type + ", recordType=" + recordType);
                                // Bits are tested in the order 0x4, 0x2, 0x1. For example,
                                // record_type 6 gives 1003 because 0x4 wins, and 0 gives 1010. A
                                // different owner's userid gives 1001 whatever the bits are.
                                if (userID == GlobalDefines.sLoginUserId) {
                                    if ((recordType & 0x4) == 0x4) { // 云存储套餐
                                        sendSuccessfulMsg(1003);
                                    } else if ((recordType & 0x2) == 0x2) { // 时光套餐
                                        sendSuccessfulMsg(1009);
                                    } else if ((recordType & 0x1) == 0x1) {
                                        sendSuccessfulMsg(1000);
                                    } else {
                                        sendSuccessfulMsg(1010); // 设备已绑定其他服务。
                                    }
                                } else {
                                    sendSuccessfulMsg(1001);
                                }
                            } else {
                                sendFailureMsg(103, result, errorCode);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendFailureMsg(102, -1, -1001);
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(102, -1, -1003);
                    }
                }
            }

            // Only errorCode is sent; step and result are dropped. The negative transport codes
            // reach handleErrorCode's default network-error toast.
            private void sendFailureMsg(int step, int result, int errorCode) {
                sendMsg(10100, 10001, errorCode);
            }

            private void sendSuccessfulMsg(int status) {
                sendMsg(10100, 10000, status);
            }
        });
    }

    private void stopCheckDeviceBindingStatus() {
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }
    // endregion

    // region 获取id操作
    private void startGetToken(int diskServiceID) {
        LogUtil.e(TAG, "run: 步骤（2/4）startGetToken");
        // Raising the counter before creating the thread invalidates any token thread that has not
        // yet passed its check.
        mGetTokenThreadID++;
        mHomePageActivity.showLoadDialogWithCancelControl(false, false,
                getResources().getString(R.string.str_connecting_device), null);
        new GetTokenThread(mGetTokenThreadID, diskServiceID, this).start();
    }

    private void stopGetToken() {
        // Only invalidates threads that have not reached their id check; a thread already past it
        // keeps running and may still post its reply.
        mGetTokenThreadID++;
    }
    // endregion

    // region 时光套餐预绑定
    private void startBindDevice() {
        LogUtil.e(TAG, "run：步骤3 startBindDevice");
        mHomePageActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_service), null);
        // Step 3: pre-binds the chosen device to package mDiskFileId. The reply posts 10310 with
        // the returned disk_life_id as arg2.
        OkHttpUtil.bindTimeMiniature(mDeviceInfo.getnDevID(), mDiskFileId, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg2(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = response.body() != null ? response.body().string() : null;
                    LogUtil.i(TAG, "run startBindDevice -> responseDatas = " + responseDatas);
                    if ((responseDatas == null) || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg2(102, -1, -1);
                        }
                        return;
                    }
                    try {
                        JSONObject resultObj = new JSONObject(responseDatas);
                        int result = resultObj.getInt("result");
                        int errorCode = resultObj.getInt("error_code");
                        // Any nonzero result or error_code is reported with the server's
                        // error_code, so a 401 reaches handleToken401 and 37003 the not-supported
                        // toast.
                        if (result != 0) {
                            sendFailureMsg(103, result, errorCode);
                            return;
                        }
                        if (errorCode == 0) {
                            int diskLifeId = resultObj.getInt("disk_life_id");
                            LogUtil.d(TAG, "步骤3结果：diskLifeId" + diskLifeId);
                            sendMsg(10310, 10000, diskLifeId);
                        } else {
                            sendFailureMsg(103, result, errorCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendFailureMsg2(102, -1, -1);
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg2(102, -1, -1);
                    }
                }
            }

            // sendFailureMsg reports errorCode, while sendFailureMsg2 reports its result argument,
            // which is -1 at every call, so transport and parse failures show the generic
            // network-error toast.
            private void sendFailureMsg(int step, int result, int errorCode) {
                sendMsg(10310, 10001, errorCode);
            }

            private void sendFailureMsg2(int step, int result, int errorCode) {
                sendMsg(10310, 10001, result);
            }
        });
    }

    private void stopBindDevice() {
        OkHttpUtil.cancelBindTimeMiniature();
    }
    // endregion

    // region 时光套餐绑定
    private void startDindDeviceActive() {
        LogUtil.e(TAG, "run: 步骤5 startDindDeviceActive");
        mHomePageActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        // The counter is raised before the thread is created, invalidating any earlier
        // BindDeviceThread that has not reached its id check.
        mBindDeviceThreadID++;
        // Passes the negated pre-bind id, as in the second token fetch, plus the logged-in user id
        // and access token read at this moment.
        new BindDeviceThread(mBindDeviceThreadID, mDeviceInfo.getnDevID(), -mDiskServiceID, GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, this).start();
    }

    private void stopDindDeviceActive() {
        mBindDeviceThreadID++;
    }
    // endregion

    // region 设备绑定服务器状态查询
    private void handleDeviceBindingStatus(int msgArg2) {
        // Read in two modes. Normally this is step 1 and 1000 starts the token fetch. With
        // mIsUnKnowStatus set, it judges a finished activation: 1000 means failure and 1009 means
        // success, and each case leaves recheck mode.
        switch (msgArg2) {
            case 1000:
                if (mIsUnKnowStatus) { // 绑定失败
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    mHomePageActivity.showToast(getResources().getString(R.string.str_package_activation_failure), 0);
                } else {
                    LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> getAbility，传假的ServiceID");
                    // Step 2 starts with the placeholder ID 99999, which also tells
                    // handleLoginHandleError to retry this phase.
                    startGetToken(mDefaultDiskServiceID);
                }
                break;
            case 1001:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                mHomePageActivity.showToast(getResources().getString(R.string.device_had_bound_other), 0);
                break;
            case 1002:
                if (mIsUnKnowStatus) { // 设备绑定云盘成功
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud), 0);
                }
                break;
            case 1003:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                mHomePageActivity.showToast(getResources().getString(R.string.str_device_binding_type_oss), 0);
                break;
            case 1009: // 时光套餐
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定时光成功");
                    handleActivatedSuccessful();
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud), 0);
                }
                break;
            case 1010:
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定其他成功");
                } else {
                    mHomePageActivity.showToast(getResources().getString(R.string.str_device_had_bound_service), 0);
                }
                break;
        }
    }

    private void handleErrorCode(int errCode) {
        // 401 goes to the activity's own token handler, and 37003 shows the not-supported toast;
        // every other code, including the negative transport codes, shows a network error.
        switch (errCode) {
            case 401:
                mHomePageActivity.handleToken401();
                break;
            case 37003:
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), 0);
                break;
            default:
                mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), 0);
                break;
        }
    }
    // endregion

    // region Get Token返回
    private void handleGetTokenSuccessful() {
        // The token reply continues the chain only if CloudServiceHelper._nIsSupportUCloud is set;
        // both support flags are cleared afterwards, so each token reply must set them again.
        if (CloudServiceHelper._nIsSupportUCloud) {
            if (mReGetCount > 0) {
                mReGetCount = 0;
            }
            // mIsGetDiskID decides the phase: false after the placeholder fetch leads to pre-bind,
            // and true after the fetch with the pre-bind id leads to activation.
            if (mIsGetDiskID) {
                LogUtil.i(TAG, "步骤4通过 -> 步骤5激活");
                mIsGetDiskID = false;
                startDindDeviceActive();
            } else {
                LogUtil.i(TAG, "步骤2通过 -> 步骤3预绑定操作");
                startBindDevice();
            }
            CloudServiceHelper._nIsSupportUCloud = false;
            CloudServiceHelper._nIsSupportInternationPay = false;
        } else {
            LogUtil.i(TAG, "run: handleGetTokenSuccessful -> 版本不支持");
            mHomePageActivity.showToast(getString(R.string.str_cloud_service_version_judgment), 0);
        }
    }

    private void handleGetTokenErrorCode2001(int errCode) {
        switch (errCode) {
            case 1011:
            case 1012:
                mHomePageActivity.showToast(getString(R.string.str_username_or_pwd_error), 0);
                break;
            case 1031:
                LogUtil.e(TAG, "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                // Retries while the count is 0, 1 or 2, so three retries follow the first attempt;
                // the fourth failure resets the count and shows a network error. Each retry
                // repeats the fetch of the current phase.
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mReGetCount = 0;
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                }
                break;
            case 1101:
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
            case 1100:
                mHomePageActivity.showToast(getString(R.string.device_had_bound_other), 0);
                break;
            case 1103:
                mHomePageActivity.showToast(getString(R.string.str_other_user_binding_device), 0);
                break;
            default:
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
        }
    }

    private void handleGetTokenErrorCode2002(int errCode) {
        switch (errCode) {
            case -11:
            case -12:
                LogUtil.i(TAG, "errorCode = " + errCode + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    // Sets the login-error flag so the retried thread builds a fresh login handle
                    // instead of reusing the setting login.
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                }
                break;
            case 1100:
                mHomePageActivity.showToast(getString(R.string.device_had_bound_other), 0);
                break;
            case 1103:
                mHomePageActivity.showToast(getString(R.string.str_other_user_binding_device), 0);
                break;
            case 1101:
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
            default:
                mHomePageActivity.showToast(getString(R.string.device_had_bound_other), 0);
                break;
        }
    }

    private void handleGetTokenDefault(int errCode) {
        switch (errCode) {
            case 1011:
            case 1012:
                mHomePageActivity.showToast(getString(R.string.str_username_or_pwd_error), 0);
                break;
            case 0:
                mHomePageActivity.showToast(getString(R.string.str_other_user_binding_device), 0);
                break;
            case 2002:
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail), 0);
                break;
            case -100:
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), 0);
                break;
            default:
                mHomePageActivity.showToast(getString(R.string.str_device_bind_service_fail), 0);
        }
    }

    private void handleOtherException(int arg1) {
        // 1001 is the success code of message 77; any other outcome clears both support flags.
        if (arg1 != 1001) {
            if (CloudServiceHelper._nIsSupportInternationPay) {
                CloudServiceHelper._nIsSupportInternationPay = false;
            }
            if (CloudServiceHelper._nIsSupportUCloud) {
                CloudServiceHelper._nIsSupportUCloud = false;
            }
        }
    }
    // endregion

    private void handleLoginHandleError(int arg1, int arg2) {
        LogUtil.e(TAG, "run: handleLoginHandleError -> errorCode = " + arg1 + ", opty = " + arg2 + ", mReGetCount = " + mReGetCount);
        // While under three retries, arg2 tells which step failed to log in: 2 for the placeholder
        // token fetch, 4 for the fetch with the pre-bind id, 5 for activation. Each is retried
        // with a fresh login.
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (arg2) {
                case 2:
                    startGetToken(mDefaultDiskServiceID);
                    break;
                case 4:
                    startGetToken(-mDiskServiceID);
                    break;
                case 5:
                    startDindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                    break;
            }
        } else {
            // After the retries run out, arg1 holds the login result from the worker thread, or -1
            // when no handle was returned, and is mapped to a toast.
            switch (arg1) {
                case -277:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                    break;
                case -261:
                case 4102:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_pwd_error), 0);
                    break;
                case -260:
                case 4101:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_user_no_exist), 0);
                    break;
                case 4097:
                case 4098:
                case 4099:
                    mHomePageActivity.showToast(getString(R.string.str_alert_connect_tips), 0);
                    break;
                case 4100:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_verifyfailed), 0);
                    break;
                case 4103:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_old_version), 0);
                    break;
                default:
                    mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                    break;
            }
        }
    }

    // region 设备绑定服务器状态查询
    private void checkActivateStatus() {
        mHomePageActivity.showLoadDialogWithCancelControl(false, false,
                getResources().getString(R.string.str_binding_device), null);
        // Sets recheck mode before starting the check, so the 10100 reply is judged as an
        // activation outcome.
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus();
    }

    private void handleActivateErrorCode(int errCode) {
        switch (errCode) {
            case 1104:
                mHomePageActivity.showToast(getString(R.string.str_cloud_packege_info_not_exist), 0);
                break;
            case 1101:
                mHomePageActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                break;
            case 1105:
                mHomePageActivity.showToast(getString(R.string.str_ucloud_bind_area_not_support), 0);
                break;
            default:
                sendCheckActivateStatusMsg();
                break;
        }
    }

    private void sendCheckActivateStatusMsg() {
        LogUtil.i(TAG, "run: sendCheckActivateStatusMsg");
        mHomePageActivity.showLoadDialogWithCancelControl(false, false,
                getResources().getString(R.string.str_binding_device), null);
        // The delayed message arrives in handleMessage as HANDLE_CHECK_ACTIVATE_STATUS after 10
        // seconds; the loading dialog opened here stays up until then.
        mBaseFragmentHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10000);
    }
    // endregion

    private void handleActivatedSuccessful() {
        // Marks the cloud page data for refresh, then reloads this tab's list, showing a loading
        // dialog only if the tab is visible.
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        mHomePageActivity.showToast(getString(R.string.str_package_activation_success), 0);
        getTimePackageDeviceList(mIsVisible);
    }

    private void dealJumpSmartMiniature() {
        LogUtil.d(TAG, "dealJumpSmartMiniature() called. isJump=" + GlobalDefines.sIsJumpSmartMiniature);
        if (GlobalDefines.sIsJumpSmartMiniature) {
            // The jump flag is cleared first, so a target is handled at most once even if no page
            // opens. With a null or empty package list nothing else happens.
            GlobalDefines.sIsJumpSmartMiniature = false;
            if ((mTimePackageList != null) && (mTimePackageList.size() > 0)) {
                if (mBoundDeviceDataList.size() > 0) {
                    BoundDeviceAdapter.ItemInfo findInfo = null;
                    for (BoundDeviceAdapter.ItemInfo info1 : mBoundDeviceDataList) {
                        if (info1.getDid() == GlobalDefines.sJumpSmartMiniatureDid) {
                            findInfo = info1;
                            break;
                        }
                    }
                    if (findInfo != null) {
                        SmartMiniatureManagerActivity.EnterParams enterParams = new SmartMiniatureManagerActivity.EnterParams();
                        enterParams.viewType = 2;
                        enterParams.did = findInfo.getDid();
                        enterParams.dataBean = findInfo.getDataBean();
                        SmartMiniatureManagerActivity.actionStart(mHomePageActivity, enterParams);
                    } else {
                        // If the target device holds no package, or no device does, the purchase
                        // page is opened in a separate activity with loading shown.
                        getH5Link(false, true, true);
                    }
                } else {
                    getH5Link(false, true, true);
                }
            }
        }
    }

    private void dealJmpSmartMiniatureOnlyOnePackAndBound() {
        LogUtil.d(TAG, "dealJmpSmartMiniatureOnlyOnePackAndBound() called. isJump=" + GlobalDefines.sIsNeedDealDirectJumpSmartMiniature);
        // One-shot flag, cleared before the checks, so a failed check does not keep it pending.
        if (!GlobalDefines.sIsNeedDealDirectJumpSmartMiniature) {
            return;
        }
        GlobalDefines.sIsNeedDealDirectJumpSmartMiniature = false;
        // Jumps only when exactly one package exists and it is bound; one unused package, or two
        // packages, leave the list on screen.
        if (!((mTimePackageList != null) && (mTimePackageList.size() == 1) && (mBoundDeviceDataList.size() == 1))) {
            return;
        }
        final BoundDeviceAdapter.ItemInfo itemInfo = mBoundDeviceDataList.get(0);
        if (itemInfo == null) {
            return;
        }
        // Opening is delayed by 50 ms and rechecks that the tab is visible and selected, since
        // either can change in between.
        mBaseFragmentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsVisible && mHomePageActivity.getCurrentIndex() == 1) {
                    SmartMiniatureManagerActivity.EnterParams enterParams = new SmartMiniatureManagerActivity.EnterParams();
                    enterParams.viewType = 2;
                    enterParams.did = itemInfo.getDid();
                    enterParams.dataBean = itemInfo.getDataBean();
                    SmartMiniatureManagerActivity.actionStart(mHomePageActivity, enterParams);
                } else {
                    LogUtil.d(TAG, "dealJmpSmartMiniatureOnlyOnePackAndBound-run: is no visible.");
                }
            }
        }, 50);
    }

    /**
     * Worker thread for steps 2 and 4. It logs in to the device and asks CloudServiceHelper for a
     * token under the given service ID, and it reads and clears the fragment's mIsLoginHandleError
     * and mDeviceInfo directly.
     */
    private class GetTokenThread extends Thread {
        private int mThreadID;
        private int mDiskServiceID;
        private WeakReference<SmartMiniatureFragment> mWeakReference;

        public GetTokenThread(int threadID, int diskServiceID, SmartMiniatureFragment f) {
            mThreadID = threadID;
            mDiskServiceID = diskServiceID;
            mWeakReference = new WeakReference<>(f);
        }

        @Override
        public void run() {
            SmartMiniatureFragment fragment = mWeakReference.get();
            // The id is checked once, before the login, so a stopped or superseded thread ends
            // without a reply.
            if ((fragment == null) || (mThreadID != mGetTokenThreadID)) {
                LogUtil.e(TAG, "run: GetTokenThread -> fragment == null || mThreadID != mGetTokenThreadID");
                return;
            }
            LoginHandle loginHandle;
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mHomePageActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mHomePageActivity, mDeviceInfo);
            }
            // 获取token
            if ((loginHandle == null) || (loginHandle.getnResult() != 256)) {
                // Uses the thread's own mDiskServiceID: the placeholder ID gives phase 2 and
                // anything else phase 4, which handleLoginHandleError uses to retry the right
                // fetch.
                int opty = (mDiskServiceID == mDefaultDiskServiceID) ? 2 : 4;
                if (loginHandle == null) {
                    sendMsg(10101, -1, opty);
                } else {
                    sendMsg(10101, loginHandle.getnResult(), opty);
                }
                return;
            }
            int result = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle, HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX);
            LogUtil.i(TAG, "run: getToken -> result = " + result);
            // When the call itself does not return 256, a 77 message with arg1 -1 is posted; it
            // goes through handleGetTokenDefault and shows the generic bind-failure toast.
            if (result != 256) {
                sendMsg(77, -1, -1);
            }
        }
    }

    /**
     * Worker thread for step 5. It logs in to the device and calls
     * CloudServiceHelper.activateService with the values captured at construction.
     */
    private class BindDeviceThread extends Thread {
        private int mThreadID;
        private int mDeviceID;
        private int mDiskServiceID;
        private int mUserID;
        private String mAccessToken;
        private WeakReference<SmartMiniatureFragment> mWeakReference;

        public BindDeviceThread(int threadID, int deviceID, int diskServiceID, int userID, String accessToken, SmartMiniatureFragment f) {
            mThreadID = threadID;
            mDeviceID = deviceID;
            mDiskServiceID = diskServiceID;
            mUserID = userID;
            mAccessToken = accessToken;
            mWeakReference = new WeakReference<>(f);
        }

        @Override
        public void run() {
            LoginHandle loginHandle = null;
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mHomePageActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mHomePageActivity, mDeviceInfo);
            }
            SmartMiniatureFragment f = mWeakReference.get();
            // Unlike GetTokenThread, the id and fragment check comes after the login, so a
            // superseded thread still logs in before giving up.
            if ((f == null) || (mThreadID != mBindDeviceThreadID)) {
                LogUtil.e(TAG, "run: BindDeviceThread -> fragment == null || mThreadID != mBindDeviceThreadID");
                return;
            }
            // A missing handle, or a result other than 256, is reported with phase 5, so a retry
            // restarts the activation itself.
            if ((loginHandle == null) || (loginHandle.getnResult() != 256)) {
                if (loginHandle == null) {
                    sendMsg(10101, -1, 5);
                } else {
                    sendMsg(10101, loginHandle.getnResult(), 5);
                }
                return;
            }
            int result = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mAccessToken, mUserID, mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle);
            LogUtil.i(TAG, "run: 绑定激活 -> result = " + result);
            if (result != 256) {
                // Posts 78 with the result as both arguments; unless the result equals 1001, 2001
                // or 2002, handleMessage falls to its default branch and schedules the delayed
                // status check.
                sendMsg(78, result, result);
            }
        }
    }
}
