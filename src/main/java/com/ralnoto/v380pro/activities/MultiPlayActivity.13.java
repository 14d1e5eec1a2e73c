package com.ralnoto.v380pro.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageButton;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenshotUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

/**
 * Screenshots, recording and audio all act on the window at mSelectedWindowIndex in mMultiPlayer.
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {

    private List<ImageButton> mIbtPlayList;

    /**
     * 设备信息
     */
    private DeviceInfo mDeviceInfo;
    /**
     * 播放句柄
     */
    public HSMultiPlayer mMultiPlayer;
    /**
     * 登陆句柄
     */
    LoginHandle mLoginHandle;
    /**
     * 当前选框
     */
    int mSelectedWindowIndex;
    /**
     * 录像文件路径
     */
    private String mRecordingFilePath;
    /**
     * 是否竖屏
     */
    private boolean mIsPortrait;
    /**
     * 是否多画面
     */
    private boolean mIsMultiMode;
    /**
     * 是否开启声音
     */
    private boolean mIsOpenVoice;
    /**
     * 是否正在录像
     */
    private boolean mIsRecording;
    /**
     * 是否在对讲
     */
    private boolean mIsIntercom;
    /**
     * 是否放大了球机窗口
     */
    private boolean mIsScaleONForGunBall;
    /**
     * 是否显示热成像数据
     */
    private boolean mIsShowThemalData;
    /**
     * 目前的相机模式
     */
    private int mCameraMode;
    /**
     * 是否双摄设备 真实拼接 双通道设备
     */
    private boolean mIsDevSpliceDoubleChannel;
    /**
     * 记录双摄设备 主窗口的通道数
     */
    private int mDoubleChannelMainWindowChn;

    /**
     * 隐藏竖屏的画面
     */
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;
    /**
     * 隐藏一些区域的View定时器
     */
    private HideViewCountDownTimer mHideViewCountDownTimer;
    /**
     * 录像倒计时
     */
    private RecordCountDownTimer mRecordCountDownTimer;
    /**
     * 录像时间
     */
    private long mRecordDuration;

    private boolean isShowFace;

    /**
     * 点击截图
     */
    private void clickScreenshot() {
        LogUtil.d("MultiPlayActivity", "clickScreenshot: ");
        // Screenshots need the selected window both playing and rendering, so an empty frame is
        // never saved.
        if (mMultiPlayer == null || !mMultiPlayer.isPlaying(mSelectedWindowIndex) || !mMultiPlayer.isRender(mSelectedWindowIndex)) {
            showToast(getString(R.string.str_screenshot_limit), 0);
            return;
        }

        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }

        String filePath = null;
        try {
            String imageFilePath = GlobalDefines.getImageFilePath();
            if (imageFilePath == null) {
                showToast(getString(R.string.str_no_sdcard), 0);
                return;
            }
            Bitmap bitmap = null;
            Bitmap bitmap2 = null;
            Bitmap bitmap3 = null;
            if (mIsShowThemalData) {
                LogUtil.i("MultiPlayActivity", "run: clickScreenshot -> 热成像 ");
                // 热成像数据截图
                bitmap = mMultiPlayer.screenShotThermalData(mSelectedWindowIndex);
            } else {
                if (mCameraMode == 1) {
                    // 双通道截图
                    bitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
                    bitmap2 = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 1);
                } else if (mCameraMode == 3) {
                    bitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
                    bitmap2 = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 1);
                    bitmap3 = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 2);
                } else {
                    bitmap = mMultiPlayer.screenShot(mSelectedWindowIndex);
                }

                // Frames are optimized only when the window's stream is 1. A nonzero resolution
                // setting takes precedence over the low-power and camera-type paths.
                if (mMultiPlayer.getStream(mSelectedWindowIndex) == 1) {

                    LogUtil.d("MultiPlayActivity", "resolutionSp:" + mLoginHandle.getResolutionSp());
                    if (mLoginHandle.getResolutionSp() != 0) {
                        // The aspect ratio is taken from the main frame before it is optimized. In
                        // mode 3 the second and third frames are then scaled to that original
                        // ratio, not to the resized main frame.
                        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
                        bitmap = ScreenshotUtils.screenShotOptimizeCustom(bitmap, mLoginHandle.getResolutionSp());

                        if (mCameraMode == 1) {
                            bitmap2 = ScreenshotUtils.screenShotOptimizeCustom(bitmap2, mLoginHandle.getResolutionSp());
                        } else if (mCameraMode == 3) {
                            bitmap2 = ScreenshotUtils.screenShotOptimizeCustom2(bitmap2, mLoginHandle.getResolutionSp(), ratio);
                            bitmap3 = ScreenshotUtils.screenShotOptimizeCustom2(bitmap3, mLoginHandle.getResolutionSp(), ratio);
                        }
                    } else {
                        if (!GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                            if (mLoginHandle != null
                                    && GlobalDefines.isLowPowerDevice(mLoginHandle.getNewDeviceType(), mLoginHandle.getDeviceModelType())) {
                                bitmap = ScreenshotUtils.screenShotOptimizeLowPower(bitmap);
                            } else if (mMultiPlayer.getCamType(mSelectedWindowIndex) == 0) {
                                bitmap = ScreenshotUtils.screenShotOptimizeNew(bitmap);
                            }
                        }
                    }
                }
            }

            // Merging runs after any optimization, so the split line joins the already resized
            // frames. Mode 1 joins two frames and mode 3 joins three. Otherwise, a double-channel
            // device in multi mode splits the single frame by its splicing value.
            if (mCameraMode == 1) {
                bitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmap, bitmap2);
            } else if (mCameraMode == 3) {
                bitmap = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmap, bitmap2, bitmap3, 0);
            } else if (mIsMultiMode && mLoginHandle != null && GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                // 双摄合并截图
                if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                    bitmap = ScreenshotUtils.addThreeCamBitmapHorizontalSplitLine(bitmap, mLoginHandle.getVideoSplicing());
                } else {
                    bitmap = ScreenshotUtils.addBitmapHorizontalSplitLine(bitmap);
                }
            }

            // A null result from capture or merging ends in the failure toast, and no file is
            // created.
            if (bitmap != null) {
                File file = new File(imageFilePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String currentTime = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                String filename = GlobalDefines.getScreenshotFileName(currentTime, mDeviceInfo.getnDevID());
                File f = new File(file.getAbsolutePath() + File.separator + filename);
                filePath = f.getAbsolutePath();
                String[] strings = {filePath};
                // The JPEG is written and closed before the media store is told about it, so the
                // scan sees the full file.
                FileOutputStream fos = new FileOutputStream(f);
                // 把位图输出到指定的文件中
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                showToast(getString(R.string.str_screenshot_success), 0);
                GlobalDefines.updateMediaStore(this, strings);

                // The bitmap is not used after saving, so its memory is freed here. A failure to
                // free it does not change the success result.
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(getString(R.string.str_screenshot_failed), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_screenshot_failed), 0);
            // filePath is still null if the failure happens before the file name is built, and it
            // is passed on as is.
            handleSaveFileFailed(filePath);
        }
    }


    private void clickRecording() {
        LogUtil.d("MultiPlayActivity", "clickRecording: " + mIsRecording);
        // Recording works only in single-screen mode. clickChangeMulti in turn refuses to switch
        // while recording, so a recording always belongs to one window.
        if (mIsMultiMode) {
            showToast(getString(R.string.str_switch_single_screen_to_use_function), 0);
            return;
        }
        if (mMultiPlayer == null || !mMultiPlayer.isPlaying(mSelectedWindowIndex) || !mMultiPlayer.isRender(mSelectedWindowIndex)) {
            showToast(getString(R.string.str_record_limit), 0);
            return;
        }
        // 正在对讲,录像按钮设置不可用
        if (mIsIntercom) {
            return;
        }

        if (mIsRecording) {
            stopRecord(true);
        } else {
            startRecord();
        }
    }

    private void startRecord() {
        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }

        String filePath = null;
        try {
            String videoFilePath = GlobalDefines.getVideoFilePath();
            if (videoFilePath == null) {
                showToast(getString(R.string.str_no_sdcard), 0);
                return;
            }
            File fileRecordRoot = new File(videoFilePath);
            if (!fileRecordRoot.exists()) {
                fileRecordRoot.mkdirs();
            }
            String currentTime = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
            String filename = GlobalDefines.getRecordFileName(currentTime, mDeviceInfo.getnDevID());
            filePath = videoFilePath + File.separator + filename;
            // The path is kept so stopRecord can register the finished file with the media store.
            mRecordingFilePath = filePath;
            mMultiPlayer.startRecord(mSelectedWindowIndex, filePath);
            // The recording state is set only after startRecord on the player returns without
            // throwing. The catch block resets it if anything later fails.
            mIsRecording = true;
            changeRecordingView(true);
            binding.tvRecording.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.tvRecording.getCompoundDrawablesRelative()[0];
            LogUtil.d("MultiPlayActivity", "startRecord: " + animationDrawable);
            if (animationDrawable != null) {
                animationDrawable.stop();
                animationDrawable.start();
            }

            // Cancel then start restarts the timer from the beginning, and the duration restarts
            // at 0. The new timer is cancelled and started the same way, so both paths behave
            // alike.
            if (mRecordCountDownTimer != null) {
                mRecordCountDownTimer.cancel();
                mRecordCountDownTimer.start();
                mRecordDuration = 0;
            } else {
                mRecordCountDownTimer = new RecordCountDownTimer(this, 300000L, 1000L);
                mRecordCountDownTimer.cancel();
                mRecordCountDownTimer.start();
                mRecordDuration = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_record_failed), 0);
            handleSaveFileFailed(filePath);
            mIsRecording = false;
            changeRecordingView(false);
        }
    }

    private void stopRecord(boolean toCheckRecordingDuration) {
        // Without a player the state is only reset, with no stop call and no media store update.
        if (mMultiPlayer == null) {
            showToast(getString(R.string.str_record_failed), 0);
            mIsRecording = false;
            changeRecordingView(false);
            return;
        }
        // A checked stop under 4000 in mRecordDuration only shows a toast and returns. Recording
        // keeps running and the state is unchanged, so the user must stop again later.
        if (toCheckRecordingDuration && mRecordDuration < 4000) {
            showToast(getString(R.string.str_record_least_duration), 0);
            return;
        }

        try {
            mMultiPlayer.stopRecord(mSelectedWindowIndex);
            if (mRecordingFilePath != null) {
                GlobalDefines.updateMediaStore(this, new String[]{mRecordingFilePath});
            }
            showToast(getString(R.string.str_record_success), 0);
            mIsRecording = false;
            changeRecordingView(false);
            binding.tvRecording.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.tvRecording.getCompoundDrawablesRelative()[0];
            LogUtil.d("MultiPlayActivity", "stopRecord: " + animationDrawable);
            if (animationDrawable != null) {
                animationDrawable.stop();
            }

            // In landscape, the auto-hide countdown for the controls starts again once recording
            // stops.
            if (!mIsPortrait) {
                // 设置一段时间无操作隐藏
                if (mHideViewCountDownTimer != null) {
                    mHideViewCountDownTimer.cancel();
                    mHideViewCountDownTimer.start();
                }
            }

            if (mRecordCountDownTimer != null) {
                mRecordCountDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_record_failed), 0);
            mIsRecording = false;
            changeRecordingView(false);
        }
    }

    private void showAlterRecordingDialog() {
        // Confirming stops with the minimum-duration check. Dismissing restores full screen in
        // landscape, whichever button was pressed.
        showConfirmAndCancelDialog(false,
                true, true, null,
                getString(R.string.str_stop_record_content), true,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopRecord(true);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!mIsPortrait) {
                            setFullScreen(true);
                        }
                    }
                });
    }

    private void clickChangeMulti() {
        LogUtil.d("MultiPlayActivity", "clickChangeMulti: " + mIsMultiMode + " " + mSelectedWindowIndex);
        // While recording, the confirm-stop dialog is shown and the mode does not change.
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        showAll4gCardShade(false);

        // The thermal display is switched off before the layout changes. The call is made only
        // when it is on.
        if (mIsShowThemalData) {
            clickThemalDataSwitch();
        }

        showExpansionLayout(false, false);
        showExpansionLayoutFull(false, false, false);
        binding.llBottomMoreMenuFull.setVisibility(View.GONE);
        changeTvZoomView(45);
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            // Multi mode here means the selected window is opened alone. The else branch goes back
            // to the grid with that window selected and the thermal face icon hidden.
            if (mIsMultiMode) {
                LogUtil.e("PlayTimer", "clickChangeMulti call");
                previewTimerOperation(3, mSelectedWindowIndex);

                mMultiPlayer.getGLFisheyeView().setFisheyeON(mSelectedWindowIndex);

                if (GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                    mMultiPlayer.getGLFisheyeView().setDisplayMode(5);
                    mMultiPlayer.getGLFisheyeView().setMode(mLoginHandle.getDisplayMode());
                } else if (mLoginHandle != null && !isDoubleMode() && GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {

                    // 关闭报警推送
                    clickTouchAlarm(false, mSelectedWindowIndex);
                    // 停止摄像头播放
                    stopPlay(mSelectedWindowIndex);
                    // 清空上面3D数据
                    mMultiPlayer.getGLFisheyeView().clearData(true);
                    // 判断 是否3目
                    boolean threeCam = isThreeCam(mLoginHandle.getVideoSplicing());
                    // Channels 0 and 1 are always cleaned. Channel 2 is cleaned only for
                    // three-camera splicing, which matches the three frames captured in mode 3.
                    mMultiPlayer.getGLFisheyeView().clean(0);
                    mMultiPlayer.getGLFisheyeView().clean(1);
                    if (threeCam) {
                        mMultiPlayer.getGLFisheyeView().clean(2);
                    }
                    mMultiPlayer.getGLFisheyeView().clearSurface();

                    mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());
                    if (threeCam) {
                        mCameraMode = 3;
                        mDoubleChannelMainWindowChn = 0;
                        mMultiPlayer.getGLFisheyeView().setDisplayMode(3);
                        mMultiPlayer.getGLFisheyeView().setMode(17);
                    } else {
                        mCameraMode = 1;
                        // The main channel is 1 only in landscape with video splicing 3. For
                        // example, splicing 3 in portrait gives 0, and splicing 5 in landscape
                        // gives 0.
                        mDoubleChannelMainWindowChn = mIsPortrait || mLoginHandle == null || mLoginHandle.getVideoSplicing() != 3 ? 0 : 1;
                        mMultiPlayer.getGLFisheyeView().setDisplayMode(2);
                        mMultiPlayer.getGLFisheyeView().setMode(14);
                    }

                    changeViewByDeviceType();
                    if (mIsPortrait) {
                        HSDisplayViewContext.setDisplayImageStretch(true);
                    } else {
                        setScaleON(mIsScaleONForGunBall, true);
                    }
                    // This releases the clearData(true) above, once display mode, camera mode and
                    // scaling are set up again.
                    mMultiPlayer.getGLFisheyeView().clearData(false);

                    // 尝试恢复播放
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mMultiPlayer == null) {
                                return;
                            }
                            // The window resumes on the stream type it used before the
                            // reconfiguration.
                            boolean isHeightStream = mMultiPlayer.isHeightStream(mSelectedWindowIndex);
                            startPlay(mSelectedWindowIndex,
                                    mLoginHandle,
                                    isHeightStream,
                                    mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0,
                                    mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
                        }
                    }, 100);

                } else {
                    mMultiPlayer.getGLFisheyeView().setDisplayMode(1);
                    mMultiPlayer.getGLFisheyeView().setMode(13);
                }

                if (GlobalDefines.isSupportThemalDataControl(mLoginHandle)){
                    LogUtil.i("FACE_TEST", "run: show 03");
                    if (mIsPortrait) {
                        binding.ivThermalFace.setImageResource(R.drawable.preview_img_identify);
                    } else {
                        binding.ivThermalFace.setImageResource(R.drawable.preview_fullscreen_img_identify);
                    }
                    binding.ivThermalFace.setVisibility(isShowFace ? View.VISIBLE : View.GONE);
                }
            } else {
                mMultiPlayer.getGLFisheyeView().setDisplayMode(4);
                mMultiPlayer.getGLFisheyeView().setMode(16);
                mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                mMultiPlayer.getGLFisheyeView().setFisheyeOFF();

                LogUtil.i("FACE_TEST", "run: show 07");
                binding.ivThermalFace.setVisibility(View.GONE);
            }
        }

        if (!mIsPortrait) {
            clickYtCloseFull(true);
        } else {
            // 显示工具栏
            binding.clVideoMultiControlMenu.setVisibility(View.VISIBLE);

            prepareShowVideoZoomScale(5000L, true, false);
            if (mIsMultiMode) {

                if (isDoubleMode()) {
                    if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                        binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                    }
                }
            } else {

                binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
            }

            if (mHidePortraitViewCountDownTimer != null) {
                mHidePortraitViewCountDownTimer.cancel();
                mHidePortraitViewCountDownTimer.start();
            }
        }

        initWeatherBallView(mSelectedWindowIndex);
        show4CountDownDialog(mSelectedWindowIndex);
    }

    private void clickPlay(int position) {
        LogUtil.d("MultiPlayActivity", "clickPlay: ");
        // 正在对讲,播放按钮设置不可用
        if (mIsIntercom) {
            return;
        }
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (mMultiPlayer == null) {
            return;
        }

        // Whether the window is playing is read before acting. A playing window is stopped and its
        // play button shown. A stopped window is started and its button hidden.
        boolean isPlaying = mMultiPlayer.isPlaying(position);
        changePlayView(!isPlaying);

        // The position is checked against the button list so an index with no button does not
        // throw.
        if (position >= 0 && position < mIbtPlayList.size()) {
            mIbtPlayList.get(position).setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        }

        if (isPlaying) {
            clickTouchAlarm(false, position);
            changeDeviceStatusView(position, 1, false);
            stopPlay(position);
            LogUtil.i("FACE_TEST", "run: show 06");
            binding.ivThermalFace.setVisibility(View.GONE);
        } else {
            startPlay(position, mLoginHandle, mMultiPlayer.isHeightStream(position), mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
        }
        // The thermal switches are enabled only when this click starts playback.
        binding.tvThemalDataSwitch.setEnabled(!isPlaying);
        binding.ibtThermalDataSwitch.setEnabled(!isPlaying);
    }

    private void clickVoice() {
        LogUtil.d("MultiPlayActivity", "clickVoice: " + mIsOpenVoice);
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        if (mMultiPlayer == null) {
            return;
        }
        if (!mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            return;
        }
        // The flag and its view flip only when pausing or playing the audio reports success.
        mMultiPlayer.enableAudio(mSelectedWindowIndex, !mIsOpenVoice);
        boolean isOperatorSuc = mIsOpenVoice ? mMultiPlayer.pauseAudio(mSelectedWindowIndex) : mMultiPlayer.playAudio(mSelectedWindowIndex);
        if (isOperatorSuc) {
            mIsOpenVoice = !mIsOpenVoice;
            changeVoiceView(mIsOpenVoice);
        }
    }

}
