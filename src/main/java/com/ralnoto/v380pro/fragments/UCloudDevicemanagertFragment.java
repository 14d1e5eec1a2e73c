/*
 * Shows the cloud-disk devices already bound under the user's plan and runs a multi-step flow that
 * binds more devices to that plan. A click opens a picker of owned devices that are not yet bound.
 * Each chosen device then goes through these steps in order: a binding-status query, a getToken
 * call on a worker thread after logging into the device, a pre-bind request, a second getToken
 * with the returned disk ID, and an activation. A delayed status recheck follows when the
 * activation outcome is unclear. Every HTTP callback and worker thread reports back through a
 * message, and handleMessage picks the next step from that message's code. The current device,
 * disk ID, retry count and step flags therefore live in fields that all steps share. In batch
 * mode, each final outcome goes to batchOperation, which records a result code and starts the next
 * device, then shows a result dialog after the last one.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CloudStorageActivity;
import com.ralnoto.v380pro.activities.UCloudDeviceManagerActivity;
import com.ralnoto.v380pro.activities.UCloudManagerActivity;
import com.ralnoto.v380pro.activities.UCloudRecCatalogActivity;
import com.ralnoto.v380pro.adapters.UCloudHadBoundDeviceListAdapter;
import com.ralnoto.v380pro.databinding.FragmentDeviceManagerBinding;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.entities.BindUCloudDeviceInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.UCloudPlanInfoJsonParse;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.BindUCloudServiceDialog;
import com.ralnoto.v380pro.ui.BindUCloudServiceResultDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The flow's state lives in instance fields that each step reads and writes instead of passing it
 * along. The steps therefore depend on handleMessage calling them in sequence.
 */
public class UCloudDevicemanagertFragment extends BaseFragment<FragmentDeviceManagerBinding>{

    private static final String TAG = "UCloudDevicemanagertFragment";

    /**
     * Set in onAttach by casting the context, so the host must be a UCloudManagerActivity. It
     * supplies toasts, loading dialogs, the isBindingService flag and the plan reload.
     */
    private UCloudManagerActivity mActivity;
    /**
     * The device now going through the bind steps. batchOperation sets it, and every later step
     * reads it, including both worker threads.
     */
    private DeviceInfo mDeviceInfo;

    /**
     * The adapter receives this same list instance in initListData, so initData refills it in
     * place and then notifies the adapter.
     */
    private List<UCloudPlanInfoListJsonParse.Data2Bean> mDeviceListData = null;// 多个设备

    private UCloudHadBoundDeviceListAdapter mAdapter = null;
    /**
     * Saved together with mDeviceID by onVideoClick. The 10309 success case can then open the
     * record catalog once the host list has arrived.
     */
    private int mInitCatalogType = 1;
    private int mDeviceID = 0;

    /**
     * Disk ID taken from the pre-bind reply (arg2 of 10310). The second getToken and the
     * activation both send its negation: for example, 37 is stored here and -37 is sent.
     */
    private int mDiskServiceID;
    /**
     * Kept so onDestroy can dismiss the picker. mBottomBindUCloudDialog is kept so its confirm
     * handler can dismiss it.
     */
    private BindUCloudServiceDialog mBindUCloudServiceDialog = null;
    private CommonBottomDialog mBottomBindUCloudDialog = null;
    /**
     * Reset to 10 whenever a device starts and overwritten by device_type from the pre-bind reply.
     * batchOperation stores it in each result, so a device that stops before the pre-bind is
     * recorded with 10.
     */
    private int mCurrentDeviceType = 10;

    /** 默认的diskServiceID（假的ServiceID） -> 99999 */
    private final int mDefaultDiskServiceID = 99999;

    /** getToken线程ID */
    private int mGetTokenThreadID = 0;
    /**
     * Raised on every activation start. A BindDeviceThread acts only if its own ID still equals
     * this value once it checks, so an older thread that finishes its login after a newer start
     * does nothing.
     */
    private int mBindDeviceThreadID = 0;
    /**
     * Read once, when the fragment object is created. The activation sends this copy, while the
     * binding-status query compares against the live GlobalDefines.sLoginUserId.
     */
    private int mUserID = GlobalDefines.sLoginUserId;

    /** 区分获取packageID or diskID */
    private boolean mIsGetDiskID = false;

    /** 是否出现login device error */
    private boolean mIsLoginHandleError = false;
    /** 是否为合二为一-查询绑定状态 */
    private boolean mIsUnKnowStatus = false;
    /** 重试次数 */
    private int mReGetCount = 0;
    /** 查询激活状态的消息 */
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 0x04;
    /** 批量绑定操作 */
    private boolean isBatchOperation = false;
    /** 操作的当前设备序号 */
    private int bindingIndex = -1;
    /** 需要操作的设备列表 */
    private List<DeviceInfoWithAlarmMessage> bindOperationList = null;
    /** 绑定结果列表 */
    private List<BindUCloudDeviceInfo> bindResultList = null;

    public static UCloudDevicemanagertFragment newInstance() {
        return new UCloudDevicemanagertFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a UCloudManagerActivity fails here with a ClassCastException.
        mActivity =  (UCloudManagerActivity)context;
    }

