/*
 * Drives the cloud-storage tab of the home screen. In logged-in mode (GlobalDefines.sAPPMode == 1)
 * it shows a banner pager chosen by language, the user's own devices that carry a cloud plan, and
 * a plan-expiry tip; in any other mode it shows a local-mode layout. Network callbacks never touch
 * views. They post results with sendMsg under a request code (10200 plan list, 10400 device list,
 * 10116 plan by order), with arg1 10000 for success or 10001 for failure and arg2 for the error
 * code. handleMessage then updates views and the host HomePageActivity, which onAttach must store
 * before any other method runs.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CloudStorageActivity;
import com.ralnoto.v380pro.activities.CloudStorageUserPlanActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LearnMoreActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.OrderManagementActivity;
import com.ralnoto.v380pro.activities.UserAccountSettingActivity;
import com.ralnoto.v380pro.adapters.CloudStorageBoundDeviceListAdapter;
import com.ralnoto.v380pro.databinding.FragmentCloudStorageBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.ServiceDeviceInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.CloudStoragePlanJsonParse;
import com.ralnoto.v380pro.json.CloudStorageUserListJsonParse;
import com.ralnoto.v380pro.json.UserDeivceListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.Aes;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScaleTransformer;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the binding and the sendMsg/sendMsgWithBundle helpers of BaseFragment. It reads static
 * flags in GlobalDefines, and it both reads and resets its own static sIsGetThePackage.
 */
public class CloudStorageFragment extends BaseFragment<FragmentCloudStorageBinding> {

    private final static String TAG = "CloudStorageFragment";
    /**
     * Holds own (not shared) devices whose product ID is non-zero and is rebuilt in place by
     * initOrRefreshDeviceDatas. The same list instance is handed to mBoundDeviceAdapter, so it
     * must be cleared and refilled rather than replaced.
     */
    private ArrayList<DeviceInfoWithAlarmMessage> mDeviceList = null;
    /**
     * Created once, on the first refresh that finds at least one bound device; later refreshes
     * only call notifyDataSetChanged.
     */
    private CloudStorageBoundDeviceListAdapter mBoundDeviceAdapter = null;
    /**
     * Grants one automatic retry of the device-list request. onResume sets it before requesting, a
     * failure that is not 401 uses it up by retrying, and a success clears it.
     */
    private boolean canReGetDeviceList = false;
    /**
     * App preferences, used for the time the expiry tip was last closed. initViews sets it in
     * logged-in mode and startUpdateUesrDeviceList sets it lazily; in local mode it stays null.
     */
    private SharedPreferences sp = null;
    /**
     * When true, initViews shows the title bar and pads the layout by the status bar height.
     */
    private boolean mIsShowTitle = false;
    /**
     * Mirrors onHiddenChanged and is true while the fragment is shown; onResume does nothing while
     * it is false.
     */
    private boolean isVisiable = true;
    /**
     * Static switch for the order lookup. When true, getCloudStoragePlanByOrderID uses
     * getPlanServiceID and skips the "type" check, and onResume and onHiddenChanged offer the bind
     * dialog. A successful lookup resets it to false.
     */
    public static boolean sIsGetThePackage = false;
    /**
     * Host activity, cast in onAttach; nearly every method uses it for resources, dialogs, toasts
     * and navigation.
     */
    private HomePageActivity mHomePageActivity;

    /**
     * Default constructor keeps the title hidden.
     */
    public CloudStorageFragment(){
        mIsShowTitle = false;
    }

    public CloudStorageFragment(boolean isShowTitle){
        this.mIsShowTitle = isShowTitle;
    }

    /**
     * Factory for the titled or untitled variant; the flag only matters in initViews.
     */
    public static CloudStorageFragment newInstance(boolean isShowTitle){
        return new CloudStorageFragment(isShowTitle);
    }

    /**
     * Ids whose clicks onClicked handles; each of the eight has a branch there.
     */
    @Override
    protected int[] bindClickId() {
        return  new int[] {R.id.ll_cloud_plan_list, R.id.ll_bind_device, R.id.ll_buy_cloud_plan, R.id.iv_cloud_storage_order, R.id.tv_cloud_immediately_open, R.id.btn_go_login, R.id.tv_know_more, R.id.iv_close_cloud_overdue_tips};
    }

