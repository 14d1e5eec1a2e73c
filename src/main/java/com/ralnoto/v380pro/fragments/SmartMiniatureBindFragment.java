/*
 * Lists the devices that can take a time package, lets the user pick one, and binds the package
 * named by the disk file ID to that device in several server and device steps. The list comes from
 * an HTTP request and is filtered against the already-bound IDs passed in the arguments; tapping a
 * row starts step 1, a server check of what the device is already bound to. Network callbacks and
 * worker threads report back through sendMsg with a what code, and handleMessage chains the next
 * step: a token request with the default ID 99999, a pre-bind that returns a disk life ID, a
 * second token request with that ID negated, then activation. Progress between steps lives in
 * shared fields (mIsGetDiskID, mDiskServiceID, mReGetCount, mIsLoginHandleError, mIsUnKnowStatus),
 * so the order in which they are set and cleared matters. Token and activation threads are not
 * interrupted; they are invalidated by bumping ID counters.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.SmartMiniatureManagerActivity;
import com.ralnoto.v380pro.adapters.SupportTimeMiniatureDeviceListAdapter;
import com.ralnoto.v380pro.databinding.FragmentSmartMiniatureBindBinding;
import com.ralnoto.v380pro.json.TimeMiniatureDeviceListJsonParse;
import com.ralnoto.v380pro.json.TimePackageListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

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
 * Builds on BaseFragment, whose binding, mAttachActivity, mBaseFragmentHandler and sendMsg are
 * used throughout; the what codes sent with sendMsg are dispatched by handleMessage below.
 */
public class SmartMiniatureBindFragment extends BaseFragment<FragmentSmartMiniatureBindBinding> {
    private static final String TAG = "SmartMiniatureBindFragment";

    private SmartMiniatureManagerActivity mManagerActivity;
    private DeviceInfo mDeviceInfo;
    /**
     * mDeviceId is the tapped row's device ID, which getTimePackageDeviceList looks for;
     * mDiskFileId comes from the arguments (0 when absent) and is the package startBindDevice
     * pre-binds.
     */
    private int mDeviceId, mDiskFileId;
    /**
     * IDs already bound, passed in by the caller; rows whose device_id is in here are left out of
     * the list. Stays null when no arguments were set, which the filter allows for.
     */
    private ArrayList<Integer> mBoundDidList;

    /**
     * Rebuilt on each successful list fetch and handed by reference to the adapter that
     * initDeviceList creates.
     */
    private List<TimeMiniatureDeviceListJsonParse.DataBean> mSupportTimeMiniatureDeviceList = new ArrayList<>();

