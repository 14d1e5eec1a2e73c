/*
 * Handles a repeater station reported offline. The user ticks a check, then next asks the server
 * about the device before setup continues. queryIotDeviceIsInPinCodeMode shows a cancellable
 * loading dialog, calls OkHttpUtils, and posts each outcome to mBaseFragmentHandler, where a
 * request counter discards results that are stale or cancelled. Response code 7406 leads to
 * goNextPage, which picks the fast-PIN bind fragment or the capture activity. Code 7403 shows an
 * offline toast, and every other result shows a network-error toast.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.AddDeviceRepeaterFastPinCaptureActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceRepeaterStationOfflineBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class AddDeviceRepeaterStationOfflineFragment
        extends BaseFragment<FragmentAddDeviceRepeaterStationOfflineBinding> {

    private static final String TAG = "AddDeviceRepeaterStationOfflineFragment";

    private AddDeviceActivity mActivity;

    private DeviceQR mDeviceQR;

    private String mBindToken;

    private boolean mActivated;

    /**
     * Counter of query generations. Each new query and each cancel increments it, and a reply is
     * acted on only when its captured id still equals this value.
     */
    private int mQueryDeviceOnlineId;

    public static class Param {
        public DeviceQR deviceQR;
        public String bindToken;
    }

    public static AddDeviceRepeaterStationOfflineFragment newInstance(Param param) {
        return new AddDeviceRepeaterStationOfflineFragment(param);
    }

    public AddDeviceRepeaterStationOfflineFragment() {
    }

    private AddDeviceRepeaterStationOfflineFragment(Param param) {
        if (param == null) {
            return;
        }
        mDeviceQR = param.deviceQR;
        mBindToken = param.bindToken;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AddDeviceActivity; any other context throws ClassCastException here.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View view) {
        // mActivated survives view re-creation, so the check mark and next button return to the
        // user's last choice.
        binding.ivIndicatorLightCheck.setActivated(mActivated);
        binding.tvNext.setEnabled(mActivated);
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.feedback().i(TAG, "AddDeviceRepeaterStationOfflineFragment onBackPressed");
        mActivity.popFragment();
        return true;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.cl_check,
                R.id.tv_next,
        };
    }

    @Override
    protected void onClicked(View view) {
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        LogUtil.feedback().i(TAG, "onClicked() called with: view = [" + view + "]");
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.cl_check) {
            // Reads the new state from the view and writes it back to both; next stays disabled
            // until the check is on.
            mActivated = !binding.ivIndicatorLightCheck.isActivated();
            binding.ivIndicatorLightCheck.setActivated(mActivated);
            binding.tvNext.setEnabled(mActivated);
        } else if (id == R.id.tv_next) {
            queryIotDeviceIsInPinCodeMode();
        }
    }

    private void queryIotDeviceIsInPinCodeMode() {
        LogUtil.feedback().i(TAG, "queryIotDeviceIsInPinCodeMode() called");
        // With no QR, or a device id of 0, there is nothing to query, so the flow moves straight
        // on without a dialog.
        int devUid = mDeviceQR != null ? mDeviceQR.getDeviceId() : 0;
        if (devUid == 0) {
            goNextPage();
            return;
        }
        // Captures this request's id. If the counter was 3, this query is 4; a cancel that bumps
        // the counter to 5 makes the pending callbacks ignore their result.
        int queryDeviceOnlineId = ++mQueryDeviceOnlineId;
        // On cancel, bumps the counter so any late reply is dropped, and asks OkHttpUtils to
        // cancel the in-flight query.
        mActivity.showLoadingDialog(false, getResources().getString(R.string.querying_device_status), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mQueryDeviceOnlineId++;
                OkHttpUtils.cancelQueryIotDevWanBindChnOnlineStatus();
            }
        });
        LogUtil.feedback().i(TAG, "queryIotDeviceIsInPinCodeMode-queryIotDevWanBindChnOnlineStatus: deviceId=" + devUid);
        // OkHttp delivers these callbacks off the main thread, so each path hands its dialog and
        // toast work to mBaseFragmentHandler instead of doing it here.
        OkHttpUtils.queryIotDevWanBindChnOnlineStatus(devUid, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtil.feedback().e(TAG, "queryIotDeviceIsInPinCodeMode-onFailure: e=" + e);
                doSomeOnFail(-1);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                LogUtil.feedback().i(TAG, "queryIotDeviceIsInPinCodeMode-onResponse:");
                // A non-successful status is reported as -2 before the cancel check. If the dialog
                // was cancelled, the counter check in doSomeOnFail still suppresses the toast.
                if (!response.isSuccessful()) {
                    response.close();
                    doSomeOnFail(-2);
                    return;
                }
                // A cancelled call closes the response and returns silently, with no toast.
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                String strBody = null;
                if (response.body() != null) {
                    // string() reads and closes the body. A missing body leaves strBody null; Gson
                    // returns null for that, which leads to the -3 path.
                    strBody = response.body().string();
                }
                LogUtil.feedback().d(TAG, "queryIotDeviceIsInPinCodeMode-onResponse: strBody=" + strBody);
                IotOnlineDeviceBindJsonParse jsonParse = null;
                try {
                    // Malformed JSON throws here and is swallowed, leaving jsonParse null for the
                    // -3 path.
                    jsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                } catch (Exception e) {
                    // ignored
                }
                if (jsonParse == null) {
                    doSomeOnFail(-3);
                    return;
                }
                // Copied into an effectively final local so the Runnable can capture it.
                IotOnlineDeviceBindJsonParse finalJsonParse = jsonParse;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Acts only if no newer query or cancel has happened since this request
                        // started; otherwise the dialog and toasts are left alone.
                        if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                            mActivity.dismissLoadingDialog();
                            // The dialog is dismissed before the branch, so it closes whichever
                            // code arrives.
                            if (finalJsonParse.getCode() == 7406) {
                                goNextPage();
                            } else if (finalJsonParse.getCode() == 7403) {
                                mActivity.showToast(R.string.str_device_offline);
                            } else {
                                int code = finalJsonParse.getCode();
                                // Unknown codes go through doSomeOnFail, so they show the same
                                // network-error toast, and the code itself is only logged.
                                doSomeOnFail(code);
                            }
                        }
                    }
                });
            }

            // The error code appears only in the log. Each failure, after passing the counter
            // check, dismisses the dialog and shows the same short network-error toast.
            private void doSomeOnFail(int errorCode) {
                LogUtil.feedback().e(TAG, "queryIotDeviceIsInPinCodeMode-doSomeOnFail: errorCode=" + errorCode);
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        });
    }

    private void goNextPage() {
        LogUtil.feedback().i(TAG, "goNextPage() called");
        // A fast PIN takes precedence over WPS support; with neither, the user stays on this page.
        if (mDeviceQR != null && !TextUtils.isEmpty(mDeviceQR.getStrFastPin())) {
            AddDeviceRepeaterStationBindFastPinFragment.Param param = new AddDeviceRepeaterStationBindFastPinFragment.Param();
            param.deviceQR = mDeviceQR;
            mActivity.addFragmentToBackStack(AddDeviceRepeaterStationBindFastPinFragment.newInstance(param));
        } else if (mDeviceQR != null && mDeviceQR.isSupportWPSConfig()) {
            int nDevUID = mDeviceQR != null ? mDeviceQR.getDeviceId() : 0;
            AddDeviceRepeaterFastPinCaptureActivity.actionStart(mActivity, 8, nDevUID, mDeviceQR, mBindToken);
        }
    }
}
