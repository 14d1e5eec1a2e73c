package com.ralnoto.v380pro.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.PTZXController;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.PresetAdapter;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.PresetAdapterInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    private boolean mIsPortrait;
    private boolean mIsIntercom;
    private boolean mZoomEnlarge;
    private DeviceInfo mDeviceInfo;
    private int mCurrentExpansionControlMode;
    /**
     * Each entry belongs to one window, and only the stored value changes. Example: window 2
     * holding 3 becomes 4 after getLoginThreadID(2, true), and 4 is returned.
     */
    private volatile List<Integer> mLoginThreadIDList;//登陆的线程ID，自增后可使对应的登陆操作停止
    private HideViewCountDownTimer mHideViewCountDownTimer;
    private PresetAdapter mPresetAdapter;
    private List<PresetAdapterInfo> mPresetAdapterInfoList;
    private int mSelectedPTZChannel;//视频拼接时选中的云台通道
    LoginHandle mLoginHandle;
    int mSelectedWindowIndex;//当前选中的窗口
    public HSMultiPlayer mMultiPlayer;


    /**
     * 获取到登陆的线程ID
     *
     * @param index    索引号
     * @param addLogin 是否执行停止操作
     * @return 线程ID，索引无效时返回-1
     */
    private int getLoginThreadID(int index, boolean addLogin) {
        // Returns -1 when the list is null or the index is outside 0..size-1. Nothing is
        // incremented in that case.
        if (null == mLoginThreadIDList) {
            return -1;
        }
        if (index < 0 || index >= mLoginThreadIDList.size()) {
            return -1;
        }
        // With addLogin the value is incremented first, so the caller gets the new ID, not the old
        // one.
        if (addLogin) {
            int loginThreadID = mLoginThreadIDList.get(index);
            mLoginThreadIDList.set(index, ++loginThreadID);
        }
        return mLoginThreadIDList.get(index);
    }

    /**
     * 停止所有窗口登陆操作
     */
    private void stopLoginAll() {
        // Bumps every window's ID, which by the field's rule stops each running login.
        for (int i = 0; i < mLoginThreadIDList.size(); i++) {
            getLoginThreadID(i, true);
        }
    }

    /**
     * 保存移动追踪设置
     */
    private void clickMobileTrackingSet() {
        LogUtil.d("MultiPlayActivity", "clickMobileTrackingSet: ");
        if (null == mMultiPlayer) {
            return;
        }
        if (!mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
            return;
        }

        if (null == mDeviceInfo) {
            return;
        }
        // Stops unless the device accepts the motion-track parameters for the selected window and
        // PTZ channel.
        if (!mMultiPlayer.setMotionTrackParam(mSelectedWindowIndex, mSelectedPTZChannel, 1001, 0)) {
            return;
        }
        Bitmap imageFromLocal = getPTZXImage();
        if (null == imageFromLocal) {
            return;
        }
        // Channel stays 0 unless video splicing is 5. Then the selected PTZ channel is used, the
        // same rule changeMobileTrackingView uses to read the image back.
        int channel = 0;
        if (null != mLoginHandle) {
            if (mLoginHandle.getVideoSplicing() == 5) {
                channel = mSelectedPTZChannel;
            }
        }
        // The preview and its label change only after the manager stores the captured image.
        if (DeviceManager.getInstance().updateMotionTrackInfo(mDeviceInfo.getnDevID(), channel, imageFromLocal)) {
            binding.ivMobileTracking.setImageBitmap(imageFromLocal);
            binding.tvPleaseSetWatchPosition.setText(R.string.str_reset_watch_position);
        }
    }

    private void clickMobileTracking() {
        LogUtil.d("MultiPlayActivity", "clickMobileTracking: ");
        // While the panel is open, any of these buttons just closes it, whichever mode opened it.
        if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            // Each button records its own mode before opening the shared panel. Distance and zoom
            // both use 7.
            mCurrentExpansionControlMode = 6;
            binding.tvExpansionControlTitle.setText(R.string.str_ydgz);
            if (GlobalDefines.isOpenPTZX(mLoginHandle)) {
                // The state is set while the box is disabled, and the box ends enabled in both
                // branches.
                binding.cbMobileTracking.setEnabled(false);
                binding.cbMobileTracking.setChecked(true);
                binding.cbMobileTracking.setEnabled(true);
                changeMobileTrackingView(true);
            } else {
                binding.cbMobileTracking.setEnabled(false);
                binding.cbMobileTracking.setChecked(false);
                binding.cbMobileTracking.setEnabled(true);
                changeMobileTrackingView(false);
            }
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.GONE);

            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.clLightImageCommon.setVisibility(View.GONE);
            binding.llPreset.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.GONE);
            binding.llZoomRootView.setVisibility(View.GONE);

            binding.cbMobileTracking.setVisibility(View.VISIBLE);
            binding.clMobileTracking.setVisibility(View.VISIBLE);
            showExpansionLayout(true, true);
        }
    }

    private void changeMobileTrackingView(boolean open) {
        if (open) {
            binding.ivMobileTracking.setVisibility(View.VISIBLE);
            binding.tvPleaseSetWatchPosition.setVisibility(View.VISIBLE);
            binding.tvOpenMobileTrackingSetWatchPosition.setVisibility(View.GONE);
            if (null != mDeviceInfo) {
                int channel = 0;
                if (null != mLoginHandle) {
                    if (mLoginHandle.getVideoSplicing() == 5) {
                        channel = mSelectedPTZChannel;
                    }
                }
                // A stored image for this device and channel replaces the placeholder and switches
                // the prompt to "reset".
                Bitmap motionTrackImage = DeviceManager.getInstance().getMotionTrackImage(mDeviceInfo.getnDevID(), channel);
                if (null != motionTrackImage) {
                    binding.ivMobileTracking.setImageBitmap(motionTrackImage);
                    binding.tvPleaseSetWatchPosition.setText(R.string.str_reset_watch_position);
                } else {
                    binding.ivMobileTracking.setImageResource(R.drawable.preview_track_btn_setposition_multi);
                    binding.tvPleaseSetWatchPosition.setText(R.string.str_please_set_watch_position);
                }
            } else {
                binding.ivMobileTracking.setImageResource(R.drawable.preview_track_btn_setposition_multi);
                binding.tvPleaseSetWatchPosition.setText(R.string.str_please_set_watch_position);
            }
        } else {
            binding.ivMobileTracking.setVisibility(View.GONE);
            binding.tvPleaseSetWatchPosition.setVisibility(View.GONE);
            binding.tvOpenMobileTrackingSetWatchPosition.setVisibility(View.VISIBLE);
        }
    }

    private void clickDistanceFunction(boolean distance) {
        LogUtil.d("MultiPlayActivity", "clickDistanceFunction: ");
        if (null == mMultiPlayer) {
            return;
        }
        if (!(mMultiPlayer.isPlaying(mSelectedWindowIndex))) {
            return;
        }
        // true sends the first zoom flag and false sends the second. Both are ignored unless the
        // selected window is playing.
        if (distance) {
            mMultiPlayer.sendZoomAction(mSelectedWindowIndex, true, false, 1);
        } else {
            mMultiPlayer.sendZoomAction(mSelectedWindowIndex, false, true, 1);
        }

    }

    private void clickFocusSwitch() {
        LogUtil.d("MultiPlayActivity", "clickFocusSwitch: ");
        if (null == mMultiPlayer) {
            return;
        }
        if (!(mMultiPlayer.isPlaying(mSelectedWindowIndex))) {
            return;
        }
        // Flips the flag and sends it with its inverse, so successive taps alternate between the
        // two directions.
        mZoomEnlarge = !mZoomEnlarge;
        mMultiPlayer.sendZoomAction(mSelectedWindowIndex, mZoomEnlarge, !mZoomEnlarge, 1);
    }

    /**
     * 删除预置点
     *
     * @param fullScreen 是否是全屏
     */
    private void clickDeletePreset(boolean fullScreen) {

        if (null == mPresetAdapterInfoList) {
            return;
        }
        // One confirmation is shown if any entry is selected. break keeps it to a single dialog,
        // and nothing happens when none is selected.
        for (PresetAdapterInfo entity : mPresetAdapterInfoList) {
            if (entity.isSelect()) {
                showConfirmAndCancelDialog(false, true, true, "", getString(R.string.str_sure_delete_ptzx),
                        false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                deletePreset(fullScreen);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Dismissing in landscape puts the screen back into full screen.
                                if (!mIsPortrait) {
                                    setFullScreen(true);
                                }
                            }
                        });
                break;
            }
        }
    }

    /**
     * 删除预置点
     *
     * @param fullScreen 是否是全屏
     */
    private void deletePreset(boolean fullScreen) {
        LogUtil.d("MultiPlayActivity", "deletePreset: ");
        if (null == mPresetAdapterInfoList) {
            return;
        }
        if (null == mDeviceInfo) {
            return;
        }
        boolean isOpenPtzxSuc = false;//是否成功删除预置点
        int channel = 0;//要删除的预置点所在通道
        List<Integer> ptzxIdList = new ArrayList<>();
        for (int i = 0; i < mPresetAdapterInfoList.size(); i++) {
            if (mPresetAdapterInfoList.get(i).isSelect()) {
                PTZXPoint ptzxPoint = mPresetAdapterInfoList.get(i).getPtzxPoint();
                if (null != ptzxPoint) {
                    // channel keeps the last selected entry's channel. An entry with no point
                    // reuses the previous value, or 0 if none came before.
                    channel = ptzxPoint.getnChannel();
                }
                // The adapter position i is passed as the preset index and collected as its ID.
                // Entries must stay in position order for these to line up.
                isOpenPtzxSuc = DeviceManager.getInstance().deleteYzwInfo(mDeviceInfo.getnDevID(), channel, i);
                LogUtil.d("MultiPlayActivity", "deletePreset: " + isOpenPtzxSuc);
                // Only entries the manager deleted are cleared and sent to the device. Failed ones
                // stay selected.
                if (isOpenPtzxSuc) {
                    ptzxIdList.add(i);
                    mPresetAdapterInfoList.get(i).setSelect(false);
                    mPresetAdapterInfoList.get(i).setPtzxPoint(null);
                }
            }
        }
        // Newer platforms also remove the points on the device, on a worker thread, behind a
        // loading dialog.
        if (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            // The anonymous classes need an effectively final copy of the loop-carried channel.
            final int finalChannel = channel;
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the dialog runs the finish step at once, without waiting for the
                    // worker thread.
                    doSomeOnDeletePresetFinish(fullScreen, finalChannel);
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PTZXController.delPTZXPoint(mDeviceInfo, mLoginHandle, -1, ptzxIdList);
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Views are only touched in the posted runnable, and it is skipped
                            // once the activity is finishing.
                            if (isFinishing()) {
                                return;
                            }
                            dismissLoadingDialog();
                            doSomeOnDeletePresetFinish(fullScreen, finalChannel);
                        }
                    });
                }
            }).start();
        } else {
            doSomeOnDeletePresetFinish(fullScreen, channel);
        }

    }

    private void doSomeOnDeletePresetFinish(boolean fullScreen, int channel) {
        // The edit button is disabled once no preset is left on that channel. Edit mode is left
        // either way.
        if (!DeviceManager.getInstance().isPTZXExist(mDeviceInfo.getnDevID(), channel)) {
            binding.ibtEditPreset.setEnabled(false);
        }
        clickCancelEditPreset(fullScreen);
    }

    /**
     * 取消编辑预置点
     *
     * @param fullScreen 是否是全屏
     */
    private void clickCancelEditPreset(boolean fullScreen) {
        // In full screen only the adapter leaves edit mode. The portrait header buttons are
        // restored only outside it.
        if (!fullScreen) {
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.ibtEditPreset.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
        }
        if (null != mPresetAdapter) {
            mPresetAdapter.setEditMode(false);
        }
    }

    private void clickEditPreset(boolean fullScreen) {
        if (!fullScreen) {
            binding.ibtExpansionControlUnfold.setVisibility(View.GONE);
            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.VISIBLE);
            binding.tvPresetCancel.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.INVISIBLE);
        }
        // Unlike cancel, this reaches the adapter without a null check.
        mPresetAdapter.setEditMode(true);
    }

    private void clickDistance() {
        LogUtil.d("MultiPlayActivity", "clickDistance: ");
        if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            mCurrentExpansionControlMode = 7;
            binding.tvExpansionControlTitle.setText(R.string.str_distance);
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.GONE);
            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.cbMobileTracking.setVisibility(View.GONE);
            binding.clLightImageCommon.setVisibility(View.GONE);
            binding.llPreset.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.GONE);
            binding.clMobileTracking.setVisibility(View.GONE);
            showExpansionLayout(true, true);
        }
    }

    private void clickZoom() {
        LogUtil.d("MultiPlayActivity", "clickZoom: ");
        if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            mCurrentExpansionControlMode = 7;
            binding.tvExpansionControlTitle.setText(R.string.cam_control);
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.GONE);
            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.cbMobileTracking.setVisibility(View.GONE);
            binding.clLightImageCommon.setVisibility(View.GONE);
            binding.llPreset.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.GONE);
            binding.clMobileTracking.setVisibility(View.GONE);
            // Zoom shows the whole zoom area, but the multiple-zoom row only when the handle
            // supports it.
            binding.llZoomRootView.setVisibility(View.VISIBLE);
            if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                binding.llZoom.setVisibility(View.VISIBLE);
            } else {
                binding.llZoom.setVisibility(View.GONE);
            }
            binding.llZoomMultiple.setVisibility(View.VISIBLE);
            showExpansionLayout(true, true);
        }
    }

    private void clickDistanceFull() {
        LogUtil.d("MultiPlayActivity", "clickDistanceFull: ");
        mCurrentExpansionControlMode = 7;
        binding.llMoreMenuFull.setVisibility(View.GONE);
    }

    private void clickYtSmall() {
        if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            mCurrentExpansionControlMode = 3;
            binding.tvExpansionControlTitle.setText(R.string.str_yt);
            binding.ibtExpansionControlUnfold.setVisibility(View.GONE);
            binding.tvExpansionControlTitle.setVisibility(View.GONE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.VISIBLE);
            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.cbMobileTracking.setVisibility(View.GONE);
            binding.clLightImageCommon.setVisibility(View.GONE);
            binding.llPreset.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.GONE);
            binding.clMobileTracking.setVisibility(View.GONE);
            binding.llZoomRootView.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.VISIBLE);
            showExpansionLayout(true, true);
        }
    }

    private void clickYtFull() {
        LogUtil.d("MultiPlayActivity", "clickYtFull: ");
        // The PTZ panel is not opened while intercom is on, or when showFuncImpose reports a
        // restriction.
        if (mIsIntercom) {
            return;
        }
        if (showFuncImpose()) {
            return;
        }
        // Full-screen chrome is hidden so the PTZ panel is the only overlay.
        binding.llTitleFull.setVisibility(View.GONE);
        binding.clVideoBottomMenuFull.setVisibility(View.GONE);
        prepareShowVideoZoomScale(5000, false, false);
        showTemalDataSwicthFull(false);
        binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
        changeMoreMenuFull();
        binding.llRightMenuFull.setVisibility(View.GONE);
        binding.clYtFull.setVisibility(View.VISIBLE);
    }

    private void clickYtCloseFull(boolean isFullScreen) {
        binding.clYtFull.setVisibility(View.GONE);
        // Chrome is restored only when still in full screen. Otherwise only the PTZ panel is
        // hidden.
        if (isFullScreen) {
            binding.llTitleFull.setVisibility(View.VISIBLE);
            binding.clVideoBottomMenuFull.setVisibility(View.VISIBLE);
            prepareShowVideoZoomScale(5000, true, false);
            showTemalDataSwicthFull(true);
            changeMoreMenuFull();
            binding.llRightMenuFull.setVisibility(View.VISIBLE);
            // The double-ball PTZ marker returns only in double mode with video splicing 5.
            if (isDoubleMode() && null != mLoginHandle && mLoginHandle.getVideoSplicing() == 5) {
                binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
            }
            // cancel before start so the auto-hide countdown restarts from the beginning instead
            // of continuing.
            if (null != mHideViewCountDownTimer) {
                mHideViewCountDownTimer.cancel();
                mHideViewCountDownTimer.start();
            }
        }
    }

    private void changeMoreMenuFull() {
        LogUtil.d("MultiPlayActivity", "changeMoreMenuFull() called");
        if (null == binding.ibtMoreFull) {
            return;
        }
        // The full-screen "more" menu is refreshed only while its button is enabled. The speaking
        // tips are repositioned in every case.
        if (binding.ibtMoreFull.isEnabled()) {
            supportMoreFull();
        }
        changeSpeakingTipsFullLocation();
    }
}
