/*
 * Drives redemption of a cloud-storage code: the user types a code, picks one of their own
 * non-shared devices, and a chain of steps follows whose results all return as Handler messages
 * into handleMessage. Step 1 queries the device's binding status over HTTP, and step 2 logs in to
 * the device on a worker thread to fetch a token. The code is then exchanged for a service ID; if
 * the user agrees to bind, steps 1 and 2 repeat before step 3 binds the device and step 4
 * activates it. The flags isBindDevice and mIsUnKnowStatus choose each branch, so callers set them
 * before starting a step.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageExchangeBinding;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.CloudServiceBindForDeviceJsonParse;
import com.ralnoto.v380pro.json.CloudServicePageageInfoJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.SelectDeviceDialog;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName : CloudStorageExchangeActivity
 * @Description : 云存储兑换码兑换服务界面
 */
public class CloudStorageExchangeActivity extends BaseActivity<ActivityCloudStorageExchangeBinding> {

    /**
     * Used both as the Handler message that triggers the delayed activation poll and as the
     * service-ID argument step 2 receives while a device is checked before any exchange has
     * produced a service ID.
     */
    private static final int HANDLE_CHECK_ACTIVATE_STATUS = 99999;
    /**
     * Compared against the plan's brain and notice fields in showPlanInfo; 20 selects the
     * has-feature strings, 10 the has-not strings, and any other value leaves those two lines
     * untouched.
     */
    private static final int SERVICE_HAS_NOT_THE_SERVICE = 10;
    private static final int SERVICE_HAS_THE_SERVICE = 20;
    /**
     * Types passed to startCheckDeviceBindingStatus; only the first two make it open a loading
     * dialog, so the activation poll (type 2) runs without one.
     */
    private static final int TYPE_BIND_DEVICE = 0;
    private static final int TYPE_CHECK_BINDING_STATUS = 1;
    private static final int TYPE_UNKNOW_STATUS = 2;

    /**
     * 初始兑换码输入框工具类
     */
    EditTextUtil etuExchange;
    /**
     * 当前选择的设备
     */
    private DeviceInfo mDeviceInfo = null;
    /**
     * 是否有设备被选择
     */
    private boolean hasDeviceSelect = false;
    /**
     * 如果是直接绑定设备，则为 true
     */
    private boolean isBindDevice = false;
    /**
     * loginHandle 是否获取失败
     */
    private boolean mIsLoginHandleError = false;
    /**
     * 如果要获取激活状态，则为 true
     */
    private boolean mIsUnKnowStatus = false;
    /**
     * 兑换码
     */
    private String mExchangeCode = "";
    /**
     * 系统语言
     */
    private String mSystemLanguage = "cn";
    /**
     * 重新获取 token 的次数
     */
    private int mReGetCount = 0;

    /**
     * 步骤2的线程ID
     */
    private int mGetDeviceTokenThreadID = 0;
    /**
     * 步骤4的线程ID
     */
    private int mActivateServiceForDeviceThreadID = 0;
    /**
     * 服务ID，用于步骤三、步骤四获取时使用的参数
     */
    private int mServiceID = 0;
    /**
     * 套餐详情数据集合
     */
    private ArrayList<CloudServicePageageInfoJsonParse.DataBean> mPlanInfo = new ArrayList<>();
    /**
     * 用户自有设备列表集合（productID 为 0 且非分享设备）
     */
    private List<DeviceInfoWithAlarmMessage> mUserDeviceList = null;

