/*
 * Lets a signed-in user redeem a code typed into a text field. A confirm tap starts a
 * RechargeThread, which builds a signed JSON body and posts it asynchronously with OkHttp. The
 * callback returns its result to handleMessage as message 825, with the raw body, or "-1" on a
 * transport failure, under the key "msgData". handleMessage parses that result and swaps between
 * three panels (entry, success and failure), or passes a 401 to token handling. A counter of
 * started submissions lets an outdated thread skip its work.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudServiceRechargeTopUpBinding;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletRechargeVCoinActivity extends BaseActivity<ActivityCloudServiceRechargeTopUpBinding>{

    /**
     * Incremented on each confirmed submission. A RechargeThread compares its own ID with this
     * value, so only the latest submission sends a request and reports a network failure.
     */
    private int mRechargeThreadID = 0;
    private String mCardNumber;
    /**
     * Read once when the activity instance is constructed, so a token changed later in
     * GlobalDefines is not seen by this screen.
     */
    private String mAccesstoken = GlobalDefines.sAccessToken;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, WalletRechargeVCoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initView();
    }

    @Override
    protected int[] bindClickId() {
        // Each ID returned here has a matching case in onClicked below.
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_recharge_confirm, R.id.btn_recharge_successful_close, R.id.btn_recharge_again, R.id.btn_recharge_fail_close, R.id.iv_clean};
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.btn_recharge_confirm:
                // Drops the tap when CanClickUtil.isCanClick(500) returns false, so a quick double
                // tap does not start two submissions.
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                startRechargeThread();
                break;
            case R.id.btn_recharge_successful_close:
                onBackPressed();
                break;
            case R.id.btn_recharge_again:
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                // Returns from a result panel to an empty entry form. The gray background is reset
                // here because setText("") fires afterTextChanged with length 0, and that branch
                // only hides the clean icon without touching the button.
                showRechargeLayout();
                binding.etCardNumber.setText("");
                binding.btnRechargeConfirm.setBackgroundResource(R.drawable.btn_login_gray);
                break;
            case R.id.btn_recharge_fail_close:
                finish();
                break;
            case R.id.iv_clean:
                binding.etCardNumber.setText("");
                break;
            default:
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Both callbacks in RechargeThread post this code. "-1" comes from onFailure; anything
            // else is the response body. error_code 0 shows the success panel with the "value"
            // string, 401 goes to handleToken401, and any other code shows the failure panel.
            // Invalid JSON or a missing key throws JSONException and shows the network-error toast
            // instead.
            case 825:
                String data = msg.getData().getString("msgData");
                if (data.equals("-1")) {
                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                } else {
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        int error_code = dataJson.getInt("error_code");
                        if (error_code == 0) {
                            String value = dataJson.getString("value");
                            showSuccessfulLayout(value);
                        } else if (error_code == 401){
                            handleToken401();
                        } else {
                            showFailLayout();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                }
                break;
            default:
        }
    }

    private void initView() {
        binding.clRechargeLayout.setVisibility(View.VISIBLE);
        binding.clRechargeSuccessfulLayout.setVisibility(View.GONE);
        binding.clRechargeFailLayout.setVisibility(View.GONE);
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_recharge_title));

        binding.etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With "1234567" (7 chars) the button stays gray and disabled, while "12345678"
                // enables it with the selector background. The short-text branch changes state
                // only if the button is enabled, so repeated short edits do not reset it each
                // time. An empty field uses INVISIBLE rather than GONE for the clean icon, so the
                // icon keeps its space in the layout.
                if (editable.length() > 0) {
                    binding.ivClean.setVisibility(View.VISIBLE);
                    if (editable.length() >= 8) {
                        binding.btnRechargeConfirm.setBackgroundResource(R.drawable.new_btn_bg_selector);
                        binding.btnRechargeConfirm.setEnabled(true);
                    } else {
                        if (binding.btnRechargeConfirm.isEnabled()){
                            binding.btnRechargeConfirm.setEnabled(false);
                            binding.btnRechargeConfirm.setBackgroundResource(R.drawable.btn_login_gray);
                        }
                    }
                } else {
                    binding.ivClean.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Hides the top bar, slides the entry panel out to the left and the success panel in from the
     * right. valueString is inserted into a string resource that is rendered as HTML.
     */
    private void showSuccessfulLayout(String valueString) {
        binding.rlCommonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.tvRechargeSuccessfulCount.setText(Html.fromHtml(getResources().getString(R.string.str_top_up_successful_count,valueString)));
        binding.clRechargeLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clRechargeLayout.setVisibility(View.GONE);
        binding.clRechargeSuccessfulLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        binding.clRechargeSuccessfulLayout.setVisibility(View.VISIBLE);
        binding.clRechargeFailLayout.setVisibility(View.GONE);
    }

    /**
     * Same transition as showSuccessfulLayout, but to the failure panel and with no amount.
     */
    private void showFailLayout() {
        binding.rlCommonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.clRechargeLayout.setVisibility(View.GONE);
        binding.clRechargeLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.clRechargeFailLayout.setVisibility(View.VISIBLE);
        binding.clRechargeFailLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        binding.clRechargeSuccessfulLayout.setVisibility(View.GONE);
    }

    /**
     * Reverse slide back to the entry panel. The top bar and its title are restored here because
     * both result panels hide the bar.
     */
    private void showRechargeLayout() {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_recharge_title));
        binding.rlCommonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.clRechargeLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.clRechargeLayout.setVisibility(View.VISIBLE);
        binding.clRechargeFailLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        binding.clRechargeFailLayout.setVisibility(View.GONE);
        binding.clRechargeSuccessfulLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        binding.clRechargeSuccessfulLayout.setVisibility(View.GONE);
    }

    /**
     * Checks the network before reading the field. Empty input starts nothing and shows no
     * message. A failed network check shows the same toast used for request failures.
     */
    private void startRechargeThread() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            mCardNumber = binding.etCardNumber.getText().toString();
            if (mCardNumber == null || mCardNumber.equals("") || mCardNumber.length() <= 0) {
            } else {
                // A fresh ID for each submission. After two quick submissions (IDs 1 and 2),
                // thread 1 returns at once if it reaches its check after the counter is already 2.
                mRechargeThreadID++;
                RechargeThread rechargeThread = new RechargeThread(mRechargeThreadID, mCardNumber, this);
                rechargeThread.start();
            }
        } else {
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }

    }

    /**
     * An inner (non-static) class, so it reads the outer mRechargeThreadID, mAccesstoken and
     * mBaseActivityHandler directly. The WeakReference is used only to stop early when the
     * activity is no longer reachable.
     */
    private class RechargeThread extends Thread {

        private WeakReference<WalletRechargeVCoinActivity> mWeakReference;
        private int mThreadID = 0;
        private String mCardNumber = "";

        public RechargeThread(int threadID, String cardNumber, WalletRechargeVCoinActivity context) {
            mThreadID = threadID;
            mCardNumber = cardNumber;
            mWeakReference = new WeakReference<WalletRechargeVCoinActivity>(context);
        }

        @Override
        public void run() {
            super.run();
            // Skip if the activity is gone or a newer request has been started
            if (mWeakReference.get() == null || mThreadID != mRechargeThreadID) {
                return;
            }
            // Seconds since the epoch. For example, 12345678 ms becomes 12345.
            long timeStampLong = System.currentTimeMillis();
            long requestTimeStamp = timeStampLong / 1000;
            // MD5 of the fields joined as a query string in the order accesstoken, code,
            // timestamp, type, version, with a suffix appended. The JSON below carries the same
            // values, so any field change must be made in both places.
            String sign = GlobalDefines.md5("accesstoken=" + mAccesstoken + "&code=" + mCardNumber + "&timestamp=" + requestTimeStamp + "&type=1&version=1" + "YOUR_SIGN_SALT");
            try {
                JSONObject data = new JSONObject();
                data.put("sign", sign);
                data.put("accesstoken", mAccesstoken);
                // The timestamp is sent as a string, while type and version are sent as numbers.
                data.put("timestamp", "" + requestTimeStamp);
                data.put("code", mCardNumber);
                data.put("type", 1);
                data.put("version", 1);
                String paramsData = data.toString();
                String urlString = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "coupon/exchange";
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(mediaType, paramsData);
                Request request = new Request.Builder().url(urlString).post(body).build();
                Call rechargeCall = HttpUtils.getInstance().newCall(request);
                // The callbacks run off this thread. Results therefore reach handleMessage as
                // messages through mBaseActivityHandler, and no view is touched here.
                rechargeCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure is posted only if no newer submission has started since this
                        // thread was created.
                        if (mThreadID == mRechargeThreadID) {
                            Message msg = mBaseActivityHandler.obtainMessage();
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", "-1");
                            msg.what = 825;
                            msg.setData(bundle);
                            mBaseActivityHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String s = null;
                        if (response.body() != null) {
                            // Reads the whole body as a string. This can throw IOException, which
                            // propagates out of onResponse.
                            s = response.body().string();
                        }
                        // A cancelled call sends no message, and the screen stays unchanged. An
                        // empty body is posted like any other.
                        if (s != null && !call.isCanceled()) {
                            Message msg = mBaseActivityHandler.obtainMessage();
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", s.toString());
                            msg.what = 825;
                            msg.setData(bundle);
                            mBaseActivityHandler.sendMessage(msg);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
