package com.ralnoto.v380pro.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.FocusZoomAdapter;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.File;

/**
 * mDeviceCurrentZoom is static, so every instance of this activity shares the last zoom value
 * shown in the AF label.
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    private static float mDeviceCurrentZoom = 1.0f;
    private DeviceInfo mDeviceInfo;
    private boolean mIsVideoCall;
    private boolean mIsViewEnable;
    LoginHandle mLoginHandle;
    public HSMultiPlayer mMultiPlayer;
    int mSelectedWindowIndex;
    private int mYzwSetThreadID;
    private boolean mIsPortrait;
    private FocusZoomAdapter mFocusZoomAdapter;
    private boolean mIsEnableRvFocusZoomScroll;
    private int mCameraMode;
    private int mSelectedPTZChannel;

    /**
     * Builds the PTZX preset thumbnail from the selected window. Returns null when no player
     * exists or that window is not playing. The frame is cut to the half that matches the video
     * splicing mode, then scaled to Defines._PTZXWidth x Defines._PTZXHeight.
     */
    private Bitmap getPTZXImage() {
        if (mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            Bitmap tempBitmap;
            // Camera mode 3 always captures channel 0. Mode 1 picks the channel from the splicing
            // mode, and for splicing 5 it uses the selected PTZ channel.
            if (mCameraMode == 3) {
                tempBitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
            } else if (mCameraMode == 1) {
                if (mLoginHandle != null && (mLoginHandle.getVideoSplicing() == 1 || mLoginHandle.getVideoSplicing() == 0)) {
                    tempBitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 1);
                } else if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                    tempBitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, mSelectedPTZChannel);
                } else {
                    tempBitmap = mMultiPlayer.screenShotDoubleChannel(mSelectedWindowIndex, 0);
                }
            } else {
                // Other modes capture the whole stitched frame and crop one half of it. Splicing
                // 0, 1 and 7 keep the bottom half and 3 keeps the top. For 5, channel 0 keeps the
                // top and any other channel keeps the bottom. For example, a 1920x2160 frame
                // becomes 1920x1080 starting at y = 1080 when the bottom half is kept. Any other
                // splicing value keeps the full frame.
                tempBitmap = mMultiPlayer.screenShot(mSelectedWindowIndex);
                if (mLoginHandle != null && (mLoginHandle.getVideoSplicing() == 1 || mLoginHandle.getVideoSplicing() == 0)) {
                    tempBitmap = Bitmap.createBitmap(tempBitmap, 0, tempBitmap.getHeight() / 2, tempBitmap.getWidth(), tempBitmap.getHeight() / 2);
                } else if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3) {
                    tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight() / 2);
                } else if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 7) {
                    tempBitmap = Bitmap.createBitmap(tempBitmap, 0, tempBitmap.getHeight() / 2, tempBitmap.getWidth(), tempBitmap.getHeight() / 2);
                } else if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                    if (mSelectedPTZChannel == 0) {
                        tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight() / 2);
                    } else {
                        tempBitmap = Bitmap.createBitmap(tempBitmap, 0, tempBitmap.getHeight() / 2, tempBitmap.getWidth(), tempBitmap.getHeight() / 2);
                    }
                }
            }
            // Either capture call can yield null, and then no thumbnail is produced.
            if (tempBitmap == null) {
                return null;
            } else { // 调整图片大小
                // 获取这个图片的宽和高
                int width = tempBitmap.getWidth();
                int height = tempBitmap.getHeight();
                // 计算缩放比
                float scaleWidth = Defines._PTZXWidth / width;
                float scaleHeight = Defines._PTZXHeight / height;
                // 创建操作图片用的matrix对象
                Matrix matrix = new Matrix();
                // 缩放图片动作
                matrix.postScale(scaleWidth, scaleHeight);
                // The source is recycled after this call, so only scaledBitmap may be used
                // afterwards.
                Bitmap scaledBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, width, height, matrix, true);
                tempBitmap.recycle();
                return scaledBitmap;
            }
        }
        return null;
    }

    /**
     * Starts an asynchronous move to a stored preset position. The counter is bumped first, so
     * each YzwSetThread carries its own ID. A later call or a cancel bumps it again, and the ID
     * held by the running thread then no longer equals mYzwSetThreadID.
     */
    public void setYzwLocation(int itemPosition) {
        LogUtil.d("MultiPlayActivity", "setYzwLocation itemPosition = " + itemPosition);
        mYzwSetThreadID++;
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetYzwLocation();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Once the loading dialog goes away in landscape, full-screen mode is applied
                // again.
                if (!mIsPortrait) {
                    setFullScreen(true);
                }
            }
        });

        // mDeviceInfo is dereferenced here without a null check, so it must already be set when
        // this is called.
        YzwSetThread yzwSetThread = new YzwSetThread(mYzwSetThreadID, this, mSelectedPTZChannel, itemPosition, mDeviceInfo.getnDevID(), mLoginHandle);
        yzwSetThread.start();
    }

    /**
     * Cancelling only advances the ID and closes the dialog. No call is made here to stop the
     * thread itself.
     */
    private void stopSetYzwLocation() {
        LogUtil.d("MultiPlayActivity", "stopSetYzwLocation");
        mYzwSetThreadID++;
        dismissLoadingDialog();
    }

    /**
     * Calls the preset location on the selected window and PTZ channel. On a successful call,
     * devices that support multiple zoom levels reset the fisheye zoom view and show the AF label
     * with the shared current zoom.
     */
    public void invokeYzwLocation(int action) {
        LogUtil.d("MultiPlayActivity", "invokeYzwLocation itemPosition = " + action);
        if (mMultiPlayer != null && mLoginHandle != null) {
            boolean isCallSuccess = mMultiPlayer.callPTZXLocation(mSelectedWindowIndex, mSelectedPTZChannel, action);
            LogUtil.d("MultiPlayActivity", "invokeYzwLocation: " + isCallSuccess);
            if (isCallSuccess) {
                if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                    if (mMultiPlayer.getGLFisheyeView() != null) {
                        mMultiPlayer.getGLFisheyeView().resetZoomView();
                    }
                    String msg = " AF " + getScale(mDeviceCurrentZoom) + "X ";
                    binding.tvZoomScale.setText(msg);

                    if (binding.tvZoomScale.getVisibility() == View.GONE) {
                        binding.tvZoomScale.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * A null path is ignored, the result of delete() is not checked, and any exception is only
     * printed.
     */
    private void handleSaveFileFailed(String path) {
        // 保存文件失败时，删除可能存在的不完整文件
        try {
            if (path != null) {
                File f = new File(path);
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the live-view controls on or off together. Voice and replay stay off whenever the
     * permission or ability denies them, whatever the value of enable.
     */
    private void changeViewEnable(boolean enable, boolean isSupportDoubleStream) {
        LogUtil.d("MultiPlayActivity", "changeViewEnable: " + enable + " " + mIsViewEnable);
        // When this global flag is set, the controls keep their current state and mIsViewEnable is
        // not updated.
        if (GlobalConfiguration.sIsCanClickOtherFunctionWhenLiveNotRender) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        mIsViewEnable = enable;
        LogUtil.d("MultiPlayActivity", "changeViewEnable: loginHandle=" + mLoginHandle + "\ndeviceInfo=" + mDeviceInfo);
        IoTDevPermission permission = null;
        IoTDevAbility devAbility = null;
        // Permission and ability are only read on new-platform devices. On older platforms both
        // stay null, so they place no restriction below.
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mDeviceInfo != null) {
            permission = new IoTDevPermission(mDeviceInfo.getPermission());
            devAbility = mDeviceInfo.getDevAbility();
        }

        // Leaves only when this binding field is null. By then mIsViewEnable has already been
        // updated.
        if (binding.tvThemalDataSwitch == null) {
            return;
        }
        binding.tvThemalDataSwitch.setEnabled(enable);
        binding.ibtThermalDataSwitch.setEnabled(enable);

        if (enable) {
            // Panoramic devices do not get their stream buttons turned back on. Their earlier
            // state is left as it was.
            if (!GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                binding.tvStream.setEnabled(true);
                binding.tvStreamFull.setEnabled(true);
            }
        } else {
            binding.tvStream.setEnabled(false);
            binding.tvStreamFull.setEnabled(false);
        }

        // Play buttons are only changed when the stream is not double-stream.
        if (!isSupportDoubleStream) {
            binding.ibtPlay.setEnabled(enable);
            binding.ibtPlayFull.setEnabled(enable);
        }
        if ((permission != null && !permission.isHasIntercomMonitoring()) || (devAbility != null && !devAbility.isSupportAudio())) {
            binding.ibtVoice.setEnabled(false);
            binding.ibtVoiceFull.setEnabled(false);
        } else {
            binding.ibtVoice.setEnabled(enable);
            binding.ibtVoiceFull.setEnabled(enable);
        }
        binding.ibtLightControlFull.setEnabled(enable);
        binding.tvYtSmall.setEnabled(enable);

        if (enable) {
            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_nor_multi);
        } else {
            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_dis_multi);
        }

        binding.btnYtUp.setEnabled(enable);
        binding.btnYtDown.setEnabled(enable);
        binding.btnYtLeft.setEnabled(enable);
        binding.btnYtRight.setEnabled(enable);
        binding.ivYtUp.setEnabled(enable);
        binding.ivYtDown.setEnabled(enable);
        binding.ivYtLeft.setEnabled(enable);
        binding.ivYtRight.setEnabled(enable);
        binding.ibtYtFull.setEnabled(enable);
        binding.tvTouchAlarm.setEnabled(enable);
        binding.ibtTouchAlarmFull.setEnabled(enable);

        // The video call button stays disabled while a call is active.
        if (mIsVideoCall) {
            binding.tvVideoCall.setEnabled(false);
        } else {
            binding.tvVideoCall.setEnabled(enable);
        }

        binding.ibtIntercom.setEnabled(enable);
        binding.btnIntercomSmall.setEnabled(enable);
        binding.ibtIntercomFull.setEnabled(enable);
        binding.tvFocusSwitch.setEnabled(enable);
        binding.ibtFocusSwitchFull.setEnabled(enable);
        binding.tvZoom.setEnabled(enable);
        binding.ibtZoomFull.setEnabled(enable);
        binding.llDoubleZoom.setEnabled(enable);
        mIsEnableRvFocusZoomScroll = enable;
        if (mFocusZoomAdapter != null) {
            mFocusZoomAdapter.setClickEnable(enable);
        }

        binding.btnScreenshot.setEnabled(enable);
        binding.ibtScreenshotFull.setEnabled(enable);
        binding.btnRecording.setEnabled(enable);
        binding.ibtRecordingFull.setEnabled(enable);
        binding.llFullDoubleZoom.setEnabled(enable);
        if (enable) {
            binding.llFullDoubleZoom.setAlpha(1.0f);
        } else {
            binding.llFullDoubleZoom.setAlpha(0.5f);
            // Disabling also hides the full-screen zoom roulette if it is showing.
            if (binding.clFullZoomRoulette.getVisibility() == View.VISIBLE) {
                binding.clFullZoomRoulette.setVisibility(View.GONE);
            }
        }
        if ((permission != null && !permission.isHasReplay())) {
            binding.btnReplay.setEnabled(false);
        } else {
            binding.btnReplay.setEnabled(enable);
        }
        binding.ibtPictureCtrlFull.setEnabled(enable);
        binding.ibtSwitchFull.setEnabled(enable);

        // The More buttons are only enabled when the device supports at least one of the listed
        // functions.
        if (enable) {
            if (GlobalDefines.isSupportReverse(mLoginHandle) || GlobalDefines.isSupportLightControl(mLoginHandle) ||
                    GlobalDefines.isSupportNightVisionControl(mLoginHandle) || GlobalDefines.isSupportPTZ(mLoginHandle)
                    || GlobalDefines.isSupportPTZX(mLoginHandle) || GlobalDefines.isSupportZoom(mLoginHandle)) {
                binding.btnMore.setEnabled(true);
                supportMoreFull();
            } else {
                binding.btnMore.setEnabled(false);
                binding.ibtMoreFull.setEnabled(false);
            }
        } else {
            binding.btnMore.setEnabled(false);
            binding.ibtMoreFull.setEnabled(false);
        }
        binding.btnOpenPrivateModeFull.setEnabled(enable);
    }

    /**
     * 显示热成像数据时候布局调整
     *
     * @param enable 控件是否可用
     */
    private void changViewEnableWhileShowThermalData(boolean enable) {
        // Unlike changeViewEnable, this method never returns early. It leaves the thermal switch,
        // touch alarm, video call, focus zoom list, roulette and private-mode button as they are.
        // Play and screenshot are always enabled here.
        LogUtil.d("MultiPlayActivity", "changeViewEnable: " + enable + " " + mIsViewEnable);
        mIsViewEnable = enable;
        IoTDevPermission permission = null;
        IoTDevAbility devAbility = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mDeviceInfo != null) {
            permission = new IoTDevPermission(mDeviceInfo.getPermission());
            devAbility = mDeviceInfo.getDevAbility();
        }
        if (enable) {
            if (!GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                binding.tvStream.setEnabled(true);
                binding.tvStreamFull.setEnabled(true);
            }
        } else {
            binding.tvStream.setEnabled(false);
            binding.tvStreamFull.setEnabled(false);
        }
        binding.ibtPlay.setEnabled(true);
        binding.ibtPlayFull.setEnabled(true);
        if ((permission != null && !permission.isHasIntercomMonitoring()) || (devAbility != null && !devAbility.isSupportAudio())) {
            binding.ibtVoice.setEnabled(false);
            binding.ibtVoiceFull.setEnabled(false);
        } else {
            binding.ibtVoice.setEnabled(enable);
            binding.ibtVoiceFull.setEnabled(enable);
        }
        binding.ibtLightControlFull.setEnabled(enable);
        binding.tvYtSmall.setEnabled(enable);

        if (enable) {
            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_nor_multi);
        } else {
            binding.ivYtBackground.setImageResource(R.drawable.preview_btn_yt_dis_multi);
        }

        binding.btnYtUp.setEnabled(enable);
        binding.btnYtDown.setEnabled(enable);
        binding.btnYtLeft.setEnabled(enable);
        binding.btnYtRight.setEnabled(enable);
        binding.ivYtUp.setEnabled(enable);
        binding.ivYtDown.setEnabled(enable);
        binding.ivYtLeft.setEnabled(enable);
        binding.ivYtRight.setEnabled(enable);
        binding.ibtYtFull.setEnabled(enable);

        binding.ibtIntercom.setEnabled(enable);
        binding.btnIntercomSmall.setEnabled(enable);
        binding.ibtIntercomFull.setEnabled(enable);
        binding.tvFocusSwitch.setEnabled(enable);
        binding.ibtFocusSwitchFull.setEnabled(enable);
        binding.tvZoom.setEnabled(enable);
        binding.ibtZoomFull.setEnabled(enable);
        // 显示热成像数据时截图始终可用
        binding.btnScreenshot.setEnabled(true);
        binding.ibtScreenshotFull.setEnabled(true);
        binding.btnRecording.setEnabled(enable);
        binding.ibtRecordingFull.setEnabled(enable);
        binding.llFullDoubleZoom.setEnabled(enable);
        if (enable) {
            binding.llFullDoubleZoom.setAlpha(1.0f);
        } else {
            binding.llFullDoubleZoom.setAlpha(0.5f);
        }
        if ((permission != null && !permission.isHasReplay())) {
            binding.btnReplay.setEnabled(false);
        } else {
            binding.btnReplay.setEnabled(enable);
        }
        if (enable) {
            if (GlobalDefines.isSupportReverse(mLoginHandle) || GlobalDefines.isSupportLightControl(mLoginHandle) ||
                    GlobalDefines.isSupportNightVisionControl(mLoginHandle) || GlobalDefines.isSupportPTZ(mLoginHandle)
                    || GlobalDefines.isSupportPTZX(mLoginHandle) || GlobalDefines.isSupportZoom(mLoginHandle)) {
                binding.btnMore.setEnabled(true);
                supportMoreFull();
            } else {
                binding.btnMore.setEnabled(false);
                binding.ibtMoreFull.setEnabled(false);
            }
        } else {
            binding.btnMore.setEnabled(false);
            binding.ibtMoreFull.setEnabled(false);
        }
    }
}
