/*
 * Lets the user pick one of their own devices and bind it to a cloud disk plan, moving through a
 * multi-step exchange between HTTP requests, SDK calls on worker threads and the fragment's
 * handler. The list shows only devices that are not shared, have a zero product ID and do not
 * appear in the cached plan list's bound-device data. Confirming a device starts step 1, which
 * asks the server for the binding status. New-platform devices then go straight to pre-binding
 * (step 3); other devices first request a token with service ID 99999 (step 2). Pre-binding yields
 * a disk ID, which leads to a second token request with the negated disk ID (step 4) and then
 * activation (step 5). Each step reports back as a Message whose what, arg1 and arg2 handleMessage
 * routes to the next step, a retry or a toast, while mIsGetDiskID, mIsUnKnowStatus and mReGetCount
 * carry state between those messages.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.UCloudDeviceManagerActivity;
import com.ralnoto.v380pro.adapters.UCloudUserDeviceListAdapter;
import com.ralnoto.v380pro.databinding.FragmentUcloudAddDeviceBinding;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UCloudAddDeviceFragment extends BaseFragment<FragmentUcloudAddDeviceBinding> {
    private final String TAG = "UCloudAddDeviceFragment";
    /**
     * Message what used for the delayed re-query that sendCheckActivateStatusMsg schedules;
     * handleMessage answers it by calling checkActivateStatus.
     */
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 4;
    /**
     * Service ID passed to the first token request (step 2). GetTokenThread compares its own
     * service ID against this value to tag failures as step 2 rather than step 4.
     */
    private final int mDefaultDiskServiceID = 99999;
    /**
     * Incremented by startGetToken. A GetTokenThread captures the value at creation and does its
     * work only if the value still matches when run begins, so a thread started before a newer
     * request does nothing.
     */
    private int mGetTokenThreadID = 0;
    /**
     * Incremented by startDindDeviceActive. BindDeviceThread compares against it after logging in,
     * so only the newest activation thread sends results.
     */
    private int mBindDeviceThreadID = 0;
    private UCloudUserDeviceListAdapter mDeviceListAdapter = null;
    private UCloudDeviceManagerActivity mActivity;
    /**
     * Device chosen in the list. Every step reads its ID and credentials from here, so the
     * adapter's bind callback must set it before showBindDialog runs.
     */
    private DeviceInfo mDeviceInfo = null;
    /**
     * Read once when the fragment instance is created, then passed to BindDeviceThread for
     * activation.
     */
    private int mUserID = GlobalDefines.sLoginUserId;
    /**
     * Disk device ID returned by pre-binding (step 3). Both the step 4 token request and the step
     * 5 activation use its negation.
     */
    private int mDiskServiceID;
    /**
     * True from receiving a disk ID until the next token success. While set, a 1001 token result
     * goes to activation instead of pre-binding, retries reuse the negated disk ID, and info
     * records are saved as step 4 rather than 2.
     */
    private boolean mIsGetDiskID = false;
    /**
     * Set by retry paths so the next worker thread fetches a fresh login handle instead of reusing
     * one. The thread clears it right after reading it.
     */
    private boolean mIsLoginHandleError = false;
    /**
     * True while re-querying the binding status after an unclear activation result. It makes a
     * step 1 reply of 1000 mean activation failure and 1002 mean success, and it logs the query as
     * step 6.
     */
    private boolean mIsUnKnowStatus = false;
    /**
     * Retry counter shared by the 1031, -11/-12 and login-handle failure paths, each of which
     * allows three retries before a toast. It is reset when the user confirms a bind and when a
     * token request succeeds.
     */
    private int mReGetCount = 0;
    /**
     * Lets initView request the plan list at most once per fragment instance when no list is
     * cached.
     */
    private boolean isFirst = true;

    public static UCloudAddDeviceFragment newInstance() {
        return new UCloudAddDeviceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a UCloudDeviceManagerActivity; any other context throws
        // ClassCastException here. Every dialog, toast and resource lookup below goes through this
        // reference.
        mActivity = (UCloudDeviceManagerActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // No view IDs are registered for clicks, which matches the empty onClicked.
        return new int[0];
    }

    /**
     * Fetches the user's plan list behind a loading dialog. On result 0 the parse is cached in
     * GlobalDefines and initView is rerun on the handler so the supported-device count is
     * refreshed.
     */
    private void startGetUCloudPlanListData() {
        // Cancelling the dialog aborts the plan list request, and the callbacks below ignore
        // cancelled calls.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetUCloudPlanInfoList();
            }
        });
        OkHttpUtil.getUserUCloudPlanList(0, GlobalDefines.getLanguageType(mActivity), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i(TAG, "getUserUCloudPlanList onFailure -> " + e.toString());
                // Callbacks arrive off the main thread, so the dialog is dismissed through the
                // handler.
                postDismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The dismissal is posted before the response is checked, so the dialog closes
                // whatever the outcome.
                postDismissLoadingDialog();
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.i(TAG, "getUserUCloudPlanList -> " + responseDatas);

                    // A cancelled call is ignored even if a body arrived, so a request the user
                    // cancelled never updates the cached list.
                    if (responseDatas != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        UCloudPlanInfoListJsonParse jsonParse = null;

                        try {
                            jsonParse = gson.fromJson(responseDatas, UCloudPlanInfoListJsonParse.class);

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        // A body that Gson cannot parse leaves jsonParse null, and then nothing
                        // changes.
                        if (jsonParse != null) {
                            int result = jsonParse.getResult();
                            int error_code = jsonParse.getError_code();

                            if (result == 0) {
                                // Caching the parse lets initView, initRecycleView and
                                // showBindDialog read the sum, the used count and the bound-device
                                // entries.
                                GlobalDefines.sUCloudPlanInfoListJsonParse = jsonParse;

                                if (mBaseFragmentHandler != null) {
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.dismissLoadingDialog();
                                            initView();
                                        }
                                    });
                                }
                            } else if (error_code == 21011) {
                                // With error code 21011 the parse is cached but initView is not
                                // rerun, so the count on screen stays as it was until the view is
                                // built again.
                                GlobalDefines.sUCloudPlanInfoListJsonParse = jsonParse;
                            }
                        }
                    }
                } else {
                    // Unsuccessful responses are only closed, because the dismissal was already
                    // posted above.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts the dismissal to the fragment handler; if the handler is null, the dialog stays up.
     */
    private void postDismissLoadingDialog() {
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    mActivity.dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "dev_test_20200728,onResume");
        // Passes the tips bar and its close icon to GlobalDefines on every resume, not only on the
        // first.
        GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, mActivity);
    }

    @Override
    public void initViews(View view) {
        // initView may start a plan list request, but initRecycleView filters with whatever list
        // is cached at this moment.
        initView();
        initRecycleView();
    }

    private void initView() {
        // Stays 0 when no plan list is cached, so the text then shows zero supported devices.
        int sum = 0;
        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
            sum = GlobalDefines.sUCloudPlanInfoListJsonParse.getSum();
        } else {
            if (isFirst) {
                isFirst = false;
                //套餐列表为空，首次进入时请求一次
                startGetUCloudPlanListData();
            }
        }
        binding.tvSupportDeviceCount.setText(mActivity.getResources().getString(R.string.str_support_device_count, sum));

        // Colours the first occurrence of the number in the formatted text. For sum 5 and a text
        // such as "Supports 5 devices", the span covers index 9 up to 10.
        int startIndex = binding.tvSupportDeviceCount.getText().toString().indexOf(String.valueOf(sum));
        int endIndex = startIndex + String.valueOf(sum).length();

        // If the number is not found, startIndex is -1 and the text stays uncoloured. endIndex can
        // still be 0 in that case, so startIndex is the check that decides.
        if (startIndex >= 0 && endIndex >= 0) {
            SpannableStringBuilder style = new SpannableStringBuilder(binding.tvSupportDeviceCount.getText().toString());
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_invariant_FF6801)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvSupportDeviceCount.setText(style);
        }
    }

    /**
     * Builds the list of devices the user can still bind to a cloud disk.
     */
    private void initRecycleView() {
        binding.rvUserDeviceList.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        List<DeviceInfoWithAlarmMessage> list = new ArrayList<>();
        for (DeviceInfoWithAlarmMessage deviceInfo : DeviceManager.getInstance().getDeviceList()) {
            // Skips shared devices and any device with a nonzero product ID.
            if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE || deviceInfo.getProductID() != 0) { //分享设备、自己已绑定云存储
                LogUtil.e(TAG, "run: initRecycleView -> 分享设备or自己已绑定云存储 ID：" + deviceInfo.getnDevID());
                continue;
            }

            boolean isNotAimBoxDevice = true;
            if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                // Also skips a device whose ID appears in the plan list's data2 entries. When no
                // plan list is cached, this check is bypassed and such devices stay in the list.
                for (UCloudPlanInfoListJsonParse.Data2Bean data2Bean : GlobalDefines.sUCloudPlanInfoListJsonParse.getData2()) {
                    if (deviceInfo.getnDevID() == data2Bean.getDevice_id()) {
                        isNotAimBoxDevice = false;
                        LogUtil.e(TAG, "run: initRecycleView -> 自己已绑定云盘 ID：" + deviceInfo.getnDevID());
                        break;
                    }
                }
            }

            if (isNotAimBoxDevice) {
                list.add(deviceInfo);
            }
        }

        // With no candidates, the count text and the list are hidden and the empty view is shown
        // instead.
        if (list.size() > 0) {
            binding.llNoDevice.setVisibility(View.GONE);
            binding.tvSupportDeviceCount.setVisibility(View.VISIBLE);
            binding.rvUserDeviceList.setVisibility(View.VISIBLE);
            mDeviceListAdapter = new UCloudUserDeviceListAdapter(list, new UCloudUserDeviceListAdapter.OnClickBindListener() {
                @Override
                public void UCloudBind(DeviceInfo deviceInfo) {
                    // The chosen device is kept in mDeviceInfo for every later step; a null device
                    // opens no dialog.
                    mDeviceInfo = deviceInfo;
                    if (mDeviceInfo != null) {
                        showBindDialog();
                    }
                }
            });
            binding.rvUserDeviceList.setAdapter(mDeviceListAdapter);
        } else {
            binding.tvSupportDeviceCount.setVisibility(View.GONE);
            binding.rvUserDeviceList.setVisibility(View.GONE);
            binding.llNoDevice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops with a toast when there is no network, or when the cached plan list's used count has
     * reached its sum (e.g. use 3 and sum 3 gives the upper-limit toast). Without a cached plan
     * list, the limit is not checked.
     */
    public void showBindDialog() {

        LogUtil.d("WIFI_TAG", "128");
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                if (GlobalDefines.sUCloudPlanInfoListJsonParse.getUse() >= GlobalDefines.sUCloudPlanInfoListJsonParse.getSum()) {
                    mActivity.showToast(getString(R.string.str_ucloud_bind_upper_limit), Toast.LENGTH_SHORT);
                    return;
                }
            }

            // The confirm text embeds the device ID; only the confirm button starts the flow.
            mActivity.showConfirmAndCancelDialog(false, true, true, "", getResources().getString(R.string.str_whether_bang_device, mDeviceInfo.getnDevID()), false,
                    getResources().getString(R.string.str_confirm), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // Clearing the step flags and retry count makes each attempt start
                            // from step 1 with no state left from an earlier one.
                            mIsGetDiskID = false;
                            mIsUnKnowStatus = false;
                            mReGetCount = 0;
                            startCheckDeviceBindingStatus();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        } else {
            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // The loading dialog is closed for every message; each step that continues shows its own
        // dialog again.
        mActivity.dismissLoadingDialog();

        switch (msg.what) {
            // Arrives ten seconds after sendCheckActivateStatusMsg when an activation result was
            // unclear.
            case HANDLE_CHECK_ACTIVATE_STATUS: {// 再次向服务器查询绑定状态
                LogUtil.i(TAG, "run: 向服务器查询绑定状态");
                checkActivateStatus();
                break;
            }
            case 10310: {//步骤3：向平台服务器预绑定
                // Cleared first so that only the disk-ID branch below leaves it true.
                mIsGetDiskID = false;
                switch (msg.arg1) {
                    case 10001://预绑定失败
                        // arg2 carries the server error code, which handleErrorCode maps to a
                        // token refresh (401), an unsupported toast (37003) or a network error
                        // toast.
                        handleErrorCode(msg.arg2);
                        break;
                    case 10000: {
                        // A disk device ID of 0 or -1 means binding is already complete, so the
                        // flow ends in success without steps 4 and 5.
                        if (msg.arg2 == 0) {
                            LogUtil.i(TAG, "步骤3通过 -> 已绑定成功，不需要往下走了，主要是先绑了时光再绑云盘这种情况");
                            handleActivatedSuccessful();
                        } else if (msg.arg2 == -1) {
                            LogUtil.i(TAG, "步骤3通过 -> 新平台设备绑定成功，不需要再往下跑了");
                            handleActivatedSuccessful();
                        } else {// 拿到存储服务的serviceID
                            // Any other value is kept as the disk ID; e.g. arg2 37 stores 37 and
                            // requests a token for service -37.
                            mDiskServiceID = msg.arg2;
                            LogUtil.i(TAG, "步骤3通过 -> 再次getToken ->(负数的serviceID) diskServiceID = " + (-mDiskServiceID));
                            mIsGetDiskID = true;
                            startGetToken(-mDiskServiceID);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 77: {
                LogUtil.i(TAG, "GetAbility handleMessage -> msg.arg1 = " + msg.arg1 + "，msg.arg2 = " + msg.arg2);

                // Records the token result as step 4 when a disk ID is in use and as step 2
                // otherwise; only failures are submitted.
                InfoCollectManager.saveCloudServiceInfo(mIsGetDiskID ? 4 : 2, 103, msg.arg1, msg.arg2);//保存信息
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();//提交信息
                }
                // Clears both CloudServiceHelper support flags on any non-1001 result before the
                // code-specific handling runs.
                handleOtherException(msg.arg1); // 其他异常的处理
                switch (msg.arg1) {
                    case 1001: {
                        // On success, handleGetTokenSuccessful uses mIsGetDiskID to choose between
                        // pre-binding and activation.
                        handleGetTokenSuccessful();
                        break;
                    }
                    case 2001: {
                        handleGetTokenErrorCode2001(msg.arg2);
                        break;
                    }
                    case 2002: {
                        handleGetTokenErrorCode2002(msg.arg2);
                        break;
                    }
                    case 2003: { //该设备已绑定其他用户
                        mActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                        break;
                    }
                    default: {
                        // Covers the -1 that GetTokenThread sends when getDeviceToken_V60 does not
                        // return 256: handleGetTokenDefault(-1) falls to its default and shows the
                        // bind-failed toast.
                        handleGetTokenDefault(msg.arg2);
                        break;
                    }
                }
                break;
            }
            case 78: {// 步骤5：激活结果
                LogUtil.i(TAG, "云盘绑定步骤5：arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);
                // Activation is always logged as step 5.
                InfoCollectManager.saveCloudServiceInfo(5, 103, msg.arg1, msg.arg2);//保存信息
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();//提交信息
                }

                switch (msg.arg1) {
                    case 1001: {
                        // Activation confirmed: shows the success toast, sets the refresh flag and
                        // finishes the activity.
                        handleActivatedSuccessful();
                        break;
                    }
                    case 2001:
                    case 2002: {
                        // For 2001 and 2002, arg2 decides between a definite failure toast and a
                        // later re-query.
                        handleActivateErrorCode(msg.arg2);
                        break;
                    }
                    default: {
                        // Results other than these are treated as unknown, including most non-256
                        // returns that BindDeviceThread forwards, and the binding status is
                        // queried again after a delay.
                        sendCheckActivateStatusMsg();
                        break;
                    }
                }
                break;
            }
            case 10100: { //步骤1：向服务器查询绑定状态
                LogUtil.i(TAG, "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case 10000: {
                        // arg2 is the status code built by startCheckDeviceBindingStatus: 1000
                        // bindable, 1001 bound to another user, 1002 bound to a cloud disk, 1003
                        // bound to a cloud storage plan.
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    }
                    case 10001://查询失败
                        // arg2 is the server error code or a local code such as -1000 for a failed
                        // request.
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            }
            case 10101: {// 登录设备失败
                // arg1 is the login result (-1 when no handle was obtained) and arg2 is the step
                // (2, 4 or 5) to retry.
                handleLoginHandleError(msg.arg1, msg.arg2);
                break;
            }
        }
    }

    /**
     * Shows the binding dialog again and schedules HANDLE_CHECK_ACTIVATE_STATUS 10 seconds (1000 *
     * 10 ms) later, at which point step 1 is repeated to learn the activation outcome.
     */
    private void sendCheckActivateStatusMsg() {
        LogUtil.i(TAG, "run: sendCheckActivateStatusMsg");
        mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        mBaseFragmentHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 1000 * 10);
    }

    /**
     * 再次向服务器查询绑定状态，以判定激活结果
     */
    private void checkActivateStatus() {
        // Must be set before the query so its result is read as the activation outcome, and so the
        // loading dialog and new info record of a fresh attempt are skipped.
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus();
    }

    /**
     * Reads a step 1 status either as the start of a bind or, when mIsUnKnowStatus is set, as the
     * verdict on an unclear activation.
     */
    private void handleDeviceBindingStatus(int result) {
        switch (result) {
            case 1000: {
                // After activation the device still reads as bindable, which means activation did
                // not take effect.
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    mActivity.showToast(getResources().getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                    return;
                }

                //步骤1通过
                if (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    //新平台的设备
                    LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> 新平台设备直接预绑定");
                    // Devices with a platform type of at least DEVICE_PLATFORM_TYPE_NEW skip the
                    // token step and go straight to pre-binding.
                    startBindDevice();

                } else {
                    LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> getAbility，传假的ServiceID ");
                    // Older devices first request a token with service ID 99999, which
                    // GetTokenThread tags as step 2.
                    startGetToken(99999); //能力集获取
                }
                break;
            }
            case 1001: { // 设备已被其他用户绑定
                // The flag is cleared here and in the 1003 case so a later attempt starts as a
                // normal step 1.
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                mActivity.showToast(getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            }
            case 1002: {//设备已绑定云盘
                // During a re-query, a cloud disk binding means activation succeeded. Outside a
                // re-query it means the device is already bound, and only a toast is shown.
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");
                    handleActivatedSuccessful();
                    return;
                }
                mActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                break;
            }
            case 1003: {//设备绑了云存套餐
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                mActivity.showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Maps a server error code from step 1 or step 3; a 401 is handed to the activity's token
     * handler.
     */
    private void handleErrorCode(int optyResult) {
        switch (optyResult) {
            case 401: {
                mActivity.handleToken401();
                break;
            }
            case 37003: {
                mActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            }
            default: {
                mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
            }
        }
    }

    private void handleGetTokenSuccessful() {
        // Continues only if the SDK flagged cloud disk support. The same result then routes to
        // activation (step 5) when a disk ID is held and to pre-binding (step 3) otherwise.
        if (CloudServiceHelper._nIsSupportUCloud) {
            if (mReGetCount > 0) {
                // A success ends any retry run, so later failures get their full three retries.
                mReGetCount = 0;
            }

            if (mIsGetDiskID) {
                LogUtil.i(TAG, "步骤4通过 -> 步骤5激活");
                // Cleared before activation so a later token success would start pre-binding
                // again.
                mIsGetDiskID = false;
                startDindDeviceActive();
            } else {
                LogUtil.i(TAG, "步骤2通过 -> 步骤3预绑定操作");
                startBindDevice();
            }
            // Both flags are cleared after being read, so a later token result sees them false
            // unless they are set again.
            CloudServiceHelper._nIsSupportUCloud = false;
            CloudServiceHelper._nIsSupportInternationPay = false;
        } else {
            // Without cloud disk support, the attempt stops here with a version toast.
            mActivity.showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
        }
    }

    private void handleGetTokenErrorCode2001(int errorCode) {
        switch (errorCode) {
            case 1101:
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1100://该设备已绑定其他用户
                mActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1103:
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1012:
            case 1011: {
                //用户名或密码错误
                mActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            }
            case 1031: {
                //最多重试3次
                LogUtil.e(TAG, "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                // Counts 0, 1 and 2 retry with the same service ID as the failed request. At count
                // 3 the counter resets and a network error toast ends the attempt, so at most four
                // requests are made.
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    mReGetCount = 0;
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            }
            default: {
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            }
        }
    }


    /**
     * Handles token result 2002; unlike the 2001 handler, its default reports the device as bound
     * to another user.
     */
    private void handleGetTokenErrorCode2002(int errorCode) {
        switch (errorCode) {
            case 1100: {
                mActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            }
            case 1101: {
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            }
            case -11:
            case -12: {
                //重新获取登录句柄后重试，最多3次
                LogUtil.i(TAG, "errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
                // Same three-retry limit as 1031, but also sets mIsLoginHandleError so the retry
                // thread obtains a new login handle.
                if (mReGetCount < 3) {
                    mReGetCount++;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(99999);
                    }
                } else {
                    // Giving up clears the flag so the next attempt reuses a login handle again.
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            }
            case 1103: {
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            }
            default: {
                mActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            }
        }
    }

    /**
     * Handles token results other than 1001, 2001, 2002 and 2003, keyed by arg2.
     */
    private void handleGetTokenDefault(int errorCode) {
        switch (errorCode) {
            case 2002: {
                mActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
            }
            case 0: {
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            }
            case -100: {
                //该设备不支持该能力集
                mActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            }
            case 1011:
            case 1012: {
                //用户名或密码错误
                mActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            }
            default: {
                mActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
            }
        }
    }


    private void handleOtherException(int msgArg1) {
        // Only non-success results clear the flags; on 1001 they are left for
        // handleGetTokenSuccessful to read.
        if (msgArg1 != 1001) {

            if (CloudServiceHelper._nIsSupportInternationPay) {
                CloudServiceHelper._nIsSupportInternationPay = false;
            }

            if (CloudServiceHelper._nIsSupportUCloud) {
                CloudServiceHelper._nIsSupportUCloud = false;
            }
        }
    }

    /**
     * Retries the step named by opty up to three times with a fresh login handle. After that, the
     * login result in result decides which toast is shown.
     */
    private void handleLoginHandleError(int result, int opty) {
        LogUtil.e(TAG, "run: handleLoginHandleError -> errorCode = " + result + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            // Step 2 retries with 99999, step 4 with the negated disk ID, and step 5 repeats
            // activation; the threads here only ever send these three values.
            switch (opty) {
                case 2: {
                    startGetToken(99999);
                    break;
                }
                case 4: {
                    startGetToken(-mDiskServiceID);
                    break;
                }
                case 5: {
                    startDindDeviceActive();
                    break;
                }
                default: {
                    // An unknown step ends the attempt at once and resets the retry state.
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
                }
            }
        } else {
            switch (result) {
                case -277:
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
                case -261:
                case 4102:
                    mActivity.showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case -260:
                case 4101:
                    mActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case 4097:
                case 4098:
                case 4099:
                    mActivity.showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                case 4100:
                    mActivity.showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                    break;
                case 4103:
                    mActivity.showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                    break;
                default:
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * Sets the global refresh flag and closes the host activity, which ends the flow.
     */
    private void handleActivatedSuccessful() {
        mActivity.showToast(getString(R.string.str_package_activation_success), Toast.LENGTH_SHORT);
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        mActivity.finish();
    }

    /**
     * Codes 1101, 1104 and 1105 are definite failures; any other code leaves the outcome unknown
     * and leads to a re-query.
     */
    private void handleActivateErrorCode(int optyResult) {
        switch (optyResult) {
            case 1101: {
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            }
            case 1104: {//套餐信息不存在
                mActivity.showToast(getString(R.string.str_cloud_packege_info_not_exist), Toast.LENGTH_SHORT);
                break;
            }
            case 1105: {//地区不允许
                mActivity.showToast(getString(R.string.str_ucloud_bind_area_not_support), Toast.LENGTH_SHORT);
                break;
            }
            default: {//结果不明，稍后查询激活状态
                sendCheckActivateStatusMsg();
                break;
            }
        }
    }

    /**
     * Step 1 (or step 6 during a re-query): asks the server whether and how the device is bound,
     * and turns the reply into a 10100 message.
     */
    private void startCheckDeviceBindingStatus() {//步骤1：去服务器查询绑定状态
        LogUtil.i(TAG, "步骤1 -> startCheckDeviceBindingStatus");
        // A re-query shows no dialog and reuses the existing info record; only a fresh attempt
        // shows the loading dialog and creates a record for the device.
        if (!mIsUnKnowStatus) {
            mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_loading), null);
            InfoCollectManager.createCloudServiceInfo(2, mDeviceInfo.getnDevID());
        }

        // Captured as a final local so the callback logs under the step that started it, even if
        // the flag changes before the reply arrives.
        final int step = mIsUnKnowStatus ? 6 : 1;
        OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls report nothing.
                if (!call.isCanceled()) {
                    sendFailureMsg(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {

                if (response.isSuccessful()) {
                    String responseDatas = null;
                    try {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Local failure codes: -1000 request failed, -1001 body read or JSON parse
                        // failed, -1002 no body, -1003 HTTP error. The status is 101 for a
                        // transport failure, 102 for the other local failures and 103 for server
                        // errors.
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
                            // Result 10005 with error 25003 is the only reply mapped to 1000
                            // outside the bound case; any other 10005 falls through to a server
                            // error.
                            if (result == 10005) {
                                if (errorCode == 25003) {
                                    sendSuccessfulMsg(1000);
                                    return;
                                }
                            }

                            if (result == 0) {//该设备已被绑定，"type":表示绑定方式
                                if (errorCode == 0) {
                                    int userID = jsonObject.getInt("userid");
                                    String type = jsonObject.getString("type");
                                    int record_type = jsonObject.optInt("record_type");
                                    LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = ,type = " + type + ", recordType=" + record_type);

                                    // For a device bound to this user, record_type bits are tested
                                    // in the order 0x4, 0x1, 0x2. So record_type 5 gives 1003, 3
                                    // gives 1002 and 2 gives 1000, while 0 (also what optInt
                                    // returns when the key is absent) is an error.
                                    if (userID == GlobalDefines.sLoginUserId) {
                                        //服务器按位返回设备绑定信息
                                        if ((record_type & 0x4) == 0x4) {
                                            sendSuccessfulMsg(1003);
                                        } else if ((record_type & 0x1) == 0x1) {
                                            sendSuccessfulMsg(1002);
                                        } else if ((record_type & 0x2) == 0x2) {
                                            sendSuccessfulMsg(1000);
                                        } else {
                                            sendFailureMsg(103, result, errorCode);
                                        }
                                    } else {
                                        // A device bound to another user gives 1001, whatever its
                                        // record_type.
                                        sendSuccessfulMsg(1001);
                                    }
                                } else {
                                    sendFailureMsg(103, result, errorCode);
                                }
                            } else {
                                sendFailureMsg(103, result, errorCode);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(102, -1, -1001);
                        }

                    } else if (!call.isCanceled()) {
                        // A successful response without a body is reported as -1002, unless the
                        // call was cancelled.
                        sendFailureMsg(102, -1, -1002);
                    }
                } else {
                    response.close();
                    // Non-2xx responses are closed before -1003 is reported.
                    if (!call.isCanceled()) {
                        sendFailureMsg(102, -1, -1003);
                    }
                }
            }

            // Saves the outcome under the captured step and submits the log before notifying the
            // handler.
            private void sendFailureMsg(int status, int result, int errorCode) {
                //保存网络通讯数据
                InfoCollectManager.saveCloudServiceInfo(step, status, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                // The error code is forwarded as arg2, so handleErrorCode can act on 401 and 37003.
                sendMsg(10100, 10001, errorCode);
            }

            private void sendSuccessfulMsg(int result) {
                sendMsg(10100, 10000, result);
            }
        });
    }

    /**
     * Bumps the thread ID so only this newest GetTokenThread acts, shows the connecting dialog,
     * and runs the login and token request off the main thread. A serviceID of 99999 marks step 2;
     * any other value marks step 4.
     */
    private void startGetToken(int serviceID) {
        mGetTokenThreadID++;

        mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_device), null);
        new GetTokenThread(mGetTokenThreadID, serviceID, UCloudAddDeviceFragment.this).start();
    }

    /**
     * 步骤3:绑定ucloud设备的操作
     */
    private void startBindDevice() {
        LogUtil.i(TAG, "run startBindDevice ->");
        mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_service), null);
        // Step 3 reply: result 0 with error 0 carries disk_device_id. Any server error sends its
        // error code to handleErrorCode.
        OkHttpUtil.bindDeviceUCloud(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg2(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.i(TAG, "run startBindDevice -> responseDatas = " + responseDatas);

                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");

                            if (result != 0) {
                                //http请求成功，服务器返回错误
                                sendFailureMsg(103, result, errorCode);
                            } else {
                                if (errorCode == 0) {
                                    int disk_device_id = jsonObject.getInt("disk_device_id");
                                    // The disk ID travels as arg2; a value of 0 or -1 makes
                                    // handleMessage end the flow as success.
                                    sendMsg(10310, 10000, disk_device_id);
                                } else {
                                    sendFailureMsg(103, result, errorCode);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Local failures (parse error, missing body, HTTP error) go through
                            // sendFailureMsg2.
                            sendFailureMsg2(102, -1, -1);//解析失败
                        }

                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg2(102, -1, -1);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg2(102, -1, -1);//http请求失败
                    }
                }
            }

            /**
             * 发送错误 msg
             */
            private void sendFailureMsg(int status, int result, int errorCode) {
                // Every step 3 outcome is recorded as step 3.
                int step = 3;
                //保存网络通讯数据
                InfoCollectManager.saveCloudServiceInfo(step, status, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();

                //服务器返回的错误为result、errorCode
                sendMsg(10310, 10001, errorCode);

            }

            /**
             * 发送错误 msg,服务器没有返回有效的错误码
             */
            private void sendFailureMsg2(int status, int result, int errorCode) {
                //保存网络通讯数据,status定义为http请求的结果
                int step = 3;
                InfoCollectManager.saveCloudServiceInfo(step, status, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();

                // arg2 here is the result value, which every caller passes as -1, so
                // handleErrorCode shows the network error toast.
                sendMsg(10310, 10001, result);
            }
        });
    }

    private void stopBindDevice() {
        OkHttpUtil.cancelBindUCloudDevice();
    }

    /**
     * 步骤5：激活
     */
    private void startDindDeviceActive() {
        // Step 5: shows the binding dialog and starts activation on a new BindDeviceThread with
        // the negated disk ID; the bumped ID lets only this thread report.
        mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        mBindDeviceThreadID++;
        new BindDeviceThread(mBindDeviceThreadID, mDeviceInfo.getnDevID(), -mDiskServiceID, mUserID, GlobalDefines.sAccessToken, UCloudAddDeviceFragment.this).start();
    }

    @Override
    protected void onClicked(View view) {

    }

    // GetToken的子线程类定义
    private class GetTokenThread extends Thread {

        private int mThreadID;
        /**
         * Service ID for this request. It shadows the fragment's field of the same name, so the
         * 99999 comparison below uses the value passed in.
         */
        private int mDiskServiceID;
        /**
         * Weak, so a pending thread does not keep the fragment reachable; a cleared reference ends
         * the thread without doing any work.
         */
        private WeakReference<UCloudAddDeviceFragment> mWeakReference;

        /**
         * 创建子线程对象
         */
        public GetTokenThread(int threadID, int serviceID, UCloudAddDeviceFragment activity) {
            mThreadID = threadID;
            mDiskServiceID = serviceID;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            UCloudAddDeviceFragment activity = mWeakReference.get();
            if (activity != null) {
                // A thread superseded by a later startGetToken call does nothing.
                if (mThreadID == mGetTokenThreadID) {
                    LoginHandle item;
                    // A retry that asked for a fresh handle consumes the flag here, so only the
                    // first thread to read it uses getNewLoginHandle.
                    if (mIsLoginHandleError) {
                        //重新获取LoginHandle
                        item = GlobalDefines.getNewLoginHandle(mActivity, mDeviceInfo);
                        mIsLoginHandleError = false;
                    } else {
                        //复用登录句柄
                        item = GlobalDefines.loginForSetting(mActivity, mDeviceInfo);
                    }

                    // Login succeeded only when the handle's result is 256. Anything else is
                    // reported as a 10101 message carrying the step, so handleLoginHandleError can
                    // retry it.
                    if (item == null || item.getnResult() != 256) {
                        int optyType = 0;
                        // 99999 means the first token request (step 2); any other value means the
                        // disk token (step 4).
                        if (mDiskServiceID == mDefaultDiskServiceID) {
                            optyType = 2;
                        } else {
                            optyType = 4;
                        }

                        if (item == null) {
                            InfoCollectManager.saveCloudServiceInfo(optyType, 104, -1, 0);
                            LogCollectManager.submitCloudServiceLogInfo();
                            // arg1 -1 marks a missing handle, which handleLoginHandleError maps to
                            // the network error toast once retries run out.
                            sendMsg(10101, -1, optyType);
                        } else {
                            InfoCollectManager.saveCloudServiceInfo(optyType, 104, -1, item.getnResult());
                            LogCollectManager.submitCloudServiceLogInfo();
                            sendMsg(10101, item.getnResult(), optyType);
                        }
                    } else {
                        String host = HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX;
                        // The handler is passed to the SDK call; only a non-256 return is reported
                        // here, as 77 with arg1 -1.
                        int result = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId,
                                mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, item, host);
                        LogUtil.i(TAG, "run: getToken -> result = " + result);
                        if (result != 256) {
                            sendMsg(77, -1, -1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs step 5 activation off the main thread, using the device ID, negated disk ID, user ID
     * and access token captured when the thread was created.
     */
    private class BindDeviceThread extends Thread {

        private int mThreadID;
        private WeakReference<UCloudAddDeviceFragment> mWeakReference;
        private int mDeviceID;
        private int mDiskServiceID;
        private int mUserID;
        private String mAccessToken;

        public BindDeviceThread(int threadID, int deviceID, int serviceID, int userID, String accessToken, UCloudAddDeviceFragment activity) {
            mThreadID = threadID;
            mDeviceID = deviceID;
            mDiskServiceID = serviceID;
            mUserID = userID;
            mAccessToken = accessToken;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Unlike GetTokenThread, this thread logs in before checking the fragment reference
            // and the thread ID.
            LoginHandle item;
            if (mIsLoginHandleError) {
                item = GlobalDefines.getNewLoginHandle(mActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                item = GlobalDefines.loginForSetting(mActivity, mDeviceInfo);
            }

            if (mWeakReference.get() != null) {
                if (mThreadID == mBindDeviceThreadID) {
                    // Login failures report step 5, so handleLoginHandleError repeats activation.
                    if (item == null || item.getnResult() != 256) {
                        if (item == null) {
                            InfoCollectManager.saveCloudServiceInfo(5, 104, -1, 0);
                            LogCollectManager.submitCloudServiceLogInfo();
                            sendMsg(10101, -1, 5);
                        } else {
                            InfoCollectManager.saveCloudServiceInfo(5, 104, -1, item.getnResult());
                            LogCollectManager.submitCloudServiceLogInfo();
                            sendMsg(10101, item.getnResult(), 5);
                        }
                    } else {
                        // A non-256 return from activateService becomes a 78 message with the
                        // value in both args. handleMessage treats it as an unclear activation
                        // unless the value matches one of the codes it handles.
                        int result = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mAccessToken, mUserID,
                                mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, item);
                        LogUtil.i(TAG, "run: 绑定激活 -> result = " + result);
                        if (result != 256) {
                            sendMsg(78, result, result);
                        }
                    }
                }
            }
        }
    }
}
