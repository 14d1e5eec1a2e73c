package com.ralnoto.v380pro.activities;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.EventPreviewRender;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.PresetAdapter;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.MultiDeviceStatusViewInfo;
import com.ralnoto.v380pro.entities.PresetAdapterInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.InfoCollection.DrawingTimeInfoCollectManager;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import java.util.List;

/**
 * 多路预览界面
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {

    private boolean isPlayerInitCompleted;
    private boolean isImmediatelyCall; //播放器初始化完成后，是否立即发起视频通话
    /**
     * Volatile because the relogin worker started for message 10602 reads this list off the UI
     * thread and sets a login handle on one of its entries.
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    /**
     * Indexed by window index. changeDeviceStatusView bounds-checks against this list but not
     * against mIbtPlayList, so the two lists must be at least as long as each other for every
     * window.
     */
    private volatile List<MultiDeviceStatusViewInfo> mDeviceStatusViewList;
    private int mEnterDid;
    private boolean mIsPortrait;
    private List<View> mTempViewList;
    private List<ImageButton> mIbtPlayList;
    private List<TextView> mTvTimeOsdList;
    /**
     * The window whose device drives the shared controls, mLoginHandle and the thermal face view.
     * The relogin worker also reads it.
     */
    int mSelectedWindowIndex;
    /**
     * While set, incoming time OSD text is ignored so the time labels are not written again.
     */
    private boolean mIsNeedClearData;

    @Override
    protected void handleMessage(Message msg) {
        // Every what/arg1/arg2 value below is a code defined by the SDK or by other senders. Cases
        // only match these numbers, so a renumbered code falls through to default silently.
        super.handleMessage(msg);
        LogUtil.d("MultiPlayActivity", "handleMessage: " + msg.what + " " + msg.arg1 + " " + msg.arg2);
        switch (msg.what) {
            // 登录结果
            case 256: {
                // The loading dialog is dismissed before any arg1 check, so it closes on every
                // login outcome, including the early returns.
                dismissLoadingDialog();
                switch (msg.arg1) {
                    case 256: {
                        Bundle bundle = msg.getData();
                        if (bundle == null) {
                            return;
                        }
                        // A missing username falls back to "admin", while a missing password stays
                        // null.
                        String newUsername = bundle.getString("new_username", "admin");
                        String newPassword = bundle.getString("new_password", null);
                        int windowIndex = msg.arg2;
                        // The result can fall outside the list, for example when the window has no
                        // device, so it is range-checked before use.
                        int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                        if (newDevicePosition < 0 || newDevicePosition >= mDeviceInfoList.size()) {
                            return;
                        }
                        MultiDeviceInfo info = mDeviceInfoList.get(newDevicePosition);
                        if (info == null) {
                            return;
                        }
                        DeviceInfoWithAlarmMessage deviceInfo = info.getDeviceInfo();
                        if (deviceInfo == null) {
                            return;
                        }

                        // The list entry is updated in place before the manager call. It keeps the
                        // new credentials even when modifyDeviceFromManually returns non-zero.
                        deviceInfo.setStrUsername(newUsername);
                        deviceInfo.setStrPassword(newPassword);
                        DeviceInfo newDeviceInfo = deviceInfo.copyDeviceInfoWithoutImage();
                        int modifyResult = DeviceManager.getInstance().modifyDeviceFromManually(newDeviceInfo);
                        if (modifyResult == 0) {
                            int synchronized1 = DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID());
                            // The sync code becomes 2 unless it is already 1, which is left
                            // untouched.
                            if (synchronized1 != 1) {
                                DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
                            }
                            if (GlobalDefines.sAPPMode == 1) {
                                updateDeviceInfo(deviceInfo);
                            }

                            // Login is retried with the new credentials only after the stored
                            // device was modified successfully.
                            loginDevice(windowIndex, newDevicePosition, deviceInfo);
                        }
                    }
                    break;

                    case -260: {
                        showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    }

                    case -261: {
                        showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    }

                    case -259: {
                        showToast(getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    }

                    case -262: {
                        showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    }

                    default:
                        showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            }

            // 播放状态回调
            case 1010: {
                // Codes 1 and 6 both show the connecting view. A window other than the selected
                // one is only updated in multi mode, because in single mode its status view is not
                // on screen.
                if (msg.arg1 == 1 || msg.arg1 == 6) {
                    if (msg.arg2 == mSelectedWindowIndex) {
                        changePlayView(true);
                        changeDeviceStatusView(msg.arg2, 1, true);
                    } else if (mIsMultiMode) {
                        changeDeviceStatusView(msg.arg2, 1, true);
                    }
                    if (msg.arg1 == 6) {
                        // Code 6 also drops the audio buffered for that window.
                        if (mMultiPlayer != null) {
                            mMultiPlayer.clearAudioCache(msg.arg2);
                        }
                    }
                } else if (msg.arg1 == 0) {
                    if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTesting()) {
                        AutoTestManager.getInstance().setPreviewSuccess();
                    }
                    if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption
                            && GlobalConfiguration.sIsOpenPreviewTime && GlobalDefines.sIsShowPreviewTimeConsuming) {
                        // The flag is cleared first, so the elapsed time is shown and logged once
                        // per login click.
                        GlobalDefines.sIsShowPreviewTimeConsuming = false;
                        // Elapsed time since the login click, in milliseconds. For example, a
                        // click at 1000 and a picture at 3500 give 2500.
                        long previewTime = System.currentTimeMillis() - GlobalDefines.sLoginClickTimestamp;
                        ((ActivityMultiPlayBinding) binding).tvPreviewTime.setText("出图时间：" + previewTime);
                        ((ActivityMultiPlayBinding) binding).tvPreviewTime.setVisibility(View.VISIBLE);
                        SaveLogToDisk.LogInfo logInfo2 = new SaveLogToDisk.LogInfo();
                        logInfo2.type = 2;
                        // Each device's timing goes to its own file, named after the device ID,
                        // with a fixed name used when there is no login handle.
                        logInfo2.fileName = mLoginHandle != null ? mLoginHandle.getnDeviceID() + ".txt" : "unknownDid.txt";
                        logInfo2.msg = "time=" + previewTime;
                        SaveLogToDisk.getInstance().addLogInfo2(logInfo2);
                    } else {
                        ((ActivityMultiPlayBinding) binding).tvPreviewTime.setVisibility(View.GONE);
                    }
                    changeDeviceStatusView(msg.arg2, 1, false);
                    if (msg.arg2 == mSelectedWindowIndex) {
                        changeViewEnable(true, false);
                        if (mIsShowThemalData) {
                            changViewEnableWhileShowThermalData(false);
                        }
                    }
                    int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, msg.arg2);
                    if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                        MultiDeviceInfo info = mDeviceInfoList.get(newDevicePosition);
                        if (info != null) {
                            DeviceInfoWithAlarmMessage deviceInfo = info.getDeviceInfo();
                            if (deviceInfo != null) {
                                // The drawing time is only saved for the device this screen was
                                // opened with. The render event is reported for any device.
                                if (deviceInfo.getnDevID() == mEnterDid) {
                                    DrawingTimeInfoCollectManager.getInstance().saveDrawingTime();
                                }
                                    EventPreviewRender event = new EventPreviewRender(
                                            0,
                                            deviceInfo.getnDevID(),
                                            GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel()),
                                            deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW,
                                            deviceInfo.getnOnLineStat() == 101,
                                            deviceInfo.getP2pIdx(),
                                            10000);
                                    EventReportManager.getInstance().previewRender(event);
                            }
                        }
                    }
                    LogUtil.i("MultiPlayActivity", "run: 比例 ->");
                    LogUtil.e("PlayTimer", "handleMessage call");
                    // The preview timer starts for the window that produced the picture, not
                    // necessarily the selected one.
                    previewTimerOperation(0, msg.arg2);
                } else if (msg.arg1 == 272) {
                    // Code 272 means the player finished initialising. A video call requested
                    // earlier is started now, once, and the request flag is cleared.
                    isPlayerInitCompleted = true;
                    if (isImmediatelyCall) {
                        isImmediatelyCall = false;
                        startVideoCall(true);
                    }
                }
                break;
            }

            // 预置位校准
            case 10119: {
                if (msg.arg1 == 256) {
                    stopPTZCalibrateThread();
                } else {
                    stopPTZCalibrateThread();
                }
                break;
            }

            // 设置预置位
            case 10112: {
                if (msg.arg1 == 256) {
                    int selectedXyzPosition = msg.arg2;
                    Bitmap currentYzwBmp = getPTZXImage();
                    LogUtil.d("MultiPlayActivity", "handleMessage: " + selectedXyzPosition + " " + currentYzwBmp);
                    boolean isYzwChanged = false;
                    if (currentYzwBmp != null) {
                        int channelId;
                        // The selected PTZ channel is only used when video splicing is 5.
                        // Otherwise the preset is stored under channel 0.
                        channelId = (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) ? mSelectedPTZChannel : 0;
                        isYzwChanged = DeviceManager.getInstance().updateYzwInfo(mDeviceInfo.getnDevID(), channelId, selectedXyzPosition, currentYzwBmp, mPresetAdapterInfoList);
                    }
                    // Preset-setting mode ends whatever the outcome, before the result toast.
                    stopSetYzwLocation();
                    if (isYzwChanged) {
                        showToast(getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                        ((ActivityMultiPlayBinding) binding).ibtEditPreset.setEnabled(true);
                        if (mPresetAdapter != null) {
                            // Only the edited preset row is refreshed. The position is arg2 as
                            // sent with the message.
                            mPresetAdapter.notifyItemChanged(selectedXyzPosition);
                        }
                    } else {
                        showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    }
                } else {
                    stopSetYzwLocation();
                    showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                }
                break;
            }

            // 更新设备状态视图
            case 10113: {

                // msg.obj must be a non-null Boolean; any other value fails the unboxing cast.
                changeDeviceStatusView(msg.arg1, msg.arg2, (boolean) msg.obj);
                break;
            }

            // 时间OSD
            case 10114: {
                // Out-of-range or missing labels are dropped instead of throwing.
                if (msg.arg1 < 0 || mTvTimeOsdList == null || msg.arg1 >= mTvTimeOsdList.size() || mTvTimeOsdList.get(msg.arg1) == null) {
                    return;
                }
                if (msg.obj instanceof String) {
                    if (mIsNeedClearData) {
                        return;
                    }
                    mTvTimeOsdList.get(msg.arg1).setText((String) msg.obj);
                }
                break;
            }

            // 登录句柄过期，重新登录
            case 10602: {
                int selectedWindowIndex = msg.arg1;
                int deviceId = msg.arg2;
                // The thread id is taken now, on the handler thread. The new handle is applied
                // only if the id for this window still matches after login, so a newer login on
                // the same window is not overwritten.
                int tid = getLoginThreadID(selectedWindowIndex, true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The position is recomputed on the worker from the current state, so the
                        // window may by now show another device.
                        int newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, selectedWindowIndex);
                        if (newPosition < 0 || newPosition >= mDeviceInfoList.size()) {
                            return;
                        }
                        MultiDeviceInfo info = mDeviceInfoList.get(newPosition);
                        if (info == null) {
                            return;
                        }
                        DeviceInfoWithAlarmMessage deviceInfo = info.getDeviceInfo();
                        if (deviceInfo == null) {
                            return;
                        }
                        // If the window now holds a different device, the expired-handle message
                        // is stale and is ignored.
                        if (deviceInfo.getnDevID() != deviceId) {
                            return;
                        }
                        // Up to 3 logins, or 1 when preview retry is disabled. The loop stops at
                        // the first success, even if the handle is then discarded by the thread-id
                        // check.
                        int modifyTimes = GlobalConfiguration.sIsDisablePreviewRetry ? 1 : 3;
                        for (int i = 0; i < modifyTimes; i++) {
                            LogUtil.i("MultiPlayActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle start");
                            LoginHandle loginResult = LoginHelper.login(MultiPlayActivity.this, deviceInfo, 0);
                            LogUtil.i("MultiPlayActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle end " + selectedWindowIndex + " " + mSelectedWindowIndex);
                            if (loginResult != null && loginResult.getnResult() == 256) {
                                if (tid == getLoginThreadID(selectedWindowIndex, false)) {
                                    mDeviceInfoList.get(newPosition).setLoginHandle(loginResult);
                                    // mLoginHandle follows only when this window is still the
                                    // selected one at the moment login succeeds.
                                    if (selectedWindowIndex == mSelectedWindowIndex) {
                                        mLoginHandle = loginResult;
                                    }
                                    if (mMultiPlayer != null) {
                                        mMultiPlayer.updateLoginHandle(selectedWindowIndex, loginResult);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }).start();
                break;
            }

            // 缩放比例变化
            case 10165: {
                // Both the portrait and the landscape bars get the same value, so the scale stays
                // current after an orientation change.
                int scale = msg.arg2;

                ((ActivityMultiPlayBinding) binding).sbPortraitVideoZoomScale.changeProgress(scale);
                ((ActivityMultiPlayBinding) binding).sbLandscapeVideoZoomScale.changeProgress(scale);
                ((ActivityMultiPlayBinding) binding).tvVideoZoomScale.setVisibility(View.VISIBLE);
                break;
            }

            // 检查设备新版本
            case 10505: {
                LogUtil.e("MultiPlayActivity", "msg.arg1 = " + msg.arg1 + "msg.arg2 = " + msg.arg2);
                dismissLoadingDialog();
                // Only an outer result of 10000 is examined. Any other value shows the network
                // error.
                if (msg.arg1 == 10000) {
                    switch (msg.arg2) {
                        case -257:
                            showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                        case 256:
                            LogUtil.e("MultiPlayActivity", "run: 弹出更新提示");
                            // Results 256 and 1021 both open the update dialog.
                            showDeviceUpdateResultDialog();
                            break;
                        case 1019:   //已是最新版本
                        case 1020:
                            showToast(getResources().getString(R.string.str_not_new_version), Toast.LENGTH_SHORT);
                            break;
                        case 1021:
                            LogUtil.e("MultiPlayActivity", "run: 弹出更新提示2");
                            showDeviceUpdateResultDialog();
                            break;

                        case 1022: //设备不支持远程更新
                            showToast(getResources().getString(R.string.update_not_support_tips), Toast.LENGTH_SHORT);
                            break;

                        case 1030: //需要打开电源
                            showToast(getResources().getString(R.string.current_state_not_support_pls_turn_on_power), Toast.LENGTH_SHORT);
                            break;

                        default:
                            showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                    }
                } else {
                    showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                }
                break;
            }

            case 10167: {
                showOrHideIntegralEntrance(false);
                break;
            }

            case 10166: {
                loadIntegralEntrance(true);
                break;
            }

            // 显示缩放比例
            case 3000001: {
                if (mIsPortrait) {
                    ((ActivityMultiPlayBinding) binding).llPortraitVideoZoomScale.setVisibility(View.VISIBLE);
                } else {
                    ((ActivityMultiPlayBinding) binding).llLandscapeVideoZoomScale.setVisibility(View.VISIBLE);
                }
                // msg.obj must be a non-null Boolean and decides whether the numeric scale text is
                // shown alongside the bar.
                if ((Boolean) msg.obj) {
                    ((ActivityMultiPlayBinding) binding).tvVideoZoomScale.setVisibility(View.VISIBLE);
                } else {
                    ((ActivityMultiPlayBinding) binding).tvVideoZoomScale.setVisibility(View.GONE);
                }
                break;
            }

            // 隐藏缩放比例
            case 3000002: {
                ((ActivityMultiPlayBinding) binding).llPortraitVideoZoomScale.setVisibility(View.GONE);
                ((ActivityMultiPlayBinding) binding).llLandscapeVideoZoomScale.setVisibility(View.GONE);
                ((ActivityMultiPlayBinding) binding).tvVideoZoomScale.setVisibility(View.GONE);
                break;
            }

            default:
                break;
        }
    }

    private void changeDeviceStatusView(int windowIndex, int status, boolean isConnected) {
        LogUtil.d("MultiPlayActivity", "changeDeviceStatusView: " + windowIndex + " " + status + " " + isConnected);
        // Only the index is checked, against the status list. The getters below must not return
        // null for a valid window.
        if (windowIndex < 0 || windowIndex >= mDeviceStatusViewList.size()) {
            return;
        }

        ConstraintLayout deviceStatusViewRoot = mDeviceStatusViewList.get(windowIndex).getClRoot();
        ImageView deviceStatusViewIvRefresh = mDeviceStatusViewList.get(windowIndex).getIvRefresh();
        LottieAnimationView deviceStatusViewLavLoading = mDeviceStatusViewList.get(windowIndex).getLavLoading();
        TextView deviceStatusViewTvTip = mDeviceStatusViewList.get(windowIndex).getTvTip();
        TextView deviceStatusViewTvOperate = mDeviceStatusViewList.get(windowIndex).getTvOperate();
        ImageView ibtPlay = mIbtPlayList.get(windowIndex);
        if (isConnected) {
            boolean hideAll = false;
            // When the selected window starts or fails to connect, the thermal face icon is
            // hidden.
            if (windowIndex == mSelectedWindowIndex && GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
                LogUtil.i("FACE_TEST", "run: gone 05");
                ((ActivityMultiPlayBinding)binding).ivThermalFace.setVisibility(View.GONE);
            }
            switch (status) {
                case 1: {
                    //正在连接，显示连接视图
                    mDeviceStatusViewList.get(windowIndex).setViewType(1);
                    deviceStatusViewLavLoading.setVisibility(View.VISIBLE);
                    deviceStatusViewIvRefresh.setVisibility(View.GONE);
                    deviceStatusViewTvTip.setVisibility(View.GONE);
                    deviceStatusViewTvOperate.setText(R.string.str_connecting);
                    deviceStatusViewTvOperate.setEnabled(false);
                    ibtPlay.setVisibility(View.GONE);
                    break;
                }

                //连接失败
                case 2: {
                    mDeviceStatusViewList.get(windowIndex).setViewType(2);
                    deviceStatusViewLavLoading.setVisibility(View.GONE);
                    deviceStatusViewIvRefresh.setVisibility(View.GONE);
                    deviceStatusViewTvTip.setVisibility(View.GONE);
                    deviceStatusViewTvOperate.setText(R.string.str_connect_fail);
                    deviceStatusViewTvOperate.setEnabled(true);
                    break;
                }

                //设备离线
                case 7:
                case 3: {
                    mDeviceStatusViewList.get(windowIndex).setViewType(3);
                    deviceStatusViewLavLoading.setVisibility(View.GONE);
                    deviceStatusViewIvRefresh.setVisibility(View.GONE);
                    deviceStatusViewTvTip.setVisibility(View.GONE);
                    deviceStatusViewTvOperate.setText(R.string.str_device_offline);
                    deviceStatusViewTvOperate.setEnabled(false);
                    ibtPlay.setVisibility(View.GONE);
                    break;
                }

                //用户名或密码错误
                case 4: {
                    mDeviceStatusViewList.get(windowIndex).setViewType(4);
                    deviceStatusViewLavLoading.setVisibility(View.GONE);
                    deviceStatusViewIvRefresh.setVisibility(View.GONE);
                    deviceStatusViewTvTip.setVisibility(View.GONE);
                    deviceStatusViewTvOperate.setText(R.string.str_username_or_pwd_error);
                    deviceStatusViewTvOperate.setEnabled(true);
                    ibtPlay.setVisibility(View.GONE);
                    break;
                }

                //未设置密码
                case 5:{
                    mDeviceStatusViewList.get(windowIndex).setViewType(5);
                    deviceStatusViewLavLoading.setVisibility(View.GONE);
                    deviceStatusViewIvRefresh.setVisibility(View.GONE);
                    deviceStatusViewTvTip.setVisibility(View.GONE);
                    deviceStatusViewTvOperate.setText(R.string.str_not_set_password);
                    deviceStatusViewTvOperate.setEnabled(true);
                    ibtPlay.setVisibility(View.GONE);
                    break;
                }

                //流量不足
                case 8:{
                    mDeviceStatusViewList.get(windowIndex).setViewType(8);
                    deviceStatusViewLavLoading.setVisibility(View.GONE);
                    deviceStatusViewIvRefresh.setVisibility(View.GONE);
                    deviceStatusViewTvTip.setText(R.string.flow_not_enough);
                    deviceStatusViewTvTip.setVisibility(View.VISIBLE);
                    // A label shorter than 3 characters gets three spaces on each side, so a
                    // 2-character label becomes 8 characters and the button text area widens.
                    if (getString(R.string.str_top_up).length() < 3) {
                        deviceStatusViewTvOperate.setText("   " + getString(R.string.str_top_up) + "   ");
                    } else {
                        deviceStatusViewTvOperate.setText(R.string.str_top_up);
                    }
                    deviceStatusViewTvOperate.setEnabled(true);
                    ibtPlay.setVisibility(View.GONE);
                    // If the window is still rendering video, the status root is not made visible,
                    // though it is not hidden either.
                    if (mMultiPlayer != null && mMultiPlayer.isRender(windowIndex)) {
                        hideAll = true;
                    }
                    break;
                }

                default:
                    break;
            }

            // The status view only appears for windows that are on screen: every window in multi
            // mode, otherwise only the selected one.
            if (mIsMultiMode || windowIndex == mSelectedWindowIndex) {

                if (!hideAll) {
                    deviceStatusViewRoot.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The thermal face icon is restored only in single mode, with the selected window
            // playing and no thermal data overlay shown.
            if (GlobalDefines.isSupportThemalDataControl(mLoginHandle) && !mIsMultiMode) {
                if (mIsPortrait) {
                    ((ActivityMultiPlayBinding)binding).ivThermalFace.setImageResource(R.drawable.preview_img_identify);
                } else {
                    ((ActivityMultiPlayBinding)binding).ivThermalFace.setImageResource(R.drawable.preview_fullscreen_img_identify);
                }
                if (mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
                    if (!mIsShowThemalData) {
                        LogUtil.i("FACE_TEST", "run: show 02");
                        ((ActivityMultiPlayBinding)binding).ivThermalFace.setVisibility(isShowFace? View.VISIBLE: View.GONE);
                    }
                }
            }
            // A disconnected=false update always hides the status view, whatever the mode or
            // window.
            deviceStatusViewRoot.setVisibility(View.GONE);
        }
    }

    private boolean mIsMultiMode;
    private int mDevicePosition;

    private int mSelectedPTZChannel;
    private List<PresetAdapterInfo> mPresetAdapterInfoList;
    private DeviceInfo mDeviceInfo;
    private PresetAdapter mPresetAdapter;
    public HSMultiPlayer mMultiPlayer;
    private boolean mIsShowThemalData;
    private boolean isShowFace;
    LoginHandle mLoginHandle;

    private void changeTvZoomView(int deviationHeight) {
        LogUtil.d("MultiPlayActivity", "changeTvZoomView() called with: bottom = [" + deviationHeight + "]");
        if (((ActivityMultiPlayBinding) binding).tvZoomScale != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((ActivityMultiPlayBinding) binding).tvZoomScale.getLayoutParams();
            if (layoutParams != null) {
                // The margin is three times the offset. For example, an offset of 20 px gives a 60
                // px bottom margin.
                layoutParams.bottomMargin = deviationHeight * 3;
                ((ActivityMultiPlayBinding) binding).tvZoomScale.setLayoutParams(layoutParams);
            }
        }
    }

    private void show4gCardShade(int position, boolean isShow) {
        LogUtil.i("xdt_test_20211123", "show4gCardShade." + "index = " + position + "," + "isShow = " + isShow);
        // The shade only exists in multi mode, and out-of-range positions are ignored.
        if (mTempViewList == null || position < 0 || position > mTempViewList.size() - 1 || !mIsMultiMode) {
            return;
        }
        // Posted to the UI thread so callers can report the card state from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTempViewList.get(position).setVisibility(isShow? View.VISIBLE: View.GONE);
            }
        });

    }

}
