package com.ralnoto.v380pro.fragments;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.CheckDevOTAJsonParse;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.EventPreviewRender;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DevEmptyPwdSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.ui.ActivateDeviceDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.LoginFailDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import com.ralnoto.v380pro.utils.previewReport.PreviewReportSession;
import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 直播播放器的Fragment
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;

    private HSMultiPlayer mMultiPlayer;

    private DeviceInfo mDeviceInfo;

    private volatile List<MultiDeviceInfo> mDeviceInfoList;

    /**
     * 对应各窗口连接设备的定时器
     */
    private final Timer[] mConnectTimeOutTimer;

    /**
     * 对应各窗口连接设备的定时任务
     */
    private final TimerTask[] mConnectTimeOutTimerTask;

    /**
     * 各设备连接超时时是否要显示弹窗
     */
    private final Map<Integer, Boolean> mIsNeedShowConnectTimeOutDialogMap;

    /**
     * 本界面全局之前被选中的视频窗口
     */
    private int mSelectedWindowIndex = 0;

    /**
     * 记录当前窗口连接设备数据对应前一个窗口的数据
     */
    private int mDevicePosition;

    /**
     * 是否为多画面模式
     */
    private boolean mIsMultiMode = false;

    /**
     * 用来存储预览指标上报数据
     */
    private final Map<Integer, PreviewReportSession> mPreviewReportSessions;

    private LoginFailDialog mLoginFailDialog;

    /**
     * 空密码设置提示弹窗
     */
    private CommonBottomDialog mEmptyPwdSetTipDialog;

    /**
     * 激活设备Dialog
     */
    private ActivateDeviceDialog activateDeviceDialog;

    /**
     * 自动激活旧设备线程
     */
    private ActivateDeviceThread mActivateDeviceThread;

    /**
     * 自动激活的线程ID
     */
    private int mActivateDeviceThreadID;

    /**
     * 自动激活旧设备超时Runnable
     */
    private Runnable activateTimeoutRunnable;

    /**
     * 连接超时定时器启动
     *
     * @param did 设备ID
     */
    private void startConnectTimeOutTimer(int window, int did) {
        // Cancel first. A java.util.Timer cannot be reused once cancelled, and a TimerTask can be
        // scheduled only once. Cancelling nulls both slots, so the init call always builds a fresh
        // pair.
        cancelConnectTimeOutTimer(window);
        initConnectTimeOutTimer(window, did);
        LogUtil.i("LivePlayerFragment", "startConnectTimeOutTimer window=" + window + ", did=" + did);
        mConnectTimeOutTimer[window].schedule(mConnectTimeOutTimerTask[window], MediaPlayerActivity.sConnectTimeOutValue);
    }

    /**
     * P2P连接超时定时器启动，超时时间15秒
     *
     * @param did    设备ID
     */
    private void startP2PConnectTimeOutTimer(int window, int did) {
        cancelConnectTimeOutTimer(window);
        initP2PConnectTimeOutTimer(window, did);
        LogUtil.i("LivePlayerFragment", "startP2PConnectTimeOutTimer window=" + window + ", did=" + did);
        // Unlike startConnectTimeOutTimer, this delay is fixed at 15 seconds, not read from
        // MediaPlayerActivity.sConnectTimeOutValue.
        mConnectTimeOutTimer[window].schedule(mConnectTimeOutTimerTask[window], 1000 * 15);
    }

    /**
     * 初始化 赋值予Timer 和 TimerTask
     *
     * @param did 设备ID
     */
    private void initConnectTimeOutTimer(int window, int did) {
        if (mConnectTimeOutTimer[window] == null) {
            mConnectTimeOutTimer[window] = new Timer();
        }

        if (mConnectTimeOutTimerTask[window] == null) {
            mConnectTimeOutTimerTask[window] = new TimerTask() {
                @Override
                public void run() {
                    if (mBaseFragmentHandler != null) {
                        // The task passes itself as the last argument so the timeout can later be
                        // matched against the task still held for this window.
                        sendMsg(3000003, window, did, this);
                    }
                }
            };
        }
    }

    /**
     * 连接超时定时器销毁, 每个窗口不一样
     *
     * @param window 设备对应的窗口
     */
    private synchronized void cancelConnectTimeOutTimer(int window) {
        LogUtil.i("LivePlayerFragment", "cancelConnectTimeOutTimer task window=" + window + " TimerTask.length="
                + mConnectTimeOutTimerTask.length + " Timer.length=" + mConnectTimeOutTimer.length);
        // A window outside the array range is ignored rather than throwing. That lets
        // cancelConnectTimeOutTimerAll pass every index from 0 to 3.
        if (window >= 0 && window < mConnectTimeOutTimerTask.length && mConnectTimeOutTimerTask[window] != null) {
            LogUtil.i("LivePlayerFragment", "cancelConnectTimeOutTimer task cancel window=" + window);
            mConnectTimeOutTimerTask[window].cancel();
            mConnectTimeOutTimerTask[window] = null;
        }

        if (window >= 0 && window < mConnectTimeOutTimer.length && mConnectTimeOutTimer[window] != null) {
            LogUtil.i("LivePlayerFragment", "cancelConnectTimeOutTimer timer cancel window=" + window);
            mConnectTimeOutTimer[window].cancel();
            mConnectTimeOutTimer[window] = null;
        }
    }

    /**
     * 连接超时定时器销毁
     */
    private void cancelConnectTimeOutTimerAll() {
        // 循环销毁每个窗口的连接超时
        for (int idx = 0; idx < 4; idx++) {
            cancelConnectTimeOutTimer(idx);
        }
    }

    /**
     * 所有设备连接超时提示
     */
    private void showConnectTimeOutTips(int window, int did) {
        // With a null task, the stale-task check and the preview failure report are both skipped.
        // This path always runs to the end unless 4G preview is restricted.
        showConnectTimeOutTips(window, did, null);
    }

    /**
     * 所有设备连接超时提示
     */
    private void showConnectTimeOutTips(int window, int did, TimerTask connectTimeOutTimerTask) {
        LogUtil.d("LivePlayerFragment", "showConnectTimeOutTips() called with: window = [" + window + "], did = [" + did + "]");
        if (mActivity == null || mActivity.isFinishing() || mBaseFragmentHandler == null) {
            return;
        }

        LogUtil.i("LivePlayerFragment", "showConnectTimeOutDialog mIsNeedShowConnectTimeOutDialog = "
                + mIsNeedShowConnectTimeOutDialogMap.get(did));
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                // The timer task passes itself in, and this check drops the timeout if that task
                // is no longer in its window's slot because it was cancelled or replaced. It locks
                // the fragment so it cannot interleave with cancelConnectTimeOutTimer, which is
                // synchronized on the same object.
                if (connectTimeOutTimerTask != null) {
                    synchronized (LivePlayerFragment.this) {
                        if (window < 0 || window >= mConnectTimeOutTimerTask.length ||
                                mConnectTimeOutTimerTask[window] != connectTimeOutTimerTask) {
                            // 当前对的超时任务已经不存在，不再往下走
                            return;
                        }
                    }
                }

                // When 4G preview is restricted, everything after this is skipped: the report,
                // stopping playback, the status view and the dialog flag.
                if (previewRestrict4G(window)) {
                    // 预览受限
                    return;
                }

                // Only a timeout raised by a timer closes the preview report, and it uses the
                // failure code -1000.
                if (connectTimeOutTimerTask != null) {
                    PreviewReportSession session;
                    synchronized (mPreviewReportSessions) {
                        session = mPreviewReportSessions.get(window);
                    }
                    // 完成预览上报：连接超时
                    completePreviewReportFailure(window, session, -1000);
                }

                // 上报预览渲染事件：预览超时
                if (mActivity.mEctx != 0) {
                    // A device also counts as 4G when its model is "HsXMPlCD", even if the model
                    // number check says otherwise.
                    boolean bIs4GDeviceForRender = GlobalDefines.is4GDevice(mDeviceInfo != null
                            ? mDeviceInfo.getDeviceModel() : 0);
                    if (mDeviceInfo != null) {
                        bIs4GDeviceForRender = bIs4GDeviceForRender | "HsXMPlCD".equals(mDeviceInfo.getModel());
                    }
                    EventPreviewRender render = new EventPreviewRender(mActivity.mEctx,
                            mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0,
                            bIs4GDeviceForRender,
                            mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW,
                            mDeviceInfo != null && mDeviceInfo.getnOnLineStat() == 101,
                            mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0,
                            99999);
                    EventReportManager.getInstance().previewRender(render);
                    // Resetting mEctx to 0 means the render event is reported once per context,
                    // not once per timed-out window.
                    mActivity.mEctx = 0;
                }
                // 设备连接、播放异常（超时），计算登录的线程ID
                getLoginThreadID(window, true);

                // 获取HSMediaPlayer对象
                HSMediaPlayer hsMediaPlayer = null;
                if (mMultiPlayer != null) {
                    hsMediaPlayer = mMultiPlayer.getPlayer(window);
                }
                // The P2P status is updated only for a player whose P2P session had started.
                if (hsMediaPlayer != null && hsMediaPlayer.isP2PStart) {
                    MqttHelper.getInstance().setP2pStatus(did, 2);
                }

                // 停止播放
                stopPlay(window);
                int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, window);
                int devStrategyConfigNetWayList = 0;
                boolean bIs4GFlowExpired = false;
                boolean bIs4GDevice = false;
                // If the window maps outside the list, the defaults apply: not 4G, flow not
                // expired, and network way list 0. That leads to dialog type 12 and status 2.
                if ((newDevicePosition >= 0) && (newDevicePosition < mDeviceInfoList.size())) {
                    MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
                    if (multiDeviceInfo != null) {
                        DeviceInfoWithAlarmMessage deviceInfo = multiDeviceInfo.getDeviceInfo();
                        boolean bIs4GDeviceByLoginHandle = false;
                        if (deviceInfo != null) {
                            devStrategyConfigNetWayList = deviceInfo.getConfigNetWayList();
                        }
                        LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
                        // A handle with result 256 is treated as logged in, just as
                        // reLoginOrRePlay does. Its device type and model then take precedence
                        // over the stored device info.
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            bIs4GDeviceByLoginHandle = GlobalDefines.is4GDevice(loginHandle.getNewDeviceType())
                                    || "HsXMPlCD".equals(loginHandle.getModel());
                        } else {
                            if (deviceInfo != null) {
                                bIs4GDeviceByLoginHandle = GlobalDefines.is4GDevice(deviceInfo.getDeviceModel())
                                        || "HsXMPlCD".equals(deviceInfo.getModel());
                            }
                        }
                        bIs4GDevice = bIs4GDeviceByLoginHandle;
                        if (bIs4GDeviceByLoginHandle) {
                            Device4GCardInfo device4GCardInfo = multiDeviceInfo.getDevice4GCardInfo();
                            if (device4GCardInfo != null) {
                                bIs4GFlowExpired = Query4gFlowUtils.is4GFlowExpired(device4GCardInfo.getFirstData());
                            }
                        }
                    }
                }
                // 显示连接超时提示界面
                if (!bIs4GFlowExpired && !Boolean.FALSE.equals(mIsNeedShowConnectTimeOutDialogMap.get(did))) {
                    // nType = 12：非4G设备，nType = 13：4G设备
                    if (!mIsMultiMode) { // 只有单画面显示该提示界面
                        showConnectTimeOutDialog(window, bIs4GDevice ? 13 : 12, devStrategyConfigNetWayList);
                    }
                }

                LogUtils.writeNativeLog("AI_TEST_FAIL", mDeviceInfo.getnDevID() + "_" + System.currentTimeMillis() + "预览超时");
                if (GlobalConfiguration.sIsShowAutoTest) {
                    if (AutoTestManager.getInstance().isTesting()) {
                        AutoTestManager.getInstance().setPreviewFail();
                    }
                }

                // An expired 4G flow shows status 7 and never shows the dialog. Every other
                // timeout shows status 2.
                if (bIs4GFlowExpired) {
                    changeDeviceStatusView(window, 7, true);
                } else {
                    changeDeviceStatusView(window, 2, true);
                }
                mIsNeedShowConnectTimeOutDialogMap.put(did, false);
            }
        });
    }

    /**
     * 显示连接超时提示
     *
     * @param window 连接超时的设备的界面的对应的窗口VIEW
     */
    private void showConnectTimeOutDialog(int window, int nType, int devStrategyConfigNetWayList) {
        mLoginFailDialog = new LoginFailDialog(mActivity, new LoginFailDialog.OnBtnClickListener() {
            @Override
            public void onClickGrayButton() {
                mLoginFailDialog.dismiss();
            }

            @Override
            public void onClickBlueButton() {
                mLoginFailDialog.dismiss();
                reLoginOrRePlay(window);
            }
        });
        mLoginFailDialog.setFailType(nType);
        mLoginFailDialog.setConfigNetWayList(devStrategyConfigNetWayList);

        // The dialog is always built and its type set, but it is shown only while the live tab is
        // selected.
        if (mActivity != null && mActivity.isLiveTabSelected()) {
            mLoginFailDialog.show();
        }
    }

    /**
     * 重新播放或者登录
     */
    private void reLoginOrRePlay(int window) {
        if (mActivity == null || !mActivity.isLiveTabSelected()){
            return;
        }

        int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, window);

        if (newDevicePosition < 0 || newDevicePosition >= mDeviceInfoList.size()) {
            return;
        }

        MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);

        if (multiDeviceInfo == null) {
            return;
        }

        LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
        // With no handle, or a result other than 256, the device logs in again. Otherwise only
        // playback restarts.
        if (loginHandle == null || loginHandle.getnResult() != 256) {
            // 若失败则重新登陆
            loginDevice(window, newDevicePosition, multiDeviceInfo.getDeviceInfo());
        } else {
            clickPlay(window);
        }
    }

    /**
     * 为空密码设备设置密码
     */
    private void setPwd(int windowIndex) {
        int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
        if ((newDevicePosition < 0) || (newDevicePosition >= mDeviceInfoList.size())) {
            return;
        }
        MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
        if (multiDeviceInfo == null) {
            return;
        }
        DeviceInfoWithAlarmMessage deviceInfo = multiDeviceInfo.getDeviceInfo();
        LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
        // With auto password support, the window index goes to the activation thread in the Bundle
        // under KEY_WINDOW, not through the dialog.
        if (GlobalConfiguration.sIsSupportAutoPwd) {
            Bundle data = new Bundle();
            data.putInt("KEY_WINDOW", windowIndex);
            startActivateDeviceThread(mBaseFragmentHandler, deviceInfo, loginHandle, data);
        } else {
            if (mEmptyPwdSetTipDialog == null) {
                mEmptyPwdSetTipDialog = new CommonBottomDialog(mActivity)
                        .setConfirmText(R.string.str_empty_pwd_tips_confirm)
                        .setTitleText(R.string.str_empty_pwd_tips_title)
                        .setContentText(R.string.str_empty_pwd_tips_content)
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                mEmptyPwdSetTipDialog.dismiss();
                                DevEmptyPwdSettingActivity.actionStart(mActivity, 100, deviceInfo, loginHandle, windowIndex);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
            }
            mEmptyPwdSetTipDialog.show();
        }
    }

    public void startActivateDeviceThread(Handler handler, DeviceInfo deviceInfo, LoginHandle loginHandle, Bundle data) {
        LogUtils.writeNativeLog("AI_TEST_OLD_DEVICE_AUTO_ACTIVATE_START", System.currentTimeMillis() + "");
        LogUtil.d("LivePlayerFragment", "startActivateDeviceThread: param did=" + deviceInfo.getnDevID()
                + ",IsSynchronized=" + deviceInfo.getIsSynchronized()
                + ",StrUsername=" + deviceInfo.getStrUsername()
                + ",StrPassword=***");
        if (activateDeviceDialog == null) {
            activateDeviceDialog = new ActivateDeviceDialog(mActivity);
            activateDeviceDialog.setCanceledOnTouchOutside(false);
            activateDeviceDialog.setCancelable(false);
        }
        if (!activateDeviceDialog.isShowing()) {
            activateDeviceDialog.show();
        }
        // The same Bundle goes to the thread and to the timeout message. Both may add entries to
        // it.
        Bundle activateData = data == null ? new Bundle() : data;
        // After 20 seconds with no result, the handler gets what 256, arg1 10001 and arg2 -257,
        // plus the device info. autoPwdFail reports -257 as network busy.
        activateTimeoutRunnable = () -> {
            if (handler != null) {
                Message msg = handler.obtainMessage(256, 10001, -257);
                activateData.putParcelable("KEY_LOGIN_DEVICE_INFO", deviceInfo);
                msg.setData(activateData);
                handler.sendMessage(msg);
            }
        };
        if (handler != null) {
            handler.postDelayed(activateTimeoutRunnable, 20000);
        }
        // Each start gets a new ID, and stop increments it again. A thread's ID matches the field
        // only while it is the latest thread and has not been stopped.
        mActivateDeviceThreadID++;
        // 开启自动激活线程
        mActivateDeviceThread = new ActivateDeviceThread(handler,
                mActivateDeviceThreadID, deviceInfo, loginHandle, activateData);
        mActivateDeviceThread.start();
    }

    public void stopActivateDeviceThread(Handler handler, boolean dismissActivateDeviceDialog) {
        // Removing the pending timeout keeps a stopped activation from later reporting failure.
        if (handler != null && activateTimeoutRunnable != null) {
            handler.removeCallbacks(activateTimeoutRunnable);
        }
        if (dismissActivateDeviceDialog) {
            if (activateDeviceDialog != null && activateDeviceDialog.isShowing()) {
                activateDeviceDialog.dismiss();
            }
        }
        // 修改自动激活的线程ID防止返回
        mActivateDeviceThreadID++;
        // 关闭autopwd 线程
        if (mActivateDeviceThread != null) {
            mActivateDeviceThread.interrupt();
            mActivateDeviceThread = null;
        }
    }

    /**
     * 该设备自动激活，重置密码不成功，用户自主重置密码
     */
    public void autoPwdFail(int errorCode, DeviceInfo deviceInfo) {
        LogUtil.d("LivePlayerFragment", "autoPwdFail errorCode" + errorCode + ",deviceInfo=" + deviceInfo);
        // These three codes show the network-busy toast, and every other code shows activation
        // failure. In both cases the app returns to the home page with a list refresh and this
        // activity finishes.
        if (errorCode == -277 ||
                errorCode == -276 ||
                errorCode == -257) {
            mBaseFragmentHandler.post(() -> showToast(R.string.str_network_busy));
        } else {
            mBaseFragmentHandler.post(() -> showToast(R.string.str_activation_fail));
        }
        Intent intent = new Intent(mActivity, HomePageActivity.class);
        intent.putExtra("KEY_REFRESH_LIST", true);
        if (deviceInfo != null) {
            intent.putExtra("KEY_DEVICE_ID", deviceInfo.getnDevID());
        }
        startActivity(intent);
        mActivity.finish();
    }

    private void checkOta(int windowIndex) {
        int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
        if (newDevicePosition < 0 || newDevicePosition >= mDeviceInfoList.size()) {
            return;
        }
        DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = mDeviceInfoList.get(newDevicePosition).getDeviceInfo();
        // Cancelling the loading dialog cancels the OTA request that is still in flight.
        mActivity.showLoadingDialog(false, "",
                () -> OkHttpUtils.cancelCheckDeviceOTA());

        // The message starts out as the failure result, with arg1 10001 and arg2 -257. It is
        // overwritten only for an accepted response code, so a network error, a non-2xx status, an
        // empty body or bad JSON all send this default.
        Message msg = mBaseFragmentHandler.obtainMessage();
        msg.what = 10174;
        msg.arg1 = 10001;
        msg.arg2 = -257;// 设备未检查到OTA升级信息
        OkHttpUtils.checkDeviceOTA(deviceInfoWithAlarmMessage.getnDevID(),
                deviceInfoWithAlarmMessage.getModel(),
                OkHttpUtil.getLanguage(mActivity),
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("LivePlayerFragment", "checkDeviceOTA-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        if (mBaseFragmentHandler != null) {
                            // OkHttp calls either onFailure or onResponse for a call, so the
                            // shared message is sent only once.
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        LogUtil.d("LivePlayerFragment", "checkDeviceOTA-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        CheckDevOTAJsonParse checkDevOTAJsonParse;
                        try {
                            if (response.isSuccessful()) {
                                String netIp = "";
                                try {
                                    // The DNS lookup is used only for the log line below. If it
                                    // fails, netIp stays empty and handling goes on.
                                    netIp = InetAddress.getByName(call.request().url().host()).getHostAddress();
                                } catch (Exception e) {
                                    LogUtil.e("LivePlayerFragment", "CheckDeviceOTA-onResponse() catch exception: " + e.toString());
                                }
                                LogUtil.d("LivePlayerFragment", "checkDeviceOTA-onResponse() called DNS resolved IP: " + netIp + " for host: " + call.request().url().host());
                                String strBody = null;
                                if (response.body() != null) {
                                    // ResponseBody.string() consumes the body, so it is read
                                    // exactly once here.
                                    strBody = response.body().string();
                                }
                                LogUtil.d("LivePlayerFragment", "checkDeviceOTA-onResponse: strBody=[" + strBody + "]");
                                // Gson returns null for a null body string, which falls to the
                                // default. Malformed JSON throws and is caught below, leaving the
                                // message unchanged.
                                checkDevOTAJsonParse = (new Gson().fromJson(strBody, CheckDevOTAJsonParse.class));
                                // Codes 200, -1002, -1003, -1004 and -1005 are all passed on as a
                                // result, with arg1 10000 and the code in arg2. Any other code is
                                // sent as the default failure.
                                if ((checkDevOTAJsonParse != null)
                                        && ((checkDevOTAJsonParse.getCode() == 200)
                                        || (checkDevOTAJsonParse.getCode() == -1002)
                                        || (checkDevOTAJsonParse.getCode() == -1003)
                                        || (checkDevOTAJsonParse.getCode() == -1004)
                                        || (checkDevOTAJsonParse.getCode() == -1005))) {
                                    msg.arg1 = 10000;
                                    msg.arg2 = checkDevOTAJsonParse.getCode();
                                    Bundle data = new Bundle();
                                    data.putInt("KEY_WINDOW", windowIndex);
                                    data.putParcelable("KEY_OTA_INFO", checkDevOTAJsonParse.getData());
                                    // msg.obj is set only in the accepted branch. The failure
                                    // message carries a null obj.
                                    msg.obj = data;
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e("LivePlayerFragment", "checkDeviceOTA fromJson e=" + e);
                        }
                        if (mBaseFragmentHandler != null) {
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    }
                });
    }

}
