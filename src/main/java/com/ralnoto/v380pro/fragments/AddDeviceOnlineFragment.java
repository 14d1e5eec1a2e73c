/*
 * Runs the online binding step of adding a device whose QR code has already been scanned.
 * Depending on the capability bits in mSupportConfig, it either broadcasts a pin code in repeating
 * rounds or sends a WPS request, and both go through OkHttpUtils.requestBindIotOnlineDevice to
 * mOnlineBindServer. Broadcast rounds are tied to the generation counter mBroadcastPinCodeId, so
 * callbacks and timers from a stopped round do nothing; onStop pauses broadcasting and onResume
 * restarts it. After a pin or WPS request succeeds, the activity's bind status query is started
 * with this fragment's handler, and message 34 is routed to dealWithQueryBindResult, which either
 * moves on to the next fragment or falls back to the timeout layout or to broadcasting again.
 * Network callbacks post all view work to mBaseFragmentHandler.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.QRContentUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceOnlineBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CustomPinCodeView;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 新增设备-设备在线二维码配网
 */
public class AddDeviceOnlineFragment extends BaseFragment<FragmentAddDeviceOnlineBinding> {
    private static final String TAG = "AddDeviceOnlineFragment";

    // 传参相关参数
    private int mDeviceID;// 设备ID
    /**
     * A null or empty token makes both showAndBroadcastPinCode and requestWPS return before
     * changing the layout, so neither binding path starts; when the bind succeeds, the token is
     * also handed to the bind status query.
     */
    private String mBindToken;// 扫码获取到的bindToken
    /**
     * When present, the pin path sends it at once instead of broadcasting and the WPS path
     * attaches it to the request; if a send that carries it fails, the pin path falls back to
     * broadcasting and the WPS path retries without it.
     */
    private String mFastPin;// 扫码获取到的快速口令
    /**
     * Only forwarded as KEY_NEW_DEVICE_MODEL to the fragment pushed after a successful bind.
     */
    private String qrModel;// 从二维码中解析到的型号
    /**
     * Read only through bit masks: 0x100 is tested before 0x20 in initViews, and bit 8 turns on
     * the 4G event report fields and the 4G text in the timeout layout.
     */
    private int mSupportConfig;// 设备支持的配网类型, 0x100为口令广播, 0x20为wps请求, 0x8为4G设备
    /**
     * Passed unchanged as the server argument of every bind request in this fragment.
     */
    private String mOnlineBindServer;// 在线绑定服务器地址
    /**
     * Built once in initViews from mBindToken and sent with pin and WPS requests; broadcast
     * requests pass an empty string in its place.
     */
    private String mQrConfigNetContent = null;
    private int mPlatform;// 设备平台
    private int mSelected;
    private int mShowType;// 大小类型

    // 执行相关
    private AddDeviceActivity mActivity;
    /**
     * Generation counter for broadcast rounds, incremented by every start and every stop. A round
     * keeps the value it started with as threadId, and all its callbacks and its delayed
     * rebroadcast compare that against the current value. Example: start makes it 1, stop makes it
     * 2, so a late reply carrying threadId 1 is dropped.
     */
    private int mBroadcastPinCodeId;
    /**
     * Set in onStop only when a round was active, and consumed exactly once by the next onResume.
     */
    private boolean mIsNeedContinuePinCodeBroadcast = false;// 是否需要在onResume时继续广播口令
    /**
     * True from the moment a pin send begins until its reply, its failure or a dialog cancel;
     * while it is true, broadcast failures leave the play status view alone.
     */
    private boolean mIsPinCodeSending;// 是否已经点击发送配网口令

    /**
     * Holds the most recently scheduled rebroadcast so stopBroadcastPinCode can remove it; every
     * round overwrites it with its own runnable.
     */
    private Runnable mBroadcastPinCodeRunnable = null;
    /**
     * True between startBroadcastPinCode and stopBroadcastPinCode; onStop reads it to decide
     * whether to resume later.
     */
    private boolean mIsPinCodeBroadcasting;// 是否正在执行口令广播

    /**
     * Leaves every parameter at its Java default, so with a null bind token both setup paths in
     * initViews return before touching the layout.
     */
    public AddDeviceOnlineFragment() {
    }

    public AddDeviceOnlineFragment(int deviceID, int platform, int selected, int
            shoType, String bindToken, String fastPin, String qrModel, int supportConfig, String onlineBindServer) {
        // Values are kept only in fields, not in an arguments Bundle; nothing is validated here,
        // so a bad token only shows up later as the early returns in the setup paths.
        this.mDeviceID = deviceID;
        this.mPlatform = platform;
        this.mSelected = selected;
        this.mShowType = shoType;
        this.mBindToken = bindToken;
        this.mFastPin = fastPin;
        this.qrModel = qrModel;
        this.mSupportConfig = supportConfig;
        this.mOnlineBindServer = onlineBindServer;
    }

