package com.ralnoto.v380pro.fragments;

import android.view.View;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.FocusZoomAdapter;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewLensCtrlBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.ui.PreviewZoomRouletteFullDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.List;

/**
 * Live preview page. It tracks the single or 4-split play state, the paging over the device list
 * and which controls are enabled.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    /**
     * 当前页，从1开始，单画面时表示设备在设备列表的位置，多画面时表示设备所在的设备列表页，如：设备列表5个设备，则单画面取值1-5，4分割时取值1-2
     */
    private int mCurrentPage;
    private HSMultiPlayer mMultiPlayer;
    private boolean mIsMultiMode;
    /**
     * 4分割时表示窗口位置，范围[0,3]
     */
    private int mSelectedWindowIndex;
    /**
     * 是否处于局域网免密码模式
     */
    private boolean mIsLanPassMode;
    /**
     * 是否正在录像
     */
    private boolean mIsRecording;
    /**
     * 是否正在对讲
     */
    private boolean mIsIntercom;
    private boolean mIsViewEnable;
    private boolean mIsAllViewEnable;
    private LoginHandle mLoginHandle;
    private boolean mIsEnableRvFocusZoomScroll;
    private boolean mIsConnectedAP;
    private PreviewZoomRouletteFullDialog mPreviewZoomRouletteFullDialog;
    private FocusZoomAdapter mFocusZoomAdapter;
    private LayoutPreviewYtBinding mLayoutYtBinding;
    private LayoutPreviewLensCtrlBinding mLayoutLensCtrlBinding;
    private final List<PreviewMoreFunctionAdapter.ItemInfo> mMoreFuncDataList;
    private PreviewMoreFunctionAdapter mMoreFuncAdapter;

    private void supportMoreFull() {
        LogUtil.i("LivePlayerFragment", "supportMoreFull");
        //是否启用更多功能按钮
        boolean isSupportMoreFull = false;
        // With no login handle yet, the more button is enabled by default. Otherwise any one of
        // the listed capabilities enables it.
        if (mLoginHandle == null) {
            isSupportMoreFull = true;
        } else {
            if (GlobalDefines.isSupportReverse(mLoginHandle)) {
                isSupportMoreFull = true;
            } else if (GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                isSupportMoreFull = true;
            } else if (GlobalDefines.isSupportPrivateMode(mLoginHandle)) {
                isSupportMoreFull = true;
            } else if (isDoubleCamPlayMode()) {
                isSupportMoreFull = true;
            }
        }
        if (isSupportMoreFull) {
            binding.ibtMoreFull.setEnabled(true);
        } else {
            binding.ibtMoreFull.setEnabled(false);
        }
    }

    private void changeViewEnableAll(final boolean enable) {
        changeViewEnable(enable, 0);
    }

    /**
     * 当停止拉流时，只会禁用部分按钮
     */
    private void changeViewEnableWhenStopPlay(final boolean enable) {
        changeViewEnable(enable, 1);
    }

    /**
     * 当录像时，只会禁用部分按钮
     */
    private void changeViewEnableWhenRecording(final boolean enable) {
        changeViewEnable(enable, 2);
    }

    /**
     * 当通话时、只禁用部分按钮
     */
    private void changeViewEnableWhenSpeaking(final boolean enable) {
        changeViewEnable(enable, 3);
    }

    private void changeViewEnableWhenOperatePrivateMode(final boolean enable) {
        changeViewEnable(enable, 4);
    }

    /**
     * 设置相关View可用或禁用
     *
     * @param enable true:启用,false:禁用
     * @param type   0:所有View,1:停止预览,2:录像,3:通话,4:切换隐私模式
     */
    private void changeViewEnable(boolean enable, int type) {
        LogUtil.d("LivePlayerFragment", "changeViewEnable() called with: enable = [" + enable + "], type = [" + type + "]");
        boolean changeAll = type == 0;
        boolean changeOnlyStopPlay = type == 1;
        boolean changeOnlyRecording = type == 2;
        boolean changeOnlySpeaking = type == 3;
        boolean changeOnlyOperatePrivateMode = type == 4;
        // Returns before any state is stored, so mIsViewEnable and mIsAllViewEnable keep their old
        // values while this flag is set.
        if (GlobalConfiguration.sIsCanClickOtherFunctionWhenLiveNotRender) {
            //允许在画面渲染前操作其他功能时，不改变控件状态
            return;
        }
        // Also returns without updating state when the live tab is not selected or the view is
        // gone.
        if (!mActivity.isLiveTabSelected() || binding == null) {
            return;
        }
        // Recording and intercom block each other. While one is active, a call for the other
        // always disables, even when asked to enable.
        if ((changeOnlyRecording && mIsIntercom) || (changeOnlySpeaking && mIsRecording)) {
            enable = false;
        }
        mIsViewEnable = enable;
        LogUtil.d("LivePlayerFragment", "changeViewEnable: loginHandle=" + mLoginHandle + "\ndeviceInfo=" + mDeviceInfo);
        IoTDevPermission ioTDevPermission = null;
        IoTDevAbility devAbility = null;
        if (mLoginHandle != null
                && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                && mDeviceInfo != null) {
            ioTDevPermission = new IoTDevPermission(mDeviceInfo.getPermission());
            devAbility = mDeviceInfo.getDevAbility();
        }
        //没有权限或能力信息时默认支持
        boolean isSupportIntercom = ioTDevPermission == null || ioTDevPermission.isHasIntercomMonitoring();
        //是否支持音频
        boolean isSupportAudio = devAbility == null || devAbility.isSupportAudio();

        // Stop-play leaves the play buttons alone, so playback can still be restarted.
        if (!changeOnlyStopPlay) {
            binding.ibtPlay.setEnabled(enable);
            binding.ibtPlayFull.setEnabled(enable);
        }
        // Without intercom permission or audio ability, the voice buttons stay disabled whatever
        // enable is.
        if (isSupportIntercom && isSupportAudio) {
            binding.ibtVoice.setEnabled(enable);
            binding.ibtVoiceFull.setEnabled(enable);
        } else {
            binding.ibtVoice.setEnabled(false);
            binding.ibtVoiceFull.setEnabled(false);
        }
        // 全景设备不能切换码流
        if (enable && !GlobalDefines.isPanoramicDevice(mLoginHandle)) {
            binding.tvStream.setEnabled(true);
            binding.tvStreamFull.setEnabled(true);
            binding.llStreamFull.setEnabled(true);
        } else {
            binding.tvStream.setEnabled(false);
            binding.tvStreamFull.setEnabled(false);
            binding.llStreamFull.setEnabled(false);
        }
        if ((changeOnlyRecording || changeOnlySpeaking)) {
            // In LAN password-free mode while connected to the device AP, the split-switch buttons
            // are never touched here.
            if (!((mIsLanPassMode && mIsConnectedAP))) {
                // In multi-cam play mode, the split switch stays disabled even when enabling.
                if (isMultiCamPlayMode()) {
                    binding.ibtChangeMulti.setEnabled(false);
                } else {
                    binding.ibtChangeMulti.setEnabled(enable);
                }
                binding.tvChangeMultiFull.setEnabled(enable);
            }
        }
        if ((changeOnlyRecording || changeOnlySpeaking)) {
            //启用时根据当前页更新前一页与后一页按钮状态，禁用时前/后页按钮都禁用
            if (enable) {
                // Recomputes the previous/next buttons from the current position instead of
                // blindly enabling them.
                changePageText(mCurrentPage, getTotalPage(mIsMultiMode));
            } else {
                binding.ibtPrePage.setEnabled(false);
                binding.ibtPrePageFull.setEnabled(false);
                binding.ibtNextPage.setEnabled(false);
                binding.ibtNextPageFull.setEnabled(false);
            }
            binding.tvPageFull.setEnabled(enable);
        }
        // Types 2 (recording) and 3 (speaking) stop here, so only the shared buttons above change.
        // Everything below applies to types 0, 1 and 4.
        if (!changeAll && !changeOnlyStopPlay && !changeOnlyOperatePrivateMode) {
            return;
        }
        // Unlike mIsViewEnable, this is only updated for the full, stop-play and private-mode
        // types.
        mIsAllViewEnable = enable;
        binding.tlYtLayoutTitle.setDisableAllTab(!enable);
        // Four-eye splicing and three-zoom four-scene devices change PTZ visibility by type. Other
        // devices only change the enabled state.
        if ((mLoginHandle != null && Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mLoginHandle.getVideoSplicing())) ||
                GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
            changePtzBtnVisibleEnableByType(enable);
        } else {
            DeviceInfo deviceInfo = mDeviceInfo;
            if (mIsMultiMode && deviceInfo != null && deviceInfo.getDevAbility() != null &&
                    deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice() && (deviceInfo.getDevAbility().isTripleChannelDevice() ||
                    deviceInfo.getDevAbility().isVerticalDoubleChnDevice()) &&
                    isSupportPTZDevice()) {
                changePtzBtnEnableByType(enable);
            } else if (isSupportMultiBallPtzType()) {
                changePtzBtnEnableByType(enable);
            } else {
                changePortraitBottomYtBtnEnable(enable);
                binding.ibtYtFull.setEnabled(enable);
            }
        }
        mLayoutYtBinding.btnYtUpAll.setEnabled(enable);
        mLayoutYtBinding.btnYtDownAll.setEnabled(enable);
        mLayoutYtBinding.btnYtLeftAll.setEnabled(enable);
        mLayoutYtBinding.btnYtRightAll.setEnabled(enable);
        mLayoutYtBinding.ivYtAllBg.setImageResource(enable ? R.drawable.preview_btn_yt_nor_600 : R.drawable.preview_btn_yt_dis_600);

        mLayoutYtBinding.ibtYtUp.setEnabled(enable);
        mLayoutYtBinding.ibtYtDown.setEnabled(enable);
        mLayoutYtBinding.ibtYtLeft.setEnabled(enable);
        mLayoutYtBinding.ibtYtRight.setEnabled(enable);
        binding.clBottomMenuScreenshot.setEnabled(enable);
        binding.ivBottomMenuScreenshot.setEnabled(enable);
        binding.tvBottomMenuScreenshot.setEnabled(enable);
        binding.ibtScreenshotFull.setEnabled(enable);
        binding.clBottomMenuRecord.setEnabled(enable);
        binding.ivBottomMenuRecord.setEnabled(enable);
        binding.tvBottomMenuRecord.setEnabled(enable);
        binding.ibtRecordingFull.setEnabled(enable);
        if (!isSupportIntercom) {
            binding.clBottomMenuIntercom.setEnabled(false);
            binding.ivBottomMenuIntercom.setEnabled(false);
            binding.tvBottomMenuIntercom.setEnabled(false);
            binding.ibtIntercomFull.setEnabled(false);
        } else {
            binding.clBottomMenuIntercom.setEnabled(enable);
            binding.ivBottomMenuIntercom.setEnabled(enable);
            binding.tvBottomMenuIntercom.setEnabled(enable);
            binding.ibtIntercomFull.setEnabled(enable);
        }
        binding.ivVideoCall.setEnabled(enable);
        binding.ibtTouchAlarmFull.setEnabled(enable);
        binding.ibtLightControlFull.setEnabled(enable);
        binding.ibtFocusSwitchFull.setEnabled(enable);


        boolean isNoSplicingMultiChannelDevice = devAbility != null && devAbility.isNoSplicingMultiChannelDevice();
        int hdVsNum = 0;
        if (devAbility != null) {
            hdVsNum = devAbility.getHDVsNum();
        }
        for (int i = 0; i < mMoreFuncDataList.size(); i++) {
            PreviewMoreFunctionAdapter.ItemInfo itemInfo = mMoreFuncDataList.get(i);
            switch (itemInfo.getViewType()) {
                // These items keep their state regardless of enable.
                case TIME_PHOTO:
                case PRODUCT_ENCYCLOPEDIA:
                case DOORBELL:
                    break;
                case PRIVATE_MODE:
                    //切换隐私模式过程中禁用时不改变该项状态
                    if (changeOnlyOperatePrivateMode && !enable) {
                        break;
                    }
                    itemInfo.setEnable(enable);
                    break;
                case FOUR_EYE_DISPLAY_MODE: {
                    // While recording a high stream in the selected window, this item stays
                    // disabled even when enabling.
                    if (mIsRecording && mMultiPlayer != null && mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                        //正在录制高码流时禁用
                        itemInfo.setEnable(false);
                    } else {
                        itemInfo.setEnable(enable);
                    }
                    break;
                }
                case THREE_EYE_DISPLAY_MODE: {
                    // The high-stream recording check only applies to no-splicing multi-channel
                    // devices with exactly one HD stream.
                    if (isNoSplicingMultiChannelDevice && hdVsNum == 1) {
                        if (mIsRecording && mMultiPlayer != null && mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                            //正在录制高码流时禁用
                            itemInfo.setEnable(false);
                        } else {
                            itemInfo.setEnable(enable);
                        }
                    } else {
                        itemInfo.setEnable(enable);
                    }
                    break;
                }
                default:
                    itemInfo.setEnable(enable);
                    break;
            }
        }
        // Items were changed in place, so the list must be refreshed to show the new states.
        if (mMoreFuncAdapter != null) {
            mMoreFuncAdapter.notifyDataSetChanged();
        }
        mLayoutLensCtrlBinding.ibtZoomMultipleAdd.setEnabled(enable);
        mLayoutLensCtrlBinding.ibtZoomMultipleReduce.setEnabled(enable);
        mLayoutLensCtrlBinding.tvZoomMultiple.setEnabled(enable);
        mLayoutLensCtrlBinding.llZoomMultiple.setEnabled(enable);
        mLayoutLensCtrlBinding.ibtZoomAdd.setEnabled(enable);
        mLayoutLensCtrlBinding.ibtZoomReduce.setEnabled(enable);
        mLayoutLensCtrlBinding.tvZoom.setEnabled(enable);
        mLayoutLensCtrlBinding.llZoom.setEnabled(enable);
        binding.ibtZoomFull.setEnabled(enable);

        mIsEnableRvFocusZoomScroll = enable;
        if (mFocusZoomAdapter != null) {
            mFocusZoomAdapter.setClickEnable(enable);
        }
        mLayoutYtBinding.rvFocusZoom.setAlpha(enable ? 1.0f : 0.5f);
        mLayoutLensCtrlBinding.rvFocusZoom.setAlpha(enable ? 1.0f : 0.5f);
        binding.tvZoom.setEnabled(enable);
        binding.tvZoom.setAlpha(enable ? 1.0f : 0.5f);
        // When disabling, the open portrait zoom slider is swapped back for the zoom text.
        if (!enable && binding.sbPortraitZoom.getVisibility() == View.VISIBLE) {
            binding.sbPortraitZoom.setVisibility(View.GONE);
            binding.tvZoom.setVisibility(View.VISIBLE);
        }
        binding.llFullDoubleZoom.setEnabled(enable);
        binding.llFullDoubleZoom.setAlpha(enable ? 1.0f : 0.5f);
        // Closes the zoom roulette so it cannot be used while controls are disabled.
        if (!enable && mPreviewZoomRouletteFullDialog != null) {
            mPreviewZoomRouletteFullDialog.dismiss();
        }

        binding.ibtSwitchFull.setEnabled(enable);
        // In real four-cam mode, recording a high stream keeps picture control disabled.
        if (isRealFourCamPlayMode()) {
            boolean temp = enable;
            if (mIsRecording && mMultiPlayer != null && mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                temp = false;
            }
            binding.ibtPictureCtrlFull.setEnabled(temp);
        } else {
            binding.ibtPictureCtrlFull.setEnabled(enable);
        }
        // Enabling goes through the capability check, so the more button may still end up
        // disabled.
        if (enable) {
            supportMoreFull();
        } else {
            binding.ibtMoreFull.setEnabled(false);
        }

        //设置联动触摸视图是否可用
        binding.linkageTouchView.setEnabled(enable);

    }

    private int getWindowIndex(final int deviceIndex) {
        LogUtil.d("LivePlayerFragment", "getWindowIndex: " + deviceIndex);
        // Maps a list position to a window in a 4-split, range [0,3] for non-negative input. For
        // example, device 5 lands in window 1 of page 2.
        return deviceIndex % 4;
    }

    private int getCurrentPage(boolean isMultiMode, int deviceIndex) {
        LogUtil.d("LivePlayerFragment", "getCurrentPage: " + isMultiMode + " " + deviceIndex);
        if (isMultiMode) {
            // Multi mode is a ceiling divide of the 1-based position by 4, e.g. deviceIndex 3
            // gives 4/4 = page 1 and deviceIndex 4 gives 5/4+1 = page 2. Single mode is just the
            // 1-based position.
            return (deviceIndex + 1) % 4 > 0 ? ((deviceIndex + 1) / 4 + 1) : ((deviceIndex + 1) / 4);
        } else {
            return deviceIndex + 1;
        }
    }

    /**
     * Returns 0 when no device list is set. In single mode, each device is its own page.
     */
    private int getTotalPage(final boolean isMultiMode) {
        if (mDeviceInfoList == null) {
            return 0;
        }
        int totalPage;
        if (isMultiMode) {
            // Ceiling divide by 4. For example, 5 devices give 2 pages, 8 give 2 and 0 give 0.
            totalPage = mDeviceInfoList.size() % 4 > 0 ? (mDeviceInfoList.size() / 4 + 1) : mDeviceInfoList.size() / 4;
        } else {
            totalPage = mDeviceInfoList.size();
        }
        return totalPage;
    }

    private void changePageText(int currentPage, int totalPage) {
        LogUtil.d("LivePlayerFragment", "changePageText: " + currentPage + " " + totalPage);
        // Negative values are ignored. A total of 0 still shows text, e.g. "1/0".
        if (currentPage < 0 || totalPage < 0) {
            return;
        }
        String text = currentPage + "/" + totalPage;
        binding.tvPageFull.setText(text);
        // Previous needs a page before this one (pages start at 1). Next needs a page after it.
        boolean canPrePage = currentPage > 1;
        boolean canNextPage = currentPage < totalPage;
        // In LAN password-free AP mode or during intercom, the page buttons keep their current
        // state.
        if (!((mIsLanPassMode && mIsConnectedAP)) && !mIsIntercom) {
            binding.ibtPrePage.setEnabled(canPrePage);
            binding.ibtPrePageFull.setEnabled(canPrePage);
        }
        if (!((mIsLanPassMode && mIsConnectedAP)) && !mIsIntercom) {
            binding.ibtNextPage.setEnabled(canNextPage);
            binding.ibtNextPageFull.setEnabled(canNextPage);
        }
    }

}
