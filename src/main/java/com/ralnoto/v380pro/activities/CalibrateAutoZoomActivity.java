/*
 * Runs a camera's auto-zoom calibration while showing a live preview of that camera. The start
 * button launches a background thread that keeps asking the device to begin calibrating. A handler
 * tick posted once per second advances the progress bar and moves the three-step indicator
 * forward. The thread and the tick share two volatile fields: mCalibrateZoomThreadID, a generation
 * counter that cancels stale threads, and mIsStartCalibrateSucceed, a success flag. The preview
 * player is built in initPlayer, started in onResume and stopped in onPause. It is released on
 * back, on destroy, or before the live page opens, and rebuilt when the activity returns from that
 * page.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceCalibrateZoomSetting;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCalibrateAutoZoomBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

public class CalibrateAutoZoomActivity extends BaseActivity<ActivityCalibrateAutoZoomBinding> {
    private static final String TAG = "CalibrateAutoZoomActivity";
    private static final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";
    private static final String KEY_LOGIN_HANDLE = "KEY_LOGIN_HANDLE";
    private static final String KEY_FOCAL_TIME = "KEY_FOCAL_TIME";
    /**
     * Number of ticks the device has to accept the start request; if it has not succeeded by tick
     * 10, step one is shown as failed.
     */
    private static final int START_CALIBRATE_TIME_OUT = 10;
    /**
     * Total run length in one-second ticks; it is also the progress bar maximum and the divisor
     * for the percentage text.
     */
    private int mFocalTime = 0;
    private int mProgressTime = 0;
    /**
     * Step last shown by changeStepView; handleMessage looks at the start request only while this
     * is 0.
     */
    private int mStep = 0;
    /**
     * Written by CalibrateZoomThread and read on the handler tick, so it is volatile.
     */
    private volatile boolean mIsStartCalibrateSucceed = false;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    /**
     * Each CalibrateZoomThread keeps the value it was started with and stops once this field
     * differs, so incrementing it cancels every older thread.
     */
    private volatile int mCalibrateZoomThreadID = 0;
    private int mStreamType = 0;
    private HSMediaPlayer mNVPanoPlayer;
    private int mPlayMode = 13;
    private boolean mIsPlayVoice = false;
    /**
     * Set when the preview player is released before opening the live page, so that onResume knows
     * to build a new one.
     */
    private boolean mIsGoLivePage = false;
    private CommonBottomDialog mExitTipsDialog;
    /**
     * True while a run is in progress; onBackPressed uses it to decide whether to show the exit
     * warning.
     */
    private boolean mIsCalibrating;

    /**
     * Returns silently if context is null.
     */
    public static void actionStart(Context context, DeviceInfo deviceInfo, LoginHandle loginHandle, int focalTime) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CalibrateAutoZoomActivity.class);
        intent.putExtra(KEY_DEVICE_INFO, deviceInfo);
        // The cast selects the Parcelable overload of putExtra, which doInOnCreateMethod reads
        // back with getParcelableExtra.
        intent.putExtra(KEY_LOGIN_HANDLE, (Parcelable) loginHandle);
        intent.putExtra(KEY_FOCAL_TIME, focalTime);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent data) {
        GlobalDefines.sIsGoToSetting = true;
        binding.layoutCommentTopBar.tvTextCommonTopBar.setText(getText(R.string.calibrate_auto_zoom));
        if (data != null) {
            mDeviceInfo = data.getParcelableExtra(KEY_DEVICE_INFO);
            mLoginHandle = data.getParcelableExtra(KEY_LOGIN_HANDLE);
            mFocalTime = data.getIntExtra(KEY_FOCAL_TIME, 0);
        }
        // A missing or non-positive focal time falls back to 60, and the 10 added next gives 70
        // ticks; an extra of 30 would give 40.
        if (mFocalTime <= 0) {
            mFocalTime = 60;
        }
        mFocalTime += 10;
        initPlayer();
        // The maximum equals the tick count, so the bar is full when the last tick arrives.
        binding.pbCalibrateAutoZoomProgress.setMax(mFocalTime);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_adjust_yt, R.id.btn_bottom};
    }

    @Override
    protected void onClicked(View v) {
        // Ignores the tap when CanClickUtil.isCanClick(500) returns false, which guards against
        // repeated taps.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = v.getId();
        if (R.id.btn_left_common_top_bar == id) {
            onBackPressed();
        } else if (R.id.tv_adjust_yt == id) {
            if (mDeviceInfo == null || mLoginHandle == null) {
                return;
            }
            mIsGoLivePage = true;
            // The preview player is stopped, removed from flVideo and released before the live
            // page opens; onResume rebuilds it because mIsGoLivePage is set.
            if (mNVPanoPlayer != null) {
                mNVPanoPlayer.stopPlay();
                binding.flVideo.removeView(mNVPanoPlayer.getGLFisheyeView());
                mNVPanoPlayer.release();
                mNVPanoPlayer = null;
            }
            // Looks up this device's position in the group list by nDevID; if no entry matches,
            // index 0 is passed on.
            int groupDeviceIndex = 0;
            for (int i = 0; i < DeviceManager.getInstance().getGroupDeviceList().size(); i++) {
                DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().getGroupDeviceList().get(i);
                if (deviceInfo != null && mDeviceInfo.getnDevID() == deviceInfo.getnDevID()) {
                    groupDeviceIndex = i;
                    break;
                }
            }
            MediaPlayerActivity.actionStart(this, mDeviceInfo, mLoginHandle, groupDeviceIndex, 0);
        } else if (R.id.btn_bottom == id) {
            startCalibrateZoom();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The player was released on the way to the live page, so it must be recreated first;
        // otherwise startPlay would skip because mNVPanoPlayer is null.
        if (mIsGoLivePage) {
            mIsGoLivePage = false;
            initPlayer();
        }
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback runs only while the activity is visible; onResume starts it again.
        stopPlay();
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");
        // During an active run, back shows a warning instead of leaving. The dialog's cancel
        // action clears mIsCalibrating and calls this method again, which then takes the exit
        // branch.
        if (binding.llCalibrateAutoZoomStepProgress.getVisibility() == View.VISIBLE && mIsCalibrating) {
            showExitTipsDialog();
        } else {
            stopPlay();
            if (mNVPanoPlayer != null) {
                mNVPanoPlayer.release();
                mNVPanoPlayer = null;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks keeps handleMessage from updating views after destroy.
        // Incrementing the generation ends a running request loop after its current attempt.
        mBaseActivityHandler.removeMessages(Constants.MSG_WHAT_CALIBRATE_AUTO_ZOOM_PROGRESS);
        stopCalibrateZoomThread();
        if (mNVPanoPlayer != null) {
            mNVPanoPlayer.release();
            mNVPanoPlayer = null;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        super.handleMessage(msg);
        switch (msg.what) {
            // The same handler is given to the player in initPlayer. A 1010 message toggles the
            // pb_play spinner: arg1 1 shows it, 0 hides it, and any other value leaves it
            // unchanged.
            case 1010:
                if (msg.arg1 == 1) {
                    binding.pbPlay.setVisibility(View.VISIBLE);
                } else if (msg.arg1 == 0) {
                    binding.pbPlay.setVisibility(View.GONE);
                }
                break;
            case Constants.MSG_WHAT_CALIBRATE_AUTO_ZOOM_PROGRESS:
                // Each message is one second. With mFocalTime 70, ticks 1 to 9 wait for the
                // thread; the run then keeps ticking until tick 70.
                mProgressTime += 1;
                changeProgress(mProgressTime);
                if (mStep == 0) {
                    // When the thread reports success, the generation is incremented and step one
                    // is shown as done. mStep becomes 1, so later ticks skip this block.
                    if (mIsStartCalibrateSucceed) {
                        stopCalibrateZoomThread();
                        changeStepView(1, true);
                    } else if (mProgressTime == START_CALIBRATE_TIME_OUT) {
                        stopCalibrateZoomThread();
                        changeStepView(1, false);
                        return;
                    }
                }
                // Ticks continue until mProgressTime reaches mFocalTime. With 70, the 70th tick
                // marks step three done, clears mIsCalibrating and posts nothing further.
                if (mProgressTime < mFocalTime) {
                    mBaseActivityHandler.sendEmptyMessageDelayed(Constants.MSG_WHAT_CALIBRATE_AUTO_ZOOM_PROGRESS, 1000);
                } else {
                    changeStepView(3, true);
                    mIsCalibrating = false;
                }
                break;
            default:
                break;
        }
    }

    private void startCalibrateZoom() {
        LogUtil.d(TAG, "startCalibrateZoom() called");
        // changeProgress(0) also resets mProgressTime, so a retry counts from zero, including the
        // 10-tick timeout. The first tick arrives one second later.
        showCalibratingLayout();
        startCalibrateZoomThread();
        changeProgress(0);
        changeStepView(0, true);
        mBaseActivityHandler.sendEmptyMessageDelayed(Constants.MSG_WHAT_CALIBRATE_AUTO_ZOOM_PROGRESS, 1000);
    }

    private void startCalibrateZoomThread() {
        LogUtil.d(TAG, "startCalibrateZoomThread() called");
        // Clearing the success flag before the new thread starts keeps a result from the previous
        // run from being read as this run's success.
        mIsCalibrating = true;
        mIsStartCalibrateSucceed = false;
        // Older threads see the new value and leave their loops; the new thread is tagged with it.
        mCalibrateZoomThreadID += 1;
        new CalibrateZoomThread(mCalibrateZoomThreadID).start();
    }

    private void stopCalibrateZoomThread() {
        LogUtil.d(TAG, "stopCalibrateZoomThread() called");
        // The thread is not interrupted. It sees the new generation only after its current
        // startCalibrateZoom call returns.
        mCalibrateZoomThreadID += 1;
    }

    private void changeProgress(int progressTime) {
        LogUtil.d(TAG, "changeProgress() called with: progressTime = [" + progressTime + "]");
        // Uses integer division: 35 * 100 / 70 shows 50%, 69 shows 98% and 70 shows 100%.
        mProgressTime = progressTime;
        binding.pbCalibrateAutoZoomProgress.setProgress(mProgressTime);
        binding.tvCalibrateAutoZoomProgress.setText(mProgressTime * 100 / mFocalTime + "%");
    }

    /**
     * Restores the pre-calibration layout: the progress views are hidden, and the description,
     * adjust link and start button are shown.
     */
    private void showCalibratePrepareLayout() {
        LogUtil.d(TAG, "showCalibratePrepareLayout() called");
        binding.pbCalibrateAutoZoomProgress.setVisibility(View.GONE);
        binding.tvCalibrateAutoZoomProgress.setVisibility(View.GONE);
        binding.llCalibrateAutoZoomStepProgress.setVisibility(View.GONE);
        binding.tvAdjustYt.setVisibility(View.VISIBLE);
        binding.llCalibrateAutoZoomDesc.setVisibility(View.VISIBLE);
        binding.btnBottom.setText(R.string.calibrate_auto_zoom_start);
        binding.btnBottom.setVisibility(View.VISIBLE);
        binding.tvBottomTips.setVisibility(View.GONE);
        binding.llBottom.setVisibility(View.VISIBLE);
    }

    /**
     * The bottom bar is hidden here; changeStepView decides later whether the try-again button
     * comes back.
     */
    private void showCalibratingLayout() {
        LogUtil.d(TAG, "showCalibratingLayout() called");
        binding.tvAdjustYt.setVisibility(View.GONE);
        binding.llCalibrateAutoZoomDesc.setVisibility(View.GONE);
        binding.llBottom.setVisibility(View.GONE);
        binding.pbCalibrateAutoZoomProgress.setVisibility(View.VISIBLE);
        binding.tvCalibrateAutoZoomProgress.setVisibility(View.VISIBLE);
        binding.llCalibrateAutoZoomStepProgress.setVisibility(View.VISIBLE);
    }

    /******
     *
     * @param step 第几步 0：开始 1:第一步 2：第二步 3：第三步
     * @param succeed 是否成功
     */
    private void changeStepView(int step, boolean succeed) {
        LogUtil.d(TAG, "changeStepView() called with: step = [" + step + "], succeed = [" + succeed + "]");
        // mIsCalibrating follows succeed, so a failed step ends the run and back leaves without a
        // warning. A successful step keeps it set.
        mIsCalibrating = succeed;
        mStep = step;
        // Step 0 animates the first item, marks the other two as waiting and hides the bottom bar.
        if (step == 0) {
            Glide.with(this).asGif().load(R.drawable.set_adjust_gif_adjusting).into(binding.ivStepOne);
            binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.ivStep1.setSelected(false);
            binding.ivStepTow.setImageResource(R.drawable.set_adjust_icon_waiting);
            binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.ivStep2.setSelected(false);
            binding.ivStepThree.setImageResource(R.drawable.set_adjust_icon_waiting);
            binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.btnBottom.setText(R.string.str_try_again);
            binding.btnBottom.setVisibility(View.GONE);
            binding.tvBottomTips.setVisibility(View.GONE);
            binding.llBottom.setVisibility(View.GONE);
        } else if (step == 1) {
            // On success, step one is marked done and step two is animated. The bottom bar shows
            // only the tips text, with the button hidden.
            if (succeed) {
                binding.ivStepOne.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep1.setSelected(true);
                Glide.with(this).asGif().load(R.drawable.set_adjust_gif_adjusting).into(binding.ivStepTow);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep2.setSelected(false);
                binding.ivStepThree.setImageResource(R.drawable.set_adjust_icon_waiting);
                binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
                binding.btnBottom.setText(R.string.str_try_again);
                binding.btnBottom.setVisibility(View.GONE);
                binding.tvBottomTips.setVisibility(View.VISIBLE);
                binding.llBottom.setVisibility(View.VISIBLE);
            } else {
                // On failure, step one shows the red fail icon, the rest stay waiting, and the
                // try-again button becomes visible.
                binding.ivStepOne.setImageResource(R.drawable.set_adjust_icon_fail);
                binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorRed));
                binding.ivStep1.setSelected(false);
                binding.ivStepTow.setImageResource(R.drawable.set_adjust_icon_waiting);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
                binding.ivStep2.setSelected(false);
                binding.ivStepThree.setImageResource(R.drawable.set_adjust_icon_waiting);
                binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
                binding.btnBottom.setText(R.string.str_try_again);
                binding.btnBottom.setVisibility(View.VISIBLE);
                binding.tvBottomTips.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.VISIBLE);
            }
        } else if (step == 2) {
            // Step 2 success animates step three. Step 2 failure marks step two red and shows
            // try-again.
            if (succeed) {
                binding.ivStepOne.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep1.setSelected(true);
                binding.ivStepTow.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep2.setSelected(true);
                Glide.with(this).asGif().load(R.drawable.set_adjust_gif_adjusting).into(binding.ivStepThree);
                binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.btnBottom.setText(R.string.str_try_again);
                binding.btnBottom.setVisibility(View.GONE);
                binding.tvBottomTips.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.GONE);
            } else {
                binding.ivStepOne.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep1.setSelected(true);
                binding.ivStepTow.setImageResource(R.drawable.set_adjust_icon_fail);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorRed));
                binding.ivStep2.setSelected(false);
                binding.ivStepThree.setImageResource(R.drawable.set_adjust_icon_waiting);
                binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
                binding.btnBottom.setText(R.string.str_try_again);
                binding.btnBottom.setVisibility(View.VISIBLE);
                binding.tvBottomTips.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.VISIBLE);
            }
        } else if (step == 3) {
            // Step 3 success marks all three done and hides the bottom bar. Failure marks step
            // three red and shows try-again.
            if (succeed) {
                binding.ivStepOne.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep1.setSelected(true);
                binding.ivStepTow.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep2.setSelected(true);
                binding.ivStepThree.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.btnBottom.setText(R.string.str_try_again);
                binding.btnBottom.setVisibility(View.GONE);
                binding.tvBottomTips.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.GONE);
            } else {
                binding.ivStepOne.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep1.setSelected(true);
                binding.ivStepTow.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep2.setSelected(true);
                binding.ivStepThree.setImageResource(R.drawable.set_adjust_icon_fail);
                binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorRed));
                binding.btnBottom.setText(R.string.str_try_again);
                binding.btnBottom.setVisibility(View.VISIBLE);
                binding.tvBottomTips.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initPlayer() {
        LogUtil.d(TAG, "initPlayer() called");
        GlobalDefines.sIsGoToSetting = true;
        // Builds the player around a GL fisheye view in mode mPlayMode and adds it to flVideo. Its
        // messages go to the activity handler, so they arrive in handleMessage. It passes false,
        // false to setHWDecodeStatus and registers the player with HSMediaLibrary for window 0.
        mNVPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);
        GLFisheyeView view = new GLFisheyeView(this);
        view.setMode(mPlayMode);
        mNVPanoPlayer.setGlFishView(view);
        binding.flVideo.addView(mNVPanoPlayer.getGLFisheyeView());
        mNVPanoPlayer.GetHandler(mBaseActivityHandler);
        mNVPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mNVPanoPlayer, null, null, null);
        Player.SelectWindow(0);
    }

    private void startPlay() {
        LogUtil.d(TAG, "startPlay() called");
        if (mNVPanoPlayer != null) {
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mNVPanoPlayer.EnableRender();
            // The device's ability version is passed only when its ability result is 256;
            // otherwise -1 is passed.
            mNVPanoPlayer.setCachedDevAbilityVersion((mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getResult() == 256) ? mDeviceInfo.getDevAbility().getVer() : -1);
            // If the device info is null, p2p index 0 is used.
            mNVPanoPlayer.startPlay(Player.CurrentSelPlayer(), 0, mStreamType, mIsPlayVoice, mLoginHandle, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
            mNVPanoPlayer.playAudio();
        }
    }

    private void stopPlay() {
        LogUtil.d(TAG, "stopPlay() called");
        if (mNVPanoPlayer != null) {
            // Only stops playback. The player is released in onBackPressed, in onDestroy, or
            // before the live page opens.
            mNVPanoPlayer.stopPlay();
        }
    }

    private void showExitTipsDialog() {
        LogUtil.i(TAG, "showExitTipsDialog: ");
        // The dialog is built once and reused. Confirm only dismisses it, and calibration
        // continues. Cancel clears mIsCalibrating and calls onBackPressed again, so the exit goes
        // ahead.
        if (mExitTipsDialog == null) {
            mExitTipsDialog = new CommonBottomDialog(activity());
            mExitTipsDialog.setContentText(R.string.calibrate_please_not_exit).setCancelText(R.string.still_want_to_quit).setConfirmText(R.string.str_confirm).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    mExitTipsDialog.dismiss();
                }

                @Override
                public void onClickCancel() {
                    LogUtil.i(TAG, "onClickCancel: ");
                    mIsCalibrating = false;
                    onBackPressed();
                }
            });
        }
        mExitTipsDialog.show();
    }

    private class CalibrateZoomThread extends Thread {
        /**
         * Generation value taken at start and compared with mCalibrateZoomThreadID on every pass.
         */
        private int threadID;

        public CalibrateZoomThread(int threadID) {
            this.threadID = threadID;
        }

        @Override
        public void run() {
            super.run();
            // Retries every 500 ms until the device accepts the request or this thread is superseded
            while (threadID == mCalibrateZoomThreadID && !interrupted()) {
                int result = DeviceCalibrateZoomSetting.startCalibrateZoom(mDeviceInfo, mLoginHandle);
                LogUtil.d(TAG, "CalibrateZoomThread run: result=" + result);
                // Checked again after the blocking call. If this thread was superseded, continue
                // returns to the loop condition, which now fails, so a late result is dropped and
                // mIsStartCalibrateSucceed is left untouched.
                if (threadID != mCalibrateZoomThreadID || interrupted()) {
                    continue;
                }
                // A result of 256 counts as accepted. The flag is then picked up by the next
                // handler tick, and the thread ends.
                if (result == 256) {
                    mIsStartCalibrateSucceed = true;
                    break;
                }
                // An InterruptedException during the pause is only printed, and the loop then
                // tests its condition again.
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
