/*
 * Shows the result of a cloud-storage plan payment and, after a successful first purchase, walks
 * the user through attaching the paid plan to a camera. Each step runs off the main thread, in an
 * OkHttp callback or a worker thread, and reports back as a Message whose what code picks a branch
 * in handleMessage, which then starts the next step. The chain runs in this order: check the
 * binding status (10100), fetch a device token over a device login (77), bind the plan on the
 * server (10205), then activate it on the device (78). An activation reply that is neither success
 * nor a known failure is rechecked with the binding-status query after a delay. The service ID,
 * device info, retry count and thread generation counters live in fields that the callbacks, the
 * threads and the handler all share.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudServicePayResultBinding;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.json.CloudServiceBindForDeviceJsonParse;
import com.ralnoto.v380pro.json.CloudServiceGetServiceIDJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * doInOnCreateMethod reads exactly the keys that actionStart writes, so the two must be changed
 * together whenever an extra is added or renamed.
 */
public class CloudStoragePayResultActivity extends BaseActivity<ActivityCloudServicePayResultBinding> {
    /**
     * actionStart writes every one of these keys. ORDER_ID is read back only for WECHAT_ALIPAY,
     * SERVICE_ID only for WEB_PAY or BALANCE_PAY, and every key except the two flags is read only
     * after a successful payment.
     */
    public static final String IS_PAY_SUCCESSFUL = "IS_PAY_SUCCESSFUL";
    public static final String IS_RENEW = "IS_RENEW";
    public static final String PAY_TYPE = "PAY_TYPE";
    public static final String ORDER_ID = "ORDER_ID";
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String DEVICE_INFO = "DEVICE_INFO";
    private boolean mIsPaySuccessful = false;
    /**
     * Set only while the binding status is being rechecked after an unclear activation reply.
     * handleDeviceBindingStatus uses it to treat the reply as the final outcome instead of the
     * start of the flow, and clears it once it has been used.
     */
    private boolean mIsUnKnowStatus = false;
    private boolean mIsRenew = false;
    /**
     * Counts token retries after a login-handle error. handleGetTokenError2002 caps it at 3, and
     * startCheckDeviceBindingStatus resets it to 0, so each new bind attempt gets its own retries.
     */
    private int mReConnect = 0;
    /**
     * When true, the next GetDeviceTokenThread builds a fresh login handle with getNewLoginHandle
     * instead of loginForSetting and then clears the flag, so only that one attempt uses a fresh
     * handle.
     */
    private boolean mIsLoginHandleError = false;
    /**
     * Language sent with the service-ID lookup. It is replaced with the system language just
     * before that lookup, in the WECHAT_ALIPAY branch only.
     */
    private String mSystemLanguage = "cn";
    private int mOrderID = 0;
    /**
     * Static, so the value is shared by every instance of this activity and keeps its last value
     * after an instance is destroyed. It is filled from the SERVICE_ID extra or from the order
     * lookup, and onBackPressed offers the bind dialog only when it is above 0.
     */
    private static int mServiceID = 0;
    /**
     * With WECHAT_ALIPAY the service ID has to be looked up from the order ID. With WEB_PAY and
     * BALANCE_PAY it arrives directly in the extras.
     */
    public static final int WECHAT_ALIPAY = 0;
    public static final int WEB_PAY = 1;
    public static final int BALANCE_PAY = 2;
    private int mPayType = WECHAT_ALIPAY;
    private DeviceInfo mDeviceInfo = null;
    /**
     * Generation counter. Each startGetDeviceToken increments it and hands the new value to its
     * thread, and a thread posts only while its ID still equals this field, so an older thread
     * that finishes late stays silent.
     */
    private int mGetDeviceTokenThreadID = 0;
    /**
     * Request types for startCheckDeviceBindingStatus, which use them only to choose the loading
     * text. TYPE_UNKNOW_STATUS matches no case there, so the post-activation recheck runs without
     * a loading dialog.
     */
    private static final int TYPE_BIND_DEVICE = 0;
    private static final int TYPE_CHECK_BINDING_STATUS = 1;
    private static final int TYPE_UNKNOW_STATUS = 2;
    /**
     * The what code of a delayed self-message that triggers checkActivateStatus 10 seconds after
     * an unclear activation reply.
     */
    private static final int HANDLE_CHECK_ACTIVATE_STATUS = 99999;
    /**
     * Works the same way as mGetDeviceTokenThreadID, but for ActivateServiceForDeviceThread.
     */
    private int mActivateServiceForDeviceThreadID = 0;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Only a successful payment reads the pay type and the device. After a failed payment
        // nothing is started, and the screen only shows the failure state.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mIsPaySuccessful = bundle.getBoolean(IS_PAY_SUCCESSFUL, false);
                mIsRenew = bundle.getBoolean(IS_RENEW, false);
                if (mIsPaySuccessful) {
                    mPayType = bundle.getInt(PAY_TYPE, WECHAT_ALIPAY);
                    mDeviceInfo = bundle.getParcelable(DEVICE_INFO);
                    LogUtil.i("PaymentTest", "run: 支付成功 -> payType = " + mPayType);
                    // Resolves the service ID. A pay type outside the three constants matches no
                    // case and leaves mServiceID as it was.
                    switch (mPayType) {
                        case WECHAT_ALIPAY:
                            mOrderID = bundle.getInt(ORDER_ID, 0);
                            mSystemLanguage = GlobalDefines.getSystemLanguage(this);
                            // The lookup is asynchronous and, on success, only fills mServiceID.
                            // onBackPressed later reads that field before offering the bind
                            // dialog.
                            startGetPlanServiceID();
                            break;
                        case WEB_PAY:
                        case BALANCE_PAY:
                            mServiceID = bundle.getInt(SERVICE_ID, 0);
                            break;
                    }
                }
            }
        }
        // Runs even without extras. mIsPaySuccessful then keeps its default of false, and the
        // failure state is shown.
        initView();
    }


    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_confirm};
    }

    @Override
    protected void onClicked(View view) {
        // The confirm button goes through onBackPressed, so the button and the system back key
        // share one decision about leaving or offering to bind.
        switch (view.getId()) {
            case R.id.btn_confirm:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending service-ID request. Its callbacks check call.isCanceled and post
        // nothing after a cancel.
        stopGetPlanServiceID();
    }

    /**
     * Puts every argument into the extras whatever the pay type. The receiving side ignores
     * orderID unless type is WECHAT_ALIPAY, ignores serviceID unless type is WEB_PAY or
     * BALANCE_PAY, and uses only the two flags when isPaySuccessful is false.
     */
    public static void actionStart(Context context, boolean isPaySuccessful, boolean isRenew, int type, DeviceInfo deviceInfo, int orderID, int serviceID) {
        Intent intent = new Intent(context, CloudStoragePayResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_PAY_SUCCESSFUL, isPaySuccessful);
        bundle.putBoolean(IS_RENEW, isRenew);
        bundle.putInt(PAY_TYPE, type);
        bundle.putParcelable(DEVICE_INFO, deviceInfo);
        bundle.putInt(ORDER_ID, orderID);
        bundle.putInt(SERVICE_ID, serviceID);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void initView() {
        initPlanInfoView();
        if (mIsPaySuccessful) {
            // Broadcasts so that earlier purchase screens listening for these actions can close.
            // The second broadcast goes out only for a new purchase, not for a renewal.
            Intent finishIntent = new Intent("RECEIVER_FINISH_ACTIVITY");
            sendBroadcast(finishIntent);
            if (!mIsRenew) {
                Intent finishIntent2 = new Intent("FINISH_CLOUD_STORAGE_ACTIVITY");
                sendBroadcast(finishIntent2);
            }
            binding.ivServiceOrderPayResultIcon.setImageResource(R.drawable.cloudstorage_icon_success);
            binding.txtServiceOrderPayResult.setText(getString(R.string.str_pay_successful));
        } else {
            binding.ivServiceOrderPayResultIcon.setImageResource(R.drawable.cloudstorage_icon_fail);
            binding.txtServiceOrderPayResult.setText(getString(R.string.str_wechatpay_failed));
        }
        binding.rlServiceOrderPayResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Every message first closes the loading dialog, so each step's dialog ends when its
        // result arrives and the step that starts next opens its own.
        super.handleMessage(msg);
        dismissLoadingDialog();
        switch (msg.what) {
            // Fires 10 seconds after an unclear activation reply and starts the binding-status
            // recheck.
            case HANDLE_CHECK_ACTIVATE_STATUS:
                checkActivateStatus();
                break;
            // result of getting the device token
            case 77:
                // arg1 1001 means success, and arg2 then holds the value to bind. For 2001 and
                // 2002, arg2 holds an error code. When getDeviceToken_V60 does not return 256, the
                // worker thread itself posts arg1 -1 with arg2 -1, which falls to the default
                // branch.
                switch (msg.arg1) {
                    case 1001:
                        // If international pay is unsupported and the account is not domestic, the
                        // flow stops here with a toast. Otherwise the flag is cleared and arg2, as
                        // a decimal string, becomes the type argument of the bind request; for
                        // example, arg2 3 is sent as "3".
                        if (!CloudServiceHelper._nIsSupportInternationPay && !GlobalDefines.isDomesticAccount()) {
                            showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
                        } else {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                            String serviceIDStr = String.valueOf(msg.arg2);
                            LogUtil.i(TAG, "run: 步骤2 handleMessage -> 符合条件进入步骤3 ");
                            // mDeviceInfo is non-null here, because onBackPressed offers binding
                            // only when a device is present.
                            startBindCloudServicePlan(mDeviceInfo.getnDevID(), serviceIDStr);
                        }
                        break;
                    case 2001:
                        handleGetTokenError2001(msg.arg2);
                        break;
                    case 2002:
                        handleGetTokenError2002(msg.arg2);
                        break;
                    case 2003:
                        showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                        break;
                    default:
                        handleGetTokenDefaultError(msg.arg2);
                        break;
                }
                break;
            // result of activating the service on the device
            case 78: {
                LogUtil.i(TAG, "run: 步骤4 -> handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                // 1001 ends the flow as a success, and 2001 or 2002 show a failure from arg2. Any
                // other arg1 is treated as an unknown outcome and rechecked after a delay, as with
                // the raw result the activation thread posts when activateService does not return
                // 256.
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

            }
            break;
            // login to the device failed
            case 10101:
                // arg1 is the login handle's result, or -1 when no handle was returned; -1 lands
                // in the default network-error toast.
                handleLoginHandleFailure(msg.arg1);
                break;
            // result of binding the plan to the device
            case 10205: {
                LogUtil.i(TAG, "run: 步骤3：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                // Only 10000 moves on to activating the plan on the device. Any arg1 other than
                // 10000 or 10001 is ignored.
                switch (msg.arg1) {
                    case 10000:
                        startActivateServiceForDeviceThread();
                        break;
                    case 10001:
                        handleBindDeviceFailure(msg.arg2);
                        break;
                }
            }
            break;
            // getting the service id from the order failed
            case 10210:
                // Only a 401 from the service-ID lookup is acted on. Other lookup failures leave
                // mServiceID unchanged and show the user nothing.
                if (msg.arg1 == 10001 && msg.arg2 == 401) {
                    handleToken401();
                }
                break;
            // result of checking the device binding status
            case 10100: {
                LogUtil.i(TAG, "run: 步骤1：handleMessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                // With 10000, arg2 carries one of the binding states 1000 to 1003. With 10001,
                // arg2 carries the failure code.
                switch (msg.arg1) {
                    case 10000:
                        handleDeviceBindingStatus(msg.arg2);
                        break;
                    case 10001:
                        handleCheckBindingStatusFailure(msg.arg2);
                        break;
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // A renewal never offers binding. When it was paid, sRefreshPlanInfo is set so that plan
        // info can be reloaded elsewhere, and the screen closes.
        if (mIsRenew) {
            if (mIsPaySuccessful) {
                GlobalDefines.sRefreshPlanInfo = true;
            }
            super.onBackPressed();
        } else {
            // For a new purchase, binding is offered only after a successful payment with a
            // positive service ID and a device. If any of the three is missing, the screen just
            // closes.
            if (mIsPaySuccessful && mServiceID > 0 && mDeviceInfo != null) {
                showBindPlanDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Maps a binding state either to the next step or to a final result. The choice depends on
     * mIsUnKnowStatus, which is true only during the post-activation recheck, and the flag is
     * cleared in each branch that reads it.
     */
    private void handleDeviceBindingStatus(int code) {
        switch (code) {
            // device not bound
            case 1000:
                // During the recheck, a device that is still unbound means activation failed, so
                // the user is sent to the home page at index 1 in cloud mode. In the first check,
                // an unbound device is the normal case, and the flow moves on to the token step.
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定失败");
                    showToast(getResources().getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                    Intent intent = new Intent(this, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    GlobalDefines.sIsCloud = true;
                    startActivity(intent);
                    finish();
                } else {
                    LogUtil.i(TAG, "run: 步骤1：handleDeviceBindingStatus -> 没有被绑定，进入getToken ");
                    startGetDeviceToken();
                }
                break;
            // bound by another user
            case 1001:
                // The toast shows in both cases. Only the recheck also navigates home and finishes
                // this screen.
                showToast(getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    Intent intent = new Intent(this, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    GlobalDefines.sIsCloud = true;
                    startActivity(intent);
                    finish();
                }
                break;
            // bound with ucloud type
            case 1002:
                showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    Intent intent = new Intent(this, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    GlobalDefines.sIsCloud = true;
                    startActivity(intent);
                    finish();
                }
                break;
            // bound with cloud storage (oss) type
            case 1003:
                // During the recheck, a cloud-storage binding counts as a successful activation.
                // In the first check it means the device is already on cloud storage, and the flow
                // stops with a toast.
                if (mIsUnKnowStatus) {
                    mIsUnKnowStatus = false;
                    LogUtil.i(TAG, "run: 步骤5：查询设备绑定状态 handleDeviceBindingStatus -> 绑定云存储成功");
                    handleActivateSuccessful();
                } else {
                    showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    private void handleCheckBindingStatusFailure(int code) {
        // Clears the recheck flag, so the next status query is handled as a fresh bind attempt. A
        // 401 goes to handleToken401, and any other code shows the network-error toast.
        if (mIsUnKnowStatus) {
            mIsUnKnowStatus = false;
        }
        switch (code) {
            case 401:
                handleToken401();
                break;
            default:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void handleLoginHandleFailure(int code) {
        // Turns a login-handle result into a toast. Codes not listed, including -1 for a missing
        // handle, get the generic network error.
        switch (code) {
            case 4097:
                showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                break;
            case 4098:
                showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                break;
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
            case -260:
                showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                break;
            case -261:
                showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void handleGetTokenError2001(int errorCode) {
        // Resets the international-pay flag to false before the error is shown, as
        // handleGetTokenError2002 also does.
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
            case 1011:
            case 1012:
                showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void handleGetTokenError2002(int errorCode) {
        if (CloudServiceHelper._nIsSupportInternationPay) {
            CloudServiceHelper._nIsSupportInternationPay = false;
        }
        switch (errorCode) {
            case -12:
            case -11:
                // retry with a fresh login handle, at most 3 times
                if (mReConnect < 3) {
                    mIsLoginHandleError = true;
                    mReConnect++;
                    startGetDeviceToken();
                } else {
                    mReConnect = 0;
                    showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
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
                showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Reached when arg1 is none of 1001, 2001, 2002 or 2003. The thread's own failure post has
     * arg2 -1, which matches no case here and shows the network error.
     */
    private void handleGetTokenDefaultError(int errorCode) {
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

    private void handleBindDeviceFailure(int errorCode) {
        // errorCode is the bind response's error_code, or -1 for a transport or parse failure. -1
        // and any code not listed show the generic bind failure, and 401 goes to handleToken401.
        switch (errorCode) {
            case 37003:
                showToast(getString(R.string.str_unsupport_433_device), Toast.LENGTH_SHORT);
                break;
            case 23003:
                showToast(getString(R.string.str_service_had_bound_other_device), Toast.LENGTH_SHORT);
                break;
            case 23004:
                showToast(getString(R.string.str_device_had_bound_service), Toast.LENGTH_SHORT);
                break;
            case 401:
                handleToken401();
                break;
            default:
                showToast(getString(R.string.str_device_bind_service_fail), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void handleActivateSuccessful() {
        // Success ends the flow. It marks the device list to be reloaded from the server, opens
        // the home page at index 1 in cloud mode, and finishes this screen so Back does not return
        // to it.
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

    private void handleActivateDescribeCode(int describeCode) {
        // These replies are final, with no recheck. 1104 and 1101 get their own toasts, and any
        // other code shows the generic activation failure.
        switch (describeCode) {
            case 1104:
                showToast(getString(R.string.str_cloud_packege_info_not_exist), Toast.LENGTH_SHORT);
                break;
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.str_package_activation_failure), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void sendCheckActivateStatusMsg() {
        // Shows the binding dialog, then posts HANDLE_CHECK_ACTIVATE_STATUS after 10000 ms.
        // handleMessage closes this dialog when that message arrives.
        showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
        mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_CHECK_ACTIVATE_STATUS, 10000);
    }

    private void checkActivateStatus() {
        // The flag must be set before the query, so that handleDeviceBindingStatus reads the reply
        // as the outcome of activation rather than as a first check.
        mIsUnKnowStatus = true;
        startCheckDeviceBindingStatus(TYPE_UNKNOW_STATUS);
    }

    private void initPlanInfoView() {
        // Fills the plan summary from static fields in GlobalDefines. The price line joins the
        // currency price and the V-coin price with a single space.
        binding.txtServiceOrderPackageName.setText(getString(R.string.str_cloud_package_purchase_package, GlobalDefines.sPackageName));
        binding.txtServiceOrderPackagePrice.setText(getString(R.string.str_cloud_package_price, GlobalDefines.sCurrencyType, GlobalDefines.sPackagePrice) + " " + getResources().getString(R.string.str_service_order_price_vcoin, GlobalDefines.sPackagePriceV));
        binding.tvPlanExplain1.setText(getString(R.string.str_cloud_package_explain1, GlobalDefines.sPackageName));
        // Any sPackageType other than 1, 2 or 3 leaves the effective-time view and the second
        // explanation untouched.
        switch (GlobalDefines.sPackageType) {
            // yearly plan
            case 1:
                binding.txtServiceOrderPackageEffectiveTime.setText(getString(R.string.str_cloud_service_effect_time_year, GlobalDefines.sPackageEfftiveTime));
                binding.tvPlanExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime) + getString(R.string.str_cloud_package_explain2_year, GlobalDefines.sPackageEfftiveTime));
                break;
            // monthly plan
            case 2:
                binding.txtServiceOrderPackageEffectiveTime.setText(getString(R.string.str_cloud_service_effect_time_month, GlobalDefines.sPackageEfftiveTime));
                binding.tvPlanExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime) + getString(R.string.str_cloud_package_explain2_mouth, GlobalDefines.sPackageEfftiveTime));
                break;
            // daily plan
            case 3:
                binding.txtServiceOrderPackageEffectiveTime.setText(getString(R.string.str_cloud_service_effect_time_day, GlobalDefines.sPackageEfftiveTime));
                binding.tvPlanExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime) + getString(R.string.str_cloud_package_explain2_day, GlobalDefines.sPackageEfftiveTime));
                break;
        }
        binding.tvPlanExplain3.setText(GlobalDefines.sTxtOrderExplain3);
        binding.tvPlanExplain4.setText(GlobalDefines.sTxtOrderExplain4);
        binding.llServiceOrderPackageInfoLayout.setVisibility(View.VISIBLE);
    }

    private void startGetPlanServiceID() {
        LogUtil.i("PaymentTest", "run: 支付成功 -> 获取serviceID， orderID = " + mOrderID);
        LogUtil.d("WIFI_TAG", "20");
        // Without network permission from canRequestDataFromNetwork, nothing is requested and
        // mServiceID keeps its value.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            OkHttpUtil.getPlanServiceID(String.valueOf(mOrderID), mSystemLanguage, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A call canceled through stopGetPlanServiceID in onDestroy reports nothing.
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
                                CloudServiceGetServiceIDJsonParse mCloudServiceGetServiceIDJsonParse = gson.fromJson(responseDatas, CloudServiceGetServiceIDJsonParse.class);
                                int result = mCloudServiceGetServiceIDJsonParse.getResult();
                                int errorCode = mCloudServiceGetServiceIDJsonParse.getError_code();
                                // Success needs result 0 and error_code 0. A non-zero result
                                // reports error_code, and so does result 0 with a non-zero
                                // error_code. For example, result 0 with error 401 becomes what
                                // 10210, arg1 10001, arg2 401, which leads to handleToken401.
                                if (result != 0) {
                                    sendFailureMsg(errorCode);
                                } else {
                                    if (errorCode == 0) {
                                        // A success with null data leaves mServiceID as it was. A
                                        // success posts no message.
                                        if (mCloudServiceGetServiceIDJsonParse.getData() != null) {
                                            mServiceID = mCloudServiceGetServiceIDJsonParse.getData().getService_id();
                                            LogUtil.i("PaymentTest", "run: 通过orderID获取到的serviceID = " + mServiceID);
                                        }
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // Malformed JSON is reported with code -1.
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        // Closes the response of a non-2xx reply. No message is posted for it.
                        response.close();
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    CloudStoragePayResultActivity.this.sendMsg(10210, 10001, errorCode);
                }
            });
        }
    }

    private void stopGetPlanServiceID() {
        OkHttpUtil.cancelGetPlanServiceID();
    }

    private void showBindPlanDialog() {
        // Confirm starts the bind chain with a binding-status check. Cancel finishes the activity
        // without binding.
        showConfirmAndCancelDialog(
                true,
                true,
                true,
                getResources().getString(R.string.str_whether_bind_service_title),
                getResources().getString(R.string.str_whether_bind_service_content),
                false,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        startCheckDeviceBindingStatus(TYPE_BIND_DEVICE);
                    }

                    @Override
                    public void onCancelClick() {
                        finish();
                    }
                }
        );
    }

    public void startCheckDeviceBindingStatus(int type) {
        // Resets the retry counter so that each new bind attempt gets its full three token
        // retries.
        if (mReConnect > 0) {
            mReConnect = 0;
        }
        LogUtil.d("WIFI_TAG", "21");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // The type only chooses the loading text. The request itself is the same for every
            // type.
            switch (type) {
                case TYPE_BIND_DEVICE:
                    showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_loading), null);
                    break;
                case TYPE_CHECK_BINDING_STATUS:
                    showLoadDialogWithCancelControl(false, false, getResources().getString(R.string.str_binding_device), null);
                    break;
            }
            // Dereferences mDeviceInfo. Both callers reach this method only after onBackPressed
            // has checked that a device is present.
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
                        }
                        LogUtil.i(TAG, "run: 步骤1 -> responseDatas = " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDatas);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                LogUtil.i(TAG, "步骤1：result = " + result + ", errorCode = " + errorCode);
                                // Only two reply shapes are recognized, and any other pairing of
                                // result and error_code is reported as failure -1.
                                if (result == 10005 && errorCode == 25003) {
                                    // device is not bound yet
                                    sendSuccessfulMsg(1000);
                                } else if (result == 0 && errorCode == 0) {
                                    // getInt and getString throw JSONException when a key is
                                    // missing, and that path is reported as -1. record_type uses
                                    // optInt, so a missing value reads as 0.
                                    int userID = jsonObject.getInt("userid");
                                    String bindType = jsonObject.getString("type");
                                    int recordType = jsonObject.optInt("record_type");
                                    LogUtil.i(TAG, "步骤1查询结果：已绑定，userID = ,type = " + bindType + ", recordType=" + recordType);
                                    // A binding owned by another user maps to 1001. For the same
                                    // user, the state comes from the type string and then from the
                                    // record_type bits. For example, recordType 6 has bit 4 set
                                    // and gives 1003, recordType 2 gives 1002, and recordType 0
                                    // adds nothing.
                                    if (userID == GlobalDefines.sLoginUserId) {
                                        switch (bindType) {
                                            case "oss":
                                                sendSuccessfulMsg(1003);
                                                break;
                                            case "ucloud":
                                                sendSuccessfulMsg(1002);
                                                break;
                                        }
                                        if ((recordType & 4) == 4) {
                                            sendSuccessfulMsg(1003);
                                        } else if ((recordType & 1) == 1) {
                                            sendSuccessfulMsg(1002);
                                        } else if ((recordType & 2) == 2) {
                                            sendSuccessfulMsg(1002);
                                        }
                                    } else {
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
                        // A non-2xx reply is closed and reported as -1, unless the call was
                        // canceled.
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendSuccessfulMsg(int type) {
                    CloudStoragePayResultActivity.this.sendMsg(10100, 10000, type);
                }

                private void sendFailureMsg(int type) {
                    CloudStoragePayResultActivity.this.sendMsg(10100, 10001, type);
                }
            });
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void startGetDeviceToken() {
        LogUtil.i(TAG, "run: 步骤2：startGetDeviceToken");
        // Increments the generation before starting the thread, so a thread from an earlier
        // attempt stops before it posts. The new thread keeps the service ID as it was at this
        // moment.
        mGetDeviceTokenThreadID++;
        showLoadDialogWithCancelControl(false, false, getString(R.string.str_connecting_device), null);
        new GetDeviceTokenThread(mGetDeviceTokenThreadID, mServiceID, this).start();
    }

    private void startBindCloudServicePlan(int devID, String type) {
        // type is the string built from the token result's arg2. The bind request also sends the
        // current mServiceID.
        LogUtil.i(TAG, "run: 步骤3：startBindCloudServicePlan");
        showLoadDialogWithCancelControl(false, false, getString(R.string.str_connecting_service), null);
        OkHttpUtil.bindCloudServicePlan(devID, type, mServiceID, new Callback() {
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
                    LogUtil.i(TAG, "run: 步骤3：startBindCloudServicePlan -> responseDatas = " + responseDatas);
                    if (responseDatas != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        try {
                            CloudServiceBindForDeviceJsonParse mCloudServiceBindForDeviceJsonParse = gson.fromJson(responseDatas, CloudServiceBindForDeviceJsonParse.class);
                            int resultCode = mCloudServiceBindForDeviceJsonParse.getResult();
                            int errorCode = mCloudServiceBindForDeviceJsonParse.getError_code();
                            // Uses the same rule as the service-ID lookup: success only when both
                            // result and error_code are 0, and sendSuccessMsg then passes 0 as
                            // arg2.
                            if (resultCode != 0) {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(errorCode);
                                }
                            } else {
                                if (errorCode == 0) {
                                    sendSuccessMsg(errorCode);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON is reported as bind failure -1.
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else {
                    // The response of a non-2xx reply is closed here without a message.
                    response.close();
                }
            }

            private void sendFailureMsg(int errorCode) {
                CloudStoragePayResultActivity.this.sendMsg(10205, 10001, errorCode);
            }

            private void sendSuccessMsg(int errorCode) {
                CloudStoragePayResultActivity.this.sendMsg(10205, 10000, errorCode);
            }
        });
    }

    private void stopBindDeviceToService() {
        // Cancels the bind request through OkHttpUtil.
        OkHttpUtil.cancelBindCloudService();
    }

    private void startActivateServiceForDeviceThread() {
        LogUtil.i(TAG, "run: 步骤4：startActivateServiceForDeviceThread");
        // The thread keeps the service ID, device ID and sAccessToken as they are at start, so
        // later changes to those fields do not reach it.
        mActivateServiceForDeviceThreadID++;
        showLoadDialogWithCancelControl(false, false, getString(R.string.str_binding_device), null);
        new ActivateServiceForDeviceThread(mActivateServiceForDeviceThreadID, mServiceID, mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, this).start();
    }

    private void stopActivateServiceForDeviceThread() {
        // Increments the generation without starting a thread, so any running
        // ActivateServiceForDeviceThread finds its ID stale and posts nothing.
        mActivateServiceForDeviceThreadID++;
    }

    /**
     * As an inner class, it reads the outer fields mIsLoginHandleError, mDeviceInfo and
     * mGetDeviceTokenThreadID and the handler directly. Its own mServiceID shadows the static
     * outer field and holds the value from creation.
     */
    public class GetDeviceTokenThread extends Thread {
        private int mServiceID = 0;
        private int mThreadID = 0;
        private WeakReference<CloudStoragePayResultActivity> weakReference;

        public GetDeviceTokenThread(int threadID, int serviceID, CloudStoragePayResultActivity activateCSProService) {
            mServiceID = serviceID;
            mThreadID = threadID;
            weakReference = new WeakReference<>(activateCSProService);
        }

        @Override
        public void run() {
            super.run();
            LoginHandle loginHandle = null;
            // The device login blocks this thread. Reading and then clearing the flag here limits
            // the fresh handle to one attempt.
            if (mIsLoginHandleError) {
                loginHandle = GlobalDefines.getNewLoginHandle(CloudStoragePayResultActivity.this, mDeviceInfo);
                mIsLoginHandleError = false;
            } else {
                loginHandle = GlobalDefines.loginForSetting(CloudStoragePayResultActivity.this, mDeviceInfo);
            }
            // Results are posted only while the weak reference still resolves and this thread's
            // generation is still the current one.
            if (weakReference.get() != null) {
                if (mThreadID == mGetDeviceTokenThreadID) {
                    // A login result of 256 is treated as success. A getDeviceToken_V60 return
                    // other than 256 becomes what 77, arg1 -1, which shows the network-error
                    // toast. A return of 256 posts nothing here, leaving the outcome to what the
                    // helper sends through mBaseActivityHandler, the handler it is given.
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        int result = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, mServiceID, mBaseActivityHandler, mDeviceInfo, loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                        LogUtil.i(TAG, "run: GetDeviceTokenThread -> result = " + result);
                        if (result != 256) {
                            sendMsg(77, -1, -1);
                        }
                    } else if (loginHandle == null) {
                        sendMsg(10101, -1, -1);
                    } else {
                        sendMsg(10101, loginHandle.getnResult(), 0);
                    }
                }
            }
        }
    }

    /**
     * Has the same shape and generation check as GetDeviceTokenThread, but always logs in with
     * loginForSetting and uses the token and device ID captured at creation.
     */
    public class ActivateServiceForDeviceThread extends Thread {
        private String mAccessToken = "";
        private int mServiceID = 0;
        private int mDeviceID = 0;
        private int mThreadID = 0;
        private WeakReference<CloudStoragePayResultActivity> weakReference;

        public ActivateServiceForDeviceThread(int threadID, int serviceID, int devID, String accessToken, CloudStoragePayResultActivity activateCSProService) {
            mAccessToken = accessToken;
            mServiceID = serviceID;
            mDeviceID = devID;
            mThreadID = threadID;
            weakReference = new WeakReference<>(activateCSProService);
        }

        @Override
        public void run() {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(CloudStoragePayResultActivity.this, mDeviceInfo);
            if (weakReference.get() != null) {
                if (mThreadID == mActivateServiceForDeviceThreadID) {
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        LogUtil.i(TAG, "run: 步骤4：ActivateServiceForDeviceThread -> 请求激活 ");
                        int result = CloudServiceHelper.activateService(0, mDeviceID, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), mAccessToken, GlobalDefines.sLoginUserId, mServiceID, mBaseActivityHandler, mDeviceInfo, loginHandle);
                        LogUtil.i(TAG, "run: 步骤4：ActivateServiceForDeviceThread -> result = " + result);
                        // A non-256 return is posted in both arguments. Unless it equals 1001,
                        // 2001 or 2002, the 78 branch treats it as unknown and schedules the
                        // recheck; for example, a result of 0 leads to the 10-second recheck.
                        if (result != 256) {
                            sendMsg(78, result, result);
                        }
                    } else if (loginHandle == null) {
                        sendMsg(10101, -1, -1);
                    } else {
                        sendMsg(10101, loginHandle.getnResult(), 0);
                    }
                }
            }
        }
    }
}
