package com.ralnoto.v380pro.activities;

import android.view.View;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.List;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    LoginHandle mLoginHandle;
    int mSelectedWindowIndex;
    public HSMultiPlayer mMultiPlayer;
    private DeviceInfo mDeviceInfo;
    private boolean mIsViewEnable;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private boolean mIsLanPassMode;
    private boolean mIsConnectedAP;
    private boolean mIsPortrait;
    private int mCameraMode;
    private boolean mIsDevSpliceDoubleChannel;
    private boolean mIsMultiMode;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private boolean mIsOpenPicInPic;
    private boolean mIsSmallScreenForGunBall;

    /**
     * Rebuilds which preview controls are shown or enabled for the current device in portrait,
     * small-screen and full-screen layouts. It does nothing until mLoginHandle is set, and the
     * gun-ball adjustments run last.
     */
    private void changeViewByDeviceType() {
        if (mLoginHandle == null) {
            return;
        }
        LogUtil.d("MultiPlayActivity", "changeViewByDeviceType mLoginHandle info: " + mLoginHandle.toString());
        initIntegralEntrance();
        // In multi mode, mCameraMode and mIsDevSpliceDoubleChannel keep whatever values they
        // already had.
        if (!mIsMultiMode){
            if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                int supportMulti = mLoginHandle.getVideoSplicing();
                // A double-channel device is mode 3 when the splicing value is three-camera and
                // mode 1 otherwise. Any other device type is mode 0.
                if (isThreeCam(supportMulti)) {
                    mCameraMode = 3;
                } else {
                    mCameraMode = 1;
                }
            } else {
                mCameraMode = 0;
            }
            mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());
        }
        // devPermission stays null on older platforms or when mDeviceInfo is unset. Every intercom
        // check below treats null as permission granted.
        IoTDevPermission devPermission = null;
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                && mDeviceInfo != null) {
            devPermission = new IoTDevPermission(mDeviceInfo.getPermission());
            mDeviceInfo.getDevAbility();
        }
        // Panoramic devices drop rotation, stream choice and focus switching. They show install
        // and display mode buttons in place of the full-screen stream row.
        if (GlobalDefines.isPanoramicDevice(mLoginHandle)) {
            binding.tvStream.setEnabled(false);//禁用channel窗口
            binding.clYt.setVisibility(View.GONE);//禁用旋转
            binding.tvYtSmall.setVisibility(View.GONE);//禁用旋转
            binding.ibtYtFull.setVisibility(View.GONE); //禁用旋转
            if (devPermission == null || devPermission.isHasIntercomMonitoring()) {
                binding.btnIntercomSmall.setVisibility(View.GONE);
                binding.ibtIntercom.setVisibility(View.VISIBLE);
            } else {
                binding.btnIntercomSmall.setVisibility(View.GONE);
                binding.ibtIntercom.setVisibility(View.GONE); //禁用对讲双向功能
            }
            binding.tvFocusSwitch.setVisibility(View.GONE); //禁用焦距切换
            binding.ibtFocusSwitchFull.setVisibility(View.GONE); //禁用焦距切换

            // When mIsViewEnable is false, both more buttons keep their previous enabled state.
            if (mIsViewEnable) {
                binding.btnMore.setEnabled(true);
                supportMoreFull();
            }
            binding.llStreamFull.setVisibility(View.GONE);
            binding.btnInstallModeFull.setVisibility(View.VISIBLE);
            binding.btnDisplayModeFull.setVisibility(View.VISIBLE);
        } else {
            if (mIsViewEnable) {
                binding.tvStream.setEnabled(true);
                binding.tvStreamFull.setEnabled(true);
            }
            // 360旋转
            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                // In double mode with the gun-ball small screen, the rotate entry moves to its
                // small-screen variant.
                if (isDoubleMode() && mIsSmallScreenForGunBall) {
                    binding.clYt.setVisibility(View.GONE);//禁用旋转
                    binding.tvYtSmall.setVisibility(View.VISIBLE);//显示旋转
                } else {
                    binding.clYt.setVisibility(View.VISIBLE);//显示旋转
                    binding.tvYtSmall.setVisibility(View.GONE);//禁用旋转
                }
                if (isDoubleMode()) {
                    // In display mode 2, picture-in-picture always shows the full-screen rotate
                    // button. Otherwise splicing 3 hides it when the main window is channel 1,
                    // splicing 5 always shows it, and any other splicing hides it when the main
                    // window is channel 0.
                    if (mDoubleChannelDisplayMode == 2) {
                        if (mIsOpenPicInPic) {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        } else if (mLoginHandle.getVideoSplicing() == 3) {
                            if (mDoubleChannelMainWindowChn == 1) {
                                binding.ibtYtFull.setVisibility(View.GONE);
                            } else {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        } else if (mLoginHandle.getVideoSplicing() == 5) {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        } else {
                            if (mDoubleChannelMainWindowChn == 0) {
                                binding.ibtYtFull.setVisibility(View.GONE);
                            } else {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        // Mode type 3 uses the same splicing and main-channel rules as display
                        // mode 2, without the picture-in-picture case. All other mode types show
                        // the button.
                        if (mDoubleChannelModeType == 3) {
                            if (mLoginHandle.getVideoSplicing() == 3) {
                                if (mDoubleChannelMainWindowChn == 1) {
                                    binding.ibtYtFull.setVisibility(View.GONE);
                                } else {
                                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                                }
                            } else if (mLoginHandle.getVideoSplicing() == 5) {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            } else {
                                if (mDoubleChannelMainWindowChn == 0) {
                                    binding.ibtYtFull.setVisibility(View.GONE);
                                } else {
                                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                }
                int ytStat = mLoginHandle.getPtzType();
                LogUtil.d("MultiPlayActivity", "changeViewByDeviceType: ytStat = " + ytStat);
                // The lowest two PTZ bits pick the direction pad. A value of 3 shows only up/down,
                // 2 shows only left/right, and 0 or 1 shows the full pad. The both-bits test must
                // come first, because 3 also passes the (ytStat & 2) check.
                if ((ytStat & 3) == 3) {
                    binding.clYtAll.setVisibility(View.GONE);//禁用上下左右
                    binding.llYtLeftRight.setVisibility(View.GONE);//禁用左右
                    binding.llYtUpDown.setVisibility(View.VISIBLE);//启用上下
                    binding.clYtAllSmall.setVisibility(View.GONE);//禁用上下左右
                    binding.llYtLeftRightSmall.setVisibility(View.GONE);//禁用左右
                    binding.llYtUpDownSmall.setVisibility(View.VISIBLE);//启用上下

                    binding.clYtFullAll.setVisibility(View.GONE);//禁用上下左右
                    binding.llYtFullLeftRight.setVisibility(View.GONE);//禁用左右
                    binding.llYtFullUpDown.setVisibility(View.VISIBLE);//启用上下
                } else if ((ytStat & 2) == 2) {
                    binding.clYtAll.setVisibility(View.GONE);//禁用上下左右
                    binding.llYtLeftRight.setVisibility(View.VISIBLE);//启用左右
                    binding.llYtUpDown.setVisibility(View.GONE);//禁用上下
                    binding.clYtAllSmall.setVisibility(View.GONE);//禁用上下左右
                    binding.llYtLeftRightSmall.setVisibility(View.VISIBLE);//启用左右
                    binding.llYtUpDownSmall.setVisibility(View.GONE);//禁用上下

                    binding.clYtFullAll.setVisibility(View.GONE);//禁用上下左右
                    binding.llYtFullLeftRight.setVisibility(View.VISIBLE);//启用左右
                    binding.llYtFullUpDown.setVisibility(View.GONE);//禁用上下
                } else {
                    binding.clYtAll.setVisibility(View.VISIBLE);//启用上下左右
                    binding.llYtLeftRight.setVisibility(View.GONE);//禁用左右
                    binding.llYtUpDown.setVisibility(View.GONE);//禁用上下
                    binding.clYtAllSmall.setVisibility(View.VISIBLE);//启用上下左右
                    binding.llYtLeftRightSmall.setVisibility(View.GONE);//禁用左右
                    binding.llYtUpDownSmall.setVisibility(View.GONE);//禁用上下

                    binding.clYtFullAll.setVisibility(View.VISIBLE);//启用上下左右
                    binding.llYtFullLeftRight.setVisibility(View.GONE);//禁用左右
                    binding.llYtFullUpDown.setVisibility(View.GONE);//禁用上下
                }
                // PTZ devices offer the small intercom button and keep the full-duplex intercom
                // hidden, the reverse of the other branches.
                if (devPermission == null || devPermission.isHasIntercomMonitoring()) {
                    binding.btnIntercomSmall.setVisibility(View.VISIBLE);
                    binding.ibtIntercom.setVisibility(View.GONE); //禁用对讲双向功能
                } else {
                    binding.btnIntercomSmall.setVisibility(View.GONE);
                    binding.ibtIntercom.setVisibility(View.GONE); //禁用对讲双向功能
                }
            } else {
                binding.clYt.setVisibility(View.GONE);//禁用旋转
                binding.tvYtSmall.setVisibility(View.GONE);//禁用旋转
                binding.ibtYtFull.setVisibility(View.GONE); //禁用旋转
                if (devPermission == null || devPermission.isHasIntercomMonitoring()) {
                    binding.btnIntercomSmall.setVisibility(View.GONE);
                    binding.ibtIntercom.setVisibility(View.VISIBLE);
                } else {
                    binding.btnIntercomSmall.setVisibility(View.GONE);
                    binding.ibtIntercom.setVisibility(View.GONE); //禁用对讲双向功能
                }
            }

            // 焦距切换
            if (GlobalDefines.isSupportFocusSwitch(mLoginHandle)) {
                binding.tvFocusSwitch.setVisibility(View.VISIBLE);
                binding.ibtFocusSwitchFull.setVisibility(View.VISIBLE);
            } else {
                binding.tvFocusSwitch.setVisibility(View.GONE);
                binding.ibtFocusSwitchFull.setVisibility(View.GONE);
            }

            // More is enabled only when at least one of these features is supported. Otherwise
            // both the portrait and full-screen more buttons are disabled.
            if (mIsViewEnable) {
                if (GlobalDefines.isSupportReverse(mLoginHandle)
                        || GlobalDefines.isSupportLightControl(mLoginHandle)
                        || GlobalDefines.isSupportNightVisionControl(mLoginHandle)
                        || GlobalDefines.isSupportPTZ(mLoginHandle)
                        || GlobalDefines.isSupportPTZX(mLoginHandle)
                        || GlobalDefines.isSupportZoom(mLoginHandle)
                ) {
                    binding.btnMore.setEnabled(true);
                    supportMoreFull();
                } else {
                    binding.btnMore.setEnabled(false);
                    binding.ibtMoreFull.setEnabled(false);
                }
            }

            binding.llStreamFull.setVisibility(View.VISIBLE);
            binding.btnInstallModeFull.setVisibility(View.GONE);
            binding.btnDisplayModeFull.setVisibility(View.GONE);
        }
        // Zoom stays hidden in multi mode even when the device supports it.
        boolean isSupportZoom = GlobalDefines.isSupportZoom(mLoginHandle) || GlobalDefines.isSupportZoomMultiple(mLoginHandle);
        binding.tvZoom.setVisibility(isSupportZoom && !mIsMultiMode ? View.VISIBLE : View.GONE);
        binding.ibtZoomFull.setVisibility(isSupportZoom && !mIsMultiMode ? View.VISIBLE : View.GONE);
        // Light status 1001, 1002 and 1003 select the open, close and auto icons. Any other value
        // hides the light button.
        if (mLoginHandle.getLightStatus() == 1001) {
            binding.ibtLightControlFull.setVisibility(View.VISIBLE);
            binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_open_full);
        } else if (mLoginHandle.getLightStatus() == 1002) {
            binding.ibtLightControlFull.setVisibility(View.VISIBLE);
            binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_close_full);
        } else if (mLoginHandle.getLightStatus() == 1003){
            binding.ibtLightControlFull.setVisibility(View.VISIBLE);
            binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_auto_full);
        } else {
            binding.ibtLightControlFull.setVisibility(View.GONE);
        }
        //热成像
        if (GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
            binding.tvThemalDataSwitch.setVisibility(View.VISIBLE);
            // The full-screen thermal button is shown only in landscape. In portrait its
            // visibility is left as it was.
            if (!mIsPortrait) {
                binding.ibtThermalDataSwitch.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtil.i("FACE_TEST", "run: gone 02");
            binding.ivThermalFace.setVisibility(View.GONE);
            binding.tvThemalDataSwitch.setVisibility(View.GONE);
            binding.ibtThermalDataSwitch.setVisibility(View.GONE);
        }
        //触发报警
        if (GlobalDefines.isSupportTouchAlarm(mLoginHandle)) {
            if (isDoubleMode() && mIsSmallScreenForGunBall) {
                binding.tvTouchAlarm.setVisibility(View.GONE);
                binding.tvTouchAlarmSmall.setVisibility(View.VISIBLE);
            } else {
                binding.tvTouchAlarm.setVisibility(View.VISIBLE);
                binding.tvTouchAlarmSmall.setVisibility(View.GONE);
            }
            binding.ibtTouchAlarmFull.setVisibility(View.VISIBLE);
        } else {
            binding.tvTouchAlarmSmall.setVisibility(View.GONE);
            binding.tvTouchAlarm.setVisibility(View.GONE);
            binding.ibtTouchAlarmFull.setVisibility(View.GONE);
        }
        // Video call is hidden for LAN pass mode, LAN-added, LAN-searched and shared devices, and
        // for devices without video-call support.
        if (mDeviceInfo.isLanPassMode() || mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD ||
                mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH ||
                mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE || !isVideoCallDevice()) {
            binding.tvVideoCall.setVisibility(View.GONE);
        } else {
            binding.tvVideoCall.setVisibility(View.VISIBLE);
        }

        // Echo cancellation on the selected window follows the two-way call state, and the speak
        // listener is switched to match.
        boolean isTwoWayCallEnable = isTwoWayCallEnable();
        if (mMultiPlayer != null){
            mMultiPlayer.setAecEnable(mSelectedWindowIndex,isTwoWayCallEnable);
        }
        changeSpeakClickListener(isTwoWayCallEnable);

        changeMoreMenuFull();

        showDoorbellLink();

        if (GlobalDefines.isSupportPrivateMode(mLoginHandle)) {
            binding.btnOpenPrivateModeFull.setVisibility(View.VISIBLE);
        } else {
            binding.btnOpenPrivateModeFull.setVisibility(View.GONE);
        }
        // Focus-zoom views are only ever hidden here. When the feature is supported, they keep
        // their current visibility.
        if (!GlobalDefines.isSupportFocusZoom(mLoginHandle)){
            binding.llDoubleZoom.setVisibility(View.GONE);
            binding.llFullDoubleZoom.setVisibility(View.GONE);
            binding.rvFocusZoom.setVisibility(View.GONE);
            binding.clZoomRouletteView.setVisibility(View.GONE);
            binding.clFullZoomRoulette.setVisibility(View.GONE);
            binding.llFocusZoomSmall.setVisibility(View.GONE);
        }
        changeViewForGunBall();
    }



    /**
     * Shows the 1-based page as "page/total" and enables the previous and next buttons. For 1/3,
     * previous is disabled and next is enabled. For 3/3, next is disabled. A negative page or
     * total leaves everything unchanged. For 0/0, both buttons are disabled.
     */
    private void changePageText(int newPageActivited, int pageTotal) {
        LogUtil.d("MultiPlayActivity", "changePageText: " + newPageActivited + " " + pageTotal);
        if (newPageActivited < 0 || pageTotal < 0) {
            return;
        }
        String pageNumber = newPageActivited + "/" + pageTotal;
        binding.tvPage.setText("(" + pageNumber + ")");
        binding.tvPageFull.setText(pageNumber);
        boolean hasPrePage = newPageActivited > 1;
        // in LAN pass mode while connected to the device AP, the page buttons keep their state
        if (!mIsLanPassMode || !mIsConnectedAP) {
            binding.ibtPrePage.setEnabled(hasPrePage);
            binding.ibtPrePageFull.setEnabled(hasPrePage);
        }
        boolean hasNextPage = newPageActivited < pageTotal;
        if (!mIsLanPassMode || !mIsConnectedAP) {
            binding.ibtNextPage.setEnabled(hasNextPage);
            binding.ibtNextPageFull.setEnabled(hasNextPage);
        }
    }

    /**
     * Returns 0 while the device list has not been set.
     */
    private int getDeviceListSize() {
        int size = 0;
        if (mDeviceInfoList != null) {
            size = mDeviceInfoList.size();
        }
        return size;
    }
}
