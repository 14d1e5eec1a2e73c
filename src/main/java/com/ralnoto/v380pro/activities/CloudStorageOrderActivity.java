/*
 * Runs the screen where a user buys a cloud-storage package for a device or renews one. The launch
 * extras choose the mode and the ids. Package details are fetched over HTTP, posted to the
 * activity handler as message 806 and drawn by initOrderPackageView. A renewal goes from the
 * protocol dialog straight to a hosted payment link (10115). A new purchase first picks a device,
 * checks its binding (831) and gets a device token on a worker thread (77, 263) before that link.
 * The balance route checks the pay password (10160) and places the order (809), which hands off to
 * the chosen payment channel.
 */
package com.ralnoto.v380pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageOrderBinding;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.network.CloudServicePurchaseRequest;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.PayPasswordDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.PaymentMethodDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.UserProtrcolDialog;
import com.ralnoto.v380pro.interfaces.EnterPasswordInterface;
import com.ralnoto.v380pro.json.CloudServiceMallInfoJsonParse;
import com.ralnoto.v380pro.json.CloudServicePurchasePackageJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.SelectDeviceDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.payment.PaymentListenerManager;
import com.ralnoto.v380pro.utils.payment.PaymentResultListener;
import com.ralnoto.v380pro.utils.payment.PaymentUtils;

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
 * Network callbacks run off the UI thread and only post a Message to mBaseActivityHandler, and
 * every view update happens in handleMessage, keyed by msg.what. The class also receives payment
 * outcomes through PaymentResultListener and the typed pay password through
 * EnterPasswordInterface.
 */
public class CloudStorageOrderActivity extends BaseActivity<ActivityCloudStorageOrderBinding> implements EnterPasswordInterface, PaymentResultListener {
    private static final String TAG = "CloudServiceOrderActiviy";
    /**
     * Values of the brain and notice fields in the package data, where 10 marks a missing feature
     * and 20 a present one. initOrderPackageView only acts on pairs made of these two values.
     */
    private static final int SERVICE_HAS_NOT_THE_SERVICE = 10;
    private static final int SERVICE_HAS_THE_SERVICE = 20;
    /**
     * Extra keys written by actionStart. PURCHASE_OR_RENEW true selects renewal mode, and
     * DEVICE_INFO is read only in that mode.
     */
    public static final String PURCHASE_OR_RENEW = "PURCHASE_OR_RENEW";
    public static final String DEVICE_INFO = "DEVICE_INFO";
    public static final String RECEIVER_FINISH_ACTIVITY = "FinishActivity";

    /**
     * Sent as arg2 when a request fails on the client side (IO error, bad HTTP status, empty or
     * unparsable body). Because it is not 401, handleErrorCode turns it into the generic
     * network-error toast.
     */
    private final int ERROR_CODE_FAILURE = -1;
    /**
     * MSG_CODE_SUCCESS and MSG_CODE_FAILURE travel in arg1 of message 831. Codes 3 and 4 travel in
     * arg2 of 10160 and say whether a pay password must be set or entered. Codes 5 to 8 travel in
     * arg2 of 831 and give the device's binding state.
     */
    private final int MSG_CODE_SUCCESS = 1;
    private final int MSG_CODE_FAILURE = 2;
    private final int MSG_CODE_SET_PASSWORD_TIP = 3;
    private final int MSG_CODE_ENTER_PASSWORD_TIP = 4;
    private final int MSG_CODE_HAD_NOT_BOUND = 5;
    private final int MSG_CODE_OTHER_BOUND = 6;
    private final int MSG_CODE_SELF_BOUND_OSS = 7;
    private final int MSG_CODE_SELF_BOUND_UCLOUD = 8;
    /**
     * Generation counter for GetDeviceTokenThread. Each start and each cancel increments it, and a
     * thread acts only while its own id still equals this value. A cancelled or replaced thread
     * therefore stops after its login step without posting anything.
     */
    private int mGetDeviceTokenThreadID = 0;
    /**
     * Replaced by the system language in doInOnCreateMethod, then sent with both the package-info
     * request and the purchase request.
     */
    private String mSystemLanguage = "cn";
    /**
     * Sent as the pay way in the purchase request and matched in the 809 branch. The
     * payment-method dialog sets it to wxpay, alipay, balance or web according to the item
     * position.
     */
    private String mPaymentMethod = "wxpay";
    /**
     * Protocol page address taken from the package-info response. It stays null until that
     * response arrives, so the clause screen opened earlier gets a null extra.
     */
    private String mClauseUrl;
    /**
     * Number of packages ordered. The add button raises it with no limit and the reduce button
     * never takes it below 1. Every total shown is this count times the unit price.
     */
    private int mPackageCount = 1;
    /**
     * Order id from a successful purchase response (809), passed to the result screen by the
     * payment callbacks. It stays 0 until an order succeeds.
     */
    private int orderID;
    private float mOriginalPrice;
    /**
     * Retry counter for token error 2001 with detail codes -11 or -12. It allows three retries
     * before resetting, and the purchase commit button also resets it.
     */
    private int mReConnect = 0;

    private boolean mIsSupportDomesticPayment = false;
    /**
     * True when the package-info response's pay_way2 is Vcoin. It is passed to the payment-method
     * dialog together with mPayWay.
     */
    private boolean mIsSupportBalance;
    private String mPackageName;
    private String mVCoinPrice;
    private float mPackagePrice;
    private String mCurrencyType;
    private int mProductID;
    private int mServiceID;
    private boolean mIsRenew;
    /**
     * Device the order is for. In renewal mode it comes from the extras, and in purchase mode from
     * the selection dialog. The binding check, the token thread and the result screens all read
     * it.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Devices that can take a new purchase, filled by initDeviceListDatas. hasDeviceSelect records
     * whether it holds any.
     */
    private List<DeviceInfoWithAlarmMessage> mDeviceInfoList;
    private boolean hasDeviceSelect = false;
    private FinishReceiver mFinishReceiver;
    /**
     * pay_way string from the package-info response, handed unchanged to the payment-method
     * dialog.
     */
    private String mPayWay = "";
    private PayPasswordDialog mPayPasswordDialog = null;
    /**
     * Pay password as typed in the password dialog. It is MD5-hashed into every purchase request
     * and reset to empty each time the dialog opens.
     */
    private String mPayPassword = "";