    /**
     * Passes no extras, and doInOnCreateMethod reads nothing from the intent.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CloudStorageExchangeActivity.class);
        context.startActivity(intent);
    }

    /**
     * initView shows the input layout; initDatas then reads the system language and builds
     * mUserDeviceList, which the exchange button's device dialog depends on.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initView();
        initDatas();
    }

    /**
     * Each ID listed here is one that onClicked handles; keep the array and the switch in step
     * when adding a button.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_exchange, R.id.btn_exchange_successful_confirm,
                R.id.btn_exchange_failure_confirm};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;

            case R.id.btn_exchange:
                // The code is read at click time and kept in mExchangeCode because the later step
                // 2 token result exchanges whatever this field holds, not the text in the box.
                mExchangeCode = binding.etExchange.getText().toString();
                // An invalid code shows its own toast inside the check, so nothing else happens
                // here.
                if (checkExchangeCodeVlidity(mExchangeCode)) {
                    showSelectDeviceDialog();
                }
                break;

            // After a successful exchange, this button and the Back key both lead to the bind
            // offer rather than closing the screen.
            case R.id.btn_exchange_successful_confirm:
                showBindPlanDialog();
                break;

            case R.id.btn_exchange_failure_confirm:
                backToShowExchangeInputLayout();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refreshed here because startGetPlanDetail sends mSystemLanguage with each plan-info
        // request; startExchangePlan asks OkHttpUtil for the language instead.
        mSystemLanguage = GlobalDefines.getSystemLanguage(this);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Every message, success or failure, first closes any loading dialog, which is why each
        // step opens a fresh one before it starts its request or thread.
        dismissLoadingDialog();
        int nResult = 0;
        switch (msg.what) {
            // Posted after a ten-second delay by sendCheckActivateStatusMsg; cancelling its
            // loading dialog removes it before it fires.
            case HANDLE_CHECK_ACTIVATE_STATUS:
                // 主动查询激活状态
                checkActivateStatus();
                break;

            // Exchange result: arg1 10000 is success with the service ID in arg2, 10001 is failure
            // with the server error code or -1 in arg2.
            case 10102:
                // 兑换套餐结果
                nResult = msg.arg1;
                switch (nResult) {
                    case 10001:
                        handleExchangeErrorCode(msg.arg2);
                        break;

                    case 10000:
                        // A service ID of 0 still shows the success layout; only the plan-detail
                        // request is skipped, so no plan details get filled in.
                        mServiceID = msg.arg2;
                        if (mServiceID != 0) {
                            startGetPlanDetail(mServiceID);
                        }
                        showExchangeSuccessfulLayout();
                        break;
                }
                break;

            // Plan-detail result; on success startGetPlanDetail has already replaced mPlanInfo
            // with the single returned entry before posting.
            case 10201:
                // 获取套餐详情结果
                nResult = msg.arg1;
                switch (nResult) {
                    case 10001:
                        handleGetPlanErrorCode(msg.arg2);
                        break;

                    case 10000:
                        showPlanInfo();
                        break;
                }
                break;


            // Step 1 result: on success arg2 is one of the status codes 1000 to 1003 built in
            // startCheckDeviceBindingStatus, on failure it is -1.
            case 10100:
                // 查询设备绑定状态结果
                nResult = msg.arg1;
                switch (nResult) {
                    case 10000:
                        handleDeviceBindStatus(msg.arg2);
                        break;

                    case 10001:
                        handleCheckDeviceBindingStatusFailure(msg.arg2);
                        break;
                }
                break;

            // Posted by either worker thread when the device login returns anything other than
            // 256, with that login result in arg1.
            case 10101:
                // 登录设备失败
                handleLoginHandleFaliure(msg.arg1);
                break;

            // Step 3 result; only a success moves on to step 4, any failure stops the chain with a
            // message.
            case 10205:
                // 绑定套餐结果
                LogUtil.i(TAG, "run: 步骤3：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                nResult = msg.arg1;
                switch (nResult) {
                    case 10001:
                        handleBindDeviceErrorCode(msg.arg2);
                        break;

                    case 10000:
                        startActivateServiceForDeviceThread();
                        break;
                }
                break;

            // Device token result from step 2. With arg1 1001 the token arrives as an int in arg2
            // and is turned into a string for step 3; isBindDevice tells whether this run was the
            // pre-exchange check or the bind.
            case 77:
                // 获取设备 token 结果
                LogUtil.i(TAG, "run:handleMessage -> getToken: msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case 1001:
                        dismissSelectDeviceDialog();
                        String deviceToken = String.valueOf(msg.arg2);
                        // The token is used only if the static international-pay flag is set or
                        // the account is domestic; the flag is cleared once read, so a later token
                        // result needs it set again.
                        if (CloudServiceHelper._nIsSupportInternationPay || GlobalDefines.isDomesticAccount()) {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                            // 走步骤 3：绑定云存储套餐
                            if (isBindDevice) {
                                // Bind path: the device token goes to step 3 together with
                                // mServiceID from the earlier exchange.
                                startBindCloudStoragePlan(deviceToken);
                            }
                            // 兑换服务
                            else {
                                // Check path: the device passed step 2, so the saved code is now
                                // exchanged; the token itself is not used on this path.
                                startExchangePlan(mExchangeCode);
                            }
                        } else {
                            showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
                        }
                        break;

                    // Codes 1012 and 2003 only show a message; the international-pay flag is
                    // cleared on these paths just as in the 2001 and 2002 handlers.
                    case 1012:
                        showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                        if (CloudServiceHelper._nIsSupportInternationPay) {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                        }
                        break;

                    case 2001:
                        // 2001 and 2002 carry a detail code in arg2 that the two handlers map to
                        // messages; only the 2001 handler can retry step 2.
                        handleGetTokenError2001(msg.arg2);
                        break;

                    case 2002:
                        handleGetTokenError2002(msg.arg2);
                        break;

                    case 2003:
                        showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                        if (CloudServiceHelper._nIsSupportInternationPay) {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                        }
                        break;

                    default:
                        handleGetTokenDefaultError(msg.arg2);
                        break;
                }
                break;

            // Step 4 activation result: 1001 is success, 2001 and 2002 carry a detail code in
            // arg2, and any other value starts the delayed status poll instead of failing
            // outright.
            case 78:
                // 激活服务结果
                LogUtil.i(TAG, "run: 步骤4 -> handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                switch (msg.arg1) {
                    case 1001:
                        handleActivateSuccessful();
                        break;

                    case 2001:
                    case 2002:
                        handleActivateDescribeCode(msg.arg2);
                        break;

                    default:
                        sendCheckActivateStatusMsg();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the success layout reopens the bind offer and from the failure layout returns
        // to the input; only from the input layout does the screen close.
        if (binding.clExchangeSuccessfulLayout.getVisibility() == View.VISIBLE) {
            showBindPlanDialog();

        } else if (binding.clExchangeFailureLayout.getVisibility() == View.VISIBLE) {
            backToShowExchangeInputLayout();

        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        etuExchange = new EditTextUtil(binding.etExchange, binding.ivDelete, null);

        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_package_exchange));

        // Only the input and success layouts are set here; the failure layout's starting
        // visibility comes from the layout resource.
        binding.clExchangeInputLayout.setVisibility(View.VISIBLE);
        binding.clExchangeSuccessfulLayout.setVisibility(View.GONE);

    }

    private void initDatas() {
        mSystemLanguage = GlobalDefines.getSystemLanguage(this);
        initDeviceListDatas();
    }

    /**
     * Builds the list offered for selection: only devices with product ID 0 that are not saved as
     * shared. hasDeviceSelect ends true exactly when that list has at least one entry.
     */
    private void initDeviceListDatas() {
        DeviceManager.getInstance().loadAllDevicesFromDB();
        if (!DeviceManager.getInstance().isDeviceListEmpty()) {
            List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
            // When the manager's list is empty this block is skipped and mUserDeviceList keeps its
            // previous value, which is null on the first call.
            if (mUserDeviceList == null) {
                mUserDeviceList = new ArrayList<>();
            } else {
                mUserDeviceList.clear();
            }
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getProductID() == 0 &&
                    deviceList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    mUserDeviceList.add(deviceList.get(i));
                }
            }
            if (mUserDeviceList.size() > 0) {
                hasDeviceSelect = true;
            } else {
                hasDeviceSelect = false;
            }
        } else {
            hasDeviceSelect = false;
        }
    }

    /**
     * 显示选择设备弹窗
     */
    private void showSelectDeviceDialog() {
        // With devices available, a pick stores the device, marks this as the pre-exchange check
        // and starts step 1; isBindDevice must be false here because the step 2 result reads it to
        // choose exchange over bind.
        if (hasDeviceSelect) {
            showSelectDeviceDialog(this, true, false,
                    getResources().getString(R.string.str_select_device),
                    mUserDeviceList, new SelectDeviceDialog.OnDeviceSelectListener() {
                        @Override
                        public void onDeviceSelect(DeviceInfo deviceInfo, boolean isRunning) {
                            if (isRunning) {
                                mDeviceInfo = deviceInfo;
                                if (mDeviceInfo != null) {
                                    isBindDevice = false;
                                    startCheckDeviceBindingStatus(TYPE_CHECK_BINDING_STATUS);
                                }
                            } else {
                                // When isRunning is false nothing is stored and the select-device
                                // prompt is repeated as a toast.
                                showToast(getResources().getString(R.string.str_select_device), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            // Without eligible devices the dialog is opened with its third flag true and a
            // listener that ignores any selection, so no step can start from here.
            showSelectDeviceDialog(this, true, true,
                    getResources().getString(R.string.str_select_device),
                    mUserDeviceList, new SelectDeviceDialog.OnDeviceSelectListener() {
                        @Override
                        public void onDeviceSelect(DeviceInfo deviceInfo, boolean isRunning) {

                        }
                    });
        }
    }

    /**
     * 显示兑换成功界面框
     */
    private void showExchangeSuccessfulLayout() {
        // The top bar and input slide out while the success panel slides in; the failure panel is
        // hidden so the two result panels are not shown together.
        binding.rlCommonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.rlCommonTopBar.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));

        binding.clExchangeInputLayout.setVisibility(View.GONE);
        binding.clExchangeInputLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));

        binding.clExchangeSuccessfulLayout.setVisibility(View.VISIBLE);
        binding.clExchangeSuccessfulLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));

        binding.clExchangeFailureLayout.setVisibility(View.GONE);

        // The used code is cleared so it is not kept for a later exchange, and the finish
        // broadcasts go out once per successful exchange.
        mExchangeCode = "";
        sendFinishBorcast();
    }

    /**
     * 显示兑换失败界面框
     */
    private void showExchangeFailureLayout() {
        binding.rlCommonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.rlCommonTopBar.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));

        binding.clExchangeInputLayout.setVisibility(View.GONE);
        binding.clExchangeInputLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));

        binding.clExchangeFailureLayout.setVisibility(View.VISIBLE);
        binding.clExchangeFailureLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));

        binding.clExchangeSuccessfulLayout.setVisibility(View.GONE);

        // No finish broadcast here; only the success panel sends one.
        mExchangeCode = "";
    }

    /**
     * 兑换失败后，重新返回到兑换码输入界面框
     */
    private void backToShowExchangeInputLayout() {
        binding.rlCommonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.rlCommonTopBar.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));

        binding.clExchangeInputLayout.setVisibility(View.VISIBLE);
        binding.clExchangeInputLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));

        binding.clExchangeFailureLayout.setVisibility(View.GONE);
        binding.clExchangeFailureLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));

        binding.clExchangeSuccessfulLayout.setVisibility(View.GONE);

        // Clearing the text lets the user type a new code; mExchangeCode was already emptied when
        // the failure panel appeared.
        binding.etExchange.setText("");
    }

    /**
     * 兑换成功后，显示绑定服务弹窗
     */
    private void showBindPlanDialog() {
        // Confirm starts the bind path from step 1 with isBindDevice set; cancel closes the screen
        // without sending any bind request.
        showConfirmAndCancelDialog(true, true, true,
                getResources().getString(R.string.str_whether_bind_service_title),
                getResources().getString(R.string.str_whether_bind_service_content),
                false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        isBindDevice = true;
                        startCheckDeviceBindingStatus(TYPE_BIND_DEVICE);
                    }

                    @Override
                    public void onCancelClick() {
                        CloudStorageExchangeActivity.this.finish();
                    }
                });
    }

    /**
     * Broadcasts two fixed actions with no extras; whichever receivers are registered for them
     * react.
     */
    private void sendFinishBorcast() {
        sendBroadcast(new Intent("RECEIVER_FINISH_ACTIVITY"));
        sendBroadcast(new Intent("FINISH_CLOUD_STORAGE_ACTIVITY"));
    }

    /**
     * 处理兑换失败错误码
     *
     * @param errorCode
     */
    private void handleExchangeErrorCode(int errorCode) {
        // 401 goes to the shared token handler; every other code, including -1 for network or
        // parse failures, shows the failure panel.
        switch (errorCode) {
            case 401:
                handleToken401();
                break;

            default:
                showExchangeFailureLayout();
                break;
        }
    }

    /**
     * 处理获取套餐详情错误码
     *
     * @param errorCode
     */
    private void handleGetPlanErrorCode(int errorCode) {
        // The detail block is hidden first so plan text from an earlier request is not left on
        // screen.
        if (binding.llPlanDetailLayout.getVisibility() == View.VISIBLE) {
            binding.llPlanDetailLayout.setVisibility(View.GONE);
        }
        switch (errorCode) {
            case 401:
                handleToken401();
                break;

            default:
                showToast(getResources().getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 处理查询绑定状态失败
     *
     * @param msgArg2
     */
    private void handleCheckDeviceBindingStatusFailure(int msgArg2) {
        // Clearing the poll flag means a failed activation poll is not retried, and the next step
        // 1 result is read as an ordinary check.
        if (mIsUnKnowStatus) {
            mIsUnKnowStatus = false;
        }
        switch (msgArg2) {
            case 401:
                handleToken401();
                break;

            default:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 根据查询到的绑定状态进行处理
     *
     * @param msgArg2
     */
    private void handleDeviceBindStatus(int msgArg2) {
        // Status 1000 means the device is free. During a poll it means activation did not take;
        // otherwise step 2 starts, with mServiceID on the bind path and 99999 on the check path,
        // where no service has been exchanged yet.
        switch (msgArg2) {
            case 1000: // 未绑定，未使用
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    showToast(getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                } else {
                    if (isBindDevice) {
                        startGetDeviceToken(mServiceID);
                    } else {
                        startGetDeviceToken(HANDLE_CHECK_ACTIVATE_STATUS);
                    }
                }
                break;

            case 1001: // 已被其他用户绑定
                showToast(getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;

            case 1002:  // 当前用户已绑定
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                }
                showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                break;

            // During a poll an OSS binding for this user is taken as proof that step 4 succeeded;
            // outside a poll it only tells the user the device already has that binding.
            case 1003: // 当前用户已绑定OSS套餐
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    handleActivateSuccessful();
                } else {
                    showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 获取token 2001错误码处理
     *
     * @param errorCode
     */
    private void handleGetTokenError2001(int errorCode) {
        // The international-pay flag is cleared first so it cannot carry over to a later token
        // result.
        if (CloudServiceHelper._nIsSupportInternationPay) {
            CloudServiceHelper._nIsSupportInternationPay = false;
        }
        switch (errorCode) {
            // -11 and -12 retry step 2 with a fresh login handle, since mIsLoginHandleError makes
            // the next thread call getNewLoginHandle. Example: three retries raise mReGetCount to
            // 3, and a fourth failure resets it to 0 and shows the network error.
            case -12:
            case -11:
                // 重新登录设备后再获取，最多重试3次
                if (mReGetCount < 3) {
                    mIsLoginHandleError = true;
                    mReGetCount++;
                    if (isBindDevice) {
                        startGetDeviceToken(mServiceID);
                    } else {
                        startGetDeviceToken(HANDLE_CHECK_ACTIVATE_STATUS);
                    }
                } else {
                    mReGetCount = 0;
                    showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;

            case 1011:
            case 1012:
                showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;

            case 1100:
                showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;

            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;

            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;

            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 获取token 2002错误码处理
     *
     * @param errorCode
     */
    private void handleGetTokenError2002(int errorCode) {
        // Same flag clearing as for 2001; unknown detail codes fall back to the
        // bound-to-other-user message rather than a network error.
        if (CloudServiceHelper._nIsSupportInternationPay) {
            CloudServiceHelper._nIsSupportInternationPay = false;
        }
        switch (errorCode) {
            case 1100:
                showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;

            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;

            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;

            default:
                showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 获取token 其他错误码处理
     *
     * @param errorCode
     */
    private void handleGetTokenDefaultError(int errorCode) {
        // Reached for token results other than 1001, 1012, 2001, 2002 and 2003; arg2 picks the
        // message.
        switch (errorCode) {
            case -100:
                showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;

            case 0:
                showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;

            case 2002:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;

            case 1011:
            case 1012:
                showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;

            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 登录失败错误码处理
     *
     * @param errorCode
     */
    private void handleLoginHandleFaliure(int errorCode) {
        // errorCode is the login result that was not 256; codes 4097 to 4099 share one connection
        // tip.
        switch (errorCode) {
            case -261:
                showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                break;

            case -260:
                showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                break;

            case 4097:
            case 4098:
            case 4099:
                showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                break;

            case 4100:
                showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                break;

            case 4101:
                showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                break;

            case 4102:
                showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                break;

            case 4103:
                showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                break;

            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 处理绑定设备错误码
     *
     * @param errorCode
     */
    private void handleBindDeviceErrorCode(int errorCode) {
        // 401 goes to the shared token handler; the other codes only show a message and leave the
        // user on the current screen.
        switch (errorCode) {
            case 401:
                handleToken401();
                break;

            case 23003:
                // 服务已绑定其他类型设备
                showToast(getString(R.string.str_service_had_bound_other_device), Toast.LENGTH_SHORT);
                break;

            case 23004:
                // 该设备已绑定服务
                showToast(getString(R.string.str_device_had_bound_service), Toast.LENGTH_SHORT);
                break;

            case 37003:
                // 433设备不支持此绑定
                showToast(getString(R.string.str_unsupport_433_device), Toast.LENGTH_SHORT);
                break;

            default:
                showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;

        }
    }

    /**
     * 步骤4，服务激活成功
     */
    private void handleActivateSuccessful() {
        // Sets the listed global flags before starting HomePageActivity with show_index 1, then
        // finishes this screen so Back does not return to it.
        showToast(getString(R.string.str_package_activation_success), Toast.LENGTH_SHORT);
        GlobalDefines.sIsGetDeviceListFromService = true;
        GlobalDefines.sIsFirstLoadUserDeviceList = true;

        Intent intent = new Intent(this, HomePageActivity.class);
        GlobalDefines.isChangeFragment = true;
        intent.putExtra("show_index", 1);
        GlobalDefines.sIsCloud = true;
        startActivity(intent);
        finish();
    }

    /**
     * 激活结果错误码处理
     *
     * @param errorCode
     */
    private void handleActivateDescribeCode(int errorCode) {
        // Any detail code other than 1101 or 1104 is treated as still pending and triggers the
        // delayed poll.
        switch (errorCode) {
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;

            case 1104:
                showToast(getString(R.string.str_cloud_packege_info_not_exist), Toast.LENGTH_SHORT);
                break;

            default:
                sendCheckActivateStatusMsg();
                break;
        }
    }

    /**
     * 绑定服务后，延迟10秒，再查询
     */
    private void sendCheckActivateStatusMsg() {
        // The dialog stays open through the ten-second wait; cancelling it removes the pending
        // poll message, and otherwise handleMessage closes it when the poll fires.
        showLoadingDialog(false, getResources().getString(R.string.str_binding_device), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mBaseActivityHandler.removeMessages(HANDLE_CHECK_ACTIVATE_STATUS);
            }
        });
        mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10 * 1000);
    }

    /**
     * 主动查询激活状态
     */
    private void checkActivateStatus() {
        // The flag must be set before step 1 starts so its result is read as an activation check;
        // type 2 opens no loading dialog.
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus(TYPE_UNKNOW_STATUS);
    }

    /**
     * 兑换码为 6-20 位字符串，只含数字而不含字母时视为无效
     *
     * @param exchangeCode
     * @return
     */
    private boolean checkExchangeCodeVlidity(String exchangeCode) {
        // Result starts false only for the length check; inside the 6 to 20 range it starts true
        // and only the digits-without-letters case turns it off. Examples: "ab12cd" passes,
        // "123456" fails with the code-error toast, "12345" fails with the length toast, and
        // "!@#$%^" passes because it has neither digits nor ASCII letters.
        boolean result = false;
        if (exchangeCode.length() >= 6 && exchangeCode.length() <= 20) {
            boolean hasDigital = false;
            boolean hasLetter = false;
            int calculateNum = 0;
            result = true;
            // Each loop stops at its first match, so calculateNum counts the character classes
            // present, at most 3, not the characters.
            for (char i = '0'; i <= '9'; i++) {
                if (exchangeCode.contains(String.valueOf(i))) {
                    hasDigital = true;
                    calculateNum++;
                    break;
                }
            }

            for (char j = 'A'; j <= 'Z'; j++) {
                if (exchangeCode.contains(String.valueOf(j))) {
                    hasLetter = true;
                    calculateNum++;
                    break;
                }
            }

            for (char k = 'a'; k <= 'z'; k++) {
                if (exchangeCode.contains(String.valueOf(k))) {
                    hasLetter = true;
                    calculateNum++;
                    break;
                }
            }

            if (hasLetter && hasDigital) {
                if (calculateNum < 2) {
                    showToast(getString(R.string.str_coupon_exchange_code_error), Toast.LENGTH_SHORT);
                    result = false;
                }
            } else if (hasLetter && !hasDigital) {
                if (calculateNum < 1) {
                    showToast(getString(R.string.str_coupon_exchange_code_error), Toast.LENGTH_SHORT);
                    result = false;
                }
            } else if (!hasLetter && hasDigital) {
                showToast(getString(R.string.str_coupon_exchange_code_error), Toast.LENGTH_SHORT);
                result = false;
            }
        } else {
            showToast(getString(R.string.str_cloud_package_code_length_error), Toast.LENGTH_SHORT);
        }
        return result;
    }

    /**
     * 兑换服务
     *
     * @param exchangeCode 兑换码
     */
    private void startExchangePlan(String exchangeCode) {
        // Runs only when the network check allows it; otherwise a toast is shown and no message is
        // posted, so no loading dialog is left open.
        LogUtil.d("WIFI_TAG", "14");
        if (GlobalDefines.canRequestDataFromNetwork(CloudStorageExchangeActivity.this)) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopExhangePlan();
                }
            });
            // Success needs result 0 and error_code 0, and then service_id goes out as arg2; a
            // nonzero field sends error_code, while transport, HTTP or JSON failures, including a
            // missing key, send -1. A cancelled call posts nothing.
            OkHttpUtil.exchangePlan(exchangeCode, OkHttpUtil.getLanguage(this), 0, 1, 0, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        LogUtil.i(TAG, "exchangePlan -> responseDatas = " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDatas);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                if (result != 0) {
                                    sendFailureMsg(errorCode);
                                } else {
                                    if (errorCode == 0) {
                                        int planID = jsonObject.getInt("service_id");
                                        sendMsg(10102, 10000, planID);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        // Unsuccessful responses are closed here because their body is never read.
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int code) {
                    sendMsg(10102, 10001, code);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void stopExhangePlan() {
        OkHttpUtil.cancelExchangePlan();
    }

    /**
     * 根据服务ID，获取服务器套餐信息
     *
     * @param serviceId 服务ID
     */
    private void startGetPlanDetail(final int serviceId) {
        // Unlike the other requests this one runs without the network-availability check, straight
        // after the exchange succeeds.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetPlanDetail();
            }
        });
        OkHttpUtil.getPlanInfo(serviceId, mSystemLanguage, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    if (responseDatas != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        try {
                            // Gson returns null for empty input, which is handled as failure -1
                            // like a syntax error.
                            CloudServicePageageInfoJsonParse cloudServicePageageInfoJsonParse = gson.fromJson(responseDatas, CloudServicePageageInfoJsonParse.class);
                            if (cloudServicePageageInfoJsonParse != null) {
                                int nResultCode = cloudServicePageageInfoJsonParse.getResult();
                                int nErrorCode = cloudServicePageageInfoJsonParse.getError_code();
                                if (nResultCode != 0) {
                                    sendFailureMsg(nErrorCode);
                                } else {
                                    if (nErrorCode == 0) {
                                        // mPlanInfo is replaced on the callback thread before the
                                        // message is posted, so showPlanInfo finds this entry at
                                        // index 0.
                                        mPlanInfo.clear();
                                        mPlanInfo.add(cloudServicePageageInfoJsonParse.getData());
                                        sendMsg(10201, 10000, nErrorCode);
                                    } else {
                                        sendFailureMsg(nErrorCode);
                                    }
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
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
                sendMsg(10201, 10001, errorCode);
            }
        });
    }

    /**
     * Cancels through OkHttpUtil; the callback's isCanceled checks then keep it from posting.
     */
    private void stopGetPlanDetail() {
        OkHttpUtil.cancelGetPlanInfo();
    }

    /**
     * 显示套餐详情数据
     */
    private void showPlanInfo() {
        // Reads only the first entry, which startGetPlanDetail put there as the sole item.
        if (mPlanInfo != null) {
            String introduction = mPlanInfo.get(0).getIntroduction();
            String effectTime = mPlanInfo.get(0).getBegin_time();
            String failureTime = mPlanInfo.get(0).getEnd_time();
            int brain = mPlanInfo.get(0).getBrain();
            int notice = mPlanInfo.get(0).getNotice();


            binding.tvPlanName.setText(getString(R.string.str_exchange_package_name) + introduction);
            setPlanEffectiveTime(effectTime, failureTime);
            binding.tvPlanExplain1.setText(getString(R.string.str_cloud_package_explain1, introduction));
            binding.tvPlanExplain2.setText(getString(R.string.str_exchange_save_day, mPlanInfo.get(0).getRecord_save_day()));
            // Only the four 20/10 combinations set the third and fourth lines; any other values
            // leave their previous text.
            if (brain == SERVICE_HAS_THE_SERVICE && notice == SERVICE_HAS_THE_SERVICE) {
                binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_brain));
                binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_notice));

            } else if (brain == SERVICE_HAS_THE_SERVICE && notice == SERVICE_HAS_NOT_THE_SERVICE) {
                binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_brain));
                binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_not_notice));

            } else if (brain == SERVICE_HAS_NOT_THE_SERVICE && notice == SERVICE_HAS_THE_SERVICE) {
                binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_not_brain));
                binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_notice));

            } else if (brain == SERVICE_HAS_NOT_THE_SERVICE && notice == SERVICE_HAS_NOT_THE_SERVICE) {
                binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_not_brain));
                binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_not_notice));
            }

            // The block becomes visible only after every field is filled, and
            // handleGetPlanErrorCode hides it again on a later failure.
            binding.llPlanDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置“生效时间”
     *
     * @param effectTime  生效时间
     * @param failureTime 失效时间
     */
    private void setPlanEffectiveTime(String effectTime, String failureTime) {
        // The begin date is parsed as a date only and the end date with a time; a failed parse
        // leaves that side's year, month and day at 0.
        SimpleDateFormat simpleDateFormat = null;
        int strYear = 0;
        int strMonth = 0;
        int strDay = 0;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date currCal = simpleDateFormat.parse(effectTime);
            Calendar msgCal = Calendar.getInstance();
            msgCal.setTime(currCal);
            strYear = msgCal.get(Calendar.YEAR);
            strMonth = msgCal.get(Calendar.MONTH);
            strDay = msgCal.get(Calendar.DATE);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int strEndYear = 0;
        int strEndMonth = 0;
        int strEndDay = 0;
        int remainingYear = 0;
        int remainingMonth = 0;
        int remainingDay = 0;
        // 两个日期的间隔
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar cal2 = Calendar.getInstance();
        try {
            Date time2 = simpleDateFormat.parse(failureTime);
            cal2.setTime(time2);
            strEndYear = cal2.get(Calendar.YEAR);
            strEndMonth = cal2.get(Calendar.MONTH);
            strEndDay = cal2.get(Calendar.DATE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 生效日期不晚于失效日期时才显示剩余时间
        if (strYear < strEndYear
                || (strYear == strEndYear && strMonth < strEndMonth)
                || (strYear == strEndYear && strMonth == strEndMonth && strDay <= strEndDay)) {
            // The difference is taken field by field. Example: begin on the 31st of month index 0
            // and end on the 15th of month index 2 in the same year gives 0 years, 2 months, -16
            // days; the day borrow makes it 1 month and -16 plus the length of month index 1, for
            // example 28, so 12 days, and the text shows 1 month.
            int years = strEndYear - strYear;
            int months = strEndMonth - strMonth;
            int days = strEndDay - strDay;

            if (days < 0) {
                months = months - 1;
                cal2.add(Calendar.MONTH, -1);
                int length = cal2.getActualMaximum(Calendar.DAY_OF_MONTH);
                days = days + length;
            }
            // Month borrow: begin in month index 10 and end in month index 1 of the next year
            // gives years 1 and months -9, which become 0 years and 3 months.
            if (months < 0) {
                months = (months + 12) % 12;
                years = years - 1;
            }
            remainingDay = days;
            remainingMonth = months;
            remainingYear = years;

            // Only the largest nonzero unit is shown; when all three are 0, as with equal dates,
            // tvPlanEffectiveTime keeps its previous text.
            if (remainingYear > 0) {
                binding.tvPlanEffectiveTime.setText(getString(R.string.str_exchange_effect_time_year, remainingYear));
            } else if (remainingMonth > 0) {
                binding.tvPlanEffectiveTime.setText(getString(R.string.str_exchange_effect_tiem_month, remainingMonth));
            } else if (remainingDay > 0) {
                binding.tvPlanEffectiveTime.setText(getString(R.string.str_exchange_effect_time_day, remainingDay));
            }
        }
    }

    /**
     * 步骤1 检测是否绑定设备，以及当前绑定的类型
     */
    public void startCheckDeviceBindingStatus(final int type) {
        // Precondition: mDeviceInfo must already be set by the device dialog, since its ID is read
        // without a null check. With no network only a toast is shown and the flags set by the
        // caller stay as they were.
        LogUtil.d("WIFI_TAG", "15");
        if (GlobalDefines.canRequestDataFromNetwork(CloudStorageExchangeActivity.this)) {
            switch (type) {
                case TYPE_BIND_DEVICE:
                    showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopCheckDeviceBindingStatus();
                        }
                    });
                    break;

                case TYPE_CHECK_BINDING_STATUS:
                    showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopCheckDeviceBindingStatus();
                        }
                    });
                    break;
            }

            // Each outcome is posted as message 10100: 10000 with a status code on success, 10001
            // with -1 on any failure; the isCanceled checks keep a cancelled call from posting,
            // except when reading the body throws.
            OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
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
                            sendFailureMsg(-1);
                            return;
                        }
                        LogUtil.i(TAG, "run: 步骤1 -> responseDatas = " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDatas);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                LogUtil.i(TAG, "步骤1：result = " + result + ", errorCode = " + errorCode);
                                // result 10005 with error_code 25003 is the only pairing mapped to
                                // status 1000; any other pairing except 0 and 0 is a failure.
                                if (result == 10005 && errorCode == 25003) {
                                    // 未绑定，未使用套餐
                                    sendSuccessfulMsg(1000);

                                } else if (result == 0 && errorCode == 0) {
                                    // 已绑定
                                    int userID = jsonObject.getInt("userid");
                                    String type = jsonObject.getString("type");
                                    // optInt yields 0 when record_type is absent, which matches no
                                    // bit and ends as failure -1. Bit 4 is tested first, so a
                                    // record_type of 5 reports 1003 although bit 1 is also set;
                                    // bits 1 and 2 both report 1002.
                                    int record_type = jsonObject.optInt("record_type");
                                    LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = ,type = " + type + ", recordType=" + record_type);
                                    // 步骤1的userID 和 登录的userID 比较
                                    if (userID == GlobalDefines.sLoginUserId) {
                                        // 按 record_type 的位判断绑定类型
                                        if ((record_type & 4) == 4) {
                                            sendSuccessfulMsg(1003);
                                        } else if ((record_type & 1) == 1) {
                                            sendSuccessfulMsg(1002);
                                        } else if ((record_type & 2) == 2) {
                                            sendSuccessfulMsg(1002);
                                        } else {
                                            sendFailureMsg(-1);
                                        }
                                    } else {
                                        // 已绑定，但不是当前登录用户
                                        sendSuccessfulMsg(1001);
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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

                private void sendFailureMsg(int code) {
                    sendMsg(10100, 10001, code);
                }

                private void sendSuccessfulMsg(int code) {
                    sendMsg(10100, 10000, code);
                }
            });
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void stopCheckDeviceBindingStatus() {
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    /**
     * 步骤2 启动获取token的线程
     *
     * @param serviceID 服务ID
     */
    private void startGetDeviceToken(int serviceID) {
        // Bumping the counter first makes any older token thread drop its result, because each
        // thread reports only while its ID equals the current one.
        LogUtil.i(TAG, "run: 步骤2：startGetDeviceToken");
        mGetDeviceTokenThreadID++;
        showLoadingDialog(false, getString(R.string.str_connecting_device), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetDevcieTokenThread();
            }
        });
        // The service ID is captured by the thread at start, so later changes to mServiceID do not
        // affect this run.
        new GetDeviceTokenThread(mGetDeviceTokenThreadID, serviceID, this).start();
    }

    /**
     * 步骤2 获取token的封装了的线程。
     */
    public class GetDeviceTokenThread extends Thread {
        /**
         * This mServiceID shadows the activity field of the same name, so run uses the value given
         * at construction.
         */
        private int mServiceID;
        private int mThreadID;
        private WeakReference<CloudStorageExchangeActivity> mWeakReference;

        public GetDeviceTokenThread(int threadID, int serviceID, CloudStorageExchangeActivity cloudStorageExchangeActivity) {
            mServiceID = serviceID;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudStorageExchangeActivity);
        }

        @Override
        public void run() {
            // The login runs before the staleness check, so a cancelled thread still completes its
            // device login and only then stays silent.
            super.run();
            // 获取 loginHandle
            LoginHandle loginHandle = null;
            // mIsLoginHandleError is set by the -11/-12 retry path; it selects a new login handle
            // and is cleared here so only that one retry uses it.
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(CloudStorageExchangeActivity.this, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(CloudStorageExchangeActivity.this, mDeviceInfo);
            }

            // Results are passed on only while the activity object is still referenced and no
            // newer start or cancel has changed the ID; a null login handle posts nothing.
            if (mWeakReference.get() != null && mThreadID == mGetDeviceTokenThreadID) {
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    // Only a login result of 256 goes on to the token request, which receives the
                    // shared handler; the int it returns is only logged, and handleMessage treats
                    // what 77 as the token result.
                    int result = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(),
                            mDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, mServiceID,
                            mBaseActivityHandler, mDeviceInfo, loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                    LogUtil.i(TAG, "run: GetDeviceTokenThread -> result = " + result);
                } else if (loginHandle != null) {
                    // Any other login result goes to handleLoginHandleFaliure through message
                    // 10101.
                    sendMsg(10101, loginHandle.getnResult(), 0);
                }
            }
        }
    }

    /**
     * 步骤2 获取token，结束封装了的线程。
     */
    private void stopGetDevcieTokenThread() {
        // Cancelling does not stop the thread; it only makes the running one's ID stale.
        mGetDeviceTokenThreadID++;
    }

    /**
     * 步骤3 将设备绑定到云存储套餐
     *
     * @param deviceToken 获取到的设备token
     */
    private void startBindCloudStoragePlan(final String deviceToken) {
        LogUtil.i(TAG, "run: 步骤3：startBindCloudStoragePlan");
        showLoadingDialog(false, getString(R.string.str_connecting_service), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopBindDeviceToService();
            }
        });
        // Uses mServiceID from the exchange and the token from step 2, so both must be set before
        // this call. The outcome posts as message 10205 with the same success, error_code and -1
        // rules as the exchange request.
        OkHttpUtil.bindCloudServicePlan(mDeviceInfo.getnDevID(), deviceToken, mServiceID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.i(TAG, "run: 步骤3：startBindCloudStoragePlan -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        try {
                            CloudServiceBindForDeviceJsonParse cloudServiceBindForDeviceJsonParse = gson.fromJson(responseDatas, CloudServiceBindForDeviceJsonParse.class);
                            // A null parse result, as from an empty body, counts as failure -1.
                            if (cloudServiceBindForDeviceJsonParse == null) {
                                sendFailureMsg(-1);
                                return;
                            }
                            int nResultCode = cloudServiceBindForDeviceJsonParse.getResult();
                            int nErrorCode = cloudServiceBindForDeviceJsonParse.getError_code();

                            if (nResultCode != 0) {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(nErrorCode);
                                }
                            } else {
                                if (nErrorCode == 0) {
                                    sendMsg(10205, 10000, nErrorCode);
                                } else {
                                    sendFailureMsg(nErrorCode);
                                }
                            }
                        } catch (JsonSyntaxException e) {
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
                sendMsg(10205, 10001, errorCode);
            }
        });
    }

    private void stopBindDeviceToService() {
        OkHttpUtil.cancelBindCloudService();
    }

    /**
     * 步骤4 启动激活服务的线程
     */
    private void startActivateServiceForDeviceThread() {
        LogUtil.i(TAG, "run: 步骤4：startActivateServiceForDeviceThread");
        // Same ID scheme as step 2: the new ID invalidates any earlier activation thread.
        mActivateServiceForDeviceThreadID++;
        showLoadingDialog(false, getString(R.string.str_binding_device), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopActivateServiceForDeviceThread();
            }
        });
        // Service ID, device ID and access token are copied into the thread when it starts; the
        // login still reads mDeviceInfo from the activity.
        new ActivateServiceForDeviceThread(mActivateServiceForDeviceThreadID, mServiceID, mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, this).start();
    }

    /**
     * @ClassName : ActivateServiceForDeviceThread
     * @Description : 步骤4的线程
     */
    public class ActivateServiceForDeviceThread extends Thread {
        /**
         * mServiceID here shadows the activity field of that name, so run uses the values captured
         * at start.
         */
        private String mAccessToken;
        private int mServiceID;
        private int mDeviceID;
        private int mThreadID;
        private WeakReference<CloudStorageExchangeActivity> mWeakReference;

        public ActivateServiceForDeviceThread(int threadID, int serviceID, int deviceID, String accessToken, CloudStorageExchangeActivity cloudStorageExchangeActivity) {
            mAccessToken = accessToken;
            mServiceID = serviceID;
            mDeviceID = deviceID;
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudStorageExchangeActivity);
        }

        @Override
        public void run() {
            super.run();
            // Unlike step 2, this thread always uses loginForSetting and has no fresh-handle
            // retry.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(CloudStorageExchangeActivity.this, mDeviceInfo);
            if (mWeakReference.get() != null && mThreadID == mActivateServiceForDeviceThreadID) {
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    LogUtil.i(TAG, "run: 步骤4：ActivateServiceForDeviceThread -> 请求激活 ");
                    int result = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(),
                            mDeviceInfo.getStrPassword(), mAccessToken, GlobalDefines.sLoginUserId,
                            mServiceID, mBaseActivityHandler, mDeviceInfo, loginHandle);
                    LogUtil.i(TAG, "run: 步骤4：ActivateServiceForDeviceThread -> result = " + result);
                    // Only -257 and 259 are forwarded here, in arg1 of message 78; since neither
                    // is 1001, 2001 or 2002, handleMessage answers both with the delayed status
                    // poll.
                    if (result == -257) {
                        sendMsg(78, result, 0);
                    } else if (result == 259) {
                        sendMsg(78, result, 0);
                    }
                } else if (loginHandle != null) {
                    sendMsg(10101, loginHandle.getnResult(), 0);
                }
            }
        }
    }

    /**
     * 步骤4
     * 结束ActivateServiceForDeviceThread线程
     */
    private void stopActivateServiceForDeviceThread() {
        // As with step 2, the thread keeps running and only its result is dropped.
        mActivateServiceForDeviceThreadID++;
    }
}
