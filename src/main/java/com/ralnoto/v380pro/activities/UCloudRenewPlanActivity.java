/*
 * Runs the cloud storage plan renewal screen: it lists the user's cloud plans, loads the renewal
 * offers for the chosen disk, and carries a purchase through payment. A nonzero disk id in the
 * start intent skips the list and opens the renewal page directly; otherwise a list click sets
 * mDiskID and opens it. Network callbacks never touch views; they send messages or post runnables
 * to mBaseActivityHandler, and handleMessage routes each result by its what code. Purchase state
 * (mProductID, mPlanCount, mPaymentMethod, mPayPassword) is written by dialog callbacks and read
 * later by startUCloudPay and by handleMessage when the pay reply arrives. Payment results also
 * come in through PaymentResultListener, registered in creation and removed in onDestroy.
 */
package com.ralnoto.v380pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.UCloudPlanTypeAdapter;
import com.ralnoto.v380pro.adapters.UCloudRenewUserPlanAdapter;
import com.ralnoto.v380pro.databinding.ActivityUcloudRenewPackageBinding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.PayPasswordDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.PaymentMethodDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.UserProtrcolDialog;
import com.ralnoto.v380pro.interfaces.EnterPasswordInterface;
import com.ralnoto.v380pro.json.UCloudMallPlanInfoJsonParse;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.payment.PaymentListenerManager;
import com.ralnoto.v380pro.utils.payment.PaymentResultListener;
import com.ralnoto.v380pro.utils.payment.PaymentUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UCloud套餐续费
 */
public class UCloudRenewPlanActivity extends BaseActivity< ActivityUcloudRenewPackageBinding > implements EnterPasswordInterface, PaymentResultListener {
    /**
     * Local code for transport, HTTP-status or parse failures, kept apart from server error codes,
     * which are always forwarded as they arrive in arg2.
     */
    private final int ERROR_CODE_FAILURE = -1;  //请求失败
    /**
     * arg1 values marking the outcome of the mall-info and pay-result messages.
     */
    private final int MSG_CODE_SUCCESS = 1;
    private final int MSG_CODE_FAILURE = 2;
    /**
     * what codes for results from getUCloudRenewPackage and startUCloudPay; the H5 link and
     * password check results use the literal codes 10115 and 10160 instead.
     */
    private final int HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT = 3;
    private final int HANDLE_MSG_CODE_UCLOUD_PAY_RESULT = 4;
    /**
     * arg2 values of a successful 10160 message; startCheckPayPassword picks 5 when the wallet
     * reply has no password and 6 otherwise, and handleMessage opens the matching dialog.
     */
    private final int MSG_CODE_SET_PASSWORD_TIP = 5;
    private final int MSG_CODE_ENTER_PASSWORD_TIP = 6;

    /**
     * Replaced with a new adapter each time initUserPackageRecycleView takes its list branch.
     */
    private UCloudRenewUserPlanAdapter mUserPlanAdapter = null;
    /**
     * Created once, on the first non-empty mall reply; later replies only refill mRenewPlanList,
     * so the currency and balance flag given at creation stay in use.
     */
    private UCloudPlanTypeAdapter mRenewPlanAdapter = null;

    private FinishReceiver mFinishReceiver;

    private PayPasswordDialog mPayPasswordDialog = null;

    /**
     * The same list instance is handed to mRenewPlanAdapter, so it must be changed in place
     * (clear/addAll) and never reassigned.
     */
    private List<UCloudMallPlanInfoJsonParse.DataBean> mRenewPlanList;

    /**
     * Stays empty until a mall reply succeeds; then it is the server protocol plus "&" plus the
     * language and mode string, so opening the clause page earlier passes an empty URL.
     */
    private String mClauseUrl = "";
    /**
     * Preset in the protocol dialog's confirm from mPayWay, then overwritten by the payment method
     * dialog; handleMessage reads it to decide what to do with a successful pay reply.
     */
    private String mPaymentMethod = "";  //alipay,wxpay,balance,web
    /**
     * Cleared each time the password dialog opens and set by enterPayPassword; startUCloudPay
     * passes it through GlobalDefines.md5 on every call, whatever the payment method.
     */
    private String mPayPassword = "";
    /**
     * 0 means no disk chosen. Set from the intent extra or a list click, and sent as the disk of
     * the mall request, the pay request and the H5 renew id.
     */
    private int mDiskID = 0;
    /**
     * Set by the offer adapter's purchase callback; cancelling the protocol dialog resets them to
     * 0 and 1.
     */
    private int mProductID;
    private int mPlanCount;
    private String mCurrencyType;
    /**
     * True when opened without a disk id, so back from the renewal page returns to the plan list;
     * false when opened for one disk, so back closes the screen.
     */
    private boolean isPlanList = true;
    private boolean mIsDomestic = false;
    /**
     * Raw pay_way from the mall reply; mapped to a default method on confirm and passed to the
     * payment method dialog.
     */
    private String mPayWay = "";
    /**
     * True only when the mall reply's pay_way2 is exactly "Vcoin"; decides whether balance payment
     * is offered.
     */
    private boolean mIsSupportBalance = false;

