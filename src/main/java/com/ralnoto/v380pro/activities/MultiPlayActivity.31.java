package com.ralnoto.v380pro.activities;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {

    LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;

    private boolean mIsPortrait;
    private int mCameraMode;
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private boolean mIsOpenLinkageMode;
    private int mSelectedPTZChannel;
    private boolean mIsLanPassMode;
    private boolean mIsConnectedAP;
    private boolean isShowIntegralEntrance = false;
    public HSMultiPlayer mMultiPlayer;


    // 根据枪球/多目模式调整视频布局、显示模式和按钮
    private void changeViewForGunBall() {
        LogUtil.d("MultiPlayActivity", "changeViewForGunBall() called");
        if (mIsPortrait) {
            ConstraintLayout.LayoutParams clParams = (ConstraintLayout.LayoutParams) binding.clVideo.getLayoutParams();
            clParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Height 0 with an "h," ratio lets ConstraintLayout derive the height from the full
            // width. In double mode 16:18 makes the view taller than it is wide; otherwise 1:1
            // makes it square. In landscape the existing params are kept.
            clParams.height = 0;
            clParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,1:1";
            binding.clVideo.setLayoutParams(clParams);
        }

        // A null login handle counts as splicing 0 here.
        boolean isThreeCam = isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0);

        // Without a player or GL view, the mode type is left unchanged and nothing is sent to the
        // renderer. The button layout below still updates.
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            if (mIsPortrait) {
                mDoubleChannelModeType = isThreeCam ? 10 : 0;
            } else {
                if (isThreeCam) {
                    mDoubleChannelModeType = mIsOpenPicInPic ? 12 : 16;
                } else {
                    if (mDoubleChannelDisplayMode == 2) {
                        mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                    } else {
                        mDoubleChannelModeType = 1;
                    }
                }
            }

            // The display mode is changed only for camera modes 3 and 1; any other mode keeps
            // whatever the view already has.
            if (mCameraMode == 3) {
                mMultiPlayer.getGLFisheyeView().setDisplayMode(3);
            } else if (mCameraMode == 1) {
                mMultiPlayer.getGLFisheyeView().setDisplayMode(2);
            }

            mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            mMultiPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
            mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        }

        if (isDoubleMode()) {
            binding.ibtChangeMulti.setEnabled(false);
            binding.tvChangeMultiFull.setVisibility(View.GONE);
            if (binding.tvVideoZoomScale.getVisibility() == View.VISIBLE) {
                binding.tvVideoZoomScale.setVisibility(View.GONE);
            }
            if (binding.llPortraitVideoZoomScale.getVisibility() == View.VISIBLE) {
                binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
            }
            if (binding.llLandscapeVideoZoomScale.getVisibility() == View.VISIBLE) {
                binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
            }
            // 用于双画面和画中画的切换
            if (isThreeCam) {
                binding.btnGunBallDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_btn_double_picture_full, 0, 0);
                binding.btnGunBallDisplayModeFull.setText(R.string.left_right_double_pic);
                binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                binding.ibtSwitchFull.setVisibility(View.VISIBLE);
            } else {
                if (mDoubleChannelDisplayMode == 2) {
                    binding.btnGunBallDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_btn_double_picture_full, 0, 0);
                    binding.btnGunBallDisplayModeFull.setText(R.string.left_right_double_pic);
                    binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                } else {
                    binding.btnGunBallDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.selector_preview_btn_picture_ctrl_full, 0, 0);
                    binding.btnGunBallDisplayModeFull.setText(R.string.pic_in_pic);
                    binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                    binding.ibtSwitchFull.setVisibility(View.GONE);
                }
            }

            binding.btnGunBallDisplayModeFull.setVisibility(isThreeCam ? View.GONE : View.VISIBLE);
            // The touch overlay shows only in portrait, with linkage supported and switched on.
            // Splicing 3 spans it from the horizontal guideline down to the display bottom; other
            // values span it from the display top to the guideline.
            if (null != mLoginHandle && GlobalDefines.isSupportLinkage(mLoginHandle.getLinkageCalibrate()) && mIsPortrait && mIsOpenLinkageMode) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.linkageTouchView.getLayoutParams();
                if (mLoginHandle.getVideoSplicing() == 3) {
                    params.topToTop = R.id.gl_video_horizontal_multi;
                    params.bottomToBottom = R.id.fl_display_multi;
                } else {
                    params.topToTop = R.id.fl_display_multi;
                    params.bottomToBottom = R.id.gl_video_horizontal_multi;
                }
                binding.linkageTouchView.setLayoutParams(params);
                binding.linkageTouchView.setVisibility(View.VISIBLE);
            } else {
                binding.linkageTouchView.setVisibility(View.GONE);
            }
        } else {
            // The multi-switch button stays disabled when LAN pass mode and the AP connection both
            // hold.
            if (!mIsLanPassMode || !mIsConnectedAP) {
                binding.ibtChangeMulti.setEnabled(true);
            }
            binding.tvChangeMultiFull.setVisibility(View.VISIBLE);
            binding.ibtPictureCtrlFull.setVisibility(View.GONE);
            binding.ibtSwitchFull.setVisibility(View.GONE);
            binding.btnGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.linkageTouchView.setVisibility(View.GONE);
        }

        // This must run last because it reads mDoubleChannelModeType. That value is only
        // recomputed above when the player and its GL view exist; otherwise the previous value is
        // used.
        changeDoubleBallPtzFlagView();
    }

    // 双球机云台模式时，通道标识左上角显示
    private void changeDoubleBallPtzFlagView() {
        if (binding == null) {
            return;
        }
        // The flag appears only in double mode with splicing 5; every other case hides it.
        if (isDoubleMode() && null != mLoginHandle && mLoginHandle.getVideoSplicing() == 5) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.llDoubleBallPtzFlag.getLayoutParams();
            // Margins are reset first so an offset from an earlier PiP placement does not carry
            // over into the other branches.
            params.leftMargin = 0;
            params.topMargin = 0;
            if (mIsPortrait) {
                if (mDoubleChannelModeType == 3) {
                    params.topToTop = R.id.fl_display_multi;
                    params.startToStart = R.id.fl_display_multi;
                } else {
                    if (mSelectedPTZChannel == 0) {
                        params.topToTop = R.id.fl_display_multi;
                        params.startToStart = R.id.fl_display_multi;
                    } else {
                        params.topToTop = R.id.gl_video_horizontal_multi;
                        params.startToStart = R.id.fl_display_multi;
                    }
                }
                params.topMargin = DimenUtil.dp2pxInt(this, 10.0F);
                binding.llDoubleBallPtzFlag.setLayoutParams(params);
                // In portrait the flag is only ever made visible here, never hidden, and follows
                // the control menu. In landscape it follows llTitleFull instead.
                if (binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE) {
                    binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                }
            } else {
                params.topMargin = DimenUtil.dp2pxInt(this, 40.0F);
                if (mDoubleChannelDisplayMode == 2) {
                    if (mIsOpenPicInPic) {
                        if (mSelectedPTZChannel == mDoubleChannelMainWindowChn) {
                            params.topToTop = R.id.fl_display_multi;
                            params.startToStart = R.id.fl_display_multi;
                        } else {
                            // For the channel not in the main window, the flag is anchored at the
                            // small window's corner, 5 dp below its top.
                            float[] picInPicXY = getPicInPicXY();
                            params.topToTop = R.id.fl_display_multi;
                            params.startToStart = R.id.fl_display_multi;
                            params.leftMargin = (int) picInPicXY[0];
                            params.topMargin = (int) picInPicXY[1] + DimenUtil.dp2pxInt(this, 5.0F);
                        }
                        binding.llDoubleBallPtzFlag.setLayoutParams(params);
                        if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                            binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // In display mode 2 without PiP, only the main-window channel gets a flag;
                        // the other channel hides it.
                        if (mSelectedPTZChannel == mDoubleChannelMainWindowChn) {
                            params.topToTop = R.id.fl_display_multi;
                            params.startToStart = R.id.fl_display_multi;
                            binding.llDoubleBallPtzFlag.setLayoutParams(params);
                            if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                                binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                            }
                        } else {
                            binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mDoubleChannelModeType == 3) {
                        params.topToTop = R.id.fl_display_multi;
                        params.startToStart = R.id.fl_display_multi;
                    } else {
                        if (mSelectedPTZChannel == 0) {
                            params.topToTop = R.id.fl_display_multi;
                            params.startToStart = R.id.fl_display_multi;
                        } else {
                            params.topToTop = R.id.fl_display_multi;
                            params.startToStart = R.id.gl_video_vertical_multi;
                        }
                    }
                }
                binding.llDoubleBallPtzFlag.setLayoutParams(params);
                if (binding.llTitleFull.getVisibility() == View.VISIBLE) {
                    binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                }
            }
        } else {
            binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
        }
    }

    // 画中画时计算双球机视频通道标识位置
    private float[] getPicInPicXY() {
        int clVideoWidth = binding.clVideo.getWidth();
        int clVideoHeight = binding.clVideo.getHeight();

        // The PiP window is 30% of the current clVideo width, with a 16:9 aspect. The size is read
        // at call time, so before layout width and height are 0 and every coordinate comes out as
        // 0 or ±20 px.
        float picWidth = (float) clVideoWidth * 0.3f;
        float picHeight = picWidth * 9 / 16f;
        // The margin is 20 raw pixels, not dp, and it is used on both axes.
        double marginHorizontal = 20;
        float localX2;
        float localY2;

        if (mDoubleChannelPicInPicPos == 3) {
            localX2 = (float) marginHorizontal;
            localY2 = (float) marginHorizontal;
        } else if (mDoubleChannelPicInPicPos == 2) {
            localX2 = (float) marginHorizontal;
            localY2 = ((float) clVideoHeight - picHeight) / 2;
        } else if (mDoubleChannelPicInPicPos == 1) {
            localX2 = (float) marginHorizontal;
            localY2 = clVideoHeight - picHeight - (float) marginHorizontal;
        } else if (mDoubleChannelPicInPicPos == 6) {
            localX2 = ((float) clVideoWidth - picWidth) / 2;
            localY2 = (float) marginHorizontal;
        } else if (mDoubleChannelPicInPicPos == 5) {
            localX2 = ((float) clVideoWidth - picWidth) / 2;
            localY2 = ((float) clVideoHeight - picHeight) / 2;
        } else if (mDoubleChannelPicInPicPos == 4) {
            localX2 = ((float) clVideoWidth - picWidth) / 2;
            localY2 = clVideoHeight - picHeight - (float) marginHorizontal;
        } else if (mDoubleChannelPicInPicPos == 9) {
            localX2 = clVideoWidth - picWidth - (float) marginHorizontal;
            localY2 = (float) marginHorizontal;
        } else if (mDoubleChannelPicInPicPos == 8) {
            localX2 = clVideoWidth - picWidth - (float) marginHorizontal;
            localY2 = ((float) clVideoHeight - picHeight) / 2;
        } else {
            localX2 = clVideoWidth - picWidth - (float) marginHorizontal;
            localY2 = clVideoHeight - picHeight - (float) marginHorizontal;
        }

        // The offsets above are measured from the bottom edge, and this line flips Y to the view's
        // top-left origin. Example: clVideo 1000x600 at position 3 gives picWidth 300 and
        // picHeight 168.75. The pre-flip y is 20, so the returned y is 600 - 20 - 168.75 = 411.25.
        localY2 = (float) clVideoHeight - localY2 - picHeight;
        LogUtil.d("MultiPlayActivity", "getPicInPicXY() returned: " + localX2 + ", " + localY2);

        return new float[]{localX2, localY2};
    }

    private void initIntegralEntrance() {
        if (isCanShowIntegralEntrance()) {
            if (mBaseActivityHandler != null) {
                // If neither view is shown yet, wait 3 s via message 10166. Otherwise reload the
                // state already on screen, expanded if only the entrance is visible. Nothing
                // happens when the handler is null.
                if (binding.clIntegralEntrance.getVisibility() != View.VISIBLE && binding.ivIntegralHide.getVisibility() != View.VISIBLE) {
                    mBaseActivityHandler.sendEmptyMessageDelayed(10166, 3000L);
                } else if (binding.clIntegralEntrance.getVisibility() == View.VISIBLE && binding.ivIntegralHide.getVisibility() != View.VISIBLE) {
                    loadIntegralEntrance(true);
                } else {
                    loadIntegralEntrance(false);
                }
            }
        } else {
            binding.clIntegralEntrance.setVisibility(View.GONE);
            binding.ivIntegralHide.setVisibility(View.GONE);
            binding.ivIntegralHideOversea.setVisibility(View.GONE);
        }
    }

    // 加载积分入口
    private void loadIntegralEntrance(boolean isShowIntegralEntrance) {
        LogUtil.d("MultiPlayActivity", "loadIntegralEntrance isShowIntegralEntrance = " + isShowIntegralEntrance);
        // This needs device info and a device that is not a video-call device; otherwise all three
        // entrance views are hidden.
        if (isCanShowIntegralEntrance() && mDeviceInfo != null && !isVideoCallDevice()) {
            AssetStreamLoader resourceLoader;
            if (GlobalDefines.isDomesticAccount()) {
                LogUtil.d("MultiPlayActivity", "loadIntegralEntrance device type = " + mDeviceInfo.getDeviceModel());
                // Domestic accounts pick the 4G or Wi-Fi asset by model. Overseas accounts use one
                // asset for both states.
                if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())) {
                    // 加载4G设备积分入口apng
                    LogUtil.d("MultiPlayActivity", "loadIntegralEntrance 4G设备");
                    resourceLoader = new AssetStreamLoader(this, isShowIntegralEntrance ? "signin_icon_entrance_4g.png" : "signin_icon_entrance_4g2.png");
                } else {
                    // 加载非4G设备积分入口apng
                    LogUtil.d("MultiPlayActivity", "loadIntegralEntrance 非4G设备");
                    resourceLoader = new AssetStreamLoader(this, isShowIntegralEntrance ? "signin_icon_entrance_wifi.png" : "signin_icon_entrance_wifi2.png");
                }
            } else {
                // 加载海外积分入口apng
                resourceLoader = new AssetStreamLoader(this, "integral_entrance_preview_oversea.png");
            }
            APNGDrawable drawable = new APNGDrawable(resourceLoader);
            if (isShowIntegralEntrance) {
                binding.ivIntegral.setImageDrawable(drawable);
                // The hide timer starts only on the transition to visible, so repeated loads do
                // not queue extra 10167 messages.
                if (binding.clIntegralEntrance.getVisibility() != View.VISIBLE) {
                    binding.clIntegralEntrance.setVisibility(View.VISIBLE);
                    hideIntegralEntranceDelayed();
                }
            } else {
                if (GlobalDefines.isDomesticAccount()) {
                    binding.ivIntegralHide.setImageDrawable(drawable);
                    binding.ivIntegralHide.setVisibility(View.VISIBLE);
                } else {
                    binding.ivIntegralHideOversea.setVisibility(View.VISIBLE);
                }
            }
        } else {
            binding.clIntegralEntrance.setVisibility(View.GONE);
            binding.ivIntegralHide.setVisibility(View.GONE);
            binding.ivIntegralHideOversea.setVisibility(View.GONE);
        }
    }

    // 显示或隐藏积分入口
    private void showOrHideIntegralEntrance(boolean isShow) {
        LogUtil.i("MultiPlayActivity", "showOrHideIntegralEntrance isShowIntegralEntrance = " + isShowIntegralEntrance + ", isShow = " + isShow);
        if (isShowIntegralEntrance == isShow) {
            return;
        }
        // Showing slides the entrance back to 0; hiding pushes it 46 dp along +X, off to the
        // right.
        final float translationXVal = isShow ? 0 : DimenUtil.dp2pxInt(this, 46.0F);
        LogUtil.i("MultiPlayActivity", "showOrHideIntegralEntrance translationXVal = " + translationXVal);
        if (isShow) {
            // INVISIBLE rather than GONE keeps the collapsed icons' layout space. The expanded
            // drawable is loaded before the slide begins.
            binding.ivIntegralHide.setVisibility(View.INVISIBLE);
            binding.ivIntegralHideOversea.setVisibility(View.INVISIBLE);
            loadIntegralEntrance(true);
        }
        // setListener replaces any listener set by an earlier call on this view's animator.
        binding.clIntegralEntrance.animate()
                .translationX(translationXVal)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(500)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        LogUtil.i("MultiPlayActivity", "showOrHideIntegralEntrance onAnimationStart");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogUtil.i("MultiPlayActivity", "showOrHideIntegralEntrance onAnimationEnd isShowOperation = " + isShow);
                        // The state flag changes only when the animation ends, not on cancel. A
                        // repeated call during the slide is therefore not filtered by the early
                        // return.
                        isShowIntegralEntrance = isShow;
                        if (isShowIntegralEntrance) {
                            hideIntegralEntranceDelayed();
                        } else {
                            binding.clIntegralEntrance.setVisibility(View.INVISIBLE);
                            loadIntegralEntrance(false);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        LogUtil.i("MultiPlayActivity", "showOrHideIntegralEntrance onAnimationCancel");
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        LogUtil.i("MultiPlayActivity", "showOrHideIntegralEntrance onAnimationRepeat");
                    }
                });
    }

    // 延迟隐藏积分入口
    private void hideIntegralEntranceDelayed() {
        if (mBaseActivityHandler != null) {
            // Message 10167 is posted 10 s later; nothing is posted if the handler is null.
            mBaseActivityHandler.sendEmptyMessageDelayed(10167, 10000L);
        }
    }

    /**
     * Clears both pending messages, the one posted by initIntegralEntrance and the one posted by
     * hideIntegralEntranceDelayed.
     */
    private void removeIntegralEntranceMsg() {
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.removeMessages(10166);
            mBaseActivityHandler.removeMessages(10167);
        }
    }

    // 关闭积分入口
    private void closeIntegralEntrance() {
        binding.clIntegralEntrance.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        binding.clIntegralEntrance.setVisibility(View.GONE);
        // Stores the end of the current day, and isCanShowIntegralEntrance stays false until the
        // clock passes it.
        SPUtil.putCloseIntegralEntranceTimestamp(this, DatetimeUtils.getCurrentDayEndTime());
    }

    // 是否可以显示积分入口
    private boolean isCanShowIntegralEntrance() {
        // Integral support is checked first; the stored close time only matters when it holds.
        boolean show = isSupportIntegral();
        if (show) {
            long currentTimestamp = System.currentTimeMillis();
            long closeIntegralEntranceEndTimestamp = SPUtil.getCloseIntegralEntranceEndTimestamp(this);
            LogUtil.i("MultiPlayActivity", "isCanShowIntegralEntrance currentTimestamp = " + currentTimestamp + "\ncloseIntegralEntranceEndTimestamp = " + closeIntegralEntranceEndTimestamp);
            // The comparison is strict, so the entrance stays hidden up to and including the
            // stored instant. Setting the clock back extends the hidden period.
            show = currentTimestamp > closeIntegralEntranceEndTimestamp;
        }
        LogUtil.i("MultiPlayActivity", "isCanShowIntegralEntrance show = " + show);
        return show;
    }

}
