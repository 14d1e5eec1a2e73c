package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.EventPreviewRender;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.MultiDeviceStatusViewInfo;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.ui.PreviewDisplayModeDialog;
import com.ralnoto.v380pro.ui.PreviewDisplayModeFullDialog;
import com.ralnoto.v380pro.ui.PreviewImageSettingDialog;
import com.ralnoto.v380pro.ui.PreviewInstallModeDialog;
import com.ralnoto.v380pro.ui.PreviewLightCtrlDialog;
import com.ralnoto.v380pro.ui.PreviewLightCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewMobileTrackingDialog;
import com.ralnoto.v380pro.ui.PreviewMoreFuncFullDialog;
import com.ralnoto.v380pro.ui.PreviewPtzCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewZoomCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewZoomRouletteFullDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.NetSpeed;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;
    private boolean mIsPortrait;
    private boolean mIsMultiMode;
    private boolean mIsRecording;
    private boolean mIsIntercom;
    private boolean mSettingZoom;
    private boolean mEnlarge;
    private boolean mNarrow;
    private boolean mSettingZoomMultiple;
    private boolean mMultipleEnlarge;
    private boolean mMultipleNarrow;
    private PreviewLightCtrlDialog mPreviewLightCtrlDialog;
    private PreviewLightCtrlFullDialog mPreviewLightCtrlFullDialog;
    private PreviewImageSettingDialog mPreviewImageSettingDialog;
    private PreviewMobileTrackingDialog mPreviewMobileTrackingDialog;
    private PreviewInstallModeDialog mPreviewInstallModeDialog;
    private PreviewDisplayModeDialog mPreviewDisplayModeDialog;
    private PreviewDisplayModeFullDialog mPreviewDisplayModeFullDialog;
    private PreviewZoomCtrlFullDialog mPreviewZoomCtrlFullDialog;
    private PreviewPtzCtrlFullDialog mPreviewPtzCtrlFullDialog;
    private PreviewMoreFuncFullDialog mPreviewMoreFuncFullDialog;
    private PreviewZoomRouletteFullDialog mPreviewZoomRouletteFullDialog;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private HSMultiPlayer mMultiPlayer;
    private DeviceInfo mDeviceInfo;
    private Device4GCardInfo mDevice4GCardInfo;
    /**
     * Page numbers start at 1.
     */
    private int mCurrentPage;
    private int mSelectedWindowIndex;
    private List<MultiDeviceStatusViewInfo> mDeviceStatusViewList;
    private List<ImageButton> mIbtPlayList;
    private List<TextView> mTvCruisingList;
    private NetSpeed mNetSpeed;
    private LayoutPreviewYtBinding mLayoutYtBinding;
    private String mCodeStreamFileName;

    /**
     * Stops one window. Timers and report sessions are cancelled first, and the player is stopped
     * after the render event is reported.
     */
    private void stopPlay(int index, int noEventMsg) {
        LogUtil.d("LivePlayerFragment", "stopPlay() called with: index = [" + index + "]");
        cancelConnectTimeOutTimer(index);
        cancelPreviewReportSession(index);
        // A value of 1 means a long-click alarm control. It keeps the more-functions layout open
        // and uses the private-mode enable rules instead of the stop-play ones.
        boolean isLongClickAlarmCtrl = noEventMsg == 1;
        clickTouchAlarm(false, index);
        // Intercom belongs to the selected window, so stopping another window leaves it on.
        // Recording is stopped for any index.
        if (mIsIntercom && index == mSelectedWindowIndex) {
            clickIntercom(false);
        }
        if (mIsRecording) {
            stopRecord(false);
        }
        // Only the cruising label of this index is hidden. An index past the list hides none,
        // while the shared cruising animation is always hidden.
        for (int i = 0; i < mTvCruisingList.size(); i++) {
            if (i == index) {
                mTvCruisingList.get(i).setVisibility(View.GONE);
                break;
            }
        }
        mLayoutYtBinding.lavCruising.setVisibility(View.GONE);
        LogUtil.e("PlayTimer", "stopPlay call");
        previewTimerOperation(0x1, index);
        getUpdateSessionThreadID(index, true);
        if (mMultiPlayer != null) {
            // The render event is reported at most once per context. Resetting mEctx to 0 makes
            // later stopPlay or stopPlayAll calls skip the report. It only happens when a player
            // exists, so with no player mEctx is kept.
            if (mActivity.mEctx != 0) {
                // A null mDeviceInfo reports model 0, device ID 0 and false flags instead of
                // throwing.
                boolean is4GStopPlay = GlobalDefines.is4GDevice(mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : 0);
                // A device whose model equals this literal is also reported as 4G, even if its
                // device model is not 4G.
                is4GStopPlay = mDeviceInfo != null ? is4GStopPlay | "HsXMPlCD".equals(mDeviceInfo.getModel()) : is4GStopPlay;
                EventPreviewRender render = new EventPreviewRender(mActivity.mEctx, mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0, is4GStopPlay, mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW,
                        mDeviceInfo != null && mDeviceInfo.getnOnLineStat() == 101, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, 99998);
                EventReportManager.getInstance().previewRender(render);
                mActivity.mEctx = 0;
            }
            mMultiPlayer.stopPlay(index);
            mMultiPlayer.getGLFisheyeView().setPositionON(index, false);
        }
        // Control dialogs and zoom state belong to the selected window, so they are torn down only
        // when that window stops. Portrait and full screen each have their own dialog set.
        if (index == mSelectedWindowIndex) {
            if (mIsPortrait) {
                if (mPreviewLightCtrlDialog != null) {
                    mPreviewLightCtrlDialog.dismiss();
                }
                if (mPreviewImageSettingDialog != null) {
                    mPreviewImageSettingDialog.dismiss();
                }
                if (mPreviewMobileTrackingDialog != null) {
                    mPreviewMobileTrackingDialog.dismiss();
                }
                if (mPreviewInstallModeDialog != null) {
                    mPreviewInstallModeDialog.dismiss();
                }
                if (mPreviewDisplayModeDialog != null) {
                    mPreviewDisplayModeDialog.dismiss();
                }
                setYtLayoutVisibility(false, false);
                if (!isLongClickAlarmCtrl) {
                    setMoreFuncLayoutVisibility(false, false);
                }
            } else {
                if (mPreviewPtzCtrlFullDialog != null) {
                    mPreviewPtzCtrlFullDialog.dismiss();
                }
                if (mPreviewLightCtrlFullDialog != null) {
                    mPreviewLightCtrlFullDialog.dismiss();
                }
                if (mPreviewZoomCtrlFullDialog != null) {
                    mPreviewZoomCtrlFullDialog.dismiss();
                }
                if (mPreviewDisplayModeFullDialog != null) {
                    mPreviewDisplayModeFullDialog.dismiss();
                }
                if (mPreviewMoreFuncFullDialog != null) {
                    mPreviewMoreFuncFullDialog.cancel();
                }
                if (mPreviewZoomRouletteFullDialog != null) {
                    mPreviewZoomRouletteFullDialog.dismiss();
                }
            }
            if (isLongClickAlarmCtrl) {
                changeViewEnableWhenOperatePrivateMode(false);
            } else {
                changeViewEnableWhenStopPlay(false);
            }
            // All zoom flags are cleared before onYtTouch so that no zoom step keeps running after
            // playback stops.
            mSettingZoom = false;
            mEnlarge = false;
            mNarrow = false;
            mSettingZoomMultiple = false;
            mMultipleEnlarge = false;
            mMultipleNarrow = false;
            onYtTouch(false, false, false, false, false);
            binding.tvVideoZoom.setVisibility(View.GONE);
        }
        // The speed meter and its stream file name are reset whichever window stopped.
        if (mNetSpeed != null) {
            mCodeStreamFileName = null;
            mNetSpeed.stop();
        }
    }

    /**
     * Stops every window. Unlike stopPlay, it turns off the touch alarm only for the selected
     * window, but always ends intercom and clears every cruising label.
     */
    private void stopPlayAll() {
        LogUtil.d("LivePlayerFragment", "stopPlayAll() called");
        cancelConnectTimeOutTimerAll();
        cancelAllPreviewReportSessions();
        clickTouchAlarm(false, mSelectedWindowIndex);
        if (mIsIntercom) {
            clickIntercom(false);
        }
        if (mIsRecording) {
            stopRecord(false);
        }
        for (int i = 0; i < mTvCruisingList.size(); i++) {
            mTvCruisingList.get(i).setVisibility(View.GONE);
        }
        mLayoutYtBinding.lavCruising.setVisibility(View.GONE);
        LogUtil.e("PlayTimer", "stopPlayAll call");
        previewTimerOperation(0x2, 0);
        // Four windows are assumed, matching the four-per-page layout.
        for (int i = 0; i < 4; i++) {
            getUpdateSessionThreadID(i, true);
        }
        if (mMultiPlayer != null) {
            if (mActivity.mEctx != 0) {
                boolean is4GStopPlay = GlobalDefines.is4GDevice(mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : 0);
                is4GStopPlay = mDeviceInfo != null ? is4GStopPlay | "HsXMPlCD".equals(mDeviceInfo.getModel()) : is4GStopPlay;
                EventPreviewRender render = new EventPreviewRender(mActivity.mEctx, mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0, is4GStopPlay, mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW,
                        mDeviceInfo != null && mDeviceInfo.getnOnLineStat() == 101, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, 99998);
                EventReportManager.getInstance().previewRender(render);
                mActivity.mEctx = 0;
            }
            mMultiPlayer.stopPlayAll();
            if (mMultiPlayer.getGLFisheyeView() != null) {
                for (int i = 0; i < 4; i++) {
                    mMultiPlayer.getGLFisheyeView().setPositionON(i, false);
                }
            }
        }
    }

    /**
     * Shows or hides the status overlay of one window. An index outside mDeviceStatusViewList is
     * ignored. mIbtPlayList must be at least as long as that list.
     */
    private void changeDeviceStatusView(int index, int viewType, boolean changeMulti) {
        LogUtil.d("LivePlayerFragment", "changeDeviceStatusView: " + index + " " + viewType + " " + changeMulti);
        if (index < 0 || index >= mDeviceStatusViewList.size()) {
            return;
        }
        final ConstraintLayout clRoot = mDeviceStatusViewList.get(index).getClRoot();
        LottieAnimationView lavLoading = mDeviceStatusViewList.get(index).getLavLoading();
        TextView tvTip = mDeviceStatusViewList.get(index).getTvTip();
        TextView tvOperate = mDeviceStatusViewList.get(index).getTvOperate();
        ImageView ivRefresh = mDeviceStatusViewList.get(index).getIvRefresh();
        ImageView ivTip = mDeviceStatusViewList.get(index).getIvTip();
        ImageView ivPlay = mIbtPlayList.get(index);
        if (changeMulti) {
            // The background is reset on every call because case 7 swaps in a different one.
            // Without this, later view types would keep that background.
            tvOperate.setBackgroundResource(R.drawable.selector_btn_preview_play_window_operate);
            switch (viewType) {
                case 1: {
                    mDeviceStatusViewList.get(index).setViewType(1);
                    lavLoading.setVisibility(View.VISIBLE);
                    tvTip.setText(R.string.str_connecting);
                    tvTip.setVisibility(View.VISIBLE);
                    tvOperate.setVisibility(View.GONE);
                    ivRefresh.setVisibility(View.GONE);
                    ivTip.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    mDeviceStatusViewList.get(index).setViewType(2);
                    lavLoading.setVisibility(View.GONE);
                    tvTip.setText(R.string.str_connect_fail);
                    tvTip.setVisibility(View.VISIBLE);
                    tvOperate.setVisibility(View.GONE);
                    ivRefresh.setVisibility(View.VISIBLE);
                    ivTip.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    break;
                }
                case 3: {
                    mDeviceStatusViewList.get(index).setViewType(3);
                    lavLoading.setVisibility(View.GONE);
                    tvTip.setText(R.string.str_device_offline);
                    tvTip.setVisibility(View.VISIBLE);
                    tvOperate.setVisibility(View.GONE);
                    ivRefresh.setVisibility(View.VISIBLE);
                    ivTip.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.GONE);
                    break;
                }
                case 4: {
                    mDeviceStatusViewList.get(index).setViewType(4);
                    lavLoading.setVisibility(View.GONE);
                    tvTip.setText(R.string.str_username_or_pwd_error);
                    tvTip.setVisibility(View.VISIBLE);
                    tvOperate.setText(R.string.str_ble_reconnect);
                    tvOperate.setVisibility(View.VISIBLE);
                    ivRefresh.setVisibility(View.GONE);
                    ivTip.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    break;
                }
                case 5: {
                    mDeviceStatusViewList.get(index).setViewType(5);
                    lavLoading.setVisibility(View.GONE);
                    tvTip.setVisibility(View.GONE);
                    if (GlobalConfiguration.sIsSupportAutoPwd) {
                        tvOperate.setText(R.string.str_activate_device);
                    } else {
                        tvOperate.setText(R.string.str_not_set_password);
                    }
                    tvOperate.setVisibility(View.VISIBLE);
                    ivRefresh.setVisibility(View.GONE);
                    ivTip.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    break;
                }
                case 7: {
                    // Each page holds four windows in multi mode, and pages start at 1. For
                    // example, page 2, window 3 gives (2 - 1) * 4 + 3 = 7. In single mode one
                    // device fills a page, so page 2 gives 1.
                    int pos = mIsMultiMode ? (mCurrentPage - 1) * 4 + index : (mCurrentPage - 1);
                    DeviceInfo deviceInfo = mDeviceInfoList.get(pos).getDeviceInfo();
                    mDevice4GCardInfo = mDeviceInfoList.get(pos).getDevice4GCardInfo();
                    LogUtil.d("LivePlayerFragment", "changeDeviceStatusView mDevice4GCardInfo: " + mDevice4GCardInfo);
                    // Already playing: keep the window unless the 4G card explicitly forbids preview
                    if (mMultiPlayer != null && (mMultiPlayer.isRender(index) || mMultiPlayer.isPlaying(index))) {
                        // A missing card record or missing first data counts as allowed, so the
                        // window keeps playing. Only an explicit zero falls through to the
                        // no-traffic overlay.
                        if (mDevice4GCardInfo == null || mDevice4GCardInfo.getFirstData() == null ||
                                mDevice4GCardInfo.getFirstData().getIsAllowPreview() != 0) {
                            LogUtil.d("LivePlayerFragment", "changeDeviceStatusView VIEW_TYPE_4G_FLOW_NOT_ENOUGH mMultiPlayer isPlaying return");
                            return;
                        }
                        LogUtil.d("LivePlayerFragment", "changeDeviceStatusView VIEW_TYPE_4G_FLOW_NOT_ENOUGH mMultiPlayer isPlaying but not allow preview");
                    }

                    tvTip.setText(R.string.no_traffic);
                    if (deviceInfo != null) {
                        Device4GCardInfo.DataBean dataBean = Device4GCacheManager.getInstance().getDevice4GData(deviceInfo.getnDevID());
                        // The cached data for the device ID decides the wording. Without a cache
                        // entry, or when it allows preview, the generic no-traffic text set above
                        // stays.
                        if (dataBean != null && dataBean.getIsAllowPreview() != 1) {
                            int onlineStat = deviceInfo.getnOnLineStat();
                            // Any online state other than 100, -1 or 0 picks the second
                            // expired-plan text.
                            if (onlineStat != 100 && onlineStat != -1 && onlineStat != 0) {
                                tvTip.setText(R.string.str_4g_data_plan_expired_2);
                            } else {
                                tvTip.setText(R.string.str_4g_data_plan_expired);
                            }
                        }
                    }
                    mDeviceStatusViewList.get(index).setViewType(7);
                    lavLoading.setVisibility(View.GONE);
                    tvOperate.setBackgroundResource(R.drawable.selector_shape_fill_invariant_ffffac10_r24_shape_fill_invariant_80ffac10_r24);
                    tvTip.setVisibility(View.VISIBLE);
                    tvOperate.setText(R.string.str_to_recharge);
                    tvOperate.setVisibility(View.VISIBLE);
                    ivRefresh.setVisibility(View.GONE);
                    ivTip.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    // A window with no traffic disables both play buttons, portrait and full
                    // screen. The check avoids setting them again when already disabled.
                    if (binding.ibtPlay.isEnabled()) {
                        binding.ibtPlay.setEnabled(false);
                        binding.ibtPlayFull.setEnabled(false);
                    }
                    break;
                }
                case 8:
                    mDeviceStatusViewList.get(index).setViewType(8);
                    lavLoading.setVisibility(View.GONE);
                    ivRefresh.setVisibility(View.GONE);
                    ivTip.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(R.string.str_mandatory_update_tips);
                    tvOperate.setText(R.string.str_goto_update);
                    tvOperate.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    mDeviceStatusViewList.get(index).setViewType(9);
                    lavLoading.setVisibility(View.GONE);
                    ivRefresh.setVisibility(View.GONE);
                    ivTip.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    tvOperate.setVisibility(View.GONE);
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(R.string.str_share_mandatory_update);
                    ivRefresh.setVisibility(View.VISIBLE);
                    break;
                // An unknown viewType changes no child view or stored type, but the overlay may
                // still be made visible below.
                default:
                    break;
            }
            // In single mode only the selected window shows its overlay. The view type of other
            // windows is still recorded while they stay hidden.
            if (mIsMultiMode || index == mSelectedWindowIndex) {
                clRoot.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding the overlay marks the window as type 10, or 6 when viewType is 6, which also
            // hides its play button.
            clRoot.setVisibility(View.GONE);
            mDeviceStatusViewList.get(index).setViewType(10);
            if (viewType == 6) {
                ivPlay.setVisibility(View.GONE);
                mDeviceStatusViewList.get(index).setViewType(6);
            }
            // Whenever a status overlay is hidden, the first-time display mode dialogs for three-
            // and four-eye devices get a chance to appear.
            showFirstSetThreeEyeDisplayModeDialog();
            showFirstSetFourEyeDisplayModeDialog();
        }
    }

}