    /**
     * Reads the launch mode and ids, starts the package-info request when the ids allow it, then
     * builds the view. A renewal needs both the service and product ids non-zero. A purchase needs
     * only the product id and also loads the candidate device list. Without extras nothing is
     * fetched, and the package layouts stay hidden by initView.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        mSystemLanguage = GlobalDefines.getSystemLanguage(this);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mIsRenew = bundle.getBoolean(PURCHASE_OR_RENEW, false);
                mServiceID = bundle.getInt("device_service_id", 0);
                mProductID = bundle.getInt("device_product_id", 0);
                if (mIsRenew) {
                    mDeviceInfo = bundle.getParcelable(DEVICE_INFO);
                    binding.btnServiceOrderCommitOrder.setText(R.string.str_renew_the_package);
                    if (mServiceID != 0 && mProductID != 0) {
                        // The response reaches handleMessage, which updates views and so runs on
                        // the UI thread only after this method returns. initView's hideLayoutView
                        // below therefore runs first, and the later showLayoutView is not undone.
                        startCloudPackageInfo();
                    }
                } else {
                    binding.btnServiceOrderCommitOrder.setText(R.string.str_purchase_it);
                    if (mProductID != 0) {
                        startCloudPackageInfo();
                    }
                    initDeviceListDatas();
                }
            }
        }
        // Payment outcomes arrive through onPaySuccess, onPayError and onPayCancel. onDestroy
        // removes this listener again.
        PaymentListenerManager.getInstance(this).addListener(this);
        initView();
    }

    /**
     * These ids are routed to onClicked.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.iv_service_order_add_count,
                R.id.iv_service_order_reduce_count,
                R.id.rl_service_order_wechatpay,
                R.id.rl_service_order_alipay, R.id.btn_service_order_commit_order,
                R.id.tv_cloud_order_clause
        };
    }

    /**
     * Each count change recomputes the total as count times unit price, shows it and copies it to
     * GlobalDefines.sPackagePrice. Example: with a unit price of 9.9, three taps on add starting
     * from 1 give count 4 and a total of about 39.6.
     */
    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.iv_service_order_add_count) { //增加套餐数量
            ++mPackageCount;
            binding.txtServiceOrderCount.setText("" + mPackageCount);
            binding.txtServiceOrderYuan.setText(getString(R.string.str_yuan_character, mPackageCount * mPackagePrice));
            GlobalDefines.sPackagePrice = mPackageCount * mPackagePrice;
        } else if (id == R.id.iv_service_order_reduce_count) {
            // A tap at count 1 is ignored, so the count never goes below 1 and the total never
            // reaches zero.
            if (mPackageCount > 1) { //减少套餐数量
                --mPackageCount;
                binding.txtServiceOrderCount.setText("" + mPackageCount);
                binding.txtServiceOrderYuan.setText(getString(R.string.str_yuan_character, mPackageCount * mPackagePrice));
                GlobalDefines.sPackagePrice = mPackageCount * mPackagePrice;
            }
        } else if (id == R.id.btn_service_order_commit_order) { //提交订阅
            // Both modes open the protocol dialog. Only a new purchase also clears mReConnect, so
            // a fresh attempt gets all three token retries.
            if (mIsRenew) {
                showUserProtrcolDialog();
            } else {
                mReConnect = 0;
                showUserProtrcolDialog();
            }
        } else if (id == R.id.tv_cloud_order_clause) {
            goToUserProtrcol();
        }
    }

    /**
     * Releases the receiver and payment listener registered during creation. initView always runs
     * in doInOnCreateMethod, so mFinishReceiver is set by the time this runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mFinishReceiver);
        PaymentListenerManager.getInstance(this).removeListener(this);
    }

    public void initView() {
        // Package areas are hidden here and shown again only when package data has been drawn in
        // the 806 branch.
        initTitleBar();
        hideLayoutView();
        initReceiver();
    }

    private void initDeviceListDatas() {
        // Reloads devices from the local database, then keeps devices whose product id is 0 and
        // whose save type is not SERVER_SAVE_TYPE_SHARE. When the database list is empty,
        // mDeviceInfoList is left as it was, which is null on the first call.
        DeviceManager.getInstance().loadAllDevicesFromDB();
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            hasDeviceSelect = false;
        } else {
            List<DeviceInfoWithAlarmMessage> deviceInfoWithAlarmMessages = DeviceManager.getInstance().getDeviceList();
            if (mDeviceInfoList == null) {
                mDeviceInfoList = new ArrayList<>();
            } else {
                mDeviceInfoList.clear();
            }
            for (int i = 0; i < deviceInfoWithAlarmMessages.size(); i++) {
                if (deviceInfoWithAlarmMessages.get(i).getProductID() == 0 && deviceInfoWithAlarmMessages.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) { //排除订阅 & 共享设备
                    mDeviceInfoList.add(deviceInfoWithAlarmMessages.get(i));
                }
            }
            // hasDeviceSelect decides which variant of the select-device dialog opens later.
            if (mDeviceInfoList.size() > 0) {
                hasDeviceSelect = true;
            } else {
                hasDeviceSelect = false;
            }
        }
    }

    /**
     * Copies the package fields into this activity and into GlobalDefines statics (name, currency,
     * prices, validity, type and feature texts), then fills the order views. Prices arrive as
     * strings and are parsed with Float.valueOf, which throws NumberFormatException on a
     * non-numeric value.
     */
    private void initOrderPackageView(CloudServiceMallInfoJsonParse.DataBean packageInfo) {
        binding.tvCloudOrderClause.setText(Html.fromHtml(getString(R.string.str_cloud_order_clause_click)));
        GlobalDefines.sCurrencyType = mCurrencyType = packageInfo.getCurrency_type();
        mVCoinPrice = packageInfo.getV_price();
        mPackagePrice = Float.valueOf(packageInfo.getProduct_price());
        mOriginalPrice = Float.valueOf(packageInfo.getOriginal_price());
        GlobalDefines.sPackageName = mPackageName = packageInfo.getProduct_name();
        // The device id line appears only for a renewal that came with a device. A purchase picks
        // its device later, so the line is hidden.
        if (mIsRenew && mDeviceInfo != null) {
            binding.tvPlanOrderForDeviceId.setVisibility(View.VISIBLE);
            binding.tvPlanOrderForDeviceId.setText(getResources().getString(R.string.str_cloud_package_device_id, mDeviceInfo.getnDevID()));
        } else {
            binding.tvPlanOrderForDeviceId.setVisibility(View.GONE);
        }
        GlobalDefines.sPackageEfftiveTime = packageInfo.getPackage_valid_time();
        GlobalDefines.sRecEfftiveTime = packageInfo.getRecord_save_day();
        GlobalDefines.sPackageType = packageInfo.getPackage_type();
        // Totals scale with the current count. Example: count 2, product price 15 and original
        // price 20 give 30 and 40. These differ, so the original total is shown struck through
        // next to the current one.
        float mCurrentPrice = mPackageCount * mPackagePrice;
        float originalPrice = mPackageCount * mOriginalPrice;
        GlobalDefines.sPackagePrice = mCurrentPrice;
        GlobalDefines.sPackagePriceV = mVCoinPrice;
        binding.tvInfoCurrencyType.setText(mCurrencyType);
        binding.txtServiceOrderYuan.setText(getString(R.string.str_yuan_character, mCurrentPrice));
        // Exact float equality decides whether there is a discount. Equal totals hide both
        // original-price views.
        if (mCurrentPrice == originalPrice) {
            binding.tvCurrencyType2.setVisibility(View.GONE);
            binding.tvOriginalPrice.setVisibility(View.GONE);
        } else {
            // OR-ing STRIKE_THRU_TEXT_FLAG keeps the view's other paint flags.
            binding.tvCurrencyType2.setPaintFlags(binding.tvCurrencyType2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.tvOriginalPrice.setPaintFlags(binding.tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.tvCurrencyType2.setText(mCurrencyType);
            binding.tvOriginalPrice.setText(getString(R.string.str_yuan_character, originalPrice));
            binding.tvCurrencyType2.setVisibility(View.VISIBLE);
            binding.tvOriginalPrice.setVisibility(View.VISIBLE);
        }
        binding.txtServiceOrderName.setText(mPackageName);
        // Package types 1, 2 and 3 select the year, month and day wording for both the validity
        // line and the second explanation. Any other type leaves those two views unchanged.
        switch (packageInfo.getPackage_type()) {
            case 1:
                String mStringEffectiveTimeTip = getString(R.string.str_cloud_service_effect_time_year, GlobalDefines.sPackageEfftiveTime);
                binding.tvPlanEffectDate.setText(mStringEffectiveTimeTip);
                binding.tvPlanExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime) + getString(R.string.str_cloud_package_explain2_year, GlobalDefines.sPackageEfftiveTime));
                break;
            case 2:
                mStringEffectiveTimeTip = getString(R.string.str_cloud_service_effect_time_month, GlobalDefines.sPackageEfftiveTime);
                binding.tvPlanEffectDate.setText(mStringEffectiveTimeTip);
                binding.tvPlanExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime) + getString(R.string.str_cloud_package_explain2_mouth, GlobalDefines.sPackageEfftiveTime));
                break;
            case 3:
                mStringEffectiveTimeTip = getString(R.string.str_cloud_service_effect_time_day, GlobalDefines.sPackageEfftiveTime);
                binding.tvPlanEffectDate.setText(mStringEffectiveTimeTip);
                binding.tvPlanExplain2.setText(getString(R.string.str_cloud_package_rec_effective_time_explain, GlobalDefines.sRecEfftiveTime) + getString(R.string.str_cloud_package_explain2_day, GlobalDefines.sPackageEfftiveTime));
                break;
        }
        binding.tvPlanExplain1.setText(getString(R.string.str_cloud_package_explain1, packageInfo.getProduct_name()));
        // The brain and notice values select one of four header and explanation sets, and the same
        // two explanation strings are also stored in GlobalDefines. A value other than 10 or 20 in
        // either field matches no branch and leaves the texts as they were.
        if (packageInfo.getBrain() == SERVICE_HAS_THE_SERVICE && packageInfo.getNotice() == SERVICE_HAS_THE_SERVICE) {
            binding.txtServiceOrderTopInfo.setText(getString(R.string.str_cloud_package_order_info1));
            binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_brain));
            binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_notice));
            GlobalDefines.sTxtOrderExplain3 = getString(R.string.str_cloud_package_explain3_has_brain);
            GlobalDefines.sTxtOrderExplain4 = getString(R.string.str_cloud_package_explain4_has_notice);
        } else if (packageInfo.getBrain() == SERVICE_HAS_THE_SERVICE && packageInfo.getNotice() == SERVICE_HAS_NOT_THE_SERVICE) {
            binding.txtServiceOrderTopInfo.setText(getString(R.string.str_cloud_package_order_info3));
            binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_brain));
            binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_not_notice));
            GlobalDefines.sTxtOrderExplain3 = getString(R.string.str_cloud_package_explain3_has_brain);
            GlobalDefines.sTxtOrderExplain4 = getString(R.string.str_cloud_package_explain4_has_not_notice);
        } else if (packageInfo.getBrain() == SERVICE_HAS_NOT_THE_SERVICE && packageInfo.getNotice() == SERVICE_HAS_THE_SERVICE) {
            binding.txtServiceOrderTopInfo.setText(getString(R.string.str_cloud_package_order_info2));
            binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_not_brain));
            binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_notice));
            GlobalDefines.sTxtOrderExplain3 = getString(R.string.str_cloud_package_explain3_has_not_brain);
            GlobalDefines.sTxtOrderExplain4 = getString(R.string.str_cloud_package_explain4_has_notice);
        } else if (packageInfo.getBrain() == SERVICE_HAS_NOT_THE_SERVICE && packageInfo.getNotice() == SERVICE_HAS_NOT_THE_SERVICE) {
            binding.txtServiceOrderTopInfo.setText(getString(R.string.str_cloud_package_order_info4));
            binding.tvPlanExplain3.setText(getString(R.string.str_cloud_package_explain3_has_not_brain));
            binding.tvPlanExplain4.setText(getString(R.string.str_cloud_package_explain4_has_not_notice));
            GlobalDefines.sTxtOrderExplain3 = getString(R.string.str_cloud_package_explain3_has_not_brain);
            GlobalDefines.sTxtOrderExplain4 = getString(R.string.str_cloud_package_explain4_has_not_notice);
        }
    }

    private void initTitleBar() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_cloud_service_title_text));
    }

    private void initReceiver() {
        mFinishReceiver = new FinishReceiver();
        // The flag-taking registerReceiver overload exists from API 26. RECEIVER_NOT_EXPORTED
        // keeps the receiver from receiving broadcasts sent by other apps, and older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"));
        }
    }

    /**
     * 检测设备订阅/绑定状态
     */
    private void startCheckDeviceBindingStatus() {
        // Asks the server whether mDeviceInfo is bound, and by whom. Every outcome is posted as
        // message 831: arg1 MSG_CODE_SUCCESS with a binding code in arg2, or MSG_CODE_FAILURE with
        // ERROR_CODE_FAILURE. A call reported as canceled posts nothing. Without network only a
        // toast is shown.
        LogUtil.d("WIFI_TAG", "16");
        if (GlobalDefines.canRequestDataFromNetwork(CloudStorageOrderActivity.this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopCheckDeviceBindingStatus();
                }
            });
            // mDeviceInfo is non-null here because the device selection listener calls this only
            // after storing a non-null device.
            OkHttpUtil.checkDeviceBindingStatusNew(mDeviceInfo.getnDevID(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result = null;
                        if (response.body() != null) {
                            result = response.body().string();
                        }
                        if (result != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // getInt throws JSONException when result or error_code is
                                // missing, and the catch below turns that into a failure message.
                                int resultCode = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                LogUtil.i(TAG, "步骤1：" + "result = " + resultCode + ", errorCode = " + errorCode);
                                if (resultCode == 10005 && errorCode == 25003) { //设备未绑定
                                    response(MSG_CODE_HAD_NOT_BOUND);
                                } else if (resultCode == 0 && errorCode == 0) {
                                    // For a bound device, userid decides ownership. Any id other
                                    // than the logged-in user's gives MSG_CODE_OTHER_BOUND, while
                                    // the user's own id leads to the record_type bit test.
                                    int userID = jsonObject.getInt("userid");
                                    String mDevicebindTpy = jsonObject.getString("type");
                                    int mRecordType = jsonObject.optInt("record_type");
                                    LogUtil.i(TAG, "步骤1查询结果：" + "已绑定，userID = ," + "type = " + mDevicebindTpy + ", recordType=" + mRecordType);
                                    if (userID == GlobalDefines.sLoginUserId) { //设备已被自己绑定
                                        // record_type is read with optInt, so a missing field
                                        // counts as 0. Bit 4 is tested first, so a value of 5
                                        // (bits 4 and 1) reports OSS. Bit 1 or bit 2 without bit 4
                                        // both report UCloud.
                                        if ((mRecordType & 4) == 4) { //OSS绑定
                                            response(MSG_CODE_SELF_BOUND_OSS);
                                        } else if ((mRecordType & 1) == 1) { //UCloud绑定
                                            response(MSG_CODE_SELF_BOUND_UCLOUD);
                                        } else if ((mRecordType & 2) == 2) { //UCloud绑定
                                            response(MSG_CODE_SELF_BOUND_UCLOUD);
                                        }
                                    } else { //设备已被绑定
                                        response(MSG_CODE_OTHER_BOUND);
                                    }
                                } else { //程序错误
                                    failure(ERROR_CODE_FAILURE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                failure(ERROR_CODE_FAILURE);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                failure(ERROR_CODE_FAILURE);
                            }
                        }
                    } else {
                        // Closing releases the body of an unsuccessful response that is never
                        // read.
                        response.close();
                        if (!call.isCanceled()) {
                            failure(ERROR_CODE_FAILURE);
                        }
                    }
                }

                // Both helpers post what 831 through mBaseActivityHandler and differ only in arg1,
                // so handleMessage decides what to show.
                private void failure(int errorCode) {
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.what = 831;
                    msg.arg1 = MSG_CODE_FAILURE;
                    msg.arg2 = errorCode;
                    mBaseActivityHandler.sendMessage(msg);
                }

                private void response(int msgResultCode) {
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.what = 831;
                    msg.arg1 = MSG_CODE_SUCCESS;
                    msg.arg2 = msgResultCode;
                    mBaseActivityHandler.sendMessage(msg);
                }
            });
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void stopCheckDeviceBindingStatus() {
        // Runs when the loading dialog is cancelled. The callbacks above post nothing for a call
        // reported as canceled.
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
    }

    /*
     * 支付结果回调
     */
    @Override
    public void onPaySuccess() {
        // Payment outcome delivered through PaymentResultListener. For a renewal, two
        // GlobalDefines device-list flags are set first, the same ones handleBalancePay sets. The
        // result screen then opens in its success state with the orderID saved in the 809 branch.
        showToast(getResources().getString(R.string.str_pay_successful), Toast.LENGTH_SHORT);
        if (mIsRenew) {
            GlobalDefines.sIsGetDeviceListFromService = true;
            GlobalDefines.sIsFirstLoadUserDeviceList = true;
        }
        CloudStoragePayResultActivity.actionStart(CloudStorageOrderActivity.this, true, mIsRenew, 0, mDeviceInfo, orderID, 0);
    }

    /**
     * Error and cancel show the same failure toast and open the result screen in its failed state
     * with identical arguments.
     */
    @Override
    public void onPayError() {
        showToast(getResources().getString(R.string.str_wechatpay_failed), Toast.LENGTH_SHORT);
        CloudStoragePayResultActivity.actionStart(CloudStorageOrderActivity.this, false, mIsRenew, 0, mDeviceInfo, orderID, 0);
    }

    @Override
    public void onPayCancel() {
        showToast(getResources().getString(R.string.str_wechatpay_failed), Toast.LENGTH_SHORT);
        CloudStoragePayResultActivity.actionStart(CloudStorageOrderActivity.this, false, mIsRenew, 0, mDeviceInfo, orderID, 0);
    }

    /**
     * Passes mClauseUrl, which is still null if the package info has not loaded.
     */
    private void goToUserProtrcol() {
        Intent intent = new Intent(this, CloudStorageClauseActivity.class);
        intent.putExtra("clauseUrl", mClauseUrl);
        startActivity(intent);
    }

    /**
     * 展示用户协议提醒Dialog
     */
    private void showUserProtrcolDialog() {
        // Confirm branches on the mode. A renewal requests the hosted payment link at once, while
        // a purchase first needs a device, a binding check and a device token. Cancel has no
        // action.
        showUserProtrcolDialog(new UserProtrcolDialog.OnUserProtrcolClickListener() {
            @Override
            public void onUserProtrcolClick() {
                goToUserProtrcol();
            }

            @Override
            public void onConfirmClick() {
                if (mIsRenew) {
                    showAppriatePaymentDialog();
                } else {
                    showSelectDeviceDialog();
                }
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * 展示设备选择Dialog
     */
    private void showSelectDeviceDialog() {
        // With eligible devices, the dialog reports the choice, and confirming without a selection
        // only repeats the select-device toast. With none, the dialog opens with its third flag
        // set and a listener with an empty body, so no purchase starts from it.
        if (hasDeviceSelect) {
            showSelectDeviceDialog(this, true, false, getResources().getString(R.string.str_select_device), mDeviceInfoList, new SelectDeviceDialog.OnDeviceSelectListener() {
                @Override
                public void onDeviceSelect(DeviceInfo deviceInfo, boolean isDeviceSelected) {
                    if (isDeviceSelected) {
                        mDeviceInfo = deviceInfo;
                        if (mDeviceInfo != null) {
                            startCheckDeviceBindingStatus();
                        }
                    } else {
                        showToast(getResources().getString(R.string.str_select_device), Toast.LENGTH_SHORT);
                    }
                }
            });
        } else {
            showSelectDeviceDialog(this, true, true, getResources().getString(R.string.str_select_device), mDeviceInfoList, new SelectDeviceDialog.OnDeviceSelectListener() {
                @Override
                public void onDeviceSelect(DeviceInfo deviceInfo, boolean isDeviceSelected) {

                }
            });
        }
    }

    /**
     * 展示适当的支付方式
     */
    private void showAppriatePaymentDialog() {
        // Both modes end here: the hosted payment page is requested with the current service and
        // product ids and opened from the 10115 branch.
        startGetH5PayLink(mServiceID, mProductID);
    }

    /**
     * 展示支付方式选择Dialog
     */
    public void showPaymentMethodDialog() {
        // Item positions 0 to 3 map to wxpay, alipay, balance and web, and any other position
        // keeps the previous choice. Confirming with balance checks the pay password (10160)
        // before purchasing. Every other method purchases at once, using whatever mPayPassword
        // holds.
        showPaymentMethodDialog(mPayWay, mIsSupportBalance, new PaymentMethodDialog.OnDialogButtonClickListener() {
            @Override
            public void onPaymentItemClik(int position) {
                switch (position) {
                    case 0: //微信支付
                        mPaymentMethod = "wxpay";
                        break;
                    case 1: //支付宝支付
                        mPaymentMethod = "alipay";
                        break;
                    case 2:  // Vcoin
                        mPaymentMethod = "balance";
                        break;
                    case 3: //网页支付
                        mPaymentMethod = "web";
                        break;
                }
            }

            @Override
            public void onConfirmClick() {
                if (mPaymentMethod == "balance") {
                    startCheckPayPassword();
                } else {
                    startPurchasePackage();
                }
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * Handles every result the background work posts. The loading dialog is dismissed before any
     * branch, so each message ends the wait it belongs to, even when its branch shows only a
     * toast.
     */
    @Override
    protected void handleMessage(Message msg) {
        dismissLoadingDialog();
        switch (msg.what) {
            case 831:
                switch (msg.arg1) {
                    case MSG_CODE_SUCCESS:
                        // On success arg2 holds one of the binding codes 5 to 8. On failure it
                        // holds ERROR_CODE_FAILURE, which shows the network-error toast.
                        handleDeviceBindStatus(msg.arg2);
                        break;
                    case MSG_CODE_FAILURE:
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
            case 263: {
                // The token thread posts 263 when device login fails. arg1 is the login result, or
                // -1 when no handle came back, and arg2 is 2. A -1 falls to the network-error
                // toast.
                handleLoginHandleError(msg.arg1, msg.arg2);
                break;
            }
            case 77: {
                // arg1 is the token outcome and arg2 a detail code. The token thread itself posts
                // arg1 -1 and arg2 -1, which reaches the default branch and then
                // handleGetTokenDefaultError's network-error toast.
                switch (msg.arg1) {
                    case 1012:
                        showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                        if (CloudServiceHelper._nIsSupportInternationPay) {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                        }
                        break;
                    case 1001:
                        // 1001 goes on to the payment link only when the international-pay flag is
                        // set or the account is domestic. Before that, the flag is cleared and the
                        // device dialog closed.
                        if (CloudServiceHelper._nIsSupportInternationPay || GlobalDefines.isDomesticAccount()) {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                            dismissSelectDeviceDialog();
                            showAppriatePaymentDialog();
                        } else {
                            showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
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
                        if (CloudServiceHelper._nIsSupportInternationPay) {
                            CloudServiceHelper._nIsSupportInternationPay = false;
                        }
                        break;
                    default:
                        handleGetTokenDefaultError(msg.arg2);
                        break;
                }
            }
            break;
            case 806:
                // msgData is the response body, or "-1" from the failure helper. "-1" is a JSON
                // number rather than an object, so Gson throws JsonSyntaxException and the
                // network-error toast is shown.
                String resultInfo = msg.getData().getString("msgData");
                Gson gson = new Gson();
                CloudServiceMallInfoJsonParse mallInfoJsonParse = null;
                try {
                    mallInfoJsonParse = gson.fromJson(resultInfo, CloudServiceMallInfoJsonParse.class);
                } catch (JsonSyntaxException e) {
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    return;
                }
                if (mallInfoJsonParse != null) {
                    // Only codes 0, 401 and 500 are acted on. Any other code leaves the screen as
                    // it is, so on a first load the package areas stay hidden.
                    switch (mallInfoJsonParse.getError_code()) {
                        case 0: //成功
                            mPayWay = mallInfoJsonParse.getPay_way();//获取支持的支付方式
                            // A pay_way2 of Vcoin enables the balance option. The package view is
                            // drawn and revealed only when data is present.
                            if (mallInfoJsonParse.getPay_way2().equals("Vcoin")) {
                                mIsSupportBalance = true;
                            } else {
                                mIsSupportBalance = false;
                            }
                            mClauseUrl = mallInfoJsonParse.getProtocol();
                            if (mallInfoJsonParse.getData() != null) {
                                initOrderPackageView(mallInfoJsonParse.getData());
                                showLayoutView();
                            }
                            break;
                        case 401: //TOKEN失效
                            handleToken401();
                            break;
                        case 500: //服务器错误
                            showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                            break;
                    }
                }
                break;
            case 10115:
                switch (msg.arg1) {
                    case 10000: {
                        // The link comes from msg.obj. The worker sends 10000 only with a
                        // non-empty link, so the empty check here is a second guard.
                        String mainUrl = (String) msg.obj;
                        if (!mainUrl.equals("")) {
                            // V380Pro builds open the link in H5PayActivity. Other builds set two
                            // GlobalDefines flags and then hand the link to an external viewer
                            // through ACTION_VIEW.
                            if (GlobalConfiguration.sIsV380Pro) {
                                H5PayActivity.actionStart(CloudStorageOrderActivity.this, mainUrl, 1);
                            } else {
                                GlobalDefines.sIgnoreSwitchBackground = true;
                                GlobalDefines.refreshCloudServiceType = true;
                                Intent loadWeb = new Intent();
                                loadWeb.setAction(android.content.Intent.ACTION_VIEW);
                                loadWeb.setData(Uri.parse(mainUrl));
                                startActivity(loadWeb);
                            }
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    }
                    case 10001: {
                        // A 401 goes to token handling. A client-side failure or any other server
                        // code shows the network-error toast.
                        if (msg.arg2 == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    }
                }
                break;
            case 809:
                // Closes the pay-loading dialog opened by enterPayPassword, in addition to the
                // loading dialog already dismissed above.
                dismissPayLoadingDialog();
                String respData = msg.getData().getString("msgData");
                Gson purchaseGson = new Gson();
                CloudServicePurchasePackageJsonParse purchaseParse = null;
                try {
                    purchaseParse = purchaseGson.fromJson(respData, CloudServicePurchasePackageJsonParse.class);
                } catch (JsonSyntaxException e) {
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    return;
                }
                if (purchaseParse != null) {
                    switch (purchaseParse.getError_code()) {
                        case 0: //成功
                            // orderID is stored before dispatch so the PaymentResultListener
                            // callbacks can pass it on. wxpay and alipay hand the response string
                            // to PaymentUtils.pay with channel 0 or 1. web opens the returned
                            // link, and balance goes straight to the result screen with the
                            // service id.
                            orderID = purchaseParse.getOrder_id();
                            if (mPaymentMethod.equals("wxpay")) {
                                PaymentUtils.getInstance(CloudStorageOrderActivity.this);
                                PaymentUtils.pay(0, purchaseParse.getString());
                            } else if (mPaymentMethod.equals("alipay")) {
                                PaymentUtils.getInstance(CloudStorageOrderActivity.this);
                                PaymentUtils.pay(1, purchaseParse.getString());
                            } else if (mPaymentMethod.equals("web")) {
                                CloudStorageWebPayActivity.actionStart(CloudStorageOrderActivity.this, purchaseParse.getLink(), mIsRenew, mDeviceInfo);
                            } else if (mPaymentMethod.equals("balance")) { //Vcoin支付
                                handleBalancePay(purchaseParse.getService_id());
                            }
                            break;
                        case 401: //TOKEN失效
                            handleToken401();
                            break;
                        case 500: //服务器错误
                            showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                            break;
                        // Each remaining code maps to a toast, except 29002 and 29003, which open
                        // dialogs: one for a low balance and one for a wrong password that offers
                        // another try.
                        case 26002: //套餐不足
                            showToast(getString(R.string.str_cloud_package_insufficient_quantity), Toast.LENGTH_SHORT);
                            break;
                        case 26004: //	套餐不同
                            showToast(getString(R.string.package_different), Toast.LENGTH_SHORT);
                            break;
                        case 26005: //操作过于频繁
                            showToast(getString(R.string.str_cloud_service_pay_frequency_limit), Toast.LENGTH_SHORT);
                            break;
                        case 29002: //余额不足
                            showBalanceNoEnoughTips();
                            break;
                        case 29003: //支付密码错误
                            showPayPasswordErrorTips();
                            break;
                    }
                }
                break;
            case 10160:
                switch (msg.arg1) {
                    case 10000:
                        // arg2 says whether the wallet has a pay password. Without one the
                        // set-password prompt appears. Otherwise the entry dialog opens, and its
                        // input comes back through enterPayPassword.
                        if (msg.arg2 == MSG_CODE_SET_PASSWORD_TIP) { //未设置支付密码
                            showSetPayPasswordDialog();
                        } else if (msg.arg2 == MSG_CODE_ENTER_PASSWORD_TIP) {//已设置支付密码
                            showPayPasswordDialog();
                        }
                        break;
                    default:
                        // Failures carry the server error code or ERROR_CODE_FAILURE. A 401
                        // triggers token handling and anything else the network-error toast.
                        handleErrorCode(msg.arg2);
                        break;
                }
                break;
        }
    }

    /**
     * 处理获取Token错误码
     */
    private void handleGetTokenError2001(int nVcErrorCode) {
        // Clears the international-pay flag, then maps the detail code to a toast. Codes -11 and
        // -12 restart the token thread instead. Starting from 0, mReConnect allows three retries
        // (0→1, 1→2, 2→3), and the next such error resets it to 0 and shows the network-error
        // toast.
        if (CloudServiceHelper._nIsSupportInternationPay) {
            CloudServiceHelper._nIsSupportInternationPay = false;
        }
        switch (nVcErrorCode) {
            case 1011:
            case 1012:
                showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1100:
                showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case -11:
            case -12:
                if (mReConnect < 3) {
                    mReConnect++;
                    startGetDeviceTokenThread(mDeviceInfo);
                } else {
                    mReConnect = 0;
                    showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Clears the international-pay flag. Only 1101 gives the network-error toast, while 1100 and
     * every unlisted code show the bound-to-another-user message.
     */
    private void handleGetTokenError2002(int nVcErrorCode) {
        if (CloudServiceHelper._nIsSupportInternationPay) {
            CloudServiceHelper._nIsSupportInternationPay = false;
        }
        switch (nVcErrorCode) {
            case 1101:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 1103:
                showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            case 1100:
                showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Runs for 77 results whose arg1 matched no listed case. The detail code picks the message,
     * and 0 shows the other-user-binding toast.
     */
    private void handleGetTokenDefaultError(int nVcErrorCode) {

        switch (nVcErrorCode) {
            case -100:
                showToast(getString(R.string.str_device_bind_service_fail_not_support), Toast.LENGTH_SHORT);
                break;
            case 1011:
            case 1012:
                showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 2002:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case 0:
                showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Maps the device login result to a toast. 4097 to 4099 share the connection tip, and unlisted
     * values, including the -1 sent when login returned no handle, show the network-error toast.
     * The second parameter is not read.
     */
    private void handleLoginHandleError(int errorCode, int nVcErrorCode) {
        switch (errorCode) {
            case -277:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
            case -261:
                showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                break;
            case -260:
                showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                break;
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
            default:
                showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 401 goes to handleToken401, and every other value, including ERROR_CODE_FAILURE, shows the
     * network-error toast.
     */
    private void handleErrorCode(int errorCode) {
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            default:
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Only an unbound device moves on, to the token thread. Each bound state ends with a toast,
     * and the purchase goes no further.
     */
    private void handleDeviceBindStatus(int msgResultCode) {
        switch (msgResultCode) {
            case MSG_CODE_HAD_NOT_BOUND: //设备未被绑定
                startGetDeviceTokenThread(mDeviceInfo);
                break;
            case MSG_CODE_OTHER_BOUND: //设备已被绑定
                showToast(getResources().getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                break;
            case MSG_CODE_SELF_BOUND_OSS: //OSS绑定
                showToast(getResources().getString(R.string.str_device_binding_type_oss), Toast.LENGTH_SHORT);
                break;
            case MSG_CODE_SELF_BOUND_UCLOUD:
                showToast(getResources().getString(R.string.str_device_binding_type_ucloud), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Hides the package and order areas until package info is drawn. showLayoutView also reveals
     * the scroll view, which the offline branch of startCloudPackageInfo hides.
     */
    private void hideLayoutView() {
        binding.llPlanInfoLayout.setVisibility(View.GONE);
        binding.rlPlanOrderLayout.setVisibility(View.GONE);
    }

    private void showLayoutView() {
        binding.llPlanInfoLayout.setVisibility(View.VISIBLE);
        binding.rlPlanOrderLayout.setVisibility(View.VISIBLE);
        binding.svPlanInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取云服务商城信息
     */
    private void startCloudPackageInfo() {
        // Fetches product details for mProductID in mSystemLanguage. Success posts the body as
        // msgData of message 806. An HTTP error, empty body or IO failure posts "-1" instead, and
        // a canceled call posts nothing. Offline, the package areas give way to the
        // loading-failure layout.
        LogUtil.d("WIFI_TAG", "17");
        if (GlobalDefines.canRequestDataFromNetwork(CloudStorageOrderActivity.this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetCloudPackageInfo();
                }
            });
            OkHttpUtil.getCloudProductInfo(mProductID, mSystemLanguage, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        failure();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = response.body().string();
                        // An empty body counts as a failure, so this request never posts an empty
                        // msgData.
                        if (responseData != null && responseData.length() > 0 && !call.isCanceled()) {
                            Message msg = mBaseActivityHandler.obtainMessage();
                            Bundle bundle = new Bundle();
                            msg.what = 806;
                            bundle.putString("msgData", responseData);
                            msg.setData(bundle);
                            mBaseActivityHandler.sendMessage(msg);
                        } else {
                            if (!call.isCanceled()) {
                                failure();
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            failure();
                        }
                    }
                }

                private void failure() {
                    Message msg = mBaseActivityHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    msg.what = 806;
                    bundle.putString("msgData", "-1");
                    msg.setData(bundle);
                    mBaseActivityHandler.sendMessage(msg);
                }
            });
        } else {
            binding.svPlanInfoLayout.setVisibility(View.GONE);
            binding.rlPlanOrderLayout.setVisibility(View.GONE);
            binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when the loading dialog is cancelled. The callbacks above post nothing for a call
     * reported as canceled.
     */
    private void stopGetCloudPackageInfo() {
        OkHttpUtil.cancelGetCloudPackageInfo();
    }

    //<editor-fold desc="购买/续订套餐">

    /**
     * 正式开始执行订阅
     */
    private void startPurchasePackage() {
        // Builds the order from the current fields: mode, language, MD5 of mPayPassword, count,
        // mPaymentMethod and both ids. The result, or "-1" on failure, returns as message 809,
        // whose branch dismisses both loading dialogs.
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopPurchasePackage();
            }
        });
        CloudServicePurchaseRequest cloudServicePurchaseRequest = new CloudServicePurchaseRequest();
        cloudServicePurchaseRequest.setIsRenewPackage(mIsRenew);
        cloudServicePurchaseRequest.setLanguageType(mSystemLanguage);
        cloudServicePurchaseRequest.setMD5PayPassword(GlobalDefines.md5(mPayPassword));
        cloudServicePurchaseRequest.setPackageCount(mPackageCount);
        cloudServicePurchaseRequest.setPayWay(mPaymentMethod);
        cloudServicePurchaseRequest.setProductID(mProductID);
        cloudServicePurchaseRequest.setServiceID(mServiceID);
        OkHttpUtil.CloudServicePurchase(cloudServicePurchaseRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    failure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {

                    String responseDatas = response.body().string();
                    if (responseDatas != null && responseDatas.length() > 0 && !call.isCanceled()) {
                        LogUtil.i("xdt_test_20200324", "responseDatas = " + responseDatas);
                        Message msg = mBaseActivityHandler.obtainMessage();
                        Bundle bundle = new Bundle();
                        msg.what = 809;
                        bundle.putString("msgData", responseDatas);
                        msg.setData(bundle);
                        mBaseActivityHandler.sendMessage(msg);
                    } else {
                        if (!call.isCanceled()) {
                            failure();
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        failure();
                    }
                }
            }

            private void failure() {
                Message msg = mBaseActivityHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("msgData", "-1");
                msg.what = 809;
                msg.setData(bundle);
                mBaseActivityHandler.sendMessage(msg);
            }
        });
    }

    private void stopPurchasePackage() {
        OkHttpUtil.cancelCloudServicePurchase();
    }
    //</editor-fold>

    public static void actionStart(Context context, int orderID, int productID, DeviceInfo deviceInfo, boolean isRenew) {
        // The orderID argument is stored under device_service_id and becomes mServiceID.
        // deviceInfo is always written but read only when isRenew is true.
        Intent intent = new Intent(context, CloudStorageOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("device_service_id", orderID);
        bundle.putInt("device_product_id", productID);
        bundle.putBoolean(PURCHASE_OR_RENEW, isRenew);
        bundle.putParcelable(DEVICE_INFO, deviceInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 接收业务处理完毕结束Activity的广播
     */
    private class FinishReceiver extends BroadcastReceiver {
        /**
         * Closes this screen when a broadcast matching the filter registered in initReceiver
         * arrives.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * 获取DeviceToken的线程类
     */
    public class GetDeviceTokenThread extends Thread {
        /**
         * The thread keeps its id and its own device reference, so a later selection does not
         * change the device this run works on. The activity is held through a WeakReference.
         */
        private int mThreadID;
        private WeakReference<CloudStorageOrderActivity> mWeakReference;
        private DeviceInfo mDeviceInfo;

        public GetDeviceTokenThread(DeviceInfo deviceInfo, int threadID, CloudStorageOrderActivity mActivity) {
            super();
            mThreadID = threadID;
            mWeakReference = new WeakReference<CloudStorageOrderActivity>(mActivity);
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            // Logs in to the device first, blocking this worker thread. Only afterwards is the
            // activity checked and the thread id compared with mGetDeviceTokenThreadID, and a
            // stale thread or a collected activity ends silently. Login result 256 leads to the
            // token request, and any other outcome posts 263.
            super.run();
            LogUtil.i(TAG, "run: GetDeviceTokenThread");
            LoginHandle loginHandle = GlobalDefines.loginForSetting(CloudStorageOrderActivity.this, mDeviceInfo);
            CloudStorageOrderActivity mSettingActivity = mWeakReference.get();
            if (mSettingActivity != null) {
                int nThreadID = mThreadID;
                if (nThreadID == mGetDeviceTokenThreadID) {
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        // The token call receives the activity's handler and the login handle. A
                        // return other than 256 makes this thread post 77 with -1 and -1, which
                        // ends in the network-error toast.
                        int result = CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(),
                                mDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, 99999,
                                mSettingActivity.mBaseActivityHandler, mDeviceInfo, loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                        LogUtil.i(TAG, "run: GetDeviceTokenThread -> result = " + result);
                        if (result != 256) {
                            sendMsg(77, -1, -1);
                        }
                    } else {
                        if (loginHandle == null) {
                            // With no handle there is no login result to report, so arg1 is -1.
                            sendMsg(263, -1, 0x2);
                        } else {
                            sendMsg(263, loginHandle.getnResult(), 0x2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a blank loading dialog whose cancel bumps the id, then bumps the id itself and starts
     * a thread tagged with the new value. Example: the first start runs thread 1, a cancel moves
     * the counter to 2 so thread 1 posts nothing after login, and the next start runs thread 3.
     */
    public void startGetDeviceTokenThread(DeviceInfo deviceInfo) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetDevcieTokenThread();
            }
        });
        mGetDeviceTokenThreadID++;
        GetDeviceTokenThread mGetDeviceTokenThread = new GetDeviceTokenThread(deviceInfo, mGetDeviceTokenThreadID, this);
        mGetDeviceTokenThread.start();
    }

    /**
     * Cancelling only makes the running thread's id stale. The thread still finishes its login
     * before noticing.
     */
    private void stopGetDevcieTokenThread() {
        mGetDeviceTokenThreadID++;
    }

    /**
     * 展示未设置支付密码警告对话框
     */
    private void showSetPayPasswordDialog() {
        // Confirm calls goToPayPasswordSettings, and cancel has no action of its own.
        showConfirmAndCancelDialog(false, true, true, null, getResources().getString(R.string.str_set_pay_password_tip), false,
                getResources().getString(R.string.str_common_set), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        goToPayPasswordSettings();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * 展示余额不足提示对话框
     */
    private void showBalanceNoEnoughTips() {
        showConfirmAndCancelDialog(false, true, true, null, getResources().getString(R.string.str_balance_not_enough), false,
                getResources().getString(R.string.str_to_recharge), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * 展示支付密码错误提示对话框
     */
    private void showPayPasswordErrorTips() {
        // Confirm calls goToPayPasswordSettings. Cancel reopens the password dialog, which clears
        // mPayPassword for a new entry.
        showConfirmAndCancelDialog(false, true, true, null, getResources().getString(R.string.str_pay_password_error), false,
                getResources().getString(R.string.Forget_password), getResources().getString(R.string.str_pay_password_input_again), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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

    /**
     * 展示支付密码输入对话框
     */
    private void showPayPasswordDialog() {
        // Clearing first means an abandoned entry leaves no earlier password for the next purchase
        // request.
        mPayPassword = "";
        mPayPasswordDialog = new PayPasswordDialog(this);
        mPayPasswordDialog.setCanceledOnTouchOutside(false);
        // The entered password comes back through this activity's enterPayPassword.
        mPayPasswordDialog.setEnterPasswordInterface(this);
        mPayPasswordDialog.show();
    }

    private void goToPayPasswordSettings() {
    }

    /**
     * Balance payment has no SDK step, so success is reported at once. A renewal sets the same
     * device-list flags as onPaySuccess. The result screen gets 2 where the SDK results pass 0,
     * with this id in the last argument and 0 in the orderID slot.
     */
    private void handleBalancePay(int orderID) {
        if (mIsRenew) {
            GlobalDefines.sIsGetDeviceListFromService = true;
            GlobalDefines.sIsFirstLoadUserDeviceList = true;
        }
        CloudStoragePayResultActivity.actionStart(CloudStorageOrderActivity.this, true, mIsRenew, 2, mDeviceInfo, 0, orderID);
    }

    /**
     * Stores the password before the purchase so startPurchasePackage hashes it. The pay-loading
     * dialog shown here is closed by the 809 branch.
     */
    @Override
    public void enterPayPassword(String password) {
        mPayPassword = password;
        mPayPasswordDialog.dismiss();
        showPayLoadingDialog();
        startPurchasePackage();
    }

    /**
     * Reads the wallet to learn whether a pay password exists. Results go out as 10160: arg1 10000
     * with code 3 or 4, or 10001 with the server error code or ERROR_CODE_FAILURE.
     */
    private void startCheckPayPassword() {
        LogUtil.d("WIFI_TAG", "18");
        if (GlobalDefines.canRequestDataFromNetwork(CloudStorageOrderActivity.this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopCheckPayPassword();
                }
            });
            OkHttpUtil.getWalletBalance(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result = null;
                        if (response.body() != null) {
                            result = response.body().string();
                        }

                        if (result != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int resultCode = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");

                                if (resultCode == 0 && errorCode == 0) {
                                    // On Android, getString turns a JSON null into the text
                                    // "null", so both a null value and that literal text mean no
                                    // password is set.
                                    if (jsonObject.getString("password").equals("null")) { //未设置支付密码
                                        response(MSG_CODE_SET_PASSWORD_TIP);
                                    } else { //已设置支付密码
                                        response(MSG_CODE_ENTER_PASSWORD_TIP);
                                    }
                                } else { //程序错误
                                    // A non-zero result forwards the server's error_code, so a 401
                                    // reaches token handling through handleErrorCode.
                                    failure(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                failure(ERROR_CODE_FAILURE);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                failure(ERROR_CODE_FAILURE);
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            failure(ERROR_CODE_FAILURE);
                        }
                    }
                }

                private void failure(int errorCode) {
                    sendMsg(10160, 10001, errorCode);
                }

                private void response(int msgResultCode) {
                    sendMsg(10160, 10000, msgResultCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Runs when the loading dialog is cancelled. The callbacks above post nothing for a call
     * reported as canceled.
     */
    private void stopCheckPayPassword() {
        OkHttpUtil.cancelGetWalletBalance();
    }

    /**
     * Requests the hosted payment page for the given ids. The loading dialog's cancel has an empty
     * body, so the request runs to its end and its 10115 result is still handled. Success needs
     * result and error_code 0 and a non-empty link.
     */
    private void startGetH5PayLink(int serviceID, int productID) {
        LogUtil.d("WIFI_TAG", "19");
        if (GlobalDefines.canRequestDataFromNetwork(CloudStorageOrderActivity.this)) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {

                }
            });
            H5PayInfo h5PayInfo = new H5PayInfo();
            // The request is marked as a renewal of type service in both modes, with the language
            // and dark-mode preference taken from OkHttpUtil.
            h5PayInfo.setRenew(true);
            h5PayInfo.setType("service");
            h5PayInfo.setRenewID(serviceID);
            h5PayInfo.setProudctID(productID);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(CloudStorageOrderActivity.this));
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(CloudStorageOrderActivity.this));
            OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result = null;
                        if (response.body() != null) {
                            result = response.body().string();
                        }

                        LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + result);
                        if (result != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int resultCode = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");

                                if (resultCode == 0 && errorCode == 0) {
                                    String link = jsonObject.getString("link");
                                    // getString throws JSONException if link or google_link is
                                    // absent, and the catch turns that into a failure. google_link
                                    // is saved through SPUtil before the link is checked.
                                    String googlePlayLink = jsonObject.getString("google_link");
                                    SPUtil.setGooglePlayPaymentLink(CloudStorageOrderActivity.this, googlePlayLink);
                                    if (!link.equals("")) {
                                        // The link travels in msg.obj, and the 10115 branch casts
                                        // it back to String.
                                        sendMsg(10115, 10000, errorCode, link);
                                    } else {
                                        sendFailureMsg(ERROR_CODE_FAILURE);
                                    }
                                } else { //程序错误
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(ERROR_CODE_FAILURE);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(ERROR_CODE_FAILURE);
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(ERROR_CODE_FAILURE);
                        }
                    }
                }

                // Failures carry the server error code or ERROR_CODE_FAILURE in arg2, and the
                // 10115 branch tells apart only 401.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10115, 10001, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

}
