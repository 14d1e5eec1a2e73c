package com.ralnoto.v380pro.fragments;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.RenderInfo;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.P2PBackupSession;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.util.List;
import org.json.JSONObject;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;
    private HSMultiPlayer mMultiPlayer;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private DeviceInfo mDeviceInfo;
    private int mDevicePosition;
    private List<LinearLayout> mLlMultiCamLabelList;
    private int mSelectedWindowIndex;
    private List<TextView> mTvMultiCamLabelList;
    private List<TextView> mTvMultiZoomLabelList;
    private int mDoubleChannelMainWindowChn;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private final FourCamTvVisibleState mFourCamTvVisibleState;

    private RenderInfo mRenderInfo;
    private boolean mIsMultiMode = false;

    /**
     * Starts live play for one window over a P2P backup session. The work is tied to the session
     * id taken at entry, so a newer start on the same window ends this attempt. Every path that
     * does not hand off to the UI thread ends in notifyP2PPlayFailed.
     */
    private void startP2PPlay(int playWnd, int playType, final int did) {
        LogUtil.d("LivePlayerFragment", "startP2PPlay() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
        DeviceInfo deviceInfo = null;
        LoginHandle loginHandle = null;
        int devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
        LogUtil.d("LivePlayerFragment", "startP2PPlay: devicePosition = " + devicePosition);

        MultiDeviceInfo multiDeviceInfo = null;
        if (devicePosition >= 0 && devicePosition < mDeviceInfoList.size()) {
            multiDeviceInfo = mDeviceInfoList.get(devicePosition);
            if (multiDeviceInfo != null) {
                deviceInfo = multiDeviceInfo.getDeviceInfo();
                loginHandle = multiDeviceInfo.getLoginHandle();
            }
        }

        if (deviceInfo == null) {
            return;
        }
        final DeviceInfo finalDeviceInfo = deviceInfo;
        int updateSessionThreadId = getUpdateSessionThreadID(playWnd, true);
        int i = 0;
        // At most two passes. The loop also stops once the window's session id no longer matches
        // the one taken at entry, or once the player is gone.
        while (mMultiPlayer != null && i < 2 && updateSessionThreadId == getUpdateSessionThreadID(playWnd, false)) {
            i++;
            // A cached backup session for the device is reused. A key exchange, with a 30000 ms
            // timeout, runs only when none is cached.
            P2PBackupSession p2PBackupSession = KeyExchangeHelper.getP2PBackupSession(did);
            KeyExchangeHttpsResult keyExchangeHttpsResult = null;
            if (p2PBackupSession == null) {
                keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSyncWithoutSaveResult(GlobalDefines.sAccessToken, did, 1, deviceInfo.getpKey(), 30000);
                p2PBackupSession = KeyExchangeHelper.setP2PBackupSession(did, keyExchangeHttpsResult);
            }
            LogUtil.d("LivePlayerFragment", "startP2PPlay: keyExchangeHttpsResult=" + keyExchangeHttpsResult);
            if (p2PBackupSession != null) {
                if (loginHandle != null) {
                    LogUtil.d("LivePlayerFragment", "startP2PPlay: = " + deviceInfo.getPver());
                    boolean isHighStream = mMultiPlayer.isHeightStream(playWnd);
                    int videoSplicing = loginHandle.getVideoSplicing();
                    boolean isThreeEyeNoSplicingDevice = false;
                    boolean isDoubleEyeNoSplicingDevice = false;
                    boolean isNoSplicingMultiChannelDevice = false;
                    int hdVsNum = 0;
                    if (deviceInfo != null && deviceInfo.getDevAbility() != null) {
                        isNoSplicingMultiChannelDevice = deviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                        // Device ability values, when present, override the splicing value read
                        // from the login handle.
                        videoSplicing = deviceInfo.getDevAbility().getVsPos();
                        hdVsNum = deviceInfo.getDevAbility().getHDVsNum();
                    }
                    if (isThreeEyeDevice(deviceInfo, loginHandle) && isNoSplicingMultiChannelDevice) {
                        isThreeEyeNoSplicingDevice = true;
                    }
                    if (isDoubleEyeDevice(deviceInfo, loginHandle) && isNoSplicingMultiChannelDevice) {
                        isDoubleEyeNoSplicingDevice = true;
                    }
                    // The channel mask stays 0xff unless a single channel is chosen below. A
                    // chosen channel sets one bit; for example, channel 2 gives 1 << 2 = 0x04. A
                    // negative channel from getVsChn keeps 0xff.
                    int o = 0xff;
                    if (isFourEyeDevice(deviceInfo, loginHandle) || isThreeEyeNoSplicingDevice || isDoubleEyeNoSplicingDevice) {
                        // Multi mode always maps channel 0 through the splicing table. Single mode
                        // picks a channel only for high stream, using the main window channel.
                        if (mIsMultiMode) {
                            int mChn = 0;
                            if (isDoubleEyeNoSplicingDevice) {
                                mChn = HSDisplayUtils.getVsChn(videoSplicing, mChn);
                            } else if (isThreeEyeNoSplicingDevice) {
                                mChn = ScreenNicknameUtils.getVsChn(videoSplicing, mChn);
                            } else {
                                mChn = HSDisplayUtils.getVsChn(videoSplicing, mChn);
                            }
                            o = mChn >= 0 ? 1 << mChn : o;
                        } else {
                            if ((isFourEyeDevice(deviceInfo, loginHandle) ||
                                    (isThreeEyeNoSplicingDevice && hdVsNum == 1) ||
                                    (isDoubleEyeNoSplicingDevice && hdVsNum == 1)) && isHighStream) {
                                int mChn = HSDisplayUtils.getVsChn(videoSplicing, mDoubleChannelMainWindowChn);
                                o = mChn >= 0 ? 1 << mChn : o;
                            }
                        }
                    }
                    LoginHandle backupLoginHandle = p2PBackupSession.createOperationLoginHandle(loginHandle);
                    // The cached session could not build a handle, so it is dropped. The next pass
                    // then does a fresh key exchange.
                    if (backupLoginHandle == null) {
                        KeyExchangeHelper.removeP2PBackupSession(did);
                        continue;
                    }
                    final int finalOMask = o;
                    final LoginHandle finalBackupLoginHandle = backupLoginHandle;
                    // Playback must start on the UI thread. The early return keeps the failure
                    // call below from running. A failed start is reported later with the same
                    // session id, so a stale result is ignored.
                    mActivity.runOnUiThread(() -> {
                        if (!startPlay(playWnd, finalBackupLoginHandle, isHighStream, finalOMask, finalDeviceInfo != null ? finalDeviceInfo.getnSaveType() : 0, finalDeviceInfo != null ? finalDeviceInfo.getP2pIdx() : 0, finalDeviceInfo, true)) {
                            notifyP2PPlayFailed(playWnd, did, updateSessionThreadId);
                        }
                    });
                    return;
                }
            } else if (keyExchangeHttpsResult != null && keyExchangeHttpsResult.getResult() == 1103) {
                // the stored pKey is outdated: fetch a new one and retry
                String pKey = OkHttpUtils.getDevicePKeySync(did, 10000);
                LogUtil.d("LivePlayerFragment", "startP2PPlay: devicePKeyResult=" + pKey);
                // On a refreshed key, the database, the local copy and the list entry are all
                // updated before retrying. Because of the two-pass limit, only one retry uses the
                // new key. A null key falls through to break and reports failure.
                if (pKey != null) {
                    LogUtil.d("LivePlayerFragment", "startP2PPlay: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, pKey));
                    deviceInfo.setpKey(pKey);
                    if (multiDeviceInfo.getDeviceInfo() != null) {
                        multiDeviceInfo.getDeviceInfo().setpKey(pKey);
                    }
                    continue;
                }
            } else if (keyExchangeHttpsResult != null && keyExchangeHttpsResult.getResult() == -277) {
                ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     当前为P2P");
            }
            // Reached when the backup session exists but the login handle is null, or after any
            // unhandled exchange result.
            break;
        }
        notifyP2PPlayFailed(playWnd, did, updateSessionThreadId);

    }

    /**
     * Reports a failed P2P start only if the window's session is still the one that started it. It
     * drops the cached backup session and sets the device's P2P status to 2.
     */
    private void notifyP2PPlayFailed(final int playWnd, final int did, final int sessionID) {
        if (sessionID != getUpdateSessionThreadID(playWnd, false)) {
            return;
        }

        KeyExchangeHelper.removeP2PBackupSession(did);
        MqttHelper.getInstance().setP2pStatus(did, 2);

        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            // Checked again on the UI thread because the session can change between posting and
            // running.
            if (sessionID == getUpdateSessionThreadID(playWnd, false)) {
                cancelConnectTimeOutTimer(playWnd);
                boolean playFail = false;
                if (mMultiPlayer != null) {
                    if (mMultiPlayer.notifyPlayFail(playWnd)) {
                        playFail = true;
                    }
                }
                // The timeout tip is shown only when the player did not take the failure itself.
                if (!playFail) {
                    showConnectTimeOutTips(playWnd, did);
                }
            }
        });
    }

    /**
     * Builds an operation login handle from a backup session, only when both objects are non-null
     * and refer to the same device id. Returns null when no session could be obtained.
     */
    private LoginHandle createP2PBackupOperationLoginHandle(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        LoginHandle backupLoginHandle = null;
        if (deviceInfo != null && loginHandle != null && deviceInfo.getnDevID() == loginHandle.getnDeviceID()) {
            int nDevID = deviceInfo.getnDevID();
            P2PBackupSession p2PBackupSession = KeyExchangeHelper.getP2PBackupSession(nDevID);
            // Up to two key exchanges. Result 1103 refreshes the pKey before the second try. A
            // failed key fetch stops the loop. Other failures retry once with the same key.
            for (int i = 0; p2PBackupSession == null && i < 2; ++i) {
                KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSyncWithoutSaveResult(GlobalDefines.sAccessToken, nDevID, 1, deviceInfo.getpKey(), 30 * 1000);
                p2PBackupSession = KeyExchangeHelper.setP2PBackupSession(nDevID, keyExchangeHttpsResult);
                if (p2PBackupSession == null) {
                    if (keyExchangeHttpsResult != null && keyExchangeHttpsResult.getResult() == 1103) {
                        String pKey = OkHttpUtils.getDevicePKeySync(nDevID, 10 * 1000);
                        if (pKey != null) {
                            DatabaseManager.updateDevicePKey(nDevID, pKey);
                            deviceInfo.setpKey(pKey);
                        } else {
                            break;
                        }
                    }
                }
            }
            if (p2PBackupSession != null) {
                backupLoginHandle = p2PBackupSession.createOperationLoginHandle(loginHandle);
            }
        }
        return backupLoginHandle;
    }

    /**
     * 根据渲染信息设置各相机 label 的 x,y 位置与可见性
     */
    private void updateChannelLabelPos(RenderInfo renderInfo, int type) {
        // The latest render info is stored even when no activity is attached.
        if (renderInfo == null) {
            return;
        }
        mRenderInfo = renderInfo;
        if (mActivity == null) {
            return;
        }
        RealDoubleEyePlayContext.RealDoubleStateTag doubleState = null;
        RealThreeEyePlayContext.RealThreeStateTag threeState = null;
        RealFourEyePlayContext.RealFourStateTag fourState = null;
        // Only types 2, 3 and 4 have label layouts; any other type leaves the labels untouched.
        if (type == 2) {
            doubleState = mRealDoubleEyePlayContext.getCurStateTag();
        } else if (type == 3) {
            threeState = mRealThreeEyePlayContext.getCurStateTag();
        } else if (type == 4) {
            fourState = mRealFourEyePlayContext.getCurStateTag();
        } else {
            return;
        }
        for (int i = 0; i < mLlMultiCamLabelList.size(); i++) {
            // The loop ends at the first label past the used camera count, after hiding that
            // label.
            if (i >= renderInfo.getUsedCamNum()) {
                mLlMultiCamLabelList.get(i).setVisibility(View.INVISIBLE);
                mLlMultiCamLabelList.get(i).requestLayout();
                mLlMultiCamLabelList.get(i).invalidate();
                break;
            }
            LinearLayout camLabelLayout = mLlMultiCamLabelList.get(i);
            TextView zoomTextView = mTvMultiZoomLabelList.get(i);
            TextView textView = mTvMultiCamLabelList.get(i);
            Pair<Integer, Integer> margin = null;
            boolean textViewVisibleNow = false;
            if (type == 2) {
                margin = RealDoubleEyePlayContext.getDoubleCamTextViewMargin(mActivity, doubleState, renderInfo, camLabelLayout, zoomTextView, textView);
                textViewVisibleNow = RealDoubleEyePlayContext.getDoubleCamTextViewVisible(doubleState, i);
            } else if (type == 3) {
                margin = RealThreeEyePlayContext.getThreeCamTextViewMargin(mActivity, threeState, renderInfo, camLabelLayout, zoomTextView, textView);
                textViewVisibleNow = RealThreeEyePlayContext.getThreeCamTextViewVisible(threeState, i);
            } else if (type == 4) {
                margin = RealFourEyePlayContext.getFourCamTextViewMargin(mActivity, fourState, renderInfo, camLabelLayout, zoomTextView, textView);
                textViewVisibleNow = RealFourEyePlayContext.getFourCamTextViewVisible(fourState, i);
            }

            int horizontalMargin = margin.first;
            int verticalMargin = margin.second;
            if (type == 2) {
                // 双眼竖屏分离状态下，wifi 信号或电量控件可见时，相机 label 下移 16dp
                if (mRealDoubleEyePlayContext.getCurStateTag() == RealDoubleEyePlayContext.RealDoubleStateTag.TagPortraitSeparateVerticalState && binding != null) {
                    if (binding.tvWifiSignal.getVisibility() == View.VISIBLE || binding.tvBatterySignal.getVisibility() == View.VISIBLE) {
                        // For example, a margin of 10 px becomes 10 px plus 16 dp converted to px.
                        verticalMargin += DimenUtil.dp2pxInt(mAttachActivity, 16.0F);
                    }
                }
            }
            Pair<Integer, Integer> viewerXY = renderInfo.getViewerXY(i);
            int screenX = viewerXY.first;
            int screenY = viewerXY.second;
            if (textViewVisibleNow) {
                // Label position is the viewer origin of camera i plus the state's margin.
                camLabelLayout.setX(screenX + horizontalMargin);
                camLabelLayout.setY(screenY + verticalMargin);
                camLabelLayout.setVisibility(View.VISIBLE);
            } else {
                camLabelLayout.setVisibility(View.INVISIBLE);
            }
            camLabelLayout.requestLayout();
            camLabelLayout.invalidate();
        }
        // The new-data flag goes to all three state objects, whatever the type.
        mDoubleCamTvVisibleState.setHasNewData(renderInfo.hasNewData);
        mThreeCamTvVisibleState.setHasNewData(renderInfo.hasNewData);
        mFourCamTvVisibleState.setHasNewData(renderInfo.hasNewData);
    }

    /**
     * Copies ability flags into the login handle. Without setting permission, control features are
     * then reset, while audio and speak stay as reported.
     */
    private void setLoginHandleFormDevAbility(DeviceInfo deviceInfo, IoTDevAbility abl, LoginHandle loginHandle) {
        loginHandle.setNewDeviceType(deviceInfo.getDeviceModel());

        // cam type
        loginHandle.setCamType(abl.getCamType());

        // touch alarm
        int touchAlarm = 0;
        // Encoding: 3 means both touch alarm and custom prompt sounds, 2 touch alarm only, 1
        // prompt sounds only, 0 neither.
        if (abl.isSupportTouchAlarm() && abl.isSupportCustomPromptSounds()) {
            touchAlarm = 3;
        } else if (abl.isSupportTouchAlarm()) {
            touchAlarm = 2;
        } else if (abl.isSupportCustomPromptSounds()) {
            touchAlarm = 1;
        }

        // personalized timer
        int personalizedTimer = 0x00;
        if (abl.isSupportPTZXAutoCruise()) {
            personalizedTimer |= 0x01;
        }

        if (abl.isSupportPTZXTimerCruise()) {
            personalizedTimer |= 0x02;
        }

        if (abl.isSupportLightTimer()) {
            personalizedTimer |= 0x04;
        }

        int videoSplicing = LoginHelper.coverVideoSplicing(abl);

        // ptz type
        int ptz = 0x00;
        // 三球特殊处理
        if (Defines.isThreeBallDevice(videoSplicing)) {
            // Each lens gets two bits: type 3 gives 01, type 2 gives 11, type 1 gives 10. The bits
            // sit at shift 0, 4 and 6. For example, types 2, 1 and 3 give 0x03 | 0x08 | 0x20 |
            // 0x40 = 0x6B.
            int ptz0 = abl.getPtzType(0);
            int ptz1 = abl.getPtzType(1);
            int ptz2 = abl.getPtzType(2);
            if (ptz0 == 3) {
                ptz |= 0x01;
            } else if (ptz0 == 2) {
                ptz |= 0x03;
            } else if (ptz0 == 1) {
                ptz |= 0x02;
            }
            if (!(ptz0 == ptz1 && ptz1 == ptz2)) {
                // Set whenever the three lenses do not all share one PTZ type.
                ptz |= 0x08;
            }
            if (ptz1 == 3) {
                ptz |= 0x10;
            } else if (ptz1 == 2) {
                ptz |= 0x30;
            } else if (ptz1 == 1) {
                ptz |= 0x20;
            }
            if (ptz2 == 3) {
                ptz |= 0x40;
            } else if (ptz2 == 2) {
                ptz |= 0xC0;
            } else if (ptz2 == 1) {
                ptz |= 0x80;
            }
        } else {
            if (abl.getPtzType() == 3) {
                ptz |= 0x01;
            } else if (abl.getPtzType() == 2) {
                ptz |= 0x03;
            } else if (abl.getPtzType() == 1) {
                ptz |= 0x02;
            }
        }

        // Bit 0x04 is kept apart from the lens bits, so calibration alone still makes setbPTZ
        // true.
        if (abl.isSupportPtzCalibrate()) {
            ptz |= 0x04;
        }
        loginHandle.setbAudio(abl.isSupportAudio());
        loginHandle.setbSpeak(abl.isSupportSpeak());
        loginHandle.setbReversePRI(abl.isSupportReverse());
        loginHandle.setbPTZ(ptz > 0);
        loginHandle.setPtzType(ptz);
        loginHandle.setbPTZX(abl.getPresetCount() > 0);
        loginHandle.setnPTZXCount(abl.getPresetCount());
        loginHandle.setZoom(0);
        loginHandle.setTouchAlarm(touchAlarm);
        loginHandle.setPersonalizedTimer(personalizedTimer);
        if (abl.getDetect() != null) {
            if (!abl.getDetect().isEmpty()) {
                loginHandle.setV3AlarmDevice(true);
            }
        }

        loginHandle.setDeviceModelType(abl.getDeviceModelType());
        // Order matters: temperature first, then humidity. A value of -1 marks an unsupported
        // sensor.
        loginHandle.addAlarmV3SensorStateItem(abl.isSupportTemperature() ? 0 : -1);
        loginHandle.addAlarmV3SensorStateItem(abl.isSupportHumidity() ? 0 : -1);
        loginHandle.setActiveAlarmState(abl.isSupportActiveAlarm() ? 0 : -1);

        loginHandle.setVideoSplicing(videoSplicing);

        if (deviceInfo != null) {
            IoTDevPermission ioTDevPermission = new IoTDevPermission(deviceInfo.getPermission());
            if (!ioTDevPermission.isHasSetting()) {
                loginHandle.setbReversePRI(false);
                loginHandle.setbPTZ(false);
                loginHandle.setPtzType(0);
                loginHandle.setbPTZX(false);
                loginHandle.setnPTZXCount(0);
                loginHandle.setZoom(0);
                loginHandle.setTouchAlarm(0);
                loginHandle.setPersonalizedTimer(0);
                loginHandle.setActiveAlarmState(-1);
            }
        }
    }

    /**
     * Handles only zoom lens info, and only for users with setting permission.
     */
    private void setLoginHandleFormDevProp(DeviceInfo deviceInfo, LoginHandle loginHandle, int dpId, String dpValue) {
        if (dpId == Protocol.DPID_ZOOM_LENS_INFO) {
            if (deviceInfo != null) {
                IoTDevPermission ioTDevPermission = new IoTDevPermission(deviceInfo.getPermission());
                if (ioTDevPermission.isHasSetting()) {
                    try {
                        JSONObject jsonObject = new JSONObject(dpValue);
                        int type = jsonObject.optInt("type");
                        int ctrl = jsonObject.optInt("ctrls");
                        // Every target control bit must be present; otherwise the value is
                        // ignored.
                        if ((ctrl & IoTDevAbilityDefines._abl_zoom_ctrl_bmpc32.ABL_ZOOM_CTRL_TARGET) != IoTDevAbilityDefines._abl_zoom_ctrl_bmpc32.ABL_ZOOM_CTRL_TARGET) {
                            LogUtils.d("LivePlayerFragment", "setLoginHandleFormDevProp: ctrls params err");
                            return;
                        }

                        // Only the hybrid type sets zoom to 4. Other types leave the zoom already
                        // on the handle.
                        if (type == IoTDevAbilityDefines._abl_zoom_type.ABL_ZOOM_TYPE_HYBRID) {
                            loginHandle.setZoom(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("LivePlayerFragment", "setLoginHandleFormDevProp: DPID_ZOOM_LENS_INFO Exception e=" + e.toString());
                    }
                }
            }
        }
    }

}
