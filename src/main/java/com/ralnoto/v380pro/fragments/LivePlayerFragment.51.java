package com.ralnoto.v380pro.fragments;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.sdk.setting.PtzPresetInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PresetAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewLensCtrlBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYzwBinding;
import com.ralnoto.v380pro.entities.PresetAdapterInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    /**
     * This is static, so the last known zoom is shared by every instance of this fragment and
     * survives fragment recreation.
     */
    private static float mDeviceCurrentZoom = 1.0f;

    private MediaPlayerActivity mActivity;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;

    private int mDoubleChannelMainWindowChn;
    private boolean mIsIntercom;
    private boolean mIsPortrait;
    private int mMiddleHeight;

    private Runnable mHideZoomRouletteViewRunnable;
    private LayoutPreviewLensCtrlBinding mLayoutLensCtrlBinding;

    private LayoutPreviewYtBinding mLayoutYtBinding;
    private LayoutPreviewYzwBinding mLayoutYzwBinding;
    private PresetAdapter mPresetAdapter;
    private List<PresetAdapterInfo> mPresetAdapterInfoList;
    private int mYzwSetThreadID;
    private boolean mIsSwitchedDevice;
    private int mSelectedPTZChannel = 0;


    private void setYtLayoutVisibility(boolean visibility, boolean animation, boolean... isDirectShow) {
        LogUtil.d("LivePlayerFragment", "setYtLayoutVisibility() called with: visibility = [" + visibility + "], animation = [" + animation + "], isDirectShow = [" + Arrays.toString(isDirectShow) + "]");
        if (visibility) {
            // Showing the PTZ panel clears the switched-device flag.
            mIsSwitchedDevice = false;
            if (binding.clYtLayout.getVisibility() != View.VISIBLE) {
                LogUtil.d("LivePlayerFragment", "setYtLayoutVisibility: h=" + binding.clMiddleLayout.getHeight()
                        + ", " + mMiddleHeight + ", " + binding.clYtLayout.getHeight()
                        + ", " + mLayoutYtBinding.getRoot().getHeight() + ", " + binding.vpYtLayout.getHeight());

                // The middle layout is not measured yet (height 0), so the call is retried after
                // layout. The retry passes true so it runs even if the height is still 0, and it
                // cannot keep re-posting itself.
                if ((binding.clMiddleLayout.getHeight() == 0)
                        && (isDirectShow == null || isDirectShow.length == 0 || !isDirectShow[0])) {
                    // 中间布局尚未完成测量，等布局完成后再直接显示
                    boolean finalAnimation = animation;
                    // The effectively-final copy is needed because animation is reassigned further
                    // down and cannot be captured by the lambda directly.
                    binding.clMiddleLayout.post(() -> setYtLayoutVisibility(visibility, finalAnimation, true));
                    return;
                }

                // 如果“更多”布局已显示则先隐藏，且不播放动画
                if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                    setMoreFuncLayoutVisibility(false, false);
                    // The more-functions panel is hidden instantly and the PTZ panel then appears
                    // without animation, so the two panels never animate at the same time.
                    animation = false;
                }

                // 检测中间布局的高度是否很小即是否处于竖屏全屏播放模式
                boolean isFullscreenPortraitMode = (binding.clMiddleLayout.getHeight() > 0 && binding.clMiddleLayout.getHeight() < DimenUtil.dp2pxInt(mActivity, 200f));
                if (isFullscreenPortraitMode) {
                    // 设置云台布局的内边距
                    binding.clYtLayout.setPadding(0, DimenUtil.dp2pxInt(mActivity, 14f), 0, 10);
                } else {
                    binding.clYtLayout.setPadding(0, DimenUtil.dp2pxInt(mActivity, 14f), 0, DimenUtil.dp2pxInt(mActivity, 80f));
                }

                // 根据中间布局的高度设置云台布局的最小高度
                if ((mMiddleHeight > 0 ? Math.min(mMiddleHeight, binding.clMiddleLayout.getHeight()) : binding.clMiddleLayout.getHeight()) > DimenUtil.dp2pxInt(mActivity, 288f)) {
                    mLayoutYtBinding.getRoot().setMinHeight(DimenUtil.dp2pxInt(mActivity, 208f));
                } else {
                    mLayoutYtBinding.getRoot().setMinHeight(DimenUtil.dp2pxInt(mActivity, 170f));
                }

                if (animation) {
                    if (!isFullscreenPortraitMode) {
                        // 更换“更多”按钮的动画文件以反映收起状态
                        binding.lavBottomMenuYt.cancelAnimation();
                        binding.lavBottomMenuYt.setAnimation(BaseActivity.getDarkModeStatus(mActivity) ? "preview_icon_ptz_fold_pre_dark.json" : "preview_icon_ptz_fold_pre.json");
                        if (binding.lavBottomMenuYt.getVisibility() == View.VISIBLE)
                            binding.lavBottomMenuYt.playAnimation();
                    }
                    // 启动“上移动画”让云台布局显示
                    binding.clYtLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_preview_yt_layout_up));

                    // 若处于全屏竖向模式且底部控制布局可见，则启动“下移动画”让其隐藏
                    if (isFullscreenPortraitMode && (binding.clBottomLayout.getVisibility() == View.VISIBLE)) {
                        binding.clBottomLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_preview_yt_layout_down));
                    }
                }

                binding.clYtLayout.setVisibility(View.VISIBLE);
                binding.viewYtBgClick.setVisibility(View.VISIBLE);

                // 如果处于全屏竖向模式则隐藏底部控制布局且隐藏对讲按钮
                if (isFullscreenPortraitMode && (binding.clBottomLayout.getVisibility() == View.VISIBLE)) {
                    binding.tvSpeaking.setVisibility(View.GONE);
                    binding.clBottomLayout.setVisibility(View.GONE);
                }

                binding.viewYtBtnTopUnfoldFlag.setVisibility(View.VISIBLE);
                DrawableCompat.setTint(DrawableCompat.wrap(binding.clBottomLayout.getBackground()), getResources().getColor(R.color.color_FFF5F7FA));
                //设置底部栏颜色
                SystemStatusBar.setNavigationBarColor(mActivity, getResources().getColor(R.color.color_FFF5F7FA));
            }
        } else {
            if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
                if (animation) {
                    if (binding.clBottomLayout.getVisibility() == View.VISIBLE) {
                        binding.lavBottomMenuYt.cancelAnimation();
                        binding.lavBottomMenuYt.setAnimation(BaseActivity.getDarkModeStatus(mActivity) ? "preview_icon_ptz_unfold_pre_dark.json" : "preview_icon_ptz_unfold_pre.json");
                        if (binding.lavBottomMenuYt.getVisibility() == View.VISIBLE) {
                            binding.lavBottomMenuYt.playAnimation();
                        }
                    }
                    binding.clYtLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_preview_yt_layout_down));
                    // The bottom bar and talk button come back only in portrait mode and only if
                    // they were hidden, which mirrors the fullscreen-portrait hide on show.
                    if (mIsPortrait && binding.clBottomLayout.getVisibility() != View.VISIBLE) {
                        binding.clBottomLayout.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_preview_yt_layout_up));
                        if (mIsIntercom)
                            binding.tvSpeaking.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_preview_yt_layout_up));
                    }
                }
                binding.viewYtBgClick.setVisibility(View.GONE);
                binding.clYtLayout.setVisibility(View.GONE);
                if (mIsPortrait && binding.clBottomLayout.getVisibility() != View.VISIBLE) {
                    binding.clBottomLayout.setVisibility(View.VISIBLE);
                    if (mIsIntercom) binding.tvSpeaking.setVisibility(View.VISIBLE);
                }
                binding.viewYtBtnTopUnfoldFlag.setVisibility(View.GONE);
                DrawableCompat.setTint(DrawableCompat.wrap(binding.clBottomLayout.getBackground()), getResources().getColor(R.color.ColorForeground));
                //设置底部栏颜色
                SystemStatusBar.setNavigationBarColor(mActivity, getResources().getColor(R.color.ColorForeground));
            }
        }
        // This runs on both show and hide, even when the PTZ panel's visibility did not change, so
        // the multi-lens context always follows the requested state.
        if (mRealThreeEyePlayContext.isApply()) {
            int vsPos = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0;
            IoTDevAbility ioTDevAbility = mDeviceInfo != null ? mDeviceInfo.getDevAbility() : null;
            int mainChn = 0;
            // Three-ball and multi-ball PTZ devices use the main window channel. Triple-eye IoT
            // devices use the window of the first lens with ptzType > 0. In all other cases, or
            // when no lens qualifies, it falls back to 0.
            if (isThreeBallDevice(mLoginHandle == null ? 0 : mLoginHandle.getVideoSplicing())
                    || isSupportMultiBallPtzType()) {
                mainChn = mDoubleChannelMainWindowChn;
            } else if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)) {
                // 取第一个带云台的镜头所在的窗口
                for (int c = 0; c < ioTDevAbility.getCamCount(); c++) {
                    if (ioTDevAbility.getPtzType(c) > 0) {
                        mainChn = HSDisplayUtils.getViewerWnd(vsPos, c);
                        break;
                    }
                }
            }

            mRealThreeEyePlayContext.showOrHidePortraitPtzWindow(visibility, mainChn);
        }
        if (mRealFourEyePlayContext.isApply()) {
            mRealFourEyePlayContext.showOrHidePortraitPtzWindow(visibility, mDoubleChannelMainWindowChn);
        }
    }

    private void setZoomRouletteVisibility(boolean visible, boolean animated) {
        if (visible) {
            // On three-ball devices the control channel is resolved before showing; the return
            // value is not used here.
            if (isThreeBallDevice(mLoginHandle)) {
                getControlChannel();
            }

            if (mLayoutLensCtrlBinding.clZoomRouletteView.getVisibility() != View.VISIBLE) {
                // The roulette is reset to the shared zoom value each time it becomes visible, so
                // it does not keep a stale local position.
                mLayoutLensCtrlBinding.zoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, false);
                if (animated) {
                    mLayoutLensCtrlBinding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_zoom_roulette_in));
                }
                mLayoutLensCtrlBinding.clZoomRouletteView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLayoutLensCtrlBinding.clZoomRouletteView.getVisibility() == View.VISIBLE) {
                if (animated) {
                    mLayoutLensCtrlBinding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_zoom_roulette_out));
                }
                mLayoutLensCtrlBinding.clZoomRouletteView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 点击了镜头转盘的折叠按钮
     */
    private void clickZoomRouletteUnfold() {
        // The pending auto-hide is cancelled so it cannot fire again after the user folds the
        // roulette by hand.
        if (null != mHideZoomRouletteViewRunnable)
            mBaseFragmentHandler.removeCallbacks(mHideZoomRouletteViewRunnable);
        setZoomRouletteVisibility(false, true);
        binding.tvVideoZoom.setVisibility(View.GONE);
    }

    private void initPresetRecyclerView() {
        mPresetAdapterInfoList = new ArrayList<>();
        mPresetAdapter = new PresetAdapter(mPresetAdapterInfoList);
        mPresetAdapter.setListener(new PresetAdapter.OnViewClickListener() {
            @Override
            public void onClick(int type, int position, PTZXPoint ptzxPoint) {//1 setLoc 2 loadLoc
                LogUtil.d("LivePlayerFragment", "initPresetRecyclerView -> onClick: " + type + " " + position + " " + ptzxPoint);
                switch (type) {
                    case 1:
                        setYzwLocation(position);
                        break;
                    case 2:
                        invokeYzwLocation(position);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSelectChange(int position, boolean selected) {
                binding.tvPresetDelete.setEnabled(haveSelectedPreset());
            }
        });

        // The presets are shown in a grid of three columns.
        mLayoutYzwBinding.rvPreset.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mLayoutYzwBinding.rvPreset.setAdapter(mPresetAdapter);
    }

    private void setPresetEditMode(boolean editMode) {
        // Calling this with the current mode does nothing, so the button text and delete state are
        // not reset needlessly.
        if (mPresetAdapter.isEditMode() == editMode) {
            return;
        }
        binding.tvPresetEdit.setText(editMode ? R.string.str_cancel : R.string.str_album_edit);
        // Leaving edit mode hides the delete button as GONE if the edit button is GONE. Otherwise
        // it uses INVISIBLE, which keeps its layout space.
        binding.tvPresetDelete.setVisibility(editMode ? View.VISIBLE : (binding.tvPresetEdit.getVisibility() == View.GONE ? View.GONE : View.INVISIBLE));
        mPresetAdapter.setEditMode(editMode);
        // Delete is enabled only in edit mode with at least one preset selected.
        binding.tvPresetDelete.setEnabled(editMode && haveSelectedPreset());
    }

    /**
     * Fills one placeholder per preset slot from getnPTZXCount(), then overwrites the slots that
     * have stored points, using each point's ID as its index. An ID at or above the count would
     * throw IndexOutOfBoundsException. Returns true only when getYzwInfo returns an array; an
     * exception is logged and treated as no data.
     */
    private boolean initPresetInfo() {
        mPresetAdapterInfoList.clear();
        for (int i = 0; i < mLoginHandle.getnPTZXCount(); i++) {
            mPresetAdapterInfoList.add(new PresetAdapterInfo(i, null));
        }

        boolean result = false;
        int channel = 0;
        // New-platform devices use the control channel. Older ones use the selected PTZ channel
        // when videoSplicing is 5, the main window channel on three-ball devices, and 0 otherwise.
        if ((mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)
                || (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)
        ) {
            channel = getControlChannel();
        } else {
            int videoSplicing = mLoginHandle == null ? 0 : mLoginHandle.getVideoSplicing();
            channel = mLoginHandle != null ? videoSplicing == 5 ? mSelectedPTZChannel
                    : (isThreeBallDevice(videoSplicing) ? mDoubleChannelMainWindowChn : 0) : 0;
        }

        PTZXPoint[] ptzxPoints = null;
        try {
            ptzxPoints = DeviceManager.getInstance().getYzwInfo(mDeviceInfo.getnDevID(), channel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ptzxPoints != null) {
            result = true;
            for (PTZXPoint ptzxPoint : ptzxPoints) {
                mPresetAdapterInfoList.set(ptzxPoint.getnPTZXID(), new PresetAdapterInfo(ptzxPoint.getnPTZXID(), ptzxPoint));
            }

            // Sorting relies on the ordering defined by PresetAdapterInfo, after the stored points
            // have been placed.
            Collections.sort(mPresetAdapterInfoList);
        }

        return result;
    }

    private void setYzwLocation(int itemPosition) {
        // Each save request increments the ID before a new YzwSetThread is started with it, so
        // every thread carries a distinct value.
        mYzwSetThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetYzwLocation();
            }
        });

        int channelID = getControlChannel();
        LogUtil.d("LivePlayerFragment", "setYzwLocation itemPosition = " + itemPosition + " channel=" + channelID + " selectedChn:" + mSelectedPTZChannel + " mainCHn:" + mDoubleChannelMainWindowChn);
        new YzwSetThread(
                mYzwSetThreadID, this, channelID, itemPosition, mDeviceInfo.getnDevID(), mLoginHandle).start();
    }

    private void doOnHandleSetYzwResult(Message msg) {
        // Only arg1 == 0x00000100 leads to saving a snapshot. Any other value goes straight to the
        // failure toast. arg2 carries the preset slot index.
        if (msg.arg1 == 0x00000100) {
            final int nY = msg.arg2;

            // The snapshot is taken from the displayed channel, which is the main window on
            // three-ball and four-eye IoT devices. On new platforms the preset is then stored
            // under the control channel, so the two channels can differ.
            int channel = mSelectedPTZChannel;
            int videoSplicing = mLoginHandle == null ? 0 : mLoginHandle.getVideoSplicing();
            if (isThreeBallDevice(videoSplicing)) {
                channel = mDoubleChannelMainWindowChn;
            } else if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing)) {
                channel = mDoubleChannelMainWindowChn;
            }
            Bitmap ptzxImage = getPTZXImage(channel, false);
            if ((mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)
                    || (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)
            ) {
                channel = getControlChannel();
            }
            LogUtil.d("LivePlayerFragment", "handleMessage: " + nY + " " + ptzxImage);
            // Without a snapshot the preset is not stored, and the save is reported as failed.
            boolean result = ptzxImage != null ?
                    DeviceManager.getInstance().updateYzwInfo(mDeviceInfo.getnDevID(), channel, nY, ptzxImage, mPresetAdapterInfoList)
                    : false;

            // The loading state ends before either toast, whatever the outcome.
            stopSetYzwLocation();

            if (result) {
                // The channel must be a valid index into the preset list, but the entry is then
                // looked up by its getVs() value, not by position.
                if (mLoginHandle != null && mLoginHandle.getPtzPresetInfoList() != null && (channel >= 0 && channel < mLoginHandle.getPtzPresetInfoList().size())) {
                    // 更新该通道已使用的预置点数量
                    PtzPresetInfo deviceInfo = null;
                    for (PtzPresetInfo v : mLoginHandle.getPtzPresetInfoList()) {
                        if (v.getVs() == channel) {
                            deviceInfo = v;
                            break;
                        }
                    }
                    if (deviceInfo != null) {
                        // A zero or negative used count is reset to 1; otherwise it is incremented
                        // by one.
                        if (deviceInfo.getPtzPresetUsedNum() <= 0) {
                            deviceInfo.setPtzPresetUsedNum(1);
                        } else {
                            deviceInfo.setPtzPresetUsedNum(deviceInfo.getPtzPresetUsedNum() + 1);
                        }
                    }
                }

                mActivity.showToast(getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                // Once at least one preset has been saved, editing becomes possible.
                binding.tvPresetEdit.setEnabled(true);
                if (mPresetAdapter != null) {
                    // The slot index from the message is used directly as the adapter position.
                    mPresetAdapter.notifyItemChanged(nY);
                }
            } else {
                mActivity.showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
            }
        } else {
            stopSetYzwLocation();
            mActivity.showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
        }
    }
}
