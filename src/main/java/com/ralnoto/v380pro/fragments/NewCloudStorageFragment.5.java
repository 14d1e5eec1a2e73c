package com.ralnoto.v380pro.fragments;

import android.text.TextUtils;
import android.view.View;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentNewCloudStorageBinding;
import com.ralnoto.v380pro.json.NewCloudStoragePlanInfoJsonParse;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新云存储页面
 */
public class NewCloudStorageFragment extends BaseFragment<FragmentNewCloudStorageBinding> {

    private boolean mIsShowTitleBar = false;

    private HomePageActivity mActivity;

    private DeviceInfo mDeviceInfo;

    private NewCloudStoragePlanInfoJsonParse mNewCloudStoragePlanInfoData = null;

    private NewCloudStoragePlanInfoJsonParse.Data mCurrentBoundDeviceData = null;

    private int mGetTokenThreadID = 0;       // 当前获取长链接的线程ID

    private int mDiskServiceID;

    private int mCurrentDeviceType;

    private boolean isBatchOperation = false;//是否为批量添加设备绑定ai云

    private enum GetPayLinkActionType {
        CURRENT_PAGE,
        NEW_PAGE
    }

    private void startCheckDeviceBindingStatus() {
        // Step 1 is the first binding check; step 6 is the recheck that `checkActivateStatus`
        // starts after activation. The label is kept in a field, so callbacks log whatever label
        // is current when they run.
        checkStatusStep = mIsUnKnowStatus ? "步骤6 " : "步骤1 ";
        LogUtil.i("NewCloudStorageFragment", checkStatusStep + "startCheckDeviceBindingStatus");

        // A recheck or a batch run shows no loading dialog. A recheck also does not start a new
        // cloud-service info record, so the record from step 1 keeps collecting.
        if (!isBatchOperation && !mIsUnKnowStatus) {
            mActivity.showLoadDialogWithCancelControl(false, false,
                    getResources().getString(R.string.str_loading), null);

            InfoCollectManager.createCloudServiceInfo(2, mDeviceInfo.getnDevID());
        }

        // The step number is fixed when this request starts, so failure records keep the right
        // step even if the flag changes before the callback runs.
        final int checkStepNum = mIsUnKnowStatus ? 6 : 1;

        OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("NewCloudStorageFragment", checkStatusStep + "checkDeviceBindingStatusNew onFailure exception: "
                        + e.toString());

                // A cancelled call, such as one stopped by `stopCheckDeviceBindingStatus`, sends
                // no message and records no failure.
                if (!call.isCanceled()) {
                    sendFailureMsg(101, -1, -1000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("NewCloudStorageFragment", checkStatusStep + "checkDeviceBindingStatusNew onResponse");
                if (response.isSuccessful()) {
                    // The body can be read only once. A missing body counts as an empty response.
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (!TextUtils.isEmpty(responseData)) {
                        if (!call.isCanceled()) {
                            LogUtil.i("NewCloudStorageFragment", checkStatusStep + "checkDeviceBindingStatusNew onResponse responseData: "
                                    + responseData);
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");

                                // This result/error pair is handled like a binding with record bit
                                // 2: both send 1000.
                                if (result == 10005 && errorCode == 25003) {
                                    sendSuccessfulMsg(1000);
                                } else if (result == 0 && errorCode == 0) {
                                    int userid = jsonObject.getInt("userid");
                                    String type = jsonObject.getString("type");
                                    // A missing `record_type` reads as 0, which matches none of
                                    // the bits below.
                                    int recordType = jsonObject.optInt("record_type");
                                    LogUtil.i("NewCloudStorageFragment", checkStatusStep + "查询结果：已绑定 " +
                                            "\n绑定的userID = " + userid +
                                            "\n当前账号userID = " + GlobalDefines.sLoginUserId +
                                            "\ntype = " + type + "\nrecordType=" + recordType);
                                    // A binding made under another account sends 1001, whatever
                                    // its record type.
                                    if (userid == GlobalDefines.sLoginUserId) {
                                        // 按 record_type 的位判断绑定类型
                                        if ((recordType & 4) == 4) {
                                            sendSuccessfulMsg(1003);
                                        } else if ((recordType & 1) == 1) {
                                            sendSuccessfulMsg(1002);
                                        } else if ((recordType & 2) == 2) {
                                            sendSuccessfulMsg(1000);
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
                    if (!call.isCanceled()) {
                        sendFailureMsg(102, -1, -1003);
                    }
                }
            }

            // Success posts what=10100, arg1=10000 and the status code as arg2.
            private void sendSuccessfulMsg(int errorCode) {
                sendMsg(10100, 10000, errorCode);
            }

            // Each failure is recorded with this request's step number, a category (101 network,
            // 102 bad HTTP status, empty body or unparsable JSON, 103 server result) and the
            // server's result and error code. The log is submitted before what=10100, arg1=10001
            // is posted.
            private void sendFailureMsg(int errorCode, int result, int error_code) {
                InfoCollectManager.saveCloudServiceInfo(checkStepNum,
                        errorCode, result, error_code);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10100, 10001, -1);
            }
        });
    }

    private void stopCheckDeviceBindingStatus() {
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    String getTokenStep;

    /**
     * @param getDiskIdFlag 是否是在已经拿到diskID的情况下进行获取token的操作
     */
    private void startGetToken(int getDiskIdFlag) {
        // Step 4 is the token fetch made after the disk ID is already known; step 2 is the first
        // fetch.
        getTokenStep = mIsGetDiskID ? "步骤4 " : "步骤2 ";
        LogUtil.i("NewCloudStorageFragment", getTokenStep + "startGetToken");
        // Each start passes a new, larger ID to the thread.
        mGetTokenThreadID++;

        if (!isBatchOperation) {
            mActivity.showLoadDialogWithCancelControl(false, false,
                    getResources().getString(R.string.str_connecting_device), null);
        }

        new GetTokenThread(mGetTokenThreadID, getDiskIdFlag, this).start();
    }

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
                                    // This is set on the OkHttp callback thread before the success
                                    // message is posted, so the handler sees the new type.
                                    mCurrentDeviceType = jsonObject.getInt("device_type");
                                    LogUtil.i("NewCloudStorageFragment", "步骤3 newCloudStorageBindDevice onResponse disk/list device_type = " + mCurrentDeviceType);
                                    // Success carries the disk device ID as arg2 of what=10310.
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
                    if (!call.isCanceled()) {
                        sendFailureMsg2(102, -1, -1);
                    }
                }
            }

            // This variant reports the server's `error_code` as arg2. Both variants record the
            // failure under step 3.
            private void sendFailureMsg(int errorCode, int result, int error_code) {
                InfoCollectManager.saveCloudServiceInfo(3,
                        errorCode, result, error_code);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, error_code);
            }

            // This variant reports `result` as arg2. Every caller passes -1 for it.
            private void sendFailureMsg2(int errorCode, int result, int error_code) {
                InfoCollectManager.saveCloudServiceInfo(3,
                        errorCode, result, error_code);
                LogCollectManager.submitCloudServiceLogInfo();
                sendMsg(10310, 10001, result);
            }
        });
    }

    /**
     * 执行激活操作线程ID
     */
    private int mBindDeviceThreadID;

    private void startBindDeviceActive() {//5
        LogUtil.i("NewCloudStorageFragment", "步骤5 startBindDeviceActive");
        if (!isBatchOperation) {
            mActivity.showLoadDialogWithCancelControl(false, false,
                    getResources().getString(R.string.str_binding_device), null);
        }
        mBindDeviceThreadID++;
        // The thread receives the disk service ID negated: 12 arrives as -12.
        new BindDeviceThread(mBindDeviceThreadID, mDeviceInfo.getnDevID(), -mDiskServiceID, GlobalDefines.sLoginUserId,
                GlobalDefines.sAccessToken, this).start();
    }

    private void sendCheckActivateStatusMsg() {
        LogUtil.i("NewCloudStorageFragment", "run: sendCheckActivateStatusMsg");
        if (!isBatchOperation) {
            mActivity.showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        }
        // Posts message 4 after 10 000 ms.
        mBaseFragmentHandler.sendEmptyMessageDelayed(4, 10 * 1000);// 10秒检查设备是否激活
    }

    private boolean mIsUnKnowStatus;

    private void checkActivateStatus() {
        // The flag is set before the check so it logs and records as step 6 and skips the loading
        // dialog. It is not reset here.
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus();
    }

    /**
     * 是否已绑定过取获取disk ID的标记位
     */
    private boolean mIsGetDiskID;

    private void initCurrentDeviceCloudStorageDataView() {
        // The device page needs at least one bound device. Otherwise the pay web page is shown
        // instead.
        if (mNewCloudStoragePlanInfoData != null && mNewCloudStoragePlanInfoData.getData() != null
                && !mNewCloudStoragePlanInfoData.getData().isEmpty()) {

            binding.llTitleBar.setVisibility(mIsShowTitleBar ? View.VISIBLE : View.GONE);
            binding.svCurrentDeviceLayout.setVisibility(View.VISIBLE);
            binding.llWebviewLayout.setVisibility(View.GONE);
            binding.clNewUcloudError.setVisibility(View.GONE);

            // Unbound devices count too when deciding whether switching makes sense. For example,
            // 1 bound plus 1 unbound gives 2, so the switch icon is shown.
            int deviceCount = mNewCloudStoragePlanInfoData.getData().size();
            if (mNewCloudStoragePlanInfoData.getDataUnBind() != null && !mNewCloudStoragePlanInfoData.getDataUnBind().isEmpty()) {
                deviceCount += mNewCloudStoragePlanInfoData.getDataUnBind().size();
            }
            LogUtil.d("NewCloudStorageFragment", "initCurrentDeviceCloudStorageDataView deviceCount = " + deviceCount
                    + "\nsNewCloudStorageTargetDeviceID = " + GlobalDefines.sNewCloudStorageTargetDeviceID);
            binding.ivSwitchDevice.setVisibility(deviceCount > 1 ? View.VISIBLE : View.GONE);

            // A target device ID is used once. It is cleared after the search whether or not it
            // matched. Only bound devices are searched, and the first one is used when none
            // matches.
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
                // After a refresh, the same device stays selected by ID, but the fresh `Data`
                // object replaces the old one. If that device is gone, the first one is used.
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

            // This is posted so it runs after layout, when `getY()` and `getHeight()` hold real
            // values.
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
                    // A hidden title bar (GONE) measures 0. In that case the activity's top bar
                    // height is used, or 40dp if that view is absent.
                    if (binding.llTitleBar.getHeight() == 0) {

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

                    // The first of the three AI layouts with a non-zero Y is used. `firstY` stays
                    // 0 if all of them are at 0.
                    float firstY = 0;
                    if (binding.llAiCloudServiceAlreadySubscribedLayout.getY() != 0) {
                        firstY = binding.llAiCloudServiceAlreadySubscribedLayout.getY();
                    } else if (binding.llAiCloudServiceNotSubscribedLayout.getY() != 0) {
                        firstY = binding.llAiCloudServiceNotSubscribedLayout.getY();
                    } else if (binding.llAiAlarmPromotionLayout.getY() != 0) {
                        firstY = binding.llAiAlarmPromotionLayout.getY();
                    }

                    // The title bar height is added to the plan info view's Y. For example, 40 +
                    // 300 gives 340.
                    float secondY = titleBarHeight + binding.llControlPlanInfo.getY();

                    // Runs only while the global flag is true, and the flag is cleared after the
                    // first run.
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
            // The promotion layout is hidden, so its marquee is stopped along with it.
            stopPropertyMarquee(binding.tvAiAlarmPromotion);
            binding.svCurrentDeviceLayout.setVisibility(View.GONE);
            binding.clNewUcloudError.setVisibility(View.GONE);

            binding.llWebviewLayout.setVisibility(View.VISIBLE);
            // The pay link loads inside this page's web view layout, which was just made visible.
            startGetNewCloudStoragePayLink(GetPayLinkActionType.CURRENT_PAGE, "new-disk", 0, true, -1);
        }

        refreshFeedbackButton();
    }

    String checkStatusStep;

}
