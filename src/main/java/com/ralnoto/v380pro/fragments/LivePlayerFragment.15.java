package com.ralnoto.v380pro.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IPlayFailCallback;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.NetSpeed;
import com.ralnoto.v380pro.utils.previewReport.PreviewReportManager;
import com.ralnoto.v380pro.utils.previewReport.PreviewReportSession;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;
    private NetSpeed mNetSpeed;
    private String mCodeStreamFileName;
    private SimpleDateFormat mCodeStreamSdf;

    private HSMultiPlayer mMultiPlayer;
    private DeviceInfo mDeviceInfo;
    private int mSelectedWindowIndex;

    private List<TextView> mTvNoPreviewPermissionList;

    private final Map<Integer, PreviewReportSession> mPreviewReportSessions;

    private int mCameraMode;
    private boolean mIsMultiMode;
    private boolean mIsOpenVoice;

    private boolean startPlay(final int index, final LoginHandle loginHandle, final boolean isHD, final int streamVsChn,
            final int saveType, final int p2pIdx, final DeviceInfo deviceInfo) {
        return startPlay(index, loginHandle, isHD, streamVsChn, saveType, p2pIdx, deviceInfo, false);
    }

    /**
     * Main start path. It returns true as soon as the active-P2P path is handed off, even though
     * that start runs later. It returns false when a share-permission block, private mode, an
     * invalid P2P session or startPlayEX2 prevents playback.
     */
    private boolean startPlay(final int index, final LoginHandle loginHandle, final boolean isHD, final int streamVsChn,
            final int saveType, final int p2pIdx, final DeviceInfo deviceInfo, final boolean isP2PStart) {
        LogUtil.d("LivePlayerFragment",
                "startPlay() called with: index = [" + index + "], loginHandle = [" + loginHandle + "], isHD = ["
                        + isHD
                        + "], streamVsChn = [" + streamVsChn + "], saveType = [" + saveType + "], p2pIdx = [" + p2pIdx
                        + "], "
                        + "deviceInfo = [" + deviceInfo + "] callForm=" + LogUtil.getCallStackTraceInfo());
        if (mMultiPlayer == null || loginHandle == null) {
            return false;
        }
        boolean isOpenPrivateMode = false;
        boolean isNoPreviewPermission = false;
        boolean result;
        // Only the first attempt (isP2PStart false) can divert to active P2P. The real start then
        // happens asynchronously in startActiveP2PPlay, so the true returned here says nothing
        // about playback.
        if (!isP2PStart && deviceInfo != null && deviceInfo.getPver() >= 5
                && MqttHelper.getInstance().isStartActiveP2P(loginHandle.getnDeviceID())) {
            startActiveP2PPlay(index, loginHandle, isHD, streamVsChn, saveType, p2pIdx, deviceInfo);
            return true;
        }
        // Any start over the non-P2P path drops a leftover P2P backup session for the device.
        if (!isP2PStart) {
            KeyExchangeHelper.removeP2PBackupSession(loginHandle.getnDeviceID());
        }
        // A P2P handle needs a non-zero sid and a key of at least 32 bytes. Returning false here
        // makes startActiveP2PPlay fall back to the original handle.
        if (isP2PStart && (loginHandle.getSid() == 0 || loginHandle.getsKey() == null
                || loginHandle.getsKey().length < 32)) {
            LogUtil.e("LivePlayerFragment", "startPlay: reject invalid P2P session, index=" + index
                    + ", did=" + loginHandle.getnDeviceID()
                    + ", sid=" + loginHandle.getSid()
                    + ", sKeyLength=" + (loginHandle.getsKey() == null ? 0 : loginHandle.getsKey().length));
            return false;
        }
        LogUtil.feedback().d("LivePlayerFragment", "startPlay: index = " + index
                + ",deviceId = " + loginHandle.getnDeviceID() + "isP2PStart = " + isP2PStart
                + ",platformType = " + loginHandle.getPlatformType());
        ObserverHelper.getDefault().post(1000,
                mDeviceInfo.getnDevID() + "     " + (isP2PStart ? "当前为P2P" : "当前为MQ"));

        // On the new platform, a shared device without live permission is not played. Only the
        // no-permission label is shown for the window.
        if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                && saveType == Defines.SERVER_SAVE_TYPE_SHARE &&
                !new IoTDevPermission(loginHandle.getPermission()).isHasLive()) {
            isNoPreviewPermission = true;
            result = false;
        } else {
            if (GlobalDefines.isSupportPrivateMode(loginHandle) && GlobalDefines.isOpenPrivateMode(
                    loginHandle.getPrivateMode())) {
                isOpenPrivateMode = true;
                result = false;
            } else {
                boolean threeZoomFourScenesDevice = GlobalDefines.isThreeZoomFourScenesDevice(deviceInfo);
                int mDoubleChannelId = 0;
                // Uses the first of channels 0, 1 and 2 that supports zoom control. It stays 0
                // when none does or the ability is missing.
                if (threeZoomFourScenesDevice && deviceInfo != null && deviceInfo.getDevAbility() != null) {
                    for (int channelId = 0; channelId < 3; channelId++) {
                        if (deviceInfo.getDevAbility().isSupportZoomCtrl(channelId)) {
                            mDoubleChannelId = channelId;
                            break;
                        }
                    }
                }

                // Begin the trace before registering the fail callback so the callback captures
                // this session. Beginning also cancels any older session for the same window.
                final PreviewReportSession previewReportSession =
                        beginPreviewReportSession(index, loginHandle, isP2PStart);
                mMultiPlayer.setIPlayFailCallback(index, new IPlayFailCallback() {
                    @Override
                    public void onPlayFail() {
                        // The -1 failure only completes if this session is still current, so a
                        // late callback from an earlier start cannot close a newer trace.
                        completePreviewReportFailure(index, previewReportSession, -1);
                        LogUtil.d("LivePlayerFragment", "onPlayFail: " + index);
                        if (isP2PStart) {
                            MqttHelper.getInstance().setP2pStatus(loginHandle.getnDeviceID(), 2);
                        }
                        if (!isMultiMode()) {
                            if (index == mSelectedWindowIndex) {
                                sendMsg(10113, index, 2, true);
                                if (deviceInfo != null) {
                                    GlobalDefines.is4GDevice(deviceInfo.getDeviceModel());
                                    deviceInfo.getConfigNetWayList();
                                }
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelConnectTimeOutTimer(index);
                                        int deviceId = loginHandle.getnDeviceID();
                                        showConnectTimeOutTips(index, deviceId);
                                    }
                                });
                            }
                        } else {
                            sendMsg(10113, index, 2, true);
                        }
                    }
                });

                boolean mIsDoubleChannelDevice = GlobalDefines.isSpliceDoubleChannelDevice(
                        loginHandle.getNewDeviceType(),
                        deviceInfo != null ? deviceInfo.getDevAbility() : null);
                HSMediaPlayer mediaPlayer = mMultiPlayer.getPlayer(index);
                if (mediaPlayer != null) {
                    // The cached ability version is passed only when the ability result is 0x100;
                    // otherwise -1.
                    mediaPlayer.setCachedDevAbilityVersion(
                            deviceInfo != null && deviceInfo.getDevAbility() != null
                                    && deviceInfo.getDevAbility().getResult() == 0x100
                                    ? deviceInfo.getDevAbility().getVer() : -1);
                }
                result = mMultiPlayer.startPlayEX2(index, 0, isHD ? 1 : 0,
                        streamVsChn, mIsOpenVoice, mCameraMode, mIsDoubleChannelDevice,
                        loginHandle, mActivity.mEctx, p2pIdx,
                        deviceInfo != null && deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().getResult() == 0x100 && deviceInfo.isUpdateDevAbility(),
                        mIsMultiMode, false, isP2PStart, threeZoomFourScenesDevice, mDoubleChannelId);
                // -5 marks a start that startPlayEX2 rejected synchronously.
                if (!result) {
                    completePreviewReportFailure(index, previewReportSession, -5);
                }
            }
        }
        LogUtil.d("LivePlayerFragment",
                "startPlay: result = " + result + " isOpenPrivateMode=" + isOpenPrivateMode + ", isNoPreviewPermission="
                        + isNoPreviewPermission);
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            mMultiPlayer.getGLFisheyeView().setPositionON(index, true);
        }

        final boolean finalIsNoPreviewPermission = isNoPreviewPermission;
        final boolean finalIsOpenPrivateMode = isOpenPrivateMode;
        // Label and private-mode views are changed on the handler's thread. Arg 1 of message 10113
        // is sent only when playback was blocked, not when it failed.
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                mTvNoPreviewPermissionList.get(index).setVisibility(finalIsNoPreviewPermission ? View.VISIBLE
                        : View.GONE);
                changePrivateModeVisible(index, finalIsOpenPrivateMode);
                if (finalIsNoPreviewPermission || finalIsOpenPrivateMode) {
                    sendMsg(10113, index, 1, false);
                }
                // Only the selected window drives the stream indicator.
                if (index == mSelectedWindowIndex && mMultiPlayer != null) {
                    changeStreamView(mMultiPlayer.getStream(mSelectedWindowIndex));
                }
            }
        });
        // Each start gets a new stream file name of the form deviceId_timestamp.txt.
        if (mNetSpeed != null) {
            mCodeStreamFileName = loginHandle.getnDeviceID()
                    + "_" + mCodeStreamSdf.format(new Date(System.currentTimeMillis())) + ".txt";
            mNetSpeed.start();
        }
        return result;
    }

    /**
     * Builds the P2P handle off the UI thread, then starts on the UI thread. If the handle is null
     * or startPlay rejects it, the device's P2P status is set to 2 before retrying with the
     * original handle and isP2PStart false.
     */
    private void startActiveP2PPlay(final int index, final LoginHandle loginHandle, final boolean isHD,
            final int streamVsChn,
            final int saveType, final int p2pIdx, final DeviceInfo deviceInfo) {
        final int did = loginHandle.getnDeviceID();
        new Thread(() -> {
            LoginHandle p2pHandle = createP2PBackupOperationLoginHandle(deviceInfo, loginHandle);
            mActivity.runOnUiThread(() -> {
                boolean started = p2pHandle != null && startPlay(index, p2pHandle, isHD,
                        streamVsChn, saveType,
                        p2pIdx, deviceInfo, true);
                if (!started) {
                    MqttHelper.getInstance().setP2pStatus(did, 2);
                    startPlay(index, loginHandle, isHD, streamVsChn, saveType, p2pIdx, deviceInfo, false);
                }
            });
        }, "active-p2p-live-" + did + "-" + index).start();
    }

    /**
     * Starts a preview trace only for MQ/internet preview; otherwise clears the
     * window's trace callback and returns null.
     */
    private PreviewReportSession beginPreviewReportSession(int index, LoginHandle loginHandle, boolean isP2PStart) {
        // A restart on the same window first logs the previous session as cancelled.
        cancelPreviewReportSession(index);
        if (!GlobalConfiguration.sIsOpenPreviewReport
                || !isMqInternetPreview(loginHandle, isP2PStart)) {
            // Clearing the callback keeps a stale session from receiving traces for this window.
            mMultiPlayer.setPreviewTraceCallback(index, null);
            return null;
        }
        PreviewReportSession session = PreviewReportManager.getInstance().beginCachedMqInternetPreview(
                mActivity.getApplicationContext(), GlobalDefines.sLoginUserId, loginHandle.getnDeviceID());
        if (session == null) {
            mMultiPlayer.setPreviewTraceCallback(index, null);
            return null;
        }
        // The map is read and changed from player callbacks as well, so every access holds its
        // lock.
        synchronized (mPreviewReportSessions) {
            mPreviewReportSessions.put(index, session);
        }
        mMultiPlayer.setPreviewTraceCallback(index, session);
        return session;
    }

    /**
     * P2P starts never count as MQ internet preview, whatever the handle says.
     */
    private boolean isMqInternetPreview(LoginHandle loginHandle, boolean isP2PStart) {
        return loginHandle != null
                && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                && loginHandle.isMRMode()
                && loginHandle.getPver() >= 5
                && !isP2PStart;
    }

    /**
     * Removes whatever session the window holds. Nothing is logged when there is none, for example
     * after a failure already completed it.
     */
    private void completePreviewReportSuccess(int index) {
        PreviewReportSession session;
        synchronized (mPreviewReportSessions) {
            session = mPreviewReportSessions.remove(index);
        }
        if (session == null) {
            return;
        }
        if (mMultiPlayer != null) {
            mMultiPlayer.setPreviewTraceCallback(index, null);
        }
        logPreviewReportJson(session, "success", session.completeFirstPicture());
    }

    /**
     * Removes and completes the session only while it is still the current one for the window.
     */
    private void completePreviewReportFailure(int index, PreviewReportSession session, int errorCode) {
        if (session == null) {
            return;
        }
        boolean shouldComplete;
        synchronized (mPreviewReportSessions) {
            // Identity check: only the exact session passed in may be completed.
            shouldComplete = mPreviewReportSessions.get(index) == session;
            if (shouldComplete) {
                mPreviewReportSessions.remove(index);
            }
        }
        if (!shouldComplete) {
            return;
        }
        if (mMultiPlayer != null) {
            mMultiPlayer.setPreviewTraceCallback(index, null);
        }
        // Only -1000 is reported as a timeout. -1 from onPlayFail and -5 from a rejected start
        // both log as failure.
        String result = errorCode == -1000 ? "timeout" : "failure";
        logPreviewReportJson(session, result, session.completeFailure(errorCode));
    }

    private void cancelPreviewReportSession(int index) {
        PreviewReportSession session;
        synchronized (mPreviewReportSessions) {
            session = mPreviewReportSessions.remove(index);
        }
        if (session == null) {
            return;
        }
        if (mMultiPlayer != null) {
            mMultiPlayer.setPreviewTraceCallback(index, null);
        }
        logPreviewReportJson(session, "cancelled", session.cancel());
    }

    /**
     * Keys are copied under the lock and cancelled outside it, because cancelPreviewReportSession
     * takes the lock and removes entries itself.
     */
    private void cancelAllPreviewReportSessions() {
        List<Integer> indexes;
        synchronized (mPreviewReportSessions) {
            indexes = new ArrayList<>(mPreviewReportSessions.keySet());
        }
        for (Integer index : indexes) {
            if (index != null) {
                cancelPreviewReportSession(index);
            }
        }
    }

    private void logPreviewReportJson(PreviewReportSession session, String result, String json) {
        // Nothing is logged when reporting is off or the session produced no JSON.
        if (!GlobalConfiguration.sIsOpenPreviewReport || TextUtils.isEmpty(json)) {
            return;
        }
        LogUtil.i("PreviewReportJson", "cid=", session.getContextId(),
                ", result=", result, ", json=", json);
    }

    private void stopPlay(final int window) {
        stopPlay(window, 0);
    }

    /**
     * Same stop as stopPlay(window) but with mode 1 instead of 0.
     */
    private void stopPlayWhenOpenPrivateMode(final int window) {
        stopPlay(window, 1);
    }

}
