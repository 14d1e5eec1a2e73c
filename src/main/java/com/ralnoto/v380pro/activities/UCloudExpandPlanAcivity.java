/*
 * Shows the cloud storage plans the server offers, lets the user pick a capacity and a plan, and
 * carries the purchase through protocol consent, payment method choice and payment. Each network
 * call runs on an OkHttp callback that posts a Message to mBaseActivityHandler, and handleMessage
 * switches on msg.what and msg.arg1 to update the UI. The normal order is startGetUCloudMallInfo,
 * then initCapacityTypeLayout and sortCapacityType, then the plan adapter's purchase callback,
 * then showUserProtrcolDialog. That dialog leads either to an H5 pay link or to the payment method
 * dialog, an optional pay password check, and startUCloudPay. The selection state shared along
 * that path is mProductID, mPlanCount, mPaymentMethod and mPayPassword, and third-party payment
 * outcomes come back through the PaymentResultListener callbacks.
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
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.UCloudCapacityTypeAdapter;
import com.ralnoto.v380pro.adapters.UCloudPlanTypeAdapter;
import com.ralnoto.v380pro.databinding.ActivityUcloudExpandPlan2Binding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.PayPasswordDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.PaymentMethodDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.UserProtrcolDialog;
import com.ralnoto.v380pro.interfaces.EnterPasswordInterface;
import com.ralnoto.v380pro.json.UCloudMallPlanInfoJsonParse;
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
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Implements EnterPasswordInterface so the pay password dialog can hand back the typed password,
 * and PaymentResultListener so PaymentListenerManager can report SDK payment outcomes; the
 * listener is added at creation and removed in onDestroy.
 */
public class UCloudExpandPlanAcivity extends BaseActivity<ActivityUcloudExpandPlan2Binding> implements EnterPasswordInterface, PaymentResultListener {

    /**
     * Local code for transport, HTTP or parse failures, kept apart from server error codes such as
     * 401 or 29002 that arrive in the same msg.arg2 slot.
     */
    private final int ERROR_CODE_FAILURE = -1;
    /**
     * msg.arg1 values that mark a request as succeeded or failed for the two msg.what codes below.
     */
    private final int MSG_CODE_SUCCESS = 1;
    private final int MSG_CODE_FAILURE = 2;
    /**
     * msg.what codes for the plan list request and the plan payment request, each matched by a
     * case in handleMessage.
     */
    private final int HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT = 3;
    private final int HANDLE_MSG_CODE_UCLOUD_PAY_RESULT = 4;
    /**
     * msg.arg2 values sent with what 10160 and arg1 10000 to choose between the set-password
     * prompt and the password entry dialog.
     */
    private final int MSG_CODE_SET_PASSWORD_TIP = 5;
    private final int MSG_CODE_ENTER_PASSWORD_TIP = 6;

    private static final String PAY_INTENT_DATA = "PAY_INTENT_DATA";
    private static final String FACTORY_ID = "FACTORY_ID";
    private static final String IS_SHOW_HAVE_CDKEY = "IS_SHOW_HAVE_CDKEY";
    /**
     * Static and shared by every instance; when true, onBackPressed clears it and opens the home
     * page on its second tab before the normal back handling.
     */
    public static boolean isBackCloudService = false;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    private static final int REQUEST_CODE_FOR_QRCODE = 2;

    /**
     * Capacity options from the server's data2 list; the capacity adapter holds this same list
     * object, so it is refilled in place and never replaced.
     */
    private List<UCloudMallPlanInfoJsonParse.Data2Bean> mCapacityTypeList;
    /**
     * mAllPlanList holds every plan from the server, and mPlanTypeList holds only the plans that
     * match the selected capacity; the plan adapter is built on mPlanTypeList, so filtering must
     * clear and refill it in place.
     */
    private List<UCloudMallPlanInfoJsonParse.DataBean> mPlanTypeList, mAllPlanList;
    private UCloudCapacityTypeAdapter mCapacityTypeAdapter;
    private UCloudPlanTypeAdapter mPlanTypeAdapter;
    /**
     * Passed to the plan adapter only when sortCapacityType first creates it, so later refreshes
     * do not change the currency the adapter shows.
     */
    private String mCurrencyType;
    private FinishReceiver mFinishReceiver;

