package com.ralnoto.v380pro.fragments;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.example.hyfisheyepano.RenderInfo;
import com.example.hyfisheyepano.onRenderInfoChangeListener;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    private List<TextView> mTvMultiCamLabelList;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private final FourCamTvVisibleState mFourCamTvVisibleState;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private MediaPlayerActivity mActivity;
    private int mCameraMode, mReplayPlayID;
    private int mPlayerContainerWidth, mPlayerContainerHeight;
    private HSMediaPlayer mHSMediaPlayer;
    private boolean mIsP2PReplaying;
    private boolean mIsPortrait;
    private boolean mIsReplaying;

    private GestureDetector mGestureDetector;

    private void initPlayer(HSMediaPlayer hSMediaPlayer) {
        LogUtil.d("ReplaySDCardFragment", "initPlayer");
        this.mHSMediaPlayer = hSMediaPlayer;
        // The detector is created once and reused on later initPlayer calls.
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(mActivity, new GestureListener(this));
        }
        this.mHSMediaPlayer.GetHandler(mBaseFragmentHandler);
        this.mHSMediaPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(this.mHSMediaPlayer,null,null,null);
        Player.SelectWindow(0);
        this.mHSMediaPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override // com.ralnoto.sdk.media.IPlaybackCallback
            public void setTime(long j) {
                updateReplayProgress(j);
            }

            @Override // com.ralnoto.sdk.media.IPlaybackCallback
            public void onReceiveFinishMSG(int iCtxIndex) {
                LogUtil.d("ReplaySDCardFragment", "onReceiveFinishMSG");
                updateReplayFinish(iCtxIndex);
            }
        });
        this.mHSMediaPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            @Override // com.ralnoto.sdk.media.IPlayStatusCallback
            public void onSessionExpired(int playWnd, int deviceId, int playType) {
                LogUtil.d("ReplaySDCardFragment", "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + deviceId + "], playType = [" + playType + "]");
                final LockObj lockObj = new LockObj();
                int playIDAtStart = getPlayID(2, true);
                int retryCount = 0;
                // The loop ends when replay stops, when the play ID differs from the one captured
                // at entry (a newer replay has started), or after 20 attempts.
                while (mIsReplaying && playIDAtStart == getPlayID(2, false) && retryCount < 20) {
                    retryCount++;
                    if (mDeviceInfo != null) {
                        if (mDeviceInfo.isLanPassMode()) {
                            KeyExchangeLanResult keyExchangeByLanSync = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(),mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                            // A null or non-256 LAN result only uses up one attempt and is retried
                            // immediately.
                            if (keyExchangeByLanSync == null || keyExchangeByLanSync.getResult() != 256) {
                                continue;
                            } else {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(keyExchangeByLanSync.getSid());
                                    mLoginHandle.setsKey(keyExchangeByLanSync.getsKey());
                                }
                                if (mHSMediaPlayer != null) {
                                    mHSMediaPlayer.refreshSession(playWnd, playType, deviceId, keyExchangeByLanSync.getSid(), keyExchangeByLanSync.getsKey());
                                }
                                return;
                            }
                        } else {
                            KeyExchangeHttpsResult keyExchangeHttpsResult;
                            // For protocol version 5 or higher over P2P, the cached backup session
                            // is dropped before a new handle is built. This branch returns after a
                            // single try, even when no handle comes back.
                            if (mDeviceInfo.getPver() >= 5 && mIsP2PReplaying) {
                                KeyExchangeHelper.removeP2PBackupSession(deviceId);
                                LoginHandle createP2PBackupOperationLoginHandle = createP2PBackupOperationLoginHandle(deviceId, mLoginHandle);
                                if (createP2PBackupOperationLoginHandle != null && mHSMediaPlayer != null) {
                                    mHSMediaPlayer.refreshSessionHandle(playWnd, playType, deviceId, createP2PBackupOperationLoginHandle.getSid(), createP2PBackupOperationLoginHandle.getsKey());
                                }
                                return;
                            } else {
                                if (mDeviceInfo.getPver() >= 5) {
                                    keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(mDeviceInfo);
                                } else {
                                    keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceId, 1, mDeviceInfo.getpKey(), 30000);
                                }
                                // Result 256 is the only value handled as success. Any other
                                // result uses up one attempt, and 1103 first refreshes the device
                                // key.
                                if (keyExchangeHttpsResult.getResult() != 256) {
                                    if (keyExchangeHttpsResult.getResult() == 1103) {
                                        // The device key is outdated: fetch a new one, then retry the key exchange
                                        while (mIsReplaying && playIDAtStart == getPlayID(2, false) && mDeviceInfo != null) {
                                            // A one-element array, because the anonymous callback
                                            // can only write through an effectively final
                                            // reference.
                                            final boolean[] isCanBreak = {false};
                                            OkHttpUtils.getDevicePKey(deviceId, new Callback() {
                                                @Override // okhttp3.Callback
                                                public void onFailure(Call call, IOException iOException) {
                                                    LogUtil.d("ReplaySDCardFragment", "onFailure() called with: call = [" + call + "], e = [" + iOException + "]");
                                                    // Unlock on failure as well, so waitLock returns at
                                                    // once instead of running out its full wait before
                                                    // the next request.
                                                    lockObj.notifyUnlock();
                                                }

                                                @Override // okhttp3.Callback
                                                public void onResponse(Call call, Response response) throws IOException {
                                                    LogUtil.d("ReplaySDCardFragment", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                                    String parseDevicePKeyResp = OkHttpUtils.parseDevicePKeyResp(call, response);
                                                    if (parseDevicePKeyResp != null) {
                                                        // The new key is saved to the database and copied
                                                        // into mDeviceInfo, so the next
                                                        // keyExchangeFromHttpsSync call reads it through
                                                        // getpKey.
                                                        LogUtil.d("ReplaySDCardFragment", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(deviceId, parseDevicePKeyResp));
                                                        if (mDeviceInfo != null) {
                                                            mDeviceInfo.setpKey(parseDevicePKeyResp);
                                                        }
                                                        isCanBreak[0] = true;
                                                    }
                                                    lockObj.notifyUnlock();
                                                }
                                            });
                                            lockObj.waitLock(30000);
                                            if (isCanBreak[0]) {
                                                break;
                                            }
                                        }
                                    }
                                    // After a key refresh this goes back to the outer loop, so the
                                    // exchange is retried and uses up one of the 20 attempts.
                                    continue;
                                }
                                // On success the login handle and the player session are updated
                                // with the same sid and key, so later logins through mLoginHandle
                                // match the refreshed stream.
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                    mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                }
                                if (mHSMediaPlayer != null) {
                                    mHSMediaPlayer.refreshSessionHandle(playWnd, playType, deviceId, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                                }
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                }
            }
        });
        this.mHSMediaPlayer.setMediaInfoListener(new HSMediaPlayer.IMediaInfoListener() {
            @Override
            public void onRecvMediaInfo(int playWnd, int width, int height, int reserved, int panoX, int panoY, int panoR) {
                LogUtil.d("ReplaySDCardFragment", "onRecvMediaInfo playWnd = " + playWnd + ", width = " + width + ", height = "
                        + height +
                        "\nmPlayerContainerWidth = " + mPlayerContainerWidth + ", mPlayerContainerHeight = " + mPlayerContainerHeight);
                // Only windows 0 to 3 with a positive size are handled. Anything else leaves the
                // container size as it is.
                if (playWnd >= 0 && playWnd < 4 && width > 0 && height > 0) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int realWidth = width;
                            int realHeight = height;
                            if (mLoginHandle != null) {
                                // Pano values are stored only when all three are positive, so a
                                // partial report keeps the previous values.
                                if (panoX > 0 && panoY > 0 && panoR > 0) {
                                    mLoginHandle.setPanoX(panoX);
                                    mLoginHandle.setPanoY(panoY);
                                    mLoginHandle.setPanoRad(panoR);
                                }
                                boolean isThreeZoomFourScenesDevice = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                                //多通道设备
                                if (mDeviceInfo == null || mDeviceInfo.getDevAbility() == null || !mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()) {
                                    if (isRealThreeCam(mLoginHandle.getVideoSplicing()) && !isThreeZoomFourScenesDevice) {
                                        Pair<Double, Double> videoPinPlayIdealSize = RealThreeEyePlayContext.getPortraitPinPlayerSize(mActivity);
                                        realWidth = videoPinPlayIdealSize.first.intValue();
                                        realHeight = videoPinPlayIdealSize.second.intValue();
                                        LogUtil.i("ReplaySDCardFragment", "真三目显示区域高度调整 [" + width + "," + height + "] -> [" + realWidth + "," + realHeight + "]");
                                    } else if (isThreeZoomFourScenesDevice) {
                                        realWidth = 4;
                                        realHeight = 3;
                                    }
                                } else if (mDeviceInfo.getDevAbility().getHDVsNum() != 1) {
                                    realWidth = 16;
                                    realHeight = 18;
                                }

                            }
                            // This is also reached when mLoginHandle is null, and then the size
                            // reported by the player is used unchanged.
                            setPlayerContainerDimensionRatio(mIsPortrait, realWidth, realHeight);
                        }
                    });
                }
            }
        });
        this.mHSMediaPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String str) {
                final String str2 = str;
                // Capture the play ID now, so OSD text that arrives after the replay has changed
                // is dropped on the UI thread.
                final int replayPlayID = mReplayPlayID;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (replayPlayID == mReplayPlayID && binding != null && binding.tvPlayerOsd != null) {
                            binding.tvPlayerOsd.setText(str2);
                        }
                    }
                });
            }
        });
        this.mHSMediaPlayer.getGLFisheyeView().setViewerChangedListener(new onRenderInfoChangeListener() {
            @Override
            public void onRenderInfoChange(RenderInfo info) {
                LogUtil.d("ReplaySDCardFragment", "OnViewerChangedListener " + info);
                mBaseFragmentHandler.post(()->{
                    int showNum = 0;
                    // When the matching multi-camera context is not applied, only the stale-data
                    // flag is cleared and labels are not moved. In any other camera mode, showNum
                    // stays 0 and updateChannelLabelPos returns at once.
                    if (mCameraMode == 1) {
                        if (mRealDoubleEyePlayContext.isApply()) {
                            showNum = 2;
                        } else {
                            if (!info.hasNewData) {
                                mDoubleCamTvVisibleState.setHasNewData(false);
                            }

                            return;
                        }
                    } else if (isTrebleMode()) {
                        if (mRealThreeEyePlayContext.isApply()) {
                            showNum = 3;
                        } else {
                            if (!info.hasNewData) {
                                mThreeCamTvVisibleState.setHasNewData(false);
                            }

                            return;
                        }
                    } else if (isFourMode() || isThreeFourMode()) {
                        if (mRealFourEyePlayContext.isApply()) {
                            showNum = 4;
                        } else {
                            if (!info.hasNewData) {
                                mFourCamTvVisibleState.setHasNewData(false);
                            }
                            return;
                        }
                    }
                    updateChannelLabelPos(info,showNum);
                });
            }

            private void updateChannelLabelPos(RenderInfo info,int showNum){
                MediaPlayerActivity activity = mActivity;
                if (activity == null)
                    return;
                RealDoubleEyePlayContext.RealDoubleStateTag tag = null;
                RealThreeEyePlayContext.RealThreeStateTag realThreeStateTag = null;
                RealFourEyePlayContext.RealFourStateTag realFourStateTag = null;
                if (showNum == 2) {//双镜
                    tag = mRealDoubleEyePlayContext.getCurStateTag();
                } else if (showNum == 3) {//三镜
                    realThreeStateTag = mRealThreeEyePlayContext.getCurStateTag();
                } else if (showNum == 4) {//四镜
                    realFourStateTag = mRealFourEyePlayContext.getCurStateTag();
                } else return;

                //invalidate textview pos
                RealDoubleEyePlayContext.RealDoubleStateTag finalTag = tag;
                RealThreeEyePlayContext.RealThreeStateTag finalRealThreeStateTag = realThreeStateTag;
                RealFourEyePlayContext.RealFourStateTag finalRealFourStateTag = realFourStateTag;
                Pair<Integer, Integer> segments;
                // Labels up to getUsedCamNum are positioned. Only the first label past that count
                // is hidden before the loop breaks, so any later labels keep their current state.
                for (int i = 0; i < mTvMultiCamLabelList.size(); ++i) {
                    boolean tvIsHasBeenSet = false;
                    if (i < info.getUsedCamNum()) {
                        TextView showTxt = mTvMultiCamLabelList.get(i);
                        if (showNum == 2) {
                            //双镜
                            segments = RealDoubleEyePlayContext.getDoubleCamTextViewMargin(activity, finalTag, info, showTxt);
                            tvIsHasBeenSet = RealDoubleEyePlayContext.getDoubleCamTextViewVisible(finalTag, i);
                        } else if (showNum == 3) {
                            segments = RealThreeEyePlayContext.getThreeCamTextViewMargin(activity, finalRealThreeStateTag, info, showTxt);
                            tvIsHasBeenSet = RealThreeEyePlayContext.getThreeCamTextViewVisible(finalRealThreeStateTag, i);
                        } else if (showNum == 4) {
                            segments = RealFourEyePlayContext.getFourCamTextViewMargin(activity, finalRealFourStateTag, info, showTxt);
                            tvIsHasBeenSet = RealFourEyePlayContext.getFourCamTextViewVisible(finalRealFourStateTag, i);
                        } else return;
                        int marginLeft = segments.first;
                        int marginTop = segments.second;
                        Pair<Integer, Integer> viewerPoint = info.getViewerXY(i);
                        int left = viewerPoint.first;
                        int top = viewerPoint.second;
                        // This method never makes a label visible. It only moves a label whose
                        // flag is set, or hides it.
                        if (tvIsHasBeenSet) {
                            // The label goes to the viewer origin plus its margin. For example,
                            // viewer (0, 540) with margin (24, 16) gives (24, 556).
                            showTxt.setX(left + marginLeft);
                            showTxt.setY(top + marginTop);
                        } else {
                            showTxt.setVisibility(View.INVISIBLE);
                        }
                        showTxt.requestLayout();
                        showTxt.invalidate();
                    } else {
                        mTvMultiCamLabelList.get(i).setVisibility(View.INVISIBLE);
                        mTvMultiCamLabelList.get(i).requestLayout();
                        mTvMultiCamLabelList.get(i).invalidate();
                        break;
                    }
                }
                // All three states receive the flag, whatever the current camera mode.
                mDoubleCamTvVisibleState.setHasNewData(info.hasNewData);
                mThreeCamTvVisibleState.setHasNewData(info.hasNewData);
                mFourCamTvVisibleState.setHasNewData(info.hasNewData);
            }
        });
        this.mHSMediaPlayer.setKeyExchangeResCallback(new HSMediaPlayer.KeyExchangeResCallback() {
            @Override
            public void onKeyExchangeResRefresh(int playWnd, int deviceID, int sid, byte[] sKey, int exp) {
                // The login handle is updated only when it belongs to the reporting device, but
                // the shared cache below is updated for any device ID.
                if (mLoginHandle != null && mLoginHandle.getnDeviceID() == deviceID) {
                    mLoginHandle.setSid(sid);
                    mLoginHandle.setsKey(sKey);
                }
                KeyExchangeHttpsResult keyExchangeHttpsResult = new KeyExchangeHttpsResult();
                // The result is set to 256 so the cached entry reads as a successful exchange.
                keyExchangeHttpsResult.setResult(256);
                keyExchangeHttpsResult.setsKey(sKey);
                keyExchangeHttpsResult.setSid(sid);
                keyExchangeHttpsResult.setExp(exp);
                // Any backup P2P session is removed before the fresh result is cached for this
                // device.
                KeyExchangeHelper.removeP2PBackupSession(deviceID);
                KeyExchangeHelper.setKeyExchangeHttpsResult(deviceID, keyExchangeHttpsResult);
                MqttHelper.getInstance().onMqExchangeSuccess(deviceID);
            }
        });
        this.mHSMediaPlayer.setMqErrorStartP2pCallback(new HSMediaPlayer.MqErrorStartP2pCallback() {
            @Override
            public void onMqErrorStartP2p(int playWnd, int playType, int deviceID) {
                // P2P replay starts only for the current device with protocol version 5 or higher,
                // and only when the MQTT helper accepts setting its P2P status to 0.
                if (mDeviceInfo != null && mDeviceInfo.getnDevID() == deviceID && mDeviceInfo.getPver() >= 5 && MqttHelper.getInstance().setP2pStatus(deviceID, 0)) {
                    startP2PReplay(playWnd, playType, deviceID);
                }
            }
        });
    }
    /**
     * Static, and holding the fragment only weakly, so the gesture detector does not keep a
     * destroyed fragment alive. A tap after the fragment is collected is ignored.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<ReplaySDCardFragment> mWeakReference;

        GestureListener(ReplaySDCardFragment replaySDCardFragment) {
            mWeakReference = new WeakReference<>(replaySDCardFragment);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            ReplaySDCardFragment replaySDCardFragment = mWeakReference.get();
            if (replaySDCardFragment == null) {
                return false;
            }
            replaySDCardFragment.handlePlayerSingleTap();
            // Returns false whether or not the tap was handled.
            return false;
        }
    }
}
