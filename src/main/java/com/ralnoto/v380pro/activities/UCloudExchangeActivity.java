/*
 * Screen for redeeming a cloud plan code: the user types or scans a code, submits it through
 * OkHttpUtil.exchangePlan, and sees a success or failure panel. The HTTP callback never touches
 * views. It posts a message to mBaseActivityHandler with what set to the result code, arg1 set to
 * success or failure, and arg2 set to the error code. handleMessage then dismisses the loading
 * dialog and swaps panels. The isFailed flag is shared between the panel methods and
 * onBackPressed, so Back on the failure panel returns to input instead of closing the screen.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityUcloudExchangeBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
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

/**
 * 优刻得兑换界面
 */
public class UCloudExchangeActivity extends BaseActivity<ActivityUcloudExchangeBinding> {

    /**
     * Local error code sent as arg2 for transport errors, non-2xx replies, empty bodies and
     * unparsable JSON; handleUCloudExchageErrorCode shows the network toast only for this value.
     */
    private final int ERROR_CODE_FAILURE = -1;

    /**
     * Holds the last submitted text; it is written in startUCloudExchange just before the request
     * is sent.
     */
    private String mExchangeCode;

    // 请求权限参数
    private final int REQUEST_CODE_PERMISSION_CAMERA = 1;

    // 扫描二维码请求码
    private final int REQUEST_CODE_FOR_QRCODE = 2;

