package com.ralnoto.v380pro.fragments;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.MultiDeviceStatusViewInfo;
import com.ralnoto.v380pro.ui.PreviewPtzCtrlFullDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private PreviewPtzCtrlFullDialog mPreviewPtzCtrlFullDialog;

    private DeviceInfo mDeviceInfo;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private LoginHandle mLoginHandle;
    private int mDevicePosition;
    private int mSelectedWindowIndex;
    private boolean mIsMultiMode;
    private boolean mIsPortrait;
    private boolean mIsAllViewEnable;
    private MediaPlayerActivity mActivity;

    // 存储设备状态数据
    private List<MultiDeviceStatusViewInfo> mDeviceStatusViewList;
    private PreviewMoreFunctionAdapter mMoreFuncAdapter;

    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;


    /**
     * Maps the tapped window to its device entry and picks the password dialog. Share-saved
     * devices are checked before LAN-pass mode, so a shared device always gets the share dialog.
     * If the position is out of range, or the entry or its info is null, the generic input dialog
     * opens with deviceId 0.
     */
    private void doOnClickPasswordError(int selectedWindowIndex) {
        int deviceId = 0;
        // The window index alone is not a list index; the position is derived from the current
        // device position and the previously and newly selected windows.
        int devicePos = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, selectedWindowIndex);
        if (devicePos >= 0 && devicePos < mDeviceInfoList.size()) {
            MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(devicePos);
            if (multiDeviceInfo != null) {
                DeviceInfoWithAlarmMessage deviceInfo = multiDeviceInfo.getDeviceInfo();
                if (deviceInfo != null) {
                    deviceId = deviceInfo.getnDevID();
                    if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                        showShareDevicePasswordErrorDialog();
                        return;
                    } else if (deviceInfo.isLanPassMode()) {
                        showInputLanPassDialog(selectedWindowIndex, deviceId);
                        return;
                    }
                }
            }
        }

        showInputPasswordDialog(selectedWindowIndex, deviceId);
    }

    /**
     * Each bottom button pairs a static icon with a Lottie press animation, and the asset is
     * chosen by dark mode. When the animation ends or is cancelled, the static icon is restored
     * and the animation view is hidden.
     */
    private void initBottomMenu() {
        // 播放界面底部主布局按钮: 截图、录像
        ((FragmentLivePlayerBinding) binding).lavBottomMenuScreenshot.setAnimation(BaseActivity.getDarkModeStatus(mActivity) ?
                "preview_btn_screenshot_pre_dark.json" : "preview_btn_screenshot_pre.json");
        ((FragmentLivePlayerBinding) binding).lavBottomMenuScreenshot.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // The animation can finish after binding has been cleared; in that case no view is
                // touched.
                if (binding == null) {
                    return;
                }
                ((FragmentLivePlayerBinding) binding).ivBottomMenuScreenshot.setVisibility(View.VISIBLE);
                ((FragmentLivePlayerBinding) binding).lavBottomMenuScreenshot.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                // A cancelled animation restores the static icon as well, so the button is never
                // left without a visible image.
                if (binding == null) {
                    return;
                }
                ((FragmentLivePlayerBinding) binding).ivBottomMenuScreenshot.setVisibility(View.VISIBLE);
                ((FragmentLivePlayerBinding) binding).lavBottomMenuScreenshot.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        ((FragmentLivePlayerBinding) binding).lavBottomMenuRecord.setAnimation(BaseActivity.getDarkModeStatus(mActivity) ?
                "preview_btn_record_pre_dark.json" : "preview_btn_record_pre.json");
        ((FragmentLivePlayerBinding) binding).lavBottomMenuRecord.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                if (binding == null) {
                    return;
                }
                ((FragmentLivePlayerBinding) binding).ivBottomMenuRecord.setVisibility(View.VISIBLE);
                ((FragmentLivePlayerBinding) binding).lavBottomMenuRecord.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                if (binding == null) {
                    return;
                }
                ((FragmentLivePlayerBinding) binding).ivBottomMenuRecord.setVisibility(View.VISIBLE);
                ((FragmentLivePlayerBinding) binding).lavBottomMenuRecord.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        // 播放界面底部次布局按钮: 对讲
        if (isTwoWayCallEnable()) {
            ((FragmentLivePlayerBinding) binding).ivBottomMenuIntercom.setImageResource(R.drawable.selector_preview_btn_intercom2);
            ((FragmentLivePlayerBinding) binding).lavBottomMenuIntercom.setAnimation(BaseActivity.getDarkModeStatus(mActivity) ?
                    "preview_btn_intercom2_pre_dark.json" : "preview_btn_intercom2_pre.json");
        } else {
            ((FragmentLivePlayerBinding) binding).ivBottomMenuIntercom.setImageResource(R.drawable.selector_preview_btn_intercom);
            ((FragmentLivePlayerBinding) binding).lavBottomMenuIntercom.setAnimation(BaseActivity.getDarkModeStatus(mActivity) ?
                    "preview_btn_intercom_pre_dark.json" : "preview_btn_intercom_pre.json");
        }
        ((FragmentLivePlayerBinding) binding).lavBottomMenuIntercom.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                if (binding == null) {
                    return;
                }
                ((FragmentLivePlayerBinding) binding).ivBottomMenuIntercom.setVisibility(View.VISIBLE);
                ((FragmentLivePlayerBinding) binding).lavBottomMenuIntercom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                if (binding == null) {
                    return;
                }
                ((FragmentLivePlayerBinding) binding).ivBottomMenuIntercom.setVisibility(View.VISIBLE);
                ((FragmentLivePlayerBinding) binding).lavBottomMenuIntercom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
    }

    /**
     * 显示或隐藏竖屏底部固定按钮 "云台"
     */
    private void showPortraitBottomStationaryBtn(boolean isPtzBtnShow) {
        ((FragmentLivePlayerBinding) binding).clBottomMenuYt.setVisibility(isPtzBtnShow ? View.VISIBLE : View.GONE);
        ((FragmentLivePlayerBinding) binding).glSpeaking.setGuidelinePercent(isPtzBtnShow ? 0.5f : 0.375f);
    }

    private void changePortraitBottomYtBtnEnable(boolean enable) {
        LogUtil.d("LivePlayerFragment", "changePortraitBottomYtBtnEnable() called with: enable = [" + enable + "]" + " form=" + LogUtil.getCallStackTraceInfo());
        ((FragmentLivePlayerBinding) binding).clBottomMenuYt.setEnabled(enable);
        ((FragmentLivePlayerBinding) binding).ivBottomMenuYt.setEnabled(enable);
        ((FragmentLivePlayerBinding) binding).lavBottomMenuYt.setVisibility(enable ? View.VISIBLE : View.GONE);
        ((FragmentLivePlayerBinding) binding).tvBottomMenuYt.setEnabled(enable);
    }

    private boolean isSupportPTZDevice() {
        // Either source is enough: the login handle's PTZ flag, or an ability reporting at least
        // one PTZ.
        return (mLoginHandle != null && mLoginHandle.isbPTZ()) || (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getPtzCount() > 0);
    }

    private boolean isSupportMultiBallPtzType() {
        // Multi-ball needs either a three-ball splice with a multi-ball PTZ type from the login
        // handle, or an ability reporting more than one PTZ (for example 2).
        return (mLoginHandle != null && isThreeBallDevice(mLoginHandle.getVideoSplicing()) && com.ralnoto.sdk.tools.GlobalDefines.isSupportMultiBallPtzType(mLoginHandle.getPtzType())) ||
                (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getPtzCount() > 1);
    }

    /**
     * Returns 0 when the channel has no PTZ; callers treat any non-zero value as PTZ enabled.
     */
    private int getPtzTypeByChannel(int chn) {
        int ptzType = 0;
        // IoT splicing devices (four, triple, double eye, or three-zoom four-scene) take the type
        // from the ability for this channel. Other devices take it from the login handle, resolved
        // per channel by the SDK helper.
        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mDeviceInfo.getDevAbility().getVsPos()) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mDeviceInfo.getDevAbility().getVsPos()) || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo) || Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(mDeviceInfo.getDevAbility().getVsPos()))) {
            int devAbilityPtzType = mDeviceInfo.getDevAbility().getPtzType(chn);
            // The ability codes are remapped rather than passed through: 3 -> 1, 2 -> 3, 1 -> 2,
            // anything else -> 0.
            if (devAbilityPtzType == 3) {
                ptzType = 1;
            } else if (devAbilityPtzType == 2) {
                ptzType = 3;
            } else if (devAbilityPtzType == 1) {
                ptzType = 2;
            }
        } else {
            ptzType = mLoginHandle != null ? mLoginHandle.getPtzType() : 0;
            LogUtil.d("LivePlayerFragment", "getPtzTypeByChannel: ptzType=" + ptzType);
            ptzType = com.ralnoto.sdk.tools.GlobalDefines.getPtzTypeByChannel(ptzType, chn);
        }
        return ptzType;
    }

    private void changePtzBtnEnableByType(boolean enable) {
        if (enable) {
            // Enabling still depends on the control channel's PTZ type. Passing false hides and
            // disables the buttons without checking the channel.
            int chn = getControlChannel();
            boolean ptzEnable = getPtzTypeByChannel(chn) != 0;
            changePortraitBottomYtBtnEnable(ptzEnable);
            ((FragmentLivePlayerBinding) binding).ibtYtFull.setEnabled(ptzEnable);
            ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(ptzEnable ? View.VISIBLE : View.GONE);
            // The full-screen PTZ dialog is only adjusted in landscape. It is moved to the new
            // channel, or dismissed if that channel has no PTZ.
            if (mPreviewPtzCtrlFullDialog != null && !mIsPortrait) {
                if (ptzEnable) {
                    mPreviewPtzCtrlFullDialog.setPtzChannel(chn);
                } else {
                    if (mPreviewPtzCtrlFullDialog.isShowing()) {
                        mPreviewPtzCtrlFullDialog.dismiss();
                    }
                }
            }
        } else {
            changePortraitBottomYtBtnEnable(false);
            ((FragmentLivePlayerBinding) binding).ibtYtFull.setEnabled(false);
            ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(View.GONE);
        }
    }

    private void changePtzBtnVisibleEnableByType(boolean enable) {
        LogUtil.d("LivePlayerFragment", "changePtzBtnVisibleEnableByType() called with: " +
                "enable = [" + enable + "]");
        if (enable) {
            int chn = getControlChannel();
            boolean ptzEnable = getPtzTypeByChannel(chn) != 0;
            LogUtil.d("LivePlayerFragment", "changePtzBtnVisibleEnableByType: enable=" + ptzEnable + ", chn=" + chn);
            changePortraitBottomYtBtnEnable(ptzEnable);
            ((FragmentLivePlayerBinding) binding).ibtYtFull.setEnabled(ptzEnable);
            ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(ptzEnable ? View.VISIBLE : View.GONE);
            // Same landscape-only rule: retarget the dialog to the channel, or dismiss it when PTZ
            // is unavailable.
            if (mPreviewPtzCtrlFullDialog != null && !mIsPortrait) {
                if (ptzEnable) {
                    mPreviewPtzCtrlFullDialog.setPtzChannel(chn);
                } else {
                    if (mPreviewPtzCtrlFullDialog.isShowing()) {
                        mPreviewPtzCtrlFullDialog.dismiss();
                    }
                }
            }
        } else {
            changePortraitBottomYtBtnEnable(false);
            ((FragmentLivePlayerBinding) binding).ibtYtFull.setEnabled(false);
            ((FragmentLivePlayerBinding) binding).ibtYtFull.setVisibility(View.GONE);
        }
    }

    private void changeMoreFuncListPtzBtnEnable(boolean change) {
        int vsPos = 0;
        boolean isVerticalDoubleChDevice = false;
        boolean isThreeEyeThreeChDevice = false;
        boolean isNoSplicingMultiChannelDevice = false;
        IoTDevAbility ability = null;
        boolean isOneHdVsDevice = false;
        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
            ability = mDeviceInfo.getDevAbility();
            vsPos = ability.getVsPos();
            isVerticalDoubleChDevice = ability.isVerticalDoubleChnDevice();
            isThreeEyeThreeChDevice = ability.isTripleChannelDevice();
            isNoSplicingMultiChannelDevice = ability.isNoSplicingMultiChannelDevice();
            isOneHdVsDevice = ability.getHDVsNum() == 1;
        }

        // Only three kinds of device get past this guard: a multi-window no-splicing double/triple
        // channel device, a no-splicing double/triple channel device with exactly one HD splice,
        // or a multi-ball PTZ device. For any other device the adapter is left untouched.
        if (!(mIsMultiMode && isNoSplicingMultiChannelDevice && (isVerticalDoubleChDevice || isThreeEyeThreeChDevice)) &&
                !(isNoSplicingMultiChannelDevice && isOneHdVsDevice && (isVerticalDoubleChDevice || isThreeEyeThreeChDevice)) &&
                !isSupportMultiBallPtzType()
        ) {
            return;
        }

        if (mMoreFuncAdapter != null) {

            int chn;
            // In single-window mode on a one-HD-splice device, the PTZ channel follows the main
            // channel of the current play state, mapped through the splice position. A negative
            // main channel means the state has none, so the control channel is used instead.
            if (!mIsMultiMode && isNoSplicingMultiChannelDevice && isOneHdVsDevice && isVerticalDoubleChDevice) {
                int mainChn = RealDoubleEyePlayContext.getMainChnForState(mRealDoubleEyePlayContext.getCurStateTag());
                if (mainChn >= 0) {
                    chn = HSDisplayUtils.getVsChn(vsPos, mainChn);
                } else {
                    chn = getControlChannel();
                }
            } else if (!mIsMultiMode && isNoSplicingMultiChannelDevice && isOneHdVsDevice && isThreeEyeThreeChDevice) {
                int mainChn = RealThreeEyePlayContext.getMainChnForState(mRealThreeEyePlayContext.getCurStateTag());
                if (mainChn >= 0) {
                    chn = HSDisplayUtils.getVsChn(vsPos, mainChn);
                } else {
                    chn = getControlChannel();
                }
            } else {
                chn = getControlChannel();
            }

            // PRESET needs both a PTZ type on the chosen channel and mIsAllViewEnable; either one
            // being false disables it.
            boolean isEnable = getPtzTypeByChannel(chn) != 0 && mIsAllViewEnable;
            mMoreFuncAdapter.changeViewEnable(PreviewMoreFunctionAdapter.VIEW_TYPE.PRESET, isEnable, change);

            // MOBILE_TRACKING is only updated in the same single-window one-HD-splice case.
            // Otherwise it keeps whatever state it already had.
            if (!mIsMultiMode && isNoSplicingMultiChannelDevice && isOneHdVsDevice && (isVerticalDoubleChDevice || isThreeEyeThreeChDevice)) {
                boolean isMove = ability != null && ability.isSupportMotionTrack(chn);
                mMoreFuncAdapter.changeViewEnable(PreviewMoreFunctionAdapter.VIEW_TYPE.MOBILE_TRACKING, isMove, change);
            }
        }
    }

    private void changeMoreFuncListPresetBtnVisible() {
        // Does nothing until the adapter and the device ability exist.
        if (mMoreFuncAdapter != null && mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
            int presetCount = mDeviceInfo.getDevAbility().getPresetCount(getControlChannel());
            // A preset count of 0 or less removes the PRESET entry.
            if (presetCount > 0) {
                // 设备支持预置点
                if (!mMoreFuncAdapter.isViewExist(PreviewMoreFunctionAdapter.VIEW_TYPE.PRESET)) {
                    initMoreFuncDataList(mDeviceInfo, mLoginHandle);
                    mMoreFuncAdapter.notifyDataSetChanged();
                }
            } else {
                // 设备不支持预置点
                mMoreFuncAdapter.removeView(PreviewMoreFunctionAdapter.VIEW_TYPE.PRESET, true);
            }
        }
    }

    private boolean isLoadingVisibility() {
        boolean isLoadingVisible = false;
        // An index outside the status list, or a missing root or loading view, reports not
        // visible.
        if (mDeviceStatusViewList != null && mSelectedWindowIndex >= 0 && mSelectedWindowIndex < mDeviceStatusViewList.size()) {
            ConstraintLayout clRoot = mDeviceStatusViewList.get(mSelectedWindowIndex).getClRoot();
            LottieAnimationView layLoading = mDeviceStatusViewList.get(mSelectedWindowIndex).getLavLoading();
            if (clRoot != null && layLoading != null) {
                // In multi mode the loading animation itself is checked; in single mode the whole
                // status root is, so any status overlay counts as loading.
                isLoadingVisible = mIsMultiMode ? layLoading.getVisibility() == View.VISIBLE : clRoot.getVisibility() == View.VISIBLE;
            }
        }
        return isLoadingVisible;
    }

}
