package com.ralnoto.v380pro.fragments;

import android.view.View;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.PresetAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewLensCtrlBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYzwBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.widgets.ViewPagerAdapter;
import java.util.ArrayList;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private final ArrayList<View> mYtLayoutViewArrayList;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private HSMultiPlayer mMultiPlayer;
    private int mSelectedWindowIndex;
    private int mCameraMode;
    private int mDoubleChannelModeType;
    private boolean mIsMultiMode;
    private boolean mIsRecording;
    private PresetAdapter mPresetAdapter;
    private LayoutPreviewLensCtrlBinding mLayoutLensCtrlBinding;
    private LayoutPreviewYtBinding mLayoutYtBinding;
    private LayoutPreviewYzwBinding mLayoutYzwBinding;
    private ViewPagerAdapter mYtLayoutViewPageAdapter;
    private int mSelectedPTZChannel;
    private boolean mIsInitZoomMultiple;

    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;

    private void showYt(int targetPosition, boolean isFullScreen) {
        LogUtil.d("LivePlayerFragment", "showYt: visibility=" + binding.clYtLayout.getVisibility());
        // Returns early while the panel is already shown, so tabs, pages, preset edit mode and the
        // scroll position are not rebuilt or reset.
        if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // The left/right channel switch is shared by the YT and YZW pages and appears only when
        // video splicing is 5.
        boolean showChannelSwitch = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5;
        boolean isThreeZoomFourScenes = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
        boolean isAddCamControl = false;
        if (GlobalDefines.isSupportYT(mLoginHandle)) {
            mLayoutYtBinding.tvYtChannelLeft.setSelected(mSelectedPTZChannel == 0);
            mLayoutYtBinding.tvYtChannelRight.setSelected(mSelectedPTZChannel == 1);
            mLayoutYtBinding.llYtChannel.setVisibility(showChannelSwitch ? View.VISIBLE : View.GONE);
            LogUtil.d("LivePlayerFragment", "showYt: mCameraMode=" + mCameraMode + ", mDoubleChannelModeType=" + mDoubleChannelModeType + ", isSupportMultiBallPtzType=" + isSupportMultiBallPtzType() + ", isFullScreen=" + HSOpenGLESDisplayLibrary.isFullScreen() + ", RealThreeStateTag=" + mRealThreeEyePlayContext.getCurStateTag() + ", RealFourStateTag=" + mRealFourEyePlayContext.getCurStateTag());
            boolean isRealTime = false;
            boolean isSingleMode;
            if (isDoubleCamPlayMode()) {
                isSingleMode = RealDoubleEyePlayContext.isSingleTag(mRealDoubleEyePlayContext.getCurStateTag());
                // Low-stream playback is false only when recording, the device is a no-splicing
                // multi-channel one with exactly one HD stream, and the selected window plays the
                // high stream. A null ability or player counts as low-stream playback.
                isRealTime = !mIsRecording || mDeviceInfo == null || mDeviceInfo.getDevAbility() == null || !mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice() || mDeviceInfo.getDevAbility().getHDVsNum() != 1 || mMultiPlayer == null || !mMultiPlayer.isHeightStream(mSelectedWindowIndex);
                isAddCamControl = true;
            } else if (isRealThreeCamPlayMode()) {
                if (isSupportMultiBallPtzType()) {
                    // The three-eye camera control button appears only for mode types 20 and 21.
                    // The four-eye one appears only for 22.
                    isAddCamControl = mDoubleChannelModeType == 20
                            || mDoubleChannelModeType == 21;
                    isSingleMode = RealThreeEyePlayContext.isSingleTag(mRealThreeEyePlayContext.getCurStateTag());
                    isRealTime = !mIsRecording || mDeviceInfo == null || mDeviceInfo.getDevAbility() == null || !mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice() || mDeviceInfo.getDevAbility().getHDVsNum() != 1 || mMultiPlayer == null || !mMultiPlayer.isHeightStream(mSelectedWindowIndex);
                } else {
                    isSingleMode = false;
                    isRealTime = true;
                }
            } else if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                isAddCamControl = mDoubleChannelModeType == 22;
                isSingleMode = HSOpenGLESDisplayLibrary.isFullScreen();
                // For four-eye modes, enlargement is disabled only while recording with the
                // selected window on the high stream.
                isRealTime = !mIsRecording || mMultiPlayer == null || !mMultiPlayer.isHeightStream(mSelectedWindowIndex);
            } else {
                isSingleMode = false;
                isRealTime = true;
            }
            mLayoutYtBinding.ivScreenEnlargement.setVisibility(isAddCamControl ? View.VISIBLE : View.GONE);
            mLayoutYtBinding.ivScreenEnlargement.setSelected(isSingleMode);
            // Disabled while recording a high stream
            mLayoutYtBinding.ivScreenEnlargement.setEnabled(isRealTime);
            mLayoutYtBinding.ivScreenEnlargement.setAlpha(isRealTime ? 1f : 0.5f);
            // 3眼时在左/下或右/下下切换时，用当前控制通道取对应云台能力
            int ptzType = mLoginHandle.getPtzType();
            if (isSupportMultiBallPtzType()) {
                ptzType = getPtzTypeByChannel(getControlChannel());
            }
            // The 0x3 test must come before the 0x2 test because 3 also has bit 0x2 set. For
            // example, 3 shows up/down only, 2 shows left/right only, and 0 or 1 shows the full
            // pad.
            if ((ptzType & 0x3) == 0x3) {
                mLayoutYtBinding.clYtAll.setVisibility(View.GONE);
                mLayoutYtBinding.llYtLeftRight.setVisibility(View.GONE);
                mLayoutYtBinding.llYtUpDown.setVisibility(View.VISIBLE);
            } else {
                if ((ptzType & 0x2) == 0x2) {
                    mLayoutYtBinding.clYtAll.setVisibility(View.GONE);
                    mLayoutYtBinding.llYtLeftRight.setVisibility(View.VISIBLE);
                    mLayoutYtBinding.llYtUpDown.setVisibility(View.GONE);
                } else {
                    mLayoutYtBinding.clYtAll.setVisibility(View.VISIBLE);
                    mLayoutYtBinding.llYtLeftRight.setVisibility(View.GONE);
                    mLayoutYtBinding.llYtUpDown.setVisibility(View.GONE);
                }
            }
            mLayoutYtBinding.clYt.setVisibility(View.VISIBLE);
        } else {
            mLayoutYtBinding.clYt.setVisibility(View.GONE);
        }
        boolean isAddYzw = false;

        if (GlobalDefines.isSupportPTZ(mLoginHandle)) {
            // Four-eye IoT and three-zoom four-scene devices, or a null handle, get a preset page
            // only if the control channel reports at least one preset. Other PTZ devices always
            // get one.
            if (mLoginHandle == null
                    || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mLoginHandle.getVideoSplicing())
                    || isThreeZoomFourScenes) {
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    if (mDeviceInfo.getDevAbility().getPresetCount(getControlChannel()) > 0) {
                        isAddYzw = true;
                    }
                }
            } else {
                isAddYzw = true;
            }
        }
        // 云台（YT）排第一页，预置位（YZW）排第二页
        if (isAddYzw) {
            mLayoutYzwBinding.tvYzwChannelLeft.setSelected(mSelectedPTZChannel == 0);
            mLayoutYzwBinding.tvYzwChannelRight.setSelected(mSelectedPTZChannel == 1);
            mLayoutYzwBinding.llYzwChannel.setVisibility(showChannelSwitch ? View.VISIBLE : View.GONE);
            if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mLoginHandle.getPtzPresetInfoList() != null) {
                for (int j = 0; j < mLoginHandle.getPtzPresetInfoList().size(); j++) {
                    // Entries with a used count of 0 are marked -2 and their stored PTZ data is
                    // cleared. The marker stops the same entry from being cleared again the next
                    // time the panel opens.
                    if (mLoginHandle.getPtzPresetInfoList().get(j).getPtzPresetUsedNum() == 0) {
                        mLoginHandle.getPtzPresetInfoList().get(j).setPtzPresetUsedNum(-2);
                        DatabaseManager.ClearPTZXInfo(mLoginHandle.getnDeviceID(), mLoginHandle.getPtzPresetInfoList().get(j).getVs());
                    }
                }
            }
            // Each opening refreshes the preset list, leaves edit mode and scrolls back to the
            // first preset.
            binding.tvPresetEdit.setEnabled(initPresetInfo());
            mPresetAdapter.notifyDataSetChanged();
            setPresetEditMode(false);
            mLayoutYzwBinding.rvPreset.scrollToPosition(0);
        }
        boolean isSupportZoom = GlobalDefines.isSupportZoom(mLoginHandle);
        boolean isSupportMultiple = GlobalDefines.isSupportZoomMultiple(mLoginHandle);
        boolean isSupportFocusZoom = GlobalDefines.isSupportFocusZoom(mLoginHandle);
        boolean isSelectedChnSupportZoomCtrl = isSelectedChnSupportZoomCtrl();
        LogUtil.d("LivePlayerFragment", "showYt: isSupportZoom=" + isSupportZoom + ", isSupportMultiple=" + isSupportMultiple + ", isSupportFocusZoom=" + isSupportFocusZoom + ", isSelectedChnSupportZoomCtrl=" + isSelectedChnSupportZoomCtrl);

        // In multi mode no lens control is shown, and the lens tab below is never added.
        if (mIsMultiMode) {
            mLayoutYtBinding.rvFocusZoom.setVisibility(View.GONE);
        } else {
            mLayoutLensCtrlBinding.llZoomMultiple.setVisibility(isSupportZoom || isSupportMultiple ? View.VISIBLE : View.GONE);
            mLayoutLensCtrlBinding.llZoom.setVisibility(isSupportMultiple ? View.VISIBLE : View.GONE);
            // This condition must match the lens-tab condition below, so the tab exists exactly
            // when its zoom controls are visible.
            if (isSupportFocusZoom && isSelectedChnSupportZoomCtrl && mIsInitZoomMultiple) {
                mLayoutYtBinding.rvFocusZoom.setVisibility(View.VISIBLE);
                mLayoutLensCtrlBinding.rvFocusZoom.setVisibility(View.VISIBLE);
                setZoomRouletteVisibility(true, false);
            } else {
                mLayoutYtBinding.rvFocusZoom.setVisibility(View.GONE);
                mLayoutLensCtrlBinding.rvFocusZoom.setVisibility(View.GONE);
                setZoomRouletteVisibility(false, false);
            }
        }

        // Tabs and pager views are rebuilt in step; tab index i must match view index i, because
        // one position selects both.
        binding.tlYtLayoutTitle.removeAllTabs();
        mYtLayoutViewArrayList.clear();
        binding.tlYtLayoutTitle.addTab(binding.tlYtLayoutTitle.newTab().setId(1).setText(R.string.preview_yt));
        mYtLayoutViewArrayList.add(mLayoutYtBinding.getRoot());
        // YZW 插在 YT 与镜头之间（位置 1）
        if (isAddYzw) {
            binding.tlYtLayoutTitle.addTab(binding.tlYtLayoutTitle.newTab().setId(2).setText(R.string.str_yzw));
            mYtLayoutViewArrayList.add(mLayoutYzwBinding.getRoot());
        }
        // 镜头控制在 YZW 之后
        if (!mIsMultiMode && (isSupportZoom || isSupportMultiple || (isSupportFocusZoom && isSelectedChnSupportZoomCtrl && mIsInitZoomMultiple))) {
            binding.tlYtLayoutTitle.addTab(binding.tlYtLayoutTitle.newTab().setId(3).setText(R.string.cam_control));
            mYtLayoutViewArrayList.add(mLayoutLensCtrlBinding.getRoot());
        }
        // The adapter is notified before the page is set, so the pager works from the new page
        // count.
        mYtLayoutViewPageAdapter.notifyDataSetChanged();
        // Clamps the requested page to [0, tabCount - 1]; with only YT and YZW tabs, a target of 2
        // becomes 1. The YT tab is always added, so the count is at least 1 and the result is
        // never -1.
        targetPosition = targetPosition < 0 ? 0 : (targetPosition >= binding.tlYtLayoutTitle.getTabCount() ? binding.tlYtLayoutTitle.getTabCount() - 1 : targetPosition);
        TabLayout.Tab targetTab = binding.tlYtLayoutTitle.getTabAt(targetPosition);
        if (targetTab != null) {
            targetTab.select();
        }
        // Jumps to the page without a scroll animation.
        binding.vpYtLayout.setCurrentItem(targetPosition, false);
        setYtLayoutVisibility(true, isFullScreen);
    }
}
