/*
 * Lets the user type or scan a redemption code, sends it to the server through
 * OkHttpUtil.exchangePlan, and then shows a success or failure panel in place of the entry form.
 * The code type from the launch bundle ("disk", "new_cloud_free" or "ai_free") decides the
 * agreement text, the clause URL, the success wording and where the user goes next. For "ai_free"
 * that next step is a chain: fetch an AI report token, optionally check Google Play billing, fetch
 * an H5 pay link, then open H5PayActivity. The exchange callback reaches the UI through sendMsg
 * and handleMessage, while the AI chain posts Runnables to mBaseActivityHandler. The fields
 * isFailed and isReturnCloudVideo together decide what the back key and the close buttons do.
 */
package com.ralnoto.v380pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityUcloudExchange2Binding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class UCloudExchangeActivity2 extends BaseActivity<ActivityUcloudExchange2Binding> {

    /**
     * Device id from the launch bundle (0 when absent). It is sent with the exchange request,
     * forwarded to the scanner, used to look up the device for the "ai_free" pay flow, and used as
     * the scroll target after a "new_cloud_free" exchange.
     */
    private int mExchangeDeviceId;
    /**
     * Created in initReceiver during initView and unregistered in onDestroy; while registered, a
     * "RECEIVER_FINISH_ACTIVITY" broadcast closes this screen.
     */
    private FinishReceiver mFinishReceiver;
    /**
     * Key of the Bundle extra that the full actionStart overload packs and doInOnCreateMethod
     * unpacks.
     */
    private static final String EXCHANGE_INTENT_DATA = "EXCHANGE_INTENT_DATA";
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;

    /**
     * Request code for the scanner screen; it is the only request code onActivityResult acts on.
     */
    private final static int REQUEST_CODE_FOR_QRCODE = 2;
    /**
     * True only while the failure panel is showing. onBackPressed checks it so that back returns
     * to the entry form instead of leaving the screen.
     */
    private boolean isFailed = false;
    /**
     * Passed through to CaptureActivity unchanged; stays 2 when the screen is opened without a
     * bundle.
     */
    private int mScannerType = 2;
    /**
     * mExchangeCode keeps the last submitted text. mExchangeCodeType selects the flow; any value
     * other than the three handled strings behaves like "disk" on success and sets no clause URL.
     */
    private String mExchangeCode, mExchangeCodeType = "disk";
    /**
     * Filled only from a successful response for "new_cloud_free" or "ai_free", and reset before
     * each request, so an earlier exchange never leaks into the success text.
     */
    private String mExchangeServiceName = "";
    private int mExchangeServiceDay = 0;
    /**
     * Opened when the agreement text is tapped. It stays empty for an unknown code type, or for
     * "disk" when the plan info list has not been parsed.
     */
    private String mClauseUrl = "";

    /**
     * Closes the activity on any broadcast matching the filter set in initReceiver.
     */
    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }


    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // In light mode the light-status-bar flag is added so the status icons turn dark. In both
        // modes the layout runs fullscreen under the transparent bar, which is why initView pads
        // the main layout by the status bar height.
        if (getDarkModeStatus(this)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // This must run before the bundle is read: the TextWatcher is attached here, so setting a
        // prefilled code below fires afterTextChanged and enables the button when the code has 8
        // or more characters.
        initView();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra(EXCHANGE_INTENT_DATA);
            if (bundle != null) {
                String exchange_code = bundle.getString("KEY_QR_CODE", "");
                binding.etCardNumber.setText(exchange_code);
                // Defaults to false when the key is missing.
                isReturnCloudVideo = bundle.getBoolean("isReturnCloudVideo");
                mExchangeCodeType = bundle.getString("KEY_QR_CODE_TYPE", "disk");
                mExchangeDeviceId = bundle.getInt("KEY_EXCHANGE_DEVICE_ID", 0);
                mScannerType = bundle.getInt("KEY_SCANNER_TYPE", 2);
            }
        }
        LogUtil.i("exchange_code_tag", "UCloudExchangeActivity2 doInOnCreateMethod" + " mExchangeCodeType = " + mExchangeCodeType + ", mExchangeDeviceId = " + mExchangeDeviceId + ", mScannerType = " + mScannerType);
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        // An unmatched type leaves the tips view and the intro text as the layout defines them,
        // and mClauseUrl stays empty.
        switch (mExchangeCodeType) {
            case "disk":
                binding.tvExchangeServiceTips.setVisibility(View.VISIBLE);
                binding.tvPlanIntroduce.setText(Html.fromHtml(getResources().getString(R.string.str_ucloud_package_introduce_text2)));
                if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                    // The result is the plan protocol URL with the language and mode query
                    // appended after "&", e.g. protocol "…?id=1" becomes "…?id=1&" plus the
                    // language/mode string.
                    mClauseUrl = GlobalDefines.sUCloudPlanInfoListJsonParse.getProtocol() + "&" + OkHttpUtil.getLangeuageAndMode(this);
                }
                break;
            case "new_cloud_free":
                binding.tvExchangeServiceTips.setVisibility(View.VISIBLE);
                binding.tvPlanIntroduce.setText(Html.fromHtml(getResources().getString(R.string.str_new_cloud_storage_exchange_agreement_tips)));
                mClauseUrl = OkHttpUtil.getUserAgreement("clause", this);
                break;
            case "ai_free":
                binding.tvExchangeServiceTips.setVisibility(View.GONE);
                binding.tvPlanIntroduce.setText(Html.fromHtml(getResources().getString(R.string.str_ai_event_agreement_text)));
                mClauseUrl = OkHttpUtil.getUserAgreement("0efa5f5574a8c251", this);
                break;
            default:break;
        }

    }

    /**
     * Lists every view id whose clicks are routed into onClicked below.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_back, R.id.iv_scan, R.id.tv_exchange_successful, R.id.tv_exchange_fail_close
                , R.id.tv_exchange_fail_close_device_no_support, R.id.tv_exchange_again, R.id.btn_exchange, R.id.iv_clean, R.id.rl_ucloud_exchange, R.id.tv_plan_introduce};
    }

    /**
     * Dispatches by view id. The success button and both failure-close buttons share the same
     * onward navigation: the AI pay flow for "ai_free", the home page for every other type.
     */
    @Override
    protected void onClicked(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_ucloud_exchange) {
            UCloudExpandPlanAcivity.actionStart(this);
        } else if (viewId == R.id.iv_back) {//返回键
            onBackPressed();
        } else if (viewId == R.id.iv_clean) {//清空编辑框
            binding.etCardNumber.setText("");
        } else if (viewId == R.id.iv_scan || viewId == R.id.tv_exchange_again) {//扫码界面
            checkPermissionCamera();
        } else if (viewId == R.id.tv_exchange_successful) {//兑换成功
            if (mExchangeCodeType.equals("ai_free")) {
                startGetH5PayLinkAi(DeviceManager.getInstance().getDeviceFromDBByDevID(mExchangeDeviceId));
            } else {
                gotoCloudService();
            }
        } else if (viewId == R.id.tv_exchange_fail_close || viewId == R.id.tv_exchange_fail_close_device_no_support) {//关闭
            // After a failure, closing navigates onward only when the screen was opened to return
            // there or an earlier exchange succeeded; otherwise it simply finishes.
            if (isReturnCloudVideo) {
                if (mExchangeCodeType.equals("ai_free")) {
                    startGetH5PayLinkAi(DeviceManager.getInstance().getDeviceFromDBByDevID(mExchangeDeviceId));
                } else {
                    gotoCloudService();
                }
            } else {
                finish();
            }
        } else if (viewId == R.id.btn_exchange) {//兑换按钮
            // Throttles the exchange button with a 500 ms window so rapid taps do not start a
            // second request while one is pending.
            if (!CanClickUtil.isCanClick(500)) {
                return;
            }
            startUCloudExchange();
        } else if (viewId == R.id.tv_plan_introduce) {
            UCloudServiceClauseActivity.actionstart(this, mClauseUrl);
        }
    }

    /**
     * Opens the screen with no bundle, so every field keeps its default: "disk" type, device id 0,
     * scanner type 2 and an empty code field.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, UCloudExchangeActivity2.class);
        context.startActivity(intent);
    }

    /**
     * Same as the full overload with isReturnCloudVideo set to false.
     */
    public static void actionStart(Context context, String qrCodeData, String codeType, int exchangeDeviceId, int scanner_type) {
        actionStart(context, qrCodeData, codeType, exchangeDeviceId, scanner_type, false);
    }

    public static void actionStart(Context context, String qrCodeData, String codeType, int exchangeDeviceId, int scanner_type, boolean isReturnCloudVideo) {
        Intent intent = new Intent(context, UCloudExchangeActivity2.class);

        Bundle bundle = new Bundle();
        bundle.putString("KEY_QR_CODE", qrCodeData);
        bundle.putString("KEY_QR_CODE_TYPE", codeType);
        bundle.putInt("KEY_EXCHANGE_DEVICE_ID", exchangeDeviceId);
        bundle.putInt("KEY_SCANNER_TYPE", scanner_type);
        // the flag is read back from this bundle in doInOnCreateMethod
        bundle.putBoolean("isReturnCloudVideo", isReturnCloudVideo);
        intent.putExtra(EXCHANGE_INTENT_DATA, bundle);
        intent.putExtra("isReturnCloudVideo", isReturnCloudVideo);
        context.startActivity(intent);
    }

    /**
     * Pairs with the registration in initReceiver; the receiver is registered once per onCreate
     * and released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mFinishReceiver);
    }

    @Override
    protected void handleMessage(Message msg) {
        dismissLoadingDialog();
        switch (msg.what) {
            case 10183:
                switch (msg.arg1) {
                    case 10000:
                        showSuccessfulLayout();
                        break;
                    default:
                        handleUCloudExchageErrorCode(msg.arg2);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used for transport errors, non-2xx replies, empty bodies and JSON errors. Because -1 is not
     * one of the codes in showFailLayout, it shows the generic cause_5 text.
     */
    private final int ERROR_CODE_FAILURE = -1;

    /**
     * Set from the launch bundle and forced to true by showSuccessfulLayout. Once an exchange
     * succeeds, back and close therefore navigate onward instead of just finishing.
     */
    private boolean isReturnCloudVideo;

    /*
     * 处理UCloud兑换错误码
     */
    private void handleUCloudExchageErrorCode(int errorCode) {
        switch (errorCode) {
            case 401:
                handleToken401();
                break;
            default:
                showFailLayout(errorCode);
                break;
        }
    }

    /**
     * Sends the user to HomePageActivity with show_index 1, raising the global isChangeFragment
     * flag for the home page to act on. For "new_cloud_free" it also sets the static scroll flag
     * and target device id. It then finishes this screen so back does not return to it.
     */
    private void gotoCloudService() {
        LogUtil.i(TAG, "run: UCloudExchangeActivity2 -> gotoCloudService");
        Intent intent = new Intent(UCloudExchangeActivity2.this, HomePageActivity.class);
        GlobalDefines.isChangeFragment = true;
        intent.putExtra("show_index", 1);
        if (mExchangeCodeType.equals("new_cloud_free")) {
            GlobalDefines.sIsScrollToNewCloudStorage = true;
            GlobalDefines.sNewCloudStorageTargetDeviceID = mExchangeDeviceId;
        }
        startActivity(intent);
        finish();
    }

    private void initView() {
        initReceiver();
        // Top padding equals the status bar height, because the window is laid out fullscreen
        // under the bar.
        binding.llMainLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        binding.etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clean icon shows for any non-empty text, and the button enables at 8 or more
                // characters. For example, 7 characters leave it disabled and the 8th enables it.
                // The disable branches run only when the button is currently enabled, so the
                // background is not reset on every keystroke.
                if (s.length() > 0) {
                    binding.ivClean.setVisibility(View.VISIBLE);
                    if (s.length() >= 8) {
                        binding.btnExchange.setEnabled(true);
                        binding.btnExchange.setBackground(getResources().getDrawable(R.drawable.new_btn_bg_selector3));
                    } else {
                        if (binding.btnExchange.isEnabled()) {
                            binding.btnExchange.setEnabled(false);
                            binding.btnExchange.setBackground(getResources().getDrawable(R.drawable.selector_btn_exchange));
                        }
                    }
                } else {
                    binding.ivClean.setVisibility(View.INVISIBLE);
                    if (binding.btnExchange.isEnabled()) {
                        binding.btnExchange.setEnabled(false);
                        binding.btnExchange.setBackground(getResources().getDrawable(R.drawable.selector_btn_exchange));
                    }
                }
            }
        });
    }

    private void initReceiver() {
        mFinishReceiver = new FinishReceiver();
        // The flags overload of registerReceiver is used from API 26, passing
        // RECEIVER_NOT_EXPORTED so other apps cannot deliver this broadcast; older versions use
        // the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"));
        }
    }

    /*
     * 显示兑换界面
     */
    private void showExchangeLayout() {
        isFailed = false;
        binding.btnExchange.setEnabled(false);
        binding.btnExchange.setBackground(getResources().getDrawable(R.drawable.selector_btn_exchange));
        binding.etCardNumber.setText("");
        binding.clExchangeFailLayout.setVisibility(View.GONE);
        binding.clExchangeFailLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        binding.llExhcnageLayout.setVisibility(View.VISIBLE);
        binding.llExhcnageLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
    }

    /**
     * Same reset as showExchangeLayout but without animations; it is used when the scanner returns
     * a code to place in the field.
     */
    private void showExchangeLayoutNoAnimation() {
        isFailed = false;
        binding.btnExchange.setEnabled(false);
        binding.btnExchange.setBackground(getResources().getDrawable(R.drawable.selector_btn_exchange));
        binding.etCardNumber.setText("");
        binding.clExchangeFailLayout.setVisibility(View.GONE);
        binding.llExhcnageLayout.setVisibility(View.VISIBLE);
    }

    private void showSuccessfulLayout() {
        // Setting isReturnCloudVideo here means later back or close actions continue to the cloud
        // page or the AI pay flow. The static refresh flags tell other screens to reload their
        // data.
        isReturnCloudVideo = true;
        isFailed = false;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        // "new_cloud_free" shows the service name and days, "ai_free" shows only the days, and
        // "disk" or any other type shows a fixed success message.
        switch (mExchangeCodeType) {
            case "new_cloud_free":
                GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
                binding.tvExchangeSuccessfulText.setText(getResources().getString(R.string.str_exchange_new_cloud_storage_service_result_tips, mExchangeServiceName, mExchangeServiceDay));
                break;
            case "ai_free":
                binding.tvExchangeSuccessfulText.setText(getResources().getString(R.string.str_exchange_ai_event_service_result_tips, mExchangeServiceDay));
                break;
            case "disk":
            default:
                binding.tvExchangeSuccessfulText.setText(getResources().getString(R.string.str_ucloud_exchange_success_cause));
                break;

        }
        binding.llExhcnageLayout.setVisibility(View.GONE);
        binding.llExhcnageLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clExchangeSuccessfulLayout.setVisibility(View.VISIBLE);
        binding.clExchangeSuccessfulLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        binding.clExchangeFailLayout.setVisibility(View.GONE);
    }

    private void showFailLayout(int errorCode) {
        // Starts from the generic cause_5 text, which covers -1 and any code not listed below.
        String errorStr = getResources().getString(R.string.str_ucloud_exchange_failed_cause_5);
        switch (errorCode) {
            case 27001:
                errorStr = getResources().getString(R.string.str_ucloud_exchange_failed_cause_1);
                break;
            case 27002:
                errorStr = getResources().getString(R.string.str_ucloud_exchange_failed_cause_2);
                break;
            case 27003:
                errorStr = getResources().getString(R.string.str_ucloud_exchange_failed_cause_3);
                break;
            case 27004:
                errorStr = getResources().getString(R.string.str_ucloud_exchange_failed_cause_4);
                break;
            case 27007:
                errorStr = getResources().getString(R.string.str_exchange_service_device_not_support);
                break;
        }
        // For 27007 the retry and normal close buttons are hidden and a separate close button is
        // shown; onClicked handles both close buttons the same way.
        if (errorCode == 27007) {
            binding.tvExchangeAgain.setVisibility(View.GONE);
            binding.tvExchangeFailClose.setVisibility(View.GONE);
            binding.tvExchangeFailCloseDeviceNoSupport.setVisibility(View.VISIBLE);
        } else {
            binding.tvExchangeAgain.setVisibility(View.VISIBLE);
            binding.tvExchangeFailClose.setVisibility(View.VISIBLE);
            binding.tvExchangeFailCloseDeviceNoSupport.setVisibility(View.GONE);
        }
        isFailed = true;
        binding.llExhcnageLayout.setVisibility(View.GONE);
        binding.llExhcnageLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clExchangeFailLayout.setVisibility(View.VISIBLE);
        binding.tvExchangeFailText.setText(errorStr);
        binding.clExchangeFailLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        binding.clExchangeSuccessfulLayout.setVisibility(View.GONE);
    }

    /**
     * Runs only when the network check passes; otherwise it shows a network-error toast. An empty
     * field sends nothing and shows no dialog. Cancelling the loading dialog cancels the HTTP
     * call, and the callback then returns early on call.isCanceled(), so no failure panel appears.
     */
    private void startUCloudExchange() {
        LogUtil.d("WIFI_TAG", "75");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            mExchangeCode = binding.etCardNumber.getText().toString();
            if (mExchangeCode != null && !mExchangeCode.equals("") && mExchangeCode.length() > 0) {
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopUCloudExchange();
                    }
                });
                // Card type 2 is passed through to OkHttpUtil.exchangePlan as is.
                exchangeUCloudPlan(mExchangeCode, 2);
            }
        } else {
            showToast(getString(R.string.str_network_error), 0);
        }
    }

    private void stopUCloudExchange() {
        OkHttpUtil.cancelExchangePlan();
    }

    private void exchangeUCloudPlan(String exchangeCode, int card_type) {
        // Cleared before each request so the success text never shows values from an earlier
        // exchange.
        mExchangeServiceName = "";
        mExchangeServiceDay = 0;
        OkHttpUtil.exchangePlan(exchangeCode, OkHttpUtil.getLanguage(this), card_type, 1, mExchangeDeviceId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("exchange_code_tag", "UCloudExchangeActivity2 exchangePlan onFailure" + " exception: " + e.toString());
                // A call cancelled from the loading dialog ends silently; other failures report
                // ERROR_CODE_FAILURE.
                if (call.isCanceled()) {
                    return;
                }
                sendFailureMsg(ERROR_CODE_FAILURE);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    // The cancel check happens after the body is read, so a call cancelled late is
                    // still dropped before parsing.
                    if (!TextUtils.isEmpty(responseDatas) && !call.isCanceled()) {
                        LogUtil.i("exchange_code_tag", "UCloudExchangeActivity2 exchangePlan " + "responseDatas: " + responseDatas);
                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // Success requires both result and error_code to be 0. For the two
                            // service types, a missing "name" or "days" throws JSONException and
                            // is reported as -1 even though the server accepted the code.
                            if (result == 0 && errorCode == 0) {
                                if (mExchangeCodeType.equals("new_cloud_free") || mExchangeCodeType.equals("ai_free")) {
                                    mExchangeServiceName = jsonObject.getString("name");
                                    mExchangeServiceDay = jsonObject.getInt("days");
                                }
                                sendMsg(10183, 10000, errorCode);
                            } else {
                                // A server-side refusal passes its own error_code, e.g. 27003,
                                // which handleMessage routes to showFailLayout.
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            LogUtil.e("exchange_code_tag", "catch exception: " + e.toString());
                            sendFailureMsg(ERROR_CODE_FAILURE);
                        }
                    } else {
                        if (call.isCanceled()) {
                            return;
                        }
                        sendFailureMsg(ERROR_CODE_FAILURE);
                    }
                } else {
                    // The body is never read on a non-2xx reply, so the response is closed here to
                    // release it.
                    response.close();
                    if (call.isCanceled()) {
                        return;
                    }
                    sendFailureMsg(ERROR_CODE_FAILURE);
                }
            }

            // arg1 10001 marks failure, because handleMessage treats any arg1 other than 10000 as
            // an error.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10183, 10001, errorCode);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isFailed) {
            showExchangeLayout();
        } else {
            if (isReturnCloudVideo) {
                if (mExchangeCodeType.equals("ai_free")) {
                    startGetH5PayLinkAi(DeviceManager.getInstance().getDeviceFromDBByDevID(mExchangeDeviceId));
                } else {
                    gotoCloudService();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * When the permission request with code 105 is granted, EasyPermissions calls this method
     * again, so the scanner opens without a second tap.
     */
    @AfterPermissionGranted(105)
    private void checkPermissionCamera() {
        // The scanner receives the same scanner type, code type and device id this screen was
        // opened with.
        if (checkPermissionForScanRedemptionCode()) {
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", mScannerType);
            intent.putExtra("KEY_QR_CODE_TYPE", mExchangeCodeType);
            intent.putExtra("KEY_EXCHANGE_DEVICE_ID", mExchangeDeviceId);
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With data, result 1003 opens the "new-disk" H5 pay link and closes this screen, and
        // result 1004 puts the scanned code into a fresh form. Other result codes with data change
        // nothing. With no data, a cancelled scan also closes this screen.
        switch (requestCode) {
            case REQUEST_CODE_FOR_QRCODE:
                if (data != null) {
                    String qr_code = data.getStringExtra("KEY_QR_CODE");
                    if (resultCode == 1003) {
                        H5PayActivity.startGetH5PayLink("new-disk", this);
                        finish();
                    } else if (resultCode == 1004) {
                        showExchangeLayoutNoAnimation();
                        // Setting the text fires the TextWatcher, so a scanned code of 8 or more
                        // characters enables the exchange button at once; the selection then moves
                        // the cursor to the end.
                        binding.etCardNumber.setText(qr_code);
                        binding.etCardNumber.setSelection(binding.etCardNumber.getText().length());
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the H5 pay request for the device and first fetches its AI report token with the
     * device credentials. A null device finishes the screen instead. For the token call, the
     * platform argument is 0 below DEVICE_PLATFORM_TYPE_NEW and 1 otherwise, and a share-saved
     * device sets isShareDevice to 1.
     */
    private void startGetH5PayLinkAi(DeviceInfo deviceInfo) {
        if (null == deviceInfo) {
            finish();
            return;
        }
        GlobalDefines.sFromEnter = 27;
        H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setDid(deviceInfo.getnDevID());
        h5PayInfo.setNickName(deviceInfo.getStrName());
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setType("summary");
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
        h5PayInfo.setIsShareDevice(deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 1 : 0);
        OkHttpUtil.getAiReportToken(deviceInfo.getnDevID(), deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW ? 0 : 1, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), new Callback() {

            // Ignores cancelled calls and a null handler. Otherwise it posts to the handler, skips
            // if the activity is finishing, and shows a password-error toast for -5 or a
            // network-error toast for any other code.
            private void doOnFail(final Call call, int errCode) {
                if (call != null && call.isCanceled()) {
                    return;
                }
                if (mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                        // 获取token失败
                        if (errCode == -5) {
                            // 密码错误
                            showToast(R.string.str_alarm_message_user_pwd_error, 0);
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), 0);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "getAiReportToken onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnFail(call, ERROR_CODE_FAILURE);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    LogUtil.e(TAG, "getAiReportToken onResponse: not successful.");
                    doOnFail(call, ERROR_CODE_FAILURE);
                    return;
                }
                String strBody = null;
                if (response.body() != null) {
                    strBody = response.body().string();
                }
                // the body carries the report token, so only its length is logged
                LogUtil.d(TAG, "getAiReportToken onResponse: body length=" + (strBody == null ? 0 : strBody.length()));
                if (TextUtils.isEmpty(strBody)) {
                    LogUtil.e(TAG, "getAiReportToken onResponse: body is empty.");
                    doOnFail(call, -2);
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(strBody);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "getAiReportToken " + " 转json异常");
                }
                if (jsonObject == null) {
                    doOnFail(call, -3);
                    return;
                }
                // A missing "code" defaults to -1 and falls into the default branch, reported as
                // -4.
                int code = jsonObject.optInt("code", -1);
                switch (code) {
                    case 2000:
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            // The token defaults to an empty string when the data object has no
                            // "token".
                            h5PayInfo.setReportToken(dataObject.optString("token", ""));
                            // Overseas builds check Google Play billing first and set iapVer to 1
                            // or 0 from the result. Other builds always use iapVer 0 and go
                            // straight to getH5PayLinkAi.
                            if (GlobalConfiguration.sIsOversea) {
                                if (mBaseActivityHandler == null) {
                                    return;
                                }
                                mBaseActivityHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            // A loading dialog covers the billing check; the
                                            // check's callback dismisses it before requesting the
                                            // link.
                                            showLoadingDialog(false, "", null);
                                        }
                                    }
                                });
                                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                                    @Override
                                    public void onAvailableCallback(boolean available, int responseCode) {
                                        LogUtil.i(TAG + "-" + "GooglePlayPayActivityTEST", "startGetH5PayLinkAi onResultCallBack available = " + available + ", responseCode = " + responseCode);
                                        if (mBaseActivityHandler == null){
                                            return;
                                        }
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinishing()) {
                                                    return;
                                                }
                                                dismissLoadingDialog();
                                                h5PayInfo.setIapVer(available ? 1 : 0);
                                                getH5PayLinkAi(h5PayInfo);
                                            }
                                        });
                                    }
                                });
                            } else {
                                h5PayInfo.setIapVer(0);
                                if (mBaseActivityHandler == null) {
                                    return;
                                }
                                mBaseActivityHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        getH5PayLinkAi(h5PayInfo);
                                    }
                                });
                            }
                        }
                        break;
                    // Codes 2003 and 2004 both map to -5, which shows the wrong-password toast.
                    case 2004:
                    case 2003:
                        doOnFail(call, -5);
                        break;
                    default:
                        doOnFail(call, -4);
                        break;
                }
            }
        });
    }

    /**
     * Shows a cancellable loading dialog, then requests the H5 pay link. Cancelling calls
     * cancelGetH5PayLinkAi, and the cancelled call is then ignored by doOnFail. On success it
     * opens H5PayActivity with the link, entry value 14 and the device id, and finishes this
     * screen.
     */
    private void getH5PayLinkAi(H5PayInfo payInfo) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLinkAi();
            }
        });
        OkHttpUtil.getH5PayLinkAi(payInfo, new Callback() {

            // Every failure code leads to the same network-error toast; errCode only separates the
            // call sites.
            private void doOnFail(final Call call, int errCode) {
                if (call != null && call.isCanceled()) {
                    return;
                }
                if (mBaseActivityHandler == null) {
                    return;
                }
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                        showToast(getResources().getString(R.string.str_network_error), 0);
                    }
                });
            }


            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("exchange_code_tag", "getH5PayLinkAi onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnFail(call, ERROR_CODE_FAILURE);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("exchange_code_tag", "getH5PayLinkAi onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (!response.isSuccessful()) {
                    response.close();
                    LogUtil.e("exchange_code_tag", "getH5PayLinkAi onResponse: not successful.");
                    doOnFail(call, ERROR_CODE_FAILURE);
                    return;
                }
                String strBody = null;
                if (response.body() != null) {
                    strBody = response.body().string();
                }
                LogUtil.d("exchange_code_tag", "getH5PayLinkAi onResponse: strBody=" + strBody);
                if (TextUtils.isEmpty(strBody)) {
                    LogUtil.e("exchange_code_tag", "getH5PayLinkAi onResponse: body is empty.");
                    doOnFail(call, -2);
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(strBody);
                } catch (JSONException e) {

                }
                if (jsonObject == null) {
                    doOnFail(call, -3);
                    return;
                }
                // Missing "result" or "error_code" default to -1, so a reply without them counts
                // as a failure.
                int result = jsonObject.optInt("result", -1);
                int errorCode = jsonObject.optInt("error_code", -1);
                // With null as the fallback, TextUtils.isEmpty catches both a missing and an empty
                // link, and both are reported as -4.
                String link = jsonObject.optString("link", null);
                if (result == 0 && errorCode == 0) {
                    if (!TextUtils.isEmpty(link)) {
                        if (call.isCanceled()) {
                            return;
                        }
                        if (mBaseActivityHandler == null) {
                            return;
                        }
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the navigation if the activity is finishing or its binding
                                // has already been released.
                                if (isFinishing() || binding == null) {
                                    return;
                                }
                                dismissLoadingDialog();
                                H5PayActivity.actionStart(UCloudExchangeActivity2.this, link, 14, payInfo.getDid());
                                finish();
                            }
                        });
                    } else {
                        doOnFail(call, -4);
                    }
                } else {
                    doOnFail(call, errorCode);
                }

            }
        });
    }

}