    private PayPasswordDialog mPayPasswordDialog = null;
    /**
     * Hashed with md5 and sent with every pay request whatever the method; it is reset to empty
     * only when the password dialog opens.
     */
    private String mPayPassword = "";
    /**
     * Empty until the plan list loads, then set to the server's protocol URL plus "&" and the
     * language and mode query from OkHttpUtil.
     */
    private String mClauseUrl = "";
    /**
     * Set by the plan adapter's purchase callback and reset to 0 and 1 when the user cancels the
     * protocol dialog.
     */
    private int mProductID = 0;
    private int mPlanCount = 1;
    /**
     * Comes from the PAY_INTENT_DATA bundle and is sent with the pay request; it stays empty when
     * the page opens through the actionStart that takes no factory ID.
     */
    private String mFactoryID = "";
    private boolean mIsDomestic = false;
    /**
     * Raw pay_way value from the server; it picks the preset payment method and is handed to the
     * payment method dialog.
     */
    private String mPayWay = "";
    /**
     * True only when the server's pay_way2 value equals "Vcoin"; it is passed to the plan adapter
     * and to the payment method dialog.
     */
    private boolean mIsSupportBalance = false;
    /**
     * One of "wxpay", "alipay", "balance" or "web" once chosen. It decides whether a password
     * check runs first, which method the pay request names, and how handleMessage finishes a
     * successful order.
     */
    private String mPaymentMethod;

