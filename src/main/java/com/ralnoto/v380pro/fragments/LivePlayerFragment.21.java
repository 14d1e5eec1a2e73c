package com.ralnoto.v380pro.fragments;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.MultiDeviceStatusViewInfo;
import com.ralnoto.v380pro.entities.View4gLockCardViewInfo;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Live preview screen with up to four play windows. Every per-window list below holds one entry
 * per window, in window order, so index i in any list belongs to window i.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;
    /**
     * Volatile so a list replaced on another thread is seen by the click handlers. Handlers read
     * the field again on each access instead of caching it.
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList;

    /**
     * Paired with mSelectedWindowIndex and a window index to find which entry of mDeviceInfoList a
     * window shows.
     */
    private int mDevicePosition;

    private List<MultiDeviceStatusViewInfo> mDeviceStatusViewList;
    private List<ImageButton> mIbtPlayList;
    private int mSelectedWindowIndex;

    private List<TextView> mTvTimeOsdList;
    private List<TextView> mTv4GFlowList;
    private List<View4gLockCardViewInfo> mView4gLockCardList;
    private ConstraintLayout mPreviewRightTopLayout;
    private List<TextView> mTvCruisingList;
    private List<TextView> mTvAlarmingList;
    private List<TextView> mTvRecordingList;
    private List<LottieAnimationView> mLavSpeakingList;
    private List<ConstraintLayout> mClPrivateModeList;
    private List<ImageView> mIvPrivateModeList;
    private List<TextView> mTvPrivateModeHasOpenedList;
    private List<TextView> mTvExitPrivateModeList;
    private List<TextView> mTvNoPreviewPermissionList;

    // 多目镜标识
    private boolean mIsMultiMode;
    private HSMultiPlayer mMultiPlayer;
    private List<TextView> mTvMultiCamLabelList;
    private List<LinearLayout> mLlMultiCamLabelList;
    private List<TextView> mTvMultiZoomLabelList;
    private FrameLayout mLayoutMultiCamLabelRoot;
    private String mApplyCardH5Url;
    /**
     * The vs slot used to pick the lens when a multi-lens device plays its high stream in a single
     * window.
     */
    private int mDoubleChannelMainWindowChn;

    /**
     * Finds the views of each play window and attaches its click handlers. Each list must be
     * filled in window order: 01 to 04 in most ids, 1 to 4 in the 4G mask and permission ids,
     * channel0 to channel3 in the multi-lens labels. Handlers index these lists with the same
     * window index.
     */
    private void initPlayWindowView() {
        View rootView = binding.getRoot();

        // Each entry groups one window's status overlay. Its view type later decides what a tap on
        // the operate, refresh or tip control does.
        mDeviceStatusViewList = new ArrayList<>();
        mDeviceStatusViewList.add(new MultiDeviceStatusViewInfo(rootView.findViewById(R.id.cl_device_status_01)
                , rootView.findViewById(R.id.lav_connecting_01)
                , rootView.findViewById(R.id.iv_refresh_01)
                , rootView.findViewById(R.id.tv_tip_01)
                , rootView.findViewById(R.id.tv_operate_01)
                , rootView.findViewById(R.id.iv_tip_01)));
        mDeviceStatusViewList.add(new MultiDeviceStatusViewInfo(rootView.findViewById(R.id.cl_device_status_02)
                , rootView.findViewById(R.id.lav_connecting_02)
                , rootView.findViewById(R.id.iv_refresh_02)
                , rootView.findViewById(R.id.tv_tip_02)
                , rootView.findViewById(R.id.tv_operate_02)
                , rootView.findViewById(R.id.iv_tip_02)));
        mDeviceStatusViewList.add(new MultiDeviceStatusViewInfo(rootView.findViewById(R.id.cl_device_status_03)
                , rootView.findViewById(R.id.lav_connecting_03)
                , rootView.findViewById(R.id.iv_refresh_03)
                , rootView.findViewById(R.id.tv_tip_03)
                , rootView.findViewById(R.id.tv_operate_03)
                , rootView.findViewById(R.id.iv_tip_03)));
        mDeviceStatusViewList.add(new MultiDeviceStatusViewInfo(rootView.findViewById(R.id.cl_device_status_04)
                , rootView.findViewById(R.id.lav_connecting_04)
                , rootView.findViewById(R.id.iv_refresh_04)
                , rootView.findViewById(R.id.tv_tip_04)
                , rootView.findViewById(R.id.tv_operate_04)
                , rootView.findViewById(R.id.iv_tip_04)));

        mIbtPlayList = new ArrayList<>();
        mIbtPlayList.add(rootView.findViewById(R.id.ibt_play_01));
        mIbtPlayList.add(rootView.findViewById(R.id.ibt_play_02));
        mIbtPlayList.add(rootView.findViewById(R.id.ibt_play_03));
        mIbtPlayList.add(rootView.findViewById(R.id.ibt_play_04));

        mTvTimeOsdList = new ArrayList<>();
        mTvTimeOsdList.add(rootView.findViewById(R.id.tv_time_osd_01));
        mTvTimeOsdList.add(rootView.findViewById(R.id.tv_time_osd_02));
        mTvTimeOsdList.add(rootView.findViewById(R.id.tv_time_osd_03));
        mTvTimeOsdList.add(rootView.findViewById(R.id.tv_time_osd_04));

        mTv4GFlowList = new ArrayList<>();
        mTv4GFlowList.add(rootView.findViewById(R.id.tv_4G_flow_01));
        mTv4GFlowList.add(rootView.findViewById(R.id.tv_4G_flow_02));
        mTv4GFlowList.add(rootView.findViewById(R.id.tv_4G_flow_03));
        mTv4GFlowList.add(rootView.findViewById(R.id.tv_4G_flow_04));

        mPreviewRightTopLayout = rootView.findViewById(R.id.cl_preview_window_right_top_root);
        mTvCruisingList = new ArrayList<>();
        mTvCruisingList.add(rootView.findViewById(R.id.tv_cruising_01));
        mTvCruisingList.add(rootView.findViewById(R.id.tv_cruising_02));
        mTvCruisingList.add(rootView.findViewById(R.id.tv_cruising_03));
        mTvCruisingList.add(rootView.findViewById(R.id.tv_cruising_04));

        mTvAlarmingList = new ArrayList<>();
        mTvAlarmingList.add(rootView.findViewById(R.id.tv_alarming_01));
        mTvAlarmingList.add(rootView.findViewById(R.id.tv_alarming_02));
        mTvAlarmingList.add(rootView.findViewById(R.id.tv_alarming_03));
        mTvAlarmingList.add(rootView.findViewById(R.id.tv_alarming_04));
        mTvRecordingList = new ArrayList<>();
        mTvRecordingList.add(rootView.findViewById(R.id.tv_recording_01));
        mTvRecordingList.add(rootView.findViewById(R.id.tv_recording_02));
        mTvRecordingList.add(rootView.findViewById(R.id.tv_recording_03));
        mTvRecordingList.add(rootView.findViewById(R.id.tv_recording_04));
        mLavSpeakingList = new ArrayList<>();
        mLavSpeakingList.add(rootView.findViewById(R.id.lav_speaking_01));
        mLavSpeakingList.add(rootView.findViewById(R.id.lav_speaking_02));
        mLavSpeakingList.add(rootView.findViewById(R.id.lav_speaking_03));
        mLavSpeakingList.add(rootView.findViewById(R.id.lav_speaking_04));
        mClPrivateModeList = new ArrayList<>();
        mClPrivateModeList.add(rootView.findViewById(R.id.cl_private_mode_01));
        mClPrivateModeList.add(rootView.findViewById(R.id.cl_private_mode_02));
        mClPrivateModeList.add(rootView.findViewById(R.id.cl_private_mode_03));
        mClPrivateModeList.add(rootView.findViewById(R.id.cl_private_mode_04));
        mIvPrivateModeList = new ArrayList<>();
        mIvPrivateModeList.add(rootView.findViewById(R.id.iv_private_mode_01));
        mIvPrivateModeList.add(rootView.findViewById(R.id.iv_private_mode_02));
        mIvPrivateModeList.add(rootView.findViewById(R.id.iv_private_mode_03));
        mIvPrivateModeList.add(rootView.findViewById(R.id.iv_private_mode_04));
        mTvPrivateModeHasOpenedList = new ArrayList<>();
        mTvPrivateModeHasOpenedList.add(rootView.findViewById(R.id.tv_private_mode_has_opened_01));
        mTvPrivateModeHasOpenedList.add(rootView.findViewById(R.id.tv_private_mode_has_opened_02));
        mTvPrivateModeHasOpenedList.add(rootView.findViewById(R.id.tv_private_mode_has_opened_03));
        mTvPrivateModeHasOpenedList.add(rootView.findViewById(R.id.tv_private_mode_has_opened_04));
        mTvExitPrivateModeList = new ArrayList<>();
        mTvExitPrivateModeList.add(rootView.findViewById(R.id.tv_exit_private_mode_01));
        mTvExitPrivateModeList.add(rootView.findViewById(R.id.tv_exit_private_mode_02));
        mTvExitPrivateModeList.add(rootView.findViewById(R.id.tv_exit_private_mode_03));
        mTvExitPrivateModeList.add(rootView.findViewById(R.id.tv_exit_private_mode_04));
        mView4gLockCardList = new ArrayList<>();
        mView4gLockCardList.add(new View4gLockCardViewInfo(rootView.findViewById(R.id.view_4g_masking_1)
                , rootView.findViewById(R.id.cl_4g_lock_card_tip_01)
                , rootView.findViewById(R.id.tv_4g_lock_card_tip_01)
                , rootView.findViewById(R.id.tv_4g_lock_card_operate_01)));
        mView4gLockCardList.add(new View4gLockCardViewInfo(rootView.findViewById(R.id.view_4g_masking_2)
                , rootView.findViewById(R.id.cl_4g_lock_card_tip_02)
                , rootView.findViewById(R.id.tv_4g_lock_card_tip_02)
                , rootView.findViewById(R.id.tv_4g_lock_card_operate_02)));
        mView4gLockCardList.add(new View4gLockCardViewInfo(rootView.findViewById(R.id.view_4g_masking_3)
                , rootView.findViewById(R.id.cl_4g_lock_card_tip_03)
                , rootView.findViewById(R.id.tv_4g_lock_card_tip_03)
                , rootView.findViewById(R.id.tv_4g_lock_card_operate_03)));
        mView4gLockCardList.add(new View4gLockCardViewInfo(rootView.findViewById(R.id.view_4g_masking_4)
                , rootView.findViewById(R.id.cl_4g_lock_card_tip_04)
                , rootView.findViewById(R.id.tv_4g_lock_card_tip_04)
                , rootView.findViewById(R.id.tv_4g_lock_card_operate_04)));
        mTvNoPreviewPermissionList = new ArrayList<>();
        mTvNoPreviewPermissionList.add(rootView.findViewById(R.id.tv_no_preview_permission_1));
        mTvNoPreviewPermissionList.add(rootView.findViewById(R.id.tv_no_preview_permission_2));
        mTvNoPreviewPermissionList.add(rootView.findViewById(R.id.tv_no_preview_permission_3));
        mTvNoPreviewPermissionList.add(rootView.findViewById(R.id.tv_no_preview_permission_4));

        mTvMultiZoomLabelList = new ArrayList<>();
        mTvMultiZoomLabelList.add(rootView.findViewById(R.id.tv_zoom_channel0));
        mTvMultiZoomLabelList.add(rootView.findViewById(R.id.tv_zoom_channel1));
        mTvMultiZoomLabelList.add(rootView.findViewById(R.id.tv_zoom_channel2));
        mTvMultiZoomLabelList.add(rootView.findViewById(R.id.tv_zoom_channel3));
        mTvMultiCamLabelList = new ArrayList<>();
        mTvMultiCamLabelList.add(rootView.findViewById(R.id.tv_cam_channel0));
        mTvMultiCamLabelList.add(rootView.findViewById(R.id.tv_cam_channel1));
        mTvMultiCamLabelList.add(rootView.findViewById(R.id.tv_cam_channel2));
        mTvMultiCamLabelList.add(rootView.findViewById(R.id.tv_cam_channel3));
        mLlMultiCamLabelList = new ArrayList<>();
        mLlMultiCamLabelList.add(rootView.findViewById(R.id.ll_cam_channel0));
        mLlMultiCamLabelList.add(rootView.findViewById(R.id.ll_cam_channel1));
        mLlMultiCamLabelList.add(rootView.findViewById(R.id.ll_cam_channel2));
        mLlMultiCamLabelList.add(rootView.findViewById(R.id.ll_cam_channel3));
        mLayoutMultiCamLabelRoot = rootView.findViewById(R.id.cl_preview_multi_eye_cam_label_root);

        // windowIndex is copied into a final local so each listener keeps its own window number.
        for (int i = 0; i < mDeviceStatusViewList.size(); i++) {
            final int windowIndex = i;
            mDeviceStatusViewList.get(i).getTvOperate().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is ignored whenever isCanClick(500) returns false.
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    // The view type is read when the click happens, not when the listener is
                    // bound. So one button serves whatever state the window shows at that moment.
                    switch (mDeviceStatusViewList.get(windowIndex).getViewType()) {
                        case 7:
                            // 跳转4g套餐
                            int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                            // The entry can be null, and so can its 4G card info. Either one makes
                            // the tap do nothing.
                            if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                                MultiDeviceInfo currMultiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
                                if (currMultiDeviceInfo != null) {
                                    Device4GCardInfo data = currMultiDeviceInfo.getDevice4GCardInfo();
                                    if (data != null) {
                                        goTo4GRecharge(data);
                                    }
                                }
                            }
                            break;
                        case 4:
                            doOnClickPasswordError(windowIndex);
                            break;
                        case 5:
                            setPwd(windowIndex);
                            break;
                        case 8:
                            // This reuses the variable declared under case 7, because all cases
                            // share one switch scope. It is assigned fresh here before use.
                            newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                            if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                                DeviceInfoWithAlarmMessage deviceInfo = mDeviceInfoList.get(newDevicePosition).getDeviceInfo();
                                // Opens the home page with a copy of the device that leaves out
                                // the image, under KEY_OTA_DEVICE. It then finishes the current
                                // activity, which ends this player screen.
                                Intent intent1 = new Intent(mActivity, HomePageActivity.class);
                                intent1.putExtra("KEY_OTA_DEVICE", deviceInfo.copyDeviceInfoWithoutImage());
                                startActivity(intent1);
                                mActivity.finish();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

            mDeviceStatusViewList.get(i).getIvRefresh().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i("LivePlayerFragment", "onClickTvRefresh " + windowIndex + " " + mDeviceStatusViewList.get(windowIndex).getViewType());
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    // Only types 3, 2 and 9 do anything on refresh. Type 3 restarts login, type 2
                    // re-logs in or replays, and type 9 checks OTA. Other types ignore the tap.
                    switch (mDeviceStatusViewList.get(windowIndex).getViewType()) {
                        case 3:
                            reStartLoginDevice(windowIndex);
                            break;
                        case 2:
                            reLoginOrRePlay(windowIndex);
                            break;
                        case 9:
                            checkOta(windowIndex);
                            break;
                        default:
                            break;
                    }
                }
            });

            mDeviceStatusViewList.get(i).getIvTip().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i("LivePlayerFragment", "onClickTvTip " + windowIndex + " " + mDeviceStatusViewList.get(windowIndex).getViewType());
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                    DeviceInfo deviceInfo = null;
                    if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                        MultiDeviceInfo deviceInfoWithAlarmMessage = mDeviceInfoList.get(newDevicePosition);
                        if (deviceInfoWithAlarmMessage != null) {
                            deviceInfo = deviceInfoWithAlarmMessage.getDeviceInfo();
                        }
                    }
                    // The default dialog type is 1. The doorbell check runs first, so a doorbell
                    // that is also 4G gets type 8, not 11. With no device info, the net-way
                    // argument is 0.
                    int loginType = 1;
                    if (deviceInfo != null) {
                        if (GlobalDefines.isDoorBellDevice(deviceInfo.getDeviceModel(), deviceInfo.getDevAbility())) {
                            loginType = 8;
                        } else if (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel())
                                || "HsXMPlCD".equals(deviceInfo.getModel())) {
                            loginType = 11;
                        }
                    }
                    mActivity.showLoginFailDialog(loginType, deviceInfo != null ? deviceInfo.getConfigNetWayList() : 0);
                }
            });
        }

        // The play button resolves its device at click time and leaves early when the index is out
        // of range or the entry is null.
        for (int i = 0; i < mIbtPlayList.size(); i++) {
            final int windowIndex = i;
            mIbtPlayList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                    if (newDevicePosition < 0 || newDevicePosition >= mDeviceInfoList.size()) {
                        return;
                    }
                    MultiDeviceInfo currMultiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
                    if (currMultiDeviceInfo == null) {
                        return;
                    }
                    // 当前设备的loginHandle
                    LoginHandle loginHandle = currMultiDeviceInfo.getLoginHandle();
                    // 当前设备的deviceInfo
                    DeviceInfo deviceInfo = currMultiDeviceInfo.getDeviceInfo();
                    // 是否使用超高分辨率码流
                    boolean isHeightStream = GlobalDefines.isPanoramicDevice(loginHandle) || mMultiPlayer.isHeightStream(windowIndex);
                    // P2P节点
                    int p2pIdx = deviceInfo != null ? deviceInfo.getP2pIdx() : 0;
                    // channel: 默认全部通道
                    int channel = 255;
                    int realVsPos = 0;
                    boolean isNoSplicingMultiChannelDevice = false; // 三目不拼接
                    // This is the fallback when the device reports no abilities. It comes from the
                    // login handle, so loginHandle must be non-null here.
                    int vsPos = loginHandle.getVideoSplicing();

                    // When the device reports abilities, its vsPos replaces the value taken from
                    // the login handle. Without abilities, realVsPos stays 0 and the no-splicing
                    // flag stays false.
                    if (deviceInfo != null && deviceInfo.getDevAbility() != null) {
                        isNoSplicingMultiChannelDevice = deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                        vsPos = deviceInfo.getDevAbility().getVsPos();
                        realVsPos = deviceInfo.getDevAbility().getHDVsNum();
                    }

                    // Three- and two-eye devices only take the per-lens path when they report no
                    // splicing. Four-eye devices take it without that flag.
                    boolean isThreeEyeDevice = isThreeEyeDevice(deviceInfo, loginHandle) && isNoSplicingMultiChannelDevice;
                    boolean isDoleEyeDevice = isDoubleEyeDevice(deviceInfo, loginHandle) && isNoSplicingMultiChannelDevice;
                    if (isFourEyeDevice(deviceInfo, loginHandle) || isThreeEyeDevice || isDoleEyeDevice) {
                        // In multi mode the channel comes from slot 0 of vsPos. Two- and four-eye
                        // devices use HSDisplayUtils, three-eye devices use ScreenNicknameUtils. A
                        // negative result leaves the request at 255.
                        if (mIsMultiMode) {
                            int tempChn;
                            if (isDoleEyeDevice) {
                                tempChn = HSDisplayUtils.getVsChn(vsPos, 0);
                            } else if (isThreeEyeDevice) {
                                tempChn = ScreenNicknameUtils.getVsChn(vsPos, 0);
                            } else {
                                tempChn = HSDisplayUtils.getVsChn(vsPos, 0);
                            }
                            if (tempChn >= 0) {
                                channel = 1 << tempChn;
                            }
                        } else {
                            // 四目单画面全屏
                            if (isFourEyeDevice(deviceInfo, loginHandle) || (isThreeEyeDevice && realVsPos == 1) || (isDoleEyeDevice && realVsPos == 1)) {
                                if (isHeightStream) {
                                    int tempChn = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                                    if (tempChn >= 0) {
                                        channel = 1 << tempChn;
                                    }
                                }
                            }
                        }
                    }
                    // The play button is hidden only after startPlay reports success, so a failed
                    // start leaves it tappable for a retry.
                    boolean isPlayed = startPlay(windowIndex, loginHandle, isHeightStream, channel
                            , deviceInfo != null ? deviceInfo.getnSaveType() : 0, p2pIdx, deviceInfo);
                    // The size check guards the index before the button for this window is hidden.
                    if (isPlayed && windowIndex < mIbtPlayList.size()) {
                        mIbtPlayList.get(windowIndex).setVisibility(View.GONE);
                    }
                }
            });
        }

        for (int i = 0; i < mTvExitPrivateModeList.size(); i++) {
            final int windowIndex = i;
            mTvExitPrivateModeList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The device index passed here is not range-checked in this handler, and this
                    // handler has no click debounce.
                    int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                    exitPrivateMode(windowIndex, newDevicePosition, false);
                }
            });
        }

        for (int i = 0; i < mView4gLockCardList.size(); i++) {
            final int windowIndex = i;
            // Unlocking uses the dev_id and iccid of the first entry in the device's 4G card info.
            // IM switch 7 is looked up by that id as a string, and the result decides the unlock
            // URL built with mApplyCardH5Url.
            mView4gLockCardList.get(i).getTv4gLockCardOperate().setOnClickListener(v -> {
                int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
                if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                    LogUtil.i("LivePlayerFragment", "onClickTvOperate " + mDeviceInfoList.get(newDevicePosition).getDevice4GCardInfo().getFirstData().getDev_id()
                            + " " + mApplyCardH5Url);
                    int deviceId = mDeviceInfoList.get(newDevicePosition).getDevice4GCardInfo().getFirstData().getDev_id();
                    String iccid = mDeviceInfoList.get(newDevicePosition).getDevice4GCardInfo().getFirstData().getIccid();
                    boolean imSwitch = ImManager.getInstance(mActivity).getImSwitch(7, String.valueOf(deviceId));
                    LogUtil.i("LivePlayerFragment", "4GLock imSwitch=" + imSwitch);
                    String applyForUnlockCardUrl = OkHttpUtil.getApplyForUnlockCardUrl(mActivity, deviceId, iccid, mApplyCardH5Url
                            , imSwitch);
                    H5PayActivity.actionStart(mActivity, applyForUnlockCardUrl, 12, deviceId);
                }
            });
        }
    }
}
