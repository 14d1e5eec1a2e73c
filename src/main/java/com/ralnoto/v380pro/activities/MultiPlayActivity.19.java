package com.ralnoto.v380pro.activities;

import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnGLFisheyeChangeLister;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.example.hyfisheyepano.OnScaleChangeListener;
import com.example.hyfisheyepano.OnSelectedChangeListener;
import com.example.hyfisheyepano.OnSurfaceChangedListener;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.MultiDeviceStatusViewInfo;
import com.ralnoto.v380pro.ui.DeviceUpdatePromptDialog;
import com.ralnoto.v380pro.ui.LinkageTouchView;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.MathUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.util.List;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding>  {

    /**
     * Static, so the last known device zoom is shared by every instance of this activity. Both
     * zoom labels multiply the on-screen zoom by it.
     */
    private static float mDeviceCurrentZoom = 1.0f;

    private int mCurrentPage;
    private Device4GCardInfo mDevice4GCardInfo;
    private DeviceInfo mDeviceInfo;
    private int mDevicePosition;
    private DeviceUpdatePromptDialog mDeviceUpdatePromptDialog;

    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;
    private HideViewCountDownTimer mHideViewCountDownTimer;

    /**
     * The volatile keyword only makes a new list visible across threads. Changes to the elements
     * of a list are not covered by it.
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private volatile List<MultiDeviceStatusViewInfo> mDeviceStatusViewList;

    LoginHandle mLoginHandle;

    private boolean mIsMultiMode;
    private boolean mIsPortrait;
    private boolean mIsOpenVoice;
    private boolean mIsIntercom;
    int mSelectedWindowIndex;
    private int mCameraMode;
    private int mSelectedPTZChannel;

    public HSMultiPlayer mMultiPlayer;

    private boolean mIsOpenPicInPic;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private int mDoubleChannelMainWindowChn;
    private boolean mIsOpenLinkageMode;

    /**
     * Builds the multi-window player, puts its GL view into flDisplayMulti and wires every touch
     * and layout callback. A null mLoginHandle is read as splicing 0, which gives the two-channel
     * default layout.
     */
    private void initMultiPlayer() {
        LogUtil.d("MultiPlayActivity", "initMultiPlayer: ");
        mMultiPlayer = new HSMultiPlayer(this.getApplicationContext(), false);
        mMultiPlayer.setHandler(mBaseActivityHandler);
        mMultiPlayer.setHWDecodeStatusAll(false, false);
        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;

        // Three-camera splicing starts in subview type 10 with stretch on. Every other splicing
        // starts in type 0.
        if (isThreeCam(videoSplicing)) {
            mDoubleChannelModeType = 10;
            mMultiPlayer.getGLFisheyeView().setStretch(true);
        } else {
            mDoubleChannelModeType = 0;
        }
        // Subview type and main-window channel are set before the view is added, so its first
        // layout already uses them.
        mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
        mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        binding.flDisplayMulti.addView(mMultiPlayer.getGLFisheyeView());
        mMultiPlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
            @Override
            public void onClick(int index, int x) {
                LogUtil.d("MultiPlayActivity", "initMultiPlayer -> onClick: " + index);
                // Taps only select a window in multi mode and never during intercom. Only indexes
                // 0 to 3 are accepted. A window whose mapped device position is at or beyond the
                // list size is marked off, so it shows as an empty slot.
                if (mIsMultiMode && !mIsIntercom) {
                    if (index >= 0 && index < 4 && mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        if (getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, index) < getDeviceListSize()) {
                            mMultiPlayer.getGLFisheyeView().setPositionON(index, true);
                        } else {
                            mMultiPlayer.getGLFisheyeView().setPositionON(index, false);
                        }
                        mMultiPlayer.getGLFisheyeView().setSelect(index);

                    }
                }

                // Captured before the channel can change. In portrait a tap only hides the control
                // menu when it lands on the same PTZ channel. Tapping the other channel keeps the
                // menu open.
                int lastSelectedPTZChannel = mSelectedPTZChannel;
                // Splicing 5 in double mode is the only case where a tap picks the PTZ channel.
                // Index 0 or 1 maps straight to a channel. Index -1 changes the channel only in
                // mode type 2, where it takes the main window. Any other index keeps the current
                // channel.
                if (isDoubleMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                    if (index == 0) {
                        mSelectedPTZChannel = 0;
                    } else if (index == 1) {
                        mSelectedPTZChannel = 1;
                    } else if (index == -1 && mDoubleChannelModeType == 2) {
                        mSelectedPTZChannel = mDoubleChannelMainWindowChn;
                    }
                    changeDoubleBallPtzFlagView();
                    // 变换通道的时候，需要把扩展控制界面的对应的功能栏切换到对应的界面
                    if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
                        // Re-opening the panels that are already showing makes them reload for the
                        // newly chosen channel.
                        if (binding.llPreset.getVisibility() == View.VISIBLE) {
                            clickPreset(true);
                        }
                        if (binding.clMobileTracking.getVisibility() == View.VISIBLE) {
                            changeMobileTrackingView(GlobalDefines.isOpenPTZX(mLoginHandle));
                        }
                    }
                }

                // In landscape a tap only brings the bars back when every full-screen overlay is
                // hidden. A tap while any overlay is open changes nothing here.
                if (!mIsPortrait && binding.llTitleFull.getVisibility() == View.GONE &&
                        binding.clYtFull.getVisibility() == View.GONE &&
                        binding.llMoreMenuFull.getVisibility() == View.GONE &&
                        binding.llBottomMoreMenuFull.getVisibility() == View.GONE) {

                    binding.llTitleFull.setVisibility(View.VISIBLE);
                    binding.clVideoBottomMenuFull.setVisibility(View.VISIBLE);
                    showTemalDataSwicthFull(true);
                    changeMoreMenuFull();

                    binding.llRightMenuFull.setVisibility(View.VISIBLE);
                    if (isDoubleMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                        binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                    }
                    // Cancel followed by start restarts the auto-hide countdown from zero instead
                    // of leaving the older deadline.
                    if (null != mHideViewCountDownTimer) {
                        mHideViewCountDownTimer.cancel();
                        mHideViewCountDownTimer.start();
                    }
                    // The scale label stays for 5000 ms in landscape and 2000 ms in portrait.
                    prepareShowVideoZoomScale(5000, true, false);
                } else if (mIsPortrait) {
                    if (binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE &&
                            lastSelectedPTZChannel == mSelectedPTZChannel) {
                        binding.clVideoMultiControlMenu.setVisibility(View.INVISIBLE);
                        binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
                        if (null != mHidePortraitViewCountDownTimer) {
                            mHidePortraitViewCountDownTimer.cancel();
                        }
                        binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
                        binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
                        binding.tvVideoZoomScale.setVisibility(View.GONE);
                    } else {
                        binding.clVideoMultiControlMenu.setVisibility(View.VISIBLE);
                        if (isDoubleMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                            binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                        }
                        if (null != mHidePortraitViewCountDownTimer) {
                            mHidePortraitViewCountDownTimer.cancel();
                            mHidePortraitViewCountDownTimer.start();
                        }
                        prepareShowVideoZoomScale(2000, true, false);
                    }
                }
            }

            @Override
            public void onDoubleClick(int index, int x) {
                LogUtil.d("MultiPlayActivity", "initMultiPlayer -> onDoubleClick: " + index);
                // In multi mode only an occupied window (getIndexON) switches to single view, so
                // double-tapping an empty slot does nothing.
                if (mIsMultiMode) {
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null
                            && mMultiPlayer.getGLFisheyeView().getIndexON(index)) {
                        clickChangeMulti();
                    }
                } else if (!GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                    if (isDoubleMode()) {
                        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                        // A double tap on three-camera splicing only toggles stretch, and only in
                        // portrait. It returns before the layout toggle and the PTZ flag refresh.
                        if (isThreeCam(videoSplicing)) {
                            if (mIsPortrait) {
                                HSOpenGLESDisplayLibrary.GLYUVSetStretch(!HSOpenGLESDisplayLibrary.isFullScreen());
                            }
                            return;
                        }

                        if (mIsPortrait) {
                            // Portrait toggles between type 0 (side by side) and type 3, with the
                            // tapped window becoming the main channel. Any other type is left
                            // unchanged but is still re-applied below.
                            if (mDoubleChannelModeType == 0) {
                                mDoubleChannelModeType = 3;
                                if (index == 0) {
                                    mDoubleChannelMainWindowChn = 0;
                                } else {
                                    mDoubleChannelMainWindowChn = 1;
                                }
                                // The linkage overlay is hidden while one channel is enlarged. It
                                // comes back only if linkage is supported, camera mode is 1 and
                                // linkage is switched on. The zoom is reset so the overlay lines
                                // up with an unzoomed picture.
                                binding.linkageTouchView.setVisibility(View.GONE);
                            } else if (mDoubleChannelModeType == 3) {
                                mDoubleChannelModeType = 0;
                                mDoubleChannelMainWindowChn = 0;
                                binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
                                binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
                                binding.tvVideoZoomScale.setVisibility(View.GONE);
                                if (mLoginHandle != null && GlobalDefines.isSupportLinkage(mLoginHandle.getLinkageCalibrate())
                                        && mCameraMode == 1 && mIsOpenLinkageMode) {
                                    binding.linkageTouchView.setVisibility(View.VISIBLE);
                                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                                        mMultiPlayer.getGLFisheyeView().resetZoomView();
                                    }
                                }
                            }
                            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                                mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                            }
                        } else {

                            // Landscape only toggles when display mode is 1. It switches between
                            // types 1 and 3.
                            if (mDoubleChannelDisplayMode == 1) {
                                if (mDoubleChannelModeType == 1) {
                                    mDoubleChannelModeType = 3;
                                    if (index == 0) {
                                        // Splicing 3 swaps the mapping, so window 0 shows channel
                                        // 1. The same inversion is used for the default main
                                        // channel below and in onSelectedChange.
                                        mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                                        binding.ibtYtFull.setVisibility(View.GONE);
                                    } else {
                                        mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 0 : 1;
                                    }
                                    // The full-screen PTZ button shows only when the main channel
                                    // can move. With splicing 3 it is hidden for channel 1. With
                                    // splicing 5 it shows for either channel. Otherwise it is
                                    // hidden for channel 0. It always requires isSupportYT.
                                    if(mLoginHandle!=null&&mLoginHandle.getVideoSplicing()==3){
                                        if(mDoubleChannelMainWindowChn==1){
                                            binding.ibtYtFull.setVisibility(View.GONE);
                                        }else if(GlobalDefines.isSupportYT(mLoginHandle)){
                                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                                        }
                                    }else if(mLoginHandle!=null&&mLoginHandle.getVideoSplicing()==5){
                                        if(GlobalDefines.isSupportYT(mLoginHandle)){
                                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                                        }
                                    }else{
                                        if(mDoubleChannelMainWindowChn==0){
                                            binding.ibtYtFull.setVisibility(View.GONE);
                                        }else if(GlobalDefines.isSupportYT(mLoginHandle)){
                                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if (mDoubleChannelModeType == 3) {
                                    mDoubleChannelModeType = 1;
                                    // Leaving type 3 restores the same per-splicing default main
                                    // channel that onSelectedChange sets.
                                    mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                                    if(GlobalDefines.isSupportYT(mLoginHandle)){
                                        binding.ibtYtFull.setVisibility(View.VISIBLE);
                                    }
                                    binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
                                    binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
                                    binding.tvVideoZoomScale.setVisibility(View.GONE);
                                }


                                if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                                    mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                    mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                                }
                            }
                        }

                        // Double mode returns here, so the single-view zoom toggle below never
                        // runs for it.
                        changeDoubleBallPtzFlagView();
                        return;
                    }

                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        // A zoom of exactly 1 means not zoomed, so a double tap zooms in. Any
                        // other value resets.
                        if (mMultiPlayer.getGLFisheyeView().getZoom() == 1) {
                            mMultiPlayer.getGLFisheyeView().zoomView();
                            if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                                float zoom = HSOpenGLESDisplayLibrary.GetZoom();
                                // The shown scale is deviceZoom × (1.1 − zoom) × 10. With
                                // deviceZoom 2 and zoom 0.6 that is 2 × 0.5 × 10 = 10X. At zoom 1
                                // it gives exactly deviceZoom.
                                zoom = MathUtil.multiplyFloat(mDeviceCurrentZoom, MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1f, zoom), 10));
                                binding.tvZoomScale.setText(" " + getScale(zoom) + "X ");
                                if (binding.tvZoomScale.getVisibility() == View.GONE) {
                                    binding.tvZoomScale.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            mMultiPlayer.getGLFisheyeView().resetZoomView();
                            if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                                // After a reset only the device zoom is shown, prefixed with "AF".
                                binding.tvZoomScale.setText(" AF " + getScale(mDeviceCurrentZoom) + "X ");
                                if (binding.tvZoomScale.getVisibility() == View.GONE) {
                                    binding.tvZoomScale.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        prepareShowVideoZoomScale(2000, true, true);
                    }
                }
            }
        });

        mMultiPlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
            @Override
            public void onPicInPicClick(int index) {
                // Three-camera splicing cycles subview types. With picture-in-picture open it
                // alternates 12 and 13; otherwise it alternates 16 and 18. Any other current type
                // jumps to 12 or 16. Other splicings swap the main channel instead.
                if (isDoubleMode() && mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                    int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                    if (isThreeCam(videoSplicing)) {
                        if (mIsOpenPicInPic) {
                            if (mDoubleChannelModeType == 12) {
                                mDoubleChannelModeType = 13;
                            } else {
                                mDoubleChannelModeType = 12;
                            }
                        } else {
                            if (mDoubleChannelModeType == 16) {
                                mDoubleChannelModeType = 18;
                            } else {
                                mDoubleChannelModeType = 16;
                            }
                        }
                        mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    } else {
                        if (mDoubleChannelMainWindowChn == 0) {
                            mDoubleChannelMainWindowChn = 1;
                        } else {
                            mDoubleChannelMainWindowChn = 0;
                        }
                        mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        SharedPreferences sp = SPUtil.getAppSharePreferences(MultiPlayActivity.this);
                        if (sp != null) {
                            // Only the two-channel swap is saved, under
                            // key_double_channel_main_window_chn. The apply call writes
                            // asynchronously.
                            sp.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                        }
                    }

                    // With splicing 5 the PTZ channel is set to the channel opposite the main one.
                    // With three-camera splicing the main channel is not swapped above, so this
                    // uses its current value.
                    if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                        if (mDoubleChannelMainWindowChn == 0) {
                            mSelectedPTZChannel = 1;
                        } else {
                            mSelectedPTZChannel = 0;
                        }
                        changeDoubleBallPtzFlagView();
                    }
                }
            }
        });

        mMultiPlayer.getGLFisheyeView().setGLFisheyeChangeLister(new OnGLFisheyeChangeLister() {
            @Override
            public void onGLFisheyeChange(int fisheyeViewMode, boolean isDoubleMode) {
                LogUtil.d("MultiPlayActivity", "onGLFisheyeChange: " + isDoubleMode + ",index = " + fisheyeViewMode);
                // Must be set first: the hidden-view checks and the zoom visibility below read
                // mIsMultiMode.
                mIsMultiMode = isDoubleMode;
                changeMultiView(isDoubleMode);
                if (mIsMultiMode && mDeviceUpdatePromptDialog != null) {
                    mDeviceUpdatePromptDialog.clearData();
                }
                // The page is derived from the device position, so it stays right when switching
                // between single and multi layouts.
                mCurrentPage = getCurrentPage(isDoubleMode, mDevicePosition);
                changePageText(mCurrentPage, getTotalPage(isDoubleMode));
                changeTimeOsdViewLocation(fisheyeViewMode, isDoubleMode);
                change4GFlowViewLocation(fisheyeViewMode, isDoubleMode);
                changeDeviceStatusViewLocation(fisheyeViewMode, isDoubleMode);
                changeIbtPlayViewLocation(fisheyeViewMode, isDoubleMode);
                changeCruisingViewLocation(fisheyeViewMode, isDoubleMode);
                changePrivateModeViewLocation(fisheyeViewMode, isDoubleMode);
                changeNoPreviewPermissionViewLocation(fisheyeViewMode, isDoubleMode);

                // Called after every overlay has been moved, so a login or play started here
                // reports into views already placed for the new layout.
                loginOrPlayWhenGLChange(fisheyeViewMode, isDoubleMode, false);

                boolean isSupportZoom = GlobalDefines.isSupportZoom(mLoginHandle) || GlobalDefines.isSupportZoomMultiple(mLoginHandle);
                // Signal, battery and zoom labels belong to one device, so multi view hides them.
                // Single view shows the zoom label only when the device supports a zoom kind.
                if (isDoubleMode) {
                    binding.tvWifiSignal.setVisibility(View.GONE);
                    binding.tvBatterySignal.setVisibility(View.GONE);
                    binding.tvZoomScale.setVisibility(View.GONE);
                } else if(isSupportZoom){
                    binding.tvZoomScale.setVisibility(View.VISIBLE);
                }
                if (isDoubleMode) {
                    binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
                    binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
                    binding.tvVideoZoomScale.setVisibility(View.GONE);
                } else if (!mIsPortrait) {
                    prepareShowVideoZoomScale(5000, true, false);
                }
                binding.tvZoom.setVisibility(isSupportZoom && !mIsMultiMode ? View.VISIBLE : View.GONE);
                binding.ibtZoomFull.setVisibility(isSupportZoom && !mIsMultiMode ? View.VISIBLE : View.GONE);
                showAppropriatePrivateMode(isDoubleMode, mIsPortrait);
                if (mIsMultiMode) {
                    binding.tvVideoZoom.setVisibility(View.GONE);
                    binding.llDoubleZoom.setVisibility(View.GONE);
                    binding.llFullDoubleZoom.setVisibility(View.GONE);
                    binding.rvFocusZoom.setVisibility(View.GONE);
                    binding.clZoomRouletteView.setVisibility(View.GONE);
                    binding.llFocusZoomSmall.setVisibility(View.GONE);
                }
                changeDoubleBallPtzFlagView();
            }
        });

        mMultiPlayer.getGLFisheyeView().setSelectedChangeListener(new OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(int index) {
                LogUtil.d("MultiPlayActivity", "onSelectedChange: " + index + " " + mSelectedWindowIndex);
                // Must run before mSelectedWindowIndex is overwritten, because the mapping uses
                // the previous window index. Out-of-range positions keep the previous device's
                // info, handle and card.
                int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, index);
                if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                    mDevicePosition = newDevicePosition;
                    mDeviceInfo = mDeviceInfoList.get(mDevicePosition).getDeviceInfo();
                    mLoginHandle = mDeviceInfoList.get(mDevicePosition).getLoginHandle();
                    mDevice4GCardInfo = mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo();
                }

                // Turns off touch alarm on the window being left, which is why it runs before the
                // index update.
                clickTouchAlarm(false, mSelectedWindowIndex);
                mSelectedWindowIndex = index;
                showExpansionLayout(false, false);
                showExpansionLayoutFull(false, false, false);
                binding.llBottomMoreMenuFull.setVisibility(View.GONE);
                changeTvZoomView(45);
                if (!mIsPortrait) {
                    clickYtCloseFull(true);
                } else {
                    binding.clVideoMultiControlMenu.setVisibility(View.VISIBLE);
                    prepareShowVideoZoomScale(5000, true, false);
                    if (isDoubleMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                        binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                    }
                    if (null != mHidePortraitViewCountDownTimer) {
                        mHidePortraitViewCountDownTimer.cancel();
                        mHidePortraitViewCountDownTimer.start();
                    }
                }
                changeTitleByDevice();
                binding.lavCruising.setVisibility(View.GONE);
                binding.lavCruisingSmall.setVisibility(View.GONE);

                // Picture-in-picture is closed on every selection. The main channel goes back to
                // its per-device default: 0 for three-camera, 1 for splicing 3, 0 otherwise.
                mIsOpenPicInPic = false;

                int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                if (isThreeCam(videoSplicing)) {
                    mDoubleChannelMainWindowChn = 0;
                } else {
                    mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                }

                changeViewByDeviceType();

                // Runs after changeViewByDeviceType so the controls it prepares match the new
                // device type.
                initSomeBeforePlay(index, mLoginHandle, true, true);

                // Audio is enabled or disabled on the new window to match the voice flag. When
                // voice is on, other windows are muted so only one plays.
                mMultiPlayer.enableAudio(index, mIsOpenVoice);
                LogUtil.d("MultiPlayActivity", "onSelectedChange: voice = " + mIsOpenVoice + " " + index);
                if (mIsOpenVoice) {
                    mMultiPlayer.playAudioWithCloseOther(index);
                }
                changeStreamView(false, mMultiPlayer.getStream(index));
                changePlayView(mMultiPlayer.isPlaying(index));
                if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                    mMultiPlayer.getGLFisheyeView().resetZoomView();
                }
                binding.tvWifiSignal.setVisibility(View.GONE);
                binding.tvBatterySignal.setVisibility(View.GONE);
                LogUtil.d("MultiPlayActivity", "onSelectedChange: " + mMultiPlayer.isRender(index));
                // Controls stay disabled until the window is rendering.
                if (!mMultiPlayer.isRender(index)) {
                    changeViewEnable(false, false);
                } else {
                    changeViewEnable(true, false);
                }
                // With nResult 256 the 4G check uses the login handle. With any other result it
                // falls back to the stored DeviceInfo model. Cached card info is shown directly;
                // otherwise a flow query is started.
                if (mLoginHandle != null) {
                    if (mLoginHandle.getnResult() == 256) {
                        if (GlobalDefines.is4GDevice(mLoginHandle.getNewDeviceType()) || "HsXMPlCD".equals(mLoginHandle.getModel())) {
                            if (mDevice4GCardInfo != null) {
                                show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                            } else {
                                if (index != mSelectedWindowIndex) {
                                    query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
                                }
                            }
                        } else {
                            show4GPay(false);
                        }
                    } else {
                        if (mDevice4GCardInfo != null) {
                           show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                        } else {
                            if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())) {
                                show4GPay(false);
                                query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
                            } else {
                                show4GPay(false);
                            }
                        }
                    }
                } else {
                    show4GPay(false);
                }
                // The zoom label is cleared because the previous device's scale does not apply.
                binding.tvZoomScale.setText("");
                binding.tvZoomScale.setVisibility(View.GONE);

                // Private mode is shown only when the device supports it and it is currently on.
                if (GlobalDefines.isSupportPrivateMode(mLoginHandle) && mLoginHandle != null
                        && GlobalDefines.isOpenPrivateMode(mLoginHandle.getPrivateMode())) {
                    changePrivateModeVisible(index, true);
                } else {
                    changePrivateModeVisible(index, false);
                }
            }
        });

        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            private int FLING_MIN_DISTANCE = 10;
            private int FLING_MIN_VELOCITY = 80;
            private int FLING_MAX_DISTANCE = 10;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Fling-to-PTZ needs single view and PTZ support. In double mode it also needs
                // type 3, with the movable channel as main. For splicing 3 that is any channel but
                // 1, otherwise any channel but 0.
                boolean canFling = !mIsMultiMode && GlobalDefines.isSupportYT(mLoginHandle) &&
                        (!isDoubleMode() || (mDoubleChannelModeType == 3 && mLoginHandle != null &&
                                (mLoginHandle.getVideoSplicing() == 3 ? mDoubleChannelMainWindowChn != 1 : mDoubleChannelMainWindowChn != 0)));
                LogUtil.d("MultiPlayActivity", "GLFisheyeViewOnTouch onFling: " + e1 + " " + e2 + " " + velocityX + " " + velocityY + ", canFling=" + canFling);
                if (canFling) {
                    boolean isUpFling = false;
                    boolean isDownFling = false;
                    boolean isLeftFling = false;
                    boolean isRightFling = false;
                    float abs_velocityX = Math.abs(velocityX);
                    float abs_velocityY = Math.abs(velocityY);
                    float distanceX = Math.abs(e1.getX() - e2.getX());
                    float distanceY = Math.abs(e1.getY() - e2.getY());
                    // The slower axis is zeroed so a fling moves on one axis only. Equal speeds
                    // count as vertical.
                    if (abs_velocityY >= abs_velocityX) {
                        abs_velocityX = 0;
                    } else {
                        abs_velocityY = 0;
                    }
                    // A fling needs more than 80 px/s and more than 10 px on its axis. Anything
                    // less sends an all-false PTZ action.
                    if (abs_velocityY < abs_velocityX
                            && abs_velocityX > FLING_MIN_VELOCITY
                            && distanceX > FLING_MIN_DISTANCE) {
                        if (e1.getX() > e2.getX()) { // left
                            isLeftFling = true;
                        } else { // right
                            isRightFling = true;
                        }
                    } else if (abs_velocityY > abs_velocityX
                            && abs_velocityY > FLING_MIN_VELOCITY
                            && distanceY > FLING_MIN_DISTANCE) {
                        if (e1.getY() > e2.getY()) { // up
                            isUpFling = true;
                        } else { // down
                            isDownFling = true;
                        }
                    }

                    LogUtil.d("MultiPlayActivity","ExpandRectImage:initMultiPlayer onFling: " + mSelectedWindowIndex + " "+ isLeftFling + " " + isRightFling + " " + isUpFling + " " + isDownFling + " " + 1);
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                        LogUtil.d("MultiPlayActivity", "initMultiPlayer onFling: zoom=" + mMultiPlayer.getGLFisheyeView().getZoom());
                        // PTZ moves only when the picture is unzoomed. A zoomed fling is left to
                        // the view for panning.
                        if (mMultiPlayer.getGLFisheyeView().getZoom() == 1) {
                            mMultiPlayer.setPTZAction(mSelectedWindowIndex, mSelectedPTZChannel, isLeftFling, isRightFling, isUpFling, isDownFling, 1);
                        }
                    }
                }
                // Returning false leaves the fling unconsumed.
                return false;
            }
        });
        mMultiPlayer.getGLFisheyeView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // If the detector returns false, Android still passes the event to the GL view's
                // own onTouchEvent, so its taps and pinch keep working.
                return gestureDetector.onTouchEvent(event);
            }
        });


        mMultiPlayer.getGLFisheyeView().setScaleChangeListener(new OnScaleChangeListener() {
            @Override
            public void onScaleChange(float value) {
                float zoom = HSOpenGLESDisplayLibrary.GetZoom();
                LogUtil.d("MultiPlayActivity", "onScaleChange: getZoom=" + zoom + " " + mSelectedWindowIndex + " " + mMultiPlayer.isRender(mSelectedWindowIndex) + " " +
                mDeviceStatusViewList.get(mSelectedWindowIndex).getLavLoading().getVisibility());
                // Zoom is clamped to 0.1–1, so the scale shown stays between 1× and 10× the device
                // zoom. For example, 0.1 gives (1.1 − 0.1) × 10 = 10.
                if (zoom < 0.1) {
                    zoom = 0.1f;
                }
                if (zoom > 1) {
                    zoom = 1f;
                }
                if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                    // At zoom 1 the label reads "AF" plus the device zoom. Below 1 it uses the
                    // same formula as the double-tap zoom.
                    float zoomScale = zoom == 1 ? mDeviceCurrentZoom : MathUtil.multiplyFloat(mDeviceCurrentZoom, MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1f, zoom), 10));
                    String zoomString = zoom == 1 ? " AF " : " ";
                    binding.tvZoomScale.setText(zoomString + getScale(zoomScale) + "X ");
                    // In multi mode only the text is updated; the label itself is not shown.
                    if (!mIsMultiMode && binding.tvZoomScale.getVisibility() == View.GONE) {
                        binding.tvZoomScale.setVisibility(View.VISIBLE);
                    }
                }
                prepareShowVideoZoomScale(2000, true, true);
            }
        });

        binding.linkageTouchView.setEventListener(new LinkageTouchView.EventListener() {
            @Override
            public void onTouchUp(float centerX, float centerY) {
                if (mMultiPlayer == null) {
                    return;
                }
                // The touch-up point from the linkage overlay is sent for the currently selected
                // window.
                mMultiPlayer.setLinkage(mSelectedWindowIndex, centerX, centerY);
            }
        });

        mMultiPlayer.getGLFisheyeView().setSurfaceChangedListener(new OnSurfaceChangedListener() {
            @Override
            public void onSurfaceChangedListener(int arg, int bottomViewHeight, int focusLinearViewBottomMargin, int zoomViewBottomMargin, int zoomRouletteViewBottomMargin, int llReturnViewRightMargin, int llReturnViewBottomMargin) {
                // Only landscape moves the PTZ flag after a surface change.
                if (mIsPortrait) {
                    return;
                }
                if (mBaseActivityHandler == null) {
                    return;
                }
                // Posted to the handler so the flag is repositioned later, after the current
                // layout pass.
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        changeDoubleBallPtzFlagView();
                    }
                });
            }
        });
    }
}
