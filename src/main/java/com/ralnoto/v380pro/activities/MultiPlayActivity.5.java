package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.NetSpeed;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import java.util.List;

/**
 * Preview screen driving up to four player windows (indices 0 to 3) through one HSMultiPlayer.
 * When mIsGoToReplay is set, leaving this screen skips stopping and releasing the players and
 * logins.
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    private boolean mIsIntercom;
    private boolean mIsPortrait;
    private boolean mIsOnStop;
    private boolean mIsRecording;
    private boolean mIsGoToReplay;
    private int mDevicePosition;
    int mSelectedWindowIndex;
    private boolean mIsMultiMode;
    private boolean isImmediatelyCall;
    private boolean mIsYtOperating;
    public HSMultiPlayer mMultiPlayer;
    LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private HideViewCountDownTimer mHideViewCountDownTimer;
    private HideViewCountDownTimer mHideViewCountDownTimer2Second;
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer2Second;
    private TouchAlarmCountDownTimer mTouchAlarmCountDownTimer;
    private RecordCountDownTimer mRecordCountDownTimer;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private NetSpeed mNetSpeed;
    private NetworkChangeReceiver mNetworkChangeReceiver;

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("SytemSwitchTest", "run: onStop");
        mIsOnStop = true;
        if (mRecordCountDownTimer != null) {
            mRecordCountDownTimer.cancel();
        }
        if (mHideViewCountDownTimer != null) {
            mHideViewCountDownTimer.cancel();
        }
        if (mHideViewCountDownTimer2Second != null) {
            mHideViewCountDownTimer2Second.cancel();
        }
        if (mHidePortraitViewCountDownTimer != null) {
            mHidePortraitViewCountDownTimer.cancel();
        }
        if (mHidePortraitViewCountDownTimer2Second != null) {
            mHidePortraitViewCountDownTimer2Second.cancel();
        }
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.removeMessages(3000002);
        }
        if (mTouchAlarmCountDownTimer != null) {
            mTouchAlarmCountDownTimer.cancel();
        }
        // mIsIntercom is cleared before stopSpeak, so it ends false even when stopping fails. The
        // intercom view is only switched back when stopSpeak reports success.
        if (mIsIntercom) {
            if (null != mMultiPlayer) {
                mIsIntercom = false;
                boolean stopSpeak = mMultiPlayer.stopSpeak(mSelectedWindowIndex);
                LogUtil.d("MultiPlayActivity", "onStop: stopSpeak = " + stopSpeak);
                if (stopSpeak) {
                    changeIntercomView(false);
                }
                // In landscape, cancel then start runs the hide countdown again from its full
                // length.
                if (!mIsPortrait && mHideViewCountDownTimer != null) {
                    mHideViewCountDownTimer.cancel();
                    mHideViewCountDownTimer.start();
                }
            }
        }

        // Going to replay leaves playback, logins, 4G flow queries and update checks running.
        // Every other stop ends them here.
        if (!mIsGoToReplay) {
            clickTouchAlarm(false, mSelectedWindowIndex);
            if (mIsMultiMode) {
                boolean result = false;
                // Window i maps to a list index through getNewDevicePosition. Windows with no
                // device, a null list, an index out of range or a missing DeviceInfo or
                // LoginHandle are skipped, so fewer than four devices is fine.
                for (int i = 0; i < 4; i++) {
                    int position = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, i);
                    if (position < 0 || mDeviceInfoList == null || position >= mDeviceInfoList.size()) {
                        continue;
                    }
                    MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(position);
                    if (null == multiDeviceInfo) {
                        continue;
                    }
                    DeviceInfo tmpDevInfo = multiDeviceInfo.getDeviceInfo();
                    LoginHandle tmpLoginHandle = multiDeviceInfo.getLoginHandle();
                    if (null == tmpDevInfo || null == tmpLoginHandle) {
                        continue;
                    }
                    // result is true if at least one window's update succeeded. It is only logged.
                    if (updateDeviceFace(i, tmpDevInfo.getnDevID(), tmpDevInfo.isLanPassMode(), tmpLoginHandle.getVideoSplicing())) {
                        result = true;
                        LogUtil.d("MultiPlayActivity", "onBackPressed -> onConfirmClick: " + i);
                    }
                }
                LogUtil.d("MultiPlayActivity", "onStop -> updateResult: " + result);
            } else {
                boolean result = false;
                if (null != mDeviceInfo && null != mLoginHandle) {
                    result = updateDeviceFace(mSelectedWindowIndex, mDeviceInfo.getnDevID(), mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing());
                }
                LogUtil.d("MultiPlayActivity", "onStop -> updateResult: " + result);
            }

            // Playback keeps running during a video call, but logins are stopped either way.
            if (!isVideoCalling) {
                stopPlayAll();
            }
            stopLoginAll();
            stopQuery4GFlowAll();
            stopCheckDeviceUpdateAll();
        }

        // This runs on every stop, including on the way to replay. The receiver has to be
        // registered again before the next onStop, because unregisterReceiver throws for a
        // receiver that is not registered.
        unregisterReceiver(mNetworkChangeReceiver);
        mNetworkChangeReceiver = null;
    }

    @Override
    protected void onDestroy() {
        LogUtil.e("MultiPlayActivity", "onDestroy");
        OkHttpUtil.cancelQuery4GType();
        // Fisheye view and players stay alive when going to replay. The cleanup below always runs.
        if (!mIsGoToReplay) {
            removeGLFisheyeView();
            releaseMultiPlayer();
            releaseMediaPlayer();
        }
        stopZoomScale();
        stopVideoCall();
        removeIntegralEntranceMsg();
        super.onDestroy();
        if (null != mNetSpeed) {
            mNetSpeed.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed(true);
    }

    /**
     * closeView false skips both zoom roulette checks and goes straight to rotating or exiting.
     */
    private void doOnBackPressed(boolean closeView) {
        // In landscape, back never leaves the page. It closes the full zoom roulette if shown,
        // otherwise it rotates the screen.
        if (!mIsPortrait) {
            if (closeView && binding.clFullZoomRoulette.getVisibility() == View.VISIBLE) {
                binding.tvVideoZoom.setVisibility(View.GONE);
                exitFullZoomRoulette();
                return;
            }
            toggleScreen();
            return;
        }

        // An active recording blocks exit until the user answers the dialog.
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        // mIsIntercom is only cleared when stopSpeak succeeds. This check comes before the
        // mIsYtOperating early return, so talking stops even when exit is then refused.
        if (mIsIntercom) {
            if (null != mMultiPlayer) {
                if (mMultiPlayer.stopSpeak(mSelectedWindowIndex)) {
                    mIsIntercom = false;
                }
            }
        }
        if (mIsYtOperating) {
            return;
        }

        if (closeView && binding.clZoomRouletteView.getVisibility() == View.VISIBLE) {
            binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_zoom_roulette_out));
            binding.clZoomRouletteView.setVisibility(View.GONE);
            binding.tvVideoZoom.setVisibility(View.GONE);
            binding.llFocusZoomSmall.setVisibility(View.GONE);
            return;
        }
        exitPreview();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The video call permission check waits until the window has focus.
        if (hasFocus && this.isImmediatelyCall) {
            checkPermissionForVideoCall();
        }
    }

    private void restartPlayAll() {
        LogUtil.d("MultiPlayActivity", "restartPlayAll() called");
        if (null == mMultiPlayer) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            // The fisheye position is switched on only for windows whose restart succeeded.
            if (mMultiPlayer.restartPlay(i)) {
                if (null != mMultiPlayer.getGLFisheyeView()) {
                    mMultiPlayer.getGLFisheyeView().setPositionON(i, true);
                }
            }
        }
    }


    private void resumeGLFisheyeView(boolean isForward) {
        LogUtil.d("MultiPlayActivity", "resumeGLFisheyeView: ");
        if (null == mMultiPlayer) {
            return;
        }

        mMultiPlayer.getGLFisheyeView();
    }

    private void pauseGLFisheyeView() {
        LogUtil.d("MultiPlayActivity", "pauseGLFisheyeView: ");
        if (null == mMultiPlayer) {
            return;
        }

        mMultiPlayer.getGLFisheyeView();
    }

    private void addGLFisheyeView() {
        if (null == mMultiPlayer || null == mMultiPlayer.getGLFisheyeView() || null == binding.flDisplayMulti) {
            return;
        }
        // Remove first so the view is never added to the container twice
        binding.flDisplayMulti.removeView(mMultiPlayer.getGLFisheyeView());
        binding.flDisplayMulti.addView(mMultiPlayer.getGLFisheyeView());
    }

    private void removeGLFisheyeView() {
        if (null == mMultiPlayer || null == mMultiPlayer.getGLFisheyeView() || null == binding.flDisplayMulti) {
            return;
        }
        binding.flDisplayMulti.removeView(mMultiPlayer.getGLFisheyeView());
    }

    /**
     * Preview log info for all four windows is submitted before the player is released below.
     */
    private void exitPreview() {
        if (mMultiPlayer != null) {
            for (int i = 0; i < 4; i++) {
                LogCollectManager.submitPreviewLogInfo(mMultiPlayer.getPreviewConditionsInfo(i));
            }
        }
        LogUtil.i("FACE_TEST", "run: gone 03");
        binding.ivThermalFace.setVisibility(View.GONE);
        boolean result = false;
        if (mIsMultiMode) {
            for (int i = 0; i < 4; i++) {
                int position = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, i);
                if (position < 0 || mDeviceInfoList == null || position >= mDeviceInfoList.size()) {
                    continue;
                }
                MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(position);
                if (null == multiDeviceInfo) {
                    continue;
                }
                DeviceInfo tmpDevInfo = multiDeviceInfo.getDeviceInfo();
                LoginHandle tmpLoginHandle = multiDeviceInfo.getLoginHandle();
                if (null == tmpDevInfo || null == tmpLoginHandle) {
                    continue;
                }
                if (updateDeviceFace(i, tmpDevInfo.getnDevID(), tmpDevInfo.isLanPassMode(), tmpLoginHandle.getVideoSplicing())) {
                    result = true;
                    LogUtil.d("MultiPlayActivity", "onBackPressed -> onConfirmClick: " + i);
                }
            }
        } else {
            if (null != mDeviceInfo && null != mLoginHandle) {
                result = updateDeviceFace(mSelectedWindowIndex, mDeviceInfo.getnDevID(), mDeviceInfo.isLanPassMode(), mLoginHandle.getVideoSplicing());
            }
        }
        LogUtil.d("MultiPlayActivity", "onBackPressed -> onConfirmClick: " + result);
        // Order matters: playback and logins are stopped before the fisheye view is removed and
        // the multi player released.
        if (!mIsGoToReplay) {
            clickTouchAlarm(false, mSelectedWindowIndex);
            stopPlayAll();
            stopLoginAll();
            stopQuery4GFlowAll();
            stopCheckDeviceUpdateAll();
            stopScreenSwitch();
            pauseGLFisheyeView();
            removeGLFisheyeView();
            releaseMultiPlayer();
        }

        Intent intent = new Intent();
        // Without a DeviceInfo the flag is false.
        intent.putExtra("IS_4G_DEVICE", null != mDeviceInfo &&
                (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) ||
                        "HsXMPlCD".equals(mDeviceInfo.getModel())));
        // Result code 100 carries the IS_4G_DEVICE flag back to the caller. finishPage sends the
        // same result.
        setResult(100, intent);
        // This finishes the activity.
        super.onBackPressed();
    }

    public void finishPage() {
        Intent intent = new Intent();
        intent.putExtra("IS_4G_DEVICE", null != mDeviceInfo &&
                (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) ||
                        "HsXMPlCD".equals(mDeviceInfo.getModel())));
        setResult(100, intent);
        finish();
    }
}