    /**
     * initView must run first so the receiver is registered and the list set up before anything
     * else. getIntExtra returns 0 when actionStart left the extra off, which keeps list mode; any
     * other id switches off isPlanList and fetches that disk's offers at once.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initView();
        PaymentListenerManager.getInstance(this).addListener(this);
        mDiskID = getIntent().getIntExtra("mDiskID", 0);
        if (mDiskID != 0) {
            isPlanList = false;
            showRenewPackageLayout();
        }
    }

    @Override
    protected int[] bindClickId() {
        return  new int[]{ R.id.btn_left_common_top_bar,
                           R.id.tv_ucloud_plan_introduce_2,
                           R.id.btn_reload_ucloud_renew};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        }else if (id == R.id.tv_ucloud_plan_introduce_2) {
            // mClauseUrl is still empty if no mall reply has succeeded yet.
            UCloudServiceClauseActivity.actionstart(this, mClauseUrl);
        }else if(id == R.id.btn_reload_ucloud_renew) {
            // Retries the mall request for the current mDiskID.
            getUCloudRenewPackage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PaymentListenerManager.getInstance(this).removeListener(this);
        // Pairs with the registration in initReceiver, reached from initView during creation.
        unregisterReceiver(mFinishReceiver);
    }

    @Override
    protected void handleMessage(Message msg) {
        // Every message, including ones with no branch below, dismisses the loading dialog first.
        dismissLoadingDialog();
        switch (msg.what) {
            case HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT:
                if (msg.arg1 == MSG_CODE_SUCCESS) {
                    // obj is the parsed reply posted by getUCloudRenewPackage; mCurrencyType and
                    // the balance flag were set before it was sent.
                    initPackageData((UCloudMallPlanInfoJsonParse) msg.obj);
                }else if(msg.arg1 == MSG_CODE_FAILURE) {
                    handleUCloudMallErrorCode(msg.arg2);
                }
                break;
            case HANDLE_MSG_CODE_UCLOUD_PAY_RESULT:
                if (msg.arg1 == MSG_CODE_SUCCESS) {
                    // The raw pay reply travels in the bundle and is parsed here; error_code 0
                    // picks an action by mPaymentMethod, and any other code goes to
                    // handlePaymentErrorCode, so server refusals and transport failures share one
                    // path.
                    String msgData = msg.getData().getString("msgData");
                    try {
                        JSONObject jsonObject = new JSONObject(msgData);
                        int errorCode = jsonObject.getInt("error_code");
                        if (errorCode == 0) {
                            switch (mPaymentMethod) {
                                case "alipay":
                                    // Alipay and WeChat Pay hand the reply's "string" field to
                                    // PaymentUtils, with 1 for alipay and 0 for wxpay.
                                    PaymentUtils.getInstance(this).pay(1, jsonObject.getString("string"));
                                    break;
                                case "wxpay":
                                    PaymentUtils.getInstance(this).pay(0, jsonObject.getString("string"));
                                    break;
                                case "balance":
                                    // A balance payment needs no external step: the pay loading
                                    // dialog opened in enterPayPassword is closed and the success
                                    // page opened.
                                    dismissPayLoadingDialog();
                                    UCloudPayResultActivity.actionStart(this, true);
                                    break;
                                case "web":
                                    WebPaymentActivity.actionStart(this, jsonObject.getString("link"));
                                    break;
                            }
                        }else {
                            handlePaymentErrorCode(errorCode);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handlePaymentErrorCode(ERROR_CODE_FAILURE);
                    }
                }else if (msg.arg1 == MSG_CODE_FAILURE) {
                    handlePaymentErrorCode(msg.arg2);
                }
                break;
            // Posted by getH5PayLink: arg1 10000 carries the link in obj, 10001 carries the error
            // code in arg2.
            case 10115:    //H5支付链接结果
                if (msg.arg1 == 10000) {
                    String link = (String) msg.obj;
                    // getH5PayLink sends 10000 only with a non-empty link, so the empty branch is
                    // a guard.
                    if(!link.equals("")) {
                        // When GlobalConfiguration.sIsV380Pro is set the link opens in
                        // H5PayActivity; otherwise two global flags are set and the link goes to
                        // an ACTION_VIEW intent.
                        if (GlobalConfiguration.sIsV380Pro) {
                            H5PayActivity.actionStart(this, link, 1);
                        }else {
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            GlobalDefines.refreshCloudServiceType = true;
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            intent1.setData(Uri.parse(link));
                            startActivity(intent1);
                        }
                    }else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                }else if(msg.arg1 == 10001) {
                    // Only 401 gets its own handling; every other code, including -1, becomes a
                    // network error toast.
                    if (msg.arg2 == 401) {
                        handleToken401();
                    }else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                }
                break;
            // Posted by startCheckPayPassword; arg1 10000 with arg2 5 or 6 selects the dialog, and
            // any other arg1 carries a failure code in arg2.
            case 10160: //支付密码检测结果
                if (msg.arg1 == 10000) {
                    if (msg.arg2 == MSG_CODE_SET_PASSWORD_TIP) {
                        showSetPayPasswordDialog();
                    }else if(msg.arg2 == MSG_CODE_ENTER_PASSWORD_TIP){
                        showPayPasswordDialog();
                    }
                }else{
                    handleCheckPayPassword(msg.arg2);
                }
                break;
            default:
                break;
        }
    }

    private void initReceiver() {
        mFinishReceiver = new FinishReceiver();
        // On Android O and later the flag overload marks the receiver not exported; older versions
        // use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A broadcast with this action reaches FinishReceiver, which closes the screen.
            registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"), RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"));
        }
    }

    /**
     * Passing 0 leaves the extra unset, which opens list mode; any nonzero id opens the renewal
     * page for that disk.
     */
    public static void actionStart(Context context, int diskID) {
        Intent intent = new Intent(context, UCloudRenewPlanActivity.class);
        if (diskID != 0) {
            intent.putExtra("mDiskID", diskID);
        }
        context.startActivity(intent);
    }

