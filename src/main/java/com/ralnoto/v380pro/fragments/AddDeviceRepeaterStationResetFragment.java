/*
 * Walks the user through confirming that a repeater station has been reset, then decides where the
 * add-device flow goes next. Ticking the check row enables Next, and Next asks the server, through
 * OkHttpUtils, for the station's WAN bind and online status. That callback runs off the main
 * thread, so every UI step is posted to mBaseFragmentHandler. The returned code leads to the
 * fast-PIN bind page or the WPS capture activity, to the offline page, or to a network-error
 * toast. mQueryDeviceOnlineId numbers each request so that a cancelled or superseded reply changes
 * nothing.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.AddDeviceRepeaterFastPinCaptureActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceRepeaterStationResetBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class AddDeviceRepeaterStationResetFragment extends BaseFragment<FragmentAddDeviceRepeaterStationResetBinding> {
    private static final String TAG = "AddDeviceRepeaterStationResetFragment";
    /**
     * QR data and bind token come only from the Param constructor and are passed unchanged to
     * every page this fragment opens.
     */
    private DeviceQR mDeviceQR;
    private String mBindToken;
    private AddDeviceActivity mActivity;
    /**
     * Holds the checkbox state in the fragment so it survives view recreation; initViews reapplies
     * it.
     */
    private boolean mActivated;
    /**
     * Request counter: a reply acts only if its captured id still equals this value.
     */
    private int mQueryDeviceOnlineId;

    public AddDeviceRepeaterStationResetFragment() {
    }

    private AddDeviceRepeaterStationResetFragment(Param param) {
        // A null param leaves both the QR data and the token null; with null QR data, Next will
        // find no device id and no next page.
        if (param == null) return;
        mDeviceQR = param.deviceQR;
        mBindToken = param.bindToken;
    }

    public static AddDeviceRepeaterStationResetFragment newInstance(Param param) {
        return new AddDeviceRepeaterStationResetFragment(param);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an AddDeviceActivity, because every
        // navigation call here goes through that activity.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(@NonNull View view) {
        // Restores the tick and the Next button from mActivated, so a recreated view matches the
        // earlier choice.
        binding.ivResetCheck.setActivated(mActivated);
        binding.tvNext.setEnabled(mActivated);
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.feedback().i(TAG, TAG + " onBackPressed");
        mActivity.popFragment();
        return true;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_check, R.id.tv_next};
    }

    @Override
    protected void onClicked(View view) {
        // Returns early whenever CanClickUtil.isCanClick(500) reports false, so no button acts on
        // such a click.
        if (!CanClickUtil.isCanClick(500)) return;
        LogUtil.feedback().i(TAG, "onClicked() called with: view = [" + view + "]");
        final int id = view.getId();
        if(id == R.id.btn_left_common_top_bar){
            onBackPressed();
        } else if (id == R.id.cl_check) {
            // Toggles from the view's current state and keeps the field, the check icon and Next
            // enabled in step.
            mActivated = !binding.ivResetCheck.isActivated();
            binding.ivResetCheck.setActivated(mActivated);
            binding.tvNext.setEnabled(mActivated);
        } else if (id == R.id.tv_next) {
            queryIotDeviceIsInPinCodeMode();
        }
    }

    private void queryIotDeviceIsInPinCodeMode(){
        LogUtil.feedback().i(TAG, "queryIotDeviceIsInPinCodeMode() called");
        int iotWanId = 0;
        if (mDeviceQR != null) {
            iotWanId = mDeviceQR.getDeviceId();
        }
        if (mDeviceQR != null) {
            mDeviceQR.getFirstConfig();
        }

        // With no device id there is nothing to query, so the flow skips straight to choosing the
        // next page.
        if (iotWanId == 0) {
            goNextPage();
            return;
        }
        // Claims a new id before starting; cancelling the dialog bumps the counter, so this
        // request's posted results then fail the id check and do nothing.
        final int requestId = ++mQueryDeviceOnlineId;
        mActivity.showLoadingDialog(false,  getResources().getString(R.string.querying_device_status), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mQueryDeviceOnlineId++;
                // Also asks OkHttpUtils to cancel the in-flight query, and onResponse then returns
                // early on a cancelled call.
                OkHttpUtils.cancelQueryIotDevWanBindChnOnlineStatus();
            }
        });
        LogUtil.feedback().i(TAG, "queryIotDeviceIsInPinCodeMode-queryIotDevWanBindChnOnlineStatus: " + iotWanId);
        OkHttpUtils.queryIotDevWanBindChnOnlineStatus(iotWanId, new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.feedback().i(TAG, "queryIotDeviceIsInPinCodeMode-onFailure: " + e.toString());
                // Failure codes -1, -2 and -3 only appear in the log; the user sees the same
                // network-error toast for each.
                doSomeOnFail(-1);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                LogUtil.feedback().i(TAG, "queryIotDeviceIsInPinCodeMode-onResponse");
                if (!response.isSuccessful()) {
                    response.close();
                    doSomeOnFail(-2);
                    return;
                }
                // A cancelled call is dropped silently, because the cancel path has already moved
                // the counter on and the dialog is handled there.
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                String strBody = null;
                if(response.body() != null){
                    strBody = response.body().string();
                }
                LogUtil.feedback().d(TAG, "queryIotDeviceIsInPinCodeMode-onResponse: strBody=" + strBody);
                IotOnlineDeviceBindJsonParse jsonParse = null;
                try {
                    // Parse errors are caught and logged, and a null body string gives a null
                    // result in Gson, so both cases reach the -3 branch.
                    jsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                } catch (Exception e) {
                    LogUtil.feedback().e(TAG, "queryIotDeviceIsInPinCodeMode-onResponse: jsonParse error: " + e.toString());
                }
                if(jsonParse == null){
                    doSomeOnFail(-3);
                    return;
                }
                final IotOnlineDeviceBindJsonParse finalJsonParse = jsonParse;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread so that a reply arriving after a cancel or a
                        // newer request is ignored.
                        if (requestId == mQueryDeviceOnlineId) {
                            mActivity.dismissLoadingDialog();
                            // Code 7406 continues the flow, 7403 opens the offline page with the
                            // same QR and token, and any other code ends in the network-error
                            // toast.
                            if(finalJsonParse.getCode() == 7406){
                                goNextPage();
                            } else if (finalJsonParse.getCode() == 7403){
                                AddDeviceRepeaterStationOfflineFragment.Param param =new AddDeviceRepeaterStationOfflineFragment.Param();
                                param.deviceQR = mDeviceQR;
                                param.bindToken = mBindToken;
                                mActivity.addFragmentToBackStack(AddDeviceRepeaterStationOfflineFragment.newInstance(param));
                            }else {
                                int code = finalJsonParse.getCode();
                                doSomeOnFail(code);
                            }
                        }
                    }
                });
            }

            // Logs the code, then on the main thread closes the dialog and shows the toast, but
            // only while the request is still current.
            private void doSomeOnFail(int errorCode) {
                LogUtil.feedback().i(TAG, "queryIotDeviceIsInPinCodeMode-doSomeOnFail: " + errorCode);
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestId == mQueryDeviceOnlineId) {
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
        // A QR carrying a fast PIN goes to the bind page. Otherwise WPS support opens the capture
        // activity, and with neither this method does nothing, so the user stays on this page.
        if (mDeviceQR != null && !TextUtils.isEmpty(mDeviceQR.getStrFastPin())) {
            // goto bind fastPin page
            final AddDeviceRepeaterStationBindFastPinFragment.Param param = new AddDeviceRepeaterStationBindFastPinFragment.Param();
            param.deviceQR = mDeviceQR;
            param.bindToken = mBindToken;
            mActivity.addFragmentToBackStack(AddDeviceRepeaterStationBindFastPinFragment.newInstance(param));
        } else if (mDeviceQR != null && mDeviceQR.isSupportWPSConfig()) {
            // go to fastPin capture page
            int deviceId = 0;
            if (mDeviceQR != null) {
                deviceId = mDeviceQR.getDeviceId();
            }
            AddDeviceRepeaterFastPinCaptureActivity.actionStart(mActivity, 8, deviceId, mDeviceQR, mBindToken);
        }
    }

    public static class Param {
        public DeviceQR deviceQR;
        public String bindToken;
    }
}