    /**
     * Stores both values under the keys that initViews reads back; a null list is stored as null
     * and comes back null.
     */
    public static SmartMiniatureBindFragment newInstance(int diskFileId, ArrayList<Integer> boundDidList) {
        SmartMiniatureBindFragment fragment = new SmartMiniatureBindFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_disk_file_id", diskFileId);
        bundle.putIntegerArrayList("key_bound_did_list", boundDidList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host, so attaching to any other Activity throws ClassCastException here;
        // mManagerActivity then carries every dialog, toast and title change in this fragment.
        mManagerActivity = (SmartMiniatureManagerActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Only btn_reload gets click handling from the base class, and its taps arrive in
        // onClicked.
        return new int[]{R.id.btn_reload};
    }

    @Override
    protected void onClicked(View view) {
        // When CanClickUtil.isCanClick(500) returns false the tap is ignored, so no second list
        // request is started by it.
        if (!CanClickUtil.isCanClick(500))
            return;

        if (view.getId() == R.id.btn_reload) {
            getDeviceList();
        }
    }

    @Override
    public void initViews(View view) {
        mManagerActivity.setTitle(R.string.selsect_device);
        // The arguments are read before getDeviceList because the response filter uses
        // mBoundDidList; without arguments mDiskFileId stays 0 and mBoundDidList null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDiskFileId = arguments.getInt("key_disk_file_id", 0);
            mBoundDidList = arguments.getIntegerArrayList("key_bound_did_list");
        }
        getDeviceList();
    }

    /**
     * A successful fetch ends in initDeviceList; a transport, HTTP or server failure swaps the
     * list for the load-fail panel and shows the no-network toast, while a cancelled call changes
     * nothing.
     */
    private void getDeviceList() {
        LogUtil.d("WIFI_TAG", "124");
        // Without network the request is skipped and no loading dialog is opened, so there is
        // nothing to dismiss on this path.
        if (!GlobalDefines.canRequestDataFromNetwork(mManagerActivity)) {
            binding.rvDevice.setVisibility(View.GONE);
            binding.clSmartMiniatureBindLoadFail.setVisibility(View.VISIBLE);
            mManagerActivity.showToast(R.string.str_no_network);
            return;
        }

        mManagerActivity.showLoadingDialog(false, "", () -> OkHttpUtil.cancelGetTimeMiniatureDeviceSetting());

        // The callbacks below do not touch views directly; each view change is moved over through
        // runOnUiThread or mBaseFragmentHandler.
        OkHttpUtil.getTimeMiniatureDeviceList("all", true, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "getTimeMiniatureDeviceList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // A cancelled call also reports through onFailure; it is ignored so a user cancel
                // does not bring up the failure panel.
                if (!call.isCanceled()) {
                    doOnFail(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "getTimeMiniatureDeviceList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                // The response is closed on each early exit so the connection is released; the
                // successful path reads the body with string(), which closes it.
                if (call.isCanceled()) {
                    response.close();
                    return;
                }

                if (!response.isSuccessful()) {
                    response.close();
                    doOnFail(-1);
                    return;
                }

                String body = null;
                if (response.body() != null) {
                    body = response.body().string();
                }
                LogUtil.d(TAG, "getTimeMiniatureDeviceList-onResponse: body=" + body);
                TimeMiniatureDeviceListJsonParse model = null;
                try {
                    // Gson returns null for a null or empty body and throws on malformed JSON;
                    // both end in doOnFail(-1) below.
                    model = new Gson().fromJson(body, TimeMiniatureDeviceListJsonParse.class);
                } catch (Exception e) {
                    // an unparsable body is handled as a failure below
                }
                if (model == null) {
                    doOnFail(-1);
                    return;
                }

                if (model.getResult() == 0 && model.getError_code() == 0) {
                    // Cleared only on success, so after a failed reload the previous rows remain
                    // in the list object while the RecyclerView is hidden.
                    mSupportTimeMiniatureDeviceList.clear();
                    if (model.getData() != null) {
                        for (int i = 0; i < model.getData().size(); i++) {
                            // Rows with type 0 are never listed; other rows are kept unless their
                            // device_id is in mBoundDidList.
                            if (model.getData().get(i).getType() != 0) {
                                if (mBoundDidList != null && mBoundDidList.contains(model.getData().get(i).getDevice_id())) {
                                    LogUtil.d(TAG, "onResponse: 移除已绑定时光设备" + model.getData().get(i).getDevice_id());
                                } else {
                                    mSupportTimeMiniatureDeviceList.add(model.getData().get(i));
                                }
                            }
                        }
                        // Reverses the kept order: for data [A type 0, B type 1 already bound, C
                        // type 2, D type 1] the list becomes [C, D] and then [D, C].
                        Collections.reverse(mSupportTimeMiniatureDeviceList);
                    }
                    // An empty result still builds an adapter with no rows and shows the list
                    // instead of the fail panel.
                    mAttachActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mManagerActivity.dismissLoadingDialog();
                            initDeviceList();
                        }
                    });
                } else {
                    // Any non-zero result or error_code ends on the same failure panel and
                    // no-network toast as a transport failure.
                    doOnFail(model.getError_code());
                }
            }

            // Posts to the fragment handler so the dialog is dismissed and the views are switched
            // on the main thread.
            private void doOnFail(int errorCode) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mManagerActivity.dismissLoadingDialog();
                        binding.rvDevice.setVisibility(View.GONE);
                        binding.clSmartMiniatureBindLoadFail.setVisibility(View.VISIBLE);
                        mManagerActivity.showToast(R.string.str_no_network);
                    }
                });
            }
        });
    }

    private void initDeviceList() {
        // A fresh adapter is built on each successful fetch over the shared list; the list is made
        // visible and the fail panel hidden, the reverse of doOnFail.
        SupportTimeMiniatureDeviceListAdapter adapter = new SupportTimeMiniatureDeviceListAdapter(mSupportTimeMiniatureDeviceList, new SupportTimeMiniatureDeviceListAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, TimeMiniatureDeviceListJsonParse.DataBean deviceBean) {
                // Rows with bind_status 20 do nothing when tapped.
                if (deviceBean.getBind_status() == 20) {
                    return;
                }
                // Records the tapped ID, then searches DeviceManager's list for the DeviceInfo
                // with the same nDevID, since the later steps log in with its credentials.
                mDeviceId = deviceBean.getDevice_id();
                mDeviceInfo = null;
                for (int j = 0; j < DeviceManager.getInstance().getDeviceListSize(); j++) {
                    if (DeviceManager.getInstance().getDeviceList().get(j).getnDevID() == deviceBean.getDevice_id()) {
                        mDeviceInfo = DeviceManager.getInstance().getDeviceList().get(j);
                        break;
                    }
                }
                // Without a matching DeviceInfo the tap ends silently with no toast, because every
                // later step reads mDeviceInfo.
                if (mDeviceInfo == null) {
                    return;
                }

                // Resets what an earlier attempt may have left behind, so a new bind starts with
                // the full three retries, shows its own loading dialog, and begins from pre-bind
                // rather than activation.
                mReGetCount = 0;
                mIsUnKnowStatus = false;
                mIsGetDiskID = false;
                startCheckDeviceBindingStatus();
            }
        });
        binding.rvDevice.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, 1, false));
        binding.rvDevice.setAdapter(adapter);
        binding.rvDevice.setVisibility(View.VISIBLE);
        binding.clSmartMiniatureBindLoadFail.setVisibility(View.GONE);
    }

    //===============================================绑定设备===============================================
    private final int mDefaultDiskServiceID = 99999;
    /**
     * startGetToken and stopGetToken both increment this, and a GetTokenThread only acts when its
     * captured ID still equals it. Example: a start makes it 1, a stop raises it to 2, and thread
     * 1 logs and returns without sending anything.
     */
    private int mGetTokenThreadID = 0;//getToken 失败重试 ID

    /**
     * Set only by checkActivateStatus and cleared by handleDeviceBindingStatus; while set, step
     * 1's answer is read as an activation check, with 1009 counting as success and 1000 as
     * failure.
     */
    private boolean mIsUnKnowStatus = false;// 是否处于未知状态，是的话查询绑定状态时不弹加载框
    /**
     * Read and cleared by the next GetTokenThread or BindDeviceThread, which then calls
     * getNewLoginHandle instead of loginForSetting.
     */
    private boolean mIsLoginHandleError = false;// 云盘登录失败后的重试登录
    /**
     * Shared by the 1031, -11/-12 and login-failure retry paths; each retries while the count is
     * below 3, so at most three retries follow the first attempt and the fourth failure resets it
     * to 0.
     */
    private int mReGetCount = 0;// 重试次数，中间变量 ，一个重试上限，一个成功后重置为0
    /**
     * Holds step 3's disk_life_id as received; both the second token request and activation use
     * its negation.
     */
    private int mDiskServiceID;// 步骤3 返回的 diskServiceID
    /**
     * Cleared at the start of every step 3 result and when step 4 succeeds, so
     * handleGetTokenSuccessful picks pre-bind while it is false and activation while it is true.
     */
    private boolean mIsGetDiskID = false;// 默认diskServiceID为99999，可以得到diskServiceID 的话，该值为true，走下面的Token激活的流程，会多次回调getToken
    /**
     * Same staleness scheme as mGetTokenThreadID, applied to BindDeviceThread.
     */
    private int mBindDeviceThreadID = 0;
    /**
     * What code of the delayed re-check posted by sendCheckActivateStatusMsg.
     */
    private final int HANDLE_CHECK_ACTIVATE_STATUS = 4;
    /**
     * Captured from GlobalDefines.sLoginUserId when the fragment is constructed and passed to
     * activation; step 1 compares against the live static value instead.
     */
    private int mUserID = GlobalDefines.sLoginUserId;

    /**
     * Chains the bind steps by what code: 10100 for step 1's answer, 77 for a token result, 10310
     * for pre-bind, 78 for activation, 10101 for a device login failure and 4 for the delayed
     * re-check. Every case dismisses the loading dialog first, so each step that continues opens
     * its own dialog again.
     */
    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case HANDLE_CHECK_ACTIVATE_STATUS: {
                LogUtil.e(TAG, "run: dmiss 8");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 07");
                mManagerActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "run: " + "向服务器查询绑定状态");
                // Re-runs step 1 in unknown-status mode to learn whether the activation went
                // through.
                checkActivateStatus();
                break;
            }
            case 77: {
                LogUtil.e(TAG, "run: dmiss 4");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 03");
                mManagerActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "GetAbility handleMessage -> msg.arg1 = " + message.arg1 + "，msg.arg2 = " + message.arg2);
                // Runs before the switch, so any arg1 other than 1001 clears the
                // CloudServiceHelper support flags before its handler runs.
                handleOtherException(message.arg1);
                // Example: when the helper call in GetTokenThread returns something other than
                // 256, the thread posts arg1 -1 and arg2 -1, which lands in the default branch
                // and, since -1 matches no case there, shows the generic bind-failure toast.
                switch (message.arg1) {
                    case 1001:
                        handleGetTokenSuccessful();
                        break;
                    case 2001:
                        handleGetTokenErrorCode2001(message.arg2);
                        break;
                    case 2002:
                        handleGetTokenErrorCode2002(message.arg2);
                        break;
                    case 2003:
                        mManagerActivity.showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                        break;
                    default:
                        handleGetTokenDefault(message.arg2);
                        break;
                }
                break;
            }
            case 10101: {
                LogUtil.e(TAG, "run: dmiss 5");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 04");
                mManagerActivity.dismissLoadingDialog();
                // arg1 is the device login result (-1 when no handle came back) and arg2 is the
                // opty that says which step to retry.
                handleLoginHandleError(message.arg1, message.arg2);
                break;
            }

            case 10100: {
                LogUtil.i(TAG, "run: 步骤1：handleMessage -> msg.arg1 = " + message.arg1 + ", msg.arg2 = " + message.arg2);
                LogUtil.e(TAG, "run: dmiss 3");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 02");
                mManagerActivity.dismissLoadingDialog();
                // Step 1's callback only produces 10000 and 10001; any other arg1 just closes the
                // dialog.
                switch (message.arg1) {
                    case 10000:
                        handleDeviceBindingStatus(message.arg2);
                        break;
                    case 10001:
                        handleErrorCode(message.arg2);
                        break;
                }
                break;
            }
            case 10310: {
                LogUtil.e(TAG, "run: dmiss 6");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 05");
                mManagerActivity.dismissLoadingDialog();
                // Cleared before branching so a failed pre-bind never leaves the next token result
                // routed to activation.
                mIsGetDiskID = false;
                switch (message.arg1) {
                    case 10000:
                        // A disk_life_id of 0 ends the flow as a completed activation; any other
                        // value starts the second token request.
                        if (message.arg2 == 0) {
                            LogUtil.i(TAG, "步骤3通过 -> 返回结果为0，表示时光套餐绑定成功，不需要往下走了。");
                            handleActivatedSuccessful();
                        } else {
                            // Example: disk_life_id 42 is stored as 42 and startGetToken(-42)
                            // runs; since -42 is not 99999, a login failure in that thread is
                            // tagged opty 4 and retried with -42 again.
                            mDiskServiceID = message.arg2;
                            LogUtil.i(TAG, "步骤3通过 -> 再次getToken ->(负数的serviceID) diskServiceID = " + (-mDiskServiceID));
                            mIsGetDiskID = true; // 表示走到需要激活云存储套餐的流程，不是只做预绑定，最后激活一下
                            startGetToken(-mDiskServiceID);
                        }
                        break;
                    case 10001:
                        handleErrorCode(message.arg2);
                        break;
                }
                break;
            }
            case 78: {
                LogUtil.e(TAG, "run: dmiss 7");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 06");
                mManagerActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "云盘绑定步骤5：arg1 = " + message.arg1 + ", arg2 = " + message.arg2);
                // 1001 finishes the bind and 2001 or 2002 go to handleActivateErrorCode with arg2;
                // any other arg1 schedules a server re-check rather than reporting failure.
                switch (message.arg1) {
                    case 1001:
                        handleActivatedSuccessful();
                        break;
                    case 2001:
                    case 2002:
                        handleActivateErrorCode(message.arg2);
                        break;
                    default:
                        // 未知状态，稍后向服务器查询绑定状态
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
            }
        }
    }

    /**
     * 步骤1：向服务器查询设备绑定状态
     */
    private void startCheckDeviceBindingStatus() {
        LogUtil.e(TAG, "步骤1 -> startCheckDeviceBindingStatus");
        // In unknown-status mode checkActivateStatus has already opened its own dialog, so none is
        // opened here.
        if (!mIsUnKnowStatus) {
            mManagerActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_loading), null);
        }
        // Every readable answer becomes a 10100 message: arg1 10000 with a status, or arg1 10001
        // with an error code for handleErrorCode. Most paths check isCanceled first and send
        // nothing for a cancelled call.
        OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    // A transport failure forwards -1000, which handleErrorCode shows as a network
                    // error.
                    sendFailureMsg(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    try {
                        if (response.body() != null)
                            responseDatas = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendFailureMsg(102, -1, -1001);
                        return;
                    }
                    LogUtil.i(TAG, "run: 步骤1 -> responseDatas = " + responseDatas);
                    if (responseDatas != null) {
                        try {
                            if (!call.isCanceled()) {
                                JSONObject d = new JSONObject(responseDatas);
                                // getInt throws JSONException when result or error_code is
                                // missing, which lands in the catch below as -1001.
                                int result = d.getInt("result");
                                int errorCode = d.getInt("error_code");
                                LogUtil.i(TAG, "步骤1：" + "result = " + result + ", errorCode = " + errorCode);
                                if (result == 10005 && errorCode == 25003) {
                                    // App 给iot 发送的的查询结果结果为 10005 表示设备没有绑定其他服务
                                    sendSuccessfulMsg(1000);
                                } else if (result == 0 && errorCode == 0) {
                                    // App 给服务器发送的请求为 0 表示设备有绑定服务
                                    int userID = d.getInt("userid");
                                    // userid, type and record_type are read only in the bound
                                    // branch; type is only logged, and optInt gives 0 when
                                    // record_type is absent, which leads to status 1010.
                                    String type = d.getString("type");
                                    // The record_type bits are tested in the order 4, 2, 1: 6
                                    // gives 1003, 3 gives 1009, 1 gives 1000 so the bind goes
                                    // ahead, and 0 or 8 gives 1010.
                                    int recordType = d.optInt("record_type");
                                    LogUtil.i(TAG, "步骤1查询结果：" + "已绑定，userID = ,type = " + type + ", recordType=" + recordType);
                                    // A different account than the current login gives status
                                    // 1001, whatever record_type holds.
                                    if (userID == GlobalDefines.sLoginUserId) {
                                        // 绑定服务的是自己账号
                                        if ((recordType & 4) == 4) {
                                            // 绑定了云存储
                                            sendSuccessfulMsg(1003);
                                        } else if ((recordType & 2) == 2) {
                                            // 绑定了时光套餐
                                            sendSuccessfulMsg(1009);
                                        } else if ((recordType & 1) == 1) {
                                            // 按未绑定处理
                                            sendSuccessfulMsg(1000);
                                        } else {
                                            // 绑定了其他套餐
                                            sendSuccessfulMsg(1010);
                                        }
                                    } else {
                                        // 绑定服务的是其他账号
                                        sendSuccessfulMsg(1001);
                                    }
                                } else {
                                    // Any other result and error_code pair forwards error_code, so
                                    // a 401 from the server reaches handleToken401 and 37003 the
                                    // not-supported toast.
                                    sendFailureMsg(103, result, errorCode);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON maps to -1001, which handleErrorCode shows as a
                            // network error.
                            sendFailureMsg(102, -1, -1001);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(102, -1, -1002);
                        }
                    }
                } else {
                    // Closes the unread response before reporting -1003.
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(102, -1, -1003);
                    }
                }
            }

            // The error code is forwarded as arg2, so handleErrorCode can react to 401 or 37003;
            // any other code is shown as a network error.
            private void sendFailureMsg(int errorType, int result, int errorCode) {
                sendMsg(10100, 10001, errorCode);
            }

            // status is one of 1000, 1001, 1003, 1009 or 1010, read by handleDeviceBindingStatus.
            private void sendSuccessfulMsg(int status) {
                sendMsg(10100, 10000, status);
            }
        });
    }


    /**
     * 中断步骤1
     */
    private void stopCheckDeviceBindingStatus() {
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    /**
     * 发起getToken的请求
     */
    private void startGetToken(int diskServiceID) {
        LogUtil.e(TAG, "run: 步骤（2/4）" + "startGetToken");
        // Incrementing before the thread starts gives it the current ID and makes any older token
        // thread stale.
        mGetTokenThreadID++;
        // Opened before the thread starts; the handler for 77 or 10101 dismisses it.
        mManagerActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_device), null);
        // diskServiceID is 99999 for the first token request and the negated mDiskServiceID for
        // the second.
        new GetTokenThread(mGetTokenThreadID, diskServiceID, this).start();
    }

    /**
     * 结束发起getToken的请求
     */
    private void stopGetToken() {
        // Only invalidates the ID; a thread already past its ID check keeps running and may still
        // post its result.
        mGetTokenThreadID++;
    }

    /**
     * 步骤3：预绑定时光套餐
     */
    private void startBindDevice() {
        LogUtil.e(TAG, "run：步骤3 startBindDevice");
        mManagerActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_service), null);
        // Every outcome of the pre-bind becomes a 10310 message: arg1 10000 with disk_life_id, or
        // arg1 10001 with a code for handleErrorCode.
        OkHttpUtil.bindTimeMiniature(mDeviceInfo.getnDevID(), mDiskFileId, new Callback() {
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
                    if (responseDatas != null) {
                        try {
                            if (!call.isCanceled()) {
                                JSONObject d = new JSONObject(responseDatas);
                                int result = d.getInt("result");
                                int errorCode = d.getInt("error_code");
                                // Success needs both result and error_code to be 0; every other
                                // pair forwards error_code as arg2.
                                if (result == 0) {
                                    if (errorCode == 0) {
                                        int diskLifeID = d.getInt("disk_life_id");
                                        LogUtil.d(TAG, "步骤3结果：" + "diskLifeId" + diskLifeID);
                                        sendMsg(10310, 10000, diskLifeID);
                                    } else {
                                        sendFailureMsg(103, result, errorCode);
                                    }
                                } else {
                                    sendFailureMsg(103, result, errorCode);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // code_Malformation_data
                            sendFailureMsg2(102, -1, -1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            //code_No_data
                            sendFailureMsg2(102, -1, -1);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        // code_response_Unsuccessful
                        sendFailureMsg2(102, -1, -1);
                    }
                }
            }

            // Forwards the server's error_code so 401 and 37003 get their own handling.
            private void sendFailureMsg(int errorType, int result, int errorCode) {
                sendMsg(10310, 10001, errorCode);
            }

            // Forwards result rather than errorCode; every caller passes -1, so these failures all
            // show the network-error toast.
            private void sendFailureMsg2(int errorType, int result, int errorCode) {
                sendMsg(10310, 10001, result);
            }
        });
    }

    /**
     * 取消预绑定请求
     */
    private void stopBindDevice() {
        OkHttpUtil.cancelBindTimeMiniature();
    }

    /**
     * 步骤5：调用接口激活套餐
     */
    private void startDindDeviceActive() {
        LogUtil.e(TAG, "run: 步骤5 startDindDeviceActive");
        mManagerActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        // Bumps the ID before starting, the same staleness scheme as startGetToken.
        mBindDeviceThreadID++;
        // Activation passes -mDiskServiceID, the same negated ID as the second token request, with
        // mUserID and the access token read at this moment.
        new BindDeviceThread(mBindDeviceThreadID, mDeviceInfo.getnDevID(), -mDiskServiceID, mUserID, GlobalDefines.sAccessToken, this).start();
    }

    /**
     * 结束调用接口激活的动作
     */
    private void stopDindDeviceActive() {
        mBindDeviceThreadID++;
    }

    //设备绑定情况处理
    //---------------------------------------
    private void handleDeviceBindingStatus(int bindingStatus) {
        // In normal mode only 1000 continues the bind and the other statuses end with a toast;
        // each listed branch clears mIsUnKnowStatus, so only the first answer after a re-check is
        // read as an activation check.
        switch (bindingStatus) {
            case 1000: {
                // 设备没有绑定服务
                if (mIsUnKnowStatus) {
                    // In unknown-status mode, 1000 means the activation did not take, so the flow
                    // ends with a failure toast instead of starting over.
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    mManagerActivity.showToast(this.getResources().getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                } else {
                    LogUtil.i(TAG, "run:步骤1通过 -> handleMessage  -> getAbility，传假的ServiceID");
                    // Starts the first token request with 99999; mIsGetDiskID is still false, so a
                    // successful token leads to pre-bind.
                    startGetToken(mDefaultDiskServiceID);
                }
                break;
            }
            case 1003: {
                // 设备绑定了云存储
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定了云存储套餐");
                }
                // Cloud storage ends the flow with the same toast whether or not this is a
                // re-check.
                mManagerActivity.showToast(this.getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                break;
            }

            case 1009: {
                // 设备绑定了时光套餐
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定时光成功");
                    // In unknown-status mode a device now carrying a time package counts as a
                    // successful activation.
                    handleActivatedSuccessful();
                } else {
                    mManagerActivity.showToast(this.getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                }
                break;
            }
            case 1010: {
                // 设备绑定了其他套餐
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定其他成功");
                } else {
                    mManagerActivity.showToast(this.getResources().getString(R.string.str_device_had_bound_service), Toast.LENGTH_SHORT);
                }
                break;
            }
            case 1001: {
                // 设备绑定了其他账号
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                mManagerActivity.showToast(this.getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            }
            case 1002: {
                // 设备绑定了云盘
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 设备绑定云盘成功");
                } else {
                    mManagerActivity.showToast(this.getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Handles the arg2 codes from steps 1 and 3: 401 passes token handling to the activity, 37003
     * shows the not-supported toast, and local codes such as -1000 or -1003 show the network-error
     * toast.
     */
    private void handleErrorCode(int errorCode) {
        switch (errorCode) {
            case 401:
                mManagerActivity.handleToken401();
                break;
            case 37003:
                mManagerActivity.showToast(this.getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            default:
                mManagerActivity.showToast(this.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void handleActivatedSuccessful() {
        // 激活成功
        mManagerActivity.showToast(this.getString(R.string.str_package_activation_success), Toast.LENGTH_SHORT);
        // Sets both static refresh flags before finishing the host activity, which takes this
        // fragment down with it.
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
        mManagerActivity.finish();
    }

    /**
     * Leaves the flags alone only for 1001; every other token outcome clears both
     * CloudServiceHelper support flags.
     */
    private void handleOtherException(int errorCode) {
        switch (errorCode) {
            case 1001:
                break;
            default:
                if (CloudServiceHelper._nIsSupportInternationPay)
                    CloudServiceHelper._nIsSupportInternationPay = false;

                if (CloudServiceHelper._nIsSupportUCloud)
                    CloudServiceHelper._nIsSupportUCloud = false;
                break;
        }
    }

    /**
     * 服务绑定 通过 getAbility 的方式获取时光套餐ID，步骤2
     * 返回的结果如果是时光套餐，根据实际情况走预绑定/套餐激活流程
     */
    private void handleGetTokenSuccessful() {
        // _nIsSupportUCloud decides whether the bind may go on; when it is false the flow stops
        // with the version toast.
        if (CloudServiceHelper._nIsSupportUCloud) {
            // A successful token resets the shared retry count, giving the next step the full
            // three retries.
            if (mReGetCount > 0) {
                mReGetCount = 0;
            }
            // Clearing mIsGetDiskID before activation means a later token result goes back to
            // pre-bind.
            if (mIsGetDiskID) {
                LogUtil.i(TAG, "步骤4通过 -> 步骤5激活");
                mIsGetDiskID = false;
                startDindDeviceActive();
            } else {
                LogUtil.i(TAG, "步骤2通过 -> 步骤3预绑定操作");
                startBindDevice();
            }
            // Cleared after the next step has started, so the next token round begins with both
            // flags false.
            CloudServiceHelper._nIsSupportUCloud = false;
            CloudServiceHelper._nIsSupportInternationPay = false;
        } else {
            LogUtil.i(TAG, "run: handleGetTokenSuccessful -> 版本不支持");
            mManagerActivity.showToast(this.getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Only 1031 retries, repeating the same request by mIsGetDiskID: 99999 before pre-bind or
     * -mDiskServiceID after it; the other codes end with a toast.
     */
    private void handleGetTokenErrorCode2001(int errorCode) {
        switch (errorCode) {
            case 1011:
            case 1012:
                mManagerActivity.showToast(this.getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 1100:
                mManagerActivity.showToast(this.getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case 1031:
                LogUtil.e(TAG, "run: 云盘绑定 -> handle2001 -> 1031" + " -> mReGetCount = " + mReGetCount + ", mIsGetDiskID = " + mIsGetDiskID);
                // Example: starting from 0, failures one to three retry with counts 1, 2 and 3;
                // the fourth sees 3, resets the count to 0 and shows the network-error toast.
                if (mReGetCount < 3) {
                    mReGetCount++;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    mReGetCount = 0;
                    mManagerActivity.showToast(this.getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case 1103:
                mManagerActivity.showToast(this.getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1101:
            default:
                mManagerActivity.showToast(this.getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * -11 and -12 retry like 1031 but also set mIsLoginHandleError, so the retried thread builds a
     * new login handle; unlisted codes show the bound-to-another-account toast.
     */
    private void handleGetTokenErrorCode2002(int errorCode) {
        switch (errorCode) {
            case -12:
            case -11:
                // 最多重试3次
                LogUtil.i(TAG, "errorCode = " + errorCode + ", mIsGetDiskID = " + mIsGetDiskID);
                if (mReGetCount < 3) {
                    mReGetCount++;
                    mIsLoginHandleError = true;
                    if (mIsGetDiskID) {
                        startGetToken(-mDiskServiceID);
                    } else {
                        startGetToken(mDefaultDiskServiceID);
                    }
                } else {
                    // Cleared on give-up so the next thread logs in with loginForSetting again.
                    mIsLoginHandleError = false;
                    mReGetCount = 0;
                    mManagerActivity.showToast(this.getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            case 1103:
                mManagerActivity.showToast(this.getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1101:
                mManagerActivity.showToast(this.getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1100:
                mManagerActivity.showToast(this.getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            default:
                mManagerActivity.showToast(this.getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Chooses the toast from arg2 when arg1 is not 1001, 2001, 2002 or 2003; -1, from the thread's
     * own failure message, falls to the generic bind-failure text.
     */
    private void handleGetTokenDefault(int errorCode) {
        switch (errorCode) {
            case 0:
                mManagerActivity.showToast(this.getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1011:
            case 1012:
                mManagerActivity.showToast(this.getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case -100:
                mManagerActivity.showToast(this.getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            case 2002:
            default:
                mManagerActivity.showToast(this.getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 云盘登录失败后的重试
     *
     * @param errorCode 错误码
     * @param opty      opty 为 2 表示 getAbility ，为 4 表示 getToken， 为5 表示激活
     */
    private void handleLoginHandleError(int errorCode, int opty) {
        // opty 2 and 4 retry the token request with 99999 or -mDiskServiceID, and 5 retries
        // activation; an unexpected opty gives up at once and resets the retry state.
        LogUtil.e(TAG, "run: handleLoginHandleError -> errorCode = " + errorCode + ", opty = " + opty + ", mReGetCount = " + mReGetCount);
        // The three-retry cap is shared with the token error handlers. Example: a first login
        // failure after pre-bind arrives as opty 4 with count 0, so the count becomes 1 and
        // startGetToken(-mDiskServiceID) runs with a new login handle.
        if (mReGetCount < 3) {
            mReGetCount++;
            mIsLoginHandleError = true;
            switch (opty) {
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
                    mManagerActivity.showToast(this.getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        } else {
            // 重试 3 次结束
            switch (errorCode) {
                // Once the cap is reached, errorCode only selects the message; -1 from a null
                // handle falls to the default network-error toast.
                case -277:
                    mManagerActivity.showToast(this.getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
                case 4097:
                case 4098:
                case 4099:
                    mManagerActivity.showToast(this.getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                case 4102:
                case -261:
                    mManagerActivity.showToast(this.getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case 4100:
                    mManagerActivity.showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                    break;
                case 4103:
                    mManagerActivity.showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                    break;
                case -260:
                case 4101:
                    mManagerActivity.showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                default:
                    mManagerActivity.showToast(this.getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * 向服务器查询绑定状态
     */
    private void checkActivateStatus() {
        // Opens the binding dialog and sets mIsUnKnowStatus before step 1, so step 1 keeps this
        // dialog and handleDeviceBindingStatus reads its answer as an activation check.
        mManagerActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        mIsUnKnowStatus = true;
        // 未知状态，重新走步骤1 查询服务器
        startCheckDeviceBindingStatus();
    }

    /**
     * 1101, 1104 and 1105 end the flow with a toast; any other arg2 is treated as an unknown
     * outcome and re-checked with the server after a delay.
     */
    private void handleActivateErrorCode(int errorCode) {
        switch (errorCode) {
            case 1101:
                mManagerActivity.showToast(this.getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1104:
                mManagerActivity.showToast(this.getString(R.string.str_cloud_packege_info_not_exist), Toast.LENGTH_SHORT);
                break;
            case 1105:
                mManagerActivity.showToast(this.getString(R.string.str_ucloud_bind_area_not_support), Toast.LENGTH_SHORT);
                break;
            default:
                sendCheckActivateStatusMsg();
                break;
        }
    }

    private void sendCheckActivateStatusMsg() {
        LogUtil.i(TAG, "run: sendCheckActivateStatusMsg");
        // Keeps a dialog up during the wait, then posts HANDLE_CHECK_ACTIVATE_STATUS after 10000
        // ms; that handler dismisses it and checkActivateStatus opens a new one.
        mManagerActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        mBaseFragmentHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10000);
    }

    // 获取绑定了时光是使用的设备列表，如果列表中有了对应请求的设备，说明绑定了，否则失败
    private void getTimePackageDeviceList() {
        // Asks for the devices carrying a time package and treats a row whose device_id equals
        // mDeviceId as proof of binding; a match finishes like an activation, anything else shows
        // the network-error toast.
        OkHttpUtil.getTimePackageDeviceList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "getTimePackageDeviceList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (!call.isCanceled()) {
                    doOnFail(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "getTimePackageDeviceList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    response.close();
                    return;
                }

                if (!response.isSuccessful()) {
                    response.close();
                    doOnFail(-1);
                    return;
                }
                String body = null;

                if (response.body() != null) {
                    body = response.body().string();
                }

                LogUtil.d(TAG, "getTimePackageDeviceList-onResponse: body=" + body);
                TimePackageListJsonParse model = null;
                try {
                    model = new Gson().fromJson(body, TimePackageListJsonParse.class);
                } catch (Exception e) {
                    // an unparsable body is handled as a failure below
                }
                if (model == null) {
                    doOnFail(-1);
                    return;
                }

                if (model.getResult() == 0 && model.getError_code() == 0) {
                    boolean isBindSuccess = false;

                    // A null or empty data list leaves isBindSuccess false, which ends with the
                    // network-error toast.
                    if (model.getData() != null && model.getData().size() > 0) {
                        for (int i = 0; i < model.getData().size(); i++) {
                            if (model.getData().get(i).getDevice_id() == mDeviceId) {
                                isBindSuccess = true;
                            }
                        }
                    }

                    // Copied to a final local because the posted Runnable captures it.
                    boolean finalIsBindSuccess = isBindSuccess;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mManagerActivity.dismissLoadingDialog();

                            if (finalIsBindSuccess) {
                                handleActivatedSuccessful();
                            } else {
                                mManagerActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                } else {
                    doOnFail(model.getError_code());
                }
            }

            // This failure path only dismisses the dialog and shows a toast; no views are
            // switched.
            private void doOnFail(int errorCode) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mManagerActivity.dismissLoadingDialog();
                        mManagerActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    /**
     * Being an inner class, it reads the fragment's mGetTokenThreadID, mIsLoginHandleError,
     * mDeviceInfo and handler directly; the weak reference is only checked for null.
     */
    private class GetTokenThread extends Thread {
        private int mThreadID;
        /**
         * Shadows the fragment field of the same name: inside run it is the value passed to
         * startGetToken, not step 3's ID.
         */
        private int mDiskServiceID;
        private WeakReference<SmartMiniatureBindFragment> mWeakReference;

        public GetTokenThread(int threadID, int diskServiceID, SmartMiniatureBindFragment mainActivity) {
            this.mThreadID = threadID;
            this.mDiskServiceID = diskServiceID;
            this.mWeakReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void run() {
            LoginHandle loginHandle;
            SmartMiniatureBindFragment mainFragment = mWeakReference.get();
            // The staleness check comes before the login, so a thread invalidated by stopGetToken
            // or a newer startGetToken does no device work.
            if (mainFragment != null && this.mThreadID == mGetTokenThreadID) {
                // Consumes the retry flag once: the first thread to read it logs in afresh and
                // clears it.
                if (mIsLoginHandleError) {
                    // 云盘登录失败后的重试
                    loginHandle = GlobalDefines.getNewLoginHandle(mManagerActivity, mDeviceInfo);
                    mIsLoginHandleError = false;
                } else {
                    loginHandle = GlobalDefines.loginForSetting(mManagerActivity, mDeviceInfo);
                }
                // Only a login result of 256 goes on to getDeviceToken_V60, which is handed the
                // handler; a return value other than 256 is reported as a 77 message with -1 and
                // -1.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    int nResult = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle, HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX);
                    LogUtil.i(TAG, "run: getToken -> result = " + nResult);
                    if (nResult != 256) {
                        sendMsg(77, -1, -1);
                    }
                } else {
                    // opty tells handleLoginHandleError which request to retry: 2 when this thread
                    // carried 99999, 4 otherwise; a null handle is reported with result -1.
                    int opty;
                    if (mDiskServiceID == mDefaultDiskServiceID) {
                        opty = 2;
                    } else {
                        opty = 4;
                    }
                    if (loginHandle == null) {
                        sendMsg(10101, -1, opty);
                    } else {
                        sendMsg(10101, loginHandle.getnResult(), opty);
                    }
                }
            } else {
                LogUtil.e(TAG, "run: GetTokenThread -> fragment == null || mThreadID != mGetTokenThreadID");
            }
        }
    }

    // 云盘绑定步骤5 激活
    private class BindDeviceThread extends Thread {
        /**
         * The constructor captures the device ID, negated service ID, user ID and access token, so
         * later changes to those fields do not affect this run.
         */
        private int mThreadID;
        private int mDeviceID;
        private int mDiskServiceID;
        private int mUserID;
        private String mAccessToken;
        private WeakReference<SmartMiniatureBindFragment> mWeakReference;

        public BindDeviceThread(int threadID, int deviceID, int diskServiceID, int userID, String accessToken, SmartMiniatureBindFragment mainActivity) {
            this.mThreadID = threadID;
            this.mDeviceID = deviceID;
            this.mDiskServiceID = diskServiceID;
            this.mUserID = userID;
            this.mAccessToken = accessToken;
            this.mWeakReference = new WeakReference<>(mainActivity);
        }

        @Override
        public void run() {
            LoginHandle loginHandle;
            // Logs in before checking its thread ID, so a superseded thread still performs the
            // login and clears mIsLoginHandleError; only activation is skipped.
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(mManagerActivity, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mManagerActivity, mDeviceInfo);
            }
            SmartMiniatureBindFragment mainFragment = mWeakReference.get();
            if (mainFragment != null && this.mThreadID == mBindDeviceThreadID) {
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    // activateService is handed the handler; a return other than 256 is posted as
                    // 78 with the value in both args, and handleMessage matches it against 1001,
                    // 2001 and 2002 before falling back to a delayed re-check.
                    int nResult = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mAccessToken, mUserID, mDiskServiceID, mBaseFragmentHandler, mDeviceInfo, loginHandle);
                    LogUtil.i(TAG, "run: 绑定激活 -> result = " + nResult);
                    if (nResult != 256) {
                        sendMsg(78, nResult, nResult);
                    }
                } else {
                    // Login failures here are tagged opty 5, so handleLoginHandleError retries
                    // activation rather than a token request.
                    if (loginHandle == null) {
                        sendMsg(10101, -1, 5);
                    } else {
                        sendMsg(10101, loginHandle.getnResult(), 5);
                    }
                }
            } else {
                LogUtil.e(TAG, "run: BindDeviceThread -> fragment == null || mThreadID != mBindDeviceThreadID");
            }
        }
    }
}
