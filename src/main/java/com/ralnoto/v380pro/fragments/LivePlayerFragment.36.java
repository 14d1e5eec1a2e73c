package com.ralnoto.v380pro.fragments;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PresetAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYzwBinding;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.Arrays;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    // 播放相关
    private MediaPlayerActivity mActivity;
    private boolean mIsPortrait;                // 是否为竖屏观看
    // 双镜播放相关
    private LoginHandle mLoginHandle;
    private HSMultiPlayer mMultiPlayer;
    /**
     * A value of 2 enables the PiP branches, which are only taken in landscape.
     */
    private int mDoubleChannelDisplayMode;              // 双镜播放展示模式, 2为画中画
    /**
     * A value of 3 means main/sub display, where only the main channel's flag is shown.
     */
    private int mDoubleChannelModeType;                 // 双镜播放展示类型
    private boolean mIsOpenPicInPic;                    // 画中画是否展示
    private int mDoubleChannelMainWindowChn;            // 双镜播放切换的主画面通道
    /**
     * 0 marks the left flag and 1 the right flag. It is compared against the same values as
     * mDoubleChannelMainWindowChn.
     */
    private int mSelectedPTZChannel;
    // 预置位相关
    private PresetAdapter mPresetAdapter;
    private LayoutPreviewYzwBinding mLayoutYzwBinding;
    private LayoutPreviewYtBinding mLayoutYtBinding;
    /**隐藏/展示双镜标识控件*/
    private void showOrHideDoubleBallPtzFlag(boolean show) {
        LogUtil.d("LivePlayerFragment", "showOrHideDoubleBallPtzFlag() called with: show = [" + show + "]");
        if (binding == null) {
            return;
        }
        if (show) {
            // Both flags need double-cam mode, a non-null login handle and video splicing 5.
            // Anything else falls through to hide both.
            if (isDoubleCamPlayMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                binding.tvDoubleBallPtzFlagLeft.setSelected(mSelectedPTZChannel == 0);
                binding.tvDoubleBallPtzFlagLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        mSelectedPTZChannel == 0 ? R.drawable.preview_icon_yt_sel_14 : 0, 0);
                binding.tvDoubleBallPtzFlagRight.setSelected(mSelectedPTZChannel == 1);
                binding.tvDoubleBallPtzFlagRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                        mSelectedPTZChannel == 1 ? R.drawable.preview_icon_yt_sel_14 : 0, 0);
                if (mIsPortrait) {      // 竖屏, 无画中画展示
                    if (mDoubleChannelModeType == 3) {  // 主次画面展示
                        if (mDoubleChannelMainWindowChn == 0) {
                            binding.tvDoubleBallPtzFlagLeft.setVisibility(View.VISIBLE);
                            binding.tvDoubleBallPtzFlagRight.setVisibility(View.GONE);
                        } else {
                            binding.tvDoubleBallPtzFlagLeft.setVisibility(View.GONE);
                            binding.tvDoubleBallPtzFlagRight.setVisibility(View.VISIBLE);
                        }
                    } else {     // 全部展示
                        binding.tvDoubleBallPtzFlagLeft.setVisibility(View.VISIBLE);
                        binding.tvDoubleBallPtzFlagRight.setVisibility(View.VISIBLE);
                    }
                } else {                    // 横屏, 可能有画中画展示
                    if (mDoubleChannelDisplayMode == 2) {   // 画中画展示
                        // With PiP open, both channels are on screen, so both flags show. With PiP
                        // closed, only the main channel's flag shows.
                        if (mIsOpenPicInPic) {          // 画中画展示中
                            binding.tvDoubleBallPtzFlagLeft.setVisibility(View.VISIBLE);
                            binding.tvDoubleBallPtzFlagRight.setVisibility(View.VISIBLE);
                        } else {
                            if (mDoubleChannelMainWindowChn == 0) {
                                binding.tvDoubleBallPtzFlagLeft.setVisibility(View.VISIBLE);
                                binding.tvDoubleBallPtzFlagRight.setVisibility(View.GONE);
                            } else {
                                binding.tvDoubleBallPtzFlagLeft.setVisibility(View.GONE);
                                binding.tvDoubleBallPtzFlagRight.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {                            // 全部展示
                        if (mDoubleChannelModeType == 3) {  // 主次画面展示
                            if (mDoubleChannelMainWindowChn == 0) {
                                binding.tvDoubleBallPtzFlagLeft.setVisibility(View.VISIBLE);
                                binding.tvDoubleBallPtzFlagRight.setVisibility(View.GONE);
                            } else {
                                binding.tvDoubleBallPtzFlagLeft.setVisibility(View.GONE);
                                binding.tvDoubleBallPtzFlagRight.setVisibility(View.VISIBLE);
                            }
                        } else {
                            binding.tvDoubleBallPtzFlagLeft.setVisibility(View.VISIBLE);
                            binding.tvDoubleBallPtzFlagRight.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The return skips the hide-both below. Without it, every show would end hidden.
                return;
            }
        }
        binding.tvDoubleBallPtzFlagLeft.setVisibility(View.GONE);
        binding.tvDoubleBallPtzFlagRight.setVisibility(View.GONE);
    }

    /**
     * 隐藏/展示 双镜画中画模式下的操作通道提示控件
     */
    private void showOrHideDoubleBallPtzInOperationTips(boolean show) {
        if (show) {
            if (isDoubleCamPlayMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5 &&
                    mDoubleChannelDisplayMode == 2) {
                binding.tvDoubleBallInOperationTips.setVisibility(View.VISIBLE);
                return;
            }
        }
        binding.tvDoubleBallInOperationTips.setVisibility(View.GONE);
    }

    /**
     * Records the PTZ channel (0 left, 1 right) and refreshes selection marks. Any other value
     * selects neither flag. The preset list is only rebuilt while the PTZ panel is visible.
     */
    private void changePTZSelectChannel(int selectedChannel) {
        LogUtil.d("LivePlayerFragment", "changePTZSelectChannel() called with: selectedChannel = [" + selectedChannel + "]");
        mSelectedPTZChannel = selectedChannel;
        if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
            if (mLayoutYtBinding != null) {
                mLayoutYtBinding.tvYtChannelLeft.setSelected(selectedChannel == 0);
                mLayoutYtBinding.tvYtChannelRight.setSelected(selectedChannel == 1);
            }
            if (mLayoutYzwBinding != null) {
                mLayoutYzwBinding.tvYzwChannelLeft.setSelected(selectedChannel == 0);
                mLayoutYzwBinding.tvYzwChannelRight.setSelected(selectedChannel == 1);
            }
            // 刷新预置位列表
            boolean enablePresetEdit = initPresetInfo();
            mPresetAdapter.notifyDataSetChanged();
            binding.tvPresetEdit.setEnabled(enablePresetEdit);
            boolean isEditMode = mPresetAdapter.isEditMode();
            // Edit mode is kept only if the new channel still allows editing. Otherwise it is
            // switched off.
            setPresetEditMode(enablePresetEdit && isEditMode);
            // In portrait main/sub mode only one picture is shown. Selecting a PTZ channel
            // therefore also makes it the main window, so the operated channel is the visible one.
            if (mIsPortrait && mDoubleChannelModeType == 3) {
                mDoubleChannelMainWindowChn = mSelectedPTZChannel;
                // The GL view is updated before the flags are redrawn so both agree on the main
                // channel.
                mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                updateDoubleBallPtzFlagView();
            }
        }
        // 刷新通道标识
        binding.tvDoubleBallPtzFlagLeft.setSelected(selectedChannel == 0);
        binding.tvDoubleBallPtzFlagLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                selectedChannel == 0 ? R.drawable.preview_icon_yt_sel_14 : 0, 0);
        binding.tvDoubleBallPtzFlagRight.setSelected(selectedChannel == 1);
        binding.tvDoubleBallPtzFlagRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                selectedChannel == 1 ? R.drawable.preview_icon_yt_sel_14 : 0, 0);

    }

    /**
     * Repositions and re-selects the two channel flags for the current orientation, display mode,
     * type and main channel. Call it after any of those change. Outside double-cam mode with
     * splicing 5, both flags are hidden.
     */
    private void updateDoubleBallPtzFlagView() {
        LogUtil.d("LivePlayerFragment", "updateDoubleBallPtzFlagView() called");
        if (binding == null) {
            return;
        }
        // This uses the same gate as showOrHideDoubleBallPtzFlag. Keep the two in step, or one
        // method may show flags the other hides.
        if (isDoubleCamPlayMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
            binding.tvDoubleBallPtzFlagLeft.setSelected(mSelectedPTZChannel == 0);
            binding.tvDoubleBallPtzFlagLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    mSelectedPTZChannel == 0 ? R.drawable.preview_icon_yt_sel_14 : 0, 0);
            binding.tvDoubleBallPtzFlagRight.setSelected(mSelectedPTZChannel == 1);
            binding.tvDoubleBallPtzFlagRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    mSelectedPTZChannel == 1 ? R.drawable.preview_icon_yt_sel_14 : 0, 0);
            // The params are edited in place and reused across calls, so every branch must reset
            // each field it relies on. The casts require both flags to sit directly in a
            // ConstraintLayout.
            ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) binding.tvDoubleBallPtzFlagLeft.getLayoutParams();
            ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) binding.tvDoubleBallPtzFlagRight.getLayoutParams();
            if (mIsPortrait) {      // 竖屏, 无画中画展示
                // Margins are reset on every call because the PiP branch writes large offsets into
                // them. Without the reset, those offsets would stay after leaving PiP.
                leftParams.topMargin = DimenUtil.dp2pxInt(mActivity, 12.0F);
                leftParams.leftMargin = 0;
                rightParams.topMargin = DimenUtil.dp2pxInt(mActivity, 12.0F);
                rightParams.leftMargin = 0;
                if (mDoubleChannelModeType == 3) {  // 主次画面展示
                    if (mDoubleChannelMainWindowChn == 0) {
                        leftParams.startToStart = R.id.cl_player_layout;
                        leftParams.endToEnd = R.id.cl_player_layout;
                        leftParams.topToTop = R.id.cl_player_layout;
                        binding.tvDoubleBallPtzFlagLeft.setLayoutParams(leftParams);
                        // In portrait, a flag is only turned visible while the multi-control menu
                        // shows. Otherwise its visibility is left unchanged, while the other flag
                        // is still hidden.
                        if (binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE) {
                            binding.tvDoubleBallPtzFlagLeft.setVisibility(View.VISIBLE);
                        }
                        binding.tvDoubleBallPtzFlagRight.setVisibility(View.GONE);
                    } else {
                        rightParams.startToStart = R.id.cl_player_layout;
                        rightParams.endToEnd = R.id.cl_player_layout;
                        rightParams.topToTop = R.id.cl_player_layout;
                        binding.tvDoubleBallPtzFlagRight.setLayoutParams(rightParams);
                        if (binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE) {
                            binding.tvDoubleBallPtzFlagRight.setVisibility(View.VISIBLE);
                        }
                        binding.tvDoubleBallPtzFlagLeft.setVisibility(View.GONE);
                    }
                } else {     // 全部展示
                    leftParams.startToStart = R.id.cl_player_layout;
                    leftParams.endToEnd = R.id.cl_player_layout;
                    leftParams.topToTop = R.id.cl_player_layout;
                    binding.tvDoubleBallPtzFlagLeft.setLayoutParams(leftParams);
                    rightParams.startToStart = R.id.cl_player_layout;
                    rightParams.endToEnd = R.id.cl_player_layout;
                    // In portrait "all shown", the right flag's top is tied to
                    // gl_video_horizontal_multi rather than the player top, so the two flags sit
                    // at different heights.
                    rightParams.topToTop = R.id.gl_video_horizontal_multi;
                    binding.tvDoubleBallPtzFlagRight.setLayoutParams(rightParams);
                    if (binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE) {
                        binding.tvDoubleBallPtzFlagLeft.setVisibility(View.VISIBLE);
                        binding.tvDoubleBallPtzFlagRight.setVisibility(View.VISIBLE);
                    }
                }
            } else {                    // 横屏, 可能有画中画展示
                // Landscape uses 40dp from the top, against 12dp in portrait.
                leftParams.topMargin = DimenUtil.dp2pxInt(mActivity, 40.0F);
                leftParams.leftMargin = 0;
                rightParams.topMargin = DimenUtil.dp2pxInt(mActivity, 40.0F);
                rightParams.leftMargin = 0;
                if (mDoubleChannelDisplayMode == 2) {   // 画中画展示
                    if (mIsOpenPicInPic) {          // 画中画展示中
                        float[] picInPicLocationInfo = HSDisplayViewContext.getPicInPicLocationInfo();
                        LogUtil.d("LivePlayerFragment", "updateDoubleBallPtzFlagView: picInPicLocationInfo=" + Arrays.toString(picInPicLocationInfo));
                        // The PiP info array must hold at least 6 floats, or this throws. X is
                        // element 4 and Y is element 1 minus elements 5 and 3. For example, 600 -
                        // 200 - 40 gives Y = 360.
                        float[] flagLocationXY = {picInPicLocationInfo[4], picInPicLocationInfo[1] - picInPicLocationInfo[5] - picInPicLocationInfo[3]};
                        if (mDoubleChannelMainWindowChn == 0) {
                            leftParams.startToStart = R.id.cl_player_layout;
                            leftParams.endToEnd = R.id.cl_player_layout;
                            leftParams.topToTop = R.id.cl_player_layout;
                            binding.tvDoubleBallPtzFlagLeft.setLayoutParams(leftParams);

                            rightParams.startToStart = R.id.cl_player_layout;
                            // End is left unset, so the flag is pinned by start and top margins
                            // alone. With both ends set, the left margin would only shift a
                            // centred view.
                            rightParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                            rightParams.topToTop = R.id.cl_player_layout;
                            // The float is cast to int (truncated) before the 6dp gap is added.
                            // With Y = 360.7 and 6dp = 18px, topMargin is 378.
                            rightParams.topMargin = (int) flagLocationXY[1] + DimenUtil.dp2pxInt(mActivity, 6.0F);
                            rightParams.leftMargin = (int) flagLocationXY[0] + DimenUtil.dp2pxInt(mActivity, 6.0F);
                            binding.tvDoubleBallPtzFlagRight.setLayoutParams(rightParams);
                        } else {
                            leftParams.startToStart = R.id.cl_player_layout;
                            // This mirrors the right-flag case above: the flag of the non-main
                            // channel follows the PiP window position.
                            leftParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                            leftParams.topToTop = R.id.cl_player_layout;
                            leftParams.topMargin = (int) flagLocationXY[1] + DimenUtil.dp2pxInt(mActivity, 6.0F);
                            leftParams.leftMargin = (int) flagLocationXY[0] + DimenUtil.dp2pxInt(mActivity, 6.0F);
                            binding.tvDoubleBallPtzFlagLeft.setLayoutParams(leftParams);

                            rightParams.startToStart = R.id.cl_player_layout;
                            rightParams.endToEnd = R.id.cl_player_layout;
                            rightParams.topToTop = R.id.cl_player_layout;
                            binding.tvDoubleBallPtzFlagRight.setLayoutParams(rightParams);
                        }
                        // In landscape, visibility follows llTitleFull instead of the control
                        // menu.
                        if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                            binding.tvDoubleBallPtzFlagLeft.setVisibility(View.VISIBLE);
                            binding.tvDoubleBallPtzFlagRight.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mDoubleChannelMainWindowChn == 0) {
                            leftParams.startToStart = R.id.cl_player_layout;
                            leftParams.endToEnd = R.id.cl_player_layout;
                            leftParams.topToTop = R.id.cl_player_layout;
                            binding.tvDoubleBallPtzFlagLeft.setLayoutParams(leftParams);
                            if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                                binding.tvDoubleBallPtzFlagLeft.setVisibility(View.VISIBLE);
                            }
                            binding.tvDoubleBallPtzFlagRight.setVisibility(View.GONE);
                        } else {
                            rightParams.startToStart = R.id.cl_player_layout;
                            rightParams.endToEnd = R.id.cl_player_layout;
                            rightParams.topToTop = R.id.cl_player_layout;
                            binding.tvDoubleBallPtzFlagRight.setLayoutParams(rightParams);
                            if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                                binding.tvDoubleBallPtzFlagRight.setVisibility(View.VISIBLE);
                            }
                            binding.tvDoubleBallPtzFlagLeft.setVisibility(View.GONE);
                        }
                    }
                } else {                            // 全部展示
                    if (mDoubleChannelModeType == 3) {  // 主次画面展示
                        if (mDoubleChannelMainWindowChn == 0) {
                            leftParams.startToStart = R.id.cl_player_layout;
                            leftParams.endToEnd = R.id.cl_player_layout;
                            leftParams.topToTop = R.id.cl_player_layout;
                            binding.tvDoubleBallPtzFlagLeft.setLayoutParams(leftParams);
                            if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                                binding.tvDoubleBallPtzFlagLeft.setVisibility(View.VISIBLE);
                            }
                            binding.tvDoubleBallPtzFlagRight.setVisibility(View.GONE);
                        } else {
                            rightParams.startToStart = R.id.cl_player_layout;
                            rightParams.endToEnd = R.id.cl_player_layout;
                            rightParams.topToTop = R.id.cl_player_layout;
                            binding.tvDoubleBallPtzFlagRight.setLayoutParams(rightParams);
                            if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                                binding.tvDoubleBallPtzFlagRight.setVisibility(View.VISIBLE);
                            }
                            binding.tvDoubleBallPtzFlagLeft.setVisibility(View.GONE);
                        }
                    } else {
                        // In landscape "all shown", both flags get a 24dp start margin. The right
                        // one starts at gl_video_vertical_multi, so the flags sit side by side.
                        leftParams.leftMargin = DimenUtil.dp2pxInt(mActivity, 24.0F);
                        rightParams.leftMargin = DimenUtil.dp2pxInt(mActivity, 24.0F);
                        leftParams.startToStart = R.id.cl_player_layout;
                        leftParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                        leftParams.topToTop = R.id.cl_player_layout;
                        binding.tvDoubleBallPtzFlagLeft.setLayoutParams(leftParams);

                        rightParams.startToStart = R.id.gl_video_vertical_multi;
                        rightParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                        rightParams.topToTop = R.id.cl_player_layout;
                        binding.tvDoubleBallPtzFlagRight.setLayoutParams(rightParams);
                        if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                            binding.tvDoubleBallPtzFlagLeft.setVisibility(View.VISIBLE);
                            binding.tvDoubleBallPtzFlagRight.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            binding.tvDoubleBallPtzFlagLeft.setVisibility(View.GONE);
            binding.tvDoubleBallPtzFlagRight.setVisibility(View.GONE);
        }
    }

}
