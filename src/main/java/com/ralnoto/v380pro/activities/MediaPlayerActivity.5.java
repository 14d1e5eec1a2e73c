package com.ralnoto.v380pro.activities;

import android.os.Message;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMediaPlayerBinding;
import com.ralnoto.v380pro.entities.BindUCloudDeviceInfo;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.ReplayCloudFragment;
import com.ralnoto.v380pro.fragments.ReplaySDCardFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides playback, this activity runs the cloud-service flows for the current device: claiming a
 * free service, opening the H5 pay page, and binding through a chain of handler messages. The
 * handler cases below are steps of that chain.
 */
public class MediaPlayerActivity extends BaseActivity<ActivityMediaPlayerBinding> {

    public boolean mIsEnterFromViewCloudPlayback;
    /**
     * Both maps are final and only ever cleared here, never replaced. Clearing them drops all
     * cached per-device cloud info before paying or binding.
     */
    public final Map<Integer, Boolean> mDevCloudServiceInfoGettingMap;
    public final Map<Integer, DeviceCloudServiceInfo> mDevCloudServiceInfoMap;
    /**
     * Set only when the pay page is opened from the live tab.
     */
    public int mGoPayCloudServiceDid;

    /**
     * 领取免费服务，成功后绑定云服务
     */
    private void getFreeServicePreview(int did) {
        // Cancelling the dialog cancels the request. The callbacks then see call.isCanceled() and
        // stay silent instead of showing an error.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetFreeEvent2();
            }
        });

        // OkHttp calls back off the main thread, so every UI step is posted to
        // mBaseActivityHandler. Failure codes passed to doOnFail: -1 transport failure, 2 non-2xx
        // HTTP, -3 empty body, -5 bad JSON, or the server's error_code.
        OkHttpUtil.getFreeEvent2(did, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("MediaPlayerActivity",
                        "getFreeServicePreview-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (call.isCanceled()) {
                    //主动被取消，不用通知
                    return;
                }
                // 网络请求失败
                doOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("MediaPlayerActivity",
                        "getFreeServicePreview-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    //主动被取消，不用通知
                    return;
                }
                if (!response.isSuccessful()) {
                    // 网络的通信请求没有得到服务器的正常响应
                    doOnFail(2);
                    return;
                }

                // 处理返回的json数据
                String body = null;
                if (response.body() != null) {
                    body = response.body().string();
                }
                LogUtil.d("MediaPlayerActivity", "getFreeServicePreview-onResponse: body=" + body);
                if (body == null || body.length() == 0) {
                    doOnFail(-3);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // getInt throws if either key is missing, which lands in the -5 branch.
                    int result = jsonObject.getInt("result");
                    int errorCode = jsonObject.getInt("error_code");
                    // If result is nonzero while error_code is 0, doOnFail(0) is called and shows
                    // the generic network error.
                    if (result != 0 || errorCode != 0) {
                        // 网络处理失败
                        doOnFail(errorCode);
                        return;
                    }
                    // 成功
                    GlobalDefines.sIsNeedRefreshUCloudData = true;
                    jsonObject.optString("type");
                    jsonObject.optInt("order_id");
                    // isFinishing is checked both here and inside the Runnable, because the
                    // activity can finish between the post and the run.
                    if (isFinishing() || mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            MediaPlayerActivity.this.dismissLoadingDialog();
                            // Binding starts only after the free service has been granted.
                            bindCloudService(did);
                        }
                    });

                } catch (JSONException e) {
                    LogUtil.e("MediaPlayerActivity", "getFreeServicePreview onResponse: e=" + e);
                    doOnFail(-5);
                }
            }

            // Only 401 gets special handling; every other code shows the same network-error toast.
            private void doOnFail(final int errCode) {
                if (isFinishing() || mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (errCode == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
    }

    public void startGetH5PayLink() {
        // In mode 0 the whole activity stack is closed and login is shown instead of paying.
        if (GlobalDefines.sAPPMode == 0) {
            //跳转登录页面
            ActivityManager.getActivityManager().finishAllActivity();
            LoginActivity.actionStart(this);
            return;
        }
        LogUtil.d("WIFI_TAG", "51");
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        // This global entry marker is overwritten by every pay-link start. The AI flow in
        // handleMessage sets 25 or 26 instead.
        GlobalDefines.sFromEnter = 18;
        LogUtil.d("CloudClicked", "预览 sFromEnter = " + GlobalDefines.sFromEnter);
        final H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setJumpLevel(2);
        // With no device loaded, did 0 is sent.
        h5PayInfo.setDid(mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0);
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
        h5PayInfo.setType("new-disk");
        h5PayInfo.setRenew(false);
        if (GlobalConfiguration.sIsOversea) {
            // 检查Google Play结算是否可用
            showLoadingDialog(false, "", null);
            checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                @Override
                public void onAvailableCallback(boolean available, int responseCode) {
                    LogUtil.i("MediaPlayerActivity-GooglePlayPayActivityTEST", "startGetH5PayLink onResultCallBack available = " + available + ", responseCode = " + responseCode);
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // iapVer is 1 only overseas with Google Play Billing available; in
                            // every other case it is 0.
                            h5PayInfo.setIapVer(available ? 1 : 0);
                            getH5PayLink(h5PayInfo);
                        }
                    });
                }
            });
        } else {
            h5PayInfo.setIapVer(0);
            getH5PayLink(h5PayInfo);
        }
    }

    /**
     * Requests the pay link and opens H5PayActivity. It uses the same failure codes as
     * getFreeServicePreview, plus -4 when the link is empty.
     */
    public void getH5PayLink(final H5PayInfo h5PayInfo) {
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLink();
            }
        });

        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("MediaPlayerActivity",
                        "getH5PayLink-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (call.isCanceled()) {
                    //主动被取消，不用通知
                    return;
                }
                // 网络请求失败
                doOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("MediaPlayerActivity",
                        "getH5PayLink-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    //主动被取消，不用通知
                    return;
                }
                if (!response.isSuccessful()) {
                    // 网络的通信请求没有得到服务器的正常响应
                    doOnFail(2);
                    return;
                }

                // 处理返回的json数据
                String body = null;
                if (response.body() != null) {
                    body = response.body().string();
                }
                LogUtil.d("MediaPlayerActivity", "getH5PayLink-onResponse: body=" + body);
                if (body == null || body.length() == 0) {
                    doOnFail(-3);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int result = jsonObject.getInt("result");
                    int errorCode = jsonObject.getInt("error_code");
                    if (result != 0 || errorCode != 0) {
                        // 网络处理失败
                        doOnFail(errorCode);
                        return;
                    }
                    // 成功
                    String link = jsonObject.optString("link");
                    String googlePlayLink = jsonObject.optString("google_link");
                    // The Google Play link is stored before the link check, so it is saved even
                    // when the request ends in -4. An absent key is stored as "", since optString
                    // defaults to that.
                    SPUtil.setGooglePlayPaymentLink(MediaPlayerActivity.this, googlePlayLink);
                    if (!"".equals(link)) {
                        if (isFinishing() || mBaseActivityHandler == null) {
                            return;
                        }
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                MediaPlayerActivity.this.dismissLoadingDialog();
                                // 取消预览支付链接的请求
                                OkHttpUtil.cancelGetH5PayLinkPreview();
                                // Cached cloud info is dropped before the pay page opens, so none
                                // of it is reused afterwards.
                                mDevCloudServiceInfoMap.clear();
                                mDevCloudServiceInfoGettingMap.clear();
                                if (isLiveTabSelected()) {
                                    mGoPayCloudServiceDid = h5PayInfo.getDid();
                                }
                                // The page mode is 10 when new cloud storage is supported,
                                // otherwise 1.
                                H5PayActivity.actionStart(MediaPlayerActivity.this, link,
                                        GlobalDefines.isSupportNewCloudStorage() ? 10 : 1);
                            }
                        });
                    } else {
                        // 数据错误
                        doOnFail(-4);
                    }

                } catch (JSONException e) {
                    LogUtil.e("MediaPlayerActivity", "getH5PayLink onResponse: e=" + e);
                    doOnFail(-5);
                }
            }

            private void doOnFail(final int errCode) {
                if (isFinishing() || mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (errCode == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds the cloud service for the device currently shown. Any other did is ignored. It reuses
     * the batch machinery with a one-entry list.
     */
    public void bindCloudService(int did) {
        LogUtil.d("MediaPlayerActivity", "bindCloudService");
        // isBatchOperation is set true below, so a second call while a bind is running returns
        // here.
        if (isBatchOperation) {
            LogUtil.d("MediaPlayerActivity", " bindCloudService正在绑定了 return");
            return;
        }
        //单个设备绑定云服务
        if (mDeviceInfo != null && mDeviceInfo.getnDevID() == did) {
            //每次点击绑定的时候需要对缓存的数据进行清除
            if (bindDeviceMiniMap == null) {
                bindDeviceMiniMap = new HashMap<>();
            }
            if (!bindDeviceMiniMap.isEmpty()) {
                bindDeviceMiniMap.clear();
            }
            // This must be computed before mDevCloudServiceInfoMap is cleared a few lines down.
            // The flag is true only when the cached free value is 50 or 60; with no cached info it
            // is false.
            boolean isMiniPlan = mDevCloudServiceInfoMap != null && mDevCloudServiceInfoMap.get(did) != null
                    && mDevCloudServiceInfoMap.get(did).getDeviceUCloudInfo() != null
                    && (mDevCloudServiceInfoMap.get(did).getDeviceUCloudInfo().getFree() == 50
                    || mDevCloudServiceInfoMap.get(did).getDeviceUCloudInfo().getFree() == 60);
            bindDeviceMiniMap.put(did, isMiniPlan);
            // 取消之前的请求
            OkHttpUtil.cancelGetH5PayLinkPreview();
            mDevCloudServiceInfoMap.clear();
            mDevCloudServiceInfoGettingMap.clear();
            List<DeviceInfoWithAlarmMessage> devList = new ArrayList<>();
            // The single entry carries no alarm message.
            devList.add(new DeviceInfoWithAlarmMessage(mDeviceInfo, null));
            if (bindOperationList == null) {
                bindOperationList = new ArrayList<>();
            }
            if (bindOperationList.size() > 0) {
                bindOperationList.clear();
            }
            bindOperationList.addAll(devList);
            if (bindResultList == null) {
                bindResultList = new ArrayList<>();
            }
            if (bindResultList.size() > 0) {
                bindResultList.clear();
            }
            // From here on, handleMessage routes errors to the *Batch handlers and keeps the
            // loading dialog open between steps.
            isBatchOperation = true;
            // The index is reset to -1 before batchOperation(0) starts the run.
            bindingIndex = -1;
            LogUtil.d("MediaPlayerActivity", "bindCloudService bindingIndex = " + bindingIndex);
            mCurrentDeviceType = 10;
            batchOperation(0);
        } else {
            LogUtil.d("MediaPlayerActivity", "bindCloudService return");
        }
    }

    private int bindingIndex;

    /**
     * Holds the service id from step 3. It is passed to startGetToken negated.
     */
    private int mDiskServiceID = 0;
    /**
     * True only while the second token request, the one using the negated disk service id, is in
     * flight. It selects step 4 rather than 2 in the info log.
     */
    private boolean mIsGetDiskID = false;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10100:
                LogUtil.i("MediaPlayerActivity", "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                if (!isBatchOperation) {
                    LogUtil.e("MediaPlayerActivity", "run: dmiss 3");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 02");
                    dismissLoadingDialog();
                }
                // Any arg1 other than 10000 or 10001 is ignored.
                switch (msg.arg1) {
                    case 10000:
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    case 10001:
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            case 10101:
                if (isBatchOperation) {
                    handleLoginHandleErrorBatch(msg.arg1, msg.arg2);
                } else {
                    LogUtil.e("MediaPlayerActivity", "run: dmiss 5");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 04");
                    dismissLoadingDialog();
                    handleLoginHandleError(msg.arg1, msg.arg2);
                }
                break;
            case 77:
                if (!isBatchOperation) {
                    LogUtil.e("MediaPlayerActivity", "run: dmiss 4");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 03");
                    dismissLoadingDialog();
                }
                LogUtil.i("MediaPlayerActivity", "GetAbility handleMessage -> msg.arg1 = " + msg.arg1 + "，msg.arg2 = " + msg.arg2);
                // The log is submitted for every result except 1001 (success).
                InfoCollectManager.saveCloudServiceInfo(mIsGetDiskID ? 4 : 2, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }
                // This runs for every result code before the specific handling below.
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
                    //设备已被其他账号绑定
                    case 2003:
                        if (isBatchOperation) {
                            // In batch mode, a device bound to another account does not stop the
                            // run.
                            batchOperation(1);
                        } else {
                            showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                        }
                        break;
                    default:
                        if (isBatchOperation) {
                            handleGetTokenDefaultBatch(msg.arg2);
                        } else {
                            handleGetTokenDefault(msg.arg2);
                        }
                        break;
                }
                break;
            case 78:
                if (!isBatchOperation) {
                    LogUtil.e("MediaPlayerActivity", "run: dmiss 7");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 06");
                    dismissLoadingDialog();
                }
                LogUtil.i("MediaPlayerActivity", "云盘绑定步骤5：arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);
                InfoCollectManager.saveCloudServiceInfo(5, 103, msg.arg1, msg.arg2);
                if (msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }
                // 1001 means activated and 2001 or 2002 are errors. Any other code schedules
                // another activation-status check.
                switch (msg.arg1) {
                    case 1001:
                        //已激活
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
            case 10310:
                if (!isBatchOperation) {
                    LogUtil.e("MediaPlayerActivity", "run: dmiss 6");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 05");
                    dismissLoadingDialog();
                }
                // The flag is reset before branching, so only the branch that issues the
                // negated-id token request turns it back on.
                mIsGetDiskID = false;
                switch (msg.arg1) {
                    case 10000:
                        // arg2 0 and arg2 -1 both mean binding is already complete. Any other
                        // value is a disk service id for another token request.
                        if (msg.arg2 == 0) {
                            LogUtil.i("MediaPlayerActivity", "步骤3通过 -> 已绑定成功，不需要往下走了，主要是先绑了时光再绑云盘这种情况");
                            handleActivatedSuccessful();
                        } else if (msg.arg2 == -1) {
                            LogUtil.i("MediaPlayerActivity", "步骤3通过 -> 新平台设备绑定成功，不需要再往下跑了");
                            handleActivatedSuccessful();
                        } else {
                            // Example: arg2 = 37 is stored as 37, and startGetToken(-37) is
                            // called. The flag is set first so the resulting message 77 is logged
                            // as step 4.
                            mDiskServiceID = msg.arg2;
                            LogUtil.i("MediaPlayerActivity", "步骤3通过 -> 再次getToken ->(负数的serviceID) diskServiceID = " + (-mDiskServiceID));
                            mIsGetDiskID = true;
                            //用负数的serviceID再次获取token
                            startGetToken(-mDiskServiceID);
                        }
                        break;
                    case 10001:
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            case 4:
                if (!isBatchOperation) {
                    LogUtil.e("MediaPlayerActivity", "run: dmiss 8");
                    LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 07");
                    dismissLoadingDialog();
                }
                LogUtil.i("MediaPlayerActivity", "run: 向服务器查询绑定状态");
                checkActivateStatus();
                break;
            case 13000:
                // This dialog is dismissed whatever the batch state is.
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    int deviceId = msg.arg2;
                    LogUtil.d("MediaPlayerActivity_AiTag", new Object[]{"Ai套餐领取成功，deviceId = " + deviceId + ", mCurrentFunctionIndex = " + mCurrentFunctionIndex});
                    showToastNew(R.string.str_revice_free_ai_event_success, new int[]{R.drawable.icon_success_nor_20});
                    // The AI detection check is only started for the replay fragment matching the
                    // current function index: 2 for SD card, 1 for cloud.
                    if (mReplaySDCardFragment != null && mCurrentFunctionIndex == 2) {
                        startCheckAiDetectionStatus(1, deviceId, 2, 0);
                    }
                    if (mReplayCloudFragment != null && mCurrentFunctionIndex == 1) {
                        startCheckAiDetectionStatus(1, deviceId, 1, 0);
                    }
                    // 回放模式下先停止回放
                    if (isReplayTabSelected()) {
                        if (isReplaySDCardTabSelected()) {
                            mReplaySDCardFragment.setIsClickStop(true);
                        } else {
                            mReplayCloudFragment.setIsClickStop(true);
                        }
                    }
                    // Entry marker 26 is used when this screen was entered from cloud playback,
                    // otherwise 25.
                    GlobalDefines.sFromEnter = mIsEnterFromViewCloudPlayback ? 26 : 25;
                    startGetH5PayLinkAi(mDeviceInfo);
                } else {
                    showToastNew(R.string.str_revice_free_ai_event_failure, new int[]{R.drawable.icon_delete_lose_nor_20});
                }
                break;
        }
    }

    private int mCurrentFunctionIndex;

    public DeviceInfo mDeviceInfo;
    private ReplaySDCardFragment mReplaySDCardFragment;
    private ReplayCloudFragment mReplayCloudFragment;
    private List<DeviceInfoWithAlarmMessage> bindOperationList;
    private List<BindUCloudDeviceInfo> bindResultList;
    private Map<Integer, Boolean> bindDeviceMiniMap;

    private boolean isBatchOperation;
    private int mCurrentDeviceType;
}
