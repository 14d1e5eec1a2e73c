package com.ralnoto.v380pro.fragments;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AuthorizeActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.LanDeviceInputPasswordDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private int mDevicePosition;
    private HideLandscapeViewCountDownTimer mHideLandscapeViewCountDownTimer;
    private TouchAlarmCountDownTimer mTouchAlarmCountDownTimer;
    private boolean mIsTouchAlarming = false;
    private boolean mIsPortrait;
    private List<TextView> mTvAlarmingList;
    private List<TextView> mTvRecordingList;
    private SettingFailToLoginDialog mInputPasswordDialog;
    private LanDeviceInputPasswordDialog mInputLanDevicePasswordDialog;
    private LoginHandle mLoginHandle;
    private HSMultiPlayer mMultiPlayer;
    private int mPTZControlThreadID;
    private int mSelectedWindowIndex;
    private PreviewMoreFunctionAdapter mMoreFuncAdapter;

    /**
     * Holds the fragment only through a WeakReference, so a pending countdown does not keep a
     * destroyed fragment alive. When the fragment is gone, onFinish does nothing.
     */
    private static class HideLandscapeViewCountDownTimer extends CountDownTimer {
        WeakReference<LivePlayerFragment> mWeakReference;

        public HideLandscapeViewCountDownTimer(LivePlayerFragment livePlayerFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(livePlayerFragment);
        }


        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            LogUtil.i("LivePlayerFragment", "HideLandscapeViewCountDownTimer -> onFinish()");
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            if (livePlayerFragment == null) {
                return;
            }
            // Landscape controls stay up during intercom, zoom setting and touch alarm, and while
            // the stream picker popup is showing. Whatever ends those states must restart this
            // timer, or the controls never hide.
            if (!livePlayerFragment.mIsIntercom && !livePlayerFragment.mSettingZoom && !livePlayerFragment.mSettingZoomMultiple && !livePlayerFragment.mIsTouchAlarming) {
                if (livePlayerFragment.mStreamSelectPopupWindow == null || !livePlayerFragment.mStreamSelectPopupWindow.isShowing()) {
                    livePlayerFragment.showOrHideLandscapeView(false);
                }
            }

        }
    }

    /**
     * With isSelect true this acts as a toggle: a running alarm is closed, otherwise a new one is
     * started. The alarming flag, view and countdown change only when the start request reports
     * success.
     */
    private void clickTouchAlarm(boolean isSelect, int windowIndex) {
        LogUtil.d("LivePlayerFragment", "clickAlarm: " + windowIndex + " " + isSelect + " " + mIsTouchAlarming);
        if (mMultiPlayer == null) {
            return;
        }
        boolean res = false;
        if (isSelect) {
            if (mIsTouchAlarming) {
                closeTouchAlarm(windowIndex);
            } else {
                res = mMultiPlayer.sendTouchAlarmAction(windowIndex, true, 60, mLoginHandle.getActiveAlarmState() == 0);
                if (res) {
                    mIsTouchAlarming = true;
                    changeAlarmView(true, windowIndex);
                    if (mTouchAlarmCountDownTimer == null) {
                        // 30100 ms with 1000 ms ticks gives about thirty one-second ticks, which
                        // lines up with the "30s" label set in changeAlarmView.
                        mTouchAlarmCountDownTimer = new TouchAlarmCountDownTimer(this, 30100L, 1000L);
                    } else {
                        // Cancelling before start() keeps a single countdown running when the
                        // alarm is started again.
                        mTouchAlarmCountDownTimer.cancel();
                    }
                    mTouchAlarmCountDownTimer.start();
                }
            }
        } else {
            if (mIsTouchAlarming) {
                closeTouchAlarm(windowIndex);
            }
        }
        LogUtil.d("LivePlayerFragment", "clickAlarm: res = " + res);
    }

    /**
     * Callers must have checked mMultiPlayer. The stop request's result is ignored, so the local
     * state is cleared even when the device did not accept it.
     */
    private void closeTouchAlarm(int windowIndex) {
        LogUtil.d("LivePlayerFragment", "closeTouchAlarm: " + windowIndex);
        mMultiPlayer.sendTouchAlarmAction(windowIndex, false, 30, mLoginHandle.getActiveAlarmState() == 0);
        mIsTouchAlarming = false;
        changeAlarmView(false, windowIndex);
        if (mTouchAlarmCountDownTimer != null) {
            mTouchAlarmCountDownTimer.cancel();
        }
        // The hide timer skips hiding while mIsTouchAlarming is true. It is restarted here in
        // landscape so the controls can hide once the alarm ends.
        if (!mIsPortrait && mHideLandscapeViewCountDownTimer != null) {
            mHideLandscapeViewCountDownTimer.cancel();
            mHideLandscapeViewCountDownTimer.start();
        }
    }

    private void changeAlarmView(boolean isAlarming, int windowIndex) {
        LogUtil.d("LivePlayerFragment", "changeAlarmView: " + isAlarming + ", " + windowIndex);
        if (binding == null) {
            return;
        }
        if (binding.clMoreLayout.getVisibility() == View.VISIBLE && mMoreFuncAdapter != null) {
            mMoreFuncAdapter.changeViewSelected(PreviewMoreFunctionAdapter.VIEW_TYPE.ALARM, isAlarming, true);
        }
        binding.ibtTouchAlarmFull.setSelected(isAlarming);
        // The label is reset to "30s" on both start and stop. windowIndex must be a valid index
        // into mTvAlarmingList.
        mTvAlarmingList.get(windowIndex).setText("30s");
        mTvAlarmingList.get(windowIndex).setVisibility(isAlarming ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the changed window keeps its labels and gets new anchors. Every other window's alarm
     * label is hidden. With existOffline the labels follow the quadrant grid: 0 top-left, 1
     * top-right, 2 bottom-left, 3 bottom-right. Otherwise they go to the root's top corners. The
     * alarm label anchors to the start edge and the recording label to the end edge. Indices above
     * 3 keep their current anchors.
     */
    private void changeAlarmingViewLocationVisible(int windowIndexChanged, boolean existOffline) {
        LogUtil.d("LivePlayerFragment", "changeAlarmingViewLocationVisible: " + windowIndexChanged + " " + existOffline);
        for (int index = 0; index < mTvAlarmingList.size(); index++) {
            if (index == windowIndexChanged) {
                // mTvRecordingList must be at least as long as mTvAlarmingList. The same index is
                // read from both.
                ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) mTvAlarmingList.get(index).getLayoutParams();
                ConstraintLayout.LayoutParams clLpRecording = (ConstraintLayout.LayoutParams) mTvRecordingList.get(index).getLayoutParams();
                if (existOffline) {
                    switch (index) {
                        case 0:
                            clLp.topToTop = R.id.cl_preview_window_alarming_root;
                            clLp.startToStart = R.id.cl_preview_window_alarming_root;
                            clLpRecording.topToTop = R.id.cl_preview_window_alarming_root;
                            clLpRecording.endToEnd = R.id.gl_video_vertical_multi;
                            break;
                        case 1:
                            clLp.topToTop = R.id.cl_preview_window_alarming_root;
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLpRecording.topToTop = R.id.cl_preview_window_alarming_root;
                            clLpRecording.endToEnd = R.id.cl_preview_window_alarming_root;
                            break;
                        case 2:
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.startToStart = R.id.cl_preview_window_alarming_root;
                            clLpRecording.topToTop = R.id.gl_video_horizontal_multi;
                            clLpRecording.endToEnd = R.id.gl_video_vertical_multi;
                            break;
                        case 3:
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLpRecording.topToTop = R.id.gl_video_horizontal_multi;
                            clLpRecording.endToEnd = R.id.cl_preview_window_alarming_root;
                            break;
                        default:
                            break;
                    }

                } else {
                    clLp.topToTop = R.id.cl_preview_window_alarming_root;
                    clLp.startToStart = R.id.cl_preview_window_alarming_root;
                    clLpRecording.topToTop = R.id.cl_preview_window_alarming_root;
                    clLpRecording.endToEnd = R.id.cl_preview_window_alarming_root;
                }
                int finalI = index;
                // The constraints are changed on the existing params objects right away, but they
                // only take effect when setLayoutParams runs in the posted task.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("LivePlayerFragment", "changeAlarmingViewLocationVisible: runOnUiThread() " + finalI);
                        mTvAlarmingList.get(finalI).setLayoutParams(clLp);
                        mTvRecordingList.get(finalI).setLayoutParams(clLpRecording);
                    }
                });
            } else {
                int finalI = index;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("LivePlayerFragment", "changeAlarmingViewLocationVisible: runOnUiThread() " + finalI);
                        mTvAlarmingList.get(finalI).setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Hides every alarm and recording label and puts each back on its quadrant anchors. Unlike
     * changeAlarmingViewLocationVisible, this touches the views directly instead of posting, so it
     * has to run on the main thread.
     */
    private void refreshAlarmingViewLocationVisible() {
        for (int index = 0; index < mTvAlarmingList.size(); index++) {
            mTvAlarmingList.get(index).setVisibility(View.GONE);
            mTvRecordingList.get(index).setVisibility(View.GONE);
            ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) mTvAlarmingList.get(index).getLayoutParams();
            ConstraintLayout.LayoutParams clLpRecording = (ConstraintLayout.LayoutParams) mTvRecordingList.get(index).getLayoutParams();
            switch (index) {
                case 0:
                    clLp.topToTop = R.id.cl_preview_window_alarming_root;
                    clLp.startToStart = R.id.cl_preview_window_alarming_root;
                    clLpRecording.topToTop = R.id.cl_preview_window_alarming_root;
                    clLpRecording.endToEnd = R.id.gl_video_vertical_multi;
                    break;
                case 1:
                    clLp.topToTop = R.id.cl_preview_window_alarming_root;
                    clLp.startToStart = R.id.gl_video_vertical_multi;
                    clLpRecording.topToTop = R.id.cl_preview_window_alarming_root;
                    clLpRecording.endToEnd = R.id.cl_preview_window_alarming_root;
                    break;
                case 2:
                    clLp.topToTop = R.id.gl_video_horizontal_multi;
                    clLp.startToStart = R.id.cl_preview_window_alarming_root;
                    clLpRecording.topToTop = R.id.gl_video_horizontal_multi;
                    clLpRecording.endToEnd = R.id.gl_video_vertical_multi;
                    break;
                case 3:
                    clLp.topToTop = R.id.gl_video_horizontal_multi;
                    clLp.startToStart = R.id.gl_video_vertical_multi;
                    clLpRecording.topToTop = R.id.gl_video_horizontal_multi;
                    clLpRecording.endToEnd = R.id.cl_preview_window_alarming_root;
                    break;
                default:
                    break;
            }
            mTvAlarmingList.get(index).setLayoutParams(clLp);
            mTvRecordingList.get(index).setLayoutParams(clLpRecording);
        }
    }

    /**
     * Each start gets a fresh ID. The new thread receives the value that the field holds at that
     * moment.
     */
    private void startDeviceControlThread() {
        mPTZControlThreadID += 1;
        (new DeviceControlThread(mPTZControlThreadID, this)).start();
    }

    /**
     * Nothing is interrupted here. Advancing the ID only makes the field differ from the ID any
     * running DeviceControlThread was given.
     */
    private void stopDeviceControlThread() {
        mPTZControlThreadID += 1;
    }

    private void showInputPasswordDialog(final int windowIndex, final int deviceId) {
        LogUtil.d("LivePlayerFragment", "showInputPasswordDialog: " + windowIndex + ", " + deviceId);
        // Only one password dialog at a time. A second login failure while it is visible is
        // dropped.
        if (mInputPasswordDialog != null && mInputPasswordDialog.isVisible()) {
            return;
        }
        final Map<Integer, Integer> pwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
        int pwdFailAmount = 0;
        // The containsKey guard keeps a missing entry from being unboxed into a
        // NullPointerException.
        if (pwdFailAmountMap.containsKey(deviceId)) {
            pwdFailAmount = pwdFailAmountMap.get(deviceId);
        }
        mInputPasswordDialog = SettingFailToLoginDialog.newInstance();
        int remainingAmount = pwdFailAmount;
        // From five failures on, the dialog receives the count plus one. For example, 4 stays 4
        // and 5 becomes 6.
        if (pwdFailAmount >= 5) {
            remainingAmount += 1;
        }
        mInputPasswordDialog.setPwdFailAmount(deviceId, remainingAmount);
        mInputPasswordDialog.show(mActivity.getSupportFragmentManager(), "SettingFailToLoginDialog");
        mInputPasswordDialog.setOnDialogButtonClickListener(new SettingFailToLoginDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick(String username, String password) {
                int pwdFailAmount = 0;
                Map<Integer, Integer> pwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                if (pwdFailAmountMap.containsKey(deviceId)) {
                    pwdFailAmount = pwdFailAmountMap.get(deviceId);
                }
                // The failure count goes up on every confirm, before the login result is known.
                pwdFailAmountMap.put(deviceId, pwdFailAmount + 1);
                // The device position is worked out again at confirm time, since the selected
                // window or device list may have changed while the dialog was open. Out-of-range
                // or null entries end the confirm without a login.
                int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                if (newDevicePosition < 0 || newDevicePosition >= mDeviceInfoList.size()) {
                    return;
                }
                MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
                if (multiDeviceInfo == null) {
                    return;
                }
                DeviceInfoWithAlarmMessage deviceInfo = multiDeviceInfo.getDeviceInfo();
                deviceInfo.setStrUsername(username);
                deviceInfo.setStrPassword(password);

                // The active mDeviceInfo is a separate object. It gets the same credentials when
                // the IDs match, so both copies agree.
                if (mDeviceInfo != null && mDeviceInfo.getnDevID() == deviceInfo.getnDevID()) {
                    mDeviceInfo.setStrUsername(username);
                    mDeviceInfo.setStrPassword(password);
                }

                // The stored record is written from a copy without the image.
                DeviceInfo deviceInfoWithoutImage = deviceInfo.copyDeviceInfoWithoutImage();
                int updateRet = DeviceManager.getInstance().modifyDeviceFromManually(deviceInfoWithoutImage);
                if (updateRet == 0) {
                    // 同步状态不为1时，更新为2
                    if (DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID()) != 1) {
                        DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
                    }
                    if (GlobalDefines.sAPPMode == 1) {
                        updateDeviceInfo(deviceInfo);
                    }
                }
                // Login is attempted whether or not saving the credentials succeeded.
                loginDevice(windowIndex, newDevicePosition, deviceInfo);
            }

            @Override
            public void onForgotClick() {
                // The dialog is dismissed before AuthorizeActivity starts, so it is not left over
                // the next screen.
                mInputPasswordDialog.dismiss();
                AuthorizeActivity.actionStartForResult(mActivity, 2, deviceId);
            }

            @Override
            public void onCancelClick() {

            }
        });
        mInputPasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        mInputPasswordDialog.setCanceledOnTouchOutside(true);
    }

    private void showInputLanPassDialog(final int windowIndex, final int deviceId) {
        LogUtil.d("LivePlayerFragment", "showInputLanPassDialog() called with: windowIndex = [" + windowIndex + "], deviceId = [" + deviceId + "]");
        // Only one LAN password dialog at a time. A failure while it is showing is ignored.
        if (mInputLanDevicePasswordDialog != null && mInputLanDevicePasswordDialog.isShowing()) {
            return;
        }
        mInputLanDevicePasswordDialog = new LanDeviceInputPasswordDialog(mActivity)
                .setTitle(getString(R.string.lan_pass_error))
                .setContent(getString(R.string.forget_lan_pass_can_reset_device))
                .setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setInputHint(getString(R.string.pls_input_password_title))
                .setListener(new LanDeviceInputPasswordDialog.OnClickLister() {

                    @Override
                    public void onClickConfirm(String inputPswText) {
                        LogUtil.d("LivePlayerFragment", "showInputLanPassDialog-onClickConfirm() called with: password = [" + inputPswText + "]");
                        // The dialog is dismissed before the position check, so it closes even
                        // when no login follows.
                        mInputLanDevicePasswordDialog.dismiss();
                        int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                        if (newDevicePosition < 0 || newDevicePosition >= mDeviceInfoList.size()) {
                            return;
                        }
                        MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
                        if (multiDeviceInfo == null) {
                            return;
                        }
                        DeviceInfoWithAlarmMessage deviceInfo = multiDeviceInfo.getDeviceInfo();
                        // For LAN devices only the password changes. The username is left as it
                        // is.
                        deviceInfo.setStrPassword(inputPswText);
                        if (mDeviceInfo != null && mDeviceInfo.getnDevID() == deviceInfo.getnDevID()) {
                            mDeviceInfo.setStrPassword(inputPswText);
                        }
                        // updateLanDevicePassword is called inside the log argument. Removing this
                        // log line would also drop the stored password update.
                        LogUtil.d("LivePlayerFragment", "showInputLanPassDialog-onClickConfirm: updateLanDevicePasswordRet=" + DeviceManager.getInstance().updateLanDevicePassword(deviceId, inputPswText));
                        loginDevice(windowIndex, newDevicePosition, deviceInfo);
                    }
                });
        mInputLanDevicePasswordDialog.setCanceledOnTouchOutside(true);
        // show() runs before the dismiss listener is attached.
        mInputLanDevicePasswordDialog.show();
        mInputLanDevicePasswordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    private ConfirmAndCancelDialog mShareDevicePasswordErrorDialog;

    private void showShareDevicePasswordErrorDialog() {
        LogUtil.d("LivePlayerFragment", "showShareDevicePasswordDialog: ");
        // The guard only looks at visibility. When the dialog was created but not shown, a new one
        // replaces it on the next call.
        if (mShareDevicePasswordErrorDialog != null && mShareDevicePasswordErrorDialog.isVisible()) {
            return;
        }
        mShareDevicePasswordErrorDialog = ConfirmAndCancelDialog.newInstance(true, true, false, getString(R.string.str_result_login_failed_title), getString(R.string.str_username_or_pwd_error), false);
        // 仅当直播页被选中时才显示对话框
        if (mActivity.isLiveTabSelected()) {
            mShareDevicePasswordErrorDialog.show(mActivity.getSupportFragmentManager(), "ConfirmAndCancelDialog");
        }
        mShareDevicePasswordErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }
}
