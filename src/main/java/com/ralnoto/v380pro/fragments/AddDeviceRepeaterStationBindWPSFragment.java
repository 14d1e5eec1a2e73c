/*
 * Runs the WPS step of binding a repeater-station device: it asks the cloud to bind the device
 * over WPS, then waits for the bind status to come back. initViews takes the device ID and the
 * config-net QR content from the passed DeviceQR and bind token, starts the animation and calls
 * requestWPS. Without a token, the activity fetches one and replies through mBaseFragmentHandler
 * with message 35, which re-enters requestWPS. A good bind reply starts the activity's
 * status-query thread, whose result arrives as message 34. Every failure switches to the timeout
 * layout, whose retry button starts the flow again.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.DialogInterface;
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
import com.ralnoto.v380pro.databinding.FragmentAddDeviceRepeaterStationBindWpsBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.libpag.PAGFile;

public class AddDeviceRepeaterStationBindWPSFragment extends BaseFragment<FragmentAddDeviceRepeaterStationBindWpsBinding> {

    private static final String TAG = "AddDeviceRepeaterStationBindWPSFragment";
    /**
     * Sent as the bind request's timeout; the status query gets (60 + 60) * 1000 = 120000 ms.
     */
    private final int BIND_TIMEOUT = 60; // 秒
    private AddDeviceActivity mActivity;
    private DeviceQR mDeviceQR;
    private int mDeviceID;
    private String mBindToken;
    private String mQrConfigNetContent;

    public AddDeviceRepeaterStationBindWPSFragment() {
    }

    /**
     * Only newInstance passes a Param; a null Param leaves the QR and token null, so initViews
     * derives nothing, mDeviceID stays 0 and requestWPS goes to fetch a token.
     */
    private AddDeviceRepeaterStationBindWPSFragment(Param param) {
        if (param == null) {
            return;
        }
        this.mDeviceQR = param.deviceQR;
        this.mBindToken = param.bindToken;
    }

    public static AddDeviceRepeaterStationBindWPSFragment newInstance(Param param) {
        return new AddDeviceRepeaterStationBindWPSFragment(param);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here means the fragment can only be hosted by AddDeviceActivity; any other host
        // throws ClassCastException before the flows that use mActivity run.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View rootView) {
        binding.commonTopBar.tvTextCommonTopBar.setVisibility(View.VISIBLE);
        if (mDeviceQR != null) {
            this.mDeviceID = mDeviceQR.getDeviceId();
            // The QR content depends only on the bind token; if the token is still null here, it
            // is rebuilt once a token arrives in dealWithGetBindTokenResult.
            this.mQrConfigNetContent = QRContentUtils.generateConfigNetQRContent(0, "", "", mBindToken);
        }
        // Logs only whether the content is empty, not the content itself.
        LogUtil.feedback().i(TAG, TAG + " initViews mDeviceID = " + mDeviceID + "\nmQrConfigNetContent empty = " + TextUtils.isEmpty(mQrConfigNetContent));
        PAGFile pagFile = PAGFile.Load(mActivity.getAssets(), "add_device_repeater_station_wps_bind.pag");
        binding.pivWpsBind.setComposition(pagFile);
        binding.pivWpsBind.setRepeatCount(-1);
        binding.pivWpsBind.play();

        // The bind flow starts as soon as the views exist, with no user action.
        requestWPS();
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.feedback().i(TAG, TAG + " onBackPressed");
        // While the waiting layout is shown, leaving needs confirmation; from the timeout layout
        // it leaves at once. Leaving finishes the activity when the back stack is empty, otherwise
        // pops one entry.
        if (binding.clWpsBind.getVisibility() == View.VISIBLE) {
            new CommonBottomTipDialog(mActivity)
                    .setTitleResId(R.string.str_ucloud_bind_device_dialog_title)
                    .setContentResId(R.string.binding_exit_result_fail)
                    .setConfirmResId(R.string.confirm_exit)
                    .setCancelResId(R.string.str_cancel)
                    .setListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only the positive button leaves; any other button just closes the
                            // dialog.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                    mActivity.finish();
                                } else {
                                    mActivity.getSupportFragmentManager().popBackStack();
                                }
                            }
                        }
                    })
                    .show();
        } else {
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
        // Always true, so the caller treats the back press as handled here.
        return true;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.tv_try
        };
    }

    @Override
    protected void onClicked(View v) {
        // Clicks rejected by CanClickUtil.isCanClick(500) are dropped, which keeps a double tap
        // from starting two bind requests.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (viewId == R.id.tv_try) {
            // The waiting layout is restored before the request so the timeout screen is replaced
            // while the new attempt runs.
            showWPSLayout();
            requestWPS();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.feedback().i(TAG, TAG + " handleMessage msg.what = " + msg.what);
        // 34 is handled as a bind-status result and 35 as a bind-token result; any other value is
        // only logged.
        if (msg.what == 34) {
            dealWithQueryBindResult(msg);
        } else if (msg.what == 35) {
            dealWithGetBindTokenResult(msg);
        }
    }

    private void showWPSLayout() {
        LogUtil.feedback().d(TAG, "showWPSLayout() called");
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.please_bind_device);
        binding.clWpsBind.setVisibility(View.VISIBLE);
        binding.clWpsBindTimeout.setVisibility(View.GONE);
    }

    private void showWPSTimeoutLayout() {
        showWPSTimeoutLayout(0);
    }

    private void showWPSTimeoutLayout(int remindId) {
        LogUtil.feedback().d(TAG, "showWPSTimeoutLayout() called");
        binding.commonTopBar.tvTextCommonTopBar.setText("");
        // A remindId of 0 selects the default timeout title; any other value is used as the string
        // resource.
        binding.tvTimeout.setText((remindId == 0) ? R.string.wps_wait_timeout_title : remindId);
        binding.clWpsBind.setVisibility(View.GONE);
        binding.clWpsBindTimeout.setVisibility(View.VISIBLE);
    }

    private void requestWPS() {
        LogUtil.feedback().d(TAG, "requestWPS() called. bindToken empty=" + TextUtils.isEmpty(mBindToken));
        // With no token, the loading dialog's cancel stops the token fetch; the reply comes back
        // as message 35 and calls requestWPS again, which then takes the sendWPS branch.
        if (TextUtils.isEmpty(mBindToken)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    mActivity.stopGetBindToken();
                }
            });
            mActivity.startGetBindToken(mBaseFragmentHandler);
        } else {
            sendWPS();
        }
    }

    private void sendWPS() {
        LogUtil.feedback().d(TAG, "sendWPS() called");
        // Cancelling the dialog cancels the in-flight bind call and stops any status polling; the
        // cancelled call then returns early in the callback, so no timeout layout appears.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtils.cancelRequestBindIotOnlineDevice();
                mActivity.stopBindStatusQueryThread();
            }
        });
        // The same random ID is checked in the reply by Protocol.isResultOk, so only the matching
        // transaction counts as a result.
        final int createRandomId = Protocol.createRandomId();
        OkHttpUtils.requestBindIotOnlineDevice(mDeviceID, 1, createRandomId, 3, null, 0, mQrConfigNetContent, GlobalDefines.sLoginUserId, BIND_TIMEOUT, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "sendWPS-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // A call cancelled by the dialog also reports failure; it is ignored so the user
                // is not shown a timeout they caused.
                if (call.isCanceled()) {
                    return;
                }
                doSomeOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d(TAG, "sendWPS-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                // Local error codes: -1 network failure, -2 non-success HTTP status, -3 unparsable
                // body, -4 missing or mismatched transaction result; other codes come from the
                // server.
                if (!response.isSuccessful()) {
                    response.close();
                    doSomeOnFail(-2);
                    return;
                }
                // DNS监控：显示获取到的服务器IP
                String resolvedIp = "";
                try {
                    // The lookup is for the log only; if it throws, the logged IP stays "".
                    resolvedIp = java.net.InetAddress.getByName(call.request().url().host()).getHostAddress();
                } catch (Exception ignored) {}
                LogUtil.feedback().d(TAG, "onResponse DNS resolved IP: " + resolvedIp + " for host: " + call.request().url().host());
                // The body is read once here; a null body gives a null string, which Gson parses
                // to null and ends as error -3.
                String strBody = (response.body() != null) ? response.body().string() : null;
                LogUtil.feedback().d(TAG, "sendWPS-onResponse: strBody=" + strBody);
                IotOnlineDeviceBindJsonParse iotOnlineDeviceBindJsonParse = null;
                try {
                    // Parse exceptions are swallowed on purpose so they fall into the -3 path
                    // below.
                    iotOnlineDeviceBindJsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                } catch (Exception e) {
                }
                if (iotOnlineDeviceBindJsonParse == null) {
                    doSomeOnFail(-3);
                    return;
                }
                // Two levels must pass: the outer code must be 7400, then the inner transaction
                // must match the ID and command and carry result code 1000.
                if (iotOnlineDeviceBindJsonParse.getCode() == 7400) {
                    if (iotOnlineDeviceBindJsonParse.getData() == null || !Protocol.isResultOk(iotOnlineDeviceBindJsonParse.getData().getTr(), 1, createRandomId, null, 196869)) {
                        doSomeOnFail(-4);
                        return;
                    }
                    if (iotOnlineDeviceBindJsonParse.getData().getTr().getResult().getCode() == 1000) {
                        // Delay in milliseconds between showing the waiting layout and starting
                        // the status query.
                        final int relLogin = 5000;
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissLoadingDialog();
                                showWPSLayout();
                                mBaseFragmentHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // For example, with BIND_TIMEOUT 60 the thread is given
                                        // (60 + 60) * 1000 = 120000 ms.
                                        mActivity.startBindStatusQueryThread(mBindToken, mDeviceID, (BIND_TIMEOUT + 60) * 1000, mBaseFragmentHandler);
                                    }
                                }, relLogin);
                            }
                        });
                    } else {
                        doSomeOnFail(iotOnlineDeviceBindJsonParse.getData().getTr().getResult().getCode());
                    }
                } else {
                    doSomeOnFail(iotOnlineDeviceBindJsonParse.getCode());
                }
            }

            // Runs on the callback's thread, so the UI work is posted to mBaseFragmentHandler; for
            // every errCode it ends with the default-title timeout layout.
            private void doSomeOnFail(int errCode) {
                LogUtil.feedback().d(TAG, "sendWPS-doSomeOnFail() called with: errCode = [" + errCode + "]");
                final int finalErrorCode = errCode;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        if (finalErrorCode == 1118) {
                            showWPSTimeoutLayout();
                        } else {
                            showWPSTimeoutLayout();
                        }
                    }
                });
            }
        });
    }

    private void dealWithQueryBindResult(Message msg) {
        LogUtil.feedback().d(TAG, "dealWithQueryBindResult() called with: msg = [" + msg + "]");
        // Any status message first closes the loading dialog, whatever arg1 holds.
        if (mActivity != null) {
            mActivity.dismissLoadingDialog();
        }
        DeviceInfo deviceInfo;
        // arg1 10 is handled as success and 11 as failure; other values only close the dialog.
        switch (msg.arg1) {
            case 10:
                // 绑定成功
                if (mActivity != null) {
                    mActivity.stopBindStatusQueryThread();
                }
                deviceInfo = (DeviceInfo) msg.obj;
                // Polling is already stopped, so a success with a null device, an older platform
                // type or an app mode other than 1 leaves the screen unchanged.
                if ((deviceInfo == null) || (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) || (GlobalDefines.sAPPMode != 1)) {
                    return;
                }
                // The group is set before registering so the device is stored under the
                // repeater-station group, and its LAN entry with the same ID is removed, leaving
                // one entry.
                deviceInfo.setnGroupId(DeviceGroupInfo.GROUP_ID_REPEATER_STATION);
                DeviceManager.getInstance().addDeviceFromIotPlatformBindStatusSearch(deviceInfo);
                DeviceManager.getInstance().deleteLanDevice(deviceInfo.getnDevID());
                AddDeviceRepeaterStationBindResultFragment.Param param = new AddDeviceRepeaterStationBindResultFragment.Param();
                param.deviceInfo = deviceInfo;
                mActivity.addFragmentToBackStack(AddDeviceRepeaterStationBindResultFragment.newInstance(param));
                break;
            case 11:
                // 绑定失败
                int messageRemindId = 0;
                if (mActivity != null) {
                    // The failure text is read before the thread is stopped; without an activity
                    // it stays 0 and the default title is shown.
                    messageRemindId = mActivity.getBindStatusQueryFailureMessageRes();
                }
                if (mActivity != null) {
                    mActivity.stopBindStatusQueryThread();
                }
                showWPSTimeoutLayout(messageRemindId);
                break;
        }
    }

    private void dealWithGetBindTokenResult(Message msg) {
        mActivity.dismissLoadingDialog();
        // arg2 12 means a token arrived in msg.obj; the QR content is rebuilt from it before
        // requestWPS sends the bind request.
        if (msg.arg2 == 12) {
            mBindToken = (String) msg.obj;
            mQrConfigNetContent = QRContentUtils.generateConfigNetQRContent(0, "", "", mBindToken);
            requestWPS();
        } else {
            showWPSTimeoutLayout(); // 获取 token 失败直接显示超时布局
        }
    }

    /**
     * Carries the scanned device QR and an optional bind token into newInstance.
     */
    public static class Param {
        public DeviceQR deviceQR;
        public String bindToken;
    }

}
