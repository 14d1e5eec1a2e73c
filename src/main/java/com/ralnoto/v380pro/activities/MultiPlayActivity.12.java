package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.sdk.manager.Camera2Manager;
import com.ralnoto.v380pro.ui.CameraPreviewPopupWindow;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity hosting a multi-window player; intercom, video call and stream switching all act on the
 * window at mSelectedWindowIndex.
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {

    private final static String TAG = "MultiPlayActivity";

    // 多画面播放功能相关变量
    int mSelectedWindowIndex; // 所选播放窗口索引
    public HSMultiPlayer mMultiPlayer;
    LoginHandle mLoginHandle;
    private boolean mIsIntercom; // 是否正在对讲
    private boolean mIsRecording; // 是否正在录像
    private boolean mIsMultiMode;
    // 视频通话相关变量
    private DeviceInfo mDeviceInfo;
    private CameraPreviewPopupWindow mCameraPreviewPopupWindow;
    private long mCallId;
    private String mCallInfo;
    private boolean mIsVideoCall;
    private boolean mIsViewEnable;
    private Timer mRequestCallTimeoutTimer;

    // 根据夜视状态改变下方控制栏：十位为星光状态，个位为夜视模式
    private void changeNightVisionControlStatusView(int starlightStatus) {
        LogUtil.d(TAG, "changeControlStatusView:starlightStatus=" + starlightStatus);
        // Everything is cleared first, so a units digit other than 1, 2 or 3 leaves no mode button
        // selected.
        binding.btnControlOpen.setSelected(false);
        binding.btnControlClose.setSelected(false);
        binding.btnControlAuto.setSelected(false);
        binding.clStarlightLayout.cbStarlight.setChecked(false);
        // Tens digit is the starlight state and units digit the night vision mode, e.g. 13 shows
        // starlight checked with "auto" selected. Tens values other than 0, 1 and 2 leave the
        // starlight panel visibility unchanged.
        switch (starlightStatus / 10) {
            case 0:
                binding.clStarlightLayout.clStarlightControl.setVisibility(View.GONE);
                break;
            case 1:
                binding.clStarlightLayout.clStarlightControl.setVisibility(View.VISIBLE);
                binding.clStarlightLayout.cbStarlight.setChecked(true);
                binding.clStarlightLayout.ivStarlightTip.setSelected(true);
                binding.clStarlightLayout.tvStarlightTitle.setSelected(true);
                binding.clStarlightLayout.tvStarlightContent.setSelected(true);
                binding.clStarlightLayout.clStarlightControl.setBackgroundResource(R.drawable.preview_bg_starlight);
                break;
            case 2:
                binding.clStarlightLayout.clStarlightControl.setVisibility(View.VISIBLE);
                binding.clStarlightLayout.cbStarlight.setChecked(false);
                binding.clStarlightLayout.ivStarlightTip.setSelected(false);
                binding.clStarlightLayout.tvStarlightTitle.setSelected(false);
                binding.clStarlightLayout.tvStarlightContent.setSelected(false);
                binding.clStarlightLayout.clStarlightControl.setBackgroundResource(R.drawable.preview_bg_starlight_disable);
                break;
        }
        switch (starlightStatus % 10) {
            case 1:
                binding.btnControlOpen.setSelected(true);
                binding.tvLightSettingTips.setText(R.string.str_night_vision_open_tip);
                break;
            case 2:
                binding.btnControlClose.setSelected(true);
                binding.tvLightSettingTips.setText(R.string.str_night_vision_close_tip);
                // This runs after the tens-digit switch, so "close" hides the starlight panel even
                // when the tens digit showed it, e.g. 22 or 12.
                binding.clStarlightLayout.clStarlightControl.setVisibility(View.GONE);
                break;
            case 3:
                binding.btnControlAuto.setSelected(true);
                binding.tvLightSettingTips.setText(R.string.str_night_vision_auto_tip);
                break;
        }
    }

    // 根据多画面定义状态改变下方控制栏
    private void changeControlStatusView(int status) {
        LogUtil.d(TAG, "changeControlStatusView: " + status);
        binding.btnControlOpen.setSelected(false);
        binding.btnControlClose.setSelected(false);
        binding.btnControlAuto.setSelected(false);
        // Only 1001 and 1002 map to open and close; any other status, including 0, selects auto.
        switch (status) {
            case 1001:
                binding.btnControlOpen.setSelected(true);
                break;
            case 1002:
                binding.btnControlClose.setSelected(true);
                break;
            default:
                binding.btnControlAuto.setSelected(true);
                break;
        }
    }

    // 根据多画面定义状态改变全屏控制栏
    private void changeControlStatusViewFull(int status) {
        LogUtil.d(TAG, "changeControlStatusViewFull: " + status);
        binding.tvControlOpenFull.setSelected(false);
        binding.tvControlCloseFull.setSelected(false);
        binding.tvControlAutoFull.setSelected(false);
        switch (status) {
            case 1001:
                binding.tvControlOpenFull.setSelected(true);
                break;
            case 1002:
                binding.tvControlCloseFull.setSelected(true);
                break;
            default:
                binding.tvControlAutoFull.setSelected(true);
                break;
        }
    }

    private void startCallTimeoutTimer() {
        // Any earlier timer is cancelled first, so only one timeout can be pending at a time.
        stopCallTimeoutTimer();
        mRequestCallTimeoutTimer = new Timer();
        mRequestCallTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer thread, so the toast and the stopVideoCall view
                // updates are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(getResources().getString(R.string.video_call_timeout), Toast.LENGTH_LONG);
                        stopVideoCall();
                    }
                });
            }
        }, 1000 * 10);
    }

    /**
     * Safe to call repeatedly; it does nothing when no timer is pending.
     */
    private void stopCallTimeoutTimer() {
        if (mRequestCallTimeoutTimer != null) {
            mRequestCallTimeoutTimer.cancel();
            mRequestCallTimeoutTimer = null;
        }
    }

    /**
     * Incoming call: call info is parsed before answering, so mCallId is set when requestVideoCall
     * runs.
     */
    public void startVideoCall(String callInfo) {
        mCallInfo = callInfo;
        parseCallInfo();
        LogUtil.i("video_call_tag", "call 02");
        startVideoCall(true);
    }

    /**
     * isAnswerCall false means an outgoing call, which also shows the calling tips.
     */
    private void startVideoCall(boolean isAnswerCall) {
        LogUtil.i("video_call_tag", "startVideoCall: mIsVideoCall " + mIsVideoCall + ", isAnswerCall = " + isAnswerCall);
        // A video call needs the selected window to be playing and excludes recording and
        // intercom.
        if (null == mMultiPlayer
                || !mMultiPlayer.isPlaying(mSelectedWindowIndex)
                || mIsRecording
                || mIsIntercom) {
            return;
        }

        // The popup is built once, and only for video-call devices; for other devices it stays
        // null and the method returns below.
        if (null == mCameraPreviewPopupWindow && isVideoCallDevice()) {
            CameraPreviewPopupWindow.OnHangUpListener hangUpListener = new CameraPreviewPopupWindow.OnHangUpListener() {
                @Override
                public void onHangUpClicked() {
                    LogUtil.d("video_call_tag", "onHangUpClicked");
                    stopVideoCall();
                }
            };
            mCameraPreviewPopupWindow = new CameraPreviewPopupWindow(
                    MultiPlayActivity.this,
                    0,
                    getDeviceScreenWidth(),
                    getDeviceScreenHeight(),
                    getDeviceScreenMaxFps(),
                    getDeviceScreenMaxBps(),
                    false,
                    hangUpListener);
            int statusBarHeight = CustomViewUtil.getStatusBarHeight(MultiPlayActivity.this);
            int screenWidth = CustomViewUtil.getScreenW(MultiPlayActivity.this);
            int screenHeight = CustomViewUtil.getScreenH(MultiPlayActivity.this);
            // The drag area excludes the status bar at the top.
            mCameraPreviewPopupWindow.setMoveScope(0, statusBarHeight, screenWidth, screenHeight - statusBarHeight);
            int popupWindowWidth = DimenUtil.dp2pxInt(MultiPlayActivity.this, 100);
            int popupWindowHeight = DimenUtil.dp2pxInt(MultiPlayActivity.this, 170);
            int popupWindowMarginEnd = DimenUtil.dp2pxInt(MultiPlayActivity.this, 10);
            int popupWindowMarginBottom = DimenUtil.dp2pxInt(MultiPlayActivity.this, 10);
            // Places the popup at the bottom-right corner, e.g. a 1080 px wide screen at density 3
            // gives x = 1080 - 300 - 30 = 750.
            mCameraPreviewPopupWindow.setLocation(screenWidth - popupWindowWidth - popupWindowMarginEnd, screenHeight - popupWindowHeight - popupWindowMarginBottom);
        }

        if (mCameraPreviewPopupWindow == null) {
            return;
        }
        if (!checkPermissionForVideoCall()) {
            return;
        }

        // Checked after the permission check and set before the camera starts, so a second tap
        // cannot start a second call and frames are accepted once they arrive.
        if (mIsVideoCall) {
            return;
        }

        mIsVideoCall = true;

        Camera2Manager.FrameCallBack frameCallBack = new Camera2Manager.FrameCallBack() {
            @Override
            public void onCamera(byte[] bytes, int off, int datalength, int width, int height, int nSampleRate, int nChannels, int nSampleBit, long packetTimeMs) {
                try {
                    // Frames can still arrive after stopVideoCall clears the flag; they are
                    // dropped here.
                    if(!mIsVideoCall){
                        return;
                    }
                    if(mMultiPlayer!=null){
                        mMultiPlayer.sendSpeakVideoData(mSelectedWindowIndex, bytes, off, datalength, width, height, nSampleRate, nChannels, nSampleBit, packetTimeMs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        HSMediaPlayer.ResponseCallback responseCallback = new HSMediaPlayer.ResponseCallback() {
            @Override
            public void onResult(int code) {
                LogUtil.i("video_call_tag", "start video call->onResult: code " + code + " " + Thread.currentThread().getName() );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result can arrive after the activity is finishing or the player is
                        // released; it is ignored then.
                        if (isFinishing() || mMultiPlayer == null) {
                            return;
                        }
                        switch (code) {
                            // 1000 is the only success code: the timeout is cancelled and speaking
                            // starts. Every other code ends the call, and unknown codes do so
                            // without a toast.
                            case 1000: {
                                stopCallTimeoutTimer();
                                mMultiPlayer.startSpeak(mSelectedWindowIndex);
                                if (mCameraPreviewPopupWindow != null) {
                                    mCameraPreviewPopupWindow.hideCallingTips();
                                }
                                stopCallBell();
                                break;
                            }
                            case 1106: {
                                showToast(getResources().getString(R.string.video_call_error), Toast.LENGTH_LONG);
                                stopVideoCall();
                                break;
                            }
                            case 1107: {
                                showToast(getResources().getString(R.string.video_call_busy), Toast.LENGTH_LONG);
                                stopVideoCall();
                                break;
                            }
                            case 1108: {
                                showToast(getResources().getString(R.string.video_call_connection_deficiency), Toast.LENGTH_LONG);
                                stopVideoCall();
                                break;
                            }
                            case 1118: {
                                showToast(getResources().getString(R.string.other_side_hangup_call), Toast.LENGTH_LONG);
                                stopVideoCall();
                                break;
                            }
                            default: {
                                stopVideoCall();
                                break;
                            }
                        }
                    }
                });
            }
        };
        // Stays disabled for the whole call; stopVideoCall re-enables it only when mIsViewEnable
        // is set.
        binding.tvVideoCall.setEnabled(false);
        mCameraPreviewPopupWindow.setFrameCallBack(frameCallBack);
        mCameraPreviewPopupWindow.startCamera();
        if (!isAnswerCall) {
            mCameraPreviewPopupWindow.showCallingTips();
        }
        if (!mCameraPreviewPopupWindow.isShowing()) {
            mCameraPreviewPopupWindow.show();
        }
        // The timer starts before the request, so a missing response also ends the call after ten
        // seconds.
        startCallTimeoutTimer();
        mMultiPlayer.requestVideoCall(mSelectedWindowIndex, mCallId, getDeviceDecodeType(), getDeviceScreenWidth(), getDeviceScreenHeight(), responseCallback);
    }

    private void stopVideoCall() {
        LogUtil.i("video_call_tag", "stopVideoCall: mIsVideoCall " + mIsVideoCall + ", mIsViewEnable = " + mIsViewEnable);
        // The popup and bell are torn down even when no call is active. The early return below
        // means hangup and stopSpeak are sent only once per call.
        if (null != mCameraPreviewPopupWindow && mCameraPreviewPopupWindow.isShowing()) {
            mCameraPreviewPopupWindow.dismiss();
            mCameraPreviewPopupWindow.stopCamera();
            mCameraPreviewPopupWindow.setFrameCallBack(null);
        }
        stopCallBell();
        if (!mIsVideoCall) {
            return;
        }
        stopCallTimeoutTimer();
        mIsVideoCall = false;
        if (mMultiPlayer != null) {
            mMultiPlayer.hangupVideoCall(mSelectedWindowIndex);
            mMultiPlayer.stopSpeak(mSelectedWindowIndex);
        }
        if (mIsViewEnable) {
            binding.tvVideoCall.setEnabled(true);
        }
    }

    private void clickIntercom() {
        LogUtil.d(TAG, "clickIntercom: " + mIsIntercom);
        if (null != mMultiPlayer && mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            if (!GlobalDefines.isSupportSpeak(mLoginHandle)) {
                showToast(getResources().getString(R.string.str_speak_not_support), Toast.LENGTH_SHORT);
                return;
            }
            if (mIsRecording || mIsVideoCall) {
                return;
            }
            if (!checkPermissionForVideoCall()) {
                return;
            }
            // The flag is flipped before the player call and flipped back if that call returns
            // false.
            mIsIntercom = !mIsIntercom;
            boolean ret;
            if (mIsIntercom) {
                ret = mMultiPlayer.startSpeak(mSelectedWindowIndex);
            } else {
                ret = mMultiPlayer.stopSpeak(mSelectedWindowIndex);
                // On video-call devices, ending intercom also hangs up the call on the selected
                // window.
                if (isVideoCallDevice()) {
                    mMultiPlayer.hangupVideoCall(mSelectedWindowIndex);
                }
            }
            if (ret) {
                changeIntercomView(mIsIntercom);
                stopScreenSwitch();
            } else {
                mIsIntercom = !mIsIntercom;
            }
        }
    }

    private void clickChangeStream(View view) {
        LogUtil.d(TAG, "clickChangeStream: ");
        if (mIsIntercom) {
            return;
        }
        // In multi mode only double mode allows switching the stream.
        if (mIsMultiMode && !isDoubleMode()) {
            showToast(getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (null != mMultiPlayer) {
            // In double mode the switch goes ahead even if the selected window is not playing.
            if (!mMultiPlayer.isPlaying(mSelectedWindowIndex) && !isDoubleMode()) {
                showToast(getString(R.string.str_definition_limit), Toast.LENGTH_SHORT);
                return;
            }
        } else {
            return;
        }
        clickTouchAlarm(false, mSelectedWindowIndex);
        // Playback is stopped, then restarted 100 ms later on the other stream.
        stopPlay(mSelectedWindowIndex);
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMultiPlayer == null) {
                    return;
                }

                // 当前是否为主码流显示
                boolean isHSMain = mMultiPlayer.isHeightStream(mSelectedWindowIndex);
                // isHeightStream is read before restarting, and playback restarts with the
                // opposite value.
                if (isHSMain) {
                    changeStreamView(false, 0);
                } else {
                    changeStreamView(false, 1);
                }

                // Without device info, save type and P2P index fall back to 0.
                startPlay(mSelectedWindowIndex, mLoginHandle, !isHSMain, mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
            }
        }, 100);
    }

    private void changeVideoViewSize(boolean isFullScreen) {
        LogUtil.d(TAG, "changeVideoViewSize: " + isFullScreen);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flDisplayMulti.getLayoutParams();
        if (isFullScreen) {
            // "h," makes the height follow the width, e.g. a width of 1080 px gives 608 px at 16:9
            // and 810 px at 4:3.
            layoutParams.dimensionRatio = "h,16:9";
        } else {
            layoutParams.dimensionRatio = "h,4:3";
        }
        binding.flDisplayMulti.setLayoutParams(layoutParams);
    }
}
