package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.PtzPresetInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.PresetAdapter;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Activity around one HSMultiPlayer with several windows. Per-window actions target
 * mSelectedWindowIndex, and most are refused while mIsMultiMode is set.
 */
public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    /**
     * Window index passed to every per-window HSMultiPlayer call and used for getFixType/getMode
     * reads.
     */
    int mSelectedWindowIndex;
    private boolean mIsPortrait;//是否竖屏
    private boolean mIsIntercom;
    private boolean mIsMultiMode;
    private boolean mIsScaleON;
    //热力
    private boolean mIsShowThemalData;
    LoginHandle mLoginHandle;
    private boolean isShowFace;
    public HSMultiPlayer mMultiPlayer;
    private PresetAdapter mPresetAdapter;
    /*窗口显示模式*/
    private int mDoubleChannelDisplayMode;
    // 展开菜单模式
    private int mCurrentExpansionControlMode;

    private void clickThemalDataSwitch() {
        LogUtil.i("MultiPlayActivity", "run: clickThemalDataSwitch");
        // Thermal view works only in single-screen mode. While intercom is active the click is
        // ignored without a toast.
        if (mIsMultiMode) {
            showToast(getResources().getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        if (mIsIntercom) {
            return;
        }

        // In landscape, the scale state is set before the switch. If thermal data is currently
        // shown, mIsScaleON is kept and true is passed. Otherwise scale is forced on and false is
        // passed.
        if (!mIsPortrait) {
            if (mIsShowThemalData) {
                setScaleON(mIsScaleON, true);
            } else {
                setScaleON(true, false);
            }
        }

        if (mMultiPlayer != null) {
            if (mMultiPlayer.getGLFisheyeView() != null) {
                // The fisheye GL surface is cleared before the thermal render is switched for the
                // selected window.
                mMultiPlayer.getGLFisheyeView().clearSurface();
            }
            mMultiPlayer.setThermalRenderSwitch(mSelectedWindowIndex);
        }
    }

    private void changeSpeakingTipsFullLocation(){
        if (binding.tvSpeakingFull != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.tvSpeakingFull.getLayoutParams();
            if (layoutParams != null) {
                // The speaking tip sits lower (0.7) in double mode with display mode 2. Otherwise
                // it uses 0.625.
                layoutParams.verticalBias = isDoubleMode() && mDoubleChannelDisplayMode == 2 ? 0.7f : 0.625f;
                binding.tvSpeakingFull.setLayoutParams(layoutParams);
            }
        }
    }

    private void supportMoreFull() {
        LogUtil.i("MultiPlayActivity", "supportMoreFull");
        // The button is disabled only when a login handle exists and the device supports none of
        // reverse, panoramic or private mode. A null handle leaves it enabled.
        if (mLoginHandle != null && !GlobalDefines.isSupportReverse(mLoginHandle) && !GlobalDefines.isPanoramicDevice(mLoginHandle)&& !GlobalDefines.isSupportPrivateMode(mLoginHandle)){
            binding.ibtMoreFull.setEnabled(false);
        }else {
            binding.ibtMoreFull.setEnabled(true);
        }
    }

    private void clickInvert() {//画面倒转
        LogUtil.d("MultiPlayActivity", "clickInvert: ");
        // The selected window must be playing before reverse support is checked. Each failure
        // shows its own toast.
        if (mMultiPlayer != null && mMultiPlayer.isPlaying(mSelectedWindowIndex)){
            if (GlobalDefines.isSupportReverse(mLoginHandle)){
                mMultiPlayer.setCamImageOrientation(mSelectedWindowIndex, 1000);
            }else {
                showToast(getString(R.string.str_upside_down_not_support), Toast.LENGTH_SHORT);
            }

        }else {
            showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
        }


    }

    private void clickFaceControl() {
        LogUtil.i("MultiPlayActivity", "run: clickThemalDataSwitch");
        if (mIsMultiMode) {
            showToast(getResources().getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        // Only the local overlay flag flips. The icon is picked from the current orientation on
        // every toggle.
        isShowFace = !isShowFace;
        if (mIsPortrait) {
            binding.ivThermalFace.setImageResource(R.drawable.preview_img_identify);
        } else {
            binding.ivThermalFace.setImageResource(R.drawable.preview_fullscreen_img_identify);
        }
        binding.ivThermalFace.setVisibility(isShowFace ? View.VISIBLE : View.GONE);

    }

    private void clickInstallMode() {
        LogUtil.d("MultiPlayActivity", "clickInstallMode: ");
        if (mIsMultiMode) {
            showToast(getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        // Fix type toggles: 0 becomes 1, and any other value becomes 0. The player window and
        // mLoginHandle are always given the same value.
        if (mMultiPlayer.getFixType(mSelectedWindowIndex) == 0) {
            mMultiPlayer.setFixType(mSelectedWindowIndex, 1);
            mLoginHandle.setFixType(1);
        } else {
            mMultiPlayer.setFixType(mSelectedWindowIndex, 0);
            mLoginHandle.setFixType(0);
        }

        // Changing the fix type always resets the display mode to 0. Mode 0 (rbtDisplayMode01) is
        // the only option shown for both fix types, so the current mode stays selectable.
        mMultiPlayer.setMode(mSelectedWindowIndex, 0);
        mLoginHandle.setDisplayMode(0);
    }

    private void clickInstallModeFull() {
        LogUtil.d("MultiPlayActivity", "clickInstallModeFull: ");
        if (mIsMultiMode) {
            showToast(getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        // Same toggle as clickInstallMode. This version also syncs the button's selected state and
        // resets the display-mode icon to mode 1, matching the reset to mode 0 below.
        if (mMultiPlayer.getFixType(mSelectedWindowIndex) == 0) {
            mMultiPlayer.setFixType(mSelectedWindowIndex, 1);
            binding.btnInstallModeFull.setSelected(true);
            mLoginHandle.setFixType(1);
        } else {
            mMultiPlayer.setFixType(mSelectedWindowIndex, 0);
            binding.btnInstallModeFull.setSelected(false);
            mLoginHandle.setFixType(0);
        }

        mMultiPlayer.setMode(mSelectedWindowIndex, 0);
        binding.btnDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.preview_btn_displaymode1_nor_28, 0, 0);
        mLoginHandle.setDisplayMode(0);
    }

    private void clickDisplayMode() {
        LogUtil.d("MultiPlayActivity", "clickDisplayMode: ");
        if (mIsMultiMode) {
            showToast(getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        // Acts as a toggle: if the expansion panel is open, this only closes it.
        if (binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            // 显示模式菜单
            mCurrentExpansionControlMode = 5;
            binding.tvExpansionControlTitle.setText(R.string.str_more_menu_display_mode);
            if (mMultiPlayer != null) {
                // Fix type 0 offers options 01 to 05. Any other fix type offers only 01 and 06.
                if (mMultiPlayer.getFixType(mSelectedWindowIndex) == 0) {
                    binding.rbtDisplayMode01.setVisibility(View.VISIBLE);
                    binding.rbtDisplayMode02.setVisibility(View.VISIBLE);
                    binding.rbtDisplayMode03.setVisibility(View.VISIBLE);
                    binding.rbtDisplayMode04.setVisibility(View.VISIBLE);
                    binding.rbtDisplayMode05.setVisibility(View.VISIBLE);
                    binding.rbtDisplayMode06.setVisibility(View.GONE);
                } else {
                    binding.rbtDisplayMode01.setVisibility(View.VISIBLE);
                    binding.rbtDisplayMode02.setVisibility(View.GONE);
                    binding.rbtDisplayMode03.setVisibility(View.GONE);
                    binding.rbtDisplayMode04.setVisibility(View.GONE);
                    binding.rbtDisplayMode05.setVisibility(View.GONE);
                    binding.rbtDisplayMode06.setVisibility(View.VISIBLE);

                }

                // Mode values map to buttons as 0→01, 3→02, 7→03, 11→04, 6→05 and 4→06. Any other
                // value leaves the previous check unchanged.
                switch (mMultiPlayer.getMode(mSelectedWindowIndex)) {
                    case 0:
                        binding.rbtDisplayMode01.setChecked(true);
                        break;
                    case 3:
                        binding.rbtDisplayMode02.setChecked(true);
                        break;
                    case 7:
                        binding.rbtDisplayMode03.setChecked(true);
                        break;
                    case 11:
                        binding.rbtDisplayMode04.setChecked(true);
                        break;
                    case 6:
                        binding.rbtDisplayMode05.setChecked(true);
                        break;
                    case 4:
                        binding.rbtDisplayMode06.setChecked(true);
                        break;
                }
            }
            // Every other section of the shared panel is hidden, so only rgDisplayMode shows.
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.GONE);
            binding.ibtEditPreset.setVisibility(View.GONE);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.cbMobileTracking.setVisibility(View.GONE);
            binding.clLightImageCommon.setVisibility(View.GONE);
            binding.llPreset.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.GONE);
            binding.clMobileTracking.setVisibility(View.GONE);
            binding.llZoomRootView.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.VISIBLE);
            showExpansionLayout(true, true);
        }
    }

    private void clickDisplayModeFull() {
        LogUtil.d("MultiPlayActivity", "clickDisplayModeFull: ");
        if (mIsMultiMode) {
            showToast(getString(R.string.str_switch_single_screen_to_use_function), Toast.LENGTH_SHORT);
            return;
        }
        if (mMultiPlayer != null) {
            if (mMultiPlayer.getFixType(mSelectedWindowIndex) == 0) {
                binding.rbtDisplayMode01Full.setVisibility(View.VISIBLE);
                binding.rbtDisplayMode02Full.setVisibility(View.VISIBLE);
                binding.rbtDisplayMode03Full.setVisibility(View.VISIBLE);
                binding.rbtDisplayMode04Full.setVisibility(View.VISIBLE);
                binding.rbtDisplayMode05Full.setVisibility(View.VISIBLE);
                binding.rbtDisplayMode06Full.setVisibility(View.GONE);

            } else {
                binding.rbtDisplayMode01Full.setVisibility(View.VISIBLE);
                binding.rbtDisplayMode02Full.setVisibility(View.GONE);
                binding.rbtDisplayMode03Full.setVisibility(View.GONE);
                binding.rbtDisplayMode04Full.setVisibility(View.GONE);
                binding.rbtDisplayMode05Full.setVisibility(View.GONE);
                binding.rbtDisplayMode06Full.setVisibility(View.VISIBLE);
            }

            switch (mMultiPlayer.getMode(mSelectedWindowIndex)) {
                case 0:
                    binding.rbtDisplayMode01Full.setChecked(true);
                    break;
                case 3:
                    binding.rbtDisplayMode02Full.setChecked(true);
                    break;
                case 7:
                    binding.rbtDisplayMode03Full.setChecked(true);
                    break;
                case 11:
                    binding.rbtDisplayMode04Full.setChecked(true);
                    break;
                case 6:
                    binding.rbtDisplayMode05Full.setChecked(true);
                    break;
                case 4:
                    binding.rbtDisplayMode06Full.setChecked(true);
                    break;
            }
        }
        // Unlike the portrait version, this always opens the menu and never toggles it closed.
        showExpansionLayoutFull(false, false, true);
        binding.rgDisplayModeFull.setVisibility(View.VISIBLE);
        binding.llLightControlFull.setVisibility(View.GONE);
        binding.llZoomControlFull.setVisibility(View.GONE);
        changeTvZoomView(80);
        binding.llBottomMoreMenuFull.setVisibility(View.VISIBLE);
    }

    private void clickPreset(boolean isRemoveZoomView) {
        LogUtil.d("MultiPlayActivity", "clickPreset: ");
        // Passing isRemoveZoomView as true forces the preset panel to be rebuilt and shown even
        // when it is already visible. It also skips the showFuncImpose() check.
        if (!isRemoveZoomView && binding.clExpansionControl.getVisibility() == View.VISIBLE) {
            showExpansionLayout(false, true);
        } else {
            if (!isRemoveZoomView && showFuncImpose()){
                return;
            }
            mCurrentExpansionControlMode = 4;
            binding.tvExpansionControlTitle.setText(R.string.str_yzw);
            // 使用次数为0的预置位标记为已删除
            if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                    && mLoginHandle.getPtzPresetInfoList() != null) {
                for (int i = 0; i < mLoginHandle.getPtzPresetInfoList().size(); i++) {
                    if (((PtzPresetInfo) mLoginHandle.getPtzPresetInfoList().get(i)).getPtzPresetUsedNum() == 0) {
                        ((PtzPresetInfo) mLoginHandle.getPtzPresetInfoList().get(i)).setPtzPresetUsedNum(-2);
                        // 从数据库删除这个速度
                        DatabaseManager.ClearPTZXInfo(mLoginHandle.getnDeviceID()
                                ,((PtzPresetInfo) mLoginHandle.getPtzPresetInfoList().get(i)).getVs());
                    }
                }
            }
            // The edit button is enabled only when getPresetInfo(false) returns true.
            if (getPresetInfo(false)) {
                binding.ibtEditPreset.setEnabled(true);
            } else {
                binding.ibtEditPreset.setEnabled(false);
            }
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtEditPreset.setVisibility(View.VISIBLE);
            // Editing is switched off on every open, so the panel starts in normal mode with
            // delete and cancel hidden.
            if (mPresetAdapter != null)
                mPresetAdapter.setEditMode(false);
            binding.tvPresetDelete.setVisibility(View.GONE);
            binding.tvPresetCancel.setVisibility(View.GONE);
            binding.cbMobileTracking.setVisibility(View.GONE);
            binding.ibtExpansionControlUnfold.setVisibility(View.VISIBLE);
            binding.tvExpansionControlTitle.setVisibility(View.VISIBLE);
            binding.ibtExpansionControlUnfoldRight.setVisibility(View.GONE);
            binding.clLightImageCommon.setVisibility(View.GONE);
            binding.rgDisplayMode.setVisibility(View.GONE);
            binding.clYtSmall.setVisibility(View.GONE);
            binding.clMobileTracking.setVisibility(View.GONE);
            binding.llZoomRootView.setVisibility(View.GONE);
            binding.llPreset.setVisibility(View.VISIBLE);
            showExpansionLayout(true, true);
        }
    }

}
