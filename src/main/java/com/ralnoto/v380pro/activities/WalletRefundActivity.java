/*
 * Shows the refund screen for one cloud order and drives its refund flow. actionStart passes a
 * CloudOrderInfo as a parcelable extra, and on create the order's status picks the opening panel:
 * the after-sale form, in progress, failed, or a refund-info fetch. Each show method hides the
 * other panels so only one is visible. Submitting checks the contact and reason fields and calls
 * OkHttpUtil.orderRefund, and its callback reports back through sendMsg as what 10312. The
 * refund-info fetch reports as 10313 and stores the parsed reply in a field before sending, so
 * handleMessage can fill the refunded panel. Both results raise global refresh flags so other
 * screens reload their order and cloud data.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityRefundBinding;
import com.ralnoto.v380pro.entities.CloudOrderInfo;
import com.ralnoto.v380pro.fragments.OrderFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.CloudServiceRefundInfoJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletRefundActivity extends BaseActivity<ActivityRefundBinding> {
    private static final String TAG = "WalletRefundActivity";
    private static final int HANDLE_REFUND = 1;
    private static final int HANDLE_REFUND_SUBMIT_SUCCESS = 2;
    private static final int HANDLE_REFUND_SUBMIT_FAILED = 3;
    private static final int HANDLE_GET_REFUND_INFO_SUCCESS = 4;
    private static final int HANDLE_GET_REFUND_INFO_FAILED = 5;
    /**
     * Extra key written by actionStart and read by getIntentData; both must use the same key, or
     * the order arrives as null and initView shows nothing.
     */
    private static final String KEY_ORDER_INFORMATION = "key_order_information";
    private static final Object TAG_SUBMIT_REFUND = "tag_submit_refund";
    private static final Object TAG_GET_REFUND_INFO = "tag_get_refund_info";
    /**
     * Order being refunded, read once from the intent. It is null when the extra is missing;
     * initView then returns early, and submit or fetch attempts only show an order-info error
     * toast.
     */
    private CloudOrderInfo mCloudOrderInfo = null;
    /**
     * Copied from GlobalDefines.sAccessToken at creation and only checked for null before a
     * submit; a token assigned to the global later is not seen by this copy.
     */
    private String mAccessToken;
    /**
     * 是否点击了退款说明
     */
    private boolean mIsClickRefundDescription = false;
    /**
     * Created on the first reason click and reused afterwards, so its dismiss listener and item
     * click handlers are set up once.
     */
    private RefundReasonPopupWindow mRefundReasonPopupWindow = null;
    /**
     * Last refund-info reply, assigned in getRefundInfo's callback before the success message is
     * sent; initRefundSuccess reads it without a null check.
     */
    private CloudServiceRefundInfoJsonParse mCloudServiceRefundInfoJsonParse = null;


    @Override
    protected int[] bindClickId() {
        // Returns the view ids that onClicked branches on; the four confirm buttons belong to the
        // result panels.
        return new int[]{R.id.btn_left_common_top_bar, R.id.rl_select_refund_reason, R.id.btn_submit_application,
                R.id.tv_refund_description, R.id.btn_refund_schedule_confirm, R.id.btn_refund_fail_confirm,
                R.id.btn_refund_success_confirm, R.id.btn_refund_submit_success_confirm};
    }

    /**
     * Entry point for callers: the order travels as an extra and is read back with
     * getParcelableExtra, so it must survive parcelling.
     */
    public static void actionStart(Context context, CloudOrderInfo cloudOrderInfo) {
        Intent intent = new Intent(context, WalletRefundActivity.class);
        intent.putExtra(KEY_ORDER_INFORMATION, cloudOrderInfo);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        mAccessToken = GlobalDefines.sAccessToken;
        getIntentData(intent);
        initView();
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.rl_select_refund_reason) {
            selectRefundReason();
        } else if (id == R.id.btn_submit_application) {
            // The global refresh flag is raised on every submit tap before any validation, so it
            // is set even when the form is rejected.
            GlobalDefines.refreshCloudServiceType = true;
            submitRefundApplication();
        } else if (id == R.id.tv_refund_description) {
            clickRefundDescription();
        } else if (id == R.id.btn_refund_schedule_confirm) {
            finish();
        } else if (id == R.id.btn_refund_fail_confirm) {
            finish();
        } else if (id == R.id.btn_refund_success_confirm) {
            finish();
        } else if (id == R.id.btn_refund_submit_success_confirm) {
            finish();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.i(TAG, "handleMessage msg.what = " + msg.what);
        // Results from both network callbacks arrive here as what 10312 or 10313. arg1 10000 marks
        // success; any other arg1 (the callbacks use 10001) carries the server error_code in arg2,
        // or -1 for transport or parse failures.
        switch (msg.what) {
            // 提交退款申请的结果
            case 10312:
                // Set before the outcome is inspected, so the order list is refreshed even when
                // the submit failed.
                OrderFragment.sNeedRefresh = true;
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    initRefundSubmitSuccess();
                } else {
                    // Example: a reply whose error_code is 29004 is sent as arg1 10001 and arg2
                    // 29004, and it switches this screen to the refund-failed panel for the same
                    // order.
                    switch (msg.arg2) {
                        case 401:
                            handleToken401();
                            break;
                        case 29004:
                            initRefundFailed();
                            break;
                        case 29005:
                            showToast(getString(R.string.str_refund_toast_submit_fail_no_order), Toast.LENGTH_SHORT);
                            break;
                        // Any other code, including -1 from a network or parse failure, lands here
                        // and falls back to the generic submit-failure text.
                        default:
                            submitRefundFailed();
                            showToast(getString(R.string.str_refund_toast_submit_fail), Toast.LENGTH_SHORT);
                            break;
                    }
                }
                break;
            // 获取退款信息的结果
            case 10313:
                OrderFragment.sNeedRefresh = true;
                dismissLoadingDialog();
                // Success here relies on mCloudServiceRefundInfoJsonParse having been assigned in
                // the callback before the message was sent.
                if (msg.arg1 == 10000) {
                    initRefundSuccess();
                } else {
                    switch (msg.arg2) {
                        case 401:
                            handleToken401();
                            break;
                        default:
                            showToast(getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the refund description is open, Back returns to the after-sale form instead of
        // leaving the screen. The title is reset because clickRefundDescription replaced it.
        if (mIsClickRefundDescription) {
            mIsClickRefundDescription = false;
            binding.svRefundDescription.setVisibility(View.GONE);
            binding.svRefundAfterSale.setVisibility(View.VISIBLE);
            binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_after_sale);
        } else {
            super.onBackPressed();
        }
    }


    private void getIntentData(Intent intent) {
        // A null intent leaves mCloudOrderInfo null, which initView treats as nothing to show.
        if (intent != null) {
            mCloudOrderInfo = intent.getParcelableExtra(KEY_ORDER_INFORMATION);
        }
    }

    /**
     * Instruction texts are set before the status switch, so they are ready whichever panel shows.
     * Status 20 opens the editable after-sale form, 50 the in-progress panel and 60 the failed
     * panel. Status 70 starts a refund-info fetch whose reply fills the refunded panel. Any other
     * status changes no visibility.
     */
    private void initView() {
        if (mCloudOrderInfo == null) {
            return;
        }
        initInstructions();

        switch (mCloudOrderInfo.getStatus()) {
            case 20:
                initRefundAfterSale();
                break;
            case 50:
                initRefundSchedule();
                break;
            case 60:
                initRefundFailed();
                break;
            case 70:
                // The title is set here because initRefundSuccess, reached later from
                // handleMessage, sets none.
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_details);
                getRefundInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Picks one of two instruction text sets. The new-cloud-storage variant hides the third
     * description line and the fourth claim; the other shows both. In each set, the account region
     * picks the Chinese or English variant of the last claim shown.
     */
    private void initInstructions() {
        if (GlobalDefines.isSupportNewCloudStorage()) {
            binding.tvRefundDescriptionContent1.setText(getResources().getString(R.string.str_refund_description_content_new_cloud_storage_1));
            binding.tvRefundDescriptionContent2.setText(getResources().getString(R.string.str_refund_description_content_new_cloud_storage_2));
            binding.tvRefundDescriptionContent3.setVisibility(View.GONE);
            binding.tvRefundClaim1.setText(getResources().getString(R.string.str_refund_claim_new_cloud_storage_1));
            binding.tvRefundClaim2.setText(getResources().getString(R.string.str_refund_claim_new_cloud_storage_2));
            // 适用于中国的账号
            if (GlobalDefines.isDomesticAccount()) {
                binding.tvRefundClaim3.setText(R.string.str_refund_claim_3_cn);
            } else {
                binding.tvRefundClaim3.setText(R.string.str_refund_claim_3_en);
            }
            binding.tvRefundClaim4.setVisibility(View.GONE);
        } else {
            binding.tvRefundDescriptionContent1.setText(getResources().getString(R.string.str_refund_description_content_1));
            binding.tvRefundDescriptionContent2.setText(getResources().getString(R.string.str_refund_description_content_2));
            binding.tvRefundDescriptionContent3.setVisibility(View.VISIBLE);
            binding.tvRefundClaim1.setText(getResources().getString(R.string.str_refund_claim_1));
            binding.tvRefundClaim2.setText(getResources().getString(R.string.str_refund_claim_2));
            binding.tvRefundClaim3.setText(getResources().getString(R.string.str_refund_claim_3));
            binding.tvRefundClaim4.setVisibility(View.VISIBLE);
            if (GlobalDefines.isDomesticAccount()) {
                binding.tvRefundClaim4.setText(R.string.str_refund_claim_4_cn);
            } else {
                binding.tvRefundClaim4.setText(R.string.str_refund_claim_4_en);
            }
        }
    }

    /**
     * Shows the form and prepares its labels. The contact hint, like submit validation later,
     * depends on getLanguage returning "cn": that language allows phone or email, while every
     * other language accepts email only.
     */
    private void initRefundAfterSale() {
        showRefundAfterSale();
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_after_sale);
        binding.tvRefundPackage.setText(mCloudOrderInfo.getProductName());
        // Html.fromHtml lets these titles carry markup from the string resources.
        binding.tvContactInformationTitle.setText(Html.fromHtml(getString(R.string.str_refund_contact_information)));
        binding.tvSelectRefundReasonTitle.setText(Html.fromHtml(getString(R.string.str_refund_reason)));
        if (GlobalDefines.getLanguage(this).equals("cn"))
            binding.etContactInformation.setHint(R.string.str_refund_phone_or_email);
        else
            binding.etContactInformation.setHint(R.string.str_refund_email);
        // The counter starts at 0, and the watcher below keeps it equal to the current length of
        // the reason description; typing 12 characters fills the format string with 12.
        binding.tvTextLength.setText(String.format(getResources().getString(R.string.str_refund_reason_text_length), 0));
        binding.etDescribeRefundReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tvTextLength.setText(String.format(getResources().getString(R.string.str_refund_reason_text_length), s.length()));
            }
        });
    }

    /**
     * Shows the in-progress panel. The panel and title switch even if the order is null; only the
     * detail fields are skipped.
     */
    private void initRefundSchedule() {
        showRefundSchedule();
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_details);
        if (mCloudOrderInfo == null) {
            return;
        }
        binding.tvSchedulePackageName.setText(mCloudOrderInfo.getProductName());
        binding.tvScheduleOrderNumber.setText(String.format(getResources().getString(R.string.str_refund_order_number), mCloudOrderInfo.getID()));
        binding.tvSchedulePayType.setText(String.format(getResources().getString(R.string.str_refund_payment_types), GlobalDefines.getPayTypeText(this, mCloudOrderInfo.getPayType())));
        binding.tvScheduleTime.setText(mCloudOrderInfo.getDate());
        binding.tvSchedulePrice.setText(mCloudOrderInfo.getPriceText());
    }

    /**
     * Also reached from handleMessage when a submit is rejected with error 29004, turning the form
     * into the failed panel for the same order.
     */
    private void initRefundFailed() {
        showRefundFailed();
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_details);
        if (mCloudOrderInfo == null) {
            return;
        }
        binding.tvFailPackageName.setText(mCloudOrderInfo.getProductName());
        binding.tvFailOrderNumber.setText(String.format(getResources().getString(R.string.str_refund_order_number), mCloudOrderInfo.getID()));
        binding.tvFailPayType.setText(String.format(getResources().getString(R.string.str_refund_payment_types), GlobalDefines.getPayTypeText(this, mCloudOrderInfo.getPayType())));
        binding.tvFailTime.setText(mCloudOrderInfo.getDate());
        binding.tvFailPrice.setText(mCloudOrderInfo.getPriceText());
    }

    /**
     * The three global flags are raised before the null check, so other screens reload their data
     * even if the order details can't be shown here.
     */
    private void initRefundSubmitSuccess() {
        // 退款申请提交成功后设置为true
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
        GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;

        showRefundSubmitSuccess();
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_details);
        if (mCloudOrderInfo == null) {
            return;
        }
        binding.tvSubmitSuccessPackageName.setText(mCloudOrderInfo.getProductName());
        binding.tvSubmitSuccessOrderNumber.setText(String.format(getResources().getString(R.string.str_refund_order_number), mCloudOrderInfo.getID()));
        binding.tvSubmitSuccessPayType.setText(String.format(getResources().getString(R.string.str_refund_payment_types), GlobalDefines.getPayTypeText(this, mCloudOrderInfo.getPayType())));
        binding.tvSubmitSuccessTime.setText(mCloudOrderInfo.getDate());
        binding.tvSubmitSuccessPrice.setText(mCloudOrderInfo.getPriceText());
    }

    /**
     * Reached only after a successful refund-info fetch, which already required a non-null order
     * and stored a non-null reply, so neither field is checked here.
     */
    private void initRefundSuccess() {
        showRefundSuccess();
        binding.tvSuccessPackageName.setText(mCloudOrderInfo.getProductName());
        binding.tvSuccessOrderNumber.setText(String.format(getResources().getString(R.string.str_refund_order_number), mCloudOrderInfo.getID()));
        binding.tvSuccessPayType.setText(String.format(getResources().getString(R.string.str_refund_payment_types), GlobalDefines.getPayTypeText(this, mCloudOrderInfo.getPayType())));
        binding.tvSuccessTime.setText(mCloudOrderInfo.getDate());
        binding.tvSuccessPrice.setText(mCloudOrderInfo.getPriceText());
        // Refund number, time, pay type and trade number come from the server reply, while the
        // package, order number, date and price above come from the original order.
        binding.tvRefundInfoOrderNumber.setText(String.format(getResources().getString(R.string.str_refund_info_order), mCloudServiceRefundInfoJsonParse.getRefund_no()));
        binding.tvRefundInfoTime.setText(String.format(getResources().getString(R.string.str_refund_info_time), mCloudServiceRefundInfoJsonParse.getTimeText()));
        binding.tvRefundInfoWay.setText(String.format(getResources().getString(R.string.str_refund_info_way), GlobalDefines.getPayTypeText(this, mCloudServiceRefundInfoJsonParse.getPay_type())));
        binding.tvRefundInfoSerialNumber.setText(String.format(getResources().getString(R.string.str_refund_info_serial_number), mCloudServiceRefundInfoJsonParse.getRefund_trade_no()));
    }

    /**
     * Each of these five show methods sets all five panels' visibility so exactly one is visible;
     * a new panel must be added to all five. svRefundDescription is switched separately by
     * clickRefundDescription and onBackPressed.
     */
    private void showRefundAfterSale() {
        binding.svRefundAfterSale.setVisibility(View.VISIBLE);
        binding.llRefundSchedule.setVisibility(View.GONE);
        binding.svRefundFail.setVisibility(View.GONE);
        binding.svRefundSuccess.setVisibility(View.GONE);
        binding.llRefundSubmitSuccess.setVisibility(View.GONE);
    }

    private void showRefundSchedule() {
        binding.svRefundAfterSale.setVisibility(View.GONE);
        binding.llRefundSchedule.setVisibility(View.VISIBLE);
        binding.svRefundFail.setVisibility(View.GONE);
        binding.svRefundSuccess.setVisibility(View.GONE);
        binding.llRefundSubmitSuccess.setVisibility(View.GONE);
    }

    private void showRefundFailed() {
        binding.svRefundAfterSale.setVisibility(View.GONE);
        binding.llRefundSchedule.setVisibility(View.GONE);
        binding.svRefundFail.setVisibility(View.VISIBLE);
        binding.svRefundSuccess.setVisibility(View.GONE);
        binding.llRefundSubmitSuccess.setVisibility(View.GONE);
    }

    private void showRefundSubmitSuccess() {
        binding.svRefundAfterSale.setVisibility(View.GONE);
        binding.llRefundSchedule.setVisibility(View.GONE);
        binding.svRefundFail.setVisibility(View.GONE);
        binding.svRefundSuccess.setVisibility(View.GONE);
        binding.llRefundSubmitSuccess.setVisibility(View.VISIBLE);
    }

    private void showRefundSuccess() {
        binding.svRefundAfterSale.setVisibility(View.GONE);
        binding.llRefundSchedule.setVisibility(View.GONE);
        binding.svRefundFail.setVisibility(View.GONE);
        binding.llRefundSubmitSuccess.setVisibility(View.GONE);
        binding.svRefundSuccess.setVisibility(View.VISIBLE);
    }

    private void selectRefundReason() {
        // Flips the arrow up before showing. The popup's dismiss listener flips it back, whether
        // dismissal came from choosing a reason or from tapping outside.
        binding.ivRefundReasonDropdown.setImageResource(R.drawable.my_wallet_refund_btn_up);
        if (mRefundReasonPopupWindow == null) {
            mRefundReasonPopupWindow = new RefundReasonPopupWindow(this, binding.rlSelectRefundReason);
            mRefundReasonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    binding.ivRefundReasonDropdown.setImageResource(R.drawable.my_wallet_refund_btn_dropdown);
                }
            });
        }
        mRefundReasonPopupWindow.show();
    }

    /**
     * Checks run in a fixed order, and each failure shows one toast and returns: network, token
     * and order, non-empty contact, contact format, chosen reason. The free-text description is
     * optional and may be sent empty.
     */
    private void submitRefundApplication() {
        LogUtil.d("WIFI_TAG", "91");
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }
        if (mAccessToken == null || mCloudOrderInfo == null) {
            showToast(getString(R.string.str_refund_toast_user_or_order_info_error), Toast.LENGTH_SHORT);
            return;
        }
        String contactInformation = binding.etContactInformation.getText().toString().trim();
        if (TextUtils.isEmpty(contactInformation)) {
            showToast(getString(R.string.str_refund_toast_input_contact_information), Toast.LENGTH_SHORT);
            return;
        }
        // 判断输入的是电话还是邮箱
        if (GlobalDefines.getLanguage(this).equals("cn")) {
            if (contactInformation.contains("@")) {
                if (!checkEmailValidity(contactInformation)) {
                    showToast(getString(R.string.str_refund_email_format_error), Toast.LENGTH_SHORT);
                    return;
                }
            } else {
                // The length bounds match the pattern's {7,14}, so too-short or too-long input is
                // turned away before the regex runs; both checks give the same message.
                if (contactInformation.length() < 7 || contactInformation.length() > 14) {
                    showToast(getString(R.string.str_mobilephone_format_error), Toast.LENGTH_SHORT);
                    return;
                } else {
                    if (!checkPhoneValidity(contactInformation)) {
                        showToast(getString(R.string.str_mobilephone_format_error), Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }
        } else {
            if (!checkEmailValidity(contactInformation)) {
                showToast(getString(R.string.str_refund_email_format_error), Toast.LENGTH_SHORT);
                return;
            }
        }

        // The reason comes from the label the popup fills, not from free text, so it stays empty
        // until an option is picked.
        String reason = binding.tvRefundReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            showToast(getString(R.string.str_refund_toast_input_reason), Toast.LENGTH_SHORT);
            return;
        }
        String reasonDescription = binding.etDescribeRefundReason.getText().toString().trim();
        LogUtil.d("WIFI_TAG", "92");
        // Network availability is checked a second time right before sending. A failure at this
        // point shows the general network error text rather than the no-network text used at the
        // start.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // Cancelling the loading dialog cancels the request through OkHttpUtil. Every callback
            // branch checks call.isCanceled(), so a cancelled request posts no message.
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelOrderRefund();
                }
            });
            // The order id, contact, reason and description are the request's inputs. The reply is
            // JSON with integer result and error_code fields, and only both being 0 counts as
            // success.
            OkHttpUtil.orderRefund(contactInformation, mCloudOrderInfo.getID(), reason, reasonDescription, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "orderRefund onFailure exception: " + e.toString());
                    if (!call.isCanceled()) {
                        int errorCode = -1;
                        sendFailureMsg(errorCode);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Non-2xx responses are closed explicitly because their body is never read; on
                    // success, string() reads the body and closes it.
                    if (response.isSuccessful()) {
                        String responseData = response.body() != null ? response.body().string() : null;
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "orderRefund onResponse responseData: " + responseData);
                            JSONObject jsonObject;
                            int errorCode;
                            int resultState;
                            try {
                                jsonObject = new JSONObject(responseData);
                                resultState = jsonObject.getInt("result");
                                errorCode = jsonObject.getInt("error_code");
                                if (resultState == 0 && errorCode == 0) {
                                    sendMsg(10312, 10000, errorCode);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                LogUtil.e(TAG, "orderRefund onResponse exception: " + e.toString());
                                e.printStackTrace();
                                errorCode = -1;
                                sendFailureMsg(errorCode);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                int errorCode = -1;
                                sendFailureMsg(errorCode);
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            int errorCode = -1;
                            sendFailureMsg(errorCode);
                        }
                    }
                }

                // Wraps every failure as what 10312 and arg1 10001, with the error code in arg2,
                // so handleMessage only has to test arg1 for 10000.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10312, 10001, errorCode);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void clickRefundDescription() {
        // Swaps the after-sale form for the description panel and records the change, so
        // onBackPressed knows to swap back instead of finishing.
        mIsClickRefundDescription = true;
        binding.svRefundAfterSale.setVisibility(View.GONE);
        binding.svRefundDescription.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_refund_description_title);
    }

    /**
     * Interprets a submit reply by its result field: 0 shows the submitted panel and 401 goes to
     * token handling. 10021 is split by error_code into the failed panel (29004), a no-order toast
     * (29005) or the generic toast. Any other result, or unparsable JSON, shows the generic
     * failure toast.
     */
    private void submitRefundSuccess(String jsonData) {
        try {
            JSONObject rootObject = new JSONObject(jsonData);
            int result = rootObject.getInt("result");
            int errorCode = rootObject.getInt("error_code");
            switch (result) {
                case 0:
                    initRefundSubmitSuccess();
                    break;
                case 401:
                    handleToken401();
                    break;
                case 10021:
                    switch (errorCode) {
                        case 29004:
                            initRefundFailed();
                            break;
                        case 29005:
                            showToast(getString(R.string.str_refund_toast_submit_fail_no_order), Toast.LENGTH_SHORT);
                            break;
                        default:
                            showToast(getString(R.string.str_refund_toast_submit_fail), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
                default:
                    showToast(getString(R.string.str_refund_toast_submit_fail), Toast.LENGTH_SHORT);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_refund_toast_submit_fail), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows the generic submit-failure toast; handleMessage calls it for unrecognised error codes.
     */
    private void submitRefundFailed() {
        showToast(getString(R.string.str_refund_toast_submit_fail), Toast.LENGTH_SHORT);
    }

    /**
     * Unlike submit, the network check comes before the order check, and no token check is made.
     * The reply is parsed with Gson into CloudServiceRefundInfoJsonParse and kept in the field for
     * initRefundSuccess.
     */
    private void getRefundInfo() {
        LogUtil.d("WIFI_TAG", "93");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            if (mCloudOrderInfo == null) {
                showToast(getString(R.string.str_refund_toast_user_or_order_info_error), Toast.LENGTH_SHORT);
                return;
            }
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetOrderRefundInfo();
                }
            });
            OkHttpUtil.getOrderRefundInfo(mCloudOrderInfo.getID(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "getOrderRefundInfo onFailure exception: " + e.toString());
                    if (!call.isCanceled()) {
                        int errorCode = -1;
                        sendFailureMsg(errorCode);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = response.body() != null ? response.body().string() : null;
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "getOrderRefundInfo onResponse responseData: " + responseData);
                            Gson gson = new Gson();
                            try {
                                // The field is written before sendMsg, so the handler sees the
                                // parsed reply. Gson returns null for an empty body, which is
                                // reported as -1.
                                mCloudServiceRefundInfoJsonParse = gson.fromJson(responseData, CloudServiceRefundInfoJsonParse.class);
                                if (mCloudServiceRefundInfoJsonParse == null) {
                                    int errorCode = -1;
                                    sendFailureMsg(errorCode);
                                } else {
                                    int resultState = mCloudServiceRefundInfoJsonParse.getResult();
                                    int errorCode = mCloudServiceRefundInfoJsonParse.getError_code();
                                    // Both result and error_code must be 0. For example, result 0
                                    // with error_code 29005 still goes to sendFailureMsg with
                                    // 29005 in arg2, which handleMessage shows as the generic
                                    // failure toast.
                                    if (resultState == 0 && errorCode == 0) {
                                        sendMsg(10313, 10000, errorCode);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                LogUtil.e(TAG, "getOrderRefundInfo onResponse exception: " + e.toString());
                                e.printStackTrace();
                                int errorCode = -1;
                                sendFailureMsg(errorCode);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                int errorCode = -1;
                                sendFailureMsg(errorCode);
                            }
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            int errorCode = -1;
                            sendFailureMsg(errorCode);
                        }
                    }
                }

                // Failures are sent as what 10313 and arg1 10001; handleMessage treats only 401 in
                // arg2 specially.
                private void sendFailureMsg(int errorCode) {
                    sendMsg(10313, 10001, errorCode);
                }
            });
        } else {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Parses a refund-info reply from a string and dispatches on result, as submitRefundSuccess
     * does. 0 fills the refunded panel and 401 goes to token handling. Every other result,
     * whatever the error_code, shows the same failure toast.
     */
    private void getRefundInfoSuccess(String jsonData) {
        Gson gson = new Gson();
        try {
            mCloudServiceRefundInfoJsonParse = gson.fromJson(jsonData, CloudServiceRefundInfoJsonParse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mCloudServiceRefundInfoJsonParse == null) {
            showToast(getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
            return;
        }
        int result = mCloudServiceRefundInfoJsonParse.getResult();
        switch (result) {
            case 0:
                initRefundSuccess();
                break;
            case 401:
                handleToken401();
                break;
            case 10021:
                if (mCloudServiceRefundInfoJsonParse.getError_code() == 29005) {
                    showToast(getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
                } else {
                    showToast(getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
                }
                break;
            default:
                showToast(getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Shows the generic result-failed toast.
     */
    private void getRefundInfoFailed() {
        showToast(getString(R.string.str_notice_result_failed), Toast.LENGTH_SHORT);
    }

    private boolean checkEmailValidity(String email) {
        boolean bValid;
        try {
            Pattern pattern = Pattern.compile("^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
            Matcher matcher = pattern.matcher(email);
            bValid = matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
            bValid = false;
        }

        return bValid;
    }

    /**
     * matches() needs the whole string to fit, so only 7 to 14 ASCII digits and nothing else pass;
     * "1234567" passes and "123-4567" fails on the hyphen.
     */
    private boolean checkPhoneValidity(String phoneNum) {
        boolean bValid;
        try {
            Pattern pattern = Pattern.compile("\\d{7,14}$");
            Matcher matcher = pattern.matcher(phoneNum);
            bValid = matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
            bValid = false;
        }

        return bValid;
    }

    /**
     * Drop-down list of three fixed reasons anchored below the reason row. Choosing one writes its
     * text into tvRefundReason, which submit reads, and dismisses the popup.
     */
    class RefundReasonPopupWindow extends PopupWindow {
        private View mView;
        private View mShowAsDropDownAtView;

        /**
         * Width is copied from the reason row when the popup is built; it is built on the first
         * click, so the row has been laid out by then. Focusable plus outside-touchable with a
         * background set lets taps outside or Back close it, which fires the arrow-reset dismiss
         * listener.
         */
        RefundReasonPopupWindow(Context context, View parent) {
            mShowAsDropDownAtView = parent;
            mView = LayoutInflater.from(context).inflate(R.layout.layout_popup_window_refund_reason, null);
            setContentView(mView);
            mView.measure(0, 0);
            setWidth(binding.rlSelectRefundReason.getWidth());
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setAnimationStyle(R.style.menuPopupWindow);
            setOutsideTouchable(true);
            setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rounded_corner_white));
            bindWidgetAndSetListener();
        }

        /**
         * Each option writes its string resource into the reason label and dismisses. The label
         * text, not an id, is what gets submitted.
         */
        private void bindWidgetAndSetListener() {
            TextView textRefundReasonBuyWrong = mView.findViewById(R.id.tv_refund_reason_buy_wrong);
            textRefundReasonBuyWrong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.tvRefundReason.setText(R.string.str_refund_reason_buy_wrong);
                    dismiss();
                }
            });

            TextView textRefundReasonNotAvailable = mView.findViewById(R.id.tv_refund_reason_not_available);
            textRefundReasonNotAvailable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.tvRefundReason.setText(R.string.str_refund_reason_not_available);
                    dismiss();
                }
            });

            TextView textRefundReasonOther = mView.findViewById(R.id.tv_refund_reason_other);
            textRefundReasonOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.tvRefundReason.setText(R.string.str_refund_reason_other);
                    dismiss();
                }
            });
        }

        /**
         * Shows below the anchor row, 5 pixels down and not shifted horizontally.
         */
        public void show() {
            showAsDropDown(mShowAsDropDownAtView, 0, 5);
        }
    }

}