    private void initView() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_ucloud_package_renew_title));

        // Registered here so onDestroy always has a receiver to unregister.
        initReceiver();
        // true means reuse GlobalDefines.sUCloudPlanInfoListJsonParse if it holds data, otherwise
        // fetch the list first.
        initUserPackageRecycleView(true);    //用户云存储套餐列表(有云存储套餐列表)
        // Sets the layout manager and an empty list; the adapter is attached only when offers
        // arrive.
        initRenewPackageRecyclerView();    //套餐续费页面
    }

    /**
     * 获取用户云存储套餐列表
     */
    private void startGetUCloudPlanListData() {
        // The cancel listener is empty, so closing this dialog leaves the request running.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        OkHttpUtil.getUserUCloudPlanList(0, GlobalDefines.getLanguageType(this), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.i(TAG, "getUserUCloudPlanList onFailure -> " + e.toString());
                // A cancelled call reports nothing, so a deliberate cancel raises no error.
                if (!call.isCanceled()) {
                    sendFailureMsg(ERROR_CODE_FAILURE);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.i(TAG, "getUserUCloudPlanList -> " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        UCloudPlanInfoListJsonParse pankageListData = null;
                        try {
                            pankageListData = gson.fromJson(responseData, UCloudPlanInfoListJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (pankageListData != null) {
                            int result = pankageListData.getResult();
                            int errCode = pankageListData.getError_code();
                            // On result 0 the reply is cached globally and the list rebuilt on the
                            // main thread with false, which forces the list branch and avoids a
                            // second fetch.
                            if (result == 0) {
                                GlobalDefines.sUCloudPlanInfoListJsonParse = pankageListData;
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            initUserPackageRecycleView(false);    //用户云存储套餐列表
                                        }
                                    });
                                }
                            }else{
                                sendFailureMsg(errCode);
                                // Even with this error code the parsed reply is stored in the
                                // global cache.
                                if (errCode == 21011) {
                                    GlobalDefines.sUCloudPlanInfoListJsonParse = pankageListData;
                                }
                            }
                        }else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(ERROR_CODE_FAILURE);
                            }
                        }
                    }else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(ERROR_CODE_FAILURE);
                        }
                    }
                }else {
                    // Closing the unsuccessful response releases its body, since it is never read.
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(ERROR_CODE_FAILURE);
                    }
                }
            }

            // Only posts a dialog dismissal to the main thread; UI work is never done inside the
            // OkHttp callback.
            private void sendFailureMsg(int errCode) {
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * 显示用户云存储套餐列表
     */
    private void initUserPackageRecycleView(boolean recycleView) {
        // Example: with no cache and true, the list is fetched; its success calls back here with
        // false and the adapter is built from the freshly cached data.
        if ((GlobalDefines.sUCloudPlanInfoListJsonParse != null &&
            GlobalDefines.sUCloudPlanInfoListJsonParse.getData() != null) || !recycleView){

            binding.rvRenewPlanList.setVisibility(View.VISIBLE);
            binding.rvRenewPlanList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // A click stores the chosen disk and opens the renewal page, which fetches offers for
            // that disk.
            mUserPlanAdapter = new UCloudRenewUserPlanAdapter(this, GlobalDefines.sUCloudPlanInfoListJsonParse.getData(), new UCloudRenewUserPlanAdapter.IOnClickCallBack() {
                @Override
                public void onClick(int diskID) {
                    mDiskID = diskID;
                    showRenewPackageLayout();
                }
            });
            binding.rvRenewPlanList.setAdapter(mUserPlanAdapter);
        }else {
            startGetUCloudPlanListData();
        }
    }

    /**
     * 显示UCloud用户套餐列表页面
     */
    private void showUserPackageListLayout() {
        // Undoes showRenewPackageLayout with reversed slide animations and also hides the offer
        // content and error views, so a later renewal page starts from a blank state until its
        // fetch returns.
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_ucloud_package_renew_title));
        binding.rvRenewPlanList.setVisibility(View.VISIBLE);
        binding.rvRenewPlanList.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));

        binding.clUcloudRenewLayout.setVisibility(View.GONE);
        binding.clUcloudRenewLoadErrorLayout.setVisibility(View.GONE);
        binding.llUcloudRenewLayout.setVisibility(View.GONE);
        binding.llUcloudRenewLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
    }

    /**
     * 显示续费套餐页面
     */
    private void showRenewPackageLayout() {
        // Swaps the list for the renewal container; offers are fetched only when
        // canRequestDataFromNetwork allows it, otherwise the error layout is shown.
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_renew_ucloud));
        binding.rvRenewPlanList.setVisibility(View.GONE);
        binding.rvRenewPlanList.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.llUcloudRenewLayout.setVisibility(View.VISIBLE);
        binding.llUcloudRenewLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));

        LogUtil.d("WIFI_TAG", "84");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            getUCloudRenewPackage();
        } else {
            showLoadErrorLayout();
        }
    }

    /**
     * 获取云存储套餐列表 errorCode:
     * -1: 请求失败
     * 401: token失效
     * 26001: 无云存储套餐信息
     *
     * @param errorCode
     */
    private void handleUCloudMallErrorCode(int errorCode) {
        switch (errorCode) {
            case ERROR_CODE_FAILURE:
                showLoadErrorLayout();
                break;
            case 401:
                handleToken401();
                break;
            case 26001:
                showWithoutUcloudPlanDetailLayout();
                break;
            // Unlisted codes change nothing on screen; handleMessage has already dismissed the
            // loading dialog.
            default:
                break;
        }
    }

    /**
     * 购买套餐时 errorCode:
     * -1: 请求失败
     * 401: token失效
     * 26005:支付频率限制
     * 26002: 套餐不足
     */
    private void handlePaymentErrorCode(int errorCode) {
        // The pay loading dialog is only opened by enterPayPassword, that is, on the balance path.
        if (mPaymentMethod == "balance") {
            dismissPayLoadingDialog();
        }
        switch (errorCode) {
            case ERROR_CODE_FAILURE:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
            case 401:
                handleToken401();
                break;
            case 26005:
                showToast(getString(R.string.str_cloud_service_pay_frequency_limit), Toast.LENGTH_SHORT);
                break;
            case 26002:
                showToast(getString(R.string.str_cloud_package_insufficient_quantity), Toast.LENGTH_SHORT);
                break;
            // 26003 is dropped without any message; any code not listed here falls to the network
            // error toast.
            case 26003:
                break;
            case 29002:
                showBalanceNoEnoughDialog();    //余额不足
                break;
            case 29003:
                showPayPasswordErrorDialog();   //密码错误
                break;
            default:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 选择支付方式，检测用户的支付密码是否存在
     * errorCode:
     * -1: 请求失败
     * 401: token失效
     */
    private void handleCheckPayPassword(int errorCode) {
        // Apart from 401, every code, known or not, shows the same network error toast.
        switch (errorCode) {
            case ERROR_CODE_FAILURE:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
            case 401:
                handleToken401();
                break;
            default:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 请求错误页面
     */
    private void showLoadErrorLayout() {
        binding.clUcloudRenewLoadErrorLayout.setVisibility(View.VISIBLE);
        binding.clUcloudRenewLayout.setVisibility(View.GONE);
        binding.rvRenewPlanList.setVisibility(View.GONE);
        binding.clWithoutUcloudPlanDetail.setVisibility(View.GONE);
    }

    /**
     * 云存储套餐为空页面
     */
    private void showWithoutUcloudPlanDetailLayout() {
        binding.clWithoutUcloudPlanDetail.setVisibility(View.VISIBLE);
        binding.clUcloudRenewLayout.setVisibility(View.GONE);
        binding.rvRenewPlanList.setVisibility(View.GONE);
        binding.clUcloudRenewLoadErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 获取购买UCloud套餐列表,续费也是获取当前套餐列表
     */
    private void getUCloudRenewPackage() {
        // Hiding the error and empty views first leaves only the loading dialog on a retry;
        // cancelling that dialog cancels this call through stopGetMallPackageList.
        if(binding.clUcloudRenewLoadErrorLayout.getVisibility() == View.VISIBLE){
            binding.clUcloudRenewLoadErrorLayout.setVisibility(View.GONE);
        }
        if (binding.clWithoutUcloudPlanDetail.getVisibility() == View.VISIBLE) {
            binding.clWithoutUcloudPlanDetail.setVisibility(View.GONE);
        }
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetMallPackageList();
            }
        });
        // Every outcome comes back to handleMessage as HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT, on
        // success with the parsed reply and on failure with a code in arg2.
        OkHttpUtil.getUCloudMallInfo(mDiskID, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!call.isCanceled()) {
                    failure(ERROR_CODE_FAILURE);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (responseData != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        UCloudMallPlanInfoJsonParse planInfoJsonParse;
                        try {
                            planInfoJsonParse = gson.fromJson(responseData, UCloudMallPlanInfoJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            failure(ERROR_CODE_FAILURE);
                            return;
                        }
                        if (planInfoJsonParse != null) {
                            int errorCode = planInfoJsonParse.getError_code();
                            if (errorCode == 0) {
                                // These fields are written before the message is sent, so
                                // initPackageData, running later on the main thread, sees the
                                // currency and balance flag of this reply.
                                mCurrencyType = planInfoJsonParse.getCurrency_type();
                                mClauseUrl = planInfoJsonParse.getProtocol() + "&" + OkHttpUtil.getLangeuageAndMode(UCloudRenewPlanActivity.this);
                                mPayWay = planInfoJsonParse.getPay_way();
                                if (planInfoJsonParse.getPay_way2().equals("Vcoin")) {
                                    mIsSupportBalance = true;   //余额支付
                                }else {
                                    mIsSupportBalance = false;
                                }

                                Message message = mBaseActivityHandler.obtainMessage();
                                message.what = HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT;
                                message.arg1 = MSG_CODE_SUCCESS;
                                message.obj = planInfoJsonParse;
                                mBaseActivityHandler.sendMessage(message);
                            }else{
                                // Server codes are passed through unchanged, so 401 and 26001
                                // reach their cases in handleUCloudMallErrorCode.
                                failure(errorCode);
                            }
                        }else {
                            if (!call.isCanceled()) {
                                failure(ERROR_CODE_FAILURE);
                            }
                        }
                    }else{
                        if (!call.isCanceled()) {
                            failure(ERROR_CODE_FAILURE);
                        }
                    }
                }else {
                    response.close();
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }
            }

            private void failure(int errorCode) {
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT;
                message.arg1 = MSG_CODE_FAILURE;
                message.arg2 = errorCode;
                mBaseActivityHandler.sendMessage(message);
            }
        });
    }

    /**
     * 套餐续费
     */
    private void initRenewPackageRecyclerView() {
        // The layout manager is set once here; initPackageData attaches the adapter later.
        binding.rvUcloudPlanTypeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRenewPlanList = new ArrayList<>();
    }

    private void initPackageData(UCloudMallPlanInfoJsonParse planInfoJsonParse) {
        // A reply with no plans leaves clUcloudRenewLayout as it was, so the page stays blank
        // after the dialog closes.
        if (planInfoJsonParse != null && planInfoJsonParse.getData().size() > 0) {
            mRenewPlanList.clear();
            mRenewPlanList.addAll(planInfoJsonParse.getData());
            // Example: a reload after the first success refills mRenewPlanList and calls
            // notifyDataSetChanged, but the adapter still holds the currency from the first reply.
            if (mRenewPlanAdapter == null) {
                mRenewPlanAdapter = new UCloudPlanTypeAdapter(this, mRenewPlanList, mCurrencyType, mIsSupportBalance, new UCloudPlanTypeAdapter.PaymentListener() {
                    @Override
                    public void purchase(int productID, int planCount) {
                        mProductID = productID;
                        mPlanCount = planCount;
                        showUserProtrcolDialog();
                    }
                });
                binding.rvUcloudPlanTypeList.setAdapter(mRenewPlanAdapter);
            }
            mRenewPlanAdapter.notifyDataSetChanged();
            binding.tvUcloudPlanIntroduce2.setText(Html.fromHtml(getResources().getString(R.string.str_ucloud_package_introduce_text2)));
            binding.clUcloudRenewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消套餐列表请求
     */
    private void stopGetMallPackageList() {
        // The cancelled call's callbacks then see isCanceled and report nothing.
        OkHttpUtil.cancelGetUCloudMallInfo();
    }

    private void showUserProtrcolDialog() {
        showUserProtrcolDialog(new UserProtrcolDialog.OnUserProtrcolClickListener() {
            @Override
            public void onCancelClick() {
                // Cancelling resets the choice to product 0 and a count of 1.
                mProductID = 0;
                mPlanCount = 1;
            }

            @Override
            public void onConfirmClick() {
                // Customized builds preselect a method from mPayWay ("alipay-wxpay" becomes wxpay;
                // unknown values keep the previous method) and open the method dialog; other
                // builds go straight to an H5 payment link for the chosen product and disk.
                if (GlobalConfiguration.sIsCustomized) {
                    switch (mPayWay) {  //服务器支持的支付方式
                        case "alipay":
                            mPaymentMethod = "alipay";
                            break;
                        case "wxpay":
                        case "alipay-wxpay":
                            mPaymentMethod = "wxpay";
                            break;
                        case "web":
                            mPaymentMethod = "web";
                            break;
                    }
                    showPaymentMethodDialog();
                }else {
                    startGetH5PayLink(mProductID, mDiskID);
                }
            }

            @Override
            public void onUserProtrcolClick() {
                UCloudServiceClauseActivity.actionstart(UCloudRenewPlanActivity.this, mClauseUrl);
            }
        });
    }

    /**
     * 获取H5续费套餐的链接
     */
    private void startGetH5PayLink(int productID, int renewID) {
        LogUtil.d("WIFI_TAG", "85");
        // Without network access only a toast is shown and no request is made.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            H5PayInfo h5PayInfo = new H5PayInfo();
            // Describes a renewal of type "disk": the renew id is the current mDiskID and the
            // product is the selected offer.
            h5PayInfo.setRenew(true);
            h5PayInfo.setType("disk");
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setRenewID(renewID);
            h5PayInfo.setProudctID(productID);
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));

            // Oversea builds first ask whether Google Play Billing is available and send iapVer 1
            // or 0 accordingly; other builds always send 0.
            if (GlobalConfiguration.sIsOversea) {
                showLoadingDialog(false, "", null);
                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean available, int responseCode) {
                        LogUtil.i("GooglePlayPayActivityTEST", "UCloudRenewPlanActivity onResultCallBack available = " + available + ", responseCode = " + responseCode);
                        // The availability answer is moved onto the handler before any dialog or
                        // request work is done.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                h5PayInfo.setIapVer(available ? 1 : 0);
                                getH5PayLink(h5PayInfo);
                            }
                        });
                    }
                });
            }else {
                h5PayInfo.setIapVer(0);
                getH5PayLink(h5PayInfo);
            }
        }else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void getH5PayLink(H5PayInfo h5PayInfo) {
        // Cancelling this dialog cancels the H5 link call, whose callbacks then stay silent.
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLink();
            }
        });
        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(ERROR_CODE_FAILURE);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonobject = new JSONObject(responseData);
                            int result = jsonobject.getInt("result");
                            int errorCode = jsonobject.getInt("error_code");
                            // Both result and error_code must be 0; google_link is saved even if
                            // link then turns out empty. Example: result 0, error_code 0, link ""
                            // ends as code -1 and a network error toast.
                            if (result == 0 && errorCode == 0) {
                                String link = jsonobject.getString("link");
                                String googlePlayLink = jsonobject.getString("google_link");
                                SPUtil.setGooglePlayPaymentLink(UCloudRenewPlanActivity.this, googlePlayLink);
                                if (!link.equals("")) {
                                    sendMsg(10115, 10000, errorCode, link);
                                }else {
                                    sendFailureMsg(ERROR_CODE_FAILURE);
                                }
                            }else {
                                // The server code is forwarded, so 401 reaches handleToken401 in
                                // the 10115 branch.
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(ERROR_CODE_FAILURE);
                        }
                    }else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(ERROR_CODE_FAILURE);
                        }
                    }
                }else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(ERROR_CODE_FAILURE);
                    }
                }
            }

            // Every failure of this request is sent as 10115 with arg1 10001.
            private void sendFailureMsg(int errCode) {
                sendMsg(10115, 10001, errCode);
            }
        });
    }

    /**
     * 显示选择支付方式对话框
     */
    private void showPaymentMethodDialog() {
        // The dialog gets mPayWay and the balance flag; picking an item only records the method,
        // and confirm acts on it.
        showPaymentMethodDialog(mPayWay, mIsSupportBalance, new PaymentMethodDialog.OnDialogButtonClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onPaymentItemClik(int item) {
                // Index mapping 0 wxpay, 1 alipay, 2 balance, 3 web; any other index keeps the
                // previous method.
                if (item == 0) {
                    mPaymentMethod = "wxpay";
                }else if (item == 1) {
                    mPaymentMethod = "alipay";
                }else if (item == 2) {
                    mPaymentMethod = "balance";
                }else if (item == 3) {
                    mPaymentMethod = "web";
                }
            }

            @Override
            public void onConfirmClick() {
                // Balance payment first checks that a pay password exists; other methods pay at
                // once with whatever mPayPassword holds.
                if (mPaymentMethod.equals("balance")) {
                    startCheckPayPassword();
                }else {
                    startUCloudPay();
                }
            }
        });
    }

    /**
     * 检测用户的支付密码是否存在
     */
    private void startCheckPayPassword() {
        LogUtil.d("WIFI_TAG", "86");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopCheckPayPassword();
                }
            });

            // Whether a pay password exists is read from the wallet balance reply, not from a
            // separate call.
            OkHttpUtil.getWalletBalance(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = response.body() != null ? response.body().string() : null;
                        if (responseData != null && !call.isCanceled()) {
                            JSONObject jsonobject;
                            try {
                                jsonobject = new JSONObject(responseData);
                                int result = jsonobject.getInt("result");
                                int errcode = jsonobject.getInt("error_code");

                                if (result == 0 && errcode == 0) {
                                    String password = jsonobject.getString("password");
                                    // org.json's getString turns a JSON null into the string
                                    // "null", so both a missing password value and the literal
                                    // text "null" lead to the set-password prompt.
                                    if (password.equals("null")) {
                                        response(MSG_CODE_SET_PASSWORD_TIP);
                                    }else {
                                        response(MSG_CODE_ENTER_PASSWORD_TIP);
                                    }
                                }else {
                                    failure(errcode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                failure(ERROR_CODE_FAILURE);
                            }
                        }else {
                            if (!call.isCanceled()) {
                                failure(ERROR_CODE_FAILURE);
                            }
                        }
                    }else {
                        response.close();
                        if (!call.isCanceled()) {
                            failure(ERROR_CODE_FAILURE);
                        }
                    }
                }

                // Failures are sent as 10160 with arg1 10001 and the code in arg2; replies go as
                // 10000 with the tip code in arg2.
                private void failure(int errCode) {
                    sendMsg(10160, 10001, errCode);
                }

                private void response(int tip) {
                    sendMsg(10160, 10000, tip);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void stopCheckPayPassword() {
        // Called when the password check's loading dialog is cancelled.
        OkHttpUtil.cancelGetWalletBalance();
    }

    /**
     * 支付请求
     */
    private void startUCloudPay() {
        // No loading dialog is opened here, so only the balance path, through enterPayPassword,
        // shows progress. The reply body is forwarded raw, so error_code is judged in
        // handleMessage.
        OkHttpUtil.UCloudPay(mProductID, mPlanCount, mPaymentMethod, GlobalDefines.md5(mPayPassword), mDiskID, "", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!call.isCanceled()) {
                    failure(ERROR_CODE_FAILURE);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (responseData != null && !call.isCanceled()) {
                        // The body goes in the bundle under "msgData", the key handleMessage
                        // reads.
                        Message message = mBaseActivityHandler.obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putString("msgData", responseData);
                        message.setData(bundle);
                        message.what = HANDLE_MSG_CODE_UCLOUD_PAY_RESULT;
                        message.arg1 = MSG_CODE_SUCCESS;
                        mBaseActivityHandler.sendMessage(message);
                    }else{
                        if (!call.isCanceled()) {
                            failure(ERROR_CODE_FAILURE);
                        }
                    }
                }else {
                    response.close();
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }
            }

            private void failure(int errCode) {
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = HANDLE_MSG_CODE_UCLOUD_PAY_RESULT;
                message.arg1 = MSG_CODE_FAILURE;
                message.arg2 = errCode;
                mBaseActivityHandler.sendMessage(message);
            }
        });
    }

    /**
     * 余额不足对话框
     */
    private void showBalanceNoEnoughDialog() {
        showConfirmAndCancelDialog(false,
                true,
                true,
                null,
                getResources().getString(R.string.str_balance_not_enough),
                false,
                getResources().getString(R.string.str_to_recharge),
                getResources().getString(R.string.str_cancel),
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                    }
                });
    }

    /**
     * 支付密码错误对话框
     */
    private void showPayPasswordErrorDialog() {
        // Confirm leads to goToPayPasswordSettings; cancel reopens password entry so the user can
        // try again.
        showConfirmAndCancelDialog(false,
                true,
                true,
                null,
                getResources().getString(R.string.str_pay_password_error),
                false,
                getResources().getString(R.string.Forget_password),
                getResources().getString(R.string.str_pay_password_input_again),
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        goToPayPasswordSettings();
                    }

                    @Override
                    public void onCancelClick() {
                        showPayPasswordDialog();
                    }
                });
    }

    private void showPayPasswordDialog() {
        // Each call clears the stored password and builds a new dialog that reports input back
        // through enterPayPassword on this activity.
        mPayPassword = "";
        mPayPasswordDialog = new PayPasswordDialog(this);
        mPayPasswordDialog.setCanceledOnTouchOutside(false);
        mPayPasswordDialog.setEnterPasswordInterface(this);
        mPayPasswordDialog.show();
    }

    private void showSetPayPasswordDialog() {
        showConfirmAndCancelDialog(false,
                true,
                true,
                null,
                getResources().getString(R.string.str_set_pay_password_tip),
                false,
                getResources().getString(R.string.str_common_set),
                getResources().getString(R.string.str_cancel),
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        goToPayPasswordSettings();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    private void goToPayPasswordSettings() {
    }

    @Override
    public void onBackPressed() {
        // Back from the renewal page returns to the plan list only in list mode; from the list, or
        // when opened for a single disk, the screen closes.
        if ((binding.llUcloudRenewLayout.getVisibility() == View.VISIBLE) && isPlanList) {
            showUserPackageListLayout();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void enterPayPassword(String password) {
        // The pay loading dialog shown here is closed either by the balance success branch of
        // handleMessage or by handlePaymentErrorCode.
        mPayPassword = password;
        mPayPasswordDialog.dismiss();
        showPayLoadingDialog();
        startUCloudPay();
    }

    @Override
    public void onPaySuccess() {
        LogUtil.i(TAG, "run: onPaySuccess");
        // Refresh flags are set before the success page opens; finish removes this screen so back
        // does not return to it.
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.refreshCloudServiceType = true;
        UCloudPayResultActivity.actionStart(this, true);
        finish();
    }

    @Override
    public void onPayError() {
        LogUtil.i(TAG, "run: onPayError");
        // Error and cancel both open the failure page but keep this screen open, so the user can
        // choose again.
        UCloudPayResultActivity.actionStart(this, false);
    }

    @Override
    public void onPayCancel() {
        LogUtil.i(TAG, "run: onPayCancel");
        UCloudPayResultActivity.actionStart(this, false);
    }

    /**
     * Closes the activity on a "RECEIVER_FINISH_ACTIVITY" broadcast registered in initReceiver.
     */
    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