    @Override
    protected int[] bindClickId() {
        // Both views lead to the same branch in onClicked.
        return new int[]{R.id.cl_tips_layout, R.id.tv_bind_device};
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_tips_layout:
            case R.id.tv_bind_device:
                // With no devices at all, only a hint toast appears. When the plan info has not
                // been loaded yet, the click does nothing.
                if (DeviceManager.getInstance().isDeviceListEmpty()) {
                    if (mActivity != null) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.user_cloud_service_add_device_tips), Toast.LENGTH_SHORT);
                    }
                } else {
                    if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                        showBindServiceDialog(GlobalDefines.sUCloudPlanInfoListJsonParse);
                    }
                }
                break;
        }
    }

    @Override
    public void initViews(View view) {
        initListData();
    }

    @Override
    public void onDestroy() {
        // Dismisses the bind picker before the fragment is destroyed.
        if (mBindUCloudServiceDialog != null) {
            mBindUCloudServiceDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When the activity has asked for a stop, a message from any bind step (status, pre-bind,
        // getToken, activation, login failure or recheck) ends the flow. The flag is cleared,
        // loading is hidden, the binding state is turned off and the plan data is marked for
        // refresh. The host-list reply 10309 is not in this list, so it is still handled below.
        if (UCloudManagerActivity.isStopOperation) {
            LogUtil.e(TAG, "需终止操作 msgWhat = " + msg.what);
            switch (msg.what) {
                case 10100:
                case 77:
                case 10101:
                case 10310:
                case 78:
                case HANDLE_CHECK_ACTIVATE_STATUS:
                    UCloudManagerActivity.isStopOperation = false;
                    this.mActivity.dismissLoadingDialog();
                    this.mActivity.isBindingService = false;
                    GlobalDefines.sIsNeedRefreshUCloudData = true;
                    return;
            }
        }
        switch (msg.what)
        {
            // 获取云录像主机列表
            case 10309:
                LogUtil.e(TAG, "run: MSG_WHAT_GET_UCLOUD_REC_HOST_LIST");
                this.mActivity.dismissLoadingDialog();
                // Success (10000) is sent only after the host data has been stored, so the catalog
                // opens with the type and device saved by onVideoClick.
                if (msg.arg1 == 10000)
                {
                    UCloudRecCatalogActivity.actionStart(mActivity, mInitCatalogType, mDeviceID);
                }
                else
                {
                    handleHostListFailure(msg.arg2);
                }
                break;
            // 登录设备失败
            case 10101:
                // In batch mode a login failure is turned into a retry or a result code. The
                // single-device path hides loading first and then shows a retry or a toast.
                if (isBatchOperation) {
                    handleLoginHandleErrorBatch(msg.arg1, msg.arg2);
                } else {
                    LogUtil.e(TAG, "run: dmiss 5");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 04");
                    this.mActivity.dismissLoadingDialog();
                    handleLoginHandleError(msg.arg1, msg.arg2);
                }
                break;
            // 查询绑定状态
            case 10100:
                LogUtil.i(TAG, "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                // In batch mode the loading dialog stays up across steps. batchOperation replaces
                // it for each device, and the completion runnable hides it.
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 3");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 02");
                    this.mActivity.dismissLoadingDialog();
                }
                // On 10000, arg2 carries a status code from 1000 to 1003. On 10001, it carries the
                // service's error_code or a negative local code.
                switch (msg.arg1) {
                    case 10000:
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    case 10001:
                        // Cleared so that a failed recheck does not make the next status query run
                        // as a recheck as well.
                        mIsUnKnowStatus = false;
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            // 预绑定
            case 10310:
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 6");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 05");
                    this.mActivity.dismissLoadingDialog();
                }
                // Reset before branching, and only the disk-ID branch sets it again. The next
                // getToken success therefore moves on to activation only after a pre-bind has
                // returned a disk ID.
                mIsGetDiskID = false;
                switch (msg.arg1) {
                    case 10000:
                        // arg2 is disk_device_id. A value of 0 or -1 means the device is already
                        // bound and there is nothing to activate. Any other value starts the
                        // second getToken with its negation: arg2 = 37 stores 37 and sends -37.
                        if (msg.arg2 == 0) {
                            LogUtil.i(TAG, "步骤3通过 -> 已绑定成功，不需要往下走了，主要是先绑了时光再绑云盘这种情况");
                            handleActivatedSuccessful();
                        } else if (msg.arg2 == -1) {
                            LogUtil.i(TAG, "步骤3通过 -> 新平台设备绑定成功，不需要再往下跑了");
                            handleActivatedSuccessful();
                        } else {
                            mDiskServiceID = msg.arg2;
                            LogUtil.i(TAG, "步骤3通过 -> 再次getToken ->(负数的serviceID) diskServiceID = " + (-mDiskServiceID));
                            mIsGetDiskID = true;
                            startGetToken(-mDiskServiceID);
                        }
                        break;
                    case 10001:
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            // getToken（GetAbility）结果
            case 77:
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 4");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 03");
                    this.mActivity.dismissLoadingDialog();
                }
                LogUtil.i(TAG, "GetAbility handleMessage -> msg.arg1 = " + msg.arg1 + "，msg.arg2 = " + msg.arg2);
                // Recorded as step 4 when this getToken used the disk ID and as step 2 otherwise,
                // at stage 103. Any result other than 1001 submits the log at once.
                InfoCollectManager.saveCloudServiceInfo(mIsGetDiskID ? 4 : 2, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }
                // On any result other than success, both CloudServiceHelper support flags are
                // cleared, so a stale true cannot carry over into the next getToken result.
                handleOtherException(msg.arg1);
                switch (msg.arg1) {
                    case 1001:
                        handleGetTokenSuccessful();
                        break;
                    case 2001:
                        if (isBatchOperation) {
                            handleGetTokenErrorCode2001Batch(msg.arg2);
                        } else {
                            handleGetTokenErrorCode2001(msg.arg2);
                        }
                        break;
                    case 2002:
                        if (isBatchOperation) {
                            handleGetTokenErrorCode2002Batch(msg.arg2);
                        } else {
                            handleGetTokenErrorCode2002(msg.arg2);
                        }
                        break;
                    case 2003:
                        if (isBatchOperation) {
                            // In batch mode, 2003 records result 1, the same code the 1100 cases
                            // use where the single path shows the "bound to another account"
                            // toast.
                            batchOperation(1);
                        } else {
                            mActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                        }
                        break;
                    default:
                        // This also catches the arg1 of -1 that GetTokenThread sends when the
                        // token call itself did not return 256. Its arg2 of -1 ends in the generic
                        // failure outcome.
                        if (isBatchOperation) {
                            handleGetTokenDefaultBatch(msg.arg2);
                        } else {
                            handleGetTokenDefault(msg.arg2);
                        }
                        break;
                }
                break;
            // 绑定激活
            case 78:
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 7");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 06");
                    this.mActivity.dismissLoadingDialog();
                }
                LogUtil.i(TAG, "云盘绑定步骤5：arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);
                // The activation result is recorded as step 5, with the log submitted for anything
                // other than success.
                InfoCollectManager.saveCloudServiceInfo(5, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }
                // 1001 means activated, and 2001 or 2002 carry an error code in arg2. Any other
                // arg1 is not treated as a failure: the binding status is queried again after a
                // delay.
                switch (msg.arg1)
                {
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
            // Arrives ten seconds after sendCheckActivateStatusMsg and re-runs the status query in
            // recheck mode.
            case HANDLE_CHECK_ACTIVATE_STATUS:
                if (!isBatchOperation) {
                    LogUtil.e(TAG, "run: dmiss 8");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 07");
                    this.mActivity.dismissLoadingDialog();
                }
                LogUtil.i(TAG, "run: 向服务器查询绑定状态");
                checkActivateStatus();
                break;
        }
    }

    /**
     * 错误码为-1（无网络）或21013时显示toast，401（token失效）交给页面处理。
     * @param errorCode 错误码
     */
    private void handleHostListFailure(int errorCode) {
        // A code of -1 comes from any transport, HTTP, parse or empty-data failure in
        // getUCloudRecHostList. Other codes are the service's error_code, and codes not listed
        // here show nothing.
        switch (errorCode)
        {
            // 提示连接网络
            case -1:
                mActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                break;
            // 登录失效
            case 401:
                mActivity.handleToken401();
                break;
            case 21013:
                mActivity.showToast(getString(R.string.str_had_no_band_device), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void initListData() {
        if (mDeviceListData == null)
            mDeviceListData = new ArrayList<>();

        // The settings click opens the device manager page with this plan entry's settings. The
        // video click first loads the record host list, and the catalog opens only from
        // handleMessage.
        mAdapter = new UCloudHadBoundDeviceListAdapter(mDeviceListData, new UCloudHadBoundDeviceListAdapter.OnClickListener() {
            @Override
            public void onSettingClick(int deviceId, UCloudPlanInfoListJsonParse.Data2Bean data2Bean) {
                UCloudDeviceManagerActivity.actionStart(mActivity, 2, deviceId, data2Bean.getDevice_id(), data2Bean.getLong_off(), data2Bean.getRecord_resolution(), data2Bean.getMiniature_off(), data2Bean.getBrain(), data2Bean.getDevice_type());
            }

            @Override
            public void onVideoClick(int catalogType, int deviceID) {
                // Saved because the catalog opens later, when the 10309 reply reaches
                // handleMessage.
                mInitCatalogType = catalogType;
                mDeviceID = deviceID;
                getUCloudRecHostList();
            }
        });
        binding.rvDevice.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvDevice.setAdapter(mAdapter);

        // The list is filled only when plan info is already loaded. Otherwise it stays empty until
        // initData runs again.
        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
            initData();
        }
    }

    public void initData()
    {
        // Returns early while the view binding is absent. Callers must also make sure
        // GlobalDefines.sUCloudPlanInfoListJsonParse is set, because it is read without a check.
        if (binding == null){
            return;
        }
        int sumDeviceCount = GlobalDefines.sUCloudPlanInfoListJsonParse.getSum();
        int bindDeviceCount = GlobalDefines.sUCloudPlanInfoListJsonParse.getUse();
        // Example: with a sum of 5 and a use of 2, three slots remain, so the bound list and the
        // tip reading "3" are both shown. When sum equals use the tip is hidden, and when use is 0
        // the empty view replaces the list.
        int remainDevCount = sumDeviceCount - bindDeviceCount;
        if (bindDeviceCount > 0) {
            binding.rvDevice.setVisibility(View.VISIBLE);
            binding.svWithoutDevice.setVisibility(View.GONE);
        } else {
            binding.rvDevice.setVisibility(View.GONE);
            binding.svWithoutDevice.setVisibility(View.VISIBLE);
        }
        if (remainDevCount > 0) {
            binding.tvSurplus.setText(getResources().getString(R.string.ucloud_surplus_bind_device, String.valueOf(remainDevCount)));
            binding.clTipsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clTipsLayout.setVisibility(View.GONE);
        }

        if (mDeviceListData == null) {
            mDeviceListData = new ArrayList<>();
        }
        // Cleared first so that entries from an earlier load never remain, even when the new plan
        // has no data2.
        mDeviceListData.clear();
        if (GlobalDefines.sUCloudPlanInfoListJsonParse.getData2() == null) {
            return;
        }
        for (UCloudPlanInfoListJsonParse.Data2Bean data2Bean: GlobalDefines.sUCloudPlanInfoListJsonParse.getData2()) {
            LogUtil.i(TAG, "绑定设备： " + data2Bean.getDevice_id());
            mDeviceListData.add(data2Bean);
        }
        if (mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }


    private void getUCloudRecHostList()
    {
        LogUtil.d("WIFI_TAG","129");
        // The network is checked before anything is shown. If that check fails, only a toast
        // appears.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity))
        {
            LogUtil.i(TAG, "run: getUCloudRecHostList");
            // The loading dialog can be cancelled, which cancels the request. The callbacks check
            // isCanceled, so a cancelled call sends no message.
            mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener()
            {
                @Override
                public void onCancel()
                {
                    cancelGetUCloudRecHostList();
                }
            });
            // The callbacks change no views. Every outcome is sent as message 10309: arg1 is 10000
            // for success or 10001 for failure, and arg2 is the error code.
            OkHttpUtil.getUCloudRecHostList(new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    if (!call.isCanceled())
                    {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException
                {
                    if (response.isSuccessful())
                    {
                        String responseData = null;
                        if (response.body() != null)
                        {
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "run: getUCloudRecHostList -> responseData : " + responseData);
                        if (responseData != null && !call.isCanceled())
                        {
                            Gson gson = new Gson();
                            UCloudRecHostListJsonParse res = null;
                            try{
                                // A malformed body is reported the same way as a network failure,
                                // with code -1.
                                res = gson.fromJson(responseData, UCloudRecHostListJsonParse.class);
                            } catch (JsonSyntaxException err) {
                                err.printStackTrace();
                                sendFailureMsg(-1);
                                return;
                            }
                            if (res != null)
                            {
                                int result = res.getResult();
                                int err_code = res.getError_code();
                                // Success requires result and error_code to both be 0 and data to
                                // be present. The data is stored through GlobalDefines before the
                                // success message goes out.
                                if (result == 0 && err_code == 0)
                                {
                                    if (res.getData() != null)
                                    {
                                        GlobalDefines.addBucketHostData(res.getData());
                                        sendMsg(10309, 10000, err_code);
                                    }
                                    else
                                    {
                                        sendFailureMsg(-1);
                                    }
                                }
                                else
                                {
                                    sendFailureMsg(err_code);
                                }
                            }
                            else
                            {
                                sendFailureMsg(-1);
                            }
                        }
                        else
                        {
                            if (!call.isCanceled())
                            {
                                sendFailureMsg(-1);
                            }
                        }
                    }
                    else
                    {
                        // The body is closed here because it is not read on a non-successful HTTP
                        // status.
                        response.close();
                        if (!call.isCanceled())
                        {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int errorCode)
                {
                    sendMsg(10309, 10001, errorCode);
                }
            });
        }
        else
        {
            this.mActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 取消“获取UCloud录像主机列表”请求
     */
    private void cancelGetUCloudRecHostList()
    {
        OkHttpUtil.cancelGetUCloudRecHostList();
    }

    private void showBindServiceDialog(UCloudPlanInfoListJsonParse parse) {
        //申请成功的套餐数量
        int applyCount = parse.getSum();
        //正在使用的套餐数量
        int useCount = parse.getUse();
        //还可以绑定的台数
        int supportCount = applyCount - useCount;
        // Adds up the disk value of every plan entry for the picker: entries with 100 and 200 give
        // 300.
        int diskTotalcount = 0;
        //申请总容量
        if (parse.getData() != null) {
            for (UCloudPlanInfoJsonParse.DataBean dataBean : parse.getData()) {
                diskTotalcount += dataBean.getDisk();
            }
        }
        LogUtil.i(TAG, "run: showBindServiceDialog -> supportCount = " + supportCount + "\ndiskTotalcount = " + diskTotalcount);
        // When no binding slot is left (sum minus use of 0 or less), no dialog is shown at all.
        if (supportCount > 0) {
            //已添加的设备列表
            List<DeviceInfoWithAlarmMessage> dev_list = DeviceManager.getInstance().getDeviceList();
            //待添加的设备列表
            List<DeviceInfoWithAlarmMessage> list = new ArrayList<>();
            // Shared devices are skipped, and so is any owned device whose ID already appears in
            // data2. Example: with owned devices 11 and 12 and 12 listed in data2, only 11
            // remains.
            for (DeviceInfoWithAlarmMessage jfgDevice : dev_list) {
                boolean isAdd = true;
                if (jfgDevice.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    if (parse.getData2() != null)
                    for (UCloudPlanInfoListJsonParse.Data2Bean jfgDevice2 : parse.getData2()) {
                        if (jfgDevice.getnDevID() == jfgDevice2.getDevice_id()) {
                            // 当前的这台设备不添加
                            isAdd = false;
                            LogUtil.e(TAG, "run: showBindServiceDialog -> 自己已绑定云盘 ID：" + jfgDevice.getnDevID());
                            break;
                        }
                    }
                    if (isAdd) {
                        list.add(jfgDevice);
                    }
                } else {
                    LogUtil.e(TAG, "run: showBindServiceDialog -> 分享设备or自己已绑定云存储 ID：" + jfgDevice.getnDevID());
                }
            }
            // With no candidate left, nothing is shown.
            if (list.size() > 0) {
                //只有1台设备且productID不为0时，弹窗提示，确认后跳转云存储页面
                if (list.size() == 1) {
                    // A single candidate with a nonzero productID gets a bottom dialog instead of
                    // the picker, and the method returns. Confirming registers the activity's
                    // receiver, sets CloudStorageActivity.isFromUCloudManager and opens the cloud
                    // storage page for that device. Ignoring does nothing. A productID of 0 falls
                    // through to the picker.
                    DeviceInfo device = (list.get(0));
                    if (device != null) {
                        int productID = device.getProductID();
                        int deviceID = device.getnDevID();
                        LogUtil.i(TAG, "run: showBindServiceDialog -> only one productID = " + productID + ", deviceID: " + deviceID);
                        if (productID != 0) {
                            mBottomBindUCloudDialog = new CommonBottomDialog(mActivity)
                                    .setCanCancelOutsize(false)
                                    .setContentText(mActivity.getResources().getString(R.string.bound_cloud_package_tips, deviceID))
                                    .setCancelText(mActivity.getResources().getString(R.string.str_find_nearby_device_ignore))
                                    .setConfirmText(mActivity.getResources().getString(R.string.unbind_cloud_package))
                                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                        @Override
                                        public void onClickConfirm() {
                                            mBottomBindUCloudDialog.dismiss();
                                            mActivity.initReceiver();
                                            CloudStorageActivity.isFromUCloudManager = true;
                                            CloudStorageActivity.actionStart(mActivity, device, 0);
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
                // Any exception while building or showing the picker is only logged.
                try {
                    mBindUCloudServiceDialog = new BindUCloudServiceDialog(mActivity, list, diskTotalcount, supportCount, new BindUCloudServiceDialog.OnBindClickListener() {
                        @Override
                        public void onCancelClick() {
                            LogUtil.e(TAG, "run: dmiss 10");
                            LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 09");
                            mActivity.dismissLoadingDialog();
                        }

                        @Override
                        public void onBindClick(List<DeviceInfoWithAlarmMessage> bindDeviceList) {
                            // Clears the stop flag so that an earlier stop request cannot cut this
                            // new run short at its first message.
                            UCloudManagerActivity.isStopOperation = false;
                            LogUtil.e(TAG, "run: dmiss 11");
                            LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 10");
                            mActivity.dismissLoadingDialog();
                            LogUtil.e(TAG, "run: onBindClick -> bindDeviceList.size = " + bindDeviceList.size());
                            if (bindDeviceList != null && bindDeviceList.size() > 0) {
                                LogUtil.i(TAG, "run: 多台绑定");
                                // Both lists are reused between runs. They are emptied here so
                                // that indexes in bindOperationList line up with results appended
                                // to bindResultList.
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
                                // Starting at -1 means the first batchOperation call moves to
                                // device 0 without recording a result.
                                bindingIndex = -1;
                                mActivity.isBindingService = true;
                                mCurrentDeviceType = 10;
                                // Trace: bindingIndex goes from -1 to 0, nothing is recorded
                                // because 0 is not above 0, and device 0 starts its status query.
                                batchOperation(0);
                            }
                        }
                    });
                    LogUtil.i(TAG, "run: show");
                    mBindUCloudServiceDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "run: exception: " + e.toString());
                }

            }
        }
    }

    /**
     * 记录上一台设备的绑定结果，并开始绑定下一台设备；全部完成后显示绑定结果。
     * @param resultType 上一台设备的绑定结果：0 -> success，其他 -> 失败类型
     */
    private void batchOperation(int resultType){
        // The retry budget is shared by login, 1031 and -11/-12 retries, and it is reset for each
        // device.
        mReGetCount = 0;
        bindingIndex += 1;
        LogUtil.e(TAG, "run: batchOperation -> bindingIndex = " + bindingIndex + ", result = " + resultType);
        boolean hasError = false;
        // Records the outcome of the previous device: when bindingIndex becomes 2, the result is
        // stored for the device at index 1.
        if (bindingIndex > 0) {
            int finishIndex = bindingIndex - 1;
            LogUtil.e(TAG, "run: batchOperation -> 完成第" + bindingIndex + "台设备绑定操作， result = "
                    + resultType + ", deviceType(绑定失败时可能不正确) = " + mCurrentDeviceType);
            // Sets hasError when the lists are missing or the index is out of range. That flag
            // later suppresses the result dialog.
            if (bindResultList == null || bindOperationList == null || finishIndex >= bindOperationList.size()) {
                LogUtil.e(TAG, "batchOperation finishIndex illegal!!!");
                hasError = true;
            } else {
                bindResultList.add(new BindUCloudDeviceInfo(bindOperationList.get(finishIndex), resultType, mCurrentDeviceType));
            }
        }
        if (bindingIndex < bindOperationList.size()) {
            // Starts the next device: the loading text is replaced with its ID, the device type is
            // reset to 10, and step one begins.
            mDeviceInfo = bindOperationList.get(bindingIndex);
            if (mDeviceInfo != null) {
                LogUtil.e(TAG, "run: batchOperation -> 开始绑定第" + (bindingIndex + 1) + "台设备，设备ID：" + mDeviceInfo.getnDevID());
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 11");
                mActivity.dismissLoadingDialog();
                mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_service_tips, mDeviceInfo.getnDevID()), null);
                mCurrentDeviceType = 10;
                startCheckDeviceBindingStatus();
            } else {
                LogUtil.e(TAG, "run: batchOperation -> mDeviceInfo == null");
            }
        } else {
            LogUtil.e(TAG, "run: 完成所有绑定");
            // The completion work is posted to the handler. It hides loading, marks plan data for
            // refresh, reloads the plan list, shows the per-device results, and only then turns
            // the binding flag off.
            if (mBaseFragmentHandler != null && !hasError) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 12");
                        mActivity.dismissLoadingDialog();
                        mActivity.dismissLoadingDialog();
                        LogUtil.i(TAG, "run: batchOperation -> startGetUCloudPlanListData");
                        GlobalDefines.sIsNeedRefreshUCloudData = true;
                        mActivity.startGetUCloudPlanListData();
                        if (bindResultList != null && mActivity != null) {
                            LogUtil.i(TAG, "run: batchOperation 显示绑定结果");
                            BindUCloudServiceResultDialog dialog = new BindUCloudServiceResultDialog(mActivity, bindResultList);
                            dialog.show();
                        } else {
                            LogUtil.i(TAG, "run: batchOperation -> bindResultList == null || mHomePageActivity == null");
                        }
                        mActivity.isBindingService = false;
                    }
                });
            } else {
                // Without a handler, or after the index guard failed, only the binding flag is
                // cleared and no results are shown.
                LogUtil.e(TAG, "batchOperation mBaseFragmentHandler == null or show bind result illegal");
                mActivity.isBindingService = false;
            }
        }
    }

    //步骤1 START -> 查询是否绑定

    /** 查询是否绑定 */
    private void startCheckDeviceBindingStatus()
    {
        LogUtil.e(TAG, "步骤1 -> startCheckDeviceBindingStatus");
        // Only a single-device run that is not a recheck shows its own loading dialog and opens a
        // new info record. Batch runs and rechecks keep the ones already in place.
        if (!isBatchOperation && !mIsUnKnowStatus) {
            mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_loading), null);
            InfoCollectManager.createCloudServiceInfo(2, mDeviceInfo.getnDevID());
        }
        // Failure records from this query use step 6 during a recheck and step 1 otherwise.
        int step = mIsUnKnowStatus ? 6 : 1;
        OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is reported as stage 101 with code -1000. Local codes -1001,
                // -1002 and -1003 mark an unreadable, empty and non-successful response.
                if (!call.isCanceled()) {
                    sendFailureMsg(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                if (response.isSuccessful())
                {
                    String responseDatas = null;
                    try
                    {
                        if (response.body() != null)
                        {
                            responseDatas = response.body().string();
                        }
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                        sendFailureMsg(102, -1, -1001);
                        return;
                    }
                    LogUtil.i(TAG, "run: 步骤1 -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled())
                    {
                        try
                        {
                            JSONObject dataJsonObject = new JSONObject(responseDatas);
                            // getInt throws JSONException when a key is missing, which is reported
                            // as stage 102 with code -1001.
                            int result = dataJsonObject.getInt("result");
                            int error_code = dataJsonObject.getInt("error_code");
                            LogUtil.i(TAG, "步骤1：result = " + result + ", errorCode = " + error_code);
                            //设备未绑定
                            if (result == 10005 && error_code == 25003) {
                                sendSuccessfulMsg(1000);
                            } else if (result == 0 && error_code == 0) {
                                int userid = dataJsonObject.getInt("userid");
                                // 设备类型
                                String type = dataJsonObject.getString("type");
                                int recordType = dataJsonObject.optInt("record_type");
                                LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = " + ",type = " + type + ", recordType=" + recordType);
                                // An owned device's recordType bits are tested in the order 4, 1,
                                // 2. A value of 5 gives 1003, so cloud storage wins; 3 gives 1002;
                                // 2 gives 1000. A value of 0 becomes a failure with error_code 0,
                                // which handleErrorCode treats as a generic error.
                                if (userid == GlobalDefines.sLoginUserId) {
                                    //已绑定云存储
                                    if ((recordType & 4) == 4) {
                                        sendSuccessfulMsg(1003);
                                    }
                                    //已绑定云盘
                                    else if ((recordType & 1) == 1) {
                                        sendSuccessfulMsg(1002);
                                    }
                                    //未绑定云盘
                                    else if ((recordType & 2) == 2) {
                                        sendSuccessfulMsg(1000);
                                    }
                                    else {
                                        sendFailureMsg(103, result, error_code);
                                    }
                                } else {
                                    // A device bound under a different user ID is reported as
                                    // 1001, whatever its record type.
                                    sendSuccessfulMsg(1001);
                                }
                            }
                            else
                            {
                                sendFailureMsg(103, result, error_code);
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            sendFailureMsg(102, -1, -1001);
                        }
                    }
                    else
                    {
                        if (!call.isCanceled())
                        {
                            sendFailureMsg(102, -1, -1002);
                        }
                    }
                }
                else
                {
                    response.close();
                    if (!call.isCanceled())
                    {
                        sendFailureMsg(102, -1, -1003);
                    }
                }
            }

            // The error code is sent as arg2, so handleErrorCode can act on 37003 and 401. The
            // info record uses step 1, or 6 during a recheck. Stage 101 is a
            // transport failure, 102 an unreadable or empty response, 103 an error returned by the
            // service.
            private void sendFailureMsg(int stage, int result, int error_code)
            {
                InfoCollectManager.saveCloudServiceInfo(step, stage, result, error_code);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10100, 10001, error_code);
            }

            private void sendSuccessfulMsg(int deviceRecordType)
            {
                // The status code goes in arg2 and is read by handleDeviceBindingStatus.
                sendMsg(10100, 10000, deviceRecordType);
            }
        });
    }
    //步骤1 END <<

    /** 发送getToken */
    private void startGetToken(int diskServiceID)
    {
        LogUtil.e(TAG, "run: 步骤（2/4）startGetToken");
        // The ID is raised before the thread is created. A thread from an earlier start that has
        // not yet reached its check will see a mismatch and do nothing.
        mGetTokenThreadID ++;
        if (!isBatchOperation) {
            mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_device), null);
        }
        new GetTokenThread(mGetTokenThreadID, diskServiceID, this).start();
    }

    /**
     * An inner class, so it reads the outer fields directly, including mDeviceInfo and
     * mIsLoginHandleError. The weak reference is used only to check that the fragment still
     * exists.
     */
    private class GetTokenThread extends Thread
    {
        private int mDiskServiceID;
        private int mThreadID;
        private WeakReference<UCloudDevicemanagertFragment> mWeakReference;

        public GetTokenThread(int threadID, int diskServiceID, UCloudDevicemanagertFragment fragment)
        {
            this.mThreadID = threadID;
            this.mDiskServiceID = diskServiceID;
            this.mWeakReference = new WeakReference<UCloudDevicemanagertFragment>(fragment);
        }

        @Override
        public void run()
        {
            UCloudDevicemanagertFragment fragment = this.mWeakReference.get();
            if (fragment != null && this.mThreadID == mGetTokenThreadID)
            {
                LoginHandle loginHandle = null;
                // After a login-error retry, a fresh login handle is requested and the flag is
                // consumed. Otherwise the usual settings login is used.
                if (mIsLoginHandleError)
                {
                    loginHandle = GlobalDefines.getNewLoginHandle(mActivity, mDeviceInfo);
                    mIsLoginHandleError = false;
                }
                else
                {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mDeviceInfo);
                }
                // 256 is the success value for both the login and the token call. The handler is
                // passed in, and only a token call that does not return 256 is reported here, as
                // 77 with -1, -1.
                if (loginHandle != null && loginHandle.getnResult() == 256)
                {
                    int result = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, this.mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                    LogUtil.i(TAG, "run: getToken -> result = " + result);
                    if (result != 256)
                    {
                        sendMsg(77, -1, -1);
                    }
                }
                else
                {
                    //DiskServiceID = 99999 ：表明是步骤2，否则为步骤4
                    int getTokenStep = (this.mDiskServiceID == mDefaultDiskServiceID) ? 2 : 4;
                    // The step is 2 for the fake ID 99999 and 4 otherwise: -37 gives 4. Message
                    // 10101 carries the login result (-1 without a handle) and this step, which
                    // the login-error handlers use to choose what to retry.
                    if (loginHandle == null)
                    {
                        InfoCollectManager.saveCloudServiceInfo(getTokenStep, 104, -1,0);
                        LogCollectManager.submitCloudServiceLogInfo();
                        sendMsg(10101, -1, getTokenStep);
                    }
                    else
                    {
                        InfoCollectManager.saveCloudServiceInfo(getTokenStep, 104, -1, loginHandle.getnResult());
                        LogCollectManager.submitCloudServiceLogInfo();
                        sendMsg(10101, loginHandle.getnResult(), getTokenStep);
                    }
                }
            }
            else
            {
                LogUtil.e(TAG, "run: GetTokenThread -> fragment == null || mThreadID != mGetTokenThreadID");
            }
        }
    }

    private class BindDeviceThread extends Thread
    {
        private int mThreadID;
        private String mAccessToken;
        private int mUserID;
        private int mDeviceID;
        private int mDiskServiceID;
        private WeakReference<UCloudDevicemanagertFragment> mWeakReference;

        public BindDeviceThread(int threadID, int deviceID, int diskServiceID, int userID, String accessToken, UCloudDevicemanagertFragment fragment)
        {
            this.mThreadID = threadID;
            this.mDeviceID = deviceID;
            this.mDiskServiceID = diskServiceID;
            this.mUserID = userID;
            this.mAccessToken = accessToken;
            this.mWeakReference = new WeakReference<UCloudDevicemanagertFragment>(fragment);
        }

        @Override
        public void run()
        {
            // Unlike GetTokenThread, this logs in before checking its ID. A stale thread therefore
            // still performs a login but then stops.
            LoginHandle loginHandle = null;
            if (mIsLoginHandleError)
            {
                loginHandle = GlobalDefines.getNewLoginHandle(mActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            }
            else
            {
                loginHandle = GlobalDefines.loginForSetting(mActivity, mDeviceInfo);
            }
            UCloudDevicemanagertFragment fragment = this.mWeakReference.get();
            if (fragment != null && this.mThreadID == mBindDeviceThreadID)
            {
                if (loginHandle != null && loginHandle.getnResult() == 256)
                {
                    // The disk ID arrives here already negated by startDindDeviceActive.
                    int result = CloudServiceHelper.activateService(0, this.mDeviceID, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), this.mAccessToken, this.mUserID, this.mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle);
                    LogUtil.i(TAG, "run: 绑定激活 -> result = " + result);
                    if (result != 256)
                    {
                        // A non-256 result is sent in both arguments. Unless it happens to equal
                        // 1001, 2001 or 2002, handleMessage treats it as unclear and schedules a
                        // recheck.
                        sendMsg(78, result, result);
                    }
                }
                else
                {
                    if (loginHandle == null)
                    {
                        InfoCollectManager.saveCloudServiceInfo(5, 104, -1,0);
                        LogCollectManager.submitCloudServiceLogInfo();
                        // A failed login at activation is reported as step 5, so the login-error
                        // handlers retry the activation itself.
                        sendMsg(10101, -1, 5);
                    }
                    else
                    {
                        InfoCollectManager.saveCloudServiceInfo(5, 104, -1, loginHandle.getnResult());
                        LogCollectManager.submitCloudServiceLogInfo();
                        sendMsg(10101, loginHandle.getnResult(), 5);
                    }
                }
            }
            else
            {
                LogUtil.e(TAG, "run: BindDeviceThread -> fragment == null || mThreadID != mBindDeviceThreadID");
            }
        }
    }

    /** 取消预绑定请求 */
    private void stopBindDevice()
    {
        OkHttpUtil.cancelBindUCloudDevice();
    }

    /** 发送云盘激活 */
    private void startDindDeviceActive()
    {
        LogUtil.e(TAG, "run: 步骤5 startDindDeviceActive");
        if (!isBatchOperation) {
            mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device),null);
        }
        mBindDeviceThreadID ++;
        // Sends the negated disk ID: a stored 37 becomes -37, matching the second getToken call.
        new BindDeviceThread(mBindDeviceThreadID, mDeviceInfo.getnDevID(), -mDiskServiceID, mUserID, GlobalDefines.sAccessToken, this).start();
    }

    /** 合二为一 -> 查询绑定状态 */
    private void checkActivateStatus()
    {
        // In recheck mode the status query reuses the current loading dialog and info record, and
        // handleDeviceBindingStatus treats 1002 as success and 1000 as failure.
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus();
    }

    //激活失败提示，未知情况再次查询绑定状态
    private void handleActivateErrorCode(int error_code) {
        // Package-missing, region and network codes end with a toast. Any other code is treated as
        // unclear and leads to a delayed recheck.
        switch (error_code)
        {
            case 1104://套餐不存在
                mActivity.showToast(getString(R.string.str_cloud_packege_info_not_exist), Toast.LENGTH_SHORT);
                break;
            case 1105://套餐不适用于绑定的设备地区
                mActivity.showToast(getString(R.string.str_ucloud_bind_area_not_support), Toast.LENGTH_SHORT);
                break;
            case 1101://网络异常
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            default:
                sendCheckActivateStatusMsg();
                break;
        }
    }

    private void handleActivateErrorCodeBatch(int error_code) {
        switch (error_code)
        {
            case 1104://套餐不存在
                // In batch mode only 1104 is recorded directly, as result 5. Every other code,
                // 1105 and 1101 included, goes to the delayed recheck.
                batchOperation(5);
                break;
            default:
                sendCheckActivateStatusMsg();
                break;
        }
    }

    private void sendCheckActivateStatusMsg() {
        LogUtil.i(TAG, "run: sendCheckActivateStatusMsg");
        if (!isBatchOperation) {
            mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        }
        // Ten-second delay before the status query. The message is in the stop list, so a stop
        // request still ends the flow when it arrives.
        mBaseFragmentHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10000);
    }

    /** 绑定成功 */
    private void handleActivatedSuccessful()
    {
        // In batch mode, records result 0 and moves on to the next device. A single run shows a
        // toast and reloads the plan list.
        if (isBatchOperation) {
            batchOperation(0);
        } else {
            mActivity.showToast(getString(R.string.str_package_activation_success), Toast.LENGTH_SHORT);
            mActivity.startGetUCloudPlanListData();
        }
    }

    /* getToken失败（2001）
     *   -> 1011、1012 → 用户名或密码错误
     *   -> 1100      → 已绑定其他账号
     *   -> 1103      → 其他用户正在绑定
     *   -> 1031      → 重试getToken 3次
     */
    private void handleGetTokenErrorCode2001(int error_code)
    {
        switch (error_code)
        {
            case 1011:
            case 1012:
                mActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 1100:
                mActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1103:
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1031:
                LogUtil.e(TAG, "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                // Three retries at most: the counter goes 0, 1, 2 with a retry each time, and at 3
                // it is reset and the network-error toast shows. The retry repeats whichever
                // getToken step failed, chosen by mIsGetDiskID.
                if (mReGetCount < 3) {
                    mReGetCount ++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    }
                    else
                    {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mReGetCount = 0;
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case 1101:
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            default:
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void handleGetTokenErrorCode2001Batch(int error_code)
    {
        // Batch result codes follow the single-device toasts: 2 for a username or password error,
        // 1 for a device bound elsewhere, 3 for another user binding it, 6 for any other failure
        // or exhausted retries.
        switch (error_code)
        {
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
            case 1031:
                LogUtil.e(TAG, "run: 云盘绑定 -> handle2001 -> 1031 -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount ++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    }
                    else
                    {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    batchOperation(6);
                }
                break;
            default:
                batchOperation(6);
                break;
        }
    }

    /* getToken失败（2002）
     *   -> -12、-11 → 重新登录，重调getToken 3次
     *   -> 1101    → 网络异常
     *   -> 1100    → 已绑定其他账号
     *   -> 1103    → 其他用户正在绑定
     */
    private void handleGetTokenErrorCode2002(int error_code)
    {
        switch (error_code)
        {
            case -12:
            case -11:
                LogUtil.i(TAG, "errorCode = " + error_code + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount ++;
                    // Marks the login as failed so that the retried GetTokenThread asks for a new
                    // login handle instead of reusing the settings login.
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    // When retries run out, the login-error flag is cleared and the counter reset,
                    // so the next run starts fresh.
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case 1100:
                mActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1103:
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1101:
                mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            // Any unlisted code shows the same "bound to another account" toast as 1100.
            default:
                mActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void handleGetTokenErrorCode2002Batch(int error_code)
    {
        // Mirrors handleGetTokenErrorCode2002: -11/-12 retry with a fresh login up to three times,
        // then record 6. 1100 records 1, 1103 records 3, and anything else records 6.
        switch (error_code) {
            case -12:
            case -11:
                LogUtil.i(TAG, "errorCode = " + error_code + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount ++;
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

    /* getToken失败（其他）
     *   ->-100       → 不支持绑定
     *   ->0          → 其他用户正在绑定
     *   ->1011、1012 → 用户名或密码错误
     *   ->其他        → 绑定失败
     */
    private void handleGetTokenDefault(int error_code)
    {
        switch (error_code)
        {
            case -100:
                mActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            case 1011:
            case 1012:
                mActivity.showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 2002:
                if (error_code == 2002)
                {
                    mActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                }
                break;
            case 0:
                mActivity.showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            default:
                mActivity.showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void handleGetTokenDefaultBatch(int error_code)
    {
        // Batch codes follow the toasts of handleGetTokenDefault: 4 for not supported, 2 for a
        // credentials error, 3 for another user binding, 6 otherwise.
        switch (error_code)
        {
            case -100:
                batchOperation(4);
                break;
            case 1011:
            case 1012:
                batchOperation(2);
                break;
            case 0:
                batchOperation(3);
                break;
            default:
                batchOperation(6);
                break;
        }
    }

    private void handleDeviceBindingStatus(int result)
    {
        switch (result)
        {
            case 1003:// 云存储
                // Cloud storage on the device ends the run both for a first query and for a
                // recheck. Batch mode records 6.
                if (mIsUnKnowStatus)
                {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    mActivity.showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                }
                break;
            case 1002:// 云盘
                // During a recheck, a disk binding means the activation succeeded. On a first
                // query it means the device was already bound, which batch mode also records as 0.
                if (mIsUnKnowStatus)
                {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");
                    if (isBatchOperation) {
                        batchOperation(0);
                    } else {
                        handleActivatedSuccessful();
                    }
                }
                else
                {
                    if (isBatchOperation) {
                        batchOperation(0);
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                    }
                }
                break;
            case 1000:// 未绑定云盘
                if (mIsUnKnowStatus)
                {
                    // An unbound device during a recheck means the activation did not take effect,
                    // so the run fails.
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    if (isBatchOperation) {
                        batchOperation(6);
                    } else {
                        //提示绑定失败
                        mActivity.showToast(getResources().getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                    }
                }
                else
                {
                    //开始绑定
                    if (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)
                    {
                        // Devices at or above the new platform type skip the first getToken and go
                        // straight to the pre-bind.
                        LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> 新平台设备直接预绑定");
                        startBindDevice();
                    }
                    else
                    {
                        // 正常绑定的流程
                        LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> getAbility，传假的ServiceID");
                        // The fake ID 99999 marks this getToken as step 2, both for the failure
                        // records and for choosing the login-error retry.
                        startGetToken(mDefaultDiskServiceID);
                    }
                }
                break;
            case 1001://设备已被其他用户绑定
                if (mIsUnKnowStatus)
                {
                    mIsUnKnowStatus = false;
                }
                if (isBatchOperation) {
                    batchOperation(1);
                } else {
                    mActivity.showToast(getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    private void handleErrorCode(int opty)
    {
        // The code comes from arg2 of a failed status query or pre-bind. 37003 means unsupported
        // (result 4 in batch mode). 401 goes to the activity in both modes, and any other code is
        // a network error (result 6).
        switch (opty)
        {
            case 37003:
                if (isBatchOperation) {
                    batchOperation(4);
                } else {
                    mActivity.showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                }
                break;
            case 401:
                mActivity.handleToken401();
                break;
            default:
                if (isBatchOperation) {
                    batchOperation(6);
                } else {
                    mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 登录设备失败：3次以内按步骤重试，超过后按错误码提示。
     * @param errorCode 登录结果
     * @param opty 失败时所在的步骤
     */
    private void handleLoginHandleError(int errorCode, int opty) {
        LogUtil.e(TAG, "run: handleLoginHandleError -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        // While retries remain, the failing step is repeated with a fresh login: 2 repeats the
        // first getToken, 4 the disk-ID getToken, and 5 the activation. An unknown step resets the
        // counter and shows the network-error toast.
        if (mReGetCount < 3) {
            mReGetCount ++;
            mIsLoginHandleError = true;
            switch (opty) {
                //步骤2，重新getToken
                case 2:
                    startGetToken(mDefaultDiskServiceID);
                    break;
                //步骤4，用diskServiceID重新getToken
                case 4:
                    startGetToken(-mDiskServiceID);
                    break;
                //步骤5，重新激活
                case 5:
                    startDindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        } else {
            // When retries are exhausted, the last login result picks the toast, and unlisted
            // results fall back to the network error.
            switch (errorCode) {
                case -277:
                    mActivity.showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
                case -260:
                    mActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case -261:
                case 4102:
                    mActivity.showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case 4097:
                case 4098:
                case 4099:
                    mActivity.showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                case 4100:
                    mActivity.showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                    break;
                case 4101:
                    mActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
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

    private void handleLoginHandleErrorBatch(int errorCode, int opty) {
        LogUtil.e(TAG, "run: handleLoginHandleErrorBatch -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        if (mReGetCount < 3) {
            mReGetCount ++;
            mIsLoginHandleError = true;
            switch (opty) {
                //步骤2，重新getToken
                case 2:
                    startGetToken(mDefaultDiskServiceID);
                    break;
                //步骤4，用diskServiceID重新getToken
                case 4:
                    startGetToken(-mDiskServiceID);
                    break;
                //步骤5，重新激活
                case 5:
                    startDindDeviceActive();
                    break;
                default:
                    mIsLoginHandleError = false;
                    batchOperation(6);
                    break;
            }
        } else {
            // Batch codes after retries: 2 for password errors (-261, 4102), 4 for 4103, and 6 for
            // everything else.
            switch (errorCode) {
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

    /** getToken成功：步骤2后预绑定，步骤4后激活 */
    private void handleGetTokenSuccessful()
    {
        // Proceeds only when CloudServiceHelper._nIsSupportUCloud is set. Both helper flags are
        // cleared after use, so every later getToken result must set them again.
        if (CloudServiceHelper._nIsSupportUCloud) {
            if (mReGetCount > 0) {
                mReGetCount = 0;
            }
            //云盘
            if (mIsGetDiskID) {
                // mIsGetDiskID is true only after a pre-bind returned a disk ID, so this branch is
                // the second getToken and leads to activation. Otherwise the pre-bind follows.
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
            if (isBatchOperation) {
                // A device that does not support the service is recorded as result 4 in batch
                // mode.
                batchOperation(4);
            } else {
                mActivity.showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
            }
        }
    }

    //---------------------其它异常---------------------
    private void handleOtherException(int msgWhat)
    {
        if (msgWhat != 1001)
        {
            // Clears both support flags whenever a getToken result is not 1001, before the result
            // is handled.
            if (CloudServiceHelper._nIsSupportInternationPay)
            {
                CloudServiceHelper._nIsSupportInternationPay = false;
            }
            if (CloudServiceHelper._nIsSupportUCloud)
            {
                CloudServiceHelper._nIsSupportUCloud = false;
            }
        }
    }

    private void startBindDevice() {
        LogUtil.e(TAG, "run：步骤3 startBindDevice");
        if (!isBatchOperation) {
            // Step three asks the service to pre-bind the device. Its reply arrives as message
            // 10310.
            mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_service), null);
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
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.i(TAG, "run startBindDevice -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            JSONObject dataJsonObject = new JSONObject(responseDatas);
                            int result = dataJsonObject.getInt("result");
                            int error_code = dataJsonObject.getInt("error_code");
                            // A nonzero result, or a zero result with a nonzero error_code, is a
                            // service error sent with its error_code. Only 0/0 goes on to read the
                            // disk ID and device type.
                            if (result != 0) {
                                sendFailureMsg(103, result, error_code);
                            } else if (error_code == 0) {
                                int disk_device_id = dataJsonObject.getInt("disk_device_id");
                                // Written from the HTTP callback, before the message is sent, so
                                // batchOperation later records the type reported for this device.
                                mCurrentDeviceType = dataJsonObject.getInt("device_type");
                                LogUtil.i(TAG, "run: disk/list -> device_type = " + mCurrentDeviceType);
                                // arg2 carries disk_device_id. The 10310 case treats 0 and -1 as
                                // already bound and any other value as the disk ID for the second
                                // getToken.
                                sendMsg(10310, 10000, disk_device_id);
                            } else {
                                sendFailureMsg(103, result, error_code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply goes out through sendFailureMsg2 with result -1,
                            // so handleErrorCode takes its default branch.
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

            private void sendFailureMsg(int stage, int result, int errorcode) {
                // Recorded as step 3. The error_code goes in arg2, so handleErrorCode can act on
                // 37003 and 401.
                InfoCollectManager.saveCloudServiceInfo(3, stage, result, errorcode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, errorcode);
            }

            // 与sendFailureMsg相同，但消息中带的是result
            private void sendFailureMsg2(int stage, int result, int errorcode) {
                InfoCollectManager.saveCloudServiceInfo(3, stage, result, errorcode);
                LogCollectManager.submitCloudServiceLogInfo();
                // Every call passes -1 as result, so this message always reaches the default
                // branch of handleErrorCode.
                sendMsg(10310, 10001, result);
            }

        });
    }
}
