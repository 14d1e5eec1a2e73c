package com.ralnoto.v380pro.fragments;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnGLFisheyeChangeLister;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.example.hyfisheyepano.OnScaleChangeListener;
import com.example.hyfisheyepano.OnSelectedChangeListener;
import com.example.hyfisheyepano.OnSurfaceChangedListener;
import com.example.hyfisheyepano.OnSwipeListener;
import com.example.hyfisheyepano.RenderInfo;
import com.example.hyfisheyepano.onRenderInfoChangeListener;
import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.PtzPresetInfo;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.messageUpload.MessageUploadUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PresetAdapter;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.MultiDeviceStatusViewInfo;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.DeviceUpdatePromptDialog;
import com.ralnoto.v380pro.ui.PreviewDisplayModeFullDialog;
import com.ralnoto.v380pro.ui.PreviewLightCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewMoreFuncFullDialog;
import com.ralnoto.v380pro.ui.PreviewPtzCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewZoomCtrlFullDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.MathUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;
    private int mCurrentPage;// 设备列表用于分页显示的当前页
    private ConstraintLayout mClCloudServiceRecOneDayFast;
    private int mDevicePosition;// 当前选中设备的位置
    private DeviceInfo mDeviceInfo;
    /**
     * 设备列表
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private LoginHandle mLoginHandle;
    private int mSelectedWindowIndex;// 多宫格选中窗口的下标
    private HSMultiPlayer mMultiPlayer;
    private DeviceUpdatePromptDialog mDeviceUpdatePromptDialog;
    private List<MultiDeviceStatusViewInfo> mDeviceStatusViewList;
    private GestureDetector mGestureDetector;
    private PreviewRecentRecordingsAdapter mRecentRecordingsAdapter;
    private Device4GCardInfo mDevice4GCardInfo;
    //设备当前缩放比例
    private static float mDeviceCurrentZoom = 1.0F;
    private List<TextView> mTv4GFlowList;
    private PresetAdapter mPresetAdapter;

    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer2Second;

    /**
     * Hides the portrait controls when the countdown ends. A weak reference is used so a pending
     * timer does not hold the fragment.
     */
    private static class HidePortraitViewCountDownTimer extends CountDownTimer {
        WeakReference<LivePlayerFragment> mWeakReference;

        public HidePortraitViewCountDownTimer(LivePlayerFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            LogUtil.i("LivePlayerFragment", "HidePortraitViewCountDownTimer -> onFinish()");
            LivePlayerFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }

            // Hiding is skipped while zoom is being set or the stream popup is showing. The
            // binding check covers a timer that finishes after the view has been destroyed.
            if (!fragment.mSettingZoom
                    && (fragment.mStreamSelectPopupWindow == null
                    || !fragment.mStreamSelectPopupWindow.isShowing())) {

                if (fragment.binding == null) {
                    return;
                }
                //计时结束隐藏竖屏布局
                fragment.showOrHidePortraitView(false);
            }
        }
    }

    private PreviewLightCtrlFullDialog mPreviewLightCtrlFullDialog;
    private PreviewDisplayModeFullDialog mPreviewDisplayModeFullDialog;
    private PreviewZoomCtrlFullDialog mPreviewZoomCtrlFullDialog;
    private PreviewPtzCtrlFullDialog mPreviewPtzCtrlFullDialog;
    private PreviewMoreFuncFullDialog mPreviewMoreFuncFullDialog;
    //用于判断横竖屏
    private boolean mIsPortrait;
    private boolean mIsOpenPicInPic;
    private boolean mIsMultiMode;
    private boolean mIsOpenVoice;
    private boolean mIsRecording;
    //是否正在对讲
    private boolean mIsIntercom;
    //是否使用了标记的码流
    private boolean mIsUseMarkStream;
    //使用的码流是否是高清
    private boolean mIsMarkHD;
    //是否初始化了变焦倍数值
    private boolean mIsInitZoomMultiple;
    //双通道子画窗口位置
    private int mDoubleChannelPicInPicPos;
    //双通道显示方式
    private int mDoubleChannelDisplayMode;
    //双通道模式类型
    private int mDoubleChannelModeType;
    //多目主控窗口
    private int mDoubleChannelMainWindowChn;
    private boolean mIsGetOtaInfo;
    private final List<PreviewRecentRecordingsAdapter.ItemInfo> mRecentRecordItemInfoList;
    private LayoutPreviewYtBinding mLayoutYtBinding;
    /**
     * 各窗口的视频宽高
     * 0: 窗口 0, 宽
     * 1: 窗口 0, 高
     * 2: 窗口 1, 宽
     * 3: 窗口 1, 高
     * 4: 窗口 2, 宽
     * 5: 窗口 2, 高
     * 6: 窗口 3, 宽
     * 7: 窗口 3, 高
     */
    private final int[] mPlayerContainerDimension;
    //当前选中的ptz的通道
    private int mSelectedPTZChannel;
    //当前按下的通道
    private int mPressedChannel;
    //控制是否切换了设备
    private boolean mIsSwitchedDevice;
    //低电模式提示是否已展示过
    private boolean isLowPowerDeviceFuncImposeTips;

    // 窗口的电量信息
    public class BatteryClass {
        private int batteryCapacity;
        private int powerState;

        public int getBatteryCapacity() {
            return batteryCapacity;
        }

        public int getPowerState() {
            return powerState;
        }

        public void setBatteryCapacity(int batteryCapacity) {
            this.batteryCapacity = batteryCapacity;
        }

        public void setPowerState(int powerState) {
            this.powerState = powerState;
        }

        public BatteryClass(int powerState, int batteryCapacity) {
            this.powerState = powerState;
            this.batteryCapacity = batteryCapacity;
        }

        @Override
        public String toString() {
            return "BatteryClass{" + "batteryCapacity=" + batteryCapacity + ", powerState=" + powerState + '}';
        }
    }

    /**
     * Keyed by window index, 0..3.
     */
    private Map<Integer, BatteryClass> mBatteryMap;

    private Map<Integer, SignalClass> mSignalMap;

    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;

    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private final FourCamTvVisibleState mFourCamTvVisibleState;
    private Map<Integer, Integer> mDevLowpowerModeMap;

    /**
     * Reuses the activity's multi player and registers all view and per-window callbacks on it.
     * The GL view is added to the container before it is resumed.
     */
    private void initMultiPlayer() {
        LogUtil.d("LivePlayerFragment", "initMultiPlayer: ");
        if (mMultiPlayer == null) {
            if (mActivity.mMultiPlayer == null) {
                mActivity.initMultiPlayer();
            } else {
                mMultiPlayer = mActivity.mMultiPlayer;
            }
        }
        mMultiPlayer.setHandler(mBaseFragmentHandler);
        mMultiPlayer.setHWDecodeStatusAll(false, false);

        // 三目设备拉伸显示
        if (isThreeCamPlayMode()) {
            // Three-cam devices stretch the picture to fill the view.
            mMultiPlayer.getGLFisheyeView().setStretch(true);
        }

        binding.flPlayerContainer.addView(mMultiPlayer.getGLFisheyeView());
        mMultiPlayer.getGLFisheyeView().onResume();
        mMultiPlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
            boolean isSelectedWinChange = false;
            boolean isPtzChannelChange = false;

            @Override
            public void onTouch(int index, int channel) {
                LogUtil.d("LivePlayerFragment", "initMultiPlayer -> onTouch: index=" + index + ", channel=" + channel);
                int vsPos = 0;
                if (mLoginHandle != null) {
                    vsPos = mLoginHandle.getVideoSplicing();
                }
                if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null && isRealThreeCamPlayMode()) {
                    // In three-eye mode, channel 3 only pauses the portrait hide timers while
                    // pressed. It does not change the main window or the border.
                    if (channel == 3) {
                        // 取消竖屏下的隐藏计时器, 以保持按下时仍然显示界面
                        if (mIsPortrait) {
                            if (mHidePortraitViewCountDownTimer != null) {
                                mHidePortraitViewCountDownTimer.cancel();
                            }
                            if (mHidePortraitViewCountDownTimer2Second != null) {
                                mHidePortraitViewCountDownTimer2Second.cancel();
                            }
                        }
                    } else {
                        if (channel >= 0) {
                            mDoubleChannelMainWindowChn = channel;
                            updateThreeEyePlayerBorderVisible(channel);

                            if (isSupportMultiBallPtzType()) {
                                changePtzBtnEnableByType(true);
                                if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                                    changeMoreFuncListPtzBtnEnable(true);
                                }
                            }

                            if (isThreeBallDevice(mLoginHandle)) {
                                if (GlobalDefines.isSupportFocusZoom(mLoginHandle) && isSelectedChnSupportZoomCtrl()) {
                                    // The full-screen zoom bar appears only after the zoom
                                    // multiple has been initialised. Switching to multi-view
                                    // resets that flag.
                                    if (mIsInitZoomMultiple) {
                                        binding.llFullDoubleZoom.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.llFullDoubleZoom.setVisibility(View.GONE);
                                    }
                                } else {
                                    binding.llFullDoubleZoom.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                            mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            // Rescaling only happens when the touched channel differs from the
                            // last clicked one. mPressedChannel is updated in onClick.
                            if (mPressedChannel != channel) {
                                // 设置主控窗口后重新显示
                                mMultiPlayer.getGLFisheyeView().updateScale();
                            }
                        }
                    }
                } else if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null
                        && (isRealFourCamPlayMode() || isFourCamPlayMode())) {
                    // Four-eye mode treats channel 4 the same way as three-eye mode treats channel
                    // 3.
                    if (channel == 4) {
                        // 取消竖屏下的隐藏计时器, 以保持按下时仍然显示界面
                        if (mIsPortrait) {
                            if (mHidePortraitViewCountDownTimer != null) {
                                mHidePortraitViewCountDownTimer.cancel();
                            }
                            if (mHidePortraitViewCountDownTimer2Second != null) {
                                mHidePortraitViewCountDownTimer2Second.cancel();
                            }
                        }
                    } else {
                        if (channel >= 0) {
                            mDoubleChannelMainWindowChn = channel;
                            updateFourEyePlayerBorderVisible(channel);

                            if (isSupportPTZDevice()) {
                                changePtzBtnVisibleEnableByType(true);
                                if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                                    changeMoreFuncListPresetBtnVisible();
                                }
                            }

                            if (GlobalDefines.isSupportFocusZoom(mLoginHandle) && isSelectedChnSupportZoomCtrl()) {
                                if (mIsInitZoomMultiple) {
                                    binding.llFullDoubleZoom.setVisibility(View.VISIBLE);
                                } else {
                                    binding.llFullDoubleZoom.setVisibility(View.GONE);
                                }
                            } else {
                                binding.llFullDoubleZoom.setVisibility(View.GONE);
                            }
                        }
                        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                            mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            if (mPressedChannel != channel) {
                                // 设置主控窗口后重新显示
                                mMultiPlayer.getGLFisheyeView().updateScale();
                            }
                        }
                    }
                }

                // The previous index is kept because setSelect below may switch the selection. The
                // result is stored for onClick, which reads isSelectedWinChange and
                // isPtzChannelChange.
                int oldWindowIndex = mSelectedWindowIndex;
                //切换选中的窗口
                if (mIsMultiMode && !mIsIntercom &&
                        (index >= 0 && index < 4) &&
                        mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                    int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, index);
                    // Windows past the end of the device list are marked off, so an empty slot can
                    // be selected without being treated as holding a device.
                    if (newDevicePosition < getDeviceListSize()) {
                        mMultiPlayer.getGLFisheyeView().setPositionON(index, true);
                    } else {
                        mMultiPlayer.getGLFisheyeView().setPositionON(index, false);
                    }
                    mMultiPlayer.getGLFisheyeView().setSelect(index);

                    // The battery and signal maps are keyed by window index. A window with no
                    // entry has its horizontal indicator made invisible instead of showing stale
                    // values.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.tvHorizontalFlow.setText(mTv4GFlowList.get(index).getText());
                            if (mBatteryMap.get(index) != null) {
                                binding.tvHorizontalBatterySignal.setVisibility(View.VISIBLE);
                                BatteryClass batteryClass = mBatteryMap.get(index);
                                changeBatteryUI(index, batteryClass.getBatteryCapacity(), batteryClass.getPowerState());
                            } else {
                                binding.tvHorizontalBatterySignal.setVisibility(View.INVISIBLE);
                            }

                            if (mSignalMap.get(index) != null) {
                                binding.tvHorizontalWifiSignal.setVisibility(View.VISIBLE);
                                SignalClass signalClass = mSignalMap.get(index);
                                updateWifiSignalInfoUI(index, signalClass.getnWifiLevel(), signalClass.getnWifiDB(), signalClass.getnType());
                            } else {
                                binding.tvHorizontalWifiSignal.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
                // These flags are fields of this listener instance, so onClick sees the values
                // from the most recent onTouch.
                isSelectedWinChange = oldWindowIndex != mSelectedWindowIndex;

                int oldPtzChannel = mSelectedPTZChannel;
                // For double-cam devices with video splicing 5, the PTZ channel follows the tapped
                // window: 0 for window 0, 1 otherwise. This is skipped when the mode type is 3,
                // and in landscape also when the display mode is 2.
                if (isDoubleCamPlayMode() && vsPos == 5) {
                    if (mIsPortrait) {
                        if (mDoubleChannelModeType != 3) {
                            changePTZSelectChannel(index == 0 ? 0 : 1);
                        }
                    } else {
                        if (mDoubleChannelDisplayMode != 2
                                && mDoubleChannelModeType != 3) {
                            changePTZSelectChannel(index == 0 ? 0 : 1);
                        }
                    }
                }
                isPtzChannelChange = oldPtzChannel != mSelectedPTZChannel;
            }

            @Override
            public void onClick(int index, int channel) {
                LogUtil.d("LivePlayerFragment", "initMultiPlayer -> onClick: index=" + index + ", channel=" + channel);
                int vsPos = 0;
                if (mLoginHandle != null) {
                    vsPos = mLoginHandle.getVideoSplicing();
                }

                boolean isControlBarVisible;
                // The previous pressed channel is kept before it is overwritten, so a press on a
                // different channel counts as a change.
                int lastChannel = mPressedChannel;
                // 记录当前按下的通道
                mPressedChannel = channel;

                if (mIsPortrait) {
                    isControlBarVisible = binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE;
                } else {
                    isControlBarVisible = binding.llTitleFull.getVisibility() == View.VISIBLE;
                }
                if (isRealThreeCam(vsPos) && !isFourCamPlayMode()) {
                    // Channel 3 always counts as a change, so a click on it always shows the
                    // controls instead of toggling them off.
                    boolean isPressChannelChange = lastChannel != mPressedChannel || channel == 3;
                    LogUtil.d("LivePlayerFragment", "initMultiPlayer -> onClick: isControlBarVisible:"
                                    + isControlBarVisible + " isSelectedWinChange:"
                                    + isSelectedWinChange + " isPtzChannelChange:"
                                    + isPtzChannelChange + " isPressChannelChange:" + isPressChannelChange);
                    if (channel == 3) {
                        if (mIsPortrait) {
                            // 开启一个2s定时器, 到时隐藏竖屏界面
                            if (mHidePortraitViewCountDownTimer2Second == null) {
                                // One 2000 ms timer is reused. Cancelling and then starting it
                                // restarts the full two seconds on every click.
                                mHidePortraitViewCountDownTimer2Second = new HidePortraitViewCountDownTimer(LivePlayerFragment.this, 2000, 1000);
                            } else {
                                mHidePortraitViewCountDownTimer2Second.cancel();
                            }
                            mHidePortraitViewCountDownTimer2Second.start();
                        }
                    }
                    // Controls are shown when they were hidden or when the tap changed the window,
                    // PTZ channel or pressed channel. Only a repeat tap on the same target hides
                    // them.
                    if (!isControlBarVisible || isSelectedWinChange || isPtzChannelChange || isPressChannelChange) {
                        showOrHideView(true);
                    } else {
                        showOrHideView(false);
                    }
                } else if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                    boolean isPressChannelChange = lastChannel != mPressedChannel || channel == 4;
                    LogUtil.d("LivePlayerFragment", "initMultiPlayer -> onClick: isControlBarVisible:"
                            + isControlBarVisible + " isSelectedWinChange:"
                            + isSelectedWinChange + " isPtzChannelChange:"
                            + isPtzChannelChange + " isPressChannelChange:" + isPressChannelChange);
                    if (channel == 4) {
                        if (mIsPortrait) {
                            // 开启一个2s定时器, 到时隐藏竖屏界面
                            if (mHidePortraitViewCountDownTimer2Second == null) {
                                mHidePortraitViewCountDownTimer2Second = new HidePortraitViewCountDownTimer(LivePlayerFragment.this, 2000, 1000);
                            } else {
                                mHidePortraitViewCountDownTimer2Second.cancel();
                            }
                            mHidePortraitViewCountDownTimer2Second.start();
                        }
                    }
                    if (!isControlBarVisible || isSelectedWinChange || isPtzChannelChange || isPressChannelChange) {
                        showOrHideView(true);
                    } else {
                        showOrHideView(false);
                    }
                } else {
                    LogUtil.d("LivePlayerFragment", "initMultiPlayer -> onClick: isControlBarVisible:" + isControlBarVisible + " isSelectedWinChange:" + isSelectedWinChange + " isPtzChannelChange:" + isPtzChannelChange);
                    if (!isControlBarVisible || isSelectedWinChange || isPtzChannelChange) {
                        showOrHideView(true);
                    } else {
                        showOrHideView(false);
                    }
                }
            }

            // When the bars are shown, the zoom value appears after a 5000 ms delay. Hiding the
            // bars hides the zoom value at once.
            private void showOrHideView(boolean state) {
                if (mIsPortrait) {
                    //显示或隐藏竖屏操作栏
                    showOrHidePortraitView(state);
                    if (state) {
                        //显示操作栏的时候 延迟显示变焦值
                        prepareShowVideoZoomScale(5000, false);
                    } else {
                        //隐藏视频变焦值
                        hideVideoZoomScale();
                    }
                } else {
                    //显示或隐藏横屏操作栏
                    showOrHideLandscapeView(state);
                    if (state) {
                        //显示操作栏的时候 延迟显示变焦值
                        prepareShowVideoZoomScale(5000, false);
                    } else {
                        //隐藏视频变焦值
                        hideVideoZoomScale();
                    }
                }
            }

            @Override
            public void onDoubleClick(int index, int channel) {
                LogUtil.d("LivePlayerFragment", "initMultiPlayer -> onDoubleClick: index=" + index + ", channel=" + channel);
                if (mIsMultiMode) {
                    // In multi-view, a double tap leaves the grid only if the tapped window is
                    // marked on, so empty slots ignore it.
                    if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null && mMultiPlayer.getGLFisheyeView().getIndexON(index)) {
                        clickChangeMulti();
                    }
                } else {
                    if (!GlobalDefines.isPanoramicDevice(mLoginHandle)) {//不是全景的设备
                        if (isMultiCamPlayMode()) {  //多通道设备
                            int vsPos = 0;
                            if (mLoginHandle != null) {
                                vsPos = mLoginHandle.getVideoSplicing();
                            }
                            if (isThreeCam(vsPos) && !isFourCamPlayMode()) {
                                //三目设备竖屏下切换全屏拉伸并更新云台按钮可用状态
                                if (mIsPortrait) {
                                    if (!HSOpenGLESDisplayLibrary.isFullScreen()) {
                                        changePortraitBottomYtBtnEnable(true);
                                    } else {
                                        changePortraitBottomYtBtnEnable(isBallCam(vsPos, channel));
                                    }
                                    // In portrait, this toggles stretch. The PTZ buttons are
                                    // enabled on leaving full screen, and on entering it only when
                                    // the tapped channel is a ball camera.
                                    HSOpenGLESDisplayLibrary.GLYUVSetStretch(!HSOpenGLESDisplayLibrary.isFullScreen());
                                }
                                return;
                            } else if (isRealThreeCam(vsPos) && !isFourCamPlayMode()) {
                                // 录像中且为高清码流时不允许切换
                                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                                        && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice() && mDeviceInfo.getDevAbility().getHDVsNum() == 1) {
                                    // While recording on the high stream of a single-HD,
                                    // non-spliced multi-channel device, layout switching is
                                    // refused with a toast.
                                    if (mIsRecording && mMultiPlayer != null && mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                                        mActivity.showToast(R.string.not_support_op_when_recording);
                                        return;
                                    }
                                }

                                boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                                int fullScreenIndex = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                                if (mIsPortrait) {
                                    mRealThreeEyePlayContext.parsePortraitState(isFullScreen, fullScreenIndex);
                                } else {
                                    mRealThreeEyePlayContext.landscapeDoubleClick(channel);
                                }
                                LogUtil.d("LivePlayerFragment", "onDoubleClick final mDoubleChannelModeType=" + mDoubleChannelModeType + ", mDoubleChannelMainWindowChn=" + mDoubleChannelMainWindowChn);
                                return;
                            } else if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                                if (isRealFourCamPlayMode()) {
                                    if (mIsRecording && mMultiPlayer != null && mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                                        mActivity.showToast(R.string.not_support_op_when_recording);
                                        return;
                                    }
                                }
                                boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                                int fullScreenIndex = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                                if (mIsPortrait) {
                                    mRealFourEyePlayContext.parsePortraitState(isFullScreen, fullScreenIndex);
                                } else {
                                    mRealFourEyePlayContext.landscapeDoubleClick(channel);
                                }
                                LogUtil.d("LivePlayerFragment", "onDoubleClick four mDoubleChannelModeType=" + mDoubleChannelModeType + ", mDoubleChannelMainWindowChn=" + mDoubleChannelMainWindowChn);
                                return;
                            } else if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                                    && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice() && mDeviceInfo.getDevAbility().getHDVsNum() == 1) {
                                if (mIsRecording && mMultiPlayer != null && mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                                    mActivity.showToast(R.string.not_support_op_when_recording);
                                    return;
                                }
                            }
                            if (mIsPortrait) {
                                mRealDoubleEyePlayContext.portraitDoubleClick(index);
                            } else {
                                mRealDoubleEyePlayContext.landscapeDoubleClick(index);
                            }
                        } else if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                            // A GL zoom of exactly 1.0 means the view is not zoomed, so a double
                            // tap zooms in. Any other value resets the view and shows the device
                            // zoom with the AF prefix.
                            if (mMultiPlayer.getGLFisheyeView().getZoom() == 1.0) {
                                mMultiPlayer.getGLFisheyeView().zoomView();
                                if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                                    float getZoom = HSOpenGLESDisplayLibrary.GetZoom();
                                    //变焦倍数
                                    float multiplyFloat = MathUtil.multiplyFloat(mDeviceCurrentZoom, MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1F, getZoom), 10.0F));
                                    String zoomMultiple = " " + getScale(multiplyFloat);
                                    zoomMultiple += "X ";
                                    binding.tvZoomScale.setText(zoomMultiple);
                                    if (binding.tvZoomScale.getVisibility() == View.GONE) {
                                        binding.tvZoomScale.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                mMultiPlayer.getGLFisheyeView().resetZoomView();
                                if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                                    //变焦倍数
                                    String zoomMultiple = " AF " + getScale(mDeviceCurrentZoom);
                                    zoomMultiple += "X ";
                                    binding.tvZoomScale.setText(zoomMultiple);

                                    if (binding.tvZoomScale.getVisibility() == View.GONE) {
                                        binding.tvZoomScale.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            //准备展示变焦的值
                            prepareShowVideoZoomScale(2000, true);
                        }
                    }
                }
            }
        });

        //画中画的点击事件
        mMultiPlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
            @Override
            public void onPicInPicClick(int index) {
                LogUtil.d("LivePlayerFragment", "initMultiPlayer -> onPicInPicClick: ");
                if (isMultiCamPlayMode() && mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                    if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                        mRealFourEyePlayContext.landscapeClickPicInPic(index);
                    } else if (isRealThreeCamPlayMode()) {
                        mRealThreeEyePlayContext.landscapeClickPicInPic(index);
                    } else if (isThreeCamPlayMode()) {
                        if (mIsOpenPicInPic) {
                            // With picture-in-picture on, the sub view type alternates between 12
                            // and 13. With it off, it alternates between 16 and 18.
                            if (mDoubleChannelModeType == 12) {
                                mDoubleChannelModeType = 13;
                            } else {
                                mDoubleChannelModeType = 12;
                            }
                        } else {
                            if (mDoubleChannelModeType == 16) {
                                mDoubleChannelModeType = 18;
                            } else {
                                mDoubleChannelModeType = 16;
                            }
                        }
                        mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    }else {
                        mRealDoubleEyePlayContext.landscapeClickPicInPic(index);
                    }
                }
            }
        });

        //单窗口与多宫格切换的回调
        mMultiPlayer.getGLFisheyeView().setGLFisheyeChangeLister(new OnGLFisheyeChangeLister() {
            @Override
            public void onGLFisheyeChange(int index, boolean multi) {
                LogUtil.d("LivePlayerFragment", "initMultiPlayer -> onGLFisheyeChange: index=" + index + ", multi=" + multi);
                mIsMultiMode = multi;
                // 是否是多宫格, 隐藏一些按钮; 重新设置播放窗口的大小
                changeMultiView(multi);

                // The page number depends on the new mode: in multi-view four devices share a
                // page. It must be recomputed before the page text and any login or playback work.
                mCurrentPage = getCurrentPage(multi, mDevicePosition);

                // 修改总页数和当前页数
                changePageText(mCurrentPage, getTotalPage(multi));
                // 修改时间字幕位置
                changeTimeOsdViewLocation(index, multi);
                // 修改流量图标的位置
                change4GFlowViewLocation(index, multi);
                //设备状态
                changeDeviceStatusViewLocation(index, multi);
                //播放按钮的位置
                changeIbtPlayViewLocation(index, multi);
                //巡航布局位置
                changeCruisingViewLocation(index, multi);
                // 隐私模式图标位置
                changePrivateModeViewLocation(index, multi);
                // 修改流量锁卡遮罩图标的位置
                change4GLockCardShadeViewLocation(index, multi);
                // No Preview 位置改变
                changeNoPreviewPermissionViewLocation(index, multi);
                //修改触发的图标位置
                changeAlarmingViewLocationVisible(index, multi);
                //修改对讲的图标位置
                changeSpeakingViewLocationVisible(index, multi);
                if (mIsMultiMode && mDeviceUpdatePromptDialog != null) {
                    // 切换成多宫格要清理数据
                    mDeviceUpdatePromptDialog.clearData();
                }

                if (!mIsPortrait && mPreviewPtzCtrlFullDialog != null) {
                    mPreviewPtzCtrlFullDialog.dismiss();
                }
                //切换窗口模式后登录或播放
                loginOrPlayWhenGLChange(index, multi, false, false);

                boolean isSupportZoom = GlobalDefines.isSupportZoom(mLoginHandle);
                boolean isSupportZoomMultiple = GlobalDefines.isSupportZoomMultiple(mLoginHandle);
                boolean bSupportFocusZoom = GlobalDefines.isSupportFocusZoom(mLoginHandle);
                if (multi) {
                    //隐藏信号显示
                    binding.tvWifiSignal.setVisibility(View.GONE);
                    mActivity.getTvWifiSignal().setVisibility(View.GONE);

                    binding.tvBatterySignal.setVisibility(View.GONE);
                    mActivity.getTvBatterySignal().setVisibility(View.GONE);

                    //隐藏所有视频变焦相关的值
                    hideVideoZoomScale();
                    binding.tvZoomScale.setVisibility(View.GONE);
                    binding.ibtZoomFull.setVisibility(View.GONE);
                    //设置值没初始化过
                    mIsInitZoomMultiple = false;
                    binding.tvVideoZoom.setVisibility(View.GONE);
                    binding.tvZoom.setVisibility(View.GONE);
                    binding.llFullDoubleZoom.setVisibility(View.GONE);
                } else {
                    binding.tvZoomScale.setVisibility(isSupportZoom || isSupportZoomMultiple ? View.VISIBLE : View.GONE);
                    binding.ibtZoomFull.setVisibility(isSupportZoom || isSupportZoomMultiple ? View.VISIBLE : View.GONE);
                }

                if (isSupportZoom || isSupportZoomMultiple || bSupportFocusZoom) {
                    // 隐藏云台布局
                    setYtLayoutVisibility(false, false);
                }

                showAppropriatePrivateMode(multi, mIsPortrait);

                updateDoubleBallPtzFlagView();

                //显示相关的操作栏
                if (mIsPortrait) {
                    showOrHidePortraitView(true);
                } else {
                    showOrHideLandscapeView(true);
                }
                //准备展示变焦的值
                prepareShowVideoZoomScale(5000, false);
            }
        });

        //选中窗口切换的回调
        mMultiPlayer.getGLFisheyeView().setSelectedChangeListener(new OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(int index) {
                LogUtil.d("LivePlayerFragment", "initMultiPlayer -> onSelectedChange: index=" + index + " " + mSelectedWindowIndex);

                //清除设备切换前的报警状态
                mIsSwitchedDevice = true;
                // Clears the alarm of the window that was selected before the switch. This relies
                // on mSelectedWindowIndex not yet holding the new index.
                clickTouchAlarm(false, mSelectedWindowIndex);
                stopPollingRecentRecording();
                stopCloudServiceRecOneDayFastTimer();
                stopCloudServicePromotionCountDown();
                // The new position is computed from the previous position and the previous window
                // index, so this call must come before mSelectedWindowIndex is overwritten.
                final int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, index);
                // The list entry becomes the current device only when the computed position
                // exists. Otherwise mDeviceInfo and mLoginHandle keep their previous values, and
                // the rest of the switch runs with them.
                if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                    mDeviceInfo = mDeviceInfoList.get(newDevicePosition).getDeviceInfo();
                    // The activity keeps its own copies of the device, handle and position. They
                    // are updated together with the fragment fields so both stay in step.
                    mActivity.mDeviceInfo = mDeviceInfo;
                    mLoginHandle = mDeviceInfoList.get(newDevicePosition).getLoginHandle();
                    mActivity.mLoginHandle = mLoginHandle;
                    //拿到选中的设备的位置
                    mDevicePosition = newDevicePosition;
                    mActivity.mDevicePosition = mDevicePosition;
                    //选中的设备改变的时候，拿到新的设备的流量信息
                    mDevice4GCardInfo = mDeviceInfoList.get(newDevicePosition).getDevice4GCardInfo();
                    LogUtil.d("LivePlayerFragment", "onSelectedChange mDevice4GCardInfo: " + mDevice4GCardInfo);
                    int nDevId = mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0;
                    int deviceModel = mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : 0;
                    boolean tripleChannelDevice = GlobalDefines.isTripleChannelDevice(deviceModel);
                    // The picture-in-picture position is stored per device id under the key prefix
                    // plus nDevId, with a default of 6. It is not read for triple-channel models
                    // or when the id is not positive.
                    if (nDevId > 0 && !tripleChannelDevice) {
                        String prefix = "key_double_channel_pic_in_pic_pos_";
                        String key = prefix + nDevId;
                        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
                        if (sharedPreferences != null) {
                            mDoubleChannelPicInPicPos = sharedPreferences.getInt(key, 6);
                            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                                mMultiPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
                            }
                        }
                        LogUtil.d("LivePlayerFragment", "initMultiPlayer -> onSelectedChange mDoubleChannelPicInPicPos[" + mDoubleChannelPicInPicPos + "]");
                    }
                }
                // From here on, mSelectedWindowIndex refers to the new window. Everything after
                // this line that reads it, including the 4G flow and stream views, sees the new
                // selection.
                mSelectedWindowIndex = index;
                if (mIsPortrait) {
                    setYtLayoutVisibility(false, false);
                    setMoreFuncLayoutVisibility(false, false);
                    restoreShowYt();
                } else {
                    //切换设备关闭云台操作和设置弹框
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

                }
                //隐藏巡航布局
                mLayoutYtBinding.lavCruising.setVisibility(View.GONE);

                changeTitleByDevice();

                mIsOpenPicInPic = false;
                if (!mIsPortrait) {
                    if (!isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0)) {
                        // In landscape, non-three-cam devices with video splicing 3 start with
                        // main window channel 1. All other cases start with channel 0.
                        mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                    } else {
                        mDoubleChannelMainWindowChn = 0;
                    }

                } else {
                    mDoubleChannelMainWindowChn = 0;
                }
                mSelectedPTZChannel = 0;


                initInstruction();

                changeViewByDeviceType();
                queryCloudServiceInfo();

                // 切换设备后初始化播放前的设置
                initSomeBeforePlay(index, mDeviceInfo, mLoginHandle, true, true);

                mMultiPlayer.enableAudio(index, mIsOpenVoice);
                LogUtil.d("LivePlayerFragment", "onSelectedChange: voice = " + mIsOpenVoice + " " + index);
                if (mIsOpenVoice) {
                    mMultiPlayer.playAudioWithCloseOther(index);
                }
                changeStreamView(mMultiPlayer.getStream(index));
                changePlayView(mMultiPlayer.isPlaying(index));
                if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                    mMultiPlayer.getGLFisheyeView().resetZoomView();
                }
                binding.tvWifiSignal.setVisibility(View.GONE);
                mActivity.getTvWifiSignal().setVisibility(View.GONE);

                binding.tvBatterySignal.setVisibility(View.GONE);
                mActivity.getTvBatterySignal().setVisibility(View.GONE);

                LogUtil.d("LivePlayerFragment", "onSelectedChange: isRender=" + mMultiPlayer.isRender(index));
                changeViewEnableAll(mMultiPlayer.isRender(index));


                // After a successful login (nResult 256) the handle's new device type decides
                // whether the device is treated as 4G. Otherwise the DeviceInfo model is used.
                if (mLoginHandle != null) {
                    if (mLoginHandle.getnResult() == 256) {
                        handlePanoBulb(mDeviceInfo, mLoginHandle);
                        if (GlobalDefines.is4GDevice(mLoginHandle.getNewDeviceType())
                                || "HsXMPlCD".equals(mDeviceInfo.getModel())) {
                            if (mDevice4GCardInfo != null) {
                                show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                            } else {
                                if (index != mSelectedWindowIndex) {
                                    query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
                                }
                            }
                        } else {
                            show4GPay(false);
                        }
                    } else {
                        if (mDevice4GCardInfo != null) {
                            show4GFlowView(mSelectedWindowIndex, mDeviceInfo, mDevice4GCardInfo);
                        } else {
                            if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel())
                                    || "HsXMPlCD".equals(mDeviceInfo.getModel())) {
                                show4GPay(false);
                                query4GFlow(mSelectedWindowIndex, mDevicePosition, mDeviceInfo);
                            } else {
                                show4GPay(false);
                            }
                        }
                    }
                } else {
                    show4GPay(false);
                }

                binding.tvZoomScale.setText("");
                binding.tvZoomScale.setVisibility(View.GONE);

                //隐私模式图标显示
                if (GlobalDefines.isSupportPrivateMode(mLoginHandle) && mLoginHandle != null && GlobalDefines.isOpenPrivateMode(mLoginHandle.getPrivateMode())) {
                    changePrivateModeVisible(index, true);
                } else {
                    changePrivateModeVisible(index, false);
                }
            }
        });

        mMultiPlayer.getGLFisheyeView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All touches go to the gesture detector, and its return value decides whether the
                // event is consumed.
                return mGestureDetector.onTouchEvent(event);
            }
        });

        //左右滑动事件
        mMultiPlayer.getGLFisheyeView().setSwipeListener(new OnSwipeListener() {
            @Override
            public void onSwipe(OnSwipeListener.Direction dir) {
                boolean left = false;
                boolean right = false;
                if (dir == OnSwipeListener.Direction.Left) {
                    left = true;
                } else if (dir == OnSwipeListener.Direction.Right) {
                    right = true;
                }
                LogUtil.d("LivePlayerFragment", "onSwipe " + dir);
                if (isDoubleCamPlayMode()) {
                    if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                            && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice() && mDeviceInfo.getDevAbility().getHDVsNum() == 1) {
                        if (mIsRecording && mMultiPlayer != null && mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                            mActivity.showToast(R.string.not_support_op_when_recording);
                            return;
                        }
                    }
                    mRealDoubleEyePlayContext.swipeEvent(left, right);
                } else if (isRealThreeCamPlayMode()) {
                    if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                            && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice() && mDeviceInfo.getDevAbility().getHDVsNum() == 1) {
                        if (mIsRecording && mMultiPlayer != null && mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                            mActivity.showToast(R.string.not_support_op_when_recording);
                            return;
                        }
                    }
                    mRealThreeEyePlayContext.swipeEvent(left, right);
                } else if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                    if (isRealFourCamPlayMode()) {
                        if (mIsRecording && mMultiPlayer != null && mMultiPlayer.isHeightStream(mSelectedWindowIndex)) {
                            mActivity.showToast(R.string.not_support_op_when_recording);
                            return;
                        }
                    }
                    mRealFourEyePlayContext.swipeEvent(left, right);
                }
            }
        });

        //数字变焦的事件, 缩放比例即变焦值回调
        mMultiPlayer.getGLFisheyeView().setScaleChangeListener(new OnScaleChangeListener() {
            @Override
            public void onScaleChange(float scale) {
                float getZoom = HSOpenGLESDisplayLibrary.GetZoom();
                LogUtil.d("LivePlayerFragment", "onScaleChange: getZoom=" + getZoom + " " + mSelectedWindowIndex + " " + mMultiPlayer.isRender(mSelectedWindowIndex) + " " + mDeviceStatusViewList.get(mSelectedWindowIndex).getLavLoading().getVisibility());
                // Clamps the GL zoom to 0.1..1.0. The multiple below then ranges from 1x (GL 1.0
                // gives 0.1*10) to 10x (GL 0.1 gives 1.0*10), times the device zoom.
                if (getZoom < 0.1) {
                    getZoom = 0.1F;
                }
                if (getZoom > 1.0) {
                    getZoom = 1.0F;
                }
                if (GlobalDefines.isSupportZoomMultiple(mLoginHandle)) {
                    //变焦倍数
                    float zoomValue;
                    // At the unzoomed GL value the device zoom is shown as is, with the AF prefix.
                    // Otherwise the same formula as the double tap path is used.
                    if (getZoom == 1.0F) {
                        zoomValue = mDeviceCurrentZoom;
                    } else {
                        zoomValue = MathUtil.multiplyFloat(mDeviceCurrentZoom, MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1F, getZoom), 10.0F));
                    }
                    String zoomMultiple = getZoom == 1.0F ? " AF " + getScale(zoomValue) : " " + getScale(zoomValue);
                    zoomMultiple += "X ";
                    binding.tvZoomScale.setText(zoomMultiple);
                    if (!mIsMultiMode && binding.tvZoomScale.getVisibility() == View.GONE) {
                        binding.tvZoomScale.setVisibility(View.VISIBLE);
                    }

                }

                //准备展示变焦的值
                prepareShowVideoZoomScale(2000, true);

            }
        });


        //画面布局变化的回调
        mMultiPlayer.getGLFisheyeView().setSurfaceChangedListener(new OnSurfaceChangedListener() {
            @Override
            public void onSurfaceChangedListener(int left, int top, int right, int bottom, int videoWidth, int videoHeight, int fisType) {
                //竖屏状态下不用更新
                if (mIsPortrait) {
                    return;
                }
                if (mBaseFragmentHandler == null) {
                    return;
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateDoubleBallPtzFlagView();
                    }
                });

            }
        });

        // 添加渲染监听
        mMultiPlayer.getGLFisheyeView().setViewerChangedListener(new onRenderInfoChangeListener() {

            @Override
            public void onRenderInfoChange(RenderInfo renderInfo) {
                LogUtil.d("LivePlayerFragment", "OnViewerChangedListener " + renderInfo);
                mBaseFragmentHandler.post(() -> {

                    int sceneBallNum = 0;
                    if (isDoubleCamPlayMode()) {
                        // Until the matching play context has been applied, only the no-new-data
                        // state is recorded and channel labels are left alone.
                        if (!mRealDoubleEyePlayContext.isApply()) {
                            if (!renderInfo.hasNewData) {
                                mDoubleCamTvVisibleState.setHasNewData(false);
                            }
                            return;
                        }
                        sceneBallNum = 2;
                    } else if (isRealThreeCamPlayMode()) {
                        if (!mRealThreeEyePlayContext.isApply()) {
                            if (!renderInfo.hasNewData) {
                                mThreeCamTvVisibleState.setHasNewData(false);
                            }
                            return;
                        }
                        sceneBallNum = 3;
                    } else if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                        if (!mRealFourEyePlayContext.isApply()) {
                            if (!renderInfo.hasNewData) {
                                mFourCamTvVisibleState.setHasNewData(false);
                            }
                            return;
                        }
                        sceneBallNum = 4;
                    }
                    // Devices that are not multi-eye reach this call with a scene ball count of 0.
                    updateChannelLabelPos(renderInfo,sceneBallNum);
                    if (sceneBallNum == 2) {
                        updateDoubleBallPtzFlagView();
                    }
                });

            }
        });

        // One listener set is registered for each of the four windows. Every callback receives the
        // window number it fired for.
        for (int i = 0; i < 4; i++) {
            //更新码率和 WiFi 强度信号的指示.
            mMultiPlayer.setUpdateWifiSignalInfoListener(i, new HSMediaPlayer.UpdateWifiSignalInfoListener() {
                @Override
                public void onUpdateWifiSignalInfo(int nPlayWnd, int nWifiLevel, int nWifiDB, int nType) {
                    LogUtil.i("LivePlayerFragment", "onUpdateWifiSignalInfo: " + nPlayWnd + " " + nWifiLevel + " " + nWifiDB + " " + mSelectedWindowIndex);
                    // Signal updates from windows that are not selected are dropped. Thermal data
                    // control devices never show this indicator.
                    if (nPlayWnd != mSelectedWindowIndex) {
                        return;
                    }
                    if (GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
                        return;
                    }
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateWifiSignalInfoUI(nPlayWnd, nWifiLevel, nWifiDB, nType);
                        }
                    });
                }
            });

            mMultiPlayer.setPTZCruiseListener(i, new HSMediaPlayer.IPTZCruiseListener() {
                @Override
                public void onStateChange(int nPlayWnd, int nRunning, int nCruiseID, int nRunPSiteID) {
                    LogUtil.d("LivePlayerFragment", "onStateChange: " + nPlayWnd + " " + nRunning + " " + nCruiseID + " " + nRunPSiteID);
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateCruisingUI(nPlayWnd, nRunning, nCruiseID, nRunPSiteID);
                        }
                    });

                }
            });

            //摄像头的缩放参数回调
            mMultiPlayer.setCamZoomListener(i, new HSMediaPlayer.ICamZoomListener() {
                @Override
                public void onCamZoomChange(int playWnd, int bAFOn, int step, int supportVzoomMin, int supportVzoomMax, int camModel,
                                            int zoomLevelCnt, int xPos, int yPos, int camCurZoom1, int camCurZoom2, int[] resArray, int originRate) {
                    LogUtil.d("LivePlayerFragment", "onCamZoomChange: ");
                    setCamZoomChange(playWnd, bAFOn, step, supportVzoomMin, supportVzoomMax, camModel, zoomLevelCnt, xPos, yPos, camCurZoom1, camCurZoom2, resArray, originRate, false);
                }
            });

            mMultiPlayer.setBatteryListener(i, new HSMediaPlayer.IBatteryListener() {
                @Override
                public void onBatteryCapacityChange(int playWnd, int batteryCapacity, int powerState) {
                    LogUtil.d("LivePlayerFragment", "onBatteryCapacityChange() called with: playWnd = [" + playWnd + "], batteryCapacity = [" + batteryCapacity + "]");
                    //电量更新后，把值更新到设备信息
                    if (playWnd != mSelectedWindowIndex) {
                        return;
                    }
                    int deviceListIndex;
                    if (mIsMultiMode) {
                        // Pages are 1-based and hold four windows in multi-view. For example, page
                        // 2 window 3 gives (2-1)*4+3 = 7. In single view each page is one device,
                        // so page 3 maps to index 2.
                        deviceListIndex = (mCurrentPage - 1) * 4 + playWnd;
                    } else {
                        deviceListIndex = mCurrentPage - 1;
                    }
                    // The computed index can be outside the list, for example on an empty slot of
                    // the last page, so the write is bounds-checked.
                    if (deviceListIndex >= 0 && deviceListIndex < mDeviceInfoList.size()) {
                        DeviceInfo deviceInfo = mDeviceInfoList.get(deviceListIndex).getDeviceInfo();
                        deviceInfo.setLiveLowPowerDeviceState(powerState);
                    }
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //不展示的时候不处理ui
                            if (!mActivity.isLiveTabSelected()) {
                                return;
                            }
                            changeBatteryUI(playWnd, batteryCapacity, powerState);
                            //低电模式下 未提示过 -> 提示
                            if (powerState == 3 && !isLowPowerDeviceFuncImposeTips) {
                                isLowPowerDeviceFuncImposeTips = true;
                                //提示当前低电模式下不能进行高耗电功能
                                new CommonBottomDialog(mActivity)
                                        .setConfirmText(getResources().getString(R.string.str_ucloud_i_known))
                                        .setContentText(getResources().getString(R.string.cur_battery_capacity_low_impose_high_consumption_func_tips))
                                        .show();
                            }

                        }
                    });
                }
            });

            mMultiPlayer.setRunningStateListener(i, new HSMediaPlayer.IRunningStateListener() {
                @Override
                public void onRunningStateChange(int playWnd, int state) {
                    int deviceListIndex;
                    if (mIsMultiMode) {
                        // Uses the same page-to-index mapping as the battery callback: four
                        // devices per page in multi-view, one per page otherwise.
                        deviceListIndex = (mCurrentPage - 1) * 4 + playWnd;
                    } else {
                        deviceListIndex = mCurrentPage - 1;
                    }
                    // Running state 2 stores low-power state 3, the same value that triggers the
                    // tip in the battery callback.
                    if (state == 2) {
                        //进入低电模式
                        if (deviceListIndex >= 0 && deviceListIndex < mDeviceInfoList.size()) {
                            DeviceInfo deviceInfo = mDeviceInfoList.get(deviceListIndex).getDeviceInfo();
                            deviceInfo.setLiveLowPowerDeviceState(3);
                        }
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!mActivity.isLiveTabSelected()) {
                                    return;
                                }
                                if (!isLowPowerDeviceFuncImposeTips) {
                                    isLowPowerDeviceFuncImposeTips = true;
                                    //提示当前低电模式下不能进行高耗电功能
                                    new CommonBottomDialog(mActivity)
                                            .setConfirmText(getResources().getString(R.string.str_ucloud_i_known))
                                            .setContentText(getResources().getString(R.string.cur_battery_capacity_low_impose_high_consumption_func_tips))
                                            .show();
                                }
                            }
                        });

                    }
                }
            });

            //会话过期回调
            mMultiPlayer.setPlayStatusCallback(i, new IPlayStatusCallback() {
                /**
                 * SESSION_ID 过期时触发, 重新获取 SESSION_ID 和 SESSION_KEY 并更新会话.
                 *
                 * @param playWnd  会话对应的窗口号
                 * @param did      会话对应的设备 id
                 * @param playType 播放类型
                 */
                @Override
                public void onSessionExpired(int playWnd, int did, int playType) {
                    LogUtil.d("LivePlayerFragment", "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                    int devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
                    LogUtil.d("LivePlayerFragment", "onSessionExpired: devicePosition = " + devicePosition);
                    DeviceInfo deviceInfo = null;
                    MultiDeviceInfo multiDeviceInfo = null;
                    if (devicePosition >= 0 && devicePosition < mDeviceInfoList.size()) {
                        multiDeviceInfo = mDeviceInfoList.get(devicePosition);
                        if (multiDeviceInfo != null) {
                            deviceInfo = multiDeviceInfo.getDeviceInfo();
                        }
                    }

                    if (deviceInfo == null) {
                        return;
                    }

                    // The token is taken before any key exchange starts. Each later check compares
                    // it with the current value, so a newer refresh for the same window makes this
                    // loop give up instead of writing an outdated sid and key.
                    int tempThreadID = getUpdateSessionThreadID(playWnd, true);

                    // Caps the outer retries at 20 attempts. A pkey refresh and every non-terminal
                    // failure each use up one attempt, because they reach the outer loop again
                    // through continue.
                    int maxCount = 20;
                    int count = 0;
                    // The exchange calls below are the Sync variants, so this callback blocks
                    // until each one returns. The loop runs until one exchange path succeeds,
                    // playback stops, the token changes, or the attempt cap is reached.
                    while (true) {
                        // Re-checked at the start of every attempt. A window that stopped playing
                        // or was taken over by a newer refresh must not keep exchanging keys.
                        if (mMultiPlayer == null || !mMultiPlayer.isPlaying(playWnd)
                                || tempThreadID != getUpdateSessionThreadID(playWnd, false)) {
                            break;
                        }
                        // 防止过度循环
                        if (count >= maxCount) {
                            break;
                        }
                        count++;
                        // LAN-pass devices exchange keys directly with the device's IP, port and
                        // password. Every other device goes through P2P, MQ or HTTPS below.
                        if (deviceInfo.isLanPassMode()) {
                            // 私有局域网设备
                            String ipAddress = deviceInfo.getStrIP();
                            int port = deviceInfo.getnPort();
                            String password = deviceInfo.getStrPassword();
                            final KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(ipAddress, port, password);
                            // Only result 256 applies the new sid and key. Any other LAN result,
                            // including null, leaves the loop to try again until the cap is
                            // reached.
                            if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == 256) {
                                // The stored login handle is updated even if the player check
                                // below fails, so the next login or playback of this slot starts
                                // from the fresh session.
                                if (multiDeviceInfo.getLoginHandle() != null) {
                                    multiDeviceInfo.getLoginHandle().setSid(keyExchangeLanResult.getSid());
                                    multiDeviceInfo.getLoginHandle().setsKey(keyExchangeLanResult.getsKey());
                                }
                                // The exchange may take a while, so playback state and the token
                                // are checked again before the player is handed the new session.
                                if (mMultiPlayer != null && mMultiPlayer.isPlaying(playWnd)
                                        && tempThreadID == getUpdateSessionThreadID(playWnd, false)) {
                                    mMultiPlayer.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                                }
                                break;
                            }
                        } else {
                            boolean isP2PStart = false;
                            HSMediaPlayer mediaPlayer = mMultiPlayer.getPlayer(playWnd);
                            if (mediaPlayer != null && mediaPlayer.isP2PStart) {
                                isP2PStart = true;
                            }
                            // When a device with pver 5 or above is already playing over P2P, the
                            // backup session is removed and rebuilt. This path makes exactly one
                            // attempt and then leaves the loop, whether or not a handle was
                            // created.
                            if (deviceInfo.getPver() >= 5 && isP2PStart) {
                                KeyExchangeHelper.removeP2PBackupSession(did);
                                LoginHandle loginHandle = createP2PBackupOperationLoginHandle(deviceInfo, multiDeviceInfo.getLoginHandle());
                                if (loginHandle != null) {
                                    if (mMultiPlayer != null && mMultiPlayer.isPlaying(playWnd) && tempThreadID == getUpdateSessionThreadID(playWnd, false)) {
                                        mMultiPlayer.refreshSessionHandle(playWnd, playType, did, loginHandle.getSid(), loginHandle.getsKey());
                                    }
                                }
                                break;
                            }

                            KeyExchangeHttpsResult keyExchangeHttpsResult;
                            // Devices with pver 5 or above exchange keys over MQ. Older ones use
                            // HTTPS with the global access token, the device pKey and a 30000 ms
                            // timeout.
                            if (deviceInfo.getPver() >= 5) {
                                keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(deviceInfo);
                            } else {
                                keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, deviceInfo.getpKey(), 30000);
                            }
                            LogUtil.d("LivePlayerFragment", "onSessionExpired: keyExchangeHttpsResult=" + keyExchangeHttpsResult);
                            // 256 applies the new sid and key. 1103 triggers a pKey refresh and
                            // then a retry. -277 ends the loop. Every other code retries.
                            if (keyExchangeHttpsResult.getResult() == 256) {
                                if (multiDeviceInfo.getLoginHandle() != null) {
                                    multiDeviceInfo.getLoginHandle().setSid(keyExchangeHttpsResult.getSid());
                                    multiDeviceInfo.getLoginHandle().setsKey(keyExchangeHttpsResult.getsKey());
                                }
                                if (mMultiPlayer != null && mMultiPlayer.isPlaying(playWnd)
                                        && tempThreadID == getUpdateSessionThreadID(playWnd, false)) {
                                    mMultiPlayer.refreshSessionHandle(playWnd, playType, did, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                                }
                                break;
                            } else if (keyExchangeHttpsResult.getResult() == 1103) {
                                // 获取最新的 pkey
                                while (true) {
                                    if (mMultiPlayer == null || !mMultiPlayer.isPlaying(playWnd)
                                            || tempThreadID != getUpdateSessionThreadID(playWnd, false)) {
                                        break;
                                    }
                                    String result = OkHttpUtils.getDevicePKeySync(did, 10000);
                                    LogUtil.d("LivePlayerFragment", "onSessionExpired: devicePKeyResult=" + result);
                                    if (result != null) {
                                        LogUtil.d("LivePlayerFragment", "onSessionExpired: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, result));
                                        // The new pKey is written to the database, the local
                                        // DeviceInfo and the list entry, so the retried HTTPS
                                        // exchange and later logins all use it.
                                        deviceInfo.setpKey(result);

                                        if (multiDeviceInfo.getDeviceInfo() != null) {
                                            multiDeviceInfo.getDeviceInfo().setpKey(result);
                                        }

                                        break;
                                    }

                                }
                                // Goes back to the outer loop to retry the key exchange with the
                                // new pKey. This counts as one of the 20 attempts.
                                continue;
                            } else if (keyExchangeHttpsResult.getResult() != -277) {
                                continue;
                            }
                            break;
                        }
                    }
                }
            });

            //隐私模式状态回调
            mMultiPlayer.setPrivateModeListener(i, new HSMediaPlayer.IPrivateModeListener() {
                @Override
                public void onPrivateModeChange(int playWnd, int status) {
                    LogUtil.d("LivePlayerFragment", "onPrivateModeChange() called with: playWnd = [" + playWnd + "], status = [" + status + "]");
                    // Status 1 means privacy mode is on. Any other value is treated as off.
                    boolean isOpenPrivate = status == 1;
                    int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
                    if (newDevicePosition >= 0 && mDeviceInfoList != null
                            && newDevicePosition < mDeviceInfoList.size()) {
                        int privateMode = mDeviceInfoList.get(newDevicePosition).getLoginHandle().getPrivateMode();
                        int newPrivate = getNewPrivateMode(privateMode, isOpenPrivate);
                        mDeviceInfoList.get(newDevicePosition).getLoginHandle().setPrivateMode(newPrivate);
                    }
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isOpenPrivate) {
                                // The device position is computed again when the post runs,
                                // because the selection may have changed since the callback fired.
                                int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
                                if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                                    MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
                                    if (multiDeviceInfo != null) {
                                        DeviceInfo deviceInfo = multiDeviceInfo.getDeviceInfo();
                                        LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
                                        if (deviceInfo != null && loginHandle != null) {
                                            updateDeviceFace(playWnd, deviceInfo.getnDevID(), deviceInfo.isLanPassMode(), loginHandle.getVideoSplicing(),
                                                    deviceInfo.getDevAbility(), GlobalDefines.isThreeZoomFourScenesDevice(deviceInfo));
                                        }
                                    }
                                }
                                //开启隐私模式，停止播放
                                stopPlayWhenOpenPrivateMode(playWnd);
                            } else {
                                //关闭隐私模式, 解除操作拦截
                                if (playWnd == mSelectedWindowIndex) {
                                    changeViewEnableWhenOperatePrivateMode(true);
                                }
                            }
                            //只有开启隐私模式才显示图标
                            changePrivateModeVisible(playWnd, isOpenPrivate);
                        }
                    });
                }
            });

            //视频宽高的回调
            mMultiPlayer.setMediaInfoListener(i, new HSMediaPlayer.IMediaInfoListener() {
                @Override
                public void onRecvMediaInfo(int playWnd, int width, int height, int vsPos, int streamType, int streamID, int nExirData) {
                    LogUtil.d("LivePlayerFragment", "onRecvMediaInfo() called with: playWnd = [" + playWnd +
                            "], width = [" + width + "], height = [" + height + "]");

                    // Rejects window numbers outside 0..3 so that playWnd*2+1 stays within the
                    // eight slots of mPlayerContainerDimension.
                    if (playWnd < 0 || playWnd >= 4) {//播放窗口无效
                        return;
                    }
                    if (width <= 0 || height <= 0) {//宽高无效
                        return;
                    }
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsPortrait) {
                                dealWhitPlayerContainerDimensionRatio(playWnd, width, height, vsPos);
                            }
                            // Window w stores its width at 2w and its height at 2w+1. Window 2,
                            // for example, writes slots 4 and 5.
                            mPlayerContainerDimension[playWnd * 2] = width;
                            mPlayerContainerDimension[playWnd * 2 + 1] = height;
                        }
                    });
                }
            });

            mMultiPlayer.setDeviceAbilityCallback(i, new HSMediaPlayer.DeviceAbilityCallback() {
                @Override
                public void onRecvDeviceAbility(int playWnd, int did, IoTDevAbility devAbility) {
                    LogUtil.d("LivePlayerFragment", "新平台能力回调 callback");
                    if (devAbility == null) {
                        return;
                    }
                    LogUtil.d("LivePlayerFragment", "新平台能力回调:" +
                            "playWnd = " + playWnd + " did = " + did + " devAbility = " + devAbility);

                    // The result is forced to 256 before the ability object is stored or cached.
                    devAbility.setResult(256);

                    int devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
                    if (devicePosition >= 0 && devicePosition < mDeviceInfoList.size()) {
                        MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(devicePosition);
                        if (multiDeviceInfo != null) {
                            // The slot may already hold a different device by the time this
                            // arrives, so every write is limited to entries whose id matches did.
                            if (multiDeviceInfo.getDeviceInfo() != null && multiDeviceInfo.getDeviceInfo().getnDevID() == did) {
                                multiDeviceInfo.getDeviceInfo().setUpdateDevAbility(true);
                                multiDeviceInfo.getDeviceInfo().setDevAbility(devAbility);
                            }
                            if (multiDeviceInfo.getLoginHandle() != null && multiDeviceInfo.getLoginHandle().getnDeviceID() == did) {
                                setLoginHandleFormDevAbility(multiDeviceInfo.getDeviceInfo(), devAbility, multiDeviceInfo.getLoginHandle());
                                LogUtil.d("LivePlayerFragment", "onRecvDeviceAbility: 1 deviceType = " + multiDeviceInfo.getDeviceInfo().getRealDeviceModel() + " " + multiDeviceInfo.getLoginHandle().getNewDeviceType());
                                // When the reported device type differs from the stored model, it
                                // is written to both the DeviceInfo and the database, so later
                                // runs start with the new type.
                                if (multiDeviceInfo.getDeviceInfo().getRealDeviceModel() != multiDeviceInfo.getLoginHandle().getNewDeviceType()) {
                                    multiDeviceInfo.getDeviceInfo().setDeviceModel(multiDeviceInfo.getLoginHandle().getNewDeviceType());
                                    LogUtil.d("LivePlayerFragment", "onRecvDeviceAbility: 1 updateDeviceType res = " + DatabaseManager.updateDeviceType(multiDeviceInfo.getLoginHandle().getnDeviceID(), multiDeviceInfo.getLoginHandle().getNewDeviceType()));
                                    updateDeviceInfo(multiDeviceInfo.getDeviceInfo());
                                }
                                if (GlobalDefines.is4GDevice(multiDeviceInfo.getLoginHandle().getNewDeviceType()) ||
                                        "HsXMPlCD".equals(multiDeviceInfo.getLoginHandle().getModel())) {
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            query4GFlow(playWnd, devicePosition, multiDeviceInfo.getDeviceInfo());
                                        }
                                    });
                                }

                            }
                        }
                    }
                    //多宫格下多通道设备切换到默认通道
                    if (mIsMultiMode) {
                        boolean isNoSplicingMultiChannelDevice = devAbility.isNoSplicingMultiChannelDevice();
                        int vsPos = devAbility.getVsPos();
                        int hdVsNum = devAbility.getHDVsNum();
                        // Triple-channel and vertical double-channel devices are forced to their
                        // default channel here only if they are also non-spliced. Four-channel
                        // devices always are.
                        boolean isOldTripleChannelDevice = devAbility.isTripleChannelDevice() && isNoSplicingMultiChannelDevice;
                        boolean isOldVerticalDoubleChnDevice = devAbility.isVerticalDoubleChnDevice() && isNoSplicingMultiChannelDevice;
                        if (devAbility.isFourChannelDevice() || isOldTripleChannelDevice || isOldVerticalDoubleChnDevice) {
                            if (mMultiPlayer != null && mMultiPlayer.isPlaying(playWnd)) {
                                int vsChn;
                                if (isOldVerticalDoubleChnDevice) {
                                    vsChn = HSDisplayUtils.getVsChn(vsPos, 0);
                                } else if (isOldTripleChannelDevice) { //三目双摄
                                    vsChn = ScreenNicknameUtils.getVsChn(vsPos, 0);
                                } else {
                                    vsChn = HSDisplayUtils.getVsChn(vsPos, 0);
                                }
                                if (vsChn >= 0) {
                                    // changeVsChn takes a bit mask with one bit per channel. vsChn
                                    // 2 becomes mask 4. A negative vsChn is skipped because it
                                    // would not form a valid shift.
                                    mMultiPlayer.changeVsChn(playWnd, 1 << vsChn);
                                }
                            }
                        }

                    }
                    if (playWnd == mSelectedWindowIndex && mDeviceInfo != null && mDeviceInfo.getnDevID() == did) {
                        mDeviceInfo.setUpdateDevAbility(true);
                        mDeviceInfo.setDevAbility(devAbility);
                        if (mLoginHandle != null && mLoginHandle.getnDeviceID() == did) {
                            setLoginHandleFormDevAbility(mDeviceInfo, devAbility, mLoginHandle);
                            LogUtil.d("LivePlayerFragment", "onRecvDeviceAbility: 2 deviceType = " + mDeviceInfo.getRealDeviceModel() + " " + mLoginHandle.getNewDeviceType());
                            if (mDeviceInfo.getRealDeviceModel() != mLoginHandle.getNewDeviceType()) {
                                mDeviceInfo.setDeviceModel(mLoginHandle.getNewDeviceType());
                                LogUtil.d("LivePlayerFragment", "onRecvDeviceAbility: 2 updateDeviceType res = " + DatabaseManager.updateDeviceType(mLoginHandle.getnDeviceID(), mLoginHandle.getNewDeviceType()));
                                updateDeviceInfo(mDeviceInfo);
                            }
                        }

                        startShowGuide();

                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                boolean isPanoramicDevice = GlobalDefines.isPanoramicDevice(mLoginHandle);
                                //全景设备 要使用特殊码流
                                if (isPanoramicDevice) {
                                    int nVsChn = 0;
                                    // The marked stream choice is used once and then cleared.
                                    // Later ability callbacks fall back to the default stream for
                                    // panoramic devices.
                                    if (mIsUseMarkStream) {//标记码流已被使用,
                                        mIsUseMarkStream = false;

                                        nVsChn = mIsMarkHD ? 1 : 0;
                                    } else {
                                        nVsChn = GlobalDefines.isPanoramicDevice(mLoginHandle) ? 1 : 0;
                                    }
                                    if (mMultiPlayer != null) {
                                        mMultiPlayer.changeStream(mSelectedWindowIndex, nVsChn);
                                    }
                                    changeStreamView(nVsChn);
                                    initSomeBeforePlay(mSelectedWindowIndex, mDeviceInfo, mLoginHandle, true, true);
                                }

                                int vsPos = 0;
                                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                                    vsPos = mDeviceInfo.getDevAbility().getVsPos();
                                }
                                boolean isNoSplicingMultiChannelDevice = false;
                                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                                    isNoSplicingMultiChannelDevice = mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                                }
                                int hdVsNum = 0;
                                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                                    hdVsNum = mDeviceInfo.getDevAbility().getHDVsNum();
                                }
                                if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(vsPos)) {
                                    mClCloudServiceRecOneDayFast.setVisibility(View.GONE);
                                }
                                changeViewByDeviceType();
                                // 三目全画面拉伸展示
                                if (isThreeCamPlayMode()) {
                                    mMultiPlayer.getGLFisheyeView().setStretch(true);
                                }
                                if (isRealThreeCamPlayMode()) {
                                    RealThreeEyePlayContext.UIState state = new RealThreeEyePlayContext.UIState(binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE,
                                            mIsPortrait, binding.clYtLayout.getVisibility() == View.VISIBLE);
                                    mRealThreeEyePlayContext.applyOrResume(mActivity.getApplicationContext(), mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0, vsPos,
                                            mLoginHandle != null ? mLoginHandle.getnDeviceID() : 0, isNoSplicingMultiChannelDevice, hdVsNum, state, getOnRealThreeEyeStateChange());
                                } else if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                                    RealFourEyePlayContext.UIState state = new RealFourEyePlayContext.UIState(binding.clVideoMultiControlMenu.getVisibility() == View.VISIBLE,
                                            mIsPortrait, binding.clYtLayout.getVisibility() == View.VISIBLE);
                                    mRealFourEyePlayContext.applyOrResume(mActivity.getApplicationContext(), mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0, vsPos,
                                            mLoginHandle != null ? mLoginHandle.getnDeviceID() : 0, GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo), state, getOnRealFourEyeStateChange());
                                } else if (isDoubleCamPlayMode()) {
                                    RealDoubleEyePlayContext.UIState state = new RealDoubleEyePlayContext.UIState(
                                            mIsPortrait);
                                    mRealDoubleEyePlayContext.applyOrResume(mActivity.getApplicationContext(), mLoginHandle != null ? mLoginHandle.getnDeviceID() : 0, mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0, vsPos,
                                            isNoSplicingMultiChannelDevice, hdVsNum, state, getOnRealDoubleEyeStateChange());
                                }

                                // 更新最近录像列表的设备类型和拼接方式
                                if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(devAbility.getVsPos())) {
                                    // Only spliced triple-eye devices need the recent recording
                                    // items updated to the new device type and vsPos.
                                    if (!isNoSplicingMultiChannelDevice) {
                                        if (!mRecentRecordItemInfoList.isEmpty()) {
                                            int newDeviceType = mLoginHandle != null ? mLoginHandle.getNewDeviceType() : 0;
                                            for (int i = 0; i < mRecentRecordItemInfoList.size(); i++) {
                                                mRecentRecordItemInfoList.get(i).setNewDeviceType(newDeviceType);
                                                mRecentRecordItemInfoList.get(i).setVsPos(devAbility.getVsPos());
                                            }
                                            if (mRecentRecordingsAdapter != null) {
                                                mRecentRecordingsAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                    DeviceManager.getInstance().cacheDevAbility(did, devAbility);

                    // Both checks are bit tests on the binding masks. The QR code flag is set only
                    // when the LTE tunnel is the first binding way and QR binding is also listed.
                    if ((devAbility.getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) {
                        if ((devAbility.getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) {
                            // 优先展示绑定二维码
                            SharedPreferences sharePreferences = SPUtil.getAppSharePreferences(mActivity);
                            sharePreferences.edit().putBoolean("KEY_SHOW_4G_DEV_SCAN_QR_CODE", true).apply();
                        }
                    }
                }

                @Override
                public void onRecvDeviceProp(int playWnd, int did, int propID, String propVal) {
                    int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
                    if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                        MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
                        // Properties are applied only when the slot still holds the device that
                        // sent them.
                        if (multiDeviceInfo != null && multiDeviceInfo.getLoginHandle() != null && multiDeviceInfo.getLoginHandle().getnDeviceID() == did) {
                            setLoginHandleFormDevProp(multiDeviceInfo.getDeviceInfo(), multiDeviceInfo.getLoginHandle(), propID, propVal);
                            parseCamZoomParams(playWnd, multiDeviceInfo.getLoginHandle(), propVal);
                        }
                    }
                    if (playWnd == mSelectedWindowIndex && mDeviceInfo != null && mDeviceInfo.getnDevID() == did) {
                        if (mLoginHandle != null && mLoginHandle.getnDeviceID() == did) {
                            setLoginHandleFormDevProp(mDeviceInfo, mLoginHandle, propID, propVal);
                            parseCamZoomParams(playWnd, mLoginHandle, propVal);
                        }
                    }
                }
            });

            //修改设备状态
            mMultiPlayer.setDeviceStatusCallback(i, new HSMediaPlayer.DeviceStatusCallback() {
                @Override
                public void onRecvDeviceStatus(int playWnd, int did, int lightStatus, int lightSensitivity, int motionTracking
                        , int ispStatus, int sdStatus, PtzPresetInfo[] ptzPresetInfoArr, int detectSensorTemperature,
                                               int detectSensorHumidity, int detectSensorPir) {
                    LogUtil.d("LivePlayerFragment", "新平台状态回调:" +
                            "playWnd = " + playWnd
                            + " did = " + did
                            + " lightSensitivity = " + lightSensitivity
                            + " motionTracking = " + motionTracking
                            + " ispStatus = " + ispStatus
                            + " sdStatus = " + sdStatus
                            + " ptzPresetInfoArr = " + Arrays.toString(ptzPresetInfoArr)
                            + " detectSensorTemperature = " + detectSensorTemperature
                            + " detectSensorHumidity = " + detectSensorHumidity
                            + " detectSensorPir = " + detectSensorPir
                    );
                    // The old status flag is read before it is set to true below. The SD card
                    // format tip is then shown only on the first successful status for this
                    // handle.
                    boolean isGetStatusSuccessOld = false;
                    if (playWnd == mSelectedWindowIndex && mLoginHandle != null && mLoginHandle.getnDeviceID() == did) {
                        isGetStatusSuccessOld = mLoginHandle.isGetStatusSuccess();
                    }

                    List<PtzPresetInfo> ptzPresetInfoList = new ArrayList<>();
                    // A null preset array becomes an empty list, so the handle never holds a null
                    // preset list from this callback.
                    if (ptzPresetInfoArr != null) {
                        Collections.addAll(ptzPresetInfoList, ptzPresetInfoArr);
                    }

                    int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
                    MultiDeviceInfo multiDeviceInfo = null;
                    if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                        multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
                        if (multiDeviceInfo != null && multiDeviceInfo.getLoginHandle() != null
                                && multiDeviceInfo.getLoginHandle().getnDeviceID() == did) {
                            multiDeviceInfo.getLoginHandle().setLightStatus(lightStatus);
                            multiDeviceInfo.getLoginHandle().setSensitivityStatus(lightSensitivity);
                            multiDeviceInfo.getLoginHandle().setnStarLightStatus(ispStatus);
                            multiDeviceInfo.getLoginHandle().setMotionTrackStats(motionTracking);
                            multiDeviceInfo.getLoginHandle().setSDCardState(sdStatus);
                            multiDeviceInfo.getLoginHandle().setPtzPresetInfoList(ptzPresetInfoList);

                            // A temperature of -1 leaves both sensor states unchanged. Humidity is
                            // written only together with a valid temperature.
                            if (detectSensorTemperature != -1) {
                                multiDeviceInfo.getLoginHandle().setAlarmV3SensorState(0, detectSensorTemperature);
                                multiDeviceInfo.getLoginHandle().setAlarmV3SensorState(1, detectSensorHumidity);
                            }

                            if (multiDeviceInfo.getDeviceInfo() != null) {
                                IoTDevPermission ioTDevPermission = new IoTDevPermission(multiDeviceInfo.getDeviceInfo().getPermission());
                                //没有设置权限，清除相关的能力信息
                                if (!ioTDevPermission.isHasSetting()) {
                                    multiDeviceInfo.getLoginHandle().setbReversePRI(false);
                                    multiDeviceInfo.getLoginHandle().setbPTZ(false);
                                    multiDeviceInfo.getLoginHandle().setPtzType(0);
                                    multiDeviceInfo.getLoginHandle().setbPTZX(false);
                                    multiDeviceInfo.getLoginHandle().setnPTZXCount(0);

                                    multiDeviceInfo.getLoginHandle().setZoom(0);
                                    multiDeviceInfo.getLoginHandle().setTouchAlarm(0);
                                    multiDeviceInfo.getLoginHandle().setPersonalizedTimer(0);
                                }
                            }

                            multiDeviceInfo.getLoginHandle().setGetStatusSuccess(true);
                        }
                    }

                    if (playWnd == mSelectedWindowIndex && mLoginHandle != null && mLoginHandle.getnDeviceID() == did) {
                        mLoginHandle.setLightStatus(lightStatus);
                        mLoginHandle.setSensitivityStatus(lightSensitivity);
                        mLoginHandle.setnStarLightStatus(ispStatus);
                        mLoginHandle.setMotionTrackStats(motionTracking);
                        mLoginHandle.setSDCardState(sdStatus);
                        mLoginHandle.setPtzPresetInfoList(ptzPresetInfoList);
                        if (detectSensorTemperature != -1) {
                            mLoginHandle.setAlarmV3SensorState(0, detectSensorTemperature);
                            mLoginHandle.setAlarmV3SensorState(1, detectSensorHumidity);
                        }
                        if (mDeviceInfo != null) {
                            IoTDevPermission ioTDevPermission = new IoTDevPermission(mDeviceInfo.getPermission());
                            //没有设置权限，清除相关的能力信息
                            if (!ioTDevPermission.isHasSetting()) {
                                mLoginHandle.setbReversePRI(false);
                                mLoginHandle.setbPTZ(false);
                                mLoginHandle.setPtzType(0);
                                mLoginHandle.setbPTZX(false);
                                mLoginHandle.setnPTZXCount(0);
                                mLoginHandle.setZoom(0);
                                mLoginHandle.setTouchAlarm(0);
                                mLoginHandle.setPersonalizedTimer(0);
                            }
                        }

                        mLoginHandle.setGetStatusSuccess(true);
                        boolean finalIsGetStatusSuccessOld = isGetStatusSuccessOld;
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                changeViewByDeviceType();
                                if (!finalIsGetStatusSuccessOld && !mIsMultiMode &&
                                        mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                                        && mLoginHandle.getSDCardState() == 8) {
                                    showSDCardFormatTipDialog(mDeviceInfo, mLoginHandle);
                                }

                                // 云台布局显示时清理未使用的预置点
                                if (binding.clYtLayout.getVisibility() == View.VISIBLE
                                        && mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                                        && mLoginHandle.getPtzPresetInfoList() != null) {

                                    boolean isContainEmptyPreset = false;
                                    for (int i = 0; i < mLoginHandle.getPtzPresetInfoList().size(); i++) {
                                        if (mLoginHandle.getPtzPresetInfoList().get(i).getPtzPresetUsedNum() == 0) {
                                            // Presets with a used count of 0 are marked -2 and
                                            // removed from the database. The list is rebuilt only
                                            // if at least one preset was cleared.
                                            mLoginHandle.getPtzPresetInfoList().get(i).setPtzPresetUsedNum(-2);
                                            // 删除数据库预置点数据
                                            DatabaseManager.ClearPTZXInfo(mLoginHandle.getnDeviceID(), mLoginHandle.getPtzPresetInfoList().get(i).getVs());
                                            isContainEmptyPreset = true;
                                        }
                                    }
                                    if (isContainEmptyPreset) {
                                        boolean isNormalStatus = initPresetInfo();
                                        mPresetAdapter.notifyDataSetChanged();
                                        binding.tvPresetEdit.setEnabled(isNormalStatus);
                                        boolean isEdited = mPresetAdapter.isEditMode();
                                        setPresetEditMode(isNormalStatus && isEdited);
                                    }
                                }

                            }
                        });
                    }

                    // The update check runs at most once per fragment, because mIsGetOtaInfo is
                    // set once a check has started.
                    if (!mIsGetOtaInfo && mDeviceInfo != null) {
                        //确认是否需要检测更新
                        boolean isNeedCheckDeviceUpdate = isNeedCheckDeviceUpdate(mDeviceInfo.getnDevID(), mDeviceInfo.getnSaveType());
                        if (isNeedCheckDeviceUpdate) {
                            checkDeviceUpdate(mSelectedWindowIndex, mLoginHandle, mDeviceInfo);//查询更新
                            mIsGetOtaInfo = true;
                        }
                    }
                    // The access record is uploaded only for non-LAN devices with pver 5 or above,
                    // and only when the window maps to a list entry.
                    if (multiDeviceInfo != null && !multiDeviceInfo.getDeviceInfo().isLanPassMode() &&
                            multiDeviceInfo.getDeviceInfo().getPver() >= 5) {
                        // 上报访问记录
                        MessageUploadUtils.getInstance().upload(did, "new", "ACCESS_RECORD_KEY");
                    }

                }


                @Override
                public void onRecvPropertiesResponse(int playWnd, int did, String json) {
                    try {
                        GetConfigResultJsonParse jsonParse = null;
                        // A parse failure is logged and leaves jsonParse null. The outer catch
                        // handles failures while reading the parsed fields.
                        try {
                            jsonParse = new Gson().fromJson(json, GetConfigResultJsonParse.class);
                        } catch (Exception e) {
                            LogUtils.e("LivePlayerFragment", "onRecvPropertiesResponse: parse record json fail! e=" + e.toString());
                        }
                        if (jsonParse == null) {
                            LogUtils.e("LivePlayerFragment", "onRecvPropertiesResponse: json parse is null!");
                            return;
                        }
                        // Only code 1000 is read. The first low-power entry is stored per device
                        // id and ends the scan.
                        if (jsonParse.getResult() != null && jsonParse.getResult().getCode() == 1000) {
                            if (jsonParse.getData() != null && jsonParse.getData().getDplist_result() != null) {
                                List<GetConfigResultJsonParse.Data.PObject> dPidList = jsonParse.getData().getDplist_result();
                                for (GetConfigResultJsonParse.Data.PObject pObject : dPidList) {
                                    if (pObject.getDpid() == Protocol.DPID_LOWPOWER_MODE) {
                                        int lowPowerModeStatus = DeviceConfigSetting.getIntValue(pObject.getValue());
                                        mDevLowpowerModeMap.put(did, lowPowerModeStatus);
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e("LivePlayerFragment", "onRecvPropertiesResponse: e=" + e);
                    }
                }
            });

            mMultiPlayer.setKeyExchangeResCallback(i, new HSMediaPlayer.KeyExchangeResCallback() {
                @Override
                public void onKeyExchangeResRefresh(int playWnd, int did, int sid, byte[] sKey, int exp) {
                    LogUtil.d("LivePlayerFragment", "新平台设备密钥交换结果回调： playWnd = " + playWnd
                            + " did = " + did
                            + " sid = " + sid
                            + " sKey = " + sKey
                            + " exp = " + exp
                    );

                    int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
                    if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                        MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
                        if (multiDeviceInfo != null && multiDeviceInfo.getLoginHandle() != null
                                && multiDeviceInfo.getLoginHandle().getnDeviceID() == did) {
                            multiDeviceInfo.getLoginHandle().setSid(sid);
                            multiDeviceInfo.getLoginHandle().setsKey(sKey);
                        }
                    }

                    if (playWnd == mSelectedWindowIndex && mLoginHandle != null && mLoginHandle.getnDeviceID() == did) {
                        mLoginHandle.setSid(sid);
                        mLoginHandle.setsKey(sKey);
                    }

                    KeyExchangeHttpsResult keyExchangeHttpsResult = new KeyExchangeHttpsResult();
                    keyExchangeHttpsResult.setResult(256);
                    keyExchangeHttpsResult.setsKey(sKey);
                    keyExchangeHttpsResult.setSid(sid);
                    keyExchangeHttpsResult.setExp(exp);

                    // The backup session is removed before the fresh result is cached for did, and
                    // MQ is told the exchange succeeded.
                    KeyExchangeHelper.removeP2PBackupSession(did);
                    KeyExchangeHelper.setKeyExchangeHttpsResult(did, keyExchangeHttpsResult);

                    MqttHelper.getInstance().onMqExchangeSuccess(did);
                }
            });

            mMultiPlayer.setMqErrorStartP2pCallback(i, new HSMediaPlayer.MqErrorStartP2pCallback() {
                @Override
                public void onMqErrorStartP2p(int playWnd, int playType, int did) {
                    int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
                    DeviceInfo deviceInfo = null;
                    if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
                        MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
                        if (multiDeviceInfo != null) {
                            deviceInfo = multiDeviceInfo.getDeviceInfo();
                        }
                    }
                    // The P2P fallback applies only to devices with pver 5 or above. It stops when
                    // setP2pStatus returns false.
                    if (deviceInfo == null || deviceInfo.getPver() < 5) {
                        return;
                    }
                    if (!MqttHelper.getInstance().setP2pStatus(did, 0)) {
                        return;
                    }
                    LogUtil.d("LivePlayerFragment", "新平台设备MQ失败走P2P保底回调： playWnd = " + playWnd
                            + " playType = " + playType
                            + " isMultiMode = " + isMultiMode()
                    );
                    // In multi-view any window may fall back to P2P. In single view only the
                    // selected window does.
                    if (isMultiMode()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopPlay(playWnd);
                                startP2PConnectTimeOutTimer(playWnd, did);
                            }
                        });

                        // startP2PPlay runs on this callback thread right away. The stop and
                        // timeout timer are posted to the UI thread and may run after it.
                        startP2PPlay(playWnd, playType, did);
                    } else {
                        if (playWnd == mSelectedWindowIndex) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stopPlay(playWnd);
                                    startP2PConnectTimeOutTimer(playWnd, did);
                                }
                            });
                            startP2PPlay(playWnd, playType, did);
                        }
                    }
                }
            });
        }
    }

}
