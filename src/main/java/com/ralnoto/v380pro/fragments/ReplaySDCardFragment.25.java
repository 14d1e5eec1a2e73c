package com.ralnoto.v380pro.fragments;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.util.List;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;

    private DeviceInfo mDeviceInfo;
    private SDCardRecFileInfo mSdCardRecFileInfo;
    private MediaPlayerActivity mActivity;
    private HSMediaPlayer mHSMediaPlayer;
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelModeType;
    private int mThreeEyeScreenPos;
    private int mDoubleChannelPicInPicPos;
    private boolean mIsReplaying;
    private boolean mIsOnPause;
    private List<TextView> mTvMultiCamLabelList;

    private RealThreeEyePlayContext.OnStateChange getOnRealThreeEyeStateChange() {
        return new RealThreeEyePlayContext.OnStateChange() {
            private void updateThreeCamLabel(RealThreeEyePlayContext.RealThreeStateTag RealThreeStateTag) {
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean visible = RealThreeEyePlayContext.getThreeCamTextViewVisible(RealThreeStateTag, i);
                    // INVISIBLE rather than GONE keeps each label's slot, so the other labels do
                    // not shift.
                    mTvMultiCamLabelList.get(i).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }
            }

            private void resetZoomView() {
                // The player or its GL view may not exist yet. In that case there is no zoom to
                // reset.
                if (mHSMediaPlayer == null) {
                    return;
                }

                if (mHSMediaPlayer.getGLFisheyeView() == null) {
                    return;
                }

                mHSMediaPlayer.getGLFisheyeView().resetZoomView();
            }

            private void updatePlayerMainWinChn(RealThreeEyePlayContext.RealThreeStateTag realThreeStateTag, int newDoubleChannelMainWindowChn) {
                int tempDoubleChannelMainWindowChn = mDoubleChannelMainWindowChn;

                // A negative channel means "keep the current main window". The exception is the
                // landscape two-merge state, where only 1 or 2 are valid. For example, a current
                // value of 0 with a new value of -1 becomes 1 there.
                if (newDoubleChannelMainWindowChn < 0) {
                    if (realThreeStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState) {
                        // 在一分二合一状态时，如果主窗口不是 1 或 2，那么设置新的主窗口为 1，否则不变
                        if (tempDoubleChannelMainWindowChn == 1 || tempDoubleChannelMainWindowChn == 2) {
                            newDoubleChannelMainWindowChn = tempDoubleChannelMainWindowChn;
                        } else {
                            newDoubleChannelMainWindowChn = 1;
                        }
                    } else {
                        newDoubleChannelMainWindowChn = tempDoubleChannelMainWindowChn;
                    }
                }

                // The screen position and the GL view are only touched when the channel actually
                // changes, so repeated states cost nothing.
                if (newDoubleChannelMainWindowChn != mDoubleChannelMainWindowChn) {
                    mDoubleChannelMainWindowChn = newDoubleChannelMainWindowChn;

                    // With no device ability, vsPos falls back to 0.
                    int vsPos = 0;
                    if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                        vsPos = mDeviceInfo.getDevAbility().getVsPos();
                    }
                    int vsChannel = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                    mThreeEyeScreenPos = ScreenNicknameUtils.getScreenPos(vsPos, vsChannel);
                    // 通知底层主窗口
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        resetZoomView();
                        mHSMediaPlayer.getGLFisheyeView().updateScale();
                    }
                }
            }

            private void updatePlayerSubViewType(int newDoubleChannelModeType) {
                if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(newDoubleChannelModeType);
                    // The sub-view type is pushed to the view every time, but zoom is reset only
                    // when the type changes.
                    if (newDoubleChannelModeType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                // The field is stored even when no player or view exists, so the next call
                // compares against it.
                mDoubleChannelModeType = newDoubleChannelModeType;
            }

            private void handlePlayerPortraitDoubleClick(RealThreeEyePlayContext.RealThreeStateTag newRealThreeStateTag) {
                // Each portrait single state goes full screen on its own index. Every other state
                // leaves full screen using index 0, without resetting zoom.
                switch (newRealThreeStateTag) {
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
                    default:
                        HSDisplayViewContext.setFullScreen(false, 0);
                        break;
                }
            }

            private void updateRelateUI(RealThreeEyePlayContext.RealThreeStateTag newRealThreeStateTag) {
                // The full-screen controls exist only in landscape. Portrait states skip them but
                // still update the labels and the selected window.
                if (!newRealThreeStateTag.tagIsPortrait) {
                    boolean flag = mDeviceInfo != null
                            && mDeviceInfo.getDevAbility() != null
                            && mDeviceInfo.getDevAbility().getHDVsNum() == 1;
                    binding.ivPictureCtrlFull.setVisibility(flag ? View.GONE : View.VISIBLE);
                    boolean showSwitchView = mIsOpenPicInPic || newRealThreeStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState || newRealThreeStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeOneState;
                    // The switch button is hidden on single-stream devices even in
                    // picture-in-picture. INVISIBLE keeps its layout space.
                    binding.ivSwitchFull.setVisibility(showSwitchView && !flag ? View.VISIBLE : View.INVISIBLE);
                    binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
                }

                updateThreeCamLabel(newRealThreeStateTag);
                int vsPos = 0;
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    vsPos = mDeviceInfo.getDevAbility().getVsPos();
                }

                final int vsChn = ScreenNicknameUtils.getVsChn(vsPos, mThreeEyeScreenPos);
                final int viewerWindowNum = HSDisplayUtils.getViewerWnd(vsPos, vsChn);

                binding.screenNameView.setSelectedViewerWnd(viewerWindowNum);
            }

            private void setPicInPicOriginPos() {
                SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
                // The position is saved per device id. It defaults to 6 when nothing is stored.
                // With no preferences, the current position is left unchanged.
                String key = "key_double_channel_pic_in_pic_pos_" + mRealThreeEyePlayContext.getDeviceId();
                if (sharedPreferences != null) {
                    int pos = sharedPreferences.getInt(key, 6);
                    mDoubleChannelPicInPicPos = pos;
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(pos);
                    }
                }
            }

            private void changeReqScreen(RealThreeEyePlayContext.RealThreeStateTag oldRealThreeStateTag, RealThreeEyePlayContext.RealThreeStateTag newRealThreeStateTag) {
                // Only single-stream devices (HDVsNum == 1) re-request a stream. A null device or
                // ability also passes this check, but the request below still needs both.
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getHDVsNum() != 1) {
                    return;
                }
                if (newRealThreeStateTag == oldRealThreeStateTag) {
                    return;
                }

                RealThreeEyePlayContext.RealThreeStateTag[] portraitSingleTagList = new RealThreeEyePlayContext.RealThreeStateTag[]{
                        RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle0State,
                        RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle1State,
                        RealThreeEyePlayContext.RealThreeStateTag.TagPortraitSingle2State,
                };

                RealThreeEyePlayContext.RealThreeStateTag[] landscapeSingleTagList = new RealThreeEyePlayContext.RealThreeStateTag[]{
                        RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle0State,
                        RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle1State,
                        RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeSingle2State,
                };

                // A new stream is requested only when switching between single views of the same
                // orientation. Any other transition keeps the current stream.
                RealThreeEyePlayContext.RealThreeStateTag[] realThreeStateTags = null;
                if (RealThreeEyePlayContext.isTargetTagInTags(oldRealThreeStateTag, portraitSingleTagList) && RealThreeEyePlayContext.isTargetTagInTags(newRealThreeStateTag, portraitSingleTagList)) {
                    realThreeStateTags = portraitSingleTagList;
                } else if (RealThreeEyePlayContext.isTargetTagInTags(oldRealThreeStateTag, landscapeSingleTagList) && RealThreeEyePlayContext.isTargetTagInTags(newRealThreeStateTag, landscapeSingleTagList)) {
                    realThreeStateTags = landscapeSingleTagList;
                }

                if (realThreeStateTags == null || mHSMediaPlayer == null) {
                    return;
                }

                // screenPos is the index of the new tag in its list, for example Single2 gives 2.
                // It stays 0 if the tag is not found.
                int screenPos = 0;
                for (int i = 0; i < realThreeStateTags.length; i++) {
                    if (newRealThreeStateTag == realThreeStateTags[i]) {
                        screenPos = i;
                        break;
                    }
                }

                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mIsReplaying) {
                    // Loading is shown and the controls are disabled before the request, so the
                    // user cannot act during the stream switch.
                    startLoadingUI();
                    changeViewEnable(false);
                    int vsChn = HSDisplayUtils.getVsChn(mDeviceInfo.getDevAbility().getVsPos(), screenPos);
                    long startTime = 0;
                    if (mSdCardRecFileInfo != null) {
                        // Playback resumes at the file start plus the seek bar offset. If no file
                        // is known, it starts at 0.
                        startTime = (getCurSeekBarPositionTime() + mSdCardRecFileInfo.getStartTime());
                        startTime = playbackTime(startTime).getlTime();
                    }
                    // The channel is sent as a bit mask, for example vsChn 2 gives 4.
                    mHSMediaPlayer.changePlaybackVsSpec(1 << vsChn, startTime);
                }
            }

            // Order matters: updatePlayerMainWinChn must run before the border update, which reads
            // the new main window. updatePlayerSubViewType compares against the old mode type
            // before storing the new one. mIsOpenPicInPic must be set before updateRelateUI, which
            // reads it.
            @Override
            public void onStateChange(RealThreeEyePlayContext.RealThreeStateTag oldRealThreeStateTag, RealThreeEyePlayContext.RealThreeStateTag newRealThreeStateTag, RealThreeEyeContextInfo newRealThreeEyeContextInfo) {
                final int newDoubleChannelModeType = newRealThreeEyeContextInfo.getDoubleChannelModeType();
                final int newDoubleChannelMainWindowChn = newRealThreeEyeContextInfo.getDoubleChannelMainWindowChn();
                LogUtil.d("ReplaySDCardFragment", "getOnRealThreeEyeStateChange onStateChange [" + oldRealThreeStateTag + "] -> [" + newRealThreeStateTag + "]" + "  newInfo:" + newRealThreeEyeContextInfo + " mIsOnPause:" + mIsOnPause);

                // State changes that arrive while the fragment is paused are dropped here, not
                // queued, so nothing in this listener reapplies them later.
                if (mIsOnPause) {
                    return;
                }

                // Leaving three-eye mode switches off the shared label state and passes -1 so no
                // player border is chosen.
                if (newRealThreeStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown) {
                    mThreeCamTvVisibleState.setApplyThreeEyeContext(false);
                    updateThreeEyePlayerBorderVisible(-1);
                    return;
                }

                // On the first entry from the unknown state, the saved picture-in-picture position
                // is restored once.
                if (oldRealThreeStateTag == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown) {
                    mThreeCamTvVisibleState.setApplyThreeEyeContext(true);
                    setPicInPicOriginPos();
                }

                changeReqScreen(oldRealThreeStateTag, newRealThreeStateTag);
                updatePlayerMainWinChn(newRealThreeStateTag, newDoubleChannelMainWindowChn);
                updateThreeEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                updatePlayerSubViewType(newDoubleChannelModeType);
                handlePlayerPortraitDoubleClick(newRealThreeStateTag);
                mIsOpenPicInPic = RealThreeEyePlayContext.isPicInPicState(newRealThreeStateTag);
                updateRelateUI(newRealThreeStateTag);
            }
        };
    }

}