    /**
     * Values 3 and 4 travel in Message.arg1, while 5 is the Message.what that marks an exchange
     * result.
     */
    private final int MSG_CODE_SUCCESS = 3;
    private final int MSG_CODE_FAILURE = 4;
    private final int HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT = 5;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initView();
    }

    /**
     * True only while the failure panel is shown; showFailLayout sets it, and showExchangeLayout
     * and showSuccessfulLayout clear it.
     */
    private boolean isFailed = false;


    @Override
    protected int[] bindClickId() {
        // Every id here has a matching branch in onClicked.
        return new int[]{
                R.id.btn_left_common_top_bar, R.id.iv_scan, R.id.btn_ucloud_exchange_successful,
                R.id.btn_ucloud_exchange_fail_close, R.id.btn_ucloud_exchange, R.id.iv_clean, R.id.btn_updata_ai_ucloud
        };
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            // 返回键
            onBackPressed();
        } else if (id == R.id.iv_clean) {
            binding.etCardNumber.setText("");
        } else if (id == R.id.iv_scan) {
            checkPermissionCamera();
        } else if (id == R.id.btn_ucloud_exchange_successful) {
            onBackPressed();
        } else if (id == R.id.btn_ucloud_exchange_fail_close) {
            // On the failure panel isFailed is true, so this Back call restores the input panel
            // instead of finishing.
            onBackPressed();
        } else if (id == R.id.btn_ucloud_exchange) {
            startUCloudExchange();
        } else if (id == R.id.btn_updata_ai_ucloud) {
            H5PayActivity.startGetH5PayLink("disk-vip", this);
        }
    }

    /**
     * 启动优刻得兑换界面
     *
     * @param activity
     */
    public static void actionStart(Context activity) {
        Intent intent = new Intent(activity, UCloudExchangeActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void handleMessage(Message msg) {
        // The dialog is dismissed for any message, even one whose what or arg1 matches no case
        // below.
        dismissLoadingDialog();
        switch (msg.what) {
            case HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT:
                // An arg1 other than success or failure is ignored, leaving only the dismissed
                // dialog.
                switch (msg.arg1) {
                    case MSG_CODE_SUCCESS:
                        showSuccessfulLayout();
                        break;
                    case MSG_CODE_FAILURE:
                        handleUCloudExchageErrorCode(msg.arg2);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理优刻得兑换失败错误码
     *
     * @param errorCode
     */
    private void handleUCloudExchageErrorCode(int errorCode) {
        // Three outcomes: -1 gives the failure panel plus a network toast, 401 goes only to
        // handleToken401 without changing panels or isFailed, and any other code shows the failure
        // panel with no toast.
        if (errorCode == ERROR_CODE_FAILURE) {
            showFailLayout();
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        } else if (errorCode == 401) {
            handleToken401();
        } else {
            showFailLayout();
        }
    }

    private void initView() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_ucloud_exchange_title));
        binding.etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //text改变之前执行
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //text改变时执行
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //text改变之后执行
                if (editable.length() > 0) {
                    binding.ivClean.setVisibility(View.VISIBLE);
                    if (editable.length() >= 8) {
                        binding.btnUcloudExchange.setEnabled(true);
                        binding.btnUcloudExchange.setBackground(getResources().getDrawable(R.drawable.new_btn_bg_selector3));
                    } else if (binding.btnUcloudExchange.isEnabled()) {
                        binding.btnUcloudExchange.setEnabled(false);
                        binding.btnUcloudExchange.setBackground(getResources().getDrawable(R.drawable.selector_btn_exchange));
                    }
                } else {
                    binding.ivClean.setVisibility(View.INVISIBLE);
                    if (binding.btnUcloudExchange.isEnabled()) {
                        binding.btnUcloudExchange.setEnabled(false);
                        binding.btnUcloudExchange.setBackground(getResources().getDrawable(R.drawable.selector_btn_exchange));
                    }
                }
            }
        });
    }

    /**
     * 显示兑换中或未显示数据
     */
    private void showExchangeLayout() {
        // Clearing the flag here makes the next Back press finish the screen.
        isFailed = false;
        binding.btnUcloudExchange.setEnabled(false);
        binding.btnUcloudExchange.setBackground(getResources().getDrawable(R.drawable.selector_btn_exchange));
        // Clearing the text fires afterTextChanged with length 0, which hides the clean icon. The
        // button was already disabled above, so the watcher skips its own reset.
        binding.etCardNumber.setText("");
        binding.clUcloudExchangeFailLayout.setVisibility(View.GONE);
        binding.clUcloudExchangeFailLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.commonTopBar.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.clUcloudExhcnageLayout.setVisibility(View.VISIBLE);
        binding.clUcloudExhcnageLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));

    }

    /**
     * 显示兑换成功
     */
    private void showSuccessfulLayout() {
        isFailed = false;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        // Customized builds hide both the upgrade button and its caption on the success panel.
        if (GlobalConfiguration.sIsCustomized) {
            binding.btnUpdataAiUcloud.setVisibility(View.GONE);
            binding.tvUpdataAiUcloud.setVisibility(View.GONE);
        } else {
            binding.btnUpdataAiUcloud.setVisibility(View.VISIBLE);
            binding.tvUpdataAiUcloud.setVisibility(View.VISIBLE);
        }
        binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.commonTopBar.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clUcloudExhcnageLayout.setVisibility(View.GONE);
        binding.clUcloudExhcnageLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clUcloudExchangeSuccessfulLayout.setVisibility(View.VISIBLE);
        binding.clUcloudExchangeSuccessfulLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        binding.clUcloudExchangeFailLayout.setVisibility(View.GONE);

        // 发送结束界面的广播
        Intent intent = new Intent("RECEIVER_FINISH_ACTIVITY");
        // Any receiver registered for the action string RECEIVER_FINISH_ACTIVITY receives this
        // broadcast after each successful exchange.
        sendBroadcast(intent);
    }

    /**
     * 显示兑换失败数据
     */
    private void showFailLayout() {
        isFailed = true;
        binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.commonTopBar.rlCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clUcloudExhcnageLayout.setVisibility(View.GONE);
        binding.clUcloudExhcnageLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clUcloudExchangeFailLayout.setVisibility(View.VISIBLE);
        binding.clUcloudExchangeFailLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        binding.clUcloudExchangeSuccessfulLayout.setVisibility(View.GONE);
    }

    /**
     * 开始兑换
     */
    private void startUCloudExchange() {
        LogUtil.d("WIFI_TAG", "74");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            mExchangeCode = binding.etCardNumber.getText().toString();
            // Together these checks only require a non-empty field, which is looser than the
            // 8-character rule that enables the button.
            if (mExchangeCode != null && !mExchangeCode.equals("") && mExchangeCode.length() > 0) {
                // Cancelling the dialog cancels the call through OkHttpUtil.cancelExchangePlan.
                // Because the callbacks check call.isCanceled, a cancelled request posts no result
                // message.
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopUCloudExchange();
                    }
                });
                // The plan type is fixed at 2 here, and the other numeric arguments 1 and 0 are
                // passed through unchanged.
                exchangeUCloudPackage(mExchangeCode, 2);
            }
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 结束兑换
     */
    private void stopUCloudExchange() {
        OkHttpUtil.cancelExchangePlan();
    }

    /**
     * 兑换优刻得套餐
     *
     * @param code
     * @param planType
     */
    private void exchangeUCloudPackage(String code, int planType) {
        // result 为0时 兑换成功
        // error_code 为0时 兑换成功
        OkHttpUtil.exchangePlan(code, OkHttpUtil.getLanguage(this), planType, 1, 0, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call is silent, so the user is not moved to the failure panel after
                // choosing to cancel.
                if (!call.isCanceled()) {
                    failure(ERROR_CODE_FAILURE);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once, so it is read into a string here and parsed
                    // from that copy.
                    String json = response.body() != null ? response.body().string() : null;
                    if (json != null) {
                        if (!call.isCanceled()) {
                            try {
                                JSONObject jsonBoject = new JSONObject(json);
                                // getInt throws JSONException when either key is missing or not
                                // numeric, and the catch below turns that into -1.
                                int result = jsonBoject.getInt("result");
                                int errorCode = jsonBoject.getInt("error_code");
                                // Success needs both fields to be 0. For example, result 0 with
                                // error_code 401 reaches failure(401) and then handleToken401, and
                                // a non-zero result forwards whatever error_code the server sent.
                                if (result == 0) {
                                    if (errorCode == 0) {
                                        Message message = mBaseActivityHandler.obtainMessage();
                                        message.what = HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT;
                                        message.arg1 = MSG_CODE_SUCCESS;
                                        mBaseActivityHandler.sendMessage(message);
                                    } else {
                                        failure(errorCode);
                                    }
                                } else {
                                    failure(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                failure(ERROR_CODE_FAILURE);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            failure(ERROR_CODE_FAILURE);
                        }
                    }
                } else {
                    // The unread body of a non-2xx reply is closed here, and the reply is then
                    // reported as a -1 failure.
                    response.close();
                    if (!call.isCanceled()) {
                        failure(ERROR_CODE_FAILURE);
                    }
                }
            }

            /**
             * 发送兑换失败的错误码
             * @param errorCode
             */
            private void failure(int errorCode) {
                // Builds the same message shape as the success path, but with arg1 set to failure
                // and the code carried in arg2.
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT;
                message.arg1 = MSG_CODE_FAILURE;
                message.arg2 = errorCode;
                mBaseActivityHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the failure panel is up, Back returns to an emptied input panel; otherwise the
        // default Back behaviour runs.
        if (isFailed) {
            showExchangeLayout();
        } else
            super.onBackPressed();
    }

    /**
     * 检查是否有相机权限, 如果有则进入二维码界面
     */
    @AfterPermissionGranted(105)
    private void checkPermissionCamera() {
        // The annotation lets EasyPermissions call this method again after permissions for request
        // 105 are granted, so the scanner opens after the grant.
        if (checkPermissionForScanRedemptionCode())
            startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_FOR_QRCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned Intent carrying the extra is used.
        if (requestCode == REQUEST_CODE_FOR_QRCODE && data != null) {
            String qrCode = data.getStringExtra("KEY_QR_CODE");
            // Codes shorter than 8 characters are ignored, matching the button threshold.
            // setSelection then places the cursor after the filled text, and setting the text runs
            // the watcher, which enables the button.
            if (qrCode != null && qrCode.length() >= 8) {
                binding.etCardNumber.setText(qrCode);
                binding.etCardNumber.setSelection(binding.etCardNumber.getText().length());
            }
        }
    }
}
