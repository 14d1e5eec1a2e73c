package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.Toast;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.ui.MoreFunctionDialog;
import com.ralnoto.v380pro.ui.StarlightTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    int mSelectedWindowIndex;
    private int mCurrentExpansionControlMode;
    private int mCameraMode;

    LoginHandle mLoginHandle;
    public HSMultiPlayer mMultiPlayer;

    private boolean mIsIntercom;
    private int mDoubleChannelModeType;

    private StarlightTipsDialog starlightTipsDialog;

    private boolean mIsOpenLinkageMode;
    private int mSelectedPTZChannel;
    private int mPTZCalibrateThreadID;
    private MoreFunctionDialog mMoreFunctionDialog;
    private HideViewCountDownTimer mHideViewCountDownTimer;

    private void clickMore() {
        // The more menu is not opened while intercom is active.
        if (mIsIntercom) {
            return;
        }
        if (mMultiPlayer == null || mLoginHandle == null) {
            return;
        }

        // The selected window's fix type and display mode are copied into the handle before
        // setInfo, so the dialog reads the current window state.
        mLoginHandle.setFixType(mMultiPlayer.getFixType(mSelectedWindowIndex));
        mLoginHandle.setDisplayMode(mMultiPlayer.getMode(mSelectedWindowIndex));
        mMoreFunctionDialog = new MoreFunctionDialog(this);
        mMoreFunctionDialog.setInfo(mLoginHandle).setLinkageStatus(mIsOpenLinkageMode);
        mMoreFunctionDialog.setListener(new MoreFunctionDialog.OnViewClickListener() {
            @Override
            public void onViewClick(int functionId, LoginHandle loginHandle) {
                LogUtil.d("MultiPlayActivity", "onViewClick: " + functionId);
                switch (functionId) {
                    case 1:
                        clickInvert();
                        break;
                    case 2:
                        clickLightOrImage(1);
                        break;
                    case 3:
                        clickPreset(false);
                        break;
                    case 4:
                        clickDistance();
                        break;
                    case 5:
                        clickMobileTracking();
                        break;
                    case 6:
                        clickLightOrImage(2);
                        break;
                    case 7:
                        clickInstallMode();
                        break;
                    case 8:
                        clickDisplayMode();
                        break;
                    case 9:
                        clickPTZCalibrate();
                        break;
                    case 10:
                        clickFaceControl();
                        break;
                    case 11:
                        Intent intentHome = new Intent(MultiPlayActivity.this, HomePageActivity.class);
                        // The global jump flags are set before HomePageActivity starts, so the
                        // home page can read them. A null handle stores device ID 0.
                        GlobalDefines.isChangeFragment = true;
                        GlobalDefines.sIsJumpSmartMiniature = true;
                        GlobalDefines.sJumpSmartMiniatureDid = mLoginHandle != null ? mLoginHandle.getnDeviceID() : 0;
                        intentHome.putExtra("show_index", 1);
                        startActivity(intentHome);
                        finish();
                        // The device search activity is closed as well, so back navigation does
                        // not return to it.
                        ActivityManager.getActivityManager().finishActivity(DeviceListSearchActivity.class.getName());
                        break;
                    case 12:
                        openPrivateMode();
                        break;
                    case 13:
                        // This return leaves onViewClick only; the dialog has already been shown.
                        if (mLoginHandle == null) {
                            return;
                        }
                        // The flag is toggled and saved even when the layout below is not touched.
                        // The touch view is adjusted only when mCameraMode is 1 and
                        // mDoubleChannelModeType is 0.
                        mIsOpenLinkageMode = !mIsOpenLinkageMode;
                        if (mCameraMode == 1 && mDoubleChannelModeType == 0) {
                            if (mIsOpenLinkageMode) {
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.linkageTouchView.getLayoutParams();
                                // With splicing 3, the touch view spans from the guideline to the
                                // bottom of the display. Otherwise it spans from the top of the
                                // display to the guideline.
                                if (mLoginHandle.getVideoSplicing() == 3) {
                                    layoutParams.topToTop = R.id.gl_video_horizontal_multi;
                                    layoutParams.bottomToBottom = R.id.fl_display_multi;
                                } else {
                                    layoutParams.topToTop = R.id.fl_display_multi;
                                    layoutParams.bottomToBottom = R.id.gl_video_horizontal_multi;
                                }
                                binding.linkageTouchView.setLayoutParams(layoutParams);
                                binding.linkageTouchView.setVisibility(View.VISIBLE);
                                // The fisheye zoom is reset only when the touch view is shown.
                                if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                                    mMultiPlayer.getGLFisheyeView().resetZoomView();
                                }
                            } else {
                                binding.linkageTouchView.setVisibility(View.GONE);
                            }
                        }
                        SPUtil.getAppSharePreferences(MultiPlayActivity.this).edit().putBoolean("KEY_IS_OPEN_LINKAGE_MODE", mIsOpenLinkageMode).apply();
                        break;
                }
            }
        });

        mMoreFunctionDialog.show();
    }


    private void clickPTZCalibrate() {
        LogUtil.d("MultiPlayActivity", "clickPTZCalibrate: ");
        if (showFuncImpose()) {
            return;
        }
        if (mMultiPlayer != null) {
            // The selected PTZ channel is sent with 0 as the last argument. The toast appears only
            // when the call returns true.
            boolean result = mMultiPlayer.callPTZCalibrate(mSelectedWindowIndex, mSelectedPTZChannel, 0);
            LogUtil.d("MultiPlayActivity", "clickPTZCalibrate: result = " + result);
            if (result) {
                showToast(getString(R.string.ptz_calibrating), Toast.LENGTH_SHORT);
            }
        }
    }

    private void startPTZCalibrateThread() {
        // Each start gets a fresh ID, so a thread started earlier is left holding an older value.
        mPTZCalibrateThreadID++;
        PTZCalibrateThread thread = new PTZCalibrateThread(mPTZCalibrateThreadID, this, mSelectedPTZChannel, 0, mLoginHandle);
        thread.start();
    }

    private void stopPTZCalibrateThread() {
        // Stopping only changes the counter and interrupts nothing here. A running thread keeps
        // the ID it was constructed with, so any halt depends on that thread seeing the new value.
        mPTZCalibrateThreadID++;
    }

    // full screen play
    // more menu
    private void clickMoreFull() {
        if (mIsIntercom) {
            return;
        }
        // Hide the title
        binding.llTitleFull.setVisibility(View.GONE);
        // hide bottom menu
        binding.clVideoBottomMenuFull.setVisibility(View.GONE);
        prepareShowVideoZoomScale(5000L, false, false);
        showTemalDataSwicthFull(false);
        binding.llDoubleBallPtzFlag.setVisibility(View.GONE);
        binding.llRightMenuFull.setVisibility(View.GONE);

        // display mode and install mode buttons
        if (GlobalDefines.isPanoramicDevice(mLoginHandle)) {
            // Modes 6 and 4 share the same icon. Any mode not listed keeps whatever icon was set
            // before.
            switch (mMultiPlayer.getMode(mSelectedWindowIndex)) {
                case 0:
                    binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode1_nor_28, 0, 0);
                    break;
                case 3:
                    binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode2_nor_28, 0, 0);
                    break;
                case 6:
                    binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode6_nor_28, 0, 0);
                    break;
                case 4:
                    binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode6_nor_28, 0, 0);
                    break;
                case 11:
                    binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode4_nor_28, 0, 0);
                    break;
                case 7:
                    binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode3_nor_28, 0, 0);
                    break;
            }
            // Fix type 0 leaves the install mode button unselected; every other value selects it.
            if (mMultiPlayer.getFixType(mSelectedWindowIndex) == 0) {
                binding.btnInstallModeFull.setSelected(false);
            } else {
                binding.btnInstallModeFull.setSelected(true);
            }
        }
        showExpansionLayoutFull(true, false, true);
    }

    // lamp control
    private void clickLightControl(boolean isFullControl, int type) {
        LogUtil.d("MultiPlayActivity", "clickLightControl: " + isFullControl + " " + type);
        if (mMultiPlayer == null) {
            return;
        }

        boolean result = mMultiPlayer.setLightParam(mSelectedWindowIndex, type, 0, true);
        if (result) {
            // The handle's light status is updated only after the device call succeeds.
            mLoginHandle.setLightStatus(type);
            // 1001, 1002 and 1003 map to the open, close and auto icons. Any other type leaves the
            // icon unchanged but still updates the status view.
            if (type == 1001) {
                binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_open_full);
            } else if (type == 1002) {
                binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_close_full);
            } else if (type == 1003) {
                binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_auto_full);
            }
            // The flag chooses whether the full-screen or the normal status view is updated.
            if (isFullControl) {
                changeControlStatusViewFull(type);
            } else {
                changeControlStatusView(type);
            }
        }
    }

    // starlight control
    private void clickNightVisionControl(int type1, int type2) {
        LogUtil.d("MultiPlayActivity", "clickNightVisionControl: nightVisionAction = ", type1, ", starlightAction = ", type2);
        if (mMultiPlayer == null) {
            return;
        }
        boolean result = mMultiPlayer.setStarLightParam(mSelectedWindowIndex, type1, type2, true);
        if (result) {
            // the tens digit holds the starlight state, the units digit the night vision state
            int nStarLightStatus = mLoginHandle.getnStarLightStatus();
            if (type2 == 0) {
                // Only the units digit changes and the tens digit is kept; type1 is reduced modulo
                // 1000. For example, status 12 with type1 1003 gives (12 / 10) * 10 + 1003 % 1000
                // = 13.
                nStarLightStatus = (nStarLightStatus / 10) * 10 + type1 % 1000;
            } else {
                // A nonzero type2 replaces the tens digit with type2 % 1000 and keeps the units
                // digit. For example, status 13 with type2 1002 gives 2 * 10 + 13 % 10 = 23.
                nStarLightStatus = type2 % 1000 * 10 + nStarLightStatus % 10;
            }
            mLoginHandle.setnStarLightStatus(nStarLightStatus);
            changeNightVisionControlStatusView(nStarLightStatus);
        }
    }

    // light, image
    private void showExpansionLayout(boolean isShow, boolean hasAnimation) {
        LogUtil.d("MultiPlayActivity", "showExpansionLayout: " + isShow + " " + hasAnimation);
        if (isShow) {
            // Checking visibility first stops a repeated show from running the slide-in animation
            // again.
            if (binding.clExpansionControl.getVisibility() == View.GONE) {
                binding.clExpansionControl.setVisibility(View.VISIBLE);
                if (hasAnimation) {
                    binding.clExpansionControl.startAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.translate_bottom_in));
                }
            }
        } else {
            if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
                if (hasAnimation) {
                    // The slide-out animation is started before the view is set to GONE.
                    binding.clExpansionControl.startAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.translate_bottom_out));
                }
                binding.clExpansionControl.setVisibility(View.GONE);
            }
        }
    }

    // light, image
    private void showExpansionLayoutFull(boolean isShow, boolean showOther, boolean hasAnimation) {
        LogUtil.d("MultiPlayActivity", "showExpansionLayoutFull: " + isShow + " " + showOther + " " + hasAnimation);
        if (isShow) {
            // more menu
            if (binding.llMoreMenuFull.getVisibility() != View.VISIBLE) {
                binding.llMoreMenuFull.setVisibility(View.VISIBLE);
                if (hasAnimation) {
                    binding.llMoreMenuFull.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
                }
            }
        } else {
            // more menu
            if (binding.llMoreMenuFull.getVisibility() == View.VISIBLE) {
                if (hasAnimation) {
                    binding.llMoreMenuFull.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
                }
                binding.llMoreMenuFull.setVisibility(View.GONE);
            }
            // showOther applies only when hiding. It brings back the title, bottom menu, zoom
            // scale, thermal switch and right menu that clickMoreFull hid.
            if (showOther) {
                binding.llTitleFull.setVisibility(View.VISIBLE);
                binding.clVideoBottomMenuFull.setVisibility(View.VISIBLE);
                prepareShowVideoZoomScale(5000L, true, false);
                showTemalDataSwicthFull(true);
                changeMoreMenuFull();
                binding.llRightMenuFull.setVisibility(View.VISIBLE);
                // The double-ball PTZ flag reappears only in double mode with video splicing 5.
                if (isDoubleMode() && mLoginHandle != null) {
                    if (mLoginHandle.getVideoSplicing() == 5) {
                        binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
                    }
                }
                // restart the auto-hide countdown
                if (mHideViewCountDownTimer != null) {
                    mHideViewCountDownTimer.cancel();
                    mHideViewCountDownTimer.start();
                }
            }
        }
    }

    private void clickLightOrImage(int index) {
        LogUtil.d("MultiPlayActivity", "clickLightOrImage: " + index);
        binding.tvLightSettingTips.setVisibility(View.GONE);
        // This acts as a toggle: if the panel is already open, any call closes it, whatever the
        // index.
        if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            // Only the light panel is gated by showFuncImpose; the image panel opens without that
            // check.
            if (index == 1 && showFuncImpose()) {
                return;
            }
            // A nonzero tens digit selects the starlight button styles. This applies only to the
            // image panel, because the light panel always uses the light styles.
            if (index != 1 && (mLoginHandle.getnStarLightStatus() / 10) != 0) {
                // starlight is on: use the starlight button styles
                binding.btnControlOpen.setBackgroundResource(R.drawable.selector_preview_btn_bg_starlight_ctrl);
                binding.btnControlClose.setBackgroundResource(R.drawable.selector_preview_btn_bg_starlight_ctrl_close);
                binding.btnControlAuto.setBackgroundResource(R.drawable.selector_preview_btn_bg_starlight_ctrl);
                binding.btnControlClose.setTextColor(AppCompatResources.getColorStateList(this, R.color.selector_preview_btn_starlight_close_text));
            } else {
                binding.btnControlOpen.setBackgroundResource(R.drawable.selector_preview_btn_bg_light_ctrl);
                binding.btnControlClose.setBackgroundResource(R.drawable.selector_preview_btn_bg_light_ctrl);
                binding.btnControlAuto.setBackgroundResource(R.drawable.selector_preview_btn_bg_light_ctrl);
                binding.btnControlClose.setTextColor(AppCompatResources.getColorStateList(this, R.color.selector_preview_btn_light_ctrl_text));
            }

            // light setting
            if (index == 1) {
                mCurrentExpansionControlMode = 1;
                binding.clStarlightLayout.clStarlightControl.setVisibility(View.GONE);
                binding.tvLightSettingTips.setText(R.string.light_setting_tips);
                binding.tvExpansionControlTitle.setText(R.string.str_light_control_mode);
                binding.btnControlOpen.setText(R.string.str_light_open);
                binding.btnControlClose.setText(R.string.str_light_close);
                binding.btnControlAuto.setText(R.string.str_auto);
                if (GlobalDefines.isSupportLightTimer(mLoginHandle)) {
                    binding.tvLightSettingTips.setVisibility(View.VISIBLE);
                }
                changeControlStatusView(mLoginHandle != null ? mLoginHandle.getLightStatus() : 0);
                // image setting
            } else if (index == 2) {
                mCurrentExpansionControlMode = 2;
                binding.tvExpansionControlTitle.setText(R.string.str_image_set);
                binding.btnControlOpen.setText(R.string.str_image_open);
                binding.btnControlClose.setText(R.string.str_image_close);
                binding.btnControlAuto.setText(R.string.str_auto);
                binding.tvLightSettingTips.setVisibility(View.VISIBLE);
                // These listeners are set again each time the image panel opens, replacing the
                // previous ones. The tips dialog is created once and then reused.
                binding.clStarlightLayout.ivStarlightTip.setOnClickListener(view -> {
                    if (starlightTipsDialog == null) {
                        starlightTipsDialog = new StarlightTipsDialog(this);
                    }
                    starlightTipsDialog.show();
                });

                binding.clStarlightLayout.cbStarlight.setOnClickListener(view -> {
                    // type1 is built from the current units digit plus 1000, so the night vision
                    // state is sent back unchanged and only the starlight state changes. For
                    // example, status 21 gives type1 1001.
                    int mStarlightStatus = mLoginHandle.getnStarLightStatus() % 10;
                    int cbStarLightValue = mStarlightStatus + 1000;
                    // A checked box sends 1001 and an unchecked one sends 1002; the tens digit
                    // then becomes 1 or 2.
                    int cb = ((CheckBox) view).isChecked() ? 1001 : 1002;
                    clickNightVisionControl(cbStarLightValue, cb);
                });

                changeNightVisionControlStatusView(mLoginHandle != null ? mLoginHandle.getnStarLightStatus() : 0);
            }

            // The expansion panel is shared with preset, PTZ, tracking, zoom and display mode
            // controls, so their views are hidden before the light/image views are shown.
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.GONE);

            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);

            binding.cbMobileTracking.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.GONE);

            binding.llPreset.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.GONE);
            binding.clMobileTracking.setVisibility(View.GONE);
            binding.llZoomRootView.setVisibility(View.GONE);

            binding.clLightImageCommon.setVisibility(View.VISIBLE);
            showExpansionLayout(true, true);
        }
    }
}
