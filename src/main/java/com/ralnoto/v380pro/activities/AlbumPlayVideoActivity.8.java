package com.ralnoto.v380pro.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.v380pro.databinding.ActivityAlbumPlayVideoBinding;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.List;

/**
 * Plays album video and adapts the fisheye view to three-eye and four-eye layout states. Both
 * contexts share the main-window, sub-view-type and picture-in-picture fields below.
 */
public class AlbumPlayVideoActivity extends BaseActivity<ActivityAlbumPlayVideoBinding>
        implements View.OnTouchListener {

    // ---------- 三目上下文 ----------
    private final RealThreeEyePlayContext mRealThreeEyePlayContext =
            new RealThreeEyePlayContext(false);

    // ---------- 四目上下文 ----------
    private final RealFourEyePlayContext mRealFourEyePlayContext =
            new RealFourEyePlayContext(false, false);

    // Shows or hides the camera label layer when the four-eye label visibility changes
    private final FourCamTvVisibleState mFourCamTvVisibleState =
            new FourCamTvVisibleState(new FourCamTvVisibleState.OnVisibleChangeListener() {
                @Override
                public void onVisibleChange(boolean visible) {
                    mLayoutMultiCamLabelRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });

    // ---------- 三目回调 ----------
    private RealThreeEyePlayContext.OnStateChange getOnRealThreeEyeStateChange() {
        // Each call returns a new listener, and each listener writes the same activity fields.
        return new RealThreeEyePlayContext.OnStateChange() {
            @Override
            public void onStateChange(RealThreeEyePlayContext.RealThreeStateTag oldTag,
                                      RealThreeEyePlayContext.RealThreeStateTag newTag,
                                      RealThreeEyeContextInfo newInfo) {
                // State changes that arrive while the album player is unusable or not created are
                // ignored, and no field is updated.
                if (!canUseAlbumPlayer() || null == mNVFilePlayer) {
                    return;
                }
                final int DoubleChannelModeType = newInfo.getDoubleChannelModeType();
                final int DoubleChannelMainWindowChn = newInfo.getDoubleChannelMainWindowChn();
                LogUtil.d("AlbumPlayVideoActivity", "getOnRealThreeEyeStateChange " +
                                "onStateChange " +
                                "[" + oldTag + "]" +
                                " -> " +
                                "[" + newTag + "]" +
                                "  newInfo:" + newInfo);

                // Leaving the three-eye layout turns off its label control and clears the border,
                // then skips all other layout updates.
                if (newTag == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown) {
                    mThreeCamTvVisibleState.setApplyThreeEyeContext(false);
                    updateThreeEyePlayerBorderVisible(-1);
                    return;
                } else if (oldTag == RealThreeEyePlayContext.RealThreeStateTag.TagUnknown) {
                    mThreeCamTvVisibleState.setApplyThreeEyeContext(true);
                    setPicInPicOriginPos();
                }
                updatePlayerMainWinChn(newTag, DoubleChannelMainWindowChn);
                // This passes the resolved field rather than the raw value from newInfo, which may
                // be negative, so it must run after updatePlayerMainWinChn.
                updateThreeEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                updatePlayerSubViewType(DoubleChannelModeType);
                handlePlayerPortraitDoubleClick(newTag);
                // This must be set before updateRelateUI, which reads it to decide the switch
                // button's visibility.
                mIsOpenPicInPic = RealThreeEyePlayContext.isPicInPicState(newTag);
                updateRelateUI(newTag);
            }

            private void updatePlayerMainWinChn(RealThreeEyePlayContext.RealThreeStateTag newTag,
                                                int DoubleChannelMainWindowChn) {
                final int oldChn = mDoubleChannelMainWindowChn;
                int newChn = DoubleChannelMainWindowChn;
                // A negative channel from the context means "no choice", so the current main
                // window is kept unless the state is two-merge landscape.
                if (newChn < 0) {
                    if (newTag == RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState) {
                        // A negative channel in the two-merge landscape state keeps the old
                        // channel only if it is 1 or 2, otherwise it falls back to 1. For example,
                        // old 0 becomes 1 and old 2 stays 2.
                        newChn = (oldChn == 1 || oldChn == 2) ? oldChn : 1;
                    } else {
                        newChn = oldChn;
                    }
                }
                // Returning on an unchanged channel avoids resetting the user's zoom on every
                // state change.
                if (newChn == mDoubleChannelMainWindowChn) {
                    return;
                }
                mDoubleChannelMainWindowChn = newChn;
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    resetZoomView();
                    // The zoom is reset before rescaling, so the new main window starts unzoomed.
                    mNVFilePlayer.getGLFisheyeView().updateScale();
                }
            }

            private void updatePlayerSubViewType(int DoubleChannelModeType) {
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().setSubViewType(DoubleChannelModeType);
                    // Zoom is reset only when the sub-view type actually changes. The type is
                    // still recorded when there is no view.
                    if (DoubleChannelModeType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                mDoubleChannelModeType = DoubleChannelModeType;

            }

            private void handlePlayerPortraitDoubleClick(RealThreeEyePlayContext.RealThreeStateTag newTag) {
                // The portrait single states make one channel full screen, indexed 0 to 2. Every
                // other state turns full screen off with channel 0.
                switch (newTag) {
                    case TagPortraitSingle0State: {
                        HSDisplayViewContext.setFullScreen(true, 0);
                        resetZoomView();
                    }
                    break;
                    case TagPortraitSingle1State: {
                        HSDisplayViewContext.setFullScreen(true, 1);
                        resetZoomView();
                    }
                    break;
                    case TagPortraitSingle2State: {
                        HSDisplayViewContext.setFullScreen(true, 2);
                        resetZoomView();
                    }
                    break;
                    default: {
                        HSDisplayViewContext.setFullScreen(false, 0);
                    }
                    break;
                }

            }

            private void updateRelateUI(RealThreeEyePlayContext.RealThreeStateTag newTag) {
                // Button visibility is changed only in landscape. Portrait states leave these
                // buttons as they were.
                if (!newTag.tagIsPortrait) {
                    binding.allLayout.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    // The switch button is hidden while picture-in-picture is open and in the
                    // two-merge and one-view landscape states.
                    final boolean isVisible = !mIsOpenPicInPic
                            && newTag != RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeState
                            && newTag != RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeOneState;
                    binding.allLayout.ibtSwitchFull.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.GONE);
                }
                updateThreeCamLabel(newTag);
            }

            private void resetZoomView() {
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().resetZoomView();
                }
            }

            private void updateThreeCamLabel(RealThreeEyePlayContext.RealThreeStateTag newTag) {
                // Label i is matched to channel i. The list must be assigned before any state
                // change reaches here.
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean isVisible = RealThreeEyePlayContext.getThreeCamTextViewVisible(newTag, i);
                    // INVISIBLE keeps the label's layout space, so the remaining labels do not
                    // move.
                    mTvMultiCamLabelList.get(i).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }
            }

            private void setPicInPicOriginPos() {
                final SharedPreferences preferences = SPUtil.getAppSharePreferences(AlbumPlayVideoActivity.this);
                if (preferences != null) {
                    // The key has a fixed suffix, so all album playback shares one three-eye
                    // position. The default of 5 + 1 = 6 matches the initial value of
                    // mDoubleChannelPicInPicPos.
                    int originPic = preferences.getInt("key_double_channel_pic_in_pic_pos_Album", 5 + 1);
                    mDoubleChannelPicInPicPos = originPic;
                    if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                        mNVFilePlayer.getGLFisheyeView().setPicInPicPosition(originPic);
                    }
                }
            }

        };
    }

    // ---------- 边框绘制 ----------
    private void updateThreeEyePlayerBorderVisible(int DoubleChannelMainWindowChn) {
        if (null == mNVFilePlayer) {
            return;
        }
        if (mNVFilePlayer.getGLFisheyeView() == null) {
            return;
        }
        // -1 tells the view to draw no border. It is also used when the context is not applied.
        if (!mRealThreeEyePlayContext.isApply() || DoubleChannelMainWindowChn == -1) {
            mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            return;
        }
        // Only three-ball devices get a highlighted border in the three-eye layout.
        if (!Defines.isThreeBallDevice(mRealThreeEyePlayContext.getVideoSplicing())) {
            mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            return;
        }
        final RealThreeEyePlayContext.RealThreeStateTag tag = mRealThreeEyePlayContext.getCurStateTag();

        LogUtil.d("AlbumPlayVideoActivity", "updateThreeEyePlayerBorderVisible " +
                "channel[" + DoubleChannelMainWindowChn + "]");
        // A border is drawn only in layouts that show several channels at once. Single and other
        // layouts clear it.
        switch (tag) {
            case TagLandscapeTwoMergeState:
            case TagLandscapeTwoMergeWithPicInPicState:
            case TagPortraitPinState:
            case TagPortraitReversePinState:
            case TagPortraitVerticalThreeState:
            case TagPortraitVerticalThreeWithThumbState:
                mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(DoubleChannelMainWindowChn);
                break;
            default:
                mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(-1);
        }
    }

    // ---------- 四目回调 ----------
    private RealFourEyePlayContext.OnStateChange getOnRealFourEyeStateChange() {
        // Each call returns a new listener, and each listener writes the same activity fields.
        return new RealFourEyePlayContext.OnStateChange() {
            @Override
            public void onStateChange(RealFourEyePlayContext.RealFourStateTag oldTag,
                                      RealFourEyePlayContext.RealFourStateTag newTag,
                                      RealFourEyeContextInfo newInfo) {
                // State changes that arrive while the album player is unusable or not created are
                // ignored, and no field is updated.
                if (!canUseAlbumPlayer() || null == mNVFilePlayer) {
                    return;
                }

                final int DoubleChannelModeType = newInfo.getDoubleChannelModeType();
                final int DoubleChannelMainWindowChn = newInfo.getDoubleChannelMainWindowChn();
                LogUtil.d("AlbumPlayVideoActivity", "getOnRealFourEyeStateChange " +
                        "onStateChange " +
                        "[" + oldTag + "]" +
                        " -> " +
                        "[" + newTag + "]" +
                        "  newInfo:" + newInfo);

                if (newTag == RealFourEyePlayContext.RealFourStateTag.TagUnknown) {
                    mFourCamTvVisibleState.setApplyFourEyeContext(false);
                    updateFourEyePlayerBorderVisible(-1);
                    return;
                } else if (oldTag == RealFourEyePlayContext.RealFourStateTag.TagUnknown) {
                    mFourCamTvVisibleState.setApplyFourEyeContext(true);
                    setPicInPicOriginPos();
                }
                updatePlayerMainWinChn(newTag, DoubleChannelMainWindowChn);
                updateFourEyePlayerBorderVisible(mDoubleChannelMainWindowChn);
                updatePlayerSubViewType(DoubleChannelModeType);
                handlePlayerPortraitDoubleClick(newTag);
                mIsOpenPicInPic = RealFourEyePlayContext.isPicInPicState(newTag);
                updateRelateUI(newTag);
            }

            private void updatePlayerMainWinChn(RealFourEyePlayContext.RealFourStateTag newTag,
                                                int FourChannelMainWindowChn) {
                final int oldChn = mDoubleChannelMainWindowChn;
                int newChn = FourChannelMainWindowChn;
                if (newChn < 0) {
                    // With no channel from the context, the current main window is kept. There is
                    // no two-merge fallback here.
                    newChn = oldChn;
                }
                if (newChn == mDoubleChannelMainWindowChn) {
                    return;
                }
                mDoubleChannelMainWindowChn = newChn;
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    resetZoomView();
                    mNVFilePlayer.getGLFisheyeView().updateScale();
                }
            }

            private void updatePlayerSubViewType(int FourDoubleChannelModeType) {
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().setSubViewType(FourDoubleChannelModeType);
                    if (FourDoubleChannelModeType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                mDoubleChannelModeType = FourDoubleChannelModeType;

            }

            private void handlePlayerPortraitDoubleClick(RealFourEyePlayContext.RealFourStateTag newTag) {
                // Same as the three-eye mapping, with a fourth single state for channel 3.
                switch (newTag) {
                    case TagPortraitSingle0State: {
                        HSDisplayViewContext.setFullScreen(true, 0);
                        resetZoomView();
                    }
                    break;
                    case TagPortraitSingle1State: {
                        HSDisplayViewContext.setFullScreen(true, 1);
                        resetZoomView();
                    }
                    break;
                    case TagPortraitSingle2State: {
                        HSDisplayViewContext.setFullScreen(true, 2);
                        resetZoomView();
                    }
                    break;
                    case TagPortraitSingle3State: {
                        HSDisplayViewContext.setFullScreen(true, 3);
                        resetZoomView();
                    }
                    break;
                    default: {
                        HSDisplayViewContext.setFullScreen(false, 0);
                    }
                    break;
                }

            }

            private void updateRelateUI(RealFourEyePlayContext.RealFourStateTag newTag) {
                if (!newTag.tagIsPortrait) {
                    binding.allLayout.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    // In four-eye landscape the switch button is always hidden.
                    binding.allLayout.ibtSwitchFull.setVisibility(View.GONE);
                    binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.GONE);
                }
                updateFourCamLabel(newTag);
            }

            private void resetZoomView() {
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().resetZoomView();
                }
            }

            private void updateFourCamLabel(RealFourEyePlayContext.RealFourStateTag newTag) {
                for (int i = 0; i < mTvMultiCamLabelList.size(); i++) {
                    boolean isVisible = RealFourEyePlayContext.getFourCamTextViewVisible(newTag, i);
                    mTvMultiCamLabelList.get(i).setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                    mTvMultiCamLabelList.get(i).requestLayout();
                    mTvMultiCamLabelList.get(i).invalidate();
                }
            }

            private void setPicInPicOriginPos() {
                final SharedPreferences preferences = SPUtil.getAppSharePreferences(AlbumPlayVideoActivity.this);
                // Unlike the three-eye case, the position is stored per device id and defaults to
                // 8.
                final String picInPicPosKey = "key_double_channel_pic_in_pic_pos_" + mRealFourEyePlayContext.getDeviceId();
                if (preferences != null) {
                    int originPic = preferences.getInt(picInPicPosKey, 8);
                    mDoubleChannelPicInPicPos = originPic;
                    if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                        mNVFilePlayer.getGLFisheyeView().setPicInPicPosition(originPic);
                    }
                }
            }

        };
    }

    // ---------- 四目边框绘制 ----------
    private void updateFourEyePlayerBorderVisible(int FourChannelMainWindowChn) {
        if (null == mNVFilePlayer) {
            return;
        }
        if (mNVFilePlayer.getGLFisheyeView() == null) {
            return;
        }
        // -1 clears the border when the four-eye context is not applied or no channel is chosen.
        if (!mRealFourEyePlayContext.isApply() || FourChannelMainWindowChn == -1) {
            mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(-1);
            return;
        }

        final RealFourEyePlayContext.RealFourStateTag tag = mRealFourEyePlayContext.getCurStateTag();

        LogUtil.d("AlbumPlayVideoActivity", "updateFourEyePlayerBorderVisible " +
                "channel[" + FourChannelMainWindowChn + "], curStateTag=" + tag);
        // Four-eye borders appear only in the grid and vertical-four layouts.
        switch (tag) {
            case TagPortraitGridState:
            case TagPortraitVerticalFourState:
            case TagLandscapeGridState:
                mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(FourChannelMainWindowChn);
                break;
            default:
                mNVFilePlayer.getGLFisheyeView().setDrawBorderChannel(-1);
        }
    }

    // ---------- 摄像机label ----------
    private List<TextView> mTvMultiCamLabelList;

    private NVFilePlayer mNVFilePlayer;

    private boolean mIsOpenPicInPic = false;
    /**
     * Shared by the three-eye and four-eye callbacks. It holds the last resolved main-window
     * channel and never a negative value from the contexts.
     */
    private int mDoubleChannelMainWindowChn = 0;
    /**
     * The starting value 6 equals the three-eye default read from preferences.
     */
    private int mDoubleChannelPicInPicPos = 6;
    private int mDoubleChannelModeType = 0;
}
