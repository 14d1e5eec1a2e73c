package com.ralnoto.v380pro.activities;

import android.text.TextUtils;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMediaPlayerBinding;
import com.ralnoto.v380pro.entities.BindUCloudDeviceInfo;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.LivePlayerFragment;
import com.ralnoto.v380pro.fragments.ReplayCloudFragment;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerActivity extends BaseActivity<ActivityMediaPlayerBinding> {
    /**
     * Passed with the access token to the step-5 activation thread.
     */
    private int mUserID;             //用于获取token的userid
    /**
     * Each counter is bumped on every start and stop of its thread.
     */
    private int mGetTokenThreadID, mBindDeviceThreadID;
    /**
     * Passed negated to the activation thread in step 5.
     */
    private int mDiskServiceID;
    private DeviceInfo mBindDeviceInfo;
    /**
     * 所有设备云存套餐信息集合。
     */
    public final Map<Integer, DeviceCloudServiceInfo> mDevCloudServiceInfoMap;

    private LivePlayerFragment mLivePlayerFragment;
    private ReplayCloudFragment mReplayCloudFragment;
    public DeviceInfo mDeviceInfo;
    private int mReGetCount;
    /**
     * When true, the status check records its failures as step 6 and shows no dialog of its own.
     */
    private boolean mIsUnKnowStatus;
    private int mCurrentDeviceType;
    // 当前是否是批量操作
    private boolean isBatchOperation;
    private List<DeviceInfoWithAlarmMessage> bindOperationList;
    private List<BindUCloudDeviceInfo> bindResultList;
    /**
     * Position in bindOperationList of the device being bound. Results are appended to
     * bindResultList in the same order.
     */
    private int bindingIndex;
    /**
     * 记录每个设备是否为领取免费预录套餐。<br>
     * <b>Key</b>: 设备ID <br>
     * <b>Value</b>: true->已领取，false->未领取。
     */
    private Map<Integer, Boolean> bindDeviceMiniMap;
    /**
     * 标识当前正在绑定的设备是否是领取免费预录套餐。
     */
    public boolean mIsCloudServiceWelfare;

    /**
     * 批量处理设备绑定
     */
    private void batchOperation(int currentResult) {
        mReGetCount = 0;
        // The index is advanced first, so bindingIndex - 1 is the device whose bind just ended.
        // Starting from -1, the first call records no result and begins device 0. Starting from 0,
        // it records a result for device 0 and begins device 1.
        bindingIndex = bindingIndex + 1;
        LogUtil.e("MediaPlayerActivity", "run: batchOperation -> bindingIndex = " + bindingIndex + ", result = " + currentResult);
        boolean finishError = false;
        if (bindingIndex > 0) {
            int index = bindingIndex - 1;
            LogUtil.e("MediaPlayerActivity", "run: batchOperation -> 完成第" + bindingIndex + "台设备绑定操作，" +
                    " result = " + currentResult + ", deviceType(绑定失败时可能不正确) = " + mCurrentDeviceType);
            if (bindResultList != null && bindOperationList != null && index < bindOperationList.size()) {
                // Each result pairs the finished device with the type left in mCurrentDeviceType
                // by its own bind.
                bindResultList.add(new BindUCloudDeviceInfo(bindOperationList.get(index), currentResult, mCurrentDeviceType));
            } else {
                LogUtil.e("MediaPlayerActivity", "batchOperation finishIndex illegal!!!");
                finishError = true;
            }
        }
        if (bindingIndex < bindOperationList.size()) {
            mBindDeviceInfo = bindOperationList.get(bindingIndex);
            if (mBindDeviceInfo != null) {
                LogUtil.e("MediaPlayerActivity", "run: batchOperation -> 开始绑定第" + (bindingIndex + 1) + "台设备，设备ID：" + mBindDeviceInfo.getnDevID());
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 11");
                dismissLoadingDialog();
                showLoadDialogWithCancelControl(
                        false,
                        false,
                        getResources().getString(R.string.str_binding_service_tips, mBindDeviceInfo.getnDevID()),
                        null);
                // The type is reset to 10 before each device. Only a successful step-3 reply
                // overwrites it, so a device that fails earlier keeps 10, as the log above warns.
                mCurrentDeviceType = 10;
                startCheckDeviceBindingStatus();
            } else {
                LogUtil.e("MediaPlayerActivity", "run: batchOperation -> mDeviceInfo == null");
            }
        } else {
            LogUtil.e("MediaPlayerActivity", "run: 完成所有绑定");
            // This is cleared before posting, so a later single bind shows its own step dialogs
            // again.
            isBatchOperation = false;
            // With finishError set, neither the data refresh nor the result toast runs.
            if (mBaseActivityHandler != null && !finishError) {
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 12");
                        dismissLoadingDialog();
                        dismissLoadingDialog();
                        LogUtil.i("MediaPlayerActivity", "run: batchOperation -> startGetUCloudPlanListData");
                        if (isLiveTabSelected()) {
                            if (mLivePlayerFragment != null) {
                                mLivePlayerFragment.queryCloudServiceInfo();
                            }
                        } else {
                            if (mReplayCloudFragment != null) {
                                mReplayCloudFragment.queryCloudServiceInfo(6);
                            }
                        }
                        if (bindResultList != null && !isFinishing()) {
                            LogUtil.i("MediaPlayerActivity", "run: batchOperation 显示绑定结果");
                            // Only the first device's result chooses the toast. The other results
                            // stay in bindResultList and are not shown here.
                            if (bindResultList.size() > 0) {
                                BindUCloudDeviceInfo info = bindResultList.get(0);
                                if (info.getResult() == 0) {
                                    showToast(R.string.bind_success);
                                } else {
                                    showToast(R.string.preview_bind_fail_try_again_later);
                                }
                            }
                        } else {
                            LogUtil.i("MediaPlayerActivity", "run: batchOperation -> bindResultList == null || mHomePageActivity == null");
                        }
                    }
                });
            } else {
                LogUtil.e("MediaPlayerActivity", "batchOperation mBaseFragmentHandler == null or show bind result illegal");
            }
        }
    }

    /**
     * 检查设备的绑定状态; 状态未知时按步骤6记录
     */
    private void startCheckDeviceBindingStatus() {
        LogUtil.e("MediaPlayerActivity", "步骤1 -> startCheckDeviceBindingStatus");
        // In batch mode, batchOperation has already shown a dialog naming the device. A new
        // collection record is made only for a fresh single check, not for a recheck of an unknown
        // status.
        if (!isBatchOperation && !mIsUnKnowStatus) {
            showLoadDialogWithCancelControl(
                    false,
                    false,
                    getResources().getString(R.string.str_loading),
                    null);
            InfoCollectManager.createCloudServiceInfo(2, mBindDeviceInfo.getnDevID());
        }
        // The step is captured once, when the request starts. A recheck of an unknown status
        // records its failures as step 6 and a normal check as step 1, whatever mIsUnKnowStatus
        // holds when the reply arrives.
        final int step = mIsUnKnowStatus ? 6 : 1;
        OkHttpUtil.checkDeviceBindingStatusNew(mBindDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls report nothing to the handler.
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
                        sendFailureMsg(102, -1, -1001);
                    }
                    // 服务器反馈信息
                    LogUtil.i("MediaPlayerActivity", "run: 步骤1 -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            // 解析json, 查看是否绑定
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i("MediaPlayerActivity", "步骤1：result = " + result + ", errorCode = " + errorCode);
                            // This server pair is reported with the same argument, 1000, as an own
                            // device with only bit 2 set.
                            if (result == 10005 && errorCode == 25003) {
                                sendSuccessfulMsg(1000);
                            } else if (result == 0 && errorCode == 0) {
                                int userID = jsonObject.getInt("userid");
                                String type = jsonObject.getString("type");
                                int recordType = jsonObject.optInt("record_type");
                                LogUtil.i("MediaPlayerActivity", "步骤1查询结果：已绑定，userID = ,type = " + type + ", recordType=" + recordType);
                                if (userID == GlobalDefines.sLoginUserId) {// 判断userId是否为本人
                                    // Bits are tested in priority order: 4, then 1, then 2. A
                                    // recordType of 5 reports 1003, 3 reports 1002 and 2 reports
                                    // 1000. When none of these bits is set, no message is sent at
                                    // all. This includes a missing field, which optInt reads as 0.
                                    if ((recordType & 4) == 4) {
                                        sendSuccessfulMsg(1003);
                                        return;
                                    } else if ((recordType & 1) == 1) {
                                        sendSuccessfulMsg(1002);
                                    } else if ((recordType & 2) == 2) {
                                        sendSuccessfulMsg(1000);
                                    }
                                } else {
                                    // Any other user ID reports 1001, whatever recordType holds.
                                    sendSuccessfulMsg(1001);// 他人
                                }
                            } else {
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
                    if (!call.isCanceled()) {
                        sendFailureMsg(102, -1, -1003);
                    }
                }
            }
            // Records the step with the error type, then reports failure (10001) to the handler.
            // The types are 101 for a network failure, 102 for an unreadable or non-2xx reply, and
            // 103 for a server result other than success.
            private void sendFailureMsg(int errorType, int result, int errorCode){
                InfoCollectManager.saveCloudServiceInfo(step, errorType, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10100, 10001, -1);
            }
            // Success is 10000, and the argument carries the binding state.
            private void sendSuccessfulMsg(int isBand){
                sendMsg(10100, 10000, isBand);
            }
        });
    }

    private void stopCheckDeviceBindingStatus() {
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    /**
     * 获取token
     */
    private void startGetToken(int position) {
        LogUtil.e("MediaPlayerActivity", "run: 步骤（2/4）startGetToken");
        // Each start takes a new ID, so the thread started here carries an ID that no earlier
        // token thread has.
        mGetTokenThreadID = mGetTokenThreadID + 1;
        if (!isBatchOperation) {
            showLoadDialogWithCancelControl(
                    false,
                    false,
                    getResources().getString(R.string.str_connecting_device),
                    null);
        }
        new MediaPlayerActivity.GetTokenThread(mGetTokenThreadID, position, this).start();
    }

    /**
     * Only the counter changes; no running thread is stopped here.
     */
    private void stopGetToken() {
        mGetTokenThreadID = mGetTokenThreadID + 1;
    }

    /**
     * 绑定设备
     */
    private void startBindDevice() {
        LogUtil.e("MediaPlayerActivity", "run：步骤3 startBindDevice");
        if (!isBatchOperation) {
            showLoadDialogWithCancelControl(
                    false,
                    false,
                    getResources().getString(R.string.str_connecting_service),
                    null);
        }
        OkHttpUtil.bindDeviceUCloud(mBindDeviceInfo.getnDevID(), new Callback() {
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
                    // 服务器反馈信息
                    LogUtil.i("MediaPlayerActivity", "run startBindDevice -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            // 解析json, 获取disk_device_id
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // A non-zero result and a non-zero error code both end as a server
                            // failure (103).
                            if (result != 0) {
                                sendFailureMsg(103, result, errorCode);
                            } else if (errorCode == 0) {
                                // If disk_device_id or device_type is missing, the JSONException
                                // path reports a 102 failure and no disk ID is sent.
                                int diskServiceID = jsonObject.getInt("disk_device_id");
                                mCurrentDeviceType = jsonObject.getInt("device_type");
                                LogUtil.i("MediaPlayerActivity", "run: disk/list -> device_type = " + mCurrentDeviceType);
                                sendMsg(10310, 10000, diskServiceID);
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
                    if (!call.isCanceled()) {
                        sendFailureMsg2(102, -1, -1);
                    }
                }
            }
            // The two failure helpers differ only in the argument sent to the handler. This one
            // passes the server error code. sendFailureMsg2 passes result, which is -1 on every
            // path that calls it.
            private void sendFailureMsg(int httpError, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(3, httpError, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, errorCode);
            }
            private void sendFailureMsg2(int errorType, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(3, errorType, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, result);
            }
        });
    }


    /**
     * 绑定设备（新云存储接口）
     */
    private void startNewBindDevice() {
        LogUtil.i("MediaPlayerActivity", "步骤3 startBindDevice");
        if (!isBatchOperation) {
            showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_connecting_service), null);
        }
        // A missing map or a missing entry gives false. The ternary avoids unboxing a null
        // Boolean.
        boolean isMini = bindDeviceMiniMap != null && bindDeviceMiniMap.get(mDeviceInfo.getnDevID()) != null
                ? bindDeviceMiniMap.get(mDeviceInfo.getnDevID()) : false;
        LogUtil.i("MediaPlayerActivity", "步骤3 startBindDevice 正在绑定的设备是否是领取免费预录套餐 isMini = " + isMini);
        LogUtil.d("MediaPlayerActivity", "mDevCloudServiceInfoMap = " + mDevCloudServiceInfoMap);
        LogUtil.d("MediaPlayerActivity", "bindDeviceMini = " + bindDeviceMiniMap);
        OkHttpUtil.newCloudStorageBindDevice(mDeviceInfo.getnDevID(), isMini, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("MediaPlayerActivity", "步骤3 newCloudStorageBindDevice onFailure exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg2(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i("MediaPlayerActivity", "步骤3 newCloudStorageBindDevice onResponse");
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    // Unlike startBindDevice, an empty body also counts as a failed read here, not
                    // only a null one.
                    if (!TextUtils.isEmpty(responseDatas) && !call.isCanceled()) {
                        LogUtil.i("MediaPlayerActivity", "步骤3 newCloudStorageBindDevice onResponse responseData: " + responseDatas);
                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            if (result == 0 && errorCode == 0) {// 表示成功
                                int diskServiceID = jsonObject.getInt("disk_device_id");
                                mCurrentDeviceType = jsonObject.getInt("device_type");
                                LogUtil.i("MediaPlayerActivity", "步骤3 newCloudStorageBindDevice onResponse disk/list device_type = " + mCurrentDeviceType);
                                sendMsg(10310, 10000, diskServiceID);
                            } else {
                                sendFailureMsg(103, result, errorCode);
                            }
                        } catch (JSONException e) {
                            LogUtil.e("MediaPlayerActivity", "步骤3 newCloudStorageBindDevice onResponse catch exception: " + e.toString());
                            sendFailureMsg2(102, -1, -1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg2(102, -1, -1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg2(102, -1, -1);
                    }
                }
            }
            private void sendFailureMsg(int httpError, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(3, httpError, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, errorCode);
            }
            private void sendFailureMsg2(int errorType, int result, int errorCode) {
                InfoCollectManager.saveCloudServiceInfo(3, errorType, result, errorCode);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, result);
            }
        });
    }

    private void stopBindDevice() {
        OkHttpUtil.cancelBindUCloudDevice();
    }

    /**
     * 获取 disk service id 后 开始进行激活操作
     */
    private void startBindDeviceActive() {
        LogUtil.e("MediaPlayerActivity", "run: 步骤5 startBindDeviceActive");
        if (!isBatchOperation) {
            showLoadDialogWithCancelControl(
                    false,
                    false,
                    getResources().getString(R.string.str_binding_device),
                    null);
        }
        // Each activation takes a new ID, just as the token step does.
        mBindDeviceThreadID = mBindDeviceThreadID + 1;
        new MediaPlayerActivity.BindDeviceThread(mBindDeviceThreadID, mBindDeviceInfo.getnDevID(), -mDiskServiceID, mUserID, GlobalDefines.sAccessToken, this).start();
    }

    private void stopBindDeviceActive() {
        // Only the counter changes; the running activation thread is not interrupted here.
        mBindDeviceThreadID = mBindDeviceThreadID + 1;
    }


    /**
     * 提示激活成功
     */
    private void handleActivatedSuccessful() {
        // Both flags are set on the batch and the single path alike.
        GlobalDefines.sIsNeedRefreshDeviceList = true;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        LogUtil.d("MediaPlayerActivity", "handleActivatedSuccessful mIsCloudServiceWelfare = " + mIsCloudServiceWelfare);
        // The flag is cleared once the device is recorded, so a later activation in this screen
        // does not record a second device.
        if (mIsCloudServiceWelfare && mDeviceInfo != null) {
            mIsCloudServiceWelfare = false;
            LogUtil.d("MediaPlayerActivity", "handleActivatedSuccessful, set false, deviceID = " + mDeviceInfo.getnDevID());
            SPUtil.recordGetCloudServiceWelfareBindDevice(this, mDeviceInfo.getnDevID());
        }
        // In batch mode, a success moves on to the next device with result 0. The toast and the
        // data refresh wait for the end of the batch, where they run once.
        if (isBatchOperation) {
            batchOperation(0);
        } else {
            showToast(getString(R.string.str_package_activation_success), 0);
            if (isLiveTabSelected()){
                if (mLivePlayerFragment != null) {
                    mLivePlayerFragment.queryCloudServiceInfo();
                }
            } else {
                if(mReplayCloudFragment != null){
                    mReplayCloudFragment.queryCloudServiceInfo(6);
                }
            }
        }
    }
}