    /**
     * True only when the page opens through the actionStart that takes no factory ID.
     */
    private boolean isShowHaveCdkeyBtn = false;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Read before initView because initView uses this flag to show or hide the "have a CD key"
        // button.
        isShowHaveCdkeyBtn = intent.getBooleanExtra(IS_SHOW_HAVE_CDKEY, false);
        // Creates the lists, adapters and finish receiver first, because the mall request callback
        // and handleMessage write to those objects.
        initView();
        if (intent != null){
            Bundle bundleData = intent.getBundleExtra(PAY_INTENT_DATA);
            if (bundleData != null){
                mFactoryID = bundleData.getString(FACTORY_ID,"");
                LogUtil.i(TAG, "run: UCloudExpandPackageActivity -> doInOnCreateMethod() -> factoryID = " + mFactoryID + "");
            }
        }
        startGetUCloudMallInfo();
        // Registers this page for payment SDK results; onDestroy removes it, so callbacks stop
        // once the page is gone.
        PaymentListenerManager.getInstance(this).addListener(this);
    }

    @Override
    protected int[] bindClickId() {
        // Every view ID listed here is routed to onClicked; a new clickable view needs both an
        // entry here and a branch there.
        return new int[]{R.id.btn_left_common_top_bar, R.id.rl_ucloud_exchange, R.id.tv_ucloud_plan_introduce_2, R.id.btn_load_error, R.id.tv_have_cdkey};
    }

    @Override
    protected void onClicked(View v) {
        int id=v.getId();
        if(id == R.id.btn_left_common_top_bar) {
            onBackPressed();

        }else if(id==R.id.rl_ucloud_exchange) {
            UCloudExchangeActivity.actionStart(this);
        } else if(id==R.id.tv_ucloud_plan_introduce_2) {
            // mClauseUrl is empty until the plan list has loaded, so an early tap opens the clause
            // page with an empty link.
            UCloudServiceClauseActivity.actionstart(this, mClauseUrl);
        } else if(id == R.id.btn_load_error) {
            // The retry button lives in the failure layout and simply repeats the plan list
            // request.
            startGetUCloudMallInfo();
        } else if(id == R.id.tv_have_cdkey){
            // Goes through the camera permission check, which opens the code scanner.
            checkPermissionCamera();
        }
    }

    /**
     * Entry without a factory ID: it shows the CD key button and adds no PAY_INTENT_DATA bundle,
     * so mFactoryID stays "".
     */
    public static void actionStart(Context context){
        Intent intent = new Intent(context, UCloudExpandPlanAcivity.class);
        intent.putExtra(IS_SHOW_HAVE_CDKEY, true);
        context.startActivity(intent);
    }

    /**
     * Entry that carries a factory ID inside the PAY_INTENT_DATA bundle and hides the CD key
     * button.
     */
    public static void actionStart(Context context, String factoryID){
        Intent intent = new Intent(context, UCloudExpandPlanAcivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(FACTORY_ID, factoryID);
        intent.putExtra(IS_SHOW_HAVE_CDKEY, false);
        intent.putExtra(PAY_INTENT_DATA, bundle);
        context.startActivity(intent);
    }

    // 监听广播，销毁页面
    private class FinishReceiver extends BroadcastReceiver {

        /**
         * Closes this page when the "RECEIVER_FINISH_ACTIVITY" broadcast that initReceiver
         * registers for arrives.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered during creation in initView, so it is unregistered here to
        // pair with that.
        unregisterReceiver(mFinishReceiver);
        PaymentListenerManager.getInstance(this).removeListener(this);
    }

    /**
     * EasyPermissions calls this method again after the permission request with code 105 is
     * granted. Once the check passes, it opens the scanner with scanner type 2, and the result
     * comes back under REQUEST_CODE_FOR_QRCODE.
     */
    @AfterPermissionGranted(105)
    private void checkPermissionCamera(){

        if(checkPermissionForScanRedemptionCode()){
            Intent intent = new Intent(UCloudExpandPlanAcivity.this, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", 2);
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results that carry data are handled; a result with no Intent is ignored.
        if(requestCode == REQUEST_CODE_FOR_QRCODE && data != null){
            String code = data.getStringExtra("KEY_QR_CODE");
            LogUtil.i(TAG, "onActivityResult: code = " + code);

            // Result code 1003 starts the "new-disk" H5 pay link flow and closes this page; 1004
            // opens the redeem screen with the scanned code; any other code does nothing.
            if (resultCode == 1003){
                H5PayActivity.startGetH5PayLink("new-disk",this);
                finish();
            } else if(resultCode == 1004){
                String codeType = data.getStringExtra("KEY_QR_CODE_TYPE");
                // The code type, device ID and scanner type extras default to null, 0 and 0 when
                // the scanner leaves them out, and they are forwarded as-is to
                // UCloudExchangeActivity2.
                int deviceId = data.getIntExtra("KEY_EXCHANGE_DEVICE_ID",0);
                int scannerType = data.getIntExtra("KEY_SCANNER_TYPE",0);
                LogUtil.i("exchange_code_tag",
                        "UCloudExpandPlanActivity codeType = " + codeType + ", deviceId = " + deviceId + ", scannerType = " + scannerType
                );
                UCloudExchangeActivity2.actionStart(this, code, codeType, deviceId, scannerType);

            }



        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Each message marks the end of a request, so any loading dialog is dismissed before
        // branching.
        dismissLoadingDialog();
        switch (msg.what) {
            case HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT:
                switch (msg.arg1) {
                    case MSG_CODE_SUCCESS: {
                        // The callback filled the lists before posting this message, so the
                        // capacity grid can be bound now.
                        initCapacityTypeLayout();
                        binding.clUcloudMallFailLayout.setVisibility(View.GONE);
                        binding.clUcloudMallSuccessfulLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                    case MSG_CODE_FAILURE: {
                        handleGetMallInfoErrorCode(msg.arg2);
                        break;
                    }
                }
                break;
            case HANDLE_MSG_CODE_UCLOUD_PAY_RESULT: {
                switch (msg.arg1) {
                    case MSG_CODE_SUCCESS: {
                        // The pay callback passes the raw response body in the bundle under
                        // "msgData", and it is parsed here on the handler.
                        String strData = msg.getData().getString("msgData");
                        try {
                            JSONObject objectResponse = new JSONObject(strData);
                            int error_code = objectResponse.getInt("error_code");
                            if (error_code == 0) {
                                int code = -1;
                                // Maps the method string to an internal code: wxpay to 3, alipay
                                // to 0, balance to 1 and web to 2. Any other string leaves -1, and
                                // the next switch then does nothing.
                                switch (mPaymentMethod) {
                                    case "wxpay": {
                                        code = 3;
                                        break;
                                    }
                                    case "alipay": {
                                        code = 0;
                                        break;
                                    }
                                    case "balance": {
                                        code = 1;
                                        break;
                                    }
                                    case "web": {
                                        code = 2;
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                                switch (code) {
                                    case 0: {
                                        // Alipay case: code 0 calls PaymentUtils.pay with type 1
                                        // and the response's "string" field, and the outcome
                                        // arrives later through onPaySuccess, onPayError or
                                        // onPayCancel.
                                        PaymentUtils.getInstance(this);
                                        PaymentUtils.pay(1, objectResponse.getString("string"));
                                        break;
                                    }
                                    case 1: {
                                        // Balance needs no further step once error_code is 0. The
                                        // pay loading dialog that enterPayPassword opened is
                                        // closed here, and the success result page opens while
                                        // this page stays open.
                                        dismissPayLoadingDialog();
                                        UCloudPayResultActivity.actionStart(this, true);
                                        break;
                                    }
                                    case 2: {
                                        // The web method opens the returned "link" in
                                        // WebPaymentActivity.
                                        String url = objectResponse.getString("link");
                                        WebPaymentActivity.actionStart(this, url);
                                        break;
                                    }
                                    case 3: {
                                        PaymentUtils.getInstance(this);
                                        // WeChat case: code 3 calls PaymentUtils.pay with type 0
                                        // and the same "string" field; note the types are swapped
                                        // against the internal codes (alipay is 0 to 1, wxpay is 3
                                        // to 0).
                                        PaymentUtils.pay(0, objectResponse.getString("string"));
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                            } else {
                                handlePaymentErrorCode(error_code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handlePaymentErrorCode(ERROR_CODE_FAILURE);
                        }
                        break;
                    }
                    case MSG_CODE_FAILURE: {
                        handlePaymentErrorCode(msg.arg2);
                        break;
                    }
                }
                break;
            }
            // Result of startGetH5PayLink: arg1 10000 carries the link in msg.obj, and arg1 10001
            // carries an error code in arg2.
            case 10115: {
                switch (msg.arg1) {
                    case 10000: {
                        final String link = (String) msg.obj;
                        if (!link.equals("")) {
                            // With sIsV380Pro set, the link opens in-app in H5PayActivity.
                            // Otherwise the two global flags are set first and the link is handed
                            // to whichever app handles ACTION_VIEW for it.
                            if (GlobalConfiguration.sIsV380Pro) {
                                H5PayActivity.actionStart(UCloudExpandPlanAcivity.this, link, 1);
                            } else {
                                GlobalDefines.sIgnoreSwitchBackground = true;
                                GlobalDefines.refreshCloudServiceType = true;
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            }
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    }
                    case 10001: {
                        switch (msg.arg2) {
                            // Codes other than 401, including ERROR_CODE_FAILURE and any server
                            // error, fall through to the network error toast.
                            case 401: {
                                handleToken401();
                                break;
                            }
                            case ERROR_CODE_FAILURE:
                            default: {
                                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            // Result of startCheckPayPassword: arg1 10000 means the check succeeded and arg2 picks
            // the dialog; any other arg1 is a failure whose arg2 code goes to
            // handleCheckPayPassword.
            case 10160: {
                switch (msg.arg1) {
                    case 10000: {
                        switch (msg.arg2) {
                            case MSG_CODE_SET_PASSWORD_TIP: {
                                showSetPayPasswordDialog();
                                break;
                            }
                            case MSG_CODE_ENTER_PASSWORD_TIP: {
                                showPayPasswordDialog();
                                break;
                            }
                        }
                        break;
                    }
                    default: {
                        handleCheckPayPassword(msg.arg2);
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * The mall callback in this class only reports ERROR_CODE_FAILURE, which brings up the failure
     * layout with its retry button. A 401 goes to handleToken401, and any other code leaves both
     * layouts as they are.
     */
    private void handleGetMallInfoErrorCode(int errorCode){
        switch (errorCode) {
            case ERROR_CODE_FAILURE: {
                binding.clUcloudMallFailLayout.setVisibility(View.VISIBLE);
                binding.clUcloudMallSuccessfulLayout.setVisibility(View.GONE);
                break;
            }
            case 401: {
                handleToken401();
                break;
            }
        }
    }
    
    /**
     * 401 is handled as a token problem, and every other code, -1 included, gets the network error
     * toast.
     */
    private void handleCheckPayPassword(int errorCode){
        switch (errorCode){
            case 401:{
                handleToken401();
                break;
            }
            case -1:
            default:{
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            }
        }
    }


    /**
     * Only the balance method showed the pay loading dialog (in enterPayPassword), so only that
     * method closes it here. For example, 29002 opens the balance-not-enough dialog, 29003 the
     * wrong-password dialog, and 26003 shows nothing; unknown codes get the network error toast.
     */
    private void handlePaymentErrorCode(int errorCode) {
        if ("balance".equals(mPaymentMethod)) {
            dismissPayLoadingDialog();
        }
        switch (errorCode) {
            case ERROR_CODE_FAILURE: {
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
            }
            case 401: {
                handleToken401();
                break;
            }
            case 29002: {
                showBalanceNoEnoughDialog();
                break;
            }
            case 29003: {
                showPayPasswordErrorDialog();
                break;
            }
            case 26002: {
                showToast(getString(R.string.str_cloud_package_insufficient_quantity), Toast.LENGTH_SHORT);
                break;
            }
            case 26003: {
                break;
            }
            case 26005:{
                showToast(getString(R.string.str_cloud_service_pay_frequency_limit), Toast.LENGTH_SHORT);
                break;
            }
            default: {
                showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                break;
            }
        }
    }

    /**
     * Must run before any network request, because it creates the lists that the request callbacks
     * fill and registers the receiver that onDestroy unregisters.
     */
    private void initView() {

        if (isShowHaveCdkeyBtn){
            binding.tvHaveCdkey.setVisibility(View.VISIBLE);
        } else {
            binding.tvHaveCdkey.setVisibility(View.GONE);
        }
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_ucloud_exchange2));
        initMallList();
        initPackageIntroduceLayout();
        initPackageTypeRecycleView();
        initReceiver();
    }

    private void initPackageTypeRecycleView() {
        // Only the layout manager is set here; the plan adapter is attached later, the first time
        // sortCapacityType runs with plans loaded.
        binding.rvUcloudPlanTypeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Each list is created once and shared by reference with its adapter, so refreshes clear and
     * refill the same objects; the plan adapter is not created here but in sortCapacityType.
     */
    private void initMallList() {
        mAllPlanList = new ArrayList<>();
        mCapacityTypeList = new ArrayList<>();
        mCapacityTypeAdapter = new UCloudCapacityTypeAdapter(this, mCapacityTypeList);
        mPlanTypeList = new ArrayList<>();
    }

    /**
     * Picks one of two grids by count: up to eight capacities use gvUcloudPlan, and more use
     * gvUcloudPlanMore (nine entries, for example, switch to the larger grid). Both grids share
     * one adapter and the same click handling: mark the item, then filter the plans.
     */
    private void initCapacityTypeLayout() {
        // When the larger grid is absent from the binding, nothing is bound and no capacity is
        // preselected.
        if (binding.gvUcloudPlanMore == null){
            return;
        }
        if (mCapacityTypeList.size() > 8) {
            binding.gvUcloudPlanMore.setAdapter(mCapacityTypeAdapter);
            binding.gvUcloudPlan.setVisibility(View.GONE);
            binding.gvUcloudPlanMore.setVisibility(View.VISIBLE);
            binding.gvUcloudPlanMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mCapacityTypeAdapter.setItemSelected(position);
                    sortCapacityType(mCapacityTypeList.get(position).getDisk(), mCapacityTypeList.get(position).getUnit());
                }
            });
        } else {
            binding.gvUcloudPlan.setAdapter(mCapacityTypeAdapter);
            binding.gvUcloudPlan.setVisibility(View.VISIBLE);
            binding.gvUcloudPlanMore.setVisibility(View.GONE);
            binding.gvUcloudPlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mCapacityTypeAdapter.setItemSelected(position);
                    sortCapacityType(mCapacityTypeList.get(position).getDisk(), mCapacityTypeList.get(position).getUnit());
                }
            });
        }
        // The first capacity is selected by default, so its plans show at once; this needs the
        // server's capacity list to hold at least one entry.
        sortCapacityType(mCapacityTypeList.get(0).getDisk(), mCapacityTypeList.get(0).getUnit());
    }

    private void initReceiver() {
        mFinishReceiver = new FinishReceiver();
        // From Android O on, the receiver is registered as not exported, so only broadcasts from
        // inside the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"));
        }
    }

    /**
     * Keeps the plans whose disk size equals disk and whose unit string equals unit. For example,
     * disk 30 with unit "GB" keeps a 30/"GB" plan and drops a 30/"TB" one. When no plans are
     * loaded, the list is cleared but the adapter is not notified.
     */
    private void sortCapacityType(int disk, String unit) {
        mPlanTypeList.clear();
        if (mAllPlanList.size() > 0) {
            for (int i = 0; i < mAllPlanList.size(); i++) {
                UCloudMallPlanInfoJsonParse.DataBean bean1 = mAllPlanList.get(i);
                if (bean1.getDisk() == disk && bean1.getUnit().equals(unit)) {
                    mPlanTypeList.add(bean1);
                }
            }
            // The adapter is built once, taking mCurrencyType and mIsSupportBalance as they are at
            // that moment; later calls only notify it, because it holds mPlanTypeList by
            // reference.
            if (mPlanTypeAdapter == null) {
                mPlanTypeAdapter = new UCloudPlanTypeAdapter(UCloudExpandPlanAcivity.this, mPlanTypeList, mCurrencyType, mIsSupportBalance, new UCloudPlanTypeAdapter.PaymentListener() {
                    @Override
                    public void purchase(int id, int planCount) {
                        // Stores the chosen plan and count before the protocol dialog, since the
                        // protocol confirm and the pay request read these fields.
                        mProductID = id;
                        mPlanCount = planCount;
                        showUserProtrcolDialog();
                    }
                });
                binding.rvUcloudPlanTypeList.setAdapter(mPlanTypeAdapter);
            }
            mPlanTypeAdapter.notifyDataSetChanged();
        }
    }

    private void initPackageIntroduceLayout() {
        binding.tvUcloudPlanIntroduce1.setText(getResources().getString(R.string.str_ucloud_network_required_tips));
        // The introduction string holds HTML markup, which Html.fromHtml renders as styled text.
        binding.tvUcloudPlanIntroduce2.setText(Html.fromHtml(getResources().getString(R.string.str_ucloud_package_introduce_text2)));
    }

    /**
     * When the network is unavailable, no request is sent and the failure layout shows directly.
     * Cancelling the loading dialog cancels the call, and every callback branch checks isCanceled,
     * so a cancelled request posts nothing except after a JSON syntax error.
     */
    private void startGetUCloudMallInfo() {
        LogUtil.d("WIFI_TAG", "76");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetUCloudMallInfo();
                }
            });
            // Hides a failure layout left by an earlier attempt so a retry does not show it under
            // the loading dialog.
            if (binding.clUcloudMallFailLayout.getVisibility() == View.VISIBLE) {
                binding.clUcloudMallFailLayout.setVisibility(View.GONE);
            }

            okhttp3.Callback callback = new okhttp3.Callback() {

                @Override
                public void onFailure(Call call, IOException exception) {
                    // OkHttp reports a cancelled call through onFailure, so the cancel check keeps
                    // a user cancel from showing the failure layout.
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is kept in responseDatas for
                            // logging and parsing.
                            responseDatas = response.body().string();
                        }
                        LogUtil.i(TAG, "run: getUCloudMallInfo -> responseDatas: " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            Gson gson = new Gson();
                            try {
                                UCloudMallPlanInfoJsonParse ucloudMallJsonParse = gson.fromJson(responseDatas, UCloudMallPlanInfoJsonParse.class);
                                if (ucloudMallJsonParse != null) {
                                    if (ucloudMallJsonParse.getData() != null) {
                                        // Only a non-empty plan list is stored and reported as
                                        // success.
                                        if (ucloudMallJsonParse.getData().size() > 0) {
                                            // 获取所有套餐
                                            mAllPlanList.clear();
                                            mAllPlanList.addAll(ucloudMallJsonParse.getData());
                                            // 获取容量类型
                                            mCapacityTypeList.clear();
                                            mCapacityTypeList.addAll(ucloudMallJsonParse.getData2());

                                            mCurrencyType = ucloudMallJsonParse.getCurrency_type();
                                            mClauseUrl = ucloudMallJsonParse.getProtocol() + "&" + OkHttpUtil.getLangeuageAndMode(UCloudExpandPlanAcivity.this);

                                            // 是否允许余额支付
                                            mPayWay = ucloudMallJsonParse.getPay_way();
                                            // Balance payment is enabled only when pay_way2 is
                                            // exactly "Vcoin"; a missing pay_way2 would throw
                                            // here.
                                            if (ucloudMallJsonParse.getPay_way2().equals("Vcoin")) {
                                                mIsSupportBalance = true;
                                            } else {
                                                mIsSupportBalance = false;
                                            }
                                            // The UI work runs later in handleMessage, after the
                                            // lists and settings above are already set.
                                            Message msg = mBaseActivityHandler.obtainMessage();
                                            msg.what = HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT;
                                            msg.arg1 = MSG_CODE_SUCCESS;
                                            mBaseActivityHandler.sendMessage(msg);
                                        }
                                    } else {
                                        if (!call.isCanceled()) {
                                            failure(ERROR_CODE_FAILURE);
                                        }
                                    }
                                } else {
                                    if (!call.isCanceled()) {
                                        failure(ERROR_CODE_FAILURE);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                failure(ERROR_CODE_FAILURE);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                failure(ERROR_CODE_FAILURE);
                            }
                        }
                    } else {
                        // A non-2xx response is closed so its connection is released before the
                        // failure is reported.
                        response.close();
                        if (!call.isCanceled()) {
                            failure(ERROR_CODE_FAILURE);
                        }
                    }
                }

                private void failure(int errorCode) {
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.what = HANDLE_MSG_CODE_GET_UCLOUD_MALL_RESULT;
                    msg.arg1 = MSG_CODE_FAILURE;
                    msg.arg2 = errorCode;
                    mBaseActivityHandler.sendMessage(msg);
                }
            };
            OkHttpUtil.getUCloudMallInfo(0, callback);
        } else {
            // Offline: the failure layout with its retry button replaces the plan content.
            binding.clUcloudMallSuccessfulLayout.setVisibility(View.GONE);
            binding.clUcloudMallFailLayout.setVisibility(View.VISIBLE);
        }
    }

    private void stopGetUCloudMallInfo() {
        OkHttpUtil.cancelGetUCloudMallInfo();
    }

    private void showUserProtrcolDialog() {
        // Cancel clears the pending selection. Confirm in customized builds presets a method from
        // mPayWay and opens the method dialog: "wxpay" and "alipay-wxpay" both preset wxpay, and
        // any unlisted value keeps the previous mPaymentMethod. Other builds request an H5 pay
        // link for the product instead.
        showUserProtrcolDialog(new UserProtrcolDialog.OnUserProtrcolClickListener() {
            @Override
            public void onCancelClick() {
                mProductID = 0;
                mPlanCount = 1;
            }

            @Override
            public void onConfirmClick() {
                if (GlobalConfiguration.sIsCustomized) {
                    switch (mPayWay) {
                        case "wxpay":
                        case "alipay-wxpay": {
                            mPaymentMethod = "wxpay";
                            break;
                        }
                        case "alipay": {
                            mPaymentMethod = "alipay";
                            break;
                        }
                        case "web": {
                            mPaymentMethod = "web";
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    showPaymentMethodDialog();
                } else {
                    startGetH5PayLink(mProductID);
                }
            }

            @Override
            public void onUserProtrcolClick() {
                UCloudServiceClauseActivity.actionstart(UCloudExpandPlanAcivity.this, mClauseUrl);
            }
        });
    }

    /**
     * Builds a non-renewal request of type "disk" with the app type, language, product ID and dark
     * mode preference. Success needs both result and error_code to be 0 and a non-empty link; the
     * google_link is saved to preferences before the link is checked.
     */
    private void startGetH5PayLink(int proudctID) {
        LogUtil.d("WIFI_TAG", "77");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
            H5PayInfo h5PayInfoParams = new H5PayInfo();
            h5PayInfoParams.setRenew(false);
            h5PayInfoParams.setType("disk");
            h5PayInfoParams.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfoParams.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfoParams.setProudctID(proudctID);
            h5PayInfoParams.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            okhttp3.Callback callback = new okhttp3.Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseData);
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject objJsonResponse = new JSONObject(responseData);
                                int result = objJsonResponse.getInt("result");
                                int errorCode = objJsonResponse.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    String link = objJsonResponse.getString("link");
                                    String googleLink = objJsonResponse.getString("google_link");
                                    SPUtil.setGooglePlayPaymentLink(UCloudExpandPlanAcivity.this, googleLink);
                                    if (!link.equals("")) {
                                        // Posted as what 10115 with arg1 10000, which
                                        // handleMessage treats as a usable link in msg.obj.
                                        sendMsg(10115, 10000, errorCode, link);
                                    } else {
                                        sendFailureMsg(ERROR_CODE_FAILURE);
                                    }
                                } else {
                                    // A server error code goes through unchanged, so 401 reaches
                                    // handleToken401 in handleMessage and other codes show the
                                    // network error toast.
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

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10115, 10001, errorCode);
                }
            };
            OkHttpUtil.getH5PayLink(h5PayInfoParams, callback);
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void showPaymentMethodDialog() {
        // The dialog receives mPayWay and the balance flag. Item clicks map positions to methods
        // (0 wxpay, 1 alipay, 2 balance, 3 web). Confirm sends balance through the password check
        // first and the other methods straight to the pay request.
        showPaymentMethodDialog(mPayWay, mIsSupportBalance, new PaymentMethodDialog.OnDialogButtonClickListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onConfirmClick() {
                if (mPaymentMethod.equals("balance")) {
                    startCheckPayPassword();
                } else {
                    startUCloudPay();
                }
            }

            @Override
            public void onPaymentItemClik(int which) {
                switch (which) {
                    case 0: {
                        mPaymentMethod = "wxpay";
                        break;
                    }
                    case 1: {
                        mPaymentMethod = "alipay";
                        break;
                    }
                    case 2: {
                        mPaymentMethod = "balance";
                        break;
                    }
                    case 3: {
                        mPaymentMethod = "web";
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });
    }

    /**
     * Asks for the wallet balance to learn whether a pay password exists. The result returns as
     * what 10160: arg1 10000 with MSG_CODE_SET_PASSWORD_TIP or MSG_CODE_ENTER_PASSWORD_TIP, or
     * arg1 10001 with an error code.
     */
    private void startCheckPayPassword() {
        LogUtil.d("WIFI_TAG", "78");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopCheckPayPassword();
                }
            });
            okhttp3.Callback callback = new okhttp3.Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject objectResponse = new JSONObject(responseData);
                                int result = objectResponse.getInt("result");
                                int errorCode = objectResponse.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    String password = objectResponse.getString("password");
                                    // A "password" value of the text "null" means no pay password
                                    // is set yet, so the user is prompted to set one instead of
                                    // entering one.
                                    if (password.equals("null")) {
                                        response(MSG_CODE_SET_PASSWORD_TIP);
                                    } else {
                                        response(MSG_CODE_ENTER_PASSWORD_TIP);
                                    }
                                } else {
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

                private void response(int flag) {
                    sendMsg(10160, 10000, flag);
                }
            };
            OkHttpUtil.getWalletBalance(callback);
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void stopCheckPayPassword() {
        OkHttpUtil.cancelGetWalletBalance();
    }

    private void showSetPayPasswordDialog() {
        // Shown when the wallet has no pay password; confirm goes to goToPayPasswordSettings and
        // cancel just closes the dialog.
        showConfirmAndCancelDialog(false, true, true, null, getResources().getString(R.string.str_set_pay_password_tip), false, getResources().getString(R.string.str_common_set), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onConfirmClick() {
                goToPayPasswordSettings();
            }
        });
    }

    private void showPayPasswordErrorDialog() {
        // Shown for error 29003. Confirm, labelled "forget password", goes to
        // goToPayPasswordSettings, and cancel, labelled "input again", reopens a fresh password
        // dialog.
        showConfirmAndCancelDialog(false, true, true, null, getResources().getString(R.string.str_pay_password_error), false, getResources().getString(R.string.Forget_password), getResources().getString(R.string.str_pay_password_input_again), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onCancelClick() {
                showPayPasswordDialog();
            }

            @Override
            public void onConfirmClick() {
                goToPayPasswordSettings();
            }
        });
    }

    private void showBalanceNoEnoughDialog() {
        // Shown for error 29002 with recharge and cancel buttons.
        showConfirmAndCancelDialog(false, true, true, null, getResources().getString(R.string.str_balance_not_enough), false, getResources().getString(R.string.str_to_recharge), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onConfirmClick() {
            }
        });
    }

    private void goToPayPasswordSettings() {
    }

    /**
     * Clears any earlier password and builds a new dialog each time. Outside touches do not close
     * it, and the typed password comes back through enterPayPassword.
     */
    private void showPayPasswordDialog() {
        mPayPassword = "";
        mPayPasswordDialog = new PayPasswordDialog(this);
        mPayPasswordDialog.setCanceledOnTouchOutside(false);
        mPayPasswordDialog.setEnterPasswordInterface(this);
        mPayPasswordDialog.show();
    }

    /**
     * Sends the order with the current product, count, method, hashed password and factory ID. A
     * readable, uncancelled body is posted raw as HANDLE_MSG_CODE_UCLOUD_PAY_RESULT with
     * MSG_CODE_SUCCESS, and its error_code is checked only later in handleMessage.
     */
    private void startUCloudPay() {
        okhttp3.Callback callback = new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    failure(ERROR_CODE_FAILURE);
                }
                // Logged even for a cancelled call, which posts no failure message.
                LogUtil.i(TAG, "failed -> exception = " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String strResponse = null;
                    if (response.body() != null) {
                        strResponse = response.body().string();
                    }
                    LogUtil.i(TAG, "successful -> strResponse : " + strResponse);
                    if (strResponse != null && !call.isCanceled()) {
                        Message msg = mBaseActivityHandler.obtainMessage();
                        Bundle bundleData = new Bundle();
                        bundleData.putString("msgData", strResponse);
                        msg.setData(bundleData);
                        msg.what = HANDLE_MSG_CODE_UCLOUD_PAY_RESULT;
                        msg.arg1 = MSG_CODE_SUCCESS;
                        mBaseActivityHandler.sendMessage(msg);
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
                Message msg = mBaseActivityHandler.obtainMessage();
                msg.what = HANDLE_MSG_CODE_UCLOUD_PAY_RESULT;
                msg.arg1 = MSG_CODE_FAILURE;
                msg.arg2 = errorCode;
                mBaseActivityHandler.sendMessage(msg);
            }
        };
        // GlobalDefines.md5 is applied to mPayPassword even when it is empty, as it is for methods
        // that skip the password dialog.
        OkHttpUtil.UCloudPay(mProductID, mPlanCount, mPaymentMethod, GlobalDefines.md5(mPayPassword), 0, mFactoryID, callback);
    }

    private void stopUCloudPay() {
        OkHttpUtil.cancelUCloudPay();
    }

    @Override
    public void enterPayPassword(String pwd) {
        mPayPassword = pwd;
        mPayPasswordDialog.dismiss();
        showPayLoadingDialog();
        startUCloudPay();
    }

    @Override
    public void onPaySuccess() {
        LogUtil.i(TAG, "run: onPaySuccess");
        GlobalDefines.sIsOpenService = 1;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.refreshCloudServiceType = true;
        UCloudPayResultActivity.actionStart(this, true);
        finish();
    }

    @Override
    public void onPayError() {
        LogUtil.i(TAG, "run: onPayError");
        UCloudPayResultActivity.actionStart(this, false);
    }

    @Override
    public void onPayCancel() {
        LogUtil.i(TAG, "run: onPayCancel");
        UCloudPayResultActivity.actionStart(this, false);
    }

    @Override
    public void onBackPressed() {
        if (isBackCloudService){
            isBackCloudService = false;
            Intent intent = new Intent(UCloudExpandPlanAcivity.this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intent.putExtra("show_index", 1);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
