package com.ralnoto.v380pro.fragments;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.V380ProApplication;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.SeekBarThumbViewVertical;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenshotUtils;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private final Bitmap[] mScreenBitmapArr;
    private DeviceInfo mDeviceInfo;
    private HSMultiPlayer mMultiPlayer;
    private boolean mIsPortrait; //当前是否是横竖屏
    private boolean mIsMultiMode; //当前是否是多屏
    private int mSelectedWindowIndex;
    private int mZoomScaleThreadID = 0;
    private int mCameraMode;

    private LivePlayerFragment.HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;
    private LivePlayerFragment.HideLandscapeViewCountDownTimer mHideLandscapeViewCountDownTimer;
    private LivePlayerFragment.HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer2Second; //计时2s
    private LivePlayerFragment.HideLandscapeViewCountDownTimer mHideLandscapeViewCountDownTimer2Second;


    /**
     * Static, and holds the fragment only weakly, so a pending countdown does not keep a closed
     * fragment alive. onFinish returns quietly once the fragment is gone. Only onFinish acts;
     * onTick is left empty.
     */
    private static class HideLandscapeViewCountDownTimer extends CountDownTimer {
        WeakReference<LivePlayerFragment> mWeakReference;

        public HideLandscapeViewCountDownTimer(LivePlayerFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            LogUtil.i("LivePlayerFragment", "HideLandscapeViewCountDownTimer -> onFinish()");
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            if (livePlayerFragment == null) {
                return;
            }
            //如果是正在设置远近景、监听状态则不隐藏
            if (!livePlayerFragment.mIsIntercom && !livePlayerFragment.mSettingZoom &&
                    !livePlayerFragment.mSettingZoomMultiple &&
                    !livePlayerFragment.mIsTouchAlarming && (livePlayerFragment
                    .mStreamSelectPopupWindow == null
                    || !livePlayerFragment.mStreamSelectPopupWindow.isShowing())) {
                livePlayerFragment.showOrHideLandscapeView(false);
            }
        }
    }

    /**
     * 竖屏控制布局的倒计时
     */
    private static class HidePortraitViewCountDownTimer extends CountDownTimer {
        /**
         * Holds the fragment weakly for the same reason as the landscape timer.
         */
        WeakReference<LivePlayerFragment> mWeakReference;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public HidePortraitViewCountDownTimer(LivePlayerFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            LogUtil.i("LivePlayerFragment", "HidePortraitViewCountDownTimer -> onFinish()");
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            if (livePlayerFragment == null) {
                return;
            }
            //如果是正在设置远近景则不隐藏
            if (!livePlayerFragment.mSettingZoom && (livePlayerFragment
                    .mStreamSelectPopupWindow == null
                    || !livePlayerFragment.mStreamSelectPopupWindow.isShowing()) &&
                    livePlayerFragment.binding != null) {
                livePlayerFragment.showOrHidePortraitView(false);
            }
        }
    }

    /**
     * Builds a small preview image of the window's current frame and hands it to DeviceManager as
     * the device face. Nothing happens unless the window is playing.
     */
    private void updateDeviceFace(int windowIdx, int nDid, boolean isLan, int mVideoSplicingMode,
                                  IoTDevAbility ability, boolean isMini) {
        if (mMultiPlayer != null && mMultiPlayer.isPlaying(windowIdx)) {
            // A null ability leaves vsPos at 0 and noSplicingMultiChannelDevice false.
            int vsPos = 0;
            if (null != ability) {
                vsPos = ability.getVsPos();
            }
            boolean noSplicingMultiChannelDevice = false;
            if (null != ability) {
                noSplicingMultiChannelDevice = ability.isNoSplicingMultiChannelDevice();
            }
            // && binds tighter than ||. Outside multi-screen mode the face is therefore always
            // rebuilt, whatever isMini is. Inside multi-screen mode it is rebuilt only when isMini
            // is false and the device is none of the listed four, triple or double eye IoT
            // layouts.
            if (!mIsMultiMode ||
                    (!Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(vsPos) &&
                            !(Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos) && noSplicingMultiChannelDevice) &&
                            !(Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(vsPos) && noSplicingMultiChannelDevice)) &&
                    !isMini) {

                LogUtil.d("LivePlayerFragment", "updateDeviceFace did:" + nDid + " videoSplicing:" + mVideoSplicingMode + " mCameraMode:" + mCameraMode);
                Bitmap bitmap = null;
                // Mode 3 captures three channels: the left one at 320x240 and two right ones at
                // 213x240 each. They are then composed into one image.
                if (mCameraMode == 3) {
                    Bitmap bitmapLeft = mMultiPlayer.screenShotDoubleChannel(windowIdx, 0);
                    if (bitmapLeft != null) {
                        bitmapLeft = Functions.zoomBitmap(bitmapLeft, 320, 240);
                    }

                    Bitmap bitmapRightTop = mMultiPlayer.screenShotDoubleChannel(windowIdx, 1);
                    if (bitmapRightTop != null) {
                        bitmapRightTop = Functions.zoomBitmap(bitmapRightTop, 213, 240);
                    }

                    Bitmap bitmapRightBottom = mMultiPlayer.screenShotDoubleChannel(windowIdx, 2);
                    if (bitmapRightBottom != null) {
                        bitmapRightBottom = Functions.zoomBitmap(bitmapRightBottom, 213, 240);
                    }
                    bitmap = ScreenshotUtils
                            .addThreeCamBitmapHorizontalSplitLine(bitmapLeft, bitmapRightTop,
                                    bitmapRightBottom, mVideoSplicingMode);
                    // The scaled pieces are only inputs to the composed image, so they are
                    // recycled once it exists. Only bitmap is kept.
                    try {
                        if (bitmapLeft != null) {
                            bitmapLeft.recycle();
                        }
                        if (bitmapRightTop != null) {
                            bitmapRightTop.recycle();
                        }
                        if (bitmapRightBottom != null) {
                            bitmapRightBottom.recycle();
                        }
                    } catch (Exception e) {
                        LogUtil.e("LivePlayerFragment", "HSMediaPlayer.HSCM_DOUL_VERTICAL_FOR_THREE updateDeviceFace recycle exception:" + e.getMessage());
                    }

                } else if (mCameraMode == 1) {
                    Bitmap bitmapTop = null;
                    Bitmap bitmapBottom = null;
                    // ability cannot be null here, because noSplicingMultiChannelDevice is only
                    // true when ability was present. With a single HD stream, frames are captured
                    // only on stream 0; otherwise both pieces stay null.
                    if (noSplicingMultiChannelDevice && ability.getHDVsNum() == 1) {
                        if (mMultiPlayer.getStream(windowIdx) == 0) {
                            bitmapTop = mMultiPlayer.screenShotDoubleChannel(windowIdx, 0);
                            bitmapBottom = mMultiPlayer.screenShotDoubleChannel(windowIdx, 1);
                        }
                    } else {
                        bitmapTop = mMultiPlayer.screenShotDoubleChannel(windowIdx, 0);
                        bitmapBottom = mMultiPlayer.screenShotDoubleChannel(windowIdx, 1);
                    }

                    if (bitmapTop != null) {
                        bitmapTop = Functions.zoomBitmap(bitmapTop, 320, 240);
                    }
                    if (bitmapBottom != null) {
                        bitmapBottom = Functions.zoomBitmap(bitmapBottom, 320, 240);
                    }
                    bitmap = ScreenshotUtils
                            .addBitmapHorizontalSplitLine(bitmapTop, bitmapBottom);
                    try {
                        if (bitmapTop != null) {
                            bitmapTop.recycle();
                        }
                        if (bitmapBottom != null) {
                            bitmapBottom.recycle();
                        }
                    } catch (Exception e) {
                        LogUtil.e("LivePlayerFragment", "HSMediaPlayer.HSCM_DOUL_VERTICAL updateDeviceFace recycle exception:" + e.getMessage());
                    }
                } else if (mCameraMode == 4) {
                    Bitmap bitmapLeft = null;
                    Bitmap bitmapCenter = null;
                    Bitmap bitmapRight = null;
                    // Same rule as mode 1: a non-spliced device with one HD stream yields captures
                    // only on stream 0. Every other case captures all three channels, each scaled
                    // to 320x240.
                    if (noSplicingMultiChannelDevice) {
                        if (ability.getHDVsNum() == 1) {
                            if (mMultiPlayer.getStream(windowIdx) == 0) {
                                bitmapLeft = mMultiPlayer.screenShotDoubleChannel(windowIdx, 0);
                                bitmapCenter = mMultiPlayer.screenShotDoubleChannel(windowIdx, 1);
                                bitmapRight = mMultiPlayer.screenShotDoubleChannel(windowIdx, 2);
                            }
                        } else {
                            bitmapLeft = mMultiPlayer.screenShotDoubleChannel(windowIdx, 0);
                            bitmapCenter = mMultiPlayer.screenShotDoubleChannel(windowIdx, 1);
                            bitmapRight = mMultiPlayer.screenShotDoubleChannel(windowIdx, 2);
                        }
                    } else {
                        bitmapLeft = mMultiPlayer.screenShotDoubleChannel(windowIdx, 0);
                        bitmapCenter = mMultiPlayer.screenShotDoubleChannel(windowIdx, 1);
                        bitmapRight = mMultiPlayer.screenShotDoubleChannel(windowIdx, 2);
                    }

                    if (bitmapLeft != null) {
                        bitmapLeft = Functions.zoomBitmap(bitmapLeft, 320, 240);
                    }
                    if (bitmapCenter != null) {
                        bitmapCenter = Functions.zoomBitmap(bitmapCenter, 320, 240);
                    }
                    if (bitmapRight != null) {
                        bitmapRight = Functions.zoomBitmap(bitmapRight, 320, 240);
                    }
                    // The argument order is center, right, left, which differs from the capture
                    // order.
                    bitmap = ScreenshotUtils
                            .addRealThreeCamBitmap(bitmapCenter, bitmapRight, bitmapLeft,
                                    mVideoSplicingMode, vsPos);
                    try {
                        if (bitmapLeft != null) {
                            bitmapLeft.recycle();
                        }
                        if (bitmapCenter != null) {
                            bitmapCenter.recycle();
                        }
                        if (bitmapRight != null) {
                            bitmapRight.recycle();
                        }
                    } catch (Exception e) {
                        LogUtil.e("LivePlayerFragment", "HSMediaPlayer.HSCM_TRIL_VERTICAL updateDeviceFace " +
                                "recycle exception:" + e.getMessage());
                    }
                } else if (mCameraMode == 6) {
                    // Mode 6 captures four channels from the selected window. Each full-size
                    // capture replaces and recycles the previous one in mScreenBitmapArr, so the
                    // array owns the latest frame per channel. A 160x90 copy of each goes into the
                    // four-pane image. A failed capture leaves its slot null.
                    Bitmap[] bitmapArr_dou = new Bitmap[4];
                    Bitmap[] mScreenBitmapArr_dou = new Bitmap[4];
                    for (int i = 0; i < 4; i++) {
                        bitmapArr_dou[i] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, i);
                        if (mScreenBitmapArr[i] != null) {
                            mScreenBitmapArr[i].recycle();
                            mScreenBitmapArr[i] = null;
                        }
                        mScreenBitmapArr[i] = bitmapArr_dou[i];
                        if (bitmapArr_dou[i] != null) {
                            mScreenBitmapArr_dou[i] = Functions.zoomBitmap(bitmapArr_dou[i], 160, 90);
                        }
                    }
                    bitmap = ScreenshotUtils
                            .addReadFourCamBitmapSplit(mScreenBitmapArr_dou, true);
                } else if (mCameraMode == 5) {
                    // Same as mode 6, but only while the window plays stream 0. On other streams
                    // bitmap stays null and no face is updated.
                    if (mMultiPlayer.getStream(windowIdx) == 0) {
                        Bitmap[] bitmapArr_dou = new Bitmap[4];
                        Bitmap[] mScreenBitmapArr_dou = new Bitmap[4];
                        for (int i = 0; i < 4; i++) {
                            bitmapArr_dou[i] = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, i);
                            if (mScreenBitmapArr[i] != null) {
                                mScreenBitmapArr[i].recycle();
                                mScreenBitmapArr[i] = null;
                            }
                            mScreenBitmapArr[i] = bitmapArr_dou[i];
                            if (bitmapArr_dou[i] != null) {
                                mScreenBitmapArr_dou[i] = Functions.zoomBitmap(bitmapArr_dou[i], 160, 90);
                            }
                        }
                        bitmap = ScreenshotUtils
                                .addReadFourCamBitmapSplit(mScreenBitmapArr_dou, true);
                    }
                } else {
                    Bitmap screenBitmap = mMultiPlayer.screenShot(windowIdx);
                    if (screenBitmap != null) {
                        // A frame taller than wide in multi-screen mode with splicing holds
                        // stacked views. It is scaled to 320x480, or 320x720 for the real
                        // three-camera layout, before split lines are drawn. Any other frame
                        // becomes a plain 320x240 thumbnail.
                        if (mIsMultiMode && screenBitmap.getWidth() < screenBitmap.getHeight() &&
                                mVideoSplicingMode != 0) {
                            if (isThreeCam(mVideoSplicingMode)) {
                                screenBitmap = Functions.zoomBitmap(screenBitmap, 320, 480);
                                bitmap = ScreenshotUtils
                                        .addThreeCamBitmapHorizontalSplitLine(screenBitmap,
                                                mVideoSplicingMode);
                            } else if (isRealThreeCam(mVideoSplicingMode)) {
                                screenBitmap = Functions.zoomBitmap(screenBitmap, 320, 720);
                                if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)) {
                                    bitmap = ScreenshotUtils
                                            .addReadThreeCamBitmapSplit(screenBitmap,
                                                    mVideoSplicingMode, vsPos);
                                } else {
                                    bitmap = ScreenshotUtils
                                            .addReadThreeCamBitmapSplit(screenBitmap,
                                                    mVideoSplicingMode);
                                }
                            } else {
                                screenBitmap = Functions.zoomBitmap(screenBitmap, 320, 480);
                                bitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(screenBitmap);
                            }
                        } else {
                            bitmap = Functions.zoomBitmap(screenBitmap, 320, 240);
                        }
                        try {
                            screenBitmap.recycle();
                        } catch (Exception e) {
                            LogUtil.e("LivePlayerFragment", "else updateDeviceFace recycle exception:" + e.getMessage());
                        }
                    }
                }
                if (bitmap != null) {
                    Bitmap finalBitmap = bitmap;
                    // Face updates run one at a time on the shared single-thread executor, in
                    // submission order. The windowIdx check reads mSelectedWindowIndex when the
                    // task runs, not when it was queued. The shown device's own face image is set
                    // only if its id still matches nDid.
                    V380ProApplication.singleThreadExecutor.execute(() -> {
                        if (windowIdx == mSelectedWindowIndex) {
                            if (mDeviceInfo != null && mDeviceInfo.getnDevID() == nDid) {
                                mDeviceInfo.setFaceImage(finalBitmap);
                            }
                        }
                        if (isLan) {
                            DeviceManager.getInstance().updateLanDeviceFace(nDid, finalBitmap);
                        } else {
                            DeviceManager.getInstance().updateDeviceFace(nDid, finalBitmap);
                        }
                    });
                }
            }
        }
    }

    /**
     * Truncates to one decimal toward zero. Going through String.valueOf avoids the long binary
     * expansion that new BigDecimal(float) would give. Example: 1.57f becomes "1.57", then 1.5;
     * -1.57f becomes -1.5.
     */
    private static float getScale(float f) {
        LogUtil.d("LivePlayerFragment", "getScale() called with: scale = [" + f + "]");
        BigDecimal b = new BigDecimal(String.valueOf(f));
        LogUtil.d("LivePlayerFragment", "getScale: b: " + b);
        f = b.setScale(1, RoundingMode.DOWN).floatValue();
        LogUtil.d("LivePlayerFragment", "getScale() returned: " + f);
        return f;
    }

    private void initVideoScreenScale() {
        // The progress range 0..90 maps to a zoom scale of 1.0 down to 0.1 (see
        // onProgressChanged).
        binding.sbPortraitVideoZoomScale.setMaxProgress(90);
        binding.sbLandscapeVideoZoomScale.setMaxProgress(90);
        SeekBarThumbViewVertical.OnSeekBarChangeListener seekBarChangeListener =
                new SeekBarThumbViewVertical.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBarThumbViewVertical seekBar, int progress
                            , boolean fromUser) {
                        LogUtil.i("LivePlayerFragment", "video zoom scale seek bar change progress " + progress + " " + fromUser);
                        if (fromUser) {
                            // scale = 1 - 0.9 * progress / max. With max 90: progress 0 gives 1.0,
                            // 45 gives 0.55, and 90 gives 0.1. The label (1.1 - scale) * 10 then
                            // reads 1.0, 5.5 and 10.0, so the bar shows 1.0X to 10.0X.
                            float scale = 1 - 0.9f * progress / seekBar.getMaxProgress();
                            HSOpenGLESDisplayLibrary.SetZoom(scale);
                            int value = seekBar.getProgress();
                            // Re-applies the current progress only to attach the formatted label
                            // to the thumb.
                            seekBar.setProgress(value, String.format(Locale.getDefault(), "%.1f",
                                    (1.1f - scale) * 10f));
                            binding.tvVideoZoomScale.setText(seekBar.getThumbText() + " X");
                            LogUtil.i("LivePlayerFragment", "video zoom scale seek bar change scale " + scale + " " + HSOpenGLESDisplayLibrary.GetZoom
                                    () + " " + (1 - (scale - 0.1f)));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBarThumbViewVertical seekBar) {
                        seekBar.setHideText(true);
                        binding.tvVideoZoomScale.setVisibility(View.VISIBLE);
                        // While dragging, the delayed 3000002 message and both hide countdowns for
                        // the current orientation are stopped. This keeps the controls from hiding
                        // mid-drag.
                        mBaseFragmentHandler.removeMessages(3000002);
                        if (mIsPortrait) {
                            if (mHidePortraitViewCountDownTimer != null) {
                                mHidePortraitViewCountDownTimer.cancel();
                            }
                            if (mHidePortraitViewCountDownTimer2Second != null) {
                                mHidePortraitViewCountDownTimer2Second.cancel();
                            }
                        } else {
                            if (mHideLandscapeViewCountDownTimer != null) {
                                mHideLandscapeViewCountDownTimer.cancel();
                            }
                            if (mHideLandscapeViewCountDownTimer2Second != null) {
                                mHideLandscapeViewCountDownTimer2Second.cancel();
                            }
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBarThumbViewVertical seekBar) {
                        seekBar.setHideText(false);
                        seekBar.setProgress(seekBar.getProgress());
                        // Release re-arms the 3000002 message and a 2000 ms hide countdown. The
                        // countdown is created lazily and reused after that. cancel before start
                        // restarts it from the full 2000 ms instead of letting an earlier run
                        // finish early.
                        mBaseFragmentHandler.sendEmptyMessageDelayed(3000002, 2000);
                        if (mIsPortrait) {
                            if (mHidePortraitViewCountDownTimer2Second == null) {
                                LivePlayerFragment.HidePortraitViewCountDownTimer
                                        hidePortraitViewCountDownTimer = new LivePlayerFragment.HidePortraitViewCountDownTimer(LivePlayerFragment.this, 2000, 1000);
                                mHidePortraitViewCountDownTimer2Second = hidePortraitViewCountDownTimer;
                            } else {
                                mHidePortraitViewCountDownTimer2Second.cancel();
                            }
                            mHidePortraitViewCountDownTimer2Second.start();
                        } else {
                            if (mHideLandscapeViewCountDownTimer2Second == null) {
                                LivePlayerFragment.HideLandscapeViewCountDownTimer
                                        hideLandscapeViewCountDownTimer = new LivePlayerFragment.HideLandscapeViewCountDownTimer(LivePlayerFragment.this, 2000,
                                        1000);
                                mHideLandscapeViewCountDownTimer2Second = hideLandscapeViewCountDownTimer;
                            } else {
                                mHideLandscapeViewCountDownTimer2Second.cancel();
                            }
                            mHideLandscapeViewCountDownTimer2Second.start();
                        }
                    }
                };
        binding.sbPortraitVideoZoomScale.setOnSeekBarChangeListener(seekBarChangeListener);
        binding.sbLandscapeVideoZoomScale.setOnSeekBarChangeListener(seekBarChangeListener);
        // Returning true consumes the whole gesture, so ACTION_UP reaches this listener. Holding a
        // button keeps zooming until release. Release re-arms the 3000002 message after 3000 ms,
        // longer than the 2000 ms used for the seek bar.
        View.OnTouchListener mZoomInTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.e("LivePlayerFragment", "video zoom scale seek bar change progress in " +
                        "onTouch action = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mBaseFragmentHandler.removeMessages(3000002);
                        LivePlayerFragment.this.startZoomScale(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        mBaseFragmentHandler.sendEmptyMessageDelayed(3000002, 3000);
                        LivePlayerFragment.this.stopZoomScale();
                        break;
                    default:
                        break;
                }
                return true;
            }
        };
        View.OnTouchListener mZoomOutTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.e("LivePlayerFragment", "video zoom scale seek bar change progress out " +
                        "onTouch action = " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mBaseFragmentHandler.removeMessages(3000002);
                        LivePlayerFragment.this.startZoomScale(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        mBaseFragmentHandler.sendEmptyMessageDelayed(3000002, 3000);
                        LivePlayerFragment.this.stopZoomScale();
                        break;
                    default:
                        break;
                }
                return true;
            }
        };
        binding.ivPortraitVideoZoomIn.setOnTouchListener(mZoomInTouchListener);
        binding.ivPortraitVideoZoomOut.setOnTouchListener(mZoomOutTouchListener);
        binding.ivLandscapeVideoZoomIn.setOnTouchListener(mZoomInTouchListener);
        binding.ivLandscapeVideoZoomOut.setOnTouchListener(mZoomOutTouchListener);
    }

    /**
     * The id is raised before the new thread is created. Per the rule on stopZoomScale, any thread
     * from an earlier press stops, and only the new one, carrying the fresh id, keeps running.
     */
    private void startZoomScale(boolean zoomIn) {
        mZoomScaleThreadID++;
        new ZoomScaleThread(mZoomScaleThreadID, zoomIn,this).start();
    }

    // A new thread id makes the running ZoomScaleThread stop
    private void stopZoomScale() {
        mZoomScaleThreadID++;
    }

    /**
     * Moves one step on the bar of the current orientation. Progress stays within 0..maxProgress,
     * and at either end nothing is sent. The new progress goes out through message 10165 rather
     * than being set directly.
     */
    private void zoomScale(boolean zoomIn) {
        int maxProgress = mIsPortrait ? binding.sbPortraitVideoZoomScale.getMaxProgress() : binding
                .sbLandscapeVideoZoomScale.getMaxProgress();
        int progress = mIsPortrait ? binding.sbPortraitVideoZoomScale.getProgress() : binding
                .sbLandscapeVideoZoomScale.getProgress();
        LogUtil.i("LivePlayerFragment", "video zoom scale seek bar change progress, current progress = " +
                progress);
        if (zoomIn && progress < maxProgress) {
            LogUtil.i("LivePlayerFragment", "video zoom scale seek bar change progress in, set progress = " +
                    (progress + 1));
            sendMsg(10165, progress + 1, progress + 1);
        } else if (!zoomIn && progress > 0) {
            LogUtil.i("LivePlayerFragment", "video zoom scale seek bar change progress out, set progress = " +
                    (progress - 1));
            sendMsg(10165, progress - 1, progress - 1);
        }
    }

}