    @Override
    protected void onClicked(View v) {
        // Taps for which CanClickUtil.isCanClick(500) returns false are dropped before any branch
        // runs.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_cloud_plan_list) {
            CloudStorageUserPlanActivity.actionStart(mHomePageActivity);
        } else if (id == R.id.ll_bind_device) {
            // Opens the cloud-storage screen with no device in mode 1. The device-list adapter
            // uses mode 0 for settings and 2 for a row, and the order lookup uses mode 3.
            CloudStorageActivity.actionStart(mHomePageActivity, null, 1);
        } else if (id == R.id.ll_buy_cloud_plan) {
            // The buy entry and the open-now text both request the same "service" payment link
            // from the host.
            mHomePageActivity.startGetH5PayLink("service");
        } else if (id == R.id.tv_cloud_immediately_open) {
            mHomePageActivity.startGetH5PayLink("service");
        }  else if (id == R.id.btn_go_login) {
            LoginActivity.actionStart(mHomePageActivity);
            // The home activity is finished after login starts, so it is not left underneath the
            // login screen.
            mHomePageActivity.finish();
        }  else if (id == R.id.tv_know_more) {
            Intent intent = new Intent(mAttachActivity, LearnMoreActivity.class);
            startActivity(intent);
        }  else if (id == R.id.iv_close_cloud_overdue_tips) {
            // Hides the overdue banner if it is visible; the timestamp below is stored either way.
            if (binding.clCloudOverdueLayout.getVisibility() == View.VISIBLE) {
                binding.clCloudOverdueLayout.setVisibility(View.GONE);
            }
            // remember when the expiry tip was closed
            SPUtil.getAppSharePreferences(mHomePageActivity).edit().putLong(GlobalDefines.sUsername + "_cloudExpired", System.currentTimeMillis()).apply();

        } else if (id == R.id.iv_cloud_storage_order) {
            OrderManagementActivity.actionStart(mAttachActivity);
        }
    }

    /**
     * Chooses the layout for the app mode. In logged-in mode it loads preferences, builds the
     * banner pager, fills the bound-device list from the local database, and then decides whether
     * to query the plan list. sp must be set before that query because its result handler reads
     * it.
     */
    @Override
    public void initViews(View view) {
        if (mIsShowTitle) {
            // The title bar sits under the status bar, so the whole layout is pushed down by the
            // status bar height.
            binding.llMainLayout.setPadding(0, mHomePageActivity.getStatusBarHeight(), 0, 0);
            binding.rlCloudStorageTitle.setVisibility(View.VISIBLE);
        } else {
            binding.rlCloudStorageTitle.setVisibility(View.GONE);
        }
        if (GlobalDefines.sAPPMode == 1) {
            // Shows the service text from GlobalDefines before the rest of the logged-in layout is
            // built.
            setHaveCent();
            sp = SPUtil.getAppSharePreferences(mHomePageActivity);
            binding.svUserLoginLayout.setVisibility(View.VISIBLE);
            binding.clUserLoacalLayout.setVisibility(View.GONE);
            initViewPage();
            initOrRefreshDeviceDatas();
            // mDeviceList holds only entries with a non-zero product ID. The query is therefore
            // skipped once any entry has a positive ID, and runs when the list is null, empty or
            // holds only negative IDs.
            if (mDeviceList == null || mDeviceList.size() <= 0) {
                startGetUserCloudPlanList();
            } else {
                // a device with a product id already has a plan bound, no need to query
                for (int i = 0; i < mDeviceList.size(); i++) {
                    if (mDeviceList.get(i).getProductID() > 0) {
                        return;
                    }
                }
                startGetUserCloudPlanList();
            }
        } else {
            // Local mode shows only the local layout and sends no request.
            binding.svUserLoginLayout.setVisibility(View.GONE);
            binding.clUserLoacalLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the user's plan list and reports it as message 10200. It returns quietly when
     * GlobalDefines forbids network use. Otherwise any earlier plan-list call is cancelled first,
     * and since cancelled calls post nothing, only the latest request reaches handleMessage.
     */
    public void startGetUserCloudPlanList() {
        LogUtil.i(TAG, "run: startGetUserCloudPlanList");
        LogUtil.d("WIFI_TAG", "97");
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            return;
        }
        stopGetUserCloudPlanList();
        OkHttpUtil.getUserCloudStoragePlanList(0, GlobalDefines.getSystemLanguage(mHomePageActivity), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled OkHttp call also fails with an IOException; the isCanceled check
                // keeps a deliberate cancel from being reported as an error.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // A response body can be read only once, so it is kept in a string for both
                    // logging and parsing.
                    final String responseDatas = (null != response.body()) ? response.body().string() : null;
                    if ((responseDatas != null) && !call.isCanceled()) {
                        LogUtil.i(TAG, "getUserCloudStoragePlanList onResponse responseDatas: " + responseDatas);
                        Gson gson = new Gson();
                        try {
                            CloudStorageUserListJsonParse jsonParse = gson.fromJson(responseDatas, CloudStorageUserListJsonParse.class);
                            if (null != jsonParse) {
                                int result = jsonParse.getResult();
                                int errorCode = jsonParse.getError_code();
                                // Success needs both result and error_code to be 0; otherwise
                                // error_code is forwarded. For example, result 1 with error_code
                                // 23001 makes handleGetCloudListDataFailure show the not-opened
                                // tip.
                                if ((result != 0) || (errorCode != 0)) {
                                    sendFailureMsg(errorCode);
                                } else {
                                    // The parsed object travels as msg.obj, and
                                    // handleGetCloudListSuccessful casts it back.
                                    sendMsg(10200, 10000, errorCode, jsonParse);
                                }

                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "run: startGetUserCloudPlanList -> onResponse -> exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else {
                    // The body is not read on this path, so the response is closed here to release
                    // its connection.
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Every failure path of this request posts what 10200, arg1 10001 and the error code
            // as arg2.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10200, 10001, errorCode);
            }
        });
    }

    /**
     * Cancels the in-flight plan-list call through OkHttpUtil; startGetUserCloudPlanList calls it
     * before each new request.
     */
    public void stopGetUserCloudPlanList() {
        OkHttpUtil.cancelGetUserCloudPlanList();
    }

    /**
     * Fetches the user's device list and posts the raw body as message 10400. The loading dialog
     * is skipped on the very first call, which clears GlobalDefines.sIsFirstLoadTwoType, and
     * whenever sIsNeedRefreshUCloudData is set. Otherwise the dialog is shown, and cancelling it
     * cancels the request and offers the bind dialog. The 10400 handler dismisses the dialog on
     * both outcomes.
     */
    public void startUpdateUesrDeviceList() {
        LogUtil.d("WIFI_TAG", "98");
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            return;
        }
        LogUtil.i("LoadingTAG", "run: CloudStorageFragment -> showLoading 0 sIsFirstLoadTwoType = " + GlobalDefines.sIsFirstLoadTwoType + ", sIsNeedRefreshUCloudData = " + GlobalDefines.sIsNeedRefreshUCloudData);
        if (GlobalDefines.sIsFirstLoadTwoType) {
            // Clearing the flag here keeps only the first call silent; later calls take the else
            // branch.
            GlobalDefines.sIsFirstLoadTwoType = false;
            LogUtil.i("LoadingTAG", "run: CloudStorageFragment -> showLoading 0 not show");
        } else {
            if (!GlobalDefines.sIsNeedRefreshUCloudData) {
                mHomePageActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopUpdateUserDeviceList();
                        bingCloudStorageTips();
                    }
                });
            }
        }
        // initViews sets sp only in logged-in mode, so it is loaded here if still missing.
        if (null == sp) {
            sp = SPUtil.getAppSharePreferences(mHomePageActivity);
        }
        OkHttpUtil.updateUserDeviceList(mHomePageActivity, GlobalDefines.sAccessToken, GlobalConfiguration.sIsOpenInternationalConnect, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    final String responseDatas = (null != response.body()) ? response.body().string() : null;
                    LogUtil.i(TAG, "run: startUpdateUesrDeviceList -> responseDatas = " + responseDatas);
                    if ((responseDatas != null) && !call.isCanceled()) {
                        LogUtil.i(TAG, "run: startUpdateUesrDeviceList -> responseDatas != null && !call.isCanceled()");
                        // Parsing is left to handleUpdateDeviceListSuccessful. The body travels as
                        // a Bundle string under "msgData", the key that method reads.
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("msgData", responseDatas);
                        sendMsgWithBundle(10400, 10000, 0, dataBundle);
                    } else {
                        LogUtil.i(TAG, "run: startUpdateUesrDeviceList -> else");
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    // Closed for the same reason as in the plan-list request, because the body is
                    // never read on this path.
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Device-list failures post what 10400 with arg1 10001.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10400, 10001, errorCode);
            }
        });
    }


    /**
     * The loading dialog's cancel listener calls this to abort the device-list call.
     */
    private void stopUpdateUserDeviceList() {
        OkHttpUtil.cancelUpdateUserDeviceList();
    }

    /**
     * @param msg
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.e(TAG, "run: handleMessage -> msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        switch (msg.what) {
            case 10200:{
                // The not-opened tip is hidden before every plan-list result; only failure code
                // 23001 shows it again.
                binding.llNoDredgeCloudTips.setVisibility(View.GONE);
                switch (msg.arg1) {
                    case 10000:{
                        handleGetCloudListSuccessful(msg);
                        break;
                    }
                    case 10001:{
                        handleGetCloudListDataFailure(msg.arg2);
                        break;
                    }

                }
                break;
            }
            case 10116:{
                LogUtil.e(TAG, "run: \u4e91\u5b58\u50a8 -> dismiss 01");
                LogUtil.i("LoadingTAG", "run: CloudStorageFragment -> dismissLoading 01");
                // The loading dialog opened by getCloudStoragePlanByOrderID is closed whatever the
                // outcome.
                mHomePageActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 10000:
                        LogUtil.i(TAG, "run: \u8df3\u8f6c");
                        // Reset so that the next order lookup goes through getServiceIDByOrderID
                        // and again requires type "service".
                        sIsGetThePackage = false;
                        // Mode 3 opens the cloud-storage screen with the plan that getCallback
                        // parsed.
                        CloudStorageActivity.actionStart(mHomePageActivity, 3, (CloudStoragePlanJsonParse) msg.obj);

                        break;
                    default:
                        // On failure, 401 hands over to the host's token handling and 34002
                        // reports a failed plan deduction. Any other code shows a network error,
                        // including -1 and code 0 from a response whose type was not "service".
                        switch (msg.arg2) {
                            case 401:
                                mHomePageActivity.handleToken401();
                                break;
                            case 34002:
                                mHomePageActivity.showToast(getResources().getString(R.string.plan_deduction_failed), Toast.LENGTH_SHORT);
                                break;
                            default:
                                mHomePageActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                break;
                        }
                        break;
                }
                break;}

            default:{
                switch (msg.what) {
                    case 10400:{
                        LogUtil.i("LoadingTAG", "run: CloudStorageFragment -> dismissLoading 0");
                        mHomePageActivity.dismissLoadingDialog();
                        switch (msg.arg1) {
                            case 10000:{
                                // A successful load uses up the pending retry, so a later failure
                                // shows its toast instead.
                                if (canReGetDeviceList) {
                                    canReGetDeviceList = false;
                                }
                                handleUpdateDeviceListSuccessful(msg.getData());
                                break;
                            }
                            case 10001:{
                                int errorCode = msg.arg2;
                                // A 401 goes straight to token handling and is never retried.
                                if (errorCode == 401) {
                                    mHomePageActivity.handleToken401();
                                } else {
                                    // retry once before showing the failure
                                    if (canReGetDeviceList) {
                                        LogUtil.i(TAG, "run: handleMessage -> \u4e91\u5b58\u50a8\u9996\u9875\u66f4\u65b0\u8bbe\u5907\u5217\u8868\u5931\u8d25\uff0c\u91cd\u65b0\u83b7\u53d6\u4e00\u6b21");
                                        canReGetDeviceList = false;
                                        // Retries at once. The flag is cleared first, so a second
                                        // failure shows the toast instead of looping.
                                        startUpdateUesrDeviceList();
                                    } else {
                                        mHomePageActivity.showToast(getString(R.string.str_ucloud_refresh_failure), Toast.LENGTH_SHORT);
                                    }
                                }
                                break;
                            }
                        }
                        // After either outcome, and also after a retry is started, the pending
                        // order-binding dialog is offered if there is one.
                        bingCloudStorageTips();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Turns plan end times into day counts from now and sorts them ascending. It shows the expiry
     * banner for the smallest count that is 6, 2 or 0, provided the tip was not closed in the last
     * 12 hours. Example: counts [30, 2, 1] sort to [1, 2, 30]; 1 is skipped, 2 matches, and the
     * prompt shows 3. A null object or null data list leaves the views unchanged.
     */
    private void handleGetCloudListSuccessful(Message msg) {
        List<Integer> dayStrings = new ArrayList<>();
        CloudStorageUserListJsonParse jsonParse = (CloudStorageUserListJsonParse) msg.obj;
        if (jsonParse != null && jsonParse.getData() != null) {
            List<CloudStorageUserListJsonParse.DataBean> data = jsonParse.getData();
            for (CloudStorageUserListJsonParse.DataBean bean : data) {
                // DatetimeUtils converts the server end_time and counts the days between now and
                // that moment.
                dayStrings.add(DatetimeUtils.getIntervalDay(System.currentTimeMillis(), DatetimeUtils.changeServerDate_2(bean.getEnd_time())));
            }
            LogUtil.i(TAG, "run: \u6392\u5e8f\u524d\u7684list: " + dayStrings);
            Collections.sort(dayStrings);
            LogUtil.i(TAG, "run: \u6392\u5e8f\u540e\u7684list: " + dayStrings);
            boolean isShowCloudOverdueTips = false;
            int overdueNum = 0;
            // Because the list is sorted, the first match is the nearest qualifying expiry, and
            // break stops the loop there.
            for (int i = 0; i < dayStrings.size(); i++) {
                // tip only on the 6th, 2nd and last day before expiry
                if (dayStrings.get(i) <= 6) {
                    if (dayStrings.get(i) == 6 || dayStrings.get(i) == 2 || dayStrings.get(i) == 0) {
                        // A stored 0 means the tip was never closed, so the 12-hour test passes.
                        long lastClickTime = sp.getLong(GlobalDefines.sUsername + "_cloudExpired", 0);
                        // at most once every 12 hours after the tip was closed
                        if ((System.currentTimeMillis() - lastClickTime) >= 12 * 60 * 60 * 1000) {
                            isShowCloudOverdueTips = true;
                            overdueNum = dayStrings.get(i);
                            break;
                        }
                    }
                }
            }
            // Only one of the two banners is shown at a time. The prompt number is overdueNum + 1:
            // 0 gives 1, 2 gives 3 and 6 gives 7.
            if (isShowCloudOverdueTips) {
                binding.clCloudOverdueLayout.setVisibility(View.VISIBLE);
                binding.llNoDredgeCloudTips.setVisibility(View.GONE);
                if (overdueNum == 0) {
                    binding.tvCloudOverdueTips.setText(mHomePageActivity.getResources().getString(R.string.str_cloud_expired_prompt, 1));
                } else {
                    binding.tvCloudOverdueTips.setText(mHomePageActivity.getResources().getString(R.string.str_cloud_expired_prompt, overdueNum + 1));
                }

            } else {
                binding.clCloudOverdueLayout.setVisibility(View.GONE);
            }
        } else {
            LogUtil.i(TAG, "run: handleMessage -> default -> jsonParse == null -> return");
        }
    }

    /**
     * Only two failure codes change the screen. 401 goes to token handling, and 23001 shows the
     * not-opened tip and hides the expiry banner; -1 and other codes leave the views unchanged.
     */
    private void handleGetCloudListDataFailure(int errorCode) {
        switch (errorCode) {
            case 401:
                mHomePageActivity.handleToken401();
                break;
            case 23001:
                binding.llNoDredgeCloudTips.setVisibility(View.VISIBLE);
                binding.clCloudOverdueLayout.setVisibility(View.GONE);
            default:
                break;
        }
    }

    /**
     * @param dataBundle
     */
    private void handleUpdateDeviceListSuccessful(Bundle dataBundle) {
        if (null != dataBundle) {
            String responseDatas = dataBundle.getString("msgData");
            Gson gson = new Gson();
            UserDeivceListJsonParse jsonParse = null;
            try {
                jsonParse = gson.fromJson(responseDatas, UserDeivceListJsonParse.class);
            } catch (JsonSyntaxException e) {
                return;
            }

            if (null == jsonParse) {
                return;
            }
            boolean renewToken = jsonParse.isRenew_token();
            boolean setUsername = jsonParse.isSet_username();
            LogUtil.i(TAG, "run: CloudStorageFragment -> device/list -> setUsername = " + setUsername + ", renewToken = " + renewToken);
            if (renewToken) {
                // The current access token is handed to the host for renewal.
                mHomePageActivity.startRenewUserToken(GlobalDefines.sAccessToken);
            }
            if (setUsername) {
                UserAccountSettingActivity.actionStart(mHomePageActivity, false);
            }

            int mqttConnectRegion = jsonParse.getMqtt();
            SPUtil.saveDeviceListCascade(mHomePageActivity, jsonParse.getCascade());
            // Only regions 1 and 2 are saved under "KEY_MQTT"; any other value keeps the one saved
            // earlier.
            if ((mqttConnectRegion == 1) || (mqttConnectRegion == 2)) {
                SPUtil.getAppSharePreferences(mHomePageActivity).edit().putInt("KEY_MQTT", mqttConnectRegion).apply();
            }

            List<ServiceDeviceInfo> listDeviceInfoServers = new ArrayList<ServiceDeviceInfo>();
            int result = jsonParse.getResult();
            int errorCode = jsonParse.getError_code();
            switch (result) {
                case 0:
                    if (errorCode == 0) {
                        // In international connect mode, a full successful list also marks every
                        // device's sub-dispatch server as received.
                        if (GlobalConfiguration.sIsOpenInternationalConnect) {
                            GlobalDefines.sIsAlreadyGetAllDevSubDispatchServer = true;
                        }
                        // "KEY_COMMIT_REGID" is reset to false after every successful full list.
                        SPUtil.getAppSharePreferences(mHomePageActivity).edit().putBoolean("KEY_COMMIT_REGID", false).apply();

                        List<UserDeivceListJsonParse.DataBean> dataBeans = jsonParse.getData();
                        if (null != dataBeans) {
                            List<Integer> devIdList = new ArrayList<>();
                            for (int i = 0; i < dataBeans.size(); i++) {
                                devIdList.add(dataBeans.get(i).getDevice_id());
                                ServiceDeviceInfo deviceInfoServer = new ServiceDeviceInfo();
                                // Each owned device becomes a SERVER_SAVE_TYPE_ADD record that
                                // copies the server fields one to one.
                                deviceInfoServer.setSaveType(Defines.SERVER_SAVE_TYPE_ADD);
                                deviceInfoServer.setDid(dataBeans.get(i).getDevice_id());
                                deviceInfoServer.setAccount(dataBeans.get(i).getDevice_account());
                                deviceInfoServer.setServiceId(dataBeans.get(i).getService_id());
                                deviceInfoServer.setGroupId(dataBeans.get(i).getGroup_id());
                                deviceInfoServer.setModelId(dataBeans.get(i).getDevice_model());
                                deviceInfoServer.setTlv(dataBeans.get(i).getTlv_type());
                                deviceInfoServer.setPlatformType(dataBeans.get(i).getType());
                                deviceInfoServer.setModel(dataBeans.get(i).getModel());

                                deviceInfoServer.setpKey(dataBeans.get(i).getPublic_key());
                                deviceInfoServer.setPermission(dataBeans.get(i).getPermission());
                                deviceInfoServer.setNickname(dataBeans.get(i).getNickname());
                                String devicePassword = "";
                                // Devices whose type is at least DEVICE_PLATFORM_TYPE_NEW get an
                                // empty account and keep the empty password.
                                if (dataBeans.get(i).getType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                    deviceInfoServer.setAccount("");
                                } else {
                                    // older devices carry the password encrypted (ver 2) or Base64 encoded
                                    if (dataBeans.get(i).getVer() == 2) {
                                        // Ver 2 passwords are decrypted by Aes.decode2 with a key
                                        // made of the device's rand_key followed by a constant
                                        // suffix.
                                        devicePassword = Aes.decode2(dataBeans.get(i).getDevice_password(), dataBeans.get(i).getRand_key() + "YOUR_KEY_SUFFIX");
                                    } else {
                                        // Any other version is read as Base64 without line wraps;
                                        // a null password stays empty.
                                        if (null != dataBeans.get(i).getDevice_password()) {
                                            byte[] test = dataBeans.get(i).getDevice_password().getBytes();
                                            test = Base64.decode(test, Base64.NO_WRAP);
                                            devicePassword = new String(test);
                                        }
                                    }
                                }

                                deviceInfoServer.setPwd(devicePassword);
                                deviceInfoServer.setSubDispatch(dataBeans.get(i).getSub_server());
                                deviceInfoServer.setP2pIdx(dataBeans.get(i).getP_id());
                                // The MQ fields are copied only when mqsl is non-empty;
                                // from_user_id is always 0 for owned devices.
                                if (dataBeans.get(i).getMqsl() != null && !dataBeans.get(i).getMqsl().isEmpty()) {
                                    deviceInfoServer.setMqsl(dataBeans.get(i).getMqsl());
                                    deviceInfoServer.setPver(dataBeans.get(i).getPver());
                                    deviceInfoServer.setFrom_user_id(0);
                                    deviceInfoServer.setRk(dataBeans.get(i).getRk());
                                }

                                listDeviceInfoServers.add(deviceInfoServer);
                            }
                            // Sends the collected device ids with the server result to the log
                            // collector.
                            LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(4, devIdList, jsonParse.getResult()));

                        }
                        // shared devices
                        if (jsonParse.getData_share() != null && !jsonParse.getData_share().isEmpty()) {
                            for (int i = 0; i < jsonParse.getData_share().size(); i++) {
                                // DeviceManager parses each shared entry and entries that come
                                // back null are dropped. The rest become SERVER_SAVE_TYPE_SHARE
                                // records that carry the sharer's name and the share id.
                                DeviceInfo deviceInfo = DeviceManager.getInstance().parseShareDevice(jsonParse.getData_share().get(i));
                                if (deviceInfo != null) {
                                    ServiceDeviceInfo deviceInfoServer = new ServiceDeviceInfo();
                                    deviceInfoServer.setSaveType(Defines.SERVER_SAVE_TYPE_SHARE);
                                    deviceInfoServer.setDid(deviceInfo.getnDevID());
                                    deviceInfoServer.setPlatformType(deviceInfo.getPlatformType());
                                    deviceInfoServer.setAccount(deviceInfo.getStrUsername());
                                    deviceInfoServer.setPwd(deviceInfo.getStrPassword());
                                    deviceInfoServer.setNickname(deviceInfo.getStrName());
                                    deviceInfoServer.setGroupId(deviceInfo.getnGroupId());
                                    deviceInfoServer.setModelId(deviceInfo.getDeviceModel());
                                    deviceInfoServer.setpKey(deviceInfo.getpKey());
                                    deviceInfoServer.setPermission(deviceInfo.getPermission());
                                    deviceInfoServer.setModel(deviceInfo.getModel());
                                    deviceInfoServer.setShareId(deviceInfo.getShareId());
                                    deviceInfoServer.setFormUser(deviceInfo.getFromUsername());
                                    deviceInfoServer.setSubDispatch(deviceInfo.getSubDispatch());
                                    deviceInfoServer.setP2pIdx(deviceInfo.getP2pIdx());
                                    if (deviceInfo.getMqsl() != null && !deviceInfo.getMqsl().isEmpty()) {
                                        deviceInfoServer.setMqsl(deviceInfo.getMqsl());
                                        deviceInfoServer.setPver(deviceInfo.getPver());
                                        deviceInfoServer.setFrom_user_id(deviceInfo.getFrom_user_id());
                                        deviceInfoServer.setRk(deviceInfo.getRK());
                                    }

                                    listDeviceInfoServers.add(deviceInfoServer);
                                }
                            }
                        }
                        // The full list and result 10005 pass false to the host; only 10007 passes
                        // true.
                        mHomePageActivity.refreshUserDeviceFormService(false, listDeviceInfoServers);
                        LogUtil.i("PushTest", "run: handleMessage -> \u670d\u52a1\u5668\u62c9\u6570\u636e\u540ehandle -> updateListDataAndUI");
                        GlobalDefines.sUpdateImmediately = true;
                        // Reloads the bound-device list from the database after the host has
                        // received the new records.
                        initOrRefreshDeviceDatas();
                    } else if (errorCode == 401) {
                        mHomePageActivity.handleToken401();
                    } else {
                        mHomePageActivity.showToast(getString(R.string.str_get_device_list_error), Toast.LENGTH_SHORT);
                    }
                    break;
                // Result 10005 carries only shared devices; they are passed on and the list is
                // reloaded as in the full case.
                case 10005:
                    // shared devices
                    if (jsonParse.getData_share() != null && !jsonParse.getData_share().isEmpty()) {
                        for (int i = 0; i < jsonParse.getData_share().size(); i++) {
                            DeviceInfo deviceInfo = DeviceManager.getInstance().parseShareDevice(jsonParse.getData_share().get(i));
                            if (deviceInfo != null) {
                                ServiceDeviceInfo deviceInfoServer = new ServiceDeviceInfo();
                                deviceInfoServer.setSaveType(Defines.SERVER_SAVE_TYPE_SHARE);
                                deviceInfoServer.setDid(deviceInfo.getnDevID());
                                deviceInfoServer.setPlatformType(deviceInfo.getPlatformType());
                                deviceInfoServer.setAccount(deviceInfo.getStrUsername());
                                deviceInfoServer.setPwd(deviceInfo.getStrPassword());
                                deviceInfoServer.setNickname(deviceInfo.getStrName());
                                deviceInfoServer.setGroupId(deviceInfo.getnGroupId());
                                deviceInfoServer.setModelId(deviceInfo.getDeviceModel());
                                deviceInfoServer.setpKey(deviceInfo.getpKey());
                                deviceInfoServer.setPermission(deviceInfo.getPermission());
                                deviceInfoServer.setModel(deviceInfo.getModel());
                                deviceInfoServer.setShareId(deviceInfo.getShareId());
                                deviceInfoServer.setFormUser(deviceInfo.getFromUsername());
                                deviceInfoServer.setSubDispatch(deviceInfo.getSubDispatch());
                                deviceInfoServer.setP2pIdx(deviceInfo.getP2pIdx());
                                if (deviceInfo.getMqsl() != null && !deviceInfo.getMqsl().isEmpty()) {
                                    deviceInfoServer.setMqsl(deviceInfo.getMqsl());
                                    deviceInfoServer.setPver(deviceInfo.getPver());
                                    deviceInfoServer.setFrom_user_id(deviceInfo.getFrom_user_id());
                                    deviceInfoServer.setRk(deviceInfo.getRK());
                                }

                                listDeviceInfoServers.add(deviceInfoServer);
                            }
                        }
                    }
                    mHomePageActivity.refreshUserDeviceFormService(false, listDeviceInfoServers);
                    initOrRefreshDeviceDatas();
                    break;
                // Result 10007 passes only shared devices with true and does not reload the local
                // list.
                case 10007:
                    // shared devices
                    if (jsonParse.getData_share() != null && !jsonParse.getData_share().isEmpty()) {
                        for (int i = 0; i < jsonParse.getData_share().size(); i++) {
                            DeviceInfo deviceInfo = DeviceManager.getInstance().parseShareDevice(jsonParse.getData_share().get(i));
                            if (deviceInfo != null) {
                                ServiceDeviceInfo deviceInfoServer = new ServiceDeviceInfo();
                                deviceInfoServer.setSaveType(Defines.SERVER_SAVE_TYPE_SHARE);
                                deviceInfoServer.setDid(deviceInfo.getnDevID());
                                deviceInfoServer.setPlatformType(deviceInfo.getPlatformType());
                                deviceInfoServer.setAccount(deviceInfo.getStrUsername());
                                deviceInfoServer.setPwd(deviceInfo.getStrPassword());
                                deviceInfoServer.setNickname(deviceInfo.getStrName());
                                deviceInfoServer.setGroupId(deviceInfo.getnGroupId());
                                deviceInfoServer.setModelId(deviceInfo.getDeviceModel());
                                deviceInfoServer.setpKey(deviceInfo.getpKey());
                                deviceInfoServer.setPermission(deviceInfo.getPermission());
                                deviceInfoServer.setModel(deviceInfo.getModel());
                                deviceInfoServer.setShareId(deviceInfo.getShareId());
                                deviceInfoServer.setFormUser(deviceInfo.getFromUsername());
                                deviceInfoServer.setSubDispatch(deviceInfo.getSubDispatch());
                                deviceInfoServer.setP2pIdx(deviceInfo.getP2pIdx());
                                if (deviceInfo.getMqsl() != null && !deviceInfo.getMqsl().isEmpty()) {
                                    deviceInfoServer.setMqsl(deviceInfo.getMqsl());
                                    deviceInfoServer.setPver(deviceInfo.getPver());
                                    deviceInfoServer.setFrom_user_id(deviceInfo.getFrom_user_id());
                                    deviceInfoServer.setRk(deviceInfo.getRK());
                                }

                                listDeviceInfoServers.add(deviceInfoServer);
                            }
                        }
                    }
                    mHomePageActivity.refreshUserDeviceFormService(true, listDeviceInfoServers);
                    break;
                default:
                    handleUpdateListFailure(errorCode);
                    break;
            }
            // Runs after every parsed response, failures included.
            mHomePageActivity.checkIsNeedMQ();
        }
    }

    /**
     * Error 10007 is silent and 401 triggers token handling. Any other code, including 0 from an
     * unknown result, shows the device-list error toast.
     */
    private void handleUpdateListFailure(int errorCode) {
        switch (errorCode) {
            case 10007:
                break;
            case 401:
                mHomePageActivity.handleToken401();
                break;
            default:
                mHomePageActivity.showToast(getString(R.string.str_get_device_list_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Reloads all devices from the local database through DeviceManager and lists the own devices
     * with a non-zero product ID, with their count in the title. With no devices at all, or none
     * with a plan, the title shows 0 and the empty view replaces the list.
     */
    private void initOrRefreshDeviceDatas() {
        DeviceManager.getInstance().loadAllDevicesFromDB();
        if (DeviceManager.getInstance().isDeviceListEmpty()){
            if (binding.tvBoundCloudPlanDeviceTitle != null) {
                binding.tvBoundCloudPlanDeviceTitle.setText(String.format((mHomePageActivity.getResources().getString(R.string.str_bind_cloud_device_list)), 0));
            }
            if (binding.rvBoundCloudPlanDevice != null) {
                binding.rvBoundCloudPlanDevice.setVisibility(View.GONE);
            }
            if (binding.llNoBindCloud != null) {
                binding.llNoBindCloud.setVisibility(View.VISIBLE);
            }

        } else {
            List<DeviceInfoWithAlarmMessage> dataList = DeviceManager.getInstance().getDeviceList();
            if (mDeviceList == null) {
                mDeviceList = new ArrayList<>();
            } else {
                // Cleared in place because the adapter holds this same list.
                mDeviceList.clear();
            }
            // own devices that have a cloud plan bound
            for( int i = 0;i < dataList.size();i++){
                // Shared devices are left out even when they carry a product ID.
                if(dataList.get(i).getProductID() !=0 && dataList.get(i).getnSaveType()!= Defines.SERVER_SAVE_TYPE_SHARE){
                    mDeviceList.add(dataList.get(i));
                }
            }
            LogUtil.i(TAG, "run: initOrRefreshDeviceDatas -> mDeviceList = " + mDeviceList);
            if (mDeviceList.size() > 0) {
                binding.rvBoundCloudPlanDevice.setVisibility(View.VISIBLE);
                binding.llNoBindCloud.setVisibility(View.GONE);
                binding.tvBoundCloudPlanDeviceTitle.setText(String.format((mHomePageActivity.getResources().getString(R.string.str_bind_cloud_device_list)), mDeviceList.size()));
                if (mBoundDeviceAdapter == null) {
                    // The layout manager and adapter are set only once, the first time there is
                    // data.
                    binding.rvBoundCloudPlanDevice.setLayoutManager(new LinearLayoutManager(mHomePageActivity, LinearLayoutManager.VERTICAL, false));
                    mBoundDeviceAdapter = new CloudStorageBoundDeviceListAdapter(mDeviceList, new CloudStorageBoundDeviceListAdapter.OnClickListener() {
                        @Override
                        public void onSettingClick(DeviceInfo deviceInfo) {
                            // The settings icon opens mode 0 and the row itself opens mode 2.
                            CloudStorageActivity.actionStart(mHomePageActivity, deviceInfo, 0);
                        }

                        @Override
                        public void onItemClick(DeviceInfo deviceInfo) {
                            CloudStorageActivity.actionStart(mHomePageActivity, deviceInfo, 2);
                        }
                    }, mHomePageActivity);
                    binding.rvBoundCloudPlanDevice.setAdapter(mBoundDeviceAdapter);
                } else {
                    LogUtil.i(TAG, "run: initOrRefreshDeviceDatas -> notifyDataSetChanged");
                    mBoundDeviceAdapter.notifyDataSetChanged();
                }
            } else {
                binding.tvBoundCloudPlanDeviceTitle.setText(String.format((mHomePageActivity.getResources().getString(R.string.str_bind_cloud_device_list)), 0));
                binding.rvBoundCloudPlanDevice.setVisibility(View.GONE);
                binding.llNoBindCloud.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the banner ViewPager. It picks three banner drawables and a title image from the
     * str_language_type resource, repeats them across six pages, and adds a scaling page
     * transformer. Example: "de" maps to 4 and loads the _de images, and an unknown code maps to
     * 2, the English set.
     */
    private void initViewPage() {
        binding.viewpagerLayout.setPageTransformer(false, new ScaleTransformer());
        // Keeps up to three pages on each side alive and leaves a 5 px gap between pages.
        binding.viewpagerLayout.setOffscreenPageLimit(3);
        binding.viewpagerLayout.setPageMargin(5);

        final LinkedList<ImageView> images = new LinkedList<>();

        // pick the banner images for the current language
        int temp;
        // tempId starts with the _ch set, although every index the first switch yields has a case
        // in the second.
        int[] tempId = new int[3];
        tempId[0] = R.drawable.cloudstorage_img_scro1_ch;
        tempId[1] = R.drawable.cloudstorage_img_scro2_ch;
        tempId[2] = R.drawable.cloudstorage_img_scro3_ch;
        String currentLanguage = mHomePageActivity.getResources().getString(R.string.str_language_type);
        // The code comes from a string resource, so it follows whichever locale resources the app
        // currently uses.
        switch (currentLanguage){
            case "en":
                temp = 2;
                break;
            case "cn":
                temp = 0;
                break;
            case "cht":
                temp = 1;
                break;
            case "ko":
                temp = 3;
                break;
            case "de":
                temp = 4;
                break;
            case "ru":
                temp = 5;
                break;
            case "pt":
                temp = 6;
                break;
            case "ara":
                temp = 7;
                break;
            case "jp":
                temp = 8;
                break;
            case "spa":
                temp = 9;
                break;
            case "fa":
                temp = 10;
                break;
            case "th":
                temp = 11;
                break;
            case "vi":
                temp = 12;
                break;
            default:
                temp = 2;
                break;
        }
        // Each index picks three matching banners and the title image; code "spa" uses the _es
        // drawables.
        switch (temp){
            case 0:
                tempId[0] = R.drawable.cloudstorage_img_scro1_ch;
                tempId[1] = R.drawable.cloudstorage_img_scro2_ch;
                tempId[2] = R.drawable.cloudstorage_img_scro3_ch;
                binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(R.drawable.cloudstorage_img_scrotitle_ch));
                break;
            case 1:
                tempId[0] = R.drawable.cloudstorage_img_scro1_cht;
                tempId[1] = R.drawable.cloudstorage_img_scro2_cht;
                tempId[2] = R.drawable.cloudstorage_img_scro3_cht;
                binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(R.drawable.cloudstorage_img_scrotitle_cht));
                break;
            case 2:
                tempId[0] = R.drawable.cloudstorage_img_scro1_en;
                tempId[1] = R.drawable.cloudstorage_img_scro2_en;
                tempId[2] = R.drawable.cloudstorage_img_scro3_en;
                binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(R.drawable.cloudstorage_img_scrotitle_en));
                break;
            case 3:
                tempId[0] = R.drawable.cloudstorage_img_scro1_ko;
                tempId[1] = R.drawable.cloudstorage_img_scro2_ko;
                tempId[2] = R.drawable.cloudstorage_img_scro3_ko;
                binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(R.drawable.cloudstorage_img_scrotitle_ko));
                break;
            case 4:
                tempId[0] = R.drawable.cloudstorage_img_scro1_de;
                tempId[1] = R.drawable.cloudstorage_img_scro2_de;
                tempId[2] = R.drawable.cloudstorage_img_scro3_de;
                binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(R.drawable.cloudstorage_img_scrotitle_de));
                break;
            case 5:
                tempId[0] = R.drawable.cloudstorage_img_scro1_ru;
                tempId[1] = R.drawable.cloudstorage_img_scro2_ru;
                tempId[2] = R.drawable.cloudstorage_img_scro3_ru;
                binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(R.drawable.cloudstorage_img_scrotitle_ru));
                break;
            case 6:
                tempId[0] = R.drawable.cloudstorage_img_scro1_pt;
                tempId[1] = R.drawable.cloudstorage_img_scro2_pt;
                tempId[2] = R.drawable.cloudstorage_img_scro3_pt;
                binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(R.drawable.cloudstorage_img_scrotitle_pt));
                break;
            case 7:
                tempId[0] = R.drawable.cloudstorage_img_scro1_ara;
                tempId[1] = R.drawable.cloudstorage_img_scro2_ara;
                tempId[2] = R.drawable.cloudstorage_img_scro3_ara;
                binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(R.drawable.cloudstorage_img_scrotitle_ara));
                break;
            case 8:
                tempId[0] = R.drawable.cloudstorage_img_scro1_jp;
                tempId[1] = R.drawable.cloudstorage_img_scro2_jp;
                tempId[2] = R.drawable.cloudstorage_img_scro3_jp;
                binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(R.drawable.cloudstorage_img_scrotitle_jp));
                break;
            case 9:
                tempId[0] = R.drawable.cloudstorage_img_scro1_es;
                tempId[1] = R.drawable.cloudstorage_img_scro2_es;
                tempId[2] = R.drawable.cloudstorage_img_scro3_es;
                binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(R.drawable.cloudstorage_img_scrotitle_es));
                break;
            case 10:
                tempId[0] = R.drawable.cloudstorage_img_scro1_fa;
                tempId[1] = R.drawable.cloudstorage_img_scro2_fa;
                tempId[2] = R.drawable.cloudstorage_img_scro3_fa;
                binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(R.drawable.cloudstorage_img_scrotitle_fa));
                break;
            case 11:
                tempId[0] = R.drawable.cloudstorage_img_scro1_th;
                tempId[1] = R.drawable.cloudstorage_img_scro2_th;
                tempId[2] = R.drawable.cloudstorage_img_scro3_th;
                binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(R.drawable.cloudstorage_img_scrotitle_th));
                break;
            case 12:
                tempId[0] = R.drawable.cloudstorage_img_scro1_vi;
                tempId[1] = R.drawable.cloudstorage_img_scro2_vi;
                tempId[2] = R.drawable.cloudstorage_img_scro3_vi;
                binding.ivTitle.setImageDrawable(mHomePageActivity.getResources().getDrawable(R.drawable.cloudstorage_img_scrotitle_vi));
                break;
        }
        // The six pages cycle the three images as 0, 1, 2, 0, 1, 2 through i % 3.
        for (int i = 0; i < 6; i++) {
            ImageView imageView = new ImageView(mHomePageActivity);
            imageView.setBackground(mHomePageActivity.getResources().getDrawable(tempId[i%3]));
            images.add(imageView);
        }
        // The page count is the six template views. Each instantiateItem creates a new ImageView
        // sharing the template's background drawable, and destroyItem removes the view it
        // returned.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return  null == images ? 0 : images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the view itself, so identity comparison matches them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if ((null != images) && (binding.viewpagerLayout != null)) {
                    ImageView imageView = new ImageView(mHomePageActivity);
                    imageView.setBackground(images.get(position).getBackground());
                    container.addView(imageView);

                    return imageView;
                } else {
                    return 0;
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if ((null != images) && (binding.viewpagerLayout != null)) {
                    container.removeView((ImageView) object);
                }
            }
        };
        binding.viewpagerLayout.setAdapter(pagerAdapter);
        // start far into the range so the pager can loop in both directions
        binding.viewpagerLayout.setCurrentItem(30000000);
        binding.viewpagerLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 2:
                        binding.viewpagerLayout.setCurrentItem(29999999);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Stores the host; the cast throws ClassCastException if the fragment is attached to any other
     * activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHomePageActivity = (HomePageActivity) context;
    }

    /**
     * Refreshes on return only while shown, while the host's current index is 1, and while the
     * host is not binding a service. It may then offer the bind dialog, re-fetch the plan list if
     * the tip was not closed in the last 12 hours, and reload the device list once if
     * GlobalDefines asks for it.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "run: onResume -> isBindingService = " + mHomePageActivity.isBindingService
                + "\nsIsGetThePackage = " + sIsGetThePackage
                + "\nisVisiable = " + isVisiable);
        if (!isVisiable) {
            return;
        }
        int index = mHomePageActivity.getCurrentIndex();
        if (index != 1) {
            LogUtil.e(TAG, "\u4e0d\u5728\u5f53\u524d\u9875\u9762");
            return;
        }
        if (!mHomePageActivity.isBindingService) {
            if (sIsGetThePackage) {
                bingCloudStorageTips();
            }
            if (GlobalDefines.sAPPMode == 1) {
                // Reads sp, which initViews set in logged-in mode.
                long lastClickTime = sp.getLong(GlobalDefines.sUsername + "_cloudExpired", 0);
                if ((System.currentTimeMillis() - lastClickTime) >= 12 * 60 * 60 * 1000) {
                    startGetUserCloudPlanList();
                }
            }
            if (GlobalDefines.sAPPMode == 1 && GlobalDefines.sIsGetDeviceListFromService && isVisiable) {
                // The global request flag is cleared here, so each request for a device-list fetch
                // is served once.
                GlobalDefines.sIsGetDeviceListFromService = false;
                LogUtil.i(TAG, "run: onResume -> startUpdateUesrDeviceList");
                startGetUserCloudPlanList();
                // Set before the request so that a first failure other than 401 is retried once by
                // handleMessage.
                canReGetDeviceList = true;
                LogUtil.i(TAG, "run: CloudStorageFragment  -> \u4e91\u5b58\u50a8\u9996\u9875\u66f4\u65b0\u8bbe\u5907\u5217\u8868");
                startUpdateUesrDeviceList();
            }
            // When the global flag is set, the host reloads the cloud service type with
            // GlobalDefines.sUserCloudServiceType; this runs in any app mode.
            if(GlobalDefines.refreshCloudServiceType){
                LogUtil.i("LoadingTAG", "run: getUserCloudServiceType 04");
                mHomePageActivity.getUserCloudServiceType(GlobalDefines.sUserCloudServiceType);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "run: onHiddenChanged -> hidden = " + hidden);
        // Stored before the isResumed check, so onResume sees the current state even when this
        // call returns early.
        isVisiable = !hidden;
        if (!isResumed()) {
            return;
        }
        if (!hidden) {
            if ((mHomePageActivity != null) && !mHomePageActivity.isBindingService) {
                if (sIsGetThePackage) {
                    LogUtil.i(TAG, "run: onHiddenChanged -> bingCloudStorageTips");
                    bingCloudStorageTips();
                }
            }
            // On becoming visible again it reloads from the local database only, with no network
            // call.
            initOrRefreshDeviceDatas();
        }

    }

    /**
     * Offers once per order to bind the purchased plan to a device. It needs the global tip flag
     * and a non-empty order id. The flag is cleared before the dialog opens, and both buttons
     * clear the order id.
     */
    private void bingCloudStorageTips() {
        if (GlobalDefines.sShowBindCloudStorageServiceTips && !GlobalDefines.sCloudStorageOrderID.equals("")) {
            GlobalDefines.sShowBindCloudStorageServiceTips = false;
            mHomePageActivity.showConfirmAndCancelDialog(false, true, true, "", getResources().getString(R.string.bind_cloud_storage_service_tips), false, getResources().getString(R.string.str_ucloud_bind_device_dialog_btn), getResources().getString(R.string.bind_later), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    // The id is passed as the argument before the next line clears it.
                    getCloudStoragePlanByOrderID(GlobalDefines.sCloudStorageOrderID);
                    GlobalDefines.sCloudStorageOrderID = "";
                }

                @Override
                public void onCancelClick() {
                    GlobalDefines.sCloudStorageOrderID = "";
                }
            });
        }
    }

    /**
     * Shows GlobalDefines.service in tvHaveCent when it is non-empty and hides the view otherwise;
     * it returns if the view binding does not exist yet.
     */
    public void setHaveCent() {
        if (binding == null) {
            return;
        }
        if (binding.tvHaveCent != null) {
            if (GlobalDefines.service != null && !GlobalDefines.service.equals("")) {
                binding.tvHaveCent.setText(GlobalDefines.service);
                binding.tvHaveCent.setVisibility(View.VISIBLE);
            } else {
                binding.tvHaveCent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the plan for an order and reports it as message 10116 through getCallback. Without
     * network it only shows a toast. A loading dialog opens first; handleMessage closes it for
     * every 10116 result, and cancelling it calls OkHttpUtil.cancelGetServiceIDByOrderID.
     */
    private void getCloudStoragePlanByOrderID(String orderID) {
        LogUtil.d("WIFI_TAG", "99");
        if (!GlobalDefines.canRequestDataFromNetwork(mHomePageActivity)) {
            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        LogUtil.e(TAG, "run: \u4e91\u5b58\u50a8 getCloudStoragePlanByOrderID -> showLoading");
        LogUtil.i("LoadingTAG", "run: CloudStorageFragment -> showLoading 01");
        mHomePageActivity.showLoadingDialog(false, mHomePageActivity.getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetServiceIDByOrderID();
            }
        });
        LogUtil.i("dev_test_20201204", "sIsGetThePackage = " + sIsGetThePackage);
        // sIsGetThePackage chooses the endpoint; note that the two calls take the order id and the
        // language in opposite order.
        if (sIsGetThePackage) {
            OkHttpUtil.getPlanServiceID(orderID, OkHttpUtil.getLanguage(mHomePageActivity), getCallback());
        } else {
            OkHttpUtil.getServiceIDByOrderID(OkHttpUtil.getLanguage(mHomePageActivity), orderID, getCallback());
        }
    }

    /**
     * Builds a new callback for each order lookup. A result is posted as what 10116, either with
     * arg1 10000 and the parsed plan, or with 10001 and an error code. Example:
     * {"result":0,"error_code":0,"type":"service","data":{…}} succeeds, while the same body with
     * another type posts a failure with code 0, which is shown as a network error.
     */
    public Callback getCallback() {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(TAG, "run:failure");
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String responseDatas = (null != response.body()) ? response.body().string() : null;
                    if ((null != responseDatas) && !call.isCanceled()) {
                        LogUtil.i("dev_test_20201204", "responseData = " + responseDatas);
                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            // getInt and getString throw JSONException when a field is missing or
                            // cannot be converted, and that becomes failure -1.
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i("dev_test_20201204", "result = " + result + ",errorCode = " + errorCode);
                            String type = "";
                            // an order lookup must be of type "service"
                            if (!sIsGetThePackage) {
                                type = jsonObject.getString("type");
                            }
                            LogUtil.i("dev_test_20201204", "type = " + type);
                            // With sIsGetThePackage true the type is not checked; otherwise it
                            // must equal "service".
                            if ((result == 0) && (errorCode == 0) && (sIsGetThePackage || type.equals("service"))) {
                                LogUtil.i(TAG, "run: \u6ee1\u8db3\u8df3\u8f6c");
                                Gson gson = new Gson();
                                // The "data" field is read as a JSON string and mapped by Gson
                                // into the plan object that handleMessage passes on.
                                CloudStoragePlanJsonParse cloudStoragePlanJsonParse = gson.fromJson(jsonObject.getString("data"), CloudStoragePlanJsonParse.class);

                                sendMsg(10116, 10000, errorCode, cloudStoragePlanJsonParse);

                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                            LogUtil.i("dev_test_20201204", "\u5f02\u5e38\u4e86");

                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }

                } else {
                    // Closed because the body is never read on this path.
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Order lookups post their failures under what 10116 with arg1 10001.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10116, 10001, errorCode);
            }
        };
    }
}
