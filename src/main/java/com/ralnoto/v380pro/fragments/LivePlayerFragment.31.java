package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.widget.TextView;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.List;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    // 播放状态
    private int mSelectedWindowIndex;
    private boolean mIsPortrait;
    private boolean mIsMultiMode = false;
    private HSMultiPlayer mMultiPlayer;
    // 设备信息
    private DeviceInfo mDeviceInfo;
    // activity
    private MediaPlayerActivity mActivity;
    // 更多的功能的适配器
    private PreviewMoreFunctionAdapter mMoreFuncAdapter;
    private int mDoubleChannelMainWindowChn;
    private LoginHandle mLoginHandle;


    private boolean mIsScaleONForGunBall;

    // 4g流量显示
    private List<TextView> mTv4GFlowList;

    // 多目的状态机
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    // 画面比例
    private final int[] mPlayerContainerDimension;
    private int mCameraMode;
    // 是否在录像
    private boolean mIsRecording = false;

    private void clickChangeMulti() {
        LogUtil.d("LivePlayerFragment", "clickChangeMulti: " + mIsMultiMode + " " + mSelectedWindowIndex);
        // Switching layout is refused while recording.
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        showAll4gCardShade(false);
        // With no player or GL view, only the countdown dialog is refreshed and the mode is not
        // changed.
        if (mMultiPlayer == null || mMultiPlayer.getGLFisheyeView() == null) {
            show4CountDownDialog(mSelectedWindowIndex);
            return;
        }
        // Tells the player the target mode before the branches below. mIsMultiMode itself is not
        // changed in this method, so the branches still test the old value: false means the grid
        // is being entered, true means a single window is being restored.
        mMultiPlayer.updateMultiMode(!mIsMultiMode);
        if (!mIsMultiMode) {
            mMultiPlayer.getGLFisheyeView().setDisplayMode(4);
            // 实际是多宫格
            mMultiPlayer.getGLFisheyeView().setMode(16);
            // 一直是UI上的活动窗口
            mMultiPlayer.getGLFisheyeView().setSelect(mSelectedWindowIndex);
            mMultiPlayer.getGLFisheyeView().setFisheyeOFF();
            if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                if (GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                    if (mMoreFuncAdapter != null) {
                        mMoreFuncAdapter.changeViewStatus(PreviewMoreFunctionAdapter.VIEW_TYPE.DISPLAY_MODE,
                                mMultiPlayer.getGLFisheyeView().getMode(), true);
                    }
                }
            }

            // Entering the grid leaves any active multi-eye play context, so its state does not
            // carry into grid mode.
            if (mRealDoubleEyePlayContext.isApply()) {
                mRealDoubleEyePlayContext.exitContext();
            }

            if (mRealThreeEyePlayContext.isApply()) {
                mRealThreeEyePlayContext.exitContext();
            }
            if (mRealFourEyePlayContext.isApply()) {
                mRealFourEyePlayContext.exitContext();
            }
        } else {
            LogUtil.e("LivePlayerFragment-PlayTimer", "clickChangeMulti call");
            previewTimerOperation(3, mSelectedWindowIndex);
            mMultiPlayer.getGLFisheyeView().setFisheyeON(mSelectedWindowIndex);
            int nNewDeviceType = mLoginHandle != null ? mLoginHandle.getNewDeviceType() : 0;
            if (GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                if (mIsPortrait) {
                    // The array holds width/height pairs per window. Window 1 uses elements 2 and
                    // 3. A zero in either means the size is unknown, and the ratio is left
                    // unchanged.
                    int windowWidth = mPlayerContainerDimension[2 * mSelectedWindowIndex];
                    int windowHeight = mPlayerContainerDimension[2 * mSelectedWindowIndex + 1];
                    if (windowWidth != 0 && windowHeight != 0) {
                        setPlayerContainerDimensionRatio(true, windowWidth, windowHeight);
                    }
                }

                // The display mode is saved per device ID, for example under
                // "KEY_DISPLAY_MODE_123". When it is absent, -1 is returned and mode 0 is used.
                int displayMode = SPUtil.getAppSharePreferences(mActivity).getInt("KEY_DISPLAY_MODE_" + mLoginHandle.getnDeviceID(), -1);
                if (displayMode == -1)
                    displayMode = 0;

                mMultiPlayer.getGLFisheyeView().setDisplayMode(5);
                mMultiPlayer.getGLFisheyeView().setMode(displayMode);


            } else if (mLoginHandle != null && !isMultiCamPlayMode()
                    && (GlobalDefines.isDoubleChannelDevice(nNewDeviceType) || GlobalDefines.isTripleChannelDevice(nNewDeviceType) || isThreeEyeDevice(mDeviceInfo, mLoginHandle) || isFourEyeDevice(mDeviceInfo, mLoginHandle))) {
                int nVideoSplicing = mLoginHandle.getVideoSplicing();
                int deviceId = mLoginHandle.getnDeviceID();

                stopPlay(mSelectedWindowIndex);
                // clearData(true) here is paired with clearData(false) after the surfaces are
                // cleaned and the play context is chosen.
                mMultiPlayer.getGLFisheyeView().clearData(true);
                boolean isRealThreeCamera = isThreeCam(nVideoSplicing);
                boolean isRealThreeEye = isRealThreeCam(nVideoSplicing) || isThreeEyeDevice(mDeviceInfo, mLoginHandle);
                boolean isRealFourEye = isFourEyeDevice(mDeviceInfo, mLoginHandle);
                boolean isNoSplicing = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                int maxHDVsNum = mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getHDVsNum() : 0;
                boolean isThreeZoomFourGimbal = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                // Surfaces 0 and 1 are always cleaned. Surface 2 is cleaned only for three- or
                // four-eye layouts, and surface 3 only for four-eye or three-zoom-four-scenes.
                mMultiPlayer.getGLFisheyeView().clean(0);
                mMultiPlayer.getGLFisheyeView().clean(1);
                if (isRealThreeCamera || isRealThreeEye || isRealFourEye) {
                    mMultiPlayer.getGLFisheyeView().clean(2);
                }
                if (isRealFourEye || isThreeZoomFourGimbal) {
                    mMultiPlayer.getGLFisheyeView().clean(3);
                }
                mMultiPlayer.getGLFisheyeView().clearSurface();

                // 3目
                if (isRealThreeCamera) {
                    mCameraMode = 3;
                    // 强行是通道一为主窗口
                    mDoubleChannelMainWindowChn = 0;
                } else {
                    // A three-zoom-four-scenes device that also counts as three-eye skips this
                    // branch and takes the four-eye branch below, so the order of these checks
                    // matters.
                    if (isRealThreeEye && !isThreeZoomFourGimbal) {
                        mCameraMode = 4;
                        // The call is posted, so it runs after this method has cleared the
                        // surfaces and adjusted the views. The lambda arguments, including menu
                        // visibility and mIsPortrait, are read when the task runs, not when it is
                        // posted.
                        mBaseFragmentHandler.post(() -> mRealThreeEyePlayContext.applyOrResume(
                                mActivity,
                                nVideoSplicing,
                                mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0,
                                deviceId,
                                isNoSplicing,
                                mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getHDVsNum() : 0,
                                new RealThreeEyePlayContext.UIState(binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE, mIsPortrait),
                                getOnRealThreeEyeStateChange()));
                    } else if (isRealFourEye || isThreeZoomFourGimbal) {
                        mCameraMode = isThreeZoomFourGimbal ? 6 : 5;
                        mBaseFragmentHandler.post(() -> mRealFourEyePlayContext.applyOrResume(
                                mActivity,
                                nVideoSplicing,
                                mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0,
                                deviceId,
                                GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo),
                                new RealFourEyePlayContext.UIState(binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE, mIsPortrait),
                                getOnRealFourEyeStateChange()));
                    } else {
                        mCameraMode = 1;
                        // Channel 1 becomes the main window only in landscape with video splicing
                        // 3. Otherwise it is channel 0.
                        mDoubleChannelMainWindowChn = !mIsPortrait && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                        mBaseFragmentHandler.post(
                                () -> mRealDoubleEyePlayContext.applyOrResume(mActivity,
                                        deviceId,
                                        nVideoSplicing,
                                        mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0,
                                        isNoSplicing,
                                        mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getHDVsNum() : 0,
                                        new RealDoubleEyePlayContext.UIState(mIsPortrait),
                                        getOnRealDoubleEyeStateChange()));
                    }
                }

                changeViewForGunBall();
                if (mIsPortrait) {
                    if (isRealThreeCamera) {
                        HSDisplayViewContext.setDisplayImageStretch(true);
                    }
                } else {
                    // In landscape, every 4G flow label is hidden, so mTv4GFlowList must not be
                    // null on this path.
                    for (int i = 0; i < mTv4GFlowList.size(); i++) {
                        mTv4GFlowList.get(i).setVisibility(View.GONE);
                    }
                    setScaleON(mIsScaleONForGunBall);
                }
                mMultiPlayer.getGLFisheyeView().clearData(false);

                boolean is4g = GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel());
                boolean isCheckFourGForUD = true;
                // For a 4G device restricted by previewRestrict4G, playback is not restarted here.
                if (is4g && previewRestrict4G(mSelectedWindowIndex)) {
                    isCheckFourGForUD = false;
                }

                // Playback is restarted only for this login result. With any other result, only
                // the countdown dialog at the end is shown.
                if (mLoginHandle.getnResult() == 256) {
                    if ("admin".equals(mLoginHandle.getStrUsername()) && "".equals(mLoginHandle.getStrPassword())) {
                        // A share-saved device keeps going to playback. Otherwise the dialog is
                        // shown and the method returns before restarting playback.
                        if (mDeviceInfo != null && mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                            // 不导致4秒后返回登陆,例如普通分享的角色就是这个
                        } else {
                            show4CountDownDialog(mSelectedWindowIndex);
                            return;
                        }
                    }
                    if (isCheckFourGForUD) {
                        // This holds the real-three-eye flag, not isRealThreeCamera. The copies
                        // are effectively final locals for the delayed Runnable.
                        boolean isRealThreeCamera1 = isRealThreeEye;
                        boolean isNoSplicing1 = isNoSplicing;
                        int maxHDVsNum1 = maxHDVsNum;
                        mBaseFragmentHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This runs 100 ms later, and the player may have been released by
                                // then.
                                if (mMultiPlayer == null) {
                                    return;
                                }
                                // High stream is never used for four-eye. It is also not used for
                                // a three-eye device with no splicing and exactly one HD stream.
                                // Example: three-eye, no splicing, maxHDVsNum 1 gives false
                                // whatever isHeightStream returns.
                                boolean isNeedUseHeight = !isRealFourEye && (!isRealThreeCamera1 || !isNoSplicing1 || maxHDVsNum1 != 1) && mMultiPlayer.isHeightStream(mSelectedWindowIndex);

                                startPlay(mSelectedWindowIndex, mLoginHandle, isNeedUseHeight, mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, mDeviceInfo);
                            }
                        }, 100);
                    }
                }
            } else {
                if (mIsPortrait) {
                    int windowWidth = mPlayerContainerDimension[2 * mSelectedWindowIndex];
                    int windowHeight = mPlayerContainerDimension[2 * mSelectedWindowIndex + 1];
                    if (windowWidth != 0 && windowHeight != 0) {
                        setPlayerContainerDimensionRatio(true, windowWidth, windowHeight);
                    }
                }
                mMultiPlayer.getGLFisheyeView().setDisplayMode(1);
                mMultiPlayer.getGLFisheyeView().setMode(13);
            }
        }
        // This is reached on every path except the recording check and the early return in the
        // login branch.
        show4CountDownDialog(mSelectedWindowIndex);
    }

    private void changeMultiView(boolean isMulti) {
        LogUtil.d("LivePlayerFragment", "changeMultiView: " + isMulti);
        // Both controls are selected only when the single view is shown. The label names the mode
        // that is currently shown.
        binding.ibtChangeMulti.setSelected(!isMulti);
        binding.tvChangeMultiFull.setSelected(!isMulti);
        binding.tvChangeMultiFull.setText(getString(isMulti ? R.string.str_single_screen : R.string.str_multi_screen));
    }
}
