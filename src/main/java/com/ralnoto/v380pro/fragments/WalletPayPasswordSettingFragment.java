/*
 * Lets the user set a six-character wallet payment password, confirmed with the current account
 * password unless the login counts as third-party. initViews decides third-party mode, hides the
 * account section in that mode, and attaches watchers that strip spaces, toggle clear icons and
 * switch password masking. The confirm button calls startSetPayPasswordThread, which checks the
 * input, bumps mSetPayPasswordThreadID and starts SetPayPasswordThread to hash, sign and POST a
 * JSON request through OkHttp. The callbacks send message 826 to mBaseFragmentHandler, and
 * handleMessage shows the success, failure, network-error or inline-error view. The shared thread
 * ID makes only the newest request's result reach the screen.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.WalletMainActivity;
import com.ralnoto.v380pro.databinding.FragmentCloudServiceRechargePasswordSettingBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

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

public class WalletPayPasswordSettingFragment extends BaseFragment<FragmentCloudServiceRechargePasswordSettingBinding> {
    private WalletMainActivity mActivity;
    /**
     * The token string is copied once when the fragment object is built, so a later change to
     * GlobalDefines.sAccessToken is not seen by this instance.
     */
    private String mAccesstoken = GlobalDefines.sAccessToken;
    /**
     * Volatile because it is incremented on the main thread but read on the worker thread and on
     * the OkHttp callback thread; a result is delivered only while its thread's ID still equals
     * this value.
     */
    private volatile int mSetPayPasswordThreadID = 0;
    /**
     * Set at most once, in initViews; the validation and the worker read it to skip the
     * account-password check and to send 1 in place of the account password.
     */
    private boolean isThridLogin = false;

    /**
     * No arguments bundle is set; all state comes from GlobalDefines and the views.
     */
    public static WalletPayPasswordSettingFragment newInstance() {
        WalletPayPasswordSettingFragment fragment = new WalletPayPasswordSettingFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any other activity type throws ClassCastException here; mActivity is needed
        // for getTopBar and handleToken401.
        mActivity = (WalletMainActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // These IDs must match the cases in onClicked; an ID added to one list needs a case in the
        // other.
        return new int[] {
                R.id.iv_clean_account,
                R.id.iv_clean_password,
                R.id.iv_clean_pay_password,
                R.id.iv_clean_confirm_pay_password,
                R.id.btn_set_pay_password_confirm,
                R.id.btn_confirm_successful
        };
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_clean_account:
                binding.etLoginAccount.setText("");
                break;
            case R.id.iv_clean_password:
                binding.etLoginPassword.setText("");
                break;
            case R.id.iv_clean_pay_password:
                binding.etPayPassword.setText("");
                break;
            case R.id.iv_clean_confirm_pay_password:
                binding.etConfirmPayPassword.setText("");
                break;
            case R.id.btn_set_pay_password_confirm:
                startSetPayPasswordThread();
                break;
            case R.id.btn_confirm_successful:
                // The success screen leaves through the activity's back handling instead of
                // resetting the form.
                mAttachActivity.onBackPressed();
                break;
        }
    }

    @Override
    public void initViews(View view) {
        // With no network at startup only the network-error layout is shown and none of the
        // watchers or checkbox listeners below are attached.
        if (GlobalDefines.canRequestDataFromNetwork(mAttachActivity)) {
            // Third-party mode needs all three conditions: the username is neither a valid phone
            // number nor a valid email, and GlobalDefines reports a third-party login.
            if (!GlobalDefines.isPhoneValidity(GlobalDefines.sUsername)
                    && !GlobalDefines.checkEmailValidity(GlobalDefines.sUsername)
                    && GlobalDefines.isThirdLogin()) {
                isThridLogin = true;
            }
            // The account field is filled in both modes, even when its layout is hidden.
            binding.etLoginAccount.setText(GlobalDefines.sUsername);
            // 通过第三方方式登录的账号 隐藏账号密码布局
            if (isThridLogin) {
                binding.rlAccountPasswordLayout.setVisibility(View.GONE);
                binding.tvPayPasswordTip.setVisibility(View.GONE);
            } else {
                binding.rlAccountPasswordLayout.setVisibility(View.VISIBLE);
                binding.tvPayPasswordTip.setVisibility(View.VISIBLE);

                // The login-password watcher exists only in normal mode, since the field is hidden
                // otherwise.
                binding.etLoginPassword.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s != null && !s.toString().equals("")){
                            binding.ivCleanPassword.setVisibility(View.VISIBLE);
                        } else {
                            binding.ivCleanPassword.setVisibility(View.GONE);
                        }
                        // Spaces are removed as they are typed: for "ab c", with the space typed
                        // at start 2, split gives "ab" and "c", joined to "abc". The setText call
                        // fires this watcher again, but the new text has no space, so it stops.
                        // setSelection(start) puts the cursor where the space was.
                        if (s.toString().contains(" ")) {
                            String[] str = s.toString().split(" ");
                            String etStr = "";
                            for (int i = 0; i < str.length; i++) {
                                etStr += str[i];
                            }
                            binding.etLoginPassword.setText(etStr);
                            binding.etLoginPassword.setSelection(start);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // The checkbox state selects plain or masked display through
                // setPasswordVisibility.
                binding.cbPasswordVisibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setPasswordVisibility(isChecked);
                    }
                });
            }

            // The pay-password watcher is attached in both modes and uses the same space-stripping
            // and clear-icon logic as the login field.
            binding.etPayPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null && !s.toString().equals("")){
                        binding.ivCleanPayPassword.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivCleanPayPassword.setVisibility(View.GONE);
                    }
                    if (s.toString().contains(" ")) {
                        String[] str = s.toString().split(" ");
                        String etStr = "";
                        for (int i = 0; i < str.length; i++) {
                            etStr += str[i];
                        }
                        binding.etPayPassword.setText(etStr);
                        binding.etPayPassword.setSelection(start);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            binding.cbPayPasswordVisibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setPayPasswordVisibility(isChecked);
                }
            });
            // Same watcher logic for the confirmation field, so any space typed there is stripped
            // before the match check in startSetPayPasswordThread.
            binding.etConfirmPayPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null && !s.toString().equals("")){
                        binding.ivCleanConfirmPayPassword.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivCleanConfirmPayPassword.setVisibility(View.GONE);
                    }
                    if (s.toString().contains(" ")) {
                        String[] str = s.toString().split(" ");
                        String etStr = "";
                        for (int i = 0; i < str.length; i++) {
                            etStr += str[i];
                        }
                        binding.etConfirmPayPassword.setText(etStr);
                        binding.etConfirmPayPassword.setSelection(start);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            binding.cbConfirmPayPasswordVisibility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setConfirmPayPasswordVisibility(isChecked);
                }
            });
        } else {
            showNetworkErrorLayout();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        String jsonObjData;
        // 826 is the what value that both OkHttp callbacks in SetPayPasswordThread post.
        switch (msg.what) {
            case 826: // 设置支付密码结果
                jsonObjData = msg.getData().getString("msgData");
                // "-1" is the marker sent by onFailure, which means a network failure rather than
                // a server reply.
                if (jsonObjData.equals(String.valueOf("-1"))) {
                    showNetworkErrorLayout();
                } else {
                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(jsonObjData);
                        // The value is discarded, but a missing or non-integer "result" still
                        // throws JSONException and skips all handling below.
                        jsonObj.getInt("result");
                        int errorCode = jsonObj.getInt("error_code");
                        if (errorCode == 0) {
                            // Success needs error_code 0 and a "password" field that reads "true";
                            // org.json turns a boolean true into "true" here. Any other value
                            // shows the failure layout.
                            if (jsonObj.getString("password").equals("true")) {
                                showResultLayout(true);
                            } else {
                                showResultLayout(false);
                            }
                        } else if (errorCode == 29001) {
                            // Code 29001 keeps the form visible with an inline account-password
                            // error, so the user can retry without leaving the screen.
                            binding.tvPayPasswordError.setText(getResources().getString(R.string.str_pay_password_setting_account_password_wrong));
                            binding.clPayPasswordErrorTip.setVisibility(View.VISIBLE);
                        } else if (errorCode == 401) {
                            // A 401 code is passed to the activity's token handling; this
                            // fragment's layouts are left unchanged.
                            mActivity.handleToken401();
                        } else {
                            showResultLayout(false);
                        }
                    } catch (JSONException e) {
                        // On a parse failure only the stack trace is printed, and the form stays
                        // as it was.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Hides the form and both result layouts but leaves the activity top bar as it is, unlike
     * showResultLayout.
     */
    private void showNetworkErrorLayout() {
        binding.clPayPasswordSettingLayout.setVisibility(View.GONE);
        binding.clPayPasswordSettingFailLayout.setVisibility(View.GONE);
        binding.clPayPasswordSettingSuccessfulLayout.setVisibility(View.GONE);
        binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Both outcomes hide the top bar and the form; exactly one of the success or failure layouts
     * is made visible.
     */
    private void showResultLayout(boolean isSetSuccessful) {
        if (isSetSuccessful) {
            mActivity.getTopBar().setVisibility(View.GONE);
            binding.clPayPasswordSettingSuccessfulLayout.setVisibility(View.VISIBLE);
            binding.clPayPasswordSettingLayout.setVisibility(View.GONE);
            binding.clPayPasswordSettingFailLayout.setVisibility(View.GONE);
        } else {
            mActivity.getTopBar().setVisibility(View.GONE);
            binding.clPayPasswordSettingSuccessfulLayout.setVisibility(View.GONE);
            binding.clPayPasswordSettingLayout.setVisibility(View.GONE);
            binding.clPayPasswordSettingFailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * HideReturnsTransformationMethod shows the text as plain characters, and
     * PasswordTransformationMethod masks it. Both branches then move the cursor to the end of the
     * text.
     */
    private void setPasswordVisibility(boolean isChecked) {
        if (isChecked){
            binding.etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.etLoginPassword.setSelection(binding.etLoginPassword.getText().toString().length());
        } else {
            binding.etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.etLoginPassword.setSelection(binding.etLoginPassword.getText().toString().length());
        }
    }

    /**
     * Same toggle as setPasswordVisibility, applied to the pay-password field.
     */
    private void setPayPasswordVisibility(boolean isChecked) {
        if (isChecked){
            binding.etPayPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.etPayPassword.setSelection(binding.etPayPassword.getText().toString().length());
        } else {
            binding.etPayPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.etPayPassword.setSelection(binding.etPayPassword.getText().toString().length());
        }
    }

    /**
     * Same toggle, applied to the confirmation field.
     */
    private void setConfirmPayPasswordVisibility(boolean isChecked) {
        if (isChecked){
            binding.etConfirmPayPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.etConfirmPayPassword.setSelection(binding.etConfirmPayPassword.getText().toString().length());
        } else {
            binding.etConfirmPayPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.etConfirmPayPassword.setSelection(binding.etConfirmPayPassword.getText().toString().length());
        }
    }

    // 设置支付密码线程，成功后会显示设置成功界面，失败后会进行提示
    private void startSetPayPasswordThread() {
        // All three values are read at tap time; in third-party mode the account password is
        // usually empty, and the worker does not send it.
        String accountPassword = binding.etLoginPassword.getText().toString();
        String payPassword = binding.etPayPassword.getText().toString();
        String confirmPayPassword = binding.etConfirmPayPassword.getText().toString();

        // In normal mode this rejects only an empty account password: a value like "abc" is
        // shorter than 6 but not empty, so it passes.
        if (!isThridLogin && accountPassword.length() < 6 && (accountPassword.length() == 0 || accountPassword.equals(""))) {
            binding.tvPayPasswordError.setText(getResources().getString(R.string.str_pay_password_setting_no_account_password));
            binding.clPayPasswordErrorTip.setVisibility(View.VISIBLE);
            return;
        }

        // The match check runs before the length check, so "12345" against "123456" reports a
        // mismatch, not a format error.
        if (!payPassword.equals(confirmPayPassword)) {
            binding.tvPayPasswordError.setText(getResources().getString(R.string.str_pay_password_not_match));
            binding.clPayPasswordErrorTip.setVisibility(View.VISIBLE);
            return;
        }

        // Both entries must be exactly six characters long; this code does not check which
        // characters they are.
        if (payPassword.length() != 6 || confirmPayPassword.length() != 6) {
            binding.tvPayPasswordError.setText(getResources().getString(R.string.str_pay_password_setting_paypassword_format_error));
            binding.clPayPasswordErrorTip.setVisibility(View.VISIBLE);
            return;
        }

        // INVISIBLE hides the error tip but keeps its space in the layout, so the form does not
        // shift.
        binding.clPayPasswordErrorTip.setVisibility(View.INVISIBLE);
        // Incrementing before the start makes every older thread and callback stale: after two
        // taps the IDs are 1 and 2, and thread 1's reply is dropped when it compares 1 against 2.
        mSetPayPasswordThreadID ++;
        SetPayPasswordThread setPayPasswordThread = new SetPayPasswordThread(mSetPayPasswordThreadID, payPassword, accountPassword, WalletPayPasswordSettingFragment.this);
        setPayPasswordThread.start();
    }

    /**
     * A non-static inner class, so it reads the fragment's mAccesstoken, isThridLogin,
     * mSetPayPasswordThreadID and mBaseFragmentHandler directly; the weak reference is checked
     * only once, at the start of run.
     */
    private class SetPayPasswordThread extends Thread {
        private int mThreadID;

        private String mPayPassword;
        private String mAccountPassword;

        private WeakReference<WalletPayPasswordSettingFragment> mWeakReference;

        /**
         * mSetTokenThreadID is the value of mSetPayPasswordThreadID just after the increment, so
         * this thread's ID stays fixed while the field may move on.
         */
        public SetPayPasswordThread(int mSetTokenThreadID, String mPayPassword, String mAccountPassword, WalletPayPasswordSettingFragment walletPayPasswordSettingFragment) {
            this.mThreadID = mSetTokenThreadID;
            this.mPayPassword = mPayPassword;
            this.mAccountPassword = mAccountPassword;
            mWeakReference = new WeakReference<>(walletPayPasswordSettingFragment);
        }

        @Override
        public void run() {
            super.run();

            if (mWeakReference.get() == null) {
                return;
            }

            // Stale check before any hashing or network work; a newer tap that came in first ends
            // this thread at once.
            if (mThreadID != mSetPayPasswordThreadID) {
                return;
            }

            // Milliseconds are divided by 1000 to get seconds, and the same value goes into both
            // sign and body; for example, 5123 ms becomes 5.
            long timeStamp = System.currentTimeMillis();
            // Only the MD5 of the pay password is sent; the account password goes into the sign
            // and the body as typed.
            String payPassword = GlobalDefines.md5(mPayPassword);
            String accountPassword = mAccountPassword;
            // The sign is the MD5 of the parameters in alphabetical key order, joined by & and
            // followed by a fixed suffix. The server must rebuild the same string, so any change
            // to a body field must also be made here.
            String sign = GlobalDefines.md5("accesstoken=" + mAccesstoken + "&accountpassword=" + accountPassword + "&password=" + payPassword + "&timestamp=" + timeStamp / 1000 + "hsshop2016");
            // In third-party mode the account password is replaced by 1 in the sign as well,
            // keeping the sign consistent with the body built below.
            if (isThridLogin) {
                sign = GlobalDefines.md5("accesstoken=" + mAccesstoken + "&accountpassword=" + 1 + "&password=" + payPassword + "&timestamp=" + timeStamp / 1000 + "hsshop2016");
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("accesstoken", mAccesstoken);
                if (isThridLogin) {
                    jsonObject.put("accountpassword", 1);
                } else {
                    jsonObject.put("accountpassword", mAccountPassword);
                }
                jsonObject.put("password", payPassword);
                jsonObject.put("sign", sign);
                // The timestamp is sent as a string in seconds, matching how it is joined into the
                // sign.
                jsonObject.put("timestamp", "" + timeStamp / 1000);
                String content = jsonObject.toString();
                LogUtil.i("setPasswordTest", "run: Thread -> request sent");

                // The path is appended to the shared billing prefix, and the body is sent as UTF-8
                // JSON.
                final String url = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "wallet/set-password";
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

                RequestBody requestBody = RequestBody.create(mediaType, content);
                Request verificationRequest = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                // enqueue returns at once and the callbacks run on an OkHttp thread, so results
                // reach the views only through the handler message.
                HttpUtils.getInstance().newCall(verificationRequest).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure on a superseded request is ignored; otherwise "-1" tells
                        // handleMessage to show the network-error layout.
                        if (SetPayPasswordThread.this.mThreadID != mSetPayPasswordThreadID) {
                            return;
                        }

                        Message msg = mBaseFragmentHandler.obtainMessage();
                        Bundle data = new Bundle();
                        msg.what = 826;
                        data.putString("msgData", "-1");
                        msg.setData(data);
                        mBaseFragmentHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once. An empty body or a cancelled call sends
                        // no message, so the form stays on screen with no feedback.
                        String jsonObjData = response.body().string();
                        if (jsonObjData != null && jsonObjData.length() > 0 && !call.isCanceled()) {
                            // The stale check runs again because a newer tap may have come in
                            // while this request was in flight.
                            if (SetPayPasswordThread.this.mThreadID != mSetPayPasswordThreadID) {
                                return;
                            }

                            Message msg = mBaseFragmentHandler.obtainMessage();
                            Bundle data = new Bundle();
                            msg.what = 826;
                            data.putString("msgData", jsonObjData.toString());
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
