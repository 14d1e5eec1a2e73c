package com.ralnoto.v380pro.fragments;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.UCloudRecCatalogActivity;
import com.ralnoto.v380pro.activities.UCloudRecNormalPlayerActivity;
import com.ralnoto.v380pro.activities.UCloudRecPanoPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentNewCloudStorageBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.NewCloudStoragePlanInfoJsonParse;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewCloudStorageFragment extends BaseFragment<FragmentNewCloudStorageBinding> {
    private enum GetPayLinkActionType {
        CURRENT_PAGE, NEW_PAGE
    }

    private NewCloudStoragePlanInfoJsonParse mNewCloudStoragePlanInfoData = null;
    private GetPayLinkActionType mGetPayLinkActionType;
    private HomePageActivity mActivity;
    private SkeletonScreen skeletonScreen;

    String getTokenStep, checkStatusStep;

    private boolean isExistMiniatureRecord;
    private int mCurrentDeviceID = 0;
    private int recPosition = 0, mDiskServiceID;
    private String mKey = "";
    private String host = "";
    private OperationType mOperationType = OperationType.ALL_VIDEO;
    private boolean isBatchOperation = false;
    private boolean mIsGetDiskID;

    public static NewCloudStorageFragment newInstance(boolean isShowTitleBar) {
        return new NewCloudStorageFragment(isShowTitleBar);
    }

    @Override
    protected void handleMessage(Message msg) {
        // While a stop is pending, any reply from the binding flow (10100, 77, 10101, 10310, 78,
        // 4) is dropped and the flow is torn down: the flag is cleared, the loading dialog closed,
        // isBindingService reset and cloud data marked for refresh. Every other message still
        // falls through to the normal handling below.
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
            case 10305:
                mActivity.dismissLoadingDialog();

                if (msg.arg1 == 10000) {
                    // recPosition indexes the shared global list, which can change between the
                    // request and this reply, so it is bounds-checked before use.
                    if (GlobalDefines.sUCloudAllRecFileList != null && (recPosition >= 0 && recPosition < GlobalDefines.sUCloudAllRecFileList.size())) {
                        UCloudRecFileInfo action = GlobalDefines.sUCloudAllRecFileList.get(recPosition);
                        if (action == null) {
                            return;
                        }
                        if (action.getDataBean() != null) {
                            LogUtil.i("NewCloudStorageFragment", "handleMessage date: " + action.getDataBean().getDate() + ", id: " + action.getDataBean().getId());
                        }
                        int isPan = action.getDataBean().getCam_type();
                        // Defaults to 30 when no plan entry matches the device. The loop does not
                        // break, so if several entries share the device id, the last one wins.
                        int miniature = 30;
                        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null && GlobalDefines.sUCloudPlanInfoListJsonParse.getData2() != null) {
                            for (UCloudPlanInfoListJsonParse.Data2Bean data2Bean : GlobalDefines.sUCloudPlanInfoListJsonParse.getData2()) {
                                if (data2Bean != null && data2Bean.getDevice_id() == action.getDataBean().getDevice_id()) {
                                    miniature = data2Bean.getMiniature_off();
                                }
                            }
                        }
                        LogUtil.i("NewCloudStorageFragment", "handleMessage" + "  miniature = " + miniature);
                        // Thumbnails are enabled when the plan value is 10 or 20, or when a
                        // thumbnail record is already known to exist.
                        boolean status = miniature == 10 || miniature == 20;
                        status = status || isExistMiniatureRecord;

                        GlobalDefines.sIsJumpFormHomePage = true;
                        LogUtil.i("NewCloudStorageFragment", "handleMessage" + " action date: " + action.getDataBean().getDate()
                                + "\ntime: " + action.getDataBean().getRec_time()
                                + "\nfile id: " + action.getDataBean().getId()
                                + "\nrecPosition = " + recPosition);
                        // cam_type 0 opens the normal player. Any other value opens the panoramic
                        // player, which also receives that cam_type.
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
            case 10309:
                // The cast unboxes msg.obj, so the sender must put a non-null Boolean there. It
                // decides only whether the dialog is closed here.
                if ((Boolean)msg.obj) {
                    mActivity.dismissLoadingDialog();
                }
                if (msg.arg1 == 10000) {
                    // This switch uses the ordinal, so it depends on the declaration order of
                    // OperationType: ordinal 0 opens the catalog, 1 fetches thumbnails. Reordering
                    // the constants changes which branch runs.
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
            case 10310:
                LogUtil.i("NewCloudStorageFragment", "步骤3 handleMessage");
                if(!isBatchOperation){
                    mActivity.dismissLoadingDialog();
                }
                // Cleared on every step-3 reply, and set again only when step 4 is started below.
                // This keeps a stale value from mislabelling the next token reply.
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
                            // Any arg2 other than 0 or -1 is the disk service id. It is sent
                            // negated to the token request, e.g. 57 goes out as -57.
                            mDiskServiceID = msg.arg2;
                            //进入步骤4再次getToken diskServiceID使用负数
                            LogUtil.i("NewCloudStorageFragment", "步骤3通过，进入步骤4再次getToken (负数的serviceID) diskServiceID = " + (-mDiskServiceID));
                            // Makes the next token reply (77) be recorded as step 4 instead of
                            // step 2.
                            mIsGetDiskID = true;
                            startGetToken(-mDiskServiceID);
                        }
                        break;
                    case 10001:
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            case 78:
                if(!isBatchOperation){
                    mActivity.dismissLoadingDialog();
                }
                LogUtil.i("NewCloudStorageFragment", "步骤5 handleMessage arg1 = " + msg.arg1 + ", arg2 = " + msg.arg2);

                InfoCollectManager.saveCloudServiceInfo(5, 103, msg.arg1, msg.arg2);
                // Logs are uploaded only when activation did not succeed (arg1 other than 1001).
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
                    // Any result other than success or 2001/2002 is not treated as an error; it
                    // leads to another status check.
                    default:
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
            case 77:
                if(!isBatchOperation){
                    mActivity.dismissLoadingDialog();
                }
                LogUtil.i("NewCloudStorageFragment", getTokenStep + "handleMessage msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);

                // The step number comes from mIsGetDiskID: 4 for the disk-service token, 2 for the
                // first token request.
                InfoCollectManager.saveCloudServiceInfo(mIsGetDiskID ? 4 : 2, 103, msg.arg1, msg.arg2);
                if(msg.arg1 != 1001) {
                    LogCollectManager.submitCloudServiceLogInfo();
                }

                // Runs for every result code, including success, before the per-code handling.
                handleOtherException(msg.arg1);
                switch(msg.arg1){
                    case 1001:
                        //token获取成功
                        handleGetTokenSuccessful();
                        break;
                    case 2003:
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
            case 10100:
                LogUtil.i("NewCloudStorageFragment", checkStatusStep + "handleMessage msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                if(!isBatchOperation){
                    mActivity.dismissLoadingDialog();
                }
                // arg1 values other than 10000 and 10001 are ignored. The dialog may already have
                // been closed above.
                switch (msg.arg1) {
                    case 10000:
                        handleDeviceBindingStatus(msg.arg2);
                        break;

                    case 10001:
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            case 11000:
                mActivity.dismissLoadingDialog();
                ((FragmentNewCloudStorageBinding) binding).llBoundLayout.setVisibility(View.GONE);
                // The skeleton is hidden on every outcome, so success, 401, 21011 and network
                // failure all replace it.
                skeletonScreen.hide();
                if (msg.arg1 == 10000) {
                    initCurrentDeviceCloudStorageDataView();
                } else if (msg.arg2 == 401) {
                    mActivity.handleToken401();
                } else if (msg.arg2 == 21011) {
                    ((FragmentNewCloudStorageBinding) binding).svCurrentDeviceLayout.setVisibility(View.GONE);
                    ((FragmentNewCloudStorageBinding) binding).llWebviewLayout.setVisibility(View.VISIBLE);
                    // For 21011 the purchase page for "new-disk" is loaded in the embedded web
                    // view. It is a renewal with no device (0) and no renew id (-1).
                    startGetNewCloudStoragePayLink(GetPayLinkActionType.CURRENT_PAGE, "new-disk", 0, true, -1);
                } else {
                    networkFailLayout();
                }
                break;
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
     * Loads the plan list and reports the result through message 11000. arg1 is 10000 on success
     * or 10001 on failure, and arg2 is the server error code, or -1 for a transport, HTTP or parse
     * failure.
     */
    private void startGetNewCloudStoragePlanList() {
        // Any recent-record request still running is stopped before the plan list is reloaded.
        stopS3RecentRecordRequest();

        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Closing the dialog cancels the request. The failure paths check isCanceled
                    // so that a user cancel does not show the network error layout.
                    OkHttpUtil.cancelGetNewCloudStoragePlanList();
                }
            });
            OkHttpUtil.getNewCloudStoragePlanList(mActivity, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("NewCloudStorageFragment", "startGetNewCloudStoragePlanList onFailure exception: " + e.toString());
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
                            // The response body can be read only once, so its text is kept in
                            // responseData.
                            responseData = response.body().string();
                        }
                        if (!TextUtils.isEmpty(responseData)) {
                            LogUtil.d("NewCloudStorageFragment", "startGetNewCloudStoragePlanList onResponse responseData: " + responseData);
                            mNewCloudStoragePlanInfoData = new Gson().fromJson(responseData, NewCloudStoragePlanInfoJsonParse.class);
                            if (mNewCloudStoragePlanInfoData != null) {
                                int result = mNewCloudStoragePlanInfoData.getResult();
                                int errorCode = mNewCloudStoragePlanInfoData.getError_code();
                                // Both result and error_code must be 0. The FAQ link and S3 URL
                                // are stored globally before the success message is posted, so the
                                // handler already sees them.
                                if (result == 0 && errorCode == 0) {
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
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // The parameter carries either the server error_code or -1, not an HTTP status.
                private void sendFailureMsg(int httpCode) {
                    sendMsg(11000, 10001, httpCode);
                }
            });
        } else {
            networkFailLayout();
        }
    }

    /**
     * Hides every content pane, including the AI service and promotion panels, and shows only the
     * error layout. The promotion marquee is stopped because its view is hidden.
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
     * Builds the H5 payment request. CURRENT_PAGE maps to jump level 1 and NEW_PAGE to jump level
     * 2. When the network is unavailable it returns without changing any view.
     */
    private void startGetNewCloudStoragePayLink(GetPayLinkActionType getPayLinkActionType, String getPayLinkType, int deviceID, boolean isRenew, int renewID) {
        LogUtil.d("NewCloudStorageFragment", "startGetNewCloudStoragePayLink " + "getPayLinkActionType" + getPayLinkActionType
                + "\nserviceType = " + getPayLinkType
                + "\ndeviceID = " + deviceID
                + "\nisRenew = " + isRenew
                + "\nrenewID = " + renewID
                + "\nsFromEnter = " + GlobalDefines.sFromEnter);
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // The action type is recorded before the request, because the result arrives later as
            // a separate message.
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

            // Overseas builds first check Google Play Billing. iapVer is 1 only when billing is
            // available; otherwise it is 0.
            if (GlobalConfiguration.sIsOversea) {
                mActivity.showLoadingDialog(false, "", null);
                mActivity.checkGooglePlayBillingAvailable(new BaseActivity.GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean available, int responseCode) {
                        LogUtil.d("NewCloudStorageFragment", "startGetNewCloudStoragePayLink onAvailableCallback " + "available = " + available + ", responseCode = " + responseCode);
                        // The billing callback is posted to the fragment handler, so the dialog is
                        // closed and the link request started from the handler's thread.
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
}
