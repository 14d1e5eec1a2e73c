package com.ralnoto.v380pro.fragments;

import android.util.Pair;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.ui.FirstSetFourEyesDisplayModeDialog;
import com.ralnoto.v380pro.ui.FirstSetThreeEyesDisplayModeDialog;
import com.ralnoto.v380pro.ui.FlowNotEnoughDialog;
import com.ralnoto.v380pro.ui.PreviewDisplayModeDialog;
import com.ralnoto.v380pro.ui.PreviewImageSettingDialog;
import com.ralnoto.v380pro.ui.PreviewInstallModeDialog;
import com.ralnoto.v380pro.ui.PreviewLightCtrlDialog;
import com.ralnoto.v380pro.ui.PreviewMobileTrackingDialog;
import com.ralnoto.v380pro.ui.Recharge4GDataPlanTipsDialog;
import com.ralnoto.v380pro.ui.SaveQRCodeDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private int mCameraMode, mSelectedWindowIndex, mDoubleChannelMainWindowChn, mDoubleChannelDisplayMode;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelModeType;
    private HSMultiPlayer mMultiPlayer;
    private boolean mRestoreYtAfterPlayerSizeUpdate;

    //设置三目的页面
    private FirstSetThreeEyesDisplayModeDialog mSetThreeEyesDisplayModeDialog;
    private FirstSetFourEyesDisplayModeDialog mSetFourEyesDisplayModeDialog;

    // 流量不足弹窗
    private FlowNotEnoughDialog mFlowNotEnoughDialog;
    private Recharge4GDataPlanTipsDialog mRecharge4GDataPlanTipsDialog;
    private boolean mIsOpenPicInPic;//是否画中画
    private boolean mIsMultiMode; // 标识是否在多窗口播放模式
    /**
     * Flat store of width/height pairs. Indices 0-7 hold one pair per tiled window (window i at
     * i*2 and i*2+1), 8-9 hold the last ratio applied in portrait, and 10-11 hold the recorded
     * root view ratio. A zero entry means nothing has been recorded for that slot.
     */
    private final int[] mPlayerContainerDimension;// 播放器视图宽高比例，按宽、高成对存储

    private SaveQRCodeDialog mSaveQRCodeDialog;
    private PreviewLightCtrlDialog mPreviewLightCtrlDialog;
    private PreviewImageSettingDialog mPreviewImageSettingDialog;
    private PreviewMobileTrackingDialog mPreviewMobileTrackingDialog;//移动云台追踪
    private PreviewInstallModeDialog mPreviewInstallModeDialog;//安装模式选择
    private PreviewDisplayModeDialog mPreviewDisplayModeDialog;//显示模式选择

    //双目
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    //三目
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    //四目
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private FirstSetThreeEyesDisplayModeDialog mFirstSetThreeEyesDisplayModeDialog;//三目第一次进入选择弹窗
    private FirstSetFourEyesDisplayModeDialog mFirstSetFourEyesDisplayModeDialog;//四目第一次进入选择弹窗

    private void showLandscapeView() {
        LogUtil.d("LivePlayerFragment", "showLandscapeView() called");
        // Cleared before the pending portrait resize is cancelled, so that a resize still in
        // flight cannot restore the YT layout in landscape.
        mRestoreYtAfterPlayerSizeUpdate = false;
        cancelPortraitPlayerSizeUpdate();
        mActivity.showTopBar(false);
        showOrHidePortraitView(false);
        ((FragmentLivePlayerBinding) binding).clMiddleLayout.setVisibility(View.GONE);
        ((FragmentLivePlayerBinding) binding).clBottomLayout.setVisibility(View.GONE);
        ((FragmentLivePlayerBinding) binding).tvSpeaking.setVisibility(View.GONE);
        if (mSaveQRCodeDialog != null) {
            mSaveQRCodeDialog.dismiss();
        }
        if (mPreviewLightCtrlDialog != null) {
            mPreviewLightCtrlDialog.dismiss();
        }
        if (mPreviewImageSettingDialog != null) {
            mPreviewImageSettingDialog.dismiss();
        }
        if (mPreviewMobileTrackingDialog != null) {
            mPreviewMobileTrackingDialog.dismiss();
        }
        if (mPreviewInstallModeDialog != null) {
            mPreviewInstallModeDialog.dismiss();
        }
        if (mPreviewDisplayModeDialog != null) {
            mPreviewDisplayModeDialog.dismiss();
        }
        setYtLayoutVisibility(false, false);
        setMoreFuncLayoutVisibility(false, false);
        if (mFlowNotEnoughDialog != null) {
            mFlowNotEnoughDialog.dismiss();
        }
        if (mRecharge4GDataPlanTipsDialog != null) {
            mRecharge4GDataPlanTipsDialog.dismiss();
        }
        // portrait is false, so the zeros are not checked and the container fills the parent.
        setPlayerContainerDimensionRatio(false, 0, 0);
        showOrHideLandscapeView(true);
        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
        boolean isSupportDouble = isThreeCam(videoSplicing);
        boolean isSupportDouble2 = isRealThreeCam(videoSplicing);
        // Set before the branches below, so the picture-in-picture choice in them is always taken:
        // 12 for the three-cam case, and 2 in display mode 2.
        mIsOpenPicInPic = true;
        if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
            // Posted to the handler, so the stream and window index are read when the message
            // runs, not now.
            mBaseFragmentHandler.post(() -> mRealFourEyePlayContext.setPortrait(false, mMultiPlayer.getStream(mSelectedWindowIndex) == 1, mDoubleChannelMainWindowChn));
        } else if (isSupportDouble2) {
            mBaseFragmentHandler.post(() -> mRealThreeEyePlayContext.setPortrait(false, mMultiPlayer.getStream(mSelectedWindowIndex) == 1, mDoubleChannelMainWindowChn));
        } else if (isSupportDouble) {
            mDoubleChannelModeType = mIsOpenPicInPic ? 12 : 16;
            mDoubleChannelMainWindowChn = 0;
            HSDisplayViewContext.setFullScreen(false, 0);
        } else if (isDoubleCamPlayMode()) {
            if (mRealDoubleEyePlayContext.isApply()) {
                mRealDoubleEyePlayContext.setPortrait(false, mMultiPlayer.getStream(mSelectedWindowIndex) == 1);
            }
        } else {
            if (mDoubleChannelDisplayMode == 2) {
                mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
            } else {
                mDoubleChannelModeType = 1;
            }
            // A splicing value of 3 makes channel 1 the main window; every other value uses
            // channel 0.
            mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
        }
        // 设置OpenGLES子视图属性信息
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null && !isSupportDouble2 && !isRealFourCamPlayMode() && !isFourCamPlayMode() && !isDoubleCamPlayMode()) {
            mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            mMultiPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
        }
        // 四目除外
        if (isMultiCamPlayMode() && !isRealFourCamPlayMode() && !isFourCamPlayMode()) {
            if (isSupportDouble || isSupportDouble2) {
                if (GlobalDefines.isSupportYT(mLoginHandle)) {
                    ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(View.VISIBLE);
                } else {
                    ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(View.GONE);
                }
            } else {
                if (mDoubleChannelDisplayMode == 2) {
                    // In display mode 2, PTZ control follows the current main window channel.
                    changePTZSelectChannel(mDoubleChannelMainWindowChn);
                } else {
                    if (GlobalDefines.isSupportYT(mLoginHandle)) {
                        ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // onCancelClick is called rather than dismiss, so the dialog's own cancel handling still
        // runs when rotating.
        if (mFirstSetThreeEyesDisplayModeDialog != null && mFirstSetThreeEyesDisplayModeDialog.isShowing()) {
            mFirstSetThreeEyesDisplayModeDialog.onCancelClick();
        }
        if (mFirstSetFourEyesDisplayModeDialog != null && mFirstSetFourEyesDisplayModeDialog.isShowing()) {
            mFirstSetFourEyesDisplayModeDialog.onCancelClick();
        }
        if (mSetThreeEyesDisplayModeDialog != null) {
            mSetThreeEyesDisplayModeDialog.dismiss();
        }
        if (mSetFourEyesDisplayModeDialog != null) {
            mSetFourEyesDisplayModeDialog.dismiss();
        }
        LogUtil.d("LivePlayerFragment", "showLandscapeView final mDoubleChannelModeType=" + mDoubleChannelModeType);
    }

    private void dealWhitPlayerContainerDimensionRatio(int playWnd, int w, int h) {
        // Passes -1 as videoSplicing.
        dealWhitPlayerContainerDimensionRatio(playWnd, w, h, -1);
    }

    private void dealWhitPlayerContainerDimensionRatio(int playWnd, int w, int h, int videoSplicing) {
        LogUtil.d("LivePlayerFragment", "dealWhitPlayerContainerDimensionRatio() called with: playWnd = [" + playWnd + "], width = [" + w + "], height = [" + h + "]");
        if (mIsMultiMode) {
            // 多窗口平铺模式，与其他窗口记录的比例比较
            for (int i = 0; i < 4; i++) {
                if (i != playWnd) {
                    int iw = mPlayerContainerDimension[i * 2], ih = mPlayerContainerDimension[i * 2 + 1];
                    LogUtil.d("LivePlayerFragment", "dealWhitPlayerContainerDimensionRatio run: i=" + i + ", w=" + iw + ", h=" + ih);
                    // 比较大图播放端的比例与记录的比例
                    if (iw != 0 && ih != 0) {
                        float fw = (float) w / h, iwh = (float) iw / ih;
                        int compare = Float.compare(fw, iwh);
                        LogUtil.d("LivePlayerFragment", "dealWhitPlayerContainerDimensionRatio run: compare=" + compare);
                        if (compare > 0) {
                            // 如果比较结果fw更大，播放器容器的比例取iwh的
                            w = iw;
                            h = ih;
                        }
                    }
                }
            }
            LogUtil.d("LivePlayerFragment", "dealWhitPlayerContainerDimensionRatio run: w=" + w + ", h=" + h);
            // A ratio taller than it is wide falls back to a square container. A zero height gives
            // Infinity or NaN here, so it passes through, and setPlayerContainerDimensionRatio
            // then ignores it.
            if ((float) w / h < 1) {
                w = 1;
                h = 1;
            }
            setPlayerContainerDimensionRatio(true, w, h, videoSplicing);
        } else {
            if (mLoginHandle != null) {
                boolean isThreeZoomFourScenesDevice = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                // && binds tighter than ||, so either a vertical double-channel ability or a
                // double-eye IOT splicing value gives the fixed 16:18 ratio.
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().isVerticalDoubleChnDevice() || Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(videoSplicing)) {
                    w = 16;
                    h = 18;
                } else if ((isRealThreeCam(mLoginHandle.getVideoSplicing()) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing)) && !isThreeZoomFourScenesDevice) {
                    if (mDoubleChannelModeType == 17 && !HSDisplayViewContext.isFullScreen()) {
                        boolean isCanShowAllImage = true;
                        int maxHeight = binding.getRoot().getHeight();
                        int maxWidth = binding.getRoot().getWidth();
                        int bottomToolBarHeight = ((FragmentLivePlayerBinding) binding).clBottomLayout.getHeight();
                        if (maxHeight > 0) {
                            h = maxHeight - bottomToolBarHeight;
                            // The stacked three-eye image needs a height of at least width*27/16.
                            // For example, a width of 1080 needs 1822.5, so a usable height of
                            // 1700 turns the thumbnail window on. When the root is not measured
                            // yet (maxHeight 0), w and h are left as passed in.
                            if (maxWidth / 16.0 * 27 <= h) {
                                isCanShowAllImage = true;
                            } else {
                                //缩略图存在
                                isCanShowAllImage = false;
                            }
                            mRealThreeEyePlayContext.setThumbWinEnable(!isCanShowAllImage);
                            w = maxWidth;
                        }
                        LogUtil.d("LivePlayerFragment", "dealWhitPlayerContainerDimensionRatio maxHeight:" +
                                maxHeight + " maxWidth:" + maxWidth + " bottomToolBarHeight:" + bottomToolBarHeight + " canShowAllImage:" + isCanShowAllImage);
                    } else {
                        // Pair is raw, so its elements are cast to Double before being truncated
                        // to int.
                        Pair wh = RealThreeEyePlayContext.getPortraitPinPlayerSize(mActivity);
                        w = ((Double) wh.first).intValue();
                        h = ((Double) wh.second).intValue();
                    }
                } else if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().isFourChannelDevice()
                        || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing) || isThreeZoomFourScenesDevice) {
                    if (mDoubleChannelModeType == 23 && !HSOpenGLESDisplayLibrary.isFullScreen()) {
                        boolean isCanShowAllImage = true;
                        int maxHeight = binding.getRoot().getHeight();
                        int maxWidth = binding.getRoot().getWidth();
                        int bottomToolBarHeight = ((FragmentLivePlayerBinding) binding).clBottomLayout.getHeight();
                        if (maxHeight > 0) {
                            h = maxHeight - bottomToolBarHeight;
                            // The stacked four-eye image needs a height of at least width*36/16.
                            // For example, a width of 1080 needs 2430 before the whole image fits
                            // without the thumbnail window.
                            if (maxWidth / 16.0 * 36 <= h) {
                                isCanShowAllImage = true;
                            } else {
                                //缩略图存在
                                isCanShowAllImage = false;
                            }
                            mRealFourEyePlayContext.setThumbWinEnable(!isCanShowAllImage);
                            w = maxWidth;
                        }
                        LogUtil.d("LivePlayerFragment", "dealWhitPlayerContainerDimensionRatio four maxHeight:" +
                                maxHeight + " maxWidth:" + maxWidth + " bottomToolBarHeight:" + bottomToolBarHeight + " canShowAllImage:" + isCanShowAllImage);
                    } else {
                        Pair wh = RealFourEyePlayContext.getPortraitGridPlayerSize(mActivity);
                        w = ((Double) wh.first).intValue();
                        h = ((Double) wh.second).intValue();
                    }
                }
            }
            setPlayerContainerDimensionRatio(true, w, h, videoSplicing);
        }
    }

    private void setPlayerContainerDimensionRatio(boolean portrait, int w, int h) {
        // Passes -1 as videoSplicing.
        setPlayerContainerDimensionRatio(portrait, w, h, -1);
    }

    private void setPlayerContainerDimensionRatio(boolean portrait, int w, int h, int videoSplicing) {
        LogUtil.d("LivePlayerFragment", "setPlayerContainerDimensionRatio() called with: portrait = [" + portrait + "], width = [" + w + "], height = [" + h + "] camMode = [" + mCameraMode + "] vsPos = [" + videoSplicing + "] mIsMultiMode = [" + mIsMultiMode + "]");
        // 竖屏时宽高有一个为0则不修改
        if (portrait && (w == 0 || h == 0)) {
            return;
        }
        // 竖屏情况下，修改视图宽高比例存储
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ((FragmentLivePlayerBinding) binding).clPlayerLayout.getLayoutParams();
        if (portrait) {
            // Only single-image layouts are adjusted. The IOT splicing checks count only outside
            // the tiled multi-window mode.
            if (!isDoubleCamPlayMode()
                    && (mIsMultiMode || !Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(videoSplicing))
                    && !isRealThreeCamPlayMode()
                    && !isFourCamPlayMode()
                    && (mIsMultiMode || !Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing))
                    && !isRealFourCamPlayMode()
                    && (mIsMultiMode || !Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(videoSplicing))) {
                // A landscape-shaped video in portrait uses the recorded root view ratio, when one
                // exists.
                if (w > h) {
                    // 宽大于高时，改用记录的根视图比例
                    LogUtil.d("LivePlayerFragment", "setPlayerContainerDimensionRatio: rootViewDimensionRatio w=" + mPlayerContainerDimension[10] + ", h=" + mPlayerContainerDimension[11]);
                    if (mPlayerContainerDimension[10] != 0 && mPlayerContainerDimension[11] != 0) {
                        w = mPlayerContainerDimension[10];
                        h = mPlayerContainerDimension[11];
                    }
                }
            }
            mPlayerContainerDimension[8] = w;
            mPlayerContainerDimension[9] = h;
            // Zero size with a "h," ratio lets ConstraintLayout derive the height from the
            // constrained width.
            lp.width = 0;
            lp.height = 0;
            lp.dimensionRatio = "h," + w + ':' + h;
        } else {
            // Landscape fills the parent and clears the ratio, so w and h are ignored on this
            // path.
            lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            lp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            lp.dimensionRatio = "";
        }
        ((FragmentLivePlayerBinding) binding).clPlayerLayout.setLayoutParams(lp);
    }

    private void changePlayView(boolean playing) {
        LogUtil.d("LivePlayerFragment", "changePlayView: " + playing);
        // Can run after the view is gone; binding is null then and there is nothing to update.
        if (binding == null) {
            return;
        }
        ((FragmentLivePlayerBinding) binding).ibtPlay.setSelected(playing);
        ((FragmentLivePlayerBinding) binding).ibtPlayFull.setSelected(playing);
    }

    private void changeVoiceView(boolean mute) {
        LogUtil.d("LivePlayerFragment", "changeVoiceView: " + mute);
        // Can run after the view is gone; binding is null then and there is nothing to update.
        if (binding == null) {
            return;
        }
        ((FragmentLivePlayerBinding) binding).ibtVoice.setSelected(mute);
        ((FragmentLivePlayerBinding) binding).ibtVoiceFull.setSelected(mute);
    }

}
