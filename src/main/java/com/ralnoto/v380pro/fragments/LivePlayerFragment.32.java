package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewLensCtrlBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.View4gLockCardViewInfo;
import com.ralnoto.v380pro.ui.DeviceUpdatePromptDialog;
import com.ralnoto.v380pro.ui.FlowNotEnoughDialog;
import com.ralnoto.v380pro.ui.ScreenshotPopWindow;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.InfoCollection.DrawingTimeInfoCollectManager;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.List;
import java.util.Map;

/**
 * Live preview fragment that plays one device, or a page of four devices, through a shared
 * HSMultiPlayer. It mirrors the current device, handle and position into mActivity.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;

    private int mCurrentPage;
    private int mDevicePosition;
    private int mSelectedWindowIndex;
    private boolean mIsSwitchedDevice;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private HSMultiPlayer mMultiPlayer;
    private List<TextView> mTv4GFlowList, mTvTimeOsdList, mTvNoPreviewPermissionList, mTvCruisingList;
    private List<View4gLockCardViewInfo> mView4gLockCardList;
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelMainWindowChn;
    private boolean mIsPortrait;
    private FlowNotEnoughDialog mFlowNotEnoughDialog;
    private DeviceUpdatePromptDialog mDeviceUpdatePromptDialog;
    private boolean mIsRecording;
    private boolean mIsIntercom;
    private boolean mIsInitZoomMultiple;
    private boolean mIsNeedClearData;
    private boolean mIsScaleON; //flag indicating whether keep the scale of the picture or not
    private boolean mIsScaleONForGunBall; //flag indicating whether keep the scale of the picture or not
    private LayoutPreviewYtBinding mLayoutYtBinding;
    private LayoutPreviewLensCtrlBinding mLayoutLensCtrlBinding;
    private ScreenshotPopWindow mScreenshotPopWindow;
    private final int[] mPlayerContainerDimension;
    private int mSelectedPTZChannel;
    private Map<Integer, BatteryClass> mBatteryMap;
    private Map<Integer, SignalClass> mSignalMap;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private Device4GCardInfo mDevice4GCardInfo;

    //切换上一页/下一页
    private void clickSwitchPage(boolean isPre, boolean isMulti) {
        LogUtil.d("LivePlayerFragment", "clickSwitchPage() called with: isPre = [" + isPre + "], isMulti = [" + isMulti + "]" +
                ", mCurrentPage=" + mCurrentPage);
        if (mMultiPlayer == null) return;

        mBatteryMap.clear();
        mSignalMap.clear();
        binding.tvHorizontalWifiSignal.setVisibility(View.INVISIBLE);
        binding.tvHorizontalFlow.setVisibility(View.INVISIBLE);
        binding.tvHorizontalBatterySignal.setVisibility(View.INVISIBLE);

        // The battery and signal state above is cleared even when the request is out of range and
        // returns here. Going back from page 1, or forward from the last page, does nothing else.
        if ((isPre && mCurrentPage <= 1) || (!isPre && mCurrentPage >= getTotalPage(isMulti))) {
            return;
        }

        // While recording, the switch is refused with a dialog. During intercom it is refused
        // silently.
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }

        if (mIsIntercom) return;

        cancelConnectTimeOutTimerAll();
        mIsSwitchedDevice = true;
        // The page number also changes in single-device mode, so the page text at the end stays in
        // step with both modes.
        mCurrentPage = isPre ? mCurrentPage - 1 : mCurrentPage + 1;
        clickTouchAlarm(false, mSelectedWindowIndex);
        if (mFlowNotEnoughDialog != null) {
            mFlowNotEnoughDialog.clearData();
        }
        if (mDeviceUpdatePromptDialog != null) {
            mDeviceUpdatePromptDialog.clearData();
        }
        hideLowBatteryTips();
        hideVideoZoomScale();
        binding.tvZoomScale.setText("");
        mIsInitZoomMultiple = false;
        binding.tvVideoZoom.setVisibility(View.GONE);
        mLayoutYtBinding.rvFocusZoom.setVisibility(View.GONE);
        mLayoutLensCtrlBinding.rvFocusZoom.setVisibility(View.GONE);
        setZoomRouletteVisibility(false, false);
        binding.tvZoom.setVisibility(View.GONE);
        binding.llFullDoubleZoom.setVisibility(View.GONE);
        setYtLayoutVisibility(false, false);
        setMoreFuncLayoutVisibility(false, false);
        for (int i = 0; i < mTvNoPreviewPermissionList.size(); i++) {
            mTvNoPreviewPermissionList.get(i).setVisibility(View.GONE);
        }
        showAll4gCardShade(false, false);
        if (mScreenshotPopWindow != null) {
            mScreenshotPopWindow.dismiss();
        }
        stopPollingRecentRecording();
        stopCloudServiceRecOneDayFastTimer();
        stopCloudServicePromotionCountDown();
        // This loop always clears 8 entries, so mPlayerContainerDimension must hold at least 8.
        for (int i = 0; i < 8; i++) {
            mPlayerContainerDimension[i] = 0;
        }
        DrawingTimeInfoCollectManager.getInstance().clearLoginDrawingInfo();
        if (isMulti) {//1拖四
            for (int i = 0; i < 4; i++) {
                getLoginThreadID(i, true);
                getQuery4GFlowThreadID(i, true);
                getCheckDeviceUpdateThreadID(i, true);
                getUpdateSessionThreadID(i, true);
            }

            stopPlayAll();
            mMultiPlayer.getGLFisheyeView().clearData(true);
            // mIsNeedClearData stays true while the windows are torn down and reloaded. It is
            // cleared together with clearData(false) after the loop, so these two calls must stay
            // paired.
            mIsNeedClearData = true;
            mBaseFragmentHandler.removeMessages(10114);
            for (int i = 0; i < 4; i++) {
                mMultiPlayer.getGLFisheyeView().clean(i);
                mMultiPlayer.resetPlayer(i);
            }
            for (int i = 0; i < mTvTimeOsdList.size(); i++) {
                mTvTimeOsdList.get(i).setText("");
            }
            for (int i = 0; i < mTv4GFlowList.size(); i++) {
                mTv4GFlowList.get(i).setText("");
            }
            for (int i = 0; i < mTvCruisingList.size(); i++) {
                mTvCruisingList.get(i).setVisibility(View.GONE);
            }
            mLayoutYtBinding.lavCruising.setVisibility(View.GONE);
            mMultiPlayer.getGLFisheyeView().clearSurface();
            mMultiPlayer.getGLFisheyeView().reStartRender();
            changeViewEnableAll(false);

            int count = 4;
            // Pages are 1-based with four devices each. For example, page 3 covers positions 8 to
            // 11, and any position at or past the list size gets message 6 instead of a device.
            int startIndex = (mCurrentPage - 1) * count;
            // Window 0 is selected on every page change, so the page's first device becomes the
            // current device mirrored into mActivity.
            mSelectedWindowIndex = 0;
            mDevicePosition = startIndex;
            mActivity.mDevicePosition = startIndex;
            for (int i = 0; i < count; i++) {
                int position = startIndex + i;

                if (position >= 0 && position < mDeviceInfoList.size()) {
                    LoginHandle loginHandle = mDeviceInfoList.get(position).getLoginHandle();
                    DeviceInfo deviceInfo = mDeviceInfoList.get(position).getDeviceInfo();
                    Device4GCardInfo device4GCardInfo = mDeviceInfoList.get(position).getDevice4GCardInfo();

                    LogUtil.d("LivePlayerFragment", "clickSwitchPage: window = " + i + ", loginHandle = " + loginHandle);
                    if (i == mSelectedWindowIndex) {
                        mDeviceInfo = deviceInfo;
                        mActivity.mDeviceInfo = deviceInfo;
                        mLoginHandle = loginHandle;
                        mActivity.mLoginHandle = loginHandle;
                        mDevice4GCardInfo = device4GCardInfo;
                        LogUtil.d("LivePlayerFragment", "clickSwitchPage: window = " + i + ", mDevice4GCardInfo: " + mDevice4GCardInfo);

                        mMultiPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, true);
                        mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                        changeTitleByDevice();
                        mIsOpenPicInPic = false;
                        // A missing login handle counts as splicing 0. In landscape, for devices
                        // that are not three-cam, splicing 3 makes channel 1 the main window, and
                        // every other case uses channel 0.
                        int videoSplicing = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                        if (!mIsPortrait && !isThreeCam(videoSplicing) && !isRealThreeCam(videoSplicing)) {
                            mDoubleChannelMainWindowChn = (videoSplicing == 3) ? 1 : 0;
                        } else {
                            mDoubleChannelMainWindowChn = 0;
                        }
                        mSelectedPTZChannel = 0;
                        initInstruction();
                        changeViewByDeviceType();
                        queryCloudServiceInfo();
                        changeStreamView(mMultiPlayer.getStream(mSelectedWindowIndex));
                    }
                    // A mandatory update is checked before the login result, so such a device
                    // never starts playing here. Shared devices without the setting permission get
                    // code 9, all others get code 8.
                    if (deviceInfo.isMandatoryUpdate()) {
                        if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE
                                && !(new IoTDevPermission(deviceInfo.getPermission())).isHasSetting()) {
                            sendMsg(10113, i, 9, true); //需升级并无升级权限
                        } else {
                            sendMsg(10113, i, 8, true); //需升级并有升级权限
                        }
                    } else if (loginHandle != null) {
                        LogUtil.d("LivePlayerFragment", "clickSwitchPage: window = " + i + ", loginHandle.getnResult() = " + loginHandle.getnResult());
                        // 256 is the only result treated as a successful login. Every other value
                        // falls to the error codes below.
                        if (loginHandle.getnResult() == 256) {
                            handlePanoBulb(deviceInfo, loginHandle);
                            // admin with an empty password on a device that is not shared gets the
                            // change-password prompt instead of playback. The 4G flow view below
                            // is still handled.
                            if ("admin".equals(loginHandle.getStrUsername()) && "".equals(loginHandle.getStrPassword())
                                    && deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                sendMsg(10113, i, 5, true); //需要提示修改密码
                            } else {
                                initSomeBeforePlay(i, deviceInfo, loginHandle, i == mSelectedWindowIndex, true);
                                int vsPos = loginHandle.getVideoSplicing();
                                boolean nMultiChnFlag;
                                // When the device reports abilities, their vsPos replaces the
                                // splicing value from the login handle. Without abilities the
                                // multi-channel flag is false, so only the four-eye check can
                                // still pick a single channel.
                                if (deviceInfo != null && deviceInfo.getDevAbility() != null) {
                                    nMultiChnFlag = deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                                    vsPos = deviceInfo.getDevAbility().getVsPos();
                                    deviceInfo.getDevAbility().getHDVsNum();
                                } else {
                                    nMultiChnFlag = false;
                                }

                                boolean isThreeEyeDevice = isThreeEyeDevice(deviceInfo, loginHandle) && nMultiChnFlag;
                                boolean isDoubleEyeDevice = isDoubleEyeDevice(deviceInfo, loginHandle) && nMultiChnFlag;
                                int videoChannel = 0xFF;
                                if (isFourEyeDevice(deviceInfo, loginHandle) || isThreeEyeDevice || isDoubleEyeDevice) {
                                    int chn;
                                    if (isDoubleEyeDevice) {
                                        chn = HSDisplayUtils.getVsChn(vsPos, 0);
                                    } else if (isThreeEyeDevice) {
                                        chn = ScreenNicknameUtils.getVsChn(vsPos, 0);
                                    } else {
                                        chn = HSDisplayUtils.getVsChn(vsPos, 0);
                                    }
                                    // This builds a one-bit channel mask, for example chn 2 gives
                                    // 0x04. A negative channel, or a device that is not multi-eye,
                                    // keeps 0xFF.
                                    videoChannel = (chn >= 0) ? (0x01 << chn) : 0xFF;
                                }
                                int playResult = startPlay(i, loginHandle, GlobalDefines.isPanoramicDevice(loginHandle),
                                        videoChannel, deviceInfo.getnSaveType(), deviceInfo.getP2pIdx(), deviceInfo);
                                LogUtil.d("LivePlayerFragment", "clickSwitchPage: playResult = " + playResult);
                            }

                            // For a logged-in device the 4G test uses the login handle's device
                            // type. The failed-login branch further down uses the model from
                            // DeviceInfo. Cached card info is shown directly, and otherwise a flow
                            // query is started.
                            if (GlobalDefines.is4GDevice(loginHandle.getNewDeviceType()) || "HsXMPlCD".equals(loginHandle.getModel())) {
                                if (device4GCardInfo != null) {
                                    show4GFlowView(i, deviceInfo, device4GCardInfo);
                                } else {
                                    if (i == mSelectedWindowIndex) {
                                        show4GPay(false);
                                    }
                                    query4GFlow(i, position, deviceInfo);
                                }
                            } else if (i == mSelectedWindowIndex) {
                                show4GPay(false);
                            }
                        } else {
                            // -277 maps to code 3 and -260 or -261 map to code 4. Any other
                            // failure maps to the generic code 2.
                            switch (loginHandle.getnResult()) {
                                case -277:
                                    sendMsg(10113, i, 3, true);
                                    break;
                                case -261:
                                case -260:
                                    sendMsg(10113, i, 4, true);
                                    break;
                                default:
                                    sendMsg(10113, i, 2, true); //登录失败
                                    break;
                            }
                            if (device4GCardInfo != null) {
                                show4GFlowView(i, deviceInfo, device4GCardInfo);
                            } else {
                                if (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                                    if (i == mSelectedWindowIndex) {
                                        show4GPay(false);
                                    }
                                    query4GFlow(i, position, deviceInfo);
                                } else if (i == mSelectedWindowIndex) {
                                    show4GPay(false);
                                }
                            }

                            changePrivateModeVisible(i, false);
                        }
                    } else {
                        if (i == mSelectedWindowIndex) {
                            show4GPay(false);
                        }
                        changePrivateModeVisible(i, false);
                        // If the window has no login handle yet, a login is started for it instead
                        // of playback.
                        loginDevice(i, position, mDeviceInfoList.get(position).getDeviceInfo());
                    }
                } else {
                    sendMsg(10113, i, 6, false); //超出范围
                }
            }
            restoreShowYt();

            mMultiPlayer.getGLFisheyeView().clearData(false);
            mIsNeedClearData = false;
            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                mMultiPlayer.getGLFisheyeView().resetZoomView();
            }
            // Every entry in the 4G lock-card list is refreshed, because all four windows may now
            // show different devices.
            for (int i = 0; i < mView4gLockCardList.size(); i++) {
                LogUtil.i("LivePlayerFragment", "lockCard4G 4");
                lockCard4G(i);
                previewRestrict4G(i);
            }
        } else {//1拖一
            binding.tvHorizontalWifiSignal.setVisibility(View.INVISIBLE);
            binding.tvHorizontalBatterySignal.setVisibility(View.INVISIBLE);
            binding.tvHorizontalFlow.setVisibility(View.INVISIBLE);
            stopPlayAll();
            // Any active real multi-eye play context is left before a new device is loaded into
            // the windows.
            if (mRealDoubleEyePlayContext.isApply()) {
                mRealDoubleEyePlayContext.exitContext();
            }
            if (mRealThreeEyePlayContext.isApply()) {
                mRealThreeEyePlayContext.exitContext();
            }
            if (mRealFourEyePlayContext.isApply()) {
                mRealFourEyePlayContext.exitContext();
            }
            // In portrait, full screen and stretch are reset here. Stretch is turned back on
            // further down only for three-cam splicing.
            if (mIsPortrait) {
                HSDisplayViewContext.setFullScreen(false, 0);
                HSDisplayViewContext.setDisplayImageStretch(false);
            }

            // Single-device mode moves by one device. If the new position is outside the list,
            // nothing is loaded, but clearData(false) and the page text still run below.
            mDevicePosition = isPre ? mDevicePosition - 1 : mDevicePosition + 1;
            mActivity.mDevicePosition = mDevicePosition;

            if (mDevicePosition >= 0 && mDevicePosition < mDeviceInfoList.size()) {
                // handle of the device shown before the switch
                LoginHandle previousLoginHandle = mLoginHandle;
                mDeviceInfo = mDeviceInfoList.get(mDevicePosition).getDeviceInfo();
                mActivity.mDeviceInfo = mDeviceInfo;
                mLoginHandle = mDeviceInfoList.get(mDevicePosition).getLoginHandle();
                mActivity.mLoginHandle = mLoginHandle;
                mDevice4GCardInfo = mDeviceInfoList.get(mDevicePosition).getDevice4GCardInfo();
                LogUtil.d("LivePlayerFragment", "clickSwitchPage no isMulti mDevice4GCardInfo: " + mDevice4GCardInfo);
                changeTitleByDevice();

                // Stepping back from window 0 or forward from window 3 leaves the current group of
                // four windows, so all four are torn down as on a page change. Any other step
                // resets only the selected window's work and surface.
                int startIndex = getWindowIndex(mDevicePosition);
                if ((isPre && mSelectedWindowIndex == 0) || (!isPre && mSelectedWindowIndex == 3)) {
                    mMultiPlayer.getGLFisheyeView().clearData(true);
                    mIsNeedClearData = true;
                    mBaseFragmentHandler.removeMessages(10114);
                    for (int i = 0; i < 4; i++) {
                        getLoginThreadID(i, true);
                        getQuery4GFlowThreadID(i, true);
                        getCheckDeviceUpdateThreadID(i, true);
                        getUpdateSessionThreadID(i, true);
                    }
                    stopPlayAll();
                    for (int i = 0; i < 4; i++) {
                        mMultiPlayer.getGLFisheyeView().clean(i);
                        mMultiPlayer.resetPlayer(i);
                    }
                    for (int i = 0; i < mTvTimeOsdList.size(); i++) {
                        mTvTimeOsdList.get(i).setText("");
                    }
                    for (int i = 0; i < mTv4GFlowList.size(); i++) {
                        mTv4GFlowList.get(i).setText("");
                    }
                    for (int i = 0; i < mTvCruisingList.size(); i++) {
                        mTvCruisingList.get(i).setVisibility(View.GONE);
                    }
                    mLayoutYtBinding.lavCruising.setVisibility(View.GONE);
                    mMultiPlayer.getGLFisheyeView().clearSurface();
                    mMultiPlayer.getGLFisheyeView().reStartRender();
                } else {
                    getLoginThreadID(mSelectedWindowIndex, true);
                    getQuery4GFlowThreadID(mSelectedWindowIndex, true);
                    getCheckDeviceUpdateThreadID(mSelectedWindowIndex, true);
                    getUpdateSessionThreadID(mSelectedWindowIndex, true);

                    stopPlayAll();
                    // Multi-cam play mode and double-channel devices draw into windows 0 and 1, so
                    // both windows are cleaned.
                    if(isMultiCamPlayMode()){
                        mMultiPlayer.getGLFisheyeView().clearData(true);
                        mMultiPlayer.getGLFisheyeView().clean(0);
                        mMultiPlayer.getGLFisheyeView().clean(1);
                    }
                    if (mLoginHandle != null && GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                        mMultiPlayer.getGLFisheyeView().clearData(true);
                        mMultiPlayer.getGLFisheyeView().clean(0);
                        mMultiPlayer.getGLFisheyeView().clean(1);
                    } else if (GlobalDefines.isPanoramicDevice(previousLoginHandle) || GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                        //切换设备, 需要清空上次全景相机的数据
                        mMultiPlayer.getGLFisheyeView().clearData(true);
                        mMultiPlayer.getGLFisheyeView().clean(mSelectedWindowIndex);
                    }
                    mMultiPlayer.getGLFisheyeView().clearSurface();
                    mLayoutYtBinding.lavCruising.setVisibility(View.GONE);
                }
                // The selected window index is updated only after the teardown above, so that
                // teardown still acts on the window of the device being left.
                mSelectedWindowIndex = startIndex;

                mMultiPlayer.getGLFisheyeView().setPositionON(mSelectedWindowIndex, true);
                mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
                // Overlay views are placed per window, so they are repositioned after the selected
                // window changes.
                refreshTimeOsdViewLocation();
                refresh4GFlowViewLocation();
                refreshDeviceStatusViewLocation();
                refreshIbtPlayViewLocation();
                refreshCruisingViewLocation();
                refreshPrivateModeViewLocation();
                refresh4GLockCardShadeViewLocation();
                refreshNoPreviewPermissionViewLocation();
                refreshAlarmingViewLocationVisible();
                refreshSpeakingViewLocationVisible();
                mMultiPlayer.getGLFisheyeView().setFisheyeON(startIndex);

                if (mLoginHandle != null) {
                    if (mIsPortrait) {
                        if (isThreeCam(mLoginHandle.getVideoSplicing())) {
                            HSDisplayViewContext.setDisplayImageStretch(true);
                        }
                    } else {
                        // Double-channel devices keep their own scale flag, separate from the one
                        // used for other devices.
                        if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                            setScaleON(mIsScaleONForGunBall);
                        } else {
                            setScaleON(mIsScaleON);
                        }
                    }
                    // A window that is already playing is not restarted. Only its scale and the
                    // controls below are refreshed.
                    if (mMultiPlayer.isPlaying(startIndex)) {
                        LogUtil.d("LivePlayerFragment", "clickSwitchPage no isMulti " + startIndex + " mMultiPlayer.isPlaying");
                    } else {
                        if (mLoginHandle.getnResult() == 256) {
                            handlePanoBulb(mDeviceInfo, mLoginHandle);
                            if ("admin".equals(mLoginHandle.getStrUsername()) && "".equals(mLoginHandle.getStrPassword())
                                    && mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                sendMsg(10113, startIndex, 5, true); //需要提示修改密码
                            } else {
                                // Unlike the four-window path, no channel mask is passed here.
                                int playResult = startPlay(startIndex, mLoginHandle, GlobalDefines.isPanoramicDevice(mLoginHandle),
                                        mDeviceInfo.getnSaveType(), mDeviceInfo.getP2pIdx(), mDeviceInfo);
                                LogUtil.d("LivePlayerFragment", "clickSwitchPage: playResult = " + playResult);
                            }

                            if (GlobalDefines.is4GDevice(mLoginHandle.getNewDeviceType()) || "HsXMPlCD".equals(mLoginHandle.getModel())) {
                                if (mDevice4GCardInfo != null) {
                                    show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                                } else {
                                    show4GPay(false);
                                    LogUtil.d("LivePlayerFragment", "clickSwitchPage no isMulti query4GFlow");
                                    query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
                                }
                            } else {
                                show4GPay(false);
                            }
                        } else {
                            switch (mLoginHandle.getnResult()) {
                                case -277:
                                    sendMsg(10113, startIndex, 3, true);
                                    break;
                                case -261:
                                case -260:
                                    sendMsg(10113, startIndex, 4, true);
                                    break;
                                default:
                                    sendMsg(10113, startIndex, 2, true); //登录失败
                                    break;
                            }

                            if (mDevice4GCardInfo != null) {
                                show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                            } else {
                                if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel())) {
                                    show4GPay(false);
                                    query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
                                } else {
                                    show4GPay(false);
                                }
                            }

                            changePrivateModeVisible(startIndex, false);
                        }
                    }
                    restoreShowYt();
                    show4CountDownDialog(mSelectedWindowIndex);
                } else {
                    // With no login handle yet, the device is logged in on the selected window
                    // instead of played.
                    show4GPay(false);
                    changePrivateModeVisible(startIndex, false);
                    loginDevice(startIndex, mDevicePosition, mDeviceInfoList.get(mDevicePosition).getDeviceInfo());
                }
                LogUtil.i("LivePlayerFragment", "lockCard4G 5");
                lockCard4G(startIndex);
                previewRestrict4G(startIndex);
            }
            // This runs on every single-device switch, including an out-of-range position, to end
            // the clear state set above.
            mMultiPlayer.getGLFisheyeView().clearData(false);
            mIsNeedClearData = false;
        }
        changePageText(mCurrentPage, getTotalPage(isMulti));
    }
}
