package com.ralnoto.v380pro.fragments;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyeContextInfo;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private HSMultiPlayer mMultiPlayer;
    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private List<LinearLayout> mLlMultiCamLabelList;
    private int mSelectedWindowIndex;
    private boolean mIsOpenPicInPic;
    private boolean mIsInitZoomMultiple;
    private boolean mIsOpenLinkageMode;
    private boolean mIsOnPaused;
    private LoginHandle mLoginHandle;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private int mSelectedPTZChannel;
    private PreviewMoreFunctionAdapter mMoreFuncAdapter;
    private boolean mIsAllViewEnable;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;  // 记录双目上下文
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;

    private RealDoubleEyePlayContext.OnStateChange getOnRealDoubleEyeStateChange() {
        // Each call builds a fresh listener; all the state it reads and writes lives in the
        // fragment's fields.
        return new RealDoubleEyePlayContext.OnStateChange() {

            @Override
            public void onStateChange(RealDoubleEyePlayContext.RealDoubleStateTag oldTag, RealDoubleEyePlayContext.RealDoubleStateTag newTag, RealDoubleEyeContextInfo info) {
                LogUtil.d("LivePlayerFragment", "getOnRealDoubleEyeStateChange [" + oldTag + "] -> [" + newTag + "] newInfo:" + info + " mIsOnPaused:" + mIsOnPaused);
                // While paused every transition is dropped, including the exit to TagUnknown, so
                // no field or view is updated for it.
                if (mIsOnPaused) {
                    return;
                }
                // Captured before mIsOpenPicInPic is reassigned below, so the later comparison can
                // tell whether picture-in-picture was just toggled.
                final boolean lastIsOpenPicInPic = mIsOpenPicInPic;
                int modeType = info.getDoubleChannelModeType();
                int mainWindowChn = info.getDoubleChannelMainWindowChn();
                if (mLoginHandle != null) {
                    mLoginHandle.getVideoSplicing();
                }
                // Leaving the double-eye context only clears the apply flag and returns; stream,
                // screen and views keep their last values.
                if (newTag == RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {
                    LogUtil.w("LivePlayerFragment", "onStateChange double exit context " + mRealDoubleEyePlayContext.getDeviceId());
                    mDoubleCamTvVisibleState.setApplyDoubleEyeContext(false);
                    return;
                } else {
                    // Entering from TagUnknown restores this device's saved picture-in-picture
                    // position before the rest of the update runs.
                    if (oldTag == RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {
                        LogUtil.w("LivePlayerFragment", "onStateChange double apply context " + mRealDoubleEyePlayContext.getDeviceId());
                        mDoubleCamTvVisibleState.setApplyDoubleEyeContext(true);
                        setPicInPicOriginPos();
                    }
                }
                // Order matters here: the main window channel and mode type are stored before the
                // PTZ button and zoom checks below, which read mDoubleChannelMainWindowChn.
                changeStream(oldTag, newTag);
                changeReqScreen(oldTag, newTag);
                updatePlayerMainWinChn(mainWindowChn);
                updatePlayerSubViewType(modeType);
                if (!newTag.tagIsPortrait) {
                    // 仅横屏，且不是刚进入双目上下文时
                    if(oldTag != RealDoubleEyePlayContext.RealDoubleStateTag.TagUnknown) {
                        updateDoubleChannelLandscapeDisplayMode(newTag);
                    }
                }
                mIsOpenPicInPic = RealDoubleEyePlayContext.isPicInPicState(newTag);

                // Zoom scale is hidden only on a real change into a non-single layout; a repeat of
                // the same state leaves it alone.
                if (oldTag != newTag) {
                    if (!RealDoubleEyePlayContext.isSingleTag(newTag)) {
                        hideVideoZoomScale();
                    }
                }

                updateDoubleChannelPtzButton(newTag);
                updateDoubleChannelButtonVisibility(newTag);
                if (!newTag.tagIsPortrait) {
                    // The zoom panel needs focus zoom support, a zoom-capable selected channel and
                    // an initialised zoom multiple; any one missing hides it.
                    if (!GlobalDefines.isSupportFocusZoom(mLoginHandle) || !LivePlayerFragment.this.isSelectedChnSupportZoomCtrl() || !mIsInitZoomMultiple) {
                        binding.llFullDoubleZoom.setVisibility(View.GONE);
                    } else {
                        binding.llFullDoubleZoom.setVisibility(View.VISIBLE);
                    }
                }
                if (newTag == RealDoubleEyePlayContext.RealDoubleStateTag.TagPortraitSeparateVerticalState) {
                    // The linkage touch view appears only in the portrait separate vertical state
                    // with linkage calibrated and linkage mode on; it is moved and zoom reset only
                    // on an actual state change.
                    if (mLoginHandle != null && GlobalDefines.isSupportLinkage(mLoginHandle.getLinkageCalibrate()) && mIsOpenLinkageMode) {
                        if (oldTag != newTag) {
                            changeLinkageTouchViewLocation();
                            resetZoomView();
                        }
                        binding.linkageTouchView.setVisibility(View.VISIBLE);
                    } else {
                        binding.linkageTouchView.setVisibility(View.GONE);
                    }
                } else {
                    binding.linkageTouchView.setVisibility(View.GONE);
                }

                if (oldTag != newTag) {
                    if (RealDoubleEyePlayContext.isPicInPicDisplayMode(newTag)) {
                        // 切换到主窗口选中效果
                        mSelectedPTZChannel = mDoubleChannelMainWindowChn;
                    }
                    // Re-evaluated on every state change, after the PTZ channel may have moved to
                    // the main window.
                    updateDoubleBallPtzFlagView();
                }
                if (lastIsOpenPicInPic != mIsOpenPicInPic) {
                    // The flag is shown only when the full-screen title bar is visible.
                    showOrHideDoubleBallPtzFlag(binding.llTitleFull.getVisibility() == View.VISIBLE);
                }
                updateDoubleCamLabel(newTag);
            }

            // Touches the view and the per-device preference only when the position actually
            // changes.
            private void updatePlayerPicInPicPosition(int position) {
                if (position != mDoubleChannelPicInPicPos) {
                    mDoubleChannelPicInPicPos = position;
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        mMultiPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
                    }
                    SharedPreferences pref = SPUtil.getAppSharePreferences(mActivity);
                    pref.edit().putInt("key_double_channel_pic_in_pic_pos_" + mRealDoubleEyePlayContext.getDeviceId(), mDoubleChannelPicInPicPos).apply();
                }
            }


            private void setPicInPicOriginPos() {
                SharedPreferences pref = SPUtil.getAppSharePreferences(mActivity);
                String key_pic_pic_pos =  "key_double_channel_pic_in_pic_pos_" + mRealDoubleEyePlayContext.getDeviceId();
                if (pref != null) {
                    // 6 is used when nothing was saved; the key carries the device id, so each
                    // device keeps its own position.
                    int lastPicInPicPos = pref.getInt(key_pic_pic_pos, 6);
                    mDoubleChannelPicInPicPos = lastPicInPicPos;
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        mMultiPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
                    }
                }
            }

            // Only single-screen devices (HDVsNum of 1) are handled; with no ability info the
            // device counts as single-screen.
            private void changeStream(RealDoubleEyePlayContext.RealDoubleStateTag oldTag, RealDoubleEyePlayContext.RealDoubleStateTag newTag) {
                boolean isMultiScreen = false;
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    if (mDeviceInfo.getDevAbility().getHDVsNum() != 1) {
                        isMultiScreen = true;
                    }
                }
                if (isMultiScreen) {
                    return;
                }
                boolean isLandSeparateHorizontalState = !RealDoubleEyePlayContext.isSingleTag(newTag);
                // Any non-single layout moves the selected window from stream 1 down to stream 0
                // and updates the stream view to match.
                if (isLandSeparateHorizontalState) {
                    if (mMultiPlayer != null && mMultiPlayer.getStream(mSelectedWindowIndex) == 1) {
                        mMultiPlayer.changeStream(mSelectedWindowIndex, 0, 3);
                        changeStreamView(0);
                    }
                }
            }

            private void changeReqScreen(RealDoubleEyePlayContext.RealDoubleStateTag oldTag, RealDoubleEyePlayContext.RealDoubleStateTag newTag) {
                boolean isMultiScreen = false;
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    if (mDeviceInfo.getDevAbility().getHDVsNum() != 1) {
                        isMultiScreen = true;
                    }
                }
                if (isMultiScreen) {
                    return;
                }
                // A negative window type means this transition needs no screen change.
                int reqWnType = RealDoubleEyePlayContext.getChangeReqScreenViewerWnd(oldTag, newTag);
                if (reqWnType >= 0) {
                    if (mMultiPlayer != null && mMultiPlayer.getStream(mSelectedWindowIndex) == 1) {
                        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                            int vsPos = mDeviceInfo.getDevAbility().getVsPos();
                            int vsChn = HSDisplayUtils.getVsChn(vsPos, reqWnType);
                            // vsChn becomes a one-bit mask, e.g. vsChn 2 gives 1 << 2 = 4; it must
                            // stay within 0..30 to give a positive int.
                            mMultiPlayer.changeVsChn(mSelectedWindowIndex, 1 << vsChn);
                        }
                    }
                }
            }

            private void updatePlayerMainWinChn(int mainWinChn) {
                // A negative channel is ignored. The old value is compared before being
                // overwritten, and zoom is reset only when the channel really changed and the
                // player view exists.
                if (mainWinChn >= 0) {
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mainWinChn);
                        if (mainWinChn != mDoubleChannelMainWindowChn) {
                            resetZoomView();
                        }
                    }
                    mDoubleChannelMainWindowChn = mainWinChn;
                }
            }

            private void updatePlayerSubViewType(int modeType) {
                if (mMultiPlayer!= null && mMultiPlayer.getGLFisheyeView() != null) {
                    mMultiPlayer.getGLFisheyeView().setSubViewType(modeType);
                    if (modeType != mDoubleChannelModeType) {
                        resetZoomView();
                    }
                }
                // Stored even when the player view is missing, so a later call with the same type
                // will not reset zoom.
                mDoubleChannelModeType = modeType;
            }

            private void updateDoubleChannelButtonVisibility(RealDoubleEyePlayContext.RealDoubleStateTag newTag) {
                if (RealDoubleEyePlayContext.isPicInPicDisplayMode(newTag)) {
                    binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                } else {
                    binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                    binding.ibtSwitchFull.setVisibility(View.GONE);
                }
            }

            private void updateDoubleChannelPtzButton(RealDoubleEyePlayContext.RealDoubleStateTag newTag) {
                if (mLoginHandle != null) {
                    // Nothing changes when there is no login handle or the device lacks YT
                    // support.
                    if (GlobalDefines.isSupportYT(mLoginHandle)) {
                        int videoSplicing = mLoginHandle.getVideoSplicing();
                        int gunChn = mRealDoubleEyePlayContext.getGunChannel();
                        if (newTag.tagIsPortrait) {
                            // The separate vertical state always enables the portrait PTZ
                            // controls; other portrait states enable them only when the state's
                            // main channel is a ball camera.
                            if (newTag == RealDoubleEyePlayContext.RealDoubleStateTag.TagPortraitSeparateVerticalState) {
                                changePortraitBottomYtBtnEnable(true);
                                if(binding.clMoreLayout.getVisibility() == View.VISIBLE && mMoreFuncAdapter != null) {
                                    // 立刻刷新一下
                                    mMoreFuncAdapter.changeViewEnable(PreviewMoreFunctionAdapter.VIEW_TYPE.PRESET,mIsAllViewEnable,true);
                                }
                            } else {
                                boolean isBallCam = isBallCam(videoSplicing, RealDoubleEyePlayContext.getMainChnForState(newTag));
                                changePortraitBottomYtBtnEnable(isBallCam);
                                if(binding.clMoreLayout.getVisibility() == View.VISIBLE && mMoreFuncAdapter != null) {
                                    // 立刻刷新一下
                                    mMoreFuncAdapter.changeViewEnable(PreviewMoreFunctionAdapter.VIEW_TYPE.PRESET,isBallCam && mIsAllViewEnable,true);
                                }
                            }
                        } else {
                            // Separate and picture-in-picture landscape layouts always show the
                            // PTZ button; a single layout shows it for video splicing 5, otherwise
                            // hides it while the main window is the gun channel.
                            if (newTag == RealDoubleEyePlayContext.RealDoubleStateTag.TagLandscapeSeparateHorizontalState || RealDoubleEyePlayContext.isPicInPicState(newTag)) {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            } else if (RealDoubleEyePlayContext.isSingleTag(newTag)) {
                                if (videoSplicing == 5) {
                                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                                } else {
                                    if (mDoubleChannelMainWindowChn == gunChn) {
                                        binding.ibtYtFull.setVisibility(View.GONE);
                                    } else {
                                        binding.ibtYtFull.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            private void updateDoubleChannelLandscapeDisplayMode(RealDoubleEyePlayContext.RealDoubleStateTag newTag) {
                // 2: 画中画, 1: 拼接
                int mode = RealDoubleEyePlayContext.isPicInPicDisplayMode(newTag) ? 2 : 1;
                // Saved only on change, under one key shared by all devices, unlike the per-device
                // picture-in-picture position.
                if (mode != mDoubleChannelDisplayMode) {
                    mDoubleChannelDisplayMode = mode;
                    boolean isFisheye = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5;
                    // Video splicing 5 is treated as fisheye here; with picture-in-picture the PTZ
                    // selection follows the main window channel.
                    if (mDoubleChannelDisplayMode == 2 && isFisheye) {
                        changePTZSelectChannel(mDoubleChannelMainWindowChn);// 鱼眼且画中画
                    }

                    SharedPreferences pref = SPUtil.getAppSharePreferences(mActivity);
                    pref.edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
                }
            }

            private void resetZoomView() {
                if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                    mMultiPlayer.getGLFisheyeView().resetZoomView();
                }
            }

            private void updateDoubleCamLabel(RealDoubleEyePlayContext.RealDoubleStateTag newTag) {
                // mLlMultiCamLabelList must be set before any transition arrives; index i is the
                // label position passed to the visibility rule.
                for (int i = 0; i < mLlMultiCamLabelList.size(); i++) {
                    boolean visible = RealDoubleEyePlayContext.getDoubleCamTextViewVisible(newTag, i);
                    // INVISIBLE rather than GONE keeps each label's layout space, so the remaining
                    // labels do not shift.
                    mLlMultiCamLabelList.get(i).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    mLlMultiCamLabelList.get(i).requestLayout();
                    mLlMultiCamLabelList.get(i).invalidate();
                }
            }
        };
    }
}
