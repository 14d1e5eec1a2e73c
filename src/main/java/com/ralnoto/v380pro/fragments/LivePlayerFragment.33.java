package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewLensCtrlBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceCloudServiceInfo;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;

    private int mSelectedWindowIndex = 0;
    private boolean mIsMultiMode = false;

    private ConstraintLayout mLayoutPreviewMiddleSkeleton;
    private ConstraintLayout mLayoutPreviewBottomSkeleton;
    private LinearLayout mLlConvenientFuncVideoPlayback;
    private LinearLayout mLlConvenientFuncHousekeepingAssistant;
    private LinearLayout mLlConvenientFuncMoreSettings;
    private boolean mIsViewEnable;
    private HSMultiPlayer mMultiPlayer;
    private MediaPlayerActivity mActivity;
    private LayoutPreviewLensCtrlBinding mLayoutLensCtrlBinding;
    private LayoutPreviewYtBinding mLayoutYtBinding;
    private boolean mIsInitZoomMultiple;
    private WifiManager mWifiManager;
    private boolean mIsConnectedAP;

    private PreviewMoreFunctionAdapter mMoreFuncAdapter;

    private int mCameraMode;//0=单摄像头，1=双摄像头，3=广角镜头

    private final List<PreviewMoreFunctionAdapter.ItemInfo> mMoreFuncDataList;

    private void changeTitleByDevice() {
        LogUtil.d("LivePlayerFragment", "changeTitleByDevice: ");
        if (mDeviceInfo == null) {
            return;
        }
        String topTitle;
        if (!TextUtils.isEmpty(mDeviceInfo.getStrName())) {
            topTitle = mDeviceInfo.getStrName();
        } else {
            // An empty or null name falls back to the numeric device ID, so the title is never
            // blank.
            topTitle = String.valueOf(mDeviceInfo.getnDevID());
        }
        mActivity.setTopBarTitle(topTitle);
        binding.tvFullTitle.setText(topTitle);
    }

    private void changeViewByDeviceType() {
        LogUtil.d("LivePlayerFragment", "changeViewByDeviceType deviceInfo=" + mDeviceInfo + ", loginHandle=" + mLoginHandle);
        IoTDevPermission permission = null;
        Device4GCardInfo.DataBean device4GData = null;
        int deviceId = 0;
        if (mDeviceInfo != null) {
            deviceId = mDeviceInfo.getnDevID();
            // A permission object is built only for new-platform devices. A null permission means
            // no restriction, so playback, intercom and housekeeping stay visible further down.
            if ((mLoginHandle != null && (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW))
                    || (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)) {
                permission = new IoTDevPermission(mDeviceInfo.getPermission());
                mDeviceInfo.getDevAbility();
            }
            device4GData = Device4GCacheManager.getInstance().getDevice4GData(deviceId);

            if (permission != null) {
                // Housekeeping is hidden for shared devices without alarm permission, for LAN pass
                // mode, and for both IoT LAN save types.
                if ((mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE && !permission.isHasAlarmInformation())
                        || mDeviceInfo.isLanPassMode()
                        || mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                        || mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                    mLlConvenientFuncHousekeepingAssistant.setVisibility(View.GONE);
                } else {
                    mLlConvenientFuncHousekeepingAssistant.setVisibility(View.VISIBLE);
                }
            } else {
                mLlConvenientFuncHousekeepingAssistant.setVisibility(View.VISIBLE);
            }
            // A shared device shows More Settings only with an explicit setting permission, so a
            // null permission hides it here.
            if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                if (permission != null && permission.isHasSetting()) {
                    mLlConvenientFuncMoreSettings.setVisibility(View.VISIBLE);
                } else {
                    mLlConvenientFuncMoreSettings.setVisibility(View.GONE);
                }
            } else {
                //非分享设备显示更多设置
                mLlConvenientFuncMoreSettings.setVisibility(View.VISIBLE);
            }
        } else {
            mLlConvenientFuncHousekeepingAssistant.setVisibility(View.GONE);
            mLlConvenientFuncMoreSettings.setVisibility(View.GONE);
        }
        if (mLoginHandle == null) {
            //没有loginHandle对象时，显示骨架屏
            mActivity.setTabSkeletonVisibility(View.VISIBLE);
            mLayoutPreviewMiddleSkeleton.setVisibility(View.VISIBLE);
            mLayoutPreviewBottomSkeleton.setVisibility(View.VISIBLE);
            return;
        } else {
            if (null == device4GData) {
                // If the device-info ID found no 4G data, or device info was null, the cache is
                // tried again with the ID the login handle reports.
                device4GData = Device4GCacheManager.getInstance().getDevice4GData(mLoginHandle.getnDeviceID());
            }
            // Only result 256 can reach the branch that hides the skeleton screens. Codes -260 and
            // -261, and any code not listed, keep them shown.
            if (mLoginHandle.getnResult() == 256) {
                handlePanoBulb(mDeviceInfo, mLoginHandle);
                // A login as admin with an empty password on a device that is not shared keeps the
                // skeletons shown, even with result 256.
                if ("admin".equals(mLoginHandle.getStrUsername())
                        && "".equals(mLoginHandle.getStrPassword())
                        && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    mActivity.setTabSkeletonVisibility(View.VISIBLE);
                    mLayoutPreviewMiddleSkeleton.setVisibility(View.VISIBLE);
                    mLayoutPreviewBottomSkeleton.setVisibility(View.VISIBLE);
                } else {
                    {
                        // The cloud service entry is looked up by the login-handle ID. With no
                        // entry, or a result other than 1, the convenient-function layout falls
                        // back to type 1.
                        if (mLoginHandle.getVersion() < 3
                                || GlobalDefines.is4GDevice(mLoginHandle.getNewDeviceType())
                                || "HsXMPlCD".equals(mLoginHandle.getModel())) {
                            deviceId = mLoginHandle.getnDeviceID();
                            DeviceCloudServiceInfo deviceCloudServiceInfo = mActivity.mDevCloudServiceInfoMap.get(deviceId);
                            if (deviceCloudServiceInfo != null && deviceCloudServiceInfo.getResult() == 1) {
                                dealWhitCloudService(deviceId, deviceCloudServiceInfo.getDeviceUCloudInfo());
                            } else {
                                showConvenientFuncLayout(1);
                            }
                        }
                    }
                    // A new-platform device keeps the skeletons until both its ability data and
                    // its status report are present.
                    if (mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && (mDeviceInfo.getDevAbility() == null || !mLoginHandle.isGetStatusSuccess())) {
                        mActivity.setTabSkeletonVisibility(View.VISIBLE);
                        mLayoutPreviewMiddleSkeleton.setVisibility(View.VISIBLE);
                        mLayoutPreviewBottomSkeleton.setVisibility(View.VISIBLE);
                    } else if (device4GData != null && (device4GData.isLockCard()
                            || device4GData.getIsAllowPreview() == 0)) {
                        //4G锁卡或4G限制预览
                        LogUtil.d("LivePlayerFragment", "changeViewByDeviceType 登录成功 4G锁卡或4G限制预览");
                        mActivity.setTabSkeletonVisibility(View.VISIBLE);
                        mLayoutPreviewMiddleSkeleton.setVisibility(View.VISIBLE);
                        mLayoutPreviewBottomSkeleton.setVisibility(View.VISIBLE);
                    } else {
                        mActivity.setTabSkeletonVisibility(View.GONE);
                        mLayoutPreviewMiddleSkeleton.setVisibility(View.GONE);
                        mLayoutPreviewBottomSkeleton.setVisibility(View.GONE);
                    }
                }
            } else if (mLoginHandle.getnResult() == -260
                    || mLoginHandle.getnResult() == -261) {
                mActivity.setTabSkeletonVisibility(View.VISIBLE);
                mLayoutPreviewMiddleSkeleton.setVisibility(View.VISIBLE);
                mLayoutPreviewBottomSkeleton.setVisibility(View.VISIBLE);
            } else if (device4GData != null && (device4GData.isLockCard()
                    || device4GData.getIsAllowPreview() == 0)) {
                //4G锁卡或4G限制预览
                LogUtil.d("LivePlayerFragment", "changeViewByDeviceType 登录失败 4G锁卡或4G限制预览");
                mActivity.setTabSkeletonVisibility(View.VISIBLE);
                mLayoutPreviewMiddleSkeleton.setVisibility(View.VISIBLE);
                mLayoutPreviewBottomSkeleton.setVisibility(View.VISIBLE);
            } else if (mLoginHandle.getnResult() == -277) {
                // Result -277 still hides the skeletons and shows the convenient functions, but
                // More Settings stays hidden.
                mLlConvenientFuncMoreSettings.setVisibility(View.GONE);
                // Unlike the result-256 path, this looks up the cloud map by the device-info ID,
                // using 0 when device info is null.
                deviceId = (mDeviceInfo != null) ? mDeviceInfo.getnDevID() : 0;
                DeviceCloudServiceInfo deviceCloudServiceInfo = mActivity.mDevCloudServiceInfoMap.get(deviceId);
                if (deviceCloudServiceInfo != null && deviceCloudServiceInfo.getResult() == 1) {
                    dealWhitCloudService(deviceId, deviceCloudServiceInfo.getDeviceUCloudInfo());
                } else {
                    showConvenientFuncLayout(1);
                }
                mActivity.setTabSkeletonVisibility(View.GONE);
                mLayoutPreviewMiddleSkeleton.setVisibility(View.GONE);
                mLayoutPreviewBottomSkeleton.setVisibility(View.GONE);
            } else {
                mActivity.setTabSkeletonVisibility(View.VISIBLE);
                mLayoutPreviewMiddleSkeleton.setVisibility(View.VISIBLE);
                mLayoutPreviewBottomSkeleton.setVisibility(View.VISIBLE);
            }
            //只在单画面下更新摄像头模式
            if (!mIsMultiMode) {
                if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                    // 双摄，区分拼接或不拼接
                    if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                        mCameraMode = 3;
                    } else {
                        mCameraMode = 1;
                    }
                } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
                    // A triple-channel device whose splicing is not real three-eye leaves
                    // mCameraMode unchanged.
                    if (isRealThreeCam(mLoginHandle.getVideoSplicing())) {
                        if (GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                            mCameraMode = 6;
                        } else {
                            mCameraMode = 4;
                        }
                    }
                } else {
                    if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                        if (mDeviceInfo.getDevAbility().isTripleChannelDevice()) {
                            mCameraMode = 4;
                        } else if (mDeviceInfo.getDevAbility().isFourChannelDevice()) {
                            // A four-channel device with splicing leaves mCameraMode unchanged.
                            // Only the no-splicing variant switches to mode 5.
                            if (mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                                mCameraMode = 5;
                            }
                        } else {
                            mCameraMode = 0;//只要没有声明，就改为0
                        }
                    } else {
                        mCameraMode = 0;//只要没有声明，就改为0
                    }
                }
            }
        }
        // The handle is non-null from here to the end, because the null case returned early above.
        // The device info may still be null.
        boolean panoDevice = GlobalDefines.isPanoramicDevice(mLoginHandle);

        if (permission != null && !permission.isHasReplay()) {
            mActivity.setTopTabViewVisibility(View.INVISIBLE);
            mLlConvenientFuncVideoPlayback.setVisibility(View.GONE);
        } else {
            mActivity.setTopTabViewVisibility(View.VISIBLE);
            mLlConvenientFuncVideoPlayback.setVisibility(View.VISIBLE);
        }

        if (panoDevice) {
            binding.tvStream.setEnabled(false);
            binding.llStreamFull.setVisibility(View.GONE);
        } else {
            // Stream buttons are re-enabled only while views are enabled. A panoramic device
            // disables tvStream but hides the full-screen row instead of disabling tvStreamFull.
            if (mIsViewEnable) {
                binding.tvStream.setEnabled(true);
                binding.tvStreamFull.setEnabled(true);
            }
            binding.llStreamFull.setVisibility(View.VISIBLE);
        }

        if (!panoDevice && GlobalDefines.isSupportYT(mLoginHandle)) {
            showPortraitBottomStationaryBtn(true);
            //非多摄播放模式时显示全屏云台按钮
            if (!isMultiCamPlayMode()) {
                // This only shows the full-screen PTZ button. In multi-camera mode it keeps
                // whatever visibility it already had.
                binding.ibtYtFull.setVisibility(View.VISIBLE);
            }
            //三 四 摄像头特殊处理
            if (mIsMultiMode) {
                if (isFourEyeDevice(mDeviceInfo, mLoginHandle)
                        || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                    changePtzBtnVisibleEnableByType(true);
                    if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                        changeMoreFuncListPresetBtnVisible();
                    }
                } else if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                    if (mDeviceInfo.getDevAbility().isTripleChannelDevice() || mDeviceInfo.getDevAbility().isVerticalDoubleChnDevice()) {
                        changePtzBtnEnableByType(true);
                        if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                            changeMoreFuncListPtzBtnEnable(true);
                        }
                    }
                }
            }
        } else {
            // 非云台设备隐藏云台相关按钮
            showPortraitBottomStationaryBtn(false);
            setYtLayoutVisibility(false, false);
            binding.ibtYtFull.setVisibility(View.GONE);
        }
        boolean isAecEnable = isTwoWayCallEnable();
        LogUtil.e("test_iotAbility", "isAec=" + isAecEnable);
        // With intercom permission denied, the icon and animation are left as they were.
        if (permission == null || permission.isHasIntercomMonitoring()) {
            if (isAecEnable) {
                binding.ivBottomMenuIntercom.setImageResource(R.drawable.selector_preview_btn_intercom2);
                binding.lavBottomMenuIntercom.setAnimation(BaseActivity.getDarkModeStatus(mActivity) ?
                        "preview_btn_intercom2_pre_dark.json" : "preview_btn_intercom2_pre.json");
            } else {
                binding.ivBottomMenuIntercom.setImageResource(R.drawable.selector_preview_btn_intercom);
                binding.lavBottomMenuIntercom.setAnimation(BaseActivity.getDarkModeStatus(mActivity) ?
                        "preview_btn_intercom_pre_dark.json" : "preview_btn_intercom_pre.json");
            }
        }
        if (mMultiPlayer != null) {
            // AEC is applied only to the currently selected window.
            mMultiPlayer.setAecEnable(mSelectedWindowIndex, isAecEnable);
        }
        if (mLoginHandle != null && (GlobalDefines.isSupportTouchAlarm(mLoginHandle)
                || mLoginHandle.getActiveAlarmState() != -1)) {
            binding.ibtTouchAlarmFull.setVisibility(View.VISIBLE);
        } else {
            binding.ibtTouchAlarmFull.setVisibility(View.GONE);
        }
        if (isCanShowVideoCall()) {
            binding.llVideoCall.setVisibility(View.VISIBLE);
        } else {
            binding.llVideoCall.setVisibility(View.GONE);
        }
        // 设备支持灯光控制，且为海外版、新平台设备或非全景灯泡设备
        if (GlobalDefines.isSupportLightControl(mLoginHandle)
                && ((GlobalConfiguration.sIsOversea || mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                || !mDeviceInfo.isPanoBulb() && !com.ralnoto.sdk.tools.GlobalDefines.isPanoLightDevice(mLoginHandle)))) {
            // Status 1001 maps to the open icon and 1002 to the close icon. Every other value
            // shows the auto icon.
            if (mLoginHandle.getLightStatus() == 1001) {
                binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_open_full);
            } else if (mLoginHandle.getLightStatus() == 1002) {
                binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_close_full);
            } else {
                binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_auto_full);
            }
            binding.ibtLightControlFull.setVisibility(View.VISIBLE);
        } else {
            binding.ibtLightControlFull.setVisibility(View.GONE);
        }
        if (panoDevice || !GlobalDefines.isSupportFocusSwitch(mLoginHandle)) {
            binding.ibtFocusSwitchFull.setVisibility(View.GONE);
        } else {
            binding.ibtFocusSwitchFull.setVisibility(View.VISIBLE);
        }
        boolean isSupportZoom = GlobalDefines.isSupportZoom(mLoginHandle);
        boolean isSupportDoubleZoom = GlobalDefines.isSupportZoomMultiple(mLoginHandle);
        if (mIsMultiMode) {
            binding.ibtZoomFull.setVisibility(View.GONE);
        } else {
            // The zoom button shows if either single or multiple zoom is supported. It is always
            // hidden in multi-window mode.
            binding.ibtZoomFull.setVisibility(!isSupportZoom && !isSupportDoubleZoom ? View.GONE : View.VISIBLE);
        }
        // Without focus zoom, the multiple-zoom init flag is cleared and every zoom control is
        // hidden, in both the PTZ and lens layouts.
        if (!GlobalDefines.isSupportFocusZoom(mLoginHandle)) {
            mIsInitZoomMultiple = false;
            mLayoutYtBinding.rvFocusZoom.setVisibility(View.GONE);
            mLayoutLensCtrlBinding.rvFocusZoom.setVisibility(View.GONE);
            setZoomRouletteVisibility(false, false);
            binding.tvZoom.setVisibility(View.GONE);
            binding.llFullDoubleZoom.setVisibility(View.GONE);
        }
        // The list must be rebuilt before the adapter refresh and the size check. An empty list
        // disables the More button.
        initMoreFuncDataList(mDeviceInfo, mLoginHandle);
        if (mMoreFuncAdapter != null) {
            mMoreFuncAdapter.notifyDataSetChanged();
        }
        boolean isShowMoreMenuBtn = mMoreFuncDataList.size() > 0;
        binding.clBottomMenuMore.setEnabled(isShowMoreMenuBtn);
        binding.ivBottomMenuMore.setEnabled(isShowMoreMenuBtn);
        binding.tvBottomMenuMore.setEnabled(isShowMoreMenuBtn);
        if (mIsViewEnable) {
            supportMoreFull();
        }
        changeViewForGunBall();
        initIntegralEntrance();
        // In LAN pass mode on a new-platform device AP, multi-view and paging are disabled.
        // mIsConnectedAP is only ever set true here.
        if (mLoginHandle.isLanPassMode()) {
            mWifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(getCurrentWiFiName())) {
                mIsConnectedAP = true;
                binding.ibtChangeMulti.setEnabled(false);
                binding.tvChangeMultiFull.setEnabled(false);
                binding.ibtPrePage.setEnabled(false);
                binding.ibtPrePageFull.setEnabled(false);
                binding.ibtNextPage.setEnabled(false);
                binding.ibtNextPageFull.setEnabled(false);
            }
        }
    }

    /**
     * Every mode other than 0 counts as multi-camera. A new mode value has to be added here and to
     * a matching isXxxPlayMode check.
     */
    private boolean isMultiCamPlayMode() {
        return mCameraMode == 1 || mCameraMode == 3 || mCameraMode == 4 || mCameraMode == 5 || mCameraMode == 6;
    }

    /**
     * 是否为双摄像头播放模式
     */
    private boolean isDoubleCamPlayMode() {
        return mCameraMode == 1;
    }

    /**
     * 是否为三摄像头广角拼接播放模式（3合1拼接）
     */
    private boolean isThreeCamPlayMode() {
        return mCameraMode == 3;
    }

    /**
     * 是否为真三摄像头播放模式
     */
    private boolean isRealThreeCamPlayMode() {
        return mCameraMode == 4;
    }

    /**
     * Mode 6 is set only for three-zoom four-scene devices, and mode 5 only for four-channel
     * no-splicing devices.
     */
    private boolean isFourCamPlayMode() {
        return mCameraMode == 6;
    }

    private boolean isRealFourCamPlayMode() {
        return mCameraMode == 5;
    }

    /**
     * 是否为真三镜头设备
     *
     * @param videoSplicing 视频拼接类型
     */
    private boolean isRealThreeCam(int videoSplicing) {
        // Either the SDK or the IoT protocol encoding of triple-eye splicing qualifies.
        return Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(videoSplicing);
    }

    /**
     * 是否为三镜头
     *
     * @param videoSplicing 视频拼接类型
     */
    private boolean isThreeBallDevice(int videoSplicing) {
        return Defines.isThreeBallDevice(videoSplicing);
    }

    /**
     * A null handle is checked as splicing 0.
     */
    private boolean isThreeBallDevice(LoginHandle loginHandle) {
        int splicing = 0;
        if (loginHandle != null) {
            splicing = loginHandle.getVideoSplicing();
        }
        return isThreeBallDevice(splicing);
    }

    /**
     * 判断设备是否为双目镜头
     */
    private boolean isDoubleEyeDevice(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        // Ability data wins when present. The splicing value is used only when ability is missing.
        if (deviceInfo != null && deviceInfo.getDevAbility() != null) {
            return deviceInfo.getDevAbility().isVerticalDoubleChnDevice();
        }
        if (loginHandle != null) {
            return Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(loginHandle.getVideoSplicing());
        }
        return false;
    }
}
