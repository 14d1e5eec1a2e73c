package com.ralnoto.v380pro.fragments;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.EventPreviewRender;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private boolean mIsMultiMode;
    private int mCurrentPage;
    private int mDevicePosition;
    // 设备详情
    private DeviceInfo mDeviceInfo;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private LoginHandle mLoginHandle;
    // 使用标清流播放
    private boolean mIsUseMarkStream;
    private MediaPlayerActivity mActivity;
    // 播放画质状态，true为高清，false为标清
    private boolean mIsMarkHD;
    private HSMultiPlayer mMultiPlayer;

    /**
     * Brings the four windows in line with the current layout. In multi mode it logs in or starts
     * play for each idle window. In single mode it stops every window except iWindowIndex. In both
     * modes the 4G lock and preview checks are re-run for the kept window.
     */
    private void loginOrPlayWhenGLChange(final int iWindowIndex, final boolean bIsMultiMode, final boolean bIsTimeOSD, final boolean isFocusCurrentWindow) {
        LogUtil.d("LivePlayerFragment", "loginOrPlayWhenGLChange: " + iWindowIndex + " " + bIsMultiMode + " " + bIsTimeOSD + " " + isFocusCurrentWindow);

        if (bIsMultiMode) {
            for (int i = 0; i < 4; i++) {
                // When the call is not focusing a window, the given window only gets the 4G checks
                // and no login or play. Windows that are already playing are left alone.
                if (!isFocusCurrentWindow && i == iWindowIndex) {
                    LogUtil.i("LivePlayerFragment", "lockCard4G 1");
                    lockCard4G(i);
                    previewRestrict4G(i);
                } else if (mMultiPlayer.isPlaying(i)) {
                } else {
                    final int iPosition = getNewDevicePosition(mDevicePosition, iWindowIndex, i);
                    // Out-of-range positions, such as empty slots on a partly filled last page,
                    // are skipped.
                    if (iPosition < 0 || iPosition >= mDeviceInfoList.size()) {
                    } else {
                        LoginHandle mLoginHandle = this.mDeviceInfoList.get(iPosition).getLoginHandle();
                        final DeviceInfo deviceInfo = this.mDeviceInfoList.get(iPosition).getDeviceInfo();
                        Device4GCardInfo device4GCardInfo = this.mDeviceInfoList.get(iPosition).getDevice4GCardInfo();

                        // A device with no login handle is only sent to login here; the result
                        // codes below apply once a handle exists.
                        if (mLoginHandle == null) {
                            changePrivateModeVisible(i, false);
                            loginDevice(i, iPosition, this.mDeviceInfoList.get(iPosition).getDeviceInfo());
                        } else {
                            boolean z = false;

                            int iResult = mLoginHandle.getnResult();
                            if (iResult == -277) {
                                changeDeviceStatusView(i, 3, true);
                            } else if (iResult == 256) {
                                handlePanoBulb(deviceInfo, mLoginHandle);

                                // An admin account with an empty password on a device that is not
                                // shared shows status 5 instead of playing.
                                if ("admin".equals(mLoginHandle.getStrUsername()) && "".equals(mLoginHandle.getStrPassword()) && this.mDeviceInfoList.get(iPosition).getDeviceInfo().getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                                    changeDeviceStatusView(i, 5, true);
                                } else if (!GlobalDefines.isSupportPrivateMode(mLoginHandle) || !GlobalDefines.isOpenPrivateMode(mLoginHandle.getPrivateMode())) {
                                    if (bIsTimeOSD) {
                                        setTimeOsd(i, mLoginHandle);
                                    }
                                    LogUtil.i("LivePlayerFragment", "lockCard4G 2");
                                    // Because of short-circuiting, previewRestrict4G runs only
                                    // when lockCard4G did not block. Either check stops play on a
                                    // hit, so play starts only when neither blocks.
                                    if (!lockCard4G(i) && !previewRestrict4G(i)) {
                                        LogUtil.i("LivePlayerFragment", "stopPlay(index) = false");
                                        // 255 selects all channels. Multi-eye devices narrow this
                                        // to one channel bit: channel 2 gives 1 << 2 = 4, and a
                                        // negative channel keeps 255.
                                        int iMask = 255;

                                        // The value from the login handle is only a fallback; the
                                        // device ability's value replaces it when present.
                                        int vsPos = mLoginHandle.getVideoSplicing();
                                        boolean zIsNoSplicingMultiChannelDevice = false; //是否为不拼接的多通道设备
                                        if (deviceInfo != null && deviceInfo.getDevAbility() != null) {
                                            zIsNoSplicingMultiChannelDevice = deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                                            vsPos = deviceInfo.getDevAbility().getVsPos();
                                            deviceInfo.getDevAbility().getHDVsNum();
                                        }
                                        final boolean z2 = isThreeEyeDevice(deviceInfo, mLoginHandle) && zIsNoSplicingMultiChannelDevice;
                                        final boolean z3 = isDoubleEyeDevice(deviceInfo, mLoginHandle) && zIsNoSplicingMultiChannelDevice;
                                        // Four-eye devices are always masked, but two- and
                                        // three-eye devices only when they do not splice channels.
                                        if (isFourEyeDevice(deviceInfo, mLoginHandle) || z2 || z3) {
                                            int iVsChn;
                                            if (z3) {
                                                iVsChn = HSDisplayUtils.getVsChn(vsPos, 0);
                                            } else if (z2) {
                                                iVsChn = ScreenNicknameUtils.getVsChn(vsPos, 0);
                                            } else {
                                                iVsChn = HSDisplayUtils.getVsChn(vsPos, 0);
                                            }
                                            iMask = iVsChn >= 0 ? 1 << iVsChn : 255;
                                        }
                                        // The marked-stream choice is used once: the flag is
                                        // cleared, so later plays of the focused window fall back
                                        // to the panoramic check.
                                        if (isFocusCurrentWindow && i == iWindowIndex) {
                                            if (this.mIsUseMarkStream) {
                                                z = this.mIsMarkHD;
                                                this.mIsUseMarkStream = false;
                                            } else {
                                                z = GlobalDefines.isPanoramicDevice(this.mLoginHandle);
                                            }
                                            startPlay(i, mLoginHandle, z, iMask, deviceInfo.getnSaveType(), deviceInfo.getP2pIdx(), deviceInfo);
                                        } else {
                                            startPlay(i, mLoginHandle, GlobalDefines.isPanoramicDevice(mLoginHandle), iMask, deviceInfo.getnSaveType(), deviceInfo.getP2pIdx(), deviceInfo);
                                            // Unfocused windows that start playing have their 4G
                                            // shade cleared.
                                            show4gCardShade(i, false);
                                        }
                                    }
                                } else {
                                    // The loop variable is copied because the Runnable needs a
                                    // final value.
                                    final int finalWindowIndex = i;
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            changePrivateModeVisible(finalWindowIndex, true);
                                        }
                                    });
                                }
                            } else if (iResult == -261 || iResult == -260) {
                                changeDeviceStatusView(i, 4, true);
                            } else {
                                changeDeviceStatusView(i, 2, true);
                            }
                            // This runs for every login result, not only success. On the success
                            // path the 4G checks below run a second time.
                            if (device4GCardInfo != null) {
                                show4GFlowView(i, deviceInfo, device4GCardInfo);
                            }
                            LogUtil.i("LivePlayerFragment", "lockCard4G 2.5");
                            lockCard4G(i);
                            previewRestrict4G(i);
                        }
                    }
                }
            }
        } else {
            for (int yy = 0; yy < 4; yy++) {
                if (yy != iWindowIndex) {
                    cancelConnectTimeOutTimer(yy);
                    getLoginThreadID(yy, true);
                    if (mMultiPlayer.isPlaying(yy)) {
                        // The render event is reported at most once, because mEctx is reset to 0
                        // after the first report.
                        if (this.mActivity.mEctx != 0) {
                            boolean is4GDeviceForProductModel = GlobalDefines.is4GDevice(this.mDeviceInfo != null ? this.mDeviceInfo.getDeviceModel() : 0);
                            if (this.mDeviceInfo != null) {
                                // A matching model string also counts the device as 4G, even when
                                // the model number does not.
                                is4GDeviceForProductModel |= "HsXMPlCD".equals(this.mDeviceInfo.getModel());
                            }
                            EventPreviewRender eventPreviewRender = new EventPreviewRender(this.mActivity.mEctx, this.mDeviceInfo != null ? this.mDeviceInfo.getnDevID() : 0, is4GDeviceForProductModel, (this.mDeviceInfo == null || this.mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) ? false : true, (this.mDeviceInfo == null || this.mDeviceInfo.getnOnLineStat() != 101) ? false : true, this.mDeviceInfo != null ? this.mDeviceInfo.getP2pIdx() : 0, 99998);
                            EventReportManager.getInstance().previewRender(eventPreviewRender);
                            this.mActivity.mEctx = 0;
                        }
                        mMultiPlayer.stopPlay(yy);
                    }
                } else {
                    LogUtil.i("LivePlayerFragment", "lockCard4G 3");
                    lockCard4G(yy);
                    previewRestrict4G(yy);
                }
            }
        }
    }

    /**
     * 判断是否冻结4G卡，冻结则展示遮罩层
     *
     * @param iWindowIndex 窗口索引
     * @return 冻结或tipsTime为-1时返回true，否则false
     */
    private boolean lockCard4G(int iWindowIndex) {
        // Pages count from 1 and hold four devices in multi mode: page 2, window 3 gives (2 - 1) *
        // 4 + 3 = 7. In single mode a page holds one device, so page 3 gives 2.
        int position;
        if (mIsMultiMode) {
            position = (mCurrentPage - 1) * 4 + iWindowIndex;
        } else {
            position = mCurrentPage - 1;
        }
        // Any missing list, entry, card info or first data counts as unlocked, which clears the
        // shade.
        if (mDeviceInfoList != null && position >= 0 && position < mDeviceInfoList.size() && mDeviceInfoList.get(position) != null && mDeviceInfoList.get(position).getDevice4GCardInfo() != null && mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData() != null &&
                (mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().isLockCard() || mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getTipsTime() == -1)) {
            LogUtil.i("LivePlayerFragment", "lockCard4G mIsMultiMode = " + mIsMultiMode + ", mCurrentPage = " + mCurrentPage + ", windowIndex = " + iWindowIndex + ", position = " + position + ", isLock = true");
            stopPlay(iWindowIndex);
            // tipsTime为-1时只停止播放，仅冻结时显示遮罩层
            if (mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().isLockCard()) {
                show4gCardShade(iWindowIndex, true, Query4gFlowUtils.isUseOverseaUrl(mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData()));
            }
            return true;
        } else {
            LogUtil.i("LivePlayerFragment", "lockCard4G mIsMultiMode = " + mIsMultiMode + ", mCurrentPage = " + mCurrentPage + ", windowIndex = " + iWindowIndex + ", position = " + position + ", isLock = false");
            show4gCardShade(iWindowIndex, false);
        }
        return false;
    }

    /**
     * 判断是否禁止预览，禁止则设备状态展示预览禁止
     *
     * @param iWindowIndex 窗口索引
     * @return 禁止预览则返回true，否则false
     */
    private boolean previewRestrict4G(int iWindowIndex) {
        int position;
        if (mIsMultiMode) {
            position = (mCurrentPage - 1) * 4 + iWindowIndex;
        } else {
            position = mCurrentPage - 1;
        }
        // Preview is blocked only when IsAllowPreview is exactly 0; missing data counts as allowed
        // and leaves the status view untouched.
        if (mDeviceInfoList != null && position >= 0 && position < mDeviceInfoList.size() && mDeviceInfoList.get(position) != null && mDeviceInfoList.get(position).getDevice4GCardInfo() != null && mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData() != null &&
                (mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getIsAllowPreview() == 0)) {
            LogUtil.i("LivePlayerFragment", "previewRestrict4G mIsMultiMode = " + mIsMultiMode + ", mCurrentPage = " + mCurrentPage + ", windowIndex = " + iWindowIndex + ", position = " + position + ", IsAllowPreview = false");
            stopPlay(iWindowIndex);
            changeDeviceStatusView(iWindowIndex, 7, true);
            return true;
        } else {
            LogUtil.i("LivePlayerFragment", "previewRestrict4G mIsMultiMode = " + mIsMultiMode + ", mCurrentPage = " + mCurrentPage + ", windowIndex = " + iWindowIndex + ", position = " + position + ", IsAllowPreview = true");
        }
        return false;
    }

    /**
     * Passes false as the last argument.
     */
    private void loginDevice(final int iWindowIndex, final int iDevicePosition, final DeviceInfo deviceInfo) {
        loginDevice(iWindowIndex, iDevicePosition, deviceInfo, false);
    }

}
