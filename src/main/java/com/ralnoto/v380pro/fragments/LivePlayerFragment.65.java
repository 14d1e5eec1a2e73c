package com.ralnoto.v380pro.fragments;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.ui.PreviewPtzCtrlFullDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;
    private HSMultiPlayer mMultiPlayer;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelModeType;
    private int mSelectedWindowIndex;
    private int mDoubleChannelPicInPicPos;
    private boolean mIsOpenPicInPic;
    private PreviewPtzCtrlFullDialog mPreviewPtzCtrlFullDialog;
    private boolean mIsInitZoomMultiple;
    private boolean mIsOnPaused;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;
    private List<LinearLayout> mLlMultiCamLabelList;
    private ConstraintLayout mPreviewRightTopLayout;

    private RealThreeEyePlayContext.OnStateChange getOnRealThreeEyeStateChange() {
        return new RealThreeEyePlayContext.OnStateChange() {
            private boolean mIsNeedAdjustPlayerSize = false;

            @Override
            public void onStateChange(RealThreeEyePlayContext.RealThreeStateTag oldState,
                                      RealThreeEyePlayContext.RealThreeStateTag newState,
                                      RealThreeEyeContextInfo newInfo) {
                final int newModeType = newInfo.getDoubleChannelModeType();
                int newPlayerMainWinChn = newInfo.getDoubleChannelMainWindowChn();
                final boolean newWithThumb = newInfo.isWithThumbWin();
                // The flag is stored on the listener because resetZoomView and
                // updatePlayerMainWinChn read it. When a resize will follow in this same callback,
                // they skip updateScale.
                mIsNeedAdjustPlayerSize = checkIsNeedAdjustPlayerSize(oldState, newState);
                LogUtil.d("LivePlayerFragment", "getOnRealThreeEyeStateChange onStateChange [" + oldState + "] -> ["
                        + newState + "]  newInfo:" + newInfo + " mIsOnPause:" + mIsOnPaused
                        + " mDoubleMainChannel:" + mDoubleChannelMainWindowChn);
                // The pause check comes after mIsNeedAdjustPlayerSize is recorded, so the flag
                // still reflects this transition. While paused, no UI, stream or player change
                // from this transition is applied, and this callback does not replay it later.
                if (mIsOnPaused) return;
                // TagUnknown means the three-eye context was left. This branch restores the
                // signal, battery and top-right views, clears the border with -1 instead of a
                // channel, and stops before any stream or layout handling.
                if (newState == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown) {
                    LogUtil.w("LivePlayerFragment", "onStateChange exit context " + mRealThreeEyePlayContext.getDeviceId());
                    binding.llSignalAndBatteryInfo.setVisibility(View.VISIBLE);
                    mPreviewRightTopLayout.setVisibility(View.VISIBLE);
                    mThreeCamTvVisibleState.setApplyThreeEyeContext(false);
                    updateThreeEyePlayerBorderVisible(-1);
                    if (isSupportMultiBallPtzType()) {
                        changePtzBtnEnableByType(true);
                        if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                            changeMoreFuncListPtzBtnEnable(true);
                        }
                    }
                    return;
                } else {
                    // On first entry from TagUnknown, the context is marked applied and the saved
                    // picture-in-picture position is loaded once.
                    if (oldState == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown) {
                        mThreeCamTvVisibleState.setApplyThreeEyeContext(true);
                        LogUtil.w("LivePlayerFragment", "onStateChange apply context " + mRealThreeEyePlayContext.getDeviceId());
                        setPicInPicOriginPos();
                    }
                }
                // Order matters here. updatePlayerMainWinChn must run before the border update,
                // which reads mDoubleChannelMainWindowChn. The sub view type is set before
                // adjustPlayerSize and updateRelateUI.
                changeStream(oldState, newState);
                changeReqScreen(oldState, newState);
                updatePlayerMainWinChn(newState, newPlayerMainWinChn);
                updateThreeEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                // The zoom bar needs all three: focus zoom on the device, zoom support on the
                // selected channel, and an initialised zoom multiple.
                if (GlobalDefines.isSupportFocusZoom(mLoginHandle) && isSelectedChnSupportZoomCtrl()
                        && mIsInitZoomMultiple) {
                    binding.llFullDoubleZoom.setVisibility(View.VISIBLE);
                } else {
                    binding.llFullDoubleZoom.setVisibility(View.GONE);
                }
                updatePlayerSubViewType(newModeType, newWithThumb);
                handlePlayerPortraitDoubleClick(newState);
                if (mIsNeedAdjustPlayerSize) {
                    adjustPlayerSize();
                }
                updateRelateUI(newState);
                // PTZ buttons are re-enabled after each transition, and on exit, for multi-ball
                // PTZ devices. The More list is updated only while it is visible.
                if (isSupportMultiBallPtzType()) {
                    changePtzBtnEnableByType(true);
                    if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                        changeMoreFuncListPtzBtnEnable(true);
                    }
                }

            }

            // 根据进入的状态改变玩家主窗口chn
            private void updatePlayerMainWinChn(RealThreeEyePlayContext.RealThreeStateTag newState, int newPlayerMainWinChn) {
                // A negative channel means "keep the current main window". In the two-merge
                // landscape state only channels 1 or 2 are kept, and anything else falls back to
                // 1. For example, old 0 with new -1 becomes 1 in two-merge, but stays 0 in any
                // other state.
                final int oldPlayerMainWinChn = mDoubleChannelMainWindowChn;
                if (newPlayerMainWinChn < 0) {
                    if (newState == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState) {
                        if (oldPlayerMainWinChn == 1 || oldPlayerMainWinChn == 2) {
                            newPlayerMainWinChn = oldPlayerMainWinChn;
                        } else {
                            newPlayerMainWinChn = 1;
                        }
                    } else {
                        newPlayerMainWinChn = oldPlayerMainWinChn;
                    }
                }
                // The view is only told about the main channel, and zoom only reset, when the
                // value actually changes.
                if (newPlayerMainWinChn != mDoubleChannelMainWindowChn) {
                    mDoubleChannelMainWindowChn = newPlayerMainWinChn;
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        resetZoomView();
                        if (!mIsNeedAdjustPlayerSize) {
                            // 当不需要调整父控件size的情况下，才调用updateScale
                            mMultiPlayer.getGLFisheyeView().updateScale();
                        }
                    }
                }
            }

            private void updatePlayerSubViewType(int newModeType, boolean newWithThumb) {
                if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                    mMultiPlayer.getGLFisheyeView().setSubViewType(newModeType);
                    mMultiPlayer.setThumbWinEnable(mSelectedWindowIndex, newWithThumb);
                    // The mode is compared against the previous value before it is overwritten, so
                    // zoom is reset only on a real mode change. The field is updated even when
                    // there is no player, so the next comparison uses the newest mode.
                    if (newModeType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                mDoubleChannelModeType = newModeType;
            }

            private void handlePlayerPortraitDoubleClick(RealThreeEyePlayContext.RealThreeStateTag newState) {
                switch (newState) {
                    // Each portrait single state shows its lens index full screen. Every other
                    // state, including all landscape states, turns full screen off.
                    case TagPortraitSingle0State:
                        HSDisplayViewContext.setFullScreen(true, 0);
                        resetZoomView();
                        break;
                    case TagPortraitSingle1State:
                        HSDisplayViewContext.setFullScreen(true, 1);
                        resetZoomView();
                        break;
                    case TagPortraitSingle2State:
                        HSDisplayViewContext.setFullScreen(true, 2);
                        resetZoomView();
                        break;
                    case TagPortraitPinState:
                    case TagPortraitReversePinState:
                    case TagPortraitVerticalThreeState:
                    case TagPortraitVerticalThreeWithThumbState:
                    default:
                        HSDisplayViewContext.setFullScreen(false, 0);
                        break;
                }

            }

            private boolean checkIsNeedAdjustPlayerSize(RealThreeEyePlayContext.RealThreeStateTag oldState, RealThreeEyePlayContext.RealThreeStateTag newState) {
                // A resize is needed when orientation flips, or when a portrait-to-portrait move
                // enters or leaves a vertical-three layout. Other portrait-to-portrait and
                // landscape-to-landscape moves keep the player size.
                boolean isPortraitVerticalStateChange = newState.tagIsPortrait && oldState.tagIsPortrait
                        && RealThreeEyePlayContext.isPortraitVerticalThreeState(oldState)
                        != RealThreeEyePlayContext.isPortraitVerticalThreeState(newState);
                boolean isScreenStateChange = newState.tagIsPortrait != oldState.tagIsPortrait;
                return isPortraitVerticalStateChange || isScreenStateChange;
            }

            private void updateRelateUI(RealThreeEyePlayContext.RealThreeStateTag newState) {
                // With no login handle or ability info, splicing and vsPos fall back to 0.
                int videoSplicing = (mLoginHandle == null ? 0 : mLoginHandle.getVideoSplicing());
                int vsPos = (mDeviceInfo == null || mDeviceInfo.getDevAbility() == null ? 0 : mDeviceInfo.getDevAbility().getVsPos());
                IoTDevAbility ioTDevAbility = (mDeviceInfo == null ? null : mDeviceInfo.getDevAbility());
                mIsOpenPicInPic = RealThreeEyePlayContext.isPicInPicState(newState);
                boolean isNeedFullFullyBtnVisibility = mIsOpenPicInPic
                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState
                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeOneState;
                binding.ibtSwitchFull.setVisibility(isNeedFullFullyBtnVisibility ? View.VISIBLE : View.GONE);
                // The whole PTZ button block is skipped for three-ball devices. The camera labels
                // below are still updated.
                if (!isThreeBallDevice(videoSplicing)) {
                    // 三目设备横屏全屏云台按钮显示
                    boolean isSupportFullYtBlockTriEye = false;
                    if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)) {
                        if (RealThreeEyePlayContext.isPicInPicState(newState)) {
                            isSupportFullYtBlockTriEye = ioTDevAbility.getPtzCount() > 0;
                        } else {
                            // 按状态序号判断对应镜头是否支持云台
                            switch (newState.ordinal()) {
                                // These cases match on the enum's declaration order. Reordering or
                                // inserting RealThreeStateTag constants changes which lens each
                                // case checks.
                                case 9:
                                    isSupportFullYtBlockTriEye = ioTDevAbility.getPtzType(HSDisplayUtils.getVsChn(vsPos, 1)) > 0
                                            || ioTDevAbility.getPtzType(HSDisplayUtils.getVsChn(vsPos, 2)) > 0;
                                    break;
                                case 13:
                                case 14:
                                    isSupportFullYtBlockTriEye = ioTDevAbility.getPtzType(HSDisplayUtils.getVsChn(vsPos, 0)) > 0;
                                    break;
                                case 15:
                                    isSupportFullYtBlockTriEye = ioTDevAbility.getPtzType(HSDisplayUtils.getVsChn(vsPos, 1)) > 0;
                                    break;
                                case 16:
                                    isSupportFullYtBlockTriEye = ioTDevAbility.getPtzType(HSDisplayUtils.getVsChn(vsPos, 2)) > 0;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    boolean isSupportFullYtBlockNotTriEye = (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos) == false)
                            && ((newState == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeOneState)
                            || RealThreeEyePlayContext.isPicInPicState(newState)
                            || (newState == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle0State));
                    boolean isNeedFullYtBlockVisibility = isSupportFullYtBlockTriEye || isSupportFullYtBlockNotTriEye;
                    binding.ibtYtFull.setVisibility(isNeedFullYtBlockVisibility ? View.VISIBLE : View.GONE);
                    // An open full-screen PTZ dialog is closed as soon as the state no longer
                    // offers the button.
                    if (!isNeedFullYtBlockVisibility && mPreviewPtzCtrlFullDialog != null) {
                        mPreviewPtzCtrlFullDialog.dismiss();
                    }
                    if (mMultiPlayer != null) {
                        boolean isRender = mMultiPlayer.isRender(mSelectedWindowIndex);
                        // 支持三目
                        boolean isSupportPortraitYtBlockTriEye= Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos)
                                && ((((newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitPinState)
                                || (newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitReversePinState)
                                || (newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitVerticalThreeState)
                                || (newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitVerticalThreeWithThumbState))
                                && ioTDevAbility.getPtzCount() > 0)
                                || ((newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle1State) && (ioTDevAbility.getPtzType(HSDisplayUtils.getVsChn(vsPos, 1)) > 0))
                                || ((newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle2State) && (ioTDevAbility.getPtzType(HSDisplayUtils.getVsChn(vsPos, 2)) > 0))
                                || ((newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle0State) && (ioTDevAbility.getPtzType(HSDisplayUtils.getVsChn(vsPos, 0)) > 0)));
                        // 不支持三目
                        boolean isSupportPortraitYtBlockNotTriEye = Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos) == false
                                && (newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitPinState
                                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitReversePinState
                                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle0State
                                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitVerticalThreeState
                                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitVerticalThreeWithThumbState);
                        // The portrait PTZ button is enabled only when the state supports PTZ and
                        // the selected window is rendering.
                        changePortraitBottomYtBtnEnable(isSupportPortraitYtBlockTriEye || isSupportPortraitYtBlockNotTriEye ? true && isRender : false);
                        // Non-splicing multi-channel devices with one HD stream keep the More list
                        // PTZ button enabled while the list is shown.
                        if (ioTDevAbility != null
                            && ioTDevAbility.isNoSplicingMultiChannelDevice()
                            && ioTDevAbility.getHDVsNum() == 1 && binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                            changeMoreFuncListPtzBtnEnable(true);
                        }
                    }
                }
                updateThreeCamLabel(newState);
            }


            // 读取保存的画中画位置并应用到播放器
            private void setPicInPicOriginPos(){
                SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
                // The position is stored per device ID. 6 is used when nothing has been saved for
                // this device.
                String key = "key_double_channel_pic_in_pic_pos_" + mRealThreeEyePlayContext.getDeviceId();
                if (sharedPreferences != null) {
                    int picInPicPos = sharedPreferences.getInt(key, 6);
                    // The field keeps the loaded value even when the player view does not exist
                    // yet.
                    mDoubleChannelPicInPicPos = picInPicPos;
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        mMultiPlayer.getGLFisheyeView().setPicInPicPosition(picInPicPos);
                    }
                }
            }


            private void updateThreeCamLabel(RealThreeEyePlayContext.RealThreeStateTag newState) {
                // One label per entry in mLlMultiCamLabelList. requestLayout and invalidate are
                // called on every label, not only the ones whose visibility changed.
                for (int i = 0; i < mLlMultiCamLabelList.size(); i++) {
                    boolean visible = RealThreeEyePlayContext.getThreeCamTextViewVisible(newState, i);
                    // INVISIBLE rather than GONE keeps each label's space, so hidden labels do not
                    // shift the others. Index i is passed as the camera index for the state
                    // lookup.
                    mLlMultiCamLabelList.get(i).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    mLlMultiCamLabelList.get(i).requestLayout();
                    mLlMultiCamLabelList.get(i).invalidate();
                }
            }

            private void resetZoomView() {
                if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                    mMultiPlayer.getGLFisheyeView().resetZoomView();
                    // When a resize is pending, updateScale is left out so scaling is not computed
                    // for the old size.
                    if (!mIsNeedAdjustPlayerSize) {
                        // 当不需要调整父控件size的情况下，才调用updateScale
                        mMultiPlayer.getGLFisheyeView().updateScale();
                    }
                }
            }

            private void adjustPlayerSize() {
                // The portrait resize is delegated to a layout pass. This is why updateScale is
                // skipped elsewhere while the flag is set.
                updatePortraitPlayerSizeAfterLayout();
            }


            private void changeStream(RealThreeEyePlayContext.RealThreeStateTag oldState, RealThreeEyePlayContext.RealThreeStateTag newState) {
                // Only devices with a single HD stream, or with no ability info, are handled. All
                // others return here.
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                        && mDeviceInfo.getDevAbility().getHDVsNum() != 1
                ) {
                    // 其他设备不用处理
                    return;
                }
                // In the multi-view states listed here, a selected window on stream 1 is switched
                // to stream 0, and the stream indicator is updated to match.
                if ((newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitPinState)
                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitReversePinState
                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitVerticalThreeState
                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagPortraitVerticalThreeWithThumbState
                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState
                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState
                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeChn0WithTwoPicInPicState
                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeChn1WithTwoPicInPicState
                        || newState == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeChn2WithTwoPicInPicState
                ) {
                    if (mMultiPlayer != null && mMultiPlayer.getStream(mSelectedWindowIndex) == 1) {
                        mMultiPlayer.changeStream(mSelectedWindowIndex, 0, 0x07);
                        changeStreamView(0);
                    }
                }
            }

            // 在单画面状态之间切换时，切换请求的镜头通道
            private void changeReqScreen(RealThreeEyePlayContext.RealThreeStateTag oldState, RealThreeEyePlayContext.RealThreeStateTag newState) {
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                        && mDeviceInfo.getDevAbility().getHDVsNum() != 1
                ) {
                    // 其他设备不用处理
                    return;
                }
                // Re-entering the same state never changes the requested lens.
                if (newState == oldState) {
                    return;
                }
                RealThreeEyePlayContext.RealThreeStateTag[] verticalTags = new RealThreeEyePlayContext.RealThreeStateTag[]{
                        RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle0State,
                        RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle1State,
                        RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle2State
                };
                RealThreeEyePlayContext.RealThreeStateTag[] horizontalTags = new RealThreeEyePlayContext.RealThreeStateTag[]{
                        RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle0State,
                        RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle1State,
                        RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle2State
                };
                RealThreeEyePlayContext.RealThreeStateTag[] targetTags = null;
                // The lens is switched only when moving between two single states of the same
                // orientation. Mixed or multi-view transitions leave targetTags null and do
                // nothing.
                if (RealThreeEyePlayContext.isTargetTagInTags(oldState, verticalTags)
                        && RealThreeEyePlayContext.isTargetTagInTags(newState, verticalTags)
                ) {
                    targetTags = verticalTags;
                } else if (RealThreeEyePlayContext.isTargetTagInTags(oldState, horizontalTags)
                        && RealThreeEyePlayContext.isTargetTagInTags(newState, horizontalTags)) {
                    targetTags = horizontalTags;
                }
                if (targetTags != null
                ) {
                    // This only applies while the selected window is on stream 1.
                    if (mMultiPlayer != null && mMultiPlayer.getStream(mSelectedWindowIndex) == 1) {
                        int changeChn = 0;
                        for (int i = 0; i < targetTags.length; i++) {
                            // The position in the tag array is the lens index: Single0, Single1
                            // and Single2 map to 0, 1 and 2.
                            if (newState == targetTags[i]) {
                                changeChn = i;
                                break;
                            }
                        }
                        // Without ability info the lens cannot be mapped to a device channel, so
                        // no request is sent.
                        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                            int devChn = HSDisplayUtils.getVsChn(mDeviceInfo.getDevAbility().getVsPos(), changeChn);
                            // The device channel is sent as a bit mask, so device channel 2
                            // becomes 1 << 2 = 4.
                            mMultiPlayer.changeVsChn(mSelectedWindowIndex, 1 << devChn);
                        }
                    }
                }

            }

        };
    }
}
