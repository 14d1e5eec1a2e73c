/*
 * Binds a repeater-station device by sending its fast PIN to the online binding service over HTTP,
 * then polling the bind status through the host activity. initViews takes the device id and PIN
 * from the DeviceQR and builds config-net QR content from the bind token. requestFastPin first
 * obtains a token through the activity when none is held, otherwise sendFastPin posts the bind
 * request. Token and bind-status results come back as handler messages 35 and 34 and are routed by
 * handleMessage. Success pushes a result fragment, and two error codes can push a WPS fragment
 * instead, with mIsFromBack making the return to this fragment pop it rather than retry.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.QRContentUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceRepeaterStationBindFastPinBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AddDeviceRepeaterStationBindFastPinFragment extends BaseFragment<FragmentAddDeviceRepeaterStationBindFastPinBinding> {

    private static final String TAG = "AddDeviceRepeaterStationBindFastPinFragment";
    private String mFastPin = "";
    private String mQrConfigNetContent;
    /**
     * Stays 0 when no DeviceQR was supplied, and is sent as-is in the bind request and the status
     * polling.
     */
    private int mDeviceID;
    private int mTimeoutSec = 60;
    private AddDeviceActivity mActivity;
    /**
     * Set just before the WPS fragment is pushed; initViews reads and clears it, so coming back
     * from that fragment pops this one once instead of re-sending the PIN.
     */
    private boolean mIsFromBack = false;
    private DeviceQR mDeviceQR;
    /**
     * Comes from Param, or is filled later by dealWithGetBindTokenResult when the activity fetches
     * one.
     */
    private String mBindToken;

    /**
     * Arguments handed to newInstance; both fields may be null.
     */
    public static class Param {
        public DeviceQR deviceQR;
        public String bindToken;
    }

    /**
     * Leaves mDeviceQR and mBindToken null, so initViews keeps the defaults and requestFastPin
     * starts with a token fetch.
     */
    public AddDeviceRepeaterStationBindFastPinFragment() {
    }

    /**
     * A null param leaves every field at its default.
     */
    private AddDeviceRepeaterStationBindFastPinFragment(Param param) {
        if (param == null) {
            return;
        }
        mDeviceQR = param.deviceQR;
        mBindToken = param.bindToken;
    }

    public static AddDeviceRepeaterStationBindFastPinFragment newInstance(Param param){
        return new AddDeviceRepeaterStationBindFastPinFragment(param);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AddDeviceActivity, because every dialog, thread and navigation call
        // goes through it; any other host fails this cast.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View view) {
        // The flag is copied and reset before branching so only the first view setup after
        // returning from the WPS screen pops; later setups send the PIN again.
        boolean isFromBack = mIsFromBack;
        mIsFromBack = false;

        if (mDeviceQR != null) {
            mDeviceID = mDeviceQR.getDeviceId();
            mFastPin = mDeviceQR.getStrFastPin();
            // Rebuilt whenever views are created; dealWithGetBindTokenResult rebuilds it again
            // once a fetched token arrives.
            mQrConfigNetContent = QRContentUtils.generateConfigNetQRContent(0, "", "", mBindToken);
        }

        LogUtil.feedback().i(TAG, TAG + " initViews mDeviceID = " + mDeviceID
                + "\nmFastPin empty = " + TextUtils.isEmpty(mFastPin)
                + "\nmQrConfigNetContent empty = " + TextUtils.isEmpty(mQrConfigNetContent));

        if (isFromBack) {
            onBackPressed();
        } else {
            requestFastPin();
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.feedback().i(TAG, TAG + " onBackPressed");
        mActivity.popFragment();

        return true;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar,
                R.id.tv_try};
    }

    @Override
    protected void onClicked(View v) {
        // Taps for which CanClickUtil.isCanClick(500) returns false are dropped before any action
        // runs.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }

        int id = v.getId();

        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_try) {
            // The retry runs the full flow, so a still-missing token triggers the country dialog
            // and token fetch again.
            requestFastPin();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.feedback().i(TAG, TAG + " handleMessage msg.what = " + msg.what);
        // Message 34 carries bind-status polling results and 35 carries bind-token results; other
        // codes are only logged.
        if (msg.what == 34) {
            dealWithQueryBindResult(msg);
        } else if (msg.what == 35) {
            dealWithGetBindTokenResult(msg);
        }
    }

    private void showFastPinLayout() {
        LogUtil.feedback().i(TAG, TAG + " showFastPinLayout");
        binding.clFastPinBind.setVisibility(View.VISIBLE);
        binding.clFastPinBindFail.setVisibility(View.GONE);
    }

    private void showFastPinFailLayout() {
        showFastPinFailLayout(0);
    }

    private void showFastPinFailLayout(int titleId) {
        LogUtil.feedback().i(TAG, TAG + " showFastPinFailLayout");
        // A title of 0 falls back to the generic failure string, which covers the no-argument
        // overload and a 0 resource returned by the activity.
        if (titleId == 0) {
            titleId = R.string.str_ucloud_bind_failure;
        }
        binding.tvBindFailTitle.setText(titleId);
        binding.clFastPinBind.setVisibility(View.GONE);
        binding.clFastPinBindFail.setVisibility(View.VISIBLE);
    }

    private void requestFastPin() {
        LogUtil.feedback().i(TAG, "requestFastPin() called. bindToken empty=" + TextUtils.isEmpty(mBindToken));
        // Without a token the loading dialog is shown first, and cancelling it stops the fetch.
        // The country dialog's callback starts the fetch, whose reply reaches
        // dealWithGetBindTokenResult and calls back into this method.
        if (TextUtils.isEmpty(mBindToken)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    mActivity.stopGetBindToken();
                }
            });
            mActivity.showCountrySelectDialog(new Runnable() {
                @Override
                public void run() {
                    mActivity.startGetBindToken(mBaseFragmentHandler);
                }
            });
        } else {
            sendFastPin();
        }
    }

    private void sendFastPin() {
        LogUtil.feedback().i(TAG, "sendFastPin() called");
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtils.cancelRequestBindIotOnlineDevice();
            }
        });

        // The same random id goes into the request and into Protocol.isResultOk, so only a reply
        // for this transaction is accepted.
        final int transType = Protocol.createRandomId();
        // Picks 3 when the QR reports WPS support, otherwise 2; a null DeviceQR also gives 2.
        int distributionType = mDeviceQR != null && mDeviceQR.isSupportWPSConfig()
            ? 3
            : 2;
        // The callback touches no views directly; every UI change is posted to
        // mBaseFragmentHandler.
        OkHttpUtils.requestBindIotOnlineDevice(mDeviceID, 1, transType, distributionType,
                mFastPin, 0, mQrConfigNetContent, GlobalDefines.sLoginUserId, 0L, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.feedback().e(TAG, "sendFastPin-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        // A cancelled call, as when the loading dialog is cancelled, ends without
                        // showing the failure layout.
                        if (call.isCanceled()) {
                            return;
                        }
                        // Negative codes -1 to -4 mark failures from this callback itself
                        // (transport, HTTP status, parse, transaction check), and each reaches the
                        // generic failure layout in doSomeOnFail.
                        doSomeOnFail(-1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.feedback().i(TAG, "sendFastPin-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        if (call.isCanceled()) {
                            response.close();
                            return;
                        }
                        if (!response.isSuccessful()) {
                            response.close();
                            doSomeOnFail(-2);
                            return;
                        }

                        // The host lookup only feeds the log line; any exception leaves ip empty
                        // and does not affect the bind result.
                        String ip = "";
                        try {
                            InetAddress address = InetAddress.getByName(call.request().url().host());
                            ip = address.getHostAddress();
                        } catch (Exception e) {}
                        LogUtil.feedback().d(TAG, "onResponse DNS resolved IP: " + ip + " for host: " + call.request().url().host());

                        String strBody = null;
                        if (response.body() != null) {
                            // The body can be read only once, so the string is kept for both
                            // logging and parsing.
                            strBody = response.body().string();
                        }
                        LogUtil.feedback().i(TAG, "sendFastPin-onResponse: strBody=" + strBody);

                        IotOnlineDeviceBindJsonParse iotDeviceBindJsonParse = null;
                        try {
                            // Parse errors are swallowed, leaving the result null, which is
                            // reported as -3.
                            iotDeviceBindJsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                        } catch (Exception e) {}

                        if (iotDeviceBindJsonParse == null) {
                            doSomeOnFail(-3);
                            return;
                        }

                        // The outer code must be 7400 before the transaction is checked. Otherwise
                        // the outer code itself is passed on, e.g. 1118 shows the failure layout.
                        if (iotDeviceBindJsonParse.getCode() == 7400) {
                            if (iotDeviceBindJsonParse.getData() == null || !Protocol.isResultOk(iotDeviceBindJsonParse.getData().getTr(), 1, transType, null, 196869)) {
                                doSomeOnFail(-4);
                            } else if (iotDeviceBindJsonParse.getData().getTr().getResult().getCode() == 1000) {
                                mBaseFragmentHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.dismissLoadingDialog();
                                        showFastPinLayout();
                                        // Cancelling this binding dialog stops the status polling
                                        // started below.
                                        mActivity.showLoadDialog(false, false, BaseActivity.getDarkModeStatus(mActivity), getString(R.string.device_binding), true, new LoadingDialog.LoadingDialogOnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                mActivity.stopBindStatusQueryThread();
                                            }
                                        });
                                        // Polling begins 1000 ms after the dialog appears, with
                                        // the token, device id and 90000L; its results return as
                                        // message 34.
                                        mBaseFragmentHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mActivity.startBindStatusQueryThread(mBindToken, mDeviceID, 90000L, mBaseFragmentHandler);
                                            }
                                        }, 1000L);
                                    }
                                });
                            } else {
                                doSomeOnFail(iotDeviceBindJsonParse.getData().getTr().getResult().getCode());
                            }
                        } else {
                            doSomeOnFail(iotDeviceBindJsonParse.getCode());
                        }

                    }

                    // Runs on mBaseFragmentHandler, so the loading dialog is dismissed and the
                    // layout chosen together for every error path.
                    private void doSomeOnFail(int errCode) {
                        LogUtil.feedback().e(TAG, "sendFastPin-doSomeOnFail() called with: errCode = [" + errCode + "]");
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissLoadingDialog();
                                if (errCode == 1118) {
                                    showFastPinFailLayout();
                                } else if (errCode == 1114 || errCode == 1119) {
                                    if (mDeviceQR != null && mDeviceQR.isSupportWPSConfig()) {
                                        // 跳转到AddDeviceRepeaterStationBindWPSFragment
                                        mIsFromBack = true;
                                        AddDeviceRepeaterStationBindWPSFragment.Param param = new AddDeviceRepeaterStationBindWPSFragment.Param();
                                        param.deviceQR = mDeviceQR;
                                        param.bindToken = mBindToken;
                                        mActivity.addFragmentToBackStack(AddDeviceRepeaterStationBindWPSFragment.newInstance(param));
                                    } else {
                                        showFastPinFailLayout();
                                    }
                                } else {
                                    showFastPinFailLayout();
                                }
                            }
                        });

                    }
                });
    }

    private void dealWithQueryBindResult(Message msg) {
        LogUtil.feedback().e(TAG, "dealWithQueryBindResult() called with: msg = [" + msg + "]");
        // mActivity is checked here, yet case 10 later calls addFragmentToBackStack on it without
        // a check.
        if (mActivity != null) {
            mActivity.dismissLoadingDialog();
        }
        switch (msg.arg1) {
            // arg1 10 is a found binding: polling stops and msg.obj carries the DeviceInfo.
            case 10:
                if (mActivity != null) {
                    mActivity.stopBindStatusQueryThread();
                }
                DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                if (deviceInfo != null) {
                    // The device is only registered when its platform type is at least
                    // DEVICE_PLATFORM_TYPE_NEW and sAPPMode is 1. Otherwise nothing further
                    // happens and the screen stays as is.
                    if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                            && GlobalDefines.sAPPMode == 1) {
                        // The device is placed in the repeater-station group before it is added,
                        // and any LAN entry with the same id is removed so the device is not
                        // listed twice.
                        deviceInfo.setnGroupId(DeviceGroupInfo.GROUP_ID_REPEATER_STATION);
                        DeviceManager.getInstance().addDeviceFromIotPlatformBindStatusSearch(deviceInfo);
                        DeviceManager.getInstance().deleteLanDevice(deviceInfo.getnDevID());
                        // 跳转到AddDeviceRepeaterStationBindResultFragment(设备绑定成功后的界面)
                        AddDeviceRepeaterStationBindResultFragment.Param param = new AddDeviceRepeaterStationBindResultFragment.Param();
                        param.deviceInfo = deviceInfo;
                        mActivity.addFragmentToBackStack(AddDeviceRepeaterStationBindResultFragment.newInstance(param));
                    }
                }
                break;
            // arg1 11 is a failed query. The failure message is read from the activity before
            // polling is stopped, and a 0 result falls back to the generic title.
            case 11:
                int failureMessageRes = 0;
                if (mActivity != null) {
                    failureMessageRes = mActivity.getBindStatusQueryFailureMessageRes();
                }
                if (mActivity != null) {
                    mActivity.stopBindStatusQueryThread();
                }
                showFastPinFailLayout(failureMessageRes);
                break;
        }
    }

    private void dealWithGetBindTokenResult(Message msg) {
        LogUtil.d(TAG, "dealWithGetBindTokenResult() called with: msg = [" + msg + "]");
        mActivity.dismissLoadingDialog();
        // arg2 12 means msg.obj holds the token. With a non-empty token, requestFastPin goes
        // straight to sendFastPin; a null or empty one starts the country dialog and fetch again.
        if (msg.arg2 ==12) {
            mBindToken = (String) msg.obj;
            mQrConfigNetContent = QRContentUtils.generateConfigNetQRContent(0, "", "", mBindToken);
            requestFastPin();
        } else {
            // Any other arg2 value shows the generic failure layout and keeps the current token.
            showFastPinFailLayout();
        }
    }

}
