/*
 * Lets the user finish adding a shared device by typing a four-character verification code for
 * share content passed in at creation. The confirm button stays disabled until the code is
 * complete. Confirming sends the share content and code through OkHttpUtil and parses the reply
 * with Gson into ShareBindCodeJsonParse. UI work is then posted to mBaseFragmentHandler, which
 * either moves on to the nickname screen, finishes the activity, clears the code for retry, or
 * shows a failure page. The hosting AddDeviceActivity, captured in onAttach, receives every
 * navigation step.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceInputShareVerifyCodeBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.json.ShareBindCodeJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CustomerPasswordView4;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AddDeviceInputShareVerifyCodeFragment extends BaseFragment<FragmentAddDeviceInputShareVerifyCodeBinding> {

    private static final String TAG = "AddDeviceInputShareVerifyCode";

    /**
     * Set by the cast in onAttach, so any host that is not an AddDeviceActivity throws
     * ClassCastException there.
     */
    private AddDeviceActivity mActivity;

    /**
     * Sent unchanged together with the typed code in verifyCode. It stays null if the fragment was
     * created without arguments.
     */
    private String mShareContent;

    public AddDeviceInputShareVerifyCodeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory rather than the constructor, since onCreate reads the share content back
     * from the same "share_content" key.
     */
    public static AddDeviceInputShareVerifyCodeFragment newInstance(String shareContent) {
        AddDeviceInputShareVerifyCodeFragment fragment = new AddDeviceInputShareVerifyCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("share_content", shareContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mShareContent = getArguments().getString("share_content");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View view) {
        binding.etVerifyCode.setDisplayPassword(true);
        binding.etVerifyCode.setOnTextInputListener(new CustomerPasswordView4.OnTextInputListener() {
            @Override
            public void onTextChange(String password) {
                LogUtil.d(TAG, "onTextChange() called with: password length = [" + password.length() + "]");
                // The confirm button is enabled only when exactly four characters are entered, so
                // verifyCode is never reached from the button with a shorter or longer code.
                binding.tvConfirm.setEnabled(password.length() == 4);
            }
        });
        binding.etVerifyCode.getEtPassword().setText("");
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.tv_confirm, R.id.tv_back_home};
    }

    @Override
    protected void onClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_confirm) {
            verifyCode();
        } else if (viewId == R.id.tv_back_home) {
            backHome();
        }
    }

    private void verifyCode() {
        LogUtil.feedback().i(TAG, "verifyCode() called");
        // Trimmed so that stray whitespace is not sent as part of the code.
        String code = binding.etVerifyCode.getEtPassword().getText().toString().trim();
        OkHttpUtil.bindNewPlatformDeviceByShareQr(mShareContent, code, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "verifyCode-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // A cancelled request ends silently, with no error toast.
                if (call.isCanceled()) {
                    return;
                }
                // The negative codes -1 to -4 only label the failure point in the log.
                // doOnCommonFail shows the same network-error toast for each of them.
                doOnCommonFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "verifyCode-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    // Each early return after a response closes it, so the connection is released
                    // even when the body is never read.
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    doOnCommonFail(-2);
                    return;
                }
                ResponseBody body = response.body();
                String bodyStr = null;
                if (body != null) {
                    // string() consumes the body, so it can be read only once here. The logged
                    // copy and the Gson input are the same string.
                    bodyStr = response.body().string();
                }
                LogUtil.d(TAG, "verifyCode-onResponse: bodyStr=" + bodyStr);
                if (bodyStr == null || bodyStr.isEmpty()) {
                    doOnCommonFail(-3);
                    return;
                }
                Gson gson = new Gson();
                ShareBindCodeJsonParse jsonParse = null;
                try {
                    jsonParse = gson.fromJson(bodyStr, ShareBindCodeJsonParse.class);
                } catch (JsonSyntaxException jsonSyntaxException) {
                    LogUtil.e(TAG, "verifyCode-onResponse: e=" + jsonSyntaxException);
                }
                if (jsonParse == null) {
                    doOnCommonFail(-4);
                    return;
                }
                // If the handler or view binding is already gone, a parsed result is dropped
                // without any toast.
                if (mBaseFragmentHandler == null || binding == null) {
                    return;
                }
                final ShareBindCodeJsonParse finalJsonParse = jsonParse;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success requires both result and error_code to be 0. Any other pair
                        // falls through to the error_code checks below.
                        if (finalJsonParse.getResult() == 0 && finalJsonParse.getError_code() == 0) {
                            // These two static flags are set on success and on the already-added
                            // case, but not on a code mismatch or other errors.
                            GlobalDefines.sIsDealWithShareDeviceFormMyMessage = true;
                            HomePageActivity.sIsFirstLoadShareMsgOrAddShareDevice = true;
                            showToast(R.string.device_add_success);
                            // The user's device list is refreshed first, and navigation happens
                            // only in onFinish. This lets the nickname screen find the device in
                            // the list.
                            mActivity.startUpdateUserDeviceList(true, new BaseActivity.UpdateUserDeviceListCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                    LogUtil.d(TAG, "startUpdateUserDeviceList onFinish() called with: success = [" + success + "]");
                                    // The activity may have finished or the view may have been
                                    // destroyed while the refresh was running, so this callback
                                    // does nothing in that case.
                                    if (binding == null || mActivity == null || mActivity.isFinishing()) {
                                        return;
                                    }
                                    if (!success) {
                                        // When the refresh fails, a DeviceInfo is built locally
                                        // from the bind response in the share group with the share
                                        // save type. It is registered through DeviceManager so
                                        // that the device still appears.
                                        DeviceInfo pDeviceInfo = new DeviceInfo(-1, DeviceGroupInfo.GROUP_ID_SHARE, finalJsonParse.getDevice_id(), null, "192.168.1.1", 8800, "", "", "", finalJsonParse.getDevice_id() + ".p2p-host.example", Defines.SERVER_SAVE_TYPE_SHARE);
                                        pDeviceInfo.setShareId(finalJsonParse.getShare_id());
                                        pDeviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                                        pDeviceInfo.setPermission(finalJsonParse.getPermission());
                                        pDeviceInfo.setMqsl(finalJsonParse.getMqsl());
                                        pDeviceInfo.setPver(finalJsonParse.getPver());
                                        pDeviceInfo.setFrom_user_id(finalJsonParse.getFrom_user_id());
                                        pDeviceInfo.setRK(finalJsonParse.getRk());
                                        DeviceManager.getInstance().addDeviceFromManually(pDeviceInfo);
                                    }
                                    // This runs whether or not the refresh succeeded. It tells the
                                    // nickname screen that this is a share device and which device
                                    // id to refresh.
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("KEY_IS_SHARE_DEVICE", true);
                                    bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", finalJsonParse.getDevice_id());
                                    NewDeviceSetNicknameFragment fragment = NewDeviceSetNicknameFragment.newInstance();
                                    fragment.setArguments(bundle);
                                    mActivity.addFragmentToBackStack(fragment);
                                }
                            });
                        } else if (finalJsonParse.getError_code() == 28014) {
                            //该设备已经在您的列表中，不需要重复添加
                            GlobalDefines.sIsDealWithShareDeviceFormMyMessage = true;
                            HomePageActivity.sIsFirstLoadShareMsgOrAddShareDevice = true;
                            showToast(R.string.device_added);
                            mActivity.finish();
                        } else if (finalJsonParse.getError_code() == 28015) {
                            // 验证失败
                            showToast(R.string.pin_code_error);
                            // On a code mismatch, the input is cleared so the user can retype
                            // without leaving the screen.
                            binding.etVerifyCode.getEtPassword().setText("");
                        } else {
                            // Every other error_code is handed to the fail page as is, for example
                            // a value other than 0, 28014 or 28015.
                            mActivity.addFragmentToBackStack(AddDeviceShareFailFragment.newInstance(finalJsonParse.getError_code()));
                        }
                    }
                });
            }

            // Shared by the transport, HTTP-status, empty-body and parse failures. It skips the
            // toast when the fragment view is already gone.
            private void doOnCommonFail(int errCode) {
                LogUtil.d(TAG, "doOnCommonFail() called with: errCode = [" + errCode + "]");
                if (mBaseFragmentHandler == null || binding == null) {
                    return;
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.str_network_error);
                    }
                });
            }
        });
    }

    private void backHome() {
        LogUtil.feedback().i(TAG, "backHome() called");
        // Opens the home page and then finishes this activity, so the add-device flow is left
        // instead of being returned to.
        final Intent intent = new Intent(mActivity, HomePageActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press, so any caller that checks the result treats the press
        // as handled, while this method itself does not navigate.
        return true;
    }

}
