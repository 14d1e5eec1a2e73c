package com.ralnoto.v380pro.fragments;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private HSMultiPlayer mMultiPlayer;
    private ConstraintLayout mPreviewRightTopLayout;
    private int mSelectedWindowIndex;
    private List<LinearLayout> mLlMultiCamLabelList;
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelModeType;
    private int mDoubleChannelMainWindowChn;
    private boolean mIsInitZoomMultiple;
    private boolean mIsOnPaused;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private final FourCamTvVisibleState mFourCamTvVisibleState;

    /**
     * Each call returns a new listener with its own adjust-size flag. The flag is shared only by
     * the helpers of that listener.
     */
    private RealFourEyePlayContext.OnStateChange getOnRealFourEyeStateChange() {
        return new RealFourEyePlayContext.OnStateChange() {
            private boolean mIsNeedAdjustPlayerSize = false;

            @Override
            public void onStateChange(RealFourEyePlayContext.RealFourStateTag oldTag,
                                      RealFourEyePlayContext.RealFourStateTag newTag, RealFourEyeContextInfo newInfo) {
                // These are read from newInfo, so they hold the values of the incoming state,
                // whatever their names say. They are applied later by updatePlayerMainWinChn and
                // updatePlayerSubViewType.
                final int oldModeType = newInfo.getDoubleChannelModeType();
                final int oldDoubleMainChannel = newInfo.getDoubleChannelMainWindowChn();
                final boolean oldIsSubWinShowAfterOnePressed = newInfo.isWithThumbWin();
                // Computed before the pause check, so the flag reflects the latest transition even
                // when the rest of the update is skipped. resetZoomView and updatePlayerMainWinChn
                // read it to skip updateScale when adjustPlayerSize will run afterwards.
                mIsNeedAdjustPlayerSize = checkIsNeedAdjustPlayerSize(oldTag, newTag);
                LogUtil.d("LivePlayerFragment", "getOnRealFourEyeStateChange onStateChange [" + oldTag + "] -> [" + newTag + "] "
                        + " newInfo:" + newInfo + " mIsOnPause:" + mIsOnPaused + " mDoubleMainChannel:" + mDoubleChannelMainWindowChn
                        + ", callFrom=" + LogUtil.getCallStackTraceInfo());
                // While paused nothing is applied, not even the visible-state tag at the next
                // line, so the UI keeps its previous state.
                if (mIsOnPaused) {
                    return;
                }
                mFourCamTvVisibleState.setCurStateTag(newTag);
                // TagUnknown means the four-eye context was left. Restore the normal overlays, and
                // -1 hides every player border.
                if (newTag == RealFourEyePlayContext.RealFourStateTag.TagUnknown) {
                    LogUtil.w("LivePlayerFragment", "onStateChange four exit context " + mRealFourEyePlayContext.getDeviceId());
                    binding.llSignalAndBatteryInfo.setVisibility(View.VISIBLE);
                    mPreviewRightTopLayout.setVisibility(View.VISIBLE);
                    mFourCamTvVisibleState.setApplyFourEyeContext(false);
                    updateFourEyePlayerBorderVisible(-1);
                    if (isSupportPTZDevice()) {
                        changePtzBtnVisibleEnableByType(true);
                        if ((binding.clMoreLayout.getVisibility() == View.VISIBLE)) {
                            changeMoreFuncListPresetBtnVisible();
                        }
                    }
                    return;
                }
                // Entering the context from TagUnknown loads the saved pic-in-pic position once,
                // not on every later transition.
                if (oldTag == RealFourEyePlayContext.RealFourStateTag.TagUnknown) {
                    mFourCamTvVisibleState.setApplyFourEyeContext(true);
                    LogUtil.w("LivePlayerFragment", "onStateChange four apply context " + mRealFourEyePlayContext.getDeviceId());
                    setPicInPicOriginPos();
                }
                // Stream and screen requests go only to four-eye devices. Layout updates below run
                // for any device in this context.
                if (isFourEyeDevice(mDeviceInfo, mLoginHandle)) {
                    changeStream(oldTag, newTag);
                    changeReqScreen(oldTag, newTag);
                }
                // Must run before the border update below, which reads the main channel this call
                // may change.
                updatePlayerMainWinChn(newTag, oldDoubleMainChannel);
                updateFourEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                if (isSupportPTZDevice()) {
                    changePtzBtnVisibleEnableByType(true);
                    if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                        changeMoreFuncListPresetBtnVisible();
                    }
                }
                updatePlayerSubViewType(oldModeType, oldIsSubWinShowAfterOnePressed);
                handlePlayerPortraitDoubleClick(newTag);
                // Runs after every resetZoomView in this callback, which skipped updateScale
                // because the relayout follows.
                if (mIsNeedAdjustPlayerSize) {
                    adjustPlayerSize();
                }
                updateRelateUI(newTag);
            }

            private void updatePlayerMainWinChn(RealFourEyePlayContext.RealFourStateTag newTag, int oldDoubleMainChannel) {
                // A negative channel in the incoming info means keep the current main channel.
                // Otherwise the incoming one wins.
                int curDoubleMainChannel = oldDoubleMainChannel < 0 ? mDoubleChannelMainWindowChn : oldDoubleMainChannel;
                if (curDoubleMainChannel != mDoubleChannelMainWindowChn) {
                    mDoubleChannelMainWindowChn = curDoubleMainChannel;
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null){
                        mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        resetZoomView();
                        if (!mIsNeedAdjustPlayerSize) {
                            // Skipped when a size adjustment follows, because that relayout covers
                            // the scale.
                            mMultiPlayer.getGLFisheyeView().updateScale();
                        }
                    }
                }
            }

            private void updatePlayerSubViewType(int oldModeType, boolean oldIsSubWinShowAfterOnePressed) {
                if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                    mMultiPlayer.getGLFisheyeView().setFourPortraitGridType(1);
                    mMultiPlayer.getGLFisheyeView().setSubViewType(oldModeType);
                    mMultiPlayer.setThumbWinEnable(mSelectedWindowIndex, oldIsSubWinShowAfterOnePressed);
                    // Zoom is reset only when the mode type really changed.
                    if (oldModeType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                // Stored even when the player or its view is null, so the next comparison uses the
                // latest mode.
                mDoubleChannelModeType = oldModeType;
            }

            private void handlePlayerPortraitDoubleClick(RealFourEyePlayContext.RealFourStateTag newTag) {
                // The four portrait single tags put window 0 to 3 in full screen and reset its
                // zoom. Any other tag clears full screen.
                switch (newTag) {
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
                    case TagPortraitSingle3State:
                        HSDisplayViewContext.setFullScreen(true, 3);
                        resetZoomView();
                        break;
                    default:
                        HSDisplayViewContext.setFullScreen(false, 0);
                        break;
                }
            }

            private boolean checkIsNeedAdjustPlayerSize(RealFourEyePlayContext.RealFourStateTag oldTag, RealFourEyePlayContext.RealFourStateTag newTag) {
                final boolean oldIsPortraitVerticalState = RealFourEyePlayContext.isPortraitVerticalFourState(oldTag);
                final boolean newIsPortraitVerticalState = RealFourEyePlayContext.isPortraitVerticalFourState(newTag);
                // Example: portrait grid to portrait vertical four is true because both are
                // portrait and the vertical flag differs. Portrait to landscape is true. Landscape
                // to landscape is false.
                final boolean isSwitchBetweenVerticalAndGird = (newTag.tagIsPortrait && oldTag.tagIsPortrait) && (oldIsPortraitVerticalState != newIsPortraitVerticalState);
                final boolean isSwitchPortrait = newTag.tagIsPortrait != oldTag.tagIsPortrait;
                return isSwitchBetweenVerticalAndGird || isSwitchPortrait;
            }

            private void updateRelateUI(RealFourEyePlayContext.RealFourStateTag newTag) {
                mIsOpenPicInPic = RealFourEyePlayContext.isPicInPicState(newTag);
                binding.ibtAdjustFull.setVisibility(View.GONE);
                binding.ibtSwitchFull.setVisibility(View.GONE);
                updateFourCamLabel(newTag);

                ConstraintLayout.LayoutParams tvZoomParam = (ConstraintLayout.LayoutParams) binding.tvZoom.getLayoutParams();
                // Unlike isPortraitVerticalFourState, this set also includes the portrait single
                // tags. -1 is ConstraintLayout's UNSET and removes the top anchor.
                final boolean isPortraitVerticalFourState =
                        newTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitVerticalFourState
                        || newTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitVerticalFourWithThumbState
                        || newTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitSingle0State
                        || newTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitSingle1State
                        || newTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitSingle2State
                        || newTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitSingle3State;
                if (isPortraitVerticalFourState) {
                    tvZoomParam.topToTop = R.id.cl_player_layout;
                } else {
                    tvZoomParam.topToTop = -1;
                }
                binding.tvZoom.setLayoutParams(tvZoomParam);
                boolean isSupportFocusZoom = GlobalDefines.isSupportFocusZoom(mLoginHandle);
                // Zoom labels need both focus-zoom support and an initialised zoom multiple.
                // Otherwise both stay hidden.
                if (isSupportFocusZoom && mIsInitZoomMultiple) {
                    binding.tvZoom.setVisibility(isCanShowFourZoom() ? View.VISIBLE : View.GONE);
                    binding.llFullDoubleZoom.setVisibility(isSelectedChnSupportZoomCtrl() ? View.VISIBLE : View.GONE);
                } else {
                    binding.tvZoom.setVisibility(View.GONE);
                    binding.llFullDoubleZoom.setVisibility(View.GONE);
                }
            }

            private void setPicInPicOriginPos() {
                SharedPreferences sharePreferences = SPUtil.getAppSharePreferences(mActivity);
                // Stored per device id. 8 is used when nothing has been saved. If preferences are
                // null, the current position is kept.
                String downPosition = "key_double_channel_pic_in_pic_pos_" + mRealFourEyePlayContext.getDeviceId();
                if (sharePreferences != null) {
                    int shareDoubleChannelPicInPicPosition = sharePreferences.getInt(downPosition, 8);
                    mDoubleChannelPicInPicPos = shareDoubleChannelPicInPicPosition;
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        mMultiPlayer.getGLFisheyeView().setPicInPicPosition(shareDoubleChannelPicInPicPosition);
                    }
                }
            }

            private void updateFourCamLabel(RealFourEyePlayContext.RealFourStateTag newTag) {
                // INVISIBLE keeps each label's space, so hidden labels do not shift the others.
                for (int i = 0; i < mLlMultiCamLabelList.size(); i++) {
                    final boolean isTextViewVisible = RealFourEyePlayContext.getFourCamTextViewVisible(newTag, i);
                    mLlMultiCamLabelList.get(i).setVisibility(isTextViewVisible ? View.VISIBLE : View.INVISIBLE);
                    mLlMultiCamLabelList.get(i).requestLayout();
                    mLlMultiCamLabelList.get(i).invalidate();
                }
            }

            /**
             * 重置播放窗口的缩放
             */
            private void resetZoomView() {
                if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                    mMultiPlayer.getGLFisheyeView().resetZoomView();
                    if (!mIsNeedAdjustPlayerSize) {
                        mMultiPlayer.getGLFisheyeView().updateScale();
                    }
                }
            }

            /**
             * 根据横屏或者竖屏状态,调整播放窗口的大小
             */
            private void adjustPlayerSize() {
                updatePortraitPlayerSizeAfterLayout();
            }

            /**
             * 宫格或画中画状态下，码流1切换为码流0
             */
            private void changeStream(RealFourEyePlayContext.RealFourStateTag oldTag, RealFourEyePlayContext.RealFourStateTag newTag) {
                // Only these grid and pic-in-pic tags move the selected window from stream 1 to
                // stream 0. changeStreamView keeps the stream UI matching the player.
                if ((newTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitGridState
                        || newTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitVerticalFourState
                        || newTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitVerticalFourWithThumbState
                        || newTag == RealFourEyePlayContext.RealFourStateTag.TagLandscapeGridState
                        || newTag == RealFourEyePlayContext.RealFourStateTag.TagLandscapeChn0WithThreePicInPicState
                        || newTag == RealFourEyePlayContext.RealFourStateTag.TagLandscapeChn1WithThreePicInPicState
                        || newTag == RealFourEyePlayContext.RealFourStateTag.TagLandscapeChn2WithThreePicInPicState
                        || newTag == RealFourEyePlayContext.RealFourStateTag.TagLandscapeChn3WithThreePicInPicState)) {
                    if (mMultiPlayer != null) {
                        int nStream = mMultiPlayer.getStream(mSelectedWindowIndex);
                        if (nStream == 1) {
                            mMultiPlayer.changeStream(mSelectedWindowIndex, 0, 15);
                            changeStreamView(0);
                        }
                    }

                }
            }

            /**
             * 请求换屏
             */
            private void changeReqScreen(RealFourEyePlayContext.RealFourStateTag oldTag, RealFourEyePlayContext.RealFourStateTag newTag) {
                // The same tag twice sends no request.
                if (newTag == oldTag) {
                    return;
                }
                final RealFourEyePlayContext.RealFourStateTag[] portraitSingleTag = {
                        RealFourEyePlayContext.RealFourStateTag.TagPortraitSingle0State, RealFourEyePlayContext.RealFourStateTag.TagPortraitSingle1State,
                        RealFourEyePlayContext.RealFourStateTag.TagPortraitSingle2State, RealFourEyePlayContext.RealFourStateTag.TagPortraitSingle3State,
                };
                final RealFourEyePlayContext.RealFourStateTag[] landScapeSinglePicTagList = {
                        RealFourEyePlayContext.RealFourStateTag.TagLandscapeChn0WithThreePicInPicState, RealFourEyePlayContext.RealFourStateTag.TagLandscapeChn1WithThreePicInPicState,
                        RealFourEyePlayContext.RealFourStateTag.TagLandscapeChn2WithThreePicInPicState, RealFourEyePlayContext.RealFourStateTag.TagLandscapeChn3WithThreePicInPicState,
                };
                final RealFourEyePlayContext.RealFourStateTag[] landScapeSingleTagList = {
                        RealFourEyePlayContext.RealFourStateTag.TagLandscapeSingle0State, RealFourEyePlayContext.RealFourStateTag.TagLandscapeSingle1State,
                        RealFourEyePlayContext.RealFourStateTag.TagLandscapeSingle2State, RealFourEyePlayContext.RealFourStateTag.TagLandscapeSingle3State
                };
                RealFourEyePlayContext.RealFourStateTag[] curStateTagList = null;
                // A channel request is sent only when old and new tags belong to the same
                // single-view family. Moving between families, or into a grid, returns without a
                // request.
                if (RealFourEyePlayContext.isTargetTagInTags(oldTag, portraitSingleTag) && RealFourEyePlayContext.isTargetTagInTags(newTag, portraitSingleTag)) {
                    curStateTagList = portraitSingleTag;
                } else if (RealFourEyePlayContext.isTargetTagInTags(oldTag, landScapeSinglePicTagList) && RealFourEyePlayContext.isTargetTagInTags(newTag, landScapeSinglePicTagList)) {
                    curStateTagList = landScapeSinglePicTagList;
                } else if (RealFourEyePlayContext.isTargetTagInTags(oldTag, landScapeSingleTagList) && RealFourEyePlayContext.isTargetTagInTags(newTag, landScapeSingleTagList)) {
                    curStateTagList = landScapeSingleTagList;
                }
                if (curStateTagList == null) return;
                if (mMultiPlayer != null) {
                    int nStream = mMultiPlayer.getStream(mSelectedWindowIndex);
                    // Only a window on stream 1 gets a channel switch. On stream 0 nothing is
                    // requested.
                    if (nStream == 1) {
                        int selectedIndex = 0;
                        // newTag is in the list by the check above, so the loop always finds it.
                        // Example: TagPortraitSingle2State gives index 2.
                        for (int i = 0; i < curStateTagList.length; i++) {
                            final RealFourEyePlayContext.RealFourStateTag curTag = curStateTagList[i];
                            if (newTag == curTag) {
                                selectedIndex = i;
                                break;
                            }
                        }
                        if (mLoginHandle != null) {
                            int vsChn = HSDisplayUtils.getVsChn(mLoginHandle.getVideoSplicing(), selectedIndex);
                            // The channel is sent as a one-bit mask. Example: vsChn 2 becomes
                            // 0x04.
                            mMultiPlayer.changeVsChn(mSelectedWindowIndex, 0x01 << vsChn);
                        }
                    }
                }
            }
        };
    }

    /**
     * 通道是否能否显示拉远缩放倍数
     */
    private boolean isCanShowFourZoom() {
        // Hidden unless a device is set, the zoom multiple is initialised, the multi control menu
        // is shown and the portrait zoom bar is not.
        if (mDeviceInfo == null) {
            return false;
        }
        if (!mIsInitZoomMultiple) {
            return false;
        }
        if (binding.clVideoMultiControlMenu.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (binding.sbPortraitZoom.getVisibility() == View.VISIBLE) {
            return false;
        }
        IoTDevAbility devAbility = mDeviceInfo.getDevAbility();
        // The portrait grid and vertical states always show zoom. A portrait single state shows it
        // only if its device channel supports zoom control. Every other tag returns false.
        if (devAbility != null && devAbility.isFourChannelDevice() && isRealFourCamPlayMode()) {
            final int deviceVsPos = devAbility.getVsPos();
            RealFourEyePlayContext.RealFourStateTag curStateTag = mRealFourEyePlayContext.getCurStateTag();
            if (curStateTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitGridState
                    || curStateTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitVerticalFourState
                    || curStateTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitVerticalFourWithThumbState) {
                return true;
            } else if (curStateTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitSingle0State) {
                // The window index is mapped through the device's vsPos to the device channel
                // before the ability check.
                int devChannel = HSDisplayUtils.getVsChn(deviceVsPos, 0);
                return devAbility.isSupportZoomCtrl(devChannel);
            } else if (curStateTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitSingle1State) {
                int devChannel = HSDisplayUtils.getVsChn(deviceVsPos, 1);
                return devAbility.isSupportZoomCtrl(devChannel);
            } else if (curStateTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitSingle2State) {
                int devChannel = HSDisplayUtils.getVsChn(deviceVsPos, 2);
                return devAbility.isSupportZoomCtrl(devChannel);
            } else if (curStateTag == RealFourEyePlayContext.RealFourStateTag.TagPortraitSingle3State) {
                int devChannel = HSDisplayUtils.getVsChn(deviceVsPos, 3);
                return devAbility.isSupportZoomCtrl(devChannel);
            }
        }
        return false;
    }

}
