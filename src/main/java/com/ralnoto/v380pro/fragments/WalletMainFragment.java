/*
 * Shows the wallet account name and balance, and routes taps on the wallet menu to fragments or
 * activities of the host WalletMainActivity. The balance is fetched on a new thread when the view
 * is built and again on each resume. That thread signs a JSON request and posts it with OkHttp.
 * The callback posts message 824 to the fragment's handler, carrying the raw reply text, or "-1"
 * on network failure. handleMessage parses that text on the main thread and either shows the
 * balance or passes a 401 to the activity. A shared counter lets an older thread skip its request,
 * and an older network failure skip its report, once a newer fetch has started.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.WalletMainActivity;
import com.ralnoto.v380pro.activities.WalletRechargeVCoinActivity;
import com.ralnoto.v380pro.activities.WalletUserPlanActivity;
import com.ralnoto.v380pro.databinding.FragmentWalletMainBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletMainFragment extends BaseFragment<FragmentWalletMainBinding> {
    /**
     * Set in onAttach, and the cast there means only a WalletMainActivity can host this fragment.
     */
    private WalletMainActivity mActivity;
    /**
     * Copied once in the constructor, so a later change to GlobalDefines.sAccessToken reaches only
     * new instances of this fragment.
     */
    private String mAccessToken;

    /**
     * Generation counter that each fetch increments and hands to its thread. It is volatile so
     * worker and callback threads read the newest value. For example, if fetches 1 and 2 start
     * close together, thread 1 sees 2 and returns before sending.
     */
    private volatile int mGetUserWalletBalanceThreadID = 0;

    public WalletMainFragment() {
        mAccessToken = GlobalDefines.sAccessToken;
    }

    public static WalletMainFragment newInstance() {
        return new WalletMainFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (WalletMainActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.iv_user_head_portrait,
                R.id.tv_top_up,
                R.id.rl_recharge_password_setting,
                R.id.rl_recharge_recharge_record,
                R.id.rl_recharge_order_record,
                R.id.rl_recharge_user_package,
                R.id.tv_about_v
        };
    }

    @Override
    protected void onClicked(View v) {
        // Each handled case either pushes a fragment onto the activity's back stack or starts
        // another activity through its actionStart helper.
        switch (v.getId()) {
            // 关于V币
            case R.id.tv_about_v:
                mActivity.addFragmentToBackStack(WalletAboutVCoinFragment.newInstance());
                break;
            // 充值
            case R.id.tv_top_up:
                WalletRechargeVCoinActivity.actionStart(mActivity);
                break;
            // 修改支付密码
            case R.id.rl_recharge_password_setting:
                mActivity.addFragmentToBackStack(WalletPayPasswordSettingFragment.newInstance());
                break;
            // 充值记录
            case R.id.rl_recharge_recharge_record:
                mActivity.addFragmentToBackStack(WalletRechargeRecordFragment.newInstance());
                break;
            // 订单记录
            case R.id.rl_recharge_order_record:
                break;
            // 我的套餐
            case R.id.rl_recharge_user_package:
                WalletUserPlanActivity.actionStart(mActivity);
                break;
            default:
                break;

        }
    }

    @Override
    public void initViews(View view) {
        binding.tvAccount.setText(GlobalDefines.sUsername);

        // Fetching here and again in onResume both increment the counter, so an older thread that
        // has not yet run drops its request.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        startGetUserWalletBalance();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 824) {
            String strJSON = msg.getData().getString("msgData");
            // "-1" is the marker that onFailure sends, so a network failure leaves the current
            // balance text unchanged.
            if (strJSON != null && !strJSON.equals("-1")) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(strJSON);
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type. The catch below then skips the update, so a reply without
                    // "password" shows no balance even when error_code is 0.
                    jsonObject.getInt("result");
                    int errorCode = jsonObject.getInt("error_code");
                    if (errorCode == 0) {
                        String balance = jsonObject.getString("balance");
                        jsonObject.getString("password");
                        if (balance != null) {
                            showWalletBalance(balance);
                        }
                    } else if (errorCode == 401) {
                        // 访问口令为空或错误
                        mActivity.handleToken401();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadData() {
        startGetUserWalletBalance();
    }

    /**
     * 显示钱包余额
     *
     * @param balance 钱包余额
     */
    private void showWalletBalance(String balance) {
        // The balance fills a format string resource, and the result is read as HTML so any markup
        // in the resource takes effect.
        binding.tvWalletBalance.setText(Html.fromHtml(getResources().getString(R.string.str_cloud_service_recharge_wallet_balance, balance)));
    }

    private void startGetUserWalletBalance() {
        // The counter is incremented before the thread is built, so the new thread holds the
        // newest ID and every older one fails its check.
        mGetUserWalletBalanceThreadID++;
        GetUserWalletBalance mGetUserWalletBalance = new GetUserWalletBalance(mGetUserWalletBalanceThreadID, mAccessToken, this);
        mGetUserWalletBalance.start();
    }

    /**
     * An inner class, so it reads the fragment's counter and mBaseFragmentHandler through the
     * outer instance; the WeakReference is checked only once, at the start of run.
     */
    private class GetUserWalletBalance extends Thread {
        private int mThreadID;
        private String mAccessToken;
        private WeakReference<WalletMainFragment> mWeakReference;

        public GetUserWalletBalance(int threadID, String accessToken, WalletMainFragment fragment) {
            mThreadID = threadID;
            mAccessToken = accessToken;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            super.run();
            // The thread returns without a request if the fragment has been collected, or if a
            // newer fetch has started since this thread was created.
            if (mWeakReference.get() != null) {
                if (mThreadID != mGetUserWalletBalanceThreadID) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // The sign is the MD5 of "accesstoken=<token>&timestamp=<seconds>" plus a fixed
                // suffix. The body must carry the same seconds value, so both come from one clock
                // read. For example, 1234567890123 ms gives "1234567890".
                String md5Str = GlobalDefines.md5("accesstoken=" + mAccessToken + "&timestamp=" + currentTimeMillis / 1000 + "SIGN_SALT_PLACEHOLDER");
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("accesstoken", mAccessToken);
                    // Sent as a string built from the same seconds value that went into the sign,
                    // so the two cannot differ.
                    jsonObject.put("timestamp", currentTimeMillis / 1000 + "");
                    jsonObject.put("sign", md5Str);
                    String jsonStr = jsonObject.toString();
                    String url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "wallet/balance";
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                    Request request = new Request.Builder()
                            .url(url)
                            .post(requestBody)
                            .build();
                    // enqueue runs the call on OkHttp's pool, so this thread ends right away and
                    // the callbacks report through the handler.
                    HttpUtils.getInstance().newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Only the newest fetch reports a network failure, and it does so as
                            // "-1".
                            if (mThreadID == mGetUserWalletBalanceThreadID) {
                                Message msg1 = mBaseFragmentHandler.obtainMessage();
                                Bundle data1 = new Bundle();
                                data1.putString("msgData", "-1");
                                msg1.what = 824;
                                msg1.setData(data1);
                                mBaseFragmentHandler.sendMessage(msg1);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String strJSON = response.body() != null ? response.body().string() : null;
                            // This path does not compare thread IDs. It posts any non-empty body
                            // from a call that was not cancelled, whatever the HTTP status, and
                            // handleMessage decides by error_code.
                            if (strJSON != null && strJSON.length() > 0 && !call.isCanceled()) {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                Bundle data = new Bundle();
                                msg.what = 824;
                                data.putString("msgData", strJSON.toString());
                                msg.setData(data);
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