    public static AddDeviceOnlineFragment newInstance(int nDevId, int platform, int selected, int showType, String
            bindToken, String fastPin, String qrModel, int supportConfig, String onlineBindServer) {
        // Delegates to the argument constructor with the same values in the same order.
        AddDeviceOnlineFragment addDeviceOnlineFragment =
                new AddDeviceOnlineFragment(nDevId, platform, selected, showType, bindToken, fastPin, qrModel, supportConfig, onlineBindServer);
        return addDeviceOnlineFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity;
        // every later mActivity call depends on it.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View view) {
        // Must run before sendPinCode or sendWPS, since both send this content. The first argument
        // is fixed at 0 and both string arguments are empty.
        mQrConfigNetContent = QRContentUtils.generateConfigNetQRContent(0, "", "", mBindToken);
        // 目前处理为仅支持WPS和口令两种配网方式，无其他方式判断
        LogUtil.feedback().d(TAG, "initViews: mSupportConfig=" + mSupportConfig);
        // Pin broadcasting wins when both bits are set. Example: 0x120 takes this branch, 0x28
        // goes to WPS, and 0x8 alone falls through to the broadcast default.
        if ((mSupportConfig & 0x100) == 0x100) {
            showAndBroadcastPinCode();
        } else if ((mSupportConfig & 0x20) == 0x20) {
            requestWPS();
        } else {// 保底使用口令广播
            showAndBroadcastPinCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 恢复口令广播
        LogUtil.i(TAG, "AddDeviceOnlineFragment onResume");
        // The flag is cleared before restarting, so each stop leads to at most one restart; the
        // restart shows no loading dialog.
        if (mIsNeedContinuePinCodeBroadcast) {
            mIsNeedContinuePinCodeBroadcast = false;
            startBroadcastPinCode(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止口令广播
        LogUtil.d(TAG, "AddDeviceOnlineFragment onStop");
        // Recorded before stopping because stopBroadcastPinCode clears mIsPinCodeBroadcasting;
        // reading it afterwards would always give false.
        if (mIsPinCodeBroadcasting) {
            mIsNeedContinuePinCodeBroadcast = true;
        }
        // Runs even when nothing is broadcasting: it still advances the generation, removes the
        // pending rebroadcast and calls cancelRequestBindIotOnlineDevice.
        stopBroadcastPinCode();
    }

    @Override
    protected int[] bindClickId() {
        // Only these three views reach onClicked; any other view id is ignored there.
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_wps_try_again, R.id.tv_connect_time_out_tips_5};
    }

    @Override
    protected void onClicked(View view) {
        LogUtil.feedback().d(TAG, "onClicked() called with: view = [" + view + "]");
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {// 返回
            // The top-bar back button pops just this fragment, while backMethod finishes the whole
            // activity.
            mActivity.popFragment();
        } else if (id == R.id.tv_wps_try_again) {// wps重试
            requestWPS();
        } else if (id == R.id.tv_connect_time_out_tips_5) {// 教你设置APN
            // Opens another AddDeviceActivity screen for the APN help and passes the capability
            // bits along.
            AddDeviceActivity.actionStart(getContext(), 19, mSupportConfig);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message 34 is acted on; dealWithQueryBindResult reads its arg1, arg2 and obj.
        switch (msg.what) {
            case 34: {// 处理绑定状态查询返回
                dealWithQueryBindResult(msg);
                break;
            }
        }
    }

    /**
     * 显示PinCode输入界面和开启广播
     */
    private void showAndBroadcastPinCode() {
        LogUtil.d(TAG, "showAndBroadcastPinCode() called");
        LogUtil.feedback().d(TAG, "showAndBroadcastPinCode() called");
        // Without a bind token the pin layout is never shown, so the screen keeps whatever layout
        // it had.
        if (mBindToken == null || mBindToken.length() == 0) {
            return;
        }
        showPinCodeLayout();
        // 有快速口令时直接发送，否则开始广播口令
        if (mFastPin != null && mFastPin.length() > 0) {
            // A fast pin skips broadcasting entirely; if that send fails, its failure handler
            // starts broadcasting with a loading dialog.
            sendPinCode(mFastPin);
        } else {
            startBroadcastPinCode(true);
        }
    }

    private void showPinCodeLayout() {
        LogUtil.feedback().i(TAG, "showPinCodeLayout() called");
        binding.tvTopTitle.setText(R.string.please_bind_device);
        binding.tvTopTips.setText(R.string.broadcast_pin_code_tips);
        binding.tvWpsTimeoutDescTitle.setVisibility(View.GONE);
        binding.tvWpsTimeoutDescContent.setVisibility(View.GONE);
        binding.llWpsTimeoutDescContent4g.setVisibility(View.GONE);
        binding.llPinCode.setVisibility(View.VISIBLE);
        binding.ivWpsTips.setVisibility(View.GONE);
        binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_wificonnected);
        binding.llBottomTop.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the bottom bar's space in the layout while it is
        // hidden.
        binding.llBottom.setVisibility(View.INVISIBLE);

        binding.customPinCodeView.setOnInputChangeListener(new CustomPinCodeView.OnInputChangeListener() {
            @Override
            public void onInputChanged(String input) {
            }

            @Override
            public void onInputFinish(String input) {
                LogUtil.feedback().d(TAG, "onInputFinish() called with: input = [" + input + "]");
                // Passing null makes sendPinCode read and check the text from the view again,
                // rather than trusting the input argument.
                sendPinCode(null);
            }
        });
    }

    /**
     * 改变口令播放状态显示区域（口令图标+播放/播放超时）
     *
     * @param isPlaying 是否正在播放口令
     */
    private void changePinCodePlayView(boolean isPlaying, int errCode) {
        LogUtil.feedback().d(TAG, "changePinCodePlayView() called with: isPlaying = [" + isPlaying + "], errCode = [" + errCode + "]");
        // errCode is only logged; it is the play state alone that decides which text is shown and
        // whether the pin input is enabled.
        if (isPlaying) {
            binding.tvPlayPinCode.setText(R.string.broadcasting);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorSecondary));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.adddevice_icon_sound_30, 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            binding.customPinCodeView.setInputEnable(true);
        } else {
            binding.tvPlayPinCode.setText(R.string.broadcast_timeout_restart);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorRed));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            // Once a round fails, input is disabled until a later successful round calls this with
            // true again.
            binding.customPinCodeView.setInputEnable(false);
        }
    }

    /**
     * 启动PinCode广播
     *
     * @param isShowLoading 是否要显示Loading
     */
    private void startBroadcastPinCode(boolean isShowLoading) {
        LogUtil.feedback().d(TAG, "startBroadcastPinCode() called");
        // Pre-increment gives this round a generation that is newer than any earlier start or
        // stop, so older callbacks fail their threadId check.
        int broadcastPinCodeId = ++mBroadcastPinCodeId;
        // Set before the first request, so an onStop that arrives before the reply still resumes
        // broadcasting afterwards.
        mIsPinCodeBroadcasting = true;
        broadcastPinCode(broadcastPinCodeId, isShowLoading);
    }

    /**
     * PinCode广播方法
     *
     * @param threadId 线程ID
     */
    private void broadcastPinCode(int threadId, boolean isShowLoading) {
        LogUtil.feedback().d(TAG, "broadcastPinCode() called");
        // Only the first round shows the dialog; rescheduled rounds pass false, so their results
        // never dismiss it.
        if (isShowLoading) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the dialog stops the whole broadcast loop, not just this request.
                    stopBroadcastPinCode();
                }
            });
        }
        // A fresh id for every request; the same id is handed to Protocol.isResultOk when the
        // reply is checked.
        int randomId = Protocol.createRandomId();
        LogUtil.feedback().d(TAG, "broadcastPinCode: randomId=" + randomId);
        LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_BROADCASR_PINCODE_START_", System.currentTimeMillis() + "");
        // The fourth argument is 1 here, 2 for a pin send and 3 for WPS; transport errors arrive
        // in onFailure and are mapped to -1.
        OkHttpUtils.requestBindIotOnlineDevice(mDeviceID, 1, randomId, 1, null, 0, "", GlobalDefines.sLoginUserId, 0, mOnlineBindServer, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "broadcastPinCode-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // Calls cancelled by stopBroadcastPinCode end silently, so they produce no failure
                // view.
                if (call.isCanceled()) {
                    return;
                }
                doSomeOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d(TAG, "broadcastPinCode-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                // A non-2xx status closes the body and fails with -2.
                if (!response.isSuccessful()) {
                    response.close();
                    doSomeOnFail(-2);
                    return;
                }
                // ==================DNS查看IP START=====================
                String ip = "";
                try {
                    // The lookup exists only for the log line below; any failure leaves ip empty
                    // and the reply is still processed.
                    ip = InetAddress.getByName(call.request().url().host()).getHostAddress();
                } catch (Exception ignored) {
                }
                LogUtil.feedback().d(TAG, "onResponse DNS resolved IP: " + ip + " for host: " + call.request().url().host());
                // =====================================================

                String strBody = null;
                if (response.body() != null) {
                    // string() consumes the body, so it is read exactly once here.
                    strBody = response.body().string();
                }
                LogUtil.feedback().d(TAG, "broadcastPinCode-onResponse: strBody=" + strBody);
                IotOnlineDeviceBindJsonParse jsonParse = null;
                try {
                    // A parse error or a null body leaves jsonParse null, which fails with -3
                    // below.
                    jsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                } catch (Exception ignored) {
                    // Json解析失败不做处理
                }
                LogUtil.feedback().d(TAG, "broadcastPinCode-onResponse: jsonParse=" + jsonParse);
                if (jsonParse == null) {
                    doSomeOnFail(-3);
                    return;
                }
                // Any outer code other than 7400 is passed through unchanged as the error code.
                if (jsonParse.getCode() != 7400) {
                    doSomeOnFail(jsonParse.getCode());
                    return;
                }
                // Missing data, or a reply that isResultOk rejects for this randomId, fails with
                // -4.
                if (jsonParse.getData() == null ||
                        !Protocol.isResultOk(jsonParse.getData().getTr(), 1, randomId, null, 196869)) {
                    doSomeOnFail(-4);
                    return;
                }
                // 处理业务上的返回
                if (jsonParse.getData().getTr().getResult().getCode() != 1000) {
                    // The inner result code is passed through as the error code when it is not
                    // 1000.
                    doSomeOnFail(jsonParse.getData().getTr().getResult().getCode());
                    return;
                }
                // Success is handed to the main thread because the view is updated there.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.feedback().d(TAG, "broadcastPinCode-onResponse-run: threadId=" + threadId + ", " + mBroadcastPinCodeId);
                        LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_BROADCASR_PINCODE_END_", System.currentTimeMillis() + "");
                        // A round that was stopped or restarted while the request was in flight
                        // leaves the UI untouched.
                        if (threadId != mBroadcastPinCodeId) {
                            return;
                        }
                        if (isShowLoading) {
                            mActivity.dismissLoadingDialog();
                        }
                        changePinCodePlayView(true, 0);
                    }
                });
            }

            private void doSomeOnFail(int errCode) {
                // Error codes: -1 transport, -2 HTTP status, -3 parse, -4 protocol check; any
                // other value is a code taken from the server reply.
                LogUtil.feedback().d(TAG, "broadcastPinCode-doSomeOnFail() called with: errCode = [" + errCode + "], threadId=" + threadId + ", " + mBroadcastPinCodeId);
                LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_BROADCASR_PINCODE_FAIL_", System.currentTimeMillis() + " " + errCode);
                // The generation check runs on the callback thread, before posting, and again in
                // the posted runnable. A failure from a stopped or restarted round does nothing.
                if (threadId != mBroadcastPinCodeId) {
                    return;
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (threadId != mBroadcastPinCodeId) {
                            return;
                        }
                        if (isShowLoading) {
                            mActivity.dismissLoadingDialog();
                        }
                        // While a pin send is in flight, the failure is not shown; the loading
                        // dialog above has already been dismissed, though.
                        if (mIsPinCodeSending) {
                            return;
                        }
                        // 4G devices record the failure for event reporting: -1 and -2 become 404,
                        // -3 and -4 become 405, and server codes are stored as they are. Example:
                        // an outer code of 5000 stores dberr 5000.
                        if ((mSupportConfig & 8) == 8) {
                            if (errCode != -1 && errCode != -2) {
                                if (errCode == -3 || errCode == -4) {
                                    EventReportManager.getInstance().getDevice4GReportInfo().dberr = 405;
                                } else {
                                    EventReportManager.getInstance().getDevice4GReportInfo().dberr = errCode;
                                }
                            } else {
                                EventReportManager.getInstance().getDevice4GReportInfo().dberr = 404;
                            }
                        }
                        // The failure view does not stop the loop; the rebroadcast scheduled below
                        // still runs because the generation is unchanged.
                        changePinCodePlayView(false, errCode);
                    }
                });
            }
        });

        // 10秒后再次广播
        mBroadcastPinCodeRunnable = new Runnable() {
            @Override
            public void run() {
                // The recursive call reuses the same threadId, so every rebroadcast belongs to the
                // round that started it until the next stop or start.
                if (threadId != mBroadcastPinCodeId) {
                    return;
                }
                broadcastPinCode(threadId, false);
            }
        };
        // Scheduled right after the request is queued, without waiting for its outcome, so rounds
        // follow each other every 10 s.
        mBaseFragmentHandler.postDelayed(mBroadcastPinCodeRunnable, 10000);
    }

    /**
     * 停止PinCode广播方法
     */
    private void stopBroadcastPinCode() {
        LogUtil.feedback().d(TAG, "stopBroadcastPinCode() called");
        // Advancing the generation invalidates the current round's pending callbacks and its
        // delayed runnable, even if removeCallbacks misses one.
        mBroadcastPinCodeId++;
        mIsPinCodeBroadcasting = false;
        if (mBroadcastPinCodeRunnable != null) {
            mBaseFragmentHandler.removeCallbacks(mBroadcastPinCodeRunnable);
        }
        OkHttpUtils.cancelRequestBindIotOnlineDevice();
        // Hides the broadcasting or timeout text; the pin input keeps whatever enabled state it
        // had.
        binding.tvPlayPinCode.setVisibility(View.INVISIBLE);
    }

    /**
     * 发送PinCode
     *
     * @param fastPin 快速口令，null表示非快速口令
     */
    private void sendPinCode(final String fastPin) {
        LogUtil.feedback().d(TAG, "sendPinCode() called with: fastPin = [" + fastPin + "]");
        // Stays 0 on the fast pin path, where the pin travels as a string instead.
        int pinCode = 0;
        if (fastPin == null) {
            // 获取用户输入
            String input = binding.customPinCodeView.getInputText();
            // Exactly four characters are required; empty or null input only shows a toast, and
            // the input is not cleared.
            if (input == null || input.length() != 4) {
                mActivity.showToast(R.string.please_input_correct_pin_code);
                return;
            }
            try {
                // Non-numeric text leaves pinCode at 0 and is then rejected. Example: "0123"
                // parses to 123 and is accepted, while "0000" parses to 0 and is rejected.
                pinCode = Integer.parseInt(input);
            } catch (Exception ignored) {
                // 不做任何处理
            }
            if (pinCode == 0) {
                binding.customPinCodeView.clearInput();
                mActivity.showToast(R.string.please_input_correct_pin_code);
                return;
            }
        }
        // Set before the request so that broadcast failures arriving meanwhile do not overwrite
        // the play status view.
        mIsPinCodeSending = true;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling clears the flag and the request, but leaves any broadcast loop
                // running.
                mIsPinCodeSending = false;
                LogUtil.feedback().d(TAG, "sendPinCode-onCancel() called");
                OkHttpUtils.cancelRequestBindIotOnlineDevice();
            }
        });
        int randomId = Protocol.createRandomId();
        LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_SEND_PINCODE_START_", System.currentTimeMillis() + "");
        // Mode 2 carries the fast pin or the typed pinCode together with the QR config content.
        OkHttpUtils.requestBindIotOnlineDevice(mDeviceID, 1, randomId, 2, fastPin, pinCode, mQrConfigNetContent, GlobalDefines.sLoginUserId, 0, mOnlineBindServer, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "sendPinCode-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (call.isCanceled()) {
                    return;
                }

                doSomeOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d(TAG, "sendPinCode-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    doSomeOnFail(-2);
                    return;
                }

                // ==================DNS查看IP START=====================
                String ip = "";
                try {
                    ip = InetAddress.getByName(call.request().url().host()).getHostAddress();
                } catch (Exception ignored) {
                }
                LogUtil.feedback().d(TAG, "onResponse DNS resolved IP: " + ip + " for host: " + call.request().url().host());
                // =====================================================

                String strBody = null;
                if (response.body() != null) {
                    strBody = response.body().string();
                }
                LogUtil.feedback().d(TAG, "sendPinCode-onResponse: strBody=" + strBody);
                IotOnlineDeviceBindJsonParse jsonParse = null;
                try {
                    jsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                } catch (Exception ignored) {
                    // Json解析失败不做处理
                }
                if (jsonParse == null) {
                    doSomeOnFail(-3);
                    return;
                }
                if (jsonParse.getCode() != 7400) {
                    doSomeOnFail(jsonParse.getCode());
                    return;
                }
                if (jsonParse.getData() == null ||
                        !Protocol.isResultOk(jsonParse.getData().getTr(), 1, randomId, null, 196869)) {
                    doSomeOnFail(-4);
                    return;
                }
                // 处理业务上的返回
                if (jsonParse.getData().getTr().getResult().getCode() != 1000) {
                    doSomeOnFail(jsonParse.getData().getTr().getResult().getCode());
                    return;
                }
                // 执行到这里则认为发送配网口令成功了
                LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_SEND_PINCODE_END_", System.currentTimeMillis() + "");
                // The loading dialog is swapped for a binding dialog; broadcasting is stopped so
                // no further rounds run while the status query waits up to 90 s.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        stopBroadcastPinCode();
                        // 显示配网中界面
                        mActivity.showLoadDialog(false, false, BaseActivity.getDarkModeStatus(mActivity), getString(R.string.device_binding), true, new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancelling the binding dialog only stops the status query;
                                // broadcasting is not restarted.
                                mActivity.stopBindStatusQueryThread();
                            }
                        });
                        // 启动配对结果查询
                        mActivity.startBindStatusQueryThread(mBindToken, mDeviceID, 90 * 1000, mBaseFragmentHandler);
                    }
                });
                // Cleared on the callback thread, which can be before the posted runnable runs.
                mIsPinCodeSending = false;
            }

            private void doSomeOnFail(int errCode) {
                LogUtil.feedback().d(TAG, "sendPinCode-doSomeOnFail() called with: errCode = [" + errCode + "]");
                LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_SEND_PINCODE_FAIL_", System.currentTimeMillis() + " " + errCode);
                // Unlike the broadcast path, there is no generation check and no 4G reporting
                // here.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        if (fastPin != null) {
                            // A failed fast pin falls back to broadcasting with a loading dialog,
                            // so the user can then type the pin.
                            startBroadcastPinCode(true);
                        } else {
                            // Code 1119 shows the wrong-pin message and every other failure shows
                            // the generic send failure; both clear the typed input.
                            if (errCode != 1119) {
                                mActivity.showToast(R.string.send_pin_code_fail);
                                binding.customPinCodeView.clearInput();
                            } else {
                                mActivity.showToast(R.string.pin_code_error);
                                binding.customPinCodeView.clearInput();
                            }
                        }
                    }
                });
                mIsPinCodeSending = false;
            }
        });
    }

    /**
     * 发送WPS
     */
    private void requestWPS() {
        LogUtil.feedback().d(TAG, "requestWPS() called");
        // The same token guard as the pin path: without a token, no layout change and no request.
        if (mBindToken == null || mBindToken.length() == 0) {
            return;
        }
        // 无快速口令时显示按键引导
        boolean needDelayTipShow = (mFastPin == null || mFastPin.length() == 0);
        // The key-press guide is shown only when there is no fast pin; otherwise the fast-pin
        // binding animation is shown.
        showWPSLayout(needDelayTipShow);
        // 有快速口令时带上快速口令发送
        String fastPin = null;
        if (mFastPin != null && mFastPin.length() > 0) {
            fastPin = mFastPin;
        }
        sendWPS(fastPin);
    }

    /**
     * WPS方法
     *
     * @param fastPin 快速口令，null表示非快速口令
     */
    private void sendWPS(final String fastPin) {
        LogUtil.feedback().d(TAG, "sendPinCode() called with: fastPin = [" + fastPin + "]");
        // Cancelling the dialog cancels the request; because the cancelled call returns early, no
        // timeout layout is shown.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtils.cancelRequestBindIotOnlineDevice();
            }
        });
        int randomId = Protocol.createRandomId();
        // Mode 3 sends the fast pin when present, no numeric pin, and 120 as the ninth argument,
        // where the other modes pass 0.
        OkHttpUtils.requestBindIotOnlineDevice(mDeviceID, 1, randomId, 3, fastPin, 0, mQrConfigNetContent, GlobalDefines.sLoginUserId, 120, mOnlineBindServer, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "sendPinCode-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (call.isCanceled()) {
                    return;
                }
                doSomeOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d(TAG, "sendPinCode-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    doSomeOnFail(-2);
                    return;
                }

                // ==================DNS查看IP START=====================
                String ip = "";
                try {
                    ip = InetAddress.getByName(call.request().url().host()).getHostAddress();
                } catch (Exception ignored) {
                }
                LogUtil.feedback().d(TAG, "onResponse DNS resolved IP: " + ip + " for host: " + call.request().url().host());
                // =====================================================

                String strBody = null;
                if (response.body() != null) {
                    strBody = response.body().string();
                }
                LogUtil.feedback().d(TAG, "sendPinCode-onResponse: strBody=" + strBody);
                IotOnlineDeviceBindJsonParse jsonParse = null;
                try {
                    jsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                } catch (Exception e) {
                    // Unlike the other two paths, the parse error is logged; jsonParse still stays
                    // null and fails with -3.
                    LogUtil.feedback().e(TAG, "sendPinCode-onResponse: jsonParse error: " + e.toString());
                }
                if (jsonParse == null) {
                    doSomeOnFail(-3);
                    return;
                }
                if (jsonParse.getCode() != 7400) {
                    doSomeOnFail(jsonParse.getCode());
                    return;
                }
                // Same protocol check as the other paths: missing data or a rejected reply for
                // this randomId fails with -4.
                if (jsonParse.getData() == null ||
                        !Protocol.isResultOk(jsonParse.getData().getTr(), 1, randomId, null, 196869)) {
                    doSomeOnFail(-4);
                    return;
                }
                // 处理业务上的返回
                if (jsonParse.getData().getTr().getResult().getCode() != 1000) {
                    // The inner result code becomes the error code when it is not 1000, so 1118
                    // below can only come from here or from the outer code.
                    doSomeOnFail(jsonParse.getData().getTr().getResult().getCode());
                    return;
                }
                // 执行到这里则认为发送WPS成功了
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Once this reply arrives only the loading dialog is dismissed, and the
                        // WPS guide stays on screen while the query is pending.
                        mActivity.dismissLoadingDialog();
                        // wps接口要延迟5秒后再开始查询配对结果
                        mBaseFragmentHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 启动配对结果查询
                                mActivity.startBindStatusQueryThread(mBindToken, mDeviceID, 120 * 1000, mBaseFragmentHandler);
                            }
                        }, 5000);
                    }
                });
                // Cleared here even though this path never sets it.
                mIsPinCodeSending = false;
            }

            private void doSomeOnFail(int errCode) {
                LogUtil.feedback().d(TAG, "sendPinCode-doSomeOnFail() called with: errCode = [" + errCode + "]");
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the same 4G mapping as the broadcast path: -1 and -2 become 404, -3
                        // and -4 become 405, and other codes are stored as they are.
                        if ((mSupportConfig & 8) == 8) {
                            if (errCode != -1 && errCode != -2) {
                                if (errCode == -3 || errCode == -4) {
                                    EventReportManager.getInstance().getDevice4GReportInfo().dberr = 405;
                                } else {
                                    EventReportManager.getInstance().getDevice4GReportInfo().dberr = errCode;
                                }
                            } else {
                                EventReportManager.getInstance().getDevice4GReportInfo().dberr = 404;
                            }
                        }
                        mActivity.dismissLoadingDialog();
                        // 1118 goes straight to the timeout layout, even when a fast pin was sent,
                        // so there is no plain retry.
                        if (errCode == 1118) {
                            // 直接进入超时界面
                            showWPSTimeoutLayout();
                            return;
                        }
                        // Retries once without the fast pin: the retry runs with fastPin null, so
                        // a second failure reaches showWPSTimeoutLayout.
                        if (fastPin != null) {// 快速口令失败时，改为普通WPS重新发送
                            showWPSLayout(true);
                            sendWPS(null);
                            return;
                        }
                        showWPSTimeoutLayout();
                    }
                });
            }
        });
    }

    /**
     * 显示WPS界面
     *
     * @param showPressKeyGuide 为true显示按钮提示
     */
    private void showWPSLayout(boolean showPressKeyGuide) {
        LogUtil.feedback().d(TAG, "showWPSLayout() called with: showPressKeyGuide = [" + showPressKeyGuide + "]");
        binding.tvWpsTimeoutDescTitle.setVisibility(View.GONE);
        binding.tvWpsTimeoutDescContent.setVisibility(View.GONE);
        binding.llWpsTimeoutDescContent4g.setVisibility(View.GONE);
        binding.llPinCode.setVisibility(View.GONE);
        // The guide and fast-pin variants differ in title, tips text, image aspect ratio and which
        // GIF Glide loads into ivWpsTips.
        if (showPressKeyGuide) {
            binding.tvTopTitle.setText(R.string.please_bind_device);
            binding.tvTopTips.setText(R.string.wps_pls_bind_device_tips);
            // 设置宽高比
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.ivWpsTips.getLayoutParams();
            if (params != null) {
                params.dimensionRatio = "h,327:163";
                binding.ivWpsTips.setLayoutParams(params);
            }
            Glide.with(mActivity).asGif().load(R.drawable.adddevice_icon_reset5).into(binding.ivWpsTips);
        } else {
            binding.tvTopTitle.setText(R.string.wps_device_binding_title);
            binding.tvTopTips.setText(R.string.wps_device_binding_tips);
            // 设置宽高比
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.ivWpsTips.getLayoutParams();
            if (params != null) {
                params.dimensionRatio = "h,326:273";
                binding.ivWpsTips.setLayoutParams(params);
            }
            Glide.with(mActivity).asGif().load(R.drawable.adddevice_icon_fastpin).into(binding.ivWpsTips);
        }
        // Made visible after the image is chosen; the pin area and the top part of the bottom bar
        // are hidden for WPS.
        binding.ivWpsTips.setVisibility(View.VISIBLE);
        binding.llBottomTop.setVisibility(View.GONE);
        binding.llBottom.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示WPS超时界面
     */
    private void showWPSTimeoutLayout() {
        // 0 stands for no custom title, so the default timeout title is used.
        showWPSTimeoutLayout(0);
    }

    /**
     * 显示WPS超时界面（传入Title）
     */
    private void showWPSTimeoutLayout(int titleStringRes) {
        LogUtil.feedback().d(TAG, "showWPSTimeoutLayout() called");
        // Any nonzero resource id, such as the failure message from the bind status query,
        // replaces the default title.
        binding.tvTopTitle.setText(titleStringRes == 0 ? R.string.wps_wait_timeout_title : titleStringRes);
        binding.tvTopTips.setText(R.string.wps_wait_timeout_tips);

        binding.tvWpsTimeoutDescTitle.setVisibility(View.VISIBLE);
        // 4G devices get the 4G block, whose APN lines depend on
        // GlobalConfiguration.sIsSupportAPNConfig; other devices get the plain timeout text.
        if ((mSupportConfig & 8) == 8) {
            binding.tvWpsTimeoutDescContent.setVisibility(View.GONE);
            if (GlobalConfiguration.sIsSupportAPNConfig) {
                binding.tvConnectTimeOutTips4.setText(getString(R.string.login_fail_tips_4g_4_apn));
                // fromHtml renders markup in the string; this view is one of the click targets and
                // opens the APN help.
                binding.tvConnectTimeOutTips5.setText(Html.fromHtml(getString(R.string.str_update_apn_tips2)));
                binding.tvConnectTimeOutTips5.setVisibility(View.VISIBLE);
            } else {
                binding.tvConnectTimeOutTips4.setText(getString(R.string.login_fail_tips_4g_4));
                binding.tvConnectTimeOutTips5.setVisibility(View.GONE);
            }
            binding.llWpsTimeoutDescContent4g.setVisibility(View.VISIBLE);
        } else {
            binding.tvWpsTimeoutDescContent.setVisibility(View.VISIBLE);
            binding.llWpsTimeoutDescContent4g.setVisibility(View.GONE);
        }
        binding.llPinCode.setVisibility(View.GONE);
        binding.ivWpsTips.setVisibility(View.GONE);
        // Also hides the broadcast status text, since the timeout layout can follow a pin path
        // that had it showing.
        binding.ivIconContent.setImageResource(R.drawable.adddevice_icon_offline);
        binding.tvPlayPinCode.setVisibility(View.INVISIBLE);
        binding.llBottomTop.setVisibility(View.VISIBLE);
        // Unlike the pin and WPS layouts, both bottom containers are visible here.
        binding.llBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 处理绑定结果查询返回值
     *
     * @param msg Handler传的Message
     */
    private void dealWithQueryBindResult(Message msg) {
        LogUtil.feedback().d(TAG, "dealWithQueryBindResult() called with: msg = [" + msg + "]");
        if (mActivity != null) {
            // Every result dismisses the binding dialog first; an arg1 other than 10 or 11 does
            // nothing more.
            mActivity.dismissLoadingDialog();
        }
        switch (msg.arg1) {
            case 10: {
                if (mActivity != null) {
                    // The query is stopped before navigation so it cannot deliver another result
                    // to this handler.
                    mActivity.stopBindStatusQueryThread();
                    mActivity.showCustomToast(R.string.bind_success, Toast.LENGTH_SHORT, R.drawable.adddevice_icon_tick_32);
                }
                // 绑定成功，新平台设备加入设备列表
                DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                // Navigation happens only for a non-null DeviceInfo on the new platform while
                // sAPPMode is 1; otherwise the user sees just the success toast.
                if (deviceInfo != null && deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW &&
                        GlobalDefines.sAPPMode == 1) {
                    DeviceManager.getInstance().addDeviceFromIotPlatformBindStatusSearch(deviceInfo);
                    // The same device id is removed from the LAN list so that it is not listed
                    // twice.
                    DeviceManager.getInstance().deleteLanDevice(deviceInfo.getnDevID());

                    // 需要支持跳过密钥栏的处理
                    if (deviceInfo.getPver() >= 5 && GlobalConfiguration.sIsSkipSecureLinkFragment) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_REFRESH_LIST", true);
                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", deviceInfo.getPver());
                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                        bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                        bundle.putString("KEY_NEW_DEVICE_MODEL", qrModel);
                        bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);
                        Fragment fragment = NewDeviceSetNicknameFragment.newInstance();
                        LogUtil.feedback().d(TAG, "goToSetNickname() called mActivity.preRecordService = " + mActivity.preRecordService);
                        if (mActivity.preRecordService > 0) {
                            fragment = new ReceiveUcloudPreRecordFragment();
                        }
                        fragment.setArguments(bundle);
                        mActivity.addFragmentToBackStack(fragment);
                    } else {
                        AddDeviceSecureLinkFragment addDeviceSecureLinkFragment = AddDeviceSecureLinkFragment.newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_REFRESH_LIST", true);
                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", deviceInfo.getPver());
                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                        bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                        bundle.putString("KEY_NEW_DEVICE_MODEL", qrModel);
                        bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);
                        addDeviceSecureLinkFragment.setArguments(bundle);
                        mActivity.addFragmentToBackStack(addDeviceSecureLinkFragment);
                    }
                    // For 4G devices, success is only recorded here as dbres 0 and dberr -1;
                    // report4GDeviceAddition is called only in the failure branch.
                    if ((mSupportConfig & 8) == 8) {
                        EventReportManager.getInstance().getDevice4GReportInfo().dbres = 0;
                        EventReportManager.getInstance().getDevice4GReportInfo().dberr = -1;
                    }
                }
                break;
            }
            case 11: {
                // 此处使用arg2表示失败的补充信息
                int failMessageResID = 0;
                if (mActivity != null) {
                    // Read before the query thread is stopped; 0 means no specific message, and
                    // the default title or toast text is used instead.
                    failMessageResID = mActivity.getBindStatusQueryFailureMessageRes();
                }
                if (mActivity != null) {
                    mActivity.stopBindStatusQueryThread();
                }
                if ((mSupportConfig & 8) == 8) {
                    EventReportManager.getInstance().getDevice4GReportInfo().dbres = 1;
                    // arg2 carries the failure detail: 11 maps to 404, -1, -2 and -3 map to 405,
                    // and any other value is stored as it is. The report is then sent at once.
                    if (msg.arg2 == 11) {
                        EventReportManager.getInstance().getDevice4GReportInfo().dberr = 404;
                    } else if (msg.arg2 == -1 || msg.arg2 == -2 || msg.arg2 == -3) {
                        EventReportManager.getInstance().getDevice4GReportInfo().dberr = 405;
                    } else {
                        EventReportManager.getInstance().getDevice4GReportInfo().dberr = msg.arg2;
                    }
                    LogUtil.d(TAG, "22 report4GDeviceAddition Device4GReportInfo = " + EventReportManager.getInstance().getDevice4GReportInfo());
                    EventReportManager.getInstance().report4GDeviceAddition(mActivity);
                }
                // Chosen by capability bit, not by the path that was actually used. Example: 0x120
                // broadcast a pin in initViews, but a failure here still shows the WPS timeout
                // layout and does not broadcast again.
                if ((mSupportConfig & 0x20) == 0x20) {
                    // 显示超时界面
                    showWPSTimeoutLayout(failMessageResID);
                } else {// 按照绑定失败处理，显示Toast，并重新发送广播密码
                    if (mActivity != null) {
                        mActivity.showCustomToast((failMessageResID == 0 ? R.string.bind_fail : failMessageResID), Toast.LENGTH_SHORT, R.drawable.adddevice_icon_mistake_32);
                    }
                    // Guards against the view binding having been released before this message
                    // arrives.
                    if (binding != null) {
                        binding.customPinCodeView.clearInput();
                    }
                    // Broadcasting restarts without a loading dialog as a new generation, so the
                    // user can try the pin again.
                    startBroadcastPinCode(false);
                }
                break;
            }
        }
    }

    public void backMethod() {
        // Finishes the whole activity, unlike the top-bar button, which pops only this fragment.
        LogUtil.feedback().d(TAG, "backMethod() called");
        mActivity.finish();
    }
}
